/*
 * Finds request-type categories whose request type belongs to a given service request group and
 * whose own category equals a given value. The results can also be narrowed by the request type's
 * category, are sorted by request type name, and have duplicate rows folded away.
 */
package in.oblaro.academia.server.servicerequest.dao.impl;

import in.oblaro.academia.common.enumeration.ServiceRequestCategory;
import in.oblaro.academia.common.enumeration.ServiceRequestGroup;
import in.oblaro.academia.common.enumeration.ServiceRequestTypesEnum;
import in.oblaro.academia.server.dao.impl.GenericDAOImpl;
import in.oblaro.academia.server.servicerequest.dao.RequestTypeCategoryDAO;
import in.oblaro.academia.server.servicerequest.entity.RequestTypeCategory;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("requestTypeCategoryDAO")
public class RequestTypeCategoryDAOImpl extends GenericDAOImpl<RequestTypeCategory,Long> implements RequestTypeCategoryDAO {

	public RequestTypeCategoryDAOImpl() {
		super(RequestTypeCategory.class);
	}

	@Override
	public List<RequestTypeCategory> findByGroupAndCategory(ServiceRequestGroup serviceRequestGroup,
															ServiceRequestCategory serviceRequestCategory, ServiceRequestTypesEnum category, Long academyLocationId) {

		final Criteria criteria = getCriteria();
		// Left outer joins run through the request type to its settings and their academy
		// location; the group filter below still needs a request type, so a category without one
		// is dropped.
		criteria.createAlias("requestType", "requestType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("requestType.serviceRequestSettings", "serviceRequestSettings", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("serviceRequestSettings.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		if (category != null) {
			// A null type category skips this filter; the category and group filters below have no
			// such null check.
			criteria.add(Restrictions.eq("requestType.category", category));
			
		}	
		criteria.add(Restrictions.eq("serviceRequestCategory", serviceRequestCategory));
		criteria.add(Restrictions.eq("requestType.serviceRequestGroup", serviceRequestGroup));
		
		criteria.addOrder(Order.asc("requestType.name"));
		
		// Joining the settings collection repeats a category once for each setting, and
		// DISTINCT_ROOT_ENTITY keeps one of each.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		
		return criteria.list();
	}
}
