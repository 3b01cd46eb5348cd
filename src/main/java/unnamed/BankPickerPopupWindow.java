/*
 * A full-screen, focusable bottom popup that lists banks and reports the bank the user taps
 * through BankSelectListener. Worker threads drive animOffset. ShowAnimationRunnable counts it up
 * from 0 to 200, and DismissAnimationRunnable counts it down from 200 to 0, moving 20 every 20 ms
 * and posting message 0 at each step. Because the handler is bound to the main looper, those
 * posts, toggle's delayed message 1 and the item-click message 1010 are all handled on the main
 * thread.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.dorritix.android.rcp.R;
import com.dorritix.android.rcp.bean.BDDBankListBean;
import com.dorritix.android.rcp.ui.BDDMaxHeightListView;

import java.util.List;

public class BankPickerPopupWindow extends PopupWindow implements View.OnClickListener, PopupWindow.OnDismissListener {

    public interface BankSelectListener {
        void onBankSelected(BDDBankListBean.BankListBean bank);
    }

    ///////////////////////////////////////////////////////////////////////////
    //    弹窗动画效果的递增参数
    ///////////////////////////////////////////////////////////////////////////
    private final int animStep = 20;

    ///////////////////////////////////////////////////////////////////////////
    //	 变量及其初始化。
    ///////////////////////////////////////////////////////////////////////////
    private Activity activity;
    private View contentView;
    private WindowManager.LayoutParams windowParams;
    private BDDMaxHeightListView bankListView;

    /**
     * Upper bound of animOffset. onDismiss starts the count-down here, which matches the 200 limit
     * that ShowAnimationRunnable counts up to.
     */
    private final int maxHeight = 200;

    List<BDDBankListBean.BankListBean> banks;
    BankSelectListener listener;


    int animOffset = 0;

    Handler handler = new BankPickerHandler(this, Looper.getMainLooper());

    public BankPickerPopupWindow(Activity activity, List<BDDBankListBean.BankListBean> banks, BankSelectListener listener) {
        super(activity);
        this.activity = activity;
        // 初始化界面内容
        initView();

        // This is the activity window's live attribute object; setBackgroundAlpha edits it and
        // writes it back.
        windowParams = this.activity.getWindow().getAttributes();

        this.banks = banks;
        this.listener = listener;

        // With a null or empty list the popup still inflates, but it gets no adapter or item click
        // listener, so the list stays empty.
        if (this.banks == null || this.banks.size() < 1) return;

        bankListView.setAdapter(new BankListAdapter(activity, this.banks));
        bankListView.setOnItemClickListener(new BankItemClickListener(this));
    }

    /**
     * 初始化界面内容
     * */
    private void initView() {
        LayoutInflater inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.bdd_support_bank, null);

        bankListView = (BDDMaxHeightListView) contentView.findViewById(R.id.bdd_bank_list);

        // 设置弹窗的View
        this.setContentView(contentView);

        // 设置弹出窗体的宽度和高度
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // MATCH_PARENT in both directions makes the popup cover the screen, and the transparent
        // background drawable keeps what is behind it visible.
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        // 可以获取焦点，否则无法点击popupwindow内的控件。
        this.setFocusable(true);
        // 点击外部是否消失。
        this.setOutsideTouchable(true);
        //刷新状态
        this.update();
        // 透明背景。
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);

        // 设置弹窗动画效果资源。
        this.setAnimationStyle(R.style.bdd_pw_agreement);

        // Every dismissal, whether from toggle, onClick or an outside touch, runs onDismiss and so
        // starts the dismiss animation.
        this.setOnDismissListener(this);
    }

    /**
     * 触发对象，设为「显示」或「隐藏」状态。
     */
    public void toggle(View parent) {
        if (!this.isShowing()) {
            // Resetting animOffset to 0 gives the show animation its start point, and message 1
            // reaches the handler 200 ms after the popup appears.
            showAtLocation(parent, Gravity.LEFT | Gravity.BOTTOM, 0, 0);
            animOffset = 0;
            handler.sendEmptyMessageDelayed(1, 200);
        } else {
            this.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bdd_iv_close) {
            this.dismiss();
        }
    }

    //设置添加屏幕的背景透明度
    public void setBackgroundAlpha(float bgAlpha) {
        // The value is inverted: bgAlpha 0.3 gives window alpha 0.7, and bgAlpha 0 leaves the
        // window fully opaque.
        windowParams.alpha = 1f - bgAlpha;
        activity.getWindow().setAttributes(windowParams);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    @Override
    public void onDismiss() {
        animOffset = maxHeight;
        // onDismiss runs after the popup has closed, so the count-down from 200 to 0 happens after
        // the window is gone.
        new Thread(new DismissAnimationRunnable(this)).start();
    }

    final void animateIn() {
        // Each call starts a new thread, which counts animOffset up from its current value until
        // it reaches 200.
        new Thread(new ShowAnimationRunnable(this)).start();
    }
}
