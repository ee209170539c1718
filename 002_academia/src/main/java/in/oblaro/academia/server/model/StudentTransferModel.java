/*
 * Carries the inputs and looked-up values of one student transfer as a mutable bean of boxed
 * numbers, Booleans, Dates and Strings. Numeric ids name the source and target program, batch,
 * period, seat type, section, admission and academy location records. Four retain flags cover
 * student, academic, services-opted and fees-payment data. A block of text fields repeats the
 * source and destination details as codes and names. No field has a default and no setter checks
 * its value, so any field the caller leaves unset reads back as null.
 */
package in.oblaro.academia.server.model;

import java.util.Date;

public class StudentTransferModel {
    /**
     * studentId is the numeric key, while studentCode further down holds a text identifier, and
     * nothing here derives one from the other.
     */
    private Long studentId;
    private Long serviceRequestId;
    /**
     * Source and target values sit in separate from and to fields. The class does not check that
     * both sides of a pair are set or that they differ.
     */
    private Long fromProgramId;
    private Long toProgramId;
    private Long toBatchId;
    private Long toPeriodId;
    private Long fromALId;
    private Long toALId;
    private Long toSeatTypeId;
    /**
     * The retain flags are boxed Booleans, so each has three states. A null value unboxed in a
     * condition throws NullPointerException, so a caller must decide explicitly what null means.
     */
    private Boolean isRetainStudentData;
    private Boolean isRetainAcademicData;
    private Boolean isRetainServicesOpted;
    private Boolean isRetainFeesPaymentData;
    private Long fromAdmissionId;
    private Long fromBatchId;
    /**
     * dateOfTransfer and effectiveTransferDate are independent values, and the class keeps no
     * ordering or link between them.
     */
    private Date dateOfTransfer;
    private String reasonForLeaving;
    private Date effectiveTransferDate;
    /**
     * These config ids are stored exactly as given. They are not checked against toBatchId,
     * toPeriodId or fromBatchId.
     */
    private Long toProgBatchSeatConfigId;
    private Long toProgBatchPeriodConfigId;
    /**
     * toProgramPeriodSeq is the only Integer among the numeric fields; all the others are Long, so
     * mixing it with them in arithmetic or comparisons needs a widening step.
     */
    private Integer toProgramPeriodSeq;
    private Long fromProgramBatchStudentId;
    private Long id;
    private Long fromProgBatchPeriodConfigId;

    /**
     * These text fields share their names with the fields of StudentTransferCreateSalesOrder,
     * which binds them to PascalCase JSON keys. They carry no annotations here, so a default
     * Jackson mapping writes programCodeSrc where that class writes ProgramCodeSrc.
     */
    private String studentCode;
    private String studentType;
    private String programCodeSrc;
    private String academyLocationSrc;
    private String batchNameSrc;
    private String programPeriodNameSrc;
    private String programCodeDest;
    private String academyLocationDest;
    private String batchNameDest;
    private String programPeriodNameDest;
    /**
     * These three names differ from lnStudentIdGIHE, lnStudentIDLRCM and lnStudentIDLRM in
     * StudentTransferCreateSalesOrder. Copying values between the two classes by matching names
     * does not carry these over, so they have to be set one by one.
     */
    private String intudentIdGIHE;
    private String inStudentIDLRCM;
    private String inStudentIDLRM;
    private Long toSectionId;
    private Long toAdmissionId;

    /**
     * Like the retain flags, this flag and isCalculateSeparateCGPAndSGPA below are boxed, so null
     * is a state apart from false.
     */
    private Boolean isInactiveViaExchangeSem;

    /**
     * Kept apart from toProgramId, and nothing here keeps the two equal or fills one from the
     * other.
     */
    private Long toPbsProgramId;

    private Long academicTermId;

    /**
     * Free text with no set of allowed values in this class, so any string, an empty string or
     * null is accepted.
     */
    private String refundRuleApplicable;

    private Boolean isCalculateSeparateCGPAndSGPA;

    public String getStudentCode() {
        return studentCode;
    }

    public void setStudentCode(String studentCode) {
        this.studentCode = studentCode;
    }

    public String getStudentType() {
        return studentType;
    }

