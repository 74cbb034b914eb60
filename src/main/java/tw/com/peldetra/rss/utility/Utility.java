/*
 * Keeps one shared day-month-year date formatter and a pass-through date-string helper.
 */
package tw.com.peldetra.rss.utility;

import java.text.SimpleDateFormat;

public class Utility {
    /**
     * Pattern reads two-digit day, two-digit month, then four-digit year.
     */
    static SimpleDateFormat FORMATTER = new SimpleDateFormat("dd-MM-yyyy");

    // Returns the date string unchanged.
    public static String setDate(String pDate) {
        return pDate;
    }

}
