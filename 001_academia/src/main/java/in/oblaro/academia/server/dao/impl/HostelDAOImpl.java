/*
 * Builds Hibernate Criteria queries over hostel data: top-level hostel resources, the building,
 * floor and room hierarchy under them, room allotments held by students or other users, and fee
 * totals for room types. Each method creates its own Criteria through getCriteria on one root
 * entity and chains left-outer aliases, in the room-level queries from room up through floor,
 * building and hostel to the hostel's resource and its academy-location mappings. Optional filters
 * are added only for usable arguments; null, and in many methods zero, means no filter. Flat
 * results come from a projection map of property path to bean field, handed with a ProjectionList
 * of group or sum terms to DAOUtil.transformResultListToBeanClass before execution. The class
 * holds no fields, so calls share no state and alias names only need to be unique within one
 * method's Criteria.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.AllotmentStatus;
import in.oblaro.academia.common.enumeration.ResourceGroup;
import in.oblaro.academia.common.enumeration.ResourceStatus;
import in.oblaro.academia.common.enumeration.RoomStatus;
import in.oblaro.academia.common.enumeration.Status;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSApplicantHostelGenderAL;
import in.oblaro.academia.common.wsentity.WSHostelAllotmentReport;
import in.oblaro.academia.common.wsentity.WSHostelDetailReportModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.HostelDAO;
import in.oblaro.academia.server.entity.Hostel;
import in.oblaro.academia.server.entity.HostelRoomAllotment;
import in.oblaro.academia.server.entity.InternalResource;
import in.oblaro.academia.server.entity.Resource;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.entity.UsersGroup;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.report.model.HostelDashletCriteria;
import in.oblaro.academia.server.util.DAOUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.LogicalExpression;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Registered as the Spring bean hostelDAO; getCriteria and executeCriteria, used by every method,
 * are inherited from the generic base typed on Hostel.
 */
@Repository("hostelDAO")
public class HostelDAOImpl extends GenericDAOImpl<Hostel, Long> implements HostelDAO {

	public HostelDAOImpl() {
		super(Hostel.class);
	}

