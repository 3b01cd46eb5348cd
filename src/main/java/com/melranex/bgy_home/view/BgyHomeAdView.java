/*
 * Builds a vertical list of advert rows, one per FoundEntity, each showing its title and picture.
 * setData rebuilds the whole list from scratch. Each row carries its entity as the view tag, and
 * the shared onClick reads that tag back. It then hands the entity to the OnGetAdListener set
 * through setOnGetAdListener.
 */
package com.melranex.bgy_home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melranex.R;
import com.melranex.bgy_comm.Utils;
import com.melranex.bgy_found.FoundEntity;

import java.util.List;

/**
 * Package com.melranex.bgy_home.view
 * FileName：BgyHomeAdView
 * Description:首页广告
 */
public class BgyHomeAdView extends LinearLayout implements View.OnClickListener {
    private Context context;
    private LayoutInflater inflater;
    private OnGetAdListener listener;
    /**
     * Called with the entity of the advert row that was tapped.
     */
    public interface OnGetAdListener {
        public void onGetAd(FoundEntity data);
    }

    public void setOnGetAdListener(OnGetAdListener listener) {
        this.listener = listener;
    }

    public BgyHomeAdView(Context context) {
        super(context);
        this.context = context;
        // Both constructors share this inflater and orientation setup so the view behaves the same
        // from code and from XML.
        inflater = LayoutInflater.from(context);
        setThisViewAtrrs();
    }

    public BgyHomeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflater = LayoutInflater.from(context);
        setThisViewAtrrs();
    }

    /**
     * 设置View的属性
     */
    private void setThisViewAtrrs() {
        setOrientation(LinearLayout.VERTICAL);
    }

    public void setData(List<FoundEntity> datas) {
        // Old rows are cleared first, so a null or empty list leaves the view empty rather than
        // showing stale adverts.
        removeAllViews();
        if (datas != null && datas.size() > 0) {
            for (int i = 0; i < datas.size(); i++) {
                View view = inflater.inflate(R.layout.bgy_advertising_item, null);

                ImageView image_pic = (ImageView) view.findViewById(R.id.iamge_pic);
                TextView title = (TextView) view.findViewById(R.id.title);

                FoundEntity foundEntity = datas.get(i);
                title.setText(foundEntity.getTitle());
                Utils.imageViewSetSrc(image_pic , foundEntity.getPicUrl(), context);

                // The tag lets onClick recover which entity a row shows without keeping a separate
                // index.
                view.setTag(foundEntity);
                view.setOnClickListener(BgyHomeAdView.this);
                addView(view);
            }

        }
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            // Only views registered in setData reach here, so the tag is always a FoundEntity.
            FoundEntity tag = (FoundEntity) v.getTag();
            // Without a listener a tap does nothing.
            if (listener != null) {
                listener.onGetAd(tag);
            }
        }
    }
}
