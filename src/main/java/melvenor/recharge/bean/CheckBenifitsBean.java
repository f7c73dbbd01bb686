/*
 * A plain holder with one getter and setter per field. SumInsured and Deductible are stored as
 * text exactly as set, so any number formatting or parsing falls to the caller.
 */
package melvenor.recharge.bean;

/**
 * One PlanBenefits row shown in the benefits dialog.
 */
public class CheckBenifitsBean {
    String Benefits;
    String SumInsured;
    String Deductible;

    public String getBenefits() {
        return Benefits;
    }

    public void setBenefits(String Benefits) {
        this.Benefits = Benefits;
    }

    public String getSumInsured() {
        return SumInsured;
    }

    public void setSumInsured(String SumInsured) {
        this.SumInsured = SumInsured;
    }

    public String getDeductible() {
        return Deductible;
    }

    public void setDeductible(String Deductible) {
        this.Deductible = Deductible;
    }
}
