/*
 * Declares accounting configuration queries for ConfigurationControlAccount on GenericDAO with
 * Long keys. Most methods come in pairs: a findByCriteriaFor list query that takes a
 * DataListCriteria and an accounting id and returns ConfigurationControlAccountModel rows, and a
 * matching count that takes only that id. Eleven such pairs cover fee plan, fee head, their
 * combination, scholarship, sponsorship, bank, cash, dependent fee head, third party, discount
 * code and discount type. The remaining lookups return entities or a VoucherNarration.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.enumeration.ConfigurationKeyForTally;
import in.oblaro.academia.common.enumeration.ControlAccountMappingFor;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.ConfigurationControlAccount;
import in.oblaro.academia.server.model.ConfigurationControlAccountModel;
import in.oblaro.academia.server.model.VoucherNarration;

import java.util.List;

public interface ConfigurationControlAccountDAO extends GenericDAO<ConfigurationControlAccount, Long> {

	List<ConfigurationControlAccount> findAllDefaultAccountingConfigurationByIAUAccountingId(Long iauAccountingId);

	List<ConfigurationControlAccountModel> findByCriteriaForFeePlan(DataListCriteria dataListCriteria, Long iauAccountingId);

	/**
	 * The count gets no DataListCriteria, so nothing set in the criteria passed to
	 * findByCriteriaForFeePlan reaches it. Callers must pass the same accounting id to keep the
	 * list and its total aligned, and the same holds for every pair below.
	 */
	Long totalCountConfigurationControlAccountForFeePlan(Long iauAccountingId);
	
	List<ConfigurationControlAccountModel> findByCriteriaForFeeHead(DataListCriteria dataListCriteria, Long iauAccountingId);

	Long totalCountConfigurationControlAccountForFeeHead(Long iauAccountingId);

	List<ConfigurationControlAccountModel> findByCriteriaForFeePlanPlusFeeHead(DataListCriteria dataListCriteria, Long iauAccountingId);

	Long totalCountConfigurationControlAccountForFeePlanPlusFeeHead(Long iauAccountingId);

	List<ConfigurationControlAccountModel> findByCriteriaForScholarShip(DataListCriteria dataListCriteria, Long iauAccountingId);

	Long totalCountConfigurationControlAccountForScholarShip(Long iauAccountingId);

	List<ConfigurationControlAccountModel> findByCriteriaForSponsorship(DataListCriteria dataListCriteria, Long iauAccountingId);

	Long totalCountConfigurationControlAccountForSponsorship(Long iauAccountingId);

	List<ConfigurationControlAccountModel> findByCriteriaForBank(DataListCriteria dataListCriteria, Long iauAccountingId);

	Long totalCountForBank(Long iauAccountingId);

	List<ConfigurationControlAccountModel> findByCriteriaForCash(DataListCriteria dataListCriteria, Long iauAccountingId);

	Long totalCountForCash(Long iauAccountingId);

	List<ConfigurationControlAccountModel> findByCriteriaForDependentFeeHead(DataListCriteria dataListCriteria, Long iauAccountingId);

	Long totalCountForDependentFeeHead(Long iauAccountingId);

	List<ConfigurationControlAccountModel> findByCriteriaForThirdParty(DataListCriteria dataListCriteria, Long iauAccountingId);

	Long totalCountForThirdParty(Long iauAccountingId);

	List<ConfigurationControlAccountModel> findByCriteriaForDiscountCode(DataListCriteria dataListCriteria, Long iauAccountingId);

	Long totalCountForDiscountCode(Long iauAccountingId);

	List<ConfigurationControlAccountModel> findByCriteriaForDiscountType(DataListCriteria dataListCriteria, Long iauAccountingId);

	Long totalCountForDiscountType(Long iauAccountingId);

	/**
	 * Returns the whole ConfigurationControlAccount entity, selected by accounting id, mapping
	 * target, tally key and an applicable-for id.
	 */
	ConfigurationControlAccount findControlAccountId(Long iauAccountingId, ControlAccountMappingFor controlAccountMappingFor, ConfigurationKeyForTally configurationKeyForTally, Long applicableForId);

	VoucherNarration findVoucherNarration(Long iauId);

	ConfigurationControlAccount findWhetherDefaultControlAccount(Long iauAccountingId);

	ConfigurationControlAccount findBySponsorId(Long sponserId, Long iauId);

	/**
	 * Takes a list of implementing unit ids, so several units are read in one call.
	 */
	List<ConfigurationControlAccount> findAllByIAUIds(List<Long> implementingUnitIds);


}
