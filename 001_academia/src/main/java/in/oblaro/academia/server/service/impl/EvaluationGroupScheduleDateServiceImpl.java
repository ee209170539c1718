/*
 * Reads the exam dates scheduled for evaluation groups through one DAO. Most methods pass their
 * arguments straight to it, some with fixed nulls that leave a filter unused. Two methods do more:
 * one reduces a lookup to a yes/no answer, and one builds a map from a list of date rows.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.EvaluationGroupScheduleDateDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.EvaluationGroupScheduleDate;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.EvaluationGroupScheduleDateService;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("evaluationGroupScheduleDateService")
public class EvaluationGroupScheduleDateServiceImpl extends GenericServiceImpl<EvaluationGroupScheduleDate> implements EvaluationGroupScheduleDateService {

	@Autowired
	@Qualifier(value = "evaluationGroupScheduleDateDAO")
	private EvaluationGroupScheduleDateDAO evaluationGroupScheduleDateDAO;
	
	EvaluationGroupScheduleDateServiceImpl() {
	}

	@Override
	public GenericDAO<EvaluationGroupScheduleDate, Long> getBaseDAO() {
		return evaluationGroupScheduleDateDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllExamDateForDetailSequence(Long detailSequenceId, Long courseVariantId, Long sectionId) {
		// Evaluation group, period and date are passed as null, so this covers the detail
		// sequence, course variant and section filters only. findAllExamDateFormDetail is the form
		// that takes all six filters.
		return this.evaluationGroupScheduleDateDAO.findAllExamDateForDetailSequence(detailSequenceId, null, courseVariantId, sectionId, null, null);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllScheduleDateBySeqDetailIdsAndEvaluationGroupIds(List<Long> evaluationGroupIds,
			List<Long> detailSequenceIds) {
		return this.evaluationGroupScheduleDateDAO.findAllScheduleDateBySeqDetailIdsAndEvaluationGroupIds(evaluationGroupIds, detailSequenceIds);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllCurrentExamDateByProgramsAndEvalPlan(Long evaluationPlanId, Long courseId,
			Long detailSequenceId, Long admissionId, Long programBatchId, Boolean isCurrentPeriod,
			Long progBatchPeriodConfigId, Boolean isCurrentSection) {
		return this.evaluationGroupScheduleDateDAO.findAllCurrentExamDateByProgramsAndEvalPlan(evaluationPlanId,
				courseId, detailSequenceId, admissionId, programBatchId, isCurrentPeriod, progBatchPeriodConfigId, isCurrentSection);
	}

	/**
	 * Returns true only when the DAO finds at least one exam date for the group with the period
	 * filter left null. The result is never null.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Boolean isEvaluationGroupMappedWithdetailSequence(Long evaluationGroupId) {
		Boolean status = false;
		if(!this.evaluationGroupScheduleDateDAO.findAllExamDateByEvaluationGroupId(evaluationGroupId, null).isEmpty()){
			status = true;
		} 
		return status;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map<Long, Date> findAllExamDateByPeriodId(Long periodId) {
		// Uses the same DAO query as the method above, but filters by period instead of group.
		List<NameValueModel> examEventDate = evaluationGroupScheduleDateDAO.findAllExamDateByEvaluationGroupId(null, periodId);
		Map<Long, Date> examDateMap = new HashMap<Long, Date>();
		if (examEventDate != null) {
			// Rows that are null, or that lack a second id or a date, are skipped. When two rows
			// share a second id, the later row's date wins. A null list yields an empty map.
			examEventDate.stream().forEach(m -> {
				if(m != null && m.getSecondId() != null && m.getDate() != null){
					// A new Date is built from the millisecond value, so the map holds a plain
					// java.util.Date even when the DAO returns a subtype.
					examDateMap.put(m.getSecondId(), new Date(m.getDate().getTime()));
				}
			});
		}
		return examDateMap;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllExamDateFormDetail(Long detailSequenceId, Long evaluationGroupId, Long courseVariantId,
			Long sectionId, Long periodId, Date date) {
		return this.evaluationGroupScheduleDateDAO.findAllExamDateForDetailSequence(detailSequenceId, evaluationGroupId, courseVariantId, sectionId, periodId, date);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public EvaluationGroupScheduleDate findEvaluationGroupScheduleDate(Long evaluationGroupId, Long detailSequenceId, Long courseVariantId, Long sectionId, Long periodId) {
		return evaluationGroupScheduleDateDAO.findEvaluationGroupScheduleDate(evaluationGroupId, detailSequenceId, courseVariantId, sectionId, periodId);
	}

}
