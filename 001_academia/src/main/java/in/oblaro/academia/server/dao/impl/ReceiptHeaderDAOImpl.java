package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.enumeration.ReceiptStatus;
import in.oblaro.academia.common.enumeration.VoucherMode;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.ReceiptHeaderParameters;
import in.oblaro.academia.server.dao.AcademyLocationDAO;
import in.oblaro.academia.server.dao.ApplicationDAO;
import in.oblaro.academia.server.dao.BankChargesHistoryDAO;
import in.oblaro.academia.server.dao.BilledUserTypeDAO;
import in.oblaro.academia.server.dao.CurrencyExchangeHistoryDAO;
import in.oblaro.academia.server.dao.ReceiptHeaderDAO;
import in.oblaro.academia.server.dao.StudentDAO;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.helper.AcademiaHelper;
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
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository("receiptHeaderDAO")
public class ReceiptHeaderDAOImpl extends GenericIDGenDAOImpl<ReceiptHeader, Long> implements ReceiptHeaderDAO {

	private static final String PROGRAM_BATCH_STUDENT = "programBatchStudents";
	private static final String ADM_PROG_BAT_STUD = "admissions.programBatchStudents";
	private static final String CANCELLATION_NARR = "cancellationNarration";
	private static final String SPONSOR_NAME = "sponsorName";
	private static final String SPNSR_SPNSR_NAME = "sponsor.sponsorName";
	private static final String SPNSR_ID = "sponsorId";
	private static final String RECEIPT_AMOUNT = "receiptAmount";
	private static final String ADDRESS = "address";
	private static final String CREATED_CURRENCY_CODE = "createdCurrencyCode";
	private static final String PRPG_BTC_SEAT_CONF_PROG_BTC_STUDENTS = "programBatchSeatConfiguration.programBatchStudents";
	private static final String RECEIPT_HEADER_AMOUNT = "receiptHeader.amount";
	private static final String TOTAL_AMOUNT = "totalAmount";
	private static final String COST_CENTRE = "costCentre";
	@Autowired
	private BilledUserTypeDAO billedUserTypeDAO;
	@Autowired
	private StudentDAO studentDAO;
	@Autowired
	private ApplicationDAO applicationDAO;
	@Autowired
	private AcademiaHelper academiaHelper;
	@Autowired
	private AcademyLocationDAO academyLocationDAO;
	@Autowired
	private CurrencyExchangeHistoryDAO currencyExchangeHistoryDAO;
	@Autowired
	private BankChargesHistoryDAO bankChargesHistoryDAO;

	public ReceiptHeaderDAOImpl() {
		super(ReceiptHeader.class);
	}

