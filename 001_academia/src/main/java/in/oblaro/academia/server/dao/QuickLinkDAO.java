/*
 * Data access for QuickLink entities, adding a list of all quick links for one portal id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.QuickLink;

import java.util.List;

public interface QuickLinkDAO extends GenericDAO<QuickLink, Long> {

	List<QuickLink> findAllQuickLinkDataByPortalId(Long portalId);

}
