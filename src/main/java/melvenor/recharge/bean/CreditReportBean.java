/*
 * Standalone holder for one credit report entry with five String fields. Unlike most beans here,
 * it does not extend BaseResponseBean, so it has no error code or response fields.
 */
package melvenor.recharge.bean;

public class CreditReportBean {
    String agentcode,agencycode,creditrequest,creditpanding,update;

    public String getAgentcode() {
        return agentcode;
    }

    public void setAgentcode(String agentcode) {
        this.agentcode = agentcode;
    }

    public String getAgencycode() {
        return agencycode;
    }

    public void setAgencycode(String agencycode) {
        this.agencycode = agencycode;
    }

    public String getCreditrequest() {
        return creditrequest;
    }

    public void setCreditrequest(String creditrequest) {
        this.creditrequest = creditrequest;
    }

    public String getCreditpanding() {
        return creditpanding;
    }

    public void setCreditpanding(String creditpanding) {
        this.creditpanding = creditpanding;
    }

    public String getUpdate() {
        return update;
    }

    /**
     * The parameter is named updat, so the plain assignment reaches the update field without a
     * this prefix.
     */
    public void setUpdate(String updat) {
        update =updat;
    }
}
