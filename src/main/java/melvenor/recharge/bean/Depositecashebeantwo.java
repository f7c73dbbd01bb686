/*
 * Adds a single String field, tn, to the inherited response fields.
 */
package melvenor.recharge.bean;

public class Depositecashebeantwo extends BaseResponseBean {

    String tn;

    public String getTn() {
        return tn;
    }

    public void setTn(String tn) {
        this.tn = tn;
    }
}
