/*
 * Service for host identifier records, with all persistence inherited from the generic parent
 * through getBaseDAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.HostIdentifierDAO;
import in.oblaro.academia.server.entity.HostIdentifier;
import in.oblaro.academia.server.service.HostIdentifierService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("hostIdentifierService")
public class HostIdentifierServiceImpl extends GenericServiceImpl<HostIdentifier> implements HostIdentifierService {

	/**
	 * Injected by type alone, since no qualifier is given, so exactly one matching DAO bean must
	 * exist.
	 */
	@Autowired
	private HostIdentifierDAO HostIdentifierDao;
	
	@Override
	public GenericDAO<HostIdentifier, Long> getBaseDAO() {
		return HostIdentifierDao;
	}

	

}
