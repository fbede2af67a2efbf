/*
 * Takes the number at the end of a price string. toMonthlyPrice also divides it by 12 and keeps
 * two decimals. For example, "$59.99" matches "59.99", and 59.99 / 12 = 4.9991 formats as "5.00".
 * A null or empty string, or one that does not end in digits such as "59.99 USD", gives "".
 */
package app.net.tls;

import android.text.TextUtils;

import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PriceFormatter {
    public static String toMonthlyPrice(String year) {
        String res = "";
        if (!TextUtils.isEmpty(year)) {
            // The $ anchor means only a number at the very end matches, so "1,200" matches only
            // "200".
            String regex = "\\d+\\.?\\d*$";
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(year);
            if (matcher.find()) {
                res = matcher.group();
                double newPrice = Double.parseDouble(res)/12;
                DecimalFormat fnum  =   new DecimalFormat("######0.00");
                res = fnum.format(newPrice);//取两位小数。
            }
        }
        res = ""+res;
        return res;
    }

    public static String extractTrailingNumber(String str) {
        String res = "";
        if (!TextUtils.isEmpty(str)) {
            String regex = "\\d+\\.?\\d*$";
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(str);
            if (matcher.find()) {
                res = matcher.group();
            }
        }
        res = ""+res;
        return res;
    }
}
