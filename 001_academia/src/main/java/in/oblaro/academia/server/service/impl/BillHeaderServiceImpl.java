/*
 * Implements the bill header service. Most reads pass straight to BillHeaderDAO, and the write
 * side builds, numbers, stores, cancels and credits bills. A bill is built by findHeadConfigs,
 * newBill and addStages; storeBill then fills currency, stage and due date, and
 * createBillWithVoucher runs billPrerequisite, creates the row and posts its voucher. Cancellation
 * goes through deleteBill, which removes settlements, posts a reversal voucher and then sets
 * CANCELLED. Credit notes link back through billHeaderForDiscountBill and late fee bills through
 * billHeaderForLateFee, and later runs read these links to see what was already credited or
 * charged. Calls between this class's own methods bypass the Spring proxy, so they share the outer
 * call's transaction.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.FeePersonIdType;
import in.oblaro.academia.common.wsentity.WSConsolidateOutstandingVoucher;
import in.oblaro.academia.common.wsentity.WSNameValueModel;
import in.oblaro.academia.common.wsentity.WSOutstandingVoucherBill;
import in.oblaro.academia.server.dao.FeePlanPersonsCoveredDAO;
import in.oblaro.academia.server.dao.FeeStageHeadConfigurationDAO;
import in.oblaro.academia.server.dao.StudentDAO;
import in.oblaro.academia.server.document.service.ReportTemplateService;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.AccountingYear;
import in.oblaro.academia.server.entity.BillLabel;
import in.oblaro.academia.server.entity.CreditFeeMapping;
import in.oblaro.academia.server.entity.FeePlanPersonsCovered;
import in.oblaro.academia.server.entity.Organization;
import in.oblaro.academia.server.entity.ReportTemplate;
import in.oblaro.academia.server.entity.Scholarship;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.model.ExamRevalPaymentDetailModel;
import in.oblaro.academia.server.model.PeriodEnrollmentDeatailsModel;
import in.oblaro.academia.server.reportmodel.SubReport;
import in.oblaro.academia.server.rules.SUModuleFeesRefund;
import in.oblaro.academia.server.rules.SUProgramFeesRefundRule;
import in.oblaro.academia.server.security.ContextListener;
import in.oblaro.academia.server.service.ExaminationStudentRevaluationService;
import in.oblaro.academia.server.service.ReceiptHeaderService;
import in.oblaro.academia.server.service.SunshineStatementOfAccountService;
import java.io.File;
import java.io.UncheckedIOException;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Lazy;
import in.oblaro.academia.common.enumeration.AmountType;
import in.oblaro.academia.common.enumeration.BillGenerationType;
import in.oblaro.academia.common.enumeration.LateFeePeriodicityEnum;
import in.oblaro.academia.common.enumeration.LateFeeType;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.ApplicationProgramStage;
import in.oblaro.academia.server.entity.BilledUserType;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.FeePlanSubmissionSchedule;
import in.oblaro.academia.server.entity.FeeStageHeadConfiguration;
import in.oblaro.academia.server.entity.FeeStageMaster;
import in.oblaro.academia.server.entity.FeeThirdParties;
import in.oblaro.academia.server.entity.OrganizationUnit;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.Sponsor;
import in.oblaro.academia.server.entity.SponsorshipInstallment;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.servicerequest.entity.ServiceRequest;
import in.oblaro.academia.server.entity.CourseFeeDefination;
import in.oblaro.academia.server.entity.FeeStageHeadConfigDayWise;
import in.oblaro.academia.server.entity.HostelRoomTypeDefaultStage;
import in.oblaro.academia.server.entity.ExamLateFeeConfiguration;
import java.util.Calendar;
import java.util.Locale;
import java.text.SimpleDateFormat;
import in.oblaro.academia.common.enumeration.ReceiptStatus;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.TreeMap;
import org.hibernate.Query;
import java.io.ByteArrayOutputStream;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.HostelBillPaymentReportModel;
import in.oblaro.academia.common.model.HostelFeeDetail;
import in.oblaro.academia.common.model.HostelFeeSearchModel;
import in.oblaro.academia.common.model.ProgSlctnProcessSearchCriteria;
import in.oblaro.academia.common.wsentity.BillHeaderParameters;
import in.oblaro.academia.common.wsentity.DiscountEntryParameters;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.StatementEmailTabFilterModel;
import in.oblaro.academia.common.wsentity.StudentInvoice;
import in.oblaro.academia.common.wsentity.WSBillHeaderModel;
import in.oblaro.academia.common.wsentity.WSBillNumberModel;
import in.oblaro.academia.common.wsentity.WSCreditNotes;
import in.oblaro.academia.common.wsentity.WSDashletStatementOfAccount;
import in.oblaro.academia.common.wsentity.WSEnrollment;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSProgramBatchStudents;
import in.oblaro.academia.common.wsentity.WSTransStatementAccountModel;
import in.oblaro.academia.common.wsentity.WStudentInvoiceDetails;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.BillFeePlanRuleStage;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.CommitteeParticipant;
import in.oblaro.academia.server.entity.Currency;
import in.oblaro.academia.server.entity.FeeAdjustmentMaster;
import in.oblaro.academia.server.entity.FeePlan;
import in.oblaro.academia.server.entity.FeePlanRule;
import in.oblaro.academia.server.entity.FeePlanRuleStage;
import in.oblaro.academia.server.entity.HostelRoomAllotment;
import in.oblaro.academia.server.entity.IntelliMali;
import in.oblaro.academia.server.entity.PostGLSummarizationRunningNumber;
import in.oblaro.academia.server.entity.PostGlInvoiceReceiptView;
import in.oblaro.academia.server.entity.PostGlPoetView;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;
import in.oblaro.academia.server.entity.WSNetsuiteCancelInvoiceModel;
import in.oblaro.academia.server.entity.WSNetsuiteCreateCreditNoteModel;
import in.oblaro.academia.server.entity.WSNetsuiteCreateInvoiceModel;
import in.oblaro.academia.server.entity.WSXeroCreditNoteModel;
import in.oblaro.academia.server.entity.WSXeroInvoiceModel;
import in.oblaro.academia.server.entity.WSXeroReceiptModel;
import in.oblaro.academia.server.entity.XeroCreditNoteMapping;
import in.oblaro.academia.server.entity.XeroInvoiceMapping;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.model.AdmissionApprovalAutomationJobModel;
import in.oblaro.academia.server.model.AgeingReportModel;
import in.oblaro.academia.server.model.ApplicationFeeRefundDetailsModel;
import in.oblaro.academia.server.model.ApplicationPaymentRefundFeeHeadDetailsModel;
import in.oblaro.academia.server.model.AutoBillDuplicateCheckingModel;
import in.oblaro.academia.server.model.BillFeePlanRuleStageModel;
import in.oblaro.academia.server.model.BillHeaderByFeePlanTypeModel;
import in.oblaro.academia.server.model.BillNoSmartSearchDetails;
import in.oblaro.academia.server.model.DiscountEntryModel;
import in.oblaro.academia.server.model.DuplicateBillCheckingModel;
import in.oblaro.academia.server.model.EvaluationGroupBillDetailsModel;
import in.oblaro.academia.server.model.ExamRevalPaymentModel;
import in.oblaro.academia.server.model.FeeDashletModel;
import in.oblaro.academia.server.model.FeeHeadModelDit;
import in.oblaro.academia.server.model.FeeHeadWiseReportModel;
import in.oblaro.academia.server.model.FeeReportModel;
import in.oblaro.academia.server.model.FeeStageHeadConfigurationModel;
import in.oblaro.academia.server.model.GenerateBillSUApplicantModel;
import in.oblaro.academia.server.model.HostelFeeReportModel;
import in.oblaro.academia.server.model.InvoicePrintingModel;
import in.oblaro.academia.server.model.LateFeeModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ParentDetailModel;
import in.oblaro.academia.server.model.PendingBillDetail;
import in.oblaro.academia.server.model.ProformaBillingModel;
import in.oblaro.academia.server.model.SageCancelledInvoiceDataModel;
import in.oblaro.academia.server.model.SageDiscountDataModel;
import in.oblaro.academia.server.model.SageInvoiceDataModel;
import in.oblaro.academia.server.model.ServiceRequestBillDetailsModel;
import in.oblaro.academia.server.model.SponsorshipAwardedItemDetails;
import in.oblaro.academia.server.model.StudentBillDetailModel;
import in.oblaro.academia.server.model.StudentBillDetails;
import in.oblaro.academia.server.model.StudentDocumentDMSModel;
import in.oblaro.academia.server.model.StudentModel;
import in.oblaro.academia.server.model.StudentPendingAmountAndRefundAmountModel;
import in.oblaro.academia.server.model.StudentPendingPaymentDetailModel;
import in.oblaro.academia.server.model.SunsuccessFeeDataModel;
import in.oblaro.academia.server.model.TransStatementAccountModel;
import in.oblaro.academia.server.model.TransStatementAccountModelDIT;
import in.oblaro.academia.server.model.TransactionDetailsForBlackBaud;
import in.oblaro.academia.server.model.VoucherDetailsGridModel;
import in.oblaro.academia.server.model.WSSOAChildViewModel;
import in.oblaro.academia.server.model.WSSOAViewModel;
import in.oblaro.academia.server.model.WSSoaFilter;
import in.oblaro.academia.server.util.AutoBillingParameterUtils;
import java.io.IOException;
import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import javax.ws.rs.core.Response;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import in.oblaro.academia.server.dao.FeeAdjustmentDetailsDAO;
import in.oblaro.academia.server.dao.FeeAdjustmentMasterDAO;
import in.oblaro.academia.server.entity.FeeAdjustmentDetails;
import in.oblaro.academia.server.entity.Voucher;
import in.oblaro.academia.server.service.VoucherService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.dozer.DozerBeanMapper;
import in.oblaro.academia.server.dao.BillHeaderDAO;
import in.oblaro.academia.server.dao.GenericIDGenDAO;
import in.oblaro.academia.server.service.BillHeaderService;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Bill header service registered as "billHeaderService". Generic persistence and most queries are
 * handed to BillHeaderDAO; the methods further down build, cancel and settle bills on top of it and
 * of the other fee services.
 */
@Service("billHeaderService")
public class BillHeaderServiceImpl extends GenericIDGenServiceImpl<BillHeader> implements BillHeaderService {

	/**
	 * Log4j logger named after this class by the no-argument LogManager.getLogger(). It carries
	 * the info lines written when nothing is billed and the errors of the report workbook.
	 */
	private static final Logger logger = LogManager.getLogger();
	/**
	 * Column aliases read from the DAO's Map rows in findTypeAndStageAndFeeStageHeadConfig and
	 * toTypeAndStageMap. They must match the aliases the DAO queries give their columns, or every
	 * lookup returns null and each row is skipped or printed as "null".
	 */
	private static final String BILL_ID = "billId";
	private static final String TYPE = "type";
	private static final String STAGE = "stage";
	private static final String FEE_STAGE_HEAD_CONFIG_ID = "feeStageHeadConfigId";
	/**
	 * Aliases read from the outstanding amount rows in
	 * findOutstandingBillingAmountForStudentByStudentIdOrApplicantIdOrUserIdOrSponsorId. A row
	 * without the location alias is never filtered out, and a row without a numeric amount adds
	 * nothing.
	 */
	private static final String ACADEMY_LOCATION_ID = "academyLocationId";
	private static final String OUTSTANDING_AMOUNT = "outstandingAmount";
	/**
	 * Narrations given to deleteBill, which stores them on the cancelled bill and passes them to
	 * the reversal voucher. Each automatic path has its own text, so a cancelled bill shows which
	 * run cancelled it.
	 */
	private static final String SYSTEM_CANCELLATION = "Automatic Cancelled By System";
	private static final String LATE_FEE_CANCELLATION = "Automatic Cancelled By System for Late Fee";
	private static final String PRORATA_CANCELLATION = "Automatic Cancelled By System for Prorata Billing";

	/**
	 * The main DAO. The generic base persistence (through getBaseDAO), every delegated query and
	 * the raw HQL run by hql() all go through this one bean.
	 */
	@Autowired
	@Qualifier("billHeaderDAO")
	private BillHeaderDAO billHeaderDAO;

	/**
	 * Fee adjustment masters, the settlement records between bills and receipts. They are looked
	 * up by bill and deleted when a bill is cancelled or its settlements are undone.
	 */
	@Autowired
	private FeeAdjustmentMasterDAO feeAdjustmentMasterDAO;

	/**
	 * Detail rows of the fee adjustment masters. deleteSettlementByAdjustmentMasterIds deletes
	 * them before their masters.
	 */
	@Autowired
	private FeeAdjustmentDetailsDAO feeAdjustmentDetailsDAO;

	/**
	 * Posts the accounting vouchers: one set per created bill in createBillWithVoucher and
	 * createBatch, and a reversal in createVoucherOnDeletionOfBillHeader.
	 */
	@Autowired
	private VoucherService voucherService;

	/**
	 * Dozer mapper with two uses. It copies DAO row models into the web models that the report and
	 * statement methods return. It also copies a LateFeeModel before the late fee paths change its
	 * type and amount, so the caller's model keeps its values.
	 */
	@Autowired
	private DozerBeanMapper mapper;

	/**
	 * Supplies the refundable heads for the program fee refund, and the heads mapped to a payment
	 * group and term in changePaymentTermBillCreation.
	 */
	@Autowired
	private FeeStageHeadConfigurationDAO feeStageHeadConfigurationDAO;

	/**
	 * Read and written in changePaymentTermBillCreation, so the student is recorded as covered by
	 * the rule before the bill is raised.
	 */
	@Autowired
	private FeePlanPersonsCoveredDAO feePlanPersonsCoveredDAO;

	/**
	 * Supplies the student rows of printTaxCertificate.
	 */
	@Autowired
	private StudentDAO studentDAO;

	/**
	 * Writes the invoice PDF of sendInvoicePdfToStudents under tempDir.
	 */
	@Autowired
	private FileHandler fileHandler;

	/**
	 * Root folder for temporary documents, taken from the document.constant.temp.dir property. The
	 * invoice PDF is written under its messaging folder.
	 */
	@Value("${document.constant.temp.dir}")
	private String tempDir;

	// The services below inject this one (directly or through others); they are taken lazily so
	// that no bean cycle arises.
	@Autowired
	@Lazy
	private ReceiptHeaderService receiptHeaderService;

	/**
	 * Builds the transactional statements of account, which the two generate...StatementOfAccount
	 * methods return unchanged.
	 */
	@Autowired
	@Lazy
	private SunshineStatementOfAccountService sunshineStatementOfAccountService;

	/**
	 * Writes the revaluation rows after generateRevaluation has billed and receipted each detail.
	 */
	@Autowired
	@Lazy
	private ExaminationStudentRevaluationService examinationStudentRevaluationService;

	/**
	 * Finds a report template by code and renders the PDFs of the invoice mail and the outstanding
	 * voucher.
	 */
	@Autowired
	@Lazy
	private ReportTemplateService reportTemplateService;

	/**
	 * Rule engine behind programFeeRefund. It writes the amount to refund into each head's
	 * totalAmount, which programFeeRefund then reads back.
	 */
	@Autowired
	@Lazy
	private SUProgramFeesRefundRule suProgramFeesRefundRule;

	/**
	 * Module fee refund rule. It runs at the start of createBillForSUModuleFeeRefund over the four
	 * head lists it is given, and may change them before billing.
	 */
	@Autowired
	@Lazy
	private SUModuleFeesRefund sUModuleFeesRefund;

	/**
	 * Gives the generic base class its DAO, so the inherited persistence methods work on
	 * BillHeader rows through the same bean as the rest of this class.
	 */
	@Override
	public GenericIDGenDAO<BillHeader, Long> getBaseDAO() {
		return billHeaderDAO;
	}

