/*
 * Reads GroupScheduleBatch rows keyed by Long, linking evaluation groups, detail sequences and
 * batches. It returns NameValueModel pairs or entities.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.GroupScheduleBatch;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.Date;
import java.util.List;

public interface GroupScheduleBatchDAO extends GenericDAO<GroupScheduleBatch, Long> {

	/**
	 * Both filters are lists, so several evaluation groups and sequences can be matched in one
	 * call.
	 */
	List<NameValueModel> findAllScheduleBatchesBySeqDetailIdsAndEvaluationGroupIds(List<Long> evaluationGroupIds, List<Long> detailSequenceIds);

	/**
	 * Takes a fromDate and toDate as Dates and a code String beside the Long ids.
	 */
	List<NameValueModel> findAllBatchByDetailSequenceId(Long evaluationId, Long centerId, Long roomId, Long dateId, Long detailSeqId, String code, Date fromDate, Date toDate);

	/**
	 * Takes two Booleans, active and allBatches, that sit apart in the argument list, so callers
	 * must keep their positions straight.
	 */
	List<NameValueModel> findAllCurentEvalGroupBatches(Long batch, Long program, Long seatType, Long centerId, Long roomId, Boolean active,
			Long evaluationId, Boolean allBatches);

	List<GroupScheduleBatch> findAllGroupScheduleBatchBydetailSeqIds(List<Long> seqIds);

	/**
	 * Takes a single sequence id and course variant id, despite the plural name.
	 */
	List<GroupScheduleBatch> findGroupSchedulesBySeqIdAndCourseVariantIds(Long sequenceId, Long courseVariantId);

}
