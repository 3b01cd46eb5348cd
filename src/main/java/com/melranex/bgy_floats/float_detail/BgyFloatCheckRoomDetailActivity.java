/*
 * Shows the details of one room, identified by the "roomId" Intent extra, and lets the user book
 * it, view it, save it to their collection, share it or open its map. onCreate builds the views
 * and sends the detail query. The presenter answers through OnGetCheckRoom, which fills the screen
 * and stores the result in bgyFloatRoomDetail; the click handlers later read that field. Booking
 * and viewing need a logged-in guest, otherwise a login dialog opens and goToType tells its
 * success callback which action to resume. The carousel auto-advance executor lives from onStart
 * to onStop, and scroll events fade the title bar in and out.
 */
package com.melranex.bgy_floats.float_detail;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps2d.model.LatLng;
import com.melranex.GlobalParamEntity;
import com.melranex.R;
import com.melranex.bgy_comm.AbstractBaseActivity;
import com.melranex.bgy_comm.ActivityJumpUtils;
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
import com.melranex.bgy_floats.bgy_float_view.BgyMapView;
import com.melranex.bgy_floats.bgy_float_view.BgyRoomSizesView;
import com.melranex.bgy_floats.bgy_float_view.BgyRoomTipsView;
import com.melranex.bgy_floats.bgy_float_view.CVHotelFacilitiesView;
import com.melranex.bgy_floats.entity.BgyCheckRoomDetail;
import com.melranex.bgy_floats.entity.BgyCheckRoomDetailResponse;
import com.melranex.bgy_floats.presenter.BgyCollectionPresenter;
import com.melranex.bgy_floats.presenter.BgyFloatCheckRoomDetailPresenter;
import com.melranex.bgy_my.BgyLoginFragment;
import com.melranex.bgy_my.entity.GusetInfo;
import com.melranex.bgy_service.entity.LoginEventData;
import com.melranex.bgy_webview.BgyWebViewActivity;
import com.melranex.share.ShareData;
import com.melranex.share.ShareManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the click, presenter, map and scroll callback interfaces, so the presenters and
 * custom views report their results straight back to this activity.
 */
