package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.StaffDAO;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.entity.UserAcademyLocation;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.UserFlyoutModel;
import in.oblaro.academia.server.model.UserSmartSearchModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("staffDAO")
public class StaffDAOImpl extends GenericIDGenDAOImpl<Staff, Long> implements StaffDAO {

	@Autowired
	private AcademiaHelper academiaHelper;

	@Override
	public List<Map> findUserNameAndCode(String firstName, String firstNamecode, String type) {
		Criteria criteria = getCriteria();
		criteria.createAlias("userGroup", "usersGroup", JoinType.LEFT_OUTER_JOIN);
		// The user group join is a left join, but this inequality still drops staff with no user
		// group, because a null group name never satisfies <> in SQL.
		criteria.add(Restrictions.ne("usersGroup.userGroupName", "admin"));
		if (StringUtils.isNotBlank(type) && type.equalsIgnoreCase("EXTERNAL_USER")) {
			criteria.add(Restrictions.eq("whetherInternal", false));
			if (StringUtils.isNotBlank(firstNamecode))
				criteria.add(Restrictions.like("code", "%" + firstNamecode + "%"));
			if (StringUtils.isNotBlank(firstName))
				criteria.add(Restrictions.like("printName", "%" + firstName + "%"));
		}
		if (StringUtils.isNotBlank(type) && type.equalsIgnoreCase("INTERNAL_USER")) {
			criteria.add(Restrictions.eq("whetherInternal", true));
			if (StringUtils.isNotBlank(firstNamecode))
				criteria.add(Restrictions.like("code", "%" + firstNamecode + "%"));
			if (StringUtils.isNotBlank(firstName))
				criteria.add(Restrictions.like("printName", "%" + firstName + "%"));
		}
		// This if/else is separate from the two checks above. For EXTERNAL_USER and INTERNAL_USER
		// the else branch adds the same LIKE filters a second time, which leaves the result
		// unchanged. For a blank or unknown type, only the admin exclusion and the LIKE filters
		// apply.
		if (StringUtils.isNotBlank(type) && type.equalsIgnoreCase("STUDENT")) {
			criteria.add(Restrictions.eq("usersGroup.userGroupName", "student"));
			if (StringUtils.isNotBlank(firstNamecode))
				criteria.add(Restrictions.like("code", "%" + firstNamecode + "%"));
			if (StringUtils.isNotBlank(firstName))
				criteria.add(Restrictions.like("printName", "%" + firstName + "%"));
		} else {
			if (StringUtils.isNotBlank(firstNamecode))
				criteria.add(Restrictions.like("code", "%" + firstNamecode + "%"));
			if (StringUtils.isNotBlank(firstName))
				criteria.add(Restrictions.like("printName", "%" + firstName + "%"));

		}

		// LinkedHashMap keeps insertion order, so the projections are passed as id, printName,
		// code.
		Map<String, String> projections = new LinkedHashMap<>();
		projections.put("id", "id");
		projections.put("printName", "nameToBePrinted");
		projections.put("code", "code");
		DAOUtil.createProjection(criteria, projections);

		return executeCriteria(criteria);

	}

