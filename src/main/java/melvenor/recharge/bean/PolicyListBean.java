/*
 * A plain holder for one issued policy: nine String fields, each read and written only through its
 * own getter and setter, with no parsing, checks or defaults. Amount and both dates stay text
 * exactly as set, so any formatting or arithmetic happens in the code that reads them.
 */
package melvenor.recharge.bean;

/**
 * One POLICYLIST row. The search in IssuePolicyListFragment matches getName, the insured name.
 */
public class PolicyListBean extends BaseResponseBean {
    /**
     * The fields keep capitalised names and package-private access; every getter and setter maps
     * one to one onto the field of the same name.
     */
    String Name;
    String Email;
    String Address;
    String Amount;
    String PlanName;
    String ReferenceId;
    String DateFrom;
    String DateTo;
    String PdfFile;

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String Email) {
        this.Email = Email;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String Amount) {
        this.Amount = Amount;
    }

    public String getPlanName() {
        return PlanName;
    }

    public void setPlanName(String PlanName) {
        this.PlanName = PlanName;
    }

    public String getReferenceId() {
        return ReferenceId;
    }

    public void setReferenceId(String ReferenceId) {
        this.ReferenceId = ReferenceId;
    }

    public String getDateFrom() {
        return DateFrom;
    }

    public void setDateFrom(String DateFrom) {
        this.DateFrom = DateFrom;
    }

    public String getDateTo() {
        return DateTo;
    }

    public void setDateTo(String DateTo) {
        this.DateTo = DateTo;
    }

    /**
     * The stored value is returned as is; the viewer URL is built from it elsewhere.
     */
    public String getPdfFile() {
        return PdfFile;
    }

    public void setPdfFile(String PdfFile) {
        this.PdfFile = PdfFile;
    }
}