	/**
	 * Lists active, not-deleted top-level hostel resources as id/code/value rows ordered by code,
	 * optionally narrowed to academy locations. Only the first usable location argument applies: a
	 * non-null academyLocationId wins even when the lists hold values, then a non-empty
	 * academyLocationIds, then a non-empty userAcademyLocationIds. When all three are absent no
	 * mapping or hostel join is made, so the hostels.status check is skipped too and resources are
	 * returned whatever their Hostel row's status.
	 */
	@Override
	public List<NameValueModel> getHostelCodeNameValues(Long academyLocationId, List<Long> academyLocationIds,
			List<Long> userAcademyLocationIds) {
		Criteria criteria = getCriteria(InternalResource.class);

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("code", "code");
		projections.put("name", "value");

		criteria.createAlias("resourceType", "resourceType", JoinType.LEFT_OUTER_JOIN);
		// Each branch builds the mapping, resource and hostels aliases itself, because a
		// restriction can only name an alias that exists, and leaving them out in the unfiltered
		// case avoids the extra joined rows.
		if (academyLocationId != null) {
			criteria.createAlias("resourceAcademyLocations", "resourceAcademyLocations", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("resourceAcademyLocations.resource", "resource", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("resource.hostels", "hostels", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("resourceAcademyLocations.academyLocation.id", academyLocationId));
			criteria.add(Restrictions.eq("hostels.status", Status.ACTIVE));
			criteria.add(Restrictions.eq("resourceAcademyLocations.whetherDeleted", false));
		} else if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.createAlias("resourceAcademyLocations", "resourceAcademyLocations", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("resourceAcademyLocations.resource", "resource", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.in("resourceAcademyLocations.academyLocation.id", academyLocationIds));
			criteria.createAlias("resource.hostels", "hostels", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("hostels.status", Status.ACTIVE));
			criteria.add(Restrictions.eq("resourceAcademyLocations.whetherDeleted", false));
		} else if (userAcademyLocationIds != null && !userAcademyLocationIds.isEmpty()) {
			criteria.createAlias("resourceAcademyLocations", "resourceAcademyLocations", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("resourceAcademyLocations.resource", "resource", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("resource.hostels", "hostels", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("hostels.status", Status.ACTIVE));
			criteria.add(Restrictions.in("resourceAcademyLocations.academyLocation.id", userAcademyLocationIds));
			criteria.add(Restrictions.eq("resourceAcademyLocations.whetherDeleted", false));
		}

		// These conditions apply in every case: HOSTEL resource group, a resource type code equal
		// to the enum's string form, neither parent nor child link set (a top-level resource), not
		// soft-deleted, and ACTIVE status.
		criteria.add(Restrictions.eq("resourceGroup", ResourceGroup.HOSTEL));
		criteria.add(Restrictions.eq("resourceType.code", ResourceGroup.HOSTEL.toString()));
		criteria.add(Restrictions.and(Restrictions.isNull("parent"), Restrictions.isNull("child")));
		criteria.add(Restrictions.eq("whetherDeleted", false));
		criteria.add(Restrictions.eq("status", ResourceStatus.ACTIVE));
		criteria.addOrder(Order.asc("code"));

		// With the group on id, the several rows a resource produces through multiple location
		// mappings or hostel rows are combined into one; the map pairs each property path with the
		// NameValueModel field it fills, so name lands in value.
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Loads every Hostel tied to the given resource id, with warden and manager joined left-outer
	 * so hostels lacking either are still returned.
	 */
	@Override
	public List<Hostel> findHostelByRecourceId(Long resourceId) {
		Criteria criteria = getCriteria(Hostel.class);
		criteria.createAlias("resource", "resource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelWarden", "hostelWarden", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelManager", "hostelManager", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("resource.id", resourceId));
		return executeCriteria(criteria);

	}

	/**
	 * Returns the not-deleted HOSTEL-group resources whose parent is hostelResourceId, optionally
	 * limited by status and by the caller's academy locations; the result is the list of entities,
	 * so any count is its size. A null or zero hostelResourceId drops the parent filter and
	 * returns such resources across all parents.
	 */
	@Override
	public List<InternalResource> getCountOfHostelResources(Long hostelResourceId, List<Long> userAcademyLocationIds,
			ResourceStatus status) {

		Criteria criteria = getCriteria(InternalResource.class);
		if (userAcademyLocationIds != null && !userAcademyLocationIds.isEmpty()) {
			criteria.createAlias("resourceAcademyLocations", "resourceAcademyLocations", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.in("resourceAcademyLocations.academyLocation.id", userAcademyLocationIds));
			criteria.add(Restrictions.eq("resourceAcademyLocations.whetherDeleted", false));
		}
		criteria.add(Restrictions.eq("resourceGroup", ResourceGroup.HOSTEL));
		criteria.add(Restrictions.eq("whetherDeleted", false));
		if (hostelResourceId != null && hostelResourceId != 0) {
			criteria.add(Restrictions.eq("parent.id", hostelResourceId));
		}
		if (status != null) {
			criteria.add(Restrictions.eq("status", status));
		}
		// Needed because the location join yields one row per matching mapping; without it a
		// resource mapped to two of the given locations would be listed twice.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		return executeCriteria(criteria);
	}

	/**
	 * Direct, not-deleted children of one resource; only one level down is returned, grandchildren
	 * are not followed.
	 */
	@Override
	public List<InternalResource> findNoOfChildResources(Long resourceId) {
		Criteria criteria = getCriteria(InternalResource.class);
		criteria.add(Restrictions.eq("parent.id", resourceId));
		criteria.add(Restrictions.eq("whetherDeleted", false));
		return executeCriteria(criteria);
	}

	/**
	 * Fetches one hostel by its own id together with its address chain: address, city, parent
	 * region and country. All joins are left-outer, so a hostel without an address still comes
	 * back, and with no distinct transformer a hostel with several addresses appears once per
	 * address row.
	 */
	@Override
	public List<Hostel> findHostelDetailsByHostelId(Long hostelId) {
		Criteria criteria = getCriteria(Hostel.class);
		criteria.createAlias("resource", "resource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelAddresses", "hostelAddress", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelAddress.address", "address", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.city", "city", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.countryRegionByParentRegionId", "countryRegionByParentRegionId",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("countryRegionByParentRegionId.country", "country", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", hostelId));

		return executeCriteria(criteria);
	}

	/**
	 * Lists ALLOTTED or CHECKED_IN allotments filtered by location, occupant, room hierarchy, room
	 * dates, room status and document status, in two queries. The first applies every filter and
	 * the paging but projects only distinct allotment ids, so paging counts allotments rather than
	 * joined rows; the second reloads those allotments as entities by id. It returns null, not an
	 * empty list, when the first query finds nothing, so callers must handle null.
	 */
	@Override
	public List<HostelRoomAllotment> findHostelUserWise(DataListCriteria dataListCriteria,
			List<Long> userAcademyLocationIds, Long userType, Long userId, Long roomTypeId, Long academyLocationId,
			Long hostelResourceId, Long buildingResourceId, Long floorResourceId, Long roomResourceId, String status,
			Date fromDate, Date todate, Long documentStatus, String currentStatus) {
		// The chain runs allotment to room, floor, building and hostel, then to each level's
		// resource and the hostel resource's location mappings, plus the student and user with
		// their groups, the bed and the document status. All are left-outer, so a missing link
		// only excludes an allotment when a filter names that link.
		Criteria idCriteria = getCriteria(HostelRoomAllotment.class);
		idCriteria.createAlias("hostelRoom", "hostelRoom", JoinType.LEFT_OUTER_JOIN);
		idCriteria.createAlias("hostelRoom.hostelRoomType", "hostelRoomType", JoinType.LEFT_OUTER_JOIN);
		idCriteria.createAlias("hostelRoom.resource", "hostelRoomResource", JoinType.LEFT_OUTER_JOIN);
		idCriteria.createAlias("hostelRoom.hostelFloor", "hostelFloor", JoinType.LEFT_OUTER_JOIN);
		idCriteria.createAlias("hostelFloor.resource", "hostelFloorResource", JoinType.LEFT_OUTER_JOIN);
		idCriteria.createAlias("hostelFloor.hostelBuilding", "hostelBuilding", JoinType.LEFT_OUTER_JOIN);
		idCriteria.createAlias("hostelBuilding.resource", "hostelBuildingResource", JoinType.LEFT_OUTER_JOIN);
		idCriteria.createAlias("hostelBuilding.hostel", "hostel", JoinType.LEFT_OUTER_JOIN);
		idCriteria.createAlias("hostel.resource", "hostelResource", JoinType.LEFT_OUTER_JOIN);
		idCriteria.createAlias("hostelResource.resourceAcademyLocations", "resourceAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		idCriteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		idCriteria.createAlias("student.userGroup", "studentUserGroup", JoinType.LEFT_OUTER_JOIN);
		idCriteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
		idCriteria.createAlias("user.userGroup", "userGroup", JoinType.LEFT_OUTER_JOIN);
		idCriteria.createAlias("hostelBed", "hostelBed", JoinType.LEFT_OUTER_JOIN);
		idCriteria.createAlias("documentId", "documentId", JoinType.LEFT_OUTER_JOIN);
		idCriteria.createAlias("documentId.documentStatusCSM", "documentStatusCSM", JoinType.LEFT_OUTER_JOIN);

		// A 0 argument is treated like null for each id filter in this method, meaning no
		// restriction.
		if (roomTypeId != null && roomTypeId != 0) {
			idCriteria.add(Restrictions.eq("hostelRoomType.id", roomTypeId));
		}

		if (documentStatus != null && documentStatus != 0) {
			idCriteria.add(Restrictions.eq("documentStatusCSM.id", documentStatus));
		}

		// A non-null academyLocationId takes precedence, and when it is 0 no location filter is
		// applied at all, even if userAcademyLocationIds holds values. For example
		// academyLocationId 0 with userAcademyLocationIds [4, 7] returns allotments from every
		// location, while academyLocationId null with the same list limits them to locations 4 and
		// 7.
		if (academyLocationId != null) {
			if (academyLocationId != 0) {
				idCriteria.add(Restrictions.eq("resourceAcademyLocations.academyLocation.id", academyLocationId));
				idCriteria.add(Restrictions.eq("resourceAcademyLocations.whetherDeleted", false));
			}
		} else if (userAcademyLocationIds != null && !userAcademyLocationIds.isEmpty()) {
			idCriteria.add(Restrictions.in("resourceAcademyLocations.academyLocation.id", userAcademyLocationIds));
			idCriteria.add(Restrictions.eq("resourceAcademyLocations.whetherDeleted", false));
		}
		// The occupant filter goes through the student association when userType is 3 and through
		// the user association otherwise; userType itself is the group id compared, and userId
		// narrows to one occupant only when it is non-zero.
		if (userType != null && userType != 0) {
			if (userType != 3) {
				idCriteria.add(Restrictions.eq("userGroup.id", userType));
				if (userId != null && userId != 0) {
					idCriteria.add(Restrictions.eq("user.id", userId));
				}
			} else {
				idCriteria.add(Restrictions.eq("studentUserGroup.id", userType));
				if (userId != null && userId != 0) {
					idCriteria.add(Restrictions.eq("student.id", userId));
				}
			}
		}

		// Each hierarchy filter compares the resource id of its own level, so passing ids for
		// several levels requires them to lie on one path; a floor id from another building yields
		// no rows.
		if (hostelResourceId != null && hostelResourceId != 0) {
			idCriteria.add(Restrictions.eq("hostelResource.id", hostelResourceId));
		}
		if (buildingResourceId != null && buildingResourceId != 0) {
			idCriteria.add(Restrictions.eq("hostelBuildingResource.id", buildingResourceId));
		}
		if (floorResourceId != null && floorResourceId != 0) {
			idCriteria.add(Restrictions.eq("hostelFloorResource.id", floorResourceId));
		}
		if (roomResourceId != null && roomResourceId != 0) {
			idCriteria.add(Restrictions.eq("hostelRoomResource.id", roomResourceId));
		}
		// Two independent bounds on the room's own dates: its fromDate on or after fromDate and
		// its toDate on or before todate. A room whose date is null fails the bound that names it,
		// since an SQL comparison with null is not true.
		if (fromDate != null) {
			idCriteria.add(Restrictions.ge("hostelRoom.fromDate", fromDate));
		}
		if (todate != null) {
			idCriteria.add(Restrictions.le("hostelRoom.toDate", todate));
		}
		// RoomStatus.fromCodeName turns the code string into the enum; an empty string counts as
		// no filter.
		if (status != null && !status.equals("")) {
			idCriteria.add(Restrictions.eq("hostelRoom.roomStatus", RoomStatus.fromCodeName(status)));
		}
		// When currentStatus names ALLOTTED or CHECKED_IN only that status is kept; any other
		// non-empty text adds no allotment-status filter, so all statuses pass. With currentStatus
		// null or empty both ALLOTTED and CHECKED_IN are accepted, the nested single-argument or
		// reducing to a plain two-way disjunction.
		if(currentStatus !=null && !currentStatus.equals("")) {
			if(AllotmentStatus.ALLOTTED.toString().equals(currentStatus))
				idCriteria.add(Restrictions.eq("allotmentStatus", AllotmentStatus.ALLOTTED));
			else if(AllotmentStatus.CHECKED_IN.toString().equals(currentStatus))
			idCriteria.add(Restrictions.eq("allotmentStatus",AllotmentStatus.CHECKED_IN));
		}else {
			idCriteria.add(Restrictions.or(
					Restrictions.or(Restrictions.eq("allotmentStatus", AllotmentStatus.ALLOTTED)),
					Restrictions.eq("allotmentStatus", AllotmentStatus.CHECKED_IN)));
		}
		

		// The id query is ordered by hostel code then name, so page boundaries follow that order.
		idCriteria.addOrder(Order.asc("hostelResource.code"));
		idCriteria.addOrder(Order.asc("hostelResource.name"));
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, idCriteria);
		}
		// Projecting distinct ids means any first-result and max-result window that
		// populatePaginationCriteria set applies to allotments, not to the several rows one
		// allotment can produce through the location join.
		idCriteria.setProjection(Projections.distinct(Projections.id()));
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("hostels.id"));
		List<Long> ids = idCriteria.list();
		if (ids != null && !ids.isEmpty()) {
			// The reload repeats the aliases so the ordering on hostelResource can resolve, and
			// the order is set again because an IN list does not keep the order of the ids. It is
			// restricted only by the collected ids, so the filters need not be repeated; with no
			// distinct transformer an allotment whose hostel resource has several location
			// mappings can occur more than once.
			Criteria criteria = getCriteria(HostelRoomAllotment.class);
			criteria.createAlias("hostelRoom", "hostelRoom", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("hostelRoom.hostelRoomType", "hostelRoomType", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("hostelRoom.resource", "hostelRoomResource", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("hostelRoom.hostelFloor", "hostelFloor", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("hostelFloor.resource", "hostelFloorResource", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("hostelFloor.hostelBuilding", "hostelBuilding", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("hostelBuilding.resource", "hostelBuildingResource", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("hostelBuilding.hostel", "hostel", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("hostel.resource", "hostelResource", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("hostelResource.resourceAcademyLocations", "resourceAcademyLocations", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("student.userGroup", "studentUserGroup", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("user.userGroup", "userGroup", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("hostelBed", "hostelBed", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("documentId", "documentId", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("documentId.documentStatusCSM", "documentStatusCSM", JoinType.LEFT_OUTER_JOIN);
			criteria.addOrder(Order.asc("hostelResource.code"));
			criteria.addOrder(Order.asc("hostelResource.name"));
			criteria.add(Restrictions.in("id", ids));
			return criteria.list();
		}
		return null;
	}

	/**
	 * Finds Room resources in the HOSTEL group that a given person could be allotted, combining
	 * the hierarchy, date and status filters of the report methods with eligibility rules from
	 * each room's restriction type. When user is present with a non-zero id it is cast to Staff or
	 * Student according to userType, so its runtime class must match, and userType must then be
	 * non-null because the comparison unboxes it.
	 */
	@Override
	public List<InternalResource> findHostelUserWiseRoomAllotment(DataListCriteria dataListCriteria,
			List<Long> userAcademyLocationIds, Long userType, User user, Long roomTypeId, Long academyLocationId,
			Long hostelResourceId, Long buildingResourceId, Long floorResourceId, Long roomResourceId, String status,
			Date fromDate, Date todate,Long programGroup,Long seatType,Boolean isDroolApplied) {
		Criteria criteria = getCriteria(InternalResource.class);
		criteria.createAlias("resourceType", "resourceType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelRooms", "hostelRooms", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelRooms.hostelRestrictionType", "hostelRestrictionType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelRooms.hostelFloor", "hostelFloor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelRooms.hostelRoomType", "hostelRoomType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelRooms.resource", "roomResource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelFloor.hostelBuilding", "hostelBuilding", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelFloor.resource", "floorResource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelBuilding.resource", "hostelBuildingResource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelBuilding.hostel", "hostel", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostel.resource", "hostelResource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelRoomType.feePlanRuleStage", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		// Only resources linked into a hierarchy, with a parent or a child set, are considered;
		// the resource type code check further down narrows these to rooms.
		criteria.add(Restrictions.or(Restrictions.isNotNull("parent"), Restrictions.isNotNull("child")));

		if (roomTypeId != null && roomTypeId != 0) {
			criteria.add(Restrictions.eq("hostelRoomType.id", roomTypeId));
		}
		// Same scope rule as the allotment list: academyLocationId 0 disables location filtering
		// entirely, and the mapping alias is created only in the branches that use it.
		if (academyLocationId != null) {
			if (academyLocationId != 0) {
				criteria.createAlias("resourceAcademyLocations", "resourceAcademyLocations", JoinType.LEFT_OUTER_JOIN);
				criteria.add(Restrictions.eq("resourceAcademyLocations.academyLocation.id", academyLocationId));
				criteria.add(Restrictions.eq("resourceAcademyLocations.whetherDeleted", false));
			}
		} else if (userAcademyLocationIds != null && !userAcademyLocationIds.isEmpty()) {
			criteria.createAlias("resourceAcademyLocations", "resourceAcademyLocations", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.in("resourceAcademyLocations.academyLocation.id", userAcademyLocationIds));
			criteria.add(Restrictions.eq("resourceAcademyLocations.whetherDeleted", false));
		}

		// A room is eligible when its restriction type's gender equals the person's gender or is
		// unset, and its users group equals userType or is unset. The usersGroup alias is created
		// once here so both the staff and the student branch can name it.
		if (user != null) {
			criteria.createAlias("hostelRestrictionType.usersGroup", "usersGroup", JoinType.LEFT_OUTER_JOIN);
			if (user.getId() != 0) {
				if (userType != 3) {
					Staff staff = (Staff) user;
					criteria.add(Restrictions.or(
							Restrictions.or(Restrictions.eq("hostelRestrictionType.gender", staff.getPerson().getGenderCSM())),
							Restrictions.or(Restrictions.isNull("hostelRestrictionType.gender"))));

					criteria.add(Restrictions.or(
							Restrictions.or(Restrictions.eq("usersGroup.id", userType)),
							Restrictions.or(Restrictions.isNull("hostelRestrictionType.usersGroup"))));
				} else {
					Student student = (Student) user;
					criteria.add(Restrictions.or(
							Restrictions.or(Restrictions.eq("hostelRestrictionType.gender", student.getPerson().getGenderCSM())),
							Restrictions.or(Restrictions.isNull("hostelRestrictionType.gender"))));


					// With isDroolApplied true, the restriction's program group and the bed's seat
					// type must equal the given values, so rooms where either is unset are
					// excluded; otherwise an unset program group or seat type also passes.
					// isDroolApplied must be non-null on this path because the if unboxes it.
					if(isDroolApplied) {
						criteria.createAlias("hostelRooms.hostelBeds", "hostelBeds", JoinType.LEFT_OUTER_JOIN);
						criteria.createAlias("hostelBeds.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
						criteria.add(Restrictions.or(
								Restrictions.eq("hostelRestrictionType.programGroup.id",programGroup)));
						criteria.add(Restrictions.or(
								Restrictions.eq("hostelBeds.seatType.id",seatType)));
					}else {
						// The bed join produces one row per bed, and as no distinct transformer is
						// set a room resource can be returned once for each bed that passes the
						// seat-type check.
						criteria.createAlias("hostelRooms.hostelBeds", "hostelBeds", JoinType.LEFT_OUTER_JOIN);
						criteria.createAlias("hostelBeds.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
						criteria.add(Restrictions.or(
								Restrictions.eq("hostelRestrictionType.programGroup.id",programGroup),
								Restrictions.or(Restrictions.isNull("hostelRestrictionType.programGroup"))));
						criteria.add(Restrictions.or(
								Restrictions.eq("hostelBeds.seatType.id",seatType),
								Restrictions.or(Restrictions.isNull("hostelBeds.seatType"))));
					}


					criteria.add(Restrictions.or(
							Restrictions.or(Restrictions.eq("usersGroup.id", userType)),
							Restrictions.or(Restrictions.isNull("hostelRestrictionType.usersGroup"))));

				}

			}
		}

		if (hostelResourceId != null && hostelResourceId != 0) {
			criteria.add(Restrictions.eq("hostelResource.id", hostelResourceId));
		}
		if (buildingResourceId != null && buildingResourceId != 0) {
			criteria.add(Restrictions.eq("hostelBuildingResource.id", buildingResourceId));
		}
		if (floorResourceId != null && floorResourceId != 0) {
			criteria.add(Restrictions.eq("floorResource.id", floorResourceId));
		}
		if (roomResourceId != null && roomResourceId != 0) {
			criteria.add(Restrictions.eq("roomResource.id", roomResourceId));
		}
		// Each room passes if any one of four holds: its fromDate is on or before todate, its
		// toDate is on or after fromDate, or either date is null; the nested or calls flatten to
		// that single disjunction. The hostel must have started by todate and be open on fromDate,
		// meaning a closureDate on or after it or none at all.
		if (fromDate != null && todate != null) {
			criteria.add(Restrictions.or(Restrictions.or(Restrictions.or(
					Restrictions.le("hostelRooms.fromDate", todate), Restrictions.ge("hostelRooms.toDate", fromDate)),
					Restrictions.or(Restrictions.isNull("hostelRooms.toDate")),
					Restrictions.or(Restrictions.isNull("hostelRooms.fromDate"))

			)));

			criteria.add(Restrictions.le("hostel.startDate", todate));
			criteria.add(Restrictions.or(Restrictions.ge("hostel.closureDate", fromDate),
					Restrictions.isNull("hostel.closureDate")));

		} else if (fromDate != null && todate == null) {
			// With only fromDate, the window end becomes fromDate plus one calendar month,
			// formatted as yyyy-MM-dd and converted back with DAOUtil.stringToDateConvertion, so
			// the end value carries only year, month and day. Calendar clamps to month length, so
			// the 31st of a month maps to the last day of a shorter following month.
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(fromDate);
			calendar.add(Calendar.MONTH, 1);
			SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd");
			String toDate = ft.format(calendar.getTime());

			criteria.add(Restrictions.or(Restrictions.or(Restrictions.or(
					Restrictions.le("hostelRooms.fromDate", DAOUtil.stringToDateConvertion(toDate)),
					Restrictions.ge("hostelRooms.toDate", fromDate)),
					Restrictions.or(Restrictions.isNull("hostelRooms.toDate")),
					Restrictions.or(Restrictions.isNull("hostelRooms.fromDate"))

			)));
			criteria.add(Restrictions.le("hostel.startDate", DAOUtil.stringToDateConvertion(toDate)));
			criteria.add(Restrictions.or(Restrictions.ge("hostel.closureDate", fromDate),
					Restrictions.isNull("hostel.closureDate")));
		} else if (todate != null && fromDate == null) {
			// With only todate, the end moves to the day before todate and the start to one month
			// before todate, both passed through the same yyyy-MM-dd round trip; a todate on the
			// 10th gives a window from the 10th of the previous month to the 9th.
			Calendar cal = Calendar.getInstance();
			cal.setTime(todate);
			cal.add(Calendar.DATE, -1);
			SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd");
			String toDate = ft.format(cal.getTime());
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(todate);
			calendar.add(Calendar.MONTH, -1);
			String fromdate = ft.format(calendar.getTime());
			criteria.add(Restrictions.or(Restrictions.or(Restrictions.or(Restrictions.le("hostelRooms.fromDate", DAOUtil.stringToDateConvertion(toDate)),
					Restrictions.ge("hostelRooms.toDate", DAOUtil.stringToDateConvertion(fromdate))),Restrictions.or(Restrictions.isNull("hostelRooms.toDate")),
					Restrictions.or(Restrictions.isNull("hostelRooms.fromDate"))
					)));
			criteria.add(Restrictions.le("hostel.startDate", DAOUtil.stringToDateConvertion(toDate)));
			criteria.add(Restrictions.or(Restrictions.ge("hostel.closureDate", DAOUtil.stringToDateConvertion(fromdate)),Restrictions.isNull("hostel.closureDate")));

		}

		// The room must not be INACTIVE in either branch, so a status code that maps to INACTIVE
		// can match no room; any other code adds an exact-status equality on top.
		if (status != null && !status.equals("")) {
			criteria.add(Restrictions.eq("hostelRooms.roomStatus", RoomStatus.fromCodeName(status)));
			criteria.add(Restrictions.ne("hostelRooms.roomStatus", RoomStatus.INACTIVE));
		} else {
			criteria.add(Restrictions.ne("hostelRooms.roomStatus", RoomStatus.INACTIVE));
		}

		criteria.add(Restrictions.ne("hostel.status", RoomStatus.INACTIVE));
		criteria.add(Restrictions.eq("resourceGroup", ResourceGroup.HOSTEL));
		criteria.add(Restrictions.eq("resourceType.code", "Room"));

		criteria.addOrder(Order.asc("hostelResource.code"));
		criteria.addOrder(Order.asc("hostelResource.name"));

		
		 // These not-equal checks also drop rows whose floor, building or room type is missing or
		 // has a null status, because SQL treats a comparison with null as not true; in effect
		 // those left joins act as inner joins.
		 criteria.add(Restrictions.ne("hostelFloor.status", Status.INACTIVE));
		 criteria.add(Restrictions.ne("hostelBuilding.status", Status.INACTIVE));
		 criteria.add(Restrictions.ne("hostelRoomType.status", Status.INACTIVE));
		 criteria.add(Restrictions.eq("whetherDeleted", false));
		 
		
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}

		return executeCriteria(criteria);
	}

	/**
	 * Returns hostels that have a leaseEndDate or a closureDate or both; hostels with neither are
	 * left out.
	 */
	@Override
	public List<Hostel> findAllHostelStartAndClosureDateNotNull() {
		Criteria criteria = getCriteria();

		Criterion startDateNotNull = Restrictions.isNotNull("leaseEndDate");
		Criterion closureDateNotNull = Restrictions.isNotNull("closureDate");
		LogicalExpression orExpression = Restrictions.or(startDateNotNull, closureDateNotNull);
		criteria.add(orExpression);
		return executeCriteria(criteria);
	}

	/**
	 * Returns distinct HOSTEL-group Room resources within a hierarchy, filtered by location scope,
	 * restriction type, users group, hierarchy ids, one occupant, the date window and room status.
	 * Unlike the eligibility search there is no gender, program or seat rule; userType only admits
	 * rooms whose restriction users group equals it or is unset.
	 */
	@Override
	public List<InternalResource> findRoomAllotmentReport(DataListCriteria dataListCriteria,
			List<Long> academyLocationIds, Long userType, Long roomTypeId, Long academyLocationId,
			Long hostelResourceId, Long buildingResourceId, Long floorResourceId, Long roomResourceId, String status,
			Date fromDate, Date todate, Long restictionTypeId, UsersGroup usersGroup, Long userId,
			Boolean whetherDashlet) {
		Criteria criteria = getCriteria(InternalResource.class);
		criteria.createAlias("resourceType", "resourceType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelRooms", "hostelRooms", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelRooms.hostelRestrictionType", "hostelRestrictionType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelRooms.hostelFloor", "hostelFloor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelRooms.hostelRoomType", "hostelRoomType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelRooms.resource", "roomResource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelFloor.hostelBuilding", "hostelBuilding", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelFloor.resource", "floorResource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelBuilding.resource", "hostelBuildingResource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelBuilding.hostel", "hostel", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostel.resource", "hostelResource", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.or(Restrictions.isNotNull("parent"), Restrictions.isNotNull("child")));

		if (roomTypeId != null && roomTypeId != 0) {
			criteria.add(Restrictions.eq("hostelRoomType.id", roomTypeId));
		}
		if (academyLocationId != null) {
			if (academyLocationId != 0) {
				criteria.createAlias("resourceAcademyLocations", "resourceAcademyLocations", JoinType.LEFT_OUTER_JOIN);
				criteria.add(Restrictions.eq("resourceAcademyLocations.academyLocation.id", academyLocationId));
				criteria.add(Restrictions.eq("resourceAcademyLocations.whetherDeleted", false));
			}
		} else if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.createAlias("resourceAcademyLocations", "resourceAcademyLocations", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.in("resourceAcademyLocations.academyLocation.id", academyLocationIds));
			criteria.add(Restrictions.eq("resourceAcademyLocations.whetherDeleted", false));
		}

		if (userType != null) {
			criteria.createAlias("hostelRestrictionType.usersGroup", "usersGroup", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.or(
					Restrictions.or(Restrictions.eq("usersGroup.id", userType)),
					Restrictions.or(Restrictions.isNull("hostelRestrictionType.usersGroup"))));
		}
		if (restictionTypeId != null) {
			criteria.add(Restrictions.eq("hostelRestrictionType.id", restictionTypeId));
		}
		if (hostelResourceId != null && hostelResourceId != 0) {
			criteria.add(Restrictions.eq("hostelResource.id", hostelResourceId));
		}
		if (buildingResourceId != null && buildingResourceId != 0) {
			criteria.add(Restrictions.eq("hostelBuildingResource.id", buildingResourceId));
		}
		if (floorResourceId != null && floorResourceId != 0) {
			criteria.add(Restrictions.eq("floorResource.id", floorResourceId));
		}
		if (roomResourceId != null && roomResourceId != 0) {
			criteria.add(Restrictions.eq("roomResource.id", roomResourceId));
		}
		// usersGroup's name, compared case-insensitively with Student, decides whether userId is
		// matched against the allotment's student or its user. The allotment join is left-outer,
		// but the equality on it removes rooms without such an allotment, so only rooms where that
		// person has an allotment of any status remain; getUserGroupName must return non-null
		// here.
		if (usersGroup != null && userId != null) {
			criteria.createCriteria("hostelRooms.hostelRoomAllotments", "hostelRoomAllotments",
					JoinType.LEFT_OUTER_JOIN);
			if (usersGroup.getUserGroupName().equalsIgnoreCase("Student")) {
				criteria.add(Restrictions.eq("hostelRoomAllotments.student.id", userId));
			} else {
				criteria.add(Restrictions.eq("hostelRoomAllotments.user.id", userId));
			}
		}

		// The three date branches use the same window logic as the eligibility search: both dates
		// as given, a lone fromDate extended one month forward, a lone todate turned into the
		// month ending the day before it.
		if (fromDate != null && todate != null) {
			criteria.add(Restrictions.or(Restrictions.or(Restrictions.or(
					Restrictions.le("hostelRooms.fromDate", todate), Restrictions.ge("hostelRooms.toDate", fromDate)),
					Restrictions.or(Restrictions.isNull("hostelRooms.toDate")),
					Restrictions.or(Restrictions.isNull("hostelRooms.fromDate"))

			)));

			criteria.add(Restrictions.le("hostel.startDate", todate));
			criteria.add(Restrictions.or(Restrictions.ge("hostel.closureDate", fromDate),
					Restrictions.isNull("hostel.closureDate")));

		} else if (fromDate != null && todate == null) {
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(fromDate);
			calendar.add(Calendar.MONTH, 1);
			SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd");
			String toDate = ft.format(calendar.getTime());

			criteria.add(Restrictions.or(Restrictions.or(Restrictions.or(
					Restrictions.le("hostelRooms.fromDate", DAOUtil.stringToDateConvertion(toDate)),
					Restrictions.ge("hostelRooms.toDate", fromDate)),
					Restrictions.or(Restrictions.isNull("hostelRooms.toDate")),
					Restrictions.or(Restrictions.isNull("hostelRooms.fromDate"))

			)));
			criteria.add(Restrictions.le("hostel.startDate", DAOUtil.stringToDateConvertion(toDate)));
			criteria.add(Restrictions.or(Restrictions.ge("hostel.closureDate", fromDate),
					Restrictions.isNull("hostel.closureDate")));
		} else if (todate != null && fromDate == null) {
			Calendar cal = Calendar.getInstance();
			cal.setTime(todate);
			cal.add(Calendar.DATE, -1);
			SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd");
			String toDate = ft.format(cal.getTime());
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(todate);
			calendar.add(Calendar.MONTH, -1);
			String fromdate = ft.format(calendar.getTime());
			criteria.add(
					Restrictions.or(
							Restrictions.or(
									Restrictions.or(Restrictions.le("hostelRooms.fromDate",
											DAOUtil.stringToDateConvertion(toDate)),
											Restrictions.ge("hostelRooms.toDate",
													DAOUtil.stringToDateConvertion(fromdate))),
									Restrictions.or(Restrictions.isNull("hostelRooms.toDate")),
									Restrictions.or(Restrictions.isNull("hostelRooms.fromDate"))

							)));
			criteria.add(Restrictions.le("hostel.startDate", DAOUtil.stringToDateConvertion(toDate)));
			criteria.add(Restrictions.or(Restrictions.ge("hostel.closureDate", DAOUtil.stringToDateConvertion(fromdate)),
					Restrictions.isNull("hostel.closureDate")));

		}
		if (status != null && !status.equals("")) {
			criteria.add(Restrictions.eq("hostelRooms.roomStatus", RoomStatus.fromCodeName(status)));
			criteria.add(Restrictions.ne("hostelRooms.roomStatus", RoomStatus.INACTIVE));
		} else {
			criteria.add(Restrictions.ne("hostelRooms.roomStatus", RoomStatus.INACTIVE));
		}

		criteria.add(Restrictions.ne("hostel.status", RoomStatus.INACTIVE));
		criteria.add(Restrictions.eq("resourceGroup", ResourceGroup.HOSTEL));
		criteria.add(Restrictions.eq("resourceType.code", "Room"));

		criteria.addOrder(Order.asc("hostelResource.code"));
		criteria.addOrder(Order.asc("hostelResource.name"));

		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		// DISTINCT_ROOT_ENTITY merges the rows one resource yields through its rooms, location
		// mappings and allotments. It runs on the fetched rows, after any row window from
		// populatePaginationCriteria, so a page can hold fewer resources than the rows requested.
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	/**
	 * Top-level HOSTEL hostels ordered by resource code; a null academyLocationId returns them
	 * across all locations. Unlike the name-value lookups this checks neither hostel or resource
	 * status nor the resource's deleted flag.
	 */
	@Override
	public List<Hostel> findHostelByAcademyLocationId(Long academyloactionId) {
		Criteria criteria = getCriteria(Hostel.class);
		criteria.createAlias("resource", "resource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("resource.resourceType", "resourceType", JoinType.LEFT_OUTER_JOIN);
		if (academyloactionId != null) {
			criteria.createAlias("resource.resourceAcademyLocations", "resourceAcademyLocations", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("resourceAcademyLocations.academyLocation.id", academyloactionId));
			criteria.add(Restrictions.eq("resourceAcademyLocations.whetherDeleted", false));
		}
		criteria.add(Restrictions.eq("resource.resourceGroup", ResourceGroup.HOSTEL));
		criteria.add(Restrictions.eq("resourceType.code", ResourceGroup.HOSTEL.toString()));
		criteria.add(Restrictions.and(Restrictions.isNull("resource.parent"), Restrictions.isNull("resource.child")));
		
		criteria.addOrder(Order.asc("resource.code"));
		return executeCriteria(criteria);

	}

	/**
	 * Finds top-level hostels of the given resource type whose code equals hosetlIDFS or whose
	 * name equals hostelNameFS; a non-empty result means one of the two values is already in use.
	 * Both comparisons are plain equalities, so values differing only in surrounding spaces are
	 * not matched.
	 */
	@Override
	public List<Hostel> getTheExistingHostel(String hosetlIDFS, String hostelNameFS, String resourceType) {
		Criteria criteria = getCriteria(Hostel.class);
		criteria.createAlias("resource", "resource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("resource.resourceType", "resourceType", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("resource.resourceGroup", ResourceGroup.HOSTEL));
		criteria.add(Restrictions.eq("resourceType.code", resourceType));
		criteria.add(Restrictions.or(Restrictions.eq("resource.code", hosetlIDFS),
				Restrictions.eq("resource.name", hostelNameFS)));
		criteria.add(Restrictions.and(Restrictions.isNull("resource.parent"), Restrictions.isNull("resource.child")));
		criteria.addOrder(Order.asc("resource.code"));
		return criteria.list();
	}

	/**
	 * Returns Room resources in a hierarchy within the location scope and date window whose room
	 * and hostel are not INACTIVE, ordered by hostel code and name. No paging or distinct step is
	 * applied, so when the mapping join is active a room resource repeats once per location
	 * mapping that passes.
	 */
	@Override
	public List<InternalResource> findDashletGroupByAcademyLocations(HostelDashletCriteria hostelDashletCriteria,
			List<Long> academyLocationIds, Date fromDate, Date todate, Long academyLocationId) {
		Criteria criteria = getCriteria(InternalResource.class);
		criteria.createAlias("resourceType", "resourceType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelRooms", "hostelRooms", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelRooms.hostelRestrictionType", "hostelRestrictionType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelRooms.hostelFloor", "hostelFloor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelRooms.hostelRoomType", "hostelRoomType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelRooms.resource", "roomResource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelFloor.hostelBuilding", "hostelBuilding", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelFloor.resource", "floorResource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelBuilding.resource", "hostelBuildingResource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelBuilding.hostel", "hostel", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostel.resource", "hostelResource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("primaryResourceAcademyLocation", "pral", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("pral.academyLocation", "al", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.or(Restrictions.isNotNull("parent"), Restrictions.isNotNull("child")));

		if (academyLocationId != null) {
			if (academyLocationId != 0) {
				criteria.createAlias("resourceAcademyLocations", "resourceAcademyLocations", JoinType.LEFT_OUTER_JOIN);
				criteria.add(Restrictions.eq("resourceAcademyLocations.academyLocation.id", academyLocationId));
				criteria.add(Restrictions.eq("resourceAcademyLocations.whetherDeleted", false));
			}
		} else if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.createAlias("resourceAcademyLocations", "resourceAcademyLocations", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.in("resourceAcademyLocations.academyLocation.id", academyLocationIds));
			criteria.add(Restrictions.eq("resourceAcademyLocations.whetherDeleted", false));
		}

		if (fromDate != null && todate != null) {
			criteria.add(Restrictions.or(Restrictions.or(Restrictions.or(
					Restrictions.le("hostelRooms.fromDate", todate), Restrictions.ge("hostelRooms.toDate", fromDate)),
					Restrictions.or(Restrictions.isNull("hostelRooms.toDate")),
					Restrictions.or(Restrictions.isNull("hostelRooms.fromDate"))

			)));

			criteria.add(Restrictions.le("hostel.startDate", todate));
			criteria.add(Restrictions.or(Restrictions.ge("hostel.closureDate", fromDate),
					Restrictions.isNull("hostel.closureDate")));

		} else if (fromDate != null && todate == null) {
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(fromDate);
			calendar.add(Calendar.MONTH, 1);
			SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd");
			String toDate = ft.format(calendar.getTime());

			criteria.add(Restrictions.or(Restrictions.or(Restrictions.or(
					Restrictions.le("hostelRooms.fromDate", DAOUtil.stringToDateConvertion(toDate)),
					Restrictions.ge("hostelRooms.toDate", fromDate)),
					Restrictions.or(Restrictions.isNull("hostelRooms.toDate")),
					Restrictions.or(Restrictions.isNull("hostelRooms.fromDate"))

			)));
			criteria.add(Restrictions.le("hostel.startDate", DAOUtil.stringToDateConvertion(toDate)));
			criteria.add(Restrictions.or(Restrictions.ge("hostel.closureDate", fromDate),
					Restrictions.isNull("hostel.closureDate")));
		} else if (todate != null && fromDate == null) {
			Calendar cal = Calendar.getInstance();
			cal.setTime(todate);
			cal.add(Calendar.DATE, -1);
			SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd");
			String toDate = ft.format(cal.getTime());
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(todate);
			calendar.add(Calendar.MONTH, -1);
			String fromdate = ft.format(calendar.getTime());
			criteria.add(
					Restrictions.or(
							Restrictions.or(
									Restrictions.or(Restrictions.le("hostelRooms.fromDate",
											DAOUtil.stringToDateConvertion(toDate)),
											Restrictions.ge("hostelRooms.toDate",
													DAOUtil.stringToDateConvertion(fromdate))),
									Restrictions.or(Restrictions.isNull("hostelRooms.toDate")),
									Restrictions.or(Restrictions.isNull("hostelRooms.fromDate"))

							)));
			criteria.add(Restrictions.le("hostel.startDate", DAOUtil.stringToDateConvertion(toDate)));
			criteria.add(Restrictions.or(Restrictions.ge("hostel.closureDate", DAOUtil.stringToDateConvertion(fromdate)),
					Restrictions.isNull("hostel.closureDate")));

		}

		criteria.add(Restrictions.ne("hostelRooms.roomStatus", RoomStatus.INACTIVE));
		criteria.add(Restrictions.ne("hostel.status", RoomStatus.INACTIVE));
		criteria.add(Restrictions.eq("resourceGroup", ResourceGroup.HOSTEL));
		criteria.add(Restrictions.eq("resourceType.code", "Room"));

		criteria.addOrder(Order.asc("hostelResource.code"));
		criteria.addOrder(Order.asc("hostelResource.name"));

		return executeCriteria(criteria);

	}

	/**
	 * Active hostels with lastInTime set, with warden and manager joined; a null resourceId
	 * returns all of them instead of one resource's hostels.
	 */
	@Override
	public List<Hostel> findActiveHostelByRecourceId(Long resourceId) {
		Criteria criteria = getCriteria(Hostel.class);
		criteria.createAlias("resource", "resource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelWarden", "hostelWarden", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelManager", "hostelManager", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("status", Status.ACTIVE));
		criteria.add(Restrictions.isNotNull("lastInTime"));
		if(resourceId != null) {
			criteria.add(Restrictions.eq("resource.id", resourceId));
		}
		return executeCriteria(criteria);
		
		
	}

	/**
	 * Same selection of active top-level hostel resources as getHostelCodeNameValues, but the
	 * returned id is the Hostel row's id from hostels.id, not the resource id, and grouping is on
	 * hostels.id. With academyLocationId null the hostels are reached directly from the resource,
	 * and neither a location filter nor the deleted-mapping check applies.
	 */
	@Override
	public List<NameValueModel> findHostelNameServiceRequest(Long academyLocationId) {
		Criteria criteria = getCriteria(InternalResource.class);
		criteria.createAlias("resourceType", "resourceType", JoinType.LEFT_OUTER_JOIN);
		if (academyLocationId != null) {
			criteria.createAlias("resourceAcademyLocations", "resourceAcademyLocations", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("resourceAcademyLocations.resource", "resource", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("resource.hostels", "hostels", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("resourceAcademyLocations.academyLocation.id", academyLocationId));
			criteria.add(Restrictions.eq("hostels.status", Status.ACTIVE));
			criteria.add(Restrictions.eq("resourceAcademyLocations.whetherDeleted", false));
		} else {
			criteria.createAlias("hostels", "hostels", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("hostels.status", Status.ACTIVE));
		}
		criteria.add(Restrictions.eq("resourceGroup", ResourceGroup.HOSTEL));
		criteria.add(Restrictions.eq("resourceType.code", ResourceGroup.HOSTEL.toString()));
		criteria.add(Restrictions.and(Restrictions.isNull("parent"), Restrictions.isNull("child")));
		criteria.add(Restrictions.eq("whetherDeleted", false));
		criteria.add(Restrictions.eq("status", ResourceStatus.ACTIVE));
		criteria.addOrder(Order.asc("code"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("hostels.id", "id");
		projections.put("code", "code");
		projections.put("name", "value");
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("hostels.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Lists hostel managers as id/code/printName rows, optionally for one hostel and optionally
	 * matched by a case-insensitive substring of printName or code; name "ra" matches a printName
	 * containing Ra or a code containing RA. The ProjectionList is empty, so nothing is grouped:
	 * one row per hostel, and a manager of several hostels appears once for each.
	 */
	@Override
	public List<WSNameValue> findByUserNameWithHostel(String name, Long hostelId) {
		Criteria criteria = getCriteria(Hostel.class);
		criteria.createAlias("hostelManager", "hostelManager", JoinType.LEFT_OUTER_JOIN);
		
		if(hostelId !=null) {
			criteria.add(Restrictions.eq("id", hostelId));
		}
		
		// Without a name, hostels that have no manager yield rows of nulls; with a name they drop
		// out, because ilike on a null column is not true.
		if (null != name) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("hostelManager.printName", name, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("hostelManager.code", name, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("hostelManager.id", "id");
		projections.put("hostelManager.code", "code");
		projections.put("hostelManager.printName", "value");
	
		ProjectionList proList = Projections.projectionList();
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValue.class);
		return executeCriteria(criteria);
	}
	
	/**
	 * Same lookup as the manager search, applied to the warden association: the row fields come
	 * from hostelWarden and the name filter matches its printName or code.
	 */
	@Override
	public List<WSNameValue> findByUserWardenWithHostel(String name, Long hostelId) {
		Criteria criteria = getCriteria(Hostel.class);
		criteria.createAlias("hostelWarden", "hostelWarden", JoinType.LEFT_OUTER_JOIN);
		
		if(hostelId !=null) {
			criteria.add(Restrictions.eq("id", hostelId));
		}
		
		if (null != name) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("hostelWarden.printName", name, MatchMode.ANYWHERE))
					.add(Restrictions.ilike("hostelWarden.code", name, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("hostelWarden.id", "id");
		projections.put("hostelWarden.code", "code");
		projections.put("hostelWarden.printName", "value");
	
		ProjectionList proList = Projections.projectionList();
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValue.class);
		return executeCriteria(criteria);
	}
	 
	/**
	 * ALLOTTED allotments within the location scope, ordered by hostel code then name, with no
	 * paging. academyLocationId takes precedence over the list and 0 applies no location filter;
	 * with no distinct step, an allotment whose hostel resource has several passing mappings is
	 * returned more than once.
	 */
	@Override
	public List<HostelRoomAllotment> findHostelUserWiseInAlloted(List<Long> userAcademyLocationIds,
			Long academyLocationId) {
		Criteria criteria = getCriteria(HostelRoomAllotment.class);
		
		criteria.createAlias("hostelRoom", "hostelRoom", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelRoom.hostelRoomType", "hostelRoomType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelRoom.resource", "hostelRoomResource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelRoom.hostelFloor", "hostelFloor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelFloor.resource", "hostelFloorResource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelFloor.hostelBuilding", "hostelBuilding", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelBuilding.resource", "hostelBuildingResource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelBuilding.hostel", "hostel", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostel.resource", "hostelResource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelResource.resourceAcademyLocations", "resourceAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.userGroup", "studentUserGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("user.userGroup", "userGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelBed", "hostelBed", JoinType.LEFT_OUTER_JOIN);
		
		if (academyLocationId != null) {
			if (academyLocationId != 0) {
				criteria.add(Restrictions.eq("resourceAcademyLocations.academyLocation.id", academyLocationId));
				criteria.add(Restrictions.eq("resourceAcademyLocations.whetherDeleted", false));
			}
		} else if (userAcademyLocationIds != null && !userAcademyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("resourceAcademyLocations.academyLocation.id", userAcademyLocationIds));
			criteria.add(Restrictions.eq("resourceAcademyLocations.whetherDeleted", false));
		}
		
		criteria.add(Restrictions.eq("allotmentStatus", AllotmentStatus.ALLOTTED));
		criteria.addOrder(Order.asc("hostelResource.code"));
		criteria.addOrder(Order.asc("hostelResource.name"));
		return executeCriteria(criteria);
	}

	/**
	 * The argument is compared with the hostel's resource id. uniqueResult returns null when
	 * nothing matches and throws when more than one row matches; with a null hostelId no filter is
	 * added, so it only succeeds when at most one hostel exists.
	 */
	@Override
	public Hostel findByHostelDetails(Long hostelId) {
		Criteria criteria = getCriteria(Hostel.class);
		criteria.createAlias("resource", "resource", JoinType.LEFT_OUTER_JOIN);
		if(null != hostelId) {
			criteria.add(Restrictions.eq("resource.id", hostelId));
		}
		return (Hostel) criteria.uniqueResult();
		
	}

	/**
	 * Flat report of CHECKED_IN and CHECKED_OUT allotments with an active admission in hostels
	 * whose resource is not deleted, one row per allotment and location mapping, carrying name
	 * parts, hostel, building, floor, room, academy location, stay dates, term and admission code.
	 * Id filters here only test for null, so a 0 argument is compared literally rather than
	 * meaning no filter.
	 */
	@Override
	public List<WSHostelDetailReportModel> findHostelDetailReport(DataListCriteria dataListCriteria,
			Long userType, Long userId, Long academicYearId, Long employerId, Long academyLocationId,
			Long hostelResourceId, Long buildingResourceId, Long floorResourceId, Long roomResourceId, String status,
			Date fromDate, Date toDate) {
		
		Criteria criteria = getCriteria(HostelRoomAllotment.class);
		criteria.createAlias("hostelRoom", "hostelRoom", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelRoom.resource", "hostelRoomResource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelRoom.hostelFloor", "hostelFloor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelFloor.resource", "hostelFloorResource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelFloor.hostelBuilding", "hostelBuilding", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelBuilding.resource", "hostelBuildingResource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelBuilding.hostel", "hostel", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostel.resource", "hostelResource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelResource.resourceAcademyLocations", "resourceAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("resourceAcademyLocations.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.userGroup", "studentUserGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("user.userGroup", "userGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.salutation", "salutation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		
		// userType 3 filters on the student's group and student id; any other non-zero value
		// filters on the user's group and user id.
		if (userType != null && userType != 0) {
			if (userType == 3) {
				criteria.add(Restrictions.eq("studentUserGroup.id", userType));
				if (userId != null && userId != 0) {
					criteria.add(Restrictions.eq("student.id", userId));
				}
			} else {
				criteria.add(Restrictions.eq("userGroup.id", userType));
				if (userId != null && userId != 0) {
					criteria.add(Restrictions.eq("user.id", userId));
				}
			}
		}
		if(null != hostelResourceId) {
			criteria.add(Restrictions.eq("hostelResource.id", hostelResourceId));
		}
		
		if(null != buildingResourceId) {
			criteria.add(Restrictions.eq("hostelBuildingResource.id", buildingResourceId));
		}
		
		if(null != floorResourceId) {
			criteria.add(Restrictions.eq("hostelFloorResource.id", floorResourceId));
		}
		
		if(null != roomResourceId) {
			criteria.add(Restrictions.eq("hostelRoomResource.id", roomResourceId));
		}
		
		// Only the exact string ACTIVE selects active hostels; every other non-empty value,
		// lowercase active included, selects INACTIVE ones.
		if(status != null && !status.equals("")) {
			if(status.equals("ACTIVE"))
				criteria.add(Restrictions.eq("hostel.status", Status.ACTIVE));
			else criteria.add(Restrictions.eq("hostel.status", Status.INACTIVE));
		}
		
		// Stay bounds: checkInDate on or after fromDate and checkOutDate on or before toDate. An
		// allotment with no checkOutDate is dropped whenever toDate is given, since the comparison
		// with null is not true.
		if(fromDate != null) {
			criteria.add(Restrictions.ge("checkInDate", fromDate));
		}
		
		if (toDate != null) {
			criteria.add(Restrictions.le("checkOutDate", toDate));
		}
		
		// academicYearId is compared with the term reached through the admission's program batch
		// period configuration, and academyLocationId with the mapping's location; without
		// academyLocationId an allotment gives one row per location its hostel resource is mapped
		// to.
		if(academicYearId != null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicYearId));
		}
		if(academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		
		criteria.add(Restrictions.eq("hostelResource.whetherDeleted", false));
		// Requiring activeStatus true also removes allotments with no admission, whose left-joined
		// value is null.
		criteria.add(Restrictions.eq("admission.activeStatus", true));
		criteria.add(Restrictions.or(
				Restrictions.eq("allotmentStatus", AllotmentStatus.CHECKED_IN),
				Restrictions.eq("allotmentStatus", AllotmentStatus.CHECKED_OUT)));
		
		// Name parts and code come from the student itself, while the salutation is reached
		// through the student's person; floor and room numbers are the names of their resources.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("salutation.salutationName", "salutation");
		projections.put("student.code", "studentCode");
		projections.put("student.firstName", "firstName");
		projections.put("student.middleName", "middleName");
		projections.put("student.lastName", "lastName");
		projections.put("hostelResource.name", "hostelName");
		projections.put("hostelBuildingResource.name", "buildingName");
		projections.put("hostelBuildingResource.code", "buildingCode");
		projections.put("hostelFloorResource.name", "floorNo");
		projections.put("hostelRoomResource.name", "roomNo");
		projections.put("academyLocation.displayName", "academyLocationName");
		projections.put("checkInDate", "checkInDate");
		projections.put("checkOutDate", "checkOutDate");
		projections.put("academicTerm.value", "academiTerm");
		projections.put("admission.code", "admissionId");
		
		if(dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		
		// An empty ProjectionList adds no grouping or aggregate, so every joined row becomes one
		// report row.
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSHostelDetailReportModel.class);
		return executeCriteria(criteria);
	}
	
	/**
	 * Counts the rows findHostelDetailReport would return by running the same filters with a
	 * reduced projection and no row window, then taking the loaded list's size. The filters must
	 * be kept in step with that method for the count to agree, and the whole result is read into
	 * memory to be counted.
	 */
	@Override
	public Long totalCountForHostelDetailReport(DataListCriteria dataListCriteria, Long userType,
			Long userId, Long academicYearId, Long employerId, Long academyLocationId, Long hostelResourceId,
			Long buildingResourceId, Long floorResourceId, Long roomResourceId, String status,
			Date fromDate, Date toDate) {
		Criteria criteria = getCriteria(HostelRoomAllotment.class);
		criteria.createAlias("hostelRoom", "hostelRoom", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelRoom.resource", "hostelRoomResource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelRoom.hostelFloor", "hostelFloor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelFloor.resource", "hostelFloorResource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelFloor.hostelBuilding", "hostelBuilding", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelBuilding.resource", "hostelBuildingResource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelBuilding.hostel", "hostel", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostel.resource", "hostelResource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelResource.resourceAcademyLocations", "resourceAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("resourceAcademyLocations.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.userGroup", "studentUserGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("user.userGroup", "userGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.salutation", "salutation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		
		if (userType != null && userType != 0) {
			if (userType == 3) {
				criteria.add(Restrictions.eq("studentUserGroup.id", userType));
				if (userId != null && userId != 0) {
					criteria.add(Restrictions.eq("student.id", userId));
				}
			} else {
				criteria.add(Restrictions.eq("userGroup.id", userType));
				if (userId != null && userId != 0) {
					criteria.add(Restrictions.eq("user.id", userId));
				}
			}
		}
		if(null != hostelResourceId) {
			criteria.add(Restrictions.eq("hostelResource.id", hostelResourceId));
		}
		
		if(null != buildingResourceId) {
			criteria.add(Restrictions.eq("hostelBuildingResource.id", buildingResourceId));
		}
		
		if(null != floorResourceId) {
			criteria.add(Restrictions.eq("hostelFloorResource.id", floorResourceId));
		}
		
		if(null != roomResourceId) {
			criteria.add(Restrictions.eq("hostelRoomResource.id", roomResourceId));
		}
		
		if(status != null && !status.equals("")) {
			if(status.equals("ACTIVE"))
				criteria.add(Restrictions.eq("hostel.status", Status.ACTIVE));
			else criteria.add(Restrictions.eq("hostel.status", Status.INACTIVE));
		}
		
		if(fromDate != null) {
			criteria.add(Restrictions.ge("checkInDate", fromDate));
		}
		
		if (toDate != null) {
			criteria.add(Restrictions.le("checkOutDate", toDate));
		}
		
		if(academicYearId != null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicYearId));
		}
		if(academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		
		criteria.add(Restrictions.eq("hostelResource.whetherDeleted", false));
		criteria.add(Restrictions.eq("admission.activeStatus", true));
		criteria.add(Restrictions.or(
				Restrictions.eq("allotmentStatus", AllotmentStatus.CHECKED_IN),
				Restrictions.eq("allotmentStatus", AllotmentStatus.CHECKED_OUT)));
		
		// The reduced projection leaves the row count unchanged because rows are neither grouped
		// nor made distinct; an allotment whose hostel resource maps to two academy locations
		// counts as 2, matching its two report rows.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("salutation.salutationName", "salutation");
		projections.put("checkInDate", "checkInDate");
		projections.put("checkOutDate", "checkOutDate");
		projections.put("academicTerm.value", "academiTerm");
		projections.put("admission.code", "admissionId");
		projections.put("student.code", "studentCode");
		projections.put("hostelResource.name", "hostelName");
		
		if(dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		// The total covers every matching row, not only the requested page.
		criteria.setFirstResult(0);
		criteria.setMaxResults(Integer.MAX_VALUE);
		
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSHostelDetailReportModel.class);
		
		List<WSHostelDetailReportModel> wsHostelDetailReportModelList = executeCriteria(criteria);
		
		long totalCount = wsHostelDetailReportModelList.size();
		return totalCount;
	}

	/**
	 * Lists active hostels with their restriction gender, academy locations, owning location and
	 * level as WSApplicantHostelGenderAL rows. Hostels and their resource are inner-joined, so
	 * only resources that own a hostel row appear, while gender and location links are left-outer
	 * and may come back null.
	 */
	@Override
	public List<WSApplicantHostelGenderAL> findByHostelRestrictionTypeAndMappedALWithLocations(Long locationId) {
		Criteria criteria = getCriteria(InternalResource.class);
		criteria.createCriteria("resourceAcademyLocations","resourceAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("resourceAcademyLocations.academyLocation","academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("academyLocation.location","location", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("hostels","hostels", JoinType.INNER_JOIN);
		criteria.createCriteria("hostels.resource","resource", JoinType.INNER_JOIN);
		criteria.createCriteria("hostels.hostelRestrictionType", "hostelRestrictionType", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("hostelRestrictionType.gender", "gender", JoinType.LEFT_OUTER_JOIN);
		
		criteria.add(Restrictions.eq("resourceAcademyLocations.whetherDeleted", false));
		criteria.add(Restrictions.eq("hostels.status", Status.ACTIVE));
		
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY); 
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("hostels.id", "hostelId");
		projections.put("resource.name", "hostelName");
		projections.put("gender.id", "hostelGenderId");
		projections.put("gender.value", "hostelGenderName");
		projections.put("academyLocation.id", "hostelALId");
		projections.put("academyLocation.displayName", "hostelALName");
		projections.put("resourceAcademyLocations.whetherPrimary", "whetherPrimary");
		projections.put("location.id", "hostelLocationId");
		projections.put("location.locationName", "hostelLocationName");
		projections.put("hostelLevel", "hostelLevel");
		projections.put("gender.code", "hostelGenderCode");
		
		ProjectionList proList = Projections.projectionList();
		

		// locationId both filters to one location and adds the group on hostels.id; without it
		// nothing is grouped, so a hostel yields one row per not-deleted academy-location mapping.
		if(locationId != null) {
			criteria.add(Restrictions.eq("location.id", locationId));
			proList.add(Projections.groupProperty("hostels.id"));
		}
		
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSApplicantHostelGenderAL.class);
		return executeCriteria(criteria);
	}

	/**
	 * Exact-name lookup returning each hostel's id with its resource name; the list is empty when
	 * no hostel resource has that name and holds one row per hostel sharing it.
	 */
	@Override
	public List<WSNameValue> findHostelByName(String name) {
		Criteria criteria = getCriteria(Hostel.class);
		criteria.createAlias("resource", "resource", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("resource.name", name));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("resource.name", "value");
		
		ProjectionList proList = Projections.projectionList();
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValue.class);
		return executeCriteria(criteria);
	}

	/**
	 * CHECKED_IN allotments with the same scope rule and order as the ALLOTTED list;
	 * DISTINCT_ROOT_ENTITY here removes the repeats caused by several location mappings.
	 */
	@Override
	public List<HostelRoomAllotment> findHostelUserWiseInCheckIn(List<Long> userAcademyLocationIds,
			Long academyLocationId) {
		Criteria criteria = getCriteria(HostelRoomAllotment.class);
		
		criteria.createAlias("hostelRoom", "hostelRoom", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelRoom.hostelRoomType", "hostelRoomType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelRoom.resource", "hostelRoomResource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelRoom.hostelFloor", "hostelFloor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelFloor.resource", "hostelFloorResource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelFloor.hostelBuilding", "hostelBuilding", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelBuilding.resource", "hostelBuildingResource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelBuilding.hostel", "hostel", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostel.resource", "hostelResource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelResource.resourceAcademyLocations", "resourceAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.userGroup", "studentUserGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("user.userGroup", "userGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelBed", "hostelBed", JoinType.LEFT_OUTER_JOIN);
		
		if (academyLocationId != null) {
			if (academyLocationId != 0) {
				criteria.add(Restrictions.eq("resourceAcademyLocations.academyLocation.id", academyLocationId));
				criteria.add(Restrictions.eq("resourceAcademyLocations.whetherDeleted", false));
			}
		} else if (userAcademyLocationIds != null && !userAcademyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("resourceAcademyLocations.academyLocation.id", userAcademyLocationIds));
			criteria.add(Restrictions.eq("resourceAcademyLocations.whetherDeleted", false));
		}
		
		criteria.add(Restrictions.eq("allotmentStatus", AllotmentStatus.CHECKED_IN));
		criteria.addOrder(Order.asc("hostelResource.code"));
		criteria.addOrder(Order.asc("hostelResource.name"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	/**
	 * ALLOTTED allotments with the same scope rule and order as findHostelUserWiseInAlloted, but
	 * with DISTINCT_ROOT_ENTITY, so each allotment is returned once.
	 */
	@Override
	public List<HostelRoomAllotment> findAllotedDataForLoader(List<Long> userAcademyLocationIds, Long academyLocationId) {
		Criteria criteria = getCriteria(HostelRoomAllotment.class);
		
		criteria.createAlias("hostelRoom", "hostelRoom", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelRoom.hostelRoomType", "hostelRoomType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelRoom.resource", "hostelRoomResource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelRoom.hostelFloor", "hostelFloor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelFloor.resource", "hostelFloorResource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelFloor.hostelBuilding", "hostelBuilding", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelBuilding.resource", "hostelBuildingResource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelBuilding.hostel", "hostel", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostel.resource", "hostelResource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelResource.resourceAcademyLocations", "resourceAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.userGroup", "studentUserGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("user.userGroup", "userGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelBed", "hostelBed", JoinType.LEFT_OUTER_JOIN);
		
		if (academyLocationId != null) {
			if (academyLocationId != 0) {
				criteria.add(Restrictions.eq("resourceAcademyLocations.academyLocation.id", academyLocationId));
				criteria.add(Restrictions.eq("resourceAcademyLocations.whetherDeleted", false));
			}
		} else if (userAcademyLocationIds != null && !userAcademyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("resourceAcademyLocations.academyLocation.id", userAcademyLocationIds));
			criteria.add(Restrictions.eq("resourceAcademyLocations.whetherDeleted", false));
		}
		
		criteria.add(Restrictions.eq("allotmentStatus", AllotmentStatus.ALLOTTED));
		criteria.addOrder(Order.asc("hostelResource.code"));
		criteria.addOrder(Order.asc("hostelResource.name"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		return executeCriteria(criteria);
	}
	
	/**
	 * Searches active top-level hostel resources by a case-insensitive substring of their name,
	 * scoped by location or academy location. A non-null academyLocationId takes precedence and
	 * locationId is then ignored; locationId applies only when academyLocationId is null. In every
	 * branch a non-blank term matches the name only, not the code, and a blank term adds no text
	 * filter; term east with academyLocationId 5 returns hostels mapped to 5 whose names contain
	 * East or EAST.
	 */
	@Override
	public List<NameValueModel> findHostelSmartSearchByLocationIdOrALId(String hostelnameorcode, Long locationId, Long academyLocationId) {
		Criteria criteria = getCriteria(InternalResource.class);
		criteria.createAlias("resourceType", "resourceType", JoinType.LEFT_OUTER_JOIN);		
		criteria.createAlias("resourceAcademyLocations", "resourceAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("resourceAcademyLocations.resource", "resource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("resource.hostels", "hostels", JoinType.LEFT_OUTER_JOIN);
		
		criteria.createAlias("resourceAcademyLocations.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		if(locationId != null && academyLocationId == null) {
			criteria.createAlias("academyLocation.location", "location", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("location.id", locationId));
				if (StringUtils.isNotBlank(hostelnameorcode)) {
					Disjunction disjunction = Restrictions.disjunction();
					disjunction.add(Restrictions.ilike("resource.name", hostelnameorcode, MatchMode.ANYWHERE));
					criteria.add(disjunction);				}			
		}else if(academyLocationId != null){
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
			if (StringUtils.isNotBlank(hostelnameorcode)) {
				Disjunction disjunction = Restrictions.disjunction();
				disjunction.add(Restrictions.ilike("resource.name", hostelnameorcode, MatchMode.ANYWHERE));
				criteria.add(disjunction);
			}
		}if(StringUtils.isNotBlank(hostelnameorcode) && locationId == null && academyLocationId == null) {
			Disjunction disjunction = Restrictions.disjunction();
			disjunction.add(Restrictions.ilike("resource.name",hostelnameorcode, MatchMode.ANYWHERE));
			criteria.add(disjunction);
		}
		
		// The deleted check on the mapping applies in every branch, so a hostel is reached only
		// through a live mapping; the group on id then returns each resource once however many
		// mappings match.
		criteria.add(Restrictions.eq("hostels.status", Status.ACTIVE));
		criteria.add(Restrictions.eq("resourceAcademyLocations.whetherDeleted", false));
		criteria.add(Restrictions.eq("resourceGroup", ResourceGroup.HOSTEL));
		criteria.add(Restrictions.eq("resourceType.code", ResourceGroup.HOSTEL.toString()));
		criteria.add(Restrictions.and(Restrictions.isNull("parent"), Restrictions.isNull("child")));
		criteria.add(Restrictions.eq("whetherDeleted", false));
		criteria.add(Restrictions.eq("status", ResourceStatus.ACTIVE));
		criteria.addOrder(Order.asc("code"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("code", "code");
		projections.put("name", "value");
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}
	
	/**
	 * All active top-level hostel resources as id/code/value rows with a location name in
	 * itemValue, grouped by id. When isHostelLevelRequired is true, a non-blank hostelLevel
	 * selects that exact level and a blank one any resource with a level; when it is false or null
	 * the level is ignored.
	 */
	@Override
	public List<WSNameValue> findAllHostelCodeNameValuesWithLocation(Boolean isHostelLevelRequired, String hostelLevel) {
		Criteria criteria = getCriteria(InternalResource.class);
		criteria.createAlias("resourceType", "resourceType", JoinType.LEFT_OUTER_JOIN);		
		criteria.createAlias("resourceAcademyLocations", "resourceAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("resourceAcademyLocations.resource", "resource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("resource.hostels", "hostels", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("resourceAcademyLocations.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.location", "location", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("hostels.status", Status.ACTIVE));
		criteria.add(Restrictions.eq("resourceAcademyLocations.whetherDeleted", false));
		criteria.add(Restrictions.eq("resourceGroup", ResourceGroup.HOSTEL));
		criteria.add(Restrictions.eq("resourceType.code", ResourceGroup.HOSTEL.toString()));
		criteria.add(Restrictions.and(Restrictions.isNull("parent"), Restrictions.isNull("child")));
		criteria.add(Restrictions.eq("whetherDeleted", false));
		criteria.add(Restrictions.eq("status", ResourceStatus.ACTIVE));
		if(isHostelLevelRequired!= null && isHostelLevelRequired.equals(Boolean.TRUE)) {
		if(StringUtils.isNotBlank(hostelLevel)) {
			criteria.add(Restrictions.eq("hostelLevel", hostelLevel));
		}
		else {
			criteria.add(Restrictions.isNotNull("hostelLevel"));
		}
		}

		criteria.addOrder(Order.asc("code"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("code", "code");
		projections.put("name", "value");
		projections.put("location.locationName","itemValue");
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValue.class);
		return executeCriteria(criteria);
	}

	/**
	 * Variant of the applicant lookup with gender and level filters. A gender of male, female, M
	 * or V in any case is compared with gender.code as passed; any other non-empty value only
	 * requires the hostel to have a restriction type, and an empty gender adds nothing. An empty
	 * hostelLevel still requires the resource to have some level.
	 */
	@Override
	public List<WSApplicantHostelGenderAL> findByHostelRestrictionTypeAndMappedALWithLocationsCERP(Long locationId,
			String hostelLevel, String gender) {
		Criteria criteria = getCriteria(InternalResource.class);
		criteria.createCriteria("resourceAcademyLocations", "resourceAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("resourceAcademyLocations.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("academyLocation.location", "location", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("hostels", "hostels", JoinType.INNER_JOIN);
		criteria.createCriteria("hostels.resource", "resource", JoinType.INNER_JOIN);
		criteria.createCriteria("hostels.hostelRestrictionType", "hostelRestrictionType", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("hostelRestrictionType.gender", "gender", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("resourceAcademyLocations.whetherDeleted", false));
		criteria.add(Restrictions.eq("hostels.status", Status.ACTIVE));
		if (StringUtils.isNotEmpty(gender)) {
			if (gender.equalsIgnoreCase("male") || gender.equalsIgnoreCase("female") || gender.equalsIgnoreCase("M")
					|| gender.equalsIgnoreCase("V")) {
				criteria.add(Restrictions.eq("gender.code", gender));
			} else {
				criteria.add(Restrictions.isNotNull("hostels.hostelRestrictionType"));
			}

		}
		if (StringUtils.isNotEmpty(hostelLevel))
			criteria.add(Restrictions.eq("resource.hostelLevel", hostelLevel));
		else
			criteria.add(Restrictions.isNotNull("resource.hostelLevel"));

		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("hostels.id", "hostelId");
		projections.put("resource.name", "hostelName");
		projections.put("gender.id", "hostelGenderId");
		projections.put("gender.value", "hostelGenderName");
		projections.put("academyLocation.id", "hostelALId");
		projections.put("academyLocation.displayName", "hostelALName");
		projections.put("resourceAcademyLocations.whetherPrimary", "whetherPrimary");
		projections.put("location.id", "hostelLocationId");
		projections.put("location.locationName", "hostelLocationName");
		projections.put("hostelLevel", "hostelLevel");
		projections.put("gender.code", "hostelGenderCode");

		ProjectionList proList = Projections.projectionList();

		// As in the plain variant, the location filter and the group on hostels.id come together;
		// without locationId each mapping gives its own row.
		if (locationId != null) {
			criteria.add(Restrictions.eq("location.id", locationId));
			proList.add(Projections.groupProperty("hostels.id"));
		}

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSApplicantHostelGenderAL.class);
		return executeCriteria(criteria);
	}
	/**
	 * Same hostel selection as the CERP variant, except that only M and V are compared with
	 * gender.code, and the result is a map from resource id to its id/code/value entry. The
	 * location filter and the group on hostels.id are added only when locationIds is non-empty.
	 */
	@Override
	public Map<Long, WSNameValue> findByHostelRestrictionTypeAndMappedLocationsForStudent(
			String hostelLevel, String gender, List<Long> locationIds) {
		Criteria criteria = getCriteria(InternalResource.class);
		criteria.createCriteria("resourceAcademyLocations", "resourceAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("resourceAcademyLocations.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("academyLocation.location", "location", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("hostels", "hostels", JoinType.INNER_JOIN);
		criteria.createCriteria("hostels.resource","resource", JoinType.INNER_JOIN);
		criteria.createCriteria("hostels.hostelRestrictionType", "hostelRestrictionType", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("hostelRestrictionType.gender", "gender", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("resourceAcademyLocations.whetherDeleted", false));
		criteria.add(Restrictions.eq("hostels.status", Status.ACTIVE));
		if (StringUtils.isNotEmpty(gender)) {
			if (gender.equalsIgnoreCase("M") || gender.equalsIgnoreCase("V")) {
				criteria.add(Restrictions.eq("gender.code", gender));
			} else {
				criteria.add(Restrictions.isNotNull("hostels.hostelRestrictionType"));
			}

		}
		if (StringUtils.isNotEmpty(hostelLevel))
			criteria.add(Restrictions.eq("resource.hostelLevel", hostelLevel));
		else
			criteria.add(Restrictions.isNotNull("resource.hostelLevel"));

		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("resource.id", "id");
		projections.put("resource.code", "code");
		projections.put("resource.name", "value");
		

		ProjectionList proList = Projections.projectionList();

		if (CollectionUtils.isNotEmpty(locationIds)) {
			criteria.add(Restrictions.in("location.id", locationIds));
			proList.add(Projections.groupProperty("hostels.id"));
		}

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValue.class);
		List<WSNameValue>list = executeCriteria(criteria);
		// Rows sharing a resource id overwrite one another, so the last row for that id wins; a
		// hostel mapped to three academy locations without a location filter gives three rows and
		// one map entry. An empty or null query result gives an empty map, not null.
		Map<Long, WSNameValue>map = new HashMap<Long, WSNameValue>();
		if(CollectionUtils.isNotEmpty(list))
		{
			list.forEach(action -> {
				WSNameValue value = map.put(action.getId(), action);
			});
		}
	
		return map;
		
	}

	/**
	 * Active top-level hostel resources whose hostel restriction gender id equals genderId, as
	 * id/code/value plus the other-language name in displayOtherLanguage, ordered by code and
	 * grouped by id. Hostels without a restriction gender are excluded, since the equality on the
	 * null left-joined id is not true.
	 */
	@Override
	public List<WSNameValue> findAllHostelWithGenderType(Long genderId) {
		Criteria criteria = getCriteria(InternalResource.class);
		criteria.createAlias("resourceType", "resourceType", JoinType.LEFT_OUTER_JOIN);		
		criteria.createAlias("resourceAcademyLocations", "resourceAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("resourceAcademyLocations.resource", "resource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("resource.hostels", "hostels", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostels.hostelRestrictionType", "hostelRestrictionType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelRestrictionType.gender", "gender", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("resourceAcademyLocations.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.location", "location", JoinType.LEFT_OUTER_JOIN);

		
		criteria.add(Restrictions.eq("hostels.status", Status.ACTIVE));
		criteria.add(Restrictions.eq("resourceAcademyLocations.whetherDeleted", false));
		criteria.add(Restrictions.eq("resourceGroup", ResourceGroup.HOSTEL));
		criteria.add(Restrictions.eq("resourceType.code", ResourceGroup.HOSTEL.toString()));
		criteria.add(Restrictions.and(Restrictions.isNull("parent"), Restrictions.isNull("child")));
		criteria.add(Restrictions.eq("whetherDeleted", false));
		criteria.add(Restrictions.eq("status", ResourceStatus.ACTIVE));
		criteria.add(Restrictions.eq("gender.id", genderId));

		criteria.addOrder(Order.asc("code"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("code", "code");
		projections.put("name", "value");
		projections.put("resourceNameOtherLanguage","displayOtherLanguage");
		ProjectionList proList = Projections.projectionList();
		
		proList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValue.class);
		return executeCriteria(criteria);
	
	}

	/**
	 * Returns rows grouped by hostel resource id with code, name, other-language name, a room type
	 * name in itemValue, a currency code carried in projectNumber, and in amount the sum of
	 * feeAmount over fee stage head configurations whose fee plan stage has id 9. The joins walk
	 * hostels, buildings, floors, rooms and room types to the room type's fee plan rule stage, and
	 * only active room types are included.
	 */
	@Override
	public List<WSNameValue> findAllHostelRoomTypeWithHostelResourceId(Long hostelId) {
		Criteria criteria = getCriteria(Resource.class);
		criteria.createAlias("hostels", "hostels", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostels.hostelBuildings", "hostelBuildings", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelBuildings.hostelFloors", "hostelFloors", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelFloors.hostelRooms", "hostelRooms", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelRooms.hostelRoomType", "hostelRoomType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelRoomType.feePlanRuleStage", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feeStageHeadConfigurationsForFeePlanRuleStageId", "feeStageHeadConfigurations", JoinType.LEFT_OUTER_JOIN);
		
		criteria.add(Restrictions.eq("hostelRoomType.status", Status.ACTIVE));
		criteria.add(Restrictions.eq("id", hostelId));
		criteria.add(Restrictions.eq("feePlanStage.id", 9L));

		criteria.addOrder(Order.asc("code"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		// The sum is added to proList under the alias amount, next to the group on id that comes
		// afterwards.
		proList.add(Projections.sum("feeStageHeadConfigurations.feeAmount"),"amount");
		projections.put("id", "id");
		projections.put("code", "code");
		projections.put("name", "value");
		projections.put("resourceNameOtherLanguage","displayOtherLanguage");
		projections.put("hostelRoomType.roomType", "itemValue");
		projections.put("currency.currencyCode", "projectNumber");
		proList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValue.class);
		return executeCriteria(criteria);
	}
	
	/**
	 * Flat form of findRoomAllotmentReport that projects room, floor, building, hostel, room type
	 * and restriction-type fields into WSHostelAllotmentReport rather than loading resources. The
	 * occupant filter takes the student side when usersGroupId is 3 and the user side otherwise,
	 * instead of comparing a group name. A 0 academyLocationId applies no location filter even
	 * when academyLocationIds has entries.
	 */
	@Override
	public List<WSHostelAllotmentReport> findRoomAllotmentReportOptimized(DataListCriteria dataListCriteria,
			List<Long> academyLocationIds, Long userType, Long roomTypeId, Long academyLocationId,
			Long hostelResourceId, Long buildingResourceId, Long floorResourceId, Long roomResourceId, String status,
			Date fromDate, Date todate, Long restictionTypeId, Long usersGroupId, Long userId,
			Boolean whetherDashlet) {
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		
		Criteria criteria = getCriteria(InternalResource.class);
		criteria.createAlias("resourceType", "resourceType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelRooms", "hostelRooms", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelRooms.hostelRestrictionType", "hostelRestrictionType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelRooms.hostelFloor", "hostelFloor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelRooms.hostelRoomType", "hostelRoomType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelRooms.resource", "roomResource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelFloor.hostelBuilding", "hostelBuilding", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelFloor.resource", "floorResource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelBuilding.resource", "hostelBuildingResource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelBuilding.hostel", "hostel", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostel.resource", "hostelResource", JoinType.LEFT_OUTER_JOIN);
		
		criteria.add(Restrictions.or(Restrictions.isNotNull("parent"), Restrictions.isNotNull("child")));
		
		if(roomTypeId != null && roomTypeId != 0) {
			criteria.add(Restrictions.eq("hostelRoomType.id", roomTypeId));
		}
		if (academyLocationId != null) {
			if (academyLocationId != 0) {
				criteria.createAlias("resourceAcademyLocations", "resourceAcademyLocations", JoinType.LEFT_OUTER_JOIN);
				criteria.add(Restrictions.eq("resourceAcademyLocations.academyLocation.id", academyLocationId));
				criteria.add(Restrictions.eq("resourceAcademyLocations.whetherDeleted", false));
			} 
		} else if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.createAlias("resourceAcademyLocations", "resourceAcademyLocations", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.in("resourceAcademyLocations.academyLocation.id", academyLocationIds));
			criteria.add(Restrictions.eq("resourceAcademyLocations.whetherDeleted", false));
		}
		if(userType != null) {
			criteria.createAlias("hostelRestrictionType.usersGroup", "usersGroup", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.or(Restrictions.or(Restrictions.eq("usersGroup.id", userType)), Restrictions.or(Restrictions.isNull("hostelRestrictionType.usersGroup"))));
		}
	
		if(restictionTypeId != null) {
			criteria.add(Restrictions.eq("hostelRestrictionType.id", restictionTypeId));
		}
		if(hostelResourceId != null && hostelResourceId != 0) {
			criteria.add(Restrictions.eq("hostelResource.id", hostelResourceId));
		}
		if(buildingResourceId != null && buildingResourceId != 0) {
			criteria.add(Restrictions.eq("hostelBuildingResource.id", buildingResourceId));
		}
		if(floorResourceId != null && floorResourceId != 0) {
			criteria.add(Restrictions.eq("floorResource.id", floorResourceId));
		}
		if(roomResourceId != null && roomResourceId != 0) {
			criteria.add(Restrictions.eq("roomResource.id", roomResourceId));
		}
		
		if(usersGroupId != null && userId != null) {
			criteria.createCriteria("hostelRooms.hostelRoomAllotments", "hostelRoomAllotments", JoinType.LEFT_OUTER_JOIN);
			if(usersGroupId.equals(3L)) {
				criteria.add(Restrictions.eq("hostelRoomAllotments.student.id", userId));
			}else {
				criteria.add(Restrictions.eq("hostelRoomAllotments.user.id", userId));
			}
		}
		if (fromDate != null && todate != null) {
			criteria.add(Restrictions.or(Restrictions.or(Restrictions.or(
					Restrictions.le("hostelRooms.fromDate", todate), Restrictions.ge("hostelRooms.toDate", fromDate)),
					Restrictions.or(Restrictions.isNull("hostelRooms.toDate")),
					Restrictions.or(Restrictions.isNull("hostelRooms.fromDate"))

			)));

			criteria.add(Restrictions.le("hostel.startDate", todate));
			criteria.add(Restrictions.or(Restrictions.ge("hostel.closureDate", fromDate),
					Restrictions.isNull("hostel.closureDate")));

		} else if (fromDate != null && todate == null) {
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(fromDate);
			calendar.add(Calendar.MONTH, 1);
			SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd");
			String toDate = ft.format(calendar.getTime());

			criteria.add(Restrictions.or(Restrictions.or(Restrictions.or(
					Restrictions.le("hostelRooms.fromDate", DAOUtil.stringToDateConvertion(toDate)),
					Restrictions.ge("hostelRooms.toDate", fromDate)),
					Restrictions.or(Restrictions.isNull("hostelRooms.toDate")),
					Restrictions.or(Restrictions.isNull("hostelRooms.fromDate"))

			)));
			criteria.add(Restrictions.le("hostel.startDate", DAOUtil.stringToDateConvertion(toDate)));
			criteria.add(Restrictions.or(Restrictions.ge("hostel.closureDate", fromDate),
					Restrictions.isNull("hostel.closureDate")));
		} else if (todate != null && fromDate == null) {
			Calendar cal = Calendar.getInstance();
			cal.setTime(todate);
			cal.add(Calendar.DATE, -1);
			SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd");
			String toDate = ft.format(cal.getTime());
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(todate);
			calendar.add(Calendar.MONTH, -1);
			String fromdate = ft.format(calendar.getTime());
			criteria.add(
					Restrictions.or(
							Restrictions.or(
									Restrictions.or(Restrictions.le("hostelRooms.fromDate",
											DAOUtil.stringToDateConvertion(toDate)),
											Restrictions.ge("hostelRooms.toDate",
													DAOUtil.stringToDateConvertion(fromdate))),
									Restrictions.or(Restrictions.isNull("hostelRooms.toDate")),
									Restrictions.or(Restrictions.isNull("hostelRooms.fromDate"))

							)));
			criteria.add(Restrictions.le("hostel.startDate", DAOUtil.stringToDateConvertion(toDate)));
			criteria.add(Restrictions.or(Restrictions.ge("hostel.closureDate", DAOUtil.stringToDateConvertion(fromdate)),
					Restrictions.isNull("hostel.closureDate")));

		}
		if (status != null && !status.equals("")) {
			criteria.add(Restrictions.eq("hostelRooms.roomStatus", RoomStatus.fromCodeName(status)));
			criteria.add(Restrictions.ne("hostelRooms.roomStatus", RoomStatus.INACTIVE));
		} else {
			criteria.add(Restrictions.ne("hostelRooms.roomStatus", RoomStatus.INACTIVE));
		}
		
		criteria.add(Restrictions.ne("hostel.status", RoomStatus.INACTIVE));
		criteria.add(Restrictions.eq("resourceGroup", ResourceGroup.HOSTEL));
		criteria.add(Restrictions.eq("resourceType.code", "Room"));
		
		criteria.addOrder(Order.asc("hostelResource.code"));
		criteria.addOrder(Order.asc("hostelResource.name"));
		
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		
		//// Room resource
		projections.put("id", "resourceId");
		// roomNo takes the room resource's code while floorNo takes the floor resource's name, so
		// the two numbers come from different columns of their resources.
		projections.put("code", "roomNo");
		
		//// Room
		projections.put("hostelRooms.id", "hostelRoomId");
		
		//// Hostel Resource
		projections.put("hostelResource.code", "hostelCode");
		projections.put("hostelResource.name", "hostelName");
		
		//// Hostel
		projections.put("hostel.id", "hostelId");
		projections.put("hostel.startDate", "startDate");
		
		/// Building
		projections.put("hostelBuildingResource.code","buildingCode");
		projections.put("hostelBuildingResource.name", "buildingName");
		projections.put("hostelBuilding.id", "hostelBuildingId");
		
		/// Building resource
		projections.put("hostelBuildingResource.id", "buildingResourceId");
		
		/// Floor resource
		projections.put("floorResource.name", "floorNo");
		
		/// Floor
		projections.put("hostelFloor.id", "hostelFloorId");
		
		//// Hostel Room type
		projections.put("hostelRoomType.id", "roomTypeId");
		projections.put("hostelRoomType.roomType", "roomType");
		
		//// Hostel Room
		projections.put("hostelRooms.numberOfBeds", "noOfBeds");
		// Fields on hostelRooms make the rows per room rather than per resource, so a resource
		// linked to two rooms yields two report rows.
		projections.put("hostelRooms.roomStatus", "roomcurrentStatus");
		projections.put("hostelRooms.toDate", "toDate");
		
		//// Hostel Restriction Type
		projections.put("hostelRestrictionType.restrictionType", "restrictionType");
		
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSHostelAllotmentReport.class);
		return executeCriteria(criteria);
	}

	/**
	 * Counts distinct hostel rooms matching the report filters with one countDistinct projection.
	 * Only when both dates are given is a date filter applied; a single fromDate or todate leaves
	 * the count unfiltered by date, unlike the list methods that widen it to a month.
	 */
	@Override
	public Long findRoomAllotmentReportCount(DataListCriteria dataListCriteria, List<Long> academyLocationIds,
			Long userType, Long roomTypeId, Long academyLocationId, Long hostelResourceId, Long buildingResourceId,
			Long floorResourceId, Long roomResourceId, String status, Date fromDate, Date todate, Long restictionTypeId,
			Long usersGroupId, Long userId, Boolean whetherDashlet) {
		Criteria criteria = getCriteria(InternalResource.class);
		criteria.createAlias("resourceType", "resourceType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelRooms", "hostelRooms", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelRooms.hostelRestrictionType", "hostelRestrictionType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelRooms.hostelFloor", "hostelFloor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelRooms.hostelRoomType", "hostelRoomType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelRooms.resource", "roomResource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelFloor.hostelBuilding", "hostelBuilding", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelFloor.resource", "floorResource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelBuilding.resource", "hostelBuildingResource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelBuilding.hostel", "hostel", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostel.resource", "hostelResource", JoinType.LEFT_OUTER_JOIN);
		
		criteria.add(Restrictions.or(Restrictions.isNotNull("parent"), Restrictions.isNotNull("child")));
		
		if(roomTypeId != null && roomTypeId != 0) {
			criteria.add(Restrictions.eq("hostelRoomType.id", roomTypeId));
		}
		// A zero academyLocationId is skipped here rather than meaning no filter, so
		// academyLocationIds is used instead: academyLocationId 0 with [2, 5] counts rooms in
		// locations 2 and 5.
		if (academyLocationId != null && academyLocationId != 0) {
			criteria.createAlias("resourceAcademyLocations", "resourceAcademyLocations", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("resourceAcademyLocations.academyLocation.id", academyLocationId));
			criteria.add(Restrictions.eq("resourceAcademyLocations.whetherDeleted", false));
		} else if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.createAlias("resourceAcademyLocations", "resourceAcademyLocations", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.in("resourceAcademyLocations.academyLocation.id", academyLocationIds));
			criteria.add(Restrictions.eq("resourceAcademyLocations.whetherDeleted", false));
		}
		if(userType != null) {
			criteria.createAlias("hostelRestrictionType.usersGroup", "usersGroup", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.or(Restrictions.eq("usersGroup.id", userType), Restrictions.isNull("hostelRestrictionType.usersGroup")));
		}
	
		if(restictionTypeId != null) {
			criteria.add(Restrictions.eq("hostelRestrictionType.id", restictionTypeId));
		}
		if(hostelResourceId != null && hostelResourceId != 0) {
			criteria.add(Restrictions.eq("hostelResource.id", hostelResourceId));
		}
		if(buildingResourceId != null && buildingResourceId != 0) {
			criteria.add(Restrictions.eq("hostelBuildingResource.id", buildingResourceId));
		}
		if(floorResourceId != null && floorResourceId != 0) {
			criteria.add(Restrictions.eq("floorResource.id", floorResourceId));
		}
		if(roomResourceId != null && roomResourceId != 0) {
			criteria.add(Restrictions.eq("roomResource.id", roomResourceId));
		}
		
		if(usersGroupId != null && userId != null) {
			criteria.createCriteria("hostelRooms.hostelRoomAllotments", "hostelRoomAllotments", JoinType.LEFT_OUTER_JOIN);
			if(usersGroupId.equals(3L)) {
				criteria.add(Restrictions.eq("hostelRoomAllotments.student.id", userId));
			}else {
				criteria.add(Restrictions.eq("hostelRoomAllotments.user.id", userId));
			}
		}
		
		if(fromDate != null && todate != null) {
			// The four-argument or is the same disjunction the other methods build by nesting:
			// room fromDate on or before todate, toDate on or after fromDate, or either date null.
			criteria.add(Restrictions.or(Restrictions.le("hostelRooms.fromDate",todate),Restrictions.ge("hostelRooms.toDate", fromDate),Restrictions.isNull("hostelRooms.toDate"),Restrictions.isNull("hostelRooms.fromDate")));
			criteria.add(Restrictions.le("hostel.startDate", todate));
			criteria.add(Restrictions.or(Restrictions.ge("hostel.closureDate", fromDate),Restrictions.isNull("hostel.closureDate")));
		}
		if(status != null && !status.isEmpty()) {
			criteria.add(Restrictions.eq("hostelRooms.roomStatus", RoomStatus.fromCodeName(status)));
			criteria.add(Restrictions.ne("hostelRooms.roomStatus", RoomStatus.INACTIVE));
		}else {
			criteria.add(Restrictions.ne("hostelRooms.roomStatus", RoomStatus.INACTIVE));
		}
		
		criteria.add(Restrictions.ne("hostel.status", RoomStatus.INACTIVE));
		criteria.add(Restrictions.eq("resourceGroup", ResourceGroup.HOSTEL));
		criteria.add(Restrictions.eq("resourceType.code", "Room"));

		// Counting distinct room ids keeps the extra rows from location mappings or allotments
		// from inflating the total; uniqueResult returns the single count row as a Long.
		criteria.setProjection(Projections.countDistinct("hostelRooms.id"));
		return (Long) criteria.uniqueResult();
	}

	
}
