/*
 * Carries one row of listing data for a student's application to an evaluation group. The row
 * flattens admission, student, program, batch, period, course, exam schedule, exam center, hall
 * ticket, fee and cost-center values into one object that extends BaseEntity. The class does no
 * work of its own: every field is private, each has one getter that returns it as stored and one
 * setter that overwrites it, and no field is computed from another. Because every field is an
 * object type, each starts as null and stays null until its setter runs, and the setters may be
 * called in any order.
 */
package in.oblaro.academia.server.model;

import in.oblaro.academia.common.enumeration.FinanceHoldStatus;
import in.oblaro.academia.common.enumeration.ReasonForNonApprovalEnum;
import in.oblaro.academia.common.enumeration.StudentResultStatusEnum;
import in.oblaro.academia.server.entity.BaseEntity;

import java.util.Date;

/**
 * No constructor is declared, so the implicit no-argument one yields an object with every field
 * null, and values arrive only through setters. Nothing here validates, trims or cross-checks
 * input, so a row accepts whatever combination of values its callers supply.
 */
public class ApplyForEvaluationGroupListingModel extends BaseEntity {
    /**
     * Ids are boxed Long values, so compare two rows' ids with equals rather than ==. Long.valueOf
     * caches only -128 to 127, so two separately boxed ids of 500 can be distinct objects: ==
     * gives false while equals gives true. A null id means its setter was never called or was
     * passed null.
     */
    private Long admissionId;
    private Long personId;
    private Long academyLocationId;
    private Long studentId;
    private Long programId;
    private Long batchId;
    private Long periodId;
    private Long evaluationGroupId;
    private Long feePlanId;
    private Long courseId;
    /**
     * These code and name Strings may be null; calling equals on a known non-null String instead
     * of on the field avoids the NullPointerException that calling it on a null field would raise.
     */
    private String admissionCode;
    private String studentCode;
    private String studentSalutation;
    private String studentName;
    private String gender;
    private String fatherName;
    private String motherName;
    private String programName;
    private String batchName;
    private String periodName;
    private String sectionName;
    private String programPrintName;
    private String programCode;
    private String batchPrintName;
    private String periodPrintName;
    private String sectionPrintName;
    /**
     * evaluationGroupCode and evaluationGroupCodePrintName are set separately, like the name and
     * print-name pairs for program, batch, period and section. Setting one never fills in the
     * other, so code that wants to fall back from a missing print name to the plain name must make
     * that choice itself.
     */
    private String evaluationGroupCode;
    private String evaluationGroupCodePrintName;
    private String feePlanName;
    /**
     * feeAmount is a Double while newFeeAmount is a String; the two are stored apart, and neither
     * setter converts to or updates the other.
     */
    private Double feeAmount;
    /**
     * Boolean fields such as this one hold three states: true, false and null. Unboxing a null
     * one, as in if (row.getIsPayFullFees()), throws NullPointerException, whereas
     * Boolean.TRUE.equals(row.getIsPayFullFees()) treats null as false.
     */
    private Boolean isPayFullFees;
    private String paymentMode;
    private String applicationNumber;
    /**
     * applicationStatus, applicationFlag, documentStatus and paymentMode are free-form Strings. No
     * set of allowed values is enforced here, so any text a setter receives is kept exactly as
     * given.
     */
    private String applicationStatus;
    /**
     * hallticket, hallTicketPath, downloadButtonPathStatus and isPublishHallTicket are independent
     * fields. Storing a path does not set the status flag or the published flag, and clearing one
     * leaves the others unchanged.
     */
    private String hallticket;
    private String centerAllotted;
    private Boolean studentCanChoosePartOfEvaluationGroup;
    /**
     * Nothing in this class ties componentTypeId to parentComponentTypeId. A row may carry a
     * parent id with a null type id, or the same id in both, and the componentType text is stored
     * apart from either.
     */
    private Long componentTypeId;
    private Long parentComponentTypeId;
    private String courseCode;
    private String courseName;
    private String courseVariantName;
    private String eventName;
    /**
     * examdateFrom and examdateTill are stored without any ordering check, so a row can hold a
     * from date later than its till date. Code that builds a range from them has to compare them
     * with before or after itself.
     */
    private Date examdateFrom;
    private Date examdateTill;
    /**
     * timeFrom and timeTo are java.util.Date values, which always carry a full instant in
     * milliseconds rather than just a time of day. compareTo on two of them therefore also weighs
     * their date parts, so 09:00 on a later day sorts after 17:00 on an earlier day.
     */
    private Date timeFrom;
    private Date timeTo;
    private String applicationFlag;
    /**
     * Enum fields such as this one, studentResultStatus and financeHold may be null. A switch
     * statement on a null enum value throws NullPointerException, so check for null before
     * switching on any of them.
     */
    private ReasonForNonApprovalEnum reasonForNonApproval;
    private Double totalOutstanding;
    private String documentStatus;
    private String hallTicketPath;
    private Boolean downloadButtonPathStatus;
    /**
     * internalCenterCode, internalCenter, extarnalCenterCode, extarnalCenter, centerAllotted,
     * centerAddress and examCenterAddressId each hold their own value. Setting a center code does
     * not fill its name, the address text or the address id, so each field a reader needs must be
     * set separately.
     */
    private String internalCenterCode;
    private String extarnalCenterCode;
    private String internalCenter;
    private String extarnalCenter;
    private Boolean isPublishHallTicket;
    private Boolean batchPartTime;
    private String mobileNumber;
    private String phoneNo;
    private String address;
    private Date scheduleDate;
    private String timeSlotBatchName;
    private String componentType;
    private String levelName;
    /**
     * totalCourse is a count kept as a Long and set directly. It is never recomputed from the
     * course fields of this row, so it keeps whatever value the setter last received, including
     * null.
     */
    private Long totalCourse;
    private StudentResultStatusEnum studentResultStatus;
    /**
     * firstName, middleName and lastName are stored apart from studentName and studentSalutation.
     * Setting the parts does not rebuild studentName, and setting studentName does not split it,
     * so the two forms can disagree if callers set only one.
     */
    private String firstName;
    private String middleName;
    private String lastName;
    /**
     * financeHoldStatus is a String and financeHold is a FinanceHoldStatus enum. Neither setter
     * touches the other field, so a row can carry one, both or neither, and readers must pick
     * which to trust.
     */
    private String financeHoldStatus;
    private String emailId;
    private String departmentName;
    private FinanceHoldStatus financeHold;
    private String programCategoryName;
    private String periodCustomField;
    private String centerAddress;
    private String newFeeAmount;
    private String feeHeadName ;
    private String nationalID;
    /**
     * currencyId is a String, unlike the Long ids elsewhere in this row. Matching it against a
     * numeric id needs a conversion such as Long.parseLong, which throws NumberFormatException on
     * non-numeric text or null.
     */
    private String currencyName;
    private String currencyCode;
    private String currencyId;
    /**
     * showAmount does not hide or clear any amount field. getFeeAmount, getLateFeeAmount and
     * getTotalAmount return their stored values whatever showAmount holds.
     */
    private Boolean showAmount;
    private Double lateFeeAmount ;
    /**
     * totalAmount is not derived from feeAmount and lateFeeAmount. With feeAmount 1000.0 and
     * lateFeeAmount 50.0 set, getTotalAmount() still returns null until setTotalAmount(1050.0) is
     * called. A later change to either part leaves the stored total as it was.
     */
    private Double totalAmount ;
    private Boolean whetherDetailSeqEquivalent;
    /**
     * courseVariantId and courseVariantName, like courseId with courseCode and courseName, are set
     * independently. Replacing the id does not refresh the name, so both setters are needed when a
     * row switches to another variant.
     */
    private Long courseVariantId;

