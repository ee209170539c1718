/*
 * Manages account configuration records: criteria search, a total count, lookups by id and by
 * academy location, and a guarded delete. The delete first checks that no control accounts and no
 * IAU accountings refer to the configuration, then removes it, and its return value tells the
 * caller which of these happened.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.AccountConfigDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.AccountConfig;
import in.oblaro.academia.server.model.AccountConfigModel;
import in.oblaro.academia.server.service.AccountConfigService;
import in.oblaro.academia.server.service.ControlAccountService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("accountConfigService")
public class AccountConfigServiceImpl extends GenericServiceImpl<AccountConfig> implements AccountConfigService {

  @Autowired
  @Qualifier("accountConfigDAO")
  private AccountConfigDAO accountConfigDAO;
  
  @Autowired
  ControlAccountService controlAccountService;

  AccountConfigServiceImpl() {

  }

  @Override
  public GenericDAO<AccountConfig, Long> getBaseDAO() {

    return accountConfigDAO;
  }

  @Override
  @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
  public List<AccountConfigModel> findByCriteria(DataListCriteria dataListCriteria) {

    return accountConfigDAO.findByCriteria(dataListCriteria);
  }

  @Override
  @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
  public Long totalCountAccountingConfigDetails() {
	
	return accountConfigDAO.totalCountAccountingConfigDetails();
  }
  
  @Override
  @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
  public AccountConfig findByIdAccountingConfig(Long id) {
	
	return accountConfigDAO.findByIdAccountingConfig(id);
  }

  @Override
  @Transactional
  public Long deleteAccountConfig(Long id) {
	// Control accounts are counted first through the control account service, then the entity's
	// own IAU accounting collection is counted.
	Integer controlAccountCount = controlAccountService.findAllControlAccountsForAccountConfig(id).size();
	Integer iAUACount=findById(id).getIAUAccountings().size();
	// Both counts must be zero: one linked control account and no IAU accountings gives 0L and
	// leaves the row in place.
	if(iAUACount==0 && controlAccountCount==0) {
		AccountConfig accountConfig=findById(id);
		accountConfigDAO.delete(accountConfig);
		return id;
	}
	return 0L;
  }
  
  @Override
  @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
  public List<AccountConfig> isAccountConfigExistOrNot(Long academyLocationId){
	return accountConfigDAO.isAccountConfigExistOrNot(academyLocationId);
  }
  
}
