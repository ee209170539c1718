/*
 * Builds Hibernate Criteria queries over the links between business rules and hostels, and over
 * the hostel resources those links point to. Each method starts a fresh criteria on its own root
 * and joins by alias. It adds a filter only when the matching argument is non-null, or non-empty
 * for collections. It then either projects chosen paths into a bean through DAOUtil or returns
 * entities or ids. The methods share no state and can be called in any order; hostel ids from
 * findByBusinessRuleId are the same kind of id that findAllHostelByAcademyLocationId filters out
 * through hostels.id.
 */
package in.oblaro.academia.server.exam.flag.dao.impl;

import in.oblaro.academia.common.enumeration.AllotmentStatus;
import in.oblaro.academia.common.enumeration.ResourceGroup;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSHostel;
import in.oblaro.academia.server.dao.impl.GenericDAOImpl;
import in.oblaro.academia.server.entity.BusinessRuleHostelMapping;
import in.oblaro.academia.server.entity.InternalResource;
import in.oblaro.academia.server.exam.flag.dao.BusinessRuleHostelMappingDAO;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;
import org.springframework.util.CollectionUtils;

@Repository("businessRuleHostelMappingDAO")
public class BusinessRuleHostelMappingDAOImpl extends GenericDAOImpl<BusinessRuleHostelMapping, Long> implements BusinessRuleHostelMappingDAO{

	public BusinessRuleHostelMappingDAOImpl() {
		super(BusinessRuleHostelMapping.class);
	}

	/**
	 * Lists a rule's mapped hostels as WSHostel rows, ordered by resource code and then by name.
	 * Hostel and its resource are left-joined, but the whetherDeleted = false test on
	 * hostelResource still drops any mapping whose hostel has no live resource, since a null
	 * column never equals false. A null businessRuleId returns mappings for every rule.
	 */
	@Override
	public List<WSHostel> findAllMappedHostel(DataListCriteria dataListCriteria, Long businessRuleId, List<Long> acadeLocationIds) {
		Criteria criteria = this.getCriteria(BusinessRuleHostelMapping.class);
		
		criteria.createAlias("businessRule", "businessRule");
		if(businessRuleId!=null) {
			criteria.add(Restrictions.eq("businessRule.id", businessRuleId));
		}
		criteria.createAlias("hostel", "hostel", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostel.hostelManager", "hostelManager", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostel.resource", "hostelResource", JoinType.LEFT_OUTER_JOIN);

		criteria.addOrder(Order.asc("hostelResource.code"));
		criteria.addOrder(Order.asc("hostelResource.name"));
		criteria.add(Restrictions.eq("hostelResource.whetherDeleted", Boolean.FALSE));
		
		// The location filter applies only to a non-empty list: [4, 9] keeps hostels whose
		// non-deleted resource-location row points at location 4 or 9.
		if(acadeLocationIds!=null && !acadeLocationIds.isEmpty()) {
			criteria.createAlias("hostelResource.resourceAcademyLocations", "resourceAcademyLocations", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.in("resourceAcademyLocations.academyLocation.id", acadeLocationIds));
			criteria.add(Restrictions.eq("resourceAcademyLocations.whetherDeleted", false));
		}
		
		// Each key is a criteria path and each value is the WSHostel property it fills; the rule's
		// nameValue goes into remarks.
		Map<String, String>projections=DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("businessRule.nameValue", "remarks");
		projections.put("hostelResource.id", "resourceId");
		projections.put("hostelManager.id", "managerId");	
		projections.put("hostel.status", "status");
		projections.put("hostel.startDate", "startDate");
		projections.put("hostel.id", "hostelId");
		
		if(dataListCriteria!=null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSHostel.class);
		
		return this.executeCriteria(criteria);
	}
	
