/*
 * Reads and updates bill fee plan rule stages, the per-fee-head lines of a bill that hold fee,
 * discount, concession, billable, adjusted and balance amounts, several of them also converted to
 * academy location and organisation currencies. Most methods build a fresh Hibernate Criteria or
 * HQL query and left-join outward from the line, or from a bill header, adjustment or allotment
 * root. They filter by billed party, bill category, status and amount, and return entities,
 * grouped sums, maps or model beans. No instance state is shared beyond constants and inherited
 * session helpers. Several listings have count twins that repeat their filters, and one method
 * writes amounts through a native update.
 */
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
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.server.model.StudentBillDetails;
import org.hibernate.Query;
import in.oblaro.academia.server.model.FacultyProfileDetails;
import in.oblaro.academia.server.model.FeeRequestDetailsModel;
import in.oblaro.academia.server.model.StudentPendingPaymentHeadWiseDetails;
import in.oblaro.academia.common.model.HostelBillPaymentReportModel;
import in.oblaro.academia.server.model.PendingBillDetail;
import java.util.ArrayList;
import in.oblaro.academia.common.enumeration.BillFeeStatus;
import in.oblaro.academia.common.enumeration.StudentResultStatusEnum;
import in.oblaro.academia.server.model.BillFeePlanRuleStageModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.entity.HostelRoomAllotment;
import in.oblaro.academia.server.model.BillDetailsModel;
import org.hibernate.criterion.CriteriaSpecification;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.Currency;
import java.util.Set;
import org.hibernate.transform.Transformers;
import in.oblaro.academia.common.wsentity.WSCreditNoteIntegrationResponse;
import in.oblaro.academia.server.entity.FeeAdjustmentDetails;
import in.oblaro.academia.server.model.StudentCreditNoteSQSModel;
import in.oblaro.academia.server.entity.FeeAdjustmentMaster;
import in.oblaro.academia.server.model.ReceiptOutStandingModel;
import in.oblaro.academia.server.model.ViewSettelementDetailModel;
import in.oblaro.academia.common.enumeration.AdmissionInactiveReason;
import in.oblaro.academia.common.enumeration.FeePlanStatus;
import in.oblaro.academia.common.enumeration.MappingStatus;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSStudentBillDateDetails;
import in.oblaro.academia.server.entity.BillDependantDetails;
import in.oblaro.academia.server.model.BillFeePlanRuleStageInfoModel;
import java.util.Date;

/**
 * Spring exposes this repository under the name billFeePlanRuleStageDAO. The no-argument
 * getCriteria() is used wherever paths start at BillFeePlanRuleStage properties such as billHeader
 * or feeStageHeadConfiguration. getCriteria(SomeClass) roots a query at another entity when a
 * method needs bill-level, admission-level or adjustment-level rows.
 */
@Repository("billFeePlanRuleStageDAO")
public class BillFeePlanRuleStageDAOImpl extends GenericDAOImpl<BillFeePlanRuleStage, Long> implements BillFeePlanRuleStageDAO {
	
	private static final String SETTLED = "Settled";
	private static final String BILLHEADER_APPLICANT = "billHeader.applicant";
	private static final String APPLICANT = "applicant";
	private static final String FPR_WHETHER_PAYMENT_AT_BILL_LEVEL_MOBILE = "feePlanRule.whetherPaymentAtBillLevelMobile";
	
	/**
	 * Passes BillFeePlanRuleStage.class to the generic base as the entity type of this DAO.
	 */
	public BillFeePlanRuleStageDAOImpl() {
		super(BillFeePlanRuleStage.class);
	}
	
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
		// Joins the line's own location-currency conversion and its exchange record, which supply
		// the exchange rate columns projected further down.
		criteria.createAlias("acadLocCurrencyConvertion", "acadLocCurrencyConvertion", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("acadLocCurrencyConvertion.currencyExchange", "currencyExchange", JoinType.LEFT_OUTER_JOIN);

		criteria.addOrder(Order.desc("id"));
		
		// The adjustment type is compared without case. Receipt and Bill Receivable select
		// receivable bills; Payment and Bill Payable select payable ones. A blank or any other
		// value, for example Refund, adds no category filter, so both categories come back.
		if (StringUtils.isNotBlank(adjustmentType) && adjustmentType.equalsIgnoreCase("Receipt"))
			criteria.add(Restrictions.eq("billHeader.raiseBillCategory", RaiseBillCategory.BILL_RECEIVABLE));
		else if (StringUtils.isNotBlank(adjustmentType) && adjustmentType.equalsIgnoreCase("Payment"))
			criteria.add(Restrictions.eq("billHeader.raiseBillCategory", RaiseBillCategory.BILL_PAYABLE));
		else if (StringUtils.isNotBlank(adjustmentType) && adjustmentType.equalsIgnoreCase("Bill Payable"))
			criteria.add(Restrictions.eq("billHeader.raiseBillCategory", RaiseBillCategory.BILL_PAYABLE));
		else if (StringUtils.isNotBlank(adjustmentType) && adjustmentType.equalsIgnoreCase("Bill Receivable"))
			criteria.add(Restrictions.eq("billHeader.raiseBillCategory", RaiseBillCategory.BILL_RECEIVABLE));
		// Keeps only lines with a positive billable amount, so a line billed at 0.0 is left out.
		// In SQL a null never passes a greater-than test, so the not-null check that follows
		// restates the same rule explicitly.
		criteria.add(Restrictions.gt("billableAmount", 0.0));
		criteria.add(Restrictions.isNotNull("billableAmount"));
		
		// The currency filter needs both inputs: whetherCreatedCurrency must be exactly TRUE and
		// currencyId non-null. With FALSE, null, or a null currencyId the bill currency is
		// ignored. For example, TRUE with currencyId 4 keeps only bills raised in currency 4.
		if(whetherCreatedCurrency != null && whetherCreatedCurrency.equals(Boolean.TRUE))
			if(currencyId != null)
				criteria.add(Restrictions.eq("currency.id", currencyId));
		
		// Each recognised billedUserType, compared without case, joins its own party link from the
		// bill header and matches id against it. So id is a student, sponsor, third party, user or
		// applicant id depending on this value. An unrecognised or null type adds no party filter,
		// and id is ignored. The student branch also joins admissions, which the student
		// projections below read.
		if (billedUserType != null && billedUserType.equalsIgnoreCase("STUDENT")) {
			criteria.createAlias("billHeader.student", "student", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("student.id", id));
			criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.isNull("billHeader.applicant.id"));		// only student bills, not applicant bills
		}
		// For sponsors, the awarded items and their admission are joined so the sponsor
		// projections can report an admission code. These joins can repeat a line, and the
		// grouping on line id below brings the result back to one row per line.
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
		// Only the value Exam, compared without case, filters by plan type. Any other non-blank
		// value, such as Tuition, leaves every plan type in the result.
		if(StringUtils.isNotBlank(feePlanType) && feePlanType.equalsIgnoreCase("Exam")) // exam fee
			criteria.add(Restrictions.eq("feePlanType.feePlanType", feePlanType));
		
		// All keeps fully pending, partly settled and settled bills, so statuses such as CANCELLED
		// stay out. Pending keeps the first two and also requires the line balance to be above
		// zero. Settled keeps settled bills only. A blank or unknown value adds no status filter
		// at all.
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
		// A non-null billId narrows the list to the lines of that single bill.
		if(billId != null)
			criteria.add(Restrictions.eq("billHeader.id", billId));
		
		// Maps each entity path to the key it gets in the returned map. Dotted paths such as
		// billHeader.billNo rely on the aliases created above, so removing a createAlias breaks
		// the matching entry.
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
				
