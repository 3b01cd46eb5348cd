/*
 * Fixes BDDBaseBean<BDDEmptyBean> as a concrete type so fastjson keeps the generic argument when
 * parsing verification replies.
 */
package unnamed;

import com.alibaba.fastjson.TypeReference;
import com.dorritix.android.rcp.bean.BDDBaseBean;
import com.dorritix.android.rcp.bean.BDDEmptyBean;

class VerifyTypeRef extends TypeReference<BDDBaseBean<BDDEmptyBean>> {
    final VerifyCallback callback;

    VerifyTypeRef(VerifyCallback callback) {
        this.callback = callback;
    }
}
