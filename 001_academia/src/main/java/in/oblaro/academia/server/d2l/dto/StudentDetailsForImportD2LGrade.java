/*
 * Holds one row of the getDetailsForImportD2LGrade procedure call in D2LIntegrationDAOImpl.
 * Hibernate's aliasToBean transformer creates each instance with the no-argument constructor, then
 * calls one setter per result column, matching the column alias to the property name. The class
 * never reads or combines its fields; it only carries the values to whatever consumes the list.
 * Every field uses a wrapper or reference type, so a NULL column leaves the property null rather
 * than a default. The transformer passes values to setters without conversion, so each Java type
 * must match what the driver returns for that column.
 */
package in.oblaro.academia.server.d2l.dto;

import java.math.BigInteger;
import java.util.Date;

/**
 * There is no explicit constructor, so the implicit public no-argument one exists. Adding a
 * constructor with parameters removes it, and aliasToBean could then no longer create rows unless
 * a no-argument constructor is added back.
 */
public class StudentDetailsForImportD2LGrade {

	/**
	 * courseVarCode and courseVarId are filled from their own aliases. courseVariantId below is a
	 * separate property and gets a value only if the procedure returns a column with that exact
	 * alias.
	 */
	private String courseVarCode;
	private BigInteger courseVarId;
	/**
	 * These are BigInteger, not Long, because the transformer hands the driver's value straight to
	 * the setter. A column arriving as BigInteger would fail against a Long parameter with a
	 * property access error.
	 */
	private BigInteger userId;
	private String eventName;
	/**
	 * The Double wrapper keeps a NULL weightage as null; unboxing it into a primitive double at a
	 * call site throws NullPointerException.
	 */
	private Double weightage;
	/**
	 * courseGradeType, courseMarksGrades and evalInMarksOrGrade are free strings here; the class
	 * enforces no set of allowed values.
	 */
	private String courseGradeType;
	private String courseMarksGrades;
	private String evalInMarksOrGrade;
	/**
	 * minMarks and maxMarks are not checked against each other or against any marks field, so an
	 * inverted or out-of-range pair is stored as given.
	 */
	private Double minMarks;
	private Double maxMarks;
	/**
	 * roundingCount and roundingMode are only carried; no rounding is applied anywhere in this
	 * class.
	 */
	private Integer roundingCount;
	private String roundingMode;
	/**
	 * id is an ordinary property with no identity role here. The class defines no equals or
	 * hashCode, so two rows with the same id still compare unequal.
	 */
	private BigInteger id;
	private BigInteger evaluationDetailSequenceId;
	private BigInteger admissionId;
	private BigInteger evaluationGroupId;
	private BigInteger courseVariantId;
	/**
	 * sectionId and fromTransferSectionId are independent nullable values, and nothing ties one to
	 * the other.
	 */
	private BigInteger sectionId;
	private BigInteger periodId;
	private BigInteger fromTransferSectionId;
	/**
	 * String identifiers such as hallticket, examUniqueCode and applicationNumber are kept
	 * verbatim, with no trimming or case change.
	 */
	private String hallticket;
	private String examUniqueCode;
	private String applicationNumber;
	/**
	 * These status strings are copied from the result as they are; an unknown or empty value is
	 * not rejected.
	 */
	private String evaluationGroupStatus;
	private String feesStatus;
	private String applicationStatus;
	private String centerStatus;
	private String roomAllocationStatus;
	private BigInteger logisticId;
	/**
	 * Boolean flags are wrappers, so each has three states: true, false, and null for a NULL
	 * column. Testing one directly in an if unboxes it and throws on null. The column must arrive
	 * as a Boolean for the setter to accept it.
	 */
	private Boolean whetherExamAttended;
	private Boolean whetherMalpracticeReported;
	/**
	 * Aliases must follow this interior capitalisation exactly, for example malpracticeTypeId but
	 * malPracticeAction, or aliasToBean finds no setter for the column.
	 */
	private BigInteger malpracticeTypeId;
	private String malPracticeAction;
	private BigInteger malPracticeReportedBy;
	private String questionPaperCode;
	private BigInteger questionPaperId;
	private Boolean whetherRevaluation;
	/**
	 * The marks values for total, grace, penulty, net, final and effective are stored
	 * independently, and netMarksGiven and finalMarks are not derived from the others. For
	 * example, total 40.0 and grace 2.0 with a NULL net column leave netMarksGiven null, not 42.0.
	 */
	private Double totalMarksGiven;
	private Double graceMarksGiven;
	/**
	 * The alias must be spelled penultyMarksGiven, matching setPenultyMarksGiven, for this value
	 * to be set.
	 */
	private Double penultyMarksGiven;
	private Double netMarksGiven;
	private Double finalMarks;
	private Double effectiveMarks;
	/**
	 * finalGrade, finalDescription and gradePoints are carried side by side with no consistency
	 * check between them.
	 */
	private String finalGrade;
	private Boolean whetherSpecialGrade;
	private String finalDescription;
	private Double gradePoints;
	/**
	 * Integer ranks stay null when the column is NULL, and no ordering or tie handling happens
	 * here.
	 */
	private Integer courseRank;
	private Integer sectionRank;
	/**
	 * status and examResultStatus are separate strings and are not reconciled with each other.
	 */
	private String status;
	private String examResultStatus;
	/**
	 * The remark strings are carried verbatim and are null when their column is NULL.
	 */
	private String examinorRemark;
	private String reviewerRemark;
	private String revaluerRemark;
	private Boolean whetherShowInMarksheet;
	/**
	 * calculationDone is only a carried flag; setting it changes nothing else in the row.
	 */
	private Boolean calculationDone;
	private String reasonForNonDetention;
	/**
	 * This is java.util.Date, so a java.sql.Date or Timestamp from the driver is accepted by the
	 * setter, since both extend it. The object is stored by reference, so changing it later
	 * changes this row.
	 */
	private Date nonDetentionApplicableDate;
	private BigInteger nonDetentionApprovedBy;
	private String nonDetentionRemark;
	private String reasonForNonApproval;
	private String documentStatus;
	private Boolean whetherResultApproved;
	private BigInteger resultApproverId;
	/**
	 * The property keeps the is prefix, so the accessors are getIsCarryforward and
	 * setIsCarryforward, and the column alias must be isCarryforward, not carryforward.
	 */
	private Boolean isCarryforward;
	private Boolean whetherPublish;
	private Boolean studentRemarkSubmitted;
	private BigInteger resultPublishBy;
	private Date publishDate;
	private String studentRemark;
	/**
	 * similarityIndex is an unbounded Double with no range check.
	 */
	private Double similarityIndex;
	/**
	 * lastUpdatedBy, lastUpdate and markEntryDate are plain values from the result; nothing here
	 * stamps them with the current user or time.
	 */
	private BigInteger lastUpdatedBy;
	private Date lastUpdate;
	private Date markEntryDate;
	/**
	 * Byte requires the column to arrive as a Byte value; a wider integer type from the driver
	 * would fail at the setter.
	 */
	private Byte calculationPriority;

