/*
 * Holds one student's exam attendance and malpractice record: admission and student identity, hall
 * ticket, question paper code, attendance and malpractice flags, and malpractice id, type and
 * action. It also inherits BaseEntity's members. Every field has a hand-written getter and setter
 * that store and return values with no checks.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.server.entity.BaseEntity;

public class ExamLogisticStudentAttendanceModel extends BaseEntity {

    private Long admissionId;

    private Long studentId;

    private String studentName;

    /**
     * The lowercase "t" gives the bean property name "hallticket", unlike "hallTicket" in
     * ExamGroupGridModel.
     */
    private String hallticket;

    private String questionPaperCode;

    /**
     * A Boolean wrapper, so it can be null, meaning unset, which differs from false.
     */
    private Boolean whetherExamAttended;

    /**
     * Like whetherExamAttended, this can be null when no value was set.
     */
    private Boolean whetherMalpracticeReported;

    private Long malPracticeId;

    private String malPracticeType;

    private String malPracticeAction;

    private String admissionCode;

    public Long getAdmissionId() {
        return admissionId;
    }

    public void setAdmissionId(Long admissionId) {
        this.admissionId = admissionId;
    }

    public Long getStudentId() {
        return studentId;
    }

    public void setStudentId(Long studentId) {
        this.studentId = studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getHallticket() {
        return hallticket;
    }

    public void setHallticket(String hallticket) {
        this.hallticket = hallticket;
    }

    public String getQuestionPaperCode() {
        return questionPaperCode;
    }

    public void setQuestionPaperCode(String questionPaperCode) {
        this.questionPaperCode = questionPaperCode;
    }

    /**
     * Can return null, so using it directly in a condition throws NullPointerException when
     * unboxed.
     */
    public Boolean getWhetherExamAttended() {
        return whetherExamAttended;
    }

    public void setWhetherExamAttended(Boolean whetherExamAttended) {
        this.whetherExamAttended = whetherExamAttended;
    }

    /**
     * Can return null, which throws NullPointerException if it is unboxed before a null check.
     */
    public Boolean getWhetherMalpracticeReported() {
        return whetherMalpracticeReported;
    }

    public void setWhetherMalpracticeReported(Boolean whetherMalpracticeReported) {
        this.whetherMalpracticeReported = whetherMalpracticeReported;
    }

    public Long getMalPracticeId() {
        return malPracticeId;
    }

    public void setMalPracticeId(Long malPracticeId) {
        this.malPracticeId = malPracticeId;
    }

    public String getMalPracticeType() {
        return malPracticeType;
    }

    public void setMalPracticeType(String malPracticeType) {
        this.malPracticeType = malPracticeType;
    }

    public String getMalPracticeAction() {
        return malPracticeAction;
    }

    public void setMalPracticeAction(String malPracticeAction) {
        this.malPracticeAction = malPracticeAction;
    }

    public String getAdmissionCode() {
        return admissionCode;
    }

    public void setAdmissionCode(String admissionCode) {
        this.admissionCode = admissionCode;
    }
}
