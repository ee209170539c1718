/*
 * Stores a promotion eligibility rule text and a status string in Promotion_Eligibility_Rule,
 * audited into Promotion_Eligibility_Rule_history.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "Promotion_Eligibility_Rule_history")
@Entity
@Table(name = "Promotion_Eligibility_Rule")
@SequenceGenerator(name = "generator", sequenceName = "Promotion_Eligibility_Rule_seq")
public class ByPassPromotionEligibilityRule extends BaseEntity{
	
	private String PromotionEligibilityRules;
		
	private String  status;

	public String getPromotionEligibilityRules() {
		return PromotionEligibilityRules;
	}

	/**
	 * The parameter differs from the capitalised field only in case, so the assignment reaches the
	 * field without this.
	 */
	public void setPromotionEligibilityRules(String promotionEligibilityRules) {
		PromotionEligibilityRules = promotionEligibilityRules;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

}
