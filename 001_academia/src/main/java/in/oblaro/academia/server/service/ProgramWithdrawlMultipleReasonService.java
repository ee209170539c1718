/*
 * Adds to the ID-generating generic service for ProgramWithdrawlMultipleReason one lookup of the
 * rows for a withdrawal request detail id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.ProgramWithdrawlMultipleReason;

import java.util.List;

public interface ProgramWithdrawlMultipleReasonService extends GenericIDGenService<ProgramWithdrawlMultipleReason> {
    List<ProgramWithdrawlMultipleReason> findByProgramWithdrawlRequestDetailId(Long requestDetailId);
}
