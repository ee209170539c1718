/*
 * Carries one row of a student's application to an evaluation group as a flat bean of nullable
 * fields, covering admission, program, batch, course, exam dates, fees and currency, hall ticket,
 * documents and approval state. Every method only returns or assigns a single field, so no value
 * is derived from another and no call order is required. @XmlRootElement lets JAXB use it as a
 * root element, and the codehaus Jackson annotations send incoming JSON exam dates through
 * DateDeserializer. Property names on the wire follow the accessor names, not the field names, and
 * anything inherited comes from WSBaseEntity.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.PreExaminationReportEnum;
import in.oblaro.academia.common.enumeration.ReasonForNonApprovalEnum;
import in.oblaro.academia.common.enumeration.StudentResultStatusEnum;
import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

@XmlRootElement
public class WSApplyForEvaluationGroupListing extends WSBaseEntity {

    /**
     * Every field is a wrapper type or object reference, so each starts as null and stays null
     * until its setter runs; callers that unbox a Long, Double or Boolean from here must handle
     * null or get a NullPointerException.
     */
    private Long admissionId;

    private Long studentId;

    private String studentCode;

    private Long programId;

    private String programName;

    private Long batchId;

    private String batchName;

    private Long evaluationGroupId;

    private String evaluationGroupCode;

    private Long feePlanId;

    private String feePlanName;

    /**
     * Held as a Double, so fractional amounts are binary floating point; newFeeAmount below
     * carries a fee as a String and is never converted to or from this value.
     */
    private Double feeAmount;

    /**
     * The accessors are getIsPayFullFees and setIsPayFullFees, so bean-based mapping exposes the
     * property as isPayFullFees rather than payFullFees; the same holds for isAllDocumentSubmitted
     * and isPublishHallTicket.
     */
    private Boolean isPayFullFees;

    private String paymentMode;

    private String applicationNumber;

    private String applicationStatus;

    /**
     * hallticket and hallTicketPath are separate Strings, and each maps under its own accessor
     * name, so JSON must spell this one all lower case as hallticket.
     */
    private String hallticket;

    private String centerAllotted;

    private Boolean studentCanChoosePartOfEvaluationGroup;

    private String courseName;

    private String courseCode;

    /**
     * examdateFrom and examdateTill are set independently; nothing here checks that the start
     * falls on or before the end, so any such rule must be kept by the code that fills them.
     */
    private Date examdateFrom;

    private Date examdateTill;

    private String admissionCode;

    private Boolean isAllDocumentSubmitted;

    private String applicationFlag;

    private String studentName;

    private String periodName;

    /**
     * Enum-typed, so JSON binding accepts only constant names of ReasonForNonApprovalEnum, and an
     * unknown name fails the read instead of being stored.
     */
    private ReasonForNonApprovalEnum reasonForNonApproval;

    private Double totalOutstanding;

    private String documentStatus;

    private String hallTicketPath;

    private String billStatus;

    private Long templateConfigId;

    private Boolean downloadButtonPathStatus;

    /**
     * A single String, distinct from the Long admissionId; the class neither parses it nor relates
     * it to admissionId.
     */
    private String admissionIds;

    private Long periodId;

    private PreExaminationReportEnum preExaminationReportEnum;

    private Long totalCourse;

    private Boolean isPublishHallTicket;

    /**
     * Typed as StudentResultStatusEnum, so JSON binding accepts only that enum's constant names.
     */
    private StudentResultStatusEnum  studentTypeEnum;

    private String firstName;

    private String middleName;

    private String lastName;
    /**
     * A String rather than a Boolean; the class gives it no fixed set of values.
     */
    private  String financeHoldStatus;

    private String newFeeAmount;

    private String feeHeadName;

    private String currencyName;

    private String currencyCode;

    /**
     * Held as a String, while WSApproverFeeRequestDetails keeps its currencyId as a Long, so code
     * copying between the two must convert.
     */
    private String currencyId;

    private Boolean showAmount;

    private Double lateFeeAmount;

    /**
     * feeAmount, lateFeeAmount and totalAmount are stored independently: nothing here adds the
     * first two into the third, so a caller that sets feeAmount 1000.0 and lateFeeAmount 50.0
     * still reads totalAmount as null until it sets 1050.0 itself.
     */
    private Double totalAmount;

    private Long evalGroupHallTicketId;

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

    public Long getEvaluationGroupId() {
        return evaluationGroupId;
    }

    public void setEvaluationGroupId(Long evaluationGroupId) {
        this.evaluationGroupId = evaluationGroupId;
    }

    public String getEvaluationGroupCode() {
        return evaluationGroupCode;
    }

    public void setEvaluationGroupCode(String evaluationGroupCode) {
        this.evaluationGroupCode = evaluationGroupCode;
    }

    public Long getFeePlanId() {
        return feePlanId;
    }

    public void setFeePlanId(Long feePlanId) {
        this.feePlanId = feePlanId;
    }

    public String getFeePlanName() {
        return feePlanName;
    }

    public void setFeePlanName(String feePlanName) {
        this.feePlanName = feePlanName;
    }

    public Double getFeeAmount() {
        return feeAmount;
    }

    public void setFeeAmount(Double feeAmount) {
        this.feeAmount = feeAmount;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public String getApplicationNumber() {
        return applicationNumber;
    }

    public void setApplicationNumber(String applicationNumber) {
        this.applicationNumber = applicationNumber;
    }

    public String getApplicationStatus() {
        return applicationStatus;
    }

    public void setApplicationStatus(String applicationStatus) {
        this.applicationStatus = applicationStatus;
    }

    public String getHallticket() {
        return hallticket;
    }

    public void setHallticket(String hallticket) {
        this.hallticket = hallticket;
    }

    public String getCenterAllotted() {
        return centerAllotted;
    }

    public void setCenterAllotted(String centerAllotted) {
        this.centerAllotted = centerAllotted;
    }

    public Boolean getStudentCanChoosePartOfEvaluationGroup() {
        return studentCanChoosePartOfEvaluationGroup;
    }

    public void setStudentCanChoosePartOfEvaluationGroup(Boolean studentCanChoosePartOfEvaluationGroup) {
        this.studentCanChoosePartOfEvaluationGroup = studentCanChoosePartOfEvaluationGroup;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    /**
     * Returns the stored Date itself, so a caller that mutates it also changes this object's
     * examdateFrom.
     */
    public Date getExamdateFrom() {
        return examdateFrom;
    }

    /**
     * DateDeserializer applies only when JSON is read into examdateFrom; the getter has no
     * annotation, so written JSON uses whatever date handling the mapper is configured with.
     */
    @JsonDeserialize(using = DateDeserializer.class)
    public void setExamdateFrom(Date examdateFrom) {
        this.examdateFrom = examdateFrom;
    }

    public Date getExamdateTill() {
        return examdateTill;
    }

    @JsonDeserialize(using = DateDeserializer.class)
    public void setExamdateTill(Date examdateTill) {
        this.examdateTill = examdateTill;
    }

    public String getAdmissionCode() {
        return admissionCode;
    }

    public void setAdmissionCode(String admissionCode) {
        this.admissionCode = admissionCode;
    }

    public String getApplicationFlag() {
        return applicationFlag;
    }

    public void setApplicationFlag(String applicationFlag) {
        this.applicationFlag = applicationFlag;
    }

    public Boolean getIsAllDocumentSubmitted() {
        return isAllDocumentSubmitted;
    }

    /**
     * The parameter drops the is prefix, and the assignment has no this qualifier; it works only
     * because the two names differ, and giving the parameter the field's name would make the line
     * assign the parameter to itself.
     */
    public void setIsAllDocumentSubmitted(Boolean allDocumentSubmitted) {
        isAllDocumentSubmitted = allDocumentSubmitted;
    }

    public Boolean getIsPayFullFees() {
        return isPayFullFees;
    }

    public void setIsPayFullFees(Boolean payFullFees) {
        isPayFullFees = payFullFees;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getPeriodName() {
        return periodName;
    }

    public void setPeriodName(String periodName) {
        this.periodName = periodName;
    }

    public ReasonForNonApprovalEnum getReasonForNonApproval() {
        return reasonForNonApproval;
    }

    public void setReasonForNonApproval(ReasonForNonApprovalEnum reasonForNonApproval) {
        this.reasonForNonApproval = reasonForNonApproval;
    }

    public Double getTotalOutstanding() {
        return totalOutstanding;
    }

    public void setTotalOutstanding(Double totalOutstanding) {
        this.totalOutstanding = totalOutstanding;
    }

    public String getStudentCode() {
        return studentCode;
    }

    public void setStudentCode(String studentCode) {
        this.studentCode = studentCode;
    }

    public String getDocumentStatus() {
        return documentStatus;
    }

    public void setDocumentStatus(String documentStatus) {
        this.documentStatus = documentStatus;
    }

    public String getHallTicketPath() {
        return hallTicketPath;
    }

    public void setHallTicketPath(String hallTicketPath) {
        this.hallTicketPath = hallTicketPath;
    }

    public String getBillStatus() {
        return billStatus;
    }

    public void setBillStatus(String billStatus) {
        this.billStatus = billStatus;
    }

    public Long getTemplateConfigId() {
        return templateConfigId;
    }

    public void setTemplateConfigId(Long templateConfigId) {
        this.templateConfigId = templateConfigId;
    }

    public Boolean getDownloadButtonPathStatus() {
        return downloadButtonPathStatus;
    }

    public void setDownloadButtonPathStatus(Boolean downloadButtonPathStatus) {
        this.downloadButtonPathStatus = downloadButtonPathStatus;
    }

    public String getAdmissionIds() {
        return admissionIds;
    }

    public void setAdmissionIds(String admissionIds) {
        this.admissionIds = admissionIds;
    }

    public Long getPeriodId() {
        return periodId;
    }

    public void setPeriodId(Long periodId) {
        this.periodId = periodId;
    }

    public PreExaminationReportEnum getPreExaminationReportEnum() {
        return preExaminationReportEnum;
    }

    public void setPreExaminationReportEnum(PreExaminationReportEnum preExaminationReportEnum) {
        this.preExaminationReportEnum = preExaminationReportEnum;
    }

    public String getCourseCode() {
        return courseCode;
    }

    public void setCourseCode(String courseCode) {
        this.courseCode = courseCode;
    }

    public Long getTotalCourse() {
        return totalCourse;
    }

    public void setTotalCourse(Long totalCourse) {
        this.totalCourse = totalCourse;
    }

    public Boolean getIsPublishHallTicket() {
        return isPublishHallTicket;
    }

    public void setIsPublishHallTicket(Boolean isPublishHallTicket) {
        this.isPublishHallTicket = isPublishHallTicket;
    }

    public StudentResultStatusEnum getStudentTypeEnum() {
        return studentTypeEnum;
    }

    /**
     * Has no matching getStudentType, so mapping sees studentType as an input-only property that
     * writes the same field as setStudentTypeEnum; when both names appear in input, the one read
     * last wins.
     */
    public void setStudentType(StudentResultStatusEnum studentTypeEnum) {
        this.studentTypeEnum = studentTypeEnum;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getFinanceHoldStatus() {
        return financeHoldStatus;
    }

    public void setFinanceHoldStatus(String financeHoldStatus) {
        this.financeHoldStatus = financeHoldStatus;
    }

    public String getNewFeeAmount() {
        return newFeeAmount;
    }

    public void setNewFeeAmount(String newFeeAmount) {
        this.newFeeAmount = newFeeAmount;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public String getCurrencyId() {
        return currencyId;
    }

    public void setCurrencyId(String currencyId) {
        this.currencyId = currencyId;
    }

    public Boolean getShowAmount() {
        return showAmount;
    }

    public void setShowAmount(Boolean showAmount) {
        this.showAmount = showAmount;
    }

    /**
     * Pairs with getStudentTypeEnum, so output carries this value only under the name
     * studentTypeEnum.
     */
    public void setStudentTypeEnum(StudentResultStatusEnum studentTypeEnum) {
        this.studentTypeEnum = studentTypeEnum;
    }

    public String getFeeHeadName() {
        return feeHeadName;
    }

    public void setFeeHeadName(String feeHeadName) {
        this.feeHeadName = feeHeadName;
    }

    public Double getLateFeeAmount() {
        return lateFeeAmount;
    }

    public void setLateFeeAmount(Double lateFeeAmount) {
        this.lateFeeAmount = lateFeeAmount;
    }

    public Double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(Double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public Long getEvalGroupHallTicketId() {
        return evalGroupHallTicketId;
    }

    public void setEvalGroupHallTicketId(Long evalGroupHallTicketId) {
        this.evalGroupHallTicketId = evalGroupHallTicketId;
    }

	/**
	 * The only field declared below the accessors; it binds as
	 * restrictPaymentForMultipleCostCenters like any other getter and setter pair.
	 */
	private Boolean restrictPaymentForMultipleCostCenters;

	public Boolean getRestrictPaymentForMultipleCostCenters() {
		return restrictPaymentForMultipleCostCenters;
	}

	public void setRestrictPaymentForMultipleCostCenters(Boolean restrictPaymentForMultipleCostCenters) {
		this.restrictPaymentForMultipleCostCenters = restrictPaymentForMultipleCostCenters;
	}
}