	public String getCourseVarCode() {
		return courseVarCode;
	}

	/**
	 * Setters are found by name from the column aliases. Renaming either the setter or the alias
	 * on its own makes the transformer fail with a property-not-found error.
	 */
	public void setCourseVarCode(String courseVarCode) {
		this.courseVarCode = courseVarCode;
	}

	public BigInteger getCourseVarId() {
		return courseVarId;
	}

	public void setCourseVarId(BigInteger courseVarId) {
		this.courseVarId = courseVarId;
	}

	public BigInteger getUserId() {
		return userId;
	}

	public void setUserId(BigInteger userId) {
		this.userId = userId;
	}

	public String getEventName() {
		return eventName;
	}

	public void setEventName(String eventName) {
		this.eventName = eventName;
	}

	public Double getWeightage() {
		return weightage;
	}

	public void setWeightage(Double weightage) {
		this.weightage = weightage;
	}

	public String getCourseGradeType() {
		return courseGradeType;
	}

	public void setCourseGradeType(String courseGradeType) {
		this.courseGradeType = courseGradeType;
	}

	public String getCourseMarksGrades() {
		return courseMarksGrades;
	}

	public void setCourseMarksGrades(String courseMarksGrades) {
		this.courseMarksGrades = courseMarksGrades;
	}

	public String getEvalInMarksOrGrade() {
		return evalInMarksOrGrade;
	}

	public void setEvalInMarksOrGrade(String evalInMarksOrGrade) {
		this.evalInMarksOrGrade = evalInMarksOrGrade;
	}

	public Double getMinMarks() {
		return minMarks;
	}

	public void setMinMarks(Double minMarks) {
		this.minMarks = minMarks;
	}

	public Double getMaxMarks() {
		return maxMarks;
	}

