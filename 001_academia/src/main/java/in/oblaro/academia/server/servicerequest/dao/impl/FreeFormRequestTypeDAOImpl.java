/*
 * Reads free-form request types with their category joined, either listing them for one category
 * or loading one type by id.
 */
package in.oblaro.academia.server.servicerequest.dao.impl;

import in.oblaro.academia.server.dao.impl.GenericDAOImpl;
import in.oblaro.academia.server.servicerequest.dao.FreeFormRequestTypeDAO;
import in.oblaro.academia.server.servicerequest.entity.FreeFormRequestType;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("freeFormRequestTypeDAO")
public class FreeFormRequestTypeDAOImpl extends GenericDAOImpl<FreeFormRequestType, Long> implements FreeFormRequestTypeDAO {
	
	public FreeFormRequestTypeDAOImpl() {
		super(FreeFormRequestType.class);
	}
	
	@Override
	public List<FreeFormRequestType> findByCategory(Long freeFormRequestCategoryId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("freeFormRequestCategory", "freeFormRequestCategory", JoinType.LEFT_OUTER_JOIN);
		// A null category id lists every type whatever its category; otherwise only the types
		// whose category has that id are listed.
		if(freeFormRequestCategoryId != null) {
			criteria.add(Restrictions.eq("freeFormRequestCategory.id", freeFormRequestCategoryId));
		}
		return criteria.list();
	}

	@Override
	public FreeFormRequestType findById(Long id) {
		Criteria criteria = getCriteria();
		criteria.createAlias("freeFormRequestCategory", "freeFormRequestCategory", JoinType.LEFT_OUTER_JOIN);
		// An id matches at most one row, so uniqueResult returns that type, or null when the id is
		// unknown.
		criteria.add(Restrictions.eq("id", id));
		return (FreeFormRequestType) criteria.uniqueResult();
	}
	
}
