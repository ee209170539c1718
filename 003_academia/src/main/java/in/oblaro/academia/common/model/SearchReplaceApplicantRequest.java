/*
 * Mutable bean that carries paging, sort and filter values for an applicant replacement search.
 * Unlike the other request beans in this package, it has no @XmlRootElement. Every field is a
 * wrapper, a String, an enum or a list, so each unset value is null, except
 * whetherReplaceAfterStage, which starts as false. The accessors store and return values
 * unchanged.
 */
package in.oblaro.academia.common.model;

import in.oblaro.academia.common.enumeration.ApplicationProgramStageStatusEnum;
import in.oblaro.academia.common.enumeration.SearchReplacementStatus;

import java.util.List;

public class SearchReplaceApplicantRequest {
	/**
	 * start, page and limit are wrappers, so they are null when not sent. Callers must check for
	 * null before unboxing them for arithmetic, or a NullPointerException is thrown.
	 */
	private Long start;
	private Long page;
	private Integer limit;
	private String sort;
	private Long academyId;
	private Long locationId;
	private Long programId;
	private Long batchId;
	private Long seatTypeId;
	/**
	 * stagesId holds several stage ids and is null until it is set. The setter keeps the caller's
	 * list itself rather than a copy.
	 */
	private List<Long> stagesId;
	private Long quotaId;
	private Long quotaTypeId;
	private Long programBatchSeatConfigId;
	/**
	 * stageStatus and searchReplacementStatus are separate enum filters. Each is null when unset,
	 * and setting one leaves the other unchanged.
	 */
	private ApplicationProgramStageStatusEnum stageStatus;
	private SearchReplacementStatus searchReplacementStatus;
	/**
	 * This flag is initialised to false, so a request that omits it reads as false. A
	 * setWhetherReplaceAfterStage(null) call can still store null, so readers that unbox the value
	 * should not rely on it being non-null.
	 */
	private Boolean whetherReplaceAfterStage = false;

	public Long getStart() {
		return start;
	}
	public void setStart(Long start) {
		this.start = start;
	}
	public Long getPage() {
		return page;
	}
	public void setPage(Long page) {
		this.page = page;
	}
	public Integer getLimit() {
		return limit;
	}
	public void setLimit(Integer limit) {
		this.limit = limit;
	}
	public String getSort() {
		return sort;
	}
	public void setSort(String sort) {
		this.sort = sort;
	}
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
	public List<Long> getStagesId() {
		return stagesId;
	}
	public void setStagesId(List<Long> stagesId) {
		this.stagesId = stagesId;
	}
	public ApplicationProgramStageStatusEnum getStageStatus() {
		return stageStatus;
	}
	public void setStageStatus(ApplicationProgramStageStatusEnum stageStatus) {
		this.stageStatus = stageStatus;
	}
	public Long getQuotaId() {
		return quotaId;
	}
	public void setQuotaId(Long quotaId) {
		this.quotaId = quotaId;
	}
	public Long getQuotaTypeId() {
		return quotaTypeId;
	}
	public void setQuotaTypeId(Long quotaTypeId) {
		this.quotaTypeId = quotaTypeId;
	}
	public Long getProgramBatchSeatConfigId() {
		return programBatchSeatConfigId;
	}
	public void setProgramBatchSeatConfigId(Long programBatchSeatConfigId) {
		this.programBatchSeatConfigId = programBatchSeatConfigId;
	}
	public SearchReplacementStatus getSearchReplacementStatus() {
		return searchReplacementStatus;
	}
	public void setSearchReplacementStatus(SearchReplacementStatus searchReplacementStatus) {
		this.searchReplacementStatus = searchReplacementStatus;
	}
	public Boolean getWhetherReplaceAfterStage() {
		return whetherReplaceAfterStage;
	}
	public void setWhetherReplaceAfterStage(Boolean whetherReplaceAfterStage) {
		this.whetherReplaceAfterStage = whetherReplaceAfterStage;
	}
}
