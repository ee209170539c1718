/*
 * Declares a GenericService contract for ReplacementList entries. It covers adding entries,
 * sending them for approval, approving or rejecting one by id, and listing or counting entries
 * filtered by a ReplacementStatus.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.enumeration.ReplacementStatus;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.ReplacementDetails;
import in.oblaro.academia.common.model.ReplacementListModel;
import in.oblaro.academia.server.entity.ReplacementList;

import java.util.List;

public interface ReplacementListService extends GenericService<ReplacementList>{

	/**
	 * Takes a selection process stage id and a person id, both final, and returns nothing, so a
	 * failure can reach the caller only as an exception.
	 */
	public void addToApproveReplacementList(final Long programSelectionProcessStageId, final Long personId);
	
	public void approveReplacement(Long replacementListId);
	
	public void rejectReplacement(Long replacementListId);
	
	public ReplacementDetails findReplacementDetails(Long replacementListId);
	
	List<ReplacementListModel> findReplacements(DataListCriteria criteria, ReplacementStatus replacementStatus);
	
	public Long findReplacementCount(ReplacementStatus replacementStatus);
	
	/**
	 * Takes a list of replacement ids, so a batch goes in one call, unlike approve and reject,
	 * which take one id each.
	 */
	void sendReplacementsForApproval(List<Long> replacementIds);
	
	public Long findCountOfActiveReplacementsByPrgmSlctnPrcsStageId(Long id);
	
	
}
