/*
 * Reads control-account mapping rows with Hibernate Criteria queries, nearly always limited to one
 * accounting setup by its IAUAccounting id. Most methods come in pairs, one pair per mapping type
 * such as fee plan, fee head, scholarship, bank or discount type. The list method of a pair joins
 * the mapped record and the control account. It projects a display name, the control account key
 * and both narrations into ConfigurationControlAccountModel rows, with optional paging. The count
 * method applies the same two filters and returns the row count for that grid. The other lookups
 * return one row by id, the rows carrying a Tally key, the row for a given mapped record, voucher
 * narration text, a sponsor's row, or all rows for several setups.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.ConfigurationKeyForTally;
import in.oblaro.academia.common.enumeration.ControlAccountMappingFor;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ConfigurationControlAccountDAO;
import in.oblaro.academia.server.entity.ConfigurationControlAccount;
import in.oblaro.academia.server.model.ConfigurationControlAccountModel;
import in.oblaro.academia.server.model.VoucherNarration;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Registered under the bean name configurationControlAccountDAO. getCriteria and executeCriteria
 * are not declared here and come from the generic parent, which is given the entity class in the
 * constructor.
 */
@Repository(value = "configurationControlAccountDAO")
public class ConfigurationControlAccountDAOImpl extends GenericDAOImpl<ConfigurationControlAccount, Long> implements ConfigurationControlAccountDAO {

	public ConfigurationControlAccountDAOImpl() {
		super(ConfigurationControlAccount.class);
	}

