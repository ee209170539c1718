/*
 * Declares schedule-date lookups over the generic DAO for EvaluationGroupScheduleDate. Most return
 * dates as name-value rows, while the detail-sequence and event lookups return entities.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.EvaluationGroupScheduleDate;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.Date;
import java.util.List;

public interface EvaluationGroupScheduleDateDAO extends GenericDAO<EvaluationGroupScheduleDate, Long> {

	List<NameValueModel> findAllExamDateForDetailSequence(Long groupSequenceDetailId, Long programId, Long batchId, Long courseId,
			Long evaluationGroupId, Date endDate);

	List<NameValueModel> findAllExamDateByEvaluationGroupId(Long evaluationGroupId, Long academyLocationId);

	List<NameValueModel> findAllScheduleDateBySeqDetailIdsAndEvaluationGroupIds(List<Long> evaluationGroupIds, List<Long> sequenceDetailIds);

	/**
	 * Takes two flags as boxed Boolean values, so each can be passed as null as well as true or
	 * false.
	 */
	List<NameValueModel> findAllCurrentExamDateByProgramsAndEvalPlan(Long programId, Long batchId, Long evaluationGroupId, Long academicYearId, Long periodId, Boolean isResultDeclared, Long courseId, Boolean isForCurrentGrpUnRankedResultData);

	List<EvaluationGroupScheduleDate> findAllEvalGroupScheduleDateBydetailSeqIds(List<Long> sequenceDetailIds);

	/**
	 * Returns a single entity rather than a list for the program, batch, academic year, location
	 * and organisation combination.
	 */
	EvaluationGroupScheduleDate findEvaluationGroupScheduleDate(Long programId, Long batchId, Long academicYearId, Long locationId, Long organizationId);

	List<EvaluationGroupScheduleDate> findEvaluationGroupScheduleDateByEventIdAndCvId(Long eventId, Long programId);

}
