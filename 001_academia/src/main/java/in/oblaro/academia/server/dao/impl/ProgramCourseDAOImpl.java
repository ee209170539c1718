/*
 * Queries that read program-course mappings, each linking a course to a batch (and through the
 * batch to a program and its academy location), optionally to a course group, and to per-period
 * rows that carry fee and billing data. Every method starts a new Hibernate Criteria and mostly
 * adds a restriction only for each filter argument that is supplied. Each then does one of three
 * things: returns entities, projects chosen columns into a model, map or Object[] row through
 * DAOUtil, or folds the entities into a map in Java. The methods share no state apart from the
 * injected helper, so they can be called in any order. The single-result lookups depend on their
 * filters narrowing the match to at most one row.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSApplicantTransferCreditRequest;
import in.oblaro.academia.common.wsentity.WSCourseDetailReportList;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.ProgramCourseDAO;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramCourse;
import in.oblaro.academia.server.entity.ProgramCoursePeriod;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.FeePlanMappingModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.PeriodMapCourseModel;
import in.oblaro.academia.server.model.ProgramCoursePeriodModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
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
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * Registered under the bean name programCourseDAO; the constructor hands ProgramCourse.class to
 * the generic base, which is typed on ProgramCourse with Long ids.
 */
@Repository("programCourseDAO")
public class ProgramCourseDAOImpl extends GenericDAOImpl<ProgramCourse, Long> implements ProgramCourseDAO {

	/**
	 * Read only by findAllProgramListByCourseId, which uses it to limit programs to the logged-in
	 * academy location.
	 */
	@Autowired
	private AcademiaHelper academiaHelper;

	public ProgramCourseDAOImpl() {
		super(ProgramCourse.class);
	}

