/*
 * Maps evaluation_sub_type, a named entry with a publish flag that starts true. It exposes the
 * EvaluationPlanLevelTwo rows that point at it, as the inverse side of their evaluationSubType
 * link. Envers records changes in evaluation_sub_type_history.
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
@AuditTable(value = "evaluation_sub_type_history")
@Entity
@Table(name = "evaluation_sub_type")
@SequenceGenerator(name = "generator", sequenceName = "evaluation_sub_type_seq")
public class EvaluationSubType extends BaseEntity {
	private String evaluationSubType;
	private Boolean isResultPublish = true;
	/**
	 * Starts as an empty set so a new instance never returns null. Hibernate substitutes its own
	 * lazy collection when the entity is loaded.
	 */
	private Set<EvaluationPlanLevelTwo> evaluationPlanLeveltwo = new HashSet<EvaluationPlanLevelTwo>(0);

	@Column(name = "evaluationSubType")
	public String getEvaluationSubType() {
		return evaluationSubType;
	}

	public void setEvaluationSubType(String evaluationSubType) {
		this.evaluationSubType = evaluationSubType;
	}
	
	@Column(name="isResultPublish")
	public Boolean getIsResultPublish()
	{
		return isResultPublish;
	}

	public void setIsResultPublish(Boolean isResultPublish)
	{
		this.isResultPublish = isResultPublish;
	}

	/**
	 * mappedBy makes this the inverse side: the foreign key is written from
	 * EvaluationPlanLevelTwo.evaluationSubType, so adding to this set alone changes nothing in the
	 * database.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "evaluationSubType")
	public Set<EvaluationPlanLevelTwo> getEvaluationPlanLeveltwo() {
		return evaluationPlanLeveltwo;
	}

	public void setEvaluationPlanLeveltwo(Set<EvaluationPlanLevelTwo> evaluationPlanLeveltwo) {
		this.evaluationPlanLeveltwo = evaluationPlanLeveltwo;
	}
	

}
