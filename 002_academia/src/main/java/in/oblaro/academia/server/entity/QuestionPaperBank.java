/*
 * One question paper to be set: lazy links to where it belongs (program, batch, period, course,
 * evaluation plan and sequence detail), to the user it is assigned to and the user who submitted
 * it, two separate status enums and three day-only dates. Every link is a lazy many-to-one, so a
 * linked entity not fetched earlier can be read only while its session is still open. Properties
 * with no annotation map to columns named after the property.
 */
package in.oblaro.academia.server.entity;

import in.oblaro.academia.common.enumeration.DocumentStatus;
import in.oblaro.academia.common.enumeration.PaperStatus;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

/**
 * A question paper to be set for a program, batch, period and course under an evaluation plan: who it is assigned to, its due and submission dates and its status (fields as WSQuestionPaperBank).
 */
@Audited
@AuditTable("question_paper_bank_history")
@Entity
@Table(name = "question_paper_bank")
@SequenceGenerator(name = "generator", sequenceName = "question_paper_bank_seq")
public class QuestionPaperBank extends BaseEntity {

	/**
	 * Unannotated, so its column name comes from the property name through the configured naming
	 * strategy.
	 */
	private String paperCode;
	private Program program;
	private Batch batch;
	private ProgramBatchPeriodConfiguration period;
	private Course course;
	private EvaluationPlan evaluationPlan;
	private EvaluationSequenceDetail evaluationSequenceDetail;
	private User assignedUser;
	/**
	 * PaperStatus and the DocumentStatus in assignmentStatus are separate fields, and a change to
	 * one never updates the other.
	 */
	private PaperStatus paperStatus;
	private Date dateOfAssignment;
	private Date dueDate;
	private Date submissionDate;
	private User submittedBy;
	private DocumentStatus assignmentStatus;
	private String questionPaperUrl;
	private String description;
	/**
	 * A Boolean wrapper, so null is a third state apart from false; unboxing a null into boolean
	 * throws NullPointerException.
	 */
	private Boolean wetherManualAssignment;
	/**
	 * The duration is stored as text, so arithmetic needs parsing first; Integer.parseInt on a
	 * non-numeric value throws NumberFormatException.
	 */
	private String durationInMins;

	public String getPaperCode() {
		return this.paperCode;
	}

	public void setPaperCode(final String paperCode) {
		this.paperCode = paperCode;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "programId")
	public Program getProgram() {
		return this.program;
	}

	public void setProgram(final Program program) {
		this.program = program;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "batchId")
	public Batch getBatch() {
		return this.batch;
	}

	public void setBatch(final Batch batch) {
		this.batch = batch;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "periodId")
	public ProgramBatchPeriodConfiguration getPeriod() {
		return this.period;
	}

	public void setPeriod(final ProgramBatchPeriodConfiguration period) {
		this.period = period;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "courseId")
	public Course getCourse() {
		return this.course;
	}

	public void setCourse(final Course course) {
		this.course = course;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "evaluationPlanId")
	public EvaluationPlan getEvaluationPlan() {
		return this.evaluationPlan;
	}

	public void setEvaluationPlan(final EvaluationPlan evaluationPlan) {
		this.evaluationPlan = evaluationPlan;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "evaluationSequenceDetailId")
	public EvaluationSequenceDetail getEvaluationSequenceDetail() {
		return this.evaluationSequenceDetail;
	}

	public void setEvaluationSequenceDetail(final EvaluationSequenceDetail evaluationSequenceDetail) {
		this.evaluationSequenceDetail = evaluationSequenceDetail;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "assignedUserId")
	public User getAssignedUser() {
		return this.assignedUser;
	}

	public void setAssignedUser(final User assignedUser) {
		this.assignedUser = assignedUser;
	}

	/**
	 * Stored as the constant's name: reordering PaperStatus constants does no harm, but renaming
	 * one leaves existing rows with a name that no longer maps.
	 */
	@Enumerated(EnumType.STRING)
	public PaperStatus getPaperStatus() {
		return this.paperStatus;
	}

	public void setPaperStatus(final PaperStatus paperStatus) {
		this.paperStatus = paperStatus;
	}

	/**
	 * TemporalType.DATE keeps only the day, so any time of day on the Date is dropped when
	 * written; a paper assigned at 17:30 reads back at midnight of that day.
	 */
	@Temporal(TemporalType.DATE)
	public Date getDateOfAssignment() {
		return this.dateOfAssignment;
	}

	public void setDateOfAssignment(final Date dateOfAssignment) {
		this.dateOfAssignment = dateOfAssignment;
	}

	/**
	 * Also stored as a day only, so a comparison with submissionDate works at day level.
	 */
	@Temporal(TemporalType.DATE)
	public Date getDueDate() {
		return this.dueDate;
	}

	public void setDueDate(final Date dueDate) {
		this.dueDate = dueDate;
	}

	@Temporal(TemporalType.DATE)
	public Date getSubmissionDate() {
		return this.submissionDate;
	}

	public void setSubmissionDate(final Date submissionDate) {
		this.submissionDate = submissionDate;
	}

	/**
	 * Unlike the other links, this join column has no Id suffix; it holds the submitting user's
	 * key.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "submittedBy")
	public User getSubmittedBy() {
		return this.submittedBy;
	}

	public void setSubmittedBy(final User submittedBy) {
		this.submittedBy = submittedBy;
	}

	/**
	 * Stored by constant name, the same as paperStatus, so the same renaming rule applies.
	 */
	@Enumerated(EnumType.STRING)
	public DocumentStatus getAssignmentStatus() {
		return this.assignmentStatus;
	}

	public void setAssignmentStatus(final DocumentStatus assignmentStatus) {
		this.assignmentStatus = assignmentStatus;
	}

	public String getQuestionPaperUrl() {
		return this.questionPaperUrl;
	}

	public void setQuestionPaperUrl(final String questionPaperUrl) {
		this.questionPaperUrl = questionPaperUrl;
	}

	public String getDescription() {
		return this.description;
	}

	public void setDescription(final String description) {
		this.description = description;
	}

	public Boolean getWetherManualAssignment() {
		return this.wetherManualAssignment;
	}

	public void setWetherManualAssignment(final Boolean wetherManualAssignment) {
		this.wetherManualAssignment = wetherManualAssignment;
	}

	public String getDurationInMins() {
		return this.durationInMins;
	}

	public void setDurationInMins(final String durationInMins) {
		this.durationInMins = durationInMins;
	}
}
