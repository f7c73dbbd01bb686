/*
 * Turns JSON response strings from the server into bean lists or single strings for the app's
 * screens. Each method parses one response shape: it reads a wrapper object or array by a fixed
 * key, checks a status code for "0", then copies named fields from each entry into a new bean. The
 * constructor keeps a Context, which is used for "No data found" toasts, and a shared-preference
 * instance, which only the login parser writes to. The methods share no parsing state, so they can
 * be called in any order. On bad JSON each one logs the error and returns what it has built so
 * far, or an empty value.
 */
package melvenor.recharge.ParserResponse;

import android.content.Context;

import melvenor.recharge.apputil.Apputil;
import melvenor.recharge.bean.BookingListBean;
import melvenor.recharge.bean.LoginBean;
import melvenor.recharge.bean.Recharge_commission_Been;
import melvenor.recharge.bean.Recharge_detail_been;
import melvenor.recharge.bean.SpinnerValueAgentBeen;
import melvenor.recharge.bean.SpinnerValuedistributorBeen;
import melvenor.recharge.bean.SpinnerValuesBean;
import melvenor.recharge.sharedpreferences.AppSharedPreference;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParserResponse {
    /**
     * Obtained once in the constructor; in this class only parseLogin writes to it, storing the
     * donecarduser flag and the merchant id.
     */
    AppSharedPreference appSharedPreference;
     /**
      * Used only as the target of Apputil.showToast when a list response comes back with a status
      * code other than "0".
      */
     Context context;
    public ParserResponse(Context activity) {
        context=activity;
        appSharedPreference=AppSharedPreference.getsharedprefInstance(activity);
    }
    /*
     *  Plan parser
     */
    public ArrayList<SpinnerValuesBean> parsePlan(String response) {

        // This list is returned on every path. A missing PL object, a non-"0" SC or malformed JSON
        // yields an empty list. A failure partway through the loop keeps the entries already
        // added, so a bad third entry returns the first two.
        ArrayList<SpinnerValuesBean> lstbeen = new ArrayList<>();
        try {
            JSONObject jsono = new JSONObject(response);
            JSONObject obj = jsono.getJSONObject("PL");
            String SC = obj.getString("SC");
            // Any value other than "0", including "00", skips the array, and this method shows no
            // toast in that case.
            if (SC.equalsIgnoreCase("0")) {
                JSONArray arr = obj.getJSONArray("D");

                for (int i = 0; i < arr.length(); i++) {
                    SpinnerValuesBean bean=new SpinnerValuesBean();
                    JSONObject item=arr.getJSONObject(i);
                    // Both keys must be present in every D entry; a missing one throws, and the
                    // exception is caught below.
                    String CategoryName=item.getString("CategoryName");
                    String CategoryCode=item.getString("CategoryCode");
                    bean.setPlanCategoryName(CategoryName);
                    bean.setPlanCategoryCode(CategoryCode);
                    lstbeen.add(bean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return lstbeen;
    }

    /**
     * Uses the same PL/SC/D shape as parsePlan but reads PlanName and PlanCode into the bean's
     * plan-area fields. Both methods therefore return SpinnerValuesBean lists, each filling a
     * different pair of properties.
     */
    public ArrayList<SpinnerValuesBean> parsePlanCategory(String response) {

        ArrayList<SpinnerValuesBean> lstbeen = new ArrayList<>();
        try {
            JSONObject jsono = new JSONObject(response);
            JSONObject obj = jsono.getJSONObject("PL");
            String SC = obj.getString("SC");
            if (SC.equalsIgnoreCase("0")) {
                JSONArray arr = obj.getJSONArray("D");

                for (int i = 0; i < arr.length(); i++) {
                    SpinnerValuesBean bean = new SpinnerValuesBean();
                    JSONObject item = arr.getJSONObject(i);
                    String PlanName = item.getString("PlanName");
                    String PlanCode = item.getString("PlanCode");
                    bean.setPlanAreaName(PlanName);
                    bean.setPlanAreaCode(PlanCode);
                    lstbeen.add(bean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return lstbeen;
    }


    public ArrayList<LoginBean> parseLogin(String str) {
        // On success or on a status error the list holds exactly one bean. It is empty only when
        // parsing fails before that bean is added.
        ArrayList<LoginBean> lstbeen = new ArrayList<>();
        try {
            JSONObject jsono = new JSONObject(str);
            JSONObject jsonResObject=jsono.getJSONObject("AgentLogin");

                lstbeen.clear();
                LoginBean bean = new LoginBean();
                String SC, S;
                // Both keys are read before the branch, so they must exist even on failure; if
                // either is missing, the JSONException leaves the list empty.
                SC = jsonResObject.getString("StatusCode");
                S = jsonResObject.getString("Status");
                // Exact match here, unlike the case-insensitive checks elsewhere. In the else
                // branch, a non-numeric StatusCode makes Integer.parseInt throw
                // NumberFormatException. That is not a JSONException, so it propagates out of the
                // method.
                if (SC.equals("0")) {
                    bean.setmErrorCode(Integer.parseInt(SC));
                    bean.setmResponseString(S);
                    // All ten fields must be present. A missing one aborts before the preference
                    // writes below, so the stored values change only when the whole success
                    // payload is readable.
                    String UserData = jsonResObject.getString("UserData");
                    String Email = jsonResObject.getString("Email");
                    String UserType = jsonResObject.getString("UserType");
                    String MerchantID = jsonResObject.getString("MerchantID");
                    String MerchantUrl = jsonResObject.getString("MerchantUrl");
                    String RefAgency = jsonResObject.getString("RefAgency");
                    String ValidationCode = jsonResObject.getString("ValidationCode");
                    String AgencyName = jsonResObject.getString("AgencyName");
                    String donecarduser = jsonResObject.getString("donecarduser");
                    // The Products value is kept as a raw string in the drawer-items field;
                    // turning it into menu entries is left to whoever reads the bean.
                    String drawerItem=jsonResObject.getString("Products");

                    // These writes happen before the list is returned, so code that reads the
                    // preferences right after this call sees the new merchant id and card-user
                    // flag.
                    appSharedPreference.setDonecardUser(donecarduser);
                    appSharedPreference.setMerchant_id(MerchantID);
                    bean.setUserdata(UserData);
                    bean.setEmail(Email);
                    bean.setUsertype(UserType);
                    bean.setMerchantid(MerchantID);
                    bean.setMerchanturl(MerchantUrl);
                    bean.setRefagency(RefAgency);
                    bean.setValidationcode(ValidationCode);
                    bean.setAgencyname(AgencyName);
                    bean.setDonecarduser(donecarduser);
                    bean.setDrawerItems(drawerItem);
                    lstbeen.add(bean);

                } else {
                    bean.setmErrorCode(Integer.parseInt(SC));
                    bean.setmResponseString(S);
                    lstbeen.add(bean);
                }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return lstbeen;
    }


    /**
     * Here the payload is a top-level array, and each element carries its own SC/ST status. One
     * result can therefore mix full booking beans with error-only beans, so callers check each
     * bean's error code.
     */
    public ArrayList<BookingListBean> parseBookingListDialog(String response) {

        ArrayList<BookingListBean> lstbeen = new ArrayList<>();
        try {
            JSONObject jsono = new JSONObject(response);
            JSONArray jsonArray = jsono.getJSONArray("AgentReservationlist");
                lstbeen.clear();

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonResObject = jsonArray.getJSONObject(i);
                    BookingListBean bean = new BookingListBean();
                    String SC, S;
                    SC = jsonResObject.getString("SC");
                    S = jsonResObject.getString("ST");
                    if (SC.equals("0")) {
                        bean.setmErrorCode(Integer.parseInt(SC));
                        bean.setmResponseString(S);
                        // Short keys map to bean fields: Sec to sector, AN to agency name, RD to
                        // reference id, TD to date, TF to booking fare, FC to currency, AL to
                        // airlines and STS to status.
                        String Sector = jsonResObject.getString("Sec");
                        String AgencyName = jsonResObject.getString("AN");
                        String ReferenceId = jsonResObject.getString("RD");
                        String TicketDateTime = jsonResObject.getString("TD");
                        String TotalFare = jsonResObject.getString("TF");
                        String Currency=jsonResObject.getString("FC");
                        String AirLine = jsonResObject.getString("AL");
                        String Status = jsonResObject.getString("STS");

                        bean.setSector(Sector);
                        bean.setAgencyname(AgencyName);
                        bean.setReferenceid(ReferenceId);
                        bean.setDate(TicketDateTime);
                        bean.setBookingfare(TotalFare);
                        bean.setCurrency(Currency);
                        bean.setAirlines(AirLine);
                        bean.setStatus(Status);
                        lstbeen.add(bean);

                    } else {
                        bean.setmErrorCode(Integer.parseInt(SC));
                        bean.setmResponseString(S);
                        lstbeen.add(bean);
                    }

                }

        } catch (JSONException e) {
            // Elements parsed before the failing one remain in the returned list.
            e.printStackTrace();
        }
        return lstbeen;
    }

    /**
     * Returns the opname of the last D entry, because each iteration overwrites str. For example,
     * entries A, B and C give "C". An empty array or a non-"0" SC gives "".
     */
    public String  getOperator(String response) {
        String SC = "";
        String str="";
        try {
            JSONObject jsono = new JSONObject(response);
            JSONObject obj = jsono.getJSONObject("OPLIST");
            SC = obj.getString("SC");

            if (SC.equalsIgnoreCase("0")){
                JSONArray arr=obj.getJSONArray("D");
                for (int i=0;i<arr.length();i++){
                    JSONObject object=arr.getJSONObject(i);
                    str=object.getString("opname");
                }


            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Resetting here means any parse failure returns "", even if earlier entries had
            // already set str.
            str="";
        }
        return str;
    }

    /**
     * Expects a flat object with SC, S and MSG and returns only MSG. If any of the three is
     * missing, the method returns "".
     */
    public String parsetoData(String response) {
        String SC = "";
        String message="";

        // A null response throws NullPointerException here, outside the try block, rather than
        // returning "".
        String responsestring = response.toString();
        ArrayList<String> fields = new ArrayList<>();
        try {
            JSONObject jsono = new JSONObject(responsestring);
            SC = jsono.getString("SC");
            String S = jsono.getString("S");
            String MSG = jsono.getString("MSG");

            fields.add(SC);
            fields.add(S);
            fields.add(MSG);
            message=MSG;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return message;
    }
    public ArrayList<SpinnerValuedistributorBeen> parseSelect_Distributor(String response) {

        ArrayList<SpinnerValuedistributorBeen> lstbeen = new ArrayList<>();
        try {

            // Reads the DISTRIBUTORLIST wrapper; only the AgencyName of each entry is kept, as the
            // distributor name.
            JSONObject jsono=new JSONObject(response);
            String SC="";
            lstbeen.clear();
            JSONObject jsonResObject = jsono.getJSONObject("DISTRIBUTORLIST");
            SC = jsonResObject.getString("SC");
            if (SC.equalsIgnoreCase("0")) {
                JSONArray jsonResArrayPihs = jsonResObject.getJSONArray("D");
                for (int i = 0; i < jsonResArrayPihs.length(); i++) {
                    JSONObject j = jsonResArrayPihs.getJSONObject(i);
                    SpinnerValuedistributorBeen beens = new SpinnerValuedistributorBeen();
                    String distributorname = j.getString("AgencyName");

                    beens.setdistributorname(distributorname);
                    lstbeen.add(beens);
                }
            } else {

                // The toast appears only for a non-"0" status; malformed JSON returns an empty
                // list without one.
                Apputil.showToast(context, "No data found");

            }

        }catch (Exception e)

        {
            e.printStackTrace();

        }


        return lstbeen;

    }
    public ArrayList<SpinnerValueAgentBeen> parseSelect_Agent(String response) {

        ArrayList<SpinnerValueAgentBeen> lstbeen = new ArrayList<>();
        try {

            // Same flow as parseSelect_Distributor, but reads the AGENTLIST wrapper and the
            // AgentName key.
            JSONObject jsono=new JSONObject(response);
            String SC="";
            lstbeen.clear();
            JSONObject jsonResObject = jsono.getJSONObject("AGENTLIST");
            SC = jsonResObject.getString("SC");
            if (SC.equalsIgnoreCase("0")) {
                JSONArray jsonResArrayPihs = jsonResObject.getJSONArray("D");
                for (int i = 0; i < jsonResArrayPihs.length(); i++) {
                    JSONObject j = jsonResArrayPihs.getJSONObject(i);
                    SpinnerValueAgentBeen beens = new SpinnerValueAgentBeen();
                    String agentname = j.getString("AgentName");

                    beens.setAgentName(agentname);
                    lstbeen.add(beens);
                }
            } else {

                Apputil.showToast(context, "No data found");

            }

        }catch (Exception e)

        {
            e.printStackTrace();

        }


        return lstbeen;

    }
    /*
* get recharge detail
* */
    public ArrayList<Recharge_detail_been> parseRecharedetail(String response) {

        ArrayList<Recharge_detail_been> lstbeen = new ArrayList<>();
        try {

            JSONObject jsono=new JSONObject(response);
            JSONObject jsonnObject = jsono.getJSONObject("RD");
            // S is read before SC is checked, so a response without S fails even when SC is "0",
            // and an empty list comes back without a toast.
            String SC="",S=jsonnObject.getString("S");
            lstbeen.clear();

            SC = jsonnObject.getString("SC");
            if (SC.equalsIgnoreCase("0")) {
                // This response names its array Detail, not D as in the other list parsers.
                JSONArray jsonResArrayPihs = jsonnObject.getJSONArray("Detail");
                for (int i = 0; i < jsonResArrayPihs.length(); i++) {
                    JSONObject j = jsonResArrayPihs.getJSONObject(i);
                    Recharge_detail_been beens = new Recharge_detail_been();
                    String reservationID = j.getString("ReservationID");
                    String RechargeRefID = j.getString("RechargeRefID");
                    String Product = j.getString("Product");
                    String RechargeAmt = j.getString("RechargeAmt");
                    String ReChargeDate = j.getString("ReChargeDate");
                    // Keys are case-sensitive, and this one is lower-case "operator" while the
                    // others are capitalised; every key listed here must exist in each entry.
                    String oPName = j.getString("operator");
                    String Mobile = j.getString("Mobile");
                    String AgencyName = j.getString("AgencyName");
                    String status = j.getString("Status");
                    String agencycode=j.getString("AgentCode");

                    beens.setReservationID(reservationID);
                    beens.setRechargeRefID(RechargeRefID);
                    beens.setProduct(Product);
                    beens.setRechargeAmt(RechargeAmt);
                    beens.setReChargeDate(ReChargeDate);
                    beens.setoPName(oPName);
                    beens.setMobile(Mobile);
                    beens.setAgencyName(AgencyName);
                    beens.setstatus(status);
                    beens.setAgencycode(agencycode);
                    lstbeen.add(beens);
                }
            } else {

                Apputil.showToast(context, "No data found");

            }

        }catch (Exception e)

        {
            e.printStackTrace();

        }


        return lstbeen;

    }

    /*
* select recharge commission detail
* */
    public ArrayList<Recharge_commission_Been> Recharge_commission_parse(String response) {

        ArrayList<Recharge_commission_Been> lstbeen = new ArrayList<>();
        try {

            JSONObject jsono=new JSONObject(response);
            JSONObject jsonnObject = jsono.getJSONObject("OPTCOMMLIST");
            String SC="";
            lstbeen.clear();

            SC = jsonnObject.getString("SC");
            if (SC.equalsIgnoreCase("0")) {
                JSONArray jsonResArrayPihs = jsonnObject.getJSONArray("D");
                for (int i = 0; i < jsonResArrayPihs.length(); i++) {
                    JSONObject j = jsonResArrayPihs.getJSONObject(i);
                    Recharge_commission_Been beens = new Recharge_commission_Been();
                    // Key names and setter names do not line up: CommVal goes to Fixed_com,
                    // CommVal00 to Comm, CommValpost to Fixed and CommValpost00 to Markup. Keep
                    // this mapping in step when either side changes.
                    String opname = j.getString("opname");
                    String CommVal00 = j.getString("CommVal00");
                    String CommValpost00 = j.getString("CommValpost00");
                    String CommVal = j.getString("CommVal");
                    String CommValpost = j.getString("CommValpost");


                    beens.setopname(opname);
                    beens.setFixed_com(CommVal);
                    beens.setComm(CommVal00);
                    beens.setFixed(CommValpost);
                    beens.setMarkup(CommValpost00);
                    lstbeen.add(beens);
                }
            } else {

                Apputil.showToast(context, "No data found");

            }

        }catch (Exception e)

        {
            e.printStackTrace();
        }


        return lstbeen;

    }

    /**  parse commission change status */
    public String Recharge_com_change_parse(String response) {
        // On success this holds the Status text. Otherwise it holds the server's MSG. It stays ""
        // when the JSON or either key is missing.
        String status="";

        try {

            JSONObject jsono=new JSONObject(response);
            JSONObject jsonnObject = jsono.getJSONObject("COMMSTATUS");
            String SC="";

            SC = jsonnObject.getString("SC");
            if (SC.equalsIgnoreCase("0")) {
                 status = jsonnObject.getString("Status");

            } else {
                // MSG is read before the toast, so if MSG is absent the exception skips the toast
                // and "" is returned.
                status = jsonnObject.getString("MSG");
                Apputil.showToast(context, "No data found");

            }

        }catch (Exception e)

        {
            e.printStackTrace();
        }


        return status;

    }

    public String Recharge_pending_parse(String response) {

        // As in getOperator, each D entry overwrites msg, so the result is the MSG of the last
        // entry, or "" when the array is empty or the status is not "0".
        String msg="";

        try {

            JSONObject jsono=new JSONObject(response);
            // This response wraps its status code and D array in an object keyed "Status".
            JSONObject jsonnObject = jsono.getJSONObject("Status");


            String SC="";

            SC = jsonnObject.getString("SC");
            if (SC.equalsIgnoreCase("0")) {
                JSONArray jsonResArrayPihs = jsonnObject.getJSONArray("D");
                for (int i = 0; i < jsonResArrayPihs.length(); i++) {
                    JSONObject j = jsonResArrayPihs.getJSONObject(i);
                     msg = j.getString("MSG");
                }
            } else {

                Apputil.showToast(context, "No data found");

            }

        }catch (Exception e)

        {
            e.printStackTrace();
        }


        return msg;

    }

}
