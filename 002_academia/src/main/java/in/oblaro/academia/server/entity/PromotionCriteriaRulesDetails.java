/*
 * Maps a row of promotion_criteria_rules_details that links a PromotionCriteriaRules record to one
 * ProgramBatchPeriodConfiguration, with audited history; it has the same shape as the courses
 * link, minus the course reference.
 */
package in.oblaro.academia.server.entity;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.envers.AuditTable;
import org.hibernate.envers.Audited;

@Audited
@AuditTable(value = "promotion_criteria_rules_details_history")
@Entity
@Table(name = "promotion_criteria_rules_details")
@SequenceGenerator(name = "generator", sequenceName = "promotion_criteria_rules_details_seq")
public class PromotionCriteriaRulesDetails extends BaseEntity {
	

	private PromotionCriteriaRules promotionCriteriaRules;
	private ProgramBatchPeriodConfiguration period;
	
	/**
	 * Both joins are lazy, so the returned objects may be proxies that need an open session before
	 * their fields are read.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "promotionCriteriaRulesId") 
	public PromotionCriteriaRules getPromotionCriteriaRules() {
		return promotionCriteriaRules;
	}
	public void setPromotionCriteriaRules(PromotionCriteriaRules promotionCriteriaRules) {
		this.promotionCriteriaRules = promotionCriteriaRules;
	}
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "periodId") 
	public ProgramBatchPeriodConfiguration getPeriod() {
		return period;
	}
	public void setPeriod(ProgramBatchPeriodConfiguration period) {
		this.period = period;
	}
	
}
