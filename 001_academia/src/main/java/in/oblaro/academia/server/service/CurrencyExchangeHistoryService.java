/*
 * Declares queries over currency exchange history: a filtered list per exchange, a bulk list, a
 * lookup by currency pair and billing date, and a latest-rate response for an invoice amount.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.CurrencyExchangeResponse;
import in.oblaro.academia.server.entity.CurrencyExchangeHistory;

import java.util.Date;
import java.util.List;

public interface CurrencyExchangeHistoryService extends GenericService<CurrencyExchangeHistory> {

	List<CurrencyExchangeHistory> findCurrencyExchangeHistory(String searchText, DataListCriteria criteria,
			Long currencyExchangeId);

	List<CurrencyExchangeHistory> pastCurrencyExchangeRateForOldDataGenerationMulicurrency();

	/**
	 * This entity lookup and the id lookup below take the same from, to and date arguments, with
	 * from before to.
	 */
	public CurrencyExchangeHistory findByToAndFromCurrencyAndBillingDate(Long fromCurrencyId,Long toCurrencyId,Date billdate);

	public Long findIdByToAndFromCurrencyAndBillingDate(Long fromCurrencyId,Long toCurrencyId,Date billdate);

	CurrencyExchangeResponse findLatestExchangeHistory(String fromCurrencyCode, String toCurrencyCode, Double invoiceAmount, String principalCode);
}
