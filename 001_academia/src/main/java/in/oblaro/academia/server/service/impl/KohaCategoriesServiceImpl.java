/*
 * Serves library categories held for Koha, with every method forwarding to one DAO. Reads return
 * WSCategoriesModel or name-value models in read-only transactions. The sync and update calls run
 * in writable transactions. Inherited CRUD uses the same DAO through getBaseDAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.WSCategoriesModel;
import in.oblaro.academia.common.wsentity.WSNameValueModel;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.KohaCategoriesDAO;
import in.oblaro.academia.server.entity.KohaCategories;
import in.oblaro.academia.server.service.KohaCategoriesService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("kohaCategoriesService")
public class KohaCategoriesServiceImpl extends GenericServiceImpl<KohaCategories> implements KohaCategoriesService{
	
	/**
	 * Package-private field autowired by type and shared with the base service.
	 */
	@Autowired
	KohaCategoriesDAO categoriesDAO;
	
	@Override
	public GenericDAO<KohaCategories, Long> getBaseDAO() {
		return categoriesDAO;
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSCategoriesModel> findAllCategories() {
		// Returns transfer models rather than KohaCategories entities, so callers get no managed
		// objects.
		return categoriesDAO.findAllCategories();
	}
	
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void kohaToAcademiaSyncCategories(WSCategoriesModel categories) {
		// Writes one category model and returns nothing, so the caller learns no id or result from
		// this call.
		categoriesDAO.kohaToAcademiaSyncCategories(categories);
	}
	
	/**
	 * Declared with a writable transaction. It returns whatever Long the DAO
	 * returns.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long updateKohaCategoriesDetail(WSCategoriesModel category) {
		return categoriesDAO.updateKohaCategoriesDetail(category);
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSCategoriesModel> findAllCategoriesList(List<Long> idList, Long kohaId) {
		// idList and kohaId are both forwarded; how they narrow the list is the DAO's choice.
		return categoriesDAO.findAllCategoriesList(idList, kohaId);
	}
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSNameValueModel> findAllMapLocationWithCategory(Long categoryId, String libCode) {
		// Returns name-value pairs for one category within the library identified by libCode.
		return categoriesDAO.findAllMapLocationWithCategory(categoryId, libCode);
	}

}
