/*
 * Drives the electronic contract wizard for reservation 50001 through its steps: an SMS check on
 * the member's phone, identity data (name, ID number, bank card, phone) verified by the server,
 * the signature pad, and finally the signed contract's PDF and order links. The button text and
 * field states show which step the wizard is on. Contracts.progress sets the contract's server
 * status beforehand, so a test can start part-way through. Each test logs in first, and submit
 * settles the server so the next step is already shown when it returns.
 */
package com.melranex.bgy_my.electronic;

import static com.melranex.bgy_my.electronic.Contracts.text;
import static com.melranex.bgy_my.electronic.Contracts.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.melranex.R;
import com.melranex.TestServer;
import com.melranex.bgy_comm.CacheManager;
import com.melranex.bgy_pay.BgyPayActivity;
import com.melranex.bgy_webview.BgyWebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The electronic contract wizard of the seed member's reservation 50001. */
@RunWith(RobolectricTestRunner.class)
public class BgyElectornicActivityTest {

    @Before
    public void logIn() throws Exception {
        // Runs before every test, so each one starts with the seed member logged in.
        Contracts.logIn();
    }

    /** The wizard as the pay screen opens it (extra reservationNo), with the server's answers in. */
    private static BgyElectornicActivity open(Intent intent) {
        BgyElectornicActivity wizard = Robolectric.buildActivity(BgyElectornicActivity.class, intent).setup().get();
        // Settles the server calls made on start, so the step shown already reflects the
        // contract's status.
        TestServer.settle();
        return wizard;
    }

    private static BgyElectornicActivity open() {
        return open(new Intent().putExtra("reservationNo", "50001"));
    }

    /** Asks for the SMS code and returns the one the member's phone received. */
    private static String smsCode(Activity wizard) {
        // Taken before the click, so issuedCode skips codes issued earlier.
        long since = System.currentTimeMillis();
        wizard.findViewById(R.id.code_btn).performClick();
        return TestServer.issuedCode("sms:13800138000", since);
    }

    private static void submit(Activity wizard) {
        wizard.findViewById(R.id.modity_btn).performClick();
        TestServer.settle();
    }

    @Test
    public void payScreenOffersTheContractAndTheWizardStartsWithItsExtras() {
        // With eContractFlag set to 1 in the cached global parameters, the pay screen offers the
        // contract in a dialog as it opens.
        CacheManager.setStringValue("global_param", "{\"eContractFlag\":1}");
        BgyPayActivity pay = Robolectric.buildActivity(BgyPayActivity.class, new Intent().putExtra("reservationId", "50001")).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_ok_tv_id).performClick();
        // Confirming that dialog starts the wizard, and its intent is passed on unchanged, extras
        // included.
        Intent started = shadowOf(pay).getNextStartedActivity();
        assertEquals(BgyElectornicActivity.class.getName(), started.getComponent().getClassName());

