/*
 * Reads library circulation data with native SQL and returns it as lists of
 * WSBookTransactionModel: current loans, past and current loan history, titles and authors a
 * borrower has handled, reservations, fee lines, plus the name of the active currency. Each list
 * method builds SQL text in a StringBuffer and gets a query from the inherited getSQLQueryObject.
 * It then declares the result columns with addScalar, maps each row onto the model by alias
 * through Transformers.aliasToBean, and runs it with executeHQLSelectQuery. Column aliases must
 * match the model's property names, or aliasToBean cannot set them.
 */
package in.oblaro.academia.server.koha.dao.impl;

import in.oblaro.academia.common.model.WSBookTransactionModel;
import in.oblaro.academia.server.koha.dao.KohaLibraryBookTransactionDAO;

import java.util.List;

import org.hibernate.SQLQuery;
import org.hibernate.transform.Transformers;
import org.hibernate.type.DoubleType;
import org.hibernate.type.StringType;
import org.springframework.stereotype.Repository;

/**
 * The Class KohaLibraryBookTransactionDAOImpl.
 *
 */
@Repository("kohaLibraryBookTransactionDAO")
public class KohaLibraryBookTransactionDAOImpl extends
		GenericKohaDAOImpl<WSBookTransactionModel, Long> implements
		KohaLibraryBookTransactionDAO {

	/**
	 * Instantiates a new koha library book transaction dao impl.
	 */
	public KohaLibraryBookTransactionDAOImpl() {
		// Hands the model class to the generic base, which uses it as the type this DAO works
		// with.
		super(WSBookTransactionModel.class);
	}

	@Override
	@SuppressWarnings({ "unchecked" })
	public List<WSBookTransactionModel> findCurrentIssuedBooks(
			Long kohaUserId) {
		StringBuffer buffer = new StringBuffer();
		buffer
				.append("select author,biblio.title as title,barcode as barCode,date_due as dueDate,issuedate as issueDate,issues.branchcode as branchCode from issues join items on issues.itemnumber=items.itemnumber\n"
						+ "join biblio on items.biblionumber=biblio.biblionumber\n"
						+ "join borrowers on issues.borrowernumber=borrowers.borrowernumber ");

		// A null or zero id leaves the where clause out, so open loans of every borrower are
		// returned.
		if ((kohaUserId != null) && (kohaUserId != 0)) {
			buffer.append("where issues.borrowernumber=" + kohaUserId);
		}
		// Appended after the optional filter so the ordering always ends the statement; rows come
		// oldest issue first.
		buffer.append(" order by issuedate");

		SQLQuery query = (SQLQuery) getSQLQueryObject(buffer.toString());

		query.addScalar("author", new StringType());
		query.addScalar("title", new StringType());
		query.addScalar("barCode", new StringType());
		// Date columns get no explicit type, so Hibernate takes it from the result metadata; the
		// model's setters must accept that type.
		query.addScalar("dueDate");
		query.addScalar("issueDate");
		query.addScalar("branchCode", new StringType());
		query.setResultTransformer(Transformers
				.aliasToBean(WSBookTransactionModel.class));
		return executeHQLSelectQuery(query);
	}

	@Override
	@SuppressWarnings({ "unchecked" })
	public List<WSBookTransactionModel> findAllCirculationTitle(
			Long kohaUserId) {
		StringBuffer buffer = new StringBuffer();
		// The outer select wraps a union of past loans (old_issues) and current loans (issues), so
		// a title borrowed in both shows once; the closing group by value keeps one row per title
		// text.
		buffer.append(" select distinct value,code,id from (");
		buffer
				.append("select biblio.title as value,biblio.biblionumber as code,biblio.biblionumber as id from old_issues join items on old_issues.itemnumber=items.itemnumber ");
		buffer
				.append("join biblio on items.biblionumber=biblio.biblionumber ");
		// Both halves of the union get the same borrower filter, so history and current loans are
		// limited to the same person.
		if ((kohaUserId != null) && (kohaUserId != 0)) {
			buffer.append("where old_issues.borrowernumber=" + kohaUserId);
		}
		buffer.append(" union ");
		buffer
				.append("select biblio.title as value,biblio.biblionumber as code,biblio.biblionumber as id from issues join items on issues.itemnumber=items.itemnumber ");
		buffer
				.append("join biblio on items.biblionumber=biblio.biblionumber ");
		if ((kohaUserId != null) && (kohaUserId != 0)) {
			buffer.append("where issues.borrowernumber=" + kohaUserId);

		}
		buffer
				.append(")book_title group by book_title.value order by book_title.value");
		SQLQuery query = (SQLQuery) getSQLQueryObject(buffer.toString());
		// code and id are both filled from biblionumber; code is read as a String while id keeps
		// the type the database reports.
		query.addScalar("code", new StringType());
		query.addScalar("value", new StringType());
		query.addScalar("id");
		query.setResultTransformer(Transformers
				.aliasToBean(WSBookTransactionModel.class));
		return executeHQLSelectQuery(query);
	}

	@Override
	@SuppressWarnings({ "unchecked" })
	public List<WSBookTransactionModel> findAllAuthorAccordingToTitle(
			String title, Long kohaUserId) {
		StringBuffer buffer = new StringBuffer();
		// Same union shape as the title list, but it collects authors; an optional :title
		// placeholder narrows both halves to one title.
		buffer.append(" select distinct value,code,id from (");
		buffer
				.append("select biblio.author as value,biblio.biblionumber as code,biblio.biblionumber as id from old_issues join items on old_issues.itemnumber=items.itemnumber ");
		buffer
				.append("join biblio on items.biblionumber=biblio.biblionumber ");

		if ((kohaUserId != null) && (kohaUserId != 0)) {
			buffer.append("where old_issues.borrowernumber='" + kohaUserId
					+ "' ");
		}
		if ((title != null) && (!title.equals(""))) {
			buffer.append("and title=:title ");
		}
		buffer.append(" union ");
		buffer
				.append("select biblio.author as value,biblio.biblionumber as code,biblio.biblionumber as id from issues join items on issues.itemnumber=items.itemnumber ");
		buffer
				.append("join biblio on items.biblionumber=biblio.biblionumber ");
		if ((kohaUserId != null) && (!kohaUserId.equals(""))) {
			buffer.append("where issues.borrowernumber='" + kohaUserId
					+ "' ");
		}
		if ((title != null) && (!title.equals(""))) {
			buffer.append("and title=:title ");
		}

		buffer
				.append(")book_author group by book_author.value order by book_author.value");

		SQLQuery query = (SQLQuery) getSQLQueryObject(buffer.toString());
		// The parameter is bound under the same test that added the :title placeholder, because
		// Hibernate rejects a name the SQL does not contain.
		if ((title != null) && (!title.equals(""))) {
			query.setParameter("title", title);
		}
		query.addScalar("code", new StringType());
		query.addScalar("value", new StringType());
		query.addScalar("id");
		query.setResultTransformer(Transformers
				.aliasToBean(WSBookTransactionModel.class));
		return executeHQLSelectQuery(query);

	}

	@Override
	@SuppressWarnings({ "unchecked" })
	public List<WSBookTransactionModel> getLibraryCirculationHistory(
			Long kohaUserId, String title, String author,
			String issueFromDate, String issueToDate) {

		StringBuffer buffer = new StringBuffer();
		// Current loans carry returndate as submittedDate and issue_id as id, so the model can
		// hold current and past rows alike.
		buffer
				.append("select author,biblio.title as title,barcode as barCode,date_due as dueDate,issuedate as issueDate,issues.branchcode as branchCode,returndate as submittedDate,issues.issue_id as id from issues join items on issues.itemnumber=items.itemnumber\n"
						+ "join biblio on items.biblionumber=biblio.biblionumber\n"
						+ "join borrowers on issues.borrowernumber=borrowers.borrowernumber ");

		if ((kohaUserId != null) && (!kohaUserId.equals(""))) {
			buffer.append(" where issues.borrowernumber=" + kohaUserId);
		}
		if ((title != null) && (!title.equals(""))) {
			buffer.append(" and biblio.title=:title ");
		}
		if ((author != null) && (!author.equals(""))) {
			buffer.append(" and biblio.author=:author ");
		}

		if ((issueFromDate != null) && (!issueFromDate.equals(""))) {
			// Both bounds are inclusive, so a loan issued exactly on issueFromDate or issueToDate
			// is kept.
			buffer.append(" and issues.issuedate>=:issueFromDate ");
		}
		if ((issueToDate != null) && (!issueToDate.equals(""))) {
			buffer.append(" and issues.issuedate<=:issueToDate ");
		}

		// The old_issues half repeats every filter with the same placeholder names, so each name
		// is bound once and applies to both halves.
		buffer.append(" union ");
		buffer
				.append("select author,biblio.title as title,barcode as barCode,date_due as dueDate,issuedate as issueDate,old_issues.branchcode as branchCode,returndate as submittedDate,old_issues.issue_id as id from old_issues join items on old_issues.itemnumber=items.itemnumber\n"
						+ "join biblio on items.biblionumber=biblio.biblionumber\n"
						+ "join borrowers on old_issues.borrowernumber=borrowers.borrowernumber ");

		if ((kohaUserId != null) && (!kohaUserId.equals(""))) {
			buffer.append(" where old_issues.borrowernumber=" + kohaUserId);
		}
		if ((title != null) && (!title.equals(""))) {
			buffer.append(" and biblio.title=:title ");
		}
		if ((author != null) && (!author.equals(""))) {
			buffer.append(" and biblio.author=:author ");
		}

		if ((issueFromDate != null) && (!issueFromDate.equals(""))) {
			buffer.append(" and old_issues.issuedate>=:issueFromDate ");
		}
		if ((issueToDate != null) && (!issueToDate.equals(""))) {
			buffer.append(" and old_issues.issuedate<=:issueToDate ");
		}

		// No order by is added, so the order of history rows is left to the database.
		SQLQuery query = (SQLQuery) getSQLQueryObject(buffer.toString());
		if ((title != null) && (!title.equals(""))) {
			// Title and author are trimmed before binding, so the input " Dune " matches a stored
			// "Dune"; the comparison itself stays exact.
			query.setParameter("title", title.trim());
		}
		if ((author != null) && (!author.equals(""))) {
			query.setParameter("author", author.trim());
		}
		if ((issueFromDate != null) && (!issueFromDate.equals(""))) {
			// Dates are bound as the strings given, with no parsing here; the database interprets
			// their format.
			query.setParameter("issueFromDate", issueFromDate);
		}
		if ((issueToDate != null) && (!issueToDate.equals(""))) {
			query.setParameter("issueToDate", issueToDate);
		}
		query.addScalar("author", new StringType());
		query.addScalar("title", new StringType());
		query.addScalar("barCode", new StringType());
		query.addScalar("dueDate");
		query.addScalar("issueDate");
		query.addScalar("submittedDate");
		query.addScalar("id");
		query.addScalar("branchCode", new StringType());
		query.setResultTransformer(Transformers
				.aliasToBean(WSBookTransactionModel.class));
		return executeHQLSelectQuery(query);
	}

	@Override
	@SuppressWarnings({ "unchecked" })
	public List<WSBookTransactionModel> findReservedIssueBook(
			Long kohaUserId) {
		StringBuffer buffer = new StringBuffer();

		// Inner joins drop any reservation whose itemnumber or biblionumber has no matching row in
		// items or biblio.
		buffer
				.append("SELECT author,biblio.title AS title,barcode AS barCode,reservedate as reserveDate,expirationdate AS expirationDate\n"
						+ "FROM reserves \n"
						+ "JOIN items ON reserves.itemnumber = items.itemnumber\n"
						+ "JOIN biblio ON reserves.biblionumber = biblio.biblionumber\n"
						+ "JOIN borrowers ON reserves.borrowernumber = borrowers.borrowernumber ");

		if ((kohaUserId != null) && (!kohaUserId.equals(""))) {
			buffer.append("where reserves.borrowernumber=" + kohaUserId);
		}

		// Reservations come back oldest reservedate first.
		buffer.append(" order by reservedate");

		SQLQuery query = (SQLQuery) getSQLQueryObject(buffer.toString());
		query.addScalar("author", new StringType());
		query.addScalar("title", new StringType());
		query.addScalar("barCode", new StringType());
		query.addScalar("reserveDate");
		query.addScalar("expirationDate");
		query.setResultTransformer(Transformers
				.aliasToBean(WSBookTransactionModel.class));
		return executeHQLSelectQuery(query);
	}

	@Override
	public List<WSBookTransactionModel> findLibraryFeeDetails(
			Long kohaUserId, Long currencyId) {
		StringBuffer buffer = new StringBuffer();

		// currencyId is written into the select as a constant column, so every row carries it;
		// amountPaid is amount minus amountoutstanding rounded to two places, e.g. 50.00 and 20.00
		// give 30.00.
		buffer
				.append("SELECT a.date as date ,round(amountoutstanding, 2) AS outstandingAmount,round(amount, 2) AS fine,note ,description,accountlines_id as id,round((a.amount-a.amountoutstanding),2) as amountPaid ,"+currencyId+" as currencyId FROM accountlines a join borrowers b on a.borrowernumber=b.borrowernumber ");
		// Only lines with a positive amount are listed; zero or negative amounts never appear.
		buffer.append(" where a.amount>0 ");

		if ((kohaUserId != null) && (!kohaUserId.equals(""))) {
			buffer.append("and a.borrowernumber=" + kohaUserId);
		}

		SQLQuery query = (SQLQuery) getSQLQueryObject(buffer.toString());
		query.addScalar("outstandingAmount", new DoubleType());
		query.addScalar("fine", new DoubleType());
		query.addScalar("note", new StringType());
		query.addScalar("description", new StringType());
		query.addScalar("date");
		query.addScalar("id");
		query.addScalar("amountPaid", new DoubleType());
		// currencyId arrives as a Long but is read back as a String into the model.
		query.addScalar("currencyId", new StringType());
		query.setResultTransformer(Transformers
				.aliasToBean(WSBookTransactionModel.class));
		return executeHQLSelectQuery(query);
	}

	@Override
	public String getActiveCurrencyName() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("select  currency from currency where active=1");
		SQLQuery query = (SQLQuery) getSQLQueryObject(buffer.toString());

		query.addScalar("currency", new StringType());

		// uniqueResult returns null when no currency row has active=1 and throws when more than
		// one does.
		return (String) query.uniqueResult();
	}

}
