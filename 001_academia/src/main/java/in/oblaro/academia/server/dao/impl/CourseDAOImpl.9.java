package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSCourse;
import in.oblaro.academia.common.wsentity.WSCourseAngularPortal;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.CourseDAO;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseComponent;
import in.oblaro.academia.server.entity.CourseFeeDefination;
import in.oblaro.academia.server.model.ExamLegacyCourseModel;
import in.oblaro.academia.server.model.PeriodMapCourseModel;
import in.oblaro.academia.server.model.WSEnrollmentCourseSearchModel;
import in.oblaro.academia.server.model.WSProgramBatchCourseModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.SQLQuery;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.hibernate.type.LongType;
import org.springframework.stereotype.Repository;

/**
 * Spring repository bean "courseDAO". It reads Course data and mostly projects selected columns
 * into DTOs through DAOUtil instead of loading whole entities.
 */
@Repository("courseDAO")
public class CourseDAOImpl extends GenericDAOImpl<Course, Long> implements CourseDAO {

	@Override
	public WSCourseAngularPortal getCourseDetailsByCourseId(Long offeredModule) {
		Criteria criteria = getCriteria(Course.class);
		// With a null id no filter is added. setMaxResults(1) keeps uniqueResult from failing on
		// many rows, and it returns whichever course the database yields first.
		if (offeredModule != null) {
			criteria.add(Restrictions.eq("id", offeredModule));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("id", "id");
		projections.put("courseCode", "courseCode");
		projections.put("courseName", "courseName");
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSCourseAngularPortal.class);
		criteria.setMaxResults(1);
		return (WSCourseAngularPortal) criteria.uniqueResult();
	}

	@Override
	public List<Course> findAllCourseExceptCurrentIdsForCourseEquivalance(List<Long> courseIds, Long academyLocationId,
			String courseName) {
		Criteria criteria = getCriteria(Course.class);
		criteria.createAlias("parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseAcademyLocations", "courseAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseAcademyLocations.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseCESMCode", "courseCESMCode", JoinType.LEFT_OUTER_JOIN);
		if (courseIds != null && courseIds.size() > 0) {
			criteria.add(Restrictions.not(Restrictions.in("id", courseIds)));
		}
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		// Null skips the name filter. An empty string becomes '%%' and matches every non-null name
		// or code.
		if (courseName != null) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.like("courseName", courseName, MatchMode.ANYWHERE))
					.add(Restrictions.like("courseCode", courseName, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		// Only top-level courses are kept; child courses, which have a parent, are excluded.
		criteria.add(Restrictions.isNull("parentCourse.id"));
		criteria.add(Restrictions.eq("whetherDeleted", false));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("courseName", "courseName");
		projections.put("courseCode", "courseCode");
		projections.put("courseCredits", "courseCredits");
		projections.put("courseCodeName", "courseCodeName");
		projections.put("courseCESMCode", "courseCESMCode");
		ProjectionList proList = Projections.projectionList();
		// Grouping by id collapses the rows multiplied by the academy location join, so each
		// course appears once.
		proList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, Course.class);
		return criteria.list();
	}

