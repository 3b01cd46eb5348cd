/*
 * Reuses the parent adapter's items but binds them to its own cell layout, showing each item's
 * image and name. A click on a cell passes that cell's position to the listener given at
 * construction.
 */
package com.melranex.bgy_my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melranex.R;
import com.melranex.bgy_service.ServiceEntity;

/**
 * 我常用的：与BgyMyOrtherAdapter同样的数据，每格用bgy_my_often_item_view，点击时把位置交给监听者
 */
public class BgyMyOftenAdapter extends BgyMyOrtherAdapter {
    private OnGetItemPositionListener listener;

    public interface OnGetItemPositionListener {
        void onGetItemPosition(int position);
    }

    public BgyMyOftenAdapter(Context context, OnGetItemPositionListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with no parent, so the layout root's parameters are not applied.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.bgy_my_often_item_view, null);
        }
        ServiceEntity item = getItem(position);
        ((ImageView) convertView.findViewById(R.id.bgy_first_iv)).setImageResource(item.imgId);
        ((TextView) convertView.findViewById(R.id.bgy_first_name_tv)).setText(item.service);
        // A new click listener is set on every bind, so a recycled cell reports its current
        // position, captured through the final parameter.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onGetItemPosition(position);
                }
            }
        });
        return convertView;
    }
}
