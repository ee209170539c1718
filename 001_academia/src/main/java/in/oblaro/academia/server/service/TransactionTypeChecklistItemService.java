/*
 * Declares the checklist item links of a transaction type: listing them, finding one by item and
 * type id, and updating the list for one type.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.TransactionTypeChecklistItem;

import java.util.List;

public interface TransactionTypeChecklistItemService extends GenericService<TransactionTypeChecklistItem> {
    List<TransactionTypeChecklistItem> findByTransactionType(Long transactionTypeId);

    /**
     * Takes the checklist item id first and the transaction type id second.
     */
    TransactionTypeChecklistItem findByTransactionTypeAndChecklistItem(Long checkListItemId, Long transactionTypeId);

    void updateChecklistItems(Long transactionTypeId, List<TransactionTypeChecklistItem> checklistItems);
}
