/*
 * A mutable holder whose getters and setters read and write the four String fields directly, with
 * no parsing or checks. MyAgentListAdapter reads the name, code and commission; nothing shown here
 * reads the email.
 */
package melvenor.recharge.bean;

/**
 * One DISTAGENTSLIST agent: Name, Code, Comm and Email, all kept as Strings.
 */
public class AgentListBean {
    String AgentName, AgentCode, Commission, AgentEmail;

    public String getAgentName() {
        return AgentName;
    }

    public void setAgentName(String agentName) {
        AgentName = agentName;
    }

    public String getAgentCode() {
        return AgentCode;
    }

    public void setAgentCode(String agentCode) {
        AgentCode = agentCode;
    }

    public String getCommission() {
        return Commission;
    }

    public void setCommission(String commission) {
        Commission = commission;
    }

    public String getAgentEmail() {
        return AgentEmail;
    }

    public void setAgentEmail(String agentEmail) {
        AgentEmail = agentEmail;
    }
}
