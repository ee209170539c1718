/*
 * Mirrors the fields of WSStudentAdmissionApprover, but each reference field is typed as
 * WSNameValue instead of a Long id with a separate name String. That covers the person, seat
 * configuration, approvers, reasons and performing user. Status, comments, dates and the actioned
 * flag stay plain values. The class is a JAXB root element with accessors only and contains no
 * conversion to or from the Long-based class.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSStudentAdmissionApproverModel extends WSBaseEntity{
	
	/**
	 * This is named person, where WSStudentAdmissionApprover uses personId, so the serialized
	 * property names of the two classes differ.
	 */
	private WSNameValue person;
	/**
	 * Despite the Id suffix, these fields hold WSNameValue objects rather than numbers. The
	 * serialized form of a property here therefore differs from the Long property of the same name
	 * in WSStudentAdmissionApprover.
	 */
	private WSNameValue programBatchSeatConfigId;
	private WSNameValue admissionApproverId;
	private WSNameValue secondApproverId;
	/**
	 * status and thirdStatus are free-form Strings, and no set of allowed values is enforced here.
	 */
	private String status;
	private WSNameValue reasonId;
	private Date inspectionDate;
	private String comment;
	private WSNameValue thirdApproverId;
	private String thirdStatus;
	private WSNameValue thirdReasonId;
	private Date thirdInspectionDate;
	private String thirdComment;
	private Boolean actioned;
	private Date actionedPerformDate;
	/**
	 * The performing user is a WSNameValue here but a String in WSStudentAdmissionApprover.
	 */
	private WSNameValue actionedPerformUser;
	
	public WSNameValue getPerson() {
		return person;
	}
	
	public void setPerson(WSNameValue person) {
		this.person = person;
	}
	
	public WSNameValue getProgramBatchSeatConfigId() {
		return programBatchSeatConfigId;
	}
	public void setProgramBatchSeatConfigId(WSNameValue programBatchSeatConfigId) {
		this.programBatchSeatConfigId = programBatchSeatConfigId;
	}
	public WSNameValue getAdmissionApproverId() {
		return admissionApproverId;
	}
	public void setAdmissionApproverId(WSNameValue admissionApproverId) {
		this.admissionApproverId = admissionApproverId;
	}
	public WSNameValue getSecondApproverId() {
		return secondApproverId;
	}
	public void setSecondApproverId(WSNameValue secondApproverId) {
		this.secondApproverId = secondApproverId;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public WSNameValue getReasonId() {
		return reasonId;
	}

	public void setReasonId(WSNameValue reasonId) {
		this.reasonId = reasonId;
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

	public WSNameValue getThirdApproverId() {
		return thirdApproverId;
	}

	public void setThirdApproverId(WSNameValue thirdApproverId) {
		this.thirdApproverId = thirdApproverId;
	}

	public String getThirdStatus() {
		return thirdStatus;
	}

	public void setThirdStatus(String thirdStatus) {
		this.thirdStatus = thirdStatus;
	}

	public WSNameValue getThirdReasonId() {
		return thirdReasonId;
	}

	public void setThirdReasonId(WSNameValue thirdReasonId) {
		this.thirdReasonId = thirdReasonId;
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

	public Date getActionedPerformDate() {
		return actionedPerformDate;
	}

	public void setActionedPerformDate(Date actionedPerformDate) {
		this.actionedPerformDate = actionedPerformDate;
	}

	public WSNameValue getActionedPerformUser() {
		return actionedPerformUser;
	}

	public void setActionedPerformUser(WSNameValue actionedPerformUser) {
		this.actionedPerformUser = actionedPerformUser;
	}
	
}
