package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.PaymentHeaderparameters;
import in.oblaro.academia.server.dao.PaymentHeaderDAO;
import in.oblaro.academia.server.entity.PaymentHeader;
import in.oblaro.academia.server.model.StudentFeeRefundDetailsModel;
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

@Repository("paymentHeaderDAO")
public class PaymentHeaderDAOImpl extends GenericIDGenDAOImpl<PaymentHeader, Long>  implements PaymentHeaderDAO{

	
	@Override
	@SuppressWarnings("rawtypes")
	public List<Map> findByCriteriaServiceProvidedForUser(DataListCriteria dataListCriteria,
			PaymentHeaderparameters paymentHeaderparameters) {
		// Lists payment headers with their adjustment totals, filtered by whichever fields of the
		// parameters are set. A null or blank field adds no restriction.
		Criteria criteria = getCriteria();
		// Left outer joins keep payments that have no adjustments, instruments, bank, cash ledger
		// or user locations. Those rows get nulls in the projected columns instead of being
		// dropped.
		criteria.createAlias("feeAdjustmentMasters", "feeAdjustmentMasters", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMasters.feeAdjustmentDetails", "feeAdjustmentDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptPaymentInstruments", "receiptPaymentInstruments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptPaymentInstruments.paymentMode", "paymentMode", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentBank", "paymentBank", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentCash", "paymentCash", JoinType.LEFT_OUTER_JOIN);
		// This path goes through the feeAdjustmentDetails alias made above, and
		// billServiceReceiveds goes through billHeader. Renaming one of these aliases breaks the
		// ones built on it.
		criteria.createAlias("feeAdjustmentDetails.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("user.userAcademyLocations", "userAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userAcademyLocations.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("iau", "iau", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentFor", "paymentFor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("acadLocCurrency", "acadLocCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.billServiceReceiveds", "billServiceReceiveds", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billServiceReceiveds.serviceReceived", "serviceReceived", JoinType.LEFT_OUTER_JOIN);

		Long currecyId = paymentHeaderparameters.getCurrencyId();
		if (currecyId != null) {
			criteria.add(Restrictions.eq("currency.id", currecyId));
		}
		
		if (paymentHeaderparameters.getPaymentStatus() != null) {
			criteria.add(Restrictions.eq("paymentStatus",paymentHeaderparameters.getPaymentStatus()));
		}
		if (paymentHeaderparameters.getVoucherMode() != null) {
			criteria.add(Restrictions.eq("voucherMode",paymentHeaderparameters.getVoucherMode()));
		}
		if (paymentHeaderparameters.getBillStatus() != null) {
			// Filtering on a left-joined alias keeps only rows where that join matched. Once a
			// bill filter is set, payments with no bill header drop out.
			criteria.add(Restrictions.eq("billHeader.billStatus",paymentHeaderparameters.getBillStatus()));
		}

		// Both date bounds are inclusive. Either one can be given alone to leave that side open.
		if (paymentHeaderparameters.getBillingfromdate() != null) {
			criteria.add(Restrictions.ge("billHeader.billingDate", paymentHeaderparameters.getBillingfromdate()));
		} 
		if (paymentHeaderparameters.getBillingtodate() != null) {
			criteria.add(Restrictions.le("billHeader.billingDate", paymentHeaderparameters.getBillingtodate()));
		}
		
		if (paymentHeaderparameters.getBillingduefromdate() != null) {
			criteria.add(Restrictions.ge("billHeader.dueDate", paymentHeaderparameters.getBillingduefromdate()));
		} 
		if (paymentHeaderparameters.getBillingduetodate() != null) {
			criteria.add(Restrictions.le("billHeader.dueDate", paymentHeaderparameters.getBillingduetodate()));
		}
		
		if (paymentHeaderparameters.getUserId()!= null) {
			criteria.add(Restrictions.eq("user.id", paymentHeaderparameters.getUserId()));
		}
		if (StringUtils.isNotBlank(paymentHeaderparameters.getPaymentVoucherNo())) {
			criteria.add(Restrictions.eq("paymentVoucherNo", paymentHeaderparameters.getPaymentVoucherNo()));
		}
		
		if(StringUtils.isNotBlank(paymentHeaderparameters.getBilledUserType())) {
			criteria.add(Restrictions.eq("paymentFor.billedUserType", paymentHeaderparameters.getBilledUserType()));
		}
		
		// A non-empty list takes precedence. An empty or null list falls back to the single
		// raiseBillType, and when both are absent no filter applies.
		if(paymentHeaderparameters.getRaiseBillTypes() != null && !paymentHeaderparameters.getRaiseBillTypes().isEmpty() ) {
			criteria.add(Restrictions.in("paymentFor.raiseBillType", paymentHeaderparameters.getRaiseBillTypes()));
		}else if(paymentHeaderparameters.getRaiseBillType() != null) {
			criteria.add(Restrictions.eq("paymentFor.raiseBillType", paymentHeaderparameters.getRaiseBillType()));
		}
		
		if(paymentHeaderparameters.getPaymentDateFrom() != null) {
			criteria.add(Restrictions.ge("transactionDate", paymentHeaderparameters.getPaymentDateFrom()));
		}
		if(paymentHeaderparameters.getPaymentDateTo() != null) {
			criteria.add(Restrictions.le("transactionDate", paymentHeaderparameters.getPaymentDateTo()));
		}
		
		if(paymentHeaderparameters.getPaymentHeaderId() != null) {
			criteria.add(Restrictions.eq("id", paymentHeaderparameters.getPaymentHeaderId()));
		}
		
		if(paymentHeaderparameters.getPaymentModeId() != null) {
			criteria.add(Restrictions.eq("paymentMode.id", paymentHeaderparameters.getPaymentModeId()));
		}
		if(paymentHeaderparameters.getBillHeaderId() != null) {
			criteria.add(Restrictions.eq("billHeader.id", paymentHeaderparameters.getBillHeaderId()));
		}
		if(paymentHeaderparameters.getBillGenerationType() != null) {
			criteria.add(Restrictions.eq("billHeader.billGenerationType", paymentHeaderparameters.getBillGenerationType()));
		}
		
		// This applies whenever the list is non-null, including when it is empty, unlike the raise
		// bill type list above.
		if(paymentHeaderparameters.getAcademyLocationIds()!= null) {
			criteria.add(Restrictions.in("academyLocation.id", paymentHeaderparameters.getAcademyLocationIds()));
		}
		

		// Keys are entity property paths and values are the keys the caller reads from each result
		// Map.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("feeAdjustmentMasters.id", "feeAdjustMasterId");
		projections.put("feeAdjustmentDetails.id", "feeAdjustmentDetailsId");
		projections.put("paymentVoucherNo", "paymentVoucherNo");
		projections.put("currency.name", "currencyName");
		projections.put("currency.currencyCode", "currencyCode");
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("academyLocation.academyName", "academyName");
		projections.put("academyLocation.locationName", "locationName");
		projections.put("user.printName", "userPrintName");
		projections.put("user.code", "userCode");
		projections.put("voucherMode", "voucherMode");
		projections.put("transactionDate", "transactionDate");
		projections.put("paymentBank.bankName", "bankName");
		projections.put("amount", "amount");
		projections.put("paymentCash.ledgerName", "ledgerName");
		projections.put("paymentFor.billedUserType", "billedUserType");
		projections.put("paymentFor.raiseBillType", "raiseBillType");
		projections.put("paymentStatus", "paymentStatus");
		projections.put("currency.id", "currencyId");
		projections.put("acadLocCurrencyAmount", "acadLocCurrencyAmount");
		projections.put("acadLocCurrency.id", "acadLocCurrencyId");
		projections.put("academyLocation.currency", "acadLocCurrencyName");
		projections.put("serviceReceived.serviceName", "serviceReceivedServiceName");
		
		ProjectionList proList = Projections.projectionList();
		// Both sums are taken per payment header id. They run over every joined row of that
		// header, so extra fee adjustment, instrument or location rows add to them.
		proList.add(Projections.sum("feeAdjustmentMasters.adjustedAmount"), "adjustedAmount");
		proList.add(Projections.sum("feeAdjustmentMasters.balanceAmount"), "balanceAmount");
		proList.add(Projections.groupProperty("id"));
		DAOUtil.createProjection(criteria, projections, proList);
		// Paging is applied after grouping, so the page size counts grouped rows.
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		return executeCriteria(criteria);
	}

	/**
	 * Method this is replica of findByCriteriaServiceProvidedForUser method but it is only for returning total no of records without pagination
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<PaymentHeader> findTotalRecordsServiceProvidedForUser(PaymentHeaderparameters paymentHeaderparameters) {
		// Uses the same joins and filters as the paged list so that both return the same set of
		// headers. acadLocCurrency is left out because nothing here is read from it.
		Criteria criteria = getCriteria();
		criteria.createAlias("feeAdjustmentMasters", "feeAdjustmentMasters", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMasters.feeAdjustmentDetails", "feeAdjustmentDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptPaymentInstruments", "receiptPaymentInstruments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptPaymentInstruments.paymentMode", "paymentMode", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentBank", "paymentBank", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentCash", "paymentCash", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentDetails.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("user.userAcademyLocations", "userAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userAcademyLocations.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("iau", "iau", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentFor", "paymentFor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.billServiceReceiveds", "billServiceReceiveds", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billServiceReceiveds.serviceReceived", "serviceReceived", JoinType.LEFT_OUTER_JOIN);

		Long currecyId = paymentHeaderparameters.getCurrencyId();
		if (currecyId != null) {
			criteria.add(Restrictions.eq("currency.id", currecyId));
		}
		if (paymentHeaderparameters.getPaymentStatus() != null) {
			criteria.add(Restrictions.eq("paymentStatus",paymentHeaderparameters.getPaymentStatus()));
		}
		if (paymentHeaderparameters.getVoucherMode() != null) {
			criteria.add(Restrictions.eq("voucherMode",paymentHeaderparameters.getVoucherMode()));
		}
		if (paymentHeaderparameters.getBillStatus() != null) {
			criteria.add(Restrictions.eq("billHeader.billStatus", paymentHeaderparameters.getBillStatus()));
		}

		// When both bounds are set, this block and the two single-bound checks below add the same
		// conditions twice. ANDing an identical condition leaves the result unchanged.
		if (paymentHeaderparameters.getBillingfromdate() != null && paymentHeaderparameters.getBillingtodate() != null ) {
			criteria.add(Restrictions.ge("billHeader.billingDate", paymentHeaderparameters.getBillingfromdate()));
			criteria.add(Restrictions.le("billHeader.billingDate", paymentHeaderparameters.getBillingtodate()));
		} 
		if (paymentHeaderparameters.getBillingfromdate() != null) {
			criteria.add(Restrictions.ge("billHeader.billingDate", paymentHeaderparameters.getBillingfromdate()));
		}
		if (paymentHeaderparameters.getBillingtodate() != null) {
			criteria.add(Restrictions.le("billHeader.billingDate", paymentHeaderparameters.getBillingtodate()));
		}
		
		if (paymentHeaderparameters.getBillingduefromdate() != null && paymentHeaderparameters.getBillingduetodate() != null ) {
			criteria.add(Restrictions.ge("billHeader.dueDate", paymentHeaderparameters.getBillingduefromdate()));
			criteria.add(Restrictions.le("billHeader.dueDate", paymentHeaderparameters.getBillingduetodate()));
		} 
		if (paymentHeaderparameters.getBillingduefromdate() != null) {
			criteria.add(Restrictions.ge("billHeader.dueDate", paymentHeaderparameters.getBillingduefromdate()));
		}   
		if (paymentHeaderparameters.getBillingduetodate() != null) {
			criteria.add(Restrictions.le("billHeader.dueDate", paymentHeaderparameters.getBillingduetodate()));
		}
		
		if (paymentHeaderparameters.getUserId()!= null) {
			criteria.add(Restrictions.eq("user.id", paymentHeaderparameters.getUserId()));
		}
		if (StringUtils.isNotBlank(paymentHeaderparameters.getPaymentVoucherNo())) {
			criteria.add(Restrictions.eq("paymentVoucherNo", paymentHeaderparameters.getPaymentVoucherNo()));
		}
		if(StringUtils.isNotBlank(paymentHeaderparameters.getBilledUserType())) {
			criteria.add(Restrictions.eq("paymentFor.billedUserType", paymentHeaderparameters.getBilledUserType()));
		}
		
		if(paymentHeaderparameters.getRaiseBillTypes() != null && !paymentHeaderparameters.getRaiseBillTypes().isEmpty() ) {
			criteria.add(Restrictions.in("paymentFor.raiseBillType", paymentHeaderparameters.getRaiseBillTypes()));
		}else if(paymentHeaderparameters.getRaiseBillType() != null) {
			criteria.add(Restrictions.eq("paymentFor.raiseBillType", paymentHeaderparameters.getRaiseBillType()));
		}
		
		if(paymentHeaderparameters.getPaymentDateFrom() != null && paymentHeaderparameters.getPaymentDateTo() != null ) {
			criteria.add(Restrictions.ge("transactionDate", paymentHeaderparameters.getPaymentDateFrom()));
			criteria.add(Restrictions.le("transactionDate", paymentHeaderparameters.getPaymentDateTo()));
		}
		if(paymentHeaderparameters.getPaymentDateFrom() != null) {
			criteria.add(Restrictions.ge("transactionDate", paymentHeaderparameters.getPaymentDateFrom()));
		}
		if(paymentHeaderparameters.getPaymentDateTo() != null ) {
			criteria.add(Restrictions.le("transactionDate", paymentHeaderparameters.getPaymentDateTo()));
		}
		
		if(paymentHeaderparameters.getPaymentHeaderId() != null) {
			criteria.add(Restrictions.eq("id", paymentHeaderparameters.getPaymentHeaderId()));
		}
		
		if(paymentHeaderparameters.getPaymentModeId() != null) {
			criteria.add(Restrictions.eq("paymentMode.id", paymentHeaderparameters.getPaymentModeId()));
		}
		if(paymentHeaderparameters.getBillHeaderId() != null) {
			criteria.add(Restrictions.eq("billHeader.id", paymentHeaderparameters.getBillHeaderId()));
		}
		if(paymentHeaderparameters.getBillGenerationType() != null) {
			criteria.add(Restrictions.eq("billHeader.billGenerationType", paymentHeaderparameters.getBillGenerationType()));
		}
		if(paymentHeaderparameters.getAcademyLocationIds()!= null) {
			criteria.add(Restrictions.in("academyLocation.id", paymentHeaderparameters.getAcademyLocationIds()));
		}
		
		// Each row is an Object[] of count, header id and academy location id, not a PaymentHeader
		// entity. The declared element type is not checked at runtime. A payment linked to two
		// academy locations gives two rows, so the list size counts header and location pairs.
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.rowCount());		
        proList.add(Projections.groupProperty("id"));
        proList.add(Projections.property("academyLocation.id"));

		criteria.setProjection(proList);
		return executeCriteria(criteria);
	}

	@Override
	public Integer findPaymentUniqueNumber() {
		Integer paymentUniqueNumber = 0;
		Criteria criteria = getCriteria();
		try {
			// On an empty table max returns null, so intValue throws, the catch swallows it and 0
			// is returned. Any other query failure also yields 0, so 0 cannot tell an empty table
			// from an error. With a highest stored number of 41, 41 is returned.
			paymentUniqueNumber =  ((Number) criteria.setProjection(Projections.max("paymentUniqueNumber")).uniqueResult()).intValue();
			
		}catch(Exception ne) {
			/**
			 * preventing some thrown error while claculations
			 */
		}
		
		return paymentUniqueNumber;
	}
	
	@Override
	@SuppressWarnings("rawtypes")
	public Map findByPaymentHeaderDetailsById(Long id) {
		Criteria criteria = getCriteria();
		criteria.createAlias("iau", "iau", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentFor", "paymentFor", JoinType.LEFT_OUTER_JOIN);	
		criteria.createAlias("paymentBank", "paymentBank", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentCash", "paymentCash", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptPaymentInstruments", "instruments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("instruments.instrumentBank", "instrumentBank", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("instruments.paymentMode", "paymentMode", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("costCentre", "costCentre", JoinType.LEFT_OUTER_JOIN);

		// Restricting to one id and grouping by id leave at most one group. uniqueResult then
		// gives null when no header has this id.
		criteria.add(Restrictions.eq("id", id));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("voucherType", "voucherType");
		projections.put("paymentFor.billedUserType", "paymentFor");
		projections.put("paymentFor.raiseBillType", "paymentTo");
		projections.put("transactionDate", "transactionDate");
		projections.put("voucherMode", "voucherMode");
		projections.put("amount", "amount");
		projections.put("narration", "narration");
		projections.put("iau.unitName", "iau");
		projections.put("currency.name", "currency");
		projections.put("paymentVoucherNo", "paymentVoucherNo");
		projections.put("paymentBank.bankName", "paymentBank");
		projections.put("paymentCash.ledgerName", "paymentCash");
		projections.put("paymentType", "paymentType");
		projections.put("paymentStatus", "paymentStatus");
		projections.put("user.id", "userId");
		// These many-to-one ids are read without an alias. Only the properties in the createAlias
		// calls above are joined.
		projections.put("applicant.id", "applicantId");
		projections.put("feeThirdParties.id", "feeThirdPartiesId");
		projections.put("student.id", "studentId");
		projections.put("sponsor.id", "sponsorId");
		projections.put("paymentFor.id", "paymentForId");
		projections.put("currency.id", "currencyId");
		projections.put("iau.id", "iauId");		
		projections.put("paymentBank.id", "depositedBankId");
		projections.put("paymentCash.id", "cashLedgerId");
		projections.put("scholarship.id", "scholarshipId");
		// Map keys are unique, so this repeats the earlier currency.id entry and still leaves a
		// single currencyId column.
		projections.put("currency.id", "currencyId");
		projections.put("costCentre", "costCentre");
		projections.put("paymentOn", "paymentOn");

		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("id"));
		DAOUtil.createProjection(criteria, projections, proList);
		return (Map) criteria.uniqueResult();
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public List<StudentFeeRefundDetailsModel> findStudentRefundDetails(DataListCriteria dataListCriteria, Long studentId, List<Long> applicantIds) {
		// applicantIds does not affect this query; only studentId filters the rows.
		Criteria criteria = getCriteria();
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentFor", "paymentFor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMasters", "feeAdjustmentMasters", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);		
 		criteria.createAlias("acadLocCurrency", "acadLocCurrency", JoinType.LEFT_OUTER_JOIN);
		// The location's own currency is joined under a separate alias, so it does not clash with
		// acadLocCurrency.
		criteria.createAlias("academyLocation.currency", "baseCurrency", JoinType.LEFT_OUTER_JOIN);//Base Currency	
		criteria.createAlias("acadLocCurrencyConvertion", "acadLocCurrencyConvertion", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("acadLocCurrencyConvertion.fromCurrency", "fromCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("acadLocCurrencyConvertion.toCurrency", "toCurrency", JoinType.LEFT_OUTER_JOIN);		

		// A null studentId matches no rows, because SQL equality with null is never true.
		criteria.add(Restrictions.eq("student.id", studentId));
		criteria.addOrder(Order.desc("transactionDate"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "paymentHeaderId");
		projections.put("paymentVoucherNo", "paymentVoucherNo");
		projections.put("voucherMode", "voucherMode");
		projections.put("amount", "amount");
		projections.put("currency.id", "currencyId");
		projections.put("transactionDate", "paymentDate");
		projections.put("paymentType", "paymentType");
		projections.put("paymentFor.billedUserType", "paymentView");
		projections.put("acadLocCurrencyAmount", "currConvertedAmount");		
		// The code comes from acadLocCurrency, while baseCurrencyId and baseCurrencyName below
		// come from the location's currency. These two can differ.
		projections.put("acadLocCurrency.currencyCode", "baseCurrencyCode");				
		projections.put("currency.name", "currencyName");
		projections.put("baseCurrency.id", "baseCurrencyId");
		projections.put("baseCurrency.name", "baseCurrencyName");
		projections.put("acadLocCurrencyConvertion.exchangeRate", "exchangeRate");
		// The aliases are the names the rows are mapped to on StudentFeeRefundDetailsModel. A
		// renamed alias must match that class.
		DAOUtil.transformResultListToBeanClass(criteria, projections, StudentFeeRefundDetailsModel.class);

		// Without list criteria the whole history is returned unpaged, newest transaction first.
		if(dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return executeCriteria(criteria);		
	}
}
