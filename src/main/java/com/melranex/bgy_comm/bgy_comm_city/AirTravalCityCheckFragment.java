/*
 * Shows a searchable city picker with sticky section headers and returns the chosen city to a
 * listener. onCreateView inflates the views, wires the listeners and starts the opened-city query.
 * BgyQueryCityPresenter answers through OnGetCity, getCityData merges the cached history and a
 * location row into the response, and bindData fills the list. A city picked from the main list,
 * from the search list or through the adapter's onCheckCity callback is matched by areaName
 * against the response's citys list. A match saves it to history, passes it on with cityType and
 * dismisses the picker; no match shows a notice dialog instead. The response is held in
 * flightBaseCityS, which stays null until the query succeeds, and the search panel filters its
 * publicCityList as text is typed.
 */
package com.melranex.bgy_comm.bgy_comm_city;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melranex.R;
import com.melranex.bgy_comm.CacheManager;
import com.melranex.bgy_comm.CommonFunction;
import com.melranex.bgy_comm.HZLog;
import com.melranex.bgy_comm.TextUtil;
import com.melranex.bgy_comm.Utils;
import com.melranex.bgy_comm.bgy_comm_entity.FlightBase_CityAirport;
import com.melranex.bgy_comm.bgy_comm_entity.QueryCityAirportResponseBody;
import com.melranex.bgy_comm.bgy_comm_view.NavigationBarView;
import com.melranex.bgy_comm.statusutil.StatusUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class AirTravalCityCheckFragment extends BaseQueryCityFragment implements FlightCityListAdapter.OnCheckCityListener, View.OnClickListener, TextWatcher, BgyQueryCityPresenter.OnGetCityListener {
    private StickyListHeadersListView listCityView;
    private NavigationBarView navigationBar;
    private TextView overView;
    private RelativeLayout edit_key_rl;
    private ListView search_city_list;
    private TextView home_search_cancelTV;
    private EditText searchET;
    private ImageView clearTXT;
    private FlightCitySearchAdapter flightCitySearchAdapter;
    /**
     * Rows shown by the search adapter; replaced on each keystroke by the result of
     * getSearchCityList.
     */
    private ArrayList<FlightBase_CityAirport> searchCityList;
    private RelativeLayout big_search_rl;
    private FlightCityListAdapter listCityAdapter;
    private OnGetCityListener onGetCityListener;
    /**
     * Recently picked cities, newest first, loaded from CacheManager under HISTORY_CITY_LIST and
     * shown as the resort section; null until history is read or a city is saved.
     */
    private ArrayList<FlightBase_CityAirport> historyCityList;
    private static final String HISTORY_CITY_LIST = "historyCityList";
    /**
     * Returned unchanged alongside each picked city in onGetCity.
     */
    private int cityType;
    /**
     * Copy of the location city, prepended to publicCityList under the group "定位城市";
     * getSearchCityList takes it out of search results.
     */
    private FlightBase_CityAirport flightBase_cityAirport1;
    private BgyQueryCityPresenter bgyQueryCityPresenter;
    /**
     * Server response; null until OnGetCity delivers one and again after clearData.
     */
    private QueryCityAirportResponseBody flightBaseCityS;

    private void initPresenter() {
        // The presenter shows and dismisses the shared progress dialog around the request, and its
        // result comes back through OnGetCity.
        bgyQueryCityPresenter = new BgyQueryCityPresenter(activity, dialog, this);
        JSONObject jsonObject = new JSONObject();
        // The query is sent with an empty JSON body.
        bgyQueryCityPresenter.queryCity(jsonObject);
    }

    @Override
    public void OnGetCity(QueryCityAirportResponseBody onGetCityListener) {
        // Delegates to getCityData, which ignores a null body or one without citys.
        getCityData(onGetCityListener);
    }

    public interface OnGetCityListener {
        public void onGetCity(FlightBase_CityAirport flightBase_cityAirport, int cityType);
    }

    /**
     * The listener and cityType are stored in fields of the new instance, not in fragment
     * arguments.
     */
    public static AirTravalCityCheckFragment GetInstance(OnGetCityListener onGetCityListener, int cityType) {
        AirTravalCityCheckFragment airTravalCityCheckFragment = new AirTravalCityCheckFragment();
        airTravalCityCheckFragment.onGetCityListener = onGetCityListener;
        airTravalCityCheckFragment.cityType = cityType;
        return airTravalCityCheckFragment;
    }

    public void setCityType(int cityType) {
        this.cityType = cityType;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view and the progress dialog are kept across calls and created only when
        // absent, but views are looked up, listeners set and a new query sent on every call.
        if (view == null) {
            view = inflater.inflate(R.layout.querycity, null);
        }
        if (dialog == null) {
            dialog = CommonFunction.ShowProgressDialog(activity);
        }
        initView();
        setListenerToView();
        initPresenter();
        return view;
    }

    private void initView() {
        StatusUtils.initState((LinearLayout) view.findViewById(R.id.ll_bar), getActivity());
        listCityView = (StickyListHeadersListView) view.findViewById(R.id.listCity);
        navigationBar = (NavigationBarView) view.findViewById(R.id.navigationBar);
        overView = (TextView) view.findViewById(R.id.overView);
        edit_key_rl = (RelativeLayout) view.findViewById(R.id.edit_key_rl);
        big_search_rl = (RelativeLayout) view.findViewById(R.id.big_search_rl);
        search_city_list = (ListView) view.findViewById(R.id.search_city_list);
        home_search_cancelTV = (TextView) view.findViewById(R.id.home_search_cancelTV);
        searchET = (EditText) view.findViewById(R.id.searchET);
        // The tab bar of the shared layout is hidden for this picker.
        view.findViewById(R.id.tablayout).setVisibility(View.GONE);
        clearTXT = (ImageView) view.findViewById(R.id.clearTXT);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void setListenerToView() {
        listCityView.setOnHeaderClickListener(this);
        listCityView.setNavigationModule(navigationBar, overView);
        listCityView.setOnStickyHeaderOffsetChangedListener(this);
        listCityView.setDrawingListUnderStickyHeader(true);
        listCityView.setAreHeadersSticky(true);
        // Both the city list and the search list send item clicks to the same onItemClick.
        listCityView.setOnItemClickListener(this);
        search_city_list.setOnItemClickListener(this);
        edit_key_rl.setOnClickListener(this);
        home_search_cancelTV.setOnClickListener(this);
        searchET.addTextChangedListener(this);
        clearTXT.setOnClickListener(this);
    }

    @Override
    public void clearData() {
        flightBaseCityS = null;
    }

    @Override
    public void clearView() {
        listCityView = null;
    }

    @Override
    public void bindData() {
        // An adapter is made only once a response is held, and the list receives it only while the
        // view reference is set; after clearView that step is skipped.
        if (flightBaseCityS != null) {
            listCityAdapter = new FlightCityListAdapter(activity, flightBaseCityS.publicCityList, this);
        }
        if (listCityView != null) {
            listCityView.setAdapter(listCityAdapter);
            // The adapter also gets the hot cities and, as the third list, the history that
            // getCityData placed in resortCityList.
            listCityAdapter.setData(flightBaseCityS.publicCityList, flightBaseCityS.HotCityList, flightBaseCityS.resortCityList, flightBaseCityS);
        }
    }

    @Override
    public void queryData() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FlightBase_CityAirport citys = null;
        if (parent.getAdapter().getItem(position) != null) {
            citys = (FlightBase_CityAirport) parent.getAdapter().getItem(position);
        }
        // Taps on empty rows, unnamed cities or the placeholder row that getPositionCity makes
        // when no location is known are ignored.
        if (citys == null || citys.areaName == null || citys.areaName.equals("正在定位城市..")) {
            return;
        }
        // Linear search by areaName over the opened cities: the first match wins, and the dialog
        // appears only when the last index is reached without a match, so an empty citys list does
        // nothing. Example: with citys [A, B] and a tap on C, index 0 fails, index 1 is the last,
        // so the dialog is shown.
        for (int i = 0; i < flightBaseCityS.citys.size(); i++) {
            if (citys.areaName.equals(flightBaseCityS.citys.get(i).areaName)) {
                // The opened city's own entry, with its areaId, also for the bare location row.
                citys = flightBaseCityS.citys.get(i);
                // History is saved before the listener runs and before the fragment is dismissed.
                savaHistoryCityList(citys);
                onGetCityListener.onGetCity(citys, cityType);
                dismiss();
                break;
            } else if (i == flightBaseCityS.citys.size() - 1) {
                CommonFunction.ShowDialog(activity, "当前城市暂未开通公寓，敬请期待！");
            }
        }
    }

    @Override
    public void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId, boolean currentlySticky) {
        HZLog.d("tag", "msg");
    }

    @Override
    public void onStickyHeaderOffsetChanged(StickyListHeadersListView l, View header, int offset) {
        HZLog.d("tag", "msg");
    }

    @Override
    public void onCheckCity(FlightBase_CityAirport cityModel) {
        // Same matching as onItemClick, but the adapter's own cityModel is saved and returned
        // rather than the matched entry from citys; a null or empty citys list does nothing.
        if (flightBaseCityS.citys != null && flightBaseCityS.citys.size() > 0) {
            for (int i = 0; i < flightBaseCityS.citys.size(); i++) {
                if (cityModel.areaName.equals(flightBaseCityS.citys.get(i).areaName)) {
                    savaHistoryCityList(cityModel);
                    onGetCityListener.onGetCity(cityModel, cityType);
                    dismiss();
                    break;
                } else if (i == flightBaseCityS.citys.size() - 1) {
                    CommonFunction.ShowDialog(activity, "当前城市暂未开通公寓，敬请期待！");
                }
            }
        }
    }

    private void getHistroyCityList() {
        // Nothing is loaded when no string is cached; a string that fails to parse is dropped and
        // the list keeps its previous value, possibly null.
        String jsonUserlist = CacheManager.getStringValue(HISTORY_CITY_LIST, null);
        if (!TextUtil.isEmpty(jsonUserlist)) {
            try {
                historyCityList = (ArrayList<FlightBase_CityAirport>) JackJsonUtils.json2List(jsonUserlist, FlightBase_CityAirport.class);
            } catch (Exception e) {
            }
        }
    }

    private void savaHistoryCityList(FlightBase_CityAirport cityModel) {
        if (historyCityList == null) {
            historyCityList = new ArrayList<FlightBase_CityAirport>();
        }
        List<FlightBase_CityAirport> calist = new ArrayList<FlightBase_CityAirport>();
        // Entries are matched by areaName rather than by object, so a saved copy of the same city
        // is found; they are collected first and removed afterward because removing inside the
        // for-each loop would throw ConcurrentModificationException.
        for (FlightBase_CityAirport flightBase_cityAirp : historyCityList) {
            //如果此城市存在历史记录里，则将之移动到城市第一位
            if (flightBase_cityAirp.areaName != null && flightBase_cityAirp.areaName.equals(cityModel.areaName)) {
                calist.add(flightBase_cityAirp);
            }
        }
        if (historyCityList.size() > 0) {
            historyCityList.removeAll(calist);
        }

        // Example: history [A, B, C] with B picked becomes [B, A, C]; picking a new city D instead
        // gives [D, A, B, C].
        historyCityList.add(0, cityModel);
        // Caps the list at 9. When a 10th entry arrives, the oldest (index 9) is dropped.
        if (historyCityList.size() > 9) {
            historyCityList.remove(9);
        }
        // The whole list is written back as JSON on every pick.
        CacheManager.setStringValue(HISTORY_CITY_LIST, JackJsonUtils.toJson(historyCityList));
    }
    ///////搜索城市列表/////

    /**
     * 点击监听
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.edit_key_rl) {
            showSearchView();
        } else if (v.getId() == R.id.home_search_cancelTV) {//点击取消按钮
            // Cancel undoes showSearchView: the city list is enabled again, and clearing the text
            // runs onTextChanged, which empties the results and hides the clear icon, before the
            // panel and keyboard are hidden.
            listCityView.setEnabled(true);
            searchET.setEnabled(false);
            searchET.setText(null);
            big_search_rl.setVisibility(View.GONE);
            Utils.hideSoftInput(searchET, activity);
        } else if (v.getId() == R.id.clearTXT) {
            // Clearing the text fires onTextChanged, which empties the results and hides this
            // icon.
            searchET.setText(null);
        }
    }

    /**
     * 显示搜索城市选择控件
     */
    private void showSearchView() {
        // Both lists are disabled while the panel opens; onTextChanged enables the search list
        // once any text is present.
        listCityView.setEnabled(false);
        search_city_list.setEnabled(false);
        // Slides the panel up from 200 px below its place to its final place, over the 500 ms set
        // below.
        TranslateAnimation mShowAction = new TranslateAnimation(
                Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 200, Animation.ABSOLUTE,
                0
        );
        // The search adapter starts with ten blank entries, which are replaced by real matches
        // once text is typed.
        searchCityList = new ArrayList<FlightBase_CityAirport>();
        for (int i = 0; i < 10; i++) {
            FlightBase_CityAirport airport = new FlightBase_CityAirport();
            searchCityList.add(airport);
        }
        flightCitySearchAdapter = new FlightCitySearchAdapter(activity, searchCityList, "");
        search_city_list.setAdapter(flightCitySearchAdapter);
        mShowAction.setDuration(500);
        big_search_rl.startAnimation(mShowAction);
        big_search_rl.setVisibility(View.VISIBLE);
        searchET.setEnabled(true);
        searchET.setFocusable(true);
        searchET.requestFocus();
        //显示软键盘
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's own thread, 998 ms after the panel was opened and focused.
                InputMethodManager inputManager = (InputMethodManager) searchET.getContext().getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(searchET, 0);
            }
        }, 998);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Matching uses the trimmed field text, while enabling the list uses the raw text, so
        // input of only spaces enables the list but finds nothing and hides the clear icon.
        String cityName = searchET.getText().toString().trim();
        if (s.toString().equals("")) {
            search_city_list.setEnabled(false);
        } else {
            search_city_list.setEnabled(true);
        }
        if (cityName.length() > 0) {
            clearTXT.setVisibility(View.VISIBLE);
        } else {
            clearTXT.setVisibility(View.GONE);
        }
        if (searchCityList != null) searchCityList.clear();
        searchCityList = getSearchCityList(cityName);
        // On a match the adapter gets the new list and the typed text; with no match the list is
        // emptied and the adapter refreshed.
        if (searchCityList != null && searchCityList.size() > 0) {
            HZLog.e("tag", "searchCitySize = " + searchCityList.size());
            if (!TextUtil.isEmpty(cityName)) {
                flightCitySearchAdapter.setData(searchCityList, cityName);
            }
        } else {
            searchCityList.clear();
            flightCitySearchAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * A city matches when its areaName or pinyin contains the text (case-sensitive), or its
     * areacode starts with it ignoring case; the else-if chain adds each city at most once.
     * Example: "sh" matches an areacode "SHA" because both sides are upper-cased. No response or
     * empty text gives an empty list.
     */
    private ArrayList<FlightBase_CityAirport> getSearchCityList(String cityName) {
        ArrayList<FlightBase_CityAirport> searchCity = new ArrayList<FlightBase_CityAirport>();
        if (flightBaseCityS != null && !TextUtil.isEmpty(cityName)) {
            for (FlightBase_CityAirport cityModel : flightBaseCityS.publicCityList) {
                if (cityModel != null) {
                    if (cityModel.areaName != null && cityModel.areaName.contains(cityName)) {
                        searchCity.add(cityModel);
                    } else if (cityModel.pinyin != null && cityModel.pinyin.contains(cityName)) {
                        searchCity.add(cityModel);
                    } else if (cityModel.areacode != null && cityModel.areacode.toUpperCase().startsWith(cityName.toUpperCase())) {
                        searchCity.add(cityModel);
                    }
                }
            }
        }
        // The location copy from getCityData also sits in publicCityList; it is removed so it is
        // not listed as a search result.
        if (flightBase_cityAirport1 != null) {
            searchCity.remove(flightBase_cityAirport1);
        }
        return searchCity;
    }

    /**
     * Returns the entry in list whose areaName equals that of Utils.Location. With no location or
     * no list it returns a new placeholder row in group "定位城市"; a known location that is absent
     * from the list is returned as the Utils.Location object itself.
     */
    private FlightBase_CityAirport getPositionCity(List<FlightBase_CityAirport> list) {
        FlightBase_CityAirport _city = Utils.Location;
        FlightBase_CityAirport result = null;

        if (_city == null || list == null) {
            result = new FlightBase_CityAirport();
            result.CityGroup = "定位城市";
            result.areaName = "正在定位城市..";
        } else {
            for (FlightBase_CityAirport cityModel : list) {
                if (_city.areaName != null && _city.areaName.equals(cityModel.areaName)) {
                    result = cityModel;
                    break;
                }
            }
        }
        if (result == null) {
            result = _city;
        }
        return result;
    }

    @Override
    public void onDestroy() {
        // The dialog created in onCreateView is dismissed here so it does not outlive the
        // fragment.
        if (dialog != null) dialog.dismiss();
        super.onDestroy();
    }

    private void getCityData(QueryCityAirportResponseBody flightBaseCityS) {
        if (flightBaseCityS == null || flightBaseCityS.citys == null) {
            return;
        }
        this.flightBaseCityS = flightBaseCityS;
        // History is read before being attached as resortCityList, so the section reflects the
        // cache at the time the response arrives.
        getHistroyCityList();

        this.flightBaseCityS.resortCityList = historyCityList;
        // getPublicCityList(null) runs before publicCityList is searched for the location city and
        // has the location row prepended.
        this.flightBaseCityS.getPublicCityList(null);
        /////////////获取定位城市
        FlightBase_CityAirport flightBase_cityAirport = getPositionCity(this.flightBaseCityS.publicCityList);
        // Only areaName, areacode, areaType and areaId are copied into a fresh object, so the
        // original entry keeps its own CityGroup while the copy heads the list under "定位城市"; with
        // no location the copy carries the placeholder name, which onItemClick ignores.
        flightBase_cityAirport1 = new FlightBase_CityAirport();
        if (flightBase_cityAirport != null) {
            flightBase_cityAirport1.areaName = flightBase_cityAirport.areaName;
            flightBase_cityAirport1.areacode = flightBase_cityAirport.areacode;
            flightBase_cityAirport1.areaType = flightBase_cityAirport.areaType;
            flightBase_cityAirport1.areaId = flightBase_cityAirport.areaId;
        }
        if (flightBase_cityAirport1 != null) {
            flightBase_cityAirport1.CityGroup = "定位城市";
            this.flightBaseCityS.publicCityList.add(0, flightBase_cityAirport1);
        }

        // bindData runs only after the location row is in place.
        bindData();
    }

}
