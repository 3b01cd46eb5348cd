/*
 * Shows the detail screen of one apartment store. It reads a hotel id from the launching intent
 * and asks BgyFloatDetailPresenter for the detail. onGetFloatDetail then fills the image carousel,
 * room types, steward and public-area sections, tags, map, share data and favourite sign. The
 * lists field is shared: intent handling briefly puts a list-entry picture in it, and
 * createDefaultList later refills it with the detail pictures, alongside hotelImages for the photo
 * viewer. The favourite and viewing buttons go through gotoLoginFragment, which asks a guest to
 * log in first. Lifecycle callbacks forward to the map view and start or stop a five-second
 * carousel timer, while scrolling fades the action bar in.
 */
package com.melranex.bgy_floats.float_detail;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps2d.model.LatLng;
import com.melranex.BgyApplication;
import com.melranex.R;
import com.melranex.bgy_comm.AbstractBaseActivity;
import com.melranex.bgy_comm.CacheManager;
import com.melranex.bgy_comm.CommonFunction;
import com.melranex.bgy_comm.HZLog;
import com.melranex.bgy_comm.TextUtil;
import com.melranex.bgy_comm.ToastUtil;
import com.melranex.bgy_comm.bgy_comm_entity.OnLoginListener;
import com.melranex.bgy_comm.bgy_comm_entity.Promotions;
import com.melranex.bgy_comm.bgy_comm_interface.ICycleImage;
import com.melranex.bgy_comm.bgy_comm_view.CycleImagesGroup;
import com.melranex.bgy_comm.bgy_comm_view.JazzyViewPager;
import com.melranex.bgy_comm.bgy_comm_view.MyScrollView;
import com.melranex.bgy_comm.statusutil.StatusUtils;
import com.melranex.bgy_floats.HotelDetailViewPhotosActivity;
import com.melranex.bgy_floats.bgy_float_view.BgyFloatRoomView;
import com.melranex.bgy_floats.bgy_float_view.BgyMapView;
import com.melranex.bgy_floats.bgy_float_view.BgyRoomTipsView;
import com.melranex.bgy_floats.bgy_float_view.CVHotelFacilitiesView;
import com.melranex.bgy_floats.entity.BgyFloatDetailResponse;
import com.melranex.bgy_floats.entity.BgyFloatRoomDetail;
import com.melranex.bgy_floats.entity.BgyFloatRoomTypeEntity;
import com.melranex.bgy_floats.entity.BgyListEntity;
import com.melranex.bgy_floats.entity.BgyPartsEntity;
import com.melranex.bgy_floats.entity.HotelImage;
import com.melranex.bgy_floats.presenter.BgyCollectionPresenter;
import com.melranex.bgy_floats.presenter.BgyFloatDetailPresenter;
import com.melranex.bgy_my.BgyLoginFragment;
import com.melranex.bgy_my.entity.GusetInfo;
import com.melranex.bgy_service.entity.LoginEventData;
import com.melranex.share.ShareData;
import com.melranex.share.ShareManager;

import java.io.Serializable;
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
 * Implements the callbacks of its child views and of both presenters, so view events and network
 * results all arrive in this one object, which keeps the loaded detail in bgyFloatRoomDetail.
 */
