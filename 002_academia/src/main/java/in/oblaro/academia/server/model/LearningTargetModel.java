/*
 * Carries one student's learning target for a course in a period: ids for admission, student,
 * course, program, period and batch, display names, marks, grades, attendance, review and target
 * dates, and faculty and student comments. It can also hold a list of further LearningTargetModel
 * instances, so one instance can group others. It has no logic beyond getters and setters. Every
 * field declared here except that list starts null.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.server.entity.BaseEntity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LearningTargetModel extends BaseEntity {
    /**
     * All ids are boxed Long and may be null. Compare them with equals, not ==, because == on Long
     * compares references outside the small cached range of -128 to 127.
     */
    private Long admissionId;
    private String grade;
    private String admissionCode;
    private String studentCode;
    /**
     * courseVariantId and courseId are both held, and nothing here checks that they match each
     * other.
     */
    private Long courseVariantId;
    private Long courseId;
    private String courseCode;
    private String courseCodePrintName;
    private String courseName;
    private String coursePrintName;
    private Long programId;
    private String programName;
    private Long periodId;
    private String periodName;
    private String sectionName;
    private String facultyName;
    private Long batchId;
    private String studentName;
    /**
     * obtainedMarks is the only numeric mark. targetGradeMarks, obtainedGradeMarks, courseCutOff
     * and courseMaxMark are Strings, so comparing a mark with a cut-off or maximum means parsing
     * first, and parsing throws NumberFormatException on non-numeric text.
     */
    private Double obtainedMarks;
    /**
     * grade and obtainedGrade are separate fields; setting one leaves the other unchanged.
     */
    private String obtainedGrade;
    /**
     * Held as free text; nothing here ties it to obtainedMarks or obtainedGrade.
     */
    private String absentDashStatus;
    /**
     * Both attendance values are Strings; no format or range is checked here.
     */
    private String obtainedAttendance;
    private String targetAttendance;
    private String targetGradeMarks;
    private String obtainedGradeMarks;
    /**
     * java.util.Date is mutable, and the accessors hand over the same object. Changing a Date
     * after setting it, or one returned by a getter, therefore changes this model too. This holds
     * for all six date fields.
     */
    private Date reviewDate;
    private Date nextReviewDate;
    /**
     * Comments are Strings with no length limit in this class.
     */
    private String facultyComment;
    private String studentComment;
    /**
     * learningTargetDetailId and learningTargetId are independent fields; neither is derived from
     * the other.
     */
    private  Long learningTargetDetailId;
    private Long learningTargetId;
    private String courseType;
    private String courseGradeType;
    private String courseCutOff;
    private String courseMaxMark;
    /**
     * targetDate, submissionDate, periodStartDate and periodEndDate are stored independently.
     * Nothing here checks that start comes before end or that submission falls inside the period.
     */
    private Date targetDate;
    private Date submissionDate;
    private Date periodStartDate;
    private Date periodEndDate;
    /**
     * A boxed Integer that is null until set; unboxing it to sort or compare without a check
     * throws NullPointerException.
     */
    private Integer programPeriodSeq;
    /**
     * studentId, studentCode and admissionId are each set separately, and none is filled from
     * another.
     */
    private Long studentId;

    public Long getAdmissionId() {
        return admissionId;
    }

    public void setAdmissionId(Long admissionId) {
        this.admissionId = admissionId;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getAdmissionCode() {
        return admissionCode;
    }

    public void setAdmissionCode(String admissionCode) {
        this.admissionCode = admissionCode;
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

    public Long getProgramId() {
        return programId;
    }

    public void setProgramId(Long programId) {
        this.programId = programId;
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

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public Double getObtainedMarks() {
        return obtainedMarks;
    }

    public void setObtainedMarks(Double obtainedMarks) {
        this.obtainedMarks = obtainedMarks;
    }

    public String getObtainedGrade() {
        return obtainedGrade;
    }

    public void setObtainedGrade(String obtainedGrade) {
        this.obtainedGrade = obtainedGrade;
    }

    public String getAbsentDashStatus() {
        return absentDashStatus;
    }

    public void setAbsentDashStatus(String absentDashStatus) {
        this.absentDashStatus = absentDashStatus;
    }

    public String getObtainedAttendance() {
        return obtainedAttendance;
    }

    public void setObtainedAttendance(String obtainedAttendance) {
        this.obtainedAttendance = obtainedAttendance;
    }

    public String getTargetAttendance() {
        return targetAttendance;
    }

    public void setTargetAttendance(String targetAttendance) {
        this.targetAttendance = targetAttendance;
    }

    public String getTargetGradeMarks() {
        return targetGradeMarks;
    }

    public void setTargetGradeMarks(String targetGradeMarks) {
        this.targetGradeMarks = targetGradeMarks;
    }

    public Date getReviewDate() {
        return reviewDate;
    }

    public void setReviewDate(Date reviewDate) {
        this.reviewDate = reviewDate;
    }

    public Date getNextReviewDate() {
        return nextReviewDate;
    }

    public void setNextReviewDate(Date nextReviewDate) {
        this.nextReviewDate = nextReviewDate;
    }

    public String getFacultyComment() {
        return facultyComment;
    }

    public void setFacultyComment(String facultyComment) {
        this.facultyComment = facultyComment;
    }

    public String getStudentComment() {
        return studentComment;
    }

    public void setStudentComment(String studentComment) {
        this.studentComment = studentComment;
    }

    public Long getLearningTargetDetailId() {
        return learningTargetDetailId;
    }

    public void setLearningTargetDetailId(Long learningTargetDetailId) {
        this.learningTargetDetailId = learningTargetDetailId;
    }

    public String getCourseType() {
        return courseType;
    }

    public void setCourseType(String courseType) {
        this.courseType = courseType;
    }

    public String getCourseGradeType() {
        return courseGradeType;
    }

    public void setCourseGradeType(String courseGradeType) {
        this.courseGradeType = courseGradeType;
    }

    public String getObtainedGradeMarks() {
        return obtainedGradeMarks;
    }

    public void setObtainedGradeMarks(String obtainedGradeMarks) {
        this.obtainedGradeMarks = obtainedGradeMarks;
    }

    public Long getLearningTargetId() {
        return learningTargetId;
    }

    public void setLearningTargetId(Long learningTargetId) {
        this.learningTargetId = learningTargetId;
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

    /**
     * Unlike the other fields, this list starts as an empty ArrayList, so a new instance returns
     * an empty list rather than null. Each element is itself a LearningTargetModel, so nesting can
     * go deeper, and nothing here stops an instance from being added to its own list.
     */
    private List<LearningTargetModel> learningTargetModels = new ArrayList<>();
    /**
     * Returns the live list, not a copy, so adding or removing through the result changes this
     * model.
     */
    public List<LearningTargetModel> getLearningTargetModels() {
        return learningTargetModels;
    }

    /**
     * Stores the given reference as is. A null here makes the getter return null, and later
     * changes the caller makes to its list show up here.
     */
    public void setLearningTargetModels(List<LearningTargetModel> learningTargetModels) {
        this.learningTargetModels = learningTargetModels;
    }

    public String getStudentCode() {
        return studentCode;
    }

    public void setStudentCode(String studentCode) {
        this.studentCode = studentCode;
    }

    public String getCourseCodePrintName() {
        return courseCodePrintName;
    }

    public void setCourseCodePrintName(String courseCodePrintName) {
        this.courseCodePrintName = courseCodePrintName;
    }

    public String getCoursePrintName() {
        return coursePrintName;
    }

    public void setCoursePrintName(String coursePrintName) {
        this.coursePrintName = coursePrintName;
    }

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public String getPeriodName() {
        return periodName;
    }

    public void setPeriodName(String periodName) {
        this.periodName = periodName;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public String getFacultyName() {
        return facultyName;
    }

    public void setFacultyName(String facultyName) {
        this.facultyName = facultyName;
    }

    public Date getTargetDate() {
        return targetDate;
    }

    public void setTargetDate(Date targetDate) {
        this.targetDate = targetDate;
    }

    public Date getSubmissionDate() {
        return submissionDate;
    }

    public void setSubmissionDate(Date submissionDate) {
        this.submissionDate = submissionDate;
    }

    public Date getPeriodStartDate() {
        return periodStartDate;
    }

    public void setPeriodStartDate(Date periodStartDate) {
        this.periodStartDate = periodStartDate;
    }

    public Date getPeriodEndDate() {
        return periodEndDate;
    }

    public void setPeriodEndDate(Date periodEndDate) {
        this.periodEndDate = periodEndDate;
    }

    public Integer getProgramPeriodSeq() {
        return programPeriodSeq;
    }

    public void setProgramPeriodSeq(Integer programPeriodSeq) {
        this.programPeriodSeq = programPeriodSeq;
    }

    public Long getStudentId() {
        return studentId;
    }

    public void setStudentId(Long studentId) {
        this.studentId = studentId;
    }
}
