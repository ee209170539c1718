/*
 * Builds Hibernate Criteria queries, plus one native SQL query, that read hostel room allotments
 * together with the room, floor, building and hostel above them, their resources, and the student
 * or staff user holding each bed. Each method starts a fresh criteria and adds left outer join
 * aliases. It then applies optional filters, where a null and often a zero argument adds no
 * restriction, along with fixed allotment-status rules. Results come back as entities, report
 * beans filled through DAOUtil projection maps, maps, counts or single values. Methods share no
 * state with each other, so they can be called in any order.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.AllotmentStatus;
import in.oblaro.academia.common.enumeration.RoomStatus;
import in.oblaro.academia.common.enumeration.UserTypeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.HostelCheckOutLoaderModel;
import in.oblaro.academia.common.wsentity.WSHostelAllotmentReport;
import in.oblaro.academia.common.wsentity.WSHostelDetailData;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.HostelRoomAllotmentDAO;
import in.oblaro.academia.server.entity.HostelRoomAllotment;
import in.oblaro.academia.server.entity.HostelRoomAllotmentStatusWithAL;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.report.model.HostelDashletCriteria;
import in.oblaro.academia.server.util.DAOUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.MultiMap;
import org.apache.commons.collections.map.MultiValueMap;
import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.SQLQuery;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.type.LongType;
import org.hibernate.type.StringType;
import org.springframework.stereotype.Repository;

/**
 * Spring registers this as the repository bean named hostelRoomAllotmentDAO. The constructor hands
 * HostelRoomAllotment.class to GenericDAOImpl, and the queries here use allotment property paths
 * such as allotmentStatus, hostelRoom and student. The exception is findStudentByAllotId, which
 * builds its criteria on Student.
 */
@Repository("hostelRoomAllotmentDAO")
public class HostelRoomAllotmentDAOImpl extends GenericDAOImpl<HostelRoomAllotment, Long> implements HostelRoomAllotmentDAO {

	public HostelRoomAllotmentDAOImpl() {
		super(HostelRoomAllotment.class);
	}

