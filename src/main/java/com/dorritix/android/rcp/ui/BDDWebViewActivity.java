/*
 * Shows a web page in a BDDWebViewFragment under a title bar, taking the title and page address
 * from the intent extras "title" and "url". setupViews creates the fragment, onCreate then places
 * it in bdd_ll_content, and the back button closes the screen.
 */
package com.dorritix.android.rcp.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;

import com.dorritix.android.rcp.R;

public class BDDWebViewActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * 标题栏
     */
    private BDDTitleBar titleBar;

    /**
     * 网页Fragment
     */
    private BDDWebViewFragment webFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.bdd_activity_web_view);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        setupViews();

        // Skips the transaction when no fragment was created; replace leaves only this fragment in
        // the content container.
        if (webFragment == null) {
            return;
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.bdd_ll_content, webFragment).commitAllowingStateLoss();
    }

    /**
     * 设置标题栏
     */
    private void setupViews() {
        titleBar = (BDDTitleBar) findViewById(R.id.bdd_title_bar);
        titleBar.setOnCloseListener(this);
        titleBar.setTitle(getIntent().getStringExtra("title"));

        // Creates the fragment only once per instance, passing it the url extra as it came in.
        if (webFragment != null) {
            return;
        }
        webFragment = BDDWebViewFragment.newInstance(getIntent().getStringExtra("url"));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.bdd_iv_back) {
            finish();
        }
    }
}
