/*
 * Reads currency exchange rates through Hibernate Criteria queries built with the base DAO's
 * getCriteria and executeCriteria. The lookup, search and count queries join each rate's currency
 * so they can match on the currency's name. The expiry query picks active rates whose validity has
 * ended. gridData flattens rates into WSCurrencyExchangeRateGrid rows. Each method builds and runs
 * its own Criteria, so no state is held between calls.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSCurrencyExchangeRateGrid;
import in.oblaro.academia.server.dao.CurrencyExchangeRateDAO;
import in.oblaro.academia.server.entity.Currency;
import in.oblaro.academia.server.entity.CurrencyExchangeRate;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("currencyExchangeRateDAO")
public class CurrencyExchangeRateDAOImpl extends GenericDAOImpl<CurrencyExchangeRate, Long> implements CurrencyExchangeRateDAO {

    public CurrencyExchangeRateDAOImpl() {
        super(CurrencyExchangeRate.class);
    }

    /**
     * The currency join is left outer, so a rate with no currency is still found.
     * DISTINCT_ROOT_ENTITY folds repeated root rows into one entity so uniqueResult sees a single
     * result, and an id with no row yields null.
     */
    @Override
    public CurrencyExchangeRate findById(Long id) {
        Criteria criteria = getCriteria(CurrencyExchangeRate.class);
        criteria.add(Restrictions.eq("id", id));
        criteria.createAlias("currency", "currency" , JoinType.LEFT_OUTER_JOIN);
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return (CurrencyExchangeRate) criteria.uniqueResult();
    }
    
    @Override
    public List<CurrencyExchangeRate> findCurrencyExchangeRate(String searchText, DataListCriteria dataListCriteria) {
        Criteria criteria = getCriteria(CurrencyExchangeRate.class);

        // The currency alias is created only when searching, the only case that needs it. The
        // match is a case-insensitive prefix: "ru" matches "Rupee" and "RUBLE" but not "Peru". Any
        // % or _ in searchText acts as a LIKE wildcard.
        if (searchText != null) {
            criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.ilike("currency.name", searchText + "%"));
        }

        DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        
        return criteria.list();
    }

    @Override
    public Long findTotalCurrencyExchangeRate(String searchText) {
        Criteria criteria = getCriteria(CurrencyExchangeRate.class);

        // A null searchText counts every rate. Otherwise the match is a case-insensitive prefix
        // match.
        if (searchText != null) {
            criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.ilike("currency.name", searchText + "%"));
        }
        Integer totalRecord = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
        return totalRecord.longValue();
    }
    
    /**
     * Expired means validTill is strictly before the current moment and status is true, so a rate
     * already set to false is not returned again.
     */
    @Override
    public List<CurrencyExchangeRate> findAllExpired() {
        Criteria criteria = getCriteria(CurrencyExchangeRate.class);
        criteria.add(Restrictions.lt("validTill", new Date()));
        criteria.add(Restrictions.eq("status", true));
        return executeCriteria(criteria);
    }

    /**
     * Returns true when at least one Currency named fromCurrencyName has an exchange rate whose
     * toCurrencyName equals toCurrencyName. Both matches are exact, and the inner join drops
     * currencies that have no rates.
     */
    @Override
    public boolean findByCurrencyNameAndToCurrencyName(String fromCurrencyName, String toCurrencyName){
        Criteria criteria = getCriteria(Currency.class);
        criteria.createAlias("currencyExchangeRates", "currencyExchangeRates" , JoinType.INNER_JOIN);
        criteria.add(Restrictions.eq("name", fromCurrencyName));
        criteria.add(Restrictions.eq("currencyExchangeRates.toCurrencyName", toCurrencyName));
        List<Currency> currencies = executeCriteria(criteria);
        if(currencies.isEmpty()) {
            return false;
        }
        return true;
    }

	@Override
	public List<WSCurrencyExchangeRateGrid> gridData(DataListCriteria dataListCriteria) {

		Criteria criteria = getCriteria();
		criteria.createAlias("currency" , "currency", JoinType.LEFT_OUTER_JOIN);
		// Each key is a path on the rate or its currency alias, and each value is the name that
		// column takes in the result. DAOUtil builds the projection from these pairs, and grouping
		// on id yields one row per rate.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		
		projections.put("id", "id");
		projections.put("currency.name", "fromCurrencyName");
		projections.put("currency.currencyCode", "formCurrencyCode");
		projections.put("toCurrencyName", "toCurrencyName");
		projections.put("toCurrencyCode", "toCurrencyCode");
		projections.put("exchangeRate", "exchangeRate");
		projections.put("validFrom", "applicableFrom");
		projections.put("validTill", "applicableTill");
		projections.put("status", "status");
		
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("id"));
		DAOUtil.createProjection(criteria, projections, proList);
		
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSCurrencyExchangeRateGrid.class);
		return executeCriteria(criteria);
	}
}
