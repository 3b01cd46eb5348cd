/*
 * Lists short-stay float entries in an XListView under a header showing the city passed in the
 * intent as "cityAirport". onCreate reads the intent, binds the views, attaches listeners, then
 * fills the list with three identical strings and hands it to the adapter. Tapping the city row
 * opens a city picker fragment, and the back icon finishes the activity.
 */
package com.melranex.bgy_floats.bgy_short_float;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melranex.R;
import com.melranex.bgy_comm.AbstractBaseActivity;
import com.melranex.bgy_comm.HZLog;
import com.melranex.bgy_comm.bgy_comm_city.AirTravalCityCheckFragment;
import com.melranex.bgy_comm.bgy_comm_entity.FlightBase_CityAirport;
import com.melranex.bgy_comm.bgy_comm_view.XListView;
import com.melranex.bgy_floats.bgy_short_float.adapter.BgyShortFloatListAdapter;
import com.melranex.bgy_floats.presenter.BgyRoomListPresenter;

import java.util.ArrayList;
import java.util.List;

public class BgyShortFloatListActivity extends AbstractBaseActivity implements View.OnClickListener {

    private XListView bgy_float_list_view;
    private LinearLayout bgy_search_city_ll;
    private TextView time_tv, bgy_search_city;
    private List<String> list;
    private FlightBase_CityAirport cityAirport;
    private BgyShortFloatListAdapter adapter;
    private BgyRoomListPresenter bgyShortListPresenter;
    private ImageView float_list_back_iv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bgy_short_float_list_activity);
        // Must run before initView, which reads cityAirport.areaName for the header. A missing
        // extra leaves cityAirport null.
        getIntentData();
        initView();
        initListener();
        // setDefaultData has to come before setData, which hands the list to the adapter.
        setDefaultData();
        setData();
    }

    /**
     * Casts the "cityAirport" serializable extra. An extra of another type fails the cast here.
     */
    private void getIntentData() {
        cityAirport = (FlightBase_CityAirport) getIntent().getSerializableExtra("cityAirport");
    }

    private void initView() {
        bgy_float_list_view = (XListView) findViewById(R.id.bgy_float_list_view);
        time_tv = (TextView) findViewById(R.id.time_tv);
        bgy_search_city = (TextView) findViewById(R.id.bgy_search_city);
        bgy_search_city_ll=(LinearLayout)findViewById(R.id.bgy_search_city_ll);
        float_list_back_iv=(ImageView)findViewById(R.id.float_list_back_iv);
        adapter = new BgyShortFloatListAdapter(this);
        bgy_float_list_view.setAdapter(adapter);
        bgy_search_city.setText(cityAirport.areaName);
    }

    private void setData() {
        adapter.setData(list);
    }

    /**
     * Builds a new ArrayList on each call, so the adapter receives a fresh list of three equal
     * strings.
     */
    private void setDefaultData() {
        list = new ArrayList();
        for (int i = 0; i < 3; i++) {
            list.add("dfd");
        }
    }

    private void initListener() {
       bgy_search_city_ll.setOnClickListener(this);
        float_list_back_iv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the city row and the back icon register this listener, so any other id is ignored.
        if (v.getId() == R.id.bgy_search_city_ll) {
            gotoCheckCityFragment();
        }else if (v.getId()==R.id.float_list_back_iv){
            finish();
        }
    }

    private void gotoCheckCityFragment() {
        AirTravalCityCheckFragment.GetInstance(new AirTravalCityCheckFragment.OnGetCityListener() {
            @Override
            public void onGetCity(FlightBase_CityAirport city, int checkType) {
                HZLog.d("tag", city.toString());
                // Picking the city already shown is ignored. Otherwise, only the stored city and
                // the header label change, and the adapter data stays as it was.
                if (cityAirport.areaName.equals(city.areaName)) {
                    return;
                }
                cityAirport = city;
                bgy_search_city.setText(city.areaName);
            }

        }, 1).show(getSupportFragmentManager(), null);
    }
}
