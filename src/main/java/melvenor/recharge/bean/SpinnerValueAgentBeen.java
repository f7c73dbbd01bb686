package melvenor.recharge.bean;

import java.io.Serializable;

/**
 * Only AgentName is set here. The inherited
 * response fields are not serialized.
 */
public class SpinnerValueAgentBeen extends BaseResponseBean implements Serializable {
    String AgentName;

    public String getAgentName() {
        return AgentName;
    }

    public void setAgentName(String agentName) {
        this.AgentName = agentName;
    }
}
