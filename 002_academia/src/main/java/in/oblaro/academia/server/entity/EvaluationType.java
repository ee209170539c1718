/*
 * Maps evaluation_type, a named entry with a publish flag that starts true. It exposes the
 * EvaluationPlanLevelOne rows that point at it, as the inverse side of their evaluationType link.
 * Envers records changes in evaluation_type_history.
 */
package in.oblaro.academia.server.entity;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "evaluation_type_history")
@Entity
@Table(name = "evaluation_type")
@SequenceGenerator(name = "generator", sequenceName = "evaluation_type_seq")
public class EvaluationType extends BaseEntity {
	private String evaluationType;
	private Boolean isResultPublish = true;
	/**
	 * Starts as an empty set so a new instance never returns null. Hibernate substitutes its own
	 * lazy collection when the entity is loaded.
	 */
	private Set<EvaluationPlanLevelOne> evaluationPlanLevelOnes = new HashSet<EvaluationPlanLevelOne>(0);

	@Column(name = "evaluationType")
	public String getEvaluationType() {
		return evaluationType;
	}

	public void setEvaluationType(String evaluationType) {
		this.evaluationType = evaluationType;
	}
	
	@Column(name="isResultPublish")
	public Boolean getIsResultPublish() {
		return isResultPublish;
	}

	public void setIsResultPublish(Boolean isResultPublish) {
		this.isResultPublish = isResultPublish;
	}

	/**
	 * mappedBy makes this the inverse side: the foreign key is written from
	 * EvaluationPlanLevelOne.evaluationType, so adding to this set alone changes nothing in the
	 * database.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "evaluationType")
	public Set<EvaluationPlanLevelOne> getEvaluationPlanLevelOnes() {
		return evaluationPlanLevelOnes;
	}

	public void setEvaluationPlanLevelOnes(Set<EvaluationPlanLevelOne> evaluationPlanLevelOnes) {
		this.evaluationPlanLevelOnes = evaluationPlanLevelOnes;
	}
	

}
