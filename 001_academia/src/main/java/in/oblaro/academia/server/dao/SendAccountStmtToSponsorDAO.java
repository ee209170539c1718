/*
 * Declares data access for SendAccountStmtToSponsor entities with Long keys, plus two queries that
 * return report models or a String rather than entities.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.SendAccountStmtToSponsor;
import in.oblaro.academia.server.model.StatementEmailSettingJapserModel;

import java.util.List;

public interface SendAccountStmtToSponsorDAO extends GenericDAO<SendAccountStmtToSponsor, Long> {
	/**
	 * Selects StatementEmailSettingJapserModel rows from a single matchData string rather than
	 * typed ids.
	 */
	List<StatementEmailSettingJapserModel> findSponsorDataToSendStatementReport(String matchData);

	/**
	 * Takes a docs id and a pt id and returns a single String.
	 */
	String findDocumentPathForSameStudent(Long docsId, Long ptId);
}
