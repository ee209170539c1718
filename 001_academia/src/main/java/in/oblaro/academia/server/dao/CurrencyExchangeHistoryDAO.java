/*
 * Queries CurrencyExchangeHistory records for a to and from currency pair, optionally at a given
 * date, returning whole records, a Double rate, or just the record id. It also converts a charge
 * into the invoice currency and lists past rates before a given start time.
 * findLatestExchangeHistory works on currency code strings and an amount instead of ids.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.CurrencyExchangeResponse;
import in.oblaro.academia.server.entity.CurrencyExchangeHistory;

import java.util.Date;
import java.util.List;

public interface CurrencyExchangeHistoryDAO extends GenericDAO<CurrencyExchangeHistory, Long> {
    List<CurrencyExchangeHistory> findCurrencyExchangeHistory(String name, DataListCriteria dataListCriteria, Long currencyExchangeId);

    CurrencyExchangeHistory findByToAndFromCurrencyAndBillingDate(Long toCurrencyId, Long fromCurrencyId, Date fromDate);

    /**
     * totalCharges is passed as a String, not a number, so callers format the amount before
     * calling.
     */
    CurrencyExchangeHistory convertedAmountAccordingToInvoiceCurrency(Long currencyId, Long fromCurrencyId, String totalCharges);

    List<CurrencyExchangeHistory> findAllHistoryByToAndFromCurrency(Long toCurrencyId, Long fromCurrencyId);

    /**
     * Takes a start-of-day Date and returns history rows related to that cutoff.
     */
    List<CurrencyExchangeHistory> pastCurrencyExchangeRateForOldDataGenerationMulicurrency(Date todayStartTime);

    Double findCurrencyExchangeRate(Long toCurrencyId, Long fromCurrencyId, Date fromDate);

    Long findIdByToAndFromCurrencyAndBillingDate(Long toCurrencyId, Long fromCurrencyId, Date fromDate);

    /**
     * Unlike the id-based methods, this one takes currency names as Strings and a Double amount,
     * and returns a CurrencyExchangeResponse.
     */
    CurrencyExchangeResponse findLatestExchangeHistory(String toCurrency,String fromCurrency,Double amount,String invoiceCurrency);
}
