/*
 * Declares approval steps for application programs, each driven by a
 * WSApplicationProgramStatusReason. It also declares handling of required and pending document
 * IDs, and a check on pending characteristic documents. Unlike the other services in this package,
 * it does not extend the generic service.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSApplicationProgramStatusReason;
import in.oblaro.academia.common.wsentity.WSWhetherCharacteristicsDocuments;

import java.util.List;
import java.util.Map;

public interface ApplicationProgramApprovalService {

	/**
	 * Approve application program
	 * 
	 * @param statusReason
	 */
	void approveApplicationPrograms(WSApplicationProgramStatusReason statusReason);

	/**
	 * Overload of the method above that also takes a Long-to-Long ID map and returns a Long
	 * instead of nothing.
	 */
	Long approveApplicationPrograms(WSApplicationProgramStatusReason statusReason, Map<Long, Long> idMap);

	void applyPendingDocumentsForApplicationProgram(Long applicationProgramId, List<Long> requiredDocuments,
			List<Long> pendingDocuments, Boolean approved);

	void approveApplicationProgramsInBulk(WSApplicationProgramStatusReason statusReason, Map<Long, Long> idMap);
	
	WSWhetherCharacteristicsDocuments whetherCharacteristicsDocArePending(Long applicationId,List<Long> applicationProgramIds);
	

}
