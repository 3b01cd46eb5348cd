/*
 * Runs BddManager's instalment jobs end to end. Each job is started through the manager, and the
 * SDK talks to the local server. The outcome comes back either as a JSONObject through the
 * callback set in setUp or as the next activity started. setUp points the app at the server and
 * takes the manager for a BddRepayListActivity. It also records each callback result with its type
 * added and registers, so a token exists before each test. The helpers wait through
 * TestServer.until, since the SDK replies on its own threads, and they fill in, click and read
 * views by id.
 */
package com.melranex.bdd;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.model.BankCardResult;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.dorritix.android.rcp.BDDJSBridge;
import com.dorritix.android.rcp.BDDOrderCallback;
import com.dorritix.android.rcp.R;

import com.dorritix.android.rcp.BDDTechSupport;
import com.dorritix.android.rcp.ui.BDDLaunchActivity;
import com.dorritix.android.rcp.ui.BDDStagingAgreementActivity;
import com.dorritix.android.rcp.ui.BDDTLImageView;
import com.dorritix.android.rcp.ui.BDDVerifyResultActivity;
import com.dorritix.android.rcp.ui.BDDVerifyingActivity;
import com.dorritix.android.rcp.ui.BDDWebViewActivity;
import com.dorritix.android.rcp.ui.BDDWebViewFragment;
import com.melranex.TestServer;
import com.melranex.bgy_my.BddRepayListActivity;
import com.webank.facelight.contants.WbFaceVerifyResult;
import com.webank.facelight.tools.WbCloudFaceVerifySdk;
import com.webank.mbank.ocr.WbCloudOcrSDK;
import com.webank.mbank.ocr.net.EXIDCardResult;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The instalment jobs through BddManager into the SDK, against the partner's replacement (stubs/server BddApi). */
@RunWith(RobolectricTestRunner.class)
public class BddManagerTest {

    /**
     * Filled from SDK threads and emptied by result on the test thread, so both sides lock on the
     * list.
     */
    final List<JSONObject> results = new ArrayList<>();
    BddManager manager;

    @Before
    public void setUp() throws Exception {
        TestServer.pointApp();
        manager = BddManager.getInstace(Robolectric.buildActivity(BddRepayListActivity.class).setup().get());
        // The callback's type argument is added to the object under "type", so tests can check
        // which job answered.
        manager.setMyBddCallBack((object, type) -> {
            try {
                object.put("type", type);
            } catch (JSONException e) {
                throw new AssertionError(e);
            }
            synchronized (results) {
                results.add(object);
            }
        });
        register();
    }

    void register() {
        // The token is cleared first, so the wait below can only end on a token issued by this
        // registration.
        BDDTechSupport.setToken(BDDTechSupport.getInstance(), null);
        manager.register();
        TestServer.until(() -> BDDTechSupport.getToken(BDDTechSupport.getInstance()) != null);
    }

    JSONObject result() {
        // Waits for any result and takes the oldest, so results are matched to jobs in the order
        // they were started.
        TestServer.until(() -> !results.isEmpty());
        synchronized (results) {
            return results.remove(0);
        }
    }

