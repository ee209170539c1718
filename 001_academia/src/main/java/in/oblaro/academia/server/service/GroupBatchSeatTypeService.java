/*
 * Adds one query to the generic GroupBatchSeatType service, returning name-value pairs for an
 * evaluation group, a detail sequence and a batch mapping id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.GroupBatchSeatType;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

public interface GroupBatchSeatTypeService extends GenericService<GroupBatchSeatType> {

	List<NameValueModel> findAllSeatTypeByEvalGroupId(Long evalGroupId, Long detailSequenceId, Long evalGroupBatchMapId);

}
