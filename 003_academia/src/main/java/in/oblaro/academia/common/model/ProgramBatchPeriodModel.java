/*
 * Holds one flat row that combines program, batch, period and course values with ids for section,
 * seat configuration, admission, student, course variant and term, along with display names such
 * as programName, batchName and academyLocationName. There is no logic, no annotation and no
 * declared constructor. Every field starts null, and each accessor reads or writes one field
 * without checks. Grading values such as cut-off and maximum mark are stored as Strings, so a
 * numeric comparison has to parse them first.
 */
package in.oblaro.academia.common.model;

/**
 * Only the implicit no-argument constructor exists, so an instance is created empty and filled
 * through its setters.
 */
public class ProgramBatchPeriodModel {

    private Long programId;
    private String programName;
    private Long batchId;
    private String batchName;
    private Long periodId;
    /**
     * PeriodName and CourseId begin with capital letters, but their accessors are
     * getPeriodName/setPeriodName and getCourseId/setCourseId. Bean-based tools therefore see the
     * properties periodName and courseId, while reflection on the fields sees the capitalised
     * names.
     */
    private String PeriodName;
    private Long CourseId;
    private Long programBatchCourseParamId;
    private Long academyLocationId;
    private String academyLocationName;
    private String programCode;
    private String courseMarksGrades;
    /**
     * courseMarksGrades, courseGradeType, courseCutOff and courseMaxMark are free-form Strings.
     * Nothing here checks their format or range.
     */
    private String courseGradeType;
    private String courseCutOff;
    private String courseMaxMark;
    /**
     * Credits may be fractional, for example 1.5f. A null value throws NullPointerException if it
     * is unboxed into a float.
     */
    private Float courseCredits;
    private Long sectionId;
    private Long progBatchSeatConfigId;
    private Long programGroupId;
    /**
     * Three states are possible: null, TRUE and FALSE. Because the getter is named
     * getIsStudentEnrolledInPeriod, the JavaBeans property name is isStudentEnrolledInPeriod.
     */
    private Boolean isStudentEnrolledInPeriod;
    private Long admissionId;
    private Long periodYearId;
    private Long courseVariantId;
    private String courseVariantCode;
    private Long academicTermId;
    private Long studentId;
    /**
     * Follows the same Boolean pattern: the getter getIsPartTime gives the property isPartTime,
     * and null means no value was set.
     */
    private Boolean isPartTime;

    
    
	/**
	 * The other-language program name is kept alongside programName. Nothing here chooses between
	 * them or falls back from one to the other.
	 */
	private String programNameOtherLanguage;
	/**
	 * userPrintName is a separate String with no link to the other fields in this class.
	 */
	private String userPrintName;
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

    public Long getPeriodId() {
        return periodId;
    }

    public void setPeriodId(Long periodId) {
        this.periodId = periodId;
    }

    public String getPeriodName() {
        return PeriodName;
    }

    /**
     * The assignment has no this. prefix because the lowercase parameter name differs from the
     * capitalised field. If the parameter were renamed PeriodName, it would shadow the field and
     * the line would assign the parameter to itself, leaving the field unchanged.
     */
    public void setPeriodName(String periodName) {
        PeriodName = periodName;
    }

    public Long getCourseId() {
        return CourseId;
    }

    /**
     * As in setPeriodName, the parameter courseId differs in case from the field CourseId. That
     * difference is the only thing that lets the bare assignment reach the field.
     */
    public void setCourseId(Long courseId) {
        CourseId = courseId;
    }

    public Long getProgramBatchCourseParamId() {
        return programBatchCourseParamId;
    }

    public void setProgramBatchCourseParamId(Long programBatchCourseParamId) {
        this.programBatchCourseParamId = programBatchCourseParamId;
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

    public String getProgramCode() {
        return programCode;
    }

    public void setProgramCode(String programCode) {
        this.programCode = programCode;
    }

    public String getCourseMarksGrades() {
        return courseMarksGrades;
    }

    public void setCourseMarksGrades(String courseMarksGrades) {
        this.courseMarksGrades = courseMarksGrades;
    }

    public String getCourseGradeType() {
        return courseGradeType;
    }

    public void setCourseGradeType(String courseGradeType) {
        this.courseGradeType = courseGradeType;
    }

    public String getCourseCutOff() {
        return courseCutOff;
    }

    public void setCourseCutOff(String courseCutOff) {
        this.courseCutOff = courseCutOff;
    }

    public String getCourseMaxMark() {
        return courseMaxMark;
    }

    public void setCourseMaxMark(String courseMaxMark) {
        this.courseMaxMark = courseMaxMark;
    }

    public Float getCourseCredits() {
        return courseCredits;
    }

    public void setCourseCredits(Float courseCredits) {
        this.courseCredits = courseCredits;
    }

    public Long getSectionId() {
        return sectionId;
    }

    public void setSectionId(Long sectionId) {
        this.sectionId = sectionId;
    }

    public Long getProgBatchSeatConfigId() {
        return progBatchSeatConfigId;
    }

    public void setProgBatchSeatConfigId(Long progBatchSeatConfigId) {
        this.progBatchSeatConfigId = progBatchSeatConfigId;
    }

    public Long getProgramGroupId() {
        return programGroupId;
    }

    public void setProgramGroupId(Long programGroupId) {
        this.programGroupId = programGroupId;
    }

    public Boolean getIsStudentEnrolledInPeriod() {
        return isStudentEnrolledInPeriod;
    }

    public void setIsStudentEnrolledInPeriod(Boolean isStudentEnrolledInPeriod) {
        this.isStudentEnrolledInPeriod = isStudentEnrolledInPeriod;
    }

    public Long getAdmissionId() {
        return admissionId;
    }

    public void setAdmissionId(Long admissionId) {
        this.admissionId = admissionId;
    }

    public Long getPeriodYearId() {
        return periodYearId;
    }

    public void setPeriodYearId(Long periodYearId) {
        this.periodYearId = periodYearId;
    }

    public Long getCourseVariantId() {
        return courseVariantId;
    }

    public void setCourseVariantId(Long courseVariantId) {
        this.courseVariantId = courseVariantId;
    }

    public String getCourseVariantCode() {
        return courseVariantCode;
    }

    public void setCourseVariantCode(String courseVariantCode) {
        this.courseVariantCode = courseVariantCode;
    }

    public Long getAcademicTermId() {
        return academicTermId;
    }

    public void setAcademicTermId(Long academicTermId) {
        this.academicTermId = academicTermId;
    }

    public Long getStudentId() {
        return studentId;
    }

    public void setStudentId(Long studentId) {
        this.studentId = studentId;
    }

    public Boolean getIsPartTime() {
        return isPartTime;
    }

    public void setIsPartTime(Boolean isPartTime) {
        this.isPartTime = isPartTime;
    }
    
    

	public String getProgramNameOtherLanguage() {
		return programNameOtherLanguage;
	}

	public void setProgramNameOtherLanguage(String programNameOtherLanguage) {
		this.programNameOtherLanguage = programNameOtherLanguage;
	}

	public String getUserPrintName() {
		return userPrintName;
	}

	public void setUserPrintName(String userPrintName) {
		this.userPrintName = userPrintName;
	}
}
