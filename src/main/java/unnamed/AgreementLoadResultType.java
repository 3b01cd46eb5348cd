/*
 * Fastjson type token for BDDBaseBean<BDDAgreementBean> agreement-load replies, so the nested data
 * parses as BDDAgreementBean; it records the callback that created it.
 */
package unnamed;

import com.alibaba.fastjson.TypeReference;
import com.dorritix.android.rcp.bean.BDDAgreementBean;
import com.dorritix.android.rcp.bean.BDDBaseBean;

class AgreementLoadResultType extends TypeReference<BDDBaseBean<BDDAgreementBean>> {

    final AgreementLoadCallback callback;

    AgreementLoadResultType(AgreementLoadCallback callback) {
        this.callback = callback;
    }
}
