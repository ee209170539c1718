/*
 * Defines one rule within a program batch period's promotion criteria. A rule holds a course
 * count, total and minimum credits, the progression status it leads to and a sequence number. It
 * also owns two child collections: rule details and rule courses. The parent criteria row is
 * reached lazily through progBatchPeriodPromotionCriteriaDetailsId. Both collections cascade every
 * operation from the rule and delete children removed from them. Envers audits the rule into
 * promotion_criteria_rules_history.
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
@AuditTable("promotion_criteria_rules_history")
@Entity
@Table(name = "promotion_criteria_rules")
@SequenceGenerator(name = "generator", sequenceName = "promotion_criteria_rules_seq")
public class PromotionCriteriaRules extends BaseEntity{

	private ProgBatchPeriodPromotionCriteriaDetails progBatchPeriodPromotionCriteriaDetails;
	private Integer numberOfCourses;
	/**
	 * Credits are Float wrappers, so null means unset and values carry about seven significant
	 * digits. For example, 2.5 and 0.5 are stored exactly, but 0.1 is not.
	 */
	private Float totalCredits;
	private Float minimumCredits;
	private ProgressionStatus progressionStatus;
	private Integer sequence;
	/**
	 * Starts as an empty set, so a new rule never returns null here unless the setter is given
	 * null. Membership of children depends on their equals and hashCode.
	 */
	private Set<PromotionCriteriaRulesDetails> promotionCriteriaRulesDetails = new HashSet<>(0);
	private Set<PromotionCriteriaRulesCourses> promotionCriteriaRulesCourses= new HashSet<>(0);
	
	/**
	 * @return the progBatchPeriodPromotionCriteriaDetails
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "progBatchPeriodPromotionCriteriaDetailsId")
	public ProgBatchPeriodPromotionCriteriaDetails getProgBatchPeriodPromotionCriteriaDetails() {
		return progBatchPeriodPromotionCriteriaDetails;
	}
	/**
	 * @param progBatchPeriodPromotionCriteriaDetails the progBatchPeriodPromotionCriteriaDetails to set
	 */
	public void setProgBatchPeriodPromotionCriteriaDetails(
			ProgBatchPeriodPromotionCriteriaDetails progBatchPeriodPromotionCriteriaDetails) {
		this.progBatchPeriodPromotionCriteriaDetails = progBatchPeriodPromotionCriteriaDetails;
	}
	/**
	 * @return the numberOfCourses
	 */
	public Integer getNumberOfCourses() {
		return numberOfCourses;
	}
	/**
	 * @param numberOfCourses the numberOfCourses to set
	 */
	public void setNumberOfCourses(Integer numberOfCourses) {
		this.numberOfCourses = numberOfCourses;
	}
	/**
	 * @return the totalCredits
	 */
	public Float getTotalCredits() {
		return totalCredits;
	}
	/**
	 * @param totalCredits the totalCredits to set
	 */
	public void setTotalCredits(Float totalCredits) {
		this.totalCredits = totalCredits;
	}
	/**
	 * @return the minimumCredits
	 */
	public Float getMinimumCredits() {
		return minimumCredits;
	}
	/**
	 * @param minimumCredits the minimumCredits to set
	 */
	public void setMinimumCredits(Float minimumCredits) {
		this.minimumCredits = minimumCredits;
	}
	/**
	 * @return the progressionStatus
	 */
	
	@JoinColumn(name="progressionStatusId")
	@ManyToOne(fetch = FetchType.LAZY)
	public ProgressionStatus getProgressionStatus() {
		return progressionStatus;
	}
	/**
	 * @param progressionStatus the progressionStatus to set
	 */
	public void setProgressionStatus(ProgressionStatus progressionStatus) {
		this.progressionStatus = progressionStatus;
	}
	/**
	 * @return the sequence
	 */
	public Integer getSequence() {
		return sequence;
	}
	/**
	 * @param sequence the sequence to set
	 */
	public void setSequence(Integer sequence) {
		this.sequence = sequence;
	}
	/**
	 * @return the promotionCriteriaRulesDetails
	 */
	@OneToMany(fetch = FetchType.LAZY,mappedBy = "promotionCriteriaRules",cascade = CascadeType.ALL,orphanRemoval = true)
	public Set<PromotionCriteriaRulesDetails> getPromotionCriteriaRulesDetails() {
		// mappedBy makes the child's promotionCriteriaRules property the owner of the foreign key.
		// A child added to this set must also have that property set to this rule, or its link is
		// not written.
		return promotionCriteriaRulesDetails;
	}
	/**
	 * @param promotionCriteriaRulesDetails the promotionCriteriaRulesDetails to set
	 */
	public void setPromotionCriteriaRulesDetails(Set<PromotionCriteriaRulesDetails> promotionCriteriaRulesDetails) {
		// Hibernate can reject an orphan-removal collection on a managed rule at flush if it has
		// been swapped for a different set instance. Clearing and refilling the returned set keeps
		// the collection tracked.
		this.promotionCriteriaRulesDetails = promotionCriteriaRulesDetails;
	}
	/**
	 * @return the promotionCriteriaRulesCourses
	 */
	@OneToMany(fetch = FetchType.LAZY,mappedBy = "promotionCriteriaRules",cascade = CascadeType.ALL,orphanRemoval = true)
	public Set<PromotionCriteriaRulesCourses> getPromotionCriteriaRulesCourses() {
		// Follows the same rules as the details set: a course entry removed from this set is
		// deleted at flush, and saving or deleting the rule does the same to every entry.
		return promotionCriteriaRulesCourses;
	}
	/**
	 * @param promotionCriteriaRulesCourses the promotionCriteriaRulesCourses to set
	 */
	public void setPromotionCriteriaRulesCourses(Set<PromotionCriteriaRulesCourses> promotionCriteriaRulesCourses) {
		this.promotionCriteriaRulesCourses = promotionCriteriaRulesCourses;
	}

	
	
}
