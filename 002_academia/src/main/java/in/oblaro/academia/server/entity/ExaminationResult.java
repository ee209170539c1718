/*
 * Maps one student's result for one evaluation to a JPA entity backed by the examination_result
 * table. It holds attendance and malpractice flags, the separate mark and grade columns, ranks,
 * approval, publication and non-detention data, and lazy links to admission, section, course
 * variant, period, question paper and several users. Every mapping annotation sits on a getter, so
 * each getter/setter pair is a persisted property unless the getter is marked @Transient, and a
 * getter without @Column still persists under its default column name. No method holds logic:
 * values go in and out as set, and nothing here derives one mark or status from another. The two
 * sets and the homework assessment are inverse sides whose foreign keys live on the other entity,
 * so links change only when that entity's reference is set.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.ReasonForNonApprovalEnum;
import in.oblaro.academia.server.model.EventDetailListModel;

import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;
import javax.persistence.Transient;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * Envers writes a revision row for each insert, update and delete of this entity to
 * examination_result_history instead of the default audit table name, so every new persisted
 * property also needs a column there. The sequence generator is registered under the name
 * "generator" and draws values from the database sequence examination_result_seq.
 */
@Audited
@AuditTable("examination_result_history")
@Entity
@Table(name = "examination_result")
@SequenceGenerator(name = "generator", sequenceName = "examination_result_seq")
public class ExaminationResult extends BaseEntity {

	private EvaluationSequenceDetail evaluationSequenceDetail;
	private Admission admission;
	private EvaluationGroup evaluationGroup;
	/**
	 * One declaration covers five string columns, each mapped by its own getter below. Hallticket
	 * and applicationNumber are capped at 255 characters and the three status columns at 100.
	 */
	private String hallticket, applicationNumber, applicationStatus, centerStatus, roomAllocationStatus;
	private ExamLogistic examLogistic;
	private Boolean whetherExamAttended, whetherMalpracticeReported;
	private ExamMalPracticType examMalPracticType;
	private String questionPaperCode, malPracticeAction;
	private QuestionPaper questionPaper;
	/**
	 * Starts false because its column is declared NOT NULL, so a new result saved without touching
	 * this flag still meets the constraint; passing null to the setter removes that protection.
	 */
	private Boolean whetherRevaluation = false;
	/**
	 * The five marks are independent nullable columns. Code that computes grace, penalty, net or
	 * final marks must set each one explicitly, since no setter here updates another.
	 */
	private Double totalMarksGiven, graceMarksGiven, penultyMarksGiven, netMarksGiven, finalMarks;
	private Boolean whetherSpecialGrade=false;
	private String finalGrade, finalDescription;
	private Double gradePoints;
	private String examResultStatus;
	private String examinorRemark;
	private String reviewerRemark;
	private String revaluerRemark;
	private String evaluationGroupStatus;
	private String feesStatus;
	private Integer sectionRank, courseRank;
	private String status;
	private Double effectiveMarks;
	private User malPracticeReportedBy;
	private Boolean whetherShowInMarksheet;
	private CourseVariant courseVariant;
	private Section section,fromTransferSection;
	private ProgramBatchPeriodConfiguration period;
	private Boolean calculationDone = false;
	private String reasonForNonDetention;
	private Date nonDetentionApplicableDate;
	private User nonDetentionApprovedBy;
	private String nonDetentionRemark;
	private String examUniqueCode;
	private ReasonForNonApprovalEnum reasonForNonApproval;
	private String documentStatus;
	private Boolean whetherResultApproved;
	private User resultApprover;
	private String studentRemark;
	private Boolean isCarryforward = true;
	private Boolean whetherPublish= false;
	private Boolean studentRemarkSubmitted;
	private Date publishDate;
	private Double similarityIndex;
	private User resultPublishBy;
	/**
	 * A new instance starts at priority 2, and calculationDone starts false; a row loaded from the
	 * database replaces both with the stored values through the setters.
	 */
	private Integer calculationPriority=2;
	private Date markEntryDate;
	
	private GroupHomeworkAssignmentAssessment groupHomeworkAssignmentAssessment;

	/**
	 * Starts as an empty set so a freshly built entity can be iterated without a null check. When
	 * the entity is loaded, Hibernate supplies its own collection through the setter, and a caller
	 * can also set null through it.
	 */
	private Set<ResultDetail> resultDetails = new HashSet<ResultDetail>(0);

