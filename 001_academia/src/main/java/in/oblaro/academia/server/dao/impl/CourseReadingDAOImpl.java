/*
 * Builds Hibernate Criteria queries over course readings, each linking a course to an inventory
 * item, and over their topics. The grid and export queries share one pattern. A DetachedCriteria
 * over ProgramCourse selects course ids that match the program, batch, period, term and location
 * filters, and a reading qualifies when its own course or its parent course is among them. Further
 * filters are added only for non-null arguments, rows are sorted by department, course and item
 * name, and the chosen columns are mapped to model beans through DAOUtil. Other methods look
 * readings up by course, item or id, or count them.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.CourseReadingDAO;
import in.oblaro.academia.server.entity.CourseReading;
import in.oblaro.academia.server.entity.CourseReadingTopic;
import in.oblaro.academia.server.entity.ProgramCourse;
import in.oblaro.academia.server.model.CoursePlanningAndReadingGridModel;
import in.oblaro.academia.server.model.CourseReadingAcademicTermModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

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
import org.springframework.stereotype.Repository;

/**
 * Registered as bean "courseReadingDAO"; every query here is built with Hibernate Criteria on
 * CourseReading.
 */
@Repository("courseReadingDAO")
public class CourseReadingDAOImpl extends GenericDAOImpl<CourseReading, Long> implements CourseReadingDAO {

	/**
	 * Property path through the invtTypeMaster alias, so it resolves only in queries that create
	 * that alias, as the grid and export queries do.
	 */
	private static final String INVTTYPEMASTER_ID = "invtTypeMaster.id";

	public CourseReadingDAOImpl() {
		super(CourseReading.class);
	}