	public void setMaxMarks(Double maxMarks) {
		this.maxMarks = maxMarks;
	}

	public Integer getRoundingCount() {
		return roundingCount;
	}

	public void setRoundingCount(Integer roundingCount) {
		this.roundingCount = roundingCount;
	}

	public String getRoundingMode() {
		return roundingMode;
	}

	public void setRoundingMode(String roundingMode) {
		this.roundingMode = roundingMode;
	}

	/**
	 * This returns the raw BigInteger. A caller needing a long must convert with longValue, which
	 * silently truncates values above Long.MAX_VALUE.
	 */
	public BigInteger getId() {
		return id;
	}

	public void setId(BigInteger id) {
		this.id = id;
	}

	public BigInteger getEvaluationDetailSequenceId() {
		return evaluationDetailSequenceId;
	}

	public void setEvaluationDetailSequenceId(BigInteger evaluationDetailSequenceId) {
		this.evaluationDetailSequenceId = evaluationDetailSequenceId;
	}

	public BigInteger getAdmissionId() {
		return admissionId;
	}

	public void setAdmissionId(BigInteger admissionId) {
		this.admissionId = admissionId;
	}

	public BigInteger getEvaluationGroupId() {
		return evaluationGroupId;
	}

	public void setEvaluationGroupId(BigInteger evaluationGroupId) {
		this.evaluationGroupId = evaluationGroupId;
	}

	public BigInteger getCourseVariantId() {
		return courseVariantId;
	}

	public void setCourseVariantId(BigInteger courseVariantId) {
		this.courseVariantId = courseVariantId;
	}

	public BigInteger getSectionId() {
		return sectionId;
	}

	public void setSectionId(BigInteger sectionId) {
		this.sectionId = sectionId;
	}

	public BigInteger getPeriodId() {
		return periodId;
	}

	public void setPeriodId(BigInteger periodId) {
		this.periodId = periodId;
	}

	public BigInteger getFromTransferSectionId() {
		return fromTransferSectionId;
	}

	public void setFromTransferSectionId(BigInteger fromTransferSectionId) {
		this.fromTransferSectionId = fromTransferSectionId;
	}

	public String getHallticket() {
		return hallticket;
	}

	public void setHallticket(String hallticket) {
		this.hallticket = hallticket;
	}

	public String getExamUniqueCode() {
		return examUniqueCode;
	}

	public void setExamUniqueCode(String examUniqueCode) {
		this.examUniqueCode = examUniqueCode;
	}

	public String getApplicationNumber() {
		return applicationNumber;
	}

	public void setApplicationNumber(String applicationNumber) {
		this.applicationNumber = applicationNumber;
	}

	public String getEvaluationGroupStatus() {
		return evaluationGroupStatus;
	}

	public void setEvaluationGroupStatus(String evaluationGroupStatus) {
		this.evaluationGroupStatus = evaluationGroupStatus;
	}

	public String getFeesStatus() {
		return feesStatus;
	}

	public void setFeesStatus(String feesStatus) {
		this.feesStatus = feesStatus;
	}

	public String getApplicationStatus() {
		return applicationStatus;
	}

	public void setApplicationStatus(String applicationStatus) {
		this.applicationStatus = applicationStatus;
	}

	public String getCenterStatus() {
		return centerStatus;
	}

	public void setCenterStatus(String centerStatus) {
		this.centerStatus = centerStatus;
	}

	public String getRoomAllocationStatus() {
		return roomAllocationStatus;
	}

	public void setRoomAllocationStatus(String roomAllocationStatus) {
		this.roomAllocationStatus = roomAllocationStatus;
	}

	public BigInteger getLogisticId() {
		return logisticId;
	}

	public void setLogisticId(BigInteger logisticId) {
		this.logisticId = logisticId;
	}

	/**
	 * A Boolean getter is named getX rather than isX, and it returns null when the column was
	 * NULL.
	 */
	public Boolean getWhetherExamAttended() {
		return whetherExamAttended;
	}

	public void setWhetherExamAttended(Boolean whetherExamAttended) {
		this.whetherExamAttended = whetherExamAttended;
	}

	public Boolean getWhetherMalpracticeReported() {
		return whetherMalpracticeReported;
	}

	public void setWhetherMalpracticeReported(Boolean whetherMalpracticeReported) {
		this.whetherMalpracticeReported = whetherMalpracticeReported;
	}

