/*
 * Manages CurrencyExchangeRate records. Name-filtered listing with a DataListCriteria is paired
 * with a total count for the same name, alongside expired-rate lookup, grid rows, and a boolean
 * check for an existing currency pair.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSCurrencyExchangeRateGrid;
import in.oblaro.academia.server.entity.CurrencyExchangeRate;

import java.util.List;

public interface CurrencyExchangeRateDAO extends GenericDAO<CurrencyExchangeRate, Long> {
    Long findTotalCurrencyExchangeRate(String name);

    List<CurrencyExchangeRate> findCurrencyExchangeRate(String name, DataListCriteria criteria);

    List<CurrencyExchangeRate> findAllExpired();

    /**
     * Both parameters are Strings, including the one named toCurrencyId. The result is a primitive
     * boolean, so it is never null.
     */
    boolean findByCurrencyNameAndToCurrencyName(String currencyName,String toCurrencyId);

    List<WSCurrencyExchangeRateGrid> gridData(DataListCriteria criteria);
}
