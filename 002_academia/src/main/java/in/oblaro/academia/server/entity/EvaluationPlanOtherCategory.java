/*
 * Names a category that groups evaluation plans, other sub-categories, evaluation group sequences
 * and level-one plans, and carries a result-publish flag that defaults to true. Every collection
 * is the inverse side of a relation whose foreign key lives on the child entity's
 * evaluationPlanOtherCategory property. Envers keeps its change history in
 * evaluation_plan_other_category_history.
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
@AuditTable(value = "evaluation_plan_other_category_history")
@Entity  
@Table(name = "evaluation_plan_other_category")
@SequenceGenerator(name = "generator", sequenceName = "evaluation_plan_other_category_seq")
public class EvaluationPlanOtherCategory extends BaseEntity 
{
	private String categoryName;
	/**
	 * Each set starts empty with capacity 0, so getters never return null unless a setter passes
	 * null. The backing table grows on the first add.
	 */
	private Set<EvaluationPlan> evaluationPlans = new HashSet<EvaluationPlan>(0);
	private Set<EvaluationPlanOtherSubCategory> evaluationPlanOtherSubCategorys =new HashSet<EvaluationPlanOtherSubCategory>(0);
	private Set<EvaluationGroupSequence> evaluationGroupSequences = new HashSet<EvaluationGroupSequence>(0);
	private Boolean isResultPublish=true;
	private Set<EvaluationPlanLevelOne> evaluationPlanLevelOnes = new HashSet<EvaluationPlanLevelOne>(0);
	

	@Column(name = "categoryName")
	public String getCategoryName() {
		return categoryName;
	}
	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}
	
	/**
	 * Because of mappedBy, adding or removing an EvaluationPlan in this set does not change the
	 * database. The link is saved only through the plan's own evaluationPlanOtherCategory
	 * property.
	 */
	@OneToMany(fetch= FetchType.LAZY, mappedBy="evaluationPlanOtherCategory" )
	public Set<EvaluationPlan> getEvaluationPlans() {
		return evaluationPlans;
	}
	public void setEvaluationPlans(Set<EvaluationPlan> evaluationPlans) {
		this.evaluationPlans = evaluationPlans;
	}
	/**
	 * Inverse of the categoryId join column on EvaluationPlanOtherSubCategory, so a sub-category
	 * joins this category by setting its own evaluationPlanOtherCategory.
	 */
	@OneToMany(fetch= FetchType.LAZY, mappedBy="evaluationPlanOtherCategory" )
	public Set<EvaluationPlanOtherSubCategory> getEvaluationPlanOtherSubCategorys() {
		return evaluationPlanOtherSubCategorys;
	}
	public void setEvaluationPlanOtherSubCategorys(
			Set<EvaluationPlanOtherSubCategory> evaluationPlanOtherSubCategorys) {
		this.evaluationPlanOtherSubCategorys = evaluationPlanOtherSubCategorys;
	}
	@OneToMany(fetch= FetchType.LAZY, mappedBy="evaluationPlanOtherCategory" )
	public Set<EvaluationGroupSequence> getEvaluationGroupSequences() {
		return evaluationGroupSequences;
	}
	
	public void setEvaluationGroupSequences(
			Set<EvaluationGroupSequence> evaluationGroupSequences) {
		this.evaluationGroupSequences = evaluationGroupSequences;
	}
	
	/**
	 * Mapped to the isResultPublish column and defaulting to true. Callers set it to false to mark
	 * the category as unpublished.
	 */
	@Column(name = "isResultPublish")
	public Boolean getIsResultPublish() {
		return isResultPublish;
	}
	public void setIsResultPublish(Boolean isResultPublish) {
		this.isResultPublish = isResultPublish;
	}
	
	@OneToMany(fetch= FetchType.LAZY, mappedBy="evaluationPlanOtherCategory" )
	public Set<EvaluationPlanLevelOne> getEvaluationPlanLevelOnes() {
		return evaluationPlanLevelOnes;
	}
	
	public void setEvaluationPlanLevelOnes(
			Set<EvaluationPlanLevelOne> evaluationPlanLevelOnes) {
		this.evaluationPlanLevelOnes = evaluationPlanLevelOnes;
	}


	
	
	
}
