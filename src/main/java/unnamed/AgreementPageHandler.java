/*
 * Handler on the given looper that reacts to message 100001 by loading the content stored in the
 * agreement fragment into that fragment's web view.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dorritix.android.rcp.ui.BDDAgreementFragment;

/**
 * Runs WebView loads on the given looper.
 */
public class AgreementPageHandler extends Handler {
    final BDDAgreementFragment fragment;

    public AgreementPageHandler(BDDAgreementFragment fragment, Looper looper) {
        super(looper);
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Only 100001 is handled; AgreementCallback sends it. The URL is read when the message is
        // handled, so the latest stored content is used.
        if (msg.what == 100001) {
            // The stored content is passed to loadUrl, so it must be a string that loadUrl can
            // open.
            BDDAgreementFragment.getWebView(fragment).loadUrl(BDDAgreementFragment.getAgreementContent(fragment));
        }
    }
}
