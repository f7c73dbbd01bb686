package melvenor.recharge.bean;

/**
 * Holds countryName only. Unlike SpinnerValuesBean, it is not Serializable.
 */
public class SpinnerValuesBean2 extends BaseResponseBean {
    String countryName;
    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String opname1) {
        this.countryName = opname1;
    }
}
