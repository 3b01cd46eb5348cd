/*
 * Entry point of an Android SDK for rental instalment credit: the host app registers once, then
 * calls the business methods, each of which checks SDK readiness and its arguments, records the
 * caller's context and callback, shows a progress dialog and sends one named request through
 * BddApiClient with a callback object that is handed this instance. Those callback objects write
 * results back through the public static accessors: token, result code, beans, order and apply
 * numbers, and the per-operation in-progress flags. Errors at any stage go through handleError,
 * which stores the code and message, logs them and passes them to the current BDDCallback. When an
 * order status is known, dispatchOrderStatus turns the apply status into an activity launch or an
 * error code.
 */
package com.dorritix.android.rcp;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.dorritix.android.rcp.bean.BDDApplyBean;
import com.dorritix.android.rcp.bean.BDDOrderBean;
import com.dorritix.android.rcp.ui.BDDLaunchActivity;
import com.dorritix.android.rcp.ui.BDDVerifyResultActivity;
import com.dorritix.android.rcp.ui.BDDVerifyingActivity;
import com.dorritix.android.rcp.ui.BDDWebViewActivity;

import java.util.HashMap;
import java.util.Map;

import unnamed.AppStorage;
import unnamed.ApplyCallback;
import unnamed.BddApiClient;
import unnamed.BddLog;
import unnamed.CancelOrderCallback;
import unnamed.CommonUtils;
import unnamed.ContractCallback;
import unnamed.ModifyMobileCallback;
import unnamed.OrderCallback;
import unnamed.OrderInfoCallback;
import unnamed.ProgressDialogHelper;
import unnamed.RegisterCallback;
import unnamed.ConfirmCallback;
import unnamed.RepaymentDetailCallback;
import unnamed.StringUtils;

/**
 * 通用管理器
 */
public final class BDDTechSupport {
    /**
     * Last code and message given to handleError; checkSdkReady reuses errorMessage when
     * resultCode is not a success.
     */
    private String errorCode = null;
    /**
     * Outcome of registration, set from outside through setResultCode; only "000000" lets
     * checkSdkReady pass, and null means register has not completed.
     */
    private String resultCode = null;
    private String errorMessage = null;
    /**
     * Context given to register; used for AppStorage writes, unlike the static context below,
     * which each business call overwrites.
     */
    private static Context appContext;
    private String token = null; // 需要根据情况赋值
    private long tokenTime = 0; // 上一次刷新Token的时间戳
    private int tokenExpiry; // Token失效时间:毫秒
    private ProgressDialogHelper loader; // 遮罩
    private BDDCallback callback = null; // 业务状态监听
    private BDDOrderCallback orderCallback; // 订单状态监听
    private String userId; // 用户ID
    private String orderNo; // 订单编号
    private String applyNo; // 申请单号
    private BDDApplyBean applyBean; // bddApply返回值
    private BDDOrderBean orderBean; // orderStatus返回值
    private static Context context; // 上下文
    private static boolean debug; // 是否调试模式
    private boolean enabled = true; // 是否启用SDK
    private static String appId;
    private static String appSecret;
    private int pollInterval; // 接口轮询时间间隔
    private boolean authInProgress = false; // 是否正在进行授信
    private boolean authByOrderNoInProgress = false; // 是否正在凭订单号查询状态
    private boolean payResultInProgress = false; // 是否正在进行付款结果上传
    private boolean productDescInProgress = false; // 是否正在查看产品介绍页面
    private boolean billDetailInProgress = false; // 是否正在查看账单详情
    private boolean agreementInProgress = false; // 是否正在查看分期协议
    private boolean cancelInProgress = false; // 是否正在取消订单
    private boolean modifyMobileInProgress = false; // 是否正在修改手机号
    private boolean orderInfoInProgress = false; // 是否正在查看订单详情
    /**
     * Volatile so that the double-checked locking in getInstance never hands out a reference
     * before construction has finished.
     */
    private static volatile BDDTechSupport instance = null;

    // 以下静态方法供回调类读写内部状态

    public static int setPollInterval(BDDTechSupport support, int pollInterval) {
        support.pollInterval = pollInterval;
        return pollInterval;
    }

    public static long setTokenTime(BDDTechSupport support, long tokenTime) {
        support.tokenTime = tokenTime;
        return tokenTime;
    }

    public static BDDApplyBean setApplyBean(BDDTechSupport support, BDDApplyBean applyBean) {
        support.applyBean = applyBean;
        return applyBean;
    }

    public static BDDOrderBean setOrderBean(BDDTechSupport support, BDDOrderBean orderBean) {
        support.orderBean = orderBean;
        return orderBean;
    }

    public static String getErrorCode(BDDTechSupport support) {
        return support.errorCode;
    }

    public static String setErrorCode(BDDTechSupport support, String errorCode) {
        support.errorCode = errorCode;
        return errorCode;
    }

    /**
     * Routes an externally detected error through the same path as internal validation errors, so
     * it is logged and reaches the current BDDCallback.
     */
    public static void notifyError(BDDTechSupport support, String errorCode, String errorMessage) {
        support.handleError(errorCode, errorMessage);
    }

