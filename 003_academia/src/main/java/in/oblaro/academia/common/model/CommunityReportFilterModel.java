/*
 * Groups the identifiers and age-range dates that filter a report into one mutable holder. Each
 * field has a plain getter and setter, nothing is checked or derived, and every field starts as
 * null.
 */
package in.oblaro.academia.common.model;

import in.oblaro.academia.common.wsentity.WSAgeGroup;

import java.util.Date;

public class CommunityReportFilterModel {

	private Long admissionId;

	private Long academicTermId;

	private Long communityId;

	private Long programGroupId;

	private Long programId;

	private Long batchId;

	private Long periodId;

	private Long sectionId;

	private Long academyLocationId;
	
	/**
	 * ageGroupId, the two age-group dates and wsAgeGroup are separate fields that this class never
	 * keeps in step, so setting one leaves the others unchanged and callers must fill them
	 * together.
	 */
	private Long ageGroupId;
	
	/**
	 * java.util.Date is mutable and is stored and returned as the same instance, so changing a
	 * Date after passing it in, or after reading it, alters this filter.
	 */
	private Date ageGroupFromDate;

	/**
	 * Nothing ties the two dates together, so a to-date earlier than the from-date is accepted as
	 * given.
	 */
	private Date ageGroupToDate;

	private WSAgeGroup wsAgeGroup;

	public Long getAdmissionId() {
		return admissionId;
	}

	public void setAdmissionId(Long admissionId) {
		this.admissionId = admissionId;
	}

	public Long getAcademicTermId() {
		return academicTermId;
	}

	public void setAcademicTermId(Long academicTermId) {
		this.academicTermId = academicTermId;
	}

	public Long getCommunityId() {
		return communityId;
	}

	public void setCommunityId(Long communityId) {
		this.communityId = communityId;
	}

	public Long getProgramGroupId() {
		return programGroupId;
	}

	public void setProgramGroupId(Long programGroupId) {
		this.programGroupId = programGroupId;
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

	public Long getPeriodId() {
		return periodId;
	}

	public void setPeriodId(Long periodId) {
		this.periodId = periodId;
	}

	public Long getSectionId() {
		return sectionId;
	}

	public void setSectionId(Long sectionId) {
		this.sectionId = sectionId;
	}

	public Long getAcademyLocationId() {
		return academyLocationId;
	}

	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}

	public Date getAgeGroupFromDate() {
		return ageGroupFromDate;
	}

	public void setAgeGroupFromDate(Date ageGroupFromDate) {
		this.ageGroupFromDate = ageGroupFromDate;
	}

	public Date getAgeGroupToDate() {
		return ageGroupToDate;
	}

	public void setAgeGroupToDate(Date ageGroupToDate) {
		this.ageGroupToDate = ageGroupToDate;
	}

	public WSAgeGroup getWsAgeGroup() {
		return wsAgeGroup;
	}

	public void setWsAgeGroup(WSAgeGroup wsAgeGroup) {
		this.wsAgeGroup = wsAgeGroup;
	}

	public Long getAgeGroupId() {
		return ageGroupId;
	}

	public void setAgeGroupId(Long ageGroupId) {
		this.ageGroupId = ageGroupId;
	}
	
	
}
