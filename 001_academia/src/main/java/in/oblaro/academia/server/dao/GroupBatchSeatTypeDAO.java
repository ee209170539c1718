/*
 * Reads GroupBatchSeatType rows keyed by Long, filtered by group, batch, program and seat type.
 * Results are either entities or NameValueModel pairs.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.GroupBatchSeatType;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.Collection;
import java.util.List;

public interface GroupBatchSeatTypeDAO extends GenericDAO<GroupBatchSeatType, Long> {
	
	List<GroupBatchSeatType> findAllGroupBatchSeatType(Long groupId, Long batchId, Long seatTypeId);

	/**
	 * Overloaded with the version below. This one takes single Long filters, including sequence,
	 * evaluation group and center ids; the other takes Collections of batch and program ids only.
	 */
	List<NameValueModel> findAllSeatTypeByEvalGroupId(Long id, Long batchId, Long programId, Long detailsSeqId, Long evalGroupId, Long centerId);

	/**
	 * Matches a list of detail sequence ids instead of single filters.
	 */
	List<GroupBatchSeatType> findAllGroupBatchSeatTypeBydetailSeqIds(List<Long> ids);

	List<GroupBatchSeatType> findAllGroupBatchSeatTypeByCriteria(Long evailevaluationGroupId, Long batchId,Long programId, Long seatTypeId);

	List<NameValueModel> findAllSeatTypeByEvalGroupId(Long id, Collection<Long> batchId, Collection<Long> programId);
	

	
	
	
	


}