	/**
	 * Loads one reading by id in a single query, joined with its course, its item and type, its
	 * distribution mode, its topics down to component type and depth, its links and its documents.
	 * Every join is left outer, so a reading with no topics, links, documents or course is still
	 * found; the result is null when no row has the id.
	 */
	@Override
	public CourseReading findById(Long id) {
		Criteria criteria = getCriteria(CourseReading.class);
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("invtItemMaster", "invtItemMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("invtItemMaster.invtTypeMaster", "invtTypeMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("distributionMode", "distributionMode", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseReadingTopics", "courseReadingTopics", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseReadingTopics.courseTopic", "courseTopic", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseTopic.courseComponent", "courseComponent", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseComponent.componentType", "componentType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseReadingTopics.courseTopic.topicDepth", "topicDepth", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseReadingLinks", "courseReadingLinks", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseReadingDocuments", "courseReadingDocuments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseReadingDocuments.document", "document", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", id));
		return (CourseReading) criteria.uniqueResult();
	}

	/**
	 * Queries topic rows directly by their parent reading id, without loading the reading itself.
	 */
	@Override
	public List<CourseReadingTopic> getCourseReadingTopics(Long courseReadingId) {
		Criteria criteria = getCriteria(CourseReadingTopic.class);
		criteria.add(Restrictions.eq("courseReading.id", courseReadingId));
		return criteria.list();
	}

	/**
	 * Returns the planning grid rows, paged when the caller supplies paging. The ProgramCourse
	 * subquery adds program, batch, period and term filters only when they are given, but it
	 * always applies the academy location list. Item, course and department are inner joins, so
	 * readings lacking any of them are dropped. The parent course join is left outer, so courses
	 * without a parent still match through their own id.
	 */
	@Override
	public List<CoursePlanningAndReadingGridModel> getCoursePlanningAndReadingGrid(DataListCriteria dataListCriteria,
			List<Long> academyLocationIdList, Long readingTypeId, Long invtItemMasterId, Long programId, Long batchId,
			Long periodId, Long courseId, Long academicTermId, Long courseDepartmentId) {
		Criteria criteria = getCriteria(CourseReading.class);
		criteria.createAlias("invtItemMaster", "invtItemMaster", JoinType.INNER_JOIN);
		criteria.createAlias("distributionMode", "distributionMode", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("invtItemMaster.invtTypeMaster", "invtTypeMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("invtItemMaster.invtPublisherMaster", "invtPublisherMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course", "course", JoinType.INNER_JOIN);
		criteria.createAlias("course.department", "department", JoinType.INNER_JOIN);
		criteria.createAlias("course.parentCourse", "parentCourses", JoinType.LEFT_OUTER_JOIN);
		// Course ids offered by program courses. Period is left-joined, so program courses with no
		// period row stay in unless a period or term filter is set.
		DetachedCriteria programCourseIds = DetachedCriteria.forClass(ProgramCourse.class);
		programCourseIds.createAlias("batch", "batch", JoinType.INNER_JOIN);
		programCourseIds.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		programCourseIds.createAlias("programCoursePeriod", "programCoursePeriod", JoinType.LEFT_OUTER_JOIN);
		programCourseIds.createAlias("programCoursePeriod.period", "period", JoinType.LEFT_OUTER_JOIN);
		if (programId != null) {
			programCourseIds.add(Restrictions.eq("program.id", programId));
		}
		if (batchId != null) {
			programCourseIds.add(Restrictions.eq("batch.id", batchId));
		}
		if (periodId != null) {
			programCourseIds.add(Restrictions.eq("period.id", periodId));
		}
		if (academicTermId != null) {
			// The term is reached through the period, so this filter also drops program courses
			// that have no period.
			programCourseIds.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		}
		programCourseIds.add(Restrictions.in("program.academyLocation.id", academyLocationIdList));
		programCourseIds.setProjection(Projections.property("course.id"));
		// A reading matches when its course or its parent course is offered. For example, a
		// reading on a sub-course whose parent course 10 is in the subquery is kept even if the
		// sub-course itself is not.
		Disjunction nameDisjunction = Restrictions.disjunction();
		nameDisjunction.add(Property.forName("course.id").in(programCourseIds))
				.add(Property.forName("parentCourses.id").in(programCourseIds));
		criteria.add(nameDisjunction);
		if (readingTypeId != null) {
			criteria.add(Restrictions.eq(INVTTYPEMASTER_ID, readingTypeId));
		}
		if (invtItemMasterId != null) {
			criteria.add(Restrictions.eq("invtItemMaster.id", invtItemMasterId));
		}
		// The department and course filters also accept a match on the parent course, following
		// the same rule as the subquery.
		if (courseDepartmentId != null) {
			criteria.add(Restrictions.or(Restrictions.eq("course.department.id", courseDepartmentId),
					Restrictions.eq("parentCourses.department.id", courseDepartmentId)));
		}
		if (courseId != null) {
			criteria.add(Restrictions.or(Restrictions.eq("course.id", courseId),
					Restrictions.eq("parentCourses.id", courseId)));
		}
		// Sorts by department name, then by course print code name, then by item name.
		criteria.addOrder(Order.asc("department.deptName"));
		criteria.addOrder(Order.asc("course.coursePrintCodeName"));
		criteria.addOrder(Order.asc("invtItemMaster.inventoryItemName"));

		// Keys are entity property paths; values are the aliases used to fill
		// CoursePlanningAndReadingGridModel.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("invtItemMaster.inventoryItemName", "readingName");
		projections.put("invtItemMaster.id", "readingId");
		projections.put("course.id", "courseId");
		projections.put("course.courseCodeName", "courseName");
		projections.put("invtTypeMaster.inventoryType", "readingTypeName");
		projections.put("distributionMode.id", "distributionModeId");
		projections.put("distributionMode.modeName", "modeName");
		projections.put("department.id", "courseDepartmentId");
		projections.put("department.deptName", "courseDepartmentName");
		projections.put("status", "status");
		projections.put("phaseoutYear", "phaseoutYear");
		projections.put("courseReadingPrescribe", "courseReadingPrescribe");

		// The projection list handed to DAOUtil starts with a group on reading id.
		ProjectionList projList = Projections.projectionList();
		projList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, CoursePlanningAndReadingGridModel.class,
				projList);
		// Without a DataListCriteria, pagination setup is skipped entirely.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return executeCriteria(criteria);

	}

	/**
	 * Lists the reading id and item name for a course and reading type, matching the type through
	 * the item's type id. Each filter is skipped when its argument is null, so two nulls list
	 * every reading.
	 */
	@Override
	public List<Map> findCourseReadingByCourseIdAndReadTypeId(Long courseId, Long courseReadingTypeId) {
		Criteria criteria = getCriteria(CourseReading.class);
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("invtItemMaster", "invtItemMaster", JoinType.LEFT_OUTER_JOIN);
		if (courseId != null) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}
		if (courseReadingTypeId != null) {
			criteria.add(Restrictions.eq("invtItemMaster.invtTypeMaster.id", courseReadingTypeId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("invtItemMaster.inventoryItemName", "readingName");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.createProjection(criteria, projections, proList);
		return executeCriteria(criteria);
	}

	/**
	 * Returns the course ids that use an item, one per course through the group on course.id. A
	 * null reading id gives every course that has any reading.
	 */
	@Override
	public List<Long> getCourseReadingCourses(Long readingId) {
		Criteria criteria = getCriteria(CourseReading.class);
		ProjectionList projectionList = Projections.projectionList();
		if (readingId != null) {
			criteria.add(Restrictions.eq("invtItemMaster.id", readingId));
		}
		projectionList.add(Projections.groupProperty("course.id"));
		criteria.setProjection(projectionList);
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	/**
	 * Fetches the reading that ties a course to an item. setMaxResults(1) caps the query at one
	 * row, so uniqueResult never sees several. A null id omits its filter, and with both ids null
	 * any single reading may come back.
	 */
	@Override
	public CourseReading findCourseReadingByCourseIdAndReadingId(Long courseId, Long readingId) {
		Criteria criteria = getCriteria(CourseReading.class);
		if (courseId != null) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}
		if (readingId != null) {
			criteria.add(Restrictions.eq("invtItemMaster.id", readingId));
		}
		criteria.setMaxResults(1);
		return (CourseReading) criteria.uniqueResult();
	}

	/**
	 * Lists the courses that use an item, one row per course through the group on course.id.
	 * Unlike the grid, its ProgramCourse subquery has no location, program, batch or period
	 * filter, only the optional term.
	 */
	@Override
	public List<NameValueModel> findCourseReadingCourses(Long readingId, String courseName, Long academicTermId) {
		Criteria criteria = getCriteria(CourseReading.class);
		criteria.createAlias("course", "course", JoinType.INNER_JOIN);
		criteria.createAlias("course.parentCourse", "parentCourses", JoinType.LEFT_OUTER_JOIN);
		ProjectionList projectionList = Projections.projectionList();
		if (readingId != null) {
			criteria.add(Restrictions.eq("invtItemMaster.id", readingId));
		}
		// courseName is matched as a substring of either the course name or the course code. For
		// example, "MAT" matches the code "MAT101" or any name that contains it.
		if (courseName != null) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction
					.add(Restrictions.like("course.courseName", courseName, MatchMode.ANYWHERE))
					.add(Restrictions.like("course.courseCode", courseName, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}

		DetachedCriteria programCourseIds = DetachedCriteria.forClass(ProgramCourse.class);
		programCourseIds.createAlias("batch", "batch", JoinType.INNER_JOIN);
		programCourseIds.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		programCourseIds.createAlias("programCoursePeriod", "programCoursePeriod", JoinType.LEFT_OUTER_JOIN);
		programCourseIds.createAlias("programCoursePeriod.period", "period", JoinType.LEFT_OUTER_JOIN);
		if (academicTermId != null) {
			programCourseIds.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		}
		programCourseIds.setProjection(Projections.property("course.id"));
		Disjunction nameDisjunction = Restrictions.disjunction();
		nameDisjunction.add(Property.forName("course.id").in(programCourseIds))
				.add(Property.forName("parentCourses.id").in(programCourseIds));
		criteria.add(nameDisjunction);
		// Course id, name and code fill id, value and code on NameValueModel; the reading id fills
		// secondId.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("course.id", "id");
		projections.put("course.courseName", "value");
		projections.put("course.courseCode", "code");
		projections.put("id", "secondId");
		projectionList.add(Projections.groupProperty("course.id"));
		criteria.setProjection(projectionList);
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class, projectionList);
		return executeCriteria(criteria);
	}

	/**
	 * Builds export rows for readings along with request details from their variants. It uses the
	 * same course subquery, department and course filters as the grid, plus item-id lists from
	 * ISBN searches. Variants are left-joined, so a reading with no variant still appears with
	 * empty term and request fields. A reading with several variants joins to one row per variant.
	 */
	@Override
	public List<CourseReadingAcademicTermModel> findCourseReadingExportReportData(List<Long> academyLocationIdList,
			Long academicTermId, Long programId, Long batchId, Long periodId, Long readingNameId, Long readingTypeId,
			List<Long> isbnTenIdList, List<Long> isbnThirteenIdList, Long courseDepartmentId, Long courseId) {

		Criteria criteria = getCriteria(CourseReading.class);
		criteria.createAlias("courseReadingVariants", "courseReadingVariants", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("invtItemMaster", "invtItemMaster", JoinType.INNER_JOIN);
		criteria.createAlias("invtItemMaster.invtTypeMaster", "invtTypeMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("invtItemMaster.invtPublisherMaster", "invtPublisherMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course", "course", JoinType.INNER_JOIN);
		criteria.createAlias("course.department", "department", JoinType.INNER_JOIN);
		criteria.createAlias("courseReadingVariants.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		// The requesting user and that user's person record supply the name, email and mobile
		// number columns.
		criteria.createAlias("courseReadingVariants.userRequestedBy", "userRequestedBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userRequestedBy.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.parentCourse", "parentCourses", JoinType.LEFT_OUTER_JOIN);
		DetachedCriteria programCourseIds = DetachedCriteria.forClass(ProgramCourse.class);
		programCourseIds.createAlias("batch", "batch", JoinType.INNER_JOIN);
		programCourseIds.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		programCourseIds.createAlias("programCoursePeriod", "programCoursePeriod", JoinType.LEFT_OUTER_JOIN);
		programCourseIds.createAlias("programCoursePeriod.period", "period", JoinType.LEFT_OUTER_JOIN);
		if (programId != null) {
			programCourseIds.add(Restrictions.eq("program.id", programId));
		}
		if (batchId != null) {
			programCourseIds.add(Restrictions.eq("batch.id", batchId));
		}
		if (periodId != null) {
			programCourseIds.add(Restrictions.eq("period.id", periodId));
		}
		if (academicTermId != null) {
			programCourseIds.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		}
		programCourseIds.add(Restrictions.in("program.academyLocation.id", academyLocationIdList));
		programCourseIds.setProjection(Projections.property("course.id"));
		Disjunction nameDisjunction = Restrictions.disjunction();
		nameDisjunction.add(Property.forName("course.id").in(programCourseIds))
				.add(Property.forName("parentCourses.id").in(programCourseIds));
		criteria.add(nameDisjunction);

		if (readingTypeId != null) {
			criteria.add(Restrictions.eq(INVTTYPEMASTER_ID, readingTypeId));
		}
		if (readingNameId != null) {
			criteria.add(Restrictions.eq("invtItemMaster.id", readingNameId));
		}
		// The two ISBN lists are separate IN restrictions joined by AND, so when both are given an
		// item must be in both. For example, lists [1, 2] and [3, 2] keep only item 2. A null or
		// empty list adds no filter.
		if (isbnTenIdList != null && !isbnTenIdList.isEmpty()) {
			criteria.add(Restrictions.in("invtItemMaster.id", isbnTenIdList));
		}
		if (isbnThirteenIdList != null && !isbnThirteenIdList.isEmpty()) {
			criteria.add(Restrictions.in("invtItemMaster.id", isbnThirteenIdList));
		}
		if (courseDepartmentId != null) {
			criteria.add(Restrictions.or(Restrictions.eq("course.department.id", courseDepartmentId),
					Restrictions.eq("parentCourses.department.id", courseDepartmentId)));
		}
		if (courseId != null) {
			criteria.add(Restrictions.or(Restrictions.eq("course.id", courseId),
					Restrictions.eq("parentCourses.id", courseId)));
		}
		criteria.addOrder(Order.asc("department.deptName"));
		criteria.addOrder(Order.asc("course.coursePrintCodeName"));
		criteria.addOrder(Order.asc("invtItemMaster.inventoryItemName"));

		// Creation of Projection List
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("invtItemMaster.id", "readingId");
		projections.put("invtItemMaster.inventoryItemName", "readingName");
		projections.put("id", "courseReadingId");
		projections.put("invtItemMaster.inventoryItemName", "readingName");
		projections.put("phaseoutYear", "phaseOutYear");
		projections.put("course.coursePrintCodeName", "courseName");
		projections.put("academicTerm.id", "academicTermId");
		projections.put("academicTerm.value", "academicTermName");
		projections.put("department.deptName", "courseDepartment");
		projections.put("courseReadingVariants.dateRequired", "dateRequired");
		projections.put("courseReadingVariants.issuedNumber", "issuedNumber");
		projections.put("userRequestedBy.id", "userRequestedId");
		projections.put("userRequestedBy.printName", "userRequestedName");
		projections.put("person.emailId", "emailId");
		projections.put("person.mobileNumber", "mobileNumber");
		projections.put("invtItemMaster.firstAuthorName", "firstAuthorName");
		projections.put("invtItemMaster.binding", "binding");
		projections.put("invtItemMaster.issueYear", "issueYear");
		projections.put("invtItemMaster.isbnTen", "isbnTen");
		projections.put("invtItemMaster.isbnThirteen", "isbnThirteen");
		projections.put("invtPublisherMaster.publisherName", "publisherName");
		// Because parentCourses is a left join, this column is null for courses that have no
		// parent.
		projections.put("parentCourses.coursePrintCodeName", "parentcourseName");

		ProjectionList projList = Projections.projectionList();
		projList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, CourseReadingAcademicTermModel.class, projList);
		return executeCriteria(criteria);
	}

	/**
	 * Counts the course readings that use the given inventory item.
	 */
	@Override
	public Integer checkDependency(Long invtItemMasterId) {

		// Creating Criteria
		Criteria criteria = getCriteria(CourseReading.class);
		criteria.add(Restrictions.eq("invtItemMaster.id", invtItemMasterId));
		// The row count comes back as a Number and is narrowed with intValue; zero means no
		// reading uses the item.
		return ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
	}

}
