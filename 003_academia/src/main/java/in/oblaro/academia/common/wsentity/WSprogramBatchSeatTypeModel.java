/*
 * Carries a flattened row of academy, location, program, batch, seat and section data as a plain
 * bean, pairing ids with display names and codes. It has no logic: each setter stores its argument
 * unchanged and each getter returns the field, so every value may be null until set. Two list
 * fields let one instance carry several academy-location or seat-configuration ids alongside the
 * single-id fields.
 */
package in.oblaro.academia.common.wsentity;

import java.util.List;

public class WSprogramBatchSeatTypeModel extends WSBaseEntity {

	/**
	 * Ids are boxed Long, so an unset id stays null rather than 0. Compare ids with equals, since
	 * == on Long objects compares references for values outside the small cached range, so two ids
	 * of 1000 can differ by ==.
	 */
	private Long academyId;

	private String academyName;

	private Long locationId;

	private String locationName;

	private Long academyLocationId;

	private String academyLocationName;

	private Long programId;

	private String programName;

	private String programCode;

	private Long batchId;

	private String batchName;

	private String seatName;

	private Long programBatchSeatConfigurationId;

	/**
	 * Seat-configuration ids in bulk, kept beside the single programBatchSeatConfigurationId; no
	 * accessor here keeps the two consistent.
	 */
	private List<Long> programBatchSeatConfigList;

	private List<Long> academyLocationIds;

	/**
	 * sectionCount is a Long while studentCount is an Integer, so arithmetic mixing them unboxes
	 * to different types and throws NullPointerException if either is still null.
	 */
	private Long sectionCount;
	
	private String sectionCode;
	
	private Integer studentCount;

	private Long periodId;
	
	private Long program1Id;

	public String getProgramCode() {
		return programCode;
	}

	public void setProgramCode(String programCode) {
		this.programCode = programCode;
	}

	public String getSeatName() {
		return seatName;
	}

	public void setSeatName(String seatName) {
		this.seatName = seatName;
	}

	public Long getAcademyId() {
		return academyId;
	}

	public void setAcademyId(Long academyId) {
		this.academyId = academyId;
	}

	public String getAcademyName() {
		return academyName;
	}

	public void setAcademyName(String academyName) {
		this.academyName = academyName;
	}

	public Long getLocationId() {
		return locationId;
	}

	public void setLocationId(Long locationId) {
		this.locationId = locationId;
	}

	public String getLocationName() {
		return locationName;
	}

	public void setLocationName(String locationName) {
		this.locationName = locationName;
	}

	public Long getAcademyLocationId() {
		return academyLocationId;
	}

	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}

	public String getAcademyLocationName() {
		return academyLocationName;
	}

	public void setAcademyLocationName(String academyLocationName) {
		this.academyLocationName = academyLocationName;
	}

	public Long getProgramId() {
		return programId;
	}

	public void setProgramId(Long programId) {
		this.programId = programId;
	}

	public String getProgramName() {
		return programName;
	}

	public void setProgramName(String programName) {
		this.programName = programName;
	}

	public Long getBatchId() {
		return batchId;
	}

	public void setBatchId(Long batchId) {
		this.batchId = batchId;
	}

	public String getBatchName() {
		return batchName;
	}

	public void setBatchName(String batchName) {
		this.batchName = batchName;
	}

	public Long getProgramBatchSeatConfigurationId() {
		return programBatchSeatConfigurationId;
	}

	public void setProgramBatchSeatConfigurationId(Long programBatchSeatConfigurationId) {
		this.programBatchSeatConfigurationId = programBatchSeatConfigurationId;
	}

	/**
	 * Returns the stored list itself, not a copy, so a caller that adds or removes ids changes
	 * this object's state; the setter likewise keeps the caller's list object.
	 */
	public List<Long> getProgramBatchSeatConfigList() {
		return programBatchSeatConfigList;
	}

	public void setProgramBatchSeatConfigList(List<Long> programBatchSeatConfigList) {
		this.programBatchSeatConfigList = programBatchSeatConfigList;
	}

	public List<Long> getAcademyLocationIds() {
		return academyLocationIds;
	}

	public void setAcademyLocationIds(List<Long> academyLocationIds) {
		this.academyLocationIds = academyLocationIds;
	}

	public Long getSectionCount() {
		return sectionCount;
	}

	public void setSectionCount(Long sectionCount) {
		this.sectionCount = sectionCount;
	}

	public Integer getStudentCount() {
		return studentCount;
	}

	public void setStudentCount(Integer studentCount) {
		this.studentCount = studentCount;
	}

	public String getSectionCode() {
		return sectionCode;
	}

	public void setSectionCode(String sectionCode) {
		this.sectionCode = sectionCode;
	}

	public Long getPeriodId() {
		return periodId;
	}

	public void setPeriodId(Long periodId) {
		this.periodId = periodId;
	}

	/**
	 * program1Id is a separate field from programId, and neither pair of accessors reads or writes
	 * the other.
	 */
	public Long getProgram1Id() {
		return program1Id;
	}

	public void setProgram1Id(Long program1Id) {
		this.program1Id = program1Id;
	}
	
}
