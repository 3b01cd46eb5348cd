/*
 * Inflates the shared information layout into itself and fills its fields from an entity,
 * disabling each field so the values cannot be edited. The bank card row is hidden when the entity
 * has no account number.
 */
package com.melranex.bgy_my.electronic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.melranex.R;
import com.melranex.bgy_comm.TextUtil;

/**
 * 电子合同第三步：只读展示填过的个人信息（和填写页同一布局，不能编辑）
 */
public class BgyElectornicShowInformationView extends LinearLayout {

    private View contentView;

    public BgyElectornicShowInformationView(Context context) {
        super(context);
        // Inflating with this view as root attaches the layout, so contentView is this view
        // itself.
        contentView = LayoutInflater.from(context).inflate(R.layout.bgy_electornic_information_view, this);
    }

    public void setDefaultData(ElectornicInformationEntity entity) {
        show(R.id.user_name_et, entity.getName());
        show(R.id.user_id_et, entity.getIdcardNum());
        show(R.id.user_card_et, entity.getAccountno());
        show(R.id.user_phone_et, entity.getBankpremobile());
        // 没有银行卡号时不显示银行卡一栏
        contentView.findViewById(R.id.ll_cardNo).setVisibility(TextUtil.isEmpty(entity.getAccountno()) ? View.GONE : View.VISIBLE);
    }

    private void show(int id, String text) {
        EditText editText = (EditText) contentView.findViewById(id);
        editText.setText(text);
        // Disabled after the text is set, so the value stays visible but input is blocked.
        editText.setEnabled(false);
    }
}
