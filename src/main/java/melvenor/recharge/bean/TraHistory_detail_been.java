/*
 * Serializable record of one transaction history entry: AgentTransId, MrTransId, TopupTransId,
 * date-time, amount, status and beneficiary account number, all Strings. It also holds the
 * response fields from BaseResponseBean.
 */
package melvenor.recharge.bean;

import java.io.Serializable;

/**
 * When this object is serialized, only the seven fields below are written. The inherited fields
 * come back as 0, null and null.
 */
public class TraHistory_detail_been extends BaseResponseBean implements Serializable {
    String AgentTransId;
    String MrTransId;
    String TopupTransId;
    String TransDateTime;
    String Amount;
    String Status;
/**
 * Each setter takes a lowercase-started parameter and stores it into the capitalised field through
 * this.
 */
String BenefAccNo;

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        this.Status = status;
    }
    public String getBenefAccNo() {
        return BenefAccNo;
    }

    public void setBenefAccNo(String benefAccNo) {
        this.BenefAccNo = benefAccNo;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        this.Amount = amount;
    }
    public String getTransDateTime() {
        return TransDateTime;
    }

    public void setTransDateTime(String transDateTime) {
        this.TransDateTime = transDateTime;
    }

    public String getTopupTransId() {
        return TopupTransId;
    }

    public void setTopupTransId(String topupTransId) {
        this.TopupTransId = topupTransId;
    }
    public String getMrTransId() {
        return MrTransId;
    }

    public void setMrTransId(String mrTransId) {
        this.MrTransId = mrTransId;
    }

    public String getAgentTransId() {
        return AgentTransId;
    }

    public void setAgentTransId(String agentTransId) {
        this.AgentTransId = agentTransId;
    }
}
