/*
 * Background loop that runs the SMS resend countdown.
 */
package unnamed;

import com.dorritix.android.rcp.ui.BDDBankCardFragment;

public class CountdownTask implements Runnable {
    final BDDBankCardFragment fragment;

    public CountdownTask(BDDBankCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            // Lowers the count once per second and sends message 303 so the handler redraws the
            // button text. The loop stops early once the fragment reports that it is destroyed,
            // and an interrupt during the sleep ends it through the catch.
            while (!BDDBankCardFragment.isDestroyed(fragment) && BDDBankCardFragment.getSmsCountdown(fragment) > 0) {
                BDDBankCardFragment.decrementSmsCountdown(fragment);
                BDDBankCardFragment.getHandler(fragment).sendEmptyMessage(303);

                Thread.sleep(1 * 1000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
