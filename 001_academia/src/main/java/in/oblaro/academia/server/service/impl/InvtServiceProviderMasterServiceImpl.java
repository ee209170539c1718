/*
 * Serves inventory service-provider master records by delegating every lookup to one DAO. That DAO
 * is also the base DAO, so inherited CRUD uses it too. The list and by-name lookups run in
 * read-only transactions.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.InvtServiceProviderMasterDAO;
import in.oblaro.academia.server.entity.InvtServiceProviderMaster;
import in.oblaro.academia.server.service.InvtServiceProviderMasterService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("invtServiceProviderMasterService")
public class InvtServiceProviderMasterServiceImpl extends GenericServiceImpl<InvtServiceProviderMaster>
		implements InvtServiceProviderMasterService {

	/**
	 * Injected by the named bean and shared by getBaseDAO and every lookup below.
	 */
	@Autowired
	@Qualifier("invtServiceProviderMasterDAO")
	private InvtServiceProviderMasterDAO invtServiceProviderMasterDAO;

	InvtServiceProviderMasterServiceImpl() {
	}

	@Override
	public GenericDAO<InvtServiceProviderMaster, Long> getBaseDAO() {

		return invtServiceProviderMasterDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<InvtServiceProviderMaster> getServiceProviderList() {

		// Returns the DAO's list unchanged; no filtering or sorting is done here.
		return invtServiceProviderMasterDAO.getServiceProviderList();
	}
	
	@Override
	public InvtServiceProviderMaster getServiceProviderById(Long Id) {

		// Unlike its neighbours this method carries no @Transactional of its own.
		return  invtServiceProviderMasterDAO.getServiceProviderById(Id);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public InvtServiceProviderMaster findServiceProviderByServiceName(String serviceProvider) {

		// The name string is forwarded unchanged; the result when no provider matches is whatever
		// the DAO returns.
		return invtServiceProviderMasterDAO.findServiceProviderByServiceName(serviceProvider);
	}
}
