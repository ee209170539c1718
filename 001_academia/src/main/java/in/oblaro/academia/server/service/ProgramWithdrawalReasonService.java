/*
 * Gives ProgramWithdrawalReason the generic service operations, with nothing added.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.ProgramWithdrawalReason;

public interface ProgramWithdrawalReasonService extends GenericService<ProgramWithdrawalReason> {
}
