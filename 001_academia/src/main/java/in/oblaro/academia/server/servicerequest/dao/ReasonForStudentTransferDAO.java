/*
 * Extends the generic Long-keyed DAO for ReasonForStudentTransfer with one query that returns a
 * list of those reasons, declared as the active ones.
 */
package in.oblaro.academia.server.servicerequest.dao;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.ReasonForStudentTransfer;

import java.util.List;

public interface ReasonForStudentTransferDAO extends GenericDAO<ReasonForStudentTransfer, Long> {
    List<ReasonForStudentTransfer> findAllActiveReasonForStudentTransfer();
}
