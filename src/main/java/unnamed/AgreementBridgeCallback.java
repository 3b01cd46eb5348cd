/*
 * Listens on the JS bridge for a signed agreement and posts message 122 to the activity's handler;
 * AgreementHandler handles 122 by logging and calling triggerSubmit.
 */
package unnamed;

import com.dorritix.android.rcp.BDDJSBridge;
import com.dorritix.android.rcp.ui.BDDStagingAgreementActivity;

class AgreementBridgeCallback implements BDDJSBridge.SignAgreementListener {

    final AgreementHandler handler;

    AgreementBridgeCallback(AgreementHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onSignAgreementSuccess() {
        BDDStagingAgreementActivity.getHandler(handler.activity).sendEmptyMessage(122);
    }
}
