/*
 * Reads and deletes EvaluationTypeCourse rows, each of which links an evaluation plan to a course
 * variant, section, period and program-batch course parameter, for grids, dropdowns, counts, rank
 * calculation and enrollment lookups. Most methods build a Hibernate Criteria rooted at that
 * entity and join outward through named aliases. The usual chains run from variant to course, from
 * period to batch to program to academy location, and from plan down through its level-one,
 * level-two, sequence and sequence-detail tree. Most filters are added only when their argument is
 * non-null or non-empty. Each method then returns whole entities or projects chosen paths into a
 * model class through DAOUtil and the inherited executeCriteria. The methods share no state beyond
 * the injected AcademiaHelper, and none needs another to have run first.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.EvaluationLevelEnum;
import in.oblaro.academia.common.enumeration.EvaluationTypeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSNameValueModel;
import in.oblaro.academia.server.dao.EvaluationTypeCourseDAO;
import in.oblaro.academia.server.entity.EvaluationPlanCourses;
import in.oblaro.academia.server.entity.EvaluationTypeCourse;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.AssessmentSchedulesModel;
import in.oblaro.academia.server.model.CourseDetailAndDetailSeqIdModel;
import in.oblaro.academia.server.model.EvaluationPlanDetailsModel;
import in.oblaro.academia.server.model.EvaluationTypeCourseModel;
import in.oblaro.academia.server.model.ExamEventLoaderModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.StudentEventMappingModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.LogicalExpression;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * Spring repository bean named evaluationTypeCourseDAO. Generic persistence comes from
 * GenericDAOImpl with Long ids, and each method below adds one specific query or a bulk delete on
 * top of it.
 */
@Repository("evaluationTypeCourseDAO")
public class EvaluationTypeCourseDAOImpl extends GenericDAOImpl<EvaluationTypeCourse, Long> implements EvaluationTypeCourseDAO{

	/**
	 * Read only by findAllCVByPlanALandCourse, which asks it for the logged-in academy location
	 * when the school flag is set.
	 */
	@Autowired
	private AcademiaHelper academiaHelper;
	
	/**
	 * Passes the entity class to the generic base constructor.
	 */
	public EvaluationTypeCourseDAOImpl() {
		super(EvaluationTypeCourse.class);
	}

	/**
	 * Lists the course variants mapped under one plan, one row per variant, with the mapping id,
	 * variant code and description, plan id and completion status. Because the variant is a left
	 * join, mappings with no variant fall together into a single null group.
	 */
	@Override
	public List<Map> findCoverageDetailsById(Long evaluationPlanId, Long academyLocationId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
		// The period, batch and program joins are needed only to reach the program's academy
		// location, so they are created only when a location is given. A null location returns the
		// plan's variants across every location.
		if (academyLocationId != null) {
			criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("program.academyLocation.id", academyLocationId));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("courseVariant.courseVariantCode", "courseVariantCode");
		projections.put("courseVariant.courseVariantDescription", "courseVariantDescription");
		projections.put("evaluationPlan.id", "evaluationPlainId");
		projections.put("completionStatus", "completionStatus");

		ProjectionList proList = Projections.projectionList();
		// Grouping on the variant id merges mappings of the same variant under different sections
		// or periods into one row. Example: variant 5 mapped for sections A and B yields a single
		// row.
		proList.add(Projections.groupProperty("courseVariant.id"));
		DAOUtil.createProjection(criteria, projections, proList);

		return executeCriteria(criteria);
	}
	
	/**
	 * Returns whole mapping entities for one plan. Section, variant and course are left-joined, so
	 * a mapping lacking any of them is still returned rather than dropped.
	 */
	@Override
	public List<EvaluationTypeCourse> findAllEvaluationTypeCourseByEvaluationPlanId(Long evaluationPlanId) {
		Criteria criteria = getCriteria(EvaluationTypeCourse.class);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
		return executeCriteria(criteria);
	}