	// Custom Result Use for ID setting only
	private Long courseId;
	// Transient
	private Long examDetentionId;
	
	/**
	 * Transient, so the list is neither stored nor audited. It lives only on this instance and is
	 * null again whenever the entity is reloaded.
	 */
	private List<EventDetailListModel> eventList;
	private Set<ExamResultResourceMapping> examResultResourceMapping = new HashSet<>(0);
	
	/**
	 * updatable = false makes this join column insert-only. The sequence detail given when the row
	 * is first saved stays in the database, and a later setter call on a managed instance changes
	 * only the in-memory object.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "evaluationDetailSequenceId", updatable = false)
	public EvaluationSequenceDetail getEvaluationSequenceDetail() {
		return this.evaluationSequenceDetail;
	}

	public void setEvaluationSequenceDetail(EvaluationSequenceDetail evaluationSequenceDetail) {
		this.evaluationSequenceDetail = evaluationSequenceDetail;
	}

	/**
	 * Like the other lazy associations here, a loaded entity returns an uninitialized proxy.
	 * Reading anything other than its id after the Hibernate session has closed throws a
	 * LazyInitializationException.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "admissionId")
	public Admission getAdmission() {
		return this.admission;
	}

	public void setAdmission(Admission admission) {
		this.admission = admission;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "evaluationGroupId")
	public EvaluationGroup getEvaluationGroup() {
		return this.evaluationGroup;
	}

	public void setEvaluationGroup(EvaluationGroup evaluationGroup) {
		this.evaluationGroup = evaluationGroup;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "logisticId")
	public ExamLogistic getExamLogistic() {
		return this.examLogistic;
	}

	public void setExamLogistic(ExamLogistic examLogistic) {
		this.examLogistic = examLogistic;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@Audited
	@JoinColumn(name = "questionPaperId")
	public QuestionPaper getQuestionPaper() {
		return questionPaper;
	}

	/**
	 * The column allows at most six characters, so a longer code fails on write in databases that
	 * enforce the declared length.
	 */
	@Column(name = "questionPaperCode", length = 6)
	public String getQuestionPaperCode() {
		return questionPaperCode;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "malpracticeTypeId")
	public ExamMalPracticType getExamMalPracticType() {
		return examMalPracticType;
	}

	public void setExamMalPracticType(ExamMalPracticType examMalPracticType) {
		this.examMalPracticType = examMalPracticType;
	}

	/**
	 * Declared NOT NULL with no initial value on the field, so callers must set it before the
	 * first persist or the insert is rejected.
	 */
	@Column(name = "whetherExamAttended", nullable = false)
	public Boolean getWhetherExamAttended() {
		return whetherExamAttended;
	}

	public void setWhetherExamAttended(Boolean whetherExamAttended) {
		this.whetherExamAttended = whetherExamAttended;
	}

	public void setQuestionPaperCode(String questionPaperCode) {
		this.questionPaperCode = questionPaperCode;
	}

	@Column(name = "malPracticeAction")
	public String getMalPracticeAction() {
		return malPracticeAction;
	}

	public void setMalPracticeAction(String malPracticeAction) {
		this.malPracticeAction = malPracticeAction;
	}

	public void setQuestionPaper(QuestionPaper questionPaper) {
		this.questionPaper = questionPaper;
	}

	@Column(name = "whetherRevaluation", nullable = false)
	public Boolean getWhetherRevaluation() {
		return whetherRevaluation;
	}

	public void setWhetherRevaluation(Boolean whetherRevaluation) {
		this.whetherRevaluation = whetherRevaluation;
	}

	@Column(name = "whetherMalpracticeReported")
	public Boolean getWhetherMalpracticeReported() {
		return whetherMalpracticeReported;
	}

	public void setWhetherMalpracticeReported(Boolean whetherMalpracticeReported) {
		this.whetherMalpracticeReported = whetherMalpracticeReported;
	}

	@Column(name = "finalGrade")
	public String getFinalGrade() {
		return finalGrade;
	}

	public void setFinalGrade(String finalGrade) {
		this.finalGrade = finalGrade;
	}

	@Column(name = "finalDescription")
	public String getFinalDescription() {
		return finalDescription;
	}

	public void setFinalDescription(String finalDescription) {
		this.finalDescription = finalDescription;
	}

	@Column(name = "examResultStatus")
	public String getExamResultStatus() {
		return examResultStatus;
	}

	public void setExamResultStatus(String examResultStatus) {
		this.examResultStatus = examResultStatus;
	}

