/*
 * Custom title bar inflated from R.layout.actionbar, with a left home area, a title shown as text
 * or image, and a right action area shown as icon or text. The XML constructor reads styled
 * attributes by index to set these parts up. Two one-shot layout listeners measure the side areas
 * so the title area gets the screen width minus both. Touches on the side areas act only on
 * ACTION_UP. A set click listener takes priority; otherwise the home area falls back to fragment
 * back handling, closing a dialog fragment, or finishing the activity.
 */
package com.melranex.bgy_comm.bgy_comm_view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melranex.MainActivity;
import com.melranex.R;
import com.melranex.bgy_comm.BaseDialogFragment;
import com.melranex.bgy_comm.BaseFragment;

public class ActionBar extends RelativeLayout implements View.OnTouchListener {
    private RelativeLayout btnHomeLay, btnActionLay, titleLay;
    private TextView txtTitle, txtHome, txtAction;
    private ImageView imgTitle, btnHome, btnAction;
    private View.OnClickListener homeClick, actionClick;
    /**
     * Last id passed to setHomeDrawable, returned by getHomeDrawableResId.
     */
    private int homeDrawableid;
    private View bottomDivider;
    /**
     * Screen width in pixels, then the measured widths of the home and action areas, which stay
     * zero until measured.
     */
    int width, widthLeft, widthRight;
    private boolean ShowSlidingMenu = false;
    /**
     * Fragment checked by the home fallback in onTouch. When it is null, the fallback goes to the
     * activity branch.
     */
    private Fragment fragment;

    /**
     * Enabling also swaps the home icon to the sliding-bar image. Disabling leaves the current
     * icon in place.
     */
    public void setShowSlidingMenu(boolean showSlidingMenu) {
        if (showSlidingMenu) {
            this.setHomeDrawable(R.mipmap.sliderbar);
        }
        ShowSlidingMenu = showSlidingMenu;
    }

    /**
     * Code-built bar: only the layout is inflated, with no attributes read and no background
     * colour set.
     */
    public ActionBar(Context context) {
        super(context);
        Init(context);
    }

    public ActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Init must run first, because every setter below uses the views it looks up.
        Init(context);

