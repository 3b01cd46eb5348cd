/*
 * Type token for BDDBaseBean<BDDExpireBean>, used to parse the register reply whose data holds the
 * token and its lifetime; owner is only stored.
 */
package unnamed;

import com.alibaba.fastjson.TypeReference;
import com.dorritix.android.rcp.bean.BDDBaseBean;
import com.dorritix.android.rcp.bean.BDDExpireBean;

class ExpireBeanType extends TypeReference<BDDBaseBean<BDDExpireBean>> {
    final RegisterCallback owner;

    ExpireBeanType(RegisterCallback owner) {
        super();
        this.owner = owner;
    }
}
