/*
 * Declares CompletionCheckList lookups on GenericDAO with Long keys. Most return a single
 * CompletionCheckList, and only findByCriteria returns a list.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.CompletionCheckList;

import java.util.List;

public interface CompletionCheckListDAO extends GenericDAO<CompletionCheckList, Long> {

       /**
        * Returns one CompletionCheckList and takes a certificate id on top of the three parameters
        * of findByCriteria.
        */
       CompletionCheckList findAllByCriteria(Long completionId, Long transactionTypeId, Long checkListItemId,
                     Long certificateId);

       List<CompletionCheckList> findByCriteria(Long completionId, Long transactionTypeId, Long checkListItemId);

       CompletionCheckList getForCheckListItems(Long completionId, Long transactionTypeId);

       CompletionCheckList getForCertificates(Long completionId, Long transactionTypeId);

       CompletionCheckList findCompletionCheckListById(Long checkListItemId);

}
