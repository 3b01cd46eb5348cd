/*
 * Shows room-type entries with picture, layout and price range, collapsed to the first three until
 * the user expands the list. needLoadMore is the shared state. A tap on the more label toggles it,
 * swaps the label text, plays the arrow animation and rebuilds the rows through dataBinder, which
 * shows three rows when collapsed and all of them when expanded. This view listens on both the
 * more label and each row's bgy_check_room_type container and tells them apart by view id. A row
 * tap reports the tagged entity to OnCheckFloatListener.
 */
package com.melranex.bgy_floats.bgy_float_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melranex.R;
import com.melranex.bgy_comm.Utils;
import com.melranex.bgy_floats.entity.BgyFloatRoomTypeEntity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 房间类型
 *
 */

public class BgyFloatRoomView extends LinearLayout implements View.OnClickListener{

	private Context context;

	private LayoutInflater inflater;

	private List<BgyFloatRoomTypeEntity>  list;

	private LinearLayout bgy_float_rooms_ll;

	/**
	 * false means collapsed, with at most three rows. The flag survives setData calls, so new data
	 * appears in the current expanded or collapsed state.
	 */
	private  boolean  needLoadMore=false;

	private View viewContent;

	private ImageView load_more_sign_iv;

	private TextView bgy_more_float_room;
	private Animation loadMoreAnimation;
	private OnCheckFloatListener onCheckFloatListener;
	public void setOnCheckFloatListener(OnCheckFloatListener onCheckFloatListener){
		this.onCheckFloatListener=onCheckFloatListener;
	}
	public BgyFloatRoomView(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.context=context;

		inflater=LayoutInflater.from(context);

		initView();

	}


	private void initView() {

		viewContent= inflater.inflate(R.layout.bgy_float_room_view,null);
		bgy_float_rooms_ll=(LinearLayout)viewContent.findViewById(R.id.bgy_float_rooms_ll);
		bgy_more_float_room=(TextView)viewContent.findViewById(R.id.bgy_more_float_room);
		load_more_sign_iv=(ImageView)viewContent.findViewById(R.id.load_more_sign_iv);
		bgy_more_float_room.setOnClickListener(this);
		this.addView(viewContent);
	}


	public  void setData(List<BgyFloatRoomTypeEntity>  list){

		if(list==null){
			this.list=new ArrayList<>();
		}
		else {
			this.list=list;
		}

		// The more label and arrow are made visible once a list longer than three arrives; this
		// method leaves them as they are for shorter lists.
		if(this.list.size()>3){
			bgy_more_float_room.setVisibility(VISIBLE);
			load_more_sign_iv.setVisibility(VISIBLE);
		}

		dataBinder();
	}



	private  void  dataBinder(){

		bgy_float_rooms_ll.removeAllViews();
		if(list==null){
			return;
		}
		// For example, 5 entries give 3 rows when collapsed and 5 when expanded, and 2 entries
		// give 2 rows either way.
		int  lavelSize=list.size()>3&&!needLoadMore?3:list.size();

		for(int i=0;i<lavelSize;i++){
			BgyFloatRoomTypeEntity  bgyFloatRoomTypeEntity=list.get(i);
			View view=inflater.inflate(R.layout.bgy_room_item,null);
			LinearLayout linearLayout=(LinearLayout)view.findViewById(R.id.bgy_check_room_type);
			ImageView imageView=(ImageView)view.findViewById(R.id.bgy_room_type_image);
			TextView      bgy_room_type_name=(TextView)view.findViewById(R.id.bgy_room_type_name);//房间名
			TextView      bgy_room_type_desc=(TextView)view.findViewById(R.id.bgy_room_type_desc);//户型/面积
			TextView      bgy_price_distance=(TextView)view.findViewById(R.id.bgy_price_distance);
			Utils.imageViewSetSrc(imageView,bgyFloatRoomTypeEntity.getPicUrl(),context);


			bgy_room_type_name.setText(bgyFloatRoomTypeEntity.getRoomTypeName());
			// The %d slots need integer getters; for example, 2, 1, 1 and square "45" give
			// "2房1厨1卫/45㎡".
			bgy_room_type_desc.setText(String.format("%d房%d厨%d卫/%s㎡",bgyFloatRoomTypeEntity.getBedRoom(),bgyFloatRoomTypeEntity.getKitchen(),bgyFloatRoomTypeEntity.getWei(),bgyFloatRoomTypeEntity.getSquare()));
			DecimalFormat df=new DecimalFormat("0.00");
			bgy_price_distance.setText(String.format("¥ %s～%s 元/月",df.format(bgyFloatRoomTypeEntity.getPriceFloorLimit()),df.format(bgyFloatRoomTypeEntity.getPriceUpperLimit())));

			// Tag and listener sit on the inner container, not the row root, so onClick's id check
			// matches bgy_check_room_type.
			linearLayout.setTag(bgyFloatRoomTypeEntity);
			linearLayout.setOnClickListener(this);

			bgy_float_rooms_ll.addView(view);
		}
	}

	@Override
	public void onClick(View v) {

		if(v.getId()==R.id.bgy_check_room_type){
			if(onCheckFloatListener!=null){
				onCheckFloatListener.onCheckFloat((BgyFloatRoomTypeEntity) v.getTag() );
			}
		}
		else if(v.getId()==R.id.bgy_more_float_room){
			// The flag is toggled before setLoadMoreDate so that the animation's fill-after
			// setting follows the new state.
			needLoadMore=!needLoadMore;
			setLoadMoreDate(needLoadMore);
			if(needLoadMore){
				bgy_more_float_room.setText("收起房型");
			}
			else{
				bgy_more_float_room.setText("更多房型");
			}

			dataBinder();
		}

	}

	/**
	 * Loads a fresh load_more_true animation on each toggle. With true (expanded) the arrow keeps
	 * the animation's end state; with false (collapsed) it returns to its original state after
	 * playing.
	 */
	private void setLoadMoreDate(boolean b) {
		load_more_sign_iv.clearAnimation();
		loadMoreAnimation = AnimationUtils.loadAnimation(context, R.anim.load_more_true);
		loadMoreAnimation.setInterpolator(new LinearInterpolator());
		load_more_sign_iv.setAnimation(loadMoreAnimation);
		loadMoreAnimation.setFillAfter(b);
	}


	/**
	 * Implemented by the host to receive the entity of a tapped room-type row.
	 */
	public  interface  OnCheckFloatListener{
		void onCheckFloat(BgyFloatRoomTypeEntity bgyFloatRoomTypeEntity);

	}

}
