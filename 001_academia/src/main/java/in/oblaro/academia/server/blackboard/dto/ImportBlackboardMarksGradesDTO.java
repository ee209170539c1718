/*
 * A plain holder of seventy fields with no logic: each getter returns its field as stored, each
 * setter overwrites it, every field is a wrapper or reference type that starts null, and the
 * implicit no-argument constructor is the only constructor.
 */
package in.oblaro.academia.server.blackboard.dto;

import java.math.BigInteger;
import java.util.Date;

/**
 * One row of the importBlackboardMarksGrades() procedure: an examination_result row still to be
 * marked, with the Blackboard course and user it maps to, the Blackboard column (event) name and
 * the evaluation settings (marks or grade, max/min marks, weightage, rounding, grade type). Filled
 * by Hibernate's aliasToBean, so every property name is a column alias of the procedure; numeric
 * ids come back from the native query as BigInteger.
 */
public class ImportBlackboardMarksGradesDTO {

	/**
	 * BigInteger is an object, so two ids must be compared with equals or compareTo rather than
	 * ==; longValue keeps only the low 64 bits of a larger value, while longValueExact throws
	 * ArithmeticException when the value does not fit.
	 */
	private BigInteger id;
	/**
	 * The flags from isCarryforward to whetherSpecialGrade are Boolean wrappers, so null is a
	 * third state; using a null getter result directly in an if statement throws
	 * NullPointerException on unboxing, while Boolean.TRUE.equals(value) reads null as false.
	 */
	private Boolean isCarryforward;
	private Boolean studentRemarkSubmitted;
	private Boolean whetherExamAttended;
	private Boolean whetherMalpracticeReported;
	private Boolean whetherPublish;
	private Boolean whetherResultApproved;
	private Boolean whetherRevaluation;
	private Boolean whetherShowInMarksheet;
	private Boolean whetherSpecialGrade;
	/**
	 * Both Date fields keep the caller's object as passed, and their getters return that same
	 * object, so mutating a Date after setting or reading it changes what this row holds.
	 */
	private Date nonDetentionApplicableDate;
	private Date publishDate;
	/**
	 * The marks fields are nullable binary doubles, so exact comparisons can fail: 0.1 + 0.2
	 * evaluates to 0.30000000000000004, not 0.3.
	 */
	private Double effectiveMarks;
	/**
	 * effectiveMarks, finalMarks, netMarksGiven and totalMarksGiven are independent fields;
	 * nothing here derives one from another, so setting one leaves the others unchanged.
	 */
	private Double finalMarks;
	private Double graceMarksGiven;
	private Double gradePoints;
	private Double netMarksGiven;
	/**
	 * The field and its accessors spell penultyMarksGiven this way, so the bean property is
	 * "penultyMarksGiven" and any name-based mapping must use that exact spelling.
	 */
	private Double penultyMarksGiven;
	private Double similarityIndex;
	private Double totalMarksGiven;
	/**
	 * calculationPriority, courseRank and sectionRank are nullable Integers; sorting them with
	 * Integer.compare or assigning one to an int throws NullPointerException when a row has none.
	 */
	private Integer calculationPriority;
	private Integer courseRank;
	private Integer sectionRank;
	/**
	 * The String fields accept any text, including null and empty, with no length, trimming or
	 * value check, so status values reach readers exactly as they were set.
	 */
	private String applicationNumber;
	private String applicationStatus;
	private String centerStatus;
	private String documentStatus;
	private String evaluationGroupStatus;
	/**
	 * examinorRemark keeps this spelling in the field and its accessors, so the bean property name
	 * is "examinorRemark".
	 */
	private String examinorRemark;
	private String examResultStatus;
	private String examUniqueCode;
	private String feesStatus;
	private String finalDescription;
	/**
	 * finalGrade and finalMarks are set separately and nothing here keeps them consistent, so a
	 * row can carry a grade with no marks or marks with no grade.
	 */
	private String finalGrade;
	private String hallticket;
	private String malPracticeAction;
	private String nonDetentionRemark;
	private String questionPaperCode;
	private String reasonForNonDetention;
	private String revaluerRemark;
	private String reviewerRemark;
	private String roomAllocationStatus;
	private String status;
	private String studentRemark;
	private String reasonForNonApproval;
	/**
	 * admissionId through resultPublishBy are BigInteger like id, so the same equals and longValue
	 * rules apply; a null in any of them stays null, with no default of zero.
	 */
	private BigInteger admissionId;
	private BigInteger courseVariantId;
	private BigInteger evaluationGroupId;
	private BigInteger evaluationDetailSequenceId;
	private BigInteger logisticId;
	private BigInteger malpracticeTypeId;
	private BigInteger periodId;
	private BigInteger questionPaperId;
	private BigInteger fromTransferSectionId;
	private BigInteger sectionId;
	private BigInteger malPracticeReportedBy;
	private BigInteger nonDetentionApprovedBy;
	private BigInteger resultApproverId;
	private BigInteger resultPublishBy;
	/**
	 * blackboardCourseId and blackboardUserId are Strings, unlike the BigInteger ids above, so
	 * relating them to admissionId or courseVariantId values needs an explicit conversion in one
	 * direction.
	 */
	private String blackboardCourseId;
	private String blackboardUserId;
	private String eventName;
	/**
	 * evalInMarksOrGrade, roundingMode, courseMarksGrades and courseGradeType are free text here;
	 * the class does not limit them to a set of values, so a caller that switches on them must
	 * handle unexpected text and null.
	 */
	private String evalInMarksOrGrade;
	/**
	 * No check ties minMarks to maxMarks: a row can hold a minimum above its maximum, or either as
	 * null, and this class stores it as given.
	 */
	private Double maxMarks;
	private Double minMarks;
	/**
	 * weightage is a nullable Double; an expression such as marks * getWeightage() unboxes it and
	 * throws NullPointerException when it is null.
	 */
	private Double weightage;
	/**
	 * roundingCount and roundingMode are only stored and no rounding happens here; a null
	 * roundingCount throws NullPointerException once unboxed to an int, for example as the scale
	 * argument of BigDecimal.setScale.
	 */
	private Integer roundingCount;
	private String roundingMode;
	private String courseMarksGrades;
	private String courseGradeType;

