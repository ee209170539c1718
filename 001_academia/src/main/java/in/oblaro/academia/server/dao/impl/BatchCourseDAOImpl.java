/*
 * Data access for batch-to-course mappings, where each BatchCourse row links a batch, a course, an
 * optional course group and an optional flag. Most methods build a Hibernate Criteria on
 * BatchCourse and add one restriction per supplied argument. They join the related batch, program,
 * period, section or child-course paths through aliases, then either return entities or project
 * chosen paths into beans or maps through DAOUtil helpers. The course-enrollment screen uses a
 * pair of native SQL queries, one for a page of rows and one for the total, whose filters must
 * stay identical so the count matches the pages. The study-plan report runs a MySQL-style native
 * query with GROUP BY and copies each Object[] row by position into StudyPlanReportGridDTO. The
 * methods share no mutable state; each builds its own query from the base class's helpers.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.StudyPlanReportGridDTO;
import in.oblaro.academia.common.wsentity.WSProgramBatchCourseDetailGrid;
import in.oblaro.academia.server.dao.BatchCourseDAO;
import in.oblaro.academia.server.entity.BatchCourse;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.entity.ProgramCourse;
import in.oblaro.academia.server.model.CourseEnrollmentSearchModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.WSEnrollmentCourseSearchModel;
import in.oblaro.academia.server.model.WSProgramBatchCourseModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.hibernate.Criteria;
import org.hibernate.SQLQuery;
import org.hibernate.Session;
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
import org.hibernate.type.FloatType;
import org.hibernate.type.IntegerType;
import org.hibernate.type.LongType;
import org.hibernate.type.StringType;
import org.springframework.stereotype.Repository;

/**
 * Registered as the Spring bean named batchCourseDAO, so it can be injected by that name; the
 * generic base supplies getCriteria, executeCriteria and the session helpers used below.
 */
@Repository("batchCourseDAO")
public class BatchCourseDAOImpl extends GenericDAOImpl<BatchCourse, Long> implements BatchCourseDAO {

	private static final String COURSEID = "courseId";

	/**
	 * Passes BatchCourse to the generic base; the no-argument getCriteria() calls in this class
	 * are treated as BatchCourse queries, since their results are cast to BatchCourse.
	 */
	public BatchCourseDAOImpl() {

		super(BatchCourse.class);
	}

	/**
	 * Each null argument drops its filter, so the result ranges from one exact mapping to every
	 * BatchCourse row: with batchId 5 and the rest null it returns all courses of batch 5,
	 * mandatory and optional alike. The filters use association ids directly (batch.id,
	 * course.id), which needs no alias join.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<BatchCourse> findByCriteria(Long batchId, Long courseId, Long groupId, Boolean whetherOptional) {
		Criteria criteria = getCriteria();

		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (courseId != null) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}
		if (groupId != null) {
			criteria.add(Restrictions.eq("courseGroup.id", groupId));
		}
		if (whetherOptional != null) {
			criteria.add(Restrictions.eq("whetherOptional", whetherOptional));
		}

		return criteria.list();
	}

	/**
	 * Answers whether a course is mapped to the batch that owns a given seat configuration: the
	 * joins walk from BatchCourse to its batch and to that batch's seat configurations, and both
	 * ids must match. Only the BatchCourse id is projected into NameValueModel, so a result with
	 * its id set means yes and null means no match.
	 */
	@Override
	public NameValueModel checkingCourseBelongingPerticularProgramBatchOrNot(Long courseId,
			Long programBatchSeatConfigId) {

		Criteria criteria = getCriteria();
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.progBatchSeatConfigs", "progBatchSeatConfigs", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.conjunction().add(Restrictions.eq("progBatchSeatConfigs.id", programBatchSeatConfigId))
				.add(Restrictions.eq("course.id", courseId)));

		Map<String, String> projectionMap = DAOUtil.getProjectionInstance();
		projectionMap.put("id", "id");

		DAOUtil.transformResultListToBeanClass(criteria, projectionMap, NameValueModel.class);

