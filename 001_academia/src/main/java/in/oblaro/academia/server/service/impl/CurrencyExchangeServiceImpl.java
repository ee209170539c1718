/*
 * Keeps currency exchange pairs and a per-day history of their rates, one history row per calendar
 * day from the applicable-from date to the applicable-till date. Creating a pair stores the parent
 * record through the inherited generic service, then writes the day rows in one batch. Update
 * paths rebuild the day list with `findLatestChangeofCurrencyHistory` and rewrite the rates of
 * stored rows that fall in the range. They then insert rows only for days not yet stored, and last
 * they update the parent. Read-only helpers check for duplicates or changed fields, page the grid,
 * and return the stored rate for a pair on a given date.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSCurrencyExchangeRateGrid;
import in.oblaro.academia.server.dao.CurrencyExchangeDAO;
import in.oblaro.academia.server.dao.CurrencyExchangeHistoryDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.CurrencyExchange;
import in.oblaro.academia.server.entity.CurrencyExchangeHistory;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.service.CurrencyExchangeService;
import in.oblaro.academia.server.util.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Isolation;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * The Dozer mapper copies a pair's fields into new history rows, and the two DAOs split storage
 * between parent pairs and their day rows.
 */
@Service("currencyExchangeService")
public class CurrencyExchangeServiceImpl extends GenericServiceImpl<CurrencyExchange> implements CurrencyExchangeService {
	@Autowired
	private DozerBeanMapper mapper;
	@Autowired
	private CurrencyExchangeDAO currencyExchangeDAO;
	@Autowired
	private CurrencyExchangeHistoryDAO currencyExchangeHistoryDAO;

	/**
	 * Hands the currency exchange DAO to the inherited generic service, which `super.create` and
	 * `super.update` below go through.
	 */
	public GenericDAO<CurrencyExchange, Long> getBaseDAO() {
		return currencyExchangeDAO;
	}

	/**
	 * A pair counts as existing when the DAO finds any record with the same from and to
	 * currencies, whatever its dates or rate.
	 */
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Boolean isAlreadyExist(CurrencyExchange currencyExchange) {
		CurrencyExchange curExchange = currencyExchangeDAO.findByToAndFromCurrency(currencyExchange);
		if (curExchange != null) {
			return Boolean.TRUE;
		}
		return Boolean.FALSE;
	}

