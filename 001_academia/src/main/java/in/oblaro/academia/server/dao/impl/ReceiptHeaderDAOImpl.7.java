package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.ReceiptStatus;
import in.oblaro.academia.common.enumeration.ReceiptType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.ReceiptHeaderParameters;
import in.oblaro.academia.server.dao.ReceiptHeaderDAO;
import in.oblaro.academia.server.entity.ApplicationFeeDetails;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.model.FacultyProfileDetails;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.Date;
import java.util.List;
import java.util.Map;
import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * DAO for receipt headers keyed by Long, registered under the bean name "receiptHeaderDAO".
 */
@Repository("receiptHeaderDAO")
public class ReceiptHeaderDAOImpl extends GenericIDGenDAOImpl<ReceiptHeader, Long> implements ReceiptHeaderDAO {

	/**
	 * Fetching all records for receipt using criteria
	 * 
	 * @param receiptHeaderParameters
	 */
	@Override
	public List<ReceiptHeader> findTotalRecordsForFeeThirdParties(ReceiptHeaderParameters receiptHeaderParameters) {
		Criteria criteria = getCriteria();
		// Left outer joins keep receipts that lack instruments, adjustments, banks or a third
		// party. The aliases created here are the names used by the restrictions and projections
		// below.
		criteria.createAlias("receiptPaymentInstruments", "receiptPaymentInstruments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptPaymentInstruments.paymentMode", "paymentMode", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptPaymentInstruments.instrumentBank", "instrumentBank", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMasters", "feeAdjustmentMasters", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMasters.feeAdjustmentDetails", "feeAdjustmentDetails",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("depositedBank", "depositedBank", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("depositedCash", "depositedCash", JoinType.LEFT_OUTER_JOIN);
		// The bill header is reached through the receipt's adjustment details. A bill filter below
		// therefore keeps only receipts that have at least one matching adjustment detail.
		criteria.createAlias("feeAdjustmentDetails.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptFor", "receiptFor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeThirdParties", "feeThirdParties", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("iau", "iau", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("iau.organizationUnitALPs", "organizationUnitALPs", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("organizationUnitALPs.academyLocationPurpose", "academyLocationPurpose",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocationPurpose.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

		if (receiptHeaderParameters.getStatus() != null)
			criteria.add(Restrictions.eq("status", receiptHeaderParameters.getStatus()));
		if (receiptHeaderParameters.getVoucherMode() != null)
			criteria.add(Restrictions.eq("voucherMode", receiptHeaderParameters.getVoucherMode()));
		if (receiptHeaderParameters.getReceiptType() != null)
			criteria.add(Restrictions.eq("receiptType", receiptHeaderParameters.getReceiptType()));
		if (receiptHeaderParameters.getBillStatus() != null)
			criteria.add(Restrictions.eq("billHeader.billStatus", receiptHeaderParameters.getBillStatus()));
		if (receiptHeaderParameters.getBillingfromdate() != null)
			criteria.add(Restrictions.ge("billHeader.billingDate", receiptHeaderParameters.getBillingfromdate()));
		if (receiptHeaderParameters.getBillingtodate() != null)
			criteria.add(Restrictions.le("billHeader.billingDate", receiptHeaderParameters.getBillingtodate()));

		if (receiptHeaderParameters.getBillingduefromdate() != null)
			criteria.add(Restrictions.ge("billHeader.dueDate", receiptHeaderParameters.getBillingduefromdate()));
		if (receiptHeaderParameters.getBillingduetodate() != null)
			criteria.add(Restrictions.le("billHeader.dueDate", receiptHeaderParameters.getBillingduetodate()));

		if (receiptHeaderParameters.getFeeThirdPartiesId() != null)
			criteria.add(Restrictions.eq("feeThirdPartiesId", receiptHeaderParameters.getFeeThirdPartiesId()));
		if (StringUtils.isNotBlank(receiptHeaderParameters.getBillNo()))
			criteria.add(Restrictions.eq("billHeader.billNo", receiptHeaderParameters.getBillNo()));
		if (StringUtils.isNotBlank(receiptHeaderParameters.getReceiptNo()))
			criteria.add(Restrictions.eq("receiptNo", receiptHeaderParameters.getReceiptNo()));
		if (receiptHeaderParameters.getRaiseBillType() != null)
			criteria.add(Restrictions.eq("receiptFor.raiseBillType", receiptHeaderParameters.getRaiseBillType()));
		if (StringUtils.isNotBlank(receiptHeaderParameters.getBilledUserType()))
			criteria.add(Restrictions.eq("receiptFor.billedUserType", receiptHeaderParameters.getBilledUserType()));

		if (receiptHeaderParameters.getBillGenerationType() != null)
			criteria.add(
					Restrictions.eq("billHeader.billGenerationType", receiptHeaderParameters.getBillGenerationType()));

		// The date range is applied only when both ends are given; a single bound on its own
		// filters nothing.
		if (receiptHeaderParameters.getReceiptDateFrom() != null && receiptHeaderParameters.getReceiptDateTo() != null) {
			criteria.add(Restrictions.ge("transactionDate", receiptHeaderParameters.getReceiptDateFrom()));
			criteria.add(Restrictions.le("transactionDate", receiptHeaderParameters.getReceiptDateTo()));
		}
		if (receiptHeaderParameters.getPaymentModeId() != null) {
			criteria.add(Restrictions.eq("paymentMode.id", receiptHeaderParameters.getPaymentModeId()));
		}

		// A receipt or bill header id narrows the result to a single receipt or to receipts linked
		// to that bill.
		if (receiptHeaderParameters.getReceiptHeaderId() != null)
			criteria.add(Restrictions.eq("id", receiptHeaderParameters.getReceiptHeaderId()));

		if (receiptHeaderParameters.getBillHeaderId() != null)
			criteria.add(Restrictions.eq("billHeader.id", receiptHeaderParameters.getBillHeaderId()));

		ProjectionList proList = Projections.projectionList();

		// COUNT is taken after every join above, so per receipt it counts the joined rows produced
		// by its instruments, adjustments and third parties. It does not count receipts; a receipt
		// with two instruments and three adjustment details counts 6.
		proList.add(Projections.rowCount());
		proList.add(Projections.groupProperty("id"));
		proList.add(Projections.property("academyLocation.id"));

		// With three projections and no result transformer, each row is an array of the row count,
		// the receipt id and the academy location id, in the order they were added.
		criteria.setProjection(proList);

		return (List<ReceiptHeader>) executeCriteria(criteria);
	}

	@Override
	public List<Map> findByCriteriaReceiptForStudent(DataListCriteria dataListCriteria, Long id,
			String billedUserType, Long receiptHeaderId, String showAllSettlement, Long instrumentId) {
		Criteria criteria = getCriteria();

		criteria.createAlias("feeAdjustmentMasters", "feeAdjustmentMasters", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("acadLocCurrency", "acadLocCurrency", JoinType.LEFT_OUTER_JOIN);
		// The party type is matched case-insensitively, and a filter is added only when id is
		// non-null. Any other value, or a null id, leaves the query unfiltered by party. "THIRD
		// PARTY" includes the space.
		if (billedUserType != null && billedUserType.equalsIgnoreCase("STUDENT") && id != null) {
			criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("student.id", id));
			// Student receipts tied to a scholarship are left out of this list. The count query
			// below has no such restriction.
			criteria.add(Restrictions.isNull("scholarship.id"));
		}
		if (billedUserType != null && billedUserType.equalsIgnoreCase("SPONSOR") && id != null) {
			criteria.createAlias("sponsor", "sponsor", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("sponsor.id", id));
		}

		if (billedUserType != null && billedUserType.equalsIgnoreCase("THIRD PARTY") && id != null) {
			criteria.createAlias("feeThirdParties", "feeThirdParties", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("feeThirdParties.id", id));
		}
		if (billedUserType != null && billedUserType.equalsIgnoreCase("USER") && id != null) {
			criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("user.id", id));
		}

		if (billedUserType != null && billedUserType.equalsIgnoreCase("APPLICANT") && id != null) {
			criteria.createAlias("applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("applicant.id", id));
		}
		// Filtering on an instrument id keeps only receipts holding that payment instrument.
		if (instrumentId != null) {
			criteria.createAlias("receiptPaymentInstruments", "receiptPaymentInstruments", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("receiptPaymentInstruments.id", instrumentId));

		}

		if (StringUtils.isNotBlank(showAllSettlement)) {
			// "All" still limits results to these three statuses, so receipts in any other status
			// never appear. An unrecognised value adds no status filter.
			if (showAllSettlement.equalsIgnoreCase("All")) {
				criteria.add(Restrictions.disjunction().add(Restrictions.eq("status", ReceiptStatus.FULLY_PENDING))
						.add(Restrictions.eq("status", ReceiptStatus.PARTLY_SETTLED))
						.add(Restrictions.eq("status", ReceiptStatus.SETTLED)));
			} else if (showAllSettlement.equalsIgnoreCase("Pending")) {
				criteria.add(Restrictions.disjunction().add(Restrictions.eq("status", ReceiptStatus.FULLY_PENDING))
						.add(Restrictions.eq("status", ReceiptStatus.PARTLY_SETTLED)));
			} else if (showAllSettlement.equalsIgnoreCase("settled")) {
				criteria.add(Restrictions.eq("status", ReceiptStatus.SETTLED));
			}

		}

		if (receiptHeaderId != null) {
			criteria.add(Restrictions.eq("id", receiptHeaderId));
		}

		// Projections
		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("id", "id");
		projections.put("feeAdjustmentMasters.id", "feeAdjustMasterId");
		projections.put("voucherMode", "voucherMode");
		projections.put("receiptNo", "receiptNo");
		projections.put("transactionDate", "transactionDate");
		projections.put("amount", "amount");
		projections.put("receiptType", "receiptType");
		projections.put("currency.id", "currencyId");
		projections.put("narration", "narration");
		projections.put("acadLocCurrConvertedAmount", "acadLocCurrConvertedAmount");
		projections.put("acadLocCurrency.currencyCode", "baseCurrencyCode");

		ProjectionList proList = Projections.projectionList();

		proList.add(Projections.sum("feeAdjustmentMasters.adjustedAmount"), "totalAdjustedAmount");
		proList.add(Projections.sum("feeAdjustmentMasters.balanceAmount"), "totalBalanceAmount");
		proList.add(Projections.sum("feeAdjustmentMasters.adjustedAmountInALBaseCurrency"),
				"adjustedAmountInALBaseCurrency");
		// This takes the smallest base-currency balance among the receipt's adjustment masters,
		// while the three entries above add theirs up.
		proList.add(Projections.min("feeAdjustmentMasters.balanceAmountInALBaseCurrency"),
				"balanceAmountInALBaseCurrency");

		// Grouping by receipt id collapses the adjustment-master join into one map per receipt, so
		// the sums above are per receipt.
		proList.add(Projections.groupProperty("id"));

		DAOUtil.createProjection(criteria, projections, proList);

		return (List<Map>) executeCriteria(criteria);
	}

	/**
	 * This counts receipts for the same party and settlement filters as
	 * findByCriteriaReceiptForStudent. It has no scholarship or instrument restriction, so its
	 * total can differ from that list's length.
	 */
	@Override
	public List<ReceiptHeader> findTotalRecordsReceiptForStudent(Long id, String billedUserType, Long receiptHeaderId,
			String showAllSettlement) {
		Criteria criteria = getCriteria();

		criteria.createAlias("feeAdjustmentMasters", "feeAdjustmentMasters", JoinType.LEFT_OUTER_JOIN);
		if (billedUserType != null && billedUserType.equalsIgnoreCase("STUDENT") && id != null) {
			criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("student.id", id));

		}
		if (billedUserType != null && billedUserType.equalsIgnoreCase("SPONSOR") && id != null) {
			criteria.createAlias("sponsor", "sponsor", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("sponsor.id", id));

		}

		if (billedUserType != null && billedUserType.equalsIgnoreCase("THIRD PARTY") && id != null) {
			criteria.createAlias("feeThirdParties", "feeThirdParties", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("feeThirdParties.id", id));
		}

		if (billedUserType != null && billedUserType.equalsIgnoreCase("USER") && id != null) {
			criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("user.id", id));
		}

		if (billedUserType != null && billedUserType.equalsIgnoreCase("APPLICANT") && id != null) {
			criteria.createAlias("applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("applicant.id", id));
		}

		if (receiptHeaderId != null)
			criteria.add(Restrictions.eq("id", receiptHeaderId));


		// Same settlement-value rules as in findByCriteriaReceiptForStudent.
		if (StringUtils.isNotBlank(showAllSettlement)) {
			if (showAllSettlement.equalsIgnoreCase("All")) {
				criteria.add(Restrictions.disjunction().add(Restrictions.eq("status", ReceiptStatus.FULLY_PENDING))
						.add(Restrictions.eq("status", ReceiptStatus.PARTLY_SETTLED))
						.add(Restrictions.eq("status", ReceiptStatus.SETTLED)));
			} else if (showAllSettlement.equalsIgnoreCase("Pending")) {
				criteria.add(Restrictions.disjunction().add(Restrictions.eq("status", ReceiptStatus.FULLY_PENDING))
						.add(Restrictions.eq("status", ReceiptStatus.PARTLY_SETTLED)));
			} else if (showAllSettlement.equalsIgnoreCase("settled")) {
				criteria.add(Restrictions.eq("status", ReceiptStatus.SETTLED));
			}

		}

		ProjectionList proList = Projections.projectionList();

		proList.add(Projections.rowCount());
		proList.add(Projections.groupProperty("id"));

		criteria.setProjection(proList);

		// Each row is an array of the joined-row count and the receipt id.
		return (List<ReceiptHeader>) executeCriteria(criteria);
	}

	@Override
	public Map findByReceiptHeaderDetailsById(Long id) {
		Criteria criteria = getCriteria();

		criteria.createAlias("iau", "iau", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptFor", "receiptFor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("depositedBank", "depositedBank", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("depositedCash", "depositedCash", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("costCentre", "costCentre", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("id", id));

		// Projections
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("cancellationNarration", "cancellationNarration");
		projections.put("voucherType", "voucherType");
		projections.put("receiptFor.billedUserType", "receiptFor");
		projections.put("receiptFor.raiseBillType", "raiseBillType");
		projections.put("transactionDate", "transactionDate");
		projections.put("voucherMode", "voucherMode");
		projections.put("amount", "amount");
		projections.put("narration", "narration");
		projections.put("iau.unitName", "iau");
		projections.put("currency.name", "currency");
		projections.put("receiptNo", "receiptNo");
		projections.put("depositedBank.bankName", "depositedBank");
		projections.put("status", "status");
		projections.put("depositedCash.ledgerName", "depositedCash");
		projections.put("receiptType", "receiptType");
		// Ids of associations without an alias (academy location, user, applicant, student,
		// sponsor, scholarship) are read from the receipt's own foreign-key columns, so no join is
		// needed for them.
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("user.id", "userId");
		projections.put("applicant.id", "applicantId");
		projections.put("feeThirdParties.id", "feeThirdPartiesId");
		projections.put("student.id", "studentId");
		projections.put("sponsor.id", "sponsorId");
		projections.put("receiptFor.id", "receiptForId");
		projections.put("iau.id", "iauId");
		projections.put("currency.id", "currencyId");
		projections.put("depositedBank.id", "depositedBankId");
		projections.put("depositedCash.id", "depositedCashId");
		projections.put("scholarship.id", "scholarshipId");
		projections.put("currency.id", "currencyId");
		projections.put("costCentre", "costCentre");
		projections.put("externalReceiptNo", "externalReceiptNo");

		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("id"));
		DAOUtil.createProjection(criteria, projections, proList);

		// Returns null when no receipt has this id. Grouping on id keeps the result to at most one
		// row.
		return (Map) criteria.uniqueResult();

	}
	
	@Override
	public List<ApplicationFeeDetails> findAllByReceiptNo(String receiptNo) {
		Criteria criteria = getCriteria(ApplicationFeeDetails.class);
		criteria.createAlias("receiptHeader", "receiptHeader", JoinType.LEFT_OUTER_JOIN);
		// The receipt number is matched case-insensitively anywhere in the value, so a partial
		// number can return details from several receipts. DISTINCT_ROOT_ENTITY removes duplicate
		// fee-detail entities produced by the join.
		criteria.add(Restrictions.ilike("receiptHeader.receiptNo", receiptNo, MatchMode.ANYWHERE))
				.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return (List<ApplicationFeeDetails>) executeCriteria(criteria);
	}

	@Override
	public Integer noOfPdcCount(Long id, String billedUserType) {
		Criteria criteria = getCriteria();
		criteria.createAlias("receiptPaymentInstruments", "receiptPaymentInstruments", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("receiptType", ReceiptType.PDC));
		// For any party type other than student or user, no party filter is added, and PDCs across
		// all parties are counted.
		if (StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("Student")) {
			criteria.add(Restrictions.eq("student.id", id));
		}
		if (StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("user")) {
			criteria.add(Restrictions.eq("user.id", id));
		}

		// only post-dated cheques whose instrument date is still in the future
		criteria.add(Restrictions.gt("receiptPaymentInstruments.instrumentDate", new Date()));

		// Each matching instrument row is counted, so one PDC receipt with two future instruments
		// adds 2. The Number returned by rowCount is narrowed to int.
		Integer noOfPdcs = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();

		return noOfPdcs;
	}

	@Override
	public List<FacultyProfileDetails> findPaymentReceivedHistoryForFaculty(Long id,
			DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria();
		criteria.createAlias("receiptFor", "receiptFor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMasters", "feeAdjustmentMasters", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMasters.feeAdjustmentDetails", "feeAdjustmentDetail",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentDetail.billFeePlanRuleStage", "billFeePlanRuleStage",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStage.feeStageHeadConfiguration", "feeStageHeadConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		// The base currency is the academy location's own currency. It is separate from the
		// receipt currency joined above.
		criteria.createAlias("academyLocation.currency", "baseCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("acadLocCurrencyConversion", "acadLocCurrencyConversion", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("acadLocCurrencyConversion.fromCurrency", "fromCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("acadLocCurrencyConversion.toCurrency", "toCurrency", JoinType.LEFT_OUTER_JOIN);

		// Only regular receipts for this user are returned. Other receipt types such as PDC are
		// excluded.
		criteria.add(Restrictions.eq("user.id", id));
		criteria.add(Restrictions.eq("receiptType", ReceiptType.REGULAR));

		// projections
		Map<String, String> projections = DAOUtil.getProjectionInstance();

		// There is no grouping, so one receipt yields one bean per adjustment master and fee head
		// row it joins to.
		projections.put("id", "id");
		projections.put("transactionDate", "transactionDate");
		projections.put("voucherMode", "voucherMode");
		projections.put("amount", "amount");
		projections.put("receiptNo", "receiptNo");
		projections.put("feeAdjustmentMasters.adjustedAmount", "adjustedAmount");
		projections.put("currency.id", "currencyId");
		projections.put("receiptFor.raiseBillType", "raiseBillType");
		projections.put("receiptFor.billedUserType", "billType");
		projections.put("currency.name", "currencyName");
		projections.put("acadLocCurrConvertedAmount", "currconvertedAmount");
		projections.put("baseCurrency.id", "baseCurrencyId");
		projections.put("baseCurrency.name", "baseCurrencyName");
		projections.put("baseCurrency.currencyCode", "baseCurrencyCode");
		projections.put("acadLocCurrencyConversion.exchangeRate", "exchangeRate");
		projections.put("baseCurrency.id", "baseCurrencyId");
		projections.put("status", "receiptStatus");
		projections.put("receiptType", "receiptType");
		projections.put("feeHead.feeHeadName", "feeHead");

		// Pagination is applied only when criteria are supplied; otherwise every row is returned.
		if (dataListCriteria != null) {

			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}

		DAOUtil.transformResultListToBeanClass(criteria, projections, FacultyProfileDetails.class);

		return (List<FacultyProfileDetails>) executeCriteria(criteria);
	}

}
