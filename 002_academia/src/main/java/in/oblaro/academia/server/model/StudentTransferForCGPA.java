/*
 * Holds the values of one student transfer with no annotations, logic or defaults. These are the
 * student and service request, a record id and status, the source batch and admission, the target
 * batch and academy location, and a transfer date. It also holds a second set of direct batch and
 * admission ids and a flag for separate CGPA and SGPA calculation. Every field is a boxed type or
 * a reference, so each one reads null until its setter is called.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

public class StudentTransferForCGPA {
    private Long studentId;
    private Long serviceRequestId;
    private Long toBatchId;
    private Long toALId;
    private Long fromBatchId;
    private Date dateOfTransfer;
    private Long id;
    private String requestStatus;
    private Long fromAdmissionId;

    /**
     * The direct ids are stored apart from fromBatchId, toBatchId and fromAdmissionId. Nothing
     * here copies one set into the other or checks the sets against each other.
     */
    private Long directFromBatchId;
    private Long directToBatchId;
    private Long directFromAdmissionId;
    /**
     * This flag is a boxed Boolean, so it has three states. Unboxing a null value in a condition
     * throws NullPointerException, so test for null before using it as a plain boolean.
     */
    private Boolean isCalculateSeparateCGPAndSGPA;

    public Long getStudentId() {
        return studentId;
    }

    public void setStudentId(Long studentId) {
        this.studentId = studentId;
    }

    public Long getServiceRequestId() {
        return serviceRequestId;
    }

    public void setServiceRequestId(Long serviceRequestId) {
        this.serviceRequestId = serviceRequestId;
    }

    public Long getToBatchId() {
        return toBatchId;
    }

    public void setToBatchId(Long toBatchId) {
        this.toBatchId = toBatchId;
    }

    public Long getToALId() {
        return toALId;
    }

    public void setToALId(Long toALId) {
        this.toALId = toALId;
    }

    public Long getFromBatchId() {
        return fromBatchId;
    }

    public void setFromBatchId(Long fromBatchId) {
        this.fromBatchId = fromBatchId;
    }

    public Date getDateOfTransfer() {
        return dateOfTransfer;
    }

    public void setDateOfTransfer(Date dateOfTransfer) {
        this.dateOfTransfer = dateOfTransfer;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getRequestStatus() {
        return requestStatus;
    }

    public void setRequestStatus(String requestStatus) {
        this.requestStatus = requestStatus;
    }

    public Long getFromAdmissionId() {
        return fromAdmissionId;
    }

    public void setFromAdmissionId(Long fromAdmissionId) {
        this.fromAdmissionId = fromAdmissionId;
    }

    /**
     * The getter keeps the Is after get, so bean introspection reports a property named
     * isCalculateSeparateCGPAndSGPA, which matches the field. The setter's parameter lacks the
     * prefix but writes the same field.
     */
    public Boolean getIsCalculateSeparateCGPAndSGPA() {
        return isCalculateSeparateCGPAndSGPA;
    }

    public void setIsCalculateSeparateCGPAndSGPA(Boolean calculateSeparateCGPAndSGPA) {
        isCalculateSeparateCGPAndSGPA = calculateSeparateCGPAndSGPA;
    }

    public Long getDirectFromBatchId() {
        return directFromBatchId;
    }

    public void setDirectFromBatchId(Long directFromBatchId) {
        this.directFromBatchId = directFromBatchId;
    }

    public Long getDirectToBatchId() {
        return directToBatchId;
    }

    public void setDirectToBatchId(Long directToBatchId) {
        this.directToBatchId = directToBatchId;
    }

    public Long getDirectFromAdmissionId() {
        return directFromAdmissionId;
    }

    public void setDirectFromAdmissionId(Long directFromAdmissionId) {
        this.directFromAdmissionId = directFromAdmissionId;
    }
}
