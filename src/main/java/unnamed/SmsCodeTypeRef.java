/*
 * Captures BDDBaseBean<BDDSerialNo> as a full generic type, so fastjson parses the data field into
 * BDDSerialNo rather than a generic JSON object.
 */
package unnamed;

import com.alibaba.fastjson.TypeReference;
import com.dorritix.android.rcp.bean.BDDBaseBean;
import com.dorritix.android.rcp.bean.BDDSerialNo;

class SmsCodeTypeRef extends TypeReference<BDDBaseBean<BDDSerialNo>> {
    final SmsCodeCallback callback;     // Outer class

    SmsCodeTypeRef(SmsCodeCallback callback) {
        this.callback = callback;
    }
}
