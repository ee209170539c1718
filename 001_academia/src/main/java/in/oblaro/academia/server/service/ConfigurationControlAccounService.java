/*
 * Declares the service contract for ConfigurationControlAccount entities, on top of whatever
 * GenericService declares for that type. Most of its methods come in pairs, one pair per mapping
 * kind such as fee plan, fee head, scholarship, sponsorship, bank, cash, third party, discount
 * code and discount type. In each pair, one method returns ConfigurationControlAccountModel rows
 * selected by a DataListCriteria and an academy id, and the other returns a Long total for the
 * same academy. The remaining methods resolve a control account id, a VoucherNarration or entities
 * from account configuration, sponsor and other ids.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.enumeration.ConfigurationKeyForTally;
import in.oblaro.academia.common.enumeration.ControlAccountMappingFor;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.ConfigurationControlAccount;
import in.oblaro.academia.server.model.ConfigurationControlAccountModel;
import in.oblaro.academia.server.model.VoucherNarration;

import java.util.List;

public interface ConfigurationControlAccounService extends GenericService<ConfigurationControlAccount> {

	List<ConfigurationControlAccount> findAllDefaultAccountingConfigurationByIAUAccountingId(Long id);

	List<ConfigurationControlAccountModel> findByCriteriaForFeePlan(DataListCriteria dataListCriteria, Long academyId);

	/**
	 * The count receives only the academy id, so no filter carried in the DataListCriteria can
	 * reach it, and the same holds for every count method in this contract.
	 */
	Long totalCountConfigurationControlAccountForFeePlan(Long academyId);

	List<ConfigurationControlAccountModel> findByCriteriaForFeeHead(DataListCriteria dataListCriteria, Long academyId);

	Long totalCountConfigurationControlAccountForFeeHead(Long academyId);
	
	List<ConfigurationControlAccountModel> findByCriteriaForFeePlanPlusFeeHead(DataListCriteria dataListCriteria,Long academyId);

	Long totalCountConfigurationControlAccountForFeePlanPlusFeeHead(Long academyId);

	List<ConfigurationControlAccountModel> findByCriteriaForScholarShip(DataListCriteria dataListCriteria, Long academyId);

	Long totalCountConfigurationControlAccountForScholarShip(Long academyId);

	List<ConfigurationControlAccountModel> findByCriteriaForSponsorship(DataListCriteria dataListCriteria, Long academyId);

	Long totalCountConfigurationControlAccountForSponsorship(Long academyId);
	
	List<ConfigurationControlAccountModel> findByCriteriaForBank(DataListCriteria dataListCriteria,Long academyId);

	Long totalCountForBank(Long academyId);

	List<ConfigurationControlAccountModel> findByCriteriaForCash(DataListCriteria dataListCriteria, Long academyId);

	Long totalCountForCash(Long academyId);
	
	List<ConfigurationControlAccountModel> findByCriteriaForDependentFeeHead(DataListCriteria dataListCriteria,Long academyId);

	Long totalCountForDependentFeeHead(Long academyId);
	
	List<ConfigurationControlAccountModel> findByCriteriaForThirdParty(DataListCriteria dataListCriteria,Long academyId);
	
	Long totalCountForThirdParty(Long academyId);
	
	List<ConfigurationControlAccountModel> findByCriteriaForDiscountCode(DataListCriteria dataListCriteria,Long academyId);
	
	Long totalCountForDiscountCode(Long academyId);

	/**
	 * Returns one Long control account id. The two enum parameters accept any constant of their
	 * type, whatever the parameter names suggest.
	 */
	Long findControlAccountId(Long feeHeadId, ControlAccountMappingFor scholarship, ConfigurationKeyForTally manualAdvisorBursarSem, Long iauaccountId);

	VoucherNarration findVoucherNarration(Long iauaccountId);
	
	public ConfigurationControlAccount findWhetherDefaultControlAccount(Long accountConfigurationId);
	
	List<ConfigurationControlAccountModel> findByCriteriaForDiscountType(DataListCriteria dataListCriteria,Long academyId);
	
	Long totalCountForDiscountType(Long academyId);

	/**
	 * Returns a single entity, not a list, for one sponsor within one academy.
	 */
	ConfigurationControlAccount findBySponsorId(Long sponsorId, Long academyId);

	/**
	 * Takes a list of ids, unlike findAllDefaultAccountingConfigurationByIAUAccountingId, which
	 * takes a single id.
	 */
	public List<ConfigurationControlAccount> findAllByIAUIds(List<Long> id) ;
	
}
