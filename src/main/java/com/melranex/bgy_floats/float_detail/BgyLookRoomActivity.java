/*
 * Collects and submits a room-viewing appointment: contact name, phone, appointment time and
 * intended check-in period. The property comes from whichever serializable extras the caller
 * passed. setData shows that property, sets the ids to send, and hides the pickers that the extras
 * already settle. Room-type, room and check-in choices arrive through EventBus subscribers, so the
 * activity registers in onCreate and unregisters in onDestroy. The room choices are resolved to
 * ids using room lists fetched by a second presenter. submitLook validates the form and posts it;
 * on success the activity opens the result screen and finishes.
 */
package com.melranex.bgy_floats.float_detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melranex.R;
import com.melranex.bgy_comm.AbstractBaseActivity;
import com.melranex.bgy_comm.CommonFunction;
import com.melranex.bgy_comm.HZLog;
import com.melranex.bgy_comm.MyPopupWindow;
import com.melranex.bgy_comm.TextUtil;
import com.melranex.bgy_comm.Utils;
import com.melranex.bgy_comm.bgy_date.SelectDateFragment;
import com.melranex.bgy_datecheck.CustomDatePicker;
import com.melranex.bgy_floats.adapter.BgySelectEntityAdapter;
import com.melranex.bgy_floats.bgy_float_view.BgyFloatRoomDetailLLView;
import com.melranex.bgy_floats.bgy_float_view.ChooseRoomPopView;
import com.melranex.bgy_floats.entity.BgyCheckRoomDetail;
import com.melranex.bgy_floats.entity.BgyFloatRoomDetail;
import com.melranex.bgy_floats.entity.BgyFloatRoomTypeDetail;
import com.melranex.bgy_floats.entity.BgyFloatRoomTypeEntity;
import com.melranex.bgy_floats.entity.BgyFloorList;
import com.melranex.bgy_floats.entity.BgyHotelDetailEntity;
import com.melranex.bgy_floats.entity.BgyLookRoomResponse;
import com.melranex.bgy_floats.entity.BgyRoomTypes;
import com.melranex.bgy_floats.entity.BgyRoomTypesResponse;
import com.melranex.bgy_floats.entity.BgySelectEntity;
import com.melranex.bgy_floats.entity.ChooseRoomData;
import com.melranex.bgy_floats.entity.PaymentTypeEntity;
import com.melranex.bgy_floats.entity.eventbusData.CheckDateEntity;
import com.melranex.bgy_floats.presenter.BgyFloatLoadMorePresenter;
import com.melranex.bgy_floats.presenter.BgyFloatLookPresenter;
import com.melranex.bgy_my.entity.GusetInfo;
import com.melranex.bgy_pay.BgyPaySuccessActivity;
import com.melranex.bgy_webview.BgyWebViewActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class BgyLookRoomActivity extends AbstractBaseActivity implements View.OnClickListener,
        BgyFloatLookPresenter.OnLookRoomListener, BgySelectEntityAdapter.OnSelectClickListener, BgyFloatLoadMorePresenter.OnGetFloatListListener {
    /**
     * lookDate is the chosen appointment date. setLookDateStr(null) sets it, and onSelectedStart
     * replaces it.
     */
    private Date lookDate;
    private String lookDateStr;
    //预约日期选择框
    private TextView byg_look_date;
    /**
     * 姓名
     */
    private EditText byg_look_home_name_et;
    // 预约日历按钮
    private LinearLayout bgy_check_date_ll;
    private CustomDatePicker customDatePicker;
    private View bgy_check_indate_ll;
    // 入住时间
    private TextView byg_checkin_date;
    private String checkDateStr;
    private BgyFloatLookPresenter bgyFloatLookPresenter;
    private Button bgy_look_submit;
    // 手机号
    private EditText bgy_moblie_et;

    private MyPopupWindow popupWindowSelectHead;
    /**
     * Time options are first built with the flag set to true; onSelectedStart rebuilds them.
     */
    private List<PaymentTypeEntity> mothedList = BgySelectEntity.createDefaultTime(true);
    private ListView listView;
    private BgySelectEntityAdapter bgySelectEntityAdapter;
    // 当前选中的item
    private int checkMothPosition;
    private View parent;
    private List<String> roomTypeList=new ArrayList<>();
    private List<String> roomList=new ArrayList<>();
    private TextView tv_look_roomtypename;
    private TextView tv_look_roomname;
    private View ll_look_roomtype;
    private View ll_look_room;

    private BgyFloatRoomDetailLLView bgyFloatRoomDetailLLView;
    /**
     * The check-in period options, shown in a picker opened with type 5.
     */
    private List<String> checkInDate=new ArrayList<>();
    /**
     * These ids are sent as "-1" in submitLook unless setData or a picker event replaces them.
     */
    private String roomTypeId="-1";
    private String roomId="-1";
    private String hotelId="-1";
    // 民宿
    private BgyCheckRoomDetail bgyCheckRoomDetail;
    //分散式公寓
    private BgyHotelDetailEntity bgyHotelDetailEntity;

    private BgyFloatRoomDetail bgyFloatRoomDetail;
    private BgyFloatRoomTypeDetail bgyFloatRoomTypeDetail;
    private BgyFloatLoadMorePresenter bgyFloatLoadMorePresenter;
    /**
     * The last fetched room list. onEvent uses it to turn a picked room label back into a room id.
     */
    private List<BgyRoomTypes> rooms;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.bgy_look_room_activity);
        // The check-in labels are added in display order before any picker can be opened.
        checkInDate.add("着急入住");
        checkInDate.add("两周内");
        checkInDate.add("一个月内");
        checkInDate.add("一个月后");
        // Order matters here. initView must come before setLookDateStr and setData, which write to
        // the views. initDialog must come before initPresenter, which takes the dialog.
        // initPresenter must come before setData, which may call getRoomList through
        // bgyFloatLoadMorePresenter.
        initView();
        initDialog();
        getIntentData();
        setLookDateStr(null);
        initListener();
        initPresenter();
        setData();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    /**
     * 初始化view
     */
    private void initView() {
       parent=findViewById(R.id.parent);
       ll_look_room=findViewById(R.id.ll_look_room);
       ll_look_roomtype=findViewById(R.id.ll_look_roomtype);
        bgyFloatRoomDetailLLView= (BgyFloatRoomDetailLLView) findViewById(R.id.bgyFloatRoomDetailLLView);
        byg_look_home_name_et = (EditText) findViewById(R.id.byg_look_home_name_et);
        if (GusetInfo.getInstance() != null&&GusetInfo.getInstance().member!=null&& GusetInfo.getInstance().member.name != null) {
            HZLog.e("tag", "用户信息"+GusetInfo.getInstance().member.name);
            byg_look_home_name_et.setText(GusetInfo.getInstance().member.name);
        }
        bgy_moblie_et = (EditText) findViewById(R.id.bgy_moblie_et);
        // 预约日历按钮
        bgy_check_date_ll = (LinearLayout) findViewById(R.id.bgy_check_date_ll);
        // 入住时间
        byg_checkin_date = (TextView) findViewById(R.id.byg_checkin_date);

        bgy_check_indate_ll = findViewById(R.id.bgy_check_indate_ll);
        //预约日期
        byg_look_date = (TextView) findViewById(R.id.byg_look_date);
        bgy_look_submit = (Button) findViewById(R.id.bgy_look_submit);
        tv_look_roomtypename= (TextView) findViewById(R.id.tv_look_roomtypename);
        tv_look_roomname= (TextView) findViewById(R.id.tv_look_roomname);

    }

    /**
     * With null, it defaults to the next whole hour: for example, 14:37 becomes 15:00. Only this
     * null path assigns lookDate; other callers set lookDate themselves.
     */
    private void setLookDateStr(Date date) {
        if (date == null) {
            Calendar calendar = Calendar.getInstance();
            // Calendar.HOUR adds one hour and rolls over into the next day when needed. Minutes
            // are then zeroed, but seconds are left as they are.
            calendar.add(Calendar.HOUR, 1);
            calendar.set(Calendar.MINUTE, 0);
            date = calendar.getTime();
            lookDate = date;
        }
        lookDateStr = Utils.sdf4.format(date);
        byg_look_date.setText(lookDateStr);
    }

    /**
     * 初始化监听器
     */
    private void initListener() {
        bgy_check_date_ll.setOnClickListener(this);
        bgy_check_indate_ll.setOnClickListener(this);
        bgy_look_submit.setOnClickListener(this);
        tv_look_roomtypename.setOnClickListener(this);
        tv_look_roomname.setOnClickListener(this);
    }

    /**
     * 初始化时间控件
     */
    private void customDatePickerSet() {
        // 通过CustomDatePicker控件设置日期的监听
        // 更改开始时间和结束时间，需要重新new一个CustomDatePicker
        // 设置当前时间
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        String now = sdf.format(new Date());
        // 设置结束时间为明年
        Calendar endC = Calendar.getInstance();
        endC.add(Calendar.YEAR, 1);
        Date date = endC.getTime();
        // A picked time updates only lookDateStr and the label; lookDate is left unchanged.
        customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                lookDateStr = time;
                byg_look_date.setText(lookDateStr);
            }
        }, now, sdf.format(date));
        // 显示时间
        customDatePicker.showSpecificTime(true);
        // 不允许循环滚动
        customDatePicker.setIsLoop(false);
    }

    private void getIntentData() {
        Intent data = getIntent();
        // Any of these extras may be absent and then be null. setData chooses what to show by
        // which ones are non-null.
        bgyCheckRoomDetail = (BgyCheckRoomDetail) data.getSerializableExtra("checkRoomDetail");
        bgyHotelDetailEntity= (BgyHotelDetailEntity) data.getSerializableExtra("bgyHotelDetailEntity");
        bgyFloatRoomDetail= (BgyFloatRoomDetail) data.getSerializableExtra("bgyFloatRoomDetail");
        bgyFloatRoomTypeDetail= (BgyFloatRoomTypeDetail) data.getSerializableExtra("bgyFloatRoomTypeDetail");
    }

    /**
     * 创建dialog
     */
    private void initDialog() {
        if (dialog == null) dialog = CommonFunction.ShowProgressDialog(context);
    }

    /**
     * 设置数据
     */
    private void setData() {
        if (bgyCheckRoomDetail != null) {
            ll_look_roomtype.setVisibility(View.GONE);
            ll_look_room.setVisibility(View.GONE);
            bgyFloatRoomDetailLLView.setData(bgyCheckRoomDetail);
            // A homestay detail fixes the room, so both the room-type and room pickers are hidden.
            roomId=bgyCheckRoomDetail.getRoomId();
        }
        if (bgyHotelDetailEntity != null){
            ll_look_roomtype.setVisibility(View.GONE);
            ll_look_room.setVisibility(View.GONE);
            bgyFloatRoomDetailLLView.setDataDisperse(bgyHotelDetailEntity);
            roomId=bgyHotelDetailEntity.getRoomId();
        }
        if (bgyFloatRoomDetail!=null){
            // A hotel detail sets only hotelId. The room-type and room pickers stay visible so the
            // user chooses both.
            bgyFloatRoomDetailLLView.setHotelData(bgyFloatRoomDetail);
            hotelId=bgyFloatRoomDetail.hotelId;
        }
        if (bgyFloatRoomTypeDetail!=null){
            ll_look_roomtype.setVisibility(View.GONE);
            // roomTypeId must be set before getRoomList, because the request reads it. The room
            // picker stays visible and is filled from the fetched rooms.
            roomTypeId=bgyFloatRoomTypeDetail.roomTypeId;
            getRoomList();
            bgyFloatRoomDetailLLView.setRoomTypeData(bgyFloatRoomTypeDetail);

        }
        if (GusetInfo.getInstance() != null&&GusetInfo.getInstance().member != null) {
            bgy_moblie_et.setText(GusetInfo.getInstance().member.mobile);
        }
    }

    private void gotoCheckDataFragment() {
        // A fast double click is ignored, so two fragments are not opened.
        if (Utils.isFastDoubleClick()) return;
        SelectDateFragment selectFragment = SelectDateFragment.newInstance(new SelectDateFragment.SelectDateMoreLisener() {
                                                                               @Override
                                                                               public void onSelected(Date startDate, Date lastDate) {

                                                                               }

                                                                               @Override
                                                                               public void onSelectedStart(Date lookDate) {
                                                                                   // isToday compares the day of the previously chosen
                                                                                   // lookDate with the newly picked day, using
                                                                                   // Utils.sdf3. The time options are rebuilt from that
                                                                                   // result before the time popup is shown with flag 1.
                                                                                   boolean isToday = Utils.sdf3.format(BgyLookRoomActivity.this.lookDate).equals(Utils.sdf3.format(lookDate));
                                                                                   mothedList = BgySelectEntity.createDefaultTime(isToday);
                                                                                   BgyLookRoomActivity.this.lookDate = lookDate;
                                                                                   setLookDateStr(lookDate);
                                                                                   selectHeadSource(1);
                                                                               }

                                                                               @Override
                                                                               public void onCancel() {

                                                                               }
                                                                           },
                this.lookDate, this.lookDate,
                true, false, true);
        selectFragment.show(fm, null);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bgy_check_date_ll) { // 预约日期选择
            customDatePickerSet();
            // The picker opens at the currently shown appointment time.
            customDatePicker.show(lookDateStr);
        } else if (v.getId() == R.id.bgy_check_indate_ll) {

            HZLog.e("tag","点击了R.id.bgy_check_indate_ll");
            // The fourth argument is 5 for check-in options, 0 for room types and 1 for rooms; the
            // matching choice comes back through an onEvent subscriber.
            ChooseRoomPopView chooseRoomPopView = new ChooseRoomPopView(this,parent,checkInDate,5);
            chooseRoomPopView.setTitleName("入住日");
        } else if (v.getId() == R.id.bgy_look_submit) { //提交预约
            submitLook();
        }
        else if (v.getId() == R.id.tv_look_roomtypename) { //选择房型
            // The room-type picker opens only when the hotel detail has room types. The names are
            // rebuilt on each click, and appending "" turns a null name into the text "null".
            if (bgyFloatRoomDetail!=null&&bgyFloatRoomDetail.roomTypes!=null&&bgyFloatRoomDetail.roomTypes.size()>0){
                roomTypeList.clear();
                for (BgyFloatRoomTypeEntity roomType : bgyFloatRoomDetail.roomTypes) {
                    roomTypeList.add(roomType.getRoomTypeName()+"");
                }
                ChooseRoomPopView chooseRoomPopView = new ChooseRoomPopView(this,parent,roomTypeList,0);
                chooseRoomPopView.setTitleName("选择房型");

            }
        }else if (v.getId() == R.id.tv_look_roomname) { //选择房间
            // roomList is filled by onGetRoomList; while it is empty, tapping does nothing.
            if (roomList.size()>0){
                ChooseRoomPopView chooseRoomPopView = new ChooseRoomPopView(this,parent,roomList,1);
                chooseRoomPopView.setTitleName("选择房间");

            }
        }
    }

    private void initPresenter() {
        bgyFloatLookPresenter = new BgyFloatLookPresenter(this, dialog, this);
        // This presenter only fetches room lists, and it receives null instead of the progress
        // dialog.
        bgyFloatLoadMorePresenter=new BgyFloatLoadMorePresenter(this,null,this);
    }

    private void submitLook() {
        // Checks run in order: a non-blank name, then a check-in choice, then the phone number.
        // The first failure stops the submit.
        if (TextUtil.isEmpty(byg_look_home_name_et.getText().toString().trim())) {
            CommonFunction.ShowDialog(context, "请输入联系人姓名！");
            return;
        }
        // checkDateStr is set only by the CheckDateEntity event, so the check-in picker must have
        // been used.
        if (TextUtil.isEmpty(checkDateStr)) {
            CommonFunction.ShowDialog(context, "请选择入住日！");
            return;
        }
        if (!Utils.checkInputPhone(this, bgy_moblie_et.getText().toString())) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // 手机号
            jsonObject.put("guestTelNo", bgy_moblie_et.getText().toString().trim());

            // 客人名字
            jsonObject.put("guestUsername", byg_look_home_name_et.getText().toString().trim());
            // 预约日期(提交时间)
            jsonObject.put("bookingDateStr", lookDateStr);

            jsonObject.put("hotelId",hotelId);
            jsonObject.put("roomId",roomId);
            jsonObject.put("roomTypeId",roomTypeId);
            // This sends the event's type, not the label shown in byg_checkin_date.
            jsonObject.put("lastCheckInDay",checkDateStr);

            //平台类型
            jsonObject.put("platformType", 2);


            Map<String, String> map = new HashMap<>();
            if (bgyCheckRoomDetail!=null){
                map.put("房间名称", bgyCheckRoomDetail.getRoomTypeName()+"");

            }
            if (bgyHotelDetailEntity!=null){
                map.put("房间名称", bgyHotelDetailEntity.getRoomTypeName()+"");

            }
            if (bgyFloatRoomDetail!=null){
                map.put("房间名称",bgyFloatRoomDetail.hotelName+"");

            }
            if (bgyFloatRoomTypeDetail!=null){
                map.put("房间名称",bgyFloatRoomTypeDetail.roomTypeName+"");

            }
            // The request carries hotelId, roomId and roomTypeId, with "-1" for any id not chosen.
            bgyFloatLookPresenter.lookRoom(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onLookRoom(BgyLookRoomResponse bgyLookRoomResponse) {
        // The result screen is started first, then this form is finished, so Back does not return
        // to a submitted form.
        gotBgyInformationActivity(bgyLookRoomResponse);

        finish();
    }

    private void gotoWebViewActivity(String url) {
        Intent intent = new Intent(this, BgyWebViewActivity.class);
        intent.putExtra(BgyWebViewActivity.BGYURL, url);
        startActivityForResult(intent, 0);
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }

    public void gotBgyInformationActivity(BgyLookRoomResponse bgyLookRoomResponse) {
        Intent intent = new Intent(this, BgyPaySuccessActivity.class);
        intent.putExtra("isPay", 0);
        intent.putExtra("bgyLookRoomResponse",bgyLookRoomResponse);
        startActivityForResult(intent, 0);
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }

    /**
     * 选择时间
     *
     * @param flag
     */
    private void selectHeadSource(int flag) {
        // The popup, list and adapter are created once on first use and reused; only the adapter
        // data is reset on each show.
        if (popupWindowSelectHead == null) {
            popupWindowSelectHead = new MyPopupWindow(this, R.layout.select_head_source);
            listView = (ListView) popupWindowSelectHead.findViewById(R.id.select_list);
            bgySelectEntityAdapter = new BgySelectEntityAdapter(this, this);
            listView.setAdapter(bgySelectEntityAdapter);
        }
        bgySelectEntityAdapter.setData(mothedList, checkMothPosition, flag);
        // The popup is anchored to the submit button and shown at the bottom.
        popupWindowSelectHead.showAtLocation((bgy_look_submit),
                Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onSelectClick(PaymentTypeEntity paymentTypeEntity, int flag, int position) {

        // Only flag 1 records the chosen position and refreshes the list; the popup is dismissed
        // for every flag.
        if (flag == 1 && bgySelectEntityAdapter != null) {
            checkMothPosition = position;
            bgySelectEntityAdapter.setData(mothedList, position, flag);
            Utils.sdf1.format(lookDate);
        }
        popupWindowSelectHead.dismiss();
    }
    @Subscribe
    public void onEvent(ChooseRoomData chooseRoomData){
        // Picking a room type clears the chosen room and resets roomId to "-1", since the old room
        // may not belong to the new type.
        if (!TextUtil.isEmpty(chooseRoomData.getRoomTypeName())){
            tv_look_roomtypename.setText(chooseRoomData.getRoomTypeName());
            tv_look_roomname.setText("");
            roomId="-1";
            if (bgyFloatRoomDetail!=null){

                // The first room type whose name matches supplies roomTypeId. If none matches, the
                // previous roomTypeId stays.
                for (BgyFloatRoomTypeEntity roomType : bgyFloatRoomDetail.roomTypes) {
                    if (chooseRoomData.getRoomTypeName().equals(roomType.getRoomTypeName())){
                        roomTypeId=roomType.getRoomTypeId()+"";
                        break;
                    }
                }
                // The old rooms are dropped before the refetch, so the room picker cannot offer
                // rooms of the previous type while the request is pending.
                roomList.clear();
                rooms=null;
                getRoomList();
            }
        }
        // Worked example: a room with roomNo 1203 is listed as "1203室" by onGetRoomList, so a
        // picked "1203室" matches it and sets roomId to that room's id. With no match, roomId keeps
        // its current value.
        if (!TextUtil.isEmpty(chooseRoomData.getRoomName())){
            tv_look_roomname.setText(chooseRoomData.getRoomName());
            if (rooms!=null&&rooms.size()>0){
                for (BgyRoomTypes room : rooms) {
                    if ((room.roomNo+"室").equals(chooseRoomData.getRoomName())){
                        roomId=room.roomId+"";
                        break;
                    }
                }

            }
        }
        
    }
    @Subscribe
    public void onEvent(CheckDateEntity checkDateEntity){
        // The type is kept for submitLook, while the value is the text shown to the user.
        checkDateStr=checkDateEntity.getType();
        HZLog.e("tag","checkDateStr = "+checkDateStr);
        byg_checkin_date.setText(checkDateEntity.getValue());

    }

    /**
     * Requests up to 1000 rooms of the current type as a single page 1, with floor 0, so the
     * picker gets the whole list in one call.
     */
    private void getRoomList() {
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("roomTypeId",roomTypeId);
            jsonObject.put("floorNo",0);
            jsonObject.put("pageNo",1);
            jsonObject.put("pageSize",1000);
            bgyFloatLoadMorePresenter.getRoomList(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Floor lists are not used on this screen.
     */
    @Override
    public void onGetFloorList(BgyFloorList bgyFloorList) {

    }

    @Override
    public void onGetRoomList(BgyRoomTypesResponse bgyRoomTypesResponse) {
        // Only a non-empty response replaces the data. Otherwise rooms and roomList keep what they
        // held, which may be empty after a room-type change.
        if (bgyRoomTypesResponse!=null&&bgyRoomTypesResponse.rooms!=null&&bgyRoomTypesResponse.rooms.size()!=0){
            if (rooms!=null){
                // The previous list object is cleared before the reference moves to the new
                // response's list.
                rooms.clear();
            }
            rooms=bgyRoomTypesResponse.rooms;
            roomList.clear();
            for (BgyRoomTypes ls : bgyRoomTypesResponse.rooms) {
                roomList.add(ls.roomNo+"室");
            }
        }
    }
}
