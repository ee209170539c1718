/*
 * Holds one row of a gender-wise student report: counters for a gender, its total and grand
 * totals, the program, intake year, section and location the row is grouped by, and a display
 * serial number. Sorting, equality and hashing depend only on programSequence, so a sorted list of
 * rows follows program sequence. Two rows with the same sequence count as equal even when their
 * gender or counts differ.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.Gender;
import in.oblaro.academia.common.enumeration.TerminologyEnum;
import in.oblaro.academia.server.entity.BaseEntity;

public class StudentGenderWiseReportModel extends BaseEntity implements Comparable<StudentGenderWiseReportModel> {
	/**
	 * Counters start at 0 rather than null, so a getter returns zero until a setter replaces it,
	 * though a setter can still store null.
	 */
	private Long totalGenderCount = 0l;
	private Long genderCount = 0l;
	private Long grandTotalCount = 0l;
	private Long grandGenderCount = 0l;
	private Long serialNo = 0l;

	private String programName;
	private String intakeYear;
	private Gender gender;

	private String academyLocation;
	private TerminologyEnum terminology;

	private Long intakeYearId = 0l;
	private Long programId = 0l;
	private Long totalRowCount = 0l;

	private Long sectionId = 0l;
	private String sectionName;

	private Long studentCount = 0l;

	/**
	 * Rows that are never given a sequence keep 100000 and sort after any row with a smaller
	 * sequence. This field must not be null, because compareTo, equals and hashCode all call
	 * methods on it and would throw NullPointerException.
	 */
	private Integer programSequence = 100000;

	public Long getSectionId() {
		return sectionId;
	}

	public void setSectionId(Long sectionId) {
		this.sectionId = sectionId;
	}

	public String getSectionName() {
		return sectionName;
	}

	public void setSectionName(String sectionName) {
		this.sectionName = sectionName;
	}

	public Long getTotalGenderCount() {
		return totalGenderCount;
	}

	public void setTotalGenderCount(Long totalGenderCount) {
		this.totalGenderCount = totalGenderCount;
	}

	public Long getGenderCount() {
		return genderCount;
	}

	public void setGenderCount(Long genderCount) {
		this.genderCount = genderCount;
	}

	public Long getGrandTotalCount() {
		return grandTotalCount;
	}

	public void setGrandTotalCount(Long grandTotalCount) {
		this.grandTotalCount = grandTotalCount;
	}

	public Long getGrandGenderCount() {
		return grandGenderCount;
	}

	public void setGrandGenderCount(Long grandGenderCount) {
		this.grandGenderCount = grandGenderCount;
	}

	public Long getSerialNo() {
		return serialNo;
	}

	public void setSerialNo(Long serialNo) {
		this.serialNo = serialNo;
	}

	public String getProgramName() {
		return programName;
	}

	public void setProgramName(String programName) {
		this.programName = programName;
	}

	public String getIntakeYear() {
		return intakeYear;
	}

	public void setIntakeYear(String intakeYear) {
		this.intakeYear = intakeYear;
	}

	public Gender getGender() {
		return gender;
	}

	public void setGender(Gender gender) {
		this.gender = gender;
	}

	public String getAcademyLocation() {
		return academyLocation;
	}

	public void setAcademyLocation(String academyLocation) {
		this.academyLocation = academyLocation;
	}

	public TerminologyEnum getTerminology() {
		return terminology;
	}

	public void setTerminology(TerminologyEnum terminology) {
		this.terminology = terminology;
	}

	public Long getIntakeYearId() {
		return intakeYearId;
	}

	public void setIntakeYearId(Long intakeYearId) {
		this.intakeYearId = intakeYearId;
	}

	public Long getProgramId() {
		return programId;
	}

	public void setProgramId(Long programId) {
		this.programId = programId;
	}

	public Long getTotalRowCount() {
		return totalRowCount;
	}

	public void setTotalRowCount(Long totalRowCount) {
		this.totalRowCount = totalRowCount;
	}
	
	public Long getStudentCount() {
		return studentCount;
	}

	public void setStudentCount(Long studentCount) {
		this.studentCount = studentCount;
	}
	
	public Integer getProgramSequence() {
		return programSequence;
	}

	public void setProgramSequence(Integer programSequence) {
		this.programSequence = programSequence;
	}

	/**
	 * Ascending by programSequence alone: a row with sequence 5 against one left at 100000 returns
	 * a negative value, so the row with 5 sorts first.
	 */
	@Override
	public int compareTo(StudentGenderWiseReportModel o) {
		return this.getProgramSequence().compareTo(o.getProgramSequence());
	}

	/**
	 * A null argument or an object of another class gives false, and only programSequence is
	 * compared after that.
	 */
	@Override
	public boolean equals(Object o) {
		if(o == null) {
			return false;
		}
		// Uses getClass rather than instanceof, so an instance of a subclass is never equal to an
		// instance of this class.
		if(this.getClass() != o.getClass()) {
			return false;
		}
		
		StudentGenderWiseReportModel studentGenderWiseReportModel = (StudentGenderWiseReportModel) o;
		return this.getProgramSequence().equals(studentGenderWiseReportModel.getProgramSequence());
	}

	/**
	 * Hashes the same single field that equals compares, so rows that are equal always share a
	 * hash code; change both together.
	 */
	@Override
	public int hashCode() {
		return this.getProgramSequence().hashCode();
	}
	
}
