/*
 * Feeds a sticky-header city list for picking a flight city: each row of list belongs to a
 * CityGroup, and that group text drives both the header view and the header id. Rows in the three
 * fixed groups are drawn as special blocks: a grid of hotList, a grid of resortList, or the
 * location row. Every other row shows its areaName. Taps in the grids arrive through onReserving
 * and go on to the OnCheckCityListener. A tap on the location row's refresh icon asks MainActivity
 * for a location, and onNotify then puts the new location in front of list and redraws through
 * setData.
 */
package com.melranex.bgy_comm.bgy_comm_city;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melranex.MainActivity;
import com.melranex.R;
import com.melranex.bgy_comm.ABTextUtil;
import com.melranex.bgy_comm.bgy_comm_entity.FlightBase_CityAirport;
import com.melranex.bgy_comm.bgy_comm_entity.QueryCityAirportResponseBody;

import java.util.ArrayList;
import java.util.List;

public class FlightCityListAdapter extends BaseCityListAdapter<FlightBase_CityAirport> implements  BaseListLay.OnReservingListener<FlightBase_CityAirport>,MainActivity.MyLocationChangedNotifyInterface {

    private Context context;
    private OnCheckCityListener checkCityListener;

    private ArrayList<FlightBase_CityAirport> hotList;
    private ArrayList<FlightBase_CityAirport> resortList;
    /**
     * Stored by setData on every call; onNotify acts only once this is non-null, so it marks that
     * data has been loaded at least once.
     */
    private QueryCityAirportResponseBody queryCityAirportResponseBody;

    public FlightCityListAdapter(Context context, ArrayList<FlightBase_CityAirport> list, OnCheckCityListener checkCityListener) {
        super(context);
        this.context = context;
        this.list = list;
        this.checkCityListener = checkCityListener;
    }

    /**
     * A null or empty list leaves all three lists and the drawn rows as they were, but the
     * response body is still stored, so a later onNotify can run.
     */
    public void setData(ArrayList<FlightBase_CityAirport> list, ArrayList<FlightBase_CityAirport> hotList, ArrayList<FlightBase_CityAirport> resortList, QueryCityAirportResponseBody responseBody) {
        if (list != null && list.size() !=0) {
            this.list = list;
            this.hotList = hotList;
            this.resortList = resortList;
            notifyDataSetChanged();
        }
        queryCityAirportResponseBody = responseBody;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder;

        if (convertView == null) {
            groupViewHolder = new GroupViewHolder();
            convertView = inflater.inflate(R.layout.stickylist_header, parent, false);
            groupViewHolder.groupTextView = (TextView) convertView.findViewById(R.id.text);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }


        // The header text is set only for an existing row with a non-null group name.
        if (!ABTextUtil.isEmpty(list) && position < list.size() ) {
            if (list.get(position) != null) {

                String groupName = list.get(position).CityGroup;

                if (groupName != null)
                    groupViewHolder.groupTextView.setText(groupName);
            }
        }

        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // The id is the first character of the group name, upper-cased, taken as a number: groups
        // starting with "a" and "A" both give 65 and so share one header. An empty group name or a
        // position past the end gives 0.
        if (!ABTextUtil.isEmpty(list) && position < list.size() && !ABTextUtil.isEmpty(list.get(position).CityGroup)) {
            return list.get(position).CityGroup.substring(0,1).toUpperCase().charAt(0);
        }
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (list == null || position >= list.size() || list.get(position) == null) {
            return null;
        }

        final ViewHolder viewHolder = new ViewHolder();

        // The CityGroup label picks the row type; the three special rows are inflated fresh each
        // time, and the passed convertView is not reused for any row.
        if ("热门城市".equals(list.get(position).CityGroup)) {
            convertView = initHotCity(parent);
        } else if ("历史记录".equals(list.get(position).CityGroup)) {
            convertView = initUsuallyCity(parent);
        } else if ("定位城市".equals(list.get(position).CityGroup)) {
            convertView = initlocationCity(position, parent);
        } else {
            convertView = inflater.inflate(R.layout.querycity_list_item, parent, false);
            viewHolder.cityNameTextView = (TextView) convertView.findViewById(R.id.city_name);
            viewHolder.cityNameTextView.setText(list.get(position).areaName);
        }

        return convertView;
    }

    public class ViewHolder {
        public TextView cityNameTextView;
    }

    public class GroupViewHolder {
        public TextView groupTextView;
    }

