/*
 * Shows the service tab: an advert banner inside a pull-to-zoom view, a phone/service button and
 * two cards for repair and cleaning. onCreateView registers with EventBus, creates the progress
 * dialog, binds the views and listeners, then requests adverts for acId 103 and, only for a
 * logged-in user, the rent reservations. The advert callback fills the banner, and page changes
 * and pull gestures swap a zoom image in and out over it. After a successful login a sticky
 * LoginEventData is posted, and this fragment's subscriber re-requests reservations; showing the
 * fragment again also re-requests them. Clicks are gated on login and routed by the stored
 * reservations.
 */
package com.melranex.bgy_service;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.melranex.R;
import com.melranex.bgy_comm.ActivityJumpUtils;
import com.melranex.bgy_comm.BgyBaseFragment;
import com.melranex.bgy_comm.CommonFunction;
import com.melranex.bgy_comm.GlideImageLoader;
import com.melranex.bgy_comm.HZLog;
import com.melranex.bgy_comm.TextUtil;
import com.melranex.bgy_comm.Utils;
import com.melranex.bgy_comm.bgy_comm_entity.OnLoginListener;
import com.melranex.bgy_comm.bgy_comm_entity.Promotions;
import com.melranex.bgy_comm.statusutil.StatusUtils;
import com.melranex.bgy_home.entity.BgyAdvertsList;
import com.melranex.bgy_home.presenter.BgyGetAllAdvertsPresenter;
import com.melranex.bgy_my.BgyLoginFragment;
import com.melranex.bgy_my.MyServiceActivity;
import com.melranex.bgy_my.entity.GusetInfo;
import com.melranex.bgy_my.view.PullZoomView;
import com.melranex.bgy_service.activity.BgyRepairActivity;
import com.melranex.bgy_service.activity.NullBguRepairActivity;
import com.melranex.bgy_service.entity.BgyServiceEntityResponse;
import com.melranex.bgy_service.entity.LoginEventData;
import com.melranex.bgy_service.presenter.BgyGetRentReservationPresenter;
import com.melranex.bgy_webview.BgyWebViewActivity;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * class desc: 服务
 */
