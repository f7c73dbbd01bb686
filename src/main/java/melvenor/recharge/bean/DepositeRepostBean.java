/*
 * Holds five String fields, each read and written through a direct getter and setter with no
 * checks. AgentCode, Type and Update keep their text as given, and nothing here orders or parses
 * them. It is not Serializable, so it cannot be passed as a Serializable extra.
 */
package melvenor.recharge.bean;

/**
 * One DepositeUpdateReport row. Amount stays a String; the adapter parses it.
 */
public class DepositeRepostBean {
    String AgentCode, Type, Amount, BankName, Update;

    public String getAgentCode() {
        return AgentCode;
    }

    public void setAgentCode(String agentCode) {
        AgentCode = agentCode;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getBankName() {
        return BankName;
    }

    public void setBankName(String bankName) {
        BankName = bankName;
    }

    public String getUpdate() {
        return Update;
    }

    public void setUpdate(String update) {
        Update = update;
    }
}
