package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSUser;
import in.oblaro.academia.common.wsentity.WSUserContectInfo;
import in.oblaro.academia.server.dao.StaffDAO;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.entity.UserAcademyLocation;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.IdValueModel;
import in.oblaro.academia.server.model.UserFlyoutModel;
import in.oblaro.academia.server.model.UserSmartSearchModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/*
 * Staff data access: criteria queries for staff lookups, flyouts,
 * smart search and legacy matching.
 */
@Repository(value = "staffDAO")
public class StaffDAOImpl extends GenericIDGenDAOImpl<Staff, Long> implements StaffDAO {
	@Autowired
	private AcademiaHelper academiaHelper; 
	
	@Override
	public Boolean checkUserIsStaffOrAvailbleByUserId(Long id){
		Criteria criteria = getCriteria(Staff.class);
		if (id != null) {
			criteria.add(Restrictions.eq("id", id));
			criteria.setProjection(Projections.rowCount());
			Long count = (Long) criteria.uniqueResult();
			// rowCount yields a Long, and a count of zero maps to false.
			return count != null && count > 0;
		}
		return false;
	}
	
	@Override
	public List<WSNameValue> findAllActiveByPrintName(List<Long> academyLocationIdses, String name) {
		Criteria criteria = getCriteria(Staff.class);
		criteria.add(Restrictions.eq("status", true));
		criteria.add(Restrictions.eq("whetherDeleted", false));
		criteria.add(Restrictions.ne("userGroup.id", 4l));
		
		// The location join is added only when ids are given, so an empty or null list means all
		// locations.
		if (CollectionUtils.isNotEmpty(academyLocationIdses)) {
			criteria.createAlias("userAcademyLocations", "ual", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.in("ual.academyLocation.id", academyLocationIdses));
		}
		if(StringUtils.isNotBlank(name)) {
			// EXACT with ilike compares the whole printName, ignoring case, with no wildcards
			// added.
			criteria.add(Restrictions.ilike("printName", name, MatchMode.EXACT));
		}
		criteria.addOrder(Order.asc("printName"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id" ,"id");
		projections.put("code" ,"code");
		projections.put("printName" ,"value");

		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class,
				projectionList);
		return executeCriteria(criteria);
	}
	
	@Override
	public List<IdValueModel> findUsersBasedOnAcademyLocationForLoader(Long academyLocationId) {
		Criteria criteria = getCriteria(Staff.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		// The joins are outer, so with a null location id, staff without any location are still
		// listed.
		criteria.createCriteria("userAcademyLocations", "userAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("userAcademyLocations.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		criteria.add(Restrictions.not(Restrictions.in("userGroup.id", new Long[] { 4l })));
		criteria.add(Restrictions.eq("whetherSystemUser", false));
		criteria.addOrder(Order.asc("printName"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("printName", "value");
		projections.put("code", "code");
		projections.put("id", "id");
		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, IdValueModel.class, projectionList);
		return executeCriteria(criteria);
	}
	
	@Override
	public WSUserContectInfo findIdDetailsByPersonIdOrUserId(Long userId, Long personId) {
		Criteria criteria = getCriteria(Staff.class);
		// The outer join lets a staff member without a person row still return its userId, with
		// null contact fields.
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		if (userId != null) {
			criteria.add((Restrictions.eq("id", userId)));
		}
		if (personId != null) {
			criteria.add((Restrictions.eq("person.id", personId)));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "userId");
		projections.put("person.mobileNumber", "mobileNumber");
		projections.put("person.emailId", "emailId");
		projections.put("person.mobileCountryCode", "mobileCountryCode");
		projections.put("person.printName", "printName");
		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSUserContectInfo.class, projectionList);
		return (WSUserContectInfo) criteria.uniqueResult();
	}
	
	@Override
	public List<WSNameValue> findAllFollowUpUrerByNameWithDepartmentNew(String name, List<Long> academyLocationIdses) {
		Criteria criteria = getCriteria(Staff.class);
		criteria.createAlias("department", "department", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userGroup", "userGroup", JoinType.LEFT_OUTER_JOIN);
		// A null or empty name adds no filter, so every active, non-deleted staff member is
		// returned.
		if (name != null && !name.equals("")) {
			criteria.add(Restrictions.or(
					Restrictions.conjunction().add(Restrictions.like("code", "%" + name + "%")),
					Restrictions.disjunction().add(Restrictions.like("printName", "%" + name + "%"))));
		}
		criteria.add(Restrictions.not(Restrictions.in("userGroup.id", new Long[] { 4l })));
		criteria.add(Restrictions.eq("status", true));
		criteria.add(Restrictions.eq("whetherDeleted", false));
		// A null or empty location list applies no location filter.
		if(academyLocationIdses != null && !academyLocationIdses.isEmpty()) {
			// Filtering through an id subquery instead of a join keeps one row per staff even when
			// several of the listed locations are assigned to that staff.
			DetachedCriteria staffSubQuery= DetachedCriteria.forClass(UserAcademyLocation.class);
			staffSubQuery.add(Restrictions.in("academyLocation.id", academyLocationIdses));
			ProjectionList staffProjectList=Projections.projectionList();
			staffProjectList.add(Projections.property("user.id"));
			staffSubQuery.setProjection(staffProjectList);
			criteria.add(Property.forName("id").in(staffSubQuery));
		}
		criteria.addOrder(Order.asc("printName"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		// Bean fields are reused here: code carries the department name, and displayOtherLanguage
		// carries the staff code.
		projections.put("department.deptName", "code");
		projections.put("printName", "itemValue");
		projections.put("code", "displayOtherLanguage");

		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class, projectionList);
		return executeCriteria(criteria);
	}

	@Override
	public List<UserFlyoutModel> getStaffFlyoutList(Set<Long> userIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("department", "department", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		// The primary-address condition goes into the join itself, not the WHERE clause, so staff
		// without a primary address are still returned, with a null addressText.
		criteria.createAlias("person.personAddresses", "personAddresses", JoinType.LEFT_OUTER_JOIN,
				Restrictions.eq("personAddresses.isPrimary", true));
		criteria.createAlias("personAddresses.address", "address", JoinType.LEFT_OUTER_JOIN);
		// Only the requested ids are loaded. The flyout carries contact and department details per
		// user.
		criteria.add(Restrictions.in("id", userIds));
		criteria.add(Restrictions.not(Restrictions.in("userGroup.id", new Long[] { 4l })));
		Map<String, String> queryProjections = new HashMap<String, String>();
		queryProjections.put("id", "userId");
		queryProjections.put("person.id", "personId");
		queryProjections.put("person.printName", "printName");
		queryProjections.put("code", "code");
		queryProjections.put("whetherFaculty", "whetherFaculty");
		queryProjections.put("department.deptName", "departmentName");
		queryProjections.put("person.photoUrl", "photoUrl");
		queryProjections.put("whetherInternal", "whetherInternal");
		queryProjections.put("person.phoneNo", "phoneNo");
		queryProjections.put("person.phoneCountryCode", "phoneCountryCode");
		queryProjections.put("person.mobileNumber", "cellNo");
		queryProjections.put("person.mobileCountryCode", "cellCountryCode");
		queryProjections.put("person.emailId", "primaryEmailId");
		queryProjections.put("address.addressText", "addressText");
		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, queryProjections, UserFlyoutModel.class, projectionList);
		return executeCriteria(criteria);
	}
	
	@Override
	public List<UserSmartSearchModel> findAllActiveInActiveUser(String codeOrName,Long academyLocationId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		// Matches the term as a substring of either code or printName. A null or empty term adds
		// no filter.
		if (codeOrName != null && !codeOrName.equals("")) {
			criteria.add(Restrictions.or(
					Restrictions.conjunction().add(Restrictions.like("code", "%" + codeOrName + "%")),
					Restrictions.disjunction().add(Restrictions.like("printName", "%" + codeOrName + "%"))));
		}
		criteria.add(Restrictions.not(Restrictions.in("userGroup.id", new Long[] { 4l })));
		// The location join is only created when a location is given, so no location means all
		// staff across locations.
		if(academyLocationId!=null) {
			criteria.createAlias("userAcademyLocations", "userAcademyLocations", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("userAcademyLocations.academyLocation.id", academyLocationId));
		}
		// Inactive staff are included on purpose here, since no status filter is applied, but
		// deleted staff are not.
		criteria.add(Restrictions.eq("whetherDeleted", false));
		criteria.addOrder(Order.asc("printName"));
		Map<String, String> projections = new HashMap<String, String>();
		projections.put("id", "id");
		projections.put("code", "code");
		projections.put("printName", "nameToBePrinted");
		projections.put("firstName", "firstName");
		projections.put("lastName", "lastName");
		projections.put("emailId", "emailId");
		projections.put("person.mobileNumber", "mobileNumber");
		projections.put("person.mobileCountryCode", "mobileCountryCode");
		DAOUtil.transformResultListToBeanClass(criteria, projections, UserSmartSearchModel.class);
		return criteria.list();
	}

	@Override
	public Staff findStaffByFacultyNameForLegacy(String facultyName, String academyName) {
		// Returns null without querying when either name is null or whitespace only.
		if (!isBlank(academyName) && !isBlank(facultyName)) {
			// academyName is expected as the academy name, then "//", then the location name. Both
			// parts must match exactly.
			String[] split = academyName.split("//");
			Criteria criteria = getCriteria(Staff.class);
			criteria.createAlias("userAcademyLocations", "userAcademyLocations");
			criteria.createAlias("userAcademyLocations.academyLocation", "academyLocation");
			criteria.add(Restrictions.eq("status", Boolean.TRUE));
			criteria.add(Restrictions.eq("whetherDeleted", Boolean.FALSE));
			criteria.add(Restrictions.eq("academyLocation.academyName", split[0]));
			criteria.add(Restrictions.eq("academyLocation.locationName", split[1]));
			// ilike without a match mode uses facultyName as the whole pattern, ignoring case. Any
			// % or _ in it acts as a wildcard.
			criteria.add(Restrictions.ilike("printName", facultyName));
			// uniqueResult allows at most one matching row.
			return (Staff) criteria.uniqueResult();
		}
		return null;
	}

	@Override
	public List<Staff> findStaffDataForLegacy(Collection<String> facultyName, Collection<Long> academyLocationIds) {
		Criteria criteria = getCriteria();
		// The FACULTY role and location filters apply only when location ids are given. Otherwise
		// only the whetherFaculty flag selects faculty.
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.createAlias("userAcademyLocations", "userAcademyLocations", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("userAcademyLocations.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("userAcademyLocations.userAcademyLocationRoles", "userAcademyLocationRoles", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("userAcademyLocationRoles.role", "role", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("role.roleName", "FACULTY"));
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}
		criteria.add(Restrictions.eq("status", Boolean.TRUE));
		criteria.add(Restrictions.eq("whetherDeleted", Boolean.FALSE));
		criteria.add(Restrictions.eq("whetherFaculty", Boolean.TRUE));
		if (facultyName != null && !facultyName.isEmpty()) {
			// Each staff member is matched when either its code or its printName equals one of the
			// given values.
			criteria.add(Restrictions.or(
					Restrictions.conjunction().add(Restrictions.in("code", facultyName)),
					Restrictions.disjunction().add(Restrictions.in("printName", facultyName))));
		}
		return executeCriteria(criteria);
	}

	private boolean isBlank(String s) {
		// Whitespace-only counts as blank here, unlike the equals("") checks in the search
		// methods.
		return s == null || s.trim().isEmpty();
	}
	
	@Override
	public List<UserSmartSearchModel> findAllFacultiesDetailsExpectTheseOptimized(String codeOrName, List<Long> assignedFaculties,
			Set<Long> facultyIds) {
		// Two queries are run, one matching code and one matching printName. Name matches come
		// first in the result and code matches follow. A staff member matching both appears in
		// both parts. With a blank term, only the first query runs and returns every faculty
		// allowed by the id filters.
		List<UserSmartSearchModel> lsit1;
		List<UserSmartSearchModel> lsit2;
		List<UserSmartSearchModel> list3 = new ArrayList<UserSmartSearchModel>();
		Criteria criteria = getCriteria();
		if (codeOrName != null && !codeOrName.equals("")) {
			criteria.add(Restrictions.like("code", codeOrName, MatchMode.ANYWHERE));
		}
		if (assignedFaculties != null && !assignedFaculties.isEmpty()) {
			// The exclusion and inclusion filters can both apply. An id in both lists is excluded.
			criteria.add(Restrictions.not(Restrictions.in("id", assignedFaculties)));
		}
		if (facultyIds != null && !facultyIds.isEmpty()) {
			criteria.add(Restrictions.in("id", facultyIds));
		}
		criteria.add(Restrictions.eq("status", true));
		criteria.add(Restrictions.eq("whetherDeleted", false));
		criteria.add(Restrictions.eq("whetherFaculty", true));
		Map<String, String> projections = new HashMap<String, String>();
		projections.put("id", "id");
		projections.put("code", "code");
		projections.put("printName", "nameToBePrinted");

		DAOUtil.transformResultListToBeanClass(criteria, projections, UserSmartSearchModel.class);
		lsit1 = criteria.list();
		if (codeOrName != null && !codeOrName.equals("")) {
			Criteria criteria11 = getCriteria();
			criteria11.add(Restrictions.like("printName", codeOrName, MatchMode.ANYWHERE));
			if (assignedFaculties != null && !assignedFaculties.isEmpty()) {
				criteria11.add(Restrictions.not(Restrictions.in("id", assignedFaculties)));
			}
			if (facultyIds != null && !facultyIds.isEmpty()) {
				criteria11.add(Restrictions.in("id", facultyIds));
			}
			criteria11.add(Restrictions.eq("status", true));
			criteria11.add(Restrictions.eq("whetherDeleted", false));
			criteria11.add(Restrictions.eq("whetherFaculty", true));
			Map<String, String> projections1 = new HashMap<String, String>();
			projections1.put("id", "id");
			projections1.put("code", "code");
			projections1.put("printName", "nameToBePrinted");

			DAOUtil.transformResultListToBeanClass(criteria11, projections1, UserSmartSearchModel.class);
			lsit2 = criteria11.list();
			if (!lsit2.isEmpty()) {
				list3.addAll(lsit2);
			}
		}
		if (!lsit1.isEmpty()) {
			list3.addAll(lsit1);
		}
		return list3;
	}
	
	@Override
	public List<Long> findFacultieIdsByAcademyLocationId(Long academyLocationId) {
		// Inner joins restrict the result to staff holding the FACULTY role at the given location
		// and flagged as faculty. Ids may repeat when a staff member has that role more than once
		// there.
		Criteria criteria = getCriteria(Staff.class);
		criteria.createAlias("userAcademyLocations", "userAcademyLocations");
		criteria.createAlias("userAcademyLocations.userAcademyLocationRoles", "userAcademyLocationRoles");
		criteria.createAlias("userAcademyLocationRoles.role", "role");
		criteria.add(Restrictions.eq("role.roleName", "FACULTY"));
		criteria.add(Restrictions.eq("userAcademyLocations.academyLocation.id", academyLocationId));
		criteria.add(Restrictions.eq("whetherFaculty", true));
		criteria.setProjection(Projections.property("id"));
		return criteria.list();
	}
	
	@Override
	public List<WSNameValue> findAllFacultySmartSearchOptimized(String codeOrName, Long academyLocationId , Long id) {
		List<WSNameValue> list3 = new ArrayList<WSNameValue>();
		Criteria criteria = getCriteria(Staff.class);
	
		// This is an inner join, so staff with no academy location are never returned.
		criteria.createCriteria("userAcademyLocations", "userAcademyLocations");
		
		// With an id, only that staff member is matched, regardless of status, deletion, user
		// group or search text. The location filter below still applies.
		if(id != null) {
			criteria.add(Restrictions.eq("id", id));
		}else {
			criteria.add(Restrictions.ne("userGroup.id", 4l));
			criteria.add(Restrictions.eq("status", true));
			criteria.add(Restrictions.eq("whetherDeleted", false));
			if (StringUtils.isNotBlank(codeOrName)) {
				criteria.add(Restrictions.or(
						Restrictions.like("code", codeOrName, MatchMode.ANYWHERE),
						Restrictions.like("printName",codeOrName,MatchMode.ANYWHERE)));
			}
		}
		
		
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("userAcademyLocations.academyLocation.id", academyLocationId));
		}
		Map<String, String> projections = new HashMap<String, String>();
		projections.put("id", "id");
		projections.put("code", "code");
		projections.put("printName", "value");

		DAOUtil.transformResultListToBeanClass(criteria, projections,WSNameValue.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<WSNameValue> getAllStaffForIncidents() {
		Criteria criteria = getCriteria(Staff.class);
		criteria.createCriteria("userAcademyLocations", "userAcademyLocations");
		criteria.add(Restrictions.eq("status", true));
		criteria.add(Restrictions.eq("whetherDeleted", false));
		criteria.add(Restrictions.ne("userGroup.id", 4l));
		criteria.addOrder(Order.asc("printName"));
		// The location always comes from the logged-in context, so callers cannot pass another
		// location.
		criteria.add(Restrictions.eq("userAcademyLocations.academyLocation.id", academiaHelper.getLoggedInAcademyLocationId()));
		Map<String, String> projections = new HashMap<String, String>();
		projections.put("id", "id");
		projections.put("code", "code");
		projections.put("printName", "value");
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<WSUser> findAllFacultySmartSearchByDocumentAngular(String codeOrName, Long academyLocationId) {
		List<WSUser> list3 = new ArrayList<WSUser>();
		Criteria criteria = getCriteria(Staff.class);
		criteria.createCriteria("userAcademyLocations", "userAcademyLocations");
		criteria.add(Restrictions.ne("userGroup.id", 4l));
		criteria.add(Restrictions.eq("status", true));
		criteria.add(Restrictions.eq("whetherDeleted", false));
		if (StringUtils.isNotBlank(codeOrName)) {
			// The first query matches the code only. printName matches are added by the second
			// query below.
			criteria.add(Restrictions.like("code", codeOrName, MatchMode.ANYWHERE));
		}
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("userAcademyLocations.academyLocation.id", academyLocationId));
		}
		Map<String, String> projections = new HashMap<String, String>();
		projections.put("id", "id");
		projections.put("code", "code");
		projections.put("printName", "printName");
		projections.put("firstName", "firstName");
		projections.put("middleName", "middleName");
		projections.put("lastName", "lastName");
		projections.put("shortName", "shortName");
		projections.put("emailId", "emailId");
		projections.put("status", "status");
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSUser.class);
		List<WSUser> list1 = executeCriteria(criteria);
		list3.addAll(list1);
		// Name matches are appended after code matches, with the same location and status filters.
		// A staff member matching both appears twice. The combined list is not re-sorted.
		if (StringUtils.isNotBlank(codeOrName)) {
			Criteria criteria11 = getCriteria(Staff.class);
			criteria11.createCriteria("userAcademyLocations", "userAcademyLocations");
			criteria11.add(Restrictions.ne("userGroup.id", 4l));
			criteria11.add(Restrictions.eq("status", true));
			criteria11.add(Restrictions.eq("whetherDeleted", false));
			criteria11.add(Restrictions.like("printName", codeOrName, MatchMode.ANYWHERE));
			if (academyLocationId != null) {
				criteria11.add(Restrictions.eq("userAcademyLocations.academyLocation.id", academyLocationId));
			}
			Map<String, String> projections1 = new HashMap<String, String>();
			projections1.put("id", "id");
			projections1.put("code", "code");
			projections1.put("printName", "printName");
			projections1.put("firstName", "firstName");
			projections1.put("middleName", "middleName");
			projections1.put("lastName", "lastName");
			projections1.put("shortName", "shortName");
			projections1.put("emailId", "emailId");
			projections1.put("status", "status");
			DAOUtil.transformResultListToBeanClass(criteria11, projections1, WSUser.class);
			List<WSUser> list2 = executeCriteria(criteria11);
			list3.addAll(list2);
		}
		return list3;
	}

}
