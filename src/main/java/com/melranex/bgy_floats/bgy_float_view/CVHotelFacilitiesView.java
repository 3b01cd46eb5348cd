/*
 * Shows a titled grid of facility entries that starts collapsed to the first ten and expands to
 * the full list when the load-more row is tapped. setData stores the list and sets the whole
 * view's visibility, then binderData picks the slice for the adapter through getNeedLoadList.
 * onClick flips the shared loadMore flag, rebinds, and swaps the toggle label and the arrow
 * animation. The toggle text and arrow only appear when there are more than ten entries.
 */
package com.melranex.bgy_floats.bgy_float_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melranex.R;
import com.melranex.bgy_floats.adapter.CVHotelFacilitiesAdapter;
import com.melranex.bgy_floats.entity.BgyPartsEntity;

import java.util.ArrayList;
import java.util.List;

public class CVHotelFacilitiesView extends LinearLayout implements View.OnClickListener{

    private GridView gridView;
    /**
     * False means collapsed. Each tap on the load-more row flips it, and getNeedLoadList reads it
     * to choose between ten entries and all of them.
     */
    private boolean loadMore;
    private CVHotelFacilitiesAdapter cvHotelFacilitiesAdapter;
    private List<BgyPartsEntity>facilities;
    private TextView loadmore_facilities_tv,bgy_facility_title;
    private ImageView load_more_sign_iv;
    private Animation loadMoreAnimation;
    private Context context;
    private View rootView;
    private LinearLayout loadmorell;

    public CVHotelFacilitiesView(Context context) {
        super(context);
        init(context);
    }

    public CVHotelFacilitiesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CVHotelFacilitiesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context=context;
        // Inflating with this as the attach root returns this view itself, so hiding rootView in
        // setData hides the whole component.
        rootView = LayoutInflater.from(context).inflate(R.layout.cv_hotel_facilities_view, this);
        gridView=(GridView)findViewById(R.id.cv_hotel_facilities_view_facilities_nv_id);
        cvHotelFacilitiesAdapter=new CVHotelFacilitiesAdapter(context);
        loadmore_facilities_tv = (TextView) findViewById(R.id.loadmore_facilities_tv);
        load_more_sign_iv = (ImageView) findViewById(R.id.load_more_sign_iv);
        loadmorell= (LinearLayout) findViewById(R.id.loadmorell);
        bgy_facility_title= (TextView) findViewById(R.id.bgy_facility_title);
        gridView.setAdapter(cvHotelFacilitiesAdapter);
        loadmorell.setOnClickListener(this);
    }

    /**
     * A null or empty list hides the view but leaves any previously stored list in the field, and
     * binderData then rebinds that stored list.
     */
    public void setData(List<BgyPartsEntity>facilities){
        if (facilities!=null&&facilities.size()>0){
            this.facilities=facilities;
            rootView.setVisibility(View.VISIBLE);
        }else {
            rootView.setVisibility(View.GONE);
        }
        binderData();
    }
    public void setBgy_facility_title(String title){
        bgy_facility_title.setText(title);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.loadmorell:
                loadMore=!loadMore;
                binderData();
                // setLoadMoreDate reassigns loadMoreAnimation, so the setFillAfter call in the
                // collapse branch acts on the newly loaded animation.
                setLoadMoreDate(loadMore);
                if (loadMore){
                    loadmore_facilities_tv.setText("收起设施");
                }else {
                    loadMoreAnimation.setFillAfter(false);
                    loadmore_facilities_tv.setText("更多设施");
                }
                break;
        }
    }

    private void binderData() {
        if (facilities!=null){
            int size = facilities.size();
            // The toggle is offered only when entries exceed the ten shown while collapsed. With
            // exactly ten, nothing is hidden.
            if (size>10){
                loadmore_facilities_tv.setVisibility(View.VISIBLE);
                load_more_sign_iv.setVisibility(VISIBLE);
            }else {
                loadmore_facilities_tv.setVisibility(View.GONE);
                load_more_sign_iv.setVisibility(View.GONE);
            }
            cvHotelFacilitiesAdapter.setData(getNeedLoadList(size));
        }
    }

    /**
     * With 14 entries, the collapsed state returns a new list of the first 10 and the expanded
     * state returns the stored list itself. With 7 entries, both states return the stored 7, so
     * the adapter receives the same instance the caller passed in.
     */
    private List<BgyPartsEntity> getNeedLoadList(int size) {
        List<BgyPartsEntity>list=new ArrayList<>();
            if(size>10){
                for (int i=0;i<10;i++){
                   list.add(facilities.get(i));
                }
            }
        if (loadMore||size<=10){
            list=facilities;
        }
        return list;
    }

    // 更改加载更多样式
    private void setLoadMoreDate(boolean loadMore) {
        load_more_sign_iv.clearAnimation();
        loadMoreAnimation = AnimationUtils.loadAnimation(context,
                R.anim.load_more_true);
        LinearInterpolator lirn = new LinearInterpolator();
        loadMoreAnimation.setInterpolator(lirn);
        load_more_sign_iv.setAnimation(loadMoreAnimation);
        // Fill-after keeps the arrow at the animation's final frame only while expanded. When
        // collapsing, it is not held after the animation ends.
        loadMoreAnimation.setFillAfter(loadMore);
    }






}
