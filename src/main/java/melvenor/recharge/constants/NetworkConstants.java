/*
 * Holds fixed request URLs for the recharge and travel insurance endpoints. Each ends in an open
 * query parameter, either METHOD= or VALUE=, so callers append a method name or an encoded value
 * directly.
 */
package melvenor.recharge.constants;

public class NetworkConstants {

    public static final String BASE_URL = "https://www.service-host.example/Mobile/FastRecharge.aspx?METHOD=";
    public final static String RECHARGE_BILL_URL = "https://www.service-host.example/Mobile/FastRecharge.aspx?METHOD=RECHARGEDETAILS&VALUE=";
    public static final String TRAVEL_BASE_URL = "https://www.service-host.example/Mobile/TravelInsurance.aspx?METHOD=";
    public static final String TRAVEL_CHECK_PLAN_URL = "https://www.service-host.example/Mobile/TravelInsurance.aspx?METHOD=GETPLANSPREMIUM&value=";
    public static final String TRAVEL_URL = "https://www.service-host.example/Mobile/TravelInsurance.aspx?METHOD=GETSUMINSURED&VALUE=";
};
