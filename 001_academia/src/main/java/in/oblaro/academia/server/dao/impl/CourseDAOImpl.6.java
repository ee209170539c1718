package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSCourseGroupAssignCourse;
import in.oblaro.academia.common.wsentity.WSCourseModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.CourseDAO;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseVariant;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.CoursesForBlackboardModel;
import in.oblaro.academia.server.model.HierarchyNodeCourseAssociationBlackboardModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import org.hibernate.Criteria;
import org.hibernate.Query;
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
import org.hibernate.type.StandardBasicTypes;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * Hibernate-based data access for {@link Course} entities.
 */
@Repository("courseDAO")
public class CourseDAOImpl extends GenericDAOImpl<Course, Long> implements CourseDAO {

	@Autowired
	private AcademiaHelper academiaHelper;

	@Override
	public List<NameValueModel> findAllCoursesPeriodId(Long periodId, Long batchId) {
		List<NameValueModel> list = new ArrayList<NameValueModel>();
		// This is a native SQL query. It returns the parent courses of all courses configured for
		// the period. GROUP BY lists each parent once, however many children it has. Courses with
		// a null parentCourseId add nothing.
		String hql = "select id,courseCode,nameToBePrinted from courses where id in(select c.parentCourseId from courses c inner join program_batch_course_param pc on c.id=pc.courseId where pc.progBatchPeriodConfigId=:periodId group by c.parentCourseId)";
		Query query = this.getCrntSession().createSQLQuery(hql);
		query.setParameter("periodId", periodId);
		List<Object> objectList = query.list();
		Iterator itr = objectList.iterator();
		while (itr.hasNext()) {
			Object[] obj = (Object[]) itr.next();
			// Goes through the string form so that whatever numeric type the driver returns for
			// the id ends up as a Long.
			Long id = Long.valueOf(String.valueOf(obj[0]));
			String courseCode = String.valueOf(obj[1]);
			String nameTobePrinted = String.valueOf(obj[2]);
			NameValueModel nameValueModel = new NameValueModel();
			nameValueModel.setId(id);
			nameValueModel.setCode(courseCode);
			nameValueModel.setValue(nameTobePrinted);
			list.add(nameValueModel);

		}
		return list;
	}

	@Override
	public List<Long> componentTypeIdByParentCourseId(Long id) {

		Criteria criteria = getCriteria(Course.class);
		// Returns the ids of courses whose parent is the given course, or an empty list when it
		// has none.
		criteria.add(Restrictions.eq("parentCourse.id", id));
		criteria.setProjection(Projections.property("id"));
		List<Long> ids = executeCriteria(criteria);

		return ids;
	}

