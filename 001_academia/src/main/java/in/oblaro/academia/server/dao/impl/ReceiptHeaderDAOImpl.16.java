package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.ReceiptStatus;
import in.oblaro.academia.common.enumeration.VoucherMode;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.ReceiptHeaderDAO;
import in.oblaro.academia.server.entity.FeeAdjustmentDetails;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.model.FeeReportModel;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.hibernate.Criteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("receiptHeaderDAO")
public class ReceiptHeaderDAOImpl extends GenericIDGenDAOImpl<ReceiptHeader,Long> implements ReceiptHeaderDAO {

	@Override
	public List<FeeReportModel> findAllApplicantConlidatedReceipts(FeeReportModel feeReportModel, DataListCriteria dataListCriteria) {
		// Rows start from fee adjustment details, so each row is one receipt amount applied to one
		// bill fee stage. This is what makes the sums "collected against bills" rather than raw
		// receipt totals.
		Criteria criteria = getCriteria(FeeAdjustmentDetails.class);
		
		// All joins are left outer, but any restriction on a joined alias (program, batch,
		// feePlan, ...) still removes rows where that alias is null.
		criteria.createAlias("feeAdjustmentMaster", "feeAdjustmentMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMaster.receiptHeader", "receiptHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStage", "billFeePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		
		criteria.createAlias("billFeePlanRuleStage.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.programBatchSeatConfig", "programBatchSeatConfig", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant.applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMaster.receiptPaymentInstrument", "receiptPaymentInstrument", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptPaymentInstrument.paymentMode", "paymentMode", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfig.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfig.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStage.feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStageByFeePlanRuleStageId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		// Keeps only the applicant program whose seat configuration matches the bill's. Without
		// this, an applicant with several application programs would repeat every adjustment row
		// once per program and inflate the sums. Rows with no matching program are dropped even
		// though the joins are outer.
		criteria.add(Restrictions.eqProperty("applicationPrograms.programBatchSeatConfiguration.id", "programBatchSeatConfig.id"));
		// Only adjustments against receivable bills are counted.
		criteria.add(Restrictions.eq("billHeader.raiseBillCategory", RaiseBillCategory.BILL_RECEIVABLE));
		
		// Academy Location
		criteria.add(Restrictions.in("receiptHeader.academyLocation.id", feeReportModel.getAcademyLocationIds()));
		
		if(feeReportModel.getProgramId()!= null) {
			criteria.add(Restrictions.eq("program.id", feeReportModel.getProgramId()));
		}
		
		if(feeReportModel.getBatchId()!= null) {
			criteria.add(Restrictions.eq("batch.id", feeReportModel.getBatchId()));
		}
		
		if(feeReportModel.getIntakeYear()!= null) {
			criteria.add(Restrictions.eq("intakeYear.id", feeReportModel.getIntakeYear()));
		}
		
		if(feeReportModel.getApplicantId()!= null) {
			criteria.add(Restrictions.eq("applicant.id", feeReportModel.getApplicantId()));
		}
		
		if(feeReportModel.getSeatId()!= null) {
			criteria.add(Restrictions.eq("programBatchSeatConfig.id", feeReportModel.getSeatId()));
		}
		
		if(feeReportModel.getVoucherMode()!=null){
			criteria.add(Restrictions.eq("receiptHeader.voucherMode", feeReportModel.getVoucherMode()));
		}
		if(feeReportModel.getFeePlanTypeId()!=null) {
			criteria.add(Restrictions.eq("feePlanType.id", feeReportModel.getFeePlanTypeId()));
		}
		if(feeReportModel.getFeePlanId()!=null) {
			criteria.add(Restrictions.eq("feePlan.id", feeReportModel.getFeePlanId()));
		}
		// Both date bounds are inclusive and either may be given alone.
		if(feeReportModel.getFromdate()!=null){
			criteria.add(Restrictions.ge("receiptHeader.transactionDate", feeReportModel.getFromdate()));
		}
		if(feeReportModel.getTodate()!=null){
			criteria.add(Restrictions.le("receiptHeader.transactionDate", feeReportModel.getTodate()));
		}		
		// Payment mode id 0 means "cash": it filters on the receipt's voucher mode instead of a
		// payment mode row. Null applies no payment filter. This is ANDed with the voucherMode
		// filter above, so asking for 0 with a non-cash voucher mode returns nothing.
		if(feeReportModel.getPaymentModeId()!=null && feeReportModel.getPaymentModeId().longValue() != 0){
			criteria.add(Restrictions.eq("paymentMode.id", feeReportModel.getPaymentModeId()));
		}else if(feeReportModel.getPaymentModeId()!=null && feeReportModel.getPaymentModeId().longValue() == 0){
			criteria.add(Restrictions.eq("receiptHeader.voucherMode", VoucherMode.CASH));
		}
		// Restricts to receipts not yet linked to a student, i.e. collected while still an
		// applicant.
		if(feeReportModel.getOnlyApplicant()){
			criteria.add(Restrictions.isNull("receiptHeader.student.id"));
		}	

		ProjectionList projectionList = Projections.projectionList();
		// One row per applicant. The three sums add up adjustedAmount in receipt, academy-location
		// base and organisation currencies across every matching adjustment of that applicant.
		projectionList.add(Projections.groupProperty("applicant.id"));
		projectionList.add(Projections.sum("adjustedAmount"),"totalCollectionAmount");
		projectionList.add(Projections.sum("adjustedAmountInALBaseCurrency"),"totalCollectionAmountInALBaseCurrency");
		projectionList.add(Projections.sum("adjustedAmountInOrgCurrency"),"totalCollectionAmountInOrgCurrency");
		
		// The extra bean properties filled in from these paths. The keys are Criteria paths and
		// the values are FeeReportModel property names, so renaming either side breaks the
		// mapping.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("program.programName", "programName");
		projections.put("batch.batchName", "batchName");
        projections.put("person.printName", "printName");
        projections.put("applicant.code", "applicationCode");
        projections.put("seatType.seatName", "seatName");
        projections.put("applicant.id", "applicantId");
        
        // Turns the grouped result into FeeReportModel instances. Must run after all restrictions
        // and before executeCriteria.
        DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, FeeReportModel.class);
        
        // dataListCriteria is not applied here, so the whole grouped list is returned without
        // paging.
        return executeCriteria(criteria);
	}

	@Override
	public List<FeeReportModel> findAllCollectionsForApplicant(FeeReportModel feeReportModel, DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(FeeAdjustmentDetails.class);
		
		criteria.createAlias("feeAdjustmentMaster", "feeAdjustmentMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMaster.receiptPaymentInstrument", "receiptPaymentInstrument", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptPaymentInstrument.paymentMode", "paymentMode", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMaster.receiptHeader", "receiptHeader", JoinType.LEFT_OUTER_JOIN);
		
		criteria.createAlias("billFeePlanRuleStage", "billFeePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		
		criteria.createAlias("billFeePlanRuleStage.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.programBatchSeatConfig", "programBatchSeatConfig", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant.applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfig.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfig.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStage.feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStageByFeePlanRuleStageId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		// Needed only for the program group filter, which this method supports and the
		// consolidated query does not.
		criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.currency", "currency", JoinType.LEFT_OUTER_JOIN);
		// Both conversion joins are outer, so receipts without a conversion still appear, with
		// null rates.
		criteria.createAlias("receiptHeader.acadLocCurrencyConversion", "acadLocCurrencyConversion", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.orgCurrencyConversion", "orgCurrencyConversion", JoinType.LEFT_OUTER_JOIN);
		
		criteria.add(Restrictions.eqProperty("applicationPrograms.programBatchSeatConfiguration.id", "programBatchSeatConfig.id"));
		criteria.add(Restrictions.eq("billHeader.raiseBillCategory", RaiseBillCategory.BILL_RECEIVABLE));
		
		// Academy Location
		criteria.add(Restrictions.in("receiptHeader.academyLocation.id", feeReportModel.getAcademyLocationIds()));
				
		if(feeReportModel.getProgramId()!= null) {
			criteria.add(Restrictions.eq("program.id", feeReportModel.getProgramId()));
		}
		
		if(feeReportModel.getIntakeYear()!= null) {
			criteria.add(Restrictions.eq("intakeYear.id", feeReportModel.getIntakeYear()));
		}
		if(feeReportModel.getPaymentModeId()!=null && feeReportModel.getPaymentModeId().longValue() != 0){
			criteria.add(Restrictions.eq("paymentMode.id", feeReportModel.getPaymentModeId()));
		}else if(feeReportModel.getPaymentModeId()!=null && feeReportModel.getPaymentModeId().longValue() == 0){
			criteria.add(Restrictions.eq("receiptHeader.voucherMode", VoucherMode.CASH));
		}
		
		if(feeReportModel.getBatchId()!= null) {
			criteria.add(Restrictions.eq("batch.id", feeReportModel.getBatchId()));
		}
		
		if(feeReportModel.getProgramGroupId()!= null) {
			criteria.add(Restrictions.eq("programGroup.id", feeReportModel.getProgramGroupId()));
		}
		
		if(feeReportModel.getSeatId()!= null) {
			criteria.add(Restrictions.eq("programBatchSeatConfig.id", feeReportModel.getSeatId()));
		}
		
		if(feeReportModel.getVoucherMode()!=null){
			criteria.add(Restrictions.eq("receiptHeader.voucherMode", feeReportModel.getVoucherMode()));
		}
		if(feeReportModel.getFeePlanTypeId()!=null) {
			criteria.add(Restrictions.eq("feePlanType.id", feeReportModel.getFeePlanTypeId()));
		}
		if(feeReportModel.getFeePlanId()!=null) {
			criteria.add(Restrictions.eq("feePlan.id", feeReportModel.getFeePlanId()));
		}

		if(feeReportModel.getFromdate()!=null){
			criteria.add(Restrictions.ge("receiptHeader.transactionDate", feeReportModel.getFromdate()));
		}	
		
		if(feeReportModel.getTodate()!=null){
			criteria.add(Restrictions.le("receiptHeader.transactionDate", feeReportModel.getTodate()));
		}

		if(feeReportModel.getApplicantId()!= null) {
			criteria.add(Restrictions.eq("applicant.id", feeReportModel.getApplicantId()));
		}
		
		if(feeReportModel.getOnlyApplicant()){
			criteria.add(Restrictions.isNull("receiptHeader.student.id"));
		}
		
		// Filters on receipt currency. The amounts in other currencies are still returned from the
		// projections below.
		if(feeReportModel.getReceiptCurrencyId()!=null) {
			criteria.add(Restrictions.eq("currency.id", feeReportModel.getReceiptCurrencyId()));
		}		

		ProjectionList projectionList = Projections.projectionList();		
		// One row per receipt. settledAmount counts only the adjustments that pass the filters
		// here, so it can be less than receiptAmount.
		projectionList.add(Projections.groupProperty("receiptHeader.id"));
		projectionList.add(Projections.sum("adjustedAmount"),"settledAmount");
		projectionList.add(Projections.sum("adjustedAmountInALBaseCurrency"),"settledAmountInALBaseCurrency");
		projectionList.add(Projections.sum("adjustedAmountInOrgCurrency"),"settledAmountInOrgCurrency");
		
		// Values are FeeReportModel property names. Each key must be a path reachable through an
		// alias created above.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("program.programName", "programName");
		projections.put("batch.batchName", "batchName");
        projections.put("person.printName", "printName");
        projections.put("applicant.code", "applicationCode");
        projections.put("seatType.seatName", "seatName");
        projections.put("receiptHeader.receiptNo", "receiptNo");
        projections.put("receiptHeader.amount", "receiptAmount");
        projections.put("receiptHeader.transactionDate", "receiptDate");
        projections.put("receiptHeader.status", "status");
        projections.put("receiptHeader.voucherMode", "voucherMode");
        projections.put("person.id", "personId");
        projections.put("seatType.id", "seatId");
        projections.put("applicant.id", "applicantId");
        projections.put("currency.id", "currencyId");
        projections.put("currency.currencyCode", "currencyCode");
        projections.put("person.firstName", "personFirstName");
        projections.put("person.middleName", "personMiddleName");
        projections.put("person.lastName", "personLastName");
        projections.put("paymentMode.paymentModeName", "paymentModeName");
        projections.put("acadLocCurrencyConversion.fromCurrency", "fromCurrency");
        projections.put("orgCurrencyConversion.toCurrency", "toCurrency");
        projections.put("acadLocCurrencyConversion.exchangeRate", "acadLocExchangeRate");
        projections.put("orgCurrencyConversion.exchangeRate", "orgExchangeRate");
        projections.put("receiptHeader.currency", "receiptCurrency");
        projections.put("receiptHeader.acadLocCurrConvertedAmount", "receiptAmountInALBaseCurrency");
        projections.put("receiptHeader.orgCurrConvertedAmount", "receiptAmountInOrgCurrency");
        
        DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, FeeReportModel.class);
        
        // Paging is optional. With null criteria every matching receipt is returned.
        if(dataListCriteria!=null) {
        DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }
        
        return executeCriteria(criteria);
	}

	@Override
	public List<ReceiptHeader> receiptCodeUniqueCheque(String code) {
		Criteria criteria =getCriteria(ReceiptHeader.class);
		if(code!=null && !code.equalsIgnoreCase("")){
			criteria.add(Restrictions.eq("receiptNo", code).ignoreCase());
		}
		return executeCriteria(criteria);
	}
	
	@Override
	public List<ReceiptHeader> findReceiptwithStatusFullyPending() {
		Criteria criteria=getCriteria(ReceiptHeader.class);
		// Outer joins so receipts without a currency or receiptFor are still returned.
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptFor", "receiptFor", JoinType.LEFT_OUTER_JOIN);
		List<ReceiptStatus> receiptStatusList=new ArrayList<ReceiptStatus>();
		receiptStatusList.add(ReceiptStatus.FULLY_PENDING);
		receiptStatusList.add(ReceiptStatus.PARTLY_SETTLED);
		criteria.add(Restrictions.in("status", receiptStatusList));
		return executeCriteria(criteria);
	}
}
