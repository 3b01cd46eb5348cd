/*
 * Wraps a CustomPopWindow that drops down from an anchor view and holds a BgyFliterView for
 * picking areas. Each showPop inflates a fresh layout and rebuilds every view reference, so
 * setData, the buttons and dissMiss act on the content shown most recently. The confirm button
 * passes fliterView.checkAreaList to OnGetAreaListener. On dismiss, the view's check string is
 * saved in checkStr, which the next setData hands back to fliterView, and the string
 * "placeOnDismiss" is posted on the default EventBus.
 */
package com.melranex.bgy_floats.bgy_fliter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.melranex.R;
import com.melranex.bgy_comm.bgy_comm_view.CustomPopWindow;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 地名
 */
public class BgyFliterPlacePopWindow implements View.OnClickListener {
    private BgyFliterView fliterView;
    private Context context;
    /**
     * Null until the first showPop; dissMiss checks it before closing.
     */
    CustomPopWindow mCustomPopWindow;
    private View view;
    private View contentView;
    private LinearLayout bgy_sure_ll;
    private RelativeLayout flight_fliter_content;
    private LinearLayout flight_filter_body;
    private Button bgy_look_float_room_btn,bgy_book_float_room_btn;
    /**
     * Kept across shows: saved when the window is dismissed and given to fliterView.setData so
     * earlier picks can be restored.
     */
    public String checkStr;
    public void setListener(OnGetAreaListener listener) {
        this.listener = listener;
    }

    private OnGetAreaListener listener;

    /**
     * Only stores the context and anchor. fliterView is found only in showPop, so setData must
     * follow showPop.
     */
    public BgyFliterPlacePopWindow(Context context, View view) {
        this.context = context;
        this.view = view;
    }

    public void showPop(){
        showPopTopWithDarkBg(context, view, R.layout.bgy_query_data_ll);
    }

    private void showPopTopWithDarkBg(Context context,View view,int layoutId) {
        // This local shadows the field, and handleLogic copies it into the field for initView to
        // search.
        View contentView = LayoutInflater.from(context).inflate(layoutId, null);
        handleLogic(contentView);

        mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(context)
                .setView(contentView)
                .enableBackgroundDark(false) //弹出popWindow时，背景是否变暗
                .size(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
                .setBgDarkAlpha(0.5f)
                .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                       checkStr = fliterView.getCheckStr();
                       Log.e("TAG","onDismiss"+checkStr);
                        EventBus.getDefault().post("placeOnDismiss");
                    }
                })
                .setAnimationStyle(R.style.animPopWindowScaleDownUp)
                .create()
                .showAsDropDown(view, 0, 0);
    }
    private void handleLogic(View contentView) {
        this.contentView = contentView;
        initView();
        initListener();

    }
    private void initView(){
        fliterView = (BgyFliterView)contentView.findViewById(R.id.flight_filter_view);
        flight_fliter_content = (RelativeLayout)contentView.findViewById(R.id.flight_fliter_content);
        flight_filter_body = (LinearLayout) contentView.findViewById(R.id.flight_filter_body);
        bgy_sure_ll = (LinearLayout) contentView.findViewById(R.id.bgy_sure_ll);
        bgy_look_float_room_btn = (Button)contentView.findViewById(R.id.bgy_look_float_room_btn);
        bgy_book_float_room_btn = (Button)contentView.findViewById(R.id.bgy_book_float_room_btn);
    }
    private void initListener(){
        flight_fliter_content.setOnClickListener(this);
        flight_filter_body.setOnClickListener(this);
        bgy_look_float_room_btn.setOnClickListener(this);
        bgy_book_float_room_btn.setOnClickListener(this);
    }

    public void setData(FliterAreaListEntity entity){
        fliterView.setData(entity,checkStr);
    }
    @Override
    public void onClick(View view) {
        // A tap on the outer content area closes the window. flight_filter_body has its own
        // listener that does nothing, so taps on the panel are consumed there and do not close it.
        if (view.getId() == R.id.flight_fliter_content){
             mCustomPopWindow.dissmiss();
        }else if(view.getId() == R.id.flight_filter_body){

        }else if (view.getId() == R.id.bgy_look_float_room_btn){
            // Clears the picks in the view only. checkStr is updated when the window is dismissed.
            fliterView.clearAllCheck();
        }else if(view.getId() == R.id.bgy_book_float_room_btn){
            // This handler does not close the window after passing the picked areas on.
            if (listener!=null){
                listener.onGetAreas(fliterView.checkAreaList);
            }
        }
    }

    public void dissMiss(){
        if (mCustomPopWindow!=null){
            mCustomPopWindow.dissmiss();
        }
    }
    public interface OnGetAreaListener{
        void onGetAreas(List<FliterAreaEntity> list);
        void onPlaceDismiss();
    }
}
