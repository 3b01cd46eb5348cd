/*
 * Type token for BDDBaseBean<BDDOrderBean> used by OrderCallback; same target type as
 * OrderBeanType but a different owner, which is only stored.
 */
package unnamed;

import com.alibaba.fastjson.TypeReference;
import com.dorritix.android.rcp.bean.BDDBaseBean;
import com.dorritix.android.rcp.bean.BDDOrderBean;

class OrderBeanReference extends TypeReference<BDDBaseBean<BDDOrderBean>> {
    final OrderCallback owner;

    OrderBeanReference(OrderCallback owner) {
        super();
        this.owner = owner;
    }
}