        // 以下按 R.styleable.ActionBar 中的属性下标读取
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ActionBar);

        // The string at index 3 becomes the title. An empty value keeps the layout's own title.
        String title = typedArray.getString(3);
        if (!TextUtils.isEmpty(title))
            setTitle(title);

        // The divider shows unless the boolean at index 20 is true.
        boolean isHiddenBottomDivider = typedArray.getBoolean(20, false);
        hideBottomDivider(isHiddenBottomDivider);

        // 是否显示左侧按钮
        setShowHome(typedArray.getBoolean(34, true));
        // 是否应用右侧的图标和文字
        boolean b = typedArray.getBoolean(33, true);
        // The action area defaults to invisible and the home area to visible. Both use INVISIBLE
        // rather than GONE, so the hidden area keeps its space.
        setShowAction(typedArray.getBoolean(32, false));
        // 设置右侧文字颜色
       if (typedArray.getColor(4, -1) != -1)
            setActionTitleColor(typedArray.getColor(4, -1));


        // The flag at index 33 gates both the action icon (index 0) and the action text (index 1).
        // When both are set, the text is applied last, so it replaces the icon.
        if (b) {
            int drawableId = typedArray.getResourceId(0, 0);
            // A resource id of 0 means the attribute is absent.
            if (drawableId != 0) {
                setActionDrawable(drawableId);
            }

            String actionTitle = typedArray.getString(1);
            if (!TextUtils.isEmpty(actionTitle))
                setActionTitle(actionTitle);
        }

        // The home icon is set only if the home area is visible, so this must follow setShowHome.
        // It defaults to two_back when index 2 is unset.
        if (btnHomeLay.getVisibility() == View.VISIBLE) {
            int drawablerId = typedArray.getResourceId(2, R.mipmap.two_back);
            setHomeDrawable(drawablerId);
        }
        // The theme colour is applied after the super constructor, so it overrides any XML
        // background.
        setBackgroundColor(context.getResources().getColor(R.color.colorTheme));
        // The TypedArray goes back to the system here and must not be read afterwards.
        typedArray.recycle();
    }

    private void Init(Context context) {
        // Inflates into the bar itself, so every findViewById below searches its children.
        LayoutInflater.from(context).inflate(R.layout.actionbar, this);

        btnHomeLay = (RelativeLayout) findViewById(R.id.btnHome_lay);
        btnActionLay = (RelativeLayout) findViewById(R.id.btnAction_lay);
        titleLay = (RelativeLayout) findViewById(R.id.title_lay);

        txtTitle = (TextView) findViewById(R.id.txtTitle);
        imgTitle = (ImageView) findViewById(R.id.imgTitle);
        txtHome = (TextView) findViewById(R.id.txtHome);
        btnHome = (ImageView) findViewById(R.id.btnHome);
        txtAction = (TextView) findViewById(R.id.txtAction);
        btnAction = (ImageView) findViewById(R.id.btnAction);

        bottomDivider = findViewById(R.id.action_bar_bottom_divider_id);

        // Both side areas are driven by a touch listener, not a click listener; see onTouch.
        btnHomeLay.setOnTouchListener(this);
        btnActionLay.setOnTouchListener(this);

        // The screen width is taken once. The title width is computed from it, not from the bar's
        // own width.
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        width = dm.widthPixels;

        // Each listener stores its side's width and resizes the title only when the other side is
        // already nonzero. The side measured second triggers changeTitleWidth. If either side
        // measures 0, the title keeps its layout width.
        btnHomeLay.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                widthLeft = btnHomeLay.getWidth();
                if (widthRight != 0)
                    changeTitleWidth();
                // Removed after the first layout pass, so later size changes of the side areas are
                // not tracked. Below API 16 only the older removal method exists.
                if (Build.VERSION.SDK_INT < 16)
                    btnHomeLay.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                else
                    btnHomeLay.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        btnActionLay.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                widthRight = btnActionLay.getWidth();
                if (widthLeft != 0)
                    changeTitleWidth();

                if (Build.VERSION.SDK_INT < 16)
                    btnActionLay.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                else
                    btnActionLay.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * For example, a 1080-pixel screen with sides of 150 and 200 gives a 730-pixel title area. The
     * cast expects RelativeLayout layout params on titleLay.
     */
    private void changeTitleWidth() {

        LayoutParams params = (LayoutParams) titleLay.getLayoutParams();
        params.width = width - widthLeft - widthRight;
        titleLay.setLayoutParams(params);
    }

    public int getHomeDrawableResId() {
        return homeDrawableid;
    }

    public void hideBottomDivider(boolean isHidden) {
        bottomDivider.setVisibility(isHidden ? View.GONE : View.VISIBLE);
    }

    /**
     * A non-null listener replaces the whole home fallback in onTouch, and null restores it.
     */
    public void setOnClickHomeListener(View.OnClickListener onClickListener) {
        this.homeClick = onClickListener;
    }

    /**
     * Without this listener, touches on the action area do nothing.
     */
    public void setOnClickActionListener(View.OnClickListener onClickListener) {
        this.actionClick = onClickListener;
    }

    /**
     * A disabled view does not pass touches to its OnTouchListener, so the action listener stops
     * firing.
     */
    public void EnabledAction(boolean isEnabled) {
        btnActionLay.setEnabled(isEnabled);
    }

    public void setShowHome(boolean isShow) {
        btnHomeLay.setVisibility(isShow ? VISIBLE : INVISIBLE);
    }

    public void setShowAction(boolean isShow) {
        btnActionLay.setVisibility(isShow ? VISIBLE : INVISIBLE);
    }

    /**
     * Text and image titles are exclusive: each title setter shows its own view and hides the
     * other.
     */
    public void setTitle(String title) {
        imgTitle.setVisibility(View.GONE);
        txtTitle.setVisibility(View.VISIBLE);
        txtTitle.setText(title);
    }

    public void setTitle(int resid) {
        imgTitle.setVisibility(View.GONE);
        txtTitle.setVisibility(View.VISIBLE);
        txtTitle.setText(resid);
    }

    public void setTitleDrawAble(int resid) {
        imgTitle.setVisibility(View.VISIBLE);
        txtTitle.setVisibility(View.GONE);
        imgTitle.setImageResource(resid);
    }

    public void setHomeTitle(String title) {
        btnHome.setVisibility(View.GONE);
        txtHome.setVisibility(View.VISIBLE);
        txtHome.setText(title);
    }

    /**
     * Records the id for getHomeDrawableResId. setHomeTitle hides the icon but leaves this id
     * unchanged.
     */
    public void setHomeDrawable(int resid) {
        btnHome.setVisibility(View.VISIBLE);
        txtHome.setVisibility(View.GONE);
        btnHome.setImageResource(resid);
        this.homeDrawableid = resid;
    }

    public void setActionTitle(String title) {
        btnAction.setVisibility(View.GONE);
        txtAction.setVisibility(View.VISIBLE);
        txtAction.setText(title);
    }

    public void setActionTitleColor(int color) {
        txtAction.setTextColor(color);
    }

    public void setActionTitle(int resid) {
        btnAction.setVisibility(View.GONE);
        txtAction.setVisibility(View.VISIBLE);
        txtAction.setText(resid);
    }

    /**
     * The action icon and action text are exclusive; whichever setter runs last decides what
     * shows.
     */
    public void setActionDrawable(int resid) {
        btnAction.setVisibility(View.VISIBLE);
        txtAction.setVisibility(View.GONE);
        btnAction.setImageDrawable(this.getResources().getDrawable(resid));
    }

    public void setTitleFontSize(int unit, float font) {
        if (this.txtTitle != null)
            this.txtTitle.setTextSize(unit, font);
    }

    /**
     * Returns false on every path, so the touched view's own touch handling still runs.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP)
            return false;
        // Home fallback order: custom listener, then the sliding-menu branch, then fragment back
        // handling, then closing a dialog fragment, then finishing the activity.
        if (v == btnHomeLay) {
            if (homeClick != null) {
                homeClick.onClick(v);
            } else {
                // 实现自定义返回
                if (ShowSlidingMenu) {
                    if (getContext() instanceof MainActivity) {
                    }
                } else if (fragment != null && fragment instanceof BaseFragment
                                && fragment.getFragmentManager().getBackStackEntryCount() > 0) {
                    // Needs at least one back-stack entry; otherwise the later branches are tried.
                    // The event itself carries key code -1, and only the separate keyCode argument
                    // says back.
                    KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, -1);
                    ((BaseFragment) fragment).onKeyDown(KeyEvent.KEYCODE_BACK, keyEvent);
                } else if (fragment != null && fragment instanceof BaseDialogFragment) {
                    ((BaseDialogFragment) fragment).dismiss();
                } else if (getContext() instanceof Activity) {
                    // overridePendingTransition is called right after finish, so the back
                    // animations apply to this close.
                    Activity activity = (Activity) getContext();
                    activity.finish();
                    activity.overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);// 关闭
                }
            }
        } else if (v == btnActionLay) {
            if (actionClick != null) {
                actionClick.onClick(v);
            }
        }
        return false;
    }

    /**
     * 设置当前Fragment 自定义返回时使用
     *
     * @param fragment 当前Fragment
     */
    public void setFragment(Fragment fragment) {
        // Set this to get fragment-level back handling; without it, the home fallback goes to the
        // activity branch.
        this.fragment = fragment;
    }
}
