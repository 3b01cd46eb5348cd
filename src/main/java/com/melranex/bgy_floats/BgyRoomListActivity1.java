/*
 * Displays a paged list of short-stay rooms for one city and lets the user narrow it by area,
 * price, sort order and extra options, search by name, switch city, and collect or uncollect a
 * room. Every filter change resets `pageNo` to 1, clears the shared `rooms` list and calls
 * `foundRoomList`, which builds one request from all current filter fields. `onGetRoomList`
 * appends each returned page and advances `pageNo`, and the adapter's load-more hook requests the
 * next page. The filter options come back through `getFilterParams` into `bgyParamsEntity`, and
 * the popups read them from there. EventBus is registered in `onCreate` and unregistered in
 * `onDestroy`; it carries area picks, popup-dismiss notices and a reload signal.
 */
package com.melranex.bgy_floats;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.melranex.bgy_floats.adapter.BgyRoomListAdapter1;
import com.melranex.bgy_floats.bgy_fliter.BgyFliterMorePopuwindow;
import com.melranex.bgy_floats.bgy_fliter.BgyFliterPlacePopWindow;
import com.melranex.bgy_floats.bgy_fliter.BgyFliterPricePopuwindow1;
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
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the callback target for the list, filter-params and collection presenters and for the
 * sort, price and "more" popups, so results from all of them come back into the shared fields
 * below.
 */
