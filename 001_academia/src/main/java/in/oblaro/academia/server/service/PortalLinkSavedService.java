/*
 * Declares the operations for saved portal links, built on GenericService typed to
 * PortalLinkSaved.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.PortalLinkSaved;

import java.util.List;

public interface PortalLinkSavedService extends GenericService<PortalLinkSaved> {

	public List<PortalLinkSaved> findPortalSetupLinkSavedByApplicantionId(Long applicationId);

	/**
	 * Takes the entity itself rather than its id and returns nothing.
	 */
	public void deleteEntry(PortalLinkSaved portalLinkSaved);

	/**
	 * Returns a Long found from the portal, link and application ids.
	 */
	public Long findPortalLinkSavedEntry(Long portalId, Long portalLinkId, Long applicationId);
}
