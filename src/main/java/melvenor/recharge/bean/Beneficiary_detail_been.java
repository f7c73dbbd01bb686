/*
 * Holds one beneficiary as eight String fields, each with a direct getter and setter and no checks
 * or conversion, so the amount and status stay as text. It extends BaseResponseBean for the shared
 * response fields. Java serialization writes that superclass's fields only if BaseResponseBean is
 * itself Serializable. No serialVersionUID is declared, so Java derives one from the class shape,
 * and adding or renaming a field changes it.
 */
package melvenor.recharge.bean;

import java.io.Serializable;

/**
 * One beneficiary from DMTCUSTOMERVALIDATION, handed to BeneficiaryDisplay in the list extra
 * "Beneficiary_detail".
 */
public class Beneficiary_detail_been extends BaseResponseBean implements Serializable {
    /**
     * Fields are package-private, so other classes in melvenor.recharge.bean can reach them
     * without the setters.
     */
    String BeneficiaryName;
    String BeneficiaryCode;
    String BeneficiaryType;
    String AccountNo;
    String IFSC;
    /**
     * Kept as text, so any sum or comparison needs the caller to parse it.
     */
    String Amount;
    String Status;
    String Remove;

    public String getBeneficiaryName() {
        return BeneficiaryName;
    }

    public void setBeneficiaryName(String BeneficiaryName) {
        this.BeneficiaryName = BeneficiaryName;
    }

    public String getBeneficiaryCode() {
        return BeneficiaryCode;
    }

    public void setBeneficiaryCode(String BeneficiaryCode) {
        this.BeneficiaryCode = BeneficiaryCode;
    }

    public String getBeneficiaryType() {
        return BeneficiaryType;
    }

    public void setBeneficiaryType(String BeneficiaryType) {
        this.BeneficiaryType = BeneficiaryType;
    }

    public String getAccountNo() {
        return AccountNo;
    }

    public void setAccountNo(String AccountNo) {
        this.AccountNo = AccountNo;
    }

    public String getIFSC() {
        return IFSC;
    }

    public void setIFSC(String IFSC) {
        this.IFSC = IFSC;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String Amount) {
        this.Amount = Amount;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public String getRemove() {
        return Remove;
    }

    public void setRemove(String Remove) {
        this.Remove = Remove;
    }
}
