/*
 * Reads and deletes level-two evaluation plan rows (the entries under a level-one type of an
 * evaluation plan) with Hibernate Criteria and HQL. Most queries join upward through
 * evaluationPlanLevelOne to evaluationPlan, add a filter only when its argument is non-null (and,
 * for lists, non-empty), and hand a map of property path to result alias to DAOUtil, which shapes
 * each row into a model bean such as NameValueModel or CourseDetailAndDetailSeqIdModel. Plans
 * reach batches and periods by two routes, through course links (evaluationTypeCourses) and
 * through program links (evaluationTypePrograms), and several queries accept a match on either
 * route. The methods share no state beyond the Hibernate session obtained from the generic base
 * class, so they can be called in any order.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.EvaluationLevelEnum;
import in.oblaro.academia.common.enumeration.EvaluationTypeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSCourseDetailAndDetailSeqId;
import in.oblaro.academia.server.dao.EvaluationPlanLevelTwoDAO;
import in.oblaro.academia.server.entity.CourseVariantSubTypeMapping;
import in.oblaro.academia.server.entity.EvaluationPlanLevelTwo;
import in.oblaro.academia.server.entity.EvaluationPlanLevelTwoRank;
import in.oblaro.academia.server.model.AssessmentDetailReport;
import in.oblaro.academia.server.model.CourseDetailAndDetailSeqIdModel;
import in.oblaro.academia.server.model.ExamStudentAverageModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.WSBussinessPlanLevelModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;
import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.springframework.stereotype.Repository;

/**
 * Spring registers this repository under the bean name evaluationPlanLevelTwoDAO, so injection
 * points that pick it by name must use exactly that string.
 */
