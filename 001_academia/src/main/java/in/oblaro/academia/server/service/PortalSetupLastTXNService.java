/*
 * Declares a single lookup over PortalSetupLastTXN on top of GenericService.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.PortalSetupLastTXN;

public interface PortalSetupLastTXNService extends GenericService<PortalSetupLastTXN> {

	/**
	 * Returns one entity per application id, not a list.
	 */
	public PortalSetupLastTXN findPortalSetupLastTXNByApplicantionId(Long applicationId);
}
