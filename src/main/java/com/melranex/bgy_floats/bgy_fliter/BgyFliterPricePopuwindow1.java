/*
 * Price option list shown in a CustomPopWindow rather than being a PopupWindow itself. The
 * constructor inflates the layout, binds the views and adapter, and at once shows the window under
 * the given view. The list therefore stays empty until setData supplies the options and the
 * checked entry. Picking a row or tapping main_layout closes it through CustomPopWindow.dissmiss,
 * and the dismiss listener posts the string "priceOnDismiss" on EventBus.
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

public class BgyFliterPricePopuwindow1 implements View.OnClickListener, BgyFliterPriceAdapter.OnGetFliterPriceListener {

    private Context context;
    private LayoutInflater layoutInflater;
    private View contentView;
    private ListView listview;
    private LinearLayout main_layout;
    private LinearLayout parent_layout;
    private BgyFliterPriceAdapter fliterSortAdapter;
    private List<FliterPriceEntity> list;
    private FliterPriceEntity checkPriceEntity;
    private OnCheckPriceFliterListener listener;

    public void setListener(OnCheckPriceFliterListener listener) {
        this.listener = listener;
    }
    /**
     * Assigned in the constructor once the window is built and shown; both click paths rely on it
     * to close.
     */
    CustomPopWindow mCustomPopWindow;
    public BgyFliterPricePopuwindow1(Context context, View view) {
        this.context = context;
        showPopTopWithDarkBg(context,view,R.layout.bgy_fliter_sort_popupwindow);
    }

    private void showPopTopWithDarkBg(Context context, View view, int layoutId) {
        View contentView = LayoutInflater.from(context).inflate(layoutId, null);
        // Binding runs before the builder, so the adapter and the click listener are in place when
        // the window appears.
        handleLogic(contentView);
        mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(context)
                .setView(contentView)
                .enableBackgroundDark(false)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)//显示大小
                .setBgDarkAlpha(0.5f) // 控制亮度
                .setOnDissmissListener(new PopupWindow.OnDismissListener() {//关闭事件监听
                    @Override
                    public void onDismiss() {
                        // Only this EventBus string reports the close; OnCheckPriceFliterListener
                        // hears about picks alone.
                        EventBus.getDefault().post("priceOnDismiss");
                    }
                })
                .setAnimationStyle(R.style.animPopWindowScaleDownUp)
                .create().showAsDropDown(view,0,0);
    }
    private void handleLogic(View contentView){
        // initView reads this field, so it has to be set first.
        this.contentView = contentView;
        initView();
        initListener();
    }

    private void initView() {
        listview = (ListView) contentView.findViewById(R.id.listview);
        main_layout = (LinearLayout) contentView.findViewById(R.id.main_layout);
        parent_layout = (LinearLayout) contentView.findViewById(R.id.parent_layout);
        fliterSortAdapter = new BgyFliterPriceAdapter(context, this);
        listview.setAdapter(fliterSortAdapter);
    }

    private void initListener() {
        main_layout.setOnClickListener(this);
    }

    public void setData(List<FliterPriceEntity> list, FliterPriceEntity checkPriceEntity) {
        this.list = list;
        this.checkPriceEntity = checkPriceEntity;
        fliterSortAdapter.setData(list, checkPriceEntity);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.main_layout) {
            mCustomPopWindow.dissmiss();
        }
    }

    @Override
    public void onGetFliterPrice(FliterPriceEntity priceEntity) {
        // A null listener leaves the tap unhandled and the popup open.
        if (listener != null) {
            checkPriceEntity = priceEntity;
            // Redraws with the new checked entry before notifying and closing.
            setData(list, checkPriceEntity);
            listener.onCheckPriceFliter(priceEntity);
            mCustomPopWindow.dissmiss();
        }
    }

    public interface OnCheckPriceFliterListener {
        public void onCheckPriceFliter(FliterPriceEntity priceEntity);
    }
}
