/*
 * JAXB root bean pairing a bill and its fee plan rule stage ids with adjusted and balance amounts,
 * a student or applicant id and a cost centre given by both id and name; the accessors only store
 * and return.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSOnlinePayment extends WSBaseEntity{

	private Long billFeePlanRuleStageId;
	private Long billId;
	/**
	 * adjustedAmount and balanceAmount are stored independently; no setter derives one from the
	 * other, so the caller must keep them consistent.
	 */
	private Double adjustedAmount;
	private Double balanceAmount;
	/**
	 * studentId and applicantId can both be set or both left null; nothing here requires exactly
	 * one.
	 */
	private Long studentId;
	private Long applicantId;
	/**
	 * Id and name are set separately, so nothing keeps costCenterName matching costCenterId.
	 */
	private Long costCenterId;
	private String costCenterName;

	public Long getBillFeePlanRuleStageId() {
		return billFeePlanRuleStageId;
	}

	public Long getBillId() {
		return billId;
	}

	public Double getAdjustedAmount() {
		return adjustedAmount;
	}

	public Double getBalanceAmount() {
		return balanceAmount;
	}

	public Long getStudentId() {
		return studentId;
	}

	public Long getApplicantId() {
		return applicantId;
	}

	public void setBillFeePlanRuleStageId(Long billFeePlanRuleStageId) {
		this.billFeePlanRuleStageId = billFeePlanRuleStageId;
	}

	public void setBillId(Long billId) {
		this.billId = billId;
	}

	public void setAdjustedAmount(Double adjustedAmount) {
		this.adjustedAmount = adjustedAmount;
	}

	public void setBalanceAmount(Double balanceAmount) {
		this.balanceAmount = balanceAmount;
	}

	public void setStudentId(Long studentId) {
		this.studentId = studentId;
	}

	public void setApplicantId(Long applicantId) {
		this.applicantId = applicantId;
	}

	public Long getCostCenterId() {
		return costCenterId;
	}

	public void setCostCenterId(Long costCenterId) {
		this.costCenterId = costCenterId;
	}

	public String getCostCenterName() {
		return costCenterName;
	}

	public void setCostCenterName(String costCenterName) {
		this.costCenterName = costCenterName;
	}

}
