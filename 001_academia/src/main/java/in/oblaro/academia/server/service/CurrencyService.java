/*
 * Declares currency lookups and maintenance: finders by name, code, location, program batch seat
 * type and user, plus create, update and save calls that take a Currency together with its
 * CurrencyExchangeRate.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSCurrency;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.Currency;
import in.oblaro.academia.server.entity.CurrencyExchangeRate;

import java.util.List;

public interface CurrencyService extends GenericService<Currency> {
    @Override
    List<Currency> findAll();

    Long findTotalCurrenciesCount(final String searchName);

    List<Currency> findCurrencies(final String searchName, final DataListCriteria criteria);

    /**
     * Returns a Long while update returns void; both take the currency paired with an exchange
     * rate.
     */
    public Long create(Currency currency, CurrencyExchangeRate currencyExchangeRate);

    public void update(Currency currency, CurrencyExchangeRate currencyExchangeRate);

    Currency findBycurrencyName(String currencyName);

    Currency findByCurrenyCode(String currencyName);

    public Long save(Currency currency, CurrencyExchangeRate currencyExchangeRate);

    public List<Currency> findAllForBootLoader();

    List<Currency> findByPBSTId(Long programBatchSeatTypeId);

    Currency findBaseCurrencyByAcadLocId(Long academyLocationId);

    public List<Currency> findCurrencyByUserTypeAndUserId(String userType, Long userId, Boolean isMultiAcdmyLoctn);

    List<Currency> findCurrencyByProgramBatchSeatTypeId(List<Long> pbstId, Long academyLocationId);

    public Long getCurrencyId(String currencyName);

    /**
     * Takes the academy location id as a String here, while most other methods take a Long.
     */
    List<WSNameValue> getCurrencyMap(Boolean active, String academyLocationId);

    GridData<WSCurrency> loadCurrenciesWSCurrency(String academyLocationId, Long accessLocation, int pageSize);


}