    @Override
    public String[] getMSections() {
        // Index labels come from the first two characters of each row's pinyin, so "abc" gives
        // "ab" and "#" stays "#". Repeats are then dropped, keeping first-seen order: pinyins
        // "ab", "abc", "b" give {"ab", "b"}.
        String sections[] = new String[this.list.size()];

        for (int i = 0; i < this.list.size(); i++) {
            String pinyin = this.list.get(i).getPinyin();
            sections[i] = pinyin.length() > 2 ? pinyin.substring(0, 2) : pinyin;
        }

        List<String> sectionList = new ArrayList<String>();
        boolean isRepeat = false;
        for (int i = 0; i < sections.length; i++) {
            isRepeat = false;
            for (int j = 0; j < sectionList.size(); j++) {
                if (sections[i].equals(sectionList.get(j))) {
                    isRepeat = true;
                    break;
                }
            }
            if (!isRepeat) {
                sectionList.add(sections[i]);
            }
        }

        sections = new String[sectionList.size()];

        return sectionList.toArray(sections);
    }


    private View initHotCity(ViewGroup parent) {
        View convertView = inflater.inflate(R.layout.flight_city_hot_ll, parent, false);
        BaseListLay mGirdView = (BaseListLay) convertView.findViewById(R.id.grideView);
        // Each call inflates a new grid filled from hotList, and the adapter registers itself so
        // grid taps reach onReserving.
        mGirdView.setData(hotList);
        mGirdView.setOnReservingListener(this);
        return convertView;
    }

    private View initUsuallyCity(ViewGroup parent) {
        View convertView = inflater.inflate(R.layout.flight_city_hot_ll, parent, false);
        BaseListLay mGirdView = (BaseListLay) convertView.findViewById(R.id.grideView);
        // Same layout and listener as the hot block, but filled from resortList.
        mGirdView.setData(resortList);
        mGirdView.setOnReservingListener(this);
        return convertView;
    }

    @Override
    public void onReserving(FlightBase_CityAirport data) {
        // Null data or a missing listener drops the tap.
        if (data != null && this.checkCityListener != null) {
            this.checkCityListener.onCheckCity(data);
        }
    }

    private View initlocationCity(int position, ViewGroup parent) {
        View convertView = inflater.inflate(R.layout.locationcity_list_item, parent, false);
        final TextView location_city = (TextView) convertView.findViewById(R.id.location_city);
        ImageView refresn_img = (ImageView) convertView.findViewById(R.id.refresn_img);
        // The refresh icon shows only while the row holds the in-progress placeholder text, the
        // same text the click handler writes.
        if ("正在定位城市..".equals(list.get(position).areaName))
            refresn_img.setVisibility(View.VISIBLE);
        else
            refresn_img.setVisibility(View.GONE);
        location_city.setText(list.get(position).areaName);
        refresn_img.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Only MainActivity can locate; a picker opened from another screen ignores the tap.
                if (!(context instanceof MainActivity)) {
                    return;
                }
                // The steps run in order: placeholder text, then the permission request, then the
                // observer is attached before the location request starts, so onNotify is
                // registered when MainActivity reports a result.
                location_city.setText("正在定位城市..");
                MainActivity mmainActivity = (MainActivity) context;
                getPermission();
                mmainActivity.attachLocationObserver(FlightCityListAdapter.this);
                mmainActivity.GetMyLocation();
            }
        });
        return convertView;
    }

    public interface OnCheckCityListener {
        void onCheckCity(FlightBase_CityAirport data);
    }

    @Override
    public void onNotify() {
        if (queryCityAirportResponseBody != null) {
            if (list != null) {
                // The location entry takes slot 0, replacing whatever was first. It is relabeled
                // into the location group so getView draws it as the location row.
                FlightBase_CityAirport cityairport = com.melranex.bgy_comm.Utils.Location;
                cityairport.CityGroup = "定位城市";
                list.remove(0);
                list.add(0, cityairport);
            }
            // Passing the same lists back triggers notifyDataSetChanged and a redraw.
            setData(list, hotList, resortList, queryCityAirportResponseBody);
        }
    }

    // 请求运行时权限
    private void getPermission() {
        String[] permissions = new String[]{
                Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE
        };
        // Request code 17 comes back in the activity's onRequestPermissionsResult. The cast holds
        // because the only caller runs after the MainActivity check, and the location request that
        // follows does not wait for this result.
        ActivityCompat.requestPermissions((Activity) context, permissions, 17);
    }
}
