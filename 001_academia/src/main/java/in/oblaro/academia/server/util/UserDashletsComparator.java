/*
 * Orders dashlet preferences by display order ascending, treating a missing order as 0.
 */
package in.oblaro.academia.server.util;

import in.oblaro.academia.common.wsentity.WSUserDashletPreferences;

import java.util.Comparator;

public class UserDashletsComparator implements Comparator<WSUserDashletPreferences> {

	@Override
	public int compare(WSUserDashletPreferences o1, WSUserDashletPreferences o2) {
		Integer obj1DisplayOrder = o1.getDisplayOrder();
		Integer obj2DisplayOrder = o2.getDisplayOrder();
		if (obj1DisplayOrder == null) {
			obj1DisplayOrder = 0;
		}
		if (obj2DisplayOrder == null) {
			obj2DisplayOrder = 0;
		}
		// The difference is obj2 minus obj1, so o1=3 and o2=5 give 2 and return -1, putting o1
		// first. Only the sign is used.
		Integer difference = obj2DisplayOrder - obj1DisplayOrder;
		if (difference < 0) {
			return 1;
		} else {
			if (difference == 0) {
				return 0;
			} else {
				return -1;
			}
		}
	}

}
