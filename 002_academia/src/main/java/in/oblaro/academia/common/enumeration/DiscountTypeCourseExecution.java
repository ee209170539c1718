package in.oblaro.academia.common.enumeration;

import java.util.ArrayList;
import java.util.List;

/**
 * Pick-list values served by PickListItemResource. The code names no constant of its own, so the
 * list holds only what is declared here (none yet): the values must come from the product's
 * data set.
 */
public enum DiscountTypeCourseExecution {
	;

	/**
	 * Every constant, in declaration order.
	 */
	public static List<DiscountTypeCourseExecution> getDiscountTypeCourseExecution() {
		List<DiscountTypeCourseExecution> list = new ArrayList<>();
		for (DiscountTypeCourseExecution value : values()) {
			list.add(value);
		}
		return list;
	}
}
