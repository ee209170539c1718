/*
 * Builds Hibernate Criteria queries over MarksheetJobVariantLevels records, which link a marksheet
 * job sub-level, a course variant and evaluation-plan levels. The queries return flattened listing
 * rows, course name-value pairs or plain course variant ids. Each query method follows the same
 * sequence. It opens a criteria on the entity and adds left outer aliases for the associations it
 * reads. It then adds an equality or IN restriction only for each filter argument that is
 * non-null, fills a projection map and a group-by list, and hands both to DAOUtil before
 * executing. No state is kept between calls, since every method builds and runs its own criteria.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.EvaluationLevelEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.MarksheetJobVariantLevelsDAO;
import in.oblaro.academia.server.entity.MarksheetJobDetails;
import in.oblaro.academia.server.entity.MarksheetJobVariantLevels;
import in.oblaro.academia.server.model.MarksheetJobVariantLevelsListingModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository(value = "marksheetJobVariantLevelsDAO")
public class MarksheetJobVariantLevelsDAOImpl extends GenericDAOImpl<MarksheetJobVariantLevels, Long> implements MarksheetJobVariantLevelsDAO  {

	public MarksheetJobVariantLevelsDAOImpl() {
		super(MarksheetJobVariantLevels.class);
	}
	
	/**
	 * Returns one listing row per variant-level record, optionally narrowed to a course variant
	 * and a marksheet job sub-level, with the labels of each evaluation level it may point at. The
	 * plan number is read through four paths: the direct plan, level one, level two, and the
	 * sequence chain. This gives the row a plan number at whichever level it is linked. Every join
	 * is left outer, so a null link yields null columns instead of dropping the row.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<MarksheetJobVariantLevelsListingModel> gridData(DataListCriteria dataListCriteria, Long courseVariantId, Long marksheetJobLevelId) {
		Criteria criteria = getCriteria(MarksheetJobVariantLevels.class);
		ProjectionList proList = Projections.projectionList();
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		
		criteria.createAlias("evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
		
		criteria.createAlias("evaluationPlanLevelOne", "evaluationPlanLevelOne", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "levelOnePlan", JoinType.LEFT_OUTER_JOIN);
		
		criteria.createAlias("evaluationPlanLevelTwo", "evaluationPlanLevelTwo", JoinType.LEFT_OUTER_JOIN);
		// Level two reaches its plan only through its parent level one, hence the two-step chain
		// of levelTwoType and then levelTwoPlan.
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "levelTwoType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("levelTwoType.evaluationPlan", "levelTwoPlan", JoinType.LEFT_OUTER_JOIN);
		
		criteria.createAlias("evaluationSequence", "evaluationSequence", JoinType.LEFT_OUTER_JOIN);
		// The method chain climbs from sequence to level two, to level one, and then to plan,
		// which is the same climb as above but one step deeper.
		criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "methodSubType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("methodSubType.evaluationPlanLevelOne", "methodType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("methodType.evaluationPlan", "methodPlan", JoinType.LEFT_OUTER_JOIN);
		

		criteria.createAlias("marksheetJobSubLevel", "marksheetJobSubLevel", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("marksheetJobSubLevel.marksheetJob", "marksheetJob", JoinType.LEFT_OUTER_JOIN);
		
		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail", JoinType.LEFT_OUTER_JOIN);
		// The sequence header is reached from the evaluationSequence alias, not from the root
		// entity.
		criteria.createAlias("evaluationSequence.sequenceHeader", "sequenceHeader", JoinType.LEFT_OUTER_JOIN);
		
		// Keys are property paths under the aliases above, and values are the names each column is
		// given for DAOUtil's mapping into MarksheetJobVariantLevelsListingModel.
		projections.put("id", "id");
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("courseVariant.courseVariantCode", "courseVariantCode");
		
		projections.put("evaluationPlan.id", "evaluationPlanId");
		projections.put("evaluationPlan.evaluationPlanNumber", "evaluationPlanNumberForLevel");
		
		projections.put("levelOnePlan.evaluationPlanNumber", "typePlanName");
		projections.put("levelTwoPlan.evaluationPlanNumber", "subTypePlanName");
		projections.put("methodPlan.evaluationPlanNumber", "methodPlanName");
		
		projections.put("evaluationPlanLevelOne.id", "evaluationPlanLevelOneId");
		projections.put("evaluationPlanLevelOne.levelName", "levelOneName");
		
		projections.put("evaluationPlanLevelTwo.id", "evaluationPlanLevelTwoId");
		projections.put("evaluationPlanLevelTwo.levelName", "levelTwoName");
		
		projections.put("evaluationSequence.id", "evaluationMethodId");
		projections.put("sequenceHeader.sequenceName", "evaluationMethod");
		
		projections.put("evaluationSequenceDetail.id", "evaluationEventId");
		projections.put("evaluationSequenceDetail.detailSequenceNumber", "evaluationEvent");
	
		
		projections.put("marksheetJob.id", "marksheetJobId");
		projections.put("marksheetJob.marksheetJobName", "marksheetJob");

		
		// A null filter adds no restriction, so passing both ids as null lists every variant-level
		// record.
		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}
		if (marksheetJobLevelId != null) {
			// The level id is compared with the sub-level's own id, not with the marksheet job's
			// id.
			criteria.add(Restrictions.eq("marksheetJobSubLevel.id", marksheetJobLevelId));
		}
		
		// Sort keys apply in order: course variant code first, then the plan numbers from each
		// path, then the level names, and last the sequence name. Rows holding null in an earlier
		// key are placed by the database's null ordering.
		criteria.addOrder(Order.asc("courseVariant.courseVariantCode"));
		criteria.addOrder(Order.asc("evaluationPlan.evaluationPlanNumber"));
		criteria.addOrder(Order.asc("levelOnePlan.evaluationPlanNumber"));
		criteria.addOrder(Order.asc("levelTwoPlan.evaluationPlanNumber"));	
		criteria.addOrder(Order.asc("methodPlan.evaluationPlanNumber"));
		criteria.addOrder(Order.asc("evaluationPlanLevelOne.levelName"));
		criteria.addOrder(Order.asc("evaluationPlanLevelTwo.levelName"));
		criteria.addOrder(Order.asc("sequenceHeader.sequenceName"));

		// Grouping on the root id gives one row per variant-level record.
		proList.add(Projections.groupProperty("id"));
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
				MarksheetJobVariantLevelsListingModel.class);
		// Pagination is added after the projection is set up and only when criteria are supplied,
		// so a null value returns the full list.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return executeCriteria(criteria);
	}
	
	/**
	 * Lists the evaluation plans used by the variant-level records of a course variant and
	 * sub-level, carrying only the plan id and number. The filters use courseVariant.id and
	 * marksheetJobSubLevel.id without aliases, because Hibernate can read a direct association's
	 * id from the root's foreign key column.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<MarksheetJobVariantLevelsListingModel> marksheetJobEvaluationPlanNames(DataListCriteria dataListCriteria, Long courseVariantId, Long marksheetJobLevelId) {
		Criteria criteria = getCriteria(MarksheetJobVariantLevels.class);
		ProjectionList proList = Projections.projectionList();
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		
		
		criteria.createAlias("evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
		projections.put("evaluationPlan.id", "evaluationPlanId");
		projections.put("evaluationPlan.evaluationPlanNumber", "evaluationPlanNumberForLevel");
		
		
		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", courseVariantId));
		}
		if (marksheetJobLevelId != null) {
			criteria.add(Restrictions.eq("marksheetJobSubLevel.id", marksheetJobLevelId));
		}

		// Grouping on evaluationPlan.id folds records sharing a plan into one row, and records
		// with no plan group together under a null id.
		proList.add(Projections.groupProperty("evaluationPlan.id"));
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
				MarksheetJobVariantLevelsListingModel.class);
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return executeCriteria(criteria);
	}

	/**
	 * Returns distinct courses as id, code and value rows, sorted by course code name, whose
	 * variants appear in variant-level records and pass every non-null filter. Program, batch and
	 * academy location are reached through the variant's marksheets. One course can therefore span
	 * many joined rows until grouping on course.id folds them.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<NameValueModel> findAllCoursesBasedOnMarksheetJob(List<Long> academyLocationIdss, Long marksheetJobId, Long marksheetJobLevelId,
			Long programId, Long batchId, Long periodId, 	
			Long sectionId, Long evaluationPlanId, Boolean isMarkEntry,
			String searchText, Long facultyId) {
		Criteria criteria = getCriteria(MarksheetJobVariantLevels.class);
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course", "course", JoinType.LEFT_OUTER_JOIN);
		
		criteria.createAlias("evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
		
		criteria.createAlias("marksheetJobSubLevel", "marksheetJobSubLevel", JoinType.LEFT_OUTER_JOIN);
		
		criteria.createAlias("marksheetJobSubLevel.marksheetJob", "marksheetJob", JoinType.LEFT_OUTER_JOIN);
		// The period filter is matched against the id of the marksheet job's
		// programBatchPeriodConfiguration.
		criteria.createAlias("marksheetJob.programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		
		criteria.createAlias("courseVariant.markSheets", "markSheets", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("markSheets.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.batches", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		
		if (marksheetJobId != null) {
			criteria.add(Restrictions.eq("marksheetJob.id", marksheetJobId));
		}
		if (marksheetJobLevelId != null) {
			criteria.add(Restrictions.eq("marksheetJobSubLevel.id", marksheetJobLevelId));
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
		// The section join is added only when a section is requested, so unfiltered queries skip
		// this collection join and the extra rows it brings.
		if (sectionId != null) {
			criteria.createAlias("courseVariant.sections", "sections", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("sections.id", sectionId));
		}
		if (evaluationPlanId != null) {
			criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
		}
		// An empty location list is treated like null, and no location filter is applied.
		if (academyLocationIdss != null && !academyLocationIdss.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIdss));
		}
		// Empty text is ignored. Otherwise the text must occur anywhere in either the course code
		// name or the printed name, so "Alg" matches a code name of "MTH101 Algebra".
		if (searchText != null && !searchText.equals("")) {
			Disjunction nameDisjunction = Restrictions.disjunction();
			nameDisjunction.add(Restrictions.like("course.courseCodeName", searchText, MatchMode.ANYWHERE)).add(
					Restrictions.like("course.nameToBePrinted", searchText, MatchMode.ANYWHERE));
			criteria.add(nameDisjunction);
		}
		
		// The faculty filter walks from the variant to programBatchCourseParams, then
		// programBatchCourseFacultys, then facultyId, and compares that entity's id. Like the
		// section join, these joins exist only when the filter is set.
		if (facultyId != null) {
			criteria.createAlias("courseVariant.programBatchCourseParams", "programBatchCourseParams", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("programBatchCourseParams.programBatchCourseFacultys", "programBatchCourseFacultys" , JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("programBatchCourseFacultys.facultyId", "facultyId" , JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("facultyId.id", facultyId));
		}
		
		
		// Course id, code and code name become the id, code and value of each NameValueModel.
		projections.put("course.id", "id");
		projections.put("course.courseCode", "code");
		projections.put("course.courseCodeName", "value");
		
		criteria.addOrder(Order.asc("course.courseCodeName"));
		
		proList.add(Projections.groupProperty("course.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns, for one sub-level, a row per variant-level record with its course variant, its
	 * marksheet job name and a levelId whose source depends on marksheetJobLevels. EVALUATION_PLAN
	 * takes the plan id, EVALUATION_TYPE takes level one, EVALUATION_SUB_TYPE takes level two,
	 * EVALUATION_METHOD takes the sequence and EVALUATION_EVENT takes the sequence detail. Joins
	 * and sort keys match gridData, and no pagination is applied.
	 */
	@Override
	public List<MarksheetJobVariantLevelsListingModel> marksheetCVDetailsByJobLevelId(Long marksheetJobLevelId, EvaluationLevelEnum marksheetJobLevels) {
		Criteria criteria = getCriteria(MarksheetJobVariantLevels.class);
		ProjectionList proList = Projections.projectionList();
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		
		criteria.createAlias("evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
		
		criteria.createAlias("evaluationPlanLevelOne", "evaluationPlanLevelOne", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "levelOnePlan", JoinType.LEFT_OUTER_JOIN);
		
		criteria.createAlias("evaluationPlanLevelTwo", "evaluationPlanLevelTwo", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "levelTwoType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("levelTwoType.evaluationPlan", "levelTwoPlan", JoinType.LEFT_OUTER_JOIN);
		
		criteria.createAlias("evaluationSequence", "evaluationSequence", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "methodSubType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("methodSubType.evaluationPlanLevelOne", "methodType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("methodType.evaluationPlan", "methodPlan", JoinType.LEFT_OUTER_JOIN);
		
		criteria.createAlias("marksheetJobSubLevel", "marksheetJobSubLevel", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("marksheetJobSubLevel.marksheetJob", "marksheetJob", JoinType.LEFT_OUTER_JOIN);
		
		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationSequence.sequenceHeader", "sequenceHeader", JoinType.LEFT_OUTER_JOIN);
		
		projections.put("id", "id");
		
		// For example, EVALUATION_SUB_TYPE puts evaluationPlanLevelTwo.id into levelId. With a
		// null level, no levelId column is projected and that field stays unset in every row.
		if(marksheetJobLevels != null && marksheetJobLevels.equals(EvaluationLevelEnum.EVALUATION_PLAN)) {
			projections.put("evaluationPlan.id", "levelId");
		}else if(marksheetJobLevels != null && marksheetJobLevels.equals(EvaluationLevelEnum.EVALUATION_TYPE)) {
			projections.put("evaluationPlanLevelOne.id", "levelId");
		}else if(marksheetJobLevels != null && marksheetJobLevels.equals(EvaluationLevelEnum.EVALUATION_SUB_TYPE)) {
			projections.put("evaluationPlanLevelTwo.id", "levelId");
		}else if(marksheetJobLevels != null && marksheetJobLevels.equals(EvaluationLevelEnum.EVALUATION_METHOD)) {
			projections.put("evaluationSequence.id", "levelId");
		}else if(marksheetJobLevels != null && marksheetJobLevels.equals(EvaluationLevelEnum.EVALUATION_EVENT)) {
			projections.put("evaluationSequenceDetail.id", "levelId");
		}
		
		projections.put("courseVariant.id", "courseVariantId");
		projections.put("courseVariant.courseVariantCode", "courseVariantCode");
		
		// The column named marksheetJobId carries the sub-level's id.
		projections.put("marksheetJobSubLevel.id", "marksheetJobId");
		projections.put("marksheetJob.marksheetJobName", "marksheetJob");
		
		// A null sub-level id lists records across all sub-levels.
		if (marksheetJobLevelId != null) {
			criteria.add(Restrictions.eq("marksheetJobSubLevel.id", marksheetJobLevelId));
		}
		
		criteria.addOrder(Order.asc("courseVariant.courseVariantCode"));
		criteria.addOrder(Order.asc("evaluationPlan.evaluationPlanNumber"));
		criteria.addOrder(Order.asc("levelOnePlan.evaluationPlanNumber"));
		criteria.addOrder(Order.asc("levelTwoPlan.evaluationPlanNumber"));	
		criteria.addOrder(Order.asc("methodPlan.evaluationPlanNumber"));
		criteria.addOrder(Order.asc("evaluationPlanLevelOne.levelName"));
		criteria.addOrder(Order.asc("evaluationPlanLevelTwo.levelName"));
		criteria.addOrder(Order.asc("sequenceHeader.sequenceName"));
		
		proList.add(Projections.groupProperty("id"));
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
				MarksheetJobVariantLevelsListingModel.class);
		
		return executeCriteria(criteria);
	}

	/**
	 * Returns the distinct course variant ids reached from MarksheetJobDetails rows whose
	 * isPublishMarksheet is true, going through each sub-level's variant-level records. The result
	 * is optionally limited to the given ids.
	 */
	@Override
	public List<Long> getWhetherPublishMarksheetByCourseVariant(List<Long> courseVariantIds) {
		Criteria criteria = getCriteria(MarksheetJobDetails.class);
		// This alias uses the default inner join, so details without a sub-level are excluded. The
		// later left joins keep sub-levels with no variant records, which yield a null course
		// variant id when no id list is given.
		criteria.createAlias("marksheetJobSubLevel", "marksheetJobSubLevel");
		criteria.createAlias("marksheetJobSubLevel.marksheetJobVariantLevels", "marksheetJobVariantLevels", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("marksheetJobVariantLevels.courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		
		criteria.add(Restrictions.eq("isPublishMarksheet", true));
		if(courseVariantIds != null && !courseVariantIds.isEmpty()) {
			criteria.add(Restrictions.in("courseVariant.id", courseVariantIds));
		}
		criteria.setProjection(Projections.distinct(Projections.property("courseVariant.id")));
		return executeCriteria(criteria);
	}

	/**
	 * Lists the distinct course variant ids mapped to the given sub-level, or to any sub-level
	 * when the id is null.
	 */
	@Override
	public List<Long> findAllMappedCourseVariants(Long marksheetJobLevelId) {
        Criteria criteria = getCriteria(MarksheetJobVariantLevels.class);

        criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("marksheetJobSubLevel", "marksheetJobSubLevel", JoinType.LEFT_OUTER_JOIN);

        if (marksheetJobLevelId != null) {
            criteria.add(Restrictions.eq("marksheetJobSubLevel.id", marksheetJobLevelId));
        }

        criteria.setProjection(Projections.distinct(Projections.property("courseVariant.id")));

        List<Long> result = executeCriteria(criteria);
        // A null result is replaced with an empty list, so callers can iterate without a null
        // check.
        return result != null ? result : new ArrayList<>();
    }

	
}
