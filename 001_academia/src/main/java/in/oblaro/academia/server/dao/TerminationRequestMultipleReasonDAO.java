/*
 * Declares data access for TerminationRequestMultipleReason entities, extending GenericIDGenDAO
 * rather than GenericDAO, with Long keys.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.TerminationRequestMultipleReason;

import java.util.List;

public interface TerminationRequestMultipleReasonDAO extends GenericIDGenDAO<TerminationRequestMultipleReason, Long> {

	List<TerminationRequestMultipleReason> findByTerminationRequestDetailId(Long id);

	/**
	 * Returns plain strings, not entities, for an admission and period id.
	 */
	List<String> findByAdmIdandPeriodId(Long admissionId, Long periodId);
}
