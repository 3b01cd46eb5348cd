/*
 * Shows a centred popup with a close image and a clickable picture over a given anchor view. show
 * inflates the pop_twotpp layout and wires both images to this listener. It then builds the
 * CustomPopWindow with a dimmed background and no dismissal from outside touches. A picture tap
 * posts a TppClickData event on the default EventBus and closes the window. The close image only
 * closes it.
 */
package com.melranex.bgy_home.view;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.melranex.R;
import com.melranex.bgy_comm.bgy_comm_view.CustomPopWindow;
import com.melranex.bgy_home.entity.TppClickData;

import org.greenrobot.eventbus.EventBus;

/**
 * Package com.melranex.bgy_home.view
 * FileName：TppPopwindow
 */
public class TppPopwindow implements View.OnClickListener{
    private Context context;
    private CustomPopWindow mCustomPopWindow;
    /**
     * Anchor view the popup is centred over; it must be attached to a window by the time show is
     * called.
     */
    View view;
    public TppPopwindow(Context context, View view) {
        this.context = context;
        this.view = view;
    }
    private void handleLogic(View view) {
        ImageView tpp_delete = (ImageView) view.findViewById(R.id.tpp_delete);
        ImageView tpp_img = (ImageView) view.findViewById(R.id.tpp_img);
        tpp_delete.setOnClickListener(this);
        tpp_img.setOnClickListener(this);
    }
    public void show(){
        View mView = LayoutInflater.from(context).inflate(R.layout.pop_twotpp, null);
        handleLogic(mView);
        mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(context).setView(mView)
                .enableOutsideTouchableDissmiss(false)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.3f)
                .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        Log.e("TAG", "onDismiss");
                    }
                })
                .create()
                .showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onClick(View v) {
        // Clicks can only come from views inflated in show, by which time mCustomPopWindow is
        // assigned.
        switch (v.getId()) {
            case R.id.tpp_delete:
                mCustomPopWindow.dissmiss();
                break;
            case R.id.tpp_img:
                // The event is posted before dismissing, so subscribers hear of the tap even
                // though the window then closes.
                EventBus.getDefault().post(new TppClickData());
                mCustomPopWindow.dissmiss();
                break;
        }
    }
}
