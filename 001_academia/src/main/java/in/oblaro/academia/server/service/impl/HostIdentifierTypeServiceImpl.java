/*
 * Service for host identifier type records; generic persistence comes from the parent class
 * through getBaseDAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.HostIdentifierTypeDAO;
import in.oblaro.academia.server.entity.HostIdentifierType;
import in.oblaro.academia.server.service.HostIdentifierTypeService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("hostIdentifierTypeService")
public class HostIdentifierTypeServiceImpl extends GenericServiceImpl<HostIdentifierType> implements HostIdentifierTypeService {

	/**
	 * Injected by type with no qualifier, so the context must hold a single bean of this DAO type.
	 */
	@Autowired
	private HostIdentifierTypeDAO HostIdentifierTypeDao;
	
	@Override
	public GenericDAO<HostIdentifierType, Long> getBaseDAO() {
		return HostIdentifierTypeDao;
	}

}
