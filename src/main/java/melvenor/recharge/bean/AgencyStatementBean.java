/*
 * Carries one agency statement row: agency name, confirmation ID, description, amount, date,
 * balance and remark. These sit on top of the error code, response string and exception name
 * inherited from BaseResponseBean. Each setter only stores its argument, so no value is parsed or
 * checked here.
 */
package melvenor.recharge.bean;

/**
 * Holds one statement row on top of the shared response fields. Every value, including Bal and
 * TxnAmount and TxnDate, stays a String.
 */
public class AgencyStatementBean extends BaseResponseBean {
    /**
     * The field names start with capitals, and CnfirmationID keeps its spelling in
     * getCnfirmationID and setCnfirmationID, so callers must use the accessor names exactly as
     * written.
     */
    String AgencyName, CnfirmationID, Description, TxnAmount, TxnDate, Bal, Remark;

    public String getAgencyName() {
        return AgencyName;
    }

    public void setAgencyName(String agencyName) {
        AgencyName = agencyName;
    }

    public String getCnfirmationID() {
        return CnfirmationID;
    }

    public void setCnfirmationID(String cnfirmationID) {
        CnfirmationID = cnfirmationID;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getTxnAmount() {
        return TxnAmount;
    }

    public void setTxnAmount(String txnAmount) {
        TxnAmount = txnAmount;
    }

    public String getTxnDate() {
        return TxnDate;
    }

    public void setTxnDate(String txnDate) {
        TxnDate = txnDate;
    }

    public String getBal() {
        return Bal;
    }

    public void setBal(String bal) {
        Bal = bal;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }
}
