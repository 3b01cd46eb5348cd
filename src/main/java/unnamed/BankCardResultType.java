/*
 * fastjson TypeReference subclass that keeps the full generic type BDDBaseBean<BDDBankListBean>
 * for JSON.parseObject; the stored callback is not read here.
 */
package unnamed;

import com.alibaba.fastjson.TypeReference;
import com.dorritix.android.rcp.bean.BDDBankListBean;
import com.dorritix.android.rcp.bean.BDDBaseBean;

class BankCardResultType extends TypeReference<BDDBaseBean<BDDBankListBean>> {

    final BankCardCallback callback;

    BankCardResultType(BankCardCallback callback) {
        this.callback = callback;
    }

}
