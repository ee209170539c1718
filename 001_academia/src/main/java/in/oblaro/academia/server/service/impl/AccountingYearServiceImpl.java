/*
 * Serves accounting year data: entity lists, DAO-built model and detail lists, lookups by year
 * string, the years flagged as current, and a search-filter list. Every query runs in a read-only
 * REQUIRED transaction and is passed to the accounting year DAO. Only the search-filter method
 * adds work of its own, copying each entity into a web service object.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WSAccountingYear;
import in.oblaro.academia.common.wsentity.WSAccountingYearDetails;
import in.oblaro.academia.server.dao.AccountingYearDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.AccountingYear;
import in.oblaro.academia.server.model.AccountingYearModel;
import in.oblaro.academia.server.service.AccountingYearService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("accountingYearService")
public class AccountingYearServiceImpl extends GenericServiceImpl<AccountingYear> implements AccountingYearService {

	@Autowired
	@Qualifier("accountingYearDAO")
	private AccountingYearDAO accountingYearDAO;

	AccountingYearServiceImpl() {

	}

	@Override
	public GenericDAO<AccountingYear, Long> getBaseDAO() {

		return accountingYearDAO;
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<AccountingYearModel> findAccountingYearType() {
		
		return accountingYearDAO.findAccountingYearType();
	}
	
	 /**
	  * Overrides the inherited findAll so the full list comes from the accounting year DAO inside
	  * a read-only transaction.
	  */
	 @Override
		@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
		public List<AccountingYear> findAll() {
			
			return accountingYearDAO.findAll();
		}
	 
	 @Override
	 @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	 public List<WSAccountingYearDetails> findAllAccountingYear() {
			
			return accountingYearDAO.findAllAccountingYear();
	 }
	
	 @Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public AccountingYear findByAccountingYear(String accountingYear) {
		return accountingYearDAO.findByAccountingYear(accountingYear);
	}
	
	/**
	 * Takes the year string like findByAccountingYear but runs a different DAO query, and also
	 * returns a single entity.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public AccountingYear findByAccountingwhetherCurrentYear(String accountingYear) {
		return accountingYearDAO.findByAccountingwhetherCurrentYear(accountingYear);
	}
	
	/**
	 * Returns a list, so callers see every year the DAO reports as current, whether there are
	 * none, one or several.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<AccountingYear> getwhetherCurrentYear() {
		return accountingYearDAO.getwhetherCurrentYear();
	}
	
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSAccountingYear> findAllForIntellimaliSearchFilter() {
		List<AccountingYear> accountingYears = accountingYearDAO.findAllForIntellimaliSearchFilter();
		// The list is sized to the entity count so it does not grow while copying; the DAO result
		// must be non-null because size() is read on it.
		List<WSAccountingYear> wsAccountingYear = new ArrayList<>(accountingYears.size());

		// Copies the id, year label, start and end dates and the current-year flag field by field,
		// keeping the order the DAO returned.
		for (AccountingYear records : accountingYears) {
			Long id = records.getId();
			String accountingYear = records.getAccountingYear();
			Date startDate = records.getStartDate();
			Date endDate = records.getEndDate();
			Boolean currentYear = records.getWhetherCurrentYear();
			
			// Only these five fields are set on each web service object, and no other entity data
			// reaches the caller.
			WSAccountingYear wsNameValue = new WSAccountingYear();
			wsNameValue.setId(id);
			wsNameValue.setAccountingYear(accountingYear);
			wsNameValue.setStartDate(startDate);
			wsNameValue.setEndDate(endDate);
			wsNameValue.setWhetherCurrentYear(currentYear);
			wsAccountingYear.add(wsNameValue);
		}
		return wsAccountingYear;
	}
	
	
	
}