public class BgyFloatDetailActivity extends AbstractBaseActivity implements BgyFloatRoomView.OnCheckFloatListener,
        View.OnClickListener, BgyFloatDetailPresenter.OnGetFloatDetailListener, MyScrollView.ScrollViewListener, BgyMapView.OnMapViewClickListener, CycleImagesGroup.OnItemClickListener, BgyCollectionPresenter.OnCollectionListener {
    private Button bgy_look_float_hotel_btn;
    private TextView tv_address_details;
    private BgyFloatRoomView bgyFloatRoomView;
    private CVHotelFacilitiesView bgyFacilityView;
    private BgyMapView bgyMapView;
    private CycleImagesGroup bgyCycleImagesGroup;
    private LinearLayout hotel_detail_back_ll, bgy_tags_ll, bgy_collection_ll;
    private TextView float_name;
    private BgyRoomTipsView bgyRoomTipsView;
    private BgyRoomTipsView bgy_buter_introduced, bgy_public_introduced;
    private MyScrollView bgy_flaot_scroll;
    private TextView bgy_hotel_name_tv;
    private ImageView bgy_360_iv;
    private TextView float_onecharacter;
    private BgyFloatDetailPresenter presenter;
    /**
     * Set only when the intent carries no hotelId extra but does carry a serialized list entry.
     */
    private BgyListEntity bgyListEntity;
    private List<BgyPartsEntity> list = new ArrayList<>();
    /**
     * Carousel data, shared by the intent handlers and createDefaultList, so its contents depend
     * on which of them ran last.
     */
    private List<ICycleImage> lists = new ArrayList<>();
    private ShareData shareData = new ShareData();
    /**
     * Sent in the detail query and the collection requests, and placed in the share URL.
     */
    private String hotelId;
    /**
     * Null whenever the carousel timer is stopped; startTask and stopTask keep at most one
     * executor alive through it.
     */
    private ScheduledExecutorService scheduledExecutorService;
    /**
     * Stays null until a detail loads, which is why the click handlers check it before adding
     * extras.
     */
    private BgyFloatRoomDetail bgyFloatRoomDetail;
    private RelativeLayout layoutActionBar;
    /**
     * Action bar height read once after the first layout; it is 0 before that, so any positive
     * scroll then takes the fully opaque branch of onScrollChanged.
     */
    private int imageHeight;

    /**
     * Built in the same loop and order as lists, so a carousel position is also the index of the
     * matching photo here.
     */
    private List<HotelImage> hotelImages = new ArrayList<>();
    private BgyCollectionPresenter bgyCollectionPresenter;
    /**
     * True when the store is in the user's favourites; it picks the request in collectionAction
     * and the look in setCollectionSign.
     */
    private boolean isCollection;
    private ImageView bgy_collection_sign_iv;
    private TextView bgy_collection_sign_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so String events reach onEvent for the
        // whole life of the screen.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_float_detail);
        StatusUtils.setStatusTextColor(true, this);
        StatusUtils.setStatusBar(this, false, false);
        initDialog();
        initView();
        getIntentData();
        initPresenter();
        // The map view receives the saved state after initView has looked it up.
        bgyMapView.onCreate(savedInstanceState);
        initListener();
    }

    private void initView() {
        bgy_look_float_hotel_btn = (Button) findViewById(R.id.bgy_look_float_hotel_btn);
        tv_address_details = (TextView) findViewById(R.id.tv_address_details);
        bgyFloatRoomView = (BgyFloatRoomView) findViewById(R.id.bgy_float_room_view);
        bgyFacilityView = (CVHotelFacilitiesView) findViewById(R.id.bgy_facility_view);
        bgyMapView = (BgyMapView) findViewById(R.id.bgy_map_view);
        bgyCycleImagesGroup = (CycleImagesGroup) findViewById(R.id.bgyCycleImagesGroup);

        hotel_detail_back_ll = (LinearLayout) findViewById(R.id.hotel_detail_back_ll);
        float_name = (TextView) findViewById(R.id.float_name);
        bgyRoomTipsView = (BgyRoomTipsView) findViewById(R.id.bgyRoomTipsView);


        bgy_buter_introduced = (BgyRoomTipsView) findViewById(R.id.bgy_buter_introduced);
        // Both sections reuse the same view type, so each gets its fixed title in code.
        bgy_buter_introduced.setFloat_title("管家介绍");
        bgy_public_introduced = (BgyRoomTipsView) findViewById(R.id.bgy_public_introduced);
        bgy_public_introduced.setFloat_title("公区介绍");

        bgy_flaot_scroll = (MyScrollView) findViewById(R.id.bgy_flaot_scroll);
        bgy_tags_ll = (LinearLayout) findViewById(R.id.bgy_tags_ll);
        bgy_hotel_name_tv = (TextView) findViewById(R.id.bgy_hotel_name_tv);
        bgy_360_iv = (ImageView) findViewById(R.id.bgy_360_iv);
        layoutActionBar = (RelativeLayout) findViewById(R.id.layoutActionBar);
        StatusUtils.setMarginstopBarHeight(layoutActionBar, this);
        float_onecharacter = (TextView) findViewById(R.id.float_onecharacter);
        bgy_collection_ll = (LinearLayout) findViewById(R.id.bgy_collection_ll);
        bgy_collection_sign_iv = (ImageView) findViewById(R.id.bgy_collection_sign_iv);
        bgy_collection_sign_tv = (TextView) findViewById(R.id.bgy_collection_sign_tv);
        setBgyCycleImagesGroupStlye();
    }

    /**
     * A hotelId extra wins. Otherwise a serialized list entry supplies both the id and a
     * one-picture preview, with name and tagline, shown until the detail arrives. If neither is
     * present, hotelId stays null and the query is still sent.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        hotelId = intent.getStringExtra("hotelId");
        if (TextUtil.isEmpty(hotelId)) {
            bgyListEntity = (BgyListEntity) intent.getSerializableExtra("bgyListEntity");
            if (bgyListEntity != null) {
                hotelId = bgyListEntity.getHotelId();
                Promotions bgyCycleImagesEntity = new Promotions();
                bgyCycleImagesEntity.picUrl = bgyListEntity.getPicUrl();
                lists.add(bgyCycleImagesEntity);
                // The placeholder carousel holds exactly the one list-entry picture.
                bgyCycleImagesGroup.setData(lists, 220);
                float_name.setText(bgyListEntity.getHotelName());
                float_onecharacter.setText(bgyListEntity.getOnecharacter());
                // lists is cleared right after the placeholder image is handed to the carousel.
                // createDefaultList refills this same list with the detail pictures, so they are not
                // added after the placeholder.
                lists.clear();
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Repeats the getIntentData logic on a reused instance; hotelId is overwritten even when
        // the new intent lacks it, so it can become null.
        hotelId = intent.getStringExtra("hotelId");
        if (TextUtil.isEmpty(hotelId)) {
            bgyListEntity = (BgyListEntity) intent.getSerializableExtra("bgyListEntity");
            if (bgyListEntity != null) {
                hotelId = bgyListEntity.getHotelId();
                Promotions bgyCycleImagesEntity = new Promotions();
                bgyCycleImagesEntity.picUrl = bgyListEntity.getPicUrl();
                lists.add(bgyCycleImagesEntity);
                bgyCycleImagesGroup.setData(lists, 220);
                float_name.setText(bgyListEntity.getHotelName());
                float_onecharacter.setText(bgyListEntity.getOnecharacter());
                lists.clear();
            }
        }
        // The screen is reused for another apartment, so its detail is queried again.
        initPresenter();
    }

    private void initDialog() {
        if (this.dialog == null) {
            this.dialog = CommonFunction.ShowProgressDialog(context);
        }
    }

    /**
     * Creates fresh presenters on each call, so onNewIntent replaces the old ones. With a null
     * hotelId, org.json put drops the key, and the request carries no id.
     */
    private void initPresenter() {
        presenter = new BgyFloatDetailPresenter(this, dialog, this);
        bgyCollectionPresenter = new BgyCollectionPresenter(this, dialog, this);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("hotelId", hotelId);
            presenter.queryFloatDetail(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    private void setBgyCycleImagesGroupStlye() {
        bgyCycleImagesGroup.setStyle(JazzyViewPager.TransitionEffect.Standard);
    }

    private void initListener() {
        tv_address_details.setOnClickListener(this);
        bgyFloatRoomView.setOnCheckFloatListener(this);
        hotel_detail_back_ll.setOnClickListener(this);
        bgy_flaot_scroll.setScrollViewListener(this);
        bgyMapView.setListener(this);
        bgy_360_iv.setOnClickListener(this);
        bgyCycleImagesGroup.setOnItemClickListener(this);
        bgy_collection_ll.setOnClickListener(this);
        bgy_look_float_hotel_btn.setOnClickListener(this);
        // The listener removes itself on its first call, so imageHeight is measured once and not
        // on every later layout pass.
        layoutActionBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                layoutActionBar.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                imageHeight = layoutActionBar.getHeight();
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        bgyMapView.onDestory();
    }

    /**
     * stopTask runs first so repeated onStart calls never stack executors. The timer waits 5
     * seconds, then advances every 5 seconds, and the direct scrollToNext call moves the carousel
     * once right away.
     */
    private void startTask() {
        stopTask();
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 5, 5, TimeUnit.SECONDS);
        if (bgyCycleImagesGroup != null) {
            bgyCycleImagesGroup.scrollToNext();
        }
    }

    /**
     * shutdown stops further runs; nulling the field marks the timer as stopped, and
     * removeHandleMessage clears the carousel's own queued messages.
     */
    private void stopTask() {
        if (scheduledExecutorService != null) {
            scheduledExecutorService.shutdown();
            scheduledExecutorService = null;
        }
        if (bgyCycleImagesGroup != null) {
            bgyCycleImagesGroup.removeHandleMessage();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        bgyMapView.onPause();
    }


    /**
     * With null pictures it returns before clearing anything, so the carousel is then given
     * whatever lists already holds. Otherwise, for example, three URLs give three carousel entries
     * and three HotelImage objects, with index 0 in each pointing to the first URL.
     */
    private void createDefaultList(BgyFloatDetailResponse response) {

        if (response == null || response.detail == null || response.detail.pictures == null) {
            return;
        }
        hotelImages.clear();
        lists.clear();
        for (int i = 0; i < response.detail.pictures.size(); i++) {
            Promotions bgyCycleImagesEntity = new Promotions();
            bgyCycleImagesEntity.picUrl = response.detail.pictures.get(i);
            lists.add(bgyCycleImagesEntity);
            HotelImage image = new HotelImage();
            image.ImageURL = response.detail.pictures.get(i);
            hotelImages.add(image);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        bgyMapView.onRusume();
    }

    @Subscribe
    public void onEvent(String msg) {
        HZLog.e("tag", "dismiss");
        if (msg.equals("LoginDismiss")) {
            bgy_flaot_scroll.scrollTo(0, 0);
            StatusUtils.setStatusTextColor(true, this);
            StatusUtils.setStatusBar(this, false, false);
        }
    }

    @Override
    public void onCheckFloat(BgyFloatRoomTypeEntity entity) {
        gotoBgyFloatRoomDetailActivity(entity);
    }

    @Override
    public void onClick(View view) {
        // Favourite and viewing clicks pass their own view id on to gotoLoginFragment, so the
        // login callback knows which action to resume.
        if (view.getId() == R.id.hotel_detail_back_ll) {
            finish();
        } else if (view.getId() == R.id.bgy_360_iv) {
            // Before a detail loads, shareData still has none of the fields that onGetFloatDetail
            // sets.
            ShareManager.showShare(this, shareData);
        } else if (view.getId() == R.id.bgy_collection_ll) {
            gotoLoginFragment(R.id.bgy_collection_ll);
        } else if (view.getId() == R.id.tv_address_details) {
            // Coordinates are added only once a detail has loaded; before that the map screen
            // opens without extras.
            Intent intent = new Intent(this, BgyMapActivity.class);
            if (bgyFloatRoomDetail != null) {
                intent.putExtra("latitude", bgyFloatRoomDetail.latitude);
                intent.putExtra("longitude", bgyFloatRoomDetail.longitude);
            }
            startActivityForResult(intent, 0);
            overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
        } else if (view.getId() == R.id.bgy_look_float_hotel_btn) {
            gotoLoginFragment(R.id.bgy_look_float_hotel_btn);
        }
    }

    /**
     * action is a clicked view id. A missing guest or member opens the login dialog, and its
     * success callback performs the action; a failed login does nothing. A logged-in user gets the
     * action directly. Any exception is printed and swallowed.
     */
    public  void gotoLoginFragment(int action) {
        try {
            GusetInfo gusetInfo = GusetInfo.getInstance();
            if (gusetInfo == null || gusetInfo.member == null) {
                BgyLoginFragment.getInstance(new OnLoginListener() {
                    @Override
                    public void onSuccess() {
                        if (action == R.id.bgy_collection_ll) {
                            collectionAction();
                        } else if (action == R.id.bgy_look_float_hotel_btn) {
                            Intent intent = new Intent(BgyFloatDetailActivity.this, BgyLookRoomActivity.class);
                            if (bgyFloatRoomDetail != null) {
                                intent.putExtra("bgyFloatRoomDetail", bgyFloatRoomDetail);
                            }
                            startActivity(intent);
                        }
                        // Posted only after a login made through this dialog, never in the
                        // already-logged-in branch.
                        EventBus.getDefault().post(new LoginEventData());
                    }

                    @Override
                    public void onFailed() {

                    }
                }, null).show(getSupportFragmentManager(), null);
            } else {
                if (action == R.id.bgy_collection_ll) {
                    collectionAction();
                } else if (action == R.id.bgy_look_float_hotel_btn) {
                    Intent intent = new Intent(BgyFloatDetailActivity.this, BgyLookRoomActivity.class);
                    if (bgyFloatRoomDetail != null) {
                        intent.putExtra("bgyFloatRoomDetail", bgyFloatRoomDetail);
                    }
                    startActivity(intent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void collectionAction() {
        // The request body is {"bizType":"hotel","bizId":hotelId}.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("bizType", "hotel");
            jsonObject.put("bizId", hotelId);
            // isCollection picks cancel or add. The flag itself changes when onCollection reports
            // the result or a detail loads.
            if (isCollection) {
                bgyCollectionPresenter.cacelCollection(jsonObject);
            } else {
                bgyCollectionPresenter.collection(jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onGetFloatDetail(BgyFloatDetailResponse response) {
        if (response == null || response.detail == null) {
            ToastUtil.show(this, "查询失败");
            return;
        }
        bgyFloatRoomDetail = response.detail;
        HashMap<String, String> umengParems = new HashMap<>();
        umengParems.put("门店名称", bgyFloatRoomDetail.hotelName);
        // Only the first picture becomes the share image, and only when at least one exists.
        if (bgyFloatRoomDetail.pictures != null && bgyFloatRoomDetail.pictures.size() > 0) {
            shareData.setShareImgPath(bgyFloatRoomDetail.pictures.get(0));
        }
        shareData.setShareTitle(bgyFloatRoomDetail.hotelName);
        shareData.setShareText(bgyFloatRoomDetail.breafIntroduction);
        // The base URL comes from the cached "url" value, with the shown default, followed by the
        // page path, hotelId and the current city's areaId. Without a city the URL is left
        // unchanged.
        if (BgyApplication.getInstance().getCityAirport() != null) {
            String url = CacheManager.getStringValue("url", "https://mall.example") + "/h5/storeDetails.jsp?hotelId=" + hotelId + "&cityid=" + BgyApplication.getInstance().getCityAirport().areaId;
            shareData.setShareUrl(url);
        }
        bgyFloatRoomView.setData(response.detail.roomTypes);
        // The steward section hides only when both the description and the phone are empty; its
        // texts are set either way.
        if (TextUtil.isEmpty(bgyFloatRoomDetail.stewardDesc) && TextUtil.isEmpty(bgyFloatRoomDetail.stewardTel)) {
            bgy_buter_introduced.setVisibility(View.GONE);
        } else {
            bgy_buter_introduced.setVisibility(View.VISIBLE);
        }
        bgy_buter_introduced.setFloatTig(bgyFloatRoomDetail.stewardDesc);
        bgy_buter_introduced.setFloat_contact(true, bgyFloatRoomDetail.stewardTel);

        // Hidden only when the description is empty and the picture list is null; an empty
        // non-null list keeps it visible but sets no images, because the next check needs at least
        // one picture.
        if (TextUtil.isEmpty(bgyFloatRoomDetail.publicZoneDesc) && bgyFloatRoomDetail.publicZonePics == null) {
            bgy_public_introduced.setVisibility(View.GONE);
        } else {
            bgy_public_introduced.setVisibility(View.VISIBLE);
        }
        if (bgyFloatRoomDetail.publicZonePics != null && bgyFloatRoomDetail.publicZonePics.size() > 0) {
            bgy_public_introduced.setRound_iv(bgyFloatRoomDetail.publicZonePics);
        }
        bgy_public_introduced.setFloatTig(bgyFloatRoomDetail.publicZoneDesc);

        // Must run before setData so that the carousel receives the detail pictures rather than
        // the placeholder.
        createDefaultList(response);
        bgyCycleImagesGroup.setData(lists, 270);
        bgyFacilityView.setData(response.detail.hotelParts);
        bgyMapView.moveToPosition(new LatLng(bgyFloatRoomDetail.latitude, bgyFloatRoomDetail.longitude));
        bgyMapView.setAddressStr(bgyFloatRoomDetail.address);
        // Appending "" turns a null address into the text "null" instead of passing null to the
        // view.
        tv_address_details.setText(bgyFloatRoomDetail.address + "");
        bgyMapView.setPhoneStr(bgyFloatRoomDetail.telNo);
        float_name.setText(bgyFloatRoomDetail.hotelName);
        // The brief introduction doubles as the share text set above; here its view shows only
        // when it is non-empty.
        if (!TextUtil.isEmpty(bgyFloatRoomDetail.breafIntroduction)) {
            bgyRoomTipsView.setVisibility(View.VISIBLE);
            bgyRoomTipsView.setFloatTig(bgyFloatRoomDetail.breafIntroduction);
        } else {
            bgyRoomTipsView.setVisibility(View.GONE);
        }
        float_onecharacter.setText(bgyFloatRoomDetail.onecharacter);
        setFacilitiesData(bgyFloatRoomDetail.tags);
        // isCollection follows collectedBoo of the loaded detail.
        isCollection = bgyFloatRoomDetail.collectedBoo;
        setCollectionSign();

    }

    @Override
    public void onStart() {
        super.onStart();
        startTask();
    }

    @Override
    public void onStop() {
        super.onStop();
        stopTask();
    }


    @Override
    public void onScrollChanged(int x, int y, int oldx, int oldy, int oldh) {
        int floatTop = getLayoutTopY(float_name);
        if (oldh == 0 || oldh == y) {
            return;
        }
        // The hex strings parse to 0, 173 and 169; all three branches use this same color and
        // differ only in alpha (0, scaled, 255) and in the status-bar calls.
        if (y <= 0) {
            //透明
            layoutActionBar.setBackgroundColor(Color.argb(00, Integer.parseInt("00", 16), Integer.parseInt("AD", 16), Integer.parseInt("A9", 16)));
            StatusUtils.setStatusBar(this, false, true);
        } else if (y > 0 && y <= imageHeight) {
            float scale = (float) y / imageHeight;
            float alpha = (255 * scale);
            layoutActionBar.setBackgroundColor(Color.argb((int) alpha, Integer.parseInt("00", 16), Integer.parseInt("AD", 16), Integer.parseInt("A9", 16)));
            StatusUtils.setStatusBarWithAlpha(this, true, false, (int) alpha);
        } else {
            layoutActionBar.setBackgroundColor(Color.argb(255, Integer.parseInt("00", 16), Integer.parseInt("AD", 16), Integer.parseInt("A9", 16)));
            StatusUtils.setStatusBar(this, true, false);
        }

        // 570 is a fixed window y threshold for the store name view. Above it, an empty title gets
        // the hotel name. Below it, a title longer than one character is cleared.
        if (floatTop < 570 && bgy_hotel_name_tv.getText().toString().length() < 1) {
            if (bgyFloatRoomDetail != null) {
                bgy_hotel_name_tv.setText(bgyFloatRoomDetail.hotelName);
            }
        } else if (floatTop > 570 && bgy_hotel_name_tv.getText().toString().length() > 1) {
            bgy_hotel_name_tv.setText("");
        }
    }

    /**
     * Returns the view's top edge in window coordinates, index 1 of the pair that
     * getLocationInWindow fills.
     */
    public int getLayoutTopY(View btn){
        int btnOnWindowLoc[] = new int[2];
        btn.getLocationInWindow(btnOnWindowLoc);
        return btnOnWindowLoc[1];
    }

    /**
     * Runs on the executor's thread every 5 seconds while the screen is started.
     */
    private class ScrollTask implements Runnable {

        @Override
        public void run() {
            bgyCycleImagesGroup.scrollToNext();
        }
    }

    private void gotoBgyFloatRoomDetailActivity(BgyFloatRoomTypeEntity entity) {
        // A null room type is ignored, so no detail screen opens.
        if (entity == null) {
            return;
        }
        Intent intent = new Intent(this, BgyFloatRoomDetailActivity.class);
        intent.putExtra("BgyFloatRoomTypeEntity", entity);
        startActivityForResult(intent, 0);
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }


    /**
     * 门店标签数据
     *
     * @param list 后台递过来的tags数组
     */
    public void setFacilitiesData(List<String> list) {
        if (list == null) {
            return;
        }
        bgy_tags_ll.removeAllViews();
        int count = list.size() > 4 ? 4 : list.size();
        for (int i = 0; i < count; i++) {
            View v = getLayoutInflater().inflate(R.layout.bgy_float_blue_tags, null);
            TextView tv = (TextView) v.findViewById(R.id.bgy_tag_tv);
            tv.setText(list.get(i));
            bgy_tags_ll.addView(v);
        }
    }

    @Override
    public void onMapViewClick() {
        Intent intent = new Intent(this, BgyMapActivity.class);
        if (bgyFloatRoomDetail != null) {
            intent.putExtra("latitude", bgyFloatRoomDetail.latitude);
            intent.putExtra("longitude", bgyFloatRoomDetail.longitude);
        }
        startActivityForResult(intent, 0);
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }

    @Override
    public void onItemClick(ICycleImage currentView, int position) {
        if (hotelImages != null && hotelImages.size() > 0) {
            Intent intent = new Intent(this, HotelDetailViewPhotosActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("imglist", (Serializable) hotelImages);
            bundle.putInt("imgNumber", position + 1);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    public void onPageScrolledOver(ICycleImage currentView, int position) {

    }


    /**
     * Switches icon, label, text color and background together between the favourited look and the
     * plain look.
     */
    private void setCollectionSign() {
        if (isCollection) {
            bgy_collection_sign_iv.setImageResource(R.mipmap.two_collection);
            bgy_collection_sign_tv.setText("已收藏");
            bgy_collection_sign_tv.setTextColor(getResources().getColor(R.color.color_666666));
            bgy_collection_ll.setBackgroundResource(R.drawable.bgy_sign_not_check_bg);
        } else {
            bgy_collection_sign_tv.setTextColor(getResources().getColor(R.color.color_9b9b9b));
            bgy_collection_sign_iv.setImageResource(R.mipmap.two_collection_pre);
            bgy_collection_sign_tv.setText("收藏");
            bgy_collection_ll.setBackgroundResource(R.drawable.bgy_sign_bg);
        }

    }

    @Override
    public void onCollection(boolean loading, int action) {
       if (action == BgyCollectionPresenter.COLLECTION_THIS) {
           isCollection = true;
       } else  if (action == BgyCollectionPresenter.CACEL_COLLECTION_THIS) {
           isCollection = false;
       }
        setCollectionSign();
    }
}
