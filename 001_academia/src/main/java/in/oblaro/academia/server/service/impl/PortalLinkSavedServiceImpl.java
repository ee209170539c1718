/*
 * Serves saved portal links looked up by application, portal setup and portal module ids,
 * delegating every call to the saved-link DAO. The lookup by application id runs read-only.
 * deleteEntry and findPortalLinkSavedEntry run in writable transactions.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.PortalLinkSavedDAO;
import in.oblaro.academia.server.entity.PortalLinkSaved;
import in.oblaro.academia.server.service.PortalLinkSavedService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service(value = "portalLinkSavedService")
public class PortalLinkSavedServiceImpl extends GenericServiceImpl<PortalLinkSaved>
		implements PortalLinkSavedService {

	@Autowired
	@Qualifier(value = "portalLinkSavedDAO")
	private PortalLinkSavedDAO portalLinkSavedDAO;
	
	PortalLinkSavedServiceImpl() {
		super();
	}

	@Override
	public GenericDAO<PortalLinkSaved, Long> getBaseDAO() {
		return portalLinkSavedDAO;
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<PortalLinkSaved> findPortalSetupLinkSavedByApplicantionId(Long id) {
	    // Returns every saved link the DAO finds for the given application id.
	    return portalLinkSavedDAO.findPortalSetupLinkSavedByApplicantionId(id);
	}
	
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void deleteEntry(PortalLinkSaved entry) {
	    // Deletes the given entity in a writable transaction, handing the same object to the DAO.
	    portalLinkSavedDAO.deleteEntry(entry);
	}
	
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long findPortalLinkSavedEntry(Long ApplicationId, Long ApplicantPortalSetupId, Long ApplicantPortalModuleId) {
		// Returns a Long that the DAO works out from all three ids, passed in the same order as
		// received. The transaction is declared writable even though the method only returns a
		// value.
		return portalLinkSavedDAO.findPortalLinkSavedEntry(ApplicationId, ApplicantPortalSetupId, ApplicantPortalModuleId);
	}
	
}
