/*
 * Hibernate Criteria queries over hostel floors and the hostel-group internal resources behind
 * them, registered as a Spring repository. Each method builds a fresh criteria, joins by alias the
 * associations it filters on, adds restrictions, and runs the query through the inherited
 * executeCriteria or Hibernate's uniqueResult. Most lookups reach a floor through its linked
 * resource: by resource id, by resource name, or by resource code plus resource-type code and
 * optionally the parent building's resource. getHostelFloorCodeNameValues queries InternalResource
 * directly and returns id, code and name rows sorted by code.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.ResourceGroup;
import in.oblaro.academia.common.enumeration.ResourceStatus;
import in.oblaro.academia.server.dao.HostelFloorDAO;
import in.oblaro.academia.server.entity.HostelFloor;
import in.oblaro.academia.server.entity.InternalResource;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("hostelFloorDAO")
public class HostelFloorDAOImpl extends GenericDAOImpl<HostelFloor, Long> implements HostelFloorDAO {

	/**
	 * Passes the entity class to the generic base so its inherited operations work on HostelFloor.
	 */
	public HostelFloorDAOImpl() {
		super(HostelFloor.class);
	}

	/**
	 * The left join on resource only makes the alias usable here; the equality on resource.id
	 * still drops floors that have no resource.
	 */
	@Override
	public List<HostelFloor> findHostelFloorByRecourceId(Long resourceId) {
		Criteria criteria = getCriteria(HostelFloor.class);
		criteria.createAlias("resource", "resource", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("resource.id", resourceId));
		return executeCriteria(criteria);
	}

	/**
	 * Builds id/code/name rows of hostel-group resources. The location filter is added only for a
	 * non-null, non-empty id list, so an empty IN list is never sent; when it applies, only
	 * location links not marked deleted count. A null or 0 building id adds no parent restriction,
	 * so floors under every building come back.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<NameValueModel> getHostelFloorCodeNameValues(List<Long> userAcademyLocationIds, Long buildingResourceId,
			ResourceStatus status) {
		Criteria criteria = getCriteria(InternalResource.class);

		// Populate columns which needed to be fetched..
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		// Keys are queried properties and values are the NameValueModel fields they fill, so name
		// is delivered as value.
		projections.put("id", "id");
		projections.put("code", "code");
		projections.put("name", "value");

		if (userAcademyLocationIds != null && !userAcademyLocationIds.isEmpty()) {
			criteria.createAlias("resourceAcademyLocations", "resourceAcademyLocations", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.in("resourceAcademyLocations.academyLocation.id", userAcademyLocationIds));
			criteria.add(Restrictions.eq("resourceAcademyLocations.whetherDeleted", false));
		}

		criteria.add(Restrictions.eq("resourceGroup", ResourceGroup.HOSTEL));

		if (buildingResourceId != null && buildingResourceId !=0) {
			criteria.add(Restrictions.eq("parent.id", buildingResourceId));
		}
		
		if (status != null && !status.equals("")) {
			criteria.add(Restrictions.eq("status", status));
		}

		criteria.addOrder(Order.asc("code"));

		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);

		return executeCriteria(criteria);
	}

	@Override
	public List<HostelFloor> findHostelFloorsByBuildingId(Long buildingId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("hostelRestrictionType", "hostelRestrictionType", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("hostelBuilding.id", buildingId));
		return executeCriteria(criteria);
	}

	/**
	 * Returns the first floor whose resource name equals the argument, or null when none match;
	 * setMaxResults(1) keeps uniqueResult from failing when several floors share a name.
	 */
	@Override
	public HostelFloor findHostelFloorByFloorName(String floorFromFS) {
		Criteria criteria = getCriteria(HostelFloor.class);
		criteria.createAlias("resource", "resource", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("resource.name", floorFromFS));
		criteria.setMaxResults(1);

		return (HostelFloor) criteria.uniqueResult();
	}
	/**
	 * Matches a floor by resource code and resource-type code within the hostel group; a null
	 * parentResourceId leaves the building unconstrained. No row limit is set, so uniqueResult
	 * returns null on no match and throws if more than one floor matches.
	 */
	@Override
	public HostelFloor getExistingFloor(String floorIDFS , String code,Long parentResourceId ) {
		Criteria criteria = getCriteria(HostelFloor.class);
		criteria.createAlias("resource", "resource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("resource.resourceType", "resourceType", JoinType.LEFT_OUTER_JOIN);

        criteria.createAlias("hostelBuilding", "hostelBuilding", JoinType.LEFT_OUTER_JOIN);
        if (parentResourceId!=null){
        // The join to the building's resource is created only when a parent id is given, so that
        // alias exists only when it is filtered on.
        criteria.createAlias("hostelBuilding.resource", "hostelBuildingResource", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("hostelBuildingResource.id", parentResourceId));
        }
		criteria.add(Restrictions.eq("resource.resourceGroup", ResourceGroup.HOSTEL));
		criteria.add(Restrictions.eq("resourceType.code", code));

		criteria.add(Restrictions.eq("resource.code", floorIDFS));
		criteria.addOrder(Order.asc("resource.code"));
		
		return (HostelFloor) criteria.uniqueResult();
	}
}
