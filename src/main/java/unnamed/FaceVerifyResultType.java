/*
 * fastjson TypeReference subclass holding BDDBaseBean<BDDEmptyBean> for FaceVerifyCallback's
 * parse; the stored callback is not read here.
 */
package unnamed;

import com.alibaba.fastjson.TypeReference;
import com.dorritix.android.rcp.bean.BDDBaseBean;
import com.dorritix.android.rcp.bean.BDDEmptyBean;

class FaceVerifyResultType extends TypeReference<BDDBaseBean<BDDEmptyBean>> {

    final FaceVerifyCallback callback;

    FaceVerifyResultType(FaceVerifyCallback callback) {
        this.callback = callback;
    }

}
