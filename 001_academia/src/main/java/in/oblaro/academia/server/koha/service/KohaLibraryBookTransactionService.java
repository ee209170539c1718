/*
 * Read operations on a Koha user's circulation data: current issues, titles and authors, history
 * filtered by title, author and issue-date strings, reservations, fees in a given currency, and
 * the active currency's name.
 */
package in.oblaro.academia.server.koha.service;

import in.oblaro.academia.common.model.WSBookTransactionModel;

import java.util.List;

public interface KohaLibraryBookTransactionService extends
		GenericKohaService<WSBookTransactionModel> {

	List<WSBookTransactionModel> findCurrentIssuedBooks(Long userId);

	List<WSBookTransactionModel> findAllCirculationTitle(Long kohaUserId);

	List<WSBookTransactionModel> findAllAuthorAccordingToTitle(String title,
			Long kohaUserId);

	List<WSBookTransactionModel> getLibraryCirculationHistory(Long kohaUserId,
			String title, String author, String issueFromDate, String issueToDate);

	List<WSBookTransactionModel> findReservedIssueBook(Long kohaUserId);

	List<WSBookTransactionModel> findLibraryFeeDetails(Long kohaUserId,
			Long currencyId);

	String getActiveCurrencyName();
}
