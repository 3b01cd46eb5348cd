/*
 * Lists at most three BgyRoomTypes as tappable rows and shows a load-more label when there are
 * more than three. setData turns null into an empty list and rebuilds the rows. Each row carries
 * its entity as a tag, and onClick reads the tag back to report the chosen room through
 * OnCheckFloatNumListener. The load-more label does not expand the list here; it only calls
 * onLoadMoreRoom and leaves the follow-up to the listener.
 */
package com.melranex.bgy_floats.bgy_float_view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melranex.R;
import com.melranex.bgy_comm.Utils;
import com.melranex.bgy_floats.entity.BgyRoomTypes;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 房间类型
 *
 */

public class BgyFloatRoomTypeView extends LinearLayout implements View.OnClickListener{

	private Context context;

	private LayoutInflater inflater;

	private List<BgyRoomTypes> list;

	private LinearLayout bgy_float_rooms_ll;

	private View viewContent;

	private TextView bgy_load_more;
	private OnCheckFloatNumListener onCheckFloatNumListener;
	public void setOnCheckFloatNumListener(OnCheckFloatNumListener onCheckFloatNumListener){
		this.onCheckFloatNumListener=onCheckFloatNumListener;
	}
	/**
	 * The only constructor takes an AttributeSet, which matches inflation from XML.
	 */
	public BgyFloatRoomTypeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		inflater=LayoutInflater.from(context);

		initView();
	}


	private void initView() {

		// Inflated without a parent and then attached with addView, so the layout root's params
		// are not used.
		viewContent= inflater.inflate(R.layout.bgy_float_room_type_view,null);
		bgy_float_rooms_ll=(LinearLayout)viewContent.findViewById(R.id.bgy_float_rooms_ll);
		bgy_load_more=(TextView)viewContent.findViewById(R.id.bgy_load_more);
		bgy_load_more.setOnClickListener(getLoadMoreClick());
		this.addView(viewContent);
	}


	/**
	 * Public so a listener instance can be obtained elsewhere. It checks the field at click time,
	 * so a listener set later still receives the event.
	 */
	public  OnClickListener getLoadMoreClick(){
		return  new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(onCheckFloatNumListener!=null){
					onCheckFloatNumListener.onLoadMoreRoom();
				}
			}
		};
	}


	public  void setData(List<BgyRoomTypes> list){

		if(list==null){
			this.list=new ArrayList<>();
		}
		else {
			this.list=list;
		}

		dataBinder();
	}

	private  void  dataBinder(){

		// Rows are rebuilt from scratch on every bind, so earlier rows never linger.
		bgy_float_rooms_ll.removeAllViews();
		if(list==null){
			return;
		}

		// For example, 5 entries show the label and build rows 0–2, while 3 entries hide it and
		// build all three.
		if(list.size()>3){
			bgy_load_more.setVisibility(VISIBLE);
		}
		else{
			bgy_load_more.setVisibility(GONE);
		}

		int  lavelSize=list.size()>3?3:list.size();
		for(int i=0;i<lavelSize;i++){
			BgyRoomTypes  bgyFloatRoomTypeEntity=list.get(i);
			View view=inflater.inflate(R.layout.bgy_room_num_item,null);
			ImageView imageView=(ImageView)view.findViewById(R.id.bgy_room_type_image);
			TextView      bgy_room_num_name=(TextView)view.findViewById(R.id.bgy_room_num_name);//房间名
			TextView      bgy_room_num_desc=(TextView)view.findViewById(R.id.bgy_room_num_desc);//朝向/面积
			TextView      bgy_room_price=(TextView)view.findViewById(R.id.bgy_room_price);
			bgy_room_num_name.setText(bgyFloatRoomTypeEntity.roomNo+"室");
			bgy_room_num_desc.setText(String.format("%s/%s㎡",Utils.orientationsToStr(bgyFloatRoomTypeEntity.orientations),bgyFloatRoomTypeEntity.square));
			// Prices always show two decimals; for example, 1500 gives "¥ 1500.00 元/月起".
			DecimalFormat df=new DecimalFormat("0.00");
			bgy_room_price.setText(String.format("¥ %s 元/月起",df.format(bgyFloatRoomTypeEntity.startingPrice)));
			// The tag is how onClick gets the entity back, and the whole row is the click target.
			view.setTag(bgyFloatRoomTypeEntity);
			view.setOnClickListener(this);
			bgy_float_rooms_ll.addView(view);
		}
	}
	/**
	 * Only rows use this listener, because the load-more label has its own, so the tag cast sees a
	 * BgyRoomTypes.
	 */
	@Override
	public void onClick(View v) {

		if(onCheckFloatNumListener!=null){
			onCheckFloatNumListener.onCheckFloatNum((BgyRoomTypes) v.getTag());
		}

	}


	public  interface  OnCheckFloatNumListener{
		void onCheckFloatNum(BgyRoomTypes bgyRoomTypes);
		void onLoadMoreRoom();

	}

}