public class BgyServicetwoFragment extends BgyBaseFragment implements View.OnClickListener, BgyGetAllAdvertsPresenter.OnGetAllAdvertsListener, BgyGetRentReservationPresenter.OnGetRentReservationListener {
    private View viewContent;
    /**
     * Built in getPresenter; its only callback is onGetAllAdverts.
     */
    private BgyGetAllAdvertsPresenter advertsPresenter;
    /**
     * Set in accordBannerList; banner page positions are used directly as indexes into it by the
     * page listener and the banner click handler.
     */
    private List<Promotions> promotionsTopList;
    /**
     * Null until getPresenter has run, which is why onHiddenChanged checks it before use.
     */
    private BgyGetRentReservationPresenter bgyGetRentReservationPresenter;
    /**
     * Null until the first reservation callback; onClick tests its reservations to choose between
     * the repair screen and the placeholder.
     */
    private BgyServiceEntityResponse bgyServiceEntityResponse;
    private Banner service_banner;
    private PullZoomView service_pzv;
    private Button service_tel;
    private CardView service_card_gamble;
    private CardView service_card_maintenance;
    /**
     * Index of the last selected banner page, used to pick the advert image shown in zoom_iv.
     */
    private int bannerPosition;
    private boolean isLogin = false;
    /**
     * Visible while the header is being pulled or when there are no adverts; hidden after a pull
     * ends if adverts exist.
     */
    private ImageView zoom_iv;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        viewContent = inflater.inflate(R.layout.bgy_service_two, null);
        // Paired with the unregister call in onDestroy; the two onEvent overloads below are the
        // subscriber methods.
        EventBus.getDefault().register(this);
        if (dialog == null) {
            // Created before getPresenter, which hands this dialog to the reservation presenter.
            dialog = CommonFunction.ShowProgressDialog(activity);
        }
        initView();
        initData();
        initListen();
        // Runs last so the banner and zoom views that the advert callback writes to are already
        // bound.
        getPresenter();
        return viewContent;
    }


    public void onResume() {
        super.onResume();
        HZLog.e("tag", "onResume");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        service_tel = (Button) viewContent.findViewById(R.id.service_tel);
        service_card_gamble = (CardView) viewContent.findViewById(R.id.service_card_gamble);
        service_card_maintenance = (CardView) viewContent.findViewById(R.id.service_card_maintenance);
        service_banner = (Banner) viewContent.findViewById(R.id.service_banner);
        service_pzv = (PullZoomView) viewContent.findViewById(R.id.service_pzv);
        zoom_iv = (ImageView) viewContent.findViewById(R.id.zoom_iv);
    }

    private void getPresenter() {
        bgyGetRentReservationPresenter = new BgyGetRentReservationPresenter(activity, dialog, this);
        GusetInfo gusetInfo = GusetInfo.getInstance();
        isLogin = gusetInfo != null && gusetInfo.member != null;
        // Guests skip the reservation request; after login the request comes from the
        // LoginEventData subscriber instead.
        if (isLogin) {
            bgyGetRentReservationPresenter.getRentReservation(new JSONObject());
        }
        advertsPresenter = new BgyGetAllAdvertsPresenter(getContext(), this);
        JSONObject jsonObject = new JSONObject();
        try {
            // The advert id is sent both inside the request body and as a separate argument, which
            // the presenter passes back to onGetAllAdverts.
            jsonObject.put("acId", 103);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        int ac_id = 103;
        advertsPresenter.getAllAdverts(jsonObject, ac_id);

    }

    private void initListen() {
        // While pulling, the zoom image covers the banner and autoplay pauses; when the pull ends
        // autoplay restarts, and the image is hidden only if adverts exist, so with none it stays
        // as the header.
        service_pzv.setOnPullZoomListener(new PullZoomView.OnPullZoomListener() {
            //拉伸监听，显示拉伸图片并暂停轮播
            @Override
            public void onPullZoom(int offsetX, int offsetY) {
                super.onPullZoom(offsetX, offsetY);
                zoom_iv.setVisibility(View.VISIBLE);
                service_banner.stopAutoPlay();
            }

            //拉伸结束
            @Override
            public void onZoomFinish() {
                super.onZoomFinish();
                if (promotionsTopList != null && promotionsTopList.size() > 0) {
                    zoom_iv.setVisibility(View.GONE);
                }
                service_banner.startAutoPlay();
            }
        });

        service_banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                bannerPosition = position;
                // The list check avoids indexing into a missing or empty list; the position is
                // assumed to fall within 0..size-1 of promotionsTopList.
                if (promotionsTopList != null && promotionsTopList.size() > 0) {
                    //更新拉伸时显示的图片
                    Utils.imageViewSetSrc(zoom_iv, promotionsTopList.get(bannerPosition).getDownLoadUrl(), getActivity());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        service_card_maintenance.setOnClickListener(this);
        service_card_gamble.setOnClickListener(this);
        service_tel.setOnClickListener(this);
    }

    // 事件监听
    @Override
    public void onClick(View view) {
        // Login is checked before the switch, so any tap by a guest opens the login dialog and the
        // tap itself is dropped.
        GusetInfo gusetInfo = GusetInfo.getInstance();
        isLogin = gusetInfo != null && gusetInfo.member != null;
        if (!isLogin) {
            gotoLoginFragment();
            return;
        }
        switch (view.getId()) {
            case R.id.service_tel:
                // The service button opens its activity whatever the reservation state.
                ActivityJumpUtils.jumpActivityNoData(activity, MyServiceActivity.class);
                break;
            case R.id.service_card_maintenance:      // 报修
                HashMap<String, String> smart_press_11 = new HashMap<>();
                smart_press_11.put("点击报修", "点击报修");
                // Example: one reservation opens the repair screen with serviceType 1; a null
                // response or an empty list opens the placeholder with type 100.
                if (bgyServiceEntityResponse != null && bgyServiceEntityResponse.reservations != null && bgyServiceEntityResponse.reservations.size() > 0) {
                    //跳转报修
                    gotoBguRepairActivity(1);
                } else {
                    //空报修页面
                    gotoNullBguRepairActivity(100, "入住星寓后才可以报修哦");
                }
                break;
            case R.id.service_card_gamble:      // 保洁
                HashMap<String, String> smart_press_12 = new HashMap<>();
                smart_press_12.put("点击保洁", "点击保洁");
                // Same test for cleaning: serviceType 2 when reservations exist, placeholder type
                // 101 otherwise.
                if (bgyServiceEntityResponse != null && bgyServiceEntityResponse.reservations != null && bgyServiceEntityResponse.reservations.size() > 0) {
                    //跳转报修
                    gotoBguRepairActivity(2);
                } else {
                    //空报修页面
                    gotoNullBguRepairActivity(101, "入住星寓后才可以保洁哦");
                }
                break;
        }
    }

    // 登陆页
    public void gotoLoginFragment() {
        try {
            BgyLoginFragment loginFragment = BgyLoginFragment.getInstance(new OnLoginListener() {
                @Override
                public void onSuccess() {
                    // Besides setting the flag, success posts a sticky LoginEventData; this
                    // fragment receives it through onEvent(LoginEventData) and refreshes the
                    // reservations, and EventBus keeps the sticky event for later sticky
                    // subscribers.
                    isLogin = true;
                    //发出消息
                    EventBus.getDefault().postSticky(new LoginEventData());
                }

                @Override
                public void onFailed() {

                }
            }, null);
            // Exceptions from building or showing the dialog are printed and swallowed.
            loginFragment.show(getFragmentManager(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // 接受广告数据
    @Override
    public void onGetAllAdverts(BgyAdvertsList adverts, int ac_id) {
        // ac_id is forwarded but accordBannerList does not read it.
        accordBannerList(adverts, ac_id);
    }

    private void accordBannerList(BgyAdvertsList adverts, int ac_id) {
        // A null advert list, or an empty one, leads to the zoom image being shown as a static
        // header instead of the banner.
        int size = 0;
        if (adverts != null && adverts.advertsList != null) {
            size = adverts.advertsList.size();
            promotionsTopList = adverts.advertsList;
            if (promotionsTopList.size() > 0) {
                //轮播图中的图片地址集合
                List<String> imgList = new ArrayList<>();
                // URLs are collected in list order, so banner position i matches promotionsTopList
                // index i for both clicks and zoom.
                for (int i = 0; i < size; i++) {
                    imgList.add(adverts.advertsList.get(i).getDownLoadUrl());
                }
                // The banner uses style 2, Glide-based loading and a 3000 ms delay between pages.
                service_banner.setBannerStyle(2)
                        //样式
                        .setImages(imgList)
                        //轮播的图片
                        .setImageLoader(new GlideImageLoader())
                        //图片处理
                        .setDelayTime(3000);
                service_banner.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        //点击图片的跳转事件
                        if (!TextUtil.isEmpty(promotionsTopList.get(position).getURL())) {
                            HashMap<String, String> smart_press_banner = new HashMap<>();
                            smart_press_banner.put("banner位置", position + "");
                            //跳转H5
                            ActivityJumpUtils.jumpActivitywithNoLogin(getActivity(), BgyWebViewActivity.class, BgyWebViewActivity.BGYURL, promotionsTopList.get(position).getURL());
                        }
                    }
                });
                // start() is called after images, loader and click listener are set so the banner
                // begins with its full configuration.
                service_banner.start();
            } else {
                zoom_iv.setVisibility(View.VISIBLE);
            }
        } else {
            zoom_iv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onGetRentReservation(BgyServiceEntityResponse bgyServiceEntityResponse) {
        // Replaces any earlier response; requests come from getPresenter, the login event and
        // onHiddenChanged.
        this.bgyServiceEntityResponse = bgyServiceEntityResponse;
    }

    // 进入空报修
    private void gotoNullBguRepairActivity(int type, String nullHint) {
        Intent intent = new Intent(activity, NullBguRepairActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("nullHint", nullHint);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    // 进入报修
    private void gotoBguRepairActivity(int serviceType) {
        Intent intent = new Intent(activity, BgyRepairActivity.class);
        intent.putExtra("bgyServiceEntityResponse", bgyServiceEntityResponse);
        intent.putExtra("serviceType", serviceType);
        startActivityForResult(intent, 0);
        activity.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }

    private void initData() {

    }


    // 监听登陆成功事件，获取预约信息
    @Subscribe
    public void onEvent(LoginEventData loginEventData) {
        // Receives the LoginEventData posted after a successful login and uses it to request the
        // user's reservations.
        HZLog.e("tag", "BgyService");
        //获取用户的预约信息。
        bgyGetRentReservationPresenter.getRentReservation(new JSONObject());
    }

    // 当点击取消时，让状态栏回到原来的状态
    @Subscribe
    public void onEvent(String type) {
        HZLog.e("tag", "dismiss");
        // Only the "LoginDismiss" string restores the status bar; any other string event is
        // ignored.
        if (type.equals("LoginDismiss")) {
            StatusUtils.setStatusBar(getActivity(), false, true);
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        HZLog.e("tag", "onHiddenChanged" + hidden);
        // Becoming visible again refreshes the reservations without checking login; the null check
        // skips the call if getPresenter has not run yet.
        if (!hidden) {
            if (bgyGetRentReservationPresenter != null) {
                bgyGetRentReservationPresenter.getRentReservation(new JSONObject());
            }
        }
    }

}
