/*
 * Builds the vertical list of pay channel rows and keeps the chosen row's select button marked.
 * createGroupView inflates one row per ItemModule, tags each select button with the item's type,
 * selects the first button after a post, and wires both the buttons and the whole rows to the same
 * select-and-clear logic. Each selection passes the text form of the chosen tag to mListener. That
 * field is read at click time, so the listener may be set before or after the view is built.
 */
package com.evlenor.cashier.interact;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlenor.cashier.R;
import com.evlenor.cashier.common.StringUtils;
import com.evlenor.cashier.data.entity.ItemModule;
import com.evlenor.cashier.ui.CashierContract;

import java.util.ArrayList;
import java.util.List;

public class PayChannelCreator implements CashierListener {
    Context mCtx;

    CashierContract.SelectPayChannelListener mListener;

    public PayChannelCreator(@NonNull Context ctx) {
        mCtx = ctx;
    }

    public View createGroupView(List<ItemModule> payItems) {
        LinearLayout groupLayout = new LinearLayout(mCtx);
        groupLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        groupLayout.setOrientation(LinearLayout.VERTICAL);
        groupLayout.setBackgroundResource(R.color.transparent);

        // The select buttons are kept in the same order as the rows, so row index i maps to
        // selectBtns index i; the row click handlers below rely on this.
        final List<ImageView> selectBtns = new ArrayList<>();

        for (ItemModule item : payItems) {
            View view = LayoutInflater.from(mCtx).inflate(R.layout.item_pay_channel, groupLayout, false);
            TextView title = view.findViewById(R.id.tv_pay_channel_title);
            ImageView icon = view.findViewById(R.id.icon_pay_channel);
            ImageView btnSelect = view.findViewById(R.id.btn_select);

            title.setText(StringUtils.secureEmpty(item.getTitle()));
            icon.setImageResource(item.getIconId());
            // The item type becomes the tag that identifies the channel, both in the equality
            // checks and in the listener callback.
            btnSelect.setTag(item.getItemType());
            selectBtns.add(btnSelect);

            groupLayout.addView(view);
        }

        // select the first channel once the view is laid out
        if (selectBtns.size() > 0) {
            final ImageView btn = selectBtns.get(0);
            // post defers the selection until the button is attached and the UI thread runs queued
            // work; with an empty payItems list nothing is selected or reported.
            btn.post(new Runnable() {
                @Override
                public void run() {
                    btn.setSelected(true);
                    if (mListener == null) return;
                    mListener.onSelectPayChannel(String.valueOf(btn.getTag()));
                }
            });
        }

        for (final ImageView select : selectBtns) {
            select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select.setSelected(true);

                    // Other buttons are cleared by tag comparison, so buttons that share a tag
                    // stay selected together; for tags A, B and C, tapping B leaves only B set.
                    for (ImageView other : selectBtns) {
                        if (v.getTag().equals(other.getTag())) {
                            continue;
                        }

                        other.setSelected(false);
                    }
                    if (mListener == null) return;
                    mListener.onSelectPayChannel(String.valueOf(v.getTag()));
                }
            });
        }

        // Tapping anywhere on a row acts like tapping its select button: with rows A, B and C,
        // tapping row 1 selects B, clears A and C, and reports "B".
        for (int i = 0; i < groupLayout.getChildCount(); i++) {
            final int fIndex = i;
            View childView = groupLayout.getChildAt(i);
            childView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    View select = selectBtns.get(fIndex);
                    select.setSelected(true);

                    for (ImageView other : selectBtns) {
                        if (select.getTag().equals(other.getTag())) {
                            continue;
                        }

                        other.setSelected(false);
                    }
                    if (mListener == null) return;
                    mListener.onSelectPayChannel(String.valueOf(select.getTag()));
                }
            });
        }

        return groupLayout;
    }

    @Override
    public void setOnPayChannelSelectedListener(@NonNull CashierContract.SelectPayChannelListener selectListener) {
        mListener = selectListener;
    }
}
