/*
 * Shows a full-screen popup whose WebView loads a given URL, with a close icon and the activity
 * window dimmed behind it. The constructor inflates the layout, keeps the activity's window
 * attributes, then loads the URL, and toggle either shows or dismisses the popup. Showing resets
 * fadeProgress to 0 and posts message 1 to a main-looper handler after maxFade (200 ms). Dismissal
 * sets fadeProgress to maxFade and starts a worker thread, and startFade starts another.
 * setBackgroundAlpha is where the dim level is written to the activity window.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.dorritix.android.rcp.R;

public class AgreementPopupWindow extends PopupWindow implements View.OnClickListener, PopupWindow.OnDismissListener {
    private View contentView;
    private Activity activity;
    private WebView webView;
    private ImageView closeButton;
    private String url;
    private WindowManager.LayoutParams layoutParams;
    private final int maxFade = 200;
    private final int fadeStep = 20;
    int fadeProgress = 0;
    Handler handler = new ProgressHandler(this, Looper.getMainLooper());

    public AgreementPopupWindow(Activity activity, String url) {
        super(activity);
        this.activity = activity;
        initView();
        // Read after initView and kept in a field so setBackgroundAlpha can change its alpha and
        // pass it back through setAttributes.
        layoutParams = activity.getWindow().getAttributes();
        this.url = url;
        initWebView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.bdd_pw_wv, null);
        webView = (WebView) contentView.findViewById(R.id.bdd_web_view);
        closeButton = (ImageView) contentView.findViewById(R.id.bdd_iv_close);
        setContentView(contentView);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        // Color 0 is fully transparent, so the popup adds no backdrop of its own; the dimming
        // comes from setBackgroundAlpha.
        ColorDrawable dw = new ColorDrawable(0);
        setBackgroundDrawable(dw);
        setAnimationStyle(R.style.bdd_pw_agreement);
        setOnDismissListener(this);
    }

    private void initWebView() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
        closeButton.setClickable(true);
        closeButton.setOnClickListener(this);
    }

    public void toggle(View parent) {
        if (!isShowing()) {
               showAtLocation(parent, Gravity.BOTTOM | Gravity.LEFT, 0, 0);
               // Reset before the delayed message is queued, because an earlier dismissal leaves
               // fadeProgress at maxFade.
               fadeProgress = 0;
               handler.sendEmptyMessageDelayed(1, maxFade);
        } else {
               dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bdd_iv_close) {
               dismiss();
        }
    }

    @Override
    public void onDismiss() {
        fadeProgress = maxFade;
        new Thread(new ProgressDecrementTask(this)).start();
    }

    final void startFade() {
        new Thread(new ProgressIncrementTask(this)).start();
    }

    public void setBackgroundAlpha(float bgAlpha) {
        // The argument is inverted: bgAlpha 0.3 gives window alpha 0.7, and bgAlpha 0 leaves the
        // window fully opaque at 1.
        layoutParams.alpha = 1 - bgAlpha;
        activity.getWindow().setAttributes(layoutParams);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // At exactly 0 the WebView is also returned to its top-left scroll position.
        if (bgAlpha == 0) {
            webView.scrollTo(0,0);
        }
    }
}
