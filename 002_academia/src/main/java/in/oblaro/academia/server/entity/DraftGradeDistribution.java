/*
 * Records a draft grade distribution: who entered it and when, its status, type and grade type
 * strings, and the evaluation plan, course, course variant, batch, sequence detail, period and
 * academic term it concerns. Each reference is a lazy many-to-one, so its getter returns a proxy
 * that needs an open session to read. It owns two child collections, grade distribution details
 * and draft grade distribution details, whose rows point back to it. Saving or deleting this
 * entity carries the same operation to both sets.
 */
package in.oblaro.academia.server.entity;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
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
@AuditTable(value = "draft_grade_distribution_history")
@Entity
@Table(name = "draft_grade_distribution")
@SequenceGenerator(name = "generator", sequenceName = "draft_grade_distribution_seq")
public class DraftGradeDistribution extends BaseEntity {

	private EvaluationPlan evaluationPlan;
	private CourseVariant courseVariant;
	private Course course;
	private Batch batch;
	private EvaluationSequenceDetail evaluationSequenceDetail;
	private User user;
	private Date entryDate;
	private String distributionStatus;
	private String type;
	/**
	 * Both sets start empty rather than null, so elements can be added to a new instance at once;
	 * calling a setter with null undoes that.
	 */
	private Set<GradeDistributionDetail> gradeDistributionDetails = new HashSet<>(0);
	private Set<DraftGradeDistributionDetail> draftGradeDistributionDetails = new HashSet<>(0);
	private String gradeType;
	private ProgramBatchPeriodConfiguration period;
	private AcademicTerm academicTerm;


	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "courseVarientId")
	public CourseVariant getCourseVariant() {
		return this.courseVariant;
	}

	public void setCourseVariant(CourseVariant courseVariant) {
		this.courseVariant = courseVariant;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "courseId")
	public Course getCourse() {
		return this.course;
	}

	public void setCourse(Course course) {
		this.course = course;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "batchId")
	public Batch getBatch() {
		return batch;
	}

	public void setBatch(Batch batch) {
		this.batch = batch;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "enteredBy")
	public User getUser() {
		return this.user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	/**
	 * Stored as a date only, so any time of day on the value set here is not kept in the column.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "entryDate", length = 10)
	public Date getEntryDate() {
		return this.entryDate;
	}

	public void setEntryDate(Date entryDate) {
		this.entryDate = entryDate;
	}

	/**
	 * The column is declared ten characters long, so status strings must fit that width.
	 */
	@Column(name = "distributionStatus", length = 10)
	public String getDistributionStatus() {
		return this.distributionStatus;
	}

	public void setDistributionStatus(String distributionStatus) {
		this.distributionStatus = distributionStatus;
	}

	/**
	 * The children own the link through their draftGradeDistribution property, so adding a detail
	 * here without also setting that property on it leaves its foreign key unset. With orphan
	 * removal, taking a detail out of this set deletes its row on flush. Change the set in place,
	 * because Hibernate rejects a managed collection of this kind being swapped for a new
	 * instance.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "draftGradeDistribution", cascade = CascadeType.ALL, orphanRemoval = true)
	public Set<GradeDistributionDetail> getGradeDistributionDetails() {
		return gradeDistributionDetails;
	}

	public void setGradeDistributionDetails(Set<GradeDistributionDetail> gradeDistributionDetails) {
		this.gradeDistributionDetails = gradeDistributionDetails;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "evaluationPlanId")
	public EvaluationPlan getEvaluationPlan() {
		return evaluationPlan;
	}

	public void setEvaluationPlan(EvaluationPlan evaluationPlan) {
		this.evaluationPlan = evaluationPlan;
	}

	@Column(name = "type")
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "evaluationSequenceDetailId")
	public EvaluationSequenceDetail getEvaluationSequenceDetail() {
		return evaluationSequenceDetail;
	}

	public void setEvaluationSequenceDetail(EvaluationSequenceDetail evaluationSequenceDetail) {
		this.evaluationSequenceDetail = evaluationSequenceDetail;
	}

	/**
	 * Mapped the same way as the set above: DraftGradeDistributionDetail holds the gradeDistId
	 * key, the cascade covers every operation, and removed elements are deleted.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "draftGradeDistribution", cascade = CascadeType.ALL, orphanRemoval = true)
	public Set<DraftGradeDistributionDetail> getDraftGradeDistributionDetails() {
		return draftGradeDistributionDetails;
	}

	public void setDraftGradeDistributionDetails(Set<DraftGradeDistributionDetail> draftGradeDistributionDetails) {
		this.draftGradeDistributionDetails = draftGradeDistributionDetails;
	}

	public DraftGradeDistribution() {
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "periodId")
	public ProgramBatchPeriodConfiguration getPeriod() {
		return period;
	}

	public void setPeriod(ProgramBatchPeriodConfiguration period) {
		this.period = period;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "academicTermId")
	public AcademicTerm getAcademicTerm() {
		return this.academicTerm;
	}

	public void setAcademicTerm(AcademicTerm academicTerm) {
		this.academicTerm = academicTerm;
	}

	@Column(name = "gradeType",length = 255)
	public String getGradeType() {
		return gradeType;
	}

	public void setGradeType(String gradeType) {
		this.gradeType = gradeType;
	}

}