@Repository("evaluationPlanLevelTwoDAO")
public class EvaluationPlanLevelTwoDAOImpl extends GenericDAOImpl<EvaluationPlanLevelTwo, Long>
		implements EvaluationPlanLevelTwoDAO {

	/**
	 * Passes the entity class to the generic base so that its inherited operations act on
	 * EvaluationPlanLevelTwo rows keyed by Long.
	 */
	public EvaluationPlanLevelTwoDAOImpl() {
		super(EvaluationPlanLevelTwo.class);
	}

	@Override
	public List<EvaluationPlanLevelTwo> findEvaluationPlanLevelTwo(Long id) {
		// Loads full entities rather than projected beans; the only filter is the owning level-one
		// id.
		Criteria criteria = getCriteria(EvaluationPlanLevelTwo.class);
		criteria.add(Restrictions.eq("evaluationPlanLevelOne.id", id));
		return executeCriteria(criteria);
	}

	/**
	 * Returns the total levelValue of the level-one type's other sub-types, leaving out the row
	 * whose id is existId, so a caller can check a new or edited weightage against a limit. For
	 * example, three siblings weighted 30, 20 and 50 with existId pointing at the 50 row give 50.
	 */
	@Override
	public Long getSumOfWeightage(Long id, Long existId) {
		Long weightageSum = 0l;
		Criteria criteria = getCriteria(EvaluationPlanLevelTwo.class);
		criteria.createAlias("evaluationPlanLevelOne", "evaluationPlanLevelOne", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("evaluationPlanLevelOne.id", id));
		criteria.add(Restrictions.ne("id", existId));
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.sum("levelValue"));
		// Grouping by the level-one id yields at most one row, because the restriction above
		// already pins that id; column 0 holds the sum and column 1 the group key.
		proList.add(Projections.groupProperty("evaluationPlanLevelOne.id"));
		criteria.setProjection(proList);
		List result = criteria.list();

		// No matching rows leaves the initial 0, and a SQL SUM over only null values is replaced
		// by 0, so the caller never receives null.
		if (!result.isEmpty()) {
			Object[] rowCount = (Object[]) result.get(0);
			if (rowCount[0] == null) {
				rowCount[0] = 0L;
			}
			weightageSum = (Long) rowCount[0];
		}
		return weightageSum;
	}

	@Override
	public Map<Object, Object> findEvaluationPlanLevelTwoDetails(Long planLevelTwoId) {
		// Uses the default alias joins, which are inner joins, so a level-two row whose level one
		// or plan is missing yields no row and the method returns null.
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("id", planLevelTwoId));
		criteria.createAlias("evaluationPlanLevelOne", "evaluationPlanLevelOne");
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan");
		// Keys are entity property paths and values are the keys under which each column appears
		// in the returned map, for example map.get("planLevelTwoName").
		Map<String, String> projections = new HashMap<>();
		projections.put("evaluationPlan.id", "evaluationPlanId");
		projections.put("evaluationPlan.evaluationPlanNumber", "evaluationPlanName");
		projections.put("evaluationPlanLevelOne.id", "planLevelOneId");
		projections.put("evaluationPlanLevelOne.levelName", "planLevelOneName");
		projections.put("id", "planLevelTwoId");
		projections.put("levelName", "planLevelTwoName");
		projections.put("whetherShowInMarksheet", "whetherShowInMarksheet");
		projections.put("marksOrGrade", "marksOrGrade");
		projections.put("minMarksOrGrade", "minMarksOrGrade");
		projections.put("maxMarksOrGrade", "maxMarksOrGrade");
		DAOUtil.createProjection(criteria, projections);
		// Because the filter is on the primary key, at most one row can match, which keeps
		// uniqueResult from failing on several rows.
		return (Map<Object, Object>) criteria.uniqueResult();
	}

	/**
	 * Lists academic-plan sub-types together with the course variants their plan is linked to, for
	 * use in drop-downs and reports keyed by level name or level id.
	 */
	@Override
	public List<CourseDetailAndDetailSeqIdModel> findEvaluationPlanLevelTwoByEvaluationPlans(
			List<Long> evaluationPlanIds, List<Long> courseVariantIds, Boolean isGroupBy, List<String> evalLevelIds) {
		Criteria criteria = getCriteria(EvaluationPlanLevelTwo.class);
		ProjectionList proList = Projections.projectionList();
		Map<String, String> projections = DAOUtil.getProjectionInstance();

		// Left outer joins keep sub-types whose plan has no course link; such rows carry null
		// courseVariantName and courseVariantId unless a courseVariantIds filter removes them.
		criteria.createAlias("evaluationPlanLevelOne", "evaluationPlanLevelOne", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlan.evaluationTypeCourses", "evaluationTypeCourses",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationTypeCourses.courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);

		projections.put("id", "levelId");
		projections.put("levelName", "value");
		projections.put("evaluationPlan.evaluationPlanNumber", "code");
		projections.put("courseVariant.courseVariantCode", "courseVariantName");
		projections.put("courseVariant.id", "courseVariantId");

		// Only plans whose type equals the ACADEMICS value, compared without regard to case, are
		// returned.
		criteria.add(
				Restrictions.eq("evaluationPlan.evaluationPlanType", EvaluationTypeEnum.ACADEMICS.toValue()).ignoreCase());
		if (evaluationPlanIds != null && !evaluationPlanIds.isEmpty()) {
			criteria.add(Restrictions.in("evaluationPlan.id", evaluationPlanIds));
		}
		if (courseVariantIds != null && !courseVariantIds.isEmpty()) {
			criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
		}
		// With isGroupBy set, rows group by course variant and then by level-two id, one row per
		// sub-type per variant; otherwise they group by levelName, so sub-types sharing a name
		// across plans fall into one group.
		if (isGroupBy != null && isGroupBy) {
			proList.add(Projections.groupProperty("courseVariant.id"));
			proList.add(Projections.groupProperty("id"));
		} else {
			proList.add(Projections.groupProperty("levelName"));
		}
		// The evalLevelIds strings are compared against levelName, not against any id column.
		if (evalLevelIds != null && !evalLevelIds.isEmpty()) {
			criteria.add(Restrictions.in("levelName", evalLevelIds));

		}
		// Ordering by variant code first keeps each variant's sub-types together, sorted by name
		// within it.
		criteria.addOrder(Order.asc("courseVariant.courseVariantCode"));
		criteria.addOrder(Order.asc("levelName"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
				CourseDetailAndDetailSeqIdModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Same listing as the academic variant above but for plans of type OTHER, which link to
	 * programs, sections and batch periods instead of course variants.
	 */
	@Override
	public List<CourseDetailAndDetailSeqIdModel> findAllForOtherByEvaluationPlanIds(List<Long> evaluationPlanIds,
			List<Long> batchIds, Long periodId, List<Long> sectionIdList, Boolean isGroupBy, List<String> evalLevelIds) {
		Criteria criteria = getCriteria(EvaluationPlanLevelTwo.class);
		ProjectionList proList = Projections.projectionList();
		Map<String, String> projections = DAOUtil.getProjectionInstance();

		criteria.createAlias("evaluationPlanLevelOne", "evaluationPlanLevelOne", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlan.evaluationTypePrograms", "evaluationTypePrograms",
				JoinType.LEFT_OUTER_JOIN);
		// The P-prefixed aliases all follow the program route: section, the batch-period
		// configuration and that configuration's batch.
		criteria.createAlias("evaluationTypePrograms.section", "Psection", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationTypePrograms.programBatchPeriodConfiguration", "Pperiod",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("Pperiod.batch", "Pbatch", JoinType.LEFT_OUTER_JOIN);

		projections.put("id", "levelId");
		projections.put("levelName", "value");
		projections.put("evaluationPlan.evaluationPlanNumber", "code");

		criteria.add(Restrictions.eq("evaluationPlan.evaluationPlanType", EvaluationTypeEnum.OTHER.toValue()).ignoreCase());
		if (evaluationPlanIds != null && !evaluationPlanIds.isEmpty()) {
			criteria.add(Restrictions.in("evaluationPlan.id", evaluationPlanIds));
		}
		if (batchIds != null && !batchIds.isEmpty()) {
			criteria.add(Restrictions.in("Pbatch.id", batchIds));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("Pperiod.id", periodId));
		}
		if (sectionIdList != null && !sectionIdList.isEmpty()) {
			criteria.add(Restrictions.in("Psection.id", sectionIdList));
		}
		// levelName is always a group property (added below); isGroupBy puts the level-two id in
		// front of it, so same-named sub-types stay separate rows instead of merging.
		if (isGroupBy != null && isGroupBy) {
			proList.add(Projections.groupProperty("id"));
		}

		if (evalLevelIds != null && !evalLevelIds.isEmpty()) {
			criteria.add(Restrictions.in("levelName", evalLevelIds));

		}
		proList.add(Projections.groupProperty("levelName"));
		criteria.addOrder(Order.asc("evaluationPlan.evaluationPlanNumber"));
		criteria.addOrder(Order.asc("levelName"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, CourseDetailAndDetailSeqIdModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Queries the course-variant mapping table rather than the sub-type table, so only sub-types
	 * attached to at least one mapping appear. The aliases reuse the bean's course fields: the
	 * level-one name lands in courseCode and the mapping status in courseName.
	 */
	@Override
	public List<CourseDetailAndDetailSeqIdModel> findAllLevelTwoWhetherRemarkIsTrue(Long evaluationPlanId,
			Boolean isStatus, List<Long> idsNotEqs, Boolean isTransferCredit, Long courseId) {
		Criteria criteria = getCriteria(CourseVariantSubTypeMapping.class);
		criteria.createAlias("evaluationPlanLevelTwo", "evaluationPlanLevelTwo", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		projections.put("evaluationPlanLevelTwo.id", "levelId");
		projections.put("evaluationPlanLevelTwo.levelName", "value");
		projections.put("evaluationPlanLevelOne.levelName", "courseCode");
		projections.put("status", "courseName");

		if (evaluationPlanId != null) {
			criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
		}
		// The whetherRemark filter is applied only when isStatus is true; false or null returns
		// remark and non-remark sub-types alike.
		if (isStatus != null && isStatus) {
			criteria.add(Restrictions.eq("evaluationPlanLevelTwo.whetherRemark", true));
		}

		// The idsNotEqs exclusion is skipped whenever isTransferCredit is true, so a
		// transfer-credit call sees every sub-type including those ids.
		if (isTransferCredit == null || !isTransferCredit) {
			if (idsNotEqs != null && !idsNotEqs.isEmpty()) {
				criteria.add(Restrictions.not(Restrictions.in("evaluationPlanLevelTwo.id", idsNotEqs)));
			}
		}

		// The course joins are created only when a course id is given, so calls without one do not
		// join the course tables at all.
		if (courseId != null) {
			criteria.createAlias("evaluationTypeCourse", "evaluationTypeCourse", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("evaluationTypeCourse.courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("courseVariant.course.id", courseId));
		}
		// Grouping by the sub-type id collapses the several mapping rows a sub-type can have into
		// one result row.
		proList.add(Projections.groupProperty("evaluationPlanLevelTwo.id"));
		criteria.addOrder(Order.asc("evaluationPlanLevelTwo.id"));
		criteria.addOrder(Order.asc("evaluationPlanLevelTwo.levelName"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
				CourseDetailAndDetailSeqIdModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Lists sub-types flagged contributeToDetention, optionally limited to one level-one type and
	 * optionally leaving out levelTwoId, for example the sub-type currently being edited.
	 */
	@Override
	public List<CourseDetailAndDetailSeqIdModel> findAllForDetentionList(Long levelOneId, Long levelTwoId) {
		Criteria criteria = getCriteria(EvaluationPlanLevelTwo.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "levelId");
		projections.put("levelName", "value");
		if (levelOneId != null) {
			criteria.add(Restrictions.eq("evaluationPlanLevelOne.id", levelOneId));
		}
		if (levelTwoId != null) {
			criteria.add(Restrictions.ne("id", levelTwoId));
		}
		criteria.add(Restrictions.eq("contributeToDetention", true));
		criteria.addOrder(Order.asc("levelName"));
		// This overload takes no ProjectionList, so no grouping is applied and each matching
		// sub-type gives one row.
		DAOUtil.transformResultListToBeanClass(criteria, projections,
				CourseDetailAndDetailSeqIdModel.class);
		return executeCriteria(criteria);

	}

	/**
	 * Bulk-deletes the given sub-types with HQL, which runs directly in the database and does not
	 * apply entity cascades or update entities already loaded in the session.
	 */
	@Override
	public void deleteLevelTwoByCriteria(Set<Long> subTypeId) {
		// Mapping rows reference sub-types through evaluationPlanLevelTwo, so they are deleted
		// first; reversing the two statements would leave mappings pointing at deleted rows or
		// fail on a foreign key.
		String hql1 = "DELETE FROM CourseVariantSubTypeMapping a "
				+ "WHERE a.evaluationPlanLevelTwo.id in( :subTypeIds)";
		Query query1 = getCrntSession().createQuery(hql1);
		query1.setParameterList("subTypeIds", subTypeId);
		query1.executeUpdate();

		String hql = "DELETE FROM EvaluationPlanLevelTwo a " + "WHERE a.id in( :subTypeIds)";
		Query query2 = getCrntSession().createQuery(hql);
		query2.setParameterList("subTypeIds", subTypeId);
		query2.executeUpdate();
	}

	/**
	 * Returns id and levelName pairs for one level-one type, sorted by name; a null id lists every
	 * sub-type.
	 */
	@Override
	public List<NameValueModel> mappedEvaluationTypeByEvalPlanId(Long evaluationPlanLevelOneId) {
		Criteria criteria = getCriteria(EvaluationPlanLevelTwo.class);
		criteria.createAlias("evaluationPlanLevelOne", "evaluationPlanLevelOne", JoinType.LEFT_OUTER_JOIN);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("levelName", "value");
		if (evaluationPlanLevelOneId != null) {
			criteria.add(Restrictions.eq("evaluationPlanLevelOne.id", evaluationPlanLevelOneId));
		}
		criteria.addOrder(Order.asc("levelName"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns sub-types changed on or after updatedDate, which suits incremental sync, with the
	 * marksheet print name in value and levelName in secondValue.
	 */
	@Override
	public List<NameValueModel> findAllSubType(Date updatedDate, DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(EvaluationPlanLevelTwo.class);
		criteria.add(Restrictions.ge("lastUpdate", updatedDate));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("printNameInMarksheet", "value");
		projections.put("levelName", "secondValue");
		// Paging and sorting come from dataListCriteria only when it is supplied; otherwise all
		// changed rows are returned.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Loads the whole entity by id; the left join on evaluationSequences brings in its sequences
	 * without dropping a sub-type that has none.
	 */
	@Override
	public EvaluationPlanLevelTwo findByLevelTwoId(Long evaluationPlanLevelTwoId) {
		Criteria criteria = getCriteria(EvaluationPlanLevelTwo.class);
		criteria.createAlias("evaluationSequences", "evaluationSequences", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", evaluationPlanLevelTwoId));
		return (EvaluationPlanLevelTwo) criteria.uniqueResult();
	}

	/**
	 * Builds a map from sub-type id to a display label for sub-types of plans in a given term,
	 * program, batch or period. A plan may reach its batch through course links (period, batch) or
	 * through program links (otherPeriod, otherBatch), and all joins are left outer so either
	 * route can supply the match.
	 */
	@Override
	public Map<Object, Object> findAllCalculateAverageLevelTwo(Long programId, Long batchId, Long periodId,
			List<Long> evalIds, Boolean whetherCalculateAverage, Boolean isGroupBy, Boolean whetherRemark,
			Long academicTermId) {
		Criteria criteria = getCriteria(EvaluationPlanLevelTwo.class);
		criteria.createAlias("evaluationPlanLevelOne", "evaluationPlanLevelOne", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlan.evaluationTypeCourses", "evaluationTypeCourse",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationTypeCourse.period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlan.evaluationTypePrograms", "evaluationTypeProgram",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationTypeProgram.programBatchPeriodConfiguration", "otherPeriod",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("otherPeriod.batch", "otherBatch", JoinType.LEFT_OUTER_JOIN);
		Map<Object, Object> planNameList = new HashMap<>();
		// The academic term join is added only when needed, so the untouched query does not join
		// that table.
		if (academicTermId != null) {
			criteria.createAlias("evaluationPlan.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		if (evalIds != null && !evalIds.isEmpty()) {
			criteria.add(Restrictions.in("evaluationPlan.id", evalIds));
		}
		// Boolean flags filter only when true; false and null both mean no filter.
		if (whetherCalculateAverage != null && whetherCalculateAverage) {
			criteria.add(Restrictions.eq("whetherCalculateAverage", whetherCalculateAverage));
		}
		// Each of program, batch and period matches if either the course route or the program
		// route matches, for example a periodId is accepted when it equals period.id or
		// otherPeriod.id.
		if (programId != null) {
			criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("otherBatch.program", "otherProgram", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.or(Restrictions.eq("program.id", programId),
					Restrictions.eq("otherProgram.id", programId)));
		}
		if (batchId != null) {
			criteria.add(
					Restrictions.or(Restrictions.eq("batch.id", batchId), Restrictions.eq("otherBatch.id", batchId)));
		}
		if (periodId != null) {
			criteria.add(
					Restrictions.or(Restrictions.eq("period.id", periodId), Restrictions.eq("otherPeriod.id", periodId)));
		}
		if (whetherRemark != null && whetherRemark) {
			criteria.add(Restrictions.eq("whetherRemark", whetherRemark));
		}
		Map<String, String> projections = new HashMap<>();
		projections.put("id", "id");
		projections.put("evaluationPlanLevelOne.levelName", "levelOneName");
		projections.put("levelName", "levelTwoName");
		projections.put("evaluationPlan.evaluationPlanNumber", "planName");
		// With isGroupBy, rows group by levelName, and the label is just the name; otherwise each
		// row is projected without grouping.
		if (isGroupBy != null && isGroupBy) {
			ProjectionList proList = Projections.projectionList();
			proList.add(Projections.groupProperty("levelName"));
			DAOUtil.createProjection(criteria, projections, proList);
		} else {
			DAOUtil.createProjection(criteria, projections);
		}

		// Each row is a map keyed by the aliases above; rows without an id are skipped, and a
		// repeated id overwrites its earlier entry, so there is one entry per id.
		List<Map> mapList = criteria.list();
		for (Map map : mapList) {
			if (map.get("id") == null) {
				continue;
			} else if (isGroupBy != null && isGroupBy) {
				planNameList.put(map.get("id"), map.get("levelTwoName"));
			} else {
				// Ungrouped labels name the sub-type with its type and plan, for example a
				// sub-type Test 1 under type Theory in plan EP-01 becomes Test 1(Theory/EP-01).
				planNameList.put(map.get("id"),
						(map.get("levelTwoName") + "(" + map.get("levelOneName") + "/" + map.get("planName") + ")"));
			}
		}
		return planNameList;
	}

	/**
	 * Lists one row per admission that holds a rank for an averaged sub-type
	 * (whetherCalculateAverage true), with student names, period and rounding settings for later
	 * average calculation. The rank's own period drives the batch, program and period filters.
	 */
	@Override
	public List<ExamStudentAverageModel> findAllStudentCalculateAverageLevelTwo(EvaluationLevelEnum levelName,
			String levelValue, Long programId, Long batchId, Long periodId, List<Long> sectionId, Long academyLocationId,
			List<Long> evaluationPlanLevelTwoIds) {
		Criteria criteria = getCriteria(EvaluationPlanLevelTwoRank.class);
		criteria.createAlias("evaluationPlanLevelTwo", "evaluationPlanLevelTwo");
		criteria.createAlias("admission", "admission");
		criteria.createAlias("admission.student", "student");
		criteria.createAlias("period", "period");
		criteria.createAlias("period.batch", "batch");
		// The join condition picks the student's program batch record for the same period
		// configuration as the rank, with a section set and no exit date, so the section shown is
		// the current placement in that period.
		criteria.createAlias("admission.programBatchStudents", "programBatchStudents",
				JoinType.LEFT_OUTER_JOIN, Restrictions.and(
						Restrictions.eqProperty("programBatchStudents.programBatchPeriodConfiguration.id",
								"this.period.id"),
						Restrictions.isNotNull("programBatchStudents.section.id"),
						Restrictions.isNull("programBatchStudents.exitDate")));
		criteria.createAlias("programBatchStudents.section", "pbsSection", JoinType.LEFT_OUTER_JOIN);

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		if (programId != null) {
			criteria.add(Restrictions.eq("batch.program.id", programId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		// A section filter still keeps students with no such placement, because a null section
		// counts as a match alongside the listed ids.
		if (sectionId != null && !sectionId.isEmpty()) {
			criteria.add(Restrictions.or(Restrictions.in("pbsSection.id", sectionId),
					Restrictions.isNull("pbsSection.id")));
		}
		if (evaluationPlanLevelTwoIds != null && !evaluationPlanLevelTwoIds.isEmpty()) {
			criteria.add(Restrictions.in("evaluationPlanLevelTwo.id", evaluationPlanLevelTwoIds));
		}
		if (academyLocationId != null) {
			criteria.add(Restrictions.eq("admission.academyLocation.id", academyLocationId));
		}
		// levelValue, when not empty, is compared with the sub-type's levelName.
		if (levelValue != null && !levelValue.isEmpty()) {
			criteria.add(Restrictions.eq("evaluationPlanLevelTwo.levelName", levelValue));
		}
		criteria.add(Restrictions.eq("evaluationPlanLevelTwo.whetherCalculateAverage", true));
		projections.put("admission.code", "admissionCode");
		projections.put("student.printName", "studentName");
		projections.put("student.firstName", "firstName");
		projections.put("student.middleName", "middleName");
		projections.put("student.lastName", "lastName");
		projections.put("evaluationPlanLevelTwo.id", "evaluationPlanLevelTwoId");
		projections.put("period.id", "periodId");
		projections.put("admission.id", "admissionId");
		projections.put("student.code", "studentCode");
		projections.put("evaluationPlanLevelTwo.roundingCount", "roundingCount");
		projections.put("evaluationPlanLevelTwo.roundingMode", "roundingMode");
		projections.put("pbsSection.sectionCode", "sectionName");
		// Rows sort by admission code, then student code, and the grouping on admission id below
		// merges several rank rows of one admission into one row.
		criteria.addOrder(Order.asc("admission.code"));
		criteria.addOrder(Order.asc("student.code"));
		proList.add(Projections.groupProperty("admission.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
				ExamStudentAverageModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns every sub-type of one plan, or of all plans when the id is null, with its
	 * evaluationPlan2LevelStatus carried in the code field.
	 */
	@Override
	public List<NameValueModel> findAllEvalPlanLevelTwoNameByEvalPlanId(Long evaluationPlanId) {
		Criteria criteria = getCriteria(EvaluationPlanLevelTwo.class);
		criteria.createAlias("evaluationPlanLevelOne", "evaluationPlanLevelOne", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
		if (evaluationPlanId != null) {
			criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("id", "id");
		projections.put("levelName", "value");
		projections.put("evaluationPlan2LevelStatus", "code");
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns sub-types of the given level-one types with the whetherRemark flag in check and the
	 * weightage in doubleValue; a null or empty set lists all sub-types.
	 */
	@Override
	public List<NameValueModel> findAllEvalPlanLevelTwoOfWhetherRemark(Set<Long> evaluationPlanLevelOneIds) {
		Criteria criteria = getCriteria(EvaluationPlanLevelTwo.class);
		criteria.createAlias("evaluationPlanLevelOne", "evaluationPlanLevelOne", JoinType.LEFT_OUTER_JOIN);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("levelName", "value");
		projections.put("whetherRemark", "check");
		projections.put("levelValue", "doubleValue");
		projections.put("evaluationPlan2LevelStatus", "code");
		if (evaluationPlanLevelOneIds != null && !evaluationPlanLevelOneIds.isEmpty()) {
			criteria.add(Restrictions.in("evaluationPlanLevelOne.id", evaluationPlanLevelOneIds));
		}
		criteria.addOrder(Order.asc("levelName"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Like the averaging map query above but rooted at the course-variant mapping, so the course
	 * and program links come from the mapping itself rather than from the plan. Each mapping gives
	 * one NameValueModel whose code holds that mapping's status, and a sub-type attached to
	 * several mappings can appear several times.
	 */
	@Override
	public List<NameValueModel> findAllCalculateAverageLevelTwoForRemark(Long academicTermId, Long programId,
			Long batchId, Long periodId, List<Long> evalIds, Boolean whetherCalculateAverage, Boolean isGroupBy,
			Boolean whetherRemark) {
		Criteria criteria = getCriteria(CourseVariantSubTypeMapping.class);
		criteria.createAlias("evaluationPlanLevelTwo", "evaluationPlanLevelTwo", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
		// Both routes are left joined so that a mapping carrying only a course link or only a
		// program link can still meet the batch and period filters below.
		criteria.createAlias("evaluationTypeCourse", "evaluationTypeCourse", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationTypeCourse.period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationTypeProgram", "evaluationTypeProgram", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationTypeProgram.programBatchPeriodConfiguration", "otherPeriod",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("otherPeriod.batch", "otherBatch", JoinType.LEFT_OUTER_JOIN);

		if (academicTermId != null) {
			criteria.createAlias("evaluationPlan.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		if (evalIds != null && !evalIds.isEmpty()) {
			criteria.add(Restrictions.in("evaluationPlan.id", evalIds));
		}
		// Boolean flags filter only when true; false and null both leave the query unfiltered on
		// that column.
		if (whetherCalculateAverage != null && whetherCalculateAverage) {
			criteria.add(Restrictions.eq("evaluationPlanLevelTwo.whetherCalculateAverage", whetherCalculateAverage));
		}
		// Program, batch and period each accept a match on either the course route or the program
		// route.
		if (programId != null) {
			criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("otherBatch.program", "otherProgram", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.or(Restrictions.eq("program.id", programId),
					Restrictions.eq("otherProgram.id", programId)));
		}
		if (batchId != null) {
			criteria.add(
					Restrictions.or(Restrictions.eq("batch.id", batchId), Restrictions.eq("otherBatch.id", batchId)));
		}
		if (periodId != null) {
			criteria.add(
					Restrictions.or(Restrictions.eq("period.id", periodId), Restrictions.eq("otherPeriod.id", periodId)));
		}
		if (whetherRemark != null && whetherRemark) {
			criteria.add(Restrictions.eq("evaluationPlanLevelTwo.whetherRemark", whetherRemark));
		}
		Map<String, String> projections = new HashMap<>();
		projections.put("evaluationPlanLevelTwo.id", "id");
		projections.put("evaluationPlanLevelTwo.levelName", "value");
		projections.put("status", "code");
		criteria.addOrder(Order.asc("evaluationPlanLevelTwo.levelName"));
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Gathers the full configuration of every sub-type in the given plans for an assessment detail
	 * report; the aliases must match AssessmentDetailReport property names for DAOUtil to fill the
	 * beans.
	 */
	@Override
	public List<AssessmentDetailReport> findAllSubTypeDetailsByPlanId(Set<Long> evaluationPlanIds) {
		Criteria criteria = getCriteria(EvaluationPlanLevelTwo.class);
		// repeatedEvent is left joined so sub-types without a repeated event stay in the report
		// with a null eventToBeRepeated, while the level-one and plan joins are inner.
		criteria.createAlias("repeatedEvent", "repeatedEvent", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelOne", "evaluationPlanLevelOne");
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan");
		criteria.add(Restrictions.in("evaluationPlan.id", evaluationPlanIds));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "subTypeId");
		projections.put("printNameInMarksheet", "subTypeName");
		projections.put("evaluationPlan.id", "planId");
		projections.put("evaluationPlan.printNameInMarksheet", "planName");
		projections.put("evaluationPlanLevelOne.id", "typeId");
		projections.put("repeatedEvent.detailSequenceNumber", "eventToBeRepeated");
		projections.put("levelValue", "weightage");
		projections.put("marksOrGrade", "marksOrGrade");
		projections.put("gradeType", "gradeType");
		projections.put("whetherPassingCritical", "whetherPassingCritical");
		projections.put("failMarksGradeToBeAwarded", "failMarksGradeToBeAwarded");
		projections.put("minMarksOrGrade", "minGrade");
		projections.put("maxMarksOrGrade", "maxGrade");
		projections.put("contributeToDetention", "contributeToDetention");
		projections.put("whetherRemark", "whetherRemark");
		projections.put("repetitionType", "repetitionTypeEnum");
		DAOUtil.transformResultListToBeanClass(criteria, projections, AssessmentDetailReport.class);
		return executeCriteria(criteria);
	}

	/**
	 * Pages through sub-types of one plan, or of every plan when the id is null, as
	 * WSCourseDetailAndDetailSeqId beans carrying levelId and value.
	 */
	@Override
	public List<WSCourseDetailAndDetailSeqId> getEvaluationPlanLevelTwoList(DataListCriteria dataListCriteria, Long evaluationPlanId) {
		Criteria criteria = getCriteria(EvaluationPlanLevelTwo.class)
				.createAlias("evaluationPlanLevelOne", "evaluationPlanLevelOne", JoinType.LEFT_OUTER_JOIN)
				.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN)
				.addOrder(Order.asc("this.id")).addOrder(Order.asc("this.levelName"));

		if (evaluationPlanId != null) {
			criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
		}
		// Grouping by id gives one row per sub-type; the two aliased columns are what the
		// alias-to-bean transformer writes into levelId and value.
		ProjectionList proList = Projections.projectionList()
				.add(Projections.groupProperty("this.id"))
				.add(Projections.property("this.id"), "levelId")
				.add(Projections.property("this.levelName"), "value");
		criteria.setProjection(proList);
		criteria.setResultTransformer(Transformers.aliasToBean(WSCourseDetailAndDetailSeqId.class));

		// Paging is applied after the projection and transformer are set, and only when
		// dataListCriteria is supplied.
		if(dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return executeCriteria(criteria);
	}

	/**
	 * Lists sub-types of several plans with each plan's id and number, so a caller can sort them
	 * by plan; a null list removes the plan filter.
	 */
	@Override
	public List<WSBussinessPlanLevelModel> findAllEvalPlanLevelTwoNameByEvalPlanIds(List<Long> evaluationPlanIds) {
		Criteria criteria = getCriteria(EvaluationPlanLevelTwo.class);
		criteria.createAlias("evaluationPlanLevelOne", "evaluationPlanLevelOne", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
		if (evaluationPlanIds != null) {
			criteria.add(Restrictions.in("evaluationPlan.id", evaluationPlanIds));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("id", "id");
		projections.put("evaluationPlan.id", "planId");
		projections.put("levelName", "value");
		projections.put("evaluationPlan2LevelStatus", "code");
		projections.put("evaluationPlan.evaluationPlanNumber", "evalPlanName");
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSBussinessPlanLevelModel.class);
		return executeCriteria(criteria);
	}

    /**
     * Returns the distinct ids of the sub-types under one level-one type; a null type id returns
     * an empty list without running a query.
     */
    @Override
    public List<Long> findByTypeId(Long typeId) {
		Criteria criteria = getCriteria(EvaluationPlanLevelTwo.class);
		if(typeId != null) {
			criteria.add(Restrictions.eq("evaluationPlanLevelOne.id", typeId));
			ProjectionList proList = Projections.projectionList();
			proList.add(Projections.groupProperty("this.id"));
			criteria.setProjection(Projections.distinct(proList));
			return executeCriteria(criteria);
		} else {
			return new ArrayList<>();
		}

	}

	/**
	 * Lists a plan's sub-types, one per id through the grouping, sorted by id, with the level-one
	 * name placed in courseCode.
	 */
	@Override
	public List<CourseDetailAndDetailSeqIdModel> findAllLevelTwoByPlanId(Long evaluationPlanId) {
		Criteria criteria = getCriteria(EvaluationPlanLevelTwo.class);
		criteria.createAlias("evaluationPlanLevelOne", "evaluationPlanLevelOne", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("this.id", "levelId");
		projections.put("this.levelName", "value");
		projections.put("evaluationPlanLevelOne.levelName", "courseCode");

		if (evaluationPlanId != null) {
			criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
		}
		proList.add(Projections.groupProperty("this.id"));
		criteria.addOrder(Order.asc("this.id"));
		criteria.addOrder(Order.asc("this.levelName"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
				CourseDetailAndDetailSeqIdModel.class);
		return executeCriteria(criteria);
    }

	/**
	 * Lists sub-types for a set of plans, with each plan's id in secondId; CollectionUtils treats
	 * a null collection the same as an empty one, and either removes the plan filter.
	 */
	@Override
	public List<NameValueModel> findAllSubTypeNameByEvalPlanIds(Collection<Long> evaluationPlanIds) {
		Criteria criteria = getCriteria(EvaluationPlanLevelTwo.class);
		criteria.createAlias("evaluationPlanLevelOne", "evaluationPlanLevelOne", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
		if (CollectionUtils.isNotEmpty(evaluationPlanIds)) {
			criteria.add(Restrictions.in("evaluationPlan.id", evaluationPlanIds));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("id", "id");
		projections.put("levelName", "value");
		projections.put("evaluationPlan2LevelStatus", "code");
		projections.put("evaluationPlan.id", "secondId");
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

}
