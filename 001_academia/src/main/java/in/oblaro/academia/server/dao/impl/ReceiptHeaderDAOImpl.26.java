package in.oblaro.academia.server.dao.impl;
import in.oblaro.academia.common.enumeration.ReceiptStatus;
import in.oblaro.academia.common.enumeration.VoucherMode;
import in.oblaro.academia.common.wsentity.ReceiptHeaderParameters;
import in.oblaro.academia.server.dao.ReceiptHeaderDAO;
import in.oblaro.academia.server.entity.ReceiptHeader;

import java.util.ArrayList;
import java.util.List;
import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * Data access for receipt headers. It builds Hibernate criteria counts that filter receipts for
 * either students or applicants.
 */
@Repository("receiptHeaderDAO")
public class ReceiptHeaderDAOImpl extends GenericIDGenDAOImpl<ReceiptHeader, Long> implements ReceiptHeaderDAO {
	/**
	 * Counts the distinct student receipt headers matching the given parameters.
	 * @param receiptHeaderParameters
	 * @return
	 */
	@SuppressWarnings({ "static-access", "unchecked" })
	@Override
	public Long getReceiptHeaderTotalCount(ReceiptHeaderParameters receiptHeaderParameters) {
		// This list is replaced by a new list for each id filter, so one filter's ids never leak
		// into another.
		List<Long> list = new ArrayList<Long>(0);
		Criteria criteria = getCriteria();
		// Each alias lets the restrictions below use a dotted path such as "program.id". The joins
		// are left outer, so a header without that relation stays in the result until a
		// restriction on the joined column removes it.
		criteria.createAlias("receiptPaymentInstruments", "receiptPaymentInstruments",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptPaymentInstruments.paymentMode","paymentMode",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMasters", "feeAdjustmentMasters",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMasters.feeAdjustmentDetails", "feeAdjustmentDetails",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptPaymentInstruments.instrumentBank", "instrumentBank",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("depositedCash", "depositedCash",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("depositedBank", "depositedBank",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentDetails.billHeader", "billHeader",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptFor", "receiptFor",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student", "student",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("costCentre", "costCentre",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.admissions", "admissions",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currency", "currency",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("iau", "iau",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.programBatchStudents", "programBatchStudents",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.section", "section",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.batch", "batch",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation","academyLocation",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.currency","baseCurrency",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("acadLocCurrencyConversion","acadLocCurrencyConversion",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("acadLocCurrencyConversion.fromCurrency","fromCurrency",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("acadLocCurrencyConversion.toCurrency","toCurrency",JoinType.LEFT_OUTER_JOIN);
		Long currecyId = receiptHeaderParameters.getCurrencyId();
		if (currecyId!=null) {
			criteria.add(Restrictions.eq("currency.id", currecyId));
		}
		String programId = receiptHeaderParameters.getProgramId();
		if (StringUtils.isNotBlank(programId)) {
			list = new ArrayList<Long>(0);
			// Each comma-separated token is parsed with new Long, which does not trim. "3,7" gives
			// [3, 7], but "3, 7" or "3,,7" throws NumberFormatException. A trailing comma is
			// harmless because split drops trailing empty tokens.
			for (String s : programId.split(",")) {
				list.add(new Long(s));
			}
			criteria.add(Restrictions.in("program.id", list));
		}
		String batchId = receiptHeaderParameters.getBatchId();
		if (StringUtils.isNotBlank(batchId)) {
			list = new ArrayList<Long>(0);
			for (String s : batchId.split(",")) {
				list.add(new Long(s));
			}
			criteria.add(Restrictions.in("batch.id", list));
		}
		String sectionId = receiptHeaderParameters.getSectionId();
		if (StringUtils.isNotBlank(sectionId)) {
			list = new ArrayList<Long>(0);
			for (String s : sectionId.split(",")) {
				list.add(new Long(s));
			}
			criteria.add(Restrictions.in("section.id", list));
		}

		// Adding the costCentre condition to the critreia if the user selects
		// any costCentre
		String costcenterid = receiptHeaderParameters.getCostCentre();
		if (StringUtils.isNotBlank(costcenterid)) {
			list = new ArrayList<Long>(0);
			for (String s : costcenterid.split(",")) {
				list.add(new Long(s));
			}
			criteria.add(Restrictions.in("costCentre.id", list));
		}
		//if the user wants the deleted record then we are fetching the record based on the status 
		if(receiptHeaderParameters.getWhetherDeleted()!=null && receiptHeaderParameters.getWhetherDeleted()){
			criteria.add(Restrictions.eq("status",ReceiptStatus.CANCELLED));
		}
		if(receiptHeaderParameters.getWhetherDeleted()==null || ! receiptHeaderParameters.getWhetherDeleted()){
			if(receiptHeaderParameters.getStatus()!=null){
				criteria.add(Restrictions.eq("status",receiptHeaderParameters.getStatus()));
			
			}else{
				List<ReceiptStatus> listOfReceiptStatus = new ArrayList<ReceiptStatus>(0);
				listOfReceiptStatus.add(ReceiptStatus.CANCELLED);
				criteria.add(Restrictions.not(Restrictions.in("status", listOfReceiptStatus)));
			}
		}
		if(receiptHeaderParameters.getVoucherMode()!=null){
			criteria.add(Restrictions.eq("voucherMode",receiptHeaderParameters.getVoucherMode()));
		}
		
		if(receiptHeaderParameters.getReceiptType()!=null){
			criteria.add(Restrictions.eq("receiptType",receiptHeaderParameters.getReceiptType()));
		}
		if(receiptHeaderParameters.getBankId()!=null){
			criteria.add(Restrictions.eq("depositedBank.id",receiptHeaderParameters.getBankId()));
		}
		
		if(receiptHeaderParameters.getBillStatus()!=null){
			criteria.add(Restrictions.eq("billHeader.billStatus", receiptHeaderParameters.getBillStatus()));
		}
		// All date bounds use ge and le, so both ends of each range are inclusive.
		if (receiptHeaderParameters.getBillingfromdate() != null) {
			criteria.add(Restrictions.ge("billHeader.billingDate", receiptHeaderParameters.getBillingfromdate()));
		}

		// For billing to date
		if (receiptHeaderParameters.getBillingtodate() != null) {
			criteria.add(Restrictions.le("billHeader.billingDate", receiptHeaderParameters.getBillingtodate()));
		}
		if (receiptHeaderParameters.getBillingduefromdate() != null) {
			criteria.add(Restrictions.ge("billHeader.dueDate", receiptHeaderParameters.getBillingduefromdate()));
		}

		// For billing due to date
		if (receiptHeaderParameters.getBillingduetodate() != null) {
			criteria.add(Restrictions.le("billHeader.dueDate", receiptHeaderParameters.getBillingduetodate()));
		}
		
		if(receiptHeaderParameters.getStudentId()!=null){
			criteria.add(Restrictions.eq("student.id",receiptHeaderParameters.getStudentId()));
		}
		
		// The receipt number must match exactly. A blank value adds no condition.
		if(StringUtils.isNotBlank(receiptHeaderParameters.getReceiptNo())){
			criteria.add(Restrictions.eq("receiptNo",receiptHeaderParameters.getReceiptNo()));	
		}
		
		// A non-empty list of raise bill types takes precedence over the single raise bill type,
		// which is used only when the list is null or empty.
		if(receiptHeaderParameters.getRaiseBillTypes()!=null && !receiptHeaderParameters.getRaiseBillTypes().isEmpty()){
			criteria.add(Restrictions.in("receiptFor.raiseBillType",receiptHeaderParameters.getRaiseBillTypes()));	
		}else if( receiptHeaderParameters.getRaiseBillType()!=null) {
			criteria.add(Restrictions.eq("receiptFor.raiseBillType",receiptHeaderParameters.getRaiseBillType()));
		}
		
		if(StringUtils.isNotBlank(receiptHeaderParameters.getBilledUserType())){
			criteria.add(Restrictions.eq("receiptFor.billedUserType",receiptHeaderParameters.getBilledUserType()));	
		}
		
		if(receiptHeaderParameters.getBillGenerationType()!=null){
			criteria.add(Restrictions.eq("billHeader.billGenerationType",receiptHeaderParameters.getBillGenerationType()));
		}
		
		// This location restriction is added on every call, unlike the applicant count, which
		// skips it when the ids are null. Callers must supply the location ids.
		criteria.add(Restrictions.in("academyLocation.id", receiptHeaderParameters.getAcademyLocationIds()));
		
		// Only the student's current section
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection",true));
		
		if(receiptHeaderParameters.getReceiptDateFrom()!=null) {
			criteria.add(Restrictions.ge("transactionDate", receiptHeaderParameters.getReceiptDateFrom()));
		}
		if(receiptHeaderParameters.getReceiptDateTo()!=null) {
			criteria.add(Restrictions.le("transactionDate", receiptHeaderParameters.getReceiptDateTo()));
		}
		
		// A payment mode id of 0 means cash vouchers, not a payment mode row. It is combined with
		// any voucher mode filter, so a non-cash voucher mode together with id 0 matches nothing.
		if(receiptHeaderParameters.getPaymentModeId() != null && receiptHeaderParameters.getPaymentModeId() != 0) {
			criteria.add(Restrictions.eq("paymentMode.id", receiptHeaderParameters.getPaymentModeId()));
		} else if (receiptHeaderParameters.getPaymentModeId() != null && receiptHeaderParameters.getPaymentModeId() == 0) {
			criteria.add(Restrictions.eq("voucherMode",VoucherMode.CASH));
		}
		
		if(receiptHeaderParameters.getReceiptHeaderId()!=null){
			criteria.add(Restrictions.eq("id", receiptHeaderParameters.getReceiptHeaderId()));
		}
		
		if(receiptHeaderParameters.getBillHeaderId()!=null){
			criteria.add(Restrictions.eq("billHeader.id", receiptHeaderParameters.getBillHeaderId()));
		}
		
		// This is for getting only inactive students
		if (receiptHeaderParameters.getOnlyInactiveStudent()!=null && receiptHeaderParameters.getOnlyInactiveStudent()) {
			// The student status is always restricted. A null or false flag counts only active
			// students, and true counts only inactive ones.
			criteria.add(Restrictions.eq("student.status", Boolean.FALSE));
		} else {
			criteria.add(Restrictions.eq("student.status", Boolean.TRUE));
		}
		
		// Count distinct header ids rather than rows. The left joins to payment instruments,
		// adjustment details, admissions and program batch students are one-to-many, so one header
		// can appear on many joined rows. For example, a header with 2 instruments and 3
		// adjustment details gives 6 rows but still counts as 1.
		criteria.setProjection(Projections.countDistinct("id"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		// A count projection always returns one row, with 0 when nothing matches, so the result is
		// read as a Number and widened to long.
		return ((Number) criteria.uniqueResult()).longValue();
	}

	/**
	 * Counts the distinct receipt headers of applicants matching the given parameters. Unlike the
	 * student count, there is no section, student id, current section or student status filter,
	 * and the person id is matched against the applicant.
	 */
	@Override
	public Long getReceiptHeaderTotalCountForApplicant(ReceiptHeaderParameters receiptHeaderParameters) {
		List<Long> list = new ArrayList<Long>(); 
		Criteria criteria = getCriteria();
		criteria.createAlias("receiptPaymentInstruments", "receiptPaymentInstruments",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptPaymentInstruments.instrumentBank", "instrumentBank",JoinType.LEFT_OUTER_JOIN); 
		criteria.createAlias("feeAdjustmentMasters", "feeAdjustmentMasters",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptPaymentInstruments.paymentMode", "paymentMode",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMasters.feeAdjustmentDetails", "feeAdjustmentDetails",JoinType.LEFT_OUTER_JOIN); 
		criteria.createAlias("depositedBank", "depositedBank",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("depositedCash", "depositedCash",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentDetails.billHeader", "billHeader",JoinType.LEFT_OUTER_JOIN); 
		criteria.createAlias("receiptFor", "receiptFor",JoinType.LEFT_OUTER_JOIN); 
		criteria.createAlias("applicant", "applicant",JoinType.LEFT_OUTER_JOIN); 
		// Applicants can have several application programs, which multiplies the joined rows just
		// like the student admissions join.
		criteria.createAlias("applicant.applicationPrograms","applicationPrograms",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant.person", "person",JoinType.LEFT_OUTER_JOIN); 
		criteria.createAlias("costCentre", "costCentre",JoinType.LEFT_OUTER_JOIN);  
		criteria.createAlias("currency", "currency",JoinType.LEFT_OUTER_JOIN); 
		criteria.createAlias("iau", "iau",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.programBatchSeatConfiguration", "programBatchSeatConfiguration",JoinType.LEFT_OUTER_JOIN); 
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program",JoinType.LEFT_OUTER_JOIN);
		// Here the academy location comes from the applicant's program, not from the header's own
		// academy location as in the student count. The location filter therefore follows the
		// program the applicant applied to.
		criteria.createAlias("program.academyLocation", "academyLocation",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.currency","baseCurrency",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("acadLocCurrencyConversion","acadLocCurrencyConversion",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("acadLocCurrencyConversion.fromCurrency","fromCurrency",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("acadLocCurrencyConversion.toCurrency","toCurrency",JoinType.LEFT_OUTER_JOIN);
		if (receiptHeaderParameters.getCurrencyId() !=null) {
			criteria.add(Restrictions.eq("currency.id", receiptHeaderParameters.getCurrencyId()));
		}
		String programId = receiptHeaderParameters.getProgramId();
		if (StringUtils.isNotBlank(programId)) {
			list = new ArrayList<Long>(0);
			for (String s : programId.split(",")) {
				list.add(new Long(s));
			}
			criteria.add(Restrictions.in("program.id", list));
		}
		String batchId = receiptHeaderParameters.getBatchId();
		if (StringUtils.isNotBlank(batchId)) {
			list = new ArrayList<Long>(0);
			for (String s : batchId.split(",")) {
				list.add(new Long(s));
			}
			criteria.add(Restrictions.in("batch.id", list));
		}
		
		String costcenterid = receiptHeaderParameters.getCostCentre();
		if (StringUtils.isNotBlank(costcenterid)) {
			list = new ArrayList<Long>(0);
			for (String s : costcenterid.split(",")) {
				list.add(new Long(s));
			}
			criteria.add(Restrictions.in("costCentre.id", list));
		}
		//if the user wants the deleted record then we are fetching the record based on the status 
		if(receiptHeaderParameters.getWhetherDeleted()!=null && receiptHeaderParameters.getWhetherDeleted()){
			criteria.add(Restrictions.eq("status",ReceiptStatus.CANCELLED));
		}
		if(receiptHeaderParameters.getWhetherDeleted()==null || ! receiptHeaderParameters.getWhetherDeleted()){
			if(receiptHeaderParameters.getStatus()!=null){
				criteria.add(Restrictions.eq("status",receiptHeaderParameters.getStatus()));
			
			}else{
				List<ReceiptStatus> listOfReceiptStatus = new ArrayList<ReceiptStatus>(0);
				listOfReceiptStatus.add(ReceiptStatus.CANCELLED);
				criteria.add(Restrictions.not(Restrictions.in("status", listOfReceiptStatus)));
			}
		}
		if(receiptHeaderParameters.getVoucherMode()!=null){
			criteria.add(Restrictions.eq("voucherMode",receiptHeaderParameters.getVoucherMode()));
		}
		if(receiptHeaderParameters.getReceiptType()!=null){
			criteria.add(Restrictions.eq("receiptType",receiptHeaderParameters.getReceiptType()));
		}
		if(receiptHeaderParameters.getBillStatus()!=null){
			criteria.add(Restrictions.eq("billHeader.billStatus", receiptHeaderParameters.getBillStatus()));
		}
		if (receiptHeaderParameters.getBillingfromdate() != null) {
			criteria.add(Restrictions.ge("billHeader.billingDate", receiptHeaderParameters.getBillingfromdate()));
		}

		// For billing to date
		if (receiptHeaderParameters.getBillingtodate() != null) {
			criteria.add(Restrictions.le("billHeader.billingDate", receiptHeaderParameters.getBillingtodate()));
		}
		if(receiptHeaderParameters.getBankId()!=null){
			criteria.add(Restrictions.eq("depositedBank.id",receiptHeaderParameters.getBankId()));
		}
		if (receiptHeaderParameters.getBillingduefromdate() != null) {
			criteria.add(Restrictions.ge("billHeader.dueDate", receiptHeaderParameters.getBillingduefromdate()));
		}

		// For billing due to date
		if (receiptHeaderParameters.getBillingduetodate() != null) {
			criteria.add(Restrictions.le("billHeader.dueDate", receiptHeaderParameters.getBillingduetodate()));
		}
		// The person id parameter is compared with the applicant id.
		if(receiptHeaderParameters.getPersonId()!=null){
			criteria.add(Restrictions.eq("applicant.id",receiptHeaderParameters.getPersonId()));
		}
		
		if(StringUtils.isNotBlank(receiptHeaderParameters.getReceiptNo())){
			criteria.add(Restrictions.eq("receiptNo",receiptHeaderParameters.getReceiptNo()));	
		}
		
		if(receiptHeaderParameters.getRaiseBillTypes()!=null && !receiptHeaderParameters.getRaiseBillTypes().isEmpty()){
			criteria.add(Restrictions.in("receiptFor.raiseBillType",receiptHeaderParameters.getRaiseBillTypes()));	
		}else if( receiptHeaderParameters.getRaiseBillType()!=null) {
			criteria.add(Restrictions.eq("receiptFor.raiseBillType",receiptHeaderParameters.getRaiseBillType()));
		}
		
		if(StringUtils.isNotBlank(receiptHeaderParameters.getBilledUserType())){
			criteria.add(Restrictions.eq("receiptFor.billedUserType",receiptHeaderParameters.getBilledUserType()));	
		}
		
		if(receiptHeaderParameters.getBillGenerationType()!=null){
			criteria.add(Restrictions.eq("billHeader.billGenerationType",receiptHeaderParameters.getBillGenerationType()));
		}
		
		if(receiptHeaderParameters.getReceiptDateFrom()!=null) {
			criteria.add(Restrictions.ge("transactionDate", receiptHeaderParameters.getReceiptDateFrom()));
		}
		if(receiptHeaderParameters.getReceiptDateTo()!=null) {
			criteria.add(Restrictions.le("transactionDate", receiptHeaderParameters.getReceiptDateTo()));
		}
		// Without location ids, receipts from every academy location are counted.
		if(receiptHeaderParameters.getAcademyLocationIds() != null) {
			criteria.add(Restrictions.in("academyLocation.id", receiptHeaderParameters.getAcademyLocationIds()));
		}
		
		// As in the student count, 0 stands for cash vouchers rather than a payment mode id.
		if(receiptHeaderParameters.getPaymentModeId() != null && receiptHeaderParameters.getPaymentModeId() != 0) {
			criteria.add(Restrictions.eq("paymentMode.id", receiptHeaderParameters.getPaymentModeId()));
		}else if (receiptHeaderParameters.getPaymentModeId() != null && receiptHeaderParameters.getPaymentModeId() == 0) {
			criteria.add(Restrictions.eq("voucherMode",VoucherMode.CASH));
		}
		
		if(receiptHeaderParameters.getReceiptHeaderId()!=null){
			criteria.add(Restrictions.eq("id", receiptHeaderParameters.getReceiptHeaderId()));
		}
		
		if(receiptHeaderParameters.getBillHeaderId()!=null){
			criteria.add(Restrictions.eq("billHeader.id", receiptHeaderParameters.getBillHeaderId()));
		}
		
		// The distinct count is needed for the same reason as in the student count, because the
		// application program and adjustment joins repeat a header.
		criteria.setProjection(Projections.countDistinct("id"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return ((Number) criteria.uniqueResult()).longValue();
	}
}
