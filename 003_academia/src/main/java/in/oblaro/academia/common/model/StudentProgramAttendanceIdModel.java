package in.oblaro.academia.common.model;

import java.util.Date;

/**
 * Groups the ids and date that locate one program attendance. equals and hashCode are not
 * overridden, so two instances with identical values are different keys in a HashMap or HashSet.
 */
public class StudentProgramAttendanceIdModel {

	private Long programId;

	private Long batchId;

	private Long periodId;

	private Long sectionId;

	private Long academyLocationId;

	/**
	 * java.util.Date carries a time of day. Two values on the same calendar day but at different
	 * times are not equal.
	 */
	private Date dateOfAttendance;

	/**
	 * @return the programId
	 */
	public Long getProgramId() {
		return programId;
	}

	/**
	 * @param programId the programId to set
	 */
	public void setProgramId(Long programId) {
		this.programId = programId;
	}

	/**
	 * @return the batchId
	 */
	public Long getBatchId() {
		return batchId;
	}

	/**
	 * @param batchId the batchId to set
	 */
	public void setBatchId(Long batchId) {
		this.batchId = batchId;
	}

	/**
	 * @return the periodId
	 */
	public Long getPeriodId() {
		return periodId;
	}

	/**
	 * @param periodId the periodId to set
	 */
	public void setPeriodId(Long periodId) {
		this.periodId = periodId;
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
	 * @return the dateOfAttendance
	 */
	public Date getDateOfAttendance() {
		return dateOfAttendance;
	}

	/**
	 * @param dateOfAttendance the dateOfAttendance to set
	 */
	public void setDateOfAttendance(Date dateOfAttendance) {
		this.dateOfAttendance = dateOfAttendance;
	}

	/**
	 * @return the sectionId
	 */
	public Long getSectionId() {
		return sectionId;
	}

	/**
	 * @param sectionId the sectionId to set
	 */
	public void setSectionId(Long sectionId) {
		this.sectionId = sectionId;
	}

}
