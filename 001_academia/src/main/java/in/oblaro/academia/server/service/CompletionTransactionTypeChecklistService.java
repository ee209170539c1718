/*
 * Declares operations on the checklist records of a completion: finders by completion id with or
 * without an isCompleted filter, a count using the same filter, lookups inside or outside a set of
 * checklist items, and a bulk update scoped to one completion.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSCompleateChecklist;
import in.oblaro.academia.server.entity.CompletionTransactionTypeChecklist;

import java.util.List;

public interface CompletionTransactionTypeChecklistService extends GenericService<CompletionTransactionTypeChecklist> {

	List<CompletionTransactionTypeChecklist> findByCompletionId(Long completionId);

	/**
	 * Takes the exclusion set and its completion from one WSCompleateChecklist instead of separate
	 * arguments.
	 */
	List<CompletionTransactionTypeChecklist> findCompletedCheckListNotIn(WSCompleateChecklist wsCompleteChecklist);

	List<CompletionTransactionTypeChecklist> findCheckListIn(List<Long> completionTypeItemId, Long completionId);

	Long countByCompletionId(Long completionId, Boolean isCompleted);

	List<CompletionTransactionTypeChecklist> findByCompletionIdAndComptionStatus(Long completionId,
			Boolean isCompleted);

	void updateAllChecklist(List<CompletionTransactionTypeChecklist> completionTypeChecklists, Long completionId);
}
