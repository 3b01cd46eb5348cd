/*
 * Shows one room type's details and keeps every section in step with the room type currently
 * selected. onCreate reads hotelId and roomTypeId from the Intent, or from a serialized entity if
 * roomTypeId is missing, then asks BgyFloatRoomDetailPresenter for the detail. The
 * onGetFloatRoomDetail callback stores the response, fills every section and rebuilds the list of
 * other room types; tapping one of those re-queries in place, so the screen switches room type
 * without a new activity. Collect, look and book actions go through a login check first. A
 * scheduled executor advances the image carousel between onStart and onStop, and scroll events
 * fade the action bar in and out.
 */
package com.melranex.bgy_floats.float_detail;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps2d.model.LatLng;
import com.melranex.R;
import com.melranex.bgy_comm.AbstractBaseActivity;
import com.melranex.bgy_comm.CacheManager;
import com.melranex.bgy_comm.CommonFunction;
import com.melranex.bgy_comm.HZLog;
import com.melranex.bgy_comm.TextUtil;
import com.melranex.bgy_comm.Utils;
import com.melranex.bgy_comm.bgy_comm_entity.OnLoginListener;
import com.melranex.bgy_comm.bgy_comm_entity.Promotions;
import com.melranex.bgy_comm.bgy_comm_interface.ICycleImage;
import com.melranex.bgy_comm.bgy_comm_view.CycleImagesGroup;
import com.melranex.bgy_comm.bgy_comm_view.JazzyViewPager;
import com.melranex.bgy_comm.bgy_comm_view.MyScrollView;
import com.melranex.bgy_comm.statusutil.StatusUtils;
import com.melranex.bgy_floats.HotelDetailViewPhotosActivity;
import com.melranex.bgy_floats.bgy_float_view.BgyFloatRoomTypeView;
import com.melranex.bgy_floats.bgy_float_view.BgyFloatRoomView;
import com.melranex.bgy_floats.bgy_float_view.BgyMapView;
import com.melranex.bgy_floats.bgy_float_view.BgyRoomTipsView;
import com.melranex.bgy_floats.bgy_float_view.CVHotelFacilitiesView;
import com.melranex.bgy_floats.entity.BgyFloatRoomDetailResponse;
import com.melranex.bgy_floats.entity.BgyFloatRoomTypeDetail;
import com.melranex.bgy_floats.entity.BgyFloatRoomTypeEntity;
import com.melranex.bgy_floats.entity.BgyRoomTypes;
import com.melranex.bgy_floats.entity.HotelImage;
import com.melranex.bgy_floats.presenter.BgyCollectionPresenter;
import com.melranex.bgy_floats.presenter.BgyFloatRoomDetailPresenter;
import com.melranex.bgy_my.BgyLoginFragment;
import com.melranex.bgy_my.entity.GusetInfo;
import com.melranex.bgy_service.entity.LoginEventData;
import com.melranex.bgy_webview.BgyWebViewActivity;
import com.melranex.share.ShareData;
import com.melranex.share.ShareManager;

import java.io.Serializable;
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

public class BgyFloatRoomDetailActivity extends AbstractBaseActivity implements BgyFloatRoomDetailPresenter.OnGetFloatRoomDetailListener, BgyFloatRoomTypeView.OnCheckFloatNumListener, View.OnClickListener, BgyMapView.OnMapViewClickListener, MyScrollView.ScrollViewListener, CycleImagesGroup.OnItemClickListener, BgyCollectionPresenter.OnCollectionListener {

    private BgyFloatRoomTypeView bgyFloatRoomTypeView;
    private BgyFloatRoomView bgyFloatRoomView;
    private MyScrollView bgy_flaot_scroll;
    private LinearLayout bgy_ex_list_ll;
    private LinearLayout bgy_tags_ll;
    private BgyMapView bgyMapView;
    private CycleImagesGroup bgyCycleImagesGroup;
    private LinearLayout hotel_detail_back_ll;
    private TextView bgy_room_type_name;
    private CVHotelFacilitiesView bgyFacilityView;
    /**
     * Room type currently shown; queryRoomType overwrites it, and the share URL, the collection
     * request and the "more" screen all read it.
     */
    private int roomTypeId;
    /**
     * Set once from the Intent or entity and reused unchanged by every later query, including
     * those made from the other-room-types list.
     */
    private int hotelId;
    /**
     * Carousel items, built in the same order as hotelImages so carousel position i matches photo
     * i.
     */
    private List<ICycleImage> iCycleImages = new ArrayList<>();
    private BgyRoomTipsView bgy_roomtype_introduced;
    private BgyRoomTipsView bgy_buter_introduced;
    /**
     * Latest detail from the presenter; null until the first response, which is why the click and
     * map handlers check it before reading hotelInfo.
     */
    private BgyFloatRoomTypeDetail bgyFloatRoomTypeDetail;

