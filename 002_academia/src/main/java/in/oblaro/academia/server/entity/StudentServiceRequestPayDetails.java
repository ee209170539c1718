/*
 * Records a payment line for a service request, carrying the amount and the identifiers of the
 * request, its setting, fee plan rule, admission and bill. Only the online course enrollment is a
 * mapped relation. The other references are plain Long columns that neither the database mapping
 * nor JPA joins or checks, so callers must keep them consistent. No field carries a validation
 * rule, so any of them may be null.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("student_service_request_pay_details_history")
@Entity
@Table(name = "student_service_request_pay_details")
@SequenceGenerator(name = "generator", sequenceName = "student_service_request_pay_details_seq")
public class StudentServiceRequestPayDetails extends BaseEntity {

	/**
	 * Optional and lazily loaded; the getter may return a proxy or null.
	 */
	private OnlineCourseEnrollmentMaster onlineCourseEnrollmentMaster;
	private Long serviceRequestId;
	private Long serviceRequestSettingId;
	private Long feePlanRuleId;
	private Long admissionId;
	private Double amount;
	private Long billId;


	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "onlineCourseEnrollmentMasterId")
	public OnlineCourseEnrollmentMaster getOnlineCourseEnrollmentMaster() {
		return onlineCourseEnrollmentMaster;
	}

	public void setOnlineCourseEnrollmentMaster(OnlineCourseEnrollmentMaster onlineCourseEnrollmentMaster) {
		this.onlineCourseEnrollmentMaster = onlineCourseEnrollmentMaster;
	}

	public Long getServiceRequestId() {
		return serviceRequestId;
	}

	public void setServiceRequestId(Long serviceRequestId) {
		this.serviceRequestId = serviceRequestId;
	}

	public Long getServiceRequestSettingId() {
		return serviceRequestSettingId;
	}

	public void setServiceRequestSettingId(Long serviceRequestSettingId) {
		this.serviceRequestSettingId = serviceRequestSettingId;
	}

	public Long getFeePlanRuleId() {
		return feePlanRuleId;
	}

	public void setFeePlanRuleId(Long feePlanRuleId) {
		this.feePlanRuleId = feePlanRuleId;
	}
	public Long getAdmissionId() {
		return admissionId;
	}
	public void setAdmissionId(Long admissionId) {
		this.admissionId = admissionId;
	}

	public Double getAmount() {
		return amount;
	}

	public void setAmount(Double amount) {
		this.amount = amount;
	}

	public Long getBillId() {
		return billId;
	}

	public void setBillId(Long billId) {
		this.billId = billId;
	}
}
