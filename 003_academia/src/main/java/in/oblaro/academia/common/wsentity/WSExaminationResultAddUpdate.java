/*
 * Carries one examination result record between layers as a mutable bean of nullable wrapper
 * fields: identifiers, mark figures, grades, remarks, status strings and display flags. Each
 * setter stores its argument as given and each getter returns the stored reference, with no
 * calculation, validation or cross-field check anywhere in the class. Any agreement between
 * related values, such as total, grace, penalty and net marks, or a publish flag and its date,
 * must come from the code that fills the object. Inherited state comes from WSBaseEntity. Only the
 * non-detention date setter is annotated for codehaus Jackson, so only that property is read from
 * JSON through DateDeserializer.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.common.enumeration.ResultPublishModeEnum;
import in.oblaro.academia.common.serializer.DateDeserializer;

import java.util.Date;

import org.codehaus.jackson.map.annotate.JsonDeserialize;

/**
 * No constructor is declared, so the implicit no-argument one applies and every field starts null,
 * except the two Boolean fields given an initial false. Code that unboxes a Double, Long or
 * Boolean from a getter must test for null first, or a NullPointerException follows.
 */
public class WSExaminationResultAddUpdate extends WSBaseEntity {

	/**
	 * Identifiers here are Long, but studentId further down is a String, so code matching a
	 * student against a numeric key has to convert one side first.
	 */
	private Long evaluationSequenceDetailId;
	
	private Long admissionId;
	
	private Long questionPaperId;

	/**
	 * Like every Boolean in this class, this field has three states: true, false and null when
	 * never set. A bare if (getWhetherRevaluation()) throws on the null case.
	 */
	private Boolean whetherRevaluation;

	private Boolean whetherMalpracticeReported;

	/**
	 * A single String that may hold either marks or grade text. Nothing here checks which form it
	 * holds or parses it.
	 */
	private String marksOrGrade;
	
	/**
	 * totalMarksGiven, graceMarksGiven, penultyMarksGiven and netMarksGiven are stored
	 * independently. For example, total 40, grace 2 and penalty 1 can sit beside a net of any
	 * value, because no method derives the net from the other three.
	 */
	private Double totalMarksGiven;
	
	private Double graceMarksGiven;
	
	private Double penultyMarksGiven;
	
	private Double netMarksGiven;
	
	/**
	 * finalMarks, effectiveMarks and obtainedMarks are separate fields with no link between them,
	 * so setting one leaves the others as they were.
	 */
	private Double finalMarks;
	
	private String finalGrade;
	
	private String finalDescription;
	
	/**
	 * This Float is distinct from the Double gradePoint and the Double gradePointAvg, and setting
	 * one does not touch the others. Copying a Float into a Double widens its binary value, so
	 * 8.1f becomes 8.100000381469727 rather than 8.1.
	 */
	private Float gradePoints;
	
	private String examResultStatus;
	
	private String examinorRemark;
	
	private String reviewerRemark;
	
	private String revaluerRemark;

	/**
	 * studentName, stdName and the firstName, middleName and lastName fields are independent
	 * strings. No method joins the name parts, so changing firstName does not update studentName.
	 */
	private String studentName;

    private String studentId;

    private String stdName;
	
	private String sectionName;

    private String programName;

    private String periodName;

    private String otherCategory;

    private String batchName;

    private Boolean whetherExamAttended;

    /**
     * A null rank means none was assigned. Nothing here checks that ranks are positive or unique
     * across records.
     */
    private Integer rank;

    private String status;

    private Double effectiveMarks;

    private String admissionCode;

    private Long evaluationGroupId;

	private String hallticket;

	private String applicationNumber;

	private String applicationStatus;

	private String centerStatus;

	private String roomAllocationStatus;

	private Long examLogisticId;

	private Long examMalPracticTypeId;

	private String questionPaperCode;

	private String malPracticeAction;