	@Override
	public List<Course> findCoursesByBatchId(Long batchId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("programCourses", "programCourses", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programCourses.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		// Filtering on batch.id drops the rows the left joins would add for courses with no batch.
		criteria.add(Restrictions.eq("batch.id", batchId));
		return executeCriteria(criteria);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<CoursesForBlackboardModel> findAllCoursesForBlackboard(Date startDateTime) {
		DetachedCriteria query = DetachedCriteria.forClass(DropDown.class);
		query.add(Restrictions.eq("type", "Blackboard_AcademicTerm"));
		query.setProjection(Projections.property("value"));

		Criteria criteria2 = getCriteria(ProgramBatchCourseParam.class);
		// createAlias without a join type is an inner join, so parameters lacking a section,
		// variant, course, period, term, batch, intake year, program or location are dropped.
		criteria2.createAlias("section", "section");
		criteria2.createAlias("courseVariant", "courseVariant");
		criteria2.createAlias("programBatchCourseFacultys", "programBatchCourseFacultys", JoinType.LEFT_OUTER_JOIN);
		criteria2.createAlias("courseVariant.studentCourseEnrollments", "studentCourseEnrollments",
				JoinType.LEFT_OUTER_JOIN);

		criteria2.createAlias("courseVariant.course", "course"); // The
																	// Criteria
																	// applied
																	// to
																	// associated
																	// Course
		criteria2.createAlias("programBatchPeriodConfiguration", "period");
		criteria2.createAlias("period.academicTerm", "academicTerm"); // The
																							// Criteria
																							// applied
																							// to
																							// associated
																							// AcademicTerm
		criteria2.createAlias("period.batch", "batch"); // The Criteria
																	// applied
																	// to associated
																	// Batch
		criteria2.createAlias("batch.intakeYear", "intakeYear"); // The
																			// Criteria
																			// applied
																			// to
																			// associated
																			// intakeYear
		criteria2.createAlias("batch.program", "program"); // The Criteria
																			// applied
																			// to
																			// associated
																			// Program
		criteria2.createAlias("program.academyLocation", "academyLocation"); // The
																										// Criteria
																										// applied
																										// to
																										// associated
																										// AcademyLocation

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("section.sectionCode", "sectionCode");

		projections.put("course.courseCode", "courseCode");
		projections.put("course.courseName", "courseName");
		projections.put("course.whetherDeleted", "whetherDeleted");

		projections.put("academicTerm.value", "academicTerm");
		projections.put("courseVariant.courseVariantCode", "courseVariantCode");

		projections.put("period.printName", "periodName");

		projections.put("intakeYear.value", "intakeYear");

		projections.put("academyLocation.id", "academyLocationId");
		projections.put("academyLocation.displayName", "academyLocationName");
		projections.put("academyLocation.academyCode", "academyCode");
		projections.put("academyLocation.locationCode", "locationCode");
		projections.put("academyLocation.locationName", "locationName");

		// Keeps only parameters with at least one assigned faculty or at least one enrolled
		// student. The left joins let either one alone qualify.
		criteria2.add(Restrictions.or(Restrictions.isNotNull("programBatchCourseFacultys.id"),
				Restrictions.isNotNull("studentCourseEnrollments.id")));
		// The academic term must be one of the values stored under the Blackboard_AcademicTerm
		// drop-down type. If none are configured, nothing is returned.
		criteria2.add(Property.forName("academicTerm.value").in(query));
		// ANYWHERE excludes any variant whose code contains DEFAULT or CLASS-1, for example
		// X-DEFAULT-2.
		criteria2.add(
				Restrictions.not(Restrictions.like("courseVariant.courseVariantCode", "DEFAULT", MatchMode.ANYWHERE)));
		criteria2.add(
				Restrictions.not(Restrictions.like("courseVariant.courseVariantCode", "CLASS-1", MatchMode.ANYWHERE)));
		criteria2.add(Restrictions.eq("course.isLMSCourses", Boolean.TRUE));
		criteria2.add(Restrictions.eq("course.isPublishToLMS", Boolean.TRUE));
		// Only sections not shown on course registration are sent.
		criteria2.add(Restrictions.eq("section.isShowOnCourseRegistration", Boolean.FALSE));
		// Ordering by variant id keeps the rows of one variant together.
		criteria2.addOrder(Order.asc("courseVariant.id"));
		// A null start time returns the full set. Otherwise a row is included if its variant or
		// its parameter changed at or after that instant.
		if (startDateTime != null) {
			criteria2.add(Restrictions.or(Restrictions.ge("courseVariant.lastUpdate", startDateTime),
					Restrictions.ge("lastUpdate", startDateTime)));
		}

		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria2, projections, proList, CoursesForBlackboardModel.class);
		return executeCriteria(criteria2);

	}

	@Override
	public List<HierarchyNodeCourseAssociationBlackboardModel> findHierarchyNodeCourseAssociationForBlackboard() {

		DetachedCriteria query = DetachedCriteria.forClass(DropDown.class);
		query.add(Restrictions.eq("type", "Blackboard_AcademicTerm"));
		query.setProjection(Projections.property("value"));

		// Starts from the variant, so each variant-section pair gives its own row. Variants
		// without a section or academic term are dropped by the inner joins.
		Criteria criteria2 = getCriteria(CourseVariant.class);
		criteria2.createAlias("course", "course");
		criteria2.createAlias("academyLocation", "academyLocation");
		criteria2.createAlias("sections", "sections");
		criteria2.createAlias("sections.academicTerm", "academicTerm");

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("sections.sectionCode", "sectionCode");

		projections.put("course.courseName", "courseName");
		projections.put("courseVariantCode", "courseVariantCode");
		projections.put("academyLocation.academyCode", "academyCode");
		projections.put("academyLocation.locationCode", "locationCode");
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("academyLocation.displayName", "academyLocationName");
		projections.put("academyLocation.locationName", "locationName");
		projections.put("academicTerm.value", "academicTerm");

		// Uses the same term, code, LMS and registration filters as findAllCoursesForBlackboard,
		// but has no faculty, enrollment or date condition.
		criteria2.add(Property.forName("academicTerm.value").in(query));
		criteria2.add(Restrictions.not(Restrictions.like("courseVariantCode", "DEFAULT", MatchMode.ANYWHERE)));
		criteria2.add(Restrictions.not(Restrictions.like("courseVariantCode", "CLASS-1", MatchMode.ANYWHERE)));
		criteria2.add(Restrictions.eq("course.isLMSCourses", Boolean.TRUE));
		criteria2.add(Restrictions.eq("course.isPublishToLMS", Boolean.TRUE));
		criteria2.add(Restrictions.eq("sections.isShowOnCourseRegistration", Boolean.FALSE));

		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria2, projections, proList,
				HierarchyNodeCourseAssociationBlackboardModel.class);
		return executeCriteria(criteria2);

	}

