/*
 * Declares data access for SendEmailAccountStatement entities with Long keys, with two
 * parameterless entity lookups and two queries that return StatementEmailGeneralModel rows.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.SendEmailAccountStatement;
import in.oblaro.academia.server.model.StatementEmailGeneralModel;

import java.util.List;

public interface SendEmailAccountStatementDAO extends GenericDAO<SendEmailAccountStatement, Long> {

    List<SendEmailAccountStatement> findPaindingAurFailureStudentIds();

    List<SendEmailAccountStatement> findSuccessStudentIds();

    List<StatementEmailGeneralModel> findCriteriaWiseDataForSendingSOAEmail();

    /**
     * Unlike findCriteriaWiseDataForSendingSOAEmail, this takes an argument, a Long named
     * senderName.
     */
    List<StatementEmailGeneralModel> findCriteriaWiseDataForExcel(Long senderName);
}