	@Override
	public Staff findByUserName(String firstNamecode) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("code", firstNamecode));
		// Returns null when no code matches. Throws if more than one staff has this exact code.
		return (Staff) criteria.uniqueResult();
	}

	@Override
	public List<Staff> findFaculties(List<Long> ids, boolean exclude) {
		Criteria criteria = getCriteria();
		createAlias(criteria);
		criteria.add(Restrictions.eq("status", true));
		criteria.add(Restrictions.eq("whetherDeleted", false));
		criteria.add(Restrictions.eq("whetherFaculty", true));

		// A null or empty id list adds no id filter, whatever the value of exclude.
		if (null != ids && !ids.isEmpty()) {
			if (exclude)
				criteria.add(Restrictions.not(Restrictions.in("id", ids)));
			else
				criteria.add(Restrictions.in("id", ids));
		}

		// Joins can repeat a staff row. This transformer collapses the repeats in memory after the
		// query runs.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	@Override
	public Staff findByUserCode(String userCode) {
		Criteria criteria = getCriteria();
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userGroup", "userGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("calendar", "calendar", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("person.salutation", JoinType.LEFT_OUTER_JOIN);
		// With no wildcards this works as a case-insensitive equality. Any % or _ inside userCode
		// still acts as a wildcard.
		criteria.add(Restrictions.ilike("code", userCode));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		// Limiting to one row stops uniqueResult from throwing when several codes differ only in
		// case.
		return (Staff) criteria.setMaxResults(1).uniqueResult();
	}

	@Override
	public List<UserSmartSearchModel> findAllFacultiesDetailsExpectThese(String value, Long facultyId) {
		Criteria criteria = getCriteria();
		if (value != null && !value.equals("")) {
			// Each wrapper holds a single term, so the filter is simply code LIKE value OR
			// printName LIKE value. A null or empty value skips text filtering.
			criteria.add(Restrictions.or(Restrictions.conjunction().add(Restrictions.like("code", "%" + value + "%")),
					Restrictions.disjunction().add(Restrictions.like("printName", "%" + value + "%"))));
		}
		if (facultyId != null) {
			criteria.add(Restrictions.ne("id", facultyId));
		}
		criteria.add(Restrictions.eq("status", true));
		criteria.add(Restrictions.eq("whetherDeleted", false));
		criteria.add(Restrictions.eq("whetherFaculty", true));

		Map<String, String> projections = new HashMap<>();
		projections.put("id", "id");
		projections.put("code", "code");
		projections.put("printName", "nameToBePrinted");
		DAOUtil.transformResultListToBeanClass(criteria, projections, UserSmartSearchModel.class);
		return criteria.list();
	}

	@Override
	public List<Staff> findAllFollowUpUrerByNameWithDepartment(String value, List<Long> academyLocationIds) {
		Criteria criteria = getCriteria(Staff.class);
		criteria.createAlias("department", "department", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("subDepartment", "subDepartment", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("calendar", "calendar", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userGroup", "userGroup", JoinType.LEFT_OUTER_JOIN);
		if (value != null && !value.equals("")) {
			criteria.add(Restrictions.or(Restrictions.conjunction().add(Restrictions.like("code", "%" + value + "%")),
					Restrictions.disjunction().add(Restrictions.like("printName", "%" + value + "%"))));
		}
		criteria.add(Restrictions.not(Restrictions.in("userGroup.id", new Long[] { 4L })));
		criteria.add(Restrictions.eq("status", true));
		criteria.add(Restrictions.eq("whetherDeleted", false));
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			// Filtering through a subquery rather than a join returns each staff once, even when
			// they are linked to several of the listed locations. A null or empty list means no
			// location filter.
			DetachedCriteria staffSubQuery = DetachedCriteria.forClass(UserAcademyLocation.class);
			staffSubQuery.add(Restrictions.in("academyLocation.id", academyLocationIds));
			ProjectionList staffProjectList = Projections.projectionList();
			staffProjectList.add(Projections.property("user.id"));
			staffSubQuery.setProjection(staffProjectList);
			criteria.add(Property.forName("id").in(staffSubQuery));
		}
		criteria.addOrder(Order.asc("printName"));
		return criteria.list();
	}

	@Override
	public Staff findAllFollowUpUrerByNameWithDepartmentForEquiryDetails(String value, Long academyLocationId) {
		Criteria criteria = getCriteria(Staff.class);
		criteria.createAlias("department", "department", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("subDepartment", "subDepartment", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("calendar", "calendar", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userGroup", "userGroup", JoinType.LEFT_OUTER_JOIN);
		if (value != null && !value.equals("")) {
			criteria.add(Restrictions.or(Restrictions.conjunction().add(Restrictions.like("code", "%" + value + "%")),
					Restrictions.disjunction().add(Restrictions.like("printName", "%" + value + "%"))));
		}
		criteria.add(Restrictions.not(Restrictions.in("userGroup.id", new Long[] { 4L })));
		criteria.add(Restrictions.eq("status", true));
		criteria.add(Restrictions.eq("whetherDeleted", false));
		if (academyLocationId != null) {
			DetachedCriteria staffSubQuery = DetachedCriteria.forClass(UserAcademyLocation.class);
			staffSubQuery.add(Restrictions.eq("academyLocation.id", academyLocationId));
			ProjectionList staffProjectList = Projections.projectionList();
			staffProjectList.add(Projections.property("user.id"));
			staffSubQuery.setProjection(staffProjectList);
			criteria.add(Property.forName("id").in(staffSubQuery));
		}
		criteria.addOrder(Order.asc("printName"));
		// Because of the ordering, this is the matching staff whose printName sorts first, or null
		// if none match.
		return (Staff) criteria.setMaxResults(1).uniqueResult();
	}

	@Override
	public List<UserSmartSearchModel> findAllActiveFacultySearch(String value, Long academyLocationId) {
		Criteria criteria = getCriteria();
		// The location and role joins exist only when a location is given. The WHERE conditions on
		// them make those left joins behave as inner joins. A staff can appear once for each
		// matching FACULTY role row.
		if (academyLocationId != null) {
			criteria.createAlias("userAcademyLocations", "userAcademyLocations", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("userAcademyLocations.userAcademyLocationRoles", "userAcademyLocationRoles",
					JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("userAcademyLocationRoles.role", "role", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("role.roleName", "FACULTY"));
			criteria.add(Restrictions.eq("userAcademyLocations.academyLocation.id", academyLocationId));
		}
		criteria.add(Restrictions.eq("status", true));
		criteria.add(Restrictions.eq("whetherDeleted", false));
		criteria.add(Restrictions.eq("whetherFaculty", true));
		if (value != null && !value.equals("")) {
			criteria.add(Restrictions.or(Restrictions.conjunction().add(Restrictions.like("code", "%" + value + "%")),
					Restrictions.disjunction().add(Restrictions.like("printName", "%" + value + "%"))));
		}
		criteria.addOrder(Order.asc("printName"));
		Map<String, String> projections = new HashMap<>();
		projections.put("id", "id");
		projections.put("person.id", "personId");
		projections.put("code", "code");
		projections.put("printName", "nameToBePrinted");
		DAOUtil.transformResultListToBeanClass(criteria, projections, UserSmartSearchModel.class);
		return criteria.list();
	}

	@Override
	public List<UserSmartSearchModel> findAllUserSearch(String value, Long academyLocationId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		if (value != null && !value.equals("")) {
			criteria.add(Restrictions.or(Restrictions.conjunction().add(Restrictions.like("code", "%" + value + "%")),
					Restrictions.disjunction().add(Restrictions.like("printName", "%" + value + "%"))));
		}
		criteria.add(Restrictions.not(Restrictions.in("userGroup.id", new Long[] { 4L })));
		if (academyLocationId != null) {
			// Only staff linked to the given location are kept. The join yields one row per
			// matching link.
			criteria.createAlias("userAcademyLocations", "userAcademyLocations", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("userAcademyLocations.academyLocation.id", academyLocationId));
		}
		criteria.add(Restrictions.eq("status", true));
		criteria.add(Restrictions.eq("whetherDeleted", false));
		criteria.addOrder(Order.asc("printName"));
		Map<String, String> projections = new HashMap<>();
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
	public List<UserSmartSearchModel> findAllCourseCordinatorSearch(String codeOrName) {
		Criteria criteria = getCriteria();
		if (codeOrName != null && !codeOrName.equals("")) {
			criteria.add(
					Restrictions.or(Restrictions.conjunction().add(Restrictions.like("code", "%" + codeOrName + "%")),
							Restrictions.disjunction().add(Restrictions.like("printName", "%" + codeOrName + "%"))));
		}
		criteria.add(Restrictions.not(Restrictions.in("userGroup.id", new Long[] { 4L })));
		// Staff flagged as system users are never offered here.
		criteria.add(Restrictions.eq("whetherSystemUser", Boolean.FALSE));
		criteria.add(Restrictions.eq("status", true));
		criteria.add(Restrictions.eq("whetherDeleted", false));
		criteria.addOrder(Order.asc("printName"));
		Map<String, String> projections = new HashMap<>();

		projections.put("id", "id");
		projections.put("code", "code");
		projections.put("printName", "nameToBePrinted");
		DAOUtil.transformResultListToBeanClass(criteria, projections, UserSmartSearchModel.class);
		return criteria.list();
	}

	@Override
	public Staff findStaffDetails(Long facultyId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("department", "department", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("subDepartment", "subDepartment", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.salutation", "salutation", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", facultyId));
		criteria.add(Restrictions.not(Restrictions.in("userGroup.id", new Long[] { 4L })));
		// Returns null if the id is unknown or belongs to the excluded user group.
		return (Staff) criteria.uniqueResult();
	}

	@Override
	public List<Staff> searchFacultyByNameOrCode(String codeOrName, Boolean wetherFaculty, Boolean wetherDeleted,
			Boolean restrictToAL, Boolean restrictToFacultyRole) {
		Criteria criteria = getCriteria();
		// These are inner joins, so staff with no location or role rows are never returned. No
		// distinct step is applied, so a staff appears once per location-role row.
		criteria.createAlias("userAcademyLocations", "ual");
		criteria.createAlias("ual.userAcademyLocationRoles", "ualr");
		criteria.createAlias("ualr.role", "role");
		criteria.add(Restrictions.not(Restrictions.in("userGroup.id", new Long[] { 4L })));
		// A null flag matches no rows, since SQL equality with NULL is never true.
		criteria.add(Restrictions.eq("whetherDeleted", wetherDeleted));
		criteria.add(Restrictions.eq("whetherFaculty", wetherFaculty));
		if (codeOrName != null && !codeOrName.equals("")) {
			criteria.add(
					Restrictions.or(Restrictions.conjunction().add(Restrictions.like("code", "%" + codeOrName + "%")),
							Restrictions.disjunction().add(Restrictions.like("printName", "%" + codeOrName + "%"))));
		}
		if (restrictToAL != null && restrictToAL)
			criteria.add(Restrictions.eq("ual.academyLocation.id", academiaHelper.getLoggedInAcademyLocationId()));
		if (restrictToFacultyRole != null && restrictToFacultyRole)
			criteria.add(Restrictions.eq("role.roleName", "FACULTY"));
		criteria.addOrder(Order.asc("printName"));
		return criteria.list();
	}

	@Override
	public Long findAllActiveNonStudentCount() {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("whetherDeleted", Boolean.FALSE));
		criteria.add(Restrictions.eq("status", Boolean.TRUE));
		criteria.add(Restrictions.not(Restrictions.in("userGroup.id", new Long[] { 4L })));
		// With no joins, this count equals the number of active, non-deleted staff outside user
		// group id 4.
		criteria.setProjection(Projections.rowCount());
		Long recordCount = (Long) criteria.uniqueResult();
		return recordCount;
	}

	@Override
	public UserFlyoutModel staffFlyout(Long userId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("department", "department", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		// Putting isPrimary in the join condition instead of in WHERE keeps staff who have no
		// primary address, with a null addressText.
		criteria.createAlias("person.personAddresses", "personAddresses", JoinType.LEFT_OUTER_JOIN,
				Restrictions.eq("personAddresses.isPrimary", true));
		criteria.createAlias("personAddresses.address", "address", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", userId));
		criteria.add(Restrictions.not(Restrictions.in("userGroup.id", new Long[] { 4L })));

		Map<String, String> queryProjections = new HashMap<>();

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

		DAOUtil.transformResultListToBeanClass(criteria, queryProjections, UserFlyoutModel.class);
		// Throws if the staff has more than one primary address, because each one produces a row.
		return (UserFlyoutModel) criteria.uniqueResult();
	}
	
	@Override
	public Staff getStaffByPersonId(Long personId) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("person.id", personId));
		// Throws if more than one staff row references the same person.
		Staff staff = (Staff)criteria.uniqueResult();
		return staff;
	}
	
	@Override
	public List<UserSmartSearchModel> findAllUserSmartSearchForFees(String codeOrName, Long userId, Boolean whetherInternal,
			List<Long> academyLocationIds) {
		Criteria criteria = getCriteria(Staff.class);	
		criteria.createAlias("person","person",JoinType.LEFT_OUTER_JOIN);
		// This is a left join. Without a location filter, staff with no location are included with
		// a null academyLocationId.
		criteria.createCriteria("userAcademyLocations", "userAcademyLocations",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userGroup", "usersGroup", JoinType.LEFT_OUTER_JOIN);
		
		// The SYSADMIN code is excluded in any letter case.
		criteria.add(Restrictions.ne("code", "SYSADMIN").ignoreCase());
		criteria.add(Restrictions.not(Restrictions.in("userGroup.id", new Long[] { 4L })));
		
		if (StringUtils.isNotBlank(codeOrName))
			criteria.add(
					Restrictions.or(Restrictions.conjunction().add(Restrictions.like("code", "%" + codeOrName + "%")),
							Restrictions.disjunction().add(Restrictions.like("printName", "%" + codeOrName + "%"))));
		
		if(userId != null)
			criteria.add(Restrictions.eq("id", userId));
		
		if(whetherInternal != null)
			criteria.add(Restrictions.eq("whetherInternal", whetherInternal));

		// A null list means no location filter.
		if(academyLocationIds != null)
			criteria.add(Restrictions.in("userAcademyLocations.academyLocation.id", academyLocationIds));

		criteria.addOrder(Order.asc("printName"));
		
		Map<String, String> projections = new HashMap<>();
		projections.put("id", "id");
		projections.put("code", "code");
		projections.put("printName", "nameToBePrinted");
		projections.put("person.emailId", "emailId");
		projections.put("person.mobileNumber", "mobileNumber");
		// Since the location id is projected, a staff linked to several locations comes back once
		// per location.
		projections.put("userAcademyLocations.academyLocation.id", "academyLocationId");
		projections.put("person.id", "personId");
		DAOUtil.transformResultListToBeanClass(criteria, projections, UserSmartSearchModel.class);
		
		return executeCriteria(criteria);
	}
}
