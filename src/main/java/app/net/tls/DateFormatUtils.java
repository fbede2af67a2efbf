/*
 * Turns a millisecond epoch timestamp string into a yyyy-MM-dd date in the device's default time
 * zone. A non-numeric string throws NumberFormatException.
 */
package app.net.tls;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormatUtils {
    public static String formatTimestamp(String timeStamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        long lt = new Long(timeStamp);
        Date date = new Date(lt);
        return sdf.format(date);
    }
}