	private String evaluationGroupStatus;
	
	private String feesStatus;
	
	private Long malPracticeReportedById;
	
	/**
	 * whetherShowInMarksheet, whetherShowPenaltyMarks, whetherShowGraceMarks and
	 * whetherShowHallTicketNo only record a choice. The related values are still held and returned
	 * by their getters whatever these flags say.
	 */
	private Boolean whetherShowInMarksheet;
	
	private Long courseVariantId;
	
	private Long sectionId;
	
	private String courseVariantCode;

	private String sectionCode;

	private Double gradePointAvg;

	/**
	 * The non-detention fields are set one by one with no check between them, so a date can be
	 * present while the reason, approver or remark is null.
	 */
	private String reasonForNonDetention;

	private Date nonDetentionApplicableDate;

	private Long nonDetentionApprovedById;
	
	private String nonDetentionRemark;

	private Long examDetentionId;
	
	private Long periodId;

	private String examUniqueCode;
	
	private Double obtainedMarks;
	
	/**
	 * Because its getter is named getIsDynamicScheme, JavaBean naming drops only the "get" prefix
	 * and yields the property name isDynamicScheme. The same applies to isResultPublish,
	 * isReweightEvent and isEditable, so JSON keys keep the "is" prefix.
	 */
	private Boolean isDynamicScheme;
	
	private String eventStatus;
	
	private String examEventStatus;
	
	private String eventName;
	
	private String firstName;
	
	private String middleName;
	
	private String lastName;
	
	/**
	 * Setting this flag true does not hide anything here. The name and identifier fields are still
	 * stored and returned unchanged.
	 */
	private Boolean whetherEvalAnonymous;
	
	private Long fromTransferSectionId;
	
	private String courseName;
	
	private Boolean whetherPublish;
	
	private Boolean studentRemarkSubmitted;
	
	/**
	 * publishDate and resultPublishDate are separate, as are the whetherPublish and
	 * isResultPublish flags. Nothing keeps a flag in step with its date, so a true flag may sit
	 * beside a null date.
	 */
	private Date publishDate;
	
	private String studentRemark;
	
	private ResultPublishModeEnum resultPublishMode;
	
	private Boolean isResultPublish;
	
	private Date resultPublishDate;
	
	private String dynamicEventStatus;
	
	private Boolean whetherShowPenaltyMarks;

	private Boolean whetherShowGraceMarks;
	
	private String groupName;
	
	private String remarks;
	
	private String submissionStatus;
	
	private Long groupAssignmentId;
	
	private String  studentCode;
	
	/**
	 * Starts false, so a new object reports false rather than null. A later
	 * setWhetherUnEnrolled(null) still clears it, after which the getter returns null.
	 */
	private Boolean whetherUnEnrolled=false;
	
	private Boolean whetherQPApplicable;
	
	private Boolean whetherShowHallTicketNo;

	private Double similarityIndex;

	private String nationalID;
	
	/**
	 * Starts false for the same reason as whetherUnEnrolled, and it can likewise be cleared to
	 * null through its setter.
	 */
	private Boolean isReweightEvent=false;
	
	/**
	 * Stored only. No mark is limited by it here, so finalMarks of 105 beside a cap of 100 are
	 * both kept and returned as they are.
	 */
	private Double maxCappingMark;
	
	/**
	 * Advisory only: every setter in the class writes its field regardless of this value, so a
	 * false here does not block changes to the object.
	 */
	private Boolean isEditable;
	
	/**
	 * Records whether a remark is required, but nothing here rejects a null or empty remark when
	 * it is true.
	 */
	private Boolean whetherRemarkMandatory;
	
	private Long facultyId;
	
	private String evaluationPlanName;
	
	private String evaluationPlanType;
	
	private String academicTerm;
	
	private Long evaluationPlanId;
	
	private String courseCode;
	
