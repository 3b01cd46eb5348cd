/*
 * Runs a four-step flow in one activity. It swaps one fragment per step into a content frame and
 * keeps a row of four tabs in step with it. onCreate reads the launch path and IDs from the
 * intent, rejects any path other than "000" or "001", binds the views and then calls
 * loadOrderState. loadOrderState takes the highest unlocked step (maxStep) from a stored order, or
 * starts a new order at step 0. Tab clicks, nextStep, unlockNextStep and reset all set
 * selectedIndex and then go through showFragment, the only place a fragment is added or removed.
 * The intent values, the order and maxStep are static, so every instance of the class shares them.
 */
package com.dorritix.android.rcp.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dorritix.android.rcp.BDDTechSupport;
import com.dorritix.android.rcp.R;
import com.dorritix.android.rcp.bean.BDDOrderBean;

import unnamed.AppStorage;
import unnamed.LaunchActivityDialogListener;
import unnamed.StringUtils;
import unnamed.ToastUtils;

/**
 * The activity is its own click listener, so the title bar's back button and the four tabs share
 * one onClick handler.
 */
public class BDDLaunchActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * 启动BDD-RCP方式
     * 000：新建订单
     * 001：从已保存的订单继续
     */
    protected static String launchPath;

    /**
     * 用户id
     */
    public static String userId;

    /**
     * 订单号
     */
    public static String orderNo;

    /**
     * 申请单号
     */
    public static String applyNo;

    /**
     * 订单信息
     */
    public static BDDOrderBean orderBean;

    /**
     * 标题栏
     */
    private BDDTitleBar titleBar;

    /**
     * 标签标题列表
     */
    private final String[] tagTitles = {"", "", "", ""};

    /**
     * 标签图片列表
     */
    private final int[] tagImages = {R.mipmap.bdd_bg_0, R.mipmap.bdd_bg_1, R.mipmap.bdd_bg_2, R.mipmap.bdd_bg_3};

    /**
     * 标签图片控件
     */
    private ImageView tagImage;

    /**
     * 已实现的步骤号
     */
    protected static int maxStep = 0;

    /**
     * 已显示的步骤号
     */
    private int shownIndex = -1;

    /**
     * 已选中的步骤号
     */
    private int selectedIndex = shownIndex;

    /**
     * 标签文字控件数组
     */
    private TextView[] tagViews = new TextView[tagTitles.length];

    /**
     * 步骤Fragment类数组
     */
    private BDDBaseFragment[] fragments = new BDDBaseFragment[tagTitles.length];

    /**
     * 供退出对话框调用：通知用户退出
     */
    public static void exitFlow(BDDLaunchActivity activity) {
        // Lets code outside this class reach the private notifyUserExit, which reports the exit
        // and finishes the activity.
        activity.notifyUserExit();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The four extras are written into static fields, and a missing launch path comes back
        // null; the isBlank check below catches that case.
        launchPath = getIntent().getStringExtra("path");
        userId = getIntent().getStringExtra("userId");
        orderNo = getIntent().getStringExtra("orderNo");
        applyNo = getIntent().getStringExtra("applyNo");

        // Only the exact codes "000" (new order) and "001" (resume a saved order) pass. Anything
        // else, including a missing extra, shows a toast and finishes before any layout is set, so
        // bindViews and loadOrderState never run.
        if (StringUtils.isBlank(launchPath) || (!launchPath.equals("000") && !launchPath.equals("001"))) {
            ToastUtils.showToast(this, "Unrecognized sources!");
            finish();
            return;
        }

        setContentView(R.layout.bdd_activity_launch);
        // Keeps the soft keyboard hidden whenever this window gets focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        bindViews();

        // Must come after bindViews, because loadOrderState ends in updateTagEnabled and
        // showFragment, which use the tab views, the title bar and the tag image.
        loadOrderState();
    }

    /**
     * 绑定视图
     */
    private void bindViews() {
        // The title bar gives this listener to its back button, whose id bdd_iv_back is what
        // onClick tests for.
        titleBar = (BDDTitleBar) findViewById(R.id.bdd_title_bar);
        titleBar.setOnCloseListener(this);

        // The tabs are stored by index so that tagViews[i] lines up with fragments[i],
        // tagTitles[i] and tagImages[i]; updateTagEnabled and showFragment rely on that order.
        tagViews[0] = (TextView) findViewById(R.id.bdd_tv_tag0);
        tagViews[1] = (TextView) findViewById(R.id.bdd_tv_tag1);
        tagViews[2] = (TextView) findViewById(R.id.bdd_tv_tag2);
        tagViews[3] = (TextView) findViewById(R.id.bdd_tv_tag3);
        tagViews[0].setOnClickListener(this);
        tagViews[1].setOnClickListener(this);
        tagViews[2].setOnClickListener(this);
        tagViews[3].setOnClickListener(this);
        tagViews[0].setText(String.format("", 1, tagTitles[0]));
        tagViews[1].setText(String.format("", 2, tagTitles[1]));
        tagViews[2].setText(String.format("", 3, tagTitles[2]));
        tagViews[3].setText(String.format("", 4, tagTitles[3]));

        tagImage = (ImageView) findViewById(R.id.bdd_iv_tag_img);
    }

    /**
     * 加载订单状态
     */
    private void loadOrderState() {
        if (launchPath.equals("001")) { // 从已保存的订单继续
            // Restores the order saved as JSON in AppStorage; BDDVerifyingActivity writes that
            // JSON with AppStorage.saveJson before it moves on.
            orderBean = JSON.parseObject(AppStorage.loadJson(getApplicationContext()), BDDOrderBean.class);
            // Null statuses become empty strings so that equals("1") can be called on them below;
            // an empty string unlocks no step.
            if (orderBean.idCardCheckStatus == null) {
                orderBean.idCardCheckStatus = "";
            }
            if (orderBean.faceCheckStatus == null) {
                orderBean.faceCheckStatus = "";
            }
            if (orderBean.bankCardBindStatus == null) {
                orderBean.bankCardBindStatus = "";
            }
            // The checks run from the last step back, so the furthest completed step wins. For
            // example, idCard "1", face "1" and bank "" give maxStep 2, which opens the bank-card
            // step.
            if (orderBean.bankCardBindStatus.equals("1")) { // 如果银行卡认证成功，默认到第四步受理协议
                maxStep = 3;
            } else if (orderBean.faceCheckStatus.equals("1")) { // 如果人脸认证成功，默认到第三步添加银行卡
                maxStep = 2;
            } else if (orderBean.idCardCheckStatus.equals("1")) { // 如果身份证采集成功，默认到第二步活体检测
                maxStep = 1;
            } else {
                maxStep = 0;
            }
        } else { // 新建订单，进入第一步身份证采集
            orderBean = new BDDOrderBean();
            maxStep = 0;
        }

        // 创建已解锁步骤的Fragment
        for (int i = 0; i <= maxStep; i++) {
            // Builds a fragment for every unlocked step from 0 to maxStep and keeps any that
            // already exist; steps past maxStep stay null until showFragment first selects them.
            if (i == 0) {
                if (fragments[0] == null) {
                    fragments[0] = new BDDIDCardFragment();
                }
            } else if (i == 1) {
                if (fragments[1] == null) {
                    fragments[1] = new BDDFaceFragment();
                }
            } else if (i == 2) {
                if (fragments[2] == null) {
                    fragments[2] = new BDDBankCardFragment();
                }
            } else {
                if (fragments[3] == null) {
                    fragments[3] = new BDDAgreementFragment();
                }
            }
        }

        // Opens on the furthest unlocked step. On first load shownIndex is still -1, so
        // showFragment only adds a fragment.
        selectedIndex = maxStep; // 选中当前最大步骤
        updateTagEnabled();
        showFragment();
    }

    /**
     * 更新可选步骤
     */
    private void updateTagEnabled() {
        for (int i = 0; i < tagViews.length; i++) {
            // A tab is enabled only up to maxStep: with maxStep 1, tabs 0 and 1 are enabled and
            // tabs 2 and 3 are not, so the disabled ones take no clicks.
            tagViews[i].setEnabled(i <= maxStep);
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not finish straight away; it asks for confirmation first.
        showExitDialog();
    }

    @Override
    public void onClick(View view) {
        // An id that matches none of the branches leaves selectedIndex unchanged, and showFragment
        // then returns early because it equals shownIndex.
        int id = view.getId();
        // 退出
        if (id == R.id.bdd_iv_back) {
            showExitDialog();
            return;
        }
        if (id == R.id.bdd_tv_tag0) { // 选择第一步身份证采集
            selectedIndex = 0;
        } else if (id == R.id.bdd_tv_tag1) { // 选择第二步活体检测
            selectedIndex = 1;
        } else if (id == R.id.bdd_tv_tag2) { // 选择第三步添加银行卡
            selectedIndex = 2;
        } else if (id == R.id.bdd_tv_tag3) { // 选择第四步受理协议
            selectedIndex = 3;
        }
        showFragment();
    }

    /**
     * 显示Fragment
     */
    private void showFragment() {
        // Selecting the step already on screen does nothing, which also keeps the same fragment
        // from being added twice.
        if (selectedIndex == shownIndex) {
            return;
        }
        // Creates the target step's fragment on demand, which covers steps reached through
        // nextStep beyond those built in loadOrderState.
        switch (selectedIndex) {
            case 0:
                if (fragments[0] == null) {
                    fragments[0] = new BDDIDCardFragment();
                }
                break;
            case 1:
                if (fragments[1] == null) {
                    fragments[1] = new BDDFaceFragment();
                }
                break;
            case 2:
                if (fragments[2] == null) {
                    fragments[2] = new BDDBankCardFragment();
                }
                break;
            case 3:
                if (fragments[3] == null) {
                    fragments[3] = new BDDAgreementFragment();
                }
                break;
            default:
                break;
        }
        // On the first call nothing is shown yet, so the fragment is only added. Later calls add
        // the new fragment and remove the old one in one transaction, and commitAllowingStateLoss
        // lets the swap go through even after the activity's state has been saved.
        if (shownIndex == -1) {
            getSupportFragmentManager().beginTransaction().add(R.id.bdd_fl_content, fragments[selectedIndex]).commitAllowingStateLoss();
        } else {
            getSupportFragmentManager().beginTransaction().add(R.id.bdd_fl_content, fragments[selectedIndex]).remove(fragments[shownIndex]).commitAllowingStateLoss();
        }
        titleBar.setTitle(tagTitles[selectedIndex]);
        tagImage.setImageResource(tagImages[selectedIndex]);
        // Recording the shown step last lets the next call compare against it and know which
        // fragment to remove.
        shownIndex = selectedIndex;
    }

    /**
     * 退出对话框
     */
    private void showExitDialog() {
        // The dialog can't be cancelled, so the user must press a button. Only the negative button
        // has a listener; the positive button just closes the dialog.
        new AlertDialog.Builder(this)
                .setTitle("")
                .setMessage("您还未完成申请，真的要放弃吗？")
                .setPositiveButton("", null)
                .setNegativeButton("", new LaunchActivityDialogListener(this))
                .setCancelable(false)
                .show();
    }

    /**
     * 通知用户退出
     */
    private void notifyUserExit() {
        // The host callback is optional: when it is set it is told the user quit, and the activity
        // finishes either way.
        if (BDDTechSupport.getInstance().getBDDCallback() != null) {
            BDDTechSupport.getInstance().getBDDCallback().bddCallback("", "用户中途退出", null);
        }
        finish();
    }

    /**
     * 进入下一步
     */
    public void nextStep() {
        // Advances the selection by one, up to the last step (index 3); it does not look at
        // maxStep.
        if (selectedIndex < 3) {
            selectedIndex++;
            showFragment();
        }
    }

    /**
     * 解锁下一步
     */
    public void unlockNextStep() {
        // Raises maxStep by one, refreshes the tabs, then advances the selection. For example, at
        // maxStep 1 on step 1 both become 2 and the bank-card fragment appears; at maxStep 3
        // nothing happens, not even nextStep.
        if (maxStep < 3) {
            maxStep++;
            updateTagEnabled();
            nextStep();
        }
    }

    /**
     * 重置步骤到第一步
     */
    public void reset() {
        // Disables every tab except the first and shows step 0. The other fragments stay in the
        // array and are reused if their steps are shown again.
        maxStep = 0;
        selectedIndex = maxStep;
        updateTagEnabled();
        showFragment();
    }

    @Override
    protected void onDestroy() {
        // Every fragment that was created, shown or not, is asked to dismiss its progress
        // indicator before the activity goes away.
        for (BDDBaseFragment fragment : fragments) {
            if (fragment != null) {
                fragment.dismissProgress();
            }
        }
        super.onDestroy();
    }
}