	/**
	 * Yields one row per active student enrollment that falls under any of the given plans,
	 * carrying the variant, course, section, period and admission ids that tie the student to the
	 * mapping.
	 */
	@Override
	public List<StudentEventMappingModel> findDetailsByPlanIds(Set<Long> evaluationPlanIds) {
		Criteria criteria = getCriteria(EvaluationTypeCourse.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		// Inner join by default, so mappings without a variant are dropped before the enrollment
		// join.
		criteria.createAlias("courseVariant", "courseVariant");
		// The with-clause matches enrollments to the mapping's own section and period, not merely
		// to its variant. Example: the mapping (variant 4, section 2, period 9) picks up a
		// variant-4 enrollment only if that enrollment also has section 2 and period configuration
		// 9.
		criteria.createAlias("courseVariant.studentCourseEnrollments", "studentCourseEnrollments", JoinType.INNER_JOIN,
				Restrictions.and(Restrictions.eqProperty("this.section.id", "studentCourseEnrollments.section.id"),
						Restrictions.eqProperty("this.period.id",
								"studentCourseEnrollments.programBatchPeriodConfiguration.id")));
		criteria.createAlias("studentCourseEnrollments.admission", "admission");
		criteria.add(Restrictions.in("evaluationPlan.id", evaluationPlanIds));
		// Exempted enrollments, enrollments that already have an exit date and enrollments whose
		// admission is inactive are all excluded.
		criteria.add(Restrictions.eq("studentCourseEnrollments.whetherCourseExempted", false));
		criteria.add(Restrictions.isNull("studentCourseEnrollments.exitDate"));
		criteria.add(Restrictions.eq("admission.activeStatus", true));
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("courseVariant.course.id", "courseId");
		// section.id and period.id have no alias in this query, so they resolve against the root
		// mapping's own associations.
		projections.put("section.id", "sectionId");
		projections.put("period.id", "periodId");
		projections.put("admission.id", "admissionId");
		// Grouping on the enrollment id returns each enrollment once, even when mappings under two
		// of the given plans both match it.
		proList.add(Projections.groupProperty("studentCourseEnrollments.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, StudentEventMappingModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns mapping entities, optionally narrowed to a plan, a set of academy locations and a
	 * set of accessible courses. Any filter whose argument is null or empty is skipped, so with
	 * all three absent every mapping is returned.
	 */
	@Override
	public List<EvaluationTypeCourse> findAllCV(Long evaluationPlanId, List<Long> academyLocationIds, List<Long> accessableCourseIds) {
		Criteria criteria = getCriteria(EvaluationTypeCourse.class);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		if(evaluationPlanId != null) {
			criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
		}
		if(academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.in("program.academyLocation.id", academyLocationIds));
		}
		if(accessableCourseIds != null && !accessableCourseIds.isEmpty()) {
			criteria.createAlias("courseVariant.course", "course",JoinType.LEFT_OUTER_JOIN);
			// A variant passes when its own course or that course's parent is in the list, so
			// access to a parent course covers its child courses.
			criteria.add(Restrictions.or(Restrictions.in("course.parentCourse.id", accessableCourseIds),Restrictions.in("course.id", accessableCourseIds)));			
		}
		// The result is a list of root entities with duplicates removed.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	/**
	 * Counts mapped variants per plan for a grid, returning one NameValueModel per plan with the
	 * plan id in id and the count in longValue.
	 */
	@Override
	public List<NameValueModel> findAllCourseVariantForGrid(List<Long> evaluationPlanIds,Set<Long> courseIds, List<Long> academyLocationIds) {

		Criteria criteria = getCriteria(EvaluationTypeCourse.class);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		// A null plan list skips the plan filter. The location and course lists are also skipped
		// when they are empty.
		if (evaluationPlanIds != null) {
			criteria.add(Restrictions.in("evaluationPlan.id", evaluationPlanIds));
		}
		if(academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.in("program.academyLocation.id", academyLocationIds));
		}
		if(courseIds != null && !courseIds.isEmpty()) {
			criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
			// A course id list entry matches either the variant's course or its parent course.
			criteria.add(Restrictions.or(Restrictions.in("course.parentCourse.id", courseIds),Restrictions.in("course.id", courseIds)));
		}
		Map<String,String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("evaluationPlan.id", "id");
		// Rows come back in ascending plan id so the grid can line them up with the plan list.
		criteria.addOrder(Order.asc("evaluationPlan.id"));
		// COUNT over the variant id counts mapping rows whose variant is non-null, not distinct
		// variants. Example: a plan with rows (variant 3, section A), (variant 3, section B) and
		// one row with no variant yields longValue 2.
		proList.add(Projections.alias(Projections.count("courseVariant.id"), "longValue"));
		proList.add(Projections.groupProperty("evaluationPlan.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Looks up one mapping for a variant, optionally within a plan and a section, and returns null
	 * when none matches.
	 */
	@Override
	public EvaluationTypeCourse FindEvalTypeCourseByPlanIdAndVarientId(Long evaluationPlanId, Long courseVarientId,
			Long sectionId) {

		Criteria criteria = getCriteria(EvaluationTypeCourse.class);
		if (evaluationPlanId != null) {
			criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
		}
		// The variant filter is always added, so callers are expected to pass a variant id.
		criteria.add(Restrictions.eq("courseVariant.id", courseVarientId));
		if(sectionId != null) {
			// With a section given, either a mapping for that section or a section-less mapping
			// for the whole variant qualifies. No ordering is set, so when both exist, which one
			// comes back is not fixed.
			criteria.add(Restrictions.or(Restrictions.eq("section.id", sectionId),Restrictions.isNull("section.id")));
		}
		// uniqueResult throws when more than one row comes back. Limiting the query to one row
		// makes it return a single match instead.
		criteria.setMaxResults(1);
		return (EvaluationTypeCourse) criteria.uniqueResult();
	}

	/**
	 * Returns one map describing the first mapping found for a variant. It holds the plan's course
	 * id, code and printed name, the credits from the program-batch course parameter, the variant
	 * id and code, and the plan id.
	 */
	@Override
	public Map<Object, Object> findEvaluationDetailsByVariantId(Long variantId) {

		Criteria criteria = getCriteria();
		criteria.createAlias("evaluationPlan","evaluationPlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchCourseParam","programBatchCourseParam", JoinType.LEFT_OUTER_JOIN);
		// The course is reached through the plan, not through the variant, so the course fields
		// describe the plan's course.
		criteria.createAlias("evaluationPlan.course","course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant","courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("courseVariant.id", variantId));
		criteria.setMaxResults(1);

		
		// The projection map is built directly as a HashMap here instead of through
		// DAOUtil.getProjectionInstance, and createProjection is called without a ProjectionList.
		Map<String,String> projections = new HashMap<>();
		projections.put("course.id", "courseId");
		projections.put("course.courseCode", "courseCode");
		projections.put("course.nameToBePrinted", "courseName");
		projections.put("programBatchCourseParam.courseCredits", "courseCredits");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("courseVariant.courseVariantCode", "courseVariantCode");
		projections.put("evaluationPlan.id", "evaluationPlanId");
		
		
		DAOUtil.createProjection(criteria, projections);
		
		// uniqueResult yields null when no mapping has this variant.
		return (Map<Object, Object>)criteria.uniqueResult();
	}

	/**
	 * Lists plans as level rows: plan id in levelId, plan number in value, and the variant code
	 * and id, ordered by plan number.
	 */
	@Override
	public List<CourseDetailAndDetailSeqIdModel> findAllEvalPlanByVariantIds(List<Long> courseVariantIds,List<Long> academyLocationIdss,Long periodId,Boolean isGroupBy, List<String> evalLevelIds) {
		Criteria criteria = getCriteria(EvaluationTypeCourse.class);
		ProjectionList proList = Projections.projectionList();
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		criteria.createAlias("evaluationPlan","evaluationPlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant","courseVariant", JoinType.LEFT_OUTER_JOIN);
		projections.put("evaluationPlan.id", "levelId");
		projections.put("evaluationPlan.evaluationPlanNumber", "value");
		projections.put("courseVariant.courseVariantCode", "courseVariantName");
		projections.put("courseVariant.id", "courseVariantId");
		if(courseVariantIds!=null&&!courseVariantIds.isEmpty()) {
			// A variant list admits rows whose variant is in the list or whose plan type equals
			// the OTHER type's value, compared without case. Plans of that type therefore appear
			// whatever variant they map.
			criteria.add(Restrictions.or(Restrictions.in("courseVariant.id", courseVariantIds),Restrictions.eq("evaluationPlan.evaluationPlanType", EvaluationTypeEnum.OTHER.toValue()).ignoreCase()));		
		}
		if(periodId!=null) {
			// period.id resolves against the root's period association, because no period alias is
			// created here.
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		if(academyLocationIdss!=null&&!academyLocationIdss.isEmpty()) {
			// Locations here are matched through the plan's own academy-location links, not
			// through the program of the mapping's period.
			criteria.createAlias("evaluationPlan.evaluationPlanAcademyLocations","evaluationPlanAcademyLocations", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("evaluationPlanAcademyLocations.academyLocation","academyLocation", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.in("academyLocation.id",academyLocationIdss));
		}
		// Only an explicit false groups by plan id. Example: plan 12 mapped to variants 3 and 4
		// gives one row for plan 12 when isGroupBy is false, and a row per mapping when it is true
		// or null.
		if(isGroupBy!=null&&!isGroupBy) {
			proList.add(Projections.groupProperty("evaluationPlan.id"));
		}
		if (evalLevelIds != null && !evalLevelIds.isEmpty()) {
			// The level ids are matched against plan numbers, which are strings.
			criteria.add(Restrictions.in("evaluationPlan.evaluationPlanNumber", evalLevelIds));
		}
		criteria.addOrder(Order.asc("evaluationPlan.evaluationPlanNumber"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, CourseDetailAndDetailSeqIdModel.class);
		return executeCriteria(criteria);
	}
	
	/**
	 * Returns mappings of the variant that belong to any plan other than the given one. A
	 * non-empty result means the variant is already mapped under a different plan.
	 */
	@Override
	public List<EvaluationTypeCourse> checkUniqueness(Long courseVariantId, Long evaluationPlanId) {
		Criteria criteria = getCriteria(EvaluationTypeCourse.class);
		criteria.createAlias("evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
		if (courseVariantId!=null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}
		if (evaluationPlanId!=null) {
			// SQL inequality is never true against null, so mappings with no plan are also left
			// out when a plan id is given. A null plan id excludes nothing.
			criteria.add(Restrictions.ne("evaluationPlan.id", evaluationPlanId));
		}
		return executeCriteria(criteria);
	}

	/**
	 * Returns distinct mappings for the listed variants. A null or empty list skips the filter and
	 * returns all mappings.
	 */
	@Override
	public List<EvaluationTypeCourse> findAllEvalPlanByCourseVariants(List<Long> courseVariantIds) {
		Criteria criteria = getCriteria(EvaluationTypeCourse.class);
		criteria.createAlias("evaluationPlan","evaluationPlan", JoinType.LEFT_OUTER_JOIN);
		if(courseVariantIds!=null&&!courseVariantIds.isEmpty()) {
			criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
		}
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	/**
	 * Returns distinct mappings, narrowed by variant, sections and period where given. With every
	 * argument absent, all mappings come back.
	 */
	@Override
	public List<EvaluationTypeCourse> findAllByCVAndSectionIds(Long courseVariantId,List<Long> sectionIds,Long periodId) {
		Criteria criteria = getCriteria(EvaluationTypeCourse.class);
		if(sectionIds != null && !sectionIds.isEmpty()) {
			criteria.add(Restrictions.in("section.id", sectionIds));
		}
		if(courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}
		if(periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	/**
	 * Finds the mappings still open for rank calculation, narrowed by periods, variants, sections
	 * and plan when given.
	 */
	@Override
	public List<EvaluationTypeCourse> findAllCourseVariantsForRankCalculation(List<Long> courseVariantIds, List<Long> sectionIds, Long evaluationPlanId,List<Long> periodIds) {
		Criteria criteria = getCriteria(EvaluationTypeCourse.class);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		if(periodIds != null && !periodIds.isEmpty()) {
			criteria.add(Restrictions.in("period.id", periodIds));
		}
		if(courseVariantIds != null && !courseVariantIds.isEmpty()) {
			criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
		}
		if(sectionIds !=null && !sectionIds.isEmpty()) {
			criteria.add(Restrictions.in("section.id", sectionIds));
		}
		// A plan id of zero or below is treated like null and skips the plan filter.
		if (evaluationPlanId!=null && evaluationPlanId>0l) {
			criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
		}
		// Mappings with no variant are kept by the left join and this null test. Mappings whose
		// variant already has its exam marked completed are dropped.
		criteria.add(Restrictions.or(Restrictions.isNull("courseVariant.id"),Restrictions.eq("courseVariant.whetherExamCompleted", false)));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	/**
	 * Returns every mapping flagged eligible for rank calculation, with duplicate root entities
	 * removed.
	 */
	@Override
	public List<EvaluationTypeCourse> findAllForRankCalculation() {
		Criteria criteria = getCriteria(EvaluationTypeCourse.class);
		criteria.add(Restrictions.eq("eligibleForRankCalculation", true));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	/**
	 * Builds the main mapping grid. Each row is one variant in one period, joined out to section,
	 * course, period, batch, program and academy location. Rows carry display names and the count
	 * of sections mapped.
	 */
	@Override
	public List<EvaluationTypeCourseModel> gridData(DataListCriteria dataListCriteria,Long evaluationPlanId,Long academicTermId,List<Long> locations,String searchText,Boolean isGroupBy, List<Long> academyLocationId, Long courseId, Long courseVariantId) {
		Criteria criteria = getCriteria(EvaluationTypeCourse.class);
		Map<String,String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		// All joins are left joins, so a mapping missing a section, variant or period link still
		// appears with null display fields.
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		// The locations and academyLocationId lists are separate filters. When both are given, a
		// row must satisfy both.
		if(locations!=null && !locations.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id",locations));
		}
		if(evaluationPlanId!=null) {
			criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
		}
		if(academicTermId!=null) {
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		}
		if(academyLocationId!=null) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationId));
		}
		if(courseId!=null) {
			// The course filter matches either the variant's course or its parent course, so
			// selecting a parent course also lists child-course variants.
			criteria.add(Restrictions.or(Restrictions.eq("course.parentCourse.id", courseId),Restrictions.eq("course.id", courseId)));
		}
		if(courseVariantId!=null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}
		// The search text is matched case-insensitively anywhere inside any of eleven name and
		// code fields across course, variant, program, batch, period, location and section. A
		// blank string skips the search.
		if (StringUtils.isNotBlank(searchText)) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("course.courseCodeName", searchText, MatchMode.ANYWHERE)).add(Restrictions.ilike("courseVariant.courseVariantCode", searchText, MatchMode.ANYWHERE)).add(Restrictions.ilike("program.programNameToBePrint", searchText, MatchMode.ANYWHERE)).add(Restrictions.ilike("program.programCode", searchText, MatchMode.ANYWHERE)).add(Restrictions.ilike("program.programName", searchText, MatchMode.ANYWHERE)).add(Restrictions.ilike("batch.batchName", searchText, MatchMode.ANYWHERE)).add(Restrictions.ilike("batch.printName", searchText, MatchMode.ANYWHERE)).add(Restrictions.ilike("period.programPeriodName", searchText, MatchMode.ANYWHERE)).add(Restrictions.ilike("period.printName", searchText, MatchMode.ANYWHERE)).add(Restrictions.ilike("academyLocation.academyLocationName", searchText, MatchMode.ANYWHERE)).add(Restrictions.ilike("section.sectionCode", searchText, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		projections.put("id", "id");
		projections.put("evaluationPlan.id", "evaluationPlanId");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("section.id", "sectionId");
		projections.put("course.courseName", "courseName");
		projections.put("course.courseCode", "courseCode");
		projections.put("courseVariant.courseVariantCode", "courseVariantName");
		projections.put("section.sectionCode", "sectionName");
		projections.put("period.id", "periodId");
		projections.put("period.programPeriodName", "periodName");
		projections.put("batch.batchName", "batchName");
		projections.put("program.programName", "programName");
		projections.put("program.programCode", "programCode");
		projections.put("academyLocation.academyLocationName", "academyLocationName");
		projections.put("programBatchCourseParam.id", "programBatchCourseParamId");
		projections.put("courseVariant.whetherExamCompleted", "whetherExamCompleted");
		// Grouping on variant and period merges the section-level mappings of one variant in one
		// period. Example: variant 7 in period 3 mapped to sections A, B and C gives one row with
		// sectionCount 3.
		proList.add(Projections.groupProperty("courseVariant.id"));
		proList.add(Projections.groupProperty("period.id"));
		proList.add(Projections.count("section.id"),"sectionCount");
		// Sort keys run from location name through variant code, course, program, batch and period
		// down to section code.
		criteria.addOrder(Order.asc("academyLocation.academyLocationName"));
		criteria.addOrder(Order.asc("courseVariant.courseVariantCode"));
		criteria.addOrder(Order.asc("course.courseCodeName"));
		criteria.addOrder(Order.asc("program.programName"));
		criteria.addOrder(Order.asc("batch.batchName"));
		criteria.addOrder(Order.asc("period.programPeriodName"));
		criteria.addOrder(Order.asc("section.sectionCode"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, EvaluationTypeCourseModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Lists the distinct programs whose periods carry mappings, optionally for one plan, a set of
	 * locations and an exact course. It returns the program id, name and code.
	 */
	@Override
	public List<EvaluationTypeCourseModel> gridDatafromCourseId(DataListCriteria dataListCriteria,Long evaluationPlanId,List<Long> locations,String searchText,Boolean isGroupBy,Long courseId) {
		Criteria criteria = getCriteria(EvaluationTypeCourse.class);
		Map<String,String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

		projections.put("program.id","id");
		projections.put("program.programName","programName");
		projections.put("program.programCode","programCode");
		
		if(locations!=null && !locations.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id",locations));
		}
		if(evaluationPlanId!=null) {
			criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
		}
		if (courseId!=null) {
			// Unlike the grid query above, this compares only the variant's own course id, so
			// child courses of the given course are not included.
			criteria.add(Restrictions.eq("course.id", courseId));
		}
		// The search uses like rather than ilike, so case matching follows the database's
		// comparison rules. Whitespace-only text is treated as empty.
		if (searchText != null && !searchText.trim().equals("")) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.like("program.programName", searchText, MatchMode.ANYWHERE));
			nameDisjunction.add(Restrictions.like("program.programCode", searchText, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		if(dataListCriteria!=null) {
			// Paging and any sort settings come from the data list criteria through DAOUtil, and
			// are applied only when that criteria object is given.
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		// Grouping on program id returns each program once, however many variants or periods it
		// has mappings for.
		proList.add(Projections.groupProperty("program.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, EvaluationTypeCourseModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns distinct mappings for a batch, period, sections and locations. It can also filter by
	 * names at one chosen level of the plan hierarchy.
	 */
	@Override
	public List<EvaluationTypeCourse> findAllByCriteria(Long batchId, Long periodId, List<Long> sectionIdList, List<Long> academyLocationIdss, List<String> evalLevelIds, String evaluationLevel) {
		Criteria criteria = getCriteria(EvaluationTypeCourse.class);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		// These four aliases are inner joins, so mappings without a period, batch, variant or plan
		// are never returned. Only the section join is a left join.
		criteria.createAlias("period", "period");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("courseVariant", "courseVariant");
		criteria.createAlias("evaluationPlan", "evaluationPlan");
		
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		if (sectionIdList != null && !sectionIdList.isEmpty()) {
			criteria.add(Restrictions.in("section.id", sectionIdList));
		}
		if(academyLocationIdss!=null&&!academyLocationIdss.isEmpty()) {
			criteria.createAlias("batch.program", "program");
			criteria.add(Restrictions.in("program.academyLocation.id",academyLocationIdss));
		}
		// evaluationLevel picks which level of the plan tree the names in evalLevelIds are matched
		// against: plan number, level-one name, level-two name, or the sequence header name. Each
		// step down adds one more join. Example: the EVALUATION_SUB_TYPE code with ["Quiz"] joins
		// level one and level two and keeps plans that have a level-two level named Quiz. An
		// unrecognised code applies no level filter.
		if(evaluationLevel!=null&&!evaluationLevel.isEmpty()) {
			if(evaluationLevel.equals(EvaluationLevelEnum.EVALUATION_PLAN.toCodeName())) {
				if (evalLevelIds != null && !evalLevelIds.isEmpty()) {
					criteria.add(Restrictions.in("evaluationPlan.evaluationPlanNumber", evalLevelIds));
				}	
			}else if(evaluationLevel.equals(EvaluationLevelEnum.EVALUATION_TYPE.toCodeName())) {
				if (evalLevelIds != null && !evalLevelIds.isEmpty()) {
					criteria.createAlias("evaluationPlan.evaluationPlanLevelOnes","evaluationPlanLevelOne",JoinType.LEFT_OUTER_JOIN);
					criteria.add(Restrictions.in("evaluationPlanLevelOne.levelName",evalLevelIds));	
				}
			}else if(evaluationLevel.equals(EvaluationLevelEnum.EVALUATION_SUB_TYPE.toCodeName())) {
				if (evalLevelIds != null && !evalLevelIds.isEmpty()) {
					criteria.createAlias("evaluationPlan.evaluationPlanLevelOnes","evaluationPlanLevelOne",JoinType.LEFT_OUTER_JOIN);
					criteria.createAlias("evaluationPlanLevelOne.evaluationPlanLevelTwos","evaluationPlanLevelTwo" ,JoinType.LEFT_OUTER_JOIN);
					criteria.add(Restrictions.in("evaluationPlanLevelTwo.levelName", evalLevelIds));
				}
			}else if(evaluationLevel.equals(EvaluationLevelEnum.EVALUATION_METHOD.toCodeName())) {
				if (evalLevelIds != null && !evalLevelIds.isEmpty()) {
					criteria.createAlias("evaluationPlan.evaluationPlanLevelOnes","evaluationPlanLevelOne",JoinType.LEFT_OUTER_JOIN);
					criteria.createAlias("evaluationPlanLevelOne.evaluationPlanLevelTwos","evaluationPlanLevelTwo",JoinType.LEFT_OUTER_JOIN);
					criteria.createAlias("evaluationPlanLevelTwo.evaluationSequences","evaluationSequence",JoinType.LEFT_OUTER_JOIN);
					criteria.add(Restrictions.in("evaluationSequence.sequenceHeader.sequenceName", evalLevelIds));
				}
			}
			}
		// The collection joins to the level tables can repeat a mapping once per matching child,
		// so duplicates are removed here.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);

	}

	/**
	 * Lists the variants, with their course, available to a dropdown filtered by faculty, program,
	 * batch, period, term, locations, course, variant, plan, name and school scope. Only variants
	 * whose exam is not completed are included, and the list is sorted by variant code.
	 */
	@Override
	public List<NameValueModel> findAllCVByPlanALandCourse(Long academyLocationId, Long evaluationPlanId, Long courseId, Long facultyId, List<Long> accessCourseIds, String name, Boolean wheatherSchool, Long academicTermId, Long programId, Long batchId, Long periodId, Long courseVariantId, List<Long> academyLocationIds) {
		Criteria criteria = getCriteria(EvaluationTypeCourse.class);
		
		ProjectionList proList = Projections.projectionList();
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		// Inner joins: a mapping must have a variant, a course, a period, a batch and a program to
		// appear.
		criteria.createAlias("courseVariant","courseVariant");
		criteria.createAlias("courseVariant.course","course");
		
		criteria.createAlias("period","period");
		criteria.createAlias("period.batch","batch");
		criteria.createAlias("batch.program","program");
		
		criteria.add(Restrictions.eq("courseVariant.whetherExamCompleted", false));
		
		if(facultyId != null ) {
			// The with-clause restricts the variant's course parameters to those for this
			// mapping's period and section, so a faculty assigned to the same variant in another
			// section does not match.
			criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParams", JoinType.LEFT_OUTER_JOIN,
					Restrictions.and(Restrictions.eqProperty("programBatchCourseParams.programBatchPeriodConfiguration.id",
							"this.period.id"), Restrictions.eqProperty("programBatchCourseParams.section.id", "this.section.id")));
			criteria.createAlias("programBatchCourseParams.programBatchCourseFacultys", "programBatchCourseFacultys", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("programBatchCourseFacultys.facultyId", "facultyId", JoinType.LEFT_OUTER_JOIN);
			// Testing the faculty in the WHERE clause drops rows where the left joins found no
			// faculty, so the faculty filter behaves as a required match.
			criteria.add(Restrictions.eq("facultyId.id",facultyId));
		}
		
		if(programId!=null) {
			criteria.add(Restrictions.eq("program.id",programId));
		}
		if(batchId!=null) {
			criteria.add(Restrictions.eq("batch.id",batchId));
		}
		if(periodId!=null) {
			criteria.add(Restrictions.eq("period.id",periodId));
		}
		if(academicTermId!=null) {
			criteria.add(Restrictions.eq("period.academicTerm.id",academicTermId));
		}
		// When no location list is given, the single academyLocationId becomes a one-element list.
		// Example: null list and location 4 filter on [4]. When a non-empty list is given,
		// academyLocationId is disregarded.
		if((academyLocationIds == null || academyLocationIds.isEmpty()) && academyLocationId != null) {
			academyLocationIds = Collections.singletonList(academyLocationId);
		}
		if(academyLocationIds!=null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("program.academyLocation.id",academyLocationIds));
		}
		if(courseId!=null) {
			criteria.add(Restrictions.or(Restrictions.eq("course.parentCourse.id", courseId),Restrictions.eq("course.id", courseId)));
		}
		if(courseVariantId!=null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}
		if(evaluationPlanId!=null) {
			criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
		}
		if(StringUtils.isNotBlank(name)) {
			criteria.add(Restrictions.ilike("courseVariant.courseVariantCode", name,MatchMode.ANYWHERE));
		}
		// With the school flag true, only variants owned by the logged-in user's academy location,
		// as reported by AcademiaHelper, are kept.
		if(wheatherSchool!=null&&wheatherSchool) {
			criteria.add(Restrictions.eq("courseVariant.academyLocation.id",academiaHelper.getLoggedInAcademyLocationId()));
		}
		projections.put("courseVariant.id", "id");
		projections.put("course.id", "secondId");
		projections.put("courseVariant.courseVariantCode", "value");
		projections.put("course.nameToBePrinted", "secondValue");
		criteria.addOrder(Order.asc("courseVariant.courseVariantCode"));
		// Grouping on the variant id gives one row per variant even when it is mapped to several
		// sections or periods.
		proList.add(Projections.groupProperty("courseVariant.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns courses rather than variants: course id, code-name and name, one row per course
	 * whose variants are mapped in the given batch, location and faculty scope.
	 */
	@Override
	public List<NameValueModel> findAllCVByBatchALandCourse(Long academyLocationId, Long courseId, Long facultyId, Long batchId, List<Long> accessCourseIds, String name) {
		Criteria criteria = getCriteria(EvaluationTypeCourse.class);
		criteria.createAlias("courseVariant","courseVariant",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course","course",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period","period",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch","batch",JoinType.LEFT_OUTER_JOIN);
		
		if(facultyId != null ) {
			// Here the faculty joins go through all of the variant's course parameters without
			// tying them to the mapping's period or section. The faculty only needs to be assigned
			// to that variant somewhere.
			criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParams", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("programBatchCourseParams.programBatchCourseFacultys", "programBatchCourseFacultys", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("programBatchCourseFacultys.facultyId", "facultyId", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("facultyId.id",facultyId));
		}
	
		if(batchId!=null) {
			criteria.add(Restrictions.eq("batch.id",batchId));
		}
		
		ProjectionList proList = Projections.projectionList();
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		// The program join is needed only to reach the academy location, so it is created only in
		// this branch.
		if(academyLocationId!=null) {
			criteria.createAlias("batch.program","program",JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("program.academyLocation.id", academyLocationId));
		}
		if(courseId!=null) {
			criteria.add(Restrictions.or(Restrictions.eq("course.parentCourse.id", courseId),Restrictions.eq("course.id", courseId)));
		}
		// The wildcards are written into the pattern by hand, so the name is matched
		// case-insensitively anywhere in the course code-name or course name.
		if(name!=null && !name.equalsIgnoreCase("")) {
			LogicalExpression disjunction = Restrictions.or(Restrictions.ilike("course.courseCodeName","%"+name+"%"), Restrictions.ilike("course.courseName","%"+name+"%"));
			criteria.add(disjunction);
		}
		
		projections.put("course.id", "id");
		projections.put("course.courseCodeName", "value");
		projections.put("course.courseName", "code");
		proList.add(Projections.groupProperty("course.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Lists variants mapped under a plan for dropdowns, returning the variant id, course id and
	 * variant code sorted by code. It is limited to courses the user can access.
	 */
	@Override
	public List<NameValueModel> findAllCVByCourseId(Long academyLocationId, Long evaluationPlanId, Long courseId, List<Long> accessCourseIds, String name) {
		Criteria criteria = getCriteria(EvaluationTypeCourse.class);
		criteria.createAlias("evaluationPlan","evaluationPlan",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant","courseVariant",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course","course",JoinType.LEFT_OUTER_JOIN);
		ProjectionList proList = Projections.projectionList();
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		if (academyLocationId != null) {
			criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("program.academyLocation.id", academyLocationId));
		}
		if (courseId != null) {
			criteria.add(Restrictions.or(Restrictions.eq("course.parentCourse.id", courseId),Restrictions.eq("course.id", courseId)));
		}
		// Unlike the other filters, this access filter is added unconditionally, so callers supply
		// the accessible course id list. A course passes when it or its parent is listed.
		criteria.add(Restrictions.or(Restrictions.in("course.parentCourse.id",accessCourseIds),Restrictions.in("course.id",accessCourseIds)));
		if (evaluationPlanId != null) {
			criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
		}
		if(name!=null && !name.equalsIgnoreCase("")) {
			criteria.add(Restrictions.ilike("courseVariant.courseVariantCode", "%"+name+"%"));
		}
		projections.put("courseVariant.id", "id");
		projections.put("course.id", "secondId");
		projections.put("courseVariant.courseVariantCode", "value");
		criteria.addOrder(Order.asc("courseVariant.courseVariantCode"));
		proList.add(Projections.groupProperty("courseVariant.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Counts mappings for a paged grid, using the same search fields as gridData except location
	 * name. Either distinct variants or distinct mapping rows are counted.
	 */
	@Override
	public Long findAllRowCountByCriteria(Long evaluationPlanId, List<Long> mappedAL, String searchText, Boolean isGroupBy) {
		Criteria criteria = getCriteria(EvaluationTypeCourse.class);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);

		if (evaluationPlanId != null) {
			criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
		}
		// The period, batch, program and section joins are created here only when a search needs
		// them.
		if (StringUtils.isNotBlank(searchText)) {
			criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("course.courseCodeName", searchText, MatchMode.ANYWHERE)).add(Restrictions.ilike("courseVariant.courseVariantCode", searchText, MatchMode.ANYWHERE)).add(Restrictions.ilike("program.programNameToBePrint", searchText, MatchMode.ANYWHERE)).add(Restrictions.ilike("program.programCode", searchText, MatchMode.ANYWHERE)).add(Restrictions.ilike("program.programName", searchText, MatchMode.ANYWHERE)).add(Restrictions.ilike("batch.batchName", searchText, MatchMode.ANYWHERE)).add(Restrictions.ilike("batch.printName", searchText, MatchMode.ANYWHERE)).add(Restrictions.ilike("period.programPeriodName", searchText, MatchMode.ANYWHERE)).add(Restrictions.ilike("period.printName", searchText, MatchMode.ANYWHERE)).add(Restrictions.ilike("section.sectionCode", searchText, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		if (mappedAL != null && !mappedAL.isEmpty()) {
			// When the search branch already created the period, batch and program aliases, they
			// are not created again. Hibernate rejects a second alias with the same name, and the
			// location filter needs the program alias either way.
			if (!StringUtils.isNotBlank(searchText)) {
				criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
				criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
				criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
			}
			criteria.add(Restrictions.in("program.academyLocation.id", mappedAL));
		}

		Integer totalRecord = 0;
		// With isGroupBy true the count is of distinct variants, otherwise of distinct mapping
		// ids. Example: variant 3 mapped to two sections and variant 4 to one gives 2 when grouped
		// and 3 otherwise.
		if (isGroupBy!=null && isGroupBy) {
			totalRecord = ((Number) criteria.setProjection(Projections.countDistinct("courseVariant.id")).uniqueResult()).intValue();
		} else {
			totalRecord = ((Number) criteria.setProjection(Projections.countDistinct("id")).uniqueResult()).intValue();
		}
		return totalRecord.longValue();
	}

	/**
	 * Returns distinct mappings narrowed by exact course, plan, location and period, each filter
	 * applied only when given.
	 */
	@Override
	public List<EvaluationTypeCourse> findByCriteria(Long evaluationPlanId,Long courseId,Long academyLocationId, Long periodId) {
		Criteria criteria = getCriteria(EvaluationTypeCourse.class);
		criteria.createAlias("courseVariant", "courseVariant",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlan", "evaluationPlan",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period",JoinType.LEFT_OUTER_JOIN);
		if (courseId!=null) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}
		if(evaluationPlanId!=null) {
			criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
		}
		// Batch and program are joined only to test the program's academy location, so they are
		// skipped when no location is given.
		if(academyLocationId!=null) {
			criteria.createAlias("period.batch", "batch",JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("batch.program", "program",JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("program.academyLocation.id",academyLocationId));
		}
		if(periodId!=null) {
			criteria.add(Restrictions.eq("period.id",periodId));
		}
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	/**
	 * Bulk HQL delete of every mapping under one plan in a single statement. It runs in the
	 * current session without loading the entities, so no entity cascades or lifecycle callbacks
	 * are triggered.
	 */
	@Override
	public void deleteEvaluationTypeCourseByPlanId(Long evaluationPlanId) {
		String hql="DELETE FROM EvaluationTypeCourse a WHERE a.evaluationPlan.id= :evaluationPlanId ";
		Query query=getCrntSession().createQuery(hql);
		query.setParameter("evaluationPlanId",evaluationPlanId);
		query.executeUpdate();
	}

	/**
	 * Lists section id and code for a course's mappings in a period.
	 */
	@Override
	public List<NameValueModel> findAllSections(Long periodId, Long courseId) {
		Criteria criteria = getCriteria(EvaluationTypeCourse.class);
		criteria.createAlias("courseVariant","courseVariant",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course","course",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section","section",JoinType.LEFT_OUTER_JOIN);
		if (courseId!=null) {
			criteria.add(Restrictions.eq("course.id", courseId));
		}
		if (periodId!=null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		ProjectionList proList = Projections.projectionList();
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("section.id", "id");
		projections.put("section.sectionCode", "value");
		// The grouping is on the variant id while the section columns are projected, so rows are
		// grouped per variant rather than per section.
		proList.add(Projections.groupProperty("courseVariant.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class); 
		return executeCriteria(criteria);
	}

	/**
	 * Produces the rows for an assessment-event export or dropdown. It walks each mapping's plan
	 * down through level one, level two, sequence and sequence detail, and reports course,
	 * program, batch, period and grading details for each detail.
	 */
	@Override
	public List<ExamEventLoaderModel> downloadAssessmentEventConfig(Long evaluationPlanId, List<Long> courseIdss, Long programId, Long batchId, Long periodId, Long evaluationPlanLevelOneId, Long evaluationPlanLevelTwoId, Long evaluationSequenceId, Boolean isForDropDown, Long academyLocationId) {
		Criteria criteria = getCriteria(EvaluationTypeCourse.class);
		criteria.createAlias("courseVariant","courseVariant",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlan","evaluationPlan",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course","course",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlan.evaluationPlanLevelOnes","evaluationPlanLevelOne" ,JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlanLevelTwos","evaluationPlanLevelTwo" ,JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelTwo.evaluationSequences","evaluationSequence" ,JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationSequence.sequenceHeader","sequenceHeader" ,JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationSequence.evaluationSequenceDetails","evaluationSequenceDetail" ,JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchCourseParam","programBatchCourseParam" ,JoinType.LEFT_OUTER_JOIN);
		// The mapping's period is aliased as programBatchPeriodConfiguration, while batch and
		// program come through the program-batch course parameter rather than the period.
		criteria.createAlias("period","programBatchPeriodConfiguration" ,JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchCourseParam.batch","batch" ,JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program","program" ,JoinType.LEFT_OUTER_JOIN);
		// The location filter is added unconditionally, so callers are expected to pass an academy
		// location id.
		criteria.add(Restrictions.eq("program.academyLocation.id", academyLocationId));
		
		if(courseIdss!=null && !courseIdss.isEmpty()) {
			criteria.add(Restrictions.or(Restrictions.in("course.id",courseIdss),Restrictions.in("course.parentCourse.id",courseIdss)));
		}
		if(evaluationPlanId!=null) {
			criteria.add(Restrictions.eq("evaluationPlan.id",evaluationPlanId));
		}
		// Batch and period filters are applied only inside the program branch. A batch or period
		// given without a program is disregarded.
		if (programId!=null) {
			criteria.add(Restrictions.eq("program.id",programId));
			if(batchId!=null) {
				criteria.add(Restrictions.eq("batch.id", batchId));
			}
			if(periodId!=null) {
				// period.id resolves against the root mapping's own period association.
				criteria.add(Restrictions.eq("period.id", periodId));
			}
		}
		if (evaluationPlanLevelOneId!=null) {
			criteria.add(Restrictions.eq("evaluationPlanLevelOne.id", evaluationPlanLevelOneId));
		}
		if (evaluationPlanLevelTwoId!=null) {
			criteria.add(Restrictions.eq("evaluationPlanLevelTwo.id", evaluationPlanLevelTwoId));
		}
		if (evaluationSequenceId!=null) {
			criteria.add(Restrictions.eq("evaluationSequence.id", evaluationSequenceId));
		}
		// Exam events are joined on their sequence detail through a with-clause, so a detail with
		// no exam event still appears once with null event columns.
		criteria.createAlias("evaluationSequenceDetail.examEventDetails", "examEventDetails",JoinType.LEFT_OUTER_JOIN, Restrictions.eqProperty("examEventDetails.evaluationSequenceDetail.id", "evaluationSequenceDetail.id"));
		// A sequence detail is kept when it is not a copied event, or when no exam event exists
		// for it yet. A copied detail that already has an exam event is dropped.
		criteria.add(Restrictions.or(Restrictions.isNull("evaluationSequenceDetail.copyEvent"),Restrictions.isNull("examEventDetails.evaluationSequenceDetail.id")));

		ProjectionList proList = Projections.projectionList();
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("course.id", "courseId");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("evaluationSequenceDetail.id", "evaluationSequenceDetailId");
		projections.put("evaluationPlan.id", "evaluationPlanId");
		projections.put("evaluationPlan.evaluationPlanNumber", "assessmentScheme");
		projections.put("evaluationPlanLevelOne.levelName", "assessmentType");
		projections.put("evaluationPlanLevelTwo.levelName", "assessmentSubType");
		projections.put("sequenceHeader.sequenceName", "assessmentMethod");
		projections.put("evaluationSequenceDetail.detailSequenceNumber", "assessmentEvent");
		projections.put("course.courseCodeName", "courseName");
		projections.put("program.programName", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("programBatchPeriodConfiguration.programPeriodName", "periodName");
		projections.put("evaluationSequenceDetail.marksOrGrade", "gradeType");
		projections.put("evaluationSequenceDetail.gradeType", "gradeTypeForDDL");
		projections.put("evaluationSequence.id", "methodId");
		projections.put("evaluationPlan.whetherDynamicScheme", "whetherDynamicScheme");
		projections.put("programBatchPeriodConfiguration.id", "periodId");
		// For a dropdown, each sequence detail gives one row. Otherwise rows are split further by
		// course, level one, level two, sequence and period, and ordered by course id, so one
		// detail shared by two courses gives two rows.
		if (isForDropDown!=null && isForDropDown) {
			proList.add(Projections.groupProperty("evaluationSequenceDetail.id"));
		}else {
			criteria.addOrder(Order.asc("course.id"));
			proList.add(Projections.groupProperty("evaluationSequenceDetail.id"));
			proList.add(Projections.groupProperty("course.id"));
			proList.add(Projections.groupProperty("evaluationPlanLevelOne.id"));
			proList.add(Projections.groupProperty("evaluationPlanLevelTwo.id"));
			proList.add(Projections.groupProperty("evaluationSequence.id"));
			proList.add(Projections.groupProperty("programBatchPeriodConfiguration.id"));
		}
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ExamEventLoaderModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns the ids of plans mapped in a batch, period, academy location and academic term. The
	 * average flag narrows the result only when it is true.
	 */
	@Override
	public List<Long> findAllEvaluationPlanByPeriod(Long programId, Long batchId, Long periodId, List<Long> sectionIds,Boolean isCalculateAverage, Long academicLocationId, Long academicTermId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("programBatchCourseParam", "programBatchCourseParam", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
		
		if(batchId!=null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if(periodId!=null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		// Only a true flag adds a filter. False and null both leave plans of any averaging setting
		// in the result.
		if (isCalculateAverage!=null&&isCalculateAverage) {
			criteria.add(Restrictions.eq("evaluationPlan.whetherCalculateAverage", isCalculateAverage));
		}
		if (academicLocationId!=null) {
			criteria.add(Restrictions.eq("program.academyLocation.id", academicLocationId));
		}
		if (academicTermId!=null) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.academicTerm.id", academicTermId));
		}
		ProjectionList proList = Projections.projectionList();
		// The distinct transformer must be set after setProjection, which installs its own result
		// transformer and would replace one set earlier.
		criteria.setProjection(Projections.property("evaluationPlan.id"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		proList.add(Projections.groupProperty("evaluationPlan.id"));

		return executeCriteria(criteria);
	}
	

	/**
	 * Reports how many mappings each given variant has, as id equal to the variant id and secondId
	 * equal to the row count. Example: variant 8 mapped to three sections gives (8, 3). A variant
	 * with no mapping yields no row at all.
	 */
	@Override
	public List<NameValueModel> whetherCourseVariantMappedByPlan(Set<Long> courseVariantIds) {
		Criteria criteria = getCriteria(EvaluationTypeCourse.class);
		criteria.createAlias("evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
		if(courseVariantIds!=null&& !courseVariantIds.isEmpty()) {
			criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("courseVariant.id", "id");
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("courseVariant.id"));
		projectionList.add(Projections.rowCount(), "secondId");
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Lists the plans, by id and number, that are mapped in the given batches, optionally limited
	 * to an academy location and filtered by plan number text.
	 */
	@Override
	public List<NameValueModel> findAllByBatchAndLocation(List<Long> batchIds, Long academyLocationId, String searchText) {
		Criteria criteria = getCriteria(EvaluationTypeCourse.class);
		criteria.createAlias("evaluationPlan", "evaluationPlan");
		criteria.createAlias("period", "period");
		criteria.createAlias("period.batch", "batch");
		ProjectionList proList = Projections.projectionList();
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		// A location must match both the plan's own academy-location link and the program of the
		// mapping's period.
		if(academyLocationId!=null) {
			criteria.createAlias("batch.program", "program");
			criteria.createAlias("evaluationPlan.evaluationPlanAcademyLocations", "evaluationPlanAcademyLocations");
			criteria.add(Restrictions.eq("evaluationPlanAcademyLocations.academyLocation.id", academyLocationId));
			criteria.add(Restrictions.eq("program.academyLocation.id", academyLocationId));
		}
		if(batchIds!=null && !batchIds.isEmpty()) {
			criteria.add(Restrictions.in("batch.id", batchIds));
		}
		if (StringUtils.isNotBlank(searchText)) {
			criteria.add(Restrictions.ilike("evaluationPlan.evaluationPlanNumber", searchText, MatchMode.ANYWHERE));
		}
		projections.put("evaluationPlan.id", "id");
		projections.put("evaluationPlan.evaluationPlanNumber", "value");
		// Grouping on the plan id returns each plan once, even though the location link join can
		// repeat it.
		proList.add(Projections.groupProperty("evaluationPlan.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns the ids of mappings whose plan contains the given sequence detail. It reaches the
	 * detail through inner joins down the plan tree.
	 */
	@Override
	public List<Long> findAllTypeCourseIdByEventId(Long eventId) {
		Criteria criteria = getCriteria(EvaluationTypeCourse.class);
		criteria.createAlias("evaluationPlan", "evaluationPlan");
		criteria.createAlias("evaluationPlan.evaluationPlanLevelOnes", "evaluationPlanLevelOne");
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlanLevelTwos", "evaluationPlanLevelTwo");
		criteria.createAlias("evaluationPlanLevelTwo.evaluationSequences", "evaluationSequence");
		criteria.createAlias("evaluationSequence.evaluationSequenceDetails", "evaluationSequenceDetail");
		criteria.add(Restrictions.eq("evaluationSequenceDetail.id", eventId));
		ProjectionList proList = Projections.projectionList();
		// The root id is projected, and the distinct transformer is set after setProjection so the
		// projection's own transformer does not replace it.
		criteria.setProjection(Projections.property("this.id"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		proList.add(Projections.groupProperty("this.id"));
		return executeCriteria(criteria);
	}
	
	/**
	 * Same shape as the lookup by sequence detail, but it stops at level one and matches the
	 * level-one id.
	 */
	@Override
	public List<Long> findAllTypeCourseIdByTypeId(Long typeId) {
		Criteria criteria = getCriteria(EvaluationTypeCourse.class);
		criteria.createAlias("evaluationPlan", "evaluationPlan");
		criteria.createAlias("evaluationPlan.evaluationPlanLevelOnes", "evaluationPlanLevelOne");
		criteria.add(Restrictions.eq("evaluationPlanLevelOne.id", typeId));
		ProjectionList proList = Projections.projectionList();
		criteria.setProjection(Projections.property("this.id"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		proList.add(Projections.groupProperty("this.id"));
		return executeCriteria(criteria);
	}

	/**
	 * Same shape again, stopping at level two and matching the level-two id.
	 */
	@Override
	public List<Long> findAllTypeCourseIdBySubTypeId(Long levelTwoId) {
		Criteria criteria = getCriteria(EvaluationTypeCourse.class);
		criteria.createAlias("evaluationPlan", "evaluationPlan");
		criteria.createAlias("evaluationPlan.evaluationPlanLevelOnes", "evaluationPlanLevelOne");
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlanLevelTwos", "evaluationPlanLevelTwo");
		criteria.add(Restrictions.eq("evaluationPlanLevelTwo.id", levelTwoId));
		ProjectionList proList = Projections.projectionList();
		criteria.setProjection(Projections.property("this.id"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		proList.add(Projections.groupProperty("this.id"));
		return executeCriteria(criteria);
	}

	/**
	 * Same shape again, stopping at the sequence and matching the sequence id.
	 */
	@Override
	public List<Long> findAllTypeCourseIdByMethodId(Long methodId) {
		Criteria criteria = getCriteria(EvaluationTypeCourse.class);
		criteria.createAlias("evaluationPlan", "evaluationPlan");
		criteria.createAlias("evaluationPlan.evaluationPlanLevelOnes", "evaluationPlanLevelOne");
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlanLevelTwos", "evaluationPlanLevelTwo");
		criteria.createAlias("evaluationPlanLevelTwo.evaluationSequences", "evaluationSequence");
		criteria.add(Restrictions.eq("evaluationSequence.id", methodId));
		ProjectionList proList = Projections.projectionList();
		criteria.setProjection(Projections.property("this.id"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		proList.add(Projections.groupProperty("this.id"));
		return executeCriteria(criteria);

	}

	/**
	 * Lists programs with mappings, as id, code, name and sequence, ordered by sequence and then
	 * name. Only programs with status 'O' are included.
	 */
	@Override
	public List<NameValueModel> findAllPrograms(Long academyLocationId, String programName, Long academicTermId,List<Long> academyLocationIdList) {
		Criteria criteria = getCriteria(EvaluationTypeCourse.class);
		Map<String,String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		criteria.createAlias("period", "period");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("batch.program", "program");
		projections.put("program.id", "id");
		projections.put("program.programCode", "code");
		projections.put("program.programName", "value");
		projections.put("program.programSequence", "sequence");
		criteria.add(Restrictions.eq("program.status", 'O'));
		// The single location and the location list are independent filters. When both are given,
		// a program must pass both.
		if(academyLocationId!=null) {
			criteria.add(Restrictions.eq("program.academyLocation.id", academyLocationId));
		}
		if(academyLocationIdList!=null && !academyLocationIdList.isEmpty()) {
			criteria.add(Restrictions.in("program.academyLocation.id", academyLocationIdList));			
		}
		if(academicTermId!=null) {
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		}
		// The program name text matches case-insensitively anywhere in the code, name, short name
		// or print name.
		if (StringUtils.isNotBlank(programName)) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("program.programCode", programName, MatchMode.ANYWHERE)).add(Restrictions.ilike("program.programName", programName, MatchMode.ANYWHERE)).add(Restrictions.ilike("program.programShortName", programName, MatchMode.ANYWHERE)).add(Restrictions.ilike("program.programNameToBePrint", programName, MatchMode.ANYWHERE));;
			criteria.add(nameDisjunction);
		}
		criteria.addOrder(Order.asc("program.programSequence"));
		criteria.addOrder(Order.asc("program.programName"));
		proList.add(Projections.groupProperty("program.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns the plan shared by all the given variants, or null. A null or empty list returns
	 * null before any query runs.
	 */
	@Override
	public NameValueModel findEvaluationPlanBycourseVariant(List<Long> courseVariantIds) {
		Criteria criteria = getCriteria(EvaluationTypeCourse.class);
		criteria.createAlias("evaluationPlan","evaluationPlan",JoinType.INNER_JOIN);
		if(courseVariantIds!=null && !courseVariantIds.isEmpty()) {
			criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
		}else {
			return null;
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("evaluationPlan.id", "id");
		projections.put("evaluationPlan.evaluationPlanNumber", "value");
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		
		// i records what the loop has seen: 0 means no rows, 1 means every row so far has the
		// first row's plan, and 2 means a different plan turned up. planIds only ever holds the
		// first row's plan id.
		List<NameValueModel> valueModel = executeCriteria(criteria);
		if(valueModel != null) {
			List<Long> planIds = new ArrayList<>();
			int i=0;
			for(NameValueModel value : valueModel) {
				if(i== 0) {
					planIds.add(value.getId());
					i= 1;
				}else {
					if(!planIds.contains(value.getId())){
						i = 2;
						break;
					}
				}
			}
			if(i==2) {
				return null;
			}else {
				// The plan is returned only if every row has one plan and the row count equals the
				// number of variants asked for. Example: variants [10, 11] with rows (plan 5, plan
				// 5) return the first row. Rows (5, 7) return null. A single row (5) returns null
				// because 1 is not 2. No rows returns null.
				if(i==1 && valueModel.size() == courseVariantIds.size()) {
					return valueModel.get(0);
				}else {
					return null;
				}
			}
		}else {
			return null;
		}
	}

	/**
	 * Builds a mapping grid for one plan and a set of locations, one row per variant and period.
	 * It is paged through the data list criteria when given, and sorted like gridData.
	 */
	@Override
	public List<EvaluationTypeCourseModel> getAllMappedCourseVariant(Long evaluationPlanId, List<Long> locations,DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(EvaluationTypeCourse.class);
		Map<String,String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		projections.put("id", "id");
		projections.put("evaluationPlan.id", "evaluationPlanId");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("section.id", "sectionId");
		projections.put("course.courseName", "courseName");
		projections.put("course.courseCode", "courseCode");
		projections.put("courseVariant.courseVariantCode", "courseVariantName");
		projections.put("section.sectionCode", "sectionName");
		projections.put("period.id", "periodId");
		projections.put("period.programPeriodName", "periodName");
		projections.put("batch.batchName", "batchName");
		projections.put("program.programName", "programName");
		projections.put("courseVariant.whetherExamCompleted", "whetherExamCompleted");
		if(locations!=null && !locations.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id",locations));
		}
		if(evaluationPlanId!=null) {
			criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
		}
		if(dataListCriteria!=null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		proList.add(Projections.groupProperty("courseVariant.id"));
		proList.add(Projections.groupProperty("period.id"));
		criteria.addOrder(Order.asc("academyLocation.academyLocationName"));
		criteria.addOrder(Order.asc("courseVariant.courseVariantCode"));
		criteria.addOrder(Order.asc("course.courseCodeName"));
		criteria.addOrder(Order.asc("program.programName"));
		criteria.addOrder(Order.asc("batch.batchName"));
		criteria.addOrder(Order.asc("period.programPeriodName"));
		criteria.addOrder(Order.asc("section.sectionCode"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, EvaluationTypeCourseModel.class);
		return executeCriteria(criteria);
	}
	
	/**
	 * Same per-plan count of mapped variants as findAllCourseVariantForGrid, without the course
	 * filter. longValue counts mapping rows with a non-null variant, so one variant mapped to two
	 * sections counts twice.
	 */
	@Override
	public List<NameValueModel> findAllCourseVariantForGridEvaluation(List<Long> evaluationPlanIds, List<Long> academyLocationIds) {
		Criteria criteria = getCriteria(EvaluationTypeCourse.class);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		if (evaluationPlanIds != null) {
			criteria.add(Restrictions.in("evaluationPlan.id", evaluationPlanIds));
		}
		if(academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.in("program.academyLocation.id", academyLocationIds));
		}
		Map<String,String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("evaluationPlan.id", "id");
		criteria.addOrder(Order.asc("evaluationPlan.id"));
		proList.add(Projections.alias(Projections.count("courseVariant.id"), "longValue"));
		proList.add(Projections.groupProperty("evaluationPlan.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns one mapping for the given variant, section and period, or null when none matches.
	 * Each null argument drops its filter, and the row limit keeps uniqueResult from throwing when
	 * several rows match.
	 */
	@Override
	public EvaluationTypeCourse FindEvalTypeCourseByVarientAndSectionId(Long courseVarientId, Long sectionId, Long periodId) {

		Criteria criteria = getCriteria(EvaluationTypeCourse.class);
		if(courseVarientId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVarientId));
		}
		if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		criteria.setMaxResults(1);
		return (EvaluationTypeCourse) criteria.uniqueResult();
	}

	/**
	 * Returns one mapping matching every given argument among parameter, variant, section, period
	 * and plan, or null when none matches. The one-row limit makes uniqueResult return an
	 * arbitrary first match.
	 */
	@Override
	public EvaluationTypeCourse FindEvalTypeCourseByVarientAndSectionIdAndParamId(Long paramId, Long courseVarientId, Long sectionId, Long periodId, Long evaluationPlanId) {
		Criteria criteria = getCriteria(EvaluationTypeCourse.class);
		
		if (paramId != null) {
			criteria.add(Restrictions.eq("programBatchCourseParam.id", paramId));
		}
		if(courseVarientId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVarientId));
		}
		if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		if (evaluationPlanId != null) {
			criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
		}
		criteria.setMaxResults(1);
		return (EvaluationTypeCourse) criteria.uniqueResult();
	}

	/**
	 * Returns the id of some other mapping with the same variant and plan whose program-batch
	 * course parameter differs from paramId, or null when none exists.
	 */
	@Override
	public Long FindEvalTypeCourseByVarientSectionIdAndPlanId(Long courseVarientId,Long evaluationPlanId,Long paramId) {

		Criteria criteria = getCriteria(EvaluationTypeCourse.class);
		if(paramId != null) {
			// SQL inequality is never true against null, so mappings with no course parameter do
			// not count as different.
			criteria.add(Restrictions.ne("programBatchCourseParam.id", paramId));
		}
		if(courseVarientId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVarientId));
		}
		if(evaluationPlanId != null) {
			criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
		}
		criteria.setMaxResults(1);
		criteria.setProjection(Projections.property("id"));
		return (Long) criteria.uniqueResult();
	}

	/**
	 * Lists programs by id, name and code for mappings under a plan, optionally limited by academy
	 * location, academic term and name text. Every join here is inner, so a mapping must reach a
	 * location and a term to appear.
	 */
	@Override
	public List<WSNameValueModel> findAllDynamicSchemePrograms(Long evaluationPlanId, Long academyLocationId, Long academicTermId, String name) {

		Criteria criteria = getCriteria(EvaluationTypeCourse.class);
		criteria.createAlias("period", "period");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("program.academyLocation", "academyLocation");
		criteria.createAlias("period.academicTerm", "academicTerm");
		
		if (evaluationPlanId != null) {
			criteria.add(Restrictions.eq("this.evaluationPlan.id", evaluationPlanId));
		}
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}
		if(academicTermId !=null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		// Only null skips the name filter. An empty string still adds a like on '%%', which
		// matches any non-null program name or code.
		if (name != null) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.like("program.programName", name, MatchMode.ANYWHERE));
			nameDisjunction.add(Restrictions.like("program.programCode", name, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("program.id", "id");
		projections.put("program.programName", "value");
		projections.put("program.programCode", "code");
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Queries the plan-course link entity, not the mapping entity, so it lists courses attached to
	 * the plan directly, by id, code and name, one row per course.
	 */
	@Override
	public List<NameValueModel> findAllMappedCourseByPlanId(Long evaluationPlanId, String name) {
		Criteria criteria = getCriteria(EvaluationPlanCourses.class);
		criteria.createAlias("course", "course", JoinType.LEFT_OUTER_JOIN);
		
		if(evaluationPlanId != null) {
			criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
		}
		if (StringUtils.isNotEmpty(name)) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.like("course.courseCode", name, MatchMode.ANYWHERE)).add(Restrictions.like("course.courseName", name, MatchMode.ANYWHERE));;
			criteria.add(nameDisjunction);
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("course.id", "secondId");
		projections.put("course.courseCode", "code");
		projections.put("course.courseName", "value");
		proList.add(Projections.groupProperty("course.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Lists variant ids and codes mapped under a plan, optionally narrowed by location, term,
	 * courses and variant code text.
	 */
	@Override
	public List<WSNameValueModel> findAllCVByCourseIds(Long evaluationPlanId, Long academyLocationId, Long academicTermId, List<Long> courseIds,String name) {
		Criteria criteria = getCriteria(EvaluationTypeCourse.class);
		
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		
		if(evaluationPlanId != null) {
			criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
		}
		if(academyLocationId != null) {
			criteria.createAlias("period", "period");
			criteria.createAlias("period.batch", "batch");
			criteria.createAlias("batch.program", "program");
			criteria.add(Restrictions.eq("program.academyLocation.id",academyLocationId));
			// The term filter sits inside the location branch because it needs the period alias
			// created there. A term given without a location is disregarded.
			if(academicTermId != null) {
				criteria.add(Restrictions.eq("period.academicTerm.id",academicTermId));
			}
		}
		if(courseIds != null && !courseIds.isEmpty()) {
			criteria.add(Restrictions.in("courseVariant.course.id",courseIds));
		}
		if (StringUtils.isNotEmpty(name)) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.like("courseVariant.courseVariantCode", name, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("courseVariant.id", "id");
		projections.put("courseVariant.courseVariantCode", "code");
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Lists programs, by id, code and name, whose periods carry mappings matching the plan,
	 * location, term, exact courses, variants and program name text.
	 */
	@Override
	public List<WSNameValue> findProgramsByCourseIdsAndCVIds(Long evaluationPlanId, Long academyLocationId, Long academicTermId, List<Long> courseIds, List<Long> courseVariantIds,String name) {
		Criteria criteria = getCriteria(EvaluationTypeCourse.class);
		
		if(evaluationPlanId != null) {
			criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
		}
		
		// These inner joins drop any mapping without a variant, period, batch or program.
		criteria.createAlias("courseVariant", "courseVariant");
		criteria.createAlias("period", "period");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("batch.program", "program");
		
		if(academyLocationId != null) {
			criteria.add(Restrictions.eq("program.academyLocation.id",academyLocationId));
		}
		if(courseIds != null && !courseIds.isEmpty()) {
			criteria.createAlias("courseVariant.course", "course");
			criteria.add(Restrictions.in("course.id",courseIds));
		}
		if(courseVariantIds != null && !courseVariantIds.isEmpty()) {
			criteria.add(Restrictions.in("courseVariant.id",courseVariantIds));
		}
		if(academicTermId != null) {
			criteria.add(Restrictions.eq("period.academicTerm.id",academicTermId));
		}
		if (StringUtils.isNotEmpty(name)) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.like("program.programName", name, MatchMode.ANYWHERE));
			nameDisjunction.add(Restrictions.like("program.programCode", name, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("program.id", "id");
		projections.put("program.programCode", "code");
		projections.put("program.programName", "value");
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValue.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns all mappings whose variant, section and period fall in the given collections. Each
	 * null or empty collection skips its filter, and no distinct transformer is applied.
	 */
	@Override
	public List<EvaluationTypeCourse> findEvalTypeCourseByVarientAndSectionId(Collection<Long> courseVarientIds, Collection<Long> sectionIds, Collection<Long> periodIds) {

		Criteria criteria = getCriteria(EvaluationTypeCourse.class);
		if(courseVarientIds != null && !courseVarientIds.isEmpty()) {
			criteria.add(Restrictions.in("courseVariant.id", courseVarientIds));
		}
		if (sectionIds != null && !sectionIds.isEmpty()) {
			criteria.add(Restrictions.in("section.id", sectionIds));
		}
		if (periodIds != null && !periodIds.isEmpty()) {
			criteria.add(Restrictions.in("period.id", periodIds));
		}
		return executeCriteria(criteria);
	}

	/**
	 * Lists open variants, whose exam is not yet completed, for dropdowns filtered by plan,
	 * course, faculty, term, program, batch, period, variant and name text. Results are sorted by
	 * variant code.
	 */
	@Override
	public List<NameValueModel> findAllCVByAcademicTermAndPlanAndCourse(Long evaluationPlanId, Long courseId, Long facultyId, String name, Boolean whetherSchool, Long academicTermId, Long programId, Long batchId, Long periodId, Long courseVariantId) {
		Criteria criteria = getCriteria(EvaluationTypeCourse.class);
		criteria.createAlias("evaluationPlan", "evaluationPlan");
		criteria.createAlias("courseVariant", "courseVariant");
		criteria.createAlias("courseVariant.course", "course");

		// With a faculty, the course parameters are joined for the faculty test and their period
		// configuration is joined too. The program, batch and period filters are not applied in
		// this branch.
		if (facultyId != null) {
			criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParams", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("programBatchCourseParams.programBatchCourseFacultys", "programBatchCourseFacultys", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("programBatchCourseFacultys.facultyId", "facultyId", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("facultyId.id", facultyId));
			criteria.createAlias("programBatchCourseParams.programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		}
		if(facultyId==null) {
			// Without a faculty, the variant's course parameters lead to period, batch and
			// program, so those filters match any period the variant is configured for, not just
			// the mapping's own period.
			criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParams1", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("programBatchCourseParams1.programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("programBatchPeriodConfiguration.batch", "batchs", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("batchs.program", "programs", JoinType.LEFT_OUTER_JOIN);
			if(programId!=null) {
				criteria.add(Restrictions.eq("programs.id", programId));
			}
			if(batchId!=null) {
				criteria.add(Restrictions.eq("batchs.id", batchId));
			}
			if(periodId!=null) {
				criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
			}
		}
		if(academicTermId!=null) {
			// Both branches create the programBatchPeriodConfiguration alias, so this term join
			// can build on it whichever branch ran.
			criteria.createAlias("programBatchPeriodConfiguration.academicTerm", "academicTerm" , JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}

		ProjectionList proList = Projections.projectionList();
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		if (courseId != null) {
			criteria.add(Restrictions.or(Restrictions.eq("course.parentCourse.id", courseId),Restrictions.eq("course.id", courseId)));
		}
		if(courseVariantId!=null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}
		criteria.add(Restrictions.eq("courseVariant.whetherExamCompleted", false));
		if (evaluationPlanId != null) {
			criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
		}
		if(name!=null && !name.equalsIgnoreCase("")) {
			criteria.add(Restrictions.ilike("courseVariant.courseVariantCode", "%"+name+"%"));
		}
		
		projections.put("courseVariant.id", "id");
		projections.put("course.id", "secondId");
		projections.put("courseVariant.courseVariantCode", "value");
		projections.put("course.nameToBePrinted", "secondValue");
		criteria.addOrder(Order.asc("courseVariant.courseVariantCode"));
		proList.add(Projections.groupProperty("courseVariant.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Lists open variants for one plan, filtered by program, batch, period, term, location, course
	 * list and name text.
	 */
	@Override
	public List<NameValueModel> findAllCvByPlanALandCoursePlmm(Long academyLocationId, Long evaluationPlanId, List<Long> courseList, Long periodId, Long batchId, Long programId, String name,Long academicTermId) {
		Criteria criteria = getCriteria(EvaluationTypeCourse.class);
		criteria.createAlias("evaluationPlan", "evaluationPlan");
		criteria.createAlias("courseVariant", "courseVariant");
		criteria.createAlias("courseVariant.course", "course");
		
		// These joins follow the variant's course parameters, so program, batch and period match
		// wherever the variant is configured. The alias names batches and programs keep them apart
		// from the batch and program aliases the location branch creates on the mapping's own
		// period.
		criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParams1", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchCourseParams1.programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration.batch", "batches", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batches.program", "programs", JoinType.LEFT_OUTER_JOIN);
		if(programId!=null) {
			criteria.add(Restrictions.eq("programs.id", programId));
		}
		if(batchId!=null) {
			criteria.add(Restrictions.eq("batches.id", batchId));
		}
		if(periodId!=null) {
			criteria.add(Restrictions.eq("programBatchPeriodConfiguration.id", periodId));
		}
		if(academicTermId!=null) {
			criteria.createAlias("programBatchPeriodConfiguration.academicTerm", "academicTerm" , JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		if(academyLocationId!=null) {
			criteria.createAlias("period", "period");
			criteria.createAlias("period.batch", "batch");
			criteria.createAlias("batch.program", "program");
			criteria.add(Restrictions.eq("program.academyLocation.id",academyLocationId));
		}
		if(courseList != null && !courseList.isEmpty()){
			// A course list entry matches the variant's course or its parent course.
			criteria.add(Restrictions.or(Restrictions.in("course.parentCourse.id", courseList),Restrictions.in("course.id", courseList)));
		}
		criteria.add(Restrictions.eq("courseVariant.whetherExamCompleted", false));
		if (evaluationPlanId != null) {
			criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
		}
		if(name != null && !name.trim().isEmpty()) {
			criteria.add(Restrictions.ilike("courseVariant.courseVariantCode", "%" + name + "%")); 
		}
		ProjectionList proList = Projections.projectionList();
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("courseVariant.id", "id");
		projections.put("course.id", "secondId");
		projections.put("courseVariant.courseVariantCode", "value");
		projections.put("course.nameToBePrinted", "secondValue");
		criteria.addOrder(Order.asc("courseVariant.courseVariantCode"));
		proList.add(Projections.groupProperty("courseVariant.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}
	
	/**
	 * Lists distinct courses, by id, code and name, for mappings filtered by plan, location, term,
	 * period, batch, program and course text. Every join is inner.
	 */
	@Override
	public List<NameValueModel> findAllCoursesForPlmm(Long evaluationPlanId, Long academyLocationId, Long academicTermId, Long periodId, Long batchId, Long programId, String qry) {
		Criteria criteria = getCriteria(EvaluationTypeCourse.class).createAlias("period", "period").createAlias("period.batch", "batch").createAlias("batch.program", "program").createAlias("courseVariant", "courseVariant").createAlias("courseVariant.course", "course");
		
		if(evaluationPlanId != null) {
			criteria.add(Restrictions.eq("this.evaluationPlan.id", evaluationPlanId));
		}
		if(academyLocationId != null) {
			criteria.add(Restrictions.eq("program.academyLocation.id", academyLocationId));
		}
		if(academicTermId != null) {
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		}
		if(periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		if(batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if(programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		// Only null skips the text filter. An empty string matches any non-null name or code.
		if(qry != null) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.like("course.courseName", qry, MatchMode.ANYWHERE)).add(Restrictions.like("course.courseCode", qry, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		Map<String,String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("course.id"));
		projections.put("course.id","id");
		projections.put("course.courseCode","code");
		projections.put("course.courseName","value");
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Lists the courses, by id, code and name, that have exam events under the selected plans and
	 * term, optionally filtered by who administers the events, by course ids and by course text.
	 */
	@Override
	public List<NameValueModel> findCourseForRoomAllocation(EvaluationPlanDetailsModel model) {
		List<Long> evaluationPlanIds = new ArrayList<Long>();
		// The plan id list arrives as a single string and is converted to numbers through
		// DAOUtil.toLongArray. When it is blank, the list stays empty and the filter below is
		// skipped.
		if(model.getEvaluationPlanIds() != null && StringUtils.isNotBlank(model.getEvaluationPlanIds())){
			evaluationPlanIds = Arrays.asList(DAOUtil.toLongArray(model.getEvaluationPlanIds()));
		}
		// examEventDetails is an inner join, so mappings with no exam event are not listed.
		Criteria criteria = getCriteria(EvaluationTypeCourse.class).createAlias("courseVariant", "courseVariant").createAlias("courseVariant.course", "course").createAlias("evaluationPlan", "evaluationPlan").createAlias("examEventDetails", "examEventDetails");
		
		if(model.getAdministrativeBy() != null) {
			criteria.add(Restrictions.eq("examEventDetails.administeredBy", model.getAdministrativeBy()));
		}
		// The single plan id and the plan id list are separate filters. When both are present, a
		// mapping must satisfy both.
		if(model.getEvaluationPlanId() != null) {
			criteria.add(Restrictions.eq("this.evaluationPlan.id", model.getEvaluationPlanId()));
		}
		if (evaluationPlanIds != null && !evaluationPlanIds.isEmpty()) {
			criteria.add(Restrictions.in("this.evaluationPlan.id",evaluationPlanIds));
		}
		if(model.getAcademicTermId() != null) {
			// The term is taken from the plan, not from the mapping's period.
			criteria.add(Restrictions.eq("evaluationPlan.academicTerm.id", model.getAcademicTermId()));
		}
		if(model.getQry() != null) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.like("course.courseName", model.getQry(), MatchMode.ANYWHERE)).add(Restrictions.like("course.courseCode", model.getQry(), MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		if(model.getCourseIds() != null && !StringUtils.isBlank(model.getCourseIds())) {
			List<Long> courses = Arrays.asList(DAOUtil.toLongArray(model.getCourseIds()));
			if(courses != null && !courses.isEmpty()) {
				criteria.add(Restrictions.in("courseVariant.course.id", courses));
			}
		}
		Map<String,String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("course.id","id");
		projections.put("course.courseCode","code");
		projections.put("course.courseName","value");
		proList.add(Projections.groupProperty("course.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns distinct mappings not yet marked eligible for rank calculation whose variant's exam
	 * is still open, narrowed by variants and sections when given.
	 */
	@Override
	public List<EvaluationTypeCourse> findAllCourseVariantsForRankCalculation(Collection<Long> courseVariantIds, Collection<Long> sectionIds) {
		Criteria criteria = getCriteria(EvaluationTypeCourse.class);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
			criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
		}
		if (sectionIds != null && !sectionIds.isEmpty()) {
			criteria.add(Restrictions.in("section.id", sectionIds));
		}
		criteria.add(Restrictions.eq("eligibleForRankCalculation", false));
		criteria.add(Restrictions.eq("courseVariant.whetherExamCompleted", false));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	/**
	 * Counts student enrollments reachable from mappings that match the plan, term and course
	 * filters.
	 */
	@Override
	public Long findCourseEnrollmentCount(Long evaluationPlanId, Long academicTermId, List<Long> courseIds, List<Long> eventIds, Long evaluationPlanLevelOneId, Long evaluationPlanLevelTwoId,Long evaluationSequenceId) {
		Criteria criteria = getCriteria(EvaluationTypeCourse.class)
				.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN)
				.createAlias("evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN)
				.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN)
				.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		// The with-clause ties enrollments to the mapping's period only. An enrollment in the same
		// variant and period but another section is still counted.
		criteria.createAlias("courseVariant.studentCourseEnrollments", "studentCourseEnrollments", JoinType.INNER_JOIN, Restrictions.eqProperty("this.period.id", "studentCourseEnrollments.programBatchPeriodConfiguration.id"));
		if (evaluationPlanId != null) {
			criteria.add(Restrictions.eq("this.evaluationPlan.id", evaluationPlanId));
		}
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		}
		if (courseIds != null && !courseIds.isEmpty()) {
			criteria.add(Restrictions.in("course.id", courseIds));
		}
		// countDistinct counts each enrollment once, even when two matching mappings reach it.
		long totalRecord = ((Number) criteria.setProjection(Projections.countDistinct("studentCourseEnrollments.id")).uniqueResult()).intValue();
		return totalRecord;
	}

	/**
	 * Lists courses, by id, code and name, mapped under dynamic-scheme plans, optionally limited
	 * to the given plans.
	 */
	@Override
	public List<NameValueModel> findCoursesForNonConcession(List<Long> evaluationPlanIds) {
		// The dynamic-scheme test sits in the inner join's with-clause, so mappings under plans
		// without that flag are dropped.
		Criteria criteria = getCriteria(EvaluationTypeCourse.class)
				.createAlias("evaluationPlan", "evaluationPlan", JoinType.INNER_JOIN, Restrictions.eq("evaluationPlan.whetherDynamicScheme", true))
				.createAlias("courseVariant", "courseVariant")
				.createAlias("courseVariant.course","course");
		if (evaluationPlanIds != null && !evaluationPlanIds.isEmpty()) {
			criteria.add(Restrictions.in("evaluationPlan.id", evaluationPlanIds));
		}
		Map<String,String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("course.id", "id");
		projections.put("course.courseCode", "code");
		projections.put("course.courseName", "value");
		proList.add(Projections.groupProperty("course.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Same as findCourseForRoomAllocation, except that only exam events with a conducted date
	 * count.
	 */
	@Override
	public List<NameValueModel> findCourseForRoomAllocationByEvaluationPlanIdWithConductedDate(EvaluationPlanDetailsModel model) {
		List<Long> evaluationPlanIds = new ArrayList<Long>();
		if(model.getEvaluationPlanIds() != null && StringUtils.isNotBlank(model.getEvaluationPlanIds())){
			evaluationPlanIds = Arrays.asList(DAOUtil.toLongArray(model.getEvaluationPlanIds()));
		}
		Criteria criteria = getCriteria(EvaluationTypeCourse.class).createAlias("courseVariant", "courseVariant").createAlias("courseVariant.course", "course").createAlias("evaluationPlan", "evaluationPlan");
		criteria.createAlias("examEventDetails", "examEventDetails");
		// Exam events without a conducted date are excluded, so a course appears only once an
		// event of it has been held.
		criteria.add(Restrictions.isNotNull("examEventDetails.conductedDate"));
		if(model.getAdministrativeBy() != null) {
			criteria.add(Restrictions.eq("examEventDetails.administeredBy", model.getAdministrativeBy()));
		}
		if(model.getEvaluationPlanId() != null) {
			criteria.add(Restrictions.eq("this.evaluationPlan.id", model.getEvaluationPlanId()));
		}
		if (evaluationPlanIds != null && !evaluationPlanIds.isEmpty()) {
			criteria.add(Restrictions.in("this.evaluationPlan.id",evaluationPlanIds));
		}
		if(model.getAcademicTermId() != null) {
			criteria.add(Restrictions.eq("evaluationPlan.academicTerm.id", model.getAcademicTermId()));
		}
		if(model.getQry() != null) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.like("course.courseName", model.getQry(), MatchMode.ANYWHERE)).add(Restrictions.like("course.courseCode", model.getQry(), MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		if(model.getCourseIds() != null && !StringUtils.isBlank(model.getCourseIds())) {
			List<Long> courses = Arrays.asList(DAOUtil.toLongArray(model.getCourseIds()));
			if(courses != null && !courses.isEmpty()) {
				criteria.add(Restrictions.in("courseVariant.course.id", courses));
			}
		}
		Map<String,String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("course.id","id");
		projections.put("course.courseCode","code");
		projections.put("course.courseName","value");
		proList.add(Projections.groupProperty("course.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns the id of the mapping for a variant and period under a dynamic-scheme plan, or null
	 * when there is none.
	 */
	@Override
	public Long findEvaluationTypeCourseByCVAndPeriod(Long courseVariantId, Long periodId) {
		Criteria criteria = getCriteria(EvaluationTypeCourse.class)
				.createAlias("evaluationPlan", "evaluationPlan",JoinType.INNER_JOIN, Restrictions.eq("evaluationPlan.whetherDynamicScheme", true))
				.createAlias("courseVariant", "courseVariant")
				.createAlias("period","period");
		if(courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		// uniqueResult throws if the filters leave more than one mapping id, so callers pass
		// enough filters to pin down a single mapping.
		criteria.setProjection(Projections.groupProperty("id"));
		return (Long) criteria.uniqueResult();
	}

	/**
	 * Lists courses, by id and code-name sorted by code-name, mapped under a plan, term and
	 * locations, with optional name text across code-name, name and printed name.
	 */
	@Override
	public List<NameValueModel> findAllMappedCourseByPlan(Long evaluationPlanId, Long academicTermId, Collection<Long> academyLocationIds, String name) {
		Criteria criteria = getCriteria(EvaluationTypeCourse.class);
		Map<String,String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		criteria.createAlias("courseVariant", "courseVariant");
		criteria.createAlias("courseVariant.course", "course");
		criteria.createAlias("period", "period");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("program.academyLocation", "academyLocation");
		if(academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}
		if(evaluationPlanId != null) {
			criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
		}
		if(academicTermId != null) {
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		}
		if (StringUtils.isNotBlank(name)) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("course.courseCodeName", name, MatchMode.ANYWHERE)).add(Restrictions.ilike("course.courseName", name, MatchMode.ANYWHERE)).add(Restrictions.ilike("course.nameToBePrinted", name, MatchMode.ANYWHERE));;
			criteria.add(nameDisjunction);
		}
		projections.put("course.id", "id");
		projections.put("course.courseCodeName", "value");
		proList.add(Projections.groupProperty("course.id"));
		criteria.addOrder(Order.asc("course.courseCodeName"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Lists variants, by id and code sorted by code, mapped under a plan, term and locations,
	 * optionally for a course or its children and matching name text.
	 */
	@Override
	public List<NameValueModel> findAllMappedCourseVariantByPlan(Long evaluationPlanId, Long academicTermId, Collection<Long> academyLocationIds, String name, Long courseId) {
		Criteria criteria = getCriteria(EvaluationTypeCourse.class);
		Map<String,String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		criteria.createAlias("courseVariant", "courseVariant");
		criteria.createAlias("courseVariant.course", "course");
		criteria.createAlias("period", "period");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("program.academyLocation", "academyLocation");
		if(academyLocationIds != null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}
		if(evaluationPlanId != null) {
			criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
		}
		if(academicTermId != null) {
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		}
		if(courseId != null) {
			criteria.add(Restrictions.or(Restrictions.eq("course.id", courseId),Restrictions.eq("course.parentCourse.id", courseId)));
		}
		if (StringUtils.isNotBlank(name)) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.ilike("course.courseCodeName", name, MatchMode.ANYWHERE)).add(Restrictions.ilike("courseVariant.courseVariantCode", name, MatchMode.ANYWHERE));;
			criteria.add(nameDisjunction);
		}
		projections.put("courseVariant.id", "id");
		projections.put("courseVariant.courseVariantCode", "value");
		proList.add(Projections.groupProperty("courseVariant.id"));
		criteria.addOrder(Order.asc("courseVariant.courseVariantCode"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns the ids of plans mapped in a batch and a set of periods. The distinct transformer is
	 * set after the projection so it is not replaced.
	 */
	@Override
	public List<Long> findAllAssessmentSchemesByPeriods(Long programId, Long batchId, List<Long> periodIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("programBatchCourseParam", "programBatchCourseParam", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchPeriodConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
		if(batchId!=null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if(periodIds!=null&&!periodIds.isEmpty()) {
			// period.id resolves against the root's period association, which is aliased
			// separately as programBatchPeriodConfiguration.
			criteria.add(Restrictions.in("period.id", periodIds));
		}
		ProjectionList proList = Projections.projectionList();
		criteria.setProjection(Projections.property("evaluationPlan.id"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		proList.add(Projections.groupProperty("evaluationPlan.id"));
		return executeCriteria(criteria);
	}

	/**
	 * Returns distinct mappings filtered by plan, exact course, location and period sets.
	 * CollectionUtils.isNotEmpty treats null and empty sets alike and skips the filter.
	 */
	@Override
	public List<EvaluationTypeCourse> findByCriterias(Set<Long> planIds, Set<Long> courseIds,
			Set<Long> academyLocationIds, Set<Long> periodIds) {
		Criteria criteria = getCriteria(EvaluationTypeCourse.class);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlan", "evaluationPlan",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		if (CollectionUtils.isNotEmpty(courseIds)) {
			criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.in("course.id", courseIds));
		}
		if (CollectionUtils.isNotEmpty(planIds)) {
			criteria.add(Restrictions.in("evaluationPlan.id", planIds));
		}
		if (CollectionUtils.isNotEmpty(academyLocationIds)) {
			criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.in("program.academyLocation.id", academyLocationIds));
		}
		if (CollectionUtils.isNotEmpty(periodIds)) {
			criteria.add(Restrictions.in("period.id", periodIds));
		}
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	/**
	 * Returns mappings whose plan number is in the given set, narrowed by periods and exact
	 * courses when given.
	 */
	@Override
	public List<EvaluationTypeCourse> findEvaluationTypeCourseForLegacy(Collection<String> evaluationPlanSet, Collection<Long> periodIds, Collection<Long> courseIds) {
		Criteria criteria = getCriteria(EvaluationTypeCourse.class);
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		// This course join is inner, so mappings whose variant has no course are excluded even
		// though the variant join itself is left.
		criteria.createAlias("courseVariant.course", "course");
		criteria.createAlias("evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		if (evaluationPlanSet != null && !evaluationPlanSet.isEmpty()) {
			criteria.add(Restrictions.in("evaluationPlan.evaluationPlanNumber", evaluationPlanSet));
		}
		if(periodIds != null && !periodIds.isEmpty()) {
			criteria.add(Restrictions.in("period.id", periodIds));
		}
		if(courseIds != null && !courseIds.isEmpty()) {
			criteria.add(Restrictions.in("course.id", courseIds));			
		}
		return executeCriteria(criteria);
	}

	/**
	 * Reports whether at least one mapping matches the given plan, variant, section and period.
	 * One row is fetched and the result list is checked for emptiness.
	 */
	@Override
	public boolean hasEvaluationTypeCourseMapping(Long evaluationPlanId, Long courseVariantId, Long sectionId, Long periodId) {
		Criteria criteria = getCriteria(EvaluationTypeCourse.class);
		// All four joins are inner, so a mapping without a section never counts, even when
		// sectionId is null.
		criteria.createAlias("courseVariant", "courseVariant");
		criteria.createAlias("evaluationPlan", "evaluationPlan");
		criteria.createAlias("period", "period");
		criteria.createAlias("section", "section");
		if(evaluationPlanId != null) {
			criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
		}
		if(courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}
		if(sectionId != null) {
			criteria.add(Restrictions.eq("section.id", sectionId));
		}
		if(periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		criteria.setMaxResults(1);
		List<EvaluationTypeCourse> result = executeCriteria(criteria);
		return result != null && !result.isEmpty();
	}

	/**
	 * Lists the assessment events mapped to course variants, optionally within a location's batch
	 * and period and for a course or its children. Each row holds the mapping id, the level-two id
	 * and marksheet print name, and the sequence detail id and number.
	 */
	@Override
	public List<NameValueModel> findAssessmentDetailsByProgramBatchTerm(AssessmentSchedulesModel assessmentSchedules) {
		Criteria criteria = getCriteria(EvaluationTypeCourse.class);
		criteria.createAlias("courseVariant","courseVariant",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariantEventMappings","courseVariantEventMappings",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariantEventMappings.evaluationSequenceDetail","evaluationSequenceDetail",JoinType.LEFT_OUTER_JOIN);
		// The sequence and level-two joins are inner, so mappings without an event mapping drop
		// out despite the left joins before them.
		criteria.createAlias("evaluationSequenceDetail.evaluationSequence","evaluationSequence");
		criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo","evaluationPlanLevelTwo");
		if(assessmentSchedules.getAcademyLocationId() != null) {
			criteria.createAlias("period", "period",JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("period.batch", "batch",JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("batch.program", "program",JoinType.LEFT_OUTER_JOIN);
			// Period and batch are tested together with the location, so the location, period and
			// batch are given as a set.
			criteria.add(Restrictions.eq("program.academyLocation.id", assessmentSchedules.getAcademyLocationId()));
			criteria.add(Restrictions.eq("period.id", assessmentSchedules.getPeriodId()));
			criteria.add(Restrictions.eq("batch.id", assessmentSchedules.getBatchId()));
		}
		if(assessmentSchedules.getCourseId() != null) {
			criteria.createAlias("courseVariant.course", "course",JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.or(Restrictions.eq("course.parentCourse.id", assessmentSchedules.getCourseId()),Restrictions.eq("course.id", assessmentSchedules.getCourseId())));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("id", "id");
		projections.put("evaluationPlanLevelTwo.id", "secondId");
		projections.put("evaluationPlanLevelTwo.printNameInMarksheet","value");
		projections.put("evaluationSequenceDetail.id", "longValue");
		projections.put("evaluationSequenceDetail.detailSequenceNumber","secondValue");
		criteria.addOrder(Order.asc("evaluationSequenceDetail.id"));
		// Grouping on the sequence detail id gives one row per event, in ascending detail id
		// order.
		proList.add(Projections.groupProperty("evaluationSequenceDetail.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}
	
}
