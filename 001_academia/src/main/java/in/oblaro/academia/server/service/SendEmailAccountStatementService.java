/*
 * Extends GenericService<SendEmailAccountStatement> with a bulk email send by setting id, which
 * throws Exception. It also declares lists of statement rows and of criteria-wise models, one of
 * them scoped to a setting id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.SendEmailAccountStatement;
import in.oblaro.academia.server.model.StatementEmailGeneralModel;

import java.util.List;

public interface SendEmailAccountStatementService extends GenericService<SendEmailAccountStatement> {

	List<SendEmailAccountStatement> findPaindingAurFailureStudentIds();

	String sendBulkEmailToStudent(Long statementEmailSettingId) throws Exception;

	List<SendEmailAccountStatement> findSuccessStudentIds();

	List<StatementEmailGeneralModel> findCriteriaWiseDataForSendingSOAEmail();

	List<StatementEmailGeneralModel> findCriteriaWiseDataForExcel(Long statementEmailSettingId);

}