	/**
	 * Loads one allotment with every to-one and collection association it references joined in.
	 * The joins are left outer joins, so an absent association still leaves the allotment in the
	 * result with that side empty. Returns null when the id matches nothing.
	 */
	@Override
	public HostelRoomAllotment findById(Long id) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("hostelBed", "hostelBed", JoinType.LEFT_OUTER_JOIN); 
		criteria.createAlias("hostelCancellationReason", "hostelCancellationReason", JoinType.LEFT_OUTER_JOIN); 
		criteria.createAlias("hostelCheckoutReason", "hostelCheckoutReason", JoinType.LEFT_OUTER_JOIN); 
		criteria.createAlias("hostelRoom", "hostelRoom", JoinType.LEFT_OUTER_JOIN); 
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN); 
		criteria.createAlias("createdBy", "createdBy", JoinType.LEFT_OUTER_JOIN); 
		criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN); 
		criteria.createAlias("keyHandoverTo", "keyHandoverTo", JoinType.LEFT_OUTER_JOIN); 
		criteria.createAlias("keyHandoverBy", "keyHandoverBy", JoinType.LEFT_OUTER_JOIN); 
		criteria.createAlias("cancellationBy", "cancellationBy", JoinType.LEFT_OUTER_JOIN); 
		criteria.createAlias("allotmentBy", "allotmentBy", JoinType.LEFT_OUTER_JOIN); 
		criteria.createAlias("keyReturnedTo", "keyReturnedTo", JoinType.LEFT_OUTER_JOIN); 
		
		// The collection joins (bill headers, their trackings, persons covered) can produce
		// several SQL rows for the one allotment. Those rows resolve to the same entity instance,
		// which uniqueResult accepts as a single result.
		criteria.createAlias("billHeaders", "billHeaders", JoinType.LEFT_OUTER_JOIN); 
		criteria.createAlias("billHeaderTrackings", "billHeaderTrackings", JoinType.LEFT_OUTER_JOIN); 
		criteria.createAlias("feePlanPersonsCovered", "feePlanPersonsCovered", JoinType.LEFT_OUTER_JOIN); 
		criteria.createAlias("documentId", "documentId", JoinType.LEFT_OUTER_JOIN); 
		criteria.createAlias("mealTypeCSM", "mealTypeCSM", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN); 
		criteria.createAlias("studentHostelApplication", "studentHostelApplication", JoinType.LEFT_OUTER_JOIN); 
		
		criteria.add(Restrictions.eq("id", id));
		return (HostelRoomAllotment)criteria.uniqueResult();
	}

	/**
	 * Returns the allotment of the given room whose expectedCheckOutDate sorts first among those
	 * not yet checked out, or null when there is none. A null roomId drops the room filter, so the
	 * earliest such allotment across all rooms is returned. setMaxResults(1) keeps uniqueResult to
	 * at most one row.
	 */
	@Override
	public HostelRoomAllotment findExpectedCheckOutDate(Long roomId) {
		Criteria criteria = this.getCriteria();
		criteria.createCriteria("hostelRoom", "hostelRoom", JoinType.LEFT_OUTER_JOIN);
		if (roomId != null) {
			criteria.add(Restrictions.eq("hostelRoom.id", roomId));
		}
		// In SQL a not-equal test is not true for a null status, so allotments without any status
		// are left out as well.
		criteria.add(Restrictions.ne("allotmentStatus", AllotmentStatus.CHECKED_OUT));
		criteria.addOrder(Order.asc("expectedCheckOutDate"));
		criteria.setMaxResults(1);
		return (HostelRoomAllotment)criteria.uniqueResult();
	}

	@Override
	public List<HostelRoomAllotment> findAllotmentsByRoomId(List<Long> hostelRoomId, Long userTypeId, AllotmentStatus allotmentStatus) {//This method is used to get allotment by rooms
		Criteria criteria = this.getCriteria();
		criteria.createCriteria("hostelBed", "hostelBed", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("hostelRoom", "hostelRoom", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("user", "user", JoinType.LEFT_OUTER_JOIN);
		// The student's group and the user's group get different aliases, stdGroup and userGroup,
		// because both sides are joined in the same query.
		criteria.createCriteria("student.userGroup", "stdGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("user.userGroup", "userGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("hostelRoom.hostelRoomType", "hostelRoomType", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("hostelRoomType.feePlanRuleStage", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		
		criteria.createCriteria("hostelRoom.hostelFloor", "hostelFloor", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("hostelFloor.hostelBuilding", "hostelBuilding", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("hostelBuilding.hostel", "hostel", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("hostel.resource", "resource", JoinType.LEFT_OUTER_JOIN);
		// A userTypeId of 3 keeps only allotments held by a student and not by a user. Any other
		// non-null value keeps only allotments held by a user and not by a student. Null keeps
		// both kinds.
		if(userTypeId !=null) {			
			if(userTypeId.equals(Long.valueOf(3))) {
				criteria.add(Restrictions.isNotNull("student.id"));
				criteria.add(Restrictions.isNull("user.id"));
			}
			else {
				criteria.add(Restrictions.isNotNull("user.id"));
				criteria.add(Restrictions.isNull("student.id"));
			}
		}
		// Cancelled, cancel-check-in and checked-out allotments are always dropped. If
		// allotmentStatus names one of these three, the equality test contradicts the exclusions
		// and the list comes back empty; passing CHECKED_OUT, for example, returns nothing rather
		// than checked-out rows.
		criteria.add(Restrictions.ne("allotmentStatus", AllotmentStatus.CANCELLED));
		criteria.add(Restrictions.ne("allotmentStatus", AllotmentStatus.CANCEL_CHECK_IN));
		criteria.add(Restrictions.ne("allotmentStatus", AllotmentStatus.CHECKED_OUT));
		if(allotmentStatus !=null) {
			criteria.add(Restrictions.eq("allotmentStatus", allotmentStatus));
		}
		criteria.add(Restrictions.in("hostelRoom.id", hostelRoomId));
		return executeCriteria(criteria);
	}
	/**
	 * Lists the checked-in allotments of one room, each standing for an occupied bed, with the
	 * bed, the student or user, and their groups joined. Only CHECKED_IN counts, so an allotment
	 * that is allotted but not yet checked in does not occupy a bed here.
	 */
	@Override
	public List<HostelRoomAllotment> findOccupiedBeds(Long hostelRoomId) {
		Criteria criteria = this.getCriteria();
		criteria.createCriteria("hostelBed", "hostelBed", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("hostelRoom", "hostelRoom", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("user", "user", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("student.userGroup", "stdGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("user.userGroup", "userGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("allotmentStatus", AllotmentStatus.CHECKED_IN));
		criteria.add(Restrictions.eq("hostelRoom.id", hostelRoomId));
		return executeCriteria(criteria);
	}
	
	/**
	 * Returns true when no allotment belongs to the given student, or when that student has no
	 * admission with admId; otherwise it returns false. The admission is reached through the
	 * student's admissions collection, not through the allotment's own admission. Allotment status
	 * is not filtered, so cancelled or checked-out allotments also make the answer false.
	 */
	@Override
	public Boolean findDuplicateHostelRoomAllocationDataByLoader(Long stuId,Long admId) {
		Criteria criteria = this.getCriteria();
		criteria.createCriteria("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("student.id", stuId));
        criteria.add(Restrictions.eq("admissions.id", admId));
        if(criteria.list().size() <= 0 && criteria.list().isEmpty()) {
        	return true;
       }
        
	return false ;
	 }

	/**
	 * Returns allotment entities for the manage-allotment report, sorted by hostel resource code
	 * and then name, and paged when asked. Filters cover location, user type, room type, the
	 * hostel, building, floor and room resources, room dates and statuses. Resource filters treat
	 * null and 0 as no filter, and each compares against resource ids, not against the hostel,
	 * building, floor or room entity ids.
	 */
	@Override
	public List<HostelRoomAllotment> findManageAllotmentReport(DataListCriteria dataListCriteria,
			List<Long> userAcademyLocationIds, Long userType, Long roomTypeId, Long academyLocationId,
			Long hostelResourceId, Long buildingResourceId, Long floorResourceId, Long roomResourceId, String status, Date fromDate, Date todate,String allotmentStatus, Long userId, Long gender) {
		
		Criteria criteria = this.getCriteria();
		criteria.createAlias("hostelRoom", "hostelRoom", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelRoom.hostelRoomType", "hostelRoomType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelRoom.resource", "hostelRoomResource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelRoom.hostelFloor", "hostelFloor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelFloor.resource", "hostelFloorResource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelFloor.hostelBuilding", "hostelBuilding", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelBuilding.resource", "hostelBuildingResource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelBuilding.hostel", "hostel", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostel.resource", "hostelResource", JoinType.LEFT_OUTER_JOIN);
		// The hostel resource's primary academy location link is joined so the location filters
		// below can test both its location id and its whetherDeleted flag.
		criteria.createAlias("hostelResource.primaryResourceAcademyLocation", "resourceAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.userGroup", "studentUserGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("user.userGroup", "userGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelBed", "hostelBed", JoinType.LEFT_OUTER_JOIN); 
		
		if (roomTypeId != null && roomTypeId!=0) {
			criteria.add(Restrictions.eq("hostelRoomType.id", roomTypeId));
		}
		// Location rule: a null academyLocationId falls back to the user's own location list, with
		// no filter when that list is null or empty. A value of 0 means no location filter at all,
		// and any other value restricts to that one location. Both filtered cases also require the
		// link row to be undeleted. For example, null with user locations [4, 9] keeps hostels
		// linked to 4 or 9, while 0 keeps every hostel.
		if(academyLocationId == null) {
			if(userAcademyLocationIds != null && !userAcademyLocationIds.isEmpty()) {
				criteria.add(Restrictions.in("resourceAcademyLocations.academyLocation.id",userAcademyLocationIds));
				criteria.add(Restrictions.eq("resourceAcademyLocations.whetherDeleted",false));
		}
		}else if(academyLocationId!=0) {
			criteria.add(Restrictions.eq("resourceAcademyLocations.academyLocation.id",academyLocationId));
			criteria.add(Restrictions.eq("resourceAcademyLocations.whetherDeleted",false));
		}
		
		// A userType of 3 filters on the student's user group and joins the student's placements,
		// program, person, addresses and relationships; userId is then read as a student id and
		// gender as a gender CSM id. Any other non-zero userType filters on the staff user's group
		// and reads userId as a user id; gender is not applied.
		if (userType != null && userType!=0) {
			if(userType==3) {
				criteria.add(Restrictions.eq("studentUserGroup.id", userType));
				criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
				criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN); 
				criteria.createAlias("programBatchStudents.programBatchPeriodConfiguration", "pbpc", JoinType.LEFT_OUTER_JOIN);
				criteria.createAlias("pbpc.batch", "batch", JoinType.LEFT_OUTER_JOIN);
				criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
				criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
				criteria.createAlias("person.personAddresses", "personAddresses", JoinType.LEFT_OUTER_JOIN);
				criteria.createAlias("personAddresses.address", "address", JoinType.LEFT_OUTER_JOIN);
				criteria.createAlias("address.city", "city", JoinType.LEFT_OUTER_JOIN);
				criteria.createAlias("person.personRelationships", "personRelationships", JoinType.LEFT_OUTER_JOIN);
				criteria.createAlias("personRelationships.person", "parentperson", JoinType.LEFT_OUTER_JOIN);
				// Only placements flagged as both current period and current section are kept. A
				// student with no such placement drops out of the report, because these equality
				// tests fail on the null side of a left join.
				criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod",Boolean.TRUE));
				criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection",Boolean.TRUE));
				if (userId != null && userId!=0) {
				criteria.add(Restrictions.eq("student.id", userId));
			}
				if (gender != null) {
			criteria.add(Restrictions.eq("person.genderCSM.id", gender));
		                     }
		        }else {
			criteria.add(Restrictions.eq("userGroup.id", userType));
			if (userId != null && userId!=0) {
				criteria.add(Restrictions.eq("user.id", userId));
	                            }
		}
        }
		
		if (hostelResourceId != null && hostelResourceId!=0) {
			criteria.add(Restrictions.eq("hostelResource.id", hostelResourceId));
		}
		if (buildingResourceId != null && buildingResourceId!=0) {
			criteria.add(Restrictions.eq("hostelBuildingResource.id", buildingResourceId));
		}
		if (floorResourceId != null && floorResourceId!=0) {
			criteria.add(Restrictions.eq("hostelFloorResource.id", floorResourceId));
		}
		if (roomResourceId != null && roomResourceId!=0) {
			criteria.add(Restrictions.eq("hostelRoomResource.id", roomResourceId));
		}
		
		// The room date filters test containment: the room's fromDate must be on or after
		// fromDate, and its toDate on or before todate. A room with a null fromDate or toDate
		// fails that test whenever the matching bound is given.
		if(fromDate!=null)
			criteria.add(Restrictions.ge("hostelRoom.fromDate", fromDate));
		
		if(todate!=null)
			criteria.add(Restrictions.le("hostelRoom.toDate", todate));
	
		// status and allotmentStatus arrive as code names and are mapped to enum values through
		// fromCodeName, with an empty string treated like null. When no allotment status is given,
		// every status except CHECKED_OUT is listed.
		if (status != null && !status.equals("")) {
			criteria.add(Restrictions.eq("hostelRoom.roomStatus", RoomStatus.fromCodeName(status)));
		}
		if (allotmentStatus != null && !allotmentStatus.equals("")) {
			criteria.add(Restrictions.eq("allotmentStatus", AllotmentStatus.fromCodeName(allotmentStatus)));
		}else {
			criteria.add(Restrictions.ne("allotmentStatus", AllotmentStatus.CHECKED_OUT));
		}
		criteria.addOrder(Order.asc("hostelResource.code"));
		criteria.addOrder(Order.asc("hostelResource.name"));
		// Pagination goes through DAOUtil only when a DataListCriteria is supplied; without one,
		// every matching row is returned.
		if(null!=dataListCriteria) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		
		return executeCriteria(criteria);
		}
		
	

	/**
	 * Returns every allotment of one occupant in any status, newest lastUpdate first, with the
	 * hostel chain, bed, allotting user and document joined for display. userType must not be
	 * null, since equals is called on it. STUDENT matches userId against the student side, and
	 * every other value matches it against the user side.
	 */
	@Override
	public List<HostelRoomAllotment> findHostelHistory(DataListCriteria dataListCriteria, Long userId,UserTypeEnum userType) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("hostelRoom", "hostelRoom", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelRoom.hostelRoomType", "hostelRoomType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelRoom.resource", "hostelRoomResource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelRoom.hostelFloor", "hostelFloor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelFloor.resource", "hostelFloorResource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelFloor.hostelBuilding", "hostelBuilding", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelBuilding.resource", "hostelBuildingResource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelBuilding.hostel", "hostel", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostel.resource", "hostelResource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelBed", "hostelBed", JoinType.LEFT_OUTER_JOIN); 
		criteria.createAlias("allotmentBy", "allotmentBy", JoinType.LEFT_OUTER_JOIN); 
		criteria.createAlias("documentId", "documentId", JoinType.LEFT_OUTER_JOIN);
		
		if(userType.equals(UserTypeEnum.STUDENT)) {
			criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("student.id", userId));
		} else {
			criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("user.id", userId));
		}
		
		criteria.addOrder(Order.desc("lastUpdate"));
		return executeCriteria(criteria);
	
	}

	/**
	 * Returns a checked-in allotment holding the given bed in the given room, or null when the bed
	 * is free. setMaxResults(1) keeps uniqueResult to one row even if several checked-in
	 * allotments point at the same bed.
	 */
	@Override
	public HostelRoomAllotment findExistingBedByRoomId(Long bedId, Long roomId) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("hostelRoom", "hostelRoom", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelBed", "hostelBed", JoinType.LEFT_OUTER_JOIN); 
		criteria.add(Restrictions.eq("hostelRoom.id", roomId));
		criteria.add(Restrictions.eq("hostelBed.id", bedId));
		criteria.add(Restrictions.eq("allotmentStatus", AllotmentStatus.CHECKED_IN));
		criteria.setMaxResults(1);
		return (HostelRoomAllotment)criteria.uniqueResult();
	}

	/**
	 * Lists checked-in allotments, ordered by hostel resource code and optionally narrowed by
	 * hostel, building and floor. The three ids are compared with resource ids, not with the
	 * hostel, building or floor entity ids, and each null id drops its filter.
	 */
	@Override
	public List<HostelRoomAllotment> getOccupants(Long hostelId, Long buildingId, Long floorId, Date date) {
		 Criteria criteria = this.getCriteria(HostelRoomAllotment.class);
		 criteria.createAlias("hostelRoom", "hostelRoom", JoinType.LEFT_OUTER_JOIN);
		 criteria.createAlias("hostelRoom.hostelFloor", "hostelFloor", JoinType.LEFT_OUTER_JOIN);
		 criteria.createAlias("hostelFloor.hostelBuilding", "hostelBuilding", JoinType.LEFT_OUTER_JOIN);
		 criteria.createAlias("hostelBuilding.hostel", "hostel", JoinType.LEFT_OUTER_JOIN);
		 criteria.createAlias("hostelBed", "hostelBed", JoinType.LEFT_OUTER_JOIN); 
		 criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN); 
		 criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN); 
		 criteria.createAlias("hostelFloor.resource", "hostelFloorResource", JoinType.LEFT_OUTER_JOIN);
		 criteria.createAlias("hostelBuilding.resource", "hostelBuildingResource", JoinType.LEFT_OUTER_JOIN);
		 criteria.createAlias("hostel.resource", "hostelResource", JoinType.LEFT_OUTER_JOIN);
		 
		 if(hostelId != null)
		      criteria.add(Restrictions.eq("hostelResource.id", hostelId));
		 if(buildingId != null)
		      criteria.add(Restrictions.eq("hostelBuildingResource.id", buildingId));
		 if(floorId != null)
		      criteria.add(Restrictions.eq("hostelFloorResource.id", floorId));
		 // A date keeps only occupants whose checkInDate is on or before it, so someone checking
		 // in after that date is left out.
		 if(date != null)
		      criteria.add(Restrictions.le("checkInDate", date));
		 criteria.add(Restrictions.eq("allotmentStatus", AllotmentStatus.CHECKED_IN));
		 criteria.addOrder(Order.asc("hostelResource.code"));
		 return executeCriteria(criteria);
	}

	/**
	 * Returns the student who owns the given allotment, found through the student's
	 * hostelRoomAllotments collection. DISTINCT_ROOT_ENTITY collapses the rows repeated by the
	 * admissions and allotments joins before uniqueResult. With a null allotmentId no restriction
	 * is added, so uniqueResult then sees every student.
	 */
	@Override
	public Student findStudentByAllotId(Long allotmentId) {
		Criteria criteria = this.getCriteria(Student.class);
		criteria.createAlias("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelRoomAllotments", "hostelRoomAllotments", JoinType.LEFT_OUTER_JOIN);
		if(allotmentId != null)
			criteria.add(Restrictions.eq("hostelRoomAllotments.id", allotmentId));
		
			criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
			return (Student)criteria.uniqueResult();
	}
	
	

	/**
	 * Returns checked-in allotments for a dashboard tile, filtered by the same three-way location
	 * rule as the manage report and optionally by building resource id. Results are ordered by
	 * hostel code and then name. hostelDashletCriteria must be non-null because its getters are
	 * called directly, and a building id of 0 counts as no filter.
	 */
	@Override
	public List<HostelRoomAllotment> findDashletOccupiedBeds(HostelDashletCriteria hostelDashletCriteria,
			List<Long> userAcademyLocationIds, Long academyLocationId) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("hostelRoom", "hostelRoom", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelRoom.hostelRoomType", "hostelRoomType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelRoom.resource", "hostelRoomResource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelRoom.hostelFloor", "hostelFloor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelFloor.resource", "hostelFloorResource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelFloor.hostelBuilding", "hostelBuilding", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelBuilding.resource", "hostelBuildingResource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelBuilding.hostel", "hostel", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostel.resource", "hostelResource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelResource.primaryResourceAcademyLocation", "resourceAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.userGroup", "studentUserGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("user.userGroup", "userGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelBed", "hostelBed", JoinType.LEFT_OUTER_JOIN); 
		criteria.createAlias("hostelRoomType.feePlanRuleStage", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		
		if(academyLocationId == null) {
			if(userAcademyLocationIds != null && !userAcademyLocationIds.isEmpty()) {
				criteria.add(Restrictions.in("resourceAcademyLocations.academyLocation.id",userAcademyLocationIds));
				criteria.add(Restrictions.eq("resourceAcademyLocations.whetherDeleted",false));
			}
		}else if(academyLocationId!=0) 
		{
			criteria.add(Restrictions.eq("resourceAcademyLocations.academyLocation.id",academyLocationId));
			criteria.add(Restrictions.eq("resourceAcademyLocations.whetherDeleted",false));
		}
	     
		if(hostelDashletCriteria.getBuildingResourceId() !=null && hostelDashletCriteria.getBuildingResourceId() !=0)	
		{
			criteria.add(Restrictions.eq("hostelBuildingResource.id", hostelDashletCriteria.getBuildingResourceId()));
		}
		criteria.add(Restrictions.eq("allotmentStatus", AllotmentStatus.CHECKED_IN));
		criteria.addOrder(Order.asc("hostelResource.code"));
		criteria.addOrder(Order.asc("hostelResource.name"));
		return executeCriteria(criteria);
		}

	/**
	 * Produces one WSHostelAllotmentReport row per allotment that is neither cancelled nor checked
	 * out, within the hostel resource given by hostelDashletCriteria.getResourceId(). Each row is
	 * joined down to the bed and out to the academy location. hostelDashletCriteria must be
	 * non-null.
	 */
	@Override
	public List<WSHostelAllotmentReport> findDashletOccupantsInfo(HostelDashletCriteria hostelDashletCriteria,
			List<Long> userAcademyLocationIds, Long academyLocationId) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("hostelRoom", "hostelRoom", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelRoom.hostelRoomType", "hostelRoomType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelRoom.resource", "hostelRoomResource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelRoom.hostelFloor", "hostelFloor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelFloor.resource", "hostelFloorResource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelFloor.hostelBuilding", "hostelBuilding", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelBuilding.resource", "hostelBuildingResource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelBuilding.hostel", "hostel", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostel.resource", "hostelResource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelResource.primaryResourceAcademyLocation", "resourceAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("resourceAcademyLocations.academyLocation", "al", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.userGroup", "studentUserGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("user.userGroup", "userGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelBed", "hostelBed", JoinType.LEFT_OUTER_JOIN); 
		criteria.createAlias("hostelRoomType.feePlanRuleStage", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		
		criteria.add(Restrictions.ne("allotmentStatus", AllotmentStatus.CANCELLED));
		criteria.add(Restrictions.ne("allotmentStatus", AllotmentStatus.CHECKED_OUT));
		criteria.add(Restrictions.eq("hostelResource.id",hostelDashletCriteria.getResourceId() ));
		// Each map entry pairs an aliased property path with the field it fills in the result
		// bean. DAOUtil receives the map and the empty ProjectionList, so executeCriteria returns
		// WSHostelAllotmentReport beans instead of entities. Both student and user fields are
		// projected, so an allotment held by a student leaves the user fields null, and the
		// reverse.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
    	ProjectionList proList = Projections.projectionList();
    	projections.put("al.displayName", "academyDisplayCode");
		projections.put("hostelResource.code", "hostelCode");
		projections.put("hostelBuildingResource.code", "buildingCode");
		projections.put("hostelBuildingResource.name", "buildingName");
		projections.put("hostelFloor.floorNumber", "floorNo");
		projections.put("hostelRoom.roomNumber", "roomNo");
		projections.put("hostelRoomType.roomType", "roomType");
		projections.put("hostelBed.bedNumber", "bedNo");
		projections.put("allotmentStatus", "roomStatus");
		projections.put("userGroup.userGroupName", "userType");
		projections.put("studentUserGroup.userGroupName", "studentType");
		projections.put("user.code", "userCode");
		projections.put("user.printName", "userName");
		projections.put("user.id", "userId");
		projections.put("student.code", "studentCode");
		projections.put("student.printName", "studentName");
		projections.put("student.id", "studentId");
		projections.put("feePlanRuleStage.id", "feePlanRueStageId");
		projections.put("al.academyCode", "academyCode");
		
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSHostelAllotmentReport.class);
		return executeCriteria(criteria);
	}


	/**
	 * Counts occupants per program, batch, period and academy location for a dashboard chart. Rows
	 * come from allotments that are not cancelled or checked out, in rooms and hostels that are
	 * not INACTIVE. Each is joined to the student's current period-and-section placement, so
	 * allotments without a student fail those placement tests and drop out.
	 */
	@Override
	public List<WSHostelAllotmentReport> findDashletGroupByProgBatchInfo(HostelDashletCriteria hostelDashletCriteria,
			List<Long> userAcademyLocationIds, Long academyLocationId, Date fromDate, Date todate) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("hostelRoom", "hostelRoom", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelRoom.hostelFloor", "hostelFloor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelFloor.hostelBuilding", "hostelBuilding", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelBuilding.resource", "hostelBuildingResource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelBuilding.hostel", "hostel", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostel.resource", "hostelResource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelResource.primaryResourceAcademyLocation", "resourceAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("resourceAcademyLocations.academyLocation", "al", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN); 
		criteria.createAlias("programBatchStudents.programBatchPeriodConfiguration", "pbpc", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("pbpc.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.ne("allotmentStatus", AllotmentStatus.CANCELLED));
		criteria.add(Restrictions.ne("allotmentStatus", AllotmentStatus.CHECKED_OUT));
		criteria.add(Restrictions.ne("hostelRoom.roomStatus", RoomStatus.INACTIVE));
		criteria.add(Restrictions.ne("hostel.status", RoomStatus.INACTIVE));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", Boolean.TRUE));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", Boolean.TRUE));
		
		// Only the first element of the program id list and the batch id list is used, and a first
		// element of null adds no filter. A non-null list must not be empty, since get(0) is read
		// from it.
		if (hostelDashletCriteria.getProgramId() != null && hostelDashletCriteria.getProgramId().get(0)!= null) {
            criteria.add(Restrictions.eq("program.id", hostelDashletCriteria.getProgramId().get(0)));

        }
		
		if (hostelDashletCriteria.getBatchId() != null && hostelDashletCriteria.getBatchId().get(0)!= null) {
			criteria.add(Restrictions.eq("batch.id", hostelDashletCriteria.getBatchId().get(0)));
	    }
		
		// This applies the same three-way location rule as the manage report, tested against the
		// joined academy location's id.
		if(academyLocationId == null) {
			if(userAcademyLocationIds != null && !userAcademyLocationIds.isEmpty()) {
				criteria.add(Restrictions.in("al.id",userAcademyLocationIds));
				criteria.add(Restrictions.eq("resourceAcademyLocations.whetherDeleted",false));
			}
		}else if(academyLocationId!=0) 
		{
			criteria.add(Restrictions.eq("al.id",academyLocationId));
			criteria.add(Restrictions.eq("resourceAcademyLocations.whetherDeleted",false));
		}
		
			// With both dates, a room qualifies when its window overlaps the requested one, and a
			// null room bound counts as unbounded: the room's fromDate must be on or before todate
			// and its toDate on or after fromDate. A room from day 5 to day 12 passes for a
			// request of days 10 to 20 (5 ≤ 20 and 12 ≥ 10), while a room ending on day 8 does
			// not. The hostel must also have started by todate and not have closed before
			// fromDate.
			if (fromDate != null && todate != null) {// both are date
				criteria.add(Restrictions.and(
					     Restrictions.or(
					    	               Restrictions.le("hostelRoom.fromDate", todate), 
					    	               Restrictions.isNull("hostelRoom.fromDate")),
					     Restrictions.or(
					    	               Restrictions.ge("hostelRoom.toDate", fromDate),
					    	               Restrictions.isNull("hostelRoom.toDate"))
						));
					criteria.add(Restrictions.le("hostel.startDate", todate));

					criteria.add(Restrictions.or(Restrictions.ge("hostel.closureDate", fromDate),Restrictions.isNull("hostel.closureDate")));

			 } 
	        else if (fromDate != null && todate == null) {// from date only
	            // With only a from date, the window end is one month later, formatted as
	            // yyyy-MM-dd so the time of day is dropped before DAOUtil.stringToDateConvertion
	            // turns it back into a Date. Calendar clamps month ends, so a from date on the
	            // 31st followed by a 30-day month gives an end on the 30th.
	            Calendar calendar = Calendar.getInstance();  
	            calendar.setTime(fromDate);  
	            calendar.add(Calendar.MONTH, 1);  
	            SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd");
	            String toDate = ft.format(calendar.getTime());
	         	// Here the four room tests are joined by or, so a room passes when any one of them
	         	// holds: it starts by the derived end, ends on or after fromDate, or lacks either
	         	// bound. The hostel start and closure tests that follow are the ones that narrow
	         	// the result in time.
	         	criteria.add(Restrictions.or(
					     Restrictions.or(
					    		 Restrictions.or(
					    	               Restrictions.le("hostelRoom.fromDate", DAOUtil.stringToDateConvertion(toDate)), 
					    	               Restrictions.ge("hostelRoom.toDate", fromDate)),
					    	               Restrictions.or(Restrictions.isNull("hostelRoom.toDate")),
					    	               Restrictions.or(Restrictions.isNull("hostelRoom.fromDate")))
						));
	         	criteria.add(Restrictions.le("hostel.startDate", DAOUtil.stringToDateConvertion(toDate)));

					criteria.add(Restrictions.or(Restrictions.ge("hostel.closureDate", fromDate),Restrictions.isNull("hostel.closureDate")));
			} 
	        else if (todate != null && fromDate == null) { // to date only
	            // With only a to date, the end used is the day before todate and the start is one
	            // month before todate. Both values pass through the yyyy-MM-dd string, so the time
	            // of day is dropped.
	            Calendar cal = Calendar.getInstance();
				cal.setTime(todate);
				cal.add(Calendar.DAY_OF_MONTH, -1);
				SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd");
				String toDate = ft.format(cal.getTime());

				Calendar calendar = Calendar.getInstance();
				calendar.setTime(todate);
				calendar.add(Calendar.MONTH, -1);
				String fromdate = ft.format(calendar.getTime());
				// As in the from-only branch, the room tests are alternatives joined by or. The
				// hostel must start by the derived end and, if it closes at all, close no earlier
				// than the derived start.
				criteria.add(Restrictions.or(
					    		 Restrictions.or(
					    	               Restrictions.le("hostelRoom.fromDate", DAOUtil.stringToDateConvertion(toDate)), 
					    	               Restrictions.ge("hostelRoom.toDate", DAOUtil.stringToDateConvertion(fromdate))) ,
					    	               Restrictions.or(Restrictions.isNull("hostelRoom.toDate")),
					    	               Restrictions.or(Restrictions.isNull("hostelRoom.fromDate"))
						));
				criteria.add(Restrictions.le("hostel.startDate", DAOUtil.stringToDateConvertion(toDate)));

				criteria.add(Restrictions.or(Restrictions.ge("hostel.closureDate", DAOUtil.stringToDateConvertion(fromdate)),Restrictions.isNull("hostel.closureDate")));
	        }
		
		// The map names the bean fields. proList adds the count of non-null student ids as
		// occupantCount, plus the grouping columns: program print name, batch name, period name
		// and academy display name. A row with no student therefore adds nothing to a count.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
    	ProjectionList proList = Projections.projectionList();
    	projections.put("al.id", "academyLocationId");
    	projections.put("al.displayName", "academyDisplayCode");
    	projections.put("program.programCode", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("pbpc.programPeriodName", "periodName");
		projections.put("program.id", "programId");
		projections.put("batch.id", "batchId");
		projections.put("pbpc.id", "periodId");
		projections.put("al.academyCode", "academyCode");
		proList.add(Projections.count("student.id"),"occupantCount");
        proList.add(Projections.groupProperty("program.programNameToBePrint"));
        proList.add(Projections.groupProperty("batch.batchName"));
        proList.add(Projections.groupProperty("pbpc.programPeriodName"));
		proList.add(Projections.groupProperty("al.displayName"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSHostelAllotmentReport.class);
		return executeCriteria(criteria);
	}

	/**
	 * Lists individual student occupants for a dashboard drill-down, with the same rules as the
	 * grouped count: the allotment is not cancelled or checked out, the room and hostel are not
	 * INACTIVE, and the placement is current. Each of the program, period, batch and academy
	 * location ids on hostelDashletCriteria narrows the rows only when it is non-null.
	 */
	@Override
	public List<WSHostelAllotmentReport> findDashletOccupantsProgBatchPeriod(HostelDashletCriteria hostelDashletCriteria,
			List<Long> userAcademyLocationIds) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("hostelRoom", "hostelRoom", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelRoom.hostelRoomType", "hostelRoomType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelRoom.hostelFloor", "hostelFloor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelFloor.hostelBuilding", "hostelBuilding", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelBuilding.resource", "hostelBuildingResource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelBuilding.hostel", "hostel", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostel.resource", "hostelResource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelBed", "hostelBed", JoinType.LEFT_OUTER_JOIN); 
		criteria.createAlias("hostelResource.primaryResourceAcademyLocation", "resourceAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("resourceAcademyLocations.academyLocation", "al", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN); 
		criteria.createAlias("programBatchStudents.programBatchPeriodConfiguration", "pbpc", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("pbpc.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelRoomType.feePlanRuleStage", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		
		criteria.add(Restrictions.ne("allotmentStatus", AllotmentStatus.CANCELLED));
		criteria.add(Restrictions.ne("allotmentStatus", AllotmentStatus.CHECKED_OUT));
		criteria.add(Restrictions.ne("hostelRoom.roomStatus", RoomStatus.INACTIVE));
		criteria.add(Restrictions.ne("hostel.status", RoomStatus.INACTIVE));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", Boolean.TRUE));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", Boolean.TRUE));
		
		
		
		if (hostelDashletCriteria.getProgramId1() != null) {
            criteria.add(Restrictions.eq("program.id", hostelDashletCriteria.getProgramId1()));

        }
		if (hostelDashletCriteria.getPeriodId1() != null) {
			criteria.add(Restrictions.eq("pbpc.id", hostelDashletCriteria.getPeriodId1()));
	    }
		if (hostelDashletCriteria.getBatchId1() != null ) {
			criteria.add(Restrictions.eq("batch.id", hostelDashletCriteria.getBatchId1()));
	    }
		if (hostelDashletCriteria.getAcademyLocationId() != null ) {
			criteria.add(Restrictions.eq("al.id", hostelDashletCriteria.getAcademyLocationId()));
		
	    }
		// With both dates, the four room tests are alternatives joined by or. A room gets through
		// if it starts by the end date, ends on or after the start date, or is missing either
		// bound. The hostel must still start by the end date and not close before the start date.
		if (hostelDashletCriteria.getStartDate() != null && hostelDashletCriteria.getEndDate() != null ) {// both are
                                                                          // date
			criteria.add(Restrictions.or(
				     Restrictions.or(
						      Restrictions.or(
					               Restrictions.le("hostelRoom.fromDate", hostelDashletCriteria.getEndDate()), 
					               Restrictions.ge("hostelRoom.toDate", hostelDashletCriteria.getStartDate())) ,
					               Restrictions.or(Restrictions.isNull("hostelRoom.toDate")),
					               Restrictions.or(Restrictions.isNull("hostelRoom.fromDate")))
					));
            criteria.add(Restrictions.le("hostel.startDate", hostelDashletCriteria.getEndDate()));

            criteria.add(Restrictions.or(Restrictions.ge("hostel.closureDate", hostelDashletCriteria.getStartDate()),Restrictions.isNull("hostel.closureDate")));
            
         } 
        else if (hostelDashletCriteria.getStartDate() != null && hostelDashletCriteria.getEndDate() == null) {
             
              // Without an end date, the window end is the start date plus one month, cut to the
              // day through the yyyy-MM-dd string.
              Calendar calendar = Calendar.getInstance();  
              calendar.setTime(hostelDashletCriteria.getStartDate());  
                  calendar.add(Calendar.MONTH, 1);  
                   SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd");
                       String toDate = ft.format(calendar.getTime());
                    
                    criteria.add(Restrictions.or(
   					     Restrictions.or(
   					    		 Restrictions.or(
   					    	               Restrictions.le("hostelRoom.fromDate", DAOUtil.stringToDateConvertion(toDate)), 
   					    	               Restrictions.ge("hostelRoom.toDate", hostelDashletCriteria.getStartDate())),
   					    	               Restrictions.or(Restrictions.isNull("hostelRoom.toDate")),
   					    	               Restrictions.or(Restrictions.isNull("hostelRoom.fromDate"))) 
   						));
                    criteria.add(Restrictions.le("hostel.startDate", DAOUtil.stringToDateConvertion(toDate)));

                    criteria.add(Restrictions.or(Restrictions.ge("hostel.closureDate", hostelDashletCriteria.getStartDate()),Restrictions.isNull("hostel.closureDate")));


         } 
        else if (hostelDashletCriteria.getEndDate() != null  && hostelDashletCriteria.getStartDate() == null) {

              // Without a start date, the end used is the day before getEndDate and the start is
              // one month before it. Both are cut to the day through the yyyy-MM-dd string.
              Calendar cal = Calendar.getInstance();
              cal.setTime(hostelDashletCriteria.getEndDate());
              cal.add(Calendar.DAY_OF_MONTH, -1);

              SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd");
              String toDate = ft.format(cal.getTime());

          Calendar calendar = Calendar.getInstance();
                 calendar.setTime(hostelDashletCriteria.getEndDate());
          calendar.add(Calendar.MONTH, -1);
         String fromdate = ft.format(calendar.getTime());
                  criteria.add(Restrictions.or(
						      Restrictions.or(Restrictions.le("hostelRoom.fromDate", DAOUtil.stringToDateConvertion(toDate)), 
				               Restrictions.ge("hostelRoom.toDate", DAOUtil.stringToDateConvertion(fromdate))),
				               Restrictions.or(Restrictions.isNull("hostelRoom.toDate")),
				               Restrictions.or(Restrictions.isNull("hostelRoom.fromDate"))));
                  criteria.add(Restrictions.le("hostel.startDate", DAOUtil.stringToDateConvertion(toDate)));

                  criteria.add(Restrictions.or(Restrictions.ge("hostel.closureDate", DAOUtil.stringToDateConvertion(fromdate)),Restrictions.isNull("hostel.closureDate")));
         }
		
		// Each row carries the location, hostel, building, floor, room and bed labels plus the
		// student and placement names. Student values are written into the generic userCode,
		// userName and userId bean fields.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
    	ProjectionList proList = Projections.projectionList();
    	projections.put("al.displayName", "academyDisplayCode");
		projections.put("hostelResource.code", "hostelCode");
		projections.put("hostelBuildingResource.code", "buildingCode");
		projections.put("hostelBuildingResource.name", "buildingName");
		projections.put("hostelFloor.floorNumber", "floorNo");
		projections.put("hostelRoom.roomNumber", "roomNo");
		projections.put("hostelBed.bedNumber", "bedNo");
		projections.put("student.code", "userCode");
		projections.put("student.printName", "userName");
		projections.put("student.id", "userId");
		
    	projections.put("program.programNameToBePrint", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("pbpc.programPeriodName", "periodName");
		projections.put("feePlanRuleStage.id", "feePlanRueStageId");
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSHostelAllotmentReport.class);
		return executeCriteria(criteria);
	}

/**
 * Runs the same checked-in occupant query as the four-argument getOccupants, with an added
 * optional list that keeps only allotments whose student id or user id is in it. A null or empty
 * list adds no filter, so every checked-in occupant of the chosen hostel, building and floor is
 * returned.
 */
@Override
public List<HostelRoomAllotment> getOccupants(Long hostelId, Long buildingId, Long floorId, Date attendanceDate,
		List<Long> users) {
	Criteria criteria = this.getCriteria(HostelRoomAllotment.class);
	criteria.createAlias("hostelRoom", "hostelRoom", JoinType.LEFT_OUTER_JOIN);
	criteria.createAlias("hostelRoom.hostelFloor", "hostelFloor", JoinType.LEFT_OUTER_JOIN);
	criteria.createAlias("hostelFloor.hostelBuilding", "hostelBuilding", JoinType.LEFT_OUTER_JOIN);
	criteria.createAlias("hostelBuilding.hostel", "hostel", JoinType.LEFT_OUTER_JOIN);
	criteria.createAlias("hostelBed", "hostelBed", JoinType.LEFT_OUTER_JOIN); 
	criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN); 
	criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN); 
	criteria.createAlias("hostelFloor.resource", "hostelFloorResource", JoinType.LEFT_OUTER_JOIN);
	criteria.createAlias("hostelBuilding.resource", "hostelBuildingResource", JoinType.LEFT_OUTER_JOIN);
	criteria.createAlias("hostel.resource", "hostelResource", JoinType.LEFT_OUTER_JOIN);
	if(hostelId != null) {
		criteria.add(Restrictions.eq("hostelResource.id", hostelId));
	}
	if(buildingId != null) {
		criteria.add(Restrictions.eq("hostelBuildingResource.id", buildingId));
	}
	if(floorId != null) {
		criteria.add(Restrictions.eq("hostelFloorResource.id", floorId));
	}
	if(attendanceDate != null)
		criteria.add(Restrictions.le("checkInDate", attendanceDate));
	criteria.add(Restrictions.eq("allotmentStatus", AllotmentStatus.CHECKED_IN));
	// One list covers both id spaces: each id is matched against students and users alike. A
	// student id equal to some user's id therefore brings that user's allotment in as well.
	if(users != null && !users.isEmpty()) 
		criteria.add(Restrictions.or(Restrictions.in("student.id", users),Restrictions.in("user.id", users)));
	
	criteria.addOrder(Order.asc("hostelResource.code"));
	return executeCriteria(criteria);
}
/**
 * Runs one native SQL query and maps each row by position into a HostelRoomAllotmentStatusWithAL
 * holding the room id, the allotment status text and the academy location id. The returned list is
 * newly built, so it is empty rather than null when nothing matches.
 */
@Override
public List<HostelRoomAllotmentStatusWithAL> findALRoomIdAllotmentStatusByUserId(long userID) {
	List<HostelRoomAllotmentStatusWithAL> listOfHRAStatusWithAL = new ArrayList<HostelRoomAllotmentStatusWithAL>();
	StringBuilder builder  = new StringBuilder();
	builder.append("select hra.roomId,hra.allotmentStatus,ral.academyLocationId ");
	builder.append("from hostel_room_allotment as hra,hostel_room as hr,resource_academy_locations as ral ");
	// userID is a primitive long, so the appended text is only a number. The same id is matched
	// against both the studentId and the userId column of an allotment. Each allotment is paired
	// with the academy locations of its room's resource.
	builder.append("where hra.roomId=hr.id and hr.resourceId=ral.resourceId and (hra.studentId=");
	builder.append(userID);
	builder.append(" or hra.userId=");
	builder.append(userID);
	builder.append(") and ral.academyLocationId is not null ");
	// Grouping by allotment id and location id gives one row per allotment and linked location. An
	// allotment whose room resource is linked to two locations therefore yields two rows. Rows are
	// ordered by the status column's text, ascending.
	builder.append("group by hra.id, ral.academyLocationId ");
	builder.append("order by allotmentStatus asc;");
	
	SQLQuery query = (SQLQuery) getSQLQueryObject(builder.toString());
	query.addScalar("hra.roomId", new LongType());
	query.addScalar("hra.allotmentStatus", new StringType());
	query.addScalar("ral.academyLocationId", new LongType());
	// Scalars come back in the order they were added, so index 0 is the room id, 1 the status and
	// 2 the location id, as the loop reads them.
	List<Object[]> resultList = query.list();

	for (Object[] resultRow : resultList) {
		HostelRoomAllotmentStatusWithAL hostelRoomAllotmentStatusWithAL = new HostelRoomAllotmentStatusWithAL();
		hostelRoomAllotmentStatusWithAL.setRoomId((Long)resultRow[0]);
		hostelRoomAllotmentStatusWithAL.setAllotmentStatus((String)resultRow[1]);
		hostelRoomAllotmentStatusWithAL.setAcademyLocationId((Long)resultRow[2]);
		listOfHRAStatusWithAL.add(hostelRoomAllotmentStatusWithAL);
	
	}

	return listOfHRAStatusWithAL;
}

	/**
	 * Returns the student's checked-in allotment, with the hostel chain, its resources and the
	 * student's person and advisor joined, or null if there is none. DISTINCT_ROOT_ENTITY merges
	 * repeated rows of one allotment before uniqueResult. A null studentId drops the student
	 * filter.
	 */
	@Override
	public HostelRoomAllotment findByStudentId(Long studentId) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("hostelRoom", "hostelRoom", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelRoom.hostelRoomType", "hostelRoomType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelRoom.hostelFloor", "hostelFloor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelFloor.hostelBuilding", "hostelBuilding", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelBuilding.hostel", "hostel", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostel.resource", "hostelResource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelBuilding.resource", "hostelBuildingResource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelRoom.resource", "hostelRoomResource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.advisorId", "advisorId", JoinType.LEFT_OUTER_JOIN);
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		criteria.add(Restrictions.eq("allotmentStatus", AllotmentStatus.CHECKED_IN));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return (HostelRoomAllotment) criteria.uniqueResult();
	}

	/**
	 * Loads one allotment by id with only the room, room type and hostel chain joined, a lighter
	 * fetch than findById. With a null id no restriction is added, and uniqueResult then runs over
	 * all allotments.
	 */
	@Override
	public HostelRoomAllotment findByRoomAllotmentId(Long id) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("hostelRoom", "hostelRoom", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelRoom.hostelRoomType", "hostelRoomType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelRoom.hostelFloor", "hostelFloor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelFloor.hostelBuilding", "hostelBuilding", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelBuilding.hostel", "hostel", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostel.resource", "hostelResource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelBuilding.resource", "hostelBuildingResource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelRoom.resource", "hostelRoomResource", JoinType.LEFT_OUTER_JOIN);
		if (id != null) {
			criteria.add(Restrictions.eq("id", id));
		}
		return (HostelRoomAllotment) criteria.uniqueResult();
		
	}

	/**
	 * Returns every allotment of the listed students, in any status, gathered into a MultiValueMap
	 * keyed by student id. The query orders rows newest lastUpdate first and put appends, so
	 * within each key an allotment updated later appears before one updated earlier.
	 */
	@Override
	public MultiMap findHostelHistoryByStudentIds(List<Long> studentIds) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("hostelRoom", "hostelRoom", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelRoom.hostelRoomType", "hostelRoomType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelRoom.resource", "hostelRoomResource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelRoom.hostelFloor", "hostelFloor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelFloor.resource", "hostelFloorResource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelFloor.hostelBuilding", "hostelBuilding", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelBuilding.resource", "hostelBuildingResource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelBuilding.hostel", "hostel", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostel.resource", "hostelResource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelBed", "hostelBed", JoinType.LEFT_OUTER_JOIN); 
		criteria.createAlias("allotmentBy", "allotmentBy", JoinType.LEFT_OUTER_JOIN); 
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("student.id", studentIds));
		criteria.addOrder(Order.desc("lastUpdate"));
		List<HostelRoomAllotment> list = executeCriteria(criteria);
		MultiMap map = new MultiValueMap();
		// getStudent() is non-null here, because the IN test on student.id excludes allotments
		// that have no student.
		list.forEach(a->map.put(a.getStudent().getId(), a));
		return map;
	}

	/**
	 * Returns true when the person already has an allotment in the room whose status is anything
	 * other than ALLOTTED, including cancelled or checked-out ones. The id is matched as either a
	 * student id or a user id. A null roomId or userId drops that filter, so with both null the
	 * answer is true whenever any non-ALLOTTED allotment exists.
	 */
	@Override
	public boolean isUserCheckedAlreadyAlloted(Long userId, Long roomId) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("hostelRoom", "hostelRoom", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
		if(roomId != null)
			criteria.add(Restrictions.eq("hostelRoom.id",roomId));
		criteria.add(Restrictions.ne("allotmentStatus",AllotmentStatus.ALLOTTED));
		if(userId != null)
			criteria.add(Restrictions.or(Restrictions.eq("student.id",userId), Restrictions.eq("user.id",userId)));
		
		if(criteria.list().size()>0) {
			return true;
		}
		
		return false;
	 }

	/**
	 * Returns the id of the student's ALLOTTED allotment in the room, wrapped in a WSNameValue
	 * whose id field is the only one projected, or null when nothing matches. A null student or
	 * room id drops its filter, which can widen the match.
	 */
	@Override
	public WSNameValue findByAllotementIdByStudentId(Long studentId, Long roomId) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("hostelRoom", "hostelRoom", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelRoom.hostelRoomType", "hostelRoomType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		if (roomId != null) {
			criteria.add(Restrictions.eq("hostelRoom.id", roomId));
		}
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("id", "id");

		criteria.add(Restrictions.eq("allotmentStatus", AllotmentStatus.ALLOTTED));
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValue.class);	
		return (WSNameValue)criteria.uniqueResult();
	    }

	/**
	 * For the student's checked-in allotments, returns one map per row holding the hostel,
	 * building and floor ids under the names given in the projection map. DAOUtil.createProjection
	 * builds the maps from the path-to-name entries.
	 */
	@Override
	public List<Map> findRoomAllotmentByStudentId(Long studentId) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("hostelRoom", "hostelRoom", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelRoom.hostelRoomType", "hostelRoomType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelRoom.hostelFloor", "hostelFloor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelFloor.hostelBuilding", "hostelBuilding", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelBuilding.hostel", "hostel", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostel.resource", "hostelResource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelBuilding.resource", "hostelBuildingResource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelRoom.resource", "hostelRoomResource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		
        if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
        criteria.add(Restrictions.eq("allotmentStatus", AllotmentStatus.CHECKED_IN));
        
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		
		projections.put("hostel.id", "hostelId");
		projections.put("hostelBuilding.id", "buildingId");
		projections.put("hostelFloor.id", "floorId");
		
		DAOUtil.createProjection(criteria, projections);

		return executeCriteria(criteria);
	}

	/**
	 * Lists a room's checked-in occupants as WSNameValue rows of id, code and print name. A
	 * userTypeId of 3 takes these from the student side and requires a student with no user; any
	 * other non-null value takes them from the user side. With a null userTypeId, no field is put
	 * into the projection map.
	 */
	@Override
	public List<WSNameValue> findByAllCheckInStudentByRoomId(Long userTypeId, Long roomId) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("hostelRoom", "hostelRoom", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelRoom.hostelRoomType", "hostelRoomType", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("user", "user", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("student.userGroup", "stdGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("user.userGroup", "userGroup", JoinType.LEFT_OUTER_JOIN);
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		if(roomId !=null) {
			criteria.add(Restrictions.eq("hostelRoom.id", roomId));
		}
		if(userTypeId !=null) {			
			if(userTypeId.equals(Long.valueOf(3))) {
				criteria.add(Restrictions.isNotNull("student.id"));
				criteria.add(Restrictions.isNull("user.id"));
				projections.put("student.id", "id");
				projections.put("student.code", "code");
				projections.put("student.printName", "value");
			}
			else {
				criteria.add(Restrictions.isNotNull("user.id"));
				criteria.add(Restrictions.isNull("student.id"));
				projections.put("user.id", "id");
				projections.put("user.code", "code");
				projections.put("user.printName", "value");
			}
		}
		criteria.add(Restrictions.eq("allotmentStatus", AllotmentStatus.CHECKED_IN));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValue.class);	
		
		return executeCriteria(criteria);
	}

	/**
	 * Returns checked-in allotments flattened into HostelCheckOutLoaderModel rows. Each row
	 * carries the ids and labels of the hostel, building, floor, room, bed and room type, plus the
	 * occupant and the check-in date. A null or 0 allotment id lists every checked-in allotment
	 * instead of one.
	 */
	@Override
	public List<HostelCheckOutLoaderModel> findByAllRecordForLoader(Long hostelAllotementId) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("hostelRoom", "hostelRoom", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelRoom.hostelRoomType", "hostelRoomType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelRoom.resource", "hostelRoomResource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelRoom.hostelFloor", "hostelFloor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelFloor.resource", "hostelFloorResource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelFloor.hostelBuilding", "hostelBuilding", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelBuilding.resource", "hostelBuildingResource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelBuilding.hostel", "hostel", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostel.resource", "hostelResource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelResource.primaryResourceAcademyLocation", "resourceAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.userGroup", "studentUserGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("user.userGroup", "userGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelBed", "hostelBed", JoinType.LEFT_OUTER_JOIN); 
		
		
		if(hostelAllotementId != null && hostelAllotementId !=0)	
		{
			criteria.add(Restrictions.eq("id", hostelAllotementId));
		}
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
    	ProjectionList proList = Projections.projectionList();
    	
    	projections.put("id", "hostelAlltomentId");
    	projections.put("hostel.id", "hostelId");
    	projections.put("hostelResource.name", "hostelName");
    	projections.put("hostelBuilding.id", "buildingId");
		projections.put("hostelBuildingResource.name", "buildingName");
		projections.put("hostelFloor.id", "floorId");
		projections.put("hostelFloor.floorNumber", "floorName");
		projections.put("hostelRoom.id", "roomId");
		projections.put("hostelRoom.roomNumber", "roomName");
		projections.put("hostelBed.id", "bedId");
		projections.put("hostelBed.bedNumber", "bedName");
		projections.put("student.printName", "studentName");
		projections.put("userGroup.userGroupName", "userType");
		projections.put("studentUserGroup.userGroupName", "studentUserType");
		projections.put("user.code", "userCode");
		projections.put("user.printName", "userName");
		projections.put("user.id", "userId");
		projections.put("student.code", "studentCode");
		projections.put("student.printName", "studentName");
		projections.put("student.id", "studentId");
		projections.put("hostelRoomType.roomType", "roomType");
		projections.put("hostelRoomType.id", "roomTypeId");
		projections.put("checkInDate", "checkingDate");
		
		criteria.add(Restrictions.eq("allotmentStatus", AllotmentStatus.CHECKED_IN));
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, HostelCheckOutLoaderModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Exports allotments whose lastUpdate falls in an optional window, both ends inclusive and
	 * either end optional, ordered by allotment id. Students must be active, hold an active
	 * admission, and have a current, unexited placement in a batch whose intake year is this year
	 * or later. The joins start from the allotment's own admission, not from the student's list of
	 * admissions.
	 */
	@Override
	public List<WSHostelDetailData> findAllHostelDetailDataForSageX3(Date startDateTime, Date endDateTime) {
		int year = Calendar.getInstance().get(Calendar.YEAR);
		Criteria criteria = this.getCriteria();
		criteria.createAlias("hostelRoom", "hostelRoom", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelRoom.hostelRoomType", "hostelRoomType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelRoom.hostelFloor", "hostelFloor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelFloor.hostelBuilding", "hostelBuilding", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelBuilding.hostel", "hostel", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostel.resource", "hostelResource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN); 
		criteria.createAlias("programBatchStudents.programBatchPeriodConfiguration", "pbpc", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("pbpc.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		
		if (endDateTime != null) {
			criteria.add(Restrictions.le("lastUpdate", endDateTime));
		}
		if (startDateTime != null) {
			criteria.add(Restrictions.ge("lastUpdate", startDateTime));
		}
		
		// The year comes from the server clock at call time and is compared as text. For
		// four-digit years text order equals numeric order, so an intake year one above the
		// current one passes and one below fails.
		criteria.add(Restrictions.ge("intakeYear.value", year+""));
		// student.status and admissions.activeStatus must both be TRUE. A row where either left
		// join found nothing fails these tests and is dropped.
		criteria.add(Restrictions.eq("student.status", Boolean.TRUE));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", Boolean.TRUE));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", Boolean.TRUE));
		criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
		criteria.add(Restrictions.eq("admissions.activeStatus", Boolean.TRUE));
		criteria.addOrder(Order.asc("id"));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
    	ProjectionList proList = Projections.projectionList();
    	
		projections.put("id", "hostelAlltomentId");
		projections.put("student.code", "StudentCode");
		projections.put("student.printName", "StudentName");
		projections.put("hostelResource.name", "HostelName");
		projections.put("hostelRoomType.roomType", "RoomType");
		projections.put("checkInDate", "CheckInDate");
		projections.put("checkOutDate", "CheckOutDate");
		projections.put("expectedCheckOutDate", "ExpectedCheckOutDate");
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSHostelDetailData.class);
		
		return executeCriteria(criteria);
	}

	/**
	 * Loads the allotments with the given ids along with the student, room, room resource and bed.
	 * DISTINCT_ROOT_ENTITY returns each allotment once even when joins repeat it.
	 */
	@Override
	public List<HostelRoomAllotment> findAllHostelAllotmentDetailByIds(List<Long> hostelRoomAllotmentIdList) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelRoom", "hostelRoom", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelRoom.resource", "resource", JoinType.LEFT_OUTER_JOIN);
	    criteria.createAlias("hostelBed", "hostelBed", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.in("id", hostelRoomAllotmentIdList));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		return executeCriteria(criteria);
	}

	/**
	 * Looks up placements by student code, by the person's first external reference, or by both,
	 * and returns maps of residence code, dates, cluster code, residence type item code and
	 * allotment id, newest first. With both arguments null, every checked-in and checked-out
	 * allotment is returned.
	 */
	@Override
	public List<Map> GetResidencePlacementStatus(String studentID, String externalReference1) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelRoom", "hostelRoom", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelRoom.hostelRoomType", "hostelRoomType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelRoom.hostelFloor", "hostelFloor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelFloor.hostelBuilding", "hostelBuilding", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelBuilding.hostel", "hostel", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostel.resource", "hostelResource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelResource.hostelType", "hostelType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelResource.clusterCode", "clusterCode", JoinType.LEFT_OUTER_JOIN);
		if (null != studentID) {
			criteria.add(Restrictions.eq("student.code", studentID));
		}
		if (null != externalReference1) {
			criteria.add(Restrictions.eq("person.externalSysRefOne", externalReference1));

		}
        List<AllotmentStatus> status = new ArrayList<>();
        status.add(AllotmentStatus.CHECKED_IN);
        status.add(AllotmentStatus.CHECKED_OUT);

		// Only checked-in and checked-out allotments are reported; allotted, cancelled and any
		// other statuses are left out.
		criteria.add(Restrictions.in("allotmentStatus", status));
		criteria.addOrder(Order.desc("lastUpdate"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("student.code", "studentID");
		projections.put("person.externalSysRefOne", "externalReference1");
		projections.put("hostelResource.code", "residenceCode");
		projections.put("checkInDate", "checkInDate");
		projections.put("checkOutDate", "checkOutDate");
		projections.put("expectedCheckOutDate", "expectedcheckOutDate");
		projections.put("clusterCode.code", "clusterCode");
		projections.put("hostelType.itemCode", "residenceType");
		projections.put("id", "id");
		DAOUtil.createProjection(criteria, projections);
		return executeCriteria(criteria);
	
		 }

	/**
	 * Returns the hostel resource name of the student's checked-in allotment, or an empty string
	 * when there is none. It expects at most one checked-in allotment for the student, because
	 * uniqueResult returns one value rather than the first of several.
	 */
	@Override
	public String findHostelNameByStudentId(Long studentID) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelRoom", "hostelRoom", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelRoom.hostelFloor", "hostelFloor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelFloor.hostelBuilding", "hostelBuilding", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelBuilding.hostel", "hostel", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostel.resource", "hostelResource", JoinType.LEFT_OUTER_JOIN);
		if (studentID != null) {
			criteria.add(Restrictions.eq("student.id", studentID));
		}
		criteria.add(Restrictions.eq("allotmentStatus", AllotmentStatus.CHECKED_IN));
		criteria.addOrder(Order.desc("lastUpdate"));
		
		// The projection replaces the entity with the single name value, so uniqueResult yields a
		// String or null.
		criteria.setProjection(Projections.property("hostelResource.name"));

		String hostelName = (String) criteria.uniqueResult();
		return (hostelName != null) ? hostelName : "";
}
	/**
	 * Returns one ALLOTTED, not yet checked-in, allotment of the student, or null.
	 * setMaxResults(1) limits the SQL to one row, and since no order is set, the row picked among
	 * several allotted rooms follows the database's row order.
	 */
	@Override
	public HostelRoomAllotment findAllotedByStudentId(Long studentId) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("hostelRoom", "hostelRoom", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelRoom.hostelRoomType", "hostelRoomType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelRoom.hostelFloor", "hostelFloor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelFloor.hostelBuilding", "hostelBuilding", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelBuilding.hostel", "hostel", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostel.resource", "hostelResource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelBuilding.resource", "hostelBuildingResource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelRoom.resource", "hostelRoomResource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		criteria.add(Restrictions.eq("allotmentStatus", AllotmentStatus.ALLOTTED));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return  (HostelRoomAllotment) criteria.setMaxResults(1).uniqueResult();
	}
	/**
	 * Lists allotments that are ALLOTTED or CHECKED_IN, narrowed by any of the student, admission
	 * and room ids, where each null argument drops its filter. The admission tested here is the
	 * allotment's own admission, not one reached through the student.
	 */
	@Override
	public List<HostelRoomAllotment> findAllotedListByStudentId(Long studentId, Long admissionId, Long roomId) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("hostelRoom", "hostelRoom", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelRoom.hostelRoomType", "hostelRoomType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelRoom.hostelFloor", "hostelFloor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelFloor.hostelBuilding", "hostelBuilding", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelBuilding.hostel", "hostel", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostel.resource", "hostelResource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelBuilding.resource", "hostelBuildingResource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelRoom.resource", "hostelRoomResource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}if (roomId != null) {
			criteria.add(Restrictions.eq("hostelRoom.id", roomId));
		}
		// Both statuses count, so an allotment awaiting check-in and one already checked in are
		// both returned.
		criteria.add(Restrictions.or(Restrictions.eq("allotmentStatus", AllotmentStatus.ALLOTTED),
				Restrictions.eq("allotmentStatus", AllotmentStatus.CHECKED_IN)));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}
	/**
	 * Lists checked-out allotments of the given people, optionally narrowed by hostel, building
	 * and floor resource ids. Each id in userIds is matched as either a student id or a user id,
	 * and DISTINCT_ROOT_ENTITY returns each allotment once.
	 */
	@Override
	public List<HostelRoomAllotment> findAllCheckOutStudentForAttendance(List<Long> userIds,Long hostelId,Long buildingId, Long floorId) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("hostelRoom", "hostelRoom", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelRoom.hostelRoomType", "hostelRoomType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelRoom.hostelFloor", "hostelFloor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelFloor.resource", "hostelFloorResource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelFloor.hostelBuilding", "hostelBuilding", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelBuilding.hostel", "hostel", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostel.resource", "hostelResource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelBuilding.resource", "hostelBuildingResource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelRoom.resource", "hostelRoomResource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		if (hostelId != null) {
			criteria.add(Restrictions.eq("hostelResource.id", hostelId));
		}if (buildingId != null) {
			criteria.add(Restrictions.eq("hostelBuildingResource.id", buildingId));
		}if (floorId != null) {
			criteria.add(Restrictions.eq("hostelFloorResource.id", floorId));
		}
		criteria.add(Restrictions.eq("allotmentStatus", AllotmentStatus.CHECKED_OUT));
		criteria.add(
				Restrictions.or(Restrictions.in("student.id", userIds), 
						Restrictions.in("user.id", userIds)));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	/**
	 * Runs the same lookup as findHostelNameByStudentId but projects the hostel resource's
	 * other-language name. A missing allotment and a null name both give an empty string.
	 */
	@Override
	public String findHostelOtherNameByStudentId(Long studentId) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelRoom", "hostelRoom", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelRoom.hostelFloor", "hostelFloor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelFloor.hostelBuilding", "hostelBuilding", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelBuilding.hostel", "hostel", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostel.resource", "hostelResource", JoinType.LEFT_OUTER_JOIN);
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		criteria.add(Restrictions.eq("allotmentStatus", AllotmentStatus.CHECKED_IN));

		criteria.addOrder(Order.desc("lastUpdate"));
		criteria.setProjection(Projections.property("hostelResource.resourceNameOtherLanguage"));
		String hostelName = (String) criteria.uniqueResult();
		return (hostelName != null) ? hostelName : "";
	}

	/**
	 * Returns placement maps by student code and/or external reference, scoped to an allocation
	 * year of the linked hostel application and newest first. Allotment status is not filtered,
	 * and each map carries the application status in place of the allotment id.
	 */
	@Override
	public List<Map> getResidencePlacementStatusForStudent(String studentID, String externalReference1, String academicTermCode) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelRoom", "hostelRoom", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelRoom.hostelRoomType", "hostelRoomType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelRoom.hostelFloor", "hostelFloor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelFloor.hostelBuilding", "hostelBuilding", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelBuilding.hostel", "hostel", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostel.resource", "hostelResource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelResource.hostelType", "hostelType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelResource.clusterCode", "clusterCode", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentHostelApplication", "studentHostelApplication", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentHostelApplication.allocationYear", "allocationYear", JoinType.LEFT_OUTER_JOIN);

		if (null != studentID) {
			criteria.add(Restrictions.eq("student.code", studentID));
		}
		if (null != externalReference1) {
			criteria.add(Restrictions.eq("person.externalSysRefOne", externalReference1));

		}
		// A blank term code (null, empty or whitespace, as StringUtils.isNotBlank judges it)
		// selects the term flagged as current; otherwise the allocation year's code must match.
		// Allotments without a hostel application fail either test and are left out.
		if (StringUtils.isNotBlank(academicTermCode)) {
			criteria.add(Restrictions.eq("allocationYear.code", academicTermCode));
		} else {
			criteria.add(Restrictions.eq("allocationYear.whetherCurrentAcademicTerm", Boolean.TRUE));
		}
		criteria.addOrder(Order.desc("lastUpdate"));
                    
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("student.code", "studentID");
		projections.put("person.externalSysRefOne", "externalReference1");
		projections.put("hostelResource.code", "residenceCode");
		projections.put("checkInDate", "checkInDate");
		projections.put("checkOutDate", "checkOutDate");
		projections.put("expectedCheckOutDate", "expectedcheckOutDate");
		projections.put("clusterCode.code", "clusterCode");
		projections.put("hostelType.itemCode", "residenceType");
		projections.put("studentHostelApplication.applicationStatus", "applicationStatus");

		DAOUtil.createProjection(criteria, projections);
		return executeCriteria(criteria);
	

}
	/**
	 * Projects the manage-allotment report straight into WSHostelAllotmentReport rows instead of
	 * loading entities, and joins student or user data only for the requested user type. In the
	 * student branch, placements must also be uncompleted and unexited, and the batch is reached
	 * directly from the placement rather than through its period configuration.
	 */
	@Override
	public List<WSHostelAllotmentReport> findManageAllotmentReportOptimized(DataListCriteria dataListCriteria,
			List<Long> userAcademyLocationIds, Long userType, Long roomTypeId, Long academyLocationId,
			Long hostelResourceId, Long buildingResourceId, Long floorResourceId, Long roomResourceId, String status,
			Date fromDate, Date todate, String allotmentStatus, Long userId, Long gender) {
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		
		Criteria criteria = this.getCriteria();
		criteria.createAlias("hostelRoom", "hostelRoom", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelRoom.hostelRoomType", "hostelRoomType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelRoom.resource", "hostelRoomResource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelRoom.hostelFloor", "hostelFloor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelFloor.resource", "hostelFloorResource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelFloor.hostelBuilding", "hostelBuilding", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelBuilding.resource", "hostelBuildingResource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelBuilding.hostel", "hostel", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostel.resource", "hostelResource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelCheckoutReason", "hostelCheckoutReason", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelCancellationReason", "hostelCancellationReason", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelResource.primaryResourceAcademyLocation", "resourceAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelBed", "hostelBed", JoinType.LEFT_OUTER_JOIN);
		
		if (roomTypeId != null && roomTypeId != 0) {
			criteria.add(Restrictions.eq("hostelRoomType.id", roomTypeId));
		}
		// A null academyLocationId falls back to the user's locations when that list is non-empty.
		// A value of 0 adds no location filter, and any other value filters on that location and
		// its undeleted link.
		if (academyLocationId != null ) {
			if(academyLocationId != 0) {
				criteria.add(Restrictions.eq("resourceAcademyLocations.academyLocation.id", academyLocationId));
				criteria.add(Restrictions.eq("resourceAcademyLocations.whetherDeleted",false));
			}
		} else if (userAcademyLocationIds != null && !userAcademyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("resourceAcademyLocations.academyLocation.id", userAcademyLocationIds));
			criteria.add(Restrictions.eq("resourceAcademyLocations.whetherDeleted", false));
		}
	    // A userType of 3 joins and projects student, person, gender, program, batch and admission
	    // data, and adds student.id as a grouping column. Any other non-zero value joins and
	    // projects only the staff user and group. With a null or 0 userType neither side is
	    // joined, so no occupant fields enter the projection.
	    if (userType != null && userType != 0) {
			if (userType == 3) {
				criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
				criteria.createAlias("student.userGroup", "studentUserGroup", JoinType.LEFT_OUTER_JOIN);
				criteria.add(Restrictions.eq("studentUserGroup.id", userType));
				criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
				criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN); 
				criteria.createAlias("programBatchStudents.batch", "batch", JoinType.LEFT_OUTER_JOIN);
				criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
				criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
				criteria.createAlias("person.genderCSM","genderCSM", JoinType.LEFT_OUTER_JOIN);
				criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", Boolean.TRUE));
				criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", Boolean.TRUE));
				criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", Boolean.FALSE));
				criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
				if (userId != null && userId != 0) {
					criteria.add(Restrictions.eq("student.id", userId));
				}
				if (gender != null) {
					criteria.add(Restrictions.eq("genderCSM.id", gender));
				}
				// Student values go into the shared userTypeId, userType, userId, userName and
				// userCode fields, so callers read the same bean fields whichever side was
				// projected.
				projections.put("studentUserGroup.id", "userTypeId");
				projections.put("studentUserGroup.userGroupName", "userType");
				projections.put("student.id", "userId");
				projections.put("student.printName", "userName");
				projections.put("genderCSM.value", "gender");
				projections.put("person.id", "personId");
				projections.put("student.code", "userCode");
				projections.put("person.emailId", "emailId");
				projections.put("person.mobileCountryCode", "mobileCountryCode");
				projections.put("person.mobileNumber", "contactNo");
				projections.put("program.programNameToBePrint", "programName");
				projections.put("batch.batchName", "batchName");
				projections.put("admissions.code", "admissionCode");
				proList.add(Projections.groupProperty("student.id"));
			} else {
				criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
				criteria.createAlias("user.userGroup", "userGroup", JoinType.LEFT_OUTER_JOIN);
				criteria.add(Restrictions.eq("userGroup.id", userType));
				if (userId != null && userId != 0) {
					criteria.add(Restrictions.eq("user.id", userId));
				}
				projections.put("userGroup.id", "userTypeId");
				projections.put("userGroup.userGroupName", "userType");
				projections.put("user.id", "userId");
				projections.put("user.printName", "userName");
			}
		}
		if (hostelResourceId != null && hostelResourceId != 0) {
			criteria.add(Restrictions.eq("hostelResource.id", hostelResourceId));
		}
		if (buildingResourceId != null && buildingResourceId != 0) {
			criteria.add(Restrictions.eq("hostelBuildingResource.id", buildingResourceId));
		}
		if (floorResourceId != null && floorResourceId != 0) {
			criteria.add(Restrictions.eq("hostelFloorResource.id", floorResourceId));
		}
		if (roomResourceId != null && roomResourceId != 0) {
			criteria.add(Restrictions.eq("hostelRoomResource.id", roomResourceId));
		}
		if (fromDate != null) {
			criteria.add(Restrictions.ge("hostelRoom.fromDate", fromDate));
		}
		if (todate != null) {
			criteria.add(Restrictions.le("hostelRoom.toDate", todate));
		}
		if (status != null && !status.equals("")) {
			criteria.add(Restrictions.eq("hostelRoom.roomStatus", RoomStatus.fromCodeName(status)));
		}
		if (allotmentStatus != null && !allotmentStatus.equals("")) {
			criteria.add(Restrictions.eq("allotmentStatus", AllotmentStatus.fromCodeName(allotmentStatus)));
		} else {
			criteria.add(Restrictions.ne("allotmentStatus", AllotmentStatus.CHECKED_OUT));
		}
		criteria.addOrder(Order.asc("hostelResource.code"));
	    criteria.addOrder(Order.asc("hostelResource.name"));
		if (dataListCriteria != null) {
		    DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		    }
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

    	// These fields are projected for every row whatever the user type. They include allotment
    	// and room ids, hostel, building and floor labels and ids, room type, bed count, room
    	// status and window end, and the allotment's dates and reasons. floorNo is filled from the
    	// floor resource's name, and roomNo from the room resource's code.
    	projections.put("id", "id");
    	projections.put("hostelRoomResource.id", "resourceId");
    	projections.put("hostelRoom.id", "hostelRoomId");
    	projections.put("hostelResource.code", "hostelCode");
    	projections.put("hostelResource.name", "hostelName");
    	projections.put("hostel.id", "hostelId");
		projections.put("hostelBuildingResource.code", "buildingCode");
		projections.put("hostelBuildingResource.name", "buildingName");
		projections.put("hostelBuilding.id", "hostelBuildingId");
		projections.put("hostelBuildingResource.id", "buildingResourceId");
		projections.put("hostelFloorResource.name", "floorNo");
		projections.put("hostelFloor.id", "hostelFloorId");
		
		projections.put("hostelRoomType.id", "roomTypeId");
		projections.put("hostelRoomType.roomType", "roomType");
		projections.put("hostelRoom.numberOfBeds", "noOfBeds");
		projections.put("hostelRoom.roomStatus", "roomcurrentStatus");
		projections.put("hostelRoom.toDate", "toDate");
		
		projections.put("allotmentStatus", "roomStatus");
		projections.put("hostelRoomResource.code", "roomNo");
		projections.put("hostelBed.bedNumber", "bedNo");
		projections.put("checkInDate", "checkInDate");
		projections.put("expectedCheckOutDate", "expectedCheckOutDate");
		projections.put("allotmentDate", "allotmentDate");
		projections.put("hostelCancellationReason.itemValue", "cancelReason");
		projections.put("cancelDate", "cancelDate");
		projections.put("cancelRemarks", "cancelRemarks");
		projections.put("checkOutDate", "checkOutDate");
		projections.put("hostelCheckoutReason.itemValue", "checkoutReason");
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSHostelAllotmentReport.class);
    return executeCriteria(criteria);
	}

