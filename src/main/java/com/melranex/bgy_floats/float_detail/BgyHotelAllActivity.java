/*
 * Shows the detail page for one room. The launching intent supplies a room id, and sometimes a
 * list entity; the id is sent to BgyGetDecentralRoomDetailPresenter, and onGetFloatRoomDetail
 * fills the sections through setData. The roomId field is the shared key: choosing a room from the
 * recommended list or the rent-situation list overwrites it and calls queryDecentralRoom again, so
 * the same page reloads in place. The view and book buttons need a logged-in guest; if there is
 * none, a login dialog opens and goToType records which page to open after success. Scrolling
 * fades in the action bar and fills its title, onStart and onStop run a five-second carousel
 * timer, and the map view receives the activity's lifecycle calls.
 */
package com.melranex.bgy_floats.float_detail;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps2d.model.LatLng;
import com.melranex.GlobalParamEntity;
import com.melranex.R;
import com.melranex.bgy_comm.AbstractBaseActivity;
import com.melranex.bgy_comm.CacheManager;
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
import com.melranex.bgy_floats.bgy_float_view.BaseInfrastructureView;
import com.melranex.bgy_floats.bgy_float_view.BgyHouseKeeperView;
import com.melranex.bgy_floats.bgy_float_view.BgyMapView;
import com.melranex.bgy_floats.bgy_float_view.BgyRoomDataView;
import com.melranex.bgy_floats.bgy_float_view.BgyRoomSizesView;
import com.melranex.bgy_floats.bgy_float_view.CVHotelFacilitiesView;
import com.melranex.bgy_floats.bgy_float_view.CommProblemView;
import com.melranex.bgy_floats.entity.BgyHotelDetailEntity;
import com.melranex.bgy_floats.entity.BgyHotelDetailResponse;
import com.melranex.bgy_floats.entity.BgyRoomEntity;
import com.melranex.bgy_floats.entity.HotelImage;
import com.melranex.bgy_floats.presenter.BgyCollectionPresenter;
import com.melranex.bgy_floats.presenter.BgyGetDecentralRoomDetailPresenter;
import com.melranex.bgy_my.BgyLoginFragment;
import com.melranex.bgy_my.entity.GusetInfo;
import com.melranex.bgy_service.entity.LoginEventData;
import com.melranex.bgy_webview.BgyWebViewActivity;
import com.melranex.share.ShareData;
import com.melranex.share.ShareManager;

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
 * Acts as its own listener for the detail presenter, clicks, scrolling, map taps and collection
 * results, so every callback below reads and writes the same fields.
 */
public class BgyHotelAllActivity extends AbstractBaseActivity implements BgyGetDecentralRoomDetailPresenter.OnGetFloatRoomDetailListener, View.OnClickListener, MyScrollView.ScrollViewListener, BgyMapView.OnMapViewClickListener ,BgyCollectionPresenter.OnCollectionListener {

    private MyScrollView bgy_flaot_scroll;
    private BgyGetDecentralRoomDetailPresenter bgyGetDecentralRoomDetailPresenter;
    private BgyHotelDetailEntity bgyHotelDetailEntity;
    private BgyHouseKeeperView house_keeper;
    private BgyRoomDataView bgy_room_supporting;
    private BgyMapView bgy_map_view;
    private Button bgy_book_float_room_btn, bgy_look_float_room_btn;
    private ShareData shareData = new ShareData();
    private LinearLayout hotel_detail_back_ll;
    /**
     * Which page to open once login succeeds: 1 for booking, 2 for viewing. onClick sets it before
     * the login check and gotoLoginFragment reads it.
     */
    private int goToType;
    private LinearLayout bgy_tags_ll;
    /**
     * Displayed as "¥" followed by the double's default text, e.g. 1280 shows as ¥1280.0. The
     * intent, the loaded entity and the rent-situation list all overwrite it.
     */
    private double startingPrice;
    /**
     * Filled by createDefaultList alongside iCycleImages, with one entry per picture URL.
     */
    private List<HotelImage> hotelImages = new ArrayList<HotelImage>();
    /**
     * Key for every detail query and collection request. A value of 0 from the intent means the id
     * is taken from bgyListEntity instead.
     */
    private int roomId;
    private BgyRoomEntity bgyListEntity;
    private View bgy_room_data_line;
    /**
     * Whether the room is in the user's collection. collectionAction uses it to choose between
     * cancel and add, and setCollectionSign uses it to choose the label.
     */
    private boolean isCollection;
    private BgyCollectionPresenter bgyCollectionPresenter;
    private TextView tv_address_details;
    private TextView tv_cost_detail;
    private BgyRoomDataView bgy_room_desc;
    /**
     * Carousel items, cleared and rebuilt from the picture list on each load.
     */
    private List<ICycleImage> iCycleImages = new ArrayList<>();
    private CycleImagesGroup bgyCycleImagesGroup;
    /**
     * True once the bar has switched to the opaque theme color. It makes the solid-color and
     * status-bar calls run once per crossing instead of on every scroll event.
     */
    private boolean isShowTitleBar;
    private RelativeLayout layoutActionBar;
    private LinearLayout hotel_all_desc;
    private View ll_share;
    private BgyRoomSizesView bgy_roomsizesview;
    private BgyMoreHouseView more_houseview;
    private CommProblemView comm_problemview;
    private TextView bgy_room_no;
    private View bgy_collection_ll;
    private TextView bgy_title_tv;
    private TextView bgy_collection_sign_tv;
    private BaseInfrastructureView bgy_room_baseinfor;

