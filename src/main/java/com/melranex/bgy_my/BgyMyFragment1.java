package com.melranex.bgy_my;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melranex.R;
import com.melranex.bgy_comm.ActivityJumpUtils;
import com.melranex.bgy_comm.BgyBaseFragment;
import com.melranex.bgy_comm.CacheManager;
import com.melranex.bgy_comm.CommonFunction;
import com.melranex.bgy_comm.HZLog;
import com.melranex.bgy_comm.TextUtil;
import com.melranex.bgy_comm.ToastUtil;
import com.melranex.bgy_comm.Utils;
import com.melranex.bgy_comm.bgy_comm_city.JackJsonUtils;
import com.melranex.bgy_comm.bgy_comm_entity.OnLoginListener;
import com.melranex.bgy_comm.bgy_comm_entity.Promotions;
import com.melranex.bgy_comm.bgy_comm_interface.ICycleImage;
import com.melranex.bgy_comm.bgy_comm_view.CycleImagesGroup;
import com.melranex.bgy_comm.bgy_comm_view.JazzyViewPager;
import com.melranex.bgy_comm.bgy_comm_view.NestGridView;
import com.melranex.bgy_comm.statusutil.StatusUtils;
import com.melranex.bgy_home.entity.BgyAdvertsList;
import com.melranex.bgy_home.presenter.BgyGetAllAdvertsPresenter;
import com.melranex.bgy_my.adapter.BgyMyOrtherAdapter;
import com.melranex.bgy_my.adapter.MyItem2Adapter;
import com.melranex.bgy_my.electronic.BgyElectornicActivity;
import com.melranex.bgy_my.electronic.DownUtils;
import com.melranex.bgy_my.entity.GuestInfoDetail;
import com.melranex.bgy_my.entity.GusetInfo;
import com.melranex.bgy_my.entity.LoginOutData;
import com.melranex.bgy_my.entity.Member;
import com.melranex.bgy_my.presenter.BgyGetMemberInformationPresenter;
import com.melranex.bgy_service.ServiceEntity;
import com.melranex.bgy_service.entity.LoginEventData;
import com.melranex.bgy_webview.BgyWebViewActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的
 */

