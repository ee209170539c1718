/*
 * Reads hostel rooms, their beds and the hostel that owns a room, mostly through Hibernate
 * Criteria queries and, for the bed-availability listings, through native SQL. Each method builds
 * a fresh criteria or query, adds a filter only when its argument is present, and runs it with
 * executeCriteria, list or uniqueResult. Many lookups use DAOUtil projection maps, which turn
 * selected columns into lightweight beans such as NameValueModel, Hostel and WSHostel instead of
 * whole entities. A bed counts as available when no allotment row points at it in the native SQL,
 * but only when it has no CHECKED_IN allotment in countOfAvailableBeds.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.AllotmentStatus;
import in.oblaro.academia.common.enumeration.ResourceGroup;
import in.oblaro.academia.common.enumeration.ResourceStatus;
import in.oblaro.academia.common.enumeration.RoomStatus;
import in.oblaro.academia.common.enumeration.Status;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSHostel;
import in.oblaro.academia.common.wsentity.WSHostelRoomAvailable;
import in.oblaro.academia.server.dao.HostelRoomDAO;
import in.oblaro.academia.server.entity.Hostel;
import in.oblaro.academia.server.entity.HostelBed;
import in.oblaro.academia.server.entity.HostelRoom;
import in.oblaro.academia.server.entity.HostelRoomAllotment;
import in.oblaro.academia.server.entity.InternalResource;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.SQLQuery;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.criterion.Subqueries;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.hibernate.type.LongType;
import org.hibernate.type.StringType;
import org.springframework.stereotype.Repository;

/**
 * Registered with Spring under the bean name hostelRoomDAO, so it can be injected by that name.
 */
@Repository("hostelRoomDAO")
public class HostelRoomDAOImpl extends GenericDAOImpl<HostelRoom,Long> implements HostelRoomDAO{

	public HostelRoomDAOImpl() {
		// Gives the entity class to the generic base; the no-argument getCriteria() calls below
		// filter on room properties such as hostelFloor, roomStatus and roomNumber.
		super(HostelRoom.class);
	}

