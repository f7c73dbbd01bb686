/*
 * Serializable holder for one operator's commission settings. It stores Fixed, Comm, Markup,
 * Fixed_com and opname, all as Strings, on top of the response fields.
 */
package melvenor.recharge.bean;

import java.io.Serializable;

/**
 * BaseResponseBean is not Serializable, so its fields are not written. After deserialization they
 * come back as 0, null and null.
 */
public class Recharge_commission_Been extends BaseResponseBean implements Serializable {

    String Fixed;
    String Comm;
    String Markup;
    String Fixed_com;
    String opname;

    /**
     * getopname and setopname are lowercase after get and set, unlike the other accessors, so
     * callers must match that spelling.
     */
    public String getopname() {
        return opname;
    }

    public void setopname(String opname) {
        this.opname = opname;
    }
    public String getFixed_com() {
        return Fixed_com;
    }

    public void setFixed_com(String Fixed_com) {
        this.Fixed_com = Fixed_com;
    }
    public String getComm() {
        return Comm;
    }

    public void setComm(String Comm) {
        this.Comm = Comm;
    }

    public String getFixed() {
        return Fixed;
    }

    public void setFixed(String Fixed) {
        this.Fixed = Fixed;
    }
    public String getMarkup() {
        return Markup;
    }

    public void setMarkup(String Markup) {
        this.Markup = Markup;
    }


}
