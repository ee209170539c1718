/*
 * Answers bank master lookups by name, branch, IFSC code and account type by passing each to the
 * bank master DAO, which it also supplies to the generic base service. Every query runs in a
 * read-only transaction that joins any existing one. The full bank master list is cached, while
 * all other lookups reach the DAO on every call.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSResponseModel;
import in.oblaro.academia.server.dao.BankDrawnOnMasterDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.AccountType;
import in.oblaro.academia.server.entity.BankDrawnChild;
import in.oblaro.academia.server.entity.BankDrawnOnMaster;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.BankDrawnOnMasterService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * The service implementation which implements the BankDrawnOnMasterService
 * interface.
 */
@Service("bankDrawnOnMasterService")
public class BankDrawnOnMasterServiceImpl extends GenericServiceImpl<BankDrawnOnMaster> implements BankDrawnOnMasterService {
	@Autowired
	@Qualifier("bankDrawnOnMasterDAO")
	private BankDrawnOnMasterDAO bankDrawnOnMasterDAO;

	BankDrawnOnMasterServiceImpl() {
	}

	/**
	 * The generic base service uses this DAO for its shared operations.
	 */
	@Override
	public GenericDAO<BankDrawnOnMaster, Long> getBaseDAO() {
		return bankDrawnOnMasterDAO;
	};

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public BankDrawnOnMaster findByBankName(String bankName) {
		return bankDrawnOnMasterDAO.findByBankName(bankName);
	}

	/**
	 * Returns the DAO's name-value list as is; unlike findAllBankDrawnOnMaster, it is not cached.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSNameValue> getBankDrawnOnMasterMap() {
		return bankDrawnOnMasterDAO.getBankDrawnOnMasterMap();
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<BankDrawnOnMaster> findAllBankByBankName(String bankName) {
		return bankDrawnOnMasterDAO.findAllBankByBankName(bankName);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<BankDrawnChild> findIfscCodeBybankId(Long bankNameId, String ifscCode) {
		return bankDrawnOnMasterDAO.findIfscCodeBybankId(bankNameId, ifscCode);
	}

	/**
	 * Here the IFSC code is passed as a Long, unlike the String in findIfscCodeBybankId; both go
	 * to the DAO unchanged.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<BankDrawnChild> findbranchNameByIfscCode(Long bankNameId, Long ifscCode, String branchName) {
		return bankDrawnOnMasterDAO.findbranchNameByIfscCode(bankNameId, ifscCode, branchName);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<AccountType> findAllBankAccountType() {
		return bankDrawnOnMasterDAO.findAllBankAccountType();
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<BankDrawnChild> findIfscCodeBybankIdBranchNameId(Long bankNameId, String ifscCode, Long branchNameId) {
		return bankDrawnOnMasterDAO.findIfscCodeBybankIdBranchNameId(bankNameId, ifscCode, branchNameId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<NameValueModel> findBranchNameByBankName(String bankName) {
		return bankDrawnOnMasterDAO.findBranchNameByBankName(bankName);
	}

	/**
	 * The first call stores the DAO's list in the standardMaster cache under the fixed key
	 * bank_drawn_on_master. Later calls return that stored list without querying until the entry
	 * is evicted, so changes to banks show up only after eviction.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Cacheable(value = "standardMaster", key="'bank_drawn_on_master'")
	public List<WSResponseModel> findAllBankDrawnOnMaster() {
		return bankDrawnOnMasterDAO.findAllBankDrawnOnMaster();
	}

}
