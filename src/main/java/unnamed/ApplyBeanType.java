/*
 * Type token that lets fastjson parse an apply reply as BDDBaseBean<BDDApplyBean> with typed data;
 * owner is only stored.
 */
package unnamed;

import com.alibaba.fastjson.TypeReference;
import com.dorritix.android.rcp.bean.BDDApplyBean;
import com.dorritix.android.rcp.bean.BDDBaseBean;

class ApplyBeanType extends TypeReference<BDDBaseBean<BDDApplyBean>> {

    final ApplyCallback owner;

    ApplyBeanType(ApplyCallback owner) {
        super();
        this.owner = owner;
    }
}
