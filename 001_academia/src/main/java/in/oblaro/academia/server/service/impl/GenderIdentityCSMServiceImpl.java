/*
 * Loads the full GenderIdentityCSM list through its DAO and caches it under a single fixed entry.
 * Repeat calls are served from the cache instead of the database.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenderIdentityCSMDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.GenderIdentityCSM;
import in.oblaro.academia.server.service.GenderIdentityCSMService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("genderIdentityCSMService")
public class GenderIdentityCSMServiceImpl extends GenericServiceImpl<GenderIdentityCSM> implements GenderIdentityCSMService {

	GenderIdentityCSMServiceImpl() {
		super();
	}

	@Autowired
	@Qualifier("genderIdentityCSMDAO")
	private GenderIdentityCSMDAO genderIdentityCSMDAO;

	/**
	 * Supplies the gender identity DAO to the inherited generic CRUD methods.
	 */
	@Override
	public GenericDAO<GenderIdentityCSM, Long> getBaseDAO() {
		return this.genderIdentityCSMDAO;
	}

	/**
	 * The method takes no arguments and the key is a constant, so the "genderIdentity" cache holds
	 * exactly one entry. The first call runs findAll, and later calls return that stored list.
	 * This class never evicts the entry, so rows added afterwards do not appear until the cache is
	 * cleared elsewhere.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Cacheable(value = "genderIdentity", key = "'genderIdentity'") 
	public List<GenderIdentityCSM> findAllForCache() {
		return genderIdentityCSMDAO.findAll();
	}

}
