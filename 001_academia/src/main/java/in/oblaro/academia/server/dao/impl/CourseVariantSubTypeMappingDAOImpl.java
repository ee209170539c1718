/*
 * Queries, bulk-deletes and bulk-updates CourseVariantSubTypeMapping rows, which tie an evaluation
 * sub-type (evaluationPlanLevelTwo) to course-level and program-level evaluation types. Most reads
 * start from getCriteria and add aliases that walk from the mapping through course variant,
 * period, batch and program. They then add one restriction per non-null argument and run the query
 * through executeCriteria. Report reads instead project joined columns into model beans through
 * DAOUtil. Location scoping defaults to academiaHelper's logged-in academy location unless the
 * caller supplies a location or flags a host-faculty remark. Deletes use HQL, and the two status
 * cascades use native SQL.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.EvaluationPlanStatusEnum;
import in.oblaro.academia.server.dao.CourseVariantSubTypeMappingDAO;
import in.oblaro.academia.server.entity.CourseVariantSubTypeMapping;
import in.oblaro.academia.server.entity.EvaluationPlanCoursesReportModel;
import in.oblaro.academia.server.entity.ManageAssessmentStatus;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.OrganizationLevelRemarkModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * Registered under an explicit bean name, so Spring can inject it by that name as well as by the
 * CourseVariantSubTypeMappingDAO type.
 */
@Repository("courseVariantSubTypeMappingDAO")
public class CourseVariantSubTypeMappingDAOImpl extends GenericDAOImpl<CourseVariantSubTypeMapping, Long> implements CourseVariantSubTypeMappingDAO {

	/**
	 * Source of the logged-in user's academy location id, the default location filter in
	 * findEvalSubTypeById and findAllSubTypeLevelStatus.
	 */
	@Autowired
	private AcademiaHelper academiaHelper;

	/**
	 * Hands the entity class to the generic base, which is typed to CourseVariantSubTypeMapping
	 * with Long ids.
	 */
	public CourseVariantSubTypeMappingDAOImpl() {
		super(CourseVariantSubTypeMapping.class);
	}

