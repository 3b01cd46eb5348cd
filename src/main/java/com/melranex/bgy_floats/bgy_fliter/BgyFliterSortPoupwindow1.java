/*
 * Shows a full-screen drop-down popup of sort options below an anchor view and reports the option
 * the user picks. The constructor inflates the layout and binds the list and adapter through
 * handleLogic before building the popup, so setData can be called right after construction. When
 * the adapter reports a pick, the choice is fed back to the adapter, passed to the listener and
 * the popup is closed. Each dismissal posts the string "sortOndismiss" on the default EventBus.
 */
package com.melranex.bgy_floats.bgy_fliter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.melranex.R;
import com.melranex.bgy_comm.bgy_comm_view.CustomPopWindow;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BgyFliterSortPoupwindow1 implements View.OnClickListener, BgyFliterSortAdapter.OnGetFliterSortListener {
    private Context context;
    private BgyFliterSortAdapter fliterSortAdapter;
    private List<FliterSortEntity> list;
    private ListView listview;
    private LinearLayout main_layout;
    private View contentView;
    private FliterSortEntity sortEntity;
    private OnCheckFliterSortListener listener;
    private LinearLayout parent_layout;
    private LayoutInflater layoutInflater;
    CustomPopWindow mCustomPopWindow;

    public BgyFliterSortPoupwindow1(Context context, View effectview) {
        this.context = context;
        // The popup is built and shown during construction, so the anchor view must already be
        // attached when this object is created.
        showPopTopWithDarkBg(context, effectview, R.layout.bgy_fliter_sort_popupwindow);
    }

    public void initView() {
        listview = (ListView) contentView
                .findViewById(R.id.listview);
        main_layout = (LinearLayout) contentView
                .findViewById(R.id.main_layout);
        parent_layout = (LinearLayout) contentView.findViewById(R.id.parent_layout);
        // The adapter gets this object as its callback, so a tapped row arrives in
        // onGetFliterSort.
        fliterSortAdapter = new BgyFliterSortAdapter(context, this);
        listview.setAdapter(fliterSortAdapter);
    }

    public void initListener() {
        main_layout.setOnClickListener(this);
    }

    public void setListener(OnCheckFliterSortListener listener) {
        this.listener = listener;
    }

    public void setData(List<FliterSortEntity> list, FliterSortEntity sortEntity) {
        this.list = list;
        this.sortEntity = sortEntity;
        fliterSortAdapter.setData(list, sortEntity);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_layout:
                // Closing the popup here also runs the dismiss listener, so the "sortOndismiss"
                // event is posted as well.
                mCustomPopWindow.dissmiss();
                break;
        }
    }

    /**
     * 以下拉方式显示popwindow
     */
    private void showPopTopWithDarkBg(Context context, View anchorView, int resId) {
        View contentView = LayoutInflater.from(context).inflate(resId, null);
        // This runs before the builder so that listview, main_layout and the adapter fields exist
        // by the time the caller invokes setData or the user taps.
        handleLogic(contentView);
        mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(context)
                .setView(contentView)
                .enableBackgroundDark(false)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .setBgDarkAlpha(0.5f)
                .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // Subscribers that take a String receive this plain string rather than a
                        // typed event.
                        EventBus.getDefault().post("sortOndismiss");

                    }
                })
                .setAnimationStyle(R.style.animPopWindowScaleDownUp)
                .create()
                .showAsDropDown(anchorView, 0, 0);
    }

    private void handleLogic(View contentView) {
        this.contentView = contentView;
        initView();
        initListener();
    }

    @Override
    public void onGetFliterSort(FliterSortEntity sortEntity1) {
        // With no listener set, a pick is ignored and the popup stays open.
        if (listener != null) {
            sortEntity = sortEntity1;
            // Sends the same list back with the new selection so the adapter can mark the chosen
            // row.
            setData(list, sortEntity);
            listener.onCheckFliterSort(sortEntity1);
            mCustomPopWindow.dissmiss();
        }
    }

    public interface OnCheckFliterSortListener {
        void onCheckFliterSort(FliterSortEntity sortEntity);
    }
}
