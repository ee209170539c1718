/*
 * Manages ControlAccount entities. It offers reads scoped by an academy location id or an account
 * configuration id, a write that creates a control account, and a check of one account's default
 * flag. All work is delegated to ControlAccountDAO. The reads run in read-only transactions, while
 * the create method uses a writable one.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ControlAccountDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.ControlAccount;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.ControlAccountService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("controlAccountService")
public class ControlAccountServiceImpl extends GenericServiceImpl<ControlAccount> implements ControlAccountService {

	@Autowired
	@Qualifier("controlAccountDAO")
	private ControlAccountDAO controlAccountDAO;

	@Override
	public GenericDAO<ControlAccount, Long> getBaseDAO() {
		return this.controlAccountDAO;
	}

	ControlAccountServiceImpl() {
		super();
	}

	/**
	 * The criteria shape the returned list, but totalCountControlAccountDetails below takes only
	 * the location id, so its total does not reflect any filter in the criteria.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ControlAccount> findByCriteria(DataListCriteria dataListCriteria, Long academyLocationId) {
		return controlAccountDAO.findByCriteria(dataListCriteria, academyLocationId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long totalCountControlAccountDetails(Long academyLocationId) {
		return controlAccountDAO.totalCountControlAccountDetails(academyLocationId);
	}

	/**
	 * Returns name-value pairs rather than entities; whetherDefault and iauId are passed to the
	 * DAO filter exactly as given.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllControlAccountByAccountConfigId(Long accountConfigId, Boolean whetherDefault, Long iauId) {
		return controlAccountDAO.findAllControlAccountByAccountConfigId(accountConfigId, whetherDefault, iauId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ControlAccount> findAllControlAccounts(Long academyLocationId) {
		return controlAccountDAO.findAllControlAccounts(academyLocationId);
	}

	@Override
	@Transactional
	public Long createDeafultControlAccount(ControlAccount controlAccount) throws ValidationException {
		Long controlAccountId = null;
		controlAccountId=controlAccountDAO.create(controlAccount);
		return controlAccountId;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ControlAccount> findAllControlAccountsForAccountConfig(Long academyLocationId) {
		return controlAccountDAO.findAllControlAccountsForAccountConfig(academyLocationId);
	}

	/**
	 * Loads the account by primary key and turns its stored default flag into a plain true or
	 * false.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Boolean whetherDefaultControlAccount(Long id) {
		ControlAccount controlAccount=controlAccountDAO.findById(id);
		Boolean whetherDefaultControlAccount=controlAccount.getWhetherDefaultControlAccount();
		if(whetherDefaultControlAccount){
			return true;
		}
		return false;
	}

    /**
     * Exposed as findAllControlAccountsByName but served by the DAO method
     * findAllControlAccountName, with accountName and alId passed unchanged.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ControlAccount> findAllControlAccountsByName(String accountName,Long alId) {
        return controlAccountDAO.findAllControlAccountName(accountName, alId);
    }

}
