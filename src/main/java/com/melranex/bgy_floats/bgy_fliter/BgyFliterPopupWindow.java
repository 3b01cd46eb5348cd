/*
 * Shows an area filter as a drop-down under an anchor view and reports the chosen areas to an
 * OnGetAreaListener. The constructor inflates the layout and wires the clicks. setData hands the
 * area list to the embedded BgyFliterView, and show() animates the body in, places the window and
 * registers on EventBus. Areas come back two ways: a single pick posted by BgyFliterView arrives
 * in onEvent, while the confirm button sends the view's checkAreaList. Both paths call the
 * listener and then closePopupWinodw, whose animation ends in dismiss(), which unregisters from
 * EventBus.
 */
package com.melranex.bgy_floats.bgy_fliter;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.melranex.R;
import com.melranex.bgy_comm.Utils;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BgyFliterPopupWindow extends PopupWindow implements View.OnClickListener {

    private Context context;
    private LayoutInflater inflater;
    private BgyFliterView fliterView;
    private View view;
    private RelativeLayout flight_fliter_content;
    private LinearLayout flight_filter_body;
    private LinearLayout bgy_sure_ll;
    private Button bgy_look_float_room_btn;
    private Button bgy_book_float_room_btn;
    private OnGetAreaListener listener;

    public BgyFliterPopupWindow(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        init();
    }

    public void setListener(OnGetAreaListener listener) {
        this.listener = listener;
    }

    public void init() {
        view = inflater.inflate(R.layout.bgy_query_data_ll, null);
        fliterView = (BgyFliterView) view.findViewById(R.id.flight_filter_view);
        flight_fliter_content = (RelativeLayout) view.findViewById(R.id.flight_fliter_content);
        flight_filter_body = (LinearLayout) view.findViewById(R.id.flight_filter_body);
        bgy_sure_ll = (LinearLayout)view.findViewById(R.id.bgy_sure_ll);
        bgy_look_float_room_btn = (Button) view.findViewById(R.id.bgy_look_float_room_btn);
        bgy_book_float_room_btn = (Button) view.findViewById(R.id.bgy_book_float_room_btn);
        initListener();
        setContentView(view);
        setBodyViewHeight();
    }

    public void setData(FliterAreaListEntity listData) {
        fliterView.setData(listData);
    }

    public void show(View anchor) {
        setWindowLayoutMode(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.scale_in_up_to_down);
        flight_filter_body.clearAnimation();
        flight_filter_body.startAnimation(animation);
        setBackgroundDrawable(null);
        setOutsideTouchable(true);
        int[] location = new int[2];
        view.getLocationInWindow(location);
        anchor.getLocationInWindow(location);
        // 7.0特殊处理
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From API 24 the window goes to x 0 and a y equal to the anchor's top in its window
            // plus its measured height plus Utils.dpToPx of 3. An anchor at 200 with height 120
            // gives 320 plus that gap. Older versions use a plain drop-down.
            showAtLocation(anchor, Gravity.NO_GRAVITY, 0, location[1] + anchor.getMeasuredHeight() + Utils.dpToPx(context.getResources(), 3));
        } else {
            showAsDropDown(anchor);
        }
        // BgyFliterView posts each pick on EventBus; while showing, this window hands it on.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * A pick closes the window and goes to the listener as the chosen areas; "不限" has no areaId
     * and clears them.
     */
    @Subscribe
    public void onEvent(FliterAreaEntity areaEntity) {
        // With no listener the event is ignored and the window stays open.
        if (listener != null) {
            listener.onGetAreas(areaEntity.areaId == null ? null : Collections.singletonList(areaEntity));
            closePopupWinodw();
        }
    }

    @Override
    public void dismiss() {
        // Every call to dismiss(), including the one at the end of closePopupWinodw's animation,
        // unregisters here, so picks posted afterwards no longer reach onEvent.
        EventBus.getDefault().unregister(this);
        super.dismiss();
    }

    private void initListener() {
        flight_fliter_content.setOnClickListener(this);
        // Giving the body its own listener makes it consume taps, so taps inside the body never
        // trigger the closing branch in onClick.
        flight_filter_body.setOnClickListener(this);
        bgy_look_float_room_btn.setOnClickListener(this);
        bgy_book_float_room_btn.setOnClickListener(this);
    }

    public void closePopupWinodw() {
        if (this != null && isShowing()) {
            // Acts only while the window is showing. dismiss() comes from the end of the scale-out
            // animation, so the listener already has its result while the window is still closing.
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.scale_out_down_to_up);
            flight_filter_body.clearAnimation();
            flight_filter_body.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                      dismiss();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.flight_fliter_content) {
            closePopupWinodw();
        } else if (view.getId() == R.id.flight_filter_body) {

        } else if (view.getId() == R.id.bgy_look_float_room_btn) { //重置
            // Reset clears the view's checks, keeps the window open and tells the listener
            // nothing.
            fliterView.clearAllCheck();
        } else if (view.getId() == R.id.bgy_book_float_room_btn) { //确定
            if (listener != null) {
                // Confirm passes the view's checkAreaList as it stands, which may hold several
                // areas, and then closes.
                listener.onGetAreas(fliterView.checkAreaList);
                closePopupWinodw();
            }
        }
    }

    private void setBodyViewHeight() {
        // The cast needs the body to sit directly in a RelativeLayout; its height is set to
        // Utils.getScreenHeight(context).
        RelativeLayout.LayoutParams layoutparams = (RelativeLayout.LayoutParams) flight_filter_body.getLayoutParams();
        layoutparams.height = Utils.getScreenHeight(context);
        flight_filter_body.setLayoutParams(layoutparams);
    }

    /**
     * Called with null after a pick without an areaId; otherwise called with one picked area or
     * with the confirmed list.
     */
    public interface OnGetAreaListener {
        void onGetAreas(List<FliterAreaEntity> areas);
    }
}