public class BgyRoomListActivity1 extends AbstractBaseActivity implements View.OnClickListener,
        BgyRoomListPresenter.OnGetRoomListListener, BgyGetFilterParamsPresenter.OnGetFilterParamsListener,
        BgyFliterMorePopuwindow.OnCheckFliterMoreListener, BgyFliterPricePopuwindow1.OnCheckPriceFliterListener, BgyFliterSortPoupwindow1.OnCheckFliterSortListener, BgyCollectionPresenter.OnCollectionListener {
    private RecyclerView bgy_float_list_view;
    private TextView tv_lacation;
    private TextView tv_price;
    private TextView tv_sort;
    private BgyGetFilterParamsPresenter bgyGetFilterParamsPresenter;
    private BgyRoomListPresenter bgyFloatListPresenter;
    private BgyRoomListAdapter1 roomListAdapter;
    /**
     * Next page number to request; it starts at 1, is incremented only when a non-empty page
     * arrives, and is reset to 1 whenever the filters change.
     */
    private int pageNo = 1;
    /**
     * The same list instance is handed to the adapter in `initAdapter`, so `clear()` followed by
     * `notifyDataSetChanged()` empties the visible list.
     */
    public List<BgyRoomEntity> rooms = new ArrayList<>();
    public static String HOME_SMALLLIVE = "home_smalllive";
    public static String FAMILY_LIST = "Family_list";
    /**
     * Chooses which header controls `iniTypeList` shows; it is overwritten from the intent,
     * falling back to `HOME_SMALLLIVE`.
     */
    private String type_list = HOME_SMALLLIVE;
    private View room_line1;
    private double longitude;
    private double latitude;

    private TextView bgy_search_city;
    private ImageView float_list_back_iv;
    private LinearLayout bgy_distance_search_ll, bgy_search_city_ll;
    private LinearLayout bgy_area_search_ll;
    private LinearLayout bgy_price_search_ll;
    private LinearLayout bgy_good_search_ll;
    private ImageView area_check_sign;
    private ImageView price_sign;
    private ImageView sort_sign;
    private ImageView more_sign;
    private LinearLayout bgy_empity_ll;
    private TextView bgy_empty_tv;
    private TextView bgy_search_btn;
    private TextView empityTv;
    private BgyFliterMorePopuwindow bgyFliterMorePopuwindow;

    private BgyParamsEntity bgyParamsEntity;

    private FlightBase_CityAirport cityAirport;
    /**
     * `hotelNameLike`, `areaType` and `areaIds` are copied straight into every list request; a
     * null value leaves its key out, because org.json `put` removes the key when the value is
     * null.
     */
    private String hotelNameLike, areaType, cityId, areaIds;
    /**
     * When true, the request asks for rooms near the stored coordinates, and the area fields are
     * blanked at the same time.
     */
    private boolean isNearby;
    /**
     * The two "more" selections, merged into the request by
     * `BgyFliterMorePopuwindow.putMoreFliter` and checked by `setCheckSign` through their
     * `isCheck` flags.
     */
    private BgyFliterMoreEntity bgyFliterMoreEntity, bgyFliterMoreEntity1;
    /**
     * A null value means no sort or price keys are sent; opening either popup may set the first
     * option as a default (see `onClick`).
     */
    private FliterSortEntity checkSortEntity;
    private FliterPriceEntity checkPriceEntity;
    BgyFliterPlacePopWindow placePopWindow;
    private BgyCollectionPresenter bgyCollectionPresenter;
    private View view_line, roomlist_ll_search;
    private TextView bgy_title_tv;
    public static final String DETAIL = "detail";
    public static final String HOTSEARCH = "hotSearch";
    private DetailData detail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bgy_room_list_activity1);
        // Registered here and unregistered in `onDestroy`, so area picks and dismiss strings
        // arrive only while the activity exists.
        EventBus.getDefault().register(BgyRoomListActivity1.this);
        getIntentData();
        initView();
        iniTypeList();
        initDialog();
        // Creating the presenters also sends the first room-list and filter-params requests.
        initPresenter();
        initAdapter();
        initListener();
    }

    private void initDialog() {
        // `dialog` is inherited; it is created only once even if this method runs again.
        if (dialog == null) {
            dialog = CommonFunction.ShowProgressDialog(context);
        }
    }

    public String checkStr;

    private void initView() {
        tv_lacation = (TextView) this.findViewById(R.id.tv_lacation);
        tv_price = (TextView) this.findViewById(R.id.tv_price);
        tv_sort = (TextView) this.findViewById(R.id.tv_sort);
        roomlist_ll_search = this.findViewById(R.id.roomlist_ll_search);
        bgy_title_tv = (TextView) this.findViewById(R.id.bgy_title_tv);
        room_line1 = this.findViewById(R.id.room_line1);
        bgy_float_list_view = (RecyclerView) this.findViewById(R.id.bgy_float_list_view);
        bgy_distance_search_ll = (LinearLayout) this.findViewById(R.id.bgy_distance_search_ll);
        bgy_empity_ll = (LinearLayout) this.findViewById(R.id.bgy_empity_ll);
        bgy_search_city_ll = (LinearLayout) this.findViewById(R.id.bgy_search_city_ll);
        bgy_search_city = (TextView) this.findViewById(R.id.bgy_search_city);
        // Needs a non-null `cityAirport`; when neither the intent nor the application supplies
        // one, this line throws.
        bgy_search_city.setText(cityAirport.areaName);
        float_list_back_iv = (ImageView) this.findViewById(R.id.float_list_back_iv);
        bgy_area_search_ll = (LinearLayout) this.findViewById(R.id.bgy_area_search_ll);
        bgy_price_search_ll = (LinearLayout) this.findViewById(R.id.bgy_price_search_ll);
        bgy_good_search_ll = (LinearLayout) this.findViewById(R.id.bgy_good_search_ll);
        area_check_sign = (ImageView) this.findViewById(R.id.area_check_sign);
        price_sign = (ImageView) this.findViewById(R.id.price_sign);
        sort_sign = (ImageView) this.findViewById(R.id.sort_sign);
        more_sign = (ImageView) this.findViewById(R.id.more_sign);
        bgy_empty_tv = (TextView) this.findViewById(R.id.bgy_empty_tv);
        bgy_search_btn = (TextView) this.findViewById(R.id.bgy_search_btn);
        view_line = this.findViewById(R.id.view_line);
        view_line.setVisibility(View.GONE);
        bgy_search_city_ll.setVisibility(View.GONE);
        // One place popup is created here and reused on every area click and area event.
        placePopWindow = new BgyFliterPlacePopWindow(this, bgy_area_search_ll);
    }

    private void iniTypeList() {
        // Three layouts: `HOME_SMALLLIVE` shows the area filter, the price and sort arrows and the
        // search bar with the title hidden; `FAMILY_LIST` hides those and shows a title without
        // setting its text; any other value also hides them but sets a fixed title.
        if (type_list.equals(HOME_SMALLLIVE)) {
            bgy_area_search_ll.setVisibility(View.VISIBLE);
            room_line1.setVisibility(View.VISIBLE);
            price_sign.setVisibility(View.VISIBLE);
            sort_sign.setVisibility(View.VISIBLE);
            bgy_title_tv.setVisibility(View.GONE);
            bgy_title_tv.setText("云舍短租列表");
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
            bgy_title_tv.setText("云舍短租列表");
            roomlist_ll_search.setVisibility(View.GONE);
        }
    }

    private void getIntentData() {
        // A missing or empty `type_list` falls back to `HOME_SMALLLIVE`; a missing `cityAirport`
        // falls back to the application-wide city, which can also be null.
        Intent intent = getIntent();
        type_list = intent.getStringExtra("type_list");
        if (TextUtil.isEmpty(type_list)) {
            type_list = HOME_SMALLLIVE;
        }
        cityAirport = (FlightBase_CityAirport) intent.getSerializableExtra("cityAirport");
        if (cityAirport == null) {
            if (BgyApplication.getInstance().getCityAirport() != null) {
                cityAirport = BgyApplication.getInstance().getCityAirport();
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        cityAirport = (FlightBase_CityAirport) intent.getSerializableExtra("cityAirport");
        if (cityAirport != null) {
            cityId = cityAirport.areaId;
        } else {
            if (BgyApplication.getInstance().getCityAirport() != null) {
                cityAirport = BgyApplication.getInstance().getCityAirport();
            }
        }
        // If the intent has no city and the application has none either, `cityAirport` keeps its
        // previous value; it stays null only when it was null before.
        bgy_search_city.setText(cityAirport.areaName);
        detail = (DetailData) intent.getSerializableExtra(DETAIL);
        if (detail != null) {
            cityId = detail.cityId;
            areaIds = detail.areaId;
            hotelNameLike = detail.name;
            bgy_search_btn.setText(hotelNameLike);
        }

        HotSearchListData.HotSearchListEntity hotSearchListEntity = (HotSearchListData.HotSearchListEntity) intent.getSerializableExtra(HOTSEARCH);
        if (hotSearchListEntity != null) {
            // Appending "" turns the numeric city id into a String.
            cityId = hotSearchListEntity.getCityId() + "";
            hotelNameLike = hotSearchListEntity.getSearchKey();
            bgy_search_btn.setText(hotelNameLike);
        }
        String tag = intent.getStringExtra("tag");
        //点击附近直接出的列表
        if (!TextUtil.isEmpty(tag) && tag.equals("myLaction")) {
            bgy_search_btn.setText("");
            hotelNameLike = null;
            areaIds = cityAirport.areaId;
            if (BgyApplication.getInstance().getMyLocation() != null) {
                isNearby = true;
                areaType = "";
                areaIds = "";
                longitude = BgyApplication.getInstance().getMyLocation().longitude;
                latitude = BgyApplication.getInstance().getMyLocation().latitude;
            }
        }
        // Paging is reset before the reload so the request starts at page 1 and the old rows are
        // dropped.
        pageNo = 1;
        rooms.clear();
        foundRoomList();
        queryFliterParmas();
    }

    private void initPresenter() {
        // The list and collection presenters share the progress dialog created in `initDialog`.
        bgyFloatListPresenter = new BgyRoomListPresenter(this, dialog, this);
        bgyGetFilterParamsPresenter = new BgyGetFilterParamsPresenter(this, this);
        bgyCollectionPresenter = new BgyCollectionPresenter(this, dialog, this);
        foundRoomList();
        queryFliterParmas();
    }

    private void queryFliterParmas() {
        // The filter options are requested per city, so this runs again after every city change;
        // the answer arrives in `getFilterParams`.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("cityId", cityAirport.areaId);
            bgyGetFilterParamsPresenter.queryFliterParmas(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void foundRoomList() {
        // Example: the first call sends `pageNo` 1; after a page with rooms `pageNo` becomes 2, so
        // the next load-more sends 2. Page size is fixed at 10, and `hotelType` 2 and `hotelId` 0
        // are always sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageNo", pageNo);
            jsonObject.put("pageSize", 10);
            jsonObject.put("cityId", cityAirport.areaId);
            // Price and sort keys are added only after a choice exists; otherwise the request has
            // no such constraint.
            if (checkPriceEntity != null) {
                jsonObject.put("priceUpperLimit", checkPriceEntity.priceUpperLimit);
                jsonObject.put("priceFloorLimit", checkPriceEntity.priceFloorLimit);
            }
            if (checkSortEntity != null) {
                jsonObject.put("sortKey", checkSortEntity.sortKey);
                jsonObject.put("sortSeq", checkSortEntity.sortSeq);
            }
            jsonObject.put("hotelNameLike", hotelNameLike);
            jsonObject.put("hotelId", 0);
            jsonObject.put("areaType", areaType);
            jsonObject.put("isNearby", isNearby);
            jsonObject.put("targetAreaId", areaIds);
            // The coordinates stay 0.0 until nearby mode fills them from the application's
            // location.
            jsonObject.put("userLongitude", longitude);
            jsonObject.put("userLantitude", latitude);
            BgyFliterMorePopuwindow.putMoreFliter(jsonObject, bgyFliterMoreEntity, bgyFliterMoreEntity1);
            jsonObject.put("hotelType", 2);
            bgyFloatListPresenter.queryFloatList(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void initAdapter() {
        // The adapter wraps the activity's own `rooms` list, so appends in `onGetRoomList` show
        // after a notify.
        bgy_float_list_view.setLayoutManager(new LinearLayoutManager(this));
        roomListAdapter = new BgyRoomListAdapter1(rooms);
        bgy_float_list_view.setAdapter(roomListAdapter);
        View view = LayoutInflater.from(context).inflate(R.layout.bgy_empity_ll, null);
        // Keeps a handle on the empty view's text so `onGetRoomList` can show the server message
        // when page 1 is empty.
        empityTv = (TextView) view.findViewById(R.id.bgy_empty_tv);
        roomListAdapter.setEmptyView(view);
        // Load-more just calls `foundRoomList`; `pageNo` has already moved past the last page
        // received.
        roomListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                HZLog.e("onLoadMoreRequested", "onLoadMoreRequested");
                foundRoomList();
            }
        }, bgy_float_list_view);
        roomListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HZLog.e("tag", "onItemClick = " + adapter.getData());
                // `position` indexes the adapter's data, which is the shared `rooms` list.
                BgyRoomEntity bgyFloatListEntity = (BgyRoomEntity) adapter.getData().get(position);
                if (bgyFloatListEntity != null) {
                    gotoFloatDetailActivity(bgyFloatListEntity);
                }
            }
        });
        roomListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                HZLog.e("onItemChildClick", "  " + (view.getId() == R.id.iv_sc));
                BgyRoomEntity bgyRoomEntity = (BgyRoomEntity) adapter.getData().get(position);
                if (view.getId() == R.id.iv_sc) {
                    // Remembered so `onCollection` knows which row's collected state to change
                    // once the server replies.
                    clickPosition = position;
                    // The room's current `collectedBoo` decides whether `collectionAction`
                    // collects it or cancels the collection.
                    gotoLoginFragment1(bgyRoomEntity, bgyRoomEntity.collectedBoo);
                }
            }
        });
    }

    private void initListener() {
        bgy_distance_search_ll.setOnClickListener(this);
        bgy_search_city_ll.setOnClickListener(this);
        float_list_back_iv.setOnClickListener(this);
        bgy_area_search_ll.setOnClickListener(this);
        bgy_price_search_ll.setOnClickListener(this);
        bgy_good_search_ll.setOnClickListener(this);
        bgy_search_btn.setOnClickListener(this);
    }

    @Subscribe
    public void onEvent(FliterAreaEntity fliterAreaEntity) {
        HZLog.e("tag", "传过来的 = " + fliterAreaEntity.toString());
        tv_lacation.setText(fliterAreaEntity.areaName);
        tv_lacation.setTextColor(getResources().getColor(R.color.colorTheme));
        if (fliterAreaEntity.areaName.equals("附近")) {
            // Without a location the coordinates keep their previous values, possibly 0.0, while
            // nearby mode is still switched on.
            if (BgyApplication.getInstance().getMyLocation() != null) {
                longitude = BgyApplication.getInstance().getMyLocation().longitude;
                latitude = BgyApplication.getInstance().getMyLocation().latitude;
            }
            areaType = "";
            areaIds = "";
            isNearby = true;
        } else {
            isNearby = false;
            areaType = fliterAreaEntity.areaType;
            areaIds = fliterAreaEntity.areaId;
        }
        pageNo = 1;
        rooms.clear();
        roomListAdapter.notifyDataSetChanged();
        foundRoomList();
        if (placePopWindow != null) {
            placePopWindow.dissMiss();
        }
    }

    @Subscribe
    public void onevent(String str) {
        if (str.equals("placeOnDismiss")) {
            area_check_sign.setImageResource(R.mipmap.two_polygon_b);
        } else if (str.equals("sortOndismiss")) {
            sort_sign.setImageResource(R.mipmap.two_polygon_b);
        } else if (str.equals("priceOnDismiss")) {
            price_sign.setImageResource(R.mipmap.two_polygon_b);
        } else if (str.equals("collection")) {
            pageNo = 1;
            rooms.clear();
            foundRoomList();
            queryFliterParmas();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(BgyRoomListActivity1.this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.bgy_distance_search_ll) {
            showFlliterMorePopuWindow();
        } else if (view.getId() == R.id.bgy_search_city_ll) {
            gotoCheckCityFragment();
        } else if (view.getId() == R.id.float_list_back_iv) {
            finish();
        } else if (view.getId() == R.id.bgy_good_search_ll) {
            sort_sign.setImageResource(R.mipmap.sanjiaox_green_top);
            // The sort popup is rebuilt on each click; if the filter options have not arrived yet,
            // it gets neither data nor a listener, so a pick cannot reach `onCheckFliterSort`.
            BgyFliterSortPoupwindow1 bgyFliterSortPoupwindow = new BgyFliterSortPoupwindow1(this, bgy_good_search_ll);
            if (bgyParamsEntity != null) {
                // With no sort chosen yet, the first option becomes `checkSortEntity` just by
                // opening the popup, so later requests send it even if the user never picks one.
                if (checkSortEntity == null) {
                    if (bgyParamsEntity.sortParams != null && bgyParamsEntity.sortParams.size() > 0) {
                        checkSortEntity = bgyParamsEntity.sortParams.get(0);
                    }
                }
                bgyFliterSortPoupwindow.setData(bgyParamsEntity.sortParams, checkSortEntity);
                bgyFliterSortPoupwindow.setListener(this);
            }
        } else if (view.getId() == R.id.bgy_area_search_ll) {
            area_check_sign.setImageResource(R.mipmap.sanjiaox_green_top);
            // The popup is shown first, then filled with areas, and only if the filter options
            // have arrived.
            placePopWindow.showPop();
            if (bgyParamsEntity != null && bgyParamsEntity.areaParam != null) {
                placePopWindow.setData(bgyParamsEntity.areaParam);
            }
        } else if (view.getId() == R.id.bgy_price_search_ll) {
            price_sign.setImageResource(R.mipmap.sanjiaox_green_top);
            BgyFliterPricePopuwindow1 bgyFliterPricePopuwindow = new BgyFliterPricePopuwindow1(this, bgy_price_search_ll);
            if (bgyParamsEntity != null) {
                // Same default as sort: opening the popup makes the first price option the active
                // one.
                if (checkPriceEntity == null) {
                    if (bgyParamsEntity.priceParams != null && bgyParamsEntity.priceParams.size() > 0) {
                        checkPriceEntity = bgyParamsEntity.priceParams.get(0);
                    }
                }
                bgyFliterPricePopuwindow.setData(bgyParamsEntity.priceParams, checkPriceEntity);
                bgyFliterPricePopuwindow.setListener(this);
            }
        } else if (view.getId() == R.id.bgy_search_btn) {
            gotBgySearchActivity();
        }
    }

    private void gotoCheckCityFragment() {
        // Picking the city that is already shown (compared by name) returns early. Otherwise the
        // activity updates the application-wide city, posts `MessageEventData`, updates the label
        // and reloads both the list and the filter options.
        AirTravalCityCheckFragment.GetInstance(new AirTravalCityCheckFragment.OnGetCityListener() {
            @Override
            public void onGetCity(FlightBase_CityAirport airport, int airportIndex) {
                HZLog.d("tag", airport.toString());
                // Same city as the current one: nothing to reload
                if (cityAirport != null && airport.areaName.equals(cityAirport.areaName)) {
                    return;
                }
                cityAirport = airport;
                BgyApplication.getInstance().setCityAirport(airport);
                EventBus.getDefault().post(new MessageEventData());
                bgy_search_city.setText(airport.areaName);
                pageNo = 1;
                rooms.clear();
                foundRoomList();
                queryFliterParmas();
            }
        }, 1).show(getSupportFragmentManager(), null);
    }

    public void gotBgySearchActivity() {
        Intent intent = new Intent(this, BgySearchFloatActivity.class);
        intent.putExtra("tag", 1);
        startActivityForResult(intent, 0);
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }

    public void gotoLoginFragment1(final BgyRoomEntity bgyListEntity, final Boolean collection) {
        // Without a logged-in member a login dialog opens; only its success path performs the
        // collection and posts `LoginEventData`, and failure does nothing. Any exception in this
        // path is caught and printed.
        try {
            GusetInfo gusetInfo = GusetInfo.getInstance();
            if (gusetInfo == null || gusetInfo.member == null) {
                BgyLoginFragment.getInstance(new OnLoginListener() {
                    @Override
                    public void onSuccess() {
                        collectionAction(bgyListEntity, collection);
                        EventBus.getDefault().post(new LoginEventData());
                    }

                    @Override
                    public void onFailed() {
                    }
                }, null).show(getSupportFragmentManager(), null);
            } else {
                collectionAction(bgyListEntity, collection);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void collectionAction(BgyRoomEntity bgyListEntity, Boolean collection) {
        // `collection` is the room's current state: true cancels the collection, false adds it.
        // The presenter answers through `onCollection`.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("bizType", "room");
            jsonObject.put("bizId", bgyListEntity.roomId);
            if (collection) {
                bgyCollectionPresenter.cacelCollection(jsonObject);
            } else {
                bgyCollectionPresenter.collection(jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void gotoFloatDetailActivity(BgyRoomEntity bgyListEntity) {
        // Passes the room id and starting price to the detail screen, using the same request code
        // 0 as the search screen.
        Intent intent = new Intent(this, BgyHotelAllActivity.class);
        intent.putExtra("roomId", bgyListEntity.roomId);
        intent.putExtra("startingPrice", bgyListEntity.startingPrice);
        startActivityForResult(intent, 0);
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }

    private void showFlliterMorePopuWindow() {
        // The "more" popup is created lazily once and then reused; it is shown only if it is not
        // already visible, but its data is reset on every click.
        if (bgyFliterMorePopuwindow == null) {
            bgyFliterMorePopuwindow = new BgyFliterMorePopuwindow(this);
            bgyFliterMorePopuwindow.setListener(this);
        }
        if (!bgyFliterMorePopuwindow.isShowing()) {
            bgyFliterMorePopuwindow.show(bgy_distance_search_ll);
        }
        bgyFliterMorePopuwindow.setData();
    }

    @Override
    public void onGetRoomList(HttpBaseParser httpBaseParser) {
        if (rooms == null) {
            rooms = new ArrayList<>();
        }
        BgyRoomListResponse bgyRoomListResponse = (BgyRoomListResponse) httpBaseParser.data;
        if (bgyRoomListResponse != null && bgyRoomListResponse.rooms != null && bgyRoomListResponse.rooms.size() > 0) {
            pageNo++;
            rooms.addAll(bgyRoomListResponse.rooms);
            roomListAdapter.notifyDataSetChanged();
            roomListAdapter.loadMoreComplete();
        } else {
            if (pageNo == 1) {
                empityTv.setText(httpBaseParser.message);
                roomListAdapter.notifyDataSetChanged();
            } else {
                roomListAdapter.loadMoreEnd();
                roomListAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onCheckPriceFliter(FliterPriceEntity fliterPriceEntity) {
        checkPriceEntity = fliterPriceEntity;
        tv_price.setText(checkPriceEntity.displayName);
        tv_price.setTextColor(getResources().getColor(R.color.colorTheme));
        pageNo = 1;
        rooms.clear();
        roomListAdapter.notifyDataSetChanged();
        setCheckSign();
        foundRoomList();
    }


    @Override
    public void onCheckFliterSort(FliterSortEntity fliterSortEntity) {
        checkSortEntity = fliterSortEntity;
        tv_sort.setText(fliterSortEntity.displayName);
        tv_sort.setTextColor(getResources().getColor(R.color.colorTheme));
        pageNo = 1;
        rooms.clear();
        roomListAdapter.notifyDataSetChanged();
        setCheckSign();
        foundRoomList();
    }

    @Override
    public void getFilterParams(BgyParamsEntity bgyParamsEntity) {
        this.bgyParamsEntity = bgyParamsEntity;

    }

    private String getAreas() {
        // Joins the chosen area ids with a trailing comma; for example, ids 3 and 7 give "3,7,".
        // An empty or null list gives an empty string.
        StringBuffer stringBuffer = new StringBuffer();
        if (checkAreaEntitys != null) {
            for (int i = 0; i < checkAreaEntitys.size(); i++) {
                stringBuffer.append(checkAreaEntitys.get(i).areaId + ",");
            }
        }
        HZLog.e("tag", "传过去的areas = " + stringBuffer.toString());
        return stringBuffer.toString();
    }

    private List<FliterAreaEntity> checkAreaEntitys;

    @Override
    public void onCheckFliterMore(BgyFliterMoreEntity bgyFliterMoreEntity, BgyFliterMoreEntity bgyFliterMoreEntity1) {
        this.bgyFliterMoreEntity = bgyFliterMoreEntity;
        this.bgyFliterMoreEntity1 = bgyFliterMoreEntity1;
        pageNo = 1;
        rooms.clear();
        roomListAdapter.notifyDataSetChanged();
        setCheckSign();
        foundRoomList();
    }

    private void setCheckSign() {
        // Each filter icon is marked selected while its filter holds a value; the "more" icon is
        // marked if either entity has `isCheck` set.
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
     * -1 means no collect icon has been tapped yet, and `onCollection` then leaves every row
     * unchanged.
     */
    private int clickPosition = -1;

    @Override
    public void onCollection(boolean isSuccess, int type) {
        // type 1 表示收藏
        if (isSuccess && type == 1) {
            if (clickPosition != -1) {
                roomListAdapter.changeData(clickPosition, true);
            }
            ToastUtil.show(this, "收藏成功");
        } else {
            if (clickPosition != -1) {
                roomListAdapter.changeData(clickPosition, false);
            }
            ToastUtil.show(this, "取消收藏");
        }
    }
}