	@Column(name = "revaluerRemark")
	public String getRevaluerRemark() {
		return revaluerRemark;
	}

	public void setRevaluerRemark(String revaluerRemark) {
		this.revaluerRemark = revaluerRemark;
	}

	@Column(name = "gradePoints", precision = 12)
	public Double getGradePoints() {
		return gradePoints;
	}

	public void setGradePoints(Double gradePoints) {
		this.gradePoints = gradePoints;
	}

	@Column(name = "examinorRemark")
	public String getExaminorRemark() {
		return examinorRemark;
	}

	public void setExaminorRemark(String examinorRemark) {
		this.examinorRemark = examinorRemark;
	}

	@Column(name = "reviewerRemark")
	public String getReviewerRemark() {
		return reviewerRemark;
	}

	public void setReviewerRemark(String reviewerRemark) {
		this.reviewerRemark = reviewerRemark;
	}

	@Column(name = "evaluationGroupStatus", length = 100)
	public String getEvaluationGroupStatus() {
		return evaluationGroupStatus;
	}

	public void setEvaluationGroupStatus(String evaluationGroupStatus) {
		this.evaluationGroupStatus = evaluationGroupStatus;
	}

	/**
	 * Inverse side, owned by ResultDetail.examinationResult. Adding a detail to this set alone
	 * writes nothing; the detail's own reference to this result must be set for the foreign key to
	 * be stored.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "examinationResult")
	public Set<ResultDetail> getResultDetails() {
		return this.resultDetails;
	}

	public void setResultDetails(Set<ResultDetail> resultDetails) {
		this.resultDetails = resultDetails;
	}

	@Column(name = "totalMarksGiven")
	public Double getTotalMarksGiven() {
		return totalMarksGiven;
	}

	public void setTotalMarksGiven(Double totalMarksGiven) {
		this.totalMarksGiven = totalMarksGiven;
	}

	@Column(name = "graceMarksGiven")
	public Double getGraceMarksGiven() {
		return graceMarksGiven;
	}

	public void setGraceMarksGiven(Double graceMarksGiven) {
		this.graceMarksGiven = graceMarksGiven;
	}

	@Column(name = "penultyMarksGiven")
	public Double getPenultyMarksGiven() {
		return penultyMarksGiven;
	}

	public void setPenultyMarksGiven(Double penultyMarksGiven) {
		this.penultyMarksGiven = penultyMarksGiven;
	}

	@Column(name = "netMarksGiven")
	public Double getNetMarksGiven() {
		return this.netMarksGiven;
	}

	public void setNetMarksGiven(Double netMarksGiven) {
		this.netMarksGiven = netMarksGiven;
	}

	@Column(name = "finalMarks")
	public Double getFinalMarks() {
		return this.finalMarks;
	}

	public void setFinalMarks(Double finalMarks) {
		this.finalMarks = finalMarks;
	}

	@Column(name = "hallticket", length = 255)
	public String getHallticket() {
		return hallticket;
	}

	public void setHallticket(String hallticket) {
		this.hallticket = hallticket;
	}

	@Column(name = "applicationNumber", length = 255)
	public String getApplicationNumber() {
		return applicationNumber;
	}

	public void setApplicationNumber(String applicationNumber) {
		this.applicationNumber = applicationNumber;
	}

	@Column(name = "applicationStatus", length = 100)
	public String getApplicationStatus() {
		return applicationStatus;
	}

	public void setApplicationStatus(String applicationStatus) {
		this.applicationStatus = applicationStatus;
	}

	@Column(name = "centerStatus", length = 100)
	public String getCenterStatus() {
		return centerStatus;
	}

	public void setCenterStatus(String centerStatus) {
		this.centerStatus = centerStatus;
	}

	@Column(name = "roomAllocationStatus", length = 100)
	public String getRoomAllocationStatus() {
		return roomAllocationStatus;
	}

	public void setRoomAllocationStatus(String roomAllocationStatus) {
		this.roomAllocationStatus = roomAllocationStatus;
	}

	@Column(name = "feesStatus", length = 100)
	public String getFeesStatus() {
		return feesStatus;
	}

	public void setFeesStatus(String feesStatus) {
		this.feesStatus = feesStatus;
	}

	@Column(name = "status")
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	@Column(name = "effectiveMarks")
	public Double getEffectiveMarks() {
		return effectiveMarks;
	}

	public void setEffectiveMarks(Double effectiveMarks) {
		this.effectiveMarks = effectiveMarks;
	}

	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "malPracticeReportedBy")
	public User getMalPracticeReportedBy() {
		return malPracticeReportedBy;
	}

	public void setMalPracticeReportedBy(User malPracticeReportedBy) {
		this.malPracticeReportedBy = malPracticeReportedBy;
	}

	@Column(name = "whetherShowInMarksheet")
	public Boolean getWhetherShowInMarksheet() {
		return whetherShowInMarksheet;
	}

	public void setWhetherShowInMarksheet(Boolean whetherShowInMarksheet) {
		this.whetherShowInMarksheet = whetherShowInMarksheet;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "courseVariantId")
	public CourseVariant getCourseVariant() {
		return courseVariant;
	}

	public void setCourseVariant(CourseVariant courseVariant) {
		this.courseVariant = courseVariant;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "sectionId")
	public Section getSection() {
		return section;
	}

	public void setSection(Section section) {
		this.section = section;
	}

	@Column(name = "calculationDone")
	public Boolean getCalculationDone() {
		return calculationDone;
	}

	public void setCalculationDone(Boolean calculationDone) {
		this.calculationDone = calculationDone;
	}

	public Integer getSectionRank() {
		return sectionRank;
	}

	public void setSectionRank(Integer sectionRank) {
		this.sectionRank = sectionRank;
	}

	public Integer getCourseRank() {
		return courseRank;
	}

	public void setCourseRank(Integer courseRank) {
		this.courseRank = courseRank;
	}

	/**
	 * Transient holder for event rows that callers attach for display or processing. It is never
	 * loaded from the table.
	 */
	@Transient
	public List<EventDetailListModel> getEventList() {
		return eventList;
	}