	public BigInteger getId() {
		return id;
	}

	/**
	 * BigInteger is immutable, so keeping the caller's reference does not let the caller change
	 * this id afterwards, unlike the Date fields.
	 */
	public void setId(BigInteger id) {
		this.id = id;
	}

	/**
	 * Because Boolean is a wrapper, the JavaBeans rules read getIsCarryforward and
	 * setIsCarryforward as the property "isCarryforward"; the "is" getter prefix counts only for
	 * primitive boolean, so there is no property named "carryforward".
	 */
	public Boolean getIsCarryforward() {
		return isCarryforward;
	}

	public void setIsCarryforward(Boolean isCarryforward) {
		this.isCarryforward = isCarryforward;
	}

	public Boolean getStudentRemarkSubmitted() {
		return studentRemarkSubmitted;
	}

	public void setStudentRemarkSubmitted(Boolean studentRemarkSubmitted) {
		this.studentRemarkSubmitted = studentRemarkSubmitted;
	}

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

	public Boolean getWhetherPublish() {
		return whetherPublish;
	}

	public void setWhetherPublish(Boolean whetherPublish) {
		this.whetherPublish = whetherPublish;
	}

	public Boolean getWhetherResultApproved() {
		return whetherResultApproved;
	}

	public void setWhetherResultApproved(Boolean whetherResultApproved) {
		this.whetherResultApproved = whetherResultApproved;
	}

	public Boolean getWhetherRevaluation() {
		return whetherRevaluation;
	}

	public void setWhetherRevaluation(Boolean whetherRevaluation) {
		this.whetherRevaluation = whetherRevaluation;
	}

	public Boolean getWhetherShowInMarksheet() {
		return whetherShowInMarksheet;
	}

	public void setWhetherShowInMarksheet(Boolean whetherShowInMarksheet) {
		this.whetherShowInMarksheet = whetherShowInMarksheet;
	}

	public Boolean getWhetherSpecialGrade() {
		return whetherSpecialGrade;
	}

	public void setWhetherSpecialGrade(Boolean whetherSpecialGrade) {
		this.whetherSpecialGrade = whetherSpecialGrade;
	}

	public Date getNonDetentionApplicableDate() {
		return nonDetentionApplicableDate;
	}

	public void setNonDetentionApplicableDate(Date nonDetentionApplicableDate) {
		this.nonDetentionApplicableDate = nonDetentionApplicableDate;
	}

	public Date getPublishDate() {
		return publishDate;
	}

	public void setPublishDate(Date publishDate) {
		this.publishDate = publishDate;
	}

	public Double getEffectiveMarks() {
		return effectiveMarks;
	}

	public void setEffectiveMarks(Double effectiveMarks) {
		this.effectiveMarks = effectiveMarks;
	}

	public Double getFinalMarks() {
		return finalMarks;
	}

	public void setFinalMarks(Double finalMarks) {
		this.finalMarks = finalMarks;
	}

	public Double getGraceMarksGiven() {
		return graceMarksGiven;
	}

	public void setGraceMarksGiven(Double graceMarksGiven) {
		this.graceMarksGiven = graceMarksGiven;
	}

	public Double getGradePoints() {
		return gradePoints;
	}

	public void setGradePoints(Double gradePoints) {
		this.gradePoints = gradePoints;
	}

