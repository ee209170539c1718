/*
 * Runs Hibernate Criteria queries that list, count and look up departments, some of them reached
 * through courses or programs. Departments form a tree through the self-referencing department
 * association: a row whose parent is null is top-level, any other row is a sub-department, and
 * most queries choose a level by testing that parent id for null or not null. Each method builds a
 * fresh Criteria from the inherited getCriteria, adds aliases, filters and ordering, and then runs
 * it directly or through executeCriteria. The lookup methods hand DAOUtil a map of property paths
 * to result field names plus a ProjectionList, so the query returns name-value beans instead of
 * entities. No state is kept between calls.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.DepartmentDAO;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.Department;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.model.DepartmentIntegrationModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.time.DateUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Spring registers this repository under the name departmentDAO, and the inherited generic DAO
 * supplies getCriteria and executeCriteria for the Department entity.
 */
@Repository("departmentDAO")
public class DepartmentDAOImpl extends GenericIDGenDAOImpl<Department, Long> implements DepartmentDAO {
	/**
	 * Passes Department.class up so the inherited getCriteria() with no argument targets
	 * departments.
	 */
	public DepartmentDAOImpl() {
		super(Department.class);
	}

	/**
	 * Returns one page of top-level departments at the given academy locations, sorted by name,
	 * with an optional name-prefix filter.
	 */
	@Override
	public List<Department> findAll(String searchText, DataListCriteria dataListCriteria, List<Long> academylocationIds) {
		Criteria criteria = getCriteria(Department.class);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("department", "parentDepartment", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hod", "hod", JoinType.LEFT_OUTER_JOIN);
		// The left join keeps departments with no parent in the result, and this null test then
		// keeps only those top-level rows.
		criteria.add(Restrictions.isNull("parentDepartment.id"));
		criteria.add(Restrictions.in("academyLocation.id", academylocationIds));

		if (searchText != null) {
			// The match is a case-insensitive prefix, so a search text of "ma" matches
			// "Mathematics" but not "Pharmacy".
			criteria.add(Restrictions.ilike("deptName", searchText + "%"));
		}

		// With null criteria no paging is applied and every matching row is returned.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		criteria.addOrder(Order.asc("deptName"));
		return (List<Department>) criteria.list();
	}

	/**
	 * Counts top-level departments whose name starts with searchText; unlike findAll it applies no
	 * academy-location filter.
	 */
	@Override
	public Long findAllCount(String searchText) {
		Criteria criteria = getCriteria(Department.class);
		criteria.createAlias("department", "parentDepartment", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("parentDepartment.hod", "parentHod", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.isNull("parentDepartment.id"));
		if (searchText != null) {
			criteria.add(Restrictions.ilike("deptName", searchText + "%"));
		}
		// The row-count projection turns the query into a single count value, which is narrowed to
		// int and then widened to Long.
		Integer totalRecord = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
		return totalRecord.longValue();
	}

	/**
	 * Lists sub-departments sorted by name, optionally under one parent and optionally by name
	 * prefix, one page at a time when paging criteria are given.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<Department> findAllSubDepartments(String searchText, DataListCriteria dataListCriteria, Long id) {
		Criteria criteria = getCriteria(Department.class);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("department", "parentDepartment", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hod", "hod", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("parentDepartment.hod", "parentHod", JoinType.LEFT_OUTER_JOIN);
		// When id is null, no parent filter is added and sub-departments of every parent are
		// listed.
		if (id != null) {
			criteria.add(Restrictions.eq("parentDepartment.id", id));
		}
		criteria.add(Restrictions.isNotNull("parentDepartment.id"));
		criteria.addOrder(Order.asc("deptName"));
		if (searchText != null) {
			criteria.add(Restrictions.ilike("deptName", searchText + "%"));
		}

		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return criteria.list();
	}

	/**
	 * Loads every department under the given parent and returns the size of that list, so the
	 * count costs a full fetch of the rows.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public Integer findSubDepartmentsCount(Long id) {
		Criteria criteria = getCriteria(Department.class);
		criteria.createAlias("department", "parentDepartment", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("parentDepartment.hod", "parentHod", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("parentDepartment.id", id));
		return criteria.list().size();
	}

	/**
	 * Looks up one department by primary key, joining its parent, the parent's hod, its own hod
	 * and its academy location; it returns null when no row has that id.
	 */
	@Override
	public Department findById(Long id) {
		Criteria criteria = getCriteria(Department.class);
		criteria.createAlias("department", "parentDepartment", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("parentDepartment.hod", "parentHod", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hod", "hod", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.idEq(id));
		return (Department) criteria.uniqueResult();
	}

	/**
	 * Counts all sub-departments, meaning rows that have a parent, whose name starts with
	 * searchText.
	 */
	@Override
	public Long findAllSubDepartmentsCount(String searchText) {
		Criteria criteria = getCriteria(Department.class);
		criteria.createAlias("department", "parentDepartment", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.isNotNull("parentDepartment.id"));

		if (searchText != null) {
			criteria.add(Restrictions.ilike("deptName", searchText + "%"));
		}
		Integer totalRecord = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
		return totalRecord.longValue();
	}

	/**
	 * Orders every department by lastUpdate, newest first, and returns the first one.
	 */
	@Override
	public Department findLatestDepartment() {
		Criteria criteria = getCriteria(Department.class);
		criteria.createAlias("department", "parentDepartment", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hod", "hod", JoinType.LEFT_OUTER_JOIN);
		criteria.addOrder(Order.desc("lastUpdate"));
		List<Department> departments = criteria.list();
		// The whole list is loaded to take its first element, and get(0) throws
		// IndexOutOfBoundsException when the table is empty.
		return departments.get(0);
	}

	/**
	 * Finds the department with exactly this name at this academy location; it returns null when
	 * there is none, and uniqueResult throws if more than one row matches.
	 */
	@Override
	public Department checkDuplicate(String deptName, Long academyLocationId) {
		Criteria criteria = getCriteria(Department.class);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("deptName", deptName));
		criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		return (Department) criteria.uniqueResult();
	}

	/**
	 * Returns active top-level departments sorted by name; here the parent is aliased as
	 * department, so department.id is the parent's id.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<Department> findParentDepartments() {
		Criteria criteria = getCriteria(Department.class);
		criteria.createAlias("department", "department", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hod", "hod", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.isNull("department.id"));
		criteria.add(Restrictions.eq("status", true));
		criteria.addOrder(Order.asc("deptName"));
		return executeCriteria(criteria);
	}

	/**
	 * Returns the active direct children of parentId, sorted by name.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<Department> findSubDepartments(Long parentId) {
		Criteria criteria = getCriteria(Department.class);
		criteria.createAlias("department", "department", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hod", "hod", JoinType.LEFT_OUTER_JOIN);
		// This alias uses the default inner join, so a sub-department with no academy location is
		// left out.
		criteria.createAlias("academyLocation", "academyLocation");
		criteria.add(Restrictions.eq("department.id", parentId));
		criteria.add(Restrictions.eq("status", true));
		criteria.addOrder(Order.asc("deptName"));
		return executeCriteria(criteria);
	}

	/**
	 * Returns active top-level departments for a picker, filtered by a free-text query and by
	 * academy locations when these are given.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<Department> parentDepartmentsList(String qry, List<Long> AlIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("academyLocation", "academyLocation");
		if (qry != null) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			// The trimmed query matches anywhere in the short code or the name,
			// case-insensitively, so "chem" would match a name such as "Biochemistry".
			nameDisjunction.add(Restrictions.ilike("shortCode", qry.trim(), MatchMode.ANYWHERE))
					.add(Restrictions.ilike("deptName", qry.trim(), MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		// A null or empty id list adds no location filter, so departments at every location are
		// searched.
		if (AlIds != null && !AlIds.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", AlIds));
		}
		criteria.add(Restrictions.isNull("department"));
		criteria.add(Restrictions.eq("status", true));
		criteria.addOrder(Order.asc("deptName"));
		return (List<Department>) criteria.list();
	}

	/**
	 * Returns the active direct children of the given parent, sorted by name, without joining any
	 * other association.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<Department> subtDepartmentsList(Long parentDepartmentId) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("department.id", parentDepartmentId));
		criteria.add(Restrictions.eq("status", true));
		criteria.addOrder(Order.asc("deptName"));
		return (List<Department>) criteria.list();
	}

	/**
	 * Returns top-level departments whose hod term ended during the previous calendar day, sorted
	 * by name.
	 */
	@Override
	public List<Department> findByExpiredHods() {
		Criteria criteria = getCriteria(Department.class);
		criteria.createAlias("department", "parentDepartment", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hod", "hod", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.isNull("parentDepartment.id"));
		// Matches any hodEndDate falling within the previous calendar day, whatever its time of
		// day.
		Date today = DateUtils.truncate(new Date(), Calendar.DAY_OF_MONTH);
		// DateUtils.addDays returns a new Date, so today still holds midnight for the upper bound
		// on the next line.
		criteria.add(Restrictions.ge("hodEndDate", DateUtils.addDays(today, -1)));
		criteria.add(Restrictions.lt("hodEndDate", today));
		criteria.addOrder(Order.asc("deptName"));
		return executeCriteria(criteria);
	}

	/**
	 * Returns active top-level departments at the given locations, optionally narrowed by a
	 * trimmed text that is matched anywhere in the short code or the name.
	 */
	@Override
	public List<Department> findAllParentDepartmentAcademyLocationWise(List<Long> academyLocationIdList, String name) {
		Criteria criteria = getCriteria();
		criteria.createAlias("academyLocation", "academyLocation");
		criteria.add(Restrictions.isNull("department"));
		criteria.add(Restrictions.eq("status", true));
		criteria.add(Restrictions.in("academyLocation.id", academyLocationIdList));
		if (name != null) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("shortCode", name.trim(), MatchMode.ANYWHERE))
					.add(Restrictions.ilike("deptName", name.trim(), MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		criteria.addOrder(Order.asc("deptName"));
		return criteria.list();
	}

	/**
	 * Returns a department with exactly this name, or null when there is none.
	 */
	@Override
	public Department findByName(String name) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("deptName", name));
		// Limiting the query to one row stops uniqueResult from throwing when several departments
		// share the name; with no ordering, which one comes back is left to the database.
		criteria.setMaxResults(1);
		return (Department) criteria.uniqueResult();
	}

	/**
	 * Returns the department with exactly this short code, or null; with no row limit, more than
	 * one match makes uniqueResult throw.
	 */
	@Override
	public Department findByCode(String depShortCode) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("shortCode", depShortCode));
		return (Department) criteria.uniqueResult();
	}

	/**
	 * Returns active top-level departments at the given academy locations, sorted by name, with
	 * the hod and location joined.
	 */
	@Override
	public List<Department> findParentDepartmentsByAccesibleAl(List<Long> academyLocationIds) {
		Criteria criteria = getCriteria(Department.class);
		criteria.createAlias("department", "department", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hod", "hod", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.isNull("department.id"));
		criteria.add(Restrictions.eq("status", true));
		criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		criteria.addOrder(Order.asc("deptName"));
		return executeCriteria(criteria);
	}

	/**
	 * Returns true when no department uses the short code and false when one does, so true means
	 * the code is free.
	 */
	@Override
	public Boolean checkDuplicateShortCode(String shortCode) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("shortCode", shortCode));
		criteria.setMaxResults(1);
		if (criteria.uniqueResult() != null) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Lists the active departments that own the given courses, or the children of those courses,
	 * as id, short code and name beans.
	 */
	@Override
	public List<NameValueModel> getActiveCourseDepartment(Set<Long> courseIds, String name) {
		Criteria criteria = getCriteria(Course.class);
		// A null or empty course set skips the query and returns an empty list.
		if (courseIds != null && !courseIds.isEmpty()) {
			criteria.createAlias("department", "department", JoinType.INNER_JOIN);
			// A course matches if its own id or its parent course's id is in the set.
			criteria.add(Restrictions.or(Restrictions.in("id", courseIds), Restrictions.in("parentCourse.id", courseIds)));
			if (name != null && !name.isEmpty()) {
				Disjunction nameDisjunction = Restrictions.disjunction();
				// This filter uses like rather than ilike, so how case is handled depends on the
				// database, and a match on either the name or the short code is enough.
				nameDisjunction.add(Restrictions.like("department.deptName", name, MatchMode.ANYWHERE))
						.add(Restrictions.like("department.shortCode", name, MatchMode.ANYWHERE));
				criteria.add(nameDisjunction);
			}
			criteria.add(Restrictions.eq("whetherDeleted", false));
			criteria.add(Restrictions.eq("department.status", true));
			criteria.addOrder(Order.asc("department.deptName"));

			Map<String, String> projections = DAOUtil.getProjectionInstance();
			projections.put("department.id", "id");
			projections.put("department.shortCode", "code");
			projections.put("department.deptName", "value");
			ProjectionList proList = Projections.projectionList();
			// Grouping by department id gives one row per department even when many of its courses
			// match.
			proList.add(Projections.groupProperty("department.id"));
			DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
			return executeCriteria(criteria);
		} else {
			return new ArrayList<>();
		}
	}

	/**
	 * Lists the active departments of the given non-deleted courses, optionally limited by
	 * location, by department name or by academic term, with the location code in the code field.
	 */
	@Override
	public List<NameValueModel> findParentDepartmentsByAccesibleAlCourses(List<Long> academyLocationIds, List<Long> CourseList, String departmentName,
			Long academicTermId) {
		Criteria criteria = getCriteria(Course.class);
		if (CourseList != null && !CourseList.isEmpty()) {
			criteria.createAlias("department", "department", JoinType.INNER_JOIN);
			criteria.createAlias("department.hod", "hod", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("department.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
			// academyLocationIds must be non-null whenever the course list is non-empty, because
			// isEmpty is called on it; an empty list adds no location filter.
			if (!academyLocationIds.isEmpty()) {
				criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
			}
			if (StringUtils.isNotBlank(departmentName)) {
				Disjunction nameDisjunction = Restrictions.disjunction();
				nameDisjunction.add(Restrictions.ilike("department.deptName", departmentName, MatchMode.ANYWHERE));
				criteria.add(nameDisjunction);
			}
			// The inner joins through programCourses, programCoursePeriod and period keep only
			// courses scheduled in a period of the given academic term.
			if (academicTermId != null) {
				criteria.createAlias("programCourses", "programCourses", JoinType.INNER_JOIN);
				criteria.createAlias("programCourses.programCoursePeriod", "programCoursePeriod", JoinType.INNER_JOIN);
				criteria.createAlias("programCoursePeriod.period", "period", JoinType.INNER_JOIN);
				criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
			}

			criteria.add(Restrictions.eq("whetherDeleted", false));
			criteria.add(Restrictions.eq("department.status", true));
			criteria.addOrder(Order.asc("department.deptName"));

			Map<String, String> projections = DAOUtil.getProjectionInstance();
			projections.put("department.id", "id");
			// The code field carries the academy location's code rather than the department's
			// short code.
			projections.put("academyLocation.locationCode", "code");
			projections.put("department.deptName", "value");
			ProjectionList proList = Projections.projectionList();
			proList.add(Projections.groupProperty("department.id"));
			DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
			return executeCriteria(criteria);
		} else {
			return new ArrayList<>();
		}
	}

	/**
	 * Builds the department rows for integration output, each with short code, name, status and
	 * id, filtered by academy, location and department short codes.
	 */
	@Override
	public List<DepartmentIntegrationModel> getDepartmentList(String academyShortCode, String locationShortCode, String departmentShortCode) {
		Criteria criteria = getCriteria();
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.academy", "academy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.location", "location", JoinType.LEFT_OUTER_JOIN);
		// Each filter is added only when its code is not blank, so calling with all three blank
		// returns every department.
		if (StringUtils.isNotBlank(academyShortCode)) {
			criteria.add(Restrictions.eq("academy.shortCode", academyShortCode));
		}
		if (StringUtils.isNotBlank(locationShortCode)) {
			criteria.add(Restrictions.eq("location.shortCode", locationShortCode));
		}
		if (StringUtils.isNotBlank(departmentShortCode)) {
			criteria.add(Restrictions.eq("shortCode", departmentShortCode));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("shortCode", "departmentShortCode");
		projections.put("deptName", "departmentName");
		projections.put("status", "departmentStatus");
		projections.put("id", "departmentID");
		ProjectionList proList = Projections.projectionList();
		// The ProjectionList is empty because no grouping is needed here; the field map alone
		// defines the output columns.
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, DepartmentIntegrationModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns active top-level departments at the given locations as id, short code and name
	 * beans, sorted by name.
	 */
	@Override
	public List<WSNameValue> findAllParentDepartmentByUserAcademyLocations(List<Long> academyLocationIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("academyLocation", "academyLocation");
		criteria.add(Restrictions.isNull("department"));
		criteria.add(Restrictions.eq("status", true));
		criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		criteria.addOrder(Order.asc("deptName"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("shortCode", "code");
		projections.put("deptName", "value");
		ProjectionList proList = Projections.projectionList();

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValue.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns active top-level departments as id and name beans, optionally limited by academy
	 * locations, by the academy's organization or by academic term.
	 */
	@Override
	public List<NameValueModel> findAllDepartment(Long academicTermId, List<Long> academyLocationId, Long organizationId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.academy", "academy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academy.organization", "academyOrganization", JoinType.LEFT_OUTER_JOIN);
		if (academyLocationId != null && !academyLocationId.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationId));
		}
		if (organizationId != null) {
			criteria.add(Restrictions.eq("academyOrganization.id", organizationId));
		}
		// These inner joins keep only departments that have a course attached to a program course
		// scheduled in a period of the given term.
		if (academicTermId != null) {
			criteria.createAlias("coursesOfDepartment", "coursesOfDepartment", JoinType.INNER_JOIN);
			criteria.createAlias("coursesOfDepartment.programCourses", "programCourses", JoinType.INNER_JOIN);
			criteria.createAlias("programCourses.programCoursePeriod", "programCoursePeriod", JoinType.INNER_JOIN);
			criteria.createAlias("programCoursePeriod.period", "period", JoinType.INNER_JOIN);
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		}

		criteria.add(Restrictions.isNull("department"));
		criteria.add(Restrictions.eq("status", true));
		criteria.addOrder(Order.asc("deptName"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("id", "id");
		projections.put("deptName", "value");
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns departments as id, name and parent-name beans, with the parent's name in
	 * secondValue.
	 */
	@Override
	public List<NameValueModel> findAllSubDepartment(List<Long> departmentParentId) {
		Criteria criteria = getCriteria(Department.class);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("department", "parentDepartment", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("parentDepartment.hod", "parentHod", JoinType.LEFT_OUTER_JOIN);
		// With a null or empty parent list no filter is added, so top-level departments are listed
		// too, each with a null secondValue.
		if (departmentParentId != null && !departmentParentId.isEmpty()) {
			criteria.add(Restrictions.in("parentDepartment.id", departmentParentId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("parentDepartment.deptName", "secondValue");
		projections.put("deptName", "value");
		ProjectionList proList = Projections.projectionList();
		// Grouping on id returns one row per sub-department.
		proList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns active top-level departments at the given locations as id and name beans, optionally
	 * filtered by a trimmed text matched anywhere in the short code or the name.
	 */
	@Override
	public List<WSNameValue> findAllParentDepartmentByAL(List<Long> academyLocationIds, String name) {
		Criteria criteria = getCriteria();
		criteria.createAlias("academyLocation", "academyLocation");
		criteria.add(Restrictions.isNull("department"));
		criteria.add(Restrictions.eq("status", true));
		criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));

		// isNotEmpty lets a text of only spaces through, and it trims to an empty pattern that
		// matches every row.
		if (StringUtils.isNotEmpty(name)) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("shortCode", name.trim(), MatchMode.ANYWHERE))
					.add(Restrictions.ilike("deptName", name.trim(), MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		criteria.addOrder(Order.asc("deptName"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("deptName", "value");

		ProjectionList proList = Projections.projectionList();

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValue.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns the department of the given program as an id and name bean, but only when that
	 * department is active and top-level and passes the optional text filter.
	 */
	@Override
	public WSNameValue findParentDepartmentByProgram(Long programId, String name) {
		Criteria criteria = getCriteria(Program.class);
		criteria.createAlias("departmentByProgramDepartmentId", "departmentByProgramDepartmentId");
		criteria.add(Restrictions.isNull("departmentByProgramDepartmentId.department"));
		criteria.add(Restrictions.eq("departmentByProgramDepartmentId.status", true));
		criteria.add(Restrictions.eq("id", programId));
		if (StringUtils.isNotEmpty(name)) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("departmentByProgramDepartmentId.shortCode", name.trim(), MatchMode.ANYWHERE))
					.add(Restrictions.ilike("departmentByProgramDepartmentId.deptName", name.trim(), MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("departmentByProgramDepartmentId.id", "id");
		projections.put("departmentByProgramDepartmentId.deptName", "value");
		ProjectionList proList = Projections.projectionList();

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValue.class);

		// uniqueResult yields null when the program does not exist or its department fails any of
		// the filters.
		return (WSNameValue) criteria.uniqueResult();
	}

	/**
	 * Returns the children of the given parent as id and name beans, sorted by name and optionally
	 * filtered by a trimmed text matched anywhere in the name.
	 */
	@Override
	public List<WSNameValue> findAllSubDepartmentsByParentDepartment(String searchText, Long id) {
		Criteria criteria = getCriteria(Department.class);
		criteria.createAlias("department", "parentDepartment", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("parentDepartment.id", id));
		criteria.add(Restrictions.isNotNull("parentDepartment.id"));
		criteria.addOrder(Order.asc("deptName"));
		if (StringUtils.isNotEmpty(searchText)) {
			criteria.add(Restrictions.ilike("deptName", searchText.trim(), MatchMode.ANYWHERE));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("deptName", "value");

		ProjectionList proList = Projections.projectionList();

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValue.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns the program's sub-department as an id and name bean, or null when the program has
	 * none or the optional name filter fails.
	 */
	@Override
	public WSNameValue findSubDepartmentByProgram(Long programId, String name) {
		Criteria criteria = getCriteria(Program.class);
		criteria.createAlias("departmentBySubDepartmentId", "departmentBySubDepartmentId");
		// Both aliases are inner joins, so a program whose sub-department has no parent department
		// yields no row.
		criteria.createAlias("departmentBySubDepartmentId.department", "parentDepartment");
		criteria.add(Restrictions.isNotNull("parentDepartment.id"));
		criteria.add(Restrictions.eq("id", programId));
		if (StringUtils.isNotEmpty(name)) {
			criteria.add(Restrictions.ilike("departmentBySubDepartmentId.deptName", name.trim(), MatchMode.ANYWHERE));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("departmentBySubDepartmentId.id", "id");
		projections.put("departmentBySubDepartmentId.deptName", "value");

		ProjectionList proList = Projections.projectionList();

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValue.class);
		return (WSNameValue) criteria.uniqueResult();
	}

	/**
	 * Collects the ids of the program courses reached from the given departments through their
	 * programs and the batches of those programs.
	 */
	@Override
	public List<Long> findProgramCourseIdsByDeptId(List<Long> courseDeptIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("programsOfDepartment", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.batches", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.programCourseses", "programCourses", JoinType.LEFT_OUTER_JOIN);
		// An empty list adds no filter and walks every department; the list itself must be
		// non-null.
		if (!courseDeptIds.isEmpty()) {
			criteria.add(Restrictions.in("id", courseDeptIds));
		}

		// Because all the joins are left outer joins, a department, program or batch with nothing
		// below it adds a null id to the returned list.
		criteria.setProjection(Projections.property("programCourses.id"));
		return criteria.list();

	}

}
