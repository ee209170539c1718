/*
 * Adds to the generic ProgramWithdrawal service a duplicate check on program, batch, location and
 * student ids, a finder with no arguments, a lookup by service request id, and updates that pair a
 * withdrawal with its ProgramWithdrawalServiceRequest.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSProgramWithdrawal;
import in.oblaro.academia.server.entity.ProgramWithdrawal;
import in.oblaro.academia.server.servicerequest.entity.ProgramWithdrawalServiceRequest;

import java.util.List;

public interface ProgramWithdrawalService extends GenericService<ProgramWithdrawal> {
	boolean isDuplicate(Long programId, Long batchId, Long academyLocationId, Long studentId);

	List<ProgramWithdrawal> findEligibleProgramWithdrawalStudents();

    void update(ProgramWithdrawal programWithdrawl, ProgramWithdrawalServiceRequest serviceRequest);

	ProgramWithdrawal findByServiceRequestId(Long serviceRequestId);

	/**
	 * Takes the WSProgramWithdrawal web model rather than the entity; updateWithDrawal below has
	 * the same parameter list.
	 */
	void updateWithDrawl(WSProgramWithdrawal programWithdrawl, ProgramWithdrawalServiceRequest serviceRequest);

	void updateWithDrawal(WSProgramWithdrawal programWithdrawl, ProgramWithdrawalServiceRequest serviceRequest);
}
