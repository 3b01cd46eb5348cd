/*
 * Lists city search results and colours the first match of the current search string inside each
 * city's areaName. setData swaps the results and the search string together and then redraws, so
 * the highlight follows the list being shown. Row views are recycled through a ViewContent holder
 * kept in each view's tag.
 */
package com.melranex.bgy_comm.bgy_comm_city;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melranex.R;
import com.melranex.bgy_comm.ABTextUtil;
import com.melranex.bgy_comm.bgy_comm_entity.FlightBase_CityAirport;

import java.util.ArrayList;

public class FlightCitySearchAdapter extends BaseAdapter {
    private ArrayList<FlightBase_CityAirport> list = new ArrayList<>();
    private Context context;
    private String value;
    private LayoutInflater mInflater;

    public FlightCitySearchAdapter(Context context, ArrayList<FlightBase_CityAirport> arrayList, String value) {
        this.context = context;
        this.list = arrayList;
        this.value = value;
        mInflater = LayoutInflater.from(context);
    }

    public void setData(ArrayList<FlightBase_CityAirport> arrayList, String value) {
        this.list = arrayList;
        this.value = value;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public FlightBase_CityAirport getItem(int arg0) {
        // An empty list or a position past the end gives null rather than an exception.
        return (!ABTextUtil.isEmpty(list) && arg0 < list.size()) ? list.get(arg0) : null;
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    public class ViewContent {
        public TextView china_city_name;
        public TextView eliglish_city_name;
    }

    ;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (list == null || list.size() == 0)
            return null;
        ViewContent mViewContent;
        // A fresh row inflates the layout and caches its two text views in the tag; a recycled row
        // takes them back from the tag.
        if (convertView == null) {
            mViewContent = new ViewContent();
            convertView = mInflater.inflate(R.layout.huazhu_search_city_item, null);
            mViewContent.china_city_name = (TextView) convertView.findViewById(R.id.china_city_name);
            mViewContent.eliglish_city_name = (TextView) convertView.findViewById(R.id.eliglish_city_name);
            convertView.setTag(mViewContent);
        } else {
            mViewContent = (ViewContent) convertView.getTag();
        }
        FlightBase_CityAirport subFlightBase_CityAirport = list.get(position);

        if (subFlightBase_CityAirport != null) {
            mViewContent.china_city_name.setVisibility(View.VISIBLE);
            if (subFlightBase_CityAirport.areaName != null) {
                if (subFlightBase_CityAirport.areaName != null)
                    setTextColor(value, subFlightBase_CityAirport.areaName, mViewContent.china_city_name);
            }
        }

        return convertView;
    }

    /**
     * Colours only the first occurrence, matched case-sensitively by indexOf: searching "ang" in
     * "Shanghai" gives startIndex 2 and a span over [2, 5). With no match the full text is shown
     * uncoloured, and a null search string or text returns before any text is set.
     */
    private void setTextColor(String searchStr, String text, TextView textView) {
        if (searchStr == null || text == null) {
            return;
        }
        SpannableString spannableString = new SpannableString(text);
        ForegroundColorSpan blueSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.color_common_purple));
        int startIndex = text.indexOf(searchStr);
        if (startIndex >= 0) {
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps the colour from spreading to text inserted at either
            // edge of the match.
            spannableString.setSpan(blueSpan, startIndex, startIndex + searchStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(spannableString);
    }

}