	/* ---------------------------------------------------------------- queries handed to the DAO */

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map findBillHeaderDetailsById(Long id) {
		// Returns the DAO's Map unchanged, with whatever keys its query gives.
		return billHeaderDAO.findBillHeaderDetailsById(id);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<BillNoSmartSearchDetails> findAllBillNo(String text, String searchBy, List<Long> academyLocationIds, Long programId, Long studentId, String adjustmentFor, Long applicantId) {
		return billHeaderDAO.findAllBillNo(text, searchBy, academyLocationIds, programId, studentId, adjustmentFor, applicantId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> findByCriteria(DataListCriteria dataListCriteria, BillHeaderParameters billHeaderParameters) {
		return billHeaderDAO.findByCriteria(dataListCriteria, billHeaderParameters);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> findByCriteriaForSponsors(DataListCriteria dataListCriteria, BillHeaderParameters billHeaderParameters) {
		return billHeaderDAO.findByCriteriaForSponsors(dataListCriteria, billHeaderParameters);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<BillHeader> findTotalRecords(BillHeaderParameters receiptHeaderParameters) {
		return billHeaderDAO.findTotalRecords(receiptHeaderParameters);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<BillHeader> findTotalRecordsForSponsor(BillHeaderParameters billHeaderParameters) {
		return billHeaderDAO.findTotalRecordsForSponsor(billHeaderParameters);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> findByCriteriaForDependentBillType(DataListCriteria dataListCriteria, BillHeaderParameters billHeaderParameters) {
		return billHeaderDAO.findByCriteriaForDependentBillType(dataListCriteria, billHeaderParameters);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<BillHeader> findTotalRecordsForDependentBillType(BillHeaderParameters billHeaderParameters) {
		return billHeaderDAO.findTotalRecordsForDependentBillType(billHeaderParameters);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> findByCriteriaForScholarship(DataListCriteria dataListCriteria, BillHeaderParameters billHeaderParameters) {
		return billHeaderDAO.findByCriteriaForScholarship(dataListCriteria, billHeaderParameters);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<BillHeader> findTotalRecordsForScholarship(BillHeaderParameters billHeaderParameters) {
		return billHeaderDAO.findTotalRecordsForScholarship(billHeaderParameters);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> findByCriteriaForServiceReceived(DataListCriteria dataListCriteria, BillHeaderParameters billHeaderParameters) {
		return billHeaderDAO.findByCriteriaForServiceReceived(dataListCriteria, billHeaderParameters);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<BillHeader> findTotalRecordsForServiceReceived(BillHeaderParameters billHeaderParameters) {
		return billHeaderDAO.findTotalRecordsForServiceReceived(billHeaderParameters);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> findByCriteriaForUsers(DataListCriteria dataListCriteria, BillHeaderParameters billHeaderParameters) {
		return billHeaderDAO.findByCriteriaForUsers(dataListCriteria, billHeaderParameters);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<BillHeader> findTotalRecordsForUsers(BillHeaderParameters billHeaderParameters) {
		return billHeaderDAO.findTotalRecordsForUsers(billHeaderParameters);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> findByCriteriaForApplicant(DataListCriteria dataListCriteria, BillHeaderParameters billHeaderParameters) {
		return billHeaderDAO.findByCriteriaForApplicant(dataListCriteria, billHeaderParameters);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<BillHeader> findTotalRecordsForApplicant(BillHeaderParameters billHeaderParameters) {
		return billHeaderDAO.findTotalRecordsForApplicant(billHeaderParameters);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> findByCriteriaBillAdjustmentFor(DataListCriteria dataListCriteria, Long id, String adjustmentFor, String feeHead, String adjustmentFrom) {
		return billHeaderDAO.findByCriteriaBillAdjustmentFor(dataListCriteria, id, adjustmentFor, feeHead, adjustmentFrom);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<BillHeader> findTotalRecordsReceiptForStudent(Long id, String adjustmentFor, String feeHead, String adjustmentFrom) {
		return billHeaderDAO.findTotalRecordsReceiptForStudent(id, adjustmentFor, feeHead, adjustmentFrom);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<BillHeader> findByTotalPendingBills(Long userId, String userType, RaiseBillCategory billCategory) {
		return billHeaderDAO.findByTotalPendingBills(userId, userType, billCategory);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<BillHeader> findByTotalPendingBillingAmount(Long userId, String userType, RaiseBillCategory billCategory) {
		return billHeaderDAO.findByTotalPendingBillingAmount(userId, userType, billCategory);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ServiceRequestBillDetailsModel> findAllServiceRequestBillDetails(DataListCriteria dataListCriteria, Long serviceRequestId, Long userId, RaiseBillCategory billCategory) {
		// The arguments reach the DAO in the order criteria, userId, serviceRequestId, category.
		// This differs from this method's own parameter order.
		return billHeaderDAO.findAllServiceRequestBillDetails(dataListCriteria, userId, serviceRequestId, billCategory);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findTotalCountServiceRequestBillDetails(Long serviceRequestId, RaiseBillCategory billCategory, Long userId) {
		// The DAO receives userId, category and serviceRequestId in that order, which is the
		// reverse of this method's first and last parameters.
		return billHeaderDAO.findTotalCountServiceRequestBillDetails(userId, billCategory, serviceRequestId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Integer findMaxBillUniqueNumber() {
		// The highest bill unique number stored. billPrerequisite and createBatch number new bills
		// from one above it.
		return billHeaderDAO.findMaxBillUniqueNumber();
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public ApplicationFeeRefundDetailsModel findAllApplicantRefundBillDetails(Long studentId, Long academyLocationId) {
		return billHeaderDAO.findAllApplicantRefundBillDetails(studentId, academyLocationId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ApplicationPaymentRefundFeeHeadDetailsModel> findAllApplicantRefundFeeHeadDetails(Long studentId, Long academyLocationId) {
		return billHeaderDAO.findAllApplicantRefundFeeHeadDetails(studentId, academyLocationId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<EvaluationGroupBillDetailsModel> findAllEvaluationGroupBillDetails(Long exam, List<Long> studentIds, Long programBatchId, List<Long> courseIds) {
		return billHeaderDAO.findAllEvaluationGroupBillDetails(exam, studentIds, programBatchId, courseIds);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<BillHeaderByFeePlanTypeModel> findAllApplicantForApplicationFeePlan(Long applicantId, Long userId, DataListCriteria dataListCriteria) {
		return billHeaderDAO.findAllApplicantForApplicationFeePlan(applicantId, userId, dataListCriteria);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<BillHeader> totalCountOfApplicantForApplicationFeePlan(Long applicantId, Long userId) {
		return billHeaderDAO.totalCountOfApplicantForApplicationFeePlan(applicantId, userId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<BillHeaderByFeePlanTypeModel> findAllStudentForProgramFeePlan(Long programId, Long callingUserId, DataListCriteria dataListCriteria) {
		return billHeaderDAO.findAllStudentForProgramFeePlan(programId, callingUserId, dataListCriteria);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<BillHeader> totalCountOfStudentForProgramFeePlan(Long programId, Long callingUserId) {
		return billHeaderDAO.totalCountOfStudentForProgramFeePlan(programId, callingUserId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<BillHeaderByFeePlanTypeModel> findAllUsersForServiceFeePlan(Long serviceId, DataListCriteria dataListCriteria) {
		return billHeaderDAO.findAllUsersForServiceFeePlan(serviceId, dataListCriteria);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<BillHeader> totalCountOfUsersForServiceFeePlan(Long serviceId) {
		return billHeaderDAO.totalCountOfUsersForServiceFeePlan(serviceId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long checkDuplicateBill(AutoBillDuplicateCheckingModel duplicateCheckingModel) {
		return billHeaderDAO.checkDuplicateBill(duplicateCheckingModel);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<BillNoSmartSearchDetails> findAllBillNoForVoucher(Long text, String searchBy, Long programId) {
		return billHeaderDAO.findAllBillNoForVoucher(text, searchBy, programId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public FeeDashletModel findBillingCount(ProgSlctnProcessSearchCriteria procSelectionCriteria) {
		return billHeaderDAO.findBillingCount(procSelectionCriteria);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeeDashletModel> findBillingCountGrid(ProgSlctnProcessSearchCriteria procSelectionCriteria) {
		return billHeaderDAO.findBillingCountGrid(procSelectionCriteria);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public FeeDashletModel findBillingCountForStudent(ProgSlctnProcessSearchCriteria procSelectionCriteria) {
		return billHeaderDAO.findBillingCountForStudent(procSelectionCriteria);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeeReportModel> findAllStudentBill(FeeReportModel dueAgingReportSearchModel, DataListCriteria dlCriteria) {
		return billHeaderDAO.findAllStudentBill(dueAgingReportSearchModel, dlCriteria);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeeReportModel> findAllProgramWiseBill(FeeReportModel dueAgingReportSearchModel, DataListCriteria dlCriteria) {
		return billHeaderDAO.findAllProgramWiseBill(dueAgingReportSearchModel, dlCriteria);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeeReportModel> findAllOutstandingForStudent(FeeReportModel dueAgingReportSearchModel, DataListCriteria dlCriteria) {
		return billHeaderDAO.findAllOutstandingForStudent(dueAgingReportSearchModel, dlCriteria);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeeReportModel> findAllStudentFeesDiscountReport(FeeReportModel dueAgingReportSearchModel, DataListCriteria dlCriteria) {
		return billHeaderDAO.findAllStudentFeesDiscountReport(dueAgingReportSearchModel, dlCriteria);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeeReportModel> findAllApplicantBill(FeeReportModel dueAgingReportSearchModel, DataListCriteria dlCriteria) {
		return billHeaderDAO.findAllApplicantBill(dueAgingReportSearchModel, dlCriteria);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeeReportModel> findAllOutstandingForApplicant(FeeReportModel dueAgingReportSearchModel, DataListCriteria dlCriteria) {
		return billHeaderDAO.findAllOutstandingForApplicant(dueAgingReportSearchModel, dlCriteria);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<BillNoSmartSearchDetails> findAllBillNoByAcademyLocations(String value, List<Long> myLearningCenterIds) {
		return billHeaderDAO.findAllBillNoByAcademyLocations(value, myLearningCenterIds);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<HostelBillPaymentReportModel> findHostelBillReport(DataListCriteria dlCriteria, HostelFeeSearchModel hostelFeeSearchModel) {
		return billHeaderDAO.findHostelBillReport(dlCriteria, hostelFeeSearchModel);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeeReportModel> findAllApplicantFeesDiscountReport(FeeReportModel dueAgingReportSearchModel, DataListCriteria dlCriteria) {
		return billHeaderDAO.findAllApplicantFeesDiscountReport(dueAgingReportSearchModel, dlCriteria);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeeReportModel> findAllProgramWiseBillForApplicant(FeeReportModel dueAgingReportSearchModel, DataListCriteria dlCriteria) {
		return billHeaderDAO.findAllProgramWiseBillForApplicant(dueAgingReportSearchModel, dlCriteria);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> findByCriteriaBillAdjustmentForOnlinePayment(DataListCriteria dataListCriteria, Long id, String adjustmentFor, String feeHead, String adjustmentFrom) {
		return billHeaderDAO.findByCriteriaBillAdjustmentForOnlinePayment(dataListCriteria, id, adjustmentFor, feeHead, adjustmentFrom);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeeReportModel> findHeadWiseBillAmount(FeeReportModel dueAgingReportSearchModel, DataListCriteria dlCriteria) {
		return billHeaderDAO.findHeadWiseBillAmount(dueAgingReportSearchModel, dlCriteria);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Integer findHeadWiseStudentCount(FeeReportModel dueAgingReportSearchModel) {
		return billHeaderDAO.findHeadWiseStudentCount(dueAgingReportSearchModel);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeeReportModel> findApplicantFeeHeadWiseFeeReport(FeeReportModel dueAgingReportSearchModel, DataListCriteria dataListCriteria) {
		return billHeaderDAO.findApplicantFeeHeadWiseFeeReport(dueAgingReportSearchModel, dataListCriteria);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Integer findHeadWiseApplicantCount(FeeReportModel dueAgingReportSearchModel) {
		return billHeaderDAO.findHeadWiseApplicantCount(dueAgingReportSearchModel);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeeReportModel> findApplicantFeeHeadReportByFeeHeadBase(FeeReportModel dueAgingReportSearchModel, DataListCriteria dataListCriteria) {
		return billHeaderDAO.findApplicantFeeHeadReportByFeeHeadBase(dueAgingReportSearchModel, dataListCriteria);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Double findPendingAmountOfBillByBillId(Long billId) {
		return billHeaderDAO.findPendingAmountOfBillByBillId(billId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<HostelFeeDetail> findByHostelRoomAllotment(DataListCriteria dataListCriteria, Long hostelRoomAllotment) {
		return billHeaderDAO.findByHostelRoomAllotment(dataListCriteria, hostelRoomAllotment);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<BillHeader> findAllBillsByAllotmentId(Long hostelRoomAllotmentId) {
		return billHeaderDAO.findAllBillsByAllotmentId(hostelRoomAllotmentId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<BillHeader> billsForStudentDiscountMaster(Long studentDiscountMasterId) {
		return billHeaderDAO.billsForStudentDiscountMaster(studentDiscountMasterId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeeReportModel> findAdmissionByStudentIdAndProgBatchSeatConfigId(FeeReportModel feeReportModel) {
		return billHeaderDAO.findAdmissionByStudentIdAndProgBatchSeatConfigId(feeReportModel);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<InvoicePrintingModel> findBillDiscountDetailsByBillFeePlanRuleStagesId(Long billFeePlanRuleStagesId) {
		return billHeaderDAO.findBillDiscountDetailsByBillFeePlanRuleStagesId(billFeePlanRuleStagesId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> findByCriteriaBillsSettlementFor(Long userId, String userTypeId, String billno, String userType, List<Long> billHeaderIds, List<Long> receiptIds) {
		return billHeaderDAO.findByCriteriaBillsSettlementFor(userId, userTypeId, billno, userType, billHeaderIds, receiptIds);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeeReportModel> findStudentFeeRuleAssociationReport(FeeReportModel feeHeadWiseReportModel, DataListCriteria dl) {
		return billHeaderDAO.findStudentFeeRuleAssociationReport(feeHeadWiseReportModel, dl);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public FeeDashletModel findBillingCountForSponsor(ProgSlctnProcessSearchCriteria procSelectionCriteria) {
		return billHeaderDAO.findBillingCountForSponsor(procSelectionCriteria);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long save(BillHeader bill) throws ValidationException {
		// Stores the bill exactly as given. Unlike the create paths it runs no billPrerequisite
		// and posts no voucher, so the number, dates, status and line balances must already be
		// set.
		return billHeaderDAO.save(bill);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<BillHeader> checkDuplicateBillandShowAlert(DuplicateBillCheckingModel duplicateBillCheckingModel) {
		return billHeaderDAO.checkDuplicateBillandShowAlert(duplicateBillCheckingModel);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<BillHeader> findBillsByUserId(DuplicateBillCheckingModel duplicateBillCheckingModel) {
		return billHeaderDAO.findBillsByUserId(duplicateBillCheckingModel);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Boolean checkDuplicateBillNo(String billNo) {
		return billHeaderDAO.checkDuplicateBillNo(billNo);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<TransStatementAccountModel> fetchTranscationalStatementOfAccountView(TransStatementAccountModel accountModel) {
		return billHeaderDAO.fetchTranscationalStatementOfAccountView(accountModel);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<BillHeader> findPayableDiscountBillsByBillId(Long billId) {
		return billHeaderDAO.findPayableDiscountBillsByBillId(billId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<BillHeader> findStudentBillsByStudentIdAndFeePlanRuleId(Long programBatchId, Long billFeePlanRuleId) {
		return billHeaderDAO.findStudentBillsByStudentIdAndFeePlanRuleId(programBatchId, billFeePlanRuleId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<PendingBillDetail> pendingBillForMobileOnlinePayment(DataListCriteria criteria, Long userId, String userType, RaiseBillCategory category) {
		return billHeaderDAO.pendingBillForMobileOnlinePayment(criteria, userId, userType, category);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<BillHeader> findByBillIds(List<Long> billIds) {
		return billHeaderDAO.findByBillIds(billIds);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findBills(String searchStr, Long userId, String userType) {
		return billHeaderDAO.findBills(searchStr, userId, userType);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<BillHeader> findByIds(List<Long> billIds) {
		return billHeaderDAO.findByIds(billIds);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> findApplicantAmount(Long userId) {
		return billHeaderDAO.findApplicantAmount(userId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<BillHeader> findByStudentId(Long studentId) {
		return billHeaderDAO.findByStudentId(studentId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeeReportModel> findStudentScholarship(FeeReportModel dueAgingReportSearchModel) {
		return billHeaderDAO.findStudentScholarship(dueAgingReportSearchModel);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeeReportModel> findStudentScholarshipDisbursed(FeeReportModel dueAgingReportSearchModel) {
		return billHeaderDAO.findStudentScholarshipDisbursed(dueAgingReportSearchModel);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeeReportModel> findGroupingFeeHeadWiseByFeeHead(FeeReportModel dueAgingReportSearchModel) {
		return billHeaderDAO.findGroupingFeeHeadWiseByFeeHead(dueAgingReportSearchModel);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeeReportModel> findGroupingFeeHeadWiseByFeeHeadForApplicant(FeeReportModel dueAgingReportSearchModel) {
		return billHeaderDAO.findGroupingFeeHeadWiseByFeeHeadForApplicant(dueAgingReportSearchModel);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public BillHeader findByBillNo(String billNo) {
		return billHeaderDAO.findByBillNo(billNo);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<BillHeader> findAllBillIdsByStudentIdForCourseType(Long studentId) {
		return billHeaderDAO.findAllBillIdsByStudentIdForCourseType(studentId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeeReportModel> findNonFeeRuleAssociateStudents(FeeReportModel feeReportModel, List<Long> studentIds, DataListCriteria dataListCriteria) {
		return billHeaderDAO.findNonFeeRuleAssociateStudents(feeReportModel, studentIds, dataListCriteria);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findByCriteriaForSponsorsTotalCount(BillHeaderParameters billHeaderParameters) {
		return billHeaderDAO.findByCriteriaForSponsorsTotalCount(billHeaderParameters);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findByCriteriaForDependentBillTypeTotalCount(BillHeaderParameters billHeaderParameters) {
		return billHeaderDAO.findByCriteriaForDependentBillTypeTotalCount(billHeaderParameters);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findByCriteriaForScholarshipTotalCount(BillHeaderParameters billHeaderParameters) {
		return billHeaderDAO.findByCriteriaForScholarshipTotalCount(billHeaderParameters);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findByCriteriaForUsersTotalCount(BillHeaderParameters billHeaderParameters) {
		return billHeaderDAO.findByCriteriaForUsersTotalCount(billHeaderParameters);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findByCriteriaForApplicantTotalCount(BillHeaderParameters billHeaderParameters) {
		return billHeaderDAO.findByCriteriaForApplicantTotalCount(billHeaderParameters);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findByCriteriaForServiceReceivedTotalCount(BillHeaderParameters billHeaderParameters) {
		return billHeaderDAO.findByCriteriaForServiceReceivedTotalCount(billHeaderParameters);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<BillHeader> findAutomaticBillsOfStudentByFeePlanRuleIdAndStudentId(Long billFeePlanRuleId, Long programBatchId) {
		return billHeaderDAO.findAutomaticBillsOfStudentByFeePlanRuleIdAndStudentId(billFeePlanRuleId, programBatchId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeeReportModel> findAllStudentFeeRuleAssociationReport(FeeReportModel feeReportModel, DataListCriteria dataListCriteria) {
		return billHeaderDAO.findAllStudentFeeRuleAssociationReport(feeReportModel, dataListCriteria);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<BillHeader> findApplicantBillsForDiscount(List<Long> existingBillIds) {
		return billHeaderDAO.findApplicantBillsForDiscount(existingBillIds);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<BillHeader> findAllDiscountBill() {
		return billHeaderDAO.findAllDiscountBill();
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<BillHeader> findBillsDiscountNotGenerated(List<Long> studentIds) {
		return billHeaderDAO.findBillsDiscountNotGenerated(studentIds);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<BillHeader> findAllBillDetailsByIds(List<Long> billIds) {
		return billHeaderDAO.findAllBillDetailsByIds(billIds);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Double findOutstandingAmountByStudentId(Long programBatchId) {
		return billHeaderDAO.findOutstandingAmountByStudentId(programBatchId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<StudentBillDetailModel> findStudentBillDetails(String searchStr) {
		return billHeaderDAO.findStudentBillDetails(searchStr);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ServiceRequestBillDetailsModel> findBillDetailById(Long billId) {
		return billHeaderDAO.findBillDetailById(billId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<BillFeePlanRuleStage> findFeeHeadsByBillId(Long billId) {
		return billHeaderDAO.findFeeHeadsByBillId(billId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<BillHeader> findByBillIdWithNoCancelStatus(List<Long> discountNotGeneratedBillIds) {
		return billHeaderDAO.findByBillIdWithNoCancelStatus(discountNotGeneratedBillIds);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<PostGlInvoiceReceiptView> findPostGlDataFromView(Date startDate, Date endDate) {
		return billHeaderDAO.findPostGlDataFromView(startDate, endDate);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public PostGLSummarizationRunningNumber getPostGlRunningNumber() {
		return billHeaderDAO.getPostGlRunningNumber();
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void insertPostGLRunningNumber(Long academyLocationId, Long runningNumber) {
		billHeaderDAO.insertPostGLRunningNumber(academyLocationId, runningNumber);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Long> findNonCancelledBill(List<Long> billIds) {
		return billHeaderDAO.findNonCancelledBill(billIds);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map findBillAmountByStudentAndPBSTId(Long studentId, Long billFeePlanRuleId) {
		return billHeaderDAO.findBillAmountByStudentAndPBSTId(studentId, billFeePlanRuleId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Boolean findWhetherBillIsSettledOrNot(Long enrollmentId, Long currentFeePlanRuleId) {
		return billHeaderDAO.findWhetherBillIsSettledOrNot(enrollmentId, currentFeePlanRuleId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<BillHeader> findByStudentIds(Set<Long> enrollmentIds) {
		return billHeaderDAO.findByStudentIds(enrollmentIds);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSCreditNotes> getCreditNotesList(String studentNo, String creditNoteNo) {
		return billHeaderDAO.getCreditNotesList(studentNo, creditNoteNo);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findMerchantItemCodeWithAmountByApplicationIdAndFeeHeadIds(Long applicantId, String feeHeadId) {
		return billHeaderDAO.findMerchantItemCodeWithAmountByApplicationIdAndFeeHeadIds(applicantId, feeHeadId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<BillHeader> findBillsDiscountNotGenerated(Long enrollmentId) {
		return billHeaderDAO.findBillsDiscountNotGenerated(enrollmentId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<StudentDocumentDMSModel> fetchActiveStudentByALAndCode(Long academyLocationId, String registrationCode, Boolean status) {
		return billHeaderDAO.fetchActiveStudentByALAndCode(academyLocationId, registrationCode, status);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<DiscountEntryModel> billsForDiscountEntryLoader(DiscountEntryParameters discountEntryParameters) {
		return billHeaderDAO.billsForDiscountEntryLoader(discountEntryParameters);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<BillHeader> findBillHeaderByIds(List<Long> ids) {
		return billHeaderDAO.findBillHeaderByIds(ids);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<BillHeader> findBillHeaderByApplicantIdsForCommitmentFees(List<Long> applicantIds) {
		return billHeaderDAO.findBillHeaderByApplicantIdsForCommitmentFees(applicantIds);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> getDataForWhatsapp(List<Long> billIds) {
		return billHeaderDAO.getDataForWhatsapp(billIds);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<AdmissionApprovalAutomationJobModel> findBillHeaderByPbscForSetteledCommitmentFees(List<Long> id) {
		return billHeaderDAO.findBillHeaderByPbscForSetteledCommitmentFees(id);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map<Long, List<FeeReportModel>> findAdmissionByStudentIdAndProgBatchSeatConfigIdModel(List<Long> studentIds, List<Long> programBatchSeatConfigIds) {
		return billHeaderDAO.findAdmissionByStudentIdAndProgBatchSeatConfigIdModel(studentIds, programBatchSeatConfigIds);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<HashMap<String,Object>> getCreditNotesAndInvoices(Date date) {
		return billHeaderDAO.getCreditNotesAndInvoices(date);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<PostGlPoetView> findPostGlPoetDataFromView(Date fromDate, Date toDate) {
		return billHeaderDAO.findPostGlPoetDataFromView(fromDate, toDate);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findFeeplanByBillId(Long billId) {
		return billHeaderDAO.findFeeplanByBillId(billId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSXeroInvoiceModel> fatchInvoiceToBePushXero(Date systemBillCreationDate, Date manualBillCreationDate) {
		return billHeaderDAO.fatchInvoiceToBePushXero(systemBillCreationDate, manualBillCreationDate);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public StudentModel findLatestOutstandingAmountForStudent(Long studentId) {
		return billHeaderDAO.findLatestOutstandingAmountForStudent(studentId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public StudentModel findTotalAmountOfBillsGeneratedAfterDate(Long studentId, Date lastStatementMailSentDate) {
		return billHeaderDAO.findTotalAmountOfBillsGeneratedAfterDate(studentId, lastStatementMailSentDate);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSXeroCreditNoteModel> fatchCreditNoteToBePushXero(Date systemBillCreationDate, Date manualBillCreationDate) {
		return billHeaderDAO.fatchCreditNoteToBePushXero(systemBillCreationDate, manualBillCreationDate);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSXeroReceiptModel> fatchReceiptToBePushXero(Date systemBillCreationDate, Date manualBillCreationDate) {
		return billHeaderDAO.fatchReceiptToBePushXero(systemBillCreationDate, manualBillCreationDate);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<XeroInvoiceMapping> fatchCanceledInvToBeSyncInXero() {
		return billHeaderDAO.fatchCanceledInvToBeSyncInXero();
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<XeroCreditNoteMapping> fatchCanceledCrNoteToBeSyncInXero() {
		return billHeaderDAO.fatchCanceledCrNoteToBeSyncInXero();
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map<Long,StudentModel> fetchInvoiceForStudentFinanceHold(Long id, Date billCreationDate) {
		return billHeaderDAO.fetchInvoiceForStudentFinanceHold(id, billCreationDate);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map<Long, StudentModel> fetchCreditNoteForStudentFinanceHold(List<Long> studentIds) {
		return billHeaderDAO.fetchCreditNoteForStudentFinanceHold(studentIds);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSSOAViewModel> fetchSOATransactions(WSSoaFilter soaFilter) {
		return billHeaderDAO.fetchSOATransactions(soaFilter);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<BillHeader> findCreditNoteAssociatedWithBill(BillHeader bill) {
		return billHeaderDAO.findCreditNoteAssociatedWithBill(bill);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<BillHeader> findLateFeeBillsAssociatedWithBill(BillHeader bill) {
		return billHeaderDAO.findLateFeeBillsAssociatedWithBill(bill);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Boolean findWeatherLateFeeConfigured(BillHeader bill) {
		return billHeaderDAO.findWeatherLateFeeConfigured(bill);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<AdmissionApprovalAutomationJobModel> findBillHeaderByApplicationIdForSetteledCommitmentFees(Long id) {
		return billHeaderDAO.findBillHeaderByApplicationIdForSetteledCommitmentFees(id);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Double findPendingAmountOfBillByStudentIdAndServiceRequestId(Long studentId, Long serviceRequestId) {
		return billHeaderDAO.findPendingAmountOfBillByStudentIdAndServiceRequestId(studentId, serviceRequestId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Long> findSetteledCommitmentFeesForApplicant(List<Long> applicationId) {
		return billHeaderDAO.findSetteledCommitmentFeesForApplicant(applicationId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSXeroInvoiceModel> fatchInvoiceToBePushXeroForSponsor(Date systemBillCreationDate, Date manualBillCreationDate) {
		return billHeaderDAO.fatchInvoiceToBePushXeroForSponsor(systemBillCreationDate, manualBillCreationDate);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSXeroReceiptModel> fatchReceiptToBePushXeroForSponsor(Date systemBillCreationDate, Date manualBillCreationDate) {
		return billHeaderDAO.fatchReceiptToBePushXeroForSponsor(systemBillCreationDate, manualBillCreationDate);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSXeroCreditNoteModel> fatchCreditNoteToBePushXeroForSponsor(Date systemBillCreationDate, Date manualBillCreationDate) {
		return billHeaderDAO.fatchCreditNoteToBePushXeroForSponsor(systemBillCreationDate, manualBillCreationDate);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSXeroInvoiceModel> fatchServiceTypeInvoiceToBePushXero(Date systemBillCreationDate, Date manualBillCreationDate) {
		return billHeaderDAO.fatchServiceTypeInvoiceToBePushXero(systemBillCreationDate, manualBillCreationDate);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<TransactionDetailsForBlackBaud> fetchDataForBlackBaud(Date systemBillCreationDate) {
		return billHeaderDAO.fetchDataForBlackBaud(systemBillCreationDate);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<SageInvoiceDataModel> findInvoicesForSage200(Long academyLocationId, String studentId, Date fromDate, Date toDate, Date lastExtractFromDateTime, Date lastExtractToDateTime, Date lastExtractFromTime, Date lastExtractToTime) {
		return billHeaderDAO.findInvoicesForSage200(academyLocationId, studentId, fromDate, toDate, lastExtractFromDateTime, lastExtractToDateTime, lastExtractFromTime, lastExtractToTime);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<SageCancelledInvoiceDataModel> findCancelledInvoicesForSage200(Long academyLocationId, String studentId, Date fromDate, Date toDate, Date lastExtractFromDateTime, Date lastExtractToDateTime, Date lastExtractFromTime, Date lastExtractToTime) {
		return billHeaderDAO.findCancelledInvoicesForSage200(academyLocationId, studentId, fromDate, toDate, lastExtractFromDateTime, lastExtractToDateTime, lastExtractFromTime, lastExtractToTime);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<SageDiscountDataModel> findDiscountsForSage200(Long academyLocationId, String studentId, Date fromDate, Date toDate, Date lastExtractFromDateTime, Date lastExtractToDateTime, Date lastExtractFromTime, Date lastExtractToTime) {
		return billHeaderDAO.findDiscountsForSage200(academyLocationId, studentId, fromDate, toDate, lastExtractFromDateTime, lastExtractToDateTime, lastExtractFromTime, lastExtractToTime);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<SageCancelledInvoiceDataModel> findCancelledDiscountsForSage200(Long academyLocationId, String studentId, Date fromDate, Date toDate, Date lastExtractFromDateTime, Date lastExtractToDateTime, Date lastExtractFromTime, Date lastExtractToTime) {
		return billHeaderDAO.findCancelledDiscountsForSage200(academyLocationId, studentId, fromDate, toDate, lastExtractFromDateTime, lastExtractToDateTime, lastExtractFromTime, lastExtractToTime);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findAllOutstandingForStudentTotalCount(FeeReportModel feeReportModel) {
		return billHeaderDAO.findAllOutstandingForStudentTotalCount(feeReportModel);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findFeeHeadForSOSKRMU(List<Long> searchStr) {
		return billHeaderDAO.findFeeHeadForSOSKRMU(searchStr);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Currency> findCurrencyOfBill(Date fromDate, Date toDate, Long studentId, Boolean isStudent) {
		return billHeaderDAO.findCurrencyOfBill(fromDate, toDate, studentId, isStudent);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Boolean whetherProrataBillById(Long billId) {
		return billHeaderDAO.whetherProrataBillById(billId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findBillIdByPbstAndStudentId(Long pbstId, Long studentId) {
		return billHeaderDAO.findBillIdByPbstAndStudentId(pbstId, studentId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<BillHeader> findPendingBillsOfStudentByFeePlanRuleIdAndStudentId(Long billFeePlanRuleId, Long studentId) {
		return billHeaderDAO.findPendingBillsOfStudentByFeePlanRuleIdAndStudentId(billFeePlanRuleId, studentId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public NameValueModel findBillHeaderForEnrollment(Long searchStr) {
		return billHeaderDAO.findBillHeaderForEnrollment(searchStr);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Currency> findCurrencyOfBillForApplicant(Long applicantId) {
		return billHeaderDAO.findCurrencyOfBillForApplicant(applicantId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSNetsuiteCreateInvoiceModel> netsuiteFetchInvoiceToBePushed(Date systemBillCreationDate) {
		return billHeaderDAO.netsuiteFetchInvoiceToBePushed(systemBillCreationDate);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSNetsuiteCancelInvoiceModel> netsuiteFetchCancelInvoiceToBePushed() {
		return billHeaderDAO.netsuiteFetchCancelInvoiceToBePushed();
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSNetsuiteCreateCreditNoteModel> netsuiteFetchCreditNoteToBePushed(Date manualBillCreationDate) {
		return billHeaderDAO.netsuiteFetchCreditNoteToBePushed(manualBillCreationDate);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Boolean findAllPendingBillsForStudent(Long studentId) {
		return billHeaderDAO.findAllPendingBillsForStudent(studentId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<BillHeader> findDiscountBillsInBatch(int startIndex, int batchSize) {
		// Pages through the discount bills. startIndex is the first row and batchSize the number
		// of rows, both passed unchanged to the DAO.
		return billHeaderDAO.findDiscountBillsInBatch(startIndex, batchSize);
	}

	/* ---------------------------------------------------------------- service logic */

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<StudentBillDetails> findAllStudentBillDetails(Long userId, String userTypeId, RaiseBillCategory billCategory) {
		// A bill counts as open when its status is one of pendingStatuses: PENDING, FULLY_PENDING
		// or PARTLY_SETTLED. Settled, cancelled and reversed bills are left out of the list.
		return billHeaderDAO.findAllStudentBillDetails(userId, userTypeId, billCategory, pendingStatuses());
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<StudentBillDetails> findAllPendingBillsForFacultyPayment(Long userId, String userTypeId, RaiseBillCategory billCategory, DataListCriteria criteria) {
		// Same open-status filter, here for the faculty payment grid; the criteria carry the
		// paging.
		return billHeaderDAO.findAllPendingBillsForFacultyPayment(userId, userTypeId, billCategory, criteria, pendingStatuses());
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<BillHeader> findByTotalCountForFacultyPayment(Long userId, String userTypeId, RaiseBillCategory billCategory) {
		// The count uses the same statuses as the faculty list above, so the list and its total
		// agree.
		return billHeaderDAO.findByTotalCountForFacultyPayment(userId, userTypeId, billCategory, pendingStatuses());
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Boolean checkingBillGeneratedForSponsor(Long studentId, Long batchPeriodId, Long billFeePlanRuleId) {
		// Only the list's size matters. A null or empty list means no bill was generated for the
		// sponsor, student and period, and gives false.
		List<BillHeader> bills = billHeaderDAO.checkingBillGeneratedForSponsor(studentId, batchPeriodId, billFeePlanRuleId);
		return bills != null && !bills.isEmpty();
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public StudentPendingAmountAndRefundAmountModel studentPendingAmountAndRefundedAmount(Long studentId) {
		StudentPendingAmountAndRefundAmountModel model = new StudentPendingAmountAndRefundAmountModel();
		// Both sums cover open bills only, so settled and cancelled bills add nothing to the
		// pending payments or the pending refunds.
		Double pending = billHeaderDAO.studentPendingAmount(studentId, pendingStatuses());
		Double refund = billHeaderDAO.studentPendingRefundAmount(studentId, pendingStatuses());
		// The DAO gives null when no row matches, and null becomes 0 so the model never holds
		// null. For example, a student whose bills are all settled gets pending 0.0 and refunds
		// 0.0.
		model.setPendingPayments(pending != null ? pending : 0D);
		model.setPendingRefunds(refund != null ? refund : 0D);
		return model;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<StudentPendingPaymentDetailModel> findAllStudentPendingPaymentDetails(Long studentId, DataListCriteria dataListCriteria) {
		// findAllStudentPendingPaymentDetails serves both payments and refunds, and the category
		// picks the side. BILL_RECEIVABLE here returns what the student owes; BILL_PAYABLE in the
		// refund method below returns what is owed to the student.
		return billHeaderDAO.findAllStudentPendingPaymentDetails(studentId, dataListCriteria, pendingStatuses(), RaiseBillCategory.BILL_RECEIVABLE);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long totalCountOfStudentPendingPayments(Long studentId) {
		// Counts the same rows that findAllStudentPendingPaymentDetails lists, so the page and the
		// total agree.
		return billHeaderDAO.totalCountOfStudentPendingPayments(studentId, pendingStatuses(), RaiseBillCategory.BILL_RECEIVABLE);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<StudentPendingPaymentDetailModel> findAllStudentPendingRefundDetails(Long studentId, DataListCriteria dataListCriteria) {
		// Same DAO call as the payment list, with BILL_PAYABLE, so only bills owed to the student
		// come back.
		return billHeaderDAO.findAllStudentPendingPaymentDetails(studentId, dataListCriteria, pendingStatuses(), RaiseBillCategory.BILL_PAYABLE);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long totalCountOfStudentPendingRefunds(Long studentId) {
		// Count for the refund list, using the same payable category.
		return billHeaderDAO.totalCountOfStudentPendingPayments(studentId, pendingStatuses(), RaiseBillCategory.BILL_PAYABLE);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<StudentPendingPaymentDetailModel> findAllStudentRepetitionBillDetails(Long programId, Long batchId, DataListCriteria dataListCriteria) {
		// Repetition bills of the program and batch, limited to open receivable bills.
		return billHeaderDAO.findAllStudentRepetitionBillDetails(programId, batchId, dataListCriteria, pendingStatuses(), RaiseBillCategory.BILL_RECEIVABLE);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long totalCountOfStudentRepetitionBill(Long programId, Long batchId) {
		return billHeaderDAO.totalCountOfStudentRepetitionBill(programId, batchId, pendingStatuses(), RaiseBillCategory.BILL_RECEIVABLE);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long wheatherPersonServiceBillGeneratedOrNot(Long serviceId, Long userId) {
		// activeStatuses adds SETTLED to the open statuses, so a fully paid service bill still
		// counts as generated. A bill with any status outside those four, such as CANCELLED or
		// REVERSED, does not count. The DAO receives userId before serviceId.
		return billHeaderDAO.wheatherPersonServiceBillGeneratedOrNot(userId, serviceId, activeStatuses());
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Boolean findBillGeneratedFeePlan(Long filterBy) {
		// True whenever the DAO returns any object; false only for null.
		return billHeaderDAO.findBillGeneratedFeePlan(filterBy) != null;
	}

	/**
	 * The status of the newest non-cancelled bill raised for the service and user, or null when
	 * none was raised.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public String findServiceLevelBillStatus(Long serviceId, Long applicantId) {
		List<BillHeader> bills = billHeaderDAO.findServiceLevelBillStatus(serviceId, applicantId);
		if (bills == null || bills.isEmpty()) {
			return null;
		}
		// Picks the bill with the largest id among the non-cancelled ones. A bill with a null id
		// can only be picked while nothing is picked yet, and once picked no later bill replaces
		// it.
		BillHeader latest = null;
		for (BillHeader bill : bills) {
			if (bill.getBillStatus() == BillStatus.CANCELLED) {
				continue;
			}
			if (latest == null || (bill.getId() != null && latest.getId() != null && bill.getId() > latest.getId())) {
				latest = bill;
			}
		}
		// When every bill is cancelled, the first row is used, so the answer is CANCELLED's code
		// rather than null. For example, ids 5 SETTLED, 9 CANCELLED and 7 PENDING give PENDING's
		// code, while a lone 9 CANCELLED gives CANCELLED's code.
		if (latest == null) {
			latest = bills.get(0);
		}
		// A picked bill with no status gives null, the same answer as no bill at all.
		return latest.getBillStatus() != null ? latest.getBillStatus().toCodeName() : null;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<AgeingReportModel> findAllOutstandingForStudentForAgeingReport(FeeReportModel dueAgingReportSearchModel, ExportDocumentData exportDocumentData) {
		// exportCriteria gives a fresh criteria without paging, so the whole result set is read.
		// Each FeeReportModel row is copied by Dozer into an AgeingReportModel, in the DAO's
		// order. A null result gives an empty list.
		List<FeeReportModel> rows = billHeaderDAO.findAllOutstandingForStudentForAgeingReport(dueAgingReportSearchModel, exportCriteria(exportDocumentData));
		List<AgeingReportModel> result = new ArrayList<AgeingReportModel>();
		if (rows != null) {
			for (FeeReportModel row : rows) {
				result.add(mapper.map(row, AgeingReportModel.class));
			}
		}
		return result;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<BillHeader> findBills(Long billHeaderId) {
		// Despite its name, this returns the bills raised at the submission stage for the given
		// id. It is the same query that isBillGeneratedAtSubmissionStage checks.
		return billHeaderDAO.findBillsAtSubmissionStageForApplicant(billHeaderId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeeReportModel> findFeeHeadReportByFeeHeadBase(FeeReportModel dueAgingReportSearchModel, DataListCriteria dataListCriteria) {
		// The active statuses include SETTLED, so the head report covers both paid and unpaid
		// bills but not cancelled or reversed ones.
		return billHeaderDAO.findFeeHeadReportByFeeHeadBase(dueAgingReportSearchModel, activeStatuses(), dataListCriteria);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map<Long, String> findTypeAndStage(List<Long> feeHeadDetailIds) {
		// Rows become a map from bill id to "type-stage". When a bill has several rows, the last
		// one read wins.
		return toTypeAndStageMap(billHeaderDAO.findTypeAndStage(feeHeadDetailIds));
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map<Long, String> findTypeAndStageForApplicant(List<Long> feeHeadDetailIds) {
		// Same folding as findTypeAndStage, applied to the applicant-side query.
		return toTypeAndStageMap(billHeaderDAO.findTypeAndStageForApplicant(feeHeadDetailIds));
	}

	/**
	 * One "type-stage-feeStageHeadConfigId" entry per row, grouped by bill.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map<Long, List<String>> findTypeAndStageAndFeeStageHeadConfig(List<Long> billFeePlanRuleStageIds) {
		// A null result gives an empty map, and bills with no row are simply absent rather than
		// mapped to an empty list.
		Map<Long, List<String>> result = new HashMap<Long, List<String>>();
		List<Map> rows = billHeaderDAO.findTypeAndStageAndFeeStageHeadConfig(billFeePlanRuleStageIds);
		if (rows == null) {
			return result;
		}
		for (Map row : rows) {
			// Rows without a bill id are skipped. The id may come back as any Number or as text,
			// and toLong handles both.
			Long billId = toLong(row.get(BILL_ID));
			if (billId == null) {
				continue;
			}
			// A missing column prints as "null". For example, type TUITION, stage 1 and no config
			// id give "TUITION-1-null".
			String value = row.get(TYPE) + "-" + row.get(STAGE) + "-" + row.get(FEE_STAGE_HEAD_CONFIG_ID);
			// Each bill keeps all its values in row order, unlike toTypeAndStageMap, which keeps
			// only the last.
			List<String> values = result.get(billId);
			if (values == null) {
				values = new ArrayList<String>();
				result.put(billId, values);
			}
			values.add(value);
		}
		return result;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findByCriteriaForTotalCount(DataListCriteria dataListCriteria, BillHeaderParameters billHeaderParameters) {
		// The count is computed from the bill header parameters alone.
		return billHeaderDAO.findByCriteriaForTotalCount(billHeaderParameters);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<TransStatementAccountModel> fetchTranscationalStatementOfAccountReportView(TransStatementAccountModel accountModel, DataListCriteria criteria) {
		// The DAO expects a list of student ids. It gets an empty list when the model names no
		// student, and a list holding the model's single student otherwise.
		List<Long> studentIds = new ArrayList<Long>();
		if (accountModel != null && accountModel.getStudentId() != null) {
			studentIds.add(accountModel.getStudentId());
		}
		return billHeaderDAO.fetchTranscationalStatementOfAccountReportView(accountModel, criteria, studentIds);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<StudentInvoice> fetchStudentInvoiceDetailsForSageX3(Date startDate, Date endDate) {
		// Each DAO row is mapped by Dozer into a StudentInvoice in order. A null result gives an
		// empty list.
		List<WStudentInvoiceDetails> details = billHeaderDAO.fetchStudentInvoiceDetailsForSageX3(startDate, endDate);
		List<StudentInvoice> invoices = new ArrayList<StudentInvoice>();
		if (details != null) {
			for (WStudentInvoiceDetails detail : details) {
				invoices.add(mapper.map(detail, StudentInvoice.class));
			}
		}
		return invoices;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map<Long, Double> findPendingOutstandingAmountOfAdmissionCommitmentFee(Long admissionId, Long billFeePlanRuleId) {
		// The DAO takes a list of rule ids, so the single id is wrapped. A null id becomes a
		// one-element list holding null.
		return billHeaderDAO.findPendingOutstandingAmountOfAdmissionCommitmentFee(admissionId, Collections.singletonList(billFeePlanRuleId));
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Boolean findWhetherBillIsGeneratedOrNot(Long enrollmentId, Long currentFeePlanRuleId) {
		// True when the DAO returns any object for the enrolment and rule.
		return billHeaderDAO.findWhetherBillIsGeneratedOrNot(enrollmentId, currentFeePlanRuleId) != null;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map<Long, Double> findPendingOutstandingAmountOfLateFeeBill(Long enrollmentId, Long feePlanId) {
		// Same wrapping as the commitment fee method, here with the fee plan id.
		return billHeaderDAO.findPendingOutstandingAmountOfLateFeeBill(enrollmentId, Collections.singletonList(feePlanId));
	}

	/**
	 * The bill is looked up by its number; the currency code only names the caller's currency and
	 * does not filter the row.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public StudentBillDetailModel findStudentBillDetail(String searchStr, String billId) {
		return billHeaderDAO.findStudentBillDetail(searchStr);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map<String, Object> findStudentDetailForReceipt(String receiptNo, String updatedAddress) {
		return billHeaderDAO.findStudentDetailForReceipt(receiptNo);
	}

	/**
	 * The bill's discount lines folded into one model: the codes joined by commas and the amounts
	 * added up.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public BillFeePlanRuleStageModel findDiscountCodeAndAmountByBillId(Long billHeaderId) {
		List<BillFeePlanRuleStageModel> rows = billHeaderDAO.findDiscountCodeAndAmountByBillId(billHeaderId);
		// No rows gives null rather than an empty model, so callers must check for null.
		if (rows == null || rows.isEmpty()) {
			return null;
		}
		// A single row is returned untouched. With two or more rows, mergeDiscountRows folds them
		// into the first row object, which is changed in place.
		if (rows.size() == 1) {
			return rows.get(0);
		}
		return mergeDiscountRows(rows);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSBillNumberModel> findBillNo(String realString, RaiseBillCategory category, String realString1, RaiseBillType realString2, String realString3, int i) {
		// realString carries comma-separated student ids. Each part is trimmed and blank parts are
		// skipped, so "12, 15,," gives [12, 15]. A part that is not a number throws
		// NumberFormatException.
		List<Long> studentIds = new ArrayList<Long>();
		if (realString != null) {
			for (String id : realString.split(",")) {
				if (!id.trim().isEmpty()) {
					studentIds.add(Long.valueOf(id.trim()));
				}
			}
		}
		// The DAO takes a list of bill types; it gets one type, or an empty list when realString2
		// is null.
		List<RaiseBillType> types = new ArrayList<RaiseBillType>();
		if (realString2 != null) {
			types.add(realString2);
		}
		return billHeaderDAO.findBillNo(studentIds, category, realString1, types, realString3, i);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSTransStatementAccountModel> getChildGridSOAAllTransactions(WSSoaFilter soaFilter) {
		// Child rows are copied by Dozer into the statement models, keeping the DAO's order.
		List<WSSOAChildViewModel> rows = billHeaderDAO.getChildGridSOAAllTransactions(soaFilter);
		List<WSTransStatementAccountModel> result = new ArrayList<WSTransStatementAccountModel>();
		if (rows != null) {
			for (WSSOAChildViewModel row : rows) {
				result.add(mapper.map(row, WSTransStatementAccountModel.class));
			}
		}
		return result;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void createVoucherOnDeletionOfBillHeader(BillHeader billHeader, String departmentName) {
		// The reversal is built from the voucher posted when the bill was created. A bill without
		// one is only logged, and no voucher is posted.
		Voucher voucher = voucherService.findVoucherbyBillHeaderId(billHeader.getId());
		if (voucher == null) {
			logger.info("No voucher for bill {}, no reversal voucher created", billHeader.getId());
			return;
		}
		// voucherService builds the reversal from the found voucher and the bill. departmentName
		// is passed on unchanged; deleteBill passes its cancellation narration here.
		voucherService.createVoucherOnDeletionOfBillHeader(voucher, billHeader, departmentName);
	}

	/**
	 * Removes the settlements of the given adjustment masters, details first, and leaves the
	 * cancelled bill's stages fully open again.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void deleteSettlementByAdjustmentMasterIdsForBillcancellation(List<Long> adjustmentMasterIdsDelteList, Long deletedBill) {
		// An empty or null list does nothing, so the bill's line amounts stay as they were.
		if (adjustmentMasterIdsDelteList == null || adjustmentMasterIdsDelteList.isEmpty()) {
			return;
		}
		// Settlements are removed first. The bill is then read again, so the line reset below
		// works on the stored lines.
		deleteSettlementByAdjustmentMasterIds(adjustmentMasterIdsDelteList);
		BillHeader bill = billHeaderDAO.get(deletedBill);
		if (bill != null) {
			// Every line of the bill is reopened, not only the lines the listed masters touched.
			// Adjusted goes back to 0 and balance back to the billable amount; for example,
			// billable 850 with adjusted 500 becomes adjusted 0 and balance 850.
			for (BillFeePlanRuleStage stage : bill.getBillFeePlanRuleStages()) {
				stage.setAdjustedAmount(0D);
				stage.setBalanceAmount(stage.getBillableAmount());
			}
			billHeaderDAO.update(bill);
		}
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void deleteSettlementByAdjustmentMasterIds(List<Long> adjustmentMasterId) {
		// Null or empty does nothing. Otherwise all details under the listed master ids are
		// deleted first, then the masters themselves, so no detail is left under a removed master.
		if (adjustmentMasterId == null || adjustmentMasterId.isEmpty()) {
			return;
		}
		feeAdjustmentDetailsDAO.deleteFeeAdjustmentDetails(adjustmentMasterId);
		feeAdjustmentMasterDAO.deleteAll(adjustmentMasterId);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void deleteAdustmentDetails(Long deletedBill) {
		// Only the detail rows tied to the bill are removed; their masters stay in place.
		List<FeeAdjustmentDetails> details = feeAdjustmentDetailsDAO.findAdjustmentDetailsByBillHeaderId(deletedBill);
		if (details != null && !details.isEmpty()) {
			feeAdjustmentDetailsDAO.deleteAllInstance(details);
		}
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void deleteCreditNoteSettlementById(Long creditNoteId) {
		// The credit note's own settlement masters are found by its bill id and removed along with
		// their details.
		deleteSettlementByAdjustmentMasterIds(adjustmentMasterIdsOfBill(creditNoteId));
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void deleteFeeAdjustmentDetails(Long billId, RaiseBillCategory billCategory, String adjustmentFor) {
		// Masters are found by bill and category, then kept when adjustmentFor matches, ignoring
		// case; a null on either side counts as a match. For example, adjustmentFor "STUDENT"
		// keeps masters marked "student" and unmarked masters, and drops masters marked "SPONSOR".
		List<FeeAdjustmentMaster> masters = feeAdjustmentMasterDAO.findAdjustmentDetailsByBillId(billId, billCategory);
		List<Long> masterIds = new ArrayList<Long>();
		if (masters != null) {
			for (FeeAdjustmentMaster master : masters) {
				if (adjustmentFor == null || master.getAdjustmentFor() == null || adjustmentFor.equalsIgnoreCase(master.getAdjustmentFor())) {
					masterIds.add(master.getId());
				}
			}
		}
		// The kept ids go through the shared delete, which does nothing for an empty list.
		deleteSettlementByAdjustmentMasterIds(masterIds);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void deleteFeeAdjustmentDetailsNewMethod(Long billId, RaiseBillCategory billCategory, String adjustmentFor) {
		// Same as deleteFeeAdjustmentDetails with the same three arguments.
		deleteFeeAdjustmentDetails(billId, billCategory, adjustmentFor);
	}

	/**
	 * Only the adjustment details whose fee adjustment head is listed are removed; a master left
	 * without details is removed too.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void deleteFeeAdjustmentDetailsForALTransfer(Long billId, RaiseBillCategory billCategory, String adjustmentFor, List<Long> feeAdjustmentHeadIds) {
		// Without a list, this falls back to removing the whole settlement of each matching
		// master.
		if (feeAdjustmentHeadIds == null || feeAdjustmentHeadIds.isEmpty()) {
			deleteFeeAdjustmentDetails(billId, billCategory, adjustmentFor);
			return;
		}
		List<FeeAdjustmentMaster> masters = feeAdjustmentMasterDAO.findAdjustmentDetailsByBillId(billId, billCategory);
		if (masters == null) {
			return;
		}
		for (FeeAdjustmentMaster master : masters) {
			// Same adjustmentFor match as deleteFeeAdjustmentDetails: a null on either side
			// passes.
			if (adjustmentFor != null && master.getAdjustmentFor() != null && !adjustmentFor.equalsIgnoreCase(master.getAdjustmentFor())) {
				continue;
			}
			List<FeeAdjustmentDetails> toDelete = new ArrayList<FeeAdjustmentDetails>();
			for (FeeAdjustmentDetails detail : master.getFeeAdjustmentDetails()) {
				// Each listed id is compared with the detail's own id.
				if (feeAdjustmentHeadIds.contains(detail.getId())) {
					toDelete.add(detail);
				}
			}
			if (!toDelete.isEmpty()) {
				// The details are removed from the master's collection as well as deleted, so the
				// emptiness check below sees only what is left.
				master.getFeeAdjustmentDetails().removeAll(toDelete);
				feeAdjustmentDetailsDAO.deleteAllInstance(toDelete);
			}
			// A master with no details left is deleted. This includes a matching master that had
			// no details before this call.
			if (master.getFeeAdjustmentDetails().isEmpty()) {
				feeAdjustmentMasterDAO.delete(master);
			}
		}
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void deleteFeeAdjustmentDetails(List<BillHeader> billHeaders, List<BillHeader> adjustmentBills) {
		// Settlements of both lists are removed, each bill's masters found by its id; either list
		// may be null.
		deleteSettlementsOfBills(billHeaders);
		deleteSettlementsOfBills(adjustmentBills);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void deleteFeeAdjustmentDetailsAndVouchersNewMethod(List<BillHeader> bills, List<BillHeader> adjustmentBills) {
		// Settlements are removed first, then each bill of the first list gets a reversal voucher.
		// The adjustment bills get no voucher.
		deleteFeeAdjustmentDetails(bills, adjustmentBills);
		if (bills != null) {
			for (BillHeader bill : bills) {
				// The bill's stored cancellation narration is passed to the voucher as its
				// department name.
				createVoucherOnDeletionOfBillHeader(bill, bill.getCancellationNarration());
			}
		}
	}

	/**
	 * Cancels the bill: its settlements are removed, a reversal voucher is posted while the bill
	 * still has its old status, and it is marked CANCELLED with the given narration.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long deleteBill(BillHeader bill, String taxGroupName) {
		// A null bill returns null, and an already cancelled bill returns its id untouched. A
		// second cancellation therefore posts no second reversal.
		if (bill == null || BillStatus.CANCELLED.equals(bill.getBillStatus())) {
			return bill != null ? bill.getId() : null;
		}
		// Settlements are removed only when the bill has adjustment masters. The bill is then
		// reloaded, so the object used below is the one whose lines were just reset.
		List<Long> masterIds = adjustmentMasterIdsOfBill(bill.getId());
		if (!masterIds.isEmpty()) {
			deleteSettlementByAdjustmentMasterIdsForBillcancellation(masterIds, bill.getId());
			bill = billHeaderDAO.get(bill.getId());
		}
		// The narration also serves as the department name argument of the voucher service.
		createVoucherOnDeletionOfBillHeader(bill, taxGroupName);
		bill.setBillStatus(BillStatus.CANCELLED);
		// The cancellation time is the current moment, and the narration records which path
		// cancelled the bill.
		bill.setCancellationDate(new Date());
		bill.setCancellationNarration(taxGroupName);
		billHeaderDAO.update(bill);
		return bill.getId();
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long cancelledBill(BillHeader billHeader, String taxGroupName) {
		// Same as deleteBill.
		return deleteBill(billHeader, taxGroupName);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void billsToBeCancelled(List<BillHeader> billHeaders) {
		if (billHeaders == null) {
			return;
		}
		for (BillHeader billHeader : billHeaders) {
			// Each bill is cancelled in list order with the system narration; bills already
			// cancelled are passed over inside deleteBill.
			deleteBill(billHeader, SYSTEM_CANCELLATION);
		}
	}

	/**
	 * Cancels the late fee bills, and with them the discount bills of the listed ids that were
	 * never generated, which are only flagged off here.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void lateFeeBillsToBeCancelled(List<BillHeader> billsToBeLateFeeCancelled, List<Long> discountNotGeneratedBillIds) {
		if (billsToBeLateFeeCancelled != null) {
			for (BillHeader bill : billsToBeLateFeeCancelled) {
				// Late fee bills get their own narration, so they can be told apart from other
				// system cancellations.
				deleteBill(bill, LATE_FEE_CANCELLATION);
			}
		}
		if (discountNotGeneratedBillIds != null && !discountNotGeneratedBillIds.isEmpty()) {
			// Only non-cancelled bills of the given ids come back. Their flag is set to FALSE and
			// all of them are written in one updateAll.
			List<BillHeader> bills = billHeaderDAO.findByBillIdWithNoCancelStatus(discountNotGeneratedBillIds);
			if (bills != null) {
				for (BillHeader bill : bills) {
					bill.setWhetherDiscountBillGenerated(Boolean.FALSE);
				}
				billHeaderDAO.updateAll(bills);
			}
		}
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void cancelledProrataBillinByprogramBatchSeatConfigIdAndprogramBatchPeriodConfigId(Long id, Long batchPeriodId, Long feePlanRuleId) {
		// The DAO receives feePlanRuleId, batchPeriodId and id, in the reverse order of this
		// method's parameters.
		List<BillHeader> bills = billHeaderDAO.findStudentProrataBillinByprogramBatchSeatConfigIdAndprogramBatchPeriodConfigId(feePlanRuleId, batchPeriodId, id);
		if (bills != null) {
			for (BillHeader bill : bills) {
				deleteBill(bill, PRORATA_CANCELLATION);
			}
		}
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<BillHeader> cancelApplicantStageBill(FeeReportModel feeReportModel) {
		// Only bills not yet cancelled are cancelled and returned, so the list shows exactly what
		// this call changed.
		List<BillHeader> bills = billHeaderDAO.applicantStageBillByPBST(feeReportModel);
		List<BillHeader> cancelled = new ArrayList<BillHeader>();
		if (bills != null) {
			for (BillHeader bill : bills) {
				if (!BillStatus.CANCELLED.equals(bill.getBillStatus())) {
					deleteBill(bill, SYSTEM_CANCELLATION);
					cancelled.add(bill);
				}
			}
		}
		return cancelled;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Boolean shouldIncludeBill(BillHeader billHeader) {
		// Returns false for null, CANCELLED and REVERSED. Any other status, including a null
		// status, counts as included.
		return billHeader != null && !BillStatus.CANCELLED.equals(billHeader.getBillStatus())
				&& !BillStatus.REVERSED.equals(billHeader.getBillStatus());
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findBillUserTypeIdByAdjustmentForAndBillId(String adjustmentFor, Long billId) {
		return feeAdjustmentMasterDAO.findBillUserTypeIdByAdjustmentForAndBillId(adjustmentFor, billId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Boolean wheatherAdmissionCommitmentFeePaid(Long admissionId, Long billFeePlanRuleId) {
		// Returns false when there is no bill. Otherwise it is true only if every bill is SETTLED,
		// so a single PARTLY_SETTLED bill makes it false.
		List<BillHeader> bills = billHeaderDAO.admissionCommitmentFeePaidForAppliacnt(admissionId, billFeePlanRuleId);
		if (bills == null || bills.isEmpty()) {
			return Boolean.FALSE;
		}
		for (BillHeader bill : bills) {
			if (!BillStatus.SETTLED.equals(bill.getBillStatus())) {
				return Boolean.FALSE;
			}
		}
		return Boolean.TRUE;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Boolean isBillGeneratedAtSubmissionStage(Long id) {
		// Same submission stage query as findBills(Long); true when it finds any bill.
		List<BillHeader> bills = billHeaderDAO.findBillsAtSubmissionStageForApplicant(id);
		return bills != null && !bills.isEmpty();
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<InvoicePrintingModel> invoicePrinting(List<Long> billId) {
		return billHeaderDAO.findByIdsByInvoicePrintig(billId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<InvoicePrintingModel> invoicePrintingOptimized(List<Long> id, String type) {
		// Runs the same DAO query as invoicePrinting for the given ids.
		return billHeaderDAO.findByIdsByInvoicePrintig(id);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Double findOutstandingBillingAmountForStudentByStudentIdOrApplicantIdOrUserIdOrSponsorId(Long studentId, Long academyLocationId, Long applicantId, Long sponsorId) {
		// The DAO is asked by student, applicant and sponsor, with null for the user id. The
		// academy location is filtered here instead of in the query.
		List<Map> rows = billHeaderDAO.findOutstandingBillingAmountForStudentByStudentIdOrApplicantIdOrUserId(studentId, applicantId, null, sponsorId);
		double total = 0D;
		if (rows != null) {
			for (Map row : rows) {
				// A row is skipped only when both location ids are known and differ; a row without
				// a location always counts. For example, location 3 with rows (3, 100), (4, 50)
				// and (none, 20) gives 120.
				if (academyLocationId != null && row.get(ACADEMY_LOCATION_ID) != null
						&& !academyLocationId.equals(toLong(row.get(ACADEMY_LOCATION_ID)))) {
					continue;
				}
				Object amount = row.get(OUTSTANDING_AMOUNT);
				// Amounts that are not numbers, including null, add nothing.
				if (amount instanceof Number) {
					total += ((Number) amount).doubleValue();
				}
			}
		}
		return total;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public FeeDashletModel findTotalBillingAmountForStudent(ProgSlctnProcessSearchCriteria procSelectionCriteria, List<Long> studentIds) {
		// Returns the DAO's student billing counts, or an empty model when it has none, so callers
		// never get null.
		FeeDashletModel model = billHeaderDAO.findBillingCountForStudent(procSelectionCriteria);
		return model != null ? model : new FeeDashletModel();
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public FeeDashletModel findTotalBillingAmountForApplicant(ProgSlctnProcessSearchCriteria procSelectionCriteria, List<Long> studentIds) {
		// Same null-to-empty rule for the applicant counts.
		FeeDashletModel model = billHeaderDAO.findBillingCountForApplicant(procSelectionCriteria);
		return model != null ? model : new FeeDashletModel();
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public FeeDashletModel findTotalBillingAmountForUser(Long userId, List<Long> sponsorIds) {
		// The user totals cover the active statuses only, and null becomes an empty model.
		FeeDashletModel model = billHeaderDAO.findBillingCountForUser(userId, activeStatuses());
		return model != null ? model : new FeeDashletModel();
	}

	/**
	 * Billing totals of the applicant with its credit note and discount totals added.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public FeeDashletModel findFeeInfoForApplicant(ProgSlctnProcessSearchCriteria postSearchCriteria) {
		// The billing counts form the base. The credit note and discount totals are copied in only
		// when the DAO gives a non-null value; otherwise the base model's own values stay.
		FeeDashletModel model = billHeaderDAO.findBillingCountForApplicant(postSearchCriteria);
		if (model == null) {
			model = new FeeDashletModel();
		}
		FeeDashletModel creditNotes = billHeaderDAO.findCreditNoteForApplicant(postSearchCriteria);
		if (creditNotes != null && creditNotes.getTotalCreditNoteAmount() != null) {
			model.setTotalCreditNoteAmount(creditNotes.getTotalCreditNoteAmount());
		}
		FeeDashletModel discounts = billHeaderDAO.findDiscountCountForApplicant(postSearchCriteria);
		if (discounts != null && discounts.getTotalDiscountAmount() != null) {
			model.setTotalDiscountAmount(discounts.getTotalDiscountAmount());
		}
		return model;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public FeeDashletModel findFeeInfoForUser(ProgSlctnProcessSearchCriteria postSearchCriteria) {
		// Same as findFeeInfoForApplicant, but for a user and without discount totals.
		FeeDashletModel model = billHeaderDAO.findBillingCountsForUser(postSearchCriteria);
		if (model == null) {
			model = new FeeDashletModel();
		}
		FeeDashletModel creditNotes = billHeaderDAO.findCreditNoteForUser(postSearchCriteria);
		if (creditNotes != null && creditNotes.getTotalCreditNoteAmount() != null) {
			model.setTotalCreditNoteAmount(creditNotes.getTotalCreditNoteAmount());
		}
		return model;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeeReportModel> findAllStudentBillsMultiCurrency(FeeReportModel dueAgingReportSearchModel, DataListCriteria dlCriteria) {
		return billHeaderDAO.findAllStudentBillsForMultiCurrency(dueAgingReportSearchModel, dlCriteria);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<TransStatementAccountModel> ExportReportfetchTranscationalStatementOfAccountView(TransStatementAccountModel accountModel, Long feePlanId) {
		// Uses the same DAO call as fetchTranscationalStatementOfAccountView.
		return billHeaderDAO.fetchTranscationalStatementOfAccountView(accountModel);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<TransStatementAccountModel> ExportReportfetchTranscationalStatementOfAccountViewApplicant(TransStatementAccountModel accountModel) {
		return billHeaderDAO.fetchTranscationalStatementOfAccountViewApplicant(accountModel);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<TransStatementAccountModel> ExportReportfetchTranscationalStatementOfAccountViewSponsor(TransStatementAccountModel accountModel) {
		return billHeaderDAO.fetchTranscationalStatementOfAccountViewBillSponsor(accountModel);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<TransStatementAccountModel> fetchTranscationalStatementOfAccountViewNewMethod(TransStatementAccountModel accountModel) throws ParseException {
		return billHeaderDAO.fetchTranscationalStatementOfAccountView(accountModel);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ProformaBillingModel> findAllBillDataForProforma(Long studentId, Long programId, Long courseId) {
		List<ProformaBillingModel> result = new ArrayList<ProformaBillingModel>();
		// Module bill rows come first, then service-type bill rows. Either query may return null
		// and then adds nothing.
		List<ProformaBillingModel> module = billHeaderDAO.findModuleBillDataForProforma(studentId, programId, courseId);
		if (module != null) {
			result.addAll(module);
		}
		List<ProformaBillingModel> service = billHeaderDAO.findServiceTypeBillsForProforma(studentId, programId, courseId);
		if (service != null) {
			result.addAll(service);
		}
		return result;
	}

	/**
	 * Fills the bill-level converted amounts of bills created before multi-currency was switched
	 * on for their academy location, using the rate of the bill's own currency.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void updateOldDataInBillsForMultiCurrencyEnabledAcademyLocation() {
		List<BillHeader> bills = billHeaderDAO.findToUpdateMulticurrencyDataWithMulticurrencyEnabledAcadLocation();
		if (bills == null || bills.isEmpty()) {
			return;
		}
		for (BillHeader bill : bills) {
			// Only empty fields are filled. The bill currency is copied from the currency, and
			// both converted amounts take totalAmount unchanged, in effect a rate of one. Fields
			// already set are kept.
			if (bill.getBillCurrency() == null) {
				bill.setBillCurrency(bill.getCurrency());
			}
			if (bill.getAcadLocCurrConvertedAmount() == null) {
				bill.setAcadLocCurrConvertedAmount(bill.getTotalAmount());
			}
			if (bill.getOrgCurrConvertedAmount() == null) {
				bill.setOrgCurrConvertedAmount(bill.getTotalAmount());
			}
		}
		// All changed bills are written in one updateAll.
		billHeaderDAO.updateAll(bills);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void createBatch(List<BillHeader> billHeaders) {
		if (billHeaders == null || billHeaders.isEmpty()) {
			return;
		}
		// The whole batch is numbered from one read of the stored maximum, so bills in one batch
		// get distinct numbers. billPrerequisite then finds them numbered and does not read the
		// maximum again.
		Integer max = billHeaderDAO.findMaxBillUniqueNumber();
		int next = max != null ? max : 0;
		for (BillHeader billHeader : billHeaders) {
			// A bill that already has a number keeps it. For example, maximum 40 with bills
			// numbered 0, 55 and 0 gives 41, 55 and 42.
			if (billHeader.getBillUniqueNumber() == 0) {
				billHeader.setBillUniqueNumber(++next);
			}
			billPrerequisite(billHeader);
		}
		// All bills are created together and then their vouchers are posted. The vouchers come
		// after creation so the bills have ids.
		billHeaderDAO.createAll(billHeaders);
		voucherService.createBillVouchers(billHeaders);
	}

	/**
	 * Fills what every new bill needs before it is stored: the next unique number, the bill number
	 * derived from it, dates and the opening status.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public BillHeader billPrerequisite(BillHeader billHeader) {
		// A single bill is numbered one above the stored maximum. createBatch numbers its bills
		// before calling this method, because each call here reads the maximum again.
		if (billHeader.getBillUniqueNumber() == 0) {
			Integer max = billHeaderDAO.findMaxBillUniqueNumber();
			billHeader.setBillUniqueNumber((max != null ? max : 0) + 1);
		}
		// An empty or "NA" bill number is replaced by the unique number as text; for example, 41
		// gives "41".
		if (billHeader.getBillNo() == null || billHeader.getBillNo().isEmpty() || "NA".equals(billHeader.getBillNo())) {
			billHeader.setBillNo(String.valueOf(billHeader.getBillUniqueNumber()));
		}
		// The billing date defaults to now.
		if (billHeader.getBillingDate() == null) {
			billHeader.setBillingDate(new Date());
		}
		// Without a due date, the bill falls due on its billing date.
		if (billHeader.getDueDate() == null) {
			billHeader.setDueDate(billHeader.getBillingDate());
		}
		// A new bill opens FULLY_PENDING unless a status was already set, as
		// generateBillForZeroAmount sets SETTLED.
		if (billHeader.getBillStatus() == null) {
			billHeader.setBillStatus(BillStatus.FULLY_PENDING);
		}
		// When the bill currency is unset it copies the currency, the same default
		// updateOldDataInBillsForMultiCurrencyEnabledAcademyLocation uses.
		if (billHeader.getBillCurrency() == null) {
			billHeader.setBillCurrency(billHeader.getCurrency());
		}
		double total = 0D;
		// Each line is tied to this bill and its missing amounts are filled: billable = fee −
		// discount, adjusted = 0, balance = billable − adjusted. For example, fee 1000 and
		// discount 150 give billable 850 and balance 850.
		for (BillFeePlanRuleStage stage : billHeader.getBillFeePlanRuleStages()) {
			stage.setBillHeader(billHeader);
			if (stage.getBillableAmount() == null) {
				double fee = stage.getFeeAmount() != null ? stage.getFeeAmount() : 0D;
				double discount = stage.getDiscountAmount() != null ? stage.getDiscountAmount() : 0D;
				stage.setBillableAmount(fee - discount);
			}
			if (stage.getAdjustedAmount() == null) {
				stage.setAdjustedAmount(0D);
			}
			if (stage.getBalanceAmount() == null) {
				stage.setBalanceAmount(stage.getBillableAmount() - stage.getAdjustedAmount());
			}
			// The total adds every line's billable amount, including preset ones. It is stored
			// only when the bill has no total yet.
			total += stage.getBillableAmount();
		}
		if (billHeader.getTotalAmount() == null) {
			billHeader.setTotalAmount(total);
		}
		return billHeader;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long createBillbySchedular(BillHeader billHeader, Long userId) {
		// Same create path as every single bill: prerequisites, create, voucher details.
		return createBillWithVoucher(billHeader);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<Long> makeAll(List<BillHeader> billHeaders, List<BillHeader> adjustmentBills) throws ValidationException {
		List<Long> ids = new ArrayList<Long>();
		// Each new bill gets its own prerequisites and voucher, and the ids come back in list
		// order.
		if (billHeaders != null) {
			for (BillHeader billHeader : billHeaders) {
				ids.add(createBillWithVoucher(billHeader));
			}
		}
		// The adjustment bills are only updated, after the new bills exist, and they get no
		// voucher.
		if (adjustmentBills != null && !adjustmentBills.isEmpty()) {
			billHeaderDAO.updateAll(adjustmentBills);
		}
		return ids;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long createBillForGoogleSheetWithDiscountBills(List<BillHeader> bills) {
		// Returns the id of the last bill created, or null when the list is null or empty.
		Long lastId = null;
		if (bills != null) {
			for (BillHeader bill : bills) {
				lastId = createBillWithVoucher(bill);
			}
		}
		return lastId;
	}

	/**
	 * The amount converted into the academy location's currency with the adjustment's own rate
	 * when it has one; otherwise the adjusted amount is taken as already in that currency.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public FeeAdjustmentMaster convertedAmount(FeeAdjustmentMaster receiptDetail) {
		// Each of the four converted fields is filled only when null. The base-currency and
		// actual-currency fields both take the plain adjusted or balance amount; for example,
		// adjusted 300 with no converted values gives 300 in both.
		if (receiptDetail.getAdjustedAmountInALBaseCurrency() == null) {
			receiptDetail.setAdjustedAmountInALBaseCurrency(receiptDetail.getAdjustedAmount());
		}
		if (receiptDetail.getBalanceAmountInALBaseCurrency() == null) {
			receiptDetail.setBalanceAmountInALBaseCurrency(receiptDetail.getBalanceAmount());
		}
		if (receiptDetail.getAdjustedAmountInActualCurrency() == null) {
			receiptDetail.setAdjustedAmountInActualCurrency(receiptDetail.getAdjustedAmount());
		}
		if (receiptDetail.getBalanceAmountInActualCurrency() == null) {
			receiptDetail.setBalanceAmountInActualCurrency(receiptDetail.getBalanceAmount());
		}
		return receiptDetail;
	}

	/* ---------------------------------------------------------------- helpers */

	private Long createBillWithVoucher(BillHeader billHeader) {
		// billPrerequisite must run before create so the row is stored numbered, dated and with
		// line balances. The voucher details come afterwards so they can refer to the created
		// bill.
		billPrerequisite(billHeader);
		Long id = billHeaderDAO.create(billHeader);
		voucherService.createBillVoucherDetails(billHeader);
		return id;
	}

	private void deleteSettlementsOfBills(List<BillHeader> bills) {
		if (bills == null) {
			return;
		}
		// Each bill's masters are found by its id and removed along with their details.
		for (BillHeader bill : bills) {
			deleteSettlementByAdjustmentMasterIds(adjustmentMasterIdsOfBill(bill.getId()));
		}
	}

	private List<Long> adjustmentMasterIdsOfBill(Long billId) {
		List<Long> ids = new ArrayList<Long>();
		// The DAO returns Map rows; each "id" entry becomes a Long and rows without one are
		// skipped. An empty list means the bill has no settlement.
		List<Map> masters = feeAdjustmentMasterDAO.findBillAdjustments(billId);
		if (masters != null) {
			for (Map master : masters) {
				Long id = toLong(master.get("id"));
				if (id != null) {
					ids.add(id);
				}
			}
		}
		return ids;
	}

	/**
	 * Open statuses, meaning the bill still has something to settle. A new list is built on each
	 * call, so no caller can change a shared one.
	 */
	private static List<BillStatus> pendingStatuses() {
		return Arrays.asList(BillStatus.PENDING, BillStatus.FULLY_PENDING, BillStatus.PARTLY_SETTLED);
	}

	/**
	 * Open statuses plus SETTLED: every bill that still stands, leaving out cancelled and reversed
	 * ones.
	 */
	private static List<BillStatus> activeStatuses() {
		return Arrays.asList(BillStatus.PENDING, BillStatus.FULLY_PENDING, BillStatus.PARTLY_SETTLED, BillStatus.SETTLED);
	}

	private static Long toLong(Object value) {
		if (value == null) {
			return null;
		}
		// Any Number is truncated to its long value, so 12.9 becomes 12. Other values go through
		// their text, so "12" gives 12 and text that is not a number throws NumberFormatException.
		if (value instanceof Number) {
			return ((Number) value).longValue();
		}
		return Long.valueOf(value.toString());
	}

	private static Map<Long, String> toTypeAndStageMap(List<Map> rows) {
		Map<Long, String> result = new HashMap<Long, String>();
		if (rows != null) {
			// One entry per bill; a later row for the same bill overwrites the earlier one. For
			// example, rows (7, A, 1) then (7, B, 2) leave 7 mapped to "B-2".
			for (Map row : rows) {
				Long billId = toLong(row.get(BILL_ID));
				if (billId != null) {
					result.put(billId, row.get(TYPE) + "-" + row.get(STAGE));
				}
			}
		}
		return result;
	}

	private static BillFeePlanRuleStageModel mergeDiscountRows(List<BillFeePlanRuleStageModel> rows) {
		// The first row is changed in place and returned; the other rows only contribute their
		// codes and amounts.
		BillFeePlanRuleStageModel merged = rows.get(0);
		StringBuilder codes = new StringBuilder();
		List<String> codeList = new ArrayList<String>();
		double amount = 0D;
		for (BillFeePlanRuleStageModel row : rows) {
			// Code lists are concatenated, single codes are joined with ", " and amounts are
			// added. For example, rows with codes A and B and amounts 100 and 50 give "A, B" and
			// 150.
			if (row.getDiscountCodes() != null) {
				codeList.addAll(row.getDiscountCodes());
			}
			if (row.getDiscountCode() != null) {
				if (codes.length() > 0) {
					codes.append(", ");
				}
				codes.append(row.getDiscountCode());
			}
			if (row.getDiscountAmount() != null) {
				amount += row.getDiscountAmount();
			}
		}
		merged.setDiscountCode(codes.toString());
		merged.setDiscountCodes(codeList);
		merged.setDiscountAmount(amount);
		return merged;
	}

	private static DataListCriteria exportCriteria(ExportDocumentData exportDocumentData) {
		// An export covers every row, so no paging is set.
		return new DataListCriteria();
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSTransStatementAccountModel> findSOAGridData(WSSoaFilter soaFilter) {
		// Takes the same DAO rows as fetchSOATransactions and copies each by Dozer into the
		// statement grid model.
		List<WSSOAViewModel> rows = billHeaderDAO.fetchSOATransactions(soaFilter);
		List<WSTransStatementAccountModel> result = new ArrayList<WSTransStatementAccountModel>();
		if (rows != null) {
			for (WSSOAViewModel row : rows) {
				result.add(mapper.map(row, WSTransStatementAccountModel.class));
			}
		}
		return result;
	}

	/**
	 * The number of rows the grid query returns without paging (recordPerPage 0). The filter's
	 * own criteria is put back afterwards.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long getStatementOfAccountGridCount(WSSoaFilter soaFilter, List<Long> studentIds) {
		// The filter's criteria is swapped for an unpaged one that keeps only the search text. The
		// query then returns every row, and the row count is the total.
		Object criteria = soaFilter.getDataListCriteria();
		DataListCriteria unpaged = new DataListCriteria();
		if (criteria instanceof DataListCriteria) {
			unpaged.setSearchText(((DataListCriteria) criteria).getSearchText());
		}
		soaFilter.setDataListCriteria(unpaged);
		try {
			List<WSSOAViewModel> rows = billHeaderDAO.fetchSOATransactions(soaFilter);
			// A null result counts as 0.
			return rows != null ? (long) rows.size() : 0L;
		} finally {
			// The finally block restores the caller's criteria even if the query throws, since the
			// filter object belongs to the caller.
			soaFilter.setDataListCriteria(criteria);
		}
	}

	/**
	 * The statement rows of the student for the Jasper report; the same rows serve a report
	 * search and a print.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<TransStatementAccountModel> fetchTranscationsForSOAJasper(TransStatementAccountModel accountModel, Boolean isReportSearch) throws ParseException {
		return billHeaderDAO.fetchTranscationalStatementOfAccountView(accountModel);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Set<Long> generateLateFeeBillForPerDayLateFee(Date dueDate, List<BillHeader> oneTime, List<BillHeader> periodic, List<BillHeader> perDay) throws InterruptedException, ExecutionException {
		// The five-argument form gets a fresh list for the cancelled per-day late fee bills, so
		// those bills are cancelled but not handed back to the caller.
		return generateLateFeeBillForPerDayLateFee(dueDate, oneTime, periodic, perDay, new ArrayList<BillHeader>());
	}


	/* ---------------------------------------------------------------- bill building core */

	private static final String BILL_FOR_STUDENT = "STUDENT";
	/**
	 * Party names that newBill compares billFor against, after trimming and upper-casing it. Any
	 * other value, including blank, bills a student.
	 */
	private static final String BILL_FOR_APPLICANT = "APPLICANT";
	private static final String BILL_FOR_SPONSOR = "SPONSOR";
	private static final String BILL_FOR_USER = "USER";
	private static final String BILL_FOR_THIRD_PARTY = "THIRD PARTY";
	/**
	 * Milliseconds in a day. Day counts divide a millisecond span by this, so they are whole days
	 * rounded down.
	 */
	private static final long DAY_MILLIS = 1000L * 60 * 60 * 24;

	/**
	 * Runs an HQL select with named parameters; collection values are bound as parameter lists.
	 */
	@SuppressWarnings("unchecked")
	private <T> List<T> hql(String hql, Map<String, Object> params) {
		// Collections must be bound with setParameterList so "in (:x)" clauses expand; every other
		// value is bound singly. A null result becomes an empty list, so callers can loop without
		// a check.
		Query query = billHeaderDAO.getQueryObject(hql);
		if (params != null) {
			for (Map.Entry<String, Object> param : params.entrySet()) {
				if (param.getValue() instanceof Collection) {
					query.setParameterList(param.getKey(), (Collection) param.getValue());
				} else {
					query.setParameter(param.getKey(), param.getValue());
				}
			}
		}
		List<T> rows = billHeaderDAO.executeHQLSelectQuery(query);
		return rows != null ? rows : new ArrayList<T>();
	}

	private static Map<String, Object> params(Object... keyValues) {
		Map<String, Object> params = new HashMap<String, Object>();
		// Arguments alternate key and value. A key with no value after it is dropped, so
		// params("a", 1, "b") gives {a=1}.
		for (int i = 0; i + 1 < keyValues.length; i += 2) {
			params.put((String) keyValues[i], keyValues[i + 1]);
		}
		return params;
	}

	/**
	 * The head configurations a bill is raised for: the listed ones when any are given, else those
	 * of the rule stage, else those of the fee plan (in the named stage when the plan has heads in
	 * it). Only active heads that are marked for billing are taken, narrowed to one fee head when
	 * feeHeadId is given.
	 */
	private List<FeeStageHeadConfiguration> findHeadConfigs(Long feePlanId, Long feePlanRuleStageId, Long feeHeadId, List<Long> headConfigIds, String stageName) {
		// Null ids in the given list are dropped, so a list holding only nulls counts as no list.
		List<Long> ids = new ArrayList<Long>();
		if (headConfigIds != null) {
			for (Long id : headConfigIds) {
				if (id != null) {
					ids.add(id);
				}
			}
		}
		// A null isActive counts as active.
		StringBuilder query = new StringBuilder("select h from FeeStageHeadConfiguration h join h.feePlanRuleStageByFeePlanRuleStageId s"
				+ " where (h.isActive is null or h.isActive = true)");
		Map<String, Object> params = new HashMap<String, Object>();
		if (!ids.isEmpty()) {
			query.append(" and h.id in (:ids)");
			params.put("ids", ids);
		} else if (feePlanRuleStageId != null) {
			query.append(" and s.id = :ruleStageId");
			params.put("ruleStageId", feePlanRuleStageId);
		} else if (feePlanId != null) {
			query.append(" and s.feePlanRule.feePlan.id = :feePlanId");
			params.put("feePlanId", feePlanId);
		} else {
			// With no ids, no rule stage and no fee plan, an empty list is returned before any
			// query runs.
			return new ArrayList<FeeStageHeadConfiguration>();
		}
		// feeHeadId narrows whichever source was chosen.
		if (feeHeadId != null) {
			query.append(" and h.feeHead.id = :feeHeadId");
			params.put("feeHeadId", feeHeadId);
		}
		// Ordered by head sequence, then id. This order fixes the line order, and so which head
		// takes the rounding remainder in addStages.
		List<FeeStageHeadConfiguration> heads = hql(query + " order by h.feeHeadSequence, h.id", params);
		// The stage name is trimmed and compared ignoring case. When no plan head is in that
		// stage, the whole plan is billed.
		if (ids.isEmpty() && feePlanRuleStageId == null && stageName != null && !stageName.trim().isEmpty()) {
			List<FeeStageHeadConfiguration> inStage = new ArrayList<FeeStageHeadConfiguration>();
			for (FeeStageHeadConfiguration head : heads) {
				FeeStageMaster stage = head.getFeePlanRuleStageByFeePlanRuleStageId().getFeePlanStage();
				if (stage != null && stageName.trim().equalsIgnoreCase(stage.getStageName())) {
					inStage.add(head);
				}
			}
			if (!inStage.isEmpty()) {
				heads = inStage;
			}
		}
		return heads;
	}

	/** The heads of every stage of the fee plan rule. */
	private List<FeeStageHeadConfiguration> headsOfRule(Long feePlanRuleId) {
		// Unlike findHeadConfigs, this query also drops heads whose includeForBill is false; null
		// counts as included.
		return hql("select h from FeeStageHeadConfiguration h join h.feePlanRuleStageByFeePlanRuleStageId s where s.feePlanRule.id = :ruleId"
				+ " and (h.isActive is null or h.isActive = true) and (h.includeForBill is null or h.includeForBill = true)"
				+ " order by h.feeHeadSequence, h.id", params("ruleId", feePlanRuleId));
	}

	/**
	 * The configured amount of a head; a percentage head takes its share of the head it is a
	 * percentage of.
	 */
	private static double headAmount(FeeStageHeadConfiguration head) {
		// A percentage head takes its share of the base head's own configured fee amount; for
		// example, 10% of a 2000 head gives 200. A missing base amount gives 0. Any other head
		// gives its fee amount, or 0 when that is null.
		if (AmountType.PERCENTAGE.equals(head.getAmountType()) && head.getFeeHeadForPercentage() != null
				&& head.getFeeHeadPercentageValue() != null) {
			Double base = head.getFeeHeadForPercentage().getFeeAmount();
			return base != null ? base * head.getFeeHeadPercentageValue() / 100D : 0D;
		}
		return head.getFeeAmount() != null ? head.getFeeAmount() : 0D;
	}

	private Admission activeAdmission(Long studentId) {
		// Rows sort by activeStatus descending, then by newest id, and the first is taken. No
		// admission gives null.
		List<Admission> admissions = hql("select a from Admission a where a.student.id = :studentId"
				+ " order by a.activeStatus desc, a.id desc", params("studentId", studentId));
		return admissions.isEmpty() ? null : admissions.get(0);
	}

	private BilledUserType billedUserType(String billFor, Long billForId) {
		// An explicit billed user type id wins when that row exists. Otherwise the type is looked
		// up by the billFor name, with both sides upper-cased and billFor trimmed.
		if (billForId != null) {
			BilledUserType type = billHeaderDAO.getObject(BilledUserType.class, billForId);
			if (type != null) {
				return type;
			}
		}
		if (billFor == null) {
			return null;
		}
		List<BilledUserType> types = hql("select b from BilledUserType b where upper(b.billedUserType) = :name",
				params("name", billFor.trim().toUpperCase()));
		return types.isEmpty() ? null : types.get(0);
	}

	/**
	 * A new bill for the party named by billFor (Student, Applicant, Sponsor, User, Third Party; a
	 * blank billFor is a student) with its academy location, admission and seat/period taken from
	 * the party where it has them.
	 */
	private BillHeader newBill(String billFor, Long partyId, Long billForId, RaiseBillType raiseBillType, RaiseBillCategory billCategory, BillGenerationType generationType) {
		BillHeader bill = new BillHeader();
		// The type defaults to P_AND_C_FEE and the category to BILL_RECEIVABLE when not given.
		// generationType is stored as given, including null.
		bill.setRaiseBillType(raiseBillType != null ? raiseBillType : RaiseBillType.P_AND_C_FEE);
		bill.setRaiseBillCategory(billCategory != null ? billCategory : RaiseBillCategory.BILL_RECEIVABLE);
		bill.setBillGenerationType(generationType);
		// Billing and creation times are both now. buildBill and billSchedules overwrite the
		// billing date where a date is given.
		bill.setBillingDate(new Date());
		bill.setCreationDateTime(new Date());
		// party decides which reference is filled. raiseBillFor is looked up separately from the
		// same billFor and billForId, so a blank billFor bills a student but may leave
		// raiseBillFor null.
		String party = billFor == null || billFor.trim().isEmpty() ? BILL_FOR_STUDENT : billFor.trim().toUpperCase();
		bill.setRaiseBillFor(billedUserType(billFor, billForId));
		// Without a party id the bill carries no party at all, and the caller fills what it needs.
		if (partyId == null) {
			return bill;
		}
		if (BILL_FOR_APPLICANT.equals(party)) {
			Application applicant = billHeaderDAO.getObject(Application.class, partyId);
			bill.setApplicant(applicant);
			// An applicant's location of application is preferred over the location that issued
			// the application.
			if (applicant != null) {
				bill.setAcademyLocation(applicant.getLocationOfApplication() != null ? applicant.getLocationOfApplication()
						: applicant.getIssuedFromAcademyLocation());
			}
		} else if (BILL_FOR_SPONSOR.equals(party)) {
			bill.setSponsor(billHeaderDAO.<Sponsor>getObject(Sponsor.class, partyId));
		} else if (BILL_FOR_USER.equals(party)) {
			bill.setUser(billHeaderDAO.<Staff>getObject(Staff.class, partyId));
		} else if (BILL_FOR_THIRD_PARTY.equals(party)) {
			bill.setFeeThirdParties(billHeaderDAO.<FeeThirdParties>getObject(FeeThirdParties.class, partyId));
		} else {
			// For a student, and for any unrecognised party name, setStudent fills the student and
			// its admission, location, seat and period.
			setStudent(bill, billHeaderDAO.<Student>getObject(Student.class, partyId));
		}
		return bill;
	}

	private void setStudent(BillHeader bill, Student student) {
		// The student is set even when null, and then nothing else is filled.
		bill.setStudent(student);
		if (student == null) {
			return;
		}
		// The admission chosen by activeAdmission supplies the location, seat configuration and
		// period. A student with no admission leaves these unset.
		Admission admission = activeAdmission(student.getId());
		if (admission != null) {
			bill.setAdmission(admission);
			bill.setAcademyLocation(admission.getAcademyLocation());
			bill.setProgramBatchSeatConfig(admission.getProgramBatchSeatConfiguration());
			bill.setProgramBatchPeriodConfig(admission.getProgramBatchPeriodConfiguration());
		}
	}

	/** Puts the auto billing references (seat, period, admission, hostel allotment, stage) on the bill. */
	private void applyAutoBillingParameters(BillHeader bill, AutoBillingParameterUtils parameters) {
		// Each reference is set only when its id is given, and overwrites what newBill or
		// setStudent put there.
		if (parameters == null) {
			return;
		}
		if (parameters.getProgramBatchSeatTypeId() != null) {
			bill.setProgramBatchSeatConfig(billHeaderDAO.<ProgramBatchSeatConfiguration>getObject(ProgramBatchSeatConfiguration.class, parameters.getProgramBatchSeatTypeId()));
		}
		if (parameters.getProgramBatchPeriodConfigId() != null) {
			bill.setProgramBatchPeriodConfig(billHeaderDAO.<ProgramBatchPeriodConfiguration>getObject(ProgramBatchPeriodConfiguration.class, parameters.getProgramBatchPeriodConfigId()));
		}
		if (parameters.getAdmissionId() != null) {
			bill.setAdmission(billHeaderDAO.<Admission>getObject(Admission.class, parameters.getAdmissionId()));
		}
		if (parameters.getHostelRoomAllotmentId() != null) {
			bill.setHostelRoomAllotment(billHeaderDAO.<HostelRoomAllotment>getObject(HostelRoomAllotment.class, parameters.getHostelRoomAllotmentId()));
		}
		if (parameters.getApplicationProgramStageId() != null) {
			bill.setApplicationProgramStage(billHeaderDAO.<ApplicationProgramStage>getObject(ApplicationProgramStage.class, parameters.getApplicationProgramStageId()));
		}
	}

	private static BillFeePlanRuleStage addStage(BillHeader bill, FeeStageHeadConfiguration head, double amount) {
		// Discount and concession start at 0 and billable is left unset, so billPrerequisite later
		// computes billable as the fee amount.
		BillFeePlanRuleStage stage = new BillFeePlanRuleStage();
		stage.setFeeStageHeadConfiguration(head);
		stage.setBillHeader(bill);
		stage.setStudent(bill.getStudent());
		stage.setFeeAmount(amount);
		stage.setDiscountAmount(0D);
		stage.setConcessionAmount(0D);
		// The line is added to the bill's own collection, where storeBill and billPrerequisite
		// find it.
		bill.getBillFeePlanRuleStages().add(stage);
		return stage;
	}

	/**
	 * One bill line per head. A given amount replaces the configured ones: a single head takes it
	 * whole, several heads share it in proportion to their configured amounts (the first head takes
	 * it when they are all zero).
	 */
	private static void addStages(BillHeader bill, List<FeeStageHeadConfiguration> heads, Double amount) {
		// Without an amount, each head bills its configured amount.
		if (amount == null) {
			for (FeeStageHeadConfiguration head : heads) {
				addStage(bill, head, headAmount(head));
			}
			return;
		}
		// configured is the total of the heads' configured amounts, the base from which each
		// head's share is taken.
		double configured = 0D;
		for (FeeStageHeadConfiguration head : heads) {
			configured += headAmount(head);
		}
		double given = 0D;
		for (int i = 0; i < heads.size(); i++) {
			FeeStageHeadConfiguration head = heads.get(i);
			double share;
			// The last head takes whatever is left, so rounding never makes the lines miss the
			// given amount. For example, 100 over three equal heads gives 33.33, 33.33 and 33.34,
			// and 1000 over heads of 300 and 200 gives 600 and 400.
			if (i == heads.size() - 1) {
				share = amount - given;
			} else if (configured > 0D) {
				share = round(amount * headAmount(head) / configured);
			} else {
				share = 0D;
			}
			// When nothing is configured, the first head takes the whole amount and later heads
			// get zero lines. For example, 500 over three zero heads gives 500, 0 and 0, and the
			// zero lines are still added.
			if (configured <= 0D && i == 0) {
				share = amount;
				given = amount;
				addStage(bill, head, share);
				continue;
			}
			// given tracks what earlier heads took, so the last head's remainder is exact.
			given += share;
			addStage(bill, head, share);
		}
	}

	private static double round(double value) {
		// Rounds to cents using Math.round, which rounds halves upward; for example, 12.346 gives
		// 12.35.
		return Math.round(value * 100D) / 100D;
	}

	/**
	 * Fills what the heads give the bill (currency, fee stage, due date from the rule's due days)
	 * and stores it with its voucher. A bill without lines or with nothing to bill is not stored,
	 * and 0 is returned.
	 */
	private Long storeBill(BillHeader bill) {
		// A bill with no lines is never stored; returning 0 tells the caller nothing was billed.
		if (bill.getBillFeePlanRuleStages().isEmpty()) {
			return 0L;
		}
		// Only fee amounts are added here, before any discount. A bill whose lines add to 0 or
		// less, such as lines of 0 and −5, is not stored.
		double total = 0D;
		for (BillFeePlanRuleStage stage : bill.getBillFeePlanRuleStages()) {
			total += stage.getFeeAmount() != null ? stage.getFeeAmount() : 0D;
		}
		if (total <= 0D) {
			return 0L;
		}
		// Stage, currency and due date all come from the head of the line the collection yields
		// first, so a bill mixing rule stages follows that line.
		FeeStageHeadConfiguration head = bill.getBillFeePlanRuleStages().iterator().next().getFeeStageHeadConfiguration();
		FeePlanRuleStage ruleStage = head != null ? head.getFeePlanRuleStageByFeePlanRuleStageId() : null;
		if (ruleStage != null) {
			if (bill.getFeeStageMaster() == null) {
				bill.setFeeStageMaster(ruleStage.getFeePlanStage());
			}
			FeePlanRule rule = ruleStage.getFeePlanRule();
			if (rule != null) {
				// The fee plan's currency only fills an empty currency.
				if (bill.getCurrency() == null && rule.getFeePlan() != null) {
					bill.setCurrency(rule.getFeePlan().getCurrency());
				}
				if (bill.getDueDate() == null && rule.getDueDays() != null && bill.getBillingDate() != null) {
					// Due date = billing date plus the rule's due days; for example, 15 due days
					// puts it 15 × 24 hours after billing. A due date already set is kept.
					bill.setDueDate(new Date(bill.getBillingDate().getTime() + rule.getDueDays() * DAY_MILLIS));
				}
			}
		}
		// The last currency fallback is the academy location's currency.
		if (bill.getCurrency() == null && bill.getAcademyLocation() != null) {
			bill.setCurrency(bill.getAcademyLocation().getCurrency());
		}
		// Only here is the bill numbered, created and given its voucher.
		return createBillWithVoucher(bill);
	}

	/**
	 * The shared form behind generateBills and its variants: the heads are found from the fee plan,
	 * rule stage, fee head or listed head ids, and billed to the party.
	 */
	private BillHeader buildBill(Long feePlanId, Long feePlanRuleStageId, Long feeHeadId, String stageName, RaiseBillType raiseBillType, Long partyId,
			String billFor, Double amount, RaiseBillCategory billCategory, Long billForId, Date billingDate, List<Long> headConfigIds,
			AutoBillingParameterUtils autoBillingParameterUtils, Boolean automatic, Long courseId) {
		// An empty head list is logged and null is returned. Callers turn null into 0 or skip the
		// item.
		List<FeeStageHeadConfiguration> heads = findHeadConfigs(feePlanId, feePlanRuleStageId, feeHeadId, headConfigIds, stageName);
		if (heads.isEmpty()) {
			logger.info("No fee heads to bill for fee plan {}, rule stage {}, fee head {}", feePlanId, feePlanRuleStageId, feeHeadId);
			return null;
		}
		// automatic TRUE gives AUTOMATIC; FALSE or null gives MANUAL.
		BillHeader bill = newBill(billFor, partyId, billForId,
				raiseBillType, billCategory, Boolean.TRUE.equals(automatic) ? BillGenerationType.AUTOMATIC : BillGenerationType.MANUAL);
		// A given billing date replaces the current time set by newBill.
		if (billingDate != null) {
			bill.setBillingDate(billingDate);
		}
		// The auto billing references are applied after newBill, so they override the ones taken
		// from the party's admission.
		applyAutoBillingParameters(bill, autoBillingParameterUtils);
		if (courseId != null) {
			bill.setCourse(billHeaderDAO.<Course>getObject(Course.class, courseId));
		}
		// Lines are added last, after every reference is set, and a given amount is shared over
		// the heads.
		addStages(bill, heads, amount);
		return bill;
	}

	/**
	 * The billing schedules of the rule's heads whose billing date falls in the range (both ends
	 * included, in either order).
	 */
	private List<FeePlanSubmissionSchedule> schedulesOfRule(Long feePlanRuleId, Date fromDate, Date toDate) {
		Date from = fromDate;
		Date to = toDate;
		// Dates given in reverse order are swapped, so a range from 10 to 1 reads as 1 to 10.
		if (from != null && to != null && from.after(to)) {
			from = toDate;
			to = fromDate;
		}
		// Both ends are inclusive. Ordering by billing date means billSchedules receives the
		// schedules in date order.
		return hql("select f from FeePlanSubmissionSchedule f join f.feeStageHeadConfiguration h join h.feePlanRuleStageByFeePlanRuleStageId s"
				+ " where s.feePlanRule.id = :ruleId and (h.isActive is null or h.isActive = true)"
				+ " and f.billingDate >= :fromDate and f.billingDate <= :toDate order by f.billingDate, h.feeHeadSequence",
				params("ruleId", feePlanRuleId, "fromDate", from, "toDate", to));
	}

	/**
	 * One bill per billing date of the schedules, each line at the schedule's amount (the head's
	 * when the schedule has none) and linked to its schedule. Schedules whose
	 * "headConfigId-scheduleId" is listed in skip are left out.
	 */
	private List<Long> billSchedules(List<FeePlanSubmissionSchedule> schedules, String billFor, Long partyId, Set<String> skip, BillGenerationType generationType, Double prorataFactor) {
		// A TreeMap groups the schedules by billing date and iterates the dates oldest first, so
		// the bills are created in date order.
		Map<Date, List<FeePlanSubmissionSchedule>> byDate = new TreeMap<Date, List<FeePlanSubmissionSchedule>>();
		for (FeePlanSubmissionSchedule schedule : schedules) {
			// The skip key is "headConfigId-scheduleId"; for example, head 12 with schedule 40
			// gives "12-40".
			String key = schedule.getFeeStageHeadConfiguration().getId() + "-" + schedule.getId();
			if (skip != null && skip.contains(key)) {
				continue;
			}
			List<FeePlanSubmissionSchedule> list = byDate.get(schedule.getBillingDate());
			if (list == null) {
				list = new ArrayList<FeePlanSubmissionSchedule>();
				byDate.put(schedule.getBillingDate(), list);
			}
			list.add(schedule);
		}
		List<Long> billIds = new ArrayList<Long>();
		for (Map.Entry<Date, List<FeePlanSubmissionSchedule>> entry : byDate.entrySet()) {
			// Each date gets its own receivable P_AND_C_FEE bill, with that date as its billing
			// date.
			BillHeader bill = newBill(billFor, partyId, null, RaiseBillType.P_AND_C_FEE, RaiseBillCategory.BILL_RECEIVABLE, generationType);
			bill.setBillingDate(entry.getKey());
			for (FeePlanSubmissionSchedule schedule : entry.getValue()) {
				// The schedule's amount is used, and the head's configured amount only when the
				// schedule has none. A prorata factor scales the amount, rounded to cents.
				double amount = schedule.getAmount() != null ? schedule.getAmount() : headAmount(schedule.getFeeStageHeadConfiguration());
				if (prorataFactor != null) {
					amount = round(amount * prorataFactor);
				}
				BillFeePlanRuleStage stage = addStage(bill, schedule.getFeeStageHeadConfiguration(), amount);
				stage.setFeePlanSubmissionSchedule(schedule);
				// The first schedule of the date that has a due date, and the first that has a
				// period, fix the bill's due date and period; later schedules do not change them.
				if (bill.getDueDate() == null && schedule.getDueDate() != null) {
					bill.setDueDate(schedule.getDueDate());
				}
				if (bill.getProgramBatchPeriodConfig() == null && schedule.getProgramBatchPeriodConfig() != null) {
					bill.setProgramBatchPeriodConfig(schedule.getProgramBatchPeriodConfig());
				}
			}
			// A bill whose lines add to nothing is not stored, and its 0 is not added to the
			// returned ids.
			Long id = storeBill(bill);
			if (id != null && id > 0) {
				billIds.add(id);
			}
		}
		return billIds;
	}

	/**
	 * A pro-rata bill for a party joining on billDate: the schedule period (coverage dates) holding
	 * that date is billed for the days left in it, as a share of the period's amount.
	 */
	private Long prorataBill(Long feePlanRuleId, Date billDate, Long studentId) {
		// Only schedules whose coverage dates include the join date take part.
		List<FeePlanSubmissionSchedule> schedules = hql("select f from FeePlanSubmissionSchedule f join f.feeStageHeadConfiguration h"
				+ " join h.feePlanRuleStageByFeePlanRuleStageId s where s.feePlanRule.id = :ruleId and (h.isActive is null or h.isActive = true)"
				+ " and f.coverageStartDate <= :billDate and f.coverageEndDate >= :billDate", params("ruleId", feePlanRuleId, "billDate", billDate));
		Long lastId = 0L;
		for (FeePlanSubmissionSchedule schedule : schedules) {
			// Both counts include both end days. For example, a 30-day period joined on its 21st
			// day leaves 10 days, a factor of 10/30, so a 900 schedule bills 300.
			long periodDays = (schedule.getCoverageEndDate().getTime() - schedule.getCoverageStartDate().getTime()) / DAY_MILLIS + 1;
			long daysLeft = (schedule.getCoverageEndDate().getTime() - billDate.getTime()) / DAY_MILLIS + 1;
			// A period whose end comes before its start bills in full.
			double factor = periodDays > 0 ? (double) Math.max(daysLeft, 0) / periodDays : 1D;
			// Each schedule is billed on its own, as an automatic student bill scaled by its own
			// factor.
			List<Long> ids = billSchedules(Collections.singletonList(schedule), BILL_FOR_STUDENT, studentId, null, BillGenerationType.AUTOMATIC, factor);
			for (Long id : ids) {
				lastId = id;
			}
		}
		// Returns the last bill stored, or 0 when none was stored.
		return lastId;
	}

	/** Bills already stored for the student and head on the given billing date, so a rerun does not bill twice. */
	private boolean alreadyBilled(Long studentId, Long headConfigId, Date billingDate) {
		// Matches on student, head and exact billing date, and leaves cancelled bills out, so a
		// schedule whose bill was cancelled is billed again.
		List<Long> ids = hql("select b.id from BillHeader b join b.billFeePlanRuleStages s where b.student.id = :studentId"
				+ " and s.feeStageHeadConfiguration.id = :headId and b.billingDate = :billingDate and b.billStatus <> :cancelled",
				params("studentId", studentId, "headId", headConfigId, "billingDate", billingDate, "cancelled", BillStatus.CANCELLED));
		return !ids.isEmpty();
	}

	/* ---------------------------------------------------------------- credit notes */

	private static final String HOSTEL_CANCELLATION = "Automatic Cancelled By System for Hostel Refund";

	/**
	 * A new bill for the same party, location, admission, seat and period as the given one.
	 */
	private static BillHeader copyOfParty(BillHeader from, RaiseBillCategory billCategory) {
		// The new bill is automatic and dated now. Its type and every party, location and
		// configuration reference come from the source bill; the category comes from the argument.
		BillHeader bill = new BillHeader();
		bill.setRaiseBillType(from.getRaiseBillType());
		bill.setRaiseBillCategory(billCategory);
		bill.setBillGenerationType(BillGenerationType.AUTOMATIC);
		bill.setBillingDate(new Date());
		bill.setCreationDateTime(new Date());
		bill.setStudent(from.getStudent());
		bill.setApplicant(from.getApplicant());
		bill.setSponsor(from.getSponsor());
		bill.setUser(from.getUser());
		bill.setFeeThirdParties(from.getFeeThirdParties());
		bill.setRaiseBillFor(from.getRaiseBillFor());
		bill.setAcademyLocation(from.getAcademyLocation());
		bill.setAdmission(from.getAdmission());
		bill.setProgramBatchSeatConfig(from.getProgramBatchSeatConfig());
		bill.setProgramBatchPeriodConfig(from.getProgramBatchPeriodConfig());
		bill.setCurrency(from.getCurrency());
		bill.setIau(from.getIau());
		bill.setCourse(from.getCourse());
		bill.setHostelRoomAllotment(from.getHostelRoomAllotment());
		bill.setFeeStageMaster(from.getFeeStageMaster());
		return bill;
	}

	/**
	 * A credit note (a payable bill linked to the bill through billHeaderForDiscountBill) for the
	 * given amounts of the bill's lines; lines with nothing to credit are left out, and without any
	 * 0 is returned.
	 */
	private Long creditNote(BillHeader bill, Map<BillFeePlanRuleStage, Double> amounts) {
		// A credit note is a payable copy of the bill's party, linked back to the bill.
		// creditedPerHead finds it later through that link.
		BillHeader note = copyOfParty(bill, RaiseBillCategory.BILL_PAYABLE);
		note.setBillHeaderForDiscountBill(bill);
		for (Map.Entry<BillFeePlanRuleStage, Double> line : amounts.entrySet()) {
			// Amounts are rounded to cents, and lines of 0 or less are left out. For example, {A:
			// 120.004, B: 0} gives a single line of 120.0.
			double amount = line.getValue() != null ? round(line.getValue()) : 0D;
			if (amount > 0D) {
				addStage(note, line.getKey().getFeeStageHeadConfiguration(), amount);
			}
		}
		// storeBill returns 0 when no line was kept.
		return storeBill(note);
	}

	/** The amounts already credited against the bill, per head configuration. */
	private Map<Long, Double> creditedPerHead(BillHeader bill) {
		Map<Long, Double> credited = new HashMap<Long, Double>();
		// Discount bills, which have a student discount master, are also linked to the bill but
		// are not credits, so they are skipped.
		List<BillHeader> notes = billHeaderDAO.findCreditNoteAssociatedWithBill(bill);
		if (notes != null) {
			for (BillHeader note : notes) {
				if (note.getStudentDiscountMaster() != null) {
					continue;
				}
				for (BillFeePlanRuleStage stage : note.getBillFeePlanRuleStages()) {
					// Amounts add up per head configuration; for example, two notes of 100 and 50
					// on head 12 give 12 → 150. Two lines of one head on the same bill share this
					// one figure.
					if (stage.getFeeStageHeadConfiguration() != null && stage.getFeeAmount() != null) {
						Long headId = stage.getFeeStageHeadConfiguration().getId();
						Double sum = credited.get(headId);
						credited.put(headId, (sum != null ? sum : 0D) + stage.getFeeAmount());
					}
				}
			}
		}
		return credited;
	}

	/**
	 * The part of a bill line not yet credited, times the share (1 for the whole line).
	 */
	private static double creditable(BillFeePlanRuleStage stage, Map<Long, Double> credited, double share) {
		// The open part is (fee − discount) × share − already credited, never below 0. For
		// example, fee 1000, discount 100, share 0.5 and 200 already credited give 250.
		double amount = stage.getFeeAmount() != null ? stage.getFeeAmount() : 0D;
		amount -= stage.getDiscountAmount() != null ? stage.getDiscountAmount() : 0D;
		Double already = stage.getFeeStageHeadConfiguration() != null ? credited.get(stage.getFeeStageHeadConfiguration().getId()) : null;
		return Math.max(0D, amount * share - (already != null ? already : 0D));
	}

	/** The allotment's receivable bills that are not cancelled, oldest first. */
	private List<BillHeader> activeReceivablesOfAllotment(Long allotmentId) {
		List<BillHeader> bills = new ArrayList<BillHeader>();
		// Keeps receivable bills that are neither cancelled nor late fee bills, in the DAO's
		// order. A null allotment id gives an empty list.
		List<BillHeader> all = allotmentId != null ? billHeaderDAO.findAllBillsByAllotmentId(allotmentId) : null;
		if (all != null) {
			for (BillHeader bill : all) {
				if (!BillStatus.CANCELLED.equals(bill.getBillStatus()) && RaiseBillCategory.BILL_RECEIVABLE.equals(bill.getRaiseBillCategory())
						&& bill.getBillHeaderForLateFee() == null) {
					bills.add(bill);
				}
			}
		}
		return bills;
	}

	/** Whether the line's head is in the rule stage (by id) or in a stage of that name. */
	private static boolean inStage(BillFeePlanRuleStage stage, Long feePlanRuleStageId, String stageName) {
		// A line without a head or a rule stage is never in a stage.
		FeeStageHeadConfiguration head = stage.getFeeStageHeadConfiguration();
		FeePlanRuleStage ruleStage = head != null ? head.getFeePlanRuleStageByFeePlanRuleStageId() : null;
		if (ruleStage == null) {
			return false;
		}
		// A matching rule stage id wins. Otherwise the stage name is compared ignoring case, so a
		// line can qualify either way.
		if (feePlanRuleStageId != null && feePlanRuleStageId.equals(ruleStage.getId())) {
			return true;
		}
		return stageName != null && ruleStage.getFeePlanStage() != null && stageName.equalsIgnoreCase(ruleStage.getFeePlanStage().getStageName());
	}

	/**
	 * Credit notes for what is left uncredited of the allotment's bills in the rule stage or stage
	 * name. Returns the last credit note's id, 0 when nothing was credited.
	 */
	private Long creditAllotmentStage(Long allotmentId, Long feePlanRuleStageId, String stageName) {
		Long lastId = 0L;
		// Each bill gets at most one credit note for its lines in the stage. The credited map is
		// read again for each bill, so earlier credits are not credited twice.
		for (BillHeader bill : activeReceivablesOfAllotment(allotmentId)) {
			Map<Long, Double> credited = creditedPerHead(bill);
			Map<BillFeePlanRuleStage, Double> amounts = new LinkedHashMap<BillFeePlanRuleStage, Double>();
			for (BillFeePlanRuleStage stage : bill.getBillFeePlanRuleStages()) {
				if (inStage(stage, feePlanRuleStageId, stageName)) {
					amounts.put(stage, creditable(stage, credited, 1D));
				}
			}
			// creditNote drops lines with nothing left. A bill already fully credited gives 0 and
			// leaves lastId unchanged.
			Long id = creditNote(bill, amounts);
			if (id != null && id > 0) {
				lastId = id;
			}
		}
		return lastId;
	}

	/* ---------------------------------------------------------------- hostel bills */

	private static final String DEFAULT_STAGE = "Default stage";

	/** A new hostel bill for the allotment's occupant: its student, else its staff user. */
	private BillHeader newHostelBill(HostelRoomAllotment allotment, Long occupantId, RaiseBillCategory billCategory) {
		BillHeader bill;
		// The allotment's student is billed first, else its staff user. When the allotment has
		// neither, occupantId is billed as a student.
		if (allotment != null && allotment.getStudent() != null) {
			bill = newBill(BILL_FOR_STUDENT, allotment.getStudent().getId(), null, RaiseBillType.P_AND_C_FEE, billCategory, BillGenerationType.AUTOMATIC);
		} else if (allotment != null && allotment.getUser() != null) {
			bill = newBill(BILL_FOR_USER, allotment.getUser().getId(), null, RaiseBillType.P_AND_C_FEE, billCategory, BillGenerationType.AUTOMATIC);
		} else {
			bill = newBill(BILL_FOR_STUDENT, occupantId, null, RaiseBillType.P_AND_C_FEE, billCategory, BillGenerationType.AUTOMATIC);
		}
		// The allotment and its admission are set after newBill, replacing the admission found
		// from the student.
		if (allotment != null) {
			bill.setHostelRoomAllotment(allotment);
			if (allotment.getAdmission() != null) {
				bill.setAdmission(allotment.getAdmission());
			}
		}
		return bill;
	}

	private static Date dayOf(Date date) {
		// Midnight of the same day in the JVM's default time zone, so date comparisons ignore the
		// time of day.
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTime();
	}

	/**
	 * The day-wise amount of a head on a date: the room type's rate for that date, else for that
	 * week day, else the head's configured amount.
	 */
	private static double dayRate(FeeStageHeadConfiguration head, Date date, List<FeeStageHeadConfigDayWise> rates) {
		// The week day name is in English whatever the JVM locale, so it can match the rate
		// table's day names.
		String weekDay = new SimpleDateFormat("EEEE", Locale.ENGLISH).format(date);
		Double byDay = null;
		for (FeeStageHeadConfigDayWise rate : rates) {
			// Only rates of this head that have an amount are read.
			if (rate.getFeeStageHeadConfiguration() == null || !head.getId().equals(rate.getFeeStageHeadConfiguration().getId())
					|| rate.getFeeHeadAmount() == null) {
				continue;
			}
			// A rate for the exact date wins at once.
			if (rate.getDate() != null && dayOf(rate.getDate()).equals(dayOf(date))) {
				return rate.getFeeHeadAmount();
			}
			// A week day rate matches on its first three letters, ignoring case, so "Sat" and
			// "SATURDAY" both match Saturday. When several match, the last one is kept.
			if (rate.getDay() != null && rate.getDay().length() >= 3 && weekDay.regionMatches(true, 0, rate.getDay(), 0, 3)) {
				byDay = rate.getFeeHeadAmount();
			}
		}
		// With no date rate and no week day rate, the head's configured amount applies.
		return byDay != null ? byDay : headAmount(head);
	}

	/**
	 * A day-wise hostel bill: every day from the start date, for the number of days, at the room
	 * type's day-wise rates of the rule stage's heads. Receivable for a stay, payable for days not
	 * stayed.
	 */
	private Long dayWiseBill(Long allotmentId, Date fromDate, Date toDate, Double days, Long hostelRoomTypeId, Long occupantId, FeePlan feePlan,
			Long feePlanRuleStageId, String stageName, RaiseBillCategory billCategory) {
		// The day count is the given days rounded, so 2.5 gives 3. Without it, the whole days
		// between the two dates are used; from the 1st to the 4th gives 3, since the last day is
		// not counted.
		long dayCount = days != null ? Math.round(days) : 0L;
		if (dayCount <= 0L && fromDate != null && toDate != null) {
			dayCount = (dayOf(toDate).getTime() - dayOf(fromDate).getTime()) / DAY_MILLIS;
		}
		// With no days or no start date, nothing is billed and 0 is returned.
		if (dayCount <= 0L || fromDate == null) {
			return 0L;
		}
		// Day-wise rates are those of the room type. Without a room type, every day bills the
		// configured amount.
		List<FeeStageHeadConfigDayWise> rates = hostelRoomTypeId != null
				? this.<FeeStageHeadConfigDayWise>hql("select d from FeeStageHeadConfigDayWise d where d.hostelRoomType.id = :typeId", params("typeId", hostelRoomTypeId))
				: new ArrayList<FeeStageHeadConfigDayWise>();
		// A rule stage id of 0 or less counts as none, so the fee plan and stage name decide the
		// heads.
		List<FeeStageHeadConfiguration> heads = findHeadConfigs(feePlan != null ? feePlan.getId() : null,
				feePlanRuleStageId != null && feePlanRuleStageId > 0L ? feePlanRuleStageId : null, null, null, stageName);
		if (heads.isEmpty()) {
			return 0L;
		}
		HostelRoomAllotment allotment = allotmentId != null ? billHeaderDAO.<HostelRoomAllotment>getObject(HostelRoomAllotment.class, allotmentId) : null;
		BillHeader bill = newHostelBill(allotment, occupantId, billCategory);
		Calendar calendar = Calendar.getInstance();
		// Each head gets one line: the sum of its rate for every day from the start date. For
		// example, 3 days at 100, 100 and 150 give 350. The calendar restarts at the start day for
		// each head.
		for (FeeStageHeadConfiguration head : heads) {
			double amount = 0D;
			calendar.setTime(dayOf(fromDate));
			for (long i = 0; i < dayCount; i++) {
				amount += dayRate(head, calendar.getTime(), rates);
				calendar.add(Calendar.DATE, 1);
			}
			addStage(bill, head, round(amount));
		}
		// storeBill returns 0 when all the lines add to 0.
		return storeBill(bill);
	}

	/**
	 * The default stage bill of a room type at check-in: the heads of the room type's default
	 * stages (the fee plan's heads in the stage of that name when the room type has none).
	 */
	private Long defaultStageBill(Long allotmentId, Long hostelRoomTypeId, Long occupantId, FeePlan feePlan, String stageName, RaiseBillCategory billCategory) {
		List<FeeStageHeadConfiguration> heads = new ArrayList<FeeStageHeadConfiguration>();
		List<HostelRoomTypeDefaultStage> stages = hostelRoomTypeId != null
				? this.<HostelRoomTypeDefaultStage>hql("select d from HostelRoomTypeDefaultStage d where d.hostelRoomType.id = :typeId", params("typeId", hostelRoomTypeId))
				: new ArrayList<HostelRoomTypeDefaultStage>();
		// Heads of every default stage of the room type are collected, in stage order.
		for (HostelRoomTypeDefaultStage stage : stages) {
			if (stage.getFeePlanRuleStage() != null) {
				heads.addAll(findHeadConfigs(null, stage.getFeePlanRuleStage().getId(), null, null, null));
			}
		}
		// Only when the room type has no stages do the fee plan's heads in the stage named
		// stageName supply the lines. When stageName is null, "Default stage" is used.
		if (heads.isEmpty() && feePlan != null) {
			for (FeeStageHeadConfiguration head : findHeadConfigs(feePlan.getId(), null, null, null, null)) {
				FeeStageMaster master = head.getFeePlanRuleStageByFeePlanRuleStageId().getFeePlanStage();
				String name = stageName != null ? stageName : DEFAULT_STAGE;
				if (master != null && name.equalsIgnoreCase(master.getStageName())) {
					heads.add(head);
				}
			}
		}
		if (heads.isEmpty()) {
			return 0L;
		}
		HostelRoomAllotment allotment = allotmentId != null ? billHeaderDAO.<HostelRoomAllotment>getObject(HostelRoomAllotment.class, allotmentId) : null;
		// The category defaults to receivable, and the heads bill their configured amounts.
		BillHeader bill = newHostelBill(allotment, occupantId, billCategory != null ? billCategory : RaiseBillCategory.BILL_RECEIVABLE);
		addStages(bill, heads, null);
		return storeBill(bill);
	}

	/* ---------------------------------------------------------------- course bills */

	/** The course's active fee definitions, the default ones first. */
	private List<CourseFeeDefination> courseFeeDefinitions(Long courseId) {
		// Active definitions, with null counting as active, in id order.
		List<CourseFeeDefination> definitions = hql("select d from CourseFeeDefination d where d.course.id = :courseId"
				+ " and (d.isActive is null or d.isActive = true) order by d.id", params("courseId", courseId));
		List<CourseFeeDefination> ordered = new ArrayList<CourseFeeDefination>();
		// Default definitions are moved ahead of the others, and each group keeps its id order.
		for (CourseFeeDefination definition : definitions) {
			if (Boolean.TRUE.equals(definition.getIsDefaultFeeDefinition())) {
				ordered.add(definition);
			}
		}
		for (CourseFeeDefination definition : definitions) {
			if (!Boolean.TRUE.equals(definition.getIsDefaultFeeDefinition())) {
				ordered.add(definition);
			}
		}
		return ordered;
	}

	/**
	 * The heads a course is billed with: those of the given fee plan, else those of the first fee
	 * plan of the course's fee definitions that has any. With onlyDue, definitions whose billing
	 * date is still to come are passed over.
	 */
	private List<FeeStageHeadConfiguration> courseHeads(Long courseId, Long feePlanId, boolean onlyDue) {
		// A given fee plan wins, and onlyDue does not apply to it.
		if (feePlanId != null) {
			return findHeadConfigs(feePlanId, null, null, null, null);
		}
		if (courseId == null) {
			return new ArrayList<FeeStageHeadConfiguration>();
		}
		Date today = new Date();
		for (CourseFeeDefination definition : courseFeeDefinitions(courseId)) {
			// With onlyDue, a definition whose billing date is after now is skipped; a definition
			// with no billing date is always taken.
			if (onlyDue && definition.getBillingDate() != null && definition.getBillingDate().after(today)) {
				continue;
			}
			// The first plan with heads, in the first definition that has such a plan, decides;
			// later plans are not looked at.
			for (FeePlan plan : definition.getFeePlan()) {
				List<FeeStageHeadConfiguration> heads = findHeadConfigs(plan.getId(), null, null, null, null);
				if (!heads.isEmpty()) {
					return heads;
				}
			}
		}
		return new ArrayList<FeeStageHeadConfiguration>();
	}

	/** The course billed for an enrolment: the parent of the variant's course when it has one. */
	private static Course billedCourse(StudentCourseEnrollment enrollment) {
		// No variant, or a variant without a course, gives null, and the enrolment is not billed.
		if (enrollment.getCourseVariant() == null || enrollment.getCourseVariant().getCourse() == null) {
			return null;
		}
		Course course = enrollment.getCourseVariant().getCourse();
		// Only one level is followed: a variant's course is replaced by its parent, but not by the
		// parent's parent.
		return course.getParentCourse() != null ? course.getParentCourse() : course;
	}

	/**
	 * A course bill for the student: the course's heads (a given amount shared over them),
	 * multiplied by the number of courses, on the seat configuration.
	 */
	private BillHeader courseBill(Long studentId, Long seatConfigId, Long courseId, Long feePlanId, Date billingDate, Double amount, int times, boolean onlyDue) {
		List<FeeStageHeadConfiguration> heads = courseHeads(courseId, feePlanId, onlyDue);
		// No heads or no student is logged, and null is returned.
		if (heads.isEmpty() || studentId == null) {
			logger.info("No course fee heads to bill for course {} and fee plan {}", courseId, feePlanId);
			return null;
		}
		BillHeader bill = newBill(BILL_FOR_STUDENT, studentId, null, RaiseBillType.P_AND_C_FEE, RaiseBillCategory.BILL_RECEIVABLE, BillGenerationType.AUTOMATIC);
		if (billingDate != null) {
			bill.setBillingDate(billingDate);
		}
		if (seatConfigId != null) {
			bill.setProgramBatchSeatConfig(billHeaderDAO.<ProgramBatchSeatConfiguration>getObject(ProgramBatchSeatConfiguration.class, seatConfigId));
		}
		if (courseId != null) {
			bill.setCourse(billHeaderDAO.<Course>getObject(Course.class, courseId));
		}
		addStages(bill, heads, amount);
		// The multiple is applied to each line after any sharing; for example, amount 500 on one
		// head with times 3 gives 1500.
		if (times > 1) {
			for (BillFeePlanRuleStage stage : bill.getBillFeePlanRuleStages()) {
				stage.setFeeAmount(round(stage.getFeeAmount() * times));
			}
		}
		return bill;
	}

	/**
	 * Bills the enrolments that have no bill yet, one bill per enrolment, and links each enrolment
	 * to its bill.
	 */
	private Set<Long> billEnrollments(Collection<Long> enrollmentIds, boolean onlyDue) {
		// A LinkedHashSet keeps creation order and drops repeated ids.
		Set<Long> billIds = new LinkedHashSet<Long>();
		if (enrollmentIds == null || enrollmentIds.isEmpty()) {
			return billIds;
		}
		// Enrolments are read in one query; the id collection is copied into a list for the
		// in-clause.
		List<StudentCourseEnrollment> enrollments = hql("select s from StudentCourseEnrollment s where s.id in (:ids)", params("ids", new ArrayList<Long>(enrollmentIds)));
		for (StudentCourseEnrollment enrollment : enrollments) {
			// An enrolment whose bill still stands is skipped; one whose bill was cancelled is
			// billed again.
			if (enrollment.getBillHeader() != null && !BillStatus.CANCELLED.equals(enrollment.getBillHeader().getBillStatus())) {
				continue;
			}
			Admission admission = enrollment.getAdmission();
			Course course = billedCourse(enrollment);
			if (admission == null || admission.getStudent() == null || course == null) {
				continue;
			}
			// Billed on the enrolment date at its transient amount, once, from the course's fee
			// definitions.
			BillHeader bill = courseBill(admission.getStudent().getId(), admission.getProgramBatchSeatConfiguration() != null
					? admission.getProgramBatchSeatConfiguration().getId() : null, course.getId(), null,
					enrollment.getEnrollmentDate(), enrollment.getAmountTransient(), 1, onlyDue);
			if (bill == null) {
				continue;
			}
			// The enrolment's admission and period replace the ones set from the student.
			bill.setAdmission(admission);
			if (enrollment.getProgramBatchPeriodConfiguration() != null) {
				bill.setProgramBatchPeriodConfig(enrollment.getProgramBatchPeriodConfiguration());
			}
			Long id = storeBill(bill);
			// The enrolment is linked to its bill only when the bill was stored.
			if (id != null && id > 0) {
				enrollment.setBillHeader(bill);
				billHeaderDAO.updateEntity(enrollment);
				billIds.add(id);
			}
		}
		return billIds;
	}

	/* ---------------------------------------------------------------- course registration late fee, sums */

	/** The pending course bills of the periods (all pending course bills when none are given). */
	private List<Long> courseRegistrationBillIds(List<Long> periodIds) {
		// Without periods, every open course bill takes part.
		if (periodIds == null || periodIds.isEmpty()) {
			return hql("select b.id from BillHeader b where b.course is not null and b.billStatus in (:pending)", params("pending", pendingStatuses()));
		}
		return hql("select b.id from BillHeader b where b.course is not null and b.billStatus in (:pending)"
				+ " and b.programBatchPeriodConfig.id in (:periodIds)", params("pending", pendingStatuses(), "periodIds", periodIds));
	}

	private static double sumOf(List<?> rows) {
		// Returns the first value of the first row as a double. No rows, or a non-number in the
		// first row, gives 0.
		if (rows == null || rows.isEmpty() || !(rows.get(0) instanceof Number)) {
			return 0D;
		}
		return ((Number) rows.get(0)).doubleValue();
	}

	/* ---------------------------------------------------------------- export criteria */

	private static Object reportParam(Map<String, Object> reportParams, String... keys) {
		if (reportParams == null) {
			return null;
		}
		for (String key : keys) {
			Object value = reportParams.get(key);
			// The first key whose value is set wins; empty text and the literal text "null" count
			// as not set.
			if (value != null && !"".equals(value.toString().trim()) && !"null".equals(value.toString().trim())) {
				return value;
			}
		}
		return null;
	}

	private static Long longParam(Map<String, Object> reportParams, String... keys) {
		Object value = reportParam(reportParams, keys);
		// Numbers are truncated to long. Text is trimmed and parsed, and text that is not a whole
		// number gives null rather than an error, so "12.5" gives null.
		if (value instanceof Number) {
			return ((Number) value).longValue();
		}
		try {
			return value != null ? Long.valueOf(value.toString().trim()) : null;
		} catch (NumberFormatException e) {
			return null;
		}
	}

	private static Date dateParam(Map<String, Object> reportParams, String... keys) {
		Object value = reportParam(reportParams, keys);
		// A Date is used as is, and a Number is read as milliseconds since the epoch.
		if (value instanceof Date) {
			return (Date) value;
		}
		if (value instanceof Number) {
			return new Date(((Number) value).longValue());
		}
		if (value == null) {
			return null;
		}
		// Patterns are tried in order with strict parsing: an ISO date-time, an ISO date, then
		// day-first and month-first forms. A slashed value is read day first, and month first only
		// when that fails, for example when the middle field is over 12.
		for (String pattern : new String[] {"yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd", "dd/MM/yyyy", "dd-MM-yyyy", "MM/dd/yyyy"}) {
			try {
				SimpleDateFormat format = new SimpleDateFormat(pattern);
				format.setLenient(false);
				return format.parse(value.toString().trim());
			} catch (ParseException e) {
				// the next pattern is tried
			}
		}
		// When no pattern fits, null is returned and the criteria field stays empty.
		return null;
	}

	/**
	 * The fee head wise report criteria of an export: the report parameters by their model names,
	 * and the export's academy location and student.
	 */
	private static FeeHeadWiseReportModel headWiseCriteria(ExportDocumentData exportDocumentData) {
		FeeHeadWiseReportModel criteria = new FeeHeadWiseReportModel();
		if (exportDocumentData == null) {
			return criteria;
		}
		Map<String, Object> reportParams = exportDocumentData.getReportParams();
		// Location ids may come as a collection or as comma-separated text. Parts that are not
		// numbers are skipped, and an empty result leaves the criteria's list unset.
		Object locations = reportParam(reportParams, "academyLocationIds", "alIds");
		if (locations != null) {
			List<Long> ids = new ArrayList<Long>();
			Collection<?> values = locations instanceof Collection ? (Collection<?>) locations : Arrays.asList(locations.toString().split(","));
			for (Object value : values) {
				try {
					ids.add(Long.valueOf(value.toString().trim()));
				} catch (NumberFormatException e) {
					// not an id
				}
			}
			if (!ids.isEmpty()) {
				criteria.setAcademyLocationIds(ids);
			}
		}
		// A location id in the report parameters wins over the export's own; the same holds for
		// the student id.
		Long academyLocationId = longParam(reportParams, "academyLocationId", "academyLocation");
		criteria.setAcademyLocationId(academyLocationId != null ? academyLocationId : exportDocumentData.getAcademyLocationId());
		criteria.setProgramId(longParam(reportParams, "programId"));
		criteria.setBatchId(longParam(reportParams, "batchId"));
		criteria.setFeePlanTypeId(longParam(reportParams, "feePlanTypeId"));
		criteria.setFeeHeadId(longParam(reportParams, "feeHeadId"));
		Long studentId = longParam(reportParams, "studentId");
		criteria.setStudentId(studentId != null ? studentId : exportDocumentData.getStudentId());
		// Each date accepts several key spellings, and the first one set wins.
		criteria.setFromdate(dateParam(reportParams, "fromdate", "fromDate", "startDate"));
		criteria.setTodate(dateParam(reportParams, "todate", "toDate", "endDate"));
		return criteria;
	}

	/* ---------------------------------------------------------------- late fee core */

	/**
	 * The late fee amount of one bill line: a fixed amount, or a percentage of the outstanding
	 * amount, capped at the configured maximum.
	 */
	private static double lateFeeAmount(LateFeeModel lateFee, Double outstanding) {
		double amount;
		// A percentage late fee is taken of the given outstanding amount, or of the line's balance
		// when none is given. A fixed late fee uses its configured amount.
		if (LateFeeType.PERCENTAGE.equals(lateFee.getLateFeeType())) {
			double base = outstanding != null ? outstanding
					: (lateFee.getBalanceAmountOfBillFeePlanRuleStage() != null ? lateFee.getBalanceAmountOfBillFeePlanRuleStage() : 0D);
			amount = round(base * (lateFee.getLateFeePercentage() != null ? lateFee.getLateFeePercentage() : 0D) / 100D);
		} else {
			amount = lateFee.getLateFeeAmount() != null ? lateFee.getLateFeeAmount() : 0D;
		}
		// A positive maximum caps the amount; for example, 5% of 2000 is 100, capped at 75. A
		// maximum of 0, or none, sets no cap.
		if (lateFee.getMaximumLateFeeAmount() != null && lateFee.getMaximumLateFeeAmount() > 0D && amount > lateFee.getMaximumLateFeeAmount()) {
			amount = lateFee.getMaximumLateFeeAmount();
		}
		return amount;
	}

	/** The overdue bills with their late fee configurations, one entry per bill line that has late fee. */
	private Map<LateFeeModel, BillHeader> overdueLateFeeBills(Date dueDate, LateFeePeriodicityEnum periodicity, List<Long> onlyBillIds) {
		Map<LateFeeModel, BillHeader> result = new LinkedHashMap<LateFeeModel, BillHeader>();
		// The DAO lists every bill overdue on the date; when onlyBillIds is given, only those
		// bills are kept.
		List<BillHeader> bills = billHeaderDAO.findAllBillsWhoseDueDateIsPassed(dueDate);
		if (bills == null || bills.isEmpty()) {
			return result;
		}
		// byId both filters the bills and lets each late fee row find its bill.
		Map<Long, BillHeader> byId = new HashMap<Long, BillHeader>();
		for (BillHeader bill : bills) {
			if (onlyBillIds == null || onlyBillIds.contains(bill.getId())) {
				byId.put(bill.getId(), bill);
			}
		}
		if (byId.isEmpty()) {
			return result;
		}
		// Late fee rows are fetched for the kept bills only. A periodicity keeps rows of that
		// periodicity, and null keeps them all.
		List<LateFeeModel> lateFees = billHeaderDAO.findLateFeeModelByBillHeaderId(new ArrayList<Long>(byId.keySet()));
		if (lateFees != null) {
			for (LateFeeModel lateFee : lateFees) {
				// Each late fee row maps to its bill, so a bill with several late fee lines
				// appears once per line.
				if ((periodicity == null || periodicity.equals(lateFee.getLateFeePeriodicity())) && byId.containsKey(lateFee.getBillHeaderId())) {
					result.put(lateFee, byId.get(lateFee.getBillHeaderId()));
				}
			}
		}
		return result;
	}

	/** The bill line of a late fee model, looked up in the bill. */
	private static BillFeePlanRuleStage lineOf(BillHeader bill, LateFeeModel lateFee) {
		for (BillFeePlanRuleStage stage : bill.getBillFeePlanRuleStages()) {
			// Lines are matched by id, so only stored lines can match; no match gives null.
			if (stage.getId() != null && stage.getId().equals(lateFee.getBillFeePlanRuleStageId())) {
				return stage;
			}
		}
		return null;
	}

	/** Late fee bills for the pairs, one per pair, collected in the given list. */
	private List<Long> lateFeeBills(Map<LateFeeModel, BillHeader> pairs, Date dueDate, List<BillHeader> collected) {
		List<Long> ids = new ArrayList<Long>();
		for (Map.Entry<LateFeeModel, BillHeader> pair : pairs.entrySet()) {
			// Each pair is billed on its line's balance, and only stored bills are listed.
			Long id = createBillForLateFee(pair.getValue(), pair.getKey(), dueDate, pair.getKey().getBalanceAmountOfBillFeePlanRuleStage(), collected);
			if (id != null && id > 0) {
				ids.add(id);
			}
		}
		return ids;
	}

	/**
	 * Per-day late fee bills: the earlier per-day late fee bills of the pair are cancelled and one
	 * bill for every day since the due date is raised (capped at the maximum).
	 */
	private List<Long> perDayLateFeeBills(Map<LateFeeModel, BillHeader> pairs, Date currentDate, List<BillHeader> collected, List<BillHeader> cancelled) {
		List<Long> ids = new ArrayList<Long>();
		for (Map.Entry<LateFeeModel, BillHeader> pair : pairs.entrySet()) {
			LateFeeModel lateFee = pair.getKey();
			BillHeader bill = pair.getValue();
			Long studentId = bill.getStudent() != null ? bill.getStudent().getId() : null;
			// Earlier bills are found by student, late fee head and overdue bill. Each is
			// cancelled, and also added to cancelled when that list is given.
			List<BillHeader> earlier = billHeaderDAO.findPreviouslyGeneratedLateFeeBillOfPerDayBasisPeriodicity(studentId,
					lateFee.getFeeStageHeadConfigurationId(), bill.getId());
			if (earlier != null) {
				for (BillHeader lateFeeBill : earlier) {
					deleteBill(lateFeeBill, LATE_FEE_CANCELLATION);
					if (cancelled != null) {
						cancelled.add(lateFeeBill);
					}
				}
			}
			// Days overdue are the whole days since the bill's due date, at least 1, and exactly 1
			// when either date is missing.
			long days = bill.getDueDate() != null && currentDate != null
					? Math.max(1L, (currentDate.getTime() - bill.getDueDate().getTime()) / DAY_MILLIS) : 1L;
			// A Dozer copy is changed, so the caller's model keeps its type and amount.
			LateFeeModel daily = mapper.map(lateFee, LateFeeModel.class);
			daily.setLateFeeType(LateFeeType.FIXED_AMOUNT);
			// The per-day amount is the configured late fee, already capped at the maximum. It is
			// multiplied by the days and capped again; for example, 20 a day for 10 days is 200,
			// capped at 150.
			double perDay = lateFeeAmount(lateFee, lateFee.getBalanceAmountOfBillFeePlanRuleStage());
			double total = perDay * days;
			if (lateFee.getMaximumLateFeeAmount() != null && lateFee.getMaximumLateFeeAmount() > 0D) {
				total = Math.min(total, lateFee.getMaximumLateFeeAmount());
			}
			daily.setLateFeeAmount(round(total));
			// The copy is a fixed amount with no maximum, so createBillForLateFee bills the total
			// exactly as computed here.
			daily.setMaximumLateFeeAmount(null);
			Long id = createBillForLateFee(bill, daily, currentDate, lateFee.getBalanceAmountOfBillFeePlanRuleStage(), collected);
			if (id != null && id > 0) {
				ids.add(id);
			}
		}
		return ids;
	}

	/**
	 * A bill of a sponsored head on the given date, for the student's or the sponsor's share, linked
	 * to the billing schedule and sponsorship installment.
	 */
	private Long sponsorshipBill(SponsorshipAwardedItemDetails details, String billFor, Long partyId, Double amount, Date billingDate) {
		// Nothing is billed without a head config id or a positive amount, and 0 is returned.
		if (details == null || details.getFeeStageHeadConfigId() == null || amount == null || amount <= 0D) {
			return 0L;
		}
		FeeStageHeadConfiguration head = billHeaderDAO.getObject(FeeStageHeadConfiguration.class, details.getFeeStageHeadConfigId());
		BillHeader bill = newBill(billFor, partyId, null, RaiseBillType.P_AND_C_FEE, RaiseBillCategory.BILL_RECEIVABLE, BillGenerationType.AUTOMATIC);
		// A sponsor's bill also names the sponsored student, with that student's admission and
		// references. The sponsor is set again after setStudent.
		if (BILL_FOR_SPONSOR.equals(billFor) && details.getStudentId() != null) {
			setStudent(bill, billHeaderDAO.<Student>getObject(Student.class, details.getStudentId()));
			bill.setSponsor(billHeaderDAO.<Sponsor>getObject(Sponsor.class, partyId));
		}
		// The given date wins over the details' own billing date.
		bill.setBillingDate(billingDate != null ? billingDate : details.getBillingDate());
		// One line carries the whole amount, linked to its billing schedule and installment when
		// their ids are given.
		BillFeePlanRuleStage stage = addStage(bill, head, amount);
		if (details.getFeePlanSubmissionSchId() != null) {
			stage.setFeePlanSubmissionSchedule(billHeaderDAO.<FeePlanSubmissionSchedule>getObject(FeePlanSubmissionSchedule.class, details.getFeePlanSubmissionSchId()));
		}
		if (details.getSponsorshipInstallmentId() != null) {
			stage.setSponsorshipInstallment(billHeaderDAO.<SponsorshipInstallment>getObject(SponsorshipInstallment.class, details.getSponsorshipInstallmentId()));
		}
		return storeBill(bill);
	}


	/**
	 * Bills of a fee plan for a student who joins late: every billing schedule of the plan due up
	 * to the given date that the student was not billed for yet; a plan without schedules is
	 * billed once at its configured amounts. Returns the last bill's id, 0 when nothing was billed.
	 */
	private Long lateEnrolmentBill(Long feePlanId, Long studentId, Date upToDate, Long seatConfigId) {
		FeePlan feePlan = feePlanId != null ? billHeaderDAO.<FeePlan>getObject(FeePlan.class, feePlanId) : null;
		if (feePlan == null || studentId == null) {
			return 0L;
		}
		// Without a date, everything due up to now is billed.
		Date date = upToDate != null ? upToDate : new Date();
		Long lastId = 0L;
		boolean scheduled = false;
		// Rules are billed one by one, and lastId ends as the last bill of the last rule that
		// billed anything.
		for (FeePlanRule rule : feePlan.getFeePlanRules()) {
			List<FeePlanSubmissionSchedule> due = new ArrayList<FeePlanSubmissionSchedule>();
			// Each rule's schedules are taken from the epoch up to the date. A schedule already
			// billed for the student, head and billing date is left out.
			for (FeePlanSubmissionSchedule schedule : schedulesOfRule(rule.getId(), new Date(0L), date)) {
				// Any schedule found, billed or not, marks the plan as scheduled. The one-off bill
				// below therefore runs only for plans with nothing scheduled by the date.
				scheduled = true;
				if (!alreadyBilled(studentId, schedule.getFeeStageHeadConfiguration().getId(), schedule.getBillingDate())) {
					due.add(schedule);
				}
			}
			for (Long id : billSchedules(due, BILL_FOR_STUDENT, studentId, null, BillGenerationType.AUTOMATIC, null)) {
				lastId = id;
			}
		}
		if (!scheduled) {
			// A plan with no schedules bills all its heads once, at their configured amounts, on
			// the date, as an automatic bill.
			BillHeader bill = buildBill(feePlanId, null, null, null, RaiseBillType.P_AND_C_FEE, studentId, BILL_FOR_STUDENT, null,
					RaiseBillCategory.BILL_RECEIVABLE, null, date, null, null, Boolean.TRUE, null);
			if (bill != null) {
				if (seatConfigId != null) {
					bill.setProgramBatchSeatConfig(billHeaderDAO.<ProgramBatchSeatConfiguration>getObject(ProgramBatchSeatConfiguration.class, seatConfigId));
				}
				// Flagged as billed through period enrolment. The seat configuration is set only
				// on this path.
				bill.setIsBillGeneratedThroughPeriodEnrolStatus(Boolean.TRUE);
				lastId = storeBill(bill);
			}
		}
		return lastId;
	}

	/**
	 * Message template used when mailing the invoice PDF.
	 */
	private static final String INVOICE_EMAIL_TEMPLATE = "Student Invoice Email";

	/**
	 * Null counts as 0 in sums and cells.
	 */
	private static double amountOf(Double value) {
		return value != null ? value : 0D;
	}

	/** A sheet of the lines under the headers, answered as the export's download. */
	private static Response excelDownload(ExportDocumentData exportDocumentData, String sheetName, String[] headers, List<Object[]> lines) {
		// Try-with-resources closes both the workbook and the stream when the block ends,
		// including on error.
		try (XSSFWorkbook workbook = new XSSFWorkbook(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
			Sheet sheet = workbook.createSheet(sheetName);
			// Row 0 holds the headers, and the lines start at row 1 in list order.
			Row headerRow = sheet.createRow(0);
			for (int i = 0; i < headers.length; i++) {
				headerRow.createCell(i).setCellValue(headers[i]);
			}
			int rowIndex = 1;
			for (Object[] line : lines) {
				Row row = sheet.createRow(rowIndex++);
				for (int i = 0; i < line.length; i++) {
					// Numbers become numeric cells, dates become dd/MM/yyyy text, anything else
					// its text, and null an empty cell.
					if (line[i] instanceof Number) {
						row.createCell(i).setCellValue(((Number) line[i]).doubleValue());
					} else if (line[i] instanceof Date) {
						row.createCell(i).setCellValue(new SimpleDateFormat("dd/MM/yyyy").format((Date) line[i]));
					} else {
						row.createCell(i).setCellValue(line[i] != null ? line[i].toString() : "");
					}
				}
			}
			workbook.write(out);
			// The file name is the user id and report title; for example, user 7 and title "SOA"
			// give 7_SOA.xlsx.
			return Response.ok(out.toByteArray()).header("Content-Disposition", "attachment; filename=" + exportDocumentData.getUserId() + "_"
					+ exportDocumentData.getReportTitle() + ".xlsx").build();
		} catch (IOException e) {
			// A write failure is rethrown unchecked, so no half-written file is returned.
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * The fee head wise rows with their amounts in the academy location's (or the organization's)
	 * currency, summed from the bill lines' converted columns (prefix acadLocCurrCoverted or
	 * orgCurrCoverted).
	 */
	private List<FeeHeadWiseReportModel> convertedHeadWise(ExportDocumentData exportDocumentData, String prefix, boolean academyLocationCurrency) {
		// The rows and criteria come from the plain head-wise report; only their converted amounts
		// are added here.
		List<FeeHeadWiseReportModel> rows = generateFeeHeadWiseCollectionExcelReport(exportDocumentData);
		FeeHeadWiseReportModel criteria = headWiseCriteria(exportDocumentData);
		// prefix becomes part of the property names in the query, so it must be one of the two
		// column prefixes the callers pass.
		StringBuilder query = new StringBuilder("select s.code, fh.feeHeadName, sum(bs." + prefix + "BillableAmount), sum(bs." + prefix + "AdjustedAmount),"
				+ " sum(bs." + prefix + "balanceAmount), sum(bs." + prefix + "DiscountAmount) from BillFeePlanRuleStage bs join bs.billHeader b"
				+ " join b.student s join bs.feeStageHeadConfiguration h join h.feeHead fh where b.billStatus <> :cancelled and b.raiseBillCategory = :category");
		Map<String, Object> params = params("cancelled", BillStatus.CANCELLED, "category", RaiseBillCategory.BILL_RECEIVABLE);
		// Only the location list, the student and the billing dates narrow the sums, which cover
		// receivable bills that are not cancelled.
		if (criteria.getAcademyLocationIds() != null) {
			query.append(" and b.academyLocation.id in (:alIds)");
			params.put("alIds", criteria.getAcademyLocationIds());
		}
		if (criteria.getStudentId() != null) {
			query.append(" and s.id = :studentId");
			params.put("studentId", criteria.getStudentId());
		}
		if (criteria.getFromdate() != null) {
			query.append(" and b.billingDate >= :fromDate");
			params.put("fromDate", criteria.getFromdate());
		}
		if (criteria.getTodate() != null) {
			query.append(" and b.billingDate <= :toDate");
			params.put("toDate", criteria.getTodate());
		}
		Map<String, Object[]> sums = new HashMap<String, Object[]>();
		for (Object[] sum : this.<Object[]>hql(query + " group by s.code, fh.feeHeadName", params)) {
			// Sums are keyed as "studentCode|feeHeadName", so each report row finds its own.
			sums.put(sum[0] + "|" + sum[1], sum);
		}
		for (FeeHeadWiseReportModel row : rows) {
			Object[] sum = sums.get(row.getCode() + "|" + row.getFeeHeadName());
			// A row with no converted sums keeps its fields as they were.
			if (sum == null) {
				continue;
			}
			double[] amounts = new double[4];
			for (int i = 0; i < 4; i++) {
				// Columns 2 to 5 are billable, adjusted, balance and discount. They fill total
				// bill, net collection, outstanding and discount, with nulls as 0.
				amounts[i] = sum[i + 2] != null ? ((Number) sum[i + 2]).doubleValue() : 0D;
			}
			if (academyLocationCurrency) {
				row.setAcadCurrConvertedTotalBillAmount(amounts[0]);
				row.setAcadCurrConvertedTotalNetCollectionAmount(amounts[1]);
				row.setAcadCurrConvertedTotalOutstandingAmount(amounts[2]);
				row.setAcadCurrConvertedTotalDiscountAmount(amounts[3]);
			} else {
				row.setOrgCurrConvertedTotalBillAmount(amounts[0]);
				row.setOrgCurrConvertedTotalNetCollectionAmount(amounts[1]);
				row.setOrgCurrConvertedTotalOutstandingAmount(amounts[2]);
				row.setOrgCurrConvertedTotalDiscountAmount(amounts[3]);
			}
		}
		return rows;
	}

	/**
	 * Runs the program fee refund rule over each student's refundable heads (the agenda group is
	 * the heads' refund rule name). A rule leaves the amount to refund on a head in its
	 * totalAmount; each bill gets a credit note for those amounts, and the pending discount bills
	 * of a bill refunded in full are cancelled, as on a hostel refund. Without rules nothing is
	 * refunded.
	 */
	private String programFeeRefund(Map<Long, List<FeeStageHeadConfigurationModel>> refundable) {
		// Null input, meaning no students or nothing refundable, is reported as success with
		// nothing done.
		if (refundable == null) {
			return "SUCCESS";
		}
		for (List<FeeStageHeadConfigurationModel> heads : refundable.values()) {
			// The first head's remark names the rule group, and the rule writes each refund into
			// the heads' totalAmount.
			suProgramFeesRefundRule.executeRule(heads.get(0).getRemark(), heads, new WSNameValueModel());
			// Refunds are keyed by bill, then by head config id, keeping the order the heads come
			// in.
			Map<Long, Map<Long, Double>> refundByBill = new LinkedHashMap<Long, Map<Long, Double>>();
			for (FeeStageHeadConfigurationModel head : heads) {
				// Heads with a positive refund are grouped by stageId, which is read here as the
				// id of the bill to credit, and by head id; repeated heads are added together.
				if (head.getTotalAmount() != null && head.getTotalAmount() > 0D && head.getStageId() != null) {
					refundByBill.computeIfAbsent(head.getStageId(), k -> new HashMap<Long, Double>()).merge(head.getId(), head.getTotalAmount(), Double::sum);
				}
			}
			for (Map.Entry<Long, Map<Long, Double>> refund : refundByBill.entrySet()) {
				BillHeader bill = billHeaderDAO.get(refund.getKey());
				Map<Long, Double> credited = creditedPerHead(bill);
				Map<BillFeePlanRuleStage, Double> amounts = new LinkedHashMap<BillFeePlanRuleStage, Double>();
				boolean whole = true;
				for (BillFeePlanRuleStage stage : bill.getBillFeePlanRuleStages()) {
					// Each line is credited the smaller of what is still open and what was asked;
					// for example, open 500 and asked 300 gives 300. A line with no request gets
					// 0.
					double left = creditable(stage, credited, 1D);
					Double asked = stage.getFeeStageHeadConfiguration() != null ? refund.getValue().get(stage.getFeeStageHeadConfiguration().getId()) : null;
					double amount = asked != null ? Math.min(left, asked) : 0D;
					// The bill counts as refunded in whole only if every line gets all that is
					// still open. One partial line, or one open line with no request, keeps the
					// discount bills.
					whole &= amount >= left;
					amounts.put(stage, amount);
				}
				// One credit note per bill, leaving out lines that get 0.
				creditNote(bill, amounts);
				if (whole) {
					// Open discount bills linked to the bill are cancelled with the system
					// narration.
					List<BillHeader> discounts = hql("select b from BillHeader b where b.billHeaderForDiscountBill.id = :billId"
							+ " and b.studentDiscountMaster is not null and b.billStatus in (:pending)", params("billId", bill.getId(), "pending", pendingStatuses()));
					for (BillHeader discount : discounts) {
						deleteBill(discount, SYSTEM_CANCELLATION);
					}
				}
			}
		}
		return "SUCCESS";
	}

	/* ---------------------------------------------------------------- not yet implemented */

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long generateBills(Long academyLocationId, Long programId, Long programBatchId, String departmentName, RaiseBillType raiseBillType, Long batchPeriodId, String remark, Double amount, String raiseBillName, RaiseBillCategory billCategory, Long userId, Long callingUserId, Long feePlanStageIds, Date dueDate, List<Long> studentIds, Long sponsorId, Long sponsorProgBatchConfigId, Long applicantId, AutoBillingParameterUtils autoBillingParameterUtils, Boolean isReverse, Long billFeePlanRuleId) {
		// Callers pass the positions as: feePlanId, feePlanRuleStageId, feeHeadId, stageName, raiseBillType,
		// billed party id, billFor, amount, feePlanType, category, iauId, -, billForId, billing date,
		// head config ids, sponsorId, sponsored student id, sponsorship installment id,
		// auto billing parameters, whether automatic, courseId.
		BillHeader bill = buildBill(academyLocationId, programId, programBatchId, departmentName, raiseBillType, batchPeriodId, remark, amount,
				billCategory, feePlanStageIds, dueDate, studentIds, autoBillingParameterUtils, isReverse, billFeePlanRuleId);
		// Null from buildBill, meaning no heads, gives 0.
		if (bill == null) {
			return 0L;
		}
		// userId is looked up as the bill's organization unit.
		if (userId != null) {
			bill.setIau(billHeaderDAO.<OrganizationUnit>getObject(OrganizationUnit.class, userId));
		}
		// Returns 0 when the lines add to nothing, otherwise the new id.
		return storeBill(bill);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long generateServiceRequestBillForStudentAndFaculty(Long applicantId, String applicationNo, Long serviceRequestId, String departmentName, Long batchPeriodId, Long callingUserId, RaiseBillCategory billCategory, Long userId) {
		// Called as (requester user id, "USER"/"STUDENT", -, -, service request id, -, category, feePlanRuleStageId).
		Long partyId = applicantId;
		// A billFor of "STUDENT", in any case, maps the person id to a student id; any other
		// billFor maps it to a staff id. When no match is found, the person id is kept as the
		// party.
		if (BILL_FOR_STUDENT.equalsIgnoreCase(applicationNo)) {
			List<Long> students = hql("select s.id from Student s where s.person.id = :id", params("id", applicantId));
			if (!students.isEmpty()) {
				partyId = students.get(0);
			}
		} else {
			List<Long> staff = hql("select s.id from Staff s where s.person.id = :id", params("id", applicantId));
			if (!staff.isEmpty()) {
				partyId = staff.get(0);
			}
		}
		// The rule stage's heads bill at their configured amounts, as an automatic
		// SERVICE_PROVIDED bill.
		BillHeader bill = buildBill(null, userId, null, null, RaiseBillType.SERVICE_PROVIDED, partyId, applicationNo, null, billCategory, null, null, null,
				null, Boolean.TRUE, null);
		if (bill == null) {
			return 0L;
		}
		// batchPeriodId is used first as the service request id, with serviceRequestId as the
		// fallback.
		Long serviceRequest = batchPeriodId != null ? batchPeriodId : serviceRequestId;
		if (serviceRequest != null) {
			bill.setServiceRequest(billHeaderDAO.<ServiceRequest>getObject(ServiceRequest.class, serviceRequest));
		}
		return storeBill(bill);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void generateBillPayableForScholarshipStudent(ReceiptHeader receiptHeader) {
		// The receipt of a scholarship (receiptFor 9) for a student: the scholarship's fee plan heads
		// are billed payable to the student for the receipt amount.
		Scholarship scholarship = receiptHeader != null ? receiptHeader.getScholarship() : null;
		// Nothing happens without a scholarship that has a fee plan, or without a student.
		if (scholarship == null || scholarship.getFeePlan() == null || receiptHeader.getStudent() == null) {
			return;
		}
		// The receipt amount is shared over the plan's heads, on the receipt's date, as a payable
		// bill.
		BillHeader bill = buildBill(scholarship.getFeePlan().getId(), null, null, null, RaiseBillType.SCHOLARSHIP, receiptHeader.getStudent().getId(),
				BILL_FOR_STUDENT, receiptHeader.getAmount(), RaiseBillCategory.BILL_PAYABLE, null, receiptHeader.getTransactionDate(), null, null, Boolean.TRUE, null);
		if (bill == null) {
			return;
		}
		bill.setScholarship(scholarship);
		if (receiptHeader.getAcademyLocation() != null) {
			bill.setAcademyLocation(receiptHeader.getAcademyLocation());
		}
		// The plan's currency wins, and the receipt's currency is the fallback.
		bill.setCurrency(scholarship.getFeePlan().getCurrency() != null ? scholarship.getFeePlan().getCurrency() : receiptHeader.getCurrency());
		storeBill(bill);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long createBillForRepetitionStudents(Long programId, Long batchId, String departmentId, String rdepartmentId, String description) {
		throw new UnsupportedOperationException("createBillForRepetitionStudents");
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long createBillForProgramEnrolledStudents(Long programId, Long batchPeriodId, Date dueDate) {
		throw new UnsupportedOperationException("createBillForProgramEnrolledStudents");
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long createBillForCourseEnrolledStudents(Long departmentId, Long programId, Long batchPeriodId, Date dueDate) {
		// Called as (studentId, seat configuration id, course id, billing date).
		BillHeader bill = courseBill(departmentId, programId, batchPeriodId, null, dueDate, null, 1, false);
		// Returns 0 when there are no course heads or no student.
		return bill != null ? storeBill(bill) : 0L;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long createBillForNoOfCoursesEnrolledStudents(Long programId, Long batchId, Integer departmentId, Long batchPeriodId) {
		// Called as (studentId, seat configuration id, number of courses, course id): the course's
		// fee once for every course enrolled.
		BillHeader bill = courseBill(programId, batchId, batchPeriodId, null, new Date(), null, departmentId != null ? departmentId : 1, false);
		return bill != null ? storeBill(bill) : 0L;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Long> findAllAdmissionIdsWithPendingPayments(List<Long> admissionIds) {
		// Null or empty input gives an empty list without a query.
		if (admissionIds == null || admissionIds.isEmpty()) {
			return new ArrayList<Long>();
		}
		// Distinct admissions that have at least one open receivable bill.
		return hql("select distinct b.admission.id from BillHeader b where b.admission.id in (:ids) and b.billStatus in (:statuses)"
				+ " and b.raiseBillCategory = :category", params("ids", admissionIds, "statuses", pendingStatuses(), "category", RaiseBillCategory.BILL_RECEIVABLE));
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Long> findAllAdmissionIdsWithPendingRefunds(List<Long> admissionIds) {
		if (admissionIds == null || admissionIds.isEmpty()) {
			return new ArrayList<Long>();
		}
		// Same as above for payable bills, that is, refunds owed.
		return hql("select distinct b.admission.id from BillHeader b where b.admission.id in (:ids) and b.billStatus in (:statuses)"
				+ " and b.raiseBillCategory = :category", params("ids", admissionIds, "statuses", pendingStatuses(), "category", RaiseBillCategory.BILL_PAYABLE));
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long generateBillsImportUtilty(Long academyLocationId, Long programId, Long programBatchId, String departmentName, RaiseBillType raiseBillType, Long batchPeriodId, String remark, Double amount, String raiseBillName, RaiseBillCategory billCategory, Long userId, Long callingUserId, Long feePlanStageIds, Date dueDate, List<Long> studentIds, Long sponsorId, Long sponsorProgBatchConfigId, Long applicantId, AutoBillingParameterUtils autoBillingParameterUtils, Boolean isReverse, Long billFeePlanRuleId) {
		// The import runs the same path as generateBills.
		return generateBills(academyLocationId, programId, programBatchId, departmentName, raiseBillType, batchPeriodId, remark, amount, raiseBillName,
				billCategory, userId, callingUserId, feePlanStageIds, dueDate, studentIds, sponsorId, sponsorProgBatchConfigId, applicantId,
				autoBillingParameterUtils, isReverse, billFeePlanRuleId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeeReportModel> findStudentFeeReport(FeeReportModel feeHeadWiseReportModel, DataListCriteria dl) {
		return billHeaderDAO.findAllStudentBill(feeHeadWiseReportModel, dl);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeeReportModel> findProgramConsolidatedFeeReport(FeeReportModel dueAgingReportSearchModel, DataListCriteria dlCriteria) {
		return billHeaderDAO.findAllProgramWiseBill(dueAgingReportSearchModel, dlCriteria);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeeReportModel> findApplicantConsolidatedFeeReport(FeeReportModel dueAgingReportSearchModel, DataListCriteria dlCriteria) {
		return billHeaderDAO.findAllApplicantBill(dueAgingReportSearchModel, dlCriteria);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long createServiceLevelBill(Long serviceId, Long applicantId, AutoBillingParameterUtils autoBillingParameterUtils) {
		// Called as (studentId, feePlanRuleStageId, parameters).
		BillHeader bill = buildBill(null, applicantId, null, null, RaiseBillType.P_AND_C_FEE, serviceId, BILL_FOR_STUDENT, null,
				RaiseBillCategory.BILL_RECEIVABLE, null, null, null, autoBillingParameterUtils, Boolean.TRUE, null);
		return bill != null ? storeBill(bill) : 0L;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public byte[] generateExcelForBillAgeingReportForStudent(FeeReportModel dueAgingReportSearchModel, ExportDocumentData exportDocumentData) {
		// Same rows as the ageing report list, unpaged.
		List<AgeingReportModel> rows = findAllOutstandingForStudentForAgeingReport(dueAgingReportSearchModel, exportDocumentData);
		String[] headers = {"Student Code", "Student Name", "Admission Code", "Program", "Batch", "Seat", "Days", "Amount", "Gross Amount"};
		XSSFWorkbook workbook = new XSSFWorkbook();
		try {
			Sheet sheet = workbook.createSheet("Bill Ageing Report");
			Row headerRow = sheet.createRow(0);
			for (int i = 0; i < headers.length; i++) {
				headerRow.createCell(i).setCellValue(headers[i]);
			}
			int rowIndex = 1;
			// Nine columns per row; missing text gives an empty cell and a missing amount gives 0.
			if (rows != null) {
				for (AgeingReportModel model : rows) {
					Row row = sheet.createRow(rowIndex++);
					row.createCell(0).setCellValue(model.getStudentCode() != null ? model.getStudentCode() : "");
					row.createCell(1).setCellValue(model.getStudentName() != null ? model.getStudentName() : "");
					row.createCell(2).setCellValue(model.getAdmissionCode() != null ? model.getAdmissionCode() : "");
					row.createCell(3).setCellValue(model.getProgramName() != null ? model.getProgramName() : "");
					row.createCell(4).setCellValue(model.getBatchName() != null ? model.getBatchName() : "");
					row.createCell(5).setCellValue(model.getSeatName() != null ? model.getSeatName() : "");
					row.createCell(6).setCellValue(model.getDaysSpan() != null ? model.getDaysSpan() : "");
					row.createCell(7).setCellValue(model.getAmount() != null ? model.getAmount() : 0D);
					row.createCell(8).setCellValue(model.getGrossAmount() != null ? model.getGrossAmount() : 0D);
				}
			}
			// Columns are sized after all rows are written, so the widths fit the data.
			for (int i = 0; i < headers.length; i++) {
				sheet.autoSizeColumn(i);
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			workbook.write(out);
			return out.toByteArray();
		} catch (IOException e) {
			logger.error("Bill ageing report could not be written", e);
			return new byte[0];
		} finally {
			try {
				workbook.close();
			} catch (IOException e) {
				logger.warn("Workbook not closed", e);
			}
		}
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long createBillForLateFee(BillHeader billHeader, LateFeeModel lateFeeModel, Date dueDate, Double totalOutstandingAmount, List<BillHeader> bills) {
		// One late fee bill for the overdue line of the bill: the head's late fee head, linked to the
		// overdue bill and line.
		FeeStageHeadConfiguration head = lateFeeModel.getFeeStageHeadConfigurationId() != null
				? billHeaderDAO.<FeeStageHeadConfiguration>getObject(FeeStageHeadConfiguration.class, lateFeeModel.getFeeStageHeadConfigurationId()) : null;
		// With no late fee head, or nothing to charge, 0 is returned.
		double amount = lateFeeAmount(lateFeeModel, totalOutstandingAmount);
		if (head == null || amount <= 0D) {
			return 0L;
		}
		BillHeader lateFeeBill = new BillHeader();
		// The late fee bill copies the overdue bill's type, party and references, and is always
		// receivable and automatic.
		lateFeeBill.setRaiseBillType(billHeader.getRaiseBillType());
		lateFeeBill.setRaiseBillCategory(RaiseBillCategory.BILL_RECEIVABLE);
		lateFeeBill.setBillGenerationType(BillGenerationType.AUTOMATIC);
		lateFeeBill.setStudent(billHeader.getStudent());
		lateFeeBill.setApplicant(billHeader.getApplicant());
		lateFeeBill.setSponsor(billHeader.getSponsor());
		lateFeeBill.setUser(billHeader.getUser());
		lateFeeBill.setRaiseBillFor(billHeader.getRaiseBillFor());
		lateFeeBill.setAcademyLocation(billHeader.getAcademyLocation());
		lateFeeBill.setAdmission(billHeader.getAdmission());
		lateFeeBill.setProgramBatchSeatConfig(billHeader.getProgramBatchSeatConfig());
		lateFeeBill.setProgramBatchPeriodConfig(billHeader.getProgramBatchPeriodConfig());
		lateFeeBill.setCurrency(billHeader.getCurrency());
		// findLateFeeBillsAssociatedWithBill and the per-day lookup find late fee bills through
		// this link to the overdue bill.
		lateFeeBill.setBillHeaderForLateFee(billHeader);
		lateFeeBill.setLateFeeType(lateFeeModel.getLateFeeType());
		// Billed on the given date, or now when none is given.
		lateFeeBill.setBillingDate(dueDate != null ? dueDate : new Date());
		BillFeePlanRuleStage stage = addStage(lateFeeBill, head, amount);
		// The line points to the overdue line when one is found by id, and null otherwise. It also
		// records the base amount the fee was worked out on.
		stage.setBillFeePlanRuleStageForLateFee(lineOf(billHeader, lateFeeModel));
		stage.setAmountForLateFeeCreation(totalOutstandingAmount);
		Long id = storeBill(lateFeeBill);
		// Only stored bills are collected.
		if (bills != null && id != null && id > 0) {
			bills.add(lateFeeBill);
		}
		return id;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeeReportModel> findProgramConsolidatedFeeReportForApplicant(FeeReportModel dueAgingReportSearchModel, DataListCriteria dlCriteria) {
		return billHeaderDAO.findAllProgramWiseBillForApplicant(dueAgingReportSearchModel, dlCriteria);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long createBillForCourseEnrolledStudentsAtStudentCourseEnrollment(Long courseId, Long programId, Long batchPeriodId, Date dueDate, Double enrollmentAmount) {
		// Called as (studentId, seat configuration id, course id, billing date, enrolment amount).
		BillHeader bill = courseBill(courseId, programId, batchPeriodId, null, dueDate, enrollmentAmount, 1, false);
		// Billed at the enrolment amount, shared over the course heads.
		return bill != null ? storeBill(bill) : 0L;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Set<Long> createBillForCourseEnrolledStudentsAtStudentCourseEnrollmentThroughJob(List<Long> studentCourseEnrollmentIds) {
		// Enrolments are billed without the due-date filter on fee definitions.
		return billEnrollments(studentCourseEnrollmentIds, false);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long createBillForExam(Long examId, Long applicantId, Long batchPeriodId, Double actualAmount) {
		// Called as (fee plan id, billed user type id, studentId, amount): the exam fee plan's heads
		// billed to the student for the amount, as generateBillsForExamLateFeeConfig bills.
		BillHeader bill = buildBill(examId, null, null, null, RaiseBillType.P_AND_C_FEE, batchPeriodId, BILL_FOR_STUDENT, actualAmount,
				RaiseBillCategory.BILL_RECEIVABLE, applicantId, null, null, null, Boolean.TRUE, null);
		return bill != null ? storeBill(bill) : 0L;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public ExamRevalPaymentModel generateRevaluation(ExamRevalPaymentModel examRevalPaymentModel) {
		// Per detail: the bill of its fee plan rule stage, a receipt for it (the online payment
		// txnId) adjusted against it as createFromAIM adjusts, then the revaluation rows.
		for (ExamRevalPaymentDetailModel detail : examRevalPaymentModel.getDetailModel()) {
			// Each detail's rule stage heads are billed to its student at their configured
			// amounts. A detail with no heads, or nothing to bill, is skipped and gets neither
			// bill nor receipt.
			BillHeader bill = buildBill(null, detail.getFeePlanRuleStageId(), null, null, RaiseBillType.P_AND_C_FEE, detail.getStudentId(), BILL_FOR_STUDENT,
					null, RaiseBillCategory.BILL_RECEIVABLE, null, null, null, null, Boolean.TRUE, null);
			if (bill == null) {
				continue;
			}
			if (detail.getAdmissionId() != null) {
				bill.setAdmission(billHeaderDAO.<Admission>getObject(Admission.class, detail.getAdmissionId()));
			}
			Long billId = storeBill(bill);
			if (billId == null || billId <= 0) {
				continue;
			}
			// The bill id is written back to the detail for the revaluation step.
			detail.setBillId(billId);
			ReceiptHeader receipt = new ReceiptHeader();
			receipt.setReceiptFor(bill.getRaiseBillFor());
			receipt.setStudent(bill.getStudent());
			receipt.setAcademyLocation(bill.getAcademyLocation());
			receipt.setCurrency(bill.getCurrency());
			// The receipt covers the bill's full total, as billPrerequisite computed it, and
			// starts fully pending.
			receipt.setAmount(bill.getTotalAmount());
			receipt.setTransactionDate(new Date());
			receipt.setStatus(ReceiptStatus.FULLY_PENDING);
			receipt.setExternalReceiptNo(examRevalPaymentModel.getTxnId());
			// The receipt is created, and its id set on the object, before the adjustment refers
			// to it.
			Long receiptId = receiptHeaderService.create(receipt);
			receipt.setId(receiptId);
			receiptHeaderService.saveAutoAdjustmentForAIM(receipt, billId);
			detail.setReceiptId(receiptId);
		}
		// Revaluation rows are written for the whole model after the loop, including the details
		// that were skipped.
		examinationStudentRevaluationService.generateRevaluationWithoutFee(examRevalPaymentModel);
		return examRevalPaymentModel;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long createProrataBilling(Long enrollmentId, Date billDate, Long batchId, Long programId) {
		// Called as (feePlanRuleId, join date, currencyId, studentId).
		return prorataBill(enrollmentId, billDate, programId);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<Long> createBackDateBilling(Long enrollmentId, Date fromDate, Date toDate, Long batchId, Long programId) {
		// Called as (feePlanRuleId, current date, join date, currencyId, studentId): every schedule due
		// between the join date and today is billed now.
		return billSchedules(schedulesOfRule(enrollmentId, fromDate, toDate), BILL_FOR_STUDENT, programId, null, BillGenerationType.AUTOMATIC, null);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<FeeHeadWiseReportModel> generateFeeHeadWiseCollectionExcelReport(ExportDocumentData exportDocumentData) {
		// Billed, collected, discounted and outstanding amounts per student and fee head for the
		// export's criteria.
		List<FeeHeadWiseReportModel> rows = billHeaderDAO.findFeeHeadWiseBillAmount(headWiseCriteria(exportDocumentData));
		return rows != null ? rows : new ArrayList<FeeHeadWiseReportModel>();
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long generateBillsForAutoBilling(Long academyLocationId, Long programId, Long programBatchId, String departmentName, RaiseBillType raiseBillType, Long batchPeriodId, String remark, Double amount, String raiseBillName, RaiseBillCategory billCategory, Long userId, Long userTypeId, Long feePlanStageIds, Date dueDate, List<Long> studentIds, Long sponsorId, Long sponsorProgBatchConfigId, Long applicantId, AutoBillingParameterUtils autoBillingParameterUtils, Boolean isReverse) {
		// No course is passed on.
		return generateBills(academyLocationId, programId, programBatchId, departmentName, raiseBillType, batchPeriodId, remark, amount, raiseBillName,
				billCategory, userId, userTypeId, feePlanStageIds, dueDate, studentIds, sponsorId, sponsorProgBatchConfigId, applicantId,
				autoBillingParameterUtils, isReverse, null);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<Long> createBackDateBillingForServiceType(Long serviceId, Date fromDate, Date toDate, Long batchId, Long programId) {
		// Same as createBackDateBilling, with serviceId as the rule.
		return createBackDateBilling(serviceId, fromDate, toDate, batchId, programId);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long createProrataBillingForServiceType(Long serviceId, Date billDate, Long batchId, Long programId) {
		// Same as createProrataBilling, with serviceId as the rule.
		return prorataBill(serviceId, billDate, programId);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<Long> generateMaximumLateFeeAmountBill(Map<LateFeeModel,BillHeader> lateFeeConfigBillHeaders, Date dueDate, Map<Long,List<BillHeader>> feePlanRuleIdBills, List<BillHeader> oneTime, List<BillHeader> perDay, List<BillHeader> periodic) {
		// The late fee of each pair, limited so that the late fees already billed for the same rule
		// do not pass the configured maximum.
		List<Long> ids = new ArrayList<Long>();
		for (Map.Entry<LateFeeModel, BillHeader> pair : lateFeeConfigBillHeaders.entrySet()) {
			LateFeeModel lateFee = pair.getKey();
			BillHeader bill = pair.getValue();
			// Late fees already billed are the non-cancelled late fee bills of the overdue bill,
			// summed by their totals.
			double billed = 0D;
			List<BillHeader> earlier = billHeaderDAO.findLateFeeBillsAssociatedWithBill(bill);
			if (earlier != null) {
				for (BillHeader lateFeeBill : earlier) {
					if (!BillStatus.CANCELLED.equals(lateFeeBill.getBillStatus()) && lateFeeBill.getTotalAmount() != null) {
						billed += lateFeeBill.getTotalAmount();
					}
				}
			}
			// The new fee is cut to what the maximum still allows. For example, maximum 500 with
			// 350 already billed leaves 150, so a fee of 200 bills 150; when nothing is left,
			// nothing is billed.
			double amount = lateFeeAmount(lateFee, lateFee.getBalanceAmountOfBillFeePlanRuleStage());
			if (lateFee.getMaximumLateFeeAmount() != null && lateFee.getMaximumLateFeeAmount() > 0D) {
				amount = Math.min(amount, lateFee.getMaximumLateFeeAmount() - billed);
			}
			if (amount <= 0D) {
				continue;
			}
			// A fixed-amount copy carries the capped amount, so createBillForLateFee bills it
			// exactly.
			LateFeeModel capped = mapper.map(lateFee, LateFeeModel.class);
			capped.setLateFeeType(LateFeeType.FIXED_AMOUNT);
			capped.setLateFeeAmount(amount);
			// Per-day late fees go to the per-day list, and every other periodicity to the
			// one-time list.
			List<BillHeader> collected = LateFeePeriodicityEnum.PER_DAY_BASIS.equals(lateFee.getLateFeePeriodicity()) ? perDay : oneTime;
			Long id = createBillForLateFee(bill, capped, dueDate, lateFee.getBalanceAmountOfBillFeePlanRuleStage(), collected);
			if (id != null && id > 0) {
				ids.add(id);
			}
		}
		return ids;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<Long> generateLateFeeBillForOneTimePeriodicity(Map<LateFeeModel,BillHeader> lateFeeConfigBillHeaderMap, Date dueDate, List<BillHeader> oneTime, List<BillHeader> periodic, List<BillHeader> perDay) {
		// The DAO returns the pairs that have no one-time late fee bill yet, and each is billed on
		// its line balance.
		Map<LateFeeModel, BillHeader> pairs = billHeaderDAO.whetherLateFeeBillGeneratedForBillsOfOneTimePeriodicity(lateFeeConfigBillHeaderMap);
		return lateFeeBills(pairs, dueDate, oneTime);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<Long> generateLateFeeBillForPerDayBasisPeriodicity(Map<LateFeeModel,BillHeader> lateFeeConfigBillHeaderMap, Date dueDate, List<BillHeader> oneTime, List<BillHeader> periodic, List<BillHeader> perDay) throws InterruptedException, ExecutionException {
		// The DAO returns the pairs with no per-day late fee bill on the date. Earlier bills
		// cancelled here are not collected.
		Map<LateFeeModel, BillHeader> pairs = billHeaderDAO.whetherLateFeeBillGeneratedForBillsOfPerDayBasisPeriodicityOnCurrentDate(lateFeeConfigBillHeaderMap, dueDate);
		return perDayLateFeeBills(pairs, dueDate, perDay, null);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<Long> createBillForLateFee(Map<Map.Entry<LateFeeModel,BillHeader>,Double> lateFeeConfigBillHeaderMap, Date dueDate, List<BillHeader> oneTime, List<BillHeader> periodic) {
		List<Long> ids = new ArrayList<Long>();
		for (Map.Entry<Map.Entry<LateFeeModel, BillHeader>, Double> entry : lateFeeConfigBillHeaderMap.entrySet()) {
			LateFeeModel lateFee = entry.getKey().getKey();
			// One-time late fee bills go to oneTime, and every other periodicity to periodic. The
			// map's value is the outstanding amount the fee is worked out on.
			List<BillHeader> collected = LateFeePeriodicityEnum.ONE_TIME.equals(lateFee.getLateFeePeriodicity()) ? oneTime : periodic;
			Long id = createBillForLateFee(entry.getKey().getValue(), lateFee, dueDate, entry.getValue(), collected);
			if (id != null && id > 0) {
				ids.add(id);
			}
		}
		return ids;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<Long> createBillForFeePlanRuleForDateRange(FeePlanRule feePlanRule, Date fromDate, Date toDate, Long userId, Long programBatchId, List<String> remarks) {
		// Called as (rule, from, to, currencyId, studentId, "headConfigId-scheduleId" already billed to a sponsor).
		Set<String> skip = remarks != null ? new HashSet<String>(remarks) : null;
		return billSchedules(schedulesOfRule(feePlanRule.getId(), fromDate, toDate), BILL_FOR_STUDENT, programBatchId, skip,
				BillGenerationType.AUTOMATIC, null);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long createBillForSponsorForDate(SponsorshipAwardedItemDetails sponsorshipAwardedItemDetails, FeePlanRule feePlanRule, Long programBatchId, Date billGenerationDate) {
		// The sponsor's share of the head, billed to the sponsor with the student named.
		return sponsorshipBill(sponsorshipAwardedItemDetails, BILL_FOR_SPONSOR, sponsorshipAwardedItemDetails.getSponsorId(),
				sponsorshipAwardedItemDetails.getBillableAmountForSponsor(), billGenerationDate);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long createBillForStudentForDate(SponsorshipAwardedItemDetails sponsorshipAwardedItemDetails, FeePlanRule feePlanRule, Long programBatchId, Date billGenerationDate) {
		// The student's share of the same head.
		return sponsorshipBill(sponsorshipAwardedItemDetails, BILL_FOR_STUDENT, sponsorshipAwardedItemDetails.getStudentId(),
				sponsorshipAwardedItemDetails.getBillableAmountForStudent(), billGenerationDate);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public BillHeader generateBillsForAutoBillingOptimized(Long academyLocationId, Long programId, Long programBatchId, String departmentName, RaiseBillType raiseBillType, Long batchPeriodId, String remark, Double amount, String raiseBillName, RaiseBillCategory billCategory, Long userId, Long userTypeId, Long feePlanStageIds, Date dueDate, List<Long> studentIds, Long sponsorId, Long sponsorProgBatchConfigId, Long applicantId, AutoBillingParameterUtils autoBillingParameterUtils, Boolean isReverse, String remarksText, List<Long> selectedStageProgBatch, Boolean isScheduled) {
		// buildBill receives these arguments by position, as in generateBills.
		BillHeader bill = buildBill(academyLocationId, programId, programBatchId, departmentName, raiseBillType, batchPeriodId, remark, amount,
				billCategory, feePlanStageIds, dueDate, studentIds, autoBillingParameterUtils, isReverse, null);
		if (bill == null) {
			return null;
		}
		// Only an explicit FALSE makes the bill manual; null keeps whatever isReverse chose in
		// buildBill.
		if (isScheduled != null && !isScheduled) {
			bill.setBillGenerationType(BillGenerationType.MANUAL);
		}
		Long id = storeBill(bill);
		// The bill object is returned only when it was stored, and null otherwise.
		return id != null && id > 0 ? bill : null;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void updateSponsorshipInstallments(List<Long> autoBillProgBatchStageIds) {
		// The sponsorship installments billed by the auto billing run are marked as billed.
		if (autoBillProgBatchStageIds == null || autoBillProgBatchStageIds.isEmpty()) {
			return;
		}
		// Installments are marked as billed and updated one by one.
		List<SponsorshipInstallment> installments = hql("select s from SponsorshipInstallment s where s.id in (:ids)", params("ids", autoBillProgBatchStageIds));
		for (SponsorshipInstallment installment : installments) {
			installment.setWhetherBillingDone(Boolean.TRUE);
			billHeaderDAO.updateEntity(installment);
		}
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Set<Long> generateLateFeeBillForOneTimeLateFee(Date dueDate, List<BillHeader> oneTime, List<BillHeader> periodic) throws InterruptedException, ExecutionException {
		// One-time late fee: one late fee bill per overdue line that has none yet.
		Map<LateFeeModel, BillHeader> pairs = billHeaderDAO.whetherLateFeeBillGeneratedForBillsOfOneTimePeriodicity(
				overdueLateFeeBills(dueDate, LateFeePeriodicityEnum.ONE_TIME, null));
		return new LinkedHashSet<Long>(lateFeeBills(pairs, dueDate, oneTime));
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Set<Long> generateLateFeeBillForPerDayLateFee(Date dueDate, List<BillHeader> oneTime, List<BillHeader> periodic, List<BillHeader> perDay, List<BillHeader> adjustmentBills) throws InterruptedException, ExecutionException {
		// Per-day late fee: the bills of earlier days are cancelled and one bill for all the days
		// overdue is raised, at most once a day.
		Set<Long> ids = new LinkedHashSet<Long>();
		// A null one-time list skips the one-time run; per-day fees are always run.
		if (oneTime != null) {
			ids.addAll(generateLateFeeBillForOneTimeLateFee(dueDate, oneTime, periodic));
		}
		Map<LateFeeModel, BillHeader> pairs = billHeaderDAO.whetherLateFeeBillGeneratedForBillsOfPerDayBasisPeriodicityOnCurrentDate(
				overdueLateFeeBills(dueDate, LateFeePeriodicityEnum.PER_DAY_BASIS, null), dueDate);
		// Earlier per-day late fee bills cancelled here are added to adjustmentBills.
		ids.addAll(perDayLateFeeBills(pairs, dueDate, perDay, adjustmentBills));
		return ids;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String sendInvoicePdfToStudents(ExportDocumentData exportDocumentData, Long payoutSchedulePeriodId) {
		// The invoice PDF of the bill (as the invoice export makes it), written beside the other
		// documents sent and mailed to the billed student as receipts are.
		ReportTemplate template = reportTemplateService.findDefaultByTemplateCode(exportDocumentData.getCode());
		// The bill id arrives in payoutSchedulePeriodId, and the template name is resolved from
		// the export code.
		List<InvoicePrintingModel> rows = invoicePrintingOptimized(Collections.singletonList(payoutSchedulePeriodId),
				template != null ? template.getTemplateName() : null);
		SubReport subReport = new SubReport();
		subReport.setReportList(rows);
		byte[] pdf = reportTemplateService.generatePdfReport(exportDocumentData, ContextListener.RESOURCE_PATH, null, Collections.singletonList(subReport));
		// The name holds the bill id and the current milliseconds, so each send writes its own
		// file.
		String fileName = "Invoice_" + payoutSchedulePeriodId + "_" + System.currentTimeMillis();
		String relativeFilePath = "messaging" + File.separator + fileName;
		// The file is written to tempDir/messaging/<name>/<name>.pdf. The message service receives
		// the relative folder and the name without its extension.
		fileHandler.write(tempDir + File.separator + relativeFilePath + File.separator + fileName + ".pdf", pdf);
		BillHeader bill = billHeaderDAO.get(payoutSchedulePeriodId);
		// The bill's location wins, and the export's location is the fallback.
		Long alId = bill != null && bill.getAcademyLocation() != null ? bill.getAcademyLocation().getId() : exportDocumentData.getAcademyLocationId();
		receiptHeaderService.sendAdhocMessageToStudent(payoutSchedulePeriodId, relativeFilePath, fileName, alId, INVOICE_EMAIL_TEMPLATE);
		return "SUCCESS";
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<FeeReportModel> printTaxCertificate(FeeReportModel feeReportModel) {
		// The students' rows with the accounting year's dates (the year of the given type and
		// name) and the sum of their receipts in it.
		List<FeeReportModel> rows = studentDAO.findStudentsForPrintTaxCertificate(feeReportModel);
		// feeReportModel's id is the accounting year type. The year is found by type and name, and
		// the first match is used.
		List<AccountingYear> years = hql("select a from AccountingYear a where a.accountingYearType.id = :typeId and a.accountingYear = :name",
				params("typeId", feeReportModel.getId(), "name", feeReportModel.getAccountingYear()));
		AccountingYear year = years.isEmpty() ? null : years.get(0);
		for (FeeReportModel row : rows) {
			row.setAccountingYear(feeReportModel.getAccountingYear());
			row.setAcademyLocationId(feeReportModel.getAcademyLocationId());
			// Without a year, the rows get no dates and no receipt amount.
			if (year != null) {
				row.setFromdate(year.getStartDate());
				row.setTodate(year.getEndDate());
				// The student's receipts in the year that are not cancelled (a null status counts)
				// are summed; none gives 0.
				row.setReceiptAmount(sumOf(hql("select coalesce(sum(r.amount), 0) from ReceiptHeader r where r.student.id = :studentId"
						+ " and (r.status is null or r.status <> :cancelled) and r.transactionDate >= :fromDate and r.transactionDate <= :toDate",
						params("studentId", row.getStudentId(), "cancelled", ReceiptStatus.CANCELLED, "fromDate", year.getStartDate(), "toDate", year.getEndDate()))));
			}
		}
		return rows;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<FeeHeadWiseReportModel> generateFeeHeadWiseCollectionExcelReportForMulticurrencyAL(ExportDocumentData exportDocumentData) {
		// Amounts in the academy location's currency, summed from its converted columns.
		return convertedHeadWise(exportDocumentData, "acadLocCurrCoverted", true);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<FeeHeadWiseReportModel> generateFeeHeadWiseCollectionExcelReportForMulticurrencyOrg(ExportDocumentData exportDocumentData) {
		// Amounts in the organization's currency.
		return convertedHeadWise(exportDocumentData, "orgCurrCoverted", false);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<BillHeader> generateAutoBillsGroupByDueDate(Long academyLocationId, Long programId, Long programBatchId, String departmentName, RaiseBillType raiseBillType, Long batchPeriodId, String remark, Double amount, String raiseBillName, RaiseBillCategory billCategory, Long userId, Long userTypeId, Long feePlanStageIds, Date dueDate, List<Long> studentIds, Long sponsorId, Long sponsorProgBatchConfigId, Long applicantId, AutoBillingParameterUtils autoBillingParameterUtils, Boolean isReverse, String remarksText) {
		List<BillHeader> bills = new ArrayList<BillHeader>();
		// At most one bill: the optimized build, passed as scheduled so it is never set to manual.
		// The list is empty when nothing was stored.
		BillHeader bill = generateBillsForAutoBillingOptimized(academyLocationId, programId, programBatchId, departmentName, raiseBillType, batchPeriodId,
				remark, amount, raiseBillName, billCategory, userId, userTypeId, feePlanStageIds, dueDate, studentIds, sponsorId, sponsorProgBatchConfigId,
				applicantId, autoBillingParameterUtils, isReverse, remarksText, null, Boolean.TRUE);
		if (bill != null) {
			bills.add(bill);
		}
		return bills;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<BillHeader> generateAutoBillsGroupByDueDateNew(Long academyLocationId, Long programId, Long programBatchId, String departmentName, RaiseBillType raiseBillType, Long batchPeriodId, String remark, Double amount, String raiseBillName, RaiseBillCategory billCategory, Long userId, Long userTypeId, Long feePlanStageIds, Date dueDate, List<Long> studentIds, Long sponsorId, Long sponsorProgBatchConfigId, Long applicantId, AutoBillingParameterUtils autoBillingParameterUtils, Boolean isReverse, String remarksText) {
		// Same as generateAutoBillsGroupByDueDate.
		return generateAutoBillsGroupByDueDate(academyLocationId, programId, programBatchId, departmentName, raiseBillType, batchPeriodId, remark, amount,
				raiseBillName, billCategory, userId, userTypeId, feePlanStageIds, dueDate, studentIds, sponsorId, sponsorProgBatchConfigId, applicantId,
				autoBillingParameterUtils, isReverse, remarksText);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long generateBillsForSUApplicant(GenerateBillSUApplicantModel generateBillSUApplicantModel, AutoBillingParameterUtils autoBillingParameterUtils, Long academyLocationId) {
		// The third argument is the fee stage the bill is raised for.
		GenerateBillSUApplicantModel model = generateBillSUApplicantModel;
		// A null model gives 0.
		if (model == null) {
			return 0L;
		}
		// The model's id is used as the billed party, with its application id as the fallback.
		Long partyId = model.getId() != null ? model.getId() : model.getAppId();
		BillHeader bill = buildBill(model.getFeePlanId(), model.getFeePlanRuleStageId(), null, model.getStageName(), model.getRaiseBillType(), partyId,
				model.getBillFor(), null, model.getRaiseBillCategory(), model.getBillForId(), null, model.getFeeStageHeadConfigIds(), autoBillingParameterUtils,
				Boolean.TRUE, null);
		if (bill == null) {
			return 0L;
		}
		if (academyLocationId != null) {
			bill.setFeeStageMaster(billHeaderDAO.<FeeStageMaster>getObject(FeeStageMaster.class, academyLocationId));
		}
		if (model.getIauId() != null) {
			bill.setIau(billHeaderDAO.<OrganizationUnit>getObject(OrganizationUnit.class, model.getIauId()));
		}
		// The model's currency replaces the one storeBill would derive.
		if (model.getCurrencyId() != null) {
			bill.setCurrency(billHeaderDAO.<Currency>getObject(Currency.class, model.getCurrencyId()));
		}
		return storeBill(bill);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long createCourseTypeBillForEnrolledStudents(String courseType, Long batchPeriodId, Long courseId, Integer batchStudentCount, Long programId, Long callingUserId) {
		// Called as (bill name "Course/<period>/<definition>", studentId, seat configuration id,
		// number of courses, fee plan id, course id): one bill of the fee plan for the course set.
		BillHeader bill = courseBill(batchPeriodId, courseId, callingUserId, programId, new Date(), null, 1, false);
		// Returns 0 when there are no heads or no student.
		if (bill == null) {
			return 0L;
		}
		bill.setLabelText(courseType);
		return storeBill(bill);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long generateBillsForExamLateFeeConfig(Long id, String name, RaiseBillType raiseBillType, String description, RaiseBillCategory raiseBillCategory, Long amount, Long programBatchId, Long batchPeriodId) {
		// Called as (fee plan id, stage name, type, fee plan type, category, iau id, billFor id,
		// studentId): the exam late fees configured on the stage's heads for today are billed.
		List<FeeStageHeadConfiguration> heads = findHeadConfigs(id, null, null, null, name);
		// With no heads or no student, 0 is returned before any late fee is read.
		if (heads.isEmpty() || batchPeriodId == null) {
			return 0L;
		}
		List<Long> headIds = new ArrayList<Long>();
		for (FeeStageHeadConfiguration head : heads) {
			headIds.add(head.getId());
		}
		Date today = new Date();
		// Exam late fee configurations of those heads that are active now: already started and not
		// yet ended, with a null end date meaning no end.
		List<ExamLateFeeConfiguration> lateFees = hql("select e from ExamLateFeeConfiguration e where e.feeStageHeadConfiguration.id in (:ids)"
				+ " and e.startDate <= :today and (e.endDate is null or e.endDate >= :today)", params("ids", headIds, "today", today));
		if (lateFees.isEmpty()) {
			return 0L;
		}
		BillHeader bill = newBill(BILL_FOR_STUDENT, batchPeriodId, programBatchId, raiseBillType, raiseBillCategory, BillGenerationType.AUTOMATIC);
		if (amount != null) {
			bill.setIau(billHeaderDAO.<OrganizationUnit>getObject(OrganizationUnit.class, amount));
		}
		bill.setLateFeeType(LateFeeType.FIXED_AMOUNT);
		for (ExamLateFeeConfiguration lateFee : lateFees) {
			// One line per configuration with a positive amount. When there is none, the bill has
			// no lines and storeBill does not store it.
			if (lateFee.getAmount() != null && lateFee.getAmount() > 0D) {
				addStage(bill, lateFee.getFeeStageHeadConfiguration(), lateFee.getAmount());
			}
		}
		return storeBill(bill);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long generateBillForZeroAmount(Long academyLocationId, RaiseBillType raiseBillType, Long totalCount, String servicELineFeePlan, RaiseBillCategory billCategory, Long userId, AutoBillingParameterUtils autoBillingParameterUtils) {
		// Called as (feePlanId, raiseBillType, billed party id, billFor, category, billForId, parameters):
		// a settled bill of nothing, so the party's stage is marked as billed.
		BillHeader bill = newBill(servicELineFeePlan, totalCount, userId, raiseBillType, billCategory, BillGenerationType.AUTOMATIC);
		applyAutoBillingParameters(bill, autoBillingParameterUtils);
		if (academyLocationId != null) {
			FeePlan feePlan = billHeaderDAO.getObject(FeePlan.class, academyLocationId);
			if (feePlan != null) {
				bill.setCurrency(feePlan.getCurrency());
			}
		}
		// Total 0 and SETTLED are set first, so billPrerequisite keeps them. This path calls
		// createBillWithVoucher directly and skips storeBill, which would refuse a bill with
		// nothing to bill; the bill has no lines.
		bill.setTotalAmount(0D);
		bill.setBillStatus(BillStatus.SETTLED);
		return createBillWithVoucher(bill);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<FeeHeadWiseReportModel> generateFeeHeadWiseWithRecurringDiscount(ExportDocumentData exportDocumentData) {
		// The fee head wise report, whose rows carry the discount given on each head.
		return generateFeeHeadWiseCollectionExcelReport(exportDocumentData);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void createProrataDebitNoteForSchoolLeavingStudent(Long enrollmentId, Date fromDate, Date toDate, Double totalOustandingAmount) {
		// Called as (bill id, last schedule date, leaving date, prorated amount): a note on the bill
		// for the prorated amount, shared over its lines by what is left uncredited of each.
		BillHeader bill = enrollmentId != null ? billHeaderDAO.get(enrollmentId) : null;
		// Nothing happens without the bill or without a positive prorated amount.
		if (bill == null || totalOustandingAmount == null || totalOustandingAmount <= 0D) {
			return;
		}
		// open is the amount still uncredited across all lines.
		Map<Long, Double> credited = creditedPerHead(bill);
		double open = 0D;
		for (BillFeePlanRuleStage stage : bill.getBillFeePlanRuleStages()) {
			open += creditable(stage, credited, 1D);
		}
		Map<BillFeePlanRuleStage, Double> amounts = new LinkedHashMap<BillFeePlanRuleStage, Double>();
		for (BillFeePlanRuleStage stage : bill.getBillFeePlanRuleStages()) {
			double left = creditable(stage, credited, 1D);
			// The prorated amount is shared in proportion to each line's open part and never
			// exceeds it. For example, open parts of 600 and 400 with 250 prorated give 150 and
			// 100.
			amounts.put(stage, open > 0D ? Math.min(left, totalOustandingAmount * left / open) : 0D);
		}
		// creditNote leaves out lines that get nothing.
		creditNote(bill, amounts);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long createBillOnNoScheduling(Long id, Date billDate, Date toDate, Long nullLong, Long programId) {
		// A fee plan rule without billing schedules: its heads are billed once on the bill date.
		BillHeader bill = newBill(BILL_FOR_STUDENT, nullLong != null ? nullLong : programId, null, RaiseBillType.P_AND_C_FEE,
				RaiseBillCategory.BILL_RECEIVABLE, BillGenerationType.AUTOMATIC);
		if (billDate != null) {
			bill.setBillingDate(billDate);
		}
		// Heads of every stage of the rule that are active and included for billing, at their
		// configured amounts.
		addStages(bill, headsOfRule(id), null);
		return storeBill(bill);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Set<Long> generateCourseRegLateFeeBillForOneTimeLateFee(Date dueDate, List<BillHeader> oneTimeBills, List<BillHeader> periodicBills, List<Long> selectedCourseBatchIds) throws InterruptedException, ExecutionException {
		// One-time late fee on the course registration bills of the selected periods.
		Map<LateFeeModel, BillHeader> pairs = billHeaderDAO.whetherLateFeeBillGeneratedForBillsOfOneTimePeriodicity(
				overdueLateFeeBills(dueDate, LateFeePeriodicityEnum.ONE_TIME, courseRegistrationBillIds(selectedCourseBatchIds)));
		return new LinkedHashSet<Long>(lateFeeBills(pairs, dueDate, oneTimeBills));
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Set<Long> generateCourseRegLateFeeBillForPerDayLateFee(Date dueDate, List<BillHeader> oneTimeBills, List<BillHeader> periodicBills, List<BillHeader> perDayBills, List<Long> selectedCourseBatchIds) throws InterruptedException, ExecutionException {
		// Per-day late fee on the course registration bills of the selected periods: the earlier
		// per-day bills are cancelled (collected in the last list) and one bill for all the days
		// overdue is raised.
		Map<LateFeeModel, BillHeader> pairs = billHeaderDAO.whetherLateFeeBillGeneratedForBillsOfPerDayBasisPeriodicityOnCurrentDate(
				overdueLateFeeBills(dueDate, LateFeePeriodicityEnum.PER_DAY_BASIS, courseRegistrationBillIds(selectedCourseBatchIds)), dueDate);
		return new LinkedHashSet<Long>(perDayLateFeeBills(pairs, dueDate, oneTimeBills, perDayBills));
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<String> findStudentReceiptsDetails(List<Long> studentIds) {
		// The receipt numbers of the students' receipts that are not cancelled.
		if (studentIds == null || studentIds.isEmpty()) {
			return new ArrayList<String>();
		}
		// Ordered by transaction date, then by id.
		return hql("select r.receiptNo from ReceiptHeader r where r.student.id in (:ids) and (r.status is null or r.status <> :cancelled)"
				+ " order by r.transactionDate, r.id", params("ids", studentIds, "cancelled", ReceiptStatus.CANCELLED));
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Response generateStatementOfAccountExcel(ExportDocumentData exportDocumentData) throws Exception {
		// The student statement rows (the grid's) with each student's opening balance, the sum of
		// the entries before the statement start.
		Map<String, Object> reportParams = exportDocumentData.getReportParams();
		TransStatementAccountModel criteria = new TransStatementAccountModel();
		// The student may be given under the key id or studentId.
		criteria.setStudentId(longParam(reportParams, "id", "studentId"));
		criteria.setProgramId(longParam(reportParams, "programId"));
		criteria.setBatchId(longParam(reportParams, "batchId"));
		Date from = dateParam(reportParams, "statementFrom");
		criteria.setStatementTo(dateParam(reportParams, "statementTo"));
		Map<Long, Double> balances = new HashMap<Long, Double>();
		// The opening balance covers every entry before the start. statementTo is set one
		// millisecond before from, with no start date set yet, and each student's debits minus
		// credits are summed.
		if (from != null) {
			criteria.setStatementTo(new Date(from.getTime() - 1));
			for (TransStatementAccountModel row : billHeaderDAO.fetchTranscationalStatementOfAccountView(criteria)) {
				balances.merge(row.getStudentId(), amountOf(row.getDebitAmount()) - amountOf(row.getCreditAmount()), Double::sum);
			}
			// The requested end date is restored before the statement rows are read.
			criteria.setStatementTo(dateParam(reportParams, "statementTo"));
		}
		criteria.setStatementFrom(from);
		String[] headers = {"Student Code", "Student Name", "Date", "Transaction No", "Category", "Narration", "Debit", "Credit", "Balance", "Dr/Cr"};
		List<Object[]> lines = new ArrayList<Object[]>();
		// opened records the students who already have their opening line.
		Set<Long> opened = new HashSet<Long>();
		for (TransStatementAccountModel row : billHeaderDAO.fetchTranscationalStatementOfAccountView(criteria)) {
			// A student's first row is preceded by an opening line, but only when the student had
			// earlier entries. A negative balance prints as Cr; for example, −200 gives 200 Cr.
			if (opened.add(row.getStudentId()) && balances.containsKey(row.getStudentId())) {
				double opening = balances.get(row.getStudentId());
				lines.add(new Object[] {row.getStudentCode(), row.getPrintName(), null, null, null, "Opening Balance", null, null, Math.abs(opening), opening < 0D ? "Cr" : "Dr"});
			}
			// A running balance per student starts from the opening balance and is rounded to
			// cents on each row. For example, opening 100, debit 500 and credit 200 give 400 Dr.
			double balance = round(balances.getOrDefault(row.getStudentId(), 0D) + amountOf(row.getDebitAmount()) - amountOf(row.getCreditAmount()));
			balances.put(row.getStudentId(), balance);
			lines.add(new Object[] {row.getStudentCode(), row.getPrintName(), row.getTransactionDate(), row.getTransactionNo(), row.getCategory(), row.getNarration(),
					amountOf(row.getDebitAmount()), amountOf(row.getCreditAmount()), Math.abs(balance), balance < 0D ? "Cr" : "Dr"});
		}
		return excelDownload(exportDocumentData, "Statement Of Account", headers, lines);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long generateEnrollmentBillsAfterDatePassed(Long programId, Long batchPeriodId) {
		// Called as (admission id, period id): the admission's unbilled enrolments of the period whose
		// course fee definition's billing date has passed are billed together in one bill.
		List<StudentCourseEnrollment> enrollments = hql("select s from StudentCourseEnrollment s where s.admission.id = :admissionId"
				+ " and s.programBatchPeriodConfiguration.id = :periodId and (s.whetherUnEnroll is null or s.whetherUnEnroll = false)",
				params("admissionId", programId, "periodId", batchPeriodId));
		BillHeader bill = null;
		List<StudentCourseEnrollment> billed = new ArrayList<StudentCourseEnrollment>();
		for (StudentCourseEnrollment enrollment : enrollments) {
			// Enrolments with a standing bill are skipped; one whose bill was cancelled is billed
			// again.
			if (enrollment.getBillHeader() != null && !BillStatus.CANCELLED.equals(enrollment.getBillHeader().getBillStatus())) {
				continue;
			}
			Course course = billedCourse(enrollment);
			Admission admission = enrollment.getAdmission();
			if (course == null || admission == null || admission.getStudent() == null) {
				continue;
			}
			// With the due filter on, definitions billing in the future are passed over. Each
			// enrolment's course bill is built here but not stored.
			BillHeader courseBill = courseBill(admission.getStudent().getId(), admission.getProgramBatchSeatConfiguration() != null
					? admission.getProgramBatchSeatConfiguration().getId() : null, course.getId(), null, null, enrollment.getAmountTransient(), 1, true);
			if (courseBill == null) {
				continue;
			}
			// The first enrolment's bill becomes the shared bill, carrying that enrolment's
			// admission and period.
			if (bill == null) {
				bill = courseBill;
				bill.setAdmission(admission);
				bill.setProgramBatchPeriodConfig(enrollment.getProgramBatchPeriodConfiguration());
			} else {
				// When the enrolments are for different courses, the bill names no course.
				if (bill.getCourse() != null && !bill.getCourse().getId().equals(course.getId())) {
					bill.setCourse(null);
				}
				// Later enrolments only contribute their lines, which are moved onto the shared
				// bill.
				for (BillFeePlanRuleStage stage : courseBill.getBillFeePlanRuleStages()) {
					stage.setBillHeader(bill);
					bill.getBillFeePlanRuleStages().add(stage);
				}
			}
			billed.add(enrollment);
		}
		if (bill == null) {
			return 0L;
		}
		// One bill for all enrolments. Each billed enrolment is linked to it only when it was
		// stored.
		Long id = storeBill(bill);
		if (id != null && id > 0) {
			for (StudentCourseEnrollment enrollment : billed) {
				enrollment.setBillHeader(bill);
				billHeaderDAO.updateEntity(enrollment);
			}
		}
		return id != null ? id : 0L;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long createBillForDayWiseCalculationStage(Long studentId, Date billDate, Date terminationDate, Double amount, Long feePlanRuleId, Long feeStageId, FeePlan feePlan, Long departmentId, String airlineReason, RaiseBillCategory service, String departmemntMessage) {
		// Called as (allotment id, from date, to date, number of days, room type id, occupant id,
		// fee plan, rule stage id, stage name, receivable or payable, "checkIn"/"checkOut").
		return dayWiseBill(studentId, billDate, terminationDate, amount, feePlanRuleId, feeStageId, feePlan, departmentId, airlineReason, service);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long createCreditNoteForDefaultStageDayWiseCancelCheckIn(Long billId, Long studentId, FeePlan feePlan, Long userId) {
		// Called as (allotment id, room type id, fee plan, -) when a check-in of a day-wise room
		// type with a default stage is cancelled: the default stage bills are credited.
		return creditAllotmentStage(billId, null, DEFAULT_STAGE);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long createCreditNoteForDefaultStageCancelCheckIn(Long billId, Long studentId, FeePlan feePlan, FeePlanRuleStage feePlanRuleStage) {
		// Called as (allotment id, room type id, fee plan, the room type's rule stage) when a check-in
		// is cancelled: the bills of the room type's stage and of the default stage are credited.
		return creditAllotmentStage(billId, feePlanRuleStage != null ? feePlanRuleStage.getId() : null, DEFAULT_STAGE);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long createBillForDefaultStageCheckIn(Long billId, Long studentId, Long departmentId, FeePlan feePlan, Long userId, String fromYatraUrl, RaiseBillCategory service, String mbMessage) {
		// Called as (allotment id, room type id, occupant id, fee plan, -, stage name, category, "checkIn").
		return defaultStageBill(billId, studentId, departmentId, feePlan, fromYatraUrl, service);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long generateBillForAditionalCourse(WSEnrollment wsEnrollment, StudentCourseEnrollment studentCourseEnrollment, Long batchPeriodId, Long feePlanId, Long callingUserId, Long userId) {
		// An additional course taken by the enrolment's student, billed from the fee plan (the
		// course's fee definitions when none is given).
		if (studentCourseEnrollment == null || studentCourseEnrollment.getAdmission() == null || studentCourseEnrollment.getAdmission().getStudent() == null) {
			return 0L;
		}
		Admission admission = studentCourseEnrollment.getAdmission();
		Course course = billedCourse(studentCourseEnrollment);
		// Billed today at the enrolment amount, over the fee plan's heads, or over the course's
		// heads when no plan is given.
		BillHeader bill = courseBill(admission.getStudent().getId(), admission.getProgramBatchSeatConfiguration() != null
				? admission.getProgramBatchSeatConfiguration().getId() : null, course != null ? course.getId() : null, feePlanId, new Date(),
				studentCourseEnrollment.getAmountTransient(), 1, false);
		if (bill == null) {
			return 0L;
		}
		bill.setAdmission(admission);
		if (batchPeriodId != null) {
			bill.setProgramBatchPeriodConfig(billHeaderDAO.<ProgramBatchPeriodConfiguration>getObject(ProgramBatchPeriodConfiguration.class, batchPeriodId));
		}
		// Marked manual, unlike the automatic course bills.
		bill.setBillGenerationType(BillGenerationType.MANUAL);
		Long id = storeBill(bill);
		// The enrolment is linked only when the bill was stored and the enrolment already has an
		// id.
		if (id != null && id > 0 && studentCourseEnrollment.getId() != null) {
			studentCourseEnrollment.setBillHeader(bill);
			billHeaderDAO.updateEntity(studentCourseEnrollment);
		}
		return id;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long createAdditionalCourseBillForEnrolledStudents(String typeName, Long batchPeriodId, Long departmentId, Integer totalCount, Long programId, Double amount, Long userId) {
		throw new UnsupportedOperationException("createAdditionalCourseBillForEnrolledStudents");
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long CreateBillForLateAdmissonStudent(Long studentId, Long feePlanId, Long programBatchId, Date admissionDate) {
		// The admission date is the cut-off for schedules due, and no seat configuration is set.
		return lateEnrolmentBill(feePlanId, studentId, admissionDate, null);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String suProgramFeeRefundRuleForCreatingCNAndCancelDCN(List<Long> billId, String feePlanType) {
		// Called with student ids: their refundable program fee heads go through the refund rule.
		return programFeeRefund(billId == null || billId.isEmpty() ? null : feeStageHeadConfigurationDAO.findRefundableFeeStageHeadConfigbyPBSCIds(billId));
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long createBillForSUModuleFeeRefund(Long studentId, Long programBatchId, List<FeeStageHeadConfigurationModel> feeStageHeads, Long feeStageId, Long userId, Long batchPeriodId, Boolean isExcessAmount, List<FeeStageHeadConfigurationModel> excessFeeStageHeads, Long billFeePlanRuleId, Long bHeaderId, List<FeeStageHeadConfigurationModel> adjustmentHeadIds, List<FeeStageHeadConfigurationModel> discountHeadIds, Long isDCNProg) {
		// Called as (feePlanId, feePlanRuleStageId, chargeable heads, currencyId, fee plan location id,
		// studentId, whether a yearly module, refundable heads, courseId, admissionId, billed
		// non-refundable heads, billed refundable heads, periodId). The module fee refund rule runs
		// over the heads (SU_MODULE_FEES_REFUND, the refundable heads' marker); the chargeable heads
		// it leaves in the first list are billed to the student at their amounts.
		PeriodEnrollmentDeatailsModel period = new PeriodEnrollmentDeatailsModel();
		period.setAdmissionId(bHeaderId);
		period.setPeriodId(isDCNProg);
		// The rule runs first, before any check, and may change the lists. The heads then bill at
		// their model amount, or their configured amount when the model has none.
		sUModuleFeesRefund.executeRule("SU_MODULE_FEES_REFUND", feeStageHeads, excessFeeStageHeads, adjustmentHeadIds, discountHeadIds, period);
		// With nothing left to charge or no student, 0 is returned.
		if (feeStageHeads == null || feeStageHeads.isEmpty() || batchPeriodId == null) {
			return 0L;
		}
		BillHeader bill = newBill(BILL_FOR_STUDENT, batchPeriodId, null, RaiseBillType.P_AND_C_FEE, RaiseBillCategory.BILL_RECEIVABLE, BillGenerationType.AUTOMATIC);
		for (FeeStageHeadConfigurationModel model : feeStageHeads) {
			FeeStageHeadConfiguration head = model.getId() != null ? billHeaderDAO.<FeeStageHeadConfiguration>getObject(FeeStageHeadConfiguration.class, model.getId()) : null;
			if (head != null) {
				addStage(bill, head, model.getFeeAmount() != null ? model.getFeeAmount() : headAmount(head));
			}
		}
		if (feeStageId != null) {
			bill.setCurrency(billHeaderDAO.<Currency>getObject(Currency.class, feeStageId));
		}
		if (billFeePlanRuleId != null) {
			bill.setCourse(billHeaderDAO.<Course>getObject(Course.class, billFeePlanRuleId));
		}
		if (bHeaderId != null) {
			bill.setAdmission(billHeaderDAO.<Admission>getObject(Admission.class, bHeaderId));
		}
		if (isDCNProg != null) {
			bill.setProgramBatchPeriodConfig(billHeaderDAO.<ProgramBatchPeriodConfiguration>getObject(ProgramBatchPeriodConfiguration.class, isDCNProg));
		}
		return storeBill(bill);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String CreateCNAndCancelDiscountForSUHostelFeeRefundRule(HostelRoomAllotment hostelRoomAllotment) {
		// On check-out or a cancelled check-in the hostel bills of the allotment are refunded for the
		// days after the check-out: a line whose billing schedule covers a period is credited for
		// the share of the period left, a line billed for a later period in full, and the pending
		// discount bills of fully credited bills are cancelled.
		if (hostelRoomAllotment == null || hostelRoomAllotment.getId() == null) {
			return "FAILURE";
		}
		// The leaving date is the financial check-out date, else the check-out date, else now,
		// taken at midnight.
		Date leaving = hostelRoomAllotment.getFinancialActualCheckOutDate() != null ? hostelRoomAllotment.getFinancialActualCheckOutDate()
				: (hostelRoomAllotment.getCheckOutDate() != null ? hostelRoomAllotment.getCheckOutDate() : new Date());
		leaving = dayOf(leaving);
		for (BillHeader bill : activeReceivablesOfAllotment(hostelRoomAllotment.getId())) {
			Map<Long, Double> credited = creditedPerHead(bill);
			Map<BillFeePlanRuleStage, Double> amounts = new LinkedHashMap<BillFeePlanRuleStage, Double>();
			// whole starts true and turns false on any line credited at less than a full share.
			boolean whole = true;
			for (BillFeePlanRuleStage stage : bill.getBillFeePlanRuleStages()) {
				FeePlanSubmissionSchedule schedule = stage.getFeePlanSubmissionSchedule();
				double share;
				if (schedule != null && schedule.getCoverageStartDate() != null && schedule.getCoverageEndDate() != null) {
					Date start = dayOf(schedule.getCoverageStartDate());
					Date end = dayOf(schedule.getCoverageEndDate());
					// Coverage days count both end days.
					long periodDays = (end.getTime() - start.getTime()) / DAY_MILLIS + 1;
					// Leaving on or before the start credits the whole line; leaving after the end
					// credits nothing.
					if (!leaving.after(start)) {
						share = 1D;
					} else if (leaving.after(end)) {
						share = 0D;
					} else {
						// In between, the share is the days after the leaving day divided by the
						// period's days. For example, a 30-day period left on its 21st day credits
						// 9/30 = 0.3 of the line.
						share = periodDays > 0 ? (double) ((end.getTime() - leaving.getTime()) / DAY_MILLIS) / periodDays : 0D;
					}
				} else {
					// A line without a covering schedule is credited in full when the bill's
					// billing day is on or after the leaving day, and not at all otherwise.
					share = bill.getBillingDate() != null && !dayOf(bill.getBillingDate()).before(leaving) ? 1D : 0D;
				}
				if (share < 1D) {
					whole = false;
				}
				// Each line's credit is its open part at that share, less what was already
				// credited for its head.
				amounts.put(stage, creditable(stage, credited, share));
			}
			creditNote(bill, amounts);
			// Only a bill credited at a full share on every line loses its open discount bills.
			if (whole) {
				List<BillHeader> discounts = hql("select b from BillHeader b where b.billHeaderForDiscountBill.id = :billId"
						+ " and b.studentDiscountMaster is not null and b.billStatus in (:pending)", params("billId", bill.getId(), "pending", pendingStatuses()));
				for (BillHeader discount : discounts) {
					deleteBill(discount, HOSTEL_CANCELLATION);
				}
			}
		}
		return "SUCCESS";
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> getMerchantItemCodeWithFeeAmount(Long deletedBill, Boolean isCancelledBill) {
		// Called with the application id: the merchant item code of each billed head with its billed amount.
		List<Object[]> rows = hql("select m.id, m.code, m.value, sum(s.billableAmount) from BillHeader b join b.billFeePlanRuleStages s"
				+ " join s.feeStageHeadConfiguration h join h.merchantItemCode m where b.applicant.id = :applicantId"
				+ (Boolean.TRUE.equals(isCancelledBill) ? " and b.billStatus <> :cancelled" : " and b.billStatus = :cancelled")
				+ " group by m.id, m.code, m.value", params("applicantId", deletedBill, "cancelled", BillStatus.CANCELLED));
		List<NameValueModel> result = new ArrayList<NameValueModel>();
		// Each row holds the merchant item id, code, value and billed sum; nulls become null text
		// or 0.
		for (Object[] row : rows) {
			NameValueModel model = new NameValueModel();
			model.setId(toLong(row[0]));
			model.setCode(row[1] != null ? row[1].toString() : null);
			model.setValue(row[2] != null ? row[2].toString() : null);
			model.setDoubleValue(row[3] != null ? ((Number) row[3]).doubleValue() : 0D);
			result.add(model);
		}
		return result;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Response generateStatementOfAccountExcelDIT(ExportDocumentData exportDocumentData) throws Exception {
		throw new UnsupportedOperationException("generateStatementOfAccountExcelDIT");
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long createBillForCommittee(Long batchPeriodId, CommitteeParticipant committeeParticipant, Long feePlanId, Long callingUserId) {
		// Called as (studentId, participant, fee plan id, fee plan rule id): the membership's fee
		// plan rule is billed to the student and the bill linked to the participant.
		List<FeeStageHeadConfiguration> heads = callingUserId != null ? headsOfRule(callingUserId) : findHeadConfigs(feePlanId, null, null, null, null);
		if (heads.isEmpty() || batchPeriodId == null) {
			return 0L;
		}
		BillHeader bill = newBill(BILL_FOR_STUDENT, batchPeriodId, null, RaiseBillType.P_AND_C_FEE, RaiseBillCategory.BILL_RECEIVABLE, BillGenerationType.AUTOMATIC);
		addStages(bill, heads, null);
		Long id = storeBill(bill);
		// The participant is linked only when the bill was stored and the participant has an id.
		if (id != null && id > 0 && committeeParticipant != null && committeeParticipant.getId() != null) {
			committeeParticipant.setBillHeader(bill);
			billHeaderDAO.updateEntity(committeeParticipant);
		}
		return id;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void createIntelliMaliBillAndCreditNote(List<IntelliMali> intelliMaliList) {
		throw new UnsupportedOperationException("createIntelliMaliBillAndCreditNote");
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long CreateBillForLatePeriodErollment(Long studentId, Long feePlanId, Long programBatchId, Date admissionDate) {
		// Called as (seat config id, studentId, feePlanId, enrolment date).
		return lateEnrolmentBill(programBatchId, feePlanId, admissionDate, studentId);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void updateBillIdInProgramBatchStudent(Long billId) {
		BillHeader bill = billHeaderDAO.get(billId);
		// The bill needs a student and a period; otherwise nothing is linked.
		if (bill == null || bill.getStudent() == null || bill.getProgramBatchPeriodConfig() == null) {
			return;
		}
		// Every batch row of the student's admissions in the bill's period gets the bill.
		List<ProgramBatchStudent> rows = hql("select p from ProgramBatchStudent p where p.admission.student.id = :studentId"
				+ " and p.programBatchPeriodConfiguration.id = :periodId", params("studentId", bill.getStudent().getId(), "periodId", bill.getProgramBatchPeriodConfig().getId()));
		for (ProgramBatchStudent row : rows) {
			row.setBillHeader(bill);
			billHeaderDAO.updateEntity(row);
		}
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public WSDashletStatementOfAccount fetchStudentStatementAccountForDashlet(Date fromDate, Date toDate, Long studentId, Long academyLocationId, Long feePlanId, Long programBatchId, Long billFeePlanRuleId, Long batchPeriodId, Long callingUserId) {
		// Called as (from, to, academy id, location id, program id, batch id, seat type id,
		// studentId, intake year id): the student's totals for the dates (all dates when not given).
		Long student = batchPeriodId;
		WSDashletStatementOfAccount account = new WSDashletStatementOfAccount();
		// With no student, an empty account is returned.
		if (student == null) {
			return account;
		}
		// No from date means from the epoch. A to date extends to the end of that day, and no to
		// date means far in the future.
		Date from = fromDate != null ? fromDate : new Date(0L);
		Date to = toDate != null ? new Date(dayOf(toDate).getTime() + DAY_MILLIS - 1) : new Date(Long.MAX_VALUE / 2);
		// The bill totals exclude cancelled bills, and each total narrows by its own category.
		String bills = "select coalesce(sum(b.totalAmount), 0) from BillHeader b where b.student.id = :studentId and b.billStatus <> :cancelled"
				+ " and b.billingDate >= :fromDate and b.billingDate <= :toDate and b.raiseBillCategory = :category";
		double totalBills = sumOf(hql(bills, params("studentId", student, "cancelled", BillStatus.CANCELLED, "fromDate", from, "toDate", to,
				"category", RaiseBillCategory.BILL_RECEIVABLE)));
		// Payable bills linked to another bill are credit notes; payable bills without a link are
		// payments to the student.
		double totalCreditNotes = sumOf(hql(bills + " and b.billHeaderForDiscountBill is not null", params("studentId", student, "cancelled",
				BillStatus.CANCELLED, "fromDate", from, "toDate", to, "category", RaiseBillCategory.BILL_PAYABLE)));
		double totalPayments = sumOf(hql(bills + " and b.billHeaderForDiscountBill is null", params("studentId", student, "cancelled",
				BillStatus.CANCELLED, "fromDate", from, "toDate", to, "category", RaiseBillCategory.BILL_PAYABLE)));
		double totalReceipts = sumOf(hql("select coalesce(sum(r.amount), 0) from ReceiptHeader r where r.student.id = :studentId"
				+ " and (r.status is null or r.status <> :cancelled) and r.transactionDate >= :fromDate and r.transactionDate <= :toDate",
				params("studentId", student, "cancelled", ReceiptStatus.CANCELLED, "fromDate", from, "toDate", to)));
		// Outstanding = bills + payments − receipts − credit notes. For example, 5000 + 0 − 3000 −
		// 500 = 1500 shows as 1500 Dr, and a negative result shows as Cr.
		double outstanding = round(totalBills + totalPayments - totalReceipts - totalCreditNotes);
		account.setTotalBills(round(totalBills));
		account.setTotalCreditNote(round(totalCreditNotes));
		account.setTotalPayments(round(totalPayments));
		account.setTotalReceipts(round(totalReceipts));
		account.setTotalOutstanding(Math.abs(outstanding));
		account.setDebitOrCredit(outstanding >= 0D ? "Dr" : "Cr");
		// The currency comes from the active admission's academy location, when there is one.
		Admission admission = activeAdmission(student);
		Currency currency = admission != null && admission.getAcademyLocation() != null ? admission.getAcademyLocation().getCurrency() : null;
		if (currency != null) {
			account.setCurrencyId(currency.getId());
			account.setCurrencyName(currency.getName());
		}
		return account;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long createBillForDefaultStageCheckInPatch(Long billId, Long studentId, Long departmentId, FeePlan feePlan, Long userId, String fromYatraUrl, RaiseBillCategory service, String mbMassage) {
		return createBillForDefaultStageCheckIn(billId, studentId, departmentId, feePlan, userId, fromYatraUrl, service, mbMassage);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long createBillForDayWiseCalculationStagePatch(Long studentId, Date billDate, Date terminationDate, Double amount, Long feePlanRuleId, Long feeStageId, FeePlan feePlan, Long departmentId, String airlineReason, RaiseBillCategory service, String departmemntMessage) {
		return createBillForDayWiseCalculationStage(studentId, billDate, terminationDate, amount, feePlanRuleId, feeStageId, feePlan, departmentId,
				airlineReason, service, departmemntMessage);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long billCreationAPI(WSBillHeaderModel model) {
		// A bill of the rule stage's heads (or the listed head ids) for the party the transaction
		// type names (a student when none), at the given amount (the configured ones when none).
		List<Long> headIds = model.getIds() != null && !model.getIds().trim().isEmpty() ? new ArrayList<Long>() : null;
		if (headIds != null) {
			for (String id : model.getIds().split(",")) {
				headIds.add(Long.valueOf(id.trim()));
			}
		}
		// The transaction type names the party, and automatic is FALSE, so the bill is manual.
		BillHeader bill = buildBill(model.getFeePlanId(), model.getFeePlanRuleStageId(), null, null, RaiseBillType.P_AND_C_FEE, model.getStudentId(),
				model.getTransactionType(), model.getAmount(), RaiseBillCategory.BILL_RECEIVABLE, null, model.getBillingDate(), headIds, null, Boolean.FALSE, null);
		if (bill == null) {
			return 0L;
		}
		if (model.getAcademyLocationId() != null) {
			// The location and label override what the party supplied.
			bill.setAcademyLocation(billHeaderDAO.<AcademyLocation>getObject(AcademyLocation.class, model.getAcademyLocationId()));
		}
		if (model.getBillLabelId() != null) {
			bill.setBillLabel(billHeaderDAO.<BillLabel>getObject(BillLabel.class, model.getBillLabelId()));
		}
		bill.setLabelText(model.getLabelText());
		return storeBill(bill);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Response generateTransactionalStatementOfAccount(String adjustmentFrom, ExportDocumentData exportDocumentData, Boolean isConsolidatedSOA) throws IOException, JsonParseException, JsonMappingException {
		return sunshineStatementOfAccountService.generateStatementOfAccount(adjustmentFrom, exportDocumentData, isConsolidatedSOA);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Response generateConsolidateOutstandingVoucher(ExportDocumentData exportDocumentData) throws JsonParseException, JsonMappingException, IOException {
		// The student's (reportParams studentId, else personId) pending receivable bills with their
		// outstanding amounts and total, rendered as the payment plan voucher is.
		Map<String, Object> reportParams = exportDocumentData.getReportParams();
		// studentId wins; otherwise the first student found for personId is used.
		Long studentId = longParam(reportParams, "studentId");
		if (studentId == null) {
			List<Long> ids = hql("select s.id from Student s where s.person.id = :personId", params("personId", longParam(reportParams, "personId")));
			studentId = ids.isEmpty() ? null : ids.get(0);
		}
		Student student = studentId != null ? billHeaderDAO.<Student>getObject(Student.class, studentId) : null;
		WSConsolidateOutstandingVoucher voucher = new WSConsolidateOutstandingVoucher();
		// The organization name comes from the organization with id 1.
		Organization organization = billHeaderDAO.getObject(Organization.class, 1L);
		voucher.setOrganizationName(organization != null ? organization.getOrgName() : null);
		List<WSOutstandingVoucherBill> bills = new ArrayList<WSOutstandingVoucherBill>();
		double total = 0D;
		if (student != null) {
			voucher.setStudentId(student.getId());
			voucher.setStudentCode(student.getCode());
			voucher.setStudentName(student.getPrintName());
			// Open receivable bills of the student, earliest due date first.
			List<BillHeader> pending = hql("select b from BillHeader b where b.student.id = :studentId and b.billStatus in (:pending)"
					+ " and b.raiseBillCategory = :category order by b.dueDate, b.id", params("studentId", student.getId(), "pending", pendingStatuses(),
					"category", RaiseBillCategory.BILL_RECEIVABLE));
			for (BillHeader bill : pending) {
				WSOutstandingVoucherBill line = new WSOutstandingVoucherBill();
				line.setId(bill.getId());
				line.setBillNo(bill.getBillNo());
				line.setDueDate(bill.getDueDate());
				double outstanding = 0D;
				// A bill's outstanding amount is the sum of its lines' balances, with nulls as 0.
				for (BillFeePlanRuleStage stage : bill.getBillFeePlanRuleStages()) {
					outstanding += amountOf(stage.getBalanceAmount());
				}
				line.setAmount(round(outstanding));
				total += outstanding;
				bills.add(line);
				// The currency name comes from the first bill that has a currency.
				if (voucher.getCurrencyName() == null && bill.getCurrency() != null) {
					voucher.setCurrencyName(bill.getCurrency().getName());
				}
			}
		}
		voucher.setBills(bills);
		voucher.setTotalAmount(round(total));
		SubReport subReport = new SubReport();
		subReport.setReportList(Collections.singletonList(voucher));
		// The voucher model is rendered as the report list. The file name is the user id and
		// report title with .pdf.
		byte[] pdf = reportTemplateService.generatePdfReport(exportDocumentData, ContextListener.RESOURCE_PATH, null, Collections.singletonList(subReport));
		return Response.ok(pdf).header("Content-Disposition", "attachment; filename=" + exportDocumentData.getUserId() + "_"
				+ exportDocumentData.getReportTitle() + ".pdf").build();
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String suProgramFeeRefundRuleForCreatingCNAndCancelDCNPatch(List<Long> billIds, Long programBatchId, String feePlanType, WSProgramBatchStudents wsProgramBatchStudents) {
		// Called as (student ids, seat configuration id, refund rule flag, the student's current
		// batch row): the refundable heads of that row's bill go through the refund rule.
		return programFeeRefund(billIds == null || billIds.isEmpty() || wsProgramBatchStudents == null ? null
				: feeStageHeadConfigurationDAO.findRefundableFeeStageHeadConfigbyPBSCIdsPatch(billIds, wsProgramBatchStudents.getBillId()));
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Response generateTransactionalEmailStatementOfAccount(String adjustmentFrom, ExportDocumentData exportDocumentData, Boolean isConsolidatedSOA) throws IOException, JsonParseException, JsonMappingException {
		return sunshineStatementOfAccountService.generateEmailStatementOfAccount(adjustmentFrom, exportDocumentData, isConsolidatedSOA);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long generateEnrollmentBillsOnEnrollmentDate(Set<Long> programBatchIds) {
		// One bill per new course enrolment, at the course fee definition's heads, on the enrolment
		// date. Returns the last bill's id.
		Long lastId = 0L;
		// programBatchIds hold course enrolment ids. The last bill id stored is returned, or 0
		// when none was stored.
		for (Long id : billEnrollments(programBatchIds, false)) {
			lastId = id;
		}
		return lastId;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Response generateStatementOfAccountExcelDITOptimize(ExportDocumentData exportDocumentData) {
		// One row per student (reportParams ids, else id): the statement summary the DIT queries
		// give for the dates, and the fee heads billed and discounted.
		Map<String, Object> reportParams = exportDocumentData.getReportParams();
		Date from = dateParam(reportParams, "statementFrom", "fromDate");
		Date to = dateParam(reportParams, "statementTo", "toDate");
		Object ids = reportParam(reportParams, "ids", "id", "studentId");
		String[] headers = {"Student Id", "Student Name", "Program", "Batch", "Opening Balance", "Total Fees", "Benefits", "Received", "Fee Adjustments",
				"Payments", "Outstanding", "Fee Heads"};
		List<Object[]> lines = new ArrayList<Object[]>();
		// ids holds comma-separated student ids; a part that is not a number throws.
		for (String id : ids != null ? ids.toString().split(",") : new String[0]) {
			Long studentId = Long.valueOf(id.trim());
			// A student with no summary row is left out of the sheet.
			TransStatementAccountModelDIT row = billHeaderDAO.findAllStudentDetailForStatementOfAccount(studentId, from, to);
			if (row == null) {
				continue;
			}
			// Billed, discounted and automatic discount heads are listed together. Their amounts
			// add up to Total Fees and their names fill the last column, for example "Tuition
			// 1000.0, Library 50.0".
			List<FeeHeadModelDit> heads = new ArrayList<FeeHeadModelDit>(billHeaderDAO.findAllBillAndDiscountWithFeeHead(studentId, from, to));
			heads.addAll(billHeaderDAO.findAllAutomaticDiscountWithFeeHead(studentId, from, to));
			StringBuilder names = new StringBuilder();
			double fees = 0D;
			for (FeeHeadModelDit head : heads) {
				fees += amountOf(head.getAmount());
				names.append(names.length() > 0 ? ", " : "").append(head.getFeeHeadName()).append(" ").append(amountOf(head.getAmount()));
			}
			double received = amountOf(billHeaderDAO.findSumOfReceiptStatementOfAccount(studentId, from, to, Boolean.FALSE, null));
			// Fee adjustments are the manual plus the automatic credit notes.
			double adjustments = amountOf(billHeaderDAO.findManualCreditNoteSumStatementOfAccount(studentId, from, to))
					+ amountOf(billHeaderDAO.findAutomaticCreditNoteSumStatementOfAccount(studentId, from, to));
			double payments = amountOf(billHeaderDAO.findRefundToStudentsStatementOfAccount(studentId, from, to, Boolean.FALSE, null));
			double opening = amountOf(row.getOpeningBalance());
			// Outstanding = opening + fees − received − adjustments + payments; for example, 0 +
			// 1050 − 800 − 50 + 0 = 200.
			lines.add(new Object[] {row.getStudentId(), row.getStudentName(), row.getProgramName(), row.getBatchName(), opening, round(fees),
					amountOf(row.getTotalBenefits()), received, round(adjustments), payments, round(opening + fees - received - adjustments + payments), names.toString()});
		}
		return excelDownload(exportDocumentData, "Statement Of Account", headers, lines);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long createCourseTypeBillForEnrolledStudentsPatch(String courseType, Long batchPeriodId, Long courseId, Integer batchStudentCount, Long programId, Long billFeePlanRuleId, Long academyLocationId, Long callingUserId) {
		// Called as (bill name, studentId, seat configuration id, number of courses, fee plan id,
		// admission id, period id, course id).
		BillHeader bill = courseBill(batchPeriodId, courseId, callingUserId, programId, new Date(), null, 1, false);
		// Returns 0 when there are no heads or no student.
		if (bill == null) {
			return 0L;
		}
		if (billFeePlanRuleId != null) {
			bill.setAdmission(billHeaderDAO.<Admission>getObject(Admission.class, billFeePlanRuleId));
		}
		if (academyLocationId != null) {
			bill.setProgramBatchPeriodConfig(billHeaderDAO.<ProgramBatchPeriodConfiguration>getObject(ProgramBatchPeriodConfiguration.class, academyLocationId));
		}
		bill.setLabelText(courseType);
		return storeBill(bill);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public long createInterestBillForPaymentPlan(Long academyLocationId, Long admissionId, Long programBatchId, Long programBatchSeatConfigId, Long userId, Double amount, Date installementDate, String remarks) {
		// Called as (studentId, feePlanRuleStageId, admissionId, seat config id, period config id, interest, billing date, narration).
		BillHeader bill = buildBill(null, admissionId, null, null, RaiseBillType.P_AND_C_FEE, academyLocationId, BILL_FOR_STUDENT, amount,
				RaiseBillCategory.BILL_RECEIVABLE, null, installementDate, null, null, Boolean.TRUE, null);
		// Returns 0 when the rule stage has no heads.
		if (bill == null) {
			return 0L;
		}
		if (programBatchId != null) {
			bill.setAdmission(billHeaderDAO.<Admission>getObject(Admission.class, programBatchId));
		}
		if (programBatchSeatConfigId != null) {
			bill.setProgramBatchSeatConfig(billHeaderDAO.<ProgramBatchSeatConfiguration>getObject(ProgramBatchSeatConfiguration.class, programBatchSeatConfigId));
		}
		if (userId != null) {
			bill.setProgramBatchPeriodConfig(billHeaderDAO.<ProgramBatchPeriodConfiguration>getObject(ProgramBatchPeriodConfiguration.class, userId));
		}
		// The narration goes into the outstanding remark.
		bill.setOutstandingRemark(remarks);
		Long id = storeBill(bill);
		// Returns 0 when nothing was stored.
		return id != null ? id : 0L;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<Long> createFutureBillsForWeatherGenerateAllBillsForAdhocPeriod(Long studentId, Date fromDate, Date toDate, Long programBatchId, Long batchPeriodId, String departmentId, FeePlan feePlan) {
		List<Long> ids = new ArrayList<Long>();
		// No fee plan gives no bills.
		if (feePlan == null) {
			return ids;
		}
		// Each rule's schedules between the dates, in either order, are billed one bill per
		// billing date to studentId.
		for (FeePlanRule rule : feePlan.getFeePlanRules()) {
			ids.addAll(billSchedules(schedulesOfRule(rule.getId(), fromDate, toDate), BILL_FOR_STUDENT, studentId, null, BillGenerationType.AUTOMATIC, null));
		}
		return ids;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public long createInterestBillForPaymentPlanForNewFlow(Long academyLocationId, Long userId, Admission admission, ProgramBatchSeatConfiguration programBatchSeatConfiguration, ProgramBatchPeriodConfiguration programBatchPeriodConfiguration, Double amount, Date installementDate, String remarks) {
		// (studentId, feePlanRuleStageId, admission, seat config, period config, interest, billing date, narration)
		BillHeader bill = buildBill(null, userId, null, null, RaiseBillType.P_AND_C_FEE, academyLocationId, BILL_FOR_STUDENT, amount,
				RaiseBillCategory.BILL_RECEIVABLE, null, installementDate, null, null, Boolean.TRUE, null);
		if (bill == null) {
			return 0L;
		}
		if (admission != null) {
			bill.setAdmission(admission);
		}
		if (programBatchSeatConfiguration != null) {
			bill.setProgramBatchSeatConfig(programBatchSeatConfiguration);
		}
		if (programBatchPeriodConfiguration != null) {
			bill.setProgramBatchPeriodConfig(programBatchPeriodConfiguration);
		}
		// The narration goes into the outstanding remark, as in the older flow.
		bill.setOutstandingRemark(remarks);
		Long id = storeBill(bill);
		return id != null ? id : 0L;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void changePaymentTermBillCreation(Long programBatchSeatConfigId, Double totalOutstandingAmount, Student studentId, Long programBatchPeriodConfigId, Long billFeePlanRuleId, Long callingUserId, StudentCourseEnrollment refu) {
		// Called as (credit fee mapping id, module fee, student, seat configuration id, admission id,
		// period id, enrolment): the enrolment bill as enrollStudentsInCourseVariantNew makes it, one
		// line per head of the mapping's payment group and term at its payment term weightage.
		CreditFeeMapping mapping = programBatchSeatConfigId != null ? billHeaderDAO.<CreditFeeMapping>getObject(CreditFeeMapping.class, programBatchSeatConfigId) : null;
		// Nothing is billed without a mapping with both group and term, a student and an amount.
		if (mapping == null || mapping.getPaymentGroup() == null || mapping.getPaymentTerm() == null || studentId == null || totalOutstandingAmount == null) {
			return;
		}
		List<FeeStageHeadConfiguration> heads = feeStageHeadConfigurationDAO.findMappedFeeStageHeadConfigByPGAndPTId(mapping.getPaymentGroup().getId(),
				mapping.getPaymentTerm().getId());
		// With no heads for the mapping's group and term, nothing is billed.
		if (heads == null || heads.isEmpty()) {
			return;
		}
		// The first head's rule decides coverage: the student is added as covered by that rule
		// when not already covered.
		FeePlanRule rule = heads.get(0).getFeePlanRuleStageByFeePlanRuleStageId().getFeePlanRule();
		if (rule != null && feePlanPersonsCoveredDAO.findAllPersonByRuleIdAndStudentId(rule.getId(), studentId.getId()).isEmpty()) {
			FeePlanPersonsCovered covered = new FeePlanPersonsCovered();
			covered.setFeePlanRule(rule);
			covered.setStudent(studentId);
			covered.setUser(studentId);
			covered.setJoinSequence(1L);
			covered.setJoinDate(new Date());
			covered.setFeePersonIdType(FeePersonIdType.STUDENT);
			feePlanPersonsCoveredDAO.create(covered);
		}
		BillHeader bill = newBill(BILL_FOR_STUDENT, studentId.getId(), null, RaiseBillType.P_AND_C_FEE, RaiseBillCategory.BILL_RECEIVABLE, BillGenerationType.AUTOMATIC);
		if (billFeePlanRuleId != null) {
			Admission admission = billHeaderDAO.getObject(Admission.class, billFeePlanRuleId);
			bill.setAdmission(admission);
			// The admission's location replaces the one found from the student.
			if (admission != null && admission.getAcademyLocation() != null) {
				bill.setAcademyLocation(admission.getAcademyLocation());
			}
		}
		if (programBatchPeriodConfigId != null) {
			bill.setProgramBatchSeatConfig(billHeaderDAO.<ProgramBatchSeatConfiguration>getObject(ProgramBatchSeatConfiguration.class, programBatchPeriodConfigId));
		}
		if (callingUserId != null) {
			bill.setProgramBatchPeriodConfig(billHeaderDAO.<ProgramBatchPeriodConfiguration>getObject(ProgramBatchPeriodConfiguration.class, callingUserId));
		}
		// The bill falls due on its billing date.
		bill.setDueDate(bill.getBillingDate());
		if (refu != null) {
			bill.setCourse(billedCourse(refu));
		}
		for (FeeStageHeadConfiguration head : heads) {
			// Each head takes its payment term weightage as a percentage of the fee; for example,
			// 40 of 2500 gives 1000. No weightage gives 0.
			long weightage = head.getPaymentTermWeightage() != null ? head.getPaymentTermWeightage() : 0L;
			addStage(bill, head, round(totalOutstandingAmount * weightage / 100D));
		}
		Long id = storeBill(bill);
		// The enrolment is linked only when the bill was stored and the enrolment already has an
		// id.
		if (id != null && id > 0 && refu != null && refu.getId() != null) {
			refu.setBillHeader(bill);
			billHeaderDAO.updateEntity(refu);
		}
	}
}
