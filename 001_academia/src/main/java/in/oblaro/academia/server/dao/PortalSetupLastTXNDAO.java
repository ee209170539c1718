/*
 * Declares a single-record PortalSetupLastTXN lookup by application id, on top of GenericDAO.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.PortalSetupLastTXN;

public interface PortalSetupLastTXNDAO extends GenericDAO<PortalSetupLastTXN, Long> {

    public PortalSetupLastTXN findPortalSetupLastTXNByApplicantionId(Long applicationId);
}
