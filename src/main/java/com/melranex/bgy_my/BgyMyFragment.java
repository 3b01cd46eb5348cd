/*
 * Builds the "my account" tab: a profile header, shortcut rows, two service grids and an advert
 * carousel. onCreateView inflates the layout, looks up views, reads login state from GusetInfo,
 * starts the member and advert requests, wires listeners and fills both grids from ServiceEntity
 * defaults. Presenter callbacks (onGetMember, onGetAllAdverts) write into the header and carousel.
 * Most taps first check isLogin: when logged out they open the login dialog, otherwise they open a
 * web page built from the cached "url" base plus a path, or a native activity. A single-thread
 * scheduler, started in onStart and stopped in onStop, advances the carousel.
 */
package com.melranex.bgy_my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.melranex.bgy_comm.BgyBaseFragment;
import com.melranex.bgy_comm.CacheManager;
import com.melranex.bgy_comm.CommonFunction;
import com.melranex.bgy_comm.HZLog;
import com.melranex.bgy_comm.TextUtil;
import com.melranex.bgy_comm.ToastUtil;
import com.melranex.bgy_comm.Utils;
import com.melranex.bgy_comm.bgy_comm_entity.OnLoginListener;
import com.melranex.bgy_comm.bgy_comm_entity.Promotions;
import com.melranex.bgy_comm.bgy_comm_interface.ICycleImage;
import com.melranex.bgy_comm.bgy_comm_view.CycleImagesGroup;
import com.melranex.bgy_comm.bgy_comm_view.JazzyViewPager;
import com.melranex.bgy_comm.bgy_comm_view.NestGridView;
import com.melranex.bgy_home.entity.BgyAdvertsList;
import com.melranex.bgy_home.presenter.BgyGetAllAdvertsPresenter;
import com.melranex.bgy_my.adapter.BgyMyOftenAdapter;
import com.melranex.bgy_my.adapter.BgyMyOrtherAdapter;
import com.melranex.bgy_my.electronic.BgyElectornicActivity;
import com.melranex.bgy_my.entity.GuestInfoDetail;
import com.melranex.bgy_my.entity.GusetInfo;
import com.melranex.bgy_my.entity.Member;
import com.melranex.bgy_my.presenter.BgyGetMemberInformationPresenter;
import com.melranex.bgy_service.ServiceEntity;
import com.melranex.bgy_webview.BgyWebViewActivity;
import com.bumptech.glide.Glide;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class BgyMyFragment extends BgyBaseFragment implements View.OnClickListener,
        BgyGetMemberInformationPresenter.OnGetMemberListener, AdapterView.OnItemClickListener, BgyGetAllAdvertsPresenter.OnGetAllAdvertsListener, CycleImagesGroup.OnItemClickListener, BgyMyOftenAdapter.OnGetItemPositionListener {

    private View viewContent;


    private ImageView bgy_set_btn;
    private ImageView fm_profile_header_icon_iv_id;

    private LinearLayout bgy_look_information_ll;
    private NestGridView bgy_my_orther_gv;
    private NestGridView bgy_my_often_gv;
    private TextView bgy_member_tv;
    private TextView bgy_member_desc;
    private TextView bgy_jifen_tv;

    private RelativeLayout bgy_my_short_order_rl;
    private RelativeLayout bgy_my_look_order_rl;
    private RelativeLayout bgy_my_contract_order_rl;
    private RelativeLayout bgy_my_bill_order_rl;
    private RelativeLayout bgy_my_device_order_rl;


    /**
     * Default entries for the grid backed by BgyMyOrtherAdapter; getDefault replaces this list
     * before it is handed to the adapter.
     */
    private List<ServiceEntity> list = new ArrayList<>();
    /**
     * Default entries for the grid backed by BgyMyOftenAdapter, set in getDefault the same way.
     */
    private List<ServiceEntity> array = new ArrayList<>();
    private BgyMyOrtherAdapter bgyMyOrtherAdapter;
    private BgyMyOftenAdapter bgyMyOftenAdapter;
    private BgyGetMemberInformationPresenter bgyGetMemberInformationPresenter;
    /**
     * Set by setIsLogin to whether GusetInfo holds a member; the click handlers read it to choose
     * between the login dialog and navigation.
     */
    private boolean isLogin = false;
    /**
     * Filled from GusetInfo only while it is still null, and overwritten by each onGetMember;
     * passed as an extra to the information and electronic activities.
     */
    private Member member;
    private BgyGetAllAdvertsPresenter bgyGetAllAdvertsPresenter;

    private  CycleImagesGroup bgyCycleImagesGroup;
    /**
     * Carousel items appended by createDefaultList and passed to bgyCycleImagesGroup.setData.
     */
    private List<ICycleImage> lists = new ArrayList<>();
    private FrameLayout bgy_my_news_fl;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Most later steps depend on this order: initDialog comes before initPresenter, which
        // hands dialog to the member presenter; initView comes before setIsLogin and initLisenter,
        // which use the looked-up views; getDefault comes before the adapters receive list and
        // array.
        viewContent = inflater.inflate(R.layout.bgy_my, null);
        initDialog();
        initView();
        setIsLogin();
        initPresenter();
        initLisenter();
        getDefault();

        bgyMyOrtherAdapter = new BgyMyOrtherAdapter(getActivity());
        bgyMyOftenAdapter = new BgyMyOftenAdapter(getActivity(), this);
        bgy_my_orther_gv.setAdapter(bgyMyOrtherAdapter);
        bgy_my_often_gv.setAdapter(bgyMyOftenAdapter);
        bgyMyOrtherAdapter.setData(list);
        bgyMyOftenAdapter.setData(array);
        return viewContent;
    }


    private void initPresenter() {
        // The member request is sent only when logged in; the advert request in getPresenter is
        // sent in both states.
        bgyGetMemberInformationPresenter = new BgyGetMemberInformationPresenter(activity, dialog, this);
        if (isLogin) {
            bgyGetMemberInformationPresenter.getMemberInfo(null);
        }
        getPresenter();
    }

    private void getPresenter() {
        bgyGetAllAdvertsPresenter = new BgyGetAllAdvertsPresenter(activity, this);
        // The request body is {"acId":3}, and 3 is also passed as the type argument that
        // onGetAllAdverts receives back.
        JSONObject json = new JSONObject();
        try {
            json.put("acId", 3);
            bgyGetAllAdvertsPresenter.getAllAdverts(json,3);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void setIsLogin() {
        GusetInfo gusetInfo = GusetInfo.getInstance();
        // Logged in means both a GusetInfo instance and its member exist, so a cleared member
        // counts as logged out.
        isLogin = gusetInfo != null && gusetInfo.member != null;
        // A member already set by onGetMember is kept, so this does not replace fresher server
        // data with the cached GusetInfo copy.
        if (member == null) {
            member = gusetInfo != null ? gusetInfo.member : null;
        }
        // The views are null only if this runs before initView, and then only the flag and member
        // are updated.
        if (bgy_member_tv != null) {
            if (isLogin) {
                // The header shows the nickname and falls back to the mobile number when the
                // nickname is empty.
                if (TextUtil.isEmpty(member.nickName)) {
                    bgy_member_tv.setText(member.mobile);
                } else {
                    bgy_member_tv.setText(member.nickName);
                }

                bgy_member_desc.setText("");
                bgy_jifen_tv.setText("");
            } else {
                bgy_member_tv.setText("登录/注册");
                bgy_member_desc.setText("");
                bgy_jifen_tv.setText("");
                // A null URL makes Glide show one of the default drawables instead of the previous
                // user's photo.
                imageViewSetSrc(fm_profile_header_icon_iv_id, null,activity);
            }
        }

    }

    private void initView() {
        bgy_my_orther_gv = (NestGridView) viewContent.findViewById(R.id.bgy_my_orther_gv);
        bgy_my_often_gv = (NestGridView) viewContent.findViewById(R.id.bgy_my_often_gv);
        bgy_set_btn = (ImageView) viewContent.findViewById(R.id.bgy_set_btn);
        bgy_look_information_ll = (LinearLayout) viewContent.findViewById(R.id.bgy_look_information_ll);
        bgy_member_tv = (TextView) viewContent.findViewById(R.id.bgy_member_tv);
        bgy_member_desc = (TextView) viewContent.findViewById(R.id.bgy_member_desc);
        bgy_jifen_tv = (TextView) viewContent.findViewById(R.id.bgy_jifen_tv);

        bgy_my_short_order_rl = (RelativeLayout) viewContent.findViewById(R.id.bgy_my_short_order_rl);
        bgy_my_look_order_rl = (RelativeLayout) viewContent.findViewById(R.id.bgy_my_look_order_rl);
        bgy_my_contract_order_rl = (RelativeLayout) viewContent.findViewById(R.id.bgy_my_contract_order_rl);
        bgy_my_bill_order_rl = (RelativeLayout) viewContent.findViewById(R.id.bgy_my_bill_order_rl);
        bgy_my_device_order_rl = (RelativeLayout) viewContent.findViewById(R.id.bgy_my_device_order_rl);
        fm_profile_header_icon_iv_id = (ImageView) viewContent.findViewById(R.id.fm_profile_header_icon_iv_id);

        bgyCycleImagesGroup = (CycleImagesGroup) viewContent.findViewById(R.id.bgyCycleImagesGroup);
        // The carousel is set up here, but it stays empty until onGetAllAdverts supplies data.
        bgyCycleImagesGroup.showTotalSign(false);
        bgyCycleImagesGroup.setStyle(JazzyViewPager.TransitionEffect.Standard);

        bgy_my_news_fl = (FrameLayout) viewContent.findViewById(R.id.bgy_my_news_fl);
    }


    private ScheduledExecutorService scheduledExecutorService;

    private void startTask() {
        // Stopping first means a second onStart without a matching onStop still leaves only one
        // running executor.
        stopTask();
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        // 每隔5秒钟切换一张图片
        scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 5, 5, TimeUnit.SECONDS);
        // Besides the timer, which first fires after 5 seconds, this advances the carousel once
        // right away.
        if (bgyCycleImagesGroup != null) {
            bgyCycleImagesGroup.scrollToNext();
        }
    }

    private void stopTask() {
        // shutdown stops further scheduled runs, and the field is cleared so startTask can create
        // a new executor.
        if (scheduledExecutorService != null) {
            scheduledExecutorService.shutdown();
            scheduledExecutorService = null;
        }
        if (bgyCycleImagesGroup != null) {
            // Also clears the carousel's own pending handler messages, so it stops advancing while
            // the fragment is stopped.
            bgyCycleImagesGroup.removeHandleMessage();
        }
    }
    @Override
    public void onStart(){
        super.onStart();
        // Pairs with onStop, so the carousel only moves while the fragment is started.
        startTask();
    }

    @Override
    public void onStop(){
        super.onStop();
        stopTask();
    }


    private void initLisenter() {
        bgy_set_btn.setOnClickListener(this);
        bgy_look_information_ll.setOnClickListener(this);
        bgy_my_short_order_rl.setOnClickListener(this);
        bgy_my_look_order_rl.setOnClickListener(this);
        bgy_my_bill_order_rl.setOnClickListener(this);
        bgy_my_contract_order_rl.setOnClickListener(this);
        bgy_my_device_order_rl.setOnClickListener(this);
        bgy_member_tv.setOnClickListener(this);
        bgy_my_orther_gv.setOnItemClickListener(this);
        bgyCycleImagesGroup.setOnItemClickListener(this);
        bgy_my_news_fl.setOnClickListener(this);
    }

    public void getDefault() {

        // The lists are replaced rather than filled in, so the adapters must receive these
        // references after this call, as onCreateView does.
        list = ServiceEntity.getDefMyList();
        array = ServiceEntity.getDefMyOfenList();
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // Every view handled below needs a logged-in user, so a tap while logged out only opens
        // the login dialog.
        if (!isLogin) {
            gotoLoginFragment();
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        if (view.getId() ==R.id.bgy_look_information_ll) {
            if(isLogin) {
                gotBgyInformationActivity();
            }else {
                gotoLoginFragment();
            }
        } else if (view.getId() ==R.id.bgy_set_btn) {
            if(isLogin) {
                gotoSettingActivity();
            }else {
                gotoLoginFragment();
            }
        } else if(view.getId() == R.id.bgy_my_short_order_rl) { //短租订单
            // Each row URL is the base stored under "url" in CacheManager, or the fallback base
            // when none is stored, followed by a fixed page path.
            String url = CacheManager.getStringValue("url", "https://app.example") + "/h5/reservation/myShortOrders";
            gotoWebViewActivity(url);
        }  else if(view.getId() ==R.id.bgy_my_look_order_rl) { //看房记录
            String url = CacheManager.getStringValue("url", "https://app.example") + "/h5/lookRoom/myLookRooms";
            gotoWebViewActivity(url);
        } else if(view.getId() ==R.id.bgy_my_contract_order_rl) { //电子合同
            String url = CacheManager.getStringValue("url", "https://app.example") + "/h5/reservation/myReservations";
            gotoWebViewActivity(url);
        } else if(view.getId() ==R.id.bgy_my_bill_order_rl) { //我的账单
            String url = CacheManager.getStringValue("url", "https://app.example") + "/h5/bill/myBills";
            gotoWebViewActivity(url);
        }else if(view.getId() ==R.id.bgy_my_device_order_rl) { //钥匙绑定
            String url = CacheManager.getStringValue("url", "https://app.example") + "/h5/device/myDoorLocks";
            gotoWebViewActivity(url);
        } else if(view.getId() ==R.id.bgy_member_tv) {
            // Only opens login while the header shows its logged-out text.
            if ("登录/注册".equals(bgy_member_tv.getText().toString())) {
                gotoLoginFragment();
            }
        } else if (view.getId() ==R.id.bgy_my_news_fl) {
            gotoMyNewsActivity();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private void gotoMyNewsActivity() {
        Intent intent = new Intent(activity, BgyMyNewsActivity.class);
        // Request code 0 makes onActivityResult reload member info when this activity returns
        // RESULT_OK.
        startActivityForResult(intent,0);
        activity.overridePendingTransition(R.anim.activity_in,R.anim.activity_out);
    }

    private void gotoWebViewActivity(String url) {
        Intent intent = new Intent(activity, BgyWebViewActivity.class);
        // The page URL travels to the web view activity under the BGYURL extra key.
        intent.putExtra(BgyWebViewActivity.BGYURL, url);
        startActivityForResult(intent, 0);
        activity.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }

    public void gotoLoginFragment() {
        try {
            // On success the flag is set, then setIsLogin re-reads GusetInfo to refresh the
            // header, then the member request fills in full details. onFailed does nothing.
            BgyLoginFragment loginFragment =BgyLoginFragment.getInstance(new OnLoginListener() {
                        @Override
                        public void onSuccess() {
                            isLogin = true;
                            setIsLogin();
                            bgyGetMemberInformationPresenter.getMemberInfo(null);
                        }

                        @Override
                        public void onFailed() {


                        }
                    }, null);
            // Any exception while creating or showing the dialog is printed and ignored, so the
            // screen stays as it was.
            loginFragment.show(getFragmentManager(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void gotoSettingActivity() {
        Intent intent = new Intent(activity, BgySettingActivity.class);
        // Request code 1 marks the settings screen; on RESULT_OK onActivityResult re-reads login
        // state, since settings may have changed it.
        startActivityForResult(intent,1);
        activity.overridePendingTransition(R.anim.activity_in,R.anim.activity_out);
    }

    public void gotBgyInformationActivity() {
        Intent intent = new Intent(activity, BgyMyInformationActivity.class);
        // Passes the current member, which can be null if no member was cached and none has been
        // fetched.
        intent.putExtra("member", member);
        startActivityForResult(intent,0);
        activity.overridePendingTransition(R.anim.activity_in,R.anim.activity_out);
    }

    public void gotoBgyElectornicActivity() {
        Intent intent = new Intent(activity, BgyElectornicActivity.class);
        intent.putExtra("member",member);
        startActivityForResult(intent,0);
        activity.overridePendingTransition(R.anim.activity_in,R.anim.activity_out);
    }

    @Override
    public void onResume() {
        super.onResume();
        HZLog.d("tag", "ff");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs only when the fragment becomes visible again, so a login or logout done elsewhere
        // shows up in the header.
        if (!hidden) { //显示
            setIsLogin();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        // -1 is Activity.RESULT_OK. Traced: code 0 with OK fetches member info and returns; code 1
        // with OK re-reads login state and then fetches if logged in; any other result fetches
        // only if logged in.
        if (resultCode == -1 ) {
            if (requestCode == 0) {
                bgyGetMemberInformationPresenter.getMemberInfo(null);
                return;
            }else if (requestCode == 1) {
                setIsLogin();
            }
        }
        if (isLogin) {
            bgyGetMemberInformationPresenter.getMemberInfo(null);
        }
    }

    private void initDialog() {
        // Keeps an existing dialog, so recreating the view does not build a second one.
        if (dialog == null) {
            dialog = CommonFunction.ShowProgressDialog(activity);
        }
    }

    @Override
    public void onGetMemberFailded(String message) {
        // Empty or null failure messages are not shown to the user.
        if (!TextUtil.isEmpty(message)) {
            ToastUtil.show(activity,message);
        }
    }

    @Override
    public void onGetMember(GuestInfoDetail guestInfoDetail) {
        // The member field is always replaced with the response detail, even when the detail is
        // null.
        member = guestInfoDetail.detail;
        // Traced cases: logged in with a null member skips all updates; logged out with a null
        // member shows the login text; logged out with a member that has a mobile shows that
        // member's name.
        if (bgy_member_tv != null && (member != null || !isLogin)) {
            if(isLogin || (member != null && member.mobile != null)) {
                if (TextUtil.isEmpty(member.nickName)) {
                    bgy_member_tv.setText(member.mobile);
                } else {
                    bgy_member_tv.setText(member.nickName);
                }
                bgy_member_desc.setText("");
                bgy_jifen_tv.setText("");
                // Unlike setIsLogin, this path also loads the member's headPortrait into the
                // avatar.
                imageViewSetSrc(fm_profile_header_icon_iv_id,  member.headPortrait, activity);
            } else {
                bgy_member_tv.setText("登录/注册");
                bgy_member_desc.setText("");
                bgy_jifen_tv.setText("");
                imageViewSetSrc(fm_profile_header_icon_iv_id,  null, activity);
            }

        }
    }

    private void imageViewSetSrc(ImageView imageView, String imageUrl, Context context) {
        // Loads the URL center-cropped and without animation, showing bg_default_g while loading
        // and bg_default_error on failure.
        Glide.with(context)
                .load(imageUrl)
                .placeholder(R.mipmap.bg_default_g)
                .error(R.mipmap.bg_default_error)
                .centerCrop()
                .dontAnimate()
                .dontTransform()
                .into(imageView);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSEventTraceEngine.onItemClickEnter(view, position, this);
        // As in onClick, a tap while logged out only opens the login dialog.
        if (!isLogin) {
            gotoLoginFragment();
            NBSEventTraceEngine.onItemClickExit();
            return;
        }

        // Grid positions 0 to 7 each map to a page (6 is checked before 4 and 5), and any other
        // position shows a toast; the mapping relies on the order of ServiceEntity.getDefMyList.
        if (position == 0){ //看房记录
            String url = CacheManager.getStringValue("url", "https://app.example") + "/h5/lookRoom/myLookRooms";
            gotoWebViewActivity(url);
        } else if (position == 1){ //电子合同
            String url = CacheManager.getStringValue("url", "https://app.example") + "/h5/reservation/myReservations";
            gotoWebViewActivity(url);
        }  else if (position == 2){ //账单
            String url = CacheManager.getStringValue("url", "https://app.example") + "/h5/bill/myBills";
            gotoWebViewActivity(url);
        } else if (position == 3){ //短租订单
            String url = CacheManager.getStringValue("url", "https://app.example") + "/h5/reservation/myShortOrders";
            gotoWebViewActivity(url);
        }
        else if(position ==6) {//钥匙绑定
            String url = CacheManager.getStringValue("url", "https://app.example") + "/h5/device/myDoorLocks";
            gotoWebViewActivity(url);
        } else if (position == 4) {
            String url = CacheManager.getStringValue("url", "https://app.example") + "/h5/member/toMyRepairPage";
            gotoWebViewActivity(url);
        } else if (position == 5) {
            String url = CacheManager.getStringValue("url", "https://app.example") + "/h5/member/toMyCleaningPage";
            gotoWebViewActivity(url);
        } else if (position == 7) {
            String url = CacheManager.getStringValue("url", "https://app.example") + "/h5/member/toMyCouponsPage";
            gotoWebViewActivity(url);
        } else {
            ToastUtil.show(activity, "敬请期待");
        }
        NBSEventTraceEngine.onItemClickExit();
    }

    @Override
    public void onGetAllAdverts(BgyAdvertsList bgyAdvertsList,int type) {
        // A null list or a null advertsList leaves the carousel as it was.
        if (bgyAdvertsList == null || bgyAdvertsList.advertsList == null) {
        } else {
            createDefaultList(bgyAdvertsList.advertsList);
            bgyCycleImagesGroup.setVisibility(View.VISIBLE);
            // The width is the screen width minus 32 dp in pixels; for example, a 1080-pixel
            // screen where 32 dp is 96 px gives 984.
            int width = Utils.getScreenWidth(activity) - Utils.dpToPx(getResources(), 32);
            bgyCycleImagesGroup.setWidth(width, ImageView.ScaleType.FIT_CENTER);
            bgyCycleImagesGroup.setData(lists, 120);
        }

    }
    private void createDefaultList(List<Promotions> promotions) {
        if (promotions != null) {
            // Appends to lists without clearing it, so items already in lists stay in front of the
            // new ones.
            for (int index = 0; index < promotions.size(); index++) {
                lists.add(promotions.get(index));
            }
        }
    }

    @Override
    public void onItemClick(ICycleImage obj, int position) {
        // The click is ignored unless the carousel has items and the tapped item's URL contains
        // "http"; for example, a relative path like "/page" is skipped.
        if (lists != null && lists.size() > 0 && obj != null && obj.getURL() != null && obj.getURL().contains("http")) {
            gotoWebViewActivity(obj.getURL());
        }
    }

    @Override
    public void onPageScrolledOver(ICycleImage obj, int selectedPos) {

    }

    /**
     * Runs on the scheduler thread each time the fixed-rate timer fires and advances the carousel
     * by one item.
     */
    private class ScrollTask implements Runnable {
        @Override
        public void run() {
            bgyCycleImagesGroup.scrollToNext();
        }
    }

    @Override
    public void onGetItemPosition(int position) {
        // The login check is the same as in the other handlers. Positions 0 to 5 are handled, and
        // any other position does nothing, with no toast as onItemClick shows.
        if (!isLogin) {
            gotoLoginFragment();
        } else  {
            if (position == 0) {
                String url = CacheManager.getStringValue("url", "https://app.example") + "/h5/member/toMyInvoicePage";
                gotoWebViewActivity(url);
            } else if (position == 1){ //地址
                String url = CacheManager.getStringValue("url", "https://app.example") + "/h5/member/toMyAddressPage";
                gotoWebViewActivity(url);
            } else if (position == 2){ //收藏
                String url = CacheManager.getStringValue("url", "https://app.example") + "/h5/member/toMyCollectionPage";
                gotoWebViewActivity(url);
            }  else if (position == 3){ //投诉
                String url = CacheManager.getStringValue("url", "https://app.example") + "/h5/member/toComplainPage";
                gotoWebViewActivity(url);
            } else if (position == 4){ //电子合同
                // This is the only position that opens a native activity; it passes member the
                // same way gotBgyInformationActivity does.
                gotoBgyElectornicActivity();
            } else if (position == 5){ //投诉
                // Position 5 opens the same complaint page as position 3.
                String url = CacheManager.getStringValue("url", "https://app.example") + "/h5/member/toComplainPage";
                gotoWebViewActivity(url);
            }
        }
    }
}