    private Long examCenterAddressId;

    private Long evalGroupHallTicketId;

    /**
     * courseCredits is a Float while the amounts are Doubles. Widening a float to double keeps its
     * binary value, so 0.1f becomes 0.10000000149011612 rather than 0.1. academicBankCredits is a
     * separate String and is not converted from courseCredits.
     */
    private Float courseCredits;
    private String academicBankCredits;
    private String enrollCourseStatus;


    /**
     * costCenterId, costCenterName, restrictPaymentForMultipleCostCenters and countOfCostCenter
     * are independent values. The restriction flag does not check the count here; any rule
     * combining them has to be applied by the code that reads the row.
     */
    private Long costCenterId;
    private String costCenterName;
    private Boolean restrictPaymentForMultipleCostCenters;
    private Long countOfCostCenter;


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
     * Returns the very Date object held in the field, not a copy, as does the matching setter on
     * the way in. A caller that changes the returned object with setTime therefore changes this
     * row's examdateFrom too, and the same holds for every Date field here.
     */
    public Date getExamdateFrom() {
        return examdateFrom;
    }

    public void setExamdateFrom(Date examdateFrom) {
        this.examdateFrom = examdateFrom;
    }

    public Date getExamdateTill() {
        return examdateTill;
    }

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

    /**
     * Under JavaBeans naming, the pair getIsPayFullFees and setIsPayFullFees yields the property
     * name isPayFullFees, the same as the field. Because the type is the boxed Boolean, no isX
     * accessor form is involved.
     */
    public Boolean getIsPayFullFees() {
        return isPayFullFees;
    }

    /**
     * The parameter is named payFullFees, so it does not shadow the field and the assignment needs
     * no this qualifier.
     */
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

    public Long getPeriodId() {
        return periodId;
    }

