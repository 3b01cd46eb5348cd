/*
 * Pop-up panel with two option grids: rent type (整租, 合租) and room count (一室 to 四室以上). Each grid
 * has its own BgyFliterMoreAdapter and a list built once in the constructor. A tap records that
 * option as the grid's current choice, toggles its isCheck and redraws both grids, and the adapter
 * clears isCheck on each drawn option that is not the current choice. One button clears both
 * choices. The other hands both choices to OnCheckFliterMoreListener and closes the panel with an
 * animation, and putMoreFliter turns the choices into request fields using each option's count.
 */
package com.melranex.bgy_floats.bgy_fliter;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.melranex.R;
import com.melranex.bgy_comm.Utils;
import com.melranex.bgy_comm.bgy_comm_view.NestGridView;
import com.melranex.bgy_floats.entity.BgyFliterMoreEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BgyFliterMorePopuwindow extends PopupWindow implements View.OnClickListener{
    private Context context;
    private LayoutInflater layoutInflater;
    private LinearLayout flight_filter_body;
    private NestGridView bgy_my_check_one,bgy_my_check_twe;
    private Button bgy_look_float_room_btn,bgy_book_float_room_btn;
    private  View contentView;
    /**
     * fliterMoreAdapter, list and checkFliterMoreEntity drive the rent-type grid, and the members
     * ending in 1 drive the room grid.
     */
    private BgyFliterMoreAdapter fliterMoreAdapter,fliterMoreAdapter1;
    private List<BgyFliterMoreEntity> list,list1;
    private  BgyFliterMoreEntity checkFliterMoreEntity,checkFliterMoreEntity1;
    private OnCheckFliterMoreListener listener;
    public void setListener(OnCheckFliterMoreListener listener){
        this.listener = listener;
    }
    /**
     * initView must run before initListener, because the listeners attach to the views and
     * adapters that initView creates.
     */
    public BgyFliterMorePopuwindow(Context context){
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        initView();
        initListener();
    }
    public void initView(){
        contentView = layoutInflater.inflate(R.layout.bgy_fliter_more_popuwindow,null);
        flight_filter_body = (LinearLayout)contentView. findViewById(R.id.flight_filter_body);
        bgy_my_check_one = (NestGridView)contentView.findViewById(R.id.bgy_my_check_one);
        bgy_my_check_twe = (NestGridView)contentView.findViewById(R.id.bgy_my_check_twe);
        bgy_look_float_room_btn = (Button)contentView.findViewById(R.id.bgy_look_float_room_btn);
        bgy_book_float_room_btn = (Button)contentView.findViewById(R.id.bgy_book_float_room_btn);
        fliterMoreAdapter = new BgyFliterMoreAdapter(context);
        fliterMoreAdapter1 = new BgyFliterMoreAdapter(context);
        bgy_my_check_one.setAdapter(fliterMoreAdapter);
        bgy_my_check_twe.setAdapter(fliterMoreAdapter1);
        // The lists are built here, but the grids receive them only when setData runs, so both
        // grids show no options until then.
        createDefaultData();
        createDefaultData1();
        setContentView(contentView);
    }
    public void  initListener(){
        bgy_look_float_room_btn.setOnClickListener(this);
        bgy_book_float_room_btn.setOnClickListener(this);
        bgy_my_check_one.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (fliterMoreAdapter!=null){
                    // A second tap on the same option toggles it off while it stays the recorded
                    // choice, and putMoreFliter then skips it. Example: after tapping 整租 and then
                    // 合租, the choice is 合租 with isCheck true, and the redraw clears 整租's flag.
                    checkFliterMoreEntity = fliterMoreAdapter.getItem(i);
                    fliterMoreAdapter.getItem(i).isCheck = !fliterMoreAdapter.getItem(i).isCheck;
                    setData();
                }
            }
        });
        bgy_my_check_twe.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (fliterMoreAdapter1!=null){
                    checkFliterMoreEntity1 = fliterMoreAdapter1.getItem(i);
                    fliterMoreAdapter1.getItem(i).isCheck = !fliterMoreAdapter1.getItem(i).isCheck;
                    setData();
                }
            }
        });
    }

    public void setData(){
        fliterMoreAdapter.setData(list,checkFliterMoreEntity);
        fliterMoreAdapter1.setData(list1,checkFliterMoreEntity1);
    }

    /**
     * Unchecks the recorded choices but keeps them recorded, so the listener may later receive
     * them with isCheck false.
     */
    private void clearCheckList(){
        if (checkFliterMoreEntity!=null&&checkFliterMoreEntity.isCheck){
            checkFliterMoreEntity.isCheck = false;
        }
        if (checkFliterMoreEntity1!=null&&checkFliterMoreEntity1.isCheck){
            checkFliterMoreEntity1.isCheck = false;
        }
    }

    private void createDefaultData() {
        list = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            BgyFliterMoreEntity entity = new BgyFliterMoreEntity();
            if (i == 0){
                entity.moreStr = "整租";
            }else if(i == 1){
                entity.moreStr = "合租";
            }
            // count holds i+1, giving 整租 1 and 合租 2, which putMoreFliter sends as rentType.
            entity.count = i+1;
            list.add(entity);
        }
    }

    private void createDefaultData1() {
        list1 = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            BgyFliterMoreEntity entity = new BgyFliterMoreEntity();
            if (i == 0){
                entity.moreStr = "一室";
            }else if(i == 1){
                entity.moreStr = "二室";
            }else if (i == 2){
                entity.moreStr = "三室";
            }else if (i == 3){
                entity.moreStr = "四室以上";
            }
            // count holds i+1, giving 一室 1 through 四室以上 4, which putMoreFliter sends as bedRoom.
            entity.count = i+1;
            list1.add(entity);
        }
    }

    /**
     * 显示弹窗
     * @param v
     */
    public void show(View v) {
        // Set on every show so the window fills its parent, after which the panel body plays the
        // drop-down animation.
        setWindowLayoutMode(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.scale_in_up_to_down);
        flight_filter_body.clearAnimation();
        flight_filter_body.startAnimation(animation);
        setBackgroundDrawable(null);
        int[] location = new int[2];
        // location[1] is the anchor's top in its window. On the newer path the window's y is that
        // top plus the anchor's measured height plus 3dp. Example: top 200 px and height 120 px at
        // density 3 (3dp = 9 px) give y 329.
        v.getLocationInWindow(location);
        if (Build.VERSION.SDK_INT >= 24) {//Android 7.0 及以上使用showAtLocation
            showAtLocation(v, Gravity.NO_GRAVITY, 0, location[1] + v.getMeasuredHeight() + Utils.dpToPx(context.getResources(), 3));
        } else {
            showAsDropDown(v);
        }
    }
    //关闭弹窗
    public void closePopupWinodw() {
        // dismiss waits for the closing animation to end, so the window keeps showing for the
        // animation's length. A call while it is hidden does nothing.
        if(BgyFliterMorePopuwindow.this!=null && BgyFliterMorePopuwindow.this.isShowing()){
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.scale_out_down_to_up);
            flight_filter_body.clearAnimation();
            flight_filter_body.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    dismiss();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        // The clear button only resets and redraws. It neither notifies the listener nor closes
        // the panel.
        if(view.getId() == R.id.bgy_look_float_room_btn){
            clearCheckList();
            setData();
        }else if (view.getId() == R.id.bgy_book_float_room_btn){
            // Without a listener, the confirm button neither reports the choices nor closes the
            // panel.
            if (listener!=null){
                listener.onCheckFliterMore(checkFliterMoreEntity,checkFliterMoreEntity1);
                closePopupWinodw();
            }
        }
    }

    /**
     * Puts the checked options into a list request: rentType 1 整租 or 2 合租, bedRoom 1 to 4 (4 is
     * four rooms or more).
     */
    public static void putMoreFliter(JSONObject jsonObject, BgyFliterMoreEntity rentType, BgyFliterMoreEntity bedRoom) throws JSONException {
        // A null or unchecked option adds no key, so the request carries no filter for that
        // option.
        if (rentType != null && rentType.isCheck) {
            jsonObject.put("rentType", rentType.count);
        }
        if (bedRoom != null && bedRoom.isCheck) {
            jsonObject.put("bedRoom", bedRoom.count);
        }
    }

    /**
     * Receives the rent-type choice and then the room choice. Either one may be null if its grid
     * was never tapped, or unchecked if it was toggled off or cleared.
     */
    public interface OnCheckFliterMoreListener{
        void onCheckFliterMore(BgyFliterMoreEntity checkFliterMoreEntity,BgyFliterMoreEntity checkFliterMoreEntity1);
    }
}
