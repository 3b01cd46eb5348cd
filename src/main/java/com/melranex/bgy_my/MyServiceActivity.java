/*
 * Customer-service screen: a fixed list from ServiceEntity.getServiceMsg() is shown in a
 * RecyclerView. Each tap is handled by its row position, not by the entry's content. The first row
 * shows a "coming soon" toast, the second starts a phone call, the third composes an email, and
 * the fourth opens the complaint web page.
 */
package com.melranex.bgy_my;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melranex.R;
import com.melranex.bgy_comm.AbstractBaseActivity;
import com.melranex.bgy_comm.CacheManager;
import com.melranex.bgy_comm.HZLog;
import com.melranex.bgy_comm.ToastUtil;
import com.melranex.bgy_comm.Utils;
import com.melranex.bgy_my.adapter.MyServiceAdapter;
import com.melranex.bgy_service.ServiceEntity;
import com.melranex.bgy_webview.BgyWebViewActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * 点我服务 客服相关的界面
 */
public class MyServiceActivity extends AbstractBaseActivity {
    private RecyclerView recyclerView;
    private MyServiceAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_service_activity);
        initView();
        initListener();
    }

    private void initView() {
        recyclerView = this.findViewById(R.id.rv_service);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Row order in this list must match the position checks in initListener; reordering it
        // changes what each tap does.
        adapter = new MyServiceAdapter(ServiceEntity.getServiceMsg());
        recyclerView.setAdapter(adapter);
    }

    private void initListener() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions past 3 are ignored.
                if (position == 0) {
                    ToastUtil.show(MyServiceActivity.this, "敬请期待！");
                } else if (position == 1) {
                    Utils.telPhone(MyServiceActivity.this, "400-0000-000");
                } else if (position == 2) {
                    Utils.sendEmail(MyServiceActivity.this, "service@mail.example");
                } else if (position == 3) {
                    Map<String, String> typeMap = new HashMap<String, String>();
                    typeMap.put("投诉建议", "点击投诉建议");
                    // The base address comes from the cached "url" value, or the built-in default
                    // when none is cached; the complaint page path is then appended.
                    String url = CacheManager.getStringValue("url", "https://app.example") + "/h5/member/toComplainPage";
                    gotoWebViewActivity(url);
                }
            }
        });
    }

    private void gotoWebViewActivity(String url) {
        HZLog.e("tag", "传过去的url = " + url);
        Intent intent = new Intent(this, BgyWebViewActivity.class);
        intent.putExtra(BgyWebViewActivity.BGYURL, url);
        // Unlike MyActiveActivity, only the URL is passed, so the web screen uses its own title
        // and type defaults.
        startActivityForResult(intent, 0);
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }
}