	@Override
	public List<PeriodMapCourseModel> findAllCourseByIdsForPeriodMapping(List<Long> ids) {
		Criteria criteria = getCriteria(Course.class);
		criteria.add(Restrictions.in("id", ids));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("isFeeApplicable", "isFeeApplicable");
		DAOUtil.transformResultListToBeanClass(criteria, projections, PeriodMapCourseModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<WSProgramBatchCourseModel> findCoursesForBatchCourseMapping(List<Long> courseIds) {
		Criteria criteria = getCriteria(Course.class);
		// The left join keeps courses without a user; their userId is null.
		criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
		// Null or empty ids select every course.
		if (courseIds != null && !courseIds.isEmpty()) {
			criteria.add(Restrictions.in("id", courseIds));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "courseId");
		projections.put("assignSectionType", "assignSectionType");
		projections.put("courseMarksGrades", "courseMarksGrades");
		projections.put("courseRankConsidered", "courseRankConsidered");
		projections.put("user.id", "userId");
		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSProgramBatchCourseModel.class, projectionList);
		return executeCriteria(criteria);
	}

	/**
	 * Returns the ids of the given courses, then the ids of their direct children. UNION ALL keeps
	 * duplicates, so a course in the set that is also a child of another course in the set appears
	 * twice. With a null or empty set neither branch is filtered: every course id comes back, and
	 * every child id a second time.
	 */
	@Override
	public List<Long> getParentAndChildCoursesIds(Set<Long> courseIds) {
		StringBuilder buffer = new StringBuilder();
		buffer.append("select this_.id as y0_ ");
		buffer.append("from courses this_ ");
		buffer.append("where 1=1 ");
		if (courseIds != null && !courseIds.isEmpty()) {
			buffer.append("and this_.id in (:courseIds) ");
		}
		buffer.append("union all ");
		buffer.append("select this_.id as y0_ ");
		buffer.append("from courses this_ ");
		buffer.append("join courses parentcour1_ on this_.parentCourseId = parentcour1_.id ");
		buffer.append("where 1=1 ");
		if (courseIds != null && !courseIds.isEmpty()) {
			buffer.append("and parentcour1_.id in (:courseIds) ");
		}
		buffer.append(";");
		SQLQuery query = (SQLQuery) getSQLQueryObject(buffer.toString());
		if (courseIds != null && !courseIds.isEmpty()) {
			// Nulls are removed from the caller's own set, so the caller sees it shrink. This runs
			// after the SQL text is built, and the IN clauses exist only when the set was
			// non-empty on entry.
			courseIds.removeIf(Objects::isNull);
			query.setParameterList("courseIds", courseIds);
		}
		// The scalar name must match the y0_ alias used in both SELECT branches.
		query.addScalar("y0_", new LongType());
		return executeHQLSelectQuery(query);
	}

	/**
	 * Returns the given ids that exist as courses; null or empty returns every course id.
	 */
	@Override
	public List<Long> getParentCourses(Set<Long> courseIds) {
		Criteria criteria = getCriteria();
		if (courseIds != null && !courseIds.isEmpty()) {
			criteria.add(Restrictions.in("id", courseIds));
		}
		criteria.setProjection(Projections.property("id"));
		return executeCriteria(criteria);
	}

	/**
	 * Returns the ids of courses whose parent is in the set; null or empty returns every course
	 * id.
	 */
	@Override
	public List<Long> getChildCourses(Set<Long> courseIds) {
		Criteria criteria = getCriteria();
		if (courseIds != null && !courseIds.isEmpty()) {
			criteria.add(Restrictions.in("parentCourse.id", courseIds));
		}
		criteria.setProjection(Projections.property("id"));
		return executeCriteria(criteria);
	}

	@Override
	public WSEnrollmentCourseSearchModel findCourseForRegistrationByCourseId(Long courseId) {
		Criteria criteria = getCriteria(Course.class);
		if (courseId != null) {
			criteria.add(Restrictions.eq("id", courseId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("id", "courseId");
		projections.put("courseCode", "courseCode");
		projections.put("parentCourse.id", "parentCourseId");
		projections.put("courseCode", "courseCode");
		projections.put("courseName", "courseName");
		projections.put("courseCodeName", "courseCodeName");
		projections.put("courseCredits", "courseCredits");
		projections.put("courseCutOff", "courseCutOff");
		projections.put("courseMarksGrades", "courseMarksGrades");
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSEnrollmentCourseSearchModel.class);
		criteria.setMaxResults(1);
		return (WSEnrollmentCourseSearchModel) criteria.uniqueResult();
	}

	@Override
	public Boolean findIsFeeApplicableByCourseId(Long courseId) {
		Criteria criteria = getCriteria(Course.class);
		// Without an id every course is selected, and uniqueResult throws once more than one
		// course exists, so callers pass an id.
		if (courseId != null) {
			criteria.add(Restrictions.eq("id", courseId));
		}
		criteria.setProjection(Projections.property("isFeeApplicable"));
		return (Boolean) criteria.uniqueResult();
	}

	@Override
	public PeriodMapCourseModel getCourseFeeDefinitionCountAndCourseFeeInfo(Long courseId) {
		Criteria criteria = getCriteria(CourseFeeDefination.class);
		criteria.createAlias("course", "course", JoinType.INNER_JOIN);
		if (courseId != null) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}
		// Returns the course's isFeeApplicable flag with the number of fee definition rows joined
		// to it. Rows come from CourseFeeDefination, so only definitions count.
		criteria.setProjection(Projections.projectionList()
				.add(Projections.property("course.isFeeApplicable"), "isFeeApplicable")
				.add(Projections.rowCount(), "courseFeeDefinitionCount"));
		criteria.setResultTransformer(Transformers.aliasToBean(PeriodMapCourseModel.class));
		return (PeriodMapCourseModel) criteria.uniqueResult();
	}

	@Override
	public List<Course> findCoursesByCourseCode(Collection<String> courseCode) {
		Criteria criteria = getCriteria(Course.class);
		// Null or empty codes return every course.
		if (courseCode != null && !courseCode.isEmpty()) {
			criteria.add(Restrictions.in("courseCode", courseCode));
		}
		return executeCriteria(criteria);
	}

	@Override
	public WSCourse findCourseDataById(Long id) {
		Criteria criteria = getCriteria(Course.class);
		criteria.createAlias("parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", id));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("courseName", "courseName");
		projections.put("courseCode", "courseCode");
		projections.put("parentCourse.id", "parentCourseId");
		projections.put("courseCredits", "courseCredits");
		projections.put("courseCodeName", "courseCodeName");
		projections.put("courseCutOff", "courseCutOff");
		projections.put("courseGradeType", "courseGradeType");
		projections.put("courseMaxMark", "courseMaxMark");
		projections.put("courseMarksGrades", "courseMarksGrades");
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSCourse.class);
		return (WSCourse) criteria.uniqueResult();
	}