	public BigInteger getMalpracticeTypeId() {
		return malpracticeTypeId;
	}

	public void setMalpracticeTypeId(BigInteger malpracticeTypeId) {
		this.malpracticeTypeId = malpracticeTypeId;
	}

	public String getMalPracticeAction() {
		return malPracticeAction;
	}

	public void setMalPracticeAction(String malPracticeAction) {
		this.malPracticeAction = malPracticeAction;
	}

	public BigInteger getMalPracticeReportedBy() {
		return malPracticeReportedBy;
	}

	public void setMalPracticeReportedBy(BigInteger malPracticeReportedBy) {
		this.malPracticeReportedBy = malPracticeReportedBy;
	}

	public String getQuestionPaperCode() {
		return questionPaperCode;
	}

	public void setQuestionPaperCode(String questionPaperCode) {
		this.questionPaperCode = questionPaperCode;
	}

	public BigInteger getQuestionPaperId() {
		return questionPaperId;
	}

	public void setQuestionPaperId(BigInteger questionPaperId) {
		this.questionPaperId = questionPaperId;
	}

	public Boolean getWhetherRevaluation() {
		return whetherRevaluation;
	}

	public void setWhetherRevaluation(Boolean whetherRevaluation) {
		this.whetherRevaluation = whetherRevaluation;
	}

	public Double getTotalMarksGiven() {
		return totalMarksGiven;
	}

	public void setTotalMarksGiven(Double totalMarksGiven) {
		this.totalMarksGiven = totalMarksGiven;
	}

	public Double getGraceMarksGiven() {
		return graceMarksGiven;
	}

	public void setGraceMarksGiven(Double graceMarksGiven) {
		this.graceMarksGiven = graceMarksGiven;
	}

	public Double getPenultyMarksGiven() {
		return penultyMarksGiven;
	}

	public void setPenultyMarksGiven(Double penultyMarksGiven) {
		this.penultyMarksGiven = penultyMarksGiven;
	}

	public Double getNetMarksGiven() {
		return netMarksGiven;
	}

	public void setNetMarksGiven(Double netMarksGiven) {
		this.netMarksGiven = netMarksGiven;
	}

	public Double getFinalMarks() {
		return finalMarks;
	}

	public void setFinalMarks(Double finalMarks) {
		this.finalMarks = finalMarks;
	}

	public Double getEffectiveMarks() {
		return effectiveMarks;
	}

	public void setEffectiveMarks(Double effectiveMarks) {
		this.effectiveMarks = effectiveMarks;
	}

	public String getFinalGrade() {
		return finalGrade;
	}

	public void setFinalGrade(String finalGrade) {
		this.finalGrade = finalGrade;
	}

	public Boolean getWhetherSpecialGrade() {
		return whetherSpecialGrade;
	}

	public void setWhetherSpecialGrade(Boolean whetherSpecialGrade) {
		this.whetherSpecialGrade = whetherSpecialGrade;
	}

	public String getFinalDescription() {
		return finalDescription;
	}

	public void setFinalDescription(String finalDescription) {
		this.finalDescription = finalDescription;
	}

	public Double getGradePoints() {
		return gradePoints;
	}

	public void setGradePoints(Double gradePoints) {
		this.gradePoints = gradePoints;
	}

	public Integer getCourseRank() {
		return courseRank;
	}

	public void setCourseRank(Integer courseRank) {
		this.courseRank = courseRank;
	}

	public Integer getSectionRank() {
		return sectionRank;
	}

