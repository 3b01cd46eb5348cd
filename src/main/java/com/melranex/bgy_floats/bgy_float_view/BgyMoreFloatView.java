/*
 * Shows a horizontal strip of floor tabs above a room list that supports pull-to-load-more.
 * setFloorList rebuilds the tabs with the first one selected. Tapping another tab redraws the
 * strip with that tab marked and reports its floor string through
 * OnGetFloatRoomListener.onGetClickFloor. Tapping a room row reports the matching BgyRoomTypes
 * through onGetFloatRoom. When the list asks for more rows, onLoadMore forwards to
 * DataLoadMoreListener, and the host replies with setRoomNumList, stopLoadMore and the pull
 * toggles.
 */
package com.melranex.bgy_floats.bgy_float_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melranex.R;
import com.melranex.bgy_comm.Utils;
import com.melranex.bgy_comm.bgy_comm_interface.IXListViewLoadMore;
import com.melranex.bgy_comm.bgy_comm_view.XListView;
import com.melranex.bgy_floats.adapter.BgyMoreFloatsAdapter;
import com.melranex.bgy_floats.entity.BgyRoomTypes;

import java.util.ArrayList;
import java.util.List;

public class BgyMoreFloatView extends LinearLayout implements AdapterView.OnItemClickListener, View.OnClickListener, IXListViewLoadMore {
    private LinearLayout bgy_title_ll;
    private XListView bgy_float_list_view;
    private LayoutInflater inflater;
    /**
     * Floor labels behind the tabs; the tab at index i is tagged with i so onClick can look its
     * label up here.
     */
    private List<String> floorList;
    private BgyMoreFloatsAdapter adapter;
    private List<BgyRoomTypes> roomTypesList;
    private OnGetFloatRoomListener onGetFloatRoomListener;
    /**
     * Index of the tab currently marked; setFloorList resets it to 0.
     */
    private int oldCheckPosition;
    private DataLoadMoreListener loadMoreListener;

    public void setOnGetFloatRoomListener(OnGetFloatRoomListener onGetFloatRoomListener) {
        this.onGetFloatRoomListener = onGetFloatRoomListener;
    }

    public void setLoadMoreListener(DataLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public interface OnGetFloatRoomListener {
        void onGetFloatRoom(BgyRoomTypes bgyRoomTypes);

        void onGetClickFloor(String floor);

    }

    public BgyMoreFloatView(Context context) {
        super(context);
        init(context);
    }

    public BgyMoreFloatView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    private void init(Context context) {
        inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.bgy_more_float_view, this);

        bgy_title_ll = (LinearLayout) view.findViewById(R.id.bgy_title_ll);
        bgy_float_list_view = (XListView) view.findViewById(R.id.bgy_float_list_view);
        bgy_float_list_view.setOnItemClickListener(this);
        adapter = new BgyMoreFloatsAdapter(context);
        bgy_float_list_view.setAdapter(adapter);
        // Registers this view as the list's load-more callback, so pulls on the list arrive in
        // onLoadMore.
        bgy_float_list_view.setPullLoadEnable(this);
        bgy_float_list_view.enablePullLoad();
    }


    public void setFloorList(List<String> floorList) {
        // A null argument leaves an empty list, for which setFloorTitle draws nothing and keeps
        // whatever tabs were already shown.
        this.floorList = new ArrayList<>();
        if (floorList != null) {
            this.floorList = floorList;
        }
        oldCheckPosition = 0;
        setFloorTitle(0);
    }

    public void setRoomNumList(List<BgyRoomTypes> roomTypesList) {
        this.roomTypesList = new ArrayList<>();
        if (roomTypesList != null) {
            this.roomTypesList = roomTypesList;
        }
        // The adapter receives the argument itself; onItemClick indexes roomTypesList, which is
        // the same list whenever the argument is non-null.
        adapter.setData(roomTypesList);
    }


    private void setFloorTitle(int checkPosition) {
        if (floorList != null && floorList.size() > 0) {
            bgy_title_ll.removeAllViews();
            int screenWidth = Utils.getScreenWidth(getContext());
            int floorListSize = floorList.size();
            //一个楼层的宽度
            int floorWidth = screenWidth / floorListSize;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            // Tabs split the screen width evenly but never go below 60 dp. With a 1080 px screen,
            // 4 floors give 270 px each, while 30 floors give 36 px, which is raised to 60 dp and
            // makes the strip wider than the screen.
            if (floorWidth < Utils.dpToPx(getResources(), 60)) {
                floorWidth = Utils.dpToPx(getResources(), 60);
            }

            // One LayoutParams object, carrying the computed width, is shared by every tab.
            layoutParams.width = floorWidth;
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            for (int i = 0; i < floorList.size(); i++) {
                View inflate = inflater.inflate(R.layout.bgy_more_title_item, null);
                TextView bgy_floor_title = (TextView) inflate.findViewById(R.id.bgy_floor_title);
                View floor_check_sign = inflate.findViewById(R.id.bgy_floor_check_sign);
                // onClick reads this index tag to know which floor was tapped.
                inflate.setTag(i);
                inflate.setOnClickListener(this);
                String floor = floorList.get(i);
                bgy_floor_title.setText(floor + "楼");
                // Only the selected tab shows its marker; the others use INVISIBLE, which keeps
                // the marker's space in the layout.
                if (checkPosition == i) {
                    floor_check_sign.setVisibility(View.VISIBLE);

                } else {
                    floor_check_sign.setVisibility(View.INVISIBLE);
                }
                bgy_title_ll.addView(inflate, layoutParams);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (onGetFloatRoomListener != null) {
            // The list position is used directly as the index into roomTypesList; the footer row
            // comes after the last room and opens nothing.
            if (roomTypesList != null && position < roomTypesList.size()) {
                BgyRoomTypes bgyRoomTypes = roomTypesList.get(position);
                onGetFloatRoomListener.onGetFloatRoom(bgyRoomTypes);
            }
        }
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        // Only tabs carry tags, so taps on untagged views are ignored.
        if (tag != null) {
            int position = (int) tag;
            // Without a listener a tap changes nothing, not even the highlight. Re-tapping the
            // marked tab is also ignored, so onGetClickFloor fires only when the selection
            // actually changes.
            if (onGetFloatRoomListener != null) {
                if (position != oldCheckPosition) {
                    oldCheckPosition = position;
                    // The whole strip is rebuilt rather than moving a single marker.
                    setFloorTitle(position);
                    String floor = floorList.get(position);
                    onGetFloatRoomListener.onGetClickFloor(floor);
                }
            }
        }

    }

    public interface DataLoadMoreListener {
        void loadMore();
    }

    @Override
    public void onLoadMore() {
        // Pulls are ignored until setLoadMoreListener has been called.
        if (loadMoreListener != null) {
            loadMoreListener.loadMore();
        }
    }

    /**
     * Turns pull-to-load on in the list, the same call that init makes.
     */
    public void setPullMoreDisable() {
        bgy_float_list_view.enablePullLoad();
    }

    /**
     * Forwards to the list's stopLoadMore, for the host to call once a load-more request has been
     * answered.
     */
    public void stopLoadMore() {
        bgy_float_list_view.stopLoadMore();
    }

    /**
     * Turns pull-to-load off in the list.
     */
    public void setPullMoreNoDisable() {
        bgy_float_list_view.disablePullLoad();
    }
}
