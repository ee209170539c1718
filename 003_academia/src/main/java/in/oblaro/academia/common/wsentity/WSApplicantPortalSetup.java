/*
 * Holds an applicant portal setup: its code and name, who created it and when, two flags, a date
 * window, and the scope it covers as bare location, program-group, program, batch and seat-type
 * ids. The creator appears both as a name/value reference and as createdById, with firstName,
 * lastName and printName stored alongside. None of these values is derived from another here.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Date;

public class WSApplicantPortalSetup extends WSBaseEntity {
	private String code;
	private String setupName;
	private WSNameValue createdBy;
	private Date createdDate;
	/**
	 * Both flags default to FALSE, so an unset setup reads false rather than null; a setter call
	 * with null still clears them.
	 */
	private Boolean mappingStatus = Boolean.FALSE;
	private Boolean status = Boolean.FALSE;
	private Long applicantSetupId;
	private Long createdById;
	private Long academyLocationId;
	private Long programGroupId;
	private Long programId;
	private Long batchId;
	/**
	 * seatType is held as a Long id here, while WSApplicantPortalApplyTo carries seat type as a
	 * WSNameValue, so code moving values between them must convert.
	 */
	private Long seatType;
	/**
	 * startDate and endDate are stored as given, with no check that startDate precedes endDate,
	 * and the getters return the same mutable Date instances.
	 */
	private Date startDate;
	private Date endDate;
	private String firstName;
	private String lastName;
	private String printName;

	public String getCode() {
		return code;
	}

	public String getSetupName() {
		return setupName;
	}

	public WSNameValue getCreatedBy() {
		return createdBy;
	}

	public Date getCreatedDate() {
		return createdDate;
	}

	public Boolean getMappingStatus() {
		return mappingStatus;
	}

	public Boolean getStatus() {
		return status;
	}

	public Long getApplicantSetupId() {
		return applicantSetupId;
	}

	public Long getCreatedById() {
		return createdById;
	}

	public Long getAcademyLocationId() {
		return academyLocationId;
	}

	public Long getProgramGroupId() {
		return programGroupId;
	}

	public Long getProgramId() {
		return programId;
	}

	public Long getBatchId() {
		return batchId;
	}

	public Long getSeatType() {
		return seatType;
	}

	public Date getStartDate() {
		return startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setSetupName(String setupName) {
		this.setupName = setupName;
	}

	public void setCreatedBy(WSNameValue createdBy) {
		this.createdBy = createdBy;
	}

	public void setCreatedDate(Date createdDate) {
		this.createdDate = createdDate;
	}

	public void setMappingStatus(Boolean mappingStatus) {
		this.mappingStatus = mappingStatus;
	}

	public void setStatus(Boolean status) {
		this.status = status;
	}

	public void setApplicantSetupId(Long applicantSetupId) {
		this.applicantSetupId = applicantSetupId;
	}

	public void setCreatedById(Long createdById) {
		this.createdById = createdById;
	}

	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}

	public void setProgramGroupId(Long programGroupId) {
		this.programGroupId = programGroupId;
	}

	public void setProgramId(Long programId) {
		this.programId = programId;
	}

	public void setBatchId(Long batchId) {
		this.batchId = batchId;
	}

	public void setSeatType(Long seatType) {
		this.seatType = seatType;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public String getFirstName() {
		return firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public String getPrintName() {
		return printName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public void setPrintName(String printName) {
		this.printName = printName;
	}
}
