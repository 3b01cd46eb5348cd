/*
 * Shows a placeholder screen whose hint text and title come from intent extras. Views are looked
 * up before the extras are read, because setType writes straight into them.
 */
package com.melranex.bgy_service.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melranex.R;
import com.melranex.bgy_comm.AbstractBaseActivity;
import com.melranex.bgy_comm.bgy_comm_view.ActionBar;

public class NullBguRepairActivity extends AbstractBaseActivity {

    private ActionBar mActionBar;
    private RelativeLayout mRlContent;
    private TextView tv_content;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nullbgurepair);
        initView();
        getData();
    }

    private void getData() {
        Intent intent = getIntent();
        // With no intent or no extras, the title and hint keep whatever the layout defines.
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // A missing "type" reads as 0, which matches no case, so the title is left
                // unchanged; a missing hint becomes an empty string.
                int type = bundle.getInt("type");
                String content = bundle.getString("nullHint", "");
                setType(type, content);
            }
        }
    }

    private void setType(int type, String content) {
        tv_content.setText(content);
        // 100 = 报修, 101 = 保洁
        switch (type) {
            case 100:
                mActionBar.setTitle("报修服务");
                break;
            case 101:
                mActionBar.setTitle("保洁服务");
                break;
        }
    }

    private void initView() {
        mActionBar = (ActionBar) findViewById(R.id.actionBar);
        mRlContent = (RelativeLayout) findViewById(R.id.rl_content);
        tv_content = (TextView) findViewById(R.id.tv_content);
    }
}
