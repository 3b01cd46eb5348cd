/*
 * Shows a destination on an AMap 2D map and tracks the device's own position so a map-app chooser
 * can route from it. onCreate reads the destination from the launching Intent, builds the map and
 * the location client, then centres the camera on the destination and marks it. The location
 * client runs from onResume to onStop, and each good fix overwrites locationGeo. A click on the
 * chooser text passes locationGeo and the destination, as "lat|lng", to ShowThirdMapUtil. The
 * MapView is handed onCreate, onResume, onPause, onSaveInstanceState and onDestroy from the
 * activity.
 */
package com.melranex.bgy_floats.float_detail;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.MapsInitializer;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.melranex.R;
import com.melranex.bgy_comm.AbstractBaseActivity;
import com.melranex.bgy_comm.Utils;

public class BgyMapActivity extends AbstractBaseActivity implements View.OnClickListener, AMapLocationListener {
    private static final LatLng SYDNEY = new LatLng(-33.86759, 151.2088);
    private static final LatLng BEIJING = new LatLng(39.8965, 116.4074);
    private MapView mapView;
    private AMap aMap;
    /**
     * Destination from the Intent extras; a missing extra gives 0.0, so the map shows the point
     * 0,0 rather than failing.
     */
    private double longitude;
    private double latitude;
    private TextView map_goto_orther_activity;
    private LatLng latLng;
    public AMapLocationClient mLocationClient = null;
    /**
     * Stays null until the first good fix; ShowThirdMapUtil then offers Baidu a marker instead of
     * a route.
     */
    String locationGeo;//定位的位置信息

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bgy_map_activity);
        mapView = (MapView) findViewById(R.id.mapview);
        // MapView needs its lifecycle calls from the host; this one runs before init() takes the
        // map from the view.
        mapView.onCreate(savedInstanceState);// 此方法必须重写
        map_goto_orther_activity = (TextView) findViewById(R.id.map_goto_orther_activity);
        map_goto_orther_activity.setOnClickListener(this);
        // Order matters: the coordinates and aMap must both exist before moveToPosition uses them.
        getIntentData();
        init();
        initLocation();
        MapsInitializer.loadWorldGridMap(true);
        moveToPosition(new LatLng (latitude,longitude));
    }

    private void getIntentData() {
        longitude = getIntent().getDoubleExtra("longitude", 0.0);
        latitude = getIntent().getDoubleExtra("latitude", 0.0);
    }

    private void initLocation() {
        // The activity is passed both as context and as the AMapLocationListener whose
        // onLocationChanged takes the fixes.
        mLocationClient = Utils.getLocationClient(this, this);
        mLocationClient.setLocationOption(Utils.getLocationClientOption());
    }


    /**
     * 初始化amap对象
     */
    private void init() {
        // The null check keeps repeat calls from re-fetching the map or adding a second camera
        // listener.
        if (aMap == null) {
            aMap = mapView.getMap();
            setUpMap();
        }
    }



    /**
     * 设置一些amap的属性,主要是监听摄像头
     */
    private void setUpMap() {
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            // 移动结束后返回摄像头状态
            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {

            }
        });
    }




    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        super.onResume();
        startLocation();
        mapView.onResume();
    }

    /**
     * Rebuilds the client when it is null, as it is after onDestroy, before starting it.
     */
    private void startLocation() {
        if (mLocationClient != null) {
            mLocationClient.startLocation();
        } else {
            initLocation();
            mLocationClient.startLocation();
        }
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        // The client is destroyed and nulled before super, so any later startLocation call builds
        // a fresh one.
        mLocationClient.onDestroy();
        mLocationClient=null;
        super.onDestroy();
        mapView.onDestroy();
    }


    /**
     * 设置中心点和缩放比例
     */
    public void moveToPosition( LatLng latLng) {
        // 地图移动的方法还有animateCamera(CameraUpdate update,long durationMs, AMap.CancelableCallback callback)
        // 等
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
        // clear() runs after the move, so any earlier marker is removed and only this one remains;
        // the 0.5,0.5 anchor centres the icon on the point.
        aMap.invalidate();// 刷新地图
        aMap.clear();
        aMap.addMarker(new MarkerOptions().title("location").anchor(0.5f, 0.5f).position(latLng).icon(BitmapDescriptorFactory.fromResource(R.mipmap.mb_icon_location_center)).draggable(false));
    }


    /**
     * Recentres at zoom 14, one step wider than moveToPosition's 15, and leaves any markers in
     * place.
     */
    public void moveToSydney(View view) {
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(SYDNEY, 14));
        aMap.invalidate();// 刷新地图
    }


    public void moveToBeiJing(View view) {
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(BEIJING, 14));
        aMap.invalidate();// 刷新地图
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.map_goto_orther_activity:
                // The destination is joined as "latitude|longitude" because ShowThirdMapUtil
                // splits it on '|'; locationGeo may still be null here.
                new ShowThirdMapUtil(this, locationGeo, latitude + "|" + longitude, "秋家").showMapAppListPop();
                break;
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {

        // An error code of 0 is AMap's success value; failed or null fixes leave the last
        // locationGeo as it was.
        if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
            try {
                new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                // Stored as "lat,lng", the form the Baidu route URI takes as its origin.
                locationGeo = aMapLocation.getLatitude() + "," + aMapLocation.getLongitude();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onStop() {
        // Updates pause while the activity is hidden and start again in onResume.
        stopLocation();
        super.onStop();
    }

    private void stopLocation() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
        }
    }

    /**
     * 蓝店的数据,好像
     */
    private void blueDian() {
        // Sets up AMap's own my-location layer, which runs apart from mLocationClient: a fixed
        // location type, updates every 2000 ms and the locate button.
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(6);
//设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
        myLocationStyle.interval(2000);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.getUiSettings().setMyLocationButtonEnabled(true);
        aMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。
    }
}
