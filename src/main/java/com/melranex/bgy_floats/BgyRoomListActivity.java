/*
 * Shows a paged list of rooms for one city and reloads it whenever the city, search keyword, area,
 * price, sort or "more" filters change. onCreate reads the intent, builds the views and
 * presenters, and then fires the first room query and the filter-options query. Every later change
 * follows the same sequence: store the new selection, set pageNo to 1 and rooms to null, then call
 * foundRoomList, so that onGetRoomList starts a new list instead of appending. Pull-to-load calls
 * foundRoomList with the current pageNo, which onGetRoomList advances only when a page comes back
 * with rows. The EventBus registration made in onCreate is removed in onDestroy, and between the
 * two it delivers area picks, popup-dismiss strings and a collection refresh.
 */
package com.melranex.bgy_floats;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melranex.BgyApplication;
import com.melranex.R;
import com.melranex.bgy_comm.AbstractBaseActivity;
import com.melranex.bgy_comm.CommonFunction;
import com.melranex.bgy_comm.HZLog;
import com.melranex.bgy_comm.TextUtil;
import com.melranex.bgy_comm.ToastUtil;
import com.melranex.bgy_comm.bgy_comm_city.AirTravalCityCheckFragment;
import com.melranex.bgy_comm.bgy_comm_entity.FlightBase_CityAirport;
import com.melranex.bgy_comm.bgy_comm_entity.OnLoginListener;
import com.melranex.bgy_comm.bgy_comm_interface.IXListViewLoadMore;
import com.melranex.bgy_comm.bgy_comm_view.XListView;
import com.melranex.bgy_floats.adapter.BgyRoomListAdapter;
import com.melranex.bgy_floats.bgy_fliter.BgyFliterMorePopuwindow;
import com.melranex.bgy_floats.bgy_fliter.BgyFliterPlacePopWindow;
import com.melranex.bgy_floats.bgy_fliter.BgyFliterPopupWindow;
import com.melranex.bgy_floats.bgy_fliter.BgyFliterPricePopuwindow;
import com.melranex.bgy_floats.bgy_fliter.BgyFliterPricePopuwindow1;
import com.melranex.bgy_floats.bgy_fliter.BgyFliterSortPoupwindow;
import com.melranex.bgy_floats.bgy_fliter.BgyFliterSortPoupwindow1;
import com.melranex.bgy_floats.bgy_fliter.BgyParamsEntity;
import com.melranex.bgy_floats.bgy_fliter.FliterAreaEntity;
import com.melranex.bgy_floats.bgy_fliter.FliterPriceEntity;
import com.melranex.bgy_floats.bgy_fliter.FliterSortEntity;
import com.melranex.bgy_floats.entity.BgyFliterMoreEntity;
import com.melranex.bgy_floats.entity.BgyRoomEntity;
import com.melranex.bgy_floats.entity.BgyRoomListResponse;
import com.melranex.bgy_floats.entity.DetailData;
import com.melranex.bgy_floats.entity.HotSearchListData;
import com.melranex.bgy_floats.float_detail.BgyHotelAllActivity;
import com.melranex.bgy_floats.presenter.BgyCollectionPresenter;
import com.melranex.bgy_floats.presenter.BgyGetFilterParamsPresenter;
import com.melranex.bgy_floats.presenter.BgyRoomListPresenter;
import com.melranex.bgy_found.entity.MessageEventData;
import com.melranex.bgy_http.HttpBaseParser;
import com.melranex.bgy_my.BgyLoginFragment;
import com.melranex.bgy_my.entity.GusetInfo;
import com.melranex.bgy_service.entity.LoginEventData;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 房间列表Activity
 */