	/**
	 * With a projection list, Hibernate returns each matching row as an Object[] of program code,
	 * program name, batch name and optional flag, in the order they are added below. Left joins
	 * keep a row even when its batch or program is absent. DAOUtil applies paging and sorting from
	 * dataListCriteria after the projection is set.
	 */
	@Override
	public List<ProgramCourse> findAllProgramCourse(DataListCriteria dataListCriteria, Long courseId) {
		Criteria criteria = getCriteria(ProgramCourse.class);
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("course.id", courseId));

		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.property("program.programCode"));
		proList.add(Projections.property("program.programName"));
		proList.add(Projections.property("batch.batchName"));
		proList.add(Projections.property("whetherOptional"));

		criteria.setProjection(proList);
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		return criteria.list();
	}

	/**
	 * Counts all program-course rows for the course with no paging, so it can serve as the total
	 * behind findAllProgramCourse; the row count comes back as a Number and is converted to Long.
	 */
	@Override
	public Long findTotalProgramCourseCount(Long courseId) {
		Criteria criteria = getCriteria(ProgramCourse.class);
		criteria.add(Restrictions.eq("course.id", courseId));
		Integer totalRecord = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
		return totalRecord.longValue();
	}

	/**
	 * If both courseId and courseIdList are given, both restrictions apply together, so a row must
	 * match courseId and also appear in the list. The distinct projection on program.id collapses
	 * a program mapped through several batches into one row. Rows are ordered by program sequence,
	 * then by name, and come back as maps built by DAOUtil.createProjection from the path-to-alias
	 * entries and the list that already holds programId.
	 */
	@Override
	public List<Map> findAllProgramMappedToCourse(Long courseId, List<Long> courseIdList, String programNameValue) {
		Criteria criteria = getCriteria(ProgramCourse.class);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		if (courseId != null) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}
		if (courseIdList != null && courseIdList.size() != 0) {
			criteria.add(Restrictions.in("course.id", courseIdList));
		}
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.distinct(Projections.property("program.id")), "programId");
		Map<String, String> projections = new HashMap<>();
		projections.put("program.academyLocation.id", "academyLocationId");
		projections.put("program.programName", "programName");
		projections.put("program.programCode", "programCode");
		projections.put("program.programSequence", "sequence");

		// Only a null name skips this filter; any other value is matched case-insensitively
		// anywhere within the program name.
		if (programNameValue != null) {
			criteria.add(Restrictions.ilike("program.programName", programNameValue, MatchMode.ANYWHERE));
		}
		criteria.addOrder(Order.asc("program.programSequence"));
		criteria.addOrder(Order.asc("program.programName"));
		DAOUtil.createProjection(criteria, projections, projectionList);
		return criteria.list();
	}

	/**
	 * Loads whole ProgramCourse entities whose batch belongs to any of the given programs; the
	 * distinct-root transformer removes repeated root instances that the joins could otherwise
	 * return.
	 */
	@Override
	public List<ProgramCourse> findByPrograms(List<Long> programIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("batch.program.id", programIds));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

	/**
	 * All three filters are always applied, so program, optional flag and academy location must
	 * all match. Restricting on the joined program and location aliases also drops rows with no
	 * batch or program, even though the joins are outer.
	 */
	@Override
	public List<ProgramCourse> findAllOptionalCoursesByProgram(Long programId, Long academyLocationId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("program.id", programId));
		criteria.add(Restrictions.eq("whetherOptional", true));
		criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

	/**
	 * The course and batch filters are optional but the optional flag is always required.
	 * uniqueResult returns null when nothing matches and raises an error when more than one row
	 * matches, so omitting either id can fail for a course that is optional in several batches.
	 */
	@Override
	public ProgramCourse findOptionalCourseByCourse(Long courseId, Long batchId) {
		Criteria criteria = getCriteria();
		if (courseId != null) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		criteria.add(Restrictions.eq("whetherOptional", true));
		return (ProgramCourse) criteria.uniqueResult();
	}

	/**
	 * A name that is null or empty adds no filter. Otherwise a row matches when the name appears,
	 * case-insensitively, in either the program name or the program code. Duplicate roots are
	 * removed before the list is returned.
	 */
	@Override
	public List<ProgramCourse> findAllProgramByCourseId(Long courseId, Long locationId, String name) {
		Criteria criteria = getCriteria();
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		if (courseId != null) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}
		if (locationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", locationId));
		}
		if (name != null && !name.equals("")) {
			criteria.add(
					Restrictions.disjunction().add(Restrictions.ilike("program.programName", name, MatchMode.ANYWHERE))
							.add(Restrictions.ilike("program.programCode", name, MatchMode.ANYWHERE)));
		}
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	/**
	 * Both the group list and the batch are always applied, returning the program courses of one
	 * batch that sit in any of the given course groups.
	 */
	@Override
	public List<ProgramCourse> findCourseByCourseGroupId(List<Long> courseGroupIds, Long batchId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseGroup", "courseGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("courseGroup.id", courseGroupIds));
		criteria.add(Restrictions.eq("batch.id", batchId));
		return executeCriteria(criteria);
	}

	/**
	 * Projects only the program-course ids; when both arguments are null there is no filter at all
	 * and every id is returned.
	 */
	@Override
	public List<Long> finCourseMappedInProgram(Long courseId, Long batchId) {
		Criteria criteria = getCriteria();
		if (courseId != null) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		criteria.setProjection(Projections.property("id"));
		return executeCriteria(criteria);

	}

	/**
	 * The alias is an inner join, so a program course appears once per period row and is left out
	 * if it has none. Each row fills a NameValueModel: program-course id in id, period id in
	 * secondId, fee definition id in longValue, and the enable and billing-done flags in check and
	 * secondCheck.
	 */
	@Override
	public List<NameValueModel> findProgramCoursePeriodDetail(List<Long> courseIds, Long batchId, Long periodId) {//NOSONAR
		Criteria criteria = getCriteria();

		criteria.createAlias("programCoursePeriod", "programCoursePeriod");
		if (courseIds != null && !courseIds.isEmpty()) {
			criteria.add(Restrictions.in("course.id", courseIds));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("programCoursePeriod.period.id", periodId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("programCoursePeriod.period.id", "secondId");
		projections.put("programCoursePeriod.courseFeeDefination.id", "longValue");
		projections.put("programCoursePeriod.whetherEnable", "check");
		projections.put("programCoursePeriod.whetherBillingDone", "secondCheck");
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);

		return executeCriteria(criteria);
	}

	/**
	 * Returns per-period fee and billing details for program courses. The outer join to the period
	 * and its fee definition keeps a course row even when it has none, unless the batch branch
	 * below filters such rows out. Course ids filter only when the list is non-empty.
	 */
	@Override
	public List<ProgramCoursePeriodModel> findProgramCoursePeriodDetailPatch(List<Long> courseIds, Long batchId,
			Long periodId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("programCoursePeriod", "programCoursePeriod", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programCoursePeriod.courseFeeDefination", "courseFeeDefination",
				JoinType.LEFT_OUTER_JOIN);
		if (courseIds != null && !courseIds.isEmpty()) {
			criteria.add(Restrictions.in("course.id", courseIds));
		}

		// A batch does not narrow the result to itself. The subquery finds that batch's program,
		// and rows from every batch of the same program match. For example, if batch 7 belongs to
		// program 3, program courses of any program-3 batch are returned.
		if (batchId != null) {
			criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);

			DetachedCriteria query = DetachedCriteria.forClass(Batch.class);
			query.createAlias("program", "subprogram", JoinType.LEFT_OUTER_JOIN);
			query.add(Restrictions.eq("id", batchId));
			query.setProjection(Projections.property("subprogram.id"));
			criteria.add(Property.forName("program.id").in(query));

			// These not-null checks discard rows that the outer joins padded with nulls. They also
			// drop any period lacking a fee definition, an enable flag, a billing date or a
			// billing-done flag, so with a batch only fully configured periods come back.
			criteria.add(Restrictions.isNotNull("courseFeeDefination.id"));
			criteria.add(Restrictions.isNotNull("programCoursePeriod.whetherEnable"));
			criteria.add(Restrictions.isNotNull("programCoursePeriod.billingDate"));
			criteria.add(Restrictions.isNotNull("programCoursePeriod.whetherBillingDone"));
		}
		// When both batch and period are given, the period id names a
		// ProgramBatchPeriodConfiguration, and matching is by its academic term. If configuration
		// 12 belongs to term 4, every period row in term 4 matches, not only configuration 12.
		if (periodId != null && batchId != null) {
			DetachedCriteria subQuery = DetachedCriteria.forClass(ProgramBatchPeriodConfiguration.class);
			subQuery.createAlias("academicTerm", "academicTerm");
			subQuery.add(Restrictions.eq("id", periodId));
			subQuery.setProjection(Projections.property("academicTerm.id"));
			criteria.createAlias("programCoursePeriod.period", "period");
			criteria.createAlias("period.academicTerm", "academicTerm");
			criteria.add(Property.forName("academicTerm.id").in(subQuery));
		} else {
			// Without a batch, the period id is compared directly with the period of each
			// program-course period row.
			if (periodId != null) {
				criteria.add(Restrictions.eq("programCoursePeriod.period.id", periodId));
			}
		}

		// Projects into ProgramCoursePeriodModel; the model's property aliases are spelled
		// weatherEnable and weatherBillingDone, and they must stay exactly as written to line up
		// with the bean.
		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("id", "id");
		projections.put("programCoursePeriod.period.id", "periodId");
		projections.put("courseFeeDefination.id", "courseFeeDefinationId");
		projections.put("programCoursePeriod.whetherEnable", "weatherEnable");
		projections.put("programCoursePeriod.billingDate", "billingDate");
		projections.put("programCoursePeriod.whetherBillingDone", "weatherBillingDone");
		DAOUtil.transformResultListToBeanClass(criteria, projections, ProgramCoursePeriodModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Course and batch filters are each optional; uniqueResult yields null for no match and fails
	 * on several, so both ids are needed whenever a course is mapped to more than one batch.
	 */
	@Override
	public ProgramCourse findProgramCourseByCourse(Long courseId, Long batchId) {
		Criteria criteria = getCriteria();
		if (courseId != null) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		return (ProgramCourse) criteria.uniqueResult();
	}

	/**
	 * Both lists must be non-null because isEmpty is called on them directly; an empty list means
	 * no filter on that dimension. Course locations are reached through the course's own location
	 * links, independently of the program.
	 */
	@Override
	public List<FeePlanMappingModel> findProgramsByALAndCourseIdForFeePlanMapping(List<Long> academyLocationIds,
			List<Long> courseIdList) {
		Criteria criteria = getCriteria();
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.courseAcademyLocations", "courseAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseAcademyLocations.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		if (!academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}
		if (!courseIdList.isEmpty()) {
			criteria.add(Restrictions.in("course.id", courseIdList));
		}
		// Keeps only rows where the program's academy location equals the course-location link's
		// location. For example, a course offered at locations 1 and 2 yields rows only for
		// programs based at location 1 or 2, each paired with its matching location.
		criteria.add(Restrictions.eqProperty("program.academyLocation.id", "academyLocation.id"));
		criteria.addOrder(Order.asc("program.programName"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("academyLocation.academyLocationName", "academyLocationName");
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("course.id", "courseId");
		projections.put("course.courseCode", "courseCode");
		projections.put("course.courseName", "courseName");
		projections.put("program.id", "programId");
		projections.put("program.programName", "programName");
		projections.put("program.programCode", "programCode");
		projections.put("batch.id", "batchId");
		projections.put("batch.batchName", "batchName");
		DAOUtil.transformResultListToBeanClass(criteria, projections, FeePlanMappingModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * As in the fee-plan query, both id lists must be non-null and an empty list means no filter.
	 * There is no check that the program's location equals the course location, so a program
	 * elsewhere can match through the course's location links.
	 */
	@Override
	public List<Map> findProgramByALCourseIdAndProgramName(List<Long> academyLocationIds, List<Long> courseIdList,
			String programName) {
		Criteria criteria = getCriteria();
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.courseAcademyLocations", "courseAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseAcademyLocations.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		if (!academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}
		if (!courseIdList.isEmpty()) {
			criteria.add(Restrictions.in("course.id", courseIdList));
		}
		// The program matches when the name appears, case-insensitively, in the code, the name or
		// the print name; a null or empty value adds no name filter.
		Disjunction disjunction = Restrictions.disjunction();

		if (programName != null && !programName.equalsIgnoreCase("")) {
			disjunction.add(Restrictions.ilike("program.programCode", programName, MatchMode.ANYWHERE));
			disjunction.add(Restrictions.ilike("program.programName", programName, MatchMode.ANYWHERE));
			disjunction.add(Restrictions.ilike("program.programNameToBePrint", programName, MatchMode.ANYWHERE));
			criteria.add(disjunction);
		}
		criteria.addOrder(Order.asc("program.programName"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("program.id", "id");
		projections.put("program.programName", "programName");
		projections.put("program.programCode", "programCode");
		projections.put("program.academyLocation.id", "academyLocationId");
		DAOUtil.createProjection(criteria, projections);
		return executeCriteria(criteria);
	}

	/**
	 * academyLocationIds must be non-null, and an empty list means every location. Each remaining
	 * filter, including whetherDeleted and the two course-type strings, is applied only when it is
	 * given and, for strings, non-empty.
	 */
	@Override
	public List<WSCourseDetailReportList> findAllProgramCoursesByALAndFilters(List<Long> academyLocationIds,
			Long courseId, Long departmentId, String courseMarksGrdType, String assignSectionType,
			Boolean whetherDeleted, DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria();
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.user", "user", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.department", "department", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		// Always restricts to top-level courses, so child courses that have a parent never appear
		// in this report.
		criteria.add(Restrictions.isNull("course.parentCourse.id"));

		if (whetherDeleted != null) {
			criteria.add(Restrictions.eq("course.whetherDeleted", whetherDeleted));
		}

		if (!academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}
		if (courseId != null) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}
		if (departmentId != null) {
			criteria.add(Restrictions.eq("department.id", departmentId));
		}
		if (courseMarksGrdType != null && !courseMarksGrdType.isEmpty()) {
			criteria.add(Restrictions.eq("course.courseMarksGrades", courseMarksGrdType));
		}
		if (assignSectionType != null && !assignSectionType.isEmpty()) {
			criteria.add(Restrictions.eq("course.assignSectionType", assignSectionType));
		}

		// Paging is optional here; with a null dataListCriteria every matching row is returned.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("course.id", "courseId");
		projections.put("course.courseCode", "courseCode");
		projections.put("course.courseCodeToBePrinted", "codeToBePrinted");
		projections.put("course.courseName", "courseName");
		projections.put("program.programName", "programName");
		// The program course's optional flag is reported as courseType, and the course coordinator
		// comes from the print name of the user linked to the course.
		projections.put("whetherOptional", "courseType");
		projections.put("course.assignSectionType", "sectionType");
		projections.put("course.courseMarksGrades", "courseMarksGrades");
		projections.put("course.courseCutOff", "minMarksdGrade");
		projections.put("course.courseMaxMark", "maxMarksGrade");
		projections.put("course.courseCredits", "courseCredits");
		projections.put("user.printName", "courseCoordinator");
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSCourseDetailReportList.class);
		return executeCriteria(criteria);

	}

	/**
	 * Both aliases are inner joins and the optional flag is always required. The result is the
	 * batch ids where the course is optional, with each filter applied only when its argument is
	 * supplied.
	 */
	@Override
	public List<Long> findProgBatchIdByCourseAndBatchIds(Long courseId, Set<Long> batchIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("course", "course");
		criteria.createAlias("batch", "batch");
		criteria.add(Restrictions.eq("whetherOptional", true));
		if (batchIds != null && !batchIds.isEmpty()) {
			criteria.add(Restrictions.in("batch.id", batchIds));
		}

		if (courseId != null) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}
		criteria.setProjection(Projections.property("batch.id"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	/**
	 * Each of batch, course and group filters only when non-null; a single match is expected, and
	 * uniqueResult fails if several rows remain.
	 */
	@Override
	public ProgramCourse findByCourseBatchAndGroupId(Long courseId, Long batchId, Long groupId) {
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
		return (ProgramCourse) criteria.uniqueResult();
	}

	/**
	 * Builds a map keyed by batch id. If more than one program course shares a batch, the one
	 * listed later replaces the earlier one. A null batchIds skips the batch filter.
	 */
	@Override
	public Map<Long, ProgramCourse> findByCourseGroupBatchIds(Long courseId, Long groupId, Set<Long> batchIds) {
		Criteria criteria = getCriteria(ProgramCourse.class);
		if (batchIds != null) {
			criteria.add(Restrictions.in("batch.id", batchIds));
		}
		if (courseId != null) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}
		if (groupId != null) {
			criteria.add(Restrictions.eq("courseGroup.id", groupId));
		}
		List<ProgramCourse> list = executeCriteria(criteria);
		Map<Long, ProgramCourse> map = new HashMap<>(0);
		list.forEach(model -> {
			ProgramCourse course = map.put(model.getBatch().getId(), model);
		});

		return map;
	}

	/**
	 * Same filters as findByCourseGroupBatchIds but returns the list itself, so several rows for
	 * one batch are all kept. The inner batch join drops program courses that have no batch.
	 */
	@Override
	public List<ProgramCourse> getListByCourseGroupBatchIds(Long courseId, Long groupId, Set<Long> batchIds) {
		Criteria criteria = getCriteria(ProgramCourse.class);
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
		return executeCriteria(criteria);
	}

	/**
	 * Groups program courses by batch id, keeping rows within each list in query order. A null or
	 * empty batchIds applies no filter and groups every program course.
	 */
	@Override
	public Map<Long, List<ProgramCourse>> findAllProgramCoursesByBatchIds(Set<Long> batchIds) {
		Criteria criteria = getCriteria();
		if (batchIds != null && !batchIds.isEmpty()) {
			criteria.add(Restrictions.in("batch.id", batchIds));
		}
		List<ProgramCourse> list = executeCriteria(criteria);
		Map<Long, List<ProgramCourse>> map = new HashMap<>(0);
		if (list != null && !list.isEmpty()) {
			list.forEach(obj -> {

				if (map.containsKey(obj.getBatch().getId())) {
					List<ProgramCourse> programCourse = map.get(obj.getBatch().getId());
					programCourse.add(obj);
					map.put(obj.getBatch().getId(), programCourse);
				} else {
					List<ProgramCourse> programCourse = new ArrayList<>(0);
					programCourse.add(obj);
					map.put(obj.getBatch().getId(), programCourse);
				}
			});
		}
		return map;
	}

	/**
	 * Each id filters only when present, and uniqueResult needs the combination to pick out at
	 * most one row.
	 */
	@Override
	public ProgramCourse findByCourseIdAndBatchId(Long courseId, Long batchId, Long courseGroupId) {
		Criteria crit = getCriteria();
		if (courseId != null) {
			crit.add(Restrictions.eq("course.id", courseId));
		}
		if (batchId != null) {
			crit.add(Restrictions.eq("batch.id", batchId));
		}
		if (courseGroupId != null) {
			crit.add(Restrictions.eq("courseGroup.id", courseGroupId));
		}
		return (ProgramCourse) crit.uniqueResult();
	}

	/**
	 * Maps each course id in the batch to the group name of the first row that has a group. A row
	 * without a group puts nothing, so a later row for the same course can still supply a name.
	 * Courses with no grouped row are absent from the map.
	 */
	@Override
	public Map<Long, String> getProgramCourseGroups(Long batchId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseGroup", "courseGroup", JoinType.LEFT_OUTER_JOIN);

		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		List<ProgramCourse> list = executeCriteria(criteria);
		Map<Long, String> map = new HashMap<>();
		list.forEach(a -> {
			if (!map.containsKey(a.getCourse().getId())) {
				if (a.getCourseGroup() != null) {
					map.put(a.getCourse().getId(), a.getCourseGroup().getGroupName());
				}
			}
		});
		return map;
	}

	/**
	 * ids must be non-null for the in-restriction; only the program-course id is projected into
	 * each PeriodMapCourseModel.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<PeriodMapCourseModel> findAllProgramCoursesByIds(List<Long> ids) {
		Criteria criteria = getCriteria(ProgramCourse.class);
		criteria.add(Restrictions.in("id", ids));
		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("id", "id");
		DAOUtil.transformResultListToBeanClass(criteria, projections, PeriodMapCourseModel.class);
		return executeCriteria(criteria);

	}

	/**
	 * Rooted at ProgramCoursePeriod, so only programs whose program courses have at least one
	 * period row are returned.
	 */
	@Override
	public List<NameValueModel> findAllProgramsByCourse(Long courseId, String programName) {
		Criteria criteria = getCriteria(ProgramCoursePeriod.class);
		criteria.createAlias("programCourse", "programCourse");
		criteria.createAlias("programCourse.batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("programCourse.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);

		// A null course returns an empty list before any query runs, even though the aliases are
		// already created.
		if (courseId == null) {
			return Collections.emptyList();
		}
		// Matches the course itself or any course whose parent is that course. If course 10 has
		// child course 11, programs reached through either one are listed.
		criteria.add(Restrictions.or(Restrictions.eq("course.id", courseId),
				Restrictions.eq("parentCourse.id", courseId)));

		// Uses like rather than ilike, so whether case matters here depends on the database's
		// comparison rules.
		if (StringUtils.isNotEmpty(programName)) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.like("program.programName", programName, MatchMode.ANYWHERE));
			nameDisjunction.add(Restrictions.like("program.programCode", programName, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("program.id", "id");
		projections.put("program.programName", "value");
		projections.put("program.programCode", "code");
		projections.put("program.academyLocation.id", "secondId");

		criteria.addOrder(Order.asc("program.programName"));
		// Groups on program.id so each program appears once even when it has many periods or
		// batches for the course.
		criteria.setProjection(Projections.groupProperty("program.id"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return executeCriteria(criteria);

	}

	/**
	 * Also rooted at ProgramCoursePeriod, so only batches where the course has period rows are
	 * listed. A null course returns an empty list, and grouping on batch id gives one entry per
	 * batch.
	 */
	@Override
	public List<NameValueModel> findAllBatchesByCourse(Long courseId, Long programId, String batchName) {
		Criteria criteria = getCriteria(ProgramCoursePeriod.class);
		criteria.createAlias("programCourse", "programCourse");
		criteria.createAlias("programCourse.batch", "batch");
		if (courseId == null) {
			return Collections.emptyList();
		}
		criteria.add(Restrictions.eq("programCourse.course.id", courseId));
		if (StringUtils.isNotEmpty(batchName)) {
			criteria.add(Restrictions.ilike("batch.batchName", batchName, MatchMode.ANYWHERE));
		}
		if (programId != null) {
			criteria.add(Restrictions.eq("batch.program.id", programId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("batch.id", "id");
		projections.put("batch.batchName", "value");
		criteria.setProjection(Projections.groupProperty("batch.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * The this.period alias joins the period of the root ProgramCoursePeriod row. A null course
	 * returns an empty list before the query runs. Grouping on period id lists each period once,
	 * with its name as the value.
	 */
	@Override
	public List<NameValueModel> findAllPeriodByCourseId(Long courseId, Long batchId, Long academicTermId,
			String periodName) {
		Criteria criteria = getCriteria(ProgramCoursePeriod.class);
		criteria.createAlias("programCourse", "programCourse");
		criteria.createAlias("programCourse.batch", "batch");
		criteria.createAlias("this.period", "period");

		if (courseId == null) {
			return Collections.emptyList();
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		}

		criteria.add(Restrictions.eq("programCourse.course.id", courseId));

		if (StringUtils.isNotEmpty(periodName)) {
			criteria.add(Restrictions.ilike("period.programPeriodName", periodName, MatchMode.ANYWHERE));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("period.id", "id");
		projections.put("period.programPeriodName", "value");
		criteria.setProjection(Projections.groupProperty("period.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Same flow as findProgramCoursePeriodDetailPatch, with one course id instead of a list, and
	 * the course fee type added to each ProgramCoursePeriodModel.
	 */
	@Override
	public List<ProgramCoursePeriodModel> findProgramCoursePeriodDetailPatchForEnroll(Long courseId, Long batchId,
			Long periodId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("programCoursePeriod", "programCoursePeriod", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programCoursePeriod.courseFeeDefination", "courseFeeDefination",
				JoinType.LEFT_OUTER_JOIN);
		if (courseId != null) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}

		if (batchId != null) {
			criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);

			DetachedCriteria query = DetachedCriteria.forClass(Batch.class);
			query.createAlias("program", "subprogram", JoinType.LEFT_OUTER_JOIN);
			query.add(Restrictions.eq("id", batchId));
			query.setProjection(Projections.property("subprogram.id"));
			criteria.add(Property.forName("program.id").in(query));

			criteria.add(Restrictions.isNotNull("courseFeeDefination.id"));
			criteria.add(Restrictions.isNotNull("programCoursePeriod.whetherEnable"));
			criteria.add(Restrictions.isNotNull("programCoursePeriod.billingDate"));
			criteria.add(Restrictions.isNotNull("programCoursePeriod.whetherBillingDone"));
		}
		if (periodId != null && batchId != null) {
			DetachedCriteria subQuery = DetachedCriteria.forClass(ProgramBatchPeriodConfiguration.class);
			subQuery.createAlias("academicTerm", "academicTerm");
			subQuery.add(Restrictions.eq("id", periodId));
			subQuery.setProjection(Projections.property("academicTerm.id"));
			criteria.createAlias("programCoursePeriod.period", "period");
			criteria.createAlias("period.academicTerm", "academicTerm");
			criteria.add(Property.forName("academicTerm.id").in(subQuery));
		} else {
			if (periodId != null) {
				criteria.add(Restrictions.eq("programCoursePeriod.period.id", periodId));
			}
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("id", "id");
		projections.put("programCoursePeriod.period.id", "periodId");
		projections.put("courseFeeDefination.id", "courseFeeDefinationId");
		projections.put("programCoursePeriod.whetherEnable", "weatherEnable");
		projections.put("programCoursePeriod.billingDate", "billingDate");
		projections.put("programCoursePeriod.whetherBillingDone", "weatherBillingDone");
		projections.put("courseFeeDefination.courseFeeType", "courseFeeType");
		DAOUtil.transformResultListToBeanClass(criteria, projections, ProgramCoursePeriodModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<WSNameValue> findAllProgramListByCourseId(Long courseId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("course", "course");
		if (courseId != null) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}
		// Always scoped to the logged-in academy location read from the helper, so the same course
		// can give different lists for users at different locations.
		criteria.add(Restrictions.eq("program.academyLocation.id", academiaHelper.getLoggedInAcademyLocationId()));
		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("program.id", "id");
		projections.put("program.programName", "itemValue");

		// Groups on program name, and DAOUtil receives an empty projection list alongside the
		// alias map to build the WSNameValue rows.
		criteria.setProjection(Projections.groupProperty("program.programName"));
		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class, projectionList);
		return executeCriteria(criteria);
	}

	/**
	 * Returns an empty map without querying when the course set is null or empty or the batch is
	 * null. Otherwise the map is keyed by course id for the optional mappings in that batch.
	 */
	@Override
	public Map<Long, ProgramCourse> findOptionalCoursesByCourseIds(Set<Long> courseIds, Long batchId) {
		Map<Long, ProgramCourse> result = new HashMap<>();
		if (courseIds == null || courseIds.isEmpty() || batchId == null) {
			return result;
		}
		Criteria criteria = getCriteria();

		if (!courseIds.isEmpty()) {
			criteria.add(Restrictions.in("course.id", courseIds));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		criteria.add(Restrictions.eq("whetherOptional", true));

		List<ProgramCourse> programCourses = criteria.list();

		// If one course appears in several optional rows, the last row read wins for that course
		// id.
		for (ProgramCourse pc : programCourses) {
			result.put(pc.getCourse().getId(), pc);
		}
		return result;
	}

	/**
	 * All four inputs are required; if any is missing, an empty map is returned without a query.
	 * The result is keyed by course id, and the last row read wins on duplicates.
	 */
	@Override
	public Map<Long, ProgramCourse> findByCourseIdsBatchAndGroupId(Set<Long> courseIds, Long batchId,
			Long courseGroupId) {
		Map<Long, ProgramCourse> result = new HashMap<>();

		if (courseIds == null || courseIds.isEmpty() || batchId == null || courseGroupId == null) {
			return result;
		}
		Criteria criteria = getCriteria();
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (courseIds != null) {
			criteria.add(Restrictions.in("course.id", courseIds));
		}
		if (courseGroupId != null) {
			criteria.add(Restrictions.eq("courseGroup.id", courseGroupId));
		}

		List<ProgramCourse> programCourses = criteria.list();

		for (ProgramCourse pc : programCourses) {
			result.put(pc.getCourse().getId(), pc);
		}
		return result;
	}

	/**
	 * Projects only the id; null means no match, and uniqueResult fails if the optional filters
	 * leave several rows.
	 */
	@Override
	public Long findProgramCourseIdByCourse(Long courseId, Long batchId) {
		Criteria criteria = getCriteria(ProgramCourse.class);
		if (courseId != null) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		criteria.setProjection(Projections.property("id"));
		return (Long) criteria.uniqueResult();
	}

	/**
	 * The inner join means only program courses that have period rows are counted. The result is
	 * TRUE when at least one row matches the supplied filters and FALSE otherwise, including a
	 * null count.
	 */
	@Override
	public Boolean existsProgramCoursePeriod(List<Long> courseIds, Long batchId, Long periodId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("programCoursePeriod", "programCoursePeriod");
		criteria.setProjection(Projections.rowCount());
		if (courseIds != null) {
			criteria.add(Restrictions.in("course.id", courseIds));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("programCoursePeriod.period.id", periodId));
		}
		Long count = (Long) criteria.uniqueResult();
		return (count != null && count > 0L) ? Boolean.TRUE : Boolean.FALSE;
	}

	/**
	 * List form of the enroll lookup. Batch ids resolve to their programs through the subquery,
	 * and each period configuration id resolves to its academic term. The course id is projected
	 * too, so callers can tell which course each row belongs to.
	 */
	@Override
	public List<ProgramCoursePeriodModel> findProgramCoursePeriodDetailPatchForEnroll(
			List<Long> allChildAndParentCourseIds, List<Long> batchIds, List<Long> periodIdsLst) {
		Criteria criteria = getCriteria();
		criteria.createAlias("programCoursePeriod", "programCoursePeriod", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programCoursePeriod.courseFeeDefination", "courseFeeDefination",
				JoinType.LEFT_OUTER_JOIN);
		if (allChildAndParentCourseIds != null && !allChildAndParentCourseIds.isEmpty()) {
			criteria.add(Restrictions.in("course.id", allChildAndParentCourseIds));
		}
		if (batchIds != null && !batchIds.isEmpty()) {
			criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);

			DetachedCriteria query = DetachedCriteria.forClass(Batch.class);
			query.createAlias("program", "subprogram", JoinType.LEFT_OUTER_JOIN);
			query.add(Restrictions.in("id", batchIds));
			query.setProjection(Projections.property("subprogram.id"));
			criteria.add(Property.forName("program.id").in(query));

			criteria.add(Restrictions.isNotNull("courseFeeDefination.id"));
			criteria.add(Restrictions.isNotNull("programCoursePeriod.whetherEnable"));
			criteria.add(Restrictions.isNotNull("programCoursePeriod.billingDate"));
			criteria.add(Restrictions.isNotNull("programCoursePeriod.whetherBillingDone"));
		}
		// The academic-term matching applies only when both the period and batch lists are
		// non-empty. With periods but no batches, period ids are compared directly.
		if (periodIdsLst != null && !periodIdsLst.isEmpty() && batchIds != null && !batchIds.isEmpty()) {
			DetachedCriteria subQuery = DetachedCriteria.forClass(ProgramBatchPeriodConfiguration.class);
			subQuery.createAlias("academicTerm", "academicTerm");
			subQuery.add(Restrictions.in("id", periodIdsLst));
			subQuery.setProjection(Projections.property("academicTerm.id"));
			criteria.createAlias("programCoursePeriod.period", "period");
			criteria.createAlias("period.academicTerm", "academicTerm");
			criteria.add(Property.forName("academicTerm.id").in(subQuery));
		} else {
			if (periodIdsLst != null && !periodIdsLst.isEmpty()) {
				criteria.add(Restrictions.in("programCoursePeriod.period.id", periodIdsLst));
			}
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("id", "id");
		projections.put("programCoursePeriod.period.id", "periodId");
		projections.put("courseFeeDefination.id", "courseFeeDefinationId");
		projections.put("programCoursePeriod.whetherEnable", "weatherEnable");
		projections.put("programCoursePeriod.billingDate", "billingDate");
		projections.put("programCoursePeriod.whetherBillingDone", "weatherBillingDone");
		projections.put("courseFeeDefination.courseFeeType", "courseFeeType");
		projections.put("course.id", "courseId");
		DAOUtil.transformResultListToBeanClass(criteria, projections, ProgramCoursePeriodModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Program and academy location are inner joins, so only program courses whose batch has a
	 * program with a location can match. Each collection filters only when non-null and non-empty,
	 * and with none given every such program course is returned.
	 */
	@Override
	public List<ProgramCourse> findAllProgramCoursesForLegacy(Collection<Long> academyLocationIds,
			Collection<Long> programIds, Collection<Long> batchIds, Collection<Long> courseIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("program.academyLocation", "academyLocation");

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

		return executeCriteria(criteria);
	}

	/**
	 * Filters only on the ids that are given; uniqueResult returns null when nothing matches and
	 * fails when several rows match, for example if batchId is null and the course sits in two
	 * batches.
	 */
	@Override
	public ProgramCourse findProgramCourseForCourseGroup(Long courseId, Long batchId) {
		Criteria criteria = getCriteria();
		if (courseId != null) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		return (ProgramCourse) criteria.uniqueResult();
	}

	/**
	 * Lists the courses mapped to a batch or program for credit transfer. The inner join on the
	 * period means only program courses with at least one period row appear, once per period.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<WSApplicantTransferCreditRequest> getAllMappedCourseByBatchId(Long programId, Long batchId) {
		Criteria criteria = getCriteria(ProgramCourse.class);
		criteria.createAlias("batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("course", "course");
		criteria.createAlias("programCoursePeriod", "programCoursePeriod", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programCoursePeriod.period", "period", JoinType.INNER_JOIN);
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		// Always limited to batches flagged to show mapped courses for credit transfer, whatever
		// program or batch filters are supplied.
		criteria.add(Restrictions.eq("batch.showMappedCoursesforCreditTransfer", true));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList =  Projections.projectionList();

		projections.put("program.id", "programId");
		projections.put("program.programCode", "programCode");
		projections.put("program.programName", "programName");
		projections.put("batch.id", "batchId");
		projections.put("batch.batchName", "batchName");
		projections.put("period.id", "progBatchPeriodConfigId");
		projections.put("period.programPeriodName", "programPeriodName");
		projections.put("course.id", "courseId");
		projections.put("course.courseName", "courseName");
		projections.put("course.courseCode", "courseCode");
		projections.put("course.courseCredits", "courseCredits");
		projections.put("course.courseGradeType", "courseGradeType");
		projections.put("course.courseMarksGrades", "courseType");
		projections.put("lastUpdate", "lastUpdate");
		// The course's marks-grades field is reported as courseType, and lastUpdate comes from the
		// program-course row itself.
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSApplicantTransferCreditRequest.class);

		return executeCriteria(criteria);
	}
	
}
