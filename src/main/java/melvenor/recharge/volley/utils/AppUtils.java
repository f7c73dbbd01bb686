/*
 * Two static helpers with no shared state: isNetworkOn reports whether the mobile or Wi-Fi network
 * is up or coming up, and parseDate rewrites a date string from one text pattern to another.
 */
package melvenor.recharge.volley.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AppUtils {


    public static boolean isNetworkOn(Context context) {
        final ConnectivityManager connec = ((ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE));
        try {
            // Either network in CONNECTED or CONNECTING gives true. The DISCONNECTED checks run
            // only when neither network is up.
            if (connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED
                    || connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTING
                    || connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTING
                    || connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED) {
                return true;
            } else if (connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.DISCONNECTED
                    || connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.DISCONNECTED) {
                return false;
            }
        } catch (Exception e) {
            // Assume a connection when the network state can't be read
            return true;
        }
        // Reached when neither network is connected, connecting or disconnected, for example when
        // both are SUSPENDED or UNKNOWN.
        return false;
    }


    /**
     * Month names are parsed in the default locale, so "dd-Mar-yyyy" becomes "dd/03/yyyy". Input
     * that doesn't match the pattern is logged and yields null.
     */
    public static String parseDate(String date) {

        String inputPattern = "dd-MMM-yyyy";
        String outputPattern = "dd/MM/yyyy";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

        Date formattedDate = null;
        String str = null;
        try {
            formattedDate = inputFormat.parse(date);
            str = outputFormat.format(formattedDate);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        catch (NullPointerException e)
        {
            // A null date yields a null result
        }
        return str;
    }
}
