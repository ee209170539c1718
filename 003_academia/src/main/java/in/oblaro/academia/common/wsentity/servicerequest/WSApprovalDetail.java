/*
 * Carries one approval action on a service request between the service layer and web clients, as a
 * JAXB root element and a Jackson-bound bean. Each property is a private field with a plain getter
 * and setter, and nothing is validated or derived here, so callers must keep related fields
 * consistent, such as the scholarship valid-from and valid-upto dates. actionDate is the only
 * property whose JSON is read through DateDeserializer; the other Date fields use Jackson's
 * default date handling.
 */
package in.oblaro.academia.common.wsentity.servicerequest;

import java.util.Set;

import in.oblaro.academia.common.serializer.DateDeserializer;
import in.oblaro.academia.common.wsentity.WSBaseEntity;
import in.oblaro.academia.common.wsentity.WSNameValue;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * @description This entity class holds the Approval-related information. It hold information about each Approval happened on the for the service request.
 */
@XmlRootElement
public class WSApprovalDetail extends WSBaseEntity {

	/**
	 * Links this approval to its request by id only; the request object itself is not held here.
	 */
	private Long serviceRequestId;
	private WSNameValue user;
	private Date actionDate;
	private String remarks;
	private Long requestStatusId;
	private String actionType;
	/**
	 * Boxed Boolean, so it can be null as well as true or false, and a JSON body that omits it
	 * leaves it null.
	 */
	private Boolean whetherLatest;
	private WSNameValue escalatedApprover;
	/**
	 * The only field with an initializer: it reads false rather than null when the JSON omits it,
	 * though an explicit null in the JSON still reaches the setter and stores null.
	 */
	private Boolean isSendForApproval = false;
	/**
	 * The scholarship dates have no deserializer annotation, so their JSON is bound by Jackson's
	 * default Date handling, unlike actionDate.
	 */
	private Date scholarshipAwardDate;
	private Double approvedScholarshipAmount;
	private Date scholarshipValidFrom;
	private Date scholarshipValidUpto;
	private Boolean isLeaveOverride;

	public Long getServiceRequestId() {
		return serviceRequestId;
	}

	public Long getRequestStatusId() {
		return requestStatusId;
	}

	public void setRequestStatusId(Long requestStatusId) {
		this.requestStatusId = requestStatusId;
	}

	public void setServiceRequestId(Long serviceRequestId) {
		this.serviceRequestId = serviceRequestId;
	}

	public WSNameValue getUser() {
		return user;
	}

	public void setUser(WSNameValue user) {
		this.user = user;
	}

	public Date getActionDate() {
		return actionDate;
	}

	/**
	 * Routes the JSON value through DateDeserializer; the parameter is named approvalDate, but
	 * Jackson takes the property name from the setter, so the JSON key stays actionDate.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setActionDate(Date approvalDate) {
		this.actionDate = approvalDate;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public WSNameValue getEscalatedApprover() {
		return escalatedApprover;
	}

	public void setEscalatedApprover(WSNameValue escalatedApprover) {
		this.escalatedApprover = escalatedApprover;
	}

	public Boolean getIsSendForApproval() {
		return isSendForApproval;
	}

	public void setIsSendForApproval(Boolean isSendForApproval) {
		this.isSendForApproval = isSendForApproval;
	}

	public Boolean getWhetherLatest() {
		return whetherLatest;
	}

	public void setWhetherLatest(Boolean whetherLatest) {
		this.whetherLatest = whetherLatest;
	}

	public String getActionType() {
		return actionType;
	}

	public void setActionType(String actionType) {
		this.actionType = actionType;
	}

	public Double getApprovedScholarshipAmount() {
		return approvedScholarshipAmount;
	}

	public void setApprovedScholarshipAmount(Double approvedScholarshipAmount) {
		this.approvedScholarshipAmount = approvedScholarshipAmount;
	}

	public Date getScholarshipAwardDate() {
		return scholarshipAwardDate;
	}

	public void setScholarshipAwardDate(Date scholarshipAwardDate) {
		this.scholarshipAwardDate = scholarshipAwardDate;
	}

	public Date getScholarshipValidFrom() {
		return scholarshipValidFrom;
	}

	public void setScholarshipValidFrom(Date scholarshipValidFrom) {
		this.scholarshipValidFrom = scholarshipValidFrom;
	}

	public Date getScholarshipValidUpto() {
		return scholarshipValidUpto;
	}

	public void setScholarshipValidUpto(Date scholarshipValidUpto) {
		this.scholarshipValidUpto = scholarshipValidUpto;
	}

	public Boolean getIsLeaveOverride() {
		return isLeaveOverride;
	}

	public void setIsLeaveOverride(Boolean isLeaveOverride) {
		this.isLeaveOverride = isLeaveOverride;
	}

	/**
	 * Declared after the accessors but bound like the other fields; the getter hands back the
	 * stored set itself, so a caller's changes to it show up in this object.
	 */
	private Set<WSAdditionalCourseGroupMapping> additionalCourseGroupMappings;

	public Set<WSAdditionalCourseGroupMapping> getAdditionalCourseGroupMappings() {
		return additionalCourseGroupMappings;
	}

	public void setAdditionalCourseGroupMappings(Set<WSAdditionalCourseGroupMapping> additionalCourseGroupMappings) {
		this.additionalCourseGroupMappings = additionalCourseGroupMappings;
	}
}