	@Override
	public List<HostelRoom> findByRoomTypeId(Long roomTypeId,
			DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(HostelRoom.class);
		// createAlias without a join type is an inner join, so rooms that have no room type are
		// left out even when no type filter is applied.
		criteria.createAlias("hostelRoomType", "hostelRoomType");
		// A null, zero or negative id turns off the type filter, and the method then lists every
		// room that has a type.
		if (roomTypeId != null && roomTypeId > 0) {
            criteria.add(Restrictions.eq("hostelRoomType.id", roomTypeId));
        }
		// Pagination is applied only when criteria are passed; with null, every matching row is
		// returned.
		if (dataListCriteria != null) {
    		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
    	}
        return executeCriteria(criteria);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<HostelRoom> findHostelRoomByRecourceId(Long resourceId) {
		Criteria criteria=getCriteria(HostelRoom.class);
		// Left joins keep the room row even when its type is missing; the resource equality below
		// still requires a matching resource.
		criteria.createAlias("resource", "resource",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelRoomType", "hostelRoomType",JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("resource.id", resourceId));
		return executeCriteria(criteria);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<NameValueModel> getHostelRoomCodeNameValues(List<Long> userAcademyLocationIds, Long buildingResourceId, ResourceStatus status) {
		// The root here is InternalResource rather than HostelRoom, so the result describes
		// hostel-group resources, not room entities.
		Criteria criteria = getCriteria(InternalResource.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("code", "code");
		// The resource name lands in the value field of NameValueModel, and code and id keep their
		// own names.
		projections.put("name", "value");
		
		// An empty or null list means no location restriction at all, and it also keeps an empty
		// IN clause out of the SQL; only location links not marked deleted count.
		if(userAcademyLocationIds!=null && !userAcademyLocationIds.isEmpty()) {
			criteria.createAlias("resourceAcademyLocations", "resourceAcademyLocations",JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.in("resourceAcademyLocations.academyLocation.id", userAcademyLocationIds));
			criteria.add(Restrictions.eq("resourceAcademyLocations.whetherDeleted", false));
		}
		criteria.add(Restrictions.eq("resourceGroup", ResourceGroup.HOSTEL));
		
		// Null or zero lists resources under every parent; otherwise only direct children of the
		// given building resource are returned.
		if (buildingResourceId !=null && buildingResourceId !=0) {
			criteria.add(Restrictions.eq("parent.id", buildingResourceId));
		}
		
		// The status enum is compared directly against the resource status column.
		if (status != null && !status.equals("")) {
			criteria.add(Restrictions.eq("status", status));
		}
		criteria.addOrder(Order.asc("code"));
		ProjectionList proList = Projections.projectionList();
		// Applies the projection map, so the list holds NameValueModel beans sorted by code rather
		// than InternalResource entities.
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<HostelBed> countOfBedsInRoom(DataListCriteria dataListCriteria, Long roomId) {
		// Returns the beds themselves, not a number; the count is the list size, and when
		// pagination criteria are passed it is the size of one page, not a total.
		Criteria criteria=getCriteria(HostelBed.class);
		criteria.createAlias("hostelRoom", "hostelRoom", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("hostelRoom.id", roomId));
		// Only beds whose bedStatus flag is true are included.
		criteria.add(Restrictions.eq("bedStatus", true));
		if (dataListCriteria != null) {
    		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
    	}
		return executeCriteria(criteria);
	}

	@SuppressWarnings({ "unchecked" })
	@Override
	public List<HostelBed> countOfAvailableBeds(DataListCriteria dataListCriteria,Long roomId) {
		// The result is the beds of the room minus those held by a CHECKED_IN allotment in the
		// same room; for example beds 1, 2 and 3, with bed 2 checked in and bed 3 under another
		// status, gives beds 1 and 3. Unlike countOfBedsInRoom, bedStatus is not checked here.
		Criteria criteria=getCriteria(HostelBed.class);
		criteria.createAlias("hostelRoom", "hostelRoom", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("hostelRoom.id", roomId));
		DetachedCriteria detachedCriteria = DetachedCriteria.forClass(HostelRoomAllotment.class);
		detachedCriteria.createCriteria("hostelBed", "hostelBed",JoinType.LEFT_OUTER_JOIN);
		detachedCriteria.createCriteria("hostelRoom", "hostelRoom",JoinType.LEFT_OUTER_JOIN);
		// Limits the subquery to allotments of this room, so bed ids from other rooms never enter
		// the NOT IN list.
		detachedCriteria.add(Restrictions.eq("hostelRoom.id", roomId));
		detachedCriteria.add(Restrictions.eq("allotmentStatus", AllotmentStatus.CHECKED_IN));
		// Null bed ids are removed because a NULL in a SQL NOT IN list makes the test unknown for
		// every row, which would return no beds.
		detachedCriteria.add(Restrictions.isNotNull("hostelBed.id"));
		detachedCriteria.setProjection(Projections.property("hostelBed.id"));
		criteria.add(Subqueries.propertyNotIn("id", detachedCriteria));
		// Sorted by bed number so the free beds come back in a stable order.
		criteria.addOrder(Order.asc("bedNumber"));
		List<HostelBed>availableBeds=executeCriteria(criteria);
		return availableBeds;
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<HostelRoom> findHostelRoomsByFloorId(Long floorId) {
		// The inner join on resource drops rooms that have no resource, while the left join keeps
		// rooms with no restriction type.
		Criteria criteria = getCriteria();
		criteria.createAlias("hostelRestrictionType", "hostelRestrictionType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("resource", "resource", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("hostelFloor.id", floorId));
	return executeCriteria(criteria);
	}

	@Override
	public Hostel findHostelByRoomId(Long roomId) {
		// Walks room to floor to building to hostel with inner joins, so a room missing any link
		// in that chain yields null.
		Criteria criteria = getCriteria();
		criteria.createAlias("hostelFloor", "floor");
		criteria.createAlias("floor.hostelBuilding", "building");
		criteria.createAlias("building.hostel", "hostel");
		criteria.add(Restrictions.eq("id", roomId));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("hostel.id", "id");
		projections.put("hostel.startDate", "startDate");
		projections.put("hostel.closureDate", "closureDate");
		ProjectionList proList = Projections.projectionList();
		// The result is a new Hostel bean filled with only id, startDate and closureDate, not a
		// managed entity with its associations.
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, Hostel.class);
		// Since the filter is on the room id, at most one row is expected; a missing room gives
		// null.
		return (Hostel) criteria.uniqueResult();
	}

	@Override
	public List<HostelRoom> findAllTemproryInactiveHostelRooms() {
		Criteria criteria = getCriteria();
		// Returns only temporarily inactive rooms that have an end date set; those without a
		// toDate are excluded.
		criteria.add(Restrictions.eq("roomStatus", RoomStatus.TEMPORARY_INACTIVE));
		criteria.add(Restrictions.isNotNull("toDate"));
		return executeCriteria(criteria);
	}

	@SuppressWarnings({ "unchecked", "deprecation" })
	@Override
	public List<InternalResource> findRoomsForReport(DataListCriteria dataListCriteria, Long hostelResourceId, Long buildingResourceId, Long floorResourceId,
			Long roomResourceId, Long roomTypeId, String status, List<Long> userAcademyLocationIds,Long feePlanRuleStageId, Long restrictionTypeId) {
		// Rooms are read as InternalResource records, and the aliases below reach from the room
		// resource through its HostelRoom, floor and building to the hostel's own resource.
		Criteria criteria = getCriteria(InternalResource.class);
		criteria.createAlias("resourceType", "resourceType",JoinType.LEFT_OUTER_JOIN);
//		* Room 
		criteria.createAlias("hostelRooms", "hostelRooms",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelRooms.hostelFloor", "hostelFloor",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelRooms.hostelRoomType", "hostelRoomType",JoinType.LEFT_OUTER_JOIN);

//		* Floor
		criteria.createAlias("hostelFloor.hostelBuilding", "hostelBuilding",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelFloor.resource", "floorResource",JoinType.LEFT_OUTER_JOIN);

//		* Building
		criteria.createAlias("hostelBuilding.resource", "hostelBuildingResource",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelBuilding.hostel", "hostel",JoinType.LEFT_OUTER_JOIN);

//		* Hostel	
		criteria.createAlias("hostel.resource", "hostelResource",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("primaryResourceAcademyLocation", "primaryResourceAcademyLocation",JoinType.LEFT_OUTER_JOIN);
		
//		* Room Type
		criteria.createAlias("hostelRoomType.feePlanRuleStage", "feePlanRuleStage",JoinType.LEFT_OUTER_JOIN);
		
		criteria.createAlias("hostelRooms.hostelRestrictionType", "hostelRestrictionType",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelRooms.hostelBeds", "hostelBeds",JoinType.LEFT_OUTER_JOIN);
		
		// Each filter below is applied only when its id is non-null and nonzero, so passing null
		// or 0 means no restriction on that level.
		if (hostelResourceId != null && hostelResourceId != 0L) {
			criteria.add(Restrictions.eq("hostelResource.id", hostelResourceId));
		}
		if (buildingResourceId != null && buildingResourceId != 0L) {
			criteria.add(Restrictions.eq("hostelBuildingResource.id", buildingResourceId));
		}

		if (floorResourceId != null && floorResourceId != 0L) {
			// The floor filter compares the room resource's parent, so floorResourceId must be the
			// floor's resource id, not a HostelFloor id.
			criteria.add(Restrictions.eq("parent.id", floorResourceId));
		}

		if (roomResourceId != null && roomResourceId != 0L) {
			criteria.add(Restrictions.eq("id", roomResourceId));
		}
		if (roomTypeId != null && roomTypeId != 0L) {
			criteria.add(Restrictions.eq("hostelRoomType.id", roomTypeId));
		}
		if (status != null && !status.equals("")) {
			// The status text is turned into a Status value through fromCodeName before it is
			// compared.
			criteria.add(Restrictions.eq("status", Status.fromCodeName(status)));
		}
		if (feePlanRuleStageId != null && feePlanRuleStageId != 0L) {
			criteria.add(Restrictions.eq("feePlanRuleStage.id", feePlanRuleStageId));
		}
		if (restrictionTypeId != null && restrictionTypeId != 0L) {
			criteria.add(Restrictions.eq("hostelRestrictionType.id", restrictionTypeId));
		}
		// Location filtering uses only non-deleted links to the caller's locations; an empty list
		// leaves locations unrestricted.
		if(userAcademyLocationIds!=null && !userAcademyLocationIds.isEmpty()) {
			criteria.createAlias("resourceAcademyLocations", "resourceAcademyLocations",JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.in("resourceAcademyLocations.academyLocation.id", userAcademyLocationIds));
			criteria.add(Restrictions.eq("resourceAcademyLocations.whetherDeleted", false));
		}
		// Keeps only resources that have a parent or a child link, and the next two lines narrow
		// them to hostel resources of type ROOM.
		criteria.add(Restrictions.or(Restrictions.isNotNull("parent"), Restrictions.isNotNull("child")));
		criteria.add(Restrictions.eq("resourceGroup", ResourceGroup.HOSTEL));
		criteria.add(Restrictions.eq("resourceType.code", "ROOM"));
		// Orders by the owning hostel's code, then its name.
		criteria.addOrder(Order.asc("hostelResource.code"));
		criteria.addOrder(Order.asc("hostelResource.name"));
		// The joins to hostelRooms and hostelBeds give one SQL row per bed, and this collapses
		// them to one resource each. The collapse runs in memory after the query, so a page is
		// taken over distinct resource ids first, and the resources of that page are then read whole.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		if (dataListCriteria != null) {
    		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
			// First pass: the paged query returns only distinct resource ids for the requested
			// page.
			criteria.setProjection(Projections.distinct(Projections.id()));
			List<Long> ids = executeCriteria(criteria);
			// An empty page returns at once, which avoids running the second query with an empty
			// IN list.
			if (ids.isEmpty()) {
				return new ArrayList<>();
			}
			// Clearing the projection and the paging makes the id list the only limit; if the page
			// size stayed, a page of 10 over rooms with 4 beds each would read only 10 bed rows,
			// about 3 rooms.
			criteria.setProjection(null).setFirstResult(0).setMaxResults(Integer.MAX_VALUE);
			// The transformer is set again because setting a projection replaces it, and clearing
			// the projection leaves plain root entities with one copy per joined bed.
			criteria.add(Restrictions.in("id", ids)).setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
    	}
		return executeCriteria(criteria);
	}

	@SuppressWarnings("unchecked")
	@Override
	public HostelRoom findHostelRoomByRoomName(String roomFromFS) {
		// Matches on the resource name; setMaxResults(1) means several rooms with the same name
		// yield one of them, in no defined order, instead of an exception, and no match yields
		// null.
		Criteria criteria= getCriteria(HostelRoom.class);
		criteria.createAlias("resource", "resource",JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("resource.name", roomFromFS));
		criteria.setMaxResults(1);
		return (HostelRoom) criteria.uniqueResult();
	}

	@SuppressWarnings("unchecked")
	@Override
	public HostelRoom getExistingRoom(String roomIDFS,String resourceType) {
		// Looks up a hostel-group room by its resource code and resource type code; with no row
		// limit, more than one match makes uniqueResult throw NonUniqueResultException.
		Criteria criteria= getCriteria(HostelRoom.class);
		criteria.createAlias("resource", "resource",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("resource.resourceType", "resourceType",JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("resource.resourceGroup", ResourceGroup.HOSTEL));
		criteria.add(Restrictions.eq("resourceType.code", resourceType));
		criteria.add(Restrictions.eq("resource.code", roomIDFS));
		criteria.addOrder(Order.asc("resource.code"));
		return (HostelRoom) criteria.uniqueResult();
	}

	@Override
	public HostelRoom findHostelRoomByRoomId(Long id) {
		// Left joins take in the room type, its default stage, its fee plan rule stage and the fee
		// plan stage of each, so a room with any of these missing is still found.
		Criteria criteria = getCriteria(HostelRoom.class);
		criteria.createAlias("hostelRoomType", "hostelRoomType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelRoomType.hostelRoomTypeDefaultStage", "hostelRoomTypeDefaultStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelRoomType.feePlanRuleStage", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelRoomTypeDefaultStage.feePlanStage", "hostelRoomTypeDefaultStageFeePlanStage", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", id));
		// At most one row is read, so uniqueResult returns that room or null.
		criteria.setMaxResults(1);
		return (HostelRoom) criteria.uniqueResult();
	}

	@SuppressWarnings("deprecation")
	@Override
	public List<WSHostelRoomAvailable> findHostelRoomsAvailable(){
		// One row per bed with no allotment row at all, whatever its status, in rooms whose
		// roomStatus is ACTIVE; the WHERE test on room makes the room join behave as an inner
		// join.
		String sql="select room.roomNumber as roomNumber,bed.bedNumber as bedNumber,seat.seatCode as seatName,rt.roomType as roomType,hrt.restrictionType,gender.itemCode as gender,pg.groupName as programGroup from hostel_bed  as bed\r\n" + 
				"left join hostel_room room on bed.roomId=room.id\r\n" + 
				"left join hostel_room_type rt on room.roomTypeId=rt.id\r\n" + 
				"left join hostel_restriction_type hrt on room.restrictionTypeId=hrt.id\r\n" + 
				"left join seat_types seat on bed.seatTypeId = seat.id\r\n" + 
				"left join program_group pg on hrt.programGroupId=pg.id\r\n" + 
				"left join gender gender on hrt.genderId=gender.id\r\n" + 
				"where bed.id not in (select bedid from hostel_room_allotment where bedid is not null) and room.roomStatus='ACTIVE';";
		Query query=getCrntSession().createSQLQuery(sql);
		query=getCrntSession().createSQLQuery(sql);
		// aliasToBean copies each column alias into the matching WSHostelRoomAvailable property,
		// and the addScalar calls declare every alias as a String; restrictionType has no alias,
		// so its column name is used as the label.
		query.setResultTransformer(Transformers.aliasToBean(WSHostelRoomAvailable.class));
		((SQLQuery) query).addScalar("roomNumber", StringType.INSTANCE);
		((SQLQuery) query).addScalar("bedNumber", StringType.INSTANCE);
		((SQLQuery) query).addScalar("seatName", StringType.INSTANCE);
		((SQLQuery) query).addScalar("roomType", StringType.INSTANCE);
		((SQLQuery) query).addScalar("restrictionType", StringType.INSTANCE);
		((SQLQuery) query).addScalar("gender", StringType.INSTANCE);
		((SQLQuery) query).addScalar("programGroup", StringType.INSTANCE);
		// Runs the native SQL and returns the filled beans.
		return query.list();
	}

	@SuppressWarnings("deprecation")
	@Override
	public List<WSHostelRoomAvailable> findLoderHostelRoomsAvailable(String roomName) {
		// Same availability rule as findHostelRoomsAvailable, with the hostel's resource name,
		// reached through floor, building and hostel, and the room id added, limited to rooms
		// whose roomNumber equals the argument.
		String sql="select room.roomNumber as roomNumber,bed.bedNumber as bedNumber,seat.seatCode as seatName,rt.roomType as roomType,hrt.restrictionType,gender.itemCode as gender,pg.groupName as programGroup ,res.resourceName as hostel,room.id as hostelRoomId from  hostel_bed  as bed\r\n" + 
				"				left join hostel_room room on bed.roomId=room.id \r\n" + 
				"				left join hostel_room_type rt on room.roomTypeId=rt.id\r\n" + 
				"				left join hostel_restriction_type hrt on room.restrictionTypeId=hrt.id\r\n" + 
				"				left join seat_types seat on bed.seatTypeId = seat.id\r\n" + 
				"				left join program_group pg on hrt.programGroupId=pg.id\r\n" + 
				"		left join gender gender on hrt.genderId=gender.id\r\n" + 
				"				left join hostel_floor floor on room.floorId=floor.id\r\n" + 
				"				left join hostel_building building on floor.buildinglId=building.id\r\n" + 
				"				left join hostel hostel on building.hostelId=hostel.id\r\n" + 
				"				left join resources res on hostel.resourceId=res.id\r\n" + 
				"			where bed.id not in (select bedid from hostel_room_allotment where bedid is not null) and room.roomStatus='ACTIVE' and room.roomNumber=:roomName";
		Query query=getCrntSession().createSQLQuery(sql);
		query=getCrntSession().createSQLQuery(sql);
		// The room number is bound as a named parameter, not written into the SQL text.
		query.setParameter("roomName", roomName);
		query.setResultTransformer(Transformers.aliasToBean(WSHostelRoomAvailable.class));
		((SQLQuery) query).addScalar("roomNumber", StringType.INSTANCE);
		((SQLQuery) query).addScalar("bedNumber", StringType.INSTANCE);
		((SQLQuery) query).addScalar("seatName", StringType.INSTANCE);
		((SQLQuery) query).addScalar("roomType", StringType.INSTANCE);
		((SQLQuery) query).addScalar("restrictionType", StringType.INSTANCE);
		((SQLQuery) query).addScalar("gender", StringType.INSTANCE);
		((SQLQuery) query).addScalar("programGroup", StringType.INSTANCE);
		((SQLQuery) query).addScalar("hostel", StringType.INSTANCE);
		((SQLQuery) query).addScalar("hostelRoomId", LongType.INSTANCE);
		
		// Returns one bean per free bed of the named room; several rooms sharing that number in
		// different hostels each add their beds.
		return query.list();
	}
	@SuppressWarnings("deprecation")
	@Override
	public List<WSHostelRoomAvailable> findLoderHostelRoomsAvailable() {
		// Lists the free beds of every active room with hostel name and room id, using the same
		// joins as the room-name variant but with no room filter.
		String sql="select room.roomNumber as roomNumber,bed.bedNumber as bedNumber,seat.seatCode as seatName,rt.roomType as roomType,hrt.restrictionType,gender.itemCode as gender,pg.groupName as programGroup ,res.resourceName as hostel,room.id as hostelRoomId from  hostel_bed  as bed\r\n" + 
				"				left join hostel_room room on bed.roomId=room.id \r\n" + 
				"				left join hostel_room_type rt on room.roomTypeId=rt.id\r\n" + 
				"				left join hostel_restriction_type hrt on room.restrictionTypeId=hrt.id\r\n" + 
				"				left join seat_types seat on bed.seatTypeId = seat.id\r\n" + 
				"				left join program_group pg on hrt.programGroupId=pg.id\r\n" + 
				"		left join gender gender on hrt.genderId=gender.id\r\n" + 
				"				left join hostel_floor floor on room.floorId=floor.id\r\n" + 
				"				left join hostel_building building on floor.buildinglId=building.id\r\n" + 
				"				left join hostel hostel on building.hostelId=hostel.id\r\n" + 
				"				left join resources res on hostel.resourceId=res.id\r\n" + 
				"			where bed.id not in (select bedid from hostel_room_allotment where bedid is not null) and room.roomStatus='ACTIVE';";
		Query query=getCrntSession().createSQLQuery(sql);
		query=getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(WSHostelRoomAvailable.class));
		((SQLQuery) query).addScalar("roomNumber", StringType.INSTANCE);
		((SQLQuery) query).addScalar("bedNumber", StringType.INSTANCE);
		((SQLQuery) query).addScalar("seatName", StringType.INSTANCE);
		((SQLQuery) query).addScalar("roomType", StringType.INSTANCE);
		((SQLQuery) query).addScalar("restrictionType", StringType.INSTANCE);
		((SQLQuery) query).addScalar("gender", StringType.INSTANCE);
		((SQLQuery) query).addScalar("programGroup", StringType.INSTANCE);
		((SQLQuery) query).addScalar("hostel", StringType.INSTANCE);
		((SQLQuery) query).addScalar("hostelRoomId", LongType.INSTANCE);
		
		// Returns one bean per free bed across all hostels.
		return query.list();
	}

	@SuppressWarnings("unchecked")
	@Override
	public NameValueModel findByRoomName(String roomName) {
		// Finds an active room by room number and returns its id together with its room type's fee
		// plan rule stage id.
		Criteria criteria = getCriteria();
		criteria.createAlias("hostelRoomType", "hostelRoomType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelRoomType.feePlanRuleStage", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		// A null name drops the number filter, and then uniqueResult throws if more than one
		// active room exists.
		if (roomName != null) {
			criteria.add(Restrictions.eq("roomNumber", roomName));
		}
		criteria.add(Restrictions.eq("roomStatus", RoomStatus.ACTIVE));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		// The fee plan rule stage id goes into secondId; a room type without a stage leaves it
		// null thanks to the left joins.
		projections.put("feePlanRuleStage.id", "secondId");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
	    criteria.list();
		return (NameValueModel) criteria.uniqueResult();
	}

	@SuppressWarnings("deprecation")
	@Override
	public List<WSHostelRoomAvailable> findLoderHostelRoomsAvailableByAl(Long academyLocationId) {
		// Same free-bed listing as findLoderHostelRoomsAvailable, joined on through the hostel
		// resource to its academy location links and limited to rows linked to the given location.
		String sql="select room.roomNumber as roomNumber,bed.bedNumber as bedNumber,seat.seatCode as seatName,rt.roomType as roomType,hrt.restrictionType,gender.itemCode as gender,pg.groupName as programGroup ,res.resourceName as hostel,room.id as roomId from  hostel_bed  as bed\r\n" + 
				"				left join hostel_room room on bed.roomId=room.id \r\n" + 
				"				left join hostel_room_type rt on room.roomTypeId=rt.id\r\n" + 
				"				left join hostel_restriction_type hrt on room.restrictionTypeId=hrt.id\r\n" + 
				"				left join seat_types seat on bed.seatTypeId = seat.id\r\n" + 
				"				left join program_group pg on hrt.programGroupId=pg.id\r\n" + 
				"		left join gender gender on hrt.genderId=gender.id\r\n" + 
				"				left join hostel_floor floor on room.floorId=floor.id\r\n" + 
				"				left join hostel_building building on floor.buildinglId=building.id\r\n" + 
				"				left join hostel hostel on building.hostelId=hostel.id\r\n" + 
				"				left join resources res on hostel.resourceId=res.id\r\n" + 
				"				left join resource_academy_locations res_al on res.id=res_al.resourceId\r\n" + 
				"				left join academy_location al on al.id=res_al.academyLocationId\r\n" + 
				"			where bed.id not in (select bedid from hostel_room_allotment where bedid is not null) and room.roomStatus='ACTIVE' and res_al.academyLocationId='"+academyLocationId+"'";
		Query query=getCrntSession().createSQLQuery(sql);
		query=getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(WSHostelRoomAvailable.class));
		((SQLQuery) query).addScalar("roomNumber", StringType.INSTANCE);
		((SQLQuery) query).addScalar("bedNumber", StringType.INSTANCE);
		((SQLQuery) query).addScalar("seatName", StringType.INSTANCE);
		((SQLQuery) query).addScalar("roomType", StringType.INSTANCE);
		((SQLQuery) query).addScalar("restrictionType", StringType.INSTANCE);
		((SQLQuery) query).addScalar("gender", StringType.INSTANCE);
		((SQLQuery) query).addScalar("programGroup", StringType.INSTANCE);
		((SQLQuery) query).addScalar("hostel", StringType.INSTANCE);
		// Returns one bean per free bed whose hostel resource is linked to that location.
		return query.list();
	}

	@SuppressWarnings("unchecked")
	@Override
	public WSHostel findHostelResourceByRoomId(Long roomId) {
		// Inner joins from room to floor, building, hostel and the hostel's resource mean rooms
		// missing any link in that chain are not matched.
		Criteria criteria = getCriteria();
		criteria.createAlias("hostelFloor", "floor");
		criteria.createAlias("floor.hostelBuilding", "building");
		criteria.createAlias("building.hostel", "hostel");
		criteria.createAlias("hostel.resource", "hostelResource");
		// The argument is compared with the room's resource id, not with the HostelRoom id as in
		// findHostelDetailsByRoomId.
		criteria.add(Restrictions.eq("resource.id", roomId));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("hostel.id", "hostelId");
		projections.put("hostelResource.id", "resourceId");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSHostel.class);
		// The result holds only hostelId and resourceId; the row limit keeps uniqueResult from
		// throwing, and no match returns null.
		return (WSHostel) criteria.setMaxResults(1).uniqueResult();
	}

	/**
	 * get hostel details by room Id
	 */
	@SuppressWarnings("unchecked")
	@Override
	public WSHostel findHostelDetailsByRoomId(Long roomId) {
		// Uses the same join chain as findHostelResourceByRoomId but filters on the HostelRoom id
		// and also projects the hostel resource's name and hostelCategory.
		Criteria criteria = getCriteria();
		criteria.createAlias("hostelFloor", "floor");
		criteria.createAlias("floor.hostelBuilding", "building");
		criteria.createAlias("building.hostel", "hostel");
		criteria.createAlias("hostel.resource", "hostelResource");
		// With a null id no filter is applied, and the row limit below returns the hostel of
		// whichever room the database lists first.
		if(roomId!=null) {
			criteria.add(Restrictions.eq("id", roomId));
		}
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("hostel.id", "hostelId");
		projections.put("hostelResource.id", "resourceId");
		projections.put("hostelResource.name", "resourceName");
		projections.put("hostelResource.hostelCategory", "hostelCategory");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSHostel.class);
		return (WSHostel) criteria.setMaxResults(1).uniqueResult();
	}
}
