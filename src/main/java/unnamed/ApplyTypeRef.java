/*
 * Fixes BDDBaseBean<BDDApplyBean> as a concrete type so fastjson keeps the generic argument; holds
 * a ModifyMobileCallback reference.
 */
package unnamed;

import com.alibaba.fastjson.TypeReference;
import com.dorritix.android.rcp.bean.BDDApplyBean;
import com.dorritix.android.rcp.bean.BDDBaseBean;

class ApplyTypeRef extends TypeReference<BDDBaseBean<BDDApplyBean>> {
    final ModifyMobileCallback callback;

    ApplyTypeRef(ModifyMobileCallback callback) {
        this.callback = callback;
    }
}
