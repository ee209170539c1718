/*
 * Carries the parameters of one course variant for transfer-credit handling: ids that place it in
 * a course, period, batch, section, calendar, academic term and academy location, plus
 * descriptive, status and ordering fields of the variant itself. Every member is a private field
 * with a plain getter and setter, with no validation, defaults or derived values, so each field
 * stays null until a caller sets it.
 */
package in.oblaro.academia.server.model;

/**
 * Fields use wrapper types, so each can hold null; reading a Boolean or Integer field into a
 * primitive while it is unset, as in an if test or arithmetic, throws NullPointerException.
 */
public class TransferCreditParamModel {

	private Long id;
	/**
	 * Kept apart from id; nothing in the class ties the two together, so each has to be set on its
	 * own.
	 */
	private Long courseVariantId; // COURSE VARIANT ID
	private Long courseId;
	private Long periodId;
	private Long batchId;
	private Long sectionId;
	/**
	 * A Boolean rather than boolean, so it has three states: true, false, and null when never set.
	 */
	private Boolean whetherTransferCredits;
	private Long calendarId;
	// Course Variant fields
	private String courseVariantCode;
	private String courseVariantDescription;
	private String courseVariantShortDescription;
	/**
	 * courseStatus is a Boolean while courseVariantStatus below is a String, so the two status
	 * values cannot be compared directly and are set separately.
	 */
	private Boolean courseStatus;
	private String courseVariantStatus;
	private Boolean whetherExamCompleted;
	private Long academyLocationId;
	private String sectionCode;
	private String sectionRule;
	private String alternateName;
	/**
	 * programPeriodSeq and sortingValue are Integers stored as given; the class does no ordering
	 * itself, so any sort by them happens outside it and has to cope with null.
	 */
	private Integer programPeriodSeq;
	private Long academicTermId;
	private Boolean whetherOptional;
	/**
	 * Free-form String; the class neither parses nor checks its content.
	 */
	private String studentCourseEnrollmentCriteria;
	private Integer sortingValue;

	/**
	 * Getters return the field directly and setters overwrite it with no check, so the last value
	 * set wins, null included.
	 */
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getCourseVariantId() {
		return courseVariantId;
	}

	public void setCourseVariantId(Long courseVariantId) {
		this.courseVariantId = courseVariantId;
	}

	public Long getCourseId() {
		return courseId;
	}

	public void setCourseId(Long courseId) {
		this.courseId = courseId;
	}

	public Long getPeriodId() {
		return periodId;
	}

	public void setPeriodId(Long periodId) {
		this.periodId = periodId;
	}

	public Long getBatchId() {
		return batchId;
	}

	public void setBatchId(Long batchId) {
		this.batchId = batchId;
	}

	public Long getSectionId() {
		return sectionId;
	}

	public void setSectionId(Long sectionId) {
		this.sectionId = sectionId;
	}

	public Boolean getWhetherTransferCredits() {
		return whetherTransferCredits;
	}

	public void setWhetherTransferCredits(Boolean whetherTransferCredits) {
		this.whetherTransferCredits = whetherTransferCredits;
	}

	public Long getCalendarId() {
		return calendarId;
	}

	public void setCalendarId(Long calendarId) {
		this.calendarId = calendarId;
	}

	public String getCourseVariantCode() {
		return courseVariantCode;
	}

	public void setCourseVariantCode(String courseVariantCode) {
		this.courseVariantCode = courseVariantCode;
	}

	public String getCourseVariantDescription() {
		return courseVariantDescription;
	}

	public void setCourseVariantDescription(String courseVariantDescription) {
		this.courseVariantDescription = courseVariantDescription;
	}

	public String getCourseVariantShortDescription() {
		return courseVariantShortDescription;
	}

	public void setCourseVariantShortDescription(String courseVariantShortDescription) {
		this.courseVariantShortDescription = courseVariantShortDescription;
	}

	public Boolean getCourseStatus() {
		return courseStatus;
	}

	public void setCourseStatus(Boolean courseStatus) {
		this.courseStatus = courseStatus;
	}

	public String getCourseVariantStatus() {
		return courseVariantStatus;
	}

	public void setCourseVariantStatus(String courseVariantStatus) {
		this.courseVariantStatus = courseVariantStatus;
	}

	public Boolean getWhetherExamCompleted() {
		return whetherExamCompleted;
	}

	public void setWhetherExamCompleted(Boolean whetherExamCompleted) {
		this.whetherExamCompleted = whetherExamCompleted;
	}

	public Long getAcademyLocationId() {
		return academyLocationId;
	}

	public void setAcademyLocationId(Long academyLocationId) {
		this.academyLocationId = academyLocationId;
	}

	public String getSectionCode() {
		return sectionCode;
	}

	public void setSectionCode(String sectionCode) {
		this.sectionCode = sectionCode;
	}

	public String getSectionRule() {
		return sectionRule;
	}

	public void setSectionRule(String sectionRule) {
		this.sectionRule = sectionRule;
	}

	public String getAlternateName() {
		return alternateName;
	}

	public void setAlternateName(String alternateName) {
		this.alternateName = alternateName;
	}

	public Integer getProgramPeriodSeq() {
		return programPeriodSeq;
	}

	public void setProgramPeriodSeq(Integer programPeriodSeq) {
		this.programPeriodSeq = programPeriodSeq;
	}

	public Long getAcademicTermId() {
		return academicTermId;
	}

	public void setAcademicTermId(Long academicTermId) {
		this.academicTermId = academicTermId;
	}

	public Boolean getWhetherOptional() {
		return whetherOptional;
	}

	public void setWhetherOptional(Boolean whetherOptional) {
		this.whetherOptional = whetherOptional;
	}

	public String getStudentCourseEnrollmentCriteria() {
		return studentCourseEnrollmentCriteria;
	}

	public void setStudentCourseEnrollmentCriteria(String studentCourseEnrollmentCriteria) {
		this.studentCourseEnrollmentCriteria = studentCourseEnrollmentCriteria;
	}

	public Integer getSortingValue() {
		return sortingValue;
	}

	public void setSortingValue(Integer sortingValue) {
		this.sortingValue = sortingValue;
	}

}