public class BgyMyFragment1 extends BgyBaseFragment implements View.OnClickListener, BgyGetMemberInformationPresenter.OnGetMemberListener
        , AdapterView.OnItemClickListener, BgyGetAllAdvertsPresenter.OnGetAllAdvertsListener, CycleImagesGroup.OnItemClickListener
        , BaseQuickAdapter.OnItemClickListener, DownUtils.OnDownloadListener {

    private TextView bgy_member_tv;
    private TextView bgy_jifen_tv;
    private View bgy_look_information_ll;
    private RelativeLayout bgy_my_seting;
    private RelativeLayout bgy_my_complain;
    private RelativeLayout bgy_my_invoice;
    private RelativeLayout bgy_my_coupons;
    private ImageView bgy_set_btn;
    private NestGridView bgy_my_orther_gv;
    private BgyMyOrtherAdapter bgyMyOrtherAdapter;
    private View bgy_my_service;
    private View viewContent;
    //我的服务
    private List<ServiceEntity> list = new ArrayList<>();
    //我常用的
    private List<ServiceEntity> array = new ArrayList<>();
    private BgyGetAllAdvertsPresenter bgyGetAllAdvertsPresenter;
    private boolean isShowTitleBar;

    private RecyclerView mRecyclerView; //横向滚动view
    private RelativeLayout layoutActionBar;
    private MyItem2Adapter myItem2Adapter;

    private ImageView fm_profile_header_icon_iv_id;


    /**
     * Gate for every click handler. It is set from the cached GusetInfo and then by the login and
     * logout events.
     */
    private boolean isLogin = false;

    /**
     * Adverts shown in the carousel, filled only by createDefaultList.
     */
    private List<ICycleImage> lists = new ArrayList<ICycleImage>();


    private FrameLayout bgy_my_news_fl;
    private String reservationId;
    private int mBorderColor = R.color.color1;
    private int mBorderWidth = 0;
    private DownUtils downUtils;

    private String pdfUrl = "";
    private CycleImagesGroup bgyCycleImagesGroup;
    private BgyGetMemberInformationPresenter bgyGetMemberInformationPresenter;
    private Member member;
    private ScheduledExecutorService scheduledExecutorService;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        viewContent = inflater.inflate(R.layout.bgy_my_two, null);

        // Registered here and unregistered only in onDestroy, so events still arrive while the
        // fragment is stopped.
        EventBus.getDefault().register(this);
        // The dialog is created first because the presenter built in initPresenter receives it,
        // and the handler later shows and dismisses the same instance.
        initDialog();
        // Views must be bound before initPresenter, which writes the cached name and avatar into
        // them, and before initLisenter attaches listeners.
        initView();
        initPresenter();
        initLisenter();
        // getDefault replaces list and array with new instances, so it must run before the
        // adapters below are built; adapters created earlier would keep the old empty lists.
        getDefault();

        //设置recyclerview滚动方向,默认垂直滚动
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(manager);

        bgyMyOrtherAdapter = new BgyMyOrtherAdapter(getActivity());
        bgy_my_orther_gv.setAdapter(bgyMyOrtherAdapter);


        myItem2Adapter = new MyItem2Adapter(array);
        mRecyclerView.setAdapter(myItem2Adapter);
        myItem2Adapter.setOnItemClickListener(this);

        bgyMyOrtherAdapter.setData(list);
        return viewContent;
    }

    private void initPresenter() {
        bgyGetMemberInformationPresenter = new BgyGetMemberInformationPresenter(activity, dialog, this);
        GusetInfo gusetInfo = GusetInfo.getInstance();
        // Logged in means the cached GusetInfo holds a member. The header then shows the nickname,
        // or the mobile number when the nickname is empty, until the server refresh below replaces
        // it.
        isLogin = gusetInfo != null && gusetInfo.member != null;

        if (isLogin) {
            if (gusetInfo.member != null && gusetInfo.member.mobile != null) {
                if (TextUtil.isEmpty(gusetInfo.member.nickName)) {
                    bgy_member_tv.setText(gusetInfo.member.mobile);
                } else {
                    bgy_member_tv.setText(gusetInfo.member.nickName);
                }
                Utils.imageViewSetSrc(fm_profile_header_icon_iv_id, gusetInfo.member.headPortrait, activity);
            }
            bgyGetMemberInformationPresenter.getMemberInfo(null);
        }

        getPresenter();
    }

    private void getPresenter() {
        bgyGetAllAdvertsPresenter = new BgyGetAllAdvertsPresenter(this.activity, this);

        JSONObject json = new JSONObject();

        try {
            // acId 3 is sent both in the request body and as the tag passed back to
            // onGetAllAdverts.
            json.put("acId", 3);
            bgyGetAllAdvertsPresenter.getAllAdverts(json, 3);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        StatusUtils.initState((LinearLayout) viewContent.findViewById(R.id.ll_bar),getActivity());

        bgy_my_orther_gv = (NestGridView) viewContent.findViewById(R.id.bgy_my_orther_gv);
        mRecyclerView = (RecyclerView) viewContent.findViewById(R.id.bgy_my_rv);
        bgy_set_btn = (ImageView) viewContent.findViewById(R.id.bgy_set_btn);


        bgy_look_information_ll = viewContent.findViewById(R.id.bgy_look_information_ll);
        bgy_member_tv = (TextView) viewContent.findViewById(R.id.bgy_member_tv);

        bgy_jifen_tv = (TextView) viewContent.findViewById(R.id.bgy_jifen_tv);
        bgy_my_seting = (RelativeLayout) viewContent.findViewById(R.id.bgy_my_seting);
        bgy_my_complain = (RelativeLayout) viewContent.findViewById(R.id.bgy_my_complain);
        bgy_my_invoice = (RelativeLayout) viewContent.findViewById(R.id.bgy_my_invoice);
        bgy_my_coupons = (RelativeLayout) viewContent.findViewById(R.id.bgy_my_coupons);
        bgy_my_service = viewContent.findViewById(R.id.bgy_my_service);
        fm_profile_header_icon_iv_id = (ImageView) viewContent.findViewById(R.id.fm_profile_header_icon_iv_id);

        bgyCycleImagesGroup = (CycleImagesGroup) viewContent.findViewById(R.id.bgyCycleImagesGroup);
        bgyCycleImagesGroup.showTotalSign(false);
        bgyCycleImagesGroup.setStyle(JazzyViewPager.TransitionEffect.Standard);
        bgy_my_news_fl = (FrameLayout) viewContent.findViewById(R.id.bgy_my_news_fl);
        layoutActionBar = (RelativeLayout) viewContent.findViewById(R.id.titlebar);
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Every entry requires login. Positions 0 to 6 each open a page under the base URL cached
        // as "url", falling back to the default host. Other positions do nothing.
        if (!isLogin) {
            gotoLoginFragment();
            return;
        }
        if (position == 0) {

            HashMap<String, String> maps = new HashMap<>();
            maps.put("我的合同", "点击我的合同");

            String urls = CacheManager.getStringValue("url", "https://app.example");
            gotoWebViewActivity(urls + "/h5/contract/myContracts");
        } else if (position == 1) {
            HashMap<String, String> maps = new HashMap<>();
            maps.put("智能门锁", "点击智能门锁");

            String urls = CacheManager.getStringValue("url", "https://app.example");
            gotoWebViewActivity(urls + "/h5/device/myDoorLocks");
        } else if (position == 2) {
            HashMap<String, String> maps = new HashMap<>();
            maps.put("我的账单", "点击我的账单");

            String urls = CacheManager.getStringValue("url", "https://app.example");
            gotoWebViewActivity(urls + "/h5/bill/myBills");
        } else if (position == 3) {
            HashMap<String, String> maps = new HashMap<>();
            maps.put("我的账单", "点击我的账单");

            String urls = CacheManager.getStringValue("url", "https://app.example");
            gotoWebViewActivity(urls + "/h5/myActivitys");
        } else if (position == 4) {
            HashMap<String, String> maps = new HashMap<>();
            maps.put("我的管家", "点击我的管家");

            String urls = CacheManager.getStringValue("url", "https://app.example");
            gotoWebViewActivity(urls + "/h5/service/toMyHouseKeeperPage");
        } else if (position == 5) {
            HashMap<String, String> maps = new HashMap<>();
            maps.put("我的报修", "点击我的报修");

            String urls = CacheManager.getStringValue("url", "https://app.example");
            gotoWebViewActivity(urls + "/h5/member/toMyRepairPage");


        } else if (position == 6) {
            HashMap<String, String> maps = new HashMap<>();
            maps.put("我的保洁", "点击我的保洁");

            String urls = CacheManager.getStringValue("url", "https://app.example");
            gotoWebViewActivity(urls + "/h5/member/toMyCleaningPage");
        }
    }


    private void startTask() {
        // Stopping first keeps at most one executor alive, so repeated onStart calls do not stack
        // scroll timers.
        stopTask();
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        // The first tick comes after 5 s, then one every 5 s. The call below advances once right
        // away instead of waiting for the first tick.
        scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 5, 5, TimeUnit.SECONDS);
        if (bgyCycleImagesGroup != null) {
            bgyCycleImagesGroup.scrollToNext();
        }
    }

    private void stopTask() {
        if (scheduledExecutorService != null) {
            // shutdown stops further periodic runs. The field is cleared so the next startTask
            // creates a fresh executor.
            scheduledExecutorService.shutdown();
            scheduledExecutorService = null;
        }
        if (bgyCycleImagesGroup != null) {
            bgyCycleImagesGroup.removeHandleMessage();
        }
    }

    private class ScrollTask implements Runnable {

        @Override
        public void run() {
            // Runs on the executor's background thread, not the main thread.
            bgyCycleImagesGroup.scrollToNext();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The auto-scroll timer runs only between onStart and onStop.
        startTask();
    }

    @Override
    public void onStop() {
        super.onStop();
        stopTask();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void initLisenter() {
        bgy_set_btn.setOnClickListener(this);
        bgy_look_information_ll.setOnClickListener(this);
        bgy_my_coupons.setOnClickListener(this);
        bgy_my_complain.setOnClickListener(this);
        bgy_my_invoice.setOnClickListener(this);
        bgy_my_seting.setOnClickListener(this);
        bgy_my_service.setOnClickListener(this);
        bgy_member_tv.setOnClickListener(this);

        bgy_my_orther_gv.setOnItemClickListener(this);
        bgyCycleImagesGroup.setOnItemClickListener(this);
        bgy_my_news_fl.setOnClickListener(this);
    }

    public void getDefault() {
        list = ServiceEntity.getDefMyList2();
        array = ServiceEntity.getDefMyOfenList2();
    }

    @Override
    public void onClick(View view) {
        if (!isLogin) {
            gotoLoginFragment();
            return;
        }
        if (view.getId() == R.id.bgy_look_information_ll) {
            if (isLogin) {
                gotBgyInformationActivity();
            } else {
                gotoLoginFragment();
            }
        } else if (view.getId() == R.id.bgy_set_btn) {
            if (isLogin) {
                gotoSettingActivity();
            } else {
                gotoLoginFragment();
            }
        } else if (view.getId() == R.id.bgy_my_complain) {
            HashMap<String, String> maps = new HashMap<>();
            maps.put("投诉建议", "点击投诉建议");

            String urls = CacheManager.getStringValue("url", "https://app.example");
            gotoWebViewActivity(urls + "/h5/member/toComplainPage");
        } else if (view.getId() == R.id.bgy_my_coupons) {
            HashMap<String, String> maps = new HashMap<>();
            maps.put("常用地址", "点击常用地址");

            String urls = CacheManager.getStringValue("url", "https://app.example");
            gotoWebViewActivity(urls + "/h5/member/toMyAddressPage");
        } else if (view.getId() == R.id.bgy_my_invoice) {
            HashMap<String, String> maps = new HashMap<>();
            maps.put("常用发票", "点击常用发票");

            String urls = CacheManager.getStringValue("url", "https://app.example");
            gotoWebViewActivity(urls + "/h5/member/toMyInvoicePage");
        } else if (view.getId() == R.id.bgy_my_service) {
            ActivityJumpUtils.jumpActivityNoData(activity, MyServiceActivity.class);
        } else if (view.getId() == R.id.bgy_my_seting) {
            gotoSettingActivity();
        } else if (view.getId() == R.id.bgy_member_tv) {
            if ("登录/注册".equals(bgy_member_tv.getText().toString())) {
                gotoLoginFragment();
            }
        } else if (view.getId() == R.id.bgy_my_news_fl) {
            gotoMyNewsActivity();
        }

    }

    /**
     * 跳转到服务消息
     */
    private void gotoMyNewsActivity() {
        startActivityForResult(new Intent(activity, BgyMyNewsActivity.class), 0);
        activity.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }

    private void gotoWebViewActivity(String url) {
        HZLog.e("tag", "传过去的url = " + url);
        Intent intent = new Intent(activity, BgyWebViewActivity.class);
        intent.putExtra(BgyWebViewActivity.BGYURL, url);
        startActivityForResult(intent, 0);
        activity.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }

    public void gotoLoginFragment() {
        try {
            BgyLoginFragment.getInstance(new OnLoginListener() {

                @Override
                public void onSuccess() {
                    // A successful login is broadcast rather than handled here. This fragment's
                    // own LoginEventData subscriber then sets isLogin and refetches the member.
                    EventBus.getDefault().post(new LoginEventData());
                }

                @Override
                public void onFailed() {
                }
            }, null).show(getFragmentManager(), null);
        } catch (Exception e) {
            // Any exception while building or showing the login dialog is only printed, and the
            // page stays logged out.
            e.printStackTrace();
        }
    }

    public void gotoSettingActivity() {
        // Request code 1 marks the settings screen. The web, news and invoice screens all use 0.
        startActivityForResult(new Intent(activity, BgySettingActivity.class), 1);
        activity.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }

    /**
     *电子发票
     */
    public void gotoBgyElectornicActivity() {
        Intent intent = new Intent(activity, BgyElectornicActivity.class);
        // member stays null until onGetMember has run, so this extra may be null.
        intent.putExtra("member", member);
        intent.putExtra("reservationNo", "1609");
        startActivityForResult(intent, 0);
        activity.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }


    public void gotBgyInformationActivity() {

        Intent intent = new Intent(activity, BgyMyInformationActivity.class);
        intent.putExtra("member", member);
        // Started through the activity, so any result goes to the activity and not to this
        // fragment, and no custom transition is applied.
        activity.startActivity(intent);
    }

    private void initDialog() {
        // Created once and kept across calls.
        if (dialog == null) {
            dialog = CommonFunction.ShowProgressDialog(activity);
        }
    }

    @Override
    public void onGetMemberFailded(String message) {
        if (!TextUtil.isEmpty(message)) {
            ToastUtil.show(activity, message);
        }
    }

    @Override
    public void onGetMember(GuestInfoDetail model) {
        member = model.detail;
        reservationId = model.reservationId;
        GusetInfo gusetInfo = GusetInfo.getInstance();
        if (gusetInfo != null) {
            gusetInfo.member = member;
            HZLog.e("tag", "gusetInfo = " + gusetInfo.member.name + "hah " + member.name);
            // The refreshed member is written into the shared GusetInfo and persisted as JSON
            // under USER_INFO, so later reads of the cache see it.
            CacheManager.setStringValue(CacheManager.USER_INFO, JackJsonUtils.toJson(gusetInfo));
        }

        if (bgy_member_tv != null) {
            // && binds tighter than ||, so this reads isLogin || (member != null && member.mobile
            // != null).
            if (isLogin || member != null && member.mobile != null) {
                if (TextUtil.isEmpty(model.detail.nickName)) {
                    bgy_member_tv.setText(model.detail.mobile);
                } else {
                    bgy_member_tv.setText(model.detail.nickName);
                }
                Utils.imageViewSetSrc(fm_profile_header_icon_iv_id, model.detail.headPortrait, activity);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions 0 to 3 open pages under the cached base URL. Any later grid item only shows a
        // placeholder toast.
        if (!isLogin) {
            gotoLoginFragment();
            return;
        }
        if (position == 0) {

            HashMap<String, String> maps = new HashMap<>();
            maps.put("我的收藏", "点击我的收藏");

            String urls = CacheManager.getStringValue("url", "https://app.example");
            gotoWebViewActivity(urls + "/h5/member/toMyCollectionPage");
        } else if (position == 1) {
            HashMap<String, String> maps = new HashMap<>();
            maps.put("我的约看", "点击我的约看");

            String urls = CacheManager.getStringValue("url", "https://app.example");
            gotoWebViewActivity(urls + "/h5/lookRoom/myLookRooms");
        } else if (position == 2) {
            HashMap<String, String> maps = new HashMap<>();
            maps.put("我的订单", "点击我的订单");

            String urls = CacheManager.getStringValue("url", "https://app.example");
            gotoWebViewActivity(urls + "/h5/reservation/myReservations");
        } else if (position == 3) {
            HashMap<String, String> maps = new HashMap<>();
            maps.put("我的卡包", "点击我的卡包");

            String urls = CacheManager.getStringValue("url", "https://app.example");
            gotoWebViewActivity(urls + "/h5/member/toMyCouponsPage");
        } else {
            ToastUtil.show(activity, "敬请期待");
        }
    }

    @Override
    public void onGetAllAdverts(BgyAdvertsList model, int acId) {
        if(model!=null&&model.advertsList!=null){
            // createDefaultList appends to lists without clearing it, so each successful callback
            // adds its adverts after any already held.
            createDefaultList(model.advertsList);
            Utils.getScreenWidth(activity);
            Utils.dpToPx(getResources(), 32);
            bgyCycleImagesGroup.setWidth(-2,  ImageView.ScaleType.FIT_CENTER);
            bgyCycleImagesGroup.setData(lists, 120);
        }
    }

    private void createDefaultList(List<Promotions> promotions) {
        if (promotions == null) {
            return;
        }
        for (int i = 0; i < promotions.size(); i++) {
            lists.add(promotions.get(i));
        }
    }

    @Override
    public void onItemClick(ICycleImage detail, int position) {

        if (lists != null && lists.size() > 0) {
            // Only items whose URL contains "http" open a web page; others are ignored.
            if (detail != null && detail.getURL() != null && detail.getURL().contains("http")) {
                gotoWebViewActivity(detail.getURL());
            }
        }

    }

    @Subscribe
    public void onEvent(LoginEventData loginEventData) {
        HZLog.e("tag", "BgyMy");
        // Set before the fetch so the gates in the click handlers let the user through
        // immediately.
        isLogin = true;
        bgyGetMemberInformationPresenter.getMemberInfo(null);
    }

    @Subscribe
    public void onEvent(LoginOutData loginEventData) {
        HZLog.e("tag", "BgyMy");
        // Clears the gate so every click handler routes to login again, and resets the header to
        // its logged-out text and default avatar.
        isLogin = false;
        bgy_member_tv.setText("登录/注册");

        Utils.imageViewSetSrc(fm_profile_header_icon_iv_id, null, activity);

    }

    @Subscribe
    public void onEvent(Member member) {
        // Any Member posted on the bus triggers a full refetch rather than using the posted
        // object.
        bgyGetMemberInformationPresenter.getMemberInfo(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPageScrolledOver(ICycleImage detail, int position) {
    }

    @Override
    public void onDownloading(int progress) {// 0-100
        if (progress == 0) {
            handler.sendEmptyMessage(0);
        } else if (progress == 100) {
            handler.sendEmptyMessage(100);
        }
    }

    @Override
    public void onDownloadSuccess() {

    }

    @Override
    public void onDownloadFailed() {
    }


    private void openPdf() {
        try {
            // pdfUrl starts empty, so until it is set this only shows the retry toast.
            if (TextUtil.isEmpty(pdfUrl)) {
                ToastUtil.show(activity, "pdf下载没成功，请重新下载。");
                return;
            }
            // The file is looked up at external storage/com.evlenor.pdf/ plus the last path segment of
            // pdfUrl.
            File file = new File(isExistDir("com.evlenor.pdf"), getNameFromUrl(pdfUrl));
            //设置intent的Action属性
            Intent intent = new Intent(Intent.ACTION_VIEW);
            //设置intent的category属性
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            //设置intent的data和Type属性
            intent.setDataAndType(Uri.fromFile(file), "application/pdf");
            //跳转
            startActivity(intent);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ActivityNotFoundException e) {
            // Thrown by startActivity when no installed app handles application/pdf.
            CommonFunction.ShowDialog(activity, "您还没有安装pdf阅读软件!");
        }

    }

    /**
     * 根据文件夹是否存在，创建文件夹
     */
    private String isExistDir(String dirName) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), dirName);
        // mkdirs returns false when the directory already exists as well as when it cannot be
        // made. In that case createNewFile is tried, and an IOException from it reaches openPdf.
        if (!file.mkdirs()) {
            file.createNewFile();
        }
        return file.getAbsolutePath();
    }

    private String getNameFromUrl(String url) {
        return url.substring(url.lastIndexOf("/") + 1);
    }

    /**
     * Created with no explicit Looper, so it belongs to the thread that constructs the fragment.
     * Download progress reported on any thread is turned into dialog and viewer work here.
     */
    Handler handler = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            // Runs after the normal dispatch. 100 dismisses the dialog before opening the viewer
            // so it does not stay over it.
            if (msg.what == 100) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                openPdf();
            } else if (msg.what == 0) {
                if (dialog != null) {
                    dialog.show();
                }
            }
        }
    };
}
