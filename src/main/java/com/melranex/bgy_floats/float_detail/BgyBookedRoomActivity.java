/*
 * Drives a room booking form: it shows the room passed in the launching Intent, gathers contact
 * name, phone, ID type and number, arrival date, lease length and pay mode, then submits a
 * booking. Data arrives through presenter callbacks. The lease-month list comes first, and its
 * first entry triggers a pay-mode request whose reply fills the pay-mode list and the price total.
 * The showRes flag switches between paying the current period in full and earnest-deposit mode; it
 * decides which request refreshes pay modes, how totals are shown and which web page opens after
 * booking. One shared popup and adapter serve the lease, pay-mode and ID-type lists, told apart by
 * a type code of 1, 2 or 3.
 */
package com.melranex.bgy_floats.float_detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melranex.R;
import com.melranex.bgy_comm.AbstractBaseActivity;
import com.melranex.bgy_comm.CacheManager;
import com.melranex.bgy_comm.CommonFunction;
import com.melranex.bgy_comm.MyPopupWindow;
import com.melranex.bgy_comm.TextUtil;
import com.melranex.bgy_comm.ToastUtil;
import com.melranex.bgy_comm.Utils;
import com.melranex.bgy_comm.bgy_date.SelectDateFragment;
import com.melranex.bgy_floats.adapter.BgySelectEntityAdapter;
import com.melranex.bgy_floats.bgy_float_view.BgyFloatRoomDetailLLView;
import com.melranex.bgy_floats.entity.BgyBookEntityResponse;
import com.melranex.bgy_floats.entity.BgyCheckRoomDetail;
import com.melranex.bgy_floats.entity.BgyIdTypeEntity;
import com.melranex.bgy_floats.entity.BgyIdTypeResponse;
import com.melranex.bgy_floats.entity.BgyMothedResponse;
import com.melranex.bgy_floats.entity.BgyPaymentListResponse;
import com.melranex.bgy_floats.entity.BgySelectEntity;
import com.melranex.bgy_floats.entity.PaymentTypeEntity;
import com.melranex.bgy_floats.presenter.BgyBookPresenter;
import com.melranex.bgy_floats.presenter.BgyFloatPayParsenter;
import com.melranex.bgy_floats.presenter.BgyGetIdTypePresenter;
import com.melranex.bgy_floats.presenter.BgyGetRoomMonthedPresenter;
import com.melranex.bgy_floats.presenter.BgyRoomEarnetPresenter;
import com.melranex.bgy_my.BgyTigsActivity;
import com.melranex.bgy_my.entity.GusetInfo;
import com.melranex.bgy_pay.BgyPayActivity;
import com.melranex.bgy_webview.BgyWebViewActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements every presenter listener itself, so each presenter built in initPresenter reports
 * back to this activity, and the select adapter routes popup picks to onSelectClick.
 */
