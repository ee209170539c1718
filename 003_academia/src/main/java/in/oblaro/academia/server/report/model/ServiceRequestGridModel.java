package in.oblaro.academia.server.report.model;

import java.util.Date;

/**
 * One row of the service request grid. This is a plain mutable bean, and no field is initialised,
 * so every value, including the follow-up flag, is null until set. Equality is object identity
 * because equals and hashCode are not overridden.
 */
public class ServiceRequestGridModel {

	/**
	 * The numeric serviceRequestId and the String requestId are set independently, and neither is
	 * derived from the other.
	 */
	private Long serviceRequestId;
	private String requestId;
	private String requesterType;
	private String requestType;
	private String subRequestType;
	private Date requestDate;
	private String requesterName;
	private String requestAssignedTo;
	private String serviceRequestStatus;
	private String serviceRequestType;
	private Long requestTypeId;
	/**
	 * Held apart from serviceRequestStatus with nothing linking the two. A caller that sets one
	 * must set the other itself if both are shown.
	 */
	private Long requestStatusId;
	private String serviceRequestStage;
	private String serviceRequestGroup;
	/**
	 * requester and personId are both Long ids set separately, and nothing here requires them to
	 * match.
	 */
	private Long requester;
	private Long personId;
	private Long academyLocationId;
	/**
	 * Date is mutable and the accessors share the stored instance, so a caller changing a returned
	 * date changes this row.
	 */
	private Date followupPlanDate;
	/**
	 * Package-private unlike the other fields, so classes in this package can read or write it
	 * directly without the accessors. As a Boolean it has three states, and unboxing a null value
	 * in a condition throws NullPointerException.
	 */
	Boolean autoFollowupCheck;
	/**
	 * @return the autoFollowupCheck
	 */
	public Boolean getAutoFollowupCheck() {
		return autoFollowupCheck;
	}
	/**
	 * @param autoFollowupCheck the autoFollowupCheck to set
	 */
	public void setAutoFollowupCheck(Boolean autoFollowupCheck) {
		this.autoFollowupCheck = autoFollowupCheck;
	}
	/**
	 * @return the serviceRequestId
	 */
	public Long getServiceRequestId() {
		return serviceRequestId;
	}
	/**
	 * @param serviceRequestId the serviceRequestId to set
	 */
	public void setServiceRequestId(Long serviceRequestId) {
		this.serviceRequestId = serviceRequestId;
	}
	/**
	 * @return the requestId
	 */
	public String getRequestId() {
		return requestId;
	}
	/**
	 * @param requestId the requestId to set
	 */
	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}
	/**
	 * @return the requesterType
	 */
	public String getRequesterType() {
		return requesterType;
	}
	/**
	 * @param requesterType the requesterType to set
	 */
	public void setRequesterType(String requesterType) {
		this.requesterType = requesterType;
	}
	/**
	 * @return the requestType
	 */
	public String getRequestType() {
		return requestType;
	}
	/**
	 * @param requestType the requestType to set
	 */
	public void setRequestType(String requestType) {
		this.requestType = requestType;
	}
	/**
	 * @return the subRequestType
	 */
	public String getSubRequestType() {
		return subRequestType;
	}
	/**
	 * @param subRequestType the subRequestType to set
	 */
	public void setSubRequestType(String subRequestType) {
		this.subRequestType = subRequestType;
	}
	/**
	 * @return the requestDate
	 */
	public Date getRequestDate() {
		return requestDate;
	}
	/**
	 * @param requestDate the requestDate to set
	 */
	public void setRequestDate(Date requestDate) {
		this.requestDate = requestDate;
	}
	/**
	 * @return the requesterName
	 */
	public String getRequesterName() {
		return requesterName;
	}
	/**
	 * @param requesterName the requesterName to set
	 */
	public void setRequesterName(String requesterName) {
		this.requesterName = requesterName;
	}
	/**
	 * @return the requestAssignedTo
	 */
	public String getRequestAssignedTo() {
		return requestAssignedTo;
	}
	/**
	 * @param requestAssignedTo the requestAssignedTo to set
	 */
	public void setRequestAssignedTo(String requestAssignedTo) {
		this.requestAssignedTo = requestAssignedTo;
	}
	/**
	 * @return the serviceRequestStatus
	 */
	public String getServiceRequestStatus() {
		return serviceRequestStatus;
	}
	/**
	 * @param serviceRequestStatus the serviceRequestStatus to set
	 */
	public void setServiceRequestStatus(String serviceRequestStatus) {
		this.serviceRequestStatus = serviceRequestStatus;
	}
	/**
	 * @return the serviceRequestType
	 */
	public String getServiceRequestType() {
		return serviceRequestType;
	}
	/**
	 * @param serviceRequestType the serviceRequestType to set
	 */
	public void setServiceRequestType(String serviceRequestType) {
		this.serviceRequestType = serviceRequestType;
	}
	/**
	 * @return the requestTypeId
	 */
	public Long getRequestTypeId() {
		return requestTypeId;
	}
	/**
	 * @param requestTypeId the requestTypeId to set
	 */
	public void setRequestTypeId(Long requestTypeId) {
		this.requestTypeId = requestTypeId;
	}
	/**
	 * @return the requestStatusId
	 */
	public Long getRequestStatusId() {
		return requestStatusId;
	}
	/**
	 * @param requestStatusId the requestStatusId to set
	 */
	public void setRequestStatusId(Long requestStatusId) {
		this.requestStatusId = requestStatusId;
	}
	/**
	 * @return the serviceRequestStage
	 */
	public String getServiceRequestStage() {
		return serviceRequestStage;
	}
	/**
	 * @param serviceRequestStage the serviceRequestStage to set
	 */
	public void setServiceRequestStage(String serviceRequestStage) {
		this.serviceRequestStage = serviceRequestStage;
	}
	/**
	 * @return the serviceRequestGroup
	 */
	public String getServiceRequestGroup() {
		return serviceRequestGroup;
	}
	/**
	 * @param serviceRequestGroup the serviceRequestGroup to set
	 */
	public void setServiceRequestGroup(String serviceRequestGroup) {
		this.serviceRequestGroup = serviceRequestGroup;
	}
	/**
	 * @return the requester
	 */
	public Long getRequester() {
		return requester;
	}
	/**
	 * @param requester the requester to set
	 */
	public void setRequester(Long requester) {
		this.requester = requester;
	}
	/**
	 * @return the personId
	 */
	public Long getPersonId() {
		return personId;
	}
	/**
	 * @param personId the personId to set
	 */
	public void setPersonId(Long personId) {
		this.personId = personId;
	}
	/**
	 * @return the academyLocationId
	 */
	public Long getAcademyLocationId() {
		return academyLocationId;
	}
	/**
	 * @param academyLocationId the academyLocationId to set
	 */
	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}
	/**
	 * @return the followupPlanDate
	 */
	public Date getFollowupPlanDate() {
		return followupPlanDate;
	}
	/**
	 * @param followupPlanDate the followupPlanDate to set
	 */
	public void setFollowupPlanDate(Date followupPlanDate) {
		this.followupPlanDate = followupPlanDate;
	}
}
