/*
 * Declares data access for the links between transaction types and checklist items, through
 * GenericDAO with Long ids.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.TransactionTypeChecklistItem;

import java.util.List;

public interface TransactionTypeChecklistItemDAO extends GenericDAO<TransactionTypeChecklistItem, Long>{

    /**
     * Returns every link for one transaction type id.
     */
    List<TransactionTypeChecklistItem> findByTransactionType(Long transactionTypeId);

    /**
     * Narrows the lookup to one type and item pair and returns one entity; the public modifier is
     * implicit in interfaces.
     */
    public TransactionTypeChecklistItem findByTransactionTypeAndChecklistItem(Long transactionTypeId, Long checkListItemId);
}
