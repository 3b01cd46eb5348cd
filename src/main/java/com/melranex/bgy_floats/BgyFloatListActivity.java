/*
 * Shows a paged, filterable list of listings for the app-wide city and leads to detail, search and
 * city-picker screens. Keyword, area ids, price and sort choices, coordinates and page number live
 * in fields; intent extras, the city picker and three filter popups write them, then call
 * foundFloatList, which sends one JSON request through BgyFloatListPresenter. Its reply reaches
 * onGetFloatList, which replaces the list on page 1 and appends on pages requested by onLoadMore.
 * Filter choices arrive separately in bgyParamsEntity and only feed the popups after that reply.
 */
package com.melranex.bgy_floats;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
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
import com.melranex.bgy_comm.bgy_comm_city.AirTravalCityCheckFragment;
import com.melranex.bgy_comm.bgy_comm_city.BgyQueryCityPresenter;
import com.melranex.bgy_comm.bgy_comm_entity.FlightBase_CityAirport;
import com.melranex.bgy_comm.bgy_comm_entity.QueryCityAirportResponseBody;
import com.melranex.bgy_comm.bgy_comm_interface.IXListViewLoadMore;
import com.melranex.bgy_comm.bgy_comm_view.XListView;
import com.melranex.bgy_floats.adapter.BgyFloatListAdapter;
import com.melranex.bgy_floats.bgy_fliter.BgyFliterPopupWindow;
import com.melranex.bgy_floats.bgy_fliter.BgyFliterPricePopuwindow;
import com.melranex.bgy_floats.bgy_fliter.BgyFliterPricePopuwindow1;
import com.melranex.bgy_floats.bgy_fliter.BgyFliterSortPoupwindow;
import com.melranex.bgy_floats.bgy_fliter.BgyFliterSortPoupwindow1;
import com.melranex.bgy_floats.bgy_fliter.BgyParamsEntity;
import com.melranex.bgy_floats.bgy_fliter.FliterAreaEntity;
import com.melranex.bgy_floats.bgy_fliter.FliterPriceEntity;
import com.melranex.bgy_floats.bgy_fliter.FliterSortEntity;
import com.melranex.bgy_floats.entity.BgyListEntity;
import com.melranex.bgy_floats.entity.BgyListEntitys;
import com.melranex.bgy_floats.entity.DetailData;
import com.melranex.bgy_floats.entity.HotSearchListData;
import com.melranex.bgy_floats.float_detail.BgyFloatDetailActivity;
import com.melranex.bgy_floats.presenter.BgyFloatListPresenter;
import com.melranex.bgy_floats.presenter.BgyGetFilterParamsPresenter;
import com.melranex.bgy_found.entity.MessageEventData;
import com.melranex.bgy_http.HttpBaseParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class BgyFloatListActivity extends AbstractBaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener,
        BgyFloatListPresenter.OnGetFloatListListener, BgyFloatListAdapter.OnFloatItemClickListener,
        IXListViewLoadMore, BgyGetFilterParamsPresenter.OnGetFilterParamsListener,
        BgyFliterPricePopuwindow1.OnCheckPriceFliterListener, BgyFliterSortPoupwindow1.OnCheckFliterSortListener,
        BgyFliterPopupWindow.OnGetAreaListener, BgyQueryCityPresenter.OnGetCityListener {
    /**
     * Key of the serialized hot-search extra; getIntentData and onNewIntent read the same key as a
     * literal.
     */
    public final static String HOTSEARCH = "hotSearch";
    public final static String DETAIL = "detail";
    private XListView bgy_float_list_view;
    private List<String> floatList = new ArrayList<>();
    private LinearLayout bgy_area_search_ll, bgy_price_search_ll, bgy_distance_search_ll;
    private BgyFloatListAdapter adapter;
    private ImageView float_list_back_iv;
    private TextView bgy_search_btn;
    private BgyFliterSortPoupwindow bgyFliterSortPoupwindow;
    private BgyFliterPricePopuwindow bgyFliterPricePopuwindow;
    private BgyFloatListPresenter bgyFloatListPresenter;
    private BgyGetFilterParamsPresenter bgyGetFilterParamsPresenter;
    private BgyFliterPopupWindow bgyFliterPopupWindow;
    private BgyParamsEntity bgyParamsEntity;
    private List<BgyListEntity> hotelList = new ArrayList<>();
    private double longitude;
    private double latitude;
    private String areaIds;
    private String hotelNameLike;
    private String checkInData;
    private String checkOutData;
    private RelativeLayout bgy_list_rl;
    private LinearLayout bgy_empity_ll;
    private FliterPriceEntity checkPriceEntity;
    private FliterSortEntity checkSortEntity;
    private List<FliterAreaEntity> checkAreaEntitys;
    /**
     * One-based page of the next request. Every new search resets it to 1, which makes
     * onGetFloatList discard earlier pages.
     */
    private int pageNo = 1;
    private ImageView area_check_sign;
    private ImageView price_sign;
    private ImageView sort_sign;

    private TextView bgy_search_city;
    private LinearLayout bgy_search_city_ll;
    private TextView bgy_empty_tv;

    private FlightBase_CityAirport cityAirport;
    private DetailData detail;
    private BgyQueryCityPresenter bgyQueryCityPresenter;

    /**
     * Listings shown so far across loaded pages. Null means the next reply starts a fresh list; it
     * is created on demand in onGetFloatList.
     */
    private List<BgyListEntity> listEntities;
    /**
     * The init order matters: the dialog must exist before initPresenter passes it on, and views
     * and presenters must exist before getIntentData writes labels and calls
     * bgyQueryCityPresenter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bgy_floats_list);
        Map<String,String> params=new HashMap<>();
        if(BgyApplication.getInstance().getCityAirport()!=null) {
            params.put("城市站点",BgyApplication.getInstance().getCityAirport().areaName);
        }
        initDialog();
        initView();
        initListener();
        initPresenter();
        getIntentData();
    }

    /**
     * Reads up to three optional extras, then loads the first page and the filter options. When
     * both detail and hotSearch are present, the hot-search key is read last and replaces the
     * detail name as keyword.
     */
    private void getIntentData() {

        Intent intent = getIntent();
        this.cityAirport = (FlightBase_CityAirport) intent.getSerializableExtra("cityAirport");
        if (cityAirport != null) {
            bgy_search_city.setText(cityAirport.areaName);
        }
        this.detail = (DetailData) intent.getSerializableExtra("detail");
        if (detail != null) {
            this.areaIds = detail.areaId;
            this.hotelNameLike = detail.name;
            bgy_search_btn.setText(hotelNameLike);
            // The empty-body city query lets OnGetCity relabel the city text from the returned
            // list, because a detail extra carries no city name of its own.
            bgyQueryCityPresenter.queryCity(new JSONObject());
        }
        HotSearchListData.HotSearchListEntity hotSearchEntity = (HotSearchListData.HotSearchListEntity) intent.getSerializableExtra("hotSearch");
        if (hotSearchEntity != null) {
            this.hotelNameLike = hotSearchEntity.getSearchKey();
            bgy_search_btn.setText(hotelNameLike);
        }
        foundFloatList();
        queryFliterParmas();

    }

    /**
     * Reuses this screen for a new search: the same extras as getIntentData are applied over the
     * current state, then the list and filter options are fetched again.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Resetting the page makes the reply replace the old list rather than append to it.
        pageNo = 1;
        cityAirport = (FlightBase_CityAirport) intent.getSerializableExtra("cityAirport");
        if (cityAirport != null) {
            bgy_search_city.setText(cityAirport.areaName);
        } else if (BgyApplication.getInstance().getCityAirport() != null) {
            cityAirport = BgyApplication.getInstance().getCityAirport();
        }
        detail = (DetailData) intent.getSerializableExtra("detail");
        if (detail != null) {
            this.areaIds = detail.areaId;
            this.hotelNameLike = detail.name;
            bgy_search_btn.setText(hotelNameLike);
            bgyQueryCityPresenter.queryCity(new JSONObject());
        }
        HotSearchListData.HotSearchListEntity hotSearchEntity = (HotSearchListData.HotSearchListEntity) intent.getSerializableExtra("hotSearch");
        if (hotSearchEntity != null) {
            this.hotelNameLike = hotSearchEntity.getSearchKey();
            bgy_search_btn.setText(hotelNameLike);
        }
        // The "myLaction" tag clears the search keyword and searches around the current location. If
        // no location is known, the previous coordinates stay in place.
        String tag = intent.getStringExtra("tag");
        if (!TextUtil.isEmpty(tag)) {
            if (tag.equals("myLaction")) {
                bgy_search_btn.setText("");
                hotelNameLike = null;
                this.areaIds = cityAirport != null ? cityAirport.areaId : null;
                if (BgyApplication.getInstance().getMyLocation() != null) {
                    longitude = BgyApplication.getInstance().getMyLocation().longitude;
                    latitude = BgyApplication.getInstance().getMyLocation().latitude;
                }
            }
        }
        foundFloatList();
        queryFliterParmas();
    }

    /**
     * Creates the shared progress dialog once; later calls keep the existing one.
     */
    private void initDialog() {
        if (dialog == null) {
            dialog = CommonFunction.ShowProgressDialog(context);
        }
    }

    /**
     * The list and city presenters share the dialog; the filter presenter is built without it.
     */
    private void initPresenter() {
        bgyFloatListPresenter = new BgyFloatListPresenter(this, dialog, this);
        bgyGetFilterParamsPresenter = new BgyGetFilterParamsPresenter(this, this);
        bgyQueryCityPresenter = new BgyQueryCityPresenter(this, dialog, this);
    }

    /**
     * 查询毕间游列表
     **/
    private void foundFloatList() {
        // Assembles the list request from the current search state. Price and sort keys are added
        // only once a choice exists, and cityId only when an app-wide city is set.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageNo", pageNo);
            // The page size goes out as the string "5", while pageNo goes out as a number.
            jsonObject.put("pageSize", "5");
            if (BgyApplication.getInstance().getCityAirport() != null) {
                jsonObject.put("cityId", BgyApplication.getInstance().getCityAirport().areaId);
            }
            // org.json drops a key whose value is null, so a cleared keyword or area list is left
            // out of the request. An empty areaIds string from getAreas is still sent.
            jsonObject.put("hotelNameLike", hotelNameLike);
            jsonObject.put("areaIds", areaIds);
            if (checkPriceEntity != null) {
                jsonObject.put("priceUpperLimit", checkPriceEntity.priceUpperLimit);
                jsonObject.put("priceFloorLimit", checkPriceEntity.priceFloorLimit);
            }
            if (checkSortEntity != null) {
                jsonObject.put("sortKey", checkSortEntity.sortKey);
                jsonObject.put("sortSeq", checkSortEntity.sortSeq);
            }
            // Coordinates stay 0.0 until the myLaction tag fills them, so requests before that
            // carry zero for both.
            jsonObject.put("longitude", longitude);
            jsonObject.put("latitude", latitude);

            bgyFloatListPresenter.queryFloatList(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询筛选参数
     **/
    private void queryFliterParmas() {
        // Asks for the price, sort and area options of the app-wide city. With no city set, the
        // dereference throws, the broad catch swallows it, and bgyParamsEntity keeps its previous
        // value.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("cityId", BgyApplication.getInstance().getCityAirport().areaId);
            bgyGetFilterParamsPresenter.queryFliterParmas(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        bgy_float_list_view = (XListView) findViewById(R.id.bgy_float_list_view);
        bgy_area_search_ll = (LinearLayout) findViewById(R.id.bgy_area_search_ll);
        bgy_price_search_ll = (LinearLayout) findViewById(R.id.bgy_price_search_ll);
        bgy_distance_search_ll = (LinearLayout) findViewById(R.id.bgy_distance_search_ll);
        float_list_back_iv = (ImageView) findViewById(R.id.float_list_back_iv);
        bgy_search_btn = (TextView) findViewById(R.id.bgy_search_btn);
        bgy_list_rl = (RelativeLayout) findViewById(R.id.bgy_list_rl);
        bgy_empity_ll = (LinearLayout) findViewById(R.id.bgy_empity_ll);
        bgy_search_city = (TextView) findViewById(R.id.bgy_search_city);
        bgy_search_city_ll = (LinearLayout) findViewById(R.id.bgy_search_city_ll);
        area_check_sign = (ImageView) findViewById(R.id.area_check_sign);
        price_sign = (ImageView) findViewById(R.id.price_sign);
        sort_sign = (ImageView) findViewById(R.id.sort_sign);
        bgy_empty_tv = (TextView) findViewById(R.id.bgy_empty_tv);
        // Pull-to-load starts on; onGetFloatList switches it off once a page comes back empty.
        bgy_float_list_view.enablePullLoad();

        initData();
    }

    private void initListener() {
        bgy_float_list_view.setOnItemClickListener(this);
        bgy_area_search_ll.setOnClickListener(this);
        bgy_price_search_ll.setOnClickListener(this);
        bgy_distance_search_ll.setOnClickListener(this);
        float_list_back_iv.setOnClickListener(this);
        bgy_search_btn.setOnClickListener(this);
        bgy_search_city_ll.setOnClickListener(this);
        // Registers this activity as the load-more handler, so reaching the list end calls
        // onLoadMore.
        bgy_float_list_view.setPullLoadEnable(this);
    }

    private void initData() {
        // The adapter gets this activity as its item-click listener, which ends in
        // onFloatItemClick.
        adapter = new BgyFloatListAdapter(this, this);
        bgy_float_list_view.setAdapter(adapter);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is looked up in the adapter directly, and a null entry opens nothing.
        BgyListEntity listEntity = adapter.getItem(position);
        if (listEntity != null) {
            gotoFloatDetailActivity(listEntity);
        }

    }

    private void gotoCheckCityFragment() {
        // Argument 1 is passed to the picker as given; the reply arrives in onGetCity.
        AirTravalCityCheckFragment.GetInstance(new AirTravalCityCheckFragment.OnGetCityListener() {
            @Override
            public void onGetCity(FlightBase_CityAirport cityAirport, int type) {

                HZLog.d("tag", cityAirport.toString());
                // Picking the city already shown returns early, so the current search and list
                // stay untouched.
                if (bgy_search_city.getText().toString().equals(cityAirport.areaName))
                    return;
                hotelNameLike = null;
                checkAreaEntitys = null;
                areaIds = null;
                area_check_sign.setSelected(false);
                bgy_search_btn.setText("");
                // Storing the city app-wide changes the cityId used by both requests below, and
                // the event lets any EventBus subscriber react to the switch. Keyword and area
                // choices are cleared first, while price and sort choices are kept.
                BgyApplication.getInstance().setCityAirport(cityAirport);
                EventBus.getDefault().post(new MessageEventData());
                bgy_search_city.setText(cityAirport.areaName);
                // A fresh page 1 with a null list makes the reply rebuild the list from scratch.
                pageNo = 1;
                listEntities = null;
                foundFloatList();
                queryFliterParmas();
            }
        }, 1).show(getSupportFragmentManager(), null);
    }

    /**
     * 去毕间游详情界面
     *
     * @param entity
     */
    private void gotoFloatDetailActivity(BgyListEntity entity) {
        // The tapped entity travels as the bgyListEntity extra. Request code 0 is the same one
        // used for the search screen.
        Intent intent = new Intent(this, BgyFloatDetailActivity.class);
        intent.putExtra("bgyListEntity", entity);
        startActivityForResult(intent, 0);
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }

    @Override
    public void onClick(View v) {
        // The sort and price popups are new local objects on every tap. Without filter options, no
        // data or listener is set, so a choice made there never reaches this activity.
        if (v.getId() == R.id.bgy_distance_search_ll) {

            BgyFliterSortPoupwindow1 poupwindow = new BgyFliterSortPoupwindow1(this, bgy_distance_search_ll);
            if (bgyParamsEntity != null) {
                // Before the first choice, the first sort option is stored as the current one. A
                // later request then includes that sort even if the user never confirms it.
                if (checkSortEntity == null && bgyParamsEntity.sortParams != null && bgyParamsEntity.sortParams.size() > 0) {
                    checkSortEntity = bgyParamsEntity.sortParams.get(0);
                }
                poupwindow.setData(bgyParamsEntity.sortParams, checkSortEntity);
                poupwindow.setListener(this);
            }

        } else {
            if (v.getId() == R.id.bgy_area_search_ll) {
                // Other held filter windows are closed before the area window opens, so two do not
                // overlap.
                dismissPopuwindow();
                showFlliterPopuWindow(bgy_area_search_ll);
            } else if (v.getId() == R.id.bgy_price_search_ll) {

                BgyFliterPricePopuwindow1 popuwindow = new BgyFliterPricePopuwindow1(this, bgy_price_search_ll);
                if (bgyParamsEntity != null) {
                    // The price popup uses the same default as sort: the first option is stored as
                    // the current choice when none exists yet.
                    if (checkPriceEntity == null && bgyParamsEntity.priceParams != null && bgyParamsEntity.priceParams.size() > 0) {
                        checkPriceEntity = bgyParamsEntity.priceParams.get(0);
                    }
                    popuwindow.setData(bgyParamsEntity.priceParams, checkPriceEntity);
                    popuwindow.setListener(this);
                }

            } else if (v.getId() == R.id.float_list_back_iv) {
                finish();
            } else if (v.getId() == R.id.bgy_search_btn) {
                gotBgySearchActivity();
            } else if (v.getId() == R.id.bgy_search_city_ll) {
                gotoCheckCityFragment();
            }
        }

    }

    /**
     * 关闭三个筛选窗口
     */
    private void dismissPopuwindow() {
        // Each of the three held windows is closed only when it exists and is currently showing.
        if (bgyFliterSortPoupwindow != null && bgyFliterSortPoupwindow.isShowing()) {
            bgyFliterSortPoupwindow.closePopupWinodw();
        }
        if (bgyFliterPricePopuwindow != null && bgyFliterPricePopuwindow.isShowing()) {
            bgyFliterPricePopuwindow.closePopupWinodw();
        }
        if (bgyFliterPopupWindow != null && bgyFliterPopupWindow.isShowing()) {
            bgyFliterPopupWindow.closePopupWinodw();
        }
    }

    private void showFlliterPopuWindow(View view) {
        // The area window is created once and reused, so its listener is set a single time.
        if (bgyFliterPopupWindow == null) {
            bgyFliterPopupWindow = new BgyFliterPopupWindow(this);
            bgyFliterPopupWindow.setListener(this);
        }
        // A second tap while the window is open does not show it again but still refreshes its
        // data.
        if (!bgyFliterPopupWindow.isShowing())
            bgyFliterPopupWindow.show(view);
        // Area options are pushed on every open, so options that arrive after the first open still
        // appear.
        if (bgyParamsEntity != null && bgyParamsEntity.areaParam != null) {
            bgyFliterPopupWindow.setData(bgyParamsEntity.areaParam);
        }
    }

    /**
     * 去往碧某搜索界面
     */
    public void gotBgySearchActivity() {
        Intent intent = new Intent(this, BgySearchFloatActivity.class);
        startActivityForResult(intent, 0);
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
    }

    @Override
    public void onGetFloatList(HttpBaseParser baseParser) {
        // Handles each list reply. Page 1 replaces the accumulated listings and later pages
        // append. Example: page 2 with five items after page 1 with five shows ten.
        if (listEntities == null) {
            listEntities = new ArrayList<>();
        }
        // Clearing here covers onNewIntent, which resets pageNo but keeps the old list object.
        if (pageNo == 1) {
            listEntities.clear();
        }
        BgyListEntitys bgyListEntitys = (BgyListEntitys) baseParser.data;
        bgy_float_list_view.stopLoadMore();
        // A reply without items disables further loading and passes true to the adapter, while the
        // listings already shown are kept.
        if (bgyListEntitys != null && bgyListEntitys.hotels != null && bgyListEntitys.hotels.size() > 0) {
            listEntities.addAll(bgyListEntitys.hotels);
            adapter.setData(listEntities, false);
            bgy_float_list_view.enablePullLoad();
        } else {
            adapter.setData(listEntities, true);
            bgy_float_list_view.disablePullLoad();
        }
        // The empty panel appears only when nothing at all has loaded, and it shows the server
        // message. A null message is displayed as the text "null".
        if (listEntities.size() > 0) {
            bgy_list_rl.setVisibility(View.VISIBLE);
            bgy_empity_ll.setVisibility(View.GONE);
        } else {
            bgy_list_rl.setVisibility(View.GONE);
            bgy_empity_ll.setVisibility(View.VISIBLE);
            bgy_empty_tv.setText(baseParser.message + "");
        }
    }

    @Override
    public void onFloatItemClick(BgyListEntity bgyListEntity) {
        if (bgyListEntity != null) {
            gotoFloatDetailActivity(bgyListEntity);
        }
    }

    @Override
    public void onLoadMore() {
        // The page is raised before the request, so page 1 is followed by a request for page 2.
        pageNo += 1;
        foundFloatList();
    }

    @Override
    public void getFilterParams(BgyParamsEntity bgyParamsEntity) {
        // Stores the filter options; the popups read them when they are next opened.
        this.bgyParamsEntity = bgyParamsEntity;
    }

    @Override
    public void onCheckPriceFliter(FliterPriceEntity fliterPriceEntity) {
        // Each filter callback follows the same steps: store the choice, restart at page 1, drop
        // the list, refresh the markers and areaIds, then search.
        this.checkPriceEntity = fliterPriceEntity;
        pageNo = 1;
        listEntities = null;
        setCheckSign();
        foundFloatList();
    }

    @Override
    public void onCheckFliterSort(FliterSortEntity sortEntity) {
        this.checkSortEntity = sortEntity;
        pageNo = 1;
        listEntities = null;
        setCheckSign();
        foundFloatList();
    }

    @Override
    public void onGetAreas(List<FliterAreaEntity> areaEntities) {
        this.checkAreaEntitys = areaEntities;
        pageNo = 1;
        listEntities = null;
        setCheckSign();
        foundFloatList();
    }

    /**
     * Marks each filter button whose choice is set. It also recomputes areaIds from the area
     * selection, so any area id taken from a detail extra becomes the joined selection, or an
     * empty string when none is chosen.
     */
    private void setCheckSign() {
        if (checkAreaEntitys != null && checkAreaEntitys.size() > 0)
            area_check_sign.setSelected(true);
        else
            area_check_sign.setSelected(false);
        if (checkPriceEntity != null)
            price_sign.setSelected(true);
        else
            price_sign.setSelected(false);
        if (checkSortEntity != null)
            sort_sign.setSelected(true);
        else
            sort_sign.setSelected(false);
        areaIds = getAreas();
    }

    private String getAreas() {
        // Joins the selected area ids with commas and no trailing comma. Example: ids 12 and 34
        // give "12,34". A null or empty selection gives "".
        StringBuffer stringBuffer = new StringBuffer();
        if (checkAreaEntitys != null) {
            for (int i = 0; i < checkAreaEntitys.size(); i++) {
                FliterAreaEntity areaEntity = checkAreaEntitys.get(i);
                if (i == checkAreaEntitys.size() - 1) {
                    stringBuffer.append(areaEntity.areaId);
                } else {
                    stringBuffer.append(areaEntity.areaId + ",");
                }
            }
        }
        return stringBuffer.toString();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops references to the dialog, the list presenter and the held sort window after the
        // base teardown.
        if (dialog != null) {
            dialog = null;
        }
        if (bgyFloatListPresenter != null) {
            bgyFloatListPresenter = null;
        }
        if (bgyFliterSortPoupwindow != null)
            bgyFliterSortPoupwindow = null;
    }

    @Override
    public void OnGetCity(QueryCityAirportResponseBody bodyResult) {
        // Shows the name of the first returned city whose areaId equals the app-wide city's. With
        // no app-wide city or no match, the label stays as it was.
        if (bodyResult.citys != null && bodyResult.citys.size() > 0) {
            if (BgyApplication.getInstance().getCityAirport() != null) {
                for (int i = 0; i < bodyResult.citys.size(); i++) {
                    if (bodyResult.citys.get(i).areaId.equals(BgyApplication.getInstance().getCityAirport().areaId)) {
                        bgy_search_city.setText(bodyResult.citys.get(i).areaName);
                        break;
                    }
                }
            }
        }
    }
}
