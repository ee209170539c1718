/*
 * Places one Admission into an EvaluationGroup for a given period, section, evaluation sequence
 * step and course variant, and tracks application and fee status as free strings. Each link is a
 * lazy many-to-one, so one admission can appear in several rows, for example once per period or
 * group. Envers records each revision in evaluation_group_applications_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("evaluation_group_applications_history")
@Entity
@Table(name = "evaluation_group_applications")
@SequenceGenerator(name = "generator", sequenceName = "evaluation_group_applications_seq")
public class EvaluationGroupApplications extends BaseEntity {

	private Admission admission;
	private EvaluationGroup evaluationGroup;
	/**
	 * The period is a ProgramBatchPeriodConfiguration joined on periodId, the same column name the
	 * other entities here use for that type.
	 */
	private ProgramBatchPeriodConfiguration period;
	private Section section;
	private EvaluationSequenceDetail evaluationSequenceDetail;
	private CourseVariant courseVariant;
	/**
	 * Neither status field is an enum, so the allowed values are whatever callers write, and a
	 * misspelt value is stored without error.
	 */
	private String applicationStatus;
	private String feeStatus;

	/**
	 * All six associations are lazy, so touching one after the session closes throws
	 * LazyInitializationException instead of loading it. Fetch them in the query when a view needs
	 * them.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "admissionId")
	public Admission getAdmission() {
		return admission;
	}

	public void setAdmission(Admission admission) {
		this.admission = admission;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "evaluationGroupId")
	public EvaluationGroup getEvaluationGroup() {
		return evaluationGroup;
	}

	public void setEvaluationGroup(EvaluationGroup evaluationGroup) {
		this.evaluationGroup = evaluationGroup;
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
	@JoinColumn(name = "sectionId")
	public Section getSection() {
		return section;
	}

	public void setSection(Section section) {
		this.section = section;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "evaluationSequenceDetailId")
	public EvaluationSequenceDetail getEvaluationSequenceDetail() {
		return evaluationSequenceDetail;
	}

	public void setEvaluationSequenceDetail(EvaluationSequenceDetail evaluationSequenceDetail) {
		this.evaluationSequenceDetail = evaluationSequenceDetail;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "courseVariantId")
	public CourseVariant getCourseVariant() {
		return courseVariant;
	}

	public void setCourseVariant(CourseVariant courseVariant) {
		this.courseVariant = courseVariant;
	}

	@Column(name = "applicationStatus")
	public String getApplicationStatus() {
		return applicationStatus;
	}

	public void setApplicationStatus(String applicationStatus) {
		this.applicationStatus = applicationStatus;
	}

	@Column(name = "feeStatus")
	public String getFeeStatus() {
		return feeStatus;
	}

	public void setFeeStatus(String feeStatus) {
		this.feeStatus = feeStatus;
	}
}
