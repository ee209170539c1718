/*
 * Lists scheduled batches as name-value pairs, by detail sequence and evaluation group, for
 * current evaluation groups, or by detail and date filters.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.GroupScheduleBatch;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.Date;
import java.util.List;

public interface GroupScheduleBatchService extends GenericService<GroupScheduleBatch> {

	List<NameValueModel> findAllBatchByDetailSequenceId(Long seqDetailId, Long evalGroupId, Long gType);

	/**
	 * Takes lists of detail sequence ids and evaluation group ids where the method above takes
	 * single ids.
	 */
	List<NameValueModel> findAllScheduleBatchesBySeqDetailIdsAndEvaluationGroupIds(List<Long> seqDetailIds,
			List<Long> evaluationGroupIds);

	/**
	 * Takes gType near the end, after programIdLong, and adds refreshPage and isPublished flags.
	 */
	List<NameValueModel> findAllCurentEvalGroupBatches(Long courseIdLong, Long groupIdLong, Long departmentIdLong,
			Long evalGroupId2, Long programIdLong, Boolean refreshPage, Long gType,Boolean isPublished);

	/**
	 * Puts gType first, unlike the method above, and adds a dateTypeDateBased string with two Date
	 * bounds, so argument order differs between these two.
	 */
	List<NameValueModel> findAllBatchByDetail(Long gType, Long courseIdLong, Long groupIdLong, Long departmentIdLong,
			Long evalGroupId, String dateTypeDateBased, Date dateTypeDate, Date dateTypeDate2);

}
