/*
 * Declares ReplacementList data access keyed by Long, with detail, paged list, count and status
 * queries over replacements. The list and count queries share a ReplacementStatus filter, and the
 * approval call acts on many ids in one call.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.enumeration.ReplacementStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.ReplacementDetails;
import in.oblaro.academia.common.model.ReplacementListModel;
import in.oblaro.academia.server.entity.ReplacementList;

import java.util.List;

public interface ReplacementListDAO extends GenericDAO<ReplacementList, Long> {

	ReplacementDetails findReplacementDetails(Long replacementListId);

	/**
	 * The count method below takes only the status, not the DataListCriteria.
	 */
	List<ReplacementListModel> findReplacements(DataListCriteria data, ReplacementStatus status);

	Long findReplacementCount(ReplacementStatus status);

	/**
	 * Void bulk call over a list of replacement list ids; it reports nothing back through its
	 * return value.
	 */
	void sendReplacementsForApproval(List<Long> replacementListId);

	Long findCountOfActiveReplacementsByPrgmSlctnPrcsStageId(Long programSelectionProcessStageId);

	/**
	 * Returns a boxed Boolean, so callers that unbox it must allow for null.
	 */
	Boolean checkWhetherProgramSelectionProcessHasActiveReplacements(Long programSelectionId);

}
