/*
 * Declares a count by search text and a filtered list per exchange id for currency exchange rate
 * history.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.CurrencyExchangeRateHistory;

import java.util.List;

public interface CurrencyExchangeRateHistoryService extends GenericService<CurrencyExchangeRateHistory> {

	public Long findTotalCurrencyExchangeRateHistory(String searchText);

	public List<CurrencyExchangeRateHistory> findCurrencyExchangeRateHistory(String searchText, DataListCriteria criteria,
			Long currencyExchangeId);
}
