/*
 * Shows a paged list of room types for one city and lets the user narrow it by area, price, sort
 * order and extra filters. onCreate reads the intent, binds views, trims the layout in family-list
 * mode, then asks one presenter for the first page and another for the filter options. Room pages
 * come back through onGetRoomList and are appended to rooms. Every filter callback resets pageNo
 * and rooms before requesting again, so the next response replaces the list. The chosen filters
 * live in fields that foundRoomList reads each time it builds a request.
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
import com.melranex.bgy_comm.bgy_comm_city.AirTravalCityCheckFragment;
import com.melranex.bgy_comm.bgy_comm_entity.FlightBase_CityAirport;
import com.melranex.bgy_comm.bgy_comm_interface.IXListViewLoadMore;
import com.melranex.bgy_comm.bgy_comm_view.XListView;
import com.melranex.bgy_floats.adapter.BgyRoomTypeListAdapter;
import com.melranex.bgy_floats.bgy_fliter.BgyFliterMorePopuwindow;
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
import com.melranex.bgy_floats.float_detail.BgyFloatRoomDetailActivity;
import com.melranex.bgy_floats.presenter.BgyGetFilterParamsPresenter;
import com.melranex.bgy_floats.presenter.BgyRoomTypeListPresenter;
import com.melranex.bgy_home.entity.RoomTypeDatas;
import com.melranex.bgy_home.entity.RoomTypesData;
import com.melranex.bgy_http.HttpBaseParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements every presenter and popup listener itself, so all list, filter and click callbacks
 * end up on this activity and share its fields.
 */
