/*
 * Hibernate Criteria queries over CurrencyExchange rows, each linking a from-currency to a
 * to-currency with a rate valid between applicableFrom and applicableTill. Lookups find an
 * exchange by currency pair, by id, or by a pair and a date inside its validity window, and can
 * return just the rate. Grid data is projected into WSCurrencyExchangeRateGrid beans, with
 * optional paging.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSCurrencyExchangeRateGrid;
import in.oblaro.academia.server.dao.CurrencyExchangeDAO;
import in.oblaro.academia.server.entity.CurrencyExchange;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("currencyExchangeDAO")
public class CurrencyExchangeDAOImpl extends GenericDAOImpl<CurrencyExchange, Long> implements CurrencyExchangeDAO {
	
	public CurrencyExchangeDAOImpl() {
		super(CurrencyExchange.class);
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see in.oblaro.academia.server.dao.CurrencyExchangeDAO#
	 * findByToAndFromCurrency(in.oblaro.academia.server.entity.CurrencyExchange)
	 */
	@Override
	public CurrencyExchange findByToAndFromCurrency(final CurrencyExchange currencyExchange) {
		final Criteria criteria = getCriteria();
		// createAlias without a join type makes an inner join, so an exchange missing either
		// currency cannot be found here.
		criteria.createAlias("fromCurrency", "fromCurrency");
		criteria.createAlias("toCurrency", "toCurrency");
		// Both currencies of the argument must be non-null, because their ids are read directly.
		// The pair should match at most one exchange, or uniqueResult throws.
		criteria.add(Restrictions.eq("fromCurrency.id", currencyExchange.getFromCurrency().getId()));
		criteria.add(Restrictions.eq("toCurrency.id", currencyExchange.getToCurrency().getId()));
		return (CurrencyExchange) criteria.uniqueResult();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * in.oblaro.academia.server.dao.CurrencyExchangeDAO#findById(java.lang.Long)
	 */
	@Override
	public CurrencyExchange findById(final Long id) {
		final Criteria criteria = getCriteria();
		criteria.createAlias("fromCurrency", "fromCurrency");
		criteria.createAlias("toCurrency", "toCurrency");
		// Returns null when the id is missing, or when the exchange lacks either currency, because
		// of the inner joins.
		criteria.add(Restrictions.eq("id", id));
		return (CurrencyExchange) criteria.uniqueResult();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see in.oblaro.academia.server.dao.CurrencyExchangeDAO#gridData(in.
	 * oblaro.academia.common.model.DataListCriteria)
	 */
	@Override
	public List<WSCurrencyExchangeRateGrid> gridData(final DataListCriteria dataListCriteria) {
		final Criteria criteria = getCriteria();
		criteria.createAlias("fromCurrency", "fromCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("toCurrency", "toCurrency", JoinType.LEFT_OUTER_JOIN);
		final Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("fromCurrency.name", "fromCurrencyName");
		projections.put("fromCurrency.currencyCode", "formCurrencyCode");
		projections.put("toCurrency.name", "toCurrencyName");
		projections.put("toCurrency.currencyCode", "toCurrencyCode");
		projections.put("exchangeRate", "exchange");
		projections.put("applicableFrom", "applicableFrom");
		projections.put("applicableTill", "applicableTill");
		projections.put("status", "status");

		final ProjectionList proList = Projections.projectionList();
		// Grouping by id keeps one grid row per exchange even though the joins are outer joins.
		proList.add(Projections.groupProperty("id"));
		DAOUtil.createProjection(criteria, projections, proList);

		// A null dataListCriteria returns every row without paging.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		// Each projected property goes to the bean property named in the map, for example
		// exchangeRate to exchange and fromCurrency.currencyCode to formCurrencyCode.
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSCurrencyExchangeRateGrid.class);
		return executeCriteria(criteria);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * in.oblaro.academia.server.dao.CurrencyExchangeDAO#findByToAndFromCurrencyAndBillingDate(java.lang.Long, java.lang.Long, java.util.Date)
	 */
	@Override
	public CurrencyExchange findByToAndFromCurrencyAndBillingDate(final Long fromCurrencyId, final Long toCurrencyId,
			final Date billingDate) {
		final Criteria criteria = getCriteria();
		criteria.createAlias("fromCurrency", "fromCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("toCurrency", "toCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currencyExchangeHistories", "currencyExchangeHistories", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currencyExchangeHistories.fromCurrency", "fromCurrencyHistory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currencyExchangeHistories.toCurrency", "toCurrencyHistory", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("fromCurrency.id", fromCurrencyId));
		criteria.add(Restrictions.eq("toCurrency.id", toCurrencyId));
		// Both bounds are inclusive: a window running from day 1 to day 30 matches billing days 1
		// and 30 as well as day 15.
		criteria.add(Restrictions.le("applicableFrom", billingDate));
		criteria.add(Restrictions.ge("applicableTill", billingDate));
		// Also requires a history row that matches this exchange's currencies, window and rate, so
		// only an exchange whose current values were saved to history is returned.
		criteria.add(Restrictions.eqProperty("fromCurrency.id","fromCurrencyHistory.id"));
		criteria.add(Restrictions.eqProperty("toCurrency.id", "toCurrencyHistory.id"));
		criteria.add(Restrictions.eqProperty("applicableFrom", "currencyExchangeHistories.applicableFrom"));
		criteria.add(Restrictions.eqProperty("applicableTill", "currencyExchangeHistories.applicableTill"));
		criteria.add(Restrictions.eqProperty("exchangeRate", "currencyExchangeHistories.exchangeRate"));
		// Returns null when no exchange covers the date or no matching history row exists.
		return (CurrencyExchange) criteria.uniqueResult();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see in.oblaro.academia.server.dao.CurrencyExchangeDAO#findCurrencyExchangeRate(java.lang.Long, java.lang.Long, java.util.Date) 
	 */
	@Override
	public Double findCurrencyExchangeRate(final Long fromCurrencyId, final Long toCurrencyId,
		final Date currentDate) {
		final Criteria criteria = getCriteria();
		// fromCurrency.id and toCurrency.id are read from the exchange row's foreign keys, so no
		// alias is needed.
		criteria.add(Restrictions.eq("fromCurrency.id", fromCurrencyId));
		criteria.add(Restrictions.eq("toCurrency.id", toCurrencyId));
		criteria.add(Restrictions.le("applicableFrom", currentDate));
		criteria.add(Restrictions.ge("applicableTill", currentDate));
		criteria.setProjection(Projections.property("exchangeRate"));
		// Returns only the rate, or null when no window contains the date. Overlapping windows for
		// the pair would make uniqueResult throw.
		return (Double) criteria.uniqueResult();
	}

}