	@Override
	public List<WSCourseModel> findCoursesForLoader(String assignType, Long academyLoactionId, Boolean whetherSchool) {

		Criteria criteria = getCriteria();
		// The left joins yield one row per course, variant and section combination.
		criteria.createAlias("courseAcademyLocations", "courseAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariantses", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.sections", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("component", "component", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("component.componentType", "componentTypes", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);

		if (assignType != null) {
			criteria.add(Restrictions.eq("assignSectionType", assignType));
		}

		if (academyLoactionId != null) {
			criteria.add(Restrictions.eq("courseAcademyLocations.academyLocation.id", academyLoactionId));
		}
		// Only an explicit TRUE limits variants to the logged-in user's academy location. null and
		// false leave them open.
		if (whetherSchool != null && whetherSchool) {
			criteria.add(Restrictions.eq("courseVariant.academyLocation.id", academiaHelper.getLoggedInAcademyLocationId()));
		}
		criteria.add(Restrictions.eq("sectionAtComponentLevel", false));
		// A course with no variants has a NULL status here, and the <> comparison does not match
		// NULL, so such courses drop out.
		criteria.add(Restrictions.ne("courseVariant.courseVariantStatus", "Completed"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "courseId");
		projections.put("courseCode", "courseCode");
		projections.put("courseName", "courseName");
		projections.put("componentTypes.componentType", "componentType");
		projections.put("section.id", "sectionId");
		projections.put("section.sectionCode", "sectionCode");
		projections.put("parentCourse.id", "parentCourseId");
		projections.put("parentCourse.courseCode", "parentCourseCode");
		projections.put("parentCourse.courseName", "parentCourseName");

		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSCourseModel.class, projectionList);

		return executeCriteria(criteria);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<WSCourseGroupAssignCourse> findAllCourseExceptCurrentId(List<Long> courseIds, Long academyLocationId,
			String courseName, DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(Course.class);

		criteria.createAlias("courseAcademyLocations", "courseAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseAcademyLocations.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

		// An empty or null list adds no exclusion.
		if (courseIds != null && courseIds.size() > 0) {
			criteria.add(Restrictions.not(Restrictions.in("id", courseIds)));
		}

		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}

		// The text is matched anywhere in either the name or the code. An empty string matches
		// every course.
		if (courseName != null) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.like("courseName", courseName, MatchMode.ANYWHERE))
					.add(Restrictions.like("courseCode", courseName, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}

		// Only top-level, non-deleted courses can be assigned to a group.
		criteria.add(Restrictions.isNull("parentCourse.id"));
		criteria.add(Restrictions.eq("whetherDeleted", false));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("courseName", "courseName");
		projections.put("courseCode", "courseCode");
		projections.put("courseCredits", "courseCredits");
		projections.put("courseCodeName", "courseCodeName");

		ProjectionList proList = Projections.projectionList();
		// Grouping on id returns a course once even when the location join gives one row per
		// linked academy location.
		proList.add(Projections.groupProperty("id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSCourseGroupAssignCourse.class);

		// Without paging criteria, every matching row is returned.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}

		return criteria.list();
	}


	@Override
	public List<NameValueModel> findCoursesByIDS(List<Long> ids) {

		Criteria criteria = getCriteria(Course.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		// A null or empty id list returns an empty list without running a query.
		if(ids != null && !ids.isEmpty()){
			criteria.add(Restrictions.in("id", ids));
			projections.put("id", "id");
			projections.put("courseSequence", "sequence");
			projections.put("courseShortDescription", "value");
			DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
			return executeCriteria(criteria);
		}
		return new ArrayList<NameValueModel>();
	}

	@Override
	public List<Course> findAllCoursesByDepartmentIds(List<Long> departmentIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("department", "department", JoinType.LEFT_OUTER_JOIN);
		// A null list means no department filter. Courses without a department are still included
		// by the left join.
		if (departmentIds != null) {
			criteria.add(Restrictions.in("department.id", departmentIds));
		}
		criteria.addOrder(Order.asc("department.id"));
		criteria.add(Restrictions.eq("isFeeApplicable", Boolean.TRUE));
		criteria.add(Restrictions.eq("whetherDeleted", false));
		// Only top-level, fee-applicable, non-deleted courses are returned, ordered by department.
		criteria.add(Restrictions.isNull("parentCourse"));
		return executeCriteria(criteria);
	}

	@Override
	public WSNameValue findCourseByDeptIdAndNameAndCode(String courseFromFS, Long deptId) {
		Criteria criteria = getCriteria();

		if (deptId != null) {
			criteria.add(Restrictions.eq("department.id", deptId));
		}

		// The SQL fragment uses this_, the alias Hibernate gives the root Course table, to build a
		// "code / name" string. For code MAT101 and name Algebra, this gives "MAT101 / Algebra".
		// courseFromFS is the LIKE pattern, so it matches exactly unless it contains % or _
		// wildcards.
		criteria.add(Restrictions.sqlRestriction(" concat(this_.courseCode,' / ',this_.courseName) like ?",
				courseFromFS, StandardBasicTypes.STRING));
		criteria.add(Restrictions.eq("isFeeApplicable", Boolean.TRUE));
		criteria.add(Restrictions.eq("whetherDeleted", false));
		criteria.add(Restrictions.isNull("parentCourse"));


		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.property("id"), "id");
		projectionList.add(Projections.property("courseCode"), "code");
		projectionList.add(Projections.property("courseName"), "value");
		criteria.setProjection(projectionList);
		criteria.setResultTransformer(Transformers.aliasToBean(WSNameValue.class));
		// With one row at most, uniqueResult cannot fail when several courses match. It returns
		// null when none match.
		criteria.setMaxResults(1);

		return (WSNameValue) criteria.uniqueResult();
	}

	@Override
	public List<Course> findCourseByCodeList(List<String> courseCode) {
		Criteria criteria = getCriteria(Course.class);
		criteria.add(Restrictions.in("courseCode",courseCode));
		// Duplicate Course instances are removed in memory after the query.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	@Override
	public List<Course> findAllCourseIncludedDeletedByAcademyLocationId(long academyLocationId) {
		Criteria criteria = getCriteria(Course.class);
		criteria.createAlias("department", "department", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("subDepartment","subDepartment", JoinType.LEFT_OUTER_JOIN);
		// academyLocationId is not applied as a restriction yet.
		criteria.add(Restrictions.isNull("parentCourse"));
		criteria.addOrder(Order.asc("courseName"));
		return criteria.list();
	}
}
