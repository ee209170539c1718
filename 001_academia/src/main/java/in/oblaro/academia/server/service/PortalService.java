/*
 * Declares the lookups for portals, built on GenericService typed to Portal.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.Portal;

import java.util.List;

public interface PortalService extends GenericService<Portal> {

	public List<Portal> findByPortalIds(List<Long> portalIds);

	/**
	 * Answers with a Boolean for a String user code and a portal id, not with the portal.
	 */
	public Boolean findByUserCodeAndPortalId(String userCode, Long portalId);

	public List<Portal> findAllPortalForQuickLink(List<Long> portalIds);
}