	public void setSectionRank(Integer sectionRank) {
		this.sectionRank = sectionRank;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getExamResultStatus() {
		return examResultStatus;
	}

	public void setExamResultStatus(String examResultStatus) {
		this.examResultStatus = examResultStatus;
	}

	public String getExaminorRemark() {
		return examinorRemark;
	}

	public void setExaminorRemark(String examinorRemark) {
		this.examinorRemark = examinorRemark;
	}

	public String getReviewerRemark() {
		return reviewerRemark;
	}

	public void setReviewerRemark(String reviewerRemark) {
		this.reviewerRemark = reviewerRemark;
	}

	public String getRevaluerRemark() {
		return revaluerRemark;
	}

	public void setRevaluerRemark(String revaluerRemark) {
		this.revaluerRemark = revaluerRemark;
	}

	public Boolean getWhetherShowInMarksheet() {
		return whetherShowInMarksheet;
	}

	public void setWhetherShowInMarksheet(Boolean whetherShowInMarksheet) {
		this.whetherShowInMarksheet = whetherShowInMarksheet;
	}

	public Boolean getCalculationDone() {
		return calculationDone;
	}

	public void setCalculationDone(Boolean calculationDone) {
		this.calculationDone = calculationDone;
	}

	public String getReasonForNonDetention() {
		return reasonForNonDetention;
	}

	public void setReasonForNonDetention(String reasonForNonDetention) {
		this.reasonForNonDetention = reasonForNonDetention;
	}

	public Date getNonDetentionApplicableDate() {
		return nonDetentionApplicableDate;
	}

	public void setNonDetentionApplicableDate(Date nonDetentionApplicableDate) {
		this.nonDetentionApplicableDate = nonDetentionApplicableDate;
	}

	public BigInteger getNonDetentionApprovedBy() {
		return nonDetentionApprovedBy;
	}

	public void setNonDetentionApprovedBy(BigInteger nonDetentionApprovedBy) {
		this.nonDetentionApprovedBy = nonDetentionApprovedBy;
	}

	public String getNonDetentionRemark() {
		return nonDetentionRemark;
	}

	public void setNonDetentionRemark(String nonDetentionRemark) {
		this.nonDetentionRemark = nonDetentionRemark;
	}

	public String getReasonForNonApproval() {
		return reasonForNonApproval;
	}

	public void setReasonForNonApproval(String reasonForNonApproval) {
		this.reasonForNonApproval = reasonForNonApproval;
	}

	public String getDocumentStatus() {
		return documentStatus;
	}

	public void setDocumentStatus(String documentStatus) {
		this.documentStatus = documentStatus;
	}

	public Boolean getWhetherResultApproved() {
		return whetherResultApproved;
	}

	public void setWhetherResultApproved(Boolean whetherResultApproved) {
		this.whetherResultApproved = whetherResultApproved;
	}

	public BigInteger getResultApproverId() {
		return resultApproverId;
	}

	public void setResultApproverId(BigInteger resultApproverId) {
		this.resultApproverId = resultApproverId;
	}

	public Boolean getIsCarryforward() {
		return isCarryforward;
	}

	public void setIsCarryforward(Boolean isCarryforward) {
		this.isCarryforward = isCarryforward;
	}

	public Boolean getWhetherPublish() {
		return whetherPublish;
	}

	public void setWhetherPublish(Boolean whetherPublish) {
		this.whetherPublish = whetherPublish;
	}

	public Boolean getStudentRemarkSubmitted() {
		return studentRemarkSubmitted;
	}

	public void setStudentRemarkSubmitted(Boolean studentRemarkSubmitted) {
		this.studentRemarkSubmitted = studentRemarkSubmitted;
	}

	public BigInteger getResultPublishBy() {
		return resultPublishBy;
	}

	public void setResultPublishBy(BigInteger resultPublishBy) {
		this.resultPublishBy = resultPublishBy;
	}

	public Date getPublishDate() {
		return publishDate;
	}

	public void setPublishDate(Date publishDate) {
		this.publishDate = publishDate;
	}

	public String getStudentRemark() {
		return studentRemark;
	}

	public void setStudentRemark(String studentRemark) {
		this.studentRemark = studentRemark;
	}

	public Double getSimilarityIndex() {
		return similarityIndex;
	}

	public void setSimilarityIndex(Double similarityIndex) {
		this.similarityIndex = similarityIndex;
	}

	public BigInteger getLastUpdatedBy() {
		return lastUpdatedBy;
	}

	public void setLastUpdatedBy(BigInteger lastUpdatedBy) {
		this.lastUpdatedBy = lastUpdatedBy;
	}

	/**
	 * This returns the stored Date itself, so a caller that modifies it also alters this row's
	 * value.
	 */
	public Date getLastUpdate() {
		return lastUpdate;
	}

	public void setLastUpdate(Date lastUpdate) {
		this.lastUpdate = lastUpdate;
	}

	public Date getMarkEntryDate() {
		return markEntryDate;
	}

	public void setMarkEntryDate(Date markEntryDate) {
		this.markEntryDate = markEntryDate;
	}

	/**
	 * Byte holds -128 to 127, and unboxing a null result throws NullPointerException.
	 */
	public Byte getCalculationPriority() {
		return calculationPriority;
	}

	public void setCalculationPriority(Byte calculationPriority) {
		this.calculationPriority = calculationPriority;
	}

}
