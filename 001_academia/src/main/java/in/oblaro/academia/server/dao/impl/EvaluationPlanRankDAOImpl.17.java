package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.EvaluationPlanRankDAO;
import in.oblaro.academia.server.entity.EvaluationPlanRank;
import in.oblaro.academia.server.model.CourseDetailAndDetailSeqIdModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projection;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;
import org.springframework.util.CollectionUtils;

@Repository("evaluationPlanRankDAO")
public class EvaluationPlanRankDAOImpl extends GenericDAOImpl<EvaluationPlanRank, Long>implements EvaluationPlanRankDAO {

	/**
	 * Fixed result statuses that whetherIcEcFound matches on, together with whetherSpecialGrade =
	 * false.
	 */
	private static final List<String> RESULT_STRING_LIST = Arrays.asList("IC", "EC");

	/**
	 * Every filter is optional. A null id or an empty collection adds no restriction, so with no
	 * filters at all this returns the id of every rank. Returns distinct rank ids.
	 */
	@Override
	public List<Long> getForRecalculation(Collection<Long> admissionIds, Long programId, Long batchId, Long periodId, Collection<Long> sectionIdss,
			Long courseId, Long courseVariantId, Long evaluationPlanId,Collection<Long> courseVariantIds) {

		Criteria criteria = getCriteria(EvaluationPlanRank.class);

		criteria.createAlias("period", "period");

		criteria.createAlias("period.batch", "batch");
		// Left outer join keeps ranks that have no course variant, but only while no course or
		// course variant filter is given. Those filters reject the null rows.
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);

		if(!CollectionUtils.isEmpty(admissionIds)) {
			criteria.add(Restrictions.in("admission.id", admissionIds));
		}

