/*
 * Binds help-center articles to list rows that show a title, a description and a picture. The
 * adapter keeps its own list: setData clears it and copies the given items in, so later changes to
 * the caller's list don't appear until setData is called again. Rows reuse the story-list item
 * layout.
 */
package com.melranex.bgy_found.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melranex.R;
import com.melranex.bgy_comm.Utils;
import com.melranex.bgy_found.FoundEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 帮助中心列表：每行标题、描述和图片（与故事列表同一行布局）
 */
public class BgyFoundAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Never null, so getCount returns 0 before any data is set.
     */
    private List<FoundEntity> data = new ArrayList<>();

    public BgyFoundAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setData(List<FoundEntity> data) {
        this.data.clear();
        // A null list simply empties the adapter.
        if (data != null) {
            this.data.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public FoundEntity getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated against the parent without attaching to it, so the layout's own parameters
            // are kept and the list attaches the row itself.
            convertView = inflater.inflate(R.layout.item_story_list, parent, false);
        }
        FoundEntity item = getItem(position);
        ((TextView) convertView.findViewById(R.id.story_title_tv)).setText(item.getTitle());
        ((TextView) convertView.findViewById(R.id.story_content_tv)).setText(item.getPageDescription());
        // Hands image loading to Utils with the stored context.
        Utils.imageViewSetSrc((ImageView) convertView.findViewById(R.id.story_iv), item.getPicUrl(), context);
        return convertView;
    }
}
