/*
 * Standalone holder for a single country name. It neither extends BaseResponseBean nor implements
 * Serializable.
 */
package melvenor.recharge.bean;

public class mobileBeen {
    String countryName;

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }
}
