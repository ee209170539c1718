/*
 * Persists a link between one AcademyLocation and one EvaluationPlan. Envers copies every insert,
 * update and delete into evaluation_plan_academy_location_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Entity
@Table(name = "evaluation_plan_academy_location")
@AuditTable(value = "evaluation_plan_academy_location_history")
@Audited
@SequenceGenerator(name = "generator", sequenceName = "evaluation_plan_academy_location_seq")
public class EvaluationPlanAcademyLocation extends BaseEntity {

	private AcademyLocation academyLocation;
	private EvaluationPlan evaluationPlan;
	private Boolean isMapped;

	/**
	 * Loaded lazily as a proxy, so reading its fields after the session closes throws
	 * LazyInitializationException. The join column is NOT NULL, so a row needs a location before
	 * it is stored, and the plan below has the same rule.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "academyLocationId", nullable = false)
	public AcademyLocation getAcademyLocation() {
		return academyLocation;
	}

	public void setAcademyLocation(AcademyLocation academyLocation) {
		this.academyLocation = academyLocation;
	}

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "evaluationPlanId", nullable = false)
	public EvaluationPlan getEvaluationPlan() {
		return evaluationPlan;
	}

	public void setEvaluationPlan(EvaluationPlan evaluationPlan) {
		this.evaluationPlan = evaluationPlan;
	}

	/**
	 * Transient, so it is never written to either table. A freshly loaded row returns null here
	 * until a caller sets it.
	 */
	@Transient
	public Boolean getIsMapped() {
		return isMapped;
	}

	public void setIsMapped(Boolean isMapped) {
		this.isMapped = isMapped;
	}
}
