/*
 * Service over current currency exchange rates, registered under the name
 * currencyExchangeRateService. Each query method hands its arguments to the rate DAO inside a
 * read-only REQUIRED transaction and returns the DAO's result unchanged. The queries cover a
 * count, a searched and paged list, the expired rates and grid rows. getBaseDAO gives the rate DAO
 * to the generic base class for its shared operations.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSCurrencyExchangeRateGrid;
import in.oblaro.academia.server.dao.CurrencyExchangeRateDAO;
import in.oblaro.academia.server.dao.CurrencyExchangeRateHistoryDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.CurrencyExchangeRate;
import in.oblaro.academia.server.rs.CurrencyExchangeRateService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("currencyExchangeRateService")
public class CurrencyExchangeRateServiceImpl extends GenericServiceImpl<CurrencyExchangeRate> implements CurrencyExchangeRateService {
    
    @Autowired
    @Qualifier("currencyExchangeRateDAO")
    private CurrencyExchangeRateDAO currencyExchangeRateDAO;
    
    @Autowired
    @Qualifier("currencyExchangeRateHistoryDAO")
    private CurrencyExchangeRateHistoryDAO currencyExchangeRateHistoryDAO;
    
    /**
     * Package-private no-argument constructor that Spring uses when it creates the bean.
     */
    CurrencyExchangeRateServiceImpl() {
        super();
    }
    
    @Override
    public GenericDAO<CurrencyExchangeRate, Long> getBaseDAO() {
        return (currencyExchangeRateDAO);
    }
    
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Long findTotalCurrencyExchangeRate(String searchText) {
        // Returns the total number of rates matching the search text, for use with the paged query
        // below.
        return this.currencyExchangeRateDAO.findTotalCurrencyExchangeRate(searchText);
    }
    
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<CurrencyExchangeRate> findCurrencyExchangeRate(final String searchText, final DataListCriteria dataListCriteria) {
        // The search text together with the paging and sorting criteria decides which rates are
        // returned.
        return currencyExchangeRateDAO.findCurrencyExchangeRate(searchText, dataListCriteria);
    }
    
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<CurrencyExchangeRate> findAllExpired() {
        // Which rates count as expired is decided entirely inside the DAO query.
        return currencyExchangeRateDAO.findAllExpired();
    }
    
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSCurrencyExchangeRateGrid> gridData(final DataListCriteria dataListCriteria) {
        // Returns rows already shaped for a grid, so no entity-to-row mapping happens in this
        // service.
        return currencyExchangeRateDAO.gridData(dataListCriteria);
    }
}
