/*
 * Names a sub-category that belongs to one other category through the categoryId column. It holds
 * the level-two evaluation plans that point back to it. Its result-publish flag starts as true,
 * and Envers stores its changes in evaluation_plan_other_sub_category_history.
 */
package in.oblaro.academia.server.entity;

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

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "evaluation_plan_other_sub_category_history")
@Entity  
@Table(name = "evaluation_plan_other_sub_category")
@SequenceGenerator(name = "generator", sequenceName = "evaluation_plan_other_sub_category_seq")
public class EvaluationPlanOtherSubCategory extends BaseEntity 
{
	private EvaluationPlanOtherCategory evaluationPlanOtherCategory;
	private String subCategoryName;
	private Boolean isResultPublish=true;
	/**
	 * Despite the singular name, this holds many level-two plans. It starts as an empty set so the
	 * getter does not return null before anything is loaded or set.
	 */
	private Set<EvaluationPlanLevelTwo> evaluationPlanLevelTwo = new HashSet<EvaluationPlanLevelTwo>(0);
	
	
	/**
	 * This is the owning side of the category link. Setting it writes categoryId, and it is what
	 * fills the parent's evaluationPlanOtherSubCategorys set once reloaded.
	 */
	@ManyToOne(fetch=FetchType.LAZY)
	 @JoinColumn(name="categoryId")
	public EvaluationPlanOtherCategory getEvaluationPlanOtherCategory() {
		return evaluationPlanOtherCategory;
	}
	public void setEvaluationPlanOtherCategory(
			EvaluationPlanOtherCategory evaluationPlanOtherCategory) {
		this.evaluationPlanOtherCategory = evaluationPlanOtherCategory;
	}
	
	@Column(name = "subCategoryName")
	public String getSubCategoryName() {
		return subCategoryName;
	}
	public void setSubCategoryName(String subCategoryName) {
		this.subCategoryName = subCategoryName;
	}
	@Column(name = "isResultPublish")
	public Boolean getIsResultPublish() {
		return isResultPublish;
	}
	public void setIsResultPublish(Boolean isResultPublish) {
		this.isResultPublish = isResultPublish;
	}
	
	/**
	 * Inverse side, with the key kept on EvaluationPlanLevelTwo's evaluationPlanOtherSubCategory
	 * property. Changing only this set leaves the database unchanged.
	 */
	@OneToMany(fetch= FetchType.LAZY, mappedBy="evaluationPlanOtherSubCategory" )
	public Set<EvaluationPlanLevelTwo> getEvaluationPlanLevelTwo() {
		return evaluationPlanLevelTwo;
	}
	public void setEvaluationPlanLevelTwo(
			Set<EvaluationPlanLevelTwo> evaluationPlanLevelTwo) {
		this.evaluationPlanLevelTwo = evaluationPlanLevelTwo;
	}
	
	
	
	
	
}
