/*
 * Holds one promotion-criteria entry for a program batch period, with a sequence number, three
 * basis flags and a set of rule rows that it owns. Many entries can point at one period through
 * periodId. The rule rows are saved, merged and deleted together with this entry, and rows dropped
 * from the set are deleted as orphans.
 */
package in.oblaro.academia.server.entity;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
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
@AuditTable("prog_batch_period_promotion_criteria_details_history")
@Entity
@Table(name = "prog_batch_period_promotion_criteria_details")
@SequenceGenerator(name = "generator", sequenceName = "prog_batch_period_promotion_criteria_details_seq")
public class ProgBatchPeriodPromotionCriteriaDetails extends BaseEntity {

	private ProgramBatchPeriodConfiguration period;
	
	private Integer sequence;
	
	/**
	 * Starts as an empty set rather than null so rules can be added at once; with orphanRemoval
	 * on, Hibernate expects this same set to be cleared and refilled rather than swapped through
	 * the setter.
	 */
	private Set<PromotionCriteriaRules> promotionCriteriaRules = new HashSet<>(0);
	
	/**
	 * All three flags default to false instead of null, and nothing here stops more than one from
	 * being true, so callers decide which combination is valid.
	 */
	private Boolean isCourses = false;

	private Boolean isCredits = false;

	private Boolean isCourseAndCredits = false;

	@ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn(name = "periodId")
	public ProgramBatchPeriodConfiguration getPeriod() {
		return period;
	}

	public void setPeriod(ProgramBatchPeriodConfiguration period) {
		this.period = period;
	}
	
	public Integer getSequence() {
		return sequence;
	}

	public void setSequence(Integer sequence) {
		this.sequence = sequence;
	}
	
	/**
	 * The rule side owns the foreign key through its progBatchPeriodPromotionCriteriaDetails
	 * property, so adding a rule to this set alone does not link it; each rule must also point
	 * back here.
	 */
	@OneToMany(fetch = FetchType.LAZY, mappedBy = "progBatchPeriodPromotionCriteriaDetails", cascade = CascadeType.ALL, orphanRemoval = true)	
	public Set<PromotionCriteriaRules> getPromotionCriteriaRules() {
		return promotionCriteriaRules;
	}

	public void setPromotionCriteriaRules(Set<PromotionCriteriaRules> promotionCriteriaRules) {
		this.promotionCriteriaRules = promotionCriteriaRules;
	}

	public Boolean getIsCourses() {
		return isCourses;
	}

	public void setIsCourses(Boolean isCourses) {
		this.isCourses = isCourses;
	}

	public Boolean getIsCredits() {
		return isCredits;
	}

	public void setIsCredits(Boolean isCredits) {
		this.isCredits = isCredits;
	}

	public Boolean getIsCourseAndCredits() {
		return isCourseAndCredits;
	}

	public void setIsCourseAndCredits(Boolean isCourseAndCredits) {
		this.isCourseAndCredits = isCourseAndCredits;
	}

}
