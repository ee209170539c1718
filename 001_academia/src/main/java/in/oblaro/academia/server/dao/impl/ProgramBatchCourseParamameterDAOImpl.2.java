package in.oblaro.academia.server.dao.impl;
import in.oblaro.academia.server.dao.ProgramBatchCourseParamameterDAO;
import in.oblaro.academia.server.entity.EvaluationTypeCourse;
import in.oblaro.academia.server.entity.ProgramBatchCourseParam;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.LinkedHashMap;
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
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

// DAO that holds the finder queries for program batch course parameters, built with the
// criteria helpers inherited from GenericDAOImpl.
@Repository("programBatchCourseParamameterDAO")
public class ProgramBatchCourseParamameterDAOImpl extends GenericDAOImpl<ProgramBatchCourseParam, Long> implements ProgramBatchCourseParamameterDAO {

	@Autowired
	private AcademiaHelper academiaHelper;

	@Override
	public List<ProgramBatchCourseParam> findAllProgramBatchCourseDetails(Long batchId, Long periodId, Long sectionId, List<Long> sectionIdList, String sectionType,
		String qry, List<Long> academyLocationIds) {

		Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		// Joining the sections collection gives one SQL row per section of the period.
		criteria.createAlias("period.sectionses", "sectionses", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.parentCourse", "parentCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.courseCategory", "courseCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.subjectType", "subjectType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("parentCourse.courseCategory", "parentCourseCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("parentCourse.subjectType", "parentSubjectType", JoinType.LEFT_OUTER_JOIN);	

		// Any value other than ALL, case ignored, filters on the course's assignSectionType; a
		// null sectionType is not ALL, so it also adds that filter.
		if (!new String("ALL").equalsIgnoreCase(sectionType)) {
			criteria.add(Restrictions.eq("course.assignSectionType", sectionType));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		if (sectionId != null) {
			criteria.add(Restrictions.eq("sectionses.id", sectionId));
		}
		// sectionId and sectionIdList both apply when both are given, so a row must satisfy both.
		if (sectionIdList != null && !sectionIdList.isEmpty()) {
			criteria.add(Restrictions.in("sectionses.id", sectionIdList));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			// The program alias is created only here because only this filter needs it.
			criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.in("program.academyLocation.id", academyLocationIds));
		}
		// Matches course name or code containing qry anywhere, case ignored; null skips the
		// search.
		if (qry != null) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("course.courseName", qry, MatchMode.ANYWHERE))
				.add(Restrictions.ilike("course.courseCode", qry, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}

		return executeCriteria(criteria);
	}

	@Override
	public List<Map> findAllSectionsByCourseVariantID(List<Long> courseVariantIds, Long periodId) {
		Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);

		// Both filters always apply here, unlike the optional filters of the other finders.
		criteria.add(Restrictions.eq("period.id", periodId));
		criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		// Keys are property paths and values the aliases each result map is keyed by.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("section.minCapacity", "minCapacity");
		projections.put("section.maxCapacity", "maxCapacity");
		projections.put("courseVariant.id", "courseVariantId");
		DAOUtil.createProjection(criteria, projections);
		return criteria.list();
	}

	/**
	 * For each variant set up in the given batch and period, lists the other periods of the same
	 * batch that use that variant, ordered by variant id.
	 */
	@Override
	public List<Map> findAllOtherPeriodsForAllVariants(Long batchId, Long periodId) {
		// Add subquery
		DetachedCriteria subQuery = DetachedCriteria.forClass(ProgramBatchCourseParam.class);
		subQuery.add(Restrictions.eq("batch.id", batchId));
		subQuery.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		ProjectionList subQueryProjectionList = Projections.projectionList();
		// Projecting the association compares its key with courseVariant.id in the outer query.
		subQueryProjectionList.add(Projections.property("courseVariant"));
		subQuery.setProjection(subQueryProjectionList);

		Criteria periodCriteria = getCriteria();
		// An inner join, so rows without a period configuration are dropped.
		periodCriteria.createAlias("programBatchPeriodConfiguration", "period");
		periodCriteria.add(Restrictions.eq("batch.id", batchId));
		periodCriteria.add(Property.forName("courseVariant.id").in(subQuery));

		periodCriteria.addOrder(Order.asc("courseVariant.id"));
		// Excludes the given period so only the other periods remain.
		periodCriteria.add(Restrictions.ne("period.id", periodId));

		Map<String, String> projections = new LinkedHashMap<>();
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("period.programPeriodName", "periodName");
		DAOUtil.createProjection(periodCriteria, projections);
		return periodCriteria.list();
	}

	@Override
	public List<Map> findAllOtherPeriodsForCourse(Long batchId, Long periodId, Long courseId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("programBatchPeriodConfiguration", "period");
		// Like findAllOtherPeriodsForAllVariants, but for one course and returning only period
		// names.
		criteria.add(Restrictions.eq("batch.id", batchId));
		criteria.add(Restrictions.eq("course.id", courseId));
		criteria.add(Restrictions.ne("period.id", periodId));
		Map<String, String> projections = new LinkedHashMap<>();
		projections.put("period.programPeriodName", "periodName");
		DAOUtil.createProjection(criteria, projections);
		return criteria.list();
	}

	@Override
	public List<ProgramBatchCourseParam> findAllSectionsByPeriodIdAndCourseId(Long periodId, Long courseId, Boolean wheatherSchool) {
		Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);

		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		if (courseId != null) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}
		// Always limited to the logged-in academy location; with periodId and courseId both null,
		// every parameter in that location is returned.
		criteria.add(Restrictions.eq("program.academyLocation.id", academiaHelper.getLoggedInAcademyLocationId()));
		return criteria.list();
	}

	@Override
	public List<ProgramBatchCourseParam> findAllCourseListByPeriod(Long periodId, Long sectionId, Long batchId, Long facultyId, String name) {
		Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
		// These four joins are inner, so rows missing a period, batch, intake year or program
		// never appear; the joins below are outer.
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration");
		criteria.createAlias("programBatchPeriodConfiguration.batch", "batch");
		criteria.createAlias("batch.intakeYear", "intakeYear");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.subjectType", "subjectType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		// A parameter with several faculty rows yields one SQL row per faculty before grouping.
		criteria.createAlias("programBatchCourseFacultys", "programBatchCourseFacultys", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchCourseFacultys.facultyId", "facultyId", JoinType.LEFT_OUTER_JOIN);
		if (periodId != null) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		if (facultyId != null) {
			criteria.add(Restrictions.eq("facultyId.id", facultyId));
		}
		// Plain like, so case handling follows the database collation, unlike the ilike search in
		// findAllProgramBatchCourseDetails.
		if (name != null && !name.isEmpty()) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.like("course.courseCodeName", name, MatchMode.ANYWHERE)).add(Restrictions.like("course.courseCode", name, MatchMode.ANYWHERE))
				.add(Restrictions.like("course.courseShortName", name, MatchMode.ANYWHERE)).add(Restrictions.like("course.nameToBePrinted", name, MatchMode.ANYWHERE))
				.add(Restrictions.like("course.courseName", name, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}

		// Each row is an Object[] in this order; the index comments mark positions that callers
		// read, so inserting or removing an entry shifts every later index.
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.property("course.id")); // 0
		proList.add(Projections.property("course.nameToBePrinted"));
		proList.add(Projections.property("courseVariant.id")); // 2
		proList.add(Projections.property("course.courseCode")); // 3
		proList.add(Projections.property("courseVariant.courseVariantCode"));
		proList.add(Projections.property("section.id")); // 5
		proList.add(Projections.property("course.courseCredits")); // 6
		proList.add(Projections.property("course.sectionAtComponentLevel"));
		proList.add(Projections.property("whetherOptional"));
		proList.add(Projections.property("facultyId.printName")); // 9
		proList.add(Projections.property("course.includeinPromotion"));
		proList.add(Projections.property("course.courseShortName"));
		proList.add(Projections.property("course.courseCodeToBePrinted"));
		proList.add(Projections.property("subjectType.value")); // 13
		proList.add(Projections.property("course.courseGradeType"));
		proList.add(Projections.property("course.courseMarksGrades"));
		proList.add(Projections.property("programBatchPeriodConfiguration.printName"));
		proList.add(Projections.property("batch.printName")); // 17
		proList.add(Projections.property("program.programNameToBePrint"));
		proList.add(Projections.property("intakeYear.value"));
		// Groups the rows by variant id and appends that id again as the last element, index 20.
		proList.add(Projections.groupProperty("courseVariant.id"));
		criteria.setProjection(proList);
		return executeCriteria(criteria);
	}

	@Override
	public ProgramBatchCourseParam findAllDetailsByCourseVariantId(Long courseVariantId) {
		Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		// Limiting to one row stops uniqueResult throwing when several parameters share the
		// variant; with no ordering, which row comes back is up to the database, and none gives
		// null.
		criteria.setMaxResults(1);
		return (ProgramBatchCourseParam) criteria.uniqueResult();
	}

	@Override
	public List<ProgramBatchCourseParam> findAllDetailsByCourseVariantIdAndAL(Long courseVariantId, List<Long> academyLocationIds, Boolean isEligible) {
		Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		// With locations given, both the course's academy locations and the program's location
		// must be in the list.
		criteria.createAlias("course.courseAcademyLocations", "courseAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("courseAcademyLocations.academyLocation.id", academyLocationIds));
			criteria.add(Restrictions.in("program.academyLocation.id", academyLocationIds));
		}
		// Only whether isEligible is null matters; true and false both drop parameters already
		// referenced by an EvaluationTypeCourse.
		if (isEligible != null) {
			DetachedCriteria detachedCriteria = DetachedCriteria.forClass(EvaluationTypeCourse.class);
			detachedCriteria.setProjection(Projections.property("programBatchCourseParam.id"));
			// Keeps nulls out of the NOT IN list, since one SQL NULL there would make the outer
			// query return no rows.
			detachedCriteria.add(Restrictions.isNotNull("programBatchCourseParam.id"));
			criteria.add(Property.forName("id").notIn(detachedCriteria));
		}
		return executeCriteria(criteria);
	}

	@Override
	public List<ProgramBatchCourseParam> findCourseVariantId(Long sectionId, Long periodId, Long courseId) {
		Criteria criteria = getCriteria(ProgramBatchCourseParam.class);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);

		// Rows are Object[] {parameter id, variant id, variant code}; the projection takes effect
		// only once set below.
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.property("id"));
		proList.add(Projections.property("courseVariant.id"));
		proList.add(Projections.property("courseVariant.courseVariantCode"));

		if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		if (courseId != null) {
			// Matches the course itself or any course whose parent is that course.
			criteria.add(Restrictions.or(Restrictions.eq("course.id", courseId), Restrictions.eq("course.parentCourse.id", courseId)));
		}
		criteria.setProjection(proList);

		return criteria.list();
	}
}
