/*
 * Holds one approver entry for a pathways request on a batch: who approves and at which sequence,
 * the pathways names and child records, approval-mode flags, and the current assignee, status and
 * approval details. It is a plain bean with hand-written accessors and no logic, equals, hashCode
 * or toString, so two instances compare by identity and print in the default Object form. Dates
 * are held as strings, so this class enforces no format and no ordering between the request,
 * assignment and approval dates.
 */
package in.oblaro.academia.common.wsentity;

import java.util.ArrayList;
import java.util.List;

public class WSPathwaysRequestApprover {

	private Long id;
	private Long batchId;
	private Long userId;
	// data show on approver list
	private String approverDesignation;
	/**
	 * No ordering or uniqueness of the sequence is checked here; any Integer, or null, is stored
	 * as given.
	 */
	private Integer approverSequence;

	private String batchName;
	private String userName;
	private Integer groupCount;
	private Long pathwaysId;
	private String pathwaysPrintName;
	private String pathwaysCSMPrintName;
	/**
	 * Starts as an empty list rather than null, so callers can iterate or add without a null check
	 * unless a setter call replaces it.
	 */
	private List<WSProgramBatchPathwaysChild> wSProgramBatchPathwaysChild = new ArrayList<>(0);
	/**
	 * The three mode flags default to FALSE instead of null, so an unset flag reads as FALSE; the
	 * setters still accept null, after which the getters return null.
	 */
	private Boolean isSequential = Boolean.FALSE;
	private Boolean isParallel = Boolean.FALSE;
	private Boolean isAutoApprove = Boolean.FALSE;

	private String currentAssigneeName;
	private Long currentAssingeeId;
	private String assigneeDate;
	private String status;
	private String requestDate;

	private String approveBy;
	private Long approverId;
	private String approvedDate;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getBatchId() {
		return batchId;
	}

	public void setBatchId(Long batchId) {
		this.batchId = batchId;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public String getApproverDesignation() {
		return approverDesignation;
	}

	public void setApproverDesignation(String approverDesignation) {
		this.approverDesignation = approverDesignation;
	}

	public Integer getApproverSequence() {
		return approverSequence;
	}

	public void setApproverSequence(Integer approverSequence) {
		this.approverSequence = approverSequence;
	}

	public String getBatchName() {
		return batchName;
	}

	public void setBatchName(String batchName) {
		this.batchName = batchName;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public Integer getGroupCount() {
		return groupCount;
	}

	public void setGroupCount(Integer groupCount) {
		this.groupCount = groupCount;
	}

	public Long getPathwaysId() {
		return pathwaysId;
	}

	public void setPathwaysId(Long pathwaysId) {
		this.pathwaysId = pathwaysId;
	}

	public String getPathwaysPrintName() {
		return pathwaysPrintName;
	}

	public void setPathwaysPrintName(String pathwaysPrintName) {
		this.pathwaysPrintName = pathwaysPrintName;
	}

	public String getPathwaysCSMPrintName() {
		return pathwaysCSMPrintName;
	}

	public void setPathwaysCSMPrintName(String pathwaysCSMPrintName) {
		this.pathwaysCSMPrintName = pathwaysCSMPrintName;
	}

	/**
	 * Returns the live list, not a copy, so adding to or clearing the result changes this object
	 * directly; the accessor names keep the field's lowercase w, which bean-based mappers use to
	 * derive the property name.
	 */
	public List<WSProgramBatchPathwaysChild> getwSProgramBatchPathwaysChild() {
		return wSProgramBatchPathwaysChild;
	}

	/**
	 * Stores the given reference as is; passing null drops the default empty list and makes the
	 * getter return null.
	 */
	public void setwSProgramBatchPathwaysChild(List<WSProgramBatchPathwaysChild> wSProgramBatchPathwaysChild) {
		this.wSProgramBatchPathwaysChild = wSProgramBatchPathwaysChild;
	}

	public Boolean getIsSequential() {
		return isSequential;
	}

	public void setIsSequential(Boolean isSequential) {
		this.isSequential = isSequential;
	}

	public Boolean getIsParallel() {
		return isParallel;
	}

	public void setIsParallel(Boolean isParallel) {
		this.isParallel = isParallel;
	}

	public Boolean getIsAutoApprove() {
		return isAutoApprove;
	}

	public void setIsAutoApprove(Boolean isAutoApprove) {
		this.isAutoApprove = isAutoApprove;
	}

	public String getCurrentAssigneeName() {
		return currentAssigneeName;
	}

	public void setCurrentAssigneeName(String currentAssigneeName) {
		this.currentAssigneeName = currentAssigneeName;
	}

	public Long getCurrentAssingeeId() {
		return currentAssingeeId;
	}

	public void setCurrentAssingeeId(Long currentAssingeeId) {
		this.currentAssingeeId = currentAssingeeId;
	}

	public String getAssigneeDate() {
		return assigneeDate;
	}

	public void setAssigneeDate(String assigneeDate) {
		this.assigneeDate = assigneeDate;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getRequestDate() {
		return requestDate;
	}

	public void setRequestDate(String requestDate) {
		this.requestDate = requestDate;
	}

	public String getApproveBy() {
		return approveBy;
	}

	public void setApproveBy(String approveBy) {
		this.approveBy = approveBy;
	}

	public Long getApproverId() {
		return approverId;
	}

	public void setApproverId(Long approverId) {
		this.approverId = approverId;
	}

	public String getApprovedDate() {
		return approvedDate;
	}

	public void setApprovedDate(String approvedDate) {
		this.approvedDate = approvedDate;
	}

}
