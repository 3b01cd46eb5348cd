/*
 * Null-safe check: true for null, empty or whitespace-only text.
 */
package unnamed;

public class StringUtils {

    public static boolean isBlank(String str){

        if(str == null) return true;
        if(str.trim().length() ==0) return true;

        return false;
    }
}
