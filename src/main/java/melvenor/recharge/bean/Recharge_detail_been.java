/*
 * Serializable detail record for one recharge: reference ID, product, amount, date, operator name,
 * mobile, agency name and code, status and reservation ID, all Strings. It also holds the response
 * fields from BaseResponseBean.
 */
package melvenor.recharge.bean;

import java.io.Serializable;

/**
 * Only the fields declared here survive serialization. The inherited error code, response string
 * and exception name come back as 0, null and null.
 */
public class Recharge_detail_been extends BaseResponseBean implements Serializable {
    String RechargeRefID;
    String Product;
    String RechargeAmt;
    String ReChargeDate;
    /**
     * The accessors for this field are getoPName and setoPName, with a lowercase o before the
     * capital P.
     */
    String oPName;
    String Mobile;
    String AgencyName;
    String Agencycode;
    /**
     * Its accessors are getstatus and setstatus, all lowercase after get and set, unlike getStatus
     * in the other beans.
     */
    String status;
    String ReservationID;

    public String getRechargeRefID() {
        return RechargeRefID;
    }

    public void setRechargeRefID(String RechargeRefID) {
        this.RechargeRefID = RechargeRefID;
    }

    public String getProduct() {
        return Product;
    }

    public void setProduct(String Product) {
        this.Product = Product;
    }
    public String getRechargeAmt() {
        return RechargeAmt;
    }

    public void setRechargeAmt(String RechargeAmt) {
        this.RechargeAmt = RechargeAmt;
    }
    public String getReChargeDate() {
        return ReChargeDate;
    }

    public void setReChargeDate(String ReChargeDate) {
        this.ReChargeDate = ReChargeDate;
    }

    public String getoPName() {
        return oPName;
    }

    public void setoPName(String oPName) {
        this.oPName= oPName;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String Mobile) {
        this.Mobile = Mobile;
    }

    public String getAgencyName() {
        return AgencyName;
    }

    public void setAgencyName(String AgencyName) {
        this.AgencyName = AgencyName;
    }

    public String getAgencycode() {
        return Agencycode;
    }

    public void setAgencycode(String Agencycode) {
        this.Agencycode = Agencycode;
    }

    public String getstatus() {
        return status;
    }

    public void setstatus(String status) {
        this.status = status;
    }

    public String getReservationID() {
        return ReservationID;
    }

    /**
     * Here the parameter starts lowercase, while the other setters in this class take a parameter
     * named exactly like the field.
     */
    public void setReservationID(String reservationID) {
        this.ReservationID = reservationID;
    }
}
