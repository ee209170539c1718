/*
 * Mutable bean that bundles document search filters: single ids, status values, id lists, paging
 * numbers and an exclusion id. It holds state only. Each field has one getter and one setter that
 * store or return the value unchanged, and @XmlRootElement marks it as a JAXB root element.
 * Callers fill the filters they need and leave the rest at their defaults, so readers must treat
 * null wrappers and null lists as "not set".
 */
package in.oblaro.academia.common.model;

import in.oblaro.academia.common.enumeration.ApplicableAt;
import in.oblaro.academia.common.enumeration.DocumentStatus;

import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class SearchDocumentRequest {

	/**
	 * Each Long id field defaults to null when not set, which keeps an absent filter separate from
	 * any real id value, including 0.
	 */
	private Long academyId;

	private Long locationId;

	private Long programId;

	private Long batchId;

	private Long seatTypeId;

	private Long stageId;
	
	private Long applicationId;

	private ApplicableAt applicableAt;
	/**
	 * status holds one DocumentStatus, while documentStatusList can carry several. The two fields
	 * exist side by side, and nothing in this class keeps them consistent with each other.
	 */
	private DocumentStatus status;

	private Long selectionProcessStageId;

	private Long programSelectionProcessId;
	
	private Long programBatchSeatConfId;
	
	/**
	 * page and start are primitive longs while limit is an int. All three read as 0 when omitted
	 * rather than null, and a cast between them is needed wherever they are combined into a long
	 * offset.
	 */
	private long page;

	private long start;

	private int limit;
	
	private Long academyLocationId;
	
	/**
	 * The list fields have no initializer and stay null until they are set. Code that iterates
	 * over them must check for null first, otherwise it throws a NullPointerException.
	 */
	private List<Long> applicationIdList;
	private List<DocumentStatus> documentStatusList;
	private List<Long> documentCSMIdList;
	private String progSelProcessDocApplicability;
	private List<Long> documentTypeIdList;
	/**
	 * joinWithConditionDocType is a Boolean wrapper, so it can be true, false, or null when the
	 * request does not mention it.
	 */
	private Boolean joinWithConditionDocType;
	
	/**
	 * This field is independent of programBatchSeatConfId. Both can be set at once, each defaults
	 * to null, and setting one does not touch the other.
	 */
	private Long programBatchSeatConfIdToExclude;

	public Long getAcademyId() {
		return academyId;
	}

	public void setAcademyId(Long academyId) {
		this.academyId = academyId;
	}

	public Long getLocationId() {
		return locationId;
	}

	public void setLocationId(Long locationId) {
		this.locationId = locationId;
	}

	public Long getProgramId() {
		return programId;
	}

	public void setProgramId(Long programId) {
		this.programId = programId;
	}

	public Long getBatchId() {
		return batchId;
	}

	public void setBatchId(Long batchId) {
		this.batchId = batchId;
	}

	public Long getSeatTypeId() {
		return seatTypeId;
	}

	public void setSeatTypeId(Long seatTypeId) {
		this.seatTypeId = seatTypeId;
	}

	
	public Long getStageId() {
		return stageId;
	}

	public void setStageId(Long stageId) {
		this.stageId = stageId;
	}

	public Long getApplicationId() {
		return applicationId;
	}

	public void setApplicationId(Long applicationId) {
		this.applicationId = applicationId;
	}

	public ApplicableAt getApplicableAt() {
		return applicableAt;
	}

	public void setApplicableAt(ApplicableAt applicableAt) {
		this.applicableAt = applicableAt;
	}

	public DocumentStatus getStatus() {
		return status;
	}

	public void setStatus(DocumentStatus status) {
		this.status = status;
	}

	public Long getSelectionProcessStageId() {
		return selectionProcessStageId;
	}

	public void setSelectionProcessStageId(Long selectionProcessStageId) {
		this.selectionProcessStageId = selectionProcessStageId;
	}

	public Long getProgramSelectionProcessId() {
		return programSelectionProcessId;
	}

	public void setProgramSelectionProcessId(Long programSelectionProcessId) {
		this.programSelectionProcessId = programSelectionProcessId;
	}

	public Long getProgramBatchSeatConfId() {
		return programBatchSeatConfId;
	}

	public void setProgramBatchSeatConfId(Long programBatchSeatConfId) {
		this.programBatchSeatConfId = programBatchSeatConfId;
	}

	public long getPage() {
		return page;
	}

	public void setPage(long page) {
		this.page = page;
	}

	public long getStart() {
		return start;
	}

	public void setStart(long start) {
		this.start = start;
	}

	public int getLimit() {
		return limit;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

	public Long getAcademyLocationId() {
		return academyLocationId;
	}

	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}

	public List<Long> getApplicationIdList() {
		return applicationIdList;
	}

	/**
	 * The setter stores the caller's list reference as given, so later changes to that list also
	 * show up through this object.
	 */
	public void setApplicationIdList(List<Long> applicationIdList) {
		this.applicationIdList = applicationIdList;
	}
	
	public List<DocumentStatus> getDocumentStatusList() {
		return documentStatusList;
	}

	public void setDocumentStatusList(List<DocumentStatus> documentStatusList) {
		this.documentStatusList = documentStatusList;
	}
	
	public List<Long> getDocumentCSMIdList() {
		return documentCSMIdList;
	}

	public void setDocumentCSMIdList(List<Long> documentCSMIdList) {
		this.documentCSMIdList = documentCSMIdList;
	}

	public String getProgSelProcessDocApplicability() {
		return progSelProcessDocApplicability;
	}

	public void setProgSelProcessDocApplicability(String progSelProcessDocApplicability) {
		this.progSelProcessDocApplicability = progSelProcessDocApplicability;
	}

	public List<Long> getDocumentTypeIdList() {
		return documentTypeIdList;
	}

	public void setDocumentTypeIdList(List<Long> documentTypeIdList) {
		this.documentTypeIdList = documentTypeIdList;
	}

	public Boolean getJoinWithConditionDocType() {
		return joinWithConditionDocType;
	}

	public void setJoinWithConditionDocType(Boolean joinWithConditionDocType) {
		this.joinWithConditionDocType = joinWithConditionDocType;
	}

	public Long getProgramBatchSeatConfIdToExclude() {
		return programBatchSeatConfIdToExclude;
	}

	public void setProgramBatchSeatConfIdToExclude(Long programBatchSeatConfIdToExclude) {
		this.programBatchSeatConfIdToExclude = programBatchSeatConfIdToExclude;
	}
}
