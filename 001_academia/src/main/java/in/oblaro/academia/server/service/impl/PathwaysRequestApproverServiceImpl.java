/*
 * Keeps the approver rows of one batch in step with a list sent by the client, while reads pass
 * straight to the DAO. The sync indexes the stored rows by id and matches each incoming entry
 * against that index. Each entry becomes either an update or a create, and rows left unmatched are
 * deleted. The DAO writes then run in the order delete, update, create inside one REQUIRED
 * transaction.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WSPathwaysRequestApprover;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.PathwaysRequestApproverDAO;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.PathwaysRequestApprover;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.service.PathwaysRequestApproverService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Pathways request approvers of a batch, over pathwaysRequestApproverDAO.
 */
@Service("pathwaysRequestApproverService")
public class PathwaysRequestApproverServiceImpl extends GenericServiceImpl<PathwaysRequestApprover>
		implements PathwaysRequestApproverService {

	/**
	 * Injected by bean name, and also handed to the generic base class through getBaseDAO.
	 */
	@Autowired
	@Qualifier("pathwaysRequestApproverDAO")
	private PathwaysRequestApproverDAO pathwaysRequestApproverDAO;

	PathwaysRequestApproverServiceImpl() { }

	@Override
	public GenericDAO<PathwaysRequestApprover, Long> getBaseDAO() {
		return pathwaysRequestApproverDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<PathwaysRequestApprover> findAllByBatchId(Long resourceId) {
		return pathwaysRequestApproverDAO.findAllByBatchId(resourceId);
	}

	/**
	 * The stored approvers of batch id are matched to the list by record id: a matched row takes
	 * the values sent, an entry without a stored row is created, and a stored row not in the list
	 * is deleted. Values are copied as the create path of PathwaysRequestApproverResource does:
	 * user and sequence only when the entry is not auto-approved.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED)
	public void updateOrDeleteRequestApprovers(Long id, List<WSPathwaysRequestApprover> wsRequestApporveres) {
		List<PathwaysRequestApprover> stored = pathwaysRequestApproverDAO.findAllByBatchId(id);
		Map<Long, PathwaysRequestApprover> storedById = new HashMap<>();
		for (PathwaysRequestApprover approver : stored) {
			storedById.put(approver.getId(), approver);
		}
		List<PathwaysRequestApprover> toUpdate = new ArrayList<>();
		List<PathwaysRequestApprover> toCreate = new ArrayList<>();
		for (WSPathwaysRequestApprover ws : wsRequestApporveres) {
			// A null entry is skipped, so it neither creates a row nor keeps a stored row from
			// deletion.
			if (ws == null) {
				continue;
			}
			// Removing the matched row from the map is what leaves only the rows to delete.
			// Example: stored ids 1, 2 and 3 with entries of id 2 and id null give one update (2),
			// one create and two deletes (1 and 3). An id that is repeated or unknown finds
			// nothing and is created as a new row.
			PathwaysRequestApprover approver = ws.getId() != null ? storedById.remove(ws.getId()) : null;
			boolean isNew = approver == null;
			if (isNew) {
				approver = new PathwaysRequestApprover();
			}
			// The entry's own batch id wins over the argument. If both are null the batch is left
			// as it is, which for a matched row is its stored batch.
			Long batchId = ws.getBatchId() != null ? ws.getBatchId() : id;
			if (batchId != null) {
				Batch batch = new Batch();
				batch.setId(batchId);
				approver.setBatch(batch);
			}
			// A null auto-approve flag counts as not auto-approved.
			if (!Boolean.TRUE.equals(ws.getIsAutoApprove())) {
				User user = null;
				if (ws.getUserId() != null) {
					user = new User();
					user.setId(ws.getUserId());
				}
				approver.setUser(user);
				approver.setApproverSequence(ws.getApproverSequence());
			} else {
				// Clearing both values means a stored row switched to auto-approve drops its old
				// user and sequence.
				approver.setUser(null);
				approver.setApproverSequence(null);
			}
			approver.setApproverDesignation(ws.getApproverDesignation());
			approver.setIsSequential(ws.getIsSequential());
			approver.setIsParallel(ws.getIsParallel());
			approver.setIsAutoApprove(ws.getIsAutoApprove());
			if (isNew) {
				toCreate.add(approver);
			} else {
				toUpdate.add(approver);
			}
		}
		// An empty list therefore deletes every stored approver of the batch.
		if (!storedById.isEmpty()) {
			pathwaysRequestApproverDAO.deleteAllInstance(new ArrayList<>(storedById.values()));
		}
		if (!toUpdate.isEmpty()) {
			pathwaysRequestApproverDAO.updateAll(toUpdate);
		}
		if (!toCreate.isEmpty()) {
			pathwaysRequestApproverDAO.createAll(toCreate);
		}
	}
}