    private TextView bgy_price;
    private TextView bgy_room_money;
    private TextView bgy_hotel_name_tv;
    private CVHotelFacilitiesView bgy_facility_view;

    /**
     * Timer that advances the carousel. startTask creates it and stopTask shuts it down and nulls
     * it, so at most one is alive at a time.
     */
    private ScheduledExecutorService scheduledExecutorService;

    /**
     * Runs on the executor's background thread every five seconds and asks the carousel to move to
     * its next image.
     */
    private class ScrollTask implements Runnable {

        @Override
        public void run() {
            bgyCycleImagesGroup.scrollToNext();
        }
    }


    /**
     * Order matters here. initView must bind the views before getIntentData writes the price and
     * carousel. The map view gets onCreate with the saved state before listeners are attached and
     * before initPresenter sends the first query.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bgy_float_all_activity);
        // Registration lets onEvent receive strings posted on EventBus; onDestroy unregisters.
        EventBus.getDefault().register(this);
        StatusUtils.setStatusTextColor(true, this);
        StatusUtils.setStatusBar(this, false, false);
        initView();
        getIntentData();
        bgy_map_view.onCreate(savedInstanceState);
        initListener();
        initPresenter();
    }

    /**
     * Handles two launch forms. One is a nonzero roomId extra on its own. The other is a missing
     * roomId plus a serialized BgyRoomEntity, whose id, price, picture, name and tags fill the
     * page before the network detail arrives.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        //分散式获取
        roomId = intent.getIntExtra("roomId", 0);
        // The price defaults to 0 when the extra is missing, so "¥0.0" shows until the entity or
        // the response replaces it. The list puts it as a double.
        startingPrice = intent.getDoubleExtra("startingPrice", 0);
        bgy_room_money.setText("¥" + startingPrice);
        // For example, when launched with only bgyListEntity, roomId reads 0 here, so the id comes
        // from the entity and the header shows that entity's single picture.
        if (roomId == 0) {
            bgyListEntity = (BgyRoomEntity) (intent.getSerializableExtra("bgyListEntity"));
            roomId = bgyListEntity.roomId;
            startingPrice = bgyListEntity.startingPrice;
            Promotions promotions = new Promotions();
            promotions.picUrl = bgyListEntity.picUrl;
            iCycleImages.add(promotions);
            bgyCycleImagesGroup.setData(iCycleImages, 270);
            // A suiteFlag of 0 appends the bedroom count, e.g. suite A, type B and 2 bedrooms give
            // "A•B•2居室". Any other value shows only the suite and type names.
            if (bgyListEntity.suiteFlag == 0) {
                bgy_room_no.setText(bgyListEntity.suiteName + "•" + bgyListEntity.roomTypeName + "•" + bgyListEntity.bedRoom + "居室");
            }else {
                bgy_room_no.setText(bgyListEntity.suiteName + "•" + bgyListEntity.roomTypeName);
            }
            setFacilitiesData(bgyListEntity.tags);
            iCycleImages.clear();
        }
    }

    /**
     * Both presenters share the activity's dialog and report back to this activity. The first
     * detail request goes out immediately.
     */
    private void initPresenter() {
        bgyGetDecentralRoomDetailPresenter = new BgyGetDecentralRoomDetailPresenter(context, dialog, this);
        bgyCollectionPresenter = new BgyCollectionPresenter(this, dialog, this);
        queryDecentralRoom();
    }

