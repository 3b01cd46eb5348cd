/*
 * A vertical view that inflates its own container and fills it with one card per recommended room:
 * first picture, room name and monthly starting price. Each setRecommendedItem call rebuilds the
 * list from scratch. A card click sends that room's id to the listener given to
 * setMoreHouseInterFace, if one is set when the click happens.
 */
package com.melranex.bgy_floats.float_detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melranex.R;
import com.melranex.bgy_comm.Utils;
import com.melranex.bgy_floats.entity.OtherRoomeEntity;

import java.util.List;

/**
 * 其他房型推荐
 */
public class BgyMoreHouseView  extends LinearLayout {
    private LinearLayout bgy_ex_list_ll;
    private Context context;
    LayoutInflater inflater;
    private OnItemMoreHouseInterFace moreHouseInterFace;

    public BgyMoreHouseView(Context context) {
        super(context);
        initView(context);
    }

    public BgyMoreHouseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }
    private void initView(Context context) {
        this.context=context;
        setOrientation(LinearLayout.VERTICAL);
        inflater = LayoutInflater.from(context);
        // Inflating with this as root attaches the layout as children, so the next findViewById
        // can find the container.
        inflater.inflate(R.layout.bgy_item_more_other_house, this);
        bgy_ex_list_ll = (LinearLayout) findViewById(R.id.bgy_ex_list_ll);
    }
    public void setRecommendedItem(List<OtherRoomeEntity> product){
        // Clearing first makes each call replace the cards, not add to them; an empty list leaves
        // the container empty, and a null list throws at product.size().
        bgy_ex_list_ll.removeAllViews();
        for (int i = 0; i < product.size(); i++) {
            LayoutParams params = new  LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.leftMargin= Utils.dpToPx(getResources(),5);
            params.rightMargin= Utils.dpToPx(getResources(),5);
            // Inflated without a parent; its layout params, with 5dp side margins, are applied at
            // addView.
            View view = inflater.inflate(R.layout.home_room_item,null);
            ImageView iv_img =(ImageView)view.findViewById(R.id.iv_img);
            TextView tv_content = (TextView)view.findViewById(R.id.tv_content);
            TextView tv_rental = (TextView)view.findViewById(R.id.tv_rental);
            // Final so the click listener captures this iteration's room, not the last one.
            final OtherRoomeEntity otherRoomeEntity = product.get(i);
            // The picture is set only when the list has an entry; otherwise the image view keeps
            // its layout default.
            if (otherRoomeEntity.getPictures()!=null && !otherRoomeEntity.getPictures().isEmpty()){
                Utils.imageViewSetSrc(iv_img,otherRoomeEntity.getPictures().get(0),context);
            }
            tv_content.setText(otherRoomeEntity.getRoomName());
            // A starting price of 1500 shows as "1500元/月 起".
            tv_rental.setText(otherRoomeEntity.getStartingPrice()+"元/月 起");
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so setting it after the cards are built
                    // still works.
                    if (moreHouseInterFace!=null){
                        moreHouseInterFace.setOnItemMoreListener(otherRoomeEntity.getRoomId());
                    }
                }
            });
            bgy_ex_list_ll.addView(view, params);
        }
    }

    public void setMoreHouseInterFace(OnItemMoreHouseInterFace moreHouseInterFace) {
        this.moreHouseInterFace = moreHouseInterFace;
    }

    public interface OnItemMoreHouseInterFace {
        void setOnItemMoreListener(int roomId);
    }
}
