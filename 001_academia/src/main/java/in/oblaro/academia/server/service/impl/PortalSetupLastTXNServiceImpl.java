/*
 * Finds the last-transaction record of a portal setup for an application through its DAO in a
 * read-only transaction, and hands that DAO to the generic base class.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.PortalSetupLastTXNDAO;
import in.oblaro.academia.server.entity.PortalSetupLastTXN;
import in.oblaro.academia.server.service.PortalSetupLastTXNService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service(value = "portalSetupLastTXNService")
public class PortalSetupLastTXNServiceImpl extends GenericServiceImpl<PortalSetupLastTXN>
		implements PortalSetupLastTXNService {

	@Autowired
	@Qualifier(value = "portalSetupLastTXNDAO")
	private PortalSetupLastTXNDAO portalSetupLastTXNDAO;
	
	PortalSetupLastTXNServiceImpl() {
		super();
	}

	@Override
	public GenericDAO<PortalSetupLastTXN, Long> getBaseDAO() {
		return portalSetupLastTXNDAO;
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public PortalSetupLastTXN findPortalSetupLastTXNByApplicantionId(Long id) {
	    // Returns a single record rather than a list for the given application id.
	    return portalSetupLastTXNDAO.findPortalSetupLastTXNByApplicantionId(id);
	}
	
}