    static Intent started() {
        // getNextStartedActivity returns null until something starts, and until keeps polling;
        // each intent is consumed, so it is returned only once.
        return TestServer.until(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    static JSONObject json(String... pairs) throws Exception {
        JSONObject o = new JSONObject();
        // Arguments are read as key, value pairs; an odd count throws
        // ArrayIndexOutOfBoundsException on the last key.
        for (int i = 0; i < pairs.length; i += 2) {
            o.put(pairs[i], pairs[i + 1]);
        }
        return o;
    }

    @Test
    public void registerNeedsTheAppSecret() {
        // The registration in setUp is expected to leave "000000" as the SDK's last error code.
        assertEquals("000000", BDDTechSupport.getErrorCode(BDDTechSupport.getInstance()));
        // a body encrypted with another secret is refused, and no token is issued
        System.setProperty("bdd.app_secret", "0123456789abcdef");
        try {
            BDDTechSupport.setToken(BDDTechSupport.getInstance(), null);
            manager.register();
            // The wait ends only when the server's refusal, 100003, is recorded.
            TestServer.until(() -> "100003".equals(BDDTechSupport.getErrorCode(BDDTechSupport.getInstance())));
            assertEquals(null, BDDTechSupport.getToken(BDDTechSupport.getInstance()));
        } finally {
            // finally restores the secret through pointApp and registers again, so the token and
            // secret are back in place whatever happened above.
            TestServer.pointApp();
            register();
        }
    }

    /**
     * One complete application for orderNo; tests change single fields with put.
     */
    static JSONObject application(String orderNo) throws Exception {
        return json("customer_no", "10001", "order_no", orderNo, "customer_tel_no", "13800138000", "house_id", "10101",
                "compound_name", "天河花园公寓", "room_no", "801", "house_area", "45", "room_desc", "1室1厅1卫",
                "check_in_date", "2024-05-01", "rent_period", "12", "rent_amount", "4200", "service_fee", "100",
                "pre_id_card_name", "张三", "pre_id_card_code", "440106199001011234", "pre_bank_card_code", "6225880212345678",
                "pre_bank_name", "招商银行", "pre_bank_tel_no", "13800138000", "apply_amount", "4200", "merchant_code", "M01",
                "merchant_name", "公寓", "store_code", "S01", "store_name", "天河店", "contract_id", "C01", "group_code", "G01",
                "group_name", "天河组", "rent_order_code", "R01");
    }

    /**
     * Returns the view so callers can chain on it; a missing id throws NullPointerException.
     */
    static View click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        return view;
    }

    static String text(Activity activity, int id) {
        View view = activity.findViewById(id);
        // A view that is gone reads as "", so until conditions can check the text of a step that
        // has been replaced without throwing.
        return view == null ? "" : ((TextView) view).getText().toString();
    }

    static String picture(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A small JPEG in the cache folder, for OCR results that must point at an image file.
            Bitmap.createBitmap(40, 25, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getPath();
    }

    @Test
    public void startAuthRefusesABadPhoneOrIdNumber() throws Exception {
        // Fails the test if the order callback runs: invalid input must come back only through the
        // manager's callback.
        BDDOrderCallback none = (code, msg, data) -> fail(msg);
        manager.gotoBDDInfoCreditCertification(application("BO2002").put("customer_tel_no", "12800138000"), none);
        // Each call changes one field of a valid application, so the message names exactly that
        // field: first the mobile, then a 15-digit ID number.
        assertEquals("phone 格式不正确", result().getString("msg"));
        manager.gotoBDDInfoCreditCertification(application("BO2002").put("pre_id_card_code", "440106199001011"), none);
        JSONObject r = result();
        assertEquals(BddManager.MyCbddcallBack.BDDCC, r.getInt("type"));
        assertEquals("preIdCardCode 格式不正确", r.getString("msg"));
    }

    @Test
    public void authorisationRunsFromIdCardToTheSignedAgreement() throws Exception {
        final List<String> applied = new ArrayList<>();
        // The order callback collects the data string of the application it applied for.
        ActivityController<BDDLaunchActivity> launch = atTheFaceStep("BO2001", (code, msg, data) -> applied.add(data));
        BDDLaunchActivity a = launch.get();
        assertTrue(applied.get(0).contains("\"orderNo\":\"BO2001\""));

        // The next face check passes. The first click runs it and changes the button text, and the
        // second click moves on.
        WbCloudFaceVerifySdk.setNextResult(new WbFaceVerifyResult(true, "ZmFjZQ==", "99", "95", null));
        click(a, R.id.bdd_btn_next2);
        TestServer.until(() -> text(a, R.id.bdd_btn_next2).equals("完成验证"));
        click(a, R.id.bdd_btn_next2);

        TestServer.until(() -> text(a, R.id.bdd_tv_warn_support_bank).contains("招商银行"));
        CameraActivity.setNextPhoto(Bitmap.createBitmap(40, 25, Bitmap.Config.ARGB_8888));
        // Photo and recognition result are queued before the click that opens the camera.
        OCR.setNextResult(new BankCardResult("6225 8802 1234 5678", "招商银行", BankCardResult.BankCardType.Debit));
        click(a, R.id.bdd_iv_bank);
        Intent camera = started();
        CameraActivity shot = Robolectric.buildActivity(CameraActivity.class, camera).create().get();
        // The camera's result is handed back to the launch activity by hand; Robolectric does not
        // deliver activity results itself.
        shadowOf(a).receiveResult(camera, shadowOf(shot).getResultCode(), null);
        TestServer.until(() -> text(a, R.id.bdd_tv_bank_name).equals("招商银行")
                && ((BDDTLImageView) a.findViewById(R.id.bdd_iv_bank1)).a().getDrawable() != null);
        ((EditText) a.findViewById(R.id.bdd_et_phone)).setText("13800138000");
        click(a, R.id.bdd_tv_request_sms_code);
        // The countdown text shows that the SMS was requested.
        TestServer.until(() -> text(a, R.id.bdd_tv_request_sms_code).endsWith("S后重试"));
        // to the face step and back: the countdown still ticks (once a second)
        click(a, R.id.bdd_tv_tag1);
        // Going to another step removes the SMS view, so the wait ends when it is null.
        TestServer.until(() -> a.findViewById(R.id.bdd_tv_request_sms_code) == null);
        click(a, R.id.bdd_tv_tag2);
        // Captures the countdown text once the view is back; the next wait ends only when it
        // changes, proving the countdown kept ticking while the step was away.
        String shown = TestServer.until(() -> a.findViewById(R.id.bdd_tv_request_sms_code) != null ? text(a, R.id.bdd_tv_request_sms_code) : null);
        TestServer.until(() -> !text(a, R.id.bdd_tv_request_sms_code).equals(shown));
        // The code the server sent is fetched from its SMS endpoint, as the user would read it off
        // the phone.
        try (InputStream in = new URL(TestServer.url() + "/server/sms?tel=13800138000").openStream()) {
            ((EditText) a.findViewById(R.id.bdd_et_sms_code)).setText(new String(in.readAllBytes(), "UTF-8"));
        }
        click(a, R.id.bdd_btn_next3);

        TestServer.until(() -> a.findViewById(R.id.bdd_tv_agree) != null);
        click(a, R.id.bdd_tv_agree);
        // Set up so that its status poll runs and starts the verdict screen.
        ActivityController<BDDVerifyingActivity> verifying = Robolectric.buildActivity(BDDVerifyingActivity.class, started()).setup();
        Intent verdict = started();
        assertEquals("2", verdict.getStringExtra("status"));
        // The verdict screen's button leads on to the staging agreement.
        click(Robolectric.buildActivity(BDDVerifyResultActivity.class, verdict).setup().get(), R.id.bdd_btn_next);
        BDDStagingAgreementActivity s = Robolectric.buildActivity(BDDStagingAgreementActivity.class, started()).setup().get();
        TestServer.until(() -> s.findViewById(R.id.bdd_webview) != null);
        ((BDDJSBridge) shadowOf((WebView) s.findViewById(R.id.bdd_webview)).getJavascriptInterface("bdd")).onSignAgreementSuccess();
        JSONObject r = result();
        assertEquals(BddManager.MyCbddcallBack.BDDCC, r.getInt("type"));
        assertEquals("000000", r.getString("code"));
        // The result data carries the ID number from the OCR step and the bank from the card step.
        assertEquals("440106199001011234", r.getJSONObject("data").getString("idCardNo"));
        assertEquals("招商银行", r.getJSONObject("data").getString("cardBank"));
        // their SMS countdown and status poll end with them, not in the next test
        verifying.destroy();
        launch.destroy();
    }

    /** Applies for the order and takes its ID card step as the user does; the face step is then shown. */
    ActivityController<BDDLaunchActivity> atTheFaceStep(String orderNo, BDDOrderCallback applied) throws Exception {
        manager.gotoBDDInfoCreditCertification(application(orderNo), applied);
        ActivityController<BDDLaunchActivity> launch = Robolectric.buildActivity(BDDLaunchActivity.class, started()).setup();
        BDDLaunchActivity a = launch.get();
        EXIDCardResult front = new EXIDCardResult();
        front.name = "张三";
        front.cardNum = "440106199001011234";
        front.sex = "男";
        front.frontFullImageSrc = picture("front.jpg");
        // Each OCR result is queued before its click, so the SDK's recognition returns it.
        WbCloudOcrSDK.setNextResult(front);
        click(a, R.id.bdd_iv_id_card_front);
        TestServer.until(() -> text(a, R.id.bdd_et_name).equals("张三"));
        EXIDCardResult back = new EXIDCardResult();
        back.office = "广州市公安局";
        back.validDate = "20150101-20350101";
        back.backFullImageSrc = picture("back.jpg");
        WbCloudOcrSDK.setNextResult(back);
        click(a, R.id.bdd_iv_id_card_back);
        // The validity range appears reformatted with dots between year, month and day.
        TestServer.until(() -> text(a, R.id.bdd_et_date).equals("2015.01.01-2035.01.01"));
        click(a, R.id.bdd_tv_read_agree);
        click(a, R.id.bdd_btn_next1);
        // The face step counts as reached once its button exists.
        TestServer.until(() -> a.findViewById(R.id.bdd_btn_next2) != null);
        return launch;
    }

    @Test
    public void aFaceCheckFailedWithoutAnErrorShowsTheFailState() throws Exception {
        ActivityController<BDDLaunchActivity> launch = atTheFaceStep("BO2003", (code, msg, data) -> { });
        BDDLaunchActivity a = launch.get();
        // A failed check with no error details.
        WbCloudFaceVerifySdk.setNextResult(new WbFaceVerifyResult(false, null, null, null, null));
        click(a, R.id.bdd_btn_next2);
        TestServer.until(() -> text(a, R.id.bdd_btn_next2).equals("再刷一次"));
        assertEquals("刷脸失败，请稍后再试一试", text(a, R.id.bdd_tv_error_warn));
        launch.destroy();
    }

    @Test
    public void theAgreementPageShowsItsPageOnceWhenRecreated() throws Exception {
        manager.gotoBDDShowStagingAgreement(json("customerNo", "10001", "orderNo", "BO1003", "applyNo", "AP1003"));
        Intent agreement = started();
        ActivityController<BDDWebViewActivity> page = Robolectric.buildActivity(BDDWebViewActivity.class, agreement).setup();
        // Recreating must not add a second content fragment; only fragments in bdd_ll_content are
        // counted.
        page.recreate();
        TestServer.settle();
        List<Fragment> shown = new ArrayList<>();
        for (Fragment f : page.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof BDDWebViewFragment && f.getId() == R.id.bdd_ll_content) {
                shown.add(f);
            }
        }
        assertEquals(1, shown.size());
        WebView web = (WebView) shown.get(0).getView().findViewById(R.id.bdd_webview);
        // The remaining fragment still loads the url from the starting intent.
        assertEquals(agreement.getStringExtra("url"), shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void startByOrderNumberOpensThePageOfItsStatus() throws Exception {
        manager.gotoBDDOrderNumInfoCreditCertification(json("userID", "10001", "orderNo", "BO1001"));
        Intent verifying = started();
        assertEquals(BDDVerifyingActivity.class.getName(), verifying.getComponent().getClassName());
        // An order that already has an application opens the verifying page for its apply number;
        // the next order gets 500006 through the callback instead.
        assertEquals("AP1001", verifying.getStringExtra("applyNo"));

        manager.gotoBDDOrderNumInfoCreditCertification(json("userID", "10001", "orderNo", "BO1003"));
        JSONObject r = result();
        assertEquals(BddManager.MyCbddcallBack.BDDCC_BYORDER, r.getInt("type"));
        assertEquals("500006", r.getString("code"));
    }

    @Test
    public void orderInfo() throws Exception {
        manager.gotoBDDQueryOrderInfo(json("customerNo", "10001"));
        assertEquals("000000", result().getString("code"));
        manager.gotoBDDQueryOrderInfo(json("customerNo", "nobody"));
        JSONObject r = result();
        assertEquals(BddManager.MyCbddcallBack.BDD_QUERYORDER, r.getInt("type"));
        // An unknown customer gets 300001 under the query-order type.
        assertEquals("300001", r.getString("code"));
    }

    @Test
    public void cancelOrderOnlyOnce() throws Exception {
        JSONObject order = json("customerNo", "10001", "orderNo", "BO1004", "applyNo", "AP1004");
        manager.gotoBDDCancelOrder(order);
        JSONObject r = result();
        assertEquals(BddManager.MyCbddcallBack.BDD_CANCELORDER, r.getInt("type"));
        assertEquals("000000", r.getString("code"));
        manager.gotoBDDCancelOrder(order);
        // The same order a second time is refused with 300003, so the server cancels an order only
        // once.
        assertEquals("300003", result().getString("code"));
    }

    @Test
    public void modifyMobile() throws Exception {
        manager.gotoBDDModityMobileNumber(json("customerNo", "10001", "mobileNumber", "12345"));
        // A five-digit number is rejected with a format message naming the mobile field.
        assertEquals("mobile 格式不正确", result().getString("msg"));
        manager.gotoBDDModityMobileNumber(json("customerNo", "10001", "mobileNumber", "13912345678"));
        JSONObject r = result();
        assertEquals(BddManager.MyCbddcallBack.BDD_MMOBILE, r.getInt("type"));
        assertEquals("000000", r.getString("code"));
        assertNotNull(r.getJSONObject("data").getString("applyNo"));
    }

    @Test
    public void billDetailAndStagingAgreementOpenTheirPagesEachTime() throws Exception {
        JSONObject order = json("customerNo", "10001", "orderNo", "BO1003", "applyNo", "AP1003", "periodNo", "2");
        // Two rounds show that a second call opens the pages again and is not ignored.
        for (int i = 0; i < 2; i++) {
            manager.gotoBillDetail(order);
            Intent bill = started();
            assertEquals("分期账单", bill.getStringExtra("title"));
            // The bill URL is built from the order's orderNo and periodNo.
            assertTrue(bill.getStringExtra("url").endsWith("/server/h5/repayment?order_no=BO1003&period_no=2"));
            manager.gotoBDDShowStagingAgreement(order);
            Intent agreement = started();
            assertEquals("分期协议", agreement.getStringExtra("title"));
            // The agreement page is set up each round, so the second round opens the pages after
            // one has been shown.
            Robolectric.buildActivity(BDDWebViewActivity.class, agreement).setup();
        }
    }

    @Test
    public void productPage() {
        manager.gotoProductDescPage();
        assertEquals("安租-长租分期", started().getStringExtra("title"));
    }
}