	public void setEventList(List<EventDetailListModel> eventList) {
		this.eventList = eventList;
	}

	public String getReasonForNonDetention() {
		return reasonForNonDetention;
	}

	public void setReasonForNonDetention(String reasonForNonDetention) {
		this.reasonForNonDetention = reasonForNonDetention;
	}

	/**
	 * TIMESTAMP keeps the time of day as well as the date, so comparisons against this value must
	 * allow for the time part.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	public Date getNonDetentionApplicableDate() {
		return nonDetentionApplicableDate;
	}

	public void setNonDetentionApplicableDate(Date nonDetentionApplicableDate) {
		this.nonDetentionApplicableDate = nonDetentionApplicableDate;
	}

	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "nonDetentionApprovedBy")
	public User getNonDetentionApprovedBy() {
		return nonDetentionApprovedBy;
	}

	public void setNonDetentionApprovedBy(User nonDetentionApprovedBy) {
		this.nonDetentionApprovedBy = nonDetentionApprovedBy;
	}

	public String getNonDetentionRemark() {
		return nonDetentionRemark;
	}

	public void setNonDetentionRemark(String nonDetentionRemark) {
		this.nonDetentionRemark = nonDetentionRemark;
	}

	/**
	 * Not mapped to any column, so an id placed here is available only on this instance and is
	 * absent after a reload or in audit history.
	 */
	@Transient
	public Long getExamDetentionId() {
		return examDetentionId;
	}

	public void setExamDetentionId(Long examDetentionId) {
		this.examDetentionId = examDetentionId;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "periodId")
	public ProgramBatchPeriodConfiguration getPeriod() {
		return period;
	}

	public void setPeriod(ProgramBatchPeriodConfiguration period) {
		this.period = period;
	}

	public String getExamUniqueCode() {
		return examUniqueCode;
	}

	public void setExamUniqueCode(String examUniqueCode) {
		this.examUniqueCode = examUniqueCode;
	}

	/**
	 * Stored by constant name rather than ordinal, so reordering ReasonForNonApprovalEnum is
	 * harmless. Renaming or removing a constant leaves existing rows holding a name that no longer
	 * converts.
	 */
	@Enumerated(EnumType.STRING)
	public ReasonForNonApprovalEnum getReasonForNonApproval() {
		return reasonForNonApproval;
	}

	public void setReasonForNonApproval(ReasonForNonApprovalEnum reasonForNonApproval) {
		this.reasonForNonApproval = reasonForNonApproval;
	}

	public String getDocumentStatus() {
		return documentStatus;
	}

	public void setDocumentStatus(String documentStatus) {
		this.documentStatus = documentStatus;
	}

	@Column(name="whetherSpecialGrade")
	public Boolean getWhetherSpecialGrade() {
		return whetherSpecialGrade;
	}

