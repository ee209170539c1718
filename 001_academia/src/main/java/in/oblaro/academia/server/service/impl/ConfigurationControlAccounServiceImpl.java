/*
 * Gives read-only access to configuration control account mappings by handing every query to
 * ConfigurationControlAccountDAO and returning its result unchanged. Most queries are scoped to
 * one IAU accounting id. They come in pairs: a findByCriteriaFor method returns
 * ConfigurationControlAccountModel rows shaped by a DataListCriteria, and a matching count method
 * takes only the accounting id. Every query method runs in a Spring read-only transaction that
 * joins the caller's transaction or starts one if none is active. The only logic of its own is in
 * findControlAccountId, which reduces a found entity to its id or null.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.ConfigurationKeyForTally;
import in.oblaro.academia.common.enumeration.ControlAccountMappingFor;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ConfigurationControlAccountDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.ConfigurationControlAccount;
import in.oblaro.academia.server.model.ConfigurationControlAccountModel;
import in.oblaro.academia.server.model.VoucherNarration;
import in.oblaro.academia.server.service.ConfigurationControlAccounService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("configurationControlAccounService")
public class ConfigurationControlAccounServiceImpl extends GenericServiceImpl<ConfigurationControlAccount> implements ConfigurationControlAccounService {

	@Autowired
	@Qualifier("configurationControlAccountDAO")
	private ConfigurationControlAccountDAO configurationControlAccountDAO;

	/**
	 * Hands this same DAO to any inherited GenericServiceImpl code that calls getBaseDAO, so
	 * generic operations on ConfigurationControlAccount share it with the queries below.
	 */
	@Override
	public GenericDAO<ConfigurationControlAccount, Long> getBaseDAO() {
		return this.configurationControlAccountDAO;
	}

	/**
	 * Package-private, but Spring can still build the bean by reflection; the DAO field is
	 * injected only after construction, so it is still null at this point.
	 */
	ConfigurationControlAccounServiceImpl() {
		super();
	}

	/**
	 * Fee-plan mappings. The criteria shape the returned page, while the matching count receives
	 * only the accounting id, so no filter carried in the criteria can affect the total.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ConfigurationControlAccountModel> findByCriteriaForFeePlan(DataListCriteria dataListCriteria,
			Long iauAccountingId) {
		return configurationControlAccountDAO.findByCriteriaForFeePlan(dataListCriteria, iauAccountingId);
	}

	/**
	 * Returns entities rather than models, with no criteria: every row the DAO selects for this
	 * accounting id comes back at once.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ConfigurationControlAccount> findAllDefaultAccountingConfigurationByIAUAccountingId(
			Long iauAccountingId) {
		return configurationControlAccountDAO.findAllDefaultAccountingConfigurationByIAUAccountingId(iauAccountingId);
	}

	/**
	 * Pairs with findByCriteriaForFeePlan; the same accounting id should be passed to both for the
	 * total to match the list.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long totalCountConfigurationControlAccountForFeePlan(Long iauAccountingId) {
		return configurationControlAccountDAO.totalCountConfigurationControlAccountForFeePlan(iauAccountingId);
	}

	/**
	 * Same list-and-count pattern as fee plans, applied to fee-head mappings; both arguments reach
	 * the DAO untouched.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ConfigurationControlAccountModel> findByCriteriaForFeeHead(DataListCriteria dataListCriteria,
			Long iauAccountingId) {
		return configurationControlAccountDAO.findByCriteriaForFeeHead(dataListCriteria, iauAccountingId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long totalCountConfigurationControlAccountForFeeHead(Long iauAccountingId) {
		return configurationControlAccountDAO.totalCountConfigurationControlAccountForFeeHead(iauAccountingId);
	}

	/**
	 * A separate DAO query for mappings that combine a fee plan with a fee head. It has its own
	 * count below and is not built here from the fee-plan and fee-head results.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ConfigurationControlAccountModel> findByCriteriaForFeePlanPlusFeeHead(DataListCriteria dataListCriteria,
			Long iauAccountingId) {
		return configurationControlAccountDAO.findByCriteriaForFeePlanPlusFeeHead(dataListCriteria, iauAccountingId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long totalCountConfigurationControlAccountForFeePlanPlusFeeHead(Long iauAccountingId) {
		return configurationControlAccountDAO.totalCountConfigurationControlAccountForFeePlanPlusFeeHead(iauAccountingId);
	}

	/**
	 * Scholarship mappings, following the same list-and-count contract as the categories above.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ConfigurationControlAccountModel> findByCriteriaForScholarShip(DataListCriteria dataListCriteria,
			Long iauAccountingId) {
		return configurationControlAccountDAO.findByCriteriaForScholarShip(dataListCriteria, iauAccountingId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long totalCountConfigurationControlAccountForScholarShip(Long iauAccountingId) {
		return configurationControlAccountDAO.totalCountConfigurationControlAccountForScholarShip(iauAccountingId);
	}

	/**
	 * Sponsorship mappings as a list; findBySponsorId further down looks up one sponsor's entity
	 * instead.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ConfigurationControlAccountModel> findByCriteriaForSponsorship(DataListCriteria dataListCriteria,
			Long iauAccountingId) {
		return configurationControlAccountDAO.findByCriteriaForSponsorship(dataListCriteria, iauAccountingId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long totalCountConfigurationControlAccountForSponsorship(Long iauAccountingId) {
		return configurationControlAccountDAO.totalCountConfigurationControlAccountForSponsorship(iauAccountingId);
	}

	/**
	 * From bank onward the count methods are named totalCountFor..., but the contract is
	 * unchanged: the count takes the accounting id only and ignores any criteria.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ConfigurationControlAccountModel> findByCriteriaForBank(DataListCriteria dataListCriteria,
			Long iauAccountingId) {
		return configurationControlAccountDAO.findByCriteriaForBank(dataListCriteria, iauAccountingId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long totalCountForBank(Long iauAccountingId) {
		return configurationControlAccountDAO.totalCountForBank(iauAccountingId);
	}

	/**
	 * Cash mappings, paired with totalCountForCash.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ConfigurationControlAccountModel> findByCriteriaForCash(DataListCriteria dataListCriteria,
			Long iauAccountingId) {
		return configurationControlAccountDAO.findByCriteriaForCash(dataListCriteria, iauAccountingId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long totalCountForCash(Long iauAccountingId) {
		return configurationControlAccountDAO.totalCountForCash(iauAccountingId);
	}

	/**
	 * Dependent fee-head mappings, with the same pairing as the other categories.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ConfigurationControlAccountModel> findByCriteriaForDependentFeeHead(DataListCriteria dataListCriteria,
			Long iauAccountingId) {
		return configurationControlAccountDAO.findByCriteriaForDependentFeeHead(dataListCriteria, iauAccountingId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long totalCountForDependentFeeHead(Long iauAccountingId) {
		return configurationControlAccountDAO.totalCountForDependentFeeHead(iauAccountingId);
	}

	/**
	 * Third-party mappings, with the same pairing as the other categories.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ConfigurationControlAccountModel> findByCriteriaForThirdParty(DataListCriteria dataListCriteria,
			Long iauAccountingId) {
		return configurationControlAccountDAO.findByCriteriaForThirdParty(dataListCriteria, iauAccountingId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long totalCountForThirdParty(Long iauAccountingId) {
		return configurationControlAccountDAO.totalCountForThirdParty(iauAccountingId);
	}

	/**
	 * Discount-code mappings; discount types have their own pair at the end of the class.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ConfigurationControlAccountModel> findByCriteriaForDiscountCode(DataListCriteria dataListCriteria,
			Long iauAccountingId) {
		return configurationControlAccountDAO.findByCriteriaForDiscountCode(dataListCriteria, iauAccountingId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long totalCountForDiscountCode(Long iauAccountingId) {
		return configurationControlAccountDAO.totalCountForDiscountCode(iauAccountingId);
	}

	/**
	 * Asks the DAO for the configuration row that matches this accounting id, mapping kind, Tally
	 * key and id. It returns that row's own id rather than the row itself, so a match with id 42
	 * yields 42.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findControlAccountId(Long iauAccountingId, ControlAccountMappingFor controlAccountMappingFor, ConfigurationKeyForTally configurationKeyForTally, Long id) {
		// Stays null unless the DAO returns a row, so a missing mapping reaches callers as null
		// rather than as an exception.
		Long configurationControlAccountId  =null;
		ConfigurationControlAccount configurationControlAccount=configurationControlAccountDAO.findControlAccountId(iauAccountingId,controlAccountMappingFor,configurationKeyForTally,id);
		if(configurationControlAccount!=null){
			configurationControlAccountId = configurationControlAccount.getId();

		}
	    return configurationControlAccountId;
	}

	/**
	 * Takes no accounting id; the narration model comes straight from the DAO for this id.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public VoucherNarration findVoucherNarration(Long id) {

		return configurationControlAccountDAO.findVoucherNarration(id);
	}

	/**
	 * Returns the whole ConfigurationControlAccount found for the control account id rather than a
	 * boolean, so the caller decides what the result means.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public ConfigurationControlAccount findWhetherDefaultControlAccount(Long controlAccountId) {
		return configurationControlAccountDAO.findWhetherDefaultControlAccount(controlAccountId);
	}

	/**
	 * Looks up the entity for one sponsor within the given accounting id.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public ConfigurationControlAccount findBySponsorId(Long iauAccountingId, Long sponsorId) {
		return configurationControlAccountDAO.findBySponsorId(iauAccountingId, sponsorId);
	}

	/**
	 * Returns the matching entities for a whole list of reference ids in a single DAO call.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ConfigurationControlAccount> findAllByIAUIds(List<Long> refIds) {
		return configurationControlAccountDAO.findAllByIAUIds(refIds);
	}

	/**
	 * Discount-type mappings, paired with totalCountForDiscountType, following the same
	 * list-and-count contract.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ConfigurationControlAccountModel> findByCriteriaForDiscountType(DataListCriteria dataListCriteria,
			Long iauAccountingId) {
		return configurationControlAccountDAO.findByCriteriaForDiscountType(dataListCriteria, iauAccountingId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long totalCountForDiscountType(Long iauAccountingId) {
		return configurationControlAccountDAO.totalCountForDiscountType(iauAccountingId);
	}

}
