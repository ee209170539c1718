/*
 * Provides account type records through the generic service base and adds a lookup by code, run in
 * a read-only transaction.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.AccountTypeDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.AccountType;
import in.oblaro.academia.server.service.AccountTypeService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("accountTypeService")
public class AccountTypeServiceImpl extends GenericServiceImpl<AccountType> implements AccountTypeService {

  @Autowired
  @Qualifier("accountTypeDAO")
  private AccountTypeDAO accountTypeDAO;

  AccountTypeServiceImpl() {

  }

  @Override
  public GenericDAO<AccountType, Long> getBaseDAO() {

    return accountTypeDAO;
  }

  /**
   * Returns a list rather than one entity, so callers must handle zero, one or several account
   * types matching the code, which goes to the DAO unchanged.
   */
  @Override
  @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
  public List<AccountType> findByCode(String accTypeFromFS) {

    return accountTypeDAO.findByCode(accTypeFromFS);
  }

}
