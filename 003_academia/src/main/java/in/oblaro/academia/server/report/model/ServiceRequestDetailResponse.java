/*
 * Carries the details of one service request as a plain mutable bean: each field is set and read
 * only through its paired setter and getter, and no method computes, checks or converts anything.
 * Scalar fields start null and stay null until set, while the two sets start empty, so a fresh
 * instance returns an empty set rather than null from getDocuments() and getValDocuments(). No
 * field is derived from another, so related values such as a count and a collection, or an id and
 * a display name, agree only if the caller sets both.
 */
package in.oblaro.academia.server.report.model;

import in.oblaro.academia.server.servicerequest.entity.ServiceRequestDocument;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class ServiceRequestDetailResponse {
	private Long id;
	private String requestId;
	private String requestType;
	private String subRequestType;
	private Date requestDate;
	private Date executionDate;
	private String remarks;
	private String approver;
	private String requestStatus;
	private String serviceRequestGroup;
	private String serviceRequestType;
	private Long requestTypeId;
	private Long requester;
	private String serviceRequestStage;
	/**
	 * Boxed Long like the other numeric fields, so it may be null, and unboxing it into a
	 * primitive long without a check throws NullPointerException.
	 */
	private Long SLA;
	/**
	 * Held apart from documents: setDocuments does not update this count, so a caller that changes
	 * one must also set the other for them to match.
	 */
	private Long noOfDoc;
	private String studentRemark;
	private String terminationRemark;
	/**
	 * Starts as an empty HashSet with initial capacity 0, so code that only reads or adds to it
	 * never meets null unless setDocuments(null) is called.
	 */
	private Set<ServiceRequestDocument> documents = new HashSet<>(0);
	private String requestBy;
	private String userName;
	private String fatherName;
	private String requesterName;
	private String programName;
	private String sectionName;
	private String srsRequestType;
	/**
	 * Single id kept apart from the valDocuments set, and neither setter touches the other field.
	 */
	private Long valDocumentId;
	private Long documentId;
	private String withdrawalReason;
	private String applicationForm;
	private String approvalLetter;
	/**
	 * Long field distinct from the String approvalLetterId below; the two names differ by one
	 * letter and are stored and set independently.
	 */
	private Long approvalLetterIds;
	private String approvalLetterId;

	public String getWithdrawalReason() {
		return withdrawalReason;
	}

	public void setWithdrawalReason(String withdrawalReason) {
		this.withdrawalReason = withdrawalReason;
	}
	/**
	 * Declared after the withdrawal accessors but still initialised with the other fields when the
	 * object is built, so like documents it starts empty, not null.
	 */
	private Set<Long> valDocuments = new HashSet<>(0);
	
	
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public String getRequestId() {
		return requestId;
	}
	public void setRequestId(String requestId) {
		this.requestId = requestId;
	}
	public String getRequestType() {
		return requestType;
	}
	public void setRequestType(String requestType) {
		this.requestType = requestType;
	}
	/**
	 * Returns the stored Date reference itself, and setRequestDate stores the caller's reference.
	 * Changing that Date object afterwards therefore changes this bean too, and executionDate
	 * behaves the same way.
	 */
	public Date getRequestDate() {
		return requestDate;
	}
	public void setRequestDate(Date requestDate) {
		this.requestDate = requestDate;
	}
	public Date getExecutionDate() {
		return executionDate;
	}
	public void setExecutionDate(Date executionDate) {
		this.executionDate = executionDate;
	}
	public String getRemarks() {
		return remarks;
	}
	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}
	public String getApprover() {
		return approver;
	}
	public void setApprover(String approver) {
		this.approver = approver;
	}
	public String getRequestStatus() {
		return requestStatus;
	}
	public void setRequestStatus(String requestStatus) {
		this.requestStatus = requestStatus;
	}
	public Long getSLA() {
		return SLA;
	}
	/**
	 * The field SLA and the parameter sLA differ only by case, so the plain assignment writes the
	 * field without needing this.
	 */
	public void setSLA(Long sLA) {
		SLA = sLA;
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
	 * @return the studentRemark
	 */
	public String getStudentRemark() {
		return studentRemark;
	}
	/**
	 * @param studentRemark the studentRemark to set
	 */
	public void setStudentRemark(String studentRemark) {
		this.studentRemark = studentRemark;
	}
	/**
	 * @return the terminationRemark
	 */
	public String getTerminationRemark() {
		return terminationRemark;
	}
	/**
	 * @param terminationRemark the terminationRemark to set
	 */
	public void setTerminationRemark(String terminationRemark) {
		this.terminationRemark = terminationRemark;
	}
	/**
	 * Hands out the live set, so adding to or removing from the result changes this response's
	 * documents.
	 */
	public Set<ServiceRequestDocument> getDocuments() {
		return documents;
	}
	/**
	 * Replaces the set reference outright, so passing null makes later getDocuments() calls return
	 * null.
	 */
	public void setDocuments(Set<ServiceRequestDocument> documents) {
		this.documents = documents;
	}
	public Long getNoOfDoc() {
		return noOfDoc;
	}
	public void setNoOfDoc(Long noOfDoc) {
		this.noOfDoc = noOfDoc;
	}
	public String getRequestBy() {
		return requestBy;
	}
	public String getUserName() {
		return userName;
	}
	public String getFatherName() {
		return fatherName;
	}
	public String getRequesterName() {
		return requesterName;
	}
	public String getProgramName() {
		return programName;
	}
	public String getSectionName() {
		return sectionName;
	}
	public void setRequestBy(String requestBy) {
		this.requestBy = requestBy;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public void setFatherName(String fatherName) {
		this.fatherName = fatherName;
	}
	public void setRequesterName(String requesterName) {
		this.requesterName = requesterName;
	}
	public void setProgramName(String programName) {
		this.programName = programName;
	}
	public void setSectionName(String sectionName) {
		this.sectionName = sectionName;
	}
	public String getSrsRequestType() {
		return srsRequestType;
	}
	public void setSrsRequestType(String srsRequestType) {
		this.srsRequestType = srsRequestType;
	}
	public Long getValDocumentId() {
		return valDocumentId;
	}
	public void setValDocumentId(Long valDocumentId) {
		this.valDocumentId = valDocumentId;
	}
	/**
	 * Returns the same set object this bean holds, so edits made through the result show up on
	 * later calls.
	 */
	public Set<Long> getValDocuments() {
		return valDocuments;
	}
	public void setValDocuments(Set<Long> valDocuments) {
		this.valDocuments = valDocuments;
	}
	public Long getDocumentId() {
		return documentId;
	}
	public void setDocumentId(Long documentId) {
		this.documentId = documentId;
	}

	public String getApplicationForm() {
		return applicationForm;
	}

	public void setApplicationForm(String applicationForm) {
		this.applicationForm = applicationForm;
	}

	public String getApprovalLetter() {
		return approvalLetter;
	}

	public void setApprovalLetter(String approvalLetter) {
		this.approvalLetter = approvalLetter;
	}

	public Long getApprovalLetterIds() {
		return approvalLetterIds;
	}

	public void setApprovalLetterIds(Long approvalLetterIds) {
		this.approvalLetterIds = approvalLetterIds;
	}

	/**
	 * Reads only the String field and never falls back to approvalLetterIds when this one is null.
	 */
	public String getApprovalLetterId() {
		return approvalLetterId;
	}

	public void setApprovalLetterId(String approvalLetterId) {
		this.approvalLetterId = approvalLetterId;
	}
}
