/*
 * Records the evaluation plan, evaluation sequence detail and course that a lack-of-other-criteria
 * request concerns, plus free-text fields for what approval is sought for and the reason. Each of
 * the three links is a lazy one-to-one kept in its own id column on lack_of_other_criteria. Envers
 * writes changes to lack_of_other_criteria_history.
 */
package in.oblaro.academia.server.servicerequest.entity;

import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.EvaluationPlan;
import in.oblaro.academia.server.entity.EvaluationSequenceDetail;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable("lack_of_other_criteria_history")
@Entity
@Table(name = "lack_of_other_criteria")
@SequenceGenerator(name = "generator", sequenceName = "lact_of_other_critria_request_details_seq")
public class LackOfOtherCriteriaRequestDetail extends BaseServiceRequestDetail {

	private EvaluationPlan evaluationPlan;
	private EvaluationSequenceDetail evaluationSequenceDetail;
	/**
	 * Set directly and not derived from the plan or sequence detail, so nothing here keeps the
	 * three links consistent with each other.
	 */
	private Course course;
	private String approvalSoughtFor;
	private String lackOfCriteriaReason;

	/**
	 * Loaded only when read inside an open session; outside one, reading the plan's fields fails.
	 */
	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "evaluationPlanId")
	public EvaluationPlan getEvaluationPlan() {
		return evaluationPlan;
	}

	public void setEvaluationPlan(EvaluationPlan evaluationPlan) {
		this.evaluationPlan = evaluationPlan;
	}

	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "evaluationSequenceDetailId")
	public EvaluationSequenceDetail getEvaluationSequenceDetail() {

		return evaluationSequenceDetail;
	}

	public void setEvaluationSequenceDetail(EvaluationSequenceDetail evaluationSequenceDetail) {
		this.evaluationSequenceDetail = evaluationSequenceDetail;
	}

	@OneToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "courseId")
	public Course getCourse() {
		return course;
	}

	public void setCourse(Course course) {
		this.course = course;
	}

	/**
	 * Has no column annotation, so the default basic mapping applies; the same holds for
	 * lackOfCriteriaReason.
	 */
	public String getApprovalSoughtFor() {
		return approvalSoughtFor;
	}

	public void setApprovalSoughtFor(String approvalSoughtFor) {
		this.approvalSoughtFor = approvalSoughtFor;
	}

	public String getLackOfCriteriaReason() {
		return lackOfCriteriaReason;
	}

	public void setLackOfCriteriaReason(String lackOfCriteriaReason) {
		this.lackOfCriteriaReason = lackOfCriteriaReason;
	}
}
