/*
 * Main screen with four bottom tabs driven by a RadioGroup: checkTab picks the tab from the
 * intent's checkType, onCheckedChanged maps the checked button to an index, and showTab adds or
 * shows that fragment and hides the rest. At start it also fetches global params and the latest
 * version, and offers to update through a bound DownloadService when the server has a newer
 * version. It owns the AMap location client; a fix is stored in Utils.Location and announced to
 * registered observers. The current city is sent over EventBus whenever the home fragment's view
 * is created.
 */
package com.melranex;

import android.Manifest;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.melranex.bgy_comm.APKVersionCodeUtils;
import com.melranex.bgy_comm.AbstractBaseActivity;
import com.melranex.bgy_comm.DialogTools;
import com.melranex.bgy_comm.DownloadService;
import com.melranex.bgy_comm.Utils;
import com.melranex.bgy_comm.bgy_comm_entity.FlightBase_CityAirport;
import com.melranex.bgy_found.BgytwoFoundFragment;
import com.melranex.bgy_home.BgyHomeFragment1;
import com.melranex.bgy_my.BgyMyFragment1;
import com.melranex.bgy_service.BgyServicetwoFragment;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页：底部四个栏目（首页、发现、服务、我的），checkType 1-4 选中对应栏目
 */
public class MainActivity extends AbstractBaseActivity implements RadioGroup.OnCheckedChangeListener,
        GetGlobalParamPresenter.OnGetGlobalParamListener, GetLastVersionPresenter.OnGetVersionListener {

    /** 定位结果变化时通知的页面 */
    public static interface MyLocationChangedNotifyInterface {
        /**
         * Called after Utils.Location has been replaced with a new fix; a failed fix calls nobody.
         */
        void onNotify();
    }

    /**
     * The order sets the tab index: position i is the tag "tab"+i in showTab, the case in
     * createTab, and checkType i+1.
     */
    private static final int[] TAB_IDS = {R.id.main_tab_home, R.id.main_tab_found, R.id.main_tab_service, R.id.main_tab_my};

    private RadioGroup mainTabs;
    /**
     * attachLocationObserver skips duplicates; there is no removal, so an observer stays listed
     * for the life of this activity.
     */
    private final List<MyLocationChangedNotifyInterface> locationObservers = new ArrayList<>();
    /**
     * Created on the first GetMyLocation call, reused after that, and destroyed in onDestroy.
     */
    private AMapLocationClient locationClient;
    /** 要下载的新版本安装包，下载服务连上后开始下载 */
    private String downloadUrl;
    /**
     * True only when bindService succeeded, so onDestroy unbinds only a binding that exists;
     * unbinding one that was never made throws IllegalArgumentException.
     */
    private boolean downloading;
    private final ServiceConnection download = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            DownloadService.DownloadBinder binder = (DownloadService.DownloadBinder) service;
            // The URL is read when the service connects, so downloadUrl has to be set before
            // binding; onGetVersion sets it before showing the dialog.
            binder.DownloadURl = downloadUrl;
            binder.start();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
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
        // Runs after the listener is set, so mainTabs.check goes through onCheckedChanged to
        // showTab.
        checkTab(getIntent());
        // 全局开关存起来给支付和房间详情用；再看服务器上有没有新版本
        new GetGlobalParamPresenter(this, null, this).getGlobalParam(new JSONObject());
        new GetLastVersionPresenter(this, null, this).getLastVersion(new JSONObject());
    }

    @Override
    public void onGetGlobalParam(GlobalParamEntity globalParamEntity) {
    }

    /** 服务器的版本比本机新时提示更新（必须更新时不给"以后再说"），更新由下载服务下载安装包 */
    @Override
    public void onGetVersion(BgyVersionResponse bgyVersionResponse) {
        BgyVersionEntity version = bgyVersionResponse.AppVersionVO;
        // No version, or one not newer than the local one, means no dialog; with server 1.10.0 and
        // local 1.9.2, isNewer returns true and the dialog is shown.
        if (version == null || !APKVersionCodeUtils.isNewer(version.verCode, APKVersionCodeUtils.getVerName(this))) {
            return;
        }
        downloadUrl = version.url;
        DialogInterface.OnClickListener update = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // BIND_AUTO_CREATE starts the service if it is not already running; the result is
                // kept for unbinding in onDestroy.
                downloading = bindService(new Intent(MainActivity.this, DownloadService.class), download, BIND_AUTO_CREATE);
            }
        };
        // When mustUpdateFlag is 1 the dialog has only the update button; otherwise 以后再说 is
        // offered too, with a null listener, so it does nothing.
        String title = "发现新版本" + version.verCode;
        (version.mustUpdateFlag == 1 ? DialogTools.getDialogForSingleButton(this, title, version.description, "立即更新", update)
                : DialogTools.Instance().getDialogForCustomView(this, null, title, version.description, "以后再说", null, "立即更新", update)).show();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent and not the one that first
        // started the activity.
        setIntent(intent);
        checkTab(intent);
    }

    /** checkType：1首页 2发现 3服务 4我的 */
    private void checkTab(Intent intent) {
        // Defaults to 1 when absent; a value outside 1-4, such as 0 or 7, also falls back to the
        // home tab.
        int checkType = intent.getIntExtra("checkType", 1);
        if (checkType < 1 || checkType > TAB_IDS.length) {
            checkType = 1;
        }
        // RadioGroup.check returns without calling the listener when the id is already checked, so
        // the tab is shown directly in that case.
        if (mainTabs.getCheckedRadioButtonId() == TAB_IDS[checkType - 1]) {
            showTab(checkType - 1);
        } else {
            mainTabs.check(TAB_IDS[checkType - 1]);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Ids not in TAB_IDS, such as -1 after the check is cleared, show no tab.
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
            // Tags find tabs added by earlier calls, so each tab fragment is created only once and
            // then reused.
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
        // Index 0, and any index not listed, gives the home fragment.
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
        // The fallback city has only areaName set; its other fields keep their defaults.
        if (cityAirport == null) {
            cityAirport = new FlightBase_CityAirport();
            cityAirport.areaName = "广州市";
        }
        // A plain post reaches only subscribers registered at that moment, which is why it is sent
        // from onFragmentViewCreated and not once at startup.
        EventBus.getDefault().post(cityAirport);
    }

    public void attachLocationObserver(MyLocationChangedNotifyInterface observer) {
        // Duplicates are found with equals, so adding the same observer twice notifies it once.
        if (!locationObservers.contains(observer)) {
            locationObservers.add(observer);
        }
    }

    /** 定位一次，结果存到Utils.Location并通知观察者 */
    public void GetMyLocation() {
        if (locationClient == null) {
            // The listener and options are set only once, when the client is first created; later
            // calls just start locating again.
            locationClient = Utils.getLocationClient(this, new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    // A failed fix keeps the last good location.
                    if (aMapLocation.getErrorCode() != 0) {
                        return;
                    }
                    // A fresh object is stored on each fix, so code holding the previous
                    // Utils.Location keeps the old values.
                    FlightBase_CityAirport location = new FlightBase_CityAirport();
                    location.areaName = aMapLocation.getCity();
                    location.latitude = aMapLocation.getLatitude();
                    location.longitude = aMapLocation.getLongitude();
                    Utils.Location = location;
                    // Iterating a copy lets an observer add observers while being notified without
                    // a ConcurrentModificationException.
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
            // Locating runs again only for the request with code 17 and only when fine location
            // was granted; a denial does nothing.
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
        // Releases the location client and the download binding, if either exists, before the
        // activity is torn down.
        if (locationClient != null) {
            locationClient.onDestroy();
        }
        if (downloading) {
            unbindService(download);
        }
        super.onDestroy();
    }
}
