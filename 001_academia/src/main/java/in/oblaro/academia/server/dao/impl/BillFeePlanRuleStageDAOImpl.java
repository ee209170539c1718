package in.oblaro.academia.server.dao.impl;
import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.BillFeePlanRuleStageDAO;
import in.oblaro.academia.server.entity.BillFeePlanRuleStage;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Hibernate Criteria queries over bill fee plan rule stage lines, joining each line to its bill
 * header, fee plan and billed party.
 */
@Repository("billFeePlanRuleStageDAO")
public class BillFeePlanRuleStageDAOImpl extends GenericDAOImpl<BillFeePlanRuleStage, Long> implements BillFeePlanRuleStageDAO {
	
	private static final String SETTLED = "Settled";
	private static final String BILLHEADER_APPLICANT = "billHeader.applicant";
	private static final String APPLICANT = "applicant";
	private static final String FPR_WHETHER_PAYMENT_AT_BILL_LEVEL_MOBILE = "feePlanRule.whetherPaymentAtBillLevelMobile";
	
	public BillFeePlanRuleStageDAOImpl() {
		super(BillFeePlanRuleStage.class);
	}
	
	/**
	 * Loads one bill fee line together with its stage, fee head, plan, bill header and currencies,
	 * student and scholarship in a single query. Returns null when no row has this id.
	 */
	@Override
	public BillFeePlanRuleStage findById(Long id) {
		Criteria criteria = getCriteria();
		criteria.createAlias("feeStageHeadConfiguration", "stage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("stage.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("stage.feePlanSubmissionSchedules", "feePlanSubmissionSchedules", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("stage.feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanStage", "stageMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.currency", "acadLocBaseCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("scholarship", "scholarship", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", id));
		return (BillFeePlanRuleStage) criteria.uniqueResult();
	}
	
	/**
	 * Lists bill fee lines for one billed party, given by id and billedUserType, as maps keyed by
	 * the projection names below. Optional filters for category, plan type, settlement status,
	 * bill and currency are skipped when their arguments are blank or null.
	 */
	@Override
	public List<Map> findByCriteriaBillAdjustmentFor(DataListCriteria dataListCriteria, Long id, String billedUserType, String adjustmentType,
																									String feePlanType, String showAllSettlements, Long billId, Long currencyId
																									, Boolean whetherCreatedCurrency) {
		Criteria criteria = getCriteria();
		criteria.createAlias("feeAdjustmentDetails", "feeAdjustmentDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.currency", "baseCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feePlanRuleStageByFeePlanRuleStageId", "stage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("stage.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("stage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeRelatedRequestDetails", "feeRelatedRequestDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("acadLocCurrencyConvertion", "acadLocCurrencyConvertion", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("acadLocCurrencyConvertion.currencyExchange", "currencyExchange", JoinType.LEFT_OUTER_JOIN);

		// Newest lines come first.
		criteria.addOrder(Order.desc("id"));
		
		// "Receipt" and "Bill Receivable" select receivable bills, and "Payment" and "Bill
		// Payable" select payable bills. A blank or other value adds no category filter.
		if (StringUtils.isNotBlank(adjustmentType) && adjustmentType.equalsIgnoreCase("Receipt"))
			criteria.add(Restrictions.eq("billHeader.raiseBillCategory", RaiseBillCategory.BILL_RECEIVABLE));
		else if (StringUtils.isNotBlank(adjustmentType) && adjustmentType.equalsIgnoreCase("Payment"))
			criteria.add(Restrictions.eq("billHeader.raiseBillCategory", RaiseBillCategory.BILL_PAYABLE));
		else if (StringUtils.isNotBlank(adjustmentType) && adjustmentType.equalsIgnoreCase("Bill Payable"))
			criteria.add(Restrictions.eq("billHeader.raiseBillCategory", RaiseBillCategory.BILL_PAYABLE));
		else if (StringUtils.isNotBlank(adjustmentType) && adjustmentType.equalsIgnoreCase("Bill Receivable"))
			criteria.add(Restrictions.eq("billHeader.raiseBillCategory", RaiseBillCategory.BILL_RECEIVABLE));
		// Only lines with a positive billable amount are returned. Rows with a null amount are
		// excluded.
		criteria.add(Restrictions.gt("billableAmount", 0.0));
		criteria.add(Restrictions.isNotNull("billableAmount"));
		
		// Currency narrowing needs both the flag set to TRUE and a currency id. Otherwise bills in
		// all currencies are included.
		if(whetherCreatedCurrency != null && whetherCreatedCurrency.equals(Boolean.TRUE))
			if(currencyId != null)
				criteria.add(Restrictions.eq("currency.id", currencyId));
		
		// Party types are matched case-insensitively. A null or unknown type adds no party filter,
		// so id is ignored and lines for every party are returned. Only one branch can match
		// because the values differ.
		if (billedUserType != null && billedUserType.equalsIgnoreCase("STUDENT")) {
			criteria.createAlias("billHeader.student", "student", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("student.id", id));
			// Admissions and sponsorship items are to-many joins, so one bill line can come back
			// once per joined child.
			criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.isNull("billHeader.applicant.id"));		// only student bills, not applicant bills
		}
		if (billedUserType != null && billedUserType.equalsIgnoreCase("SPONSOR")) {
			criteria.createAlias("billHeader.sponsor", "sponsor", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("sponsor.id", id));
			criteria.createAlias("sponsor.sponsorshipAwardedItems", "sponsorshipAwardedItems", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("sponsorshipAwardedItems.admission", "admission", JoinType.LEFT_OUTER_JOIN);
		}
		if (billedUserType != null && billedUserType.equalsIgnoreCase("THIRD PARTY")) {
			criteria.createAlias("billHeader.feeThirdParties", "feeThirdParties", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("feeThirdParties.id", id));
		}
		if (billedUserType != null && billedUserType.equalsIgnoreCase("USER")) {
			criteria.createAlias("billHeader.user", "user", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("user.id", id));
		}
		if (billedUserType != null && billedUserType.equalsIgnoreCase("APPLICANT")) {
			criteria.createAlias("billHeader.applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("applicant.id", id));
		}
		// Only the value "Exam" narrows by plan type. Any other value returns lines of every plan
		// type.
		if(StringUtils.isNotBlank(feePlanType) && feePlanType.equalsIgnoreCase("Exam")) // exam fee
			criteria.add(Restrictions.eq("feePlanType.feePlanType", feePlanType));
		
		// Even "All" lists the three statuses explicitly, so a bill in any other status is left
		// out. A blank or unrecognised value applies no status filter at all.
		if(StringUtils.isNotBlank(showAllSettlements)) {
			if(showAllSettlements.equalsIgnoreCase("All"))
				criteria.add(Restrictions.disjunction()
						.add(Restrictions.eq("billHeader.billStatus", BillStatus.FULLY_PENDING))
						.add(Restrictions.eq("billHeader.billStatus", BillStatus.PARTLY_SETTLED))
						.add(Restrictions.eq("billHeader.billStatus", BillStatus.SETTLED)));
			else if(showAllSettlements.equalsIgnoreCase("Pending")) {
				criteria.add(Restrictions.disjunction()
						.add(Restrictions.eq("billHeader.billStatus", BillStatus.FULLY_PENDING))
						.add(Restrictions.eq("billHeader.billStatus", BillStatus.PARTLY_SETTLED)));
				// Pending also needs a positive line balance, so a fully cleared line on a partly
				// settled bill is dropped.
				criteria.add(Restrictions.gt("balanceAmount", 0.0));
			}
			else if(showAllSettlements.equalsIgnoreCase("Settled")) 
				criteria.add(Restrictions.eq("billHeader.billStatus", BillStatus.SETTLED));
		}
		if(billId != null)
			criteria.add(Restrictions.eq("billHeader.id", billId));
		
		// Keys are property paths and values are result keys. Putting an existing path again
		// replaces the earlier entry.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "billFeePlanRuleStageId");
		projections.put("feeAdjustmentDetails.id", "feeAdjustmentDetailsId");
		projections.put("billHeader.id", "billHeaderId");
		projections.put("billHeader.billNo", "billNo");
		projections.put("billHeader.raiseBillType", "billType");
		projections.put("billHeader.dueDate", "dueDate");
		projections.put("feeHead.feeHeadName", "feeHeadName");
		projections.put("billHeader.billingDate","billingDate");
		projections.put("billableAmount","totalAmount");
		projections.put("discountAmount","discountAmount");
		projections.put("adjustedAmount","totalAdjustedAmount");
		projections.put("balanceAmount","totalBalanceAmount");
		projections.put("feeRelatedRequestDetails.serviceRequest.id", "serviceRequestId");
		projections.put("feeRelatedRequestDetails.waiverAmountRequested", "waiverAmountRequested");
		projections.put("billHeader.currency.id", "currencyId");
		projections.put("billHeader.raiseBillCategory", "raiseBillCategory");
		projections.put("acadLocCurrencyConvertion.exchangeRate", "exchangeRate");
		projections.put("acadLocCurrCovertedAdjustedAmount", "baseCurrencyCovertedAdjustedAmount");
		projections.put("acadLocCurrCovertedbalanceAmount", "baseCurrencyCovertedbalanceAmount");
		projections.put("acadLocCurrCovertedBillableAmount", "baseCurrencyCovertedTotalAmount");
		projections.put("currencyExchange.exchangeRate", "exchangeRate");
		projections.put("currency.name", "currencyName");
		projections.put("billHeader.dueDate", "dueDate");
		projections.put("baseCurrency.currencyCode", "baseCurrencyName");
		projections.put("baseCurrency.id", "baseCurrencyId");
				
		// The student, user and sponsor aliases exist only when the matching party branch above
		// ran, so each projection block here must use the same billedUserType test, or the query
		// will name an alias that was never created.
		if(billedUserType != null && billedUserType.equalsIgnoreCase("STUDENT")) {
			projections.put("student.printName", "printName");
			projections.put("student.code", "code");
			projections.put("admissions.code", "admissionId");
			projections.put("feePlan.feePlanName", "feePlanName");
		}
		if(billedUserType != null && billedUserType.equalsIgnoreCase("USER")) {
			projections.put("user.printName", "printName");
			projections.put("user.code", "code");
		}
		if(billedUserType != null && billedUserType.equalsIgnoreCase("SPONSOR")) {
			projections.put("sponsor.sponsorName", "printName");
			projections.put("sponsor.sponsorshipCode", "code");
			projections.put("admission.code", "admissionId");
		}
		ProjectionList proList = Projections.projectionList();
		// The line id is grouped under the same result key that the map gives it above.
		proList.add(Projections.groupProperty("id"), "billFeePlanRuleStageId");
		DAOUtil.createProjection(criteria, projections, proList);
		return executeCriteria(criteria);
	}
	
	/**
	 * Counts matching bill fee lines using the same party, category, plan type and status filters
	 * as the list query, minus the bill and currency filters.
	 */
	@Override
	public List<BillHeader> findTotalRecordsReceiptForStudent(Long id, String billedUserType, String adjustmentType,
																														String feePlanType, String showAllSettlements) {
		Criteria criteria = getCriteria();
		criteria.createAlias("feeAdjustmentDetails", "feeAdjustmentDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feePlanRuleStageByFeePlanRuleStageId", "stage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("stage.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("stage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		
		// "Receipt" selects receivable bills, and "Payment" and "Bill Payable" select payable
		// bills. Any other value, blank included, adds no category filter.
		if (StringUtils.isNotBlank(adjustmentType) && adjustmentType.equalsIgnoreCase("Receipt"))
			criteria.add(Restrictions.eq("billHeader.raiseBillCategory", RaiseBillCategory.BILL_RECEIVABLE));
		else if (StringUtils.isNotBlank(adjustmentType) && adjustmentType.equalsIgnoreCase("Payment"))
			criteria.add(Restrictions.eq("billHeader.raiseBillCategory", RaiseBillCategory.BILL_PAYABLE));
		else if (StringUtils.isNotBlank(adjustmentType) && adjustmentType.equalsIgnoreCase("Bill Payable"))
			criteria.add(Restrictions.eq("billHeader.raiseBillCategory", RaiseBillCategory.BILL_PAYABLE));
		criteria.add(Restrictions.gt("billableAmount", 0.0));
		criteria.add(Restrictions.isNotNull("billableAmount"));
		
		if (billedUserType != null && billedUserType.equalsIgnoreCase("STUDENT")) {
			criteria.createAlias("billHeader.student", "student", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("student.id", id));
		}
		if (billedUserType != null && billedUserType.equalsIgnoreCase("SPONSOR")) {
			criteria.createAlias("billHeader.sponsor", "sponsor", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("sponsor.id", id));
		}
		if (billedUserType != null && billedUserType.equalsIgnoreCase("THIRD PARTY")) {
			criteria.createAlias("billHeader.feeThirdParties", "feeThirdParties", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("feeThirdParties.id", id));
		}
		if (billedUserType != null && billedUserType.equalsIgnoreCase("USER")) {
			criteria.createAlias("billHeader.user", "user", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("user.id", id));
		}
		if (billedUserType != null && billedUserType.equalsIgnoreCase("APPLICANT")) {
			criteria.createAlias("billHeader.applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("applicant.id", id));
		}
		// Unlike the list query, any non-blank plan type is applied as an exact filter here.
		if(StringUtils.isNotBlank(feePlanType))
			criteria.add(Restrictions.eq("feePlanType.feePlanType", feePlanType));
		
		if(StringUtils.isNotBlank(showAllSettlements)) {
			if(showAllSettlements.equalsIgnoreCase("All"))
				criteria.add(Restrictions.disjunction()
						.add(Restrictions.eq("billHeader.billStatus", BillStatus.FULLY_PENDING))
						.add(Restrictions.eq("billHeader.billStatus", BillStatus.PARTLY_SETTLED))
						.add(Restrictions.eq("billHeader.billStatus", BillStatus.SETTLED)));
			else if(showAllSettlements.equalsIgnoreCase("Pending")) {
				criteria.add(Restrictions.disjunction()
						.add(Restrictions.eq("billHeader.billStatus", BillStatus.FULLY_PENDING))
						.add(Restrictions.eq("billHeader.billStatus", BillStatus.PARTLY_SETTLED)));
				criteria.add(Restrictions.gt("balanceAmount", 0.0));
			}
			else if(showAllSettlements.equalsIgnoreCase("Settled")) 
				criteria.add(Restrictions.eq("billHeader.billStatus", BillStatus.SETTLED));
		}
		
		// Each result row is the row count paired with one stage-line id, so the list holds one
		// entry per matching line.
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.rowCount());
		proList.add(Projections.groupProperty("id"), "billFeePlanRuleStageId");
		criteria.setProjection(proList);
		return executeCriteria(criteria);
	}
	
}
