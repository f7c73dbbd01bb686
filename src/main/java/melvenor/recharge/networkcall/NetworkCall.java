/*
 * Runs blocking HTTP GET calls to remote mobile endpoints and passes each response body to a
 * ParserResponse method, which turns it into beans or a string. Each API method builds a base URL
 * that ends with an open value parameter. serviceHitEncode then appends the Base64, URI-encoded
 * value, connects, and returns the body, or an empty string on any failure. One shared instance,
 * created from the first Context passed in, holds the ParserResponse. Because the calls block,
 * they have to run off the main thread.
 */
package melvenor.recharge.networkcall;

import android.content.Context;
import android.net.Uri;
import android.util.Base64;
import android.util.Log;

import melvenor.recharge.ParserResponse.ParserResponse;
import melvenor.recharge.bean.BookingListBean;
import melvenor.recharge.bean.LoginBean;
import melvenor.recharge.bean.Recharge_commission_Been;
import melvenor.recharge.bean.Recharge_detail_been;
import melvenor.recharge.bean.SpinnerValueAgentBeen;
import melvenor.recharge.bean.SpinnerValuedistributorBeen;
import melvenor.recharge.bean.SpinnerValuesBean;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class NetworkCall {
    Context context;
    /**
     * Shared instance created by getNetworkCallInstance.
     */
    private static NetworkCall networkCall;
    private ParserResponse parserResponse;

    /**
     * The constructor is public, so separate instances can also be made, and each one builds its
     * own ParserResponse.
     */
    public NetworkCall(Context context) {
        this.context=context;
        this.parserResponse=new ParserResponse(this.context);
    }


    /**
     * Only the first caller's context is used, and later contexts are ignored once the instance
     * exists.
     */
    public static NetworkCall getNetworkCallInstance(Context context) {
        if (networkCall == null) {
            networkCall = new NetworkCall(context);
        }
        return networkCall;
    }

    public ArrayList<BookingListBean> bookingListDialog(String method, String  value) {
        // If the request fails, the parser receives an empty string, so its handling of "" decides
        // what the caller gets.
        String response = serviceHitEncode("https://www.agentportal.example/mobile/agentdata.aspx?METHOD=" + method + "&VALUE=", value);
        return parserResponse.parseBookingListDialog(response);
    }

    public ArrayList<Recharge_commission_Been> Recharge_commission(String method, String  value) {
        String response = serviceHitEncode("https://www.agentportal.example/Mobile/FastRecharge.aspx?METHOD=" + method + "&VALUE=", value);
        return parserResponse.Recharge_commission_parse(response);
    }

    /**
     * The query names here are lowercase method and value, unlike the uppercase METHOD and VALUE
     * of most other calls, and they are sent exactly as written.
     */
    public String getOperator(String method, String  value) {
        String response = serviceHitEncode("https://www.agentportal.example/Mobile/FastRecharge.aspx?method=" + method + "&value=", value);
        return parserResponse.getOperator(response);
    }



    /**
     * Lines are joined with no separator, so "a\nb" becomes "ab". An IOException while reading is
     * printed, and the text read so far is returned after the stream is closed.
     */
    public static String streamToString(InputStream stream) {
        InputStreamReader reader = new InputStreamReader(stream);
        BufferedReader buffer = new BufferedReader(reader);
        String cur;

        StringBuilder sb = new StringBuilder();
        try {
            while ((cur = buffer.readLine()) != null) {
                sb.append("" + cur);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * Sends the url exactly as given, with nothing encoded or appended.
     */
    public String serviceHit(String url) {
        String response = "";
        Integer success = 0;
        try {
            URL myUrl = new URL(url);
            HttpURLConnection urlConnection = (HttpURLConnection) myUrl.openConnection();
            // Only the connect timeout is set, at 20 seconds, and the read timeout stays at the
            // platform default.
            urlConnection.setConnectTimeout(20000);
            urlConnection.setRequestProperty("Content-Type", "application/json");
            urlConnection.setRequestProperty("Accept", "application/json");
            urlConnection.setRequestMethod("GET");
            // getResponseCode performs the request, and only status 200 produces a body.
            int responseCode = urlConnection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                InputStream inputStream = new BufferedInputStream(urlConnection.getInputStream());
                response = convertInputStreamToString(inputStream);
                // The whole response body is written to the log at error level.
                Log.e("response :-", response);
                success = 1;
            } else {
                response = "";
                success = 0;
            }

        } catch (Exception e) {
            response = "";
        }
        return response;
    }

    /**
     * Data is the plain value; this method encodes it and appends it to url, which must end with
     * the value parameter's "=".
     */
    public String serviceHitEncode(String url, String Data) {
        String response = "";
        Integer success = 0;
        try {
            // the data is sent Base64-encoded in the query string
            String fullUrl = url + Uri.encode(Base64.encodeToString(Data.getBytes(), Base64.DEFAULT).replaceAll("\n", ""));

            URL myUrl = new URL(fullUrl);
            // Only the base url is logged, without the encoded value.
            Log.e("url :-", "" + url);
            HttpURLConnection urlConnection = (HttpURLConnection) myUrl.openConnection();
            urlConnection.setConnectTimeout(20000);
            urlConnection.setRequestProperty("Content-Type", "application/json");
            urlConnection.setRequestProperty("Accept", "application/json");
            urlConnection.setRequestMethod("GET");
            int responseCode = urlConnection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                InputStream inputStream = new BufferedInputStream(urlConnection.getInputStream());
                response = convertInputStreamToString(inputStream);
                success = 1;
            } else {
                response = "";
                success = 0;
            }

        } catch (Exception e) {
            // Any exception, including a null Data or a read IOException, produces an empty string
            // instead of being thrown.
            response = "";
        }
        return response;
    }

    /**
     * Uses the same endpoint as bookingListDialog and differs only in the parser it calls.
     */
    public ArrayList<LoginBean> Login(String method, String  value)
    {
        String response=serviceHitEncode("https://www.agentportal.example/mobile/agentdata.aspx?METHOD=" + method + "&VALUE=",value);
        return parserResponse.parseLogin(response);
    }


    /**
     * Joins the lines with no separator; an IOException is not caught here and reaches the
     * caller's catch, which returns "".
     */
    private String convertInputStreamToString(InputStream inputStream) throws IOException {
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        String line = "";
        String result = "";
        while ((line = bufferedReader.readLine()) != null)
            result += line;
        if (inputStream != null)
            inputStream.close();
        return result;

    }

    /**
     * Travel insurance plans.
     */

    public ArrayList<SpinnerValuesBean> getPlans(String method, String value) {

        // getPlans and getPlansCategory call the same endpoint and differ only in the parser they
        // use.
        String response = serviceHitEncode("https://www.agentportal.example/Mobile/TravelInsurance.aspx?METHOD="+method+"&VALUE=",value);

        return   parserResponse.parsePlan(response);

    }

    /**
     * Travel insurance plan categories.
     */


    public ArrayList<SpinnerValuesBean> getPlansCategory(String method, String  value) {
        String response = serviceHitEncode("https://www.agentportal.example/Mobile/TravelInsurance.aspx?METHOD="+method+"&VALUE=",value);

        return parserResponse.parsePlanCategory(response);
    }

/**
 * Uses lowercase method and value query names, as getOperator does.
 */
public String mobileRecharge(String method, String value) {
    String response = serviceHitEncode("https://www.agentportal.example/Mobile/FastRecharge.aspx?method="
            + method + "&value=", value);

    return parserResponse.parsetoData(response);

}
    /**
     * Distributor drop-down list.
     */
    public ArrayList<SpinnerValuedistributorBeen> distributor(String method, String  value) {

        String response= serviceHitEncode("https://www.agentportal.example/Mobile/FastRecharge.aspx?METHOD="
                + method + "&VALUE=", value);
        // Returns the distributor list parsed from the FastRecharge response.
        return  parserResponse.parseSelect_Distributor(response);
    }
    /**
     * Agent drop-down list.
     */
    public ArrayList<SpinnerValueAgentBeen> Agent(String method, String  value) {
        String  response= serviceHitEncode("https://www.agentportal.example/Mobile/FastRecharge.aspx?METHOD="
                + method + "&VALUE=", value);

        // Same endpoint and query shape as distributor, parsed as agent entries.
        return parserResponse.parseSelect_Agent(response);
    }

    public ArrayList<Recharge_detail_been> Recharge_detail(String method, String  value) {

        String response=serviceHitEncode("https://www.agentportal.example/Mobile/FastRecharge.aspx?METHOD="
                + method + "&VALUE=", value);

        // The caller's method string selects which FastRecharge operation the server runs; this
        // class sends it unchanged.
        return parserResponse.parseRecharedetail(response);
    }

    public String Recharge_commission_change(String method, String  value) {
        String response=serviceHitEncode("https://www.agentportal.example/Mobile/FastRecharge.aspx?METHOD="
                + method + "&VALUE=", value);

        // Returns the parser's string result instead of a list.
        return parserResponse.Recharge_com_change_parse(response);
    }

    public String Recharge_pending(String method, String  value) {

        String response=serviceHitEncode("https://www.agentportal.example/Mobile/FastRecharge.aspx?METHOD="
                + method + "&VALUE=", value);

        // As with every call here, a failed request hands the parser an empty string.
        return parserResponse.Recharge_pending_parse(response);
    }

}