		if (programId != null) {
			criteria.add(Restrictions.eq("batch.program.id", programId));
		}

		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}

		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}

		if (!CollectionUtils.isEmpty(sectionIdss)) {
			criteria.add(Restrictions.in("section.id", sectionIdss));
		}

		if (courseId != null) {
			criteria.add(Restrictions.eq("courseVariant.course.id", courseId));
		}
		
		// When both courseVariantId and courseVariantIds are given, both restrictions apply
		// together, so the id must equal courseVariantId and also be in the collection.
		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}
		
		if (!CollectionUtils.isEmpty(courseVariantIds)) {
			criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
		}

		if (evaluationPlanId != null) {
			criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
		}

		criteria.setProjection(Projections.distinct(Projections.property("id")));

		return executeCriteria(criteria);
	}

	/**
	 * No aliases are created, so "admission.id" and the other paths filter on the foreign key
	 * columns of the rank itself. If every collection is null or empty, the id of every rank is
	 * returned.
	 */
	@Override
	public List<Long> findPlanRankForCalculation(Collection<Long> admissionIds, Collection<Long> sectionIds,
			Collection<Long> courseVariantIds, Collection<Long> periodIds,Collection<Long> planIds) {

		Criteria criteria = this.getCriteria(EvaluationPlanRank.class);

		if(!CollectionUtils.isEmpty(admissionIds)) {
			criteria.add(Restrictions.in("admission.id", admissionIds));
		}

		if(!CollectionUtils.isEmpty(sectionIds)) {
			criteria.add(Restrictions.in("section.id", sectionIds));
		}

		if(!CollectionUtils.isEmpty(courseVariantIds)) {
			criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
		}

		if(!CollectionUtils.isEmpty(periodIds)) {
			criteria.add(Restrictions.in("period.id", periodIds));
		}

		if(!CollectionUtils.isEmpty(planIds)) {
			criteria.add(Restrictions.in("evaluationPlan.id", planIds));
		}

		criteria.setProjection(Projections.distinct(Projections.property("id")));

		return executeCriteria(criteria);
	}

	/**
	 * Looks for a program other than programId in which the student has a non-special-grade rank
	 * with one of the given statuses. resultList is always applied, unlike the other filters.
	 * Returns null when nothing matches.
	 */
	@Override
	public Long getProgramIdForResultStatus(List<String> resultList, Long studentId, Long courseId,
			Long programId) {
		Criteria criteria = getCriteria(EvaluationPlanRank.class);
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("period", "period");
		criteria.createAlias("courseVariant", "courseVariant");
		criteria.createAlias("courseVariant.course", "course");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("batch.program", "program");
		
		if(studentId!=null) {
			criteria.add(Restrictions.eq("student.id",studentId));
		}
		
		if(courseId!=null) {
			criteria.add(Restrictions.eq("course.id",courseId));
		}
		
		if(programId!=null) {
			// ne, not eq: this excludes the given program rather than selecting it.
			criteria.add(Restrictions.ne("program.id",programId));
		}
		
		criteria.add(Restrictions.in("status", resultList));
		criteria.add(Restrictions.eq("whetherSpecialGrade",false));

		Projection projection = Projections.property("program.id");
		criteria.setProjection(projection);
		// Limits the result to one row so uniqueResult cannot fail on several matches. With no
		// ordering, which program comes back is not defined.
		criteria.setMaxResults(1);
		return (Long)criteria.uniqueResult();
	}

	/**
	 * True when at least one non-special-grade rank with a status from RESULT_STRING_LIST exists.
	 * The inner joins through batch and program also drop ranks that lack a batch or program, even
	 * though neither is filtered on.
	 */
	@Override
	public boolean whetherIcEcFound(Long studentId, List<Long> courseIds) {
		Criteria criteria = this.getCriteria(EvaluationPlanRank.class);
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("period", "programBatchPeriodConfiguration");
		criteria.createAlias("programBatchPeriodConfiguration.batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("courseVariant", "courseVariant");
		criteria.createAlias("courseVariant.course", "course");
		
		if(studentId!=null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}

		if(courseIds!=null && !courseIds.isEmpty()) {
			criteria.add(Restrictions.in("course.id",courseIds));
		}
		criteria.add(Restrictions.in("status",RESULT_STRING_LIST));
		criteria.add(Restrictions.eq("whetherSpecialGrade",false));
		return !executeCriteria(criteria).isEmpty();
	}

	/**
	 * Returns one arbitrary matching rank, or null. The bean carries the rank id in id, the plan
	 * id in secondId, effectiveMarks in doubleValue and the course id in longValue.
	 */
	@Override
	public NameValueModel getPlanRankDataForEquiCourse(List<String> resultStatus, Long studentId, List<Long> courseIds) {
		Criteria criteria = this.getCriteria(EvaluationPlanRank.class);
		// These joins are left outer, but filtering on student.id or course.id still drops rows
		// where the join found nothing.
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		
		if(studentId!=null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}

		if(courseIds!=null && !courseIds.isEmpty()) {
			criteria.add(Restrictions.in("course.id",courseIds));
		}
		criteria.add(Restrictions.in("status",resultStatus));
		criteria.add(Restrictions.eq("whetherSpecialGrade",false));
		criteria.setMaxResults(1);
		
		Map<String,String> projections=DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		
		projections.put("id", "id");
		projections.put("evaluationPlan.id", "secondId");
		projections.put("effectiveMarks", "doubleValue");
		projections.put("course.id", "longValue");
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		
		return  (NameValueModel)criteria.uniqueResult();
	}

	/**
	 * When isCurrentProgram is TRUE, only programId's own program is searched. When it is FALSE or
	 * null, that program is excluded. When programId is null, no program filter applies either
	 * way. Course ids are not made distinct, so a course can appear once per matching rank.
	 */
	@Override
	public List<Long> getIcEcCourseIdForPrograms(List<String> resultList, Long studentId, List<Long> courseIds,
			Long programId, Boolean isCurrentProgram) {
		Criteria criteria = this.getCriteria(EvaluationPlanRank.class);
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("period", "period");
		criteria.createAlias("courseVariant", "courseVariant");
		criteria.createAlias("courseVariant.course", "course");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("batch.program", "program");
		
		if(studentId!=null) {
			criteria.add(Restrictions.eq("student.id",studentId));
		}
		
		if(courseIds!=null && !courseIds.isEmpty()) {
			criteria.add(Restrictions.in("course.id",courseIds));
		}
		
		if (Boolean.TRUE.equals(isCurrentProgram)) {
			if (programId != null) {
				criteria.add(Restrictions.eq("program.id", programId));
		}
		} else if (programId != null) {
			criteria.add(Restrictions.ne("program.id", programId));
		}
		
		criteria.add(Restrictions.in("status", resultList));
		criteria.add(Restrictions.eq("whetherSpecialGrade",false));

		Projection projection = Projections.property("course.id");
		criteria.setProjection(projection);
		return (List<Long>) criteria.list();
	}

	/**
	 * Returns each (plan id, course variant id) pair once, for variants outside courseVariantIds.
	 * An empty or null courseVariantIds excludes nothing.
	 */
	@Override
	public List<NameValueModel> getAllUnmappedDataForMarksheetSetup(Collection<Long> studentIds, Collection<Long> courseVariantIds) {
		
		Criteria criteria = this.getCriteria(EvaluationPlanRank.class);
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("evaluationPlan", "evaluationPlan");
		criteria.createAlias("courseVariant", "courseVariant");
		
		if (!CollectionUtils.isEmpty(studentIds)) {
			criteria.add(Restrictions.in("student.id", studentIds));
		}

		if (!CollectionUtils.isEmpty(courseVariantIds)) {
			criteria.add(Restrictions.not(Restrictions.in("courseVariant.id", courseVariantIds)));
		}
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		projections.put("evaluationPlan.id", "id");
		projections.put("courseVariant.id", "secondId");
		
		// Grouping on both ids keeps the pairs unique.
		proList.add(Projections.groupProperty("evaluationPlan.id"));
		proList.add(Projections.groupProperty("courseVariant.id"));
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);

		return executeCriteria(criteria);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<EvaluationPlanRank> findAllPlanLevelDataForSpecialGrade(Long admissionId, Long sectionId,
			Long courseVariantId, Long periodId, Set<Long> typeIds, Set<Long> planIds) {

		// Every id is required, typeIds must be non-null and planIds non-empty. Otherwise the
		// method returns an empty list without querying.
		if (admissionId == null || sectionId == null || courseVariantId == null || periodId == null 
				|| typeIds == null || planIds == null || planIds.isEmpty()) {
			return Collections.emptyList();
		}

		Criteria criteria = this.getCriteria(EvaluationPlanRank.class);

		criteria.createAlias("evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("period.id", periodId));
		criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		criteria.add(Restrictions.eq("admission.id", admissionId));
		criteria.add(Restrictions.eq("section.id", sectionId));
		criteria.add(Restrictions.in("evaluationPlan.id", planIds));

		return (List<EvaluationPlanRank>) executeCriteria(criteria);
	}

	/**
	 * A null studentId returns the academy locations of every student's ranks. Grouping already
	 * removes duplicates before the set is built.
	 */
	@Override
	public Set<Long> findMappedAcademyLocationsByStudent(Long studentId) {
		Criteria criteria = this.getCriteria(EvaluationPlanRank.class);
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("period", "period");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("program.academyLocation", "academyLocation");
		if(studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		criteria.setProjection(Projections.groupProperty("academyLocation.id"));
		List<Long> resultList = criteria.list();
		return new HashSet<>(resultList);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<EvaluationPlanRank> getPlanRankByIds(Set<Long> admissionIds, Set<Long> periodIds,
			Set<Long> cvIds) {

		Criteria criteria = getCriteria(EvaluationPlanRank.class);

		criteria.createAlias("admission", "admission");
		criteria.createAlias("period", "period");

		if (admissionIds != null && !admissionIds.isEmpty()) {
			criteria.add(Restrictions.in("admission.id", admissionIds));
		}

		if (cvIds != null && !cvIds.isEmpty()) {
			criteria.add(Restrictions.in("courseVariant.id", cvIds));
		}
		// Only null is checked here, so an empty periodIds still adds an IN restriction.
		// admissionIds and cvIds are skipped when empty.
		if (periodIds != null) {
			criteria.add(Restrictions.in("period.id", periodIds));
		}
		return (List<EvaluationPlanRank>) executeCriteria(criteria);
	}

	/**
	 * A null set adds no restriction, but an empty one does. courseVariant, course and subjectType
	 * are left joined, so a rank with no course variant is kept when its plan counts for the
	 * program total. A course with no subject type is kept through the isNull branch, since a
	 * plain ne would reject a null code. Inner joins drop ranks without a plan, section, period or
	 * admission.
	 */
	@Override
	public List<EvaluationPlanRank> findAllByAdmissionAndPeriodbyIds(Set<Long> admissionIds, Set<Long> periodIds) {
		Criteria criteria = this.getCriteria(EvaluationPlanRank.class);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlan", "evaluationPlan");
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course.subjectType", "subjectType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section");
		criteria.createAlias("period", "period");
		criteria.createAlias("admission", "admission");

		if (periodIds != null) {
			criteria.add(Restrictions.in("period.id", periodIds));
		}
		if (admissionIds != null) {
			criteria.add(Restrictions.in("admission.id", admissionIds));
		}

		// Keep a row when either condition holds
		// 1st Condition: evaluationPlan.considerforProgramTotal=true
		// 2nd Condition: courseVariantId != null
		criteria.add(Restrictions.or(Restrictions.eq("evaluationPlan.considerforProgramTotal", true), Restrictions.isNotNull("courseVariant.id")));

		// Exclude subject type "audit_courses"
		criteria.add(Restrictions.or(Restrictions.isNull("subjectType.code"), Restrictions.ne("subjectType.code", "audit_courses")));

		// Order by section
		criteria.addOrder(org.hibernate.criterion.Order.asc("section.id"));

		return executeCriteria(criteria);
	}

	/**
	 * Sums course ECTS credits of PASS ranks per admission. The inner join to course drops ranks
	 * without a course variant despite the left join above. Admissions with no PASS rank are
	 * absent from the map rather than mapped to 0.
	 */
	@Override
	public Map<Long, Double> findSumOfECTSByAdmissionAndPeriodbyIds(Set<Long> admissionIds, Set<Long> periodIds) {

		Criteria criteria = this.getCriteria(EvaluationPlanRank.class);

		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlan", "evaluationPlan");
		criteria.createAlias("courseVariant.course", "course", JoinType.INNER_JOIN);
		criteria.createAlias("period", "period");
		criteria.createAlias("admission", "admission");

		// Restrict to provided periods
		if (periodIds != null && !periodIds.isEmpty()) {
			criteria.add(Restrictions.in("period.id", periodIds));
		}

		// Restrict to provided admissions
		if (admissionIds != null && !admissionIds.isEmpty()) {
			criteria.add(Restrictions.in("admission.id", admissionIds));
		}

		// Status == PASS
		criteria.add(Restrictions.eq("status", "PASS"));

		// Projection: sum(course.ects) for each admission
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("admission.id")); // group by admission
		projectionList.add(Projections.sum("course.ectsCredits"));    // sum(ects)

		criteria.setProjection(projectionList);

		List<Object[]> results = (List<Object[]>) criteria.list();

		// Convert list of object arrays into Map<admissionId, totalECTS>
		Map<Long, Double> creditMap = new HashMap<>();
		for (Object[] row : results) {
			Long admissionId = (Long) row[0];
			// The sum comes back as a Number of the mapped column type and is widened to double.
			// For example, passes worth 5 and 7.5 credits give 12.5. A null sum becomes 0.0.
			Double totalCredits = (row[1] != null) ? ((Number) row[1]).doubleValue() : 0.0;
			creditMap.put(admissionId, totalCredits);
		}

		return creditMap;
	}

	/**
	 * Only the filters below are applied. A rank qualifies when its plan is open for mark entry
	 * and its status is not "-" (ilike with no wildcard, so case-insensitive equality), or when
	 * the plan is not open and the status is set. A null status fails the first branch too,
	 * because the comparison yields null. Rows are grouped per course and ordered by course code
	 * name.
	 */
	@Override
	public List<NameValueModel> findAllCourseForExamReport(Date fromDates, Date tillDates, List<Long> academyLocationIdses,
			List<Long> userIdses, Long programId, Long batchId, Long periodId, List<Long> sectionIdses, Long courseId, Long planId, String name,
			String filterType, Long admissionId, Long studentId, Boolean whetherMarksheet, List<Long> courseVariantIdList,
			Long eventId, String evaluationType, String evaluationStage, Long evaluationGroupId, Long facultyId,
			Long intakeYearId, Long academicTermId, Long marksheetJobId, Long marksheetLevelId, 
			Long programGroupId, Boolean studentStatus) {

		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("period", "period");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("courseVariant", "courseVariant");
		criteria.createAlias("courseVariant.course", "course");
		criteria.createAlias("evaluationPlan", "evaluationPlan");
		criteria.createAlias("course.parentCourse", "parentCourse",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.academyLocation", "academyLocation", JoinType.INNER_JOIN);
		
		criteria.add(Restrictions.or(
			Restrictions.and(
				Restrictions.eq("evaluationPlan.considerOpenForMarkEntry", true),
				Restrictions.not(Restrictions.ilike("this.status", "-"))),
			Restrictions.and(
				Restrictions.eq("evaluationPlan.considerOpenForMarkEntry", false),
				Restrictions.isNotNull("this.status")))
		);
		
		if(facultyId != null) {
			// These collection joins are added only when facultyId is given. They repeat rows per
			// faculty, and the grouping on course.id folds those repeats back.
			criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParams", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("programBatchCourseParams.programBatchCourseFacultys", "programBatchCourseFacultys", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("programBatchCourseFacultys.facultyId.id", facultyId));
		}
		
		if(admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		if(programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		
		if( batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		
		if(periodId != null) {
			criteria.add(Restrictions.eq("period.id",periodId));
		}

		if(sectionIdses != null && !sectionIdses.isEmpty()) {
			criteria.add(Restrictions.in("section.id", sectionIdses));
		}
		
		if (academyLocationIdses != null && !academyLocationIdses.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIdses));
		}
		
		if(StringUtils.isNotBlank(name)) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("courseVariant.courseVariantCode", name, MatchMode.ANYWHERE))
				.add(Restrictions.ilike("course.courseCodeName", name, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		projections.put("course.id", "id");
		projections.put("course.parentCourse.id", "secondId");
		projections.put("course.courseCode", "code");
		projections.put("course.courseCodeName", "value");
		
		proList.add(Projections.groupProperty("course.id"));
		
		criteria.addOrder(Order.asc("course.courseCodeName"));
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);

		return executeCriteria(criteria);
	}
	
	/**
	 * The left join to courseAcademyLocations repeats rows per location, and grouping on course.id
	 * folds them. When periodId and periodIdss are both given, both restrictions apply together.
	 */
	@Override
	public List<CourseDetailAndDetailSeqIdModel> findAllCourseByPlanRankForSP(Long academyLocationId, Long programId,
			Long batchId, Long periodId, Long sectionId,
			String name,List<Long> periodIdss,Long studentId) {
		
		Criteria criteria = getCriteria();
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("courseVariant", "courseVariant");
		criteria.createAlias("period", "period");
		criteria.createAlias("courseVariant.course", "course");
		criteria.createAlias("course.courseAcademyLocations", "courseAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("section", "section");

		if(academyLocationId != null) {
			criteria.add(Restrictions.eq("courseAcademyLocations.academyLocation.id",academyLocationId));
		}

		if(studentId != null) {
			criteria.add(Restrictions.eq("student.id",studentId));
		}
		if(programId != null) {
			criteria.add(Restrictions.eq("program.id",programId));
		}

		if(batchId != null) {
			criteria.add(Restrictions.eq("batch.id",batchId));
		}

		if(periodId != null) {
			criteria.add(Restrictions.eq("period.id",periodId));
		}

		if(sectionId != null) {
			criteria.add(Restrictions.eq("section.id",sectionId));
		}

		if(periodIdss != null && !periodIdss.isEmpty()) {
			criteria.add(Restrictions.in("period.id",periodIdss));
		}
		ProjectionList proList = Projections.projectionList();

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("course.courseCodeName", "courseCode");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("course.id", "courseId");
		projections.put("course.courseName", "courseName");

		projections.put("courseVariant.courseVariantCode", "value");
		
		if(StringUtils.isNotBlank(name)) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("courseVariant.courseVariantCode", name, MatchMode.ANYWHERE))
			.add(Restrictions.ilike("course.courseCodeName", name, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		criteria.addOrder(Order.asc("course.courseCodeName"));
		proList.add(Projections.groupProperty("course.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, CourseDetailAndDetailSeqIdModel.class);
		return executeCriteria(criteria);
	}
}