public class BgyRoomListActivity extends AbstractBaseActivity implements View.OnClickListener, BgyRoomListPresenter.OnGetRoomListListener,
        BgyRoomListAdapter.OnFloatItemClickListener, IXListViewLoadMore, BgyFliterPricePopuwindow.OnCheckPriceFliterListener,
        BgyFliterSortPoupwindow.OnCheckFliterSortListener, BgyFliterPopupWindow.OnGetAreaListener, BgyGetFilterParamsPresenter.OnGetFilterParamsListener,
        BgyFliterMorePopuwindow.OnCheckFliterMoreListener, BgyFliterPricePopuwindow1.OnCheckPriceFliterListener, BgyFliterSortPoupwindow1.OnCheckFliterSortListener, BgyCollectionPresenter.OnCollectionListener {

    /**
     * Pull-to-load is switched on and off by onGetRoomList depending on whether the last page
     * returned rows.
     */
    private XListView bgy_float_list_view;
    private LinearLayout bgy_distance_search_ll;
    private ImageView float_list_back_iv;
    private LinearLayout bgy_search_city_ll;
    private ImageView more_sign;

    private BgyRoomListPresenter bgyFloatListPresenter;
    /**
     * Rows collected across all pages loaded so far; null means the next response starts a fresh
     * list.
     */
    public List<BgyRoomEntity > rooms;
    private BgyRoomListAdapter roomListAdapter;
    /**
     * Page number sent by the next query; it starts at 1 and increases by one only when a page
     * returns at least one row.
     */
    private int pageNo = 1;

    /**
     * Sent as targetAreaId; it holds either a comma-joined list from getAreas or a single id taken
     * from the area event, the intent detail or the city.
     */
    private String areaIds;
    private String cityId;
    /**
     * Both coordinates stay 0.0 until an area event or the "myLaction" intent tag sets them, and
     * they are sent with every room query.
     */
    private double latitude;
    private double longitude;
    /**
     * 当前选择的城市
     */
    private FlightBase_CityAirport cityAirport;

    private BgyFliterPricePopuwindow bgyFliterPricePopuwindow;
    private LinearLayout bgy_price_search_ll;
    /**
     * A null value means no price limits are sent; the first time a price popup opens with options
     * loaded, it is set to the first option.
     */
    private FliterPriceEntity checkPriceEntity;
    private LinearLayout bgy_good_search_ll;
    private BgyFliterSortPoupwindow bgyFliterSortPoupwindow;
    /**
     * A null value means no sortKey or sortSeq is sent; like the price selection, it is set to the
     * first option when a sort popup opens.
     */
    private FliterSortEntity checkSortEntity;

    private BgyFliterPopupWindow bgyFliterPopupWindow;
    private LinearLayout bgy_area_search_ll;
    /**
     * Set only by onGetAreas and read by getAreas and setCheckSign.
     */
    private List<FliterAreaEntity> checkAreaEntitys;
    private BgyGetFilterParamsPresenter bgyGetFilterParamsPresenter;

    private BgyFliterMorePopuwindow bgyFliterMorePopuwindow;
    /**
     * The two "more" selections are handed together to BgyFliterMorePopuwindow.putMoreFliter, and
     * either one being checked lights more_sign.
     */
    private BgyFliterMoreEntity bgyFliterMoreEntity;
    private BgyFliterMoreEntity bgyFliterMoreEntity1;
    /**
     * Filter options returned by the server for the current city; it stays null until
     * getFilterParams runs, and popups skip setData while it is null.
     */
    private BgyParamsEntity bgyParamsEntity;
    private RelativeLayout bgy_list_rl;
    private LinearLayout bgy_empity_ll;
    private TextView bgy_empty_tv;
    private TextView bgy_title_tv;
    private TextView bgy_search_city;
    private View roomlist_ll_search;
    private TextView bgy_search_btn;
    private View view_line;
    /**
     * Sent as hotelNameLike; when it is null, Android's JSONObject.put removes the key, so no
     * keyword is sent.
     */
    private String hotelNameLike;
    public String checkStr;
    private View room_line1;
    private ImageView area_check_sign;
    private ImageView price_sign;
    private ImageView sort_sign;

    /**
     * DETAIL and HOTSEARCH are intent extra keys read in onNewIntent, while FAMILY_LIST and
     * HOME_SMALLLIVE are the accepted values of the "type_list" extra.
     */
    public static final String DETAIL = "detail";
    public static final String HOTSEARCH = "hotSearch";//搜索关键字
    public static String FAMILY_LIST = "Family_list";
    public static String HOME_SMALLLIVE = "home_smalllive";

    /**
     * Set only in onNewIntent; when present, it supplies both the target area and the keyword.
     */
    private DetailData detail;
    private BgyCollectionPresenter bgyCollectionPresenter;

    /**
     * getIntentData overwrites this and falls back to HOME_SMALLLIVE when the extra is empty.
     */
    private String type_list = HOME_SMALLLIVE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // getIntentData must run before initView, because initView reads cityAirport.areaName.
        // initDialog must run before initPresenter, because two of the presenters receive the
        // dialog reference.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bgy_room_list_activity);
        EventBus.getDefault().register(this);
        getIntentData();
        initView();
        iniTypeList();
        initDialog();
        initPresenter();
        initAdapter();
        initListener();
    }

    /**
     * The inherited dialog is created once and reused by the list and collection presenters.
     */
    private void initDialog() {
        if (dialog == null) {
            dialog = CommonFunction.ShowProgressDialog(context);
        }
    }

    /**
     * Requires cityAirport to be non-null, because its areaName is read directly to fill the city
     * label.
     */
    private void initView() {
        roomlist_ll_search = findViewById(R.id.roomlist_ll_search);
        bgy_title_tv = (TextView) findViewById(R.id.bgy_title_tv);
        room_line1 = findViewById(R.id.room_line1);
        bgy_float_list_view = (XListView) findViewById(R.id.bgy_float_list_view);
        bgy_distance_search_ll = (LinearLayout) findViewById(R.id.bgy_distance_search_ll);
        bgy_empity_ll = (LinearLayout) findViewById(R.id.bgy_empity_ll);
        bgy_list_rl = (RelativeLayout) findViewById(R.id.bgy_list_rl);
        bgy_search_city_ll = (LinearLayout) findViewById(R.id.bgy_search_city_ll);
        bgy_search_city = (TextView) findViewById(R.id.bgy_search_city);
        bgy_search_city.setText(cityAirport.areaName);
        float_list_back_iv = (ImageView) findViewById(R.id.float_list_back_iv);
        bgy_area_search_ll = (LinearLayout) findViewById(R.id.bgy_area_search_ll);
        bgy_price_search_ll = (LinearLayout) findViewById(R.id.bgy_price_search_ll);
        bgy_good_search_ll = (LinearLayout) findViewById(R.id.bgy_good_search_ll);
        area_check_sign = (ImageView) findViewById(R.id.area_check_sign);
        price_sign = (ImageView) findViewById(R.id.price_sign);
        sort_sign = (ImageView) findViewById(R.id.sort_sign);
        more_sign = (ImageView) findViewById(R.id.more_sign);
        bgy_float_list_view.enablePullLoad();
        bgy_empty_tv = (TextView) findViewById(R.id.bgy_empty_tv);
        bgy_search_btn = (TextView) findViewById(R.id.bgy_search_btn);
        view_line = findViewById(R.id.view_line);
        // The divider and the city selector row are hidden on creation.
        view_line.setVisibility(View.GONE);
        bgy_search_city_ll.setVisibility(View.GONE);
        // This single place popup is reused by the area button and by the FliterAreaEntity event
        // handler.
        placePopWindow = new BgyFliterPlacePopWindow(BgyRoomListActivity.this, bgy_area_search_ll);
    }

    /**
     * HOME_SMALLLIVE shows the area, price and sort controls and the search bar and hides the
     * title. FAMILY_LIST hides those controls and shows the title with whatever text the layout
     * gives it. Any other value hides the controls and shows the title with the same text used in
     * the first branch.
     */
    private void iniTypeList() {
        if (type_list.equals(HOME_SMALLLIVE)) {
            bgy_area_search_ll.setVisibility(View.VISIBLE);
            room_line1.setVisibility(View.VISIBLE);
            price_sign.setVisibility(View.VISIBLE);
            sort_sign.setVisibility(View.VISIBLE);
            bgy_title_tv.setVisibility(View.GONE);
            bgy_title_tv.setText("碧家小住列表");
            roomlist_ll_search.setVisibility(View.VISIBLE);
        } else if (type_list.equals(FAMILY_LIST)) {
            bgy_area_search_ll.setVisibility(View.GONE);
            room_line1.setVisibility(View.GONE);
            price_sign.setVisibility(View.GONE);
            sort_sign.setVisibility(View.GONE);
            bgy_title_tv.setVisibility(View.VISIBLE);
            roomlist_ll_search.setVisibility(View.GONE);
        } else {
            bgy_area_search_ll.setVisibility(View.GONE);
            room_line1.setVisibility(View.GONE);
            price_sign.setVisibility(View.GONE);
            sort_sign.setVisibility(View.GONE);
            bgy_title_tv.setVisibility(View.VISIBLE);
            bgy_title_tv.setText("碧家小住列表");
            roomlist_ll_search.setVisibility(View.GONE);
        }
    }

    /**
     * The log line reads the application's location three times before anything else happens.
     * cityAirport falls back to the application-wide city when the intent does not carry one.
     */
    private void getIntentData() {
        HZLog.e("tag", "当前城市 = " + BgyApplication.getInstance().getMyLocation()
                .areaName + BgyApplication.getInstance().getMyLocation().latitude + "  " + BgyApplication.getInstance().getMyLocation().longitude);
        Intent intent = getIntent();
        type_list = intent.getStringExtra("type_list");
        if (TextUtil.isEmpty(type_list)) {
            type_list = HOME_SMALLLIVE;
        }
        cityAirport = (FlightBase_CityAirport) intent.getSerializableExtra("cityAirport");
        if (cityAirport == null && BgyApplication.getInstance().getCityAirport() != null) {
            cityAirport = BgyApplication.getInstance().getCityAirport();
        }
    }

    /**
     * Handles a re-delivered intent as a new search: it re-reads the city, applies any detail or
     * hot-search extras, and then reloads the list and the filter options from page 1.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        cityAirport = (FlightBase_CityAirport) intent.getSerializableExtra("cityAirport");
        if (cityAirport == null && BgyApplication.getInstance().getCityAirport() != null) {
            cityAirport = BgyApplication.getInstance().getCityAirport();
        }
        bgy_search_city.setText(cityAirport.areaName);
        detail = (DetailData) intent.getSerializableExtra(DETAIL);
        // A detail entry narrows the query to its area and uses its name as the keyword shown in
        // the search button.
        if (detail != null) {
            areaIds = detail.areaId;
            hotelNameLike = detail.name;
            bgy_search_btn.setText(hotelNameLike);
        }
        HotSearchListData.HotSearchListEntity hotSearchListEntity = (HotSearchListData.HotSearchListEntity) intent.getSerializableExtra(HOTSEARCH);
        // This block runs after the detail block, so a hot-search key replaces a keyword that came
        // from detail but leaves the detail's area unchanged.
        if (hotSearchListEntity != null) {
            hotelNameLike = hotSearchListEntity.getSearchKey();
            bgy_search_btn.setText(hotelNameLike);
        }
        String str = intent.getStringExtra("tag");
        // The "myLaction" tag clears the keyword, targets the whole current city, and copies the
        // device coordinates when a location is known.
        if (!TextUtil.isEmpty(str) && str.equals("myLaction")) {
            bgy_search_btn.setText("");
            hotelNameLike = null;
            areaIds = cityAirport.areaId;
            if (BgyApplication.getInstance().getMyLocation() != null) {
                longitude = BgyApplication.getInstance().getMyLocation().longitude;
                latitude = BgyApplication.getInstance().getMyLocation().latitude;
            }
        }
        // Resetting before the fetch makes onGetRoomList build a new list rather than append to
        // rows from the previous search.
        pageNo = 1;
        rooms = null;
        foundRoomList();
        queryFliterParmas();
    }

    /**
     * The filter-params presenter is the only one built without the progress dialog. The two
     * requests at the end load the first page and the filter options for the city.
     */
    private void initPresenter() {
        bgyFloatListPresenter = new BgyRoomListPresenter(this, dialog, this);
        bgyGetFilterParamsPresenter = new BgyGetFilterParamsPresenter(this, this);
        bgyCollectionPresenter = new BgyCollectionPresenter(this, dialog, this);
        foundRoomList();
        queryFliterParmas();
    }

    /**
     * Filter options depend only on the city, and the result arrives in getFilterParams.
     */
    private void queryFliterParmas() {
        JSONObject object = new JSONObject();
        try {
            object.put("cityId", cityAirport.areaId);
            bgyGetFilterParamsPresenter.queryFliterParmas(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取房间列表
     */
    private void foundRoomList() {
        JSONObject object = new JSONObject();
        try {
            object.put("pageNo", pageNo);
            object.put("pageSize", "5");
            object.put("cityId", cityAirport.areaId);
            // Price and sort fields are added only once a selection exists, including a selection
            // defaulted to the first option when a popup opened.
            if (checkPriceEntity != null) {
                object.put("priceUpperLimit", checkPriceEntity.priceUpperLimit);
                object.put("priceFloorLimit", checkPriceEntity.priceFloorLimit);
            }
            if (checkSortEntity != null) {
                object.put("sortKey", checkSortEntity.sortKey);
                object.put("sortSeq", checkSortEntity.sortSeq);
            }
            // Null values such as hotelNameLike or areaIds are dropped from the object by
            // JSONObject.put, whereas the coordinates are always sent, with 0.0 when unset.
            object.put("hotelNameLike", hotelNameLike);
            object.put("longitude", longitude);
            object.put("latitude", latitude);
            object.put("targetAreaId", areaIds);
            // The static helper adds whatever fields the two "more" selections call for.
            BgyFliterMorePopuwindow.putMoreFliter(object, bgyFliterMoreEntity, bgyFliterMoreEntity1);
            object.put("hotelType", 2);
            bgyFloatListPresenter.queryFloatList(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void initAdapter() {
        roomListAdapter = new BgyRoomListAdapter(this, this);
        bgy_float_list_view.setAdapter(roomListAdapter);
    }

    /**
     * Passing this to setPullLoadEnable registers the IXListViewLoadMore callback, so scrolling to
     * the end calls onLoadMore.
     */
    private void initListener() {
        bgy_distance_search_ll.setOnClickListener(this);
        bgy_float_list_view.setPullLoadEnable(this);
        bgy_search_city_ll.setOnClickListener(this);
        float_list_back_iv.setOnClickListener(this);
        bgy_area_search_ll.setOnClickListener(this);
        bgy_price_search_ll.setOnClickListener(this);
        bgy_good_search_ll.setOnClickListener(this);
        bgy_search_btn.setOnClickListener(this);
    }

    /**
     * Receives an area posted on the bus, replaces any multi-area string with that single id and
     * its coordinates, reloads from page 1 and closes the place popup. Unlike onGetAreas, it
     * leaves checkAreaEntitys and the filter signs untouched.
     */
    @Subscribe
    public void onEvent(FliterAreaEntity entity) {
        HZLog.e("tag", "传过来的 = " + entity.toString());
        areaIds = entity.areaId;
        longitude = entity.longitude;
        latitude = entity.latitude;
        pageNo = 1;
        rooms = null;
        foundRoomList();
        if (placePopWindow != null) {
            placePopWindow.dissMiss();
        }
    }

    @Subscribe
    public void onevent(String evenData) {
        if (evenData.equals("placeOnDismiss")) {
            area_check_sign.setImageResource(R.mipmap.two_polygon_b);
        } else if (evenData.equals("sortOndismiss")) {
            sort_sign.setImageResource(R.mipmap.two_polygon_b);
        } else if (evenData.equals("priceOnDismiss")) {
            price_sign.setImageResource(R.mipmap.two_polygon_b);
        } else if (evenData.equals("collection")) {
            pageNo = 1;
            rooms = null;
            foundRoomList();
            queryFliterParmas();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the destroyed activity no longer receives
        // bus events.
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onClick(View v) {
        // The distance row closes any cached popups before opening the "more" popup.
        if (v.getId() == R.id.bgy_distance_search_ll) {
            dismissPopuwindow();
            showFlliterMorePopuWindow();
        } else if (v.getId() == R.id.bgy_search_city_ll) {//选择城市
            gotoCheckCityFragment();
        } else if (v.getId() == R.id.float_list_back_iv) {
            finish();
        } else if (v.getId() == R.id.bgy_good_search_ll) {
            //排序筛选
            sort_sign.setImageResource(R.mipmap.sanjiaox_green_top);
            // A new sort popup is built on every click instead of reusing bgyFliterSortPoupwindow,
            // so dismissPopuwindow does not track it.
            BgyFliterSortPoupwindow1 bgyFliterSortPoupwindow1 = new BgyFliterSortPoupwindow1(BgyRoomListActivity.this, bgy_good_search_ll);
            if (bgyParamsEntity != null) {
                // Defaulting to the first sort option means later queries send that sort even if
                // the user never confirms one.
                if (checkSortEntity == null && bgyParamsEntity.sortParams != null && bgyParamsEntity.sortParams.size() > 0) {
                    checkSortEntity = bgyParamsEntity.sortParams.get(0);
                }
                bgyFliterSortPoupwindow1.setData(bgyParamsEntity.sortParams, checkSortEntity);
                bgyFliterSortPoupwindow1.setListener(this);
            }
        } else if (v.getId() == R.id.bgy_area_search_ll) {
            //显示地区
            area_check_sign.setImageResource(R.mipmap.sanjiaox_green_top);
            // The popup is shown before its data is set, and it stays without area data until the
            // filter options have loaded.
            placePopWindow.showPop();
            if (bgyParamsEntity != null && bgyParamsEntity.areaParam != null) {
                placePopWindow.setData(bgyParamsEntity.areaParam);
            }
        } else if (v.getId() == R.id.bgy_price_search_ll) {
            //显示价格筛选
            price_sign.setImageResource(R.mipmap.sanjiaox_green_top);
            BgyFliterPricePopuwindow1 bgyFliterPricePopuwindow1 = new BgyFliterPricePopuwindow1(BgyRoomListActivity.this, bgy_price_search_ll);
            if (bgyParamsEntity != null) {
                // Defaulting to the first price option works the same way as for sort: from then
                // on, its limits are sent with every query.
                if (checkPriceEntity == null && bgyParamsEntity.priceParams != null && bgyParamsEntity.priceParams.size() > 0) {
                    checkPriceEntity = bgyParamsEntity.priceParams.get(0);
                }
                bgyFliterPricePopuwindow1.setData(bgyParamsEntity.priceParams, checkPriceEntity);
                bgyFliterPricePopuwindow1.setListener(this);
            }
        } else if (v.getId() == R.id.bgy_search_btn) {
            //搜索
            gotBgySearchActivity();
        }
    }

    /**
     * 打开城市选择
     */
    private void gotoCheckCityFragment() {
        AirTravalCityCheckFragment.GetInstance(new AirTravalCityCheckFragment.OnGetCityListener() {
            @Override
            public void onGetCity(FlightBase_CityAirport cityAirport, int cityType) {
                HZLog.d("tag", cityAirport.toString());
                if (BgyRoomListActivity.this.cityAirport.areaName.equals(cityAirport.areaName)) {
                    return;
                }
                BgyApplication.getInstance().setCityAirport(cityAirport);
                EventBus.getDefault().post(new MessageEventData());
                BgyRoomListActivity.this.cityAirport = cityAirport;
                bgy_search_city.setText(BgyRoomListActivity.this.cityAirport.areaName);
                pageNo = 1;
                rooms = null;
                foundRoomList();
                queryFliterParmas();
            }
        }, 1).show(getSupportFragmentManager(), null);
    }

    /**
     * Opens the search screen with tag 1 and request code 0, using the shared slide animation.
     */
    public void gotBgySearchActivity() {
        Intent intent = new Intent(this, BgySearchFloatActivity.class);
        intent.putExtra("tag", 1);
        startActivityForResult(intent, 0);
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }

    /**
     * 登录
     *
     * @param isCollected 判断是否登录成功后收藏或者取消收藏
     */
    public void gotoLoginFragment1(final BgyRoomEntity entity, final Boolean isCollected) {
        try {
            GusetInfo gusetInfo = GusetInfo.getInstance();
            if (gusetInfo != null && gusetInfo.member != null) {
                collectionAction(entity, isCollected);
            } else {
                BgyLoginFragment.getInstance(new OnLoginListener() {
                    @Override
                    public void onSuccess() {
                        collectionAction(entity, isCollected);
                        EventBus.getDefault().post(new LoginEventData());
                    }

                    @Override
                    public void onFailed() {
                    }
                }, null).show(getSupportFragmentManager(), null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 收藏房间
     *
     * @param isCollected 判断是否登录成功后收藏或者取消收藏
     */
    private void collectionAction(BgyRoomEntity item, Boolean isCollected) {
        JSONObject object = new JSONObject();
        try {
            object.put("bizType", "room");
            object.put("bizId", item.roomId);
            if (isCollected) {
                bgyCollectionPresenter.cacelCollection(object);
            } else {
                bgyCollectionPresenter.collection(object);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 进入详情
     */
    private void gotoFloatDetailActivity(BgyRoomEntity roomEntity) {
        Intent intent = new Intent(this, BgyHotelAllActivity.class);
        intent.putExtra("roomId", roomEntity.roomId);
        intent.putExtra("startingPrice", roomEntity.startingPrice);
        startActivityForResult(intent, 0);
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }

    /**
     * Closes only the four cached popup fields that are showing; the place popup and the sort and
     * price popups built per click in onClick are not closed here.
     */
    private void dismissPopuwindow() {
        if (bgyFliterSortPoupwindow != null && bgyFliterSortPoupwindow.isShowing()) {
            bgyFliterSortPoupwindow.closePopupWinodw();
        }
        if (bgyFliterPricePopuwindow != null && bgyFliterPricePopuwindow.isShowing()) {
            bgyFliterPricePopuwindow.closePopupWinodw();
        }

        if (bgyFliterPopupWindow != null && bgyFliterPopupWindow.isShowing()) {
            bgyFliterPopupWindow.closePopupWinodw();
        }

        if (bgyFliterMorePopuwindow != null && bgyFliterMorePopuwindow.isShowing()) {
            bgyFliterMorePopuwindow.closePopupWinodw();
        }
    }


    @Override
    public void onFloatItemClick(BgyRoomEntity entity) {
        // A null row is ignored, so only real entries open the detail screen.
        if (entity != null) {
            gotoFloatDetailActivity(entity);
        }
    }

    @Override
    public void onCollection(BgyRoomEntity item, Boolean isCollected) {
        // Every collection toggle from the adapter goes through the login check first.
        gotoLoginFragment1(item, isCollected);
    }

    /**
     * The popup is created once with this as its listener, anchored under the distance row, and
     * filled with areas only when the options have loaded.
     */
    private void showFlliterPopuWindow() {
        if (bgyFliterPopupWindow == null) {
            bgyFliterPopupWindow = new BgyFliterPopupWindow(this);
            bgyFliterPopupWindow.setListener(this);
        }
        if (!bgyFliterPopupWindow.isShowing()) {
            bgyFliterPopupWindow.show(bgy_distance_search_ll);
        }
        if (bgyParamsEntity != null && bgyParamsEntity.areaParam != null) {
            bgyFliterPopupWindow.setData(bgyParamsEntity.areaParam);
        }
    }

    /**
     * setData runs on every open, not only when the popup is first created.
     */
    private void showFlliterMorePopuWindow() {
        if (bgyFliterMorePopuwindow == null) {
            bgyFliterMorePopuwindow = new BgyFliterMorePopuwindow(this);
            bgyFliterMorePopuwindow.setListener(this);
        }
        if (!bgyFliterMorePopuwindow.isShowing()) {
            bgyFliterMorePopuwindow.show(bgy_distance_search_ll);
        }
        bgyFliterMorePopuwindow.setData();
    }

    /**
     * This uses the same first-option default as the sort click in onClick, but with the cached
     * popup anchored under the distance row.
     */
    private void showFliterSortPopuWindow() {
        if (bgyFliterSortPoupwindow == null) {
            bgyFliterSortPoupwindow = new BgyFliterSortPoupwindow(this);
            bgyFliterSortPoupwindow.setListener(this);
        }
        if (!bgyFliterSortPoupwindow.isShowing()) {
            bgyFliterSortPoupwindow.show(bgy_distance_search_ll);
        }
        if (bgyParamsEntity != null) {
            if (checkSortEntity == null && bgyParamsEntity.sortParams != null && bgyParamsEntity.sortParams.size() > 0) {
                checkSortEntity = bgyParamsEntity.sortParams.get(0);
            }
            bgyFliterSortPoupwindow.setData(bgyParamsEntity.sortParams, checkSortEntity);
        }
    }

    /**
     * This uses the same first-option default as the price click, but with the cached popup.
     */
    private void showFliterPricePopuWindow() {
        if (bgyFliterPricePopuwindow == null) {
            bgyFliterPricePopuwindow = new BgyFliterPricePopuwindow(this);
            bgyFliterPricePopuwindow.setListener(this);
        }
        if (!bgyFliterPricePopuwindow.isShowing()) {
            bgyFliterPricePopuwindow.show(bgy_distance_search_ll);
        }
        if (bgyParamsEntity != null) {
            if (checkPriceEntity == null && bgyParamsEntity.priceParams != null && bgyParamsEntity.priceParams.size() > 0) {
                checkPriceEntity = bgyParamsEntity.priceParams.get(0);
            }
            bgyFliterPricePopuwindow.setData(bgyParamsEntity.priceParams, checkPriceEntity);
        }

    }

    /**
     * Appends one page of results. For example, after a reset, a page of five rows creates the
     * list, moves pageNo from 1 to 2, passes false to the adapter and keeps pull-to-load on. An
     * empty page passes true to the adapter, turns pull-to-load off and leaves pageNo unchanged.
     */
    @Override
    public void onGetRoomList(HttpBaseParser parser) {
        if (rooms == null) {
            rooms = new ArrayList<BgyRoomEntity>();
        }
        BgyRoomListResponse response = (BgyRoomListResponse) parser.data;
        bgy_float_list_view.stopLoadMore();
        if (response != null && response.rooms != null && response.rooms.size() > 0) {
            pageNo++;
            rooms.addAll(response.rooms);
            roomListAdapter.setData(rooms, false);
            bgy_float_list_view.enablePullLoad();
        } else {
            roomListAdapter.setData(rooms, true);
            bgy_float_list_view.disablePullLoad();
        }
        // The empty view appears only when no rows exist in total. The + "" turns the message into
        // a String, which reads "null" when the message is null.
        if (rooms.size() > 0) {
            bgy_list_rl.setVisibility(View.VISIBLE);
            bgy_empity_ll.setVisibility(View.GONE);
        } else {
            bgy_list_rl.setVisibility(View.GONE);
            bgy_empity_ll.setVisibility(View.VISIBLE);
            bgy_empty_tv.setText(parser.message + "");
        }

    }

    @Override
    public void onLoadMore() {
        // The current pageNo is already advanced past the last page that had rows, so this call
        // fetches the next one.
        foundRoomList();
    }

    /**
     * This and the three selection callbacks below store the choice, reset paging, refresh the
     * filter signs and reload.
     */
    @Override
    public void onCheckPriceFliter(FliterPriceEntity entity) {
        checkPriceEntity = entity;
        pageNo = 1;
        rooms = null;
        setCheckSign();
        foundRoomList();
    }

    @Override
    public void onCheckFliterSort(FliterSortEntity entity) {
        checkSortEntity = entity;
        pageNo = 1;
        rooms = null;
        setCheckSign();
        foundRoomList();
    }

    @Override
    public void onGetAreas(List<FliterAreaEntity> entity) {
        // The chosen list replaces any single area set by the bus event, through the joined id
        // string.
        this.checkAreaEntitys = entity;
        areaIds = getAreas();
        pageNo = 1;
        rooms = null;
        setCheckSign();
        foundRoomList();
    }

    /**
     * The options are only stored here; popups that are already open are not refreshed, and the
     * next popup opened uses them.
     */
    @Override
    public void getFilterParams(BgyParamsEntity entity) {
        bgyParamsEntity = entity;
    }

    /**
     * Joins the area ids with a comma after each one, so ids "11" and "12" give "11,12,". A null
     * or empty list gives an empty string.
     */
    private String getAreas() {
        StringBuffer sb = new StringBuffer();
        if (checkAreaEntitys != null) {
            for (int i = 0; i < checkAreaEntitys.size(); i++) {
                sb.append(checkAreaEntitys.get(i).areaId + ",");
            }
        }
        HZLog.e("tag", "传过去的areas = " + sb.toString());
        return sb.toString();
    }

    @Override
    public void onCheckFliterMore(BgyFliterMoreEntity entity, BgyFliterMoreEntity entity1) {
        bgyFliterMoreEntity = entity;
        bgyFliterMoreEntity1 = entity1;
        pageNo = 1;
        rooms = null;
        setCheckSign();
        foundRoomList();
    }

    /**
     * Each filter sign is selected when its choice is non-null (or non-empty for areas), so a
     * first-option default set while a popup opened also counts as selected. The "more" sign needs
     * either of the two entities to be checked.
     */
    private void setCheckSign() {
        if (checkAreaEntitys != null && checkAreaEntitys.size() > 0) {
            area_check_sign.setSelected(true);
        } else {
            area_check_sign.setSelected(false);
        }
        if (checkPriceEntity != null) {
            price_sign.setSelected(true);
        } else {
            price_sign.setSelected(false);
        }
        if (checkSortEntity != null) {
            sort_sign.setSelected(true);
        } else {
            sort_sign.setSelected(false);
        }

        if ((bgyFliterMoreEntity != null && bgyFliterMoreEntity.isCheck) || (bgyFliterMoreEntity1 != null && bgyFliterMoreEntity1.isCheck)) {
            more_sign.setSelected(true);
        } else {
            more_sign.setSelected(false);
        }
    }

    /**
     * Created in initView and used by both the area button and the area bus event.
     */
    BgyFliterPlacePopWindow placePopWindow;

    @Override
    public void onCollection(boolean success, int collectionId) {
        if (success && collectionId == 1) {
            ToastUtil.show(this, "收藏成功");
        } else {
            ToastUtil.show(this, "取消收藏");
        }
    }
}
