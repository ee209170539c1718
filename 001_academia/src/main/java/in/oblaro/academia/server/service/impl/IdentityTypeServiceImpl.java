/*
 * Service for identity types that gives the qualified DAO to the generic base class. It exposes
 * lookup by code and a full listing, each forwarded to the DAO in a read-only transaction that
 * joins any existing one.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.IdentityTypeDAO;
import in.oblaro.academia.server.entity.IdentityType;
import in.oblaro.academia.server.service.IdentityTypeService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("identityTypeService")
public class IdentityTypeServiceImpl extends GenericServiceImpl<IdentityType> implements IdentityTypeService {

	IdentityTypeServiceImpl(){
	}
	
	@Autowired
	@Qualifier("identityTypeDAO")
	private IdentityTypeDAO identityTypeDAO;
	
	/**
	 * The inherited GenericServiceImpl operations run against whatever DAO this returns.
	 */
	@Override
	public GenericDAO<IdentityType, Long> getBaseDAO() {
		return this.identityTypeDAO;
	}
	
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public IdentityType findByCode(String code) {
		return identityTypeDAO.findByCode(code);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<IdentityType> findAll() {
		return identityTypeDAO.findAll();
	}

}
