/*
 * Holds the fixed strings the app's network layer works with: a merchant identifier, base service
 * addresses, a payment gateway address with its method value, an agency title, and a set of
 * operation names. Every member is a public static final String, so callers read them directly and
 * no instance is ever needed. The operation names are plain tokens grouped by feature: agent and
 * recharge operations first, then insurance and a few general ones. Editing a value changes the
 * exact text any caller passes along, so spelling and case are part of each value.
 */
package melvenor.recharge.apputil;

public class AppConstants {

    public static final String MerchantId="YOUR_MERCHANT_ID";
    public static final String BASE_ADDRESS_LOGIN = "https://www.bookingportal.example/mobile/agentdata.aspx";
    /**
     * The recharge, insurance and money transfer bases end in "?" so query parameters can be
     * appended directly, while the login and value-added bases carry no query part.
     */
    public static final String BASE_ADDRESS_RECHARGE ="https://www.bookingportal.example/Mobile/FastRecharge.aspx?";
    public static final String BASE_ADDRESS_INSURANCE ="https://www.bookingportal.example/Mobile/TravelInsurance.aspx?";
    public static final String BASE_ADDRESS_MoneyTransfe ="https://bookingportal.example/mobile/MoneyTransfe.aspx?";
    public static final String BASE_ADDRESS ="https://www.bookingportal.example/mobile/ValueAddedServices.aspx";
    /**
     * Ends in an open "method=" parameter, so a method value such as PAYMENTGATEWAY_METHOD can be
     * concatenated straight after it to complete the query.
     */
    public static final String PAYMENTGATEWAY_URL ="https://www.paymentportal.example/eZeeRedirectPGNameTopup_app.aspx?method=";
    public static final String PAYMENTGATEWAY_METHOD ="BOOKINGPAYMENTREDIRECT";

    public static final String AgencyName="Recharge, Pay Bills, Travel Insurance, Domestic Money Transfers";
    //*********************Method***************************************************

    public static final String method_registration="newRegistration";
    /**
     * Operation names for login, recharge, operator lookup, distributor and agent lists, pending
     * status, recharge details and commission updates.
     */
    public static final String method_login="AgentLOGIN";
    public static final String method_calculate_recharge="MOBILERECHARGE";
    public static final String method_about_us="ABOUTUS";
    public static final String method_check_number_operator="NUMBERBASEDOPERATORLIST";
    public static final String method_check_benefits="PlanBenefits";
    public static final String method_distributorlist="DISTRIBUTORLIST";
    public static final String method_agentlist="AGENTLIST";
    public static final String method_dis_agent_list="DISTAGENTSLIST";
    public static final String method_checkpendingstatus="CHECKPENDINGSTATUS";
    public static final String method_recharge_detail="RECHARGEDETAILS";
    public static final String method_update_comm="UPDATEINSCOMM";
    public static final String method_commission_operator_list="UPDATEOPERATORCOMM";
    public static final String method_update_op_commission="INSERTOPERATORCOMM";

    /**
     * Operation names for the insurance screens (plan areas, categories, premiums, policies,
     * health zones and terms), plus operator list, insurance e-mail and password reset.
     */
    public static final String method_plan_area_list="PLANLIST";
    public static final String method_plan_category_list="CATEGORYLIST";
    public static final String method_calculate_premium="GETPREMIUM";
    public static final String method_policy="ISSUEPOLICY";
    public static final String method_policy_list="POLICYLIST";
    public static final String method_health_zone="GETHEALTHINSCITY";
    public static final String method_health_plans="GETHEALTHPREMIUM";
    public static final String method_terms_insurance="POLICYTERMS";
    public static final String method_calculate_policy=" ISSUEPOLICY";
    public static final String method_operator_list="OPERATORLIST";
    public static final String method_send_email_insurance="SENDEMAILINSURANCE";
    public static final String method_forget_password="FORGETPASSWORD";
}
