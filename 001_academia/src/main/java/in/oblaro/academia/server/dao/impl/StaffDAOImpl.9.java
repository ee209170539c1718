package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.DiscountEntryParameters;
import in.oblaro.academia.common.wsentity.ElectionUserModel;
import in.oblaro.academia.common.wsentity.WSDiscountByUsers;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSStaffForHRM;
import in.oblaro.academia.common.wsentity.aim.UserRoleModel;
import in.oblaro.academia.server.dao.StaffDAO;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.ProgramBatchCourseFaculty;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.StaffEnrollmentBlackboardModel;
import in.oblaro.academia.server.model.StaffUserBlackboardModel;
import in.oblaro.academia.server.model.UserSmartSearchModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.springframework.stereotype.Repository;

/**
 * Hibernate Criteria lookups on Staff. Most methods project columns into light result models
 * through DAOUtil rather than return entities, so the map values must match the target model's
 * property names.
 */
@Repository("staffDAO")
public class StaffDAOImpl extends GenericIDGenDAOImpl<Staff, Long> implements StaffDAO {

	@Override
	public List<NameValueModel> findByUserIdUserRoleTillDate(List<Long> staffIds) {

		Criteria criteria = getCriteria(Staff.class);
		criteria.createAlias("userAcademyLocations", "userAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userAcademyLocations.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userAcademyLocations.userAcademyLocationRoles", "userAcademyLocationRoles",
				JoinType.LEFT_OUTER_JOIN);
		// This restriction is on a left-joined alias, so staff with no primary academy location
		// are dropped and the outer join acts as an inner one.
		criteria.add(Restrictions.eq("userAcademyLocations.whetherPrimary", true));

		// A null or empty list adds no id filter, so every staff member with a primary location
		// comes back, not an empty result.
		if (staffIds != null && !staffIds.isEmpty()) {
			criteria.add(Restrictions.in("id", staffIds));
		}

		Map<String, String> projections = new HashMap<>();
		projections.put("userAcademyLocations.tillDate", "tillDate");
		projections.put("id", "id");

		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);

