/*
 * Adds a set of custom-data entries to WSBaseEntity.
 */
package in.oblaro.academia.common.customfield.wsentity;

import in.oblaro.academia.common.wsentity.WSBaseEntity;

import java.util.HashSet;
import java.util.Set;

public class WSCustomDataEntity extends WSBaseEntity {

	/**
	 * Starts empty rather than null, and as a HashSet it finds duplicates through the equals and
	 * hashCode of WSCustomData.
	 */
	private Set<WSCustomData> customData = new HashSet<>(0);

	public Set<WSCustomData> getCustomData() {
		return customData;
	}

	public void setCustomData(Set<WSCustomData> customData) {
		this.customData = customData;
	}

}
