/*
 * Declares list queries for CompCheckListTranTypeItem records, keyed by Long ids, on top of
 * GenericDAO with a Long key.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.CompCheckListTranTypeItem;
import in.oblaro.academia.server.model.ApplicationCheckListModel;

import java.util.List;

public interface CompCheckListTranTypeItemDAO extends GenericDAO<CompCheckListTranTypeItem, Long> {

       List<CompCheckListTranTypeItem> findByTransactionTypeId(Long transactionTypeId);

       List<CompCheckListTranTypeItem> findByCompletionCheckListAndTransactionType(Long completionCheckListId,
                     Long transactionTypeId);

       List<CompCheckListTranTypeItem> findCompletionCheckListItems(Long completionId);

       List<CompCheckListTranTypeItem> findByCompletionCheckListId(Long completionCheckListId);

       List<CompCheckListTranTypeItem> findByCompletionChecklistAndTransactionTypeId(Long completionChecklistId,
                     Long transactionTypeId);

       /**
        * Takes both a transaction type id and an admission id, unlike the other item queries,
        * which take checklist or completion ids.
        */
       List<CompCheckListTranTypeItem> findCheckListByTransactionType(Long transactionTypeId, Long admissionId);

       /**
        * The only method here that returns ApplicationCheckListModel instead of the entity, and it
        * accepts a batch of admission ids in one call.
        */
       List<ApplicationCheckListModel> findApplicantCheckListDetails(List<Long> admissionIds);

}
