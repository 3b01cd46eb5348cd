/*
 * Fixes BDDBaseBean<BDDRepaymentDetailBean> as a concrete type so fastjson keeps the generic
 * argument when parsing contract replies.
 */
package unnamed;

import com.alibaba.fastjson.TypeReference;
import com.dorritix.android.rcp.bean.BDDBaseBean;
import com.dorritix.android.rcp.bean.BDDRepaymentDetailBean;

class ContractTypeRef extends TypeReference<BDDBaseBean<BDDRepaymentDetailBean>> {
    final ContractCallback callback;

    ContractTypeRef(ContractCallback callback) {
        this.callback = callback;
    }
}
