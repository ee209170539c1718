/*
 * Queries evaluation group schedule dates, each linked to an evaluation group and a sequence
 * detail and optionally to a course variant, section and period. Most filters are added only when
 * their argument is non-null, so passing nulls widens the result instead of failing. The
 * projecting methods return the row id and scheduleDate as NameValueModel id and date. The last
 * three methods return whole entities. A filter of the form evaluationGroup.id on the root
 * compares the foreign key directly, which is why several methods add no join at all.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.EvaluationGroupScheduleDateDAO;
import in.oblaro.academia.server.entity.EvaluationGroupScheduleDate;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@SuppressWarnings("unchecked")
@Repository("evaluationGroupScheduleDateDAO")
public class EvaluationGroupScheduleDateDAOImpl extends GenericDAOImpl<EvaluationGroupScheduleDate, Long> implements EvaluationGroupScheduleDateDAO {

	public EvaluationGroupScheduleDateDAOImpl() {
		super(EvaluationGroupScheduleDate.class);
	}

	@Override
	public List<NameValueModel> findAllExamDateForDetailSequence(Long detailSequenceId, Long evaluationGroupId, Long courseVariantId, Long sectionId, Long periodId, Date date) {
		Criteria criteria = getCriteria(EvaluationGroupScheduleDate.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("scheduleDate", "date");
		if (detailSequenceId != null) {
			criteria.createAlias("evaluationSequenceDetail", 
					"evaluationSequenceDetail", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("evaluationSequenceDetail.id", detailSequenceId));
		}
		if (evaluationGroupId != null) {
			criteria.add(Restrictions.eq("evaluationGroup.id", 
					evaluationGroupId));
		}
		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", 
					courseVariantId));
		}
		if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id", 
					sectionId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", 
					periodId));
		}
		if (date != null) {
			criteria.add(Restrictions.eq("scheduleDate", 
					date));
		}
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<NameValueModel> findAllScheduleDateBySeqDetailIdsAndEvaluationGroupIds(List<Long> evaluationGroupIds, List<Long> detailSequenceIds) {
		final Criteria criteria = getCriteria(EvaluationGroupScheduleDate.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		criteria.createAlias("evaluationGroup", "evaluationGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail", JoinType.LEFT_OUTER_JOIN);
		
		projections.put("id", "id");
		projections.put("scheduleDate", "date");
		
		criteria.add(Restrictions.in("evaluationGroup.id", evaluationGroupIds));
		if(detailSequenceIds != null && !detailSequenceIds.isEmpty()) {
			criteria.add(Restrictions.in("evaluationSequenceDetail.id", detailSequenceIds));
		}
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<NameValueModel> findAllCurrentExamDateByProgramsAndEvalPlan(Long evaluationPlanId, Long courseId, Long detailSequenceId, Long admissionId, Long programBatchId, Boolean isCurrentPeriod, Long progBatchPeriodConfigId, Boolean isCurrentSection) {
		Criteria criteria = getCriteria(EvaluationGroupScheduleDate.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		criteria.createAlias("evaluationGroup", "evaluationGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationSequenceDetail", "evaluationSequenceDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationSequenceDetail.evaluationSequence", "evaluationSequence", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationSequence.evaluationPlanLevelTwo", "evaluationPlanLevelTwo", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelTwo.evaluationPlanLevelOne", "evaluationPlanLevelOne", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlanLevelOne.evaluationPlan", "evaluationPlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationPlan.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("evaluationGroup.examinationResults", "examinationResults", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("examinationResults.admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.programBatchPeriodConfiguration", "programBatchPeriodConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("groupDateBatchCenters", "groupDateBatchCenters", JoinType.LEFT_OUTER_JOIN);
		projections.put("id", "id");
		projections.put("scheduleDate", "date");
		if(evaluationPlanId!=null){
			criteria.add(Restrictions.eq("evaluationPlan.id", evaluationPlanId));
		}
		if(courseId!=null){
			criteria.add(Restrictions.eq("course.id", courseId));
		}
		if(detailSequenceId!=null){
			criteria.add(Restrictions.eq("evaluationSequenceDetail.id", detailSequenceId));
		}
		if(admissionId != null){
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}
		if(programBatchId != null){
			criteria.add(Restrictions.eq("batch.id", programBatchId));
		}
		// Both flags are added whatever their value, so the caller decides which batch-student
		// rows count. Passing true for both keeps only the admission's current period and current
		// section rows.
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", isCurrentPeriod));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", isCurrentSection));
		
		// Examination results and batch-student rows are collections, so one date can be joined
		// many times. This grouping on the date id is handed to DAOUtil with the field map, and
		// with Hibernate grouping each date id comes back once.
		proList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<NameValueModel> findAllExamDateByEvaluationGroupId(Long evaluationGroupId, Long periodId) {
		Criteria criteria = getCriteria(EvaluationGroupScheduleDate.class);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		criteria.createAlias("evaluationGroup", "evaluationGroup", JoinType.LEFT_OUTER_JOIN);
		
		projections.put("id", "id");
		projections.put("scheduleDate", "date");
		projections.put("courseVariant.id", "secondId");
		
		if(evaluationGroupId!=null){
			criteria.add(Restrictions.eq("evaluationGroup.id", evaluationGroupId));
		}
		if(periodId!=null){
			criteria.add(Restrictions.eq("period.id", periodId));
		}
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, NameValueModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<EvaluationGroupScheduleDate> findAllEvalGroupScheduleDateBydetailSeqIds(List<Long> sequenceDetailIds) {
		Criteria criteria = getCriteria(EvaluationGroupScheduleDate.class);
		if(sequenceDetailIds!=null && !sequenceDetailIds.isEmpty()){
			criteria.add(Restrictions.in("evaluationSequenceDetail.id", sequenceDetailIds));
		}
		return executeCriteria(criteria);
	}

	@Override
	public EvaluationGroupScheduleDate findEvaluationGroupScheduleDate(Long evaluationGroupId, Long detailSequenceId, Long courseVariantId, Long sectionId, Long periodId) {
		Criteria criteria = getCriteria();
		if(evaluationGroupId != null) {
			criteria.add(Restrictions.eq("evaluationGroup.id", evaluationGroupId));
		}
		if(detailSequenceId != null) {
			criteria.add(Restrictions.eq("evaluationSequenceDetail.id", detailSequenceId));
		}
		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", 
					courseVariantId));
		}
		if (sectionId != null) {
			criteria.add(Restrictions.eq("section.id", 
					sectionId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("period.id", 
					periodId));
		}
		
		return (EvaluationGroupScheduleDate) criteria.uniqueResult();
	}

	@Override
	public List<EvaluationGroupScheduleDate> findEvaluationGroupScheduleDateByEventIdAndCvId(Long eventId, Long courseVariantId) {
		Criteria criteria = getCriteria();
		if(eventId != null) {
			criteria.add(Restrictions.eq("evaluationSequenceDetail.id", eventId));
		}
		if (courseVariantId != null) {
			criteria.add(Restrictions.eq("courseVariant.id", 
					courseVariantId));
		}
		
		return criteria.list();
	}

}
