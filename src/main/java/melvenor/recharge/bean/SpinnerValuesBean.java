/*
 * Serializable holder for one spinner choice. It stores a plan category name and code, a plan area
 * name and code, and a country name, all as Strings.
 */
package melvenor.recharge.bean;

import java.io.Serializable;

/**
 * The inherited response fields are not serialized, because BaseResponseBean is not Serializable.
 */
public class SpinnerValuesBean extends BaseResponseBean implements Serializable {

    String planCategoryName;
    String planCategoryCode;
    String planAreaName;
    String planAreaCode;
    String countryName;

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getPlanAreaName() {
        return planAreaName;
    }

    /**
     * The parameter is called planName, but it writes planAreaName. Likewise, setPlanAreaCode's
     * planCode goes into planAreaCode.
     */
    public void setPlanAreaName(String planName) {
        this.planAreaName = planName;
    }

    public String getPlanAreaCode() {
        return planAreaCode;
    }

    public void setPlanAreaCode(String planCode) {
        this.planAreaCode = planCode;
    }

    public String getPlanCategoryName() {
        return planCategoryName;
    }

    /**
     * categoryName and categoryCode are stored into planCategoryName and planCategoryCode.
     */
    public void setPlanCategoryName(String categoryName) {
        this.planCategoryName = categoryName;
    }

    public String getPlanCategoryCode() {
        return planCategoryCode;
    }

    public void setPlanCategoryCode(String categoryCode) {
        this.planCategoryCode = categoryCode;
    }
}
