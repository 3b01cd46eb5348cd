/*
 * fastjson TypeReference subclass holding BDDBaseBean<BDDTXParamsBean> for IdCardParamsCallback's
 * parse; the stored callback is not read here.
 */
package unnamed;

import com.alibaba.fastjson.TypeReference;
import com.dorritix.android.rcp.bean.BDDBaseBean;
import com.dorritix.android.rcp.bean.BDDTXParamsBean;

class IdCardParamsResultType extends TypeReference<BDDBaseBean<BDDTXParamsBean>> {

    final IdCardParamsCallback callback;

    IdCardParamsResultType(IdCardParamsCallback callback) {
        this.callback = callback;
    }

}
