/*
 * Carries, for XML or JSON binding, a link between three name-value references: a period promotion
 * criterion, the period it covers and a course. It adds them to what WSVersionableEntity holds and
 * only stores and returns them unchanged.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * This class is for wrapping Period Promotion Criteria Courses.
 * 
 *
 */
@XmlRootElement
public class WSPeriodPromotionCriteriaCourses extends WSVersionableEntity {
	private WSNameValue periodPromotionCriteria;
	private WSNameValue period;
	private WSNameValue course;

	public WSNameValue getPeriodPromotionCriteria() {
		return periodPromotionCriteria;
	}

	public void setPeriodPromotionCriteria(WSNameValue periodPromotionCriteria) {
		this.periodPromotionCriteria = periodPromotionCriteria;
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
