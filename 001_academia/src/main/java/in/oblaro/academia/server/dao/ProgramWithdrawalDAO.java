/*
 * Data access for ProgramWithdrawal records. It adds a duplicate check, a list of eligible
 * withdrawals, and single-record lookups by service request id and by request id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ProgramWithdrawal;

import java.util.List;

public interface ProgramWithdrawalDAO extends GenericDAO<ProgramWithdrawal, Long> {

	/**
	 * Takes the record's own id alongside the request, service request and academic term ids.
	 */
	boolean isDuplicate(Long id, Long requestId, Long serviceRequestId, Long academicTermId);

	List<ProgramWithdrawal> findEligibleProgramWithdrawalStudents();

	ProgramWithdrawal findByServiceRequestId(Long serviceRequestId);

	ProgramWithdrawal findByRequestId(Long admissionId);

}
