/*
 * Holds one issued policy as fifteen String fields, set one by one through setters with no checks
 * or conversion. Every field is a String, so Java serialization writes all of them when the bean
 * travels between activities. BaseResponseBean's own fields go along only if that class is
 * Serializable too. No serialVersionUID is declared, so Java derives one from the class shape, and
 * adding, removing or renaming a field changes it. That matters only for copies serialized before
 * such a change.
 */
package melvenor.recharge.bean;

import java.io.Serializable;

/**
 * The policy issued by ISSUEPOLICY, handed to PolicyDetailActivity as the intent extra "Bean".
 */
public class PolicyDetailBean extends BaseResponseBean implements Serializable {
    /**
     * Package-private fields, reachable within melvenor.recharge.bean without going through the
     * setters.
     */
    String Address;
    String IssuedName;
    String Policy;
    String PlanCode;
    String Email;
    String ClaimCode;
    String Reference;
    /**
     * Both dates are kept as text in whatever format they arrive; nothing here checks that the
     * return date follows the departure date.
     */
    String DepartDate;
    String ReturnDate;
    String Area;
    String Document;
    String Nominee;
    /**
     * The premium is stored as text, so any arithmetic needs the caller to parse it first.
     */
    String PremiumAmount;
    String Location;
    /**
     * Text as well; no unit or number format is imposed here.
     */
    String Duration;

    public String getAddress() {
        return Address;
    }

    public void setAddress(String Address) {
        this.Address = Address;
    }

    public String getIssuedName() {
        return IssuedName;
    }

    public void setIssuedName(String IssuedName) {
        this.IssuedName = IssuedName;
    }

    public String getPolicy() {
        return Policy;
    }

    public void setPolicy(String Policy) {
        this.Policy = Policy;
    }

    public String getPlanCode() {
        return PlanCode;
    }

    public void setPlanCode(String PlanCode) {
        this.PlanCode = PlanCode;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String Email) {
        this.Email = Email;
    }

    public String getClaimCode() {
        return ClaimCode;
    }

    public void setClaimCode(String ClaimCode) {
        this.ClaimCode = ClaimCode;
    }

    public String getReference() {
        return Reference;
    }

    public void setReference(String Reference) {
        this.Reference = Reference;
    }

    public String getDepartDate() {
        return DepartDate;
    }

    public void setDepartDate(String DepartDate) {
        this.DepartDate = DepartDate;
    }

    public String getReturnDate() {
        return ReturnDate;
    }

    public void setReturnDate(String ReturnDate) {
        this.ReturnDate = ReturnDate;
    }

    public String getArea() {
        return Area;
    }

    public void setArea(String Area) {
        this.Area = Area;
    }

    public String getDocument() {
        return Document;
    }

    public void setDocument(String Document) {
        this.Document = Document;
    }

    public void setNominee(String Nominee) {
        this.Nominee = Nominee;
    }

    public void setPremiumAmount(String PremiumAmount) {
        this.PremiumAmount = PremiumAmount;
    }

    public String getLocation() {
        return Location;
    }

    public void setLocation(String Location) {
        this.Location = Location;
    }

    public void setDuration(String Duration) {
        this.Duration = Duration;
    }
}
