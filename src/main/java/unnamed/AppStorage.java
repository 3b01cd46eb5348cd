/*
 * Keeps one image file in the app's private files directory and one JSON string in private shared
 * preferences named after the package; saveJson and loadJson share the "bdd_json" key.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

public class AppStorage {

    public static File getImageFile(Context context) {
        return new File(context.getFilesDir(), "bdd.jpg");
    }

    public static void saveJson(Context context, String json) {
        SharedPreferences prefs = context.getSharedPreferences(
                context.getPackageName(),
                Context.MODE_PRIVATE
        );

        // commit writes synchronously before returning.
        prefs.edit().putString("bdd_json", json).commit();
    }

    public static String loadJson(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                context.getPackageName(),
                Context.MODE_PRIVATE
        );

        // Returns null until something has been saved.
        return prefs.getString("bdd_json", null);
    }
}