	/**
	 * Returns live, top-level hostel resources: parent and child both null, group HOSTEL and type
	 * code "Hostel". It can limit them to academy locations and leaves out any resource whose
	 * hostel id is in mappedHostelIds.
	 */
	@Override
	public List<InternalResource> findAllHostelByAcademyLocationId(DataListCriteria dataListCriteria,
			List<Long> academyLocationIds, Collection<Long> mappedHostelIds) {
		
		String resourceType = "Hostel";
		
		Criteria criteria = this.getCriteria(InternalResource.class);

		criteria.createAlias("resourceType", "resourceType", JoinType.LEFT_OUTER_JOIN);
		if (resourceType.equalsIgnoreCase("Hostel")) {
			criteria.createAlias("hostels", "hostels", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("hostels.hostelManager", "hostelManager", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("hostels.hostelWarden", "hostelWarden", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("hostels.resource", "hostelResource", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.and(Restrictions.isNull("parent"), Restrictions.isNull("child")));
			criteria.addOrder(Order.asc("hostelResource.code"));
			criteria.addOrder(Order.asc("hostelResource.name"));
			criteria.add(Restrictions.eq("hostelResource.whetherDeleted", Boolean.FALSE));
			// A null or empty mappedHostelIds excludes nothing, while {7, 12} drops the resources
			// that own hostels 7 and 12.
			if (!CollectionUtils.isEmpty(mappedHostelIds)) {
				criteria.add(Restrictions.not(Restrictions.in("hostels.id", mappedHostelIds)));
			}
		}
		criteria.createAlias("primaryResourceAcademyLocation", "primaryResourceAcademyLocation",
				JoinType.LEFT_OUTER_JOIN);
		if(academyLocationIds!=null && !academyLocationIds.isEmpty()) {
			criteria.createAlias("hostelResource.resourceAcademyLocations", "resourceAcademyLocations", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("resourceAcademyLocations.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
			criteria.add(Restrictions.eq("resourceAcademyLocations.whetherDeleted", false));
		}
		criteria.add(Restrictions.eq("whetherDeleted", Boolean.FALSE));
		criteria.add(Restrictions.eq("resourceGroup", ResourceGroup.HOSTEL));
		criteria.add(Restrictions.eq("resourceType.code", resourceType));
		// The collection joins on hostels and resource locations can repeat a resource, so rows
		// that share the same root are folded back into one InternalResource.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		return this.executeCriteria(criteria);
	}

	/**
	 * Returns the distinct ids of hostels mapped to the given rule, or to any rule when the id is
	 * null; the inner join on hostel skips mappings that have none.
	 */
	@Override
	public List<Long> findByBusinessRuleId(Long BusinessRuleId) {
		Criteria criteria=getCriteria(BusinessRuleHostelMapping.class);
		criteria.createAlias("businessRule", "businessRule");
		criteria.createAlias("hostel", "hostel");
		if (BusinessRuleId!=null) {
			criteria.add(Restrictions.eq("businessRule.id", BusinessRuleId));
		}
		criteria.setProjection(Projections.distinct(Projections.property("hostel.id")));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);		
	}

	/**
	 * Produces one NameValueModel per rule, hostel and student, where the student's room allotment
	 * is CHECKED_IN or ALLOTTED and the student is in the "Student" user group. Rule, hostel and
	 * student ids go into id, secondId and longValue. Inner joins from hostel down to allotment
	 * mean a hostel with no building, floor, room or allotment adds nothing. Beds are left-joined
	 * and do not filter, and a null or empty businessRuleIds covers every rule.
	 */
	@Override
	public List<NameValueModel> findAllMappedHostelStudents(Collection<Long> businessRuleIds) {
		Criteria criteria = getCriteria(BusinessRuleHostelMapping.class);
		criteria.createAlias("hostel", "hostel");
		criteria.createAlias("hostel.hostelBuildings", "hostelBuildings");
		criteria.createAlias("hostelBuildings.hostelFloors", "hostelFloors");
		criteria.createAlias("hostelFloors.hostelRooms", "hostelRooms");
		criteria.createAlias("hostelRooms.hostelBeds", "hostelBeds", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelRooms.hostelRoomAllotments", "hostelRoomAllotments");
		criteria.createAlias("hostelRoomAllotments.student", "student");
		criteria.createAlias("student.userGroup", "userGroup");
		criteria.add(Restrictions.eq("userGroup.userGroupName", "Student"));
		criteria.add(Restrictions.in("hostelRoomAllotments.allotmentStatus", Arrays.asList(AllotmentStatus.CHECKED_IN, AllotmentStatus.ALLOTTED)));
		if (businessRuleIds !=null && !businessRuleIds.isEmpty()) {
			criteria.add(Restrictions.in("businessRule.id", businessRuleIds));
		}
		Map<String, String> projections=DAOUtil.getProjectionInstance();
		ProjectionList proList=Projections.projectionList();
		projections.put("businessRule.id", "id");
		projections.put("hostel.id", "secondId");
		projections.put("student.id", "longValue");
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}
	
	/**
	 * Returns distinct ids of students allotted through a bed in the hostels of the given mapping
	 * rows. mappedIds are matched against the mapping's own id, not against rule or hostel ids,
	 * and null or empty returns students across every mapping. Allotments are reached through beds
	 * here, and neither status nor user group is checked.
	 */
	@Override
	public List<Long> findAllMappedStudentsByHostel(List<Long> mappedIds) {
		Criteria criteria=getCriteria(BusinessRuleHostelMapping.class);
		criteria.createAlias("hostel", "hostel");
		criteria.createAlias("hostel.hostelBuildings", "hostelBuildings");
		criteria.createAlias("hostelBuildings.hostelFloors", "hostelFloors");
		criteria.createAlias("hostelFloors.hostelRooms", "hostelRooms");
		criteria.createAlias("hostelRooms.hostelBeds", "hostelBeds");
		criteria.createAlias("hostelBeds.hostelRoomAllotments", "hostelRoomAllotments");
		criteria.createAlias("hostelRoomAllotments.student", "student");
		
		if (mappedIds !=null && !mappedIds.isEmpty()) {
			criteria.add(Restrictions.in("id", mappedIds));
		}
		criteria.setProjection(Projections.distinct(Projections.property("student.id")));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}


	
}
