/*
 * Fixes BDDBaseBean<BDDRepaymentDetailBean> as a concrete type so fastjson keeps the generic
 * argument when RepaymentDetailCallback parses bill replies.
 */
package unnamed;

import com.alibaba.fastjson.TypeReference;
import com.dorritix.android.rcp.bean.BDDBaseBean;
import com.dorritix.android.rcp.bean.BDDRepaymentDetailBean;

class RepaymentDetailTypeRef extends TypeReference<BDDBaseBean<BDDRepaymentDetailBean>> {
    final RepaymentDetailCallback callback;

    RepaymentDetailTypeRef(RepaymentDetailCallback callback) {
        this.callback = callback;
    }
}
