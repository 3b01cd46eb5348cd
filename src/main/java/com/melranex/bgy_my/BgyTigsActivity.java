/*
 * Shows agreement text chosen by the "type" extra. "register" loads a local HTML page into a
 * WebView with a progress bar, "deposit" shows the deposit-notice layout, and any other value,
 * including none, shows the contract-terms layout. For "register", a non-empty "title" extra
 * selects the privacy page and is used as the heading, while an empty or missing one selects the
 * service agreement.
 */
package com.melranex.bgy_my;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.melranex.R;
import com.melranex.bgy_comm.AbstractBaseActivity;
import com.melranex.bgy_comm.TextUtil;
import com.melranex.bgy_comm.bgy_comm_view.ActionBar;

public class BgyTigsActivity extends AbstractBaseActivity {

    String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String bookType = getIntent().getStringExtra("type");
        String title = getIntent().getStringExtra("title");
        // Calling equals on the literal means a missing extra (null) falls through to the default
        // layout instead of throwing.
        if("register".equals(bookType)){
            setContentView(R.layout.bgy_tigs_activity);
            ActionBar actionBar = findViewById(R.id.actionBar);
            WebView webView = findViewById(R.id.webview_service);
            final ProgressBar pb = (ProgressBar) findViewById(R.id.horizontal_progress_native);
            WebSettings settings = webView.getSettings();
            // The local pages are loaded with JavaScript enabled and zoom support turned on.
            settings.setJavaScriptEnabled(true);
            settings.setSupportZoom(true);
            if(!TextUtil.isEmpty(title)){
                actionBar.setTitle(title);
                webView.loadUrl("file:///android_asset/private.html");
            }else{
                actionBar.setTitle("碧家服务协议");
                webView.loadUrl("file:///android_asset/register.html");
            }
            // A plain WebViewClient keeps link navigation inside this WebView instead of handing
            // it to an external browser.
            webView.setWebViewClient(new WebViewClient());
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    // At 100 the bar is reset and hidden; any lower value shows it again, so it
                    // reappears when another page starts loading.
                    if (newProgress == 100) {
                        pb.setProgress(0);
                        pb.setVisibility(View.GONE);
                    } else {
                        if (pb.getVisibility() == View.GONE)
                            pb.setVisibility(View.VISIBLE);
                        pb.setProgress(newProgress);
                        super.onProgressChanged(view, newProgress);
                    }
                }
            });
        }else if("deposit".equals(bookType)){
            setContentView(R.layout.bgy_deposit_activity);
            ActionBar actionBar = findViewById(R.id.actionBar);
            actionBar.setTitle("定金须知");
        } else {
            setContentView(R.layout.bgy_book_tigs_activity);
            ActionBar actionBar = findViewById(R.id.actionBar);
            actionBar.setTitle("合同条款");
        }
    }
}
