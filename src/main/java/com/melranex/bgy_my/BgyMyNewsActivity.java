/*
 * Shows the "my messages" screen, with a system-messages row, a hotel-messages row and a settings
 * icon in the action bar. onCreate inflates the layout and binds the views in initView before
 * initListener attaches handlers, because the listeners are set on those fields. Tapping the
 * system row opens BgyMyNewsListActivity and tapping the action icon opens
 * BgyMyNewsSettingActivity, both with request code 0 and the same custom animation.
 */
package com.melranex.bgy_my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.melranex.R;
import com.melranex.bgy_comm.AbstractBaseActivity;
import com.melranex.bgy_comm.bgy_comm_view.ActionBar;

/**
 * 我的消息
 *
 */

public class BgyMyNewsActivity extends AbstractBaseActivity implements View.OnClickListener{

    private ActionBar actionBar;
    //系统消息
    private LinearLayout bgy_my_system_news_ll;
    //酒店消息
    private LinearLayout bgy_my_hotel_news_ll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bgy_my_news_activity);
        initView();
        initListener();
    }

    private void initView() {
        actionBar = findViewById(R.id.actionBar);
        // Gives the action bar its settings icon; taps on it reach the listener set through
        // setOnClickActionListener in initListener.
        actionBar.setActionDrawable(R.mipmap.shezhi);
        bgy_my_system_news_ll = findViewById(R.id.bgy_my_system_news_ll);
        bgy_my_hotel_news_ll = findViewById(R.id.bgy_my_hotel_news_ll);
    }

    private void initListener() {
        bgy_my_system_news_ll.setOnClickListener(this);
        bgy_my_hotel_news_ll.setOnClickListener(this);
        actionBar.setOnClickActionListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoMyNewsSettingActivity();
            }
        });
    }

    private void gotoMyNewsSettingActivity() {
        Intent intent = new Intent(this,BgyMyNewsSettingActivity.class);
        startActivityForResult(intent, 0);
        // overridePendingTransition has to come right after the start call so these enter and exit
        // animations replace the default ones for this transition.
        overridePendingTransition(R.anim.activity_in,R.anim.activity_out);
    }

    @Override
    public void onClick(View v) {
        // One listener serves both message rows, so the tapped row is told apart by its view id.
        if(v.getId() == R.id.bgy_my_system_news_ll){
            gotoMyNewsListActivity();
        }
    }

    private void gotoMyNewsListActivity() {
        Intent intent = new Intent(this,BgyMyNewsListActivity.class);
        startActivityForResult(intent, 0);
        overridePendingTransition(R.anim.activity_in,R.anim.activity_out);
    }
}