	/**
	 * Loads one mapping row by primary key, joined to every association a mapping row can point
	 * at. Left outer joins are used so the row still comes back when some of these associations
	 * are null, which an inner join would drop. uniqueResult returns null when no row has the id.
	 */
	@Override
	public ConfigurationControlAccount findById(Long id) {
		Criteria criteria = getCriteria();
		criteria.createAlias("controlAccount", "controlAccount", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("scholarship", "scholarship", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sponsor", "sponsor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("dependentFeeHead", "dependentFeeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeThirdParties", "feeThirdParties", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("discountCode", "discountCode", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("bank", "bank", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeLedgerMaster", "feeLedgerMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", id));
		return (ConfigurationControlAccount) criteria.uniqueResult();
	}
	
	
	/**
	 * Default rows are those that carry a configurationKeyForTally, so the non-null check is what
	 * separates them from the per-record mappings. Both conditions sit in one conjunction, which
	 * has the same effect as adding them one at a time.
	 */
	@Override
	public List<ConfigurationControlAccount> findAllDefaultAccountingConfigurationByIAUAccountingId(Long iauAccountingId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("IAUAccounting", "IAUAccounting", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("controlAccount", "controlAccount", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.conjunction().add(Restrictions.eq("IAUAccounting.id", iauAccountingId))
				.add(Restrictions.isNotNull("configurationKeyForTally")));
		return executeCriteria(criteria);
	
	}

	/**
	 * Builds one page of fee-plan mappings for a grid. IAUAccounting.id is filtered without an
	 * alias because Hibernate can compare an association's identifier using this table's foreign
	 * key column alone.
	 */
	@Override
	public List<ConfigurationControlAccountModel> findByCriteriaForFeePlan(DataListCriteria dataListCriteria,
			Long iauAccountingId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("controlAccount", "controlAccount", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		// The pair of filters here, setup id plus mapping type, recurs in every list and count
		// method. The enum value decides which grid a row belongs to.
		criteria.add(Restrictions.eq("IAUAccounting.id", iauAccountingId));
		criteria.add(Restrictions.eq("controlAccountMappingFor", ControlAccountMappingFor.FEE_PLAN));
		// In the projection map, the key is the property path in the query and the value is the
		// property filled on ConfigurationControlAccountModel. For example, feePlan.feePlanName
		// lands in the model's feePlan field and debitNarration in textForNarrationOnDebit. The
		// key paths rely on the aliases created above.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("feePlan.feePlanName", "feePlan");
		projections.put("controlAccount.controlAccountKey", "controlAccount");
		projections.put("debitNarration", "textForNarrationOnDebit");
		projections.put("creditNarration", "textForNarrationOnCredit");
		// Paging is added only when criteria are supplied. With null, the helper is not called and
		// the whole filtered set is read.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}

		// The filled projection map is handed to the helper here, so every entry has to be put
		// before this call; the query then runs through executeCriteria.
		DAOUtil.transformResultListToDistinctBeanClass(criteria, projections, ConfigurationControlAccountModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Counts the same rows the fee-plan list filters on, so a grid can size its pager. It takes no
	 * DataListCriteria, so paging never affects the total.
	 */
	@Override
	public Long totalCountConfigurationControlAccountForFeePlan(Long iauAccountingId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("controlAccount", "controlAccount", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("IAUAccounting.id", iauAccountingId));
		criteria.add(Restrictions.eq("controlAccountMappingFor", ControlAccountMappingFor.FEE_PLAN));
		// setProjection replaces the entity result with a single row count. It is read through
		// Number so the exact boxed type returned does not matter, then turned into a long.
		return ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).longValue();
	}

	/**
	 * Same shape as the fee-plan list but for FEE_HEAD rows, projecting feeHead.feeHeadName into
	 * the model's feeHead field. dataListCriteria goes to the pagination helper without the null
	 * guard the other list methods have, so callers of this one pass a value.
	 */
	@Override
	public List<ConfigurationControlAccountModel> findByCriteriaForFeeHead(DataListCriteria dataListCriteria,
			Long iauAccountingId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("controlAccount", "controlAccount", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("IAUAccounting.id", iauAccountingId));
		criteria.add(Restrictions.eq("controlAccountMappingFor", ControlAccountMappingFor.FEE_HEAD));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("feeHead.feeHeadName", "feeHead");
		projections.put("controlAccount.controlAccountKey", "controlAccount");
		projections.put("debitNarration", "textForNarrationOnDebit");
		projections.put("creditNarration", "textForNarrationOnCredit");
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);

		DAOUtil.transformResultListToDistinctBeanClass(criteria, projections, ConfigurationControlAccountModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Total of FEE_HEAD mappings for one setup, using the same filters as findByCriteriaForFeeHead
	 * so list and pager agree.
	 */
	@Override
	public Long totalCountConfigurationControlAccountForFeeHead(Long iauAccountingId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("controlAccount", "controlAccount", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("IAUAccounting.id", iauAccountingId));
		criteria.add(Restrictions.eq("controlAccountMappingFor", ControlAccountMappingFor.FEE_HEAD));
		return ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).longValue();
	}

	/**
	 * Rows of the combined FEE_HEAD_PLUS_FEE_PLAN type carry both a plan and a head, so both are
	 * joined and both names projected. The left joins keep a row with a null name if either side
	 * is unset.
	 */
	@Override
	public List<ConfigurationControlAccountModel> findByCriteriaForFeePlanPlusFeeHead(DataListCriteria dataListCriteria,
			Long iauAccountingId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("controlAccount", "controlAccount", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("IAUAccounting.id", iauAccountingId));
		criteria.add(
				Restrictions.eq("controlAccountMappingFor", ControlAccountMappingFor.FEE_HEAD_PLUS_FEE_PLAN));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("feePlan.feePlanName", "feePlan");
		projections.put("feeHead.feeHeadName", "feeHead");
		projections.put("controlAccount.controlAccountKey", "controlAccount");
		projections.put("debitNarration", "textForNarrationOnDebit");
		projections.put("creditNarration", "textForNarrationOnCredit");
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		DAOUtil.transformResultListToDistinctBeanClass(criteria, projections, ConfigurationControlAccountModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Total for the combined plan-and-head grid, filtered exactly like
	 * findByCriteriaForFeePlanPlusFeeHead.
	 */
	@Override
	public Long totalCountConfigurationControlAccountForFeePlanPlusFeeHead(Long iauAccountingId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("controlAccount", "controlAccount", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("IAUAccounting.id", iauAccountingId));
		criteria.add(
				Restrictions.eq("controlAccountMappingFor", ControlAccountMappingFor.FEE_HEAD_PLUS_FEE_PLAN));
		return ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).longValue();
	}

	/**
	 * Scholarship mappings. The target property is spelled scholarShip, while the association and
	 * its alias are spelled scholarship; the two sides of the map are not interchangeable.
	 */
	@Override
	public List<ConfigurationControlAccountModel> findByCriteriaForScholarShip(DataListCriteria dataListCriteria,
			Long iauAccountingId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("controlAccount", "controlAccount", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("scholarship", "scholarship", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("IAUAccounting.id", iauAccountingId));
		criteria.add(Restrictions.eq("controlAccountMappingFor", ControlAccountMappingFor.SCHOLARSHIP));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("scholarship.scholarshipName", "scholarShip");
		projections.put("controlAccount.controlAccountKey", "controlAccount");
		projections.put("debitNarration", "textForNarrationOnDebit");
		projections.put("creditNarration", "textForNarrationOnCredit");
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		DAOUtil.transformResultListToDistinctBeanClass(criteria, projections, ConfigurationControlAccountModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Total of SCHOLARSHIP rows for one setup, matching the scholarship list's filters.
	 */
	@Override
	public Long totalCountConfigurationControlAccountForScholarShip(Long iauAccountingId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("controlAccount", "controlAccount", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("scholarship", "scholarship", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("IAUAccounting.id", iauAccountingId));
		criteria.add(Restrictions.eq("controlAccountMappingFor", ControlAccountMappingFor.SCHOLARSHIP));
		return ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).longValue();
	}

	/**
	 * Sponsorship mappings, with sponsor.sponsorName projected into the model's sponsor field.
	 */
	@Override
	public List<ConfigurationControlAccountModel> findByCriteriaForSponsorship(DataListCriteria dataListCriteria,
			Long iauAccountingId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("controlAccount", "controlAccount", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sponsor", "sponsor", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("IAUAccounting.id", iauAccountingId));
		criteria.add(Restrictions.eq("controlAccountMappingFor", ControlAccountMappingFor.SPONSORSHIP));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("sponsor.sponsorName", "sponsor");
		projections.put("controlAccount.controlAccountKey", "controlAccount");
		projections.put("debitNarration", "textForNarrationOnDebit");
		projections.put("creditNarration", "textForNarrationOnCredit");
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		DAOUtil.transformResultListToDistinctBeanClass(criteria, projections, ConfigurationControlAccountModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Total of SPONSORSHIP rows for one setup, matching the sponsorship list.
	 */
	@Override
	public Long totalCountConfigurationControlAccountForSponsorship(Long iauAccountingId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("controlAccount", "controlAccount", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sponsor", "sponsor", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("IAUAccounting.id", iauAccountingId));
		criteria.add(Restrictions.eq("controlAccountMappingFor", ControlAccountMappingFor.SPONSORSHIP));

		return ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).longValue();
	}

	/**
	 * Bank mappings project four bank columns, so each grid row shows name, branch, code and IFSC
	 * code. bank.bankCode is written to the model's bankAccount property, not a property named
	 * after the code.
	 */
	@Override
	public List<ConfigurationControlAccountModel> findByCriteriaForBank(DataListCriteria dataListCriteria,
			Long iauAccountingId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("controlAccount", "controlAccount", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("bank", "bank", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("IAUAccounting.id", iauAccountingId));
		criteria.add(Restrictions.eq("controlAccountMappingFor", ControlAccountMappingFor.BANK_ACCOUNT));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("bank.bankName", "bankName");
		projections.put("bank.branchName", "branchName");
		projections.put("bank.bankCode", "bankAccount");
		projections.put("bank.ifscCode", "bankIfscCode");
		projections.put("controlAccount.controlAccountKey", "controlAccount");
		projections.put("debitNarration", "textForNarrationOnDebit");
		projections.put("creditNarration", "textForNarrationOnCredit");
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		DAOUtil.transformResultListToDistinctBeanClass(criteria, projections, ConfigurationControlAccountModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Total of BANK_ACCOUNT rows for one setup, matching findByCriteriaForBank.
	 */
	@Override
	public Long totalCountForBank(Long iauAccountingId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("controlAccount", "controlAccount", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("bank", "bank", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("IAUAccounting.id", iauAccountingId));
		criteria.add(Restrictions.eq("controlAccountMappingFor", ControlAccountMappingFor.BANK_ACCOUNT));
		return ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).longValue();
	}

	/**
	 * Cash mappings point at a ledger record instead of a bank, so the display name comes from
	 * feeLedgerMaster.ledgerName into the model's ledgerName field.
	 */
	@Override
	public List<ConfigurationControlAccountModel> findByCriteriaForCash(DataListCriteria dataListCriteria,
			Long iauAccountingId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("controlAccount", "controlAccount", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeLedgerMaster", "feeLedgerMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("IAUAccounting.id", iauAccountingId));
		criteria.add(Restrictions.eq("controlAccountMappingFor", ControlAccountMappingFor.CASH_ACCOUNT));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("feeLedgerMaster.ledgerName", "ledgerName");
		projections.put("controlAccount.controlAccountKey", "controlAccount");
		projections.put("debitNarration", "textForNarrationOnDebit");
		projections.put("creditNarration", "textForNarrationOnCredit");
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		DAOUtil.transformResultListToDistinctBeanClass(criteria, projections, ConfigurationControlAccountModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Total of CASH_ACCOUNT rows for one setup, matching findByCriteriaForCash.
	 */
	@Override
	public Long totalCountForCash(Long iauAccountingId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("controlAccount", "controlAccount", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeLedgerMaster", "feeLedgerMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("IAUAccounting.id", iauAccountingId));
		criteria.add(Restrictions.eq("controlAccountMappingFor", ControlAccountMappingFor.CASH_ACCOUNT));
		return ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).longValue();
	}

	/**
	 * A dependent fee head is read through its own association but through the same feeHeadName
	 * property as a plain fee head. It is projected into the separate dependentFeeHead field so
	 * the two kinds stay apart in the model.
	 */
	@Override
	public List<ConfigurationControlAccountModel> findByCriteriaForDependentFeeHead(DataListCriteria dataListCriteria,
			Long iauAccountingId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("controlAccount", "controlAccount", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("dependentFeeHead", "dependentFeeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("IAUAccounting.id", iauAccountingId));
		criteria.add(Restrictions.eq("controlAccountMappingFor", ControlAccountMappingFor.DEPENDENT_FEE_HEAD));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("dependentFeeHead.feeHeadName", "dependentFeeHead");
		projections.put("controlAccount.controlAccountKey", "controlAccount");
		projections.put("debitNarration", "textForNarrationOnDebit");
		projections.put("creditNarration", "textForNarrationOnCredit");
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		DAOUtil.transformResultListToDistinctBeanClass(criteria, projections, ConfigurationControlAccountModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Total of DEPENDENT_FEE_HEAD rows for one setup, matching the dependent fee head list.
	 */
	@Override
	public Long totalCountForDependentFeeHead(Long iauAccountingId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("controlAccount", "controlAccount", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("dependentFeeHead", "dependentFeeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("IAUAccounting.id", iauAccountingId));
		criteria.add(Restrictions.eq("controlAccountMappingFor", ControlAccountMappingFor.DEPENDENT_FEE_HEAD));
		return ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).longValue();
	}

	/**
	 * Third-party mappings show the party's printName in the model's thirdParty field.
	 */
	@Override
	public List<ConfigurationControlAccountModel> findByCriteriaForThirdParty(DataListCriteria dataListCriteria,
			Long iauAccountingId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("controlAccount", "controlAccount", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeThirdParties", "feeThirdParties", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("IAUAccounting.id", iauAccountingId));
		criteria.add(Restrictions.eq("controlAccountMappingFor", ControlAccountMappingFor.THIRDPARTY));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("feeThirdParties.printName", "thirdParty");
		projections.put("controlAccount.controlAccountKey", "controlAccount");
		projections.put("debitNarration", "textForNarrationOnDebit");
		projections.put("creditNarration", "textForNarrationOnCredit");
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		DAOUtil.transformResultListToDistinctBeanClass(criteria, projections, ConfigurationControlAccountModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Total of THIRDPARTY rows for one setup, matching findByCriteriaForThirdParty.
	 */
	@Override
	public Long totalCountForThirdParty(Long iauAccountingId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("controlAccount", "controlAccount", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeThirdParties", "feeThirdParties", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("IAUAccounting.id", iauAccountingId));
		criteria.add(Restrictions.eq("controlAccountMappingFor", ControlAccountMappingFor.THIRDPARTY));
		return ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).longValue();
	}

	/**
	 * Discount-code mappings project the code value itself as the display text.
	 */
	@Override
	public List<ConfigurationControlAccountModel> findByCriteriaForDiscountCode(DataListCriteria dataListCriteria,
			Long iauAccountingId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("controlAccount", "controlAccount", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("discountCode", "discountCode", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("IAUAccounting.id", iauAccountingId));
		criteria.add(Restrictions.eq("controlAccountMappingFor", ControlAccountMappingFor.DISCOUNT_CODE));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("discountCode.discountCode", "discountCode");
		projections.put("controlAccount.controlAccountKey", "controlAccount");
		projections.put("debitNarration", "textForNarrationOnDebit");
		projections.put("creditNarration", "textForNarrationOnCredit");
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		DAOUtil.transformResultListToDistinctBeanClass(criteria, projections, ConfigurationControlAccountModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Total of DISCOUNT_CODE rows for one setup, matching findByCriteriaForDiscountCode.
	 */
	@Override
	public Long totalCountForDiscountCode(Long iauAccountingId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("controlAccount", "controlAccount", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("discountCode", "discountCode", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("IAUAccounting.id", iauAccountingId));
		criteria.add(Restrictions.eq("controlAccountMappingFor", ControlAccountMappingFor.DISCOUNT_CODE));
		return ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).longValue();
	}

	/**
	 * Finds the mapping row for one record. The mapping type picks which association id column the
	 * id argument is compared with; for example, FEE_PLAN with id 7 adds feePlan.id = 7. A type
	 * not in the chain, such as SCHOLARSHIP, ignores id, so only setup and type filter the rows.
	 * The Tally key is used only when no mapping type is passed. Passing both ignores the key, and
	 * passing neither leaves just the setup filter.
	 */
	@Override
	public ConfigurationControlAccount findControlAccountId(Long iauAccountingId,
			ControlAccountMappingFor controlAccountMappingFor, ConfigurationKeyForTally configurationKeyForTally,
			Long id) {

		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("IAUAccounting.id", iauAccountingId));
		if (controlAccountMappingFor != null) {
			criteria.add(Restrictions.eq("controlAccountMappingFor", controlAccountMappingFor));
			// The combined type matches on feeStageHeadConfiguration, not on feePlan or feeHead,
			// so id here is that configuration's id.
			if (ControlAccountMappingFor.FEE_HEAD_PLUS_FEE_PLAN == controlAccountMappingFor) {
				criteria.add(Restrictions.eq("feeStageHeadConfiguration.id", id));
			} else if (ControlAccountMappingFor.FEE_PLAN == controlAccountMappingFor) {
				criteria.add(Restrictions.eq("feePlan.id", id));
			} else if (ControlAccountMappingFor.FEE_HEAD == controlAccountMappingFor) {
				criteria.add(Restrictions.eq("feeHead.id", id));
			} else if (ControlAccountMappingFor.DEPENDENT_FEE_HEAD == controlAccountMappingFor) {
				criteria.add(Restrictions.eq("dependentFeeHead.id", id));
			} else if (ControlAccountMappingFor.THIRDPARTY == controlAccountMappingFor) {
				criteria.add(Restrictions.eq("feeThirdParties.id", id));
			} else if (ControlAccountMappingFor.BANK_ACCOUNT == controlAccountMappingFor) {
				criteria.add(Restrictions.eq("bank.id", id));
			} else if (ControlAccountMappingFor.CASH_ACCOUNT == controlAccountMappingFor) {
				criteria.add(Restrictions.eq("feeLedgerMaster.id", id));
			} else if (ControlAccountMappingFor.DISCOUNT_CODE == controlAccountMappingFor) {
				criteria.add(Restrictions.eq("discountCode.id", id));
			} else if (ControlAccountMappingFor.DISCOUNT_TYPE_MAPP == controlAccountMappingFor) {
				criteria.add(Restrictions.eq("discountMaster.id", id));
			} else if (ControlAccountMappingFor.SPONSORSHIP == controlAccountMappingFor) {
				criteria.add(Restrictions.eq("sponsor.id", id));
			}
		} else if (configurationKeyForTally != null) {
			criteria.add(Restrictions.eq("configurationKeyForTally", configurationKeyForTally));
		}
		// Only id is projected, so the object returned carries the id of the match. uniqueResult
		// returns null when nothing matches and throws Hibernate's NonUniqueResultException when
		// several rows do.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		DAOUtil.transformResultListToBeanClass(criteria, projections, ConfigurationControlAccount.class);
		return (ConfigurationControlAccount) criteria.uniqueResult();
	}

	/**
	 * Shapes one mapping row's narration texts and its control account key into a
	 * VoucherNarration. The left join keeps the row when no control account is linked, so
	 * accountingKey is then null while the narrations are still read.
	 */
	@Override
	public VoucherNarration findVoucherNarration(Long id) {
		Criteria criteria = getCriteria();
		criteria.createAlias("controlAccount", "controlAccount", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", id));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("controlAccount.controlAccountKey", "accountingKey");
		projections.put("debitNarration", "debitNarration");
		projections.put("creditNarration", "creditNarration");
		DAOUtil.transformResultListToBeanClass(criteria, projections, VoucherNarration.class);
		return (VoucherNarration)criteria.uniqueResult();
	}

	/**
	 * Checks whether any mapping row uses the given control account. setMaxResults(1) caps the
	 * query at one row, so uniqueResult cannot fail on several matches, and null means no row uses
	 * it.
	 */
	@Override
	public ConfigurationControlAccount findWhetherDefaultControlAccount(Long controlAccountId) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("controlAccount.id", controlAccountId));
		criteria.setMaxResults(1);

		return (ConfigurationControlAccount) criteria.uniqueResult();
	}

	/**
	 * Looks up a sponsor's row within one setup. No mapping-type filter is applied, so any row
	 * pointing at the sponsor qualifies, and uniqueResult throws if more than one does.
	 */
	@Override
	public ConfigurationControlAccount findBySponsorId(Long iauAccountingId, Long sponsorId) {
	    Criteria criteria = getCriteria();
	    criteria.createAlias("IAUAccounting", "IAUAccounting", JoinType.LEFT_OUTER_JOIN);
	    criteria.createAlias("sponsor", "sponsor", JoinType.LEFT_OUTER_JOIN);
	 
	    criteria.add(Restrictions.eq("IAUAccounting.id", iauAccountingId));
	    criteria.add(Restrictions.eq("sponsor.id", sponsorId)); 
	    
	    return (ConfigurationControlAccount) criteria.uniqueResult();
	}

	/**
	 * Loads full entities for several setups at once, with every association left-joined in the
	 * same query. DISTINCT_ROOT_ENTITY removes repeated root objects from the result list in
	 * memory; repeats arise when a join yields several rows for one mapping.
	 */
	@Override
	public List<ConfigurationControlAccount> findAllByIAUIds(List<Long> iauAccountingIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("controlAccount", "controlAccount", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("IAUAccounting", "IAUAccounting", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("dependentFeeHead", "dependentFeeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeThirdParties", "feeThirdParties", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("bank", "bank", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeLedgerMaster", "feeLedgerMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("discountCode", "discountCode", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sponsor", "sponsor", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("IAUAccounting.id", iauAccountingIds));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}
	
	/**
	 * Discount-type mappings go two levels deep: discountMaster is joined, then its discount
	 * association under the alias discount. discount.itemValue then fills the model's
	 * discountMaster field. The nested alias is created after the first because its path starts
	 * from the discountMaster alias.
	 */
	@Override
	public List<ConfigurationControlAccountModel> findByCriteriaForDiscountType(DataListCriteria dataListCriteria,
			Long iauAccountingId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("controlAccount", "controlAccount", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("discountMaster", "discountMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("discountMaster.discount", "discount", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("IAUAccounting.id", iauAccountingId));
		criteria.add(Restrictions.eq("controlAccountMappingFor", ControlAccountMappingFor.DISCOUNT_TYPE_MAPP));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("discount.itemValue", "discountMaster");
		projections.put("controlAccount.controlAccountKey", "controlAccount");
		projections.put("debitNarration", "textForNarrationOnDebit");
		projections.put("creditNarration", "textForNarrationOnCredit");
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		DAOUtil.transformResultListToDistinctBeanClass(criteria, projections, ConfigurationControlAccountModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Total of DISCOUNT_TYPE_MAPP rows for one setup. It joins discountMaster but not the nested
	 * discount association the list uses, since the count needs no name column.
	 */
	@Override
	public Long totalCountForDiscountType(Long iauAccountingId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("controlAccount", "controlAccount", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("discountMaster", "discountMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("IAUAccounting.id", iauAccountingId));
		criteria.add(Restrictions.eq("controlAccountMappingFor", ControlAccountMappingFor.DISCOUNT_TYPE_MAPP));
		return ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).longValue();
	}
	
}
