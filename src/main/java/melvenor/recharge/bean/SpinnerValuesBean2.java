package melvenor.recharge.bean;

/**
 * Holds operatorName only. Unlike SpinnerValuesBean, it is not Serializable.
 */
public class SpinnerValuesBean2 extends BaseResponseBean {
    String operatorName;
    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }
}
