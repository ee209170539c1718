/*
 * Manages currencies and their exchange-rate records inside Spring transactions, passing most
 * queries straight to CurrencyDAO. The write methods share one pattern: look the currency up by
 * name, then reuse it or refuse it when a row already exists. They then persist the currency and a
 * related rate or exchange row, and record a history row copied from it. create(Currency) seeds a
 * rate-1.0 exchange of the new currency with itself, while the two-argument create and save add a
 * CurrencyExchangeRate instead. The grid loader combines a paged query, a Dozer mapping to
 * WSCurrency and a separate count.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSCurrency;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.CurrencyDAO;
import in.oblaro.academia.server.dao.CurrencyExchangeDAO;
import in.oblaro.academia.server.dao.CurrencyExchangeHistoryDAO;
import in.oblaro.academia.server.dao.CurrencyExchangeRateDAO;
import in.oblaro.academia.server.dao.FeePlanDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.Currency;
import in.oblaro.academia.server.entity.CurrencyExchange;
import in.oblaro.academia.server.entity.CurrencyExchangeHistory;
import in.oblaro.academia.server.entity.CurrencyExchangeRate;
import in.oblaro.academia.server.entity.CurrencyExchangeRateHistory;
import in.oblaro.academia.server.entity.FeePlan;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.CurrencyExchangeRateHistoryService;
import in.oblaro.academia.server.service.CurrencyService;
import in.oblaro.academia.server.service.FeePlanService;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("currencyService")
public class CurrencyServiceImpl extends GenericServiceImpl<Currency>
		implements CurrencyService {

	/**
	 * Also returned by getBaseDAO, so the generic operations inherited from GenericServiceImpl,
	 * including the super.create calls below, act on this DAO.
	 */
	@Autowired
	@Qualifier("currencyDAO")
	private CurrencyDAO currencyDAO;

	@Autowired
	private CurrencyExchangeRateDAO currencyExchangeRateDAO;

	@Autowired
	private CurrencyExchangeRateHistoryService currencyExchangeRateHistoryService;

	@Autowired
	private CurrencyExchangeDAO currencyExchangeDAO;

	@Autowired
	private CurrencyExchangeHistoryDAO currencyExchangeHistoryDAO;

	@Autowired
	private FeePlanDAO feePlanDAO;

	@Autowired
	private AcademyLocationService academyLocationService;

	@Autowired
	private FeePlanService feePlanService;

	/**
	 * Used only by loadCurrenciesWSCurrency, to copy each Currency entity into a WSCurrency.
	 */
	@Autowired
	private DozerBeanMapper mapper;
	

	/**
	 * Package-private no-argument constructor; every collaborator arrives later through field
	 * injection.
	 */
	CurrencyServiceImpl() {
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<Currency> findAll() {
		return currencyDAO.findAll();
	}

	@Override
	public GenericDAO<Currency, Long> getBaseDAO() {
		return currencyDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findTotalCurrenciesCount(String searchText) {
		return currencyDAO.findTotalCurrenciesCount(searchText);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Currency> findCurrencies(String searchText, DataListCriteria dataListCriteria) {
		return currencyDAO.findCurrencies(searchText, dataListCriteria);
	}

	/**
	 * Registers an exchange rate from a currency, creating the currency first if no row has its
	 * name, and returns the new rate's id rather than the currency's. A second call with the same
	 * currency name and target currency name reaches the duplicate branch and throws
	 * DUPLICATE_RECORD.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long create(Currency currency, CurrencyExchangeRate currencyExchangeRate) throws ValidationException {

		Currency fromCurrency = currencyDAO.findBycurrencyName(currency.getName());
		Long savedId = null;
		if (fromCurrency == null) {
			Currency currency1 = new Currency();
			currency1.setCurrencyCode(currency.getCurrencyCode());
			currency1.setName(currency.getName());
			// Only code and name are copied from the argument; region code and version get fixed
			// values, and other fields of the caller's object are not stored here.
			currency1.setRegionCode("0");
			currency1.setVersion(0L);
			currency1.setVersion(0L);

			currencyDAO.create(currency1);
		}
		// Duplicates are judged on the pair of source currency name and target currency name, not
		// on dates or the rate value.
		boolean status = currencyExchangeRateDAO.findByCurrencyNameAndToCurrencyName(currency.getName(),
				currencyExchangeRate.getToCurrencyName());
		if (!status) 
		{
			// Reloads by name so the rate points at the persisted currency in both cases above,
			// not at the unsaved argument.
			Currency fromDBCurrency = currencyDAO.findBycurrencyName(currency.getName());
			currencyExchangeRate.setCurrency(fromDBCurrency);
			Long currencyExchangeRateId = currencyExchangeRateDAO.create(currencyExchangeRate);
			savedId = currencyExchangeRateId;
			// The rate is read back by id, so the history takes valid-from and the target code and
			// name from the stored row, while rate, status and valid-till come from the argument.
			CurrencyExchangeRate currencyExchangeRate2 = currencyExchangeRateDAO.findById(currencyExchangeRateId);
			CurrencyExchangeRateHistory currencyExchangeRateHistory = new CurrencyExchangeRateHistory();
			currencyExchangeRateHistory.setCurrency(fromDBCurrency);
			currencyExchangeRateHistory.setCurrentDate(new Date());
			currencyExchangeRateHistory.setExchangeRate(currencyExchangeRate.getExchangeRate());
			currencyExchangeRateHistory.setStatus(currencyExchangeRate.getStatus());
			currencyExchangeRateHistory.setValidTill(currencyExchangeRate.getValidTill());
			currencyExchangeRateHistory.setCurrencyExchange(currencyExchangeRate2);
			currencyExchangeRateHistory.setValidFrom(currencyExchangeRate2.getValidFrom());
			currencyExchangeRateHistory.setToCurrencyCode(currencyExchangeRate2.getToCurrencyCode());
			currencyExchangeRateHistory.setToCurrencyName(currencyExchangeRate2.getToCurrencyName());
			currencyExchangeRateHistoryService.create(currencyExchangeRateHistory);
		}
		else 
		{
			throw new ValidationException("DUPLICATE_RECORD", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		return savedId;
	}

	/**
	 * Overwrites the currency and its rate with no duplicate check. The currency's history
	 * collection is replaced by a one-element set holding a fresh snapshot of the rate's value,
	 * status and valid-till, stamped with the current time. The currency is updated before the
	 * rate is linked to it and updated.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void update(Currency currency, CurrencyExchangeRate currencyExchangeRate) throws ValidationException {

		CurrencyExchangeRateHistory currencyExchangeRateHistory = new CurrencyExchangeRateHistory();
		currencyExchangeRateHistory.setCurrency(currency);
		currencyExchangeRateHistory.setCurrentDate(new Date());
		currencyExchangeRateHistory.setExchangeRate(currencyExchangeRate.getExchangeRate());
		currencyExchangeRateHistory.setStatus(currencyExchangeRate.getStatus());
		currencyExchangeRateHistory.setValidTill(currencyExchangeRate.getValidTill());
		Set<CurrencyExchangeRateHistory> currencyExchangeRateHistories = new HashSet<>();
		currencyExchangeRateHistories.add(currencyExchangeRateHistory);
		currency.setCurrencyExchangeRateHistories(currencyExchangeRateHistories);
		currencyDAO.update(currency);
		currencyExchangeRate.setCurrency(currency);
		currencyExchangeRateDAO.update(currencyExchangeRate);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Currency findBycurrencyName(String currencyName) {
		return currencyDAO.findBycurrencyName(currencyName);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Currency findByCurrenyCode(String currencyCode) {
		return currencyDAO.findByCurrenyCode(currencyCode);
	}

	/**
	 * Creates a currency together with its first exchange rate and returns the currency id. The
	 * rate and a history snapshot are both tied to the currency before super.create persists it,
	 * and only then is the rate created through its own DAO. A name that is already stored throws
	 * ValidationException instead.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long save(Currency currency, CurrencyExchangeRate currencyExchangeRate) {
		Currency currency2 = currencyDAO.findBycurrencyName(currency.getName());
		Long savedId = null;
		if (currency2 == null) {
			Set<CurrencyExchangeRate> currencyExchangeRates = new HashSet<>();
			currencyExchangeRate.setCurrency(currency);
			currencyExchangeRates.add(currencyExchangeRate);

			CurrencyExchangeRateHistory currencyExchangeRateHistory = new CurrencyExchangeRateHistory();
			currencyExchangeRateHistory.setCurrency(currency);
			currencyExchangeRateHistory.setCurrentDate(new Date());
			currencyExchangeRateHistory.setExchangeRate(currencyExchangeRate.getExchangeRate());
			currencyExchangeRateHistory.setStatus(currencyExchangeRate.getStatus());
			currencyExchangeRateHistory.setValidTill(currencyExchangeRate.getValidTill());
			Set<CurrencyExchangeRateHistory> currencyExchangeRateHistories = new HashSet<>();
			currencyExchangeRateHistories.add(currencyExchangeRateHistory);
			currency.setCurrencyExchangeRateHistories(currencyExchangeRateHistories);
			savedId = super.create(currency);
			currencyExchangeRateDAO.create(currencyExchangeRate);
		}
		else {
				throw new ValidationException("", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		
		return savedId;
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Currency> findAllForBootLoader() {
		return currencyDAO.findAllForBootLoader();
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long getCurrencyId(String currencyCode) {
		return currencyDAO.getCurrencyId(currencyCode);
	}

	/**
	 * Creates a currency when its name is new and returns the generated id. The starting value of
	 * 0 is always replaced before the return, since the other branch throws DUPLICATE_RECORD.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long create(Currency currency) throws ValidationException {
		
		Currency fromCurrency = currencyDAO.findBycurrencyName(currency.getName());
		Long id = 0L;
		if (fromCurrency == null) 
		{
			id = super.create(currency);
			
			// identity exchange of the new currency with itself
			CurrencyExchange ce = new CurrencyExchange();
			// The window is built by parsing fixed day-month-year strings. A ParseException
			// becomes a DATE_FORMAT ValidationException, raised after the currency row has already
			// been created in this transaction.
			DateFormat format = new SimpleDateFormat("dd-MM-yyyy");
			try 
			{
				ce.setApplicableFrom(format.parse("01-01-1971"));
				ce.setApplicableTill(format.parse("31-12-2030"));
			} 
			catch (ParseException e) 
			{
				throw new ValidationException("DATE_FORMAT", ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
			ce.setExchangeRate(1.0);
			ce.setFromCurrency(currency);
			ce.setToCurrency(currency);
			ce.setStatus(Boolean.TRUE);
			currencyExchangeDAO.create(ce);
			
			// The history row copies every field of the exchange just created and adds the change
			// time, so each identity exchange starts with one matching history entry.
			CurrencyExchangeHistory ceh = new CurrencyExchangeHistory();
			ceh.setApplicableFrom(ce.getApplicableFrom());
			ceh.setApplicableTill(ce.getApplicableTill());
			ceh.setExchangeRate(ce.getExchangeRate());
			ceh.setCurrencyExchange(ce);
			ceh.setFromCurrency(ce.getFromCurrency());
			ceh.setToCurrency(ce.getToCurrency());
			ceh.setChangedTime(new Date());
			currencyExchangeHistoryDAO.create(ceh);
			
		} else {
			throw new ValidationException("DUPLICATE_RECORD", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		return id;
	}

	/**
	 * Returns the currency of each fee plan found for the id, in DAO order. Two plans with the
	 * same currency give that currency twice, and no plans give an empty list.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Currency> findByPBSTId(Long pbstId) {
		List<FeePlan> feePlans = feePlanDAO.findByPBSTID(pbstId);
		List<Currency> currencies = new ArrayList<>(0);
		for (FeePlan feePlan : feePlans) {
			currencies.add(feePlan.getCurrency());
		}
		return currencies;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Currency findBaseCurrencyByAcadLocId(Long academyLocationId) {
		return currencyDAO.findBaseCurrencyByAcadLocId(academyLocationId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Currency> findCurrencyByUserTypeAndUserId(String userType, Long userId, Boolean isInactive) {
		return currencyDAO.findCurrencyByUserTypeAndUserId(userType, userId, isInactive);
	}

	/**
	 * When the academy location has a base currency, the result comes from the id list. Otherwise
	 * pbstIds is not consulted, and every active currency known to the fee-plan service is
	 * returned.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Currency> findCurrencyByProgramBatchSeatTypeId(List<Long> pbstIds, Long academyLocationId) {
		Currency academyCurrency = academyLocationService.findAcademyLocationBaseCurrency(academyLocationId);
		if (academyCurrency != null) {
			return currencyDAO.findCurrencyByProgramBatchSeatTypeId(pbstIds);
		} else {
			return feePlanService.findAllActiveCurrency();
		}
	}
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSNameValue> getCurrencyMap(Boolean activeStatus, String currencyName) {
		return currencyDAO.getCurrencyMap(activeStatus, currencyName);
	}

	/**
	 * Builds one grid page. Sort, page number and page size go into a DataListCriteria, a null
	 * search text selects all currencies, and each row is mapped to WSCurrency. For example, page
	 * 2 with limit 10 asks the DAO for ten rows under those criteria, and the same page and limit
	 * are handed back in the GridData.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public GridData<WSCurrency> loadCurrenciesWSCurrency(String sort,Long page, int limit){
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));
		List<Currency> currencies = findCurrencies(null, dataListCriteria);

		List<WSCurrency> wsCurrency = currencies.stream()
				.map(currency -> mapper.map(currency, WSCurrency.class))
				.collect(Collectors.toList());
		// The total is a row count over every currency, with no paging.
		long totalCount = findTotalCurrenciesCount(null);
		return new GridData<>(page, totalCount, wsCurrency, limit);
	}
}