    private Button bgy_book_float_roomtype_btn;
    private Button bgy_look_float_roomtype_btn;
    private BgyFloatRoomDetailPresenter bgyFloatRoomDetailPresenter;
    private RelativeLayout layoutActionBar;
    private TextView tv_address_details;
    private TextView bgy_room_money_rent;
    private View roomtype_share_ll;
    /**
     * Filled in setData; a share tapped before the first response uses whatever the fresh
     * ShareData holds.
     */
    private ShareData shareData=new ShareData();
    private LinearLayout hotel_panoramic_ll;
    private TextView bgy_hotel_name_tv;
    private LinearLayout bgy_collection_ll;
    private ImageView bgy_collection_sign_iv;
    private TextView bgy_collection_sign_tv;
    /**
     * Whether the shown room type is collected; setData takes it from the response, onCollection
     * updates it, and collectionAction reads it to choose collect or cancel.
     */
    private boolean isCollection;
    private BgyCollectionPresenter bgyCollectionPresenter;
    /**
     * Only set when the Intent has no roomTypeId extra; supplies the ids and a placeholder picture
     * and name.
     */
    private BgyFloatRoomTypeEntity entity;
    private TextView bgy_hava_more_house_tv;
    /**
     * Non-null only between startTask and stopTask.
     */
    private ScheduledExecutorService scheduledExecutorService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The call order below matters: initView must run before getIntentData, which writes into
        // the carousel and name views. initDialog must run before initPresenter, which hands the
        // dialog to both presenters. getIntentData must run before initPresenter, whose first
        // query reads hotelId and roomTypeId.
        setContentView(R.layout.bgy_float_room_detail_activity);
        EventBus.getDefault().register(this);
        StatusUtils.setStatusTextColor(true,this);
        StatusUtils.setStatusBar(this,false,false);
        initDialog();
        initView();
        getIntentData();
        initListener();
        initPresenter();
        // Forwards the saved state to the map view; the map's pause, resume and destroy are
        // forwarded from the matching lifecycle methods below.
        bgyMapView.onCreate(savedInstanceState);
    }

    private void initPresenter() {
        bgyFloatRoomDetailPresenter = new BgyFloatRoomDetailPresenter(this,dialog,this);
        bgyCollectionPresenter = new BgyCollectionPresenter(this,dialog,this);
        queryRoomType(roomTypeId);
    }

    /**
     * The id becomes the roomTypeId field, which the share URL, the collection request and the
     * "more" screen all read, so they follow the room type shown.
     */
    private void queryRoomType(int id) {
        roomTypeId = id;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("hotelId",hotelId);
            jsonObject.put("roomTypeId",id);
            // Sends the current hotelId with the new id. A JSONException can only come from put,
            // in which case no request is made.
            bgyFloatRoomDetailPresenter.queryFloatRoomDetail(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {

        // Collect, look and book all pass their own view id to gotoLoginFragment1, which uses it
        // after login to pick the action.
        if (v.getId() == R.id.hotel_detail_back_ll) {
            finish();
        } else if (v.getId() == R.id.hotel_panoramic_ll) {
            // Opens the 360 view only when url360 is not empty; otherwise the tap does nothing.
            if (!TextUtil.isEmpty(bgyFloatRoomTypeDetail.url360)) {
                gotoWebViewActivity(bgyFloatRoomTypeDetail.url360);
            }
        } else if (v.getId() == R.id.bgy_collection_ll) {
            gotoLoginFragment1(R.id.bgy_collection_ll);
        } else if (v.getId() == R.id.roomtype_share_ll) {
            ShareManager.showShare(this,shareData);
        } else if (v.getId() == R.id.tv_address_details) {
            Intent intent = new Intent(this, BgyMapActivity.class);
            // Without a loaded detail the map screen starts with no latitude or longitude extras.
            if(bgyFloatRoomTypeDetail!=null&&bgyFloatRoomTypeDetail.hotelInfo!=null) {
                intent.putExtra("latitude", bgyFloatRoomTypeDetail.hotelInfo.latitude);
                intent.putExtra("longitude", bgyFloatRoomTypeDetail.hotelInfo.longitude);
            }
            startActivityForResult(intent,0);
            overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
        } else if (v.getId() == R.id.bgy_look_float_roomtype_btn) {
            gotoLoginFragment1(R.id.bgy_look_float_roomtype_btn);
        } else if (v.getId() == R.id.bgy_book_float_roomtype_btn) {
            gotoLoginFragment1(R.id.bgy_book_float_roomtype_btn);
        }
    }

    private void gotoWebViewActivity(String url360) {
        Intent intent = new Intent(this,BgyWebViewActivity.class);
        intent.putExtra(BgyWebViewActivity.BGYURL,url360);
        startActivityForResult(intent,0);
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }

    private void initDialog() {
            // Created only once, so the presenters built later share this single progress dialog.
            if(dialog==null){
                dialog = CommonFunction.ShowProgressDialog(context);
            }
    }

    private void initView() {
        bgy_book_float_roomtype_btn = findViewById(R.id.bgy_book_float_roomtype_btn);
        bgy_look_float_roomtype_btn = findViewById(R.id.bgy_look_float_roomtype_btn);
        roomtype_share_ll = findViewById(R.id.roomtype_share_ll);
        bgy_room_money_rent = findViewById(R.id.bgy_room_money_rent);
        bgy_roomtype_introduced = findViewById(R.id.bgy_roomtype_introduced);
        bgy_roomtype_introduced.setFloat_title("房型介绍");
        bgy_buter_introduced = findViewById(R.id.bgy_buter_introduced);
        bgy_buter_introduced.setFloat_title("管家介绍");

        tv_address_details = findViewById(R.id.tv_address_details);

        bgyFloatRoomView = findViewById(R.id.bgy_float_room_view);
        bgyFacilityView = findViewById(R.id.bgy_facility_view);
        bgyFacilityView.setBgy_facility_title("房间配置");
        bgyMapView = findViewById(R.id.bgy_map_view);
        bgyCycleImagesGroup = findViewById(R.id.bgyCycleImagesGroup);
        bgy_room_type_name = findViewById(R.id.bgy_room_type_name);
        bgyFloatRoomTypeView = findViewById(R.id.bgyFloatRoomTypeView);
        bgy_tags_ll = findViewById(R.id.bgy_tags_ll);
        hotel_detail_back_ll = findViewById(R.id.hotel_detail_back_ll);
        bgy_ex_list_ll=findViewById(R.id.bgy_ex_list_ll);
        bgy_flaot_scroll = findViewById(R.id.bgy_flaot_scroll);
        bgy_hotel_name_tv = findViewById(R.id.bgy_hotel_name_tv);
        layoutActionBar = findViewById(R.id.layoutActionBar);
        hotel_panoramic_ll = findViewById(R.id.hotel_panoramic_ll);
        bgy_hava_more_house_tv = findViewById(R.id.bgy_hava_more_house_tv);
        bgy_collection_ll = findViewById(R.id.bgy_collection_ll);
        bgy_collection_sign_iv = findViewById(R.id.bgy_collection_sign_iv);
        bgy_collection_sign_tv = findViewById(R.id.bgy_collection_sign_tv);
        // Applies the standard page transition to the carousel before any data is set.
        setBgyCycleImagesGroupStlye();
        // Pushes the action bar down by the status bar height, since onCreate lays the page out
        // under the status bar.
        StatusUtils.setMarginstopBarHeight(layoutActionBar,this);
    }

    private void setBgyCycleImagesGroupStlye() {
        bgyCycleImagesGroup.setStyle(JazzyViewPager.TransitionEffect.Standard);
    }

    private void initListener() {
        tv_address_details.setOnClickListener(this);
        bgyFloatRoomTypeView.setOnCheckFloatNumListener(this);
        hotel_detail_back_ll.setOnClickListener(this);
        bgy_flaot_scroll.setScrollViewListener(this);
        bgyMapView.setListener(this);
        bgyCycleImagesGroup.setOnItemClickListener(this);
        hotel_panoramic_ll.setOnClickListener(this);
        bgy_collection_ll.setOnClickListener(this);
        roomtype_share_ll.setOnClickListener(this);
        bgy_look_float_roomtype_btn.setOnClickListener(this);
        bgy_book_float_roomtype_btn.setOnClickListener(this);
    }

    private void getIntentData() {
        Intent intent=getIntent();
        roomTypeId=intent.getIntExtra("roomTypeId",0);
        hotelId=intent.getIntExtra("hotelId",0);
        // 0 is the default returned when the extra is absent, so 0 is treated as "no id given" and
        // the serialized entity is used instead.
        if(roomTypeId==0){
            entity= (BgyFloatRoomTypeEntity) intent.getSerializableExtra("BgyFloatRoomTypeEntity");
            if(entity!=null){
                roomTypeId=entity.getRoomTypeId();
                hotelId=entity.getHotelId();
                Promotions promotions = new Promotions();
                promotions.picUrl=entity.getPicUrl();
                // Shows the entity's single picture (carousel height argument 270) and its name
                // before the detail response arrives; createDefaultList clears the shared list
                // before it is refilled.
                iCycleImages.add(promotions);
                bgyCycleImagesGroup.setData(iCycleImages,270);
                bgy_room_type_name.setText(entity.getRoomTypeName());
                iCycleImages.clear();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in onCreate so this activity stops receiving String events
        // once it is destroyed.
        EventBus.getDefault().unregister(this);
        bgyMapView.onDestory();
    }

    @Subscribe
    public void onEvent(String result){
        HZLog.e("tag","dismiss");
        // Only the "LoginDismiss" string acts here; it scrolls back to the top and restores the
        // status bar settings that onCreate applies.
        if(result.equals("LoginDismiss")){
            bgy_flaot_scroll.scrollTo(0,0);
            StatusUtils.setStatusTextColor(true,this);
            StatusUtils.setStatusBar(this,false,false);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        bgyMapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        bgyMapView.onRusume();
    }


    @Override
    public void onGetFloatRoomDetail(BgyFloatRoomDetailResponse bgyFloatRoomDetailResponse) {
        // Scrolls to the top first, so a room type picked lower down in the other-types list is
        // shown from its header. A null response leaves the previous content in place.
        bgy_flaot_scroll.scrollTo(0,0);
        if(bgyFloatRoomDetailResponse!=null){
            bgyFloatRoomTypeDetail = bgyFloatRoomDetailResponse.detail;
            setData();
            setBgyExLL(bgyFloatRoomDetailResponse.otherRoomTypes);
        }
    }

    /**
     * True while the action bar is fully colored (scroll offset 135 or more); setData then
     * refreshes the bar title with the new names.
     */
    private boolean isShowTitleBar;

    @Override
    protected void onStart() {
        super.onStart();
        // Restarted on every onStart and stopped in onStop, so the carousel only auto-advances
        // while the activity is visible.
        startTask();
    }

    //开始轮播
    private void startTask() {
        // Shuts down any earlier executor first, so repeated starts never leave two timers
        // advancing the carousel.
        stopTask();
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        //5秒后每隔5秒执行一次
        scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 5, 5, TimeUnit.SECONDS);
        if (bgyCycleImagesGroup != null) {
            // Advances one page at once; the timer then advances again after 5 seconds and every 5
            // seconds after that.
            bgyCycleImagesGroup.scrollToNext();
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        stopTask();
    }

    private void stopTask() {
        if (scheduledExecutorService != null) {
            // shutdown stops further periodic runs; the field is nulled so stopTask can be called
            // again harmlessly.
            scheduledExecutorService.shutdown();
            scheduledExecutorService = null;
        }
        if (bgyCycleImagesGroup != null) {
            bgyCycleImagesGroup.removeHandleMessage();
        }
    }

    /**
     * Runs on the executor's own thread, not the main thread, each time the timer fires.
     */
    private class ScrollTask implements Runnable {

        @Override
        public void run() {
            bgyCycleImagesGroup.scrollToNext();
        }
    }

    /**
     * Photo list for the full-screen viewer, kept in the same order as iCycleImages.
     */
    private List<HotelImage> hotelImages = new ArrayList<>();

    /**
     * Rebuilds both picture lists from the detail. If pictures is null, both lists keep their
     * previous contents, which setData then passes to the carousel again.
     */
    private void createDefaultList(BgyFloatRoomTypeDetail bgyFloatRoomTypeDetail) {
        if(bgyFloatRoomTypeDetail.pictures == null){
            return;
        }
        hotelImages.clear();
        iCycleImages.clear();
        for (int i = 0; i < bgyFloatRoomTypeDetail.pictures.size(); i++) {
            Promotions promotions = new Promotions();
            promotions.picUrl=bgyFloatRoomTypeDetail.pictures.get(i);
            iCycleImages.add(promotions);

            HotelImage hotelImage = new HotelImage();
            hotelImage.ImageURL = bgyFloatRoomTypeDetail.pictures.get(i);
            hotelImages.add(hotelImage);
        }
    }

    private void setData() {
        if(bgyFloatRoomTypeDetail!=null){
            // Header text is the hotel name, two spaces, then the room type name.
            bgy_room_type_name.setText(bgyFloatRoomTypeDetail.hotelInfo.hotelName+"  "+bgyFloatRoomTypeDetail.roomTypeName);
            Map<String,String> map=new HashMap<>();
            map.put("房型名称",bgyFloatRoomTypeDetail.roomTypeName);
            shareData.setShareTitle(bgyFloatRoomTypeDetail.roomTypeName);
            shareData.setShareText(bgyFloatRoomTypeDetail.description);
            if(bgyFloatRoomTypeDetail.pictures!=null&&bgyFloatRoomTypeDetail.pictures.size()>0){
                shareData.setShareImgPath(bgyFloatRoomTypeDetail.pictures.get(0));
            }
            // Share link combines the cached "url" value (or the default host when none is cached)
            // with the roomTypeId of the room type shown.
            String url= CacheManager.getStringValue("url","https://bigplus.example")+"/h5/roomType/roomTypeDetail.jsp?roomTypeId="+roomTypeId;
            shareData.setShareUrl(url);
            createDefaultList(bgyFloatRoomTypeDetail);
            // The room type introduction is hidden when the description is empty, so no empty
            // section is shown.
            if(!TextUtil.isEmpty(bgyFloatRoomTypeDetail.description)) {
                bgy_roomtype_introduced.setVisibility(View.VISIBLE);
                bgy_roomtype_introduced.setFloatTig(bgyFloatRoomTypeDetail.description);
            }else {
                bgy_roomtype_introduced.setVisibility(View.GONE);
            }
           if(bgyFloatRoomTypeDetail.hotelInfo!=null) {
               bgy_buter_introduced.setFloatTig(bgyFloatRoomTypeDetail.hotelInfo.stewardDesc);
               bgy_buter_introduced.setFloat_contact(true, bgyFloatRoomTypeDetail.hotelInfo.stewardTel);
           }
            bgyCycleImagesGroup.setData(iCycleImages,270);
            // Shows the room list only when rooms is non-empty; the sale checks below can hide it
            // again.
            if(bgyFloatRoomTypeDetail.rooms!=null&&bgyFloatRoomTypeDetail.rooms.size()>0){
                bgyFloatRoomTypeView.setVisibility(View.VISIBLE);
                bgyFloatRoomTypeView.setData(bgyFloatRoomTypeDetail.rooms);
            }else {
                bgyFloatRoomTypeView.setVisibility(View.GONE);
            }
            // Booking button has three states. If salesFlag is false, the button is disabled and
            // marked as not on sale. Otherwise, if rentStatus is "0", it is disabled and marked as
            // full. Otherwise it is enabled in the theme color. Both disabled states also hide the
            // room list.
            if (!bgyFloatRoomTypeDetail.salesFlag) {
                bgyFloatRoomTypeView.setVisibility(View.GONE);
                bgy_book_float_roomtype_btn.setBackgroundColor(getResources().getColor(R.color.colorLowGray));
                bgy_book_float_roomtype_btn.setText("未开售");
                bgy_book_float_roomtype_btn.setTextColor(getResources().getColor(R.color.gray));
                bgy_book_float_roomtype_btn.setEnabled(false);

            } else {
                if ("0".equals(bgyFloatRoomTypeDetail.rentStatus)) {
                    bgyFloatRoomTypeView.setVisibility(View.GONE);
                    bgy_book_float_roomtype_btn.setBackgroundColor(getResources().getColor(R.color.colorLowGray));
                    bgy_book_float_roomtype_btn.setText("已满房");
                    bgy_book_float_roomtype_btn.setTextColor(getResources().getColor(R.color.gray));
                    bgy_book_float_roomtype_btn.setEnabled(false);
                } else {
                    bgy_book_float_roomtype_btn.setBackgroundColor(getResources().getColor(R.color.colorTheme));
                    bgy_book_float_roomtype_btn.setText("立即订房");
                    bgy_book_float_roomtype_btn.setTextColor(getResources().getColor(R.color.colorWhite));
                    bgy_book_float_roomtype_btn.setEnabled(true);
                }
            }
            bgyMapView.moveToPosition(new LatLng(bgyFloatRoomTypeDetail.hotelInfo.latitude,bgyFloatRoomTypeDetail.hotelInfo.longitude));
            bgyMapView.setAddressStr(bgyFloatRoomTypeDetail.hotelInfo.address);
            bgyMapView.setBackHotel(bgyFloatRoomTypeDetail.hotelInfo.hotelId);
            tv_address_details.setText(bgyFloatRoomTypeDetail.hotelInfo.address+"");
            bgyMapView.setPhoneStr(bgyFloatRoomTypeDetail.hotelInfo.telNo);
            bgyFacilityView.setData(bgyFloatRoomTypeDetail.roomTypeParts);
            // Price range text, for example floor 3000 and upper 4500 give "¥3000-4500".
            bgy_room_money_rent.setText("¥"+bgyFloatRoomTypeDetail.priceFloorLimit+"-"+bgyFloatRoomTypeDetail.priceUpperLimit);
            setFacilitiesData(bgyFloatRoomTypeDetail.tags);
            if(isShowTitleBar) {
                bgy_hotel_name_tv.setText(bgyFloatRoomTypeDetail.hotelInfo.hotelName + "  " + bgyFloatRoomTypeDetail.roomTypeName);
            }
            // This only ever sets the panoramic entry to VISIBLE; an empty url360 leaves its
            // visibility unchanged.
            if(!TextUtil.isEmpty(bgyFloatRoomTypeDetail.url360)){
                hotel_panoramic_ll.setVisibility(View.VISIBLE);
            }
            // The collection state follows collectedBoo of the room type shown.
            isCollection=bgyFloatRoomTypeDetail.collectedBoo;
            setCollectionSign();

        }
    }

    /**
     * Runs the action tied to the view id at once when GusetInfo holds a member. Otherwise it
     * shows the login dialog; on success it posts LoginEventData and then runs the same action,
     * and on failure it does nothing. Exceptions are caught and printed, so a failure here does
     * not end the activity.
     */
    public void gotoLoginFragment1(int id){
        try {
            GusetInfo gusetInfo = GusetInfo.getInstance();
            if (gusetInfo != null && gusetInfo.member != null) {
                lookRoomTypeOrCollection(id);
            } else {
                BgyLoginFragment bgyLoginFragment = BgyLoginFragment.getInstance(new OnLoginListener() {
                    @Override
                    public void onSuccess() {
                        EventBus.getDefault().post(new LoginEventData());
                        lookRoomTypeOrCollection(id);
                    }

                    @Override
                    public void onFailed() {

                    }
                }, null);
                bgyLoginFragment.show(getSupportFragmentManager(), null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null list leaves the current tags. Otherwise the old tags are removed and at most the
     * first four are inflated: six tags show four, three show three.
     */
    public void setFacilitiesData(List<String> stringList) {
        if(stringList==null){
            return;
        }
        bgy_tags_ll.removeAllViews();
        int size = stringList.size()>4?4:stringList.size();
        for (int i=0;i<size;i++) {
            View tagView = getLayoutInflater().inflate(R.layout.bgy_float_blue_tags, null);
            TextView textView = tagView.findViewById(R.id.bgy_tag_tv);
            textView.setText(stringList.get(i));
            bgy_tags_ll.addView(tagView);
        }
    }

    /**
     * Dispatches by the view id passed through the login check. Look opens the viewing screen with
     * the detail attached when one is loaded. Book opens the web signing page, but only once a
     * detail has loaded.
     */
    private void lookRoomTypeOrCollection(int id) {
        if(id==R.id.bgy_collection_ll){
           collectionAction();
        }else if(id==R.id.bgy_look_float_roomtype_btn){
            Intent intent=new Intent(this,BgyLookRoomActivity.class);
            if(bgyFloatRoomTypeDetail!=null)
            intent.putExtra("bgyFloatRoomTypeDetail",bgyFloatRoomTypeDetail);
            startActivity(intent);
        }else if(id==R.id.bgy_book_float_roomtype_btn){
            if(bgyFloatRoomTypeDetail!=null) {
                // This URL takes roomTypeId from the loaded detail, not from the roomTypeId field.
                String url = CacheManager.getStringValue("url", "https://bigplus.example") + "/h5/booking/sign?roomTypeId=" + bgyFloatRoomTypeDetail.roomTypeId;
                Intent intent = new Intent(this, BgyWebViewActivity.class);
                intent.putExtra(BgyWebViewActivity.BGYURL, url);
                startActivityForResult(intent, 0);
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
            }
        }
    }

    @Override
    public void onCheckFloatNum(BgyRoomTypes bgyRoomTypes) {

        gotoBgyFloatCheckRoomDetailActivity(bgyRoomTypes);
    }

    private void gotoBgyFloatCheckRoomDetailActivity(BgyRoomTypes bgyRoomTypes) {
        Intent intent=new Intent(this,BgyFloatCheckRoomDetailActivity.class);
        intent.putExtra("roomId",bgyRoomTypes.roomId);
        startActivityForResult(intent,0);
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }

    private void gotoBgyFloatMoreActivity() {
            Intent intent=new Intent(this,BgyFloatMoreActivity.class);
            // The extra is named "roomId" but carries the current roomTypeId.
            intent.putExtra("roomId",roomTypeId);
            startActivityForResult(intent,0);
            overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }

    @Override
    public void onLoadMoreRoom() {
        gotoBgyFloatMoreActivity();
    }

    @Override
    public void onMapViewClick() {
        Intent intent=new Intent(this,BgyMapActivity.class);
        if(bgyFloatRoomTypeDetail!=null&&bgyFloatRoomTypeDetail.hotelInfo!=null) {
            intent.putExtra("latitude", bgyFloatRoomTypeDetail.hotelInfo.latitude);
            intent.putExtra("longitude", bgyFloatRoomTypeDetail.hotelInfo.longitude);
        }
        startActivityForResult(intent,0);
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }
    private List<String> list = new ArrayList<>();
    private void createDefaultList() {
        for (int i=0;i<10;i++){
            list.add("diyige");
        }
    }
    /**
     * A null or empty list hides both the section title and the container. Otherwise the container
     * is emptied and one card is added per room type, each using one shared LayoutParams with a
     * 5dp right margin.
     */
    private void setBgyExLL(List<BgyRoomTypes> bgyRoomTypesList) {
        if(bgyRoomTypesList==null||bgyRoomTypesList.size()==0) {
            bgy_hava_more_house_tv.setVisibility(View.GONE);
            bgy_ex_list_ll.setVisibility(View.GONE);
            return;
        }
        createDefaultList();
        bgy_ex_list_ll.removeAllViews();
        if (bgyRoomTypesList != null && bgyRoomTypesList.size() > 0) {
            LinearLayout.LayoutParams linearParams =new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
            linearParams.rightMargin= Utils.dpToPx(getResources(),5);
            for (int i=0;i<bgyRoomTypesList.size();i++){

                final BgyRoomTypes bgyRoomTypes=bgyRoomTypesList.get(i);

                View view = LayoutInflater.from(this).inflate(R.layout.bgy_recommd_room_item, null);
                ImageView bgy_pic_iv = view.findViewById(R.id.bgy_pic_iv);
                TextView bgy_hotel_name_tv = view.findViewById(R.id.bgy_hotel_name_tv);
                TextView bgy_hotel_room_name_tv = view.findViewById(R.id.bgy_hotel_room_name_tv);
                TextView bgy_hotel_room_price_tv = view.findViewById(R.id.bgy_hotel_room_price_tv);
                bgy_hotel_name_tv.setText(bgyRoomTypes.roomTypeName);
                // Every %d argument must be an integer type or String.format throws; for example,
                // 2, 1, 1 and "89" give "2房1厨1卫89平米".
                bgy_hotel_room_name_tv.setText(String.format("%d房%d厨%d卫%s平米",bgyRoomTypes.bedRoom,bgyRoomTypes.kitchen,bgyRoomTypes.wei,bgyRoomTypes.square));
                Utils.imageViewSetSrc(bgy_pic_iv, bgyRoomTypes.picUrl,this);
                // The card keeps its own BgyRoomTypes as its tag, so the click handler needs no
                // index into the list.
                view.setTag(bgyRoomTypes);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v != null && v.getTag() != null) {
                            BgyRoomTypes bgyRoomTypes = (BgyRoomTypes) v.getTag();
                            // Reloads this activity in place: roomTypeId changes, and the response
                            // refills every section, including this list.
                            queryRoomType(bgyRoomTypes.roomTypeId);
                        }
                    }
                });
                // Price range text, for example 3000 and 4500 give "¥ 3000～4500 元/月".
                bgy_hotel_room_price_tv.setText(String.format("¥ %s～%s 元/月",bgyRoomTypes.priceFloorLimit,bgyRoomTypes.priceUpperLimit));
                bgy_ex_list_ll.addView(view, linearParams);
            }
        }

    }
    @Override
    public void onScrollChanged(int l, int x, int t, int oldx, int oldt) {
        int viewY = getLayoutTopY(bgy_room_type_name);
        if(oldt==0||oldt==t){
            return;
        }
        // Action bar color has three bands. Below 10 it is fully transparent. From 10 to 134 the
        // alpha is (int)(255 × t/135 × 0.8): t = 67 gives 101, and t = 134 gives 202. From 135 on
        // it uses the solid theme color.
        if (t < 135) {
            if(t < 10){
                //第一段 完全透明
                layoutActionBar.setBackgroundColor(Color.argb(0, Integer.parseInt("00", 16), Integer.parseInt("AD", 16), Integer.parseInt("A9", 16)));
                StatusUtils.setStatusBar(this,false, true);
            }else {
                //0-1
                float f=(float) t/(float) 135;
                //透明度
                int a = (int) (255 * f * 0.8);
                layoutActionBar.setBackgroundColor(Color.argb(a, Integer.parseInt("00", 16), Integer.parseInt("AD", 16), Integer.parseInt("A9", 16)));
            }
            isShowTitleBar = false;
        } else {
            // The isShowTitleBar guard applies the solid bar and status bar style only once per
            // crossing, not on every scroll event.
            if(!isShowTitleBar){
                layoutActionBar.setBackgroundColor(getResources().getColor(R.color.colorTheme));
                StatusUtils.setStatusBar(this, true,false );
                isShowTitleBar = true;
            }
        }

        // viewY is the window y of the room type name. Below 570 with an empty title, the title is
        // filled in. Above 570 with a title longer than one character, it is cleared. At exactly
        // 570 nothing changes.
        if (viewY <570 && bgy_hotel_name_tv.getText().toString().length() <1){
            if(bgyFloatRoomTypeDetail != null){
                bgy_hotel_name_tv.setText(bgyFloatRoomTypeDetail.hotelInfo.hotelName+"  "+bgyFloatRoomTypeDetail.roomTypeName);
            }
        } else{
            if (viewY > 570 && bgy_hotel_name_tv.getText().toString().length() >1){
                bgy_hotel_name_tv.setText("");
            }
        }
    }

    /**
     * getLocationInWindow writes x then y into the array; only y, in window pixels, is returned.
     */
    public int getLayoutTopY(View v){
        int[] location = new int[2];
        v.getLocationInWindow(location);
        return location[1];
    }

    @Override
    public void onItemClick(ICycleImage page, int position) {
        // Opens the photo viewer only when photos exist, and passes position + 1 as imgNumber, so
        // position 0 becomes 1.
        if (hotelImages != null && hotelImages.size() > 0) {
            Intent intent = new Intent(this, HotelDetailViewPhotosActivity.class);
            Bundle bundle = new Bundle();
            // The cast holds because hotelImages is always the ArrayList it was created as, and
            // ArrayList is Serializable.
            bundle.putSerializable("imglist", (Serializable) hotelImages);
            bundle.putInt("imgNumber", position+1);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    public void onPageScrolledOver(ICycleImage result, int realPosition) {

    }


    /**
     * Toggles the state. The request uses the roomTypeId field, so it targets the room type shown.
     */
    private void collectionAction() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("bizType","roomType");
            jsonObject.put("bizId",roomTypeId);
            if (isCollection){
                bgyCollectionPresenter.cacelCollection(jsonObject);
            }else {
                bgyCollectionPresenter.collection(jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onCollection(boolean success, int type) {
        // The new state is chosen from type alone; any other type keeps the current state and only
        // redraws the sign.
        if (type == BgyCollectionPresenter.COLLECTION_THIS){
           isCollection = true;
        }else  if (type == BgyCollectionPresenter.CACEL_COLLECTION_THIS){
           isCollection = false;
          }

        setCollectionSign();
    }
    /**
     * Draws the collected look (filled icon and collected label) or the uncollected look,
     * including the container background.
     */
    private void setCollectionSign() {
        if (isCollection){
            bgy_collection_sign_iv.setImageResource(R.mipmap.two_collection);
            bgy_collection_sign_tv.setText("已收藏");
            bgy_collection_sign_tv.setTextColor(getResources().getColor(R.color.color_666666));
            bgy_collection_ll.setBackgroundResource(R.drawable.bgy_sign_not_check_bg);
        }else {
            bgy_collection_sign_tv.setTextColor(getResources().getColor(R.color.color_9b9b9b));
            bgy_collection_sign_iv.setImageResource(R.mipmap.two_collection_pre);
            bgy_collection_sign_tv.setText("收藏");
            bgy_collection_ll.setBackgroundResource(R.drawable.bgy_sign_bg);
        }
    }
}