	public void setWhetherSpecialGrade(Boolean whetherSpecialGrade) {
		this.whetherSpecialGrade = whetherSpecialGrade;
	}

	@Column(name="whetherResultApproved")
	public Boolean getWhetherResultApproved() {
		return whetherResultApproved;
	}

	public void setWhetherResultApproved(Boolean whetherResultApproved) {
		this.whetherResultApproved = whetherResultApproved;
	}

	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "resultApproverId")
	public User getResultApprover() {
		return resultApprover;
	}

	public void setResultApprover(User resultApprover) {
		this.resultApprover = resultApprover;
	}

	/**
	 * Transient, so any course id set here is lost when the entity is saved and reloaded.
	 */
	@Transient
	public Long getCourseId() {
		return courseId;
	}

	public void setCourseId(Long courseId) {
		this.courseId = courseId;
	}

	/**
	 * Defaults to true for new instances. Because the getter is getIsCarryforward, the JPA
	 * property name is isCarryforward, and queries must use that name.
	 */
	public Boolean getIsCarryforward() {
		return isCarryforward;
	}

	public void setIsCarryforward(Boolean isCarryforward) {
		this.isCarryforward = isCarryforward;
	}

	public String getStudentRemark() {
		return studentRemark;
	}

	public void setStudentRemark(String studentRemark) {
		this.studentRemark = studentRemark;
	}
	/**
	 * Stored in its own join column, separate from sectionId, so a result can point at both its
	 * current section and the section it came from; both are independent references to Section.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "fromTransferSectionId")
	public Section getFromTransferSection() {
		return fromTransferSection;
	}

	public void setFromTransferSection(Section fromTransferSection) {
		this.fromTransferSection = fromTransferSection;
	}
	
	/**
	 * Defaults to false, so a new result is unpublished until a caller sets it; publishDate and
	 * resultPublishBy are not filled in by this setter.
	 */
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
	/**
	 * Mapped many-to-one, so one user can be the publisher on any number of results. The reporter
	 * and approver links above use one-to-one mappings with their own join columns instead.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "resultPublishBy")
	public User getResultPublishBy() {
		return resultPublishBy;
	}

	public void setResultPublishBy(User resultPublishBy) {
		this.resultPublishBy = resultPublishBy;
	}

	/**
	 * Inverse one-to-one whose foreign key lives on
	 * GroupHomeworkAssignmentAssessment.examinationResult. Calling the setter here only changes
	 * the in-memory object; the assessment side must be set for the link to persist.
	 */
	@OneToOne(fetch = FetchType.LAZY, mappedBy = "examinationResult")
	public GroupHomeworkAssignmentAssessment getGroupHomeworkAssignmentAssessment() {
		return groupHomeworkAssignmentAssessment;
	}

	public void setGroupHomeworkAssignmentAssessment(GroupHomeworkAssignmentAssessment groupHomeworkAssignmentAssessment) {
		this.groupHomeworkAssignmentAssessment = groupHomeworkAssignmentAssessment;
	}

	/**
	 * A nullable double with no range enforced here; it keeps whatever value the caller supplies.
	 */
	@Column(name = "similarityIndex")
	public Double getSimilarityIndex() {
		return similarityIndex;
	}

	public void setSimilarityIndex(Double similarityIndex) {
		this.similarityIndex = similarityIndex;
	}
	
	public Integer getCalculationPriority() {
		return calculationPriority;
	}

	public void setCalculationPriority(Integer calculationPriority) {
		this.calculationPriority = calculationPriority;
	}

	/**
	 * Stored with date and time, like nonDetentionApplicableDate. The field has no initial value,
	 * so it stays null until mark entry code sets it.
	 */
	@Temporal(TemporalType.TIMESTAMP)
	public Date getMarkEntryDate() {
		return markEntryDate;
	}

	public void setMarkEntryDate(Date markEntryDate) {
		this.markEntryDate = markEntryDate;
	}

	/**
	 * Inverse side, owned by ExamResultResourceMapping.examinationResult. It starts as an empty
	 * set for new instances, and membership is changed by setting that reference, not by editing
	 * this set.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "examinationResult")
	public Set<ExamResultResourceMapping> getExamResultResourceMapping() {
		return examResultResourceMapping;
	}

	public void setExamResultResourceMapping(Set<ExamResultResourceMapping> examResultResourceMapping) {
		this.examResultResourceMapping = examResultResourceMapping;
	}
}
