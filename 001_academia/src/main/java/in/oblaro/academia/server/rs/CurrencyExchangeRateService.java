/*
 * Extends the generic service for CurrencyExchangeRate entities with filtered lookup and counting
 * and with projection into grid rows.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSCurrencyExchangeRateGrid;
import in.oblaro.academia.server.entity.CurrencyExchangeRate;
import in.oblaro.academia.server.service.GenericService;

import java.util.List;

public interface CurrencyExchangeRateService extends GenericService<CurrencyExchangeRate> {

	Long findTotalCurrencyExchangeRate(String filter);

	List<CurrencyExchangeRate> findCurrencyExchangeRate(String filter, DataListCriteria dataListCriteria);

	List<CurrencyExchangeRate> findAllExpired();

	/**
	 * The grid resource in this package calls this both with paging criteria and with null, using
	 * the null result's size as its total.
	 */
	List<WSCurrencyExchangeRateGrid> gridData(DataListCriteria dataListCriteria);

}
