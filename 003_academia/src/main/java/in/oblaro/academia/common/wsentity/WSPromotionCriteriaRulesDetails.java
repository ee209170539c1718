/*
 * Ties a promotion criteria rule to a period, both as WSNameValue references. It has the same
 * shape as the course-link entity but without a course, and it serves as an item of the rules'
 * details list.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSPromotionCriteriaRulesDetails extends WSVersionableEntity {

	private WSNameValue promotionCriteriaRules;
	private WSNameValue period;

	public WSNameValue getPromotionCriteriaRules() {
		return promotionCriteriaRules;
	}

	public void setPromotionCriteriaRules(WSNameValue promotionCriteriaRules) {
		this.promotionCriteriaRules = promotionCriteriaRules;
	}

	public WSNameValue getPeriod() {
		return period;
	}

	public void setPeriod(WSNameValue period) {
		this.period = period;
	}

}
