/*
 * Drop-down list of sort options that reports a picked option to an OnCheckFliterSortListener and
 * closes. The constructor inflates the layout and attaches a BgyFliterSortAdapter with this window
 * as its row listener. setData gives the adapter the options and the current sort entry. show()
 * animates the list in and places the window under the given view. A pick and a tap on main_layout
 * both end in closePopupWinodw, which animates out before calling dismiss().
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.melranex.R;
import com.melranex.bgy_comm.Utils;

import java.util.List;

public class BgyFliterSortPoupwindow extends PopupWindow implements View.OnClickListener, BgyFliterSortAdapter.OnGetFliterSortListener {

    private Context context;
    private LayoutInflater layoutInflater;
    private View contentView;
    private ListView listview;
    private LinearLayout main_layout;
    private LinearLayout parent_layout;
    private BgyFliterSortAdapter fliterSortAdapter;
    private List<FliterSortEntity> list;
    /**
     * The current sort entry, replaced when a row is picked.
     */
    private FliterSortEntity sortEntity;
    private OnCheckFliterSortListener listener;

    public void setListener(OnCheckFliterSortListener listener) {
        this.listener = listener;
    }

    public BgyFliterSortPoupwindow(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        initView();
        initListener();
    }

    public void initView() {
        contentView = layoutInflater.inflate(R.layout.bgy_fliter_sort_popupwindow, null);
        listview = (ListView) contentView.findViewById(R.id.listview);
        main_layout = (LinearLayout) contentView.findViewById(R.id.main_layout);
        parent_layout = (LinearLayout) contentView.findViewById(R.id.parent_layout);
        fliterSortAdapter = new BgyFliterSortAdapter(context, this);
        listview.setAdapter(fliterSortAdapter);
        setContentView(contentView);
    }

    public void initListener() {
        main_layout.setOnClickListener(this);
    }

    public void setData(List<FliterSortEntity> list, FliterSortEntity sortEntity) {
        this.list = list;
        this.sortEntity = sortEntity;
        fliterSortAdapter.setData(list, sortEntity);
    }

    public void show(View view) {
        // Full width, with the height following the content.
        setWindowLayoutMode(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.scale_in_up_to_down);
        parent_layout.clearAnimation();
        parent_layout.startAnimation(animation);
        setBackgroundDrawable(null);
        int[] location = new int[2];
        view.getLocationInWindow(location);
        // 7.0特殊处理
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From API 24 the window goes to x 0 and a y equal to the view's top in its window
            // plus its measured height plus Utils.dpToPx of 3. A view at 300 with height 100 puts
            // it at 400 plus that gap. Before API 24 a normal drop-down is used.
            showAtLocation(view, Gravity.NO_GRAVITY, 0, location[1] + view.getMeasuredHeight() + Utils.dpToPx(context.getResources(), 3));
        } else {
            showAsDropDown(view);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.main_layout) {
            closePopupWinodw();
        }
    }

    public void closePopupWinodw() {
        // Skipped unless the window is showing; dismiss() is called from the end of the scale-out
        // animation.
        if (this != null && isShowing()) {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.scale_out_down_to_up);
            parent_layout.clearAnimation();
            parent_layout.startAnimation(animation);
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
    public void onGetFliterSort(FliterSortEntity entity) {
        // With no listener the pick is dropped and the window stays open.
        if (listener != null) {
            sortEntity = entity;
            // Refreshing the adapter moves the selected flag to the picked row before the window
            // animates away.
            setData(list, sortEntity);
            listener.onCheckFliterSort(entity);
            closePopupWinodw();
        }
    }

    public interface OnCheckFliterSortListener {
        public void onCheckFliterSort(FliterSortEntity entity);
    }
}
