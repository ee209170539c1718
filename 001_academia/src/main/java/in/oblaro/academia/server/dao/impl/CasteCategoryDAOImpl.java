/*
 * Looks up caste categories by code or by value and lists them all in display order. Both single
 * lookups use uniqueResult, so they return null on no match and throw when several rows match.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.CasteCategoryDAO;
import in.oblaro.academia.server.entity.CasteCategory;
import in.oblaro.academia.server.exception.AcademiaApplicationException;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("casteCategoryDAO")
public class CasteCategoryDAOImpl extends GenericDAOImpl<CasteCategory, Long> implements CasteCategoryDAO {

	public CasteCategoryDAOImpl() {
		super(CasteCategory.class);
	}

	@Override
	public CasteCategory findCasteCategoryByCode(String casteCategoryCode) {
		Criteria criteria = getCriteria(CasteCategory.class);
		if (StringUtils.isNotBlank(casteCategoryCode)) {
			// Case-insensitive whole-code match. A blank code adds no filter, and then more than
			// one row makes uniqueResult throw.
			criteria.add(Restrictions.ilike("code", casteCategoryCode));
		}
		return (CasteCategory) criteria.uniqueResult();
	}
	
	@Override
	public CasteCategory findCasteCategoryByValue(String castCategoryFromFS) {
		Criteria criteria = getCriteria(CasteCategory.class);
		// Plain equality on value rather than ilike; a blank argument adds no filter, so the query
		// returns the only category or throws if there are several.
		if (StringUtils.isNotBlank(castCategoryFromFS)) {
			criteria.add(Restrictions.eq("value", castCategoryFromFS));
		}
		return (CasteCategory) criteria.uniqueResult();
	}

	@Override
	public List<CasteCategory> findAll() throws AcademiaApplicationException {
		Criteria criteria = getCriteria();
		// Sorted by sequence, with value breaking ties between equal sequences; distinct root
		// entities keep each category once.
		criteria.addOrder(Order.asc("sequence"));
		criteria.addOrder(Order.asc("value"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

}
