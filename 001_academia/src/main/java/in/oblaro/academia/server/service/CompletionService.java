/*
 * Declares operations on Completion records: status and id lookups, and four actions (temporary
 * termination, program withdrawal, transfer and termination) that each take a completion id and
 * the acting User. It also covers queries for eligible, pending and complete records, counts and
 * seat-type searches driven by ProgSlctnProcessSearchCriteria, bypass flags for pending payments
 * and refunds, and certificate delivery to a student.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.ProgSlctnProcessSearchCriteria;
import in.oblaro.academia.common.wsentity.WSCompletionCountModel;
import in.oblaro.academia.common.wsentity.WSCompletionStudentModel;
import in.oblaro.academia.server.entity.Completion;
import in.oblaro.academia.server.entity.User;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface CompletionService extends GenericService<Completion> {

	WSCompletionStudentModel findCompletionStatus(Long completionId);

	Completion findByCompletionId(Long completionId);

	void performTemporaryTermination(Long completionId, User currentUser);

	void performProgramWithdrawal(Long completionId, User currentUser);

	void performTransfer(Long completionId, User currentUser);

	void performTermination(Long completionId, User currentUser);
	
	List<Completion> getElligibleCompletionRecords();
	
	List<Completion> findCompletionWithPendingStatuses();
	
	List<Completion> findCompletionWithCompleteStatuses();

	void updateCompletionSearchCheckboxStatus(Long completionId);
	
	/**
	 * The Boolean selects whether the counts are for inter-location migration.
	 */
	List<WSCompletionCountModel> findCountByCriteria(ProgSlctnProcessSearchCriteria criteria, Boolean isInterLocationMigration);

	List<Completion> findByProgBatchSeatType(ProgSlctnProcessSearchCriteria criteria);
	
	/**
	 * Sets both bypass flags for one completion in a single call and returns a Long.
	 */
	Long updateByPassPendingPaymentsAndRefunds(Long completionId, Boolean byPassPendingPayments ,Boolean byPassPendingRefunds);

	List<Map<String, String>> getPendingPaymentAndRefundStatus(Long completionId);

	/**
	 * Takes the student id as a String, unlike the Long ids used elsewhere here. checkPrerequisite
	 * controls whether prerequisites are checked before sending.
	 */
	Boolean sendCertificateToStudent( String studentId, String certificateNumber, Boolean checkPrerequisite);

	/**
	 * Maps a set of admission ids to a list of completion ids.
	 */
	List<Long> findCompletionsByAdmId(Set<Long> admissionIds);
}
