/*
 * Fixes BDDBaseBean<BDDAgreementBean> as a concrete type so fastjson keeps the generic argument
 * when parsing agreement replies.
 */
package unnamed;

import com.alibaba.fastjson.TypeReference;
import com.dorritix.android.rcp.bean.BDDAgreementBean;
import com.dorritix.android.rcp.bean.BDDBaseBean;

class AgreementTypeRef extends TypeReference<BDDBaseBean<BDDAgreementBean>> {
    final AgreementCallback callback;

    AgreementTypeRef(AgreementCallback callback) {
        this.callback = callback;
    }
}
