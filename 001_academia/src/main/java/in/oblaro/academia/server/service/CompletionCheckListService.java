/*
 * Declares CompletionCheckList operations. A checklist is found by academy location, program,
 * batch and transaction type, then tied to its CompCheckListTranTypeItem and
 * CompCheckListTranTypeCertificate records. A delete removes both kinds of records in one call.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.CompCheckListTranTypeCertificate;
import in.oblaro.academia.server.entity.CompCheckListTranTypeItem;
import in.oblaro.academia.server.entity.CompletionCheckList;

import java.util.List;

public interface CompletionCheckListService extends GenericService<CompletionCheckList> {
	
	/**
	 * Despite its name, returns a single CompletionCheckList for the four ids, whereas
	 * findByCriteria drops batchId and returns a list.
	 */
	CompletionCheckList findAllByCriteria(Long academyLocationId, Long programId, Long batchId, 
			Long transactionTypeId);

	List<CompletionCheckList> findByCriteria(Long academyLocationId, Long programId, Long transactionTypeId);

	CompletionCheckList getForCheckListItems(Long completionCheckListItemId, Long transactionTypeId);

	CompletionCheckList getForCertificates(Long completionCheckListId, Long transactionTypeId);

	CompletionCheckList findCompletionCheckListById(Long completionCheckListId);

	/**
	 * Takes a checklist and returns one, which lets callers fetch its items and certificates from
	 * an entity they already hold.
	 */
	CompletionCheckList findCheckListsAndCertificates(CompletionCheckList completionCheckList);

	void deleteByChecklistAndTransactionType(List<CompCheckListTranTypeCertificate> certTypes,
			List<CompCheckListTranTypeItem> checkListTranTypeItems);
}