public class BgyFloatCheckRoomDetailActivity extends AbstractBaseActivity implements
        View.OnClickListener, BgyFloatCheckRoomDetailPresenter.OnGetCheckRoomListener, BgyMapView.OnMapViewClickListener, MyScrollView.ScrollViewListener, BgyCollectionPresenter.OnCollectionListener {
    private CycleImagesGroup bgyCycleImagesGroup;
    private Button bgy_book_float_room_btn;
    private Button bgy_look_float_room_btn;
    private BgyMapView bgy_map_view;
    private LinearLayout bgy_tags_ll;
    private TextView bgy_room_no;
    private TextView bgy_room_desc;
    private BgyFloatCheckRoomDetailPresenter bgyFloatCheckRoomDetailPresenter;
    /**
     * Read from the Intent, defaulting to 0 when the extra is absent. It is sent as "roomId" in
     * the detail query, as "bizId" in collection requests and inside the share URL.
     */
    private int roomTypeId;
    /**
     * Carousel items, rebuilt from the picture URLs on each detail response.
     */
    private List<ICycleImage> lists = new ArrayList<>();
    private LinearLayout hotel_detail_back_ll;
    private BgyRoomSizesView bgyRoomSizesView;
    private TextView bgy_room_rent;
    private MyScrollView bgy_flaot_scroll;
    private TextView bgy_hotel_name_tv;
    private RelativeLayout layoutActionBar;
    /**
     * Remembers that the title bar already has its solid theme color, so onScrollChanged sets it
     * once and not on every scroll event past the threshold.
     */
    private boolean isShowTitleBar;
    private BgyRoomTipsView room_introduce;
    private BgyRoomTipsView butle_introduce;
    private CVHotelFacilitiesView bgy_facility_view;
    /**
     * Null until the first non-null OnGetCheckRoom response, so intents started before then carry
     * a null detail.
     */
    private BgyCheckRoomDetail bgyFloatRoomDetail;
    /**
     * 1 means book and 2 means view. It is kept across the login dialog so that its onSuccess
     * resumes the action the user first tapped.
     */
    private int goToType;
    private TextView tv_cost_detail;
    private View ll_room_share;
    private TextView tv_address_details;
    /**
     * Filled in OnGetCheckRoom; sharing before the detail arrives shares this instance with
     * nothing set.
     */
    private ShareData shareData = new ShareData();
    private TextView float_onecharacter;
    /**
     * Created anew on each onStart and set to null by stopTask.
     */
    private ScheduledExecutorService scheduledExecutorService;
    private BgyCollectionPresenter bgyCollectionPresenter;
    private ImageView bgy_collection_sign_iv;
    private TextView bgy_collection_sign_tv;
    private LinearLayout bgy_collection_ll;
    /**
     * Starts from the response's collected flag, then follows onCollection results.
     */
    private boolean isCollection;
    private View hotel_panoramic_ll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bgy_float_check_room_detail_activity);
        // Paired with the unregister in onDestroy; this lets onEvent receive posted Strings.
        EventBus.getDefault().register(this);
        StatusUtils.setStatusTextColor(true, this);
        StatusUtils.setStatusBar(this, false, false); //修改statusbar文字颜色为暗色。
        // Order matters: the dialog must exist before initPresenter hands it to both presenters,
        // initView must assign bgy_map_view before its onCreate, and getIntentData must set
        // roomTypeId before initPresenter sends the query.
        initDialog();
        initView();
        // Forwards the activity lifecycle to the map view, which needs the saved state to restore
        // itself.
        bgy_map_view.onCreate(savedInstanceState);
        getIntentData();
        initListener();
        initPresenter();
    }

    /**
     * Both presenters share the progress dialog and report back to this activity. Only the detail
     * query is sent here, and its result arrives later in OnGetCheckRoom.
     */
    private void initPresenter() {
        bgyFloatCheckRoomDetailPresenter = new BgyFloatCheckRoomDetailPresenter(this, dialog, this);
        JSONObject jb = new JSONObject();

        bgyCollectionPresenter = new BgyCollectionPresenter(this, dialog, this);
        // If building the JSON fails, the error is only logged and no query is sent, so the screen
        // keeps its empty layout.
        try {
            jb.put("roomId", roomTypeId);
            bgyFloatCheckRoomDetailPresenter.queryBgyFloatCheckRoomDetail(jb);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void getIntentData() {
        roomTypeId = getIntent().getIntExtra("roomId", 0);
    }

    private void initDialog() {
        // Reuses a dialog the base class may already hold.
        if (dialog == null) {
            dialog = CommonFunction.ShowProgressDialog(context);
        }
    }

    private void initView() {
        bgy_room_rent = (TextView) findViewById(R.id.bgy_room_rent);
        ll_room_share = findViewById(R.id.ll_room_share);
        hotel_panoramic_ll = findViewById(R.id.hotel_panoramic_ll);

        room_introduce = (BgyRoomTipsView) findViewById(R.id.room_introduce);
        room_introduce.setFloat_title("房型介绍");
        butle_introduce = (BgyRoomTipsView) findViewById(R.id.butle_introduce);
        butle_introduce.setFloat_title("管家介绍");
        tv_address_details = (TextView) findViewById(R.id.tv_address_details);

        bgyRoomSizesView = (BgyRoomSizesView) findViewById(R.id.roomsizesview);
        tv_cost_detail = (TextView) findViewById(R.id.tv_cost_detail);
        bgy_look_float_room_btn = (Button) findViewById(R.id.bgy_look_float_room_btn);
        bgy_book_float_room_btn = (Button) findViewById(R.id.bgy_book_float_room_btn);
        bgy_facility_view = (CVHotelFacilitiesView) findViewById(R.id.bgy_facility_view);
        bgy_map_view = (BgyMapView) findViewById(R.id.bgy_map_view);
        bgy_tags_ll = (LinearLayout) findViewById(R.id.bgy_tags_ll);
        bgy_room_no = (TextView) findViewById(R.id.bgy_room_no);
        bgy_room_desc = (TextView) findViewById(R.id.bgy_room_desc);
        bgyCycleImagesGroup = (CycleImagesGroup) findViewById(R.id.bgyCycleImagesGroup);
        hotel_detail_back_ll = (LinearLayout) findViewById(R.id.hotel_detail_back_ll);
        bgy_flaot_scroll = (MyScrollView) findViewById(R.id.bgy_flaot_scroll);
        bgy_hotel_name_tv = (TextView) findViewById(R.id.bgy_hotel_name_tv);
        layoutActionBar = (RelativeLayout) findViewById(R.id.layoutActionBar);
        float_onecharacter = (TextView) findViewById(R.id.float_onecharacter);
        bgy_collection_ll = (LinearLayout) findViewById(R.id.bgy_collection_ll);
        bgy_collection_sign_iv = (ImageView) findViewById(R.id.bgy_collection_sign_iv);
        bgy_collection_sign_tv = (TextView) findViewById(R.id.bgy_collection_sign_tv);
        // Sets the carousel transition before any data is loaded.
        setBgyCycleImagesGroupStlye();  // 设置样式
    }

    private void initListener() {
        bgy_book_float_room_btn.setOnClickListener(this);
        bgy_look_float_room_btn.setOnClickListener(this);
        hotel_detail_back_ll.setOnClickListener(this);
        bgy_flaot_scroll.setScrollViewListener(this);
        bgy_map_view.setListener(this);
        bgy_collection_ll.setOnClickListener(this);
        tv_cost_detail.setOnClickListener(this);
        ll_room_share.setOnClickListener(this);
        hotel_panoramic_ll.setOnClickListener(this);
        tv_address_details.setOnClickListener(this);
    }

    /**
     * Receives every String posted on the default bus. On "LoginDismiss" it scrolls back to the
     * top and restores dark status bar text, because onScrollChanged changes the status bar style
     * with the scroll position.
     */
    @Subscribe
    public void onEvent(String event) {
        HZLog.e("tag", "dismiss");
        if (event.equals("LoginDismiss")) {
            bgy_flaot_scroll.scrollTo(0, 0);
            StatusUtils.setStatusTextColor(true, this);
            StatusUtils.setStatusBar(this, false, false); //修改statusbar文字颜色为暗色。
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bgy_book_float_room_btn) {  // 预定房间
            goToType = 1;

            // Blocks only when the detail is loaded and marked not for sale; before the response
            // arrives, the tap goes through.
            if (bgyFloatRoomDetail != null && !bgyFloatRoomDetail.isSalesFlag()) {
                ToastUtil.show(context, "该房间暂未开售");
                return;
            }

            // Counts as logged in only when the guest singleton, its member and its access token
            // are all present.
            if (GusetInfo.getInstance() != null && GusetInfo.getInstance().member != null
                    && GusetInfo.getInstance().access_token != null) {
                gotoBgyBookRoomActivity();
            } else {
                gotoLoginFragment();
            }
        } else if (v.getId() == R.id.bgy_look_float_room_btn) {
            goToType = 2;

            if (GusetInfo.getInstance() != null && GusetInfo.getInstance().member != null
                    && GusetInfo.getInstance().access_token != null) {
                gotoBgyLookRoomActivity();
            } else {
                gotoLoginFragment();
            }

        } else if (v.getId() == R.id.hotel_detail_back_ll) {  // back_ll
            finish();
        } else if (v.getId() == R.id.bgy_collection_ll) {  // 收藏
            // Unlike booking and viewing, this path checks only for a member and not for an access
            // token.
            gotoLoginFragment1();
        } else if (v.getId() == R.id.tv_cost_detail) {   // 查看费用详情
            Intent intent = new Intent(this, CostDetailActivity.class);
            // Passes the loaded detail, which is null if the response has not arrived yet.
            intent.putExtra("bgyFloatRoomDetail", bgyFloatRoomDetail);
            startActivity(intent);
        } else if (v.getId() == R.id.ll_room_share) {   // 分享
            ShareManager.showShare(this, shareData);
        } else if (v.getId() == R.id.hotel_panoramic_ll) {   // 进入全景看房
            // Opens the panorama web page only when the room type has a non-empty 360 URL.
            if(!TextUtil.isEmpty(bgyFloatRoomDetail.getRoomType().getUrl360()))
            ActivityJumpUtils.jumpActivitywithNoLogin(BgyFloatCheckRoomDetailActivity.this, BgyWebViewActivity.class, BgyWebViewActivity.BGYURL, bgyFloatRoomDetail.getRoomType().getUrl360());
        } else if (v.getId() == R.id.tv_address_details) {
            Intent intent = new Intent(this, BgyMapActivity.class);
            // Coordinates are added only when the hotel info is loaded; otherwise BgyMapActivity
            // starts without them.
            if (bgyFloatRoomDetail != null && bgyFloatRoomDetail.getHotelInfo() != null) {
                intent.putExtra("latitude", Double.valueOf(bgyFloatRoomDetail.getHotelInfo().latitude));
                intent.putExtra("longitude", Double.valueOf(bgyFloatRoomDetail.getHotelInfo().longitude));
            }
            startActivityForResult(intent, 0);
            overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
        }
    }

    /**
     * Opens the login dialog only when no member is present. After a successful login it runs the
     * collection toggle straight away, then posts LoginEventData for other subscribers. Any
     * exception is logged and swallowed.
     */
    public void gotoLoginFragment1() {
        try {
            GusetInfo instance = GusetInfo.getInstance();
            if (instance == null || instance.member == null) {
                BgyLoginFragment mLoginFragment = BgyLoginFragment.getInstance(new OnLoginListener() {
                    @Override
                    public void onSuccess() {
                        collectionAction();
                        EventBus.getDefault().post(new LoginEventData());
                    }

                    @Override
                    public void onFailed() {
                    }
                }, null);
                mLoginFragment.show(getSupportFragmentManager(), null);
            } else {
                collectionAction();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Toggles the collection state for this room: when it is already collected it asks for a
     * cancel, otherwise for a collect. isCollection changes only when onCollection reports back,
     * not here.
     */
    private void collectionAction() {
        JSONObject jb = new JSONObject();
        try {
            jb.put("bizType", "room");
            jb.put("bizId", roomTypeId);

            if (isCollection) {
                bgyCollectionPresenter.cacelCollection(jb);
            } else {
                bgyCollectionPresenter.collection(jb);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        // The carousel auto-scrolls only while the activity is visible; onStop stops it.
        super.onStart();
        startTask();
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopTask();
    }

    /**
     * Shows the login dialog without checking the login state. On success it posts LoginEventData
     * first, then resumes booking or viewing according to goToType; any other value does nothing.
     */
    public void gotoLoginFragment() {
        try {
            BgyLoginFragment mLoginFragment = BgyLoginFragment.getInstance(new OnLoginListener() {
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
            }, null);
            mLoginFragment.show(getSupportFragmentManager(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void gotoBgyLookRoomActivity() {
        Intent intent = new Intent(this, BgyLookRoomActivity.class);
        intent.putExtra("checkRoomDetail", bgyFloatRoomDetail);
        startActivityForResult(intent, 0);
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }

    private void gotoBgyBookRoomActivity() {
        // reserveNativeFlag 1 opens the native booking screen. 0 opens a web booking page whose
        // base URL comes from the cache key "url", with a default. Any other value, or a missing
        // global instance, does nothing.
        GlobalParamEntity globalParamEntity = GlobalParamEntity.getInstance();
        if (globalParamEntity != null && globalParamEntity.reserveNativeFlag == 1) {
            Intent intent = new Intent(this, BgyBookedRoomActivity.class);
            intent.putExtra("checkRoomDetail", bgyFloatRoomDetail);
            startActivityForResult(intent, 0);
            overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
        } else if (globalParamEntity != null && globalParamEntity.reserveNativeFlag == 0) {
            // The web path needs the loaded detail for its roomId, while the native path passes
            // the detail even when it is null.
            if(bgyFloatRoomDetail!=null) {
                String url = CacheManager.getStringValue("url", "https://app-host.example") +
                        "/h5/booking/sign?roomId=" + bgyFloatRoomDetail.getRoomId();
                Intent intent = new Intent(this, BgyWebViewActivity.class);
                intent.putExtra(BgyWebViewActivity.BGYURL, url);
                startActivityForResult(intent, 0);
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
            }
        }
    }

    /**
     * Fills the whole screen from the query result. A null response only shows a failure toast and
     * leaves the layout as it was.
     */
    @Override
    public void OnGetCheckRoom(BgyCheckRoomDetailResponse response) {

        if (response == null) {
            ToastUtil.show(this, "查询失败");
            return;
        }

        bgyFloatRoomDetail = response.detail;
        Map mp = new HashMap();
        mp.put("房间名称", bgyFloatRoomDetail.getRoomTypeName());
        // Rebuilds lists before setData, so the carousel shows this response's pictures.
        createDefaultList(response);

        bgyCycleImagesGroup.setData(lists, 270);

        bgy_facility_view.setData(response.detail.getRoomTypeParts());

        // The hotel's latitude and longitude are converted to Double to build the LatLng for the
        // map view.
        bgy_map_view.moveToPosition(new LatLng(Double.valueOf(bgyFloatRoomDetail.getHotelInfo().latitude), Double.valueOf(bgyFloatRoomDetail.getHotelInfo().longitude)));

        bgy_map_view.setAddressStr(bgyFloatRoomDetail.getHotelInfo().address);
        tv_address_details.setText("" + bgyFloatRoomDetail.getHotelInfo().address);
        bgy_map_view.setPhoneStr(bgyFloatRoomDetail.getHotelInfo().telNo);
        // Appends the room suffix to the number, e.g. "1203" becomes "1203室".
        bgy_room_no.setText(String.format("%s室", bgyFloatRoomDetail.getRoomNo()));
        bgy_room_desc.setText(bgyFloatRoomDetail.getHotelInfo().hotelName + "   " + bgyFloatRoomDetail.getRoomType().getRoomTypeName());


        bgy_room_rent.setText("¥" + bgyFloatRoomDetail.getStartingPrice());

        // 设置房屋基本信息
        bgyRoomSizesView.setTv_square(String.format("%s㎡", bgyFloatRoomDetail.getSquare()));
        // %d needs integer values, e.g. 2 bedrooms, 1 kitchen and 1 bathroom give "2室1厨1卫".
        bgyRoomSizesView.setTv_rooms(String.format("%d室%d厨%d卫", bgyFloatRoomDetail.getRoomType().getBedRoom(), bgyFloatRoomDetail.getRoomType().getKitchen(), bgyFloatRoomDetail.getRoomType().getWei()));
        // An empty building number leaves nothing after the slash, e.g. floor 5 gives "5层/栋".
        bgyRoomSizesView.setTv_floor(String.format("%s层/%s栋", bgyFloatRoomDetail.getFloorNo(), TextUtil.isEmpty(bgyFloatRoomDetail.getBuildingNo()) ? "" : bgyFloatRoomDetail.getBuildingNo()));
        bgyRoomSizesView.setTv_direction(bgyFloatRoomDetail.getOrientations());

        // 设置房型介绍
        if (!TextUtil.isEmpty(bgyFloatRoomDetail.getRoomType().getDescription())) {
            room_introduce.setVisibility(View.VISIBLE);
            room_introduce.setFloatTig(bgyFloatRoomDetail.getRoomType().getDescription());
        } else {
            room_introduce.setVisibility(View.GONE);
        }

        // 设置管家介绍
        butle_introduce.setFloatTig(bgyFloatRoomDetail.getHotelInfo().stewardDesc);
        butle_introduce.setFloat_contact(true, bgyFloatRoomDetail.getHotelInfo().stewardTel);

        bgy_map_view.setBackHotel(bgyFloatRoomDetail.getHotelInfo().hotelId);  // 设置跳转


        // Uses the first picture as the share image; with no pictures the image path is left
        // unset.
        if (bgyFloatRoomDetail.getPictures() != null && bgyFloatRoomDetail.getPictures().size() > 0) {
            shareData.setShareImgPath(bgyFloatRoomDetail.getPictures().get(0));
        }
        // The share link uses roomTypeId from the Intent, while the web booking URL uses the
        // detail's getRoomId.
        String url = CacheManager.getStringValue("url", "https://app-host.example") +
                "/h5/long/longLease?roomId=" + roomTypeId + "&type=houseDetail";
        shareData.setShareUrl(url);
        shareData.setShareTitle(bgyFloatRoomDetail.getRoomTypeName() + bgyFloatRoomDetail.getRoomNo() + "室");
        // Share text is set only when the room type has a description.
        if (!TextUtil.isEmpty(bgyFloatRoomDetail.getRoomType().getDescription())) {
            shareData.setShareText(bgyFloatRoomDetail.getRoomType().getDescription());
        }

        setFacilitiesData(bgyFloatRoomDetail.getTags());
        float_onecharacter.setText(bgyFloatRoomDetail.getHotelInfo().onecharacter);
        // Only ever sets the flag to true; a response without the collected flag keeps the
        // previous value.
        if (bgyFloatRoomDetail.isCollectedBoo()) {
            isCollection = true;
        }

        // Only shows the panorama entry; nothing here hides it, so without a URL it keeps its
        // layout visibility.
        if(!TextUtil.isEmpty(bgyFloatRoomDetail.getRoomType().getUrl360()))
            hotel_panoramic_ll.setVisibility(View.VISIBLE);

        // Runs after isCollection is settled, so the icon matches the server's state.
        setCollectionSign();

        // When isRoomcontrol is false, the book button is disabled and restyled and the view
        // button is hidden. This is separate from the for-sale check in onClick.
        if (!bgyFloatRoomDetail.isRoomcontrol()) {
            bgy_book_float_room_btn.setText("房间已出租");
            bgy_book_float_room_btn.setTextColor(getResources().getColor(R.color.color_111111));
            bgy_look_float_room_btn.setVisibility(View.GONE);
            bgy_book_float_room_btn.setBackgroundColor(getResources().getColor(R.color.colorefeeee));
            bgy_book_float_room_btn.setEnabled(false);
        }

    }

    private void setBgyCycleImagesGroupStlye() {
        bgyCycleImagesGroup.setStyle(JazzyViewPager.TransitionEffect.Standard);
    }


    /**
     * Wraps each picture URL in a Promotions item for the carousel. When there is no detail or no
     * picture list, it returns early and keeps the previous items.
     */
    private void createDefaultList(BgyCheckRoomDetailResponse response) {

        if (response == null || response.detail == null || response.detail.getPictures() == null)
            return;

        // Clearing first stops a repeated response from adding the same pictures twice.
        if (lists != null)
            lists.clear();

        for (int i = 0; i < response.detail.getPictures().size(); i++) {
            Promotions promotions = new Promotions();
            promotions.picUrl = response.detail.getPictures().get(i);
            lists.add(promotions);
        }
    }

    // 开始任务
    private void startTask() {
        // Stops any earlier executor first, so repeated onStart calls never leave two schedules
        // running.
        stopTask();
        scheduledExecutorService = Executors
                .newSingleThreadScheduledExecutor();
        // The first tick comes after 5 seconds, then one every 5 seconds, on the executor's own
        // thread. The extra call below also advances the carousel once right away on start.
        scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 5, 5,
                TimeUnit.SECONDS);

        if (bgyCycleImagesGroup != null)
            bgyCycleImagesGroup.scrollToNext();
    }

    /**
     * shutdown stops future ticks. The field is set to null so the next startTask builds a fresh
     * executor, and the carousel's removeHandleMessage is called as well.
     */
    private void stopTask() {
        if (scheduledExecutorService != null) {
            scheduledExecutorService.shutdown();
            scheduledExecutorService = null;
        }

        if (bgyCycleImagesGroup != null)
            bgyCycleImagesGroup.removeHandleMessage();
    }

    /**
     * Runs on the scheduled executor's thread, not on the main thread.
     */
    private class ScrollTask implements Runnable {
        @Override
        public void run() {
            bgyCycleImagesGroup.scrollToNext();
        }
    }

    /**
     * Shows at most four tags, e.g. six tags display only the first four. A null list leaves the
     * old tags in place, and an empty list clears them.
     */
    public void setFacilitiesData(List<String> data) {
        if (data == null)
            return;

        bgy_tags_ll.removeAllViews();

        int len = (data.size() > 4) ? 4 : data.size();

        for (int i = 0; i < len; i++) {
            View view = getLayoutInflater().inflate(R.layout.bgy_float_blue_tags, null);
            TextView tag_tv = (TextView) view.findViewById(R.id.bgy_tag_tv);
            tag_tv.setText(data.get(i));
            bgy_tags_ll.addView(view);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate, so the destroyed activity no longer receives events.
        EventBus.getDefault().unregister(this);
        bgy_map_view.onDestory();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView. onPause ()，实现地图生命周期管理
        bgy_map_view.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        bgy_map_view.onRusume();
    }

    /**
     * Same navigation as tapping the address text, with coordinates only when the hotel info is
     * loaded.
     */
    @Override
    public void onMapViewClick() {
        Intent intent = new Intent(this, BgyMapActivity.class);
        if (bgyFloatRoomDetail != null && bgyFloatRoomDetail.getHotelInfo() != null) {
            intent.putExtra("latitude", Double.valueOf(bgyFloatRoomDetail.getHotelInfo().latitude));
            intent.putExtra("longitude", Double.valueOf(bgyFloatRoomDetail.getHotelInfo().longitude));
        }
        startActivityForResult(intent, 0);
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }

    /**
     * y is the room number view's top in window coordinates. The early return skips events that
     * start from the top or do not change the scroll position.
     */
    @Override
    public void onScrollChanged(int l, int t, int scrollY, int oldt, int oldScrollY) {
        // 改变标题栏的透明度
        int y = getLayoutTopY(bgy_room_no);
        if (oldScrollY == 0 || oldScrollY == scrollY) {
            return;
        }

        // The title shows the room number once that view's top rises above 570 px in the window
        // while the title is empty, and clears when it drops back below. At exactly 570 neither
        // branch runs.
        if (y < 570 && bgy_hotel_name_tv.getText().toString().length() < 1) {
            if (bgyFloatRoomDetail != null)
                bgy_hotel_name_tv.setText(String.format("%s室", bgyFloatRoomDetail.getRoomNo()));
        } else if (y > 570 && bgy_hotel_name_tv.getText().toString().length() > 1) {
            bgy_hotel_name_tv.setText("");
        }

        // Below 10 the bar is fully transparent. From 10 to 134 only alpha grows, at 0.8 × 255 ×
        // scrollY/135: e.g. scrollY 67 gives about 0.496 × 204 ≈ 101. At 135 or more the solid
        // theme color is applied once, and dropping back under 135 resets the guard.
        if (scrollY < 135) {
            if (scrollY < 10) {
                layoutActionBar.setBackgroundColor((Color.argb((int) 0, Integer.parseInt("00", 16), Integer.parseInt("AD", 16), Integer.parseInt("A9", 16))));
                StatusUtils.setStatusBar(this, false, true);
            } else {
                float alpha = scrollY / 135f;
                layoutActionBar.setBackgroundColor((Color.argb((int) (255f * alpha * 0.8), Integer.parseInt("00", 16), Integer.parseInt("AD", 16), Integer.parseInt("A9", 16))));
            }
            isShowTitleBar = false;
        } else if (!isShowTitleBar) {
            layoutActionBar.setBackgroundColor(getResources().getColor(R.color.colorTheme));
            StatusUtils.setStatusBar(this, true, false);
            isShowTitleBar = true;
        }
    }

    /**
     * Returns only the y part of the view's position in the window.
     */
    public int getLayoutTopY(View v) {

        int[] showImgLocation = new int[2];
        v.getLocationInWindow(showImgLocation);

        return showImgLocation[1];
    }

    /**
     * The new state comes from taskName, not from the boolean argument; any other task code leaves
     * the flag unchanged and only redraws the sign.
     */
    @Override
    public void onCollection(boolean isCollection, int taskName) {
        if (taskName == BgyCollectionPresenter.COLLECTION_THIS) {
            this.isCollection = true;
        } else if (taskName == BgyCollectionPresenter.CACEL_COLLECTION_THIS) {
            this.isCollection = false;
        }

        setCollectionSign();
    }

    /**
     * Redraws the icon, label, text color and background from isCollection alone.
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

}