		// Party-specific name and code columns are added under the same conditions as the party
		// joins. Paths like admissions.code or sponsor.sponsorName only resolve when that branch
		// created the alias. Student and sponsor rows share the keys printName, code and
		// admissionId, so each row uses the same keys whatever the party.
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
		// Groups by line id under the alias billFeePlanRuleStageId, giving one map per line even
		// though the adjustment-detail and admission joins can repeat a line.
		// DAOUtil.createProjection combines this list with the path map.
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("id"), "billFeePlanRuleStageId");
		DAOUtil.createProjection(criteria, projections, proList);
		return executeCriteria(criteria);
	}
	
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
		
		// "Receipt" and "Bill Receivable" select receivable bills, and "Payment" and "Bill
		// Payable" select payable bills. Any other value, blank included, adds no category filter.
		if (StringUtils.isNotBlank(adjustmentType) && adjustmentType.equalsIgnoreCase("Receipt"))
			criteria.add(Restrictions.eq("billHeader.raiseBillCategory", RaiseBillCategory.BILL_RECEIVABLE));
		else if (StringUtils.isNotBlank(adjustmentType) && adjustmentType.equalsIgnoreCase("Payment"))
			criteria.add(Restrictions.eq("billHeader.raiseBillCategory", RaiseBillCategory.BILL_PAYABLE));
		else if (StringUtils.isNotBlank(adjustmentType) && adjustmentType.equalsIgnoreCase("Bill Payable"))
			criteria.add(Restrictions.eq("billHeader.raiseBillCategory", RaiseBillCategory.BILL_PAYABLE));
		else if (StringUtils.isNotBlank(adjustmentType) && adjustmentType.equalsIgnoreCase("Bill Receivable"))
			criteria.add(Restrictions.eq("billHeader.raiseBillCategory", RaiseBillCategory.BILL_RECEIVABLE));
		criteria.add(Restrictions.gt("billableAmount", 0.0));
		criteria.add(Restrictions.isNotNull("billableAmount"));
		
		// The student branch here filters on the student link alone and adds no applicant
		// exclusion.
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
		// Here any non-blank plan type filters, not only Exam. For example, Tuition keeps only
		// Tuition plans.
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
		
		// The row count is taken per line id over the joined rows, so a line with three adjustment
		// details reports 3 but still yields a single row. Only the number of rows, not the count
		// values, equals the number of lines.
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.rowCount());
		proList.add(Projections.groupProperty("id"), "billFeePlanRuleStageId");
		criteria.setProjection(proList);
		return executeCriteria(criteria);
	}
	

	@Override
	public List<BillFeePlanRuleStage> findByCriteriaForBillToBillAdjustment(DataListCriteria dataListCriteria, Long id,
			RaiseBillCategory raiseBillCategory, String billedUserType, String feePlanType, RaiseBillType raiseBillType, Long currencyId, List<Long> invoiceCurrencyIds) {

		// Each fragment starts empty and is spliced in only when its input is set. The fragments
		// that end in AND are written so they can sit directly in front of the billable amount
		// test.
		String subQuery = "";
		String condition = "";
		String feePlanCondition = "";
		String raiseBillTypeCondition = "";
		String currencyCondition = "";

		// The party branches exclude each other, because billedUserType can equal only one of the
		// five values. Each branch sets both the extra join on billheader and the first WHERE
		// condition. WHERE is followed directly by this condition, so billedUserType is expected
		// to be STUDENT, SPONSOR, APPLICANT, THIRD PARTY or USER.
		if (StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("STUDENT")) {
			subQuery = " LEFT JOIN billheader.student student";
			condition = " student.id = :studentId";
		}
		if (StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("SPONSOR")) {
			subQuery = " LEFT JOIN billheader.sponsor sponsor";
			condition = " sponsor.id = :sponsorId";
		}

		if (StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("APPLICANT")) {
			subQuery = " LEFT JOIN billheader.applicant applicant";
			condition = " applicant.id = :applicantId";
		}
		if (StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("THIRD PARTY")) {
			subQuery = " LEFT JOIN billheader.feeThirdParties feeThirdParties";
			condition = " feeThirdParties.id = :feeThirdPartiesId";
		}
		if (StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("USER")) {
			subQuery = " LEFT JOIN billheader.user user";
			condition = " user.id = :userId";
		}

		// As in the criteria listings, only Exam, compared without case, adds the plan type
		// condition here.
		if (StringUtils.isNotBlank(feePlanType) && feePlanType.equalsIgnoreCase("Exam")) {
			feePlanCondition = " AND feeplantype.feePlanType = :feePlanType";
		}

		// Example: with raiseBillType set and only currencyId 5, the clause reads
		// raiseBillCategory = :raiseBillCategory AND billheader.raiseBillType = :raiseBillType AND
		// billheader.currency.id = :currencyId AND bfrs.billableAmount > :billableAmount.
		if (raiseBillType != null) {
			raiseBillTypeCondition = " billheader.raiseBillType = :raiseBillType AND ";
		}
		
		// A non-empty invoice currency list takes precedence over a single currencyId. It also
		// demands that the bill header has both a location and an organisation currency
		// conversion. currencyId is only used when the list is null or empty. For
		// invoiceCurrencyIds [1, 2] and currencyId 5, only currencies 1 and 2 are matched.
		if(invoiceCurrencyIds!=null && !invoiceCurrencyIds.isEmpty()) {
			currencyCondition = " billheader.currency.id in (:invoiceCurrencyIds) AND acadLocCurrencyConvertion.id is NOT NULL AND orgCurrencyConvertion.id is NOT NULL AND ";
		}else if (currencyId!=null) {
			currencyCondition = " billheader.currency.id = :currencyId AND ";
		}

		// Row layout by index: 0 plan sequence, 1 plan name, 2 plan id, 3 stage name, 4 head name,
		// 5 bill id, 6 adjustment detail id, 7 bill number, 8 billing date, 9 billable amount, 10
		// line id. Then 11 and 12 the sum and the minimum balance of FeeAdjustmentMaster rows, 13
		// and 14 the same over the joined details, 15 head config id, 16 line balance, 17 bill
		// currency id, 18 and 19 the conversion ids, 20 location-currency balance, 21 and 22
		// exchange rates.
		String queryString = "";

		// Grouping by line id collapses the rows produced by the adjustment-detail join, so SUM
		// and MIN over fad work per line. The correlated subqueries total the FeeAdjustmentMaster
		// rows separately. Rows are sorted by earliest due date, then lowest head sequence, then
		// newest line id.
		queryString = " SELECT feeplanrule.feePlanSequence,feeplan.feePlanName,feeplan.feePlanId,feeplanstage.stageName,feehead.feeHeadName,billheader.id,fad.id,billheader.billNo,billheader.billingDate,bfrs.billableAmount,bfrs.id,(SELECT SUM(feeadjustmentmaster.adjustedAmount) FROM FeeAdjustmentMaster feeadjustmentmaster WHERE feeadjustmentmaster.billFeePlanRuleStage.id = bfrs.id) as adjustedAmount1,(SELECT MIN(feeadjustmentmaster.balanceAmount) FROM FeeAdjustmentMaster feeadjustmentmaster WHERE feeadjustmentmaster.billFeePlanRuleStage.id = bfrs.id) as balanceAmount1,SUM(fad.adjustedAmount) as adjustedAmount2,MIN(fad.balanceAmount) as balanceAmount2,fshc.id,bfrs.balanceAmount,billheader.currency.id,acadLocCurrencyConvertion.id,orgCurrencyConvertion.id,bfrs.acadLocCurrCovertedbalanceAmount,acadLocCurrencyConvertion.exchangeRate,orgCurrencyConvertion.exchangeRate FROM BillFeePlanRuleStage bfrs LEFT JOIN bfrs.feeAdjustmentDetails fad LEFT JOIN bfrs.billHeader billheader LEFT JOIN bfrs.feeStageHeadConfiguration fshc LEFT JOIN fshc.feeHead feehead LEFT JOIN fshc.feePlanRuleStageByFeePlanRuleStageId fprs LEFT JOIN fprs.feePlanStage feeplanstage LEFT JOIN fprs.feePlanRule feeplanrule LEFT JOIN feeplanrule.feePlan feeplan LEFT JOIN feeplan.feePlanType feeplantype LEFT JOIN billheader.acadLocCurrencyConvertion acadLocCurrencyConvertion LEFT JOIN billheader.orgCurrencyConvertion orgCurrencyConvertion"+subQuery+" WHERE"+condition+" AND billheader.raiseBillCategory = :raiseBillCategory AND "+raiseBillTypeCondition+currencyCondition+"bfrs.billableAmount > :billableAmount"+feePlanCondition+" AND bfrs.billableAmount is not null AND billheader.billStatus in ('PARTLY_SETTLED','FULLY_PENDING') AND fshc.parentFeeHead is null GROUP BY bfrs.id ORDER BY billheader.dueDate ASC, fshc.feeHeadSequence ASC,bfrs.id DESC";

		// Parameters are bound under exactly the same conditions that put their names into the
		// string. Hibernate rejects a setParameter for a name the query does not contain, and
		// fails at execution if a named parameter in the text is left unbound.
		Query query = getQueryObject(queryString);
		if (StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("STUDENT")) {
			query.setParameter("studentId", id);
		}
		if (StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("SPONSOR")) {
			query.setParameter("sponsorId", id);
		}
		if (StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("APPLICANT")) {
			query.setParameter("applicantId", id);
		}
		if (StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("THIRD PARTY")) {
			query.setParameter("feeThirdPartiesId", id);
		}
		if (StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("USER")) {
			query.setParameter("userId", id);
		}

		if (raiseBillType != null) {
			query.setParameter("raiseBillType", raiseBillType);
		}
		// the currency id parameter is only part of the query when no invoice currencies are given
		if (currencyId != null && (invoiceCurrencyIds == null || invoiceCurrencyIds.isEmpty())) {
			query.setParameter("currencyId", currencyId);
		}

		// Category and the zero threshold are always part of the string, so they are always bound.
		// Binding 0.0 makes the billable test a strict greater-than-zero check.
		query.setParameter("raiseBillCategory", raiseBillCategory);
		query.setParameter("billableAmount", 0.0);
		
		// setParameterList expands the list into the IN clause, one bound value per id.
		if(invoiceCurrencyIds!=null && !invoiceCurrencyIds.isEmpty()) {
			query.setParameterList("invoiceCurrencyIds", invoiceCurrencyIds);
		}

		if (StringUtils.isNotBlank(feePlanType) && feePlanType.equalsIgnoreCase("Exam")) {
			query.setParameter("feePlanType", feePlanType);
		}

		return query.list();

	}

	@Override
	public List<BillFeePlanRuleStage> findByCriteriaForBillToBillAdjustment(Long id,
			RaiseBillCategory raiseBillCategory, String billedUserType, String feePlanType) {
		Criteria criteria = getCriteria();

		criteria.createAlias("feeAdjustmentDetails", "feeAdjustmentDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feePlanRuleStageByFeePlanRuleStageId", "stage",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("stage.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("stage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);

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

		if (StringUtils.isNotBlank(feePlanType) && feePlanType.equalsIgnoreCase("Exam")) {
			criteria.add(Restrictions.eq("feePlanType.feePlanType", feePlanType));
		}
		if (raiseBillCategory != null) {
			criteria.add(Restrictions.eq("billHeader.raiseBillCategory", raiseBillCategory));
		}

		criteria.add(Restrictions.gt("billableAmount", 0.0));
		criteria.add(Restrictions.isNotNull("billableAmount"));

		ProjectionList proList = Projections.projectionList();

		proList.add(Projections.rowCount());
		proList.add(Projections.groupProperty("id"), "billFeePlanRuleStageId");

		criteria.setProjection(proList);

		return executeCriteria(criteria);
	}

	@Override
	public List<StudentBillDetails> findAllStudentPendingBills(DataListCriteria dataListCriteria, Long id,
			String billedUserType, List<BillStatus> billStatus, RaiseBillCategory raiseBillCategory,
			List<Long> applicantIds, RaiseBillType raiseBillType, String fromDate, String toDate) {
		Criteria criteria = getCriteria(BillHeader.class);
		criteria.createAlias("billFeePlanRuleStages", "billFeePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStages.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("raiseBillFor", "raiseBillFor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.currency", "baseCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("acadLocCurrencyConvertion", "acadLocCurrencyConvertion", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("acadLocCurrencyConvertion.fromCurrency", "fromCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("acadLocCurrencyConvertion.toCurrency", "toCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentCourseEnrollments","studentCourseEnrollments",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentCourseEnrollments.courseVariant","courseVariant",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course","course",JoinType.LEFT_OUTER_JOIN);
		// The header's own course is joined under a second alias, feeCourse, kept apart from the
		// course reached through the enrollment's course variant. Both course names are projected.
		criteria.createAlias("course","feeCourse",JoinType.LEFT_OUTER_JOIN);

		criteria.addOrder(Order.desc("billingDate"));
		// Both bounds are optional and inclusive. The strings are turned into dates by
		// DAOUtil.stringToDateConvertion, so their format must be one that helper accepts.
		if (fromDate != null) {
			criteria.add(Restrictions.ge("billingDate", DAOUtil.stringToDateConvertion(fromDate)));
		}
		if (toDate != null) {
			criteria.add(Restrictions.le("billingDate", DAOUtil.stringToDateConvertion(toDate)));
		}
		
		// Only Student, compared without case, filters by party. student.id is the header's own
		// foreign key, so no join is needed for it. Other party types return bills of every party.
		if (StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("Student")) {
			criteria.add(Restrictions.eq("student.id", id));
		}
		if (raiseBillCategory != null) {
			criteria.add(Restrictions.eq("raiseBillCategory", raiseBillCategory));
		}
		// billStatus must be supplied, since only bills in one of its statuses are kept. A header
		// with a total amount of 0 or below is dropped.
		criteria.add(Restrictions.in("billStatus", billStatus));
		criteria.add(Restrictions.gt("totalAmount",0.0));
		// RaiseBillType.ALL, like null, means no bill type filter.
		if (raiseBillType != null && !raiseBillType.equals(RaiseBillType.ALL)) {
			criteria.add(Restrictions.eq("raiseBillType", raiseBillType));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "billId");
		projections.put("billNo", "billNo");
		projections.put("raiseBillType", "raiseBillType");
		projections.put("dueDate", "dueDate");
		projections.put("billGenerationType", "billGenerationType");
		projections.put("billingDate", "billDate");
		projections.put("currency.name", "currencyName");
		projections.put("currency.id", "currencyId");
		projections.put("currency.currencyCode", "currencyCode");
		projections.put("raiseBillFor.billedUserType", "billView");
		projections.put("billHeader.billStatus", "billStatus");
		projections.put("baseCurrency.name", "baseCurrencyName");
		projections.put("baseCurrency.currencyCode", "baseCurrencyCode");
		projections.put("baseCurrency.id", "baseCurrencyId");
		projections.put("acadLocCurrencyConvertion.exchangeRate", "exchangeRate");
		projections.put("acadLocCurrConvertedAmount", "currconvertedAmount");
		projections.put("course.courseName", "courseName");
		projections.put("feeCourse.courseName", "courseCodeName");

		ProjectionList proList = Projections.projectionList();	
		// Each sum runs over the lines joined to the bill, giving bill-level totals per grouped
		// bill id. The location-currency balance is summed as convertedBalanceAmount.
		proList.add(Projections.sum("billFeePlanRuleStages.feeAmount"), "feeAmount");
		proList.add(Projections.sum("billFeePlanRuleStages.discountAmount"), "discount");
		proList.add(Projections.sum("billFeePlanRuleStages.balanceAmount"), "balanceAmount");
		proList.add(Projections.sum("billFeePlanRuleStages.adjustedAmount"), "adjustedAmount");
		proList.add(Projections.sum("billFeePlanRuleStages.concessionAmount"), "concessionAmount");
		proList.add(Projections.sum("billFeePlanRuleStages.billableAmount"), "billableAmount");
		proList.add(Projections.sum("billFeePlanRuleStages.acadLocCurrCovertedbalanceAmount"), "convertedBalanceAmount");
		proList.add(Projections.groupProperty("id"));

		criteria.setProjection(proList);

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, StudentBillDetails.class);

		// Paging is applied only when list criteria are passed; with a null dataListCriteria every
		// matching bill is returned.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}

		return executeCriteria(criteria);
	}

	@Override
	public Long findAllStudentPendingBillsTotalCount(Long id, String billedUserType, List<BillStatus> billStatus,
			RaiseBillCategory raiseBillCategory, List<Long> applicantIds, RaiseBillType raiseBillType, String fromDate,
			String toDate) {
		Criteria criteria = getCriteria(BillHeader.class);
		criteria.createAlias("billFeePlanRuleStages", "billFeePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStages.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("raiseBillFor", "raiseBillFor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.currency", "baseCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("acadLocCurrencyConvertion", "acadLocCurrencyConvertion", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("acadLocCurrencyConvertion.fromCurrency", "fromCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("acadLocCurrencyConvertion.toCurrency", "toCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentCourseEnrollments","studentCourseEnrollments",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentCourseEnrollments.courseVariant","courseVariant",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("courseVariant.course","course",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("course","feeCourse",JoinType.LEFT_OUTER_JOIN);

		criteria.addOrder(Order.desc("billingDate"));
		if (fromDate != null) {
			criteria.add(Restrictions.ge("billingDate", DAOUtil.stringToDateConvertion(fromDate)));
		}
		if (toDate != null) {
			criteria.add(Restrictions.le("billingDate", DAOUtil.stringToDateConvertion(toDate)));
		}
		
		if (StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("Student")) {
			criteria.add(Restrictions.eq("student.id", id));
		}
		if (raiseBillCategory != null) {
			criteria.add(Restrictions.eq("raiseBillCategory", raiseBillCategory));
		}
		criteria.add(Restrictions.in("billStatus", billStatus));
		criteria.add(Restrictions.gt("totalAmount",0.0));
		if (raiseBillType != null && !raiseBillType.equals(RaiseBillType.ALL)) {
			criteria.add(Restrictions.eq("raiseBillType", raiseBillType));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "billId");

		ProjectionList proList = Projections.projectionList();	
		proList.add(Projections.sum("billFeePlanRuleStages.feeAmount"), "feeAmount");
		proList.add(Projections.groupProperty("id"));

		criteria.setProjection(proList);

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, StudentBillDetails.class);
		List<StudentBillDetails> totalCount = executeCriteria(criteria);

		return (long) totalCount.size();
	}

	@Override
	public List<BillHeader> findTotalCountStudentPendingBills(Long id, String billedUserType,
			List<BillStatus> billStatus, RaiseBillCategory raiseBillCategory, List<Long> applicantIds) {
		Criteria criteria = getCriteria(BillHeader.class);
		criteria.createAlias("billFeePlanRuleStages", "billFeePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		
		if (StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("Student")) {
			criteria.add(Restrictions.disjunction().add(Restrictions.eq("student.id", id)).add(Restrictions.in("applicant.id", applicantIds)));
		}
		if (raiseBillCategory != null) {
			criteria.add(Restrictions.eq("raiseBillCategory", raiseBillCategory));
		}
		criteria.add(Restrictions.in("billStatus", billStatus));
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.rowCount());
		projectionList.add(Projections.groupProperty("id"));
		criteria.setProjection(projectionList);

		return executeCriteria(criteria);
	}


	@SuppressWarnings("unchecked")
	@Override
	public List<StudentBillDetails> findAllStudentPendingBillFeePlanDetails(Long billId, DataListCriteria dataListCriteria) {
		final Criteria criteria = this.getCriteria();
		criteria.createAlias("feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feePlanRuleStageByFeePlanRuleStageId", "ruleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.groupingFeeHead", "groupingFeeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("ruleStage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("ruleStage.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("billHeader.id", billId));
		criteria.addOrder(Order.asc("feeStageHeadConfiguration.feeHeadSequence"));
		final Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("feePlan.feePlanName", "feePlan");
		projections.put("feeHead.feeHeadName", "feeHead");
		projections.put("feePlanRule.feeRuleDesc", "feeRuleDesc");
		projections.put("feeAmount", "feeAmount");
		projections.put("billHeader.dueDate", "dueDate");
		projections.put("discountAmount", "discount");
		projections.put("billableAmount", "amountPending");
		projections.put("billHeader.currency.id", "currencyId");
		projections.put("currency.currencyCode", "currencyName");
		projections.put("concessionAmount", "concessionAmount");
		projections.put("feePlanStage.stageName", "stageName");
		projections.put("billHeader.cancellationNarration", "cancellationNarration");
		projections.put("billHeader.billStatus", "billStatus");
		projections.put("billHeader.id", "billId");
		projections.put("feePlanRule.id", "feePlanRuleId");
		projections.put("feeStageHeadConfiguration.feeHeadSequence", "feeHeadSequence");
		projections.put("feeStageHeadConfiguration.whetherGroupingFeeHead", "whetherGroupingFeeHead");
		projections.put("groupingFeeHead.id", "groupingFeeHeadId");
		projections.put("groupingFeeHead.feeHeadName", "groupingFeeHeadName");
		projections.put("feeStageHeadConfiguration.groupingFeeHeadSequence", "groupingFeeHeadSequence");
		projections.put("feeStageHeadConfiguration.discountType", "discountType");
        projections.put("adjustedAmount", "adjustedAmount");
		
		final ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, StudentBillDetails.class, proList);
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return this.executeCriteria(criteria);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<FacultyProfileDetails> findFacultyBillPendingPayments(Long id) {
		final Criteria criteria = this.getCriteria();
		criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.serviceId", "service", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("billHeader.id", id));
		final Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("service.serviceName", "serviceName");
		projections.put("balanceAmount", "balanceAmount");
		projections.put("adjustedAmount", "adjustedAmount");
		projections.put("feeAmount", "feeAmount");
		projections.put("billableAmount", "billableAmount");
        projections.put("feeHead.feeHeadName", "feeHead");
        projections.put("feePlan.feePlanName", "feePlan");
        projections.put("discountAmount", "discountAmount");
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, FacultyProfileDetails.class);
		return this.executeCriteria(criteria);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<BillFeePlanRuleStage> findBillFeePlanRuleStageDetailsByBillHeaderId(Long billHeaderId) {
		final Criteria criteria = this.getCriteria();
		criteria.createAlias("feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("billHeader.id", billHeaderId));
		return this.executeCriteria(criteria);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<StudentPendingPaymentHeadWiseDetails> studentPendingPaymentHeadWiseDetails(Long billHeaderId) {
		final Criteria criteria = this.getCriteria();
		criteria.createAlias("feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("billHeader.id", billHeaderId));

		final Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("balanceAmount", "balanceAmount");
		projections.put("adjustedAmount", "adjustedAmount");
		projections.put("feeAmount", "feeAmount");
		projections.put("billableAmount", "billableAmount");
		projections.put("feeHead.feeHeadName", "feeHeadName");
		projections.put("feePlan.feePlanName", "feePlanName");
		projections.put("discountAmount", "discountAmount");
		projections.put("feePlanStage.stageName", "stageName");
		DAOUtil.transformResultListToBeanClass(criteria, projections, StudentPendingPaymentHeadWiseDetails.class);

		return this.executeCriteria(criteria);
	}

    @SuppressWarnings("unchecked")
	@Override
	public List<FeeRequestDetailsModel> findByCriteriaForFeerequestDeatils(DataListCriteria dataListCriteria,Long id, String billedUserType, List<BillStatus> billStatus) {
		final Criteria criteria = this.getCriteria();
		criteria.createAlias("feeAdjustmentDetails", "feeAdjustmentDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feePlanRuleStageByFeePlanRuleStageId", "stage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("stage.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("stage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeRelatedRequestDetails", "feeRelatedRequestDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.addOrder(Order.asc("feeStageHeadConfiguration.feeHeadSequence"));
		criteria.createAlias("billHeader.currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeRelatedRequestDetails.serviceRequest", "serviceRequest", JoinType.LEFT_OUTER_JOIN);
		
		if (billedUserType != null && billedUserType.equalsIgnoreCase("STUDENT")) {
			criteria.createAlias("billHeader.student", "student",JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("student.id", id));
			criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		}

		if (billedUserType != null && billedUserType.equalsIgnoreCase("SPONSOR")) {
			criteria.createAlias("billHeader.sponsor", "sponsor", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("sponsor.id", id));
			criteria.createAlias("sponsor.sponsorshipAwardedItems", "sponsorshipAwardedItems", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("sponsorshipAwardedItems.admission", "admission", JoinType.LEFT_OUTER_JOIN);
		}
		
		if (billedUserType != null && billedUserType.equalsIgnoreCase("THIRD PARTY")) {
			criteria.createAlias("billHeader.feeThirdParties", "feeThirdParties",JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("feeThirdParties.id", id));
		}

		if (billedUserType != null && billedUserType.equalsIgnoreCase("USER")) {
			criteria.createAlias("billHeader.user", "user",JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("user.id", id));
		}

		if (billedUserType != null && billedUserType.equalsIgnoreCase("APPLICANT")) {
			criteria.createAlias("billHeader.applicant", "applicant",JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("applicant.id", id));
		}

		// A balance of exactly 0 excludes the line, so settled heads on a partly settled bill do
		// not appear.
		criteria.add(Restrictions.gt("balanceAmount", 0d));
		criteria.add(Restrictions.in("billHeader.billStatus", billStatus));
		criteria.add(Restrictions.eq("billHeader.raiseBillCategory",RaiseBillCategory.BILL_RECEIVABLE));
		// Only top-level heads are kept: a head configuration that has a parent fee head is left
		// out.
		criteria.add(Restrictions.isNull("feeStageHeadConfiguration.parentFeeHead"));

		final Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "billFeePlanRuleStageId");
		projections.put("feeAdjustmentDetails.id", "feeAdjustmentDetailsId");
		projections.put("billHeader.id", "billHeaderId");
		projections.put("billHeader.billNo", "billNo");
		projections.put("billHeader.raiseBillType", "billType");
		projections.put("billHeader.dueDate", "dueDate");
		projections.put("feeHead.feeHeadName","feeHeadName");
		projections.put("billHeader.billingDate", "billingDate");
		projections.put("billableAmount", "totalAmount");
		projections.put("discountAmount", "discountAmount");
		projections.put("adjustedAmount", "totalAdjustedAmount");
		projections.put("balanceAmount", "totalBalanceAmount");
		projections.put("feeRelatedRequestDetails.serviceRequest.id", "serviceRequestId");
		projections.put("feeRelatedRequestDetails.waiverAmountRequested", "waiverAmountRequested");
		projections.put("currency.id", "currencyId");
		projections.put("feeStageHeadConfiguration.id", "feeStageHeadConfigId");
		// This path reads the id of the line's submission schedule link without a join, since no
		// alias is created for it. It is returned under the key id.
		projections.put("feePlanSubmissionSchedule.id", "id");
		projections.put("serviceRequest.requestId", "requestId");
		projections.put("serviceRequest.serviceRequestStage", "serviceRequestStage");
		projections.put("serviceRequest.remarks", "remarks");

		if (billedUserType != null && billedUserType.equalsIgnoreCase("STUDENT")) {
			projections.put("student.printName", "printName");
			projections.put("student.code", "code");
			projections.put("admissions.code", "admissionId");
			projections.put("feePlan.feePlanName", "feePlanName");
		}
		if (billedUserType != null && billedUserType.equalsIgnoreCase("USER")) {
			projections.put("user.printName", "printName");
			projections.put("user.code", "code");
		}
		if (billedUserType != null && billedUserType.equalsIgnoreCase("SPONSOR")) {
			projections.put("sponsor.sponsorName", "printName");
			projections.put("sponsor.sponsorshipCode", "code");
			projections.put("admission.code", "admissionId");
		}
		
		final ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("id"));
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, FeeRequestDetailsModel.class);
		return this.executeCriteria(criteria);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<FeeRequestDetailsModel> findTotalCountForFeerequestDeatils(Long id, String billedUserType,List<BillStatus> billStatus) {
		final Criteria criteria = this.getCriteria();
		criteria.createAlias("feeAdjustmentDetails", "feeAdjustmentDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feePlanRuleStageByFeePlanRuleStageId", "stage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("stage.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("stage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeRelatedRequestDetails", "feeRelatedRequestDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.addOrder(Order.asc("feeStageHeadConfiguration.feeHeadSequence"));
		
		if (billedUserType != null && billedUserType.equalsIgnoreCase("STUDENT")) {
			criteria.createAlias("billHeader.student", "student",JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("student.id", id));
			criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		}

		if (billedUserType != null && billedUserType.equalsIgnoreCase("SPONSOR")) {
			criteria.createAlias("billHeader.sponsor", "sponsor", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("sponsor.id", id));
			criteria.createAlias("sponsor.sponsorshipAwardedItems", "sponsorshipAwardedItems", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("sponsorshipAwardedItems.admission", "admission", JoinType.LEFT_OUTER_JOIN);
		}
		
		if (billedUserType != null && billedUserType.equalsIgnoreCase("THIRD PARTY")) {
			criteria.createAlias("billHeader.feeThirdParties", "feeThirdParties",JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("feeThirdParties.id", id));
		}

		if (billedUserType != null && billedUserType.equalsIgnoreCase("USER")) {
			criteria.createAlias("billHeader.user", "user",JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("user.id", id));
		}

		if (billedUserType != null && billedUserType.equalsIgnoreCase("APPLICANT")) {
			criteria.createAlias("billHeader.applicant", "applicant",JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("applicant.id", id));
		}

		criteria.add(Restrictions.gt("balanceAmount", 0d));
		criteria.add(Restrictions.in("billHeader.billStatus", billStatus));
		criteria.add(Restrictions.eq("billHeader.raiseBillCategory",RaiseBillCategory.BILL_RECEIVABLE));
		
		final ProjectionList proList = Projections.projectionList();
		proList.add(Projections.rowCount());
		proList.add(Projections.groupProperty("id"), "billFeePlanRuleStageId");
		criteria.setProjection(proList);
		return this.executeCriteria(criteria);
	}

	@Override
    public Long countBillFeePlanRuleStageByBillHeaderId(Long billHeaderId) {
        Criteria crt = this.getCriteria();
        crt.add(Restrictions.eq("billHeader.id", billHeaderId));
        crt.createAlias("feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
        crt.add(Restrictions.isNull("feeStageHeadConfiguration.parentFeeHead"));
        return ((Number) crt.setProjection(Projections.rowCount()).uniqueResult()).longValue();
    }

	@Override
	public List<BillFeePlanRuleStage> billIsGeneratedOrNotForperticularFeeStageHead(Long id,List<BillStatus> billStatus) {
		final Criteria criteria = this.getCriteria();
		criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("feeStageHeadConfiguration.id",id));
		criteria.add(Restrictions.in("billHeader.billStatus", billStatus));
		criteria.setMaxResults(1);
		return this.executeCriteria(criteria);
	}

	@Override
	public boolean isBillGeneratedForFeeStageHead(Long feeStageHeadConfigId) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("feeStageHeadConfiguration", "stage", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("stage.id", feeStageHeadConfigId));
		criteria.setProjection(Projections.rowCount());
		criteria.setMaxResults(1);
		Long count = (Long)criteria.uniqueResult();
		if(count>0l) {
			return true;
		}
		return false;
	}

	@Override
	public BillFeePlanRuleStage findBillFeePlanRuleStageByFeestageHeadConfig(Long feeStageHeadConfigId, Long billId) {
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
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("scholarship", "scholarship", JoinType.LEFT_OUTER_JOIN);
		
		criteria.add(Restrictions.eq("stage.id", feeStageHeadConfigId));
		criteria.add(Restrictions.eq("billHeader.id", billId));
		return (BillFeePlanRuleStage) criteria.uniqueResult();
	}


    @Override
    public List<HostelBillPaymentReportModel> findBillAmountByBillId(Long billId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("billHeader.id", billId));
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "id");
        ProjectionList projectionList = Projections.projectionList();
        projectionList.add(Projections.sum("billableAmount"), "totalAmount");
        projectionList.add(Projections.sum("balanceAmount"), "outstandingAmount");
        DAOUtil.transformResultListToBeanClass(criteria, projections, HostelBillPaymentReportModel.class, projectionList);
        return executeCriteria(criteria);
    }

    @Override
    public List<StudentBillDetails> findMainBillInfoForLateFeeByLateFeeBillId(Long lateFeeBillId) {
        Criteria criteria = getCriteria(BillHeader.class);
        criteria.createAlias("billHeaderForLateFee", "billHeaderForLateFeeAlias", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billFeePlanRuleStages", "billFeePlanRuleStagesAlias", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billFeePlanRuleStagesAlias.feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeStageHeadConfiguration.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeStageHeadConfiguration.feePlanRuleStageByFeePlanRuleStageId", "ruleStage", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("ruleStage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("ruleStage.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("id", lateFeeBillId));
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("feePlan.feePlanName", "feePlan");
        projections.put("feeHead.feeHeadName", "feeHead");
        projections.put("billFeePlanRuleStagesAlias.feeAmount", "feeAmount");
        projections.put("billFeePlanRuleStagesAlias.discountAmount", "discount");
        projections.put("billFeePlanRuleStagesAlias.billableAmount", "amountPending");
        projections.put("billHeaderForLateFeeAlias.currency.id", "currencyId");
        projections.put("billFeePlanRuleStagesAlias.concessionAmount", "concessionAmount");
        projections.put("feePlanStage.stageName", "stageName");
        projections.put("billHeaderForLateFeeAlias.billNo", "billNo");
        projections.put("billHeaderForLateFeeAlias.billingDate", "billDate");
        projections.put("billHeaderForLateFeeAlias.dueDate", "dueDate");
        DAOUtil.transformResultListToBeanClass(criteria, projections, StudentBillDetails.class);
        return executeCriteria(criteria);
    }

    @Override
    public List<Map> findByCriteriaBillAdjustmentForOnlinePayment(DataListCriteria dataListCriteria, Long id, String
            billedUserType, String adjustmentType, String feePlanType, String showAllSettlements, Boolean
            isStudentFeeHeadScreen, List<Long> billHeaderIds, Boolean isRequestFromMobile) {
        Criteria criteria = getCriteria();
        criteria.createAlias("feeAdjustmentDetails", "feeAdjustmentDetails", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeStageHeadConfiguration.costCentre", "costCentre", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeStageHeadConfiguration.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeStageHeadConfiguration.feePlanRuleStageByFeePlanRuleStageId", "stage", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeStageHeadConfiguration.groupingFeeHead", "groupingFeeHead", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billHeader.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("academyLocation.programGroupDetails", "programGroupDetail", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("stage.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("stage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlan.feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeRelatedRequestDetails", "feeRelatedRequestDetails", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billHeader.currency", "currency", JoinType.LEFT_OUTER_JOIN);
        criteria.addOrder(Order.desc("id"));

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        // The category mapping matches the adjustment listing, except that both payable cases also
        // require the head configuration to allow refunds.
        if (StringUtils.isNotBlank(adjustmentType) && adjustmentType.equalsIgnoreCase("Receipt")) {
            criteria.add(Restrictions.eq("billHeader.raiseBillCategory", RaiseBillCategory.BILL_RECEIVABLE));
        } else if (StringUtils.isNotBlank(adjustmentType) && adjustmentType.equalsIgnoreCase("Payment")) {
            criteria.add(Restrictions.eq("billHeader.raiseBillCategory", RaiseBillCategory.BILL_PAYABLE));
            criteria.add(Restrictions.eq("feeStageHeadConfiguration.whetherRefundAvailable", true));
        } else if (StringUtils.isNotBlank(adjustmentType) && adjustmentType.equalsIgnoreCase("Bill Payable")) {
            criteria.add(Restrictions.eq("billHeader.raiseBillCategory", RaiseBillCategory.BILL_PAYABLE));
            criteria.add(Restrictions.eq("feeStageHeadConfiguration.whetherRefundAvailable", true));
        } else if (StringUtils.isNotBlank(adjustmentType) && adjustmentType.equalsIgnoreCase("Bill Receivable")) {
            criteria.add(Restrictions.eq("billHeader.raiseBillCategory", RaiseBillCategory.BILL_RECEIVABLE));
        }

        criteria.add(Restrictions.gt("billableAmount", 0.00));
        criteria.add(Restrictions.isNotNull("billableAmount"));
        if (billHeaderIds != null && !billHeaderIds.isEmpty()) {
            criteria.add(Restrictions.in("billHeader.id", billHeaderIds));
        }

        // The student branch also joins admission, batch and program to expose program and batch
        // names. It drops bills that also carry an applicant.
        if (billedUserType != null && billedUserType.equalsIgnoreCase("STUDENT")) {
            criteria.createAlias("billHeader.student", "student", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("student.id", id));
            criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("admissions.batch", "batch", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.isNull("billHeader.applicant.id"));
            projections.put("program.programName", "programName");
            projections.put("batch.batchName", "batchName");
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

        if (StringUtils.isNotBlank(feePlanType) && feePlanType.equalsIgnoreCase("Exam")) {
            criteria.add(Restrictions.eq("feePlanType.feePlanType", feePlanType));
        }

        if (StringUtils.isNotBlank(showAllSettlements)) {
            if (showAllSettlements.equalsIgnoreCase("All")) {
                criteria.add(Restrictions.disjunction().add(Restrictions.eq("billHeader.billStatus", BillStatus.FULLY_PENDING))
                        .add(Restrictions.eq("billHeader.billStatus", BillStatus.PARTLY_SETTLED)).add(Restrictions.eq
                                ("billHeader.billStatus", BillStatus.SETTLED)));
            } else if (showAllSettlements.equalsIgnoreCase("Pending")) {
                criteria.add(Restrictions.disjunction().add(Restrictions.eq("billHeader.billStatus", BillStatus.FULLY_PENDING))
                        .add(Restrictions.eq("billHeader.billStatus", BillStatus.PARTLY_SETTLED)));
                criteria.add(Restrictions.gt("balanceAmount", 0.00));
            } else if (showAllSettlements.equalsIgnoreCase("Settled")) {
                criteria.add(Restrictions.eq("billHeader.billStatus", BillStatus.SETTLED));
            }
        }
        // When neither flag is passed, lines whose rule demands payment at bill level are
        // excluded; a false or null flag counts as not demanded. A non-null
        // isStudentFeeHeadScreen, or isRequestFromMobile set to false, skips this filter.
        if (isRequestFromMobile == null && isStudentFeeHeadScreen == null) {
            criteria.add(Restrictions.disjunction().add(Restrictions.eq("feePlanRule.whetherPaymentAtBillLevel", false))
                    .add(Restrictions.isNull("feePlanRule.whetherPaymentAtBillLevel")));
        }
        // A mobile request instead excludes rules that demand bill-level payment on mobile and
        // keeps receivable bills only. Combined with Payment or Bill Payable, which require
        // payable bills, a mobile request therefore returns no rows.
        if (isRequestFromMobile != null && isRequestFromMobile) {
            criteria.add(Restrictions.disjunction().add(Restrictions.eq("feePlanRule.whetherPaymentAtBillLevelMobile",
                    false)).add(Restrictions.isNull("feePlanRule.whetherPaymentAtBillLevelMobile")));
            criteria.add(Restrictions.eq("billHeader.raiseBillCategory", RaiseBillCategory.BILL_RECEIVABLE));
        }
        projections.put("id", "billFeePlanRuleStageId");
        projections.put("feeAdjustmentDetails.id", "feeAdjustmentDetailsId");
        projections.put("billHeader.id", "billHeaderId");
        projections.put("billHeader.billNo", "billNo");
        projections.put("billHeader.raiseBillType", "billType");
        projections.put("billHeader.dueDate", "dueDate");
        projections.put("feeHead.feeHeadName", "feeHeadName");
        projections.put("billHeader.billingDate", "billingDate");
        projections.put("billableAmount", "totalAmount");
        projections.put("discountAmount", "discountAmount");
        projections.put("adjustedAmount", "totalAdjustedAmount");
        projections.put("balanceAmount", "totalBalanceAmount");
        projections.put("feeRelatedRequestDetails.serviceRequest.id", "serviceRequestId");
        projections.put("feeRelatedRequestDetails.waiverAmountRequested", "waiverAmountRequested");
        projections.put("billHeader.currency.id", "currencyId");
        projections.put("billHeader.raiseBillCategory","raiseBillCategory");
        projections.put("academyLocation.id", "academyLocationId");
        projections.put("academyLocation.academyCode", "academyCode");
        projections.put("academyLocation.locationCode", "locationCode");
        projections.put("programGroupDetail.schoolTypeCode", "schoolTypeCode");
        projections.put("feePlanRule.whetherOLPaymentAvailable", "whetherOLPaymentAvailable");
        projections.put("feePlanRule.whetherPaymentAtBillLevel", "whetherPaymentAtBillLevel");
        projections.put("feePlanRule.allowPartialPayment", "allowPartialPayment");
        projections.put("feePlanRule.whetherPaymentBlockAtBillDate", "whetherPaymentBlockAtBillDate");
        projections.put("feePlanRule.dueDaysForPaymentBlock", "dueDaysForPaymentBlock");
        projections.put("feePlanRule.blockPaymentAfterDate", "blockPaymentAfterDate");
        projections.put("feePlanRule.whetherDueDateApplicableForOLPayment", "whetherDueDateApplicableForOLPayment");
        projections.put("feePlanRule.id", "feePlanRuleId");
        projections.put("billHeader.dueDate", "billHeaderDueDate");
        projections.put("billHeader.billingDate", "billHeaderBillingDate");
        projections.put("feePlanRule.whetherMandatoryToPay", "whetherMandatoryToPay");
        projections.put("feePlanRule.whetherPaymentAtBillLevelMobile", "whetherPaymentAtBillLevelMobile");
        projections.put("feePlanRule.allowPartialPaymentMobileApp", "allowPartialPaymentThroughMobileApp");
        projections.put("feeStageHeadConfiguration.feeHeadSequence", "feeHeadSequence");
        projections.put("feeStageHeadConfiguration.whetherGroupingFeeHead", "whetherGroupingFeeHead");
        projections.put("groupingFeeHead.id", "groupingFeeHeadId");
        projections.put("groupingFeeHead.feeHeadName", "groupingFeeHeadName");
        projections.put("feeStageHeadConfiguration.groupingFeeHeadSequence", "groupingFeeHeadSequence");
        projections.put("feePlanRule.isHostelFee", "isHostelFee");
        projections.put("currency.currencyCode", "currencyCode");
        projections.put("costCentre.id", "costCenterId");
        projections.put("costCentre.code", "costCenterName");

        if (billedUserType != null && billedUserType.equalsIgnoreCase("STUDENT")) {
            projections.put("student.printName", "printName");
            projections.put("student.code", "code");
            projections.put("admissions.code", "admissionId");
            projections.put("feePlan.feePlanName", "feePlanName");
        }

        if (billedUserType != null && billedUserType.equalsIgnoreCase("USER")) {
            projections.put("user.printName", "printName");
            projections.put("user.code", "code");
        }

        if (billedUserType != null && billedUserType.equalsIgnoreCase("SPONSOR")) {
            projections.put("sponsor.sponsorName", "printName");
            projections.put("sponsor.sponsorshipCode", "code");
            projections.put("admission.code", "admissionId");
        }

        // One map per line, grouped under billFeePlanRuleStageId as in the adjustment listing.
        ProjectionList proList = Projections.projectionList();
        proList.add(Projections.groupProperty("id"), "billFeePlanRuleStageId");
        DAOUtil.createProjection(criteria, projections, proList);
        return executeCriteria(criteria);
    }

    @Override
    public List<PendingBillDetail> findPendingBillDetailsForOnlinePayment(DataListCriteria dataListCriteria, Long
            id, String billedUserType, RaiseBillCategory raiseBillCategory, List<Long> billHeaderIds, Boolean
                                                                                  isRequestFromMobile, Boolean restrictPaymentForMultipleCostCenters) {
        Criteria criteria = getCriteria(BillHeader.class);
        criteria.createAlias("billFeePlanRuleStages", "billFeePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("raiseBillFor", "raiseBillFor", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billFeePlanRuleStages.feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType
                .LEFT_OUTER_JOIN);
        criteria.createAlias("feeStageHeadConfiguration.feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage",
                JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);

        criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeStageHeadConfiguration.costCentre", "costCentre", JoinType.LEFT_OUTER_JOIN);

        // Student bills that also carry an applicant are excluded. For Applicant, the applicant
        // link alone decides. Other types add no party filter.
        if (StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("Student")) {
            criteria.add(Restrictions.eq("student.id", id));
            criteria.add(Restrictions.isNull("applicant.id"));
        }
        if (StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("Applicant")) {
            criteria.add(Restrictions.eq("applicant.id", id));
        }
        if (raiseBillCategory != null) {
            criteria.add(Restrictions.eq("raiseBillCategory", raiseBillCategory));
        }
        if (billHeaderIds != null && !billHeaderIds.isEmpty()) {
            criteria.add(Restrictions.in("id", billHeaderIds));
        }
        // The open statuses are fixed in the code rather than passed in: fully pending and partly
        // settled.
        List<BillStatus> billStatus = new ArrayList<BillStatus>(0);
        billStatus.add(BillStatus.PARTLY_SETTLED);
        billStatus.add(BillStatus.FULLY_PENDING);
        criteria.add(Restrictions.in("billStatus", billStatus));
        criteria.add(Restrictions.gt("billFeePlanRuleStages.billableAmount", 0.00));
        criteria.add(Restrictions.isNotNull("billFeePlanRuleStages.billableAmount"));
        // A null mobile flag checks the web bill-level flag. Any non-null value, false included,
        // checks the mobile flag instead.
        if (isRequestFromMobile == null) {
            criteria.add(Restrictions.eq("feePlanRule.whetherPaymentAtBillLevel", true));
        } else {
            criteria.add(Restrictions.eq("feePlanRule.whetherPaymentAtBillLevelMobile", true));
        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "billId");
        projections.put("billNo", "billNo");
        projections.put("billingDate", "billHeaderBillingDate");
        projections.put("dueDate", "billHeaderDueDate");
        projections.put("currency.name", "currencyName");
        projections.put("currency.id", "currencyId");
        projections.put("feePlanRule.whetherOLPaymentAvailable", "whetherOLPaymentAvailable");
        projections.put("feePlanRule.whetherPaymentAtBillLevel", "whetherPaymentAtBillLevel");
        projections.put("feePlanRule.allowPartialPayment", "allowPartialPayment");
        projections.put("feePlanRule.whetherPaymentBlockAtBillDate", "whetherPaymentBlockAtBillDate");
        projections.put("feePlanRule.dueDaysForPaymentBlock", "dueDaysForPaymentBlock");
        projections.put("feePlanRule.blockPaymentAfterDate", "blockPaymentAfterDate");
        projections.put("feePlanRule.whetherDueDateApplicableForOLPayment", "whetherDueDateApplicableForOLPayment");
        projections.put("feePlanRule.whetherMandatoryToPay", "whetherMandatoryToPay");
        projections.put("feePlanRule.id", "feePlanRuleId");
        projections.put("academyLocation.id", "academyLocationId");
        projections.put("feePlanRule.allowPartialPaymentMobileApp", "allowPartialPaymentThroughMobileApp");
        projections.put("feePlanRule.whetherPaymentAtBillLevelMobile", "whetherPaymentAtBillLevelMobile");
        projections.put("feePlanRule.isHostelFee", "isHostelFee");
        projections.put("costCentre.id", "costCenterId");
        projections.put("billStatus", "billStatus");
        ProjectionList proList = Projections.projectionList();
        proList.add(Projections.sum("billFeePlanRuleStages.billableAmount"), "billableAmount");
        proList.add(Projections.sum("billFeePlanRuleStages.balanceAmount"), "balanceAmount");
        // Counts distinct cost centres over the bill's lines; lines in centres 4, 4 and 7 give 2.
        proList.add(Projections.countDistinct("costCentre.id"), "countOfCostCenter");
        proList.add(Projections.groupProperty("id"));
        criteria.setProjection(proList);
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, PendingBillDetail.class);
        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }
        return executeCriteria(criteria);
    }


	@Override
	public List<NameValueModel> findAllBalanceAmount(Long admissionId, List<Long> admissionIds, Long programId, Long batchId,
                                                     Long periodId, StudentResultStatusEnum studentType, Long studentId) {
		Criteria criteria = getCriteria(BillFeePlanRuleStage.class);
		criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.currency", "currency", JoinType.LEFT_OUTER_JOIN);
	    criteria.createAlias("billHeader.student", "student", JoinType.LEFT_OUTER_JOIN);
	    criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
	    criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
	    criteria.createAlias("programBatchStudents.batch", "batch", JoinType.LEFT_OUTER_JOIN);
	    
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("admissions.id", "id");
		projections.put("billHeader.totalAmount", "secondDoubleValue");
		projections.put("currency.currencyCode", "code");
		
		ProjectionList proList = Projections.projectionList();
		
		
		// EX students are matched by a recorded exit date and section. Everyone else, including a
		// null type, must be in the current period and section, with the period not completed and
		// no exit date.
		if (studentType != null && studentType.equals(StudentResultStatusEnum.EX)) {
			criteria.add(Restrictions.isNotNull("programBatchStudents.exitDate"));
			criteria.add(Restrictions.isNotNull("programBatchStudents.section"));
		} else {
			criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
			criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
			criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));
			criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));

		}
		
		criteria.add(Restrictions.ne("billHeader.billStatus", BillStatus.CANCELLED));
		
		criteria.add(Restrictions.eq("billHeader.raiseBillCategory", RaiseBillCategory.BILL_RECEIVABLE));
		
		if (programId != null) {
			criteria.add(Restrictions.eq("batch.program.id", programId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (periodId != null) {
			criteria.add(Restrictions.eq("programBatchStudents.programBatchPeriodConfiguration.id", periodId));
		}
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admissions.id", admissionId));
		}
		// A non-empty admission list narrows further; an empty or null list adds nothing. It
		// combines with admissionId when both are given.
		if(admissionIds != null && admissionIds.isEmpty() == false){
			criteria.add(Restrictions.in("admissions.id", admissionIds));
		}
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));		
		}	
		
		// The balance sum is grouped by student id, so each student gets one value over all
		// matching lines.
		proList.add(Projections.distinct(Projections.sum("balanceAmount")), "doubleValue");
		proList.add(Projections.groupProperty("student.id"));	
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
		
	}

	@Override
	public Double findFeeHeadSumAmount(Long feeHeadId) {
		Double feeHeadSumAmount = 0D;

		Criteria criteria = getCriteria();

		criteria.createAlias("feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("feeStageHeadConfiguration.feeHead.id", feeHeadId));

		// the sum is null when no rows match; the amount then stays 0
		Number sumAmount = (Number) criteria.setProjection(Projections.sum("feeStageHeadConfiguration.feeAmount")).uniqueResult();
		if (sumAmount != null) {
			feeHeadSumAmount = sumAmount.doubleValue();
		}
		return feeHeadSumAmount;
	}

	@Override
	public List<StudentBillDetails> findAllBillsByCriteria(DataListCriteria dataListCriteria, Long id, String billedUserType,
														   RaiseBillType raiseBillType, BillFeeStatus billStatus,
														   Long academyLocationId, Boolean whetherDeleted) {
		Criteria criteria = getCriteria(BillHeader.class);
		criteria.createAlias("billFeePlanRuleStages", "billFeePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("raiseBillFor", "raiseBillFor", JoinType.LEFT_OUTER_JOIN);
		
		if (StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("Student")) {
							
			criteria.add(Restrictions.eq("student.id", id));
		}	
		
		// PAID means settled bills only, and UNPAID means fully pending or partly settled. Any
		// other non-null BillFeeStatus adds no status filter. A null status selects pending,
		// partly settled and settled bills, so cancelled bills stay out.
		if(billStatus != null) {
			if (billStatus.equals(BillFeeStatus.PAID)) {
				criteria.add(Restrictions.eq("billStatus", BillStatus.SETTLED));
			} else if (billStatus.equals(BillFeeStatus.UNPAID)) {
				List<BillStatus> billStatusList = new ArrayList<>(0);
				billStatusList.add(BillStatus.FULLY_PENDING);
				billStatusList.add(BillStatus.PARTLY_SETTLED);
				criteria.add(Restrictions.in("billStatus", billStatusList));
			}
		}else {
			List<BillStatus> billStatusList = new ArrayList<>(0);
			billStatusList.add(BillStatus.FULLY_PENDING);
			billStatusList.add(BillStatus.PARTLY_SETTLED);
			billStatusList.add(BillStatus.SETTLED);
			criteria.add(Restrictions.in("billStatus", billStatusList));
		}

		if(raiseBillType != null){
			criteria.add(Restrictions.eq("raiseBillType", raiseBillType));
		}

		criteria.add(Restrictions.gt("totalAmount", 0D));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "billId");
		projections.put("billNo", "billNo");
		projections.put("raiseBillType", "raiseBillType");
		projections.put("billGenerationType", "billGenerationType");
		projections.put("billingDate", "billDate");
		projections.put("currency.name", "currencyName");
		projections.put("currency.id", "currencyId");
		
		projections.put("raiseBillFor.billedUserType", "billView");
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.sum("billFeePlanRuleStages.feeAmount"), "feeAmount");
		proList.add(Projections.sum("billFeePlanRuleStages.discountAmount"), "discount");
		proList.add(Projections.sum("billFeePlanRuleStages.balanceAmount"), "balanceAmount");
		proList.add(Projections.groupProperty("id"));
		criteria.setProjection(proList);
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, StudentBillDetails.class);
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return executeCriteria(criteria);
	}

	@Override
	public List<Map> findByCriteriaBillsHeadSettlementFor(DataListCriteria dataListCriteria, Long id,
														  String billedUserType, String adjustmentType, String feePlanType,
														  String showAllSettlements, List<Long> billIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("feeAdjustmentDetails", "feeAdjustmentDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feePlanRuleStageByFeePlanRuleStageId", "stage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.groupingFeeHead", "groupingFeeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("stage.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("stage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeRelatedRequestDetails", "feeRelatedRequestDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("acadLocCurrencyConvertion", "acadLocCurrencyConvertion", JoinType.LEFT_OUTER_JOIN);
		// The base currency here comes from the bill header's billCurrency link, not from the
		// location currency used by the other listings.
		criteria.createAlias("billHeader.billCurrency", "baseCurrency", JoinType.LEFT_OUTER_JOIN);
		if (StringUtils.isNotBlank(adjustmentType) && adjustmentType.equalsIgnoreCase("Receipt")) {

			criteria.add(Restrictions.eq("billHeader.raiseBillCategory", RaiseBillCategory.BILL_RECEIVABLE));
			criteria.addOrder(Order.desc("id"));
		}else if (StringUtils.isNotBlank(adjustmentType) && adjustmentType.equalsIgnoreCase("Payment")) {

			criteria.add(Restrictions.eq("billHeader.raiseBillCategory", RaiseBillCategory.BILL_PAYABLE));
			criteria.add(Restrictions.eq("feeStageHeadConfiguration.whetherRefundAvailable", true));

			criteria.addOrder(Order.desc("id"));
		}else if (StringUtils.isNotBlank(adjustmentType) && adjustmentType.equalsIgnoreCase("Bill Payable")) {

			criteria.add(Restrictions.eq("billHeader.raiseBillCategory", RaiseBillCategory.BILL_PAYABLE));
			criteria.add(Restrictions.eq("feeStageHeadConfiguration.whetherRefundAvailable", true));

			criteria.addOrder(Order.desc("id"));
		}else if (StringUtils.isNotBlank(adjustmentType) && adjustmentType.equalsIgnoreCase("Bill Receivable")) {

			criteria.add(Restrictions.eq("billHeader.raiseBillCategory", RaiseBillCategory.BILL_RECEIVABLE));
			criteria.addOrder(Order.asc("feeStageHeadConfiguration.feeHeadSequence"));
		}
		criteria.add(Restrictions.gt("billableAmount", 0D));
		criteria.add(Restrictions.isNotNull("billableAmount"));
		 // For students a null id keeps every student's bills. The other party branches always
		 // match against id.
		 if((billedUserType != null && billedUserType.equalsIgnoreCase("STUDENT"))) {
			 criteria.createAlias("billHeader.student", "student", JoinType.LEFT_OUTER_JOIN);
			 if (id != null) {
				 criteria.add(Restrictions.eq("student.id", id));
			 }
			 criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
			 criteria.add(Restrictions.isNull("billHeader.applicant.id"));
		 }if ((billedUserType != null && billedUserType.equalsIgnoreCase("SPONSOR"))) {
			criteria.createAlias("billHeader.sponsor", "sponsor", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("sponsor.id", id));
			criteria.createAlias("sponsor.sponsorshipAwardedItems", "sponsorshipAwardedItems", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("sponsorshipAwardedItems.admission", "admission", JoinType.LEFT_OUTER_JOIN);
		}if ((billedUserType != null && billedUserType.equalsIgnoreCase("THIRD PARTY"))) {
			criteria.createAlias("billHeader.feeThirdParties" , "feeThirdParties", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("feeThirdParties.id", id));
		}if ((billedUserType != null && billedUserType.equalsIgnoreCase("USER"))) {
			criteria.createAlias("billHeader.user", "user", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("user.id", id));
		}if ((billedUserType != null && billedUserType.equalsIgnoreCase("APPLICANT"))) {
			criteria.createAlias("billHeader.applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("applicant.id", id));
		}

		if (StringUtils.isNotBlank(feePlanType) && feePlanType.equalsIgnoreCase("Exam")) {
			criteria.add(Restrictions.eq("feePlanType.feePlanType", feePlanType));
		}

		if(StringUtils.isNotBlank(showAllSettlements)){
			if(showAllSettlements.equalsIgnoreCase("All")){
				criteria.add(Restrictions.disjunction().add(Restrictions.eq("billHeader.billStatus",BillStatus.FULLY_PENDING))
						.add(Restrictions.eq("billHeader.billStatus",BillStatus.PARTLY_SETTLED))
						.add(Restrictions.eq("billHeader.billStatus",BillStatus.SETTLED)));
			}else if(showAllSettlements.equalsIgnoreCase("Pending")) {
				criteria.add(Restrictions.disjunction().add(Restrictions.eq("billHeader.billStatus", BillStatus.FULLY_PENDING))
						.add(Restrictions.eq("billHeader.billStatus", BillStatus.PARTLY_SETTLED)));
				criteria.add(Restrictions.gt("balanceAmount", 0D));
			} else if (showAllSettlements.equalsIgnoreCase("Settled")) {
				criteria.add(Restrictions.eq("billHeader.billStatus", BillStatus.SETTLED));
			}
		}
		// billIds must not be null. An empty list leaves bills unrestricted, and a non-empty one
		// keeps only those bills.
		if(!billIds.isEmpty()){
			criteria.add(Restrictions.in("billHeader.id", billIds));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "billFeePlanRuleStageId");
		projections.put("feeAdjustmentDetails.id", "feeAdjustmentDetailsId");
		projections.put("billHeader.id", "billHeaderId");
		projections.put("billHeader.billNo", "billNo");
		projections.put("billHeader.raiseBillType", "billType");
		projections.put("billHeader.dueDate", "dueDate");
		projections.put("feeHead.feeHeadName", "feeHeadName");
		projections.put("billHeader.billingDate", "billingDate");
		projections.put("billableAmount", "totalAmount");
        projections.put("discountAmount", "discountAmount");
		projections.put("adjustedAmount", "totalAdjustedAmount");
		projections.put("balanceAmount", "totalBalanceAmount");
		projections.put("feeRelatedRequestDetails.serviceRequest.id", "serviceRequestId");
		projections.put("feeRelatedRequestDetails.waiverAmountRequested", "waiverAmountRequested");
		projections.put("billHeader.currency.id", "currencyId");
		projections.put("billHeader.raiseBillCategory", "raiseBillCategory");
		projections.put("acadLocCurrCovertedAdjustedAmount", "baseCurrencyCovertedAdjustedAmount");
		projections.put("acadLocCurrCovertedbalanceAmount", "convertedBalanceAmount");
		projections.put("currency.name", "currencyName");
		projections.put("acadLocCurrencyConvertion.exchangeRate", "exchangeRate");
		projections.put("baseCurrency.name", "baseCurrencyName");
		projections.put("baseCurrency.id", "baseCurrencyId");
		projections.put("billHeader.dueDate", "dueDate");
		projections.put("groupingFeeHead.id", "groupingFeeHeadId");
		projections.put("groupingFeeHead.feeHeadName", "groupingFeeHeadName");
		projections.put("feeStageHeadConfiguration.groupingFeeHeadSequence", "groupingFeeHeadSequence");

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
		proList.add(Projections.groupProperty("id"), "billFeePlanRuleStageId");
		DAOUtil.createProjection(criteria, projections, proList);
		return executeCriteria(criteria);
	}

	@Override
	public List<BillFeePlanRuleStageModel> findWithFeeHeadPriorityByBillId(Long billId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.addOrder(Order.asc("feeStageHeadConfiguration.feeHeadSequence"));
		criteria.add(Restrictions.eq("billHeader.id", billId));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("adjustedAmount", "adjustedAmount");
		projections.put("balanceAmount", "balanceAmount");
		projections.put("billHeader.id", "billHeaderId");
		projections.put("feeStageHeadConfiguration.feeHeadSequence", "feeHeadSequencId");
		projections.put("feeStageHeadConfiguration.id", "feeStageHeadConfigId");
		projections.put("acadLocCurrCovertedAdjustedAmount", "adjustedAmountInALBaseCurrency");
		projections.put("acadLocCurrCovertedbalanceAmount", "balanceAmountInALBaseCurrency");
		projections.put("orgCurrCovertedAdjustedAmount", "adjustmentAmountInOrgCurrency");
		projections.put("orgCurrCovertedbalanceAmount", "balanceAmountInOrgCurrency");

		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("id"), "billFeePlanRuleStageId");

		DAOUtil.transformResultListToBeanClass(criteria, projections, BillFeePlanRuleStageModel.class, proList);
		return executeCriteria(criteria);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<BillFeePlanRuleStage> findByCriteriaForBillToBillAdjustmentByBillIds(DataListCriteria dataListCriteria, Long id, RaiseBillCategory raiseBillCategory, String billedUserType, String feePlanType, List<Long> billHeaderIds) {

		String subQuery = "";
		String condition = "";
		String feePlanCondition = "";
		String billIds = "";
		String billHeaderIdCondition = "";

		// The party fragments use += but still exclude each other, since billedUserType equals at
		// most one of the five values.
		if (StringUtils.isNotBlank(billedUserType)
				&& billedUserType.equalsIgnoreCase("STUDENT")) {
			subQuery += " LEFT JOIN billheader.student student";
			condition += " student.id = :studentId";
		}

		if (StringUtils.isNotBlank(billedUserType)
				&& billedUserType.equalsIgnoreCase("SPONSOR")) {
			subQuery += " LEFT JOIN billheader.sponsor sponsor";
			condition += " sponsor.id = :sponsorId";
		}

		if (StringUtils.isNotBlank(billedUserType)
				&& billedUserType.equalsIgnoreCase("APPLICANT")) {
			subQuery += " LEFT JOIN billheader.applicant applicant";
			condition += " applicant.id = :applicantId";
		}
		if (StringUtils.isNotBlank(billedUserType)
				&& billedUserType.equalsIgnoreCase("THIRD PARTY")) {
			subQuery += " LEFT JOIN billheader.feeThirdParties feeThirdParties";
			condition += " feeThirdParties.id = :feeThirdPartiesId";
		}

		if (StringUtils.isNotBlank(billedUserType)
				&& billedUserType.equalsIgnoreCase("USER")) {
			subQuery += " LEFT JOIN billheader.user user";
			condition += " user.id = :userId";
		}
		if (StringUtils.isNotBlank(feePlanType)) {
			feePlanCondition = " AND feeplantype.feePlanType = :feePlanType";
		}
		// The ids are joined into a literal list. For [7, 9, 12] the loop builds 7,9,12, with a
		// trailing comma, and substring drops that comma, giving billheader.id in (7,9,12). A
		// non-null list is expected to hold at least one id, since the cut assumes a comma was
		// written.
		if (billHeaderIds != null) {
			for (Long billHeaderId : billHeaderIds) {
				billIds += billHeaderId + ",";
			}
			billIds = billIds.substring(0, billIds.length() - 1);
			billHeaderIdCondition = " AND billheader.id in (" + billIds + ")";
		}
		String queryString = " SELECT feeplanrule.feePlanSequence,feeplan.feePlanName,feeplan.feePlanId,feeplanstage.stageName,feehead.feeHeadName,"
				+ "billheader.id,fad.id,billheader.billNo,billheader.billingDate,bfrs.billableAmount,bfrs.id,"
				+ "(SELECT SUM(feeadjustmentmaster.adjustedAmount) FROM FeeAdjustmentMaster feeadjustmentmaster WHERE feeadjustmentmaster.billFeePlanRuleStage.id = bfrs.id) as adjustedAmount1,"
				+ "(SELECT MIN(feeadjustmentmaster.balanceAmount) FROM FeeAdjustmentMaster feeadjustmentmaster WHERE feeadjustmentmaster.billFeePlanRuleStage.id = bfrs.id) as balanceAmount1,"
				+ "SUM(fad.adjustedAmount) as adjustedAmount2,MIN(fad.balanceAmount) as balanceAmount2,fshc.id"
				+ " FROM BillFeePlanRuleStage bfrs" + " LEFT JOIN bfrs."
				+ "feeAdjustmentDetails fad LEFT JOIN bfrs.billHeader billheader LEFT JOIN bfrs.feeStageHeadConfiguration fshc "
				+ "LEFT JOIN fshc.feeHead feehead LEFT JOIN fshc.feePlanRuleStageByFeePlanRuleStageId fprs "
				+ "LEFT JOIN fprs.feePlanStage feeplanstage LEFT JOIN fprs.feePlanRule feeplanrule"
				+ " LEFT JOIN feeplanrule.feePlan feeplan"
				+ " LEFT JOIN feeplan.feePlanType feeplantype" + subQuery
				+ " WHERE" + condition
				+ " AND billheader.raiseBillCategory = :raiseBillCategory AND bfrs.billableAmount > :billableAmount" + feePlanCondition + billHeaderIdCondition
				+ " AND bfrs.billableAmount is not null AND billheader.billStatus in ('PARTLY_SETTLED',"
				+ "'FULLY_PENDING') GROUP BY bfrs.id"
				+ " ORDER BY billheader.id, fshc.feeHeadSequence,bfrs.id";
		Query query = this.getQueryObject(queryString);

		if (StringUtils.isNotBlank(billedUserType)
				&& billedUserType.equalsIgnoreCase("STUDENT")) {
			query.setParameter("studentId", id);
		}
		if (StringUtils.isNotBlank(billedUserType)
				&& billedUserType.equalsIgnoreCase("SPONSOR")) {
			query.setParameter("sponsorId", id);
		}
		if (StringUtils.isNotBlank(billedUserType)
				&& billedUserType.equalsIgnoreCase("APPLICANT")) {
			query.setParameter("applicantId", id);
		}
		if (StringUtils.isNotBlank(billedUserType)
				&& billedUserType.equalsIgnoreCase("THIRD PARTY")) {
			query.setParameter("feeThirdPartiesId", id);
		}
		if (StringUtils.isNotBlank(billedUserType)
				&& billedUserType.equalsIgnoreCase("USER")) {
			query.setParameter("userId", id);
		}
		// Category and the zero threshold are always in the text and are always bound.
		query.setParameter("raiseBillCategory", raiseBillCategory);
		query.setParameter("billableAmount", 0D);
		// the fee plan type condition is added for any non-blank type, so the parameter must be bound likewise
		if (StringUtils.isNotBlank(feePlanType)) {
			query.setParameter("feePlanType", feePlanType);
		}
		return query.list();
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public List<BillDetailsModel> getBillAmountAndOutstanding(List<Long> billIds) {

		Criteria criteria = this.getCriteria();
		criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("billHeader.id", billIds));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.sum("balanceAmount"), "balanceAmount");
		proList.add(Projections.sum("billableAmount"), "billAmount");
		DAOUtil.transformResultListToBeanClass(criteria, projections,BillDetailsModel.class, proList);
		return executeCriteria(criteria);
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public List<HostelBillPaymentReportModel> findAmountByHostelRoomAllotmentId(Long hostelRoomAllotmentId){

		Criteria criteria = this.getCriteria(HostelRoomAllotment.class);
		criteria.createAlias("billHeaders", "billHeaders", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeaders.billFeePlanRuleStages", "billFeePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", hostelRoomAllotmentId));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.sum("billFeePlanRuleStages.billableAmount"), "totalAmount");
		projectionList.add(Projections.sum("billFeePlanRuleStages.balanceAmount"), "outstandingAmount");
		projectionList.add(Projections.sum("billFeePlanRuleStages.adjustedAmount"), "settledAmount");
		DAOUtil.transformResultListToBeanClass(criteria, projections,HostelBillPaymentReportModel.class, projectionList);

		return executeCriteria(criteria);
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<BillFeePlanRuleStage> findPayableForSettlement() {

		List<BillStatus> billStatus = new ArrayList<>(0);
		billStatus.add(BillStatus.FULLY_PENDING);
		billStatus.add(BillStatus.PARTLY_SETTLED);

		Criteria criteria = this.getCriteria(BillFeePlanRuleStage.class);
		criteria.createAlias("feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.studentDiscountMaster", "studentDiscountMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.billHeaderForDiscountBill", "billHeaderForDiscountBill", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStageForDiscount", "billFeePlanRuleStageForDiscount", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.acadLocCurrencyConvertion", "acadLocCurrencyConvertion", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.orgCurrencyConvertion", "orgCurrencyConvertion", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.isNotNull("studentDiscountMaster.id"));
		criteria.add(Restrictions.isNotNull("billHeaderForDiscountBill.id"));
		criteria.add(Restrictions.isNotNull("billFeePlanRuleStageForDiscount.id"));
		criteria.add(Restrictions.in("billHeader.billStatus", billStatus));
		criteria.add(Restrictions.eq("billHeader.raiseBillCategory", RaiseBillCategory.BILL_PAYABLE));
		criteria.add(Restrictions.gt("balanceAmount", 0D));

		criteria.addOrder(org.hibernate.criterion.Order.asc("billHeader.billingDate"));
		// DISTINCT_ROOT_ENTITY folds rows that the joins repeat for the same line into a single
		// entity.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

    @Override
    @SuppressWarnings("unchecked")
    public List<BillFeePlanRuleStage> findPayableForApplicantSettlement() {

        List<BillStatus> billStatus = new ArrayList<>(0);
        billStatus.add(BillStatus.FULLY_PENDING);
        billStatus.add(BillStatus.PARTLY_SETTLED);

        Criteria criteria = this.getCriteria(BillFeePlanRuleStage.class);
        criteria.createAlias("feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billHeader.applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billHeader.studentDiscountMaster", "studentDiscountMaster", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billHeader.billHeaderForDiscountBill", "billHeaderForDiscountBill", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billFeePlanRuleStageForDiscount", "billFeePlanRuleStageForDiscount", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billHeader.acadLocCurrencyConvertion", "acadLocCurrencyConvertion", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billHeader.orgCurrencyConvertion", "orgCurrencyConvertion", JoinType.LEFT_OUTER_JOIN);

        
        // The main bill's own conversion records are joined too, under names ending in MainBill,
        // keeping them apart from this bill's conversion aliases.
        criteria.createAlias("billHeaderForDiscountBill.acadLocCurrencyConvertion", "acadLocCurrencyConvertionMainBill", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billHeaderForDiscountBill.orgCurrencyConvertion", "orgCurrencyConvertionMainBill", JoinType.LEFT_OUTER_JOIN);

        
        criteria.add(Restrictions.isNotNull("studentDiscountMaster.id"));
        criteria.add(Restrictions.isNotNull("billHeaderForDiscountBill.id"));
        criteria.add(Restrictions.isNotNull("applicant.id"));
        criteria.add(Restrictions.isNotNull("billFeePlanRuleStageForDiscount.id"));
        criteria.add(Restrictions.in("billHeader.billStatus", billStatus));
        criteria.add(Restrictions.eq("billHeader.raiseBillCategory", RaiseBillCategory.BILL_PAYABLE));
        criteria.add(Restrictions.gt("balanceAmount", 0D));
        

        criteria.addOrder(org.hibernate.criterion.Order.asc("billHeader.billingDate"));
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

        return executeCriteria(criteria);

    }

    @Override
    @SuppressWarnings("unchecked")
    public List<BillFeePlanRuleStage> findPayableForApplicantSettlementByPayableBillId(Long billId) {

        List<BillStatus> billStatus = new ArrayList<>(0);
        billStatus.add(BillStatus.FULLY_PENDING);
        billStatus.add(BillStatus.PARTLY_SETTLED);

        Criteria criteria = this.getCriteria(BillFeePlanRuleStage.class);
        criteria.createAlias("feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billHeader.applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billHeader.studentDiscountMaster", "studentDiscountMaster", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billHeader.billHeaderForDiscountBill", "billHeaderForDiscountBill", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billFeePlanRuleStageForDiscount", "billFeePlanRuleStageForDiscount", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billHeader.acadLocCurrencyConvertion", "acadLocCurrencyConvertion", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billHeader.orgCurrencyConvertion", "orgCurrencyConvertion", JoinType.LEFT_OUTER_JOIN);

        
        criteria.createAlias("billHeaderForDiscountBill.acadLocCurrencyConvertion", "acadLocCurrencyConvertionMainBill", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billHeaderForDiscountBill.orgCurrencyConvertion", "orgCurrencyConvertionMainBill", JoinType.LEFT_OUTER_JOIN);

        
        criteria.add(Restrictions.isNotNull("studentDiscountMaster.id"));
        criteria.add(Restrictions.isNotNull("billHeaderForDiscountBill.id"));
        criteria.add(Restrictions.isNotNull("billFeePlanRuleStageForDiscount.id"));
        criteria.add(Restrictions.in("billHeader.billStatus", billStatus));
        criteria.add(Restrictions.eq("billHeader.raiseBillCategory", RaiseBillCategory.BILL_PAYABLE));
        criteria.add(Restrictions.gt("balanceAmount", 0D));
        criteria.add(Restrictions.eq("billHeader.id", billId));
        

        criteria.addOrder(org.hibernate.criterion.Order.asc("billHeader.billingDate"));
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

        return executeCriteria(criteria);

    }

	@Override
	@SuppressWarnings("unchecked")
	public List<BillFeePlanRuleStage> findReceivableForSettlement(List<Long> feeStageHeadConfigIds) {

		List<BillStatus> billStatus = new ArrayList<>(0);
		billStatus.add(BillStatus.FULLY_PENDING);
		billStatus.add(BillStatus.PARTLY_SETTLED);

		Criteria criteria = this.getCriteria(BillFeePlanRuleStage.class);
		criteria.createAlias("feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.billHeaderForDiscountBill", "billHeaderForDiscountBill", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("billHeader.acadLocCurrencyConvertion", "acadLocCurrencyConvertion", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.orgCurrencyConvertion", "orgCurrencyConvertion", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeaderForDiscountBill.acadLocCurrencyConvertion", "acadLocCurrencyConvertionMainBill", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeaderForDiscountBill.orgCurrencyConvertion", "orgCurrencyConvertionMainBill", JoinType.LEFT_OUTER_JOIN);


		criteria.add(Restrictions.in("billHeader.billStatus", billStatus));
		criteria.add(Restrictions.eq("billHeader.raiseBillCategory", RaiseBillCategory.BILL_RECEIVABLE));

		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		if (!feeStageHeadConfigIds.isEmpty()) {
			criteria.add(Restrictions.in("feeStageHeadConfiguration.id", feeStageHeadConfigIds));
		}
		criteria.addOrder(org.hibernate.criterion.Order.asc("billHeader.billingDate"));
		return executeCriteria(criteria);
	}

    @Override
    @SuppressWarnings("unchecked")
    public List<BillFeePlanRuleStage> findReceivableForApplicantSettlement(List<Long> feeStageHeadConfigIds) {

        List<BillStatus> billStatus = new ArrayList<>(0);
        billStatus.add(BillStatus.FULLY_PENDING);
        billStatus.add(BillStatus.PARTLY_SETTLED);

        Criteria criteria = this.getCriteria(BillFeePlanRuleStage.class);
        criteria.createAlias("feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billHeader.applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billHeader.acadLocCurrencyConvertion", "acadLocCurrencyConvertion", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billHeader.orgCurrencyConvertion", "orgCurrencyConvertion", JoinType.LEFT_OUTER_JOIN);

        criteria.createAlias("billHeader.billHeaderForDiscountBill", "billHeaderForDiscountBill", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billHeaderForDiscountBill.acadLocCurrencyConvertion", "acadLocCurrencyConvertionMainBill", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billHeaderForDiscountBill.orgCurrencyConvertion", "orgCurrencyConvertionMainBill", JoinType.LEFT_OUTER_JOIN);


        criteria.add(Restrictions.in("billHeader.billStatus", billStatus));
        criteria.add(Restrictions.eq("billHeader.raiseBillCategory", RaiseBillCategory.BILL_RECEIVABLE));

        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        if (!feeStageHeadConfigIds.isEmpty()) {
            criteria.add(Restrictions.in("feeStageHeadConfiguration.id", feeStageHeadConfigIds));
        }
        criteria.addOrder(org.hibernate.criterion.Order.asc("billHeader.billingDate"));
        return executeCriteria(criteria);
    }

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public List<Map> findBalanceByBillIds(List<Long> billIds) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		if (null != billIds && !billIds.isEmpty()) {
			criteria.add(Restrictions.in("billHeader.id", billIds));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("billHeader.id", "id");
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.sum("balanceAmount"), "balanceAmount");
		proList.add(Projections.sum("billableAmount"), "billableAmount");
		proList.add(Projections.groupProperty("billHeader.id"));
		DAOUtil.createProjection(criteria, projections, proList);

		return executeCriteria(criteria);
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<BillFeePlanRuleStage> findBillFeePlanRuleStageByFeePlanSubmissionScheduleIds(
			List<Long> feePlanSubScheduleIds) {
		Criteria criteria = this.getCriteria(BillFeePlanRuleStage.class);
		criteria.createAlias("feePlanSubmissionSchedule", "feePlanSubmissionSchedule", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("feePlanSubmissionSchedule.id", feePlanSubScheduleIds));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	} 


	@Override
	public List<FeeRequestDetailsModel> getAdmissionCommitmentFee(Long applicationId) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant.person", "applicantPerson", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.currency", "currency", JoinType.LEFT_OUTER_JOIN);
		
		criteria.add(Restrictions.eq("applicant.id",applicationId));
		criteria.add(Restrictions.eq("feePlanStage.stageName","Admission commitment"));
		criteria.add(Restrictions.eq("billHeader.raiseBillCategory", RaiseBillCategory.BILL_RECEIVABLE));

		criteria.add(Restrictions.not(Restrictions.eq("billHeader.billStatus", BillStatus.CANCELLED)));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "billFeePlanRuleStageId");
		projections.put("billHeader.id", "billHeaderId");
		projections.put("billHeader.billNo", "billNo");
		projections.put("applicant.code", "code");
		projections.put("applicantPerson.emailId", "emailId");
		projections.put("currency.currencyCode", "currencyCode");
		projections.put("billHeader.raiseBillType", "billType");
		projections.put("billHeader.dueDate", "dueDate");
		projections.put("feeHead.feeHeadName", "feeHeadName");
		projections.put("billHeader.billingDate", "billingDate");
		projections.put("billableAmount", "totalAmount");
		projections.put("discountAmount", "discountAmount");
		projections.put("adjustedAmount", "totalAdjustedAmount");
		projections.put("balanceAmount", "totalBalanceAmount");
		projections.put("applicantPerson.printName", "printName");
		projections.put("applicantPerson.mobileNumber", "mobileNumber");
		projections.put("applicantPerson.mobileCountryCode", "mobileCountryCode");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, FeeRequestDetailsModel.class);
		return this.executeCriteria(criteria);
	}

	@Override
	public List<BillFeePlanRuleStage> findSponsorsBills() {
		List<BillStatus> billStatus = new ArrayList<>(0);
		billStatus.add(BillStatus.FULLY_PENDING);
		billStatus.add(BillStatus.PARTLY_SETTLED);
		billStatus.add(BillStatus.SETTLED);
		Criteria criteria = this.getCriteria(BillFeePlanRuleStage.class);
		
		criteria.createAlias("feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.sponsor", "sponsor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanSubmissionSchedule", "feePlanSubmissionSchedule", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("billHeader.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.isNotNull("student.id"));
		criteria.add(Restrictions.isNotNull("feePlanSubmissionSchedule.id"));
		criteria.add(Restrictions.in("billHeader.billStatus", billStatus));
		criteria.add(Restrictions.eq("billHeader.raiseBillCategory", RaiseBillCategory.BILL_RECEIVABLE));
		criteria.addOrder(Order.asc("billHeader.billingDate"));
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);

		return this.executeCriteria(criteria);

	}

	@Override
	public List<BillFeePlanRuleStage> findPayableForSponsorSettlement() {
		
		List<BillStatus> billStatus = new ArrayList<>(0);
		billStatus.add(BillStatus.FULLY_PENDING);
		billStatus.add(BillStatus.PARTLY_SETTLED);
		
		Criteria criteria = this.getCriteria(BillFeePlanRuleStage.class);
		
		criteria.createAlias("feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.sponsor", "sponsor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.studentDiscountMaster", "studentDiscountMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.billHeaderForDiscountBill", "billHeaderForDiscountBill", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStageForDiscount", "billFeePlanRuleStageForDiscount", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.acadLocCurrencyConvertion", "acadLocCurrencyConvertion", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.orgCurrencyConvertion", "orgCurrencyConvertion", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("billHeaderForDiscountBill.acadLocCurrencyConvertion", "acadLocCurrencyConvertionMainBill", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeaderForDiscountBill.orgCurrencyConvertion", "orgCurrencyConvertionMainBill", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.isNotNull("studentDiscountMaster.id"));
		criteria.add(Restrictions.isNotNull("billHeaderForDiscountBill.id"));
		criteria.add(Restrictions.isNotNull("billFeePlanRuleStageForDiscount.id"));
		criteria.add(Restrictions.isNotNull("sponsor.id"));
		criteria.add(Restrictions.isNotNull("student.id"));
		criteria.add(Restrictions.in("billHeader.billStatus", billStatus));
		criteria.add(Restrictions.eq("billHeader.raiseBillCategory", RaiseBillCategory.BILL_PAYABLE));
		criteria.add(Restrictions.gt("balanceAmount", 0.00));
		criteria.addOrder(Order.asc("billHeader.billingDate"));
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);

		return this.executeCriteria(criteria);
		
	}

	@Override
	public List<BillFeePlanRuleStage> findReceivableForSponsorSettlement(List<Long> feeStageHeadConfigIds) {
		
		List<BillStatus> billStatus = new ArrayList<>(0);
		billStatus.add(BillStatus.FULLY_PENDING);
		billStatus.add(BillStatus.PARTLY_SETTLED);
		
		Criteria criteria = this.getCriteria(BillFeePlanRuleStage.class);
		
		criteria.createAlias("feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.sponsor", "sponsor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.billHeaderForDiscountBill", "billHeaderForDiscountBill", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.acadLocCurrencyConvertion", "acadLocCurrencyConvertion", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.orgCurrencyConvertion", "orgCurrencyConvertion", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("billHeaderForDiscountBill.acadLocCurrencyConvertion", "acadLocCurrencyConvertionMainBill", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeaderForDiscountBill.orgCurrencyConvertion", "orgCurrencyConvertionMainBill", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.isNotNull("sponsor.id"));
		criteria.add(Restrictions.isNotNull("student.id"));
		criteria.add(Restrictions.in("billHeader.billStatus", billStatus));
		criteria.add(Restrictions.eq("billHeader.raiseBillCategory", RaiseBillCategory.BILL_RECEIVABLE));
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);

		if(!feeStageHeadConfigIds.isEmpty())
			criteria.add(Restrictions.in("feeStageHeadConfiguration.id", feeStageHeadConfigIds));

		criteria.addOrder(Order.asc("billHeader.billingDate"));
		return this.executeCriteria(criteria);
	}

	@Override
	public List<Currency> findStudentBillCurrenciesByStudentId(Long studentId) {
		Criteria criteria = this.getCriteria();
		
		criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.student", "student", JoinType.LEFT_OUTER_JOIN);

		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		criteria.add(Restrictions.ne("billHeader.billStatus", BillStatus.CANCELLED));
		criteria.add(Restrictions.ne("billHeader.billStatus", BillStatus.SETTLED));
		criteria.add(Restrictions.isNotEmpty("billHeader.billFeePlanRuleStages"));
		criteria.add(Restrictions.isNotNull("billHeader.totalAmount"));
		criteria.setProjection(Projections.projectionList()
				.add(Projections.property("currency.id"), "id")
				.add(Projections.property("currency.name"), "name")
				.add(Projections.groupProperty("id")))
		.setResultTransformer(Transformers.aliasToBean(Currency.class));


		return this.executeCriteria(criteria);
	}

	@Override
	public List<Admission> findAdmissionsByStudentId(Long studentId) {
		Criteria criteria = this.getCriteria(Admission.class);
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		return this.executeCriteria(criteria);
	}

	@Override
	public List<NameValueModel> findAllBalanceAmountInALBaseCurrency(Long admissionId, List<Long> admissionIds, Long programId, Long batchId, Long periodId, StudentResultStatusEnum studentType, Long studentId) {
		Criteria criteria = this.getCriteria(BillFeePlanRuleStage.class);
		criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("admissions.id", "id");
		projections.put("currency.currencyCode", "code");
		ProjectionList proList = Projections.projectionList();

		if(studentType != null && studentType.equals(StudentResultStatusEnum.EX)) {
			criteria.add(Restrictions.isNotNull("programBatchStudents.exitDate"));
		} else {
			criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
			criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection",true));
			criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));
			criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
		}
		criteria.add(Restrictions.ne("billHeader.billStatus", BillStatus.CANCELLED));
		if (studentType != null) {
			criteria.add(Restrictions.eq("programBatchStudents.studentResultStatus", studentType));
		}
		if(programId!=null) {
			criteria.add(Restrictions.eq("batch.program.id", programId));
		}
		if(batchId!=null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if(periodId!=null)
			criteria.add(Restrictions.eq("programBatchStudents.programBatchPeriodConfiguration.id",periodId));

		if (admissionId != null) {
			criteria.add(Restrictions.eq("admissions.id", admissionId));
		}
		
		if (admissionIds != null && !admissionIds.isEmpty()) {
			criteria.add(Restrictions.in("admissions.id", admissionIds));
		}

		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		criteria.add(Restrictions.isNotNull("billHeader.totalAmount"));

		// Grouped by student id, like findAllBalanceAmount, but summing the location-currency
		// balance.
		proList.add(Projections.distinct(Projections.sum("acadLocCurrCovertedbalanceAmount")), "amountInALBaseCurrency");
		proList.add(Projections.groupProperty("student.id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return this.executeCriteria(criteria);
	}

	@Override
	public List<Currency> findAllAcademyLocationCurrenciesByIds(Set<Long> academyLocationIds) {
		Criteria criteria = this.getCriteria(AcademyLocation.class);

		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);

		if(academyLocationIds!=null && !academyLocationIds.isEmpty()) {
			criteria.add(Restrictions.in("id", academyLocationIds));
		}
		criteria.setProjection(Projections.projectionList()
				.add(Projections.property("currency.id"), "id")
				.add(Projections.property("currency.name"), "name")
				.add(Projections.groupProperty("id")))
		.setResultTransformer(Transformers.aliasToBean(Currency.class));
		return this.executeCriteria(criteria);
	}

	@Override
	public List<Currency> findAllBillCurrencyByAcademyLocationIds(Long studentId, Set<Long> academyLocationIds) {
		Criteria criteria = this.getCriteria();

		criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		criteria.add(Restrictions.ne("billHeader.billStatus", BillStatus.CANCELLED));
		criteria.add(Restrictions.ne("billHeader.billStatus", BillStatus.SETTLED));
		criteria.add(Restrictions.isNotEmpty("billHeader.billFeePlanRuleStages"));
		criteria.add(Restrictions.isNotNull("billHeader.totalAmount"));
		criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		criteria.setProjection(Projections.projectionList()
				.add(Projections.property("currency.id"), "id")
				.add(Projections.property("currency.name"), "name")
				.add(Projections.groupProperty("id")))
		.setResultTransformer(Transformers.aliasToBean(Currency.class));


		return this.executeCriteria(criteria);
	}

	@Override
	public List<Long> findHeadsCreatedInBillByBillDependantDetails(List<Long> billDependantDetailsIds, Long billId) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		return new ArrayList<>();
	}

	@Override
	public List<BillFeePlanRuleStage> findAdjacentFeeHeadsByBillAndBillFeePlanRuleStage(Long billId, Long groupFeeHeadId) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.groupingFeeHead", "groupingFeeHead", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("billHeader.id", billId));
		criteria.add(Restrictions.eq("groupingFeeHead.id", groupFeeHeadId));
		criteria.add(Restrictions.ne("billHeader.billStatus", BillStatus.CANCELLED));
		criteria.add(Restrictions.ne("billHeader.billStatus", BillStatus.SETTLED));
		criteria.add(Restrictions.isNotEmpty("billHeader.billFeePlanRuleStages"));
		criteria.add(Restrictions.isNotNull("billHeader.totalAmount"));
		criteria.addOrder(Order.asc("feeStageHeadConfiguration.feeHeadSequence"));

		return this.executeCriteria(criteria);
	}

	@Override
	public BillFeePlanRuleStage findByBillFeePlanRuleStageId(Long id) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.groupingFeeHead", "groupingFeeHead", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("id", id));
		return (BillFeePlanRuleStage) criteria.uniqueResult();
	}

	@Override
	public List<BillFeePlanRuleStage> findDependantHeadsOfBillingHead(Long billId, Long feeHeadId) {

		Criteria criteria = this.getCriteria();
		criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.parentFeeHead", "parentFeeHead", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("billHeader.id", billId));
		criteria.add(Restrictions.eq("parentFeeHead.id", feeHeadId));
		criteria.add(Restrictions.ne("billHeader.billStatus", BillStatus.CANCELLED));
		criteria.add(Restrictions.ne("billHeader.billStatus", BillStatus.SETTLED));
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

    @Override
    public Long findFeeHeadCountByBillId(Long billId, Long receiptId) {
        Long count = null;
        if (billId != null) {
            Criteria criteria = getCriteria();
            criteria.createAlias("feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("feeStageHeadConfiguration.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("billHeader.id", billId));
            count = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).longValue();
        }
        if (receiptId != null) {
            Criteria criteria2 = getCriteria(FeeAdjustmentDetails.class);
            criteria2.createAlias("billFeePlanRuleStage", "billFeePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
            criteria2.createAlias("billFeePlanRuleStage.feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
            criteria2.createAlias("feeStageHeadConfiguration.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
            criteria2.createAlias("feeAdjustmentMaster", "feeAdjustmentMaster", JoinType.LEFT_OUTER_JOIN);
            criteria2.createAlias("feeAdjustmentMaster.receiptHeader", "receiptHeader", JoinType.LEFT_OUTER_JOIN);
            criteria2.add(Restrictions.eq("receiptHeader.id", receiptId));
            count = ((Number) criteria2.setProjection(Projections.rowCount()).uniqueResult()).longValue();
        }
        return count;
    }

    @Override
    public List<BillFeePlanRuleStage> findDiscountBillForCloning(Long billId) {
        Criteria criteria = getCriteria(BillFeePlanRuleStage.class);
        criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("billHeader.id", billId));
        criteria.add(Restrictions.isNotNull("feeStageHeadConfiguration.discountType"));
        return executeCriteria(criteria);
    }

    @Override
    public List<BillFeePlanRuleStage> findPayableDiscountBillsByBillId(Long id) {
        Criteria criteria = getCriteria();
        criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("billFeePlanRuleStageForDiscount.id", id));
        criteria.add(Restrictions.ne("billHeader.billStatus", BillStatus.CANCELLED));
        return executeCriteria(criteria);
    }

    @Override
    public List<BillFeePlanRuleStage> findByIds(List<Long> ids) {
        Criteria criteria = getCriteria();
        criteria.add(Restrictions.in("id", ids));
        return executeCriteria(criteria);
    }

    @Override
    public List<BillFeePlanRuleStage> findBFPRSAsPerFeeHeadSequenceByBillHeaderId(Long billHeaderId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("billHeader.id", billHeaderId));
        criteria.addOrder(Order.asc("feeStageHeadConfiguration.feeHeadSequence"));
        return executeCriteria(criteria);
    }

    @Override
    public List<StudentCreditNoteSQSModel> findStudentCreditNoteForSQSEvent(Long billHeaderId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeStageHeadConfiguration.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeStageHeadConfiguration.feePlanRuleStageByFeePlanRuleStageId", "stage", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("stage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billHeader.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billHeader.raiseBillFor", "raiseBillFor", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billHeader.applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("billHeader.id", billHeaderId));
        criteria.add(Restrictions.eq("raiseBillFor.billedUserType", "STUDENT"));
        criteria.add(Restrictions.isNotNull("student.id"));
        criteria.add(Restrictions.isNull("applicant.id"));

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("student.code", "studentID");
        projections.put("person.externalSysRefOne", "externalReference1");
        projections.put("person.firstName", "firstName");
        projections.put("person.lastName", "lastName");
        projections.put("person.shortName", "preferredName");
        projections.put("billHeader.billNo", "billNo");
        projections.put("billHeader.raiseBillType", "raiseBillType");
        projections.put("feePlan.feePlanName", "feePlanName");
        projections.put("feeHead.feeHeadName", "feeHeadName");
        projections.put("billHeader.billingDate", "billDate");
        projections.put("billHeader.dueDate", "dueDate");
        projections.put("billHeader.reasonForManualBill", "reason");
        projections.put("feeAmount", "feeAmount");
        projections.put("billableAmount", "totalAmount");
        projections.put("id", "id");

        // Group by Start
        ProjectionList projectionList = Projections.projectionList();
        projectionList.add(Projections.groupProperty("id"));
        // Group by End

        DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, StudentCreditNoteSQSModel.class);
        return executeCriteria(criteria);

    }

    @Override
    public WSCreditNoteIntegrationResponse findByBillId(Long billId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billHeader.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("billHeader.id", billId));
        ProjectionList projectionList = Projections.projectionList();

        projectionList.add(Projections.property("student.code"), "studentID");
        projectionList.add(Projections.property("student.firstName"), "firstName");
        projectionList.add(Projections.property("student.lastName"), "lastName");
        projectionList.add(Projections.property("student.shortName"), "preferredName");
        projectionList.add(Projections.property("person.externalSysRefOne"), "externalReference1");
        projectionList.add(Projections.property("billHeader.billNo"), "billNo");
        projectionList.add(Projections.property("feeAmount"), "feeAmount");
        projectionList.add(Projections.property("billableAmount"), "totalAmount");

        criteria.setProjection(projectionList);
        criteria.setResultTransformer(Transformers.aliasToBean(WSCreditNoteIntegrationResponse.class));

        Object billFeePlanRuleStage = criteria.uniqueResult();
        if (billFeePlanRuleStage != null) {
            return (WSCreditNoteIntegrationResponse) billFeePlanRuleStage;
        }
        return null;
    }

    @Override
    public List<BillFeePlanRuleStage> findByFeeStageHeadConfId(List<Long> feeStageHeadConfIds) {
        Criteria criteria = getCriteria();
        criteria.createAlias("feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.in("feeStageHeadConfiguration.id", feeStageHeadConfIds));
        return executeCriteria(criteria);
    }

    @Override
    public List<BillFeePlanRuleStage> findByFeeStageHeadConfIdForHostel(List<Long> feeStageHeadConfIds) {
        Criteria criteria = getCriteria();
        criteria.createAlias("feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeStageHeadConfiguration.feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStageByFeePlanRuleStageId", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.in("feeStageHeadConfiguration.id", feeStageHeadConfIds));
        criteria.add(Restrictions.eq("feePlanStage.stageName", "Day Wise Calculation Stage"));
        return executeCriteria(criteria);
    }

    @Override
    public List<BillFeePlanRuleStage> findByCriteriaForBillToBillAdjustmentForAIM(DataListCriteria dataListCriteria, Long id, RaiseBillCategory raiseBillCategory, String billedUserType, String feePlanType, RaiseBillType raiseBillType, Long currencyId, List<Long> invoiceCurrencyIds, Long billHeaderId) {
        String subQuery = "";
        String condition = "";
        String feePlanCondition = "";
        String raiseBillTypeCondition = "";
        String currencyCondition = "";
        if (StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("STUDENT")) {
            subQuery = " LEFT JOIN billheader.student student";
            condition = " student.id = :studentId";
        }
        if (StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("SPONSOR")) {
            subQuery = " LEFT JOIN billheader.sponsor sponsor";
            condition = " sponsor.id = :sponsorId";
        }
        if (StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("APPLICANT")) {
            subQuery = " LEFT JOIN billheader.applicant applicant";
            condition = " applicant.id = :applicantId";
        }
        if (StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("THIRD PARTY")) {
            subQuery = " LEFT JOIN billheader.feeThirdParties feeThirdParties";
            condition = " feeThirdParties.id = :feeThirdPartiesId";
        }
        if (StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("USER")) {
            subQuery = " LEFT JOIN billheader.user user";
            condition = " user.id = :userId";
        }
        if (StringUtils.isNotBlank(feePlanType)) {
            feePlanCondition = " AND feeplantype.feePlanType = :feePlanType";
        }
        if (raiseBillType != null) {
            raiseBillTypeCondition = " billheader.raiseBillType = :raiseBillType AND ";
        }
        if (invoiceCurrencyIds != null && !invoiceCurrencyIds.isEmpty()) {
            currencyCondition = " billheader.currency.id in (:invoiceCurrencyIds) AND acadLocCurrencyConvertion.id is NOT NULL AND orgCurrencyConvertion.id is NOT NULL AND ";
        } else if (currencyId != null) {
            currencyCondition = " billheader.currency.id = :currencyId AND ";
        }

        String queryString = "";
        queryString = " SELECT feeplanrule.feePlanSequence,feeplan.feePlanName,feeplan.feePlanId,feeplanstage.stageName,feehead.feeHeadName,billheader.id,fad.id,billheader.billNo,billheader.billingDate,bfrs.billableAmount,bfrs.id,"
                + "(SELECT SUM(feeadjustmentmaster.adjustedAmount) FROM FeeAdjustmentMaster feeadjustmentmaster WHERE feeadjustmentmaster.billFeePlanRuleStage.id = bfrs.id) as adjustedAmount1,"
                + "(SELECT MIN(feeadjustmentmaster.balanceAmount) FROM FeeAdjustmentMaster feeadjustmentmaster WHERE feeadjustmentmaster.billFeePlanRuleStage.id = bfrs.id) as balanceAmount1,"
                + "SUM(fad.adjustedAmount) as adjustedAmount2,MIN(fad.balanceAmount) as balanceAmount2,fshc.id,bfrs.balanceAmount,"
                + "billheader.currency.id,acadLocCurrencyConvertion.id,orgCurrencyConvertion.id,bfrs.acadLocCurrCovertedbalanceAmount,"
                + "acadLocCurrencyConvertion.exchangeRate,orgCurrencyConvertion.exchangeRate"
                + " FROM BillFeePlanRuleStage bfrs LEFT JOIN bfrs.feeAdjustmentDetails fad LEFT JOIN bfrs.billHeader billheader LEFT JOIN bfrs.feeStageHeadConfiguration fshc LEFT JOIN fshc.feeHead feehead LEFT JOIN fshc.feePlanRuleStageByFeePlanRuleStageId fprs LEFT JOIN fprs.feePlanStage feeplanstage LEFT JOIN fprs.feePlanRule feeplanrule LEFT JOIN feeplanrule.feePlan feeplan LEFT JOIN feeplan.feePlanType feeplantype LEFT JOIN billheader.acadLocCurrencyConvertion acadLocCurrencyConvertion LEFT JOIN billheader.orgCurrencyConvertion orgCurrencyConvertion"
                + subQuery + " WHERE" + condition + " AND billheader.id = " + billHeaderId + " AND billheader.raiseBillCategory = :raiseBillCategory AND " + raiseBillTypeCondition + currencyCondition + "bfrs.billableAmount > :billableAmount" + feePlanCondition
                + " AND bfrs.billableAmount is not null AND billheader.billStatus in ('PARTLY_SETTLED','FULLY_PENDING') AND fshc.parentFeeHead is null GROUP BY bfrs.id ORDER BY billheader.dueDate ASC, fshc.feeHeadSequence ASC,bfrs.id DESC";
        Query query = getQueryObject(queryString);
        if (StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("STUDENT")) {
            query.setParameter("studentId", id);
        }
        if (StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("SPONSOR")) {
            query.setParameter("sponsorId", id);
        }
        if (StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("APPLICANT")) {
            query.setParameter("applicantId", id);
        }
        if (StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("THIRD PARTY")) {
            query.setParameter("feeThirdPartiesId", id);
        }
        if (StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("USER")) {
            query.setParameter("userId", id);
        }
        if (raiseBillType != null) {
            query.setParameter("raiseBillType", raiseBillType);
        }
        query.setParameter("raiseBillCategory", raiseBillCategory);
        query.setParameter("billableAmount", 0.0);
        if (invoiceCurrencyIds != null && !invoiceCurrencyIds.isEmpty()) {
            query.setParameterList("invoiceCurrencyIds", invoiceCurrencyIds);
        } else if (currencyId != null) {
            query.setParameter("currencyId", currencyId);
        }
        if (StringUtils.isNotBlank(feePlanType)) {
            query.setParameter("feePlanType", feePlanType);
        }
        return query.list();
    }

	/*
	 * The query selects several columns, so each returned row is an Object[] of those columns.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<BillFeePlanRuleStage> findForBillToBillAdjustment(DataListCriteria dataListCriteria, Long id, RaiseBillCategory raiseBillCategory, String billedUserType, String feePlanType, RaiseBillType raiseBillType, Long currencyId, List<Long> invoiceCurrencyIds, List<Long> bills) {
		// All optional fragments start empty and follow the same rules as the bill-to-bill
		// listing, with the chosen bills added as a literal IN list.
		String subQuery = "", condition = "", feePlanCondition = "", raiseBillTypeCondition = "", currencyCondition = "", billIds = "" , billHeaderIdCondition ="";
		if (StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("STUDENT")) {
			subQuery = " LEFT JOIN billheader.student student";
			condition = " student.id = :studentId";
		}
		if (StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("SPONSOR")) {
			subQuery = " LEFT JOIN billheader.sponsor sponsor";
			condition = " sponsor.id = :sponsorId";
		}
		if (StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("APPLICANT")) {
			subQuery = " LEFT JOIN billheader.applicant applicant";
			condition = " applicant.id = :applicantId";
		}
		if (StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("THIRD PARTY")) {
			subQuery = " LEFT JOIN billheader.feeThirdParties feeThirdParties";
			condition = " feeThirdParties.id = :feeThirdPartiesId";
		}
		if (StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("USER")) {
			subQuery = " LEFT JOIN billheader.user user";
			condition = " user.id = :userId";
		}

		if (StringUtils.isNotBlank(feePlanType)) {
			feePlanCondition = " AND feeplantype.feePlanType = :feePlanType";
		}

		if (raiseBillType != null) {
			raiseBillTypeCondition = " billheader.raiseBillType = :raiseBillType AND ";
		}

		if (invoiceCurrencyIds != null && !invoiceCurrencyIds.isEmpty()) {
			currencyCondition = " billheader.currency.id in (:invoiceCurrencyIds) AND acadLocCurrencyConvertion.id is NOT NULL AND orgCurrencyConvertion.id is NOT NULL AND ";
		} else if (currencyId != null) {
			currencyCondition = " billheader.currency.id = :currencyId AND ";
		}

		// A null or empty bill list adds no bill filter; [3, 8] becomes billheader.id in (3,8).
		if (bills != null && !bills.isEmpty()) {
			for (Long billHeaderId : bills) {
				billIds = billIds + billHeaderId + ",";
			}
			billIds = billIds.substring(0, billIds.length() - 1);
			billHeaderIdCondition = " AND billheader.id in (" + billIds + ")";
		}

		String queryString = "";
		// Columns follow the same 23-position layout as findByCriteriaForBillToBillAdjustment.
		queryString = " SELECT feeplanrule.feePlanSequence,feeplan.feePlanName,feeplan.feePlanId,feeplanstage.stageName,feehead.feeHeadName,billheader.id,fad.id,billheader.billNo,billheader.billingDate,bfrs.billableAmount,bfrs.id,(SELECT SUM(feeadjustmentmaster.adjustedAmount) FROM FeeAdjustmentMaster feeadjustmentmaster WHERE feeadjustmentmaster.billFeePlanRuleStage.id = bfrs.id) as adjustedAmount1,(SELECT MIN(feeadjustmentmaster.balanceAmount) FROM FeeAdjustmentMaster feeadjustmentmaster WHERE feeadjustmentmaster.billFeePlanRuleStage.id = bfrs.id) as balanceAmount1,SUM(fad.adjustedAmount) as adjustedAmount2,MIN(fad.balanceAmount) as balanceAmount2,fshc.id,bfrs.balanceAmount,billheader.currency.id,acadLocCurrencyConvertion.id,orgCurrencyConvertion.id,bfrs.acadLocCurrCovertedbalanceAmount,acadLocCurrencyConvertion.exchangeRate,orgCurrencyConvertion.exchangeRate FROM BillFeePlanRuleStage bfrs LEFT JOIN bfrs.feeAdjustmentDetails fad LEFT JOIN bfrs.billHeader billheader LEFT JOIN bfrs.feeStageHeadConfiguration fshc LEFT JOIN fshc.feeHead feehead LEFT JOIN fshc.feePlanRuleStageByFeePlanRuleStageId fprs LEFT JOIN fprs.feePlanStage feeplanstage LEFT JOIN fprs.feePlanRule feeplanrule LEFT JOIN feeplanrule.feePlan feeplan LEFT JOIN feeplan.feePlanType feeplantype LEFT JOIN billheader.acadLocCurrencyConvertion acadLocCurrencyConvertion LEFT JOIN billheader.orgCurrencyConvertion orgCurrencyConvertion" + subQuery + " WHERE" + condition + " AND billheader.raiseBillCategory = :raiseBillCategory AND " + raiseBillTypeCondition + currencyCondition + "bfrs.billableAmount > :billableAmount" + feePlanCondition + billHeaderIdCondition + " AND bfrs.billableAmount is not null AND billheader.billStatus in ('PARTLY_SETTLED','FULLY_PENDING') AND fshc.parentFeeHead is null GROUP BY bfrs.id" + " ORDER BY billheader.dueDate ASC, fshc.feeHeadSequence ASC,bfrs.id DESC";
		Query query = getQueryObject(queryString);

		if (StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("STUDENT")) {
			query.setParameter("studentId", id);
		}
		if (StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("SPONSOR")) {
			query.setParameter("sponsorId", id);
		}
		if (StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("APPLICANT")) {
			query.setParameter("applicantId", id);
		}
		if (StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("THIRD PARTY")) {
			query.setParameter("feeThirdPartiesId", id);
		}
		if (StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("USER")) {
			query.setParameter("userId", id);
		}
		if (raiseBillType != null) {
			query.setParameter("raiseBillType", raiseBillType);
		}
		if (currencyId != null && (invoiceCurrencyIds == null || invoiceCurrencyIds.isEmpty())) {
			query.setParameter("currencyId", currencyId);
		}
		query.setParameter("raiseBillCategory", raiseBillCategory);
		query.setParameter("billableAmount", 0.0d);

		if (invoiceCurrencyIds != null && !invoiceCurrencyIds.isEmpty()) {
			query.setParameterList("invoiceCurrencyIds", invoiceCurrencyIds);
		}
		if (StringUtils.isNotBlank(feePlanType)) {
			query.setParameter("feePlanType", feePlanType);
		}

		return query.list();
	}

	@SuppressWarnings("unchecked")
	@Override
	public BillFeePlanRuleStage findBillFeePlanRuleStageById(Long id) {
		String sql = "select feeAmount as feeAmount,discountAmount as discountAmount,billableAmount as billableAmount,adjustedAmount as adjustedAmount,"
				+ "balanceAmount as balanceAmount,concessionAmount as concessionAmount,acadLocCurrCovertedFeeAmount as acadLocCurrCovertedFeeAmount,acadLocCurrCovertedDiscountAmount as acadLocCurrCovertedDiscountAmount,"
				+ "acadLocCurrCovertedBillableAmount as acadLocCurrCovertedBillableAmount,acadLocCurrCovertedAdjustedAmount as acadLocCurrCovertedAdjustedAmount\r\n"
				+ ",acadLocCurrCovertedbalanceAmount as acadLocCurrCovertedbalanceAmount,acadLocCurrConcessionAmount as acadLocCurrConcessionAmount,orgCurrCovertedFeeAmount as orgCurrCovertedFeeAmount,"
				+ "orgCurrCovertedDiscountAmount as orgCurrCovertedDiscountAmount,orgCurrCovertedBillableAmount as orgCurrCovertedBillableAmount,orgCurrCovertedAdjustedAmount as orgCurrCovertedAdjustedAmount,"
				+ "orgCurrCovertedbalanceAmount as orgCurrCovertedbalanceAmount,orgCurrConcessionAmount as orgCurrConcessionAmount from bill_fee_plan_rule_stage where id = " + id;
		Query query = getCrntSession().createSQLQuery(sql);
		query = getCrntSession().createSQLQuery(sql);
		query.setResultTransformer(Transformers.aliasToBean(BillFeePlanRuleStage.class));
		return (BillFeePlanRuleStage) query.uniqueResult();
	}

	@Override
	public void updateBillFeePlanRuleStage(Long id, Double balanceAmount, Double adjustedAmount, Double acadLocCurrCovertedbalanceAmount, Double acadLocCurrCovertedAdjustedAmount, Double orgCurrCovertedbalanceAmount, Double orgCurrCovertedAdjustedAmount) {
		// Native bulk update by id that writes the balance and adjusted amounts, including their
		// converted values. It goes straight to the table, so a BillFeePlanRuleStage already
		// loaded in the session keeps its old values until refreshed.
		String hql = "UPDATE bill_fee_plan_rule_stage set balanceAmount= :balanceAmount, adjustedAmount= :adjustedAmount, acadLocCurrCovertedbalanceAmount= :acadLocCurrCovertedbalanceAmount, acadLocCurrCovertedAdjustedAmount= :acadLocCurrCovertedAdjustedAmount, orgCurrCovertedbalanceAmount= :orgCurrCovertedbalanceAmount, orgCurrCovertedAdjustedAmount= :orgCurrCovertedAdjustedAmount WHERE id = :id";
		Query query = getSQLQueryObject(hql);
		query.setParameter("balanceAmount", balanceAmount);
		query.setParameter("adjustedAmount", adjustedAmount);
		query.setParameter("acadLocCurrCovertedbalanceAmount", acadLocCurrCovertedbalanceAmount);
		query.setParameter("acadLocCurrCovertedAdjustedAmount", acadLocCurrCovertedAdjustedAmount);
		query.setParameter("orgCurrCovertedbalanceAmount", orgCurrCovertedbalanceAmount);
		query.setParameter("orgCurrCovertedAdjustedAmount", orgCurrCovertedAdjustedAmount);
		query.setParameter("id", id);
		query.executeUpdate();
	}

	@Override
	public Double findAdjustedAmountSum(List<Long> ruleStageIds) {
		Criteria criteria = getCriteria();
		if (!ruleStageIds.isEmpty()) {
			criteria.add(Restrictions.in("id", ruleStageIds));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();

		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.sum("adjustedAmount"), "adjustedAmount");
		DAOUtil.createProjection(criteria, projections, proList);

		List<Map> map = executeCriteria(criteria);
		Double amount = (Double) map.get(0).get("adjustedAmount");

		return (amount);
	}

	@Override
	public List<StudentBillDetails> findBillsAndBillFeePlanDetails(List<Long> billIds) {
		Criteria criteria = getCriteria(BillFeePlanRuleStage.class);
		criteria.createAlias("feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feePlanRuleStageByFeePlanRuleStageId", "ruleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.groupingFeeHead", "groupingFeeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.costCentre", "costCentre", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("ruleStage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("ruleStage.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
		if (billIds != null && !billIds.isEmpty()) {
			criteria.add(Restrictions.in("billHeader.id", billIds));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("billHeader.id", "billId");
		projections.put("costCentre.id", "costCenterId");
		projections.put("costCentre.value", "costCenterName");
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.sum("feeAmount"), "feeAmount");
		proList.add(Projections.sum("discountAmount"), "discount");
		proList.add(Projections.sum("balanceAmount"), "balanceAmount");
		proList.add(Projections.sum("adjustedAmount"), "adjustedAmount");
		proList.add(Projections.sum("concessionAmount"), "concessionAmount");
		proList.add(Projections.sum("billableAmount"), "billableAmount");
		proList.add(Projections.sum("acadLocCurrCovertedbalanceAmount"), "convertedBalanceAmount");
		proList.add(Projections.countDistinct("costCentre.id"), "countOfCostCenter");
		proList.add(Projections.groupProperty("billHeader.id"));
		criteria.setProjection(proList);
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, StudentBillDetails.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<ReceiptOutStandingModel> findfeeHeadWiseOutStandingAmount(List<Long> studentIds) {
		Criteria criteria = getCriteria(BillFeePlanRuleStage.class);
		criteria.createAlias("feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("student.id", studentIds));
		criteria.add(Restrictions.ne("billHeader.billStatus", BillStatus.CANCELLED));
		criteria.add(Restrictions.eq("billHeader.raiseBillCategory", RaiseBillCategory.BILL_RECEIVABLE));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("feeStageHeadConfiguration.id", "feeStageHeadconfigIds");
		projections.put("feeHead.feeHeadName", "feeHeadName");
		projections.put("feeAmount", "feeAmount");
		projections.put("balanceAmount", "balanceAmount");
		projections.put("adjustedAmount", "adjustedAmount");
		ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ReceiptOutStandingModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<ViewSettelementDetailModel> findSetteledCreditNote(Long billId) {
		List<ViewSettelementDetailModel> list = new ArrayList<ViewSettelementDetailModel>();

		Criteria crit = getCriteria(FeeAdjustmentDetails.class);
		crit.createAlias("feeAdjustmentMaster", "feeAdjustmentMaster", JoinType.LEFT_OUTER_JOIN);
		crit.createAlias("feeAdjustmentMaster.billHeader", "billHeader1", JoinType.LEFT_OUTER_JOIN);
		crit.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		crit.createAlias("billHeader.currency", "currency", JoinType.LEFT_OUTER_JOIN);
		crit.createAlias("feeAdjustmentMaster.billFeePlanRuleStage", "billFeePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		crit.createAlias("billFeePlanRuleStages.feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
		crit.createAlias("feeStageHeadConfiguration.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		crit.add(Restrictions.eq("billHeader1.id", billId));
		crit.add(Restrictions.isNotNull("billHeader.id"));
		Map<String, String> projections1 = DAOUtil.getProjectionInstance();
		projections1.put("id", "id");
		projections1.put("billHeader.billNo", "no");
		projections1.put("billHeader.billingDate", "voucherDate");
		projections1.put("adjustmentDate", "adjustmentDate");
		projections1.put("billFeePlanRuleStages.id", "billFeePlanRuleStageId");
		projections1.put("billFeePlanRuleStages.feeAmount", "totalFeeHeadAmount");
		projections1.put("feeHead.feeHeadName", "feeHeadName");
		projections1.put("currency.id", "currencyId");
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.sum("adjustedAmount"), "scholarshipAmount");
		projectionList.add(Projections.groupProperty("billFeePlanRuleStages.id"));

		DAOUtil.transformResultListToBeanClass(crit, projections1, projectionList, ViewSettelementDetailModel.class);
		list = executeCriteria(crit);

		return list;
	}

	@Override
	public List<ViewSettelementDetailModel> findReceiptAmount(Long billId, Long receiptId) {
		List<ViewSettelementDetailModel> list = new ArrayList<ViewSettelementDetailModel>();
		Criteria criteria = getCriteria(FeeAdjustmentMaster.class);
		criteria.createAlias("feeAdjustmentDetails", "feeAdjustmentDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader", "receiptHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentDetails.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.currency", "currency", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("feeAdjustmentDetails.billFeePlanRuleStage", "billFeePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStages.feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStages.billHeader", "billHeader1", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		if (billId != null) {
			criteria.add(Restrictions.eq("billHeader.id", billId));
		}
		if (receiptId != null) {
			criteria.add(Restrictions.eq("receiptHeader.id", receiptId));
		}
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("receiptHeader.receiptNo", "no");
		projections.put("receiptHeader.transactionDate", "voucherDate");
		projections.put("feeAdjustmentDetails.adjustmentDate", "adjustmentDate");
		projections.put("receiptHeader.voucherMode", "voucherMode");
		projections.put("billFeePlanRuleStages.id", "billFeePlanRuleStageId");
		projections.put("billFeePlanRuleStages.feeAmount", "totalFeeHeadAmount");
		projections.put("feeHead.feeHeadName", "feeHeadName");
		projections.put("currency.id", "currencyId");

		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.sum("feeAdjustmentDetails.adjustedAmount"), "receiptAmount");
		projectionList.add(Projections.groupProperty("billFeePlanRuleStages.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, ViewSettelementDetailModel.class);
		list = executeCriteria(criteria);
		return list;
	}

    @Override
    public List<BillFeePlanRuleStage> findPayableForSASSettlement() {

        List<BillStatus> billStatus = new ArrayList<BillStatus>(0);
        billStatus.add(BillStatus.FULLY_PENDING);
        billStatus.add(BillStatus.PARTLY_SETTLED);

        Criteria criteria = getCriteria(BillFeePlanRuleStage.class);
        criteria.createAlias("feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);

        criteria.createAlias("billHeader.studentDiscountMaster", "studentDiscountMaster", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billHeader.billHeaderForDiscountBill", "billHeaderForDiscountBill", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billFeePlanRuleStageForDiscount", "billFeePlanRuleStageForDiscount", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billHeader.acadLocCurrencyConvertion", "acadLocCurrencyConvertion", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billHeader.orgCurrencyConvertion", "orgCurrencyConvertion", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billHeaderForDiscountBill.acadLocCurrencyConvertion", "acadLocCurrencyConvertionMainBill", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billHeaderForDiscountBill.orgCurrencyConvertion", "orgCurrencyConvertionMainBill", JoinType.LEFT_OUTER_JOIN);

        criteria.add(Restrictions.isNotNull("studentDiscountMaster.id"));
        criteria.add(Restrictions.isNotNull("billHeaderForDiscountBill.id"));
        criteria.add(Restrictions.isNotNull("billFeePlanRuleStageForDiscount.id")); 
        criteria.add(Restrictions.in("billHeader.billStatus", billStatus));
        criteria.add(Restrictions.eq("billHeader.raiseBillCategory", RaiseBillCategory.BILL_PAYABLE));
        criteria.add(Restrictions.gt("balanceAmount", 0d));
        criteria.addOrder(Order.asc("billHeader.billingDate"));

        criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
        return executeCriteria(criteria);
    }

    @Override
    public List<BillFeePlanRuleStage> findReceivableForSASSettlement(List<Long> feeStageHeadConfigIds) {

        List<BillStatus> billStatus = new ArrayList<BillStatus>(0);
        billStatus.add(BillStatus.FULLY_PENDING);
        billStatus.add(BillStatus.PARTLY_SETTLED);

        Criteria criteria = getCriteria(BillFeePlanRuleStage.class);
        criteria.createAlias("feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);

        criteria.createAlias("billHeader.acadLocCurrencyConvertion", "acadLocCurrencyConvertion", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billHeader.orgCurrencyConvertion", "orgCurrencyConvertion", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billHeader.billHeaderForDiscountBill", "billHeaderForDiscountBill", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billHeaderForDiscountBill.acadLocCurrencyConvertion", "acadLocCurrencyConvertionMainBill", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billHeaderForDiscountBill.orgCurrencyConvertion", "orgCurrencyConvertionMainBill", JoinType.LEFT_OUTER_JOIN);

        criteria.add(Restrictions.in("billHeader.billStatus", billStatus));
        criteria.add(Restrictions.eq("billHeader.raiseBillCategory", RaiseBillCategory.BILL_RECEIVABLE));

        criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
        if (!feeStageHeadConfigIds.isEmpty()) {
            criteria.add(Restrictions.in("feeStageHeadConfiguration.id", feeStageHeadConfigIds));
        }
        criteria.addOrder(Order.asc("billHeader.billingDate"));
        return executeCriteria(criteria);
    }

    @Override
    public List<BillFeePlanRuleStage> findBillFeePlanRuleAndHeadsForPaybills(Long billId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeStageHeadConfiguration.parentFeeHead", "parentFeeHead", JoinType.LEFT_OUTER_JOIN);

        criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("billHeader.id", billId));
        return executeCriteria(criteria);
    }

    @Override
    public List<BillFeePlanRuleStage> findFeeStageHeadConfigIdsForReceiveBill(Long billId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("billHeader.id", billId));
        return executeCriteria(criteria);
    }

    @Override
    public BillFeePlanRuleStage findBillFeePlanRuleStageByBillHeaderId(Long billHeaderId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("billHeader.id", billHeaderId));
        return (BillFeePlanRuleStage) criteria.uniqueResult();

    }

    @Override
    public List<BillFeePlanRuleStage> findBillFeePlanRuleStageByHeadConfigIdAndSubmissionScheduleIdAndStudentId(Long feeStageHeadConfigId, Long scheduleId, Long studentId) {
        Criteria criteria = getCriteria(BillFeePlanRuleStage.class);
        criteria.createAlias("feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billHeader.sponsor", "sponsor", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanSubmissionSchedule", "feePlanSubmissionSchedule", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billHeader.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("student.id", studentId));
        criteria.add(Restrictions.eq("feePlanSubmissionSchedule.id", scheduleId));
        criteria.add(Restrictions.eq("feeStageHeadConfiguration.id", feeStageHeadConfigId));
        criteria.addOrder(Order.asc("billHeader.billingDate"));
        criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
        return executeCriteria(criteria);
    }

    @Override
    public Map findBalanceAmountByBillStudentId(Long studentId, Date statementFromDate, Date statementToDate) {
        Criteria criteria = getCriteria();
        criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billHeader.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("billHeader.raiseBillCategory", RaiseBillCategory.BILL_RECEIVABLE));

        criteria.add(Restrictions.ne("billHeader.billStatus", BillStatus.CANCELLED));
        if (studentId != null) {
            criteria.add(Restrictions.eq("student.id", studentId));
        }
        if (statementFromDate != null) {
            criteria.add(Restrictions.ge("billHeader.billingDate", statementFromDate));
        }
        if (statementToDate != null) {
            criteria.add(Restrictions.le("billHeader.billingDate", statementToDate));
        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        ProjectionList proList = Projections.projectionList();
        proList.add(Projections.sum("balanceAmount"), "outStandingAmount");
        DAOUtil.createProjection(criteria, projections, proList);

        return (Map) criteria.uniqueResult();
    }

    @Override
    public List<BillFeePlanRuleStageInfoModel> getBillFeePlaRuleStageData(List<Long> newFeeStageHeadConfigIds, Long studentId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeStageHeadConfiguration.parentFeeHead", "parentFeeHead", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billHeader.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.in("feeStageHeadConfiguration.parentFeeHead.id", newFeeStageHeadConfigIds));
        criteria.add(Restrictions.eq("student.id", studentId));
        criteria.add(Restrictions.isNotNull("feeStageHeadConfiguration.parentFeeHead"));

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("feeStageHeadConfiguration.id", "feeStageHeadConfigIds");
        projections.put("feeStageHeadConfiguration.parentFeeHead.id", "parentFeeHeadId");
        projections.put("feeAmount", "feeAmount");
        projections.put("parentFeeHead.refundDrool", "refundDrool");
        projections.put("feeStageHeadConfiguration.whetherRefundAvailable", "whetherRefundAvailable");
        projections.put("id", "billFeePlanRuleStageId");
        ProjectionList proList = Projections.projectionList();
        proList.add(Projections.groupProperty("feeStageHeadConfiguration.id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, BillFeePlanRuleStageInfoModel.class);
        return executeCriteria(criteria);
    }

    @Override
    public Map findBalanceAndAdjustedAmountByBillId(Long billIds) {
        Criteria criteria = getCriteria();
        criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
        if (billIds != null) {
            criteria.add(Restrictions.eq("billHeader.id", billIds));
        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("billHeader.id", "id");
        ProjectionList proList = Projections.projectionList();
        proList.add(Projections.sum("balanceAmount"), "balanceAmount");
        proList.add(Projections.sum("billableAmount"), "billableAmount");
        proList.add(Projections.sum("adjustedAmount"), "adjustedAmount");
        proList.add(Projections.groupProperty("billHeader.id"));
        DAOUtil.createProjection(criteria, projections, proList);

        return (Map) criteria.uniqueResult();
    }

    @Override
    public List<BillDependantDetails> findDependantAmountForManualBill(Long billId) {
        Criteria criteria = getCriteria(BillDependantDetails.class);
        criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("billHeader.id", billId));
        criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
        return executeCriteria(criteria);
    }

    @Override
    public List<Map> findFeeHeadNameAndAmount(List<Long> billIds) {
        Criteria criteria = getCriteria();
        criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeStageHeadConfiguration.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
        if (billIds != null && !billIds.isEmpty()) {
            criteria.add(Restrictions.in("billHeader.id", billIds));
        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("billHeader.id", "billId");
        projections.put("feeHead.feeHeadName", "feeHeadName");
        projections.put("billableAmount", "billableAmount");
        DAOUtil.createProjection(criteria, projections);
        return criteria.list();
    }

    @Override
    public BillFeePlanRuleStage findForDiscount(Long billHeaderId, Long feeHeadId, Long feePlanId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeStageHeadConfiguration.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeStageHeadConfiguration.feePlanRuleStageByFeePlanRuleStageId", "FeePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("FeePlanRuleStage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("billHeader.id", billHeaderId));
        criteria.add(Restrictions.eq("feePlan.id", feePlanId));
        criteria.add(Restrictions.eq("feeHead.id", feeHeadId));
        return (BillFeePlanRuleStage) criteria.uniqueResult();
    }

    @Override
    public List<Map> findFeeHeadNameAndAmountById(List<Long> bfprsIds) {
        Criteria criteria = getCriteria();
        criteria.createAlias("feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeStageHeadConfiguration.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeStageHeadConfiguration.costCentre", "costCentre", JoinType.LEFT_OUTER_JOIN);

        if (bfprsIds != null && !bfprsIds.isEmpty()) {
            criteria.add(Restrictions.in("id", bfprsIds));
        }
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("feeHead.feeHeadName", "feeHeadName");
        projections.put("balanceAmount", "balanceAmount");
        projections.put("costCentre.id", "costCentreId");
        projections.put("costCentre.value", "costCenterName");
        DAOUtil.createProjection(criteria, projections);
        return criteria.list();
    }

    @Override
    public WSStudentBillDateDetails findBillViewDates(Long billId, boolean isInactive) {
        Criteria criteria = getCriteria(BillHeader.class);
        criteria.createAlias("billFeePlanRuleStages", "billFeePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billFeePlanRuleStages.feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeStageHeadConfiguration.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeStageHeadConfiguration.feePlanRuleStageByFeePlanRuleStageId", "FeePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("FeePlanRuleStage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRule.feePlanRuleStages", "feePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRuleStages.feePlanStage", "feePlanStage", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlan.feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("id", billId));
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        if (isInactive) {
            // Leaving students: only the school leaving date is needed
            criteria.add(Restrictions.eq("admission.inactiveReasonCode", AdmissionInactiveReason.STUDENT_LEAVING));
            projections.put("admission.leaveDate", "schoolLeavingDate");
        } else {
            List<Long> feePlanTypeIds = new ArrayList<Long>(0);
            feePlanTypeIds.add(2L);
            feePlanTypeIds.add(3L);
            List<String> stageNames = new ArrayList<String>(0);
            stageNames.add("Default stage");
            stageNames.add("Course execution");
            criteria.add(Restrictions.in("feePlanType.id", feePlanTypeIds));
            criteria.add(Restrictions.in("feePlanStage.stageName", stageNames));
            criteria.add(Restrictions.eq("feePlan.feePlanStatus", FeePlanStatus.ACTIVE));
            criteria.add(Restrictions.eq("feePlan.mappingStatus", MappingStatus.MAPPED));
            criteria.add(Restrictions.eq("feePlan.whetherBillingDateForAdhoc", true));
            criteria.add(Restrictions.eq("feePlan.whetherProrataBillingForSchool", true));
            projections.put("billingDate", "billingStartDate");
            projections.put("dueDate", "billingEndDate");
            projections.put("admission.schoolAttendanceStartDate", "attendanceStartDate");
        }
        ProjectionList proList = Projections.projectionList();
        // Grouping by bill id gives a single row for the bill however many lines and stages
        // matched, which uniqueResult needs.
        proList.add(Projections.groupProperty("id"), "id");

        DAOUtil.createProjection(criteria, projections, proList);
        criteria.setResultTransformer(Transformers.aliasToBean(WSStudentBillDateDetails.class));

        return (WSStudentBillDateDetails) criteria.uniqueResult();
    }

    @Override
    public void createBatchForBillHeaders(List<BillFeePlanRuleStage> stages) {
        if (stages != null && !stages.isEmpty()) {
            for (BillFeePlanRuleStage currentStage : stages) {
                create(currentStage);
            }
        }
    }

    @Override
    public List<WSNameValue> findBillFeePlanRuleStageForDeEnroll(Long billHeaderId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeStageHeadConfiguration.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("billHeader.id", billHeaderId));

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "id");
        DAOUtil.transformResultListToBeanClass(criteria, projections, WSNameValue.class);
        return executeCriteria(criteria);
    }
}
