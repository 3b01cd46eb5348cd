/*
 * Type token for BDDBaseBean<BDDEmptyBean> owned by a CancelOrderCallback; parse target matches
 * ConfirmEmptyType and the owner is only stored.
 */
package unnamed;

import com.alibaba.fastjson.TypeReference;
import com.dorritix.android.rcp.bean.BDDBaseBean;
import com.dorritix.android.rcp.bean.BDDEmptyBean;

class ReleaseEmptyType extends TypeReference<BDDBaseBean<BDDEmptyBean>> {
    final CancelOrderCallback owner;

    ReleaseEmptyType(CancelOrderCallback owner) {
        super();
        this.owner = owner;
    }
}
