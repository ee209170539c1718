/*
 * Exposes bank lookups and counts by delegating each call to BankDAO inside a Spring transaction.
 * Two methods first resolve an academy-location record into its academy id and location id,
 * because the DAO's location-mapped queries take that pair rather than the combined record's id.
 * mappedToAL falls back to the logged-in user's academy location when no id is given, while
 * onlineBankAccmappedToAL always uses the id it receives.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.AcademyLocationDAO;
import in.oblaro.academia.server.dao.BankDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Bank;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.BankDetailsModel;
import in.oblaro.academia.server.service.BankService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("bankService")
public class BankServiceImpl extends GenericServiceImpl<Bank> implements BankService {

	/**
	 * Source of the logged-in academy location id, which mappedToAL uses when the caller passes no
	 * location.
	 */
	@Autowired
	AcademiaHelper academiaHelper;

	/**
	 * {@link BankDAO}
	 */
	@Autowired
	@Qualifier("bankDAO")
	private BankDAO bankDAO;
	
	/**
	 * {@link AcademyLocationDAO}
	 */
	@Autowired
	private AcademyLocationDAO academyLocationDAO;
	
	BankServiceImpl() {
	}

	/**
	 * Supplies bankDAO as the Bank-typed, Long-keyed base DAO that the generic superclass is
	 * parameterised on.
	 */
	@Override
	public GenericDAO<Bank, Long> getBaseDAO() {
		return bankDAO;
	}

	/**
	 * Passes the search text through unchanged, so the count matches the same filter findBanks
	 * applies before DataListCriteria narrows the result.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long findTotalBankCount(String searchText) {
		return bankDAO.findTotalBanksCount(searchText);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<Bank> findBanks(String searchText, DataListCriteria dataListCriteria) {
		return bankDAO.findBanks(searchText, dataListCriteria);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<BankDetailsModel> findBankNameForAccountConfiguration() {
		return bankDAO.findBankNameForAccountConfiguration();
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<Bank> mappedToAL(Long academyLocationId, Long defaultAccount) {
		AcademyLocation acadLocation;
		// Null and 0 both mean "use the current user's location". The null test must come first:
		// the `==` against the long literal unboxes the Long, so the short-circuit is what keeps a
		// null from being unboxed. For example, id 0 with a logged-in location of 7 loads location
		// 7.
		if (academyLocationId == null || academyLocationId == 0l) {
			academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
			acadLocation = academyLocationDAO.findById(academyLocationId);
		} else {
			acadLocation = academyLocationDAO.findById(academyLocationId);
		}
		// The combined location record is split into its academy id and location id.
		// defaultAccount is forwarded untouched as the DAO's filter.
		return bankDAO.mappedToAL(acadLocation.getAcademy().getId(), acadLocation.getLocation().getId(), defaultAccount);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Bank findDefaultBank(Bank bank) {
		return bankDAO.findDefaultBank(bank);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Bank findByBankCode(String bankCode) {
		return bankDAO.findByBankCode(bankCode);
	}

	/**
	 * Runs read-only and returns the DAO's Long result as is, together with the caller's id.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long isMerchantIdExists(String merchantId, Long id) {
		return bankDAO.isMerchantIdExists(merchantId, id);
	}
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Bank findByMechantId(String merchantId) {
		return bankDAO.findByMechantId(merchantId);
	}
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Bank findByAccountNumber(String accountNumber) {
		return bankDAO.findByAccountNumber(accountNumber);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Bank findByAccountNumberAndLocationId(String accountNumber, Long locationId) {
		return bankDAO.findByAccountNumberAndLocationId(accountNumber,locationId);
    }

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSNameValue> getOurBankAccountMap() {
		return bankDAO.getOurBankAccountMap();
	}
	
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Bank findOnlineBankAccount(Bank bank) {
		return bankDAO.findOnlineBankAccount(bank);
	}
	
	/**
	 * Unlike mappedToAL, this method has no fallback for a null or 0 id; the id goes straight to
	 * findById.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Bank onlineBankAccmappedToAL(Long academyLocationId) {
		AcademyLocation acadLocation;
		
		acadLocation = academyLocationDAO.findById(academyLocationId);

		// Uses the same academy/location split as mappedToAL, but the DAO returns a single Bank
		// here instead of a list.
		return bankDAO.onlineBankAccmappedToAL(acadLocation.getAcademy().getId(), acadLocation.getLocation().getId());
	}
}
