/*
 * Pairs an academy location with an alumni portal setup, each given as a WSNameValue.
 */
package in.oblaro.academia.common.wsentity;

import lombok.Getter;
import lombok.Setter;

@Getter
public class WSAlumniPortalApplyTo extends WSBaseEntity {

	@Setter
	private WSNameValue academyLocation;
	private WSNameValue alumniPortalSetup;

	/**
	 * alumniPortalSetup has no Lombok setter, so this method is the only way to assign it.
	 */
	public void setApplicantPortalSetup(WSNameValue alumniPortalSetup) {
		this.alumniPortalSetup = alumniPortalSetup;
	}
	
}
