/*
 * Adds a custom-data set to WSVersionableEntity, the same field that WSCustomDataEntity has on its
 * own base.
 */
package in.oblaro.academia.common.customfield.wsentity;

import in.oblaro.academia.common.wsentity.WSVersionableEntity;

import java.util.HashSet;
import java.util.Set;

public class WSCustomDataVersionableEntity extends WSVersionableEntity {

	/**
	 * Starts as an empty set rather than null until the setter replaces it.
	 */
	private Set<WSCustomData> customData = new HashSet<>(0);

	public Set<WSCustomData> getCustomData() {
		return customData;
	}

	public void setCustomData(Set<WSCustomData> customData) {
		this.customData = customData;
	}

}
