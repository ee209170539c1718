/*
 * Extends the generic Long-keyed DAO for ReasonForProgramTransfer with one query that returns a
 * list of those reasons, declared as the active ones.
 */
package in.oblaro.academia.server.servicerequest.dao;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.ReasonForProgramTransfer;

import java.util.List;

public interface ReasonForProgramTransferDAO extends GenericDAO<ReasonForProgramTransfer, Long> {
    List<ReasonForProgramTransfer> findAllActiveReasonForProgramTransfer();
}
