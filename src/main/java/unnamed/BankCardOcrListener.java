/*
 * Receives the OCR SDK's bank-card recognition outcome for the fragment. A result is stored on the
 * fragment, and message 304 tells BankCardHandler to fill the form from it. An error shows its
 * code through the fragment and sends message 300, which the handler does not act on. Both paths
 * first call b() on the progress dialog.
 */
package unnamed;

import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.BankCardResult;
import com.dorritix.android.rcp.ui.BDDBankCardFragment;

public class BankCardOcrListener implements OnResultListener<BankCardResult> {

    final BDDBankCardFragment fragment;


    public BankCardOcrListener(BDDBankCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(BankCardResult result) {
        handleResult(result);
    }

    public void handleResult(BankCardResult result) {
        BDDBankCardFragment.getProgressDialog(this.fragment).b();
        // The result has to be stored before message 304 is sent, because the handler reads it
        // back through getBankCardResult.
        BDDBankCardFragment.setBankCardResult(this.fragment, result);
        BDDBankCardFragment.getHandler(this.fragment).sendEmptyMessage(304);
    }

    @Override
    public void onError(OCRError error) {
        BDDBankCardFragment.getProgressDialog(this.fragment).b();
        BDDBankCardFragment.showOcrError(this.fragment, String.valueOf(error.getErrorCode()));
        BDDBankCardFragment.getHandler(this.fragment).sendEmptyMessage(300);
    }
}
