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

@Repository("paymentHeaderDAO")
public class PaymentHeaderDAOImpl extends GenericIDGenDAOImpl<PaymentHeader,Long> implements PaymentHeaderDAO {

	
	/**
	 * Builds one page of payment-header rows for the scholarship listing, shaped as maps keyed by
	 * the projection aliases below. Every filter is optional and is skipped when its parameter is
	 * null or blank. The only fixed filter is the current-section one.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<Map> findByCriteriaScholarshipForstudent(DataListCriteria dataListCriteria,
			PaymentHeaderparameters paymentHeaderparameters)  {

		// Scratch list for the comma-separated id filters. Each later filter starts a new list, so
		// ids from one filter never land in another filter's IN clause.
		List<Long> list =new ArrayList<>();

		Criteria criteria = getCriteria();
		// Every alias is a LEFT OUTER JOIN, so a header with no scholarship, bank, instrument and
		// so on still appears. The filters and projections below refer to these alias names, so
		// renaming one means changing both places.
		criteria.createAlias("feeAdjustmentMasters", "feeAdjustmentMasters", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMasters.feeAdjustmentDetails", "feeAdjustmentDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptPaymentInstruments", "receiptPaymentInstruments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptPaymentInstruments.paymentMode", "paymentMode", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentBank", "paymentBank", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentCash", "paymentCash", JoinType.LEFT_OUTER_JOIN);
		// This path goes through the feeAdjustmentDetails alias, not the root entity. The bill
		// filters and the billHeader id filter depend on it.
		criteria.createAlias("feeAdjustmentDetails.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("scholarship", "scholarship", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN); 
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("iau", "iau", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN); 
		criteria.createAlias("programBatchStudents.batch", "batch", JoinType.LEFT_OUTER_JOIN); 
		criteria.createAlias("programBatchStudents.section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptPaymentInstruments.instrumentBank", "instrumentBank", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentFor", "paymentFor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("acadLocCurrency", "acadLocCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("costCentre", "costCentre", JoinType.LEFT_OUTER_JOIN);

		// Only null skips this filter. A non-null list, even an empty one, is passed straight to
		// the IN restriction.
		if(paymentHeaderparameters.getAcademyLocationIds()!=null) {
			criteria.add(Restrictions.in("academyLocation.id", paymentHeaderparameters.getAcademyLocationIds()));
		}
		// This filter sits on an outer-joined alias, so in SQL it also drops headers whose student
		// has no programBatchStudents row. It is not just a choice among joined sections.
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection",true));

		Long currecyId = paymentHeaderparameters.getCurrencyId();

		if(currecyId!=null) {
			criteria.add(Restrictions.eq("currency.id", currecyId));
		}

		String programId = paymentHeaderparameters.getProgramId();
		if(StringUtils.isNotBlank(programId)) {
			// Ids are parsed one by one with no trimming. "3,5" gives [3, 5]. "3, 5" or "3,,5"
			// throws NumberFormatException. A trailing comma is harmless because split drops
			// trailing empty strings.
			for(String s : programId.split(",")) {
				list.add(new Long(s));
			}
			criteria.add(Restrictions.in("program.id", list));
		}
		
		String costcenterid = paymentHeaderparameters.getCostCenterIds();
		if(StringUtils.isNotBlank(costcenterid)) {
			list = new ArrayList<>();
			for(String s : costcenterid.split(",")) {
				list.add(new Long(s));
			}
			criteria.add(Restrictions.in("costCentre.id", list));
		}
		

		String batchId = paymentHeaderparameters.getBatchId();
		if(StringUtils.isNotBlank(batchId)) {
			list = new ArrayList<>();
			for(String s : batchId.split(",")) {
				list.add(new Long(s));
			}
			criteria.add(Restrictions.in("batch.id", list));
		}

		String sectionId = paymentHeaderparameters.getSectionId();
		if(StringUtils.isNotBlank(sectionId)) {
			list = new ArrayList<>();
			for(String s : sectionId.split(",")) {
				list.add(new Long(s));
			}
			criteria.add(Restrictions.in("section.id", list));
		}

		if(paymentHeaderparameters.getPaymentStatus()!=null) {
			criteria.add(Restrictions.eq("paymentStatus", paymentHeaderparameters.getPaymentStatus()));
		}
		if(paymentHeaderparameters.getVoucherMode()!=null) {
			criteria.add(Restrictions.eq("voucherMode", paymentHeaderparameters.getVoucherMode()));
		}
		if(paymentHeaderparameters.getBillStatus()!=null) {
			criteria.add(Restrictions.eq("billHeader.billStatus", paymentHeaderparameters.getBillStatus()));
		}
		if(paymentHeaderparameters.getBillingfromdate()!=null) {
			// The from/to bounds here and on due date and transaction date use ge/le, so both ends
			// are inclusive.
			criteria.add(Restrictions.ge("billHeader.billingDate", paymentHeaderparameters.getBillingfromdate()));
		}
		if(paymentHeaderparameters.getBillingtodate()!=null) {
			criteria.add(Restrictions.le("billHeader.billingDate", paymentHeaderparameters.getBillingtodate()));
		}
		if(paymentHeaderparameters.getBillingduefromdate()!=null) {
			criteria.add(Restrictions.ge("billHeader.dueDate", paymentHeaderparameters.getBillingduefromdate()));
		}
		if(paymentHeaderparameters.getBillingduetodate()!=null) {
			criteria.add(Restrictions.le("billHeader.dueDate", paymentHeaderparameters.getBillingduetodate()));			
		}
		// A blank voucher number is treated as absent. Otherwise it must match exactly.
		if(StringUtils.isNotBlank(paymentHeaderparameters.getPaymentVoucherNo())) {
			criteria.add(Restrictions.eq("paymentVoucherNo", paymentHeaderparameters.getPaymentVoucherNo()));
		}
		if(paymentHeaderparameters.getScholarshipId() != null ) {
			criteria.add(Restrictions.eq("scholarship.id", paymentHeaderparameters.getScholarshipId()));
		}
		if(StringUtils.isNotBlank(paymentHeaderparameters.getBilledUserType())) {
			criteria.add(Restrictions.eq("paymentFor.billedUserType", paymentHeaderparameters.getBilledUserType()));
		}
		if(paymentHeaderparameters.getRaiseBillType()!=null) {
			criteria.add(Restrictions.eq("paymentFor.raiseBillType", paymentHeaderparameters.getRaiseBillType()));
		}
		if(paymentHeaderparameters.getPaymentDateFrom()!=null) {
			criteria.add(Restrictions.ge("transactionDate", paymentHeaderparameters.getPaymentDateFrom()));
		}
		if(paymentHeaderparameters.getPaymentDateTo()!=null) {
			criteria.add(Restrictions.le("transactionDate", paymentHeaderparameters.getPaymentDateTo()));
		}
		if(paymentHeaderparameters.getPaymentHeaderId()!=null) {
			criteria.add(Restrictions.eq("id", paymentHeaderparameters.getPaymentHeaderId()));
		}
		if(paymentHeaderparameters.getPaymentModeId()!=null) {
			criteria.add(Restrictions.eq("paymentMode.id", paymentHeaderparameters.getPaymentModeId()));
		}
		if(paymentHeaderparameters.getBillHeaderId()!=null) {
			criteria.add(Restrictions.eq("billHeader.id", paymentHeaderparameters.getBillHeaderId()));
		}
		if(paymentHeaderparameters.getBillGenerationType()!=null) {
			criteria.add(Restrictions.eq("billHeader.billGenerationType", paymentHeaderparameters.getBillGenerationType()));
		}
		if(paymentHeaderparameters.getStudentId()!=null) {
			criteria.add(Restrictions.eq("student.id", paymentHeaderparameters.getStudentId()));
		}
		// Plain columns, mapped from entity path to the key used in each result map.
		Map<String, String> projections =DAOUtil.getProjectionInstance();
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
		projections.put("person.printName", "personPrintName");
		projections.put("person.id", "personId");
		projections.put("costCentre.value", "costCenterIds");
		projections.put("admissions.id", "admissionId");
		projections.put("voucherMode", "voucherMode");
		projections.put("transactionDate", "transactionDate");
		projections.put("instrumentBank.id", "instrumentBankId");
		projections.put("instrumentBank.bankName", "instrumentBankName");
		projections.put("receiptPaymentInstruments.instrumentNo", "instrumentNo");
		projections.put("receiptPaymentInstruments.instrumentDate", "instrumentDate");
		projections.put("amount", "amount");
		projections.put("paymentCash.ledgerName", "ledgerName");
		projections.put("scholarship.scholarshipName", "scholarshipName");
		projections.put("paymentFor.billedUserType", "billedUserType");
		projections.put("paymentFor.raiseBillType", "raiseBillType");
		projections.put("paymentStatus", "paymentStatus");
		projections.put("currency.id", "currencyId");
		projections.put("acadLocCurrencyAmount", "acadLocCurrencyAmount");
		projections.put("acadLocCurrency.id", "acadLocCurrencyId");
		projections.put("academyLocation.currency", "acadLocCurrencyName");
		projections.put("student.code", "studentCode");

		
		// The two sums are aggregated per group of payment-header id. They are added alongside the
		// plain columns when the projection is built.
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.sum("feeAdjustmentMasters.adjustedAmount"),"adjustedAmount");	
		proList.add(Projections.sum("feeAdjustmentMasters.balanceAmount"),"balanceAmount");
		proList.add(Projections.groupProperty("id"));
		
		

		DAOUtil.createProjection(criteria, projections,proList);
		// Paging is applied after grouping, so the limit counts grouped header rows, not raw
		// joined rows.
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		return executeCriteria(criteria);
	}

	/**
	 * Companion query for the total-records count of the scholarship listing. It uses the same
	 * joins and mostly the same filters as the list query, but projects a count instead of
	 * columns.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<PaymentHeader> findTotalRecordsScholarshipForstudent(
			PaymentHeaderparameters paymentHeaderparameters) {
		// Scratch list reused across the comma-separated filters. Each filter after the first
		// starts a new list so its ids stay separate.
		List<Long> list =new ArrayList<>();

		Criteria criteria = getCriteria();
		criteria.createAlias("feeAdjustmentMasters", "feeAdjustmentMasters", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMasters.feeAdjustmentDetails", "feeAdjustmentDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptPaymentInstruments", "receiptPaymentInstruments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptPaymentInstruments.paymentMode", "paymentMode", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentBank", "paymentBank", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentCash", "paymentCash", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentDetails.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("scholarship", "scholarship", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN); 
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("iau", "iau", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN); 
		criteria.createAlias("programBatchStudents.batch", "batch", JoinType.LEFT_OUTER_JOIN); 
		criteria.createAlias("programBatchStudents.section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptPaymentInstruments.instrumentBank", "instrumentBank", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentFor", "paymentFor", JoinType.LEFT_OUTER_JOIN);
		// Unlike the list query, this academy-location filter is always added. It compares against
		// the single academyLocationId rather than a list of ids.
		criteria.add(Restrictions.eq("academyLocation.id", paymentHeaderparameters.getAcademyLocationId()));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection",true));

		Long currecyId = paymentHeaderparameters.getCurrencyId();

		if(currecyId!=null) {
			criteria.add(Restrictions.eq("currency.id", currecyId));
		}
		String programId = paymentHeaderparameters.getProgramId();
		if(StringUtils.isNotBlank(programId)) {
			// Same parsing rule as the list query: untrimmed numeric ids separated by commas.
			// Anything else throws NumberFormatException.
			for(String s : programId.split(",")) {
				list.add(new Long(s));
			}
			criteria.add(Restrictions.in("program.id", list));
		}
		String batchId = paymentHeaderparameters.getBatchId();
		if(StringUtils.isNotBlank(batchId)) {
			list = new ArrayList<>();
			for(String s : batchId.split(",")) {
				list.add(new Long(s));
			}
			criteria.add(Restrictions.in("batch.id", list));
		}

		String sectionId = paymentHeaderparameters.getSectionId();
		if(StringUtils.isNotBlank(sectionId)) {
			list = new ArrayList<>();
			for(String s : sectionId.split(",")) {
				list.add(new Long(s));
			}
			criteria.add(Restrictions.in("section.id", list));
		}

		if(paymentHeaderparameters.getPaymentStatus()!=null) {
			criteria.add(Restrictions.eq("paymentStatus", paymentHeaderparameters.getPaymentStatus()));
		}
		if(paymentHeaderparameters.getVoucherMode()!=null) {
			criteria.add(Restrictions.eq("voucherMode", paymentHeaderparameters.getVoucherMode()));
		}
		if(paymentHeaderparameters.getBillStatus()!=null) {
			criteria.add(Restrictions.eq("billHeader.billStatus", paymentHeaderparameters.getBillStatus()));
		}
		if(paymentHeaderparameters.getBillingfromdate()!=null) {
			criteria.add(Restrictions.ge("billHeader.billingDate", paymentHeaderparameters.getBillingfromdate()));
		}
		if(paymentHeaderparameters.getBillingtodate()!=null) {
			criteria.add(Restrictions.le("billHeader.billingDate", paymentHeaderparameters.getBillingtodate()));
		}
		if(paymentHeaderparameters.getBillingduefromdate()!=null) {
			criteria.add(Restrictions.ge("billHeader.dueDate", paymentHeaderparameters.getBillingduefromdate()));
		}
		if(paymentHeaderparameters.getBillingduetodate()!=null) {
			criteria.add(Restrictions.le("billHeader.dueDate", paymentHeaderparameters.getBillingduetodate()));			
		}
		if(StringUtils.isNotBlank(paymentHeaderparameters.getPaymentVoucherNo())) {
			criteria.add(Restrictions.eq("paymentVoucherNo", paymentHeaderparameters.getPaymentVoucherNo()));
		}
		if(paymentHeaderparameters.getScholarshipId() != null ) {
			criteria.add(Restrictions.eq("scholarship.id", paymentHeaderparameters.getScholarshipId()));
		}
		if(StringUtils.isNotBlank(paymentHeaderparameters.getBilledUserType())) {
			criteria.add(Restrictions.eq("paymentFor.billedUserType", paymentHeaderparameters.getBilledUserType()));
		}
		if(paymentHeaderparameters.getRaiseBillType()!=null) {
			criteria.add(Restrictions.eq("paymentFor.raiseBillType", paymentHeaderparameters.getRaiseBillType()));
		}
		if(paymentHeaderparameters.getPaymentDateFrom()!=null) {
			criteria.add(Restrictions.ge("transactionDate", paymentHeaderparameters.getPaymentDateFrom()));
		}
		if(paymentHeaderparameters.getPaymentDateTo()!=null) {
			criteria.add(Restrictions.le("transactionDate", paymentHeaderparameters.getPaymentDateTo()));
		}
		if(paymentHeaderparameters.getPaymentHeaderId()!=null) {
			criteria.add(Restrictions.eq("id", paymentHeaderparameters.getPaymentHeaderId()));
		}
		if(paymentHeaderparameters.getPaymentModeId()!=null) {
			criteria.add(Restrictions.eq("paymentMode.id", paymentHeaderparameters.getPaymentModeId()));
		}
		if(paymentHeaderparameters.getBillHeaderId()!=null) {
			criteria.add(Restrictions.eq("billHeader.id", paymentHeaderparameters.getBillHeaderId()));
		}
		if(paymentHeaderparameters.getBillGenerationType()!=null) {
			criteria.add(Restrictions.eq("billHeader.billGenerationType", paymentHeaderparameters.getBillGenerationType()));
		}
		if(paymentHeaderparameters.getStudentId()!=null) {
			criteria.add(Restrictions.eq("student.id", paymentHeaderparameters.getStudentId()));
		}
		// Grouping by id returns one row per matching payment header. Each row's count is that
		// header's number of joined rows, not 1. The number of distinct headers is therefore the
		// number of rows returned.
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.rowCount());
		proList.add(Projections.groupProperty("id"));
		proList.add(Projections.property("academyLocation.id"));
		criteria.setProjection(proList);
		return executeCriteria(criteria);
	}

}
