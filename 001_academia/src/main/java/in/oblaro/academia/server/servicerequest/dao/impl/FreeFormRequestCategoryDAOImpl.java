/*
 * Looks up free-form request categories, either one category by its code or the ids of all
 * categories.
 */
package in.oblaro.academia.server.servicerequest.dao.impl;

import in.oblaro.academia.server.dao.impl.GenericDAOImpl;
import in.oblaro.academia.server.servicerequest.dao.FreeFormRequestCategoryDAO;
import in.oblaro.academia.server.servicerequest.entity.FreeFormRequestCategory;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

@Repository("freeFormRequestCategoryDAO")
public class FreeFormRequestCategoryDAOImpl extends GenericDAOImpl<FreeFormRequestCategory, Long> implements FreeFormRequestCategoryDAO {

	public FreeFormRequestCategoryDAOImpl() {
		super(FreeFormRequestCategory.class);
	}

	@Override
	public FreeFormRequestCategory findFreeFormRequestCategoryByCode(String categoryCode) {
		Criteria criteria = this.getCriteria();
		criteria.add(Restrictions.eq("code", categoryCode));	
		// Returns null when no category has this code, and Hibernate throws
		// NonUniqueResultException when more than one does.
		return (FreeFormRequestCategory) criteria.uniqueResult();
	}

	@Override
	public List<Long> getFormRequestCategoryIds() {
		Criteria criteria = this.getCriteria();
		// No restriction is added, so the id of every category is returned, one Long per row,
		// through executeCriteria.
		criteria.setProjection(Projections.property("id"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}
}
