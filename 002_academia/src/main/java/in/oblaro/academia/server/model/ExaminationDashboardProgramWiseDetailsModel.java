/*
 * Holds one student's result row for an examination dashboard: program, batch and period ids, the
 * student's identity, ranks, marks, grade, and event and evaluation-plan details. It has no logic.
 * Nothing here computes a rank, grade or mark, and no field is checked against another, so the
 * code filling the model decides what the values mean and whether they agree. Every field is a
 * boxed type or a String and starts null.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.server.entity.BaseEntity;

/**
 * No constructor is declared, so an instance starts empty from the compiler-supplied constructor
 * and is filled field by field through setters.
 */
public class ExaminationDashboardProgramWiseDetailsModel extends BaseEntity {
    /**
     * The ids are boxed Longs with null as the unset state. Unboxing one that was never set throws
     * NullPointerException.
     */
    private Long programId;
    private Long batchId;
    private Long programBatchPeriodId;
    private Long admissionId;
    private String programName;
    private String batchName;
    private String admissionCode;
    private String studentName;
    /**
     * sectionRank, courseRank and the later programRank are independent Integers. None is derived
     * from the marks here, so null means only that a rank was never set.
     */
    private Integer sectionRank;
    private Integer courseRank;
    /**
     * obtainedMarks and marksObtainedFrom are never compared. A row with 72.0 obtained from 60.0
     * is stored as is, and nothing here rules out null or 0.0 in marksObtainedFrom.
     */
    private Double obtainedMarks;
    private Double marksObtainedFrom;
    /**
     * gradePoint and grade are separate fields with no mapping between them. Setting a grade of
     * any text leaves gradePoint unchanged.
     */
    private Double gradePoint;
    private String grade;
    private String status;
    private Long evalEventId;
    private String event;
    private String courseName;
    private String courseCode;
    private String courseVariantName;
    private String studentCode;
    /**
     * absentDashStatus and whetherExamAttended are set independently of each other, so a row can
     * carry an absent status while whetherExamAttended is true.
     */
    private String absentDashStatus;
    private Boolean whetherExamAttended;
    private Integer programRank;
    private String eventRemark;

    /**
     * evaluationPlanNumber and evaluationPlanType are Strings stored beside the Long
     * evaluationPlanId. No code links them, so each must be set on its own.
     */
    private String evaluationPlanNumber;
    private String evaluationPlanType;
    private Long evaluationPlanId;
    private Long courseVariantId;

    public String getStudentCode() {
        return studentCode;
    }

    public void setStudentCode(String studentCode) {
        this.studentCode = studentCode;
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

    public Long getProgramBatchPeriodId() {
        return programBatchPeriodId;
    }

    public void setProgramBatchPeriodId(Long programBatchPeriodId) {
        this.programBatchPeriodId = programBatchPeriodId;
    }

    public Long getAdmissionId() {
        return admissionId;
    }

    public void setAdmissionId(Long admissionId) {
        this.admissionId = admissionId;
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

    public String getAdmissionCode() {
        return admissionCode;
    }

    public void setAdmissionCode(String admissionCode) {
        this.admissionCode = admissionCode;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public Integer getSectionRank() {
        return sectionRank;
    }

    public void setSectionRank(Integer sectionRank) {
        this.sectionRank = sectionRank;
    }

    public Integer getCourseRank() {
        return courseRank;
    }

    public void setCourseRank(Integer courseRank) {
        this.courseRank = courseRank;
    }

    public Double getObtainedMarks() {
        return obtainedMarks;
    }

    public void setObtainedMarks(Double obtainedMarks) {
        this.obtainedMarks = obtainedMarks;
    }

    public Double getMarksObtainedFrom() {
        return marksObtainedFrom;
    }

    public void setMarksObtainedFrom(Double marksObtainedFrom) {
        this.marksObtainedFrom = marksObtainedFrom;
    }

    public Double getGradePoint() {
        return gradePoint;
    }

    public void setGradePoint(Double gradePoint) {
        this.gradePoint = gradePoint;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Long getEvalEventId() {
        return evalEventId;
    }

    public void setEvalEventId(Long evalEventId) {
        this.evalEventId = evalEventId;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getCourseVariantName() {
        return courseVariantName;
    }

    public void setCourseVariantName(String courseVariantName) {
        this.courseVariantName = courseVariantName;
    }

    public String getCourseCode() {
        return courseCode;
    }

    public void setCourseCode(String courseCode) {
        this.courseCode = courseCode;
    }

    public String getAbsentDashStatus() {
        return absentDashStatus;
    }

    public void setAbsentDashStatus(String absentDashStatus) {
        this.absentDashStatus = absentDashStatus;
    }

    /**
     * May return null, because whetherExamAttended is a Boolean that starts unset. Testing it
     * directly in a condition throws NullPointerException.
     */
    public Boolean getWhetherExamAttended() {
        return whetherExamAttended;
    }

    public void setWhetherExamAttended(Boolean whetherExamAttended) {
        this.whetherExamAttended = whetherExamAttended;
    }

    public Integer getProgramRank() {
        return programRank;
    }

    public void setProgramRank(Integer programRank) {
        this.programRank = programRank;
    }

    public String getEventRemark() {
        return eventRemark;
    }

    public void setEventRemark(String eventRemark) {
        this.eventRemark = eventRemark;
    }

    public String getEvaluationPlanNumber() {
        return evaluationPlanNumber;
    }

    public void setEvaluationPlanNumber(String evaluationPlanNumber) {
        this.evaluationPlanNumber = evaluationPlanNumber;
    }

    public String getEvaluationPlanType() {
        return evaluationPlanType;
    }

    public void setEvaluationPlanType(String evaluationPlanType) {
        this.evaluationPlanType = evaluationPlanType;
    }

    public Long getEvaluationPlanId() {
        return evaluationPlanId;
    }

    public void setEvaluationPlanId(Long evaluationPlanId) {
        this.evaluationPlanId = evaluationPlanId;
    }

    public Long getCourseVariantId() {
        return courseVariantId;
    }

    /**
     * As with every setter in this class, the argument is assigned directly with no validation.
     */
    public void setCourseVariantId(Long courseVariantId) {
        this.courseVariantId = courseVariantId;
    }
}
