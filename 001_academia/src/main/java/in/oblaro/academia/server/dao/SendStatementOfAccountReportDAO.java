/*
 * Declares data access for SendStatementOfAccountReport entities with Long keys.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.SendStatementOfAccountReport;

import java.util.List;

public interface SendStatementOfAccountReportDAO extends GenericDAO<SendStatementOfAccountReport, Long> {

    /**
     * Returns bare Long ids for one statement id, while findFailureStudentIds takes no argument
     * and returns whole entities.
     */
    public List<Long> findSuccessStudentIds(Long statementId);

    List<SendStatementOfAccountReport> findFailureStudentIds();

}
