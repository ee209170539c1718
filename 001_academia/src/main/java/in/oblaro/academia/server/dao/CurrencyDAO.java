/*
 * Queries Currency records by name, by code, by academy location, by user type and user, and by
 * program, batch and seat-type ids. It also returns a bare id or WSNameValue pairs.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.Currency;

import java.util.List;

public interface CurrencyDAO extends GenericDAO<Currency, Long> {
    /**
     * Pairs with findTotalCurrenciesCount, which takes the same name filter, so a grid can show
     * one page of rows with a total count.
     */
    List<Currency> findCurrencies(String name, DataListCriteria criteria);

    Long findTotalCurrenciesCount(String name);

    Currency findBycurrencyName(String currencyName);

    Currency findByCurrenyCode(String currencyCode);

    List<Currency> findAllForBootLoader();

    Currency findBaseCurrencyByAcadLocId(Long academyLocationId);

    /**
     * The portal is passed as a String and status as a nullable Boolean.
     */
    List<Currency> findCurrencyByUserTypeAndUserId(String portal, Long userId, Boolean status);

    List<Currency> findCurrencyByProgramBatchSeatTypeId(List<Long> ids);

    Long getCurrencyId(String currency);

    List<WSNameValue> getCurrencyMap(Boolean isBaseCurrency, String baseCurrency);
}
