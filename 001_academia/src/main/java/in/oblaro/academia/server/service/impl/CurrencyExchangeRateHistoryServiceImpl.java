/*
 * Read-only service over currency exchange rate history. Its two queries pass straight to the
 * history DAO, each in a read-only REQUIRED transaction. getBaseDAO gives the same DAO to the
 * generic base class for its shared operations.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.CurrencyExchangeRateHistoryDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.CurrencyExchangeRateHistory;
import in.oblaro.academia.server.service.CurrencyExchangeRateHistoryService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("currencyExchangeRateHistoryService")
public class CurrencyExchangeRateHistoryServiceImpl extends GenericServiceImpl<CurrencyExchangeRateHistory> implements CurrencyExchangeRateHistoryService {
    
    @Autowired
    @Qualifier("currencyExchangeRateHistoryDAO")
    private CurrencyExchangeRateHistoryDAO currencyExchangeRateHistoryDAO;
    
    /**
     * Package-private no-argument constructor that Spring uses when it creates the bean.
     */
    CurrencyExchangeRateHistoryServiceImpl() {
        super();
    }
    
    @Override
    public GenericDAO<CurrencyExchangeRateHistory, Long> getBaseDAO() {
        return (currencyExchangeRateHistoryDAO);
    }
    
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Long findTotalCurrencyExchangeRateHistory(String searchText) {
        // Returns the count matching the search text, as a companion to the paged list query
        // below.
        return this.currencyExchangeRateHistoryDAO.findTotalCurrencyExchangeRateHistory(searchText);
    }
    
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<CurrencyExchangeRateHistory> findCurrencyExchangeRateHistory(final String searchText, final DataListCriteria dataListCriteria, Long currencyId) {
        // Passes the search text, the paging and sorting criteria and the currency id to the DAO
        // unchanged.
        return currencyExchangeRateHistoryDAO.findCurrencyExchangeRateHistory(searchText, dataListCriteria, currencyId);
    }
}
