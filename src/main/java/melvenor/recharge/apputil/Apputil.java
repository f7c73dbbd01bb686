package melvenor.recharge.apputil;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.util.Locale;

import melvenor.recharge.volley.utils.AppUtils;

public class Apputil {

    /**
     * Shows a short toast. Parsers call this from AsyncTask workers, so the toast is always posted
     * to the main looper.
     */
    public static void showToast(final Context context, final String message) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static boolean isInternetOn(Context context) {
        return AppUtils.isNetworkOn(context);
    }

    public static boolean isEmailValid(String email) {
        return email.matches("[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}");
    }

    /** An employee name or a transaction id: letters, digits, spaces and dots. */
    public static boolean isNameValid(String name) {
        return name.trim().matches("[A-Za-z0-9. ]+");
    }

    /** An amount above zero written as plain digits, with decimals if any, of any size. */
    public static boolean isAmountValid(String amount) {
        return amount.trim().matches("\\d+(\\.\\d+)?") && Double.parseDouble(amount.trim()) > 0;
    }

    /** Checks a day, month and year date written dd-MM-yyyy or d/M/yyyy. */
    public static boolean dateValidate(String d) {
        String[] dateArray = d.split("[-/]");
        int day = Integer.parseInt(dateArray[0]);
        int month = Integer.parseInt(dateArray[1]);
        int year = Integer.parseInt(dateArray[2]);
        boolean leapYear = ((year % 4 == 0) && (year % 100 != 0)) || (year % 400 == 0);
        int[] days = {31, leapYear ? 29 : 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
        return year >= 1900 && year <= 2099 && month >= 1 && month <= 12 && day >= 1 && day <= days[month - 1];
    }

    /** Two decimal places with a '.', so that Float.parseFloat reads the text back. */
    public static String getDecimalValueUptoTwoPlace(float value) {
        return String.format(Locale.US, "%.2f", value);
    }
}
