/*
 * Alert dialog built from the custom_dialog layout. The constructor inflates the layout, looks up
 * the title, message, content area and two buttons, and can swap in a caller view. The setters
 * fill in text and hide labels that are empty. Each button setter goes through setButton, which
 * shows the button and wires a click that calls the listener before dismissing. show() does
 * nothing when CommonFunction.checkActIsActivity rejects the stored context.
 */
package com.melranex.bgy_comm;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melranex.R;

/**
 * 提示框：标题、内容（或自定义视图）与至多两个按钮。点击按钮先回调再关闭。
 */
public class CustomDialog extends Dialog {

    /**
     * Kept for resolving string resources in the int button setters and for the checkActIsActivity
     * test in show().
     */
    private Context mContext;
    private TextView title, message;
    private RelativeLayout contextLayout;
    private Button negativeButton, positiveButton;

    /**
     * @param view 替换内容区的自定义视图，可为null
     */
    public CustomDialog(Context context, View view, boolean clickOutSizeNeedColse) {
        super(context, R.style.huazhuCustomDialog);
        this.mContext = context;
        setContentView(LayoutInflater.from(context).inflate(R.layout.custom_dialog, null));
        setCanceledOnTouchOutside(clickOutSizeNeedColse);
        title = (TextView) findViewById(R.id.custom_dialog_title_tv_id);
        message = (TextView) findViewById(R.id.custom_dialog_message_tv_id);
        contextLayout = (RelativeLayout) findViewById(R.id.custom_dialog_content_layout_id);
        negativeButton = (Button) findViewById(R.id.custom_dialog_cancle_tv_id);
        positiveButton = (Button) findViewById(R.id.custom_dialog_ok_tv_id);
        // A caller view replaces everything in the content area, filling its width and wrapping
        // its height.
        if (view != null) {
            contextLayout.removeAllViews();
            contextLayout.addView(view, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * @param gravity 内容的对齐方式，-1不改变
     */
    public CustomDialog(Context context, View view, boolean clickOutSizeNeedColse, int gravity) {
        this(context, view, clickOutSizeNeedColse);
        // -1 means keep the layout's own gravity; any other value goes to setGravity, which only
        // affects the message text.
        if (gravity != -1) {
            setGravity(gravity);
        }
    }

    /** 只在页面未关闭时显示 */
    @Override
    public void show() {
        if (CommonFunction.checkActIsActivity(mContext)) {
            super.show();
        }
    }

    /**
     * This overload takes String, so String arguments land here, while an argument typed as
     * CharSequence goes to Dialog's own setTitle. Null or empty text hides the title.
     */
    public void setTitle(String text) {
        title.setText(text);
        title.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    public void setMessage(String text) {
        message.setText(text);
        message.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    public void setGravity(int gravity) {
        message.setGravity(gravity);
    }

    public void setPositiveButton(String text, DialogInterface.OnClickListener listener) {
        setButton(positiveButton, text, listener, DialogInterface.BUTTON_POSITIVE);
    }

    public void setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        setPositiveButton(mContext.getString(textId), listener);
    }

    public void setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        setButton(negativeButton, text, listener, DialogInterface.BUTTON_NEGATIVE);
    }

    public void setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        setNegativeButton(mContext.getString(textId), listener);
    }

    private void setButton(Button button, String text, final DialogInterface.OnClickListener listener, final int which) {
        button.setVisibility(View.VISIBLE);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener receives this dialog and which (BUTTON_POSITIVE or
                // BUTTON_NEGATIVE). The dialog is dismissed afterwards even when there is no
                // listener.
                if (listener != null) {
                    listener.onClick(CustomDialog.this, which);
                }
                dismiss();
            }
        });
    }
}