    public void setStudentType(String studentType) {
        this.studentType = studentType;
    }

    public String getProgramCodeSrc() {
        return programCodeSrc;
    }

    public void setProgramCodeSrc(String programCodeSrc) {
        this.programCodeSrc = programCodeSrc;
    }

    public String getAcademyLocationSrc() {
        return academyLocationSrc;
    }

    public void setAcademyLocationSrc(String academyLocationSrc) {
        this.academyLocationSrc = academyLocationSrc;
    }

    public String getBatchNameSrc() {
        return batchNameSrc;
    }

    public void setBatchNameSrc(String batchNameSrc) {
        this.batchNameSrc = batchNameSrc;
    }

    public String getProgramPeriodNameSrc() {
        return programPeriodNameSrc;
    }

    public void setProgramPeriodNameSrc(String programPeriodNameSrc) {
        this.programPeriodNameSrc = programPeriodNameSrc;
    }

    public String getProgramCodeDest() {
        return programCodeDest;
    }

    public void setProgramCodeDest(String programCodeDest) {
        this.programCodeDest = programCodeDest;
    }

    public String getAcademyLocationDest() {
        return academyLocationDest;
    }

    public void setAcademyLocationDest(String academyLocationDest) {
        this.academyLocationDest = academyLocationDest;
    }

    public String getBatchNameDest() {
        return batchNameDest;
    }

    public void setBatchNameDest(String batchNameDest) {
        this.batchNameDest = batchNameDest;
    }

    public String getProgramPeriodNameDest() {
        return programPeriodNameDest;
    }

    public void setProgramPeriodNameDest(String programPeriodNameDest) {
        this.programPeriodNameDest = programPeriodNameDest;
    }

    public String getIntudentIdGIHE() {
        return intudentIdGIHE;
    }

    public void setIntudentIdGIHE(String intudentIdGIHE) {
        this.intudentIdGIHE = intudentIdGIHE;
    }

    public String getInStudentIDLRCM() {
        return inStudentIDLRCM;
    }

    public void setInStudentIDLRCM(String inStudentIDLRCM) {
        this.inStudentIDLRCM = inStudentIDLRCM;
    }

    public String getInStudentIDLRM() {
        return inStudentIDLRM;
    }

    public void setInStudentIDLRM(String inStudentIDLRM) {
        this.inStudentIDLRM = inStudentIDLRM;
    }

    public Long getStudentId() {
        return studentId;
    }

