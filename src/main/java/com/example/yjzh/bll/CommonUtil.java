/*
 * Static helpers for screen-density conversion and price text. formatPrice renders a double with
 * exactly two decimals, and formatPriceTrimmed passes that result through trimTrailingZeros, so
 * 12.50 becomes "12.5" and 3.00 becomes "3".
 */
package com.example.yjzh.bll;

import android.content.Context;
import android.text.TextUtils;

import java.text.DecimalFormat;

public class CommonUtil {

	public static Object cachedObject = null;

    public static String emptyLabel = "";
    public static String defaultText = "";

    public static int dpToPx(Context context, float dp){
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds half up for positive values: with density 1.5 and
        // 3 dp, 4.5 + 0.5 = 5.0 gives 5 px.
        return (int) (density * dp + 0.5f);
    }

    public static String trimTrailingZeros(String price){
        // Only strings with a dot after the first character are trimmed, so "100" keeps its zeros
        // and ".50" is left as it is.
        if(price.indexOf(".") > 0){
            // The lazy quantifier still has to reach the end anchor, so it removes every trailing
            // zero: "2.50" becomes "2.5" and "3.00" becomes "3.".
            price = price.replaceAll("0+?$", "");
            // This drops a dot left bare by the previous step, turning "3." into "3".
            price = price.replaceAll("[.]$", "");
        }
        return price;
    }

    public static String formatPrice(double price)
    {
        String formattedPrice = "";
        try {
            // "#0.00" keeps at least one integer digit and always two decimals, so 0.5 becomes
            // "0.50".
            DecimalFormat decimalFormat = new DecimalFormat("#0.00");
            formattedPrice = decimalFormat.format(price);
        }
        catch (Exception error) {
            // On any formatting failure the caller gets an empty string instead of an exception.
            formattedPrice = "";
            error.printStackTrace();
        }
        return formattedPrice;
    }

    public static String formatPriceTrimmed(double price)
    {
        String formattedPrice = "";
        try {
            formattedPrice = formatPrice(price);
            formattedPrice = trimTrailingZeros(formattedPrice);
        }
        catch (Exception error) {
            formattedPrice = "";
            error.printStackTrace();
        }
        return formattedPrice;
    }

    public static String emptyIfBlank(String val){
        if(TextUtils.isEmpty(val)){
            return "";
        }
        return new StringBuffer("").toString();
    }

}
