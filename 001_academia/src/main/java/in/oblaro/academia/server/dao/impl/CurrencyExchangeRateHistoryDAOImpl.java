/*
 * Reads history rows of currency exchange rates: a paged list for one exchange, ascending by
 * currentDate, and a row count for the same text search.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.CurrencyExchangeRateHistoryDAO;
import in.oblaro.academia.server.entity.CurrencyExchangeRateHistory;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("currencyExchangeRateHistoryDAO")
public class CurrencyExchangeRateHistoryDAOImpl extends GenericDAOImpl<CurrencyExchangeRateHistory, Long>
		implements CurrencyExchangeRateHistoryDAO {

	public CurrencyExchangeRateHistoryDAOImpl() {
		super(CurrencyExchangeRateHistory.class);
	}
	
	 @Override
    public List<CurrencyExchangeRateHistory> findCurrencyExchangeRateHistory(String searchText, DataListCriteria dataListCriteria , Long currencyExchangeId) {
        Criteria criteria = getCriteria(CurrencyExchangeRateHistory.class);

        criteria.createAlias("currencyExchange", "currencyExchange" , JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("currencyExchange.id", currencyExchangeId));
        // currency is an association, so the text is matched against the currency's name.
        if (searchText != null) {
            criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
            // Unlike the rate search, this is a case-insensitive substring match: "pe" finds both
            // "Rupee" and "Peso".
            criteria.add(Restrictions.ilike("currency.name", "%" + searchText + "%"));
        }
        // The order is set before paging so that each page is cut from the same ascending
        // sequence.
        criteria.addOrder(Order.asc("currentDate"));
        
        // A null dataListCriteria skips DAOUtil and returns every matching row.
        if (dataListCriteria !=null)
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        
        return criteria.list();
    }

    /**
     * Counts across every exchange: unlike the list, no currencyExchangeId filter applies here, so
     * only the text narrows the total.
     */
    @Override
    public Long findTotalCurrencyExchangeRateHistory(String searchText) {
        Criteria criteria = getCriteria(CurrencyExchangeRateHistory.class);

        if (searchText != null) {
            criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.ilike("currency.name", "%" + searchText + "%"));
        }
        Integer totalRecord = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
        return totalRecord.longValue();
    }

}
