/*
 * Dialog button listener that calls BDDLaunchActivity.exitFlow whichever button is pressed; the
 * dialog and which arguments are not used.
 */
package unnamed;

import android.content.DialogInterface;

import com.dorritix.android.rcp.ui.BDDLaunchActivity;

public class LaunchActivityDialogListener implements DialogInterface.OnClickListener {

    final BDDLaunchActivity activity;

    public LaunchActivityDialogListener(BDDLaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        BDDLaunchActivity.exitFlow(activity);
    }
}
