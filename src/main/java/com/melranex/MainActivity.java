package com.melranex;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.melranex.bgy_comm.AbstractBaseActivity;
import com.melranex.bgy_comm.Utils;
import com.melranex.bgy_comm.bgy_comm_entity.FlightBase_CityAirport;
import com.melranex.bgy_found.BgytwoFoundFragment;
import com.melranex.bgy_home.BgyHomeFragment1;
import com.melranex.bgy_my.BgyMyFragment1;
import com.melranex.bgy_service.BgyServicetwoFragment;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页：底部四个栏目（首页、发现、服务、我的），checkType 1-4 选中对应栏目
 */
public class MainActivity extends AbstractBaseActivity implements RadioGroup.OnCheckedChangeListener {

    /** 定位结果变化时通知的页面 */
    public static interface MyLocationChangedNotifyInterface {
        void onNotify();
    }

    private static final int[] TAB_IDS = {R.id.main_tab_home, R.id.main_tab_found, R.id.main_tab_service, R.id.main_tab_my};

    private RadioGroup mainTabs;
    private final List<MyLocationChangedNotifyInterface> locationObservers = new ArrayList<>();
    private AMapLocationClient locationClient;
    /** 引导页进来的第一次启动 */
    private boolean isFristapp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        isFristapp = getIntent().getBooleanExtra("isFristapp", false);
        // 首页栏目注册EventBus后才能收到城市，它等到城市才加载数据
        fm.registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
                if (f instanceof BgyHomeFragment1) {
                    postCity();
                }
            }
        }, false);
        mainTabs = (RadioGroup) findViewById(R.id.main_tabs);
        mainTabs.setOnCheckedChangeListener(this);
        checkTab(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        checkTab(intent);
    }

    /** checkType：1首页 2发现 3服务 4我的 */
    private void checkTab(Intent intent) {
        int checkType = intent.getIntExtra("checkType", 1);
        if (checkType < 1 || checkType > TAB_IDS.length) {
            checkType = 1;
        }
        if (mainTabs.getCheckedRadioButtonId() == TAB_IDS[checkType - 1]) {
            showTab(checkType - 1);
        } else {
            mainTabs.check(TAB_IDS[checkType - 1]);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDS[i] == checkedId) {
                showTab(i);
            }
        }
    }

    /**
     * 栏目第一次选中时创建，之后只显示或隐藏（栏目在onCreateView里注册EventBus）。
     * 立即提交：RadioGroup.check会回调两次，第二次要能找到已添加的栏目
     */
    private void showTab(int index) {
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < TAB_IDS.length; i++) {
            Fragment fragment = fm.findFragmentByTag("tab" + i);
            if (i == index) {
                if (fragment == null) {
                    ft.add(R.id.main_content, createTab(i), "tab" + i);
                } else {
                    ft.show(fragment);
                }
            } else if (fragment != null) {
                ft.hide(fragment);
            }
        }
        ft.commitNow();
    }

    private Fragment createTab(int index) {
        switch (index) {
            case 1:
                return new BgytwoFoundFragment();
            case 2:
                return new BgyServicetwoFragment();
            case 3:
                return new BgyMyFragment1();
            default:
                return new BgyHomeFragment1();
        }
    }

    /** 当前城市，没有选过城市时为广州市 */
    private void postCity() {
        FlightBase_CityAirport cityAirport = BgyApplication.getInstance().getCityAirport();
        if (cityAirport == null) {
            cityAirport = new FlightBase_CityAirport();
            cityAirport.areaName = "广州市";
        }
        EventBus.getDefault().post(cityAirport);
    }

    public void attachLocationObserver(MyLocationChangedNotifyInterface observer) {
        if (!locationObservers.contains(observer)) {
            locationObservers.add(observer);
        }
    }

    /** 定位一次，结果存到Utils.Location并通知观察者 */
    public void GetMyLocation() {
        if (locationClient == null) {
            locationClient = Utils.getLocationClient(this, new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    FlightBase_CityAirport location = new FlightBase_CityAirport();
                    location.areaName = aMapLocation.getCity();
                    location.latitude = aMapLocation.getLatitude();
                    location.longitude = aMapLocation.getLongitude();
                    Utils.Location = location;
                    for (MyLocationChangedNotifyInterface observer : new ArrayList<>(locationObservers)) {
                        observer.onNotify();
                    }
                }
            });
            locationClient.setLocationOption(Utils.getLocationClientOption());
        }
        locationClient.startLocation();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 城市列表里点了重新定位（FlightCityListAdapter），授权定位后再定位一次
        if (requestCode == 17) {
            for (int i = 0; i < permissions.length; i++) {
                if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permissions[i])
                        && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    GetMyLocation();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (locationClient != null) {
            locationClient.onDestroy();
        }
        super.onDestroy();
    }
}
