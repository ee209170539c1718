/*
 * Maps one exam logistics record to the exam_logistics table. Each record ties a program, course,
 * batch, exam centre and evaluation steps to a date and time slot. It also owns the collections of
 * per-user detail rows and examination results that point back to it. Envers writes each change to
 * exam_logistics_history, and ids come from the exam_logistics_seq sequence. Every association is
 * lazy, so reading a related entity after the persistence session has closed fails unless it was
 * loaded first.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value="exam_logistics_history")
@Entity
@Table(name = "exam_logistics")
@SequenceGenerator(name="generator", sequenceName = "exam_logistics_seq")
public class ExamLogistic extends BaseEntity{

	/**
	 * The eight references below are each a many-to-one join column, and none is marked
	 * optional=false or nullable=false. A record can therefore be saved with any of them null.
	 */
	private Program							program;
    private EvaluationSequence 				evaluationSequence;
	private Course							course;
	private EvaluationPlan					evaluationPlan;
	
	private Batch 							batch;
	private ExamCenter 						examCenter;
	private SelectionStage 					selectionStage;
	private EvaluationSequenceDetail 		evaluationSequenceDetail;
	
	/**
	 * centerType and timeSlot are free strings capped at 18 and 15 characters by their column
	 * lengths. Nothing here limits them to a fixed set of values.
	 */
	private String 							centerType;
	private Date 							logisticDate;
	private String 							timeSlot;
	
	/**
	 * Both sets start empty rather than null, so callers can iterate or add without a null check.
	 * Hibernate may replace them with its own persistent set when it loads the record.
	 */
	private Set<ExamLogisticDetail>			examLogisticDetails = new HashSet<>(0);
	private Set<ExaminationResult>			examinationResults	= new HashSet<>(0);

	
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="programId")
	public Program getProgram() {
		return program;
	}

	public void setProgram(Program program) {
		this.program = program;
	}
	
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="evalSequenceId")
	public EvaluationSequence getEvaluationSequence() {
		return evaluationSequence;
	}

	public void setEvaluationSequence(EvaluationSequence evaluationSequence) {
		this.evaluationSequence = evaluationSequence;
	}

	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="courseId")
	public Course getCourse() {
		return course;
	}

	public void setCourse(Course course) {
		this.course = course;
	}
	
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="evaluationPlanId")
	public EvaluationPlan getEvaluationPlan() {
		return evaluationPlan;
	}

	public void setEvaluationPlan(EvaluationPlan evaluationPlan) {
		this.evaluationPlan = evaluationPlan;
	}
	
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="batchId")
	public Batch getBatch() {
		return batch;
	}

	public void setBatch(Batch batch) {
		this.batch = batch;
	}


	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="centerId")
	public ExamCenter getExamCenter() {
		return examCenter;
	}

	public void setExamCenter(ExamCenter examCenter) {
		this.examCenter = examCenter;
	}
	
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="stageId")
	public SelectionStage getSelectionStage() {
		return selectionStage;
	}

	public void setSelectionStage(SelectionStage selectionStage) {
		this.selectionStage = selectionStage;
	}
	
	@ManyToOne(fetch=FetchType.LAZY)
	@JoinColumn(name="evalSequenceDetailId")
	public EvaluationSequenceDetail getEvaluationSequenceDetail() {
		return evaluationSequenceDetail;
	}

	public void setEvaluationSequenceDetail(EvaluationSequenceDetail evaluationSequenceDetail) {
		this.evaluationSequenceDetail = evaluationSequenceDetail;
	}
	
	
	@Column(name= "centerType", length = 18)
	public String getCenterType() {
		return centerType;
	}

	public void setCenterType(String centerType) {
		this.centerType = centerType;
	}
	
	
	/**
	 * TemporalType.DATE keeps only the calendar day. Any time of day in the Date given to the
	 * setter is dropped on save and comes back zeroed.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "logisticDate", length=10)
	public Date getLogisticDate() {
		return logisticDate;
	}

	public void setLogisticDate(Date logisticDate) {
		this.logisticDate = logisticDate;
	}

	@Column(name= "timeSlot", length = 15)
	public String getTimeSlot() {
		return timeSlot;
	}

	public void setTimeSlot(String timeSlot) {
		this.timeSlot = timeSlot;
	}
	
	/**
	 * Inverse side of ExamLogisticDetail.examLogistic, because the logisticId column is written
	 * from the detail row. Adding a detail to this set without setting its examLogistic stores no
	 * link.
	 */
	@OneToMany(fetch=FetchType.LAZY, mappedBy="examLogistic")
	public Set<ExamLogisticDetail> getExamLogisticDetails() {
		return examLogisticDetails;
	}

	public void setExamLogisticDetails(Set<ExamLogisticDetail> examLogisticDetails) {
		this.examLogisticDetails = examLogisticDetails;
	}
	
	/**
	 * Also an inverse side, mapped by an examLogistic property on ExaminationResult. The link is
	 * saved only from that side.
	 */
	@OneToMany(fetch=FetchType.LAZY, mappedBy="examLogistic")
	public Set<ExaminationResult> getExaminationResults() {
		return examinationResults;
	}

	public void setExaminationResults(Set<ExaminationResult> examinationResults) {
		this.examinationResults = examinationResults;
	}
}