    public void setStudentId(Long studentId) {
        this.studentId = studentId;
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

    /**
     * The Boolean getters are named getIs, so bean introspection reports properties such as
     * isRetainStudentData that match the field names. The setters take a parameter without the
     * prefix but assign the same field.
     */
    public Boolean getIsRetainStudentData() {
        return isRetainStudentData;
    }

    public void setIsRetainStudentData(Boolean retainStudentData) {
        isRetainStudentData = retainStudentData;
    }

    public Boolean getIsRetainAcademicData() {
        return isRetainAcademicData;
    }

    public void setIsRetainAcademicData(Boolean retainAcademicData) {
        isRetainAcademicData = retainAcademicData;
    }

    public Boolean getIsRetainServicesOpted() {
        return isRetainServicesOpted;
    }

    public void setIsRetainServicesOpted(Boolean retainServicesOpted) {
        isRetainServicesOpted = retainServicesOpted;
    }

    public Boolean getIsRetainFeesPaymentData() {
        return isRetainFeesPaymentData;
    }

    public void setIsRetainFeesPaymentData(Boolean retainFeesPaymentData) {
        isRetainFeesPaymentData = retainFeesPaymentData;
    }

    public Long getServiceRequestId() {
        return serviceRequestId;
    }

    public void setServiceRequestId(Long serviceRequestId) {
        this.serviceRequestId = serviceRequestId;
    }

    public Long getToSeatTypeId() {
        return toSeatTypeId;
    }

    public void setToSeatTypeId(Long toSeatTypeId) {
        this.toSeatTypeId = toSeatTypeId;
    }

    public Long getFromAdmissionId() {
        return fromAdmissionId;
    }

    public void setFromAdmissionId(Long fromAdmissionId) {
        this.fromAdmissionId = fromAdmissionId;
    }

    public Long getFromBatchId() {
        return fromBatchId;
    }

    public void setFromBatchId(Long fromBatchId) {
        this.fromBatchId = fromBatchId;
    }

    /**
     * The Date getters and setters hand over the same Date object. A caller that later changes
     * that object with setTime therefore also changes this model.
     */
    public Date getDateOfTransfer() {
        return dateOfTransfer;
    }

    public void setDateOfTransfer(Date dateOfTransfer) {
        this.dateOfTransfer = dateOfTransfer;
    }

    public String getReasonForLeaving() {
        return reasonForLeaving;
    }

    public void setReasonForLeaving(String reasonForLeaving) {
        this.reasonForLeaving = reasonForLeaving;
    }

    public Date getEffectiveTransferDate() {
        return effectiveTransferDate;
    }

    public void setEffectiveTransferDate(Date effectiveTransferDate) {
        this.effectiveTransferDate = effectiveTransferDate;
    }

    public Long getToProgBatchSeatConfigId() {
        return toProgBatchSeatConfigId;
    }

    public void setToProgBatchSeatConfigId(Long toProgBatchSeatConfigId) {
        this.toProgBatchSeatConfigId = toProgBatchSeatConfigId;
    }

    public Long getToProgBatchPeriodConfigId() {
        return toProgBatchPeriodConfigId;
    }

    public void setToProgBatchPeriodConfigId(Long toProgBatchPeriodConfigId) {
        this.toProgBatchPeriodConfigId = toProgBatchPeriodConfigId;
    }

    public Long getFromProgramBatchStudentId() {
        return fromProgramBatchStudentId;
    }

    public void setFromProgramBatchStudentId(Long fromProgramBatchStudentId) {
        this.fromProgramBatchStudentId = fromProgramBatchStudentId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getToProgramPeriodSeq() {
        return toProgramPeriodSeq;
    }

    public void setToProgramPeriodSeq(Integer toProgramPeriodSeq) {
        this.toProgramPeriodSeq = toProgramPeriodSeq;
    }

    public Long getFromProgBatchPeriodConfigId() {
        return fromProgBatchPeriodConfigId;
    }

    public void setFromProgBatchPeriodConfigId(Long fromProgBatchPeriodConfigId) {
        this.fromProgBatchPeriodConfigId = fromProgBatchPeriodConfigId;
    }

    public Long getToPeriodId() {
        return toPeriodId;
    }

    public void setToPeriodId(Long toPeriodId) {
        this.toPeriodId = toPeriodId;
    }

    public Boolean getIsCalculateSeparateCGPAndSGPA() {
        return isCalculateSeparateCGPAndSGPA;
    }

    public void setIsCalculateSeparateCGPAndSGPA(Boolean calculateSeparateCGPAndSGPA) {
        isCalculateSeparateCGPAndSGPA = calculateSeparateCGPAndSGPA;
    }

    public Long getToSectionId() {
        return toSectionId;
    }

    public void setToSectionId(Long toSectionId) {
        this.toSectionId = toSectionId;
    }

    public Long getToAdmissionId() {
        return toAdmissionId;
    }

    public void setToAdmissionId(Long toAdmissionId) {
        this.toAdmissionId = toAdmissionId;
    }

    public Boolean getIsInactiveViaExchangeSem() {
        return isInactiveViaExchangeSem;
    }

    public void setIsInactiveViaExchangeSem(Boolean isInactiveViaExchangeSem) {
        this.isInactiveViaExchangeSem = isInactiveViaExchangeSem;
    }

    public Long getToPbsProgramId() {
        return toPbsProgramId;
    }

    public void setToPbsProgramId(Long toPbsProgramId) {
        this.toPbsProgramId = toPbsProgramId;
    }

    public Long getAcademicTermId() {
        return academicTermId;
    }

    public void setAcademicTermId(Long academicTermId) {
        this.academicTermId = academicTermId;
    }

    public String getRefundRuleApplicable() {
        return refundRuleApplicable;
    }

    public void setRefundRuleApplicable(String refundRuleApplicable) {
        this.refundRuleApplicable = refundRuleApplicable;
    }
}
