/*
 * Service for free-form request types that hands its DAO to the generic service base, adds a
 * per-category lookup, and caches the full list of types.
 */
package in.oblaro.academia.server.servicerequest.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.service.impl.GenericServiceImpl;
import in.oblaro.academia.server.servicerequest.dao.FreeFormRequestTypeDAO;
import in.oblaro.academia.server.servicerequest.entity.FreeFormRequestType;
import in.oblaro.academia.server.servicerequest.service.FreeFormRequestTypeService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("freeFormRequestTypeService")
public class FreeFormRequestTypeServiceImpl extends GenericServiceImpl<FreeFormRequestType> implements FreeFormRequestTypeService {

	@Autowired
	@Qualifier("freeFormRequestTypeDAO")
	private FreeFormRequestTypeDAO freeFormRequestTypeDAO;

	@Override
	public GenericDAO<FreeFormRequestType, Long> getBaseDAO() {
		return freeFormRequestTypeDAO;
	}

	/**
	 * Not cached: each call reaches the DAO with the given category id inside a read-only
	 * transaction.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<FreeFormRequestType> findByCategory(Long freeFormRequestCategoryId) {
		return freeFormRequestTypeDAO.findByCategory(freeFormRequestCategoryId);
	}

	/**
	 * The cache key is a fixed string, so a single entry in the standardMaster cache holds the
	 * whole list for every caller. After the first call, later calls return that entry without
	 * reaching super.findAll() until the entry is removed from the cache.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Cacheable(value = "standardMaster", key = "'free_form_request_types'")
	public List<FreeFormRequestType> findAll() {
		return super.findAll();
	}
}
