/*
 * Declares PortalLinkSaved access. It covers saved links per application id, deletion of one
 * entry, and an id lookup by portal, link and person.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.PortalLinkSaved;

import java.util.List;

public interface PortalLinkSavedDAO extends GenericDAO<PortalLinkSaved, Long> {

    public List<PortalLinkSaved> findPortalSetupLinkSavedByApplicantionId(Long applicationId);
    public void deleteEntry(PortalLinkSaved model);
    /**
     * Returns a boxed Long keyed by three ids, and unboxing a null throws NullPointerException.
     */
    public Long findPortalLinkSavedEntry(Long portalId, Long linkId, Long personId);
}
