/*
 * Spring service for the checklist items of a completion transaction type, layered on the generic
 * service base. Most methods are read-only queries delegated to the DAO, keyed by completion id,
 * item ids or a completion flag. updateAllChecklist is the write path: it saves a batch of items
 * and, in the same transaction, moves the completion's passing-out record from PENDING to
 * IN_PROCESS, as the certificate service does for certificates.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.PassingOutStatus;
import in.oblaro.academia.common.wsentity.WSCompleateChecklist;
import in.oblaro.academia.server.dao.CompletionTransactionTypeChecklistDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.PassingOutDAO;
import in.oblaro.academia.server.entity.CompletionTransactionTypeChecklist;
import in.oblaro.academia.server.entity.PassingOut;
import in.oblaro.academia.server.service.CompletionTransactionTypeChecklistService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("completionTransactionTypeChecklistService")
public class CompletionTransactionTypeChecklistServiceImpl extends GenericServiceImpl<CompletionTransactionTypeChecklist> implements CompletionTransactionTypeChecklistService {

	@Autowired
	private CompletionTransactionTypeChecklistDAO completionTransactionTypeChecklistDAO;
	/**
	 * Used only by updateAllChecklist for the status change.
	 */
	@Autowired
	private PassingOutDAO passingOutDAO;

	CompletionTransactionTypeChecklistServiceImpl() {
		super();
	}

	@Override
	public GenericDAO<CompletionTransactionTypeChecklist, Long> getBaseDAO() {
		return completionTransactionTypeChecklistDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<CompletionTransactionTypeChecklist> findByCompletionId(Long id) {
		return completionTransactionTypeChecklistDAO.findByCompletionId(id);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<CompletionTransactionTypeChecklist> findCompletedCheckListNotIn(WSCompleateChecklist wsCompleateChecklist) {
		return completionTransactionTypeChecklistDAO.findCompletedCheckListNotIn(wsCompleateChecklist);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<CompletionTransactionTypeChecklist> findCheckListIn(List<Long> ids, Long completionId) {
		return completionTransactionTypeChecklistDAO.findCheckListIn(ids, completionId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long countByCompletionId(Long completionId, Boolean isComplete) {
		return completionTransactionTypeChecklistDAO.countByCompletionId(completionId, isComplete);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<CompletionTransactionTypeChecklist> findByCompletionIdAndComptionStatus(Long id, Boolean isComplete) {
		return completionTransactionTypeChecklistDAO.findByCompletionIdAndComptionStatus(id, isComplete);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void updateAllChecklist(List<CompletionTransactionTypeChecklist> entities, Long completionId) {
		// Items are saved before the status check. A passing-out record found by completionId
		// moves forward only from PENDING; a missing record or any other status is left as is, and
		// a runtime failure rolls back the saves too.
		super.updateAll(entities);
		PassingOut passingOut = passingOutDAO.findById(completionId);
		if (passingOut != null && passingOut.getPassingOutStatus().equals(PassingOutStatus.PENDING)) {
			passingOut.setPassingOutStatus(PassingOutStatus.IN_PROCESS);
			passingOutDAO.update(passingOut);
		}
	}
}
