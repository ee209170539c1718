/*
 * Carries the payment details of a student service request as plain fields: four Long ids, an
 * amount, a lastUpdate date and two WSNameValue references. Each accessor only reads or writes its
 * own field, so nothing here checks the values or ties them to one another.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

public class WSStudentServiceRequestPayDetails extends WSBaseEntity {

	private Long serviceRequestId;
	private Long serviceRequestSettingId;	
	private Long feePlanRuleId;
	private Long admissionId;
	/**
	 * amount is a boxed Double that starts as null, and unboxing it to a double before it is set
	 * throws NullPointerException.
	 */
	private Double amount;
	private Date lastUpdate;
	/**
	 * The WSNameValue setters store the caller's own object and the getters return it, so later
	 * changes to that object show through this entity.
	 */
	private WSNameValue lastUpdatedBy;
	private WSNameValue onlineEnrollmentMaster;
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
	public Date getLastUpdate() {
		return lastUpdate;
	}
	public void setLastUpdate(Date lastUpdate) {
		this.lastUpdate = lastUpdate;
	}
	public WSNameValue getLastUpdatedBy() {
		return lastUpdatedBy;
	}
	public void setLastUpdatedBy(WSNameValue lastUpdatedBy) {
		this.lastUpdatedBy = lastUpdatedBy;
	}
	public WSNameValue getOnlineEnrollmentMaster() {
		return onlineEnrollmentMaster;
	}
	public void setOnlineEnrollmentMaster(WSNameValue onlineEnrollmentMaster) {
		this.onlineEnrollmentMaster = onlineEnrollmentMaster;
	}

	
	}
