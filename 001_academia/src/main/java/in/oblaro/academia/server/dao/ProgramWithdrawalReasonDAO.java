/*
 * Data access for ProgramWithdrawalReason entities keyed by Long; it has only the inherited
 * GenericDAO operations.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.ProgramWithdrawalReason;

public interface ProgramWithdrawalReasonDAO extends GenericDAO<ProgramWithdrawalReason, Long> {

}
