/*
 * Serves hostel buildings and related hostel resources through Hibernate Criteria built on the
 * GenericDAOImpl helpers. Most lookups go from a building to its InternalResource by resource id,
 * code or name. One query starts from InternalResource to list buildings, floors or rooms as
 * name/value pairs. The two dashlet queries walk from the building to its floors, rooms and beds:
 * one returns the building itself, the other one projected row per bed not held by a CHECKED_IN
 * allotment. Projected rows are shaped into beans by DAOUtil from a property-to-alias map.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.AllotmentStatus;
import in.oblaro.academia.common.enumeration.ResourceGroup;
import in.oblaro.academia.common.enumeration.ResourceStatus;
import in.oblaro.academia.common.enumeration.RoomStatus;
import in.oblaro.academia.common.enumeration.Status;
import in.oblaro.academia.common.wsentity.WSHostelDashletBedCount;
import in.oblaro.academia.server.dao.HostelBuildingDAO;
import in.oblaro.academia.server.entity.HostelBuilding;
import in.oblaro.academia.server.entity.HostelRoomAllotment;
import in.oblaro.academia.server.entity.InternalResource;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository(value = "hostelBuildingDAO")
public class HostelBuildingDAOImpl extends GenericDAOImpl<HostelBuilding, Long> implements HostelBuildingDAO {

	public HostelBuildingDAOImpl() {
		super(HostelBuilding.class);
	}

	@Override
	public List<HostelBuilding> findHostelBuildingByRecourceId(Long resourceId) {
		// Left joins bring in the resource and the warden so that resource.id can be filtered.
		// Buildings without a warden still match.
		Criteria criteria = getCriteria(HostelBuilding.class);
		criteria.createAlias("resource", "resource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelBuildingWarden", "hostelBuildingWarden", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("resource.id", resourceId));

		return executeCriteria(criteria);
	}

	@Override
	public List<NameValueModel> getHostelBuildingCodeNameValues(List<Long> userAcademyLocationIds,
			Long hostelResourceId, ResourceStatus status,String resourceType) {

		// Queries InternalResource, not HostelBuilding. Each resource comes back as a
		// NameValueModel carrying its id, its code and its name as value, shaped by the map and
		// proList handed to DAOUtil at the end.
		Criteria criteria = getCriteria(InternalResource.class);
		criteria.createAlias("resourceType", "resourceType", JoinType.LEFT_OUTER_JOIN);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("code", "code");
		projections.put("name", "value");

		// A null or empty list means no location filter. Otherwise only resources linked to one of
		// the given academy locations through a non-deleted link are kept.
		if (userAcademyLocationIds != null && !userAcademyLocationIds.isEmpty()) {
			criteria.createAlias("resourceAcademyLocations", "resourceAcademyLocations", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.in("resourceAcademyLocations.academyLocation.id", userAcademyLocationIds));
			criteria.add(Restrictions.eq("resourceAcademyLocations.whetherDeleted", false));
		}
		criteria.add(Restrictions.eq("resourceGroup", ResourceGroup.HOSTEL));
		criteria.add(Restrictions.eq("whetherDeleted", false));
		
		if(resourceType !=null) {
			criteria.add(Restrictions.eq("resourceType.code", resourceType));
		}
		

		// Zero is treated like null, so a caller passes 0 to skip the parent filter.
		if (hostelResourceId != null && hostelResourceId != 0) {
			criteria.add(Restrictions.eq("parent.id", hostelResourceId));

		}

		ProjectionList proList = Projections.projectionList();
		// A null status falls back to ACTIVE, so inactive resources come back only when asked for
		// explicitly.
		if (status != null) {
			criteria.add(Restrictions.eq("status", status));
		} else {
			criteria.add(Restrictions.eq("status", ResourceStatus.ACTIVE));
		}
		

		// This null check also guards the switch, which throws NullPointerException on a null
		// string. A string other than Building, Floor or Room adds nothing here.
		if( resourceType != null) {
			
			switch(resourceType) {
			case "Building":{
				// Requiring an ACTIVE child on a left-joined collection keeps only resources that
				// have one. For example, with Building, a resource with no active hostel building
				// drops out.
				criteria.createAlias("hostelBuildings", "hostelBuildings", JoinType.LEFT_OUTER_JOIN);
				criteria.add(Restrictions.eq("hostelBuildings.status", Status.ACTIVE));
				proList.add(Projections.groupProperty("hostelBuildings.id"));
				break;
			}
			case "Floor":{
				criteria.createAlias("hostelFloors", "hostelFloors", JoinType.LEFT_OUTER_JOIN);
				criteria.add(Restrictions.eq("hostelFloors.status", Status.ACTIVE));
				proList.add(Projections.groupProperty("hostelFloors.id"));
				break;
			}
			case "Room":{
				criteria.createAlias("hostelRooms", "hostelRooms", JoinType.LEFT_OUTER_JOIN);
				criteria.add(Restrictions.eq("hostelRooms.roomStatus", RoomStatus.ACTIVE));
				proList.add(Projections.groupProperty("hostelRooms.id"));
				break;
			}
			
			}
			
		}

		criteria.addOrder(Order.asc("code"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<HostelBuilding> findHostelBuildingsByHostelId(Long hostelId) {
		// hostel.id is read from the building's own foreign key, so no hostel alias is needed for
		// this filter.
		Criteria criteria = getCriteria();
		criteria.createAlias("hostelRestrictionType", "hostelRestrictionType", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("hostel.id", hostelId));
		return executeCriteria(criteria);
	}

	@Override
	public HostelBuilding findHostelBuildingByBuildingName(String buildingFromFS) {
		Criteria criteria = getCriteria(HostelBuilding.class);
		criteria.createAlias("resource", "resource", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("resource.name", buildingFromFS));
		// With a row limit of one, uniqueResult cannot throw on duplicate names. Because no order
		// is set, which duplicate comes back is not fixed.
		criteria.setMaxResults(1);		
		return (HostelBuilding) criteria.uniqueResult();
	}

	@Override
	public List<HostelBuilding> getExistingBuilding(String buildingIDFS, String buildingNameFS,String code) {
		Criteria criteria = getCriteria(HostelBuilding.class);
		criteria.createAlias("resource", "resource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("resource.resourceType", "resourceType", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("resource.resourceGroup", ResourceGroup.HOSTEL));
		criteria.add(Restrictions.eq("resourceType.code", code));
		// A building matches when either its code or its name equals the given value, so one call
		// finds a clash on either field. Results are limited to hostel resources of the given type
		// code.
		criteria.add(Restrictions.or(Restrictions.eq("resource.code", buildingIDFS), Restrictions.eq("resource.name", buildingNameFS)));
		criteria.addOrder(Order.asc("resource.code"));
		return criteria.list();
	}

	@Override
	public HostelBuilding findDashletHostelBuildingBedsInfo(Long buildingResourceId) {
		Criteria criteria = getCriteria(HostelBuilding.class);
		criteria.createAlias("resource", "resource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("resource.resourceType", "resourceType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelFloors", "hostelFloors", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelFloors.hostelRooms", "hostelRooms", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelRooms.hostelBeds", "hostelBeds", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("resource.id", buildingResourceId));

		// The joins down to beds repeat the building once per bed row. DISTINCT_ROOT_ENTITY folds
		// these rows into one instance before uniqueResult checks the count. For example, 3 floors
		// of 2 rooms of 4 beds give 24 rows but one result.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return (HostelBuilding) criteria.uniqueResult();
	}

	@Override
	public List<WSHostelDashletBedCount> findDashletHostelBuildingAvailableBedsInfo(Long buildingResourceId) {
		Criteria criteria = getCriteria(HostelBuilding.class);
		criteria.createAlias("resource", "resource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostel", "hostel", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostel.resource", "hostelResource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("resource.resourceType", "resourceType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelFloors", "hostelFloors", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelFloors.hostelRooms", "hostelRooms", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelRooms.hostelRoomType", "hostelRoomType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelRooms.hostelBeds", "hostelBeds", JoinType.LEFT_OUTER_JOIN);

		// Each surviving row is one bed of this building whose id is not in the CHECKED_IN set
		// built below.
		criteria.add(Restrictions.eq("resource.id", buildingResourceId));

		// Not in subquery of beds checked in within this building
		DetachedCriteria detachedCriteria = DetachedCriteria.forClass(HostelRoomAllotment.class);
		detachedCriteria.createAlias("hostelRoom", "hostelRoom", JoinType.LEFT_OUTER_JOIN);
		detachedCriteria.createAlias("hostelRoom.hostelFloor", "hostelFloor", JoinType.LEFT_OUTER_JOIN);
		detachedCriteria.createAlias("hostelFloor.hostelBuilding", "hostelBuilding", JoinType.LEFT_OUTER_JOIN);
		detachedCriteria.createAlias("hostelBuilding.resource", "hostelBuildingResource", JoinType.LEFT_OUTER_JOIN);
		detachedCriteria.createAlias("hostelBuilding.hostel", "hostel", JoinType.LEFT_OUTER_JOIN);
		detachedCriteria.createAlias("hostelBed", "hostelBed", JoinType.LEFT_OUTER_JOIN);
		// Limits the subquery to the same building resource. Together with the null check below,
		// this keeps nulls out of the list, since a null there would empty the NOT IN result.
		detachedCriteria.add(Restrictions.eq("hostelBuildingResource.id", buildingResourceId));
		detachedCriteria.add(Restrictions.eq("allotmentStatus", AllotmentStatus.CHECKED_IN));
		detachedCriteria.add(Restrictions.isNotNull("hostelBed.id"));
		detachedCriteria.setProjection(Projections.property("hostelBed.id"));

		criteria.add(Property.forName("hostelBeds.id").notIn(detachedCriteria));

		// Each row becomes a WSHostelDashletBedCount naming the hostel, building, floor, room,
		// room type and bed of a free bed. DAOUtil fills the bean from these property-to-alias
		// pairs.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("hostelResource.code", "hostelCode");
		projections.put("resource.code", "buildingCode");
		projections.put("hostelFloors.floorNumber", "floorNo");
		projections.put("hostelRooms.roomNumber", "roomNo");
		projections.put("hostelRoomType.roomType", "roomType");
		projections.put("hostelBeds.bedNumber", "bedNo");
		projections.put("hostelBeds.bedDeatails", "bedDetail");

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSHostelDashletBedCount.class);
				

		return executeCriteria(criteria);
	}

	@Override
	public HostelBuilding findHostelBuildingByBuildingCode(String buildingCode) {
		Criteria criteria = getCriteria(HostelBuilding.class);
		criteria.createAlias("resource", "resource", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("resource.code", buildingCode));
		// Has the same single-row limit as the name lookup: duplicate codes do not throw, and
		// which one comes back is not fixed.
		criteria.setMaxResults(1);
		return (HostelBuilding) criteria.uniqueResult();
	}

}
