/*
 * Shows a rental agreement in a WebView and lets the user accept or decline it. initViews builds
 * the loading dialog, binds the views, enables JavaScript, and then posts queryRentAgreement with
 * the customer, order and apply numbers held statically by BDDLaunchActivity; AgreementCallback
 * handles the reply. Agreeing posts applySubmit with the same three values to VerifyCallback.
 * Declining notifies the registered BDDCallback and finishes the activity. The static accessors
 * let those callback and handler classes reach the fragment's private dialog, content, handler and
 * WebView.
 */
package com.dorritix.android.rcp.ui;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dorritix.android.rcp.BDDTechSupport;
import com.dorritix.android.rcp.R;

import java.util.HashMap;
import java.util.Map;

import unnamed.AgreementCallback;
import unnamed.AgreementPageHandler;
import unnamed.BddApiClient;
import unnamed.ProgressDialogHelper;
import unnamed.VerifyCallback;

public class BDDAgreementFragment extends BDDBaseFragment implements View.OnClickListener {

    private TextView titleView;
    private WebView webView;
    private TextView notAgreeView;
    private TextView agreeView;

    private ProgressDialogHelper loadingDialog;

    private String agreementContent;

    /**
     * Bound to the main looper, so the messages it handles run on the UI thread, whichever thread
     * sends them.
     */
    private Handler handler = new AgreementPageHandler(this, Looper.getMainLooper());

    // Accessors used by the request callbacks and the handler
    public static ProgressDialogHelper getLoadingDialog(BDDAgreementFragment fragment) {
        return fragment.loadingDialog;
    }

    /**
     * Stores the content and returns the same value, so a caller can assign and use it in one
     * expression.
     */
    public static String setAgreementContent(BDDAgreementFragment fragment, String agreementContent) {
        fragment.agreementContent = agreementContent;
        return agreementContent;
    }

    public static Handler getHandler(BDDAgreementFragment fragment) {
        return fragment.handler;
    }

    public static String getAgreementContent(BDDAgreementFragment fragment) {
        return fragment.agreementContent;
    }

    public static WebView getWebView(BDDAgreementFragment fragment) {
        return fragment.webView;
    }

    @Override
    int getLayoutId() {
        return R.layout.bdd_fragment_agreement;
    }

    @Override
    void initViews() {

        // Must be created before queryRentAgreement runs, because that method shows the dialog at
        // once.
        loadingDialog = new ProgressDialogHelper(getContext());

        titleView = (TextView) getRootView().findViewById(R.id.bdd_tv_agreement_title);
        webView = (WebView) getRootView().findViewById(R.id.bdd_wv_agreement_content);

        notAgreeView = (TextView) getRootView().findViewById(R.id.bdd_tv_not_agree);
        agreeView = (TextView) getRootView().findViewById(R.id.bdd_tv_agree);

        notAgreeView.setOnClickListener(this);
        agreeView.setOnClickListener(this);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);

        // A plain WebViewClient keeps navigation inside this WebView instead of handing URLs to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());

        titleView.setText("公寓房屋使用合同");

        queryRentAgreement();

    }

    private void queryRentAgreement() {
        loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("customer_no", BDDLaunchActivity.userId);
        map.put("order_no", BDDLaunchActivity.orderNo);
        map.put("apply_no", BDDLaunchActivity.applyNo);
        BddApiClient.getInstance().post("queryRentAgreement", map, new AgreementCallback(this));
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.bdd_tv_not_agree) {
            if (BDDTechSupport.getInstance().getBDDCallback() != null) {
                // Reports code 600000 with a user-exit message and null data, but only when a
                // callback is registered; the activity finishes either way.
                BDDTechSupport.getInstance().getBDDCallback().bddCallback("600000", "用户中途退出", null);
            }
            getActivity().finish();

        } else if (v.getId() == R.id.bdd_tv_agree) {
            submitAgreement();
        }

    }

    private void submitAgreement() {

        loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("customer_no", BDDLaunchActivity.userId);
        map.put("apply_no", BDDLaunchActivity.applyNo);
        map.put("order_no", BDDLaunchActivity.orderNo);
        BddApiClient.getInstance().post("applySubmit", map, new VerifyCallback(this));
    }

    @Override
    void dismissProgress() {
        // Guards calls that arrive before initViews has created the dialog.
        if (loadingDialog == null) {
            return;
        }

        loadingDialog.forceDismiss();
    }

}
