/*
 * Reads scholarship accounting setups and their cost-centre and POET detail rows. Single-setup
 * lookups left-join the related entities and apply DISTINCT_ROOT_ENTITY, so join rows fold back
 * into one entity before uniqueResult. List queries instead project chosen property paths into
 * web-service beans through DAOUtil, using a map from path to bean property. Optional ids are
 * handled the same way throughout: a null id drops its restriction rather than matching null. The
 * existence check returns the strings "true" and "false" rather than a boolean.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSScholarshipAccountingCostCentrePoetDetails;
import in.oblaro.academia.common.wsentity.WSScholarshipAccountingSetupModel;
import in.oblaro.academia.server.dao.ScholarshipAccountingSetupDAO;
import in.oblaro.academia.server.entity.ScholarshipAccountingCostCentrePoetDetails;
import in.oblaro.academia.server.entity.ScholarshipAccountingSetup;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("scholarshipAccountingSetupDAO")
public class ScholarshipAccountingSetupDAOImpl extends GenericDAOImpl<ScholarshipAccountingSetup, Long> implements ScholarshipAccountingSetupDAO {

	public ScholarshipAccountingSetupDAOImpl() {
		super(ScholarshipAccountingSetup.class);
	}

	/**
	 * Returns the setup for a scholarship, or null if there is none. If a scholarship has setups
	 * in several accounting years, more than one distinct entity matches and uniqueResult throws.
	 * findAccountingSetupByScholarshipIdAndAccountingYearId also narrows by year.
	 */
	@Override
	public ScholarshipAccountingSetup findAccountingSetupByScholarshipId(Long scholarshipId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("scholarship", "scholarship", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("allowedScholarship", "allowedScholarship", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("scholarship.id", scholarshipId));
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return (ScholarshipAccountingSetup) criteria.uniqueResult();
	}

	@Override
	public ScholarshipAccountingSetup findScholarShipAccountingSetupById(Long id) {
		Criteria criteria = getCriteria();
		criteria.createAlias("scholarship", "scholarship", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("accountingYear", "accountingYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("scholarshipAccountingCostCentrePoetDetails", "scholarshipAccountingCostCentrePoetDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("scholarshipAccountingCostCentrePoetDetails.costCentre", "costCentre", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("allowedScholarship", "allowedScholarship", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("id", id));
		// The join on the detail collection repeats the setup once per detail row. For example, a
		// setup with three cost-centre rows gives three SQL rows, and DISTINCT_ROOT_ENTITY
		// collapses them to one entity.
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return (ScholarshipAccountingSetup) criteria.uniqueResult();
	}

	/**
	 * Lists the detail rows of one setup as beans. Each map key is a property path and its value
	 * is the bean property it fills, so costCentre.id lands in costCentreId. Left joins keep
	 * detail rows that have no cost centre; their costCentreId and feeHeadId come back null. Here
	 * the target class is passed before the projection list.
	 */
	@Override
	public List<WSScholarshipAccountingCostCentrePoetDetails> getScholarshipAccountingCostcenterDetail(Long scholarshipAccountingSetupId) {
		Criteria criteria = getCriteria(ScholarshipAccountingCostCentrePoetDetails.class);
		criteria.createAlias("costCentre", "costCentre", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("costCentre.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("scholarshipAccountingSetup", "scholarshipAccountingSetup", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("scholarshipAccountingSetup.id", scholarshipAccountingSetupId));
		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("id", "id");
		projections.put("costCentre.id", "costCentreId");
		projections.put("costCentreAmount", "costCentreAmount");
		projections.put("feeHead.id", "feeHeadId");
		projections.put("scholarshipAccountingSetup.id", "scholarshipAccountingSetupId");
		projections.put("feeStageHeadConfiguration.id", "feeStageHeadConfigId");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSScholarshipAccountingCostCentrePoetDetails.class, proList);
		return executeCriteria(criteria);
	}

	@Override
	public ScholarshipAccountingSetup findAccountingSetupByScholarshipIdAndAccountingYearId(Long scholarshipId, Long accountYearId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("scholarship", "scholarship", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("accountingYear", "accountingYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("allowedScholarship", "allowedScholarship", JoinType.LEFT_OUTER_JOIN);

		// Each null argument drops its filter. With both ids set, the match is the setup for that
		// scholarship and year. With scholarshipId 5 and a null year, every year's setup for
		// scholarship 5 matches, and two or more of them make uniqueResult throw.
		if (scholarshipId != null) {
			criteria.add(Restrictions.eq("scholarship.id", scholarshipId));
		}
		if (accountYearId != null) {
			criteria.add(Restrictions.eq("accountingYear.id", accountYearId));
		}
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return (ScholarshipAccountingSetup) criteria.uniqueResult();
	}

	@Override
	public List<WSScholarshipAccountingCostCentrePoetDetails> getScholarshipAccountingPOETDetail(Long scholarshipAccountingSetupId) {
		Criteria criteria = getCriteria(ScholarshipAccountingCostCentrePoetDetails.class);
		criteria.createAlias("poetMasterDetails", "poetMasterDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("poetMasterDetails.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("scholarshipAccountingSetup", "scholarshipAccountingSetup", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("scholarshipAccountingSetup.id", scholarshipAccountingSetupId));
		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("id", "id");
		projections.put("poetMasterDetails.id", "poetMasterDetailId");
		projections.put("costCentreAmount", "costCentreAmount");
		projections.put("feeHead.id", "feeHeadId");
		projections.put("scholarshipAccountingSetup.id", "scholarshipAccountingSetupId");
		projections.put("feeStageHeadConfiguration.id", "feeStageHeadConfigId");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, WSScholarshipAccountingCostCentrePoetDetails.class, proList);
		return executeCriteria(criteria);
	}

	@Override
	public List<WSScholarshipAccountingSetupModel> findScholarshipAccountingSetupByScholarShip(DataListCriteria dataListCriteria, Long scholarshipId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("scholarship", "scholarship", JoinType.LEFT_OUTER_JOIN);
		// Joining the detail collection, then feeStageHeadConfiguration and its feeHead, yields
		// one SQL row per detail row. A setup with several details therefore appears several times
		// before grouping, and its feeHead values come from those joined rows.
		criteria.createAlias("scholarshipAccountingCostCentrePoetDetails", "scholarshipAccountingCostCentrePoetDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("scholarshipAccountingCostCentrePoetDetails.feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("accountingYear", "accountingYear", JoinType.LEFT_OUTER_JOIN);

		// A null scholarshipId lists setups for all scholarships.
		if (scholarshipId != null) {
			criteria.add(Restrictions.eq("scholarship.id", scholarshipId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("accountingYear.accountingYear", "accountingYear");
		projections.put("scholarshipBudgetAmount", "totalBudget");
		projections.put("scholarshipBalanceAmount", "balanceAmount");
		projections.put("basedType", "basedType");
		projections.put("feeHead.feeHeadName", "feeHead");
		projections.put("accountingYear.id", "accountingYearId");
		projections.put("feeHead.id", "feeHeadId");

		ProjectionList proList = Projections.projectionList();
		 // Add group by id to get only unique entries
		proList.add(Projections.groupProperty("id"));

		// A null dataListCriteria returns every matching setup without paging.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSScholarshipAccountingSetupModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public String findAccoutingSetupAlreadyExist(Long scholarshipId, Long accountingYearId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("scholarship", "scholarship", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("accountingYear", "accountingYear", JoinType.LEFT_OUTER_JOIN);

		if (scholarshipId != null) {
			criteria.add(Restrictions.eq("scholarship.id", scholarshipId));
		}
		if (accountingYearId != null) {
			criteria.add(Restrictions.eq("accountingYear.id", accountingYearId));
		}
		// Counts setups for the given scholarship and year, and the answer reads as whether the
		// combination is free. One existing setup for scholarship 5 and year 2 gives count 1 and
		// "false"; none gives "true". A null id drops its filter, so with both ids null every
		// setup is counted.
		criteria.setProjection(Projections.rowCount());
		Long count = (Long) criteria.uniqueResult();
		if(count!=null && count>0) {
			return "false";
		}else {
			return "true";
		}
	}

	@Override
	public List<ScholarshipAccountingSetup> findByScholarshipIds(List<Long> accountingSetupIds) {
		// Ids are matched against the setup's own id. A null or empty list returns the immutable
		// empty list without running a query. Otherwise DISTINCT_ROOT_ENTITY keeps one entity per
		// setup, and ids with no setup are simply missing from the result.
		if (accountingSetupIds == null || accountingSetupIds.isEmpty()) {
			return Collections.emptyList();
		}

		Criteria criteria = getCriteria(ScholarshipAccountingSetup.class);
		criteria.add(Restrictions.in("id", accountingSetupIds));
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

}