	/**
	 * Only a flag. No mark field is rounded by this class, so values such as 72.45 are returned
	 * exactly as set.
	 */
	private Boolean whetherRoundedMark; 
	
	private String grade;
	
	private Double gradePoint;
	
	private Long courseId;

    /**
     * Returns the stored Date object itself, so a caller that calls setTime on it changes this
     * record's value too. The same holds for the other Date getters.
     */
    public Date getResultPublishDate() {
		return resultPublishDate;
	}

	public void setResultPublishDate(Date resultPublishDate) {
		this.resultPublishDate = resultPublishDate;
	}

	public Double getObtainedMarks() {
		return obtainedMarks;
	}

	public void setObtainedMarks(Double obtainedMarks) {
		this.obtainedMarks = obtainedMarks;
	}

	public String getGrade() {
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public Double getGradePoint() {
		return gradePoint;
	}

	public void setGradePoint(Double gradePoint) {
		this.gradePoint = gradePoint;
	}

	public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public String getPeriodName() {
        return periodName;
    }

    public void setPeriodName(String periodName) {
        this.periodName = periodName;
    }

    public String getOtherCategory() {
        return otherCategory;
    }

    public void setOtherCategory(String otherCategory) {
        this.otherCategory = otherCategory;
    }

    public String getStdName() {
        return stdName;
    }

    public void setStdName(String stdName) {
        this.stdName = stdName;
    }

    public Long getEvaluationSequenceDetailId() {
        return evaluationSequenceDetailId;
    }

    public void setEvaluationSequenceDetailId(Long evaluationSequenceDetailId) {
        this.evaluationSequenceDetailId = evaluationSequenceDetailId;
    }

    public Long getAdmissionId() {
        return admissionId;
    }

    public void setAdmissionId(Long admissionId) {
        this.admissionId = admissionId;
    }

    public Long getQuestionPaperId() {
        return questionPaperId;
    }

    public void setQuestionPaperId(Long questionPaperId) {
        this.questionPaperId = questionPaperId;
    }

    /**
     * May return null when the flag was never set. Callers should compare with Boolean.TRUE.equals
     * rather than unbox.
     */
    public Boolean getWhetherRevaluation() {
        return whetherRevaluation;
    }

    public void setWhetherRevaluation(Boolean whetherRevaluation) {
        this.whetherRevaluation = whetherRevaluation;
    }

    public Boolean getWhetherMalpracticeReported() {
        return whetherMalpracticeReported;
    }

    public void setWhetherMalpracticeReported(Boolean whetherMalpracticeReported) {
        this.whetherMalpracticeReported = whetherMalpracticeReported;
    }

    public String getFinalGrade() {
        return finalGrade;
    }

    public void setFinalGrade(String finalGrade) {
        this.finalGrade = finalGrade;
    }

    public String getFinalDescription() {
        return finalDescription;
    }

    public void setFinalDescription(String finalDescription) {
        this.finalDescription = finalDescription;
    }

    public Float getGradePoints() {
        return gradePoints;
    }

    public void setGradePoints(Float gradePoints) {
        this.gradePoints = gradePoints;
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

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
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

    /**
     * Returns the penalty as stored. The class neither subtracts it from any total nor forces it
     * to be non-negative.
     */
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

    public Boolean getWhetherExamAttended() {
        return whetherExamAttended;
    }

    public void setWhetherExamAttended(Boolean whetherExamAttended) {
        this.whetherExamAttended = whetherExamAttended;
    }

    /**
     * Returns null when no rank was set, so arithmetic or sorting on the result must guard against
     * null.
     */
    public Integer getRank() {
        return rank;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Double getEffectiveMarks() {
        return effectiveMarks;
    }

    public void setEffectiveMarks(Double effectiveMarks) {
        this.effectiveMarks = effectiveMarks;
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

    public Long getEvaluationGroupId() {
        return evaluationGroupId;
    }

    public void setEvaluationGroupId(Long evaluationGroupId) {
        this.evaluationGroupId = evaluationGroupId;
    }

	public String getHallticket() {
		return hallticket;
	}

	public void setHallticket(String hallticket) {
		this.hallticket = hallticket;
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

	public String getRoomAllocationStatus() {
		return roomAllocationStatus;
	}

	public void setRoomAllocationStatus(String roomAllocationStatus) {
		this.roomAllocationStatus = roomAllocationStatus;
	}

	public Long getExamLogisticId() {
		return examLogisticId;
	}

	public void setExamLogisticId(Long examLogisticId) {
		this.examLogisticId = examLogisticId;
	}

	public Long getExamMalPracticTypeId() {
		return examMalPracticTypeId;
	}

	public void setExamMalPracticTypeId(Long examMalPracticTypeId) {
		this.examMalPracticTypeId = examMalPracticTypeId;
	}

	
	public String getQuestionPaperCode() {
		return questionPaperCode;
	}

	public void setQuestionPaperCode(String questionPaperCode) {
		this.questionPaperCode = questionPaperCode;
	}

	public String getMalPracticeAction() {
		return malPracticeAction;
	}

	public void setMalPracticeAction(String malPracticeAction) {
		this.malPracticeAction = malPracticeAction;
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

	public Long getMalPracticeReportedById() {
		return malPracticeReportedById;
	}

	public void setMalPracticeReportedById(Long malPracticeReportedById) {
		this.malPracticeReportedById = malPracticeReportedById;
	}

	public Boolean getWhetherShowInMarksheet() {
		return whetherShowInMarksheet;
	}

	public void setWhetherShowInMarksheet(Boolean whetherShowInMarksheet) {
		this.whetherShowInMarksheet = whetherShowInMarksheet;
	}

	public Long getCourseVariantId() {
		return courseVariantId;
	}

	public void setCourseVariantId(Long courseVariantId) {
		this.courseVariantId = courseVariantId;
	}

	public Long getSectionId() {
		return sectionId;
	}

	public void setSectionId(Long sectionId) {
		this.sectionId = sectionId;
	}

	public String getCourseVariantCode() {
		return courseVariantCode;
	}

	public void setCourseVariantCode(String courseVariantCode) {
		this.courseVariantCode = courseVariantCode;
	}

	public String getSectionCode() {
		return sectionCode;
	}

	public void setSectionCode(String sectionCode) {
		this.sectionCode = sectionCode;
	}

	public Double getGradePointAvg() {
		return gradePointAvg;
	}

	public void setGradePointAvg(Double gradePointAvg) {
		this.gradePointAvg = gradePointAvg;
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

	/**
	 * The annotation sits on the setter, so DateDeserializer is used only when JSON is read into
	 * this property. Writing it out goes through getNonDetentionApplicableDate, which carries no
	 * annotation.
	 */
	@JsonDeserialize(using = DateDeserializer.class)
	public void setNonDetentionApplicableDate(Date nonDetentionApplicableDate) {
		this.nonDetentionApplicableDate = nonDetentionApplicableDate;
	}

	public Long getNonDetentionApprovedById() {
		return nonDetentionApprovedById;
	}

	public void setNonDetentionApprovedById(Long nonDetentionApprovedById) {
		this.nonDetentionApprovedById = nonDetentionApprovedById;
	}

	public String getNonDetentionRemark() {
		return nonDetentionRemark;
	}

	public void setNonDetentionRemark(String nonDetentionRemark) {
		this.nonDetentionRemark = nonDetentionRemark;
	}

	public Long getExamDetentionId() {
		return examDetentionId;
	}

	public void setExamDetentionId(Long examDetentionId) {
		this.examDetentionId = examDetentionId;
	}

	public Long getPeriodId() {
		return periodId;
	}

	public void setPeriodId(Long periodId) {
		this.periodId = periodId;
	}

	public String getExamUniqueCode() {
		return examUniqueCode;
	}

	public void setExamUniqueCode(String examUniqueCode) {
		this.examUniqueCode = examUniqueCode;
	}

	/**
	 * Returns the String form of the student identifier. Unlike admissionId and the other Long
	 * ids, it is compared with equals on text.
	 */
	public String getStudentId() {
		return studentId;
	}

	public void setStudentId(String studentId) {
		this.studentId = studentId;
	}

	public Long getCourseId() {
		return courseId;
	}

	public void setCourseId(Long courseId) {
		this.courseId = courseId;
	}

	/**
	 * The bean property read through this getter is isDynamicScheme, as explained at the field.
	 * Renaming the method would change the JSON key seen by clients.
	 */
	public Boolean getIsDynamicScheme() {
		return isDynamicScheme;
	}

	public void setIsDynamicScheme(Boolean isDynamicScheme) {
		this.isDynamicScheme = isDynamicScheme;
	}

	public String getEventStatus() {
		return eventStatus;
	}

	public void setEventStatus(String eventStatus) {
		this.eventStatus = eventStatus;
	}

	public String getExamEventStatus() {
		return examEventStatus;
	}

	public void setExamEventStatus(String examEventStatus) {
		this.examEventStatus = examEventStatus;
	}

	public String getMarksOrGrade() {
		return marksOrGrade;
	}

	public void setMarksOrGrade(String marksOrGrade) {
		this.marksOrGrade = marksOrGrade;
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

	public String getEventName() {
		return eventName;
	}

	public void setEventName(String eventName) {
		this.eventName = eventName;
	}

	public String getCourseName() {
		return courseName;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	public Boolean getWhetherEvalAnonymous() {
		return whetherEvalAnonymous;
	}

	public void setWhetherEvalAnonymous(Boolean whetherEvalAnonymous) {
		this.whetherEvalAnonymous = whetherEvalAnonymous;
	}

	public Long getFromTransferSectionId() {
		return fromTransferSectionId;
	}

	public void setFromTransferSectionId(Long fromTransferSectionId) {
		this.fromTransferSectionId = fromTransferSectionId;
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

	public ResultPublishModeEnum getResultPublishMode() {
		return resultPublishMode;
	}

	public void setResultPublishMode(ResultPublishModeEnum resultPublishMode) {
		this.resultPublishMode = resultPublishMode;
	}

	/**
	 * The JSON property is isResultPublish. The value is independent of whetherPublish and of
	 * resultPublishDate.
	 */
	public Boolean getIsResultPublish() {
		return isResultPublish;
	}

	public void setIsResultPublish(Boolean isResultPublish) {
		this.isResultPublish = isResultPublish;
	}

	public String getDynamicEventStatus() {
		return dynamicEventStatus;
	}

	public void setDynamicEventStatus(String dynamicEventStatus) {
		this.dynamicEventStatus = dynamicEventStatus;
	}

	public Boolean getWhetherShowPenaltyMarks() {
		return whetherShowPenaltyMarks;
	}

	public void setWhetherShowPenaltyMarks(Boolean whetherShowPenaltyMarks) {
		this.whetherShowPenaltyMarks = whetherShowPenaltyMarks;
	}

	public Boolean getWhetherShowGraceMarks() {
		return whetherShowGraceMarks;
	}

	public void setWhetherShowGraceMarks(Boolean whetherShowGraceMarks) {
		this.whetherShowGraceMarks = whetherShowGraceMarks;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public String getSubmissionStatus() {
		return submissionStatus;
	}

	public void setSubmissionStatus(String submissionStatus) {
		this.submissionStatus = submissionStatus;
	}

	public Long getGroupAssignmentId() {
		return groupAssignmentId;
	}

	public void setGroupAssignmentId(Long groupAssignmentId) {
		this.groupAssignmentId = groupAssignmentId;
	}

	public String getStudentCode() {
		return studentCode;
	}

	public void setStudentCode(String studentCode) {
		this.studentCode = studentCode;
	}

	/**
	 * Returns false on a fresh object because of the field's initial value. It returns null only
	 * after an explicit null was set.
	 */
	public Boolean getWhetherUnEnrolled() {
		return whetherUnEnrolled;
	}

	public void setWhetherUnEnrolled(Boolean whetherUnEnrolled) {
		this.whetherUnEnrolled = whetherUnEnrolled;
	}

	public Boolean getWhetherQPApplicable() {
		return whetherQPApplicable;
	}

	public void setWhetherQPApplicable(Boolean whetherQPApplicable) {
		this.whetherQPApplicable = whetherQPApplicable;
	}

	public Boolean getWhetherShowHallTicketNo() {
		return whetherShowHallTicketNo;
	}

	public void setWhetherShowHallTicketNo(Boolean whetherShowHallTicketNo) {
		this.whetherShowHallTicketNo = whetherShowHallTicketNo;
	}

	public Double getSimilarityIndex() {
		return similarityIndex;
	}

	public void setSimilarityIndex(Double similarityIndex) {
		this.similarityIndex = similarityIndex;
	}

	public String getNationalID() {
		return nationalID;
	}

	public void setNationalID(String nationalID) {
		this.nationalID = nationalID;
	}

	public Long getEvaluationPlanId() {
		return evaluationPlanId;
	}

	public void setEvaluationPlanId(Long evaluationPlanId) {
		this.evaluationPlanId = evaluationPlanId;
	}

	/**
	 * Returns false until set otherwise, like getWhetherUnEnrolled, and null only after an
	 * explicit null.
	 */
	public Boolean getIsReweightEvent() {
		return isReweightEvent;
	}

	public void setIsReweightEvent(Boolean isReweightEvent) {
		this.isReweightEvent = isReweightEvent;
	}

	/**
	 * Returns the cap as stored. Any comparison with a mark has to be done by the caller, since no
	 * method here applies it.
	 */
	public Double getMaxCappingMark() {
		return maxCappingMark;
	}

	public void setMaxCappingMark(Double maxCappingMark) {
		this.maxCappingMark = maxCappingMark;
	}

	public Boolean getIsEditable() {
		return isEditable;
	}

	public void setIsEditable(Boolean isEditable) {
		this.isEditable = isEditable;
	}

	public Boolean getWhetherRemarkMandatory() {
		return whetherRemarkMandatory;
	}

	public void setWhetherRemarkMandatory(Boolean whetherRemarkMandatory) {
		this.whetherRemarkMandatory = whetherRemarkMandatory;
	}

	public Long getFacultyId() {
		return facultyId;
	}

	public void setFacultyId(Long facultyId) {
		this.facultyId = facultyId;
	}

	public String getEvaluationPlanName() {
		return evaluationPlanName;
	}

	public void setEvaluationPlanName(String evaluationPlanName) {
		this.evaluationPlanName = evaluationPlanName;
	}

	public String getEvaluationPlanType() {
		return evaluationPlanType;
	}

	public void setEvaluationPlanType(String evaluationPlanType) {
		this.evaluationPlanType = evaluationPlanType;
	}

	public String getAcademicTerm() {
		return academicTerm;
	}

	public void setAcademicTerm(String academicTerm) {
		this.academicTerm = academicTerm;
	}

	public String getCourseCode() {
		return courseCode;
	}

	public void setCourseCode(String courseCode) {
		this.courseCode = courseCode;
	}

	/**
	 * The returned flag says nothing about whether the marks held in this object were actually
	 * rounded, since no method rounds them.
	 */
	public Boolean getWhetherRoundedMark() {
		return whetherRoundedMark;
	}

	public void setWhetherRoundedMark(Boolean whetherRoundedMark) {
		this.whetherRoundedMark = whetherRoundedMark;
	}

    
}
