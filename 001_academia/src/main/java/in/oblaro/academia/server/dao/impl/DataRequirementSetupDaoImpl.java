/*
 * Looks up DataRequirementSetup rows through Hibernate Criteria queries. Each method builds a
 * fresh criteria from getCriteria, joins the applicant portal setup and module associations by
 * alias, and filters on their ids or on a module code. Rows whose applicant portal setup is null
 * serve as the defaults for a module, as findDefaultPersonalRequirementData and the setup-less
 * branch of the list query show. Single-row lookups either cap the result at one row or call
 * uniqueResult directly, which throws when more than one row matches. The class keeps no state
 * between calls.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.DataRequirementSetupDao;
import in.oblaro.academia.server.entity.DataRequirementSetup;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("dataRequirementSetupDao")
public class DataRequirementSetupDaoImpl extends GenericDAOImpl<DataRequirementSetup, Long> implements DataRequirementSetupDao {

	public DataRequirementSetupDaoImpl() {
		super(DataRequirementSetup.class);
	}

	/**
	 * Which filters apply depends on which arguments are present. With both setupId and moduleId,
	 * only rows of that setup and module are kept. With only moduleId, the module's rows that have
	 * no setup are kept. With no moduleId, neither filter applies. The job posting pair is added
	 * only when both ids are non-null. For example, (null, 5L, null, null) yields the setup-less
	 * rows of module 5, and all nulls yield every row. Results are always sorted by sequence,
	 * ascending.
	 */
	@Override
	public List<DataRequirementSetup> findAllDataRequireBYSetupIdAndModuleId(Long setupId, Long moduleId,
			Long employeeJobPostingId, Long employeeJobFormModuleId) {
		Criteria criteria = getCriteria();
		if (setupId != null && moduleId != null) {

			criteria.createAlias("applicantPortalSetup", "applicantPortalSetup", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("applicantPortalModules", "applicantPortalModules", JoinType.LEFT_OUTER_JOIN);

			criteria.add(Restrictions.eq("applicantPortalSetup.id", setupId));
			criteria.add(Restrictions.eq("applicantPortalModules.id", moduleId));
		}

		// This branch excludes the one above, so each alias is created at most once.
		if (setupId == null && moduleId != null) {
			criteria.createAlias("applicantPortalSetup", "applicantPortalSetup", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("applicantPortalModules", "applicantPortalModules", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.isNull("applicantPortalSetup"));

			criteria.add(Restrictions.eq("applicantPortalModules.id", moduleId));
		}

		if (employeeJobPostingId != null && employeeJobFormModuleId != null) {
			criteria.createAlias("employeeJobPosting", "employeeJobPosting", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("employeeJbFormModules", "employeeJbFormModules", JoinType.LEFT_OUTER_JOIN);

			criteria.add(Restrictions.eq("employeeJobPosting.id", employeeJobPostingId));
			criteria.add(Restrictions.eq("employeeJbFormModules.id", employeeJobFormModuleId));
		}
		criteria.addOrder(Order.asc("sequence"));
		return criteria.list();
	}

	/**
	 * Projects only the documentPath column of the row with this primary key, and returns null
	 * when no row matches.
	 */
	@Override
	public String findDataRequirementDocumentPath(Long dataRequirementId) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("id", dataRequirementId));
		criteria.setProjection(Projections.property("documentPath"));
		return (String) criteria.uniqueResult();
	}

	/**
	 * Reads the setup-specific row for a module and returns a DataRequirementSetup that DAOUtil
	 * builds from the properties named in the map.
	 */
	@Override
	public DataRequirementSetup findHostelPersonalRequirementData(Long setupId, Long moduleId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("applicantPortalSetup", "applicantPortalSetup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantPortalModules", "applicantPortalModules", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("applicantPortalSetup.id", setupId));
		criteria.add(Restrictions.eq("applicantPortalModules.id", moduleId));

		// Each entry maps a property to the same name. onlinePaymentUrl is included here but not
		// in findDefaultPersonalRequirementData.
		Map<String, String> projections = new HashMap<>();
		projections.put("guideline", "guideline");
		projections.put("documentPath", "documentPath");
		projections.put("id", "id");
		projections.put("minimumEntry", "minimumEntry");
		projections.put("maximumEntry", "maximumEntry");
		projections.put("isOneTimeFee", "isOneTimeFee");
		projections.put("isMultipleOfferLetters", "isMultipleOfferLetters");
		projections.put("onlinePaymentUrl", "onlinePaymentUrl");
		projections.put("guidelineOtherLang", "guidelineOtherLang");

		DAOUtil.transformResultListToBeanClass(criteria, projections, DataRequirementSetup.class);

		// Limiting to one row keeps uniqueResult from throwing when several rows match. No order
		// is set, so which row comes back is not fixed.
		return (DataRequirementSetup) criteria.setMaxResults(1).uniqueResult();
	}

	/**
	 * Returns the full entity for the setup and module pair. uniqueResult throws if the pair
	 * matches more than one row and returns null if it matches none.
	 */
	@Override
	public DataRequirementSetup findModuleRelatedConfiguration(Long applicantPortalSetupId, Long applicantPortalModuleId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("applicantPortalSetup", "applicantPortalSetup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantPortalModules", "applicantPortalModules", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("applicantPortalSetup.id", applicantPortalSetupId));
		criteria.add(Restrictions.eq("applicantPortalModules.id", applicantPortalModuleId));

		return (DataRequirementSetup) criteria.uniqueResult();
	}

	/**
	 * Uses the same projection as findHostelPersonalRequirementData, but targets the module's
	 * default row, the one whose applicantPortalSetup id is null.
	 */
	@Override
	public DataRequirementSetup findDefaultPersonalRequirementData(Long moduleId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("applicantPortalSetup", "applicantPortalSetup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantPortalModules", "applicantPortalModules", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.isNull("applicantPortalSetup.id"));
		criteria.add(Restrictions.eq("applicantPortalModules.id", moduleId));

		Map<String, String> projections = new HashMap<>();
		projections.put("guideline", "guideline");
		projections.put("documentPath", "documentPath");
		projections.put("id", "id");
		projections.put("minimumEntry", "minimumEntry");
		projections.put("maximumEntry", "maximumEntry");
		projections.put("isOneTimeFee", "isOneTimeFee");
		projections.put("isMultipleOfferLetters", "isMultipleOfferLetters");
		projections.put("guidelineOtherLang", "guidelineOtherLang");

		DAOUtil.transformResultListToBeanClass(criteria, projections, DataRequirementSetup.class);
		return (DataRequirementSetup) criteria.setMaxResults(1).uniqueResult();
	}

	/**
	 * Walks from the setup to its apply-to record and then to that record's program batch seat
	 * configuration. It keeps the STEP4_PROGRAM_DETAILS module row for the given configuration id.
	 */
	@Override
	public DataRequirementSetup findDataRequirementSetupByPBSId(Long programBatchSeatConfigId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("applicantPortalSetup", "applicantPortalSetup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantPortalModules", "applicantPortalModules", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantPortalSetup.applicantPortalApplyTo", "applicantPortalApplyTo",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantPortalApplyTo.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("programBatchSeatConfiguration.id", programBatchSeatConfigId));
		criteria.add(Restrictions.eq("applicantPortalModules.moduleCode", "STEP4_PROGRAM_DETAILS"));

		return (DataRequirementSetup) criteria.uniqueResult();
	}

	/**
	 * Uses the same join chain as findDataRequirementSetupByPBSId, matching seatTypeId against the
	 * program batch seat configuration id and the STEP10_DECLARATION_N_PAYMENTS module. It returns
	 * null when no row matches, so callers must handle a null Boolean as well as true and false.
	 */
	@Override
	public Boolean checkIsOneTimeFeeApplicable(Long seatTypeId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("applicantPortalSetup", "applicantPortalSetup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantPortalModules", "applicantPortalModules", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantPortalSetup.applicantPortalApplyTo", "applicantPortalApplyTo",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantPortalApplyTo.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("programBatchSeatConfiguration.id", seatTypeId));
		criteria.add(Restrictions.eq("applicantPortalModules.moduleCode", "STEP10_DECLARATION_N_PAYMENTS"));
		// Capping at one row lets uniqueResult succeed when several rows match.
		criteria.setMaxResults(1);
		criteria.setProjection(Projections.property("isOneTimeFee"));

		return (Boolean) criteria.uniqueResult();
	}

}