	@Override
	public Integer findReceiptUniqueNumber() {
		Integer receiptUniqueNumber = 0;
		Criteria criteria = getCriteria();
		try {
			// With no receipts the max projection is null, so intValue throws and the catch leaves
			// 0 as the result. Any other query failure also yields 0, never null.
			receiptUniqueNumber = ((Number) criteria.setProjection(Projections.max("receiptUniqueNumber")).uniqueResult()).intValue();
			return receiptUniqueNumber ;
		} catch (Exception ne) { /* No Record Found :( */
		}
		return receiptUniqueNumber;
	}
	@Override
	public ReceiptHeader findById(Long id) {
		// Every association is left-outer-joined so that a receipt still loads when any of them is
		// absent. Each alias must be created before a path that starts from it, for example
		// instruments before instruments.paymentMode and academy before academy.organization.
		Criteria criteria = getCriteria();
		criteria.createAlias("user",   "user",   JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant",   "applicant",   JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeThirdParties",   "feeThirdParties",   JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student",   "student",   JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sponsor",   "sponsor",   JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("iau",   "iau",   JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currency",   "currency",   JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("depositedBank",   "depositedBank",   JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("depositedCash",   "depositedCash",   JoinType.LEFT_OUTER_JOIN);
		// Both this collection join and the fee adjustment join repeat the receipt across rows,
		// one per instrument or adjustment.
		criteria.createAlias("receiptPaymentInstruments",   "instruments",   JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("instruments.paymentMode",   "paymentMode",   JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("instruments.instrumentBank",   "instrumentBank",   JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("acadLocCurrencyConversion",   "acadLocCurrencyConversion",   JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("orgCurrencyConversion",   "orgCurrencyConversion",   JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation",   "academyLocation",   JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.currency",   "acadLocCurrency",   JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.academy",   "academy",   JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academy.organization",   "organization",   JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("organization.currency",   "orgCurrency",   JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMasters", "feeAdjustmentMasters", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptFor", "receiptFor", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", id));
		return (ReceiptHeader) criteria.uniqueResult();
	}
	/**
	 * Lists the student receipts matching the given filters, with their bill, payment,
	 * student and currency details projected and the adjusted and balance amounts summed per receipt.
	 */
	@Override
	public List<Map> findByCriteriaPCAndServiceProvidedForStudent(DataListCriteria dataListCriteria, ReceiptHeaderParameters receiptHeaderParameters) {
		List<Long> list =new ArrayList<>(0);
		Criteria criteria = getCriteria();
		criteria.createAlias("receiptPaymentInstruments", "receiptPaymentInstruments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptPaymentInstruments.paymentMode", "paymentMode", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMasters", "feeAdjustmentMasters", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMasters.feeAdjustmentDetails", "feeAdjustmentDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptPaymentInstruments.instrumentBank", "instrumentBank", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("depositedCash", "depositedCash", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("depositedBank", "depositedBank", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentDetails.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptFor", "receiptFor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("iau", "iau", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		// The academy location currency is aliased as baseCurrency so it can be projected
		// separately from the receipt currency.
		criteria.createAlias("academyLocation.currency", "baseCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("acadLocCurrencyConversion", "acadLocCurrencyConversion", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("acadLocCurrencyConversion.fromCurrency", "fromCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("acadLocCurrencyConversion.toCurrency", "toCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("costCentre","costCentre",JoinType.LEFT_OUTER_JOIN);
		Long currecyId = receiptHeaderParameters.getCurrencyId();
		if (currecyId!=null) {
			criteria.add(Restrictions.eq("currency.id", currecyId));
		}

		String costcenterid=receiptHeaderParameters.getCostCentre();
		if(StringUtils.isNotBlank(costcenterid)) {
			// Ids arrive as comma-separated text, so "3,7" filters cost centres 3 and 7. A blank
			// or non-numeric piece, such as "3, 7" with a space, makes new Long throw
			// NumberFormatException before the query runs.
			for (String s : costcenterid.split(",")) {
				list.add(new Long(s));
			}
			criteria.add(Restrictions.in("costCentre.id",list));
		}
		String programId=receiptHeaderParameters.getProgramId();
		if(StringUtils.isNotBlank(programId)) {
			// Each filter builds its own id list, so the program restriction gets only program ids
			// and none of the cost centre ids added above.
			list = new ArrayList<>(0);
			for (String s : programId.split(",")) {
				list.add(new Long(s));
			}
			criteria.add(Restrictions.in("program.id",list));
		}
		String batchId=receiptHeaderParameters.getBatchId();
		if(StringUtils.isNotBlank(batchId)) {
			list = new ArrayList<>(0);;
			for (String s : batchId.split(",")) {
				list.add(new Long(s));
			}
			criteria.add(Restrictions.in("batch.id",list));
		}
		String sectionId=receiptHeaderParameters.getSectionId();
		if(StringUtils.isNotBlank(sectionId)) {
			list=new ArrayList<>(0);;
			for (String s : sectionId.split(",")) {
				list.add(new Long(s));
			}
			criteria.add(Restrictions.in("section.id",list));
		}
		// A true whetherDeleted lists only cancelled receipts and ignores the status parameter.
		// Otherwise the explicit status is used, or, when it is null, every status except
		// CANCELLED.
		if(null!=receiptHeaderParameters.getWhetherDeleted() && receiptHeaderParameters.getWhetherDeleted()){
			criteria.add(Restrictions.eq("status", ReceiptStatus.CANCELLED));
		}
		if (receiptHeaderParameters.getWhetherDeleted() == null || !receiptHeaderParameters.getWhetherDeleted()) {
			if (receiptHeaderParameters.getStatus() != null) {
				criteria.add(Restrictions.eq("status", receiptHeaderParameters.getStatus()));
			} else {
				List<ReceiptStatus> listOfReceiptStatus = new ArrayList<>(0);
				listOfReceiptStatus.add(ReceiptStatus.CANCELLED);
				criteria.add(Restrictions.not(Restrictions.in("status", listOfReceiptStatus)));
			}
		}
		if(receiptHeaderParameters.getVoucherMode()!=null) {
			criteria.add(Restrictions.eq("voucherMode",receiptHeaderParameters.getVoucherMode()));
		}
		if (receiptHeaderParameters.getReceiptType()!=null) {
			criteria.add(Restrictions.eq("receiptType", receiptHeaderParameters.getReceiptType()));
		}
		if (receiptHeaderParameters.getBankId()!=null) {
			criteria.add(Restrictions.eq("depositedBank.id",receiptHeaderParameters.getBankId()));
		}
		if (receiptHeaderParameters.getBillStatus()!=null) {
			// Bill filters reach the bill through fee adjustment details. Once any of them is set,
			// receipts without an adjustment detail or bill no longer match, although those joins
			// are outer joins.
			criteria.add(Restrictions.eq("billHeader.billStatus",receiptHeaderParameters.getBillStatus()));
		}
		if (receiptHeaderParameters.getBillingfromdate()!=null) {
			criteria.add(Restrictions.ge("billHeader.billingDate",receiptHeaderParameters.getBillingfromdate()));
		}
		if (receiptHeaderParameters.getBillingtodate()!=null) {
			criteria.add(Restrictions.le("billHeader.billingDate",receiptHeaderParameters.getBillingtodate()));
		}
		if (receiptHeaderParameters.getBillingduefromdate()!=null) {
			criteria.add(Restrictions.ge("billHeader.dueDate",receiptHeaderParameters.getBillingduefromdate()));
		}
		if (receiptHeaderParameters.getBillingduetodate()!=null) {
			criteria.add(Restrictions.le("billHeader.dueDate",receiptHeaderParameters.getBillingduetodate()));
		}
		if (null!=receiptHeaderParameters.getStudentId()) {
			criteria.add(Restrictions.eq("student.id",receiptHeaderParameters.getStudentId())) ;
		}
		if(StringUtils.isNotBlank(receiptHeaderParameters.getReceiptNo())) {
			criteria.add(Restrictions.eq("receiptNo",receiptHeaderParameters.getReceiptNo()));
		}
		//Raise bill type filters
		if (receiptHeaderParameters.getRaiseBillTypes()!=null && !receiptHeaderParameters.getRaiseBillTypes().isEmpty()) {
			criteria.add(Restrictions.in("receiptFor.raiseBillType", receiptHeaderParameters.getRaiseBillTypes()));
		}
		else if (null!=receiptHeaderParameters.getRaiseBillType()) {
			criteria.add(Restrictions.eq("receiptFor.raiseBillType", receiptHeaderParameters.getRaiseBillType()));
		}
		if (StringUtils.isNotBlank(receiptHeaderParameters.getBilledUserType())) {
			criteria.add(Restrictions.eq("receiptFor.billedUserType", receiptHeaderParameters.getBilledUserType()));
		}
		//Bill Type
		if (receiptHeaderParameters.getBillGenerationType() != null) {
			criteria.add(Restrictions.eq("billHeader.billGenerationType",
					receiptHeaderParameters.getBillGenerationType()));
		}
		//academyLocationIds
		criteria.add(Restrictions.in("academyLocation.id", receiptHeaderParameters.getAcademyLocationIds()));
		//Receipt DateFrom - Date To
		if (receiptHeaderParameters.getReceiptDateFrom() != null) {
			criteria.add(Restrictions.ge("transactionDate", receiptHeaderParameters.getReceiptDateFrom()));
		}
		if (receiptHeaderParameters.getReceiptDateTo() != null) {
			criteria.add(Restrictions.le("transactionDate", receiptHeaderParameters.getReceiptDateTo()));
		}
		//Payment Mode Id; 0 selects cash receipts
		if ((receiptHeaderParameters.getPaymentModeId() != null)&& (receiptHeaderParameters.getPaymentModeId()!=0)) {
			criteria.add(Restrictions.eq("paymentMode.id", receiptHeaderParameters.getPaymentModeId()));
		}else if ((receiptHeaderParameters.getPaymentModeId() != null) && (receiptHeaderParameters.getPaymentModeId()==0)) {
			criteria.add(Restrictions.eq("voucherMode", VoucherMode.CASH));
		}
		if (receiptHeaderParameters.getReceiptHeaderId() != null) {
			criteria.add(Restrictions.eq("id", receiptHeaderParameters.getReceiptHeaderId()));
		}
		if (receiptHeaderParameters.getBillHeaderId() != null) {
			criteria.add(Restrictions.eq("billHeader.id", receiptHeaderParameters.getBillHeaderId()));
		}
		// By default only active students whose program batch row is the current section are
		// listed. Because these conditions sit on left-joined aliases, they also drop receipts
		// that have no student or no current section row.
		if(null != receiptHeaderParameters.getOnlyInactiveStudent() && receiptHeaderParameters.getOnlyInactiveStudent()){
			criteria.add(Restrictions.eq("student.status", Boolean.FALSE));
		}else{
			criteria.add(Restrictions.eq("student.status", Boolean.TRUE));
			criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));
		}


		// Keys are entity paths and values are the names of the keys in each returned map. DAOUtil
		// combines them with the grouped sums below.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("cancellationNarration", CANCELLATION_NARR);
		projections.put("paymentMode.paymentModeName", "paymentModeName");
		projections.put("feeAdjustmentMasters.id", "feeAdjustMasterId");
		projections.put("feeAdjustmentDetails.id", "feeAdjustmentDetailsId");
		projections.put("receiptNo", "receiptNo");
		projections.put("billHeader.billNo", "billNo");
		projections.put("billHeader.raiseBillCategory", "raiseBillCategory");
		projections.put("receiptFor.billedUserType", "billedUserType");
		projections.put("receiptFor.raiseBillType", "raiseBillType");
		projections.put("billHeader.billGenerationType","billGenerationType");
		projections.put("billHeader.billStatus", "billStatus");
		projections.put("billHeader.billingDate", "billingDate");
		projections.put("currency.name", "currencyName");
		projections.put("currency.currencyCode", "currencyCode");
		projections.put("academyLocation.academyName", "academyName");
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("academyLocation.locationName", "locationName");
		projections.put("program.programNameToBePrint", "programPrintName");
		projections.put("batch.batchName", "batchName");
		projections.put("section.sectionCode", "sectionCode");
		projections.put("student.code", "studentCode");
		projections.put("receiptType", "receiptType");
		projections.put("billHeader.approvalDate", "approvalDate");
		projections.put("person.printName", "personPrintName");
		projections.put("voucherMode", "voucherMode");
		projections.put("transactionDate", "transactionDate");
		projections.put("instrumentBank.id", "instrumentBankId");
		projections.put("instrumentBank.bankName", "instrumentBankName");
		projections.put("receiptPaymentInstruments.instrumentNo", "instrumentNo");
		projections.put("receiptPaymentInstruments.instrumentDate", "instrumentDate");
		projections.put("depositedBank.bankName", "bankName");
		projections.put("amount", "amount");
		projections.put("depositedCash.ledgerName", "ledgerMasterName");
		projections.put("billHeader.billGenerationType", "billGenerationType");
		projections.put("status", "status");
		projections.put("currency.id", "currencyId");
		projections.put("narration", "remarks");
		projections.put("person.firstName", "personFirstName");
		projections.put("person.middleName", "personMiddleName");
		projections.put("person.lastName", "personLastName");
		projections.put("admissions.code", "admissionCode");
		projections.put("student.id", "studentId");
		projections.put("acadLocCurrConvertedAmount","convertedAmount");
		projections.put("baseCurrency.name","baseCurrencyName");
		projections.put("baseCurrency.currencyCode","baseCurrencyCode");
		projections.put("baseCurrency.id","baseCurrencyId");
		projections.put("acadLocCurrencyConversion.exchangeRate","exchangeRate");
		projections.put("person.nationalID", "nationalID");
		projections.put("costCentre.value", "costCentre");
		projections.put("externalReceiptNo", "externalReceiptNo");
		// For Grouping
		ProjectionList proList = Projections.projectionList();
		// The adjusted and balance sums are grouped by receipt id, so the instrument and
		// adjustment joins yield one row per grouping rather than one per joined row.
		proList.add(Projections.sum("feeAdjustmentMasters.adjustedAmount"), "adjustedAmount");
		proList.add(Projections.sum("feeAdjustmentMasters.balanceAmount"), "balanceAmount");
		proList.add(Projections.groupProperty("id"));
		DAOUtil.createProjection(criteria, projections,proList);

		// Without list criteria no paging is applied and every matching row is returned.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return executeCriteria(criteria);
	}

}
