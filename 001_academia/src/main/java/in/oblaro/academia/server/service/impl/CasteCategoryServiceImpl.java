/*
 * Spring service for caste categories, built on the generic service superclass, which is given the
 * caste category DAO through getBaseDAO. Its two lookups forward a code or a value string to the
 * DAO inside read-only transactions and return the single record the DAO yields.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.CasteCategoryDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.CasteCategory;
import in.oblaro.academia.server.service.CasteCategoryService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("casteCategoryService")
public class CasteCategoryServiceImpl extends GenericServiceImpl<CasteCategory> implements CasteCategoryService
{
	@Autowired
	@Qualifier("casteCategoryDAO")
	private CasteCategoryDAO casteCategoryDAO;

	CasteCategoryServiceImpl()
	{

	}

	@Override
	public GenericDAO<CasteCategory, Long> getBaseDAO()
	{
		return casteCategoryDAO;
	}

    /**
     * Looks up one category by its code.
     */
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Override
    public CasteCategory findCasteCategoryByCode(String casteCategoryCode) {
     return casteCategoryDAO.findCasteCategoryByCode(casteCategoryCode);
    }

	/**
	 * Looks up by the category's value text rather than its code, for callers that hold only that
	 * value.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public CasteCategory findCasteCategoryByValue(String castCategoryFromFS) {
		return casteCategoryDAO.findCasteCategoryByValue(castCategoryFromFS);
	}

}
