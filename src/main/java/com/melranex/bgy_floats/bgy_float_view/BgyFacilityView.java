/*
 * Shows a grid of facility strings by passing a list to a BgyFacilityAdapter, which backs the
 * GridView inflated in init. setData turns a null list into an empty one before passing it on, so
 * this view never hands null to the adapter. The adapter is attached once, and after that only its
 * data changes.
 */
package com.melranex.bgy_floats.bgy_float_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.melranex.R;
import com.melranex.bgy_floats.adapter.BgyFacilityAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 房间配备设施
 */

public class BgyFacilityView extends LinearLayout {
    private Context context;
    private View viewContent;
    private GridView bgy_facility_gv;
    private BgyFacilityAdapter adapter;
    private List<String> list;
    public BgyFacilityView(Context context) {
        super(context);
        init(context);
    }

    public BgyFacilityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BgyFacilityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
    private void init(Context context){
        this.context=context;
        // Inflated without a parent and then added through addView, so the layout root's own
        // layout params are not applied.
        viewContent= LayoutInflater.from(context).inflate(R.layout.bgy_facility_view,null);
        bgy_facility_gv= viewContent.findViewById(R.id.bgy_facility_gv);
        adapter=new BgyFacilityAdapter(context);
        bgy_facility_gv.setAdapter(adapter);
        addView(viewContent);
    }
    public  void  setData(List<String> list){
        // A null list becomes an empty ArrayList, which leaves the grid empty instead of passing
        // null on.
        if (list==null){
            this.list=new ArrayList<>();
        }else {
            this.list=list;
        }
        binderData();
    }

    private void binderData() {
        adapter.setData(list);
    }
}
