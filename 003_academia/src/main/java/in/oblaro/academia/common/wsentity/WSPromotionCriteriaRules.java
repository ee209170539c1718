/*
 * Describes one promotion rule inside a program-batch-period promotion criteria: course count,
 * total and minimum credits, the progression status it leads to, its sequence, and two child lists
 * of period and course entries. It is a JAXB root element and inherits whatever
 * WSVersionableEntity provides. The two child lists start empty, so callers can add to them
 * straight away. The setters store whatever list reference they are given, including null.
 */
package in.oblaro.academia.common.wsentity;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSPromotionCriteriaRules extends WSVersionableEntity {

	/**
	 * Reference back to the parent criteria details that own this rule.
	 */
	private WSProgBatchPeriodPromotionCriteriaDetails progBatchPeriodPromotionCriteriaDetails;
	/**
	 * The count and credit figures are boxed, so null means not set rather than zero.
	 */
	private Integer numberOfCourses;
	private Float totalCredits;
	private Float minimumCredits;
	/**
	 * Held as a name/value pair here, whereas WSPromotionPanel keeps progression status as a plain
	 * String.
	 */
	private WSNameValue progressionStatus;
	private Integer sequence;
	/**
	 * Created empty with initial capacity 0, so getPromotionCriteriaRulesDetails returns an empty
	 * list, not null, until a setter replaces it.
	 */
	private List<WSPromotionCriteriaRulesDetails> promotionCriteriaRulesDetails = new ArrayList<WSPromotionCriteriaRulesDetails>(0);
	private List<WSPromotionCriteriaRulesCourses> promotionCriteriaRulesCourses = new ArrayList<WSPromotionCriteriaRulesCourses>(0);

	public WSProgBatchPeriodPromotionCriteriaDetails getProgBatchPeriodPromotionCriteriaDetails() {
		return progBatchPeriodPromotionCriteriaDetails;
	}

	public void setProgBatchPeriodPromotionCriteriaDetails(WSProgBatchPeriodPromotionCriteriaDetails progBatchPeriodPromotionCriteriaDetails) {
		this.progBatchPeriodPromotionCriteriaDetails = progBatchPeriodPromotionCriteriaDetails;
	}

	public Integer getNumberOfCourses() {
		return numberOfCourses;
	}

	public void setNumberOfCourses(Integer numberOfCourses) {
		this.numberOfCourses = numberOfCourses;
	}

	public Float getTotalCredits() {
		return totalCredits;
	}

	public void setTotalCredits(Float totalCredits) {
		this.totalCredits = totalCredits;
	}

	public Float getMinimumCredits() {
		return minimumCredits;
	}

	public void setMinimumCredits(Float minimumCredits) {
		this.minimumCredits = minimumCredits;
	}

	public WSNameValue getProgressionStatus() {
		return progressionStatus;
	}

	public void setProgressionStatus(WSNameValue progressionStatus) {
		this.progressionStatus = progressionStatus;
	}

	public List<WSPromotionCriteriaRulesDetails> getPromotionCriteriaRulesDetails() {
		return promotionCriteriaRulesDetails;
	}

	public void setPromotionCriteriaRulesDetails(
			List<WSPromotionCriteriaRulesDetails> promotionCriteriaRulesDetails) {
		this.promotionCriteriaRulesDetails = promotionCriteriaRulesDetails;
	}

	public List<WSPromotionCriteriaRulesCourses> getPromotionCriteriaRulesCourses() {
		return promotionCriteriaRulesCourses;
	}

	public void setPromotionCriteriaRulesCourses(
			List<WSPromotionCriteriaRulesCourses> promotionCriteriaRulesCourses) {
		this.promotionCriteriaRulesCourses = promotionCriteriaRulesCourses;
	}

	public Integer getSequence() {
		return sequence;
	}

	public void setSequence(Integer sequence) {
		this.sequence = sequence;
	}
	
	
}
