/*
 * Binds a period promotion criterion to a period as two name-value references on top of
 * WSVersionableEntity. The accessors only store and return the references, and @XmlRootElement
 * lets the object be the root of an XML document.
 */
package in.oblaro.academia.common.wsentity;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * This class is for wrapping Period Promotion Criteria Details.
 * 
 *
 */
@XmlRootElement
public class WSPeriodPromotionCriteriaDetails extends WSVersionableEntity {
	private WSNameValue periodPromotionCriteria;
	private WSNameValue period;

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

}
