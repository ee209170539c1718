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
import in.oblaro.academia.common.enumeration.ReceiptType;
import in.oblaro.academia.server.entity.ApplicationFeeDetails;
import in.oblaro.academia.server.model.FacultyProfileDetails;
import java.util.Date;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.MatchMode;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.model.ALAddressModel;
import in.oblaro.academia.server.model.DisbursementDetailsModel;
import in.oblaro.academia.server.entity.FeeAdjustmentDetails;
import in.oblaro.academia.server.model.ReceiptPrintingDetailsModel;
import org.hibernate.criterion.Order;
import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.server.model.AdvanceFeeReportModel;
import in.oblaro.academia.server.model.ReceiptNoSmartSearchDetails;
import in.oblaro.academia.server.model.ReceiptPrintingModel;
import in.oblaro.academia.server.model.ReceiptPrintingReceiptForModel;
import org.hibernate.type.DoubleType;
import in.oblaro.academia.common.model.ProgSlctnProcessSearchCriteria;
import in.oblaro.academia.server.entity.FeeAdjustmentMaster;
import in.oblaro.academia.server.model.FeeDashletModel;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.model.FeeReportModel;
import in.oblaro.academia.server.entity.ReceiptPaymentInstrument;
import in.oblaro.academia.common.model.HostelBillPaymentReportModel;
import in.oblaro.academia.common.model.HostelFeeSearchModel;
import in.oblaro.academia.server.entity.HostelRoomAllotment;
import java.util.Collections;
import java.util.HashMap;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.common.enumeration.ApplicationProgramStatus;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.server.entity.BankChargesHistory;
import in.oblaro.academia.server.entity.CurrencyExchangeHistory;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.model.UserWiseCollectionReportModel;
import java.util.Set;
import in.oblaro.academia.common.model.HostelFeeDetail;
import in.oblaro.academia.common.wsentity.SponsorshipReceiptGridSearchModel;
import in.oblaro.academia.server.entity.BilledUserType;
import in.oblaro.academia.server.model.SponsorshipReceiptGridModel;
import org.apache.commons.collections.MultiMap;
import org.apache.commons.collections.map.MultiValueMap;
import in.oblaro.academia.server.model.TransStatementAccountModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.FeeHeadWiseReportModel;
import in.oblaro.academia.server.model.VoucherDetailsGridModel;
import org.hibernate.transform.Transformers;
import in.oblaro.academia.common.enumeration.VoucherType;
import in.oblaro.academia.common.wsentity.StatementEmailTabFilterModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.model.StudentModel;
import in.oblaro.academia.server.util.DateUtil;
import org.hibernate.criterion.Criterion;
import in.oblaro.academia.server.model.SageCancelledReceiptsDataModel;
import in.oblaro.academia.server.model.SageReceiptsDataModel;
import org.hibernate.Query;
import in.oblaro.academia.server.entity.WSNetsuiteCancelReceiptModel;
import in.oblaro.academia.server.entity.WSNetsuiteCreateReceiptModel;
import in.oblaro.academia.common.wsentity.WSFeeReportModel;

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
	/**
	 * Used only to look up the location currency in findApplicantTotalReceiptAmount.
	 */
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


/**
 * Spring repository bean named receiptHeaderDAO. Both queries use Hibernate Criteria on
 * ReceiptHeader, join every association as a left outer join, and add each filter only when its
 * parameter is set.
 */

	/**
	 * Counts joined rows per student receipt at one academy location. Each returned element is an
	 * Object[] of row count, receipt id and academy location id, not a ReceiptHeader entity.
	 */
	@Override
	public List<ReceiptHeader> findTotalRecordsForPCAndServiceReceived(ReceiptHeaderParameters receiptHeaderParameters) {
		
		List<Long> list = new ArrayList<>();
		
		Criteria criteria = getCriteria();
		// Aliases are chained. For example, billHeader is reached through the feeAdjustmentDetails
		// alias, so renaming an alias breaks every path and restriction built on it.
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

		// Currency is optional here, unlike the academy location filter below.
		Long currecyId = receiptHeaderParameters.getCurrencyId();
		if (currecyId != null) {
			criteria.add(Restrictions.eq("currency.id", currecyId));
		}

		// Ids arrive as a comma-separated string, so "12,15" becomes IN (12, 15). new Long throws
		// NumberFormatException on any blank or padded token, so "12, 15" or "12,,15" fails. A
		// trailing comma is harmless because split drops trailing empty strings.
		String programId = receiptHeaderParameters.getProgramId();
		if (StringUtils.isNotBlank(programId)) {
			list = new ArrayList<>(0);
			for (String s : programId.split(",")) {
				list.add(new Long(s));
			}
			criteria.add(Restrictions.in("program.id", list));
		}

		String batchId = receiptHeaderParameters.getBatchId();
		if (StringUtils.isNotBlank(batchId)) {
			list = new ArrayList<>(0);
			for (String s : batchId.split(",")) {
				list.add(new Long(s));
			}
			criteria.add(Restrictions.in("batch.id", list));
		}

		// Adding criteria to filter records based on sectionId
		String sectionId = receiptHeaderParameters.getSectionId();
		if (StringUtils.isNotBlank(sectionId)) {
			list = new ArrayList<>(0);
			for (String s : sectionId.split(",")) {
				list.add(new Long(s));
			}
			criteria.add(Restrictions.in("section.id", list));
		}

		// When whetherDeleted is true, only cancelled receipts match, and the status parameter is
		// ignored.
		if (receiptHeaderParameters.getWhetherDeleted() != null && receiptHeaderParameters.getWhetherDeleted()) {
			criteria.add(Restrictions.eq("status", ReceiptStatus.CANCELLED));
		}
		// When whetherDeleted is null or false, an explicit status wins. Otherwise cancelled
		// receipts are excluded.
		if (receiptHeaderParameters.getWhetherDeleted() == null || !receiptHeaderParameters.getWhetherDeleted()) {
			if (receiptHeaderParameters.getStatus() != null) {
				criteria.add(Restrictions.eq("status", receiptHeaderParameters.getStatus()));
			} else {
				List<ReceiptStatus> listOfReceiptStatus = new ArrayList<>(0);
				listOfReceiptStatus.add(ReceiptStatus.CANCELLED);
				// In SQL, NOT IN also drops rows whose status is null, so such receipts never
				// match this branch.
				criteria.add(Restrictions.not(Restrictions.in("status", listOfReceiptStatus)));
			}
		}

		if (receiptHeaderParameters.getVoucherMode() != null) {
			criteria.add(Restrictions.eq("voucherMode", receiptHeaderParameters.getVoucherMode()));
		}
		if (receiptHeaderParameters.getReceiptType() != null) {
			criteria.add(Restrictions.eq("receiptType", receiptHeaderParameters.getReceiptType()));
		}

		if (receiptHeaderParameters.getBillStatus() != null) {
			// A restriction on a left-joined alias removes rows where that join found nothing. Any
			// bill filter therefore drops receipts with no adjusted bill.
			criteria.add(Restrictions.eq("billHeader.billStatus", receiptHeaderParameters.getBillStatus()));
		}
		if (receiptHeaderParameters.getBillingfromdate() != null) {
			// Both date bounds are inclusive.
			criteria.add(Restrictions.ge("billHeader.billingDate", receiptHeaderParameters.getBillingfromdate()));
		}
		if (receiptHeaderParameters.getBillingtodate() != null) {
			criteria.add(Restrictions.le("billHeader.billingDate", receiptHeaderParameters.getBillingtodate()));
		}
		if (receiptHeaderParameters.getBillingduefromdate() != null) {
			criteria.add(Restrictions.ge("billHeader.dueDate", receiptHeaderParameters.getBillingduefromdate()));
		}
		if (receiptHeaderParameters.getBillingduetodate() != null) {
			criteria.add(Restrictions.le("billHeader.dueDate", receiptHeaderParameters.getBillingduetodate()));
		}
		if (receiptHeaderParameters.getStudentId() != null) {
			criteria.add(Restrictions.eq("student.id", receiptHeaderParameters.getStudentId()));
		}
		if (StringUtils.isNotBlank(receiptHeaderParameters.getReceiptNo())) {
			criteria.add(Restrictions.eq("receiptNo", receiptHeaderParameters.getReceiptNo()));
		}
		// A non-empty list of raise bill types takes precedence. The single raiseBillType applies
		// only when the list is null or empty.
		if (receiptHeaderParameters.getRaiseBillTypes() != null && !receiptHeaderParameters.getRaiseBillTypes().isEmpty()) {
			criteria.add(Restrictions.in("receiptFor.raiseBillType", receiptHeaderParameters.getRaiseBillTypes()));
		} else if (receiptHeaderParameters.getRaiseBillType() != null) {
			criteria.add(Restrictions.eq("receiptFor.raiseBillType", receiptHeaderParameters.getRaiseBillType()));
		}
		if (StringUtils.isNotBlank(receiptHeaderParameters.getBilledUserType())) {
			criteria.add(Restrictions.eq("receiptFor.billedUserType", receiptHeaderParameters.getBilledUserType()));
		}
		if (receiptHeaderParameters.getBillGenerationType() != null) {
			criteria.add(Restrictions.eq("billHeader.billGenerationType", receiptHeaderParameters.getBillGenerationType()));
		}
		if (receiptHeaderParameters.getReceiptDateFrom() != null) {
			criteria.add(Restrictions.ge("transactionDate", receiptHeaderParameters.getReceiptDateFrom()));
		}
		if (receiptHeaderParameters.getReceiptDateTo() != null) {
			criteria.add(Restrictions.le("transactionDate", receiptHeaderParameters.getReceiptDateTo()));
		}
		if (receiptHeaderParameters.getPaymentModeId() != null) {
			criteria.add(Restrictions.eq("paymentMode.id", receiptHeaderParameters.getPaymentModeId()));
		}
		if (receiptHeaderParameters.getReceiptHeaderId() != null) {
			criteria.add(Restrictions.eq("id", receiptHeaderParameters.getReceiptHeaderId()));
		}
		if (receiptHeaderParameters.getBillHeaderId() != null) {
			criteria.add(Restrictions.eq("billHeader.id", receiptHeaderParameters.getBillHeaderId()));
		}
		// This filter is always applied. A null location id compares with SQL equality to null,
		// which matches no row.
		criteria.add(Restrictions.eq("academyLocation.id", receiptHeaderParameters.getAcademyLocationId()));
		// This turns the student, admission and programBatchStudents joins into required ones.
		// Receipts without a current section row are excluded.
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", true));

		// Create ProjectionList
		ProjectionList proList = Projections.projectionList();

		// Add rowCount projection to get the count
		proList.add(Projections.rowCount());
		// Grouping by receipt id makes rowCount the number of joined rows for that receipt. For
		// example, two payment instruments and three adjustment details give a count of 6.
		proList.add(Projections.groupProperty("id"));
		proList.add(Projections.property("academyLocation.id"));

		criteria.setProjection(proList);

		return (List<ReceiptHeader>) criteria.list();
	}

	/**
	 * Finds the receipts of applicants that match the given parameters.
	 * 
	 * @param dataListCriteria of type {@link DataListCriteria}. This contains
	 *            pagination details as well as sort details.
	 * @param receiptHeaderParameters of type{@link ReceiptHeaderParameters}
	 */
	@Override
	public List<Map> findByCriteriaForApplicant(DataListCriteria dataListCriteria, ReceiptHeaderParameters receiptHeaderParameters) {
		
		// Applicant receipts: rows are grouped per receipt, with projected details and summed
		// adjustment amounts.
		List<Long> list = new ArrayList<>();

		Criteria criteria = getCriteria();
		criteria.createAlias("receiptPaymentInstruments", "receiptPaymentInstruments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptPaymentInstruments.instrumentBank", "instrumentBank", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMasters", "feeAdjustmentMasters", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptPaymentInstruments.paymentMode", "paymentMode", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMasters.feeAdjustmentDetails", "feeAdjustmentDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("depositedBank", "depositedBank", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("depositedCash", "depositedCash", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentDetails.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptFor", "receiptFor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
		// An applicant with several application programs produces one joined row per program
		// before grouping.
		criteria.createAlias("applicant.applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentDetails.billFeePlanRuleStage", "billFeePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStage.feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("iau", "iau", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("applicationPrograms.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		// The academy location's own currency is aliased as baseCurrency so it stays distinct from
		// the receipt's currency alias.
		criteria.createAlias("academyLocation.currency", "baseCurrency", JoinType.LEFT_OUTER_JOIN);

		// A receipt without a currency conversion keeps its row, with null exchange rate and
		// converted amount.
		criteria.createAlias("acadLocCurrencyConversion", "acadLocCurrencyConversion", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("acadLocCurrencyConversion.fromCurrency", "fromCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("acadLocCurrencyConversion.toCurrency", "toCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("costCentre", "costCentre", JoinType.LEFT_OUTER_JOIN);

		if (receiptHeaderParameters.getCurrencyId() != null) {
			criteria.add(Restrictions.eq("currency.id", receiptHeaderParameters.getCurrencyId()));
		}

		String programId = receiptHeaderParameters.getProgramId();
		if (StringUtils.isNotBlank(programId)) {
			list = new ArrayList<>(0);
			for (String s : programId.split(",")) {
				list.add(new Long(s));
			}
			criteria.add(Restrictions.in("program.id", list));
		}

		// Cost centre ids use the same comma-separated format and parsing rules as program ids.
		String costcenterid = receiptHeaderParameters.getCostCentre();
		if (StringUtils.isNotBlank(costcenterid)) {
			list = new ArrayList<>(0);
			for (String s : costcenterid.split(",")) {
				list.add(new Long(s));
			}
			criteria.add(Restrictions.in("costCentre.id", list));
		}

		String batchId = receiptHeaderParameters.getBatchId();
		if (StringUtils.isNotBlank(batchId)) {
			list = new ArrayList<>(0);
			for (String s : batchId.split(",")) {
				list.add(new Long(s));
			}
			criteria.add(Restrictions.in("batch.id", list));
		}

		if (receiptHeaderParameters.getWhetherDeleted() != null && receiptHeaderParameters.getWhetherDeleted()) {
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
		if (receiptHeaderParameters.getVoucherMode() != null) {
			criteria.add(Restrictions.eq("voucherMode", receiptHeaderParameters.getVoucherMode()));
		}
		if (receiptHeaderParameters.getReceiptType() != null) {
			criteria.add(Restrictions.eq("receiptType", receiptHeaderParameters.getReceiptType()));
		}

		if (receiptHeaderParameters.getBillStatus() != null) {
			criteria.add(Restrictions.eq("billHeader.billStatus", receiptHeaderParameters.getBillStatus()));
		}
		if (receiptHeaderParameters.getBillingfromdate() != null) {
			criteria.add(Restrictions.ge("billHeader.billingDate", receiptHeaderParameters.getBillingfromdate()));
		}
		if (receiptHeaderParameters.getBillingtodate() != null) {
			criteria.add(Restrictions.le("billHeader.billingDate", receiptHeaderParameters.getBillingtodate()));
		}
		// This filters on the bank the receipt was deposited into, not the instrument's bank.
		if (receiptHeaderParameters.getBankId() != null) {
			criteria.add(Restrictions.eq("depositedBank.id", receiptHeaderParameters.getBankId()));
		}
		if (receiptHeaderParameters.getBillingduefromdate() != null) {
			criteria.add(Restrictions.ge("billHeader.dueDate", receiptHeaderParameters.getBillingduefromdate()));
		}
		if (receiptHeaderParameters.getBillingduetodate() != null) {
			criteria.add(Restrictions.le("billHeader.dueDate", receiptHeaderParameters.getBillingduetodate()));
		}
		// personId is compared with the applicant id, not the person id.
		if (receiptHeaderParameters.getPersonId() != null) {
			criteria.add(Restrictions.eq("applicant.id", receiptHeaderParameters.getPersonId()));
		}
		if (StringUtils.isNotBlank(receiptHeaderParameters.getReceiptNo())) {
			criteria.add(Restrictions.eq("receiptNo", receiptHeaderParameters.getReceiptNo()));
		}
		if (receiptHeaderParameters.getRaiseBillTypes() != null && !receiptHeaderParameters.getRaiseBillTypes().isEmpty()) {
			criteria.add(Restrictions.in("receiptFor.raiseBillType", receiptHeaderParameters.getRaiseBillTypes()));
		} else if (receiptHeaderParameters.getRaiseBillType() != null) {
			criteria.add(Restrictions.eq("receiptFor.raiseBillType", receiptHeaderParameters.getRaiseBillType()));
		}
		if (StringUtils.isNotBlank(receiptHeaderParameters.getBilledUserType())) {
			criteria.add(Restrictions.eq("receiptFor.billedUserType", receiptHeaderParameters.getBilledUserType()));
		}
		if (receiptHeaderParameters.getBillGenerationType() != null) {
			criteria.add(Restrictions.eq("billHeader.billGenerationType", receiptHeaderParameters.getBillGenerationType()));
		}
		if (receiptHeaderParameters.getReceiptDateFrom() != null) {
			criteria.add(Restrictions.ge("transactionDate", receiptHeaderParameters.getReceiptDateFrom()));
		}
		if (receiptHeaderParameters.getReceiptDateTo() != null) {
			criteria.add(Restrictions.le("transactionDate", receiptHeaderParameters.getReceiptDateTo()));
		}
		// A null list leaves location unrestricted, unlike the student query, which always
		// requires one location.
		if (receiptHeaderParameters.getAcademyLocationIds() != null) {
			criteria.add(Restrictions.in("academyLocation.id", receiptHeaderParameters.getAcademyLocationIds()));
		}
		// A payment mode id of 0 selects cash receipts
		if (receiptHeaderParameters.getPaymentModeId() != null && receiptHeaderParameters.getPaymentModeId() != 0) {
			// A non-zero id is matched against the payment instrument's payment mode.
			criteria.add(Restrictions.eq("paymentMode.id", receiptHeaderParameters.getPaymentModeId()));
		} else if (receiptHeaderParameters.getPaymentModeId() != null && receiptHeaderParameters.getPaymentModeId() == 0) {
			// This is added alongside any voucherMode filter above. A voucherMode other than CASH
			// together with payment mode 0 therefore matches nothing.
			criteria.add(Restrictions.eq("voucherMode", VoucherMode.CASH));
		}

		if (receiptHeaderParameters.getReceiptHeaderId() != null) {
			criteria.add(Restrictions.eq("id", receiptHeaderParameters.getReceiptHeaderId()));
		}
		if (receiptHeaderParameters.getBillHeaderId() != null) {
			criteria.add(Restrictions.eq("billHeader.id", receiptHeaderParameters.getBillHeaderId()));
		}

		// projections
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		// Keys are property paths through the aliases declared above. Values are the result
		// aliases passed to createProjection.
		projections.put("id", "id");
		projections.put("cancellationNarration", "cancellationNarration");
		projections.put("feeAdjustmentMasters.id", "feeAdjustMasterId");
		projections.put("feeAdjustmentDetails.id", "feeAdjustmentDetailsId");
		projections.put("receiptNo", "receiptNo");
		projections.put("billHeader.billNo", "billNo");
		projections.put("billHeader.raiseBillCategory", "raiseBillCategory");
		projections.put("receiptFor.billedUserType", "billedUserType");
		projections.put("receiptFor.raiseBillType", "raiseBillType");
		projections.put("billHeader.billGenerationType", "billGenerationType");
		projections.put("billHeader.billingDate", "billingDate");
		projections.put("currency.name", "currencyName");
		projections.put("academyLocation.academyName", "academyName");
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("academyLocation.locationName", "locationName");
		projections.put("program.programNameToBePrint", "programNameToBePrint");
		projections.put("batch.batchName", "batchName");
		projections.put("seatType.seatName", "seatName");
		projections.put("billHeader.billStatus", "billStatus");
		projections.put("billHeader.approvalDate", "approvalDate");
		projections.put("receiptType", "receiptType");
		projections.put("person.id", "personId");
		projections.put("person.printName", "personPrintName");
		projections.put("voucherMode", "voucherMode");
		projections.put("transactionDate", "transactionDate");
		projections.put("instrumentBank.id", "instrumentBankId");
		projections.put("receiptPaymentInstruments.instrumentNo", "instrumentNo");
		projections.put("receiptPaymentInstruments.instrumentDate", "instrumentDate");
		projections.put("depositedBank.bankName", "bankName");
		projections.put("depositedCash.ledgerName", "ledgerName");
		projections.put("billHeader.billGenerationType", "billGenerationType");
		projections.put("amount", "amount");
		projections.put("status", "status");
		projections.put("currency.id", "currencyId");
		projections.put("currency.currencyCode", "currencyCode");
		projections.put("applicant.code", "applicantCode");
		projections.put("applicant.id", "applicationId");
		projections.put("narration", "remarks");
		projections.put("paymentMode.paymentModeName", "paymentModeName");
		projections.put("acadLocCurrConvertedAmount", "convertedAmount");
		projections.put("baseCurrency.name", "baseCurrencyName");
		projections.put("baseCurrency.id", "baseCurrencyId");
		projections.put("baseCurrency.currencyCode", "baseCurrencyCode");
		projections.put("acadLocCurrencyConversion.exchangeRate", "exchangeRate");
		projections.put("person.firstName", "personFirstName");
		projections.put("person.middleName", "personMiddleName");
		projections.put("person.lastName", "personLastName");
		projections.put("academyLocation.academyLocationName", "academyLocationName");
		projections.put("person.nationalID", "nationalID");
		projections.put("costCentre.value", "costCentre");
		// This result alias starts with an uppercase letter, unlike the others.
		projections.put("feeHead.feeHeadName", "FeeHeadName");
		projections.put("externalReceiptNo", "externalReceiptNo");

		// Create ProjectionList
		ProjectionList proList = Projections.projectionList();
		// The sums are computed over all joined rows of each receipt, as grouped by id below.
		proList.add(Projections.sum("feeAdjustmentMasters.adjustedAmount"));
		proList.add(Projections.sum("feeAdjustmentMasters.balanceAmount"));
		proList.add(Projections.groupProperty("id"));

		DAOUtil.createProjection(criteria, projections, proList);
		// Now set the pagination details.
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);

		return executeCriteria(criteria);
		
	}

/**
 * Spring repository bean named "receiptHeaderDAO" that builds Hibernate Criteria queries over
 * receipts, filtered by the optional fields of a ReceiptHeaderParameters object.
 */

    @Override
    public List<ReceiptHeader> findTotalRecordsForApplicant(ReceiptHeaderParameters receiptHeaderParameters) {

        List<Long> list = new ArrayList<Long>();
        Criteria criteria = this.getCriteria();
        // Every join is LEFT OUTER, so a receipt with no instruments, adjustments or applicant
        // still appears. A restriction on a joined alias, though, drops receipts whose joined row
        // is absent. The restrictions and projections below refer to these alias names, so a
        // rename must be made in both places.
        criteria.createAlias("receiptPaymentInstruments", "receiptPaymentInstruments", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("receiptPaymentInstruments.instrumentBank", "instrumentBank", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeAdjustmentMasters", "feeAdjustmentMasters", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("receiptPaymentInstruments.paymentMode", "paymentMode", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeAdjustmentMasters.feeAdjustmentDetails", "feeAdjustmentDetails", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("depositedBank", "depositedBank", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("depositedCash", "depositedCash", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeAdjustmentDetails.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("receiptFor", "receiptFor", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
        // An applicant with several application programs yields one joined row per program, which
        // is why the projection groups by receipt id.
        criteria.createAlias("applicant.applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("applicant.person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("iau", "iau", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("applicationPrograms.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);

        // Currency
        if (receiptHeaderParameters.getCurrencyId() != null) {
            criteria.add(Restrictions.eq("currency.id", receiptHeaderParameters.getCurrencyId()));
        }

        String programId = receiptHeaderParameters.getProgramId();
        // The value is a comma-separated id list, so "3,7" becomes [3, 7]. A segment with spaces
        // or letters, such as "3, 7", or an empty inner segment, as in "3,,7", throws
        // NumberFormatException. Trailing commas are dropped by split.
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


        // The two status blocks are mutually exclusive. When whetherDeleted is TRUE, only
        // cancelled receipts match. Otherwise an explicit status wins, and with no status every
        // cancelled receipt is excluded. The null check comes first because comparing with true
        // unboxes the Boolean.
        if ((receiptHeaderParameters.getWhetherDeleted() != null && receiptHeaderParameters.getWhetherDeleted() == true)) {
            criteria.add(Restrictions.eq("status", ReceiptStatus.CANCELLED));

        }
        if ((receiptHeaderParameters.getWhetherDeleted() == null || receiptHeaderParameters.getWhetherDeleted() != true)) {
            if (receiptHeaderParameters.getStatus() != null) {
                criteria.add(Restrictions.eq("status", receiptHeaderParameters.getStatus()));
            } else {
                List<ReceiptStatus> listOfReceiptStatus = new ArrayList<ReceiptStatus>(0);
                listOfReceiptStatus.add(ReceiptStatus.CANCELLED);
                criteria.add(Restrictions.not(Restrictions.in("status", listOfReceiptStatus)));
            }
        }

        if (receiptHeaderParameters.getVoucherMode() != null) {
            criteria.add(Restrictions.eq("voucherMode", receiptHeaderParameters.getVoucherMode()));
        }

        if (receiptHeaderParameters.getReceiptType() != null) {
            criteria.add(Restrictions.eq("receiptType", receiptHeaderParameters.getReceiptType()));
        }

        if (receiptHeaderParameters.getBillStatus() != null) {
            criteria.add(Restrictions.eq("billHeader.billStatus", receiptHeaderParameters.getBillStatus()));
        }

        // Both date bounds are inclusive, and either one may be given alone.
        if (receiptHeaderParameters.getBillingfromdate() != null) {
            criteria.add(Restrictions.ge("billHeader.billingDate", receiptHeaderParameters.getBillingfromdate()));
        }

        if (receiptHeaderParameters.getBillingtodate() != null) {
            criteria.add(Restrictions.le("billHeader.billingDate", receiptHeaderParameters.getBillingtodate()));
        }

        if (receiptHeaderParameters.getBillingduefromdate() != null) {
            criteria.add(Restrictions.ge("billHeader.dueDate", receiptHeaderParameters.getBillingduefromdate()));
        }

        if (receiptHeaderParameters.getBillingduetodate() != null) {
            criteria.add(Restrictions.le("billHeader.dueDate", receiptHeaderParameters.getBillingduetodate()));
        }

        if (receiptHeaderParameters.getPersonId() != null) {
            criteria.add(Restrictions.eq("applicant.id", receiptHeaderParameters.getPersonId()));
        }

        if (StringUtils.isNotBlank(receiptHeaderParameters.getReceiptNo())) {
            criteria.add(Restrictions.eq("receiptNo", receiptHeaderParameters.getReceiptNo()));
        }


        // A non-empty list of raise-bill types takes precedence; the single raiseBillType is
        // consulted only when the list is null or empty.
        if (receiptHeaderParameters.getRaiseBillTypes() != null && !receiptHeaderParameters.getRaiseBillTypes().isEmpty()) {
            criteria.add(Restrictions.in("receiptFor.raiseBillType", receiptHeaderParameters.getRaiseBillTypes()));
        } else if (receiptHeaderParameters.getRaiseBillType() != null) {
            criteria.add(Restrictions.eq("receiptFor.raiseBillType", receiptHeaderParameters.getRaiseBillType()));
        }

        if (StringUtils.isNotBlank(receiptHeaderParameters.getBilledUserType())) {
            criteria.add(Restrictions.eq("receiptFor.billedUserType", receiptHeaderParameters.getBilledUserType()));
        }

        if (receiptHeaderParameters.getBillGenerationType() != null) {
            criteria.add(Restrictions.eq("billHeader.billGenerationType", receiptHeaderParameters.getBillGenerationType()));
        }

        if (receiptHeaderParameters.getReceiptDateFrom() != null) {
            criteria.add(Restrictions.ge("transactionDate", receiptHeaderParameters.getReceiptDateFrom()));
        }

        if (receiptHeaderParameters.getReceiptDateTo() != null) {
            criteria.add(Restrictions.le("transactionDate", receiptHeaderParameters.getReceiptDateTo()));
        }
        // Applied unconditionally, so callers must always supply an academy location id.
        criteria.add(Restrictions.eq("academyLocation.id", receiptHeaderParameters.getAcademyLocationId()));

        if (receiptHeaderParameters.getPaymentModeId() != null) {
            criteria.add(Restrictions.eq("paymentMode.id", receiptHeaderParameters.getPaymentModeId()));
        }

        if (receiptHeaderParameters.getReceiptHeaderId() != null) {
            criteria.add(Restrictions.eq("id", receiptHeaderParameters.getReceiptHeaderId()));
        }

        if (receiptHeaderParameters.getBillHeaderId() != null) {
            criteria.add(Restrictions.eq("billHeader.id", receiptHeaderParameters.getBillHeaderId()));
        }

        // Row count is combined with group-by-id, so the count is per receipt, not a total over
        // the query.
        ProjectionList proList = Projections.projectionList();
        proList.add(Projections.rowCount());
        proList.add(Projections.groupProperty("id"));
        proList.add(Projections.property("academyLocation.id"));
        criteria.setProjection(proList);
        return criteria.list();
    }

    @Override
    public List<Map> findByCriteriaScholarshipForStudent(DataListCriteria dataListCriteria, ReceiptHeaderParameters receiptHeaderParameters) {
        List<Long> list = new ArrayList<Long>();
        Criteria criteria = this.getCriteria();
        criteria.createAlias("receiptPaymentInstruments", "receiptPaymentInstruments", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("receiptPaymentInstruments.paymentMode", "paymentMode", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("receiptPaymentInstruments.instrumentBank", "instrumentBank", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeAdjustmentMasters", "feeAdjustmentMasters", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeAdjustmentMasters.feeAdjustmentDetails", "feeAdjustmentDetails", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("depositedBank", "depositedBank", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("depositedCash", "depositedCash", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeAdjustmentDetails.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("scholarship", "scholarship", JoinType.LEFT_OUTER_JOIN);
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
        criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        // The receipt's own currency uses the alias "currency", so the academy location's currency
        // is aliased "baseCurrency" to keep the two apart in the projections.
        criteria.createAlias("academyLocation.currency", "baseCurrency", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("acadLocCurrencyConversion", "acadLocCurrencyConversion", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("acadLocCurrencyConversion.fromCurrency", "fromCurrency", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("acadLocCurrencyConversion.toCurrency", "toCurrency", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("costCentre","costCentre",JoinType.LEFT_OUTER_JOIN);

        // Currency
        if (receiptHeaderParameters.getCurrencyId() != null) {
            criteria.add(Restrictions.eq("currency.id", receiptHeaderParameters.getCurrencyId()));
        }

       // This first id list appends to the list created at the top of the method, which is still
       // empty here. The later id lists each start from a new list.
       String costcenterid = receiptHeaderParameters.getCostCentre();
        if (StringUtils.isNotBlank(costcenterid)) {  
            for (String s : costcenterid.split(",")) {
                list.add(new Long(s));
            }
            criteria.add(Restrictions.in("costCentre.id", list));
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
        String sectionId = receiptHeaderParameters.getSectionId();
        if (StringUtils.isNotBlank(sectionId)) {
            list = new ArrayList<Long>(0);
            for (String s : sectionId.split(",")) {
                list.add(new Long(s));
            }
            criteria.add(Restrictions.in("section.id", list));
        }

        // Same status rule as the applicant query: whetherDeleted TRUE means only cancelled
        // receipts; otherwise use the given status, or else exclude cancelled receipts.
        if ((receiptHeaderParameters.getWhetherDeleted() != null && receiptHeaderParameters.getWhetherDeleted() == true)) {
            criteria.add(Restrictions.eq("status", ReceiptStatus.CANCELLED));

        }
        if ((receiptHeaderParameters.getWhetherDeleted() == null || receiptHeaderParameters.getWhetherDeleted() != true)) {
            if (receiptHeaderParameters.getStatus() != null) {
                criteria.add(Restrictions.eq("status", receiptHeaderParameters.getStatus()));
            } else {
                List<ReceiptStatus> listOfReceiptStatus = new ArrayList<ReceiptStatus>(0);
                listOfReceiptStatus.add(ReceiptStatus.CANCELLED);
                criteria.add(Restrictions.not(Restrictions.in("status", listOfReceiptStatus)));
            }
        }

        if (receiptHeaderParameters.getVoucherMode() != null) {
            criteria.add(Restrictions.eq("voucherMode", receiptHeaderParameters.getVoucherMode()));
        }

        if (receiptHeaderParameters.getReceiptType() != null) {
            criteria.add(Restrictions.eq("receiptType", receiptHeaderParameters.getReceiptType()));
        }

        if (receiptHeaderParameters.getBillStatus() != null) {
            criteria.add(Restrictions.eq("billHeader.billStatus", receiptHeaderParameters.getBillStatus()));
        }

        if (receiptHeaderParameters.getBankId() != null) {
            criteria.add(Restrictions.eq("depositedBank.id", receiptHeaderParameters.getBankId()));
        }

        if (receiptHeaderParameters.getBillingfromdate() != null) {
            criteria.add(Restrictions.ge("billHeader.billingDate", receiptHeaderParameters.getBillingfromdate()));
        }

        if (receiptHeaderParameters.getBillingtodate() != null) {
            criteria.add(Restrictions.le("billHeader.billingDate", receiptHeaderParameters.getBillingtodate()));
        }

        if (receiptHeaderParameters.getBillingduefromdate() != null) {
            criteria.add(Restrictions.ge("billHeader.dueDate", receiptHeaderParameters.getBillingduefromdate()));
        }

        if (receiptHeaderParameters.getBillingduetodate() != null) {
            criteria.add(Restrictions.le("billHeader.dueDate", receiptHeaderParameters.getBillingduetodate()));
        }


        if (receiptHeaderParameters.getStudentId() != null) {

            criteria.add(Restrictions.eq("student.id", receiptHeaderParameters.getStudentId()));
        }

        if (StringUtils.isNotBlank(receiptHeaderParameters.getScholarshipId())) {
            // A non-numeric scholarship id throws NumberFormatException from parseLong.
            criteria.add(Restrictions.eq("scholarship.id", Long.parseLong(receiptHeaderParameters.getScholarshipId())));
        }

        if (StringUtils.isNotBlank(receiptHeaderParameters.getBillNo())) {
            criteria.add(Restrictions.eq("billHeader.billNo", receiptHeaderParameters.getBillNo()));
        }
        if (StringUtils.isNotBlank(receiptHeaderParameters.getReceiptNo())) {
            criteria.add(Restrictions.eq("receiptNo", receiptHeaderParameters.getReceiptNo()));
        }


        // The list of raise-bill types overrides the single value when it is non-empty.
        if (receiptHeaderParameters.getRaiseBillTypes() != null && !receiptHeaderParameters.getRaiseBillTypes().isEmpty()) {
            criteria.add(Restrictions.in("receiptFor.raiseBillType", receiptHeaderParameters.getRaiseBillTypes()));
        } else if (receiptHeaderParameters.getRaiseBillType() != null) {
            criteria.add(Restrictions.eq("receiptFor.raiseBillType", receiptHeaderParameters.getRaiseBillType()));
        }

        if (StringUtils.isNotBlank(receiptHeaderParameters.getBilledUserType())) {
            criteria.add(Restrictions.eq("receiptFor.billedUserType", receiptHeaderParameters.getBilledUserType()));
        }

        if (receiptHeaderParameters.getBillGenerationType() != null) {
            criteria.add(Restrictions.eq("billHeader.billGenerationType", receiptHeaderParameters.getBillGenerationType()));
        }

        if (receiptHeaderParameters.getReceiptDateFrom() != null) {
            criteria.add(Restrictions.ge("transactionDate", receiptHeaderParameters.getReceiptDateFrom()));
        }

        if (receiptHeaderParameters.getReceiptDateTo() != null) {
            criteria.add(Restrictions.le("transactionDate", receiptHeaderParameters.getReceiptDateTo()));
        }

        // Always applied, so the location id list must be supplied; only receipts whose program
        // belongs to one of those locations match.
        criteria.add(Restrictions.in("academyLocation.id", receiptHeaderParameters.getAcademyLocationIds()));

        if (receiptHeaderParameters.getPaymentModeId() != null) {
            criteria.add(Restrictions.eq("paymentMode.id", receiptHeaderParameters.getPaymentModeId()));
        }


        if (receiptHeaderParameters.getReceiptHeaderId() != null) {
            criteria.add(Restrictions.eq("id", receiptHeaderParameters.getReceiptHeaderId()));
        }

        if (receiptHeaderParameters.getBillHeaderId() != null) {
            criteria.add(Restrictions.eq("billHeader.id", receiptHeaderParameters.getBillHeaderId()));
        }


        // Keys are property paths over the aliases created above; values are the names the caller
        // reads from each result map. For example, "narration" is returned as "remarks", and the
        // converted amount as "convertedAmount".
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("id", "id");
        projections.put("cancellationNarration", "cancellationNarration");
        projections.put("feeAdjustmentMasters.id", "feeAdjustMasterId");
        projections.put("feeAdjustmentDetails.id", "feeAdjustmentDetailsId");
        projections.put("receiptNo", "receiptNo");
        projections.put("billHeader.billNo", "billNo");
        projections.put("billHeader.raiseBillCategory", "raiseBillCategory");
        projections.put("receiptFor.billedUserType", "billedUserType");
        projections.put("receiptFor.raiseBillType", "raiseBillType");
        projections.put("billHeader.billGenerationType", "billGenerationType");
        projections.put("billHeader.billingDate", "billingDate");
        projections.put("currency.name", "currencyName");
        projections.put("academyLocation.id", "academyLocationId");
        projections.put("academyLocation.academyName", "academyName");
        projections.put("academyLocation.locationName", "locationName");
        projections.put("program.programNameToBePrint", "programNameToBePrint");
        projections.put("batch.batchName", "batchName");
        projections.put("billHeader.billStatus", "billStatus");
        projections.put("billHeader.approvalDate", "approvalDate");
        projections.put("scholarship.scholarshipCode", "scholarshipCode");
        projections.put("scholarship.scholarshipName", "scholarshipName");
        projections.put("receiptType", "receiptType");
        projections.put("person.printName", "personPrintName");
        projections.put("voucherMode", "voucherMode");
        projections.put("transactionDate", "transactionDate");
        projections.put("instrumentBank.id", "instrumentBankId");
        projections.put("receiptPaymentInstruments.instrumentNo", "instrumentNo");
        projections.put("receiptPaymentInstruments.instrumentDate", "instrumentDate");
        projections.put("depositedBank.bankName", "bankName");
        projections.put("depositedCash.ledgerName", "ledgerName");
        projections.put("paymentMode.paymentModeName", "paymentModeName");
        projections.put("billHeader.billGenerationType", "billGenerationType");
        projections.put("amount", "amount");
        projections.put("status", "status");
        projections.put("currency.id", "currencyId");
        projections.put("admissions.code", "admissionCode");
        projections.put("student.id", "studentId");
        projections.put("narration", "remarks");
        projections.put("acadLocCurrConvertedAmount", "convertedAmount");
        projections.put("baseCurrency.name", "baseCurrencyName");
        projections.put("baseCurrency.currencyCode", "baseCurrencyCode");
        projections.put("baseCurrency.id", "baseCurrencyId");
        projections.put("acadLocCurrencyConversion.exchangeRate", "exchangeRate");
        projections.put("costCentre.value", "costCentre");
        projections.put("person.firstName", "personFirstName");
        projections.put("person.middleName", "personMiddleName");
        projections.put("person.lastName", "personLastName");
        projections.put("externalReceiptNo", "externalReceiptNo");

        ProjectionList proList = Projections.projectionList();
        // Sums run over the joined rows, so each fee adjustment master's amounts are added once
        // per matching detail, instrument or admission row joined to it.
        proList.add(Projections.sum("feeAdjustmentMasters.adjustedAmount"), "adjustedAmount");
        proList.add(Projections.sum("feeAdjustmentMasters.balanceAmount"), "balanceAmount");
        // Grouping by receipt id collapses the rows multiplied by the collection joins into one
        // result per receipt.
        proList.add(Projections.groupProperty("id"));
        DAOUtil.createProjection(criteria,projections,proList);
        // Pagination is applied after the grouping, so page size counts receipts, not joined rows.
        DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        return this.executeCriteria(criteria);
    }

/**
 * Hibernate Criteria queries over ReceiptHeader, registered as the receiptHeaderDAO bean.
 */

	/**
	 * Builds a grouped count over receipts for one academy location. Each returned row is an
	 * Object[] of row count, receipt id and academy location id, not a ReceiptHeader entity. The
	 * count is of joined rows per receipt, so it grows with instruments, adjustment details and
	 * admissions.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<ReceiptHeader> findTotalRecordsScholarshipForStudent(ReceiptHeaderParameters receiptHeaderParameters) {
		List<Long> list = new ArrayList<Long>();
		Criteria criteria = getCriteria();
		// All joins are left outer so receipts with no instruments, adjustments, bills,
		// scholarship or admissions still match. An inner join would silently drop them. Later
		// restriction paths use these alias names, such as billHeader reached through
		// feeAdjustmentDetails.
		criteria.createAlias("receiptPaymentInstruments", "receiptPaymentInstruments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptPaymentInstruments.paymentMode", "paymentMode", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptPaymentInstruments.instrumentBank", "instrumentBank", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMasters", "feeAdjustmentMasters", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMasters.feeAdjustmentDetails", "feeAdjustmentDetails",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("depositedBank", "depositedBank", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("depositedCash", "depositedCash", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentDetails.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("scholarship", "scholarship", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptFor", "receiptFor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("iau", "iau", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("costCentre", "costCentre", JoinType.LEFT_OUTER_JOIN);

		if (receiptHeaderParameters.getCurrencyId() != null) {
			criteria.add(Restrictions.eq("currency.id", receiptHeaderParameters.getCurrencyId()));
		}

		String programId = receiptHeaderParameters.getProgramId();
		if (StringUtils.isNotBlank(programId)) {
			list = new ArrayList<>(0);
			// Each comma-separated token must be a plain integer. For "3,7" the filter is
			// program.id in (3, 7). A space or empty token, as in "3, 7" or "3,,7", makes new Long
			// throw NumberFormatException. Trailing commas are dropped by split.
			for (String s : programId.split(",")) {
				list.add(new Long(s));
			}
			criteria.add(Restrictions.in("program.id", list));
		}

		String batchId = receiptHeaderParameters.getBatchId();
		if (StringUtils.isNotBlank(batchId)) {
			list = new ArrayList<>(0);
			for (String s : batchId.split(",")) {
				list.add(new Long(s));
			}
			criteria.add(Restrictions.in("batch.id", list));
		}

		String sectionId = receiptHeaderParameters.getSectionId();
		if (StringUtils.isNotBlank(sectionId)) {
			list = new ArrayList<>(0);
			for (String s : sectionId.split(",")) {
				list.add(new Long(s));
			}
			criteria.add(Restrictions.in("section.id", list));
		}
		
		String costcenterid = receiptHeaderParameters.getCostCentre();
		if (StringUtils.isNotBlank(costcenterid)) {
			list = new ArrayList<>(0);
			for (String s : costcenterid.split(",")) {
				list.add(new Long(s));
			}
			criteria.add(Restrictions.in("costCentre.id", list));
		}

		// When whetherDeleted is true only cancelled receipts match and any explicit status is
		// ignored. Otherwise an explicit status wins, and with no status every receipt except
		// cancelled ones matches.
		if (receiptHeaderParameters.getWhetherDeleted() != null && receiptHeaderParameters.getWhetherDeleted()) {
			criteria.add(Restrictions.eq("status", ReceiptStatus.CANCELLED));
		}
		if (receiptHeaderParameters.getWhetherDeleted() == null || !receiptHeaderParameters.getWhetherDeleted()) {
			if (receiptHeaderParameters.getStatus() != null)
				criteria.add(Restrictions.eq("status", receiptHeaderParameters.getStatus()));
			else {
				List<ReceiptStatus> listOfReceiptStatus = new ArrayList<ReceiptStatus>(0);
				listOfReceiptStatus.add(ReceiptStatus.CANCELLED);
				criteria.add(Restrictions.not(Restrictions.in("status", listOfReceiptStatus)));
			}
		}
		if (receiptHeaderParameters.getVoucherMode() != null)
			criteria.add(Restrictions.eq("voucherMode", receiptHeaderParameters.getVoucherMode()));
		if (receiptHeaderParameters.getReceiptType() != null)
			criteria.add(Restrictions.eq("receiptType", receiptHeaderParameters.getReceiptType()));
		if (receiptHeaderParameters.getBillStatus() != null)
			criteria.add(Restrictions.eq("billHeader.billStatus", receiptHeaderParameters.getBillStatus()));
		// Date bounds use ge and le, so both ends of each range are inclusive.
		if (receiptHeaderParameters.getBillingfromdate() != null)
			criteria.add(Restrictions.ge("billHeader.billingDate", receiptHeaderParameters.getBillingfromdate()));
		if (receiptHeaderParameters.getBillingtodate() != null)
			criteria.add(Restrictions.le("billHeader.billingDate", receiptHeaderParameters.getBillingtodate()));
		if (receiptHeaderParameters.getBillingduefromdate() != null)
			criteria.add(Restrictions.ge("billHeader.dueDate", receiptHeaderParameters.getBillingduefromdate()));
		if (receiptHeaderParameters.getBillingduetodate() != null)
			criteria.add(Restrictions.le("billHeader.dueDate", receiptHeaderParameters.getBillingduetodate()));
		if (receiptHeaderParameters.getStudentId() != null) {
			criteria.add(Restrictions.eq("student.id", receiptHeaderParameters.getStudentId()));
		}

		// The scholarship id arrives as text and must parse as a long, or Long.parseLong throws
		// NumberFormatException.
		if (StringUtils.isNotBlank(receiptHeaderParameters.getScholarshipId())) {
			criteria.add(Restrictions.eq("scholarship.id", Long.parseLong(receiptHeaderParameters.getScholarshipId())));
		}

		if (StringUtils.isNotBlank(receiptHeaderParameters.getBillNo())) {
			criteria.add(Restrictions.eq("billHeader.billNo", receiptHeaderParameters.getBillNo()));
		}

		if (StringUtils.isNotBlank(receiptHeaderParameters.getReceiptNo())) {
			criteria.add(Restrictions.eq("receiptNo", receiptHeaderParameters.getReceiptNo()));
		}
		// A non-empty raiseBillTypes list takes precedence and the single raiseBillType is then
		// ignored. An empty list falls back to the single value.
		if (receiptHeaderParameters.getRaiseBillTypes() != null
				&& !receiptHeaderParameters.getRaiseBillTypes().isEmpty()) {
			criteria.add(Restrictions.in("receiptFor.raiseBillType", receiptHeaderParameters.getRaiseBillTypes()));
		} else if (receiptHeaderParameters.getRaiseBillType() != null) {
			criteria.add(Restrictions.eq("receiptFor.raiseBillType", receiptHeaderParameters.getRaiseBillType()));
		}
		if (StringUtils.isNotBlank(receiptHeaderParameters.getBilledUserType())) {
			criteria.add(Restrictions.eq("receiptFor.billedUserType", receiptHeaderParameters.getBilledUserType()));
		}
		if (receiptHeaderParameters.getBillGenerationType() != null) {
			criteria.add(Restrictions.eq("billHeader.billGenerationType",
					receiptHeaderParameters.getBillGenerationType()));
		}
		// Receipt date bounds apply to transactionDate and are inclusive at both ends.
		if (receiptHeaderParameters.getReceiptDateFrom() != null) {
			criteria.add(Restrictions.ge("transactionDate", receiptHeaderParameters.getReceiptDateFrom()));
		}
		if (receiptHeaderParameters.getReceiptDateTo() != null) {
			criteria.add(Restrictions.le("transactionDate", receiptHeaderParameters.getReceiptDateTo()));
		}

		criteria.add(Restrictions.eq("academyLocation.id", receiptHeaderParameters.getAcademyLocationId()));

		if (receiptHeaderParameters.getPaymentModeId() != null) {
			criteria.add(Restrictions.eq("paymentMode.id", receiptHeaderParameters.getPaymentModeId()));
		}

		if ((receiptHeaderParameters.getReceiptHeaderId() != null)) {
			criteria.add(Restrictions.eq("id", receiptHeaderParameters.getReceiptHeaderId()));
		}
		if ((receiptHeaderParameters.getBillHeaderId() != null)) {
			criteria.add(Restrictions.eq("billHeader.id", receiptHeaderParameters.getBillHeaderId()));
		}
		// Grouping by id collapses the joined rows into one row per receipt, and rowCount counts
		// the joined rows within each group.
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.rowCount());
		proList.add(Projections.groupProperty("id"));
		proList.add(Projections.property("academyLocation.id"));
		criteria.setProjection(proList);
		return criteria.list();
	}

	/**
	 * Lists receipts for the user-facing receipt view, one row per receipt id, with adjustment
	 * totals and display fields. Location scoping here goes through the receipt's user and that
	 * user's academy locations, not through the student's program as in the scholarship count.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<Map> findByCriteriaForUser(DataListCriteria dataListCriteria,
			ReceiptHeaderParameters receiptHeaderParameters) {
		List<Long> list = new ArrayList<Long>();
		Criteria criteria = getCriteria();
		// Left outer joins keep receipts that lack instruments, adjustments, deposits or a
		// currency conversion. The alias names are the prefixes used by the restrictions and
		// projection keys below.
		criteria.createAlias("receiptPaymentInstruments", "receiptPaymentInstruments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptPaymentInstruments.paymentMode", "paymentMode", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptPaymentInstruments.instrumentBank", "instrumentBank", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMasters", "feeAdjustmentMasters", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMasters.feeAdjustmentDetails", "feeAdjustmentDetails",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("depositedBank", "depositedBank", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("depositedCash", "depositedCash", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentDetails.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("receiptFor", "receiptFor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("user.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("user.userAcademyLocations", "userAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("iau", "iau", JoinType.LEFT_OUTER_JOIN);
		// academyLocation is reached through the receipt's user here, and baseCurrency is that
		// location's currency.
		criteria.createAlias("userAcademyLocations.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.currency", "baseCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("acadLocCurrencyConversion", "acadLocCurrencyConversion", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("acadLocCurrencyConversion.fromCurrency", "fromCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("acadLocCurrencyConversion.toCurrency", "toCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("costCentre", "costCentre", JoinType.LEFT_OUTER_JOIN);
		if (receiptHeaderParameters.getCurrencyId() != null) {
			criteria.add(Restrictions.eq("currency.id", receiptHeaderParameters.getCurrencyId()));
		}
		
		String costcenterid = receiptHeaderParameters.getCostCentre();
		if (StringUtils.isNotBlank(costcenterid)) {
			// Tokens follow the same rule as in the scholarship count. A non-numeric or blank
			// token throws NumberFormatException.
			for (String s : costcenterid.split(",")) {
				list.add(new Long(s));
			}
			criteria.add(Restrictions.in("costCentre.id", list));
		}

		// Same status rule as the scholarship count: true means cancelled only, otherwise an
		// explicit status or everything except cancelled.
		if (receiptHeaderParameters.getWhetherDeleted() != null && receiptHeaderParameters.getWhetherDeleted()) {
			criteria.add(Restrictions.eq("status", ReceiptStatus.CANCELLED));
		}
		if (receiptHeaderParameters.getWhetherDeleted() == null || !receiptHeaderParameters.getWhetherDeleted()) {
			if (receiptHeaderParameters.getStatus() != null)
				criteria.add(Restrictions.eq("status", receiptHeaderParameters.getStatus()));
			else {
				List<ReceiptStatus> listOfReceiptStatus = new ArrayList<ReceiptStatus>(0);
				listOfReceiptStatus.add(ReceiptStatus.CANCELLED);
				criteria.add(Restrictions.not(Restrictions.in("status", listOfReceiptStatus)));
			}
		}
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
		if (receiptHeaderParameters.getBankId() != null)
			criteria.add(Restrictions.eq("depositedBank.id", receiptHeaderParameters.getBankId()));
		if (receiptHeaderParameters.getBillingduefromdate() != null)
			criteria.add(Restrictions.ge("billHeader.dueDate", receiptHeaderParameters.getBillingduefromdate()));
		if (receiptHeaderParameters.getBillingduetodate() != null)
			criteria.add(Restrictions.le("billHeader.dueDate", receiptHeaderParameters.getBillingduetodate()));
		if (receiptHeaderParameters.getUserId() != null) {
			criteria.add(Restrictions.eq("user.id", receiptHeaderParameters.getUserId()));
		}

		if (StringUtils.isNotBlank(receiptHeaderParameters.getBillNo())) {
			criteria.add(Restrictions.eq("billHeader.billNo", receiptHeaderParameters.getBillNo()));
		}

		if (StringUtils.isNotBlank(receiptHeaderParameters.getReceiptNo())) {
			criteria.add(Restrictions.eq("receiptNo", receiptHeaderParameters.getReceiptNo()));
		}
		if (receiptHeaderParameters.getRaiseBillTypes() != null
				&& !receiptHeaderParameters.getRaiseBillTypes().isEmpty()) {
			criteria.add(Restrictions.in("receiptFor.raiseBillType", receiptHeaderParameters.getRaiseBillTypes()));
		} else if (receiptHeaderParameters.getRaiseBillType() != null) {
			criteria.add(Restrictions.eq("receiptFor.raiseBillType", receiptHeaderParameters.getRaiseBillType()));
		}
		if (StringUtils.isNotBlank(receiptHeaderParameters.getBilledUserType())) {
			criteria.add(Restrictions.eq("receiptFor.billedUserType", receiptHeaderParameters.getBilledUserType()));
		}
		if (receiptHeaderParameters.getBillGenerationType() != null) {
			criteria.add(Restrictions.eq("billHeader.billGenerationType",
					receiptHeaderParameters.getBillGenerationType()));
		}
		if (receiptHeaderParameters.getReceiptDateFrom() != null) {
			criteria.add(Restrictions.ge("transactionDate", receiptHeaderParameters.getReceiptDateFrom()));
		}
		if (receiptHeaderParameters.getReceiptDateTo() != null) {
			criteria.add(Restrictions.le("transactionDate", receiptHeaderParameters.getReceiptDateTo()));
		}

		criteria.add(Restrictions.in("academyLocation.id", receiptHeaderParameters.getAcademyLocationIds()));

		// A payment mode id of 0 selects cash receipts by voucher mode instead of matching
		// paymentMode.id; null applies neither filter. The scholarship count matches 0 literally
		// against paymentMode.id.
		if ((receiptHeaderParameters.getPaymentModeId() != null)
				&& (receiptHeaderParameters.getPaymentModeId() != 0L)) {
			criteria.add(Restrictions.eq("paymentMode.id", receiptHeaderParameters.getPaymentModeId()));
		} else if ((receiptHeaderParameters.getPaymentModeId() != null)
				&& (receiptHeaderParameters.getPaymentModeId() == 0L)) {
			criteria.add(Restrictions.eq("voucherMode", VoucherMode.CASH));
		}

		if ((receiptHeaderParameters.getReceiptHeaderId() != null)) {
			criteria.add(Restrictions.eq("id", receiptHeaderParameters.getReceiptHeaderId()));
		}
		if ((receiptHeaderParameters.getBillHeaderId() != null)) {
			criteria.add(Restrictions.eq("billHeader.id", receiptHeaderParameters.getBillHeaderId()));
		}
		// Keys are alias-qualified property paths and must match an alias created above. A
		// repeated key simply replaces the earlier entry in the map.
		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("id", "id");
		projections.put("cancellationNarration", "cancellationNarration");
		projections.put("feeAdjustmentMasters.id", "feeAdjustMasterId");
		projections.put("feeAdjustmentDetails.id", "feeAdjustmentDetailsId");
		projections.put("receiptNo", "receiptNo");

		projections.put("billHeader.raiseBillCategory", "raiseBillCategory");

		projections.put("receiptFor.billedUserType", "billedUserType");
		projections.put("receiptFor.raiseBillType", "raiseBillType");
		projections.put("billHeader.billGenerationType", "billGenerationType");
		projections.put("billHeader.billingDate", "billingDate");
		projections.put("currency.name", "currencyName");

		projections.put("academyLocation.id", "academyLocationId");
		projections.put("academyLocation.academyName", "academyName");
		projections.put("academyLocation.locationName", "locationName");
		projections.put("billHeader.billStatus", "billStatus");
		projections.put("billHeader.approvalDate", "approvalDate");
		projections.put("receiptType", "receiptType");
		projections.put("voucherMode", "voucherMode");
		projections.put("transactionDate", "transactionDate");

		projections.put("instrumentBank.id", "instrumentBankId");
		projections.put("receiptPaymentInstruments.instrumentNo", "instrumentNo");
		projections.put("receiptPaymentInstruments.instrumentDate", "instrumentDate");
		projections.put("depositedBank.bankName", "bankName");
		projections.put("depositedCash.ledgerName", "ledgerName");
		projections.put("paymentMode.paymentModeName", "paymentModeName");
		projections.put("user.code", "userCode");
		projections.put("user.printName", "userprintName");

		projections.put("person.printName", "personPrintName");
		projections.put("billHeader.billGenerationType", "billGenerationType");
		projections.put("amount", "amount");
		projections.put("status", "status");
		projections.put("currency.id", "currencyId");
		projections.put("narration", "remarks");

		// The converted amount is read from the receipt itself, and the exchange rate comes from
		// the joined currency conversion.
		projections.put("acadLocCurrConvertedAmount", "convertedAmount");
		projections.put("baseCurrency.name", "baseCurrencyName");
		projections.put("baseCurrency.currencyCode", "baseCurrencyCode");
		projections.put("baseCurrency.id", "baseCurrencyId");
		projections.put("acadLocCurrencyConversion.exchangeRate", "exchangeRate");
		projections.put("costCentre.value", "costCentre");
		projections.put("person.firstName", "personFirstName");
		projections.put("person.middleName", "personMiddleName");
		projections.put("person.lastName", "personLastName");
		projections.put("externalReceiptNo", "externalReceiptNo");
		ProjectionList proList = Projections.projectionList();
		// Adjusted and balance amounts are summed across the joined adjustment rows of each
		// receipt, with the receipt id as the group key.
		proList.add(Projections.sum("feeAdjustmentMasters.adjustedAmount"), "adjustedAmount");
		proList.add(Projections.sum("feeAdjustmentMasters.balanceAmount"), "balanceAmount");
		proList.add(Projections.groupProperty("id"));
		DAOUtil.createProjection(criteria, projections, proList);
		// With no DataListCriteria the query is not paginated and returns every matching row.
		if (dataListCriteria != null)
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		return executeCriteria(criteria);
	}

/**
 * Criteria-based queries over receipt headers. Every association used by a filter or projection is
 * joined as a left outer join, so an empty association does not remove a receipt unless a filter
 * tests that association's columns.
 */

	/**
	 * Counts receipts of one academy location, optionally narrowed to a user, currency, status,
	 * bill, payment mode and date ranges. Each filter is added only when its parameter is
	 * non-null, or non-blank for strings.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<ReceiptHeader> findTotalRecordsScholarshipForUser(ReceiptHeaderParameters receiptHeaderParameters) {

		Criteria criteria = getCriteria();
		criteria.createAlias("receiptPaymentInstruments", "receiptPaymentInstruments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptPaymentInstruments.paymentMode", "paymentMode", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptPaymentInstruments.instrumentBank", "instrumentBank", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMasters", "feeAdjustmentMasters", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMasters.feeAdjustmentDetails", "feeAdjustmentDetails",
				JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("depositedBank", "depositedBank", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("depositedCash", "depositedCash", JoinType.LEFT_OUTER_JOIN);
		// The bill header is reached only through fee adjustment details. Any billHeader filter
		// therefore drops receipts without adjustments, because their joined bill columns are null
		// and fail every comparison even under a left join.
		criteria.createAlias("feeAdjustmentDetails.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("receiptFor", "receiptFor", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("user.person", "person", JoinType.LEFT_OUTER_JOIN);
		// A user with several academy locations yields one joined row per location until line 107
		// keeps only the requested one.
		criteria.createAlias("user.userAcademyLocations", "userAcademyLocations", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("iau", "iau", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("userAcademyLocations.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

		if (receiptHeaderParameters.getCurrencyId() != null)
			criteria.add(Restrictions.eq("currency.id", receiptHeaderParameters.getCurrencyId()));
		// When whetherDeleted is true only cancelled receipts match, and the status parameter is
		// ignored.
		if (receiptHeaderParameters.getWhetherDeleted() != null && receiptHeaderParameters.getWhetherDeleted())
			criteria.add(Restrictions.eq("status", ReceiptStatus.CANCELLED));

		// Otherwise an explicit status wins. With no status, every receipt except cancelled ones
		// matches. SQL NOT IN also leaves out rows whose status is null.
		if (receiptHeaderParameters.getWhetherDeleted() == null || !receiptHeaderParameters.getWhetherDeleted()) {
			if (receiptHeaderParameters.getStatus() != null)
				criteria.add(Restrictions.eq("status", receiptHeaderParameters.getStatus()));
			else {
				List<ReceiptStatus> listOfReceiptStatus = new ArrayList<ReceiptStatus>(0);
				listOfReceiptStatus.add(ReceiptStatus.CANCELLED);
				criteria.add(Restrictions.not(Restrictions.in("status", listOfReceiptStatus)));

			}
		}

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

		if (receiptHeaderParameters.getUserId() != null)
			criteria.add(Restrictions.eq("user.id", receiptHeaderParameters.getUserId()));
		if (StringUtils.isNotBlank(receiptHeaderParameters.getBillNo()))
			criteria.add(Restrictions.eq("billHeader.billNo", receiptHeaderParameters.getBillNo()));
		if (StringUtils.isNotBlank(receiptHeaderParameters.getReceiptNo()))
			criteria.add(Restrictions.eq("receiptNo", receiptHeaderParameters.getReceiptNo()));
		// A non-empty raiseBillTypes list takes precedence. An empty or null list falls back to
		// the single raiseBillType, and if that is also null no bill type filter is applied.
		if (receiptHeaderParameters.getRaiseBillTypes() != null && !receiptHeaderParameters.getRaiseBillTypes().isEmpty())
			criteria.add(Restrictions.in("receiptFor.raiseBillType", receiptHeaderParameters.getRaiseBillTypes()));
		else if (receiptHeaderParameters.getRaiseBillType() != null)
			criteria.add(Restrictions.eq("receiptFor.raiseBillType", receiptHeaderParameters.getRaiseBillType()));

		if (StringUtils.isNotBlank(receiptHeaderParameters.getBilledUserType()))
			criteria.add(Restrictions.eq("receiptFor.billedUserType", receiptHeaderParameters.getBilledUserType()));
		if (receiptHeaderParameters.getBillGenerationType() != null)
			criteria.add(
					Restrictions.eq("billHeader.billGenerationType", receiptHeaderParameters.getBillGenerationType()));

		// Both receipt date bounds are inclusive, as are the billing and due date bounds above.
		if (receiptHeaderParameters.getReceiptDateFrom() != null)
			criteria.add(Restrictions.ge("transactionDate", receiptHeaderParameters.getReceiptDateFrom()));
		if (receiptHeaderParameters.getReceiptDateTo() != null)
			criteria.add(Restrictions.le("transactionDate", receiptHeaderParameters.getReceiptDateTo()));

		// Unlike the filters above, this one is always added, so every row is limited to the
		// single academy location passed in. The user's location join on line 45 is narrowed to
		// that one location here.
		criteria.add(Restrictions.eq("academyLocation.id", receiptHeaderParameters.getAcademyLocationId()));
		if (receiptHeaderParameters.getPaymentModeId() != null)
			criteria.add(Restrictions.eq("paymentMode.id", receiptHeaderParameters.getPaymentModeId()));
		if (receiptHeaderParameters.getReceiptHeaderId() != null)
			criteria.add(Restrictions.eq("id", receiptHeaderParameters.getReceiptHeaderId()));

		if (receiptHeaderParameters.getBillHeaderId() != null)
			criteria.add(Restrictions.eq("billHeader.id", receiptHeaderParameters.getBillHeaderId()));

		// Grouping by receipt id gives one row per matching receipt, so the list size is the
		// number of distinct receipts. Each row is an Object[] of {row count, id, academy location
		// id}. The count is the number of joined rows for that receipt, not 1.
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.rowCount());
		proList.add(Projections.groupProperty("id"));
		proList.add(Projections.property("academyLocation.id"));

		criteria.setProjection(proList);

		return executeCriteria(criteria);
	}

	/**
	 * Lists sponsor receipts as projected column maps with the same optional filters, plus
	 * sponsor, bank and cost centre filters and optional pagination.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<Map> findByCriteriaForSponsor(DataListCriteria dataListCriteria,
			ReceiptHeaderParameters receiptHeaderParameters) {

		// Holds the parsed cost centre ids used by the filter at line 189.
		List<Long> list = new ArrayList<Long>();
		Criteria criteria = getCriteria();
		criteria.createAlias("receiptPaymentInstruments", "receiptPaymentInstruments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptPaymentInstruments.paymentMode", "paymentMode", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptPaymentInstruments.instrumentBank", "instrumentBank", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMasters", "feeAdjustmentMasters", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMasters.feeAdjustmentDetails", "feeAdjustmentDetails",
				JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("depositedBank", "depositedBank", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("depositedCash", "depositedCash", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentDetails.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("receiptFor", "receiptFor", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("sponsor", "sponsor", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("iau", "iau", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("sponsor.sponsorshipAwardedItems", "sponsorshipAwardedItems", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sponsorshipAwardedItems.sponsorshipAwardee", "sponsorshipAwardees",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sponsorshipAwardees.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		// The location's own currency needs the separate alias baseCurrency, because "currency" is
		// already taken by the receipt's currency on line 148.
		criteria.createAlias("academyLocation.currency", "baseCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("acadLocCurrencyConversion", "acadLocCurrencyConversion", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("acadLocCurrencyConversion.fromCurrency", "fromCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("acadLocCurrencyConversion.toCurrency", "toCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("costCentre", "costCentre", JoinType.LEFT_OUTER_JOIN);

		// A null id list means no location filter at all, so receipts from every academy location
		// are returned.
		if (receiptHeaderParameters.getAcademyLocationIds() != null)
			criteria.add(Restrictions.in("academyLocation.id", receiptHeaderParameters.getAcademyLocationIds()));

		// Same status rule as the scholarship count: whetherDeleted true selects only cancelled
		// receipts, otherwise the given status or everything not cancelled.
		if (receiptHeaderParameters.getWhetherDeleted() != null && receiptHeaderParameters.getWhetherDeleted())
			criteria.add(Restrictions.eq("status", ReceiptStatus.CANCELLED));

		if (receiptHeaderParameters.getWhetherDeleted() == null || !receiptHeaderParameters.getWhetherDeleted()) {
			if (receiptHeaderParameters.getStatus() != null)
				criteria.add(Restrictions.eq("status", receiptHeaderParameters.getStatus()));
			else {
				List<ReceiptStatus> listOfReceiptStatus = new ArrayList<ReceiptStatus>(0);
				listOfReceiptStatus.add(ReceiptStatus.CANCELLED);
				criteria.add(Restrictions.not(Restrictions.in("status", listOfReceiptStatus)));

			}
		}

		// cost centre ids arrive as a comma separated list
		String costcenterid = receiptHeaderParameters.getCostCentre();
		if (StringUtils.isNotBlank(costcenterid)) {
			// Each element must be a plain number: "12,15" gives [12, 15]. A space or an inner
			// empty element, as in "12, 15" or "12,,15", makes new Long throw
			// NumberFormatException. A trailing comma is harmless because split drops trailing
			// empty strings.
			String[] costCentreArray = costcenterid.split(",");
			for (String s : costCentreArray) {
				list.add(new Long(s));

			}
			criteria.add(Restrictions.in("costCentre.id", list));
		}
		if (receiptHeaderParameters.getVoucherMode() != null)
			criteria.add(Restrictions.eq("voucherMode", receiptHeaderParameters.getVoucherMode()));

		if (receiptHeaderParameters.getReceiptType() != null)
			criteria.add(Restrictions.eq("receiptType", receiptHeaderParameters.getReceiptType()));

		if (receiptHeaderParameters.getBillStatus() != null)
			criteria.add(Restrictions.eq("billHeader.billStatus", receiptHeaderParameters.getBillStatus()));
		if (receiptHeaderParameters.getBankId() != null)
			criteria.add(Restrictions.eq("depositedBank.id", receiptHeaderParameters.getBankId()));

		if (receiptHeaderParameters.getBillingfromdate() != null)
			criteria.add(Restrictions.ge("billHeader.billingDate", receiptHeaderParameters.getBillingfromdate()));
		if (receiptHeaderParameters.getBillingtodate() != null)
			criteria.add(Restrictions.le("billHeader.billingDate", receiptHeaderParameters.getBillingtodate()));
		if (receiptHeaderParameters.getBillingduefromdate() != null)
			criteria.add(Restrictions.ge("billHeader.dueDate", receiptHeaderParameters.getBillingduefromdate()));
		if (receiptHeaderParameters.getBillingduetodate() != null)
			criteria.add(Restrictions.le("billHeader.dueDate", receiptHeaderParameters.getBillingduetodate()));

		// The sponsor join on line 146 is needed for this filter and for the sponsor code and name
		// projections.
		if (receiptHeaderParameters.getSponsorId() != null)
			criteria.add(Restrictions.eq("sponsor.id", receiptHeaderParameters.getSponsorId()));
		if (StringUtils.isNotBlank(receiptHeaderParameters.getBillNo()))
			criteria.add(Restrictions.eq("billHeader.billNo", receiptHeaderParameters.getBillNo()));
		if (StringUtils.isNotBlank(receiptHeaderParameters.getReceiptNo()))
			criteria.add(Restrictions.eq("receiptNo", receiptHeaderParameters.getReceiptNo()));
		if (receiptHeaderParameters.getRaiseBillTypes() != null && !receiptHeaderParameters.getRaiseBillTypes().isEmpty())
			criteria.add(Restrictions.in("receiptFor.raiseBillType", receiptHeaderParameters.getRaiseBillTypes()));
		else if (receiptHeaderParameters.getRaiseBillType() != null)
			criteria.add(Restrictions.eq("receiptFor.raiseBillType", receiptHeaderParameters.getRaiseBillType()));

		if (StringUtils.isNotBlank(receiptHeaderParameters.getBilledUserType()))
			criteria.add(Restrictions.eq("receiptFor.billedUserType", receiptHeaderParameters.getBilledUserType()));
		if (receiptHeaderParameters.getBillGenerationType() != null)
			criteria.add(
					Restrictions.eq("billHeader.billGenerationType", receiptHeaderParameters.getBillGenerationType()));

		if (receiptHeaderParameters.getReceiptDateFrom() != null)
			criteria.add(Restrictions.ge("transactionDate", receiptHeaderParameters.getReceiptDateFrom()));
		if (receiptHeaderParameters.getReceiptDateTo() != null)
			criteria.add(Restrictions.le("transactionDate", receiptHeaderParameters.getReceiptDateTo()));

		// a payment mode id of 0 stands for cash receipts
		if (receiptHeaderParameters.getPaymentModeId() != null
				&& receiptHeaderParameters.getPaymentModeId().longValue() != 0L)
			criteria.add(Restrictions.eq("paymentMode.id", receiptHeaderParameters.getPaymentModeId()));
		else if (receiptHeaderParameters.getPaymentModeId() != null
				&& receiptHeaderParameters.getPaymentModeId().longValue() == 0L)
			criteria.add(Restrictions.eq("voucherMode", VoucherMode.CASH));
		if (receiptHeaderParameters.getReceiptHeaderId() != null)
			criteria.add(Restrictions.eq("id", receiptHeaderParameters.getReceiptHeaderId()));

		if (receiptHeaderParameters.getBillHeaderId() != null)
			criteria.add(Restrictions.eq("billHeader.id", receiptHeaderParameters.getBillHeaderId()));

		if (receiptHeaderParameters.getCurrencyId() != null)
			criteria.add(Restrictions.eq("currency.id", receiptHeaderParameters.getCurrencyId()));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("cancellationNarration", "cancellationNarration");
		projections.put("feeAdjustmentMasters.id", "feeAdjustMasterId");
		projections.put("feeAdjustmentDetails.id", "feeAdjustmentDetailsId");
		projections.put("receiptNo", "receiptNo");
		projections.put("billHeader.billNo", "billNo");
		projections.put("billHeader.raiseBillCategory", "raiseBillCategory");
		projections.put("receiptFor.billedUserType", "billedUserType");
		projections.put("receiptFor.raiseBillType", "raiseBillType");
		projections.put("billHeader.billGenerationType", "billGenerationType");
		projections.put("billHeader.billingDate", "billingDate");
		projections.put("currency.name", "currencyName");
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("academyLocation.academyName", "academyName");
		projections.put("academyLocation.locationName", "locationName");
		projections.put("billHeader.billStatus", "billStatus");
		projections.put("billHeader.approvalDate", "approvalDate");
		projections.put("receiptType", "receiptType");
		projections.put("voucherMode", "voucherMode");
		projections.put("transactionDate", "transactionDate");
		projections.put("instrumentBank.id", "instrumentBankId");
		projections.put("receiptPaymentInstruments.instrumentNo", "instrumentNo");
		projections.put("receiptPaymentInstruments.instrumentDate", "instrumentDate");
		projections.put("depositedBank.bankName", "bankName");
		projections.put("depositedCash.ledgerName", "ledgerName");
		projections.put("paymentMode.paymentModeName", "paymentModeName");
		projections.put("sponsor.sponsorshipCode", "sponsorshipCode");
		projections.put("sponsor.sponsorName", "sponsorName");
		projections.put("billHeader.billGenerationType", "billGenerationType");
		projections.put("amount", "amount");
		projections.put("status", "status");
		projections.put("currency.id", "currencyId");
		projections.put("narration", "remarks");

		// The converted amount is read straight from the receipt. The exchange rate comes from the
		// joined conversion row and the currency details from the academy location's base
		// currency.
		projections.put("acadLocCurrConvertedAmount", "convertedAmount");
		projections.put("baseCurrency.id", "baseCurrencyId");
		projections.put("baseCurrency.name", "baseCurrencyName");
		projections.put("baseCurrency.currencyCode", "baseCurrencyCode");
		projections.put("acadLocCurrencyConversion.exchangeRate", "exchangeRate");
		projections.put("costCentre.value", "costCentre");

		projections.put("externalReceiptNo", "externalReceiptNo");

		// Adjusted and balance amounts are summed across the joined fee adjustment masters for
		// each receipt id. The second argument of each put above is the name the column is
		// projected under, for example narration is read back as remarks.
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.sum("feeAdjustmentMasters.adjustedAmount"), "adjustedAmount");
		proList.add(Projections.sum("feeAdjustmentMasters.balanceAmount"), "balanceAmount");
		proList.add(Projections.groupProperty("id"));

		DAOUtil.createProjection(criteria, projections, proList);
		// Without a DataListCriteria no pagination is applied and every matching row is returned.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return executeCriteria(criteria);
	}

/**
 * Hibernate Criteria queries over receipt headers, registered as the receiptHeaderDAO bean. Each
 * query builds its own joins, and a later restriction may use only aliases created before it.
 */

	@Override
	public List<ReceiptHeader> findTotalRecordsForSponsor(ReceiptHeaderParameters receiptHeaderParameters) {
		Criteria criteria = getCriteria();
		// Every join is a left outer join, so receipts without instruments, adjustments, banks or
		// a sponsor still match. A restriction on a joined alias drops rows where that side is
		// null, which makes the join behave as required for that filter.
		criteria.createAlias("receiptPaymentInstruments", "receiptPaymentInstruments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptPaymentInstruments.paymentMode", "paymentMode", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptPaymentInstruments.instrumentBank", "instrumentBank", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMasters", "feeAdjustmentMasters", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMasters.feeAdjustmentDetails", "feeAdjustmentDetails",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("depositedBank", "depositedBank", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("depositedCash", "depositedCash", JoinType.LEFT_OUTER_JOIN);
		// billHeader is reachable only through the adjustment masters and details joined above.
		// Every bill filter below relies on this alias.
		criteria.createAlias("feeAdjustmentDetails.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptFor", "receiptFor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sponsor", "sponsor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("iau", "iau", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sponsor.sponsorshipAwardedItems", "sponsorshipAwardedItems", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sponsorshipAwardedItems.sponsorshipAwardee", "sponsorshipAwardees", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sponsorshipAwardees.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		// The location filter is added unconditionally and is reached only through sponsor,
		// awardee, student and admission. A receipt whose sponsor chain leads to no admission at
		// this location is therefore not counted.
		criteria.add(Restrictions.eq("academyLocation.id", receiptHeaderParameters.getAcademyLocationId()));
		// Deleted receipts are the cancelled ones. True returns only CANCELLED receipts. Null or
		// false falls to the next block, so exactly one of the two status branches runs.
		if(receiptHeaderParameters.getWhetherDeleted() != null && receiptHeaderParameters.getWhetherDeleted()) {
			criteria.add(Restrictions.eq("status", ReceiptStatus.CANCELLED));
		}
		if(receiptHeaderParameters.getWhetherDeleted() == null || !receiptHeaderParameters.getWhetherDeleted()) {
			if(receiptHeaderParameters.getStatus() != null) {
				criteria.add(Restrictions.eq("status", receiptHeaderParameters.getStatus()));
			}
			else {
				// With no status given, cancelled receipts are excluded by default. Under SQL NOT
				// IN semantics, rows whose status is null are excluded as well.
				List<ReceiptStatus> listOfReceiptStatus = new ArrayList<>(0);
				listOfReceiptStatus.add(ReceiptStatus.CANCELLED);
				criteria.add(Restrictions.not(Restrictions.in("status", listOfReceiptStatus)));
			}
		}
		if (receiptHeaderParameters.getVoucherMode() != null) {
			criteria.add(Restrictions.eq("voucherMode", receiptHeaderParameters.getVoucherMode()));
		}
		if (receiptHeaderParameters.getReceiptType() != null) {
			criteria.add(Restrictions.eq("receiptType", receiptHeaderParameters.getReceiptType()));
		}
		if(receiptHeaderParameters.getBillStatus() != null) {
			// Bill status, billing date and due date ranges are inclusive at both ends. Each bound
			// is applied only when it is given.
			criteria.add(Restrictions.eq("billHeader.billStatus", receiptHeaderParameters.getBillStatus()));
		}
		if(receiptHeaderParameters.getBillingfromdate() != null) {
			criteria.add(Restrictions.ge("billHeader.billingDate", receiptHeaderParameters.getBillingfromdate()));
		}
		if(receiptHeaderParameters.getBillingtodate() != null) {
			criteria.add(Restrictions.le("billHeader.billingDate", receiptHeaderParameters.getBillingtodate()));
		}
		if(receiptHeaderParameters.getBillingduefromdate() != null) {
			criteria.add(Restrictions.ge("billHeader.dueDate", receiptHeaderParameters.getBillingduefromdate()));
		}
		if(receiptHeaderParameters.getBillingduetodate() != null) {
			criteria.add(Restrictions.le("billHeader.dueDate", receiptHeaderParameters.getBillingduetodate()));
		}
		if (receiptHeaderParameters.getSponsorId() != null) {
			criteria.add(Restrictions.eq("sponsor.id", receiptHeaderParameters.getSponsorId()));
		}
		if(StringUtils.isNotBlank(receiptHeaderParameters.getBillNo())) {
			criteria.add(Restrictions.eq("billHeader.billNo", receiptHeaderParameters.getBillNo()));
		}
		if(StringUtils.isNotBlank(receiptHeaderParameters.getReceiptNo())) {
			criteria.add(Restrictions.eq("receiptNo", receiptHeaderParameters.getReceiptNo()));
		}
		// A non-empty list of raise bill types takes precedence, and the single raiseBillType is
		// then ignored. An empty list counts as absent.
		if (receiptHeaderParameters.getRaiseBillTypes() != null && !receiptHeaderParameters.getRaiseBillTypes().isEmpty()) {
			criteria.add(Restrictions.in("receiptFor.raiseBillType", receiptHeaderParameters.getRaiseBillTypes()));
		}
		else if(receiptHeaderParameters.getRaiseBillType() != null) {
			criteria.add(Restrictions.eq("receiptFor.raiseBillType", receiptHeaderParameters.getRaiseBillType()));
		}
		if (StringUtils.isNotBlank(receiptHeaderParameters.getBilledUserType())) {
			criteria.add(Restrictions.eq("receiptFor.billedUserType", receiptHeaderParameters.getBilledUserType()));
		}
		if (receiptHeaderParameters.getBillGenerationType() != null) {
			criteria.add(Restrictions.eq("billHeader.billGenerationType", receiptHeaderParameters.getBillGenerationType()));
		}
		// Receipt dates compare on transactionDate with inclusive bounds. Either bound may be
		// given alone.
		if (receiptHeaderParameters.getReceiptDateFrom() != null) {
			criteria.add(Restrictions.ge("transactionDate", receiptHeaderParameters.getReceiptDateFrom()));
		}
		if (receiptHeaderParameters.getReceiptDateTo() != null) {
			criteria.add(Restrictions.le("transactionDate", receiptHeaderParameters.getReceiptDateTo()));
		}
		if (receiptHeaderParameters.getPaymentModeId() != null) {
			criteria.add(Restrictions.eq("paymentMode.id", receiptHeaderParameters.getPaymentModeId()));
		}
		if (receiptHeaderParameters.getReceiptHeaderId() != null) {
			criteria.add(Restrictions.eq("id", receiptHeaderParameters.getReceiptHeaderId()));
		}
		if (receiptHeaderParameters.getBillHeaderId() != null) {
			criteria.add(Restrictions.eq("billHeader.id", receiptHeaderParameters.getBillHeaderId()));
		}
		// Grouping on the receipt id gives one row per receipt. The row count is the number of
		// joined rows behind that receipt, not the number of receipts.
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.rowCount());
		proList.add(Projections.groupProperty("id"));
		proList.add(Projections.property("academyLocation.id"));
		criteria.setProjection(proList);
		return executeCriteria(criteria);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<Map> findByCriteriaForFeeThirdParties(DataListCriteria dataListCriteria, ReceiptHeaderParameters receiptHeaderParameters) {
		Criteria criteria = getCriteria();
		criteria.createAlias("receiptPaymentInstruments", "receiptPaymentInstruments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptPaymentInstruments.paymentMode", "paymentMode", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptPaymentInstruments.instrumentBank", "instrumentBank", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMasters", "feeAdjustmentMasters", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMasters.feeAdjustmentDetails", "feeAdjustmentDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("depositedBank", "depositedBank", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("depositedCash", "depositedCash", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentDetails.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptFor", "receiptFor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeThirdParties", "feeThirdParties", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("iau", "iau", JoinType.LEFT_OUTER_JOIN);
		// Here the academy location is reached through the organization unit and its location
		// purpose rather than through a student admission. The academyLocation columns therefore
		// mean something different from those in the sponsor query.
		criteria.createAlias("iau.organizationUnitALPs", "organizationUnitALPs", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("organizationUnitALPs.academyLocationPurpose", "academyLocationPurpose", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocationPurpose.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("costCentre", "costCentre", JoinType.LEFT_OUTER_JOIN);
		// Unlike the sponsor query, no status given means cancelled receipts are included too.
		if (receiptHeaderParameters.getStatus() != null) {
			criteria.add(Restrictions.eq("status", receiptHeaderParameters.getStatus()));
		}
		if (receiptHeaderParameters.getVoucherMode() != null) {
			criteria.add(Restrictions.eq("voucherMode", receiptHeaderParameters.getVoucherMode()));
		}
		if (receiptHeaderParameters.getReceiptType() != null) {
			criteria.add(Restrictions.eq("receiptType", receiptHeaderParameters.getReceiptType()));
		}
		if(receiptHeaderParameters.getBillStatus() != null) {
			criteria.add(Restrictions.eq("billHeader.billStatus", receiptHeaderParameters.getBillStatus()));
		}
		if(receiptHeaderParameters.getBillingfromdate() != null) {
			criteria.add(Restrictions.ge("billHeader.billingDate", receiptHeaderParameters.getBillingfromdate()));
		}
		if(receiptHeaderParameters.getBillingtodate() != null) {
			criteria.add(Restrictions.le("billHeader.billingDate", receiptHeaderParameters.getBillingtodate()));
		}
		if(receiptHeaderParameters.getBillingduefromdate() != null) {
			criteria.add(Restrictions.ge("billHeader.dueDate", receiptHeaderParameters.getBillingduefromdate()));
		}
		if(receiptHeaderParameters.getBillingduetodate() != null) {
			criteria.add(Restrictions.le("billHeader.dueDate", receiptHeaderParameters.getBillingduetodate()));
		}
		if (receiptHeaderParameters.getFeeThirdPartiesId() != null) {
			criteria.add(Restrictions.eq("feeThirdParties.id", receiptHeaderParameters.getFeeThirdPartiesId()));
		}
		if(StringUtils.isNotBlank(receiptHeaderParameters.getBillNo())) {
			criteria.add(Restrictions.eq("billHeader.billNo", receiptHeaderParameters.getBillNo()));
		}
		if(StringUtils.isNotBlank(receiptHeaderParameters.getReceiptNo())) {
			criteria.add(Restrictions.eq("receiptNo", receiptHeaderParameters.getReceiptNo()));
		}
		if(receiptHeaderParameters.getRaiseBillType() != null) {
			criteria.add(Restrictions.eq("receiptFor.raiseBillType", receiptHeaderParameters.getRaiseBillType()));
		}
		if (StringUtils.isNotBlank(receiptHeaderParameters.getBilledUserType())) {
			criteria.add(Restrictions.eq("receiptFor.billedUserType", receiptHeaderParameters.getBilledUserType()));
		}
		if (receiptHeaderParameters.getBillGenerationType() != null) {
			criteria.add(Restrictions.eq("billHeader.billGenerationType", receiptHeaderParameters.getBillGenerationType()));
		}
		if (receiptHeaderParameters.getReceiptDateFrom() != null) {
			criteria.add(Restrictions.ge("transactionDate", receiptHeaderParameters.getReceiptDateFrom()));
		}
		if (receiptHeaderParameters.getReceiptDateTo() != null) {
			criteria.add(Restrictions.le("transactionDate", receiptHeaderParameters.getReceiptDateTo()));
		}
		// A payment mode id of 0 is a special value here: it selects cash vouchers by voucher mode
		// instead of matching a payment mode row. Any other non-null id filters on the joined
		// payment mode. Null applies neither filter.
		if (receiptHeaderParameters.getPaymentModeId() != null && receiptHeaderParameters.getPaymentModeId() != 0) {
			criteria.add(Restrictions.eq("paymentMode.id", receiptHeaderParameters.getPaymentModeId()));
		}else if (receiptHeaderParameters.getPaymentModeId() != null && receiptHeaderParameters.getPaymentModeId() == 0) {
			criteria.add(Restrictions.eq("voucherMode", VoucherMode.CASH));
		}
		if (receiptHeaderParameters.getReceiptHeaderId() != null) {
			criteria.add(Restrictions.eq("id", receiptHeaderParameters.getReceiptHeaderId()));
		}
		if (receiptHeaderParameters.getBillHeaderId() != null) {
			criteria.add(Restrictions.eq("billHeader.id", receiptHeaderParameters.getBillHeaderId()));
		}
		// Keys are property paths and values are the keys of each result Map. Callers read the
		// maps by these exact strings, including feeThirdPatryCode and feeThirdPatryName, so
		// renaming a value breaks them. Putting a key a second time only replaces the earlier
		// entry.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("cancellationNarration", "cancellationNarration");
		projections.put("feeAdjustmentMasters.id", "feeAdjustMasterId");
		projections.put("feeAdjustmentDetails.id", "feeAdjustmentDetailsId");
		projections.put("receiptNo", "receiptNo");
		projections.put("billHeader.billNo", "billNo");
		projections.put("billHeader.raiseBillCategory", "raiseBillCategory");
		projections.put("receiptFor.billedUserType", "billedUserType");
		projections.put("receiptFor.raiseBillType", "raiseBillType");
		projections.put("billHeader.billGenerationType", "billGenerationType");
		projections.put("billHeader.billingDate", "billingDate");
		projections.put("currency.name", "currencyName");
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("academyLocation.academyName", "academyName");
		projections.put("academyLocation.locationName", "locationName");
		projections.put("billHeader.billStatus", "billStatus");
		projections.put("billHeader.approvalDate", "approvalDate");
		projections.put("receiptType", "receiptType");
		projections.put("voucherMode", "voucherMode");
		projections.put("transactionDate", "transactionDate");
		projections.put("instrumentBank.id", "instrumentBankId");
		projections.put("receiptPaymentInstruments.instrumentNo", "instrumentNo");
		projections.put("receiptPaymentInstruments.instrumentDate", "instrumentDate");
		projections.put("depositedBank.bankName", "bankName");
		projections.put("depositedCash.ledgerName", "ledgerName");
		projections.put("paymentMode.paymentModeName", "paymentModeName");
		projections.put("feeThirdParties.code", "feeThirdPatryCode");
		projections.put("feeThirdParties.printName", "feeThirdPatryName");
		projections.put("billHeader.billGenerationType", "billGenerationType");
		projections.put("amount", "amount");
		projections.put("status", "status");
		projections.put("currency.id", "currencyId");
		projections.put("narration", "remarks");
		projections.put("costCentre.value", "costCentre");
		ProjectionList proList = Projections.projectionList();
		
		// Adjusted and balance amounts are summed per receipt id because the adjustment joins can
		// yield several rows for one receipt.
		proList.add(Projections.sum("feeAdjustmentMasters.adjustedAmount"), "adjustedAmount");
		proList.add(Projections.sum("feeAdjustmentMasters.balanceAmount"), "balanceAmount");
		proList.add(Projections.groupProperty("id"));
		
		DAOUtil.createProjection(criteria, projections, proList);
		// Pagination is applied to the grouped, projected rows, so pages count receipts rather
		// than raw joined rows.
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		return executeCriteria(criteria);
	}

/**
 * DAO for receipt headers keyed by Long, registered under the bean name "receiptHeaderDAO".
 */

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
			criteria.add(Restrictions.eq("feeThirdParties.id", receiptHeaderParameters.getFeeThirdPartiesId()));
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

/**
 * Other beans can inject this DAO by this name.
 */

	@Override
	public Long findTotalCountPaymentReceivedHistoryForFaculty(Long id) {
		Criteria criteria = getCriteria();
		// Joining a collection makes a receipt with several adjustment masters count once for
		// each. A receipt with none still counts once, because the join is outer.
		criteria.createAlias("feeAdjustmentMasters", "feeAdjustmentMasters", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("user.id", id));
		// rowCount comes back as a Number, so it is read through Number rather than cast straight
		// to Long.
		return ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).longValue();
	}

	@Override
	public List<FacultyProfileDetails> findNoOfPDCDueForFaculty(Long id, String billedUserType, DataListCriteria dataListCriteria, List<Long> applicantIds) {
		Criteria criteria = getCriteria();
		// A left join on a collection gives one row per payment instrument, so a receipt with two
		// future-dated cheques is listed twice. The count method must keep the same joins and
		// filters, or its total will not match the page.
		criteria.createAlias("receiptPaymentInstruments", "receiptPaymentInstruments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptPaymentInstruments.instrumentBank", "instrumentBank", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.currency", "baseCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("acadLocCurrencyConversion", "acadLocCurrencyConversion", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("acadLocCurrencyConversion.fromCurrency", "fromCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("acadLocCurrencyConversion.toCurrency", "toCurrency", JoinType.LEFT_OUTER_JOIN);

		// The match is case-insensitive. A blank type, or any value other than "User" or
		// "Student", adds no owner filter, and every future PDC receipt is returned.
		if (StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("User")) {
			criteria.add(Restrictions.eq("user.id", id));
		}
		if (StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("Student")) {
			// Matches the student's own receipts, or receipts raised for any of the given
			// applicant ids.
			criteria.add(Restrictions.disjunction().add(Restrictions.eq("student.id", id)).add(Restrictions.in("applicant.id", applicantIds)));
		}

		criteria.add(Restrictions.eq("receiptType", ReceiptType.PDC));
		// Strictly later than the moment of the call, so an instrument dated exactly now or
		// earlier is no longer counted as due.
		criteria.add(Restrictions.gt("receiptPaymentInstruments.instrumentDate", new Date()));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("receiptNo", "receiptNo");
		projections.put("transactionDate", "transactionDate");
		projections.put("receiptPaymentInstruments.instrumentNo", "instrumentNo");
		projections.put("receiptPaymentInstruments.instrumentDate", "instrumentDate");
		projections.put("instrumentBank.bankName", "bankName");
		projections.put("receiptPaymentInstruments.amount", "amount");
		projections.put("currency.id", "currencyId");
		projections.put("currency.name", "currencyName");
		projections.put("acadLocCurrConvertedAmount", "currconvertedAmount");
		projections.put("baseCurrency.id", "baseCurrencyId");
		projections.put("baseCurrency.name", "baseCurrencyName");
		projections.put("baseCurrency.currencyCode", "baseCurrencyCode");
		projections.put("acadLocCurrencyConversion.exchangeRate", "exchangeRate");
		projections.put("baseCurrency.id", "baseCurrencyId");

		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		DAOUtil.transformResultListToBeanClass(criteria, projections, FacultyProfileDetails.class);
		return executeCriteria(criteria);
	}

	@Override
	public Long findTotalcountNoOfPDCDueForFaculty(Long id, String billedUserType, List<Long> applicantIds) {
		Criteria criteria = getCriteria();
		criteria.createAlias("receiptPaymentInstruments", "receiptPaymentInstruments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptPaymentInstruments.instrumentBank", "instrumentBank", JoinType.LEFT_OUTER_JOIN);

		if (StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("User")) {
			criteria.add(Restrictions.eq("user.id", id));
		}
		if (StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("Student")) {
			criteria.add(Restrictions.disjunction().add(Restrictions.eq("student.id", id)).add(Restrictions.in("applicant.id", applicantIds)));
		}

		criteria.add(Restrictions.eq("receiptType", ReceiptType.PDC));
		criteria.add(Restrictions.gt("receiptPaymentInstruments.instrumentDate", new Date()));
		// Counts joined rows, one per matching instrument, to agree with the rows of the list
		// query.
		return ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).longValue();
	}

	@Override
	public List<ReceiptHeader> findAllReceiptNo(String receiptNo, Long id, Long billedUserTypeId, List<Long> academyLocationIds, String billedUserType, Long scholarshipId) {
		Criteria criteria = getCriteria();
		{
			// receipt-for ids that are widened through billedUserForFeeSearchScreen
			List<Long> billedUserForAll = new ArrayList<Long>(0);
			billedUserForAll.add(15L);
			billedUserForAll.add(16L);
			billedUserForAll.add(17L);
			billedUserForAll.add(18L);
			billedUserForAll.add(19L);
			// The branches reuse alias names such as batch, program, student and academyLocation.
			// That works only because at most one branch runs per call, since billedUserType can
			// equal only one of the tested values.
			if (billedUserTypeId != null && StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("STUDENT")) {
				criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);

				criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
				criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);

				criteria.createAlias("programBatchStudents.section", "section", JoinType.LEFT_OUTER_JOIN);
				criteria.createAlias("programBatchStudents.batch", "batch", JoinType.LEFT_OUTER_JOIN);
				criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
				criteria.createAlias("scholarship", "scholarship", JoinType.LEFT_OUTER_JOIN);

				if (id != null) {
					criteria.add(Restrictions.eq("student.id", id));
				}
				// Only the ids listed above are widened; any other id must match receiptFor
				// exactly.
				if (billedUserForAll.contains(billedUserTypeId)) {
					criteria.add(Restrictions.in("receiptFor.id", billedUserForFeeSearchScreen(billedUserTypeId)));
				} else {
					criteria.add(Restrictions.eq("receiptFor.id", billedUserTypeId));
				}
				// No academyLocation alias exists in this branch, so this filters on the receipt's
				// own location. The other branches filter on the location reached through their
				// joins.
				criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
			}
			// Applies whatever the billed user type is, including when no branch ran.
			if (scholarshipId != null) {
				criteria.add(Restrictions.eq("scholarship.id", scholarshipId));
			}
			if (billedUserTypeId != null && StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("APPLICANT")) {
				criteria.createAlias("applicant", "applicant", JoinType.LEFT_OUTER_JOIN);

				criteria.createAlias("applicant.applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);

				criteria.createAlias("applicationPrograms.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
				criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
				criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
				criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

				if (id != null) {
					criteria.add(Restrictions.eq("applicant.id", id));
				}
				if (billedUserForAll.contains(billedUserTypeId)) {
					criteria.add(Restrictions.in("receiptFor.id", billedUserForFeeSearchScreen(billedUserTypeId)));
				} else {
					criteria.add(Restrictions.eq("receiptFor.id", billedUserTypeId));
				}
				criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
			}
			if (billedUserTypeId != null && StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("SPONSOR")) {
				criteria.createAlias("sponsor", "sponsor", JoinType.LEFT_OUTER_JOIN);

				criteria.createAlias("sponsor.sponsorshipAwardedItems", "sponsorshipAwardedItems", JoinType.LEFT_OUTER_JOIN);

				criteria.createAlias("sponsorshipAwardedItems.sponsorshipAwardee", "sponsorshipAwardee", JoinType.LEFT_OUTER_JOIN);

				criteria.createAlias("sponsorshipAwardee.student", "student", JoinType.LEFT_OUTER_JOIN);
				criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
				criteria.createAlias("admissions.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
				if (id != null) {
					criteria.add(Restrictions.eq("sponsor.id", id));
				}
				if (billedUserForAll.contains(billedUserTypeId)) {
					criteria.add(Restrictions.in("receiptFor.id", billedUserForFeeSearchScreen(billedUserTypeId)));
				} else {
					criteria.add(Restrictions.eq("receiptFor.id", billedUserTypeId));
				}
				criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
			}
			if (billedUserTypeId != null && StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("USER")) {
				criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);

				criteria.createAlias("user.userAcademyLocations", "userAcademyLocations", JoinType.LEFT_OUTER_JOIN);
				criteria.createAlias("userAcademyLocations.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

				if (id != null) {
					criteria.add(Restrictions.eq("user.id", id));
				}
				if (billedUserForAll.contains(billedUserTypeId)) {
					criteria.add(Restrictions.in("receiptFor.id", billedUserForFeeSearchScreen(billedUserTypeId)));
				} else {
					criteria.add(Restrictions.eq("receiptFor.id", billedUserTypeId));
				}
				criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
			}
			// Always applied. The receipt number is matched as a substring, so "12" finds "R-0012"
			// and "1203".
			criteria.add(Restrictions.like("receiptNo", receiptNo, MatchMode.ANYWHERE));
		}
		return executeCriteria(criteria);
	}

	@Override
	public List<DisbursementDetailsModel> findAllDisbursementDetails(DataListCriteria dataListCriteria, Long studentId, Long scholarshipId) {
		// Queries bill headers, not receipts: disbursements are scholarship bills in the payable
		// category.
		Criteria criteria = getCriteria(BillHeader.class);
		criteria.createAlias("billFeePlanRuleStages", "billFeePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("raiseBillFor", "raiseBillFor", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("student.id", studentId));
		criteria.add(Restrictions.eq("raiseBillFor.raiseBillType", RaiseBillType.SCHOLARSHIP));
		criteria.add(Restrictions.eq("scholarship.id", scholarshipId));
		criteria.add(Restrictions.eq("raiseBillCategory", RaiseBillCategory.BILL_PAYABLE));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "billHeaderId");
		projections.put("billNo", "disbursementId");
		projections.put("billingDate", "paymentDate");

		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.sum("billFeePlanRuleStages.billableAmount"), "totalAmountReceived");
		projectionList.add(Projections.sum("billFeePlanRuleStages.adjustedAmount"), "adjustedAmount");
		// Grouping by bill id gives one row per bill, with its rule stages summed. For example,
		// stages with billable amounts 100 and 50 give a totalAmountReceived of 150.
		projectionList.add(Projections.groupProperty("id"));

		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		// Paging is applied before the transform, so it pages grouped bill rows.
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, DisbursementDetailsModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<ReceiptHeader> totalCountOfDisbursementDetails(Long studentId, Long scholarshipId) {
		Criteria criteria = getCriteria(BillHeader.class);
		criteria.createAlias("billFeePlanRuleStages", "billFeePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("raiseBillFor", "raiseBillFor", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("student.id", studentId));
		criteria.add(Restrictions.eq("raiseBillFor.raiseBillType", RaiseBillType.SCHOLARSHIP));
		criteria.add(Restrictions.eq("scholarship.id", scholarshipId));
		criteria.add(Restrictions.eq("raiseBillCategory", RaiseBillCategory.BILL_PAYABLE));

		// Returns one row per bill, holding the bill id and its number of joined stage rows,
		// rather than a single total. The caller's total is the number of rows. A bill with no
		// stages still yields a count of 1 because of the outer join.
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("id"));
		projectionList.add(Projections.rowCount());
		criteria.setProjection(projectionList);

		return executeCriteria(criteria);
	}

	@Override
	public List<ALAddressModel> findAddress(Long alId) {
		// Every receipt of the location joins to the same address, so without grouping the address
		// repeats once per receipt.
		Criteria criteria = getCriteria(ReceiptHeader.class);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.academy", "academy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.academyLocationAddress", "academyLocationAddress", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocationAddress.address", "address", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.city", "city", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("city.country", "country", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("city.countryRegion", "countryRegion", JoinType.LEFT_OUTER_JOIN);

		// Only receipts of this location are read. A location with no receipts gives an empty
		// list, even if it has an address.
		criteria.add(Restrictions.eq("academyLocation.id", alId));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("address.addressText", "alAddressText");
		projections.put("address.pincode", "alPinCode");
		projections.put("city.cityName", "alCityName");
		projections.put("country.countryName", "alCountryName");
		projections.put("countryRegion.countryRegionName", "alCountryRegionName");
		projections.put("address.cellNo", "alMobileNumber");

		ProjectionList projectionList = Projections.projectionList();
		// Grouping on the location id collapses those repeats. A location with 200 receipts gives
		// one row here instead of 200.
		projectionList.add(Projections.groupProperty("academyLocation.id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, ALAddressModel.class);
		return executeCriteria(criteria);
	}

/**
 * DAO layer for {@link ReceiptHeader}.
 */

	/**
	 * Builds one print row per fee adjustment detail whose adjusted amount is above zero, for the
	 * given receipt ids, and fills it with receipt, student or applicant, bill, fee head and
	 * payment data. When currentOnly is true, only rows for the student's current period and
	 * section are kept; a null currentOnly would fail on unboxing.
	 */
	@Override
	public List<ReceiptPrintingDetailsModel> findAllReceiptDetailsByReceiptIds(Boolean currentOnly, List<Long> receiptHeaderIds) {
		// The query starts from the adjustment details, not from ReceiptHeader, so one receipt
		// gives several rows. The to-many joins below (admissions, location purposes, batch
		// students, third parties, payment instruments) multiply those rows again.
		Criteria criteria = this.getCriteria(FeeAdjustmentDetails.class);
		// Every join is a left outer join, so missing links leave their columns null instead of
		// dropping the row. For example, an applicant receipt with no student still returns, with
		// empty student fields. The alias names are what the restrictions and projection keys
		// refer to, so renaming one means updating those too.
		criteria.createAlias("feeAdjustmentMaster", "feeAdjustmentMasters", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMasters.receiptHeader", "receiptHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.receiptFor", "receiptFor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.castCategory", "castCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.academy", "academy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academy.organization", "organization", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.academyLocationPurposes", "academyLocationPurposes", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocationPurposes.academyYear", "academyYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.departmentByProgramDepartmentId", "department", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.section", "section", JoinType.LEFT_OUTER_JOIN);
		// The receipt's currency uses the alias "currency", while the bill's currency gets
		// "billCurrency" at the billHeader join. Both are needed because the two are projected
		// separately.
		criteria.createAlias("receiptHeader.currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.user", "user", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
		// The alias "applicantPerson" keeps the applicant's person apart from the student's
		// "person" alias.
		criteria.createAlias("applicant.person", "applicantPerson", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.sponsor", "sponsor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.feeThirdParties", "feeThirdParties", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStage", "billFeePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStage.feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStage.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.course", "course", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.currency", "billCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.lastUpdatedBy", "lastUpdatedBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.collectedBy", "collectedBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStage.installmentDetail", "installmentDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("installmentDetail.feeRelatedRequestDetail", "feeRelatedRequestDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeRelatedRequestDetail.feePlanSubmissionSchedule", "feePlanSubmissionSchedule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.receiptPaymentInstruments", "receiptPaymentInstruments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptPaymentInstruments.paymentMode", "paymentMode", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptPaymentInstruments.instrumentBank", "instrumentBank", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.depositedBank", "depositedBank", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.billHeaderForDiscountBill", "billHeaderForDiscountBill", JoinType.LEFT_OUTER_JOIN);
		// The filter is on the joined receipt header's id, so details whose adjustment master has
		// no receipt header never match. This makes that chain behave like an inner join.
		criteria.add(Restrictions.in("receiptHeader.id", receiptHeaderIds));
		// The comparison is strict, so zero and negative adjustments are left out.
		criteria.add(Restrictions.gt("adjustedAmount", 0D));
		if (currentOnly.equals(Boolean.TRUE)) {
		}
		// restrict to the student's current period and section
		if (currentOnly) {
			// These conditions apply to a left-joined alias in the WHERE clause. Rows with no
			// programBatchStudents match, such as applicant-only receipts, are therefore dropped
			// whenever currentOnly is true.
			criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", Boolean.TRUE));
			criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", Boolean.TRUE));
		}
		// Each entry maps a joined property path to a property name on
		// ReceiptPrintingDetailsModel. Every path's prefix must be one of the aliases created
		// above, or the query fails.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("receiptHeader.id", "receiptHeaderId");
		projections.put("receiptHeader.receiptNo", "receiptNo");
		projections.put("receiptHeader.transactionDate", "receiptDate");
		projections.put("receiptHeader.externalReceiptNo", "externalReceiptNo");
		projections.put("receiptHeader.amount", "receiptAmount");
		projections.put("receiptHeader.voucherMode", "mode");
		projections.put("feeHead.feeHeadName", "feeHeadName");
		projections.put("feeHead.priorityToPrint", "priorityCheckIndusReceiptSettlement");
		projections.put("billHeader.billNo", "billNo");
		projections.put("billFeePlanRuleStage.billableAmount", "feeHeadAmount");
		projections.put("academyLocation.academyLocationName", "academyLocationName");
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("adjustedAmount", "adjustedAmount");
		projections.put("user.firstName", "userName");
		projections.put("user.code", "userCode");
		projections.put("user.id", "userId");
		projections.put("sponsor.sponsorName", "sponsorName");
		projections.put("sponsor.sponsorshipCode", "sponsorshipCode");
		projections.put("applicant.id", "applicantId");
		projections.put("applicant.code", "applicantCode");
		projections.put("applicantPerson.printName", "applicantName");
		projections.put("applicantPerson.mobileNumber", "mobileNumber");
		projections.put("applicantPerson.mobileCountryCode", "mobileCountryCode");
		projections.put("feeThirdParties.code", "thirdPartyCode");
		projections.put("feeThirdParties.printName", "thirdPartyName");
		projections.put("person.printName", "studentName");
		projections.put("admissions.code", "admissionId");
		projections.put("admissions.admissionDate", "admissionDate");
		projections.put("batch.batchName", "studentBatch");
		projections.put("program.programName", "studentProgram");
		projections.put("program.programShortName", "programShortName");
		projections.put("student.code", "studentCode");
		projections.put("student.id", "studentId");
		projections.put("period.programPeriodName", "studentPeriod");
		projections.put("academicTerm.value", "academicTerm");
		projections.put("currency.name", "currencyName");
		projections.put("currency.currencyCode", "currencyCode");
		projections.put("receiptFor.billedUserType", "billedUserType");
		projections.put("feePlanSubmissionSchedule.sequence", "installmentNo");
		projections.put("installmentDetail.amount", "installmentAmount");
		projections.put("installmentDetail.id", "installmentId");
		projections.put("feeRelatedRequestDetail.id", "requestId");
		projections.put("student.id", "studentId");
		projections.put("lastUpdatedBy.printName", "receiptProcessedBy");
		projections.put("collectedBy.printName", "receiptCollectedBy");
		projections.put("batch.startDate", "batchStartDate");
		projections.put("batch.tillDate", "batchTillDate");
		projections.put("receiptHeader.narration", "narration");
		projections.put("feePlanRuleStage.id", "feePlanRuleStageId");
		projections.put("receiptHeader.status", "receiptStatus");
		projections.put("paymentMode.paymentModeName", "paymentMode");
		projections.put("paymentMode.paymentModeName", "paymentModeName");
		projections.put("receiptPaymentInstruments.instrumentNo", "chequeNumber");
		projections.put("receiptPaymentInstruments.instrumentDate", "instrumentDate");
		projections.put("seatType.seatName", "seatName");
		projections.put("person.id", "studentPersonId");
		projections.put("castCategory.value", "studentCategory");
		projections.put("applicantPerson.id", "applicantPersonId");
		projections.put("person.mobileNumber", "studentMobileNumber");
		projections.put("person.alternateMobileNo", "studentAlternateMobileNumber");
		projections.put("person.mobileCountryCode", "studentMobileCountryCode");
		projections.put("instrumentBank.bankName", "bankName");
		projections.put("organization.orgName", "orgName");
		projections.put("billCurrency.currencyCode", "adjustedCurrency");
		projections.put("intakeYear.value", "intakeYear");
		projections.put("person.nationalID", "nationalId");
		projections.put("receiptHeader.receiptType", "receiptType");
		projections.put("program.remark", "programRemark");
		projections.put("billHeader.billingDate", "billingDate");
		projections.put("depositedBank.bankName", "ourBankAccount");
		projections.put("feePlan.feePlanName", "feePlanName");
		projections.put("organization.id", "organizationId");
		projections.put("academyYear.yearName", "academyYear");
		projections.put("receiptHeader.creationDateTime", "creationDateTime");
		projections.put("genderCSM.value", "gender");
		projections.put("billFeePlanRuleStage.discountAmount", "discountAmount");
		projections.put("department.deptName", "deptName");
		projections.put("section.sectionCode", "section");
		projections.put("billFeePlanRuleStage.id", "billFeePlanRuleStageId");
		projections.put("billHeader.raiseBillType", "raiseBillType");
		projections.put("feePlanRule.isHostelFee", "isHostelFeeRulecheck");
		projections.put("applicant.applicationCreatedOn", "applicationCreatedOn");
		projections.put("billHeaderForDiscountBill.totalAmount", "scholarshipDiscount");
		projections.put("billHeader.id", "billId");
		projections.put("course.courseName", "courseName");
		projections.put("feePlanType.id", "feePlanTypeId");
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("id"));
		// Sorting by receipt number first keeps each receipt's rows together, and fee head name
		// orders them within the receipt. Rows that tie on both, such as the same head on several
		// bills, have no fixed order.
		criteria.addOrder(Order.asc("receiptHeader.receiptNo"));
		criteria.addOrder(Order.asc("feeHead.feeHeadName"));
		// This attaches the projections and the bean result transformer to the criteria, so it has
		// to run before executeCriteria. The aliases must match the model's property names for
		// values to be set.
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, ReceiptPrintingDetailsModel.class);
		return executeCriteria(criteria);
	}

/**
 * Receipt queries here run against the fee adjustment details rather than against ReceiptHeader,
 * so each result row is one adjusted fee line.
 */

	/*
	 * 
	 * This method will find by receipt details
	 * This method is for Inactive Student change 
	 */
	@Override
	public List<ReceiptPrintingDetailsModel> findAllReceiptDetailsByReceiptIdsForInActiveStudent(Boolean isInActiveStudent,List<Long> receiptHeaderIds) {
		// Every join is a left outer join, so an adjustment line still comes back when its receipt
		// has no student, applicant, sponsor, instrument or installment; those columns are then
		// null. The collection joins (admissions, enrolments, location purposes, third parties,
		// payment instruments) can return several rows for one adjustment line.
		Criteria criteria = this.getCriteria(FeeAdjustmentDetails.class); 
		criteria.createAlias("feeAdjustmentMaster", "feeAdjustmentMasters",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMasters.receiptHeader", "receiptHeader",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.receiptFor", "receiptFor",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.student", "student",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.castCategory", "castCategory",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.genderCSM", "genderCSM",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.admissions", "admissions",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.academyLocation", "academyLocation",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.academy", "academy",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academy.organization", "organization",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.academyLocationPurposes", "academyLocationPurposes",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocationPurposes.academyYear", "academyYear",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.programBatchSeatConfiguration", "programBatchSeatConfiguration",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.departmentByProgramDepartmentId", "department",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.programBatchStudents", "programBatchStudents",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.programBatchPeriodConfiguration", "period",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.academicTerm", "academicTerm",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.section", "section",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.currency", "currency",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.user", "user",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.applicant", "applicant",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant.person", "applicantPerson",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.sponsor", "sponsor",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.feeThirdParties", "feeThirdParties",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStage", "billFeePlanRuleStage",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStage.feeStageHeadConfiguration", "feeStageHeadConfiguration",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feeHead", "feeHead",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.feePlanType", "feePlanType",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStage.billHeader", "billHeader",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.course", "course",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.currency", "billCurrency",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.lastUpdatedBy", "lastUpdatedBy",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.collectedBy", "collectedBy",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStage.installmentDetail", "installmentDetail",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("installmentDetail.feeRelatedRequestDetail", "feeRelatedRequestDetail",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeRelatedRequestDetail.feePlanSubmissionSchedule", "feePlanSubmissionSchedule",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.receiptPaymentInstruments", "receiptPaymentInstruments",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptPaymentInstruments.paymentMode", "paymentMode",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptPaymentInstruments.instrumentBank", "instrumentBank",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.depositedBank", "depositedBank",JoinType.LEFT_OUTER_JOIN);
		// Rows are limited to adjustments made on the given receipts.
		criteria.add(Restrictions.in("receiptHeader.id", receiptHeaderIds));
		// Only adjustment lines that actually applied money are printed; zero and negative amounts
		// are dropped.
		criteria.add(Restrictions.gt("adjustedAmount", 0.0));
		// isInActiveStudent is unboxed here, so it must not be null. When true, only enrolment
		// rows that are no longer the current period and no longer the current section are kept.
		// When false, every enrolment row of the student joins in.
		if(isInActiveStudent) {
			criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", false));
			criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", false));
		}
		// Each key is a property path and each value is the bean property it fills. Because this
		// is a Map, one path carries one alias: a later put for the same path replaces the earlier
		// alias.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("receiptHeader.id", "receiptHeaderId");
		projections.put("receiptHeader.receiptNo", "receiptNo");  
		projections.put("receiptHeader.transactionDate", "receiptDate");
		projections.put("receiptHeader.externalReceiptNo", "externalReceiptNo");
		projections.put("receiptHeader.amount", "receiptAmount");
		projections.put("receiptHeader.voucherMode", "mode");
		projections.put("feeHead.feeHeadName", "feeHeadName");
		projections.put("billHeader.billNo", "billNo");
		projections.put("billFeePlanRuleStage.billableAmount", "feeHeadAmount");
		projections.put("academyLocation.academyLocationName", "academyLocationName");
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("adjustedAmount", "adjustedAmount"); 
		projections.put("user.firstName", "userName");
		projections.put("user.code", "userCode");
		projections.put("user.id", "userId");
		projections.put("sponsor.sponsorName", "sponsorName");
		projections.put("sponsor.sponsorshipCode", "sponsorshipCode");
		projections.put("applicant.id", "applicantId");
		projections.put("applicant.code", "applicantCode");
		projections.put("applicantPerson.printName", "applicantName");
		projections.put("applicantPerson.mobileNumber", "mobileNumber");
		projections.put("applicantPerson.mobileCountryCode", "mobileCountryCode");
		projections.put("feeThirdParties.code", "thirdPartyCode");
		projections.put("feeThirdParties.printName", "thirdPartyName");
		projections.put("person.printName", "studentName");
		projections.put("admissions.code", "admissionId");
		projections.put("admissions.admissionDate", "admissionDate");
		projections.put("batch.batchName", "studentBatch");
		projections.put("program.programName", "studentProgram");
		projections.put("program.programShortName", "programShortName");
		projections.put("student.code", "studentCode");
		projections.put("student.id", "studentId");
		projections.put("period.programPeriodName", "studentPeriod");
		projections.put("academicTerm.value", "academicTerm"); 
		projections.put("currency.name", "currencyName");
		projections.put("currency.currencyCode", "currencyCode");
		projections.put("receiptFor.billedUserType", "billedUserType");
		projections.put("feePlanSubmissionSchedule.sequence", "installmentNo");
		projections.put("installmentDetail.amount", "installmentAmount");
		projections.put("installmentDetail.id", "installmentId");
		projections.put("feeRelatedRequestDetail.id", "requestId");
		projections.put("student.id", "studentId");
		projections.put("lastUpdatedBy.printName", "receiptProcessedBy");
		projections.put("collectedBy.printName", "receiptCollectedBy");
		projections.put("batch.startDate", "batchStartDate");
		projections.put("batch.tillDate", "batchTillDate");
		projections.put("receiptHeader.narration", "narration");
		projections.put("feePlanRuleStage.id", "feePlanRuleStageId");
		projections.put("receiptHeader.status", "receiptStatus");
		projections.put("paymentMode.paymentModeName", "paymentMode");
		projections.put("paymentMode.paymentModeName", "paymentModeName");
		projections.put("receiptPaymentInstruments.instrumentNo", "chequeNumber");
		projections.put("receiptPaymentInstruments.instrumentDate", "instrumentDate");
		projections.put("seatType.seatName", "seatName");
		projections.put("person.id", "studentPersonId");
		projections.put("castCategory.value", "studentCategory");
		projections.put("applicantPerson.id", "applicantPersonId");
		projections.put("person.mobileNumber", "studentMobileNumber");
		projections.put("person.alternateMobileNo", "studentAlternateMobileNumber");
		projections.put("person.mobileCountryCode", "studentMobileCountryCode");
		projections.put("instrumentBank.bankName", "bankName");
		projections.put("organization.orgName", "orgName");
		projections.put("billCurrency.currencyCode", "adjustedCurrency");
		projections.put("intakeYear.value", "intakeYear");  
		projections.put("person.nationalID", "nationalId");
		projections.put("receiptHeader.receiptType", "receiptType");
		projections.put("program.remark", "programRemark");
		projections.put("billHeader.billingDate", "billingDate");
		projections.put("depositedBank.bankName", "ourBankAccount");
		projections.put("feePlan.feePlanName", "feePlanName");
		projections.put("organization.id", "organizationId");
		projections.put("academyYear.yearName", "academyYear");
		projections.put("receiptHeader.creationDateTime", "creationDateTime");
		projections.put("genderCSM.value", "gender");
		projections.put("billFeePlanRuleStage.discountAmount", "discountAmount");
		projections.put("department.deptName", "deptName");
		projections.put("section.sectionCode", "section");
		projections.put("billFeePlanRuleStage.id", "billFeePlanRuleStageId");
		projections.put("billHeader.id", "billId");
		projections.put("course.courseName", "courseName");
		projections.put("feePlanType.id", "feePlanTypeId");
		projections.put("feePlanRule.isHostelFee", "isHostelFeeRulecheck");
		
		ProjectionList projectionList = Projections.projectionList();
		// The adjustment detail id is the only group property given here; everything else comes
		// from the projection map.
		projectionList.add(Projections.groupProperty("id"));

		// Receipt number first keeps all lines of one receipt together, with fee heads in
		// alphabetical order inside each receipt.
		criteria.addOrder(Order.asc("receiptHeader.receiptNo"));
		criteria.addOrder(Order.asc("feeHead.feeHeadName"));
		// Projections and the bean transformer must be set before executeCriteria, or whole
		// entities would be returned instead of ReceiptPrintingDetailsModel rows.
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, ReceiptPrintingDetailsModel.class);
		return executeCriteria(criteria);
	}

	/*
	 *  @see ReceiptHeaderDAO#findAmountAdjustedForDisbursement(billHeaderId)
	 */
	@Override
	public List<DisbursementDetailsModel> findAmountAdjustedForDisbursement(Long billHeaderId){
		 // "billHeader.id" is the adjustment detail's own bill, while the grouped column is the
		 // master's bill.
		 Criteria criteria = this.getCriteria(FeeAdjustmentDetails.class);
		 criteria.createAlias("feeAdjustmentMaster", "feeAdjustmentMaster",JoinType.LEFT_OUTER_JOIN);
		 criteria.add(Restrictions.conjunction().add(Restrictions.eq("billHeader.id", billHeaderId))
				 			.add(Restrictions.isNotNull("feeAdjustmentMaster.billHeader.id")));
		 Map<String,String> projections = DAOUtil.getProjectionInstance(); 
		 projections.put("feeAdjustmentMaster.billHeader.id", "billHeaderId");
		 ProjectionList projectionList = Projections.projectionList();
		 // The master's amount is summed, not the detail's. For example, masters of 500 and 300
		 // against bill 10 give adjustedAmount 800.
		 projectionList.add(Projections.sum("feeAdjustmentMaster.adjustedAmount"),"adjustedAmount");
		 DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, DisbursementDetailsModel.class);
		 
		 return this.executeCriteria(criteria);
	}

	/*
	 *  @see ReceiptHeaderDAO#findAmountDisbursement(billHeaderId)
	 */
	@Override
	public List<DisbursementDetailsModel> findAmountDisbursement(Long billHeaderId){
		 Criteria criteria = this.getCriteria(FeeAdjustmentDetails.class);
		 criteria.createAlias("feeAdjustmentMaster", "feeAdjustmentMaster",JoinType.LEFT_OUTER_JOIN);
		 criteria.add(Restrictions.conjunction().add(Restrictions.eq("billHeader.id", billHeaderId))
				 			.add(Restrictions.isNotNull("feeAdjustmentMaster.paymentHeader.id")));
		 Map<String,String> projections = DAOUtil.getProjectionInstance(); 
		 projections.put("feeAdjustmentMaster.billHeader.id", "billHeaderId");
		 ProjectionList projectionList = Projections.projectionList();
		 projectionList.add(Projections.sum("feeAdjustmentMaster.adjustedAmount"),"amountDisbursed");
		 
		 DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, DisbursementDetailsModel.class);
		 
		 return this.executeCriteria(criteria);
	}

	/*
	 *  @see ReceiptHeaderDAO#totalPendingDisbursements(studentId, scholarshipId, billStatus)
	 */
	@Override
	public Integer totalPendingDisbursements(Long studentId, Long scholarshipId,List<BillStatus> billStatus) {
		Criteria criteria = this.getCriteria(BillHeader.class);
		criteria.add(Restrictions.eq("student.id", studentId));
		criteria.add(Restrictions.eq("scholarship.id", scholarshipId));
		// Which statuses count as pending is decided entirely by the caller's list.
		criteria.add(Restrictions.in("billStatus", billStatus));
		// A row count with no grouping always returns exactly one row, so uniqueResult is never
		// null. The Long count is narrowed to int.
		return ( (Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
	}

/**
 * Hibernate Criteria queries over receipt headers, projected straight into printing, search and
 * report models.
 */

	/**
	 * Builds one printing row per requested receipt id. It draws on student, admission, applicant,
	 * location address, payment instrument, sponsor, scholarship and cashier data.
	 */
	@Override
	public List<ReceiptPrintingModel> findAllReceiptPrinting(List<Long> receiptHeaderIds) {
		Criteria criteria = getCriteria();
		// Every join is a left outer join because a receipt may have a student, an applicant, a
		// user or a sponsor. An inner join on a side that is absent would drop the receipt.
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.academy", "academy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.academyLocationAddress", "academyLocationAddress",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocationAddress.address", "address", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("address.city", "city", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("city.country", "country", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("city.countryRegion", "countryRegion", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("academy.organization", "organization", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("admissions.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYearstd", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("admissions.programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant.applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.programBatchSeatConfiguration",
				"applicantProgramBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantProgramBatchSeatConfiguration.batch", "applicantBatches",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantBatches.modeOfDelivery", "modeOfDelivery", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantBatches.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.program", "applicantProgram", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("applicantProgram.programGroup", "applicantprogramgroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicantProgram.batches", "applicantBatch", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("sponsor", "sponsor", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("feeThirdParties", "feeThirdParties", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("scholarship", "scholarship", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptFor", "receiptFor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("lastUpdatedBy", "lastUpdatedBy", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("receiptPaymentInstruments", "receiptPaymentInstruments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptPaymentInstruments.paymentMode", "paymentMode", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("receiptPaymentInstruments.instrumentBank", "instrumentBank", JoinType.LEFT_OUTER_JOIN);

		// Alias names must be unique within one Criteria. The student's person is therefore
		// "persons" while "person" is the applicant's. Likewise "intakeYearstd" belongs to the
		// student batch and "intakeYear" to the applicant batch.
		criteria.createAlias("student.person", "persons", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("collectedBy", "collectedBy", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.in("id", receiptHeaderIds));

		ProjectionList proList = Projections.projectionList();
		// Adds GROUP BY on the receipt id. Without it, the collection joins (admissions,
		// application programs, batches, payment instruments, third parties) would give one row
		// per combination of joined rows.
		proList.add(Projections.groupProperty("id"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("receiptNo", "receiptNo");
		projections.put("externalReceiptNo", "externalReceiptNo");
		projections.put("transactionDate", "receiptDate");
		projections.put("voucherMode", "mode");
		projections.put("currency.name", "currencyName");
		projections.put("receiptFor.billedUserType", "billedUserType");

		projections.put("amount", "receiptAmount");
		projections.put("currency.currencyCode", "currencyCode");
		projections.put("lastUpdatedBy.printName", "receiptProcessedBy");

		projections.put("academyLocation.id", "academyLocationId");
		projections.put("organization.orgName", "orgName");
		projections.put("narration", "narration");

		projections.put("academyLocation.academyLocationName", "academyLocationName");
		projections.put("academyLocation.academyName", "academyName");
		projections.put("address.addressText", "alAddressText");
		projections.put("address.pincode", "alPinCode");
		projections.put("city.cityName", "alCityName");
		projections.put("country.countryName", "alCountryName");
		projections.put("countryRegion.countryRegionName", "alCountryRegionName");

		projections.put("student.code", "studentCode");
		projections.put("student.printName", "studentPrintName");
		projections.put("student.firstName", "studentFirstName");
		projections.put("student.middleName", "studentMiddleName");
		projections.put("student.lastName", "studentLastName");
		projections.put("student.id", "studentId");

		projections.put("batch.batchName", "studentBatch");
		projections.put("program.programName", "studentProgram");
		projections.put("program.programShortName", "programShortName");
		projections.put("period.programPeriodName", "studentPeriod");

		projections.put("intakeYearstd.value", "intakeYearstd");

		projections.put("applicant.code", "applicantCode");
		projections.put("person.firstName", "applicantFirstName");
		projections.put("person.middleName", "applicantMiddleName");
		projections.put("person.lastName", "applicantLastName");
		projections.put("person.mobileNumber", "applicantMobileNumber");
		projections.put("person.emailId", "applicantEmailId");

		projections.put("applicant.id", "applicantId");
		projections.put("person.id", "applicantPersonId");
		projections.put("person.printName", "applicantPrintName");
		projections.put("applicantProgram.programName", "applicantProgram");
		projections.put("applicantBatch.batchName", "applicantBatch");
		projections.put("intakeYear.value", "yearOfIntake");

		projections.put("modeOfDelivery.value", "modeOfDelivery");
		projections.put("applicantBatches.batchPartTime", "batchPartTime");

		projections.put("sponsor.sponsorName", "sponsorName");
		projections.put("sponsor.sponsorshipCode", "sponsorshipCode");

		projections.put("user.code", "userCode");
		projections.put("user.printName", "userName");

		projections.put("feeThirdParties.code", "feeThirdPartyCode");
		projections.put("feeThirdParties.printName", "feeThirdPartyName");

		projections.put("scholarship.scholarshipCode", "scholarshipCode");
		projections.put("scholarship.scholarshipName", "scholarshipName");
		projections.put("status", "receiptStatus");
		projections.put("paymentMode.paymentModeName", "paymentModeName");

		projections.put("programGroup.id", "programGroupId");
		projections.put("applicantprogramgroup.id", "applicantprogramgroupId");

		projections.put("receiptPaymentInstruments.instrumentNo", "chequeNumber");
		projections.put("receiptPaymentInstruments.instrumentDate", "instrumentDate");
		projections.put("instrumentBank.bankName", "bankName");

		projections.put("persons.nationalID", "nationalId");
		projections.put("program.remark", "programRemark");
		projections.put("admissions.code", "admissionId");
		projections.put("admissions.admissionDate", "admissionDate");
		projections.put("persons.phoneNo", "studentphoneNo");
		projections.put("persons.mobileNumber", "mobileNumber");

		projections.put("collectedBy.printName", "cashierName");

		DAOUtil.transformResultListToBeanClass(criteria, projections, ReceiptPrintingModel.class, proList);
		return executeCriteria(criteria);
	}

	/**
	 * Lists the student's related persons of the given relationship, skipping deleted relationship
	 * links. Each row carries the student's print name and admission code.
	 */
	@Override
	public List<ReceiptPrintingReceiptForModel> findStudentInformation(Long studentId, Relationship relationship) {

		Criteria criteria = getCriteria();
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personRelationships", "personRelationships", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personRelationships.relatedPerson", "relatedPerson", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);

		// These conditions sit in the WHERE clause. A person with no undeleted relationship of
		// this kind therefore yields no row at all, despite the outer joins.
		criteria.add(Restrictions.eq("personRelationships.relationship", relationship));
		criteria.add(Restrictions.eq("student.id", studentId));
		criteria.add(Restrictions.eq("personRelationships.isDeleted", false));

		Map<String, String> proj = DAOUtil.getProjectionInstance();
		proj.put("person.printName", "name");
		proj.put("admissions.code", "code");
		proj.put("relatedPerson.printName", "firstName");

		proj.put("relatedPerson.mobileNumber", "mobileNumber");

		DAOUtil.transformResultListToBeanClass(criteria, proj, ReceiptPrintingReceiptForModel.class);

		return executeCriteria(criteria);
	}

	/**
	 * Applicant counterpart of the student lookup. It returns the related person's name in parts,
	 * plus mobile number and email.
	 */
	@Override
	public List<ReceiptPrintingReceiptForModel> findApplicantInformation(Long applicantId,
			Relationship relationship) {

		Criteria criteria = getCriteria();
		criteria.createAlias("applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personRelationships", "personRelationships", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personRelationships.relatedPerson", "relatedPerson", JoinType.LEFT_OUTER_JOIN);

		// As for students, no row comes back unless an undeleted relationship of the given kind
		// exists.
		criteria.add(Restrictions.eq("personRelationships.relationship", relationship));
		criteria.add(Restrictions.eq("applicant.id", applicantId));
		criteria.add(Restrictions.eq("personRelationships.isDeleted", false));
		Map<String, String> proj = DAOUtil.getProjectionInstance();
		proj.put("applicant.code", "code");
		proj.put("person.printName", "name");
		proj.put("relatedPerson.firstName", "firstName");
		proj.put("relatedPerson.middleName", "middleName");
		proj.put("relatedPerson.lastName", "lastName");
		proj.put("relatedPerson.mobileNumber", "applicantParentGuardianMobileNo");
		proj.put("relatedPerson.emailId", "applicantParentGuardianEmailId");

		DAOUtil.transformResultListToBeanClass(criteria, proj, ReceiptPrintingReceiptForModel.class);

		return executeCriteria(criteria);
	}

	/**
	 * Receipt ids and numbers at one academy location for a search box, optionally narrowed by id
	 * or by part of the receipt number.
	 */
	@Override
	public List<ReceiptNoSmartSearchDetails> findAllReceiptNoForVoucher(Long receiptId, String receiptNo, Long academyLocationId) {

		Criteria criteria = getCriteria();
		criteria.createAlias("receiptVouchers", "receiptVouchers", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

		if (receiptNo != null && !receiptNo.isEmpty() && !receiptNo.equalsIgnoreCase("")) {
			// MatchMode.ANYWHERE matches the text as %receiptNo%, so any receipt number containing
			// it qualifies. Null or empty text leaves the number unfiltered.
			criteria.add(Restrictions.like("receiptNo", receiptNo, MatchMode.ANYWHERE));
		}
		// With receiptId set, the result narrows to that single receipt, still limited to the
		// given academy location.
		if (receiptId != null) {
			criteria.add(Restrictions.eq("id", receiptId));
		}

		criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "receiptId");
		projections.put("receiptNo", "receiptNo");
		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ReceiptNoSmartSearchDetails.class);
		return executeCriteria(criteria);
	}

	/**
	 * Advance fee report per student. It totals fully pending receipts raised for the given bill
	 * types, both as entered and converted to the location's base currency.
	 */
	@Override
	public List<AdvanceFeeReportModel> findAdvanceFeeReportForStudent(DataListCriteria dataListCriteria, Long studentId,
			String programId, String batchId, List<RaiseBillType> raiseBillTypes, String studentStatus,
			List<Long> admissionIds) {
		List<Long> programList = new ArrayList<>();
		List<Long> batchList = new ArrayList<>();

		Criteria criteria = getCriteria();
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptFor", "receiptFor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.currency", "baseCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMasters", "feeAdjustmentMasters", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("receiptFor.raiseBillType", raiseBillTypes));
		// Only fully pending receipts with a positive amount count toward the advance fee total.
		criteria.add(Restrictions.eq("status", ReceiptStatus.FULLY_PENDING));
		// Restricts the report to receipts raised for a student; receipts with no student are
		// excluded.
		criteria.add(Restrictions.isNotNull("student.id"));

		// "TRUE" in any letter case keeps active students with active admissions. Any other
		// non-empty text keeps inactive ones. Null or empty applies no status filter.
		if (studentStatus != null && !studentStatus.isEmpty()) {
			if (studentStatus.equalsIgnoreCase("TRUE")) {
				criteria.add(Restrictions.eq("student.status", Boolean.TRUE));
				criteria.add(Restrictions.eq("admissions.activeStatus", Boolean.TRUE));
			} else {
				criteria.add(Restrictions.eq("student.status", Boolean.FALSE));
				criteria.add(Restrictions.eq("admissions.activeStatus", Boolean.FALSE));
			}
		}

		// programId is a comma-separated id list, so "12,15" gives [12, 15]. Each piece goes to
		// new Long as it is, so "12, 15" or a leading comma throws NumberFormatException. split
		// drops a trailing comma.
		if (StringUtils.isNotBlank(programId)) {
			for (String s : programId.split(","))
				programList.add(new Long(s));
			criteria.add(Restrictions.in("program.id", programList));
		}
		// batchId follows the same comma-separated format and parsing rules as programId.
		if (StringUtils.isNotBlank(batchId)) {
			for (String s : batchId.split(","))
				batchList.add(new Long(s));
			criteria.add(Restrictions.in("batch.id", batchList));
		}
		// A null studentId reports every student with matching receipts.
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		// A null or empty admissionIds list applies no admission filter.
		if (admissionIds != null && !admissionIds.isEmpty()) {

			criteria.add(Restrictions.in("admissions.id", admissionIds));
		}
		criteria.add(Restrictions.gt("amount", 0.0));
		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("student.id", "id");
		projections.put("admissions.code", "admssionId");
		projections.put("student.code", "studentCode");
		projections.put("batch.batchName", "batchName");
		projections.put("program.programName", "programName");
		projections.put("student.id", "studentId");
		projections.put("status", "receiptStatus");
		projections.put("person.printName", "studentName");
		projections.put("person.firstName", "studentFirstName");
		projections.put("person.middleName", "studentMiddleName");
		projections.put("person.lastName", "studentLastName");
		projections.put("baseCurrency.id", "baseCurrencyId");
		projections.put("baseCurrency.name", "baseCurrencyName");

		// Pagination is applied only when criteria are given; null returns every row.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		ProjectionList ProList = Projections.projectionList();

		// Summing with DISTINCT stops a receipt's amount from being added once per joined
		// admission or fee adjustment row, since those collection joins repeat each receipt row.
		// {alias} refers to the root receipt table.
		ProList.add(
				Projections.sqlProjection("SUM(DISTINCT {alias}.amount) AS amount", new String[] { "amount", },
						new DoubleType[] { DoubleType.INSTANCE, }),
				"amount");

		// The SQL alias must equal the declared column alias so Hibernate can read the value back.
		// The converted amount is reported as the balance in the academy location's base currency.
		ProList.add(Projections.sqlProjection(
				"SUM(DISTINCT {alias}.acadLocCurrConvertedAmount) AS balanceAmountInALBaseCurrency",
				new String[] { "balanceAmountInALBaseCurrency", }, new DoubleType[] { DoubleType.INSTANCE, }),
				"balanceAmountInALBaseCurrency");

		// One result row per student, with amounts totalled across that student's matching
		// receipts.
		ProList.add(Projections.groupProperty("student.id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, ProList, AdvanceFeeReportModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Advance fee report per user, the counterpart for receipts raised against users instead of
	 * students.
	 */
	@Override
	public List<AdvanceFeeReportModel> findAdvanceFeeReportForUser(DataListCriteria dataListCriteria, Long userId,
			String programId, String batchId, List<RaiseBillType> raiseBillTypes, String studentStatus) {

		Criteria criteria = getCriteria();
		criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptFor", "receiptFor", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("receiptFor.raiseBillType", raiseBillTypes));
		criteria.add(Restrictions.eq("status", ReceiptStatus.FULLY_PENDING));
		// Restricts the report to receipts raised for a user; receipts with no user are excluded.
		criteria.add(Restrictions.isNotNull("user.id"));
		// A null userId reports every user with matching receipts.
		if (userId != null) {
			criteria.add(Restrictions.eq("user.id", userId));
		}
		criteria.add(Restrictions.gt("amount", 0.0));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("user.id", "id");
		projections.put("user.id", "userId");
		projections.put("status", "receiptStatus");
		projections.put("user.firstName", "userFirstName");
		projections.put("user.middleName", "userMiddleName");
		projections.put("user.lastName", "userLastName");
		projections.put("user.shortName", "studentName");
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		ProjectionList ProList = Projections.projectionList();
		// Plain SUM here, unlike the student report, which applies DISTINCT. Only user and
		// receiptFor are joined in this query.
		ProList.add(Projections.sum("amount"), "amount");
		ProList.add(Projections.groupProperty("user.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, ProList, AdvanceFeeReportModel.class);
		return executeCriteria(criteria);
	}

/**
 * Hibernate Criteria queries behind the advance fee report and the fee dashlet. Most queries start
 * from ReceiptHeader; the receipt-amount-by-status queries start from FeeAdjustmentMaster and
 * reach the receipt through receiptHeader.
 */

	/**
	 * Groups FULLY_PENDING receipts by applicant, one row per applicant, with amount and converted
	 * amount summed. A null applicantId or blank programId/batchId leaves that filter off.
	 */
	@Override
	public List<AdvanceFeeReportModel> findAdvanceFeeReportForApplicant(DataListCriteria dataListCriteria, Long applicantId, String programId, String batchId, List<RaiseBillType> raiseBillTypes) {
		List<Long> programList = new ArrayList<>();
		List<Long> batchList = new ArrayList<>();
		Criteria criteria = getCriteria();
		criteria.createAlias("receiptFor", "receiptFor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant", "applicant",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant.applicationPrograms", "applicationPrograms",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant.person", "person",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.programBatchSeatConfiguration", "programBatchSeatConfiguration",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currency", "currency",JoinType.LEFT_OUTER_JOIN);
		// This alias is "academyLocations" because "academyLocation" is already taken by
		// program.academyLocation above, and aliases must be unique within one Criteria. This one
		// is the receipt's own location, which supplies the base currency.
		criteria.createAlias("academyLocation", "academyLocations",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocations.currency", "baseCurrency",JoinType.LEFT_OUTER_JOIN);
		// The raiseBillType filter and the status filter are always applied. Applicant, program
		// and batch filters are added only when supplied.
		criteria.add(Restrictions.in("receiptFor.raiseBillType", raiseBillTypes));
		criteria.add(Restrictions.eq("status", ReceiptStatus.FULLY_PENDING));
		// All joins are left outer, so this check is what keeps receipts without an applicant out
		// of the result.
		criteria.add(Restrictions.isNotNull("applicant.id"));
		if (StringUtils.isNotBlank(programId)) {
			// Takes a comma separated id list, e.g. "12,15" gives [12, 15]. Each entry must parse
			// as a Long with no spaces, or new Long throws NumberFormatException.
			String[] strArray = programId.split(",");
			for (String s : strArray) {
				programList.add(new Long(s));
			}
			criteria.add(Restrictions.in("program.id", programList));
		}
		if (StringUtils.isNotBlank(batchId)) {
			String[] strArray = batchId.split(",");
			for (String s : strArray) {
				batchList.add(new Long(s));
			}
			criteria.add(Restrictions.in("batch.id", batchList));
		}
		if(applicantId != null) {
			criteria.add(Restrictions.eq("applicant.id", applicantId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("applicant.id", "id");
		projections.put("applicant.code", "admssionId");
		projections.put("batch.batchName", "batchName");
		projections.put("program.programName", "programName");
		projections.put("applicant.id", "studentId");
		projections.put("status", "receiptStatus");
		projections.put("person.printName", "studentName");
		projections.put("person.firstName", "studentFirstName");
		projections.put("person.middleName", "studentMiddleName");
		projections.put("person.lastName", "studentLastName");
		projections.put("baseCurrency.id", "baseCurrencyId");
		projections.put("baseCurrency.name", "baseCurrencyName");

		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}

		// The sums run over the joined rows. The applicationPrograms join yields one row per
		// program of the applicant, and the program and batch filters apply to those rows.
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.sum("amount"), "amount");
		projectionList.add(Projections.sum("acadLocCurrConvertedAmount"), "balanceAmountInALBaseCurrency");
		// Grouping on applicant.id makes each result row one applicant.
		projectionList.add(Projections.groupProperty("applicant.id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, AdvanceFeeReportModel.class);

		return executeCriteria(criteria);
	}

	/**
	 * The sponsor counterpart of the applicant query, without program or batch filters. Rows are
	 * grouped and summed per sponsor.
	 */
	@Override
	public List<AdvanceFeeReportModel> findAdvanceFeeReportForSponsor(DataListCriteria dataListCriteria, Long sponsorId, List<RaiseBillType> raiseBillTypes) {
		Criteria criteria = getCriteria();
		criteria.createAlias("sponsor", "sponsor",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptFor", "receiptFor", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("receiptFor.raiseBillType", raiseBillTypes));
		criteria.add(Restrictions.eq("status", ReceiptStatus.FULLY_PENDING));
		// Since sponsor is left joined, this restricts the result to sponsor receipts.
		criteria.add(Restrictions.isNotNull("sponsor.id"));
		criteria.createAlias("currency", "currency",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.currency", "baseCurrency",JoinType.LEFT_OUTER_JOIN);
		if(sponsorId != null) {
			criteria.add(Restrictions.eq("sponsor.id", sponsorId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("sponsor.id", "id");
		projections.put("sponsor.sponsorshipCode", "admssionId");
		projections.put("sponsor.id", "studentId");
		projections.put("status", "receiptStatus");
		projections.put("sponsor.sponsorName", "studentName");
		projections.put("baseCurrency.id", "baseCurrencyId");
		projections.put("baseCurrency.name", "baseCurrencyName");


		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}

		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.sum("amount"), "amount");
		projectionList.add(Projections.sum("acadLocCurrConvertedAmount"), "balanceAmountInALBaseCurrency");
		projectionList.add(Projections.groupProperty("sponsor.id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, AdvanceFeeReportModel.class);

		return executeCriteria(criteria);
	}

	/**
	 * Returns the number of FULLY_PENDING student receipt rows that pass the program and batch
	 * filters. The filters use the same comma separated Long format as above.
	 */
	@Override
	public Long totalCountForAdvanceFeeReport(Long studentId, String programId, String batchId) {
		Criteria criteria = getCriteria();
		List<Long> list = new ArrayList<>();
		List<Long> batchList = new ArrayList<>();
		criteria.createAlias("student", "student",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.programBatchSeatConfiguration", "programBatchSeatConfiguration",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program",JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("status", ReceiptStatus.FULLY_PENDING));
		criteria.add(Restrictions.isNotNull("student.id"));
		if (StringUtils.isNotBlank(programId)) {
			String[] strArray = programId.split(",");
			for (String s : strArray) {
				list.add(new Long(s));
			}
			criteria.add(Restrictions.in("program.id", list));
		}
		if (StringUtils.isNotBlank(batchId)) {
			String[] strArray = batchId.split(",");
			for (String s : strArray) {
				batchList.add(new Long(s));
			}
			criteria.add(Restrictions.in("batch.id", batchList));
		}
		// Read through Number, because rowCount is returned as a Number rather than a fixed Long
		// type.
		return ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).longValue();
	}

	/**
	 * Reads PARTLY_SETTLED receipts through their FeeAdjustmentMaster rows, grouped per student.
	 * Amount is the smallest balanceAmount in the group. The base currency figure is the sum of
	 * balanceAmountInALBaseCurrency.
	 */
	@Override
	public List<AdvanceFeeReportModel> findReceiptAmountByReceiptStatusForStudent(DataListCriteria dataListCriteria, Long studentId, String programId, String batchId, List<RaiseBillType> raiseBillTypes,
			String studentStatus) {
		Criteria criteria = getCriteria(FeeAdjustmentMaster.class);
		List<Long> programList = new ArrayList<>();
		List<Long> batchList = new ArrayList<>();
		criteria.createAlias("receiptHeader", "receiptHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.receiptFor", "receiptFor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.currency", "baseCurrency", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.in("receiptFor.raiseBillType", raiseBillTypes));
		criteria.add(Restrictions.eq("receiptHeader.status", ReceiptStatus.PARTLY_SETTLED));
		criteria.add(Restrictions.isNotNull("student.id"));
		if (StringUtils.isNotBlank(programId)) {
			String[] strArray = programId.split(",");
			for (String s : strArray) {
				programList.add(new Long(s));
			}
			criteria.add(Restrictions.in("program.id", programList));
		}
		if (StringUtils.isNotBlank(batchId)) {
			String[] strArray = batchId.split(",");
			for (String s : strArray) {
				batchList.add(new Long(s));
			}
			criteria.add(Restrictions.in("batch.id", batchList));
		}
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		// "TRUE", in any case, keeps active students with active admissions. Any other non-empty
		// value keeps inactive ones. A null or empty value applies no status filter.
		if (studentStatus != null && !studentStatus.isEmpty()) {
			if (studentStatus.equalsIgnoreCase("TRUE")) {
				criteria.add(Restrictions.eq("student.status", Boolean.TRUE));
				criteria.add(Restrictions.eq("admissions.activeStatus", Boolean.TRUE));
			} else {
				criteria.add(Restrictions.eq("student.status", Boolean.FALSE));
				criteria.add(Restrictions.eq("admissions.activeStatus", Boolean.FALSE));
			}
		}
		// This orders by FeeAdjustmentMaster id, newest first. With a single student the result is
		// capped at one row.
		criteria.addOrder(Order.desc("id"));
		if (studentId != null)
			criteria.setMaxResults(1);

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("id", "id");
		projections.put("admissions.code", "admssionId");
		projections.put("student.code", "studentCode");
		projections.put("batch.batchName", "batchName");
		projections.put("program.programName", "programName");
		projections.put("student.id", "studentId");
		projections.put("receiptHeader.status", "receiptStatus");
		projections.put("student.printName", "studentName");
		projections.put("currency.id", "currencyId");
		projections.put("receiptHeader.id", "receiptId");
		projections.put("student.firstName", "studentFirstName");
		projections.put("student.middleName", "studentMiddleName");
		projections.put("student.lastName", "studentLastName");
		projections.put("baseCurrency.id", "baseCurrencyId");
		projections.put("baseCurrency.name", "baseCurrencyName");

		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}

		ProjectionList projectionList = Projections.projectionList();
		// min, not sum, so several adjustment rows of one student give their lowest balance.
		projectionList.add(Projections.min("balanceAmount"), "amount");
		projectionList.add(Projections.sum("balanceAmountInALBaseCurrency"), "balanceAmountInALBaseCurrency");
		projectionList.add(Projections.groupProperty("student.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, AdvanceFeeReportModel.class);

		return executeCriteria(criteria);
	}

	/**
	 * The applicant counterpart of the student query. It takes the lowest balanceAmount per
	 * applicant and sums the base currency balance.
	 */
	@Override
	public List<AdvanceFeeReportModel> findReceiptAmountByReceiptStatusForApplicant(DataListCriteria dataListCriteria, Long applicantId, String programId, String batchId, List<RaiseBillType> raiseBillTypes) {
		Criteria criteria = getCriteria(FeeAdjustmentMaster.class);
		List<Long> programList = new ArrayList<>();
		List<Long> batchList = new ArrayList<>();
		criteria.createAlias("receiptHeader", "receiptHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.receiptFor", "receiptFor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant.applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.currency", "currency", JoinType.LEFT_OUTER_JOIN);
		// Aliased "academyLocations" because "academyLocation" already names
		// program.academyLocation. The base currency comes from the receipt's location.
		criteria.createAlias("receiptHeader.academyLocation", "academyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocations.currency", "baseCurrency", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.in("receiptFor.raiseBillType", raiseBillTypes));
		criteria.add(Restrictions.eq("receiptHeader.status", ReceiptStatus.PARTLY_SETTLED));
		criteria.add(Restrictions.isNotNull("applicant.id"));
		if (StringUtils.isNotBlank(programId)) {
			String[] strArray = programId.split(",");
			for (String s : strArray) {
				programList.add(new Long(s));
			}
			criteria.add(Restrictions.in("program.id", programList));
		}
		if (StringUtils.isNotBlank(batchId)) {
			String[] strArray = batchId.split(",");
			for (String s : strArray) {
				batchList.add(new Long(s));
			}
			criteria.add(Restrictions.in("batch.id", batchList));
		}
		if (applicantId != null) {
			criteria.add(Restrictions.eq("applicant.id", applicantId));
		}
		criteria.addOrder(Order.desc("id"));
		// A single applicant is capped at one row, ordered by adjustment id descending.
		if (applicantId != null)
			criteria.setMaxResults(1);

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("id", "id");
		projections.put("applicant.code", "admssionId");
		projections.put("batch.batchName", "batchName");
		projections.put("program.programName", "programName");
		projections.put("applicant.id", "studentId");
		projections.put("receiptHeader.status", "receiptStatus");
		projections.put("person.printName", "studentName");
		projections.put("person.firstName", "studentFirstName");
		projections.put("person.middleName", "studentMiddleName");
		projections.put("person.lastName", "studentLastName");
		projections.put("baseCurrency.id", "baseCurrencyId");
		projections.put("baseCurrency.name", "baseCurrencyName");

		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}

		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.min("balanceAmount"), "amount");
		projectionList.add(Projections.sum("balanceAmountInALBaseCurrency"), "balanceAmountInALBaseCurrency");
		projectionList.add(Projections.groupProperty("applicant.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, AdvanceFeeReportModel.class);

		return executeCriteria(criteria);
	}

	/**
	 * Sponsor version of the partly settled query. Unlike the student and applicant versions, it
	 * sums balanceAmount across the sponsor's adjustment rows.
	 */
	@Override
	public List<AdvanceFeeReportModel> findReceiptAmountByReceiptStatusForSponsor(DataListCriteria dataListCriteria, Long sponsorId, List<RaiseBillType> raiseBillTypes) {
		Criteria criteria = getCriteria(FeeAdjustmentMaster.class);
		criteria.createAlias("receiptHeader", "receiptHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.receiptFor", "receiptFor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.sponsor", "sponsor", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("receiptFor.raiseBillType", raiseBillTypes));
		criteria.add(Restrictions.eq("receiptHeader.status", ReceiptStatus.PARTLY_SETTLED));
		criteria.createAlias("receiptHeader.currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.currency", "baseCurrency", JoinType.LEFT_OUTER_JOIN);
		// Keeps only adjustments whose receipt has a sponsor, since the sponsor join is left
		// outer.
		criteria.add(Restrictions.isNotNull("sponsor.id"));
		if (sponsorId != null) {
			criteria.add(Restrictions.eq("sponsor.id", sponsorId));
		}
		criteria.addOrder(Order.desc("id"));
		if (sponsorId != null)
			criteria.setMaxResults(1);

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("id", "id");
		projections.put("sponsor.sponsorshipCode", "admssionId");
		projections.put("sponsor.id", "studentId");
		projections.put("receiptHeader.status", "receiptStatus");
		projections.put("sponsor.sponsorName", "studentName");
		projections.put("baseCurrency.id", "baseCurrencyId");
		projections.put("baseCurrency.name", "baseCurrencyName");

		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}

		ProjectionList projectionList = Projections.projectionList();
		// Here amount is a sum of balances, where the student and applicant queries take the
		// minimum.
		projectionList.add(Projections.sum("balanceAmount"), "amount");
		projectionList.add(Projections.sum("balanceAmountInALBaseCurrency"), "balanceAmountInALBaseCurrency");
		projectionList.add(Projections.groupProperty("sponsor.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, AdvanceFeeReportModel.class);

		return executeCriteria(criteria);
	}

	/**
	 * User version of the partly settled query, grouped per user. It projects no currency fields,
	 * so only the summed balanceAmount is returned.
	 */
	@Override
	public List<AdvanceFeeReportModel> findReceiptAmountByReceiptStatusForUser(DataListCriteria dataListCriteria,Long userId,List<RaiseBillType> raiseBillTypes) {
		Criteria criteria = getCriteria(FeeAdjustmentMaster.class);
		criteria.createAlias("receiptHeader", "receiptHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.receiptFor", "receiptFor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.user", "user", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("receiptFor.raiseBillType", raiseBillTypes));
		criteria.add(Restrictions.eq("receiptHeader.status", ReceiptStatus.PARTLY_SETTLED));
		criteria.add(Restrictions.isNotNull("user.id"));
		if (userId != null) {
			criteria.add(Restrictions.eq("user.id", userId));
		}
		criteria.addOrder(Order.desc("id"));
		// A single user is capped at one row, ordered by adjustment id descending.
		if (userId != null)
			criteria.setMaxResults(1);

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("id", "id");
		projections.put("user.id", "userId");
		projections.put("receiptHeader.status", "receiptStatus");
		projections.put("user.shortName", "studentName");

		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}

		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.sum("balanceAmount"), "amount");
		projectionList.add(Projections.groupProperty("user.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, AdvanceFeeReportModel.class);

		return executeCriteria(criteria);
	}

	/**
	 * Sums receipt amount for the dashlet over the given statuses and academy locations.
	 * searchCriteria is dereferenced, so it must not be null.
	 */
	@Override
	public FeeDashletModel findReceiptCount(ProgSlctnProcessSearchCriteria searchCriteria) {
		Criteria criteria = getCriteria();
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		// The transaction date range applies only when a start date is set. Without one, all dates
		// count.
		if(searchCriteria.getStartDate() != null) {
			criteria.add(Restrictions.between("transactionDate", searchCriteria.getStartDate(), searchCriteria.getEndDate()));
		}
		criteria.add(Restrictions.in("status", searchCriteria.getReceiptStatus()));
		criteria.add(Restrictions.in("academyLocation.id", searchCriteria.getAcademyLocationId()));

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		ProjectionList projectionList = Projections.projectionList();
		// One ungrouped sum, so the query yields a single row. With no matching receipts, SQL SUM
		// gives null for totalReceiptAmount.
		projectionList.add(Projections.sum("amount"), "totalReceiptAmount");

		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, FeeDashletModel.class);
		// uniqueResult fits here because the ungrouped aggregate returns exactly one row.
		return (FeeDashletModel) criteria.uniqueResult();
	}

	/**
	 * Sums adjusted amounts per academy location over receipts in the date range, status list and
	 * location list. Both date bounds are inclusive and each is skipped when null.
	 */
	@Override
	public List<FeeDashletModel> findReceiptCountGrid(ProgSlctnProcessSearchCriteria searchCriteria) {

		Criteria criteria = getCriteria(FeeAdjustmentDetails.class);
		criteria.createAlias("feeAdjustmentMaster", "feeAdjustmentMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMaster.receiptHeader", "receiptHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

		if (searchCriteria.getStartDate() != null)
			criteria.add(Restrictions.ge("receiptHeader.transactionDate", searchCriteria.getStartDate()));

		if (searchCriteria.getEndDate() != null)
			criteria.add(Restrictions.le("receiptHeader.transactionDate", searchCriteria.getEndDate()));

		// These filters test columns of the outer-joined receipt and location, so detail rows with
		// no receipt or no location never pass.
		criteria.add(Restrictions.in("receiptHeader.status", searchCriteria.getReceiptStatus()));
		criteria.add(Restrictions.in("academyLocation.id", searchCriteria.getAcademyLocationId()));

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("academyLocation.academyLocationName", "academyLocationName");
		projections.put("academyLocation.academyCode", "academyCode");
		projections.put("academyLocation.locationCode", "locationCode");

		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.sum("adjustedAmount"), "amount");
		// This counts adjustment detail rows, not distinct receipts: one receipt settled against
		// three detail rows adds 3 to billCount and all three adjusted amounts to the sum.
		projectionList.add(Projections.count("receiptHeader.receiptNo"), "billCount");
		projectionList.add(Projections.groupProperty("academyLocation.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, FeeDashletModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public FeeDashletModel findReceiptCountForStudent(ProgSlctnProcessSearchCriteria searchCriteria) {

		Criteria criteria = getCriteria(ReceiptHeader.class);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.currency", "currency", JoinType.LEFT_OUTER_JOIN);

		if (searchCriteria.getStartDate() != null)
			criteria.add(
					Restrictions.between("transactionDate", searchCriteria.getStartDate(), searchCriteria.getEndDate()));

		criteria.add(Restrictions.in("status", searchCriteria.getReceiptStatus()));
		criteria.add(Restrictions.eq("student.id", searchCriteria.getUserId()));

		// Only receipts with no scholarship count toward the student's total.
		criteria.add(Restrictions.isNull("scholarship.id"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		ProjectionList projectionList = Projections.projectionList();

		// With a base currency, receipts lacking a converted amount are dropped so that the total
		// is summed in one currency.
		if (searchCriteria.getIsALBaseCurrencyDefined()) {
			criteria.add(Restrictions.isNotNull("acadLocCurrConvertedAmount"));
			projectionList.add(Projections.sum("acadLocCurrConvertedAmount"), "totalReceiptAmount");
			projectionList.add(Projections.property("currency.name"), "acadLocCurrency");
		} else
			projectionList.add(Projections.sum("amount"), "totalReceiptAmount");

		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, FeeDashletModel.class);
		// With no grouping, the sum comes back as a single row. It is null-valued if no receipt
		// matches.
		return (FeeDashletModel) criteria.uniqueResult();

	}

	@Override
	public FeeDashletModel findReceiptCountForApplicant(ProgSlctnProcessSearchCriteria searchCriteria,
			List<Long> receiptHeaderIds) {
		Criteria criteria = getCriteria(FeeAdjustmentDetails.class);
		criteria.createAlias("feeAdjustmentMaster", "feeAdjustmentMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMaster.receiptHeader", "receiptHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.applicant", "applicant", JoinType.LEFT_OUTER_JOIN);

		if (searchCriteria.getStartDate() != null)
			criteria.add(Restrictions.ge("receiptHeader.transactionDate", searchCriteria.getStartDate()));

		if (searchCriteria.getEndDate() != null)
			criteria.add(Restrictions.le("receiptHeader.transactionDate", searchCriteria.getEndDate()));

		criteria.add(Restrictions.in("receiptHeader.status", searchCriteria.getReceiptStatus()));
		criteria.add(Restrictions.in("applicant.id", searchCriteria.getApplicantIds()));
		// The sum is limited to the given receipt ids as well as to the applicants and statuses.
		criteria.add(Restrictions.in("receiptHeader.id", receiptHeaderIds));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("receiptHeader.amount", "totalReceiptAmount");

		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.sum("adjustedAmount"), "adjustedAmount");

		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, FeeDashletModel.class);
		// uniqueResult throws if the query returns more than one row and returns null when nothing
		// matches.
		return (FeeDashletModel) criteria.uniqueResult();
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<ReceiptPrintingDetailsModel> findApplicantProgramInformation(Long applicantId) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant.applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("applicant.id", applicantId));

		Map<String, String> proj = DAOUtil.getProjectionInstance();
		proj.put("program.programName", "programName");
		proj.put("batch.batchName", "batchName");
		proj.put("applicant.applicationCreatedOn", "applicationCreatedOn");
		proj.put("program.programShortName","programShortName");
		proj.put("seatType.seatName", "seatName");
		proj.put("intakeYear.value", "intakeYear");
		
		ProjectionList projectionList = Projections.projectionList();
		// Grouping by batch gives one row per batch, so several application programs in the same
		// batch collapse into one row.
		projectionList.add(Projections.groupProperty("batch.id"));
		
		DAOUtil.transformResultListToBeanClass(criteria, proj, projectionList, ReceiptPrintingDetailsModel.class);
		return executeCriteria(criteria);
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<ReceiptHeader> findAllReceiptHeaderByApplicantIds(List<Long> applicationIds) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
		// Despite the parameter name, the ids are matched against the applicant id.
		criteria.add(Restrictions.in("applicant.id", applicationIds));
		return executeCriteria(criteria);
	}

	/**
	 * Builds the student fee collection report from adjustment details. Only receivable bills at
	 * the requested locations are included, narrowed by whichever optional filters are set.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<FeeReportModel> findAllStudentCollection(FeeReportModel feeReportModel,
			DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(FeeAdjustmentDetails.class);
		criteria.createAlias("feeAdjustmentMaster", "feeAdjustmentMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMaster.receiptHeader", "receiptHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStage", "billFeePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStage.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.programBatchSeatConfig", "programBatchSeatConfig", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMaster.receiptPaymentInstrument", "receiptPaymentInstrument",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptPaymentInstrument.paymentMode", "paymentMode", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfig.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programCategory", "programCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfig.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStage.feeStageHeadConfiguration", "feeStageHeadConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feePlanRuleStageByFeePlanRuleStageId",
				"feePlanRuleStageByFeePlanRuleStageId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId.feePlanRule", "feePlanRule",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);

		/*
		 * Primary filter
		 */
		criteria.add(Restrictions.eqProperty("admissions.programBatchSeatConfiguration.id", "programBatchSeatConfig.id"));
		// Only adjustments against receivable bills count as collections.
		criteria.add(Restrictions.eq("billHeader.raiseBillCategory", RaiseBillCategory.BILL_RECEIVABLE));
		criteria.add(Restrictions.in("receiptHeader.academyLocation.id", feeReportModel.getAcademyLocationIds()));

		/*
		 * Secondary filter
		 */

		if (feeReportModel.getProgramId() != null) {
			criteria.add(Restrictions.eq("program.id", feeReportModel.getProgramId()));
		}
		// A single programId and a programIds list both apply when both are set. Group and
		// category filters apply only when neither is given.
		if (!feeReportModel.getProgramIds().isEmpty()) {
			criteria.add(Restrictions.in("program.id", feeReportModel.getProgramIds()));
		} else if (feeReportModel.getProgramId() == null) {
			if (!feeReportModel.getProgramGroupIds().isEmpty()) {
				criteria.add(Restrictions.in("programGroup.id", feeReportModel.getProgramGroupIds()));
			}
			if (feeReportModel.getProgramCategoryId() != null) {
				criteria.add(Restrictions.eq("programCategory.id", feeReportModel.getProgramCategoryId()));
			}
		}
		if (feeReportModel.getBatchId() != null) {
			criteria.add(Restrictions.eq("batch.id", feeReportModel.getBatchId()));
		}
		if (feeReportModel.getStudentId() != null) {
			criteria.add(Restrictions.eq("student.id", feeReportModel.getStudentId()));
		}
		if (feeReportModel.getSeatId() != null) {
			criteria.add(Restrictions.eq("programBatchSeatConfig.id", feeReportModel.getSeatId()));
		}
		if (feeReportModel.getVoucherMode() != null) {
			criteria.add(Restrictions.eq("receiptHeader.voucherMode", feeReportModel.getVoucherMode()));
		}
		if (feeReportModel.getFeePlanTypeId() != null) {
			criteria.add(Restrictions.eq("feePlanType.id", feeReportModel.getFeePlanTypeId()));
		}
		if (feeReportModel.getFeePlanId() != null) {
			criteria.add(Restrictions.eq("feePlan.id", feeReportModel.getFeePlanId()));
		}
		if (feeReportModel.getIntakeYear() != null) {
			criteria.add(Restrictions.eq("intakeYear.id", feeReportModel.getIntakeYear()));
		}
		if (feeReportModel.getFromdate() != null) {
			criteria.add(Restrictions.ge("receiptHeader.transactionDate", feeReportModel.getFromdate()));
		}
		if (feeReportModel.getTodate() != null) {
			criteria.add(Restrictions.le("receiptHeader.transactionDate", feeReportModel.getTodate()));
		}
		// A payment mode id of 0 selects cash receipts by voucher mode instead of by payment mode;
		// null applies neither filter.
		if (feeReportModel.getPaymentModeId() != null && feeReportModel.getPaymentModeId() != 0L) {
			criteria.add(Restrictions.eq("paymentMode.id", feeReportModel.getPaymentModeId()));
		} else if (feeReportModel.getPaymentModeId() != null && feeReportModel.getPaymentModeId() == 0L) {
			criteria.add(Restrictions.eq("receiptHeader.voucherMode", VoucherMode.CASH));
		}

		// Excludes receipts linked to an applicant, leaving student receipts only.
		if (feeReportModel.getOnlyStudent())
			criteria.add(Restrictions.isNull("receiptHeader.applicant.id"));

		// "true" selects active students; any other non-empty value selects inactive ones. Null or
		// empty applies no status filter.
		if (feeReportModel.getStudentStatus() != null && !feeReportModel.getStudentStatus().isEmpty()) {
			if (feeReportModel.getStudentStatus().equals("true")) {
				criteria.add(Restrictions.eq("student.status", Boolean.TRUE));
			} else {
				criteria.add(Restrictions.eq("student.status", Boolean.FALSE));
			}
		}
		ProjectionList projectionList = Projections.projectionList();
		// One row per admission, with the adjusted amounts of its matching details summed.
		projectionList.add(Projections.groupProperty("admissions.id"));
		projectionList.add(Projections.sum("adjustedAmount"), "totalCollectionAmount");
		

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("program.programName", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("student.printName", "printName");
		projections.put("student.code", "studentID");
		projections.put("seatType.seatName", "seatName");
		projections.put("admissions.id", "admissionId");

		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, FeeReportModel.class);

		return executeCriteria(criteria);
	}

	@Override
	public List<ReceiptPrintingReceiptForModel> findFatherNameByStudentId(Long studentId,
			Relationship relationship) {
		Criteria criteria = getCriteria(Student.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personRelationships", "personRelationships", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personRelationships.relatedPerson", "relatedPerson", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		// Filtering on the relationship drops rows from the outer join, so a student without a
		// relative of this relationship yields an empty list. Any relationship can be passed, not
		// only father.
		criteria.add(Restrictions.eq("personRelationships.relationship", relationship));
		criteria.add(Restrictions.eq("id", studentId));

		Map<String, String> proj = DAOUtil.getProjectionInstance();
		proj.put("relatedPerson.firstName", "firstName");
		// The middle name is mapped to the bean's "name" property.
		proj.put("relatedPerson.middleName", "name");
		proj.put("relatedPerson.lastName", "lastName");
		DAOUtil.transformResultListToBeanClass(criteria, proj, ReceiptPrintingReceiptForModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<ReceiptPrintingReceiptForModel> findFatherNameByApplicantId(Long applicationId,
			Relationship relationship) {

		Criteria criteria = getCriteria(Application.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personRelationships", "personRelationships", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personRelationships.relatedPerson", "relatedPerson", JoinType.LEFT_OUTER_JOIN);
		// As in the student lookup, an applicant without a relative of this relationship yields an
		// empty list.
		criteria.add(Restrictions.eq("personRelationships.relationship", relationship));
		criteria.add(Restrictions.eq("id", applicationId));

		Map<String, String> proj = DAOUtil.getProjectionInstance();
		proj.put("relatedPerson.firstName", "firstName");
		proj.put("relatedPerson.middleName", "name");
		proj.put("relatedPerson.lastName", "lastName");
		DAOUtil.transformResultListToBeanClass(criteria, proj, ReceiptPrintingReceiptForModel.class);
		return executeCriteria(criteria);
	}

/**
 * Report queries over receipts. Each method builds a Hibernate Criteria, projects the result into
 * FeeReportModel beans and runs it.
 */

	// Sums collected amounts per batch for the locations in getAcademyLocationIds(). Every other
	// filter on feeReportModel applies only when its value is non-null.
	@Override
	@SuppressWarnings({ "unchecked" })
	public List<FeeReportModel> findAllProgramWiseCollection(FeeReportModel feeReportModel,
			DataListCriteria dataListCriteria) {

		// The root is FeeAdjustmentDetails, so each row is one adjustment against one bill stage.
		// The sums add up adjustments, not receipt amounts.
		Criteria criteria = getCriteria(FeeAdjustmentDetails.class);

		criteria.createAlias("feeAdjustmentMaster", "feeAdjustmentMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMaster.receiptHeader", "receiptHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStage", "billFeePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStage.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.programBatchSeatConfig", "programBatchSeatConfig", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfig.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfig.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStage.feeStageHeadConfiguration", "feeStageHeadConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feePlanRuleStageByFeePlanRuleStageId",
				"feePlanRuleStageByFeePlanRuleStageId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId.feePlanRule", "feePlanRule",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);

		// Keeps only the admission whose seat configuration is the one the bill was raised on.
		// Without it, a student with several admissions repeats every row and multiplies the sums.
		// A row with no admission or no seat configuration compares null and is dropped.
		criteria.add(Restrictions.eqProperty("admissions.programBatchSeatConfiguration.id", "programBatchSeatConfig.id"));
		// A condition on billHeader drops rows with no bill. The left joins up to billHeader
		// therefore act as inner joins here.
		criteria.add(Restrictions.eq("billHeader.raiseBillCategory", RaiseBillCategory.BILL_RECEIVABLE));
		// Locations are matched through the program of the bill's batch, unlike the per-student
		// query, which uses the receipt's own location.
		criteria.add(Restrictions.in("program.academyLocation.id", feeReportModel.getAcademyLocationIds()));
		criteria.createAlias("receiptHeader.currency", "currency", JoinType.LEFT_OUTER_JOIN);

		if (feeReportModel.getProgramId() != null)
			criteria.add(Restrictions.eq("program.id", feeReportModel.getProgramId()));

		if (feeReportModel.getBatchId() != null)
			criteria.add(Restrictions.eq("batch.id", feeReportModel.getBatchId()));

		if (feeReportModel.getIntakeYear() != null)
			criteria.add(Restrictions.eq("intakeYear.id", feeReportModel.getIntakeYear()));

		if (feeReportModel.getProgramGroupId() != null)
			criteria.add(Restrictions.eq("programGroup.id", feeReportModel.getProgramGroupId()));

		if (feeReportModel.getSeatId() != null)
			criteria.add(Restrictions.eq("programBatchSeatConfig.id", feeReportModel.getSeatId()));

		if (feeReportModel.getVoucherMode() != null)
			criteria.add(Restrictions.eq("receiptHeader.voucherMode", feeReportModel.getVoucherMode()));

		if (feeReportModel.getFeePlanTypeId() != null)
			criteria.add(Restrictions.eq("feePlanType.id", feeReportModel.getFeePlanTypeId()));

		if (feeReportModel.getFeePlanId() != null)
			criteria.add(Restrictions.eq("feePlan.id", feeReportModel.getFeePlanId()));

		// Both date bounds are inclusive, and either may be given alone.
		if (feeReportModel.getFromdate() != null)
			criteria.add(Restrictions.ge("receiptHeader.transactionDate", feeReportModel.getFromdate()));

		if (feeReportModel.getTodate() != null)
			criteria.add(Restrictions.le("receiptHeader.transactionDate", feeReportModel.getTodate()));

		ProjectionList projectionList = Projections.projectionList();
		// The sums are per batch. Two receipts in the same batch add into one row.
		projectionList.add(Projections.groupProperty("batch.id"));

		projectionList.add(Projections.sum("adjustedAmount"), "totalCollectionAmount");
		projectionList.add(Projections.sum("adjustedAmountInALBaseCurrency"), "totalCollectionAmountInALBaseCurrency");
		projectionList.add(Projections.sum("adjustedAmountInOrgCurrency"), "totalCollectionAmountInOrgCurrency");

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("program.programName", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("programGroup.groupName", "programGroup");
		projections.put("batch.id", "batchId");
		projections.put("currency.id", "currencyId");
		projections.put("currency.currencyCode", "currencyCode");

		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, FeeReportModel.class);

		return executeCriteria(criteria);
	}

	// Lists settled amounts per receipt, with student, program, payment and currency details.
	// Results are paged only when dataListCriteria is non-null.
	@SuppressWarnings({ "unchecked" })
	@Override
	public List<FeeReportModel> findAllCollectionForStudent(FeeReportModel feeReportModel,
			DataListCriteria dataListCriteria, List<Long> admissionIds) {

		Criteria criteria = getCriteria(FeeAdjustmentDetails.class);

		criteria.createAlias("feeAdjustmentMaster", "feeAdjustmentMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMaster.receiptHeader", "receiptHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMaster.receiptPaymentInstrument", "receiptPaymentInstrument", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptPaymentInstrument.paymentMode", "paymentMode", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("billFeePlanRuleStage", "billFeePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStage.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.programBatchSeatConfig", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.student", "students", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programCategory", "programCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStage.feeStageHeadConfiguration", "feeStageHeadConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feePlanRuleStageByFeePlanRuleStageId",
				"feePlanRuleStageByFeePlanRuleStageId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId.feePlanRule", "feePlanRule",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("students.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.acadLocCurrencyConversion", "acadLocCurrencyConversion",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.orgCurrencyConversion", "orgCurrencyConversion", JoinType.LEFT_OUTER_JOIN);

		// A receipt with no student compares null here and is dropped, so the left join to
		// students acts as an inner join.
		criteria.add(Restrictions.eqProperty("receiptHeader.student.id", "students.id"));
		criteria.add(Restrictions.eq("billHeader.raiseBillCategory", RaiseBillCategory.BILL_RECEIVABLE));
		// Locations are matched on the receipt, not on the program.
		criteria.add(Restrictions.in("receiptHeader.academyLocation.id", feeReportModel.getAcademyLocationIds()));

		
		if (feeReportModel.getProgramId() != null)
			criteria.add(Restrictions.eq("program.id", feeReportModel.getProgramId()));

		// A payment mode id of 0 stands for cash and filters on the voucher mode instead. With 5,
		// only rows whose instrument has payment mode 5 are kept; with 0, only CASH receipts; with
		// null, neither filter is added.
		if (feeReportModel.getPaymentModeId() != null && feeReportModel.getPaymentModeId() != 0) {
			criteria.add(Restrictions.eq("paymentMode.id", feeReportModel.getPaymentModeId()));
		} else if (feeReportModel.getPaymentModeId() != null && feeReportModel.getPaymentModeId() == 0) {
			criteria.add(Restrictions.eq("receiptHeader.voucherMode", VoucherMode.CASH));
		}

		// An explicit program list takes precedence. Group and category filters inside this branch
		// apply only when there is neither a list nor a single program id.
		if (!feeReportModel.getProgramIds().isEmpty()) {
			criteria.add(Restrictions.in("program.id", feeReportModel.getProgramIds()));
		} else if (feeReportModel.getProgramId() == null) {

			if (!feeReportModel.getProgramGroupIds().isEmpty())
				criteria.add(Restrictions.in("programGroup.id", feeReportModel.getProgramGroupIds()));

			if (feeReportModel.getProgramCategoryId() != null)
				criteria.add(Restrictions.eq("programCategory.id", feeReportModel.getProgramCategoryId()));
		}

		if (feeReportModel.getBatchId() != null)
			criteria.add(Restrictions.eq("batch.id", feeReportModel.getBatchId()));

		// This group filter is added whichever program branch ran above.
		if (feeReportModel.getProgramGroupIds() != null && !feeReportModel.getProgramGroupIds().isEmpty())
			criteria.add(Restrictions.in("programGroup.id", feeReportModel.getProgramGroupIds()));

		if (feeReportModel.getSeatId() != null)
			criteria.add(Restrictions.eq("programBatchSeatConfiguration.id", feeReportModel.getSeatId()));

		if (feeReportModel.getIntakeYear() != null)
			criteria.add(Restrictions.eq("intakeYear.id", feeReportModel.getIntakeYear()));

		if (feeReportModel.getVoucherMode() != null)
			criteria.add(Restrictions.eq("receiptHeader.voucherMode", feeReportModel.getVoucherMode()));

		if (feeReportModel.getFeePlanTypeId() != null)
			criteria.add(Restrictions.eq("feePlanType.id", feeReportModel.getFeePlanTypeId()));

		if (feeReportModel.getFeePlanId() != null)
			criteria.add(Restrictions.eq("feePlan.id", feeReportModel.getFeePlanId()));

		if (feeReportModel.getFromdate() != null)
			criteria.add(Restrictions.ge("receiptHeader.transactionDate", feeReportModel.getFromdate()));

		if (feeReportModel.getTodate() != null)
			criteria.add(Restrictions.le("receiptHeader.transactionDate", feeReportModel.getTodate()));

		if (feeReportModel.getStudentId() != null)
			criteria.add(Restrictions.eq("students.id", feeReportModel.getStudentId()));

		if (feeReportModel.getStudentIds() != null && !feeReportModel.getStudentIds().isEmpty())
			criteria.add(Restrictions.in("students.id", feeReportModel.getStudentIds()));

		// Keeps only receipts with no applicant, which leaves out fees taken before admission.
		if (feeReportModel.getOnlyStudent() == true)
			criteria.add(Restrictions.isNull("receiptHeader.applicant.id"));

		// Only the exact string "true" selects active students. "false", "TRUE" or any other
		// non-empty value selects inactive ones, and null or empty adds no filter.
		if (feeReportModel.getStudentStatus() != null && !feeReportModel.getStudentStatus().isEmpty()) {
			if (feeReportModel.getStudentStatus().equals("true")) {
				criteria.add(Restrictions.eq("students.status", Boolean.TRUE));
			} else {
				criteria.add(Restrictions.eq("students.status", Boolean.FALSE));
			}
		}

		if (feeReportModel.getReceiptCurrencyId() != null)
			criteria.add(Restrictions.eq("currency.id", feeReportModel.getReceiptCurrencyId()));

		// Admissions are joined only when ids are given. The to-many join adds one row per
		// matching admission before summing.
		if (admissionIds != null && !admissionIds.isEmpty()) {
			criteria.createAlias("students.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.in("admissions.id", admissionIds));
		}

		ProjectionList projectionList = Projections.projectionList();
		// The sums are per receipt, over all its adjustment rows that pass the filters.
		projectionList.add(Projections.groupProperty("receiptHeader.id"));

		projectionList.add(Projections.sum("adjustedAmountInALBaseCurrency"), "settledAmountInALBaseCurrency");
		projectionList.add(Projections.sum("adjustedAmountInOrgCurrency"), "settledAmountInOrgCurrency");

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("program.programName", "programName");
		projections.put("paymentMode.paymentModeName", "paymentModeName");
		projections.put("batch.batchName", "batchName");
		projections.put("students.printName", "printName");
		projections.put("students.code", "studentID");
		projections.put("seatType.seatName", "seatName");
		projections.put("receiptHeader.receiptNo", "receiptNo");
		projections.put("receiptHeader.amount", "receiptAmount");
		projections.put("receiptHeader.transactionDate", "receiptDate");
		projections.put("receiptHeader.status", "status");
		projections.put("receiptHeader.voucherMode", "voucherMode");
		projections.put("person.id", "personId");
		projections.put("seatType.id", "seatId");
		projections.put("students.id", "studentId");
		projections.put("currency.id", "currencyId");
		projections.put("currency.currencyCode", "currencyCode");
		projections.put("person.firstName", "personFirstName");
		projections.put("person.middleName", "personMiddleName");
		projections.put("person.lastName", "personLastName");
		projections.put("acadLocCurrencyConversion.fromCurrency", "fromCurrency");
		projections.put("orgCurrencyConversion.toCurrency", "toCurrency");
		projections.put("acadLocCurrencyConversion.exchangeRate", "acadLocExchangeRate");
		projections.put("orgCurrencyConversion.exchangeRate", "orgExchangeRate");
		projections.put("receiptHeader.currency", "receiptCurrency");
		projections.put("receiptHeader.acadLocCurrConvertedAmount", "receiptAmountInALBaseCurrency");
		projections.put("receiptHeader.orgCurrConvertedAmount", "receiptAmountInOrgCurrency");
		projections.put("feeAdjustmentMaster.adjustedAmount", "settledAmount");

		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, FeeReportModel.class);

		if (dataListCriteria != null)
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);

		return executeCriteria(criteria);
	}

	// Lists non-cancelled receipts with their collector, student or applicant, sponsor and summed
	// settlements. A null argument leaves that filter off.
	@SuppressWarnings({ "unchecked" })
	@Override
	public List<FeeReportModel> findAllCollectionForUserWise(DataListCriteria dataListCriteria, List<Long> acLocIds,
			VoucherMode voucherMode, Date fromDate, Date toDate, Long userId) {
		// The root here is the DAO's own entity, so each group below is one receipt.
		Criteria criteria = getCriteria();
		criteria.createAlias("receiptFor", "receiptFor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("collectedBy", "collectedBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("acadLocCurrencyConversion", "acadLocCurrencyConversion", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("orgCurrencyConversion", "orgCurrencyConversion", JoinType.LEFT_OUTER_JOIN);
		// Both this join and the next are to-many. Together with admissions and application
		// programs, each receipt fans out into many rows before grouping by id.
		criteria.createAlias("feeAdjustmentMasters", "feeAdjustmentMasters", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMasters.feeAdjustmentDetails", "feeAdjustmentDetails",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant.person", "person", JoinType.LEFT_OUTER_JOIN);
		// A student with several admissions, or an applicant with several application programs,
		// repeats each adjustment row. Those repeats all reach the sums at the end.
		criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant.applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.program", "appprogram", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sponsor", "sponsor", JoinType.LEFT_OUTER_JOIN);

		// SQL "not equal" is false for a null status, so receipts without a status are also
		// excluded.
		criteria.add(Restrictions.ne("status", ReceiptStatus.CANCELLED));
		
		// A null list means all locations.
		if (acLocIds != null)
			criteria.add(Restrictions.in("academyLocation.id", acLocIds));
		
		if (voucherMode != null)
			criteria.add(Restrictions.eq("voucherMode", voucherMode));

		// Both bounds are inclusive and compare transactionDate as stored.
		if (fromDate != null)
			criteria.add(Restrictions.ge("transactionDate", fromDate));

		if (toDate != null)
			criteria.add(Restrictions.le("transactionDate", toDate));

		// Filters on the collecting user. The separate "user" association is projected but never
		// filtered on.
		if (userId != null)
			criteria.add(Restrictions.eq("collectedBy.id", userId));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("collectedBy.code", "collectedById");
		projections.put("collectedBy.printName", "collectedByName");
		projections.put("receiptNo", "receiptNo");
		projections.put("amount", "receiptAmount");
		projections.put("transactionDate", "receiptDate");
		projections.put("voucherMode", "voucherMode");
		projections.put("currency.id", "currencyId");
		projections.put("currency.currencyCode", "currencyCode");
		projections.put("student.id", "studentId");
		projections.put("student.code", "studentCode");
		projections.put("student.printName", "studentName");
		projections.put("user.code", "userCode");
		projections.put("user.id", "userId");
		projections.put("user.printName", "userName");
		projections.put("applicant.id", "applicantId");
		projections.put("applicant.code", "applicantCode");
		projections.put("person.printName", "applicantName");
		projections.put("sponsor.id", "sponserId");
		projections.put("sponsor.sponsorshipCode", "sponserCode");
		projections.put("sponsor.sponsorName", "sponserName");
		projections.put("program.programName", "programName");
		projections.put("admissions.code", "admissionCode");
		projections.put("admissions.admissionDate", "admissionDate");
		projections.put("narration", "narration");
		projections.put("receiptFor.billedUserType", "userType");
		
		ProjectionList projectionList = Projections.projectionList();
		// One output row per receipt id. Each sum below adds that receipt's adjustment details.
		projectionList.add(Projections.groupProperty("id"));
		
		projectionList.add(Projections.sum("feeAdjustmentDetails.adjustedAmount"), "settledAmount");
		projectionList.add(Projections.sum("feeAdjustmentDetails.adjustedAmountInALBaseCurrency"), "settledAmountInALBaseCurrency");
		projectionList.add(Projections.sum("feeAdjustmentDetails.adjustedAmountInOrgCurrency"), "settledAmountInOrgCurrency");
		
		projections.put("acadLocCurrencyConversion.exchangeRate", "acadLocExchangeRate");
		projections.put("orgCurrencyConversion.exchangeRate", "orgExchangeRate");
		projections.put("currency", "receiptCurrency");
		projections.put("acadLocCurrConvertedAmount", "receiptAmountInALBaseCurrency");
		projections.put("orgCurrConvertedAmount", "receiptAmountInOrgCurrency");

		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, FeeReportModel.class);

		if (dataListCriteria != null)
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);

		return executeCriteria(criteria);
	}

/**
 * Receipt header data access, including the two fee report queries that project rows straight into
 * FeeReportModel beans.
 */

    /**
     * Builds one report row per fee-head settlement of a student receipt. Each row carries the
     * student, program, batch, seat, payment instrument, the currencies, and the amounts in
     * receipt, location and organization currency.
     */
    @Override
    public List<FeeReportModel> findAllStudentReceiptWithHeadDetails(FeeReportModel feeReportModel) {
        Criteria criteria = getCriteria(ReceiptHeader.class);
        criteria.createAlias("feeAdjustmentMasters", "feeAdjustmentMaster", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeAdjustmentMaster.feeAdjustmentDetails", "feeAdjustmentDetail", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeAdjustmentDetail.billFeePlanRuleStage", "billFeePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billFeePlanRuleStage.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billHeader.programBatchSeatConfig", "programBatchSeatConfig", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfig.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program.programCategory", "programCategory", JoinType.LEFT_OUTER_JOIN);
        // Null means no filter on student status. "TRUE" in any case keeps active students; any
        // other text, not only "FALSE", keeps inactive ones.
        if (feeReportModel.getStudentStatus() != null) {
            if (feeReportModel.getStudentStatus().equalsIgnoreCase("TRUE")) {
                criteria.add(Restrictions.eq("student.status", Boolean.TRUE));
            } else {
                criteria.add(Restrictions.eq("student.status", Boolean.FALSE));
            }

        }
        criteria.createAlias("programBatchSeatConfig.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billFeePlanRuleStage.feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeStageHeadConfiguration.feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStageByFeePlanRuleStageId", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlan.feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeStageHeadConfiguration.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("lastUpdatedBy", "lastUpdatedBy", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("academyLocation.currency", "baseCurrency", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("academyLocation.academy", "academy", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("academy.organization", "organization", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("organization.currency", "organizationCurrency", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("receiptPaymentInstruments", "receiptPaymentInstruments", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.castCategory", "castCategory", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.personAddresses", "personAddr", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("personAddr.address", "address", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("receiptPaymentInstruments.instrumentBank", "instrumentBank", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("receiptPaymentInstruments.paymentMode", "paymentMode", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("acadLocCurrencyConversion", "acadLocCurrencyConversion", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("orgCurrencyConversion", "orgCurrencyConversion", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billHeader.currency", "billCurrency", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeStageHeadConfiguration.groupingFeeHead", "groupingFeeHead", JoinType.LEFT_OUTER_JOIN);
        // This compares a column of the outer-joined bill header, so a receipt with no adjustment
        // detail has null here and is dropped. Only receipts settled against receivable bills come
        // back, even though every join above is a LEFT join.
        criteria.add(Restrictions.eq("billHeader.raiseBillCategory", RaiseBillCategory.BILL_RECEIVABLE));
        // The location list is always applied and has no "all locations" fallback. The caller must
        // supply the ids the user may see.
        criteria.add(Restrictions.in("academyLocation.id", feeReportModel.getAcademyLocationIds()));
        // Only student receipts are reported; receipts raised for applicants are excluded.
        criteria.add(Restrictions.isNotNull("student"));
        criteria.add(Restrictions.isNull("applicant"));

        if (feeReportModel.getProgramId() != null) {
            criteria.add(Restrictions.eq("program.id", feeReportModel.getProgramId()));
        }
        // The program id list is read without a null check, so it must be non-null; an empty list
        // means no filter. If a single programId is also set, both conditions apply together.
        if (!feeReportModel.getProgramIds().isEmpty()) {
            criteria.add(Restrictions.in("program.id", feeReportModel.getProgramIds()));
        }
        if (feeReportModel.getProgramGroupId() != null) {
            criteria.add(Restrictions.eq("programGroup.id", feeReportModel.getProgramGroupId()));
        }
        if (feeReportModel.getProgramCategoryId() != null) {
            criteria.add(Restrictions.eq("programCategory.id", feeReportModel.getProgramCategoryId()));
        }
        if (feeReportModel.getBatchId() != null) {
            criteria.add(Restrictions.eq("batch.id", feeReportModel.getBatchId()));
        }
        if (feeReportModel.getSeatId() != null) {
            criteria.add(Restrictions.eq("programBatchSeatConfig.id", feeReportModel.getSeatId()));
        }
        if (feeReportModel.getVoucherMode() != null) {
            criteria.add(Restrictions.eq("voucherMode", feeReportModel.getVoucherMode()));
        }
        if (feeReportModel.getIntakeYear() != null) {
            criteria.add(Restrictions.eq("intakeYear.id", feeReportModel.getIntakeYear()));
        }
        // Both receipt date bounds are inclusive.
        if (feeReportModel.getFromdate() != null) {
            criteria.add(Restrictions.ge("transactionDate", feeReportModel.getFromdate()));
        }
        if (feeReportModel.getTodate() != null) {
            criteria.add(Restrictions.le("transactionDate", feeReportModel.getTodate()));
        }
        if (feeReportModel.getStudentId() != null) {
            criteria.add(Restrictions.eq("student.id", feeReportModel.getStudentId()));
        }
        // The settlement dates bound the adjustment date, not the receipt date. A receipt taken
        // outside this window still appears if it was settled inside it.
        if (feeReportModel.getSettlementFromDate() != null) {
            criteria.add(Restrictions.ge("feeAdjustmentMaster.adjustmentDate", feeReportModel.getSettlementFromDate()));
        }
        if (feeReportModel.getSettlementToDate() != null) {
            criteria.add(Restrictions.le("feeAdjustmentMaster.adjustmentDate", feeReportModel.getSettlementToDate()));
        }
        ProjectionList projectionList = Projections.projectionList();
        // Grouping on the adjustment detail id makes each row one fee-head settlement line, not
        // one receipt. A receipt appears once per head it was settled against.
        projectionList.add(Projections.groupProperty("feeAdjustmentDetail.id"));
        // Keys are entity property paths and values are the FeeReportModel properties each column
        // is copied into. A key is held once, so repeating the same pair adds no extra column.
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("voucherMode", "voucherMode");
        projections.put("id", "receiptHeaderId");
        projections.put("feeHead.id", "feeHeadId");
        projections.put("student.id", "studentId");
        projections.put("currency.id", "currencyId");
        projections.put("currency.currencyCode", "currencyCode");
        projections.put("currency.name", "currencyName");
        projections.put("academyLocation.academyLocationName", "academyLocationName");
        projections.put("receiptPaymentInstruments.instrumentNo", "instrumentNo");
        projections.put("student.code", "printId");
        projections.put("student.printName", "name");
        projections.put("person.gender", "gender");
        projections.put("castCategory.code", "cast");
        projections.put("person.mobileNumber", "mobileNo");
        projections.put("address.addressText", "address");
        projections.put("narration", "narration");
        projections.put("amount", "receiptAmount");
        projections.put("receiptNo", "receiptNo");
        projections.put("transactionDate", "receiptDate");
        projections.put("feeHead.feeHeadName", "feeHeadName");
        projections.put("program.programName", "programName");
        projections.put("batch.batchName", "batchName");
        projections.put("instrumentBank.bankName", "bankName");
        projections.put("seatType.seatName", "seatName");
        projections.put("lastUpdatedBy.printName", "collectedByName");
        projections.put("narration", "narration");
        // feeHeadAmount is the share of the receipt settled to one fee head, while receiptAmount
        // repeats the whole receipt on every row. A receipt of 1000 split 600/400 over two heads
        // gives two rows, both with receiptAmount 1000, so totals must sum feeHeadAmount, not
        // receiptAmount.
        projections.put("feeAdjustmentDetail.adjustedAmount", "feeHeadAmount");
        projections.put("paymentMode.paymentModeName", "paymentModeName");
        projections.put("acadLocCurrConvertedAmount", "convertedReceiptAmount");
        projections.put("orgCurrConvertedAmount", "convertedOrgReceiptAmount");
        projections.put("student.firstName", "personFirstName");
        projections.put("student.middleName", "personMiddleName");
        projections.put("student.lastName", "personLastName");
        projections.put("feeAdjustmentMaster.adjustmentDate", "adjustmentDate");
        projections.put("baseCurrency.id", "baseCurrencyId");
        projections.put("baseCurrency.name", "baseCurrencyName");
        projections.put("baseCurrency.currencyCode", "baseCurrencyCode");
        projections.put("baseCurrency.currencyCode", "baseCurrencyCode");
        projections.put("billCurrency.id", "billCurrencyId");
        projections.put("billCurrency.name", "billCurrencyName");
        projections.put("billCurrency.currencyCode", "billCurrencyCode");
        projections.put("academyLocation.id", "academyLocationId");
        projections.put("acadLocCurrencyConversion.exchangeRate", "acadLocExchangeRate");
        projections.put("orgCurrencyConversion.exchangeRate", "orgExchangeRate");
        projections.put("feeAdjustmentDetail.adjustedAmountInALBaseCurrency", "feeHeadAmountInALBaseCurrency");
        projections.put("feeAdjustmentDetail.adjustedAmountInOrgCurrency", "feeHeadAmountInOrgCurrency");
        projections.put("feeAdjustmentDetail.currencyForAdjustment", "currencyForAdjustment");
        projections.put("organizationCurrency.currencyCode", "orgCurrencyCode");
        projections.put("baseCurrency.currencyCode", "baseCurrencyCode");
        projections.put("feeStageHeadConfiguration.feeHeadSequence", "feeHeadSequence");
        projections.put("feeStageHeadConfiguration.whetherGroupingFeeHead", "whetherGroupingFeeHead");
        projections.put("groupingFeeHead.id", "groupingFeeHeadId");
        projections.put("groupingFeeHead.feeHeadName", "groupingFeeHeadName");
        projections.put("feeStageHeadConfiguration.groupingFeeHeadSequence", "groupingFeeHeadSequence");
        DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, FeeReportModel.class);
        return executeCriteria(criteria);
    }

    /**
     * Builds one report row per fee-head settlement of an applicant receipt, the applicant
     * counterpart of findAllStudentReceiptWithHeadDetails: same joins, filters and columns, with
     * the applicant and its person in place of the student.
     */
    @Override
    public List<FeeReportModel> findAllApplicantReceiptWithHeadDetails(FeeReportModel feeReportModel) {
        Criteria criteria = getCriteria(ReceiptHeader.class);
        criteria.createAlias("feeAdjustmentMasters", "feeAdjustmentMaster", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeAdjustmentMaster.feeAdjustmentDetails", "feeAdjustmentDetail", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeAdjustmentDetail.billFeePlanRuleStage", "billFeePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billFeePlanRuleStage.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billHeader.programBatchSeatConfig", "programBatchSeatConfig", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfig.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("program.programCategory", "programCategory", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfig.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billFeePlanRuleStage.feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeStageHeadConfiguration.feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStageByFeePlanRuleStageId", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feePlan.feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeStageHeadConfiguration.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("lastUpdatedBy", "lastUpdatedBy", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("academyLocation.currency", "baseCurrency", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("academyLocation.academy", "academy", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("academy.organization", "organization", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("organization.currency", "organizationCurrency", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("receiptPaymentInstruments", "receiptPaymentInstruments", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("applicant.person", "person", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.casteCategory", "castCategory", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("person.applicantAddresses", "address", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("receiptPaymentInstruments.instrumentBank", "instrumentBank", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("receiptPaymentInstruments.paymentMode", "paymentMode", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("acadLocCurrencyConversion", "acadLocCurrencyConversion", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("orgCurrencyConversion", "orgCurrencyConversion", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billHeader.currency", "billCurrency", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeStageHeadConfiguration.groupingFeeHead", "groupingFeeHead", JoinType.LEFT_OUTER_JOIN);
        // This compares a column of the outer-joined bill header, so a receipt with no adjustment
        // detail has null here and is dropped. Only receipts settled against receivable bills come
        // back, even though every join above is a LEFT join.
        criteria.add(Restrictions.eq("billHeader.raiseBillCategory", RaiseBillCategory.BILL_RECEIVABLE));
        // The location list is always applied and has no "all locations" fallback. The caller must
        // supply the ids the user may see.
        criteria.add(Restrictions.in("academyLocation.id", feeReportModel.getAcademyLocationIds()));
        // Only applicant receipts are reported; receipts raised for students are excluded.
        criteria.add(Restrictions.isNotNull("applicant"));
        criteria.add(Restrictions.isNull("student"));

        if (feeReportModel.getProgramId() != null) {
            criteria.add(Restrictions.eq("program.id", feeReportModel.getProgramId()));
        }
        // The program id list is read without a null check, so it must be non-null; an empty list
        // means no filter. If a single programId is also set, both conditions apply together.
        if (!feeReportModel.getProgramIds().isEmpty()) {
            criteria.add(Restrictions.in("program.id", feeReportModel.getProgramIds()));
        }
        if (feeReportModel.getProgramGroupId() != null) {
            criteria.add(Restrictions.eq("programGroup.id", feeReportModel.getProgramGroupId()));
        }
        if (feeReportModel.getProgramCategoryId() != null) {
            criteria.add(Restrictions.eq("programCategory.id", feeReportModel.getProgramCategoryId()));
        }
        if (feeReportModel.getBatchId() != null) {
            criteria.add(Restrictions.eq("batch.id", feeReportModel.getBatchId()));
        }
        if (feeReportModel.getSeatId() != null) {
            criteria.add(Restrictions.eq("programBatchSeatConfig.id", feeReportModel.getSeatId()));
        }
        if (feeReportModel.getVoucherMode() != null) {
            criteria.add(Restrictions.eq("voucherMode", feeReportModel.getVoucherMode()));
        }
        if (feeReportModel.getIntakeYear() != null) {
            criteria.add(Restrictions.eq("intakeYear.id", feeReportModel.getIntakeYear()));
        }
        // Both receipt date bounds are inclusive.
        if (feeReportModel.getFromdate() != null) {
            criteria.add(Restrictions.ge("transactionDate", feeReportModel.getFromdate()));
        }
        if (feeReportModel.getTodate() != null) {
            criteria.add(Restrictions.le("transactionDate", feeReportModel.getTodate()));
        }
        if (feeReportModel.getApplicantId() != null) {
            criteria.add(Restrictions.eq("applicant.id", feeReportModel.getApplicantId()));
        }
        // The settlement dates bound the adjustment date, not the receipt date. A receipt taken
        // outside this window still appears if it was settled inside it.
        if (feeReportModel.getSettlementFromDate() != null) {
            criteria.add(Restrictions.ge("feeAdjustmentMaster.adjustmentDate", feeReportModel.getSettlementFromDate()));
        }
        if (feeReportModel.getSettlementToDate() != null) {
            criteria.add(Restrictions.le("feeAdjustmentMaster.adjustmentDate", feeReportModel.getSettlementToDate()));
        }
        ProjectionList projectionList = Projections.projectionList();
        // Grouping on the adjustment detail id makes each row one fee-head settlement line, not
        // one receipt. A receipt appears once per head it was settled against.
        projectionList.add(Projections.groupProperty("feeAdjustmentDetail.id"));
        // Keys are entity property paths and values are the FeeReportModel properties each column
        // is copied into. A key is held once, so repeating the same pair adds no extra column.
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("voucherMode", "voucherMode");
        projections.put("id", "receiptHeaderId");
        projections.put("feeHead.id", "feeHeadId");
        projections.put("applicant.id", "applicantId");
        projections.put("currency.id", "currencyId");
        projections.put("currency.currencyCode", "currencyCode");
        projections.put("currency.name", "currencyName");
        projections.put("academyLocation.academyLocationName", "academyLocationName");
        projections.put("receiptPaymentInstruments.instrumentNo", "instrumentNo");
        projections.put("applicant.code", "printId");
        projections.put("person.printName", "name");
        projections.put("person.gender", "gender");
        projections.put("castCategory.code", "cast");
        projections.put("person.mobileNumber", "mobileNo");
        projections.put("address.addressText", "address");
        projections.put("narration", "narration");
        projections.put("amount", "receiptAmount");
        projections.put("receiptNo", "receiptNo");
        projections.put("transactionDate", "receiptDate");
        projections.put("feeHead.feeHeadName", "feeHeadName");
        projections.put("program.programName", "programName");
        projections.put("batch.batchName", "batchName");
        projections.put("instrumentBank.bankName", "bankName");
        projections.put("seatType.seatName", "seatName");
        projections.put("lastUpdatedBy.printName", "collectedByName");
        projections.put("narration", "narration");
        // feeHeadAmount is the share of the receipt settled to one fee head, while receiptAmount
        // repeats the whole receipt on every row. A receipt of 1000 split 600/400 over two heads
        // gives two rows, both with receiptAmount 1000, so totals must sum feeHeadAmount, not
        // receiptAmount.
        projections.put("feeAdjustmentDetail.adjustedAmount", "feeHeadAmount");
        projections.put("paymentMode.paymentModeName", "paymentModeName");
        projections.put("acadLocCurrConvertedAmount", "convertedReceiptAmount");
        projections.put("orgCurrConvertedAmount", "convertedOrgReceiptAmount");
        projections.put("person.firstName", "personFirstName");
        projections.put("person.middleName", "personMiddleName");
        projections.put("person.lastName", "personLastName");
        projections.put("feeAdjustmentMaster.adjustmentDate", "adjustmentDate");
        projections.put("baseCurrency.id", "baseCurrencyId");
        projections.put("baseCurrency.name", "baseCurrencyName");
        projections.put("baseCurrency.currencyCode", "baseCurrencyCode");
        projections.put("baseCurrency.currencyCode", "baseCurrencyCode");
        projections.put("billCurrency.id", "billCurrencyId");
        projections.put("billCurrency.name", "billCurrencyName");
        projections.put("billCurrency.currencyCode", "billCurrencyCode");
        projections.put("academyLocation.id", "academyLocationId");
        projections.put("acadLocCurrencyConversion.exchangeRate", "acadLocExchangeRate");
        projections.put("orgCurrencyConversion.exchangeRate", "orgExchangeRate");
        projections.put("feeAdjustmentDetail.adjustedAmountInALBaseCurrency", "feeHeadAmountInALBaseCurrency");
        projections.put("feeAdjustmentDetail.adjustedAmountInOrgCurrency", "feeHeadAmountInOrgCurrency");
        projections.put("feeAdjustmentDetail.currencyForAdjustment", "currencyForAdjustment");
        projections.put("organizationCurrency.currencyCode", "orgCurrencyCode");
        projections.put("baseCurrency.currencyCode", "baseCurrencyCode");
        projections.put("feeStageHeadConfiguration.feeHeadSequence", "feeHeadSequence");
        projections.put("feeStageHeadConfiguration.whetherGroupingFeeHead", "whetherGroupingFeeHead");
        projections.put("groupingFeeHead.id", "groupingFeeHeadId");
        projections.put("groupingFeeHead.feeHeadName", "groupingFeeHeadName");
        projections.put("feeStageHeadConfiguration.groupingFeeHeadSequence", "groupingFeeHeadSequence");
        DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, FeeReportModel.class);
        return executeCriteria(criteria);
    }

    /**
     * Builds one report row per payment instrument, joined to its receipt and to the student,
     * applicant or sponsor it was paid for. Filters come from the report model, and paging is
     * optional.
     */
    @Override
    public List<FeeReportModel> findAllReceiptInstrumentDetails(FeeReportModel feeReportModel, DataListCriteria dataListCriteria) {
        // The query is rooted at the instrument, so a receipt paid with two instruments yields two
        // rows.
        Criteria criteria = getCriteria(ReceiptPaymentInstrument.class);
        criteria.createAlias("receiptHeader", "receiptHeader", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("instrumentBank", "instrumentBank", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("paymentMode", "paymentMode", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("receiptHeader.receiptFor", "receiptFor", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("receiptHeader.sponsor", "sponsor", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("receiptHeader.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admissions.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("receiptHeader.applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("applicant.applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("applicationPrograms.program", "appprogram", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("applicant.person", "applicantPerson", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("receiptHeader.currency", "currency", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("receiptHeader.user", "user", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("receiptHeader.feeAdjustmentMasters", "feeAdjustmentMasters", JoinType.LEFT_OUTER_JOIN);
        // The location id is read through the receipt's association path, so no extra alias is
        // needed. The list must be supplied, as in the other report.
        criteria.add(Restrictions.in("receiptHeader.academyLocation.id", feeReportModel.getAcademyLocationIds()));

        // Both this pair and the instrument from/to pair bound instrumentDate, and all four may
        // apply together. For example, fromdate 1st and instrumentFromDate 10th keep only
        // instruments dated on or after the 10th.
        if (feeReportModel.getFromdate() != null) {
            criteria.add(Restrictions.ge("instrumentDate", feeReportModel.getFromdate()));
        }
        if (feeReportModel.getTodate() != null) {
            criteria.add(Restrictions.le("instrumentDate", feeReportModel.getTodate()));
        }
        // With no status given, every status except CANCELLED is returned. Cancelled receipts
        // appear only when CANCELLED is asked for explicitly.
        if (feeReportModel.getStatus() != null) {
            criteria.add(Restrictions.eq("receiptHeader.status", feeReportModel.getStatus()));
        } else {
            criteria.add(Restrictions.ne("receiptHeader.status", ReceiptStatus.CANCELLED));
        }
        if (feeReportModel.getPaymentModeId() != null) {
            criteria.add(Restrictions.eq("paymentMode.id", feeReportModel.getPaymentModeId()));
        }
        if (feeReportModel.getInstrumentNo() != null) {
            criteria.add(Restrictions.eq("instrumentNo", feeReportModel.getInstrumentNo()));
        }
        // The receipt date bounds filter on the receipt's transaction date, independently of the
        // instrument date bounds above.
        if (feeReportModel.getRecieptFromDate() != null) {
            criteria.add(Restrictions.ge("receiptHeader.transactionDate", feeReportModel.getRecieptFromDate()));
        }
        if (feeReportModel.getRecieptToDate() != null) {
            criteria.add(Restrictions.le("receiptHeader.transactionDate", feeReportModel.getRecieptToDate()));
        }
        if (feeReportModel.getInstrumentFromDate() != null) {
            criteria.add(Restrictions.ge("instrumentDate", feeReportModel.getInstrumentFromDate()));
        }
        if (feeReportModel.getInstrumentToDate() != null) {
            criteria.add(Restrictions.le("instrumentDate", feeReportModel.getInstrumentToDate()));
        }
        if (feeReportModel.getUserId() != null) {
            criteria.add(Restrictions.eq("user.id", feeReportModel.getUserId()));
        }
        if (feeReportModel.getApplicantId() != null) {
            criteria.add(Restrictions.eq("applicant.id", feeReportModel.getApplicantId()));
        }
        // The active-admission filter applies only when a status other than SETTLED is asked for
        // and the billed user type is STUDENT. Admissions is outer-joined, so this drops rows with
        // no active admission. With no status given, it is never applied.
        if (feeReportModel.getStatus() != null && !feeReportModel.getStatus().equals(ReceiptStatus.SETTLED) && "STUDENT".equalsIgnoreCase(feeReportModel.getBilledUserType())) {
            criteria.add(Restrictions.eq("admissions.activeStatus", Boolean.TRUE));
        }
        if (feeReportModel.getStudentId() != null) {
            criteria.add(Restrictions.eq("student.id", feeReportModel.getStudentId()));
        }
        if (feeReportModel.getBilledUserType() != null) {
            criteria.add(Restrictions.eq("receiptFor.billedUserType", feeReportModel.getBilledUserType()));
        }
        // The settlement dates match any adjustment of the receipt within the window.
        if (feeReportModel.getSettlementFromDate() != null) {
            criteria.add(Restrictions.ge("feeAdjustmentMasters.adjustmentDate", feeReportModel.getSettlementFromDate()));

        }
        if (feeReportModel.getSettlementToDate() != null) {
            criteria.add(Restrictions.le("feeAdjustmentMasters.adjustmentDate", feeReportModel.getSettlementToDate()));
        }

        // Newest receipts come first. The order is added before paging so that pages follow it.
        criteria.addOrder(Order.desc("receiptHeader.transactionDate"));
        ProjectionList projectionList = Projections.projectionList();
        // Grouping on the instrument id keeps one row per instrument, and the summed amount
        // becomes instrumentAmount.
        projectionList.add(Projections.groupProperty("id"));
        projectionList.add(Projections.sum("amount"), "instrumentAmount");
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("receiptHeader.id", "receiptHeaderId");
        projections.put("receiptHeader.receiptNo", "receiptNo");
        projections.put("receiptHeader.amount", "receiptAmount");
        projections.put("receiptHeader.transactionDate", "receiptDate");
        projections.put("paymentMode.paymentModeName", "paymentModeName");
        projections.put("instrumentNo", "instrumentNo");
        projections.put("instrumentDate", "instrumentDate");
        projections.put("instrumentBank.bankName", "instrumentBank");
        projections.put("receiptFor.billedUserType", "userType");
        projections.put("receiptFor.raiseBillType", "raiseBillType");
        projections.put("student.id", "studentId");
        projections.put("student.code", "studentCode");
        projections.put("student.printName", "studentName");
        projections.put("user.code", "userCode");
        projections.put("user.printName", "userName");
        projections.put("applicant.id", "applicantId");
        projections.put("applicant.code", "applicantCode");
        projections.put("applicantPerson.printName", "applicantName");
        projections.put("sponsor.id", "sponserId");
        projections.put("sponsor.sponsorshipCode", "sponserCode");
        projections.put("sponsor.sponsorName", "sponserName");
        projections.put("currency.id", "currencyId");
        projections.put("currency.currencyCode", "currencyCode");
        projections.put("receiptHeader.narration", "narration");
        projections.put("program.programName", "programName");
        projections.put("admissions.code", "admissionCode");
        projections.put("admissions.admissionDate", "admissionDate");
        projections.put("receiptHeader.status", "status");
        // Applicants reach a program through their application programs, not through admissions.
        // When filtering by applicant, that program's name is also mapped to programName.
        if (feeReportModel.getApplicantId() != null) {
            projections.put("appprogram.programName", "programName");
        }
        DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, FeeReportModel.class);
        // Without paging criteria, every matching row is returned.
        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }
        return executeCriteria(criteria);
    }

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

	/**
	 * Builds the hostel receipt report starting from room allotments. It walks from bills to
	 * adjustment details to receipts, and from the room up to the hostel resources. Every filter
	 * in the search model is optional except the location list.
	 */
	@Override
	public List<HostelBillPaymentReportModel> findHostelReceiptReport(DataListCriteria dataListCriteria,
			HostelFeeSearchModel feeSearchModel) {
		Criteria criteria = this.getCriteria(HostelRoomAllotment.class);
		criteria.createAlias("billHeaders", "billHeaders", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("billHeaders.billFeePlanRuleStages", "billFeePlanRuleStages",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStages.feeAdjustmentDetails", "feeAdjustmentDetails",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStages.feeStageHeadConfiguration", "feeStageHeadConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentDetails.feeAdjustmentMaster", "feeAdjustmentMaster",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMaster.receiptHeader", "receiptHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.serviceId", "serviceId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.student", "student", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("receiptHeader.receiptPaymentInstruments", "receiptPaymentInstruments",
				JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("receiptPaymentInstruments.paymentMode", "paymentMode", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.currency", "currency", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("hostelRoom", "hostelRoom", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelRoom.hostelRoomType", "hostelRoomType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelRoom.hostelFloor", "hostelFloor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelFloor.hostelBuilding", "hostelBuilding", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelBuilding.hostel", "hostel", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostel.resource", "resource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelBuilding.resource", "hostelBuildingResource", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("hostelFloor.resource", "hostelFloorResource", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("receiptHeader.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
		// These equalities sit on a left-joined alias, so a missing match compares as null and
		// fails. In effect, only allotments whose student has a program batch record flagged both
		// current period and current section are returned.
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", Boolean.TRUE));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", Boolean.TRUE));
		// Strips null ids from the caller's own list in place, so they never reach the IN clause.
		// The list must be non-null when this runs; the null check below comes after it.
		feeSearchModel.getAcademyLocationIds().removeAll(Collections.singleton(null));
		List<Long> acadLs = feeSearchModel.getAcademyLocationIds();
		if (acadLs != null && !acadLs.isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", acadLs));
		}

		if (feeSearchModel.getOccupantId() != null)
			criteria.add(Restrictions.eq("student.id", feeSearchModel.getOccupantId()));
		if (feeSearchModel.getFromDate() != null || feeSearchModel.getToDate() != null) {
			criteria.add(Restrictions.between("receiptHeader.transactionDate", feeSearchModel.getFromDate(),
					feeSearchModel.getToDate()));
		}
		// A blank or whitespace-only receipt number adds no filter. Any other value is compared
		// exactly as passed, without trimming.
		if (feeSearchModel.getReceiptNo() != null && !feeSearchModel.getReceiptNo().trim().equals(""))
			criteria.add(Restrictions.eq("receiptHeader.receiptNo", feeSearchModel.getReceiptNo()));

		if (feeSearchModel.getFeePlanId() != null)
			criteria.add(Restrictions.eq("feePlan.id", feeSearchModel.getFeePlanId()));

		if (feeSearchModel.getHostelId() != null)
			criteria.add(Restrictions.eq("resource.id", feeSearchModel.getHostelId()));

		if (feeSearchModel.getBuildingId() != null)
			criteria.add(Restrictions.eq("hostelBuildingResource.id", feeSearchModel.getBuildingId()));

		if (feeSearchModel.getFloorId() != null)
			criteria.add(Restrictions.eq("hostelFloorResource.id", feeSearchModel.getFloorId()));

		if (feeSearchModel.getPaymentModeId() != null)
			criteria.add(Restrictions.eq("paymentMode.id", feeSearchModel.getPaymentModeId()));

		// Matching on the service name drops any allotment whose bill chain does not reach a fee
		// plan with service "Hostel". This includes allotments with no bills at all, even though
		// the joins are outer.
		criteria.add(Restrictions.eq("serviceId.serviceName", "Hostel"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("student.code", "occupantId");
		projections.put("id", "id");
		projections.put("student.printName", "occupantName");
		projections.put("academyLocation.displayName", "academyLocation");
		projections.put("resource.name", "hostelName");
		projections.put("resource.name", "hostelCode");
		projections.put("hostelBuildingResource.name", "buildingName");
		projections.put("hostelBuildingResource.name", "buildingCode");
		projections.put("hostelFloorResource.name", "floorName");
		projections.put("hostelFloorResource.name", "floorCode");
		projections.put("hostelRoom.roomNumber", "roomNo");
		projections.put("receiptHeader.receiptNo", "receiptNo");
		projections.put("hostelRoomType.roomType", "roomType");
		projections.put("receiptHeader.transactionDate", "receiptDate");
		projections.put("currency.currencyCode", "currencyCode");
		projections.put("currency.id", "currencyId");
		projections.put("receiptHeader.amount", "totalAmount");
		projections.put("admissions.code", "admissionCode");

		// Grouping and summing are set up in this list. The map above gives the column-to-field
		// names for the report bean.
		ProjectionList projectionList = Projections.projectionList();
		// Produces one row per allotment id. settledAmount adds up adjustedAmount over every
		// joined row that shares that id.
		projectionList.add(Projections.groupProperty("id"));
		projectionList.add(Projections.sum("feeAdjustmentDetails.adjustedAmount"), "settledAmount");
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList,
				HostelBillPaymentReportModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<ReceiptHeader> findAllReceiptNoByAcademyLocations(String receiptNo, List<Long> academyLocationIds) {
		Criteria criteria = this.getCriteria(ReceiptHeader.class);
		criteria.createAlias("feeAdjustmentMasters", "feeAdjustmentMasters", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMasters.feeAdjustmentDetails", "feeAdjustmentDetails",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentDetails.billFeePlanRuleStage", "billFeePlanRuleStage",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStage.feeStageHeadConfiguration", "feeStageHeadConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.serviceId", "serviceId", JoinType.LEFT_OUTER_JOIN);

		// A null receipt number means no number filter. Otherwise it matches anywhere in the
		// number, so "12" matches both "A120" and "B512".
		if (receiptNo != null) {
			criteria.add(Restrictions.like("receiptNo", receiptNo, MatchMode.ANYWHERE));
		}
		// The list must be non-null. An empty list applies no location filter rather than matching
		// nothing.
		if (!academyLocationIds.isEmpty()) {

			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}
		// Restricted to fee plan type id 3 and the "Hostel" service. Receipts with no adjustment
		// chain fail both equalities.
		criteria.add(Restrictions.eq("feePlanType.id", 3L));
		criteria.add(Restrictions.eq("serviceId.serviceName", "Hostel"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("receiptNo", "receiptNo");

		ProjectionList proList = Projections.projectionList();
		proList.add(Projections.groupProperty("id"));
		// The returned ReceiptHeader objects carry only id and receiptNo, one per receipt id.
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ReceiptHeader.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<Map> findRemainingAmountForPartlySettledReceiptForUserStudentApplicant(Long studentId, Long userId,
			Long applicantId, Long sponsorId) {
		Criteria criteria = this.getCriteria(ReceiptHeader.class);
		criteria.createAlias("feeAdjustmentMasters", "feeAdjustmentMasters", JoinType.LEFT_OUTER_JOIN);
		List<ReceiptStatus> listOfReceiptStatus = new ArrayList<>(0);
		listOfReceiptStatus.add(ReceiptStatus.PARTLY_SETTLED);
		criteria.add(Restrictions.in("status", listOfReceiptStatus));
		// Same precedence as the fully pending query: student, then user, then applicant, then
		// sponsor. If all are null, every partly settled receipt is returned.
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));

		} else if (userId != null) {
			criteria.add(Restrictions.eq("user.id", userId));
		} else if (applicantId != null) {
			criteria.add(Restrictions.eq("applicant.id", applicantId));

		} else if (sponsorId != null) {
			criteria.add(Restrictions.eq("sponsor.id", sponsorId));

		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");

		ProjectionList projectionList = Projections.projectionList();
		// Per receipt, the smallest balance among its adjustment masters is reported. This is a
		// minimum, not a sum, so two masters with balances 40 and 25 yield 25.
		projectionList.add(Projections.min("feeAdjustmentMasters.balanceAmount"), "totalBalanceAmount");
		projectionList.add(Projections.groupProperty("id"));
		DAOUtil.createProjection(criteria, projections, projectionList);

		return executeCriteria(criteria);

	}

	@Override
	public List<Map> findRemainingAmountForFullyPendingReceiptForUserStudentApplicant(Long studentId, Long userId,
			Long applicantId, Long sponsorId) {
		Criteria criteria = this.getCriteria(ReceiptHeader.class);
		ProjectionList projectionList = Projections.projectionList();

		List<ReceiptStatus> listOfReceiptStatus = new ArrayList<>(0);
		listOfReceiptStatus.add(ReceiptStatus.FULLY_PENDING);
		criteria.add(Restrictions.in("status", listOfReceiptStatus));
		// Only the first non-null owner id is used, in the order student, user, applicant,
		// sponsor. Grouping by that owner collapses all of that owner's fully pending receipts
		// into one summed row. If every id is null, no owner filter or grouping is added, and the
		// sum covers every fully pending receipt.
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
			projectionList.add(Projections.groupProperty("student.id"));

			// Receipts linked to a scholarship are left out for student, user and applicant
			// owners. The sponsor branch does not add this restriction.
			criteria.add(Restrictions.isNull("scholarship.id"));
		} else if (userId != null) {
			criteria.add(Restrictions.eq("user.id", userId));
			projectionList.add(Projections.groupProperty("user.id"));
			criteria.add(Restrictions.isNull("scholarship.id"));
		} else if (applicantId != null) {
			criteria.add(Restrictions.eq("applicant.id", applicantId));
			projectionList.add(Projections.groupProperty("applicant.id"));
			criteria.add(Restrictions.isNull("scholarship.id"));
		} else if (sponsorId != null) {
			projectionList.add(Projections.groupProperty("sponsor.id"));
			criteria.add(Restrictions.eq("sponsor.id", sponsorId));

		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		// The sum of amounts in one row is the total still pending for the selected owner.
		projectionList.add(Projections.sum("amount"), "totalBalanceAmount");
		DAOUtil.createProjection(criteria, projections, projectionList);

		return executeCriteria(criteria);

	}

	/**
	 * Sums collections on applicant receipts per batch, starting from adjustment detail rows. Only
	 * receivable bills are included, within the given academy locations.
	 */
	@Override
	public List<FeeReportModel> findAllProgramWiseCollectionForApplicant(FeeReportModel feeReportModel,
			DataListCriteria dataListCriteria) {
		Criteria criteria = this.getCriteria(FeeAdjustmentDetails.class);
		criteria.createAlias("feeAdjustmentMaster", "feeAdjustmentMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMaster.receiptHeader", "receiptHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStage", "billFeePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStage.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.programBatchSeatConfig", "programBatchSeatConfig", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("receiptHeader.applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant.applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("programBatchSeatConfig.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfig.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStage.feeStageHeadConfiguration", "feeStageHeadConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feePlanRuleStageByFeePlanRuleStageId",
				"feePlanRuleStageByFeePlanRuleStageId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId.feePlanRule", "feePlanRule",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.currency", "currency", JoinType.LEFT_OUTER_JOIN);
		// Keeps only rows where the applicant's application program points at the same seat
		// configuration as the bill. Because of this condition, rows with no applicant or no
		// application program drop out despite the outer joins.
		criteria.add(Restrictions.eqProperty("applicationPrograms.programBatchSeatConfiguration.id",
				"programBatchSeatConfig.id"));
		criteria.add(Restrictions.eq("billHeader.raiseBillCategory", RaiseBillCategory.BILL_RECEIVABLE));
		// getAcademyLocationIds is used directly, unlike the optional filters below.
		criteria.add(Restrictions.in("program.academyLocation.id", feeReportModel.getAcademyLocationIds()));
		// A null student on the receipt limits the report to receipts not yet tied to a student.
		criteria.add(Restrictions.isNull("receiptHeader.student.id"));

		if (feeReportModel.getProgramId() != null) {
			criteria.add(Restrictions.eq("program.id", feeReportModel.getProgramId()));
		}
		if (feeReportModel.getIntakeYear() != null) {
			criteria.add(Restrictions.eq("intakeYear.id", feeReportModel.getIntakeYear()));
		}
		if (feeReportModel.getBatchId() != null) {
			criteria.add(Restrictions.eq("batch.id", feeReportModel.getBatchId()));
		}
		if (feeReportModel.getProgramGroupId() != null) {
			criteria.add(Restrictions.eq("programGroup.id", feeReportModel.getProgramGroupId()));
		}
		if (feeReportModel.getSeatId() != null) {
			criteria.add(Restrictions.eq("programBatchSeatConfig.id", feeReportModel.getSeatId()));
		}
		if (feeReportModel.getVoucherMode() != null) {
			criteria.add(Restrictions.eq("receiptHeader.voucherMode", feeReportModel.getVoucherMode()));
		}
		if (feeReportModel.getFeePlanTypeId() != null) {
			criteria.add(Restrictions.eq("feePlanType.id", feeReportModel.getFeePlanTypeId()));
		}
		if (feeReportModel.getFeePlanId() != null) {
			criteria.add(Restrictions.eq("feePlan.id", feeReportModel.getFeePlanId()));
		}
		// Each date bound applies on its own and is inclusive. With only a from date, the range is
		// open-ended toward later dates.
		if (feeReportModel.getFromdate() != null) {
			criteria.add(Restrictions.ge("receiptHeader.transactionDate", feeReportModel.getFromdate()));
		}

		if (feeReportModel.getTodate() != null) {
			criteria.add(Restrictions.le("receiptHeader.transactionDate", feeReportModel.getTodate()));
		}

		ProjectionList projectionList = Projections.projectionList();
		// Grouped by batch. The three sums report the same adjusted amounts in the transaction
		// currency, the academy location base currency and the organisation currency.
		projectionList.add(Projections.groupProperty("batch.id"));
		projectionList.add(Projections.sum("adjustedAmount"), "totalCollectionAmount");
		projectionList.add(Projections.sum("adjustedAmountInALBaseCurrency"),
				"totalCollectionAmountInALBaseCurrency");
		projectionList.add(Projections.sum("adjustedAmountInOrgCurrency"), "totalCollectionAmountInOrgCurrency");

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("program.programName", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("programGroup.groupName", "programGroup");
		projections.put("batch.id", "batchId");
		projections.put("currency.id", "currencyId");
		projections.put("currency.currencyCode", "currencyCode");

		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, FeeReportModel.class);
		return executeCriteria(criteria);
	}

/**
 * Receipt header queries for the dependent fee head collection reports and for student receipt
 * lookups.
 */

	/**
	 * Builds dependent fee head collection rows for receipts of applicants with no student,
	 * limited to receivable bills in the given academy locations and to non-inclusive dependent
	 * heads, with optional program, batch, seat, voucher mode, intake year, date and applicant
	 * filters.
	 */
	@Override
	public List<FeeReportModel> findApplicantDependentFeeHeadCollectionReport(FeeReportModel feeReportModel) {
		Criteria criteria = getCriteria(ReceiptHeader.class);
		criteria.createAlias("feeAdjustmentMasters", "feeAdjustmentMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMaster.feeAdjustmentDetails", "feeAdjustmentDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentDetail.billFeePlanRuleStage", "billFeePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStage.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.programBatchSeatConfig", "programBatchSeatConfig", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant.applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfig.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStage.feeStageHeadConfiguration", "feeStageHeadConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feePlanRuleStageByFeePlanRuleStageId",
				"feePlanRuleStageByFeePlanRuleStageId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("lastUpdatedBy", "lastUpdatedBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feeDependantHeadConfig", "feeDependantHeadConfig",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeDependantHeadConfig.dependantFeeHead", "dependantFeeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.academy", "academy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academy.organization", "organization", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("organization.currency", "orgCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.currency", "baseCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.groupingFeeHead", "groupingFeeHead", JoinType.LEFT_OUTER_JOIN);

		// Keeps only the application program whose seat configuration is the one the bill was
		// raised on. Without it, an applicant with several application programs would repeat each
		// detail once per program and inflate the sums. Comparing columns of left-joined aliases
		// also drops rows with no bill or no program, so those joins behave as inner joins.
		criteria.add(Restrictions.eqProperty("applicationPrograms.programBatchSeatConfiguration.id", "programBatchSeatConfig.id"));
		criteria.add(Restrictions.eq("billHeader.raiseBillCategory", RaiseBillCategory.BILL_RECEIVABLE));
		// Only receipts of the listed academy locations are reported.
		criteria.add(Restrictions.in("academyLocation.id", feeReportModel.getAcademyLocationIds()));
		// Only receipts raised for an applicant and not for a student, so this report and the
		// student report never count the same receipt.
		criteria.add(Restrictions.isNotNull("applicant"));
		criteria.add(Restrictions.isNull("student"));
		// Requiring a non-inclusive dependent head config makes the left join to it act as an
		// inner join, so receipts whose fee heads have no dependent head never appear.
		criteria.add(Restrictions.isNotNull("feeDependantHeadConfig.id"));
		criteria.add(Restrictions.eq("feeDependantHeadConfig.whetherInclusive", Boolean.FALSE));

		// A null or empty list applies no dependent fee head filter, so every dependent head is
		// reported.
		if (feeReportModel.getDependentFeeHead() != null && !feeReportModel.getDependentFeeHead().isEmpty()) {
			criteria.add(Restrictions.in("dependantFeeHead.id", feeReportModel.getDependentFeeHead()));
		}
		if (feeReportModel.getProgramId() != null) {
			criteria.add(Restrictions.eq("program.id", feeReportModel.getProgramId()));
		}
		if (feeReportModel.getBatchId() != null) {
			criteria.add(Restrictions.eq("batch.id", feeReportModel.getBatchId()));
		}
		if (feeReportModel.getSeatId() != null) {
			criteria.add(Restrictions.eq("programBatchSeatConfig.id", feeReportModel.getSeatId()));
		}
		if (feeReportModel.getVoucherMode() != null) {
			criteria.add(Restrictions.eq("voucherMode", feeReportModel.getVoucherMode()));
		}

		if (feeReportModel.getIntakeYear() != null) {
			criteria.add(Restrictions.eq("intakeYear.id", feeReportModel.getIntakeYear()));
		}
		// Both date bounds are inclusive, and either may be null to leave that side open.
		if (feeReportModel.getFromdate() != null) {
			criteria.add(Restrictions.ge("transactionDate", feeReportModel.getFromdate()));
		}
		if (feeReportModel.getTodate() != null) {
			criteria.add(Restrictions.le("transactionDate", feeReportModel.getTodate()));
		}
		if (feeReportModel.getApplicantId() != null) {
			criteria.add(Restrictions.eq("applicant.id", feeReportModel.getApplicantId()));
		}
		// Keys are property paths and values are the FeeReportModel properties they fill; putting
		// the same path twice keeps only the later alias.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList projectionList = Projections.projectionList();
		// Rows are grouped per dependent head config and adjustment master, so feeHeadAmount
		// totals every adjustment detail in that pair; details of 100 and 50 under one master and
		// one config give a single row with 150.
		projectionList.add(Projections.groupProperty("feeDependantHeadConfig.id"));
		projectionList.add(Projections.groupProperty("feeAdjustmentMaster.id"));
		projectionList.add(Projections.sum("feeAdjustmentDetail.adjustedAmount"), "feeHeadAmount");
		// When alCurrency is set, alSize must be non-null or intValue() throws. A size of exactly
		// 1 adds the sum in the academy location's base currency with that currency's id and name.
		// A size of 2 or more adds the sum in the organization currency instead. Zero or below
		// adds neither, so only the bill-currency sum is returned.
		if (feeReportModel.getAlCurrency() != null && feeReportModel.getAlSize().intValue() == 1) {
			projectionList.add(Projections.sum("feeAdjustmentDetail.adjustedAmountInALBaseCurrency"), "feeHeadAmountInALBaseCurrency");
			projections.put("baseCurrency.id", "baseCurrencyId");
			projections.put("baseCurrency.name", "baseCurrencyName");
		} else if (feeReportModel.getAlCurrency() != null && feeReportModel.getAlSize().intValue() >= 2) {
			projectionList.add(Projections.sum("feeAdjustmentDetail.adjustedAmountInOrgCurrency"), "feeHeadAmountInOrgCurrency");
			projections.put("orgCurrency.id", "orgCurrencyId");
			projections.put("orgCurrency.name", "orgCurrencyName");
		}
		projections.put("receiptNo", "receiptNo");
		projections.put("amount", "receiptAmount");
		projections.put("transactionDate", "receiptDate");
		projections.put("applicant.code", "printId");
		projections.put("person.printName", "name");
		projections.put("program.programName", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("seatType.seatName", "seatName");
		projections.put("lastUpdatedBy.printName", "collectedByName");
		projections.put("feeHead.feeHeadName", "feeHeadName");
		projections.put("transactionDate", "receiptDate");
		projections.put("narration", "narration");
		projections.put("voucherMode", "voucherMode");
		projections.put("id", "receiptHeaderId");
		projections.put("feeHead.id", "feeHeadId");
		projections.put("applicant.id", "applicantId");
		projections.put("currency.id", "currencyId");
		projections.put("currency.currencyCode", "currencyCode");
		projections.put("currency.name", "currencyName");
		projections.put("billFeePlanRuleStage.billableAmount", "billAmount");
		projections.put("dependantFeeHead.feeHeadName", "dependentFeeHeadName");
		projections.put("feeDependantHeadConfig.whetherInclusive", "whetherInclusive");
		projections.put("feeDependantHeadConfig.percentageValue", "dependentPercentageValue");
		projections.put("feeDependantHeadConfig.amount", "dependentAmountValue");
		projections.put("feeDependantHeadConfig.amount", "dependentFeeHeadAmount");
		projections.put("feeStageHeadConfiguration.parentFeeHead.id", "parentFeeHeadId");
		projections.put("feeStageHeadConfiguration.feeHeadSequence", "feeHeadSequence");
		projections.put("feeStageHeadConfiguration.whetherGroupingFeeHead", "whetherGroupingFeeHead");
		projections.put("groupingFeeHead.id", "groupingFeeHeadId");
		projections.put("groupingFeeHead.feeHeadName", "groupingFeeHeadName");
		projections.put("feeStageHeadConfiguration.groupingFeeHeadSequence", "groupingFeeHeadSequence");
		projections.put("person.firstName", "personFirstName");
		projections.put("person.middleName", "personMiddleName");
		projections.put("person.lastName", "personLastName");

		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, FeeReportModel.class);

		return executeCriteria(criteria);
	}

	/**
	 * Builds the same dependent fee head collection rows for receipts of students with no
	 * applicant, adding an optional student status filter and naming rows from the student record
	 * instead of the person.
	 */
	@Override
	public List<FeeReportModel> findStudentDependentFeeHeadCollectionReport(FeeReportModel feeReportModel) {

		Criteria criteria = getCriteria(ReceiptHeader.class);
		criteria.createAlias("feeAdjustmentMasters", "feeAdjustmentMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMaster.feeAdjustmentDetails", "feeAdjustmentDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentDetail.billFeePlanRuleStage", "billFeePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStage.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.programBatchSeatConfig", "programBatchSeatConfig", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		// Batch, program and intake year come from the bill's seat configuration here, while the
		// applicant report reaches them through the application program; the admissions
		// restriction makes both the same seat configuration.
		criteria.createAlias("programBatchSeatConfig.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfig.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStage.feeStageHeadConfiguration", "feeStageHeadConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feePlanRuleStageByFeePlanRuleStageId",
				"feePlanRuleStageByFeePlanRuleStageId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("lastUpdatedBy", "lastUpdatedBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feeDependantHeadConfig", "feeDependantHeadConfig",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeDependantHeadConfig.dependantFeeHead", "dependantFeeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.academy", "academy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academy.organization", "organization", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("organization.currency", "orgCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.currency", "baseCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.groupingFeeHead", "groupingFeeHead", JoinType.LEFT_OUTER_JOIN);

		// printId must be non-null here or this throws. The status filter applies only when
		// printId is "student" in any case. A status of "TRUE" in any case keeps students with
		// status true, any other non-null text keeps status false, and null applies no status
		// filter.
		if (feeReportModel.getPrintId().equalsIgnoreCase("student")) {
			if (feeReportModel.getStudentStatus() != null) {
				if (feeReportModel.getStudentStatus().equalsIgnoreCase("TRUE")) {
					criteria.add(Restrictions.eq("student.status", Boolean.TRUE));
				} else {
					criteria.add(Restrictions.eq("student.status", Boolean.FALSE));
				}
			}
		}

		// Keeps only the admission on the bill's seat configuration; a student with several
		// admissions would otherwise repeat each detail and multiply the sums.
		criteria.add(Restrictions.eqProperty("admissions.programBatchSeatConfiguration.id", "programBatchSeatConfig.id"));
		criteria.add(Restrictions.eq("billHeader.raiseBillCategory", RaiseBillCategory.BILL_RECEIVABLE));
		criteria.add(Restrictions.in("academyLocation.id", feeReportModel.getAcademyLocationIds()));
		// Only receipts raised for a student and not for an applicant, the mirror of the applicant
		// report.
		criteria.add(Restrictions.isNotNull("student"));
		criteria.add(Restrictions.isNull("applicant"));
		criteria.add(Restrictions.isNotNull("feeDependantHeadConfig.id"));
		// The false literal boxes to Boolean.FALSE, matching the applicant report's restriction.
		criteria.add(Restrictions.eq("feeDependantHeadConfig.whetherInclusive", false));

		if (feeReportModel.getDependentFeeHead() != null && !feeReportModel.getDependentFeeHead().isEmpty()) {
			criteria.add(Restrictions.in("dependantFeeHead.id", feeReportModel.getDependentFeeHead()));
		}
		if (feeReportModel.getProgramId() != null) {
			criteria.add(Restrictions.eq("program.id", feeReportModel.getProgramId()));
		}
		if (feeReportModel.getIntakeYear() != null) {
			criteria.add(Restrictions.eq("intakeYear.id", feeReportModel.getIntakeYear()));
		}
		if (feeReportModel.getBatchId() != null) {
			criteria.add(Restrictions.eq("batch.id", feeReportModel.getBatchId()));
		}
		if (feeReportModel.getSeatId() != null) {
			criteria.add(Restrictions.eq("programBatchSeatConfig.id", feeReportModel.getSeatId()));
		}
		if (feeReportModel.getVoucherMode() != null) {
			criteria.add(Restrictions.eq("voucherMode", feeReportModel.getVoucherMode()));
		}
		if (feeReportModel.getFromdate() != null) {
			criteria.add(Restrictions.ge("transactionDate", feeReportModel.getFromdate()));
		}
		if (feeReportModel.getTodate() != null) {
			criteria.add(Restrictions.le("transactionDate", feeReportModel.getTodate()));
		}
		if (feeReportModel.getStudentId() != null) {
			criteria.add(Restrictions.eq("student.id", feeReportModel.getStudentId()));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("feeDependantHeadConfig.id"));
		projectionList.add(Projections.groupProperty("feeAdjustmentMaster.id"));
		projectionList.add(Projections.sum("feeAdjustmentDetail.adjustedAmount"), "feeHeadAmount");
		// Same currency rule as the applicant report: alSize 1 selects the base currency sum, 2 or
		// more the organization currency sum, and alSize must be non-null whenever alCurrency is
		// set.
		if (feeReportModel.getAlCurrency() != null && feeReportModel.getAlSize().intValue() == 1) {
			projectionList.add(Projections.sum("feeAdjustmentDetail.adjustedAmountInALBaseCurrency"), "feeHeadAmountInALBaseCurrency");
			projections.put("baseCurrency.id", "baseCurrencyId");
			projections.put("baseCurrency.name", "baseCurrencyName");
		} else if (feeReportModel.getAlCurrency() != null && feeReportModel.getAlSize().intValue() >= 2) {
			projectionList.add(Projections.sum("feeAdjustmentDetail.adjustedAmountInOrgCurrency"), "feeHeadAmountInOrgCurrency");
			projections.put("orgCurrency.id", "orgCurrencyId");
			projections.put("orgCurrency.name", "orgCurrencyName");
		}
		projections.put("receiptNo", "receiptNo");
		projections.put("amount", "receiptAmount");
		projections.put("transactionDate", "receiptDate");
		projections.put("student.code", "printId");
		projections.put("student.printName", "name");
		projections.put("program.programName", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("seatType.seatName", "seatName");
		projections.put("lastUpdatedBy.printName", "collectedByName");
		projections.put("feeHead.feeHeadName", "feeHeadName");
		projections.put("transactionDate", "receiptDate");
		projections.put("narration", "narration");
		projections.put("voucherMode", "voucherMode");
		projections.put("id", "receiptHeaderId");
		projections.put("feeHead.id", "feeHeadId");
		projections.put("student.id", "studentId");
		projections.put("billFeePlanRuleStage.billableAmount", "billAmount");
		projections.put("dependantFeeHead.feeHeadName", "dependentFeeHeadName");
		projections.put("feeDependantHeadConfig.whetherInclusive", "whetherInclusive");
		projections.put("feeDependantHeadConfig.percentageValue", "dependentPercentageValue");
		projections.put("feeDependantHeadConfig.amount", "dependentAmountValue");
		projections.put("feeDependantHeadConfig.amount", "dependentFeeHeadAmount");
		projections.put("feeStageHeadConfiguration.parentFeeHead.id", "parentFeeHeadId");
		projections.put("student.firstName", "personFirstName");
		projections.put("student.middleName", "personMiddleName");
		projections.put("student.lastName", "personLastName");
		projections.put("currency.id", "currencyId");
		projections.put("currency.name", "currencyName");

		projections.put("feeStageHeadConfiguration.feeHeadSequence", "feeHeadSequence");
		projections.put("feeStageHeadConfiguration.whetherGroupingFeeHead", "whetherGroupingFeeHead");
		projections.put("groupingFeeHead.id", "groupingFeeHeadId");
		projections.put("groupingFeeHead.feeHeadName", "groupingFeeHeadName");
		projections.put("feeStageHeadConfiguration.groupingFeeHeadSequence", "groupingFeeHeadSequence");

		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, FeeReportModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Receipts of one academy location for the given bill types, billed to students only and
	 * excluding cancelled ones.
	 */
	@Override
	public List<ReceiptHeader> findReceipts(Long academyLocationId,
			List<RaiseBillType> raiseBillTypes) {

		Criteria criteria = getCriteria();
		criteria.createAlias("receiptFor", "receiptFor", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));
		criteria.add(Restrictions.in("receiptFor.raiseBillType", raiseBillTypes));
		// The billed user type must match "STUDENT" exactly, including case.
		criteria.add(Restrictions.eq("receiptFor.billedUserType", "STUDENT"));

		// NOT IN drops cancelled receipts, and by SQL null handling it also drops receipts whose
		// status is null.
		List<ReceiptStatus> receiptStatusList = new ArrayList<ReceiptStatus>(0);
		receiptStatusList.add(ReceiptStatus.CANCELLED);
		// Add restriction to not to pull cancelled receipts.
		criteria.add(Restrictions.not(Restrictions.in("status", receiptStatusList)));

		// Only id and voucherMode are selected into each returned ReceiptHeader.
		Map<String, String> projections = new HashMap<>();
		projections.put("id", "id");
		projections.put("voucherMode", "voucherMode");
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, ReceiptHeader.class);

		return executeCriteria(criteria);
	}

/**
 * Hibernate DAO for ReceiptHeader. Every total here leaves out CANCELLED and REVERSED receipts or
 * filters on the caller's status list, and turns an empty or failed sum into 0.0 rather than null.
 */

    /**
     * Sums adjustedAmount of the adjustment details whose receipt belongs to the given student, is
     * in receiptIds and has one of the requested statuses.
     */
    @Override
    public FeeDashletModel findTotalReceiptAmountCountForStudent(ProgSlctnProcessSearchCriteria searchCriteria,
                                                                 List<Long> receiptIds) {
        Criteria criteria = getCriteria(FeeAdjustmentDetails.class);
        criteria.createAlias("feeAdjustmentMaster", "feeAdjustmentMaster", JoinType.LEFT_OUTER_JOIN);
        // Inner join: adjustment details with no receipt header never count here.
        criteria.createAlias("feeAdjustmentMaster.receiptHeader", "receiptHeader", JoinType.INNER_JOIN);
        criteria.createAlias("receiptHeader.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("receiptHeader.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.in("receiptHeader.status", searchCriteria.getReceiptStatus()));
        criteria.add(Restrictions.in("receiptHeader.id", receiptIds));
        criteria.add(Restrictions.eq("student.id", searchCriteria.getUserId()));

        Map<String, String> projections = DAOUtil.getProjectionInstance();

        projections.put("receiptHeader.amount", "totalReceiptAmount");
        ProjectionList projectionList = Projections.projectionList();
        projectionList.add(Projections.sum("adjustedAmount"), "adjustedAmount");

        // uniqueResult returns null when nothing matches and throws if the projection yields more
        // than one row. No exception is caught in this method.
        DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, FeeDashletModel.class);
        return (FeeDashletModel) criteria.uniqueResult();
    }

    /**
     * The column names differ from the student and user variants. The receipt amount lands in
     * totalAmount and the adjusted sum in totalReceiptAmount, so callers must read the matching
     * fields.
     */
    @Override
    public FeeDashletModel findTotalReceiptAmountCountForApplicant(ProgSlctnProcessSearchCriteria searchCriteria) {
        Criteria criteria = getCriteria(FeeAdjustmentDetails.class);
        criteria.createAlias("feeAdjustmentMaster", "feeAdjustmentMaster", JoinType.LEFT_OUTER_JOIN);
        // Left join, but the status restriction below drops rows with no receipt header anyway,
        // because a null status is never in the list.
        criteria.createAlias("feeAdjustmentMaster.receiptHeader", "receiptHeader", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("receiptHeader.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("receiptHeader.applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.in("receiptHeader.status", searchCriteria.getReceiptStatus()));
        criteria.add(Restrictions.in("applicant.id", searchCriteria.getApplicantIds()));

        Map<String, String> projections = DAOUtil.getProjectionInstance();

        projections.put("receiptHeader.amount", "totalAmount");
        ProjectionList projectionList = Projections.projectionList();
        projectionList.add(Projections.sum("adjustedAmount"), "totalReceiptAmount");

        DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, FeeDashletModel.class);
        return (FeeDashletModel) criteria.uniqueResult();
    }

    /**
     * Sums adjustedAmount for the given user's receipts among receiptHeaderIds. The receipt
     * statuses are fixed here, not taken from the caller.
     */
    @Override
    public FeeDashletModel findReceiptCountForUser(Long userId, List<BillStatus> billStatus, List<Long> receiptHeaderIds) {
        Criteria criteria = getCriteria(FeeAdjustmentDetails.class);
        criteria.createAlias("feeAdjustmentMaster", "feeAdjustmentMaster", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeAdjustmentMaster.receiptHeader", "receiptHeader", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("receiptHeader.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("receiptHeader.user", "user", JoinType.LEFT_OUTER_JOIN);
        List<ReceiptStatus> receiptStatus = new ArrayList<>(0);
        receiptStatus.add(ReceiptStatus.CANCELLED);
        receiptStatus.add(ReceiptStatus.REVERSED);
        criteria.add(Restrictions.not(Restrictions.in("receiptHeader.status", receiptStatus)));
        criteria.add(Restrictions.eq("user.id", userId));
        criteria.add(Restrictions.in("receiptHeader.id", receiptHeaderIds));

        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("receiptHeader.amount", "totalReceiptAmount");

        ProjectionList projectionList = Projections.projectionList();
        projectionList.add(Projections.sum("adjustedAmount"), "adjustedAmount");

        DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, FeeDashletModel.class);
        return (FeeDashletModel) criteria.uniqueResult();
    }

    @Override
    public Double findStudentTotalReceiptAmount(FeeReportModel feeReportModel, Long studentId, Long id,
                                                DataListCriteria dataListCriteria) {
        Double totalRceiptAmount = 0.0;

        Criteria criteria = getCriteria();

        // Passing null or 0 as id means no payment-mode join. With the inner joins, only receipts
        // with a payment instrument and a payment mode count. A receipt with several instruments
        // appears once per instrument.
        if (id != null && id != 0) {
            criteria.createAlias("receiptPaymentInstruments", "receiptPaymentInstruments", JoinType.INNER_JOIN);
            criteria.createAlias("receiptPaymentInstruments.paymentMode", "paymentMode", JoinType.INNER_JOIN);
        }
        List<ReceiptStatus> listOfReceiptStatus = new ArrayList<>(0);
        listOfReceiptStatus.add(ReceiptStatus.CANCELLED);
        listOfReceiptStatus.add(ReceiptStatus.REVERSED);
        criteria.add(Restrictions.not(Restrictions.in("status", listOfReceiptStatus)));
        // Receipts tied to a scholarship are left out of the total.
        criteria.add(Restrictions.isNull("scholarship.id"));
        criteria.add(Restrictions.eq("student.id", studentId));
        // Each date bound is optional and inclusive (ge/le) when given.
        if (feeReportModel.getFromdate() != null) {
            criteria.add(Restrictions.ge("transactionDate", feeReportModel.getFromdate()));
        }
        if (feeReportModel.getTodate() != null) {
            criteria.add(Restrictions.le("transactionDate", feeReportModel.getTodate()));
        }
        // A sum over no rows comes back null, and doubleValue then throws. That, or any other
        // query failure, yields 0.0.
        try {
            totalRceiptAmount = ((Number) criteria.setProjection(Projections.sum("amount")).uniqueResult()).doubleValue();
        } catch (NumberFormatException nfe) {
            totalRceiptAmount = 0.0;
        } catch (Exception ne) {
            totalRceiptAmount = 0.0;
        }

        // Runs after uniqueResult has already executed, so the returned total does not reflect it.
        // Also applies when id is 0.
        if (id != null && dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }
        return totalRceiptAmount;
    }

    @Override
    public Double findApplicantTotalReceiptAmount(Long applicantId, Long id, DataListCriteria dataListCriteria,
                                                  FeeReportModel feeReportModel) {
        Double totalRceiptAmount = 0.0;
        // The location decides which amount column is summed. With no currency, it is the raw
        // amount. With one selected location, it is the location-converted amount. With several,
        // it is the organisation-converted amount.
        AcademyLocation academyLocation = academyLocationDAO.findById(feeReportModel.getAcademyLocationId());

        Criteria criteria = getCriteria();
        if (academyLocation.getCurrency() != null) {
            // If the currency is set but getAcademyLocationIds is empty, neither branch runs and
            // 0.0 is returned without a query.
            if (feeReportModel.getAcademyLocationIds().size() == 1) {
                // In this method a non-zero id also filters on the payment mode, unlike the
                // student variant.
                if (id != null && id != 0) {
                    criteria.createAlias("receiptPaymentInstruments", "receiptPaymentInstruments", JoinType.INNER_JOIN);
                    criteria.createAlias("receiptPaymentInstruments.paymentMode", "paymentMode", JoinType.INNER_JOIN);
                    criteria.add(Restrictions.eq("paymentMode.id", id));
                }
                List<ReceiptStatus> listOfReceiptStatus = new ArrayList<>(0);
                listOfReceiptStatus.add(ReceiptStatus.CANCELLED);
                listOfReceiptStatus.add(ReceiptStatus.REVERSED);
                criteria.add(Restrictions.not(Restrictions.in("status", listOfReceiptStatus)));
                criteria.add(Restrictions.isNull("scholarship.id"));
                criteria.add(Restrictions.eq("applicant.id", applicantId));
                try {
                    // Summing the location-currency column keeps totals from receipts in different
                    // currencies comparable for one location.
                    totalRceiptAmount = ((Number) criteria.setProjection(Projections.sum("acadLocCurrConvertedAmount"))
                            .uniqueResult()).doubleValue();
                } catch (NumberFormatException ne) {
                    totalRceiptAmount = 0.0;
                } catch (Exception ne) {
                    totalRceiptAmount = 0.0;
                }
                if (id != null && dataListCriteria != null) {
                    DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
                }
            } else if (feeReportModel.getAcademyLocationIds().size() > 1) {
                if (id != null && id != 0) {
                    criteria.createAlias("receiptPaymentInstruments", "receiptPaymentInstruments", JoinType.INNER_JOIN);
                    criteria.createAlias("receiptPaymentInstruments.paymentMode", "paymentMode", JoinType.INNER_JOIN);
                    criteria.add(Restrictions.eq("paymentMode.id", id));
                }
                List<ReceiptStatus> listOfReceiptStatus = new ArrayList<>(0);
                listOfReceiptStatus.add(ReceiptStatus.CANCELLED);
                listOfReceiptStatus.add(ReceiptStatus.REVERSED);
                criteria.add(Restrictions.not(Restrictions.in("status", listOfReceiptStatus)));
                criteria.add(Restrictions.isNull("scholarship.id"));
                criteria.add(Restrictions.eq("applicant.id", applicantId));
                try {
                    // With several locations the totals are only comparable in the organisation
                    // currency, hence this column.
                    totalRceiptAmount = ((Number) criteria.setProjection(Projections.sum("orgCurrConvertedAmount"))
                            .uniqueResult()).doubleValue();
                } catch (NumberFormatException ne) {
                    totalRceiptAmount = 0.0;
                } catch (Exception ne) {
                    totalRceiptAmount = 0.0;
                }
                if (id != null && dataListCriteria != null) {
                    DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
                }
            }
        } else {
            // With no location currency, the total is the unconverted amount.
            if (id != null && id != 0) {
                criteria.createAlias("receiptPaymentInstruments", "receiptPaymentInstruments", JoinType.INNER_JOIN);
                criteria.createAlias("receiptPaymentInstruments.paymentMode", "paymentMode", JoinType.INNER_JOIN);
                criteria.add(Restrictions.eq("paymentMode.id", id));
            }
            List<ReceiptStatus> listOfReceiptStatus = new ArrayList<>(0);
            listOfReceiptStatus.add(ReceiptStatus.CANCELLED);
            listOfReceiptStatus.add(ReceiptStatus.REVERSED);
            criteria.add(Restrictions.not(Restrictions.in("status", listOfReceiptStatus)));
            criteria.add(Restrictions.isNull("scholarship.id"));
            criteria.add(Restrictions.eq("applicant.id", applicantId));
            try {
                totalRceiptAmount = ((Number) criteria.setProjection(Projections.sum("amount")).uniqueResult())
                        .doubleValue();
            } catch (NumberFormatException ne) {
                totalRceiptAmount = 0.0;
            } catch (Exception ne) {
                totalRceiptAmount = 0.0;
            }
            if (id != null && dataListCriteria != null) {
                DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
            }
        }
        return totalRceiptAmount;
    }

    /**
     * Total of all non-cancelled, non-reversed receipts for one user, with no scholarship or date
     * filter. Returns 0.0 when there are none or the query fails.
     */
    @Override
    public Double findUserTotalReceiptAmount(Long userId) {
        Double totalRceiptAmount = 0.0;

        Criteria criteria = getCriteria();

        criteria.add(Restrictions.eq("user.id", userId));
        List<ReceiptStatus> receiptStatus = new ArrayList<>(0);
        receiptStatus.add(ReceiptStatus.CANCELLED);
        receiptStatus.add(ReceiptStatus.REVERSED);
        criteria.add(Restrictions.not(Restrictions.in("status", receiptStatus)));
        try {
            totalRceiptAmount = ((Number) criteria.setProjection(Projections.sum("amount")).uniqueResult()).doubleValue();
        } catch (Exception ne) {
            totalRceiptAmount = 0.0;
        }

        return totalRceiptAmount;
    }

    /**
     * Total across several applicants combined. Scholarship receipts are not excluded here, unlike
     * findApplicantTotalReceiptAmount.
     */
    @Override
    public Double findApplicantTotalReceiptAmountByApplicantIds(List<Long> applicantIds) {
        Double totalReceiptAmount = 0.0;
        Criteria criteria = getCriteria();
        criteria.add(Restrictions.in("applicant.id", applicantIds));

        List<ReceiptStatus> listOfReceiptStatus = new ArrayList<>(0);
        listOfReceiptStatus.add(ReceiptStatus.CANCELLED);
        listOfReceiptStatus.add(ReceiptStatus.REVERSED);
        criteria.add(Restrictions.not(Restrictions.in("status", listOfReceiptStatus)));

        try {

            totalReceiptAmount = ((Number) criteria.setProjection(Projections.sum("amount")).uniqueResult()).doubleValue();
        } catch (NumberFormatException ne) {
            totalReceiptAmount = 0.0;
        } catch (Exception npe) {
            totalReceiptAmount = 0.0;
        }
        return totalReceiptAmount;
    }

    /**
     * Same filter and result as findUserTotalReceiptAmount, despite taking a single userId.
     */
    @Override
    public Double findUserTotalReceiptAmountByUserIds(Long userId) {
        Double totalReceiptAmount = 0.0;
        Criteria criteria = getCriteria();
        criteria.add(Restrictions.eq("user.id", userId));

        List<ReceiptStatus> listOfReceiptStatus = new ArrayList<>(0);
        listOfReceiptStatus.add(ReceiptStatus.CANCELLED);
        listOfReceiptStatus.add(ReceiptStatus.REVERSED);
        criteria.add(Restrictions.not(Restrictions.in("status", listOfReceiptStatus)));
        try {
            totalReceiptAmount = ((Number) criteria.setProjection(Projections.sum("amount")).uniqueResult()).doubleValue();
        } catch (NumberFormatException ne) {
            totalReceiptAmount = 0.0;
        } catch (Exception npe) {
            totalReceiptAmount = 0.0;
        }
        return totalReceiptAmount;

    }

	/**
	 * Prepares a receipt for saving. It fills the academy location and organization converted
	 * amounts on the header and on each payment instrument, attaches bank charges, inserts the
	 * receipt and then sets collectedBy. It returns 0 without saving when the receipt has no
	 * payer.
	 */
	@Override
	public Long create(ReceiptHeader receiptHeader) throws ValidationException {

		if(receiptHeader.getNarration()!=null) {
			receiptHeader.setNarration(receiptHeader.getNarration().trim());
		}
		
		// With no student, applicant, sponsor, user or third party set, nothing is saved and 0 is
		// returned instead of an id.
		if(receiptHeader.getStudent()==null && receiptHeader.getApplicant()==null && receiptHeader.getSponsor()==null && receiptHeader.getUser()==null && receiptHeader.getFeeThirdParties()==null) {
			return 0L;
		}
		
		AcademyLocation acadLoc = null ;
		// When acLoc is set on the header, the caller supplies the location and both exchange
		// rates, and no lookups are made here.
		if(receiptHeader.getAcLoc()!=null) {
			acadLoc = receiptHeader.getAcLoc();
		} else {
			acadLoc = academyLocationDAO.findForCurrencyExchange(receiptHeader.getAcademyLocation().getId());
		}

		// Conversion runs only when both the location and its organization have a currency.
		// Otherwise the converted amounts and conversion links are left as the caller set them.
		if(acadLoc.getCurrency()!=null && acadLoc.getAcademy().getOrganization().getCurrency()!=null) {
			
			CurrencyExchangeHistory acadLocCurrEx = null;
			CurrencyExchangeHistory orgCurrEx = null;
			if(receiptHeader.getAcLoc()!=null) {
				acadLocCurrEx = receiptHeader.getAcadLocCurrEx();
				orgCurrEx = receiptHeader.getOrgCurrEx();
			} else {
				//Fetch exchange rates from the receipt currency to the Academy Location's and Organization's currencies as of the transaction date
				acadLocCurrEx = currencyExchangeHistoryDAO.findByToAndFromCurrencyAndBillingDate(receiptHeader.getCurrency().getId(), acadLoc.getCurrency().getId(), receiptHeader.getTransactionDate());
				orgCurrEx = currencyExchangeHistoryDAO.findByToAndFromCurrencyAndBillingDate(receiptHeader.getCurrency().getId(), acadLoc.getAcademy().getOrganization().getCurrency().getId(), receiptHeader.getTransactionDate());
			}
			
			//If either rate does not exist throw exception
			if(acadLocCurrEx==null || orgCurrEx==null){
				// Both rates are required even when a currency matches the receipt currency,
				// because the matching branch still records that rate and its target currency.
				throw new AcademiaApplicationException("Exchange rates not defined",ErrorCodeEnum.CURRENCY_EXCHANGE_NOT_DEFINED);
			}
			//Check if the organizations currency is not same as bill currency 
			if(receiptHeader.getCurrency().getId().longValue()!=acadLoc.getAcademy().getOrganization().getCurrency().getId().longValue()){
				//Calculate Org Currency Rate
				double orgCurrExRate = orgCurrEx.getExchangeRate();
				double totalAmount = receiptHeader.getAmount();
				// For example, an amount of 200 at a rate of 0.5 gives 100 in the organization
				// currency. Each instrument is converted with the same rate.
				double totalAmountInOrgBaseCurrency = totalAmount * orgCurrExRate;
				receiptHeader.setOrgCurrConvertedAmount(totalAmountInOrgBaseCurrency);
				receiptHeader.setOrgCurrency(orgCurrEx.getToCurrency());
				receiptHeader.setOrgCurrencyConversion(orgCurrEx);
				Set<ReceiptPaymentInstrument> instruments = receiptHeader.getReceiptPaymentInstruments();
				if(!instruments.isEmpty()){
					for(ReceiptPaymentInstrument instrument : instruments){
						double instrumentAmountInOrgCurr = instrument.getAmount() * orgCurrExRate;
						instrument.setOrgCurrConvertedAmount(instrumentAmountInOrgCurr);
						instrument.setOrgCurrency(orgCurrEx.getToCurrency());
						instrument.setOrgCurrencyConversion(orgCurrEx);
					}
				}
			}
			else{
				// When the currencies are the same, the amount is copied unchanged, but the rate
				// record is still linked so the receipt carries a conversion reference.
				receiptHeader.setOrgCurrConvertedAmount(receiptHeader.getAmount());
				receiptHeader.setOrgCurrency(orgCurrEx.getToCurrency());
				receiptHeader.setOrgCurrencyConversion(orgCurrEx);
				Set<ReceiptPaymentInstrument> instruments = receiptHeader.getReceiptPaymentInstruments();
				if(!instruments.isEmpty()){
					for(ReceiptPaymentInstrument instrument : instruments){
						instrument.setOrgCurrConvertedAmount(instrument.getAmount());
						instrument.setOrgCurrency(orgCurrEx.getToCurrency());
						instrument.setOrgCurrencyConversion(orgCurrEx);
					}
				}
			}
			
			//Check if the academyLocation currency is not same as bill currency
			if(receiptHeader.getCurrency().getId().longValue()!=acadLoc.getCurrency().getId().longValue()){
				//Calculate AcadLoc Currency Rate
				double acadLocCurrExRate = acadLocCurrEx.getExchangeRate();
				double totalAmount = receiptHeader.getAmount();
				// For example, 200 at a rate of 3 gives 600 in the academy location currency.
				double totalAmountInAcadLocCurrency = totalAmount * acadLocCurrExRate;
				receiptHeader.setAcadLocCurrConvertedAmount(totalAmountInAcadLocCurrency);
				receiptHeader.setAcadLocCurrency(acadLocCurrEx.getToCurrency());
				receiptHeader.setAcadLocCurrencyConversion(acadLocCurrEx);
				Set<ReceiptPaymentInstrument> instruments = receiptHeader.getReceiptPaymentInstruments();
				if(!instruments.isEmpty()){
					for(ReceiptPaymentInstrument instrument : instruments){
						double instrumentAmountInAcadLocCurr = instrument.getAmount() * acadLocCurrExRate;
						instrument.setAcadLocCurrConvertedAmount(instrumentAmountInAcadLocCurr);
						instrument.setReceiptPaymentInstrumentCurrency(acadLocCurrEx.getToCurrency());
						instrument.setAcadLocCurrencyConversion(acadLocCurrEx);		
					}
				}
			}else{
				double totalAmount = receiptHeader.getAmount();
				receiptHeader.setAcadLocCurrConvertedAmount(totalAmount);
				receiptHeader.setAcadLocCurrency(acadLocCurrEx.getToCurrency());
				receiptHeader.setAcadLocCurrencyConversion(acadLocCurrEx);
				Set<ReceiptPaymentInstrument> instruments = receiptHeader.getReceiptPaymentInstruments();
				if(!instruments.isEmpty()){
					for(ReceiptPaymentInstrument instrument : instruments){
						instrument.setAcadLocCurrConvertedAmount(instrument.getAmount());
						instrument.setReceiptPaymentInstrumentCurrency(acadLocCurrEx.getToCurrency());
						instrument.setAcadLocCurrencyConversion(acadLocCurrEx);	
					}
				}
			}
		}
	
		// Bank charges are applied whether or not currency conversion ran, and only to instruments
		// that have both a bank and a payment mode. When no charge history matches the transaction
		// date, the instrument is left without charges.
		Set<ReceiptPaymentInstrument> instruments =receiptHeader.getReceiptPaymentInstruments();
		if(!instruments.isEmpty()) {
			for(ReceiptPaymentInstrument instrument : instruments){
				if(instrument.getInstrumentBank()!=null && instrument.getPaymentMode()!=null) {
					BankChargesHistory bankChargesHistory = bankChargesHistoryDAO.findBankCharges(
							receiptHeader.getTransactionDate(), instrument.getInstrumentBank().getId(), instrument.getPaymentMode().getId());
					if(bankChargesHistory!=null) {
						instrument.setBankChargesHistory(bankChargesHistory);
						instrument.setBankChargesPercentage(bankChargesHistory.getBankChargesApplicable());
						// Charges are a percentage of the instrument amount in the receipt
						// currency: 2.5 on 400 gives 10.
						instrument.setBankChargesAmount((bankChargesHistory.getBankChargesApplicable()*instrument.getAmount())/100);
					}
				}
			}
		}
		
		// A currency id below 1 counts as no currency, so the reference is cleared before the
		// insert. This runs after the conversion above, which still used that id.
		if(receiptHeader.getCurrency()!=null && receiptHeader.getCurrency().getId()<1) {
			receiptHeader.setCurrency(null);
		}
		// Only the id from this insert is returned. The update that follows does not change it.
		Long id= super.create(receiptHeader);
		
		// collectedBy takes whatever lastUpdatedBy holds once the insert has run, and it is saved
		// with a second update.
		receiptHeader.setCollectedBy(receiptHeader.getLastUpdatedBy());
		update(receiptHeader);
		return id;	
	
	}

	/**
	 * Returns one row per batch, grouped by batch id, with program and batch names. Rows come from
	 * the given applicant's application programs whose current status is in the list.
	 */
	@Override
	public List<ReceiptPrintingDetailsModel> findApplicantProgramInformationByStatus(Long applicantId,
			List<ApplicationProgramStatus> applicationProgramStatus) {
		Criteria criteria = getCriteria();
		criteria.createAlias("applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant.applicationPrograms","applicationPrograms", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.programBatchSeatConfiguration","programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch","batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program","program", JoinType.LEFT_OUTER_JOIN);
		
		criteria.add(Restrictions.eq("applicant.id",applicantId));
		// This condition on the left-joined programs drops rows that have no program, so an
		// applicant without a matching program gets an empty list.
		criteria.add(Restrictions.in("applicationPrograms.currentStatus", applicationProgramStatus));
		Map<String, String> proj = DAOUtil.getProjectionInstance();
		proj.put("program.programName", "programName");
		proj.put("batch.batchName", "batchName");
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("batch.id"));
		DAOUtil.transformResultListToBeanClass(criteria, proj, projectionList,
				ReceiptPrintingDetailsModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Collection report per transaction date and collecting user. Each filter that is passed as
	 * null is left out of the query.
	 */
	@Override
	public List<UserWiseCollectionReportModel> findCollectionUserAndDateWise(List<Long> acLocIds,
			VoucherMode voucherMode, Date fromDate, Date toDate, Long userId) {
		
		Criteria criteria = getCriteria();
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("acadLocCurrency", "baseCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("collectedBy", "collectedBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currency", "receiptCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("orgCurrency", "organizationCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.addOrder(Order.asc("transactionDate"));
		criteria.addOrder(Order.asc("receiptCurrency.currencyCode"));
		// Cancelled receipts never count toward collections.
		criteria.add(Restrictions.ne("status",ReceiptStatus.CANCELLED));
		
		
		if(acLocIds!=null)
			criteria.add(Restrictions.in("academyLocation.id", acLocIds));
		
		if(voucherMode!=null)
			criteria.add(Restrictions.eq("voucherMode", voucherMode));
		
		// between includes both end dates. When only one date is given, the range is open on the
		// other side.
		if(fromDate!=null && toDate!=null)
			criteria.add(Restrictions.between("transactionDate", fromDate, toDate));
		else if(fromDate!=null && toDate==null)
			criteria.add(Restrictions.ge("transactionDate", fromDate));
		else if(fromDate==null && toDate!=null)
			criteria.add(Restrictions.le("transactionDate", toDate));
		
		if(userId!=null)
			criteria.add(Restrictions.eq("collectedBy.id", userId));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList projectionList = Projections.projectionList();
		// The report shape follows the currency of the logged-in user's academy location, not the
		// locations in acLocIds.
		AcademyLocation academyLocation =this.academyLocationDAO.findById(academiaHelper.getLoggedInAcademyLocationId());
		if(academyLocation.getCurrency()!=null) {
			if(VoucherMode.CASH.equals(voucherMode)) {
				//Projections
				projections.put("collectedBy.id", "collectedById");
				projections.put("collectedBy.code", "usercode");
				projections.put("collectedBy.printName", "userName");
				projections.put("transactionDate", "collectionDate");
				projections.put("receiptCurrency.currencyCode", "receiptCurrencyCode");
				projections.put("baseCurrency.currencyCode", "acadLocCurrencyCode");
				projections.put("organizationCurrency.currencyCode", "orgLocCurrencyCode");
				// Rows are grouped per date, collector and receipt currency, so a collector with
				// receipts in two currencies on one day gets two rows.
				projectionList.add(Projections.groupProperty("transactionDate"));
				projectionList.add(Projections.groupProperty("collectedBy.id"));
				projectionList.add(Projections.groupProperty("receiptCurrency.id"));
				projectionList.add(Projections.sum("amount"),"cashAmount");
				projectionList.add(Projections.sum("acadLocCurrConvertedAmount"),"acadLocCurrCashAmount");
				projectionList.add(Projections.sum("orgCurrConvertedAmount"),"orgLocCurrCashAmount");
				// The total aliases sum the same columns as the cash aliases above, so in cash
				// mode the totals equal the cash figures.
				projectionList.add(Projections.sum("acadLocCurrConvertedAmount"),"acadLocCurrTotalAmount");
				projectionList.add(Projections.sum("orgCurrConvertedAmount"),"orgLocCurrTotalAmount");
				projectionList.add(Projections.count("id"),"receiptCount");
			} else if(VoucherMode.BANK.equals(voucherMode)) {
				//Projections
				projections.put("collectedBy.id", "collectedById");
				projections.put("collectedBy.code", "usercode");
				projections.put("collectedBy.printName", "userName");
				projections.put("transactionDate", "collectionDate");
				projections.put("receiptCurrency.currencyCode", "receiptCurrencyCode");
				projections.put("baseCurrency.currencyCode", "acadLocCurrencyCode");
				projections.put("organizationCurrency.currencyCode", "orgLocCurrencyCode");
				projectionList.add(Projections.groupProperty("transactionDate"));
				projectionList.add(Projections.groupProperty("collectedBy.id"));
				projectionList.add(Projections.groupProperty("receiptCurrency.id"));
				projectionList.add(Projections.sum("amount"),"bankAmount");
				projectionList.add(Projections.sum("acadLocCurrConvertedAmount"),"acadLocCurrBankAmount");
				projectionList.add(Projections.sum("orgCurrConvertedAmount"),"orgLocCurrBankAmount");
				// As in cash mode, the totals sum the same columns as the bank figures.
				projectionList.add(Projections.sum("acadLocCurrConvertedAmount"),"acadLocCurrTotalAmount");
				projectionList.add(Projections.sum("orgCurrConvertedAmount"),"orgLocCurrTotalAmount");
				projectionList.add(Projections.count("id"),"receiptCount");
			} else {
				//Projections
				projections.put("collectedBy.id", "collectedById");
				projections.put("collectedBy.code", "usercode");
				projections.put("collectedBy.printName", "userName");
				projections.put("transactionDate", "collectionDate");
				projections.put("receiptCurrency.currencyCode", "receiptCurrencyCode");
				projections.put("baseCurrency.currencyCode", "acadLocCurrencyCode");
				projections.put("organizationCurrency.currencyCode", "orgLocCurrencyCode");
				projectionList.add(Projections.groupProperty("transactionDate"));
				projectionList.add(Projections.groupProperty("collectedBy.id"));
				projectionList.add(Projections.groupProperty("receiptCurrency.id"));
				projectionList.add(Projections.sum("amount"),"totalAmount");
				projectionList.add(Projections.sum("acadLocCurrConvertedAmount"),"acadLocCurrTotalAmount");
				projectionList.add(Projections.sum("orgCurrConvertedAmount"),"orgLocCurrTotalAmount");
				projectionList.add(Projections.count("id"),"receiptCount");
			}
		}else { //Academy Location not having currency defined
			// Without a location currency, amounts are not split by currency. Settled amounts come
			// from fee adjustment details reached through the receipt's adjustment masters.
			criteria.createAlias("feeAdjustmentMasters", "feeAdjustmentMasters", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("feeAdjustmentMasters.feeAdjustmentDetails", "feeAdjustmentDetails", JoinType.LEFT_OUTER_JOIN);
			if(VoucherMode.CASH.equals(voucherMode)) {
				//Projections
				projections.put("collectedBy.id", "collectedById");
				projections.put("collectedBy.code", "usercode");
				projections.put("collectedBy.printName", "userName");
				projections.put("transactionDate", "collectionDate");
				projectionList.add(Projections.groupProperty("transactionDate"));
				projectionList.add(Projections.groupProperty("collectedBy.id"));
				projectionList.add(Projections.sum("amount"),"cashAmount");
				projectionList.add(Projections.sum("feeAdjustmentDetails.adjustedAmount"),"cashAmountSettled");
				projectionList.add(Projections.count("id"),"receiptCount");
			} else if(VoucherMode.BANK.equals(voucherMode)) {
				//Projections
				projections.put("collectedBy.id", "collectedById");
				projections.put("collectedBy.code", "usercode");
				projections.put("collectedBy.printName", "userName");
				projections.put("transactionDate", "collectionDate");
				projectionList.add(Projections.groupProperty("transactionDate"));
				projectionList.add(Projections.groupProperty("collectedBy.id"));
				projectionList.add(Projections.sum("amount"),"bankAmount");
				projectionList.add(Projections.sum("feeAdjustmentDetails.adjustedAmount"),"bankAmountSettled");
				projectionList.add(Projections.count("id"),"receiptCount");
			} else {
				//Projections
				projections.put("collectedBy.id", "collectedById");
				projections.put("collectedBy.code", "usercode");
				projections.put("collectedBy.printName", "userName");
				projections.put("transactionDate", "collectionDate");
				projectionList.add(Projections.groupProperty("transactionDate"));
				projectionList.add(Projections.groupProperty("collectedBy.id"));
				projectionList.add(Projections.sum("amount"),"totalAmount");
				projectionList.add(Projections.sum("feeAdjustmentDetails.adjustedAmount"),"totalAmountSettled");
				projectionList.add(Projections.count("id"),"receiptCount");
			}
		}
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList,UserWiseCollectionReportModel.class);
		
		return executeCriteria(criteria);
	}

/**
 * Queries on receipt headers. Some methods return entities, and the others project grouped sums
 * into report and grid models.
 */

	@Override
	public List<UserWiseCollectionReportModel> findReceiptUserAndDateWise(List<Long> acLocIds, VoucherMode voucherMode, Date fromDate, Date toDate, Long userId) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("collectedBy", "collectedBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currency", "receiptCurrency", JoinType.LEFT_OUTER_JOIN);

		// Ascending by date, so each day's rows come out together.
		criteria.addOrder(Order.asc("transactionDate"));

		// Cancelled receipts never count toward any collection total.
		criteria.add(Restrictions.ne("status", ReceiptStatus.CANCELLED));

		// A null list applies no location filter.
		if (acLocIds != null) {
			criteria.add(Restrictions.in("academyLocation.id", acLocIds));
		}

		if (voucherMode != null)
			criteria.add(Restrictions.eq("voucherMode", voucherMode));

		// Both dates give an inclusive range, and a single date gives an open-ended bound. Neither
		// date means every date.
		if (fromDate != null && toDate != null) {
			criteria.add(Restrictions.between("transactionDate", fromDate, toDate));

		} else if (fromDate != null && toDate == null) {
			criteria.add(Restrictions.ge("transactionDate", fromDate));

		} else if (fromDate == null && toDate != null) {
			criteria.add(Restrictions.le("transactionDate", toDate));

		}

		if (userId != null) {
			criteria.add(Restrictions.eq("collectedBy.id", userId));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList projectionList = Projections.projectionList();

		// The currency grouping depends on the logged-in user's academy location, not on acLocIds.
		// When that location has a currency, rows also split per receipt currency, so one
		// collector on one day can yield several rows.
		AcademyLocation academyLocation = academyLocationDAO.findById(academiaHelper.getLoggedInAcademyLocationId());

		if (academyLocation.getCurrency() != null) {
			if (VoucherMode.CASH.equals(voucherMode)) {
				projections.put("collectedBy.id", "collectedById");
				projections.put("collectedBy.code", "usercode");
				projections.put("collectedBy.printName", "userName");
				projections.put("transactionDate", "collectionDate");
				projections.put("receiptCurrency.currencyCode", "receiptCurrencyCode");

				// The groupProperty entries have no alias and only drive GROUP BY. The values that
				// reach the bean come from the projections map, which pairs a property path with a
				// bean field name.
				projectionList.add(Projections.groupProperty("transactionDate"));
				projectionList.add(Projections.groupProperty("collectedBy.id"));
				projectionList.add(Projections.groupProperty("receiptCurrency.id"));
				// In CASH mode the same sum fills both cashAmount and totalAmount, so the two are
				// equal on every row. BANK mode fills bankAmount and totalAmount, and a null mode
				// fills only totalAmount.
				projectionList.add(Projections.sum("amount"), "cashAmount");
				projectionList.add(Projections.sum("amount"), "totalAmount");
				projectionList.add(Projections.count("id"), "receiptCount");

			} else if (VoucherMode.BANK.equals(voucherMode)) {
				projections.put("collectedBy.id", "collectedById");
				projections.put("collectedBy.code", "usercode");
				projections.put("collectedBy.printName", "userName");
				projections.put("transactionDate", "collectionDate");
				projections.put("receiptCurrency.currencyCode", "receiptCurrencyCode");

				projectionList.add(Projections.groupProperty("transactionDate"));
				projectionList.add(Projections.groupProperty("collectedBy.id"));
				projectionList.add(Projections.groupProperty("receiptCurrency.id"));
				projectionList.add(Projections.sum("amount"), "bankAmount");
				projectionList.add(Projections.sum("amount"), "totalAmount");
				projectionList.add(Projections.count("id"), "receiptCount");
			} else {
				projections.put("collectedBy.id", "collectedById");
				projections.put("collectedBy.code", "usercode");
				projections.put("collectedBy.printName", "userName");
				projections.put("transactionDate", "collectionDate");
				projections.put("receiptCurrency.currencyCode", "receiptCurrencyCode");

				projectionList.add(Projections.groupProperty("transactionDate"));
				projectionList.add(Projections.groupProperty("collectedBy.id"));
				projectionList.add(Projections.groupProperty("receiptCurrency.id"));
				projectionList.add(Projections.sum("amount"), "totalAmount");
				projectionList.add(Projections.count("id"), "receiptCount");
			}
		} else {
			if (VoucherMode.CASH.equals(voucherMode)) {
				projections.put("collectedBy.id", "collectedById");
				projections.put("collectedBy.code", "usercode");
				projections.put("collectedBy.printName", "userName");
				projections.put("transactionDate", "collectionDate");

				projectionList.add(Projections.groupProperty("transactionDate"));
				projectionList.add(Projections.groupProperty("collectedBy.id"));
				projectionList.add(Projections.sum("amount"), "cashAmount");
				projectionList.add(Projections.count("id"), "receiptCount");
			} else if (VoucherMode.BANK.equals(voucherMode)) {
				projections.put("collectedBy.id", "collectedById");
				projections.put("collectedBy.code", "usercode");
				projections.put("collectedBy.printName", "userName");
				projections.put("transactionDate", "collectionDate");

				projectionList.add(Projections.groupProperty("transactionDate"));
				projectionList.add(Projections.groupProperty("collectedBy.id"));
				projectionList.add(Projections.sum("amount"), "bankAmount");
				projectionList.add(Projections.count("id"), "receiptCount");
			} else {
				projections.put("collectedBy.id", "collectedById");
				projections.put("collectedBy.code", "usercode");
				projections.put("collectedBy.printName", "userName");
				projections.put("transactionDate", "collectionDate");

				projectionList.add(Projections.groupProperty("transactionDate"));
				projectionList.add(Projections.groupProperty("collectedBy.id"));
				projectionList.add(Projections.sum("amount"), "totalAmount");
				projectionList.add(Projections.count("id"), "receiptCount");
			}
		}

		// Must run after both projection structures are complete, because it binds them to the
		// criteria and the bean class.
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, UserWiseCollectionReportModel.class);

		return executeCriteria(criteria);
	}

	@Override
	public List<HostelFeeDetail> findByHostelRoomAllotment(DataListCriteria dataListCriteria, Long hostelRoomAllotmentId) {
		// Rooted at HostelRoomAllotment rather than ReceiptHeader. Receipts are reached through
		// bill, stage, adjustment detail and adjustment master.
		Criteria criteria = getCriteria(HostelRoomAllotment.class);
		criteria.createAlias("billHeaders", "billHeaders", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeaders.billFeePlanRuleStages", "billFeePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStages.feeAdjustmentDetails", "feeAdjustmentDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStages.feeStageHeadConfiguration", "feeStageHeadConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentDetails.feeAdjustmentMaster", "feeAdjustmentMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMaster.receiptHeader", "receiptHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feePlanRuleStageByFeePlanRuleStageId", "feePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStage.feePlanRule", "feePlanRule", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.serviceId", "serviceId", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("receiptHeader.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.receiptPaymentInstruments", "receiptPaymentInstruments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptPaymentInstruments.paymentMode", "paymentMode", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.currency", "currency", JoinType.LEFT_OUTER_JOIN);

		// These conditions sit on outer-joined aliases, so a row with no hostel fee plan or no
		// receipt fails them and is dropped. Only bill stages settled through a non-cancelled
		// receipt remain.
		criteria.add(Restrictions.eq("serviceId.serviceName", "Hostel"));
		criteria.add(Restrictions.eq("id", hostelRoomAllotmentId));
		criteria.add(Restrictions.ne("receiptHeader.status", ReceiptStatus.CANCELLED));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("billHeaders.billNo", "billNo");
		projections.put("receiptHeader.transactionDate", "receiptDate");
		projections.put("receiptHeader.receiptNo", "receiptNo");
		projections.put("feePlan.feePlanName", "feePlanName");
		projections.put("feeAdjustmentDetails.adjustmentDate", "adjustmentDate");

		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.sum("feeAdjustmentDetails.adjustedAmount"), "receiptAmountSettled");
		projectionList.add(Projections.sum("billFeePlanRuleStages.billableAmount"), "billBillableAmount");
		// Groups by receipt, so each row sums the adjusted and billable amounts over every joined
		// stage and adjustment of that receipt.
		projectionList.add(Projections.groupProperty("receiptHeader.id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, HostelFeeDetail.class);

		return executeCriteria(criteria);
	}

	@Override
	public List<SponsorshipReceiptGridModel> searchSponsorshipReceipt(DataListCriteria dataListCritiera,SponsorshipReceiptGridSearchModel searchModel) {

		Criteria criteria = getCriteria();
		criteria.createAlias("feeAdjustmentMasters", "feeAdjustmentMasters", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMasters.feeAdjustmentDetails", "feeAdjustmentDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentDetails.billFeePlanRuleStage", "billFeePlanRuleStages", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStages.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.currency", "billCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStages.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sponsor", "sponsor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("billFeePlanRuleStages.acadLocCurrencyConvertion", "acadLocCurrencyConvertion", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("acadLocCurrencyConvertion.fromCurrency", "fromCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("acadLocCurrencyConvertion.toCurrency", "toCurrency", JoinType.LEFT_OUTER_JOIN);

		// The location filter applies to the bill's academy location, not the receipt's. A null or
		// empty list applies no location filter.
		if(searchModel.getAcademyLocationIds() != null && !searchModel.getAcademyLocationIds().isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", searchModel.getAcademyLocationIds()));
		}

		if(searchModel.getFromDate() != null)
			criteria.add(Restrictions.ge("transactionDate", searchModel.getFromDate()));

		if(searchModel.getToDate() != null)
			criteria.add(Restrictions.le("transactionDate", searchModel.getToDate()));

		if(searchModel.getStudentId() != null)
			criteria.add(Restrictions.eq("student.id", searchModel.getStudentId()));

		if(searchModel.getSponsorId() != null)
			criteria.add(Restrictions.eq("sponsor.id", searchModel.getSponsorId()));

		List<ReceiptStatus> receiptStatus = new ArrayList<ReceiptStatus>(0);
		receiptStatus.add(ReceiptStatus.FULLY_PENDING);
		receiptStatus.add(ReceiptStatus.CANCELLED);
		// Only sponsor receipts are listed, and fully pending and cancelled ones are left out.
		criteria.add(Restrictions.isNotNull("sponsor.id"));
		criteria.add(Restrictions.not(Restrictions.in("status", receiptStatus)));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("sponsor.sponsorName", "sponsorName");
		projections.put("sponsor.sponsorshipCode", "sponsorCode");
		projections.put("transactionDate", "transactionDate");
		projections.put("id", "receiptId");
		projections.put("receiptNo", "receiptNo");
		projections.put("amount", "receiptAmount");
		projections.put("billHeader.billNo", "billNo");
		projections.put("billHeader.id", "billId");
		projections.put("student.id", "studentId");
		projections.put("person.printName", "studentPrintName");
		projections.put("student.code", "studentCode");
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("academyLocation.academyLocationName", "academyLocationPrintName");
		projections.put("currency.id", "receiptCurrencyId");
		projections.put("currency.name", "currencyName");
		projections.put("sponsor.id", "sponsorId");
		projections.put("sponsor.sponsorshipCode", "sponsorCode");
		projections.put("student.firstName", "firstName");
		projections.put("student.middleName", "middleName");
		projections.put("student.lastName", "lastName");
		projections.put("toCurrency.id", "convertedBalAmountCurrencyId");
		projections.put("billCurrency.id", "billCurrencyId");
		projections.put("person.nationalID", "nationalId");
		projections.put("fromCurrency.name", "fromCurrencyName");
		projections.put("toCurrency.name", "toCurrencyName");
		projections.put("acadLocCurrencyConvertion.exchangeRate", "alCurrencyExRate");

		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.sum("feeAdjustmentDetails.adjustedAmount"), "settledAmount");
		projectionList.add(Projections.sum("billFeePlanRuleStages.billableAmount"), "installmentAmountSponsored");
		projectionList.add(Projections.sum("billFeePlanRuleStages.balanceAmount"), "balanceAmount");
		projectionList.add(Projections.sum("billFeePlanRuleStages.acadLocCurrCovertedbalanceAmount"), "acadLocCurrCovertedbalanceAmount");
		// One row per receipt, bill and student combination. A receipt split across two bills
		// gives two rows, each with its own sums but the full receipt amount.
		projectionList.add(Projections.groupProperty("billHeader.id"));
		projectionList.add(Projections.groupProperty("student.id"));
		projectionList.add(Projections.groupProperty("id"));

		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, SponsorshipReceiptGridModel.class);
		// Pagination is added after the projection, so paging counts grouped rows, not raw joined
		// rows.
		DAOUtil.populatePaginationCriteria(dataListCritiera, criteria);

		return executeCriteria(criteria);
	}

	private List<Long> billedUserForFeeSearchScreen(Long id) {
		List<BilledUserType> billedUserTypes = billedUserTypeDAO.findAll();
		MultiMap map = new MultiValueMap();
		for (BilledUserType billedUser : billedUserTypes) {
			map.put(billedUser.getBilledUserType(), billedUser.getId());
		}
		// Returns every billed user type id that shares the given id's type, including the id
		// itself. For example, types A(1), B(2), A(3) and id 3 give [1, 3], in findAll order.
		return (List<Long>) map.get(billedUserTypeDAO.findById(id).getBilledUserType());
	}

	@Override
	public List<ReceiptHeader> findByStudentId(Long studentId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("student.id", studentId));
		// Only pending, partly settled and settled receipts are returned. Cancelled ones, and any
		// other status, are excluded.
		List<ReceiptStatus> status = new ArrayList<ReceiptStatus>(0);
		status.add(ReceiptStatus.FULLY_PENDING);
		status.add(ReceiptStatus.PARTLY_SETTLED);
		status.add(ReceiptStatus.SETTLED);
		criteria.add(Restrictions.in("status", status));
		// Removes duplicate root entities in memory so each receipt is listed once.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	@Override
	public List<ReceiptHeader> findSuspenseAccountReceipt(Long id) {
		Criteria criteria = getCriteria();
		criteria.createAlias("sponsor", "sponsor", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", id));
		// The result holds at most the one receipt with this id. It is empty if that receipt has
		// no sponsor or its sponsor is not a suspense account.
		criteria.add(Restrictions.eq("sponsor.isSuspenseAccount", Boolean.TRUE));
		return executeCriteria(criteria);
	}

	@Override
	public List<ReceiptHeader> findVoucherNotGenerated() {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("receiptFor", "receiptFor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sponsor", "sponsor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("iau", "iau", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptVouchers", "receiptVouchers", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("depositedBank", "depositedBank", JoinType.LEFT_OUTER_JOIN);

		List<ReceiptStatus> receiptStatus = new ArrayList<ReceiptStatus>(0);
		receiptStatus.add(ReceiptStatus.FULLY_PENDING);
		receiptStatus.add(ReceiptStatus.PARTLY_SETTLED);
		receiptStatus.add(ReceiptStatus.SETTLED);

		criteria.add(Restrictions.in("status", receiptStatus));
		// With receiptVouchers outer-joined, a null voucher id keeps exactly the receipts that
		// have no voucher at all.
		criteria.add(Restrictions.isNull("receiptVouchers.id"));
		// Collapses duplicate root rows produced by the joins, so each receipt appears once.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	@Override
	public FeeDashletModel findReceiptCountForSponsor(ProgSlctnProcessSearchCriteria searchCriteria) {
		Criteria criteria = getCriteria(ReceiptHeader.class);
		criteria.createAlias("sponsor", "sponsor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.currency", "currency", JoinType.LEFT_OUTER_JOIN);

		if(searchCriteria.getStartDate() != null) {
			// The end date is taken from the criteria whenever a start date is present. No start
			// date means no date filter at all.
			criteria.add(Restrictions.between("transactionDate", searchCriteria.getStartDate(), searchCriteria.getEndDate()));
		}

		criteria.add(Restrictions.in("status", searchCriteria.getReceiptStatus()));
		criteria.add(Restrictions.eq("sponsor.id", searchCriteria.getSponsorId()));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList projectionList = Projections.projectionList();

		// With a base currency defined, receipts with no converted amount are excluded and the
		// converted amounts are summed. Otherwise the raw amounts of all matching receipts are
		// added together regardless of currency.
		if(searchCriteria.getIsALBaseCurrencyDefined()) {
			criteria.add(Restrictions.isNotNull("acadLocCurrConvertedAmount"));
			projectionList.add(Projections.sum("acadLocCurrConvertedAmount"), "totalReceiptAmount");
			projectionList.add(Projections.property("currency.name"), "acadLocCurrency");
		} else {
			projectionList.add(Projections.sum("amount"), "totalReceiptAmount");
		}

		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, FeeDashletModel.class);

		// Expects the aggregate to produce a single row, which is cast to the dashlet model.
		return (FeeDashletModel) criteria.uniqueResult();
	}

/**
 * Report queries over receipts and their payment instruments. Every method builds a Hibernate
 * Criteria of left outer joins, maps chosen paths onto FeeReportModel fields, and pages the result
 * only when a DataListCriteria is passed.
 */

	/**
	 * Lists payment instruments with their receipt, payer and payment details. Cancelled receipts
	 * are left out unless a status is asked for explicitly.
	 */
	@Override
	public List<FeeReportModel> findAllBillsSettledWithMultiplePrograms(FeeReportModel feeReportModel,
			DataListCriteria dataListCriteria) {
		// Rooted at the instrument, so a receipt paid by two instruments gives two rows, each
		// repeating receiptAmount with its own instrumentAmount.
		Criteria criteria = getCriteria(ReceiptPaymentInstrument.class);

		criteria.createAlias("receiptHeader", "receiptHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.feeAdjustmentMasters", "feeAdjustmentMasters", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMasters.feeAdjustmentDetails", "feeAdjustmentDetails",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentDetails.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("instrumentBank", "instrumentBank", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentMode", "paymentMode", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.receiptFor", "receiptFor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.sponsor", "sponsor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.student", "student", JoinType.LEFT_OUTER_JOIN);
		// Admissions, batch students and application programs are collections, so these joins can
		// fan one instrument out into many rows before the grouping below.
		criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.programBatchStudents", "programBatchStudents",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("receiptHeader.applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant.applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.program", "appprogram", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant.person", "applicantPerson", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.user", "user", JoinType.LEFT_OUTER_JOIN);

		// Unlike the other filters, the location filter is always applied, so the caller must
		// supply the location ids.
		criteria.add(Restrictions.in("receiptHeader.academyLocation.id", feeReportModel.getAcademyLocationIds()));

		// Both this bound and the instrument-date bounds below restrict instrumentDate, so when
		// both are set the narrower range applies. All date bounds are inclusive and compare the
		// full timestamp.
		if (feeReportModel.getFromdate() != null) {
			criteria.add(Restrictions.ge("instrumentDate", feeReportModel.getFromdate()));
		}

		if (feeReportModel.getTodate() != null) {
			criteria.add(Restrictions.le("instrumentDate", feeReportModel.getTodate()));
		}

		// An explicit status is matched as given, so asking for CANCELLED returns cancelled
		// receipts. Without one, cancelled receipts are excluded.
		if (feeReportModel.getStatus() != null) {
			criteria.add(Restrictions.eq("receiptHeader.status", feeReportModel.getStatus()));
		} else {
			criteria.add(Restrictions.ne("receiptHeader.status", ReceiptStatus.CANCELLED));
		}
		if (feeReportModel.getPaymentModeId() != null) {
			criteria.add(Restrictions.eq("paymentMode.id", feeReportModel.getPaymentModeId()));
		}
		if (feeReportModel.getInstrumentNo() != null) {
			criteria.add(Restrictions.eq("instrumentNo", feeReportModel.getInstrumentNo()));
		}

		if (feeReportModel.getRecieptFromDate() != null) {
			criteria.add(Restrictions.ge("receiptHeader.transactionDate", feeReportModel.getRecieptFromDate()));
		}

		if (feeReportModel.getRecieptToDate() != null) {
			criteria.add(Restrictions.le("receiptHeader.transactionDate", feeReportModel.getRecieptToDate()));
		}

		if (feeReportModel.getInstrumentFromDate() != null) {
			criteria.add(Restrictions.ge("instrumentDate", feeReportModel.getInstrumentFromDate()));
		}

		if (feeReportModel.getInstrumentToDate() != null) {
			criteria.add(Restrictions.le("instrumentDate", feeReportModel.getInstrumentToDate()));
		}

		if (feeReportModel.getUserId() != null) {
			criteria.add(Restrictions.eq("user.id", feeReportModel.getUserId()));
		}

		if (feeReportModel.getApplicantId() != null) {
			criteria.add(Restrictions.eq("applicant.id", feeReportModel.getApplicantId()));
		}

		if (feeReportModel.getStudentId() != null) {
			criteria.add(Restrictions.eq("student.id", feeReportModel.getStudentId()));
		}

		if (feeReportModel.getBilledUserType() != null) {
			criteria.add(Restrictions.eq("receiptFor.billedUserType", feeReportModel.getBilledUserType()));
		}

		// Filtering on a column of the left-joined adjustment works like an inner join:
		// instruments with no adjustment fail the comparison on NULL and drop out.
		if (feeReportModel.getSettlementFromDate() != null) {
			criteria.add(
					Restrictions.ge("feeAdjustmentMasters.adjustmentDate", feeReportModel.getSettlementFromDate()));
		}

		if (feeReportModel.getSettlementToDate() != null) {
			criteria.add(Restrictions.le("feeAdjustmentMasters.adjustmentDate", feeReportModel.getSettlementToDate()));
		}

		criteria.addOrder(Order.desc("receiptHeader.transactionDate"));

		ProjectionList projectionList = Projections.projectionList();
		// Grouping by instrument id folds the joined duplicates back to one row per instrument,
		// and max keeps a single batch-student id from the fanned-out rows.
		projectionList.add(Projections.max("programBatchStudents.id"));
		projectionList.add(Projections.groupProperty("id"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("receiptHeader.id", "receiptHeaderId");
		projections.put("receiptHeader.receiptNo", "receiptNo");
		projections.put("receiptHeader.amount", "receiptAmount");
		projections.put("receiptHeader.transactionDate", "receiptDate");
		projections.put("paymentMode.paymentModeName", "paymentModeName");
		projections.put("instrumentNo", "instrumentNo");
		projections.put("instrumentDate", "instrumentDate");
		projections.put("instrumentBank.bankName", "instrumentBank");
		projections.put("receiptFor.billedUserType", "userType");
		projections.put("receiptFor.raiseBillType", "raiseBillType");
		projections.put("student.id", "studentId");
		projections.put("student.code", "studentCode");
		projections.put("student.printName", "studentName");

		projections.put("user.code", "userCode");
		projections.put("user.printName", "userName");
		projections.put("applicant.id", "applicantId");
		projections.put("applicant.code", "applicantCode");
		projections.put("applicantPerson.printName", "applicantName");
		projections.put("sponsor.id", "sponserId");
		projections.put("sponsor.sponsorshipCode", "sponserCode");
		projections.put("sponsor.sponsorName", "sponserName");
		projections.put("currency.id", "currencyId");
		projections.put("currency.currencyCode", "currencyCode");
		projections.put("receiptHeader.narration", "narration");
		projections.put("receiptHeader.status", "status");
		projections.put("amount", "instrumentAmount");

		// The program name is projected only when the report is narrowed to one applicant, so
		// student rows get none here.
		if (feeReportModel.getApplicantId() != null) {
			projections.put("appprogram.programName", "programName");
		}

		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, FeeReportModel.class);

		// With no DataListCriteria every matching row is returned.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return this.executeCriteria(criteria);
	}

	/**
	 * Same instrument-level report, with the joins and filters taken from createCriteria, plus
	 * base-currency amounts and exchange rates.
	 */
	@Override
	public List<FeeReportModel> findAllBillsNotSettled(FeeReportModel feeReportModel,
			DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(ReceiptPaymentInstrument.class);
		// createCriteria must create every alias projected below, including program, baseCurrency
		// and both currency conversions, since none is added here.
		criteria = createCriteria(criteria, feeReportModel, dataListCriteria);
		criteria.addOrder(Order.desc("receiptHeader.transactionDate"));
		ProjectionList projectionList = Projections.projectionList();
		// One row per instrument, as in the method above.
		projectionList.add(Projections.groupProperty("id"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("amount", "instrumentAmount");
		projections.put("receiptHeader.id", "receiptHeaderId");
		projections.put("receiptHeader.receiptNo", "receiptNo");
		projections.put("receiptHeader.amount", "receiptAmount");
		projections.put("receiptHeader.transactionDate", "receiptDate");
		projections.put("paymentMode.paymentModeName", "paymentModeName");
		projections.put("instrumentNo", "instrumentNo");
		projections.put("instrumentDate", "instrumentDate");
		projections.put("instrumentBank.bankName", "instrumentBank");
		projections.put("receiptFor.billedUserType", "userType");
		projections.put("receiptFor.raiseBillType", "raiseBillType");
		projections.put("student.id", "studentId");
		projections.put("student.code", "studentCode");
		projections.put("student.printName", "studentName");
		projections.put("user.code", "userCode");
		projections.put("user.printName", "userName");
		projections.put("applicant.id", "applicantId");
		projections.put("applicant.code", "applicantCode");
		projections.put("applicantPerson.printName", "applicantName");
		projections.put("sponsor.id", "sponserId");
		projections.put("sponsor.sponsorshipCode", "sponserCode");
		projections.put("sponsor.sponsorName", "sponserName");
		projections.put("currency.id", "currencyId");
		projections.put("currency.currencyCode", "currencyCode");
		projections.put("receiptHeader.narration", "narration");
		projections.put("program.programName", "programName");
		projections.put("receiptHeader.status", "status");
		projections.put("acadLocCurrConvertedAmount", "instrumentAmountInALBaseCurrency");
		projections.put("orgCurrConvertedAmount", "instrumentAmountInOrgCurrency");
		projections.put("baseCurrency.id", "baseCurrencyId");
		projections.put("baseCurrency.name", "baseCurrencyName");
		projections.put("baseCurrency.currencyCode", "baseCurrencyCode");
		projections.put("acadLocCurrencyConversion.exchangeRate", "acadLocExchangeRate");
		projections.put("orgCurrencyConversion.exchangeRate", "orgExchangeRate");
		projections.put("currency.name", "currencyName");

		if (feeReportModel.getApplicantId() != null) {
			projections.put("appprogram.programName", "programName");
		}
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, FeeReportModel.class);

		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return this.executeCriteria(criteria);
	}

	/**
	 * Lists receipts per collector with the amounts settled against them, leaving out cancelled
	 * ones. Rooted at the receipt, so there is one row per receipt.
	 */
	@Override
	public List<FeeReportModel> findAllSettledCollectionForUserWise(DataListCriteria dataListCriteria,
            List<Long> acLocIds, VoucherMode voucherMode, Date fromDate, Date toDate, Long userId, boolean isMyCollection) {
		Criteria criteria = getCriteria();
		criteria.createAlias("receiptFor", "receiptFor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("acadLocCurrencyConversion", "acadLocCurrencyConversion", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("orgCurrencyConversion", "orgCurrencyConversion", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("collectedBy", "collectedBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMasters", "feeAdjustmentMasters", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMasters.feeAdjustmentDetails", "feeAdjustmentDetails",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentDetails.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant.person", "person", JoinType.LEFT_OUTER_JOIN);		
		criteria.createAlias("applicant.applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.program", "appprogram", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sponsor", "sponsor", JoinType.LEFT_OUTER_JOIN);

		// A receipt whose status is NULL fails this comparison in SQL and is excluded too.
		criteria.add(Restrictions.ne("status", ReceiptStatus.CANCELLED));

		// The same collector restriction is added again below whenever userId is non-null, so a
		// given userId limits the rows whether or not isMyCollection is set.
		if (isMyCollection) {
			criteria.add(Restrictions.eq("collectedBy.id", userId));
		}

		// A null list means no location filter, while the instrument reports always filter by
		// location.
		if (acLocIds != null) {
			criteria.add(Restrictions.in("academyLocation.id", acLocIds));
		}

		if (voucherMode != null) {
			criteria.add(Restrictions.eq("voucherMode", voucherMode));
		}

		if (fromDate != null) {
			criteria.add(Restrictions.ge("transactionDate", fromDate));
		}

		if (toDate != null) {
			criteria.add(Restrictions.le("transactionDate", toDate));
		}

		if (userId != null) {
			criteria.add(Restrictions.eq("collectedBy.id", userId));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("collectedBy.code", "collectedById");
		projections.put("collectedBy.printName", "collectedByName");
		projections.put("receiptNo", "receiptNo");
		projections.put("amount", "receiptAmount");
		projections.put("transactionDate", "receiptDate");
		projections.put("voucherMode", "voucherMode");
		projections.put("currency.id", "currencyId");
		projections.put("currency.currencyCode", "currencyCode");
		projections.put("student.id", "studentId");
		projections.put("student.code", "studentCode");
		projections.put("student.printName", "studentName");

		projections.put("user.code", "userCode");
		projections.put("user.id", "userId");
		projections.put("user.printName", "userName");
		
		projections.put("applicant.id", "applicantId");
		projections.put("applicant.code", "applicantCode");
		projections.put("person.printName", "applicantName");
		
		projections.put("sponsor.id", "sponserId");
		projections.put("sponsor.sponsorshipCode", "sponserCode");
		projections.put("sponsor.sponsorName", "sponserName");
		projections.put("appprogram.programName", "appprogramName");
		projections.put("narration", "narration");
		projections.put("receiptFor.billedUserType", "userType");

		ProjectionList projectionList = Projections.projectionList();
		// Grouping by receipt id collapses the adjustment, detail and program rows joined above
		// into one row per receipt.
		projectionList.add(Projections.groupProperty("id"));
		// Latest update time of any bill this receipt settled, or NULL when nothing was settled.
		projectionList.add(Projections.max("billHeader.lastUpdate"));
		// Totals come from the adjustment masters. A receipt with no adjustment gets NULL, not
		// zero, because SQL SUM over only NULLs is NULL.
		projectionList.add(Projections.sum("feeAdjustmentMasters.adjustedAmount"), "settledAmount");
		projectionList.add(Projections.sum("feeAdjustmentMasters.adjustedAmountInALBaseCurrency"), "settledAmountInALBaseCurrency");
		projectionList.add(Projections.sum("feeAdjustmentMasters.adjustedAmountInOrgCurrency"), "settledAmountInOrgCurrency");

		projections.put("acadLocCurrencyConversion.exchangeRate", "acadLocExchangeRate");
		projections.put("orgCurrencyConversion.exchangeRate", "orgExchangeRate");

		projections.put("currency", "receiptCurrency");
		projections.put("acadLocCurrConvertedAmount", "receiptAmountInALBaseCurrency");
		projections.put("orgCurrConvertedAmount", "receiptAmountInOrgCurrency");

		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, FeeReportModel.class);

		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return this.executeCriteria(criteria);
	}

	/**
	 * Lists receipts per collector that are neither settled nor cancelled, so partly settled
	 * receipts still appear with what has been settled so far.
	 */
	@Override
	public List<FeeReportModel> findAllNotSettledCollectionForUserWise(DataListCriteria dataListCriteria,
			List<Long> acLocIds, VoucherMode voucherMode, Date fromDate, Date toDate, Long userId,
			boolean isMyCollection) {
		Criteria criteria = getCriteria();
		criteria.createAlias("receiptFor", "receiptFor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("acadLocCurrencyConversion", "acadLocCurrencyConversion", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("orgCurrencyConversion", "orgCurrencyConversion", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("collectedBy", "collectedBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMasters", "feeAdjustmentMasters", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMasters.feeAdjustmentDetails", "feeAdjustmentDetails",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentDetails.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant.person", "person", JoinType.LEFT_OUTER_JOIN);		
		criteria.createAlias("applicant.applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.program", "appprogram", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sponsor", "sponsor", JoinType.LEFT_OUTER_JOIN);

		// These are two separate not-equal tests. A receipt with a NULL status fails both in SQL
		// and is excluded.
		criteria.add(Restrictions.ne("status", ReceiptStatus.SETTLED));
		criteria.add(Restrictions.ne("status", ReceiptStatus.CANCELLED));

		// As in the settled report, a non-null userId adds this same restriction below anyway.
		if (isMyCollection) {
			criteria.add(Restrictions.eq("collectedBy.id", userId));
		}

		if (acLocIds != null) {
			criteria.add(Restrictions.in("academyLocation.id", acLocIds));
		}

		if (voucherMode != null) {
			criteria.add(Restrictions.eq("voucherMode", voucherMode));
		}

		if (fromDate != null) {
			criteria.add(Restrictions.ge("transactionDate", fromDate));
		}

		if (toDate != null) {
			criteria.add(Restrictions.le("transactionDate", toDate));
		}

		if (userId != null) {
			criteria.add(Restrictions.eq("collectedBy.id", userId));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("collectedBy.code", "collectedById");
		projections.put("collectedBy.printName", "collectedByName");
		projections.put("receiptNo", "receiptNo");
		projections.put("amount", "receiptAmount");
		projections.put("transactionDate", "receiptDate");
		projections.put("voucherMode", "voucherMode");
		projections.put("currency.id", "currencyId");
		projections.put("currency.currencyCode", "currencyCode");
		projections.put("student.id", "studentId");
		projections.put("student.code", "studentCode");
		projections.put("student.printName", "studentName");

		projections.put("user.code", "userCode");
		projections.put("user.id", "userId");
		projections.put("user.printName", "userName");
		
		projections.put("applicant.id", "applicantId");
		projections.put("applicant.code", "applicantCode");
		projections.put("person.printName", "applicantName");
		
		projections.put("sponsor.id", "sponserId");
		projections.put("sponsor.sponsorshipCode", "sponserCode");
		projections.put("sponsor.sponsorName", "sponserName");
		projections.put("appprogram.programName", "appprogramName");
		projections.put("narration", "narration");
		projections.put("receiptFor.billedUserType", "userType");

		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("id"));
		// These totals sum the adjustment detail amounts, where the settled report sums the
		// masters. They are NULL when no adjustment exists.
		projectionList.add(Projections.sum("feeAdjustmentDetails.adjustedAmount"), "settledAmount");
		projectionList.add(Projections.sum("feeAdjustmentDetails.adjustedAmountInALBaseCurrency"), "settledAmountInALBaseCurrency");
		projectionList.add(Projections.sum("feeAdjustmentDetails.adjustedAmountInOrgCurrency"), "settledAmountInOrgCurrency");

		projections.put("acadLocCurrencyConversion.exchangeRate", "acadLocExchangeRate");
		projections.put("orgCurrencyConversion.exchangeRate", "orgExchangeRate");

		projections.put("currency", "receiptCurrency");
		projections.put("acadLocCurrConvertedAmount", "receiptAmountInALBaseCurrency");
		projections.put("orgCurrConvertedAmount", "receiptAmountInOrgCurrency");

		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, FeeReportModel.class);
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return executeCriteria(criteria);
	}

/**
 * DAO for ReceiptHeader built on Hibernate Criteria. Most methods project columns into a model
 * bean or return sums keyed by student or applicant id.
 */

	@Override
	public Boolean checkDuplicateReceiptNo(String receiptNo, Long receiptId) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("receiptNo", receiptNo));

		if (receiptId != null)
			criteria.add(Restrictions.ne("id", receiptId));
		// Only existence matters. Capping at one row keeps uniqueResult from failing when several
		// receipts already share the number.
		criteria.setMaxResults(1);
		if (criteria.uniqueResult() != null) {
			return false;
		} else {
			return true;
		}
	}

	@Override
	public List<FeeReportModel> findAllBillsSettledIntakeWithMultiplePrograms(FeeReportModel feeReportModel,
			DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(ReceiptPaymentInstrument.class);
		criteria = createCriteria(criteria, feeReportModel, dataListCriteria);

		criteria.addOrder(Order.desc("receiptHeader.transactionDate"));

		ProjectionList projectionList = Projections.projectionList();
		// Grouping by instrument id and taking the max programBatchStudents id gives one row per
		// instrument, even when the student is linked to several program batch records.
		projectionList.add(Projections.max("programBatchStudents.id"));
		projectionList.add(Projections.groupProperty("id"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("receiptHeader.id", "receiptHeaderId");
		projections.put("receiptHeader.receiptNo", "receiptNo");
		projections.put("receiptHeader.amount", "receiptAmount");
		projections.put("receiptHeader.transactionDate", "receiptDate");
		projections.put("paymentMode.paymentModeName", "paymentModeName");
		projections.put("instrumentNo", "instrumentNo");
		projections.put("instrumentDate", "instrumentDate");
		projections.put("instrumentBank.bankName", "instrumentBank");
		projections.put("receiptFor.billedUserType", "userType");
		projections.put("receiptFor.raiseBillType", "raiseBillType");

		projections.put("student.id", "studentId");
		projections.put("student.code", "studentCode");
		projections.put("student.printName", "studentName");
		projections.put("user.code", "userCode");
		projections.put("user.printName", "userName");

		projections.put("applicant.id", "applicantId");
		projections.put("applicant.code", "applicantCode");
		projections.put("applicantPerson.printName", "applicantName");

		projections.put("sponsor.id", "sponserId");
		projections.put("sponsor.sponsorshipCode", "sponserCode");
		projections.put("sponsor.sponsorName", "sponserName");

		projections.put("currency.id", "currencyId");
		projections.put("currency.currencyCode", "currencyCode");
		projections.put("currency.name", "currencyName");

		projections.put("receiptHeader.narration", "narration");

		projections.put("program.programName", "programName");

		projections.put("receiptHeader.status", "status");

		projections.put("amount", "instrumentAmount");

		projections.put("acadLocCurrConvertedAmount", "instrumentAmountInALBaseCurrency");
		projections.put("orgCurrConvertedAmount", "instrumentAmountInOrgCurrency");

		projections.put("baseCurrency.id", "baseCurrencyId");
		projections.put("baseCurrency.name", "baseCurrencyName");
		projections.put("baseCurrency.currencyCode", "baseCurrencyCode");

		projections.put("acadLocCurrencyConversion.exchangeRate", "acadLocExchangeRate");
		projections.put("orgCurrencyConversion.exchangeRate", "orgExchangeRate");

		// For an applicant, the program name is also mapped from the appprogram alias onto the
		// same programName property.
		if (feeReportModel.getApplicantId() != null) {
			projections.put("appprogram.programName", "programName");
		}

		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, FeeReportModel.class);

		// Implement Pagination
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}

		return executeCriteria(criteria);
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public Map<Long, Double> totalReceiptAmountByFeeReportModel(TransStatementAccountModel transStatementAccountModel,
			List<Long> admissionIds) {
		Criteria criteria = getCriteria();

		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programCategory", "programCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

		// A non-empty location list takes precedence over the single location. An empty list is
		// treated as no list, so no empty IN clause is built.
		if (transStatementAccountModel.getAcademyLocationIds() != null
				&& !transStatementAccountModel.getAcademyLocationIds().isEmpty()) {
			criteria.add(Restrictions.in("academyLocation.id", transStatementAccountModel.getAcademyLocationIds()));
		} else if (transStatementAccountModel.getAcademyLocation() != null) {
			criteria.add(Restrictions.eq("academyLocation.id", transStatementAccountModel.getAcademyLocation()));
		}

		criteria.add(Restrictions.ne("status", ReceiptStatus.CANCELLED));

		// The active/inactive filter applies only on the StatementOfAccount screen and compares
		// case-insensitively. "TRUE" keeps active students with no exit date; any other non-empty
		// value keeps inactive students.
		if (transStatementAccountModel.getScreenName() != null
				&& transStatementAccountModel.getScreenName().equalsIgnoreCase("StatementOfAccount")
				&& transStatementAccountModel.getStatus() != null && !transStatementAccountModel.getStatus().isEmpty()) {
			if (transStatementAccountModel.getStatus().equalsIgnoreCase("TRUE")) {
				criteria.add(Restrictions.eq("student.status", Boolean.TRUE));
				criteria.add(Restrictions.isNull("programBatchStudents.exitDate"));
			} else
				criteria.add(Restrictions.eq("student.status", Boolean.FALSE));
		}
		// These equality checks also drop rows where the left join found no programBatchStudents.
		// Only receipts of students with a current period and current section are summed.
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentPeriod", Boolean.TRUE));
		criteria.add(Restrictions.eq("programBatchStudents.isCurrentSection", Boolean.TRUE));

		criteria.add(Restrictions.isNull("scholarship"));

		if (transStatementAccountModel.getId() != null) {
			criteria.add(Restrictions.eq("student.id", transStatementAccountModel.getId()));
		}
		if (transStatementAccountModel.getProgramCategoryId() != null) {
			criteria.add(Restrictions.eq("programCategory.id", transStatementAccountModel.getProgramCategoryId()));
		}
		if (transStatementAccountModel.getProgramGroupId() != null) {
			criteria.add(Restrictions.eq("programGroup.id", transStatementAccountModel.getProgramGroupId()));
		}
		if (transStatementAccountModel.getProgramId() != null) {
			criteria.add(Restrictions.eq("program.id", transStatementAccountModel.getProgramId()));
		}
		if (transStatementAccountModel.getBatchId() != null) {
			criteria.add(Restrictions.eq("batch.id", transStatementAccountModel.getBatchId()));
		}
		if (transStatementAccountModel.getSeatTypeId() != null) {
			criteria.add(Restrictions.eq("seatType.id", transStatementAccountModel.getSeatTypeId()));
		}
		if (transStatementAccountModel.getStatementFrom() != null) {
			criteria.add(Restrictions.ge("transactionDate", transStatementAccountModel.getStatementFrom()));
		}
		if (transStatementAccountModel.getStatementTo() != null) {
			criteria.add(Restrictions.le("transactionDate", transStatementAccountModel.getStatementTo()));
		}

		// A null or empty admissionIds applies no admission filter.
		if (admissionIds != null && !admissionIds.isEmpty()) {
			criteria.add(Restrictions.in("admissions.id", admissionIds));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("student.id", "studentId");

		ProjectionList projectionList = Projections.projectionList();
		// The alias chosen here must match the key read back at the end. With a base currency the
		// converted amounts are summed; otherwise the raw amounts are.
		if (transStatementAccountModel.getBaseCurrencyId() != null) {
			// Sum of all total amount of receipts
			projectionList.add(Projections.sum("acadLocCurrConvertedAmount"), "baseCurrencyBillAmount");
		} else
			projectionList.add(Projections.sum("amount"), "billAmount");

		// Grouping gives one row per student, so each id is put into the map once.
		projectionList.add(Projections.groupProperty("student.id"));
		// The extra max column is added only for StatementOfAccount and is never read back into
		// the result map.
		if (transStatementAccountModel.getScreenName() != null
				&& transStatementAccountModel.getScreenName().equalsIgnoreCase("StatementOfAccount"))
			projectionList.add(Projections.max("programBatchStudents.id"));
		DAOUtil.createProjection(criteria, projections, projectionList);

		List<Map> listOfMap = executeCriteria(criteria);

		Map<Long, Double> receiptAmountByStudentId = new HashMap<Long, Double>(0);

		// Read the same alias that was summed above.
		if (transStatementAccountModel.getBaseCurrencyId() != null) {
			for (Map map : listOfMap) {
				receiptAmountByStudentId.put((Long) map.get("studentId"), (Double) map.get("baseCurrencyBillAmount"));
			}
		} else {
			for (Map map : listOfMap) {
				receiptAmountByStudentId.put((Long) map.get("studentId"), (Double) map.get("billAmount"));
			}
		}
		return receiptAmountByStudentId;
	}

	@Override
	public List<TransStatementAccountModel> fetchTranscationalStatementOfAccountViewReceipt(
			TransStatementAccountModel transStatementAccountModel) {

		Criteria criteria = getCriteria();
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		// The base currency is the academy location's own currency.
		criteria.createAlias("academyLocation.currency", "baseCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("acadLocCurrencyConversion", "acadLocCurrencyConversion", JoinType.LEFT_OUTER_JOIN);

		if (transStatementAccountModel.getPortalId() != null) {
			if (!transStatementAccountModel.getPortalId().equals("3")) {
			}
		}

		if (transStatementAccountModel.getId() != null) {
			criteria.add(Restrictions.eq("student.id", transStatementAccountModel.getId()));
		}

		criteria.add(Restrictions.isNotNull("amount"));

		criteria.add(Restrictions.isNull("scholarship"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("id", "txnNo");
		projections.put("student.code", "studentCode");
		projections.put("transactionDate", "transactionDate");
		projections.put("student.id", "studentId");
		projections.put("receiptNo", "transactionNo");
		projections.put("amount", "amount");
		projections.put("person.printName", "printName");
		projections.put("person.id", "personId");
		projections.put("status", "receiptStatus");
		projections.put("narration", "narration");
		projections.put("currency.currencyCode", "currencyName");
		projections.put("currency.id", "currencyId");
		projections.put("cancellationDate", "cancellationDate");
		projections.put("cancellationNarration", "cancellationNarration");
		projections.put("acadLocCurrConvertedAmount", "baseCurrencyAmount");
		projections.put("currency.name", "createdCurrencyName");
		projections.put("acadLocCurrencyConversion.exchangeRate", "exchangeRate");

		projections.put("baseCurrency.id", "baseCurrencyId");
		projections.put("baseCurrency.name", "baseCurrencyName");
		projections.put("baseCurrency.currencyCode", "baseCurrencyCode");
		projections.put("currency.currencyCode", "createdCurrencyCode");

		projections.put("academyLocation.displayName", "academyLocationPrint");

		// The list starts empty; every column comes from the projections map.
		ProjectionList proList = Projections.projectionList();

		DAOUtil.createProjection(criteria, projections, proList);
		DAOUtil.transformResultListToBeanClass(criteria, projections, TransStatementAccountModel.class);

		return executeCriteria(criteria);

	}

	@Override
	public List<TransStatementAccountModel> fetchTranscationalStatementOfAccountViewReceiptSponsor(
			TransStatementAccountModel transStatementAccountModel) {

		Criteria criteria = getCriteria();
		criteria.createAlias("sponsor", "sponsor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sponsor.sponsorContacts", "sponsorContacts", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sponsorContacts.address", "address", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.currency", "baseCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("acadLocCurrencyConversion", "acadLocCurrencyConversion", JoinType.LEFT_OUTER_JOIN);
		// A null location list leaves locations unfiltered.
		if (transStatementAccountModel.getAcademyLocationIds() != null)
			criteria.add(Restrictions.in("academyLocation.id", transStatementAccountModel.getAcademyLocationIds()));
		criteria.add(Restrictions.eq("sponsor.id", transStatementAccountModel.getId()));
		criteria.add(Restrictions.isNotNull("amount"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("id", "txnNo");
		projections.put("sponsor.id", "sponsorId");
		projections.put("sponsor.sponsorName", "sponsorName");
		projections.put("sponsor.sponsorshipCode", "sponsorCode");
		projections.put("address.addressText", "sponsorAddress");
		projections.put("transactionDate", "transactionDate");
		projections.put("student.id", "studentId");
		projections.put("receiptNo", "transactionNo");
		projections.put("amount", "amount");
		projections.put("acadLocCurrConvertedAmount", "baseCurrencyAmount");
		projections.put("status", "receiptStatus");
		projections.put("narration", "narration");
		projections.put("currency.currencyCode", "currencyName");
		projections.put("currency.id", "currencyId");
		projections.put("cancellationDate", "cancellationDate");
		projections.put("cancellationNarration", "cancellationNarration");
		projections.put("baseCurrency.id", "baseCurrencyId");
		projections.put("baseCurrency.currencyCode", "baseCurrencyCode");
		projections.put("currency.name", "createdCurrencyName");
		projections.put("baseCurrency.name", "baseCurrencyName");
		projections.put("acadLocCurrencyConversion.exchangeRate", "exchangeRate");
		projections.put("currency.currencyCode", "createdCurrencyCode");

		ProjectionList proList = Projections.projectionList();

		DAOUtil.createProjection(criteria, projections, proList);
		DAOUtil.transformResultListToBeanClass(criteria, projections, TransStatementAccountModel.class);
		return executeCriteria(criteria);

	}

	@Override
	public List<TransStatementAccountModel> fetchTranscationalStatementOfAccountViewReceiptCancel(
			TransStatementAccountModel transStatementAccountModel) {

		Criteria criteria = getCriteria();
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);

		if (transStatementAccountModel.getId() != null) {
			criteria.add(Restrictions.eq("student.id", transStatementAccountModel.getId()));
		}

		criteria.add(Restrictions.isNotNull("amount"));
		criteria.add(Restrictions.eq("status", ReceiptStatus.CANCELLED));

		Map<String, String> projections = DAOUtil.getProjectionInstance();

		projections.put("id", "txnNo");
		projections.put("student.code", "studentCode");
		// The cancellation date is exposed as transactionDate, so a cancellation appears on the
		// date it was cancelled.
		projections.put("cancellationDate", "transactionDate");
		projections.put("student.id", "studentId");
		projections.put("receiptNo", "transactionNo");
		projections.put("amount", "amount");
		projections.put("person.printName", "printName");
		projections.put("person.id", "personId");
		projections.put("status", "receiptStatus");
		projections.put("narration", "narration");
		projections.put("currency.currencyCode", "currencyName");
		projections.put("currency.id", "currencyId");

		ProjectionList proList = Projections.projectionList();

		DAOUtil.createProjection(criteria, projections, proList);
		DAOUtil.transformResultListToBeanClass(criteria, projections, TransStatementAccountModel.class);
		return executeCriteria(criteria);

	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public Map<Long, Double> totalReceiptAmountByFeeReportModelApplicant(
			TransStatementAccountModel transStatementAccountModel) {
		Criteria criteria = getCriteria();

		criteria.createAlias("applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant.applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.currency", "baseCurrency", JoinType.LEFT_OUTER_JOIN);

		// Cancelled receipts never count toward the total.
		criteria.add(Restrictions.ne("status", ReceiptStatus.CANCELLED));

		if (transStatementAccountModel.getId() != null) {
			criteria.add(Restrictions.eq("applicant.id", transStatementAccountModel.getId()));
		}
		if (transStatementAccountModel.getProgramId() != null) {
			criteria.add(Restrictions.eq("program.id", transStatementAccountModel.getProgramId()));
		}
		if (transStatementAccountModel.getBatchId() != null) {
			criteria.add(Restrictions.eq("batch.id", transStatementAccountModel.getBatchId()));
		}
		if (transStatementAccountModel.getSeatTypeId() != null) {
			criteria.add(Restrictions.eq("seatType.id", transStatementAccountModel.getSeatTypeId()));
		}
		if (transStatementAccountModel.getStatementFrom() != null) {
			criteria.add(Restrictions.ge("transactionDate", transStatementAccountModel.getStatementFrom()));
		}
		if (transStatementAccountModel.getStatementTo() != null) {
			criteria.add(Restrictions.le("transactionDate", transStatementAccountModel.getStatementTo()));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("applicant.id", "studentId");

		projections.put("baseCurrency.id", "baseCurrencyId");

		ProjectionList projectionList = Projections.projectionList();

		if (transStatementAccountModel.getBaseCurrencyId() != null) {
			projectionList.add(Projections.sum("acadLocCurrConvertedAmount"), "baseCurrencyBillAmount");
		} else
			projectionList.add(Projections.sum("amount"), "billAmount");

		// One row per applicant, so no map entry is overwritten.
		projectionList.add(Projections.groupProperty("applicant.id"));

		DAOUtil.createProjection(criteria, projections, projectionList);
		List<Map> listOfMap = executeCriteria(criteria);

		Map<Long, Double> receiptAmountByStudentId = new HashMap<Long, Double>(0);

		if (transStatementAccountModel.getBaseCurrencyId() != null) {
			for (Map map : listOfMap) {
				receiptAmountByStudentId.put((Long) map.get("studentId"), (Double) map.get("baseCurrencyBillAmount"));
			}
		} else {
			for (Map map : listOfMap) {
				receiptAmountByStudentId.put((Long) map.get("studentId"), (Double) map.get("billAmount"));
			}
		}

		return receiptAmountByStudentId;

	}

	@Override
	public Map<Long, Double> totalReceiptAmountByFeeReportModelSponsor(
			TransStatementAccountModel transStatementAccountModel) {
		Criteria criteria = getCriteria();
		criteria.createAlias("sponsor", "sponsor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.currency", "baseCurrency", JoinType.LEFT_OUTER_JOIN);
		// Cancelled receipts and receipts without a sponsor never count toward a sponsor's total.
		criteria.add(Restrictions.ne("status", ReceiptStatus.CANCELLED));
		criteria.add(Restrictions.isNotNull("sponsor"));
		// A null location list applies no location filter.
		if (transStatementAccountModel.getAcademyLocationIds() != null) {
			criteria.add(Restrictions.in("academyLocation.id", transStatementAccountModel.getAcademyLocationIds()));
		}
		if (transStatementAccountModel.getId() != null) {
			criteria.add(Restrictions.eq("sponsor.id", transStatementAccountModel.getId()));
		}
		if (transStatementAccountModel.getProgramId() != null) {
			criteria.add(Restrictions.eq("program.id", transStatementAccountModel.getProgramId()));
		}
		if (transStatementAccountModel.getBatchId() != null) {
			criteria.add(Restrictions.eq("batch.id", transStatementAccountModel.getBatchId()));
		}
		// The statement bounds are inclusive on both ends.
		if (transStatementAccountModel.getStatementFrom() != null) {
			criteria.add(Restrictions.ge("transactionDate", transStatementAccountModel.getStatementFrom()));
		}
		if (transStatementAccountModel.getStatementTo() != null) {
			criteria.add(Restrictions.le("transactionDate", transStatementAccountModel.getStatementTo()));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		// The alias says studentId, but the key is the sponsor id, which is also the group-by
		// column. The read-back loops below use the same alias.
		projections.put("sponsor.id", "studentId");
		projections.put("baseCurrency.id", "baseCurrencyId");
		ProjectionList projectionList = Projections.projectionList();
		// With a base currency, sum the amounts converted to the academy location's currency
		if (transStatementAccountModel.getBaseCurrencyId() != null) {
			projectionList.add(Projections.sum("acadLocCurrConvertedAmount"), "baseCurrencyReceiptAmount");
		} else {
			projectionList.add(Projections.sum("amount"), "receiptAmount");
		}
		projectionList.add(Projections.groupProperty("sponsor.id"));
		DAOUtil.createProjection(criteria, projections, projectionList);
		List<Map> listOfMap = executeCriteria(criteria);
		// With no matching receipts, an empty map is returned, never null.
		Map<Long, Double> receiptAmountByStudentId = new HashMap<>(0);
		if (transStatementAccountModel.getBaseCurrencyId() != null) {
			for (Map map : listOfMap) {
				receiptAmountByStudentId.put((Long) map.get("studentId"),
						(Double) map.get("baseCurrencyReceiptAmount"));
			}
		} else {
			for (Map map : listOfMap) {
				receiptAmountByStudentId.put((Long) map.get("studentId"), (Double) map.get("receiptAmount"));
			}
		}
		return receiptAmountByStudentId;
	}

	@Override
	public List<TransStatementAccountModel> fetchTranscationalStatementOfAccountViewReceiptApplicant(
			TransStatementAccountModel transStatementAccountModel) {
		// No status filter is applied, so cancelled receipts are listed here too, dated by
		// transactionDate.
		Criteria criteria = getCriteria();
		criteria.createAlias("applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
		// applicationPrograms is a collection joined by left join. Each receipt yields one row per
		// application program of the applicant, and the program and batch filters narrow these
		// rows.
		criteria.createAlias("applicant.applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.currency", "baseCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("acadLocCurrencyConversion", "acadLocCurrencyConversion", JoinType.LEFT_OUTER_JOIN);
		// The academy location filter is always applied here, even when getAcademyLocation()
		// returns null.
		criteria.add(Restrictions.eq("academyLocation.id", transStatementAccountModel.getAcademyLocation()));
		if (transStatementAccountModel.getId() != null) {
			criteria.add(Restrictions.eq("applicant.id", transStatementAccountModel.getId()));
		}
		if (transStatementAccountModel.getProgramId() != null) {
			criteria.add(Restrictions.eq("program.id", transStatementAccountModel.getProgramId()));
		}
		if (transStatementAccountModel.getBatchId() != null) {
			criteria.add(Restrictions.eq("batch.id", transStatementAccountModel.getBatchId()));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("applicant.id", "studentId");
		ProjectionList projectionList = Projections.projectionList();
		projections.put("id", "txnNo");
		projections.put("applicant.code", "studentCode");
		projections.put("transactionDate", "transactionDate");
		projections.put("applicant.id", "studentId");
		projections.put("receiptNo", "transactionNo");
		projections.put("amount", "amount");
		projections.put("person.printName", "printName");
		projections.put("person.id", "personId");
		projections.put("status", "receiptStatus");
		projections.put("narration", "narration");
		projections.put("currency.currencyCode", "currencyName");
		projections.put("currency.id", "currencyId");
		projections.put("cancellationDate", "cancellationDate");
		projections.put("cancellationNarration", "cancellationNarration");
		projections.put("program.id", "programId");
		projections.put("batch.id", "batchId");
		projections.put("acadLocCurrConvertedAmount", "baseCurrencyAmount");
		projections.put("currency.name", "createdCurrencyName");
		projections.put("acadLocCurrencyConversion.exchangeRate", "exchangeRate");
		projections.put("baseCurrency.id", "baseCurrencyId");
		projections.put("baseCurrency.currencyCode", "baseCurrencyCode");
		projections.put("baseCurrency.name", "baseCurrencyName");
		projections.put("currency.currencyCode", "createdCurrencyCode");

		projectionList.add(Projections.groupProperty("applicant.id"));
		DAOUtil.createProjection(criteria, projections, projectionList);
		ProjectionList proList = Projections.projectionList();
		DAOUtil.createProjection(criteria, projections, proList);
		DAOUtil.transformResultListToBeanClass(criteria, projections, TransStatementAccountModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public List<TransStatementAccountModel> fetchTranscationalStatementOfAccountViewReceiptApplicanCancel(
			TransStatementAccountModel transStatementAccountModel) {
		Criteria criteria = getCriteria();
		criteria.createAlias("applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant.applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);

		// Only cancelled receipts are returned. They are meant to be shown next to the receipts
		// from the method above.
		criteria.add(Restrictions.eq("status", ReceiptStatus.CANCELLED));

		if (transStatementAccountModel.getId() != null) {
			criteria.add(Restrictions.eq("applicant.id", transStatementAccountModel.getId()));
		}
		if (transStatementAccountModel.getProgramId() != null) {
			criteria.add(Restrictions.eq("program.id", transStatementAccountModel.getProgramId()));
		}
		if (transStatementAccountModel.getBatchId() != null) {
			criteria.add(Restrictions.eq("batch.id", transStatementAccountModel.getBatchId()));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("applicant.id", "studentId");

		ProjectionList projectionList = Projections.projectionList();
		projections.put("id", "txnNo");
		projections.put("applicant.code", "studentCode");
		// The cancellation date is mapped to transactionDate, so in a combined statement a
		// cancellation sorts by when it was cancelled, not by when the receipt was issued.
		projections.put("cancellationDate", "transactionDate");
		projections.put("applicant.id", "studentId");
		projections.put("receiptNo", "transactionNo");
		projections.put("amount", "amount");
		projections.put("person.printName", "printName");
		projections.put("person.id", "personId");
		projections.put("status", "receiptStatus");
		projections.put("narration", "narration");
		projections.put("currency.currencyCode", "currencyName");
		projections.put("currency.id", "currencyId");
		projectionList.add(Projections.groupProperty("applicant.id"));
		DAOUtil.createProjection(criteria, projections, projectionList);

		ProjectionList proList = Projections.projectionList();
		DAOUtil.createProjection(criteria, projections, proList);
		DAOUtil.transformResultListToBeanClass(criteria, projections, TransStatementAccountModel.class);

		return executeCriteria(criteria);
	}

	@Override
	public List<NameValueModel> findReceipt(String userType, Long userId, String receiptNo) {
		Criteria criteria = getCriteria();

		// A receipt number matches case-insensitively anywhere in receiptNo. Null applies no
		// number filter.
		if (receiptNo != null) {
			criteria.add(Restrictions.ilike("receiptNo", receiptNo, MatchMode.ANYWHERE));
		}

		// The constant-first equalsIgnoreCase tolerates a null userType. An unknown type or a null
		// userId adds no owner filter, so matches come from all owners.
		if ("STUDENT".equalsIgnoreCase(userType) && userId != null) {
			criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("student.id", userId));
		} else if ("APPLICANT".equalsIgnoreCase(userType) && userId != null) {
			criteria.createAlias("applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("applicant.id", userId));
		} else if ("SPONSOR".equalsIgnoreCase(userType) && userId != null) {
			criteria.createAlias("sponsor", "sponsor", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("sponsor.id", userId));
		} else if ("THIRDPARTY".equalsIgnoreCase(userType) && userId != null) {
			criteria.createAlias("feeThirdParties", "feeThirdParties", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("feeThirdParties.id", userId));
		} else if ("USER".equalsIgnoreCase(userType) && userId != null) {
			criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("user.id", userId));
		}
		// Cancelled receipts are never offered as matches.
		criteria.add(Restrictions.ne("status", ReceiptStatus.CANCELLED));

		Map<String, String> projections = new HashMap<>();
		ProjectionList proList = Projections.projectionList();

		// id and receiptNo fill NameValueModel's id and value.
		projections.put("id", "id");
		projections.put("receiptNo", "value");

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);

		return executeCriteria(criteria);
	}

	@Override
	public FeeDashletModel findReceiptForApplicant(ProgSlctnProcessSearchCriteria searchCriteria) {

		Criteria criteria = getCriteria(ReceiptHeader.class);
		criteria.createAlias("applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.currency", "currency", JoinType.LEFT_OUTER_JOIN);

		if (searchCriteria.getStartDate() != null) {
			criteria.add(Restrictions.between("transactionDate", searchCriteria.getStartDate(),
					searchCriteria.getEndDate()));
		}
		// Only the statuses listed in the criteria are counted.
		criteria.add(Restrictions.in("status", searchCriteria.getReceiptStatus()));
		criteria.add(Restrictions.in("applicant.id", searchCriteria.getApplicantIds()));
		// Receipts tied to a scholarship are left out of the applicant total.
		criteria.add(Restrictions.isNull("scholarship.id"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList projectionList = Projections.projectionList();

		// getIsALBaseCurrencyDefined() is unboxed, so it must not be null. When it is true,
		// receipts without a converted amount are excluded, and the sum is in the academy location
		// currency.
		if (searchCriteria.getIsALBaseCurrencyDefined()) {
			criteria.add(Restrictions.isNotNull("acadLocCurrConvertedAmount"));
			projectionList.add(Projections.sum("acadLocCurrConvertedAmount"), "totalReceiptAmount");
			projectionList.add(Projections.property("currency.name"), "acadLocCurrency");
		} else {
			projectionList.add(Projections.sum("amount"), "totalReceiptAmount");
		}

		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, FeeDashletModel.class);

		// The projection has aggregates and no group-by, so a single row is expected. With no
		// matching receipts, the total comes back null.
		return (FeeDashletModel) criteria.uniqueResult();
	}

	@Override
	public List<ReceiptHeader> findByIds(List<Long> receiptIds) {
		// Loads receipts by id, joining both currency conversions and the from and to currencies
		// of the academy location conversion. A receipt without a conversion is still returned
		// because the joins are left outer joins.
		Criteria criteria = getCriteria();
		criteria.createAlias("acadLocCurrencyConversion", "acadLocCurrencyConversion", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("orgCurrencyConversion", "orgCurrencyConversion", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("acadLocCurrencyConversion.fromCurrency", "fromCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("acadLocCurrencyConversion.toCurrency", "toCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.in("id", receiptIds));
		return executeCriteria(criteria);
	}

	@Override
	public List<FeeReportModel> findAllStudentCollectionMultiCurrency(FeeReportModel feeReportModel,
			DataListCriteria dataListCriteria) {
		// This report sums fee adjustments, not receipt headers, so each receipt counts only as
		// far as it was applied to bills. The totals can differ from the receipt amounts.
		Criteria criteria = getCriteria(FeeAdjustmentDetails.class);
		criteria.createAlias("feeAdjustmentMaster", "feeAdjustmentMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMaster.receiptHeader", "receiptHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStage", "billFeePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStage.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.programBatchSeatConfig", "programBatchSeatConfig", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMaster.receiptPaymentInstrument", "receiptPaymentInstrument",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptPaymentInstrument.paymentMode", "paymentMode", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfig.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programCategory", "programCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfig.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStage.feeStageHeadConfiguration", "feeStageHeadConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feePlanRuleStageByFeePlanRuleStageId",
				"feePlanRuleStageByFeePlanRuleStageId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId.feePlanRule", "feePlanRule",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);

		// Keeps only the admission whose seat configuration is the one the bill was raised
		// against. A student with several admissions would otherwise have each adjustment counted
		// under every admission, and the per-admission sums would grow.
		criteria.add(Restrictions.eqProperty("admissions.programBatchSeatConfiguration.id", "programBatchSeatConfig.id"));
		criteria.add(Restrictions.eq("billHeader.raiseBillCategory", RaiseBillCategory.BILL_RECEIVABLE));
		criteria.add(Restrictions.in("receiptHeader.academyLocation.id", feeReportModel.getAcademyLocationIds()));
		// This is added independently, so when both a program id and program ids are set, a row
		// must match both.
		if (feeReportModel.getProgramId() != null) {
			criteria.add(Restrictions.eq("program.id", feeReportModel.getProgramId()));
		}
		// A non-empty program id list takes priority over program group and category, which apply
		// only when neither a program id nor program ids are given. getProgramIds() and
		// getProgramGroupIds() must be non-null because isEmpty() is called on them.
		if (!feeReportModel.getProgramIds().isEmpty()) {
			criteria.add(Restrictions.in("program.id", feeReportModel.getProgramIds()));
		} else if (feeReportModel.getProgramId() == null) {
			if (!feeReportModel.getProgramGroupIds().isEmpty()) {
				criteria.add(Restrictions.in("programGroup.id", feeReportModel.getProgramGroupIds()));
			}
			if (feeReportModel.getProgramCategoryId() != null) {
				criteria.add(Restrictions.eq("programCategory.id", feeReportModel.getProgramCategoryId()));
			}
		}
		if (feeReportModel.getBatchId() != null) {
			criteria.add(Restrictions.eq("batch.id", feeReportModel.getBatchId()));
		}
		if (feeReportModel.getStudentId() != null) {
			criteria.add(Restrictions.eq("student.id", feeReportModel.getStudentId()));
		}
		if (feeReportModel.getSeatId() != null) {
			criteria.add(Restrictions.eq("programBatchSeatConfig.id", feeReportModel.getSeatId()));
		}
		if (feeReportModel.getVoucherMode() != null) {
			criteria.add(Restrictions.eq("receiptHeader.voucherMode", feeReportModel.getVoucherMode()));
		}
		if (feeReportModel.getFeePlanTypeId() != null) {
			criteria.add(Restrictions.eq("feePlanType.id", feeReportModel.getFeePlanTypeId()));
		}
		if (feeReportModel.getFeePlanId() != null) {
			criteria.add(Restrictions.eq("feePlan.id", feeReportModel.getFeePlanId()));
		}
		if (feeReportModel.getIntakeYear() != null) {
			criteria.add(Restrictions.eq("intakeYear.id", feeReportModel.getIntakeYear()));
		}
		if (feeReportModel.getFromdate() != null) {
			// Both bounds are inclusive, and either may be null to leave that side open.
			criteria.add(Restrictions.ge("receiptHeader.transactionDate", feeReportModel.getFromdate()));
		}
		if (feeReportModel.getTodate() != null) {

			criteria.add(Restrictions.le("receiptHeader.transactionDate", feeReportModel.getTodate()));
		}
		// A payment mode id of 0 stands for cash receipts
		if (feeReportModel.getPaymentModeId() != null && feeReportModel.getPaymentModeId() != 0l) {
			criteria.add(Restrictions.eq("paymentMode.id", feeReportModel.getPaymentModeId()));
		} else if (feeReportModel.getPaymentModeId() != null && feeReportModel.getPaymentModeId() == 0l) {
			criteria.add(Restrictions.eq("receiptHeader.voucherMode", VoucherMode.CASH));
		}

		// getOnlyStudent() is unboxed, so it must not be null. When true, receipts linked to an
		// applicant are left out.
		if (feeReportModel.getOnlyStudent()) {
			criteria.add(Restrictions.isNull("receiptHeader.applicant.id"));
		}

		if (feeReportModel.getStudentStatus() != null && !feeReportModel.getStudentStatus().isEmpty()) {
			// Only the exact string "true" selects active students. Any other non-empty value
			// selects inactive ones, and null or empty applies no status filter.
			if (feeReportModel.getStudentStatus().equals("true")) {

				criteria.add(Restrictions.eq("student.status", true));

			} else {
				criteria.add(Restrictions.eq("student.status", false));
			}

		}
		ProjectionList projectionList = Projections.projectionList();
		// One row per admission. Both currency totals are summed over every adjustment row that
		// passes the filters.
		projectionList.add(Projections.groupProperty("admissions.id"));
		projectionList.add(Projections.sum("adjustedAmountInALBaseCurrency"), "totalCollectionAmountInALBaseCurrency");
		projectionList.add(Projections.sum("adjustedAmountInOrgCurrency"), "totalCollectionAmountInOrgCurrency");

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("program.programName", "programName");
		projections.put("batch.batchName", "batchName");
		projections.put("student.printName", "printName");
		projections.put("student.code", "studentID");
		projections.put("seatType.seatName", "seatName");

		projections.put("admissions.id", "admissionId");

		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, FeeReportModel.class);
		return executeCriteria(criteria);
	}

	@SuppressWarnings({ "unchecked", "unused" })
	@Override
	public Double findStudentTotalReceiptAmountMultiCurrency(Long studentId, Long id,
			DataListCriteria dataListCriteria, FeeReportModel feeReportModel) {
		Double totalReceiptAmount = 0.0;
		// With exactly one academy location, the sum uses the location-currency amount and honours
		// the date range. With more than one location, it uses the organisation-currency amount
		// and applies no date filter. An empty location list skips both branches and returns 0.0.
		if (feeReportModel.getAcademyLocationIds().size() == 1) {
			Criteria criteria = getCriteria();
			// These inner joins apply only for a non-zero id. They drop receipts that have no
			// payment instrument, and they yield one row per instrument, and every such row feeds
			// the sum.
			if (id != null && id != 0) {
				criteria.createAlias("receiptPaymentInstruments", "receiptPaymentInstruments", JoinType.INNER_JOIN);
				criteria.createAlias("receiptPaymentInstruments.paymentMode", "paymentMode", JoinType.INNER_JOIN);
			}
			List<ReceiptStatus> listOfReceiptStatus = new ArrayList<>(0);
			listOfReceiptStatus.add(ReceiptStatus.CANCELLED);
			listOfReceiptStatus.add(ReceiptStatus.REVERSED);
			// Cancelled and reversed receipts never count towards the total.
			criteria.add(Restrictions.not(Restrictions.in("status", listOfReceiptStatus)));
			// Receipts linked to a scholarship are left out of the total.
			criteria.add(Restrictions.isNull("scholarship.id"));
			criteria.add(Restrictions.eq("student.id", studentId));
			if (feeReportModel.getFromdate() != null) {
				criteria.add(Restrictions.ge("transactionDate", feeReportModel.getFromdate()));
			}
			if (feeReportModel.getTodate() != null) {
				criteria.add(Restrictions.le("transactionDate", feeReportModel.getTodate()));
			}
			// With the student-only flag set, receipts raised against an applicant are left out.
			if (feeReportModel.getOnlyStudent()) {
				criteria.add(Restrictions.isNull("applicant.id"));
			}
			try {
				// SUM over no matching rows yields null, so the cast-and-unbox throws a
				// NullPointerException. The generic catch then keeps the total at 0.0, and any
				// other query failure also becomes 0.0.
				totalReceiptAmount = ((Number) criteria.setProjection(Projections.sum("acadLocCurrConvertedAmount")).uniqueResult()).doubleValue();
			} catch (NumberFormatException ne) {
				totalReceiptAmount = 0.0;
			} catch (Exception ne) {
				totalReceiptAmount = 0.0;
			}
			if (id != null && dataListCriteria != null) {
				DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
			}
		}else if(feeReportModel.getAcademyLocationIds().size() > 1) {
			Criteria criteria = getCriteria();
			if (id != null && id != 0) {
				criteria.createAlias("receiptPaymentInstruments", "receiptPaymentInstruments", JoinType.INNER_JOIN);
				criteria.createAlias("receiptPaymentInstruments.paymentMode", "paymentMode", JoinType.INNER_JOIN);
			}
			List<ReceiptStatus> listOfReceiptStatus = new ArrayList<>(0);
			listOfReceiptStatus.add(ReceiptStatus.CANCELLED);
			listOfReceiptStatus.add(ReceiptStatus.REVERSED);
			criteria.add(Restrictions.not(Restrictions.in("status", listOfReceiptStatus)));
			criteria.add(Restrictions.isNull("scholarship.id"));
			criteria.add(Restrictions.eq("student.id", studentId));
			if (feeReportModel.getOnlyStudent()) {
				criteria.add(Restrictions.isNull("applicant.id"));
			}
			try {
				totalReceiptAmount = ((Number) criteria.setProjection(Projections.sum("orgCurrConvertedAmount")).uniqueResult()).doubleValue();
			} catch (NumberFormatException ne) {
				totalReceiptAmount = 0.0;
			} catch (Exception ne) {
				totalReceiptAmount = 0.0;
			}
			if (id != null && dataListCriteria != null) {
				DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
			}
		}

		return totalReceiptAmount;
	}

	/**
	 * find All Receipt Headers of academy locations that have a currency
	 * but no academy location or organisation currency conversion yet.
	 *
	 * @return list of data
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<ReceiptHeader> findToUpdateMulticurrencyDataWithMulticurrencyEnabledAcadLocation() {
		Criteria criteria = getCriteria();

		// Outer joins are required for the two conversion checks below. An inner join would drop
		// exactly the headers that have no conversion row, which are the ones this query looks
		// for.
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("acadLocCurrencyConversion", "acadLocCurrencyConversion", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("orgCurrencyConversion", "orgCurrencyConversion", JoinType.LEFT_OUTER_JOIN);

		// Headers whose academy location has no currency are never returned.
		criteria.add(Restrictions.isNotNull("currency.id"));
		criteria.add(Restrictions.isNull("acadLocCurrencyConversion.id"));
		criteria.add(Restrictions.isNull("orgCurrencyConversion.id"));

		// This removes duplicate root entities in memory when the outer joins produce several rows
		// per header.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		return executeCriteria(criteria);
	}

	@Override
	public FeeDashletModel findReceptsCountsForUser(ProgSlctnProcessSearchCriteria searchCriteria) {
		Criteria criteria = getCriteria();
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("user.id", searchCriteria.getUserId()));
		List<ReceiptStatus> listOfReceiptStatus = new ArrayList<>(0);
		listOfReceiptStatus.add(ReceiptStatus.CANCELLED);
		listOfReceiptStatus.add(ReceiptStatus.REVERSED);
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList projectionList = Projections.projectionList();
		// When a base currency is defined, receipts without a converted amount are excluded and
		// the converted sum is returned with the currency name. Otherwise the raw amount is
		// summed.
		if (searchCriteria.getIsALBaseCurrencyDefined()) {
			criteria.add(Restrictions.isNotNull("acadLocCurrConvertedAmount"));
			projectionList.add(Projections.sum("acadLocCurrConvertedAmount"), "totalReceiptAmount");
			projectionList.add(Projections.property("currency.name"), "acadLocCurrency");
		} else {
			projectionList.add(Projections.sum("amount"), "totalReceiptAmount");
		}
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, FeeDashletModel.class);
		return (FeeDashletModel) criteria.uniqueResult();
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<NameValueModel> findFeeHeadNamebyReceiptHeaderIds(List<Long> receiptHeaderIds) {
		Criteria criteria = getCriteria();

		criteria.createAlias("feeAdjustmentMasters", "feeAdjustmentMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMaster.feeAdjustmentDetails", "feeAdjustmentDetail",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentDetail.billFeePlanRuleStage", "billFeePlanRuleStage",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStage.feeStageHeadConfiguration", "feeStageHeadConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);

		// Results cover only the listed receipt header ids.
		criteria.add(Restrictions.in("id", receiptHeaderIds));

		ProjectionList proList = Projections.projectionList();
		// Rows are grouped by receipt header id.
		proList.add(Projections.groupProperty("id"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("receiptNo", "code");
		projections.put("feeHead.feeHeadName", "value");

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * method to find the name of the related person of the given relationship
	 * (such as the father) by student ids
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<ReceiptPrintingReceiptForModel> findFatherNameByStudentIds(Set<Long> studentIds,
			Relationship relationship) {
		Criteria criteria = getCriteria(Student.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personRelationships", "personRelationships", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personRelationships.relatedPerson", "relatedPerson", JoinType.LEFT_OUTER_JOIN);
		// The admissions join can return one row per admission for the same student.
		criteria.createAlias("admissions", "admissions", JoinType.LEFT_OUTER_JOIN);

		// These conditions on the outer-joined relationship remove the null rows. A student with
		// no non-deleted relationship of the given type therefore returns no row at all.
		criteria.add(Restrictions.eq("personRelationships.relationship", relationship));
		criteria.add(Restrictions.eq("personRelationships.isDeleted", Boolean.FALSE));
		criteria.add(Restrictions.in("id", studentIds));

		Map<String, String> proj = DAOUtil.getProjectionInstance();
		proj.put("relatedPerson.firstName", "firstName");
		proj.put("relatedPerson.middleName", "name");
		proj.put("relatedPerson.lastName", "lastName");
		proj.put("relatedPerson.printName", "printName");
		proj.put("id", "studentId");

		DAOUtil.transformResultListToBeanClass(criteria, proj, ReceiptPrintingReceiptForModel.class);

		return executeCriteria(criteria);
	}

	// Receipt pending report
	@SuppressWarnings("unchecked")
	@Override
	public List<FeeReportModel> findUnSettledReceipt(FeeReportModel feeReportModel, Long studentId) {
		// This query is rooted at the fee adjustment masters, so the sum below adds their balance
		// amounts and not the receipt amounts.
		Criteria criteria = getCriteria(FeeAdjustmentMaster.class);
		criteria.createAlias("receiptHeader", "receiptHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.receiptFor", "receiptFor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		// Date rules are as follows. With only a from date, transactions strictly before it are
		// included. With both dates, the inclusive range between them is used. With only a to
		// date, transactions up to and including it are included. With neither date, there is no
		// date filter.
		if (feeReportModel.getFromdate() != null && feeReportModel.getTodate() == null) {
			criteria.add(Restrictions.lt("receiptHeader.transactionDate", feeReportModel.getFromdate()));

		} if (feeReportModel.getFromdate() != null && feeReportModel.getTodate() != null) {
			criteria.add(Restrictions.ge("receiptHeader.transactionDate", feeReportModel.getFromdate() ));
			criteria.add(Restrictions.le("receiptHeader.transactionDate", feeReportModel.getTodate() ));
		}
		if (feeReportModel.getTodate() != null && feeReportModel.getFromdate() == null) {
			criteria.add(Restrictions.le("receiptHeader.transactionDate", feeReportModel.getTodate()));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("admissions.id", "admissionId");
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.sum("balanceAmount"), "totalReceiptBalanceAmount");
		// The balance is summed per student, giving one row per student id.
		projectionList.add(Projections.groupProperty("student.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, FeeReportModel.class);
		return executeCriteria(criteria);
	}

	//fully pending student
	@SuppressWarnings("unchecked")
	@Override
	public Double findFullyPendingReceiptAmount(FeeReportModel feeReportModel, Long studentId) {

		Double totalRceiptAmount = 0.0;

		Criteria criteria = getCriteria();
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		// Only fully pending receipts are summed.
		criteria.add(Restrictions.eq("status", ReceiptStatus.FULLY_PENDING));

		// The same date rules as the unsettled receipt report apply here: a from date on its own
		// means strictly before it.
		if (feeReportModel.getFromdate() != null && feeReportModel.getTodate() == null) {
			criteria.add(Restrictions.lt("transactionDate", feeReportModel.getFromdate()));
		}
		if (feeReportModel.getFromdate() != null && feeReportModel.getTodate() != null) {
			criteria.add(Restrictions.ge("transactionDate", feeReportModel.getFromdate()));
			criteria.add(Restrictions.le("transactionDate", feeReportModel.getTodate()));
		} 
		if (feeReportModel.getTodate() != null && feeReportModel.getFromdate() == null) {
			criteria.add(Restrictions.le("transactionDate", feeReportModel.getTodate()));
		}

		// With no student id, the sum covers fully pending receipts of all students.
		if (studentId != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}
		 
			try {
				totalRceiptAmount = ((Number) criteria.setProjection(Projections.sum("amount")).uniqueResult()).doubleValue();
			} catch (NumberFormatException nfe) {
				totalRceiptAmount = 0.0;
			} catch (Exception ne) {
				totalRceiptAmount = 0.0;
			}

		return totalRceiptAmount;
	}

	@SuppressWarnings("unchecked")
	@Override
	public Double findunsettledReceiptAmount(FeeHeadWiseReportModel feeReportModel, Long studentId) {

		Double totalRceiptAmount = 0.0;

		// The balance amounts of adjustment masters are summed over receipts dated strictly before
		// the from date.
		Criteria criteria = getCriteria(FeeAdjustmentMaster.class);
		criteria.createAlias("receiptHeader", "receiptHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.receiptFor", "receiptFor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);

		if (feeReportModel.getFromdate() != null) {
			criteria.add(Restrictions.lt("receiptHeader.transactionDate", feeReportModel.getFromdate()));
		}
		if (feeReportModel.getStudentId() != null) {
			criteria.add(Restrictions.eq("student.id", studentId));
		}

		DAOUtil.getProjectionInstance();

		try {
			totalRceiptAmount = ((Number) criteria.setProjection(Projections.sum("balanceAmount")).uniqueResult()).doubleValue();
		} catch (NumberFormatException nfe) {
			totalRceiptAmount = 0.0;
		} catch (Exception ne) {
			totalRceiptAmount = 0.0;
		}

		return totalRceiptAmount;
	}

		@Override
		public Double findPendingReceiptAmount(FeeHeadWiseReportModel feeReportModel, Long studentId) {

			Double totalRceiptAmount = 0.0;

			Criteria criteria = getCriteria();
			criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
			// Only fully pending receipts dated strictly before the from date are summed.
			criteria.add(Restrictions.eq("status", ReceiptStatus.FULLY_PENDING));

			if (feeReportModel.getFromdate() != null) {
				criteria.add(Restrictions.lt("transactionDate", feeReportModel.getFromdate()));
			}
			if (feeReportModel.getStudentId() != null) {
				criteria.add(Restrictions.eq("student.id", studentId));
			}

			try {
				totalRceiptAmount = ((Number) criteria.setProjection(Projections.sum("amount")).uniqueResult()).doubleValue();
			} catch (NumberFormatException nfe) {
				totalRceiptAmount = 0.0;
			} catch (Exception ne) {
				totalRceiptAmount = 0.0;
			}

			return totalRceiptAmount;
		}

/**
 * Data access for receipt headers. It builds Hibernate criteria counts that filter receipts for
 * either students or applicants.
 */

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

/**
 * Counts and related-person lookups over receipt headers, built with Hibernate Criteria.
 */

	@Override
	public Long getReceiptHeaderTotalCountForUser(ReceiptHeaderParameters receiptHeaderParameters) {
		// Every alias is declared before any restriction names it. The joins are outer so that a
		// receipt lacking an optional part is still counted unless a filter on that part is set.
		Criteria criteria = this.getCriteria();
		criteria.createAlias("receiptPaymentInstruments", "receiptPaymentInstruments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptPaymentInstruments.paymentMode", "paymentMode", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptPaymentInstruments.instrumentBank", "instrumentBank", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMasters", "feeAdjustmentMasters", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMasters.feeAdjustmentDetails", "feeAdjustmentDetails",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("costCentre", "costCentre", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("depositedBank", "depositedBank", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("depositedCash", "depositedCash", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentDetails.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptFor", "receiptFor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("user.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("user.userAcademyLocations", "userAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("iau", "iau", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userAcademyLocations.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.currency", "baseCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("acadLocCurrencyConversion", "acadLocCurrencyConversion", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("acadLocCurrencyConversion.fromCurrency", "fromCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("acadLocCurrencyConversion.toCurrency", "toCurrency", JoinType.LEFT_OUTER_JOIN);
		List<Long> list = new ArrayList<>();

		if (receiptHeaderParameters.getCurrencyId() != null)
			criteria.add(Restrictions.eq("currency.id", receiptHeaderParameters.getCurrencyId()));

		String costcenterid = receiptHeaderParameters.getCostCentre();
		if (StringUtils.isNotBlank(costcenterid)) {
			// The cost centre is a comma-separated list of ids, so "3,7" gives [3, 7]. Each piece
			// reaches new Long untrimmed, so "3, 7" or "3,,7" throws NumberFormatException. A
			// trailing comma is harmless because split drops trailing empty pieces.
			for (String s : costcenterid.split(",")) {
				list.add(new Long(s));
			}
			criteria.add(Restrictions.in("costCentre.id", list));
		}
		// When whetherDeleted is true, only cancelled receipts are counted and any status
		// parameter is ignored.
		if (receiptHeaderParameters.getWhetherDeleted() != null && receiptHeaderParameters.getWhetherDeleted())
			criteria.add(Restrictions.eq("status", ReceiptStatus.CANCELLED));

		// When deleted receipts are not asked for, an explicit status wins. With no status, every
		// receipt except a CANCELLED one is counted.
		if (receiptHeaderParameters.getWhetherDeleted() == null || !receiptHeaderParameters.getWhetherDeleted()) {
			if (receiptHeaderParameters.getStatus() != null) {
				criteria.add(Restrictions.eq("status", receiptHeaderParameters.getStatus()));
			} else {
				List<ReceiptStatus> listOfReceiptStatus = new ArrayList<ReceiptStatus>(0);
				listOfReceiptStatus.add(ReceiptStatus.CANCELLED);
				criteria.add(Restrictions.not(Restrictions.in("status", listOfReceiptStatus)));
			}
		}

		if (receiptHeaderParameters.getVoucherMode() != null)
			criteria.add(Restrictions.eq("voucherMode", receiptHeaderParameters.getVoucherMode()));
		if (receiptHeaderParameters.getReceiptType() != null)
			criteria.add(Restrictions.eq("receiptType", receiptHeaderParameters.getReceiptType()));
		// Bill filters reach billHeader through fee adjustments. A receipt with no adjustment has
		// null bill columns, so setting any bill filter drops it despite the outer joins.
		if (receiptHeaderParameters.getBillStatus() != null)
			criteria.add(Restrictions.eq("billHeader.billStatus", receiptHeaderParameters.getBillStatus()));
		if (receiptHeaderParameters.getBillingfromdate() != null)
			criteria.add(Restrictions.ge("billHeader.billingDate", receiptHeaderParameters.getBillingfromdate()));
		if (receiptHeaderParameters.getBillingtodate() != null)
			criteria.add(Restrictions.le("billHeader.billingDate", receiptHeaderParameters.getBillingtodate()));
		if (receiptHeaderParameters.getBankId() != null)
			criteria.add(Restrictions.eq("depositedBank.id", receiptHeaderParameters.getBankId()));
		if (receiptHeaderParameters.getBillingduefromdate() != null)
			criteria.add(Restrictions.ge("billHeader.dueDate", receiptHeaderParameters.getBillingduefromdate()));
		if (receiptHeaderParameters.getBillingduetodate() != null)
			criteria.add(Restrictions.le("billHeader.dueDate", receiptHeaderParameters.getBillingduetodate()));
		if (receiptHeaderParameters.getUserId() != null)
			criteria.add(Restrictions.eq("user.id", receiptHeaderParameters.getUserId()));

		if (StringUtils.isNotBlank(receiptHeaderParameters.getBillNo())) {
			criteria.add(Restrictions.eq("billHeader.billNo", receiptHeaderParameters.getBillNo()));
		}

		if (StringUtils.isNotBlank(receiptHeaderParameters.getReceiptNo())) {
			criteria.add(Restrictions.eq("receiptNo", receiptHeaderParameters.getReceiptNo()));
		}

		// A non-empty raiseBillTypes list takes precedence. The single raiseBillType is used only
		// when the list is null or empty.
		if (receiptHeaderParameters.getRaiseBillTypes() != null
				&& !receiptHeaderParameters.getRaiseBillTypes().isEmpty()) {
			criteria.add(Restrictions.in("receiptFor.raiseBillType", receiptHeaderParameters.getRaiseBillTypes()));
		} else if (receiptHeaderParameters.getRaiseBillType() != null) {
			criteria.add(Restrictions.eq("receiptFor.raiseBillType", receiptHeaderParameters.getRaiseBillType()));
		}

		if (StringUtils.isNotBlank(receiptHeaderParameters.getBilledUserType())) {
			criteria.add(Restrictions.eq("receiptFor.billedUserType", receiptHeaderParameters.getBilledUserType()));
		}

		if (receiptHeaderParameters.getBillGenerationType() != null) {
			criteria.add(
					Restrictions.eq("billHeader.billGenerationType", receiptHeaderParameters.getBillGenerationType()));
		}

		if (receiptHeaderParameters.getReceiptDateFrom() != null) {
			criteria.add(Restrictions.ge("transactionDate", receiptHeaderParameters.getReceiptDateFrom()));
		}

		if (receiptHeaderParameters.getReceiptDateTo() != null) {
			criteria.add(Restrictions.le("transactionDate", receiptHeaderParameters.getReceiptDateTo()));
		}

		// Location here comes from the user's academy locations, not the receipt's own. This
		// filter is always added, so callers must supply the ids. A user with several locations
		// matches if any one of them is in the list.
		criteria.add(Restrictions.in("academyLocation.id", receiptHeaderParameters.getAcademyLocationIds()));

		// A payment mode id of 0 means cash, and is matched on voucherMode rather than on a
		// payment mode row. Any other id must equal some instrument's payment mode. If voucherMode
		// is also given and is not CASH, both conditions apply and nothing matches.
		if (receiptHeaderParameters.getPaymentModeId() != null
				&& receiptHeaderParameters.getPaymentModeId() != 0l) {
			criteria.add(Restrictions.eq("paymentMode.id", receiptHeaderParameters.getPaymentModeId()));
		} else if (receiptHeaderParameters.getPaymentModeId() != null
				&& receiptHeaderParameters.getPaymentModeId() == 0l) {
			criteria.add(Restrictions.eq("voucherMode", VoucherMode.CASH));
		}

		if (receiptHeaderParameters.getReceiptHeaderId() != null) {
			criteria.add(Restrictions.eq("id", receiptHeaderParameters.getReceiptHeaderId()));
		}
		
		if (receiptHeaderParameters.getBillHeaderId() != null) {
			criteria.add(Restrictions.eq("billHeader.id", receiptHeaderParameters.getBillHeaderId()));
		}

		// The left outer joins over payment instruments, fee adjustments and user locations repeat
		// a receipt once per joined row. Only a distinct count of ids gives the number of
		// receipts; a plain row count would overstate it.
		criteria.setProjection(Projections.countDistinct("id"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		// A count query returns one row even when nothing matches, so the result is 0 rather than
		// null.
		return ((Number) criteria.uniqueResult()).longValue();

	}

	@Override
	public Long getReceiptHeaderTotalCountForSponsor(ReceiptHeaderParameters receiptHeaderParameters) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("receiptPaymentInstruments", "receiptPaymentInstruments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptPaymentInstruments.paymentMode", "paymentMode", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptPaymentInstruments.instrumentBank", "instrumentBank", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMasters", "feeAdjustmentMasters", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMasters.feeAdjustmentDetails", "feeAdjustmentDetails",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("depositedBank", "depositedBank", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("depositedCash", "depositedCash", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentDetails.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptFor", "receiptFor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sponsor", "sponsor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("iau", "iau", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sponsor.sponsorshipAwardedItems", "sponsorshipAwardedItems", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sponsorshipAwardedItems.sponsorshipAwardee", "sponsorshipAwardees",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sponsorshipAwardees.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.currency", "baseCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("acadLocCurrencyConversion", "acadLocCurrencyConversion", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("acadLocCurrencyConversion.fromCurrency", "fromCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("acadLocCurrencyConversion.toCurrency", "toCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("costCentre", "costCentre", JoinType.LEFT_OUTER_JOIN);
		List<Long> list = new ArrayList<>();
		// Unlike the user count, location is the receipt's own academyLocation, and the filter is
		// skipped when no ids are given.
		if (receiptHeaderParameters.getAcademyLocationIds() != null)
			criteria.add(Restrictions.in("academyLocation.id", receiptHeaderParameters.getAcademyLocationIds()));

		String costcenterid = receiptHeaderParameters.getCostCentre();
		if (StringUtils.isNotBlank(costcenterid)) {
			// Parsed the same way as in the user count, with the same NumberFormatException on
			// spaces or empty pieces.
			for (String s : costcenterid.split(",")) {
				list.add(new Long(s));
			}
			criteria.add(Restrictions.in("costCentre.id", list));
		}

		if (receiptHeaderParameters.getWhetherDeleted() != null && receiptHeaderParameters.getWhetherDeleted())
			criteria.add(Restrictions.eq("status", ReceiptStatus.CANCELLED));

		if (receiptHeaderParameters.getWhetherDeleted() == null || !receiptHeaderParameters.getWhetherDeleted()) {
			if (receiptHeaderParameters.getStatus() != null) {
				criteria.add(Restrictions.eq("status", receiptHeaderParameters.getStatus()));
			} else {
				List<ReceiptStatus> listOfReceiptStatus = new ArrayList<ReceiptStatus>(0);
				listOfReceiptStatus.add(ReceiptStatus.CANCELLED);
				criteria.add(Restrictions.not(Restrictions.in("status", listOfReceiptStatus)));
			}
		}

		if (receiptHeaderParameters.getVoucherMode() != null)
			criteria.add(Restrictions.eq("voucherMode", receiptHeaderParameters.getVoucherMode()));
		if (receiptHeaderParameters.getReceiptType() != null)
			criteria.add(Restrictions.eq("receiptType", receiptHeaderParameters.getReceiptType()));
		if (receiptHeaderParameters.getBillStatus() != null)
			criteria.add(Restrictions.eq("billHeader.billStatus", receiptHeaderParameters.getBillStatus()));
		if (receiptHeaderParameters.getBankId() != null)
			criteria.add(Restrictions.eq("depositedBank.id", receiptHeaderParameters.getBankId()));
		if (receiptHeaderParameters.getBillingfromdate() != null)
			criteria.add(Restrictions.ge("billHeader.billingDate", receiptHeaderParameters.getBillingfromdate()));
		if (receiptHeaderParameters.getBillingtodate() != null)
			criteria.add(Restrictions.le("billHeader.billingDate", receiptHeaderParameters.getBillingtodate()));
		if (receiptHeaderParameters.getBillingduefromdate() != null)
			criteria.add(Restrictions.ge("billHeader.dueDate", receiptHeaderParameters.getBillingduefromdate()));
		if (receiptHeaderParameters.getBillingduetodate() != null)
			criteria.add(Restrictions.le("billHeader.dueDate", receiptHeaderParameters.getBillingduetodate()));
		if (receiptHeaderParameters.getSponsorId() != null)
			criteria.add(Restrictions.eq("sponsor.id", receiptHeaderParameters.getSponsorId()));

		if (StringUtils.isNotBlank(receiptHeaderParameters.getBillNo())) {
			criteria.add(Restrictions.eq("billHeader.billNo", receiptHeaderParameters.getBillNo()));
		}

		if (StringUtils.isNotBlank(receiptHeaderParameters.getReceiptNo())) {
			criteria.add(Restrictions.eq("receiptNo", receiptHeaderParameters.getReceiptNo()));
		}

		if (receiptHeaderParameters.getRaiseBillTypes() != null
				&& !receiptHeaderParameters.getRaiseBillTypes().isEmpty()) {
			criteria.add(Restrictions.in("receiptFor.raiseBillType", receiptHeaderParameters.getRaiseBillTypes()));
		} else if (receiptHeaderParameters.getRaiseBillType() != null) {
			criteria.add(Restrictions.eq("receiptFor.raiseBillType", receiptHeaderParameters.getRaiseBillType()));
		}

		if (StringUtils.isNotBlank(receiptHeaderParameters.getBilledUserType())) {
			criteria.add(Restrictions.eq("receiptFor.billedUserType", receiptHeaderParameters.getBilledUserType()));
		}

		if (receiptHeaderParameters.getBillGenerationType() != null) {
			criteria.add(
					Restrictions.eq("billHeader.billGenerationType", receiptHeaderParameters.getBillGenerationType()));
		}

		if (receiptHeaderParameters.getReceiptDateFrom() != null) {
			criteria.add(Restrictions.ge("transactionDate", receiptHeaderParameters.getReceiptDateFrom()));
		}

		if (receiptHeaderParameters.getReceiptDateTo() != null) {
			criteria.add(Restrictions.le("transactionDate", receiptHeaderParameters.getReceiptDateTo()));
		}

		// Same rule as the user count: 0 picks cash receipts by voucher mode, and any other id is
		// matched against the instrument's payment mode.
		if (receiptHeaderParameters.getPaymentModeId() != null
				&& receiptHeaderParameters.getPaymentModeId() != 0l) {
			criteria.add(Restrictions.eq("paymentMode.id", receiptHeaderParameters.getPaymentModeId()));
		} else if (receiptHeaderParameters.getPaymentModeId() != null
				&& receiptHeaderParameters.getPaymentModeId() == 0l) {
			criteria.add(Restrictions.eq("voucherMode", VoucherMode.CASH));
		}

		if (receiptHeaderParameters.getReceiptHeaderId() != null) {
			criteria.add(Restrictions.eq("id", receiptHeaderParameters.getReceiptHeaderId()));
		}
		
		if (receiptHeaderParameters.getBillHeaderId() != null) {
			criteria.add(Restrictions.eq("billHeader.id", receiptHeaderParameters.getBillHeaderId()));
		}
		if (receiptHeaderParameters.getCurrencyId() != null)
			criteria.add(Restrictions.eq("currency.id", receiptHeaderParameters.getCurrencyId()));

		// The sponsor joins fan out further, since awarded items, awardees and admissions each
		// multiply the rows. The distinct count of ids is what keeps each receipt counted once.
		criteria.setProjection(Projections.countDistinct("id"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return ((Number) criteria.uniqueResult()).longValue();
	}

	@Override
	public MultiMap findStudentPersonInformation(List<Long> studentIds, Relationship relationship) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personRelationships", "personRelationships", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personRelationships.relatedPerson", "relatedPerson", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);

		// The relationship and isDeleted conditions sit in the WHERE clause. Students without a
		// live relationship of this kind are therefore left out, not returned with empty parent
		// fields.
		criteria.add(Restrictions.eq("personRelationships.relationship", relationship));
		criteria.add(Restrictions.in("student.id", studentIds));
		criteria.add(Restrictions.eq("personRelationships.isDeleted", false));

		Map<String, String> proj = DAOUtil.getProjectionInstance();
		proj.put("student.id", "studentId");
		proj.put("person.printName", "name");
		proj.put("admissions.code", "code");
		proj.put("relatedPerson.printName", "firstName");
		proj.put("relatedPerson.mobileNumber", "mobileNumber");

		DAOUtil.transformResultListToBeanClass(criteria, proj, ReceiptPrintingReceiptForModel.class);

		// The root is ReceiptHeader, so a student with several receipts, admissions or matching
		// related persons yields several models. MultiValueMap keeps every one of them under the
		// same student id.
		final List<ReceiptPrintingReceiptForModel> list = executeCriteria(criteria);
		final MultiMap map = new MultiValueMap();
		list.forEach(model -> map.put(model.getStudentId(), model));
		return map;
	}

	@Override
	public MultiMap findApplicantPersonInformation(List<Long> applicantIds, Relationship relationship) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.personRelationships", "personRelationships", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("personRelationships.relatedPerson", "relatedPerson", JoinType.LEFT_OUTER_JOIN);

		// As in the student lookup, these WHERE conditions drop applicants that have no undeleted
		// relationship of the given kind.
		criteria.add(Restrictions.eq("personRelationships.relationship", relationship));
		criteria.add(Restrictions.in("applicant.id", applicantIds));
		criteria.add(Restrictions.eq("personRelationships.isDeleted", false));

		Map<String, String> proj = DAOUtil.getProjectionInstance();
		proj.put("applicant.code", "code");
		proj.put("applicant.id", "applicantId");
		proj.put("person.printName", "name");
		// The related person's name parts are projected separately, where the student lookup uses
		// printName.
		proj.put("relatedPerson.firstName", "firstName");
		proj.put("relatedPerson.middleName", "middleName");
		proj.put("relatedPerson.lastName", "lastName");
		proj.put("relatedPerson.mobileNumber", "applicantParentGuardianMobileNo");
		proj.put("relatedPerson.emailId", "applicantParentGuardianEmailId");

		DAOUtil.transformResultListToBeanClass(criteria, proj, ReceiptPrintingReceiptForModel.class);

		// One model is produced per receipt and matching related person. All of an applicant's
		// models are collected under its applicant id.
		final List<ReceiptPrintingReceiptForModel> list = executeCriteria(criteria);
		final MultiMap map = new MultiValueMap();
		list.forEach(model -> map.put(model.getApplicantId(), model));
		return map;
	}

	@Override
	public List<ReceiptHeader> findReceiptsWithPendingAmount() {
		Criteria criteria = getCriteria(ReceiptHeader.class);

		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptFor", "receiptFor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sponsor", "sponsor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.currency", "currency1", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("acadLocCurrencyConversion", "acadLocCurrencyConversion", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("orgCurrencyConversion", "orgCurrencyConversion", JoinType.LEFT_OUTER_JOIN);

		List<ReceiptStatus> receiptStatus = new ArrayList<ReceiptStatus>();
		receiptStatus.add(ReceiptStatus.FULLY_PENDING);
		receiptStatus.add(ReceiptStatus.PARTLY_SETTLED);

		criteria.add(Restrictions.in("status", receiptStatus));
		// The left outer join on sponsor keeps unsponsored receipts as rows, so this null test
		// selects exactly those receipts.
		criteria.add(Restrictions.isNull("sponsor.id"));
		// Removes repeated root entities that the joins can return, so each receipt appears once.
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}

	/**
	 * Counts non-cancelled receipts matching the optional filters; a null argument leaves its
	 * filter out.
	 */
	@Override
	public Long findAllSettledCollectionForUserWiseCount(List<Long> acLocIds, VoucherMode voucherMode, Date fromDate,
			Date toDate, Long userId, boolean isMyCollection) {
		Criteria criteria = getCriteria();

		criteria.createAlias("receiptFor", "receiptFor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("acadLocCurrencyConversion", "acadLocCurrencyConversion", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("orgCurrencyConversion", "orgCurrencyConversion", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("collectedBy", "collectedBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		// The fee adjustment and application program joins are one-to-many, so one receipt can
		// span several rows; the count below is distinct on id for that reason.
		criteria.createAlias("feeAdjustmentMasters", "feeAdjustmentMasters", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMasters.feeAdjustmentDetails", "feeAdjustmentDetails",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentDetails.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant.applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.program", "appprogram", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("sponsor", "sponsor", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.ne("status", ReceiptStatus.CANCELLED));

		if (isMyCollection) {
			// With isMyCollection set, the collector filter is applied here even when userId is
			// null.
			criteria.add(Restrictions.eq("collectedBy.id", userId));
		}

		if (acLocIds != null)
			criteria.add(Restrictions.in("academyLocation.id", acLocIds));

		if (voucherMode != null) {
			criteria.add(Restrictions.eq("voucherMode", voucherMode));
		}

		// Both date bounds are inclusive.
		if (fromDate != null) {
			criteria.add(Restrictions.ge("transactionDate", fromDate));
		}

		if (toDate != null) {
			criteria.add(Restrictions.le("transactionDate", toDate));
		}

		if (userId != null) {
			criteria.add(Restrictions.eq("collectedBy.id", userId));
		}

		criteria.setProjection(Projections.countDistinct("id"));

		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		// The count comes back as a Number, so it is widened through longValue rather than cast.
		return ((Number) criteria.uniqueResult()).longValue();
	}

	@Override
	public ReceiptHeader findByReceiptNo(String receiptno) {
		Criteria criteria = getCriteria(ReceiptHeader.class);
		criteria.createAlias("receiptFor", "receiptFor", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("receiptNo", receiptno));
		criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
		// uniqueResult fails if more than one distinct receipt carries this number, and returns
		// null if none does.
		return (ReceiptHeader) criteria.uniqueResult();
	}

	/**
	 * Builds statement rows for receipts that have an amount and no scholarship, optionally
	 * narrowed by location, student and activity status.
	 */
	@Override
	public List<TransStatementAccountModel> fetchTranscationalStatementOfAccountViewReceiptForKRMU(
			TransStatementAccountModel transStatementAccountModel) {
		final Criteria criteria = getCriteria();

		criteria.createAlias("receiptPaymentInstruments", "receiptPaymentInstruments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptPaymentInstruments.paymentMode", "paymentMode", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptPaymentInstruments.instrumentBank", "instrumentBank", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admissions.programBatchStudents", "programBatchStudent", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudent.programBatchPeriodConfiguration", "programBatchPeriodConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudent.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.departmentByProgramDepartmentId", "programDepartment",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.currency", "baseCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("acadLocCurrencyConversion", "acadLocCurrencyConversion", JoinType.LEFT_OUTER_JOIN);

		if (transStatementAccountModel.getAcademyLocation() != null) {
			criteria.add(Restrictions.eq("academyLocation.id", transStatementAccountModel.getAcademyLocation()));
		}

		// Status filtering applies only when the screen name matches "StatementOfAccount",
		// ignoring case.
		if (transStatementAccountModel.getScreenName() != null
				&& transStatementAccountModel.getScreenName().equalsIgnoreCase("StatementOfAccount")) {
			if (transStatementAccountModel.getStatus() != null && !transStatementAccountModel.getStatus().isEmpty()) {
				// "TRUE" (any case) selects active students in their current period and section
				// with no exit date; any other non-empty value selects inactive students and does
				// not check the exit date.
				if (transStatementAccountModel.getStatus().equalsIgnoreCase("TRUE")) {
					criteria.add(Restrictions.eq("student.status", Boolean.TRUE));
					criteria.add(Restrictions.eq("programBatchStudent.isCurrentPeriod", Boolean.TRUE));
					criteria.add(Restrictions.eq("programBatchStudent.isCurrentSection", Boolean.TRUE));
					criteria.add(Restrictions.isNull("programBatchStudent.exitDate"));
				} else {
					criteria.add(Restrictions.eq("student.status", Boolean.FALSE));
					criteria.add(Restrictions.eq("programBatchStudent.isCurrentPeriod", Boolean.TRUE));
					criteria.add(Restrictions.eq("programBatchStudent.isCurrentSection", Boolean.TRUE));
				}
			}
		}

		if (transStatementAccountModel.getId() != null) {
			criteria.add(Restrictions.eq("student.id", transStatementAccountModel.getId()));
		}
		criteria.add(Restrictions.isNotNull("amount"));
		criteria.add(Restrictions.isNull("scholarship"));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "txnNo");
		projections.put("student.code", "studentCode");
		projections.put("transactionDate", "transactionDate");
		projections.put("student.id", "studentId");
		projections.put("receiptNo", "transactionNo");
		projections.put("amount", "amount");
		projections.put("person.printName", "printName");
		projections.put("person.id", "personId");
		projections.put("status", "receiptStatus");
		projections.put("narration", "narration");
		projections.put("currency.currencyCode", "currencyName");
		projections.put("currency.id", "currencyId");
		projections.put("cancellationDate", "cancellationDate");
		projections.put("cancellationNarration", "cancellationNarration");
		projections.put("acadLocCurrConvertedAmount", "baseCurrencyAmount");
		projections.put("currency.name", "createdCurrencyName");
		projections.put("acadLocCurrencyConversion.exchangeRate", "exchangeRate");
		projections.put("baseCurrency.id", "baseCurrencyId");
		projections.put("baseCurrency.name", "baseCurrencyName");
		projections.put("baseCurrency.currencyCode", "baseCurrencyCode");
		projections.put("currency.currencyCode", "createdCurrencyCode");
		projections.put("paymentMode.paymentModeName", "type");
		projections.put("receiptPaymentInstruments.amount", "instrumentAmount");
		projections.put("receiptPaymentInstruments.instrumentNo", "instrumentNo");
		projections.put("receiptPaymentInstruments.instrumentDate", "instrumentDate");
		projections.put("instrumentBank.bankName", "paymentInstrumentBankName");
		projections.put("intakeYear.value", "intakeYearName");
		projections.put("program.programName", "programName");
		projections.put("programBatchPeriodConfiguration.printName", "period");
		projections.put("admissions.code", "admissionCode");
		projections.put("batch.printName", "batchName");
		projections.put("person.mobileNumber", "studentMobileNumber");
		projections.put("programDepartment.deptName", "departmentName");
		final ProjectionList proList = Projections.projectionList();
		// Grouping on the receipt id is added before the mapped properties are added to the list.
		proList.add(Projections.groupProperty("id"));
		DAOUtil.createProjection(criteria, projections, proList);
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, TransStatementAccountModel.class);
		return executeCriteria(criteria);
	}

	@Override
	public VoucherDetailsGridModel findStudentDetailbyReceiptVoucher(Long id) {
		final Criteria criteria = getCriteria();
		criteria.createAlias("receiptVouchers", "receiptVouchers", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("receiptVouchers.id", id));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("student.code", "studentCode");
		final ProjectionList projectionList = Projections.projectionList();
		DAOUtil.createProjection(criteria, projections, projectionList);

		// The alias "studentCode" must match a property of VoucherDetailsGridModel for aliasToBean
		// to fill it.
		criteria.setResultTransformer(Transformers.aliasToBean(VoucherDetailsGridModel.class));
		// Returns null when no receipt has a voucher with this id.
		return (VoucherDetailsGridModel) criteria.uniqueResult();
	}

	@Override
	public List<ReceiptHeader> findByStudentIds(Set<Long> studentIds) {
		// Loads non-cancelled receipts (pending, partly settled or settled), limited to the given
		// students.
		final Criteria criteria = getCriteria();
		criteria.createAlias("student", "student", org.hibernate.sql.JoinType.LEFT_OUTER_JOIN);
		// A null or empty set adds no student filter, so receipts of every student are returned.
		if (studentIds != null && !studentIds.isEmpty()) {
			criteria.add(Restrictions.in("student.id", studentIds));
		}
		List<ReceiptStatus> status = new ArrayList<ReceiptStatus>(0);
		status.add(ReceiptStatus.FULLY_PENDING);
		status.add(ReceiptStatus.PARTLY_SETTLED);
		status.add(ReceiptStatus.SETTLED);
		criteria.add(Restrictions.in("status", status));
		return executeCriteria(criteria);
	}

	/**
	 * Sums receipt amounts for one student, optionally within an inclusive date range; receipt
	 * status is not checked.
	 */
	@Override
	public Double findReceiptAmountByStudentId(Long studentId, Date periodStart, Date periodEnd) {
		Criteria criteria = getCriteria();
		criteria.createAlias("student", "student", org.hibernate.sql.JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("student.id", studentId));
		if (null != periodStart) {
			criteria.add(Restrictions.ge("transactionDate", periodStart));
		}
		if (null != periodEnd) {
			criteria.add(Restrictions.le("transactionDate", periodEnd));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		final ProjectionList proList = Projections.projectionList();
		// The alias "amountPending" is the key read from the result row below.
		proList.add(Projections.sum("amount"), "amountPending");
		DAOUtil.createProjection(criteria, projections, proList);
		List<Map> map = executeCriteria(criteria);
		// SUM over no matching rows gives one row holding null, so null can be returned as well as
		// this 0.0.
		Double amount = 0.0;
		if (!map.isEmpty()) {
			amount = (Double) map.get(0).get("amountPending");
		}
		return amount;
	}

	@Override
	public ReceiptHeader findByStudentIdAndPendingReceiptNo(Long studentId, String receiptNo) {
		final Criteria criteria = getCriteria();
		criteria.createAlias("receiptPaymentInstruments", "receiptPaymentInstruments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptPaymentInstruments.paymentMode", "paymentMode", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptFor", "receiptFor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", org.hibernate.sql.JoinType.LEFT_OUTER_JOIN);

		// student.id is resolved from the receipt's own foreign key, so no student alias is
		// created.
		criteria.add(Restrictions.eq("student.id", studentId));
		criteria.add(Restrictions.eq("receiptNo", receiptNo));
		// Only receipts still owing an amount are matched; other statuses give null.
		List<ReceiptStatus> status = new ArrayList<ReceiptStatus>(0);
		status.add(ReceiptStatus.FULLY_PENDING);
		status.add(ReceiptStatus.PARTLY_SETTLED);
		criteria.add(Restrictions.in("status", status));
		Object object = criteria.uniqueResult();
		if (object != null) {
			return (ReceiptHeader) object;
		} else {
			return null;
		}
	}

	/**
	 * Same lookup as the pending variant but with no status filter.
	 */
	@Override
	public ReceiptHeader findByStudentIdAndReceiptNo(Long studentId, String receiptNo) {
		final Criteria criteria = getCriteria();
		criteria.createAlias("receiptPaymentInstruments", "receiptPaymentInstruments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptPaymentInstruments.paymentMode", "paymentMode", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptFor", "receiptFor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", org.hibernate.sql.JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("student.id", studentId));
		criteria.add(Restrictions.eq("receiptNo", receiptNo));

		Object object = criteria.uniqueResult();
		if (object != null) {
			return (ReceiptHeader) object;
		} else {
			return null;
		}
	}

	/**
	 * Returns the id of the party the receipt was raised for, chosen by adjustmentFor, ignoring
	 * case.
	 */
	@Override
	public Long findBillUerTypeIdByAdjustmentForAndReceiptHeaderId(String adjustmentFor, Long id) {
		final Criteria criteria = getCriteria();
		// Stays 0 when adjustmentFor is null or matches none of the known kinds; a matched kind
		// with no linked party gives null instead.
		Long billUserTypeId = 0L;
		criteria.add(Restrictions.eq("id", id));
		if (adjustmentFor != null && adjustmentFor.equalsIgnoreCase("STUDENT")) {
			criteria.createAlias("student", "student", org.hibernate.sql.JoinType.LEFT_OUTER_JOIN);
			criteria.setProjection(Projections.property("student.id"));
			billUserTypeId = (Long) criteria.uniqueResult();
		}
		if (adjustmentFor != null && adjustmentFor.equalsIgnoreCase("APPLICANT")) {
			criteria.createAlias("applicant", "applicant", org.hibernate.sql.JoinType.LEFT_OUTER_JOIN);
			criteria.setProjection(Projections.property("applicant.id"));
			billUserTypeId = (Long) criteria.uniqueResult();
		}
		if (adjustmentFor != null && adjustmentFor.equalsIgnoreCase("USER")) {
			criteria.createAlias("user", "user", org.hibernate.sql.JoinType.LEFT_OUTER_JOIN);
			criteria.setProjection(Projections.property("user.id"));
			billUserTypeId = (Long) criteria.uniqueResult();
		}
		if (adjustmentFor != null && adjustmentFor.equalsIgnoreCase("SPONSOR")) {
			criteria.createAlias("sponsor", "sponsor", org.hibernate.sql.JoinType.LEFT_OUTER_JOIN);
			criteria.setProjection(Projections.property("sponsor.id"));
			billUserTypeId = (Long) criteria.uniqueResult();
		}
		if (adjustmentFor != null && adjustmentFor.equalsIgnoreCase("THIRD PARTY")) {
			// feeThirdParties is a collection, so a receipt with several third parties makes
			// uniqueResult fail.
			criteria.createAlias("feeThirdParties", "feeThirdParties", org.hibernate.sql.JoinType.LEFT_OUTER_JOIN);
			criteria.setProjection(Projections.property("feeThirdParties.id"));
			billUserTypeId = (Long) criteria.uniqueResult();
		}
		return billUserTypeId;
	}

	@Override
	public Long findTotalCount(FeeReportModel feeReportModel, DataListCriteria dataListCriteria) {
		// Rooted at payment instruments, so the count is one per instrument row with a receipt
		// header, not one per distinct receipt.
		Criteria criteria = getCriteria(ReceiptPaymentInstrument.class);
		// The filters from createCriteria must be in place before the count projection replaces
		// any projection it set.
		criteria = createCriteria(criteria, feeReportModel, dataListCriteria);
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.count("receiptHeader.id"), "total_count");
		criteria.setProjection(projectionList);
		return ((Long) criteria.uniqueResult()).longValue();
	}

    /**
     * This method creates Criteria for fetching receipt report details
     *
     * @param criteria
     * @param feeReportModel
     * @return
     */
    public static Criteria createCriteria(Criteria criteria, FeeReportModel feeReportModel, DataListCriteria dataListCriteria) {
        // The root entity of the passed criteria must have receiptHeader, instrumentBank,
        // paymentMode, instrumentNo, instrumentDate, acadLocCurrencyConversion and
        // orgCurrencyConversion properties, since these are used without a prefix. All joins are
        // left outer, so receipts with no adjustment, bill, applicant or student still match.
        // Joins over collections (adjustment masters and details, admissions, program batch
        // students, application programs) repeat a row once per child, so callers must aggregate
        // or de-duplicate.
        criteria.createAlias("receiptHeader", "receiptHeader", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("receiptHeader.feeAdjustmentMasters", "feeAdjustmentMasters", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeAdjustmentMasters.feeAdjustmentDetails", "feeAdjustmentDetails", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeAdjustmentDetails.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("instrumentBank", "instrumentBank", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("paymentMode", "paymentMode", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("receiptHeader.receiptFor", "receiptFor", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("receiptHeader.sponsor", "sponsor", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("receiptHeader.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billHeader.programBatchSeatConfig", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfiguration.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchStudents.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("receiptHeader.applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("applicant.applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("applicationPrograms.program", "appprogram", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("applicant.person", "applicantPerson", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("receiptHeader.currency", "currency", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("receiptHeader.user", "user", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("receiptHeader.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("academyLocation.currency", "baseCurrency", JoinType.LEFT_OUTER_JOIN);
        //to fetch the currency conversion of a current academy-location
        criteria.createAlias("acadLocCurrencyConversion", "acadLocCurrencyConversion", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("orgCurrencyConversion", "orgCurrencyConversion", JoinType.LEFT_OUTER_JOIN);

        /** Restriction of academy location */
        criteria.add(Restrictions.in("receiptHeader.academyLocation.id", feeReportModel.getAcademyLocationIds()));

        //students
        if (feeReportModel.getStudentId() != null) {
            // When a student is given, the program batch row reached through the bill's seat
            // configuration must belong to that student's own admission. Without this, one bill
            // fans out to every student placed in the same seat configuration, and their batches
            // and intake years leak into the filters.
            criteria.add(Restrictions.eqProperty("programBatchStudents.admission.id", "admissions.id"));
        }
        // Applies only to the InstrumentDetailsReport screen. Any non-empty value other than
        // "TRUE" (case-insensitive) selects inactive students.
        if (feeReportModel.getScreenName() != null && feeReportModel.getScreenName().equalsIgnoreCase("InstrumentDetailsReport") && feeReportModel.getStudentStatus() != null && !feeReportModel.getStudentStatus().isEmpty()) {
            if (feeReportModel.getStudentStatus().equalsIgnoreCase("TRUE")) {
                criteria.add(Restrictions.eq("student.status", Boolean.TRUE));
            } else {
                criteria.add(Restrictions.eq("student.status", Boolean.FALSE));
            }

        }
        // Both this date pair and the instrument date pair below restrict instrumentDate. When
        // both are set, they combine with AND, so the narrower bound wins.
        if (feeReportModel.getFromdate() != null) {
            criteria.add(Restrictions.ge("instrumentDate", feeReportModel.getFromdate()));
        }
        if (feeReportModel.getIntakeYear() != null) {
            criteria.add(Restrictions.eq("intakeYear.id", feeReportModel.getIntakeYear()));
        }
        if (feeReportModel.getTodate() != null) {
            criteria.add(Restrictions.le("instrumentDate", feeReportModel.getTodate()));
        }

        // Receipt Status
        if (feeReportModel.getStatus() != null) {
            criteria.add(Restrictions.eq("receiptHeader.status", feeReportModel.getStatus()));
        } else {
            // With no status given, only these three statuses are reported, so CANCELLED and any
            // other status are left out.
            criteria.add(Restrictions.disjunction()
                    .add(Restrictions.eq("receiptHeader.status", ReceiptStatus.PARTLY_SETTLED))
                    .add(Restrictions.eq("receiptHeader.status", ReceiptStatus.SETTLED))
                    .add(Restrictions.eq("receiptHeader.status", ReceiptStatus.FULLY_PENDING)));
        }

        if (feeReportModel.getPaymentModeId() != null) {
            criteria.add(Restrictions.eq("paymentMode.id", feeReportModel.getPaymentModeId()));
        }
        if (feeReportModel.getInstrumentNo() != null) {
            criteria.add(Restrictions.eq("instrumentNo", feeReportModel.getInstrumentNo()));
        }

        if (feeReportModel.getRecieptFromDate() != null) {
            criteria.add(Restrictions.ge("receiptHeader.transactionDate", feeReportModel.getRecieptFromDate()));
        }
        if (feeReportModel.getRecieptToDate() != null) {
            criteria.add(Restrictions.le("receiptHeader.transactionDate", feeReportModel.getRecieptToDate()));
        }
        if (feeReportModel.getInstrumentFromDate() != null) {
            criteria.add(Restrictions.ge("instrumentDate", feeReportModel.getInstrumentFromDate()));
        }
        if (feeReportModel.getInstrumentToDate() != null) {
            criteria.add(Restrictions.le("instrumentDate", feeReportModel.getInstrumentToDate()));
        }

        if (feeReportModel.getUserId() != null) {
            criteria.add(Restrictions.eq("user.id", feeReportModel.getUserId()));
        }

        if (feeReportModel.getApplicantId() != null) {
            criteria.add(Restrictions.eq("applicant.id", feeReportModel.getApplicantId()));
        }
        if (feeReportModel.getStudentId() != null) {
            criteria.add(Restrictions.eq("student.id", feeReportModel.getStudentId()));
        }
        if (feeReportModel.getBilledUserType() != null) {
            criteria.add(Restrictions.eq("receiptFor.billedUserType", feeReportModel.getBilledUserType()));
        }
        if (feeReportModel.getSettlementFromDate() != null) {
            criteria.add(Restrictions.ge("feeAdjustmentMasters.adjustmentDate", feeReportModel.getSettlementFromDate()));
        }

        if (feeReportModel.getSettlementToDate() != null) {
            criteria.add(Restrictions.le("feeAdjustmentMasters.adjustmentDate", feeReportModel.getSettlementToDate()));
        }
        return criteria;
    }

    @Override
    public List<WSNameValue> findReceiptByReceiptNumber(String receiptNo) {
        Criteria criteria = getCriteria();
        // A null receipt number applies no filter, so every non-cancelled receipt is returned.
        if (receiptNo != null) {
            criteria.add(Restrictions.eq("receiptNo", receiptNo));
        }
        criteria.add(Restrictions.ne("status", ReceiptStatus.CANCELLED));
        Map<String, String> projections = new HashMap<String, String>();
        ProjectionList proList = Projections.projectionList();
        projections.put("id", "id");
        // The id is mapped to WSNameValue.id and the receipt number to WSNameValue.value.
        projections.put("receiptNo", "value");

        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValue.class);

        return executeCriteria(criteria);
    }

    /**
     * Find settled or partly settled receipts that have no fee adjustment
     */
    @Override
    public List<ReceiptHeader> findPartiallySettledReceipts() {
        Criteria criteria = getCriteria();
        // The left join plus the null check on the adjustment id keeps only receipts that have no
        // adjustment master at all.
        criteria.createAlias("feeAdjustmentMasters", "feeAdjustmentMasters", JoinType.LEFT_OUTER_JOIN);
        List<ReceiptStatus> receiptStatus = new ArrayList<ReceiptStatus>(0);
        receiptStatus.add(ReceiptStatus.SETTLED);
        receiptStatus.add(ReceiptStatus.PARTLY_SETTLED);
        criteria.add(Restrictions.in("status", receiptStatus));
        criteria.add(Restrictions.isNull("feeAdjustmentMasters.id"));
        return criteria.list();
    }

    /**
     * This method is used to find receipt by offer issue date and applicant person id
     *
     * @param offerIssueDate
     * @param applicantPersonId
     * @return - List of receipt ids
     */
    @Override
    public List<WSNameValue> findReceiptByOfferIssueDateandApplicantPersonId(Date offerIssueDate, Long applicantPersonId) {
        Criteria criteria = getCriteria();
        criteria.createAlias("applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("applicant.person", "person", JoinType.LEFT_OUTER_JOIN);
        // Inclusive, so receipts created at the same instant as the offer issue are included.
        criteria.add(Restrictions.ge("creationDateTime", offerIssueDate));
        criteria.add(Restrictions.eq("person.id", applicantPersonId));
        Map<String, String> projections = new HashMap<String, String>();
        ProjectionList proList = Projections.projectionList();
        projections.put("id", "id");


        DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValue.class);

        return executeCriteria(criteria);

    }

    /**
     * This method is used to find receipt number by receipt Id
     *
     * @param id
     * @return
     */
    @Override
    public WSNameValue findReceiptNumberById(Long id) {
        Criteria criteria = getCriteria();
        // A null id returns an empty WSNameValue instead of querying. An unknown id makes
        // uniqueResult return null.
        if (id != null) {
            criteria.add(Restrictions.eq("id", id));
            Map<String, String> projections = new HashMap<String, String>();
            ProjectionList proList = Projections.projectionList();

            projections.put("receiptNo", "value");
            DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSNameValue.class);

            return (WSNameValue) criteria.uniqueResult();
        } else {
            return new WSNameValue();
        }

    }

    /**
     * This API is used to get student list which has receipt transaction.
     *
     * @param statementFromDate from date
     * @param statementToDate   to date
     * @return {@link List} of {@link StatementEmailTabFilterModel}
     */
    @Override
    public List<StatementEmailTabFilterModel> fetchAllTransectionForReceipt(Date statementFromDate, Date statementToDate, List<Long> studentsIds) {
        Criteria criteria = getCriteria();
        criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);

        criteria.add(Restrictions.ne("status", ReceiptStatus.CANCELLED));
        // A null or empty list applies no student filter, so receipts of all students are summed.
        if (studentsIds != null && !studentsIds.isEmpty()) {
            criteria.add(Restrictions.in("student.id", studentsIds));
        }
        if (statementFromDate != null) {
            criteria.add(Restrictions.ge("transactionDate", statementFromDate));
        }
        if (statementToDate != null) {
            criteria.add(Restrictions.le("transactionDate", statementToDate));
        }


        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("transactionDate", "receiptDate");
        projections.put("student.id", "studentId");

        ProjectionList proList = Projections.projectionList();
        // Amount is summed per student id across the date range.
        proList.add(Projections.groupProperty("student.id"));
        proList.add(Projections.sum("amount"), "amount");

        DAOUtil.transformResultListToBeanClass(criteria, projections, StatementEmailTabFilterModel.class, proList);

        return executeCriteria(criteria);
    }

    @Override
    public List<HashMap<String, Object>> getReceiptDataByDate(Date transactionDate) {
        Criteria criteria = getCriteria();

        criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("acadLocCurrencyConversion", "acadLocCurrencyConversion", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("student.person", "studentPerson", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("applicant.person", "applicantPerson", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("admissions.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchStudents.section", "section", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchStudents.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("receiptPaymentInstruments", "receiptPaymentInstruments", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("receiptPaymentInstruments.paymentInstrumentBank", "paymentInstrumentBank", JoinType.LEFT_OUTER_JOIN);


        // The group on id is there to keep one row per receipt. The joins through admissions,
        // batches and payment instruments can otherwise repeat a receipt.
        criteria.setProjection(Projections.projectionList()
                .add(Projections.groupProperty("id"), "id")
                .add(Projections.property("amount"), "amount")
                .add(Projections.property("currency.currencyCode"), "currencyCode")
                .add(Projections.property("acadLocCurrencyConversion.exchangeRate"), "exchangeRate")
                .add(Projections.property("studentPerson.printName"), "studentPrintName")
                .add(Projections.property("applicantPerson.printName"), "applicantPrintName")
                .add(Projections.property("student.code"), "studentCode")
                .add(Projections.property("applicant.code"), "applicantCode")
                .add(Projections.property("program.programNameLanguageTwo"), "programNameLanguageTwo")
                .add(Projections.property("program.programNameLanguageOne"), "programNameLanguageOne")
                .add(Projections.property("paymentInstrumentBank.bankCode"), "bankCode")
                .add(Projections.property("voucherType"), "catagory")
                .add(Projections.property("status"), "receiptBillStatus")
                .add(Projections.property("transactionDate"), "transactionDate"));
        // Exact equality, so the date passed must match the stored transactionDate value exactly,
        // time part included.
        criteria.add(Restrictions.eq("transactionDate", transactionDate));
        criteria.add(Restrictions.eq("voucherType", VoucherType.RECEIPT));

        // The second transformer replaces the first, so rows come back as maps keyed by the
        // projection aliases.
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        criteria.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);

        return criteria.list();
    }

    /**
     * This method fetch sum of student id wise transaction (Receipt) for student finance hold
     *
     * @param studentIds {@link List} of student unique id.
     * @return {@link Map} of student unique id and its related receipt amount.
     */
    @Override
    public Map<Long, Double> fetchReceiptForStudentFinanceHold(List<Long> studentIds, Boolean isConvertedAmountRequired) {
        Criteria criteria = getCriteria();
        criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.ne("status", ReceiptStatus.CANCELLED));
        // Receipts linked to a scholarship are excluded from the hold totals.
        criteria.add(Restrictions.isNull("scholarship"));
        // Strictly before midnight today, so receipts dated today are excluded from the hold
        // total.
        criteria.add(Restrictions.lt("transactionDate", DateUtil.getDateWithOutTime(new Date())));
        criteria.add(Restrictions.in("student.id", studentIds));
        ProjectionList projectionList = Projections.projectionList();
        Map<String, String> projections = DAOUtil.getProjectionInstance();

        projections.put("student.id", "studentId");
        // A null flag falls back to summing the raw amount rather than the academy-location
        // converted amount.
        if (isConvertedAmountRequired != null && isConvertedAmountRequired.equals(Boolean.TRUE)) {
            projectionList.add(Projections.sum("acadLocCurrConvertedAmount"), "billAmount");
        } else {
            projectionList.add(Projections.sum("amount"), "billAmount");
        }
        projectionList.add(Projections.groupProperty("student.id"));
        DAOUtil.createProjection(criteria, projections, projectionList);
        List<Map> listOfMap = executeCriteria(criteria);
        Map<Long, Double> receiptAmountByStudentId = new HashMap<Long, Double>(0);
        for (Map map : listOfMap) {
            // Students with no matching receipts get no entry rather than 0. The casts rely on the
            // summed amount being returned as Double and the id as Long.
            receiptAmountByStudentId.put((Long) map.get("studentId"), (Double) map.get("billAmount"));
        }
        return receiptAmountByStudentId;
    }

    /**
     * This method is responsible to receipt pending amount and its equivalent amount.
     *
     * @param studentIds {@link List} of student unique id.
     * @return {@link Map} of student unique id and its student model.
     */
    @Override
    public Map<Long, StudentModel> fetchReceiptForStudentFinanceHold(List<Long> studentIds) {
        Criteria criteria = getCriteria();
        criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.ne("status", ReceiptStatus.CANCELLED));
        criteria.add(Restrictions.isNull("scholarship"));
        // Less-or-equal against today's midnight, so a receipt stored exactly at today's midnight
        // is included, unlike the overload above that uses a strict comparison.
        criteria.add(Restrictions.le("transactionDate", DateUtil.getDateWithOutTime(new Date())));
        criteria.add(Restrictions.in("student.id", studentIds));
        ProjectionList projectionList = Projections.projectionList();
        Map<String, String> projections = DAOUtil.getProjectionInstance();

        projections.put("student.id", "studentId");
        // Both sums run over the same rows. For receipts of 100 and 50 with converted amounts 120
        // and 60, the result is 150 in receipt currency and 180 in base currency.
        projectionList.add(Projections.sum("acadLocCurrConvertedAmount"), "totalPendingAmountInBaseCurrency");
        projectionList.add(Projections.sum("amount"), "totalPendingAmount");
        projectionList.add(Projections.groupProperty("student.id"));
        DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, StudentModel.class);
        List<StudentModel> listOfMap = executeCriteria(criteria);

        Map<Long, StudentModel> receiptAmountByStudentId = new HashMap<Long, StudentModel>(0);
        for (StudentModel studentModel : listOfMap) {
            // Keyed by student id, with one model per student because of the group by student.id.
            // Students without receipts are absent.
            receiptAmountByStudentId.put(studentModel.getStudentId(), studentModel);
        }
        return receiptAmountByStudentId;
    }

    @Override
    public List<ReceiptHeader> findByStudentIdAndDateRange(Long studentId, Date paymentPlanStartDate, Boolean isIncludeCancelledTransaction) {
        Criteria criteria = getCriteria();
        criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
        // Strictly before the plan start, so receipts dated on the start itself are left out.
        // Receipts without an amount are skipped.
        criteria.add(Restrictions.lt("transactionDate", paymentPlanStartDate));
        criteria.add(Restrictions.eq("student.id", studentId));
        criteria.add(Restrictions.isNotNull("amount"));
        List<ReceiptStatus> status = new ArrayList<ReceiptStatus>(0);
        status.add(ReceiptStatus.FULLY_PENDING);
        status.add(ReceiptStatus.PARTLY_SETTLED);
        status.add(ReceiptStatus.SETTLED);
        // Unboxing means a null flag throws NullPointerException, so callers must pass TRUE or
        // FALSE.
        if (isIncludeCancelledTransaction) {
            status.add(ReceiptStatus.CANCELLED);
        }
        criteria.add(Restrictions.in("status", status));
        // Removes repeated root entities in memory before the list is returned.
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return executeCriteria(criteria);
    }

    @Override
    public List<ReceiptHeader> findByStudentIdAndPlanStartAndCutoffDate(Long studentId, Date planStart, Date cutoffDate, Boolean isIncludeCancelledTransaction) {
        Criteria criteria = getCriteria();
        criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("student.id", studentId));
        criteria.add(Restrictions.isNotNull("amount"));

        Criterion receiptDateInRange = Restrictions.between("transactionDate", planStart, cutoffDate);
        Criterion notCancelled = Restrictions.isNull("cancellationDate");
        Criterion cancelledAfterCutoff = Restrictions.gt("cancellationDate", cutoffDate);
        // A receipt counts only if it is dated within planStart..cutoffDate (both ends inclusive)
        // and was still live at the cutoff, meaning never cancelled or cancelled strictly after
        // it. For a window of day 1 to day 90, a receipt from day 10 cancelled on day 95 is
        // included, and one cancelled on day 80 is excluded.
        criteria.add(Restrictions.and(receiptDateInRange, Restrictions.or(notCancelled, cancelledAfterCutoff)));

        List<ReceiptStatus> status = new ArrayList<ReceiptStatus>(0);
        status.add(ReceiptStatus.FULLY_PENDING);
        status.add(ReceiptStatus.PARTLY_SETTLED);
        status.add(ReceiptStatus.SETTLED);
        // Even with CANCELLED allowed here, a cancelled receipt still has to pass the
        // cancellation-date check above. So only receipts cancelled after the cutoff come back.
        if (isIncludeCancelledTransaction) {
            status.add(ReceiptStatus.CANCELLED);
        }
        criteria.add(Restrictions.in("status", status));
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return executeCriteria(criteria);

    }

    @Override
    public List<ReceiptHeader> findCancelledReceiptByStudentIdAndPlanStartAndCutoffDate(Long studentId, Date fromDate, Date cutoffDate) {
        Criteria criteria = getCriteria();
        criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("student.id", studentId));
        // Picks receipts raised before the window that were cancelled inside it, with both
        // cancellation bounds inclusive. For a window of day 30 to day 60, a receipt from day 5
        // cancelled on day 45 is returned, and one cancelled on day 70 is not.
        criteria.add(Restrictions.lt("transactionDate", fromDate));
        criteria.add(Restrictions.isNotNull("amount"));
        criteria.add(Restrictions.between("cancellationDate", fromDate, cutoffDate));
        List<ReceiptStatus> status = new ArrayList<ReceiptStatus>(0);
        status.add(ReceiptStatus.CANCELLED);
        criteria.add(Restrictions.in("status", status));
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return executeCriteria(criteria);

    }

    @Override
    public List<ReceiptHeader> findCancelledReceiptsBeforePaymentPlanStartDate(Long studentId, Date planStart, Date fromDate, Date cutoffDate) {
        Criteria criteria = getCriteria();
        criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.eq("student.id", studentId));
        // Same rule as the method above, but the receipt must predate planStart, while the
        // cancellation window is fromDate..cutoffDate.
        criteria.add(Restrictions.lt("transactionDate", planStart));
        criteria.add(Restrictions.isNotNull("amount"));
        criteria.add(Restrictions.between("cancellationDate", fromDate, cutoffDate));
        List<ReceiptStatus> status = new ArrayList<ReceiptStatus>(0);
        status.add(ReceiptStatus.CANCELLED);
        criteria.add(Restrictions.in("status", status));
        criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
        return executeCriteria(criteria);
    }

/**
 * Receipt header persistence, registered as the Spring repository bean "receiptHeaderDAO".
 */

	/**
	 * @return the list of receipt data to be exported to SAGE by invoking the mysql
	 *         stored procedure
	 */
	@Override
	public List<SageReceiptsDataModel> findReceiptsDataForSage200(Long academyLocationId, String studentCode,
			String applicationCode, String sponsor, Date receiptFromDate, Date receiptToDate, Date creationFromDate,
			Date creationToDate, Date lastUpdatedFromDate, Date lastUpdatedToDate) {

		// Native CALL of a MySQL stored procedure. The named parameters are bound by name, but
		// their order here must match the procedure's signature. Null arguments are passed through
		// to the procedure unchanged.
		String hql = "CALL `getSAGEReceiptsData`(:academyLocationId, :studentCode, :applicationCode, "
				+ ":sponsor, :receiptFromDate,:receiptToDate," + ":creationFromDate,:creationToDate,"
				+ ":lastUpdatedFromDate,:lastUpdatedToDate);";

		// aliasToBean fills SageReceiptsDataModel by matching each result column alias to a bean
		// property name. A column the procedure returns without a matching property makes the
		// transformer fail.
		Query query = getCrntSession().createSQLQuery(hql).setParameter("academyLocationId", academyLocationId)
				.setParameter("studentCode", studentCode).setParameter("applicationCode", applicationCode)
				.setParameter("sponsor", sponsor).setParameter("receiptFromDate", receiptFromDate)
				.setParameter("receiptToDate", receiptToDate).setParameter("creationFromDate", creationFromDate)
				.setParameter("creationToDate", creationToDate).setParameter("lastUpdatedFromDate", lastUpdatedFromDate)
				.setParameter("lastUpdatedToDate", lastUpdatedToDate)
				.setResultTransformer(Transformers.aliasToBean(SageReceiptsDataModel.class));

		return query.list();
	}

	/**
	 * @return the list of cancelled receipts data to be exported to SAGE by invoking the mysql
	 *         stored procedure
	 */
	@Override
	public List<SageCancelledReceiptsDataModel> findCancelledReceiptsDataForSage200(Long academyLocationId,
			String studentCode, Date cancellationFromDate, Date cancellationToDate, Date creationFromDate,
			Date creationToDate, Date lastUpdatedFromDate, Date lastUpdatedToDate) {

		// This procedure takes eight arguments and has no application code or sponsor filter. The
		// cancellation date range stands in for the receipt date range.
		String hql = "CALL `getSAGECancelledReceiptsData`(:academyLocationId, :studentCode, "
				+ ":cancellationFromDate,:cancellationToDate," + ":creationFromDate,:creationToDate,"
				+ ":lastUpdatedFromDate,:lastUpdatedToDate);";

		// Same binding as the receipts export. The column aliases returned by this procedure must
		// match the properties of SageCancelledReceiptsDataModel.
		Query query = getCrntSession().createSQLQuery(hql).setParameter("academyLocationId", academyLocationId)
				.setParameter("studentCode", studentCode).setParameter("cancellationFromDate", cancellationFromDate)
				.setParameter("cancellationToDate", cancellationToDate).setParameter("creationFromDate", creationFromDate)
				.setParameter("creationToDate", creationToDate).setParameter("lastUpdatedFromDate", lastUpdatedFromDate)
				.setParameter("lastUpdatedToDate", lastUpdatedToDate)
				.setResultTransformer(Transformers.aliasToBean(SageCancelledReceiptsDataModel.class));

		return query.list();
	}

	// Used for Applicant Export
	@Override
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public List<Map> findByCriteriaForApplicantExportAll(ReceiptHeaderParameters receiptHeaderParameters) {
		// Builds a filtered, projected receipt listing for the applicant export. Every filter is
		// optional, and a null or blank parameter adds no restriction.
		List<Long> list = new ArrayList<>();
		Criteria criteria = getCriteria();
		// Every path used in the restrictions and projections below must have its alias declared
		// here. The joins are LEFT OUTER, so a receipt with no instruments, adjustments, applicant
		// or bill still matches and yields nulls in those columns. A restriction on a joined
		// alias, such as program.id or billHeader.billStatus, removes those rows again.
		criteria.createAlias("receiptPaymentInstruments", "receiptPaymentInstruments",
				org.hibernate.sql.JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptPaymentInstruments.instrumentBank", "instrumentBank",
				org.hibernate.sql.JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMasters", "feeAdjustmentMasters", org.hibernate.sql.JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptPaymentInstruments.paymentMode", "paymentMode", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMasters.feeAdjustmentDetails", "feeAdjustmentDetails",
				org.hibernate.sql.JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("depositedBank", "depositedBank", org.hibernate.sql.JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("depositedCash", "depositedCash", org.hibernate.sql.JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentDetails.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptFor", "receiptFor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant.applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentDetails.billFeePlanRuleStage", "billFeePlanRuleStage",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStage.feeStageHeadConfiguration", "feeStageHeadConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feeHead", "feeHead", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("iau", "iau", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicationPrograms.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		// The location's currency gets its own alias, baseCurrency, so it stays distinct from the
		// receipt's own currency alias. The two are projected under separate names.
		criteria.createAlias("academyLocation.currency", "baseCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("acadLocCurrencyConversion", "acadLocCurrencyConversion", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("acadLocCurrencyConversion.fromCurrency", "fromCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("acadLocCurrencyConversion.toCurrency", "toCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("costCentre", "costCentre", JoinType.LEFT_OUTER_JOIN);

		// The currency filter is matched against the receipt's own currency, not the location's
		// base currency.
		if (receiptHeaderParameters.getCurrencyId() != null) {
			criteria.add(Restrictions.eq("currency.id", receiptHeaderParameters.getCurrencyId()));
		}
		String programId = receiptHeaderParameters.getProgramId();
		if (StringUtils.isNotBlank(programId)) {
			list = new ArrayList<>(0);

			// Ids arrive as one comma-separated string, such as "3,7,12" giving [3, 7, 12]. A part
			// that is not a plain number, such as " 7" with a space or an empty part from "3,,7",
			// makes new Long throw NumberFormatException. A single trailing comma is dropped by
			// split.
			for (String s : programId.split(",")) {
				list.add(new Long(s));
			}
			criteria.add(Restrictions.in("program.id", list));
		}
		String costcenterid = receiptHeaderParameters.getCostCentre();
		if (StringUtils.isNotBlank(costcenterid)) {
			list = new ArrayList<>(0);

			for (String s : costcenterid.split(",")) {
				list.add(new Long(s));
			}
			criteria.add(Restrictions.in("costCentre.id", list));
		}
		String batchId = receiptHeaderParameters.getBatchId();
		if (StringUtils.isNotBlank(batchId)) {
			list = new ArrayList<>(0);

			for (String s : batchId.split(",")) {
				list.add(new Long(s));
			}
			criteria.add(Restrictions.in("batch.id", list));
		}

		if (receiptHeaderParameters.getWhetherDeleted() != null && receiptHeaderParameters.getWhetherDeleted()) {
			criteria.add(Restrictions.eq("status", ReceiptStatus.CANCELLED));
		}
		// With whetherDeleted true only CANCELLED receipts are returned and any status parameter
		// is ignored. Otherwise an explicit status wins, and with no status every receipt except
		// CANCELLED is kept. This unbraced if governs the whole if/else below it.
		if (receiptHeaderParameters.getWhetherDeleted() == null || receiptHeaderParameters.getWhetherDeleted() == false)
			if (receiptHeaderParameters.getStatus() != null) {
				criteria.add(Restrictions.eq("status", receiptHeaderParameters.getStatus()));
			} else {
				List<ReceiptStatus> listOfReceiptStatus = new ArrayList<>(0);
				listOfReceiptStatus.add(ReceiptStatus.CANCELLED);
				criteria.add(Restrictions.not(Restrictions.in("status", listOfReceiptStatus)));
			}
		if (receiptHeaderParameters.getVoucherMode() != null) {
			criteria.add(Restrictions.eq("voucherMode", receiptHeaderParameters.getVoucherMode()));
		}
		if (receiptHeaderParameters.getReceiptType() != null) {
			criteria.add(Restrictions.eq("receiptType", receiptHeaderParameters.getReceiptType()));
		}

		if (receiptHeaderParameters.getBillStatus() != null) {
			criteria.add(Restrictions.eq("billHeader.billStatus", receiptHeaderParameters.getBillStatus()));
		}

		// Date bounds use ge/le and are therefore inclusive. A to-date holding midnight excludes
		// later times on that same day.
		if (receiptHeaderParameters.getBillingfromdate() != null) {
			criteria.add(Restrictions.ge("billHeader.billingDate", receiptHeaderParameters.getBillingfromdate()));
		}
		if (receiptHeaderParameters.getBillingtodate() != null) {
			criteria.add(Restrictions.le("billHeader.billingDate", receiptHeaderParameters.getBillingtodate()));
		}
		if (receiptHeaderParameters.getBankId() != null) {
			criteria.add(Restrictions.eq("depositedBank.id", receiptHeaderParameters.getBankId()));
		}

		if (receiptHeaderParameters.getBillingduefromdate() != null) {
			criteria.add(Restrictions.ge("billHeader.dueDate", receiptHeaderParameters.getBillingduefromdate()));
		}
		if (receiptHeaderParameters.getBillingduetodate() != null) {
			criteria.add(Restrictions.le("billHeader.dueDate", receiptHeaderParameters.getBillingduetodate()));
		}
		if (receiptHeaderParameters.getPersonId() != null) {
			criteria.add(Restrictions.eq("applicant.id", receiptHeaderParameters.getPersonId()));
		}
		if (StringUtils.isNotBlank(receiptHeaderParameters.getReceiptNo())) {
			criteria.add(Restrictions.eq("receiptNo", receiptHeaderParameters.getReceiptNo()));
		}

		// A non-empty raiseBillTypes list takes precedence, and the single raiseBillType is used
		// only when the list is null or empty.
		if (receiptHeaderParameters.getRaiseBillTypes() != null && !receiptHeaderParameters.getRaiseBillTypes().isEmpty()) {
			criteria.add(Restrictions.in("receiptFor.raiseBillType", receiptHeaderParameters.getRaiseBillTypes()));
		} else if (receiptHeaderParameters.getRaiseBillType() != null) {
			criteria.add(Restrictions.eq("receiptFor.raiseBillType", receiptHeaderParameters.getRaiseBillType()));
		}

		if (StringUtils.isNotBlank(receiptHeaderParameters.getBilledUserType())) {
			criteria.add(Restrictions.eq("receiptFor.billedUserType", receiptHeaderParameters.getBilledUserType()));
		}

		if (receiptHeaderParameters.getBillGenerationType() != null) {
			criteria.add(Restrictions.eq("billHeader.billGenerationType",
					receiptHeaderParameters.getBillGenerationType()));
		}
		// Filters on the receipt's own transaction date, not the bill dates above, with the same
		// inclusive bounds.
		if (receiptHeaderParameters.getReceiptDateFrom() != null) {
			criteria.add(Restrictions.ge("transactionDate", receiptHeaderParameters.getReceiptDateFrom()));
		}
		if (receiptHeaderParameters.getReceiptDateTo() != null) {
			criteria.add(Restrictions.le("transactionDate", receiptHeaderParameters.getReceiptDateTo()));
		}
		if (receiptHeaderParameters.getAcademyLocationIds() != null) {
			criteria.add(Restrictions.in("academyLocation.id", receiptHeaderParameters.getAcademyLocationIds()));
		}
		// A payment mode id of 0 does not name a payment mode. It selects cash vouchers instead,
		// and null applies neither filter.
		if (receiptHeaderParameters.getPaymentModeId() != null && receiptHeaderParameters.getPaymentModeId() != 0L) {
			criteria.add(Restrictions.eq("paymentMode.id", receiptHeaderParameters.getPaymentModeId()));
		} else if (receiptHeaderParameters.getPaymentModeId() != null && receiptHeaderParameters.getPaymentModeId() == 0L) {
			criteria.add(Restrictions.eq("voucherMode", VoucherMode.CASH));
		}
		if (receiptHeaderParameters.getReceiptHeaderId() != null) {
			criteria.add(Restrictions.eq("id", receiptHeaderParameters.getReceiptHeaderId()));
		}
		if (receiptHeaderParameters.getBillHeaderId() != null) {
			criteria.add(Restrictions.eq("billHeader.id", receiptHeaderParameters.getBillHeaderId()));
		}
		// Each entry maps an entity property path to the alias it is returned under. The aliases,
		// not the paths, are the keys a caller reads.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "id");
		projections.put("cancellationNarration", "cancellationNarration");
		projections.put("feeAdjustmentMasters.id", "feeAdjustMasterId");
		projections.put("feeAdjustmentDetails.id", "feeAdjustmentDetailsId");
		projections.put("receiptNo", "receiptNo");
		projections.put("billHeader.billNo", "billNo");
		projections.put("billHeader.raiseBillCategory", "raiseBillCategory");
		projections.put("receiptFor.billedUserType", "billedUserType");
		projections.put("receiptFor.raiseBillType", "raiseBillType");
		projections.put("billHeader.billGenerationType", "billGenerationType");
		projections.put("billHeader.billingDate", "billingDate");
		projections.put("currency.name", "currencyName");
		projections.put("academyLocation.academyName", "academyName");
		projections.put("academyLocation.id", "academyLocationId");
		projections.put("academyLocation.locationName", "locationName");
		projections.put("program.programNameToBePrint", "programNameToBePrint");
		projections.put("batch.batchName", "batchName");
		projections.put("seatType.seatName", "seatName");
		projections.put("billHeader.billStatus", "billStatus");
		projections.put("billHeader.approvalDate", "approvalDate");
		projections.put("receiptType", "receiptType");
		projections.put("person.id", "personId");
		projections.put("person.printName", "personPrintName");
		projections.put("voucherMode", "voucherMode");
		projections.put("transactionDate", "transactionDate");
		projections.put("instrumentBank.id", "instrumentBankId");
		projections.put("receiptPaymentInstruments.instrumentNo", "instrumentNo");
		projections.put("receiptPaymentInstruments.instrumentDate", "instrumentDate");
		projections.put("depositedBank.bankName", "bankName");
		projections.put("depositedCash.ledgerName", "ledgerName");
		projections.put("billHeader.billGenerationType", "billGenerationType");
		projections.put("amount", "amount");
		projections.put("status", "status");
		projections.put("currency.id", "currencyId");
		projections.put("currency.currencyCode", "currencyCode");
		projections.put("applicant.code", "applicantCode");
		projections.put("applicant.id", "applicationId");
		projections.put("narration", "remarks");
		projections.put("paymentMode.paymentModeName", "paymentModeName");
		projections.put("acadLocCurrConvertedAmount", "convertedAmount");
		projections.put("baseCurrency.name", "baseCurrencyName");
		projections.put("baseCurrency.id", "baseCurrencyId");
		projections.put("baseCurrency.currencyCode", "baseCurrencyCode");
		projections.put("acadLocCurrencyConversion.exchangeRate", "exchangeRate");
		projections.put("person.firstName", "personFirstName");
		projections.put("person.middleName", "personMiddleName");
		projections.put("person.lastName", "personLastName");
		projections.put("academyLocation.academyLocationName", "academyLocationName");
		projections.put("person.nationalID", "nationalID");
		projections.put("costCentre.value", "costCentre");
		projections.put("feeHead.feeHeadName", "FeeHeadName");
		projections.put("externalReceiptNo", "externalReceiptNo");
		ProjectionList proList = Projections.projectionList();
		// Adjusted and balance amounts are summed per receipt, because the rows are grouped by the
		// receipt id.
		proList.add(Projections.sum("feeAdjustmentMasters.adjustedAmount"));
		proList.add(Projections.sum("feeAdjustmentMasters.balanceAmount"));
		proList.add(Projections.groupProperty("id"));
		DAOUtil.createProjection(criteria, projections, proList);
		return executeCriteria(criteria);
	}

/**
 * Hibernate-backed DAO for receipt headers: finders for receipt collections, receipts by date range,
 * cancelled receipts, receipts by application, and the Netsuite push queries.
 */

	/**
	 * Counts distinct receipts whose fee adjustments match the report filters; a receipt with
	 * several matching adjustment rows counts once.
	 */
	@Override
	public Long findAllCollectionForStudentCount(FeeReportModel collectionReportConditions) {

		// The query starts from adjustment details, not receipts, so it can filter on bill,
		// program and fee plan data; a receipt with no adjustment details is never counted.
		Criteria criteria = getCriteria(FeeAdjustmentDetails.class);

		// Outer joins keep a row when an optional link is missing, but any restriction on a joined
		// alias still drops rows where that alias is null.
		criteria.createAlias("feeAdjustmentMaster", "feeAdjustmentMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMaster.receiptHeader", "receiptHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMaster.receiptPaymentInstrument", "receiptPaymentInstrument",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptPaymentInstrument.paymentMode", "paymentMode", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStage", "billFeePlanRuleStage", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStage.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billHeader.programBatchSeatConfig", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.student", "students", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programGroup", "programGroup", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program.programCategory", "programCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("billFeePlanRuleStage.feeStageHeadConfiguration", "feeStageHeadConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeStageHeadConfiguration.feePlanRuleStageByFeePlanRuleStageId",
				"feePlanRuleStageByFeePlanRuleStageId", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlanRuleStageByFeePlanRuleStageId.feePlanRule", "feePlanRule",
				JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("feePlanRule.feePlan", "feePlan", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feePlan.feePlanType", "feePlanType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("students.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.acadLocCurrencyConversion", "acadLocCurrencyConversion",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.orgCurrencyConversion", "orgCurrencyConversion", JoinType.LEFT_OUTER_JOIN);
		// Comparing with null never matches in SQL, so this drops adjustments whose receipt has no
		// student, making the student join act as an inner join.
		criteria.add(Restrictions.eqProperty("receiptHeader.student.id", "students.id"));

		// Only receivable bills count; other bill categories are left out even when every other
		// filter matches.
		criteria.add(Restrictions.eq("billHeader.raiseBillCategory", RaiseBillCategory.BILL_RECEIVABLE));

		// The location filter is always applied, so the academy location ids must be set by every
		// caller.
		criteria.add(Restrictions.in("receiptHeader.academyLocation.id", collectionReportConditions.getAcademyLocationIds()));

		if (collectionReportConditions.getProgramId() != null) {
			criteria.add(Restrictions.eq("program.id", collectionReportConditions.getProgramId()));
		}

		// A payment mode id of 0 means cash voucher mode, not a payment mode row; null means no
		// payment filter at all.
		if (collectionReportConditions.getPaymentModeId() != null && collectionReportConditions.getPaymentModeId() != 0) {
			criteria.add(Restrictions.eq("paymentMode.id", collectionReportConditions.getPaymentModeId()));
		} else if (collectionReportConditions.getPaymentModeId() != null && collectionReportConditions.getPaymentModeId() == 0) {
			criteria.add(Restrictions.eq("receiptHeader.voucherMode", VoucherMode.CASH));

		}
		// A non-empty program id list overrides the group and category filters. Those two apply
		// only when there is neither a list nor a single program id. The list itself must not be
		// null.
		if (!collectionReportConditions.getProgramIds().isEmpty()) {

			criteria.add(Restrictions.in("program.id", collectionReportConditions.getProgramIds()));

		} else if (collectionReportConditions.getProgramId() == null) {

			if (!collectionReportConditions.getProgramGroupIds().isEmpty()) {
				criteria.add(Restrictions.in("programGroup.id", collectionReportConditions.getProgramGroupIds()));
			}

			if (collectionReportConditions.getProgramCategoryId() != null) {
				criteria.add(Restrictions.eq("programCategory.id", collectionReportConditions.getProgramCategoryId()));
			}

		}

		if (collectionReportConditions.getBatchId() != null) {
			criteria.add(Restrictions.eq("batch.id", collectionReportConditions.getBatchId()));
		}

		if (collectionReportConditions.getProgramGroupIds() != null && !collectionReportConditions.getProgramGroupIds().isEmpty()) {
			criteria.add(Restrictions.in("programGroup.id", collectionReportConditions.getProgramGroupIds()));
		}

		if (collectionReportConditions.getSeatId() != null) {
			criteria.add(Restrictions.eq("programBatchSeatConfiguration.id", collectionReportConditions.getSeatId()));

		}
		if (collectionReportConditions.getIntakeYear() != null) {
			criteria.add(Restrictions.eq("intakeYear.id", collectionReportConditions.getIntakeYear()));

		}

		if (collectionReportConditions.getVoucherMode() != null) {
			criteria.add(Restrictions.eq("receiptHeader.voucherMode", collectionReportConditions.getVoucherMode()));

		}

		if (collectionReportConditions.getFeePlanTypeId() != null) {
			criteria.add(Restrictions.eq("feePlanType.id", collectionReportConditions.getFeePlanTypeId()));

		}
		if (collectionReportConditions.getFeePlanId() != null) {
			criteria.add(Restrictions.eq("feePlan.id", collectionReportConditions.getFeePlanId()));

		}

		// Both date bounds are inclusive and each is optional, so a null bound leaves that side
		// open.
		if (collectionReportConditions.getFromdate() != null) {

			criteria.add(Restrictions.ge("receiptHeader.transactionDate", collectionReportConditions.getFromdate()));

		}

		if (collectionReportConditions.getTodate() != null) {
			criteria.add(Restrictions.le("receiptHeader.transactionDate", collectionReportConditions.getTodate()));

		}

		if (collectionReportConditions.getStudentId() != null) {
			criteria.add(Restrictions.eq("students.id", collectionReportConditions.getStudentId()));

		}
		if (collectionReportConditions.getStudentIds() != null && !collectionReportConditions.getStudentIds().isEmpty()) {
			criteria.add(Restrictions.in("students.id", collectionReportConditions.getStudentIds()));

		}

		// When set, receipts linked to an applicant are excluded, leaving student receipts only.
		if (collectionReportConditions.getOnlyStudent()) {
			criteria.add(Restrictions.isNull("receiptHeader.applicant.id"));

		}


		if (collectionReportConditions.getStudentStatus() != null && !collectionReportConditions.getStudentStatus().isEmpty()) {

			// Only the exact string "true" selects active students; any other non-empty value
			// selects inactive ones.
			if (collectionReportConditions.getStudentStatus().equals("true")) {
				criteria.add(Restrictions.eq("students.status", Boolean.TRUE));
			} else {
				criteria.add(Restrictions.eq("students.status", Boolean.FALSE));
			}
		}
		if (collectionReportConditions.getReceiptCurrencyId() != null) {
			criteria.add(Restrictions.eq("currency.id", collectionReportConditions.getReceiptCurrencyId()));

		}

		// The admissions join is added only when this filter is given, so the query has no extra
		// join otherwise.
		if (collectionReportConditions.getAdmissionId() != null) {
			criteria.createAlias("students.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("admissions.id", collectionReportConditions.getAdmissionId()));

		}

		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("receiptHeader.id"));
		projectionList.add(Projections.sum("adjustedAmountInALBaseCurrency"), "settledAmountInALBaseCurrency");
		projectionList.add(Projections.sum("adjustedAmountInOrgCurrency"), "settledAmountInOrgCurrency");

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("program.programName", "programName");
		projections.put("paymentMode.paymentModeName", "paymentModeName");
		projections.put("batch.batchName", "batchName");
		projections.put("students.printName", "printName");
		projections.put("students.code", "studentID");
		projections.put("seatType.seatName", "seatName");
		projections.put("receiptHeader.receiptNo", "receiptNo");
		projections.put("receiptHeader.amount", "receiptAmount");
		projections.put("receiptHeader.transactionDate", "receiptDate");
		projections.put("receiptHeader.status", "status");
		projections.put("receiptHeader.voucherMode", "voucherMode");
		projections.put("person.id", "personId");
		projections.put("seatType.id", "seatId");
		projections.put("students.id", "studentId");
		projections.put("currency.id", "currencyId");
		projections.put("currency.currencyCode", "currencyCode");
		projections.put("person.firstName", "personFirstName");
		projections.put("person.middleName", "personMiddleName");
		projections.put("person.lastName", "personLastName");
		projections.put("acadLocCurrencyConversion.fromCurrency", "fromCurrency");
		projections.put("orgCurrencyConversion.toCurrency", "toCurrency");

		projections.put("acadLocCurrencyConversion.exchangeRate", "acadLocExchangeRate");
		projections.put("orgCurrencyConversion.exchangeRate", "orgExchangeRate");
		projections.put("receiptHeader.currency", "receiptCurrency");
		projections.put("receiptHeader.acadLocCurrConvertedAmount", "receiptAmountInALBaseCurrency");
		projections.put("receiptHeader.orgCurrConvertedAmount", "receiptAmountInOrgCurrency");

		projections.put("feeAdjustmentMaster.adjustedAmount", "settledAmount");

		// Counting distinct receipt ids collapses the per-adjustment rows: three adjustment rows
		// on one receipt add 1 to the total.
		criteria.setProjection(Projections.countDistinct("receiptHeader.id"));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		// A count query always returns exactly one row, so the result is never null here.
		return ((Number) criteria.uniqueResult()).longValue();
	}

	@Override
	public List<ReceiptHeader> findReceiptsBetweenIntrestDates(Long studentId, Date fromDate, Date toDate) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("student.id", studentId));
		criteria.add(Restrictions.isNotNull("amount"));
		// The between filter is inclusive at both ends, so receipts dated exactly on fromDate or
		// toDate are included.
		criteria.add(Restrictions.between("transactionDate", fromDate, toDate));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return this.executeCriteria(criteria);
	}

	@Override
	public List<ReceiptHeader> findCancelledReceiptsCreatedBetweenIntrestDates(Long studentId, Date fromDate,
			Date toDate) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("student.id", studentId));
		criteria.add(Restrictions.isNotNull("amount"));
		// The window applies to the cancellation date, so a receipt created before fromDate but
		// cancelled inside the window is returned.
		criteria.add(Restrictions.between("cancellationDate", fromDate, toDate));
		criteria.add(Restrictions.eq("status", ReceiptStatus.CANCELLED));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return this.executeCriteria(criteria);
	}

	@Override
	public ReceiptHeader findByApplicationId(Long applicationId) {
		Criteria criteria = this.getCriteria();
		criteria.createAlias("applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("applicant.id", applicationId));
		// Cancelled receipts are ignored, so an application whose only receipt was cancelled
		// returns null.
		criteria.add(Restrictions.ne("status", ReceiptStatus.CANCELLED));
		// Limiting to one row keeps uniqueResult from throwing when an application has several
		// live receipts; which one is returned is not defined, because no order is set.
		criteria.setMaxResults(1);
		return (ReceiptHeader) criteria.uniqueResult();

	}

	@Override
	public List<WSNetsuiteCreateReceiptModel> netsuiteFetchReceiptToBePushed() {
		// This calls a stored procedure through native SQL, so the procedure's result columns must
		// match the mapping of the entity passed to addEntity.
		String hql = "CALL `netsuiteFetchReceiptToBePushed`;";
		Query query = this.getCrntSession().createSQLQuery(hql).addEntity(WSNetsuiteCreateReceiptModel.class);
		return query.list();
	}

	@Override
	public List<WSNetsuiteCancelReceiptModel> netsuiteFetchCancelReceiptToBePushed() {
		String hql = "CALL `netsuiteFetchCancelReceiptToBePushed`;";
		Query query = this.getCrntSession().createSQLQuery(hql).addEntity(WSNetsuiteCancelReceiptModel.class);
		return query.list();
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<WSFeeReportModel> findAllBillsSettledIntakeWithMultipleProgramsOptimized(FeeReportModel feeReportModel,
			DataListCriteria dataListCriteria) {
		// Rows start from ReceiptPaymentInstrument, but the joins to adjustment masters,
		// adjustment details, admissions and program batch students are collections. One
		// instrument can therefore come back on several rows until the grouping below collapses
		// them.
		Criteria criteria = getCriteria(ReceiptPaymentInstrument.class);
		criteria.createAlias("receiptHeader", "receiptHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.feeAdjustmentMasters", "feeAdjustmentMasters", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMasters.feeAdjustmentDetails", "feeAdjustmentDetails",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentDetails.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("instrumentBank", "instrumentBank", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("paymentMode", "paymentMode", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.receiptFor", "receiptFor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.sponsor", "sponsor", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("billHeader.programBatchSeatConfig", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.programBatchStudents", "programBatchStudents",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchStudents.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("applicant.person", "applicantPerson", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.currency", "currency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.user", "user", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academyLocation.currency", "baseCurrency", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("acadLocCurrencyConversion", "acadLocCurrencyConversion", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("orgCurrencyConversion", "orgCurrencyConversion", JoinType.LEFT_OUTER_JOIN);

		// Applied on every call, so the location id list must always be supplied.
		criteria.add(Restrictions.in("receiptHeader.academyLocation.id", feeReportModel.getAcademyLocationIds()));
		// The student status filter is used only for this screen name, matched case-insensitively.
		// Any non-empty value other than "TRUE" selects inactive students.
		if (feeReportModel.getScreenName() != null
				&& feeReportModel.getScreenName().equalsIgnoreCase("InstrumentDetailsReport")) {
			if (feeReportModel.getStudentStatus() != null && !feeReportModel.getStudentStatus().isEmpty()) {
				if (feeReportModel.getStudentStatus().equalsIgnoreCase("TRUE")) {
					criteria.add(Restrictions.eq("student.status", Boolean.TRUE));
				} else {
					criteria.add(Restrictions.eq("student.status", Boolean.FALSE));
				}
			}
		}
		// Both this bound and the instrument date range further down restrict instrumentDate. When
		// both are set, the tighter of each pair decides.
		if (feeReportModel.getFromdate() != null) {
			criteria.add(Restrictions.ge("instrumentDate", feeReportModel.getFromdate()));
		}
		if (feeReportModel.getIntakeYear() != null) {
			// Inner join by default, so receipts whose bill has no batch or intake year are
			// excluded once an intake year is given.
			criteria.createAlias("batch.intakeYear", "intakeYear");
			criteria.add(Restrictions.eq("intakeYear.id", feeReportModel.getIntakeYear()));
		}
		if (feeReportModel.getTodate() != null) {
			criteria.add(Restrictions.le("instrumentDate", feeReportModel.getTodate()));
		}
		// A null status or FULLY_PENDING widens to PARTLY_SETTLED or SETTLED. FULLY_PENDING
		// receipts are therefore never returned.
		if (feeReportModel.getStatus() != null && !feeReportModel.getStatus().equals(ReceiptStatus.FULLY_PENDING)) {
			criteria.add(Restrictions.eq("receiptHeader.status", feeReportModel.getStatus()));
		} else {
			criteria.add(Restrictions.disjunction()
					.add(Restrictions.eq("receiptHeader.status", ReceiptStatus.PARTLY_SETTLED))
					.add(Restrictions.eq("receiptHeader.status", ReceiptStatus.SETTLED)));
		}
		if (feeReportModel.getPaymentModeId() != null) {
			criteria.add(Restrictions.eq("paymentMode.id", feeReportModel.getPaymentModeId()));
		}
		if (feeReportModel.getInstrumentNo() != null && !feeReportModel.getInstrumentNo().isEmpty()) {
			criteria.add(Restrictions.eq("instrumentNo", feeReportModel.getInstrumentNo()));
		}
		if (feeReportModel.getRecieptFromDate() != null) {
			criteria.add(Restrictions.ge("receiptHeader.transactionDate", feeReportModel.getRecieptFromDate()));
		}
		if (feeReportModel.getRecieptToDate() != null) {
			criteria.add(Restrictions.le("receiptHeader.transactionDate", feeReportModel.getRecieptToDate()));
		}
		if (feeReportModel.getInstrumentFromDate() != null) {
			criteria.add(Restrictions.ge("instrumentDate", feeReportModel.getInstrumentFromDate()));
		}
		if (feeReportModel.getInstrumentToDate() != null) {
			criteria.add(Restrictions.le("instrumentDate", feeReportModel.getInstrumentToDate()));
		}
		if (feeReportModel.getUserId() != null) {
			criteria.add(Restrictions.eq("user.id", feeReportModel.getUserId()));
		}
		if (feeReportModel.getApplicantId() != null) {
			criteria.add(Restrictions.eq("applicant.id", feeReportModel.getApplicantId()));
		}
		if (feeReportModel.getStudentId() != null) {
			// Ties the joined batch-student row to the student's own admission, so the max() above
			// picks that student's row. It applies only when a student id is given.
			criteria.add(Restrictions.eqProperty("programBatchStudents.admission.id", "admissions.id"));
			criteria.add(Restrictions.eq("student.id", feeReportModel.getStudentId()));
		}
		if (feeReportModel.getBilledUserType() != null && !feeReportModel.getBilledUserType().isEmpty()) {
			criteria.add(Restrictions.eq("receiptFor.billedUserType", feeReportModel.getBilledUserType()));
		}
		// A left-joined master with no adjustment has a null date and fails this test. Setting
		// either settlement bound therefore drops receipts that have no adjustments.
		if (feeReportModel.getSettlementFromDate() != null) {
			criteria.add(Restrictions.ge("feeAdjustmentMasters.adjustmentDate", feeReportModel.getSettlementFromDate()));
		}
		if (feeReportModel.getSettlementToDate() != null) {
			criteria.add(Restrictions.le("feeAdjustmentMasters.adjustmentDate", feeReportModel.getSettlementToDate()));
		}
		criteria.addOrder(Order.desc("receiptHeader.transactionDate"));
		ProjectionList projectionList = Projections.projectionList();
		// Grouping by instrument id keeps one row per instrument. Taking the max of
		// programBatchStudents.id picks a single batch-student row when the joins matched several.
		projectionList.add(Projections.max("programBatchStudents.id"));
		projectionList.add(Projections.groupProperty("id"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("receiptHeader.id", "receiptHeaderId");
		projections.put("receiptHeader.receiptNo", "receiptNo");
		projections.put("receiptHeader.amount", "receiptAmount");
		projections.put("receiptHeader.transactionDate", "receiptDate");
		projections.put("paymentMode.paymentModeName", "paymentModeName");
		projections.put("instrumentNo", "instrumentNo");
		projections.put("instrumentDate", "instrumentDate");
		projections.put("instrumentBank.bankName", "instrumentBank");
		projections.put("receiptFor.billedUserType", "userType");
		projections.put("receiptFor.raiseBillType", "raiseBillType");
		projections.put("student.id", "studentId");
		projections.put("student.code", "studentCode");
		projections.put("student.printName", "studentName");
		projections.put("user.code", "userCode");
		projections.put("user.printName", "userName");
		projections.put("applicant.id", "applicantId");
		projections.put("applicant.code", "applicantCode");
		projections.put("applicantPerson.printName", "applicantName");
		projections.put("sponsor.id", "sponserId");
		projections.put("sponsor.sponsorshipCode", "sponserCode");
		projections.put("sponsor.sponsorName", "sponserName");
		projections.put("currency.id", "currencyId");
		projections.put("currency.currencyCode", "currencyCode");
		projections.put("currency.name", "currencyName");
		projections.put("receiptHeader.narration", "narration");
		projections.put("program.programName", "programName");
		projections.put("receiptHeader.status", "status");
		projections.put("amount", "instrumentAmount");
		projections.put("acadLocCurrConvertedAmount", "instrumentAmountInALBaseCurrency");
		projections.put("orgCurrConvertedAmount", "instrumentAmountInOrgCurrency");
		projections.put("baseCurrency.id", "baseCurrencyId");
		projections.put("baseCurrency.name", "baseCurrencyName");
		projections.put("baseCurrency.currencyCode", "baseCurrencyCode");
		projections.put("acadLocCurrencyConversion.exchangeRate", "acadLocExchangeRate");
		projections.put("orgCurrencyConversion.exchangeRate", "orgExchangeRate");
		// For an applicant, the program name comes from the application programs instead. The put
		// replaces the earlier "programName" mapping for the same key. Each application program
		// adds another joined row before grouping.
		if (feeReportModel.getApplicantId() != null) {
			criteria.createAlias("applicant.applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
			criteria.createAlias("applicationPrograms.program", "appprogram", JoinType.LEFT_OUTER_JOIN);
			projections.put("appprogram.programName", "programName");
		}
		DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, WSFeeReportModel.class);
		// Without paging criteria, every matching row is returned.
		if (dataListCriteria != null)
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		return executeCriteria(criteria);
	}

	@Override
	public Long findAllBillsSettledIntakeWithMultipleProgramsCount(FeeReportModel feeReportModel) {
		// This mirrors the list query's filters but joins only what they need. A filter changed in
		// one method must be changed in the other, or page totals drift from the rows shown.
		Criteria criteria = getCriteria(ReceiptPaymentInstrument.class);
		criteria.createAlias("receiptHeader", "receiptHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.feeAdjustmentMasters", "feeAdjustmentMasters", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentMasters.feeAdjustmentDetails", "feeAdjustmentDetails",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("feeAdjustmentDetails.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("receiptHeader.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("billHeader.programBatchSeatConfig", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("programBatchSeatConfiguration.programBatchStudents", "programBatchStudents",
				JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.in("receiptHeader.academyLocation.id", feeReportModel.getAcademyLocationIds()));
		if (feeReportModel.getScreenName() != null
				&& feeReportModel.getScreenName().equalsIgnoreCase("InstrumentDetailsReport")) {
			if (feeReportModel.getStudentStatus() != null && !feeReportModel.getStudentStatus().isEmpty()) {
				if (feeReportModel.getStudentStatus().equalsIgnoreCase("TRUE")) {
					criteria.add(Restrictions.eq("student.status", Boolean.TRUE));
				} else {
					criteria.add(Restrictions.eq("student.status", Boolean.FALSE));
				}
			}
		}
		if (feeReportModel.getFromdate() != null) {
			criteria.add(Restrictions.ge("instrumentDate", feeReportModel.getFromdate()));
		}
		if (feeReportModel.getIntakeYear() != null) {
			// Both aliases use the default inner join, so instruments with no batch or intake year
			// drop out whenever this filter is set.
			criteria.createAlias("programBatchStudents.batch", "batch");
			criteria.createAlias("batch.intakeYear", "intakeYear");
			criteria.add(Restrictions.eq("intakeYear.id", feeReportModel.getIntakeYear()));
		}
		if (feeReportModel.getTodate() != null) {
			criteria.add(Restrictions.le("instrumentDate", feeReportModel.getTodate()));
		}
		if (feeReportModel.getStatus() != null && !feeReportModel.getStatus().equals(ReceiptStatus.FULLY_PENDING)) {
			criteria.add(Restrictions.eq("receiptHeader.status", feeReportModel.getStatus()));
		} else {
			criteria.add(Restrictions.disjunction()
					.add(Restrictions.eq("receiptHeader.status", ReceiptStatus.PARTLY_SETTLED))
					.add(Restrictions.eq("receiptHeader.status", ReceiptStatus.SETTLED)));
		}
		if (feeReportModel.getPaymentModeId() != null) {
			// Created only here, so that no row-multiplying join is added unless this filter is
			// set. An unconditional alias with the same name elsewhere would duplicate it, and
			// Hibernate rejects duplicate aliases.
			criteria.createAlias("paymentMode", "paymentMode", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("paymentMode.id", feeReportModel.getPaymentModeId()));
		}
		if (feeReportModel.getInstrumentNo() != null && !feeReportModel.getInstrumentNo().isEmpty()) {
			criteria.add(Restrictions.eq("instrumentNo", feeReportModel.getInstrumentNo()));
		}
		if (feeReportModel.getRecieptFromDate() != null) {
			criteria.add(Restrictions.ge("receiptHeader.transactionDate", feeReportModel.getRecieptFromDate()));
		}
		if (feeReportModel.getRecieptToDate() != null) {
			criteria.add(Restrictions.le("receiptHeader.transactionDate", feeReportModel.getRecieptToDate()));
		}
		if (feeReportModel.getInstrumentFromDate() != null) {
			criteria.add(Restrictions.ge("instrumentDate", feeReportModel.getInstrumentFromDate()));
		}
		if (feeReportModel.getInstrumentToDate() != null) {
			criteria.add(Restrictions.le("instrumentDate", feeReportModel.getInstrumentToDate()));
		}
		if (feeReportModel.getUserId() != null) {
			criteria.createAlias("receiptHeader.user", "user");
			criteria.add(Restrictions.eq("user.id", feeReportModel.getUserId()));
		}
		if (feeReportModel.getApplicantId() != null) {
			criteria.createAlias("receiptHeader.applicant", "applicant");
			criteria.add(Restrictions.eq("applicant.id", feeReportModel.getApplicantId()));
		}
		if (feeReportModel.getStudentId() != null) {
			criteria.add(Restrictions.eqProperty("programBatchStudents.admission.id", "admissions.id"));
			criteria.add(Restrictions.eq("student.id", feeReportModel.getStudentId()));
		}
		if (feeReportModel.getBilledUserType() != null && !feeReportModel.getBilledUserType().isEmpty()) {
			criteria.createAlias("receiptHeader.receiptFor", "receiptFor", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("receiptFor.billedUserType", feeReportModel.getBilledUserType()));
		}
		if(feeReportModel.getSettlementFromDate() != null) {
			criteria.add(Restrictions.ge("feeAdjustmentMasters.adjustmentDate", feeReportModel.getSettlementFromDate()));
		}
		if(feeReportModel.getSettlementToDate() != null) {
			criteria.add(Restrictions.le("feeAdjustmentMasters.adjustmentDate", feeReportModel.getSettlementToDate()));
		}
		// Counts distinct instrument ids because the collection joins repeat each instrument. This
		// keeps the total equal to the number of grouped rows the list method returns, provided
		// both methods apply the same filters.
		criteria.setProjection(Projections.countDistinct("id"));
		Long count = (Long) criteria.uniqueResult();
		// Falls back to 0 when no count is returned.
		return count != null ? count : 0;
	}

/**
 * Fee report queries over receipt payment instruments; the list and count methods apply the same
 * filters and must be kept in step so page totals match the rows returned.
 */

    /**
     * Returns one WSFeeReportModel per payment instrument, newest receipt first, with receipt,
     * payer, program and currency details; pagination applies only when dataListCriteria is given.
     */
    @SuppressWarnings("unchecked")
    @Override
    public List<WSFeeReportModel> findAllBillsNotSettledOptimized(FeeReportModel feeReportModel, DataListCriteria dataListCriteria) {
        // Rooted at the instrument, not the receipt, so a receipt paid with two instruments yields
        // two report rows.
        Criteria criteria = getCriteria(ReceiptPaymentInstrument.class);
        // All joins are left outer so receipts without a student, applicant, sponsor, bank or
        // adjustment still appear; the collection joins among them can repeat an instrument many
        // times, which the grouping on id below collapses.
        criteria.createAlias("receiptHeader", "receiptHeader", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("receiptHeader.feeAdjustmentMasters", "feeAdjustmentMasters", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeAdjustmentMasters.feeAdjustmentDetails", "feeAdjustmentDetails", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeAdjustmentDetails.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("instrumentBank", "instrumentBank", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("paymentMode", "paymentMode", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("receiptHeader.receiptFor", "receiptFor", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("receiptHeader.sponsor", "sponsor", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("receiptHeader.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billHeader.programBatchSeatConfig", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfiguration.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchStudents.batch", "batch", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("batch.program", "program", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("receiptHeader.applicant", "applicant", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("applicant.person", "applicantPerson", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("receiptHeader.currency", "currency", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("receiptHeader.user", "user", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("receiptHeader.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("academyLocation.currency", "baseCurrency", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("acadLocCurrencyConversion", "acadLocCurrencyConversion", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("orgCurrencyConversion", "orgCurrencyConversion", JoinType.LEFT_OUTER_JOIN);
        // Always applied, so only receipts of the requested academy locations are ever returned.
        criteria.add(Restrictions.in("receiptHeader.academyLocation.id", feeReportModel.getAcademyLocationIds()));
        // The student active flag is filtered only for the instrument details screen; any value
        // other than "TRUE", ignoring case, selects inactive students.
        if (feeReportModel.getScreenName() != null && feeReportModel.getScreenName().equalsIgnoreCase("InstrumentDetailsReport") && feeReportModel.getStudentStatus() != null && !feeReportModel.getStudentStatus().isEmpty()) {
            if (feeReportModel.getStudentStatus().equalsIgnoreCase("TRUE")) {
                criteria.add(Restrictions.eq("student.status", Boolean.TRUE));
            } else {
                criteria.add(Restrictions.eq("student.status", Boolean.FALSE));
            }   
        }
        // Fromdate/todate and the instrument from/to dates all bound instrumentDate; when both
        // pairs are set, a row must fall inside both ranges.
        if(feeReportModel.getFromdate() != null){
            criteria.add(Restrictions.ge("instrumentDate", feeReportModel.getFromdate()));
        }
        if(feeReportModel.getIntakeYear() != null){
           // The batch alias already exists above, so only intakeYear is added here; alias names
           // must be unique within one Criteria.
           criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
           criteria.add(Restrictions.eq("intakeYear.id", feeReportModel.getIntakeYear()));
        }
        if(feeReportModel.getTodate() != null){
            criteria.add(Restrictions.le("instrumentDate", feeReportModel.getTodate()));
        }
        // A null status and FULLY_PENDING both fall back to PARTLY_SETTLED or SETTLED receipts, so
        // fully pending receipts are never listed.
        if(feeReportModel.getStatus() != null && !feeReportModel.getStatus().equals(ReceiptStatus.FULLY_PENDING)){
            criteria.add(Restrictions.eq("receiptHeader.status", feeReportModel.getStatus()));
        }else{
            criteria.add(Restrictions.disjunction().add(Restrictions.eq("receiptHeader.status",ReceiptStatus.PARTLY_SETTLED)).add(Restrictions.eq("receiptHeader.status",ReceiptStatus.SETTLED)));
        }
        if(feeReportModel.getPaymentModeId() != null){
            criteria.add(Restrictions.eq("paymentMode.id", feeReportModel.getPaymentModeId()));
        }
        if(feeReportModel.getInstrumentNo() != null && !feeReportModel.getInstrumentNo().isEmpty()){
            criteria.add(Restrictions.eq("instrumentNo", feeReportModel.getInstrumentNo()));
        }
        if(feeReportModel.getRecieptFromDate() != null){
            criteria.add(Restrictions.ge("receiptHeader.transactionDate", feeReportModel.getRecieptFromDate()));
        }
        if(feeReportModel.getRecieptToDate() != null){
            criteria.add(Restrictions.le("receiptHeader.transactionDate", feeReportModel.getRecieptToDate()));
        }
        if(feeReportModel.getInstrumentFromDate() != null){
            criteria.add(Restrictions.ge("instrumentDate", feeReportModel.getInstrumentFromDate()));
        }
        if(feeReportModel.getInstrumentToDate() != null){
            criteria.add(Restrictions.le("instrumentDate", feeReportModel.getInstrumentToDate()));
        }
        if(feeReportModel.getUserId() != null){
            criteria.add(Restrictions.eq("user.id", feeReportModel.getUserId()));
        }
        if(feeReportModel.getApplicantId() != null){
            criteria.add(Restrictions.eq("applicant.id", feeReportModel.getApplicantId()));
        }
        if(feeReportModel.getStudentId() != null){
            // Ties the program batch row to this student's own admission; without it, other
            // students sharing the seat configuration join in and can supply a program from their
            // batch.
            criteria.add(Restrictions.eqProperty("programBatchStudents.admission.id", "admissions.id"));
            criteria.add(Restrictions.eq("student.id", feeReportModel.getStudentId()));
        }
        if(feeReportModel.getBilledUserType() != null && !feeReportModel.getBilledUserType().isEmpty()){
            criteria.add(Restrictions.eq("receiptFor.billedUserType", feeReportModel.getBilledUserType()));
        }
        // Settlement dates are compared on the adjustment masters, so when either bound is set,
        // receipts with no adjustment drop out because a null date fails the comparison.
        if(feeReportModel.getSettlementFromDate() != null){
            criteria.add(Restrictions.ge("feeAdjustmentMasters.adjustmentDate",feeReportModel.getSettlementFromDate()));
        }
        if(feeReportModel.getSettlementToDate() != null){
            criteria.add(Restrictions.le("feeAdjustmentMasters.adjustmentDate",feeReportModel.getSettlementToDate()));
        }
        criteria.addOrder(Order.desc("receiptHeader.transactionDate"));
        ProjectionList projectionList = Projections.projectionList();
        // Grouping on the instrument id turns the rows multiplied by the collection joins back
        // into one row per instrument.
        projectionList.add(Projections.groupProperty("id"));
        // Keys are property paths and values are the WSFeeReportModel fields they fill.
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("amount", "instrumentAmount");
        projections.put("receiptHeader.id", "receiptHeaderId");
        projections.put("receiptHeader.receiptNo", "receiptNo");
        projections.put("receiptHeader.amount", "receiptAmount");
        projections.put("receiptHeader.transactionDate", "receiptDate");
        projections.put("paymentMode.paymentModeName", "paymentModeName");
        projections.put("instrumentNo", "instrumentNo");
        projections.put("instrumentDate", "instrumentDate");
        projections.put("instrumentBank.bankName", "instrumentBank");
        projections.put("receiptFor.billedUserType","userType");
        projections.put("receiptFor.raiseBillType","raiseBillType");
        projections.put("student.id", "studentId");
        projections.put("student.code", "studentCode");
        projections.put("student.printName", "studentName");
        projections.put("user.code", "userCode");
        projections.put("user.printName", "userName");
        projections.put("applicant.id", "applicantId");
        projections.put("applicant.code", "applicantCode");
        projections.put("applicantPerson.printName", "applicantName");
        projections.put("sponsor.id", "sponserId");
        projections.put("sponsor.sponsorshipCode", "sponserCode");
        projections.put("sponsor.sponsorName", "sponserName");
        projections.put("currency.id", "currencyId");
        projections.put("currency.currencyCode", "currencyCode");
        projections.put("receiptHeader.narration", "narration");
        projections.put("program.programName", "programName");
        projections.put("receiptHeader.status", "status");
        projections.put("acadLocCurrConvertedAmount", "instrumentAmountInALBaseCurrency");
        projections.put("orgCurrConvertedAmount", "instrumentAmountInOrgCurrency");
        projections.put("baseCurrency.id", "baseCurrencyId");
        projections.put("baseCurrency.name", "baseCurrencyName");
        projections.put("baseCurrency.currencyCode", "baseCurrencyCode");
        projections.put("acadLocCurrencyConversion.exchangeRate", "acadLocExchangeRate");
        projections.put("orgCurrencyConversion.exchangeRate", "orgExchangeRate");
        projections.put("currency.name", "currencyName");
        // These aliases are created only when the applicant filter is set, and before the
        // projections are handed to DAOUtil, which is where they are used.
        if(feeReportModel.getApplicantId() != null){
           // For applicants the program name comes from the application programs
           criteria.createAlias("applicant.applicationPrograms", "applicationPrograms", JoinType.LEFT_OUTER_JOIN);
           criteria.createAlias("applicationPrograms.program", "appprogram", JoinType.LEFT_OUTER_JOIN);
           projections.put("appprogram.programName", "programName");
        }
        // Pagination is applied after the projection, so limits count projected rows rather than
        // raw joined rows.
        DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, WSFeeReportModel.class);
        if (dataListCriteria != null) {
            DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
        }
        return executeCriteria(criteria);
    }

    /**
     * Counts the instruments the list query would return for the same filters; never returns null,
     * giving 0 when nothing matches.
     */
    @Override
    public Long findAllBillsNotSettledCount(FeeReportModel feeReportModel) {
        // Only the joins needed by the always-applied filters are created up front; the rest are
        // added inside the filter that uses them.
        Criteria criteria = getCriteria(ReceiptPaymentInstrument.class);
        criteria.createAlias("receiptHeader", "receiptHeader", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("receiptHeader.feeAdjustmentMasters", "feeAdjustmentMasters", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeAdjustmentMasters.feeAdjustmentDetails", "feeAdjustmentDetails", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("feeAdjustmentDetails.billHeader", "billHeader", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("receiptHeader.student", "student", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("student.admissions", "admissions", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("billHeader.programBatchSeatConfig", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
        criteria.createAlias("programBatchSeatConfiguration.programBatchStudents", "programBatchStudents", JoinType.LEFT_OUTER_JOIN);
        criteria.add(Restrictions.in("receiptHeader.academyLocation.id", feeReportModel.getAcademyLocationIds()));
        if (feeReportModel.getScreenName() != null && feeReportModel.getScreenName().equalsIgnoreCase("InstrumentDetailsReport") && feeReportModel.getStudentStatus() != null && !feeReportModel.getStudentStatus().isEmpty()) {
            if (feeReportModel.getStudentStatus().equalsIgnoreCase("TRUE")) {
                criteria.add(Restrictions.eq("student.status", Boolean.TRUE));
            } else {
                criteria.add(Restrictions.eq("student.status", Boolean.FALSE));
            }
        }
        if(feeReportModel.getFromdate() != null){
            criteria.add(Restrictions.ge("instrumentDate", feeReportModel.getFromdate()));
        }
        if(feeReportModel.getIntakeYear() != null){
            // The batch alias is created here only, since this query has no fixed batch join;
            // adding it again elsewhere would duplicate the alias.
            criteria.createAlias("programBatchStudents.batch", "batch", JoinType.LEFT_OUTER_JOIN);
            criteria.createAlias("batch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("intakeYear.id", feeReportModel.getIntakeYear()));
        }
        if(feeReportModel.getTodate() != null){
            criteria.add(Restrictions.le("instrumentDate", feeReportModel.getTodate()));
        }
        if(feeReportModel.getStatus() != null && !feeReportModel.getStatus().equals(ReceiptStatus.FULLY_PENDING)){
            criteria.add(Restrictions.eq("receiptHeader.status", feeReportModel.getStatus()));
        }else{
            criteria.add(Restrictions.disjunction().add(Restrictions.eq("receiptHeader.status",ReceiptStatus.PARTLY_SETTLED)).add(Restrictions.eq("receiptHeader.status",ReceiptStatus.SETTLED)));
        }
        if(feeReportModel.getPaymentModeId() != null){
            // An inner join gives the same rows as an outer one here, because the equality filter
            // already drops instruments without a payment mode.
            criteria.createAlias("paymentMode", "paymentMode");
            criteria.add(Restrictions.eq("paymentMode.id", feeReportModel.getPaymentModeId()));
        }
        if(feeReportModel.getInstrumentNo() != null && !feeReportModel.getInstrumentNo().isEmpty()){
            criteria.add(Restrictions.eq("instrumentNo", feeReportModel.getInstrumentNo()));
        }
        if(feeReportModel.getRecieptFromDate() != null){
            criteria.add(Restrictions.ge("receiptHeader.transactionDate", feeReportModel.getRecieptFromDate()));
        }
        if(feeReportModel.getRecieptToDate() != null){
            criteria.add(Restrictions.le("receiptHeader.transactionDate", feeReportModel.getRecieptToDate()));
        }
        if(feeReportModel.getInstrumentFromDate() != null){
            criteria.add(Restrictions.ge("instrumentDate", feeReportModel.getInstrumentFromDate()));
        }
        if(feeReportModel.getInstrumentToDate() != null){
            criteria.add(Restrictions.le("instrumentDate", feeReportModel.getInstrumentToDate()));
        }
        if(feeReportModel.getUserId() != null){
            // An inner join is enough here because matching a given user id already requires the
            // user to be present.
            criteria.createAlias("receiptHeader.user", "user");
            criteria.add(Restrictions.eq("user.id", feeReportModel.getUserId()));
        }
        if(feeReportModel.getApplicantId() != null){
            // An inner join is enough here because matching a given applicant id already requires
            // the applicant to be present.
            criteria.createAlias("receiptHeader.applicant", "applicant");
            criteria.add(Restrictions.eq("applicant.id", feeReportModel.getApplicantId()));
        }
        if(feeReportModel.getStudentId() != null){
            criteria.add(Restrictions.eqProperty("programBatchStudents.admission.id", "admissions.id"));
            criteria.add(Restrictions.eq("student.id", feeReportModel.getStudentId()));
        }
        if(feeReportModel.getBilledUserType() != null && !feeReportModel.getBilledUserType().isEmpty()){
            criteria.createAlias("receiptHeader.receiptFor", "receiptFor", JoinType.LEFT_OUTER_JOIN);
            criteria.add(Restrictions.eq("receiptFor.billedUserType", feeReportModel.getBilledUserType()));
        }
        if(feeReportModel.getSettlementFromDate() != null){
            criteria.add(Restrictions.ge("feeAdjustmentMasters.adjustmentDate",feeReportModel.getSettlementFromDate()));
        }
        if(feeReportModel.getSettlementToDate() != null){
            criteria.add(Restrictions.le("feeAdjustmentMasters.adjustmentDate",feeReportModel.getSettlementToDate()));
        }
        // Distinct count, because the collection joins repeat each instrument; a plain count would
        // exceed the rows the list query returns.
        criteria.setProjection(Projections.countDistinct("id"));
        Long count = (Long) criteria.uniqueResult();
        return count != null ? count : 0;
    }
}
