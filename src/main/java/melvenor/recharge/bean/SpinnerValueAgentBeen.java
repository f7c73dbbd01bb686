package melvenor.recharge.bean;

import java.io.Serializable;

/**
 * Only DistributorName is set here, through the lowercase setdistributorname. The inherited
 * response fields are not serialized.
 */
public class SpinnerValueAgentBeen extends BaseResponseBean implements Serializable {
    String DistributorName;

    public String getDistributorName() {
        return DistributorName;
    }

    public void setdistributorname(String opname1) {
        this.DistributorName = opname1;
    }
}
