/*
 * Shows a bottom popup with a non-looping wheel picker over a list of strings. On confirm, it
 * posts the chosen string on the default EventBus as an event whose class and field depend on the
 * type constant. The constructor stores the list and type, inflates the content, wires the picker
 * and buttons in handleLogic, then builds and shows the dimmed window at the bottom of the parent.
 * The picker's select callback keeps the current text in chooseRoom, which onClick reads. Cancel
 * dismisses without posting anything.
 */
package com.melranex.bgy_floats.bgy_float_view;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melranex.R;
import com.melranex.bgy_comm.TextUtil;
import com.melranex.bgy_comm.bgy_comm_view.CustomPopWindow;
import com.melranex.bgy_datecheck.DatePickerView;
import com.melranex.bgy_floats.entity.ChooseRoomData;
import com.melranex.bgy_floats.entity.eventbusData.CheckDateEntity;
import com.melranex.bgy_floats.entity.eventbusData.RepairData;
import com.melranex.bgy_my.entity.SexnameInfo;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChooseRoomPopView implements View.OnClickListener {
    private Context context;
    private List<String>list;
    /**
     * Holds one of the constants below and selects which event onClick posts. A value outside them
     * posts nothing.
     */
    private int type;
    public static  final int ROOMTYPE=0;//房型
    public static  final int ROOM=1;//房间
    public static  final int SEX=2; //性别
    public static  final int PLACE=3;//预约位置
    public static  final int MAINTYPE=4;//维修预约房屋/公共
    public static  final int CHECKDATE=5;//checkin checkout 日期
    private TextView tv_title;
    /**
     * Written only by the picker's select callback in handleLogic, and read when the select button
     * is tapped.
     */
    private String chooseRoom;
    DatePickerView pickerView;
    /**
     * Confirming without a selection falls back to entry 0, or to null for an empty list. The
     * popup is built inside the constructor, so setTitleName and setSelect only work after
     * construction.
     */
    public ChooseRoomPopView(Context context, View parentView,List<String>list,int type) {
        this.context=context;
        this.list=list;
        this.type=type;
        showPopBottom(parentView);
    }
    /**
     * Held so that both buttons can dismiss the window created in showPopBottom.
     */
    CustomPopWindow mCustomPopWindow;
    private void showPopBottom(View parentView) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_look_chooseroom,
                null);
     // Wiring runs before the window is built, so the buttons and picker are ready when it
     // appears. It also assigns tv_title and pickerView, which the public setters use.
     handleLogic(contentView);
        mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(context)
                .setView(contentView)
                .enableBackgroundDark(true)
                .size(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT) //设置
                // PopupWindow
                // 显示大小
                .setBgDarkAlpha(0.5f) // 控制亮度
                .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        Log.e("TAG", "onDismiss");
                    }
                })
                .create()
                .showAtLocation(parentView, Gravity.BOTTOM, 0,0);
    }

    private void handleLogic(View contentView) {
        pickerView = (DatePickerView) contentView.findViewById(R.id.lookroom_pickerview);
        TextView tv_cancle = (TextView) contentView.findViewById(R.id.tv_cancle);
        TextView tv_select = (TextView) contentView.findViewById(R.id.tv_select);
        tv_title = (TextView) contentView.findViewById(R.id.tv_title);
        tv_cancle.setOnClickListener(this);
        tv_select.setOnClickListener(this);
        pickerView.setIsLoop(false);
        pickerView.setData(list);
        // Starts on the first entry, matching the fallback used on confirm.
        pickerView.setSelected(0);
        pickerView.setOnSelectListener(new DatePickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                chooseRoom=text;
            }
        });
    }
    public void setTitleName(String title){
        tv_title.setText(title);
    }
    public void setSelect(int i){
        pickerView.setSelected(i);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_cancle:
                mCustomPopWindow.dissmiss();
                break;
            case R.id.tv_select:
                if (TextUtil.isEmpty(chooseRoom) && !list.isEmpty()){
                    chooseRoom=list.get(0);
                }
                // ROOMTYPE and ROOM both post ChooseRoomData but fill different fields, so
                // subscribers tell them apart by which field is set.
                if (type==ROOMTYPE){
                    ChooseRoomData data=new ChooseRoomData();
                    data.setRoomTypeName(chooseRoom);
                    EventBus.getDefault().post(data);
                }else  if (type==CHECKDATE) {
                    CheckDateEntity entity=new CheckDateEntity();
                    entity.setValue(chooseRoom);
                    EventBus.getDefault().post(entity);
                }else if (type==ROOM){
                    ChooseRoomData data=new ChooseRoomData();
                    data.setRoomName(chooseRoom);
                    EventBus.getDefault().post(data);

                }else if (type==SEX){
                    SexnameInfo sexnameInfo=new SexnameInfo();
                    sexnameInfo.setSex(chooseRoom);
                    EventBus.getDefault().post(sexnameInfo);
                }else if (type==PLACE){
                    // PLACE posts RepairData with 1 and MAINTYPE with 0, so a single RepairData
                    // subscriber can tell location from maintenance type by that number.
                    EventBus.getDefault().post(new RepairData(chooseRoom,1));
                }else if (type==MAINTYPE){
                    EventBus.getDefault().post(new RepairData(chooseRoom,0));
                }

                // Dismissal follows posting for every type, including values that matched no
                // branch.
                mCustomPopWindow.dissmiss();
                break;
        }
    }
}
