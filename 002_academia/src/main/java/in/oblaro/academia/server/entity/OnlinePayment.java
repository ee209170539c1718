/*
 * Maps one payment line against a bill to the online_payment table, with Envers history in
 * online_payment_history. Each line is tied lazily to an OnlinePaymentMaster through
 * onlinePaymentMasterId. Bill, stage, student and applicant are stored as plain ids, and
 * adjustedAmount and balanceAmount hold the money figures. Column names are given explicitly on
 * the getters and match the property names.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value="online_payment_history")
@Entity
@Table(name = "online_payment")
@SequenceGenerator(name = "generator", sequenceName = "online_payment_seq")

public class OnlinePayment extends BaseEntity {

	private Long billFeePlanRuleStageId;
	private Long billId;
	private Double adjustedAmount;
	private Double balanceAmount;
	private Long studentId;
	private Long applicantId;

	private OnlinePaymentMaster onlinePaymentMaster;

	@Column(name ="billFeePlanRuleStageId")
	public Long getBillFeePlanRuleStageId() {
		return billFeePlanRuleStageId;
	}

	@Column(name ="billId")
	public Long getBillId() {
		return billId;
	}

	/**
	 * Precision 20 and scale 2 declare up to 20 digits with 2 after the point, for example
	 * 1234.56; the Java value is still a Double.
	 */
	@Column(name ="adjustedAmount", precision = 20, scale = 2)
	public Double getAdjustedAmount() {
		return adjustedAmount;
	}

	@Column(name ="balanceAmount", precision = 20, scale = 2)
	public Double getBalanceAmount() {
		return balanceAmount;
	}

	@Column(name ="studentId")
	public Long getStudentId() {
		return studentId;
	}

	@Column(name ="applicantId")
	public Long getApplicantId() {
		return applicantId;
	}

	/**
	 * The join column is written from this reference. Lazy fetch returns a proxy for the master
	 * until it is read in an open session.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "onlinePaymentMasterId")
	public OnlinePaymentMaster getOnlinePaymentMaster() {
		return onlinePaymentMaster;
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

	public void setOnlinePaymentMaster(OnlinePaymentMaster onlinePaymentMaster) {
		this.onlinePaymentMaster = onlinePaymentMaster;
	}
}
