/*
 * Type token for BDDBaseBean<BDDOrderBean> used by VerifyOrderCallback to parse order status
 * replies; the owner reference is only stored.
 */
package unnamed;

import com.alibaba.fastjson.TypeReference;
import com.dorritix.android.rcp.bean.BDDBaseBean;
import com.dorritix.android.rcp.bean.BDDOrderBean;

class OrderBeanType extends TypeReference<BDDBaseBean<BDDOrderBean>> {
    final VerifyOrderCallback owner;

    OrderBeanType(VerifyOrderCallback owner) {
        super();
        this.owner = owner;
    }
}
