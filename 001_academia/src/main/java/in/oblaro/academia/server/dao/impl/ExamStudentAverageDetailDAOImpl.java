/*
 * Builds Hibernate Criteria queries over per-level average detail rows and their parent
 * ExamStudentAverage records, for reading student averages and ranks. Each finder starts from
 * getCriteria and joins the associations it needs through aliases. It adds a restriction only for
 * each argument that is supplied. It then either runs the query for entities or hands a
 * property-to-field map to DAOUtil so that rows come back as flat model beans. A detail row is
 * tied to an evaluation level through its plan, level-one, level-two or sequence reference, and
 * the level-name switches choose which of those references to filter on.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.EvaluationLevelEnum;
import in.oblaro.academia.server.dao.ExamStudentAverageDetailDAO;
import in.oblaro.academia.server.entity.ExamStudentAverage;
import in.oblaro.academia.server.entity.ExamStudentAverageDetail;
import in.oblaro.academia.server.model.ExamStudentAverageModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("examStudentAverageDetailDAO")
public class ExamStudentAverageDetailDAOImpl extends GenericDAOImpl<ExamStudentAverageDetail, Long>
		implements ExamStudentAverageDetailDAO
{
	public ExamStudentAverageDetailDAOImpl()
	{
		super(ExamStudentAverageDetail.class);
	}

	/**
	 * Returns detail rows as ExamStudentAverageModel beans. A null or empty argument leaves its
	 * filter out, so all-null arguments match every detail row that has a joined admission, period
	 * and student. When admissionId and admissionIds are both given, both restrictions apply
	 * together.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public List<ExamStudentAverageModel> findByCriteria(Long admissionId, Long periodId,
			List<Long> evaluationPlanIds, List<Long> evaluationPlanLevelOneIds,
			List<Long> evaluationPlanLevelTwoIds, List<Long> evalSeqIds,
			EvaluationLevelEnum levelName, String levelValue, Set<Long> admissionIds)
	{
		Criteria criteria = getCriteria(ExamStudentAverageDetail.class);
		// These aliases are inner joins, so a detail row with no average, admission, period or
		// student is dropped from the result.
		criteria.createAlias("examStudentAverage", "examStudentAverage");
		criteria.createAlias("examStudentAverage.admission", "admission");
		criteria.createAlias("examStudentAverage.period", "period");
		criteria.createAlias("admission.student", "student");
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		if (admissionId != null)
		{
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		if (admissionIds != null && (!admissionIds.isEmpty()))
		{
			criteria.add(Restrictions.in("admission.id", admissionIds));
		}
		if (periodId != null)
		{
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		if (evaluationPlanIds != null && !evaluationPlanIds.isEmpty())
		{
			criteria.add(Restrictions.in("evaluationPlan.id", evaluationPlanIds));
		}
		if (evaluationPlanLevelOneIds != null && !evaluationPlanLevelOneIds.isEmpty())
		{
			criteria.add(Restrictions.in("evaluationPlanLevelOne.id", evaluationPlanLevelOneIds));
		}
		if (evaluationPlanLevelTwoIds != null && !evaluationPlanLevelTwoIds.isEmpty())
		{
			criteria.add(Restrictions.in("evaluationPlanLevelTwo.id", evaluationPlanLevelTwoIds));
		}
		if (evalSeqIds != null && !evalSeqIds.isEmpty())
		{
			criteria.add(Restrictions.in("evaluationSequence.id", evalSeqIds));
		}
		// Branch order matters here. EVALUATION_PLAN is tested first and needs no levelValue,
		// while the other three levels act only when levelValue is non-null. For example,
		// levelName EVALUATION_TYPE with levelValue null adds no level filter and returns rows of
		// every level.
		if (levelName != null && levelName.equals(EvaluationLevelEnum.EVALUATION_PLAN))
		{
			criteria.createAlias("evaluationPlan", "evaluationPlan");
			// Plan level only: skip rows that belong to a lower evaluation level
			criteria.add(Restrictions.and(Restrictions.isNull("evaluationPlanLevelOne.id"),
					Restrictions.isNull("evaluationSequence.id"),
					Restrictions.isNull("evaluationPlanLevelTwo.id")));
		} else if (levelValue != null && levelName.equals(EvaluationLevelEnum.EVALUATION_TYPE))
		{
			criteria.createAlias("evaluationPlanLevelOne",
					"evaluationPlanLevelOne");
			// Level-one rows are matched by the level's name text rather than by id.
			criteria.add(Restrictions.eq("evaluationPlanLevelOne.levelName", levelValue));
		} else if (levelValue != null && levelName.equals(EvaluationLevelEnum.EVALUATION_SUB_TYPE))
		{
			criteria.createAlias("evaluationPlanLevelTwo",
					"evaluationPlanLevelTwo");
			criteria.add(Restrictions.eq("evaluationPlanLevelTwo.levelName", levelValue));
		} else if (levelValue != null && levelName.equals(EvaluationLevelEnum.EVALUATION_METHOD))
		{
			criteria.createAlias("evaluationSequence", "evaluationSequence");
			criteria.createAlias("evaluationSequence.sequenceHeader",
					"sequenceHeader");
			// For the method level, the name is matched on the sequence header reached through the
			// sequence, not on the sequence itself.
			criteria.add(Restrictions.eq("sequenceHeader.sequenceName", levelValue));
		}
		// Keys are entity property paths and values are the model field names they are copied
		// into. The average's id goes to id, while the detail's own id goes to
		// examStudentAverageDetailId.
		projections.put("evaluationPlanLevelOne.id", "evaluationPlanLevelOneId");
		projections.put("evaluationPlanLevelTwo.id", "evaluationPlanLevelTwoId");
		projections.put("evaluationSequence.id", "evaluationSequenceId");
		projections.put("evaluationPlan.id", "evaluationPlanId");
		projections.put("period.id", "periodId");
		projections.put("admission.id", "admissionId");
		projections.put("examStudentAverage.id", "id");
		projections.put("id", "examStudentAverageDetailId");
		projections.put("examStudentAverage.marks", "marks");
		projections.put("examStudentAverage.marksRank", "marksRank");
		projections.put("examStudentAverage.grade", "grade");
		projections.put("examStudentAverage.status", "status");
		proList.add(Projections.property("examStudentAverage.id"), "examStudentAverageId");
		// The average's promotionStatus is exposed on the model as revisedPromotionStatus.
		projections.put("examStudentAverage.promotionStatus", "revisedPromotionStatus");
		proList.add(Projections.property("admission.id"));
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
				ExamStudentAverageModel.class);
		return executeCriteria(criteria);
	
	}
	
	/**
	 * Returns detail rows for the given admissions and periods, with marks, status and rank read
	 * from the parent average. A null or empty set drops its filter, so two empty sets return
	 * every detail row whose average has an admission and a period.
	 */
	@Override
	public List<ExamStudentAverageModel> findAverageByCriteria(Set<Long> admissionIds, Set<Long> periodIds)
	{
		Criteria criteria = getCriteria(ExamStudentAverageDetail.class);
		criteria.createAlias("examStudentAverage", "examStudentAverage");
		criteria.createAlias("examStudentAverage.admission", "admission");
		criteria.createAlias("examStudentAverage.period", "period");
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		
		if (admissionIds != null && (!admissionIds.isEmpty()))
		{
			criteria.add(Restrictions.in("admission.id", admissionIds));
		}
		
		if (periodIds != null && (!periodIds.isEmpty()))
		{
			criteria.add(Restrictions.in("period.id", periodIds));
		}
		
		projections.put("evaluationPlanLevelOne.id", "evaluationPlanLevelOneId");
		projections.put("evaluationPlanLevelTwo.id", "evaluationPlanLevelTwoId");
		projections.put("evaluationSequence.id", "evaluationSequenceId");
		projections.put("evaluationPlan.id", "evaluationPlanId");
		projections.put("examStudentAverage.period.id", "periodId");
		projections.put("admission.id", "admissionId");
		// Unlike in findByCriteria, the detail's own id fills the model's id field here.
		projections.put("id", "id");
		projections.put("examStudentAverage.marks", "marks");
		projections.put("examStudentAverage.status", "status");
		projections.put("examStudentAverage.marksRank", "marksRank");
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
				ExamStudentAverageModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Collects plan-linked averages for one batch as NameValueModel rows. secondId holds the
	 * admission id, id holds the detail id and doubleValue holds the average marks.
	 */
	@Override
	public List<NameValueModel> findAverageByBatchId(Long batchId)
	{
		Criteria criteria = getCriteria(ExamStudentAverageDetail.class);
		// Outer joins keep detail rows whose average, period or batch links are missing. Once
		// batchId is given, though, the batch.id equality discards those rows, because a null
		// batch never equals the id.
		criteria.createAlias("examStudentAverage", "examStudentAverage",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("examStudentAverage.admission", "admission",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("examStudentAverage.period", "period",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.batch", "batch",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlan", "evaluationPlan",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student",JoinType.LEFT_OUTER_JOIN);
		// Requiring a non-null plan id limits the result to rows tied to a plan, so the outer join
		// to evaluationPlan behaves like an inner join.
		criteria.add(Restrictions.isNotNull("evaluationPlan.id"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		// When batchId is null, plan-linked rows from all batches are returned.
		if(batchId != null){
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		projections.put("admission.id", "secondId");
		projections.put("id", "id");
		projections.put("examStudentAverage.marks", "doubleValue");
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,
				NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Loads every detail entity whose parent average has the given id.
	 */
	@Override
	public List<ExamStudentAverageDetail> findAverageByAverageId(Long averageId)
	{
		Criteria criteria = getCriteria(ExamStudentAverageDetail.class);
		criteria.add(Restrictions.eq("examStudentAverage.id", averageId));
		return executeCriteria(criteria);
	}
	
	
	/**
	 * Finds the averages that have at least one detail at the given level id, for rank
	 * calculation. levelName is compared as a plain string and must not be null. A name other than
	 * the four listed adds no level filter, so every average with any detail is returned.
	 */
	@Override	
	public List<ExamStudentAverage> findAllStudentForRankCalculation( Long periodId,
			String levelName, Long levelId)
	{
		Criteria criteria = getCriteria(ExamStudentAverage.class);
		// The join yields one row per matching detail, so an average with several details would
		// repeat; DISTINCT_ROOT_ENTITY collapses those repeats into one entity each.
		criteria.createAlias("examStudentAverageDetails", "examStudentAverageDetails");
		if(levelName.equals("EVALUATION_PLAN")){
			criteria.add(Restrictions.eq("examStudentAverageDetails.evaluationPlan.id", levelId));
		} else if(levelName.equals("EVALUATION_TYPE")){
			criteria.add(Restrictions.eq("examStudentAverageDetails.evaluationPlanLevelOne.id", levelId));
		} else if(levelName.equals("EVALUATION_SUB_TYPE")){
			criteria.add(Restrictions.eq("examStudentAverageDetails.evaluationPlanLevelTwo.id", levelId));
		} else if(levelName.equals("EVALUATION_METHOD")){
			criteria.add(Restrictions.eq("examStudentAverageDetails.evaluationSequence.id", levelId));
		}
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		if(periodId != null){
			// This restricts the average's own period, not a property of the detail.
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		
		return executeCriteria(criteria);
	}
	
	/**
	 * Returns the distinct marksRank values of averages that have a detail at any of the given
	 * level ids, optionally within one period. levelName is matched as in
	 * findAllStudentForRankCalculation.
	 */
	@Override	
	public List<Long> findAllRankPeriodIdAndLevelIds( Long periodId, String levelName, List<Long> levelIds)
	{
		Criteria criteria = getCriteria(ExamStudentAverage.class);
		criteria.createAlias("examStudentAverageDetails", "examStudentAverageDetails");
		if(levelName.equals("EVALUATION_PLAN")){
			criteria.add(Restrictions.in("examStudentAverageDetails.evaluationPlan.id", levelIds));
		} else if(levelName.equals("EVALUATION_TYPE")){
			criteria.add(Restrictions.in("examStudentAverageDetails.evaluationPlanLevelOne.id", levelIds));
		} else if(levelName.equals("EVALUATION_SUB_TYPE")){
			criteria.add(Restrictions.in("examStudentAverageDetails.evaluationPlanLevelTwo.id", levelIds));
		} else if(levelName.equals("EVALUATION_METHOD")){
			criteria.add(Restrictions.in("examStudentAverageDetails.evaluationSequence.id", levelIds));
		}
		if(periodId != null){
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		criteria.setProjection(Projections.distinct(Projections.property("marksRank")));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}
}
