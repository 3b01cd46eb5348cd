/*
 * Drop-down list of price options that closes once one is picked and passes the pick to an
 * OnCheckPriceFliterListener. The constructor inflates the layout, attaches a
 * BgyFliterPriceAdapter with this window as its row listener, and sets full width with content
 * height. setData gives the adapter its list and checked entry, and show() animates the list in
 * before going through the overridden showAsDropDown. A row tap updates the checked entry,
 * redraws, notifies, and closes with a scale-out animation that ends in dismiss().
 */
package com.melranex.bgy_floats.bgy_fliter;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.melranex.R;

import java.util.List;

public class BgyFliterPricePopuwindow extends PopupWindow implements View.OnClickListener, BgyFliterPriceAdapter.OnGetFliterPriceListener {

    private Context context;
    private LayoutInflater layoutInflater;
    private View contentView;
    private ListView listview;
    private LinearLayout main_layout;
    private LinearLayout parent_layout;
    private BgyFliterPriceAdapter fliterSortAdapter;
    private List<FliterPriceEntity> list;
    /**
     * The checked entry that the adapter compares rows against by display name.
     */
    private FliterPriceEntity checkPriceEntity;
    private OnCheckPriceFliterListener listener;

    public void setListener(OnCheckPriceFliterListener listener) {
        this.listener = listener;
    }

    public BgyFliterPricePopuwindow(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        initView();
        initListener();
    }

    private void initView() {
        contentView = layoutInflater.inflate(R.layout.bgy_fliter_sort_popupwindow, null);
        listview = (ListView) contentView.findViewById(R.id.listview);
        main_layout = (LinearLayout) contentView.findViewById(R.id.main_layout);
        parent_layout = (LinearLayout) contentView.findViewById(R.id.parent_layout);
        fliterSortAdapter = new BgyFliterPriceAdapter(context, this);
        listview.setAdapter(fliterSortAdapter);
        setContentView(contentView);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
    }

    private void initListener() {
        main_layout.setOnClickListener(this);
    }

    public void setData(List<FliterPriceEntity> list,FliterPriceEntity checkPriceEntity) {
        this.list = list;
        this.checkPriceEntity = checkPriceEntity;
        fliterSortAdapter.setData(list,checkPriceEntity);
    }

    public void show(View view) {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.scale_in_up_to_down);
        parent_layout.clearAnimation();
        parent_layout.startAnimation(animation);
        setBackgroundDrawable(null);
        showAsDropDown(view);
    }

    @Override
    public void showAsDropDown(View anchor) {
        // 7.0特殊处理
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            // On API 24 and up the height becomes the screen height minus the anchor's visible
            // bottom. With a 1920 px screen and a bottom at 400, the window is 1520 px tall. Older
            // versions keep the wrap-content height set in initView.
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor);
    }

    @Override
    public void onClick(View view) {
        // Taps on main_layout close the window without picking anything.
        if (view.getId() == R.id.main_layout) {
            closePopupWinodw();
        }
    }

    public void closePopupWinodw() {
        if (this != null && isShowing()) {
            // Only acts while the window is showing; dismiss() waits for the end of the scale-out
            // animation.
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
    public void onGetFliterPrice(FliterPriceEntity priceEntity) {
        // Without a listener a tap is ignored and the window stays open.
        if(listener != null){
            checkPriceEntity = priceEntity;
            // Redrawing with the new entry moves the selected flag before the window animates out.
            setData(list,checkPriceEntity);
            listener.onCheckPriceFliter(priceEntity);
            closePopupWinodw();
        }
    }

    public interface OnCheckPriceFliterListener{
        public void onCheckPriceFliter(FliterPriceEntity priceEntity);
    }
}
