package in.oblaro.academia.server.dao.impl;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.PaymentHeaderparameters;
import in.oblaro.academia.server.dao.PaymentHeaderDAO;
import in.oblaro.academia.server.entity.PaymentHeader;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Hibernate Criteria queries over PaymentHeader for the applicant payment listing and the matching
 * record total. The two methods repeat the same join graph and filters, so a filter changed in one
 * should be checked against the other.
 */
@Repository("paymentHeaderDAO")
public class PaymentHeaderDAOImpl extends GenericIDGenDAOImpl<PaymentHeader, Long> implements PaymentHeaderDAO{
	
	@Override
	public List<Map> findByCriteriaPAndCForApplicant(DataListCriteria dataListCriteria, PaymentHeaderparameters paymentHeaderparameters) {
		List<Long> list = new ArrayList<Long>();
		Criteria criteria = getCriteria();
		// Every join is a left outer join so that headers with no instrument, adjustment, bank,
		// applicant or program still appear. A restriction on a joined alias then drops the rows
		// where that alias is null.
		criteria.createAlias("receiptPaymentInstruments", "receiptPaymentInstruments",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptPaymentInstruments.paymentMode", "paymentMode",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMasters", "feeAdjustmentMasters",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMasters.feeAdjustmentDetails", "feeAdjustmentDetails",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentBank", "paymentBank",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentCash", "paymentCash",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentDetails.billHeader", "billHeader",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant", "applicant",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant.applicationPrograms", "applicationPrograms",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant.person", "person",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.programBatchSeatConfiguration", "programBatchSeatConfiguration",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.programBatchStudents", "programBatchStudents",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.section", "section",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currency", "currency",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("iau", "iau",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentFor", "paymentFor",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("acadLocCurrency", "acadLocCurrency",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("costCentre", "costCentre",JoinType.LEFT_OUTER_JOIN);	
		
		// When no currency is given, headers in all currencies are returned.
		Long currecyId = paymentHeaderparameters.getCurrencyId();
		if(currecyId!=null)
			criteria.add(Restrictions.eq("currency.id", currecyId));

		String programId = paymentHeaderparameters.getProgramId();
		if(!StringUtils.isBlank(programId)){
			// A fresh list per filter keeps one filter's ids out of the next. Reusing the list
			// would make the batch filter also hold the program ids.
			list = new ArrayList<Long>();
			// The ids must be plain digits separated by commas. "3,7" gives [3, 7], and a trailing
			// comma is dropped by split. A space, as in "3, 7", or a leading comma reaches new
			// Long and throws NumberFormatException.
			for(String s : programId.split(",")){
				list.add(new Long(s));
			}
			criteria.add(Restrictions.in("program.id", list));
		}		
		
		String batchId = paymentHeaderparameters.getBatchId();
		if (!StringUtils.isBlank(batchId)) {
			list = new ArrayList<Long>();
			for (String s : batchId.split(",")) {
				list.add(new Long(s));
			}
			criteria.add(Restrictions.in("batch.id", list));
		}
		
		String sectionId = paymentHeaderparameters.getSectionId();
		if(!StringUtils.isBlank(sectionId)){
			list = new ArrayList<Long>();
			for(String s : sectionId.split(",")){
				list.add(new Long(s));
			}
			criteria.add(Restrictions.in("section.id", list));
		}
		
		String costcenterid = paymentHeaderparameters.getCostCenterIds();
		if(!StringUtils.isBlank(costcenterid)){
			list = new ArrayList<Long>();
			for(String s : costcenterid.split(",")){
				list.add(new Long(s));
			}
			criteria.add(Restrictions.in("costCentre.id", list));
		}
		
		if(paymentHeaderparameters.getPaymentStatus()!=null){
			criteria.add(Restrictions.eq("paymentStatus", paymentHeaderparameters.getPaymentStatus()));
		}
		
		if(paymentHeaderparameters.getVoucherMode()!=null){
			criteria.add(Restrictions.eq("voucherMode", paymentHeaderparameters.getVoucherMode()));
		}	
		
		if(paymentHeaderparameters.getBillStatus()!=null){
			criteria.add(Restrictions.eq("billHeader.billStatus", paymentHeaderparameters.getBillStatus()));
		}
		
		// Both ends of each date range use ge or le, so they are inclusive. Either end may be
		// given alone.
		if(paymentHeaderparameters.getBillingfromdate()!=null){
			criteria.add(Restrictions.ge("billHeader.billingDate", paymentHeaderparameters.getBillingfromdate()));
		}
		
		if(paymentHeaderparameters.getBillingtodate()!=null){
			criteria.add(Restrictions.le("billHeader.billingDate", paymentHeaderparameters.getBillingtodate()));
		}
		
		if(paymentHeaderparameters.getBillingduefromdate()!=null){
			criteria.add(Restrictions.ge("billHeader.dueDate", paymentHeaderparameters.getBillingduefromdate()));
		}
		
		if(paymentHeaderparameters.getBillingduetodate()!=null){
			criteria.add(Restrictions.le("billHeader.dueDate", paymentHeaderparameters.getBillingduetodate()));
		}
		
		if(paymentHeaderparameters.getApplicantId()!=null){
			criteria.add(Restrictions.eq("applicant.id", paymentHeaderparameters.getApplicantId()));
		}
		
		if(!StringUtils.isBlank(paymentHeaderparameters.getPaymentVoucherNo())){
			criteria.add(Restrictions.eq("paymentVoucherNo", paymentHeaderparameters.getPaymentVoucherNo()));
		}
		
		if(!StringUtils.isBlank(paymentHeaderparameters.getBilledUserType())) {
			criteria.add(Restrictions.eq("paymentFor.billedUserType", paymentHeaderparameters.getBilledUserType()));
		}
		
		// A non-empty list of raise bill types takes precedence. The single value is used only
		// when the list is null or empty.
		if(paymentHeaderparameters.getRaiseBillTypes() !=null && !paymentHeaderparameters.getRaiseBillTypes().isEmpty()) {
			criteria.add(Restrictions.in("paymentFor.raiseBillType", paymentHeaderparameters.getRaiseBillTypes()));
		}else if(paymentHeaderparameters.getRaiseBillType() !=null) {
			criteria.add(Restrictions.eq("paymentFor.raiseBillType", paymentHeaderparameters.getRaiseBillType()));
		}
		
		if(paymentHeaderparameters.getPaymentDateFrom() !=null) {
			criteria.add(Restrictions.ge("transactionDate", paymentHeaderparameters.getPaymentDateFrom()));
		}
		if(paymentHeaderparameters.getPaymentDateTo() !=null) {
			criteria.add(Restrictions.le("transactionDate", paymentHeaderparameters.getPaymentDateTo()));
		}
		if(paymentHeaderparameters.getPaymentHeaderId()!=null) {
			criteria.add(Restrictions.eq("id", paymentHeaderparameters.getPaymentHeaderId()));
		}
		if(paymentHeaderparameters.getPaymentModeId()!=null) {
			criteria.add(Restrictions.eq("paymentMode.id", paymentHeaderparameters.getPaymentModeId()));
		}
		if(paymentHeaderparameters.getBillHeaderId() !=null) {
			criteria.add(Restrictions.eq("billHeader.id", paymentHeaderparameters.getBillHeaderId()));
		}
		
		if(paymentHeaderparameters.getBillGenerationType() !=null) {
			criteria.add(Restrictions.eq("billHeader.billGenerationType", paymentHeaderparameters.getBillGenerationType()));
		}
		
		// This filter is skipped when the ids are null. Here it is added after the other filters,
		// but position does not matter because restrictions are combined with AND.
		if(paymentHeaderparameters.getAcademyLocationIds() !=null) {
			criteria.add(Restrictions.in("academyLocation.id", paymentHeaderparameters.getAcademyLocationIds()));
		}
		
		
		// Each entry pairs a property path over the aliases above with the name the column is
		// returned under.
		Map<String, String> projections=DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("feeAdjustmentMasters.id", "feeAdjustMasterId");
		projections.put("feeAdjustmentDetails.id", "feeAdjustmentDetailsId");
		projections.put("paymentVoucherNo", "paymentVoucherNo");
		projections.put("currency.name", "currencyName");
		projections.put("currency.currencyCode", "currencyCode");
		projections.put("academyLocation.id", "academyLocationId");		
		projections.put("academyLocation.academyName", "academyName");
		projections.put("academyLocation.locationName", "locationName");
		projections.put("program.programNameToBePrint", "programPrintName");
		projections.put("batch.batchName", "batchName");
		projections.put("section.sectionCode", "sectionCode");
		projections.put("person.printName", "applicantPersonprintName");
		projections.put("voucherMode", "voucherMode");
		projections.put("costCentre.value", "costCenterIds");
		projections.put("transactionDate", "transactionDate");
		projections.put("paymentBank.bankName", "bankName");
		projections.put("amount", "amount");
		projections.put("paymentFor.billedUserType", "billedUserType");
		projections.put("paymentFor.raiseBillType", "raiseBillType");
		projections.put("paymentStatus", "paymentStatus");
		projections.put("seatType.seatName", "seatName");
		projections.put("currency.id", "currencyId");
		  
		projections.put("acadLocCurrencyAmount", "acadLocCurrencyAmount");
		projections.put("acadLocCurrency.id", "acadLocCurrencyId");
		projections.put("academyLocation.currency", "acadLocCurrencyName");
		projections.put("applicant.code", "applicantId");
		
		// Grouping on the header id collapses the joined rows to one row per header. The two sums
		// are taken over the fee adjustment master rows joined to that header.
		ProjectionList proList = Projections.projectionList();						
		proList.add(Projections.sum("feeAdjustmentMasters.adjustedAmount"), "adjustedAmount");
		proList.add(Projections.sum("feeAdjustmentMasters.balanceAmount"), "balanceAmount");
		proList.add(Projections.groupProperty("id"));		
		DAOUtil.createProjection(criteria, projections,proList);
	
		// Pagination is applied after grouping, so limits count headers rather than joined rows.
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		return executeCriteria(criteria);
	}
	@Override
	public List<PaymentHeader> findTotalRecordsPAndCForApplicant(PaymentHeaderparameters paymentHeaderparameters) {
		// Holds the parsed ids for one comma-separated filter at a time. A new list replaces it
		// before each filter is parsed.
		List<Long> list = new ArrayList<Long>();
		Criteria criteria = getCriteria();
		
		criteria.createAlias("receiptPaymentInstruments", "receiptPaymentInstruments",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptPaymentInstruments.paymentMode", "paymentMode",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMasters", "feeAdjustmentMasters",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMasters.feeAdjustmentDetails", "feeAdjustmentDetails",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentBank", "paymentBank",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentCash", "paymentCash",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentDetails.billHeader", "billHeader",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant", "applicant",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant.applicationPrograms", "applicationPrograms",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant.person", "person",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.programBatchSeatConfiguration", "programBatchSeatConfiguration",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currency", "currency",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("iau", "iau",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentFor", "paymentFor",JoinType.LEFT_OUTER_JOIN);
		
		// Added without a null check, unlike in the listing query, so callers must supply the
		// academy location ids.
		criteria.add(Restrictions.in("academyLocation.id", paymentHeaderparameters.getAcademyLocationIds()));
		Long currecyId = paymentHeaderparameters.getCurrencyId();
		if(currecyId!=null)
		criteria.add(Restrictions.eq("currency.id", currecyId));

		String programId = paymentHeaderparameters.getProgramId();
		if(!StringUtils.isBlank(programId)){
			// The same parsing rule applies here: digits and commas only, otherwise new Long
			// throws NumberFormatException.
			list = new ArrayList<Long>();
			for(String s : programId.split(",")){
				list.add(new Long(s));
			}
			criteria.add(Restrictions.in("program.id", list));
		}		
		
		String batchId = paymentHeaderparameters.getBatchId();
		if (!StringUtils.isBlank(batchId)) {
			list = new ArrayList<Long>();
			for (String s : batchId.split(",")) {
				list.add(new Long(s));
			}
			criteria.add(Restrictions.in("batch.id", list));
		}
		
		String sectionId = paymentHeaderparameters.getSectionId();
		if(!StringUtils.isBlank(sectionId)){
			list = new ArrayList<Long>();
			for(String s : sectionId.split(",")){
				list.add(new Long(s));
			}
			criteria.add(Restrictions.in("section.id", list));
		}
		
		// These filters repeat the listing query's filters in the same form, so both queries
		// select the same headers.
		if(paymentHeaderparameters.getPaymentStatus()!=null){
			criteria.add(Restrictions.eq("paymentStatus", paymentHeaderparameters.getPaymentStatus()));
		}
		
		if(paymentHeaderparameters.getVoucherMode()!=null){
			criteria.add(Restrictions.eq("voucherMode", paymentHeaderparameters.getVoucherMode()));
		}
		
		if(paymentHeaderparameters.getBillStatus()!=null){
			criteria.add(Restrictions.eq("billHeader.billStatus", paymentHeaderparameters.getBillStatus()));
		}
		
		if(paymentHeaderparameters.getBillingfromdate()!=null){
			criteria.add(Restrictions.ge("billHeader.billingDate", paymentHeaderparameters.getBillingfromdate()));
		}
		
		if(paymentHeaderparameters.getBillingtodate()!=null){
			criteria.add(Restrictions.le("billHeader.billingDate", paymentHeaderparameters.getBillingtodate()));
		}
		
		if(paymentHeaderparameters.getBillingduefromdate()!=null){
			criteria.add(Restrictions.ge("billHeader.dueDate", paymentHeaderparameters.getBillingduefromdate()));
		}
		
		if(paymentHeaderparameters.getBillingduetodate()!=null){
			criteria.add(Restrictions.le("billHeader.dueDate", paymentHeaderparameters.getBillingduetodate()));
		}
		
		if(paymentHeaderparameters.getApplicantId()!=null){
			criteria.add(Restrictions.eq("applicant.id", paymentHeaderparameters.getApplicantId()));
		}
		
		if(!StringUtils.isBlank(paymentHeaderparameters.getPaymentVoucherNo())){
			criteria.add(Restrictions.eq("paymentVoucherNo", paymentHeaderparameters.getPaymentVoucherNo()));
		}
		
		if(!StringUtils.isBlank(paymentHeaderparameters.getBilledUserType())) {
			criteria.add(Restrictions.eq("paymentFor.billedUserType", paymentHeaderparameters.getBilledUserType()));
		}
		
		if(paymentHeaderparameters.getRaiseBillTypes() !=null && !paymentHeaderparameters.getRaiseBillTypes().isEmpty()) {
			criteria.add(Restrictions.in("paymentFor.raiseBillType", paymentHeaderparameters.getRaiseBillTypes()));
		}else if(paymentHeaderparameters.getRaiseBillType() !=null) {
			criteria.add(Restrictions.eq("paymentFor.raiseBillType", paymentHeaderparameters.getRaiseBillType()));
		}
		
		if(paymentHeaderparameters.getPaymentDateFrom() !=null) {
			criteria.add(Restrictions.ge("transactionDate", paymentHeaderparameters.getPaymentDateFrom()));
		}
		if(paymentHeaderparameters.getPaymentDateTo() !=null) {
			criteria.add(Restrictions.le("transactionDate", paymentHeaderparameters.getPaymentDateTo()));
		}
		if(paymentHeaderparameters.getPaymentHeaderId()!=null) {
			criteria.add(Restrictions.eq("id", paymentHeaderparameters.getPaymentHeaderId()));
		}
		if(paymentHeaderparameters.getPaymentModeId()!=null) {
			criteria.add(Restrictions.eq("paymentMode.id", paymentHeaderparameters.getPaymentModeId()));
		}
		if(paymentHeaderparameters.getBillHeaderId() !=null) {
			criteria.add(Restrictions.eq("billHeader.id", paymentHeaderparameters.getBillHeaderId()));
		}
		if(paymentHeaderparameters.getBillGenerationType() !=null) {
			criteria.add(Restrictions.eq("billHeader.billGenerationType", paymentHeaderparameters.getBillGenerationType()));
		}
		
		// Each result row is [count, header id, academy location id]. Grouping by id and location
		// gives one row per header and location pair, and the count inside a row is the number of
		// joined rows, not the number of headers.
		ProjectionList proList = Projections.projectionList();						
		proList.add(Projections.rowCount());
		proList.add(Projections.groupProperty("id"));
		proList.add(Projections.property("academyLocation.id"));
		
		// setProjection replaces the root entity result, so the list holds projection rows rather
		// than PaymentHeader objects.
		criteria.setProjection(proList);	
		return executeCriteria(criteria);
	}


}