    public void setPeriodId(Long periodId) {
        this.periodId = periodId;
    }

    public String getStudentCode() {
        return studentCode;
    }

    public void setStudentCode(String studentCode) {
        this.studentCode = studentCode;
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

    public String getDocumentStatus() {
        return documentStatus;
    }

    public void setDocumentStatus(String documentStatus) {
        this.documentStatus = documentStatus;
    }

    public Long getAcademyLocationId() {
        return academyLocationId;
    }

    public void setAcademyLocationId(Long academyLocationId) {
        this.academyLocationId = academyLocationId;
    }

    public Long getPersonId() {
        return personId;
    }

    public void setPersonId(Long personId) {
        this.personId = personId;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public String getProgramPrintName() {
        return programPrintName;
    }

    public void setProgramPrintName(String programPrintName) {
        this.programPrintName = programPrintName;
    }

    public String getBatchPrintName() {
        return batchPrintName;
    }

    public void setBatchPrintName(String batchPrintName) {
        this.batchPrintName = batchPrintName;
    }

    public String getPeriodPrintName() {
        return periodPrintName;
    }

    public void setPeriodPrintName(String periodPrintName) {
        this.periodPrintName = periodPrintName;
    }

    public String getSectionPrintName() {
        return sectionPrintName;
    }

    public void setSectionPrintName(String sectionPrintName) {
        this.sectionPrintName = sectionPrintName;
    }

    public String getHallTicketPath() {
        return hallTicketPath;
    }

    public void setHallTicketPath(String hallTicketPath) {
        this.hallTicketPath = hallTicketPath;
    }

    public Boolean getDownloadButtonPathStatus() {
        return downloadButtonPathStatus;
    }

    public void setDownloadButtonPathStatus(Boolean downloadButtonPathStatus) {
        this.downloadButtonPathStatus = downloadButtonPathStatus;
    }

    public String getCourseVariantName() {
        return courseVariantName;
    }

    public void setCourseVariantName(String courseVariantName) {
        this.courseVariantName = courseVariantName;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getInternalCenterCode() {
        return internalCenterCode;
    }

    public void setInternalCenterCode(String internalCenterCode) {
        this.internalCenterCode = internalCenterCode;
    }

    public String getExtarnalCenterCode() {
        return extarnalCenterCode;
    }

    public void setExtarnalCenterCode(String extarnalCenterCode) {
        this.extarnalCenterCode = extarnalCenterCode;
    }

    public String getInternalCenter() {
        return internalCenter;
    }

    public void setInternalCenter(String internalCenter) {
        this.internalCenter = internalCenter;
    }

    public String getExtarnalCenter() {
        return extarnalCenter;
    }

    public void setExtarnalCenter(String extarnalCenter) {
        this.extarnalCenter = extarnalCenter;
    }

    public Boolean getIsPublishHallTicket() {
        return isPublishHallTicket;
    }

    public void setIsPublishHallTicket(Boolean isPublishHallTicket) {
        this.isPublishHallTicket = isPublishHallTicket;
    }

    public String getStudentSalutation() {
        return studentSalutation;
    }

    public void setStudentSalutation(String studentSalutation) {
        this.studentSalutation = studentSalutation;
    }

    public String getFatherName() {
        return fatherName;
    }

    public void setFatherName(String fatherName) {
        this.fatherName = fatherName;
    }

    public Boolean getBatchPartTime() {
        return batchPartTime;
    }

    public void setBatchPartTime(Boolean batchPartTime) {
        this.batchPartTime = batchPartTime;
    }

    public Long getComponentTypeId() {
        return componentTypeId;
    }

    public void setComponentTypeId(Long componentTypeId) {
        this.componentTypeId = componentTypeId;
    }

    public String getCourseCode() {
        return courseCode;
    }

    public void setCourseCode(String courseCode) {
        this.courseCode = courseCode;
    }

    public String getMotherName() {
        return motherName;
    }

    public void setMotherName(String motherName) {
        this.motherName = motherName;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Date getScheduleDate() {
        return scheduleDate;
    }

    public void setScheduleDate(Date scheduleDate) {
        this.scheduleDate = scheduleDate;
    }

    public Long getParentComponentTypeId() {
        return parentComponentTypeId;
    }

    public void setParentComponentTypeId(Long parentComponentTypeId) {
        this.parentComponentTypeId = parentComponentTypeId;
    }

    public String getComponentType() {
        return componentType;
    }

    public void setComponentType(String componentType) {
        this.componentType = componentType;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public Long getTotalCourse() {
        return totalCourse;
    }

    public void setTotalCourse(Long totalCourse) {
        this.totalCourse = totalCourse;
    }

    public StudentResultStatusEnum getStudentResultStatus() {
        return studentResultStatus;
    }

    public void setStudentResultStatus(StudentResultStatusEnum studentResultStatus) {
        this.studentResultStatus = studentResultStatus;
    }

    public String getTimeSlotBatchName() {
        return timeSlotBatchName;
    }

    public void setTimeSlotBatchName(String timeSlotBatchName) {
        this.timeSlotBatchName = timeSlotBatchName;
    }

    public Date getTimeFrom() {
        return timeFrom;
    }

    public void setTimeFrom(Date timeFrom) {
        this.timeFrom = timeFrom;
    }

    public Date getTimeTo() {
        return timeTo;
    }

    public void setTimeTo(Date timeTo) {
        this.timeTo = timeTo;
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

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public FinanceHoldStatus getFinanceHold() {
        return financeHold;
    }

    public void setFinanceHold(FinanceHoldStatus financeHold) {
        this.financeHold = financeHold;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getProgramCategoryName() {
        return programCategoryName;
    }

    public void setProgramCategoryName(String programCategoryName) {
        this.programCategoryName = programCategoryName;
    }

    public String getPeriodCustomField() {
        return periodCustomField;
    }

    public void setPeriodCustomField(String periodCustomField) {
        this.periodCustomField = periodCustomField;
    }

    public String getCenterAddress() {
        return centerAddress;
    }

    public void setCenterAddress(String centerAddress) {
        this.centerAddress = centerAddress;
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

    public Boolean getWhetherDetailSeqEquivalent() {
        return whetherDetailSeqEquivalent;
    }

    public void setWhetherDetailSeqEquivalent(Boolean whetherDetailSeqEquivalent) {
        this.whetherDetailSeqEquivalent = whetherDetailSeqEquivalent;
    }

    public String getEvaluationGroupCodePrintName() {
        return evaluationGroupCodePrintName;
    }

    public void setEvaluationGroupCodePrintName(String evaluationGroupCodePrintName) {
        this.evaluationGroupCodePrintName = evaluationGroupCodePrintName;
    }

    public String getProgramCode() {
        return programCode;
    }

    public void setProgramCode(String programCode) {
        this.programCode = programCode;
    }

    public String getNationalID() {
        return nationalID;
    }

    public void setNationalID(String nationalID) {
        this.nationalID = nationalID;
    }

    public Long getCourseVariantId() {
        return courseVariantId;
    }

    public void setCourseVariantId(Long courseVariantId) {
        this.courseVariantId = courseVariantId;
    }

    public Long getExamCenterAddressId() {
        return examCenterAddressId;
    }

    public void setExamCenterAddressId(Long examCenterAddressId) {
        this.examCenterAddressId = examCenterAddressId;
    }

    public Long getEvalGroupHallTicketId() {
        return evalGroupHallTicketId;
    }

    public void setEvalGroupHallTicketId(Long evalGroupHallTicketId) {
        this.evalGroupHallTicketId = evalGroupHallTicketId;
    }

    public Float getCourseCredits() {
        return courseCredits;
    }

    public void setCourseCredits(Float courseCredits) {
        this.courseCredits = courseCredits;
    }

    public String getAcademicBankCredits() {
        return academicBankCredits;
    }

    public void setAcademicBankCredits(String academicBankCredits) {
        this.academicBankCredits = academicBankCredits;
    }

    public String getEnrollCourseStatus() {
        return enrollCourseStatus;
    }

    public void setEnrollCourseStatus(String enrollCourseStatus) {
        this.enrollCourseStatus = enrollCourseStatus;
    }

    public Long getCourseId() {
        return courseId;
    }

    public void setCourseId(Long courseId) {
        this.courseId = courseId;
    }

    public Boolean getRestrictPaymentForMultipleCostCenters() {
        return restrictPaymentForMultipleCostCenters;
    }

    public void setRestrictPaymentForMultipleCostCenters(Boolean restrictPaymentForMultipleCostCenters) {
        this.restrictPaymentForMultipleCostCenters = restrictPaymentForMultipleCostCenters;
    }

    public Long getCostCenterId() {
        return costCenterId;
    }

    public void setCostCenterId(Long costCenterId) {
        this.costCenterId = costCenterId;
    }

    /**
     * Returns the stored count as a Long that may be null. A caller testing for more than one cost
     * center, such as count > 1, must check for null first or unboxing throws
     * NullPointerException.
     */
    public Long getCountOfCostCenter() {
        return countOfCostCenter;
    }

    public void setCountOfCostCenter(Long countOfCostCenter) {
        this.countOfCostCenter = countOfCostCenter;
    }

    public String getCostCenterName() {
        return costCenterName;
    }

    /**
     * Replaces only the name, while costCenterId keeps its old value. Moving a row to another cost
     * center therefore needs both setCostCenterId and setCostCenterName.
     */
    public void setCostCenterName(String costCenterName) {
        this.costCenterName = costCenterName;
    }
}
