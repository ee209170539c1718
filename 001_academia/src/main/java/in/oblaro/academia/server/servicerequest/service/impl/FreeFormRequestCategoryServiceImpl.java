/*
 * Read-only service for free-form request categories. It hands its category DAO to the shared
 * generic service and adds two lookups that pass straight through to that DAO: one by category
 * code and one that returns the category ids.
 */
package in.oblaro.academia.server.servicerequest.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.service.impl.GenericServiceImpl;
import in.oblaro.academia.server.servicerequest.dao.FreeFormRequestCategoryDAO;
import in.oblaro.academia.server.servicerequest.entity.FreeFormRequestCategory;
import in.oblaro.academia.server.servicerequest.service.FreeFormRequestCategoryService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("freeFormRequestCategoryService")
public class FreeFormRequestCategoryServiceImpl extends GenericServiceImpl<FreeFormRequestCategory> implements FreeFormRequestCategoryService {

	/**
	 * Resolved by bean name, so a DAO bean registered as freeFormRequestCategoryDAO must exist; it
	 * backs both the generic operations and the lookups below.
	 */
	@Autowired
	@Qualifier("freeFormRequestCategoryDAO")
	private FreeFormRequestCategoryDAO freeFormRequestCategoryDAO;

	@Override
	public GenericDAO<FreeFormRequestCategory, Long> getBaseDAO() {
		return freeFormRequestCategoryDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public FreeFormRequestCategory findFreeFormRequestCategoryByCode(String categoryCode) {
		return freeFormRequestCategoryDAO.findFreeFormRequestCategoryByCode(categoryCode);

	}
	/**
	 * Runs in a read-only transaction and joins the caller's transaction if one is open; which ids
	 * come back, and in what order, is decided by the DAO.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Long> getFormRequestCategoryIds(){
		return freeFormRequestCategoryDAO.getFormRequestCategoryIds();
	}
}
