/*
 * Extends the generic Long-keyed DAO for ReasonForWithdrawalFromProgram with one query that
 * returns a list of those reasons, declared as the active ones.
 */
package in.oblaro.academia.server.servicerequest.dao;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.ReasonForWithdrawalFromProgram;

import java.util.List;

public interface ReasonForWithdrawalFromProgramDAO extends GenericDAO<ReasonForWithdrawalFromProgram,Long> {
    List<ReasonForWithdrawalFromProgram> findAllActiveReasonForProgramWithdrawal();
}
