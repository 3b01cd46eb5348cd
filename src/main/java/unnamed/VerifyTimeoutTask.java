/*
 * Timer task that asks BDDVerifyingActivity for a fresh order status on each run.
 */
package unnamed;

import com.dorritix.android.rcp.ui.BDDVerifyingActivity;

import java.util.TimerTask;

public class VerifyTimeoutTask extends TimerTask {

    final BDDVerifyingActivity activity;

    public VerifyTimeoutTask(BDDVerifyingActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        // Once the activity has finished, runs do nothing.
        if(this.activity.isFinished(this.activity)) return;
        BDDVerifyingActivity.requestOrderStatus(this.activity);
    }
}