		return executeCriteria(criteria);
	}

	@Override
	public List<ElectionUserModel> getStaffDetailForVoterPool() {
		Criteria criteria = getCriteria(Staff.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("department", "department", JoinType.LEFT_OUTER_JOIN);

		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.property("person.id"), "id");
		projectionList.add(Projections.property("code"), "userCode");
		projectionList.add(Projections.property("person.emailId"), "emailId");
		projectionList.add(Projections.property("department.id"), "deptId");
		// The bean's id is the person id, not the staff id. The staff id is used only for
		// grouping.
		projectionList.add(Projections.groupProperty("id"));

		// Only active, non-deleted staff. Staff without a department are kept, with a null deptId.
		criteria.add(Restrictions.eq("status", true));
		criteria.add(Restrictions.eq("whetherDeleted", false));
		criteria.setProjection(projectionList);
		criteria.setResultTransformer(Transformers.aliasToBean(ElectionUserModel.class));
		return criteria.list();
	}

	@Override
	public List<StaffUserBlackboardModel> findStaffForBlackboard() {

		// These createAlias calls use the default inner join, so staff lacking a location, role,
		// person or department are left out entirely.
		Criteria criteria = getCriteria(Staff.class);
		criteria.createAlias("userAcademyLocations", "userAcademyLocations");
		criteria.createAlias("userAcademyLocations.academyLocation", "academyLocation");
		criteria.createAlias("userAcademyLocations.userAcademyLocationRoles", "ualr");
		criteria.createAlias("ualr.role", "role");
		criteria.createAlias("person", "person");
		criteria.createAlias("department", "department");
		criteria.add(Restrictions.eq("userAcademyLocations.whetherPrimary", true));
		criteria.add(Restrictions.eq("whetherSystemUser", false));
		criteria.add(Restrictions.isNotNull("department.deptName"));
		// Role names must match the stored roleName exactly, including case and spacing. A staff
		// member qualifies if any role on the primary location is in this list.
		criteria.add(Restrictions.in("role.roleName",
				Arrays.asList("FACULTY", "HOD", "SR 1 - Management Role", "SR 11 - FT/IC Lecturer",
						"SR 12 - Retention Manager Role", "SR 9 - Academic Administration", "STUDENT")));
		Map<String, String> projections = new HashMap<>();
		projections.put("id", "id");
		projections.put("code", "empCode");
		projections.put("firstName", "firstName");
		projections.put("middleName", "middleName");
		projections.put("lastName", "lastName");
		projections.put("person.emailId", "email");
		projections.put("academyLocation.academyCode", "academyCode");
		projections.put("department.deptName", "departmentName");
		projections.put("status", "status");
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("academyLocation.displayName", "academyLocationName");
		projections.put("academyLocation.locationCode", "locationCode");

		criteria.addOrder(Order.desc("id"));
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, StaffUserBlackboardModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<StaffEnrollmentBlackboardModel> findStaffEnrollmentForBlackboard() {
		// Academic terms configured for Blackboard export
		DetachedCriteria query = DetachedCriteria.forClass(DropDown.class);
		// If no DropDown rows of this type exist, the IN subquery matches nothing and the export
		// is empty.
		query.add(Restrictions.eq("type", "Blackboard_AcademicTerm"));
		query.setProjection(Projections.property("value"));

		Criteria criteria2 = getCriteria(ProgramBatchCourseFaculty.class);
		criteria2.createAlias("programBatchCourseParam", "programBatchCourseParam");
		criteria2.createAlias("programBatchCourseParam.section", "section");
		criteria2.createAlias("programBatchCourseParam.programBatchPeriodConfiguration",
				"programBatchPeriodConfiguration");
		criteria2.createAlias("programBatchPeriodConfiguration.academicTerm", "academicTerm");
		criteria2.createAlias("programBatchPeriodConfiguration.batch", "batch");
		criteria2.createAlias("batch.program", "program");
		criteria2.createAlias("program.academyLocation", "academyLocation");
		criteria2.createAlias("programBatchCourseParam.courseVariant", "courseVariant");
		criteria2.createAlias("courseVariant.course", "course");
		criteria2.createAlias("facultyId", "faculty");
		criteria2.createAlias("faculty.person", "person");
		criteria2.createAlias("faculty.userAcademyLocations", "userAcademyLocations");
		criteria2.createAlias("userAcademyLocations.userAcademyLocationRoles", "ualr");
		criteria2.createAlias("ualr.role", "role");
		// The FACULTY role may sit on any of the faculty's academy locations. It is not tied to
		// the program's location.
		criteria2.add(Restrictions.eq("role.roleName", "FACULTY"));
		criteria2.add(Property.forName("academicTerm.value").in(query));
		criteria2.add(Restrictions.eq("faculty.whetherSystemUser", false));
		criteria2.add(Restrictions.eq("course.isLMSCourses", Boolean.TRUE));
		criteria2.add(Restrictions.eq("course.isPublishToLMS", Boolean.TRUE));
		// This is a substring match, so a code such as "MATH-DEFAULT-A" is excluded as well as
		// "DEFAULT".
		criteria2.add(Restrictions.not(
				Restrictions.like("courseVariant.courseVariantCode", "DEFAULT", MatchMode.ANYWHERE)));
		criteria2.add(Restrictions.not(
				Restrictions.like("courseVariant.courseVariantCode", "CLASS-1", MatchMode.ANYWHERE)));
		// Only sections hidden from course registration are exported.
		criteria2.add(Restrictions.eq("section.isShowOnCourseRegistration", Boolean.FALSE));

		Map<String, String> projections = new HashMap<>();
		projections.put("section.sectionCode", "sectionCode");
		projections.put("faculty.code", "empCode");
		projections.put("course.courseCode", "courseCode");
		projections.put("course.courseName", "courseName");
		projections.put("role.roleName", "role");
		projections.put("faculty.status", "status");
		projections.put("person.emailId", "email");
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("academyLocation.displayName", "academyLocationName");
		projections.put("academyLocation.academyCode", "academyCode");
		projections.put("courseVariant.courseVariantCode", "courseVariantCode");
		projections.put("academyLocation.locationCode", "locationCode");
		projections.put("academyLocation.locationName", "locationName");

		criteria2.addOrder(Order.asc("faculty.code"));

		ProjectionList proList = Projections.projectionList();
		// Produces one row per ProgramBatchCourseFaculty id, that is, per faculty assignment to a
		// course section.
		proList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria2, projections, proList, StaffEnrollmentBlackboardModel.class);
		return executeCriteria(criteria2);
	}

	@Override
	public List<NameValueModel> findAllUsersAcrossOrg(String qry) {

		Criteria criteria = getCriteria(Staff.class);
		criteria.createAlias("department", "department", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("subDepartment", "subDepartment", JoinType.LEFT_OUTER_JOIN);
		// A null, empty or whitespace-only query applies no name filter and returns all
		// non-deleted staff outside user group 4.
		if (StringUtils.isNotBlank(qry)) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.like("code", qry, MatchMode.ANYWHERE));
			nameDisjunction.add(Restrictions.like("printName", qry, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);

		}
		// In SQL, <> is not true for NULL, so staff with no user group are excluded as well.
		criteria.add(Restrictions.ne("userGroup.id", 4L));
		criteria.add(Restrictions.eq("whetherDeleted", false));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("code", "code");
		projections.put("printName", "value");
		// The department name is carried in the otherLanguage field of NameValueModel.
		projections.put("department.deptName", "otherLanguage");

		ProjectionList projectionList = Projections.projectionList();

		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class, projectionList);

		return executeCriteria(criteria);
	}

	@Override
	public List<WSNameValue> findByFacultiesByAL(Long id, String name) {
		Criteria criteria = getCriteria(Staff.class);
		criteria.createAlias("userAcademyLocations", "ual", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("status", true));
		criteria.add(Restrictions.eq("whetherDeleted", false));
		criteria.add(Restrictions.eq("whetherFaculty", true));
		// Filtering on the left-joined alias drops staff with no location row, and only staff
		// linked to this location remain.
		criteria.add(Restrictions.eq("ual.academyLocation.id", id));
		// Only user group 2, unlike the timetable variant below.
		criteria.add(Restrictions.eq("userGroup.id", 2L));

		criteria.addOrder(Order.asc("printName"));

		// A null or empty name means no name filter.
		if (name != null && !name.isEmpty()) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.like("printName", name, MatchMode.ANYWHERE))
					.add(Restrictions.like("printName", name, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("code", "code");
		projections.put("printName", "value");

		ProjectionList projectionList = Projections.projectionList();

		DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class, projectionList);

		return executeCriteria(criteria);
	}

	@Override
	public List<WSNameValue> findByFacultiesByALForTimetable(Long id, String name) {
		Criteria criteria = getCriteria(Staff.class);
		criteria.createAlias("userAcademyLocations", "ual", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("status", true));
		criteria.add(Restrictions.eq("whetherDeleted", false));
		criteria.add(Restrictions.eq("whetherFaculty", true));
		criteria.add(Restrictions.eq("ual.academyLocation.id", id));
		// The timetable lookup also admits user group 1.
		criteria.add(Restrictions.in("userGroup.id", Arrays.asList(1L, 2L)));

		criteria.addOrder(Order.asc("printName"));

		if (name != null && !name.isEmpty()) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.like("printName", name, MatchMode.ANYWHERE))
					.add(Restrictions.like("printName", name, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("code", "code");
		projections.put("printName", "value");

		ProjectionList projectionList = Projections.projectionList();	
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class, projectionList);
		return executeCriteria(criteria);
	}

	@Override
	public List<WSNameValue> findByFacultiesByAcademyId(Long academyLocationId) {
		Criteria criteria = getCriteria(Staff.class);
		criteria.createAlias("userAcademyLocations", "ual", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("status", true));
		criteria.add(Restrictions.eq("whetherDeleted", false));
		criteria.add(Restrictions.eq("whetherFaculty", true));
		// A null location id leaves faculty at every location eligible.
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("ual.academyLocation.id", academyLocationId));
		}
		criteria.add(Restrictions.eq("userGroup.id", 2L));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("code", "code");
		projections.put("printName", "value");

		ProjectionList projectionList = Projections.projectionList();

		DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class, projectionList);

		return executeCriteria(criteria);
	}

	@Override
	public List<WSStaffForHRM> findAllFacultySmartSearchForHRMOptimized(List<Long> academyLocationIds,
			Long departmentId, Long userGroupId, Boolean isInTimeOutTimeRequired) {
		Criteria criteria = getCriteria(Staff.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("department", "department", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("userAcademyLocations", "userAcademyLocations", JoinType.LEFT_OUTER_JOIN);

		// This is combined with the optional userGroupId below, so passing 4 as userGroupId always
		// yields an empty list.
		criteria.add(Restrictions.not(Restrictions.in("userGroup.id", new Long[] { 4L })));

		// A null or empty list means no location filter.
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("userAcademyLocations.academyLocation.id", academyLocationIds));
		}

		if (departmentId != null) {
			criteria.add(Restrictions.eq("department.id", departmentId));
		}
		if (userGroupId != null) {
			criteria.add(Restrictions.eq("userGroup.id", userGroupId));
		}
		if (isInTimeOutTimeRequired != null) {
			criteria.add(Restrictions.eq("isInTimeOutTimeRequired", isInTimeOutTimeRequired));
		}

		criteria.add(Restrictions.eq("status", true));
		criteria.add(Restrictions.eq("whetherDeleted", false));

		criteria.addOrder(Order.asc("printName"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("code", "code");
		projections.put("printName", "printName");
		projections.put("department.deptName", "deptName");

		ProjectionList projectionList = Projections.projectionList();

		DAOUtil.transformResultListToBeanClass(criteria, projections, WSStaffForHRM.class, projectionList);

		return executeCriteria(criteria);
	}

	@Override
	public List<Staff> findAllActiveFacultiesForReAssignRequest(String codeOrName) {

		Criteria criteria = getCriteria();
		criteria.createAlias("userAcademyLocations", "ual", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("ual.userAcademyLocationRoles", "ualr", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("ualr.role", "role", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("calendar", "calendar", JoinType.LEFT_OUTER_JOIN);

		if (codeOrName != null && !codeOrName.equals("")) {

			// The % wrapping makes both likes substring matches. The single-item conjunction and
			// disjunction only wrap one condition, so the net test is code contains OR printName
			// contains.
			criteria.add(Restrictions.or(
					Restrictions.conjunction().add(Restrictions.like("code", "%" + codeOrName + "%")),
					Restrictions.disjunction().add(Restrictions.like("printName", "%" + codeOrName + "%"))));
		}
		criteria.add(Restrictions.eq("status", true));
		criteria.add(Restrictions.eq("whetherDeleted", false));
		// Restricting on the left-joined role makes it mandatory: only staff holding this role
		// appear.
		criteria.add(Restrictions.eq("role.roleName", "Additional Request Assignee"));

		criteria.addOrder(Order.asc("printName"));
		// The role joins can return one row per role; this de-duplicates staff in memory after the
		// rows are fetched.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	@Override
	public List<WSDiscountByUsers> findDiscountByUsers(DiscountEntryParameters discountEntryParameters) {
		// discountEntryParameters must not be null; its getters are called directly.
		Criteria criteria = getCriteria();
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);

		// Null or empty location ids mean no filter, so all staff are returned.
		if (discountEntryParameters.getAcademyLocationIds() != null
				&& !discountEntryParameters.getAcademyLocationIds().isEmpty()) {
			criteria.add(Restrictions.in("userAcademyLocation.id", discountEntryParameters.getAcademyLocationIds()));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("code", "code");
		projections.put("firstName", "firstName");

		Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSDiscountByUsers.class);

		return executeCriteria(criteria);
	}

	@Override
	public Staff findByUserCodeForAdmission(String userCode) {
		Criteria criteria = getCriteria();
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userGroup", "userGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("calendar", "calendar", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("person.salutation", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("code", userCode));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		// setMaxResults(1) limits the SQL to one row, so uniqueResult does not throw when several
		// staff share a code. With no ordering, which one is returned is unspecified. It returns
		// null when no staff has the code.
		return (Staff) criteria.setMaxResults(1).uniqueResult();
	}

	@Override
	public List<UserSmartSearchModel> findAllActiveFacultySearchByOrganization(DataListCriteria dataListCriteria,
			String codeOrName, Long academyLocationId) {
		Criteria criteria = getCriteria();

		// The role and location joins exist only when a location id is given. Without one, faculty
		// are selected by the whetherFaculty flag alone, with no role check.
		if (academyLocationId != null) {
			criteria.createAlias("userAcademyLocations", "userAcademyLocations", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("userAcademyLocations.userAcademyLocationRoles", "userAcademyLocationRoles",
					JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("userAcademyLocationRoles.role", "role", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("role.roleName", "FACULTY"));

			criteria.add(Restrictions.eq("userAcademyLocations.academyLocation.id", academyLocationId));
		}
		criteria.add(Restrictions.eq("status", true));
		criteria.add(Restrictions.eq("whetherDeleted", false));
		criteria.add(Restrictions.eq("whetherFaculty", true));

		// For example, "Smithers" matches codes containing "Smithers" or names starting "Smi", and
		// "Al" uses "Al%". Math.min keeps substring from throwing on inputs shorter than three
		// characters.
		if (codeOrName != null && !codeOrName.isEmpty()) {
			// Name is matched on its first three characters as a prefix
			criteria.add(Restrictions.or(Restrictions.like("code", "%" + codeOrName + "%"),
					Restrictions.like("printName", codeOrName.substring(0, Math.min(3, codeOrName.length())) + "%")));

		}
		criteria.addOrder(Order.asc("printName"));

		Map<String, String> projections = new HashMap<>();
		projections.put("id", "id");
		projections.put("code", "code");
		projections.put("printName", "nameToBePrinted");
		DAOUtil.transformResultListToBeanClass(criteria, projections, UserSmartSearchModel.class);
		// Pagination is applied only when criteria are supplied. Otherwise the full list is
		// returned.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return criteria.list();
	}

	@Override
	public List<UserRoleModel> getUserRolesListBasedOnBrandAIM(Long userId) {
		Criteria criteria = getCriteria(Staff.class);
		criteria.createAlias("userAcademyLocations", "userAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userAcademyLocations.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userAcademyLocations.userAcademyLocationRoles", "userAcademyLocationRoles",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userAcademyLocationRoles.role", "role", JoinType.LEFT_OUTER_JOIN);
		// A null userId returns an empty list without querying.
		if (userId != null) {
			criteria.add(Restrictions.eq("id", userId));

			// The left joins keep the user even with no location or role, with those fields null.
			// Otherwise there is one row per location-role pair.
			Map<String, String> projections = new HashMap<>();
			projections.put("userAcademyLocationRoles.fromDate", "startDate");
			projections.put("id", "userId");
			projections.put("academyLocation.id", "academyLocationId");
			projections.put("academyLocation.displayName", "academyLocationName");
			projections.put("role.id", "roleId");
			// The role's serialNumber is exposed as roleCode.
			projections.put("role.serialNumber", "roleCode");

			ProjectionList proList = Projections.projectionList();
			DAOUtil.transformResultListToBeanClass(criteria, projections, proList, UserRoleModel.class);

			return executeCriteria(criteria);
		}

		return new ArrayList<>();
	}

}
