/*
 * Handles the HTTP reply to the bank-card list request made for BDDBankCardFragment. The body is
 * read as a string and parsed with fastjson through BankCardResultType into a BDDBaseBean holding
 * a BDDBankListBean. A transport error, a blank body, a parse failure, a blank code or any code
 * other than "000000" each hide the progress dialog and show a toast. Only "000000" stores the
 * data on the fragment and posts message 306 to its handler.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.dorritix.android.rcp.bean.BDDBankListBean;
import com.dorritix.android.rcp.bean.BDDBaseBean;
import com.dorritix.android.rcp.ui.BDDBankCardFragment;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class BankCardCallback implements Callback {

    final BDDBankCardFragment fragment;

    public BankCardCallback(BDDBankCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        BDDBankCardFragment.getProgressDialog(fragment).hideLoading();
        ToastUtils.showToast(fragment.getContext(), "网络好像不太给力，请再试一试");
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // string() reads and consumes the whole body, so the body can't be read a second time
        // after this.
        String value = response.body().string();
        if (StringUtils.isBlank(value)) {
            ToastUtils.showToast(fragment.getContext(), "网络好像不太给力，请再试一试");
            BDDBankCardFragment.getProgressDialog(fragment).hideLoading();
            return;
        }
        BDDBaseBean<BDDBankListBean> baseBean = null;
        try {
            // A parse exception is printed and swallowed, leaving baseBean null. Malformed JSON
            // therefore takes the same path as an empty result.
            baseBean = JSON.parseObject(value, new BankCardResultType(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (baseBean == null) {
            ToastUtils.showToast(fragment.getContext(), "网络好像不太给力，请再试一试");
            BDDBankCardFragment.getProgressDialog(fragment).hideLoading();
            return;
        }
        // A blank code and a non-"000000" code both toast the server's msg rather than the generic
        // network line.
        if (StringUtils.isBlank(baseBean.getCode())) {
            ToastUtils.showToast(fragment.getContext(), baseBean.getMsg());
            BDDBankCardFragment.getProgressDialog(fragment).hideLoading();
            return;
        }
        if (!baseBean.getCode().equals("000000")) {
            ToastUtils.showToast(fragment.getContext(), baseBean.getMsg());
            BDDBankCardFragment.getProgressDialog(fragment).hideLoading();
            return;
        }
        // The bank list is stored before message 306 is sent, so whatever handles 306 finds the
        // data already set.
        BDDBankCardFragment.getProgressDialog(fragment).hideLoading();
        // 保存bankListBean
        BDDBankCardFragment.setBankListBean(fragment, baseBean.getData());
        BDDBankCardFragment.getHandler(fragment).sendEmptyMessage(306);
    }

}
