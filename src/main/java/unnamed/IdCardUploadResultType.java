/*
 * Fastjson type token for BDDBaseBean<BDDEmptyBean> upload replies that keeps the generic type at
 * runtime; it records the callback that made it.
 */
package unnamed;

import com.alibaba.fastjson.TypeReference;
import com.dorritix.android.rcp.bean.BDDBaseBean;
import com.dorritix.android.rcp.bean.BDDEmptyBean;

class IdCardUploadResultType extends TypeReference<BDDBaseBean<BDDEmptyBean>> {

    final IdCardUploadCallback parent;

    IdCardUploadResultType(IdCardUploadCallback parent) {
        this.parent = parent;
    }
}
