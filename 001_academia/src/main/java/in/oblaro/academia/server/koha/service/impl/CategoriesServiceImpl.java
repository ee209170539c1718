/*
 * Serves Koha category data by handing each call to the injected CategoriesDAO. Through
 * getBaseDAO, that DAO also backs the inherited generic operations. Both lookups run in read-only
 * transactions with REQUIRED propagation.
 */
package in.oblaro.academia.server.koha.service.impl;

import in.oblaro.academia.common.model.WSCategoriesModel;
import in.oblaro.academia.server.entity.KohaCategories;
import in.oblaro.academia.server.koha.dao.CategoriesDAO;
import in.oblaro.academia.server.koha.dao.GenericKohaDAO;
import in.oblaro.academia.server.koha.service.CategoriesService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("categoriesService")
public class CategoriesServiceImpl extends GenericKohaServiceImpl<KohaCategories>
implements CategoriesService {

	@Autowired
	private CategoriesDAO categoriesDAO;
	
	@Override
	public GenericKohaDAO<KohaCategories, Long> getBaseDAO() {
		return categoriesDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSCategoriesModel> findAllCategories(String categoryCode) {
		return categoriesDAO.findAllBranches(categoryCode);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Long> findBranchRowCount(Long academyLocationId) {
		return  categoriesDAO.findBranchRowCount(academyLocationId);
	}

}
