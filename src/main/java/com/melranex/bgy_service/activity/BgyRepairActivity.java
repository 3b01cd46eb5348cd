/*
 * Screen for booking a repair (serviceType 1) or cleaning (serviceType 2) against one of the
 * user's reservations. onCreate reads the reservation list from the intent, asks the server for
 * the product types of that service type, and then binds the views and default values. The type
 * list arrives in onSearchServiceProductTypes, which fills repairList and preselects its first
 * item. onEvent handles RepairData events (type 0 for a product name, 1 for an address), matching
 * the two pickers opened by selectHeadSource. Submitting validates the phone and posts a JSON
 * order. On success it opens BgyRepairSuccessActivity and finishes. bgyServiceEntity,
 * checkServiceType and lookDateStr hold the current choices that the submit step reads.
 */
package com.melranex.bgy_service.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melranex.R;
import com.melranex.bgy_comm.AbstractBaseActivity;
import com.melranex.bgy_comm.ToastUtil;
import com.melranex.bgy_comm.Utils;
import com.melranex.bgy_comm.bgy_comm_view.ActionBar;
import com.melranex.bgy_comm.bgy_date.SelectDateFragment;
import com.melranex.bgy_datecheck.CustomDatePicker;
import com.melranex.bgy_floats.bgy_float_view.ChooseRoomPopView;
import com.melranex.bgy_floats.entity.PaymentTypeEntity;
import com.melranex.bgy_floats.entity.eventbusData.RepairData;
import com.melranex.bgy_service.entity.BgyServiceDevices;
import com.melranex.bgy_service.entity.BgyServiceDevicesResponse;
import com.melranex.bgy_service.entity.BgyServiceEntity;
import com.melranex.bgy_service.entity.BgyServiceEntityResponse;
import com.melranex.bgy_service.presenter.BgyAddServicePresenter;
import com.melranex.bgy_service.presenter.BgySearchServiceProductTypesPresenter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class BgyRepairActivity extends AbstractBaseActivity implements View.OnClickListener, BgyAddServicePresenter.OnCreateServiceListener, BgySearchServiceProductTypesPresenter.OnSearchServiceProductTypesListener {

    private View parent;
    private TextView repair_position_tv, repair_type_tv, repair_time_tv;//地点，类型，时间
    private EditText repair_phone_tv, repair_information_tv;
    private Button bgy_repair_submit_btn;
    private LinearLayout repair_type_ll, repair_time_ll, bgy_check_lease_ll;
    private ActionBar actionBar;
    private TextView title_one, title_twe, title_three;

    private CustomDatePicker customDatePicker;
    /**
     * Index in repairList of the chosen product type, given to the type picker as its
     * preselection; onEvent updates it when a name matches.
     */
    private int checkMothPosition;

    /**
     * Chosen product type; null until the type list arrives, and while null addService omits
     * bizType, bizProductName and productId.
     */
    private PaymentTypeEntity checkServiceType;

    private BgySearchServiceProductTypesPresenter bgySearchServiceProductTypesPresenter;

    /**
     * Product types from the server, appended by createRepairList; the picker shows them in this
     * order.
     */
    private List<PaymentTypeEntity> repairList = new ArrayList<PaymentTypeEntity>();



    private BgyAddServicePresenter bgyAddServicePresenter;
    /**
     * Booking time text shown in repair_time_tv and sent as bookingTime; lookDate is kept
     * separately as a Date.
     */
    private String lookDateStr;
    private Date lookDate;

    private BgyServiceEntityResponse bgyServiceEntityResponse;
    /**
     * One entry per reservation holding only its address, in the same order as reservations, so
     * index i in here is reservation i.
     */
    private List<PaymentTypeEntity> resList = new ArrayList<>();
    /**
     * Index of the chosen reservation; starting at 0 makes the first reservation the default.
     */
    private int checkResService = 0;
    private BgyServiceEntity bgyServiceEntity;
    /**
     * 1 for repair, 2 for cleaning, defaulting to 1 when the extra is missing; it picks the titles
     * and toast text and is sent as bizType in the product search.
     */
    private int serviceType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bgy_repair_activity);
        // Registered before anything else so RepairData events reach onEvent; onDestroy undoes
        // this.
        EventBus.getDefault().register(this);
        // Must run before initPresenter, because getServiceType reads serviceType for its request,
        // and before setData, which reads bgyServiceEntity.
        getIntentData();
        initPresenter();
        initView();
        initListener();
        setData();
    }

    private void initView() {
        parent = findViewById(R.id.parent);
        repair_position_tv = (TextView) findViewById(R.id.repair_position_tv);
        repair_type_tv = (TextView) findViewById(R.id.repair_type_tv);
        repair_time_tv = (TextView) findViewById(R.id.repair_time_tv);

        repair_phone_tv = (EditText) findViewById(R.id.repair_phone_tv);
        repair_information_tv = (EditText) findViewById(R.id.repair_information_tv);

        bgy_repair_submit_btn = (Button) findViewById(R.id.bgy_repair_submit_btn);

        repair_type_ll = (LinearLayout) findViewById(R.id.repair_type_ll);
        repair_time_ll = (LinearLayout) findViewById(R.id.repair_time_ll);


        actionBar = (ActionBar) findViewById(R.id.actionBar);

        title_one = (TextView) findViewById(R.id.title_one);
        title_twe = (TextView) findViewById(R.id.title_twe);
        title_three = (TextView) findViewById(R.id.title_three);

        bgy_check_lease_ll = (LinearLayout) findViewById(R.id.bgy_check_lease_ll);
    }


    private void getIntentData() {
        Intent intent = getIntent();
        bgyServiceEntityResponse = (BgyServiceEntityResponse) intent.getSerializableExtra("bgyServiceEntityResponse");
        serviceType = intent.getIntExtra("serviceType", 1);
        // Only with at least one reservation: preselect the one at checkResService (0) and build
        // the address list from all of them.
        if (bgyServiceEntityResponse != null && bgyServiceEntityResponse.reservations != null && bgyServiceEntityResponse.reservations.size() > 0) {
            bgyServiceEntity = bgyServiceEntityResponse.reservations.get(checkResService);
            getResService();

        }
        // Falls back to an empty entity so setData and addService can call its getters when no
        // reservation was passed.
        if (bgyServiceEntity == null) {
            bgyServiceEntity = new BgyServiceEntity();
        }
    }

    private void initListener() {
        bgy_repair_submit_btn.setOnClickListener(this);
        repair_type_ll.setOnClickListener(this);
        repair_time_ll.setOnClickListener(this);

        bgy_check_lease_ll.setOnClickListener(this);
    }

    private void setData() {
        Calendar calendar = Calendar.getInstance();
        // Default booking time is the next hour at minute zero: at 14:37 the hour becomes 15 and
        // the minute 0, giving 15:00; seconds and milliseconds are kept from now.
        calendar.add(Calendar.HOUR, 1);
        calendar.set(Calendar.MINUTE, 0);
        lookDate = calendar.getTime();
        lookDateStr = Utils.sdf4.format(lookDate);


        repair_position_tv.setText(bgyServiceEntity.getHotelAddress());

        setDateTime();
        repair_phone_tv.setText(bgyServiceEntity.getBookerPhone());

        // Any other serviceType keeps the titles from the layout.
        if (serviceType == 1) {
            actionBar.setTitle("报修服务");
            title_one.setText("报修地点");
            title_twe.setText("报修类型");
            title_three.setText("报修时间");

        } else if (serviceType == 2) {
            actionBar.setTitle("保洁服务");
            title_one.setText("保洁地点");
            title_twe.setText("保洁类型");
            title_three.setText("保洁时间");
        }
    }


    /**
     * Shows lookDateStr; only lookDate is defaulted to the current time when null, and the text is
     * not rebuilt from it.
     */
    private void setDateTime() {
        if (lookDate == null) {
            Calendar now = Calendar.getInstance();
            lookDate = now.getTime();
        }
        repair_time_tv.setText(lookDateStr);
    }

    private void initPresenter() {
        bgyAddServicePresenter = new BgyAddServicePresenter(this, dialog, this);

        bgySearchServiceProductTypesPresenter = new BgySearchServiceProductTypesPresenter(this, dialog, this);
        getServiceType();
    }

    /**
     * 按服务类型查询可选的服务项目
     */
    private void getServiceType() {
        JSONObject jsonObject = new JSONObject();
        try {
            // bizType carries serviceType so the server returns only products for repair or for
            // cleaning.
            jsonObject.put("bizType", serviceType);
            bgySearchServiceProductTypesPresenter.searchServiceProductTypes(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    private void addService() {
        JSONObject jsonObject = new JSONObject();
        try {
            //验证手机
            if (!Utils.checkInputPhone(this, repair_phone_tv.getText().toString())) {
                return;
            }


            //酒店id
            jsonObject.put("hotelId", bgyServiceEntity.getHotelId());
            //酒店名
            jsonObject.put("hotelName", bgyServiceEntity.getHotelName());
            //房间号
            jsonObject.put("roomNo", bgyServiceEntity.getRoomNo());
            //预约订单id
            jsonObject.put("reservationId", bgyServiceEntity.getReservationId());
            //地址
            jsonObject.put("hotelAddress", bgyServiceEntity.getHotelAddress());
            // bizType here is the chosen product's own type (deviceType), not serviceType, and it
            // is sent only once a product is chosen.
            if (checkServiceType != null) {
                jsonObject.put("bizType", checkServiceType.deviceType);
                //产品名称
                jsonObject.put("bizProductName", checkServiceType.paymentTypeName);
                //产品id
                jsonObject.put("productId", checkServiceType.paymentTypeId);
            }
            //详细信息
            jsonObject.put("dealRemark", repair_information_tv.getText().toString());
            //预约时间
            jsonObject.put("bookingTime", lookDateStr);
            //联系电话
            jsonObject.put("guestTelNo", repair_phone_tv.getText().toString());
            //roomId
            jsonObject.put("roomId", bgyServiceEntity.getRoomId());
            // The presenter reports back through onCreateServiceSuccess.
            bgyAddServicePresenter.addService(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bgy_repair_submit_btn) {
             addService();
        } else if (v.getId() == R.id.repair_time_ll) {//时间点击

            // The picker is rebuilt on each tap so its earliest time is the current minute, then
            // opened at the current lookDateStr.
            customDatePickerSet();
            customDatePicker.show(lookDateStr);
        } else if (v.getId() == R.id.repair_type_ll) {
            // Flags 0 and 1 match the RepairData types that onEvent handles.
            selectHeadSource(0);
        } else if (v.getId() == R.id.bgy_check_lease_ll) {
            selectHeadSource(1);
        }

    }

    @Override
    public void onCreateServiceSuccess(boolean flag) {
        // A false flag leaves the user on the form; on success any serviceType other than 1 gets
        // the cleaning message, then the success screen opens and this one finishes.
        if (flag) {
            if (serviceType == 1) {
                ToastUtil.show(context, "创建报修单成功!");
            } else {
                ToastUtil.show(context, "创建保洁单成功!");
            }
            gotoBgyRepairSuccessActivity();
            finish();
        }
    }

    /**
     * 由订单生成可选的维修地址
     */
    private void getResService() {
        // Called once from getIntentData; the entries are appended, and their order must match
        // reservations because onEvent maps an index back into that list.
        if (bgyServiceEntityResponse != null && bgyServiceEntityResponse.reservations != null) {
            List<BgyServiceEntity> reservations = bgyServiceEntityResponse.reservations;
            for (int i = 0; i < reservations.size(); i++) {
                BgyServiceEntity bgyServiceEntity = reservations.get(i);
                PaymentTypeEntity paymentTypeEntity = new PaymentTypeEntity();
                paymentTypeEntity.paymentTypeName = bgyServiceEntity.getHotelAddress();
                resList.add(paymentTypeEntity);
            }
        }
    }

    private void gotoCheckDataFragment() {
        // 屏蔽多次点击
        if (Utils.isFastDoubleClick()) {
            return;
        } else {
            SelectDateFragment.newInstance(new SelectDateFragment.SelectDateMoreLisener() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onSelected(Date startDate, Date endDate) {
                }

                @Override
                public void onSelectedStart(Date startDate) {
                    lookDate = startDate;
                    setDateTime();
                }
            }, lookDate, lookDate, true, false, true).show(fm, null);
        }
    }

    /**
     * @param flag 0:选择维修项目 1:选择维修地址
     */
    private void selectHeadSource(int flag) {
        // With no product types loaded yet the picker opens with an empty list; checkMothPosition
        // preselects the current type.
        if (flag == 0) {// 选择维修项目
            ArrayList<String> mHeadList = new ArrayList<>();
            mHeadList.clear();
            if (repairList != null && repairList.size() > 0) {
                for (int i = 0; i < repairList.size(); i++) {
                    mHeadList.add(repairList.get(i).paymentTypeName);
                }
            }
            ChooseRoomPopView chooseRoomPopView = new ChooseRoomPopView(this, parent, mHeadList, 4);
            chooseRoomPopView.setTitleName("选择报修类型");
            chooseRoomPopView.setSelect(checkMothPosition);
            return;
        } else if (flag == 1) {//选择维修地址
            ArrayList<String> mHeadList = new ArrayList<>();
            mHeadList.clear();
            // Address names come from resList, and checkResService marks the reservation now in
            // use.
            if (resList != null && resList.size() > 0) {
                for (int i = 0; i < resList.size(); i++) {
                    mHeadList.add(resList.get(i).paymentTypeName);
                }
            }
            ChooseRoomPopView chooseRoomPopView = new ChooseRoomPopView(this, parent, mHeadList, 3);
            chooseRoomPopView.setTitleName("选择报修地点");
            chooseRoomPopView.setSelect(checkResService);
        }


    }

    /**
     * Maps each device to a PaymentTypeEntity, with bizProductName as the name, bizType as
     * deviceType and productId as paymentTypeId; entries are appended without clearing, so they
     * add up across calls.
     */
    private void createRepairList(List<BgyServiceDevices> devices) {
        if (devices != null) {
            for (int i = 0; i < devices.size(); i++) {
                BgyServiceDevices bgyServiceDevices = devices.get(i);
                PaymentTypeEntity paymentTypeEntity = new PaymentTypeEntity();
                paymentTypeEntity.paymentTypeName = bgyServiceDevices.bizProductName;

                paymentTypeEntity.deviceType = bgyServiceDevices.bizType;
                paymentTypeEntity.paymentTypeId = bgyServiceDevices.productId;
                repairList.add(paymentTypeEntity);
            }
        }
    }

    /**
     * Copies the form's remark, phone, time and product name into bgyServiceEntity and passes it,
     * with serviceType, to the success screen; it reads checkServiceType.paymentTypeName, so a
     * product must be chosen by then.
     */
    public void gotoBgyRepairSuccessActivity() {
        if (bgyServiceEntity != null) {
            bgyServiceEntity.setRemark(repair_information_tv.getText().toString());
            bgyServiceEntity.setBookerPhone(repair_phone_tv.getText().toString());
            bgyServiceEntity.setTime(lookDateStr);
            bgyServiceEntity.setDeviceName(checkServiceType.paymentTypeName);
        }
        Intent in = new Intent(this, BgyRepairSuccessActivity.class);
        in.putExtra("bgyServiceEntity", bgyServiceEntity);
        in.putExtra("serviceType", serviceType);
        startActivityForResult(in, 0);
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }


    private void customDatePickerSet() {
        // Start and end of the picker's range are both in "yyyy-MM-dd HH:mm": from this minute to
        // the same moment one year later.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        String now = sdf.format(new Date());
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, 1);
        Date date = calendar.getTime();
        customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                // 回调接口，获得选中的时间
                lookDateStr = time;
                repair_time_tv.setText(lookDateStr);
            }
        }, now, sdf.format(date));

        customDatePicker.showSpecificTime(true); // 显示时和分
        customDatePicker.setIsLoop(false); // 不允许循环滚动

        customDatePicker.setTv_title("选择服务时间");
    }

    @Override
    public void onSearchServiceProductTypes(BgyServiceDevicesResponse mBgyServiceDevicesResponse) {
        // A null response changes nothing; otherwise the first product becomes the default, so a
        // submit without opening the picker still sends a product, and an empty list leaves
        // checkServiceType as it was.
        if (mBgyServiceDevicesResponse != null) {
            createRepairList(mBgyServiceDevicesResponse.products);

            if (repairList == null || repairList.size() < 1) {
                return;
            }
            checkServiceType = repairList.get(0);
            repair_type_tv.setText(checkServiceType.paymentTypeName);
        }

    }

    @Subscribe
    public void onEvent(RepairData mRepairData) {
        if (mRepairData != null) {
            // Type 0 looks up the product name in repairList and stops at the first match; with no
            // match the previous choice and index stay.
            if (mRepairData.getType() == 0) {  //选择维修项目
                for (int i = 0; i < repairList.size(); i++) {
                    if (mRepairData.getTypeName().equals(repairList.get(i).paymentTypeName)) {
                        checkMothPosition = i;
                        checkServiceType = repairList.get(i);
                        break;
                    }
                }
                if (checkServiceType != null) {
                    repair_type_tv.setText(checkServiceType.paymentTypeName);
                }
            } else if (mRepairData.getType() == 1) {
                // Type 1 has no break, so when two reservations share an address text the last one
                // wins; the same index selects the reservation whose hotel, room and phone
                // addService will send.
                for (int i = 0; i < resList.size(); i++) {
                    if (mRepairData.getTypeName().equals(resList.get(i).paymentTypeName)) {
                        checkResService = i;
                        bgyServiceEntity = bgyServiceEntityResponse.reservations.get(i);
                    }
                }
                if (checkServiceType != null) {
                    repair_type_tv.setText(checkServiceType.paymentTypeName);
                }

                // The address, time label and phone are refreshed from the newly chosen
                // reservation.
                repair_position_tv.setText(bgyServiceEntity.getHotelAddress());

                setDateTime();
                repair_phone_tv.setText(bgyServiceEntity.getBookerPhone());
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the listener added in onCreate so the bus stops delivering RepairData to a
        // destroyed screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
