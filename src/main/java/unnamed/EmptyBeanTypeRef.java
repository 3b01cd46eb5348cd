/*
 * Fixes BDDBaseBean<BDDEmptyBean> as a concrete type so fastjson keeps the generic argument; holds
 * an OrderInfoCallback reference.
 */
package unnamed;

import com.alibaba.fastjson.TypeReference;
import com.dorritix.android.rcp.bean.BDDBaseBean;
import com.dorritix.android.rcp.bean.BDDEmptyBean;

class EmptyBeanTypeRef extends TypeReference<BDDBaseBean<BDDEmptyBean>> {
    final OrderInfoCallback callback;

    EmptyBeanTypeRef(OrderInfoCallback callback) {
        this.callback = callback;
    }
}
