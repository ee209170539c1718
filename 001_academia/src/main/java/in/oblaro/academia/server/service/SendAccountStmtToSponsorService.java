/*
 * Extends GenericService<SendAccountStmtToSponsor> with a bulk email send by id, a text search
 * over sponsor statement data and a document path lookup.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.SendAccountStmtToSponsor;
import in.oblaro.academia.server.model.StatementEmailSettingJapserModel;

import java.util.List;

public interface SendAccountStmtToSponsorService extends GenericService<SendAccountStmtToSponsor> {
	
	/**
	 * Declares the broad checked Exception, so every caller must catch or rethrow it.
	 */
	String sendBulkEmailToSponsor(Long sendAccountStmtId) throws Exception;

	List<StatementEmailSettingJapserModel> findSponsorDataToSendStatementReport(String searchText);

	String findDocumentPathForSameStudent(Long sponsorId, Long sendAccountStmtId);
	
}
