/*
 * Holds one distributor name on top of the inherited response fields.
 */
package melvenor.recharge.bean;

import java.io.Serializable;

public class SpinnerValuedistributorBeen extends BaseResponseBean implements Serializable {
    String DistributorName;

    public String getDistributorName() {
        return DistributorName;
    }

    /**
     * The setter name is all lowercase, unlike getDistributorName, so callers must use
     * setdistributorname as written.
     */
    public void setdistributorname(String distributorName) {
        this.DistributorName = distributorName;
    }
}
