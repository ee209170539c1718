/*
 * Links one promotion criteria rule to a course in a given period, each held as a WSNameValue
 * reference. Used as items of the courses list on WSPromotionCriteriaRules, and it carries no
 * logic beyond accessors.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class WSPromotionCriteriaRulesCourses extends WSVersionableEntity {

	private WSNameValue promotionCriteriaRules;
	private WSNameValue period;
	private WSNameValue course;
	

	public WSNameValue getPromotionCriteriaRules() {
		return promotionCriteriaRules;
	}

	public void setPromotionCriteriaRules(
			WSNameValue promotionCriteriaRules) {
		this.promotionCriteriaRules = promotionCriteriaRules;
	}

	public WSNameValue getPeriod() {
		return period;
	}

	public void setPeriod(WSNameValue period) {
		this.period = period;
	}

	public WSNameValue getCourse() {
		return course;
	}

	public void setCourse(WSNameValue course) {
		this.course = course;
	}
	
	

}
