/*
 * Read-only Spring service for hold categories, exposed as manageHoldCategoryService; each query
 * method opens or joins a read-only transaction and forwards its arguments unchanged to
 * ManageHoldCategoryDAO, while getBaseDAO gives the inherited GenericServiceImpl code that same
 * DAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ManageHoldCategoryDAO;
import in.oblaro.academia.server.entity.ManageHoldCategory;
import in.oblaro.academia.server.service.ManageHoldCategoryService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("manageHoldCategoryService")
public class ManageHoldCategoryServiceImpl extends GenericServiceImpl<ManageHoldCategory> implements ManageHoldCategoryService {
	
	/**
	 * Filled by Spring field injection after construction; it is package-private, so same-package
	 * code can read or replace it.
	 */
	@Autowired
	ManageHoldCategoryDAO manageHoldCategoryDAO; 
	
	ManageHoldCategoryServiceImpl(){}
	
	@Override
	public GenericDAO<ManageHoldCategory, Long> getBaseDAO() {
		return manageHoldCategoryDAO;
	}

	/**
	 * Status and criteria are forwarded as given; no null checks or defaults are applied in this
	 * layer, so the DAO decides how null filters behave.
	 */
	@Override
	@Transactional(readOnly=true, propagation=Propagation.REQUIRED)
	public List<ManageHoldCategory> findHoldCatByCriteria(Long holdCategoryId, Boolean status, DataListCriteria dataListCriteria) {
		return manageHoldCategoryDAO.findHoldCatByCriteria(holdCategoryId, status, dataListCriteria); 
	}

	@Override
	@Transactional(readOnly=true, propagation=Propagation.REQUIRED)
	public List<WSNameValue> findAllHoldCategorySearch(String codeOrName) {
		return manageHoldCategoryDAO.findAllHoldCategorySearch(codeOrName); 
	}

	@Override
	@Transactional(readOnly=true, propagation=Propagation.REQUIRED)
	public List<WSNameValue> findAllHoldCategoryForLoader(String codeOrName) {
		
		return manageHoldCategoryDAO.findAllHoldCategoryForLoader(codeOrName);
	}

	/**
	 * Differs from findAllHoldCategorySearch and findAllHoldCategoryForLoader only in the DAO
	 * method it calls; the three take the same codeOrName text.
	 */
	@Override
	@Transactional(readOnly=true, propagation=Propagation.REQUIRED)
	public List<WSNameValue> findAllHoldCategorySearchFliter(String codeOrName) {
		
		return manageHoldCategoryDAO.findAllHoldCategorySearchFliter(codeOrName);
	}
	
}