	/**
	 * `synchronized` together with SERIALIZABLE isolation keeps the duplicate check and the
	 * inserts together, so two concurrent calls for the same pair cannot both pass
	 * `isAlreadyExist`.
	 */
	@Transactional(readOnly=false,propagation=Propagation.REQUIRED,isolation=Isolation.SERIALIZABLE)
	public synchronized Long create(CurrencyExchange currencyExchange) throws ValidationException {
		Long id = null;
		Date start = new Date(currencyExchange.getApplicableFrom().getTime());
		Date end = new Date(currencyExchange.getApplicableTill().getTime());
		// The end is pushed one day past the till date so that `before(end)` still takes the till
		// day; from the 1st to the 3rd, end becomes the 4th and the loop makes rows for the 1st,
		// 2nd and 3rd.
		end.setDate(end.getDate()+1);
		if (!isAlreadyExist(currencyExchange)) {
			List<CurrencyExchangeHistory> currencyExHistories = new ArrayList<CurrencyExchangeHistory>(0);
			// The parent is saved before its history rows are built, so each row can refer to the
			// stored pair.
			id = super.create(currencyExchange);
			while (start.before(end)) {
				// `start` is changed on every pass, so each row gets its own copy; sharing `start`
				// would leave every row holding the day after the till date.
				Date startTemp = new Date(start.getTime());
				CurrencyExchangeHistory currencyExchangeHistory = mapper.map(currencyExchange, CurrencyExchangeHistory.class);
				currencyExchangeHistory.setApplicableDate(startTemp);
				currencyExchangeHistory.setChangedTime(new Date());
				currencyExchangeHistory.setCurrencyExchange(currencyExchange);
				currencyExHistories.add(currencyExchangeHistory);
				// `Date.setDate` is lenient, so day 32 rolls over into the next month instead of
				// failing.
				start.setDate(start.getDate()+1);
			}
			currencyExchangeHistoryDAO.createAll(currencyExHistories);
			return id;
		} else {
			throw new ValidationException("DUPLICATE_RECORD", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
	}

	@Transactional(readOnly=false,propagation=Propagation.REQUIRED)
	public CurrencyExchange update(CurrencyExchange currencyExchange) throws ValidationException {
		// Today is taken without time, so the comparisons below work on whole days.
		Date todaysDate = DateUtil.getTodaysDateWithoutTime();
		List<CurrencyExchangeHistory> currencyExchangeHistories = currencyExchangeHistoryDAO.findAllHistoryByToAndFromCurrency(currencyExchange.getFromCurrency().getId(),currencyExchange.getToCurrency().getId());
		// Builds a fresh row for every day in the requested range, each carrying the new rate from
		// the incoming pair.
		List<CurrencyExchangeHistory> findLatestChange = this.findLatestChangeofCurrencyHistory(currencyExchange); 
		List<CurrencyExchangeHistory> currencyExchangeToBeUpdated = new ArrayList<>();
		for(Iterator<CurrencyExchangeHistory> oldIterator = currencyExchangeHistories.iterator();oldIterator.hasNext();){
			CurrencyExchangeHistory local = oldIterator.next();
			if(findLatestChange!=null && findLatestChange.size()>0){
				// Only rows dated strictly after today and inside the from–till range get the new
				// rate; rows for today and earlier keep their stored rate.
				if(local.getApplicableDate().compareTo(todaysDate)>0){
					if(local.getApplicableDate().compareTo(currencyExchange.getApplicableTill())<=0 && local.getApplicableDate().compareTo(currencyExchange.getApplicableFrom())>=0){
							// Every generated row carries the same rate, so the first one's rate
							// serves for all of them.
							local.setExchangeRate(findLatestChange.get(0).getExchangeRate());
							local.setChangedTime(new Date());
							currencyExchangeToBeUpdated.add(local);
					}
				} 
			}
		}
		currencyExchangeHistoryDAO.updateAll(currencyExchangeToBeUpdated);
		// Drops from the generated list every day already stored for this pair, whether or not it
		// was just updated, so that `createAll` inserts only new days.
		for(Iterator<CurrencyExchangeHistory> iterator = findLatestChange.iterator();iterator.hasNext();){
			CurrencyExchangeHistory latestModel = iterator.next();
			for (Iterator<CurrencyExchangeHistory> iterator2 = currencyExchangeHistories.iterator(); iterator2.hasNext();) {
				CurrencyExchangeHistory local = iterator2.next();
					// `Date.equals` matches on the exact millisecond, so a stored row with a time
					// part different from the generated date is not seen as the same day.
					if(latestModel.getFromCurrency().getId().equals(local.getFromCurrency().getId()) && latestModel.getToCurrency().getId().equals(local.getToCurrency().getId()) && latestModel.getApplicableDate().equals(local.getApplicableDate())){
						iterator.remove();
						break;
					}
				}
			}
		currencyExchangeHistoryDAO.createAll(findLatestChange);
		// The day rows were already written through their own DAO, so the collection is cleared
		// before the parent row is updated.
		currencyExchange.setCurrencyExchangeHistories(null);
		return super.update(currencyExchange);
	}
	


	@Transactional(readOnly=false,propagation=Propagation.REQUIRED)
	public CurrencyExchange autoUpdate(CurrencyExchange currencyExchange) throws ValidationException {
		Date todaysDate = DateUtil.getTodaysDateWithoutTime();
		List<CurrencyExchangeHistory> currencyExchangeHistories = currencyExchangeHistoryDAO.findAllHistoryByToAndFromCurrency(currencyExchange.getFromCurrency().getId(),currencyExchange.getToCurrency().getId());
		// For any other id the rate stays null, and that null is what gets copied into the history
		// rows and the saved pair.
		Double currencyExchangeRate = null;
		// record 2 takes the rate as given, record 3 takes its inverse
		if(currencyExchange.getId()==2){
			currencyExchangeRate = currencyExchange.getExchangeRate();
		}else if(currencyExchange.getId()==3){
			 // An incoming rate of 80 is stored as 1/80 = 0.0125.
			 currencyExchangeRate =1/currencyExchange.getExchangeRate();
		}
		// The adjusted rate goes into a separate copy of the pair, so the caller's object keeps
		// its original rate while the copy is what gets saved.
		CurrencyExchange currencyExchangeModel = new CurrencyExchange();
		currencyExchangeModel.setApplicableFrom(currencyExchange.getApplicableFrom());
		currencyExchangeModel.setApplicableTill(currencyExchange.getApplicableTill());
		currencyExchangeModel.setCurrencyExchangeHistories(currencyExchange.getCurrencyExchangeHistories());
		currencyExchangeModel.setExchangeRate(currencyExchangeRate);
		currencyExchangeModel.setFromCurrency(currencyExchange.getFromCurrency());
		currencyExchangeModel.setId(currencyExchange.getId());
		currencyExchangeModel.setLastUpdate(currencyExchange.getLastUpdate());
		currencyExchangeModel.setLastUpdatedBy(currencyExchange.getLastUpdatedBy());
		currencyExchangeModel.setStatus(currencyExchange.getStatus());
		currencyExchangeModel.setToCurrency(currencyExchange.getToCurrency());
		List<CurrencyExchangeHistory> findLatestChange = this.findLatestChangeofCurrencyHistory(currencyExchangeModel); 
		List<CurrencyExchangeHistory> currencyExchangeToBeUpdated = new ArrayList<>();
		for(Iterator<CurrencyExchangeHistory> oldIterator = currencyExchangeHistories.iterator();oldIterator.hasNext();){
			CurrencyExchangeHistory local = oldIterator.next();
			if(findLatestChange!=null && findLatestChange.size()>0){
				// Unlike `update`, this also rewrites the row for today, because the test is `>=
				// 0`.
				if(local.getApplicableDate().compareTo(todaysDate)>=0){
					if(local.getApplicableDate().compareTo(currencyExchangeModel.getApplicableTill())<=0 && local.getApplicableDate().compareTo(currencyExchangeModel.getApplicableFrom())>=0){
						local.setExchangeRate(currencyExchangeRate);
						local.setChangedTime(new Date());
						currencyExchangeToBeUpdated.add(local);
					}
				}
			}
		}
		currencyExchangeHistoryDAO.updateAll(currencyExchangeToBeUpdated);
		// This removes already-stored days from the generated list in the same way as in `update`,
		// so only missing days are inserted.
		for(Iterator<CurrencyExchangeHistory> iterator = findLatestChange.iterator();iterator.hasNext();){
			CurrencyExchangeHistory latestModel = iterator.next();
			for (Iterator<CurrencyExchangeHistory> iterator2 = currencyExchangeHistories.iterator(); iterator2.hasNext();) {
				CurrencyExchangeHistory local = iterator2.next();
				if(latestModel.getFromCurrency().getId().equals(local.getFromCurrency().getId()) && latestModel.getToCurrency().getId().equals(local.getToCurrency().getId()) && latestModel.getApplicableDate().equals(local.getApplicableDate())){
					iterator.remove();
					break;
				}
			}
		}
		currencyExchangeHistoryDAO.createAll(findLatestChange);
		currencyExchangeModel.setCurrencyExchangeHistories(null);
		return super.update(currencyExchangeModel);
	}

	/**
	 * Nothing is saved here; the list is returned for the caller to compare with stored rows and
	 * insert. If from is after till, the list is empty.
	 */
	@Transactional(readOnly=false,propagation=Propagation.REQUIRED)
	public List<CurrencyExchangeHistory> findLatestChangeofCurrencyHistory(CurrencyExchange currencyExchange) throws ValidationException {
		// one history entry per day, till date included
		Date start = new Date(currencyExchange.getApplicableFrom().getTime());
		Date end = new Date(currencyExchange.getApplicableTill().getTime());
		end.setDate(end.getDate()+1);
		List<CurrencyExchangeHistory> currencyExHistories = new ArrayList<CurrencyExchangeHistory>(0);
		while (start.before(end)) {
			// Each row keeps its own copy of the date because `start` keeps advancing.
			Date startTemp = new Date(start.getTime());
			CurrencyExchangeHistory currencyExchangeHistory = mapper.map(currencyExchange, CurrencyExchangeHistory.class);
			currencyExchangeHistory.setApplicableDate(startTemp);
			currencyExchangeHistory.setChangedTime(new Date());
			currencyExchangeHistory.setCurrencyExchange(currencyExchange);
			currencyExHistories.add(currencyExchangeHistory);
			start.setDate(start.getDate() + 1);
		}
		return currencyExHistories;
	}

	/**
	 * The caller's pair must carry an id of a stored record. Dates are compared with `compareTo`,
	 * and rates as exact double values, so any difference in them counts as a change.
	 */
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Boolean isChangesFound(CurrencyExchange currencyExchange) {
		CurrencyExchange existingEntity = currencyExchangeDAO.findById(currencyExchange.getId());
		if (existingEntity.getApplicableFrom().compareTo(currencyExchange.getApplicableFrom()) != 0) {
			return Boolean.TRUE;
		}
		if (existingEntity.getApplicableTill().compareTo(currencyExchange.getApplicableTill()) != 0) {
			return Boolean.TRUE;
		}
		if (existingEntity.getExchangeRate().doubleValue() != currencyExchange.getExchangeRate().doubleValue()) {
			{
				return Boolean.TRUE;
			}
		}
		return Boolean.FALSE;
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSCurrencyExchangeRateGrid> gridData(DataListCriteria dataListCriteria) {
		return currencyExchangeDAO.gridData(dataListCriteria);
	}

	/**
	 * Despite its name, this returns the stored exchange rate for the pair on the receipt date,
	 * not a converted amount. When no row matches, it throws CURRENCY_EXCHANGE_NOT_DEFINED instead
	 * of returning null.
	 */
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Double convertedAmountAccordingToInvoiceCurrency(Long fromCurrencyId, Long toCurrencyId, String receiptDate) {
		CurrencyExchangeHistory currencyExchangeHistory = currencyExchangeHistoryDAO.convertedAmountAccordingToInvoiceCurrency(fromCurrencyId, toCurrencyId, receiptDate);
		if (currencyExchangeHistory != null) {
			return currencyExchangeHistory.getExchangeRate();
		} else {
			throw new AcademiaApplicationException("Exchange rates not defined", ErrorCodeEnum.CURRENCY_EXCHANGE_NOT_DEFINED);
		}
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public GridData<WSCurrencyExchangeRateGrid> gridDataWSCurrencyExchangeRateGrid(Long page, int limit, String sort) {
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(Long.valueOf(limit));
		List<WSCurrencyExchangeRateGrid> wsCurrencyExchangeRates = currencyExchangeDAO.gridData(dataListCriteria);
		// The total comes from running the grid query again with no criteria and counting its
		// rows, so it ignores paging and sorting.
		Long totalCount = (long) currencyExchangeDAO.gridData(null).size();
		return new GridData<WSCurrencyExchangeRateGrid>(page, totalCount, wsCurrencyExchangeRates, limit);
	}
}
