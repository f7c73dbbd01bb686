/*
 * Holds one row of a recharge bill list: mobile, product, amount, date, operator, agency name, API
 * source, status, recharge reference ID, agent code and reservation ID. It does not extend
 * BaseResponseBean, so it has no error fields. The amount and date stay Strings, so a caller must
 * parse them before summing or sorting by value.
 */
package melvenor.recharge.bean;

public class RechargeBillListBean{
	private String Mobile;
	private String Product;
	private String RechargeAmt;
	/**
	 * The capital C inside ReChargeDate carries into getReChargeDate and setReChargeDate, so those
	 * names must be used as written.
	 */
	private String ReChargeDate;
	private String operator;
	/**
	 * Three fields share this one declaration, and each has its own getter and setter below.
	 */
	private String AgencyName,APISource,Status;
	private String RechargeRefID;
	private String AgentCode;
	private String ReservationID;

	public String getReservationID() {
		return ReservationID;
	}

	public void setReservationID(String reservationID) {
		ReservationID = reservationID;
	}

	public String getRechargeRefID() {
		return RechargeRefID;
	}

	public void setRechargeRefID(String rechargeRefID) {
		RechargeRefID = rechargeRefID;
	}

	public String getProduct() {
		return Product;
	}
	public void setProduct(String product) {
		this.Product = product;
	}
	public String getRechargeAmt() {
		return RechargeAmt;
	}
	public void setRechargeAmt(String rechargeAmt) {
		this.RechargeAmt = rechargeAmt;
	}
	public String getReChargeDate() {
		return ReChargeDate;
	}
	public void setReChargeDate(String reChargeDate) {
		this.ReChargeDate = reChargeDate;
	}
	public String getOperator() {
		return operator;
	}
	public void setOperator(String operator) {
		this.operator = operator;
	}
	public String getMobile() {
		return Mobile;
	}
	public void setMobile(String mobile) {
		this.Mobile = mobile;
	}

	public String getAgencyName() {
		return AgencyName;
	}

	public void setAgencyName(String agencyName) {
		AgencyName = agencyName;
	}

	public String getAPISource() {
		return APISource;
	}

	public void setAPISource(String APISource) {
		this.APISource = APISource;
	}

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		this.Status = status;
	}

	public String getAgentCode() {
		return AgentCode;
	}

	public void setAgentCode(String agentCode) {
		this.AgentCode = agentCode;
	}

}
