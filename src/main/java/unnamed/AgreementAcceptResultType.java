/*
 * Fastjson type token that keeps the full BDDBaseBean<BDDEmptyBean> type for parsing
 * agreement-accept replies; it also records the callback that created it.
 */
package unnamed;

import com.alibaba.fastjson.TypeReference;
import com.dorritix.android.rcp.bean.BDDBaseBean;
import com.dorritix.android.rcp.bean.BDDEmptyBean;

class AgreementAcceptResultType extends TypeReference<BDDBaseBean<BDDEmptyBean>> {

    final AgreementAcceptCallback callback;

    AgreementAcceptResultType(AgreementAcceptCallback callback) {
        this.callback = callback;
    }
}
