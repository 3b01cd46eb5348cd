package com.melranex.bdd;

import android.content.Intent;
import android.os.Looper;

import com.dorritix.android.rcp.BDDTechSupport;
import com.dorritix.android.rcp.ui.BDDVerifyingActivity;
import com.dorritix.android.rcp.ui.BDDWebViewActivity;
import com.melranex.TestServer;
import com.melranex.bgy_my.BddRepayListActivity;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The instalment jobs through BddManager into the SDK, against the partner's replacement (stubs/server BddApi). */
@RunWith(RobolectricTestRunner.class)
public class BddManagerTest {

    final List<JSONObject> results = new ArrayList<>();
    BddManager manager;

    @Before
    public void setUp() throws Exception {
        TestServer.pointApp();
        manager = BddManager.getInstace(Robolectric.buildActivity(BddRepayListActivity.class).setup().get());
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
        BDDTechSupport.setToken(BDDTechSupport.getInstance(), null);
        manager.register();
        await(() -> BDDTechSupport.getToken(BDDTechSupport.getInstance()) != null);
    }

    /** Runs the main looper until the condition holds (the replies come on OkHttp's threads). */
    static void await(Callable<Boolean> condition) {
        try {
            for (int i = 0; i < 500; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("timed out");
    }

    JSONObject result() {
        await(() -> !results.isEmpty());
        synchronized (results) {
            return results.remove(0);
        }
    }

    static Intent started() {
        final Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    static JSONObject json(String... pairs) throws Exception {
        JSONObject o = new JSONObject();
        for (int i = 0; i < pairs.length; i += 2) {
            o.put(pairs[i], pairs[i + 1]);
        }
        return o;
    }

    @Test
    public void registerNeedsTheAppSecret() {
        assertEquals("000000", BDDTechSupport.getErrorCode(BDDTechSupport.getInstance()));
        // a body encrypted with another secret is refused, and no token is issued
        System.setProperty("bdd.app_secret", "0123456789abcdef");
        try {
            BDDTechSupport.setToken(BDDTechSupport.getInstance(), null);
            manager.register();
            await(() -> "100003".equals(BDDTechSupport.getErrorCode(BDDTechSupport.getInstance())));
            assertEquals(null, BDDTechSupport.getToken(BDDTechSupport.getInstance()));
        } finally {
            TestServer.pointApp();
            register();
        }
    }

    @Test
    public void startByOrderNumberOpensThePageOfItsStatus() throws Exception {
        manager.gotoBDDOrderNumInfoCreditCertification(json("userID", "10001", "orderNo", "BO1001"));
        Intent verifying = started();
        assertEquals(BDDVerifyingActivity.class.getName(), verifying.getComponent().getClassName());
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
        assertEquals("300003", result().getString("code"));
    }

    @Test
    public void modifyMobile() throws Exception {
        manager.gotoBDDModityMobileNumber(json("customerNo", "10001", "mobileNumber", "12345"));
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
        for (int i = 0; i < 2; i++) {
            manager.gotoBillDetail(order);
            Intent bill = started();
            assertEquals("分期账单", bill.getStringExtra("title"));
            assertTrue(bill.getStringExtra("url").endsWith("/server/h5/repayment?order_no=BO1003&period_no=2"));
            manager.gotoBDDShowStagingAgreement(order);
            Intent agreement = started();
            assertEquals("分期协议", agreement.getStringExtra("title"));
            Robolectric.buildActivity(BDDWebViewActivity.class, agreement).setup();
        }
    }

    @Test
    public void productPage() {
        manager.gotoProductDescPage();
        assertEquals("安租-长租分期", started().getStringExtra("title"));
    }
}