    /**
     * Sends {"roomId": roomId} to the detail presenter; the reply arrives in onGetFloatRoomDetail.
     * It runs once at start and again whenever a nested list picks another room.
     */
    private void queryDecentralRoom() {
        JSONObject object = new JSONObject();
        try {
            object.put("roomId", roomId);
            bgyGetDecentralRoomDetailPresenter.getDecentralRoomDetail(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds every view by id. comm_problemview binds its own data at once because it does not
     * depend on the room.
     */
    private void initView() {
        ll_share = findViewById(R.id.ll_share);
        bgy_room_baseinfor = (BaseInfrastructureView) findViewById(R.id.bgy_room_baseinfor);
        bgy_room_money = (TextView) findViewById(R.id.bgy_room_money);
        tv_address_details = (TextView) findViewById(R.id.tv_address_details);
        bgy_roomsizesview = (BgyRoomSizesView) findViewById(R.id.bgy_roomsizesview);
        more_houseview = (BgyMoreHouseView) findViewById(R.id.more_houseview);
        comm_problemview = (CommProblemView) findViewById(R.id.comm_problemview);
        comm_problemview.dataBind();
        house_keeper = (BgyHouseKeeperView) findViewById(R.id.house_keeper);
        tv_cost_detail = (TextView) findViewById(R.id.tv_cost_detail);
        bgy_room_desc = (BgyRoomDataView) findViewById(R.id.bgy_room_desc);
        bgy_room_supporting = (BgyRoomDataView) findViewById(R.id.bgy_room_supporting);
        bgy_room_no = (TextView) findViewById(R.id.bgy_room_no);
        bgyCycleImagesGroup = (CycleImagesGroup) findViewById(R.id.bgyCycleImagesGroup);
        layoutActionBar = (RelativeLayout) findViewById(R.id.layoutActionBar);
        bgy_hotel_name_tv = (TextView) findViewById(R.id.bgy_hotel_name_tv);
        bgy_tags_ll = (LinearLayout) findViewById(R.id.bgy_tags_ll);
        bgy_flaot_scroll = (MyScrollView) findViewById(R.id.bgy_flaot_scroll);
        bgy_map_view = (BgyMapView) findViewById(R.id.bgy_map_view);
        bgy_title_tv = (TextView) findViewById(R.id.bgy_title_tv);
        bgy_look_float_room_btn = (Button) findViewById(R.id.bgy_look_float_room_btn);
        bgy_book_float_room_btn = (Button) findViewById(R.id.bgy_book_float_room_btn);
        hotel_detail_back_ll = (LinearLayout) findViewById(R.id.hotel_detail_back_ll);
        bgy_facility_view = (CVHotelFacilitiesView) findViewById(R.id.bgy_facility_view);
        bgy_room_data_line = findViewById(R.id.bgy_room_data_line);
        bgy_collection_ll = findViewById(R.id.bgy_collection_ll);
        bgy_collection_sign_tv = ((TextView) findViewById(R.id.bgy_collection_sign_tv));
        hotel_all_desc = (LinearLayout) findViewById(R.id.hotel_all_desc);
        setBgyCycleImagesGroupStlye();

        //透明栏
        StatusUtils.setMarginstopBarHeight(layoutActionBar, this);

    }


    //广告自定义效果
    private void setBgyCycleImagesGroupStlye() {
        bgyCycleImagesGroup.setStyle(JazzyViewPager.TransitionEffect.Standard);
    }

    /**
     * Every registered click id is handled in onClick, and scrolling is handled in
     * onScrollChanged.
     */
    private void initListener() {
        ll_share.setOnClickListener(this);
        bgy_flaot_scroll.setScrollViewListener(this);
        bgy_look_float_room_btn.setOnClickListener(this);
        bgy_book_float_room_btn.setOnClickListener(this);
        hotel_detail_back_ll.setOnClickListener(this);
        bgy_collection_ll.setOnClickListener(this);
        bgy_map_view.setListener(this);
        tv_cost_detail.setOnClickListener(this);
        tv_address_details.setOnClickListener(this);
    }

    /**
     * Builds the two-column room info grid, the size summary and the share data. It also switches
     * the book button off when the detail reports the room as not under control.
     */
    private void createDefault() {
        List<String> list;
        // 房间信息
        list = new ArrayList<>();
        list.add("户型:" + bgyHotelDetailEntity.houseType);
        list.add("面积:" + bgyHotelDetailEntity.getSquare() + "㎡");
        // The floor line reads like 第5层/共18层 for floor 5 of 18.
        list.add("楼层:" + "第" + bgyHotelDetailEntity.getRoomFloor() + "层" + "/" + "共" + bgyHotelDetailEntity.getTotalFloorNum() + "层");
        list.add("朝向:" + bgyHotelDetailEntity.orientationsName);
        bgy_room_desc.setTitle("房间信息");
        bgy_room_desc.setData(list, 2);

        bgy_roomsizesview.setTv_square(bgyHotelDetailEntity.getSquare() + "㎡");
        bgy_roomsizesview.setTv_rooms(bgyHotelDetailEntity.houseType);
        bgy_roomsizesview.setTv_floor(bgyHotelDetailEntity.getRoomFloor() + "/" + bgyHotelDetailEntity.getTotalFloorNum() + "层");
        bgy_roomsizesview.setTv_direction(bgyHotelDetailEntity.orientationsName);

        new HashMap<String, String>().put("房间名称名称", bgyHotelDetailEntity.getRoomTypeName());
        shareData.setShareTitle(bgyHotelDetailEntity.getRoomTypeName());
        shareData.setShareText(bgyHotelDetailEntity.description);
        // Only the first picture is shared. With no pictures, the share image keeps whatever it
        // held before.
        if (bgyHotelDetailEntity.getPictures() != null && bgyHotelDetailEntity.getPictures().size() > 0) {
            shareData.setShareImgPath(bgyHotelDetailEntity.getPictures().get(0));
        }
        // The base address is read from the cache key "url", with a fallback when nothing is
        // stored. The share link is built from the current roomId, so it follows every reload.
        String baseUrl = CacheManager.getStringValue("url", "https://rooms.example");
        String shareUrl = baseUrl + "/h5/roomResources/roomDetail_Scattered.jsp?roomId=" + roomId + "&type=houseDetail";
        shareData.setShareUrl(shareUrl);
        // When isRoomcontrol() is false, the book button becomes a disabled label on a light
        // background and the view button is hidden.
        if (!bgyHotelDetailEntity.isRoomcontrol()) {
            bgy_book_float_room_btn.setText("房间已出租");
            bgy_book_float_room_btn.setTextColor(getResources().getColor(R.color.color_111111));
            bgy_look_float_room_btn.setVisibility(View.GONE);
            bgy_book_float_room_btn.setBackgroundColor(getResources().getColor(R.color.colorefeeee));
            bgy_book_float_room_btn.setEnabled(false);
        }
    }

    /**
     * The rent-info block stays only when suiteFlag is "1" and roomRentSituation is non-null.
     * Otherwise the block and its divider line are hidden.
     */
    private void createDefault1() {
        if (bgyHotelDetailEntity.suiteFlag == null || !bgyHotelDetailEntity.suiteFlag.equals("1") || bgyHotelDetailEntity.roomRentSituation == null) {
            bgy_room_data_line.setVisibility(View.GONE);
            bgy_room_supporting.setVisibility(View.GONE);
        } else {
            ArrayList<String> arrayList = new ArrayList<>();
            bgy_room_supporting.setTitle("出租信息");
            // Sets a four-column layout with 7 horizontal and 20 vertical spacing.
            bgy_room_supporting.setData(arrayList, 4);
            bgy_room_supporting.setHorizontalSpacing(7);
            bgy_room_supporting.setVerticalSpacing(20);
        }
    }


    @Override
    public void onGetFloatRoomDetail(BgyHotelDetailResponse bgyHotelDetailResponse) {
        // The entity is stored before setData because the click, scroll and booking code all read
        // this field.
        bgyHotelDetailEntity = bgyHotelDetailResponse.detail;
        // Scrolling to the top means a reloaded room is shown from its header.
        bgy_flaot_scroll.scrollTo(0, 0);
        setData(bgyHotelDetailResponse.detail);
        if (bgyHotelDetailResponse.otherRooms != null && bgyHotelDetailResponse.otherRooms.size() > 0) {
            more_houseview.setVisibility(View.VISIBLE);
            more_houseview.setRecommendedItem(bgyHotelDetailResponse.otherRooms);
            // Picking a recommended room replaces roomId and reloads this same activity instead of
            // opening a new one.
            more_houseview.setMoreHouseInterFace(new BgyMoreHouseView.OnItemMoreHouseInterFace() {
                @Override
                public void setOnItemMoreListener(int roomId) {
                    BgyHotelAllActivity.this.roomId = roomId;
                    queryDecentralRoom();
                }
            });
        } else {
            more_houseview.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View view) {
        // Viewing requires a guest instance with both a member and an access token; otherwise the
        // login dialog opens.
        if (view.getId() == R.id.bgy_look_float_room_btn) {
            goToType = 2;
            if(GusetInfo.getInstance()!=null&&GusetInfo.getInstance().member!=null
                    &&GusetInfo.getInstance().access_token!=null){
                gotoBgyLookRoomActivity();
            }else{
                gotoLoginFragment();
            }

        } else if (view.getId() == R.id.bgy_book_float_room_btn) {
            goToType = 1;
            // A room that is not on sale is rejected with a toast before any login check. While
            // the detail has not loaded, this check is skipped.
            if (bgyHotelDetailEntity != null && !bgyHotelDetailEntity.isSalesFlag()) {
                ToastUtil.show(context, "该房间暂未开售");
                return;
            }
            if(GusetInfo.getInstance()!=null&&GusetInfo.getInstance().member!=null
                    &&GusetInfo.getInstance().access_token!=null){
                gotoBgyBookRoomActivity();
            }else{
                gotoLoginFragment();
            }
        } else if (view.getId() == R.id.hotel_detail_back_ll) {
            finish();
        } else if (view.getId() == R.id.bgy_collection_ll) {
            // Collecting checks only for a member, not for the access token.
            gotoLoginFragment1();
        } else if (view.getId() == R.id.tv_cost_detail) {
            // Passes whatever detail entity is currently loaded to the cost page.
            Intent intent = new Intent(this, CostDetailActivity.class);
            intent.putExtra("bgyHotelDetailEntity", bgyHotelDetailEntity);
            startActivity(intent);
        } else if (view.getId() == R.id.ll_share) {
            ShareManager.showShare(context, shareData);
        } else if (view.getId() == R.id.tv_address_details) {
            // The map page opens without coordinates if the detail or its hotel info has not
            // loaded.
            Intent intent = new Intent(this, BgyMapActivity.class);
            if (bgyHotelDetailEntity != null && bgyHotelDetailEntity.getHotelInfo() != null) {
                intent.putExtra("latitude", bgyHotelDetailEntity.getHotelInfo().latitude);
                intent.putExtra("longitude", bgyHotelDetailEntity.getHotelInfo().longitude);
            }
            startActivityForResult(intent, 0);
            overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
        }
    }

    /**
     * Runs collectionAction straight away for a logged-in member. Otherwise it runs it after a
     * successful login and posts LoginEventData for other subscribers. A failed login does
     * nothing.
     */
    public void gotoLoginFragment1() {
        try {
            GusetInfo instance = GusetInfo.getInstance();
            if (instance != null&&instance.member!=null) {
                collectionAction();
            } else {
                BgyLoginFragment.getInstance(new OnLoginListener() {
                    @Override
                    public void onSuccess() {
                        collectionAction();
                        EventBus.getDefault().post(new LoginEventData());
                    }
                    @Override
                    public void onFailed() {

                    }
                }, null).show(getSupportFragmentManager(),null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Toggles the collection. It sends {"bizType": "room", "bizId": roomId} to cancel when the
     * room is already collected and to add otherwise; the result comes back in onCollection.
     */
    private void collectionAction() {
        JSONObject object = new JSONObject();
        try {
            object.put("bizType", "room");
            object.put("bizId", roomId);
            if (isCollection) {
                bgyCollectionPresenter.cacelCollection(object);
            } else {
                bgyCollectionPresenter.collection(object);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * After a successful login, posts LoginEventData and then opens the page chosen by goToType.
     * Any other goToType value, or a failed login, opens nothing.
     */
    public void gotoLoginFragment() {
        try {
            BgyLoginFragment.getInstance(new OnLoginListener() {
                @Override
                public void onSuccess() {
                    EventBus.getDefault().post(new LoginEventData());
                    if (goToType == 1) {
                        gotoBgyBookRoomActivity();
                    } else if (goToType == 2) {
                        gotoBgyLookRoomActivity();
                    }
                }

                @Override
                public void onFailed() {



                }

            }, null).show(getSupportFragmentManager(), null);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes this page after starting the viewing page, so back skips the detail page.
     */
    private void gotoBgyLookRoomActivity() {
        Intent intent = new Intent(BgyHotelAllActivity.this, BgyLookRoomActivity.class);
        intent.putExtra("bgyHotelDetailEntity", bgyHotelDetailEntity);
        startActivityForResult(intent, 0);
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
        finish();
    }

    /**
     * A reserveNativeFlag of 1 opens native booking with the detail entity. A flag of 0 with a
     * loaded detail opens the web booking page for that room id. Any other flag, a null global
     * entity, or a 0 flag before the detail loads leaves the click with no effect.
     */
    private void gotoBgyBookRoomActivity() {
        GlobalParamEntity globalParamEntity = GlobalParamEntity.getInstance();
        // native booking page, otherwise the web booking page
        if (globalParamEntity != null && globalParamEntity.reserveNativeFlag == 1) {
            Intent intent = new Intent(this, BgyBookedRoomActivity.class);
            intent.putExtra("checkRoomDetail", bgyHotelDetailEntity);
            startActivityForResult(intent, 0);
            overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
            finish();

        } else if (globalParamEntity != null && globalParamEntity.reserveNativeFlag == 0 && bgyHotelDetailEntity != null) {
            String baseUrl = CacheManager.getStringValue("url", "https://rooms.example");
            // The web link uses the id stored in the loaded entity, not the roomId field.
            String url = baseUrl + "/h5/booking/sign?roomId=" + bgyHotelDetailEntity.getRoomId();

            Intent intent1 = new Intent(BgyHotelAllActivity.this, BgyWebViewActivity.class);
            intent1.putExtra(BgyWebViewActivity.BGYURL, url);
            startActivityForResult(intent1, 0);
            overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
            finish();
        }
    }

    /**
     * getLocationInWindow fills [x, y], so index 1 is the view's top edge in window coordinates.
     */
    public int getLayoutTopY(View v) {
        int[] location = new int[2];
        v.getLocationInWindow(location);
        return location[1];
    }

    @Override
    public void onScrollChanged(int l, int oldl, int t, int scrollY, int oldt) {
        // Measured before the early return, and compared below against 400 to decide whether the
        // room name has scrolled up under the bar.
        int layoutTopY = getLayoutTopY(bgy_room_no);
        if (oldt == 0 || oldt == t) {
            return;
        }
        // Below 135 the bar fades in. Under 10 it is fully transparent and the status bar settings
        // are restored. From 10 up, alpha is t/135*255*0.8, e.g. t = 67 gives 0.496*204 ≈ 101,
        // while the color channels stay fixed.
        if (t < 135) {
            if (t < 10) {
                layoutActionBar.setBackgroundColor(Color.argb((int) 0,
                        Integer.parseInt("00", 16),
                        Integer.parseInt("AD", 16),
                        Integer.parseInt("A9", 16)));
                StatusUtils.setStatusBar(this, false, true);
            } else {
                float showPercent = t / 135f;
                layoutActionBar.setBackgroundColor(Color.argb((int) (showPercent * 255 * 0.8),
                        Integer.parseInt("00", 16),
                        Integer.parseInt("AD", 16),
                        Integer.parseInt("A9", 16)));
            }
            // Cleared so the theme color is applied again the next time the offset reaches 135.
            isShowTitleBar = false;
        } else {
            // At 135 and above the bar becomes the opaque theme color, with the status bar
            // switched to match, only on the first event past the threshold.
            if (!isShowTitleBar) {
                layoutActionBar.setBackgroundColor(getResources().getColor(R.color.colorTheme));
                StatusUtils.setStatusBar(this, true, false);
                isShowTitleBar = true;
            }
        }
        // When the room name rises above window y 400 and the title is empty, the title shows
        // suite and type, plus the room name when suiteFlag is "1". When the room name drops back
        // below 400, the title is cleared. The length checks make each change happen once per
        // crossing, and exactly 400 changes nothing.
        if (layoutTopY < 400 && bgy_hotel_name_tv.getText().toString().length() < 1) {
            if (bgyHotelDetailEntity != null) {
                if ("1".equals(bgyHotelDetailEntity.suiteFlag)) {
                    bgy_hotel_name_tv.setText(bgyHotelDetailEntity.getSuiteName() + "•" + bgyHotelDetailEntity.getRoomTypeName() + "•" + bgyHotelDetailEntity.roomName);
                } else {
                    bgy_hotel_name_tv.setText(bgyHotelDetailEntity.getSuiteName() + "•" + bgyHotelDetailEntity.getRoomTypeName());
                }
            }
        } else if (layoutTopY > 400 && bgy_hotel_name_tv.getText().toString().length() > 1) {
            bgy_hotel_name_tv.setText("");
        }
    }


    /**
     * Calls stopTask first so a restart never leaves two timers running. The carousel advances at
     * once, then every five seconds starting five seconds later.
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
     * shutdown stops further ticks from being scheduled. removeHandleMessage clears the carousel's
     * own pending messages.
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

    /**
     * The carousel runs only while the activity is visible, between onStart and onStop.
     */
    @Override
    protected void onStart() {
        super.onStart();
        startTask();
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopTask();
    }

    /**
     * Clears both lists, then adds one carousel item and one HotelImage per picture URL, in order.
     * A null picture list leaves both lists empty.
     */
    private void createDefaultList(BgyHotelDetailEntity bgyHotelDetailEntity) {
        hotelImages.clear();
        iCycleImages.clear();
        if (bgyHotelDetailEntity.getPictures() != null) {
            for (int i = 0; i < bgyHotelDetailEntity.getPictures().size(); i++) {
                Promotions promotions = new Promotions();
                promotions.picUrl = bgyHotelDetailEntity.getPictures().get(i);
                iCycleImages.add(promotions);

                HotelImage image = new HotelImage();
                image.ImageURL = bgyHotelDetailEntity.getPictures().get(i);
                hotelImages.add(image);
            }
        }
    }

    /**
     * Fills the page in this order: images, steward, carousel, room name, info grid and share
     * data, tags, price, rent list, rent block, map, description, facilities, collection label.
     * getHotelInfo() is read here for the steward and the map coordinates.
     */
    private void setData(BgyHotelDetailEntity bgyHotelDetailEntity) {
        createDefaultList(bgyHotelDetailEntity);
        // 管家
        house_keeper.setKeeper_name_tv(bgyHotelDetailEntity.getHotelInfo().stewardName);
        house_keeper.setTv_content(bgyHotelDetailEntity.getHotelInfo().stewardDesc);
        house_keeper.setFloat_contact(bgyHotelDetailEntity.getHotelInfo().telNo);
        bgyCycleImagesGroup.setData(iCycleImages, 270);
        //房间号
        if(bgyHotelDetailEntity.suiteFlag !=null && bgyHotelDetailEntity.suiteFlag.equals("1")){
            bgy_room_no.setText(bgyHotelDetailEntity.getSuiteName() + "•" + bgyHotelDetailEntity.getRoomTypeName() + "•" + bgyHotelDetailEntity.roomName);
        }else{
            bgy_room_no.setText(bgyHotelDetailEntity.getSuiteName() + "•" + bgyHotelDetailEntity.getRoomTypeName());
        }

        createDefault();
        //标签
        setFacilitiesData(bgyHotelDetailEntity.getTags());
        //起始价格
        startingPrice = bgyHotelDetailEntity.getStartingPrice();
        bgy_room_money.setText("¥" + startingPrice);

        //出租信息
        if (bgyHotelDetailEntity.roomRentSituation != null && bgyHotelDetailEntity.roomRentSituation.size() > 0) {
            bgy_room_baseinfor.setRecommendedItem(bgyHotelDetailEntity.roomRentSituation);
            bgy_room_baseinfor.setOnItemClickLookRoom(new BaseInfrastructureView.OnItemClickLookRoom() {
                @Override
                public void onLookRoom(int roomId, double startingPrice) {
                    BgyHotelAllActivity.this.startingPrice = startingPrice;
                    BgyHotelAllActivity.this.roomId = roomId;
                    bgy_room_money.setText("¥" + BgyHotelAllActivity.this.startingPrice);
                    queryDecentralRoom();
                }
            });
        } else {
            bgy_room_baseinfor.setVisibility(View.GONE);
        }
        createDefault1();

        //地图位置，经度，维度，酒店电话。酒店简介
        bgy_map_view.moveToPosition(new LatLng(bgyHotelDetailEntity.getHotelInfo().latitude, bgyHotelDetailEntity.getHotelInfo().longitude));
        bgy_map_view.setAddressStr(bgyHotelDetailEntity.getAddress());
        // Concatenating with "" shows a null address as the text "null" instead of failing.
        tv_address_details.setText(bgyHotelDetailEntity.getAddress() + "");
        bgy_map_view.setPhoneStr(bgyHotelDetailEntity.getHotelInfo().telNo);
        // This only makes the block visible. With an empty description, the block keeps the
        // visibility it already had.
        if (!TextUtil.isEmpty(bgyHotelDetailEntity.description)) {
            hotel_all_desc.setVisibility(View.VISIBLE);
            bgy_title_tv.setText(bgyHotelDetailEntity.description);
        }

        bgy_facility_view.setData(bgyHotelDetailEntity.roomParts);

        // The flag follows the loaded room's collected state. setCollectionSign then redraws the label from
        // the flag.
        isCollection = bgyHotelDetailEntity.isCollectedBoo();
        setCollectionSign();
    }

    /**
     * Shows at most the first four tags, one inflated tag view each; e.g. 6 tags give 4 views and
     * 3 tags give 3. A null list keeps the current tags, and an empty list clears them.
     */
    public void setFacilitiesData(List<String> lists) {
        if (lists == null) {
            return;
        }
        bgy_tags_ll.removeAllViews();
        int count = 4;
        if (lists.size() <= 4) {
            count = lists.size();
        }
        for (int i = 0; i < count; i++) {
            View view = getLayoutInflater().inflate(R.layout.bgy_float_blue_tags, null);
            TextView textView = (TextView) view.findViewById(R.id.bgy_tag_tv);
            textView.setText(lists.get(i));
            bgy_tags_ll.addView(view);
        }
    }


    /**
     * The map view needs the activity's pause, resume and destroy calls forwarded.
     */
    @Override
    protected void onPause() {
        super.onPause();
        bgy_map_view.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        bgy_map_view.onRusume();
    }

    @Override
    protected void onDestroy() {
        // Unregistering here pairs with the registration in onCreate, so EventBus stops delivering
        // strings once the activity is destroyed.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        bgy_map_view.onDestory();
    }

    /**
     * Receives every String posted on EventBus, including the "collection" posted by onCollection,
     * which falls through untouched. "LoginDismiss" scrolls to the top and reapplies the status
     * bar settings from onCreate.
     */
    @Subscribe
    public void onEvent(String event) {
        HZLog.e("tag", "dismiss");
        if (event.equals("LoginDismiss")) {
            bgy_flaot_scroll.scrollTo(0, 0);
            StatusUtils.setStatusTextColor(true, this);
            StatusUtils.setStatusBar(this, false, false);
        }
    }

    /**
     * Same target as the address text: the map page, with coordinates only once the detail and its
     * hotel info have loaded.
     */
    @Override
    public void onMapViewClick() {
        Intent intent = new Intent(this, BgyMapActivity.class);
        if (bgyHotelDetailEntity != null && bgyHotelDetailEntity.getHotelInfo() != null) {
            intent.putExtra("latitude", bgyHotelDetailEntity.getHotelInfo().latitude);
            intent.putExtra("longitude", bgyHotelDetailEntity.getHotelInfo().longitude);
        }
        startActivityForResult(intent, 0);
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }

    /**
     * COLLECTION_THIS sets the flag and CACEL_COLLECTION_THIS clears it; any other type leaves it
     * as it was. The method then posts "collection" for other screens and redraws the label.
     */
    @Override
    public void onCollection(boolean isSuccess, int type) {
        if (type == BgyCollectionPresenter.COLLECTION_THIS) {
            isCollection = true;
        } else if (type == BgyCollectionPresenter.CACEL_COLLECTION_THIS) {
            isCollection = false;
        }
        EventBus.getDefault().post("collection");
        setCollectionSign();
    }

    /**
     * When collected, shows "已收藏" with the two_collection icon in grey. Otherwise shows "收藏" with
     * the two_collection_pre icon in black.
     */
    private void setCollectionSign() {
        if (isCollection) {
            bgy_collection_sign_tv.setText("已收藏");
            Drawable drawable = getResources().getDrawable(R.mipmap.two_collection);
            bgy_collection_sign_tv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            bgy_collection_sign_tv.setTextColor(getResources().getColor(R.color.color_666666));
        } else {
            bgy_collection_sign_tv.setTextColor(getResources().getColor(R.color.black));
            Drawable drawable = getResources().getDrawable(R.mipmap.two_collection_pre);
            bgy_collection_sign_tv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            bgy_collection_sign_tv.setText("收藏");
        }
    }
}
