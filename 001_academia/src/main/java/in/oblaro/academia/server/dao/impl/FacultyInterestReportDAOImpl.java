/*
 * Builds Hibernate Criteria queries over faculty interest reports and returns entities, course ids
 * or flattened grid rows. Each report is reached through its faculty course interest, which leads
 * on to the faculty user, the course, the component and the CESM codes. Results are scoped by
 * academy location from academiaHelper in three ways. The two report list methods use a subquery
 * of report ids, the grid and course-id methods join the user's locations directly, and
 * findRecordBycourseId matches only the logged-in location. The approval switch is read separately
 * through dropDownDAO.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.DropDownDAO;
import in.oblaro.academia.server.dao.FacultyInterestReportDAO;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.FacultyCourseInterest;
import in.oblaro.academia.server.entity.FacultyInterestReport;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.criterion.Subqueries;
import org.hibernate.sql.JoinType;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Repository("facultyInterestReportDAO")
public class FacultyInterestReportDAOImpl extends GenericDAOImpl<FacultyInterestReport, Long> implements FacultyInterestReportDAO {

	public FacultyInterestReportDAOImpl() {
		super(FacultyInterestReport.class);
	}

	/**
	 * Supplies the location ids that scope queries: every accessible location for most methods,
	 * and the single logged-in location for findRecordBycourseId.
	 */
	@Autowired
	private AcademiaHelper academiaHelper;

	/**
	 * Every non-null filter is ANDed on, while isApproved is added even when null. courseId and
	 * courseIds both test course.id, so together they intersect. For example, courseId 5 with
	 * courseIds [5, 7] returns only course 5, and courseId 9 with [5, 7] returns nothing.
	 */
	@Override
	public List<FacultyInterestReport> getFacultyInterestReportList(Long facultyId, Long coursecesmId, List<Long> courseIds, Boolean isApproved,
			DataListCriteria dataListCriteria, Long courseId) {
		Criteria criteria = getCriteria();

		// The inner joins drop any report whose interest lacks a user, course, component or
		// component type; the left joins keep reports that have no CESM codes or approver.
		criteria.createAlias("facultyCourseInterest", "facultyCourseInterest", JoinType.INNER_JOIN);

		criteria.createAlias("facultyCourseInterest.userId", "user", JoinType.INNER_JOIN);
		// Academy locations are checked in a subquery below, so a faculty user with several
		// locations does not repeat a report.

		criteria.createAlias("facultyCourseInterest.course", "course", JoinType.INNER_JOIN);
		// This is the course's own CESM code, kept under a separate alias from the interest's CESM
		// code joined below; the coursecesmId filter tests the interest's code, not this one.
		criteria.createAlias("course.courseCESMCode", "courseCourseCESMCode", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("facultyCourseInterest.courseComponent", "courseComponent", JoinType.INNER_JOIN);
		criteria.createAlias("courseComponent.componentType", "componentType", JoinType.INNER_JOIN);

		criteria.createAlias("facultyCourseInterest.courseCESMCode", "courseCESMCode", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("approvedBy", "approvedBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyCourseInterest.programCESMCode", "programCESMCode", JoinType.LEFT_OUTER_JOIN);

		if (courseId != null) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}

		if (facultyId != null) {
			criteria.add(Restrictions.eq("user.id", facultyId));
		}
		if (coursecesmId != null) {
			criteria.add(Restrictions.eq("courseCESMCode.id", coursecesmId));
		}
		if (courseIds != null && !courseIds.isEmpty()) {
			criteria.add(Restrictions.in("course.id", courseIds));
		}

		criteria.add(Restrictions.eq("isApproved", isApproved));
		if (dataListCriteria != null) {
			// Without dataListCriteria no paging or sorting is applied and every matching report
			// is returned.
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		} 
		// A report qualifies when its faculty user belongs to at least one accessible location.
		criteria.add(Subqueries.propertyIn("id", getAccessibleLocationReportIds()));
		// The returned rows are kept distinct by root entity.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		return criteria.list();
	}

	/**
	 * With a null id no filter is added, so the query covers every report: uniqueResult then
	 * returns null on an empty table and throws NonUniqueResultException if more than one report
	 * exists.
	 */
	@Override
	public FacultyInterestReport findRecordByFacultyCourseInterestId(Long facultyCourseInterestId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("facultyCourseInterest", "facultyCourseInterest", JoinType.INNER_JOIN);
		if (facultyCourseInterestId != null) {
			criteria.add(Restrictions.eq("facultyCourseInterest.id", facultyCourseInterestId));
		}
		return (FacultyInterestReport) criteria.uniqueResult();
	}

	/**
	 * Matches the reports' own ids, not interest ids. A null or empty list adds no filter, so
	 * every report that has an interest is returned.
	 */
	@Override
	public List<FacultyInterestReport> findRecordByFacultyIntrestId(List<Long> facultyInterestIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("facultyCourseInterest", "facultyCourseInterest", JoinType.INNER_JOIN);
		if (facultyInterestIds != null && !facultyInterestIds.isEmpty()) {
			criteria.add(Restrictions.in("id", facultyInterestIds));
		}
		return executeCriteria(criteria);

	}

	/**
	 * All joins are left outer, so missing links do not drop rows before filtering. A course
	 * matches either directly or through its parent course. For example, CourseId 10 returns
	 * reports on course 10 and on any course whose parent is 10. Only approved reports in the
	 * logged-in academy location are returned.
	 */
	@Override
	public List<FacultyInterestReport> findRecordBycourseId(Long CourseId, List<Long> courseIds, Long componentId, Set<Long> componentIds) {
		Criteria criteria = getCriteria();

		criteria.createAlias("facultyCourseInterest", "facultyCourseInterest", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("facultyCourseInterest.userId", "user", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("user.userAcademyLocation", "userAcademyLocations", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("facultyCourseInterest.course", "course", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("facultyCourseInterest.courseComponent", "courseComponentfci", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("course.component", "component", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);

		if (componentId != null) {
			criteria.createAlias("parentCourse.component", "parentcomponent", JoinType.LEFT_OUTER_JOIN);

			// The course condition is added whenever componentId is set, whatever CourseId holds,
			// and is then combined with the exact component match.
			criteria.add(Restrictions.or(Restrictions.eq("course.id", CourseId), Restrictions.eq("parentCourse.id", CourseId)));
			criteria.add(Restrictions.eq("courseComponentfci.id", componentId));
		} else if (CourseId != null) {
			criteria.add(Restrictions.or(Restrictions.eq("course.id", CourseId), Restrictions.eq("parentCourse.id", CourseId)));
		}
		if (courseIds != null && !courseIds.isEmpty()) {
			// This is ANDed with any CourseId condition above, so a report must satisfy both.
			criteria.add(Restrictions.or(Restrictions.in("course.id", courseIds), Restrictions.in("parentCourse.id", courseIds)));
		}
		if (componentIds != null && !componentIds.isEmpty()) {
			criteria.add(Restrictions.in("courseComponentfci.id", componentIds));
		}
		// The equality on the left-joined location path keeps only reports whose faculty user has
		// the logged-in location, so users without locations are excluded.
		criteria.add(Restrictions.eq("userAcademyLocations.academyLocation.id", academiaHelper.getLoggedInAcademyLocationId()));

		criteria.add(Restrictions.eq("isApproved", true));
		return executeCriteria(criteria);
	}

	@Autowired
	@Qualifier("dropDownDAO")
	private DropDownDAO dropDownDAO;

	/**
	 * Returns true only when the setting row exists and its value equals "yes" in any case: "YES"
	 * gives true, while "Y", an empty value, a null value or a missing row give false.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Boolean isFacultyCourseInterestApprovalEnabled() {
		Boolean flag = false;
		DropDown dropdown = dropDownDAO.findByName("FacultyCourseInterestApprovalImplement");
		if (dropdown != null && dropdown.getValue() != null && !"".equals(dropdown.getValue()) && dropdown.getValue().equalsIgnoreCase("yes")) {
			flag = true;
		}
		return flag;
	}

	/**
	 * Queries faculty course interests directly, not reports, and returns the distinct course ids
	 * of interests whose user has any accessible academy location.
	 */
	@Override
	public List<Long> getFacultyInterestCourseIds() {

		Criteria criteria = getCriteria(FacultyCourseInterest.class);

		criteria.createCriteria("course", "course", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("userId", "user", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("user.userAcademyLocation", "userAcademyLocations", JoinType.LEFT_OUTER_JOIN);

		criteria.setProjection(Projections.distinct(Projections.property("course.id")));

		criteria.add(Restrictions.in("userAcademyLocations.academyLocation.id", academiaHelper.getAllAccesibleAcademyLocations()));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

	/**
	 * Follows the same join and location-subquery pattern as getFacultyInterestReportList. It
	 * filters by the actionStatus string instead of isApproved, and by program CESM code and lists
	 * of course CESM codes and components.
	 */
	@Override
	public List<FacultyInterestReport> getFacultyInterestReportListNew(Long facultyId, Long programCesmId, List<Long> coursecesmIds,
			List<Long> courseIds, List<Long> componnentIds, String status, DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria();

		criteria.createAlias("facultyCourseInterest", "facultyCourseInterest", JoinType.INNER_JOIN);

		criteria.createAlias("facultyCourseInterest.userId", "user", JoinType.INNER_JOIN);

		criteria.createAlias("facultyCourseInterest.course", "course", JoinType.INNER_JOIN);
		criteria.createAlias("course.courseCESMCode", "courseCourseCESMCode", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("facultyCourseInterest.courseComponent", "courseComponent", JoinType.INNER_JOIN);
		criteria.createAlias("courseComponent.componentType", "componentType", JoinType.INNER_JOIN);

		criteria.createAlias("facultyCourseInterest.courseCESMCode", "courseCESMCode", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("approvedBy", "approvedBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyCourseInterest.programCESMCode", "programCESMCode", JoinType.LEFT_OUTER_JOIN);

		if (facultyId != null) {
			criteria.add(Restrictions.eq("user.id", facultyId));
		}

		if (programCesmId != null) {
			criteria.add(Restrictions.eq("programCESMCode.id", programCesmId));
		}

		// Unlike courseIds, which is skipped when empty, coursecesmIds and componnentIds are
		// applied whenever they are non-null, even if empty.
		if (coursecesmIds != null) {
			criteria.add(Restrictions.in("courseCESMCode.id", coursecesmIds));
		}

		if (componnentIds != null) {
			criteria.add(Restrictions.in("courseComponent.id", componnentIds));
		}

		if (courseIds != null && !courseIds.isEmpty()) {
			criteria.add(Restrictions.in("course.id", courseIds));
		}

		criteria.add(Restrictions.eq("actionStatus", status));
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		criteria.add(Subqueries.propertyIn("id", getAccessibleLocationReportIds()));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		return criteria.list();
	}

	/**
	 * Returns one NameValueModel per report rather than entities. It applies the same filters as
	 * getFacultyInterestReportListNew, but scopes location by joining the user's locations instead
	 * of using a subquery. It also joins the initiator, the action reason and the interest's
	 * academy location for display.
	 */
	@Override
	public List<NameValueModel> getFacultyInterestReportGridList(Long facultyId, Long programCesmId, List<Long> coursecesmIds,
			List<Long> courseIds, List<Long> componnentIds, String status, DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria();

		criteria.createAlias("facultyCourseInterest", "facultyCourseInterest", JoinType.INNER_JOIN);
		criteria.createAlias("actionReason", "actionReason", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("facultyCourseInterest.userId", "user", JoinType.INNER_JOIN);
		criteria.createAlias("facultyCourseInterest.initiatorId", "initiatorId", JoinType.INNER_JOIN);

		criteria.createAlias("user.userAcademyLocation", "userAcademyLocations", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("facultyCourseInterest.course", "course", JoinType.INNER_JOIN);
		criteria.createAlias("course.courseCESMCode", "courseCourseCESMCode", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("facultyCourseInterest.courseComponent", "courseComponent", JoinType.INNER_JOIN);
		criteria.createAlias("courseComponent.componentType", "componentType", JoinType.INNER_JOIN);

		criteria.createAlias("facultyCourseInterest.courseCESMCode", "courseCESMCode", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("approvedBy", "approvedBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyCourseInterest.programCESMCode", "programCESMCode", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("facultyCourseInterest.academyLocationId", "academyLocationId", JoinType.LEFT_OUTER_JOIN);

		if (facultyId != null) {
			criteria.add(Restrictions.eq("user.id", facultyId));
		}

		if (programCesmId != null) {
			criteria.add(Restrictions.eq("programCESMCode.id", programCesmId));
		}

		if (coursecesmIds != null) {
			criteria.add(Restrictions.in("courseCESMCode.id", coursecesmIds));
		}

		if (componnentIds != null) {
			criteria.add(Restrictions.in("courseComponent.id", componnentIds));
		}

		if (courseIds != null && !courseIds.isEmpty()) {
			criteria.add(Restrictions.in("course.id", courseIds));
		}

		criteria.add(Restrictions.eq("actionStatus", status));
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		criteria.add(Restrictions.in("userAcademyLocations.academyLocation.id", academiaHelper.getAllAccesibleAcademyLocations()));

		// Keys are property paths and values are NameValueModel field names. Generic fields are
		// reused, such as componentType to emailAddress, actionStatus to cityName and user.id to
		// batchId, so callers must read each value from the mapped field.
		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("id", "id");
		projections.put("approvedOn", "approvedOn");
		projections.put("user.code", "itemValue");
		projections.put("user.printName", "value");
		projections.put("course.courseName", "secondValue");
		projections.put("course.courseCode", "code");
		projections.put("courseCourseCESMCode.courseCESMValue", "sequenceNo");

		projections.put("componentType.componentType", "emailAddress");

		projections.put("approvedBy.printName", "nationalId");
		projections.put("isApproved", "secondCheck");

		projections.put("programCESMCode.code", "otherLanguage");
		projections.put("initiatorId.printName", "firstName");
		projections.put("facultyCourseInterest.initiatorComment", "middleName");
		projections.put("facultyCourseInterest.initiateDate", "initiateDate");

		projections.put("approverComment", "addressText");
		projections.put("actionReason.actionReason", "pincode");
		projections.put("actionStatus", "cityName");
		projections.put("user.id", "batchId");
		projections.put("academyLocationId.displayName", "academyName");
		ProjectionList projectionList = Projections.projectionList();
		// The list starts with a group on the report id; without it, the location join can return
		// a report once per matching location of its user.
		projectionList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, NameValueModel.class);
		return criteria.list();
	}

	/**
	 * Builds a fresh subquery on each call, so it reflects the accessible locations at that
	 * moment. Its aliases carry a location prefix so they cannot clash with the outer query's
	 * aliases. Because all joins are inner, a user with no locations never qualifies.
	 */
	private DetachedCriteria getAccessibleLocationReportIds() {
		DetachedCriteria subCriteria = DetachedCriteria.forClass(FacultyInterestReport.class, "locationReport");
		subCriteria.createAlias("locationReport.facultyCourseInterest", "locationInterest", JoinType.INNER_JOIN);
		subCriteria.createAlias("locationInterest.userId", "locationUser", JoinType.INNER_JOIN);
		subCriteria.createAlias("locationUser.userAcademyLocation", "locationUserLocations", JoinType.INNER_JOIN);
		subCriteria.add(Restrictions.in("locationUserLocations.academyLocation.id", academiaHelper.getAllAccesibleAcademyLocations()));
		subCriteria.setProjection(Projections.property("locationReport.id"));
		return subCriteria;
	}

}
