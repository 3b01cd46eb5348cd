/*
 * Drives the login sheet end to end against TestServer: password login, wrong password and
 * captcha, privacy consent, the SMS check on a first login, SMS login, registration, a forced
 * password reset and QQ login. Each test starts from setUp, which opens the "my" tab logged out,
 * taps its header to show the sheet and reads the captcha that tap made the server issue. Helpers
 * type into the sheet or into the screens it starts, then call TestServer.settle after each submit
 * so every request and its follow-ups are answered. Issued codes are looked up by key and a start
 * time, so every caller records the time just before the tap that triggers the code.
 */
package com.melranex.bgy_my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;

import com.melranex.BgyApplication;
import com.melranex.MainActivity;
import com.melranex.R;
import com.melranex.TestServer;
import com.melranex.bgy_comm.CacheManager;
import com.melranex.bgy_my.entity.GusetInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The login sheet and the screens it opens, on the replacement backend. */
@RunWith(RobolectricTestRunner.class)
public class BgyLoginFragmentTest {

    private ActivityController<MainActivity> host;
    private BgyLoginFragment fragment;
    private String captcha;

    /** Opens the "my" tab logged out and taps its header: the login sheet opens. */
    @Before
    public void setUp() {
        TestServer.pointApp();
        // Setting agree skips the privacy consent popup;
        // privacyConsent_linksTheAgreementsThenLogsIn clears it again to see that popup.
        CacheManager.setBooleanValue("agree", true);
        host = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("checkType", 4)).setup();
        TestServer.settle();
        // Taken before the tap, so the captcha that the opening sheet triggers counts as issued
        // since this time.
        long shown = System.currentTimeMillis();
        host.get().findViewById(R.id.bgy_member_tv).performClick();
        captcha = TestServer.issuedCode("captcha:apiLogin:", shown);
        // The sheet is a fragment of MainActivity, not an activity, so it is found by type. If
        // none matched, fragment would stay null and every test would fail on it.
        for (Fragment f : host.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof BgyLoginFragment) {
                fragment = (BgyLoginFragment) f;
            }
        }
    }

    /** The screens unregister from EventBus, which outlives the test. */
    @After
    public void tearDown() {
        host.pause().stop().destroy();
    }

    @Test
    public void passwordLogin_keepsMemberAndToken() {
        // Marking the number as already logged in on this device skips the SMS check that
        // firstLoginOnThisDevice_asksForAnSmsCode exercises.
        CacheManager.setNumberLogins("13800138000");
        logIn("13800138000", "abc123", captcha);

        TestServer.settle();
        assertEquals("小张", header());
        GusetInfo info = GusetInfo.getInstance();
        assertEquals("张三", info.member.name);
        assertEquals(info.access_token, BgyApplication.getInstance().getAccess_token());
        assertTrue(CacheManager.getStringValue("loginInformation", "").contains("13800138000"));
        // A successful login removes the sheet from the activity.
        assertFalse(fragment.isAdded());
    }

    @Test
    public void wrongPassword_showsTheServersMessageAndANewCaptcha() {
        logIn("13800138000", "abc999", captcha);
        // Taken after the submit but before settling, so the replacement captcha issued while the
        // failure is handled is found from this time.
        long retried = System.currentTimeMillis();

        TestServer.settle();
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(GusetInfo.getInstance());
        TestServer.issuedCode("captcha:apiLogin:", retried);
    }

    @Test
    public void emptyOrWrongCaptcha_isRefusedBeforeTheLogin() {
        // An empty captcha is refused by the sheet itself with a dialog and no request, so nothing
        // needs settling before the check.
        logIn("13800138000", "abc123", "");
        assertEquals("验证码不能为空！", My.dialogText());

        // Adding a digit keeps the captcha non-empty but wrong. The server refuses it, and the
        // sheet shows tv_error instead of logging in.
        logIn("13800138000", "abc123", captcha + "1");
        TestServer.settle();
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.tv_error).getVisibility());
        assertNull(GusetInfo.getInstance());
    }

    @Test
    public void privacyConsent_linksTheAgreementsThenLogsIn() {
        // With consent withdrawn, the login tap shows the privacy popup first, and the login only
        // goes ahead once agree is tapped.
        CacheManager.setBooleanValue("agree", false);
        CacheManager.setNumberLogins("13800138000");
        logIn("13800138000", "abc123", captcha);
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();

        pop.findViewById(R.id.btn_privacy_cancel).performClick();
        Spanned text = (Spanned) ((TextView) pop.findViewById(R.id.tv_private_text)).getText();
        ClickableSpan service = text.getSpans(0, text.length(), ClickableSpan.class)[0];
        // The span starts one character before the bracketed title, hence the +1 when cutting out
        // the linked text.
        assertEquals("《服务协议》", text.subSequence(text.getSpanStart(service) + 1, text.getSpanEnd(service)).toString());
        service.onClick(null);
        Intent page = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(BgyTigsActivity.class.getName(), page.getComponent().getClassName());
        // The service agreement is opened with an empty title.
        assertEquals("", page.getStringExtra("title"));
        WebView agreement = Robolectric.buildActivity(BgyTigsActivity.class, page).setup().get().findViewById(R.id.webview_service);
        // Building BgyTigsActivity from the captured intent shows which bundled asset its web view
        // loads.
        assertEquals("file:///android_asset/register.html", shadowOf(agreement).getLastLoadedUrl());

        // Agreeing carries on with the same login, and agree is stored as true for later launches.
        pop.findViewById(R.id.agree).performClick();
        TestServer.settle();
        assertEquals("小张", header());
        assertTrue(CacheManager.getBooleanValue("agree", false));
    }

    @Test
    public void firstLoginOnThisDevice_asksForAnSmsCode() {
        // Without setNumberLogins the number is new to this device, so the reply opens a dialog
        // with its SMS row visible instead of logging in.
        logIn("13800138000", "abc123", captcha);
        TestServer.settle();
        Dialog first = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, first.findViewById(R.id.ll_sms).getVisibility());

        first.findViewById(R.id.code_btn).performClick();
        // A start time of 0 accepts an SMS code issued at any time; this test asks for only one.
        type(first.findViewById(R.id.bgy_message_code_et), TestServer.issuedCode("sms:13800138000", 0));
        first.findViewById(R.id.agree).performClick();

        TestServer.settle();
        assertEquals("小张", header());
        // After the SMS check the number is remembered for the device, so later logins skip the
        // check.
        assertTrue(CacheManager.isContainsNumber("13800138000"));
        assertEquals("13800138000", GusetInfo.getInstance().member.mobile);
    }

    @Test
    public void smsLogin_ofANumberNewToTheDevice_asksForThePassword() {
        // For SMS login the roles swap: the number is new to the device, so the dialog asks for
        // the password and a captcha instead of an SMS code.
        Activity dyn = smsLoginScreen();
        long asked = System.currentTimeMillis();
        dyn.findViewById(R.id.bgy_register_submit_btn).performClick();

        TestServer.settle();
        Dialog first = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, first.findViewById(R.id.ll_password).getVisibility());
        type(first.findViewById(R.id.user_psw), "abc123");
        // The dialog's captcha is issued by the submit tap, hence asked is taken just before that
        // tap.
        type(first.findViewById(R.id.et_valid_code), TestServer.issuedCode("captcha:apiLogin:", asked));
        first.findViewById(R.id.agree).performClick();

        TestServer.settle();
        assertTrue(dyn.isFinishing());
        // The SMS screen finishes and reports the login to its caller through a result with
        // loginSuccess set to true.
        assertTrue(shadowOf(dyn).getResultIntent().getBooleanExtra("loginSuccess", false));
        assertTrue(CacheManager.isContainsNumber("13800138000"));
        assertEquals("13800138000", GusetInfo.getInstance().member.mobile);
    }

    @Test
    public void expiredSmsCode_isRefused() {
        Activity dyn = smsLoginScreen();
        // Stored codes read "code time", separated by a space. Rewriting the time to 6 * 60 * 1000
        // = 360000 ms ago keeps the code right but makes it expired.
        String code = TestServer.codes().get("sms:13800138000").split(" ")[0];
        TestServer.codes().put("sms:13800138000", code + " " + (System.currentTimeMillis() - 6 * 60 * 1000));
        dyn.findViewById(R.id.bgy_register_submit_btn).performClick();

        TestServer.settle();
        assertEquals("短信验证码已过期，请重新获取", ShadowToast.getTextOfLatestToast());
        // After an expired code the screen stays open and no member is kept.
        assertFalse(dyn.isFinishing());
        assertNull(GusetInfo.getInstance());
    }

    @Test
    public void register_returnsTheNewAccountToTheLoginSheet() {
        View action = fragment.getView().findViewById(R.id.btnAction_lay);
        // The register action gets an ACTION_UP touch event rather than performClick.
        action.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        // The register screen is started for a result, so its result can be handed back to the
        // host below.
        ShadowActivity.IntentForResult opened = shadowOf(host.get()).getNextStartedActivityForResult();
        long start = System.currentTimeMillis();
        Activity register = Robolectric.buildActivity(BgyRegisterActivity.class, opened.intent).setup().get();
        submitWithNewPassword(register, "13700137000", R.id.bgy_again_password_num_et, "apiRegister", start);
        assertTrue(CacheManager.isContainsNumber("13700137000"));
        // Handing the register screen's result code and intent to the host delivers them to the
        // sheet, which fills in the new number and password.
        shadowOf(host.get()).receiveResult(opened.intent, shadowOf(register).getResultCode(), shadowOf(register).getResultIntent());
        assertEquals("13700137000", text(fragment.getView().findViewById(R.id.user_name)));
        assertEquals("abc12345", text(fragment.getView().findViewById(R.id.user_psw)));
    }

    @Test
    public void passwordToChange_isResetOnTheForgetScreenThenLogsIn() {
        CacheManager.setNumberLogins("13900139000");
        // This number's password is one the server requires to be changed, so the login answers
        // with the modify-password dialog instead of logging in.
        logIn("13900139000", "123456", captcha);
        TestServer.settle();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.modifypsd_content), My.dialogText());
        My.confirm();
        // Confirming the dialog starts the forget screen for a result, titled for a reset.
        ShadowActivity.IntentForResult opened = shadowOf(host.get()).getNextStartedActivityForResult();
        assertEquals("重置密码", opened.intent.getStringExtra("title"));

        long start = System.currentTimeMillis();
        Activity forget = Robolectric.buildActivity(BgyForgetActivity.class, opened.intent).setup().get();
        submitWithNewPassword(forget, "13900139000", R.id.bgy_again_password, "apiRetrieve", start);
        assertEquals("密码修改成功！请重新登录！", ShadowToast.getTextOfLatestToast());

        // Taken before resuming, because the sheet issues a fresh captcha when the host comes
        // back.
        long back = System.currentTimeMillis();
        host.pause().resume();
        // No result is handed back here; the sheet shows the new password once the host is paused
        // and resumed.
        assertEquals("abc12345", text(fragment.getView().findViewById(R.id.user_psw)));
        type(fragment.getView().findViewById(R.id.et_valid_code), TestServer.issuedCode("captcha:apiLogin:", back));
        fragment.getView().findViewById(R.id.login_btn).performClick();
        TestServer.settle();
        assertEquals("小李", header());
    }

    @Test
    public void qqLogin_signsInThroughThePlatform() {
        // Sets the platform data that the next authorization receives, so the QQ tap completes
        // inside the test.
        ShareSDK.setNextResult(new PlatformDb("qq-7", "小张", null, "m"), null);
        fragment.getView().findViewById(R.id.tv_qqlogin).performClick();
        // A progress dialog shows while the authorization runs. Idling the main looper delivers
        // the result, which makes the platform valid and closes the dialog.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());

        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShareSDK.getPlatform(QQ.NAME).isAuthValid());
        assertFalse(progress.isShowing());
    }

    /**
     * Fills the three sheet fields and taps login without settling, so each caller chooses when
     * replies are handled; the empty-captcha check relies on this.
     */
    private void logIn(String mobile, String password, String captcha) {
        View sheet = fragment.getView();
        type(sheet.findViewById(R.id.user_name), mobile);
        type(sheet.findViewById(R.id.user_psw), password);
        type(sheet.findViewById(R.id.et_valid_code), captcha);
        sheet.findViewById(R.id.login_btn).performClick();
    }

    /** Opens the SMS login screen from the sheet and fills in the number, the SMS code and the captcha. */
    private Activity smsLoginScreen() {
        // Taken before the screen opens, because opening it issues its captcha.
        long opened = System.currentTimeMillis();
        fragment.getView().findViewById(R.id.service_btn).performClick();
        Intent intent = shadowOf(host.get()).getNextStartedActivityForResult().intent;
        Activity dyn = Robolectric.buildActivity(BgyDynPasswordActivity.class, intent).setup().get();
        smsCode(dyn, "13800138000");
        type(dyn.findViewById(R.id.et_valid_code), TestServer.issuedCode("captcha:apiLogin:", opened));
        return dyn;
    }

    /** Types the number on a screen, asks for an SMS code and types the code that the server sent. */
    private static void smsCode(Activity screen, String mobile) {
        // Taken before the tap, so the SMS code the tap triggers is found from this time.
        long asked = System.currentTimeMillis();
        type(screen.findViewById(R.id.bgy_phone_num_et), mobile);
        screen.findViewById(R.id.code_btn).performClick();
        type(screen.findViewById(R.id.bgy_message_code_et), TestServer.issuedCode("sms:" + mobile, asked));
    }

    /** Fills a screen that sets a password with an SMS code (register, forget) and submits it. */
    private static void submitWithNewPassword(Activity screen, String mobile, int again, String captchaType, long opened) {
        // The same password goes into both fields so they match. captchaType picks the server's
        // key, for example "apiRegister" gives "captcha:apiRegister:".
        smsCode(screen, mobile);
        type(screen.findViewById(R.id.bgy_password_num_et), "abc12345");
        type(screen.findViewById(again), "abc12345");
        type(screen.findViewById(R.id.et_valid_code), TestServer.issuedCode("captcha:" + captchaType + ":", opened));
        screen.findViewById(R.id.bgy_register_submit_btn).performClick();
        TestServer.settle();
        // The register and forget screens finish only after a successful submit.
        assertTrue(screen.isFinishing());
    }

    /** The name that the "my" tab shows in its header. */
    private String header() {
        return text(host.get().findViewById(R.id.bgy_member_tv));
    }

    private static void type(View field, String text) {
        ((EditText) field).setText(text);
    }

    private static String text(View field) {
        return ((TextView) field).getText().toString();
    }
}
