/*
 * Reads bill discount details for fee plan rule stages, using Hibernate Criteria built from the
 * base DAO's getCriteria and run by executeCriteria. The single-stage search flattens details into
 * BillDiscountDetailModel rows that carry the bill's currency and exchange rates. The multi-stage
 * search returns entities grouped by stage id. The remaining methods load one detail by id or
 * count a stage's details. Optional filters are added only for non-null arguments, so a null
 * widens the result instead of matching null.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.BillDiscountDetailModel;
import in.oblaro.academia.server.dao.BillDiscountDetailsDAO;
import in.oblaro.academia.server.entity.BillDiscountDetails;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("billDiscountDetailsDAO")
public class BillDiscountDetailsDAOImpl extends GenericDAOImpl<BillDiscountDetails, Long> implements BillDiscountDetailsDAO {

	public BillDiscountDetailsDAOImpl() {
		super(BillDiscountDetails.class);
	}

	/**
	 * The left joins keep a detail whose discount code or rule stage is absent, and null comes
	 * back when no row has the id.
	 */
	@Override
	public BillDiscountDetails findById(Long id) {
		Criteria criteria = getCriteria();
		criteria.createAlias("discountCode", "discountCode", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStage", "billFeePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", id));
		return (BillDiscountDetails) criteria.uniqueResult();
	}

	/**
	 * Only the rule stage filter is mandatory. The date, discount code, student and applicant
	 * filters are skipped when null, and a null dataListCriteria leaves the rows unpaged.
	 */
	@Override
	public List<BillDiscountDetailModel> findByCriteria(DataListCriteria dataListCriteria, Long billFeePlanRuleStageId,
			String fromDate, String toDate, Long discountCodeId, Long studentId, Long applicantId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("discountCode", "discountCode", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStage", "billFeePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStage.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.acadLocCurrencyConvertion", "acadLocCurrencyConvertion",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.orgCurrencyConvertion", "orgCurrencyConvertion", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("discountGivenBy", "discountGivenBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("discountEntryBy", "discountEntryBy", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("billFeePlanRuleStage.id", billFeePlanRuleStageId));

		// When both bounds are given the filter is an inclusive between. Only fromDate runs up to
		// the current moment, only toDate takes everything on or before it, and with neither no
		// date filter is added.
		if (fromDate != null && toDate != null) {
			criteria.add(Restrictions.between("discountDate", DAOUtil.stringToDateConvertion(fromDate),
					DAOUtil.stringToDateConvertion(toDate)));
		}
		if (fromDate != null && toDate == null) {
			criteria.add(Restrictions.between("discountDate", DAOUtil.stringToDateConvertion(fromDate), new Date()));
		}
		if (fromDate == null && toDate != null) {
			criteria.add(Restrictions.le("discountDate", DAOUtil.stringToDateConvertion(toDate)));
		}
		if (discountCodeId != null) {
			criteria.add(Restrictions.eq("discountCode.id", discountCodeId));
		}
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		if (applicantId != null) {
			criteria.add(Restrictions.eq("applicant.id", applicantId));
		}

		ProjectionList projectionList = Projections.projectionList();

		// Keys are property paths through the aliases above, and values are the names passed with
		// them to transformResultListToBeanClass. For example, currency.name comes back as
		// currencyName and orgCurrencyConvertion.exchangeRate as orgExchangeRate.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("discountCode", "discountCode");
		projections.put("billFeePlanRuleStage", "billFeePlanRuleStage");
		projections.put("discountGivenBy", "discountGivenBy");
		projections.put("discountEntryBy", "discountEntryBy");
		projections.put("discountAmount", "discountAmount");
		projections.put("currency.id", "currencyId");
		projections.put("currency.name", "currencyName");
		projections.put("currency.currencyCode", "currencyCode");
		projections.put("discountAmount", "discountAmount");
		projections.put("discountDate", "discountDate");
		projections.put("acadLocCurrencyConvertion.exchangeRate", "acadLocExchangeRate");
		projections.put("orgCurrencyConvertion.exchangeRate", "orgExchangeRate");
		projections.put("reasonForDiscount", "reasonForDiscount");
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, BillDiscountDetailModel.class);

		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}

		return executeCriteria(criteria);
	}

	/**
	 * Here a null or empty stage id list adds no stage filter, so the date and code filters then
	 * run across all stages. Entities are returned rather than projected models.
	 */
	@SuppressWarnings("unlikely-arg-type")
	@Override
	public Map<Long, List<BillDiscountDetails>> findByCriteria(DataListCriteria dataListCriteria,
			List<Long> billFeePlanRuleStageIds, String fromDate, String toDate, Long discountCodeId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("billFeePlanRuleStage", "billFeePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("discountGivenBy", "discountGivenBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("discountEntryBy", "discountEntryBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("discountCode", "discountCode", JoinType.LEFT_OUTER_JOIN);

		if (billFeePlanRuleStageIds != null && billFeePlanRuleStageIds.size() > 0) {
			criteria.add(Restrictions.in("billFeePlanRuleStage.id", billFeePlanRuleStageIds));
		}
		if (fromDate != null && toDate != null) {
			criteria.add(Restrictions.between("discountDate", DAOUtil.stringToDateConvertion(fromDate),
					DAOUtil.stringToDateConvertion(toDate)));
		}
		if (fromDate != null && toDate == null) {
			criteria.add(Restrictions.between("discountDate", DAOUtil.stringToDateConvertion(fromDate), new Date()));
		}
		if (fromDate == null && toDate != null) {
			criteria.add(Restrictions.le("discountDate", DAOUtil.stringToDateConvertion(toDate)));
		}
		if (discountCodeId != null) {
			criteria.add(Restrictions.eq("discountCode.id", discountCodeId));
		}
		// Paging cuts the flat rows before grouping, so a page may hold only part of a stage's
		// details.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}

		// group the details by rule stage id, skipping duplicate detail ids
		Map<Long, List<BillDiscountDetails>> billDiscountDetailsMap = new HashMap<>();
		List<BillDiscountDetails> billDiscountDetailsAll = executeCriteria(criteria);
		for (BillDiscountDetails billDiscountDetailRandom : billDiscountDetailsAll) {
			// Each detail must carry a rule stage, because its id is read without a null check.
			// Rows with stage ids 5, 5 and 7, where both stage 5 rows have detail id 10, give {5:
			// [detail 10], 7: [its detail]}. Each list keeps query order, but the HashMap has no
			// order across stages.
			Long currentBillFeePlanRuleStageId = billDiscountDetailRandom.getBillFeePlanRuleStage().getId();
			List<BillDiscountDetails> billDiscountDetailsTemp = billDiscountDetailsMap
					.get(currentBillFeePlanRuleStageId);
			if (billDiscountDetailsTemp == null) {
				billDiscountDetailsTemp = new ArrayList<>();
			}
			// The first detail of a stage needs no id scan, and later ones are added only if no
			// listed detail has an equal id.
			if (billDiscountDetailsTemp.isEmpty()) {
				billDiscountDetailsTemp.add(billDiscountDetailRandom);
			} else {
				boolean availableStatus = false;
				for (BillDiscountDetails local : billDiscountDetailsTemp) {
					if (local.getId().equals(billDiscountDetailRandom.getId())) {
						availableStatus = true;
					}
				}
				if (!availableStatus) {
					billDiscountDetailsTemp.add(billDiscountDetailRandom);
				}
			}
			// Putting the list back on every pass is what stores a newly created list; for an
			// existing list it rewrites the same reference.
			billDiscountDetailsMap.put(currentBillFeePlanRuleStageId, billDiscountDetailsTemp);
		}
		return billDiscountDetailsMap;
	}

	/**
	 * Counts a stage's details with a rowCount projection and no paging, converting the Number
	 * result to a Long.
	 */
	@Override
	public Long totalCountBillDiscountDetails(Long billFeePlanRuleStageId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("discountCode", "discountCode", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStage", "billFeePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("billFeePlanRuleStage.id", billFeePlanRuleStageId));
		return ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).longValue();
	}

}