	/**
	 * Returns mapping entities filtered by the non-null arguments. isAcademic picks the join chain
	 * that reaches program: true follows the course-level type, while false or null follows the
	 * program-level type.
	 */
	@Override
	public List<CourseVariantSubTypeMapping> findEvalSubTypeById(Long subType, Long evaluationTypeCourseId, Long evaluationTypeProgramId, Long sectionId, Long courseVariantId,
			Long courseId, Long periodId, Boolean isAcademic, List<Long> courseIds, Boolean remarkAsHostFaculty) {
		Criteria criteria = getCriteria(CourseVariantSubTypeMapping.class);
		// Criteria createAlias defaults to inner joins, so this branch returns only mappings whose
		// course-level type reaches a period, batch and program.
		if (isAcademic != null && isAcademic) {
			criteria.createAlias("evaluationTypeCourse", "evaluationTypeCourse");
			criteria.createAlias("evaluationTypeCourse.courseVariant", "courseVariant");
			criteria.createAlias("evaluationTypeCourse.period", "period");
			criteria.createAlias("period.batch", "batch");
			criteria.createAlias("batch.program", "program");
			criteria.add(Restrictions.eq("program.academyLocation.id", academiaHelper.getLoggedInAcademyLocationId()));
		} else {
			// Here the program side is inner-joined and the course side left-joined, so mappings
			// without a course-level type survive unless a course filter is applied. courseVariant
			// is still aliased so the course filters below can name it.
			criteria.createAlias("evaluationTypeProgram", "evaluationTypeProgram");
			criteria.createAlias("evaluationTypeProgram.programBatchPeriodConfiguration", "programBatchPeriodConfiguration");
			criteria.createAlias("programBatchPeriodConfiguration.batch", "batch");
			criteria.createAlias("batch.program", "program");
			criteria.createAlias("evaluationTypeCourse", "evaluationTypeCourse", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("evaluationTypeCourse.courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
			// A host-faculty remark skips the location filter, so programs of other academy
			// locations are included; a null flag counts as false.
			if (remarkAsHostFaculty == null || !remarkAsHostFaculty)
				criteria.add(Restrictions.eq("program.academyLocation.id", academiaHelper.getLoggedInAcademyLocationId()));
		}
		if (subType != null) {
			criteria.add(Restrictions.eq("evaluationPlanLevelTwo.id", subType));
		}
		if (evaluationTypeCourseId != null) {
			criteria.add(Restrictions.eq("evaluationTypeCourse.id", evaluationTypeCourseId));
		}
		if (evaluationTypeProgramId != null) {
			criteria.add(Restrictions.eq("evaluationTypeProgram.id", evaluationTypeProgramId));
		}
		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}
		if (sectionId != null) {
			criteria.add(Restrictions.eq("evaluationTypeProgram.section.id", sectionId));
		}
		// courseId takes precedence over courseIds: with courseId=5 and courseIds=[7,8] only
		// course 5 is matched. An empty courseIds list adds no filter rather than matching
		// nothing.
		if (courseId != null) {
			criteria.add(Restrictions.eq("courseVariant.course.id", courseId));
		} else if (courseIds != null && !courseIds.isEmpty()) {
			criteria.add(Restrictions.in("courseVariant.course.id", courseIds));
		}
		return executeCriteria(criteria);
	}

	/**
	 * Bulk HQL delete of every mapping whose course-level type id is in the list. Bulk statements
	 * run directly against the database and do not update entities already loaded in the session,
	 * so mappings fetched earlier in the same session remain in memory.
	 */
	@Override
	public void deleteSubTypes(Object object, List<Long> typeCourseIds) {
		String hql = "DELETE FROM CourseVariantSubTypeMapping WHERE evaluationTypeCourse.id in (:typeCourseIds)";
		Query query = getCrntSession().createQuery(hql);
		query.setParameterList("typeCourseIds", typeCourseIds);
		query.executeUpdate();
	}

	/**
	 * Bulk delete keyed on sub-type ids instead of course-level type ids, with the same session
	 * caveat as deleteSubTypes.
	 */
	@Override
	public void deleteLevelTwoByCriteria(Set<Long> subTypeIds) {
		String hql = "DELETE FROM CourseVariantSubTypeMapping WHERE evaluationPlanLevelTwo.id in (:subTypeIds)";
		Query query = getCrntSession().createQuery(hql);
		query.setParameterList("subTypeIds", subTypeIds);
		query.executeUpdate();

	}

	/**
	 * Reports whether at least one mapping matches by loading the matching entities and testing
	 * the list for emptiness. Location scoping depends on organizationLevelRemarkModel and on the
	 * plan type it carries.
	 */
	@Override
	public Boolean findAllSubTypeLevelStatus(Long evaluationPlanId, Long courseId, Long courseVariantId, Long evaluationPlanLeveLTwoId,
			Long sectionId, Boolean isRemarkLevel, OrganizationLevelRemarkModel organizationLevelRemarkModel) {
		Criteria criteria = getCriteria(CourseVariantSubTypeMapping.class);
		// Left joins keep mappings that lack a sub-type or a course side, so only the restrictions
		// below decide the rows.
		criteria.createAlias("evaluationPlanLevelTwo", "evaluationPlanLevelTwo", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationTypeCourse", "evaluationTypeCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationTypeCourse.courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		// The level-one alias is an inner join and is added only when a plan id is given.
		if (evaluationPlanId != null) {
			criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
			criteria.add(Restrictions.eq("evaluationPlanLevelOne.evaluationPlan.id", evaluationPlanId));
		}
		if (courseId != null) {
			criteria.createAlias("evaluationTypeCourse.period", "period", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
			// With no model, the logged-in location is matched on the program. With a model
			// carrying a location id, that id is matched on the course variant instead. A model
			// whose location id is null adds no location filter.
			if (organizationLevelRemarkModel == null) {
				criteria.add(Restrictions.eq("program.academyLocation.id", academiaHelper.getLoggedInAcademyLocationId()));
			} else if (organizationLevelRemarkModel.getAcademyLocationId() != null) {
				criteria.add(Restrictions.eq("courseVariant.academyLocation.id", organizationLevelRemarkModel.getAcademyLocationId()));
			}
			criteria.add(Restrictions.eq("courseVariant.course.id", courseId));
		}
		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}
		if (evaluationPlanLeveLTwoId != null) {
			criteria.add(Restrictions.eq("evaluationPlanLevelTwo.id", evaluationPlanLeveLTwoId));
		}
		// OTHER plans reach program through the program-level type, so a second chain is joined
		// under the aliases otherBatch and otherProgram. The names batch and program may already
		// be in use by the course branch, and Criteria aliases must be unique.
		if (organizationLevelRemarkModel != null && StringUtils.equalsIgnoreCase(organizationLevelRemarkModel.getEvaluationplanTypeValue(), "OTHER")) {
			criteria.createAlias("evaluationTypeProgram", "evaluationTypeProgram", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("evaluationTypeProgram.programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("programBatchPeriodConfiguration.batch", "otherBatch", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("otherBatch.program", "otherProgram", JoinType.LEFT_OUTER_JOIN);
			// When the host-faculty flag is false, the program-side location is restricted to the
			// logged-in location; when it is true, no program location filter is added here.
			if (organizationLevelRemarkModel.getRemarkAsHostFaculty().equals(false)) {
				criteria.add(Restrictions.eq("otherProgram.academyLocation.id", academiaHelper.getLoggedInAcademyLocationId()));
			}
			if (sectionId != null) {
				criteria.add(Restrictions.eq("evaluationTypeProgram.section.id", sectionId));
			}
		}
		// A null isRemarkLevel restricts rows to a remarkStatus equal to the pending value,
		// ignoring case. Any non-null value, true or false, drops that filter and checks for any
		// matching mapping.
		if (isRemarkLevel == null) {
			criteria.add(Restrictions.eq("remarkStatus", EvaluationPlanStatusEnum.STAUS_PENDING.toValue()).ignoreCase());
		}
		if (!executeCriteria(criteria).isEmpty()) {
			return true;
		}
		return false;
	}

	/**
	 * Returns one NameValueModel per course variant: value holds the summed minimum and code the
	 * summed maximum marks-or-grade of its sub-types. For example, sub-types with minimums 10 and
	 * 15 and maximums 40 and 60 give value 25 and code 100.
	 */
	@Override
	public List<NameValueModel> findSumOfAllSubTypeMinMax(Long periodId, Long batchId) {
		Criteria criteria = getCriteria(CourseVariantSubTypeMapping.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		// The course-level type is left-joined, but the inner join to its period means only
		// mappings reaching a period through a course-level type are summed.
		criteria.createAlias("evaluationTypeCourse", "evaluationTypeCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationTypeCourse.period", "period");
		criteria.createAlias("evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
		criteria.createAlias("evaluationTypeCourse.evaluationPlan", "evaluationPlan");
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("period.batch.id", batchId));
		}
		// The plan id goes through the projection map into the id field, while the two sums and
		// the grouping by course variant go into proList directly.
		projections.put("evaluationPlan.id", "id");
		proList.add(Projections.sum("evaluationPlanLevelTwo.minMarksOrGrade"), "value");
		proList.add(Projections.sum("evaluationPlanLevelTwo.maxMarksOrGrade"), "code");
		proList.add(Projections.groupProperty("evaluationTypeCourse.courseVariant.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns distinct sub-type ids of the mappings attached to a period through either the
	 * course-level type or the program-level type's period configuration.
	 */
	@Override
	public List<Long> findEvalSubType(Long periodId, String name) {
		Criteria criteria = getCriteria(CourseVariantSubTypeMapping.class);
		criteria.createAlias("evaluationTypeCourse", "evaluationTypeCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationTypeCourse.courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationTypeCourse.period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationTypeProgram", "evaluationTypeProgram", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationTypeProgram.programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);

		if (periodId != null) {
			// periodId is compared with two different ids, so a value of 12 matches a mapping on
			// period 12 or on program batch period configuration 12.
			criteria.add(Restrictions.or(Restrictions.eq("period.id", periodId), Restrictions.eq("programBatchPeriodConfiguration.id", periodId)));
		}

		// The sub-type alias is created only here. The name is matched case-insensitively anywhere
		// in levelName, so "mid" matches "Term Mid".
		if (name != null) {
			criteria.createAlias("evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
			criteria.add(Restrictions.ilike("evaluationPlanLevelTwo.levelName", name, MatchMode.ANYWHERE));
		}
		criteria.setProjection(Projections.distinct(Projections.property("evaluationPlanLevelTwo.id")));
		return executeCriteria(criteria);
	}

	/**
	 * Builds flat report rows pairing each plan sub-type with its course, credits, program, batch
	 * and period, optionally limited to one academy location and one academic term.
	 */
	@Override
	public List<EvaluationPlanCoursesReportModel> findEvaluationSubtypeCoursesReportData(Long academicTermId, Long academyLocationId) {

		Criteria criteria = getCriteria(CourseVariantSubTypeMapping.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		criteria.createAlias("evaluationTypeCourse", "evaluationTypeCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationTypeCourse.courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationTypeCourse.period", "period");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
		criteria.createAlias("evaluationTypeCourse.evaluationPlan", "evaluationPlan");
		// Joining the plan's academy-location collection produces one result row per joined
		// location, so without a location filter a mapping can repeat once for each location
		// linked to its plan.
		criteria.createAlias("evaluationPlan.evaluationPlanAcademyLocations", "evaluationPlanAcademyLocations");
		criteria.createAlias("evaluationPlanAcademyLocations.academyLocation", "academyLocation");
		criteria.createAlias("evaluationPlan.academicTerm", "academicTerm");

		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		}

		if (academicTermId != null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}

		// Inner join: course variants with no programBatchCourseParams drop out of the report, and
		// a variant with several such entries repeats its rows once per entry.
		criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParams");

		// Each entry pairs a joined property path with the field of
		// EvaluationPlanCoursesReportModel it fills; proList stays empty here.
		projections.put("evaluationPlan.id", "planId");
		projections.put("evaluationPlan.printNameInMarksheet", "evaluationPlanName");
		projections.put("evaluationPlanLevelTwo.id", "subtypeId");
		projections.put("evaluationPlanLevelTwo.printNameInMarksheet", "levelName");
		projections.put("evaluationPlanLevelTwo.minMarksOrGrade", "levelMinMarksOrGrade");
		projections.put("evaluationPlanLevelTwo.maxMarksOrGrade", "levelMaxMarksOrGrade");
		projections.put("course.id", "courseId");
		projections.put("course.courseCodeToBePrinted", "courseCodeToBePrinted");
		projections.put("course.nameToBePrinted", "courseNameToBePrinted");
		projections.put("programBatchCourseParams.courseCredits", "courseCredits");
		projections.put("program.id", "programId");
		projections.put("program.programNameToBePrint", "programNameToBePrint");
		projections.put("batch.id", "batchId");
		projections.put("batch.printName", "batchNameToBePrint");
		projections.put("period.id", "periodId");
		projections.put("period.printName", "periodNameToBePrint");
		projections.put("program.programSequence", "programSeq");
		// Sort keys in order: program sequence, program print name, batch, period, course code,
		// then sub-type id.
		criteria.addOrder(Order.asc("program.programSequence"));
		criteria.addOrder(Order.asc("program.programNameToBePrint"));
		criteria.addOrder(Order.asc("batch.printName"));
		criteria.addOrder(Order.asc("period.printName"));
		criteria.addOrder(Order.asc("course.courseCodeToBePrinted"));
		criteria.addOrder(Order.asc("evaluationPlanLevelTwo.id"));
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, EvaluationPlanCoursesReportModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns one NameValueModel per matching mapping: secondId is the plan id, id the sub-type
	 * id, longValue the course variant id and value the mapping's status. Location is matched on
	 * the course variant, and only when given.
	 */
	@Override
	public List<NameValueModel> findSubTypeLevelRemark(Long academyLocationId, Long admissionId, List<Long> courseIds, String evaluationType, Long sectionId,
			Long evaluationPlanId, Long evaluationLevelTwoId, Long academicTermId) {

		Criteria criteria = getCriteria(CourseVariantSubTypeMapping.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		// Only evaluationTypeCourse is left-joined. The period, academic term, plan, variant and
		// course joins are inner, so only course-level mappings that have all of these are
		// returned.
		criteria.createAlias("evaluationTypeCourse", "evaluationTypeCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationTypeCourse.period", "period");
		criteria.createAlias("period.academicTerm", "academicTerm");
		criteria.createAlias("evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
		criteria.createAlias("evaluationTypeCourse.evaluationPlan", "evaluationPlan");
		criteria.createAlias("evaluationTypeCourse.courseVariant", "courseVariant");
		criteria.createAlias("courseVariant.course", "course");
		if (courseIds != null && !courseIds.isEmpty()) {
			criteria.add(Restrictions.in("course.id", courseIds));
		}
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("courseVariant.academyLocation.id", academyLocationId));
		}
		if (sectionId != null) {
			criteria.add(Restrictions.eq("evaluationTypeCourse.section.id", sectionId));
		}
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		if (evaluationPlanId != null) {
			criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
		}
		if (evaluationLevelTwoId != null) {
			criteria.add(Restrictions.eq("evaluationPlanLevelTwo.id", evaluationLevelTwoId));
		}
		projections.put("evaluationPlan.id", "secondId");
		projections.put("evaluationPlanLevelTwo.id", "id");
		projections.put("courseVariant.id", "longValue");
		projections.put("status", "value");
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Native SQL, since it uses table and column names and an UPDATE with JOIN. It sets status on
	 * the plan's course-level mappings whose status differs. Under SQL's <> rule, rows with a NULL
	 * status are not matched.
	 */
	@Override
	public void changeHierarchyStatusForAcademicsByPlanId(Long planId, String status) {
		String hql = "UPDATE course_variant_subtype_mapping as this join evaluation_type_course etc on etc.id=this.evaluationTypeCourseId " + "    join evaluation_plan plan on plan.id=etc.evaluationPlanId SET this.status= (:status) "
				+ "   where plan.id=(:planId) and this.status<>(:status)";
		Query query = getCrntSession().createSQLQuery(hql);
		query.setString("status", status);
		query.setParameter("planId", planId);
		query.executeUpdate();

	}

	/**
	 * The same cascade for program-level mappings, but with no status check, so every row of the
	 * plan is written, including rows already at that status.
	 */
	@Override
	public void changeHierarchyStatusForOtherByPlanId(Long planId, String status) {
		String hql = "UPDATE course_variant_subtype_mapping as this join evaluation_type_program etp on etp.id=this.evaluationTypeProgramId "
				+ " join evaluation_plan plan on plan.id=etp.evaluationPlanId SET this.status= (:status) " + " where plan.id=(:planId)";
		Query query = getCrntSession().createSQLQuery(hql);
		query.setString("status", status);
		query.setParameter("planId", planId);
		query.executeUpdate();
	}

	/**
	 * Exact lookup by sub-type and course-level type ids; when both are null, no restriction is
	 * added.
	 */
	@Override
	public List<CourseVariantSubTypeMapping> findBySubtypeAndTypeCourseId(Long subType, Long evaluationTypeCourseId) {
		Criteria criteria = getCriteria(CourseVariantSubTypeMapping.class);
		if (subType != null) {
			criteria.add(Restrictions.eq("evaluationPlanLevelTwo.id", subType));
		}
		if (evaluationTypeCourseId != null) {
			criteria.add(Restrictions.eq("evaluationTypeCourse.id", evaluationTypeCourseId));
		}
		return executeCriteria(criteria);
	}

	/**
	 * Collects course-level mappings under the node chosen by level and selectedId, narrowed by
	 * the optional course, program, batch, period, location and term filters. Every join is inner,
	 * so mappings with only a program-level type are excluded.
	 */
	@Override
	public List<CourseVariantSubTypeMapping> findAllSubTypeForUpdateStatus(Long evaluationPlanId, Long subTypeId, List<Long> courseIds, Long programId, Long batchId,
			Long periodId, Collection<Long> academyLocationId, Long academicTermId, Long selectedId, String level) {
		Criteria criteria = getCriteria(CourseVariantSubTypeMapping.class);
		criteria.createAlias("evaluationTypeCourse", "evaluationTypeCourse");
		criteria.createAlias("evaluationTypeCourse.courseVariant", "courseVariant");
		criteria.createAlias("evaluationTypeCourse.period", "period");
		criteria.createAlias("period.academicTerm", "academicTerm");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("evaluationTypeCourse.evaluationPlan", "evaluationPlan");
		criteria.createAlias("evaluationPlanLevelTwo", "evaluationPlanLevelTwo");

		// "type" is compared case-sensitively but "subType" and "plan" ignore case, so "Type"
		// matches no branch. A level that matches no branch adds no selection filter, and the
		// other filters alone decide the rows.
		if (level.equals("type")) {
			criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
			criteria.add(Restrictions.eq("evaluationPlanLevelOne.id", selectedId));
		} else if (level.equalsIgnoreCase("subType")) {
			criteria.add(Restrictions.eq("evaluationPlanLevelTwo.id", selectedId));
		} else if (level.equalsIgnoreCase("plan"))
			criteria.add(Restrictions.eq("evaluationPlan.id", selectedId));
		// The course alias is created only when course ids are given, so the extra join is absent
		// otherwise.
		if (courseIds != null && !courseIds.isEmpty()) {
			criteria.createAlias("courseVariant.course", "course");
			criteria.add(Restrictions.in("course.id", courseIds));
		}
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		// Locations are matched on the program, not the course variant, and an empty collection
		// adds no filter.
		if (academyLocationId != null && !academyLocationId.isEmpty()) {
			criteria.add(Restrictions.in("program.academyLocation.id", academyLocationId));
		}
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("period.academicTerm.id", academicTermId));
		}
		return executeCriteria(criteria);
	}

	/**
	 * The same selection as findAllSubTypeForUpdateStatus, but program, batch, period and term
	 * come from the model. It returns only the distinct ids of mappings whose status is not
	 * already the model's event status.
	 */
	@Override
	public List<Long> findAllSubTypeIdsForUpdateStatus(ManageAssessmentStatus model, List<Long> courseIds, Collection<Long> academyLocationId, Long selectedId, String level) {
		Criteria criteria = getCriteria(CourseVariantSubTypeMapping.class);
		criteria.createAlias("evaluationTypeCourse", "evaluationTypeCourse");
		criteria.createAlias("evaluationTypeCourse.courseVariant", "courseVariant");
		criteria.createAlias("evaluationTypeCourse.period", "period");
		criteria.createAlias("period.academicTerm", "academicTerm");
		criteria.createAlias("period.batch", "batch");
		criteria.createAlias("batch.program", "program");
		criteria.createAlias("evaluationTypeCourse.evaluationPlan", "evaluationPlan");
		criteria.createAlias("evaluationPlanLevelTwo", "evaluationPlanLevelTwo");

		if (level.equals("type")) {
			criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne");
			criteria.add(Restrictions.eq("evaluationPlanLevelOne.id", selectedId));
		} else if (level.equalsIgnoreCase("subType")) {
			criteria.add(Restrictions.eq("evaluationPlanLevelTwo.id", selectedId));
		} else if (level.equalsIgnoreCase("plan"))
			criteria.add(Restrictions.eq("evaluationPlan.id", selectedId));
		if (courseIds != null && !courseIds.isEmpty()) {
			criteria.createAlias("courseVariant.course", "course");
			criteria.add(Restrictions.in("course.id", courseIds));
		}
		if (model.getProgramId() != null) {
			criteria.add(Restrictions.eq("program.id", model.getProgramId()));
		}
		if (model.getBatchId() != null) {
			criteria.add(Restrictions.eq("batch.id", model.getBatchId()));
		}
		if (model.getPeriodId() != null) {
			criteria.add(Restrictions.eq("period.id", model.getPeriodId()));
		}
		if (academyLocationId != null && !academyLocationId.isEmpty()) {
			criteria.add(Restrictions.in("program.academyLocation.id", academyLocationId));
		}
		if (model.getAcademicTermId() != null) {
			criteria.add(Restrictions.eq("period.academicTerm.id", model.getAcademicTermId()));
		}
		// "this" is the Criteria root alias, the mapping itself. The comparison ignores case, so a
		// row with status "pending" counts as equal to "PENDING" and is left out.
		criteria.add(Restrictions.ne("this.status", model.getEventStatus()).ignoreCase());

		// Projecting the root id returns plain Long ids, deduplicated in the query.
		criteria.setProjection(Projections.distinct(Projections.property("id")));
		return executeCriteria(criteria);
	}

	/**
	 * Null or empty collections add no filter; when both are empty, the query has no restrictions.
	 */
	@Override
	public List<CourseVariantSubTypeMapping> findBySubtypeAndTypeCourseIds(Collection<Long> subTypeIds, Collection<Long> evaluationTypeCourseIds) {
		Criteria criteria = getCriteria(CourseVariantSubTypeMapping.class);
		if (CollectionUtils.isNotEmpty(subTypeIds)) {
			criteria.add(Restrictions.in("evaluationPlanLevelTwo.id", subTypeIds));
		}
		if (CollectionUtils.isNotEmpty(evaluationTypeCourseIds)) {
			criteria.add(Restrictions.in("evaluationTypeCourse.id", evaluationTypeCourseIds));
		}
		return executeCriteria(criteria);
	}

}