public class BgyBookedRoomActivity extends AbstractBaseActivity implements View.OnClickListener, BgyBookPresenter.OnGetBookListener, AdapterView.OnItemClickListener,
        BgyFloatPayParsenter.OnLookRoomListener, BgySelectEntityAdapter.OnSelectClickListener, BgyRoomEarnetPresenter.OnRoomEarnetListener, BgyGetIdTypePresenter.OnGetIdTypeListener, BgyGetRoomMonthedPresenter.OnGetRoomMonthedListener {

    /**
     * Room being booked, read from the "checkRoomDetail" extra; when the extra is absent an empty
     * instance is created so later getRoomId calls have an object to work on.
     */
    private BgyCheckRoomDetail bgyCheckRoomDetail;
    private BgyFloatRoomDetailLLView bgyFloatBookDetailView;
    private ImageView select_img_flag;
    private EditText bgy_check_in_person_et;
    private EditText bgy_person_phone_et;
    private LinearLayout bgy_check_lease_ll;
    private LinearLayout byg_card_type_ll;
    private TextView bgy_check_lease_tv;
    private TextView bgy_type_tv;
    private TextView bgy_check_pay_type_tv;
    private LinearLayout bgy_check_in_date_ll;
    private EditText bgy_card_num_et;
    private LinearLayout bgy_card_num_ll;

    private TextView bgy_check_pay_price_tv;
    private TextView bgy_price_total_tv;
    private TextView bgy_look_register_et;
    private LinearLayout bgy_check_pay_type_ll;
    private LinearLayout bgy_order_type_ll;
    private RelativeLayout bgy_pay_all_ll;
    private ImageView bgy_pay_all_iv;
    private RelativeLayout bgy_pay_orther_ll;
    private ImageView bgy_pay_orther_iv;
    private TextView price_pay_mothed_tv;
    private TextView resive_sign_tv;
    private TextView bgy_dep_et;

    /**
     * Flipped by the select_img_flag icon, whose selected state mirrors it.
     */
    private boolean isAgree;
    /**
     * True in deposit mode (earnest amount only, booking flag 2), false when paying the current
     * period in full (flag 1); read by the lease picker, the price popup, checkPayPrice,
     * subMitBook and onGetBookSuccess.
     */
    private boolean showRes = false;
    private TextView bgy_check_in_date_tv;
    private TextView bgy_look_price;
    private MyPopupWindow pricePopupWindow;
    private Button bgy_submit_pay;
    private BgyRoomEarnetPresenter bgyRoomEarnetPresenter;
    private BgyFloatPayParsenter bgyFloatPayParsenter;
    private BgyBookPresenter bgyBookPresenter;
    /**
     * Expected arrival date; set to now by the first setLookDateStr call in onCreate and replaced
     * by the date picker, so it holds a date before subMitBook formats it.
     */
    private Date lookDate;
    private LinearLayout bgy_check_btn;
    private LinearLayout bgy_res_btn;
    private TextView bgy_check_tv;
    private TextView bgy_res_tv;
    private View bgy_check_v;
    private View bgy_res_v;
    private List<BgySelectEntity> bgySelectEntities;
    private BgySelectEntityAdapter bgySelectEntityAdapter;
    private MyPopupWindow popupWindowSelectHead;
    private ListView listView;
    /**
     * Which list the shared select popup is showing: 1 lease months, 2 pay modes, 3 ID types.
     */
    private int type;

    /**
     * Pay modes, ID types and lease months all reuse PaymentTypeEntity: paymentTypeId holds the
     * type id or, for leases, the month count, and paymentTypeName holds the label shown.
     */
    private List<PaymentTypeEntity> paymentTypeEntities;
    private List<PaymentTypeEntity> idTypeEntities;
    private List<PaymentTypeEntity> mothedList;
    /**
     * Indexes highlighted in the select popup for each list; getPayEntity also rewrites
     * checkPayPosition whenever a fresh pay-mode list arrives.
     */
    private int checkPayPosition;
    private int checkIdTypePosition;
    private int checkMothPosition;
    /**
     * Selected ID type; defaults to the first ID type received, and its paymentTypeId picks the
     * number-format check in subMitBook.
     */
    private PaymentTypeEntity checkTypeEntity;
    private BgyGetRoomMonthedPresenter bgyGetRoomMonthedPresenter;
    private BgyGetIdTypePresenter bgyGetIdTypePresenter;
    /**
     * Selected pay mode, whose price fields feed checkPayPrice and the price popup; subMitBook
     * refuses to book while it is null.
     */
    private PaymentTypeEntity payEntity;
    /**
     * Page content opened by bgy_look_register_et and bgy_dep_et respectively; both pay-mode
     * replies (onGetPayment and the onRoomEarnet callback) replace both.
     */
    private String htmlStr;
    private String depositHtml;
    /**
     * Selected lease; its paymentTypeId is sent as monthCount when fetching pay modes and as
     * rentMonths when booking.
     */
    private PaymentTypeEntity mothEntity;
    private float earnestAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bgy_book_room_activity);
        getIntentData();
        // initView must run before setLookDateStr, which writes into bgy_check_in_date_tv, and
        // initDialog before initPresenter, because every presenter is handed the dialog.
        initView();
        initDialog();
        setLookDateStr(null);
        // Besides creating the presenters, this fires the lease-month and ID-type requests whose
        // callbacks fill the default selections later.
        initPresenter();
        setBgyFloatBookDetail();
        getDetailPersonNum();
        // Starts in full-payment mode, matching the initial false of showRes.
        setPayAllLL();
        initListener();
    }

    /**
     * Shows the current-period label and marks the full-payment icon as chosen; onClick repeats
     * these steps for the full-payment row.
     */
    private void setPayAllLL() {
        price_pay_mothed_tv.setText("本期应付");
        bgy_pay_all_iv.setSelected(true);
        bgy_pay_orther_iv.setSelected(false);
    }

    private void getIntentData() {
        bgyCheckRoomDetail = (BgyCheckRoomDetail) getIntent().getSerializableExtra("checkRoomDetail");
        if (bgyCheckRoomDetail == null) {
            bgyCheckRoomDetail = new BgyCheckRoomDetail();
        }
    }

    /**
     * With null it defaults to the current time and also stores it in lookDate; with a date it
     * only updates the label, so a caller passing a date must set lookDate itself, as the picker
     * callback does.
     */
    private void setLookDateStr(Date date) {
        if (date == null) {
            date = Calendar.getInstance().getTime();
            lookDate = date;
        }
        String dateStr = Utils.sdf1.format(date);
        bgy_check_in_date_tv.setText(dateStr);
    }

    private void initDialog() {
        // Creates the shared progress dialog once; dialog and context are inherited from
        // AbstractBaseActivity.
        if (dialog == null) {
            dialog = CommonFunction.ShowProgressDialog(context);
        }
    }

    private void initPresenter() {
        bgyBookPresenter = new BgyBookPresenter(this, dialog, this);
        bgyFloatPayParsenter = new BgyFloatPayParsenter(this, dialog, this);
        bgyRoomEarnetPresenter = new BgyRoomEarnetPresenter(this, dialog, this);
        bgyGetIdTypePresenter = new BgyGetIdTypePresenter(this, dialog, this);
        bgyGetRoomMonthedPresenter = new BgyGetRoomMonthedPresenter(this,
                dialog, this);
        // Any exception while building this request, such as a room id Integer.valueOf cannot
        // convert, silently skips the lease request, leaving mothEntity null so a booking attempt
        // later asks for a lease.
        try {
            JSONObject object = new JSONObject();
            object.put("roomId",
                    Integer.valueOf(bgyCheckRoomDetail.getRoomId()));
            bgyGetRoomMonthedPresenter.onGetRoomMonthed(object);
        } catch (Exception e) {

        }
        // 获取默认证件类型
        getBgyIdType();
    }

    /**
     * Requests ID types with an empty body; the reply arrives in getIdType.
     */
    public void getBgyIdType() {
        bgyGetIdTypePresenter.getIdType(new JSONObject());
    }

    /**
     * Full-payment pay-mode request; the reply arrives in onGetPayment. monthCount goes out as
     * text, so a 12-month lease is sent as "12".
     */
    private void getPayMothed(int mothedPosition) {
        JSONObject object = new JSONObject();
        try {
            object.put("roomId", bgyCheckRoomDetail.getRoomId());
            object.put("monthCount", mothedPosition + "");
            bgyFloatPayParsenter.payMothed(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Deposit-mode counterpart of getPayMothed: same body through a different presenter, with the
     * reply in the onRoomEarnet callback.
     */
    private void onRoomEarnet(int lastCount) {
        JSONObject object = new JSONObject();
        try {
            object.put("roomId", bgyCheckRoomDetail.getRoomId());
            object.put("monthCount", lastCount + "");
            bgyRoomEarnetPresenter.onRoomEarnet(object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        // Binds every view this activity touches; all methods that read these fields depend on it
        // having run first.
        bgy_submit_pay = (Button) findViewById(R.id.bgy_submit_pay);
        bgy_check_pay_type_ll = (LinearLayout) findViewById(R.id.bgy_check_pay_type_ll);
        byg_card_type_ll = (LinearLayout) findViewById(R.id.byg_card_type_ll);
        bgy_card_num_ll = (LinearLayout) findViewById(R.id.bgy_card_num_ll);
        bgy_res_btn = (LinearLayout) findViewById(R.id.bgy_res_btn);
        bgy_check_btn = (LinearLayout) findViewById(R.id.bgy_check_btn);
        bgy_res_tv = (TextView) findViewById(R.id.bgy_res_tv);
        bgy_check_tv = (TextView) findViewById(R.id.bgy_check_tv);
        bgy_check_v = (View) findViewById(R.id.bgy_check_v);
        bgy_res_v = (View) findViewById(R.id.bgy_res_v);

        bgyFloatBookDetailView = (BgyFloatRoomDetailLLView) findViewById(R.id.bgyFloatBookDetailView);

        bgy_check_in_date_ll = (LinearLayout) findViewById(R.id.bgy_check_in_date_ll);
        bgy_check_in_date_tv = (TextView) findViewById(R.id.bgy_check_in_date_tv);
        bgy_check_lease_tv = (TextView) findViewById(R.id.bgy_check_lease_tv);
        bgy_check_pay_type_tv = (TextView) findViewById(R.id.bgy_check_pay_type_tv);
        bgy_check_in_date_ll = (LinearLayout) findViewById(R.id.bgy_check_in_date_ll);
        bgy_check_in_person_et = (EditText) findViewById(R.id.bgy_check_in_person_et);
        bgy_person_phone_et = (EditText) findViewById(R.id.bgy_person_phone_et);
        bgy_card_num_et = (EditText) findViewById(R.id.bgy_card_num_et);
        bgy_check_lease_ll = (LinearLayout) findViewById(R.id.bgy_check_lease_ll);

        bgy_check_pay_price_tv = (TextView) findViewById(R.id.bgy_check_pay_price_tv);
        bgy_price_total_tv = (TextView) findViewById(R.id.bgy_price_total_tv);
        price_pay_mothed_tv = (TextView) findViewById(R.id.price_pay_mothed_tv);
        select_img_flag = (ImageView) findViewById(R.id.select_img_flag);
        bgy_look_register_et = (TextView) findViewById(R.id.bgy_look_register_et);
        bgy_look_price = (TextView) findViewById(R.id.bgy_look_price);
        bgy_order_type_ll = (LinearLayout) findViewById(R.id.bgy_order_type_ll);
        bgy_pay_all_ll = (RelativeLayout) findViewById(R.id.bgy_pay_all_ll);
        bgy_pay_all_iv = (ImageView) findViewById(R.id.bgy_pay_all_iv);
        bgy_pay_orther_ll = (RelativeLayout) findViewById(R.id.bgy_pay_orther_ll);
        bgy_pay_orther_iv = (ImageView) findViewById(R.id.bgy_pay_orther_iv);
        bgy_type_tv = (TextView) findViewById(R.id.bgy_type_tv);
        resive_sign_tv = (TextView) findViewById(R.id.resive_sign_tv);
        bgy_dep_et = (TextView) findViewById(R.id.bgy_dep_et);

    }

    private void setBgyFloatBookDetail() {
        bgyFloatBookDetailView.setData(bgyCheckRoomDetail);
    }

    /**
     * Every clickable view routes to onClick, which tells them apart by id.
     */
    private void initListener() {
        bgy_submit_pay.setOnClickListener(this);
        bgy_check_pay_type_ll.setOnClickListener(this);
        bgy_res_btn.setOnClickListener(this);
        bgy_check_btn.setOnClickListener(this);
        bgy_check_in_date_ll.setOnClickListener(this);
        bgy_check_lease_ll.setOnClickListener(this);
        select_img_flag.setOnClickListener(this);
        bgy_look_register_et.setOnClickListener(this);
        bgy_look_price.setOnClickListener(this);
        bgy_pay_all_ll.setOnClickListener(this);
        bgy_pay_orther_ll.setOnClickListener(this);
        bgy_pay_all_iv.setOnClickListener(this);
        bgy_pay_orther_iv.setOnClickListener(this);
        byg_card_type_ll.setOnClickListener(this);
        bgy_dep_et.setOnClickListener(this);
    }

    /**
     * Prefills only the phone field from the logged-in member, when GusetInfo holds one.
     */
    private void getDetailPersonNum() {
        GusetInfo bgyGuestInfo = GusetInfo.getInstance();
        if (bgyGuestInfo != null && bgyGuestInfo.member != null) {
            bgy_person_phone_et.setText(bgyGuestInfo.member.mobile);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bgy_submit_pay) {
            subMitBook();
        } else if (v.getId() == R.id.bgy_check_pay_type_ll) {// 选中支付类型
            selectHeadSource(2);
        } else if (v.getId() == R.id.bgy_res_btn) {
            // Enters deposit mode and clears the agreement icon, then reloads pay modes with
            // getPayMothed when a lease is chosen.
            showRes = true;
            price_pay_mothed_tv.setText("定金");
            select_img_flag.setSelected(false);
            if (mothEntity != null) {
                getPayMothed(mothEntity.paymentTypeId);
            }
        } else if (v.getId() == R.id.bgy_check_btn) {
            // 不做处理
        } else if (v.getId() == R.id.bgy_check_in_date_ll) {// 选中时间
            gotoCheckDataFragment();
        } else if (v.getId() == R.id.bgy_check_lease_ll) {// 租约时间
            selectHeadSource(1);
        } else if (v.getId() == R.id.select_img_flag) {// 同意预定响应
            isAgree = !isAgree;
            select_img_flag.setSelected(isAgree);
        } else if (v.getId() == R.id.bgy_look_register_et) {
            // Opens the booking rules page only once a pay-mode reply has supplied htmlStr.
            if (!TextUtils.isEmpty(htmlStr)) {
                gotoWebViewActivityWithHtml(htmlStr);
            }
        } else if (v.getId() == R.id.bgy_look_price) {// 查看房费
            showPricePopupWindow();
        } else if (v.getId() == R.id.bgy_pay_all_ll) {// 支付本期应付响应
            // The full-payment row and its icon run identical code: leave deposit mode, mark the
            // full-payment icon and reload pay modes through getPayMothed.
            showRes = false;
            price_pay_mothed_tv.setText("本期应付");
            bgy_pay_all_iv.setSelected(true);
            bgy_pay_orther_iv.setSelected(false);
            if (mothEntity != null) {
                getPayMothed(mothEntity.paymentTypeId);
            }
        } else if (v.getId() == R.id.bgy_pay_orther_ll) {// 支付其他响应
            // The deposit row and its icon enter deposit mode and reload through onRoomEarnet,
            // whose reply replaces the pay-mode list and both pages.
            showRes = true;
            price_pay_mothed_tv.setText("定金");
            bgy_pay_all_iv.setSelected(false);
            bgy_pay_orther_iv.setSelected(true);
            if (mothEntity != null) {
                onRoomEarnet(mothEntity.paymentTypeId);
            }
        } else if (v.getId() == R.id.bgy_pay_all_iv) {// 支付本期应付响应
            showRes = false;
            price_pay_mothed_tv.setText("本期应付");
            bgy_pay_all_iv.setSelected(true);
            bgy_pay_orther_iv.setSelected(false);
            if (mothEntity != null) {
                getPayMothed(mothEntity.paymentTypeId);
            }
        } else if (v.getId() == R.id.bgy_pay_orther_iv) {// 支付其他响应
            showRes = true;
            price_pay_mothed_tv.setText("定金");
            bgy_pay_all_iv.setSelected(false);
            bgy_pay_orther_iv.setSelected(true);
            if (mothEntity != null) {
                onRoomEarnet(mothEntity.paymentTypeId);
            }
        } else if (v.getId() == R.id.byg_card_type_ll) {
            selectHeadSource(3);
        } else if (v.getId() == R.id.bgy_dep_et) {
            // Deposit terms page, shown only after a reply has set depositHtml.
            if (!TextUtils.isEmpty(depositHtml)) {
                gotoWebViewActivityWithHtml(depositHtml);
            }
        }
    }

    private void gotoTipsActivity(boolean isRes) {
        // Opens BgyTigsActivity, adding the "deposit" type extra only when isRes is true.
        Intent intent = new Intent(this, BgyTigsActivity.class);
        if (isRes) {
            intent.putExtra("type", "deposit");
        }
        startActivity(intent);
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);// 打开activity时的动画
    }

    private void gotoCheckDataFragment() {
        // Ignores rapid repeat taps via Utils.isFastDoubleClick; the picker is seeded with
        // lookDate and the present time, and only onSelectedStart acts, storing the picked date
        // and refreshing the label.
        if (!Utils.isFastDoubleClick()) {
            SelectDateFragment.newInstance(new SelectDateFragment.SelectDateMoreLisener() {
                @Override
                public void onSelectedStart(Date startDate) {
                    lookDate = startDate;
                    setLookDateStr(startDate);
                }

                @Override
                public void onSelected(Date startDate, Date endDate) {

                }

                @Override
                public void onCancel() {

                }
            }, lookDate, new Date(), true, false).show(fm, null);
        }
    }

    private void gotoBgyBookRoomActivity(BgyBookEntityResponse bgyBookEntityResponse) {
        // Hands the booking response to BgyPayActivity and finishes this form, so back navigation
        // skips it.
        Intent intent = new Intent(this, BgyPayActivity.class);
        intent.putExtra("bgyBookEntityResponse", bgyBookEntityResponse);
        startActivityForResult(intent, 0);
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
        finish();
    }

    private void gotoWebViewActivity(String url) {
        // Opens the given URL and finishes this activity, unlike gotoWebViewActivityWithHtml,
        // which keeps the form open underneath.
        Intent intent = new Intent(this, BgyWebViewActivity.class);
        intent.putExtra(BgyWebViewActivity.BGYURL, url);
        startActivityForResult(intent, 0);
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
        finish();
    }

    private void showPricePopupWindow() {
        // A new popup is built on each tap, so its rows always reflect the current payEntity and
        // showRes.
        pricePopupWindow = new MyPopupWindow(this, R.layout.flight_price_detail_ll);
        TextView tvTitle_one_number = (TextView) pricePopupWindow.findViewById(R.id.tvTitle_one_number);
        TextView tvTitle_one_price = (TextView) pricePopupWindow.findViewById(R.id.tvTitle_one_price);
        TextView tvTitle_twe_number = (TextView) pricePopupWindow.findViewById(R.id.tvTitle_twe_number);
        TextView tvTitle_twe_price = (TextView) pricePopupWindow.findViewById(R.id.tvTitle_twe_price);
        TextView tvTitle_three_number = (TextView) pricePopupWindow.findViewById(R.id.tvTitle_three_number);
        TextView tvTitle_three_price = (TextView) pricePopupWindow.findViewById(R.id.tvTitle_three_price);
        TextView bgy_total_price = (TextView) pricePopupWindow.findViewById(R.id.bgy_total_price);
        TextView tvTitle_twe = (TextView) pricePopupWindow.findViewById(R.id.tvTitle_twe);

        LinearLayout bgy_price_one = (LinearLayout) pricePopupWindow.findViewById(R.id.bgy_price_one);
        LinearLayout bgy_price_twe = (LinearLayout) pricePopupWindow.findViewById(R.id.bgy_price_twe);

        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(dm);
        // Popup height is two fifths of the screen with integer division, e.g. 1920 px gives
        // 1920*2/5 = 768 px.
        int height = dm.heightPixels * 2 / 5;
        pricePopupWindow.setLayoutHeight(height);

        // Deposit mode hides the first two rows and shows the earnest amount as both the line
        // price and the total.
        if (showRes) {
            //显示定金
            tvTitle_twe.setText("定金");
            bgy_price_one.setVisibility(View.GONE);
            bgy_price_twe.setVisibility(View.GONE);
            // With no pay mode received yet, the rows keep whatever text the layout supplies.
            if (payEntity != null) {
                tvTitle_twe_price.setText("¥" + new DecimalFormat("0.00").format(payEntity.roomEarnestAmount));
                bgy_total_price.setText("¥" + new DecimalFormat("0.00").format(payEntity.roomEarnestAmount));
            }
        } else {
            tvTitle_twe.setText("押金");
            bgy_price_one.setVisibility(View.VISIBLE);
            bgy_price_twe.setVisibility(View.VISIBLE);
            if (payEntity != null) {
                // Rows show price*count and its product: rent as roomUnitPrice*payNum, deposit as
                // roomUnitPrice*depositNum, service as roomServicePrice*payNum.
                tvTitle_one_number.setText(String.format("%s*%d", new DecimalFormat("0.00").format(payEntity.roomUnitPrice), payEntity.payNum));
                tvTitle_one_price.setText("¥" + new DecimalFormat("0.00").format(payEntity.payNum * payEntity.roomUnitPrice));
                tvTitle_twe_number.setText(String.format("%s*%d", new DecimalFormat("0.00").format(payEntity.roomUnitPrice), payEntity.depositNum));
                tvTitle_twe_price.setText("¥" + new DecimalFormat("0.00").format(payEntity.roomUnitPrice * payEntity.depositNum));
                tvTitle_three_number.setText(new DecimalFormat("0.00").format(payEntity.roomServicePrice) + "*" + payEntity.payNum);
                tvTitle_three_price.setText("¥" + new DecimalFormat("0.00").format(payEntity.roomServicePrice * payEntity.payNum));
                // Same formula as checkPayPrice: unit price 2000, payNum 3, depositNum 1 and
                // service 100 give (3+1)*2000 + 100*3 = 8300, shown as ¥8300.00.
                float total = (payEntity.payNum + payEntity.depositNum) * payEntity.roomUnitPrice + payEntity.roomServicePrice * payEntity.payNum;
                bgy_total_price.setText("¥" + new DecimalFormat("0.00").format(total));
            }
        }
        pricePopupWindow.showAtLocation(bgy_check_pay_type_ll, Gravity.BOTTOM, 0, 0);
    }

    private void selectHeadSource(int type) {
        // Popup, list and adapter are built on first use and then reused; the adapter reports
        // picks back to onSelectClick.
        if (popupWindowSelectHead == null) {
            popupWindowSelectHead = new MyPopupWindow(this, R.layout.select_head_source);
            listView = (ListView) popupWindowSelectHead.findViewById(R.id.select_list);
            bgySelectEntityAdapter = new BgySelectEntityAdapter(this, this);
            listView.setAdapter(bgySelectEntityAdapter);
        }
        // Each list is shown with its current highlighted index; for pay modes and ID types a null
        // list leaves the adapter's previous data in place.
        if (type == 1) {
            this.type = 1;
            bgySelectEntityAdapter.setData(mothedList, checkMothPosition, type);
        } else if (type == 2) {
            this.type = 2;
            if (paymentTypeEntities != null) {
                bgySelectEntityAdapter.setData(paymentTypeEntities, checkPayPosition, type);
            }

        } else if (type == 3) {
            this.type = 3;
            if (idTypeEntities != null) {
                bgySelectEntityAdapter.setData(idTypeEntities, checkIdTypePosition, type);
            }
        }
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(dm);
        int height = dm.heightPixels * 2 / 5;
        popupWindowSelectHead.setLayoutHeight(height);
        popupWindowSelectHead.showAtLocation(bgy_check_pay_type_ll, Gravity.BOTTOM, 0, 0);
    }

    /**
     * The checks run in order and the first failure shows a dialog and returns without sending.
     * The ID format is checked only for idType 1 (Utils.CheckIDNumber), 2 (isC02Card) and 6
     * (isC04Card). Other types only need to be non-empty. A lease or pay mode whose list has not
     * arrived yet is asked for the same way.
     */
    private void subMitBook() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Utils.checkInputPhone shows its own message on failure, so that branch just returns.
            if (TextUtil.isEmpty(bgy_check_in_person_et.getText().toString())) {
                com.melranex.bgy_comm.CommonFunction.ShowDialog(context, "联系人姓名不能为空！");
                return;
            }
            if (!Utils.checkInputPhone(this, bgy_person_phone_et.getText().toString())) {
                return;
            }

            if (TextUtil.isEmpty(bgy_card_num_et.getText().toString())) {
                com.melranex.bgy_comm.CommonFunction.ShowDialog(context, "证件号码不能为空！");
                return;
            }

            if (checkTypeEntity != null && checkTypeEntity.paymentTypeId == 1 && !Utils.CheckIDNumber(bgy_card_num_et.getText().toString())) {
                com.melranex.bgy_comm.CommonFunction
                        .ShowDialog(context, "身份证号码格式不正确！");
                return;
            }
            if(checkTypeEntity != null && checkTypeEntity.paymentTypeId == 2&& !isC02Card(bgy_card_num_et.getText().toString())){
                com.melranex.bgy_comm.CommonFunction
                        .ShowDialog(context, "护照号码格式不正确！");
                return;
            }
            if(checkTypeEntity != null && checkTypeEntity.paymentTypeId == 6&& !isC04Card(bgy_card_num_et.getText().toString())){
                com.melranex.bgy_comm.CommonFunction
                        .ShowDialog(context, "台胞证号码格式不正确！");
                return;
            }
            // idType and idNo are only added when an ID type has been received; without one the
            // number is still required but not sent.
            if (checkTypeEntity != null) {
                jsonObject.put("idType", checkTypeEntity.paymentTypeId);
                jsonObject.put("idNo", bgy_card_num_et.getText().toString().trim());
            }
            if (mothEntity == null) {
                com.melranex.bgy_comm.CommonFunction.ShowDialog(context, "请选择租约时间！");
                return;
            }
            if (payEntity == null) {
                com.melranex.bgy_comm.CommonFunction.ShowDialog(context, "请选择支付方式！");
                return;
            }
            // The date goes out formatted with Utils.sdf3, while the on-screen label uses
            // Utils.sdf1.
            jsonObject.put("estimatedArrialTime", Utils.sdf3.format(lookDate));
            jsonObject.put("rentMonths", mothEntity.paymentTypeId);

            jsonObject.put("bookerName", bgy_check_in_person_et.getText().toString());
            jsonObject.put("bookerPhone", bgy_person_phone_et.getText().toString());
            jsonObject.put("roomId", bgyCheckRoomDetail.getRoomId());
            jsonObject.put("payPeriodType", payEntity.paymentTypeId);
            // flag 2 books in deposit mode and 1 in full-payment mode; onGetBookSuccess reads
            // showRes again to choose the follow-up page.
            if (showRes) {
                jsonObject.put("flag", 2);
            } else {
                jsonObject.put("flag", 1);
            }
            bgyBookPresenter.book(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onGetBookSuccess(BgyBookEntityResponse bgyBookEntityResponse, boolean success) {
        // Nothing happens here when success is false.
        if (success) {
            ToastUtil.show(this, "创建订单成功！");
            // The base address comes from the cached "url" value, falling back to the default
            // given here.
            String url = CacheManager.getStringValue("url", "https://app.example");
            // Deposit bookings open the deposit page; full bookings open the convention page with
            // pay=1; both are keyed by the new reservationId.
            if (showRes) {
                url = url + "/h5/reservation/deposit?reservationId=" + bgyBookEntityResponse.reservation.reservationId;
            } else {
                url = url + "/h5/convention?pay=1&reservationId=" + bgyBookEntityResponse.reservation.reservationId;
            }
            gotoWebViewActivity(url);
        }

    }

    @Override
    public void onGetPayment(BgyPaymentListResponse bgyPaymentListResponse) {
        // A null reply changes nothing; otherwise the rule text and both pages are replaced before
        // the pay mode is reselected.
        if (bgyPaymentListResponse != null) {
            resive_sign_tv.setText(bgyPaymentListResponse.reservationRule);
            paymentTypeEntities = bgyPaymentListResponse.paymentTypes;
            htmlStr = bgyPaymentListResponse.html;
            depositHtml = bgyPaymentListResponse.depositHtml;
            if (paymentTypeEntities != null && paymentTypeEntities.size() >= 1) {
                // Keeps the earlier pay mode when the new list still holds an equal one (see
                // getPayEntity), otherwise takes the first entry.
                payEntity = getPayEntity(paymentTypeEntities, payEntity);
                bgy_check_pay_type_tv.setText(payEntity.paymentTypeName);
                // A positive earnest amount reveals the order-type row and the deposit link;
                // nothing in this activity hides them again.
                if (payEntity.roomEarnestAmount > 0) {
                    bgy_order_type_ll.setVisibility(View.VISIBLE);
                    bgy_dep_et.setVisibility(View.VISIBLE);
                }
                checkPayPrice(payEntity);
            }
        }
    }

    /**
     * 台胞证号码：8位或10位数字
     *
     * @param cardNum
     * @return
     */
    public boolean isC04Card(String cardNum) {
        // matches() needs the whole string to fit, so "12345678" and "1234567890" pass while
        // "123456789" fails.
        Pattern pa = Pattern.compile("^[0-9]{8}$");
        Matcher ma = pa.matcher(cardNum);
        Pattern pa1 = Pattern.compile("^[0-9]{10}$");
        Matcher ma1 = pa1.matcher(cardNum);

        return ma.matches() || ma1.matches();
    }

    /**
     * 护照号码：5到17位字母或数字
     *
     * @param cardNum
     * @return
     */
    public boolean isC02Card(String cardNum) {
        // Both patterns are tested with matches(), so the whole string must fit: "E1234567"
        // passes, while "E123" (4 characters) or any string with a space fails.
        Pattern pa = Pattern.compile("^[a-zA-Z]{5,17}");
        Pattern pa2 = Pattern.compile("^[a-zA-Z0-9]{5,17}");
        Matcher ma = pa.matcher(cardNum);
        Matcher ma2 = pa2.matcher(cardNum);

        return ma.matches() || ma2.matches();
    }

    @Override
    public void onSelectClick(PaymentTypeEntity currentEntity, int checkType, int position) {
        // A lease pick refetches pay modes through the request that fits the current mode, since
        // prices depend on the month count.
        if (checkType == 1) {
            if (bgySelectEntityAdapter != null) {
                checkMothPosition = position;
                mothEntity = bgySelectEntityAdapter.getItem(position);
                if (showRes) {
                    onRoomEarnet(mothEntity.paymentTypeId);
                } else {
                    getPayMothed(mothEntity.paymentTypeId);
                }
                bgy_check_lease_tv.setText(mothEntity.paymentTypeName);
                // Resetting the adapter with the new position moves the highlight to the picked
                // row.
                bgySelectEntityAdapter.setData(mothedList, position, checkType);
            }
        } else if (checkType == 2) {
            if (bgySelectEntityAdapter != null) {
                checkPayPosition = position;
                payEntity = bgySelectEntityAdapter.getItem(position);
                bgy_check_pay_type_tv.setText(payEntity.paymentTypeName);
                bgySelectEntityAdapter.setData(paymentTypeEntities, position, checkType);
                // A pay-mode pick only updates the price line locally; no request is sent.
                checkPayPrice(payEntity);
            }
        } else if (checkType == 3) {
            if (bgySelectEntityAdapter != null) {
                checkIdTypePosition = position;
                checkTypeEntity = bgySelectEntityAdapter.getItem(position);
                bgy_type_tv.setText(checkTypeEntity.paymentTypeName);
                bgySelectEntityAdapter.setData(idTypeEntities, position, checkType);
            }
        }
        // Closes the popup after every pick; it exists because the adapter calling back here is
        // created together with it.
        popupWindowSelectHead.dismiss();
    }

    /**
     * The monthly rent line is always shown, but the total only once a lease is chosen: deposit
     * mode shows the earnest amount, otherwise rent for payNum+depositNum months plus service for
     * payNum months.
     */
    private void checkPayPrice(PaymentTypeEntity payEntity) {
        float roomUnitPrice = payEntity.roomUnitPrice;
        bgy_check_pay_price_tv.setText("(房费" + new DecimalFormat("0.00").format(roomUnitPrice) + "元/月)");
        if(mothEntity!=null){
            if (showRes) {
                bgy_price_total_tv.setText("¥"
                        + new DecimalFormat("0.00").format(payEntity.roomEarnestAmount));
            } else {
                // E.g. unit price 1500, payNum 1, depositNum 1 and service 50 give 1500*(1+1) +
                // 50*1 = 3050, shown as ¥3050.00.
                float total = roomUnitPrice
                        * (payEntity.payNum + payEntity.depositNum)+ payEntity.roomServicePrice * payEntity.payNum;
                bgy_price_total_tv.setText("¥"
                        + new DecimalFormat("0.00").format(total));
            }
        }
    }

    @Override
    public void onRoomEarnet(List<PaymentTypeEntity> paymentTypeEntities, String htmlStr1, String signStr) {
        this.paymentTypeEntities = paymentTypeEntities;
        depositHtml = htmlStr1;
        htmlStr = signStr;
        if (paymentTypeEntities != null && this.paymentTypeEntities != null && this.paymentTypeEntities.size() >= 1) {
            payEntity = getPayEntity(this.paymentTypeEntities, payEntity);
            bgy_check_pay_type_tv.setText(payEntity.paymentTypeName);
            checkPayPrice(payEntity);
        }
    }

    /**
     * Keeps the previous selection if an entry with equal name, unit price and earnest amount
     * exists, setting checkPayPosition to its index; the old object is returned rather than the
     * list entry. Otherwise it returns the first entry with index 0, e.g. when the unit price
     * changed from 2000 to 2100. A null or empty list yields null, so callers check the size
     * first.
     */
    private PaymentTypeEntity getPayEntity(List<PaymentTypeEntity> paymentTypeEntities, PaymentTypeEntity payEntity) {
        if (paymentTypeEntities == null || paymentTypeEntities.size() <= 0) {
            return null;
        }
        boolean hasCheck = false;
        for (int i = 0; i < paymentTypeEntities.size(); i++) {
            PaymentTypeEntity entity = paymentTypeEntities.get(i);
            if (payEntity != null && payEntity.paymentTypeName.equals(entity.paymentTypeName) && payEntity.roomUnitPrice == entity.roomUnitPrice
                    && payEntity.roomEarnestAmount == entity.roomEarnestAmount) {
                checkPayPosition = i;
                hasCheck = true;
                break;
            }
        }
        if (!hasCheck) {
            checkPayPosition = 0;
        }
        if (!hasCheck) {
            return paymentTypeEntities.get(0);
        }
        return payEntity;
    }

    @Override
    public void getIdType(BgyIdTypeResponse bgyIdTypeResponse) {
        createIdTypesEntity(bgyIdTypeResponse);
    }

    /**
     * Converts each ID type into a PaymentTypeEntity so the shared adapter can show it, with
     * idTypeName as the label and idType as the id.
     */
    private void createIdTypesEntity(BgyIdTypeResponse bgyIdTypeResponse) {
        // New entries are appended to any list already held.
        if (idTypeEntities == null) {
            idTypeEntities = new ArrayList<PaymentTypeEntity>();
        }
        if (bgyIdTypeResponse != null && bgyIdTypeResponse.idTypes != null) {
            for (int i = 0; i < bgyIdTypeResponse.idTypes.size(); i++) {
                BgyIdTypeEntity bgyIdTypeEntity = bgyIdTypeResponse.idTypes.get(i);
                PaymentTypeEntity entity = new PaymentTypeEntity();
                entity.paymentTypeName = bgyIdTypeEntity.idTypeName;
                entity.paymentTypeId = bgyIdTypeEntity.idType;
                idTypeEntities.add(entity);
            }
        }
        // Whenever the list is non-empty, its first entry becomes the selected ID type, replacing
        // any earlier pick.
        if (idTypeEntities != null && idTypeEntities.size() > 0) {
            checkTypeEntity = idTypeEntities.get(0);
            bgy_type_tv.setText(checkTypeEntity.paymentTypeName);
        }
    }

    /**
     * Passes page content under BGYURL with TYPE 1 and leaves this activity open, so the user
     * returns to the form.
     */
    private void gotoWebViewActivityWithHtml(String url) {
        Intent intent = new Intent(this, BgyWebViewActivity.class);
        intent.putExtra(BgyWebViewActivity.BGYURL, url);
        intent.putExtra(BgyWebViewActivity.TYPE, 1);
        startActivityForResult(intent, 0);
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }

    @Override
    public void onGetRoomMonthed(BgyMothedResponse bgyMothedResponse) {
        if (bgyMothedResponse != null) {
            // BgySelectEntity.createDefaultMoth turns the month list into options; the first one
            // becomes the default lease and starts the full-payment pay-mode request, which chains
            // into onGetPayment.
            mothedList = BgySelectEntity.createDefaultMoth(bgyMothedResponse.rentMonthsList);
            if (mothedList != null && mothedList.size() > 0) {
                mothEntity = mothedList.get(0);
                if (mothEntity != null) {
                    getPayMothed(mothEntity.paymentTypeId);
                    bgy_check_lease_tv.setText(mothEntity.paymentTypeName);
                }
            }
        }
    }
}
