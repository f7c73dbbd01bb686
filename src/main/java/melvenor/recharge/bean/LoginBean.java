/*
 * Carries a login result on top of the error code, response string and exception name from
 * BaseResponseBean. It holds email, usertype, merchantid, merchanturl, refagency, validationcode,
 * agencyname, donecarduser, userdata and drawerItems. Every field is a String, and every accessor
 * only stores or returns it.
 */
package melvenor.recharge.bean;

public class LoginBean extends BaseResponseBean {

    /**
     * These fields are package-private, so classes in melvenor.recharge.bean can read them
     * directly without the getters.
     */
    String email;
    String usertype;
    String merchantid;
    String merchanturl;
    String refagency;
    String validationcode;
    String agencyname;
    String donecarduser;
    String userdata;
    /**
     * drawerItems and userdata are single Strings. Any structure inside them is left to the code
     * that reads them.
     */
    String drawerItems;

    public String getDrawerItems() {
        return drawerItems;
    }

    public void setDrawerItems(String drawerItems) {
        this.drawerItems = drawerItems;
    }

    public String getUserdata() {
        return userdata;
    }

    public void setUserdata(String userdata) {
        this.userdata = userdata;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getUsertype() {
        return usertype;
    }

    public void setUsertype(String usertype) {
        this.usertype = usertype;
    }

    public String getMerchantid() {
        return merchantid;
    }

    public void setMerchantid(String merchantid) {
        this.merchantid = merchantid;
    }

    public String getMerchanturl() {
        return merchanturl;
    }

    public void setMerchanturl(String merchanturl) {
        this.merchanturl = merchanturl;
    }

    public String getRefagency() {
        return refagency;
    }

    public void setRefagency(String refagency) {
        this.refagency = refagency;
    }

    public String getValidationcode() {
        return validationcode;
    }

    public void setValidationcode(String validationcode) {
        this.validationcode = validationcode;
    }

    public String getAgencyname() {
        return agencyname;
    }

    public void setAgencyname(String agencyname) {
        this.agencyname = agencyname;
    }

    public String getDonecarduser() {
        return donecarduser;
    }

    public void setDonecarduser(String donecarduser) {
        this.donecarduser = donecarduser;
    }

}