    /**
     * Lets a callback start another order-status query; withLoading false skips showing the
     * dialog, for example when a query is repeated after the first one.
     */
    public static void requestOrderStatus(BDDTechSupport support, String userId, String orderNo, boolean withLoading) {
        support.requestOrderStatus(userId, orderNo, withLoading);
    }

    public static boolean setEnabled(BDDTechSupport support, boolean enabled) {
        support.enabled = enabled;
        return enabled;
    }

    public static int setTokenExpiry(BDDTechSupport support, int tokenExpiry) {
        support.tokenExpiry = tokenExpiry;
        return tokenExpiry;
    }

    public static String getErrorMessage(BDDTechSupport support) {
        return support.errorMessage;
    }

    public static String setErrorMessage(BDDTechSupport support, String errorMessage) {
        support.errorMessage = errorMessage;
        return errorMessage;
    }

    public static void openWebView(BDDTechSupport support, String title, String url) {
        support.openWebView(title, url);
    }

    /**
     * Callbacks must reset this flag to false when an application attempt ends; while it is true,
     * startAuth returns without sending anything and without calling back.
     */
    public static boolean setAuthInProgress(BDDTechSupport support, boolean authInProgress) {
        support.authInProgress = authInProgress;
        return authInProgress;
    }

    public static String getToken(BDDTechSupport support) {
        return support.token;
    }

    public static String setResultCode(BDDTechSupport support, String resultCode) {
        support.resultCode = resultCode;
        return resultCode;
    }

    public static boolean setAuthByOrderNoInProgress(BDDTechSupport support, boolean authByOrderNoInProgress) {
        support.authByOrderNoInProgress = authByOrderNoInProgress;
        return authByOrderNoInProgress;
    }

    public static int getPollInterval(BDDTechSupport support) {
        return support.pollInterval;
    }

    public static String setToken(BDDTechSupport support, String token) {
        support.token = token;
        return token;
    }

    public static boolean setPayResultInProgress(BDDTechSupport support, boolean payResultInProgress) {
        support.payResultInProgress = payResultInProgress;
        return payResultInProgress;
    }

    public static String setOrderNo(BDDTechSupport support, String orderNo) {
        support.orderNo = orderNo;
        return orderNo;
    }

    public static boolean isEnabled(BDDTechSupport support) {
        return support.enabled;
    }

    public static boolean setCancelInProgress(BDDTechSupport support, boolean cancelInProgress) {
        support.cancelInProgress = cancelInProgress;
        return cancelInProgress;
    }

    public static String setApplyNo(BDDTechSupport support, String applyNo) {
        support.applyNo = applyNo;
        return applyNo;
    }

    public static void hideLoading(BDDTechSupport support) {
        support.hideLoading();
    }

    public static boolean setModifyMobileInProgress(BDDTechSupport support, boolean modifyMobileInProgress) {
        support.modifyMobileInProgress = modifyMobileInProgress;
        return modifyMobileInProgress;
    }

    public static BDDApplyBean getApplyBean(BDDTechSupport support) {
        return support.applyBean;
    }

    /**
     * Despite the name, this does no page lookup of its own: it hands path to dispatchOrderStatus,
     * which needs orderBean to be set first.
     */
    public static void openPage(BDDTechSupport support, String path) {
        support.dispatchOrderStatus(path);
    }

    public static boolean setOrderInfoInProgress(BDDTechSupport support, boolean orderInfoInProgress) {
        support.orderInfoInProgress = orderInfoInProgress;
        return orderInfoInProgress;
    }

    public static String getUserId(BDDTechSupport support) {
        return support.userId;
    }

    public static boolean setBillDetailInProgress(BDDTechSupport support, boolean billDetailInProgress) {
        support.billDetailInProgress = billDetailInProgress;
        return billDetailInProgress;
    }

    public static String getOrderNo(BDDTechSupport support) {
        return support.orderNo;
    }

    public static boolean setAgreementInProgress(BDDTechSupport support, boolean agreementInProgress) {
        support.agreementInProgress = agreementInProgress;
        return agreementInProgress;
    }

    public static BDDOrderCallback getOrderCallback(BDDTechSupport support) {
        return support.orderCallback;
    }

    public static BDDOrderBean getOrderBean(BDDTechSupport support) {
        return support.orderBean;
    }

    public static String getApplyNo(BDDTechSupport support) {
        return support.applyNo;
    }

    /**
     * Private so that getInstance is the only way to obtain the shared instance.
     */
    private BDDTechSupport() {
    }

