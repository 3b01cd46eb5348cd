/*
 * Type token for BDDBaseBean<BDDEmptyBean>, letting fastjson parse a confirm reply that carries
 * only code and message; owner is only stored.
 */
package unnamed;

import com.alibaba.fastjson.TypeReference;
import com.dorritix.android.rcp.bean.BDDBaseBean;
import com.dorritix.android.rcp.bean.BDDEmptyBean;

class ConfirmEmptyType extends TypeReference<BDDBaseBean<BDDEmptyBean>> {
    final ConfirmCallback owner;

    ConfirmEmptyType(ConfirmCallback owner) {
        super();
        this.owner = owner;
    }
}