/**
 * Counts the rows that match the manage-allotment filters, without ordering or paging, and returns
 * the single count value.
 */
@Override
public Long findManageAllotmentReportCount(List<Long> userAcademyLocationIds, Long userType, Long roomTypeId,
		Long academyLocationId, Long hostelResourceId, Long buildingResourceId, Long floorResourceId,
		Long roomResourceId, String status, Date fromDate, Date toDate, String allotmentStatus, Long userId,
		Long gender) {
	Criteria criteria = getCriteria();
	criteria.createAlias("hostelRoom", "hostelRoom", JoinType.LEFT_OUTER_JOIN);
	criteria.createAlias("hostelRoom.hostelRoomType", "hostelRoomType", JoinType.LEFT_OUTER_JOIN);
	criteria.createAlias("hostelRoom.resource", "hostelRoomResource", JoinType.LEFT_OUTER_JOIN);
	criteria.createAlias("hostelRoom.hostelFloor", "hostelFloor", JoinType.LEFT_OUTER_JOIN);
	criteria.createAlias("hostelFloor.resource", "hostelFloorResource", JoinType.LEFT_OUTER_JOIN);
	criteria.createAlias("hostelFloor.hostelBuilding", "hostelBuilding", JoinType.LEFT_OUTER_JOIN);
	criteria.createAlias("hostelBuilding.resource", "hostelBuildingResource", JoinType.LEFT_OUTER_JOIN);
	criteria.createAlias("hostelBuilding.hostel", "hostel", JoinType.LEFT_OUTER_JOIN);
	criteria.createAlias("hostel.resource", "hostelResource", JoinType.LEFT_OUTER_JOIN);
	criteria.createAlias("hostelResource.primaryResourceAcademyLocation", "resourceAcademyLocations", JoinType.LEFT_OUTER_JOIN);
	criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
	criteria.createAlias("student.userGroup", "studentUserGroup", JoinType.LEFT_OUTER_JOIN);
	criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
	criteria.createAlias("user.userGroup", "userGroup", JoinType.LEFT_OUTER_JOIN);

	if (roomTypeId != null && roomTypeId != 0) {
		criteria.add(Restrictions.eq("hostelRoomType.id", roomTypeId));
	}
	// A zero academyLocationId is handled like null here: it falls back to the user's location
	// list when that list is non-empty.
	if (academyLocationId != null && academyLocationId != 0) {
		criteria.add(Restrictions.eq("resourceAcademyLocations.academyLocation.id", academyLocationId));
		criteria.add(Restrictions.eq("resourceAcademyLocations.whetherDeleted", false));
	} else if (userAcademyLocationIds != null && !userAcademyLocationIds.isEmpty()) {
		criteria.add(Restrictions.in("resourceAcademyLocations.academyLocation.id", userAcademyLocationIds));
		criteria.add(Restrictions.eq("resourceAcademyLocations.whetherDeleted", false));
	}
	if (userType != null && userType != 0) {
		if (userType == 3) {
			criteria.add(Restrictions.eq("studentUserGroup.id", userType));
			criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", Boolean.TRUE));
			criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", Boolean.TRUE));
			criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", Boolean.FALSE));
			criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
			if (userId != null && userId != 0) {
				criteria.add(Restrictions.eq("student.id", userId));
			}
			// The person alias is created only when a gender is given, since only the gender test
			// needs it.
			if (gender != null) {
				criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
				criteria.add(Restrictions.eq("person.genderCSM.id", gender));
			}
		} else {
			criteria.add(Restrictions.eq("userGroup.id", userType));
			if (userId != null && userId != 0) {
				criteria.add(Restrictions.eq("user.id", userId));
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
		criteria.add(Restrictions.eq("hostelFloorResource.id", floorResourceId));
	}
	if (roomResourceId != null && roomResourceId != 0) {
		criteria.add(Restrictions.eq("hostelRoomResource.id", roomResourceId));
	}
	if (fromDate != null) {
		criteria.add(Restrictions.ge("hostelRoom.fromDate", fromDate));
	}
	if (toDate != null) {
		criteria.add(Restrictions.le("hostelRoom.toDate", toDate));
	}
	if (status != null && !status.isEmpty()) {
		criteria.add(Restrictions.eq("hostelRoom.roomStatus", RoomStatus.fromCodeName(status)));
	}
	if (allotmentStatus != null && !allotmentStatus.isEmpty()) {
		criteria.add(Restrictions.eq("allotmentStatus", AllotmentStatus.fromCodeName(allotmentStatus)));
	} else {
		criteria.add(Restrictions.ne("allotmentStatus", AllotmentStatus.CHECKED_OUT));
	}

	// For the student branch, counts distinct non-null student ids, so several allotments or
	// joined rows for one student count once. Otherwise counts distinct allotments.
	criteria.setProjection(Projections.countDistinct(userType != null && userType == 3 ? "student.id" : "id"));
	return (Long) criteria.uniqueResult();
}

/**
 * Counts checked-in allotments per room for a batch of rooms in one grouped query. createAlias
 * without a join type makes an inner join, so only allotments that have a room are counted. A null
 * or empty list returns an immutable empty map without querying.
 */
@Override
public Map<Long, Integer> findOccupiedBedsCount(List<Long> hostelRoomIds) {
    if (hostelRoomIds == null || hostelRoomIds.isEmpty()) {
        return Collections.emptyMap(); 
    }

    Criteria criteria = this.getCriteria();
    criteria.createAlias("hostelRoom", "hostelRoom"); 
    criteria.add(Restrictions.eq("allotmentStatus", AllotmentStatus.CHECKED_IN));
    criteria.add(Restrictions.in("hostelRoom.id", hostelRoomIds));

    criteria.setProjection(Projections.projectionList()
        .add(Projections.groupProperty("hostelRoom.id")) 
        .add(Projections.rowCount())); 
    // Each row is [room id, row count]. A room with no checked-in allotment produces no row and is
    // absent from the map, so callers read a missing key as 0. For rooms [7, 9] with three
    // checked-in allotments in 7 and none in 9, the result is {7=3}. The merge function keeps the
    // first value if a room id repeats.
    List<Object[]> results = criteria.list();
    return results.stream()
        .filter(row -> row[0] != null) 
        .collect(Collectors.toMap(
            row -> (Long) row[0], 
            row -> row[1] != null ? ((Long) row[1]).intValue() : 0,
            (existing, replacement) -> existing 
        ));
}

/**
 * Returns, per room, the earliest expectedCheckOutDate among its allotments that are not checked
 * out and have that date set. Rooms with no such allotment are absent from the map. For a room
 * whose open allotments are expected out on day 12 and day 4, the map holds day 4.
 */
@Override
public Map<Long, Date> findHostelRoomsExpectedCheckOutDates(List<Long> hostelRoomIds) {
    if (hostelRoomIds == null || hostelRoomIds.isEmpty()) {
        return Collections.emptyMap(); 
    }

    Criteria criteria = this.getCriteria();
    criteria.createAlias("hostelRoom", "hostelRoom"); 
    criteria.add(Restrictions.ne("allotmentStatus", AllotmentStatus.CHECKED_OUT));
    criteria.add(Restrictions.in("hostelRoom.id", hostelRoomIds));
    // The isNotNull filter means the min is never null, which matters because Collectors.toMap
    // throws on a null value.
    criteria.add(Restrictions.isNotNull("expectedCheckOutDate"));

    criteria.setProjection(Projections.projectionList()
        .add(Projections.groupProperty("hostelRoom.id")) 
        .add(Projections.min("expectedCheckOutDate")));

    List<Object[]> results = criteria.list();
    return results.stream()
        .filter(row -> row[0] != null) 
        .collect(Collectors.toMap(
            row -> (Long) row[0], 
            row -> row[1] != null ? (Date) row[1] : null, 
            (existing, replacement) -> existing
        ));
}

/**
 * Counts allotments per room that are not cancelled, cancel-check-in or checked out, the same
 * status rule findAllotmentsByRoomId uses, without its user-type filter. A null or empty list
 * returns an immutable empty map, and rooms with no matching allotment are missing from the
 * result.
 */
@Override
public Map<Long, Integer> findAllotmentsCountByRoomId(List<Long> hostelRoomIds) {
	Criteria criteria = this.getCriteria();
	if (hostelRoomIds == null || hostelRoomIds.isEmpty()) {
		return Collections.emptyMap();
	}
	// createCriteria without a join type joins the room with an inner join, so allotments without
	// a room are not counted.
	criteria.createCriteria("hostelRoom", "hostelRoom");
	criteria.add(Restrictions.ne("allotmentStatus", AllotmentStatus.CANCELLED));
	criteria.add(Restrictions.ne("allotmentStatus", AllotmentStatus.CANCEL_CHECK_IN));
	criteria.add(Restrictions.ne("allotmentStatus", AllotmentStatus.CHECKED_OUT));
	criteria.add(Restrictions.in("hostelRoom.id", hostelRoomIds));
	criteria.setProjection(Projections.projectionList()
		.add(Projections.groupProperty("hostelRoom.id")) 
	    .add(Projections.rowCount())); 
	List<Object[]> results = criteria.list();
	return results.stream()
        .filter(row -> row[0] != null) 
        .collect(Collectors.toMap(
            row -> (Long) row[0], 
            row -> row[1] != null ? ((Long) row[1]).intValue() : 0,
            (existing, replacement) -> existing 
        ));
}

/**
 * Returns a two-element array holding the hostel resource's name and its other-language name for
 * the student's checked-in allotment, or null when there is none. Null names are passed through as
 * they are, not turned into empty strings.
 */
@Override
public Object[] findHostelNamesByStudentIdForSOAJasper(Long studentId) {
	Criteria criteria = this.getCriteria();
	criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
	criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
	criteria.createAlias("hostelRoom", "hostelRoom", JoinType.LEFT_OUTER_JOIN);
	criteria.createAlias("hostelRoom.hostelFloor", "hostelFloor", JoinType.LEFT_OUTER_JOIN);
	criteria.createAlias("hostelFloor.hostelBuilding", "hostelBuilding", JoinType.LEFT_OUTER_JOIN);
	criteria.createAlias("hostelBuilding.hostel", "hostel", JoinType.LEFT_OUTER_JOIN);
	criteria.createAlias("hostel.resource", "hostelResource", JoinType.LEFT_OUTER_JOIN);
	if (studentId != null) {
		criteria.add(Restrictions.eq("student.id", studentId));
	}
	criteria.add(Restrictions.eq("allotmentStatus", AllotmentStatus.CHECKED_IN));
	criteria.addOrder(Order.desc("lastUpdate"));
	criteria.setProjection(Projections.projectionList()
			.add(Projections.property("hostelResource.name"))
			.add(Projections.property("hostelResource.resourceNameOtherLanguage")));

	return (Object[]) criteria.uniqueResult();

}
}
