/*
 * Lays out a list of arbitrary items as a grid of rows with three cells each, inside one vertical
 * container that setData rebuilds. Each cell shows the item's toString and stores the item as a
 * view tag. A tap reads that tag back and passes the item to the OnReservingListener, with fast
 * double clicks ignored. Each cell's corner background is picked from the item's place in the
 * grid.
 */
package com.melranex.bgy_comm.bgy_comm_city;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melranex.R;
import com.melranex.bgy_comm.Utils;

import java.util.List;

public class BaseListLay extends LinearLayout implements View.OnClickListener, View.OnTouchListener {
    /**
     * Cells per row; the row count and the item index of every cell derive from it.
     */
    private int initItemSize = 3;
    private int ItemNum;
    private List<?> cityList;
    private LayoutInflater inflater;
    private Context context;
    private LinearLayout itemLay;
    private LinearLayout ContentLay;

    private OnReservingListener onReservingListener = null;

    public BaseListLay(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflater = LayoutInflater.from(context);
        init();
    }

    private void init() {
        setOrientation(LinearLayout.VERTICAL);
        ContentLay = initParentLay();
        addView(ContentLay);
    }

    // 设置数据
    public void setData(List<?> cityList) {
        // A null or empty list hides the whole layout and leaves the previous rows and list in
        // place.
        if (cityList != null && cityList.size() != 0) {
            this.cityList = cityList;
            this.setVisibility(View.VISIBLE);
            ContentLay.removeAllViews();
            ItemNum = 0;
            // Row count is the list size divided by three, rounded up: 7 items give 2 full rows
            // plus 1 for the remainder, so 3 rows.
            ItemNum = this.cityList.size() / initItemSize;
            if (this.cityList.size() % initItemSize > 0)
                ItemNum = ItemNum + 1;
            for (int i = 0; i < ItemNum; i++) {
                View v = getItem(i);
                ContentLay.addView(v);
            }
        } else {
            this.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化父容器
     *
     * @return LinearLayout
     */
    private LinearLayout initParentLay() {
        LinearLayout parentLay = new LinearLayout(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        parentLay.setLayoutParams(lp);
        parentLay.setOrientation(LinearLayout.VERTICAL);
        return parentLay;
    }

    /**
     * 获得一个item
     */
    private View getItem(int position) {
        // A fresh row is inflated on each call; cell i of row position shows item position * 3 +
        // i, and cells past the end of the list keep the layout's defaults.
        View itemView = inflater.inflate(R.layout.querycity_list_hot_item, null);
        RelativeLayout grideOne = (RelativeLayout) itemView.findViewById(R.id.gride_one);
        RelativeLayout grideTwo = (RelativeLayout) itemView.findViewById(R.id.gride_two);
        RelativeLayout grideThree = (RelativeLayout) itemView.findViewById(R.id.gride_three);
        TextView view1 = (TextView) itemView.findViewById(R.id.city_name1);
        TextView view2 = (TextView) itemView.findViewById(R.id.city_name2);
        TextView view3 = (TextView) itemView.findViewById(R.id.city_name3);
        for (int i = 0; i < initItemSize; i++) {
            int index = position * initItemSize + i;
            if (index < cityList.size()) {
                Object city = cityList.get(index);
                switch (i) {
                    // First-cell background, checked in order: the list's last item hides the
                    // other two cells and gets the single-cell background, a one-row grid gets
                    // left, item 0 gets top-left, the last row gets bottom-left, and other rows
                    // keep the default. Example: with 7 items, row 2 holds only item 6, so the
                    // single-cell case applies.
                    case 0:
                        view1.setText(getObjectName(city));
                        if (index == cityList.size() - 1) {
                            grideTwo.setVisibility(View.INVISIBLE);
                            grideThree.setVisibility(View.INVISIBLE);
                            grideOne.setBackgroundResource(R.drawable.city_btn_one_bg);
                        } else if (ItemNum == 1)
                            grideOne.setBackgroundResource(R.drawable.city_btn_left_bg);
                        else if (index == 0)
                            grideOne.setBackgroundResource(R.drawable.city_btn_left_top_bg);
                        else if (position == ItemNum - 1)
                            grideOne.setBackgroundResource(R.drawable.city_btn_left_bottom_bg);
                        // Each cell stores its item under its own tag key, and onClick tries those
                        // keys in order.
                        grideOne.setTag(R.id.city_one, city);
                        grideOne.setOnClickListener(this);
                        break;
                    case 1:
                        view2.setText(getObjectName(city));
                        // When the second cell holds the last item, the third is hidden and this
                        // cell gets the right-end background. Example: with 5 items, row 1 shows
                        // items 3 and 4, so cell one gets bottom-left and cell two gets this right
                        // background.
                        if (index == cityList.size() - 1) {
                            grideTwo.setVisibility(View.VISIBLE);
                            grideThree.setVisibility(View.INVISIBLE);
                            grideTwo.setBackgroundResource(R.drawable.city_btn_right_bg);
                        }
                        grideTwo.setTag(R.id.city_two, city);
                        grideTwo.setOnClickListener(this);
                        break;
                    case 2:
                        view3.setText(getObjectName(city));
                        // The third cell uses right-side backgrounds: full right for a one-row
                        // grid, top-right for item 2, bottom-right on the last row.
                        if (ItemNum == 1)
                            grideThree.setBackgroundResource(R.drawable.city_btn_right_bg);
                        else if (index == 2)
                            grideThree.setBackgroundResource(R.drawable.city_btn_right_top_bg);
                        else if (position == ItemNum - 1)
                            grideThree.setBackgroundResource(R.drawable.city_btn_right_bottom_bg);
                        grideThree.setTag(R.id.city_three, city);
                        grideThree.setOnClickListener(this);
                        break;
                    default:
                }
            }
        }
        return itemView;
    }

    @Override
    public void onClick(View v) {
        // Taps that Utils.isFastDoubleClick judges too close to the previous one are dropped
        // before the listener is consulted.
        if (Utils.isFastDoubleClick()) {
            return;
        } else {
            if (onReservingListener != null) {
                Object city = v.getTag(R.id.city_one);
                if (city == null)
                    city = v.getTag(R.id.city_two);
                if (city == null)
                    city = v.getTag(R.id.city_three);
                onReservingListener.onReserving(city);
            }
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returns false in every case, so touches are never consumed here.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_UP:
                if (Utils.isFastDoubleClick()) {
                    return false;
                } else {
                    return false;
                }
            default:
                return false;
        }
    }

    /**
     * 城市点击回调
     */
    public interface OnReservingListener<T> {
        void onReserving(T city);
    }

    public void setOnReservingListener(OnReservingListener onReservingListener) {
        this.onReservingListener = onReservingListener;
    }

    private String getObjectName(Object object) {
        // Cell text comes from toString, so the item class decides what is shown.
        return object.toString();
    }

}
