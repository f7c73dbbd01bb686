package melvenor.recharge.bean;

/**
 * Holds one statement row on top of the shared response fields. Every value, including Bal and
 * both Txn fields, stays a String.
 */
public class AgencyStatementBean extends BaseResponseBean {
    /**
     * These fields are read and written as they are, with no checks.
     */
    String AgencyName, CnfirmationID, Description, Txn1, Txn2, Bal, Remark;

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

    public String getTxn1() {
        return Txn1;
    }

    public void setTxn1(String txn1) {
        Txn1 = txn1;
    }

    public String getTxn2() {
        return Txn2;
    }

    public void setTxn2(String txn2) {
        Txn2 = txn2;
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
