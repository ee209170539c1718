/*
 * Declares lookups of CompCheckListTranTypeItem records by transaction type, by completion
 * checklist or by both. It adds an applicant checklist view keyed by application number and a bulk
 * status and remark update driven by WSCompCheckListTranTypeItem entries.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSCompCheckListTranTypeItem;
import in.oblaro.academia.server.entity.CompCheckListTranTypeItem;
import in.oblaro.academia.server.model.ApplicationCheckListModel;

import java.util.List;

public interface CompCheckListTranTypeItemService extends GenericService<CompCheckListTranTypeItem> {

	List<CompCheckListTranTypeItem> findByTransactionTypeId(Long txnTypeId);

	List<CompCheckListTranTypeItem> findByCompletionCheckListId(Long completionCheckListItemId);

	List<CompCheckListTranTypeItem> findByCompletionChecklistAndTransactionTypeId(Long completionCheckListId,
			Long transactionTypeId);

	List<CompCheckListTranTypeItem> findCheckListByTransactionType(Long applicationFor, Long completionCheckListId);

	/**
	 * Keyed by the application number String rather than an id, and returns
	 * ApplicationCheckListModel views instead of entities.
	 */
	List<ApplicationCheckListModel> findApplicantCheckListDetails(String applicationNumber);

	/**
	 * Accepts the whole batch of items in one call and answers with a single Boolean for all of
	 * them.
	 */
	Boolean updateStatusAndRemark(List<WSCompCheckListTranTypeItem> checkListItems);
}
