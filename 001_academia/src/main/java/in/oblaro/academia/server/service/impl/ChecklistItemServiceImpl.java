/*
 * Spring service for checklist items that adds a guarded delete to the generic operations. Before
 * removing an item it asks TransactionTypeChecklistItemDAO for records found by the given id, and
 * it refuses the delete while any exist, so the item stays in place while those records remain.
 * The check and the removal run in one transaction.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.server.dao.ChecklistItemDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.TransactionTypeChecklistItemDAO;
import in.oblaro.academia.server.entity.ChecklistItem;
import in.oblaro.academia.server.entity.TransactionTypeChecklistItem;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.service.ChecklistItemService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("checklistItemService")
public class ChecklistItemServiceImpl extends GenericServiceImpl<ChecklistItem> implements ChecklistItemService {

    @Autowired
    @Qualifier("checklistItemDAO")
    private ChecklistItemDAO checklistItemDAO;

    /**
     * Used only by delete, to find the records that block a removal.
     */
    @Autowired
    private TransactionTypeChecklistItemDAO transactionTypeChecklistItemDAO;

    ChecklistItemServiceImpl() {
    }

    @Override
    public GenericDAO<ChecklistItem, Long> getBaseDAO() {
        return checklistItemDAO;
    }

    /**
     * Overrides the inherited delete; both the lookup and the removal share one REQUIRED
     * transaction.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void delete(Long id) {
        List<TransactionTypeChecklistItem> transactionTypeChecklistItems = transactionTypeChecklistItemDAO.findByTransactionType(id);
        if (transactionTypeChecklistItems.isEmpty()) {
            // Loads through getBaseDAO so the removal uses the same checklist item DAO as the
            // generic operations.
            ChecklistItem entity = getBaseDAO().load(id);
            getBaseDAO().delete(entity);
        } else {
            // A single linked record is enough to abort with GENERIC_ERROR, and then nothing is
            // deleted.
            throw new AcademiaApplicationException("Cannot delete the resource", ErrorCodeEnum.GENERIC_ERROR);
        }
    }
}
