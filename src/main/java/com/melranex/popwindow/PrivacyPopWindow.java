/*
 * Shows a centred, modal privacy-consent popup over an anchor view and walks the user through a
 * consent flow driven by the labels of its two buttons. show() inflates the layout, binds the
 * views in handleLogic and opens the popup with outside-touch dismissal off and a dimmed
 * background; onClick then handles every click. The cancel button cycles through three stages
 * keyed on its text, each rewriting the body text, title and button styles. The checkbox row
 * toggles agreenProtocol, which gates the agree button; agreeing stores a flag and notifies the
 * PrivacyOnClick callback, while the last stage turns agree into an exit button.
 */
package com.melranex.popwindow;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melranex.R;
import com.melranex.bgy_comm.CacheManager;
import com.melranex.bgy_comm.HZLog;
import com.melranex.bgy_comm.bgy_comm_view.CustomPopWindow;
import com.melranex.bgy_my.BgyTigsActivity;

public class PrivacyPopWindow implements View.OnClickListener {
    private CustomPopWindow mCustomPopWindow;
    private Context context;
    private PrivacyOnClick privacyOnClick;
    View view;
    Button btn_privacy_cancel;
    Button agree;
    private View ll_private_agree;
    TextView bgy_privacy_policy,bgy_look_register_et;
    TextView tv_private_text;
    View ll_agree;
    ImageView select_img_flag;
    TextView custom_dialog_title_tv_id;
    /**
     * Checkbox state. It starts unticked, is flipped by each tap on the ll_agree row and re-gates
     * the agree button when the flow returns to its first stage.
     */
    boolean agreenProtocol = false;

    /**
     * view is only the anchor passed to showAtLocation; the popup content is inflated separately
     * in show().
     */
    public PrivacyPopWindow(Context context, View view) {
        this.context = context;
        this.view = view;
    }

    /**
     * Binds the inflated layout's views to fields and routes clicks on agree, cancel, both
     * document links and the checkbox row to onClick. It must run before any click arrives,
     * because onClick reads these fields; the check image starts from the current agreenProtocol
     * value.
     */
    private void handleLogic(View contentView) {
        agree =  contentView.findViewById(R.id.agree);
        btn_privacy_cancel =  contentView.findViewById(R.id.btn_privacy_cancel);
        ll_agree =  contentView.findViewById(R.id.ll_agree);
        select_img_flag =  contentView.findViewById(R.id.select_img_flag);
        select_img_flag.setSelected(agreenProtocol);
        bgy_look_register_et =  contentView.findViewById(R.id.bgy_look_register_et);
        bgy_privacy_policy =  contentView.findViewById(R.id.bgy_privacy_policy);
        tv_private_text =   contentView.findViewById(R.id.tv_private_text);
        custom_dialog_title_tv_id =   contentView.findViewById(R.id.custom_dialog_title_tv_id);
        ll_private_agree =   contentView.findViewById(R.id.ll_private_agree);
        agree.setOnClickListener(this);
        btn_privacy_cancel.setEnabled(true);
        btn_privacy_cancel.setOnClickListener(this);
        bgy_look_register_et.setOnClickListener(this);
        bgy_privacy_policy.setOnClickListener(this);
        ll_agree.setOnClickListener(this);
    }


