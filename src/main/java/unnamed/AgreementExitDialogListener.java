/*
 * Dialog button listener that finishes BDDStagingAgreementActivity whichever button is pressed,
 * because neither the dialog nor the which argument is checked.
 */
package unnamed;

import android.content.DialogInterface;

import com.dorritix.android.rcp.ui.BDDStagingAgreementActivity;

public class AgreementExitDialogListener implements DialogInterface.OnClickListener {

    final BDDStagingAgreementActivity activity;

    public AgreementExitDialogListener(BDDStagingAgreementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
