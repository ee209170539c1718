/*
 * Adds a nullable activeStatus flag to the server-side CodeValueBaseEntity, from which all its
 * other members come.
 */
package in.oblaro.academia.common.wsentity;

import in.oblaro.academia.server.entity.CodeValueBaseEntity;

public class WSLearningAllowancesCSM extends CodeValueBaseEntity{

	private Boolean activeStatus;

	public Boolean getActiveStatus() {
		return activeStatus;
	}

	public void setActiveStatus(Boolean activeStatus) {
		this.activeStatus = activeStatus;
	}
	
}
