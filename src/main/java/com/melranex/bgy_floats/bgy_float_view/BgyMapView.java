/*
 * Custom layout that shows a 2D AMap map with one location marker, plus a phone row, an address
 * row, a title and a back-to-room button. The host must forward its lifecycle: onCreate first,
 * which fetches and configures the AMap, then onRusume, onPause and onDestory, which go to the
 * embedded MapView. moveToPosition, setPhoneStr and setAddressStr fill in the content. Taps on the
 * map reach the OnMapViewClickListener, and taps on the phone row start a call through
 * Utils.telPhone.
 */
package com.melranex.bgy_floats.bgy_float_view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.MapsInitializer;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.melranex.R;
import com.melranex.bgy_comm.ActivityJumpUtils;
import com.melranex.bgy_comm.Utils;
import com.melranex.bgy_floats.float_detail.BgyFloatDetailActivity;

public class BgyMapView extends LinearLayout implements View.OnClickListener, AMap.OnMapClickListener {

    /**
     * tv_back and tv_back_room are both bound to R.id.tv_back_room in init, so setHotels hides the
     * same view that setBackHotel shows.
     */
    private TextView float_address_tv, float_phone_tv, tv_back,tv_map_title,tv_back_room;
    private MapView mapView;
    private AMap map;
    private View ll_number1, ll_number2;
    /**
     * Last value given to setPhoneStr, dialed when the phone row is tapped; it is null until then.
     */
    private String phoneStr;

    private OnMapViewClickListener listener;
    /**
     * Used for dialing and by setBackHotel, which casts it to Activity, so the back button needs
     * the view to be built with an Activity context.
     */
    private Context context;

    public void setListener(OnMapViewClickListener listener) {
        this.listener = listener;
    }


    public BgyMapView(Context context) {
        super(context);
        init(context);
        this.context = context;
    }

    public BgyMapView(Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context);
        this.context = context;
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.bgy_map_view, this);
        tv_back = findViewById(R.id.tv_back_room);
        tv_map_title = findViewById(R.id.tv_map_title);
        ll_number1 = findViewById(R.id.ll_number1);
        ll_number2 = findViewById(R.id.ll_number2);
        mapView = findViewById(R.id.mapview);
        float_phone_tv = findViewById(R.id.float_phone_tv);
        float_address_tv = findViewById(R.id.float_address_tv);
        tv_back_room = findViewById(R.id.tv_back_room);
        initListener();
    }

    private void initListener() {
        float_address_tv.setOnClickListener(this);
        float_phone_tv.setOnClickListener(this);
        mapView.setOnClickListener(this);
    }

    /**
     * Must run before moveToPosition, since map stays null until it is assigned here.
     */
    public void onCreate(Bundle savedInstanceState) {
        mapView.onCreate(savedInstanceState);
        map = mapView.getMap();
        setUpMap();
        map.setOnMapClickListener(this);
        MapsInitializer.loadWorldGridMap(true);
    }

    public void setPhoneStr(String phoneStr) {
        this.phoneStr = phoneStr;
        // The label and the number are wrapped in separate font tags so Html.fromHtml renders them
        // in two colours inside one TextView.
        String html = "<font color='#737377'>电话号码：</font>" +
                "<font color='#00ADA9'>" + phoneStr + "</font>";
        float_phone_tv.setText(Html.fromHtml(html));
    }

    public void setAddressStr(String addressStr) {
        float_address_tv.setText(addressStr);
    }

    /**
     * 设置地图样式
     */
    private void setUpMap() {

        // Hides the zoom buttons and turns off panning, so the map stays centred on the point set
        // by moveToPosition.
        UiSettings uiSettings = map.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setScrollGesturesEnabled(false);

        map.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
            }
        });

    }

    public void onDestory() {
        mapView.onDestroy();
    }

    public void onPause() {
        mapView.onPause();
    }

    public void onRusume() {
        mapView.onResume();
    }


    public void moveToPosition(final LatLng lng) {
        // A latitude or longitude of exactly 0.0 counts as no location; for example (0.0, 116.4)
        // hides the map instead of drawing a marker.
        if (lng.latitude != 0.0 && lng.longitude != 0.0) {
            mapView.setVisibility(VISIBLE);
            // Centres the camera on the point at zoom level 15.
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(lng, 15));
            map.invalidate();//刷新地图

            // Clearing first removes the marker from any earlier call, so only the new marker
            // remains.
            map.clear();
            //屏幕中心点marker添加
            map.addMarker(new MarkerOptions().title("location").anchor(0.5f, 0.5f)
                    .position(lng)
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.mb_icon_location_center))
                    .draggable(false));
        } else {
            mapView.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.float_address_tv) {
        } else if (i == R.id.float_phone_tv) {
            // Dials the number stored by setPhoneStr; the address-row and map-view branches do
            // nothing.
            Utils.telPhone(context, phoneStr);
        } else if (i == R.id.mapview) {
        }

    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Taps on the map are dropped when no listener has been set.
        if (listener != null) {
            listener.onMapViewClick();
        }
    }

    public interface OnMapViewClickListener {
        void onMapViewClick();
    }

    /**
     * Switches the view to its traffic layout: hides both number rows and the back button, and
     * sets the title text.
     */
    public void setHotels() {
        ll_number1.setVisibility(GONE);
        ll_number2.setVisibility(GONE);
        tv_back.setVisibility(GONE);
        tv_map_title.setText("周边交通");
    }

    /**
     * Shows the back button; a tap opens BgyFloatDetailActivity with hotelId under the key
     * "hotelId", then finishes the current Activity.
     */
    public void setBackHotel(final String hotelId) {
        tv_back_room.setVisibility(VISIBLE);
        tv_back_room.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityJumpUtils.jumpActivitywithNoLogin(context, BgyFloatDetailActivity.class, "hotelId", hotelId);
                ((Activity)context).finish();
            }
        });
    }
}