		return (NameValueModel) criteria.uniqueResult();
	}

	/**
	 * The left outer joins to period configs and course params are collections, so one batch
	 * course can come back once per joined row; DISTINCT_ROOT_ENTITY folds those copies back into
	 * one entity each. A filter on a joined alias keeps only roots with a matching child: periodId
	 * 7 returns just the courses of batches that own period 7.
	 */
	@Override
	public List<BatchCourse> findByCriteriaForStudentCourseEnrollment(DataListCriteria dataListCriteria,
			Set<Long> programId, Long batchId, Long periodId, Set<Long> courseId, Long variantId) {

		Criteria criteria = getCriteria();

		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.progBatchPeriodConfigs", "progBatchPeriodConfigs", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.programBatchCourseParams", "programBatchCourseParam", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchCourseParam.courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);

		if (programId != null) {
			criteria.add(Restrictions.in("program.id", programId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("progBatchPeriodConfigs.id", periodId));
		}
		if (courseId != null) {
			criteria.add(Restrictions.in("course.id", courseId));
		}
		if (variantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", variantId));
		}
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		return criteria.list();
	}

	/**
	 * Lists batch courses for the enrollment screen with one row per period section, leaving out
	 * courses that already have program-batch course parameters. The rows come from BatchCourse
	 * joined to program, period and section, and the exclusion comes from a subquery over
	 * ProgramBatchCourseParam narrowed by the same batch and program ids.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<CourseEnrollmentSearchModel> courseEnrollmentScreenSearch(Set<Long> programIds, Long batchId,
			Long periodId, Set<Long> courseIds, Long variantId, String qry, Boolean whetherOptional,
			Long academicYearId, Long academyYearTenureId, Long sectionId, Boolean whetherPBS) {

		// Subquery of course ids already configured in ProgramBatchCourseParam; its batch and
		// program filters mirror the outer ones, so only parameters in the same scope cause
		// exclusion. Projections.distinct keeps each course id once, and no period filter is
		// applied inside it.
		DetachedCriteria paramCriteria = DetachedCriteria.forClass(ProgramBatchCourseParam.class);
		paramCriteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		paramCriteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		if (batchId != null) {
			paramCriteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (programIds != null) {
			paramCriteria.add(Restrictions.in("batch.program.id", programIds));
		}

		paramCriteria.setProjection(Projections.distinct(Projections.property("course.id")));

		Criteria criteria2 = this.getCriteria(BatchCourse.class);
		criteria2.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria2.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria2.createAlias("batch.progBatchPeriodConfigs", "period", JoinType.LEFT_OUTER_JOIN);
		// Sections hang off periods, so one batch course yields one row per section of each
		// period; with the sectionCode check below, courses whose periods have no coded section
		// drop out entirely.
		criteria2.createAlias("period.sectionses", "section", JoinType.LEFT_OUTER_JOIN);

		criteria2.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);

		if (programIds != null) {
			criteria2.add(Restrictions.in("batch.program.id", programIds));
		}
		if (batchId != null) {
			criteria2.add(Restrictions.eq("batch.id", batchId));
		}
		if (periodId != null) {
			criteria2.add(Restrictions.eq("period.id", periodId));
		}
		if (courseIds != null) {
			criteria2.add(Restrictions.in("course.id", courseIds));
		}
		// ilike matches case-insensitively anywhere in the course name: qry "math" matches
		// "Applied Mathematics".
		if (qry != null) {
			criteria2.add(Restrictions.ilike("course.courseName", qry, MatchMode.ANYWHERE));
		}
		if (whetherOptional != null) {
			criteria2.add(Restrictions.eq("whetherOptional", whetherOptional));
		}
		if (sectionId != null) {
			criteria2.add(Restrictions.eq("section.id", sectionId));
		}
		// The flag picks the section assignment scheme to list: true keeps courses whose
		// assignSectionType is ProgramBatchSection, false keeps CourseSection, both compared
		// ignoring case.
		if (whetherPBS)
			criteria2.add(Restrictions.eq("course.assignSectionType", "ProgramBatchSection").ignoreCase());
		else
			criteria2.add(Restrictions.eq("course.assignSectionType", "CourseSection").ignoreCase());

		criteria2.add(Restrictions.isNotNull("section.sectionCode"));
		// Courses whose sections are defined at component level are left out of this listing.
		criteria2.add(Restrictions.eq("course.sectionAtComponentLevel", false));

		// Exclude condition..
		criteria2.add(Property.forName("course.id").notIn(paramCriteria));

		// Each key is a property path in the joined criteria and each value the
		// CourseEnrollmentSearchModel property it fills; for example whetherOptional lands in
		// courseType and assignSectionType in sectionType.
		Map<String, String> projectionMap = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		projectionMap.put("program.id", "programId");
		projectionMap.put("program.programName", "programName");
		projectionMap.put("batch.id", "batchId");
		projectionMap.put("batch.batchName", "batchName");
		projectionMap.put("period.id", "periodId");
		projectionMap.put("period.programPeriodName", "periodName");
		projectionMap.put("course.id", "courseId");
		projectionMap.put("course.courseName", "courseName");
		projectionMap.put("course.courseCode", "courseCode");
		projectionMap.put("section.id", "sectionId");
		projectionMap.put("section.sectionCode", "sectionCode");
		projectionMap.put("section.minCapacity", "minCapacity");
		projectionMap.put("section.maxCapacity", "maxCapacity");
		projectionMap.put("whetherOptional", "courseType");
		projectionMap.put("course.courseCredits", "courseCredits");
		projectionMap.put("course.assignSectionType", "sectionType");

		// Ordering by programSequence first and programName second keeps programs in their
		// configured order, with the name only breaking ties.
		criteria2.addOrder(Order.asc("program.programSequence"));
		criteria2.addOrder(Order.asc("program.programName"));

		DAOUtil.transformResultListToBeanClass(criteria2, projectionMap, proList, CourseEnrollmentSearchModel.class);

		return executeCriteria(criteria2);
	}

	/**
	 * Returns all mappings of one batch with course left-joined; here the batch filter is always
	 * applied, never skipped.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<BatchCourse> findBatchCourses(Long batchId) {

		Criteria criteria = getCriteria();
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("batch.id", batchId));
		return executeCriteria(criteria);
	}

	/**
	 * Null arguments drop their filter. setMaxResults(1) caps the query at one row, so
	 * uniqueResult returns the first match instead of throwing when several qualify, for instance
	 * when only courseId is given and the course sits in several batches. With no ordering, which
	 * row is first is up to the database.
	 */
	@Override
	public BatchCourse findBatchCourseByCourseAndBatch(Long courseId, Long batchId) {
		Criteria criteria = getCriteria();
		if (courseId != null) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		criteria.setMaxResults(1);

		return (BatchCourse) criteria.uniqueResult();
	}

	/**
	 * Collects the courses a batch maps plus their children. The detached subquery lists the
	 * batch's course ids, and a course qualifies if its own id or its parent's id is in that list.
	 * Example: the batch maps course 10 and course 11 has parent 10, so both 10 and 11 are
	 * returned. The equivalence joins multiply rows per course, and DISTINCT_ROOT_ENTITY folds
	 * them back to one Course each.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<Course> findChildCourses(Long batchId) {
		DetachedCriteria detachedCriteria = DetachedCriteria.forClass(BatchCourse.class);
		detachedCriteria.add(Restrictions.eq("batch.id", batchId));
		detachedCriteria.setProjection(Projections.property("course.id"));
		Criteria criteria2 = this.getCriteria(Course.class);
		criteria2.createAlias("courseEquivalence", "courseEquivalence", JoinType.LEFT_OUTER_JOIN);
		criteria2.createAlias("courseEquivalence.courses", "courseEquivalenceCourses", JoinType.LEFT_OUTER_JOIN);
		criteria2.add(Restrictions.or(Property.forName("parentCourse.id").in(detachedCriteria),
				Property.forName("id").in(detachedCriteria)));
		criteria2.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria2);
	}

	/**
	 * Returns the mappings whose course group id is in courseGroupIds, with course and courseGroup
	 * left-joined.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<BatchCourse> findCourseByCourseGroupId(List<Long> courseGroupIds) {

		Criteria criteria = getCriteria();

		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseGroup", "courseGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("courseGroup.id", courseGroupIds));
		return executeCriteria(criteria);
	}

	/**
	 * Applies the same optional course, batch and optional-flag filters as findByCriteria, minus
	 * the group filter; each null argument removes its condition.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<Long> findCourseMappedInBatch(Long courseId, Long batchId, Boolean whetherOptional) {
		Criteria criteria = getCriteria();
		if (courseId != null) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (whetherOptional != null) {
			criteria.add(Restrictions.eq("whetherOptional", whetherOptional));
		}
		return executeCriteria(criteria);
	}

	/**
	 * Projects only course.id, so the query yields course ids rather than entities; a null batchId
	 * returns ids across all batches.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<Long> getCourseIdsFormBatchCourse(Long batchId) {

		Criteria criteria = getCriteria();

		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		criteria.setProjection(Projections.property("course.id"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		return executeCriteria(criteria);
	}

	/**
	 * Lists, for a batch, every mapped course or child course that carries a requisite, either on
	 * the course itself or tied to this batch course. The inner join on course drops mappings
	 * without a course. The other joins are left outer, so a course with only one kind of
	 * requisite still appears. The result has one row per combination of course, child course and
	 * requisite, holding the course and child ids, code-names and the two isEnable flags.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<Map> getBatchCourseRequisites(Long batchId) {
		Criteria criteria = getCriteria(BatchCourse.class);

		criteria.createAlias("course", "course", JoinType.INNER_JOIN);
		criteria.createAlias("course.childCourses", "childCourses", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.courseRequisites", "courseRequisites", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("childCourses.courseRequisites", "childCourseRequisites", JoinType.LEFT_OUTER_JOIN);
		// The extra join condition limits batch-specific requisites to those attached to this root
		// BatchCourse (this.id), so requisites of the same course in other batches are not joined;
		// the single-argument or() is just that one condition.
		criteria.createAlias("course.batchCourseRequisites", "batchCourseRequisites", JoinType.LEFT_OUTER_JOIN,
				Restrictions.or(Restrictions.eqProperty("this.id", "batchCourseRequisites.batchCourse.id")));

		criteria.createAlias("childCourses.batchCourseRequisites", "childBatchCourseRequisites",
				JoinType.LEFT_OUTER_JOIN,
				Restrictions.or(Restrictions.eqProperty("this.id", "childBatchCourseRequisites.batchCourse.id")));

		// Keeps only rows where at least one of the four requisite joins found a row; a course
		// with no requisite of any kind is dropped.
		criteria.add(Restrictions.or(Restrictions.isNotNull("courseRequisites.id"),
				Restrictions.isNotNull("childCourseRequisites.id"), Restrictions.isNotNull("batchCourseRequisites.id"),
				Restrictions.isNotNull("childBatchCourseRequisites.id")));

		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}

		Map<String, String> projectionMap = DAOUtil.getProjectionInstance();

		projectionMap.put("course.id", "courseId");
		projectionMap.put("course.courseCodeName", "courseCodeName");
		projectionMap.put("childCourses.id", "childCourseId");
		projectionMap.put("childCourses.courseCodeName", "childCourseCodeName");
		projectionMap.put("batchCourseRequisites.isEnable", "isEnable");
		projectionMap.put("childBatchCourseRequisites.isEnable", "childIsEnable");
		DAOUtil.createProjection(criteria, projectionMap);
		return executeCriteria(criteria);

	}

	/**
	 * Unlike findBatchCourseByCourseAndBatch, courseId may name either the mapped course or one of
	 * its child courses: passing child 11 of mapped course 10 finds the mapping of 10. The child
	 * join can yield several rows per mapping, and setMaxResults(1) lets uniqueResult return the
	 * first.
	 */
	@Override
	public BatchCourse findBatchCourseByCourseAndBatchId(Long courseId, Long batchId) {
		Criteria criteria = getCriteria(BatchCourse.class);

		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.childCourses", "childCourses", JoinType.LEFT_OUTER_JOIN);
		if (courseId != null) {
			criteria.add(Restrictions.or(Restrictions.eq("course.id", courseId),
					Restrictions.eq("childCourses.id", courseId)));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		criteria.setMaxResults(1);
		return (BatchCourse) criteria.uniqueResult();
	}

	/**
	 * Returns the ids of BatchCourse rows in one batch whose course is in courseIds; grouping by
	 * id yields each id once.
	 */
	@SuppressWarnings({ "unchecked" })
	@Override
	public List<Long> findByBatchAndCourseIds(Long batchId, List<Long> courseIds) {
		Criteria criteria = getCriteria(BatchCourse.class);
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.in("course.id", courseIds));
		criteria.add(Restrictions.eq("batch.id", batchId));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("id"));
		criteria.setProjection(projectionList);
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	/**
	 * Finds the mappings of the batch that owns the given period and returns id, courseId and
	 * isOfferedYearly per row. The course filter is skipped for a null or empty set, so in that
	 * case every course of that batch is returned.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<Map<String, String>> findByBatchCourseByCourseIds(Long periodId, Set<Long> courseIds) {
		Criteria criteria = getCriteria(BatchCourse.class);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.progBatchPeriodConfigs", "period", JoinType.LEFT_OUTER_JOIN);
		if (courseIds != null && !courseIds.isEmpty()) {
			criteria.add(Restrictions.in("course.id", courseIds));
		}
		criteria.add(Restrictions.eq("period.id", periodId));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		Map<String, String> projectionMap = DAOUtil.getProjectionInstance();
		projectionMap.put("id", "id");
		projectionMap.put("course.id", "courseId");
		projectionMap.put("isOfferedYearly", "isOfferedYearly");
		DAOUtil.createProjection(criteria, projectionMap);
		return executeCriteria(criteria);
	}

	/**
	 * Reports each mapping's optional flag, matching courseIds against either the mapped course or
	 * its children, checked per joined row. Each NameValueModel gets the batch id in id, the
	 * course id in longValue, the child id in secondId (null when there are no children) and
	 * whetherOptional in whetherAllowed. Example: batch 3 maps course 10 with children 11 and 12.
	 * courseIds {11} yields the single row (3, 10, 11), while {10} yields rows for both children.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<NameValueModel> findBatchCourseWhetherOptional(Set<Long> batchIds, Set<Long> courseIds) {

		Criteria criteria = getCriteria(BatchCourse.class);
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.childCourses", "childCourses", JoinType.LEFT_OUTER_JOIN);
		if (batchIds != null && !batchIds.isEmpty()) {
			criteria.add(Restrictions.in("batch.id", batchIds));
		}
		if (courseIds != null && !courseIds.isEmpty()) {
			criteria.add(Restrictions.or(Restrictions.in("childCourses.id", courseIds),
					Restrictions.in("course.id", courseIds)));
		}
		Map<String, String> projectionMap = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projectionMap.put("batch.id", "id");
		projectionMap.put("course.id", "longValue");
		projectionMap.put("childCourses.id", "secondId");
		projectionMap.put("whetherOptional", "whetherAllowed");
		DAOUtil.transformResultListToBeanClass(criteria, projectionMap, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Groups the non-optional mappings of the given batches by batch id. Both the batch filter and
	 * the whetherOptional=false filter sit inside the non-empty check, so for null or empty
	 * batchIds the query has no restriction and every mapping is grouped. A batch with no matching
	 * mapping gets no key rather than an empty list.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public Map<Long, List<BatchCourse>> findAllMandatoryBatchCoursesByBatchIds(Set<Long> batchIds) {

		Criteria criteria = this.getCriteria();
		if (batchIds != null && !batchIds.isEmpty()) {
			criteria.add(Restrictions.in("batch.id", batchIds));
			criteria.add(Restrictions.eq("whetherOptional", false));
		}

		Map<Long, List<BatchCourse>> map = new HashMap<>(0);
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		List<BatchCourse> list = this.executeCriteria(criteria);

		if (list != null && !list.isEmpty()) {

			// Each mapping is appended to its batch's list, and the list is created on the first
			// mapping seen for that batch; order within a list follows the query's row order.
			list.forEach(obj -> {

				if (map.containsKey(obj.getBatch().getId())) {

					List<BatchCourse> batchCourse = map.get(obj.getBatch().getId());
					batchCourse.add(obj);
					map.put(obj.getBatch().getId(), batchCourse);
				} else {
					List<BatchCourse> batchCourse = new ArrayList<>(0);
					batchCourse.add(obj);
					map.put(obj.getBatch().getId(), batchCourse);
				}
			});
		}
		return map;
	}

	/**
	 * Returns which of the batchIds map courseId, as batch ids. createAlias without a join type
	 * makes inner joins here; a null or empty batchIds and a null courseId each remove their
	 * filter.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<Long> findBatchIdByCourseAndBatchIds(Long courseId, Set<Long> batchIds) {

		Criteria criteria = this.getCriteria();
		criteria.createAlias("course", "course");
		criteria.createAlias("batch", "batch");

		if (batchIds != null && !batchIds.isEmpty()) {
			criteria.add(Restrictions.in("batch.id", batchIds));
		}
		if (courseId != null) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}
		criteria.setProjection(Projections.property("batch.id"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		return this.executeCriteria(criteria);
	}

	/**
	 * Looks up one mapping with no row cap, so the filters given must single out at most one row.
	 * If several match, for example when groupId is null and the course is in two groups of the
	 * batch, Hibernate's uniqueResult throws NonUniqueResultException. No match returns null.
	 */
	@Override
	public BatchCourse findByCourseBatchAndGroup(Long courseId, Long batchId, Long groupId) {
		Criteria criteria = getCriteria();

		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (courseId != null) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}
		if (groupId != null) {
			criteria.add(Restrictions.eq("courseGroup.id", groupId));
		}

		return (BatchCourse) criteria.uniqueResult();
	}

	/**
	 * Keys the matching mappings by batch id, with inner joins to course and batch. When one batch
	 * has several matching mappings, HashMap.put keeps the last one the query returned.
	 */
	@Override
	public Map<Long, BatchCourse> findByCourseGroupBatchIds(Long courseId, Long groupId, Set<Long> batchIds) {
		Criteria criteria = this.getCriteria(BatchCourse.class);
		criteria.createAlias("course", "course");
		criteria.createAlias("batch", "batch");

		if (batchIds != null) {
			criteria.add(Restrictions.in("batch.id", batchIds));
		}
		if (courseId != null) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}
		if (groupId != null) {
			criteria.add(Restrictions.eq("courseGroup.id", groupId));
		}

		List<BatchCourse> list = this.executeCriteria(criteria);
		Map<Long, BatchCourse> map = new HashMap<>(0);

		list.forEach(model -> {

			BatchCourse course = map.put(model.getBatch().getId(), model);

		});

		return map;
	}

	/**
	 * Same filters and inner joins as findByCourseGroupBatchIds, but returns every matching
	 * mapping, so several per batch are all kept.
	 */
	@Override
	public List<BatchCourse> getListByCourseGroupBatchIds(Long courseId, Long groupId, Set<Long> batchIds) {

		Criteria criteria = this.getCriteria(BatchCourse.class);
		criteria.createAlias("course", "course");
		criteria.createAlias("batch", "batch");

		if (batchIds != null) {
			criteria.add(Restrictions.in("batch.id", batchIds));
		}
		if (courseId != null) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}
		if (groupId != null) {
			criteria.add(Restrictions.eq("courseGroup.id", groupId));
		}

		return this.executeCriteria(criteria);
	}

	/**
	 * Groups mappings by batch id like findAllMandatoryBatchCoursesByBatchIds but keeps optional
	 * ones too; null or empty batchIds leaves the query unfiltered, so all mappings are grouped.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public Map<Long, List<BatchCourse>> findAllBatchCoursesByBatchIds(Set<Long> batchIds) {

		Criteria criteria = this.getCriteria();
		if (batchIds != null && !batchIds.isEmpty()) {
			criteria.add(Restrictions.in("batch.id", batchIds));
		}

		Map<Long, List<BatchCourse>> map = new HashMap<>(0);
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		List<BatchCourse> list = this.executeCriteria(criteria);

		if (list != null && !list.isEmpty()) {

			list.forEach(obj -> {

				if (map.containsKey(obj.getBatch().getId())) {

					List<BatchCourse> batchCourse = map.get(obj.getBatch().getId());
					batchCourse.add(obj);
					map.put(obj.getBatch().getId(), batchCourse);
				} else {
					List<BatchCourse> batchCourse = new ArrayList<>(0);
					batchCourse.add(obj);
					map.put(obj.getBatch().getId(), batchCourse);
				}
			});
		}
		return map;
	}

	/**
	 * Lists the courses mapped to any batch of programs at the given academy locations within an
	 * academic term. The inner joins to program, location, period and term drop mappings whose
	 * batch lacks any of them; parentCourse is left-joined so courses without a parent stay in.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<Course> findAllAssignedCourseByALAndAcademictermId(List<Long> academyLocationIds, Long academicTermId,
			String name) {

		Criteria criteria = this.getCriteria(BatchCourse.class);
		criteria.createAlias("course", "course");
		criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch");
		criteria.createAlias("batch.program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("program.academyLocation", "al", JoinType.INNER_JOIN);
		criteria.createAlias("batch.progBatchPeriodConfigs", "period", JoinType.INNER_JOIN);
		criteria.createAlias("period.academicTerm", "academicTerm", JoinType.INNER_JOIN);

		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("al.id", academyLocationIds));
		}

		if (academicTermId != null) {
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		}

		// A non-empty name matches as a substring of either the code-name or the code, so name
		// "CS1" matches code "CS101". like is used rather than ilike, so case handling follows the
		// database.
		if (name != null && !name.isEmpty()) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.like("course.courseCodeName", name, MatchMode.ANYWHERE))
					.add(Restrictions.like("course.courseCode", name, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}

		// Deleted courses are excluded whatever the other filters are.
		criteria.add(Restrictions.eq("course.whetherDeleted", false));
		criteria.addOrder(Order.asc("course.courseCode"));

		Map<String, String> projectionMap = DAOUtil.getProjectionInstance();
		projectionMap.put("course.courseCodeName", "courseCodeName");
		projectionMap.put("course.id", "id");
		projectionMap.put("course.parentCourse", "parentCourse");
		projectionMap.put("course.assignSectionType", "assignSectionType");
		projectionMap.put("course.sectionAtComponentLevel", "sectionAtComponentLevel");

		// Grouping by course.id collapses the many batch and period rows a course produces into
		// one per course; the paths in projectionMap fill the returned Course beans.
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("course.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projectionMap, proList, Course.class);

		return executeCriteria(criteria);
	}

	/**
	 * Works like findBatchCourseByCourseAndBatch with an extra optional course-group filter; the
	 * one-row cap makes uniqueResult return the first match.
	 */
	@Override
	public BatchCourse findBatchCourseByCourseGroupAndBatch(Long courseId, Long batchId, Long courseGroupId) {

		Criteria criteria = getCriteria();
		if (courseId != null) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (courseGroupId != null) {
			criteria.add(Restrictions.eq("courseGroup.id", courseGroupId));
		}
		criteria.setMaxResults(1);

		return (BatchCourse) criteria.uniqueResult();
	}

	/**
	 * Reads isOfferedYearly from ProgramCourse rather than BatchCourse, for the batch's program
	 * courses whose course or child course is in courseIdLst. Rows are per course and child pair,
	 * keyed courseId, childCoursesId and isOfferYearly; a course with no children gives one row
	 * with a null childCoursesId.
	 */
	@Override
	public List<Map> findisOfferedYearlyCourseByBatchIdAndCourseIdLst(Long batchId, List<Long> courseIdLst) {
		Criteria criteria = getCriteria(ProgramCourse.class);

		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.childCourses", "childCourses", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch");

		if (courseIdLst != null && !courseIdLst.isEmpty()) {
			Disjunction orCondition = Restrictions.disjunction();
			orCondition.add(Restrictions.in("course.id", courseIdLst));
			orCondition.add(Restrictions.in("childCourses.id", courseIdLst));
			criteria.add(orCondition);
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		Map<String, String> projectionMap = new HashMap<>();
		projectionMap.put("course.id", "courseId");
		projectionMap.put("childCourses.id", "childCoursesId");
		projectionMap.put("isOfferedYearly", "isOfferYearly");
		DAOUtil.createProjection(criteria, projectionMap);
		return criteria.list();
	}

	/**
	 * Returns the mappings of the given courses in one batch and course group, keyed by course id.
	 * All three inputs are required: if any is null or the set is empty, an empty map comes back
	 * without a query. A course mapped twice under the same batch and group keeps the last row
	 * returned.
	 */
	@Override
	public Map<Long, BatchCourse> findBatchCoursesByCourseIdsAndBatchId(Set<Long> courseIds, Long batchId,
			Long courseGroupId) {

		Map<Long, BatchCourse> result = new HashMap<>();

		if (courseIds == null || courseIds.isEmpty() || batchId == null || courseGroupId == null) {
			return result;
		}

		Criteria criteria = this.getCriteria();

		if (!courseIds.isEmpty()) {
			criteria.add(Restrictions.in("course.id", courseIds));
		}

		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}

		if (courseGroupId != null) {
			criteria.add(Restrictions.eq("courseGroup.id", courseGroupId));
		}

		@SuppressWarnings("unchecked")
		List<BatchCourse> batchCourses = criteria.list();

		for (BatchCourse bc : batchCourses) {
			result.put(bc.getCourse().getId(), bc);
		}

		return result;
	}

	/**
	 * Counts the mappings of one batch, or of all batches when batchId is null; rowCount comes
	 * back as a Long and is narrowed to int.
	 */
	@Override
	public Integer getCountOfBatchCoursesByBatchId(Long batchId) {

		Criteria criteria = this.getCriteria();

		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}

		criteria.setProjection(Projections.rowCount());

		return ((Long) criteria.uniqueResult()).intValue();
	}

	/**
	 * Native SQL counterpart of courseEnrollmentScreenSearch that returns one page of rows. Each
	 * batch course is joined to its program, academy location, course, periods and their sections,
	 * giving one row per period section. The NOT IN subquery removes courses already in
	 * program_batch_course_param within the same programs, batch and section scheme.
	 * courseEnrollmentScreenSearchCountNew builds the same WHERE clause and must be changed with
	 * it.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<WSProgramBatchCourseDetailGrid> courseEnrollmentScreenSearchNew(Set<Long> programIds, Long batchId,
			Long periodId, Set<Long> courseIds, Long variantId, String qry, Boolean whetherOptional, Long intakeYearId,
			Long academicTermId, Long sectionId, Boolean whetherPBS, DataListCriteria dataListCriteria) {

		StringBuilder buffer = new StringBuilder();

		buffer.append("select bc.id as id,");
		buffer.append("p.id as programId,");
		buffer.append("p.programName as programName,");
		buffer.append("b.id as batchId,");
		buffer.append("b.batchName as batchName,");
		buffer.append("period.id as periodId,");
		buffer.append("period.programPeriodName as periodName,");
		buffer.append("co.id as courseId,");
		buffer.append("co.courseName as courseName,");
		buffer.append("co.courseCode as courseCode,");
		buffer.append("sec.id as sectionId,");
		buffer.append("sec.sectionCode as sectionCode,");
		buffer.append("sec.minCapacity as minCapacity,");
		buffer.append("sec.maxCapacity as maxCapacity,");
		// The optional flag is returned as the text 'true' or 'false' so it fits the String
		// courseType scalar.
		buffer.append("case when bc.whetherOptional = 1 then 'true' else 'false' end  as courseType,");
		buffer.append("co.courseCredits as courseCredits,");
		buffer.append("co.assignSectionType as sectionType ");

		buffer.append("from batch_courses bc ");
		buffer.append("join batches b on b.id=bc.batchId ");
		buffer.append("join programs p on p.id=b.programId ");
		buffer.append("join academy_location al on al.id=p.academyLocationId ");
		buffer.append("join courses co on co.id=bc.courseId ");
		buffer.append("left join prog_batch_period_config period on period.programBatchId=b.id ");
		buffer.append("left join sections sec on sec.periodId=period.id ");

		// Inside the subquery, co is rebound to the course of each param row, and a child course
		// maps to its parent's id, so a configured child also hides its parent from the outer
		// list.
		buffer.append("where co.id not in ( ");
		buffer.append(
				"select distinct (case when co.parentCourseId is null then co.id else co.parentCourseId end) ");
		buffer.append("from program_batch_course_param param join courses co on co.id=param.courseId  ");
		buffer.append("join batches ba on ba.id=param.programBatchId ");
		buffer.append("join programs pr on pr.id=ba.programId ");
		// where 1=1 lets every optional condition below begin with and, whichever of them are
		// present.
		buffer.append("where 1=1 ");
		if (programIds != null && !programIds.isEmpty())
			buffer.append("and pr.id in (:programIds) ");
		if (batchId != null)
			buffer.append("and ba.id = :batchId ");
		// The subquery uses the same section-scheme filter as the outer query, so only params of
		// courses in the listed scheme cause exclusion.
		if (whetherPBS)
			buffer.append("and co.assignSectionType= 'ProgramBatchSection' ");
		else
			buffer.append("and co.assignSectionType='CourseSection' ");
		buffer.append(" ) ");

		// The :programIds and :batchId names appear both in the subquery and here; one binding
		// below fills both places.
		if (programIds != null && !programIds.isEmpty())
			buffer.append("and p.id in (:programIds) ");
		if (batchId != null)
			buffer.append("and b.id = :batchId ");
		if (periodId != null)
			buffer.append("and period.id = :periodId ");
		if (courseIds != null && !courseIds.isEmpty())
			buffer.append("and co.id in (:courseId)");
		// qry is bound wrapped in % below, giving a substring match; case sensitivity follows the
		// database.
		if (qry != null)
			buffer.append("and co.courseName like :qry ");
		if (whetherOptional != null)
			buffer.append("and bc.whetherOptional = :whetherOptional ");
		if (sectionId != null)
			buffer.append("and sec.id = :sectionId ");
		if (whetherPBS)
			buffer.append("and co.assignSectionType= 'ProgramBatchSection' ");
		else
			buffer.append("and co.assignSectionType='CourseSection' ");

		// Drops rows whose period has no section or whose section has no code; this also removes
		// the null rows the left joins give for batches without periods.
		buffer.append("and sec.sectionCode is not null ");

		// Pagination is appended after every WHERE condition and before the closing semicolon, so
		// it pages the whole filtered set.
		DAOUtil.populatePaginationCriteriaForQuery(dataListCriteria, buffer);

		buffer.append(";");

		SQLQuery query2 = (SQLQuery) getSQLQueryObject(buffer.toString());

		// Each binding is guarded by the same test as the clause that introduced its name, since
		// Hibernate rejects a value for a name the SQL lacks and will not run a query with a name
		// left unbound.
		if (programIds != null && !programIds.isEmpty())
			query2.setParameterList("programIds", programIds);
		if (batchId != null)
			query2.setParameter("batchId", batchId);
		if (periodId != null)
			query2.setParameter("periodId", periodId);
		if (courseIds != null && !courseIds.isEmpty())
			query2.setParameterList("courseId", courseIds);
		if (qry != null)
			query2.setParameter("qry", "%" + qry + "%");
		if (whetherOptional != null)
			query2.setParameter("whetherOptional", whetherOptional);
		if (sectionId != null)
			query2.setParameter("sectionId", sectionId);

		// Once scalars are declared, only these aliases are read from each row, typed as given.
		// aliasToBean then calls the matching setters on WSProgramBatchCourseDetailGrid, so each
		// type must agree with its setter's parameter.
		query2.addScalar("programId", StringType.INSTANCE);
		query2.addScalar("programName", StringType.INSTANCE);
		query2.addScalar("batchId", StringType.INSTANCE);
		query2.addScalar("batchName", StringType.INSTANCE);
		query2.addScalar("periodId", LongType.INSTANCE);
		query2.addScalar("periodName", StringType.INSTANCE);
		query2.addScalar("courseId", LongType.INSTANCE);
		query2.addScalar("courseName", StringType.INSTANCE);
		query2.addScalar("courseCode", StringType.INSTANCE);
		query2.addScalar("sectionId", IntegerType.INSTANCE);
		query2.addScalar("sectionCode", StringType.INSTANCE);
		query2.addScalar("minCapacity", IntegerType.INSTANCE);
		query2.addScalar("maxCapacity", IntegerType.INSTANCE);
		query2.addScalar("courseType", StringType.INSTANCE);
		query2.addScalar("sectionType", StringType.INSTANCE);
		query2.addScalar("courseCredits", FloatType.INSTANCE);

		query2.setResultTransformer(Transformers.aliasToBean(WSProgramBatchCourseDetailGrid.class));

		return executeHQLSelectQuery(query2);

	}

	/**
	 * Counts the rows courseEnrollmentScreenSearchNew would return across all pages. It uses the
	 * same joins, exclusion subquery, filters and bindings, without pagination.
	 */
	@Override
	public Long courseEnrollmentScreenSearchCountNew(Set<Long> programIds, Long batchId, Long periodId,
			Set<Long> courseIds, Long variantId, String qry, Boolean whetherOptional, Long intakeYearId,
			Long academicTermId, Long sectionId, Boolean whetherPBS) {

		StringBuilder buffer = new StringBuilder();

		// count(bc.id) counts joined rows, not distinct mappings, so a course with three coded
		// sections counts three, matching the one-row-per-section listing.
		buffer.append("select count(bc.id) as count ");

		buffer.append("from batch_courses bc ");
		buffer.append("join batches b on b.id=bc.batchId ");
		buffer.append("join programs p on p.id=b.programId ");
		buffer.append("join academy_location al on al.id=p.academyLocationId ");
		buffer.append("join courses co on co.id=bc.courseId ");
		buffer.append("left join prog_batch_period_config period on period.programBatchId=b.id ");
		buffer.append("left join sections sec on sec.periodId=period.id ");

		buffer.append("where co.id not in ( ");
		buffer.append(
				"select distinct (case when co.parentCourseId is null then co.id else co.parentCourseId end) ");
		buffer.append("from program_batch_course_param param join courses co on co.id=param.courseId  ");
		buffer.append("join batches ba on ba.id=param.programBatchId ");
		buffer.append("join programs pr on pr.id=ba.programId ");
		buffer.append("where 1=1 ");
		if (programIds != null && !programIds.isEmpty())
			buffer.append("and pr.id in (:programIds) ");
		if (batchId != null)
			buffer.append("and ba.id = :batchId ");
		if (whetherPBS)
			buffer.append("and co.assignSectionType= 'ProgramBatchSection' ");
		else
			buffer.append("and co.assignSectionType='CourseSection' ");
		buffer.append(" ) ");

		if (programIds != null && !programIds.isEmpty())
			buffer.append("and p.id in (:programIds) ");
		if (batchId != null)
			buffer.append("and b.id = :batchId ");
		if (periodId != null)
			buffer.append("and period.id = :periodId ");
		if (courseIds != null && !courseIds.isEmpty())
			buffer.append("and co.id in (:courseId)");
		if (qry != null)
			buffer.append("and co.courseName like :qry ");
		if (whetherOptional != null)
			buffer.append("and bc.whetherOptional = :whetherOptional ");
		if (sectionId != null)
			buffer.append("and sec.id = :sectionId ");
		if (whetherPBS)
			buffer.append("and co.assignSectionType= 'ProgramBatchSection' ");
		else
			buffer.append("and co.assignSectionType='CourseSection' ");

		buffer.append("and sec.sectionCode is not null ");

		buffer.append(";");

		SQLQuery query2 = (SQLQuery) getSQLQueryObject(buffer.toString());

		if (programIds != null && !programIds.isEmpty())
			query2.setParameterList("programIds", programIds);
		if (batchId != null)
			query2.setParameter("batchId", batchId);
		if (periodId != null)
			query2.setParameter("periodId", periodId);
		if (courseIds != null && !courseIds.isEmpty())
			query2.setParameterList("courseId", courseIds);
		if (qry != null)
			query2.setParameter("qry", "%" + qry + "%");
		if (whetherOptional != null)
			query2.setParameter("whetherOptional", whetherOptional);
		if (sectionId != null)
			query2.setParameter("sectionId", sectionId);

		query2.addScalar("count", LongType.INSTANCE);
		// A null result is returned as 0.
		Long result = (Long) query2.uniqueResult();

		return result != null ? result.longValue() : 0L;

	}

	/**
	 * Projects each mapping to WSProgramBatchCourseModel with the batch id in batchId and the
	 * course id carried in the programId property. Despite the method name, whetherOptional
	 * decides which mappings come back, and null returns both kinds.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<WSProgramBatchCourseModel> findMandatoryBatchCourseMapping(Long batchId, Boolean whetherOptional) {
		Criteria criteria = this.getCriteria(BatchCourse.class);

		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (whetherOptional != null) {
			criteria.add(Restrictions.eq("whetherOptional", whetherOptional));
		}

		Map<String, String> projectionMap = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		projectionMap.put("batch.id", "batchId");
		projectionMap.put("course.id", "programId");

		DAOUtil.transformResultListToBeanClass(criteria, projectionMap, proList, WSProgramBatchCourseModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Selects the same courses as findChildCourses, the batch's mapped courses and their children.
	 * It projects code, names, credits, cut-off, marks-grades, parent id and equivalence id into
	 * WSEnrollmentCourseSearchModel instead of returning entities.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<WSEnrollmentCourseSearchModel> findChildCoursesForRegistration(Long batchId) {
		DetachedCriteria detachedCriteria = DetachedCriteria.forClass(BatchCourse.class);
		detachedCriteria.add(Restrictions.eq("batch.id", batchId));
		detachedCriteria.setProjection(Projections.property("course.id"));
		Criteria criteria2 = this.getCriteria(Course.class);
		criteria2.createAlias("courseEquivalence", "courseEquivalence", JoinType.LEFT_OUTER_JOIN);
		criteria2.createAlias("courseEquivalence.courses", "courseEquivalenceCourses", JoinType.LEFT_OUTER_JOIN);
		criteria2.add(Restrictions.or(Property.forName("parentCourse.id").in(detachedCriteria),
				Property.forName("id").in(detachedCriteria)));

		Map<String, String> projectionMap = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		projectionMap.put("id", "courseId");
		projectionMap.put("courseCode", "courseCode");
		projectionMap.put("parentCourse.id", "parentCourseId");
		projectionMap.put("courseCode", "courseCode");
		projectionMap.put("courseName", "courseName");
		projectionMap.put("courseCodeName", "courseCodeName");
		projectionMap.put("courseCredits", "courseCredits");
		projectionMap.put("courseCutOff", "courseCutOff");
		projectionMap.put("courseMarksGrades", "courseMarksGrades");
		projectionMap.put("courseEquivalence.id", "equvalanceId");

		DAOUtil.transformResultListToBeanClass(criteria2, projectionMap, proList, WSEnrollmentCourseSearchModel.class);
		return executeCriteria(criteria2);
	}

	/**
	 * Returns mappings filtered by any mix of academy locations, programs, batches and courses,
	 * each collection ignored when null or empty. The aliases are inner joins, so only mappings
	 * with a batch, program, academy location and course come back; with no filters that is every
	 * such mapping.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<BatchCourse> findAllBatchCoursesForLegacy(Collection<Long> academyLocationIds,
			Collection<Long> programIds, Collection<Long> batchIds, Collection<Long> courseIds) {

		Criteria criteria = this.getCriteria();

		criteria.createAlias("batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("program.academyLocation", "academyLocation");
		criteria.createAlias("course", "course");

		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}

		if (programIds != null && !programIds.isEmpty()) {
			criteria.add(Restrictions.in("program.id", programIds));
		}

		if (batchIds != null && !batchIds.isEmpty()) {
			criteria.add(Restrictions.in("batch.id", batchIds));
		}

		if (courseIds != null && !courseIds.isEmpty()) {
			criteria.add(Restrictions.in("course.id", courseIds));
		}

		return this.executeCriteria(criteria);
	}

	/**
	 * Returns the course group id of the first mapping in the batch whose course, or one of its
	 * child courses, matches courseId; the result is null when nothing matches or the mapping has
	 * no group.
	 */
	@Override
	public Long findCourseGroupIdBybatchIdAndCourseId(Long courseId, Long batchId) {
		Criteria criteria = getCriteria(BatchCourse.class);

		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.childCourses", "childCourses", JoinType.LEFT_OUTER_JOIN);
		if (courseId != null) {
			criteria.add(Restrictions.or(Restrictions.eq("course.id", courseId),
					Restrictions.eq("childCourses.id", courseId)));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		criteria.setProjection(Projections.property("courseGroup.id"));
		criteria.setMaxResults(1);
		return (Long) criteria.uniqueResult();
	}

	/**
	 * Builds study-plan report rows for a program batch: one row per course, period and component
	 * type, with course-group hierarchy, faculty names, credits and scheduled component hours.
	 * Batch courses are joined to every period of their batch, then to course components and to
	 * program_courses_period to see whether the course is offered in that period. Each Object[]
	 * row is copied by position into StudyPlanReportGridDTO, so the select order and the loop's
	 * indexes must change together.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<StudyPlanReportGridDTO> fetchStudentPlanReportDataByProgramIdBatchIdPeriodIdAndAdmissionId(
			Long programId, Long batchId, List<Long> periodIds, Long admissionId) {

		Session session = getCrntSession();
		// The group columns resolve a two-level hierarchy from the mapping's own group baseCg. If
		// baseCg has no parent, it is the parent column and the child column takes one of its
		// subgroups (LIMIT 1 with no ORDER BY, so any one). Otherwise baseCg is the child and its
		// parent fills the parent column. Example: group A has subgroup A1; a course mapped to A1
		// gives parent A and child A1.
		StringBuilder sql = new StringBuilder();

		// Faculty is a correlated subquery joining, comma-separated, the distinct first names of
		// faculty on course params for this course and period, or null if there are none.
		// componentHours adds a component's hours only when a program_courses_period row links the
		// course to this period, else 0, and COALESCE turns the no-component case into 0. With
		// lecture 3h and lab 2h offered in the period, the course gives two rows, 3 and 2.
		sql.append("SELECT ").append("parentCg.groupName AS parentCourseGroup, ") // index 0
				.append("childCg.groupName  AS childCourseGroup, ") // index 1
				.append("c.courseCode       AS courseCode, ") // index 2
				.append("c.courseName       AS courseName, ") // index 3
				.append("childCg.maxCredits AS childCourseGroupMaxCredit, ") // index 4
				.append("(SELECT GROUP_CONCAT(DISTINCT u.firstName SEPARATOR ', ') ") // index 5 (faculty)
				.append(" FROM program_batch_course_param ppc2 ")
				.append(" INNER JOIN prog_batch_course_faculty pbf2 ON pbf2.progBatchCourseParamId = ppc2.id ")
				.append(" INNER JOIN users u ON u.id = pbf2.facultyId ").append(" WHERE ppc2.courseId = c.id ")
				.append("   AND ppc2.progBatchPeriodConfigId = p.id ").append(") AS faculty, ")
				.append("p.id               AS periodId, ") // index 6
				.append("ct.componentType   AS componentType, ") // index 7
				.append("COALESCE(SUM(CASE WHEN pcp.id IS NOT NULL THEN cc.componentHours ELSE 0 END), 0) AS componentHours, ") // index 8
				.append("p.printName        AS periodName, ") // index 9
				.append("baseCg.maxCredits  AS parentCourseGroupMaxCredit, ") // index 10
				.append("c.courseCredits    AS courseCredits ") // index 11
				.append("FROM batch_courses bc ").append("INNER JOIN batches b ON b.id = bc.batchId ")
				.append("INNER JOIN programs pr ON pr.id = b.programId ")
				.append("LEFT JOIN course_group baseCg ON bc.courseGroupId = baseCg.id ")
				.append("LEFT JOIN course_group parentCg ON parentCg.id = CASE ")
				.append("                                           WHEN baseCg.parentCourseGroupId IS NULL THEN baseCg.id ")
				.append("                                           ELSE baseCg.parentCourseGroupId ").append("END ")
				.append("LEFT JOIN course_group childCg ON childCg.id = CASE ")
				.append("                                          WHEN baseCg.parentCourseGroupId IS NULL ")
				.append("                                               THEN (SELECT cg2.id ")
				.append("                                                     FROM course_group cg2 ")
				.append("                                                     WHERE cg2.parentCourseGroupId = baseCg.id LIMIT 1) ")
				.append("                                          ELSE baseCg.id ").append("END ")
				.append("INNER JOIN courses c ON c.id = bc.courseId ")
				.append("LEFT JOIN course_components cc ON cc.courseId = c.id ")
				.append("LEFT JOIN component_type ct ON cc.componentTypeId = ct.id ")
				.append("INNER JOIN prog_batch_period_config p ON p.programBatchId = b.id ")
				.append("LEFT JOIN program_courses pc ON pc.courseId = c.id ")
				.append("LEFT JOIN program_courses_period pcp ON pcp.periodId = p.id AND pcp.programCourseId = pc.id ");

		// The pbcd join is added only with an admissionId, and the WHERE below then requires
		// pbcd.admissionId to equal it. Rows with no matching pbcd carry null there and fail, so
		// only courses with details for that admission in the period remain.
		if (admissionId != null) {
			sql.append("LEFT JOIN prog_batch_course_details pbcd ON pbcd.programBatchPeriodConfigId = p.id AND pbcd.courseVarientId IN (SELECT cv.id FROM course_variants cv WHERE cv.courseId = c.id) ");
		}

		// Binding null to :batchId or :programId makes its IS NULL test true and turns that filter
		// off, which is why both names are always bound below.
		sql.append("WHERE (:batchId IS NULL OR bc.batchId = :batchId) ")
				.append("AND (:programId IS NULL OR b.programId = :programId) ");

		if (periodIds != null && !periodIds.isEmpty()) {
			sql.append("AND p.id IN (:periodIds) ");
		}

		if (admissionId != null) {
			sql.append("AND pbcd.admissionId = :admissionId ");
		}

		// Grouping by every non-aggregated column gives one row per course, period and component
		// type, with the hours summed within each group.
		sql.append("GROUP BY parentCg.groupName, childCg.groupName, c.courseCode, c.courseName, childCg.maxCredits, ")
				.append("p.id, ct.componentType, p.printName, baseCg.maxCredits, c.courseCredits ");

		sql.append("ORDER BY p.programPeriodSeq, parentCg.groupName, childCg.groupName, c.courseCode, ct.componentType");

		SQLQuery query2 = session.createSQLQuery(sql.toString());

		query2.setParameter("batchId", batchId != null ? batchId : null);
		query2.setParameter("programId", programId != null ? programId : null);
		if (periodIds != null && !periodIds.isEmpty()) {
			query2.setParameterList("periodIds", periodIds);
		}
		if (admissionId != null) {
			query2.setParameter("admissionId", admissionId);
		}

		// Each row is an Object[] in select order; the indexes used below follow the comments on
		// the select list.
		List<Object[]> rows = query2.list();
		List<StudyPlanReportGridDTO> result = new ArrayList<>();
		for (Object[] row : rows) {
			StudyPlanReportGridDTO dto = new StudyPlanReportGridDTO();
			dto.setParentCourseGroup((String) row[0]);
			dto.setChildCourseGroup((String) row[1]);
			dto.setCourseCode((String) row[2]);
			dto.setCourseName((String) row[3]);
			dto.setChildCourseGroupMaxCredit(row[4] != null ? (Float) row[4] : 0);
			dto.setFaculty(row[5] != null ? (String) row[5] : null);

			// Text columns stay null when the join found nothing; a course without components, for
			// example, has a null componentType.
			String componentType = row[7] != null ? (String) row[7] : null;
			String periodName = row[9] != null ? (String) row[9] : null;
			// Numeric columns go through Number.floatValue, which accepts whatever numeric type
			// the driver returns, and null becomes 0.0f.
			dto.setChildCourseGroupMaxCredit(row[4] == null ? 0.0f : ((Number) row[4]).floatValue());
			dto.setParentCourseGroupMaxCredit(row[10] == null ? 0.0f : ((Number) row[10]).floatValue());

			dto.setCourseCredit(row[11] == null ? 0.0f : ((Number) row[11]).floatValue());

			dto.setPeriod(periodName);
			dto.setCourseComponent(componentType);

			dto.setComponentHours(row[8] == null ? 0.0f : ((Number) row[8]).floatValue());

			result.add(dto);
		}
		return result;

	}

}
