/*
 * Data access for ProgramWithdrawlMultipleReason entities on GenericIDGenDAO, in the same shape as
 * ProgramTransferMultipleReasonDAO. It lists entities by withdrawal request detail id and returns
 * strings for a request, service request and period.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ProgramWithdrawlMultipleReason;

import java.util.List;

public interface ProgramWithdrawlMultipleReasonDAO extends GenericIDGenDAO<ProgramWithdrawlMultipleReason, Long> {

	List<ProgramWithdrawlMultipleReason> findByProgramWithdrawlRequestDetailId(Long programWithdrawlRequestdetailId);

	List<String> findByAdmIdandPeriodId(Long requestId, Long serviceRequestId, Long periodId);

}
