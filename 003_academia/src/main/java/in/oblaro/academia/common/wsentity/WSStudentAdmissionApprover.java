/*
 * Carries one student's admission approval record as a bean whose public getter and setter pairs
 * are what JAXB maps, with no logic of its own. It names up to three approvers, each by a Long id
 * and a display name. It holds an unprefixed set of status, reason, inspection date and comment
 * fields, and a third-prefixed set of the same. Nothing here checks or links the values: every
 * field starts null and keeps whatever the caller sets, apart from whatever WSBaseEntity itself
 * adds.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSStudentAdmissionApprover extends WSBaseEntity {

	/**
	 * Ids are boxed Long, not long, so an unset id stays null instead of reading as 0.
	 * Auto-unboxing a null one throws NullPointerException, so check for null first.
	 */
	private Long personId;
	private Long programBatchSeatConfigId;
	private Long admissionApproverId;
	private String admissionApproverName;
	private Long secondApproverId;
	private String secondApproverName;
	private String status;
	/**
	 * The reason is held twice, as an id and as a text value. Setting one does not update the
	 * other, so callers must keep them in step.
	 */
	private Long reasonId;
	private String reasonValue;
	private Date inspectionDate;
	private String comment;
	/**
	 * The third-prefixed fields parallel the unprefixed status, reason, inspection date and
	 * comment. Each is stored on its own, and no code here ties either set to a particular
	 * approver.
	 */
	private Long thirdApproverId;
	private String thirdApproverName;
	private String thirdStatus;
	private Long thirdReasonId;
	private String thirdReasonValue;
	private Date thirdInspectionDate;
	private String thirdComment;
	/**
	 * A boxed Boolean has three states: null, true and false. Unboxing a null value in an if test
	 * throws NullPointerException.
	 */
	private Boolean actioned;
	/**
	 * The performing user is a plain String here, while the approvers are identified by Long ids
	 * plus separate names.
	 */
	private Date actionedPerformDate;
	private String actionedPerformUser;

	public Date getActionedPerformDate() {
		return actionedPerformDate;
	}

	public void setActionedPerformDate(Date actionedPerformDate) {
		this.actionedPerformDate = actionedPerformDate;
	}


	public Long getPersonId() {
		return personId;
	}

	public void setPersonId(Long personId) {
		this.personId = personId;
	}

	public Long getProgramBatchSeatConfigId() {
		return programBatchSeatConfigId;
	}

	public void setProgramBatchSeatConfigId(Long programBatchSeatConfigId) {
		this.programBatchSeatConfigId = programBatchSeatConfigId;
	}

	public Long getReasonId() {
		return reasonId;
	}

	public void setReasonId(Long reasonId) {
		this.reasonId = reasonId;
	}

	public String getReasonValue() {
		return reasonValue;
	}

	public void setReasonValue(String reasonValue) {
		this.reasonValue = reasonValue;
	}

	public Long getThirdReasonId() {
		return thirdReasonId;
	}

	public void setThirdReasonId(Long thirdReasonId) {
		this.thirdReasonId = thirdReasonId;
	}

	public String getThirdReasonValue() {
		return thirdReasonValue;
	}

	public void setThirdReasonValue(String thirdReasonValue) {
		this.thirdReasonValue = thirdReasonValue;
	}

	public String getAdmissionApproverName() {
		return admissionApproverName;
	}

	public void setAdmissionApproverName(String admissionApproverName) {
		this.admissionApproverName = admissionApproverName;
	}

	public Long getSecondApproverId() {
		return secondApproverId;
	}

	public void setSecondApproverId(Long secondApproverId) {
		this.secondApproverId = secondApproverId;
	}

	public String getSecondApproverName() {
		return secondApproverName;
	}

	public void setSecondApproverName(String secondApproverName) {
		this.secondApproverName = secondApproverName;
	}

	public Long getThirdApproverId() {
		return thirdApproverId;
	}

	public void setThirdApproverId(Long thirdApproverId) {
		this.thirdApproverId = thirdApproverId;
	}

	public String getThirdApproverName() {
		return thirdApproverName;
	}

	public void setThirdApproverName(String thirdApproverName) {
		this.thirdApproverName = thirdApproverName;
	}

	public void setAdmissionApproverId(Long admissionApproverId) {
		this.admissionApproverId = admissionApproverId;
	}

	public String getStatus() {
		return status;
	}

	public Long getAdmissionApproverId() {
		return admissionApproverId;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Date getInspectionDate() {
		return inspectionDate;
	}

	public void setInspectionDate(Date inspectionDate) {
		this.inspectionDate = inspectionDate;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getThirdStatus() {
		return thirdStatus;
	}

	public void setThirdStatus(String thirdStatus) {
		this.thirdStatus = thirdStatus;
	}

	public Date getThirdInspectionDate() {
		return thirdInspectionDate;
	}

	public void setThirdInspectionDate(Date thirdInspectionDate) {
		this.thirdInspectionDate = thirdInspectionDate;
	}

	public String getThirdComment() {
		return thirdComment;
	}

	public void setThirdComment(String thirdComment) {
		this.thirdComment = thirdComment;
	}

	public Boolean getActioned() {
		return actioned;
	}

	public void setActioned(Boolean actioned) {
		this.actioned = actioned;
	}

	public String getActionedPerformUser() {
		return actionedPerformUser;
	}

	public void setActionedPerformUser(String actionedPerformUser) {
		this.actionedPerformUser = actionedPerformUser;
	}
	
	
	
}