	public Double getNetMarksGiven() {
		return netMarksGiven;
	}

	public void setNetMarksGiven(Double netMarksGiven) {
		this.netMarksGiven = netMarksGiven;
	}

	public Double getPenultyMarksGiven() {
		return penultyMarksGiven;
	}

	public void setPenultyMarksGiven(Double penultyMarksGiven) {
		this.penultyMarksGiven = penultyMarksGiven;
	}

	public Double getSimilarityIndex() {
		return similarityIndex;
	}

	public void setSimilarityIndex(Double similarityIndex) {
		this.similarityIndex = similarityIndex;
	}

	public Double getTotalMarksGiven() {
		return totalMarksGiven;
	}

	public void setTotalMarksGiven(Double totalMarksGiven) {
		this.totalMarksGiven = totalMarksGiven;
	}

	public Integer getCalculationPriority() {
		return calculationPriority;
	}

	public void setCalculationPriority(Integer calculationPriority) {
		this.calculationPriority = calculationPriority;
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

	public String getCenterStatus() {
		return centerStatus;
	}

	public void setCenterStatus(String centerStatus) {
		this.centerStatus = centerStatus;
	}

	public String getDocumentStatus() {
		return documentStatus;
	}

	public void setDocumentStatus(String documentStatus) {
		this.documentStatus = documentStatus;
	}

	public String getEvaluationGroupStatus() {
		return evaluationGroupStatus;
	}

	public void setEvaluationGroupStatus(String evaluationGroupStatus) {
		this.evaluationGroupStatus = evaluationGroupStatus;
	}

	public String getExaminorRemark() {
		return examinorRemark;
	}

	public void setExaminorRemark(String examinorRemark) {
		this.examinorRemark = examinorRemark;
	}

	public String getExamResultStatus() {
		return examResultStatus;
	}

	public void setExamResultStatus(String examResultStatus) {
		this.examResultStatus = examResultStatus;
	}

	public String getExamUniqueCode() {
		return examUniqueCode;
	}

	public void setExamUniqueCode(String examUniqueCode) {
		this.examUniqueCode = examUniqueCode;
	}

	public String getFeesStatus() {
		return feesStatus;
	}

	public void setFeesStatus(String feesStatus) {
		this.feesStatus = feesStatus;
	}

	public String getFinalDescription() {
		return finalDescription;
	}

	public void setFinalDescription(String finalDescription) {
		this.finalDescription = finalDescription;
	}

	public String getFinalGrade() {
		return finalGrade;
	}

	public void setFinalGrade(String finalGrade) {
		this.finalGrade = finalGrade;
	}

	public String getHallticket() {
		return hallticket;
	}

	public void setHallticket(String hallticket) {
		this.hallticket = hallticket;
	}

	public String getMalPracticeAction() {
		return malPracticeAction;
	}

	public void setMalPracticeAction(String malPracticeAction) {
		this.malPracticeAction = malPracticeAction;
	}

	public String getNonDetentionRemark() {
		return nonDetentionRemark;
	}

	public void setNonDetentionRemark(String nonDetentionRemark) {
		this.nonDetentionRemark = nonDetentionRemark;
	}

	public String getQuestionPaperCode() {
		return questionPaperCode;
	}

	public void setQuestionPaperCode(String questionPaperCode) {
		this.questionPaperCode = questionPaperCode;
	}

	public String getReasonForNonDetention() {
		return reasonForNonDetention;
	}

	public void setReasonForNonDetention(String reasonForNonDetention) {
		this.reasonForNonDetention = reasonForNonDetention;
	}

	public String getRevaluerRemark() {
		return revaluerRemark;
	}

	public void setRevaluerRemark(String revaluerRemark) {
		this.revaluerRemark = revaluerRemark;
	}

	public String getReviewerRemark() {
		return reviewerRemark;
	}

	public void setReviewerRemark(String reviewerRemark) {
		this.reviewerRemark = reviewerRemark;
	}

	public String getRoomAllocationStatus() {
		return roomAllocationStatus;
	}

	public void setRoomAllocationStatus(String roomAllocationStatus) {
		this.roomAllocationStatus = roomAllocationStatus;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStudentRemark() {
		return studentRemark;
	}

	public void setStudentRemark(String studentRemark) {
		this.studentRemark = studentRemark;
	}

	public String getReasonForNonApproval() {
		return reasonForNonApproval;
	}

	public void setReasonForNonApproval(String reasonForNonApproval) {
		this.reasonForNonApproval = reasonForNonApproval;
	}

	/**
	 * Returns the BigInteger itself; a caller needing a Long converts it, for example
	 * Long.valueOf(getAdmissionId().longValue()), which throws NullPointerException when the
	 * admission id is null.
	 */
	public BigInteger getAdmissionId() {
		return admissionId;
	}

	public void setAdmissionId(BigInteger admissionId) {
		this.admissionId = admissionId;
	}

	public BigInteger getCourseVariantId() {
		return courseVariantId;
	}

	public void setCourseVariantId(BigInteger courseVariantId) {
		this.courseVariantId = courseVariantId;
	}

	public BigInteger getEvaluationGroupId() {
		return evaluationGroupId;
	}

	public void setEvaluationGroupId(BigInteger evaluationGroupId) {
		this.evaluationGroupId = evaluationGroupId;
	}

	public BigInteger getEvaluationDetailSequenceId() {
		return evaluationDetailSequenceId;
	}

	public void setEvaluationDetailSequenceId(BigInteger evaluationDetailSequenceId) {
		this.evaluationDetailSequenceId = evaluationDetailSequenceId;
	}

	public BigInteger getLogisticId() {
		return logisticId;
	}

	public void setLogisticId(BigInteger logisticId) {
		this.logisticId = logisticId;
	}

	public BigInteger getMalpracticeTypeId() {
		return malpracticeTypeId;
	}

	public void setMalpracticeTypeId(BigInteger malpracticeTypeId) {
		this.malpracticeTypeId = malpracticeTypeId;
	}

	public BigInteger getPeriodId() {
		return periodId;
	}

	public void setPeriodId(BigInteger periodId) {
		this.periodId = periodId;
	}

	public BigInteger getQuestionPaperId() {
		return questionPaperId;
	}

	public void setQuestionPaperId(BigInteger questionPaperId) {
		this.questionPaperId = questionPaperId;
	}

	public BigInteger getFromTransferSectionId() {
		return fromTransferSectionId;
	}

	public void setFromTransferSectionId(BigInteger fromTransferSectionId) {
		this.fromTransferSectionId = fromTransferSectionId;
	}

	public BigInteger getSectionId() {
		return sectionId;
	}

	public void setSectionId(BigInteger sectionId) {
		this.sectionId = sectionId;
	}

	public BigInteger getMalPracticeReportedBy() {
		return malPracticeReportedBy;
	}

	public void setMalPracticeReportedBy(BigInteger malPracticeReportedBy) {
		this.malPracticeReportedBy = malPracticeReportedBy;
	}

	public BigInteger getNonDetentionApprovedBy() {
		return nonDetentionApprovedBy;
	}

	public void setNonDetentionApprovedBy(BigInteger nonDetentionApprovedBy) {
		this.nonDetentionApprovedBy = nonDetentionApprovedBy;
	}

	public BigInteger getResultApproverId() {
		return resultApproverId;
	}

	public void setResultApproverId(BigInteger resultApproverId) {
		this.resultApproverId = resultApproverId;
	}

	public BigInteger getResultPublishBy() {
		return resultPublishBy;
	}

	public void setResultPublishBy(BigInteger resultPublishBy) {
		this.resultPublishBy = resultPublishBy;
	}

	public String getBlackboardCourseId() {
		return blackboardCourseId;
	}

	public void setBlackboardCourseId(String blackboardCourseId) {
		this.blackboardCourseId = blackboardCourseId;
	}

	public String getBlackboardUserId() {
		return blackboardUserId;
	}

	public void setBlackboardUserId(String blackboardUserId) {
		this.blackboardUserId = blackboardUserId;
	}

	public String getEventName() {
		return eventName;
	}

	public void setEventName(String eventName) {
		this.eventName = eventName;
	}

	public String getEvalInMarksOrGrade() {
		return evalInMarksOrGrade;
	}

	public void setEvalInMarksOrGrade(String evalInMarksOrGrade) {
		this.evalInMarksOrGrade = evalInMarksOrGrade;
	}

	/**
	 * Can return null, so a percentage such as marks / getMaxMarks() * 100 throws
	 * NullPointerException on unboxing; a zero maximum raises no exception but gives Infinity for
	 * 50 / 0.0 and NaN for 0 / 0.0.
	 */
	public Double getMaxMarks() {
		return maxMarks;
	}

	public void setMaxMarks(Double maxMarks) {
		this.maxMarks = maxMarks;
	}

	public Double getMinMarks() {
		return minMarks;
	}

	public void setMinMarks(Double minMarks) {
		this.minMarks = minMarks;
	}

	public Double getWeightage() {
		return weightage;
	}

	public void setWeightage(Double weightage) {
		this.weightage = weightage;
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

	public String getCourseMarksGrades() {
		return courseMarksGrades;
	}

	public void setCourseMarksGrades(String courseMarksGrades) {
		this.courseMarksGrades = courseMarksGrades;
	}

	public String getCourseGradeType() {
		return courseGradeType;
	}

	public void setCourseGradeType(String courseGradeType) {
		this.courseGradeType = courseGradeType;
	}
}
