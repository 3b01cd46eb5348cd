/*
 * Lists which of Google Maps, Baidu Map and AMap are installed and opens the chosen one on a
 * destination. showMapAppListPop gets the MapInfo list from findLocalMapAppList, which scans
 * installed packages and builds a ready-to-launch Intent for each app it knows. The list is kept
 * once built and shown in a dialog; tapping an item starts that item's Intent. The destination
 * comes in as "lat|lng"; an optional origin, locationGeo, turns the Baidu entry from a marker into
 * a driving route.
 */
package com.melranex.bgy_floats.float_detail;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.melranex.R;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

/**
 * 弹出三方地图应用进行导航
 */
public class ShowThirdMapUtil {

    public static class MapInfo {
        /**
         * Holds the two halves of toGeo after the '|' split.
         */
        public String[] geo;//geo[0]=纬度,geo[1]=经度
        public String name;
        public int imgId;
        public boolean isConvert;
        public Intent intent;

        @Override
        public String toString() {
            // ArrayAdapter labels rows with toString(), so the dialog shows the app name.
            return name;
        }
    }


    /**
     * 本地服务中查询地图app，如果添加了某个地图app，就重新编写for循环里面的内容
     *
     * @return
     */
    public List<MapInfo> findLocalMapAppList() {
        try {
            PackageManager pm = activity.getPackageManager();
            List<PackageInfo> packageInfoList = pm.getInstalledPackages(0);
            // '|' is escaped because split takes a regex; "39.9|116.4" gives ["39.9","116.4"], and
            // input without a pipe throws at index 1, which the outer catch turns into null.
            String toGeoGoogle[] = toGeo.split("\\|");
            // The example above becomes "39.9,116.4", used by the Google and Baidu URIs.
            String toGeodutu = toGeoGoogle[0] + "," + toGeoGoogle[1];//为了百度用
            List<MapInfo> mapInfoList = new ArrayList<MapInfo>();
            for (int i = 0; i < packageInfoList.size(); i++) {
                PackageInfo packageInfo = packageInfoList.get(i);
                // Packages with no versionName are skipped before the name checks.
                if (null == packageInfo.versionName) {
                    continue;
                }
                if ("com.google.android.apps.maps".equals(packageInfo.packageName)) {
                    MapInfo mapInfo = new MapInfo();
                    mapInfo.geo = toGeoGoogle;
                    mapInfo.name = "谷歌地图";
                    mapInfo.imgId = R.mipmap.mapgoogle;
                    Uri uri;
                    uri = Uri.parse("http://maps.google.com/?daddr=" + toGeodutu);
                    mapInfo.intent = new Intent(Intent.ACTION_VIEW, uri);
                    mapInfo.intent.addFlags(0);// 无用的代码？
                    // An explicit class name sends the view Intent to the Google Maps app rather
                    // than to any handler of the URL.
                    mapInfo.intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
                    mapInfoList.add(mapInfo);
                } else if ("com.baidu.BaiduMap".equals(packageInfo.packageName)) {
                    MapInfo mapInfo = new MapInfo();
                    mapInfo.name = "百度地图";
                    mapInfo.geo = toGeoGoogle;
                    mapInfo.imgId = R.mipmap.mapbaidu;
                    try {
                        // With no origin Baidu shows a marker at the destination; with one it
                        // plans a driving route from locationGeo; both use gcj02 coordinates.
                        if (TextUtils.isEmpty(locationGeo)) {
                            mapInfo.intent = Intent.getIntent("intent://map/marker?location=" + toGeodutu + "&title=酒店位置&content=" + toName + "&coord_type=gcj02&src=com.htinns|华住酒店#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
                        } else {
                            mapInfo.intent = Intent.getIntent("intent://map/direction?origin=name:我的位置|latlng:" + locationGeo + "&destination=name:" + toName + "|latlng:" + toGeodutu + "&coord_type=gcj02&mode=driving&src=com.melranex|秋家#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
                        }
                        // The add sits inside the try, so a URI that fails to parse drops only the
                        // Baidu entry.
                        mapInfoList.add(mapInfo);
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }
                } else if ("com.autonavi.minimap".equals(packageInfo.packageName)) {
                    MapInfo mapInfo = new MapInfo();
                    mapInfo.name = "高德地图";
                    mapInfo.geo = toGeoGoogle;
                    mapInfo.imgId = R.mipmap.mapgaode;
                    mapInfo.intent = new Intent(Intent.ACTION_VIEW, Uri.parse("androidamap://navi?sourceApplication=秋家&"
                            + "&lat=" + toGeoGoogle[0] + "&lon=" + toGeoGoogle[1] + "&dev=0&style=2"));
                    // setPackage limits the Intent to the AMap app.
                    mapInfo.intent.setPackage("com.autonavi.minimap");
                    mapInfoList.add(mapInfo);
                }
            }
            // Entries follow the installed-package order; with none of the three installed the
            // list is empty and the dialog still opens, empty.
            return mapInfoList;
        } catch (Exception e) {
            // Any failure yields null, which makes showMapAppListPop return without a dialog.
            return null;
        }
    }

    private List<MapInfo> mapInfoList;
    private String toGeo;
    private String toName;
    private Activity activity;
    private String locationGeo;

    public ShowThirdMapUtil(Activity activity, String toGeo, String toName) {
        // No origin, so Baidu falls back to the marker URI.
        this(activity, null, toGeo, toName);
    }

    public ShowThirdMapUtil(Activity activity, String locationGeo, String toGeo, String toName) {
        super();
        this.activity = activity;
        this.locationGeo = locationGeo;
        this.toGeo = toGeo;
        this.toName = toName;
    }

    /**
     * 显示地图App弹窗列表
     */
    public void showMapAppListPop() {
        // The scan runs once per instance; a null result is retried on the next call.
        if (mapInfoList == null) {
            mapInfoList = findLocalMapAppList();
        }
        if (mapInfoList == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.select_map_type, null);
        builder.setTitle("请选择");
        builder.setView(view);
        ListView mapListView = (ListView) view.findViewById(R.id.list);
        mapListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the same list the adapter shows, so the tapped row's Intent is
                // started.
                activity.startActivity(mapInfoList.get(position).intent);
            }
        });
        mapListView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_expandable_list_item_1, mapInfoList));
        builder.create().show();
    }
}
