/*
 * Exposes standard master categories through the injected StandardMasterCategoryDAO. getBaseDAO
 * gives that DAO to the generic CRUD base, and findStandardMasterItems forwards a caller's query
 * to it within a read-only transaction.
 */
package in.oblaro.academia.server.customfield.service.impl;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.customfield.dao.StandardMasterCategoryDAO;
import in.oblaro.academia.server.customfield.service.StandardMasterCategoryService;
import in.oblaro.academia.server.customfields.cr.entity.StandardMasterCategory;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.service.impl.GenericServiceImpl;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Implementation of \@StandardMasterCategory service
 *
 */
@Service("standardMasterCategoryService")
public class StandardMasterCategoryServiceImpl extends GenericServiceImpl<StandardMasterCategory> implements StandardMasterCategoryService {

	/**
	 * Injected by type with no qualifier; getBaseDAO and findStandardMasterItems both use it.
	 */
	@Autowired
	private StandardMasterCategoryDAO standardMasterCategoryDAO;
	
	StandardMasterCategoryServiceImpl() {
	}
	
	public StandardMasterCategoryServiceImpl(GenericDAO<StandardMasterCategory, Long> genericDao) {
		super(genericDao);
	}

	@Override
	public GenericDAO<StandardMasterCategory, Long> getBaseDAO() {
		return standardMasterCategoryDAO;
	}

	/**
	 * customQuery goes to the DAO exactly as given, so any checking of its content and how it runs
	 * are decided there; REQUIRED joins any open transaction.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSNameValue> findStandardMasterItems(String customQuery) {
		return standardMasterCategoryDAO.findStandardMasterItems(customQuery);
	}

}