    /**
     * Lazy singleton: the unsynchronized first check avoids locking after creation, and the second
     * check inside the lock stops two threads that both saw null from creating two instances.
     */
    public static BDDTechSupport getInstance() {
        if (instance == null) {
            synchronized (BDDTechSupport.class) {
                if (instance == null) {
                    instance = new BDDTechSupport();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化SDK
     *
     * @param appContext 上下文
     * @param callback   注册回调
     */
    public void register(@NonNull Context appContext, @NonNull String appId, @NonNull String appSecret, BDDCallback callback) {
        // The callback is stored before validation so that the errors below reach the caller that
        // passed it.
        this.callback = callback;
        if (appContext == null) {
            handleError("200001", "context 不能为空");
            return;
        }
        if (StringUtils.isBlank(appId)) {
            handleError("200001", "appId 不能为空");
            return;
        }
        if (StringUtils.isBlank(appSecret)) {
            handleError("200001", "appSecret 不能为空");
            return;
        }
        // Credentials are stored statically only after all three checks pass, so a failed call
        // leaves the previous registration untouched.
        BDDTechSupport.appContext = appContext;
        BDDTechSupport.appId = appId;
        BDDTechSupport.appSecret = appSecret;
        // Registration is finished by the RegisterCallback attached in requestToken; until a
        // result code and token are written back, every business method fails in checkSdkReady.
        requestToken();
    }

    /**
     * 客户在门店申请时预授信
     *
     * @param context         上下文
     * @param userId          用户ID
     * @param orderNo         订单ID
     * @param phone           客户手机号
     * @param houseId         房源id
     * @param compoundName    小区名称
     * @param roomNo          房间号
     * @param roomArea        房源面积
     * @param roomDesc        户型结构(如2室1厅1卫)
     * @param liveDate        入住日期
     * @param livePeriod      租住期限
     * @param rent            房租(元)
     * @param serviceFee      服务费(元)
     * @param lng             经度
     * @param lat             纬度
     * @param preIdCardName   身份证姓名
     * @param preIdCardCode   身份证号码
     * @param preBankCardCode 银行卡卡号
     * @param preBankName     银行名称
     * @param preBankTelNo    银行卡验证手机号
     * @param applyAmount     申请额度
     * @param merchantCode    商户编号
     * @param merchantName    商户名称
     * @param storeCode       门店编号
     * @param storeName       门店名称
     * @param contractId      合同号
     * @param groupCode       支付小组编号
     * @param groupName       支付小组名称
     * @param rentOrderCode   租单编号
     * @param callback        BDD回调监听
     * @param orderCallback   订单回调监听
     */
    public void startAuth(Context context, String userId, String orderNo, String phone,
                          String houseId, String compoundName, String roomNo, String roomArea, String roomDesc,
                          String liveDate, String livePeriod, String rent, String serviceFee,
                          String lng, String lat,
                          String preIdCardName, String preIdCardCode, String preBankCardCode, String preBankName, String preBankTelNo,
                          String applyAmount,
                          String merchantCode, String merchantName, String storeCode, String storeName,
                          String contractId, String groupCode, String groupName, String rentOrderCode,
                          BDDCallback callback, BDDOrderCallback orderCallback) {
        // Assigning the callback first lets checkSdkReady and the argument checks report to this
        // caller; if callback itself is null, handleError just logs.
        this.callback = callback;
        if (!checkSdkReady()) {
            // Re-reports the code and message that checkSdkReady has just stored in the fields.
            handleError(errorCode, errorMessage);
            return;
        }
        // Checks run in a fixed order and stop at the first failure, so only one 200001 error is
        // reported per call; serviceFee, lng, lat and the three bank fields are never checked and
        // can reach the request map as null.
        if (context == null) {
            handleError("200001", "context 不能为空");
            return;
        }
        if (StringUtils.isBlank(userId)) {
            handleError("200001", "userId 不能为空");
            return;
        }
        if (StringUtils.isBlank(orderNo)) {
            handleError("200001", "orderNo 不能为空");
            return;
        }
        if (StringUtils.isBlank(phone)) {
            handleError("200001", "phone 不能为空");
            return;
        }
        if (StringUtils.isBlank(houseId)) {
            handleError("200001", "houseId 不能为空");
            return;
        }
        if (StringUtils.isBlank(compoundName)) {
            handleError("200001", "compoundName 不能为空");
            return;
        }
        if (StringUtils.isBlank(roomNo)) {
            handleError("200001", "roomNo 不能为空");
            return;
        }
        if (StringUtils.isBlank(roomArea)) {
            handleError("200001", "roomArea 不能为空");
            return;
        }
        if (StringUtils.isBlank(roomDesc)) {
            handleError("200001", "roomDesc 不能为空");
            return;
        }
        if (StringUtils.isBlank(liveDate)) {
            handleError("200001", "liveDate 不能为空");
            return;
        }
        if (StringUtils.isBlank(livePeriod)) {
            handleError("200001", "livePeriod 不能为空");
            return;
        }
        if (StringUtils.isBlank(rent)) {
            handleError("200001", "rent 不能为空");
            return;
        }
        if (StringUtils.isBlank(preIdCardName)) {
            handleError("200001", "preIdCardName 不能为空");
            return;
        }
        if (StringUtils.isBlank(preIdCardCode)) {
            handleError("200001", "preIdCardCode 不能为空");
            return;
        }
        if (StringUtils.isBlank(applyAmount)) {
            handleError("200001", "applyAmount 不能为空");
            return;
        }
        if (StringUtils.isBlank(merchantCode)) {
            handleError("200001", "merchantCode 不能为空");
            return;
        }
        if (StringUtils.isBlank(merchantName)) {
            handleError("200001", "merchantName 不能为空");
            return;
        }
        if (StringUtils.isBlank(storeCode)) {
            handleError("200001", "storeCode 不能为空");
            return;
        }
        if (StringUtils.isBlank(storeName)) {
            handleError("200001", "storeName 不能为空");
            return;
        }
        if (StringUtils.isBlank(contractId)) {
            handleError("200001", "contractId 不能为空");
            return;
        }
        if (StringUtils.isBlank(groupCode)) {
            handleError("200001", "groupCode 不能为空");
            return;
        }
        if (StringUtils.isBlank(groupName)) {
            handleError("200001", "groupName 不能为空");
            return;
        }
        if (StringUtils.isBlank(rentOrderCode)) {
            handleError("200001", "rentOrderCode 不能为空");
            return;
        }
        if (callback == null) {
            handleError("200001", "callback 不能为空");
            return;
        }
        if (orderCallback == null) {
            handleError("200001", "bddOrderCallback 不能为空");
            return;
        }
        // Mainland mobile format: 1, then a digit from 3 to 9, then nine digits; for example
        // 13812345678 passes and 12812345678 fails on its second digit.
        if (!phone.matches("^1[3-9]\\d{9}$")) {
            handleError("200001", "phone 格式不正确");
            return;
        }
        // Checks the shape yyyy-MM-dd with year 19xx or 20xx, month 01 to 12 and day 01 to 31; for
        // example 2024-03-15 passes and 2024-3-15 fails for lacking the zero.
        if (!liveDate.matches("^(20|19)\\d{2}-(0[1-9]|1[0-2])-(0[1-9]|[1-2]\\d|3[0-1])$")) {
            handleError("200001", "liveDate 格式不正确");
            return;
        }
        // A whole number from 1 to 999 with no leading zero: 12 passes, while 0 and 012 fail.
        String regNum = "^[1-9]\\d{0,2}$";
        if (!livePeriod.matches(regNum)) {
            handleError("200001", "livePeriod 格式不正确");
            return;
        }
        // Amount pattern shared by rent and applyAmount: an integer part of 0 or up to nine digits
        // without a leading zero, an optional dot and up to two more digits; for example 3500,
        // 3500.5 and 0.99 all pass.
        String regMon = "^([1-9]\\d{0,8}|0)([.]?)(\\d{0,2})$";
        if (!rent.matches(regMon)) {
            handleError("200001", "rent 格式不正确");
            return;
        }
        // Eighteen-character ID: a two-digit prefix from the fixed list, four digits, a birth year
        // of 19xx or 2000 to 2018, month 01 to 12, a day group, three digits, and a final digit or
        // x/X.
        String regIdCard = "^((11|12|13|14|15|21|22|23|31|32|33|34|35|36|37|41|42|43|44|45|46|50|51|52|53|54|61|62|63|64|65|71|81|82|91)\\d{4}((19\\d{2})|(20((0\\d)|(1[0-8]))))((0[1-9])|(1[0-2]))((0[1-9])|([1|2]\\d)|(3[0|1]))\\d{3}[0-9xX])";
        if (!preIdCardCode.matches(regIdCard)) {
            handleError("200001", "preIdCardCode 格式不正确");
            return;
        }
        if (!applyAmount.matches(regMon)) {
            handleError("200001", "applyAmount 格式不正确");
            return;
        }
        // Checked only after every argument is valid, so a duplicate call with bad arguments still
        // reports its error, while a valid duplicate is dropped silently.
        if (authInProgress) {
            return;
        }
        // Marked before the request goes out; it stays set until a callback clears it through
        // setAuthInProgress.
        authInProgress = true;
        this.userId = userId;
        this.orderCallback = orderCallback;
        // The static context is replaced on every call and later used to build the dialog and to
        // start activities, so it must be the caller's current, still-valid context.
        BDDTechSupport.context = context;
        // A fresh dialog bound to the new context replaces any earlier one, which getLoader would
        // otherwise reuse.
        loader = new ProgressDialogHelper(context);
        // Maps the SDK argument names onto the request keys expected by the applyFlow request; the
        // device IP and device id are added here rather than passed in.
        Map<String, String> params = new HashMap<>();
        params.put("customer_no", userId);
        params.put("order_no", orderNo);
        params.put("customer_tel_no", phone);
        params.put("house_id", houseId);
        params.put("compound_name", compoundName);
        params.put("room_no", roomNo);
        params.put("house_area", roomArea);
        params.put("room_desc", roomDesc);
        params.put("check_in_date", liveDate);
        params.put("rent_period", livePeriod);
        params.put("rent_amount", rent);
        params.put("service_fee", serviceFee);
        params.put("ip", CommonUtils.getIpAddress(BDDTechSupport.context));
        params.put("lng", lng);
        params.put("lat", lat);
        params.put("device_id", CommonUtils.getDeviceId(context));
        params.put("pre_id_card_name", preIdCardName);
        params.put("pre_id_card_code", preIdCardCode);
        params.put("pre_bank_card_code", preBankCardCode);
        params.put("pre_bank_name", preBankName);
        params.put("pre_bank_tel_no", preBankTelNo);
        params.put("apply_amount", applyAmount);
        params.put("merchant_code", merchantCode);
        params.put("merchant_name", merchantName);
        params.put("store_code", storeCode);
        params.put("store_name", storeName);
        params.put("contract_id", contractId);
        params.put("group_code", groupCode);
        params.put("group_name", groupName);
        params.put("rent_order_code", rentOrderCode);
        requestApplyFlow(params);
    }

    /**
     * 客户在渠道申请时凭订单编号查询订单状态并接收orderbean
     *
     * @param context  上下文
     * @param userId   用户ID
     * @param orderNo  订单ID
     * @param callback BDD回调监听
     */
    public void startAuthByOrderNo(Context context, String userId, String orderNo, BDDCallback callback) {
        // Stores the callback first so readiness and argument errors are delivered to this caller.
        this.callback = callback;
        if (!checkSdkReady()) {
            handleError(errorCode, errorMessage);
            return;
        }
        if (context == null) {
            handleError("200001", "context 不能为空");
            return;
        }
        if (StringUtils.isBlank(userId)) {
            handleError("200001", "userId 不能为空");
            return;
        }
        if (StringUtils.isBlank(orderNo)) {
            handleError("200001", "orderNo 不能为空");
            return;
        }
        if (callback == null) {
            handleError("200001", "callback 不能为空");
            return;
        }
        // Valid duplicate calls while a lookup is running return without any callback; the flag is
        // cleared through setAuthByOrderNoInProgress.
        if (authByOrderNoInProgress) {
            return;
        }
        authByOrderNoInProgress = true;
        this.userId = userId;
        BDDTechSupport.context = context;
        loader = new ProgressDialogHelper(context);
        // Passes true so the dialog is shown; requestOrderStatus also records orderNo for the
        // intents built later in dispatchOrderStatus.
        requestOrderStatus(userId, orderNo, true);
    }

    /**
     * 确认用户付款结果(生成借据)
     *
     * @param context  上下文
     * @param userId   用户ID
     * @param orderId  订单ID
     * @param applyNo  申请单号
     * @param amount   分期金额
     * @param period   期数
     * @param callback BDD回调监听
     */
    public void notifyUserPayResult(Context context, String userId, String orderId, String applyNo, String amount, String period,
                                    BDDCallback callback) {
        // Same order as the other entry points: callback first, then readiness, then argument
        // checks, then the duplicate guard.
        this.callback = callback;
        if (!checkSdkReady()) {
            handleError(errorCode, errorMessage);
            return;
        }
        if (context == null) {
            handleError("200001", "context 不能为空");
            return;
        }
        if (StringUtils.isBlank(userId)) {
            handleError("200001", "userId 不能为空");
            return;
        }
        // The request key for this value is order_no, which is why the message names orderNo.
        if (StringUtils.isBlank(orderId)) {
            handleError("200001", "orderNo 不能为空");
            return;
        }
        if (StringUtils.isBlank(applyNo)) {
            handleError("200001", "applyNo 不能为空");
            return;
        }
        if (StringUtils.isBlank(amount)) {
            handleError("200001", "amount 不能为空");
            return;
        }
        if (StringUtils.isBlank(period)) {
            handleError("200001", "period 不能为空");
            return;
        }
        if (callback == null) {
            handleError("200001", "callback 不能为空");
            return;
        }
        if (payResultInProgress) {
            return;
        }
        // Raised before requestLoan and cleared only through setPayResultInProgress.
        payResultInProgress = true;
        this.userId = userId;
        BDDTechSupport.context = context;
        loader = new ProgressDialogHelper(context);
        requestLoan(userId, orderId, applyNo, amount, period);
    }

    /**
     * 查看产品介绍
     *
     * @param context 上下文
     */
    public void openProductDescPage(Context context) {
        // Unlike the other entry points this one needs no registration, since it only opens a
        // fixed page and makes no request.
        if (context == null) {
            handleError("200001", "context 不能为空");
            return;
        }
        if (productDescInProgress) {
            return;
        }
        // Raised and cleared within one synchronous call, so the flag only matters if openWebView
        // re-enters this method.
        productDescInProgress = true;
        BDDTechSupport.context = context;
        openWebView("安租-长租分期", "https://staging.example/server/resources/view/staging-server.html");
        productDescInProgress = false;
    }

    /**
     * 查看账单详情
     *
     * @param context  上下文
     * @param userId   用户ID
     * @param orderNo  订单编号
     * @param applyNo  申请单号
     * @param periodNo 期数
     * @param callback BDD回调监听
     */
    public void openBillDetail(Context context, String userId, String orderNo, String applyNo, String periodNo, BDDCallback callback) {
        // The callback is set before checks so that failures are reported to the caller who opened
        // the bill.
        this.callback = callback;
        if (!checkSdkReady()) {
            handleError(errorCode, errorMessage);
            return;
        }
        if (context == null) {
            handleError("200001", "context 不能为空");
            return;
        }
        if (StringUtils.isBlank(userId)) {
            handleError("200001", "userId 不能为空");
            return;
        }
        if (StringUtils.isBlank(orderNo)) {
            handleError("200001", "orderNo 不能为空");
            return;
        }
        if (StringUtils.isBlank(applyNo)) {
            handleError("200001", "applyNo 不能为空");
            return;
        }
        if (StringUtils.isBlank(periodNo)) {
            handleError("200001", "periodNo 不能为空");
            return;
        }
        if (callback == null) {
            handleError("200001", "callback 不能为空");
            return;
        }
        // Cleared by a callback through setBillDetailInProgress; userId is not stored here, unlike
        // most entry points, because requestRepaymentUrl receives it directly.
        if (billDetailInProgress) {
            return;
        }
        billDetailInProgress = true;
        BDDTechSupport.context = context;
        loader = new ProgressDialogHelper(context);
        requestRepaymentUrl(userId, applyNo, orderNo, periodNo);
    }

    /**
     * 查看SDK内的H5分期协议
     *
     * @param context  上下文
     * @param userId   用户ID
     * @param orderNo  订单编号
     * @param applyNo  申请单号
     * @param callback BDD回调监听
     */
    public void showStagingAgreement(Context context, String userId, String orderNo, String applyNo, BDDCallback callback) {
        // The callback is set first so that readiness and argument errors reach this caller.
        this.callback = callback;
        if (!checkSdkReady()) {
            handleError(errorCode, errorMessage);
            return;
        }
        if (context == null) {
            handleError("200001", "context 不能为空");
            return;
        }
        if (StringUtils.isBlank(userId)) {
            handleError("200001", "userId 不能为空");
            return;
        }
        if (StringUtils.isBlank(orderNo)) {
            handleError("200001", "orderNo 不能为空");
            return;
        }
        if (StringUtils.isBlank(applyNo)) {
            handleError("200001", "applyNo 不能为空");
            return;
        }
        if (callback == null) {
            handleError("200001", "callback 不能为空");
            return;
        }
        // Cleared through setAgreementInProgress once the contract request finishes.
        if (agreementInProgress) {
            return;
        }
        agreementInProgress = true;
        BDDTechSupport.context = context;
        loader = new ProgressDialogHelper(context);
        requestLoanContract(userId, orderNo, applyNo);
    }

    /**
     * 是否调试模式
     */
    public void setDebug(boolean debug) {
        // Static, so the flag is shared and read back by isDebug on the singleton.
        BDDTechSupport.debug = debug;
    }

    /**
     * 取消订单
     *
     * @param context  上下文
     * @param userId   用户ID
     * @param orderNo  订单编号
     * @param applyNo  申请单号
     * @param callback BDD回调监听
     */
    public void cancelOrder(Context context, String userId, String orderNo, String applyNo, BDDCallback callback) {
        // The callback is set first so that readiness and argument errors reach this caller.
        this.callback = callback;
        if (!checkSdkReady()) {
            handleError(errorCode, errorMessage);
            return;
        }
        if (context == null) {
            handleError("200001", "context 不能为空");
            return;
        }
        if (StringUtils.isBlank(userId)) {
            handleError("200001", "userId 不能为空");
            return;
        }
        if (StringUtils.isBlank(orderNo)) {
            handleError("200001", "orderNo 不能为空");
            return;
        }
        if (StringUtils.isBlank(applyNo)) {
            handleError("200001", "applyNo 不能为空");
            return;
        }
        if (callback == null) {
            handleError("200001", "callback 不能为空");
            return;
        }
        // Cleared through setCancelInProgress; requestCancelOrder also records orderNo on this
        // instance.
        if (cancelInProgress) {
            return;
        }
        cancelInProgress = true;
        this.userId = userId;
        BDDTechSupport.context = context;
        loader = new ProgressDialogHelper(context);
        requestCancelOrder(userId, applyNo, orderNo);
    }

    /**
     * 修改手机号码
     *
     * @param context  上下文
     * @param userId   用户ID
     * @param mobile   手机号码
     * @param callback BDD回调监听
     */
    public void modifyMobileNumber(Context context, String userId, String mobile, BDDCallback callback) {
        // The callback is set first so that readiness and argument errors reach this caller.
        this.callback = callback;
        if (!checkSdkReady()) {
            handleError(errorCode, errorMessage);
            return;
        }
        if (context == null) {
            handleError("200001", "context 不能为空");
            return;
        }
        if (StringUtils.isBlank(userId)) {
            handleError("200001", "userId 不能为空");
            return;
        }
        if (StringUtils.isBlank(mobile)) {
            handleError("200001", "mobile 不能为空");
            return;
        }
        if (callback == null) {
            handleError("200001", "callback 不能为空");
            return;
        }
        // Same mobile pattern as the phone check in startAuth, for example 13912345678.
        if (!mobile.matches("^1[3-9]\\d{9}$")) {
            handleError("200001", "mobile 格式不正确");
            return;
        }
        if (modifyMobileInProgress) {
            return;
        }
        // Cleared through setModifyMobileInProgress when the request completes.
        modifyMobileInProgress = true;
        this.userId = userId;
        BDDTechSupport.context = context;
        loader = new ProgressDialogHelper(context);
        requestModifyMobile(userId, mobile);
    }

    /**
     * 检查订单信息
     *
     * @param context  上下文
     * @param userId   用户ID
     * @param callback BDD回调监听
     */
    public void checkOrderInfo(Context context, String userId, BDDCallback callback) {
        // The callback is set first so that readiness and argument errors reach this caller.
        this.callback = callback;
        if (!checkSdkReady()) {
            handleError(errorCode, errorMessage);
            return;
        }
        if (context == null) {
            handleError("200001", "context 不能为空");
            return;
        }
        if (StringUtils.isBlank(userId)) {
            handleError("200001", "userId 不能为空");
            return;
        }
        if (callback == null) {
            handleError("200001", "callback 不能为空");
            return;
        }
        // Cleared through setOrderInfoInProgress.
        if (orderInfoInProgress) {
            return;
        }
        orderInfoInProgress = true;
        // Must be stored before requestOrderInfo, which reads userId from the field rather than
        // from a parameter.
        this.userId = userId;
        BDDTechSupport.context = context;
        loader = new ProgressDialogHelper(context);
        requestOrderInfo();
    }

    /**
     * 是否为调试模式
     */
    public boolean isDebug() {
        return debug;
    }

    /**
     * 错误码响应
     */
    private void handleError(String errorCode, String errorMessage) {
        // Stores the values first, so checkSdkReady and the static getters can read the most
        // recent error after this returns.
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        BddLog.errorCodeMsg(this.errorCode, this.errorMessage);
        // With no callback registered the error is only logged; the third argument is always null
        // on this path.
        if (getBDDCallback() != null) {
            getBDDCallback().bddCallback(this.errorCode, this.errorMessage, null);
        }
    }

    /**
     * 检查SDK启动参数，是否在注册后调用其他方法
     */
    private boolean checkSdkReady() {
        // resultCode stays null until registration writes it, so any business call made before
        // register, or before its reply, fails with 400002.
        if (StringUtils.isBlank(resultCode)) {
            handleError("400002", "SDK 需要先注册");
            return false;
        }
        // Any non-success result is forwarded with its own code and the message stored alongside
        // it, for example a rejected registration.
        if (!resultCode.equals("000000")) {
            handleError(resultCode, errorMessage);
            return false;
        }
        // Guards against a successful result code with no token stored.
        if (StringUtils.isBlank(token)) {
            handleError("999999", "Token 不能为空");
            return false;
        }
        return true;
    }

    /**
     * 请求Token
     */
    private void requestToken() {
        // The secret is sent as transformed by CommonUtils.encrypt, never as the raw string; appId
        // and appSecret come from the static fields set by register.
        Map<String, String> params = new HashMap<>();
        params.put("app_id", appId);
        params.put("app_secret", CommonUtils.encrypt(appSecret));
        BddApiClient.getInstance().request("token", params, new RegisterCallback(this));
    }

    /**
     * 提交授信申请
     */
    private void requestApplyFlow(Map<String, String> params) {
        // The dialog is shown before sending; ApplyCallback receives this instance to record the
        // result and hide the dialog through the static helpers.
        showLoading();
        BddApiClient.getInstance().request("applyFlow", params, new ApplyCallback(this));
    }

    /**
     * 查询订单状态
     */
    private void requestOrderStatus(String userId, String orderNo, boolean withLoading) {
        // Callers pass false when a dialog is already showing or when none is wanted for this
        // query.
        if (withLoading) {
            showLoading();
        }
        Map<String, String> params = new HashMap<>();
        params.put("customer_no", userId);
        params.put("order_no", orderNo);
        // Kept on the instance because dispatchOrderStatus puts orderNo into each intent it
        // starts.
        this.orderNo = orderNo;
        BddApiClient.getInstance().request("orderStatus", params, new OrderCallback(this));
    }

    /**
     * Lazily creates a dialog from the static context if no entry point has made one yet; this
     * needs context to be non-null.
     */
    private ProgressDialogHelper getLoader() {
        if (loader == null) {
            loader = new ProgressDialogHelper(context);
        }
        return loader;
    }

    private void showLoading() {
        getLoader().show();
    }

    private void hideLoading() {
        getLoader().dismiss();
    }

    public BDDCallback getBDDCallback() {
        return callback;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public Context getAppContext() {
        return appContext;
    }

    /**
     * 获取Token，超过有效期时重新请求
     */
    public String getToken() {
        // Elapsed milliseconds since the last refresh compared with tokenExpiry: with tokenTime
        // 1,000,000 and tokenExpiry 7,200,000, a call at 8,200,000 triggers requestToken. Because
        // tokenTime starts at 0, the first call refreshes unless the expiry exceeds the current
        // epoch time.
        if (System.currentTimeMillis() - tokenTime >= tokenExpiry) {
            requestToken();
        }
        // Returns the field as it is at this moment; a refresh started above updates it only when
        // its callback writes the new value through setToken.
        return token;
    }

    /**
     * 根据订单申请状态跳转对应页面或回调结果
     */
    private void dispatchOrderStatus(String path) {
        // Requires orderBean to be set already, normally by the order-status callback through
        // setOrderBean; a blank status is treated as "0".
        String applyStatus = orderBean.applyStatus;
        if (StringUtils.isBlank(applyStatus)) {
            applyStatus = "0";
        }
        // Status 0 opens the launch page with the given path, after saving orderBean as JSON so
        // the next activity can read it from storage.
        if (applyStatus.equals("0")) {
            Intent intent = new Intent(context, BDDLaunchActivity.class);
            intent.putExtra("path", path);
            AppStorage.saveJson(getAppContext(), JSON.toJSONString(orderBean));
            intent.putExtra("userId", userId);
            intent.putExtra("orderNo", orderNo);
            intent.putExtra("applyNo", applyNo);
            context.startActivity(intent);
        } else if (applyStatus.equals("1")) {
            Intent intent = new Intent(context, BDDVerifyingActivity.class);
            intent.putExtra("userId", userId);
            intent.putExtra("orderNo", orderNo);
            intent.putExtra("applyNo", applyNo);
            context.startActivity(intent);
        } else if (!applyStatus.equals("2") && !applyStatus.equals("3")) {
            if (applyStatus.equals("4")) {
                handleError("50000" + applyStatus, "订单已取消");
            } else if (applyStatus.equals("5")) {
                handleError("50000" + applyStatus, "放款中");
            } else if (applyStatus.equals("6")) {
                handleError("50000" + applyStatus, "放款成功");
            } else if (applyStatus.equals("7")) {
                handleError("50000" + applyStatus, "放款失败");
            } else if (applyStatus.equals("8")) {
                handleError("50000" + applyStatus, "还款申请中");
            } else if (applyStatus.equals("9")) {
                handleError("50000" + applyStatus, "已结清");
            } else {
                handleError("999999", "未知状态");
            }
        } else {
            // The result page gets the raw status, "2" or "3", as an extra, along with the saved
            // bean and the three identifiers.
            Intent intent = new Intent(context, BDDVerifyResultActivity.class);
            intent.putExtra("status", applyStatus);
            AppStorage.saveJson(getAppContext(), JSON.toJSONString(orderBean));
            intent.putExtra("userId", userId);
            intent.putExtra("orderNo", orderNo);
            intent.putExtra("applyNo", applyNo);
            context.startActivity(intent);
        }
    }

    /**
     * 上传付款结果
     */
    private void requestLoan(String userId, String orderNo, String applyNo, String amount, String periods) {
        // Sends the payment confirmation; the request key is periods even though the public
        // argument is named period.
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("customer_no", userId);
        params.put("apply_no", applyNo);
        params.put("order_no", orderNo);
        params.put("amount", amount);
        params.put("periods", periods);
        // Recorded so that a later order-status dispatch uses this order number.
        this.orderNo = orderNo;
        BddApiClient.getInstance().request("loan", params, new ConfirmCallback(this));
    }

    /**
     * 请求取消订单
     */
    private void requestCancelOrder(String userId, String applyNo, String orderNo) {
        // Parameters are declared applyNo before orderNo, the reverse of cancelOrder's signature;
        // the caller passes them in that order.
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("customer_no", userId);
        params.put("apply_no", applyNo);
        params.put("order_no", orderNo);
        this.orderNo = orderNo;
        BddApiClient.getInstance().request("cancelOrder", params, new CancelOrderCallback(this));
    }

    /**
     * 请求修改手机号
     */
    private void requestModifyMobile(String userId, String mobile) {
        // Only the customer number and the new mobile number are sent; no order identifiers are
        // involved.
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("customer_no", userId);
        params.put("mobile", mobile);
        BddApiClient.getInstance().request("modifyMobile", params, new ModifyMobileCallback(this));
    }

    /**
     * 请求订单信息
     */
    private void requestOrderInfo() {
        // Reads userId from the field, so checkOrderInfo must store it before calling this method.
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("customer_no", userId);
        BddApiClient.getInstance().request("orderInfo", params, new OrderInfoCallback(this));
    }

    /**
     * 请求账单详情页地址
     */
    private void requestRepaymentUrl(String userId, String applyNo, String orderNo, String periodNo) {
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("customer_no", userId);
        params.put("order_no", orderNo);
        params.put("apply_no", applyNo);
        params.put("period_no", periodNo);
        // The only request here that carries the token explicitly; getToken may start a refresh
        // first but still returns the value it holds at that moment.
        params.put("token", getToken());
        BddApiClient.getInstance().request("repaymentUrl", params, new RepaymentDetailCallback(this));
    }

    /**
     * 请求分期协议地址
     */
    private void requestLoanContract(String userId, String orderNo, String applyNo) {
        // The contract address is fetched here; ContractCallback receives this instance, and the
        // static openWebView wrapper is how a callback can show a page.
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("customer_no", userId);
        params.put("order_no", orderNo);
        params.put("apply_no", applyNo);
        BddApiClient.getInstance().request("loanContractUrl", params, new ContractCallback(this));
    }

    /**
     * 打开H5页面
     */
    private void openWebView(String title, String url) {
        // Uses the static context from the latest entry call, so at least one entry point must
        // have set it before this method runs.
        Intent intent = new Intent(context, BDDWebViewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }
}
