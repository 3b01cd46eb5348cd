/*
 * Captures the full generic type BDDBaseBean<BDDEmptyBean> so fastjson can rebuild the nested data
 * type, which a plain Class argument would lose to erasure.
 */
package unnamed;

import com.alibaba.fastjson.TypeReference;
import com.dorritix.android.rcp.bean.BDDBaseBean;
import com.dorritix.android.rcp.bean.BDDEmptyBean;

class BankBindTypeRef extends TypeReference<BDDBaseBean<BDDEmptyBean>> {
    final BankBindCallback callback;     // Outer class

    BankBindTypeRef(BankBindCallback callback) {
        this.callback = callback;
    }
}