	@Override
	public ExamLegacyCourseModel findCourseDetailsByCourseCode(String courseCode) {
		// A null code returns null without querying.
		ExamLegacyCourseModel result = null;
		if (courseCode != null) {
			Criteria criteria = getCriteria(Course.class);
			// ilike without a match mode compares the whole code case-insensitively, so "abc101"
			// finds "ABC101".
			criteria.add(Restrictions.ilike("courseCode", courseCode));
			Map<String, String> projections = DAOUtil.getProjectionInstance();
			ProjectionList proList = Projections.projectionList();
			projections.put("courseCode", "courseCode");
			projections.put("courseMarksGrades", "courseMarksGrades");
			projections.put("courseGradeType", "courseGradeType");
			projections.put("courseCutOff", "courseCutOff");
			projections.put("courseMaxMark", "courseMaxMark");
			proList.add(Projections.groupProperty("id"));
			DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ExamLegacyCourseModel.class);
			result = (ExamLegacyCourseModel) criteria.uniqueResult();
		}
		return result;
	}

	@Override
	public List<String> findCourseComponentByCourseId(Long courseId) {
		Criteria criteria = getCriteria(CourseComponent.class);
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		// The inner join drops components with no component type; the list holds their
		// componentType values.
		criteria.createAlias("componentType", "componentType", JoinType.INNER_JOIN);
		if (courseId != null) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}
		criteria.setProjection(Projections.projectionList().add(Projections.property("componentType.componentType")));
		return criteria.list();
	}

	@Override
	public Long findCourseIdCorrespondingToComponent(Long componentId) {
		Criteria criteria = getCriteria(Course.class);
		// A null input returns -1. A component that no course points to returns null, so callers
		// can tell the two cases apart.
		if (componentId == null) {
			return -1l;
		}
		criteria.add(Restrictions.eq("component.id", componentId))
				.setProjection(Projections.projectionList().add(Projections.property("id")));
		return (Long) criteria.uniqueResult();
	}

	@Override
	public List<WSNameValue> findAllOpenCourseSectionNew(List<Long> academyLocationIds, String assignSectionType,
			Long departmentId, Long subDeptId, String courseGradeType, Long courseCategory, String qry,
			List<Long> courseIdList, Long academicTermId) {
		// "MARK" or "M", in any case, becomes "M"; anything else, null included, becomes "G". For
		// example, "mark" gives "M", and "Grade" or null gives "G". The grade filter below is
		// therefore applied on every call.
		String courseGradeTypeId = null;
		if (courseGradeType != null
				&& (courseGradeType.equalsIgnoreCase("MARK") || courseGradeType.equalsIgnoreCase("M"))) {
			courseGradeTypeId = "M";
		} else {
			courseGradeTypeId = "G";
		}
		Criteria criteria = getCriteria(Course.class);
		criteria.createAlias("courseAcademyLocations", "courseAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseAcademyLocations.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariantses", "courseVariantses", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariantses.sections", "sections", JoinType.LEFT_OUTER_JOIN);
		if (qry != null) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("sections.sectionCode", qry, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		criteria.add(Restrictions.eq("whetherDeleted", false));
		criteria.add(Restrictions.eq("sectionAtComponentLevel", false));
		// The section aliases are left joins, and this keeps only rows with a real section. A
		// course with three sections yields three rows, one per section.
		criteria.add(Restrictions.isNotNull("sections.id"));

		if (courseGradeTypeId != null && courseGradeTypeId != "") {
			criteria.add(Restrictions.eq("courseMarksGrades", courseGradeTypeId));
		}
		if (courseCategory != null) {
			criteria.add(Restrictions.eq("courseCategory.id", courseCategory));
		}
		if (courseIdList != null && !courseIdList.isEmpty()) {
			// Matches the listed courses and any course whose parent is listed.
			criteria.add(
					Restrictions.or(Restrictions.in("id", courseIdList), Restrictions.in("parentCourse.id", courseIdList)));
		}
		if (academyLocationIds != null) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("sections.academicTerm.id", academicTermId));
		}
		if (departmentId != null) {
			// A course also qualifies through its parent's department; the sub-department check
			// below works the same way.
			criteria.add(Restrictions.or(Restrictions.eq("department.id", departmentId),
					Restrictions.eq("parentCourse.department.id", departmentId)));
		}
		if (subDeptId != null) {
			criteria.add(Restrictions.or(Restrictions.eq("subDepartment.id", subDeptId),
					Restrictions.eq("parentCourse.subDepartment.id", subDeptId)));
		}
		if (assignSectionType != null) {
			criteria.add(Restrictions.eq("assignSectionType", assignSectionType));
		}
		criteria.addOrder(Order.asc("sections.sectionCode"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("sections.id", "id");
		projections.put("sections.sectionCode", "value");
		projections.put("sections.sectionCode", "code");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValue.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<Long> findAllOpenSectionCoursesNew(List<Long> academyLocationIds, String assignSectionType,
			Long departmentId, Long subDeptId, String courseGradeType, Long courseCategory, String qry,
			Long academicTermId, DataListCriteria dataListCriteria) {
		String courseGradeTypeId = null;
		if (courseGradeType != null
				&& (courseGradeType.equalsIgnoreCase("MARK") || courseGradeType.equalsIgnoreCase("M"))) {
			courseGradeTypeId = "M";
		} else {
			courseGradeTypeId = "G";
		}
		Criteria criteria = getCriteria(Course.class);
		// Plain createAlias is an inner join, so courses without an academy location are never
		// returned.
		criteria.createAlias("courseAcademyLocations", "courseAcademyLocations");
		criteria.createAlias("courseAcademyLocations.academyLocation", "academyLocation");
		criteria.createAlias("parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseDepartments", "courseDepartments", JoinType.LEFT_OUTER_JOIN);
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		// These inner joins are added only when a term is given, because they drop every course
		// not placed in a program period.
		if (academicTermId != null) {
			criteria.createAlias("programCourses", "programCourses", JoinType.INNER_JOIN);
			criteria.createAlias("programCourses.programCoursePeriod", "programCoursePeriod", JoinType.INNER_JOIN);
			criteria.createAlias("programCoursePeriod.period", "period", JoinType.INNER_JOIN);
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		}
		criteria.add(Restrictions.eq("whetherDeleted", false));
		criteria.add(Restrictions.eq("sectionAtComponentLevel", false));
		if (courseGradeTypeId != null && courseGradeTypeId != "") {
			criteria.add(Restrictions.eq("courseMarksGrades", courseGradeTypeId));
		}
		if (courseCategory != null) {
			criteria.add(Restrictions.eq("courseCategory.id", courseCategory));
		}
		if (academyLocationIds != null) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}
		if (departmentId != null) {
			// The department comes from courseDepartments here, unlike
			// findAllOpenCourseSectionNew, which checks the course and its parent.
			criteria.add(Restrictions.eq("courseDepartments.department.id", departmentId));
		}
		if (subDeptId != null) {
			criteria.add(Restrictions.eq("courseDepartments.subDepartment.id", subDeptId));
		}
		if (assignSectionType != null) {
			criteria.add(Restrictions.eq("assignSectionType", assignSectionType));
		}

		criteria.addOrder(Order.asc("courseCodeName"));
		// Distinct is needed because the location, department and program joins repeat a course
		// once per matching row.
		criteria.setProjection(Projections.distinct(Projections.property("id")));	
		return executeCriteria(criteria);
	}
	// Courses that have a fee definition, optionally filtered by code or name
			@Override
			public List<WSNameValue> findCoursesForModuleFeeManualBills(String query) {
				Criteria criteria = getCriteria(CourseFeeDefination.class);
				criteria.createAlias("course", "course", JoinType.INNER_JOIN);
				criteria.add(Restrictions.eq("course.whetherDeleted", false));
				criteria.add(Restrictions.isNull("course.parentCourse"));
				// isNotEmpty treats null and "" alike, so either one lists every fee-defined
				// top-level course.
				if (StringUtils.isNotEmpty(query)) {
					Disjunction search = Restrictions.disjunction();
					search.add(Restrictions.ilike("course.courseCode", query, MatchMode.ANYWHERE));
					search.add(Restrictions.ilike("course.courseName", query, MatchMode.ANYWHERE));
					criteria.add(search);
				}
				// A LinkedHashMap keeps the projections in the order written.
				Map<String, String> projections = new LinkedHashMap<>();
				projections.put("course.id", "id");
				projections.put("course.courseCode", "code");
				projections.put("course.courseName", "value");
				DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class);
				return executeCriteria(criteria);
			}
}
