/*
 * A service layer over stored currency exchange history. Each query runs in a read-only REQUIRED
 * transaction, and create runs in a write transaction. Most methods pass their arguments straight
 * to the DAO. findLatestExchangeHistory also checks that a rate exists and computes the converted
 * amount. getBaseDAO lets the generic base class run its shared operations against the same DAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.CurrencyExchangeResponse;
import in.oblaro.academia.server.dao.CurrencyExchangeHistoryDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.CurrencyExchangeHistory;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.service.CurrencyExchangeHistoryService;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("currencyExchangeHistoryService")
public class CurrencyExchangeHistoryServiceImpl extends GenericServiceImpl<CurrencyExchangeHistory> implements CurrencyExchangeHistoryService {
    
    @Autowired
    @Qualifier("currencyExchangeHistoryDAO")
    private CurrencyExchangeHistoryDAO currencyExchangeHistoryDAO;
    
    /**
     * Package-private no-argument constructor that Spring uses when it creates the bean.
     */
    CurrencyExchangeHistoryServiceImpl() {
        super();
    }
    
    @Override
    public GenericDAO<CurrencyExchangeHistory, Long> getBaseDAO() {
        return (currencyExchangeHistoryDAO);
    }
    
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<CurrencyExchangeHistory> findCurrencyExchangeHistory(final String searchText, final DataListCriteria dataListCriteria, Long currencyId) {
        return currencyExchangeHistoryDAO.findCurrencyExchangeHistory(searchText, dataListCriteria, currencyId);
    }
    
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public Long create(CurrencyExchangeHistory currencyExchangeHistory) throws ValidationException {
        // Persists the entity inside a write transaction.
        this.currencyExchangeHistoryDAO.create(currencyExchangeHistory);
        
        // Returns whatever id the passed entity holds once create has returned.
        return currencyExchangeHistory.getId();
        
    }
    
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<CurrencyExchangeHistory> pastCurrencyExchangeRateForOldDataGenerationMulicurrency() {
        // The current date is captured at call time and is the only input to the DAO query.
        Date currentDate = new Date();
        return currencyExchangeHistoryDAO.pastCurrencyExchangeRateForOldDataGenerationMulicurrency(currentDate);
        
    }
    
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public CurrencyExchangeHistory findByToAndFromCurrencyAndBillingDate(Long recCurrId, Long alOrgCurrId, Date transactionDate) {
        // The arguments go to the DAO in the order given, with the receiving currency first and
        // the second currency after it.
        return currencyExchangeHistoryDAO.findByToAndFromCurrencyAndBillingDate(recCurrId, alOrgCurrId, transactionDate);
    }
    
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Long findIdByToAndFromCurrencyAndBillingDate(Long fromCurrencyId, Long toCurrencyId, Date transactionDate) {
        // Unlike the method above, the from currency comes first here. The arguments are passed on
        // in that order.
        return currencyExchangeHistoryDAO.findIdByToAndFromCurrencyAndBillingDate(fromCurrencyId, toCurrencyId, transactionDate);
    }
    
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public CurrencyExchangeResponse findLatestExchangeHistory(String fromCurrency, String toCurrency, Double amount, String todayDate) {
        // The DAO's result supplies only the exchange rate. The response is rebuilt from the
        // arguments and that rate.
        CurrencyExchangeResponse history = currencyExchangeHistoryDAO.findLatestExchangeHistory(fromCurrency, toCurrency, amount, todayDate);
        
        // A missing rate stops the call with a RuntimeException that names both currencies, so
        // callers get no partial response.
        if (history == null) {
            throw new RuntimeException("No exchange rate available for " + fromCurrency + " \u2192 " + toCurrency);
        }
        
        // amount must not be null, because the multiplication unboxes it. Example: an amount of
        // 250 at a rate of 0.012 gives 3.0.
        double convertedAmount = amount * history.getExchangeRate();
        // Only the two currencies, the rate and the converted amount are set on the new response.
        CurrencyExchangeResponse response = new CurrencyExchangeResponse();
        response.setFromCurrency(fromCurrency);
        response.setToCurrency(toCurrency);
        response.setExchangeRate(history.getExchangeRate());
        response.setConvertedAmount(convertedAmount);
        return response;
    }
}
