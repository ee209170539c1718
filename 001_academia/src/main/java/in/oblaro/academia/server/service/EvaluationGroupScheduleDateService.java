/*
 * Declares exam schedule date lookups for evaluation groups, mostly as name-value lists filtered
 * by location, program, batch, period, plan, group or detail sequence. It adds a mapping check, a
 * per-period date map and a single-entity lookup.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.EvaluationGroupScheduleDate;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.Date;
import java.util.List;
import java.util.Map;

public interface EvaluationGroupScheduleDateService extends GenericService<EvaluationGroupScheduleDate> {

	public List<NameValueModel> findAllExamDateForDetailSequence(Long academyLocationId, Long detailSequenceId,
			Long evaluationGroupId);
	
	public List<NameValueModel> findAllScheduleDateBySeqDetailIdsAndEvaluationGroupIds(List<Long> detailSequenceId,
			List<Long> evaluationGroupIds);
	
	/**
	 * Two Boolean flags narrow the results to current plans and current schedule dates.
	 */
	public List<NameValueModel> findAllCurrentExamDateByProgramsAndEvalPlan(Long academyLocationId, Long programId,
			Long batchId, Long periodId, Long examinationPlanId, Boolean isCurrentActive, Long groupId,
			Boolean isCurentScheduleDate);
	
	public Boolean isEvaluationGroupMappedWithdetailSequence(Long groupId);

	/**
	 * Returns dates keyed by Long id for one period; the Map holds one date per key.
	 */
	public Map<Long, Date> findAllExamDateByPeriodId(Long periodId);

	/**
	 * Takes a specific Date along with the same filters as the single-entity lookup below.
	 */
	public List<NameValueModel> findAllExamDateFormDetail(Long locationId, Long programId, Long batchId, Long status,
			Long encryptIds, Date examDates);

	/**
	 * Returns one entity rather than a list.
	 */
	public EvaluationGroupScheduleDate findEvaluationGroupScheduleDate(Long locationId, Long programId, Long batchId, Long status,
			Long encryptIds);
}
