/*
 * Holds a map from accessible academy location to feature privilege ids, exposed live through the
 * getter.
 */
package in.oblaro.academia.common.security.model;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class MapModel {

	private Map<AccessibleAcademyLocation, Set<Long>> academyLocationFeaturePriviligesFinal = new HashMap<>();

	public void add(AccessibleAcademyLocation al, Set<Long> set) {
		// A repeat add for the same non-zero location id replaces the earlier set.
		academyLocationFeaturePriviligesFinal.put(al, set);
	}

	public Map<AccessibleAcademyLocation, Set<Long>> getAcademyLocationFeaturePriviligesFinal() {
		return academyLocationFeaturePriviligesFinal;
	}

	
}
