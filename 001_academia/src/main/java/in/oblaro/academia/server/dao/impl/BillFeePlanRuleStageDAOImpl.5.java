package in.oblaro.academia.server.dao.impl;
import in.oblaro.academia.common.enumeration.BillFeeStatus;
import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.enumeration.StudentResultStatusEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.BillFeePlanRuleStageDAO;
import in.oblaro.academia.server.entity.BillFeePlanRuleStage;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.model.BillFeePlanRuleStageModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.StudentBillDetails;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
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
 * Repository for queries over bill fee plan rule stages, the per-fee-head lines of a bill. They
 * return projected amounts rather than entities.
 */
@Repository("billFeePlanRuleStageDAO")
public class BillFeePlanRuleStageDAOImpl extends GenericDAOImpl<BillFeePlanRuleStage, Long> implements BillFeePlanRuleStageDAO {


	/**
	 * Returns summed stage balances for receivable, non-cancelled bills. Every null filter
	 * argument is skipped.
	 */
	@Override
	public List<NameValueModel> findAllBalanceAmount(Long admissionId, List<Long> admissionIds, Long programId, Long batchId,
                                                     Long periodId, StudentResultStatusEnum studentType, Long studentId) {
		Criteria criteria = getCriteria(BillFeePlanRuleStage.class);
		// The joins are outer, but the enrolment restrictions below compare programBatchStudents
		// columns. Stages whose student has no matching enrolment row are therefore dropped.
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
		
		
		// EX selects enrolments that have an exit date and a section. Any other value, including
		// null, selects only the active current-period, current-section enrolment that has not
		// been completed and has not been exited.
		if (studentType != null && studentType.equals(StudentResultStatusEnum.EX)) {
			criteria.add(Restrictions.isNotNull("programBatchStudents.exitDate"));
			criteria.add(Restrictions.isNotNull("programBatchStudents.section"));
		} else {
			criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", true));
			criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
			criteria.add(Restrictions.eq("programBatchStudents.isPeriodCompleted", false));
			criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));

		}
		
		// Cancelled bills never count toward a balance.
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
		// Both the single admissionId and this list can be given; they are ANDed. An empty list is
		// treated like null.
		if(admissionIds != null && admissionIds.isEmpty() == false){
			criteria.add(Restrictions.in("admissions.id", admissionIds));
		}
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));		
		}	
		
		// The rows are grouped by student, so each result carries one student's summed stage
		// balance.
		proList.add(Projections.distinct(Projections.sum("balanceAmount")), "doubleValue");
		proList.add(Projections.groupProperty("student.id"));	
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
		
	}

	@Override
	public Double findFeeHeadSumAmount(Long feeHeadId) {
		// The method never returns null; with no matching rows the result is 0.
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

	/**
	 * Lists bills with fee, discount and balance totals summed from their stages.
	 */
	@Override
	public List<StudentBillDetails> findAllBillsByCriteria(DataListCriteria dataListCriteria, Long id, String billedUserType,
														   RaiseBillType raiseBillType, BillFeeStatus billStatus,
														   Long academyLocationId, Boolean whetherDeleted) {
		Criteria criteria = getCriteria(BillHeader.class);
		criteria.createAlias("billFeePlanRuleStages", "billFeePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("raiseBillFor", "raiseBillFor", JoinType.LEFT_OUTER_JOIN);
		
		// Only "Student", in any case, restricts by id. For any other user type, id is ignored and
		// bills of all users are returned.
		if (StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("Student")) {
							
			criteria.add(Restrictions.eq("student.id", id));
		}	
		
		// PAID maps to SETTLED, and UNPAID maps to FULLY_PENDING or PARTLY_SETTLED. Any other
		// BillFeeStatus adds no status filter. Null limits the result to those three statuses.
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

		// Bills with a total of zero or less are left out.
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
		// Sums run over the stage rows joined to each bill and are grouped by bill id. A bill with
		// no stage rows gets null sums because of the outer join.
		proList.add(Projections.sum("billFeePlanRuleStages.feeAmount"), "feeAmount");
		proList.add(Projections.sum("billFeePlanRuleStages.discountAmount"), "discount");
		proList.add(Projections.sum("billFeePlanRuleStages.balanceAmount"), "balanceAmount");
		proList.add(Projections.groupProperty("id"));
		criteria.setProjection(proList);
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, StudentBillDetails.class);
		// Without list criteria no paging is applied, and every matching bill is returned.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return executeCriteria(criteria);
	}

	/**
	 * Returns stage-level rows for settlement screens. Which joins, filters and columns apply
	 * depends on the adjustment type and the billed user type.
	 */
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
		criteria.createAlias("billHeader.billCurrency", "baseCurrency", JoinType.LEFT_OUTER_JOIN);
		// adjustmentType is matched case-insensitively. "Payment" and "Bill Payable" apply the
		// same filters. "Receipt" and "Payment" order by stage id descending, while "Bill
		// Receivable" orders by fee head sequence. Any other value adds neither a category filter
		// nor an order.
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
		// Only stages with a positive billable amount are listed.
		criteria.add(Restrictions.gt("billableAmount", 0D));
		criteria.add(Restrictions.isNotNull("billableAmount"));
		 // These checks are not chained with else, but each compares against a different literal,
		 // so at most one runs. The aliases made here ("student", "admissions", "sponsor",
		 // "admission", "user") are used by the projections added further down, so both sets of
		 // conditions must stay in step.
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

		// Only "Exam" filters by fee plan type. The comparison uses the argument as given, so its
		// case must match the stored value.
		if (StringUtils.isNotBlank(feePlanType) && feePlanType.equalsIgnoreCase("Exam")) {
			criteria.add(Restrictions.eq("feePlanType.feePlanType", feePlanType));
		}

		// "Pending" also requires a positive balance on the stage row itself, not only a pending
		// bill status. A value other than the three listed adds no status filter.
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
		// billIds must not be null. An empty list adds no restriction, so bills are not narrowed
		// by id.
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

		// Only STUDENT, USER and SPONSOR rows get name and code columns. THIRD PARTY and APPLICANT
		// rows carry only the common columns.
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

	/**
	 * Returns the stage amounts of one bill in the original, academy-location and organisation
	 * currencies.
	 */
	@Override
	public List<BillFeePlanRuleStageModel> findWithFeeHeadPriorityByBillId(Long billId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
		// Rows come back in ascending fee head sequence, which is the priority the method name
		// refers to.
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


}