public class BgyRoomTypeListActivity extends AbstractBaseActivity implements View.OnClickListener, BgyRoomTypeListPresenter.OnGetRoomListListener, BgyRoomTypeListAdapter.OnFloatItemClickListener,
		IXListViewLoadMore, BgyFliterPricePopuwindow1.OnCheckPriceFliterListener, BgyFliterSortPoupwindow1.OnCheckFliterSortListener,
		BgyFliterPopupWindow.OnGetAreaListener, BgyGetFilterParamsPresenter.OnGetFilterParamsListener, BgyFliterMorePopuwindow.OnCheckFliterMoreListener {
	/**
	 * Pages gathered so far; null means the next response starts a fresh list, because
	 * onGetRoomList recreates it when null.
	 */
	public List<RoomTypesData> rooms;
	private XListView bgy_float_list_view;
	private BgyRoomTypeListPresenter roomTypeListPresenter;
	private BgyRoomTypeListAdapter roomListAdapter;
	private LinearLayout bgy_distance_search_ll;
	private LinearLayout bgy_empity_ll;
	private RelativeLayout bgy_list_rl;
	private TextView bgy_title_tv;
	/**
	 * Page number of the next request; starts at 1, goes up only when a page returns rooms, and
	 * goes back to 1 on any filter or city change.
	 */
	private int pageNo = 1;
	private LinearLayout bgy_search_city_ll;
	private TextView bgy_search_city;
	private FlightBase_CityAirport cityAirport;
	private ImageView float_list_back_iv;
	private BgyFliterSortPoupwindow bgyFliterSortPoupwindow;
	private LinearLayout bgy_area_search_ll;
	private LinearLayout bgy_price_search_ll;
	private LinearLayout bgy_good_search_ll;
	private BgyFliterPricePopuwindow bgyFliterPricePopuwindow;
	private BgyFliterPopupWindow bgyFliterPopupWindow;
	/**
	 * The current price, sort and area choices; null means no choice, and foundRoomList then
	 * leaves those keys out of the request.
	 */
	private FliterPriceEntity checkPriceEntity;
	private FliterSortEntity checkSortEntity;
	private List<FliterAreaEntity> checkAreaEntitys;
	private BgyGetFilterParamsPresenter bgyGetFilterParamsPresenter;
	/**
	 * Filter options from the server; stays null until getFilterParams fires, so price and sort
	 * popups opened before then get no data.
	 */
	private BgyParamsEntity bgyParamsEntity;
	private String cityId;
	private ImageView area_check_sign;
	private ImageView price_sign;
	private ImageView sort_sign;
	private View roomlist_ll_search;
	private TextView bgy_empty_tv;
	private BgyFliterMorePopuwindow bgyFliterMorePopuwindow;
	private ImageView more_sign;
	private BgyFliterMoreEntity bgyFliterMoreEntity;
	private TextView bgy_search_btn;
	private BgyFliterMoreEntity bgyFliterMoreEntity1;
	public static String HOME_SMALLLIVE = "home_smalllive";
	public static String FAMILY_LIST = "Family_list";
	/**
	 * Layout mode taken from the "type_list" extra; only HOME_SMALLLIVE and FAMILY_LIST are told
	 * apart in iniTypeList.
	 */
	private String type_list = HOME_SMALLLIVE;
	private View room_line1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bgy_room_list_activity);
		Map<String,String> map=new HashMap<String,String>();
		if(BgyApplication.getInstance().getCityAirport()!=null){
			map.put("城市站点", BgyApplication.getInstance().getCityAirport().areaName);
		}
		// Must run before initView, which reads cityAirport.areaName for the city label.
		getIntentData();
		initView();
		iniTypeList();
		// The dialog is created before initPresenter because that method passes it to the room
		// list presenter.
		initDialog();
		initPresenter();
		initAdapter();
		initListener();
	}

	private void initDialog() {
		if(dialog==null){
			dialog=CommonFunction.ShowProgressDialog(context);
		}
	}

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
	}

	private void iniTypeList() {
		// The home mode keeps the default layout; the family mode hides the area filter, its
		// divider, the price and sort marks and the search bar, and shows the title.
		if(type_list.equals(HOME_SMALLLIVE)){	
		}else if(type_list.equals(FAMILY_LIST)){
			bgy_area_search_ll.setVisibility(View.GONE);
		    room_line1.setVisibility(View.GONE);
		  	price_sign.setVisibility(View.GONE);
			sort_sign.setVisibility(View.GONE);
			bgy_title_tv.setVisibility(View.VISIBLE);
			roomlist_ll_search.setVisibility(View.GONE);
		}
	}

	private void getIntentData() {
		Intent intent = getIntent();
		type_list=intent.getStringExtra("type_list");
		// A missing extra falls back to the home mode.
		if (type_list == null) {
			type_list = HOME_SMALLLIVE;
		}
		// Later code reads cityAirport.areaId and areaName with no null check, so the caller is
		// expected to supply this extra.
		cityAirport = (FlightBase_CityAirport) intent.getSerializableExtra("cityAirport");
	}

	private void initPresenter() {
		roomTypeListPresenter = new BgyRoomTypeListPresenter(this,dialog, this);
		bgyGetFilterParamsPresenter = new BgyGetFilterParamsPresenter(this, this);
		foundRoomList();
		queryFliterParmas();
	}

	/**
	 * Sends only the city id; the options arrive later through getFilterParams.
	 */
	private void queryFliterParmas() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("cityId", cityAirport.areaId);
			bgyGetFilterParamsPresenter.queryFliterParmas(jsonObject );
		} catch (JSONException e) {
			e.printStackTrace();
		} 
	}

	/**
	 * Builds the list request from the current state: pageNo, a fixed page size of 5 sent as a
	 * string, the city, optional price and sort limits, the area ids, the extra filters and
	 * hotelType 1. If a JSONException occurs, the error is only printed and no request goes out.
	 */
	private void foundRoomList() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("pageNo", pageNo);
			jsonObject.put("pageSize", "5");
			jsonObject.put("cityId", cityAirport.areaId);
			if (checkPriceEntity != null) {
				jsonObject.put("priceUpperLimit", checkPriceEntity.priceUpperLimit);
				jsonObject.put("priceFloorLimit", checkPriceEntity.priceFloorLimit);
			}
			if (checkSortEntity != null) {
				jsonObject.put("sortKey", checkSortEntity.sortKey);
				jsonObject.put("sortSeq", checkSortEntity.sortSeq);
			}
			// For chosen areas with ids 3 and 7 this sends "3,7,"; with no areas chosen it sends
			// an empty string.
			jsonObject.put("areaIds", getAreas());
			BgyFliterMorePopuwindow.putMoreFliter(jsonObject, bgyFliterMoreEntity, bgyFliterMoreEntity1);
			jsonObject.put("hotelType", 1);
			roomTypeListPresenter.queryFloatList(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void initAdapter() {
		roomListAdapter = new BgyRoomTypeListAdapter(this, this);
		bgy_float_list_view.setAdapter(roomListAdapter);
	}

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

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.bgy_distance_search_ll) {
			// Any open filter popup is closed first, so that only one is shown at a time.
			dismissPopuwindow();
			showFlliterMorePopuWindow(bgy_distance_search_ll);
		} else if (v.getId() == R.id.bgy_search_city_ll) {
			gotoCheckCityFragment();
		} else if (v.getId() == R.id.float_list_back_iv) {
			finish();
		} else if (v.getId() == R.id.bgy_good_search_ll) {
			// A new sort popup is built on each click. If nothing is chosen yet, the first server
			// option is preselected; this alone sends no new request and leaves the sort mark
			// unchanged.
			BgyFliterSortPoupwindow1 bgyFliterSortPoupwindow1 = new BgyFliterSortPoupwindow1(this, bgy_good_search_ll);
			if (bgyParamsEntity != null) {
				if (checkSortEntity == null && bgyParamsEntity.sortParams != null && bgyParamsEntity.sortParams.size() > 0) {
					checkSortEntity = bgyParamsEntity.sortParams.get(0);
				}
				bgyFliterSortPoupwindow1.setData(bgyParamsEntity.sortParams,checkSortEntity);
				bgyFliterSortPoupwindow1.setListener(this);
			}
		} else if (v.getId() == R.id.bgy_area_search_ll) {
			dismissPopuwindow();
			showFlliterPopuWindow(bgy_area_search_ll);
		} else if (v.getId() == R.id.bgy_price_search_ll) {
			BgyFliterPricePopuwindow1 bgyFliterPricePopuwindow1 = new BgyFliterPricePopuwindow1(this, bgy_price_search_ll);
			if (bgyParamsEntity != null) {
				// Same preselection as for sort: the first price option becomes the choice when
				// none is set and options exist.
				if (checkPriceEntity == null && bgyParamsEntity.priceParams != null&& bgyParamsEntity.priceParams.size() > 0) {
					checkPriceEntity = bgyParamsEntity.priceParams.get(0);
				}
				bgyFliterPricePopuwindow1.setData(bgyParamsEntity.priceParams,checkPriceEntity);
				bgyFliterPricePopuwindow1.setListener(this);
			}
		} else if (v.getId() == R.id.bgy_search_btn) {
			gotBgySearchActivity();
		}
	}

	private void gotoCheckCityFragment() {
		AirTravalCityCheckFragment.GetInstance(new AirTravalCityCheckFragment.OnGetCityListener() {
			@Override
			public void onGetCity(FlightBase_CityAirport cityAirport, int type) {
				HZLog.d("tag", cityAirport.toString());
				// Cities are compared by areaName; picking the same city returns early and keeps
				// the current list.
				if (BgyRoomTypeListActivity.this.cityAirport.areaName.equals(cityAirport.areaName)) {
					return;
				}
				BgyRoomTypeListActivity.this.cityAirport = cityAirport;
				bgy_search_city.setText(cityAirport.areaName);

				// Paging restarts and the area choice is cleared, because area ids belong to the
				// old city. Price and sort choices carry over, and both the list and the filter
				// options are requested again for the new city.
				pageNo = 1;
				rooms = null;
				checkAreaEntitys = null;
				setCheckSign();
				foundRoomList();
				queryFliterParmas();
			}
		}, 1).show(getSupportFragmentManager(), null);

	}

	public void gotBgySearchActivity() {
		Intent intent = new Intent(this, BgySearchFloatActivity.class);
		startActivityForResult(intent, 0);
		overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
	}

	private void gotoFloatDetailActivity(RoomTypesData roomTypesData) {
		Intent intent = new Intent(this, BgyFloatRoomDetailActivity.class);
		// The detail screen receives the room type id and the hotel id of the tapped row.
		intent.putExtra("roomTypeId", roomTypesData.getRoomTypeId());
		intent.putExtra("hotelId", roomTypesData.getHotelId());
		startActivityForResult(intent, 0);
		overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
	}

	/**
	 * Closes whichever of the four popup fields exist and are showing.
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
	public void onFloatItemClick(RoomTypesData entity) {
		if (entity != null) {
			gotoFloatDetailActivity(entity);
		}
	}

	private void showFlliterPopuWindow(View popuTopView) {
		// The area popup is created once and reused; its data is set again on each open, so it
		// reflects the latest filter options.
		if (bgyFliterPopupWindow == null) {
			bgyFliterPopupWindow = new BgyFliterPopupWindow(this);
			bgyFliterPopupWindow.setListener(this);
		}
		if (!bgyFliterPopupWindow.isShowing()) {
			bgyFliterPopupWindow.show(popuTopView);
		}
		if (bgyParamsEntity != null && bgyParamsEntity.areaParam != null) {
			bgyFliterPopupWindow.setData(bgyParamsEntity.areaParam);
		}
	}
	private void showFlliterMorePopuWindow(View popuTopView) {
		// Like the area popup, it is created once; setData runs on every open.
		if (bgyFliterMorePopuwindow == null) {
			bgyFliterMorePopuwindow = new BgyFliterMorePopuwindow(this);
			bgyFliterMorePopuwindow.setListener(this);
		}
		if (!bgyFliterMorePopuwindow.isShowing()) {
			bgyFliterMorePopuwindow.show(popuTopView);
		}
		bgyFliterMorePopuwindow.setData();
	}

	@Override
	public void onGetRoomList(HttpBaseParser httpBaseParser) {
		if (rooms == null) {
			rooms = new ArrayList<RoomTypesData>();
		}
		RoomTypeDatas roomTypeDatas = (RoomTypeDatas) httpBaseParser.data;
		// The load-more footer is stopped before either branch, so it never stays spinning after a
		// response.
		bgy_float_list_view.stopLoadMore();
		if (roomTypeDatas != null && roomTypeDatas.getRoomTypes() != null && roomTypeDatas.getRoomTypes().size() > 0) {
			pageNo++;
			rooms.addAll(roomTypeDatas.getRoomTypes());
			roomListAdapter.setData(rooms, false);
			bgy_float_list_view.enablePullLoad();
		} else {
			roomListAdapter.setData(rooms, true);
			bgy_float_list_view.disablePullLoad();
		}
		// The empty view shows only when no room has arrived since the last reset, and it shows
		// the server's message.
		if (rooms.size() > 0) {
			bgy_list_rl.setVisibility(View.VISIBLE);
			bgy_empity_ll.setVisibility(View.GONE);
		} else {
			bgy_list_rl.setVisibility(View.GONE);
			bgy_empity_ll.setVisibility(View.VISIBLE);
			bgy_empty_tv.setText(""+httpBaseParser.message);
		}
	}

	@Override
	public void onLoadMore() {
		foundRoomList();
	}

	@Override
	public void onCheckPriceFliter(FliterPriceEntity fliterPriceEntity) {
		// Each filter callback follows the same steps: store the choice, set pageNo to 1, null
		// rooms so the reply replaces the list, update the marks and request again.
		this.checkPriceEntity = fliterPriceEntity;
		pageNo = 1;
		rooms = null;
		setCheckSign();
		foundRoomList();
	}

	@Override
	public void onCheckFliterSort(FliterSortEntity fliterSortEntity) {
		this.checkSortEntity = fliterSortEntity;
		pageNo = 1;
		rooms = null;
		setCheckSign();
		foundRoomList();
	}

	@Override
	public void onGetAreas(List<FliterAreaEntity> checkAreaEntitys) {
		this.checkAreaEntitys = checkAreaEntitys;
		pageNo = 1;
		rooms = null;
		setCheckSign();
		foundRoomList();
	}

	@Override
	public void getFilterParams(BgyParamsEntity bgyParamsEntity) {
		// Only stores the options; popups that are already open are not refreshed here.
		this.bgyParamsEntity = bgyParamsEntity;
	}
 
	/**
	 * Joins the chosen area ids with a comma after each one, including the last.
	 */
	private String getAreas() {
		StringBuffer stringBuffer = new StringBuffer();
		if (checkAreaEntitys != null) {
			for (int index = 0; index < checkAreaEntitys.size(); index++) {
				stringBuffer.append(checkAreaEntitys.get(index).areaId + ",");
			}
		}
		return stringBuffer.toString();
	}

	@Override
	public void onCheckFliterMore(BgyFliterMoreEntity moreEntity,BgyFliterMoreEntity moreEntity1) {
		// Two extra-filter entities are kept; BgyFliterMorePopuwindow.putMoreFliter turns both
		// into request fields.
		this.bgyFliterMoreEntity = moreEntity;
		this.bgyFliterMoreEntity1=moreEntity1;
		pageNo = 1;
		rooms = null;
		setCheckSign();
		foundRoomList();
	}

	/**
	 * Marks each filter header as selected when that filter has a choice; the extra-filter mark
	 * counts as set when either entity has isCheck set.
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
		if ((bgyFliterMoreEntity != null && bgyFliterMoreEntity.isCheck)||(bgyFliterMoreEntity1 != null && bgyFliterMoreEntity1.isCheck)) {
			more_sign.setSelected(true);
		} else {
			more_sign.setSelected(false);
		}
	}

}
