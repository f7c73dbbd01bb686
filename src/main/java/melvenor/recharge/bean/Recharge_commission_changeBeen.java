/*
 * Has the same five String fields and accessors as Recharge_commission_Been, but it is a separate
 * type, so an object of one cannot be passed where the other is expected.
 */
package melvenor.recharge.bean;

import java.io.Serializable;

/**
 * The inherited error code, response string and exception name are not serialized, because
 * BaseResponseBean is not Serializable. They return as 0, null and null.
 */
public class Recharge_commission_changeBeen extends BaseResponseBean implements Serializable {

    String Fixed;
    String Comm;
    String Markup;
    String Fixed_com;
    String opname;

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
