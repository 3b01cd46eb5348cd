/*
 * Receives the OCR SDK's access-token result for the bank-card fragment. On success it stores the
 * token on the fragment. On error it counts a retry and asks for a token again until the count
 * passes five. Both paths call b() on the fragment's progress dialog.
 */
package unnamed;

import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.dorritix.android.rcp.ui.BDDBankCardFragment;

public class AccessTokenListener implements OnResultListener<AccessToken> {

    final BDDBankCardFragment fragment;

    public AccessTokenListener(BDDBankCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(AccessToken result) {
        // 调用成功，返回AccessToken对象
        handleToken(result);
    }

    public void handleToken(AccessToken result) {
        BDDBankCardFragment.setAccessToken(this.fragment, result);
        BDDBankCardFragment.getProgressDialog(this.fragment).b();
    }

    @Override
    public void onError(OCRError error) {
        BDDBankCardFragment.getProgressDialog(this.fragment).b();
        BDDBankCardFragment.incrementRetryCount(this.fragment);
        // The count goes up before this check, so counts of 1 through 5 send the request again,
        // and the failure that makes the count 6 stops retrying.
        if (BDDBankCardFragment.getRetryCount(this.fragment) > 5) {
            return;
        }
        BDDBankCardFragment.initOcrToken(this.fragment);
    }
}