    //显示PopupWindow
    public void show() {
        // Inflated with a null parent, so each call builds a fresh view tree, and handleLogic
        // rebinds every view field to it.
        View contentView = LayoutInflater.from(context)
                .inflate(R.layout.layout_privacy, null);
        handleLogic(contentView);
        //创建并显示popWindow
        mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(context)
                .setView(contentView)
                .enableOutsideTouchableDissmiss(false)
                .enableBackgroundDark(true) //弹出popWindow时，背景是否变暗
                .setBgDarkAlpha(0.3f)
                .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                    }
                })
                .create()
                .showAtLocation(view,Gravity.CENTER,0,0)
        ;
        // Returning true for the back key marks the event as handled, so it is only logged; every
        // other key returns false and gets normal handling.
        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    HZLog.e("tag","KEYCODE_BACK");
                    return true;
                }
                return false;
            }
        });
    }

    public void setPrivacyOnClick(PrivacyOnClick privacyOnClick) {

        this.privacyOnClick = privacyOnClick;
    }

    public interface PrivacyOnClick {
        void agree();

        void cancel();
    }

    @Override
    public void onClick(View view) {
        // Branches on the clicked view's id: the two document links open the tips screen, agree
        // and cancel need a registered PrivacyOnClick, and the checkbox row toggles consent.
        switch (view.getId())
        {
            case R.id.bgy_look_register_et:
                gotoTipsActivity("");
                break;
            case R.id.bgy_privacy_policy:
                gotoTipsActivity("隐私条款");
                break;
            case R.id.agree:
                // Without a callback, agree clicks are ignored entirely, including the exit case.
                if (privacyOnClick == null) {
                    return;
                }
                // The agree label doubles as state. It reads 退出应用 only after the second refusal,
                // and tapping it then terminates the process.
                if(agree.getText().equals("退出应用")){
                    //退出应用程序
                    System.exit(0);
                }else {
                    // Persists consent under the key agree before notifying the callback, then
                    // closes the popup.
                    CacheManager.setBooleanValue("agree", true);
                    privacyOnClick.agree();
                    mCustomPopWindow.dissmiss();
                }
                break;
            case R.id.ll_agree:{
                // Each tap flips consent and mirrors it on the check image and on the agree
                // button's enabled state; for example, two taps leave the box unticked and agree
                // disabled.
                agreenProtocol = !agreenProtocol;
                select_img_flag.setSelected(agreenProtocol);
                agree.setEnabled(agreenProtocol);
                break;
            }
            case R.id.btn_privacy_cancel:
                // As with agree, no callback means the stage transitions below never run.
                if (privacyOnClick == null) {
                    return;
                }

                // Stage one, first refusal: hides the checkbox row and replaces the body with
                // privacy_policy2, whose two document titles become tappable links. Agree is
                // enabled whatever the checkbox says, and the relabelled cancel button moves the
                // flow to stage two.
                if(btn_privacy_cancel.getText().equals("不同意")){
                    ll_private_agree.setVisibility(View.GONE);

                    SpannableStringBuilder textSpanned = new SpannableStringBuilder();
                    String privacy_policy2 = context.getString(R.string.privacy_policy2);
                    textSpanned.append(privacy_policy2);

                    //指定点击位置，在此位置设置点击事件
                    ClickableSpan clickableSpan_1 = new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            gotoTipsActivity("");
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(context.getResources().getColor(R.color.colorTheme));
                        }
                    };
                    // The span starts one character before 《 and ends after 》. For example, 《 at
                    // index 5 gives the span 4..11, since the title is 6 chars. If the title is
                    // absent or at index 0, start is negative and setSpan throws.
                    String service_agreement = context.getString(R.string.service_agreement);
                    textSpanned.setSpan(clickableSpan_1,privacy_policy2.indexOf(service_agreement)-1,
                            privacy_policy2.indexOf(service_agreement)+service_agreement.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    ClickableSpan clickableSpan_2 = new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            gotoTipsActivity("隐私条款");
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(context.getResources().getColor(R.color.colorTheme));
                        }
                    };
                    // This span starts one character before the literal 《隐私条款》 and ends at its
                    // closing 》; for example, at index 10 it covers 9..16, since the literal is 6
                    // characters long.
                    textSpanned.setSpan(clickableSpan_2,privacy_policy2.indexOf("《隐私条款》")-1,
                            privacy_policy2.indexOf("《隐私条款》")+"《隐私条款》".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    // The ClickableSpans only receive taps with LinkMovementMethod set; without it
                    // the links render but do nothing.
                    tv_private_text.setMovementMethod(LinkMovementMethod.getInstance());
                    tv_private_text.setText(textSpanned);

                    agree.setEnabled(true);

                    agree.setText("同意并继续使用");
                    btn_privacy_cancel.setText("仍不同意");
                }else if(btn_privacy_cancel.getText().equals("仍不同意")){
                    tv_private_text.setText(R.string.private_policy3);
                    custom_dialog_title_tv_id.setText(R.string.privacy_title);

                    agree.setText("退出应用");
                    agree.setTextColor(context.getResources().getColor(R.color.gray));
                    agree.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bgy_efefef_bg));

                    btn_privacy_cancel.setText("再次查看");
                    btn_privacy_cancel.setTextColor(context.getResources().getColor(R.color.white));
                    btn_privacy_cancel.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btnexchange_bg));
                    btn_privacy_cancel.setEnabled(true);
                }
                else if(btn_privacy_cancel.getText().equals("再次查看")){
                    ll_private_agree.setVisibility(View.VISIBLE);
                    tv_private_text.setText(R.string.privacy_policy);
                    custom_dialog_title_tv_id.setText("温馨提示");

                    agree.setText("同意");
                    agree.setEnabled(agreenProtocol);
                    agree.setTextColor(context.getResources().getColor(R.color.white));
                    agree.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btnexchange_bg));

                    btn_privacy_cancel.setText("不同意");
                    btn_privacy_cancel.setTextColor(context.getResources().getColor(R.color.gray));
                    btn_privacy_cancel.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bgy_efefef_bg));
                    btn_privacy_cancel.setEnabled(true);
                }

                break;
        }
    }

    /**
     * Every document link goes through here. The type extra is always register, and only the title
     * tells the documents apart: empty for the service agreement, 隐私条款 for the privacy terms.
     */
    private void gotoTipsActivity(String title) {
        Intent intent = new Intent(context, BgyTigsActivity.class);
        intent.putExtra("type","register");
        intent.putExtra("title",title);
        context.startActivity(intent);
    }
}
