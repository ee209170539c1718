/*
 * Declares read queries returning WSBookTransactionModel rows: a borrower's current issues,
 * reservations and fee lines for one account line, and circulation history filtered by date
 * strings, item type and patron category. It also declares titles and authors per branch and the
 * active currency name.
 */
package in.oblaro.academia.server.koha.dao;

import in.oblaro.academia.common.model.WSBookTransactionModel;

import java.util.List;

public interface KohaLibraryBookTransactionDAO extends GenericKohaDAO<WSBookTransactionModel, Long>
{

	public List<WSBookTransactionModel> findCurrentIssuedBooks(Long borrowerId);

	public List<WSBookTransactionModel> findAllCirculationTitle(Long branchId);

	public List<WSBookTransactionModel> findAllAuthorAccordingToTitle(String role,Long branchId);

	public List<WSBookTransactionModel> getLibraryCirculationHistory(Long BorrowerId, String fDate, String tDate, String itemType, String patronCategory);

	public List<WSBookTransactionModel> findReservedIssueBook(Long Borrower_id);

	public List<WSBookTransactionModel> findLibraryFeeDetails(Long borrower_id, Long accountline_id);

	public String getActiveCurrencyName();
}
