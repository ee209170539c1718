/*
 * Looks up request types either by group, academy location, category and name, or by a list of
 * codes. The filter path depends on whether a name is given: without a name the group decides,
 * while with a name the code or name decides and the group is ignored. The setup-dates lookup
 * builds the same query as the group lookup.
 */
package in.oblaro.academia.server.servicerequest.dao.impl;

import in.oblaro.academia.common.enumeration.ServiceRequestCategory;
import in.oblaro.academia.common.enumeration.ServiceRequestGroup;
import in.oblaro.academia.server.dao.impl.GenericDAOImpl;
import in.oblaro.academia.server.servicerequest.dao.RequestTypeDAO;
import in.oblaro.academia.server.servicerequest.entity.RequestType;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("requestTypeDAO")
public class RequestTypeDAOImpl extends GenericDAOImpl<RequestType, Long> implements RequestTypeDAO {

	public RequestTypeDAOImpl() {
		super(RequestType.class);
	}
	
	@Override
	public List<RequestType> findByGroup(ServiceRequestGroup serviceRequestGroup,Long academyLocationId,ServiceRequestCategory serviceRequestCategory,String requestTypeName) {

		final Criteria criteria = getCriteria();
		
		// The requestTypeCategories alias is created here when no name is given, or in the
		// category branch below only when a name is given, so it is never registered twice on the
		// same criteria, which Hibernate rejects as a duplicate alias.
		if( requestTypeName == null) {
			criteria.createAlias("requestTypeCategories", "requestTypeCategories", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("serviceRequestGroup", serviceRequestGroup));
			
		}
		criteria.createAlias("serviceRequestSettings", "serviceRequestSettings", JoinType.LEFT_OUTER_JOIN);
		if(academyLocationId!=null) {
			// The academy location id is read through the settings join, so this keeps types that
			// have at least one setting at that location.
			criteria.add(Restrictions.eq("serviceRequestSettings.academyLocation.id", academyLocationId));
		}
		if(serviceRequestCategory!=null) {
		if (requestTypeName != null) criteria.createAlias("requestTypeCategories", "requestTypeCategories", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("requestTypeCategories.serviceRequestCategory", serviceRequestCategory));
		}
		if(requestTypeName!=null) {
			// For example, a name of "X" with no category adds no category join and returns the
			// types whose code or name equals "X", at the given location if one is passed.
			criteria.add(Restrictions.or(Restrictions.eq("code", requestTypeName),Restrictions.eq("name", requestTypeName)));
		}
		return criteria.list();
	}

	@Override
	public List<RequestType> findByRequestTypes(List<String> types) {
		Criteria criteria = getCriteria();
		// Each code in the list is matched exactly; types come back whatever their group or
		// location.
		criteria.add(Restrictions.in("code", types));
		return executeCriteria(criteria);
	}

	@Override
	public List<RequestType> findServiceRequestForServiceRequestSetupDates(ServiceRequestGroup serviceRequestGroup, Long academyLocationId, ServiceRequestCategory serviceRequestCategory, String requestTypeName) {
		final Criteria criteria = getCriteria();

		// Same branching as findByGroup: a null name joins categories and filters by group, while
		// a given name matches code or name and ignores the group.
		if( requestTypeName == null) {
			criteria.createAlias("requestTypeCategories", "requestTypeCategories", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("serviceRequestGroup", serviceRequestGroup));

		}
		criteria.createAlias("serviceRequestSettings", "serviceRequestSettings", JoinType.LEFT_OUTER_JOIN);
		if(academyLocationId!=null) {
			criteria.add(Restrictions.eq("serviceRequestSettings.academyLocation.id", academyLocationId));
		}
		if(serviceRequestCategory!=null) {
			if (requestTypeName != null) criteria.createAlias("requestTypeCategories", "requestTypeCategories", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("requestTypeCategories.serviceRequestCategory", serviceRequestCategory));
		}
		if(requestTypeName!=null) {
			criteria.add(Restrictions.or(Restrictions.eq("code", requestTypeName),Restrictions.eq("name", requestTypeName)));
		}
		return criteria.list();
	}
		
}