        BgyElectornicActivity wizard = open(started);
        assertEquals("13800138000", text(wizard, R.id.user_phone));
        assertEquals("确认", text(wizard, R.id.modity_btn));
    }

    @Test
    public void signsStepByStep() {
        BgyElectornicActivity wizard = open();
        type(wizard, R.id.bgy_message_code_et, smsCode(wizard));
        // A filled-in SMS code enables the button.
        assertTrue(wizard.findViewById(R.id.modity_btn).isEnabled());
        submit(wizard);

        // The second step's button text shows that the SMS code was accepted.
        assertEquals("开始认证", text(wizard, R.id.modity_btn));
        type(wizard, R.id.user_name_et, "张三");
        type(wizard, R.id.user_id_et, Contracts.ID_NO);
        type(wizard, R.id.user_card_et, "6222021234567890128");
        type(wizard, R.id.user_phone_et, "13800138000");
        submit(wizard);

        // the data shown before signing, not to be changed
        assertEquals("电子签名", text(wizard, R.id.modity_btn));
        assertEquals("6222021234567890128", text(wizard, R.id.user_card_et));
        assertFalse(wizard.findViewById(R.id.user_name_et).isEnabled());
        // The action-bar button opens the contract template in the web view, with the entered name
        // already written into its url.
        wizard.findViewById(R.id.actionBar).findViewById(R.id.btnAction_lay)
                .dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        Intent template = shadowOf(wizard).getNextStartedActivity();
        assertTrue(template.getStringExtra(BgyWebViewActivity.BGYURL).contains("承租方：张三"));

        // The third step's button starts the signature pad with a signer entity built from the
        // checked data and the reservation number.
        wizard.findViewById(R.id.modity_btn).performClick();
        Intent sign = shadowOf(wizard).getNextStartedActivity();
        ElectornicInformationEntity signer = (ElectornicInformationEntity) sign.getSerializableExtra("electornicInformation");
        assertEquals(Contracts.ID_NO, signer.getIdcardNum());
        assertEquals("50001", signer.getReservationNo());
        // The pad's success is simulated with the same extras BgySignatureActivityTest reads from
        // the pad's result, and this makes the wizard show its fourth section.
        ContractPDFUrlEntity pdf = new ContractPDFUrlEntity();
        pdf.url = TestServer.url() + "/download/econtract/50001.pdf";
        shadowOf(wizard).receiveResult(sign, Activity.RESULT_OK, new Intent().putExtra("signSuccess", true).putExtra("contractPDFUrlEntity", pdf));
        assertEquals(View.VISIBLE, wizard.findViewById(R.id.ll_fourSize).getVisibility());
    }

    @Test
    public void aWrongSmsCodeKeepsTheFirstStep() {
        BgyElectornicActivity wizard = open();
        // Picks a code that is sure to differ from the issued one.
        type(wizard, R.id.bgy_message_code_et, smsCode(wizard).equals("000000") ? "111111" : "000000");
        submit(wizard);
        assertEquals("短信验证码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("确认", text(wizard, R.id.modity_btn));
        // A rejected code leaves no contract on the server.
        assertNull(Contracts.contract());
    }

    @Test
    public void withoutABankCardTheThreePartCheckIsMadeOnceTheIdNumberIsRight() throws Exception {
        // Status 1 starts the wizard at the identity step.
        Contracts.progress(1);
        BgyElectornicActivity wizard = open();
        // tv_noRzCard switches to the check without a bank card and hides the card row.
        wizard.findViewById(R.id.tv_noRzCard).performClick();
        assertEquals(View.GONE, wizard.findViewById(R.id.ll_cardNo).getVisibility());
        type(wizard, R.id.user_name_et, "张三");
        // This ID number is rejected as malformed, the message appears in the app's dialog, and
        // the status stays 1.
        type(wizard, R.id.user_id_et, "110101199003077775");
        type(wizard, R.id.user_phone_et, "13800138000");
        submit(wizard);
        assertEquals("身份证号码格式不正确！", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_message_tv_id)).getText().toString());
        assertEquals(1, Contracts.contract().get("status"));

        // With Contracts.ID_NO the check passes without a card: the status becomes 2, the signing
        // step is shown, and no account number is stored.
        type(wizard, R.id.user_id_et, Contracts.ID_NO);
        submit(wizard);
        assertEquals("电子签名", text(wizard, R.id.modity_btn));
        assertEquals(View.GONE, wizard.findViewById(R.id.ll_cardNo).getVisibility());
        assertEquals(2, Contracts.contract().get("status"));
        assertNull(Contracts.contract().get("accountno"));
    }

    @Test
    public void aSignedContractOpensItsPdfAndTheOrder() throws Exception {
        // Status 3 means signed, so the wizard opens straight on its fourth section.
        Contracts.progress(3);
        final BgyElectornicActivity wizard = open();
        assertEquals(View.VISIBLE, wizard.findViewById(R.id.ll_fourSize).getVisibility());

        wizard.findViewById(R.id.btn_lookContract).performClick();
        // Opening the contract downloads it first, and the viewer intent is polled for until it
        // appears.
        Intent viewer = TestServer.until(() -> shadowOf(wizard).getNextStartedActivity());
        assertEquals("application/pdf", viewer.getType());
        // The viewer gets a content uri from the app's file provider, ending in the PDF named
        // after the reservation number.
        assertEquals("content://com.melranex.fileprovider/external/com.evlenor.pdf/50001.pdf", viewer.getData().toString());
        // 承租方：张三, in the font's UCS-2 codes
        assertTrue(Contracts.downloaded().contains("627F79DF65B9FF1A5F204E09"));

        wizard.findViewById(R.id.btn_lookOrder).performClick();
        Intent order = shadowOf(wizard).getNextStartedActivity();
        assertNotNull(order);
        // The order link opens the reservation's detail page in the web view.
        assertTrue(order.getStringExtra(BgyWebViewActivity.BGYURL).endsWith("/h5/reservation/toDetail?reservationId=50001"));
    }
}
