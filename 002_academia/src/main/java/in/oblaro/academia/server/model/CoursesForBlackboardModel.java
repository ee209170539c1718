/*
 * Holds one course record for export and turns it into a single pipe-delimited line through
 * toString. String fields start as empty text, academyLocationId and sectionCode start null, and
 * whetherDeleted starts true, so an untouched record prints as Disabled. The line mixes stored
 * values with the current year from the system calendar, so output built at different times can
 * differ.
 */
package in.oblaro.academia.server.model;

import java.util.Calendar;

public class CoursesForBlackboardModel {

	private String courseCode = "";
	private String courseName = "";
	private Boolean whetherDeleted = true;
	private String academicTerm = "";
	private String courseVariantCode = "";
	private String periodName = "";
	private String intakeYear = "";
	private Long academyLocationId;
	private String academyLocationName = "";
	private String academyCode = "";
	private String locationCode = "";
	private String locationName = "";
	/**
	 * sectionCode has no default, so string concatenation prints the text null in the first two
	 * columns until it is set.
	 */
	private String sectionCode;
	private static final String SPECIAL_CHARACTERS[] = { "(", ")", "&", "/", "'", "+", " " };
	private static final String PIPE = "|";
	private static final String NEXTLINE = System.lineSeparator();
	private static final String CONSTANT_Y = "Y";
	private static final String CONSTANT_T = "T";
	private static final String ENABLED = "Enabled";
	private static final String DISABLED = "Disabled";
	private static final String UNDER_SCORE = "_";
	
	public String getCourseCode() {
		return courseCode;
	}
	public void setCourseCode(String courseCode) {
		this.courseCode = courseCode;
	}
	public String getCourseName() {
		return courseName;
	}
	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}
	public Boolean getWhetherDeleted() {
		return whetherDeleted;
	}
	public void setWhetherDeleted(Boolean whetherDeleted) {
		this.whetherDeleted = whetherDeleted;
	}
	public String getAcademicTerm() {
		return academicTerm;
	}
	public void setAcademicTerm(String academicTerm) {
		this.academicTerm = academicTerm;
	}
	public String getCourseVariantCode() {
		return courseVariantCode;
	}
	public void setCourseVariantCode(String courseVariantCode) {
		this.courseVariantCode = courseVariantCode;
	}
	public String getPeriodName() {
		return periodName;
	}
	public void setPeriodName(String periodName) {
		this.periodName = periodName;
	}
	public String getIntakeYear() {
		return intakeYear;
	}
	public void setIntakeYear(String intakeYear) {
		this.intakeYear = intakeYear;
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
	public String getAcademyCode() {
		return academyCode;
	}
	public void setAcademyCode(String academyCode) {
		this.academyCode = academyCode;
	}
	public String getLocationCode() {
		return locationCode;
	}
	public void setLocationCode(String locationCode) {
		this.locationCode = locationCode;
	}
	public String getLocationName() {
		return locationName;
	}
	public void setLocationName(String locationName) {
		this.locationName = locationName;
	}
	
	public String getSectionCode() {
		return sectionCode;
	}
	public void setSectionCode(String sectionCode) {
		this.sectionCode = sectionCode;
	}
	// Builds one pipe-delimited course feed line
	@Override
	public String toString() {
		// courseVariantCode, courseName, academicTerm and locationName are dereferenced below, so
		// each must be non-null; the empty-text defaults meet this until a setter passes null,
		// which then throws a NullPointerException. The year comes from Calendar in the default
		// time zone.
		Calendar cal = Calendar.getInstance();
		Integer year = cal.get(Calendar.YEAR);
		String courseVariantWithoutSpe = courseVariantCode;
		courseVariantWithoutSpe = courseVariantWithoutSpe.replace(courseName+"/", "");
		for (String specialCharacter : SPECIAL_CHARACTERS) {
			courseVariantWithoutSpe = courseVariantWithoutSpe.replace(specialCharacter, UNDER_SCORE);
		}

		if (locationName.toUpperCase().contains("ONLINE") && courseVariantWithoutSpe.indexOf('_') > 0) {
			courseVariantWithoutSpe = courseVariantWithoutSpe.substring(0, courseVariantWithoutSpe.indexOf('_')) + "w" + courseVariantWithoutSpe.substring(courseVariantWithoutSpe.indexOf('_'));
		}
		
		// Nine columns: the section code twice; the course name and the term, each cut to its
		// first 255 characters; the fixed T; Disabled when whetherDeleted is true and Enabled when
		// it is false or null; the current year; then the course code plus "_" and the year; and
		// last a column starting with Y. The course code gains a "w" when locationName contains
		// ONLINE in any case but not MSA ONLINE: code CS101 at "City Online" gives CS101w_ then
		// the year, while at "MSA Online" it gives CS101_ then the year.
		return "" + sectionCode
				+ PIPE + sectionCode
				+ PIPE
				+ courseName.substring(0, Math.min(courseName.length(), 255))
				+ PIPE + academicTerm.substring(0, Math.min(academicTerm.length(), 255))
				+ PIPE + CONSTANT_T 
				+ PIPE + (whetherDeleted != null && whetherDeleted ? DISABLED : ENABLED)
				+ PIPE + year.toString().substring(0, Math.min(year.toString().length(), 256))
				+ PIPE + courseCode
				+ (locationName.toUpperCase().contains("ONLINE") && !locationName.toUpperCase().contains("MSA ONLINE") ? "w" : "")
				+ "_" + year.toString()
				+ PIPE + CONSTANT_Y
				+ "PatRivers"
				+ NEXTLINE;
	}

}
