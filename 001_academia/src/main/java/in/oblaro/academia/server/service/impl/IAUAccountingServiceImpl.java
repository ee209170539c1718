/*
 * Creates accounting records for an organisation unit, refusing one whose period starts before the
 * end of an existing record for the same unit. When a record is created, it seeds a fixed set of
 * default control accounts, all in the same transaction. The remaining methods are read-only
 * lookups that delegate to the DAO. Two of them turn a missing row into 0L or null, and one
 * removes duplicate grid rows.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.BatchMode;
import in.oblaro.academia.common.enumeration.ConfigurationKeyForTally;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.IAUAccountingDAO;
import in.oblaro.academia.server.entity.AccountConfig;
import in.oblaro.academia.server.entity.ControlAccount;
import in.oblaro.academia.server.entity.IAUAccounting;
import in.oblaro.academia.server.entity.OrganizationUnit;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.model.FeeReportModel;
import in.oblaro.academia.server.model.IAUAccountingGridDetailsModel;
import in.oblaro.academia.server.model.TallyConfigModel;
import in.oblaro.academia.server.service.ControlAccountService;
import in.oblaro.academia.server.service.IAUAccountingService;
import in.oblaro.academia.server.service.OrganizationUnitService;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("iauAccountingService")
public class IAUAccountingServiceImpl extends GenericServiceImpl<IAUAccounting> implements IAUAccountingService {

	@Autowired
	@Qualifier("iauAccountingDAO")
	private IAUAccountingDAO iauAccountingDAO;

	@Autowired
	private ControlAccountService controlAccountService;
	
	@Autowired
	private OrganizationUnitService organizationUnitService;

	IAUAccountingServiceImpl() {
		// Do Nothing ...
	}

	@Override
	public GenericDAO<IAUAccounting, Long> getBaseDAO() {
		return iauAccountingDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<IAUAccountingGridDetailsModel> findByCriteria(DataListCriteria dataListCriteria) {
		return iauAccountingDAO.findByCriteria(dataListCriteria);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long totalCountIAUAccountingDetails() {
		return iauAccountingDAO.totalCountIAUAccountingDetails();
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findIAUAccounting(Long iauId, Date billingDate) {
		// 0L is the "not found" result when no record matches the unit and billing date.
		Long iauAccountingId = 0L;
		IAUAccounting iauAccounting = iauAccountingDAO.findIAUAccounting(iauId, billingDate);
		if (iauAccounting != null) {
			iauAccountingId = iauAccounting.getId();
		}
		return iauAccountingId;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public BatchMode findBatchModeByIauAccountId(Long iauAccountingId) {
		// Stays null when no account config is found for the given accounting id.
		BatchMode batchMode = null;
		AccountConfig accountConfig = iauAccountingDAO.findBatchModeByIauAccountId(iauAccountingId);
		if (accountConfig != null) {
			batchMode = accountConfig.getBatchMode();
		}
		return batchMode;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<TallyConfigModel> findAllTallyConfiguration(Date currentDate) {
		return iauAccountingDAO.findAllTallyConfiguration(currentDate);
	}

	@Override
	@Transactional
	public Long create(IAUAccounting iauAccounting) throws ValidationException {
		// Compares the new start date with every existing record's till date for the same
		// organisation code. For a new start of 1 April and an existing till date of 31 March,
		// compareTo is positive, so there is no clash. A start of 15 March gives a negative
		// result, which sets the flag.
		Boolean flag = false;
		
		// The unit is reloaded by id because only its code is used to find the sibling records.
		OrganizationUnit organizationUnit = organizationUnitService.findById(iauAccounting.getOrganizationUnit().getId());
		
		List<IAUAccounting> iauAccList = this.iauAccountingDAO.findAllIAUAccountingByOrganizationCode(organizationUnit.getCode());
		List<Integer> intList = new ArrayList<Integer>();
		for(IAUAccounting iauAcc : iauAccList) {
				int i = iauAccounting.getStartDate().compareTo(iauAcc.getTillDate());
				intList.add(i);
		}
		for(int i : intList) {
			if(i<0) {
				flag = true;
				break;
			}
		}
		// 0L tells the caller the record was refused; nothing has been written at this point.
		if(flag) {
			return 0l;
		}
		
		// The record is persisted first, and its id is what this method returns.
		Long iauAccountingId = this.iauAccountingDAO.create(iauAccounting);
		// Fifteen control account keys; each one yields exactly one default control account for
		// the new record.
		List<String> list = new ArrayList<>();
		list.add(ConfigurationKeyForTally.FEE_CONTROL_ACCOUNT.getCodeValue());
		list.add(ConfigurationKeyForTally.STUDENT_CONTROL_ACCOUNT.getCodeValue());
		list.add(ConfigurationKeyForTally.STUDENT_ACCOUNT_WITHOUT_ADMISSIONID.getCodeValue());
		list.add(ConfigurationKeyForTally.DISCOUNT_CONTROL_ACCOUNT.getCodeValue());
		list.add(ConfigurationKeyForTally.APPLICANT_CONTROL_ACCOUNT.getCodeValue());
		list.add(ConfigurationKeyForTally.USER_PAYMENT_CONTROL_ACCOUNT_NON_TEACHING.getCodeValue());
		list.add(ConfigurationKeyForTally.USER_PAYMENT_CONTROL_ACCOUNT_TEACHING.getCodeValue());
		list.add(ConfigurationKeyForTally.DEPENDENT_FEE_CONTROL_ACCOUNT.getCodeValue());
		list.add(ConfigurationKeyForTally.THIRDPARTY_CONTROL_ACCOUNT.getCodeValue());
		list.add(ConfigurationKeyForTally.SCHOLARSHIP_CONTROL_ACCOUNT.getCodeValue());
		list.add(ConfigurationKeyForTally.SPONSORSHIP_CONTROL_ACCOUNT.getCodeValue());
		list.add(ConfigurationKeyForTally.BANK_COLLECTION_CONTROL_ACCOUNT.getCodeValue());
		list.add(ConfigurationKeyForTally.CASH_COLLECTION_CONTROL_ACCOUNT.getCodeValue());
		list.add(ConfigurationKeyForTally.INTER_IAU_CONTROL_ACCOUNT.getCodeValue());
		list.add(ConfigurationKeyForTally.PROFIT_AND_LOSS_CONTROL_ACCOUNT.getCodeValue());
		
		// Every control account shares the record's account config and organisation unit and is
		// flagged as a default.
		for(String str : list) {
			ControlAccount controlAccount =new ControlAccount();
			controlAccount.setAccountConfig(iauAccounting.getAccountConfig());
			controlAccount.setOrganizationUnit(iauAccounting.getOrganizationUnit());
			controlAccount.setWhetherDefaultControlAccount(true);
			controlAccount.setControlAccountKey(str);
			this.controlAccountService.createDeafultControlAccount(controlAccount);
		}
		return iauAccountingId;
	}

	@Override
	public List<IAUAccounting> findIAUAccounting(List<Long> organizationIds) {
		return iauAccountingDAO.findIAUAccounting(organizationIds);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<IAUAccountingGridDetailsModel> findFinancialYearByAccountingYearMapped(
			DataListCriteria dataListCriteria, FeeReportModel feeReportModel) {
		// Duplicates are dropped through the model's equals and hashCode. Because the rows pass
		// through a HashSet, the DAO's row order is not kept.
		List<IAUAccountingGridDetailsModel> models=  iauAccountingDAO.findFinancialYearByAccountingYearMapped(dataListCriteria, feeReportModel);
		Set<IAUAccountingGridDetailsModel> set =	new HashSet<IAUAccountingGridDetailsModel>(models);
		return   new ArrayList<IAUAccountingGridDetailsModel>(set);
	}

}
