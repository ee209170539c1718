/*
 * Links a student to one enrollment through Long identifiers for the admission, course, course
 * variant, seat configuration, payment term and period, plus an active flag. It holds only these
 * ids, not the related objects.
 */
package in.oblaro.academia.server.model;

/**
 * No field has an initial value, so every id and activeStatus start null, and a caller must set
 * each one it needs.
 */
public class EnrollmentModel {

    private Long id;

    private Long studentId;

    private Long admissionId;

    /**
     * Stored separately from courseId; the class does not check that the variant belongs to that
     * course.
     */
    private Long courseVarientId;

    private Long courseId;

    private Long programBatchSeatConfigId;

    private Long paymentTermId;

    private Long periodId;

    /**
     * Boxed Boolean with no default, unlike the flags in the other models, so unboxing it before
     * setActiveStatus is called throws a NullPointerException.
     */
    private Boolean activeStatus;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getStudentId() {
        return studentId;
    }

    public void setStudentId(Long studentId) {
        this.studentId = studentId;
    }

    public Long getAdmissionId() {
        return admissionId;
    }

    public void setAdmissionId(Long admissionId) {
        this.admissionId = admissionId;
    }

    public Long getCourseVarientId() {
        return courseVarientId;
    }

    public void setCourseVarientId(Long courseVarientId) {
        this.courseVarientId = courseVarientId;
    }

    public Long getCourseId() {
        return courseId;
    }

    public void setCourseId(Long courseId) {
        this.courseId = courseId;
    }

    public Long getProgramBatchSeatConfigId() {
        return programBatchSeatConfigId;
    }

    public void setProgramBatchSeatConfigId(Long programBatchSeatConfigId) {
        this.programBatchSeatConfigId = programBatchSeatConfigId;
    }

    public Long getPaymentTermId() {
        return paymentTermId;
    }

    public void setPaymentTermId(Long paymentTermId) {
        this.paymentTermId = paymentTermId;
    }

    public Long getPeriodId() {
        return periodId;
    }

    public void setPeriodId(Long periodId) {
        this.periodId = periodId;
    }

    public Boolean getActiveStatus() {
        return activeStatus;
    }

    public void setActiveStatus(Boolean activeStatus) {
        this.activeStatus = activeStatus;
    }

}
