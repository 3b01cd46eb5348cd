/*
 * Hides the soft keyboard for the window the given view is attached to.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {
    public static void hideKeyboard(View v){
        InputMethodManager imm =
                (InputMethodManager)v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Returns quietly when the input method service is unavailable.
        if (imm == null) {
            return;
        }
        // Flags 0 hides the keyboard however it was shown.
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }
}
