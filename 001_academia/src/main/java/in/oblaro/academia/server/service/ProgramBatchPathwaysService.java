/*
 * Service contract for program batch pathways. It redeclares the generic findById, lists
 * name-value pairs for a batch, applies an update from a web-service approver object, and lists
 * child requests filtered by request, status, requester and batch.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSPathwaysRequestApprover;
import in.oblaro.academia.server.entity.ProgramBatchPathways;

import java.util.List;

public interface ProgramBatchPathwaysService extends GenericService<ProgramBatchPathways> {

	@Override
	public ProgramBatchPathways findById(Long requestId);

	public List<WSNameValue> findByBatchId(Long batchId);

	public void update(WSPathwaysRequestApprover wsPathwaysRequestApprover);

	public List<WSPathwaysRequestApprover> findAllChildByBatchId(Long requestId, String status, Long requestedBy,
			Long batchId);

}
