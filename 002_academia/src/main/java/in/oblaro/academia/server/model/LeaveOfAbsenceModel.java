/*
 * Carries, as plain fields, a student's program, batch, period and academic term, a service
 * request id, an execution date and return status, and from/to pairs for academy location, program
 * and batch. It has no behaviour beyond getters and setters. It does not extend BaseEntity and
 * keeps its own id, and it inherits Object's identity-based equals and hashCode.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

public class LeaveOfAbsenceModel {

    private Long studentId;
    private Long programId;
    private Long batchId;
    /**
     * seatType is held as a Long, not as a String or enum.
     */
    private Long seatType;
    private Long periodId;
    private Long serviceRequestId;
    private String studentReturnStatus;
    /**
     * A mutable java.util.Date stored and returned by reference, so changing it outside this
     * object changes this object too.
     */
    private Date executionDate;
    private Long academicTermId;
    /**
     * academicTermSeq is a String while periodSeq is an Integer. Ordering terms by sequence
     * therefore compares text, so "10" sorts before "9", while period sequences compare as
     * numbers.
     */
    private String academicTermSeq;
    private Integer periodSeq;
    /**
     * All ids are boxed and start null; none has a default.
     */
    private Long id;
    private Long admissionId;
    /**
     * fromALId and toALId form a source and target pair, as do fromProgramId and toProgramId,
     * while batchId and toBatchId play the same roles for batch. toCampus is a String rather than
     * an id. Nothing here checks that from and to differ.
     */
    private Long fromALId;
    private Long toALId;
    private String toCampus;
    private Long fromProgramId;
    private Long toProgramId;
    private Long toBatchId;

    public Long getStudentId() {
        return studentId;
    }

    public void setStudentId(Long studentId) {
        this.studentId = studentId;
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

    public Long getSeatType() {
        return seatType;
    }

    public void setSeatType(Long seatType) {
        this.seatType = seatType;
    }

    public Long getPeriodId() {
        return periodId;
    }

    public void setPeriodId(Long periodId) {
        this.periodId = periodId;
    }

    public Long getServiceRequestId() {
        return serviceRequestId;
    }

    public void setServiceRequestId(Long serviceRequestId) {
        this.serviceRequestId = serviceRequestId;
    }

    public String getStudentReturnStatus() {
        return studentReturnStatus;
    }

    public void setStudentReturnStatus(String studentReturnStatus) {
        this.studentReturnStatus = studentReturnStatus;
    }

    public Date getExecutionDate() {
        return executionDate;
    }

    public void setExecutionDate(Date executionDate) {
        this.executionDate = executionDate;
    }

    public Long getAcademicTermId() {
        return academicTermId;
    }

    public void setAcademicTermId(Long academicTermId) {
        this.academicTermId = academicTermId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAcademicTermSeq() {
        return academicTermSeq;
    }

    public void setAcademicTermSeq(String academicTermSeq) {
        this.academicTermSeq = academicTermSeq;
    }

    public Integer getPeriodSeq() {
        return periodSeq;
    }

    public void setPeriodSeq(Integer periodSeq) {
        this.periodSeq = periodSeq;
    }

    public Long getAdmissionId() {
        return admissionId;
    }

    public void setAdmissionId(Long admissionId) {
        this.admissionId = admissionId;
    }

    public Long getFromALId() {
        return fromALId;
    }

    public void setFromALId(Long fromALId) {
        this.fromALId = fromALId;
    }

    public Long getToALId() {
        return toALId;
    }

    public void setToALId(Long toALId) {
        this.toALId = toALId;
    }

    public String getToCampus() {
        return toCampus;
    }

    public void setToCampus(String toCampus) {
        this.toCampus = toCampus;
    }

    public Long getFromProgramId() {
        return fromProgramId;
    }

    public void setFromProgramId(Long fromProgramId) {
        this.fromProgramId = fromProgramId;
    }

    public Long getToProgramId() {
        return toProgramId;
    }

    public void setToProgramId(Long toProgramId) {
        this.toProgramId = toProgramId;
    }

    public Long getToBatchId() {
        return toBatchId;
    }

    public void setToBatchId(Long toBatchId) {
        this.toBatchId = toBatchId;
    }

}
