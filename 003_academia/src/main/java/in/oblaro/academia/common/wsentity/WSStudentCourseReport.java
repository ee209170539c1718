/*
 * Describes one course line in a student's academic report. It joins course identity (code, name,
 * variant, credits), the student's enrollment and placement (program, batch, period, section,
 * admission), and results (marks, SGPA, CGPA, revised values, midterm grade, pass and withdrawal
 * flags), along with marksheet and course-material availability. It extends WSNameValue and
 * overrides that class's current-academic-term accessors to use a field of its own.
 * @XmlRootElement lets JAXB marshal an instance as a top-level XML element. No value is computed
 * here: totals, grades and statuses are stored as the caller sets them, so the caller must keep
 * related fields consistent.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.FinanceHoldStatus;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.Date;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSStudentCourseReport extends WSNameValue {

    private String programPeriodName;
    private String courseCode;
    private String courseName;
    private String courseVariantCode;
    private Boolean whetherOptional;
    /**
     * marksObtained (text) and obtainedMarks (a Double, declared further down) are separate
     * fields. Setting one leaves the other untouched, so code that fills only one will see null in
     * the other.
     */
    private String marksObtained;
    private Boolean whetherPassed;
    /**
     * withDrawl and whetherPassed are independent. A withdrawn course can still carry
     * whetherPassed as true or null, because nothing here relates the two.
     */
    private Boolean withDrawl;
    private Long marksJobDetailsId;
    private Boolean isPublishMarksheet;
    private Long programId;
    private Long batchId;
    /**
     * The program, batch, student, period, admission and period-rank ids are plain Long values
     * with no link to loaded records. They can be null, and nothing checks that they all refer to
     * the same student.
     */
    private Long studentId;
    private Long periodId;
    private Long admissionId;
    private Long periodRankId;
    private String admissionCode;
    private String programName;
    private String batchName;
    /**
     * The section is carried both as an id and as a display name, and the two are set
     * independently. A caller that changes sectionId must also set sectionName to keep them
     * matching.
     */
    private Long sectionId;
    private String sectionName;
    private String marksheetType;
    /**
     * The three course counts are stored separately. For example, setting 4 mandatory and 2
     * optional courses leaves totalNoOfCourse null until it is set, and nothing checks that it
     * equals 6.
     */
    private Long noOfMandatoryCourse;
    private Long noOfOptionalCourse;
    private Long studentCourseEnrollmentId;
    private Double obtainedMarks;
    /**
     * A single field holds either an SGPA or a marks figure, and nothing in this class records
     * which of the two it holds.
     */
    private Double SGPAORMarks;
    /**
     * sgpa, revisedSGPA, accumulatedCGPA and revisedAccCGPA are four independent values. Setting a
     * revised figure does not replace or alter the original, so a reader choosing between them
     * must decide for itself which to use.
     */
    private Double sgpa;
    private String resultStatus;
    /**
     * The marksheet path is kept as a plain string; this class neither checks it nor reads the
     * file it names.
     */
    private String marksheetPath;
    private Long totalNoOfCourse;
    private String faculty;
    private Double accumulatedCGPA;
    /**
     * The finance hold is an enum rather than a flag. It is null until set, so a switch on it must
     * check for null first.
     */
    private FinanceHoldStatus financeHold;
    private String templateType;
    private Long courseId;
    private Long courseVariantId;
    /**
     * credits, courseCredits and obtainedCourseCredit are three separate Float values, none
     * derived from another. For example, setting credits to 4.0 leaves courseCredits null.
     */
    private Float credits;
    /**
     * The cancellation window dates are stored independently; nothing checks that the start comes
     * before the end, or that either one is set.
     */
    private Date examCancellationApplicableFromDate;
    private Date examCancellationApplicableTillDate;
    private Boolean isProgramBatchMapped;
    private Double revisedSGPA;
    private Double revisedAccCGPA;
    private String midtermGradeMarks;
    /**
     * midtermGradeMarks and midtermGrade are both strings kept apart, so no grade is derived from
     * the marks here.
     */
    private String midtermGrade;
    private String facultyMail;
    private String reason;
    private Boolean whetherAdditional;
    /**
     * The lesson plan list is stored and returned by reference, so adding to the returned list
     * changes this report's list. It is null until set, not empty.
     */
    private List<NameValueModel> lessonPlanmodel;
    /**
     * The three availability flags are Boolean wrappers and are null when not set. A reader that
     * unboxes them must treat null separately from false.
     */
    private Boolean isTimetableAvailable;
    private Boolean isSessionDiaryAvailable;
    private Boolean isAssignmentsAvailable;

    /**
     * enrollCourseStatus and enrolledCourseStatus are separate strings with near-identical names.
     * Each has its own accessor pair, and setting one leaves the other unchanged.
     */
    private String enrollCourseStatus;
    private String enrolledCourseStatus;

    /**
     * This field backs the overridden current-academic-term accessors, so calls made through a
     * WSNameValue reference to this object reach this field.
     */
    private Boolean isCurrentAcademicTerm;

    private Float obtainedCourseCredit;
    private Long programBatchCourseParamsId;
    private Float courseCredits;
    /**
     * exitDate is a Date returned by reference, like the other dates here, so mutating the
     * returned object changes the stored value.
     */
    private Date exitDate;
    /**
     * isCurrentSection is independent of sectionId and isCurrentAcademicTerm. A caller must set it
     * explicitly, and it stays null otherwise.
     */
    private Boolean isCurrentSection;

    public String getFacultyMail() {
        return facultyMail;
    }

    public void setFacultyMail(String facultyMail) {
        this.facultyMail = facultyMail;
    }

    public String getProgramPeriodName() {
        return programPeriodName;
    }

    public void setProgramPeriodName(String programPeriodName) {
        this.programPeriodName = programPeriodName;
    }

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

    public String getCourseVariantCode() {
        return courseVariantCode;
    }

    public void setCourseVariantCode(String courseVariantCode) {
        this.courseVariantCode = courseVariantCode;
    }

    public Boolean getWhetherOptional() {
        return whetherOptional;
    }

    public void setWhetherOptional(Boolean whetherOptional) {
        this.whetherOptional = whetherOptional;
    }

    public String getMarksObtained() {
        return marksObtained;
    }

    public void setMarksObtained(String marksObtained) {
        this.marksObtained = marksObtained;
    }

    public Boolean getWhetherPassed() {
        return whetherPassed;
    }

    public void setWhetherPassed(Boolean whetherPassed) {
        this.whetherPassed = whetherPassed;
    }

    public Boolean getWithDrawl() {
        return withDrawl;
    }

    public void setWithDrawl(Boolean withDrawl) {
        this.withDrawl = withDrawl;
    }

    public Long getMarksJobDetailsId() {
        return marksJobDetailsId;
    }

    public void setMarksJobDetailsId(Long marksJobDetailsId) {
        this.marksJobDetailsId = marksJobDetailsId;
    }

    public Boolean getIsPublishMarksheet() {
        return isPublishMarksheet;
    }

    public void setIsPublishMarksheet(Boolean isPublishMarksheet) {
        this.isPublishMarksheet = isPublishMarksheet;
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

    public Long getStudentId() {
        return studentId;
    }

    public void setStudentId(Long studentId) {
        this.studentId = studentId;
    }

    public Long getPeriodId() {
        return periodId;
    }

    public void setPeriodId(Long periodId) {
        this.periodId = periodId;
    }

    public Long getAdmissionId() {
        return admissionId;
    }

    public void setAdmissionId(Long admissionId) {
        this.admissionId = admissionId;
    }

    public Long getPeriodRankId() {
        return periodRankId;
    }

    public void setPeriodRankId(Long periodRankId) {
        this.periodRankId = periodRankId;
    }

    public String getAdmissionCode() {
        return admissionCode;
    }

    public void setAdmissionCode(String admissionCode) {
        this.admissionCode = admissionCode;
    }

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public String getBatchName() {
        return batchName;
    }

    public void setBatchName(String batchName) {
        this.batchName = batchName;
    }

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

    public String getMarksheetType() {
        return marksheetType;
    }

    public void setMarksheetType(String marksheetType) {
        this.marksheetType = marksheetType;
    }

    public Long getNoOfMandatoryCourse() {
        return noOfMandatoryCourse;
    }

    public void setNoOfMandatoryCourse(Long noOfMandatoryCourse) {
        this.noOfMandatoryCourse = noOfMandatoryCourse;
    }

    public Long getNoOfOptionalCourse() {
        return noOfOptionalCourse;
    }

    public void setNoOfOptionalCourse(Long noOfOptionalCourse) {
        this.noOfOptionalCourse = noOfOptionalCourse;
    }

    public Long getStudentCourseEnrollmentId() {
        return studentCourseEnrollmentId;
    }

    public void setStudentCourseEnrollmentId(Long studentCourseEnrollmentId) {
        this.studentCourseEnrollmentId = studentCourseEnrollmentId;
    }

    public Double getObtainedMarks() {
        return obtainedMarks;
    }

    public void setObtainedMarks(Double obtainedMarks) {
        this.obtainedMarks = obtainedMarks;
    }

    public Double getSGPAORMarks() {
        return SGPAORMarks;
    }

    /**
     * The parameter differs from the field only in the case of its first letter, so the plain
     * assignment writes the field without needing this.
     */
    public void setSGPAORMarks(Double sGPAORMarks) {
        SGPAORMarks = sGPAORMarks;
    }

    public Double getSgpa() {
        return sgpa;
    }

    public void setSgpa(Double sgpa) {
        this.sgpa = sgpa;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(String resultStatus) {
        this.resultStatus = resultStatus;
    }

    public String getMarksheetPath() {
        return marksheetPath;
    }

    public void setMarksheetPath(String marksheetPath) {
        this.marksheetPath = marksheetPath;
    }

    public Long getTotalNoOfCourse() {
        return totalNoOfCourse;
    }

    public void setTotalNoOfCourse(Long totalNoOfCourse) {
        this.totalNoOfCourse = totalNoOfCourse;
    }

    public String getFaculty() {
        return faculty;
    }

    public void setFaculty(String faculty) {
        this.faculty = faculty;
    }

    public Double getAccumulatedCGPA() {
        return accumulatedCGPA;
    }

    public void setAccumulatedCGPA(Double accumulatedCGPA) {
        this.accumulatedCGPA = accumulatedCGPA;
    }

    public FinanceHoldStatus getFinanceHold() {
        return financeHold;
    }

    public void setFinanceHold(FinanceHoldStatus financeHold) {
        this.financeHold = financeHold;
    }

    public String getTemplateType() {
        return templateType;
    }

    public void setTemplateType(String templateType) {
        this.templateType = templateType;
    }

    public Long getCourseId() {
        return courseId;
    }

    public void setCourseId(Long courseId) {
        this.courseId = courseId;
    }

    public Long getCourseVariantId() {
        return courseVariantId;
    }

    public void setCourseVariantId(Long courseVariantId) {
        this.courseVariantId = courseVariantId;
    }

    public Float getCredits() {
        return credits;
    }

    public void setCredits(Float credits) {
        this.credits = credits;
    }

    public Date getExamCancellationApplicableFromDate() {
        return examCancellationApplicableFromDate;
    }

    public void setExamCancellationApplicableFromDate(Date examCancellationApplicableFromDate) {
        this.examCancellationApplicableFromDate = examCancellationApplicableFromDate;
    }

    public Date getExamCancellationApplicableTillDate() {
        return examCancellationApplicableTillDate;
    }

    public void setExamCancellationApplicableTillDate(Date examCancellationApplicableTillDate) {
        this.examCancellationApplicableTillDate = examCancellationApplicableTillDate;
    }

    public Boolean getIsProgramBatchMapped() {
        return isProgramBatchMapped;
    }

    public void setIsProgramBatchMapped(Boolean isProgramBatchMapped) {
        this.isProgramBatchMapped = isProgramBatchMapped;
    }

    public Double getRevisedSGPA() {
        return revisedSGPA;
    }

    public void setRevisedSGPA(Double revisedSGPA) {
        this.revisedSGPA = revisedSGPA;
    }

    public Double getRevisedAccCGPA() {
        return revisedAccCGPA;
    }

    public void setRevisedAccCGPA(Double revisedAccCGPA) {
        this.revisedAccCGPA = revisedAccCGPA;
    }

    public String getMidtermGradeMarks() {
        return midtermGradeMarks;
    }

    public void setMidtermGradeMarks(String midtermGradeMarks) {
        this.midtermGradeMarks = midtermGradeMarks;
    }

    public String getMidtermGrade() {
        return midtermGrade;
    }

    public void setMidtermGrade(String midtermGrade) {
        this.midtermGrade = midtermGrade;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public Boolean getWhetherAdditional() {
        return whetherAdditional;
    }

    public void setWhetherAdditional(Boolean whetherAdditional) {
        this.whetherAdditional = whetherAdditional;
    }

    public List<NameValueModel> getLessonPlanmodel() {
        return lessonPlanmodel;
    }

    public void setLessonPlanmodel(List<NameValueModel> lessonPlanmodel) {
        this.lessonPlanmodel = lessonPlanmodel;
    }

    public Boolean getIsTimetableAvailable() {
        return isTimetableAvailable;
    }

    public void setIsTimetableAvailable(Boolean isTimetableAvailable) {
        this.isTimetableAvailable = isTimetableAvailable;
    }

    public Boolean getIsSessionDiaryAvailable() {
        return isSessionDiaryAvailable;
    }

    public void setIsSessionDiaryAvailable(Boolean isSessionDiaryAvailable) {
        this.isSessionDiaryAvailable = isSessionDiaryAvailable;
    }

    public Boolean getIsAssignmentsAvailable() {
        return isAssignmentsAvailable;
    }

    public void setIsAssignmentsAvailable(Boolean isAssignmentsAvailable) {
        this.isAssignmentsAvailable = isAssignmentsAvailable;
    }

    public String getEnrollCourseStatus() {
        return enrollCourseStatus;
    }

    public void setEnrollCourseStatus(String enrollCourseStatus) {
        this.enrollCourseStatus = enrollCourseStatus;
    }

    /**
     * @return the isCurrentAcademicTerm
     */
    @Override
    public Boolean getIsCurrentAcademicTerm() {
        return isCurrentAcademicTerm;
    }

    /**
     * @param isCurrentAcademicTerm the isCurrentAcademicTerm to set
     */
    @Override
    public void setIsCurrentAcademicTerm(Boolean isCurrentAcademicTerm) {
        // Writes only this class's field. The override does not call super, so whatever the
        // WSNameValue setter does is not run.
        this.isCurrentAcademicTerm = isCurrentAcademicTerm;
    }

    public String getEnrolledCourseStatus() {
        return enrolledCourseStatus;
    }

    public void setEnrolledCourseStatus(String enrolledCourseStatus) {
        this.enrolledCourseStatus = enrolledCourseStatus;
    }

    /**
     * @return the obtainedCourseCredit
     */
    public Float getObtainedCourseCredit() {
        return obtainedCourseCredit;
    }

    /**
     * @param obtainedCourseCredit the obtainedCourseCredit to set
     */
    public void setObtainedCourseCredit(Float obtainedCourseCredit) {
        this.obtainedCourseCredit = obtainedCourseCredit;
    }

    public Long getProgramBatchCourseParamsId() {
        return programBatchCourseParamsId;
    }

    public void setProgramBatchCourseParamsId(Long programBatchCourseParamsId) {
        this.programBatchCourseParamsId = programBatchCourseParamsId;
    }

    public Float getCourseCredits() {
        return courseCredits;
    }

    public void setCourseCredits(Float courseCredits) {
        this.courseCredits = courseCredits;
    }

    public Date getExitDate() {
        return exitDate;
    }

    public void setExitDate(Date exitDate) {
        this.exitDate = exitDate;
    }

    public Boolean getIsCurrentSection() {
        return isCurrentSection;
    }

    public void setIsCurrentSection(Boolean isCurrentSection) {
        this.isCurrentSection = isCurrentSection;
    }
}
