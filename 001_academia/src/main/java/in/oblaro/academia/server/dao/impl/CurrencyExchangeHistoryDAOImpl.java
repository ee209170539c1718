/*
 * Hibernate Criteria queries over CurrencyExchangeHistory rows. Each row records a currency pair,
 * the exchange it belongs to, the date it applies to (applicableDate), a validity window and a
 * rate. Most lookups match a pair and an exact applicableDate, then sort by id descending and keep
 * one row, so the row with the highest id wins when a day has several. Other methods page the
 * history of one exchange, list all history for a pair, list rows before a date, or project a
 * single rate into CurrencyExchangeResponse.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.CurrencyExchangeResponse;
import in.oblaro.academia.server.dao.CurrencyExchangeHistoryDAO;
import in.oblaro.academia.server.entity.CurrencyExchangeHistory;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateUtil;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@SuppressWarnings("unchecked")
@Repository("currencyExchangeHistoryDAO")
public class CurrencyExchangeHistoryDAOImpl extends GenericDAOImpl<CurrencyExchangeHistory, Long> implements CurrencyExchangeHistoryDAO {
	
	/**
	 * Property paths for the pair filters. They point at the foreign key columns and need no join
	 * of their own.
	 */
	private static final String FROM_CURRENCY_ID = "fromCurrency.id";
	private static final String TO_CURRENCY_ID = "toCurrency.id";
	
	public CurrencyExchangeHistoryDAOImpl() {
		super(CurrencyExchangeHistory.class);
	}

	@Override
	public List<CurrencyExchangeHistory> findCurrencyExchangeHistory(String searchText,
			DataListCriteria dataListCriteria,Long currencyExchangeId) {
		Criteria criteria = getCriteria(CurrencyExchangeHistory.class);
		criteria.createAlias("currencyExchange", "currencyExchange", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("fromCurrency", "fromCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("toCurrency", "toCurrency", JoinType.LEFT_OUTER_JOIN);
		// Sorting by applicableDate before paging keeps the order of pages stable: the earliest
		// entry comes first.
		Order applicableDateOrderBy = Order.asc("applicableDate");
		criteria.addOrder(applicableDateOrderBy);
		criteria.add(Restrictions.eq("currencyExchange.id", currencyExchangeId));
		// Pagination applies to the filtered and sorted rows of the single exchange given by
		// currencyExchangeId.
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		return executeCriteria(criteria);
	}

	@Override
	public CurrencyExchangeHistory findByToAndFromCurrencyAndBillingDate(final Long fromCurrencyId,
			final Long toCurrencyId, final Date transactionDate) {
		final Criteria criteria = getCriteria(CurrencyExchangeHistory.class);
		criteria.createAlias("fromCurrency", "fromCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("toCurrency", "toCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq(FROM_CURRENCY_ID, fromCurrencyId));
		criteria.add(Restrictions.eq(TO_CURRENCY_ID, toCurrencyId));
		criteria.add(Restrictions.eq("applicableDate", transactionDate));
		// The descending id order and the one-row limit pick the row with the highest id for that
		// day, so uniqueResult never sees duplicates. Returns null if the day has no row.
		criteria.addOrder(Order.desc("id"));
		criteria.setMaxResults(1);
		return (CurrencyExchangeHistory) criteria.uniqueResult();
	}

	@Override
	public List<CurrencyExchangeHistory> findAllHistoryByToAndFromCurrency(Long fromCurrencyId, Long toCurrencyId) {
		Criteria criteria = getCriteria(CurrencyExchangeHistory.class);
		criteria.createAlias("fromCurrency", "fromCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("toCurrency", "toCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq(FROM_CURRENCY_ID, fromCurrencyId));
		criteria.add(Restrictions.eq(TO_CURRENCY_ID, toCurrencyId));
		// Returns every history row for the pair, in no set order.
		return executeCriteria(criteria);
	}

	@Override
	public CurrencyExchangeHistory convertedAmountAccordingToInvoiceCurrency(Long fromCurrencyId, Long toCurrencyId,
			String receiptDate) {
		final Criteria criteria = getCriteria(CurrencyExchangeHistory.class);
		criteria.createAlias("fromCurrency", "fromCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("toCurrency", "toCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq(FROM_CURRENCY_ID, fromCurrencyId));
		criteria.add(Restrictions.eq(TO_CURRENCY_ID, toCurrencyId));
		// Same lookup as findByToAndFromCurrencyAndBillingDate, except that the date arrives as a
		// string and DateUtil.parseDate converts it first.
		criteria.add(Restrictions.eq("applicableDate", DateUtil.parseDate(receiptDate)));
		criteria.addOrder(Order.desc("id"));
		criteria.setMaxResults(1);
		return (CurrencyExchangeHistory) criteria.uniqueResult();
	}

	@Override
	public List<CurrencyExchangeHistory> pastCurrencyExchangeRateForOldDataGenerationMulicurrency(Date currentDate) {
		final Criteria criteria = getCriteria();
		criteria.createAlias("fromCurrency", "fromCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("toCurrency", "toCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currencyExchange", "currencyExchange", JoinType.LEFT_OUTER_JOIN);
		// Keeps rows dated strictly before currentDate that have a start of validity set. Rows
		// dated on currentDate itself are left out.
		criteria.add(Restrictions.lt("applicableDate", currentDate));
		criteria.add(Restrictions.isNotNull("applicableFrom"));
		return criteria.list();
	}

	@Override
	public Double findCurrencyExchangeRate(Long fromCurrencyId, Long toCurrencyId, Date currentDate) {
		final Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq(FROM_CURRENCY_ID, fromCurrencyId));
		criteria.add(Restrictions.eq(TO_CURRENCY_ID, toCurrencyId));
		// The row must be dated exactly currentDate and its window must contain currentDate. Among
		// such rows, the rate of the one with the highest id is returned, or null if none matches.
		criteria.add(Restrictions.eq("applicableDate", currentDate));
		criteria.add(Restrictions.le("applicableFrom", currentDate));
		criteria.add(Restrictions.ge("applicableTill", currentDate));
		criteria.setProjection(Projections.property("exchangeRate"));
		criteria.addOrder(Order.desc("id"));
		criteria.setMaxResults(1);
		return (Double) criteria.uniqueResult();
	}

	@Override
	public Long findIdByToAndFromCurrencyAndBillingDate(Long fromCurrencyId, Long toCurrencyId, Date transactionDate) {
		final Criteria criteria = getCriteria(CurrencyExchangeHistory.class);
		criteria.createAlias("fromCurrency", "fromCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("toCurrency", "toCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq(FROM_CURRENCY_ID, fromCurrencyId));
		criteria.add(Restrictions.eq(TO_CURRENCY_ID, toCurrencyId));
		criteria.add(Restrictions.eq("applicableDate", transactionDate));
		criteria.addOrder(Order.desc("id"));
		criteria.setMaxResults(1);
		// Same selection as findByToAndFromCurrencyAndBillingDate, but it returns only the id, or
		// null.
		criteria.setProjection(Projections.property("id"));
		return (Long) criteria.uniqueResult();
	}

	@Override
	public CurrencyExchangeResponse findLatestExchangeHistory(String fromCurrency, String toCurrency, Double amount,
			String todayDate) {
		final Criteria criteria = getCriteria();
		criteria.createAlias("fromCurrency", "fc");
		criteria.createAlias("toCurrency", "tc");
		// Both codes must be non-null, because they are trimmed. The match ignores case, so " usd"
		// matches "USD".
		criteria.add(Restrictions.eq("fc.currencyCode", fromCurrency.trim()).ignoreCase());
		criteria.add(Restrictions.eq("tc.currencyCode", toCurrency.trim()).ignoreCase());
		// The date string is converted through DAOUtil, and rows must match that applicableDate
		// exactly.
		criteria.add(Restrictions.eq("applicableDate", DAOUtil.stringToDateConvertion(todayDate)));
		ProjectionList projectionList = Projections.projectionList();
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("exchangeRate", "exchangeRate");
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, CurrencyExchangeResponse.class);
		List<?> result = executeCriteria(criteria);
		// No ordering is set, so if a day has several rows, which one comes first is not fixed.
		// Returns null when none match.
		return result.isEmpty() ? null : (CurrencyExchangeResponse) result.get(0);
	}
	
	
	
}
