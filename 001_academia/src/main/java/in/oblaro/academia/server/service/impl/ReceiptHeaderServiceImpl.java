package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.ReceiptHeaderParameters;
import in.oblaro.academia.server.customfield.dao.CategoryInfoDAO;
import in.oblaro.academia.server.dao.AcademyDAO;
import in.oblaro.academia.server.dao.AcademyLocationDAO;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.ApplicantPortalSetupDAO;
import in.oblaro.academia.server.dao.ApplicationDAO;
import in.oblaro.academia.server.dao.AssessmentGroupBasicDetailDAO;
import in.oblaro.academia.server.dao.BillFeePlanRuleStageDAO;
import in.oblaro.academia.server.dao.BillHeaderDAO;
import in.oblaro.academia.server.dao.CompetitiveExamDetailDAO;
import in.oblaro.academia.server.dao.CurrencySettlementDAO;
import in.oblaro.academia.server.dao.DataRequirementSetupDao;
import in.oblaro.academia.server.dao.FeeAdjustmentDetailsDAO;
import in.oblaro.academia.server.dao.FeeAdjustmentMasterDAO;
import in.oblaro.academia.server.dao.FeePlanDAO;
import in.oblaro.academia.server.dao.FeePlanRuleStageDAO;
import in.oblaro.academia.server.dao.GenericIDGenDAO;
import in.oblaro.academia.server.dao.OnlinePaymentForApplicantPortalDAO;
import in.oblaro.academia.server.dao.OnlinePaymentMasterDAO;
import in.oblaro.academia.server.dao.OrganizationDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.dao.ReceiptHeaderDAO;
import in.oblaro.academia.server.dao.ReceiptPaymentInstrumentDAO;
import in.oblaro.academia.server.dao.StudentDAO;
import in.oblaro.academia.server.document.service.ReportTemplateService;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.mobile.service.MobileUserService;
import in.oblaro.academia.server.model.ParentDetailModel;
import in.oblaro.academia.server.model.ReceiptPrintingReceiptForModel;
import in.oblaro.academia.server.rules.SHLFeeRule;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.AddressService;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.ApplicantAddressService;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.BankDrawnOnMasterService;
import in.oblaro.academia.server.service.BankService;
import in.oblaro.academia.server.service.BillFeePlanRuleStageService;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.BilledUserTypeService;
import in.oblaro.academia.server.service.CurrencyService;
import in.oblaro.academia.server.service.ExaminationStudentRevaluationService;
import in.oblaro.academia.server.service.FeeAdjustmentMasterService;
import in.oblaro.academia.server.service.FeePayerDetailService;
import in.oblaro.academia.server.service.FeePaymentModeService;
import in.oblaro.academia.server.service.FeePlanRuleStageService;
import in.oblaro.academia.server.service.FeePlanService;
import in.oblaro.academia.server.service.FeeStageHeadConfigurationService;
import in.oblaro.academia.server.service.LocationService;
import in.oblaro.academia.server.service.OnlinePaymentMasterService;
import in.oblaro.academia.server.service.OrganizationService;
import in.oblaro.academia.server.service.OrganizationUnitService;
import in.oblaro.academia.server.service.PersonAddressService;
import in.oblaro.academia.server.service.ReceiptHeaderService;
import in.oblaro.academia.server.service.ReceiptPaymentInstrumentService;
import in.oblaro.academia.server.service.SectionService;
import in.oblaro.academia.server.service.SponsorContactService;
import in.oblaro.academia.server.service.SponsorService;
import in.oblaro.academia.server.service.StudentDiscountMasterService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.service.VoucherService;
import in.oblaro.academia.server.servicerequest.dao.InstallmentDetailDAO;
import in.oblaro.messaging.resource.AdhocMsgEventConfigResource;
import in.oblaro.messaging.resource.MsgTemplateConfigResource;
import in.oblaro.messaging.service.MsgTemplateConfigService;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Semaphore;
import java.util.stream.Collectors;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.enumeration.VoucherMode;
import in.oblaro.academia.common.enumeration.VoucherType;
import in.oblaro.academia.server.annotations.Messaging;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.BillFeePlanRuleStage;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.BilledUserType;
import in.oblaro.academia.server.entity.FeeAdjustmentDetails;
import in.oblaro.academia.server.entity.FeeAdjustmentMaster;
import in.oblaro.academia.server.entity.ReceiptPaymentInstrument;
import in.oblaro.academia.server.entity.Sponsor;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.model.DependentFeeHeadDetailModel;
import in.oblaro.academia.server.model.StudentModel;
import java.util.Date;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArraySet;
import org.apache.commons.lang.StringUtils;
import in.oblaro.academia.common.enumeration.BillGenerationType;
import in.oblaro.academia.common.wsentity.WSReceiptHeader;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.ApplicantStudentDiscountMaster;
import in.oblaro.academia.server.entity.AssessmentGroupBillDetails;
import in.oblaro.academia.server.entity.Currency;
import in.oblaro.academia.server.entity.EvaluationGroup;
import in.oblaro.academia.server.entity.FeeStageHeadConfiguration;
import in.oblaro.academia.server.entity.OrganizationUnit;
import in.oblaro.academia.server.model.AdmissionApplicationListingDetails;
import in.oblaro.academia.server.util.AutoBillingParameterUtils;
import java.text.SimpleDateFormat;
import in.oblaro.academia.server.entity.CurrencySettlement;
import java.util.LinkedHashSet;
import org.apache.commons.collections.MultiMap;
import org.apache.commons.collections.map.MultiValueMap;
import in.oblaro.academia.common.enumeration.ReceiptStatus;
import in.oblaro.academia.server.entity.ApplicationFeeDetails;
import in.oblaro.academia.server.entity.ApplicationFeePlanDetails;
import in.oblaro.academia.server.entity.ApplicationProgram;
import in.oblaro.academia.server.entity.FeePlan;
import in.oblaro.academia.server.entity.FeeStageMaster;
import in.oblaro.academia.server.entity.ReceiptVoucher;
import in.oblaro.academia.server.entity.Voucher;
import in.oblaro.academia.server.model.DisbursementDetailsModel;
import in.oblaro.academia.server.model.FacultyProfileDetails;
import in.oblaro.academia.common.enumeration.ApplicationProgramStatus;
import in.oblaro.academia.common.model.ProgSlctnProcessSearchCriteria;
import in.oblaro.academia.server.customfields.cr.entity.CategoryInfo;
import in.oblaro.academia.server.entity.AcademyLocationAddress;
import in.oblaro.academia.server.entity.Address;
import in.oblaro.academia.server.entity.CompetitiveExamDetail;
import in.oblaro.academia.server.entity.FeePayerDetail;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.SponsorContact;
import in.oblaro.academia.server.model.ALAddressModel;
import in.oblaro.academia.server.model.FeeDashletModel;
import in.oblaro.academia.server.model.InstallmentDetailsModel;
import in.oblaro.academia.server.model.ReceiptPaymentInstrumentModel;
import in.oblaro.academia.server.model.ReceiptPrintingDetailsModel;
import in.oblaro.academia.server.entity.ApplicantAddress;
import in.oblaro.academia.server.entity.Bank;
import in.oblaro.academia.server.entity.PersonAddress;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.ReceiptPrintingModel;
import in.oblaro.academia.server.model.AdvanceFeeReportModel;
import in.oblaro.academia.server.model.ReceiptNoSmartSearchDetails;
import in.oblaro.academia.server.model.TransStatementAccountModel;
import in.oblaro.academia.common.enumeration.CurrencyConversionType;
import in.oblaro.academia.server.model.FeeReportModel;
import java.util.Objects;
import in.oblaro.academia.common.enumeration.ReceiptType;
import in.oblaro.academia.common.wsentity.WSApplicationPortalFeeDetails;
import in.oblaro.academia.server.entity.FeePaymentMode;
import java.util.Collections;
import in.oblaro.academia.server.entity.OnlinePayment;
import in.oblaro.academia.server.entity.OnlinePaymentMaster;
import org.apache.commons.collections.CollectionUtils;
import in.oblaro.academia.common.model.MobilePaymentModel;
import in.oblaro.academia.server.entity.MobileUser;
import in.oblaro.academia.server.entity.ExaminationStudentRevaluation;
import in.oblaro.academia.server.model.AutoBillGeneratingModel;
import in.oblaro.academia.server.model.ExamRevalPaymentDetailModel;
import in.oblaro.academia.server.model.ExamRevalPaymentModel;
import in.oblaro.academia.common.model.HostelFeeDetail;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.server.model.UserWiseCollectionReportModel;
import in.oblaro.academia.server.util.DAOUtil;
import java.util.Arrays;
import in.oblaro.academia.common.wsentity.SponsorshipReceiptGridSearchModel;
import in.oblaro.academia.server.model.SponsorshipReceiptGridModel;
import in.oblaro.academia.server.model.StudentCurrentInfoModel;
import in.oblaro.academia.server.entity.CurrencyExchangeHistory;
import in.oblaro.academia.server.model.BillFeePlanRuleStageModel;
import in.oblaro.academia.server.service.CurrencyExchangeHistoryService;
import in.oblaro.academia.server.util.ServerApplicationContextUtil;
import in.oblaro.academia.server.entity.Organization;
import in.oblaro.academia.server.model.InvoicePrintingModel;
import in.oblaro.academia.server.util.DateUtil;
import java.text.ParseException;
import org.apache.logging.log4j.Level;
import in.oblaro.academia.server.entity.ApplicantPortalSetup;
import in.oblaro.academia.server.entity.DataRequirementSetup;
import in.oblaro.academia.server.model.BillGenerationModel;
import in.oblaro.academia.server.entity.FeePlanRule;
import in.oblaro.academia.server.model.GenerateBillSUApplicantModel;
import java.text.DateFormat;
import in.oblaro.academia.server.model.ReceiptSettlementModel;
import in.oblaro.academia.server.entity.OnlinePaymentForApplicantPortal;
import in.oblaro.academia.server.model.FeePlanDetailModel;
import in.oblaro.academia.common.wsentity.WSFeeAdjustmentMaster;
import in.oblaro.academia.server.entity.BankDrawnOnMaster;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.common.wsentity.WSApplicationOnlinePayment;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.wsentity.WSUser;
import in.oblaro.academia.server.model.SageCancelledReceiptsDataModel;
import in.oblaro.academia.server.model.SageReceiptsDataModel;
import in.oblaro.messaging.entity.MsgTemplate;
import in.oblaro.messaging.entity.MsgTemplateConfig;
import in.oblaro.messaging.wsentity.WSAdhocMsgEventConfig;
import in.oblaro.messaging.wsentity.WSDocument;
import in.oblaro.messaging.wsentity.WSMsgDeliveryMode;
import in.oblaro.messaging.wsentity.WSMsgEventRecipientConfig;
import in.oblaro.messaging.wsentity.WSMsgTemplate;
import in.oblaro.messaging.wsentity.WSMsgTemplateConfig;
import java.io.File;
import in.oblaro.academia.server.entity.WSNetsuiteCancelReceiptModel;
import in.oblaro.academia.server.entity.WSNetsuiteCreateReceiptModel;
import in.oblaro.academia.common.wsentity.WSFeeReportModel;

/**
 * Receipt search service registered under the bean name "receiptHeaderService". Inherited ID
 * generation and persistence from GenericIDGenServiceImpl run against the DAO returned by
 * getBaseDAO. The search methods add father and current program details to the row maps the DAO
 * returns, changing those maps in place.
 */
@Service("receiptHeaderService")
public class ReceiptHeaderServiceImpl extends GenericIDGenServiceImpl<ReceiptHeader> implements ReceiptHeaderService {

	private static final Logger logger = LogManager.getLogger();
	/**
	 * A named logger keeps online payment settlement steps in a separate tracking log.
	 */
	/**
	 * A separately named logger, so online payment events can be sent to their own appender by the
	 * log4j configuration.
	 */
	private static final Logger ONLINE_PAYMENT_TRACKING = LogManager.getLogger("OnlinePaymentTracking");
	private static final String STUDENT_ID = "studentId";
	private static final String FATHER_FIRST_NAME = "fathersFirstName";
	private static final String FATHER_MIDDLE_NAME = "fathersMiddleName";
	private static final String FATHER_LAST_NAME = "fathersLastName";
	private static final String PROGRAM_NAME = "programName";
	private static final String SECTION_CODE = "sectionCode";
	private static final String STUDENT = "student";
	private static final String APPLICANT = "applicant";
	private static final String SPONSOR = "sponsor";
	private static final String THIRD_PARTY = "THIRD PARTY";
	private static final String STUDENT_CAPS = "STUDENT";
	private static final String APPLICANT_CAPS = "APPLICANT";
	private static final String SPONSOR_CAPS = "SPONSOR";
	private static final String DATED = " dated ";
	private static final String RECEIPT = "Receipt";
	private static final String OUTSTANDING_AMOUNT = "outstandingAmount";
	private static final String PERSON = "PERSON";
	private static final String CORPORATE = "CORPORATE";
	private static final String BALANCE_AMOUNT = "balanceAmount";
	private static final String ACADEMY_LOCATION_ID = "academyLocationId";
	private static final String FROM_DATE = "fromdate";
	private static final String TO_DATE = "todate";
	private static final String USER_ID = "userId";
	private static final String VOUCHER_MODE = "voucherMode";
	private static final String CURR_EXCHANGE_HIS_SERVICE = "currencyExchangeHistoryService";
	private static final String APPLICATION_FORM_SALE = "Application form sale";
	private static final String APPLICATION_SUBMISSION = "Application submission";
	private static final String APPLICATION = "Application";
	private static final String MSG_MANUAL_REEIPT = "MSG_MANUAL_RECEIPT";
	private static final String APPLICATION_FEE_PAYMENT_EVENT = "APPLICATION_FEE_PAYMENT_EVENT";
	/**
	 * One permit, and static, so only one thread in this JVM can run the inner
	 * saveAutoAdjustment(receiptHeader) at a time, across every instance of this service.
	 */
	/**
	 * Static with one permit, so at most one holder at a time across every instance of this class
	 * in the JVM, not one per bean.
	 */
	private static Semaphore semaphore = new Semaphore(1);
	private static final Logger EXAMINATION_LOGGER = LogManager.getLogger("ExaminationLogger");
	@Autowired
	@Qualifier("receiptHeaderDAO")
	private ReceiptHeaderDAO receiptHeaderDAO;
	@Autowired
	private BillFeePlanRuleStageDAO billFeePlanRuleStageDAO;
	@Autowired
	private BillHeaderDAO billHeaderDAO;
	@Autowired
	private FeeAdjustmentMasterService feeAdjustmentMasterService;
	@Autowired
	private FeeStageHeadConfigurationService feeStageHeadConfigurationService;
	@Autowired
	private BillHeaderService billHeaderService;
	@Autowired
	private FeePlanService feePlanService;
	@Autowired
	private BillFeePlanRuleStageService billFeePlanRuleStageService;
	@Autowired
	private ReceiptPaymentInstrumentService receiptPaymentInstrumentService;
	@Autowired
	private VoucherService voucherService;
	@Autowired
	private InstallmentDetailDAO installmentDetailDAO;
	@Autowired
	private AcademiaHelper academiaHelper;
	@Autowired
	private LocationService locationService;
	@Autowired
	private AcademyLocationService academyLocationService;
	@Autowired
	private PersonAddressService personAddressService;
	@Autowired
	private ApplicantAddressService applicantAddressService;
	@Autowired
	private AdmissionService admissionService;
	@Autowired
	private ApplicationService applicationService;
	@Autowired
	private UserTriggeredEventProcessorService userTriggeredEventProcessorService;
	@Autowired
	private StudentDAO studentDAO;
	@Autowired
	private ReceiptPaymentInstrumentDAO receiptPaymentInstrumentDAO;
	@Autowired
	private FeeAdjustmentMasterDAO feeAdjustmentMasterDAO;
	@Autowired
	private FeeAdjustmentDetailsDAO feeAdjustmentDetailsDAO;
	@Autowired
	private OnlinePaymentMasterService onlinePaymentMasterService;
	@Autowired
	private OnlinePaymentMasterDAO onlinePaymentMasterDAO;
	@Autowired
	private OrganizationUnitService organizationUnitService;
	@Autowired
	private MobileUserService mobileUserService;
	@Autowired
	private StudentService studentService;
	@Autowired
	private CurrencyService currencyService;
	@Autowired
	private BilledUserTypeService billedUserTypeService;
	@Autowired
	private ProgramBatchStudentDAO programBatchStudentDAO;
	@Autowired
	private ApplicationDAO applicationDAO;
	@Autowired
	private FeePlanRuleStageService feePlanRuleStageService;
	@Autowired
	private ReportTemplateService reportTemplateService;
	@Autowired
	private FeePayerDetailService feePayerDetailService;
	@Autowired
	private SponsorContactService sponsorContactService;
	@Autowired
	private AdmissionDAO admissionDAO;
	@Autowired
	private StudentDiscountMasterService studentDiscountMasterService;
	@Autowired
	private AcademyLocationDAO academyLocationDAO;
	@Autowired
	private CurrencySettlementDAO currencySettlementDAO;
	@Autowired
	private OrganizationDAO organizationDAO;
	@Autowired
	private AcademyDAO academyDAO;
	@Autowired
	private CategoryInfoDAO categoryInfoDAO;
	@Autowired
	private DataRequirementSetupDao dataRequirementSetupDAO;
	@Autowired
	private ApplicantPortalSetupDAO applicantPortalSetupDAO;
	@Autowired
	private FeePlanDAO feePlanDAO;
	@Autowired
	private BankService bankService;
	@Autowired
	private OrganizationService organizationService;
	@Autowired
	private AddressService addressService;
	@Autowired
	private OnlinePaymentForApplicantPortalDAO onlinePaymentForApplicantPortalDAO;
	@Autowired
	private CompetitiveExamDetailDAO competitiveExamDetailDAO;
	@Autowired
	private SHLFeeRule shlFeeRule;
	@Autowired
	private FeePlanRuleStageDAO feePlanRuleStageDAO;
	@Autowired
	private BankDrawnOnMasterService bankDrawnOnMasterService;
	@Autowired
	private FeePaymentModeService feePaymentModeService;
	@Autowired
	private SectionService sectionService;
	@Autowired
	private AssessmentGroupBasicDetailDAO assessmentGroupBasicDetailDAO;
	@Autowired
	private SponsorService sponsorService;
	@Autowired
	private ExaminationStudentRevaluationService examinationStudentRevaluationService;
	@Autowired
	private MsgTemplateConfigService msgTemplateConfigService;
	@Autowired
	private MsgTemplateConfigResource msgTemplateConfigResource;
	@Autowired
	private AdhocMsgEventConfigResource adhocMsgEventConfigResource;
	/**
	 * Section names keyed by student id, read when filling collection rows. The field lives on the
	 * singleton service bean, so its contents are shared by every call.
	 */
	/**
	 * This map lives on the service instance, so entries stay across calls. A student id seen
	 * again gets its section code replaced.
	 */
	/**
	 * This map lives on the bean rather than in a call. Under Spring's default singleton scope,
	 * its contents are seen by every request this service handles.
	 */
	private Map<Long, String> studentIdSectionMap = new HashMap<>();

	ReceiptHeaderServiceImpl() {
	}

	/**
	 * Every operation inherited from GenericIDGenServiceImpl goes through the DAO returned here.
	 */
	@Override
	public GenericIDGenDAO<ReceiptHeader, Long> getBaseDAO() {
		return receiptHeaderDAO;
	}

	/**
	 * Read-only. This joins the caller's transaction if there is one, otherwise it opens a
	 * read-only one for this lookup.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Integer findReceiptUniqueNumber() {
		return receiptHeaderDAO.findReceiptUniqueNumber();
	}

	/**
	 * Lists student receipt rows and adds the father's name and the current program, batch,
	 * section and admission date to each. Lookups are batched into at most one father query and
	 * one program query for the whole page, not one per row. Row order and count match the DAO
	 * result, and rows with no match keep their original values.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> findByCriteriaPCAndServiceProvidedForStudent(DataListCriteria dataListCriteria,
			ReceiptHeaderParameters receiptHeaderParameters) {
		List<Map> list = receiptHeaderDAO.findByCriteriaPCAndServiceProvidedForStudent(dataListCriteria,
				receiptHeaderParameters);
		// Sized to the DAO result because every row is copied across.
		List<Map> listWithFatherName = new ArrayList<Map>(list.size());
		List<Map> listWithCurrentProgramBatchSection = new ArrayList<Map>(0);
		// A set, so a student who appears on several receipts is queried once. Rows with a null
		// studentId are left out and get no added details.
		Set<Long> studentIds = new HashSet<Long>(0);
		Map<Long, ReceiptPrintingReceiptForModel> studentToFatherMap = new HashMap<Long, ReceiptPrintingReceiptForModel>(
				0);
		Map<Long, Map> studentToCurrentProgramBatchMap = new HashMap<Long, Map>(0);
		// to fetch father name
		for (Map map : list) {
			if (map.get(STUDENT_ID) != null) {
				// The cast assumes the DAO returns studentId as a Long. Any other numeric type
				// fails here with a ClassCastException.
				studentIds.add((Long) map.get(STUDENT_ID));
			}
		}
		// Both lookups are skipped when no row has a student id, so an empty page issues no
		// further queries.
		if (!studentIds.isEmpty()) {
			List<ReceiptPrintingReceiptForModel> models = receiptHeaderDAO.findFatherNameByStudentIds(studentIds,
					Relationship.FATHER);
			for (ReceiptPrintingReceiptForModel model : models) {
				// If the DAO returns more than one father row for a student, the last one put here
				// wins.
				studentToFatherMap.put(model.getStudentId(), model);
			}
			// to fetch current Program , Batch , Section
			List<Map> currProgBatches = studentDAO.findCurrentProgramBatchSectionOfStudentByStudentIds(studentIds,
					receiptHeaderParameters);
			for (Map currProgBatch : currProgBatches) {
				// One entry per student. A later row for the same student replaces the earlier
				// one.
				studentToCurrentProgramBatchMap.put(((Long) currProgBatch.get(STUDENT_ID)), currProgBatch);
			}
		}

		// to set father name
		for (Map map : list) {
			if (studentToFatherMap.get(map.get(STUDENT_ID)) != null) {
				ReceiptPrintingReceiptForModel model = studentToFatherMap.get(map.get(STUDENT_ID));
				map.put(FATHER_FIRST_NAME, model.getFirstName());
				map.put(FATHER_MIDDLE_NAME, model.getName());
				map.put(FATHER_LAST_NAME, model.getLastName());
			}
			listWithFatherName.add(map);
		}

		// to set current program batch section
		for (Map map : listWithFatherName) {
			if (studentToCurrentProgramBatchMap.get(map.get(STUDENT_ID)) != null) {
				Map mapofCurrentProgramBatchSection = studentToCurrentProgramBatchMap.get(map.get(STUDENT_ID));
				// The program name is stored under the key programPrintName, not PROGRAM_NAME, so
				// callers must read it from that key.
				map.put("programPrintName", mapofCurrentProgramBatchSection.get(PROGRAM_NAME));
				map.put("batchName", mapofCurrentProgramBatchSection.get("batchName"));
				map.put(SECTION_CODE, mapofCurrentProgramBatchSection.get(SECTION_CODE));
				map.put("admissionDate", mapofCurrentProgramBatchSection.get("admissionDate"));
			}
			listWithCurrentProgramBatchSection.add(map);
		}

		return listWithCurrentProgramBatchSection;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ReceiptHeader> findTotalRecordsForPCAndServiceReceived(
			ReceiptHeaderParameters receiptHeaderParameters) {
		return receiptHeaderDAO.findTotalRecordsForPCAndServiceReceived(receiptHeaderParameters);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> findByCriteriaForApplicant(DataListCriteria dataListCriteria,
			ReceiptHeaderParameters receiptHeaderParameters) {
		// The same father-name step for applicant receipts, keyed by applicationId instead of
		// studentId, with a single parent lookup for the page.
		List<Map> list = receiptHeaderDAO.findByCriteriaForApplicant(dataListCriteria, receiptHeaderParameters);
		List<Map> listWithFatherName = new ArrayList<Map>(list.size());
		List<Long> applicationIds = new ArrayList<Long>();

		// One id per row, in row order. Duplicates are kept, and the cast requires applicationId
		// to be a Long.
		applicationIds = list.stream().map(map -> (Long) map.get("applicationId")).collect(Collectors.toList());
		Map<Long, ParentDetailModel> applicationIdToParent = new HashMap<Long, ParentDetailModel>(0);
		// There is no parent query when the page is empty. The map stays empty and the rows pass
		// through unchanged.
		if (!applicationIds.isEmpty()) {
			applicationIdToParent = applicationDAO.findApplicantParentInformation(applicationIds, Relationship.FATHER);
		}

		// Copied into a new variable because applicationIdToParent is reassigned above, so the
		// lambda below cannot capture it.
		Map<Long, ParentDetailModel> finalApplicationIdToParent = new HashMap<>(applicationIdToParent);
		list.forEach(map -> {
			ParentDetailModel parent = finalApplicationIdToParent.get((Long) map.get("applicationId"));
			if (parent != null) {
				map.put(FATHER_FIRST_NAME, parent.getFirstName());
				map.put(FATHER_MIDDLE_NAME, parent.getMiddleName());
				map.put(FATHER_LAST_NAME, parent.getLastName());
			}
			listWithFatherName.add(map);
		});
		return listWithFatherName;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ReceiptHeader> findTotalRecordsForApplicant(ReceiptHeaderParameters receiptHeaderParameters) {
		return receiptHeaderDAO.findTotalRecordsForApplicant(receiptHeaderParameters);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> findByCriteriaScholarshipForStudent(DataListCriteria dataListCriteria,
			ReceiptHeaderParameters receiptHeaderParameters) {
		// Unlike the two searches above, this issues one father query per row, so a page of 50
		// rows costs 50 extra queries. When a student has several father rows, each one overwrites
		// the last and the final row returned remains. With none, the row is returned unchanged.
		List<Map> list = receiptHeaderDAO.findByCriteriaScholarshipForStudent(dataListCriteria, receiptHeaderParameters);
		List<Map> listWithFatherName = new ArrayList<Map>(list.size());
		for (Map map : list) {
			Long studentId = (Long) map.get(STUDENT_ID);
			List<ReceiptPrintingReceiptForModel> listReceiptPrintingReceiptForModel = receiptHeaderDAO
					.findFatherNameByStudentId(studentId, Relationship.FATHER);
			for (ReceiptPrintingReceiptForModel receiptForModel : listReceiptPrintingReceiptForModel) {
				map.put(FATHER_FIRST_NAME, receiptForModel.getFirstName());
				map.put(FATHER_MIDDLE_NAME, receiptForModel.getName());
				map.put(FATHER_LAST_NAME, receiptForModel.getLastName());
			}
			listWithFatherName.add(map);
		}
		return listWithFatherName;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ReceiptHeader> findTotalRecordsScholarshipForStudent(ReceiptHeaderParameters receiptHeaderParameters) {
		return receiptHeaderDAO.findTotalRecordsScholarshipForStudent(receiptHeaderParameters);
	}

	/**
	 * Pass-through. Rows for users, sponsors and fee third parties come back from the DAO without
	 * father or program details.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> findByCriteriaForUser(DataListCriteria dataListCriteria,
			ReceiptHeaderParameters receiptHeaderParameters) {
		return receiptHeaderDAO.findByCriteriaForUser(dataListCriteria, receiptHeaderParameters);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ReceiptHeader> findTotalRecordsScholarshipForUser(ReceiptHeaderParameters receiptHeaderParameters) {
		return receiptHeaderDAO.findTotalRecordsScholarshipForUser(receiptHeaderParameters);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> findByCriteriaForSponsor(DataListCriteria dataListCriteria,
			ReceiptHeaderParameters receiptHeaderParameters) {
		return receiptHeaderDAO.findByCriteriaForSponsor(dataListCriteria, receiptHeaderParameters);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ReceiptHeader> findTotalRecordsForSponsor(ReceiptHeaderParameters receiptHeaderParameters) {
		return receiptHeaderDAO.findTotalRecordsForSponsor(receiptHeaderParameters);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> findByCriteriaForFeeThirdParties(DataListCriteria dataListCriteria,
			ReceiptHeaderParameters receiptHeaderParameters) {
		return receiptHeaderDAO.findByCriteriaForFeeThirdParties(dataListCriteria, receiptHeaderParameters);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ReceiptHeader> findTotalRecordsForFeeThirdParties(ReceiptHeaderParameters receiptHeaderParameters) {
		return receiptHeaderDAO.findTotalRecordsForFeeThirdParties(receiptHeaderParameters);
	}


/**
 * Creates receipts, posts their vouchers and, in the auto-adjustment path, settles the receipt
 * amount against the billed party's pending bill stages.
 */

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Map> findByCriteriaReceiptForStudent(DataListCriteria dataListCriteria, Long id, String billedUserType, Long receiptHeaderId,
			String showAllSettlement, Long instrumentId) {
		return receiptHeaderDAO.findByCriteriaReceiptForStudent(dataListCriteria, id, billedUserType, receiptHeaderId, showAllSettlement, instrumentId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ReceiptHeader> findTotalRecordsReceiptForStudent(Long id, String billedUserType, Long receiptHeaderId, String showAllSettlement) {
		return receiptHeaderDAO.findTotalRecordsReceiptForStudent(id, billedUserType, receiptHeaderId, showAllSettlement);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map findByReceiptHeaderDetailsById(Long id) {
		return receiptHeaderDAO.findByReceiptHeaderDetailsById(id);
	}

	@Override
	@Transactional
	@Messaging(eventCode = "MSG_MANUAL_RECEIPT")
	public Long create(ReceiptHeader receiptHeader) throws ValidationException {

		Set<ReceiptPaymentInstrument> receiptPaymentInstruments = receiptHeader.getReceiptPaymentInstruments();
		// The instrument set must not be null. When it is empty or sums to zero, the amount
		// already on the header is kept.
		Double totalReceiptAmount = 0.0;
		for (ReceiptPaymentInstrument receiptPaymentInstrument : receiptPaymentInstruments) {
			totalReceiptAmount = totalReceiptAmount + receiptPaymentInstrument.getAmount();

		}

		// set the receipt amount
		if (totalReceiptAmount != 0.0) {
			receiptHeader.setAmount(totalReceiptAmount);
		}

		if (receiptHeader.getAcademyLocation() == null) {
			AcademyLocation academyLocation = new AcademyLocation();
			academyLocation.setId(academiaHelper.getLoggedInAcademyLocationId());
			receiptHeader.setAcademyLocation(academyLocation);
		}

		// check narration
		// Student code/Student print name - Narration
		if (receiptHeader.getNarration() == null && receiptHeader.getStudent() != null) {
			Student student = studentDAO.findById(receiptHeader.getStudent().getId());
			receiptHeader.setNarration(
					"" + student.getCode() + "/" + student.getPrintName() + "" + (receiptHeader.getNarration() != null ? " - ".concat(receiptHeader.getNarration()) : ""));
		}

		// check for sponsor
		// Sponsorship code/Sponsor name - Narration
		if (receiptHeader.getNarration() == null && receiptHeader.getSponsor() != null) {
			Sponsor sponsor = this.sponsorService.findById(receiptHeader.getSponsor().getId());
			receiptHeader.setNarration(
					"" + sponsor.getSponsorshipCode() + "/" + sponsor.getSponsorName() + "" + (receiptHeader.getNarration() != null ? " - ".concat(receiptHeader.getNarration()) : ""));
		}

		// first create the receipt
		Long receiptHeaderId = receiptHeaderDAO.create(receiptHeader);
		// A negative id means the receipt was not created. It is returned as is, before any
		// linking, voucher or scholarship step runs.
		if (receiptHeaderId < 0) {
			return receiptHeaderId;
		}
		receiptHeader.setId(receiptHeaderId);

		// update application with student
		Application application = receiptHeader.getApplicant();
		if (application != null) {
			Student student = receiptHeader.getStudent();
			// An applicant receipt without a student is linked to the first student found for the
			// application and saved again. A null or zero student id leaves it unlinked.
			if (student == null) {
				student = new Student();
				Long studentId = 0l;
				List<StudentModel> studentModels = applicationService.findStudentIdByApplicationId(application.getId());
				if (!(studentModels != null) || !(studentModels.size() != 0)) {
					// do nothing
				} else {
					for (StudentModel studentModel : studentModels) {
						studentId = studentModel.getStudentId();
						break;
					}
					if (studentId != 0l) {
						student.setId(studentId);
					}
					if (student.getId() != null && student.getId() != 0l) {
						receiptHeader.setStudent(student);
						receiptHeaderDAO.update(receiptHeader);
					}
				}

			}
		}

		// generate the voucher
		voucherService.createReceiptVoucherDetails(receiptHeader);

		// check for scholarship
		BilledUserType billedUserType = receiptHeader.getReceiptFor();
		if (billedUserType != null) {
			Long billedUserTypeId = billedUserType.getId();
			Student student = receiptHeader.getStudent();
			// Also applies when the student was linked from the applicant above.
			if (billedUserTypeId == 9l && student != null) { // 9 = scholarship
				billHeaderService.generateBillPayableForScholarshipStudent(receiptHeader);
			}
		}

		return receiptHeaderId;

	}

	@Override
	@Transactional
	@Messaging(eventCode = "MSG_MANUAL_RECEIPT")
	public Map<String, Long> saveAutoAdjustment(ReceiptHeader receiptHeader) {

		Map<String, Long> map = new HashMap<String, Long>();
		Set<ReceiptPaymentInstrument> receiptPaymentInstruments = receiptHeader.getReceiptPaymentInstruments();
		// A copy of the instruments, taken before the receipt is persisted. The adjustment loop
		// below walks this copy rather than the header's own set.
		Set<ReceiptPaymentInstrument> receiptPaymentInstruments2 = new CopyOnWriteArraySet<ReceiptPaymentInstrument>();
		Long totalInstrument = (long) receiptPaymentInstruments.size();
		Double totalReceiptAmount = 0.0;
		for (ReceiptPaymentInstrument receiptPaymentInstrument : receiptPaymentInstruments) {
			receiptPaymentInstruments2.add(receiptPaymentInstrument);
			totalReceiptAmount = totalReceiptAmount + receiptPaymentInstrument.getAmount();

		}

		// set the receipt amount
		if (totalReceiptAmount != 0.0) {
			receiptHeader.setAmount(totalReceiptAmount);
		}

		// set the Academy Location for receipt header
		AcademyLocation academyLocation = new AcademyLocation();
		if (receiptHeader.getAcademyLocation() != null && receiptHeader.getAcademyLocation().getId() != null) {
			academyLocation.setId(receiptHeader.getAcademyLocation().getId());
		} else {
			academyLocation.setId(academiaHelper.getLoggedInAcademyLocationId());
		}
		receiptHeader.setAcademyLocation(academyLocation);

		// first create the receipt
		Long receiptHeaderId = receiptHeaderDAO.create(receiptHeader);
		// On a failed create the map holds only the negative id, with no FEE_ADJUSTMENT_DETAIL_ID
		// entry.
		map.put("RECEIPT_HEADER_ID", receiptHeaderId);
		if (receiptHeaderId < 0) {
			return map;
		}
		receiptHeader.setId(receiptHeaderId);

		// update application with student
		Application application = receiptHeader.getApplicant();
		if (application != null) {
			Student student = receiptHeader.getStudent();
			if (student == null) {
				student = new Student();
				Long studentId = 0l;
				List<StudentModel> studentModels = applicationService.findStudentIdByApplicationId(application.getId());
				if (!(studentModels != null) || !(studentModels.size() != 0)) {
					// do nothing
				} else {
					for (StudentModel studentModel : studentModels) {
						studentId = studentModel.getStudentId();
						break;
					}
					if (studentId != 0l) {
						student.setId(studentId);
					}
					if (student.getId() != null && student.getId() != 0l) {
						receiptHeader.setStudent(student);
						receiptHeaderDAO.update(receiptHeader);
					}
				}

			}
		}

		// generate the voucher
		voucherService.createReceiptVoucherDetails(receiptHeader);

		Long feeAdjustmentDetailId = 0l;
		// When a currency conversion is set, the multi-currency path runs, and the detail id stays
		// 0. With several instruments, only the last instrument's result is kept.
		if (totalInstrument > 0) {
			for (ReceiptPaymentInstrument receiptPaymentInstrument : receiptPaymentInstruments2) {
				if (receiptHeader.getAcadLocCurrencyConversion() != null) {
					receiptAutoAdjustmentsForMultiCurrency(receiptHeader, receiptPaymentInstrument);
				} else {
					feeAdjustmentDetailId = receiptAutoAdjustments(receiptHeader, receiptPaymentInstrument);
				}
			}
		} else {
			if (receiptHeader.getAcadLocCurrencyConversion() != null) {
				receiptAutoAdjustmentsForMultiCurrency(receiptHeader, null);
			} else {
				feeAdjustmentDetailId = receiptAutoAdjustments(receiptHeader, null);
			}
		}

		map.put("FEE_ADJUSTMENT_DETAIL_ID", feeAdjustmentDetailId);

		return map;

	}

	@Override
	@Transactional
	public Long receiptAutoAdjustments(ReceiptHeader receiptHeader, ReceiptPaymentInstrument receiptPaymentInstrument) {
		// getReceiptFor() must be non-null. The entity for the matched party type (student,
		// applicant, sponsor, user or third party) must also be set, or the id lookup fails.
		// Matching ignores case.
		String billFor = receiptHeader.getReceiptFor().getBilledUserType();
		Long id = null;
		if (StringUtils.isNotBlank(billFor) && billFor.equalsIgnoreCase("student")) {
			id = receiptHeader.getStudent().getId();
		}
		if (StringUtils.isNotBlank(billFor) && billFor.equalsIgnoreCase("applicant")) {
			id = receiptHeader.getApplicant().getId();
		}
		if (StringUtils.isNotBlank(billFor) && billFor.equalsIgnoreCase("sponsor")) {
			id = receiptHeader.getSponsor().getId();
		}
		if (StringUtils.isNotBlank(billFor) && billFor.equalsIgnoreCase("User")) {
			id = receiptHeader.getUser().getId();
		}
		if (StringUtils.isNotBlank(billFor) && billFor.equalsIgnoreCase("THIRD PARTY")) {
			id = receiptHeader.getFeeThirdParties().getId();
		}

		FeeAdjustmentMaster feeAdjustmentMaster = new FeeAdjustmentMaster();

		// take the amount of receipt/instrument
		Double receiptBalanceAmount;
		// Each instrument is adjusted against its own amount. The header amount is used only when
		// called without an instrument.
		if (receiptPaymentInstrument != null) {
			receiptBalanceAmount = receiptPaymentInstrument.getAmount();
		} else {
			receiptBalanceAmount = receiptHeader.getAmount();
		}
		Double totalReceiptAmountToBeAdjust = 0.0;
		Long billHeaderId = null;
		Long billFeePlanRuleStageId = null;
		String billedUserType = receiptHeader.getReceiptFor().getBilledUserType();
		VoucherMode voucherMode = receiptHeader.getVoucherMode();
		RaiseBillCategory raiseBillCategory = RaiseBillCategory.BILL_RECEIVABLE;
		RaiseBillType raiseBillType = receiptHeader.getRaiseBillType();
		// Receipts without a bill type are matched against P_AND_C_FEE bills.
		if (raiseBillType == null) {
			raiseBillType = RaiseBillType.P_AND_C_FEE;
		}
		Long currencyId = receiptHeader.getCurrency().getId();
		Set<FeeAdjustmentDetails> adjustmentDetails = new HashSet<FeeAdjustmentDetails>();

		// fetch pending bill heads of the billed party
		List<BillFeePlanRuleStage> billFeePlanRuleStages = billFeePlanRuleStageDAO.findByCriteriaForBillToBillAdjustment(null, id, raiseBillCategory, billedUserType, null, raiseBillType,
				currencyId, null);
		Long totalCount = (long) billFeePlanRuleStages.size();
		Iterator itr = billFeePlanRuleStages.iterator();
		while (itr.hasNext()) {
			BillHeader billHeader = new BillHeader();
			BillFeePlanRuleStage billFeePlanRuleStage = new BillFeePlanRuleStage();
			FeeAdjustmentDetails feeAdjustmentDetails = new FeeAdjustmentDetails();
			Object[] row = (Object[]) itr.next();
			// Columns used: 5 is the bill header id, 10 is the stage id, 15 is the stage-head
			// configuration id.
			billHeaderId = (Long) row[5];
			billHeader.setId(billHeaderId);
			billFeePlanRuleStageId = (Long) row[10];
			billFeePlanRuleStage.setId(billFeePlanRuleStageId);
			Double receiptAmountToBeAdjust2;
			Double billAmountTobeAdjust = null;
			Double billBalanceAmount;
			if ((Double) row[12] != null && (Double) row[14] != null) {
				if ((Double) row[12] > (Double) row[14]) {
					Double billBalanceAmount2 = (Double) row[14];
				} else {
					Double billBalanceAmount3 = (Double) row[12];
				}
			} else if ((Double) row[12] != null) {
				Double billBalanceAmount4 = (Double) row[12];
			} else {
				billBalanceAmount = (Double) row[14];
			}
			// The balance used for allocation always comes from column 16 of the row.
			billBalanceAmount = (Double) row[16];
			if (billBalanceAmount == null) {
				billBalanceAmount = (Double) row[16];
			}
			// The remaining receipt amount is spent stage by stage, then on that stage's dependent
			// heads. For example, receipt 500 against balances 300 then 400 gives adjustments of
			// 300 and 200, leaving 0 and 200 on the bills. Equal amounts take the else branch, so
			// both sides drop to zero.
			if (receiptBalanceAmount < billBalanceAmount) {
				receiptAmountToBeAdjust2 = receiptBalanceAmount;
				billAmountTobeAdjust = receiptBalanceAmount;
				billBalanceAmount = billBalanceAmount - receiptBalanceAmount;
				receiptBalanceAmount = 0.0;
			} else {
				billAmountTobeAdjust = billBalanceAmount;
				receiptAmountToBeAdjust2 = billBalanceAmount;
				receiptBalanceAmount = receiptBalanceAmount - billBalanceAmount;
				billBalanceAmount = 0.0;
			}

			// Once the receipt balance reaches zero, later rows adjust 0, fail this test and
			// record nothing.
			if ((receiptAmountToBeAdjust2 > 0 || receiptBalanceAmount > 0)) {
				totalReceiptAmountToBeAdjust = totalReceiptAmountToBeAdjust + receiptAmountToBeAdjust2;

				feeAdjustmentDetails.setAdjustedAmount(billAmountTobeAdjust);
				feeAdjustmentDetails.setBalanceAmount(billBalanceAmount);
				feeAdjustmentDetails.setVoucherType(VoucherType.BILL_RECEIVABLE);
				feeAdjustmentDetails.setVoucherMode(voucherMode);
				feeAdjustmentDetails.setBillHeader(billHeader);
				feeAdjustmentDetails.setAdjustmentDate(new Date());
				feeAdjustmentDetails.setBillFeePlanRuleStage(billFeePlanRuleStage);
				if (feeAdjustmentDetails.getAdjustedAmount() > 0) {
					adjustmentDetails.add(feeAdjustmentDetails);
				}
			}

			// adjust the pending dependent fee heads of this stage head
			Long feeStageHeadConfigId = (Long) row[15];
			// Only dependent heads that are fully pending or partly settled are offered for
			// adjustment.
			List<BillStatus> billStatus = new ArrayList<BillStatus>(2);
			billStatus.add(BillStatus.FULLY_PENDING);
			billStatus.add(BillStatus.PARTLY_SETTLED);
			List<DependentFeeHeadDetailModel> dependentFeeHeadDetailModels = feeStageHeadConfigurationService.dependentFeeHeadDetails(feeStageHeadConfigId, id, billFor, raiseBillCategory,
					billStatus);
			Iterator depItr = dependentFeeHeadDetailModels.iterator();
			while (depItr.hasNext()) {
				DependentFeeHeadDetailModel model = (DependentFeeHeadDetailModel) depItr.next();
				Double balanceAmount = model.getBalanceAmount();
				BillHeader billHeader2 = new BillHeader();
				billHeader2.setId(model.getBillId());
				BillFeePlanRuleStage billFeePlanRuleStage2 = new BillFeePlanRuleStage();
				billFeePlanRuleStage2.setId(model.getId());
				FeeAdjustmentDetails feeAdjustmentDetails2 = new FeeAdjustmentDetails();
				// Dependent heads with a null or non-positive balance are skipped. They draw on
				// the same running receipt balance as the parent stage, before the next stage row
				// is read.
				if (balanceAmount != null && balanceAmount > 0) {
					if (receiptBalanceAmount < balanceAmount) {
						receiptAmountToBeAdjust2 = receiptBalanceAmount;
						billAmountTobeAdjust = receiptBalanceAmount;
						balanceAmount = balanceAmount - receiptBalanceAmount;
						receiptBalanceAmount = 0.0;

					} else {
						billAmountTobeAdjust = balanceAmount;
						receiptAmountToBeAdjust2 = balanceAmount;
						receiptBalanceAmount = receiptBalanceAmount - balanceAmount;
						balanceAmount = 0.0;
					}
					if ((receiptAmountToBeAdjust2 > 0 || receiptBalanceAmount > 0)) {
						totalReceiptAmountToBeAdjust = totalReceiptAmountToBeAdjust + receiptAmountToBeAdjust2;

						feeAdjustmentDetails2.setAdjustedAmount(billAmountTobeAdjust);
						feeAdjustmentDetails2.setBalanceAmount(balanceAmount);
						feeAdjustmentDetails2.setVoucherType(VoucherType.BILL_RECEIVABLE);
						feeAdjustmentDetails2.setVoucherMode(voucherMode);
						feeAdjustmentDetails2.setBillHeader(billHeader2);
						feeAdjustmentDetails2.setAdjustmentDate(new Date());
						feeAdjustmentDetails2.setBillFeePlanRuleStage(billFeePlanRuleStage2);
						if (feeAdjustmentDetails2.getAdjustedAmount() > 0) {
							adjustmentDetails.add(feeAdjustmentDetails2);
						}

					}

				}
			}

		}

		// The master is built whenever any pending stage row was found, even if every detail was
		// zero and none were attached.
		if (totalCount > 0) {
			// add fee adjustment details in fee adjustment master
			feeAdjustmentMaster.setAdjustedAmount(totalReceiptAmountToBeAdjust);
			feeAdjustmentMaster.setReceiptPaymentInstrument(receiptPaymentInstrument);
			feeAdjustmentMaster.setAdjustmentDate(new Date());
			// The unadjusted remainder of the receipt or instrument, e.g. 500 against 300 leaves
			// 200.
			feeAdjustmentMaster.setBalanceAmount(receiptBalanceAmount);
			feeAdjustmentMaster.setReceiptHeader(receiptHeader);
			feeAdjustmentMaster.setVoucherType(VoucherType.RECEIPT);
			feeAdjustmentMaster.setFeeAdjustmentDetails(adjustmentDetails);
			feeAdjustmentMaster.setVoucherMode(voucherMode);
			if (StringUtils.isNotBlank(billFor)) {
				feeAdjustmentMaster.setAdjustmentFor(billFor);
			}
			// The master is persisted only when the service reports matching bill user type ids.
			// Otherwise nothing is saved for this instrument.
			Boolean checkBillUserTypeIdIsSame = feeAdjustmentMasterService.compareBillUserTypeId(feeAdjustmentMaster);
			if (checkBillUserTypeIdIsSame) {
				id = feeAdjustmentMasterService.create(feeAdjustmentMaster);
			}

		}

		// Returns the new adjustment master id when it was created. Otherwise returns the billed
		// party id resolved above, or null if billFor matched no known type.
		return id;
	}

    /**
     * Saves the receipt and generates its bill. It then links the bill to the assessment group
     * and, for an applicant with a discount, raises and settles a credit note. Finally it
     * auto-adjusts the receipt against the bill. Returns the receipt id, or 0 when no receipt was
     * saved.
     */
    @Override
    @Transactional
    public Long saveAndCreateBill(ReceiptHeader receiptHeader, Long feePlanId, Long feePlanRuleStageId, Long feeHeadId, String stageName, RaiseBillType raiseBillType,
                                  String feePlanType, RaiseBillCategory raiseBillCategory, Long programBatchSeatTypeId, Long discountAmount, WSReceiptHeader wsReceiptHeader) {
        Long payableBillId = 0L;
        Boolean applicationPortal = false;
        String billFor = receiptHeader.getReceiptFor().getBilledUserType();
        Long applicantId = null;
        List<Long> feeStageHeadConfigIds = new ArrayList<>();
        List<AdmissionApplicationListingDetails> admissionApplicationListingDetails = null;
        if(StringUtils.isNotBlank(billFor) && billFor.equalsIgnoreCase("Applicant")) {

            // An applicant receipt without an applicant is skipped: nothing is saved and 0 is
            // returned.
            if(receiptHeader.getApplicant() == null) {
                return 0L;
            }
            applicantId =  receiptHeader.getApplicant().getId();

            admissionApplicationListingDetails = feePlanService.findAllAdmissionApplicationDetailsHeadWise(null, stageName, feePlanType, null, null, applicantId, null, null, null);

            receiptHeader = updateApplicationFeeDetailInformation(receiptHeader, admissionApplicationListingDetails);
            // Collects distinct fee stage head config ids. feePlanType and stageName are
            // overwritten on every row, so the values from the last row are the ones billing uses.
            for (AdmissionApplicationListingDetails details: admissionApplicationListingDetails){
                if (!feeStageHeadConfigIds.contains(details.getFeeStageHeadConfigId())){
                    feeStageHeadConfigIds.add(details.getFeeStageHeadConfigId());
                }
                feePlanType = details.getFeePlanType();
                stageName = details.getStageName();
            }

        }
        Set<ReceiptPaymentInstrument> receiptPaymentInstruments = receiptHeader.getReceiptPaymentInstruments();
        // Snapshot of the caller's payment instruments, taken before the header is saved. The
        // header is reloaded before auto-adjustment, so adjustment runs over these original
        // instruments.
        Set<ReceiptPaymentInstrument> receiptPaymentInstruments2 = new CopyOnWriteArraySet<ReceiptPaymentInstrument>();
        AutoBillingParameterUtils autoBillingParameterUtils = new AutoBillingParameterUtils();
        Double totalReceiptAmount = 0.0;
        for (ReceiptPaymentInstrument receiptPaymentInstrument : receiptPaymentInstruments) {
            receiptPaymentInstruments2.add(receiptPaymentInstrument);
            totalReceiptAmount = totalReceiptAmount+receiptPaymentInstrument.getAmount();
        }
        // The instrument total replaces the header amount only when it is nonzero. For example,
        // instruments of 500.0 and 250.0 set the amount to 750.0. With no instruments, the amount
        // the caller set is kept.
        if(totalReceiptAmount != 0.0){
            receiptHeader.setAmount(totalReceiptAmount);
        }

        // Location falls back to the logged-in location. When there is none, it is looked up from
        // the student's admission, which requires a student on the receipt.
        if(receiptHeader.getAcademyLocation() == null) {
            AcademyLocation academyLocation = new AcademyLocation();
            academyLocation.setId(academiaHelper.getLoggedInAcademyLocationId());
            receiptHeader.setAcademyLocation(academyLocation);
            if(academiaHelper.getLoggedInAcademyLocationId() == null) {
                Long studentId = receiptHeader.getStudent().getId();
                List<Long> studentIds = new ArrayList<>();
                studentIds.add(studentId);
                academyLocation.setId(admissionDAO.findAcademyLocationIdByStudentId(studentIds).get(0));
                receiptHeader.setAcademyLocation(academyLocation);
            }
        }else {
            // The application portal path is taken only when the caller supplied a location on an
            // applicant receipt. Only in that case does the program batch seat type reach bill
            // generation.
            if (applicantId != null) {
                applicationPortal = true;
            }
            autoBillingParameterUtils.setProgramBatchSeatTypeId(programBatchSeatTypeId);
        }

       Long defaultOrganizationUnitId = 0l;
        if(receiptHeader.getAcademyLocation() != null) {
             defaultOrganizationUnitId = organizationUnitService.findDefaultOrganizationUnit(receiptHeader.getAcademyLocation().getId());
        }
        // The default organization unit fills the IAU only when none was given and the lookup
        // returned a positive id.
        if(receiptHeader.getIau() == null && defaultOrganizationUnitId > 0) {
            OrganizationUnit organizationUnit = new OrganizationUnit();
            organizationUnit.setId(defaultOrganizationUnitId);
            receiptHeader.setIau(organizationUnit);
        }
        Long receiptHeaderId = 0l;
        // The receipt and its voucher are created only for a positive amount. Otherwise
        // receiptHeaderId stays 0: a bill is still generated, but no auto-adjustment runs and 0 is
        // returned.
        if (receiptHeader.getAmount() != null && receiptHeader.getAmount() > 0) {
            receiptHeaderId = receiptHeaderDAO.create(receiptHeader);
            receiptHeader.setId(receiptHeaderId);
            voucherService.createReceiptVoucherDetails(receiptHeader);
        }
        OrganizationUnit iau = receiptHeader.getIau();
        Long iauId = null;
        if (iau != null) {
            iauId = iau.getId();
        }

        // The receipt must carry a currency and a receipt-for type, otherwise these calls throw.
        Long currencyId = receiptHeader.getCurrency().getId();
        Long billForId = receiptHeader.getReceiptFor().getId();
        Long id = 0l;
        // The billed party id is chosen by billed user type, ignoring case. An unrecognised type
        // leaves the id at 0.
        if (StringUtils.isNotBlank(billFor) && billFor.equalsIgnoreCase("STUDENT")) {
            id = receiptHeader.getStudent().getId();
        }
        if (StringUtils.isNotBlank(billFor) && billFor.equalsIgnoreCase("APPLICANT")) {
            id = receiptHeader.getApplicant().getId();
        }
        if (StringUtils.isNotBlank(billFor) && billFor.equalsIgnoreCase("SPONSOR")) {
            id = receiptHeader.getSponsor().getId();
        }
        if (StringUtils.isNotBlank(billFor) && billFor.equalsIgnoreCase("USER")) {
            id = receiptHeader.getUser().getId();
        }
        if (StringUtils.isNotBlank(billFor) && billFor.equalsIgnoreCase("THIRD PARTY")) {
            id = receiptHeader.getFeeThirdParties().getId();
        }
        // A missing category defaults to a receivable bill.
        if (raiseBillCategory == null) {
            raiseBillCategory = RaiseBillCategory.BILL_RECEIVABLE;
        }
        Long billId;
        // Only the portal branch passes auto-billing parameters. Only the "Assessment Group"
        // branch passes the receipt amount as the bill amount. Outside the portal branch stageName
        // must be non-null.
        if(applicationPortal){
            billId = billHeaderService.generateBills(feePlanId, feePlanRuleStageId, feeHeadId, stageName, raiseBillType, id, billFor,
                    null, feePlanType, raiseBillCategory, iauId, null, billForId, null, feeStageHeadConfigIds, null, null,
                    null, autoBillingParameterUtils, null, null);
        }
        else if(stageName.equalsIgnoreCase("Assessment Group")){
            Double amount = receiptHeader.getAmount();
            EXAMINATION_LOGGER.info("generateBills in if condition ");
            billId = billHeaderService.generateBills(feePlanId, feePlanRuleStageId, feeHeadId, stageName, raiseBillType, id, billFor,
                    amount, feePlanType, raiseBillCategory, iauId, null, billForId, null, feeStageHeadConfigIds, null, null, null, null,null,null);
        }
        else {
            EXAMINATION_LOGGER.info("generateBills in if condition ");
            billId = billHeaderService.generateBills(feePlanId, feePlanRuleStageId, feeHeadId, stageName, raiseBillType, id, billFor,
                    null, feePlanType, raiseBillCategory, iauId, null, billForId, null, feeStageHeadConfigIds, null, null, null, null,null,null);
        }

        // Links the generated bill to the evaluation group and admission. The evaluation group id
        // prefers getEvaluationGroupId over getEvalGroupId. Any exception here, including one from
        // a null wsReceiptHeader, is only logged, and the method carries on.
        try {

            AssessmentGroupBillDetails assessmentGroupBillDetails = new AssessmentGroupBillDetails();
            EvaluationGroup evaluationGroup = new EvaluationGroup();

            Admission adm = new Admission();
            BillHeader billHeader = new BillHeader();

            evaluationGroup.setId(wsReceiptHeader.getEvaluationGroupId() != null? wsReceiptHeader.getEvaluationGroupId(): wsReceiptHeader.getEvalGroupId());
            adm.setId(wsReceiptHeader.getAdmissionId());
            billHeader.setId(billId);

            assessmentGroupBillDetails.setEvaluationGroup(evaluationGroup);
            assessmentGroupBillDetails.setAdmission(adm);
            assessmentGroupBillDetails.setBillHeader(billHeader);

            assessmentGroupBasicDetailDAO.create(assessmentGroupBillDetails);

        }catch (Exception e) {
            EXAMINATION_LOGGER.info("Exception in create of AssessmentGroupBillDetails", e);
        }



        // Holds exactly the one generated bill id, so the adjustments below are aimed at that
        // bill.
        List<Long> billIds = new ArrayList<Long>();
        billIds.add(billId);
        EXAMINATION_LOGGER.info("Bill id size "+billIds.size());

        // An applicant's discount is raised as a payable credit note against the generated bill
        if(receiptHeader.getApplicant() != null) {
            // A credit note is raised only for a positive discount. It is BILL_PAYABLE and
            // FULLY_PENDING, with billing date and due date set to now. It takes the logged-in
            // location, not the receipt's location, and the parent bill's program batch seat
            // config.
            if(discountAmount != null && discountAmount > 0) {
                BillHeader parentBillHeader = billHeaderService.findById(billId);
                BillHeader payableBillHeader = new BillHeader();
                payableBillHeader.setRaiseBillType(raiseBillType);
                payableBillHeader.setRaiseBillCategory(RaiseBillCategory.BILL_PAYABLE);
                payableBillHeader.setTotalAmount((double) discountAmount);
                BilledUserType raiseBillFor = new BilledUserType();
                raiseBillFor.setId(billForId);
                payableBillHeader.setRaiseBillFor(raiseBillFor);
                payableBillHeader.setBillingDate(new Date());
                payableBillHeader.setBillStatus(BillStatus.FULLY_PENDING);
                payableBillHeader.setBillGenerationType(BillGenerationType.AUTOMATIC);
                payableBillHeader.setApplicant(receiptHeader.getApplicant());
                AcademyLocation location = new AcademyLocation();
                location.setId(academiaHelper.getLoggedInAcademyLocationId());
                payableBillHeader.setAcademyLocation(location);
                payableBillHeader.setProgramBatchSeatConfig(parentBillHeader.getProgramBatchSeatConfig());
                payableBillHeader.setDueDate(new Date());
                Currency currency = new Currency();
                if (currencyId != null) {
                    currency.setId(currencyId);
                }
                payableBillHeader.setCurrency(currency);

                // The discount master row is looked up only for the "Application form sale" and
                // "Application submission" stages, and the first row returned is used.
                Map map = null;
                if(stageName.equalsIgnoreCase("Application form sale")){
                    map = studentDiscountMasterService.findApplicantDiscountAmountForFormSaleStage(receiptHeader.getApplicant().getId()).get(0);
                }else if(stageName.equalsIgnoreCase("Application submission")){
                    map = studentDiscountMasterService.findApplicantDiscountAmountForFormSubmissionStage(receiptHeader.getApplicant().getId()).get(0);
                }

                ApplicantStudentDiscountMaster applicantDiscountMaster = new ApplicantStudentDiscountMaster();
                applicantDiscountMaster.setId(Long.valueOf(map.get("applicantStudentDiscountMasterId").toString()));
                payableBillHeader.setStudentDiscountMaster(applicantDiscountMaster);

                Set<BillFeePlanRuleStage> payableBillFeePlanRuleStages = payableBillHeader.getBillFeePlanRuleStages();
                // The discount head is resolved from the parent fee stage head configs collected
                // above, and the first match is used.
                List<FeeStageHeadConfiguration> discountFeeStageHeadConfigs = feeStageHeadConfigurationService.findDiscountHeadByParentIds(feeStageHeadConfigIds);
                BillFeePlanRuleStage payableBillFeePlanRuleStage = new BillFeePlanRuleStage();
                payableBillFeePlanRuleStage.setFeeStageHeadConfiguration(discountFeeStageHeadConfigs.get(0));
                // The whole discount is billable and outstanding. For example, a discount of 200
                // gives fee, billable and balance amounts of 200.0 each, with adjusted and
                // concession amounts at 0.0.
                payableBillFeePlanRuleStage.setFeeAmount((double) discountAmount);
                payableBillFeePlanRuleStage.setDiscountAmount(0.0);
                payableBillFeePlanRuleStage.setBillableAmount((double) discountAmount);
                payableBillFeePlanRuleStage.setAdjustedAmount(0.0);
                payableBillFeePlanRuleStage.setBalanceAmount((double) discountAmount);
                payableBillFeePlanRuleStage.setConcessionAmount(0.0);
                payableBillFeePlanRuleStage.setBillHeader(payableBillHeader);
                Set<BillFeePlanRuleStage> billFeePlanRuleStages = parentBillHeader.getBillFeePlanRuleStages();
                // Picks the parent bill line with the largest billable amount as the line this
                // discount applies to. Because the test is >=, a tie goes to the later line in
                // iteration order. Since the running amount starts at 0.0, a line billed at zero
                // can still be picked.
                BillFeePlanRuleStage larger = null;
                Double amount = 0.0;
                for (BillFeePlanRuleStage billFeePlanRuleStage : billFeePlanRuleStages) {
                    Double amount1 = billFeePlanRuleStage.getBillableAmount();
                    if (amount1 >= amount) {
                        larger = billFeePlanRuleStage;
                        amount = amount1;
                    }
                }
                payableBillFeePlanRuleStage.setBillFeePlanRuleStageForDiscount(larger);

                payableBillFeePlanRuleStages.add(payableBillFeePlanRuleStage);
                payableBillHeader.setBillFeePlanRuleStages(payableBillFeePlanRuleStages);
                payableBillHeader.setTotalAmount((double) discountAmount);
                payableBillHeader.setBillHeaderForDiscountBill(billHeaderService.findById(billId));
                payableBillId = billHeaderService.create(payableBillHeader);

                // The bill is reloaded after create so the bill number assigned on save can go
                // into the reason text. The date uses SimpleDateFormat's default pattern for the
                // default locale.
                BillHeader discountBill = billHeaderService.findById(payableBillId);
                discountBill.setReasonForManualBill("The credit note is generated for the " + discountBill.getBillNo() + " dated "  + new SimpleDateFormat().format(discountBill.getBillingDate()));
                billHeaderService.update(discountBill);
                voucherService.createBillVoucherDetails(payableBillHeader);

                // Marks the parent bill so it records that a discount bill exists for it.
                parentBillHeader.setWhetherDiscountBillGenerated(Boolean.TRUE);
                billHeaderService.update(parentBillHeader);

            }
        }

        // Settlement runs only when a credit note was created in this call.
        if(payableBillId != 0){
            studentDiscountMasterService.discountBillSettlementForAplicationFormSale(payableBillId);
        }

        EXAMINATION_LOGGER.info("AssessmentGroup Start ");
        if(receiptHeaderId != 0){
            EXAMINATION_LOGGER.info("AssessmentGroup receiptHeaderId  if Part ");
            // Reloads the saved receipt so auto-adjustment sees persisted state such as its
            // currency conversion.
            receiptHeader = findById(receiptHeaderId);
            // One adjustment runs per payment instrument. With no instruments, a single adjustment
            // runs with a null instrument.
            if(receiptPaymentInstruments2.size() > 0){
                EXAMINATION_LOGGER.info("AssessmentGroup receiptPaymentInstruments2 Part 1 if Part "+receiptPaymentInstruments2.size());
                for (ReceiptPaymentInstrument receiptPaymentInstrument : receiptPaymentInstruments2) {
                    // A currency conversion on the receipt selects the multi-currency adjustment.
                    if(receiptHeader.getAcadLocCurrencyConversion() != null){
                        EXAMINATION_LOGGER.info("AssessmentGroup receiptHeader Part 2 if Part ");
                        if(billIds.isEmpty()){
                            receiptAutoAdjustmentsForMultiCurrency(receiptHeader,receiptPaymentInstrument);
                        }else {
                            receiptAutoAdjustmentsForMultiCurrencyWithBillIds(receiptHeader,receiptPaymentInstrument,billIds);
                        }
                    }else{
                        if(billIds.isEmpty()){
                            EXAMINATION_LOGGER.info("AssessmentGroup Bill Id Part 3 if Part :: "+billIds.size());
                            receiptAutoAdjustments(receiptHeader,receiptPaymentInstrument);
                        }else {
                            EXAMINATION_LOGGER.info("AssessmentGroup Bill Id Part 3 else Part :: "+billIds.size());
                            receiptAutoAdjustmentsWithBillIds(receiptHeader,receiptPaymentInstrument,billIds,null);
                        }
                    }
                }
            }else {
                EXAMINATION_LOGGER.info("AssessmentGroup receiptPaymentInstruments2 else Part 1 if Part ");
                if (receiptHeader.getAcadLocCurrencyConversion() != null) {
                    EXAMINATION_LOGGER.info("AssessmentGroup receiptAutoAdjustmentsForMultiCurrency Part 4 if Part ");
                    receiptAutoAdjustmentsForMultiCurrency(receiptHeader, null);
                } else {
                    receiptAutoAdjustments(receiptHeader, null);
                }
            }
        }
        // The manual bill generation event fires only for a nonzero bill id.
        if(billId != 0){
            Object[] contextData = {billId};
            userTriggeredEventProcessorService.processEvent("MSG_MANUAL_BILL_GENERATION",contextData);
        }
        return receiptHeaderId;
    }

/**
 * Service that settles receipts against open bills. Each settled bill gets one
 * FeeAdjustmentMaster, which holds a FeeAdjustmentDetails entry per fee head.
 */

	/**
	 * Spreads one receipt, or one payment instrument of it, across the given bills in the order
	 * the query returns them. It returns 1L no matter how much was adjusted. All masters are
	 * written in this one transaction.
	 */
	@Override
	@Transactional(readOnly = false)
	public Long receiptAutoAdjustmentsForMultiCurrencyWithBillIds(ReceiptHeader receiptHeader,
			ReceiptPaymentInstrument receiptPaymentInstrument, List<Long> bills) {
		String billFor = receiptHeader.getReceiptFor().getBilledUserType();
		Long id = null;
		//for Student
		if (StringUtils.isNotBlank(billFor) && billFor.equalsIgnoreCase("student")) {
			id = receiptHeader.getStudent().getId();
		} 
		//for Applicant
		if (StringUtils.isNotBlank(billFor) && billFor.equalsIgnoreCase("applicant")) {
			id = receiptHeader.getApplicant().getId();
		} 
		//for Sponsor
		if (StringUtils.isNotBlank(billFor) && billFor.equalsIgnoreCase("sponsor")) {
			id = receiptHeader.getSponsor().getId();
		} 
		//for User
		if (StringUtils.isNotBlank(billFor) && billFor.equalsIgnoreCase("User")) {
			id = receiptHeader.getUser().getId();
		} 
		//for THIRD PARTY
		if (StringUtils.isNotBlank(billFor) && billFor.equalsIgnoreCase("THIRD PARTY")) {
			id = receiptHeader.getFeeThirdParties().getId();
		}
		FeeAdjustmentMaster feeAdjustmentMaster = null;
		

		Double receiptBalanceAmount ;
		double  receiptBalanceAmountInALCurrency;
		// The starting balance comes from the payment instrument when one is given, otherwise from
		// the whole receipt. Both currency views must be non-null to unbox.
		if(receiptPaymentInstrument != null) {
			receiptBalanceAmount =	receiptPaymentInstrument.getAmount();
			receiptBalanceAmountInALCurrency = receiptPaymentInstrument.getAcadLocCurrConvertedAmount();
		}else {
			receiptBalanceAmount =	receiptHeader.getAmount();
			receiptBalanceAmountInALCurrency = receiptHeader.getAcadLocCurrConvertedAmount();
		}
		
		Long billHeaderId = null; 
		Long billFeePlanRuleStageId = null;
		String billedUserType = receiptHeader.getReceiptFor().getBilledUserType();
		VoucherMode voucherMode = receiptHeader.getVoucherMode();
		RaiseBillCategory raiseBillCategory = RaiseBillCategory.BILL_RECEIVABLE;

		RaiseBillType raiseBillType = receiptHeader.getRaiseBillType();
		
		// Receipts without a bill type are matched against P_AND_C_FEE bills.
		if(raiseBillType == null) {
			raiseBillType = RaiseBillType.P_AND_C_FEE;
		}
		Long currencyId = receiptHeader.getCurrency().getId();
		Set<FeeAdjustmentDetails> adjustmentDetails = new HashSet<FeeAdjustmentDetails>();
		
		// Bills may be in the receipt currency or in any invoice currency that a settlement allows
		// for it. The set drops repeats.
		List<CurrencySettlement> currencySettlements = currencySettlementDAO.findByReceiptCurrencyId(currencyId);
		Set<Long> billCurrencyIds = new HashSet<Long>(0);
		billCurrencyIds.add(currencyId);
		
		for(CurrencySettlement settlement : currencySettlements) {
			billCurrencyIds.add(settlement.getInvoiceCurrency().getId());
		}
		List<Long> invoiceCurrencyIds = new ArrayList<Long>(0);
		invoiceCurrencyIds.addAll(billCurrencyIds);
		
		List<BillFeePlanRuleStage> billFeePlanRuleStages = billFeePlanRuleStageDAO.findForBillToBillAdjustment(null, id, raiseBillCategory, billedUserType,
				null, raiseBillType, null,invoiceCurrencyIds,bills);
		
		
		
		
		MultiMap billIdToHeadsMap = new MultiValueMap();
		Map<Long,Long> billIdToCurrencyId = new HashMap<>();
		// Insertion order is kept, so bills earlier in the query result take the receipt money
		// first. Several rows of one bill collapse into a single pass over that bill.
		Set<Long> billIds = new LinkedHashSet<>(0);
		// the rows come back as Object[] projections
		Iterator iterator = billFeePlanRuleStages.iterator();
		while (iterator.hasNext()) {
			// Each row is one fee head of a bill. The positions read below are: 5 bill id, 10
			// stage id, 15 fee stage head config id, 16 balance in bill currency, 17 bill currency
			// id, 20 balance in academy location currency, 21 rate between bill and academy
			// location currency, 22 rate to organization currency.
			Object[] billFeePlanRuleStage = (Object[]) iterator.next();
			
			Long billId = (Long)billFeePlanRuleStage[5];
			billIdToHeadsMap.put(billId, billFeePlanRuleStage);
			// Every row of a bill is expected to carry the same currency. If they differ, the last
			// row's value wins.
			billIdToCurrencyId.put(billId, (Long)billFeePlanRuleStage[17]);
			billIds.add(billId);
		}
		
		
		AcademyLocation academyLocation =   academyLocationDAO.findByAcademyLocationId(receiptHeader.getAcademyLocation().getId());
		long acadLocCurrencyId =  academyLocation.getCurrency().getId();
		// Amounts are also recorded in the organization's currency, which needs this currency id.
		long orgCurrencyId = organizationDAO.findOrganization().getCurrency().getId();

		//for every unique bills
		for (Long billId : billIds) {
			
			long receiptCurrencyId = receiptHeader.getCurrency().getId();
			long billCurrencyId =  billIdToCurrencyId.get(billId);
			Boolean receiptAmountConversionRequired;
			// These flags tell each branch whether the receipt or the bill has to go through the
			// academy location rate.
			if(receiptCurrencyId != acadLocCurrencyId) {
				receiptAmountConversionRequired = Boolean.TRUE;
			}else {
				receiptAmountConversionRequired = Boolean.FALSE;
			}
			
			Boolean billAmountConversionRequired;
			if(billCurrencyId != acadLocCurrencyId) {
				billAmountConversionRequired = Boolean.TRUE;
			}else {
				billAmountConversionRequired = Boolean.FALSE;
			}
			
			
			// When the receipt and bill currencies differ, matching is done in academy location
			// currency. When they are equal, it is done directly in that shared currency.
			if(receiptCurrencyId != billCurrencyId) {
				List<Object[]> billHeads = (List<Object[]>) billIdToHeadsMap.get(billId);
				if(billHeads == null || billHeads.isEmpty()) {
					continue;
				}else{
					// A fresh set is used per bill, so each bill's master carries only that bill's
					// details.
					adjustmentDetails = new HashSet<FeeAdjustmentDetails>(0);
				}
				// Running total across all heads and dependent heads of this bill, in academy
				// location currency. It becomes the master's adjusted amount.
				double totalReceiptAmountToBeAdjustInALCurrency = 0.0;
				
				for (Object[] head : billHeads) {
					//for set bill header
					BillHeader billHeader = new BillHeader();
					BillFeePlanRuleStage billFeePlanRuleStage = new BillFeePlanRuleStage();
					FeeAdjustmentDetails feeAdjustmentDetails = new FeeAdjustmentDetails();
					
					billHeaderId = (Long) head[5];
					billHeader.setId(billHeaderId);
					
					//for set BillFeePlanRuleStage
					billFeePlanRuleStageId = (Long) head[10];
					billFeePlanRuleStage.setId(billFeePlanRuleStageId);
					
					double billAmountToBeAdjustInALCurrency ;
					double receiptAmountToBeAdjustInALCurrency;
					//..........................................START adjustment in multi currency...........................................
					double billBalanceAmountInALCurrency = (double) head[20];
					// Takes the smaller of the two balances. For a receipt of 100 against a bill
					// of 60, 60 is adjusted, the receipt keeps 40 and the bill drops to 0. For a
					// receipt of 30 against a bill of 50, 30 is adjusted, the bill keeps 20 and
					// the receipt drops to 0.
					if(receiptBalanceAmountInALCurrency < billBalanceAmountInALCurrency) {
						
						receiptAmountToBeAdjustInALCurrency = receiptBalanceAmountInALCurrency;
						billAmountToBeAdjustInALCurrency = receiptBalanceAmountInALCurrency;
						
						billBalanceAmountInALCurrency = billBalanceAmountInALCurrency - receiptBalanceAmountInALCurrency;
						
						receiptBalanceAmountInALCurrency = 0;
					}else {
						
						billAmountToBeAdjustInALCurrency = billBalanceAmountInALCurrency;
						receiptAmountToBeAdjustInALCurrency = billAmountToBeAdjustInALCurrency;
						
						receiptBalanceAmountInALCurrency = receiptBalanceAmountInALCurrency - billBalanceAmountInALCurrency;
						billBalanceAmountInALCurrency = 0;
					}
					//Insert FeeAdjustment Details
					if (receiptAmountToBeAdjustInALCurrency > 0 || receiptBalanceAmountInALCurrency > 0) {
						totalReceiptAmountToBeAdjustInALCurrency = totalReceiptAmountToBeAdjustInALCurrency
								+ receiptAmountToBeAdjustInALCurrency;

						if (billAmountConversionRequired) {
							// Converts academy location amounts back into bill currency. For
							// example, 500 at a rate of 50 gives 10 in bill currency.
							feeAdjustmentDetails.setAdjustedAmount(billAmountToBeAdjustInALCurrency / (Double)head[21]);
							feeAdjustmentDetails.setBalanceAmount(billBalanceAmountInALCurrency / (Double)head[21]);
							feeAdjustmentDetails.setAdjustedAmountInALBaseCurrency(billAmountToBeAdjustInALCurrency);
							feeAdjustmentDetails.setBalanceAmountInALBaseCurrency(billBalanceAmountInALCurrency);
						} else {
							feeAdjustmentDetails.setAdjustedAmount(billAmountToBeAdjustInALCurrency);
							feeAdjustmentDetails.setBalanceAmount(billBalanceAmountInALCurrency);
							// The bill is already in academy location currency here, so the amount
							// in bill currency is also multiplied by the row's rate.
							feeAdjustmentDetails.setAdjustedAmountInALBaseCurrency(
									billAmountToBeAdjustInALCurrency * (Double)head[21]);
							feeAdjustmentDetails
									.setBalanceAmountInALBaseCurrency(billBalanceAmountInALCurrency * (Double)head[21]);
						}
						
						// for set adjustment amount in ORG Currency
						if (orgCurrencyId != billCurrencyId) {
							feeAdjustmentDetails
									.setAdjustedAmountInOrgCurrency(feeAdjustmentDetails.getAdjustedAmount() * (Double)head[22]);
							feeAdjustmentDetails
									.setBalanceAmountInOrgCurrency(feeAdjustmentDetails.getBalanceAmount() * (Double)head[22]);
						} else {
							feeAdjustmentDetails.setAdjustedAmountInOrgCurrency(feeAdjustmentDetails.getAdjustedAmount());
							feeAdjustmentDetails.setBalanceAmountInOrgCurrency(feeAdjustmentDetails.getBalanceAmount());
						}

						feeAdjustmentDetails.setVoucherType(VoucherType.BILL_RECEIVABLE);
						feeAdjustmentDetails.setVoucherMode(voucherMode);
						feeAdjustmentDetails.setBillHeader(billHeader);
						feeAdjustmentDetails.setAdjustmentDate(new Date());
						feeAdjustmentDetails.setBillFeePlanRuleStage(billFeePlanRuleStage);
						
						// Only heads that actually took money get a detail. If nothing was kept
						// for this bill, no master is written for it.
						if(feeAdjustmentDetails.getAdjustedAmount() > 0) {
							adjustmentDetails.add(feeAdjustmentDetails);
						}

					}

					//..........................................END adjustment in multi currency...........................................
					
					/******************* Start Division Reverse ****************************/

					Long feeStageHeadConfigId = (Long) head[15];
					//if amount is settle to particular head so we check it is can be settlement for another head so we needs to call the service
					List<BillStatus> billStatus = new ArrayList<BillStatus>(2);
					billStatus.add(BillStatus.FULLY_PENDING);
					billStatus.add(BillStatus.PARTLY_SETTLED);
					
					// After a head is paid, its dependent heads on bills that are fully pending or
					// partly settled get what is left of the receipt. The receipt balance and the
					// bill total are shared with the parent head.
					List<DependentFeeHeadDetailModel> dependentFeeHeadDetailModels =	feeStageHeadConfigurationService.dependentFeeHeadDetails(feeStageHeadConfigId, 
							id, billFor, raiseBillCategory, billStatus);
					
					for(DependentFeeHeadDetailModel model : dependentFeeHeadDetailModels) {
						 
						 Double balanceAmountInALCurrency = model.getBalanceAmountInALCurrency();

							FeeAdjustmentDetails feeAdjustmentDetails2 = new FeeAdjustmentDetails();

						 if(balanceAmountInALCurrency != null && balanceAmountInALCurrency > 0) {
							// start section for  amount in Base Currency
							 BillHeader billHeader2 = new BillHeader();
							 billHeader2.setId(model.getBillId());
							 BillFeePlanRuleStage billFeePlanRuleStage2 = new BillFeePlanRuleStage();
							 billFeePlanRuleStage2.setId(model.getId());

								// Same smaller-of-two rule as for the parent head. Once the
								// receipt balance reaches 0, every later dependent head gets 0 and
								// is skipped.
								if(receiptBalanceAmountInALCurrency < balanceAmountInALCurrency) {
									receiptAmountToBeAdjustInALCurrency = receiptBalanceAmountInALCurrency;
									billAmountToBeAdjustInALCurrency = receiptBalanceAmountInALCurrency;
									
									balanceAmountInALCurrency = balanceAmountInALCurrency - receiptBalanceAmountInALCurrency;
									receiptBalanceAmountInALCurrency = 0;
								}else {
									billAmountToBeAdjustInALCurrency = balanceAmountInALCurrency;
									receiptAmountToBeAdjustInALCurrency = billAmountToBeAdjustInALCurrency;
									receiptBalanceAmountInALCurrency = receiptBalanceAmountInALCurrency - billAmountToBeAdjustInALCurrency;
									balanceAmountInALCurrency = 0.0;
								}
								if(receiptAmountToBeAdjustInALCurrency > 0 || receiptBalanceAmountInALCurrency > 0) {
									totalReceiptAmountToBeAdjustInALCurrency = totalReceiptAmountToBeAdjustInALCurrency + receiptAmountToBeAdjustInALCurrency;

									
												if (billAmountConversionRequired) {
												feeAdjustmentDetails2.setAdjustedAmount(billAmountToBeAdjustInALCurrency / (Double)head[21]);
												feeAdjustmentDetails2.setBalanceAmount(balanceAmountInALCurrency / (Double)head[21]);
												} else {
													feeAdjustmentDetails2.setAdjustedAmount(billAmountToBeAdjustInALCurrency);
													feeAdjustmentDetails2.setBalanceAmount(balanceAmountInALCurrency);
												}
												
												if (orgCurrencyId != billCurrencyId) {
													feeAdjustmentDetails2.setAdjustedAmountInOrgCurrency(feeAdjustmentDetails2.getAdjustedAmount() * (Double)head[22]);
													feeAdjustmentDetails2.setBalanceAmountInOrgCurrency(feeAdjustmentDetails2.getBalanceAmount() * (Double)head[22]);
												} else {
													feeAdjustmentDetails2.setAdjustedAmountInOrgCurrency(feeAdjustmentDetails2.getAdjustedAmount());
													feeAdjustmentDetails2.setBalanceAmountInOrgCurrency(feeAdjustmentDetails2.getBalanceAmount());
												}
												
												feeAdjustmentDetails2.setAdjustedAmountInALBaseCurrency(billAmountToBeAdjustInALCurrency);
												feeAdjustmentDetails2.setBalanceAmountInALBaseCurrency(balanceAmountInALCurrency);		
											
											feeAdjustmentDetails2.setVoucherType(VoucherType.BILL_RECEIVABLE);
											feeAdjustmentDetails2.setVoucherMode(voucherMode);
											feeAdjustmentDetails2.setBillHeader(billHeader2);
											feeAdjustmentDetails2.setAdjustmentDate(new Date());
											feeAdjustmentDetails2.setBillFeePlanRuleStage(billFeePlanRuleStage2);
											if(feeAdjustmentDetails2.getAdjustedAmount() > 0) {
												adjustmentDetails.add(feeAdjustmentDetails2);

											}
											
								}
							// end section for  amount in Base Currency
						 }
						 
					}
					
					/******************* End Division Reverse ****************************/

					
				} //internal Loop ends(heads ends)


				if (!adjustmentDetails.isEmpty()) {
					ReceiptHeader receipt = null;
					 // The receipt is re-read to get its stored academy location and organization
					 // conversion rates.
					 receipt = receiptHeaderDAO.findById(receiptHeader.getId());

					feeAdjustmentMaster = new FeeAdjustmentMaster();

					// for set adjustment amount in AL Currency
					if (receiptAmountConversionRequired) {
						// Converts the academy location total back to receipt currency. For
						// example, 1000 at a rate of 80 gives 12.5.
						feeAdjustmentMaster.setAdjustedAmount(totalReceiptAmountToBeAdjustInALCurrency / receipt.getAcadLocCurrencyConversion().getExchangeRate());
						feeAdjustmentMaster.setBalanceAmount(receiptBalanceAmountInALCurrency / receipt.getAcadLocCurrencyConversion().getExchangeRate());
						feeAdjustmentMaster.setAdjustedAmountInALBaseCurrency(totalReceiptAmountToBeAdjustInALCurrency);
						feeAdjustmentMaster.setBalanceAmountInALBaseCurrency(receiptBalanceAmountInALCurrency);
					} else {
						feeAdjustmentMaster.setAdjustedAmount(totalReceiptAmountToBeAdjustInALCurrency);
						feeAdjustmentMaster.setBalanceAmount(receiptBalanceAmountInALCurrency);
						feeAdjustmentMaster.setAdjustedAmountInALBaseCurrency(totalReceiptAmountToBeAdjustInALCurrency * receipt.getAcadLocCurrencyConversion().getExchangeRate());
						feeAdjustmentMaster.setBalanceAmountInALBaseCurrency(receiptBalanceAmountInALCurrency * receipt.getAcadLocCurrencyConversion().getExchangeRate());
					
					}

					// for set adjustment amount in ORG Currency
					if (orgCurrencyId != receiptCurrencyId) {
						feeAdjustmentMaster.setAdjustedAmountInOrgCurrency(feeAdjustmentMaster.getAdjustedAmount() * receipt.getOrgCurrencyConversion().getExchangeRate());
						feeAdjustmentMaster.setBalanceAmountInOrgCurrency(feeAdjustmentMaster.getBalanceAmount() * receipt.getOrgCurrencyConversion().getExchangeRate());
					} else {
						feeAdjustmentMaster.setAdjustedAmountInOrgCurrency(feeAdjustmentMaster.getAdjustedAmount());
						feeAdjustmentMaster.setBalanceAmountInOrgCurrency(feeAdjustmentMaster.getBalanceAmount());
					}

					feeAdjustmentMaster.setReceiptPaymentInstrument(receiptPaymentInstrument);
					feeAdjustmentMaster.setAdjustmentDate(new Date());
					feeAdjustmentMaster.setReceiptHeader(receiptHeader);
					feeAdjustmentMaster.setVoucherType(VoucherType.RECEIPT);
					feeAdjustmentMaster.setFeeAdjustmentDetails(adjustmentDetails);
					feeAdjustmentMaster.setVoucherMode(voucherMode);
					if (StringUtils.isNotBlank(billFor)) {
						feeAdjustmentMaster.setAdjustmentFor(billFor);
					}

					// The master is persisted only when the service reports the bill user type and
					// id as matching.
					Boolean checkBillUserTypeIdIsSame = feeAdjustmentMasterService.compareBillUserTypeId(feeAdjustmentMaster);
					if (checkBillUserTypeIdIsSame) {
						feeAdjustmentMasterService.create(feeAdjustmentMaster);
					}
					// Keeps the receipt-currency balance in step, so a later bill in the receipt's
					// own currency starts from what is left.
					receiptBalanceAmount = receiptBalanceAmount - feeAdjustmentMaster.getAdjustedAmount();//for adjustment in given receipt currency

				}
			}else if(receiptCurrencyId ==  billCurrencyId) {
				
				List<Object[]> billHeads = (List<Object[]>) billIdToHeadsMap.get(billId);
				if(billHeads == null || billHeads.isEmpty()) {
					continue;
				}else{
					adjustmentDetails = new HashSet<FeeAdjustmentDetails>(0);
				}
				
				Double totalReceiptAmountToBeAdjust = 0.0;
				
				for (Object[] head : billHeads) {
					//for set bill header
					BillHeader billHeader = new BillHeader();
					BillFeePlanRuleStage billFeePlanRuleStage = new BillFeePlanRuleStage();
					FeeAdjustmentDetails feeAdjustmentDetails = new FeeAdjustmentDetails();
					
					billHeaderId = (Long) head[5];
					billHeader.setId(billHeaderId);
					
					//for set BillFeePlanRuleStage
					billFeePlanRuleStageId = (Long) head[10];
					billFeePlanRuleStage.setId(billFeePlanRuleStageId);
					
					Double billAmountTobeAdjust;
					Double receiptAmountToBeAdjust;
					
					Double billBalanceAmount = (Double) head[16];
					// Same smaller-of-two rule, worked in the shared receipt and bill currency.
					// For example, a receipt of 100 against a bill of 60 leaves 40.
					if(receiptBalanceAmount < billBalanceAmount) {
						
						receiptAmountToBeAdjust = receiptBalanceAmount;
						billAmountTobeAdjust = receiptBalanceAmount;
						
						billBalanceAmount = billBalanceAmount - receiptBalanceAmount;
						
						receiptBalanceAmount = 0.0;
					}else {
						
						billAmountTobeAdjust = billBalanceAmount;
						receiptAmountToBeAdjust = billAmountTobeAdjust;
						
						receiptBalanceAmount = receiptBalanceAmount - billBalanceAmount;
						billBalanceAmount = 0.0;
					}
					//Insert FeeAdjustment Details
					if(receiptAmountToBeAdjust > 0 || receiptBalanceAmount > 0) {
						totalReceiptAmountToBeAdjust = totalReceiptAmountToBeAdjust + receiptAmountToBeAdjust;

						feeAdjustmentDetails.setAdjustedAmount(billAmountTobeAdjust);
						feeAdjustmentDetails.setBalanceAmount(billBalanceAmount);
						
						if(billAmountConversionRequired) {
							// The bill amount is already in bill currency here, so only the
							// academy location value needs the row's rate.
							feeAdjustmentDetails.setAdjustedAmountInALBaseCurrency(billAmountTobeAdjust * (Double) head[21]) ;
							feeAdjustmentDetails.setBalanceAmountInALBaseCurrency(billBalanceAmount * (Double) head[21]) ;
						}else {
							feeAdjustmentDetails.setAdjustedAmountInALBaseCurrency(billAmountTobeAdjust) ;
							feeAdjustmentDetails.setBalanceAmountInALBaseCurrency(billBalanceAmount) ;
						}
						
						//for set adjustment amount in ORG Currency
						if(orgCurrencyId != billCurrencyId) {
							feeAdjustmentDetails.setAdjustedAmountInOrgCurrency(billAmountTobeAdjust * (Double) head[22]);
							feeAdjustmentDetails.setBalanceAmountInOrgCurrency(billBalanceAmount * (Double) head[22]);
						}else {
							feeAdjustmentDetails.setAdjustedAmountInOrgCurrency(billAmountTobeAdjust);
							feeAdjustmentDetails.setBalanceAmountInOrgCurrency(billBalanceAmount);
						}
						
						feeAdjustmentDetails.setVoucherType(VoucherType.BILL_RECEIVABLE);
						feeAdjustmentDetails.setVoucherMode(voucherMode);
						feeAdjustmentDetails.setBillHeader(billHeader);
						feeAdjustmentDetails.setAdjustmentDate(new Date());
						feeAdjustmentDetails.setBillFeePlanRuleStage(billFeePlanRuleStage);
						
						if(feeAdjustmentDetails.getAdjustedAmount() > 0) {
							
							adjustmentDetails.add(feeAdjustmentDetails);
						}
					}
					
					/******************* Start Division Reverse ****************************/

					Long feeStageHeadConfigId = (Long) head[15];
					
					//if amount is settle to particular head so we check it is can be settlement for another head so we needs to call the service
					List<BillStatus> billStatus = new ArrayList<BillStatus>(2);
					billStatus.add(BillStatus.FULLY_PENDING);
					billStatus.add(BillStatus.PARTLY_SETTLED);
					
					List<DependentFeeHeadDetailModel> dependentFeeHeadDetailModels =	feeStageHeadConfigurationService.dependentFeeHeadDetails(feeStageHeadConfigId, 
							id, billFor, raiseBillCategory, billStatus);
					
					for(DependentFeeHeadDetailModel model : dependentFeeHeadDetailModels) {
						 
						 Double balanceAmount = model.getBalanceAmount();
						 BillHeader billHeader2 = new BillHeader();
						 billHeader2.setId(model.getBillId());
						 BillFeePlanRuleStage billFeePlanRuleStage2 = new BillFeePlanRuleStage();
						 billFeePlanRuleStage2.setId(model.getId());
						 FeeAdjustmentDetails feeAdjustmentDetails2 = new FeeAdjustmentDetails();
						 if(balanceAmount != null && balanceAmount > 0) {
							// start section for  amount in Base Currency
								if(receiptBalanceAmount < balanceAmount) {
									receiptAmountToBeAdjust = receiptBalanceAmount;
									billAmountTobeAdjust = receiptBalanceAmount;
									
									balanceAmount = balanceAmount - receiptBalanceAmount;
									receiptBalanceAmount = 0.0;
								}else {
									billAmountTobeAdjust = balanceAmount;
									receiptAmountToBeAdjust = billAmountTobeAdjust;
									receiptBalanceAmount = receiptBalanceAmount - billAmountTobeAdjust;
									balanceAmount = 0.0;
								}
								if(receiptAmountToBeAdjust > 0 || receiptBalanceAmount > 0) {
									totalReceiptAmountToBeAdjust = totalReceiptAmountToBeAdjust + receiptAmountToBeAdjust;

									feeAdjustmentDetails2.setAdjustedAmount(billAmountTobeAdjust);
									feeAdjustmentDetails2.setBalanceAmount(balanceAmount);
									
									if(billAmountConversionRequired) {
										feeAdjustmentDetails2.setAdjustedAmountInALBaseCurrency(billAmountTobeAdjust * (Double) head[21]) ;
										feeAdjustmentDetails2.setBalanceAmountInALBaseCurrency(balanceAmount * (Double) head[21]) ;
									}else {
										feeAdjustmentDetails2.setAdjustedAmountInALBaseCurrency(billAmountTobeAdjust) ;
										feeAdjustmentDetails2.setBalanceAmountInALBaseCurrency(balanceAmount);
									}
									
									//for set adjustment amount in ORG Currency
									if(orgCurrencyId != billCurrencyId) {
										feeAdjustmentDetails2.setAdjustedAmountInOrgCurrency(billAmountTobeAdjust * (Double) head[22]);
										feeAdjustmentDetails2.setBalanceAmountInOrgCurrency(balanceAmount * (Double) head[22]);
									}else {
										feeAdjustmentDetails2.setAdjustedAmountInOrgCurrency(billAmountTobeAdjust);
										feeAdjustmentDetails2.setBalanceAmountInOrgCurrency(balanceAmount);
									}
									
									feeAdjustmentDetails2.setVoucherType(VoucherType.BILL_RECEIVABLE);
									feeAdjustmentDetails2.setVoucherMode(voucherMode);
									feeAdjustmentDetails2.setBillHeader(billHeader2);
									feeAdjustmentDetails2.setAdjustmentDate(new Date());
									feeAdjustmentDetails2.setBillFeePlanRuleStage(billFeePlanRuleStage2);
									
									if(feeAdjustmentDetails2.getAdjustedAmount() > 0) {
										adjustmentDetails.add(feeAdjustmentDetails2);

									}
								}
							// end section for  amount in Base Currency
						 }
						 
					}
					
					/******************* End Division Reverse ****************************/
					
				} //internal Loop ends(heads ends)
				if(!adjustmentDetails.isEmpty()) {
					
					feeAdjustmentMaster = new FeeAdjustmentMaster();

					//for set adjustment amount in AL Currency
					feeAdjustmentMaster.setAdjustedAmount(totalReceiptAmountToBeAdjust);
					feeAdjustmentMaster.setBalanceAmount(receiptBalanceAmount);

					// Here the rates are read from the receipt passed in, not from a re-read copy.
					if(receiptAmountConversionRequired) {
						feeAdjustmentMaster.setAdjustedAmountInALBaseCurrency(totalReceiptAmountToBeAdjust * receiptHeader.getAcadLocCurrencyConversion().getExchangeRate());
						feeAdjustmentMaster.setBalanceAmountInALBaseCurrency(receiptBalanceAmount * receiptHeader.getAcadLocCurrencyConversion().getExchangeRate());
					}else {
						feeAdjustmentMaster.setAdjustedAmountInALBaseCurrency(totalReceiptAmountToBeAdjust) ;
						feeAdjustmentMaster.setBalanceAmountInALBaseCurrency(receiptBalanceAmount);					
			
					}
					
					//for set adjustment amount in ORG Currency
					if(orgCurrencyId != receiptCurrencyId) {
						feeAdjustmentMaster.setAdjustedAmountInOrgCurrency(totalReceiptAmountToBeAdjust * receiptHeader.getOrgCurrencyConversion().getExchangeRate());
						feeAdjustmentMaster.setBalanceAmountInOrgCurrency(receiptBalanceAmount * receiptHeader.getOrgCurrencyConversion().getExchangeRate());
					}else {
						feeAdjustmentMaster.setAdjustedAmountInOrgCurrency(totalReceiptAmountToBeAdjust);
						feeAdjustmentMaster.setBalanceAmountInOrgCurrency(receiptBalanceAmount);
					}
					
					feeAdjustmentMaster.setReceiptPaymentInstrument(receiptPaymentInstrument);
					feeAdjustmentMaster.setAdjustmentDate(new Date());
					feeAdjustmentMaster.setReceiptHeader(receiptHeader);
					feeAdjustmentMaster.setVoucherType(VoucherType.RECEIPT);
					feeAdjustmentMaster.setFeeAdjustmentDetails(adjustmentDetails);
					feeAdjustmentMaster.setVoucherMode(voucherMode);
					if(StringUtils.isNotBlank(billFor)) {
						feeAdjustmentMaster.setAdjustmentFor(billFor);
					}
					
					Boolean checkBillUserTypeIdIsSame = feeAdjustmentMasterService.compareBillUserTypeId(feeAdjustmentMaster);
					if(checkBillUserTypeIdIsSame){
						feeAdjustmentMasterService.create(feeAdjustmentMaster);
					}
					// Keeps the academy location balance in step, so a later bill in another
					// currency starts from what is left.
					receiptBalanceAmountInALCurrency = receiptBalanceAmountInALCurrency - feeAdjustmentMaster.getAdjustedAmountInALBaseCurrency();
				}
					
			}
			
			
			
			
			
		}
		
		
		return 1L;
	}

	/**
	 * Builds one ApplicationFeeDetails per distinct fee stage id and one ApplicationFeePlanDetails
	 * per listing row, adding them to the receipt header's own fee detail set, which must be
	 * non-null.
	 */
	private ReceiptHeader updateApplicationFeeDetailInformation(ReceiptHeader receiptHeader,
			List<AdmissionApplicationListingDetails> admissionApplicationListingDetails) {
		Set<ApplicationFeeDetails> applicationFeeDetails = receiptHeader.getApplicationFeeDetails();
		ApplicationFeeDetails applicationFeeDetails2 = null;
		Set<ApplicationFeePlanDetails> feePlanDetails = null;
		List<Long> feeStageIds = new ArrayList<>();
		for(AdmissionApplicationListingDetails details : admissionApplicationListingDetails) {
			applicationFeeDetails2 = new ApplicationFeeDetails();
			// The first row of each fee stage creates the stage entry, and only that row does.
			// Later rows with a stage id already seen add plan rows to the set of the most
			// recently created entry.
			if(!feeStageIds.contains(details.getFeeStageId())) {
				applicationFeeDetails2.setApplication(receiptHeader.getApplicant());
				final FeeStageMaster feeStageMaster = new FeeStageMaster();
				feeStageMaster.setId(details.getFeeStageId());
				applicationFeeDetails2.setFeeStageMaster(feeStageMaster);
				// Each stage entry records the whole receipt amount, while each plan row below
				// carries its own head amount from the listing row.
				applicationFeeDetails2.setFeeAmount(receiptHeader.getAmount());
				applicationFeeDetails2.setPaidStatus(true);
				applicationFeeDetails.add(applicationFeeDetails2);
				feeStageIds.add(details.getFeeStageId());
				feePlanDetails = applicationFeeDetails2.getApplicationFeePlanDetails();
			}
			ApplicationFeePlanDetails applicationFeePlanDetails2 = new ApplicationFeePlanDetails();
			final ApplicationProgram applicationProgram = new ApplicationProgram();
			applicationProgram.setId(details.getApplicationProgramId());
			applicationFeePlanDetails2.setApplicationProgram(applicationProgram);
			final FeePlan feePlan = new FeePlan();
			feePlan.setId(details.getFeeId());
			applicationFeePlanDetails2.setFeePlan(feePlan);
			final FeeStageHeadConfiguration feeStageHeadConfiguration = new FeeStageHeadConfiguration();
			feeStageHeadConfiguration.setId(details.getFeeStageHeadConfigId());
			applicationFeePlanDetails2.setFeeStageHeadConfiguration(feeStageHeadConfiguration);
			applicationFeePlanDetails2.setFeeHeadAmount(details.getFeeAmount());
			// The first row always opens a stage, so this set is assigned before its first use.
			feePlanDetails.add(applicationFeePlanDetails2);
		}
		// Each fee detail is linked back to the receipt header. The plan details in the last-built
		// set have their back-reference reassigned on every pass, so the last fee detail iterated
		// wins.
		for(ApplicationFeeDetails appFeeDetails : applicationFeeDetails) {
			for(ApplicationFeePlanDetails feeApplicationFeePlanDetails : feePlanDetails) {
				feeApplicationFeePlanDetails.setApplicationFeeDetails(appFeeDetails);
			}
			appFeeDetails.setReceiptHeader(receiptHeader);
		}
		return receiptHeader;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ApplicationFeeDetails> findAllByReceiptNo(String receiptNo) {
		return receiptHeaderDAO.findAllByReceiptNo(receiptNo);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FacultyProfileDetails> findPaymentReceivedHistoryForFaculty(Long id,
			DataListCriteria dataListCriteria) {
		return receiptHeaderDAO.findPaymentReceivedHistoryForFaculty(id, dataListCriteria);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findTotalCountPaymentReceivedHistoryForFaculty(Long id) {
		return receiptHeaderDAO.findTotalCountPaymentReceivedHistoryForFaculty(id);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FacultyProfileDetails> findNoOfPDCDueForFaculty(Long id, String billedUserType,
			DataListCriteria dataListCriteria) {
		// The student's applicant ids are resolved first and passed to the DAO alongside the id;
		// the count method below does the same.
		final List<Long> applicantIds = admissionService.findApplicantIdsByStudentId(id);
		return receiptHeaderDAO.findNoOfPDCDueForFaculty(id, billedUserType, dataListCriteria, applicantIds);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findTotalcountNoOfPDCDueForFaculty(Long id, String billedUserType) {
		final List<Long> applicantIds = admissionService.findApplicantIdsByStudentId(id);
		return receiptHeaderDAO.findTotalcountNoOfPDCDueForFaculty(id, billedUserType, applicantIds);
	}

	@Override
	@Transactional
	public void delete(Long id) {
		// cancels the receipt: reverts its fee adjustments and creates reversal vouchers
		String cancellationNarration = null;
		ReceiptHeader receiptHeader = receiptHeaderDAO.findById(id);
		ReceiptStatus receiptStatus = receiptHeader.getStatus();
		String adjustmentType = "Receipt";
		// Only settled or partly settled receipts have fee adjustments to revert. A null status
		// skips both the reversal and the voucher step, but the receipt is still marked cancelled.
		if (null != receiptStatus && (receiptStatus == ReceiptStatus.PARTLY_SETTLED || receiptStatus == ReceiptStatus.SETTLED)) {
			List<FeeAdjustmentMaster> feeAdjustmentMasters = feeAdjustmentMasterService
					.findAllAdjustmentDetails(adjustmentType, id, null);
			List<Long> feeAdjustmentMasterIds = new ArrayList<>();
			List<Long> feeAdjustmentDetailsIds = new ArrayList<>();
			for (FeeAdjustmentMaster adjustmentMaster : feeAdjustmentMasters) {
				final Set<FeeAdjustmentDetails> feeAdjustmentDetails = adjustmentMaster.getFeeAdjustmentDetails();
				for (FeeAdjustmentDetails adjustmentDetails : feeAdjustmentDetails) {
					// A detail id can recur across masters; the id list makes each detail revert
					// the stage only once.
					if (!feeAdjustmentDetailsIds.contains(adjustmentDetails.getId())) {
						final BillFeePlanRuleStage billFeePlanRuleStage = adjustmentDetails.getBillFeePlanRuleStage();
						final BillFeePlanRuleStage stage = billFeePlanRuleStageService
								.findById(billFeePlanRuleStage.getId());
						Double adjustedAmount = adjustmentDetails.getAdjustedAmount().doubleValue();
						Double feePlanAdjustmentAmount = 0d;
						// A zero adjustment changes nothing on the stage, so the lookup result is
						// left untouched.
						if (adjustedAmount != 0d) {
							final Double balanceAmount = stage.getBalanceAmount() + adjustedAmount;
							stage.setBalanceAmount(balanceAmount);
							Double feePlanAdjustedAmount = stage.getAdjustedAmount().doubleValue();
							// The new stage adjusted amount is the absolute difference and never
							// negative. Stage 500 and detail 200 give 300; stage 100 and detail
							// 150 give 50; equal values give 0. The balance grows by the detail
							// amount either way.
							if (feePlanAdjustedAmount > adjustedAmount) {
								feePlanAdjustmentAmount = feePlanAdjustedAmount - adjustedAmount;
							} else if (adjustedAmount > feePlanAdjustedAmount) {
								feePlanAdjustmentAmount = adjustedAmount - feePlanAdjustedAmount;
							} else if (adjustedAmount.doubleValue() == feePlanAdjustedAmount.doubleValue()) {
								feePlanAdjustmentAmount = adjustedAmount - feePlanAdjustedAmount;
							}
							stage.setAdjustedAmount(feePlanAdjustmentAmount);
							billFeePlanRuleStageService.update(stage);
							// update bill Header if applicable
							BillHeader billHeader = stage.getBillHeader();
							if (billHeader != null) {
								billHeader = billHeaderService.findById(billHeader.getId());
								// A stage left with nothing adjusted reopens its bill as fully
								// pending. Any positive remainder marks it partly settled.
								if (stage.getAdjustedAmount().doubleValue() == 0.0) {
									billHeader.setBillStatus(BillStatus.FULLY_PENDING);
								} else if (stage.getAdjustedAmount() > 0.0) {
									billHeader.setBillStatus(BillStatus.PARTLY_SETTLED);
								}
								billHeaderService.update(billHeader);
							}
						}
						feeAdjustmentDetailsIds.add(adjustmentDetails.getId());
					}
				}
				// The master is deleted only after all of its details have restored their stages,
				// and each master id is deleted once.
				if (!feeAdjustmentMasterIds.contains(adjustmentMaster.getId())) {
					Long adjustmentMasterId = adjustmentMaster.getId();
					feeAdjustmentMasterService.delete(adjustmentMasterId);
					feeAdjustmentMasterIds.add(adjustmentMasterId);
				}
			}
		}
		// Reversal vouchers are created for every status except CANCELLED, so repeating a
		// cancellation does not post them twice. The narration passed here is always null.
		if (null != receiptStatus && receiptStatus != ReceiptStatus.CANCELLED) {
			final Set<ReceiptVoucher> rvSet = receiptHeader.getReceiptVouchers();
			if (rvSet != null && rvSet.size() > 0) {
				for (ReceiptVoucher rv : rvSet) {
					Long voucherReceiptId = rv.getId();
					Voucher voucher = voucherService.findVoucherbyReceiptIdBillidPaymentId(voucherReceiptId, null,
							null);
					voucherService.createVoucherOnDeletion(voucher, receiptHeader, cancellationNarration);
				}
			}
		}
		receiptHeader.setCancellationDate(new Date());
		// The stored narration is built from the receipt number and transaction date, for example
		// "The R-101 dated <date> is cancelled."
		receiptHeader.setCancellationNarration("The " + receiptHeader.getReceiptNo() + " dated "
				+ receiptHeader.getTransactionDate() + " is cancelled.");
		receiptHeader.setStatus(ReceiptStatus.CANCELLED);
		receiptHeaderDAO.update(receiptHeader);
	}

	@Override
	@Transactional
	public void deleteWithNarrationInsertion(Long id, String cancellationNarration) {
		// cancels the receipt with the given narration: reverts its fee adjustments and creates reversal vouchers
		ReceiptHeader receiptHeader = receiptHeaderDAO.findById(id);
		ReceiptStatus receiptStatus = receiptHeader.getStatus();
		String adjustmentType = "Receipt";
		// Because && binds tighter than ||, the null check applies only to PARTLY_SETTLED. The
		// condition therefore matches PARTLY_SETTLED, SETTLED or CANCELLED, and unlike delete it
		// also reverts adjustments of an already cancelled receipt.
		if (null != receiptStatus && (receiptStatus == ReceiptStatus.PARTLY_SETTLED)
				|| (receiptStatus == ReceiptStatus.SETTLED) || (receiptStatus == ReceiptStatus.CANCELLED)) {
			List<FeeAdjustmentMaster> feeAdjustmentMasters = feeAdjustmentMasterService
					.findAllAdjustmentDetails(adjustmentType, id, null);
			List<Long> feeAdjustmentMasterIds = new ArrayList<>();
			List<Long> feeAdjustmentDetailsIds = new ArrayList<>();
			for (FeeAdjustmentMaster adjustmentMaster : feeAdjustmentMasters) {
				final Set<FeeAdjustmentDetails> feeAdjustmentDetails = adjustmentMaster.getFeeAdjustmentDetails();
				for (FeeAdjustmentDetails adjustmentDetails : feeAdjustmentDetails) {
					if (!feeAdjustmentDetailsIds.contains(adjustmentDetails.getId())) {
						final BillFeePlanRuleStage billFeePlanRuleStage = adjustmentDetails.getBillFeePlanRuleStage();
						final BillFeePlanRuleStage stage = billFeePlanRuleStageService
								.findById(billFeePlanRuleStage.getId());
						Double adjustedAmount = adjustmentDetails.getAdjustedAmount().doubleValue();
						if (adjustedAmount != 0d) {
							final Double balanceAmount = stage.getBalanceAmount() + adjustedAmount;
							stage.setBalanceAmount(balanceAmount);
							Double feePlanAdjustedAmount = stage.getAdjustedAmount().doubleValue();
							Double feePlanAdjustmentAmount;
							// Same absolute-difference rule as in delete, without the separate
							// equal case: equal values fall into the else branch and give 0.
							if (feePlanAdjustedAmount > adjustedAmount) {
								feePlanAdjustmentAmount = feePlanAdjustedAmount - adjustedAmount;
							} else {
								feePlanAdjustmentAmount = adjustedAmount - feePlanAdjustedAmount;
							}
							stage.setAdjustedAmount(feePlanAdjustmentAmount);
							// The academic-location and organisation currency figures are reverted
							// only when the detail carries them. Each uses the same
							// absolute-difference rule as the base amount.
							if (adjustmentDetails.getAdjustedAmountInALBaseCurrency() != null) {
								final Double balanceAmountInALCurrency = stage.getAcadLocCurrCovertedbalanceAmount()
										+ adjustmentDetails.getAdjustedAmountInALBaseCurrency();
								stage.setAcadLocCurrCovertedbalanceAmount(balanceAmountInALCurrency);
								Double adjustedAmountInALCurrency = 0d;
								if (stage.getAcadLocCurrCovertedAdjustedAmount() > adjustmentDetails
										.getAdjustedAmountInALBaseCurrency()) {
									adjustedAmountInALCurrency = stage.getAcadLocCurrCovertedAdjustedAmount()
											- adjustmentDetails.getAdjustedAmountInALBaseCurrency();
								} else if (adjustmentDetails
										.getAdjustedAmountInALBaseCurrency() > stage.getAcadLocCurrCovertedAdjustedAmount()) {
									adjustedAmountInALCurrency = adjustmentDetails.getAdjustedAmountInALBaseCurrency()
											- stage.getAcadLocCurrCovertedAdjustedAmount();
								} else if (adjustmentDetails
										.getAdjustedAmountInALBaseCurrency().doubleValue() == stage.getAcadLocCurrCovertedAdjustedAmount()
												.doubleValue()) {
									adjustedAmountInALCurrency = adjustmentDetails.getAdjustedAmountInALBaseCurrency()
											- stage.getAcadLocCurrCovertedAdjustedAmount();
								}
								stage.setAcadLocCurrCovertedAdjustedAmount(adjustedAmountInALCurrency);
							}
							if (adjustmentDetails.getAdjustedAmountInOrgCurrency() != null) {
								final Double balanceAmountInOrgCurrency = stage.getOrgCurrCovertedbalanceAmount()
										+ adjustmentDetails.getAdjustedAmountInOrgCurrency();
								stage.setOrgCurrCovertedbalanceAmount(balanceAmountInOrgCurrency);
								Double adjustedAmountInOrgCurrency = 0d;
								if (stage.getOrgCurrCovertedAdjustedAmount() > adjustmentDetails
										.getAdjustedAmountInOrgCurrency()) {
									adjustedAmountInOrgCurrency = stage.getOrgCurrCovertedAdjustedAmount()
											- adjustmentDetails.getAdjustedAmountInOrgCurrency();
								} else if (adjustmentDetails
										.getAdjustedAmountInOrgCurrency() > stage.getOrgCurrCovertedAdjustedAmount()) {
									adjustedAmountInOrgCurrency = adjustmentDetails.getAdjustedAmountInOrgCurrency()
											- stage.getOrgCurrCovertedAdjustedAmount();
								} else if (adjustmentDetails
										.getAdjustedAmountInOrgCurrency().doubleValue() == stage.getOrgCurrCovertedAdjustedAmount()
												.doubleValue()) {
									adjustedAmountInOrgCurrency = adjustmentDetails.getAdjustedAmountInOrgCurrency()
											- stage.getOrgCurrCovertedAdjustedAmount();
								}
								stage.setOrgCurrCovertedAdjustedAmount(adjustedAmountInOrgCurrency);
							}
							billFeePlanRuleStageService.update(stage);
							// update bill Header if applicable
							BillHeader billHeader = stage.getBillHeader();
							if (billHeader != null) {
								billHeader = billHeaderService.findById(billHeader.getId());
								if (stage.getAdjustedAmount().doubleValue() == 0.0) {
									billHeader.setBillStatus(BillStatus.FULLY_PENDING);
								} else if (stage.getAdjustedAmount() > 0.0) {
									billHeader.setBillStatus(BillStatus.PARTLY_SETTLED);
								}
								billHeaderService.update(billHeader);
							}
						}
						feeAdjustmentDetailsIds.add(adjustmentDetails.getId());
					}
				}
				if (!feeAdjustmentMasterIds.contains(adjustmentMaster.getId())) {
					Long adjustmentMasterId = adjustmentMaster.getId();
					feeAdjustmentMasterService.delete(adjustmentMasterId);
					feeAdjustmentMasterIds.add(adjustmentMasterId);
				}
			}
		}
		// The supplied narration is passed to each reversal voucher and then stored on the
		// receipt.
		if (null != receiptStatus && receiptStatus != ReceiptStatus.CANCELLED) {
			final Set<ReceiptVoucher> rvSet = receiptHeader.getReceiptVouchers();
			if (rvSet != null && rvSet.size() > 0) {
				for (ReceiptVoucher rv : rvSet) {
					Long voucherReceiptId = rv.getId();
					Voucher voucher = voucherService.findVoucherbyReceiptIdBillidPaymentId(voucherReceiptId, null,
							null);
					voucherService.createVoucherOnDeletion(voucher, receiptHeader, cancellationNarration);
				}
			}
		}
		receiptHeader.setCancellationDate(new Date());
		receiptHeader.setCancellationNarration(cancellationNarration);
		receiptHeader.setStatus(ReceiptStatus.CANCELLED);
		// The adjustment masters were deleted above, so the header's reference to them is cleared
		// before the update.
		receiptHeader.setFeeAdjustmentMasters(null);
		receiptHeaderDAO.update(receiptHeader);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ReceiptHeader> findAllReceiptNo(String receiptNo, Long id, Long billedUserTypeId,
			List<Long> academyLocationIds, String billedUserType, Long scholarshipId) {
		return receiptHeaderDAO.findAllReceiptNo(receiptNo, id, billedUserTypeId, academyLocationIds, billedUserType,
				scholarshipId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<DisbursementDetailsModel> findAllDisbursementDetails(DataListCriteria dataListCriteria, Long studentId,
			Long scholarshipId) {
		final List<DisbursementDetailsModel> disbursementDetailsModels = receiptHeaderDAO
				.findAllDisbursementDetails(dataListCriteria, studentId, scholarshipId);
		// Each listing row triggers two further DAO queries.
		final List<DisbursementDetailsModel> models = new ArrayList<>(disbursementDetailsModels.size());
		for (DisbursementDetailsModel model : disbursementDetailsModels) {
			final Long billHeaderId = model.getBillHeaderId();
			final List<DisbursementDetailsModel> disbursementmodel = receiptHeaderDAO
					.findAmountAdjustedForDisbursement(billHeaderId);
			// If several rows come back, only the last one's value is kept. If none come back, the
			// model keeps whatever value the listing query gave it. A null value is stored as 0.
			for (DisbursementDetailsModel adjustedAmountDisbursement : disbursementmodel) {
				Double adjustedAmount = adjustedAmountDisbursement.getAdjustedAmount();
				if (adjustedAmount == null) {
					adjustedAmount = 0d;
				}
				model.setAdjustedAmount(adjustedAmount);
			}
			final List<DisbursementDetailsModel> disbursementmodel2 = receiptHeaderDAO
					.findAmountDisbursement(billHeaderId);
			// Same rule for the disbursed amount: the last row wins and null becomes 0.
			for (DisbursementDetailsModel adjustedDisbursementAmountDisbursement : disbursementmodel2) {
				Double amountDisbursed = adjustedDisbursementAmountDisbursement.getAmountDisbursed();
				if (amountDisbursed == null) {
					amountDisbursed = 0d;
				}
				model.setAmountDisbursed(amountDisbursed);
			}
			models.add(model);
		}
		return models;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ReceiptHeader> totalCountOfDisbursementDetails(Long studentId, Long scholarshipId) {
		return receiptHeaderDAO.totalCountOfDisbursementDetails(studentId, scholarshipId);
	}

	/**
	 * Builds receipt print rows for the given receipt ids. The rows returned by the DAO are filled
	 * in place and returned in the same order. Running totals carry from one row to the next
	 * across every receipt in the list, so the order of the DAO result affects the printed
	 * amounts.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ReceiptPrintingDetailsModel> findAllReceiptDetailsByReceiptIds(Boolean isSearchCriteria,
			List<Long> receiptHeaderIds) {
		List<ReceiptPrintingDetailsModel> model = receiptHeaderDAO.findAllReceiptDetailsByReceiptIds(isSearchCriteria,
				receiptHeaderIds);
		List<ReceiptPrintingDetailsModel> model2 = new ArrayList<ReceiptPrintingDetailsModel>(model.size());

		final Long orgId = organizationService.findOrganizationId();
		List<Address> orgAddress = addressService.getOrganizationAddress(orgId);
		String registered = null;
		String orgphoneno = null;
		String orgemailid = null;
		for (Address addressmodel : orgAddress) {
			// Only organisation addresses with type id 1 are used. If several match, the last one
			// wins. The phone is set only when both the country code and the number are present,
			// formatted as "code number".
			if (addressmodel.getAddressType() != null && addressmodel.getAddressType().getId() != null
					&& addressmodel.getAddressType().getId().equals(1L)) {
				registered = addressmodel.getAddressText();
				if (addressmodel.getPhoneCountryCode() != null && addressmodel.getPhoneNo() != null) {
					orgphoneno = addressmodel.getPhoneCountryCode() + " " + addressmodel.getPhoneNo();
				}
				if (addressmodel.getPrimaryeEmailId() != null) {
					orgemailid = addressmodel.getPrimaryeEmailId();
				}
			}
		}

		// The result must hold at least one row. Only the first row's academy location is looked
		// up, and its address is copied onto every row. If several address rows come back, the
		// last one wins. The per-row lookup below can then overwrite these fields for rows whose
		// location has an address of type id 10.
		List<ALAddressModel> alAddressModel = receiptHeaderDAO.findAddress(model.get(0).getAcademyLocationId());
		for (ALAddressModel al : alAddressModel) {
			model.stream().forEach(m -> {
				m.setAlAddressText(al.getAlAddressText());
				m.setAlCityName(al.getAlCityName());
				m.setAlCountryName(al.getAlCountryName());
				m.setAlCountryRegionName(al.getAlCountryRegionName());
				m.setAlPinCode(al.getAlPinCode());
			});

		}

		// Groups the rows by receipt header id, so the currency check below looks at one receipt
		// at a time.
		Map<Long, List<ReceiptPrintingDetailsModel>> hashmap = new HashMap<Long, List<ReceiptPrintingDetailsModel>>();

		for (ReceiptPrintingDetailsModel printModel : model) {
			if (hashmap.get(printModel.getReceiptHeaderId()) != null) {

				List<ReceiptPrintingDetailsModel> receiptPrintingModelsss = hashmap
						.get(printModel.getReceiptHeaderId());
				receiptPrintingModelsss.add(printModel);
				hashmap.put(printModel.getReceiptHeaderId(), receiptPrintingModelsss);
			} else {
				List<ReceiptPrintingDetailsModel> receiptPrintingModelsss = new ArrayList<ReceiptPrintingDetailsModel>();
				receiptPrintingModelsss.add(printModel);
				hashmap.put(printModel.getReceiptHeaderId(), receiptPrintingModelsss);
			}

		}
		for (Map.Entry<Long, List<ReceiptPrintingDetailsModel>> entry : hashmap.entrySet()) {

			for (int i = 0; i <= entry.getValue().size(); i++) {
				// Groups one receipt's rows by adjusted currency. HashMap accepts a null key, so
				// rows with no currency form their own group and count as a separate currency.
				Map<String, List<ReceiptPrintingDetailsModel>> currencyCount = new HashMap<String, List<ReceiptPrintingDetailsModel>>();

				for (ReceiptPrintingDetailsModel printModel : entry.getValue()) {
					if (currencyCount.get(printModel.getAdjustedCurrency()) != null) {

						List<ReceiptPrintingDetailsModel> receiptPrintingModelsss = currencyCount
								.get(printModel.getAdjustedCurrency());
						receiptPrintingModelsss.add(printModel);
						currencyCount.put(printModel.getAdjustedCurrency(), receiptPrintingModelsss);
					} else {
						List<ReceiptPrintingDetailsModel> receiptPrintingModelsss = new ArrayList<ReceiptPrintingDetailsModel>();
						receiptPrintingModelsss.add(printModel);
						currencyCount.put(printModel.getAdjustedCurrency(), receiptPrintingModelsss);
					}
				}

				// the receipt total is shown only when all lines of a receipt share one currency
				for (ReceiptPrintingDetailsModel detailsModel : entry.getValue()) {
					if (currencyCount.keySet().size() == 1) {
						detailsModel.setDisplayReceiptTotal(true);
					} else {
						detailsModel.setDisplayReceiptTotal(false);
					}
				}
			}
		}

		Double totalAdjustedAmount = 0.0;
		Double totalTrueFeeHeadAmt = 0.0;
		Double totalFalseFeeHeadAmt = 0.0;
		String receiptNo = "";
		for (ReceiptPrintingDetailsModel detailsModel : model) {

			// This must run before the receipt amount is overwritten with the running adjusted
			// total further down; otherwise the created amount would hold that total instead of
			// the DAO value.
			detailsModel.setTotalCreatedReceiptAmount(detailsModel.getReceiptAmount());

			Integer feesatgeHeadCount = feeStageHeadConfigurationService
					.findFeeStageHeadCount(detailsModel.getFeePlanRuleStageId());
			detailsModel.setNoOfFeeHeadCount(feesatgeHeadCount);

			String paymentMode = detailsModel.getPaymentMode();
			if (paymentMode != null && paymentMode.equalsIgnoreCase("Online Transfer")) {
				detailsModel.setChequeNumber(detailsModel.getChequeNumber());
			}

			if (detailsModel.getStudentCode() != null && detailsModel.getStudentName() != null) {

				String explicitNarration = detailsModel.getStudentCode() + "/" + detailsModel.getStudentName() + " - ";
				String defaultNarration = detailsModel.getStudentCode() + "/" + detailsModel.getStudentName();

				// The "code/name - " form is tried first so that the separator is removed along
				// with the prefix. Otherwise the bare "code/name" is stripped. Every occurrence is
				// removed. For example, with code S1, "S1/Name - Tuition" becomes "Tuition".
				if (detailsModel.getNarration() != null && detailsModel.getNarration().contains(explicitNarration)) {

					String mainRemoval = detailsModel.getNarration().replace(explicitNarration, "");
					detailsModel.setNarration(mainRemoval);

				} else if (detailsModel.getNarration() != null && detailsModel.getNarration().contains(defaultNarration)) {

					String mainRemoval = detailsModel.getNarration().replace(defaultNarration, "");
					detailsModel.setNarration(mainRemoval);

				}

			}
			Long academyLocationId = detailsModel.getAcademyLocationId();
			if (academyLocationId != null) {
				AcademyLocation academyLocation = academyLocationDAO.findByAcademyLocationId(academyLocationId);
				Long locationId = academyLocation.getLocation().getId();
				Address address = locationService.findAddressByLocationId(locationId);
				Set<AcademyLocationAddress> alAddress = academyLocation.getAcademyLocationAddress();
				for (AcademyLocationAddress academyLocationAddress : alAddress) {
					// Only location addresses with type id 10 are used. Address type, city and the
					// academy of the location are read here without null checks, so they must be
					// set for every address of the location.
					if (academyLocationAddress.getAddress().getAddressType().getId().equals(10L)) {
						detailsModel.setAcademyPhysicalAddress(academyLocationAddress.getAddress().getAddressText()
								+ " " + academyLocationAddress.getAddress().getCity().getCityName());

						if (academyLocationAddress.getAddress().getPhoneAreaCode() != null
								&& academyLocationAddress.getAddress().getPhoneNo() != null) {
							detailsModel.setPhysicalCellNo(academyLocationAddress.getAddress().getPhoneAreaCode() + "-"
									+ academyLocationAddress.getAddress().getPhoneNo());
						} else if (academyLocationAddress.getAddress().getCellNo() != null) {
							detailsModel.setPhysicalCellNo(academyLocationAddress.getAddress().getCellNo().toString());
						}

						if (academyLocationAddress.getAcademyLocation().getAcademy().getAcademyName() != null) {
							detailsModel.setAcademyDisplayName(
									academyLocationAddress.getAcademyLocation().getAcademy().getAcademyName());
						}
					}

					// This runs after the bulk copy near the top, so a row's own type-10 address
					// replaces the first row's address. A null text, city or pincode keeps the
					// earlier value.
					if (academyLocationAddress.getAddress() != null
							&& academyLocationAddress.getAddress().getAddressType().getId().longValue() == 10L) {
						if (academyLocationAddress.getAddress().getAddressText() != null) {
							detailsModel.setAlAddressText(academyLocationAddress.getAddress().getAddressText());
						}
						if (academyLocationAddress.getAddress().getCity() != null
								&& academyLocationAddress.getAddress().getCity().getCityName() != null) {
							detailsModel.setAlCityName(academyLocationAddress.getAddress().getCity().getCityName());
						}
						if (academyLocationAddress.getAddress().getPincode() != null) {
							detailsModel.setAlPinCode(academyLocationAddress.getAddress().getPincode());
						}
					}
				}

				if (address != null) {
					if (address.getCity() != null) {
						detailsModel.setCityName(
								address.getCity().getCityName());
					}

					if (address.getCountry() != null) {
						detailsModel.setCountryName(address.getCountry().getCountryName());
					}

					else if (address.getCountryRegionByParentRegionId() != null
							&& address.getCountryRegionByParentRegionId().getCountry() != null) {
						detailsModel.setCountryName(
								address.getCountryRegionByParentRegionId().getCountry().getCountryName());
					}
				}
				
				if (academyLocation.getAcademy().getId() != null) {
					Long customFieldId = null;
					// Any failure of the custom field lookup is treated as having no custom field,
					// which leaves the current session unset instead of failing the print.
					try {
						customFieldId = academyDAO.findAcademyCustomField(academyLocation.getAcademy().getId());
					} catch (Exception e) {
						customFieldId = null;
					}
					if (customFieldId != null) {
						// The category must exist for any custom field id that is found, because
						// its sub-category name is read without a null check.
						CategoryInfo categoryInfo = categoryInfoDAO.findByCategoriesInfoId(customFieldId);
						detailsModel.setCurrentSession(categoryInfo.getSubCategoryName());
					}
				}

				if (address != null) {
					detailsModel.setAddress(address.getAddressText());
					detailsModel.setPhoneCountryCode(address.getPhoneCountryCode());
					detailsModel.setPhoneAreaCode(address.getPhoneAreaCode());
					detailsModel.setPhoneNo(address.getPhoneNo());
					detailsModel.setPrimaryeEmailId(address.getPrimaryeEmailId());
					detailsModel.setAlternateEmailId(address.getAlternateEmailId());
				}

			}

			if (detailsModel.getAdjustedAmount() != null) {

				totalAdjustedAmount = totalAdjustedAmount + detailsModel.getAdjustedAmount();

			}
			detailsModel.setTotalAdjustedAmount(totalAdjustedAmount);
			// The receipt amount is overwritten with the running adjusted total over every row
			// processed so far, and that total is not reset between receipts. For example,
			// adjusted amounts 100, 50 and 25 give 100, 150 and 175. The original amount is kept
			// in totalCreatedReceiptAmount above.
			detailsModel.setReceiptAmount(totalAdjustedAmount);
			// The settlement flag must be non-null on every row, because equals is called on it
			// directly. Rows with the flag true add to one running sum and rows with false add to
			// another. A null adjusted amount leaves both sums as they are.
			if (detailsModel.getPriorityCheckIndusReceiptSettlement().equals(Boolean.TRUE)) {
				if (detailsModel.getAdjustedAmount() != null) {
					totalTrueFeeHeadAmt = totalTrueFeeHeadAmt + detailsModel.getAdjustedAmount();
				}
				detailsModel.setTotalOfFeeHeadIndus(totalTrueFeeHeadAmt);
			} else if (detailsModel.getPriorityCheckIndusReceiptSettlement().equals(Boolean.FALSE)) {
				if (detailsModel.getAdjustedAmount() != null) {
					totalFalseFeeHeadAmt = totalFalseFeeHeadAmt + detailsModel.getAdjustedAmount();
				}
				detailsModel.setTotalOfFalseFeeHeadIndus(totalFalseFeeHeadAmt);

			}

			VoucherMode voucherMode = detailsModel.getMode();

			// For bank vouchers every instrument is attached to the row. The cheque number and
			// bank shown are those of the last instrument returned.
			if (voucherMode != null && voucherMode == VoucherMode.BANK) {

				List<ReceiptPaymentInstrumentModel> receiptPaymentInstruments = receiptPaymentInstrumentService
						.findAllReceiptPaymentInstrumentDetails(detailsModel.getReceiptHeaderId(), null);
				for (ReceiptPaymentInstrumentModel obj : receiptPaymentInstruments) {
					detailsModel.setChequeNumber(obj.getInstrumentNo());
					detailsModel.setDrawnOn(obj.getInstrumentBank());
				}
				detailsModel.setReceiptPaymentInstruments(receiptPaymentInstruments);

			}

			List<Long> installmentIds = new ArrayList<Long>();
			// The DAO takes a list, but only this row's installment is passed, and that id may be
			// null. When several results come back, the last one sets the next installment fields.
			installmentIds.add(detailsModel.getInstallmentId());

			if (installmentIds.size() > 0) {
				List<InstallmentDetailsModel> printingDetailsModels = installmentDetailDAO
						.findNextInstallmentNo(installmentIds, detailsModel.getStudentId());

				for (InstallmentDetailsModel obj : printingDetailsModels) {

					detailsModel.setNextInstallmentAmount(obj.getNextInstallmentAmount());
					detailsModel.setNextInstallmentNo(obj.getNextInstallmentNo());
					detailsModel.setNextInstallmentDate(obj.getNextInstallmentDate());
				}

			}

			Long toatalInstallment = installmentDetailDAO.findTotalInstallmentNo(detailsModel.getStudentId());
			detailsModel.setTotalInstallment(toatalInstallment);

			String billedUserType = detailsModel.getBilledUserType();
			if (billedUserType != null && billedUserType != "") {
				if (billedUserType.equalsIgnoreCase("STUDENT")) {
					detailsModel.setName(detailsModel.getStudentName());
					detailsModel.setCode(detailsModel.getStudentCode());
					detailsModel.setProgramName(detailsModel.getStudentProgram());
					detailsModel.setBatchName(detailsModel.getStudentBatch());
					detailsModel.setPeriod(detailsModel.getStudentPeriod());

					Long admissionId = detailsModel.getStudentId();

					Long studentPersonId = detailsModel.getStudentId();
					final List<Map> outstandingBillMap = billHeaderDAO
							.findOutstandingBillingAmountForStudentByStudentIdOrApplicantIdOrUserId(studentPersonId,
									null, null, null);
					Double outstandingAmount = 0.0;
					for (Map map : outstandingBillMap) {
						// Each map must hold a non-null Double under "outstandingAmount";
						// otherwise the cast or the unboxing throws. The same outstanding sum is
						// written to all three outstanding fields.
						outstandingAmount += (Double) map.get("outstandingAmount");
					}

					detailsModel.setOutstandingTillDate(outstandingAmount);
					detailsModel.setOutstandingTillDateSUB(outstandingAmount);
					detailsModel.setOutstandingAmount(outstandingAmount);

					List<ReceiptPrintingReceiptForModel> fatherList = receiptHeaderDAO
							.findStudentInformation(admissionId, Relationship.FATHER);
					for (ReceiptPrintingReceiptForModel model3 : fatherList) {
						detailsModel.setFatherName(model3.getFirstName());
						detailsModel.setFatherMobileNumber(model3.getMobileNumber());
					}

					List<ReceiptPrintingReceiptForModel> motherList = receiptHeaderDAO
							.findStudentInformation(admissionId, Relationship.MOTHER);
					for (ReceiptPrintingReceiptForModel model3 : motherList) {
						detailsModel.setMotherName(model3.getFirstName());
						detailsModel.setMotherMobileNumber(model3.getMobileNumber());
					}

					List<ReceiptPrintingReceiptForModel> guardianList = receiptHeaderDAO
							.findStudentInformation(admissionId, Relationship.GUARDIAN);
					for (ReceiptPrintingReceiptForModel model3 : guardianList) {
						detailsModel.setGuardian(model3.getFirstName() + " " + model3.getLastName());
					}

					List<ReceiptPrintingReceiptForModel> localGurdianList = receiptHeaderDAO
							.findStudentInformation(admissionId, Relationship.LOCAL_GUARDIAN);
					for (ReceiptPrintingReceiptForModel model3 : localGurdianList) {
						detailsModel.setLocalGuardian(model3.getFirstName() + " " + model3.getLastName());
					}

					// The mother's mobile is preferred. The father's is used only when the
					// mother's is null.
					if (detailsModel.getMotherMobileNumber() != null) {
						detailsModel.setParentMobileNumber(detailsModel.getMotherMobileNumber());
					} else if (detailsModel.getFatherMobileNumber() != null) {
						detailsModel.setParentMobileNumber(detailsModel.getFatherMobileNumber());
					}

					Long studentId = detailsModel.getStudentId();

					final List<Map> currentProgramBatchSectionList = studentDAO
							.findCurrentProgramBatchSectionOfStudentByStudentId(studentId);

					// The current program, period and section override the student values set
					// above. If several rows come back, the last one wins.
					for (Map mapofCurrentProgramBatchSection : currentProgramBatchSectionList) {

						detailsModel.setProgramName(((String) mapofCurrentProgramBatchSection.get("programName")));
						detailsModel.setPeriod(((String) mapofCurrentProgramBatchSection.get("programPeriodName")));
						detailsModel.setSection(((String) mapofCurrentProgramBatchSection.get("sectionCode")));
						detailsModel.setProgramId(((Long) mapofCurrentProgramBatchSection.get("programId")));
					}

					// The period valid on the receipt date has the highest precedence. It replaces
					// both the student period and the current section period whenever a
					// configuration is found.
					ProgramBatchPeriodConfiguration programBatchPeriodConfiguration = programBatchStudentDAO
							.findPeriodByDate(detailsModel.getReceiptDate(), studentId);
					if (programBatchPeriodConfiguration != null) {
						detailsModel.setPeriod(programBatchPeriodConfiguration.getProgramPeriodName());
					}

					ProgSlctnProcessSearchCriteria searchCriteria = new ProgSlctnProcessSearchCriteria();
					searchCriteria.setUserId(studentId);
					// The receipt ids are passed through with the student id to compute the
					// dashlet totals. Any total that is missing is printed as 0.0.
					FeeDashletModel dashletModel = billHeaderService
							.findTotalBillingAmountForStudent(searchCriteria, receiptHeaderIds);
					if (dashletModel != null) {
						detailsModel.setTotalBillAmount(
								dashletModel.getTotalBillAmount() != null ? dashletModel.getTotalBillAmount().doubleValue() : 0.0);
						detailsModel.setTotalOutStanding(
								dashletModel.getTotalOutStanding() != null ? dashletModel.getTotalOutStanding().doubleValue() : 0.0);
						detailsModel.setFeesPaidBy(
								dashletModel.getTotalReceiptAmount() != null ? dashletModel.getTotalReceiptAmount().doubleValue()
										: 0.0);
						detailsModel.setExcessFees(
								dashletModel.getExcessFees() != null ? dashletModel.getExcessFees().doubleValue() : 0.0);
					}

					Long personId = detailsModel.getStudentPersonId();
					List<FeePayerDetail> feePayerDetailList = feePayerDetailService.gridData(personId,
							CompetitiveExamDetail.UserType.OTHER, null);
					// Payers are joined with ", ". A PERSON payer is written as first, middle and
					// last name, each followed by a space except the last name. A CORPORATE payer
					// is written as the company name. For example, a person with first name A and
					// last name B and a company X give "A B, X". A payer of any other type adds
					// only the separator.
					StringBuilder payerName = new StringBuilder("");
					for (FeePayerDetail feePayerDetail : feePayerDetailList) {

						if (!payerName.toString().equals("")) {
							payerName = payerName.append(", ");
						}

						if ("PERSON".equals(feePayerDetail.getPayerType())) {
							if (feePayerDetail.getFirstName() != null) {
								payerName = payerName.append(feePayerDetail.getFirstName()).append(" ");
							}
							if (feePayerDetail.getMiddleName() != null) {
								payerName = payerName.append(feePayerDetail.getMiddleName()).append(" ");
							}
							if (feePayerDetail.getLastName() != null) {
								payerName = payerName.append(feePayerDetail.getLastName());
							}
						} else if ("CORPORATE".equals(feePayerDetail.getPayerType())) {
							payerName = payerName.append(feePayerDetail.getCompanyName());
						}
					}

					detailsModel.setFeePayerName(payerName.toString());
					detailsModel.setMobileCountryCode(detailsModel.getStudentMobileCountryCode());
					detailsModel.setMobileNumber(detailsModel.getStudentMobileNumber());
					detailsModel.setStudentAlternateMobileNumber(detailsModel.getStudentAlternateMobileNumber());
				}

				else if (billedUserType.equalsIgnoreCase("APPLICANT")) {
					detailsModel.setName(detailsModel.getApplicantName());
					detailsModel.setCode(detailsModel.getApplicantCode());

					StringBuilder programName = new StringBuilder("");
					StringBuilder batchName = new StringBuilder("");
					StringBuilder programShortname = new StringBuilder("");
					StringBuilder seatName = new StringBuilder("");

					final Long applicantId = detailsModel.getApplicantId();
					List<ReceiptPrintingDetailsModel> applicantPrograms = receiptHeaderDAO
							.findApplicantProgramInformation(applicantId);
					// Program, batch, short name and seat are each joined with "," and no space.
					// The first entry of each must be non-null, because the StringBuilder
					// constructor throws on a null String.
					for (ReceiptPrintingDetailsModel receiptPrintingDetailsModel : applicantPrograms) {
						if (!programName.toString().equals("")) {
							programName = programName.append(",").append(receiptPrintingDetailsModel.getProgramName());
						} else {
							programName = new StringBuilder(receiptPrintingDetailsModel.getProgramName());
						}
						if (!batchName.toString().equals("")) {
							batchName = batchName.append(",").append(receiptPrintingDetailsModel.getBatchName());
						} else {
							batchName = new StringBuilder(receiptPrintingDetailsModel.getBatchName());
						}

						if (!programShortname.toString().equals("")) {
							programShortname = programShortname.append(",").append(
									receiptPrintingDetailsModel.getProgramShortName());
						} else {
							programShortname = new StringBuilder(receiptPrintingDetailsModel.getProgramShortName());
						}
						if (!seatName.toString().equals("")) {
							seatName = seatName.append(",").append(receiptPrintingDetailsModel.getSeatName());
						} else {
							seatName = new StringBuilder(receiptPrintingDetailsModel.getSeatName());
						}
					}

					detailsModel.setProgramName(programName.toString());
					detailsModel.setBatchName(batchName.toString());
					detailsModel.setStudentBatch(batchName.toString());
					detailsModel.setProgramShortName(programShortname.toString());
					detailsModel.setRruProgramName(programName.toString());
					detailsModel.setRruBatchName(batchName.toString());
					detailsModel.setRruSeatName(seatName.toString());

					StringBuilder programName1 = new StringBuilder("");
					StringBuilder batchName1 = new StringBuilder("");
					// Programs with status ADMITTED or OFFER_LETTER_ACCEPTED take precedence. When
					// any exist, they replace the program and batch names built from all applicant
					// programs. The Rru fields keep the full list.
					List<ApplicationProgramStatus> applicationProgramStatus = new ArrayList<ApplicationProgramStatus>(
							0);
					applicationProgramStatus.add(ApplicationProgramStatus.ADMITTED);
					applicationProgramStatus.add(ApplicationProgramStatus.OFFER_LETTER_ACCEPTED);
					applicantPrograms = receiptHeaderDAO.findApplicantProgramInformationByStatus(applicantId,
							applicationProgramStatus);
					for (ReceiptPrintingDetailsModel receiptPrintingDetailsModel : applicantPrograms) {
						if (!programName1.toString().equals("")) {
							programName = programName1.append(",").append(receiptPrintingDetailsModel.getProgramName());
						} else {
							programName1 = new StringBuilder(receiptPrintingDetailsModel.getProgramName());
						}
						if (!batchName1.toString().equals("")) {
							batchName1 = batchName1.append(",").append(receiptPrintingDetailsModel.getBatchName());
						} else {
							batchName1 = new StringBuilder(receiptPrintingDetailsModel.getBatchName());
						}
					}
					if (!programName1.toString().equals("")) {
						detailsModel.setProgramName(programName1.toString());
					}
					if (!batchName1.toString().equals("")) {
						detailsModel.setBatchName(batchName1.toString());
						detailsModel.setStudentBatch(batchName.toString());
					}

					final Long applicantPersonId = detailsModel.getApplicantId();
					final List<Map> outstandingBillMap = billHeaderDAO
							.findOutstandingBillingAmountForStudentByStudentIdOrApplicantIdOrUserId(null,
									applicantPersonId, null, null);
					Double outstandingAmount = 0.0;
					for (Map map : outstandingBillMap) {
						outstandingAmount += (Double) map.get("outstandingAmount");
					}
					detailsModel.setOutstandingTillDate(outstandingAmount);

					List<ReceiptPrintingReceiptForModel> applicatFatherList = receiptHeaderDAO
							.findApplicantInformation(applicantId, Relationship.FATHER);
					// The father's name is first name, then middle name if present, then last name
					// if present, separated by single spaces. If several rows come back, the last
					// one wins.
					for (ReceiptPrintingReceiptForModel model4 : applicatFatherList) {
						detailsModel.setFatherName(model4.getFirstName());
						if (model4.getMiddleName() != null) {
							detailsModel.setFatherName(model4.getFirstName() + " " + model4.getMiddleName());
						}
						if (model4.getLastName() != null) {
							detailsModel.setFatherName(detailsModel.getFatherName() + " " + model4.getLastName());
						}
					}

					List<ReceiptPrintingReceiptForModel> applicatMotherList = receiptHeaderDAO
							.findApplicantInformation(applicantId, Relationship.MOTHER);
					for (ReceiptPrintingReceiptForModel applicantMother : applicatMotherList) {
						detailsModel.setMotherName(applicantMother.getFirstName());
					}

					List<ReceiptPrintingReceiptForModel> applicatGuardainList = receiptHeaderDAO
							.findApplicantInformation(applicantId, Relationship.GUARDIAN);
					for (ReceiptPrintingReceiptForModel model4 : applicatGuardainList) {
						detailsModel.setGuardian(model4.getFirstName() + " " + model4.getLastName());
					}

					List<ReceiptPrintingReceiptForModel> applicatLocalGuardainList = receiptHeaderDAO
							.findApplicantInformation(applicantId, Relationship.LOCAL_GUARDIAN);
					for (ReceiptPrintingReceiptForModel model4 : applicatLocalGuardainList) {
						detailsModel.setLocalGuardian(model4.getFirstName() + " " + model4.getLastName());
					}

					ProgSlctnProcessSearchCriteria searchCriteria = new ProgSlctnProcessSearchCriteria();
					List<Long> applicntIds = new ArrayList<Long>();
					applicntIds.add(applicantId);
					searchCriteria.setApplicantIds(applicntIds);
					// The applicant id goes in as a one-element list in the search criteria.
					// Missing dashlet totals print as 0.0.
					FeeDashletModel dashletModel = billHeaderService.findTotalBillingAmountForApplicant(searchCriteria,
							receiptHeaderIds);
					if (dashletModel != null) {
						detailsModel.setTotalBillAmount(
								dashletModel.getTotalBillAmount() != null ? dashletModel.getTotalBillAmount().doubleValue() : 0.0);
						detailsModel.setFeesPaidBy(
								dashletModel.getTotalReceiptAmount() != null ? dashletModel.getTotalReceiptAmount().doubleValue()
										: 0.0);
						detailsModel.setTotalOutStanding(
								dashletModel.getTotalOutStanding() != null ? dashletModel.getTotalOutStanding().doubleValue() : 0.0);
						detailsModel.setExcessFees(
								dashletModel.getExcessFees() != null ? dashletModel.getExcessFees().doubleValue() : 0.0);
					}

					Long personId = detailsModel.getApplicantPersonId();
					List<FeePayerDetail> feePayerDetailList = feePayerDetailService.gridData(personId,
							CompetitiveExamDetail.UserType.APPLICANT, null);

					StringBuilder payerName = new StringBuilder("");
					for (FeePayerDetail feePayerDetail : feePayerDetailList) {

						if (!payerName.toString().equals("")) {
							payerName = payerName.append(", ");
						}

						if ("PERSON".equals(feePayerDetail.getPayerType())) {
							if (feePayerDetail.getFirstName() != null) {
								payerName = payerName.append(feePayerDetail.getFirstName()).append(" ");
							}
							if (feePayerDetail.getMiddleName() != null) {
								payerName = payerName.append(feePayerDetail.getMiddleName()).append(" ");
							}
							if (feePayerDetail.getLastName() != null) {
								payerName = payerName.append(feePayerDetail.getLastName());
							}
						} else if ("CORPORATE".equals(feePayerDetail.getPayerType())) {
							payerName = payerName.append(feePayerDetail.getCompanyName());
						}
					}

					detailsModel.setFeePayerName(payerName.toString());

				} else if (billedUserType.equalsIgnoreCase("SPONSOR")) {
					detailsModel.setName(detailsModel.getSponsorName());
					detailsModel.setCode(detailsModel.getSponsorshipCode());

					List<SponsorContact> sponsorContact = sponsorContactService
							.gridSponsorContact(detailsModel.getSponsorshipCode());
					// Only the first sponsor contact is used, and only when it has an address.
					if (sponsorContact != null && !sponsorContact.isEmpty()) {
						if (sponsorContact.get(0).getAddress() != null) {
							detailsModel.setMobileCountryCode(sponsorContact.get(0).getAddress().getCellCountryCode());
							detailsModel.setMobileNumber(sponsorContact.get(0).getAddress().getCellNo() + "");
						}
					}

				} else if (billedUserType.equalsIgnoreCase("USER")) {
					detailsModel.setName(detailsModel.getUserName());
					detailsModel.setCode(detailsModel.getUserCode());

					FeeDashletModel dashletModel = billHeaderService.findTotalBillingAmountForUser(detailsModel.getUserId(),
							receiptHeaderIds);
					if (dashletModel != null) {
						detailsModel.setTotalBillAmount(
								dashletModel.getTotalBillAmount() != null ? dashletModel.getTotalBillAmount().doubleValue() : 0.0);
						detailsModel.setTotalOutStanding(
								dashletModel.getTotalOutStanding() != null ? dashletModel.getTotalOutStanding().doubleValue() : 0.0);
						detailsModel.setFeesPaidBy(
								dashletModel.getTotalReceiptAmount() != null ? dashletModel.getTotalReceiptAmount().doubleValue()
										: 0.0);
						detailsModel.setExcessFees(
								dashletModel.getExcessFees() != null ? dashletModel.getExcessFees().doubleValue() : 0.0);
					}

				} else if (billedUserType.equalsIgnoreCase("THIRD PARTY")) {
					detailsModel.setName(detailsModel.getThirdPartyName());
					detailsModel.setCode(detailsModel.getThirdPartyCode());
				}
				// The voucher mode must be non-null for any row with a billed user type, because
				// name() is called on it without a check.
				String voucherMode1 = voucherMode.name();
				detailsModel.setVoucherMode(voucherMode1);

				// The organisation details are applied only to rows that have a non-empty billed
				// user type.
				detailsModel.setOrgAddressText(registered);
				detailsModel.setOrgPhoneNo(orgphoneno);
				detailsModel.setOrgEmailId(orgemailid);

			}

			model2.add(detailsModel);
		}

		return model2;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Integer totalPendingDisbursements(Long studentId, Long scholarshipId) {

		// Only bills that are partly settled or fully pending are counted as pending
		// disbursements.
		List<BillStatus> billStatus = new ArrayList<BillStatus>(2);
		billStatus.add(BillStatus.PARTLY_SETTLED);
		billStatus.add(BillStatus.FULLY_PENDING);

		Integer totalPendingDisbursements = receiptHeaderDAO.totalPendingDisbursements(studentId, scholarshipId,
				billStatus);

		return totalPendingDisbursements;

	}

	/**
	 * Builds the print view for the given receipt headers. It runs in a read-only transaction and
	 * joins one if the caller already has one. The DAO models are enriched in place and returned
	 * in DAO order. Each receipt triggers several further lookups, depending on its mode, location
	 * and billed user type.
	 */
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<ReceiptPrintingModel> findAllReceiptPrinting(final List<Long> receiptHeaderIds) {

		List<ReceiptPrintingModel> models = receiptHeaderDAO.findAllReceiptPrinting(receiptHeaderIds);
		List<NameValueModel> feeHeadNames = receiptHeaderDAO.findFeeHeadNamebyReceiptHeaderIds(receiptHeaderIds);

		// Fee head names are matched to receipts by receipt number, so getReceiptNo() must be
		// non-null for every model. When several names share one receipt number, the last one
		// wins. Receipts with no match keep whatever the DAO set.
		for(NameValueModel feeHeadName : feeHeadNames){
			for(ReceiptPrintingModel model : models){
				if(model.getReceiptNo().equals(feeHeadName.getCode())){
					model.setFeeHeadName(feeHeadName.getValue());
				}
			}
		}

		for(ReceiptPrintingModel model : models){

			Long receiptHeaderId = model.getId();
			VoucherMode mode = model.getMode();

			// Payment instruments are attached only for BANK receipts; other modes keep whatever
			// the DAO set.
			if(mode!=null && mode == VoucherMode.BANK) {
				List<ReceiptPaymentInstrumentModel> receiptPaymentInstrumentModels = receiptPaymentInstrumentService.findAllReceiptPaymentInstrumentDetails(receiptHeaderId,null);
				model.setReceiptPaymentInstrumentModels(receiptPaymentInstrumentModels);
			}


			// When batchPartTime is null, the registration type is left as the DAO set it.
			if(model.getBatchPartTime()!=null && model.getBatchPartTime()==Boolean.TRUE) {
				model.setRegistrationType("Part Time");
			}
			else if(model.getBatchPartTime()!=null && model.getBatchPartTime()==Boolean.FALSE) {
				model.setRegistrationType("Full Time");
			}

			// Strips the student's code and print name from the narration. The " - " form is tried
			// first because the bare form is its prefix; trying the bare form first would leave
			// the separator behind. With code "S01" and name "Ann", "S01/Ann - Tuition" becomes
			// "Tuition" and "S01/Ann Tuition" becomes " Tuition". replace removes every
			// occurrence, not just the first.
			if(model.getStudentCode()!=null && model.getStudentPrintName()!=null && model.getNarration()!=null){
				String explicitNarration = model.getStudentCode() + "/" + model.getStudentPrintName() +" - ";
				String defaultNarration = model.getStudentCode() + "/" + model.getStudentPrintName();
				if(model.getNarration().contains(explicitNarration)){
					String mainRemoval = model.getNarration().replace(explicitNarration, "");
					model.setNarration(mainRemoval);
				}
				else if(model.getNarration().contains(defaultNarration)){
					String mainRemoval = model.getNarration().replace(defaultNarration, "");
					model.setNarration(mainRemoval);
				}
			}
			Long academyLocationId = model.getAcademyLocationId();

			// Bank and address details are filled only when the receipt has an academy location.
			// The id must resolve to a location that has a Location, since neither is null-checked
			// here.
			if(academyLocationId!=null) {
				AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);

				List<Bank> bank = bankService.mappedToAL(academyLocation.getId(),1l);
				// Only the first mapped bank account is printed.
				if(bank!=null && !bank.isEmpty()){
					model.setBankName(bank.get(0).getBankName());
					model.setBranchName(bank.get(0).getBranchName());
					model.setAccountNo(bank.get(0).getAccountNo());
					model.setIfscCode(bank.get(0).getIfscCode());
				}
				Long locationId = academyLocation.getLocation().getId();

				Address address = locationService.findAddressByLocationId(locationId);
				if(address!=null){
					if(address.getCity()!=null){
						model.setCityName(address.getCity().getCityName());
					}
					// The country is taken from the address itself, falling back to the parent
					// region's country. If neither exists, the country name is left unset.
					if(address.getCountry()!= null) {

						model.setCountryName(address.getCountry().getCountryName());
					}
					else if (address.getCountryRegionByParentRegionId()!=null && address.getCountryRegionByParentRegionId().getCountry()!=null) {
						model.setCountryName(address.getCountryRegionByParentRegionId().getCountry().getCountryName());

					}
					model.setAddress(address.getAddressText());
					model.setPhoneCountryCode(address.getPhoneCountryCode());
					model.setPhoneAreaCode(address.getPhoneAreaCode());
					model.setPhoneNo(address.getPhoneNo());
					model.setPrimaryeEmailId(address.getPrimaryeEmailId());
					model.setAlternateEmailId(address.getAlternateEmailId());
				}
			}

			String billedUserType =  model.getBilledUserType();

			model.setBilledUserType(billedUserType);

			// Billed user types are compared case-insensitively. The checks are separate ifs, but
			// the values differ, so at most one branch fills name and code.
			if(StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("STUDENT")){

				StringBuilder studentName = new StringBuilder();
				// A null first name is appended as the text "null"; middle and last names are
				// skipped when null.
				studentName.append(model.getStudentFirstName());

				if(model.getStudentMiddleName()!=null){
					studentName.append(" "+model.getStudentMiddleName());
				}
				if(model.getStudentLastName()!=null){
					studentName.append(" "+model.getStudentLastName());
				}
				model.setName(studentName.toString());
				model.setCode(model.getStudentCode());
				model.setProgramName(model.getStudentProgram());
				model.setBatchName(model.getStudentBatch());
				model.setPeriod(model.getStudentPeriod());

				Long admissionId = model.getStudentId();
				// Each relation pass below overwrites the shared mobile and email fields whenever
				// its value is non-null. So the final contact comes from the last non-null source
				// in this order: guardian, local guardian, mother, then father.
				List<ReceiptPrintingReceiptForModel> fatherList = receiptHeaderDAO.findStudentInformation(admissionId,Relationship.FATHER);
				for(ReceiptPrintingReceiptForModel model3 : fatherList){
					model.setFatherName(model3.getFirstName());
				}

				List<ReceiptPrintingReceiptForModel> guardianList = receiptHeaderDAO.findStudentInformation(admissionId,Relationship.GUARDIAN);
				for(ReceiptPrintingReceiptForModel model3 : guardianList){
					model.setGuardian(model3.getFirstName()+" "+model3.getLastName());

					if(model3.getApplicantParentGuardianMobileNo()!=null) {
						model.setApplicantParentGuardianMobileNo(model3.getApplicantParentGuardianMobileNo());
					}

					if(model3.getApplicantParentGuardianEmailId()!=null) {
						model.setApplicantParentGuardianEmailId(model3.getApplicantParentGuardianEmailId());
					}
				}

				List<ReceiptPrintingReceiptForModel> localGurdianList = receiptHeaderDAO.findStudentInformation(admissionId,Relationship.LOCAL_GUARDIAN);
				for(ReceiptPrintingReceiptForModel model3 : localGurdianList){
					model.setLocalGuardian(model3.getFirstName()+" "+model3.getLastName());

					if(model3.getApplicantParentGuardianMobileNo()!=null) {
						model.setApplicantParentGuardianMobileNo(model3.getApplicantParentGuardianMobileNo());
					}

					if(model3.getApplicantParentGuardianEmailId()!=null) {
						model.setApplicantParentGuardianEmailId(model3.getApplicantParentGuardianEmailId());
					}
				}

				List<ReceiptPrintingReceiptForModel> motherList = receiptHeaderDAO.findStudentInformation(admissionId,Relationship.MOTHER);
				for(ReceiptPrintingReceiptForModel model2 : motherList){
					model.setMotherName(model2.getFirstName());

					if(model2.getApplicantParentGuardianMobileNo()!=null) {
						model.setApplicantParentGuardianMobileNo(model2.getApplicantParentGuardianMobileNo());
					}

					if(model2.getApplicantParentGuardianEmailId()!=null) {
						model.setApplicantParentGuardianEmailId(model2.getApplicantParentGuardianEmailId());
					}
				}


				List<ReceiptPrintingReceiptForModel> fatherLists = receiptHeaderDAO.findStudentInformation(admissionId,Relationship.FATHER);
				for(ReceiptPrintingReceiptForModel model3 : fatherLists){
					model.setFatherName(model3.getFirstName());

					if(model3.getApplicantParentGuardianMobileNo()!=null) {
						model.setApplicantParentGuardianMobileNo(model3.getApplicantParentGuardianMobileNo());
					}

					if(model3.getApplicantParentGuardianEmailId()!=null) {
						model.setApplicantParentGuardianEmailId(model3.getApplicantParentGuardianEmailId());
					}
				}

				// If the student has several addresses, the last non-null one determines both the
				// printed address and the phone number.
				List<PersonAddress> personAddresses = personAddressService.findByUserId(admissionId);
				for (PersonAddress personAddress : personAddresses){
					Address address = personAddress.getAddress();
					StringBuilder personAddressBuffer = new StringBuilder();
					if(address!=null){
						personAddressBuffer.append(address.getAddressText());
						if(address.getCity()!=null){
							personAddressBuffer.append(", " + address.getCity().getCityName());
						}
						if(address.getCountry()!=null){
							personAddressBuffer.append(", " + address.getCountry().getCountryName());
						}
						else if(address.getCountryRegionByParentRegionId()!= null){
							personAddressBuffer.append(", " + address.getCountryRegionByParentRegionId().getCountryRegionName());
						}
						model.setAddressFor(personAddressBuffer.toString());
						// A missing cell number prints as a single space rather than empty.
						// Otherwise country code "91" and cell "98765" give "91-98765", and a
						// missing country code gives just "98765".
						if(address.getCellNo()==null){
							model.setAddressOfPhoneNo(" ");
						}
						else{
							model.setAddressOfPhoneNo((address.getCellCountryCode()==null?"": address.getCellCountryCode()+"-")+address.getCellNo());
						}

					}

				}

				//Program Name,Short Name and Id.
				Long studentId = model.getStudentId();
				// The current program overrides the program name set from studentProgram above. If
				// several rows come back, the last row's name, short name and id win.
				List<Map> currentProgramBatchSectionList = studentDAO.findCurrentProgramBatchSectionOfStudentByStudentId(studentId);
				for(Map mapofCurrentProgramBatchSection:currentProgramBatchSectionList) {
					model.setProgramName((String)mapofCurrentProgramBatchSection.get("programName"));
					model.setProgramShortName((String)mapofCurrentProgramBatchSection.get("programShortName"));
					model.setProgramId((Long)mapofCurrentProgramBatchSection.get("programId"));
				}

			}
			if(StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("APPLICANT")){

				StringBuilder applicantName = new StringBuilder();
				applicantName.append(model.getApplicantFirstName());

				if(model.getApplicantMiddleName()!=null){
					applicantName.append(" "+model.getApplicantMiddleName());
				}
				if(model.getApplicantLastName()!=null){
					applicantName.append(" "+model.getApplicantLastName());
				}
				model.setName(applicantName.toString());
				model.setCode(model.getApplicantCode());
				model.setProgramName(model.getApplicantProgram());
				model.setBatchName(model.getApplicantBatch());

				Long applicantId = model.getApplicantId();

				// Joins every program and batch of the applicant with commas, for example
				// "BSc,MSc". The first element replaces the empty builder instead of being
				// appended, so no leading comma appears.
				StringBuilder programName = new StringBuilder("");
				StringBuilder batchName = new StringBuilder("");

				List<ReceiptPrintingDetailsModel> applicantPrograms = receiptHeaderDAO.findApplicantProgramInformation(applicantId);
				for(ReceiptPrintingDetailsModel receiptPrintingDetailsModel : applicantPrograms){

					if(!programName.toString().equals("")){
						programName = programName.append(",").append(receiptPrintingDetailsModel.getProgramName());
					}
					else{
						programName = new StringBuilder(receiptPrintingDetailsModel.getProgramName());
					}
					if(!batchName.toString().equals("")){
						batchName = batchName.append(",").append(receiptPrintingDetailsModel.getBatchName());
					}
					else{
						batchName = new StringBuilder(receiptPrintingDetailsModel.getBatchName());
					}

				}

				model.setProgramName(programName.toString());
				model.setBatchName(batchName.toString());
				
				StringBuilder programName1 = new StringBuilder("");
				StringBuilder batchName1 = new StringBuilder("");
				
				// Programs in ADMITTED or OFFER_LETTER_ACCEPTED status are looked up separately.
				List<ApplicationProgramStatus> applicationProgramStatus = new ArrayList<>(0);
				applicationProgramStatus.add(ApplicationProgramStatus.ADMITTED);
				applicationProgramStatus.add(ApplicationProgramStatus.OFFER_LETTER_ACCEPTED);

				applicantPrograms = receiptHeaderDAO.findApplicantProgramInformationByStatus(applicantId,applicationProgramStatus);
				for(ReceiptPrintingDetailsModel receiptPrintingDetailsModel : applicantPrograms){

					if(!programName1.toString().equals("")){
						programName = programName1.append(",").append(receiptPrintingDetailsModel.getProgramName());
					}
					else{
						programName1 = new StringBuilder(receiptPrintingDetailsModel.getProgramName());
					}
					if(!batchName1.toString().equals("")){
						batchName1 = batchName1.append(",").append(receiptPrintingDetailsModel.getBatchName());
					}
					else{
						batchName1 = new StringBuilder(receiptPrintingDetailsModel.getBatchName());
					}

				}

				// The status-filtered names replace the full list only when that query found
				// something; otherwise the comma-joined list of all programs stays.
				if(!programName1.toString().equals("")) {
					model.setProgramName(programName1.toString());
					}
				if(!batchName1.toString().equals("")) {

				model.setBatchName(batchName1.toString());
				}

				List<ReceiptPrintingReceiptForModel> applicatFatherList = receiptHeaderDAO.findApplicantInformation(applicantId,Relationship.FATHER);
				for(ReceiptPrintingReceiptForModel model4 : applicatFatherList){
					model.setFatherName(model4.getFirstName());

					// Builds the father's full name from first, middle and last, skipping null
					// parts. First "Raj", middle null and last "Kumar" give "Raj Kumar".
					if(model4.getMiddleName()!=null) {
						model.setFatherName(model4.getFirstName()+" "+model4.getMiddleName());
					}
					if(model4.getLastName()!=null) {
						model.setFatherName(model.getFatherName()+" "+model4.getLastName());
					}

				}

				List<ReceiptPrintingReceiptForModel> applicatGuardainList = receiptHeaderDAO.findApplicantInformation(applicantId,Relationship.GUARDIAN);
				for(ReceiptPrintingReceiptForModel model4 :applicatGuardainList){
					// Guardian names join first and last name unconditionally, so a null last name
					// prints as "null".
					model.setGuardian(model4.getFirstName()+" "+model4.getLastName());

					if(model4.getApplicantParentGuardianMobileNo()!=null) {
						model.setApplicantParentGuardianMobileNo(model4.getApplicantParentGuardianMobileNo());
					}

					if(model4.getApplicantParentGuardianEmailId()!=null) {
						model.setApplicantParentGuardianEmailId(model4.getApplicantParentGuardianEmailId());
					}
				}

				List<ReceiptPrintingReceiptForModel> applicatLocalGuardainList = receiptHeaderDAO.findApplicantInformation(applicantId,Relationship.LOCAL_GUARDIAN);
				for(ReceiptPrintingReceiptForModel model4 : applicatLocalGuardainList){
					model.setLocalGuardian(model4.getFirstName()+" "+model4.getLastName());

					if(model4.getApplicantParentGuardianMobileNo()!=null) {
						model.setApplicantParentGuardianMobileNo(model4.getApplicantParentGuardianMobileNo());
					}

					if(model4.getApplicantParentGuardianEmailId()!=null) {
						model.setApplicantParentGuardianEmailId(model4.getApplicantParentGuardianEmailId());
					}

				}

				List<ReceiptPrintingReceiptForModel> motherList = receiptHeaderDAO.findApplicantInformation(applicantId,Relationship.MOTHER);
				for(ReceiptPrintingReceiptForModel model4 : motherList){

					model.setMotherName(model4.getFirstName());

					if(model4.getApplicantParentGuardianMobileNo()!=null) {
						model.setApplicantParentGuardianMobileNo(model4.getApplicantParentGuardianMobileNo());
					}

					if(model4.getApplicantParentGuardianEmailId()!=null) {
						model.setApplicantParentGuardianEmailId(model4.getApplicantParentGuardianEmailId());
					}

				}

				List<ReceiptPrintingReceiptForModel> applicatFatherLists = receiptHeaderDAO.findApplicantInformation(applicantId,Relationship.FATHER);
				for(ReceiptPrintingReceiptForModel model4 : applicatFatherLists){

					model.setFatherName(model4.getFirstName());
					if(model4.getMiddleName()!=null) {
						model.setFatherName(model4.getFirstName()+" "+model4.getMiddleName());
					}
					if(model4.getLastName()!=null) {
						model.setFatherName(model.getFatherName()+" "+model4.getLastName());
					}

					if(model4.getApplicantParentGuardianMobileNo()!=null) {
						model.setApplicantParentGuardianMobileNo(model4.getApplicantParentGuardianMobileNo());
					}

					if(model4.getApplicantParentGuardianEmailId()!=null) {
						model.setApplicantParentGuardianEmailId(model4.getApplicantParentGuardianEmailId());
					}

				}

				List<ApplicantAddress> applicantAddresses = applicantAddressService.findByPersonId(model.getApplicantPersonId());

				for (ApplicantAddress address : applicantAddresses){
					StringBuilder personAddressBuffer = new StringBuilder();
					if(address!=null){

						// Address parts are joined with ", " only when something precedes them, so
						// the result never starts with a comma.
						if(address.getAddressText()!=null) {
							personAddressBuffer.append(address.getAddressText());
						}
						if(address.getCity()!=null){
							if(!personAddressBuffer.toString().isEmpty()) {
								personAddressBuffer.append(", " + address.getCity().getCityName());
							}
							else {
								personAddressBuffer.append(address.getCity().getCityName());
							}
						}
						if(address.getCountry()!=null){
							if(!personAddressBuffer.toString().isEmpty()) {
							personAddressBuffer.append(", " + address.getCountry().getCountryName());
							}
							else {
								personAddressBuffer.append(address.getCountry().getCountryName());
							}
						}
						else if(address.getCountryRegionByCountryRegionId()!= null){
							if(!personAddressBuffer.toString().isEmpty()) {
							personAddressBuffer.append(", " + address.getCountryRegionByParentRegionId().getCountryRegionName());
							}
							else {
								personAddressBuffer.append(address.getCountryRegionByParentRegionId().getCountryRegionName());
							}
						}
						model.setAddressFor(personAddressBuffer.toString());
						// A missing cell number prints as a single space, matching the student
						// branch.
						if(address.getCellNo()==null){
							model.setAddressOfPhoneNo(" ");
						}
						else{
							if(address.getCellCountryCode()!=null) {
								model.setAddressOfPhoneNo(address.getCellCountryCode()+"-" +address.getCellNo());
							}
							else {
								model.setAddressOfPhoneNo(address.getCellNo().toString());
							}
						}

					}

				}

			}
			if(StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("SPONSOR")){
				String code =model.getSponsorshipCode();
				model.setCode(code);
				String name = model.getSponsorName();
				model.setName(name);
			}
			if(StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("USER")){
				String code =model.getUserCode();
				model.setCode(code);
				String name = model.getUserName();
				model.setName(name);
			}

			if(StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("THIRD PARTY")){
				String code = model.getFeeThirdPartyCode();
				model.setCode(code);
				String name = model.getFeeThirdPartyName();
				model.setName(name);
			}

			if(StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("SCHOLARSHIP")){
				String code = model.getScholarshipCode();
				model.setCode(code);
				String name = model.getScholarshipName();
				model.setName(name);
			}
			// Unlike the billed-user-type checks above, these comparisons are case-sensitive. Only
			// the exact values "APPLICANT" and "STUDENT" trigger a fee payer lookup; any other
			// value leaves feePayerDetails null and falls through to the placeholders.
			String userType =  model.getBilledUserType();
			List<ReceiptPrintingModel> feePayerDetails = null;
			if("APPLICANT".equals(userType)) {
				Long applicantPersonId = model.getApplicantPersonId();
				feePayerDetails  = applicantAddressService.findFeePayerByApplicantOrPersonId(applicantPersonId,userType);
			}
			else if ("STUDENT".equals(userType)) {
				Long studentId = model.getStudentId();
				feePayerDetails  = applicantAddressService.findFeePayerByApplicantOrPersonId(studentId,userType);
			}

			// Only the first fee payer returned is printed. A payer type other than PERSON or
			// CORPORATE leaves all three fields as empty strings, not the placeholders.
			if(feePayerDetails!=null && !feePayerDetails.isEmpty()) {
				ReceiptPrintingModel rsPrintModel = feePayerDetails.get(0);
				StringBuilder feePayerPrintName = new StringBuilder();
				StringBuilder feePayerMobileNo = new StringBuilder();
				StringBuilder feePayerSalutation = new StringBuilder(); 

				if("PERSON".equalsIgnoreCase(rsPrintModel.getPayerType())) {

					feePayerPrintName.append(rsPrintModel.getFeePayerFirstName()!=null?rsPrintModel.getFeePayerFirstName().trim():"")
					.append(rsPrintModel.getFeePayerMiddleName()!=null?" "+rsPrintModel.getFeePayerMiddleName().trim():"")
					.append(rsPrintModel.getFeePayerLastName()!=null?" "+rsPrintModel.getFeePayerLastName().trim():"");				

					feePayerMobileNo.append(rsPrintModel.getFeePayerCountryCode()!=null?rsPrintModel.getFeePayerCountryCode().trim():"")
					.append(rsPrintModel.getFeePayerMobileNumber()!=null ?" "+rsPrintModel.getFeePayerMobileNumber().trim():"");

					feePayerSalutation.append(rsPrintModel.getFeePayerSalutation()!=null?rsPrintModel.getFeePayerSalutation().trim():"");
				} else if("CORPORATE".equalsIgnoreCase(rsPrintModel.getPayerType())){

					// Each corporate part carries its own leading space, so sponsor "Jane" and
					// company "Acme" print as " Jane Acme".
					feePayerPrintName.append(rsPrintModel.getFeePayerSponsorName()!=null ?" "+ rsPrintModel.getFeePayerSponsorName().trim():"")
					.append(rsPrintModel.getFeePayerSponsorCompanyName()!=null ?" "+ rsPrintModel.getFeePayerSponsorCompanyName().trim():"");

					feePayerMobileNo.append(rsPrintModel.getFeePayerSponsorWorkTelephoneCountryCode()!=null?rsPrintModel.getFeePayerSponsorWorkTelephoneCountryCode().trim():"")
					.append(rsPrintModel.getFeePayerSponsorWorkTelephone()!=null?" "+rsPrintModel.getFeePayerSponsorWorkTelephone().trim():"");
					
					// Corporate payers always get the salutation "Mr. ".
					feePayerSalutation.append(new String("Mr. "));
				}

				model.setFeePayerPrintName(feePayerPrintName.toString());
				model.setFeePayerMobileNo(feePayerMobileNo.toString());
				model.setFeePayerSalutation(feePayerSalutation.toString());

			}else {
				model.setFeePayerPrintName("-");
				model.setFeePayerMobileNo("-");
				model.setFeePayerSalutation("Mr. ");
			}
			// The voucher mode is printed as the enum constant's name, or null when the receipt
			// has no mode.
			String voucherMode = mode != null ? mode.name() : null;
			model.setVoucherMode(voucherMode);
		}
		return models;
	}

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ReceiptNoSmartSearchDetails> findAllReceiptNoForVoucher(Long receiptId, String receiptNo,
                                                                        Long academyLocationId) {
        return receiptHeaderDAO.findAllReceiptNoForVoucher(receiptId, receiptNo, academyLocationId);
    }

    /**
     * Builds one advance fee row per student from two queries: fully pending receipts and receipts
     * found by status. Amounts prefer the location base-currency balance when both the currency id
     * and that balance are set.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<AdvanceFeeReportModel> findAdvanceFeeReportForStudent(DataListCriteria dataListCriteria, Long studentId,
                                                                      String programId, String batchId, List<RaiseBillType> raiseBillTypes,
                                                                      String studentStatus, TransStatementAccountModel feeReportModelNew) {

        List<Long> admissionIds = new ArrayList<Long>();
        if (feeReportModelNew != null) {
            // Admission ids are collected only when a statement model is given; otherwise the list
            // stays empty. Only the pending query receives them; the partly settled query is not
            // filtered by admission.
            List<TransStatementAccountModel> multipleToSingStudentList = billHeaderDAO.studentMultipleAdmissionToSingleList(feeReportModelNew, null);
            admissionIds = multipleToSingStudentList.stream().map(TransStatementAccountModel::getAdmissionId).collect(Collectors.toList());
        }
        List<AdvanceFeeReportModel> fullyPendingModels = receiptHeaderDAO.findAdvanceFeeReportForStudent(dataListCriteria, studentId, programId, batchId, raiseBillTypes, studentStatus, admissionIds);
        List<AdvanceFeeReportModel> partillySettledModels = receiptHeaderDAO.findReceiptAmountByReceiptStatusForStudent(dataListCriteria, studentId, programId, batchId, raiseBillTypes, studentStatus);

        // The capacity is the total number of input rows, which is the most rows the result can
        // hold.
        List<AdvanceFeeReportModel> advanceFeeReportModels = new ArrayList<AdvanceFeeReportModel>(
                fullyPendingModels.size() + partillySettledModels.size());
        Map<Long, AdvanceFeeReportModel> studentMap = new HashMap<Long, AdvanceFeeReportModel>();
        Map<Long, Long> receiptMap = new HashMap<Long, Long>();

        for (AdvanceFeeReportModel advanceFeeReportModel : fullyPendingModels) {
            double amount = 0d;
            // receiptMap is still empty during this loop, so every pending row takes its
            // base-currency balance when one is present, else its plain amount.
            if (!receiptMap.containsKey(advanceFeeReportModel.getReceiptId())) {
                if (advanceFeeReportModel.getBaseCurrencyId() != null
                        && advanceFeeReportModel.getBalanceAmountInALBaseCurrency() != null) {
                    amount = advanceFeeReportModel.getBalanceAmountInALBaseCurrency();
                } else {
                    amount = advanceFeeReportModel.getAmount();
                }
            }
            advanceFeeReportModel.setAmount(amount);
            // Keyed by student id, so if a student has several pending rows, only the last one is
            // kept for merging and output.
            studentMap.put(advanceFeeReportModel.getStudentId(), advanceFeeReportModel);
        }
        // Merges partly settled rows into the pending rows by student. The first partly settled
        // row for a student takes its own amount plus that student's pending amount, and the
        // pending row is then dropped from the map. For example, pending balance 500 and partly
        // settled balance 200 give one row of 700. Later rows for the same student find no map
        // entry and fall to the else branch.
        for (AdvanceFeeReportModel advanceFeeReportModel : partillySettledModels) {
            if (studentMap.containsKey(advanceFeeReportModel.getStudentId())) {
                double amount = 0d;
                if (!receiptMap.containsKey(advanceFeeReportModel.getReceiptId())) {
                    if (advanceFeeReportModel.getBaseCurrencyId() != null
                            && advanceFeeReportModel.getBalanceAmountInALBaseCurrency() != null) {
                        // If the matching pending row has no base-currency balance, the amount
                        // stays 0 here instead of falling back to the plain amounts.
                        if (studentMap.get(advanceFeeReportModel.getStudentId())
                                .getBalanceAmountInALBaseCurrency() != null) {
                            amount = advanceFeeReportModel.getBalanceAmountInALBaseCurrency() + studentMap
                                    .get(advanceFeeReportModel.getStudentId()).getBalanceAmountInALBaseCurrency();
                        }
                    } else {
                        amount = advanceFeeReportModel.getAmount()
                                + studentMap.get(advanceFeeReportModel.getStudentId()).getAmount();
                    }
                }
                advanceFeeReportModel.setAmount(amount);
                advanceFeeReportModels.add(advanceFeeReportModel);
                studentMap.remove(advanceFeeReportModel.getStudentId());
            } else {
                if (!receiptMap.containsKey(advanceFeeReportModel.getReceiptId())) {
                    double amount;
                    if (advanceFeeReportModel.getBaseCurrencyId() != null
                            && advanceFeeReportModel.getBalanceAmountInALBaseCurrency() != null) {
                        amount = advanceFeeReportModel.getBalanceAmountInALBaseCurrency();
                    } else {
                        amount = advanceFeeReportModel.getAmount();
                    }
                    advanceFeeReportModel.setAmount(amount);
                    advanceFeeReportModels.add(advanceFeeReportModel);
                }
            }
            // Marks the receipt as seen. A later row with the same receipt id gets an amount of 0
            // if it merges, or is left out if it does not.
            receiptMap.put(advanceFeeReportModel.getReceiptId(), 1L);
        }
        // Pending rows with no partly settled match are appended last, in HashMap iteration order,
        // which is not the query order.
        for (Long key : studentMap.keySet()) {
            AdvanceFeeReportModel advanceFeeReportModel = studentMap.get(key);
            advanceFeeReportModels.add(advanceFeeReportModel);
        }
        return advanceFeeReportModels;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<AdvanceFeeReportModel> findAdvanceFeeReportForUser(DataListCriteria dataListCriteria, Long userId,
                                                                   String programId, String batchId, List<RaiseBillType> raiseBillTypes,
                                                                   String studentStatus) {
        List<AdvanceFeeReportModel> fullyPendingModels = receiptHeaderDAO.findAdvanceFeeReportForUser(dataListCriteria,
                userId, programId, batchId, raiseBillTypes, studentStatus);
        List<AdvanceFeeReportModel> partillySettledModels = receiptHeaderDAO
                .findReceiptAmountByReceiptStatusForUser(dataListCriteria, userId, raiseBillTypes);

        List<AdvanceFeeReportModel> advanceFeeReportModels = new ArrayList<AdvanceFeeReportModel>(
                fullyPendingModels.size() + partillySettledModels.size());
        Map<Long, AdvanceFeeReportModel> userMap = new HashMap<Long, AdvanceFeeReportModel>();
        Map<Long, Long> receiptMap = new HashMap<Long, Long>();
        // Pending rows are mapped as is, with no amount recalculation. A later row for the same
        // user replaces an earlier one.
        for (AdvanceFeeReportModel advanceFeeReportModel : fullyPendingModels) {
            userMap.put(advanceFeeReportModel.getUserId(), advanceFeeReportModel);
        }
        // Same merge as the student report, keyed by user id, but with no currency choice. Pending
        // amounts are used as stored, and unmatched partly settled rows keep their own amount.
        for (AdvanceFeeReportModel advanceFeeReportModel : partillySettledModels) {
            if (userMap.containsKey(advanceFeeReportModel.getUserId())) {
                double amount = 0d;
                if (!receiptMap.containsKey(advanceFeeReportModel.getReceiptId())) {
                    amount = advanceFeeReportModel.getAmount() + userMap.get(advanceFeeReportModel.getUserId())
                            .getAmount();
                }
                advanceFeeReportModel.setAmount(amount);
                advanceFeeReportModels.add(advanceFeeReportModel);
                userMap.remove(advanceFeeReportModel.getUserId());
            } else {
                if (!receiptMap.containsKey(advanceFeeReportModel.getReceiptId())) {
                    advanceFeeReportModels.add(advanceFeeReportModel);
                }
            }
            receiptMap.put(advanceFeeReportModel.getReceiptId(), 1L);
        }
        for (Long key : userMap.keySet()) {
            AdvanceFeeReportModel advanceFeeReportModel = userMap.get(key);
            advanceFeeReportModels.add(advanceFeeReportModel);
        }
        return advanceFeeReportModels;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<AdvanceFeeReportModel> findAdvanceFeeReportForApplicant(DataListCriteria dataListCriteria,
                                                                        Long applicantId, String programId, String batchId, List<RaiseBillType> raiseBillTypes) {
        List<AdvanceFeeReportModel> fullyPendingModels = receiptHeaderDAO
                .findAdvanceFeeReportForApplicant(dataListCriteria, applicantId, programId, batchId, raiseBillTypes);
        List<AdvanceFeeReportModel> partillySettledModels = receiptHeaderDAO
                .findReceiptAmountByReceiptStatusForApplicant(dataListCriteria, applicantId, programId, batchId,
                        raiseBillTypes);

        List<AdvanceFeeReportModel> advanceFeeReportModels = new ArrayList<AdvanceFeeReportModel>(
                fullyPendingModels.size() + partillySettledModels.size());
        Map<Long, AdvanceFeeReportModel> studentMap = new HashMap<Long, AdvanceFeeReportModel>();
        Map<Long, Long> receiptMap = new HashMap<Long, Long>();

        for (AdvanceFeeReportModel advanceFeeReportModel : fullyPendingModels) {
            double amount = 0d;
            if (!receiptMap.containsKey(advanceFeeReportModel.getReceiptId())) {
                if (advanceFeeReportModel.getBaseCurrencyId() != null
                        && advanceFeeReportModel.getBalanceAmountInALBaseCurrency() != null) {
                    amount = advanceFeeReportModel.getBalanceAmountInALBaseCurrency();
                } else {
                    amount = advanceFeeReportModel.getAmount();
                }
            }
            advanceFeeReportModel.setAmount(amount);
            // When an admission id is present, it replaces the student code shown on the row. This
            // is applied in every branch that emits a row.
            if (advanceFeeReportModel.getAdmssionId() != null) {
                advanceFeeReportModel.setStudentCode(advanceFeeReportModel.getAdmssionId());
            }
            studentMap.put(advanceFeeReportModel.getStudentId(), advanceFeeReportModel);
        }
        // Unlike the student and user reports, no receipt ids are recorded in this method. The
        // receiptMap checks here therefore always pass, and repeated receipt ids are not zeroed or
        // dropped.
        for (AdvanceFeeReportModel advanceFeeReportModel : partillySettledModels) {
            if (studentMap.containsKey(advanceFeeReportModel.getStudentId())) {
                double amount = 0d;
                if (!receiptMap.containsKey(advanceFeeReportModel.getReceiptId())) {
                    if (advanceFeeReportModel.getBaseCurrencyId() != null
                            && advanceFeeReportModel.getBalanceAmountInALBaseCurrency() != null) {
                        // Both balances are added without a null check on the pending row's
                        // balance, unlike the student report.
                        amount = advanceFeeReportModel.getBalanceAmountInALBaseCurrency() + studentMap
                                .get(advanceFeeReportModel.getStudentId()).getBalanceAmountInALBaseCurrency();
                    } else {
                        amount = advanceFeeReportModel.getAmount()
                                + studentMap.get(advanceFeeReportModel.getStudentId()).getAmount();
                    }
                }
                advanceFeeReportModel.setAmount(amount);
                if (advanceFeeReportModel.getAdmssionId() != null) {
                    advanceFeeReportModel.setStudentCode(advanceFeeReportModel.getAdmssionId());
                }
                advanceFeeReportModels.add(advanceFeeReportModel);
                studentMap.remove(advanceFeeReportModel.getStudentId());
            } else {
                if (!receiptMap.containsKey(advanceFeeReportModel.getReceiptId())) {
                    double amount;
                    if (advanceFeeReportModel.getBaseCurrencyId() != null
                            && advanceFeeReportModel.getBalanceAmountInALBaseCurrency() != null) {
                        amount = advanceFeeReportModel.getBalanceAmountInALBaseCurrency();
                    } else {
                        amount = advanceFeeReportModel.getAmount();
                    }
                    advanceFeeReportModel.setAmount(amount);
                    if (advanceFeeReportModel.getAdmssionId() != null) {
                        advanceFeeReportModel.setStudentCode(advanceFeeReportModel.getAdmssionId());
                    }
                    advanceFeeReportModels.add(advanceFeeReportModel);
                }
            }
        }
        for (Long key : studentMap.keySet()) {
            AdvanceFeeReportModel advanceFeeReportModel = studentMap.get(key);
            advanceFeeReportModels.add(advanceFeeReportModel);
        }
        return advanceFeeReportModels;
    }

    /**
     * Same merge as the applicant report, scoped to a sponsor, and keyed by student id.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<AdvanceFeeReportModel> findAdvanceFeeReportForSponsor(DataListCriteria dataListCriteria,
                                                                      Long sponsorId, List<RaiseBillType> raiseBillTypes) {
        List<AdvanceFeeReportModel> fullyPendingModels = receiptHeaderDAO
                .findAdvanceFeeReportForSponsor(dataListCriteria, sponsorId, raiseBillTypes);
        List<AdvanceFeeReportModel> partillySettledModels = receiptHeaderDAO
                .findReceiptAmountByReceiptStatusForSponsor(dataListCriteria, sponsorId, raiseBillTypes);

        List<AdvanceFeeReportModel> advanceFeeReportModels = new ArrayList<AdvanceFeeReportModel>(
                fullyPendingModels.size() + partillySettledModels.size());
        Map<Long, AdvanceFeeReportModel> studentMap = new HashMap<Long, AdvanceFeeReportModel>();
        Map<Long, Long> receiptMap = new HashMap<Long, Long>();

        for (AdvanceFeeReportModel advanceFeeReportModel : fullyPendingModels) {
            double amount = 0d;
            if (!receiptMap.containsKey(advanceFeeReportModel.getReceiptId())) {
                if (advanceFeeReportModel.getBaseCurrencyId() != null
                        && advanceFeeReportModel.getBalanceAmountInALBaseCurrency() != null) {
                    amount = advanceFeeReportModel.getBalanceAmountInALBaseCurrency();
                } else {
                    amount = advanceFeeReportModel.getAmount();
                }
            }
            advanceFeeReportModel.setAmount(amount);
            if (advanceFeeReportModel.getAdmssionId() != null) {
                advanceFeeReportModel.setStudentCode(advanceFeeReportModel.getAdmssionId());
            }
            studentMap.put(advanceFeeReportModel.getStudentId(), advanceFeeReportModel);
        }
        for (AdvanceFeeReportModel advanceFeeReportModel : partillySettledModels) {
            if (studentMap.containsKey(advanceFeeReportModel.getStudentId())) {
                double amount = 0d;
                if (!receiptMap.containsKey(advanceFeeReportModel.getReceiptId())) {
                    if (advanceFeeReportModel.getBaseCurrencyId() != null
                            && advanceFeeReportModel.getBalanceAmountInALBaseCurrency() != null) {
                        amount = advanceFeeReportModel.getBalanceAmountInALBaseCurrency() + studentMap
                                .get(advanceFeeReportModel.getStudentId()).getBalanceAmountInALBaseCurrency();
                    } else {
                        amount = advanceFeeReportModel.getAmount()
                                + studentMap.get(advanceFeeReportModel.getStudentId()).getAmount();
                    }
                }
                advanceFeeReportModel.setAmount(amount);
                if (advanceFeeReportModel.getAdmssionId() != null) {
                    advanceFeeReportModel.setStudentCode(advanceFeeReportModel.getAdmssionId());
                }
                advanceFeeReportModels.add(advanceFeeReportModel);
                studentMap.remove(advanceFeeReportModel.getStudentId());
            } else {
                if (!receiptMap.containsKey(advanceFeeReportModel.getReceiptId())) {
                    double amount;
                    if (advanceFeeReportModel.getBaseCurrencyId() != null
                            && advanceFeeReportModel.getBalanceAmountInALBaseCurrency() != null) {
                        amount = advanceFeeReportModel.getBalanceAmountInALBaseCurrency();
                    } else {
                        amount = advanceFeeReportModel.getAmount();
                    }
                    advanceFeeReportModel.setAmount(amount);
                    if (advanceFeeReportModel.getAdmssionId() != null) {
                        advanceFeeReportModel.setStudentCode(advanceFeeReportModel.getAdmssionId());
                    }
                    advanceFeeReportModels.add(advanceFeeReportModel);
                }
            }
        }
        for (Long key : studentMap.keySet()) {
            AdvanceFeeReportModel advanceFeeReportModel = studentMap.get(key);
            advanceFeeReportModels.add(advanceFeeReportModel);
        }
        return advanceFeeReportModels;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Long totalCountForAdvanceFeeReport(Long studentId, String programId, String batchId) {
        return receiptHeaderDAO.totalCountForAdvanceFeeReport(studentId, programId, batchId);
    }

    @Override
    @Transactional
    public Long saveAutoAdjustmentUsingCurl(ReceiptHeader receiptHeader, Long academyLocationId) {
        Set<ReceiptPaymentInstrument> receiptPaymentInstruments = receiptHeader.getReceiptPaymentInstruments();
        Set<ReceiptPaymentInstrument> receiptPaymentInstruments2 = new CopyOnWriteArraySet<ReceiptPaymentInstrument>();
        Double totalReceiptAmount = 0d;

        // Bank mode requires a non-null instrument set. The instruments are copied into a separate
        // set before the header is saved, and this copy drives the per-instrument adjustments
        // afterwards.
        if (receiptHeader.getVoucherMode() == VoucherMode.BANK) {
            for (ReceiptPaymentInstrument receiptPaymentInstrument : receiptPaymentInstruments) {
                receiptPaymentInstruments2.add(receiptPaymentInstrument);
                totalReceiptAmount = totalReceiptAmount + receiptPaymentInstrument.getAmount();
            }
        } else

        {
            // Other modes save the header with no payment instruments.
            receiptHeader.setReceiptPaymentInstruments(null);
        }

        // The header amount is replaced only by a non-zero instrument total. Non-bank receipts,
        // and bank receipts whose instruments sum to 0, keep the amount the caller set.
        if (totalReceiptAmount != 0)

        {
            receiptHeader.setAmount(totalReceiptAmount);
        }
        // A new location object carrying only the given id is attached, so any location already on
        // the header is replaced.
        AcademyLocation academyLocation = new AcademyLocation();
        academyLocation.setId(academyLocationId);
        receiptHeader.setAcademyLocation(academyLocation);
        // The header must be created first. The returned id is set on the header before vouchers
        // and adjustments use it.
        Long receiptHeaderId = receiptHeaderDAO.create(receiptHeader);
        receiptHeader.setId(receiptHeaderId);
        voucherService.createReceiptVoucherDetails(receiptHeader);
        // Adjustments run once per copied instrument in bank mode, and once with a null instrument
        // otherwise.
        if (receiptHeader.getVoucherMode() == VoucherMode.BANK) {
            for (ReceiptPaymentInstrument receiptPaymentInstrument : receiptPaymentInstruments2) {
                receiptAutoAdjustments(receiptHeader, receiptPaymentInstrument);
            }
        } else {
            receiptAutoAdjustments(receiptHeader, null);
        }

        return receiptHeaderId;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public FeeDashletModel findReceiptCount(ProgSlctnProcessSearchCriteria searchCriteria) {
        List<ReceiptStatus> receiptStatus = new ArrayList<ReceiptStatus>();
        receiptStatus.add(ReceiptStatus.FULLY_PENDING);
        receiptStatus.add(ReceiptStatus.PARTLY_SETTLED);
        receiptStatus.add(ReceiptStatus.SETTLED);
        // This overwrites any receipt status filter already on the caller's criteria object with
        // fully pending, partly settled and settled.
        searchCriteria.setReceiptStatus(receiptStatus);
        return receiptHeaderDAO.findReceiptCount(searchCriteria);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<FeeDashletModel> findReceiptCountGrid(ProgSlctnProcessSearchCriteria searchCriteria) {
        List<ReceiptStatus> receiptStatus = new ArrayList<ReceiptStatus>();
        receiptStatus.add(ReceiptStatus.FULLY_PENDING);
        receiptStatus.add(ReceiptStatus.PARTLY_SETTLED);
        receiptStatus.add(ReceiptStatus.SETTLED);
        // Same status list as the single-count query, so the grid and the total cover the same
        // receipts.
        searchCriteria.setReceiptStatus(receiptStatus);
        return receiptHeaderDAO.findReceiptCountGrid(searchCriteria);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public FeeDashletModel findReceiptCountForStudent(ProgSlctnProcessSearchCriteria searchCriteria) {
        List<ReceiptStatus> receiptStatus = new ArrayList<ReceiptStatus>();
        receiptStatus.add(ReceiptStatus.FULLY_PENDING);
        receiptStatus.add(ReceiptStatus.PARTLY_SETTLED);
        receiptStatus.add(ReceiptStatus.SETTLED);
        // Also overwrites the caller's receipt status filter, as the other count queries do.
        searchCriteria.setReceiptStatus(receiptStatus);
        return receiptHeaderDAO.findReceiptCountForStudent(searchCriteria);

    }

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public FeeDashletModel findReceiptCountForApplicant(ProgSlctnProcessSearchCriteria searchCriteria, List<Long> receiptHeaderIds) {
	    // This replaces any status filter on the criteria, so the count always covers exactly
	    // these three statuses.
	    List<ReceiptStatus> receiptStatus = new ArrayList<ReceiptStatus>();
	    
	    receiptStatus.add(ReceiptStatus.FULLY_PENDING);
	    receiptStatus.add(ReceiptStatus.PARTLY_SETTLED);
	    receiptStatus.add(ReceiptStatus.SETTLED);
	    
	    searchCriteria.setReceiptStatus(receiptStatus);
	    
	    FeeDashletModel feeDashletModel = receiptHeaderDAO.findReceiptCountForApplicant(searchCriteria, receiptHeaderIds);
	    
	    // Both totals are unboxed here, so neither may be null. For example, 1500.0 received minus
	    // 1200.0 adjusted gives 300.0 of excess fees.
	    Double excessFee = feeDashletModel.getTotalReceiptAmount() - feeDashletModel.getAdjustedAmount();
	    
	    feeDashletModel.setExcessFees(excessFee);
	    
        return feeDashletModel;
    }

    @Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeeReportModel> findAllStudentCollection(FeeReportModel feeReportModel, DataListCriteria dataListCriteria) {
		return receiptHeaderDAO.findAllStudentCollection(feeReportModel, dataListCriteria);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeeReportModel> findAllProgramWiseCollection(FeeReportModel feeReportModel, DataListCriteria dataListCriteria){
		return receiptHeaderDAO.findAllProgramWiseCollection(feeReportModel, dataListCriteria);
	}

	public List<FeeReportModel> findAllCollectionForStudentOld(FeeReportModel feeReportModel, DataListCriteria dataListCriteria) {
		
		TransStatementAccountModel feeReportModelNew = new TransStatementAccountModel();
		
		feeReportModelNew.setScreenName("StatementOfAccount");
		feeReportModelNew.setId(feeReportModel.getStudentId());
		feeReportModelNew.setStatus(feeReportModel.getStudentStatus());
		feeReportModelNew.setAcademyLocations(feeReportModel.getAcademyLocationIds());
		feeReportModelNew.setAcademyLocationIds(feeReportModel.getAcademyLocationIds());
		
		List<TransStatementAccountModel> multipleToSingStudentList = billHeaderDAO.studentMultipleAdmissionToSingleList(feeReportModelNew, null);
		
		List<Long> admissionIds = multipleToSingStudentList.stream()
									.map(TransStatementAccountModel::getAdmissionId)
									.collect(Collectors.toList());
		
		List<Long> stdIds = multipleToSingStudentList.stream()
		        				.map(TransStatementAccountModel::getStudentId)
		        				.collect(Collectors.toList());
		// Duplicates from multiple admissions collapse here, and the order of the ids is not kept.
		Set<Long> setStuIds = new HashSet<>(stdIds);
		feeReportModel.setStudentIds(new ArrayList<>(setStuIds));
		
		// Sections are only loaded when at least one student was found.
		if(setStuIds.isEmpty() == false) {
			initializeStudentIdSectionMap(setStuIds);        	
        }  
		
		List<FeeReportModel> collectionList = new ArrayList<>();
		
		List<FeeReportModel> newCollectionList = new ArrayList<>();
		
		// The given location id must resolve to a location, since its currency is read at once.
		AcademyLocation academyLocation = academyLocationService.findById(feeReportModel.getAcademyLocationId());
        // The academy location has its own currency
		if(academyLocation.getCurrency() != null) {
			 // Determine the conversion type based on the number of academy locations
	        if (feeReportModel.getAcademyLocationIds().size() == 1) { // Academy Location Currency
	        	// Admission ids narrow the query only when the location has its own currency. The
	        	// no-currency branch passes null instead.
	        	collectionList = receiptHeaderDAO.findAllCollectionForStudent(feeReportModel, dataListCriteria, admissionIds);
	        	List<Long> list= new ArrayList<Long>();
	        	if(collectionList != null && !collectionList.isEmpty())
	        	{
	        		for(FeeReportModel feeReportModelTemp: collectionList)
	        		{
	        			list.add(feeReportModelTemp.getStudentId());
	        		}
	        		// The empty map is replaced at once by the DAO result.
	        		Map<Long, String>studentIdToAdmissionCode = new HashMap<Long, String>(0);
	        		studentIdToAdmissionCode = billHeaderDAO.findActiveAdmissionCodeByStudentIds(list);
	        		for(FeeReportModel model:collectionList)
	        		{
	        			// Students with no active admission code show "-" instead.
	        			if(studentIdToAdmissionCode.get(model.getStudentId())!=null)
	        			{
	        				model.setAdmissionCode(studentIdToAdmissionCode.get(model.getStudentId()));
	        			}
	        			else {
	        				model.setAdmissionCode("-");
	        			}
	        			model.setCurrencyCode(academyLocation.getCurrency().getCurrencyCode()); // Set converted currency
                        model.setCurrencyName(academyLocation.getCurrency().getName()); // Set converted currency
	        			model.setConversionType(CurrencyConversionType.AL.toString());
	                    if(model.getAcadLocExchangeRate() != null) {
		        			// When the receipt is already in the location currency, stored amounts
		        			// are used as is and no rate text is shown.
		        			if(Objects.equals(academyLocation.getCurrency().getId(), model.getReceiptCurrency().getId())) {
		        				model.setCurrencyExchangeRate("-");
		        				// In this condition, if the Academy Location Currency and Receipt Currency are equal, 
		        				// then the "Receive Amount" and "Settle Amount" should be taken from the database.
		        				model.setConvertedReceiptAmount(model.getReceiptAmount());
		        				model.setConvertedSettledAmount(model.getSettledAmountInALBaseCurrency());
		        				model.setCurrencyId(model.getCurrencyId());
		        			} else {
		        				// For example, this produces "1 Dollar = 82.5 Rupee" from the
		        				// receipt and location currency names.
		        				model.setCurrencyExchangeRate("1 " + model.getReceiptCurrency().getName() +" = " + model.getAcadLocExchangeRate() + " " + academyLocation.getCurrency().getName());
		        				// It will return an amount converted according to the exchange rate.
		        				model.setConvertedReceiptAmount(model.getReceiptAmountInALBaseCurrency());
		        				// It will return an amount converted according to the exchange rate.
		        				model.setConvertedSettledAmount(model.getSettledAmountInOrgCurrency());
		        				model.setBaseCurrencyId(academyLocation.getCurrency().getId());
		        			}
	        			}
                        model.setConvertedSettledAmount(model.getSettledAmountInALBaseCurrency());
                        model.setBaseCurrencyId(academyLocation.getCurrency().getId());
	        		}
	        	}
	        } else if(feeReportModel.getAcademyLocationIds().size() > 1){ // Organization Currency
	        	collectionList = receiptHeaderDAO.findAllCollectionForStudent(feeReportModel, dataListCriteria, admissionIds);
	        	List<Long> list= new ArrayList<Long>();
	        	if(collectionList != null && !collectionList.isEmpty())
	        	{
	        		for(FeeReportModel feeReportModelTemp: collectionList)
	        		{
	        			list.add(feeReportModelTemp.getStudentId());
	        		}
	        		Map<Long, String>studentIdToAdmissionCode = new HashMap<Long, String>(0);
	        		studentIdToAdmissionCode = billHeaderDAO.findActiveAdmissionCodeByStudentIds(list);
	        		for(FeeReportModel model:collectionList)
	        		{
	        			if(studentIdToAdmissionCode.get(model.getStudentId())!=null)
	        			{
	        				model.setAdmissionCode(studentIdToAdmissionCode.get(model.getStudentId()));
	        			}
	        			else {
	        				model.setAdmissionCode("-");
	        			}
	        			model.setCurrencyCode(academyLocation.getAcademy().getOrganization().getCurrency().getCurrencyCode()); // Set converted currency
                        model.setCurrencyName(academyLocation.getAcademy().getOrganization().getCurrency().getName()); // Set converted currency
	        			model.setConversionType(CurrencyConversionType.ORG.toString());
	        			if(model.getOrgExchangeRate() != null) {
		        			// When the receipt is already in the organization currency, stored
		        			// amounts are used and no rate text is shown.
		        			if(Objects.equals(academyLocation.getAcademy().getOrganization().getCurrency().getId(), model.getReceiptCurrency().getId())) {
		        				model.setCurrencyExchangeRate("-");
		        				// In this condition, if the Organization Currency and Receipt Currency are equal, 
		        				// then the "Receive Amount" and "Settle Amount" should be taken from the database.
		        				model.setConvertedReceiptAmount(model.getReceiptAmount());
		        				model.setConvertedSettledAmount(model.getSettledAmountInOrgCurrency());
		        				model.setBaseCurrencyId(academyLocation.getAcademy().getOrganization().getCurrency().getId());
		        			} else {
		        				model.setCurrencyExchangeRate("1 " + model.getReceiptCurrency().getName() +" = " + model.getOrgExchangeRate() + " " + academyLocation.getAcademy().getOrganization().getCurrency().getName());
		        				// It will return an amount converted according to the exchange rate.
		        				model.setConvertedReceiptAmount(model.getReceiptAmountInOrgCurrency());
		        				// It will return an amount converted according to the exchange rate.
		        				model.setConvertedSettledAmount(model.getSettledAmountInALBaseCurrency());
		        				model.setBaseCurrencyId(academyLocation.getAcademy().getOrganization().getCurrency().getId());
		        			}
	        			}
	        			model.setConvertedSettledAmount(model.getSettledAmountInOrgCurrency());
	        			model.setCurrencyId(model.getCurrencyId());
	        		}
	        	}
	        }
	        // Returns the DAO rows updated in place. They are empty when no branch ran.
	        return collectionList;
		} else {
			// Without a location currency, the query is not narrowed by admission id.
			collectionList = receiptHeaderDAO.findAllCollectionForStudent(feeReportModel, dataListCriteria, null);
			List<Long> list= new ArrayList<Long>();
        	if(collectionList != null && !collectionList.isEmpty())
        	{
        		for(FeeReportModel feeReportModelTemp: collectionList)
        		{
        			list.add(feeReportModelTemp.getStudentId());
        			// Only this branch copies section names onto the rows.
        			if(this.studentIdSectionMap.containsKey(feeReportModelTemp.getStudentId())) {
            			feeReportModelTemp.setSection(this.studentIdSectionMap.get(feeReportModelTemp.getStudentId()));            		
            		}
        			
        			// The returned list holds the same objects, so admission codes set below also
        			// show in it.
        			newCollectionList.add(feeReportModelTemp);
        		}
        		Map<Long, String>studentIdToAdmissionCode = new HashMap<Long, String>(0);
        		studentIdToAdmissionCode = billHeaderDAO.findActiveAdmissionCodeByStudentIds(list);
        		
        		for(FeeReportModel model:collectionList)
        		{
        			if(studentIdToAdmissionCode.get(model.getStudentId())!=null)
        			{
        				model.setAdmissionCode(studentIdToAdmissionCode.get(model.getStudentId()));
        			}
        			else {
        				model.setAdmissionCode("-");
        			}
        			// EX marks rows whose amounts were not converted to a location or organization
        			// currency.
        			model.setConversionType(CurrencyConversionType.EX.toString());
        		}
        	}
		}
		
		// Empty when the DAO returned nothing.
		return newCollectionList;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeeReportModel> findAllCollectionForStudent(FeeReportModel feeReportModel, DataListCriteria dataListCriteria) {
	    // Initialize and configure the TransStatementAccountModel
	    TransStatementAccountModel feeReportModelNew = new TransStatementAccountModel();
	    feeReportModelNew.setScreenName("StatementOfAccount");
	    feeReportModelNew.setId(feeReportModel.getStudentId());
	    feeReportModelNew.setStatus(feeReportModel.getStudentStatus());
	    feeReportModelNew.setAcademyLocations(feeReportModel.getAcademyLocationIds());
	    feeReportModelNew.setAcademyLocationIds(feeReportModel.getAcademyLocationIds());

	    // Fetch student multiple admissions and map to admission IDs
	    List<TransStatementAccountModel> multipleToSingleStudentList = 
	        billHeaderDAO.studentMultipleAdmissionForCollectionReport(feeReportModelNew, null);

	    // One admission id per row, so a student with several admissions contributes several ids.
	    List<Long> admissionIds = multipleToSingleStudentList.stream()
	        .map(TransStatementAccountModel::getAdmissionId)
	        .collect(Collectors.toList());

	    // A student with several admissions appears once per admission, and the set keeps each
	    // student id once.
	    Set<Long> setStudentIds = multipleToSingleStudentList.stream()
	        .map(TransStatementAccountModel::getStudentId)
	        .collect(Collectors.toSet());

	    feeReportModel.setStudentIds(new ArrayList<>(setStudentIds));

	    // Initialize student ID to section map if student IDs exist
	    if (!setStudentIds.isEmpty()) {
	        initializeStudentIdSectionMap(setStudentIds);
	    }
	    
	    // When no single location id is given, the first entry of the id list is used, so that
	    // list must then be non-empty.
	    AcademyLocation academyLocation = academyLocationService.findById(
	        feeReportModel.getAcademyLocationId() == null 
	            ? feeReportModel.getAcademyLocationIds().get(0) 
	            : feeReportModel.getAcademyLocationId()
	    );
	    
	    // Retrieve collection for student
	    List<FeeReportModel> collectionList = 
	        receiptHeaderDAO.findAllCollectionForStudent(feeReportModel, dataListCriteria, 
	            academyLocation != null ? (academyLocation.getCurrency() != null ? admissionIds : null) : null);

	    // Process if collection list is not empty
	    if (collectionList != null && !collectionList.isEmpty()) {
	        // Fetch admission codes for student IDs
	        List<Long> studentIds = collectionList.stream()
	            .map(FeeReportModel::getStudentId)
	            .collect(Collectors.toList());

	        Map<Long, String> studentIdToAdmissionCode = 
	            billHeaderDAO.findActiveAdmissionCodeByStudentIds(studentIds);

	        // Set admission codes, sections and currency details
	        for (FeeReportModel model : collectionList) {
	            Long studentId = model.getStudentId();
	            // A missing admission code shows as "-".
	            model.setAdmissionCode(studentIdToAdmissionCode.getOrDefault(studentId, "-"));

	            if (this.studentIdSectionMap.containsKey(studentId)) {
	                model.setSection(this.studentIdSectionMap.get(studentId));
	            }
	            // A location without its own currency leaves rows unconverted and marks them EX.
	            // Admission ids were also left out of the query for that case.
	            if (academyLocation.getCurrency() == null) {
	                model.setConversionType(CurrencyConversionType.EX.toString());
	                continue;
	            }
	            // Determine the base currency to be used
	            boolean isSingle = feeReportModel.getAcademyLocationIds().size() == 1;
	            // One selected location reports in the location's currency. Several locations
	            // report in the organization's currency.
	            Currency targetCurrency = isSingle 
	                ? academyLocation.getCurrency() 
	                : academyLocation.getAcademy().getOrganization().getCurrency();

	            // Every row must carry a receipt currency with an id, or this comparison throws.
	            boolean isSameCurrency = model.getReceiptCurrency().getId().equals(targetCurrency.getId());

	            model.setCurrencyCode(targetCurrency.getCurrencyCode());
	            model.setCurrencyName(targetCurrency.getName());
	            model.setConversionType(isSingle 
	                ? CurrencyConversionType.AL.toString() 
	                : CurrencyConversionType.ORG.toString());

	            if (isSingle) {
	                // For a single location the AL settled amount is the same-currency value and
	                // the org settled amount is the converted one. The ORG call below swaps the
	                // two.
	                setExchangeAndAmounts(model, isSameCurrency, model.getAcadLocExchangeRate(),
	                    targetCurrency.getName(), model.getReceiptAmount(), model.getReceiptAmountInALBaseCurrency(),
	                    model.getSettledAmountInALBaseCurrency(), model.getSettledAmountInOrgCurrency(), targetCurrency.getId());
	            } else {
	                setExchangeAndAmounts(model, isSameCurrency, model.getOrgExchangeRate(),
	                    targetCurrency.getName(), model.getReceiptAmount(), model.getReceiptAmountInOrgCurrency(),
	                    model.getSettledAmountInOrgCurrency(), model.getSettledAmountInALBaseCurrency(), targetCurrency.getId());
	            }
	        }
	        return collectionList;
	    }

	    // Callers always get a list, never null, even when nothing matched.
	    return new ArrayList<>();
	}

	/**
	 * Sets exchange rate and converted amounts in the FeeReportModel based on 
	 * the base currency and exchange rate conditions.
	 * 
	 * @param model The FeeReportModel to update.
	 * @param isSameCurrency Boolean indicating if receipt currency matches the base currency.
	 * @param exchangeRate Exchange rate value.
	 * @param targetCurrencyName Name of the base currency.
	 * @param originalAmount Original receipt amount.
	 * @param convertedAmount Converted receipt amount based on the exchange rate.
	 * @param settledAmountPrimary Settled amount in the primary base currency.
	 * @param settledAmountAlternate Settled amount in the alternate currency.
	 * @param baseCurrencyId ID of the base currency.
	 */
	private void setExchangeAndAmounts(FeeReportModel model, boolean isSameCurrency, Double exchangeRate,
	                                   String targetCurrencyName, Double originalAmount, Double convertedAmount,
	                                   Double settledAmountPrimary, Double settledAmountAlternate, Long baseCurrencyId) {
	    // With no exchange rate on the row, the rate text and converted amounts stay as loaded,
	    // but the base currency id is still set.
	    if (exchangeRate != null) {
	        if (isSameCurrency) {
	            model.setCurrencyExchangeRate("-");
	            model.setConvertedReceiptAmount(originalAmount);
	            model.setConvertedSettledAmount(settledAmountPrimary);
	        } else {
	            // For example, this produces "1 Dollar = 82.5 Rupee", using currency names rather
	            // than codes.
	            model.setCurrencyExchangeRate("1 " + model.getReceiptCurrency().getName() + " = " 
	                                          + exchangeRate + " " + targetCurrencyName);
	            model.setConvertedReceiptAmount(convertedAmount);
	            model.setConvertedSettledAmount(settledAmountAlternate);
	        }
	    }
	    model.setBaseCurrencyId(baseCurrencyId);
	    model.setCurrencyId(model.getCurrencyId());
	}

	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<FeeReportModel> findAllCollectionForUserWise(DataListCriteria dataListCriteria, List<Long> acLocIds,
			VoucherMode voucherMode, Date fromDate, Date toDate, Long userId, boolean isMyCollection) {

		List<FeeReportModel> collectionList = new ArrayList<FeeReportModel>(0);

		List<FeeReportModel> collectionList2 = receiptHeaderDAO.findAllSettledCollectionForUserWise(dataListCriteria,
				acLocIds, voucherMode, fromDate, toDate, userId, isMyCollection);
		collectionList.addAll(collectionList2);
		List<Long> studentIds = new ArrayList<Long>(0);
		for (FeeReportModel model : collectionList) {
			if (model.getStudentId() != null)
				studentIds.add(model.getStudentId());
		}
		Map<Long, FeeReportModel> map = new HashMap<>(0);

		if (!studentIds.isEmpty()) {
			List<FeeReportModel> models = admissionDAO.findAdmissionByStudentIds(studentIds);
			for (FeeReportModel model : models) {
				map.put(model.getStudentId(), model);
			}
		}
		List<FeeReportModel> feeReportList = new ArrayList<>();

		AcademyLocation academyLocation = academyLocationDAO.findById(academiaHelper.getLoggedInAcademyLocationId());

		if (academyLocation.getCurrency() != null) {
			if (acLocIds.size() == 1) {
				for (FeeReportModel fReportModel : collectionList) {
					if (fReportModel.getStudentCode() != null) {
						if(map.get(fReportModel.getStudentId()) !=null) {
						fReportModel.setCode(map.get(fReportModel.getStudentId()).getStudentCode());
						fReportModel.setPrintName(map.get(fReportModel.getStudentId()).getStudentName());
						fReportModel.setProgramName(map.get(fReportModel.getStudentId()).getProgramName());
						fReportModel.setAdmissionCode(map.get(fReportModel.getStudentId()).getAdmissionCode());
						fReportModel.setAdmissionDate(map.get(fReportModel.getStudentId()).getAdmissionDate());
						}
					} else if (fReportModel.getApplicantCode() != null) {
						fReportModel.setCode(fReportModel.getApplicantCode());
						fReportModel.setPrintName(fReportModel.getApplicantName());
						fReportModel.setProgramName(fReportModel.getAppprogramName());
					} else if (fReportModel.getSponserCode() != null) {
						fReportModel.setCode(fReportModel.getSponserCode());
						fReportModel.setPrintName(fReportModel.getSponserName());
					} else if (fReportModel.getUserCode() != null) {
						fReportModel.setCode(fReportModel.getUserCode());
						fReportModel.setPrintName(fReportModel.getUserName());
					}
					fReportModel.setNarration(fReportModel.getNarration());
					fReportModel.setCurrencyCode(fReportModel.getCurrencyCode());
					fReportModel.setCurrencyName(academyLocation.getCurrency().getName());

					if (fReportModel.getAcadLocExchangeRate() != null) {
						if (fReportModel.getCurrencyId() == academyLocation.getCurrency().getId()) {
							fReportModel.setCurrencyExchangeRate("-");
							fReportModel.setCurrencyId(fReportModel.getCurrencyId());
							fReportModel.setConvertedReceiptAmount(fReportModel.getReceiptAmount());
						} else {
							fReportModel.setCurrencyExchangeRate("1 " + fReportModel.getReceiptCurrency().getName()
									+ " = " + fReportModel.getAcadLocExchangeRate() + " "
									+ academyLocation.getCurrency().getName());
							fReportModel.setBaseCurrencyId(academyLocation.getCurrency().getId());
							fReportModel.setConvertedReceiptAmount(fReportModel.getReceiptAmountInALBaseCurrency());

						}
					}
					fReportModel.setConversionType(CurrencyConversionType.AL.toString());
					fReportModel.setConvertedSettledAmount(fReportModel.getSettledAmountInALBaseCurrency());
					fReportModel.setBaseCurrencyId(academyLocation.getCurrency().getId());

					feeReportList.add(fReportModel);

				}
			} else if (acLocIds.size() > 1) {

				for (FeeReportModel fReportModel : collectionList) {
					if (fReportModel.getStudentCode() != null) {
						if(map.get(fReportModel.getStudentId()) !=null) {
						fReportModel.setCode(map.get(fReportModel.getStudentId()).getStudentCode());
						fReportModel.setPrintName(map.get(fReportModel.getStudentId()).getStudentName());
						fReportModel.setProgramName(map.get(fReportModel.getStudentId()).getProgramName());
						fReportModel.setAdmissionCode(map.get(fReportModel.getStudentId()).getAdmissionCode());
						fReportModel.setAdmissionDate(map.get(fReportModel.getStudentId()).getAdmissionDate());
						}
					} else if (fReportModel.getApplicantCode() != null) {
						fReportModel.setCode(fReportModel.getApplicantCode());
						fReportModel.setPrintName(fReportModel.getApplicantName());
						fReportModel.setProgramName(fReportModel.getAppprogramName());
					} else if (fReportModel.getSponserCode() != null) {
						fReportModel.setCode(fReportModel.getSponserCode());
						fReportModel.setPrintName(fReportModel.getSponserName());
					} else if (fReportModel.getUserCode() != null) {
						fReportModel.setCode(fReportModel.getUserCode());
						fReportModel.setPrintName(fReportModel.getUserName());
					}
					fReportModel.setNarration(fReportModel.getNarration());
					fReportModel.setCurrencyCode(
							academyLocation.getAcademy().getOrganization().getCurrency().getCurrencyCode());
					fReportModel
							.setCurrencyName(academyLocation.getAcademy().getOrganization().getCurrency().getName());

					if (fReportModel.getOrgExchangeRate() != null) {
						if (fReportModel.getCurrencyId() == academyLocation.getAcademy().getOrganization().getCurrency()
								.getId()) {
							fReportModel.setCurrencyExchangeRate("-");
							fReportModel.setBaseCurrencyId(
									academyLocation.getAcademy().getOrganization().getCurrency().getId());
							fReportModel.setConvertedReceiptAmount(fReportModel.getReceiptAmount());
						} else {
							fReportModel.setCurrencyExchangeRate("1 " + fReportModel.getReceiptCurrency().getName()
									+ " = " + fReportModel.getOrgExchangeRate() + " "
									+ academyLocation.getAcademy().getOrganization().getCurrency().getName());
							fReportModel.setBaseCurrencyId(
									academyLocation.getAcademy().getOrganization().getCurrency().getId());
							fReportModel.setConvertedReceiptAmount(fReportModel.getReceiptAmountInOrgCurrency());

						}
					}
					fReportModel.setConversionType(CurrencyConversionType.ORG.toString());
					fReportModel.setConvertedSettledAmount(fReportModel.getSettledAmountInOrgCurrency());
					fReportModel.setCurrencyId(fReportModel.getCurrencyId());
					feeReportList.add(fReportModel);

				}

			}
		} else {
			for (FeeReportModel fReportModel : collectionList) {
				if (fReportModel.getStudentCode() != null) {
					if(map.get(fReportModel.getStudentId()) !=null) {
					fReportModel.setCode(map.get(fReportModel.getStudentId()).getStudentCode());
					fReportModel.setPrintName(map.get(fReportModel.getStudentId()).getStudentName());
					fReportModel.setProgramName(map.get(fReportModel.getStudentId()).getProgramName());
					fReportModel.setAdmissionCode(map.get(fReportModel.getStudentId()).getAdmissionCode());
					fReportModel.setAdmissionDate(map.get(fReportModel.getStudentId()).getAdmissionDate());
					}
				} else if (fReportModel.getApplicantCode() != null) {
					fReportModel.setCode(fReportModel.getApplicantCode());
					fReportModel.setPrintName(fReportModel.getApplicantName());
					fReportModel.setProgramName(fReportModel.getAppprogramName());
				} else if (fReportModel.getSponserCode() != null) {
					fReportModel.setCode(fReportModel.getSponserCode());
					fReportModel.setPrintName(fReportModel.getSponserName());
				} else if (fReportModel.getUserCode() != null) {
					fReportModel.setCode(fReportModel.getUserCode());
					fReportModel.setPrintName(fReportModel.getUserName());
				}
				fReportModel.setConversionType(CurrencyConversionType.EX.toString());
				fReportModel.setNarration(fReportModel.getNarration());
				feeReportList.add(fReportModel);

			}
		}

		return feeReportList;

	}

	@Transactional(propagation = Propagation.REQUIRED)
	@Override
	public Long createBillReceiptByStage(WSApplicationPortalFeeDetails wsApplicationPortalFeeDetails) {

		ReceiptHeader receiptHeader = new ReceiptHeader();

		receiptHeader.setVoucherMode(VoucherMode.BANK);

		BilledUserType receiptFor = new BilledUserType();
		receiptFor.setId(2L);
		receiptFor.setBilledUserType("APPLICANT");
		receiptHeader.setReceiptFor(receiptFor);
		receiptHeader.setTransactionDate(wsApplicationPortalFeeDetails.getTransactionDate());
		receiptHeader.setNarration(wsApplicationPortalFeeDetails.getNarration());
		Application applicant = new Application();
		applicant.setId(wsApplicationPortalFeeDetails.getApplicantId());
		receiptHeader.setApplicant(applicant);
		
		String stageName = wsApplicationPortalFeeDetails.getStageName();
		receiptHeader.setReceiptType(ReceiptType.REGULAR);
		Integer uniqueReceiptNumber = findReceiptUniqueNumber();
		// The new receipt takes the number after the current one
		receiptHeader.setReceiptUniqueNumber(++uniqueReceiptNumber);
		AcademyLocation academyLocation = new AcademyLocation();
		academyLocation.setId(wsApplicationPortalFeeDetails.getAcademyLocationId());
		receiptHeader.setAcademyLocation(academyLocation);
		Currency currency = new Currency();
		if(wsApplicationPortalFeeDetails.getCurrency() !=null && wsApplicationPortalFeeDetails.getCurrency().getId() !=null && wsApplicationPortalFeeDetails.getCurrency().getId()>0L) {
			currency.setId(wsApplicationPortalFeeDetails.getCurrency().getId());
		}else {
			currency.setId(1L);
		}
		
		receiptHeader.setCurrency(currency);

		ReceiptPaymentInstrument instrument = new ReceiptPaymentInstrument();
		instrument.setInstrumentNo(wsApplicationPortalFeeDetails.getInstrumentNo());
		instrument.setInstrumentDate(wsApplicationPortalFeeDetails.getTransactionDate());
		instrument.setAmount(wsApplicationPortalFeeDetails.getInstrumentAmount());
		FeePaymentMode feePaymentMode = new FeePaymentMode();
		feePaymentMode.setId(5L);
		instrument.setPaymentMode(feePaymentMode);
		instrument.setReceiptHeader(receiptHeader);

		Set<ReceiptPaymentInstrument> receiptPaymentInstruments = new HashSet<>();
		receiptPaymentInstruments.add(instrument);
		receiptHeader.setReceiptPaymentInstruments(receiptPaymentInstruments);
		
		Set<ApplicationFeeDetails> applicationFeeDetails = receiptHeader.getApplicationFeeDetails();
		for(ApplicationFeeDetails feeDetails : applicationFeeDetails) {
			feeDetails.setReceiptHeader(receiptHeader);
		}
		
		return saveAndCreateBill(receiptHeader, null, null, null, stageName, RaiseBillType.P_AND_C_FEE, "Application", RaiseBillCategory.BILL_RECEIVABLE, wsApplicationPortalFeeDetails.getProgramBacthSeatTypeId(), null,null);
	}

    // Builds the receipt-with-head fee report: loads student or applicant receipts, converts amounts
    // between currencies, attaches parent names, and totals fee heads overall and per receipt.
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<FeeReportModel> findAllReceiptWithHeadDetails(FeeReportModel feeReportModel) {
        List<FeeReportModel> studentCollectionList = new ArrayList<>();
        List<FeeReportModel> applicantCollectionList = new ArrayList<>();
        // Only one of the two lists is ever filled, depending on the student flag; the other stays
        // empty, so finalList holds one kind of row.
        if (feeReportModel.getIsStudent()) {
            studentCollectionList =this.findAllStudentReceiptWithHeadDetails(feeReportModel);
        } if (!feeReportModel.getIsStudent()) {
            applicantCollectionList = this.findAllApplicantReceiptWithHeadDetails(feeReportModel);
        }
        final List<FeeReportModel> finalList = new ArrayList<>();
        finalList.addAll(applicantCollectionList);
        finalList.addAll(studentCollectionList);
        // Orders the combined rows by FeeReportModel's own natural ordering, so the returned list
        // follows that ordering rather than the order in which the DAOs returned the rows.
        Collections.sort(finalList);
        // Sets keep each student or applicant id once, however many receipt rows it has, so each
        // parent lookup below receives distinct ids.
        Set<Long> studentsIds = new HashSet<>();
        Set<Long> applicantsIds = new HashSet<>();
        // student collection list
        for(FeeReportModel student : studentCollectionList){
            AcademyLocation academyLocation = academyLocationDAO.findById(feeReportModel.getAcademyLocationId());
            if(academyLocation.getCurrency() != null){
                // With exactly one selected location, amounts are reported in that location's
                // currency (AL). With more than one, they are reported in the organization's
                // currency (ORG). With an empty id list, neither branch runs, but the id is still
                // collected.
                if(feeReportModel.getAcademyLocationIds().size() == 1) {
                    if(student.getAcadLocExchangeRate() != null){
                        if (student.getCurrencyId() == academyLocation.getCurrency().getId()) {
                            // A "-" rate marks a receipt already in the target currency; the
                            // receipt amount is used unchanged as the converted amount.
                            student.setCurrencyExchangeRate("-");
                            student.setConvertedReceiptAmount(student.getReceiptAmount());
                            student.setFeeHeadAmountInALBaseCurrency(student.getFeeHeadAmountInALBaseCurrency());
                            student.setCurrencyId(student.getCurrencyId());
                        } else {
                            // Builds a readable rate such as "1 USD = 82.5 INR" from the receipt
                            // currency, the stored rate and the location currency name.
                            student.setCurrencyExchangeRate("1 " + student.getCurrencyName() + " = " + student.getAcadLocExchangeRate() + " " + academyLocation.getCurrency().getName());
                            student.setConvertedReceiptAmount(student.getConvertedReceiptAmount());
                            student.setFeeHeadAmountInALBaseCurrency(student.getFeeHeadAmountInALBaseCurrency());
                            student.setBaseCurrencyId(student.getBaseCurrencyId());
                        }
                    }
                    student.setConversionType(CurrencyConversionType.AL.toString());
                    student.setBaseCurrencyId(student.getBaseCurrencyId());
                    student.setCurrencyName(student.getBaseCurrencyName());
                } else if(feeReportModel.getAcademyLocationIds().size() > 1){
                    if(student.getOrgExchangeRate() != null){
                        if (student.getCurrencyId() == academyLocation.getAcademy().getOrganization().getCurrency().getId()) {
                            student.setCurrencyExchangeRate("-");
                            student.setConvertedReceiptAmount(student.getReceiptAmount());
                            student.setFeeHeadAmountInALBaseCurrency(student.getFeeHeadAmountInOrgCurrency());
                            student.setBaseCurrencyId(academyLocation.getAcademy().getOrganization().getCurrency().getId());
                        } else {
                            student.setCurrencyExchangeRate("1 " + student.getCurrencyName() + " = " + student.getOrgExchangeRate() + " " + academyLocation.getAcademy().getOrganization().getCurrency().getName());
                            student.setConvertedReceiptAmount(student.getConvertedOrgReceiptAmount());
                            student.setFeeHeadAmountInALBaseCurrency(student.getFeeHeadAmountInOrgCurrency());
                            student.setBaseCurrencyId(academyLocation.getAcademy().getOrganization().getCurrency().getId());
                        }
                    }
                    student.setConversionType(CurrencyConversionType.ORG.toString());
                    student.setCurrencyId(student.getCurrencyId());
                    student.setCurrencyName(academyLocation.getAcademy().getOrganization().getCurrency().getName());
                }
                studentsIds.add(student.getStudentId());
            } else {
                // When the location has no currency of its own, rows are marked EX and keep their
                // own currency, with the organization currency attached for reference.
                student.setConversionType(CurrencyConversionType.EX.toString());
                student.setCurrencyId(student.getCurrencyId());
                student.setOrgCurrency(academyLocation.getAcademy().getOrganization().getCurrency().getId());
                studentsIds.add(student.getStudentId());
            }
        }

        // applicant collection list
        for(FeeReportModel applicant : applicantCollectionList){
            AcademyLocation academyLocation = academyLocationDAO.findById(feeReportModel.getAcademyLocationId());
            if(academyLocation.getCurrency() != null){
                if(feeReportModel.getAcademyLocationIds().size() == 1) {
                    if(applicant.getAcadLocExchangeRate() != null){
                        if (applicant.getCurrencyId() == academyLocation.getCurrency().getId()) {
                            applicant.setCurrencyExchangeRate("-");
                            applicant.setConvertedReceiptAmount(applicant.getReceiptAmount());
                            applicant.setFeeHeadAmountInALBaseCurrency(applicant.getFeeHeadAmountInALBaseCurrency());
                            applicant.setCurrencyId(applicant.getCurrencyId());
                        } else {
                            applicant.setCurrencyExchangeRate("1 " + applicant.getCurrencyName() + " = " + applicant.getAcadLocExchangeRate() + " " + academyLocation.getCurrency().getName());
                            applicant.setConvertedReceiptAmount(applicant.getConvertedReceiptAmount());
                            applicant.setFeeHeadAmountInALBaseCurrency(applicant.getFeeHeadAmountInALBaseCurrency());
                            applicant.setBaseCurrencyId(applicant.getBaseCurrencyId());
                        }
                    }
                    applicant.setConversionType(CurrencyConversionType.AL.toString());
                    applicant.setCurrencyName(applicant.getBaseCurrencyName());
                    applicant.setBaseCurrencyId(applicant.getBaseCurrencyId());
                } else if(feeReportModel.getAcademyLocationIds().size() > 1){
                    if(applicant.getOrgExchangeRate() != null){
                        if (applicant.getCurrencyId() == academyLocation.getAcademy().getOrganization().getCurrency().getId()) {
                            applicant.setCurrencyExchangeRate("-");
                            applicant.setConvertedReceiptAmount(applicant.getReceiptAmount());
                            applicant.setFeeHeadAmountInALBaseCurrency(applicant.getFeeHeadAmountInOrgCurrency());
                            applicant.setBaseCurrencyId(academyLocation.getAcademy().getOrganization().getCurrency().getId());
                        } else {
                            applicant.setCurrencyExchangeRate("1 " + applicant.getCurrencyName() + " = " + applicant.getOrgExchangeRate() + " " + academyLocation.getAcademy().getOrganization().getCurrency().getName());
                            applicant.setConvertedReceiptAmount(applicant.getConvertedOrgReceiptAmount());
                            applicant.setFeeHeadAmountInALBaseCurrency(applicant.getFeeHeadAmountInOrgCurrency());
                            applicant.setBaseCurrencyId(academyLocation.getAcademy().getOrganization().getCurrency().getId());
                        }
                    }
                    applicant.setConversionType(CurrencyConversionType.ORG.toString());
                    applicant.setCurrencyId(academyLocation.getAcademy().getOrganization().getCurrency().getId());
                    applicant.setCurrencyName(academyLocation.getAcademy().getOrganization().getCurrency().getName());
                }
                applicantsIds.add(applicant.getApplicantId());
            } else {
                applicant.setConversionType(CurrencyConversionType.EX.toString());
                applicant.setOrgCurrency(academyLocation.getAcademy().getOrganization().getCurrency().getId());
                applicantsIds.add(applicant.getApplicantId());
            }
        }

        List<Long> stdIds = new ArrayList<>();
        List<Long> appIds =new ArrayList<>();
        stdIds.addAll(studentsIds);
        appIds.addAll(applicantsIds);
        List<ParentDetailModel> parents = new ArrayList<>();
        List<ParentDetailModel> appliacantParents = new ArrayList<>();
        // The parent DAO lookups are skipped when there are no ids, so they are never called with
        // an empty list.
        if(stdIds.size() > 0) {
            parents = studentDAO.findStudentParents(stdIds);
        }
        if(appIds.size() > 0) {
            appliacantParents = applicationDAO.findParents(appIds);
        }
        Map<Long,NameValueModel> parentMap = new HashMap<>();
        Map<Long,NameValueModel> applicantParentMap = new HashMap<>();
        // NameValueModel is reused as a pair: code holds the father's first name and value holds
        // the mother's. Other relationships are ignored. A second parent of the same relationship
        // overwrites the first.
        for(ParentDetailModel parent : parents) {
            if (parentMap.get(parent.getStudentId()) == null) {
                parentMap.put(parent.getStudentId(), new NameValueModel());
            }
            NameValueModel values = parentMap.get(parent.getStudentId());
            if(parent.getRelationShip().equals(Relationship.FATHER)) {
                values.setCode(parent.getFirstName());
            } else if(parent.getRelationShip().equals(Relationship.MOTHER)) {
                values.setValue(parent.getFirstName());
            }
        }
        // Applicant parents use the same code/value pairing as students, but take the parent's
        // name instead of the first name.
        for(ParentDetailModel parent : appliacantParents) {
            if (applicantParentMap.get(parent.getApplicantId()) == null) {
                applicantParentMap.put(parent.getApplicantId(), new NameValueModel());
            }
            NameValueModel values = applicantParentMap.get(parent.getApplicantId());
            if(parent.getRelationShip().equals(Relationship.FATHER)) {
                values.setCode(parent.getName());
            } else if(parent.getRelationShip().equals(Relationship.MOTHER)) {
                values.setValue(parent.getName());
            }
        }
        Map<Long, Double> feeHeadAmountMap = new HashMap<>();
        Map<String, Double> receiptHeadAmountMap = new HashMap<>();
        // First pass: sums fee head amounts across the whole report and per receipt plus fee head.
        // For example, two rows for head 5 with 100.0 and 50.0 give 150.0. These totals must be
        // complete before the second pass reads them.
        for(FeeReportModel model : finalList) {
            if (feeHeadAmountMap.get(model.getFeeHeadId()) == null) {
                feeHeadAmountMap.put(model.getFeeHeadId(), 0.0);
            }
            Double feeHeadAmount = feeHeadAmountMap.get(model.getFeeHeadId());
            Double sumAmount = feeHeadAmount + model.getFeeHeadAmount();
            feeHeadAmountMap.put(model.getFeeHeadId(), sumAmount);
            // student parent
            NameValueModel parent = parentMap.get(model.getStudentId());
            if(parent != null) {
                model.setFatherName(parent.getCode());
                model.setMotherName(parent.getValue());
            }

            // applicant parent
            NameValueModel applicantParent = applicantParentMap.get(model.getApplicantId());
            // This runs after the student parent lookup, so for a row that matches both maps, the
            // applicant's parents replace the student's.
            if(applicantParent != null) {
                model.setFatherName(applicantParent.getCode());
                model.setMotherName(applicantParent.getValue());
            }

            // total per receipt and fee head
            String feeHeadKey = model.getReceiptNo()+model.getFeeHeadId();
            if (receiptHeadAmountMap.get(feeHeadKey) == null) {
                receiptHeadAmountMap.put(feeHeadKey, 0.0);
            }
            Double feeReceiptHeadAmount = receiptHeadAmountMap.get(feeHeadKey);
            Double sumAmt = feeReceiptHeadAmount + model.getFeeHeadAmount();
            receiptHeadAmountMap.put(feeHeadKey, sumAmt);
        }
        // Second pass: every row gets the report-wide total for its fee head and the total for its
        // receipt and head.
        for(FeeReportModel model : finalList) {
            Double feeHeadSumAmount = feeHeadAmountMap.get(model.getFeeHeadId());
            model.setFeeHeadSumAmount(feeHeadSumAmount);
            // The row's own amount is copied to FeeHeadAmountRWHD before feeHeadAmount is
            // overwritten with the receipt-and-head total. Reversing these two lines would lose
            // the per-row amount.
            model.setFeeHeadAmountRWHD(model.getFeeHeadAmount());
            String feeHeadKey = model.getReceiptNo()+model.getFeeHeadId();
            Double feeReceiptHeadSumAmount = receiptHeadAmountMap.get(feeHeadKey);
            model.setFeeHeadAmount(feeReceiptHeadSumAmount);
        }
        return finalList;
    }

    /**
     * Applicant receipt rows come straight from the DAO in a read-only transaction. When called
     * from the report method it joins the existing transaction.
     */
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    @Override
    public List<FeeReportModel> findAllApplicantReceiptWithHeadDetails(FeeReportModel feeReportModel) {
        return receiptHeaderDAO.findAllApplicantReceiptWithHeadDetails(feeReportModel);
    }

    /**
     * Student receipt rows come straight from the DAO in a read-only transaction. When called from
     * the report method it joins the existing transaction.
     */
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    @Override
    public List<FeeReportModel> findAllStudentReceiptWithHeadDetails(FeeReportModel feeReportModel) {
        return receiptHeaderDAO.findAllStudentReceiptWithHeadDetails(feeReportModel);
    }

/**
 * Service for receipt-header reports. It converts each receipt row's amount into either the
 * academy location's currency or the organization's currency and sets the display code and name
 * for the payer type.
 */

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<FeeReportModel> findAllReceiptInstrumentDetails(FeeReportModel feeReportModel, DataListCriteria dataListCriteria) {
        List<FeeReportModel> collectionList = new ArrayList<>(0);
        List<Long> list = new ArrayList<>();
        List<FeeReportModel> collectionSettled = new ArrayList<>(0);
        // Settled bills are fetched for every status except FULLY_PENDING, including a null
        // status.
        if (feeReportModel.getStatus() == null || !feeReportModel.getStatus().equals(ReceiptStatus.FULLY_PENDING)) {
            collectionSettled = receiptHeaderDAO.findAllBillsSettledIntakeWithMultiplePrograms(feeReportModel, dataListCriteria);
        }
        // This stores the student ids on the caller's filter model, which the not-settled query
        // receives next. The call must stay before that query, and the caller sees the changed
        // model afterwards.
        list = studentService.findStudentIdsByIntakeYear(feeReportModel);
        feeReportModel.setStudentIds(list);
        List<FeeReportModel> collectionNotSettled = new ArrayList<>(0);
        // Not-settled bills are fetched only when the status is non-null, equals FULLY_PENDING,
        // and at least one student id was found. A null status therefore yields settled rows only.
        if ((feeReportModel.getStatus() != null) && (feeReportModel.getStatus() == null || feeReportModel.getStatus().equals(ReceiptStatus.FULLY_PENDING)) && !list.isEmpty()) {
            collectionNotSettled = receiptHeaderDAO.findAllBillsNotSettled(feeReportModel, dataListCriteria);
        }
        // Settled rows come before not-settled rows, and the output keeps this order.
        collectionList.addAll(collectionSettled);
        collectionList.addAll(collectionNotSettled);
        List<FeeReportModel> collectionWithAdmission = collectionListwithAdmissionData(collectionList);
        List<FeeReportModel> feeReportList = new ArrayList<>();
        for (FeeReportModel fReportModel : collectionWithAdmission) {
            // userType must be non-null. Rows whose type is not STUDENT, APPLICANT, SPONSOR or
            // USER skip all conversion and are still added to the result.
            if (fReportModel.getUserType().equalsIgnoreCase("STUDENT")) {
                // Every row is converted against the location named by the request's
                // academyLocationId, not a location taken from the row. The result of findById is
                // dereferenced without a check, so that id must resolve.
                AcademyLocation academyLocation = academyLocationDAO.findById(feeReportModel.getAcademyLocationId());
                if (academyLocation.getCurrency() != null) {
                    // With exactly one location selected, amounts are shown in that location's
                    // currency (AL). With more than one, they are shown in the organization
                    // currency (ORG). An empty id list matches neither branch, and the row keeps
                    // its fetched values apart from narration.
                    if (feeReportModel.getAcademyLocationIds().size() == 1) {
                        // When the row has no location exchange rate, the rate text and converted
                        // amount are left unset. Code, name and conversion type are still filled
                        // in.
                        if (fReportModel.getAcadLocExchangeRate() != null) {
                            // If the receipt is already in the location currency, there is no
                            // conversion: the rate shows "-" and the converted amount equals the
                            // instrument amount.
                            if (fReportModel.getCurrencyId() == academyLocation.getCurrency().getId()) {
                                fReportModel.setCurrencyExchangeRate("-");
                                fReportModel.setConvertedInstrumentAmount(fReportModel.getInstrumentAmount());
                                fReportModel.setCurrencyId(fReportModel.getCurrencyId());
                            } else {
                                // The rate text uses the receipt currency name before the AL block
                                // below overwrites that name with the base currency name. For
                                // currency name X, rate 0.5 and location currency Y, the text is
                                // "1 X = 0.5 Y".
                                fReportModel.setCurrencyExchangeRate("1 " + fReportModel.getCurrencyName() + " = " + fReportModel.getAcadLocExchangeRate() + " " + academyLocation.getCurrency().getName());
                                fReportModel.setConvertedInstrumentAmount(fReportModel.getInstrumentAmountInALBaseCurrency());
                                fReportModel.setBaseCurrencyId(fReportModel.getBaseCurrencyId());

                            }
                        }
                        fReportModel.setCode(fReportModel.getStudentCode());
                        fReportModel.setPrintName(fReportModel.getStudentName());
                        fReportModel.setProgramName(fReportModel.getProgramName());
                        fReportModel.setAdmissionCode(fReportModel.getAdmissionCode());
                        fReportModel.setAdmissionDate(fReportModel.getAdmissionDate());
                        fReportModel.setConversionType(CurrencyConversionType.AL.toString());
                        fReportModel.setBaseCurrencyId(fReportModel.getBaseCurrencyId());
                        fReportModel.setCurrencyName(fReportModel.getBaseCurrencyName());

                    } else if (feeReportModel.getAcademyLocationIds().size() > 1) {

                        if (fReportModel.getOrgExchangeRate() != null) {
                            // If the receipt is already in the organization currency, the rate
                            // shows "-" and the amount is not converted.
                            if (fReportModel.getCurrencyId() == academyLocation.getAcademy().getOrganization().getCurrency().getId()) {
                                fReportModel.setCurrencyExchangeRate("-");
                                fReportModel.setConvertedInstrumentAmount(fReportModel.getInstrumentAmount());
                                fReportModel.setBaseCurrencyId(academyLocation.getAcademy().getOrganization().getCurrency().getId());

                            } else {
                                // The receipt currency name is read here, before it is replaced
                                // with the organization currency name further down. Moving the
                                // rename above this line would print the organization currency on
                                // both sides.
                                fReportModel.setCurrencyExchangeRate("1 " + fReportModel.getCurrencyName() + " = " + fReportModel.getOrgExchangeRate() + " " + academyLocation.getAcademy().getOrganization().getCurrency().getName());
                                fReportModel.setConvertedInstrumentAmount(fReportModel.getInstrumentAmountInOrgCurrency());
                                fReportModel.setBaseCurrencyId(academyLocation.getAcademy().getOrganization().getCurrency().getId());

                            }
                        }
                        fReportModel.setCode(fReportModel.getStudentCode());
                        fReportModel.setPrintName(fReportModel.getStudentName());
                        fReportModel.setProgramName(fReportModel.getProgramName());
                        fReportModel.setAdmissionCode(fReportModel.getAdmissionCode());
                        fReportModel.setAdmissionDate(fReportModel.getAdmissionDate());
                        fReportModel.setConversionType(CurrencyConversionType.ORG.toString());
                        fReportModel.setCurrencyId(fReportModel.getCurrencyId());
                        fReportModel.setCurrencyName(academyLocation.getAcademy().getOrganization().getCurrency().getName());

                    }
                } else {
                    // A location without its own currency marks the row EX and records the
                    // organization currency id. This needs the academy, its organization and that
                    // organization's currency to be present.
                    fReportModel.setConversionType(CurrencyConversionType.EX.toString());
                    fReportModel.setCurrencyId(fReportModel.getCurrencyId());
                    fReportModel.setCode(fReportModel.getStudentCode());
                    fReportModel.setPrintName(fReportModel.getStudentName());
                    fReportModel.setProgramName(fReportModel.getProgramName());
                    fReportModel.setAdmissionCode(fReportModel.getAdmissionCode());
                    fReportModel.setAdmissionDate(fReportModel.getAdmissionDate());
                    fReportModel.setOrgCurrency(academyLocation.getAcademy().getOrganization().getCurrency().getId());

                }
            } else if (fReportModel.getUserType().equalsIgnoreCase("APPLICANT")) {
                AcademyLocation academyLocation = academyLocationDAO.findById(feeReportModel.getAcademyLocationId());
                if (academyLocation.getCurrency() != null) {
                    if (feeReportModel.getAcademyLocationIds().size() == 1) {
                        if (fReportModel.getAcadLocExchangeRate() != null) {
                            if (fReportModel.getCurrencyId() == academyLocation.getCurrency().getId()) {
                                fReportModel.setCurrencyExchangeRate("-");
                                fReportModel.setConvertedInstrumentAmount(fReportModel.getInstrumentAmount());
                                fReportModel.setCurrencyId(fReportModel.getCurrencyId());
                            } else {
                                fReportModel.setCurrencyExchangeRate("1 " + fReportModel.getCurrencyName() + " = " + fReportModel.getAcadLocExchangeRate() + " " + academyLocation.getCurrency().getName());
                                fReportModel.setConvertedInstrumentAmount(fReportModel.getInstrumentAmountInALBaseCurrency());
                                fReportModel.setBaseCurrencyId(fReportModel.getBaseCurrencyId());

                            }
                        }
                        // Applicant rows take applicant code and name and carry no admission code
                        // or date.
                        fReportModel.setCode(fReportModel.getApplicantCode());
                        fReportModel.setPrintName(fReportModel.getApplicantName());
                        fReportModel.setProgramName(fReportModel.getProgramName());
                        fReportModel.setConversionType(CurrencyConversionType.AL.toString());
                        fReportModel.setBaseCurrencyId(fReportModel.getBaseCurrencyId());
                        fReportModel.setCurrencyName(fReportModel.getBaseCurrencyName());

                    } else if (feeReportModel.getAcademyLocationIds().size() > 1) {

                        if (fReportModel.getOrgExchangeRate() != null) {
                            if (fReportModel.getCurrencyId() == academyLocation.getAcademy().getOrganization().getCurrency().getId()) {
                                fReportModel.setCurrencyExchangeRate("-");
                                fReportModel.setConvertedInstrumentAmount(fReportModel.getInstrumentAmount());
                                fReportModel.setBaseCurrencyId(academyLocation.getAcademy().getOrganization().getCurrency().getId());

                            } else {
                                fReportModel.setCurrencyExchangeRate("1 " + fReportModel.getCurrencyName() + " = " + fReportModel.getOrgExchangeRate() + " " + academyLocation.getAcademy().getOrganization().getCurrency().getName());
                                fReportModel.setConvertedInstrumentAmount(fReportModel.getInstrumentAmountInOrgCurrency());
                                fReportModel.setBaseCurrencyId(academyLocation.getAcademy().getOrganization().getCurrency().getId());

                            }
                        }
                        fReportModel.setCode(fReportModel.getApplicantCode());
                        fReportModel.setPrintName(fReportModel.getApplicantName());
                        fReportModel.setProgramName(fReportModel.getProgramName());
                        fReportModel.setConversionType(CurrencyConversionType.ORG.toString());
                        fReportModel.setCurrencyId(fReportModel.getCurrencyId());
                        fReportModel.setCurrencyName(academyLocation.getAcademy().getOrganization().getCurrency().getName());
                    }
                } else {
                    fReportModel.setConversionType(CurrencyConversionType.EX.toString());
                    fReportModel.setCurrencyId(fReportModel.getCurrencyId());
                    fReportModel.setOrgCurrency(academyLocation.getAcademy().getOrganization().getCurrency().getId());
                    fReportModel.setCode(fReportModel.getApplicantCode());
                    fReportModel.setPrintName(fReportModel.getApplicantName());
                    fReportModel.setProgramName(fReportModel.getProgramName());
                }
            } else if (fReportModel.getUserType().equalsIgnoreCase("SPONSOR")) {
                AcademyLocation academyLocation = academyLocationDAO.findById(feeReportModel.getAcademyLocationId());
                if (academyLocation.getCurrency() != null) {
                    if (feeReportModel.getAcademyLocationIds().size() == 1) {
                        if (fReportModel.getAcadLocExchangeRate() != null) {
                            if (fReportModel.getCurrencyId() == academyLocation.getCurrency().getId()) {
                                fReportModel.setCurrencyExchangeRate("-");
                                fReportModel.setConvertedInstrumentAmount(fReportModel.getInstrumentAmount());
                                fReportModel.setCurrencyId(fReportModel.getCurrencyId());
                            } else {
                                fReportModel.setCurrencyExchangeRate("1 " + fReportModel.getCurrencyName() + " = " + fReportModel.getAcadLocExchangeRate() + " " + academyLocation.getCurrency().getName());
                                fReportModel.setConvertedInstrumentAmount(fReportModel.getInstrumentAmountInALBaseCurrency());
                                fReportModel.setBaseCurrencyId(fReportModel.getBaseCurrencyId());

                            }
                        }
                        // Sponsor rows take sponsor code and name and set no program name.
                        fReportModel.setCode(fReportModel.getSponserCode());
                        fReportModel.setPrintName(fReportModel.getSponserName());
                        fReportModel.setConversionType(CurrencyConversionType.AL.toString());
                        fReportModel.setBaseCurrencyId(fReportModel.getBaseCurrencyId());
                        fReportModel.setCurrencyName(fReportModel.getBaseCurrencyName());

                    } else if (feeReportModel.getAcademyLocationIds().size() > 1) {
                        if (fReportModel.getOrgExchangeRate() != null) {
                            if (fReportModel.getCurrencyId() == academyLocation.getAcademy().getOrganization().getCurrency().getId()) {
                                fReportModel.setCurrencyExchangeRate("-");
                                fReportModel.setConvertedInstrumentAmount(fReportModel.getInstrumentAmount());
                                fReportModel.setBaseCurrencyId(academyLocation.getAcademy().getOrganization().getCurrency().getId());

                            } else {
                                fReportModel.setCurrencyExchangeRate("1 " + fReportModel.getCurrencyName() + " = " + fReportModel.getOrgExchangeRate() + " " + academyLocation.getAcademy().getOrganization().getCurrency().getName());
                                fReportModel.setConvertedInstrumentAmount(fReportModel.getInstrumentAmountInOrgCurrency());
                                fReportModel.setBaseCurrencyId(academyLocation.getAcademy().getOrganization().getCurrency().getId());

                            }
                        }
                        fReportModel.setCode(fReportModel.getSponserCode());
                        fReportModel.setPrintName(fReportModel.getSponserName());
                        fReportModel.setConversionType(CurrencyConversionType.ORG.toString());
                        // Unlike the other ORG branches, sponsor rows have their currency id
                        // replaced with the organization currency id.
                        fReportModel.setCurrencyId(academyLocation.getAcademy().getOrganization().getCurrency().getId());
                        fReportModel.setCurrencyName(academyLocation.getAcademy().getOrganization().getCurrency().getName());
                    }
                } else {
                    fReportModel.setConversionType(CurrencyConversionType.EX.toString());
                    fReportModel.setCurrencyId(fReportModel.getCurrencyId());
                    fReportModel.setOrgCurrency(academyLocation.getAcademy().getOrganization().getCurrency().getId());
                    fReportModel.setCode(fReportModel.getSponserCode());
                    fReportModel.setPrintName(fReportModel.getSponserName());
                }
            } else if (fReportModel.getUserType().equalsIgnoreCase("USER")) {
                AcademyLocation academyLocation = academyLocationDAO.findById(feeReportModel.getAcademyLocationId());
                if (academyLocation.getCurrency() != null) {
                    if (feeReportModel.getAcademyLocationIds().size() == 1) {
                        if (fReportModel.getAcadLocExchangeRate() != null) {
                            if (fReportModel.getCurrencyId() == academyLocation.getCurrency().getId()) {
                                fReportModel.setCurrencyExchangeRate("-");
                                fReportModel.setConvertedInstrumentAmount(fReportModel.getInstrumentAmount());
                                fReportModel.setCurrencyId(fReportModel.getCurrencyId());
                            } else {
                                fReportModel.setCurrencyExchangeRate("1 " + fReportModel.getCurrencyName() + " = " + fReportModel.getAcadLocExchangeRate() + " " + academyLocation.getCurrency().getName());
                                fReportModel.setConvertedInstrumentAmount(fReportModel.getInstrumentAmountInALBaseCurrency());
                                fReportModel.setBaseCurrencyId(fReportModel.getBaseCurrencyId());

                            }
                        }
                        fReportModel.setCode(fReportModel.getUserCode());
                        fReportModel.setPrintName(fReportModel.getUserName());
                        fReportModel.setConversionType(CurrencyConversionType.AL.toString());
                        fReportModel.setBaseCurrencyId(fReportModel.getBaseCurrencyId());
                        fReportModel.setCurrencyName(fReportModel.getBaseCurrencyName());

                    } else if (feeReportModel.getAcademyLocationIds().size() > 1) {
                        if (fReportModel.getOrgExchangeRate() != null) {
                            if (fReportModel.getCurrencyId() == academyLocation.getAcademy().getOrganization().getCurrency().getId()) {
                                fReportModel.setCurrencyExchangeRate("-");
                                fReportModel.setConvertedInstrumentAmount(fReportModel.getInstrumentAmount());
                                fReportModel.setBaseCurrencyId(academyLocation.getAcademy().getOrganization().getCurrency().getId());

                            } else {
                                fReportModel.setCurrencyExchangeRate("1 " + fReportModel.getCurrencyName() + " = " + fReportModel.getOrgExchangeRate() + " " + academyLocation.getAcademy().getOrganization().getCurrency().getName());
                                fReportModel.setConvertedInstrumentAmount(fReportModel.getInstrumentAmountInOrgCurrency());
                                fReportModel.setBaseCurrencyId(academyLocation.getAcademy().getOrganization().getCurrency().getId());

                            }
                        }
                        fReportModel.setCode(fReportModel.getUserCode());
                        fReportModel.setPrintName(fReportModel.getUserName());
                        fReportModel.setConversionType(CurrencyConversionType.ORG.toString());
                        // For USER rows the ORG branch leaves the currency id as fetched.
                        fReportModel.setCurrencyName(academyLocation.getAcademy().getOrganization().getCurrency().getName());
                    }
                } else {
                    // Unlike the other EX branches, USER rows do not record the organization
                    // currency id.
                    fReportModel.setConversionType(CurrencyConversionType.EX.toString());
                    fReportModel.setCurrencyId(fReportModel.getCurrencyId());
                    fReportModel.setCode(fReportModel.getUserCode());
                    fReportModel.setPrintName(fReportModel.getUserName());
                }
            }
            fReportModel.setNarration(fReportModel.getNarration());
            // Rows are changed in place and added in input order, so the returned list holds the
            // same objects that were fetched.
            feeReportList.add(fReportModel);
        }

        return feeReportList;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<FeeReportModel> findAllApplicantConlidatedReceipts(FeeReportModel feeReportModel,
                                                                   DataListCriteria dataListCriteria) {
        // Pure delegation; the DAO applies the filter and criteria.
        return receiptHeaderDAO.findAllApplicantConlidatedReceipts(feeReportModel, dataListCriteria);
    }

	/**
	 * Loads collection rows and fills their display fields. When the location has a currency and
	 * one location is chosen, amounts are shown in the location currency (AL). When several
	 * locations are chosen, they are shown in the organization currency (ORG). When the location
	 * has no currency, no conversion applies (EX). With an empty location id list neither currency
	 * branch runs, and the rows are returned as the DAO gave them.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<FeeReportModel> findAllCollectionsForApplicant(FeeReportModel feeReportModel,
			DataListCriteria dataListCriteria) {

		List<FeeReportModel> collectionList = new ArrayList<FeeReportModel>(0);

		AcademyLocation academyLocation = this.academyLocationDAO.findById(feeReportModel.getAcademyLocationId());

		collectionList = this.receiptHeaderDAO.findAllCollectionsForApplicant(feeReportModel, dataListCriteria);

		List<Long> applicationIds = new ArrayList<Long>(0);
		for (FeeReportModel fee : collectionList) {
			applicationIds.add(fee.getApplicantId());
		}

		Map<Long, ParentDetailModel> applicationIdToParent = new HashMap<Long, ParentDetailModel>(0);
		// The parent lookup is skipped when there are no rows. Only the father's first name is
		// used.
		if (!applicationIds.isEmpty()) {
			applicationIdToParent = this.applicationDAO.findApplicantParentInformation(applicationIds,
					Relationship.FATHER);
		}

		if (academyLocation.getCurrency() != null) {
			if (feeReportModel.getAcademyLocationIds().size() == 1) {
				for (FeeReportModel obj : collectionList) {
					obj.setConversionType(CurrencyConversionType.AL.toString());
					if (obj.getApplicationCode() != null) {
						obj.setApplicationCode(obj.getApplicationCode());
					} else {
						obj.setApplicationCode(" ");
					}
					// A requested payment mode id of 0 labels every row as cash, whatever mode it
					// holds.
					if (feeReportModel.getPaymentModeId() != null && feeReportModel.getPaymentModeId() == 0) {
						obj.setPaymentModeName(VoucherMode.CASH.getCodeValue());
					} else {
						obj.setPaymentModeName(obj.getPaymentModeName());
					}
					if (obj.getAcadLocExchangeRate() != null) {
						// A receipt already in the location currency shows "-" and its own amount.
						// Any other receipt shows a rate text such as "1 EUR = 1.1 USD" and the
						// amount converted to the location base currency.
						if (obj.getReceiptCurrency().getId() == academyLocation.getCurrency().getId()) {
							obj.setCurrencyExchangeRate("-");
							obj.setConvertedReceiptAmount(obj.getReceiptAmount());
							obj.setCurrencyId(obj.getCurrencyId());

						} else {
							obj.setCurrencyExchangeRate("1 " + obj.getReceiptCurrency().getName() + " = "
									+ obj.getAcadLocExchangeRate() + " " + academyLocation.getCurrency().getName());
							obj.setConvertedReceiptAmount(obj.getReceiptAmountInALBaseCurrency());
							obj.setBaseCurrencyId(academyLocation.getCurrency().getId());
						}
					}
					obj.setCurrencyId(obj.getCurrencyId());
					// The settled amount is always taken in the location base currency, even when
					// no exchange rate is present.
					obj.setConvertedSettledAmount(obj.getSettledAmountInALBaseCurrency());
					obj.setBaseCurrencyId(academyLocation.getCurrency().getId());

					ParentDetailModel obj1 = applicationIdToParent.get(obj.getApplicantId());

					if (obj1 != null) {
						obj.setFatherName(obj1.getFirstName());
					}
				}
			} else if (feeReportModel.getAcademyLocationIds().size() > 1) {

				for (FeeReportModel obj : collectionList) {
					obj.setCurrencyCode(academyLocation.getAcademy().getOrganization().getCurrency().getCurrencyCode());
					obj.setCurrencyName(academyLocation.getAcademy().getOrganization().getCurrency().getName());
					obj.setConversionType(CurrencyConversionType.ORG.toString());
					if (obj.getApplicationCode() == null) {
						obj.setApplicationCode(" ");
					}
					if (feeReportModel.getPaymentModeId() != null && feeReportModel.getPaymentModeId() == 0) {
						obj.setPaymentModeName(VoucherMode.CASH.getCodeValue());
					} else {
						obj.setPaymentModeName(obj.getPaymentModeName());
					}
					if (obj.getOrgExchangeRate() != null) {
						// A receipt in the organization currency shows "-" and its own amount. Any
						// other receipt shows the rate to the organization currency and the
						// converted amount.
						if (obj.getReceiptCurrency().getId() == academyLocation.getAcademy().getOrganization()
								.getCurrency().getId()) {
							obj.setCurrencyExchangeRate("-");
							obj.setConvertedReceiptAmount(obj.getReceiptAmount());
							obj.setBaseCurrencyId(
									academyLocation.getAcademy().getOrganization().getCurrency().getId());
						} else {
							obj.setCurrencyExchangeRate("1 " + obj.getReceiptCurrency().getName() + " = "
									+ obj.getOrgExchangeRate() + " "
									+ academyLocation.getAcademy().getOrganization().getCurrency().getName());
							obj.setConvertedReceiptAmount(obj.getReceiptAmountInOrgCurrency());
							obj.setBaseCurrencyId(
									academyLocation.getAcademy().getOrganization().getCurrency().getId());
						}
					}
					obj.setConvertedSettledAmount(obj.getSettledAmountInOrgCurrency());
					obj.setCurrencyId(obj.getCurrencyId());

					ParentDetailModel obj1 = applicationIdToParent.get(obj.getApplicantId());

					if (obj1 != null) {
						obj.setFatherName(obj1.getFirstName());
					}
				}
			}
		} else {
			for (FeeReportModel obj : collectionList) {
				obj.setConversionType(CurrencyConversionType.EX.toString());
				// In this branch only rows with an application code get a payment mode name and a
				// father name. Rows without a code just get a blank code.
				if (obj.getApplicationCode() != null) {
					obj.setApplicationCode(obj.getApplicationCode());
					if (feeReportModel.getPaymentModeId() != null && feeReportModel.getPaymentModeId() == 0) {
						obj.setPaymentModeName(VoucherMode.CASH.getCodeValue());
					} else {
						obj.setPaymentModeName(obj.getPaymentModeName());
					}

					ParentDetailModel obj1 = applicationIdToParent.get(obj.getApplicantId());

					if (obj1 != null) {
						obj.setFatherName(obj1.getFirstName());
					}
				} else {
					obj.setApplicationCode(" ");
				}
			}
		}

		return collectionList;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Boolean receiptCodeUniqueCheque(String code) {

		// Returns true when no receipt uses the code, meaning the code is free.
		List<ReceiptHeader> list = this.receiptHeaderDAO.receiptCodeUniqueCheque(code);
		if (!list.isEmpty())
			return false;
		else
			return true;
	}

	/**
	 * Settles every fully pending receipt. A receipt with payment instruments is settled once per
	 * instrument, each from that instrument's amount. A receipt without instruments is settled
	 * once from its whole amount. A non-null location currency conversion selects the
	 * multi-currency variant.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void autoSettleReceipt() {
		List<ReceiptHeader> receiptHeaders = this.receiptHeaderDAO.findReceiptwithStatusFullyPending();

		for (ReceiptHeader receiptHeader : receiptHeaders) {

			List<ReceiptPaymentInstrument> receiptPaymentInstruments = this.receiptPaymentInstrumentDAO
					.findReceiptPaymentInstrumentByReceiptHeaderId(receiptHeader.getId());
			Long totalInstrument = (long) receiptPaymentInstruments.size();

			if (totalInstrument > 0) {
				for (ReceiptPaymentInstrument receiptPaymentInstrument : receiptPaymentInstruments) {
					if (receiptHeader.getAcadLocCurrencyConversion() != null) {
						// Each instrument is adjusted in its own call, so the bills left pending
						// by one instrument are seen again by the next.
						receiptAutoAdjustmentsForMultiCurrencyThroughJob(receiptHeader, receiptPaymentInstrument);
					} else {
						receiptAutoAdjustmentsThroughJob(receiptHeader, receiptPaymentInstrument);
					}
				}

			} else {
				if (receiptHeader.getAcadLocCurrencyConversion() != null) {
					receiptAutoAdjustmentsForMultiCurrencyThroughJob(receiptHeader, null);
				} else {
					receiptAutoAdjustmentsThroughJob(receiptHeader, null);
				}
			}

		}
	}

	@Override
	@Transactional
	public Long receiptAutoAdjustmentsThroughJob(ReceiptHeader receiptHeader,
			ReceiptPaymentInstrument receiptPaymentInstrument) {
		String billFor = receiptHeader.getReceiptFor().getBilledUserType();
		Long id = null;

		// billFor is compared without regard to case. The matching association on the receipt must
		// be set, because its id is read directly.
		if (StringUtils.isNotBlank(billFor) && billFor.equalsIgnoreCase("student")) {
			id = receiptHeader.getStudent().getId();
		}

		if (StringUtils.isNotBlank(billFor) && billFor.equalsIgnoreCase("applicant")) {
			id = receiptHeader.getApplicant().getId();
		}

		if (StringUtils.isNotBlank(billFor) && billFor.equalsIgnoreCase("sponsor")) {
			id = receiptHeader.getSponsor().getId();
		}

		if (StringUtils.isNotBlank(billFor) && billFor.equalsIgnoreCase("User")) {
			id = receiptHeader.getUser().getId();
		}

		if (StringUtils.isNotBlank(billFor) && billFor.equalsIgnoreCase("THIRD PARTY")) {
			id = receiptHeader.getFeeThirdParties().getId();
		}

		FeeAdjustmentMaster feeAdjustmentMaster = new FeeAdjustmentMaster();
		Double receiptBalanceAmount;
		if (receiptPaymentInstrument != null) {
			receiptBalanceAmount = receiptPaymentInstrument.getAmount();

			ReceiptHeader currentReceiptHeader = this.receiptHeaderDAO.get(receiptHeader.getId());
			// The receipt is read again so its current status decides the balance. Only a
			// PARTLY_SETTLED receipt starts from an earlier recorded balance; any other status
			// starts from the full amount.
			if (currentReceiptHeader.getStatus().equals(ReceiptStatus.PARTLY_SETTLED)) {
				List<Double> minimumBalanceAmountList = this.feeAdjustmentMasterDAO
						.findMininumBalanceOfReceiptPaymentInstrumentByReceiptPaymentInstrumentId(
								receiptPaymentInstrument.getId());

				// This keeps the last value the query returns. With an empty list the full
				// instrument amount stays as the balance.
				for (Double amount : minimumBalanceAmountList) {
					receiptBalanceAmount = amount;
				}

			}

		} else {

			receiptBalanceAmount = receiptHeader.getAmount();

			ReceiptHeader currentReceiptHeader = this.receiptHeaderDAO.get(receiptHeader.getId());
			if (currentReceiptHeader.getStatus().equals(ReceiptStatus.PARTLY_SETTLED)) {
				List<Double> minimumBalanceAmountOfReceiptHeaderList = this.feeAdjustmentMasterDAO
						.findMinimumBalanceOfReceiptHeaderByReceiptHeaderId(receiptHeader.getId());

				// This keeps the last value the query returns. With an empty list the full receipt
				// amount stays as the balance.
				for (Double amount : minimumBalanceAmountOfReceiptHeaderList) {
					receiptBalanceAmount = amount;
				}

			}
		}
		// This running total covers both parent and dependent adjustments and becomes the master's
		// adjusted amount.
		Double totalReceiptAmountToBeAdjust = 0D;
		Long billHeaderId = null;
		Double billBalanceAmount = null;
		Long billFeePlanRuleStageId = null;
		Double billAmountTobeAdjust = null;
		Double receiptAmountToBeAdjust = null;

		String billedUserType = receiptHeader.getReceiptFor().getBilledUserType();
		VoucherMode voucherMode = receiptHeader.getVoucherMode();
		RaiseBillCategory raiseBillCategory = RaiseBillCategory.BILL_RECEIVABLE;
		Set<FeeAdjustmentDetails> adjustmentDetails = new HashSet<>();
		List<BillFeePlanRuleStage> billFeePlanRuleStages = this.billFeePlanRuleStageDAO
				.findByCriteriaForBillToBillAdjustment(null, id, raiseBillCategory, billedUserType, null,
						receiptHeader.getReceiptFor().getRaiseBillType(), receiptHeader.getCurrency().getId(), null);

		Long totalCount = (long) billFeePlanRuleStages.size();
		// Each row is an Object[]. Index 5 is read as the bill header id, 10 as the stage id, 15
		// as the fee stage head configuration id and 16 as the balance used for allocation.
		for (Iterator iterator = billFeePlanRuleStages.iterator(); iterator.hasNext();) {
			// These entities carry only an id and serve as references to existing rows.
			BillHeader billHeader = new BillHeader();
			BillFeePlanRuleStage billFeePlanRuleStage = new BillFeePlanRuleStage();
			FeeAdjustmentDetails feeAdjustmentDetails = new FeeAdjustmentDetails();
			Object[] object = (Object[]) iterator.next();
			billHeaderId = (Long) object[5];
			billHeader.setId(billHeaderId);
			billFeePlanRuleStageId = (Long) object[10];
			billFeePlanRuleStage.setId(billFeePlanRuleStageId);

			if ((Double) object[12] != null && (Double) object[14] != null) {
				if ((Double) object[12] > (Double) object[14]) {
					billBalanceAmount = (Double) object[14];
				} else {
					billBalanceAmount = (Double) object[12];
				}
			} else if ((Double) object[12] != null) {
				billBalanceAmount = (Double) object[12];
			} else {
				billBalanceAmount = (Double) object[14];
			}
			billBalanceAmount = (Double) object[16];

			if (billBalanceAmount == null) {
				billBalanceAmount = (Double) object[16];
			}

			// Greedy allocation: the receipt balance is used up bill by bill in the order the
			// query returns the rows. For example, receipt 500 and bill 300 give adjusted 300,
			// receipt left 200 and bill left 0; a next bill of 400 then gets 200, leaving the bill
			// at 200 and the receipt at 0.
			if (receiptBalanceAmount < billBalanceAmount) {
				billAmountTobeAdjust = receiptBalanceAmount;
				receiptAmountToBeAdjust = receiptBalanceAmount;
				billBalanceAmount = billBalanceAmount - receiptBalanceAmount;
				receiptBalanceAmount = 0D;
			} else {
				billAmountTobeAdjust = billBalanceAmount;
				receiptAmountToBeAdjust = billBalanceAmount;
				receiptBalanceAmount = receiptBalanceAmount - billBalanceAmount;
				billBalanceAmount = 0D;
			}
			// An entry is kept only when its adjusted amount is above zero, so rows reached after
			// the receipt is used up add nothing. Their zero amounts still add to the running
			// total.
			if (receiptAmountToBeAdjust > 0 || receiptBalanceAmount > 0) {
				totalReceiptAmountToBeAdjust = totalReceiptAmountToBeAdjust + receiptAmountToBeAdjust;
				feeAdjustmentDetails.setAdjustedAmount(billAmountTobeAdjust);
				feeAdjustmentDetails.setBalanceAmount(billBalanceAmount);
				feeAdjustmentDetails.setVoucherType(VoucherType.BILL_RECEIVABLE);
				feeAdjustmentDetails.setVoucherMode(voucherMode);
				feeAdjustmentDetails.setBillHeader(billHeader);
				feeAdjustmentDetails.setAdjustmentDate(new Date());
				feeAdjustmentDetails.setBillFeePlanRuleStage(billFeePlanRuleStage);
				if (feeAdjustmentDetails.getAdjustedAmount() > 0) {
					adjustmentDetails.add(feeAdjustmentDetails);
				}

			}

			Long feeStageHeadConfigId = (Long) object[15];

			List<BillStatus> billStatus = new ArrayList<BillStatus>(2);
			billStatus.add(BillStatus.FULLY_PENDING);
			billStatus.add(BillStatus.PARTLY_SETTLED);
			// Dependent fee heads of this stage's configuration are settled straight after their
			// parent row. They draw on the same remaining receipt balance and only cover bills
			// that are FULLY_PENDING or PARTLY_SETTLED.
			List<DependentFeeHeadDetailModel> dependentFeeHeadDetailModels = this.feeStageHeadConfigurationService
					.dependentFeeHeadDetails(feeStageHeadConfigId, id, billFor, raiseBillCategory, billStatus);

			for (DependentFeeHeadDetailModel dependentFeeHeadDetailModel : dependentFeeHeadDetailModels) {
				Double balanceAmount = dependentFeeHeadDetailModel.getBalanceAmount();

				BillHeader dependentBillHeader = new BillHeader();
				dependentBillHeader.setId(dependentFeeHeadDetailModel.getBillId());
				BillFeePlanRuleStage dependentBillFeePlanRuleStage = new BillFeePlanRuleStage();
				dependentBillFeePlanRuleStage.setId(dependentFeeHeadDetailModel.getId());
				FeeAdjustmentDetails dependentFeeAdjustmentDetails = new FeeAdjustmentDetails();
				if (balanceAmount != null) {
					if (balanceAmount > 0D) {
						if (receiptBalanceAmount < balanceAmount) {
							billAmountTobeAdjust = receiptBalanceAmount;
							receiptAmountToBeAdjust = receiptBalanceAmount;
							balanceAmount = balanceAmount - receiptBalanceAmount;
							receiptBalanceAmount = 0D;
						} else {
							billAmountTobeAdjust = balanceAmount;
							receiptAmountToBeAdjust = balanceAmount;
							receiptBalanceAmount = receiptBalanceAmount - balanceAmount;
							balanceAmount = 0D;
						}
						if (receiptAmountToBeAdjust > 0 || receiptBalanceAmount > 0) {
							totalReceiptAmountToBeAdjust = totalReceiptAmountToBeAdjust + receiptAmountToBeAdjust;
							dependentFeeAdjustmentDetails.setAdjustedAmount(billAmountTobeAdjust);
							dependentFeeAdjustmentDetails.setBalanceAmount(balanceAmount);
							dependentFeeAdjustmentDetails.setVoucherType(VoucherType.BILL_RECEIVABLE);
							dependentFeeAdjustmentDetails.setVoucherMode(voucherMode);
							dependentFeeAdjustmentDetails.setBillHeader(dependentBillHeader);
							dependentFeeAdjustmentDetails.setAdjustmentDate(new Date());
							dependentFeeAdjustmentDetails.setBillFeePlanRuleStage(dependentBillFeePlanRuleStage);
							if (dependentFeeAdjustmentDetails.getAdjustedAmount() > 0) {
								adjustmentDetails.add(dependentFeeAdjustmentDetails);
							}

						}
					}
				}
			}

		}
		// A master is built only when at least one stage row was returned. Without rows nothing is
		// created.
		if (totalCount > 0) {
			feeAdjustmentMaster.setAdjustedAmount(totalReceiptAmountToBeAdjust);
			feeAdjustmentMaster.setReceiptPaymentInstrument(receiptPaymentInstrument);
			feeAdjustmentMaster.setAdjustmentDate(new Date());
			feeAdjustmentMaster.setBalanceAmount(receiptBalanceAmount);
			feeAdjustmentMaster.setReceiptHeader(receiptHeader);
			feeAdjustmentMaster.setVoucherType(VoucherType.RECEIPT);
			feeAdjustmentMaster.setFeeAdjustmentDetails(adjustmentDetails);
			feeAdjustmentMaster.setVoucherMode(voucherMode);
			if (StringUtils.isNotBlank(billFor)) {
				feeAdjustmentMaster.setAdjustmentFor(billFor);
			}

			// create the fee adjustment only if the bill user type id and the
			// adjustment user type id are the same
			Boolean checkBillUserTypeIdIsSame = this.feeAdjustmentMasterService
					.compareBillUserTypeId(feeAdjustmentMaster);
			if (checkBillUserTypeIdIsSame) {
				id = this.feeAdjustmentMasterService.create(feeAdjustmentMaster);
			}
		}
		// This holds the created adjustment's id when one is created. Otherwise it is still the
		// billed party's id, or null when billFor matched none of the five types.
		return id;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ReceiptHeader> findAllReceiptNoByAcademyLocations(String receiptNo, List<Long> academyLocationIds) {
		return this.receiptHeaderDAO.findAllReceiptNoByAcademyLocations(receiptNo, academyLocationIds);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public synchronized Long createReceiptAndSettlementForOnlinePaymentByOnlinePaymentMasterId(Long onlinePaymentMasterId, String merchantId) {

		ONLINE_PAYMENT_TRACKING.info(">>>>>>>>> OPM - createReceiptAndSettlementForOnlinePaymentByOnlinePaymentMasterId : " + onlinePaymentMasterId);
		OnlinePaymentMaster onlinePaymentMaster = onlinePaymentMasterService.findById(onlinePaymentMasterId);

		Long studentId = 0L;
		Long applicantId = 0L;
		Student student = null;
		Application application = null;
		BilledUserType receiptFor = null;
		Long academyLocationId = 0L;
		Long feeAdjustmentMasterId = 0L;

		ReceiptHeader receiptHeader = new ReceiptHeader();
		receiptHeader.setVoucherMode(VoucherMode.BANK);
		receiptHeader.setAmount(onlinePaymentMaster.getReceiptAmount());
		receiptHeader.setStatus(ReceiptStatus.FULLY_PENDING);

		List<Long> billList = new ArrayList<Long>();

		Map<Long, Long> billFeePlanRuleStageId = new HashMap<Long, Long>();

		Currency currency = new Currency();

		Set<OnlinePayment> onlinePayments = onlinePaymentMaster.getOnlinePayments();
		// Currency and academy location are overwritten on each pass, so the last payment's bill
		// decides them. Applicant and student ids keep the last non-null value seen.
		for (OnlinePayment onlinePayment : onlinePayments) {
			// There is one entry per online payment, so a bill paid through several stages appears
			// more than once. The size comparison below counts these entries.
			billList.add(onlinePayment.getBillId());
			// Keyed by stage id. A repeated stage id keeps the bill id of the last payment.
			billFeePlanRuleStageId.put(onlinePayment.getBillFeePlanRuleStageId(), onlinePayment.getBillId());

			BillHeader billHeader = billHeaderService.findById(onlinePayment.getBillId());
			currency.setId(billHeader.getCurrency().getId());
			academyLocationId = billHeader.getAcademyLocation().getId();
			if (onlinePayment.getApplicantId() != null) {
				applicantId = onlinePayment.getApplicantId();
			}
			if (onlinePayment.getStudentId() != null) {
				studentId = onlinePayment.getStudentId();
			}
		}

		if (applicantId != 0L) {
			application = new Application();
			application.setId(applicantId);
			receiptHeader.setApplicant(application);
			receiptFor = new BilledUserType();
			receiptFor.setId(2L);
			receiptFor.setBilledUserType("APPLICANT");
			receiptHeader.setReceiptFor(receiptFor);
		}
		// This runs after the applicant block, so when both ids are present the receipt is marked
		// as STUDENT while still keeping the applicant reference.
		if (studentId != 0L) {
			student = new Student();
			student.setId(studentId);
			receiptHeader.setStudent(student);
			receiptFor = new BilledUserType();
			receiptFor.setId(1L);
			receiptFor.setBilledUserType("STUDENT");
			receiptHeader.setReceiptFor(receiptFor);

		}
		receiptHeader.setTransactionDate(new Date());
		receiptHeader.setReceiptType(ReceiptType.REGULAR);
		Integer uniqueReceiptNumber = this.findReceiptUniqueNumber();
		// The stored number is one above the value returned. For example, 41 becomes 42.
		receiptHeader.setReceiptUniqueNumber(uniqueReceiptNumber = uniqueReceiptNumber + 1);
		AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
		receiptHeader.setAcademyLocation(academyLocation);
		receiptHeader.setCurrency(currency);

		if (merchantId != null) {
			Bank depositedBank = bankService.findByMechantId(merchantId);
			receiptHeader.setDepositedBank(depositedBank);
		}
		// A bank mapped to the academy location for online payments replaces any bank found
		// through the merchant id.
		Bank onlineBankAccount = bankService.onlineBankAccmappedToAL(academyLocationId);
		if (onlineBankAccount != null) {
			receiptHeader.setDepositedBank(onlineBankAccount);
		}

		ReceiptPaymentInstrument instrument = new ReceiptPaymentInstrument();
		instrument.setInstrumentNo(onlinePaymentMaster.getTxnid());
		instrument.setInstrumentDate(onlinePaymentMaster.getTransactionDate());
		instrument.setAmount(onlinePaymentMaster.getReceiptAmount());
		FeePaymentMode feePaymentMode = new FeePaymentMode();
		feePaymentMode.setId(5L);
		instrument.setPaymentMode(feePaymentMode);
		instrument.setReceiptHeader(receiptHeader);

		Set<ReceiptPaymentInstrument> receiptPaymentInstruments = new HashSet<ReceiptPaymentInstrument>();
		receiptPaymentInstruments.add(instrument);

		receiptHeader.setReceiptPaymentInstruments(receiptPaymentInstruments);
		// Default the organization unit from the academy location
		Long defaultOrganizationUnitId = 0L;
		if (receiptHeader.getAcademyLocation() != null) {
			defaultOrganizationUnitId = organizationUnitService.findDefaultOrganizationUnit(receiptHeader.getAcademyLocation().getId());
		}
		// The organization unit is assigned only when a positive default id was found. Zero means
		// the receipt keeps no unit.
		if (receiptHeader.getIau() == null && defaultOrganizationUnitId > 0L) {
			OrganizationUnit organizationUnit = new OrganizationUnit();
			organizationUnit.setId(defaultOrganizationUnitId);
			receiptHeader.setIau(organizationUnit);
		}
		Long receiptId = receiptHeaderDAO.create(receiptHeader);

		ONLINE_PAYMENT_TRACKING.info("OPM : " + onlinePaymentMasterId + " : Receipt -" + receiptId);
		// The receipt is re-read after creation, and its instruments are taken from the persisted
		// copy rather than the set built above.
		ReceiptHeader receiptHeader2 = receiptHeaderDAO.findById(receiptId);

		List<Long> nonCancelledBillList = billHeaderService.findNonCancelledBill(billList);
		// Remove fee plan rule stages whose bill is cancelled
		if (billFeePlanRuleStageId != null) {
			// Drops every stage whose bill is absent from the non-cancelled list, so auto
			// adjustment only sees stages of live bills.
			billFeePlanRuleStageId.entrySet().removeIf(entry -> !nonCancelledBillList.contains(entry.getValue()));
		}

		List<Long> billFeePlanRuleStageIds = new ArrayList<Long>(billFeePlanRuleStageId.keySet());
		Set<ReceiptPaymentInstrument> receiptPaymentInstruments1 = receiptHeader2.getReceiptPaymentInstruments();

		// All bills are cancelled. The receipt stays FULLY_PENDING and linked to the payment, and
		// nothing is adjusted.
		if (CollectionUtils.isEmpty(nonCancelledBillList)) {
			onlinePaymentMaster.setReceiptId(receiptId);
			onlinePaymentMaster.setWhetherSettled(false);
			onlinePaymentMaster.setRemark("Bill has cancelled");
			onlinePaymentMasterDAO.update(onlinePaymentMaster);
			return onlinePaymentMasterId;
		}

		// The payment is flagged settled before any adjustment is attempted. The outcome is
		// recorded separately in IsSettlementDoneCorrectly.
		onlinePaymentMaster.setReceiptId(receiptId);
		onlinePaymentMaster.setWhetherSettled(true);
		onlinePaymentMasterDAO.update(onlinePaymentMaster);

		// Some of the bills are cancelled: auto adjust against the remaining bills;
		// Partial Settlement Case
		if (CollectionUtils.isNotEmpty(nonCancelledBillList) && nonCancelledBillList.size() != billList.size()) {

			if (!receiptPaymentInstruments1.isEmpty()) {
				for (ReceiptPaymentInstrument receiptPaymentInstrument : receiptPaymentInstruments1) {
					// Auto adjustment
					this.receiptAutoAdjustmentsWithBillIdsPatch(receiptHeader, receiptPaymentInstrument, nonCancelledBillList, billFeePlanRuleStageIds,
							academyLocation);
				}
			} else {
				// Auto adjustment
				this.receiptAutoAdjustmentsWithBillIdsPatch(receiptHeader, null, nonCancelledBillList, billFeePlanRuleStageIds, academyLocation);
			}

			// The partial case always records the settlement as not done correctly, even after
			// auto adjustment has run.
			OnlinePaymentMaster onlinePaymentMaster1 = onlinePaymentMasterDAO.findById(onlinePaymentMasterId);
			if (onlinePaymentMaster1 != null) {
				onlinePaymentMaster1.setIsSettlementDoneCorrectly(false);
				onlinePaymentMaster1.setRemark("Some of bill has cancelled");
				ONLINE_PAYMENT_TRACKING.info(">>>>>>>>> OPM : " + onlinePaymentMasterId + " : Receipt -" + receiptId + " : - Settlement Failed  ");
			}
			onlinePaymentMasterDAO.update(onlinePaymentMaster1);

		} else {
			// No bill cancelled: settle each online payment against its fee stages
			ReceiptHeader receiptHeader1 = new ReceiptHeader();
			receiptHeader1.setId(receiptId);

			Long receiptPaymentInstrumentId = 0L;
			// Only one instrument was attached at creation. If more exist, the last one iterated
			// supplies the id.
			for (ReceiptPaymentInstrument receiptPaymentInstrument : receiptPaymentInstruments1) {
				receiptPaymentInstrumentId = receiptPaymentInstrument.getId();
			}

			// This is a reference by id only, enough to link the adjustment master to the
			// persisted instrument.
			ReceiptPaymentInstrument receiptPaymentInstrument = new ReceiptPaymentInstrument();
			receiptPaymentInstrument.setId(receiptPaymentInstrumentId);

			FeeAdjustmentMaster feeAdjustmentMaster = new FeeAdjustmentMaster();
			feeAdjustmentMaster.setReceiptHeader(receiptHeader1);
			feeAdjustmentMaster.setReceiptPaymentInstrument(receiptPaymentInstrument);
			feeAdjustmentMaster.setAdjustedAmount(onlinePaymentMaster.getReceiptAmount());
			feeAdjustmentMaster.setBalanceAmount(0d);
			if (receiptHeader.getAcadLocCurrencyConversion() != null) {
				if (receiptHeader.getCurrency().getId().longValue() != academyLocation.getCurrency().getId().longValue()) {
					// The receipt amount is converted with the academy location rate. For example,
					// 1000 at a rate of 0.012 is stored as 12.
					feeAdjustmentMaster.setAdjustedAmountInALBaseCurrency(feeAdjustmentMaster.getAdjustedAmount() * receiptHeader.getAcadLocCurrencyConversion().getExchangeRate());
					feeAdjustmentMaster.setBalanceAmountInALBaseCurrency(0d);
				} else {
					feeAdjustmentMaster.setAdjustedAmount(feeAdjustmentMaster.getAdjustedAmount().doubleValue());
					feeAdjustmentMaster.setBalanceAmountInALBaseCurrency(0d);
				}
			}

			if (receiptHeader.getOrgCurrencyConversion() != null) { // Set value in
				// Organization
				// Currency
				if (receiptHeader.getCurrency().getId().longValue() != academyLocation.getAcademy().getOrganization().getCurrency().getId().longValue()) {
					feeAdjustmentMaster.setAdjustedAmountInOrgCurrency(feeAdjustmentMaster.getAdjustedAmount() * receiptHeader.getOrgCurrencyConversion().getExchangeRate());
					feeAdjustmentMaster.setBalanceAmountInOrgCurrency(0d);
				} else {
					feeAdjustmentMaster.setAdjustedAmountInOrgCurrency(feeAdjustmentMaster.getAdjustedAmount().doubleValue());
					feeAdjustmentMaster.setBalanceAmountInOrgCurrency(0d);
				}
			}

			feeAdjustmentMaster.setAdjustmentDate(onlinePaymentMaster.getTransactionDate());
			feeAdjustmentMaster.setVoucherMode(VoucherMode.BANK); // Default value in case of Payment
			feeAdjustmentMaster.setVoucherType(VoucherType.RECEIPT);// Default value in case of Payment

			Set<Long> billHeaderIds = new HashSet<Long>(0);

			// create fee adjustment details
			Set<FeeAdjustmentDetails> feeAdjustmentDetails = new HashSet<FeeAdjustmentDetails>(0);

			for (OnlinePayment onlinePayment : onlinePayments) {

				BillFeePlanRuleStage bfprsDetail = billFeePlanRuleStageDAO.findByBillFeePlanRuleStageId(onlinePayment.getBillFeePlanRuleStageId());
				List<BillFeePlanRuleStage> bfprsList = new ArrayList<BillFeePlanRuleStage>();
				// A stage under a grouping fee head spreads the payment across all stages of the
				// same bill sharing that head, in the order the DAO returns them. Otherwise only
				// the paid stage is used.
				if (bfprsDetail.getFeeStageHeadConfiguration() != null && bfprsDetail.getFeeStageHeadConfiguration().getGroupingFeeHead() != null) {
					bfprsList = billFeePlanRuleStageDAO.findAdjacentFeeHeadsByBillAndBillFeePlanRuleStage(onlinePayment.getBillId(), bfprsDetail.getFeeStageHeadConfiguration().getGroupingFeeHead().getId());
				} else {
					bfprsList.add(bfprsDetail);
				}

				Double tempAdjustedAmount = onlinePayment.getAdjustedAmount();
				Double tempBalanceAmount = onlinePayment.getBalanceAmount();

				for (BillFeePlanRuleStage bfprs : bfprsList) {

					// Worked example: a payment of 700 against stages with balances 500 and 400
					// puts 500 on the first stage, leaving 200 to carry over. It then puts 200 on
					// the second stage, leaving that stage a balance of 200. A stage whose balance
					// equals the remaining amount takes the else branch and is fully adjusted.
					if (tempAdjustedAmount >= 0 && bfprs.getBalanceAmount() > 0) {

						BillFeePlanRuleStage billFeePlanRuleStage = new BillFeePlanRuleStage();
						billFeePlanRuleStage.setId(bfprs.getId());
						ONLINE_PAYMENT_TRACKING.info("OPM : " + onlinePaymentMasterId + " : Receipt -" + receiptId + " : billFeePlanRuleStage " + bfprs.getId());

						BillHeader billHeader = billHeaderDAO.findById(onlinePayment.getBillId());

						FeeAdjustmentDetails feeAdjustmentDetail = new FeeAdjustmentDetails();

						// fee adjustment amount and balance maintaining
						if (tempAdjustedAmount > 0 && (bfprs.getBalanceAmount() - tempAdjustedAmount) > 0) {
							feeAdjustmentDetail.setAdjustedAmount(tempAdjustedAmount);
							tempAdjustedAmount = 0D;
						} else if (tempAdjustedAmount >= 0) {
							feeAdjustmentDetail.setAdjustedAmount(bfprs.getBalanceAmount());
							tempAdjustedAmount = tempAdjustedAmount - feeAdjustmentDetail.getAdjustedAmount();
						}
						// The detail's balance is set only when the payment carries a non-negative
						// balance. Otherwise it stays null until the default below.
						if (tempBalanceAmount != null) {
							if (tempBalanceAmount >= 0) {
								feeAdjustmentDetail.setBalanceAmount(bfprs.getBalanceAmount() - feeAdjustmentDetail.getAdjustedAmount());
								tempBalanceAmount = tempBalanceAmount - feeAdjustmentDetail.getAdjustedAmount();
							}
						}

						feeAdjustmentDetail.setBillFeePlanRuleStage(bfprs);

						feeAdjustmentDetail.setAdjustmentDate(onlinePaymentMaster.getTransactionDate());
						feeAdjustmentDetail.setBillHeader(billHeader);
						feeAdjustmentDetail.setVoucherType(VoucherType.RECEIPT);
						feeAdjustmentDetail.setVoucherMode(VoucherMode.BANK);

						feeAdjustmentDetail.setFeeAdjustmentMaster(feeAdjustmentMaster);
						if (billHeader.getAcadLocCurrencyConvertion() != null) {
							// Set value in Academy Location Currency
							if (billHeader.getCurrency().getId().longValue() != academyLocation.getCurrency().getId().longValue()) {
								// Detail amounts use the bill's conversion rate and currency, not
								// the receipt's.
								feeAdjustmentDetail.setAdjustedAmountInALBaseCurrency(feeAdjustmentDetail.getAdjustedAmount() * billHeader.getAcadLocCurrencyConvertion().getExchangeRate());
								feeAdjustmentDetail.setBalanceAmountInALBaseCurrency(feeAdjustmentDetail.getBalanceAmount() * billHeader.getAcadLocCurrencyConvertion().getExchangeRate());
							} else {
								feeAdjustmentDetail.setAdjustedAmountInALBaseCurrency(feeAdjustmentDetail.getAdjustedAmount().doubleValue());
								feeAdjustmentDetail.setBalanceAmountInALBaseCurrency(feeAdjustmentDetail.getBalanceAmount().doubleValue());
							}
						}
						if (billHeader.getOrgCurrencyConvertion() != null) { // Set value in
							// Organization
							// Currency
							if (billHeader.getCurrency().getId().longValue() != academyLocation.getAcademy().getOrganization().getCurrency().getId().longValue()) {
								feeAdjustmentDetail.setAdjustedAmountInOrgCurrency(feeAdjustmentDetail.getAdjustedAmount() * billHeader.getOrgCurrencyConvertion().getExchangeRate());
								feeAdjustmentDetail.setBalanceAmountInOrgCurrency(0d);
							} else {
								feeAdjustmentDetail.setAdjustedAmountInOrgCurrency(feeAdjustmentDetail.getAdjustedAmount().doubleValue());
								feeAdjustmentDetail.setBalanceAmountInOrgCurrency(0d);
							}
						}
						feeAdjustmentDetails.add(feeAdjustmentDetail);

						// Updating Bill Fee Plan Rule Stage
						BillFeePlanRuleStage billFeePlanRuleStage1 = billFeePlanRuleStageDAO.findById(bfprs.getId());
						Double adjustedAmount = feeAdjustmentDetail.getAdjustedAmount() + billFeePlanRuleStage1.getAdjustedAmount();
						Double balanceAmount = feeAdjustmentDetail.getBalanceAmount();

						billFeePlanRuleStage1.setAdjustedAmount(adjustedAmount);
						billFeePlanRuleStage1.setBalanceAmount(balanceAmount);
						if (billHeader.getAcadLocCurrencyConvertion() != null) {
							// Set value in Academy Location Currency
							if (billHeader.getCurrency().getId().longValue() != academyLocation.getCurrency().getId().longValue()) {
								billFeePlanRuleStage1.setAcadLocCurrCovertedAdjustedAmount(adjustedAmount * billHeader.getAcadLocCurrencyConvertion().getExchangeRate());
								billFeePlanRuleStage1.setAcadLocCurrCovertedbalanceAmount(balanceAmount * billHeader.getAcadLocCurrencyConvertion().getExchangeRate());
							} else {
								billFeePlanRuleStage1.setAcadLocCurrCovertedAdjustedAmount(adjustedAmount);
								billFeePlanRuleStage1.setAcadLocCurrCovertedbalanceAmount(balanceAmount);
							}
						}
						if (billHeader.getOrgCurrencyConvertion() != null) { // Set value in
							// Organization
							// Currency
							if (billHeader.getCurrency().getId().longValue() != academyLocation.getAcademy().getOrganization().getCurrency().getId().longValue()) {
								billFeePlanRuleStage1.setOrgCurrCovertedAdjustedAmount(adjustedAmount * billHeader.getOrgCurrencyConvertion().getExchangeRate());
								billFeePlanRuleStage1.setOrgCurrCovertedbalanceAmount(balanceAmount * billHeader.getOrgCurrencyConvertion().getExchangeRate());
							} else {
								billFeePlanRuleStage1.setOrgCurrCovertedAdjustedAmount(adjustedAmount);
								billFeePlanRuleStage1.setOrgCurrCovertedbalanceAmount(balanceAmount);
							}
						}

						// Each stage is saved as soon as it is adjusted, inside the loop, so later
						// stages of the same payment see the change on re-read.
						billFeePlanRuleStageDAO.update(billFeePlanRuleStage1);

						// collecting bill-ids that will used in bill status change
						BillHeader billHeader1 = billFeePlanRuleStage1.getBillHeader();
						if (billHeader1 != null) {
							billHeaderIds.add(billHeader1.getId());
						}

						// The null balance is defaulted to zero only after the stage update above
						// has already used it.
						if (feeAdjustmentDetail.getBalanceAmount() == null) {
							feeAdjustmentDetail.setBalanceAmount(0d);
						}
					}
				}
			}

			if (feeAdjustmentMaster.getBalanceAmount() == null) {
				feeAdjustmentMaster.setBalanceAmount(0d);
			}

			ReceiptHeader receiptHeaderUpdate = receiptHeaderDAO.findById(receiptId);

			// The adjustment master is created only when at least one detail was produced. Only
			// then is the receipt marked SETTLED. Otherwise the receipt stays FULLY_PENDING and
			// feeAdjustmentMasterId stays 0.
			if (feeAdjustmentDetails.size() > 0) {
				if (!feeAdjustmentDetails.isEmpty()) {
					feeAdjustmentMaster.setFeeAdjustmentDetails(feeAdjustmentDetails);
					feeAdjustmentMasterId = feeAdjustmentMasterDAO.create(feeAdjustmentMaster);

					receiptHeaderUpdate.setStatus(ReceiptStatus.SETTLED);
					receiptHeaderDAO.update(receiptHeaderUpdate);
				}
			}
			ONLINE_PAYMENT_TRACKING.info("OPM : " + onlinePaymentMasterId + " : Receipt -" + receiptId + " : SETTLED ");

			if (receiptHeaderUpdate.getAcademyLocation() != null) {
				// Vouchers are created whenever the receipt has an academy location, whether or
				// not an adjustment master was created.
				voucherService.createReceiptVoucherDetails(receiptHeaderUpdate);// Create receipt voucher details for Receipt
			}

			if (billHeaderIds.size() > 0) {
				// Changing bill status
				for (Long billHeaderId : billHeaderIds) {
					// The bill status comes from the DAO's total balance for the whole bill, not
					// from the stages adjusted here.
					Map billAmountDetails = billHeaderDAO.findTheBillingAmount(billHeaderId);

					Double balanceAmount = (Double) billAmountDetails.get("balanceAmount");
					BillHeader billHeader = billHeaderDAO.findById(billHeaderId);

					// A positive balance means PARTLY_SETTLED and zero means SETTLED. A null or
					// negative balance leaves the status as it was, yet the bill is still updated.
					if (balanceAmount != null && balanceAmount > 0) {
						billHeader.setBillStatus(BillStatus.PARTLY_SETTLED);
					} else if (balanceAmount != null && balanceAmount == 0) {
						billHeader.setBillStatus(BillStatus.SETTLED);
					}
					ONLINE_PAYMENT_TRACKING.info("OPM : " + onlinePaymentMasterId + " : Receipt -" + receiptId + " : SETTLED with Bill -" + billHeaderId);

					billHeaderDAO.update(billHeader);
				}
			}

			// With no master created, this looks up master id 0.
			List<FeeAdjustmentDetails> feeAdjustmentDetailsCheck = feeAdjustmentDetailsDAO.findFeeAdjustmentDetailsByFeeAdjustementMasterId(feeAdjustmentMasterId);
			OnlinePaymentMaster onlinePaymentMaster1 = onlinePaymentMasterDAO.findById(onlinePaymentMasterId);

			// Success depends only on the list being non-null, not on how many details it holds.
			if (feeAdjustmentDetailsCheck != null) {

				ONLINE_PAYMENT_TRACKING.info("OPM : " + onlinePaymentMasterId + " : Receipt -" + receiptId + " : - Settlement Success ");
				onlinePaymentMaster1.setIsSettlementDoneCorrectly(true);
				onlinePaymentMaster1.setRemark("settlement success");

			} else {
				onlinePaymentMaster1.setIsSettlementDoneCorrectly(false);
				onlinePaymentMaster1.setRemark("settlement failed");
				ONLINE_PAYMENT_TRACKING.info(">>>>>>>>> OPM : " + onlinePaymentMasterId + " : Receipt -" + receiptId + " : - Settlement Failed  ");
			}
			onlinePaymentMasterDAO.update(onlinePaymentMaster1);

		}
		return onlinePaymentMasterId;

	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeeReportModel> findAllDependentFeeHeadCollectionReport(FeeReportModel feeReportModel) {
		List<FeeReportModel> studentCollectionList = new ArrayList<>();
		List<FeeReportModel> applicantCollectionList = new ArrayList<>();
		// printId must not be null. Matching ignores case, and "all" runs both reports. Any other
		// value yields an empty list.
		if(feeReportModel.getPrintId().equalsIgnoreCase("student") || feeReportModel.getPrintId().equalsIgnoreCase("all")) {
			 studentCollectionList = findStudentDependentFeeHeadCollectionReport(feeReportModel);
		}
		if(feeReportModel.getPrintId().equalsIgnoreCase("applicant") || feeReportModel.getPrintId().equalsIgnoreCase("all")) {
			applicantCollectionList = findApplicantDependentFeeHeadCollectionReport(feeReportModel);
		}
		List<FeeReportModel> finalList = new ArrayList<>(studentCollectionList.size() + applicantCollectionList.size());
		// Applicants are added before students. After the sort this order matters only for rows
		// that compare equal, since Collections.sort is stable.
		finalList.addAll(applicantCollectionList);
		finalList.addAll(studentCollectionList);
		// The order comes from FeeReportModel's natural ordering.
		Collections.sort(finalList);
		return finalList;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeeReportModel> findApplicantDependentFeeHeadCollectionReport(FeeReportModel feeReportModel) {

		List<FeeReportModel> collectionList = receiptHeaderDAO
				.findApplicantDependentFeeHeadCollectionReport(feeReportModel);

		List<FeeReportModel> finalList = new ArrayList<>(collectionList.size());
		for (FeeReportModel model : collectionList) {
			FeeReportModel finalModel = new FeeReportModel();
			finalModel.setReceiptNo(model.getReceiptNo());
			finalModel.setReceiptDate(model.getReceiptDate());
			finalModel.setReceiptAmount(model.getReceiptAmount());
			finalModel.setPrintId(model.getPrintId());
			finalModel.setName(model.getName());
			finalModel.setVoucherMode(model.getVoucherMode());
			finalModel.setCollectedByName(model.getCollectedByName());
			finalModel.setProgramName(model.getProgramName());
			finalModel.setBatchName(model.getBatchName());
			finalModel.setSeatName(model.getSeatName());
			finalModel.setFeeHeadName(model.getFeeHeadName());
			finalModel.setFeeHeadAmount(model.getFeeHeadAmount());
			finalModel.setFeeHeadId(model.getFeeHeadId());
			finalModel.setReceiptHeaderId(model.getReceiptHeaderId());
			finalModel.setStudentId(model.getStudentId());
			finalModel.setDependentFeeHeadName(model.getDependentFeeHeadName());
			finalModel.setDependentAmountValue(model.getDependentAmountValue());
			finalModel.setPersonFirstName(model.getPersonFirstName());
			finalModel.setPersonMiddleName(model.getPersonMiddleName());
			finalModel.setPersonLastName(model.getPersonLastName());
			finalModel.setCurrencyId(model.getCurrencyId());
			finalModel.setCurrencyCode(model.getCurrencyCode());
			finalModel.setCurrencyName(model.getCurrencyName());
			finalModel.setAlSize(feeReportModel.getAlSize());

			if (model.getWhetherGroupingFeeHead() != null) {
				finalModel.setWhetherGroupingFeeHead(model.getWhetherGroupingFeeHead());
				finalModel.setGroupingFeeHeadId(model.getGroupingFeeHeadId());
				finalModel.setGroupingFeeHeadName(model.getGroupingFeeHeadName());
			}

			if (model.getDependentPercentageValue() != null) {
				finalModel.setDependentValue(model.getDependentPercentageValue() + "%");
				// Percentage case: a fee head of 2000 at 15 percent gives a dependent amount of
				// 300.
				Double dependentValue = model.getFeeHeadAmount() * (model.getDependentPercentageValue()) / 100;
				finalModel.setDependentFeeHeadAmount(dependentValue);
				if (model.getFeeHeadAmountInALBaseCurrency() != null) {
					// The dependent amount is converted with the ratio of the fee head's converted
					// amount to its own amount. For example, a fee head of 1000 shown as 80000
					// gives a ratio of 80, so a dependent 150 becomes 12000. An alSize of 1
					// selects the location base currency, 2 or more selects the org currency, and
					// anything else converts nothing.
					if (feeReportModel.getAlSize() == 1) {
						finalModel.setDependentFeeHeadAmountInALBaseCurrency(dependentValue
								* (model.getFeeHeadAmountInALBaseCurrency() / model.getFeeHeadAmount()));
					} else if (feeReportModel.getAlSize() >= 2) {
						finalModel.setDependentFeeHeadAmountInOrgCurrency(dependentValue
								* (model.getFeeHeadAmountInOrgCurrency() / model.getFeeHeadAmount()));
					}
				}
			} else {
				finalModel.setDependentValue(String.valueOf(model.getDependentFeeHeadAmount()));
				// With no percentage, the fixed dependent amount is spread by this fee head's
				// share of the bill. For example, dependent 500 on a bill of 5000 gives a fee head
				// of 2000 a share of 200. A zero bill amount gives Infinity or NaN instead of an
				// exception.
				Double dependentValue = (model.getDependentFeeHeadAmount() / model.getBillAmount())
						* model.getFeeHeadAmount();
				finalModel.setDependentFeeHeadAmount(dependentValue);
				if (feeReportModel.getAlSize() == 1) {
					if (model.getFeeAmountInALBaseCurrency() != null) {
						finalModel.setDependentFeeHeadAmountInALBaseCurrency(dependentValue
								* (model.getFeeHeadAmountInALBaseCurrency() / model.getFeeHeadAmount()));
					}
				} else if (feeReportModel.getAlSize() >= 2) {
					if (model.getFeeHeadAmountInOrgCurrency() != null) {
						finalModel.setDependentFeeHeadAmountInOrgCurrency(dependentValue
								* (model.getFeeHeadAmountInOrgCurrency() / model.getFeeHeadAmount()));
					}
				}
			}

			if (model.getFeeHeadAmountInALBaseCurrency() != null) {
				finalModel.setFeeHeadAmountInALBaseCurrency(model.getFeeHeadAmountInALBaseCurrency());
				finalModel.setBaseCurrencyId(model.getBaseCurrencyId());
				finalModel.setBaseCurrencyName(model.getBaseCurrencyName());
				if (finalModel.getCurrencyId() != finalModel.getBaseCurrencyId()) {
					// The rate shown is derived from the two fee head amounts, not read from a
					// stored rate. For example, 100 converted to 8250 prints "1 <currency>=82.5
					// <base currency>".
					finalModel.setCurrencyExchangeRate("1 " + model.getCurrencyName() + "="
							+ model.getFeeHeadAmountInALBaseCurrency().doubleValue()
									/ model.getFeeHeadAmount().doubleValue()
							+ " " + model.getBaseCurrencyName());
				} else {
					finalModel.setCurrencyExchangeRate("-");
				}

			}
			// Both conversion blocks can run for one row. When the org amount is also present, its
			// rate text replaces the base currency rate text set just above.
			if (model.getFeeHeadAmountInOrgCurrency() != null) {
				finalModel.setFeeHeadAmountInOrgCurrency(model.getFeeHeadAmountInOrgCurrency());
				finalModel.setOrgCurrencyId(model.getOrgCurrencyId());
				finalModel.setOrgCurrencyName(model.getOrgCurrencyName());
				if (model.getCurrencyId() != model.getOrgCurrencyId()) {
					finalModel.setCurrencyExchangeRate("1 " + model.getCurrencyName() + "="
							+ model.getFeeHeadAmountInOrgCurrency().doubleValue()
									/ model.getFeeHeadAmount().doubleValue()
							+ " " + model.getOrgCurrencyName());
				} else {
					finalModel.setCurrencyExchangeRate("-");
				}
			}

			// One lookup is made per row. With several matches the last one wins, and with none
			// the father name stays unset. This report joins first and last name.
			List<ReceiptPrintingReceiptForModel> fatherList = receiptHeaderDAO
					.findApplicantInformation(model.getApplicantId(), Relationship.FATHER);

			for (ReceiptPrintingReceiptForModel model3 : fatherList) {
				finalModel.setFatherName(model3.getFirstName() + " " + model3.getLastName());
			}
			finalList.add(finalModel);
		}

		return finalList;

	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeeReportModel> findStudentDependentFeeHeadCollectionReport(FeeReportModel feeReportModel) {

		List<FeeReportModel> collectionList = receiptHeaderDAO
				.findStudentDependentFeeHeadCollectionReport(feeReportModel);

		// The location must exist, because its currency is read directly from the lookup result.
		// That currency is used only as a null check below.
		Currency acadLocCurrency = academyLocationService.findById(feeReportModel.getAcademyLocationId())
				.getCurrency();
		List<FeeReportModel> finalList = new ArrayList<>(collectionList.size());
		for (FeeReportModel model : collectionList) {
			FeeReportModel finalModel = new FeeReportModel();
			finalModel.setReceiptNo(model.getReceiptNo());
			finalModel.setReceiptDate(model.getReceiptDate());
			finalModel.setReceiptAmount(model.getReceiptAmount());
			finalModel.setPrintId(model.getPrintId());
			finalModel.setName(model.getName());
			finalModel.setVoucherMode(model.getVoucherMode());
			finalModel.setCollectedByName(model.getCollectedByName());
			finalModel.setProgramName(model.getProgramName());
			finalModel.setBatchName(model.getBatchName());
			finalModel.setSeatName(model.getSeatName());
			finalModel.setFeeHeadName(model.getFeeHeadName());
			finalModel.setFeeHeadAmount(model.getFeeHeadAmount());
			finalModel.setFeeHeadId(model.getFeeHeadId());
			finalModel.setReceiptHeaderId(model.getReceiptHeaderId());
			finalModel.setStudentId(model.getStudentId());
			finalModel.setDependentFeeHeadName(model.getDependentFeeHeadName());
			finalModel.setPersonFirstName(model.getPersonFirstName());
			finalModel.setPersonMiddleName(model.getPersonMiddleName());
			finalModel.setPersonLastName(model.getPersonLastName());
			finalModel.setStudentStatus(model.getStudentStatus());
			finalModel.setPrintId(model.getPrintId());
			finalModel.setCurrencyId(model.getCurrencyId());
			finalModel.setCurrencyCode(model.getCurrencyCode());
			finalModel.setCurrencyName(model.getCurrencyName());
			finalModel.setAlSize(feeReportModel.getAlSize());

			if (model.getWhetherGroupingFeeHead() != null) {
				finalModel.setWhetherGroupingFeeHead(model.getWhetherGroupingFeeHead());
				finalModel.setGroupingFeeHeadId(model.getGroupingFeeHeadId());
				finalModel.setGroupingFeeHeadName(model.getGroupingFeeHeadName());
			}

			// For students, the unconverted dependent amount is set only when the location has no
			// currency. Otherwise only a converted amount is filled in, and only if the matching
			// converted fee head amount is present.
			if (model.getDependentPercentageValue() != null) {
				finalModel.setDependentValue(model.getDependentPercentageValue() + "%");
				Double dependentValue = model.getFeeHeadAmount() * (model.getDependentPercentageValue()) / 100;
				if (acadLocCurrency != null) {
					if (feeReportModel.getAlSize() == 1) {
						if (model.getFeeHeadAmountInALBaseCurrency() != null) {
							finalModel.setDependentFeeHeadAmountInALBaseCurrency(dependentValue
									* (model.getFeeHeadAmountInALBaseCurrency() / model.getFeeHeadAmount()));
						}
					} else if (feeReportModel.getAlSize() >= 2) {
						if (model.getFeeHeadAmountInOrgCurrency() != null) {
							finalModel.setDependentFeeHeadAmountInOrgCurrency(dependentValue
									* (model.getFeeHeadAmountInOrgCurrency() / model.getFeeHeadAmount()));
						}
					}
				} else {
					finalModel.setDependentFeeHeadAmount(dependentValue);
				}
			} else {
				finalModel.setDependentValue(String.valueOf(model.getDependentFeeHeadAmount()));
				Double dependentValue = (model.getDependentFeeHeadAmount() / model.getBillAmount())
						* model.getFeeHeadAmount();
				if (acadLocCurrency != null) {
					if (feeReportModel.getAlSize() == 1) {
						if (model.getFeeHeadAmountInALBaseCurrency() != null) {
							finalModel.setDependentFeeHeadAmountInALBaseCurrency(dependentValue
									* (model.getFeeHeadAmountInALBaseCurrency() / model.getFeeHeadAmount()));
						}
					} else if (feeReportModel.getAlSize() >= 2) {
						if (model.getFeeHeadAmountInOrgCurrency() != null) {
							finalModel.setDependentFeeHeadAmountInOrgCurrency(dependentValue
									* (model.getFeeHeadAmountInOrgCurrency() / model.getFeeHeadAmount()));
						}
					}
				} else {
					finalModel.setDependentFeeHeadAmount(dependentValue);
				}
			}

			// For currency convertion.
			if (feeReportModel.getAlSize() == 1) {
				// Unlike the applicant report, alSize selects exactly one of the two conversions
				// here, so the rate text comes from a single source.
				if (model.getFeeHeadAmountInALBaseCurrency() != null) {
					finalModel.setFeeHeadAmountInALBaseCurrency(model.getFeeHeadAmountInALBaseCurrency());
					finalModel.setBaseCurrencyId(model.getBaseCurrencyId());
					finalModel.setBaseCurrencyName(model.getBaseCurrencyName());
					if (finalModel.getCurrencyId() != finalModel.getBaseCurrencyId()) {
						finalModel.setCurrencyExchangeRate("1 " + model.getCurrencyName() + "="
								+ model.getFeeHeadAmountInALBaseCurrency().doubleValue()
										/ model.getFeeHeadAmount().doubleValue()
								+ " " + model.getBaseCurrencyName());
					} else {
						finalModel.setCurrencyExchangeRate("-");
					}
				}

			} else if (feeReportModel.getAlSize() >= 2) {
				if (model.getFeeHeadAmountInOrgCurrency() != null) {
					finalModel.setFeeHeadAmountInOrgCurrency(model.getFeeHeadAmountInOrgCurrency());
					finalModel.setOrgCurrencyId(model.getOrgCurrencyId());
					finalModel.setOrgCurrencyName(model.getOrgCurrencyName());
					if (model.getCurrencyId() != model.getOrgCurrencyId()) {
						finalModel.setCurrencyExchangeRate("1 " + model.getCurrencyName() + "="
								+ model.getFeeHeadAmountInOrgCurrency().doubleValue()
										/ model.getFeeHeadAmount().doubleValue()
								+ " " + model.getOrgCurrencyName());
					} else {
						finalModel.setCurrencyExchangeRate("-");
					}
				}
			}

			List<ReceiptPrintingReceiptForModel> fatherList = receiptHeaderDAO
					.findStudentInformation(model.getStudentId(), Relationship.FATHER);

			// The student report keeps only the first name, and the last match wins.
			for (ReceiptPrintingReceiptForModel model3 : fatherList) {
				finalModel.setFatherName(model3.getFirstName());
			}
			finalList.add(finalModel);
		}

		return finalList;

	}

	@Override
	public List<FeeReportModel> findAllProgramWiseCollectionForApplicant(FeeReportModel feeReportModel, DataListCriteria dataListCriteria) {
		return receiptHeaderDAO.findAllProgramWiseCollectionForApplicant(feeReportModel, dataListCriteria);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ReceiptHeader> findReceipts(Long academyLocationId) {
		// Only receipts raised for these three bill types are returned.
		List<RaiseBillType> raiseBillTypes = new ArrayList<>();
		raiseBillTypes.add(RaiseBillType.P_AND_C_FEE);
		raiseBillTypes.add(RaiseBillType.LATE_FEE);
		raiseBillTypes.add(RaiseBillType.SERVICE_PROVIDED);
		return receiptHeaderDAO.findReceipts(academyLocationId, raiseBillTypes);

	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long makeMobilePayment(MobilePaymentModel mobilePaymentModel) {
		ReceiptHeader receiptHeader = new ReceiptHeader();
		MobileUser mobileUser = mobileUserService.findMobileUserByMobileUserId(mobilePaymentModel.getMobileUserId());
		Long academyLocationId = null;
		if (academyLocationId != null) {
			AcademyLocation academyLocation = new AcademyLocation();
			academyLocation.setId(academyLocationId);
			receiptHeader.setAcademyLocation(academyLocation);
		}
		Currency currency = currencyService.findByCurrenyCode(mobilePaymentModel.getCurrencyCode());
		receiptHeader.setAmount(mobilePaymentModel.getReceiptAmount());
		receiptHeader.setTransactionDate(mobilePaymentModel.getReceiptDate());
		BilledUserType billedUserType = billedUserTypeService.findById(1l);
		receiptHeader.setReceiptFor(billedUserType);
		if (currency != null) {
			receiptHeader.setCurrency(currency);
		} else {
			// An unknown currency code falls back to a Currency that carries only id 1, set as a
			// reference without being loaded.
			Currency defaultCurrency = new Currency();
			defaultCurrency.setId(1l);
			receiptHeader.setCurrency(defaultCurrency);
		}
		// mobileUser must have been found, or reading its user id throws.
		Student student = studentService.findById(mobileUser.getUserId());
		
		// The new receipt number is one more than the value returned here. That value must not be
		// null, because unboxing null for the increment throws.
		Integer uniqueReceiptNumber = findReceiptUniqueNumber();
		receiptHeader.setReceiptUniqueNumber(++uniqueReceiptNumber);
		// The method returns 0 when no receipt is created.
		Long receiptId = 0L;
		// A receipt is created only when the student, the location and the transaction id are all
		// present.
		if (student != null && academyLocationId != null && mobilePaymentModel.getTransactionId() != null) {
			receiptHeader.setStudent(student);
			receiptHeader.setVoucherMode(VoucherMode.BANK);
			receiptHeader.setStatus(ReceiptStatus.FULLY_PENDING);
			Set<ReceiptPaymentInstrument> receiptPaymentInstrumentsSet = new HashSet<ReceiptPaymentInstrument>(0);
			ReceiptPaymentInstrument receiptPaymentInstrument = new ReceiptPaymentInstrument();
			receiptPaymentInstrument.setInstrumentNo(mobilePaymentModel.getTransactionId());
			receiptPaymentInstrument.setAmount(mobilePaymentModel.getReceiptAmount());
			FeePaymentMode feePaymentMode = new FeePaymentMode();
			feePaymentMode.setId(5l);
			receiptPaymentInstrument.setPaymentMode(feePaymentMode);
			receiptPaymentInstrument.setInstrumentDate(mobilePaymentModel.getReceiptDate());
			// Both sides of the header–instrument link are set before create, so the instrument
			// already points at its header when saved.
			receiptPaymentInstrument.setReceiptHeader(receiptHeader);

			receiptPaymentInstrumentsSet.add(receiptPaymentInstrument);
			receiptHeader.setReceiptPaymentInstruments(receiptPaymentInstrumentsSet);

			// Auto adjustments run after create, so the header is already persisted when they are
			// applied.
			receiptId = create(receiptHeader);
			if (receiptPaymentInstrument != null) {
				receiptAutoAdjustments(receiptHeader, receiptPaymentInstrument);
			}
		}
		return receiptId;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public FeeDashletModel findTotalReceiptAmountCountForStudent(ProgSlctnProcessSearchCriteria searchCriteria,
			List<Long> receiptIds) {
		// Only partly settled and settled receipts are counted. This replaces any status list
		// already set on the caller's criteria object.
		List<ReceiptStatus> receiptStatus = new ArrayList<>();
		receiptStatus.add(ReceiptStatus.PARTLY_SETTLED);
		receiptStatus.add(ReceiptStatus.SETTLED);
		searchCriteria.setReceiptStatus(receiptStatus);
		FeeDashletModel dashletModel = receiptHeaderDAO.findTotalReceiptAmountCountForStudent(searchCriteria,
				receiptIds);
		// Excess is the receipt total minus the adjusted amount. For example, 12000 received with
		// 9500 adjusted gives 2500.
		Double excessFee = dashletModel.getTotalReceiptAmount() - dashletModel.getAdjustedAmount();
		dashletModel.setExcessFees(excessFee);
		return dashletModel;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public FeeDashletModel findReceiptCountForUser(Long userId, List<BillStatus> billStatus, List<Long> receiptHeaderIds) {
		FeeDashletModel dashletModel = receiptHeaderDAO.findReceiptCountForUser(userId, billStatus, receiptHeaderIds);
		// Excess is what was received but not yet adjusted. For example, 5000 received with 3200
		// adjusted gives 1800.
		Double excessfee = dashletModel.getTotalReceiptAmount() - dashletModel.getAdjustedAmount();
		dashletModel.setExcessFees(excessfee);
		return dashletModel;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ReceiptPrintingReceiptForModel> findStudentInformation(Long studentId, Relationship relationship) {
		return receiptHeaderDAO.findStudentInformation(studentId, relationship);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long receiptAutoAdjustmentsWithBillIds(ReceiptHeader receiptHeader,ReceiptPaymentInstrument receiptPaymentInstrument,List<Long> billHeaderIds,List<Long> billFeePlanRuleStageIds) {
		// No billFor value matching one of these types leaves id null, and the DAO lookup below
		// then runs without a party id.
		String billFor=receiptHeader.getReceiptFor().getBilledUserType();
		Long id=null;
		if(StringUtils.isNotBlank(billFor) && billFor.equalsIgnoreCase("student")) {
			id=receiptHeader.getStudent().getId();
		}
		if(StringUtils.isNotBlank(billFor) && billFor.equalsIgnoreCase("applicant")) {
			id=receiptHeader.getApplicant().getId();
		}
		if(StringUtils.isNotBlank(billFor) && billFor.equalsIgnoreCase("sponsor")) {
			id=receiptHeader.getSponsor().getId();
		}
		if(StringUtils.isNotBlank(billFor) && billFor.equalsIgnoreCase("User")) {
			id=receiptHeader.getUser().getId();
		}
		
		if(StringUtils.isNotBlank(billFor) && billFor.equalsIgnoreCase("THIRD PARTY")) {
			id=receiptHeader.getFeeThirdParties().getId();
		}
		
		FeeAdjustmentMaster feeAdjustmentMaster =new FeeAdjustmentMaster();
		
		Double receiptBalanceAmount = 0D;
		
		// A given instrument limits the adjustment to its own amount instead of the whole receipt
		// amount.
		if (receiptPaymentInstrument != null) {
			receiptBalanceAmount = receiptPaymentInstrument.getAmount();
		} else {
			receiptBalanceAmount = receiptHeader.getAmount();
		}
		Double totalReceiptAmountToBeAdjust = 0D;
		Long billHeaderId = null,billFeePlanRuleStageId = null;
		String billedUserType=receiptHeader.getReceiptFor().getBilledUserType();
		VoucherMode voucherMode = receiptHeader.getVoucherMode();
		RaiseBillCategory raiseBillCategory=RaiseBillCategory.BILL_RECEIVABLE;
		Set<FeeAdjustmentDetails> adjustmentDetails=new HashSet<>();
		List<BillFeePlanRuleStage> billFeePlanRuleStages = billFeePlanRuleStageDAO.findByCriteriaForBillToBillAdjustmentByBillIds(null, id, raiseBillCategory, billedUserType, null, billHeaderIds);
		// A null or empty id list means no filtering, so every row the DAO returns is adjusted.
		if(billFeePlanRuleStageIds!=null && !billFeePlanRuleStageIds.isEmpty()) {
			Iterator<?> iterator = billFeePlanRuleStages.iterator();
			while (iterator.hasNext()) {
				// The DAO rows are Object[] projections despite the declared element type. The
				// indices used are 5 = bill header id, 10 = rule stage id, 9/12/14 = balances, 15
				// = fee stage head config id.
				Object[] obj = (Object[]) iterator.next();
				billFeePlanRuleStageId = (Long) obj[10];
				if (!billFeePlanRuleStageIds.contains(billFeePlanRuleStageId)) {
					iterator.remove();
				}
			}
		}
		// Counted after filtering. The master is built only when at least one row survives, even
		// if every detail ends up with a zero amount.
		Long totalCount = (long) billFeePlanRuleStages.size();
		Iterator<?> iterator = billFeePlanRuleStages.iterator();
		while (iterator.hasNext()) {
			BillHeader billHeader = new BillHeader();
			BillFeePlanRuleStage billFeePlanRuleStage = new BillFeePlanRuleStage();
			FeeAdjustmentDetails feeAdjustmentDetails = new FeeAdjustmentDetails();

			Object[] row = (Object[]) iterator.next();
			billHeaderId = (Long) row[5];
			billHeader.setId(billHeaderId);

			billFeePlanRuleStageId = (Long) row[10];
			billFeePlanRuleStage.setId(billFeePlanRuleStageId);
			// Take the smaller of the two balances, falling back to row[9] when both are missing
			Double billBalanceAmount = 0D;
			if ((Double) row[12] != null && (Double) row[14] != null) {
				if ((Double) row[12] > (Double) row[14]) {
					billBalanceAmount = (Double) row[14];
				} else {
					billBalanceAmount = (Double) row[12];
				}
			} else if ((Double) row[12] != null) {
				billBalanceAmount = (Double) row[12];
			} else {
				billBalanceAmount = (Double) row[14];
			}

			if (billBalanceAmount == null) {
				billBalanceAmount = (Double) row[9];
			}

			Double receiptAmountToBeAdjust = 0.0;
			Double billAmountTobeAdjust = 0.0;
			// Greedy allocation: each row takes the smaller of the remaining receipt balance and
			// its own balance. With a receipt of 1000 and bills of 600 then 700, the first bill
			// gets 600 (receipt left 400, bill 0) and the second gets 400 (receipt 0, bill left
			// 300). If row[12], row[14] and row[9] are all null, unboxing here throws.
			if (receiptBalanceAmount.doubleValue() < billBalanceAmount.doubleValue()) {
				receiptAmountToBeAdjust = receiptBalanceAmount;
				billAmountTobeAdjust = receiptBalanceAmount;
				billBalanceAmount = billBalanceAmount.doubleValue() - receiptBalanceAmount.doubleValue();
				receiptBalanceAmount = 0D;
			} else {
				receiptAmountToBeAdjust = billBalanceAmount;
				billAmountTobeAdjust = billBalanceAmount;
				receiptBalanceAmount = receiptBalanceAmount.doubleValue() - billBalanceAmount.doubleValue();
				billBalanceAmount = 0D;
			}
			// Once the receipt is used up, both amounts are zero and the row adds nothing. Details
			// with a zero adjusted amount are also kept out of the set below.
			if ((receiptAmountToBeAdjust > 0.0) || receiptBalanceAmount > 0.0) {
				totalReceiptAmountToBeAdjust = totalReceiptAmountToBeAdjust + receiptAmountToBeAdjust;
				feeAdjustmentDetails.setAdjustedAmount(billAmountTobeAdjust);
				feeAdjustmentDetails.setBalanceAmount(billBalanceAmount);
				feeAdjustmentDetails.setVoucherType(VoucherType.BILL_RECEIVABLE);
				feeAdjustmentDetails.setVoucherMode(voucherMode);
				feeAdjustmentDetails.setBillHeader(billHeader);
				feeAdjustmentDetails.setAdjustmentDate(new Date());
				feeAdjustmentDetails.setBillFeePlanRuleStage(billFeePlanRuleStage);
			if(feeAdjustmentDetails.getAdjustedAmount() > 0.00)
				adjustmentDetails.add(feeAdjustmentDetails);	
			}
			Long feeStageHeadConfigId = (Long)row[15];
			// Only bills that are fully pending or partly settled are offered as dependent heads.
			List<BillStatus> billStatus = new ArrayList<>(2);
			billStatus.add(BillStatus.FULLY_PENDING);
			billStatus.add(BillStatus.PARTLY_SETTLED);
			List<DependentFeeHeadDetailModel> dependentFeeHeadDetailModels = feeStageHeadConfigurationService.dependentFeeHeadDetails(feeStageHeadConfigId, id,billFor, raiseBillCategory, billStatus);
			// Dependent fee heads are settled right after their parent row and before the next
			// row, so they draw on the receipt ahead of any later bill in the list.
			for (DependentFeeHeadDetailModel model : dependentFeeHeadDetailModels) {
				Double balanceAmount = model.getBalanceAmount();
				BillHeader billHeader2 = new BillHeader();
				billHeader2.setId(model.getBillId());
				BillFeePlanRuleStage billFeePlanRuleStage2 = new BillFeePlanRuleStage();
				billFeePlanRuleStage2.setId(model.getId());
				FeeAdjustmentDetails feeAdjustmentDetails2 = new FeeAdjustmentDetails();
				// A null, zero or negative dependent balance is skipped and leaves the receipt
				// balance unchanged.
				if(balanceAmount!=null && balanceAmount>0.00) {
					if (receiptBalanceAmount.doubleValue() < balanceAmount.doubleValue()) {
						receiptAmountToBeAdjust = receiptBalanceAmount;
						billAmountTobeAdjust = receiptBalanceAmount;
						balanceAmount = balanceAmount.doubleValue() - receiptBalanceAmount.doubleValue();
						
						receiptBalanceAmount = 0D;
					} else {
						receiptAmountToBeAdjust = balanceAmount;
						billAmountTobeAdjust = balanceAmount;
						receiptBalanceAmount = receiptBalanceAmount.doubleValue() - balanceAmount.doubleValue();
						balanceAmount = 0D;
					}
					if (receiptAmountToBeAdjust > 0.0 || receiptBalanceAmount > 0.0) {
						totalReceiptAmountToBeAdjust = totalReceiptAmountToBeAdjust + receiptAmountToBeAdjust;
						feeAdjustmentDetails2.setAdjustedAmount(billAmountTobeAdjust);
						feeAdjustmentDetails2.setBalanceAmount(balanceAmount);
						feeAdjustmentDetails2.setVoucherType(VoucherType.BILL_RECEIVABLE);
						feeAdjustmentDetails2.setVoucherMode(voucherMode);
						feeAdjustmentDetails2.setBillHeader(billHeader2);
						feeAdjustmentDetails2.setAdjustmentDate(new Date());
						feeAdjustmentDetails2.setBillFeePlanRuleStage(billFeePlanRuleStage2);
						if(feeAdjustmentDetails2.getAdjustedAmount() > 0.00)
						adjustmentDetails.add(feeAdjustmentDetails2);						
					}
				}
			}

		}
		if (totalCount > 0) {
			feeAdjustmentMaster.setAdjustedAmount(totalReceiptAmountToBeAdjust);
			feeAdjustmentMaster.setReceiptPaymentInstrument(receiptPaymentInstrument);
			feeAdjustmentMaster.setAdjustmentDate(new Date());
			// Whatever the loop left of the receipt is recorded as the master's unadjusted
			// balance.
			feeAdjustmentMaster.setBalanceAmount(receiptBalanceAmount);
			feeAdjustmentMaster.setReceiptHeader(receiptHeader);
			feeAdjustmentMaster.setVoucherType(VoucherType.RECEIPT);
			feeAdjustmentMaster.setFeeAdjustmentDetails(adjustmentDetails);
			feeAdjustmentMaster.setVoucherMode(voucherMode);
			if(StringUtils.isNotBlank(billFor)) {
				feeAdjustmentMaster.setAdjustmentFor(billFor);
			}
			// Create the adjustment only when the bill user type id matches
			Boolean checkBillUserTypeIdIsSame = feeAdjustmentMasterService.compareBillUserTypeId(feeAdjustmentMaster);
			if(checkBillUserTypeIdIsSame) {
			id = feeAdjustmentMasterService.create(feeAdjustmentMaster);
			}
		}

		return id;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long createReceiptForExamRevalAndChallange(ExamRevalPaymentModel examRevalPaymentModel) {

		// Only the first detail model is used. An empty detail list throws here.
		ExamRevalPaymentDetailModel examRevalPaymentDetailModel = examRevalPaymentModel.getDetailModel().get(0);

		Long currencyId = 0l;
		Long academyLocationId = 0l;

		List<AutoBillGeneratingModel> list = feePlanRuleStageService
				.findAutoBillGeneratingModelById(examRevalPaymentDetailModel.getFeePlanRuleStageId());

		// The currency is taken only when exactly one model matches. Otherwise it stays 0.
		if (!list.isEmpty() && list.size() == 1) {
			for (AutoBillGeneratingModel billGeneratingModel : list) {
				currencyId = billGeneratingModel.getCurrencyId();
			}
		}

		List<Map> students = studentService.studentBasicDetailsById(examRevalPaymentDetailModel.getStudentId());

		// With several maps the last one's location wins. With none the location id stays 0.
		for (Map s : students) {
			academyLocationId = (Long) s.get("academyLocationId");
		}

		Long studentId = examRevalPaymentDetailModel.getStudentId();
		Long admissionId = examRevalPaymentDetailModel.getAdmissionId();

		ExaminationStudentRevaluation examinationStudentRevaluation = examinationStudentRevaluationService
				.findByAdmissionIdAndExaminationResultId(admissionId,
						examRevalPaymentDetailModel.getExaminationResultId());

		// Create a new receipt header
		ReceiptHeader receiptHeader = new ReceiptHeader();
		receiptHeader.setAmount(examRevalPaymentModel.getTotalAmount());
		BilledUserType receiptFor = new BilledUserType();
		receiptFor.setId(1l);
		receiptFor.setBilledUserType("STUDENT");
		receiptHeader.setReceiptFor(receiptFor);
		receiptHeader.setTransactionDate(new Date());
		Student student = new Student();
		student.setId(studentId);
		receiptHeader.setStudent(student);
		receiptHeader.setReceiptType(ReceiptType.REGULAR);
		Integer uniqueReceiptNumber = findReceiptUniqueNumber();
		// The new number is one past the value returned by findReceiptUniqueNumber.
		receiptHeader.setReceiptUniqueNumber(++uniqueReceiptNumber);
		AcademyLocation academyLocation = new AcademyLocation();
		academyLocation.setId(academyLocationId);
		receiptHeader.setAcademyLocation(academyLocation);
		Currency currency = new Currency();
		currency.setId(currencyId);
		receiptHeader.setCurrency(currency);
		receiptHeader.setStatus(ReceiptStatus.FULLY_PENDING);
		// A revaluation with a stored document is recorded as cash with no instrument. Otherwise
		// the receipt is a bank receipt whose single instrument carries the transaction id and the
		// full amount. examinationStudentRevaluation must be non-null here.
		if (examinationStudentRevaluation.getDocument() != null
				&& examinationStudentRevaluation.getDocument().getId() != null) {
			receiptHeader.setVoucherMode(VoucherMode.CASH);
		} else {
			receiptHeader.setVoucherMode(VoucherMode.BANK);
			// Create a new ReceiptPaymentInstruments
			ReceiptPaymentInstrument instrument = new ReceiptPaymentInstrument();
			instrument.setInstrumentNo(examRevalPaymentModel.getTxnId());
			instrument.setInstrumentDate(new Date());
			instrument.setAmount(examRevalPaymentModel.getTotalAmount());
			FeePaymentMode feePaymentMode = new FeePaymentMode();
			feePaymentMode.setId(5l);
			instrument.setPaymentMode(feePaymentMode);
			// The instrument points back to its header so both sides of the association are set
			// before the header is created.
			instrument.setReceiptHeader(receiptHeader);
			Set<ReceiptPaymentInstrument> receiptPaymentInstruments = new HashSet<ReceiptPaymentInstrument>();
			receiptPaymentInstruments.add(instrument);
			receiptHeader.setReceiptPaymentInstruments(receiptPaymentInstruments);
		}

		Long receiptHeaderId = receiptHeaderDAO.create(receiptHeader);

		Long defaultOrganizationUnitId = 0l;
		if (receiptHeader.getAcademyLocation() != null) {
			defaultOrganizationUnitId = organizationUnitService
					.findDefaultOrganizationUnit(receiptHeader.getAcademyLocation().getId());
		}

		// The organization unit is filled in after the header is created, and only when none was
		// set and a positive default was found.
		if (receiptHeader.getIau() == null && defaultOrganizationUnitId > 0) {
			OrganizationUnit organizationUnit = new OrganizationUnit();
			organizationUnit.setId(defaultOrganizationUnitId);
			receiptHeader.setIau(organizationUnit);

		}
		// Runs last so the voucher details see the IAU assigned just above.
		voucherService.createReceiptVoucherDetails(receiptHeader);
		return receiptHeaderId;
	}

/**
 * Builds user-wise and date-wise collection reports from receipt headers, and exports them.
 */

	/**
	 * With a null voucherMode, this merges the cash and bank figures into one row per currency,
	 * collector and date. Otherwise it reports the single mode given. It returns the rows produced
	 * by the collection query, with receipt totals and currency amounts filled in.
	 */
	@Override
	@Transactional(readOnly = false, propagation=Propagation.REQUIRED)
	public List<UserWiseCollectionReportModel> findCollectionUserAndDateWise(List<Long> acLocIds, VoucherMode voucherMode, Date fromDate, Date toDate, Long userId) {

		// The logged-in location's currency decides which branch runs, whatever locations are
		// passed in acLocIds.
		AcademyLocation academyLocation = academyLocationDAO.findById(this.academiaHelper.getLoggedInAcademyLocationId()) ;
		// All  UserAndDateWise Receipt Data Combine in this Block 
		if(voucherMode == null) {				

			// user And Date-Wise Cash and Bank
			List<UserWiseCollectionReportModel> totalCollections = receiptHeaderDAO.findCollectionUserAndDateWise(acLocIds, voucherMode, fromDate, toDate, userId);
			// user And Date-Wise Cash
			List<UserWiseCollectionReportModel> cashCollections = receiptHeaderDAO.findCollectionUserAndDateWise(acLocIds, VoucherMode.CASH, fromDate, toDate, userId);
			// user And Date-Wise Bank
			List<UserWiseCollectionReportModel> bankCollections = receiptHeaderDAO.findCollectionUserAndDateWise(acLocIds, VoucherMode.BANK, fromDate, toDate, userId);

			// The receipt queries supply totals, counts and per-mode amounts. The collection
			// queries supply the rows that are returned, so the two are matched by key.
			List<UserWiseCollectionReportModel> totalReceipts = receiptHeaderDAO.findReceiptUserAndDateWise(acLocIds, voucherMode, fromDate, toDate, userId);
			List<UserWiseCollectionReportModel> cashReceipts = receiptHeaderDAO.findReceiptUserAndDateWise(acLocIds, VoucherMode.CASH, fromDate, toDate, userId);
			List<UserWiseCollectionReportModel> bankReceipts = receiptHeaderDAO.findReceiptUserAndDateWise(acLocIds, VoucherMode.BANK, fromDate, toDate, userId);


			// For Cash and bank details store in map
			Map<String, UserWiseCollectionReportModel> totalMap = new HashMap<>(0);
			// Every map uses one key: receipt currency code, collector id and collection date
			// joined as text. For example, "INR", 12 and the date string give "INR12" followed by
			// the date. If two rows share a key, only the last one is kept.
			Map<String, UserWiseCollectionReportModel> cashMap = new HashMap<>(0);
			Map<String, UserWiseCollectionReportModel> bankMap = new HashMap<>(0);

			// put in map store all collection(Cash and Bank) details
			totalCollections.forEach(model -> totalMap.put(model.getReceiptCurrencyCode() + model.getCollectedById().toString()+model.getCollectionDate(),model));
			cashCollections.forEach(model -> cashMap.put(model.getReceiptCurrencyCode() + model.getCollectedById().toString()+model.getCollectionDate() , model));
			bankCollections.forEach(model -> bankMap.put(model.getReceiptCurrencyCode() + model.getCollectedById().toString()+model.getCollectionDate() , model));

			// For receipt details store in map 
			Map<String, UserWiseCollectionReportModel> totalReceiptsMap = new HashMap<>(0);
			Map<String, UserWiseCollectionReportModel> cashReceiptsMap = new HashMap<>(0);
			Map<String, UserWiseCollectionReportModel> bankReceiptsMap = new HashMap<>(0);

			// put in map store all receipt(Cash and Bank) details

			totalReceipts.forEach(model -> totalReceiptsMap.put(model.getReceiptCurrencyCode() + model.getCollectedById().toString()+model.getCollectionDate(), model));
			cashReceipts.forEach(model -> cashReceiptsMap.put(model.getReceiptCurrencyCode() + model.getCollectedById().toString()+model.getCollectionDate() , model));
			bankReceipts.forEach(model -> bankReceiptsMap.put(model.getReceiptCurrencyCode() + model.getCollectedById().toString()+model.getCollectionDate() , model));


			// Get keys from map 
			Set<String> totalMapKeys = totalMap.keySet();
			Set<String> cashMapKeys = cashMap.keySet();
			Set<String> bankMapKeys = bankMap.keySet();

			// Every key in totalMap must also be in totalReceiptsMap, or get(key) returns null and
			// the call on it throws NullPointerException. The same holds for the cash and bank
			// loops below.
			for(String key : totalMapKeys) {
				// The map holds the same objects as totalCollections, so setting values here also
				// updates the rows that are returned.
				UserWiseCollectionReportModel totalMapModel = totalMap.get(key);
				totalMapModel.setTotalAmount(totalReceiptsMap.get(key).getTotalAmount());
				totalMapModel.setReceiptCount(totalReceiptsMap.get(key).getReceiptCount());
			}

			for(String key : cashMapKeys) {
				UserWiseCollectionReportModel cashMapModel = cashMap.get(key);
				cashMapModel.setCashAmount(cashReceiptsMap.get(key).getCashAmount());
			}

			for(String key : bankMapKeys) {
				UserWiseCollectionReportModel bankMapModel = bankMap.get(key);
				bankMapModel.setBankAmount(bankReceiptsMap.get(key).getBankAmount());
			}

			// If acLocIds is empty, neither size branch runs and the rows are returned without
			// flags or currency amounts. If acLocIds is null, size() throws.
			if(academyLocation.getCurrency()!=null) {
				// Multiple Acad Loc for Currency data  	 
				if(acLocIds.size()>1) {
					for( UserWiseCollectionReportModel model : totalCollections ) {

						for(String key : cashMapKeys) {
							UserWiseCollectionReportModel cashMapModel = cashMap.get(key);
							cashMapModel.setCashAmount(cashReceiptsMap.get(key).getCashAmount());
						}

						// With more than one location, amounts are taken in the
						// organisation-location currency. The single-location branch uses the
						// academy-location currency instead.
						model.setIsMultiCurrency(true);
						model.setIsMultipleAL(true);

						// The key is built before the currency code is overwritten below. The cash
						// model shares the same key, so the currency code it copies back is the
						// same.
						UserWiseCollectionReportModel cashModel = cashMap.get(model.getReceiptCurrencyCode() + model.getCollectedById().toString()+model.getCollectionDate());
						UserWiseCollectionReportModel bankModel = bankMap.get(model.getReceiptCurrencyCode() + model.getCollectedById().toString()+model.getCollectionDate());

						if(cashModel!=null) {
							model.setCashAmount(cashModel.getCashAmount());
							model.setOrgLocCurrCashAmount(cashModel.getOrgLocCurrCashAmount());
							model.setOrgLocCurrencyCode(cashModel.getOrgLocCurrencyCode());
							model.setReceiptCurrencyCode(cashModel.getReceiptCurrencyCode());
						}

						if(bankModel!=null) {
							model.setBankAmount(bankModel.getBankAmount());
							model.setOrgLocCurrBankAmount(bankModel.getOrgLocCurrBankAmount());
							model.setOrgLocCurrencyCode(bankModel.getOrgLocCurrencyCode());
							model.setReceiptCurrencyCode(bankModel.getReceiptCurrencyCode());
						}

						// Missing converted amounts become 0.0, so the report shows zero rather
						// than an empty value.
						if(model.getOrgLocCurrBankAmount()==null) {
							model.setOrgLocCurrBankAmount(0.0);
						}

						if(model.getOrgLocCurrCashAmount()==null) {
							model.setOrgLocCurrCashAmount(0.0);
						}

					}

				}else if(acLocIds.size()==1) {
					// Single Acad Loc For Currency data
					for( UserWiseCollectionReportModel model : totalCollections ) {

						model.setIsMultiCurrency(false);
						model.setIsMultipleAL(false);
						UserWiseCollectionReportModel cashModel = cashMap.get(model.getReceiptCurrencyCode() +model.getCollectedById().toString()+model.getCollectionDate() );
						UserWiseCollectionReportModel bankModel = bankMap.get(model.getReceiptCurrencyCode() + model.getCollectedById().toString()+model.getCollectionDate() );

						if(cashModel!=null) {
							model.setCashAmount(cashModel.getCashAmount());
							model.setAcadLocCurrCashAmount(cashModel.getAcadLocCurrCashAmount());
							model.setAcadLocCurrencyCode(cashModel.getAcadLocCurrencyCode());
							model.setReceiptCurrencyCode(cashModel.getReceiptCurrencyCode());
						}

						if(bankModel!=null) {
							model.setBankAmount(bankModel.getBankAmount());
							model.setAcadLocCurrBankAmount(bankModel.getAcadLocCurrBankAmount());
							model.setAcadLocCurrencyCode(bankModel.getAcadLocCurrencyCode());
							model.setReceiptCurrencyCode(bankModel.getReceiptCurrencyCode());
						}

						if(model.getAcadLocCurrBankAmount()==null) {
							model.setAcadLocCurrBankAmount(0.0);
						}

						if(model.getAcadLocCurrCashAmount()==null) {
							model.setAcadLocCurrCashAmount(0.0);
						}

					}
				}

			}else {

				// When the location has no currency, only the plain and settled amounts are
				// copied. No converted amounts are set.
				for( UserWiseCollectionReportModel model : totalCollections ) {

					model.setIsMultiCurrency(true);

					UserWiseCollectionReportModel cashModel = cashMap.get(model.getReceiptCurrencyCode() + model.getCollectedById().toString()+model.getCollectionDate() );
					UserWiseCollectionReportModel bankModel = bankMap.get(model.getReceiptCurrencyCode() + model.getCollectedById().toString() + model.getCollectionDate());

					if(cashModel!=null) {
						model.setCashAmount(cashModel.getCashAmount());

						model.setCashAmountSettled(cashModel.getCashAmountSettled());
					}

					if(bankModel!=null) {
						model.setBankAmount(bankModel.getBankAmount());
						model.setBankAmountSettled(bankModel.getBankAmountSettled());
					}

				}
			}



			return totalCollections;

		}


		// Single voucher Mode  UserAndDateWise Receipt Data Combine in this Block 
		List<UserWiseCollectionReportModel> voucherCollections = receiptHeaderDAO.findCollectionUserAndDateWise(acLocIds, voucherMode, fromDate, toDate, userId);
		List<UserWiseCollectionReportModel> voucherReceipts = receiptHeaderDAO.findReceiptUserAndDateWise(acLocIds, voucherMode, fromDate, toDate, userId);

		// For CASH or BANK details store in map
		Map<String, UserWiseCollectionReportModel> voucherMap = new HashMap<>(0);

		// For receipt details store in map 
		Map<String, UserWiseCollectionReportModel> voucherReceiptsMap = new HashMap<>(0);

		// put in map store all collection(CASH or BANK) details
		voucherCollections.forEach(model -> voucherMap.put(model.getReceiptCurrencyCode() + model.getCollectedById().toString()+model.getCollectionDate(),model));

		// put in map store all receipt(CASH or BANK) details
		voucherReceipts.forEach(model -> voucherReceiptsMap.put(model.getReceiptCurrencyCode() + model.getCollectedById().toString()+model.getCollectionDate(), model));

		//get key from map
		Set<String> voucherMapKeys = voucherMap.keySet();

		for(String key : voucherMapKeys) {
			UserWiseCollectionReportModel voucherMapModel = voucherMap.get(key);
			// Each collection key must have a matching receipt row, or this throws
			// NullPointerException.
			voucherMapModel.setTotalAmount(voucherReceiptsMap.get(key).getTotalAmount());

			// Only CASH and BANK copy a per-mode amount and the receipt count. Any other mode gets
			// only the total amount.
			if(VoucherMode.CASH.equals(voucherMode)) {
				voucherMapModel.setCashAmount(voucherReceiptsMap.get(key).getCashAmount());
				voucherMapModel.setReceiptCount(voucherReceiptsMap.get(key).getReceiptCount());
			}
			else if(VoucherMode.BANK.equals(voucherMode)) {
				voucherMapModel.setBankAmount(voucherReceiptsMap.get(key).getBankAmount());
				voucherMapModel.setReceiptCount(voucherReceiptsMap.get(key).getReceiptCount());
			}

		}

		// Declared outside the loops, so a value found for one row stays set for the following
		// rows. Only one of the two is ever assigned, since voucherMode is fixed for the whole
		// call.
		UserWiseCollectionReportModel cashModel = null;
		UserWiseCollectionReportModel bankModel = null;

		// get currency when acad loc currency id is not null
		if(academyLocation.getCurrency()!=null) {
			if(acLocIds.size()>1) {
				for( UserWiseCollectionReportModel model : voucherCollections ) {
					model.setIsMultiCurrency(true);
					model.setIsMultipleAL(true);

					if(VoucherMode.CASH.equals(voucherMode)) {
						// voucherMap was filled from voucherCollections, so this lookup returns
						// the model itself, or the last row that shares its key.
						cashModel = voucherMap.get(model.getReceiptCurrencyCode() + model.getCollectedById().toString()+model.getCollectionDate());
						model.setVoucherMode(VoucherMode.CASH.toString());
					}

					else if(VoucherMode.BANK.equals(voucherMode)) {
						bankModel = voucherMap.get(model.getReceiptCurrencyCode() + model.getCollectedById().toString()+model.getCollectionDate()); 
						model.setVoucherMode(VoucherMode.BANK.toString());
					}

					// When voucher mode is cash then cash have value
					if(cashModel!=null) {
						model.setCashAmount(cashModel.getCashAmount());
						model.setOrgLocCurrCashAmount(cashModel.getOrgLocCurrCashAmount());
						model.setOrgLocCurrencyCode(cashModel.getOrgLocCurrencyCode());
						model.setReceiptCurrencyCode(cashModel.getReceiptCurrencyCode());
					}

					// When voucher mode is bank then bank have value
					if(bankModel!=null) {
						model.setBankAmount(bankModel.getBankAmount());
						model.setOrgLocCurrBankAmount(bankModel.getOrgLocCurrBankAmount());
						model.setOrgLocCurrencyCode(bankModel.getOrgLocCurrencyCode());	
						model.setReceiptCurrencyCode(bankModel.getReceiptCurrencyCode());
					}

					if(model.getOrgLocCurrBankAmount()==null) {
						model.setOrgLocCurrBankAmount(0.0);
					}

					if(model.getOrgLocCurrCashAmount()==null) {
						model.setOrgLocCurrCashAmount(0.0);
					}
				}

			}else if(acLocIds.size()==1) {
				for( UserWiseCollectionReportModel model : voucherCollections ) {
					model.setIsMultiCurrency(false);
					model.setIsMultipleAL(false);

					if(VoucherMode.CASH.equals(voucherMode)) {
						model.setVoucherMode(VoucherMode.CASH.toString());
						cashModel = voucherMap.get(model.getReceiptCurrencyCode() +  model.getCollectedById().toString()+model.getCollectionDate() );
					}

					else if(VoucherMode.BANK.equals(voucherMode)) {
						model.setVoucherMode(VoucherMode.BANK.toString());
						bankModel = voucherMap.get( model.getReceiptCurrencyCode() + model.getCollectedById().toString()+model.getCollectionDate());
					}

					if(cashModel!=null) {
						model.setCashAmount(cashModel.getCashAmount());
						model.setAcadLocCurrCashAmount(cashModel.getAcadLocCurrCashAmount());
						model.setAcadLocCurrencyCode(cashModel.getAcadLocCurrencyCode());
						model.setReceiptCurrencyCode(cashModel.getReceiptCurrencyCode());
					}

					if(bankModel!=null) {
						model.setBankAmount(bankModel.getBankAmount());
						model.setAcadLocCurrBankAmount(bankModel.getAcadLocCurrBankAmount());
						model.setAcadLocCurrencyCode(bankModel.getAcadLocCurrencyCode());
						model.setReceiptCurrencyCode(bankModel.getReceiptCurrencyCode());
					}

					if(model.getAcadLocCurrBankAmount()==null) {
						model.setAcadLocCurrBankAmount(0.0);
					}

					if(model.getAcadLocCurrCashAmount()==null) {
						model.setAcadLocCurrCashAmount(0.0);
					}
				}
			}

		}else {

			for( UserWiseCollectionReportModel model : voucherCollections ) {
				model.setIsMultiCurrency(true);

				if(VoucherMode.CASH.equals(voucherMode)) {
					model.setVoucherMode(VoucherMode.CASH.toString());
					cashModel = voucherMap.get(model.getReceiptCurrencyCode() +  model.getCollectedById().toString()+model.getCollectionDate());
				}

				else if(VoucherMode.BANK.equals(voucherMode)) {
					model.setVoucherMode(VoucherMode.BANK.toString());
					bankModel = voucherMap.get(model.getReceiptCurrencyCode() + model.getCollectedById().toString()+model.getCollectionDate());
				}

				if(cashModel!=null) {
					model.setCashAmount(cashModel.getCashAmount());
					model.setCashAmountSettled(cashModel.getCashAmountSettled());
				}

				if(bankModel!=null) {
					model.setBankAmount(bankModel.getBankAmount());
					model.setBankAmountSettled(bankModel.getBankAmountSettled());
				}
			}
		}

		return voucherCollections;
}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public byte[] exportAllCollectionForUserwise(ExportDocumentData exportDocumentData) {
		String fromdate = null;
		String todate = null;
		Long userId = null;
		String voucherMode = null;
		VoucherMode voucherModes = null;
		List<Long> academyLocationIds = null;
		
		if (exportDocumentData.getReportParams() != null && !exportDocumentData.getReportParams().isEmpty()) {

			// Null or blank parameters count as absent and leave the variable null.
			if (exportDocumentData.getReportParams().get("fromdate") != null
					&& StringUtils.isNotBlank(exportDocumentData.getReportParams().get("fromdate").toString())) {
				fromdate = exportDocumentData.getReportParams().get("fromdate").toString();
			}
			if (exportDocumentData.getReportParams().get("todate") != null
					&& StringUtils.isNotBlank(exportDocumentData.getReportParams().get("todate").toString())) {
				todate = exportDocumentData.getReportParams().get("todate").toString();
			}
			if (exportDocumentData.getReportParams().get("userId") != null
					&& StringUtils.isNotBlank(exportDocumentData.getReportParams().get("userId").toString())) {
				// A userId that is not numeric throws NumberFormatException.
				userId = Long.parseLong(exportDocumentData.getReportParams().get("userId").toString());
			}
			if (exportDocumentData.getReportParams().get("academyLocationId") != null
					&& StringUtils.isNotBlank(exportDocumentData.getReportParams().get("academyLocationId").toString())) {
				academyLocationIds = Arrays.asList(DAOUtil.toLongArray(exportDocumentData.getReportParams().get("academyLocationIds").toString()));
			}
			if (exportDocumentData.getReportParams().get("voucherMode") != null
					&& StringUtils.isNotBlank(exportDocumentData.getReportParams().get("voucherMode").toString())) {
				voucherMode = exportDocumentData.getReportParams().get("voucherMode").toString();
				voucherModes = VoucherMode.fromCodeName(voucherMode);
			}
		}
		
		// A null fromdate, todate or userId is passed through unchanged to the report query.
		List<UserWiseCollectionReportModel> findCollectionUserAndDateWise = this.findCollectionUserAndDateWise(academyLocationIds, voucherModes,
				DAOUtil.stringToDateConvertion(fromdate), DAOUtil.stringToDateConvertion(todate), userId);
		
		// This holds only the multi-currency flag and the row list that the template needs.
		UserWiseCollectionReportModel returnData = new UserWiseCollectionReportModel();
		
AcademyLocation academyLocation = academyLocationDAO.findById(this.academiaHelper.getLoggedInAcademyLocationId()) ;
		
if(academyLocation.getCurrency()!=null) {
	if(academyLocationIds.size()>1) {
		returnData.setIsMultiCurrency(true);
	}if(academyLocationIds.size()==1) {
		returnData.setIsMultiCurrency(true);
	}
}
else {
	returnData.setIsMultiCurrency(false);
}
returnData.setUserWiseCollectionReportList(findCollectionUserAndDateWise);
		
		// The null argument is passed straight to the template service along with the export data
		// and the model.
		return this.reportTemplateService.generateXcelReport(exportDocumentData, null, returnData);
	}

	/**
	 * This delegates directly to the DAO with no further processing.
	 */
	@Override
	public List<HostelFeeDetail> findByHostelRoomAllotment(DataListCriteria dataListCriteria,
			Long hostelRoomAllotmentId) {
		return receiptHeaderDAO.findByHostelRoomAllotment(dataListCriteria, hostelRoomAllotmentId);
	}

    @Transactional
    @Override
    public Long createReceiptAndSettleWithBill(ReceiptHeader receiptHeader, Long feePlanId, Long feePlanRuleStageId, Long feeHeadId,
            String stageName, RaiseBillType raiseBillType, String feePlanType, RaiseBillCategory raiseBillCategory,
            Long programBatchSeatTypeId, List<Long> billHeaderIds) {
        // getReceiptFor() must be non-null here.
        String billFor = receiptHeader.getReceiptFor().getBilledUserType();
        Long applicantId = null;
        List<Long> feeStageHeadConfigIds = new ArrayList<Long>();
        List<AdmissionApplicationListingDetails> admissionApplicationListingDetails = null;
        // The match is case-insensitive. The applicant branch requires getApplicant() to be set,
        // and it replaces receiptHeader with the updated one.
        if(StringUtils.isNotBlank(billFor) && billFor.equalsIgnoreCase("Applicant")) {
            applicantId  = receiptHeader.getApplicant().getId();

            admissionApplicationListingDetails = feePlanService.findAllAdmissionApplicationDetailsHeadWise(
                    null, stageName, feePlanType, null, null, applicantId, null, null, null);

            receiptHeader = updateApplicationFeeDetailInformation(receiptHeader, admissionApplicationListingDetails);

            for(AdmissionApplicationListingDetails details: admissionApplicationListingDetails) {
                if(!feeStageHeadConfigIds.contains(details.getFeeStageHeadConfigId())) {
                    feeStageHeadConfigIds.add(details.getFeeStageHeadConfigId());
                }
            }
        }
        
        Set<ReceiptPaymentInstrument> receiptPaymentInstruments = receiptHeader.getReceiptPaymentInstruments();
        // This snapshot is what the settlement loop at the end iterates, so it is fixed before the
        // header is persisted and vouchers are created. Being a set, it also drops instruments
        // that compare equal.
        Set<ReceiptPaymentInstrument> receiptPaymentInstrumentSet = new CopyOnWriteArraySet<ReceiptPaymentInstrument>();
        AutoBillingParameterUtils autoBillingParameterUtils = new AutoBillingParameterUtils();
        Double totalReceiptAmount = 0.0;
        for(ReceiptPaymentInstrument receiptPaymentInstrument: receiptPaymentInstruments) {
            receiptPaymentInstrumentSet.add(receiptPaymentInstrument);
            totalReceiptAmount = totalReceiptAmount + receiptPaymentInstrument.getAmount();
        }
        
        // A zero total, from no instruments or amounts summing to 0.0, keeps the amount the header
        // already carries instead of overwriting it with zero.
        if(totalReceiptAmount != 0.0) {
            receiptHeader.setAmount(totalReceiptAmount);
        }
        
        // Without a location the receipt falls back to the logged-in user's location. Only a
        // caller-supplied location passes the seat type id on.
        if(receiptHeader.getAcademyLocation() == null) {
            AcademyLocation academyLocation = new AcademyLocation();
            academyLocation.setId(academiaHelper.getLoggedInAcademyLocationId());
            receiptHeader.setAcademyLocation(academyLocation);
        } else {
            autoBillingParameterUtils.setProgramBatchSeatTypeId(programBatchSeatTypeId);
        }
        
        Long defaultOrganizationUnitId = Long.valueOf(0);
        if(receiptHeader.getAcademyLocation() != null) {
            defaultOrganizationUnitId = organizationUnitService.findDefaultOrganizationUnit(
                    receiptHeader.getAcademyLocation().getId());
        }
        
        // A default unit id of 0 or less means none was found, so the header keeps a null IAU in
        // that case.
        if(receiptHeader.getIau() == null && defaultOrganizationUnitId > 0) {
            OrganizationUnit organizationUnit = new OrganizationUnit();
            organizationUnit.setId(defaultOrganizationUnitId);
            receiptHeader.setIau(organizationUnit);
        }
        
        // The generated id is put back on the header before voucher creation and bill adjustment,
        // which both receive this header.
        Long receiptHeaderId = receiptHeaderDAO.create(receiptHeader);
        receiptHeader.setId(receiptHeaderId);

        voucherService.createReceiptVoucherDetails(receiptHeader);
        
        // With no instruments, one adjustment still runs with a null instrument, so the bills are
        // settled either way.
        if(receiptPaymentInstrumentSet.size() > 0) {
            for(ReceiptPaymentInstrument receiptPaymentInstrument: receiptPaymentInstrumentSet) {
                receiptAutoAdjustmentsWithBillIds(receiptHeader, receiptPaymentInstrument,
                        billHeaderIds, null);
            }
        } else {
            receiptAutoAdjustmentsWithBillIds(receiptHeader, null, billHeaderIds, null);
        }

        return receiptHeaderId;
    }

    @Transactional(readOnly = true)
    @Override
    public List<SponsorshipReceiptGridModel> searchSponsorshipReceipt(final DataListCriteria dataListCritiera,
            final SponsorshipReceiptGridSearchModel searchModel) {
        List<SponsorshipReceiptGridModel> sponsorshipReceipts = receiptHeaderDAO.searchSponsorshipReceipt(dataListCritiera, searchModel);
        // Enrichment is skipped for an empty result, so no student lookup runs with an empty id
        // list.
        if (!sponsorshipReceipts.isEmpty()) {
            setStudentRelatedInformation(sponsorshipReceipts);
        }

        AcademyLocation academyLocation = academyLocationService.findById(academiaHelper.getLoggedInAcademyLocationId());

        // Exchange-rate text is filled only when the logged-in location has a currency. Then every
        // row is flagged multi-currency, even rows without a converted amount.
        if (!sponsorshipReceipts.isEmpty() && academyLocation.getCurrency() != null) {
            for (SponsorshipReceiptGridModel model : sponsorshipReceipts) {
                if (model.getAcadLocCurrCovertedbalanceAmount() != null) {
                    // Same currency shows "-". Otherwise it reads like "1 USD = 3.67 AED". A
                    // converted amount implies getFromCurrencyName() is non-null.
                    if (model.getFromCurrencyName().equals(model.getCurrencyName())) {
                        model.setAlExchangeRate("-");
                    } else {
                        model.setAlExchangeRate("1 " + model.getFromCurrencyName() + " = "
                                + model.getAlCurrencyExRate() + " " + model.getToCurrencyName());
                    }
                }
                model.setIsMultiCurrency(Boolean.TRUE);
            }
        }
        return sponsorshipReceipts;
    }

	private void setStudentRelatedInformation(List<SponsorshipReceiptGridModel> sponsorshipReceipts) {
		List<Long> studentIds = new ArrayList<Long>(0); 
        for(SponsorshipReceiptGridModel model : sponsorshipReceipts) {
        	studentIds.add(model.getStudentId());
        }
        List<StudentCurrentInfoModel> studentCurrentInfos = studentDAO.searchCurrentProgBatchSection(studentIds);
        // Several current-info records can share a student id. Only the first one for each student
        // is used below.
        MultiMap studentInfoMap = new MultiValueMap();
        for(StudentCurrentInfoModel model : studentCurrentInfos) {
        	studentInfoMap.put(model.getStudentId(), model);
        }
        for(SponsorshipReceiptGridModel sponsorshipReceiptModel : sponsorshipReceipts) {
        	// A null code or name is joined as the text "null", e.g. "S01/null".
        	sponsorshipReceiptModel.setSponsorCodeName(sponsorshipReceiptModel.getSponsorCode()+"/"+
        			sponsorshipReceiptModel.getSponsorName());
        	// Students with no current-info record keep the program, batch and section values the
        	// search returned.
        	if(studentInfoMap.get(sponsorshipReceiptModel.getStudentId()) != null) {
        		List<StudentCurrentInfoModel> models = (List<StudentCurrentInfoModel>) studentInfoMap.get(sponsorshipReceiptModel.getStudentId());
        		StudentCurrentInfoModel studentInfoModel =  models.get(0);
        		sponsorshipReceiptModel.setProgramId(studentInfoModel.getCurrentProgramId());
	        	sponsorshipReceiptModel.setProgramPrintName(studentInfoModel.getCurrentProgram());
	        	sponsorshipReceiptModel.setBatchId(studentInfoModel.getCurrentBatchId());
	        	sponsorshipReceiptModel.setBatchName(studentInfoModel.getCurrentBatch());
	        	sponsorshipReceiptModel.setSectionId(studentInfoModel.getCurrentSectionId());
	        	sponsorshipReceiptModel.setSectionName(studentInfoModel.getCurrentSection());
	        	// Period fields are overwritten only when present, so existing values survive a
	        	// null.
	        	if(studentInfoModel.getProgramPeriodId() != null) {
	        		sponsorshipReceiptModel.setProgramPeriodId(studentInfoModel.getProgramPeriodId());
	        	}
	        	if(studentInfoModel.getProgramPeriodName() != null) {
	        		sponsorshipReceiptModel.setProgramPeriodName(studentInfoModel.getProgramPeriodName());
	        	}
	        }
        }
	}

	@Override
	@Transactional(readOnly = true)
	public Boolean whetherSuspenseAccountReceipt(Long receiptHeaderId) {
		List<ReceiptHeader> receipts = receiptHeaderDAO.findSuspenseAccountReceipt(receiptHeaderId);
		// A null or empty lookup result both mean the receipt is not a suspense-account receipt.
		if(receipts != null && !receipts.isEmpty()) {
			return Boolean.TRUE;
		}
		return Boolean.FALSE;
	}

    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long makeSuspenseAccountSettlement(FeeAdjustmentMaster feeAdjustmentMaster) 
	{


		Set<Long> billHeaderIds = new HashSet<Long>(0);
		Set<FeeAdjustmentDetails> feeAdjustmentDetails = feeAdjustmentMaster.getFeeAdjustmentDetails();
		// Kept so the remainder receipt can copy the sponsor, type, receipt-for and voucher mode
		// of the receipt being settled.
		ReceiptHeader sposerReceipt = receiptHeaderDAO.findById(feeAdjustmentMaster.getReceiptHeader().getId());
		// Looked up by bean name from the application context instead of being injected like the
		// other services.
		CurrencyExchangeHistoryService currencyExchangeHistoryService=(CurrencyExchangeHistoryService)ServerApplicationContextUtil.getBeanById("currencyExchangeHistoryService");

		for (FeeAdjustmentDetails fad : feeAdjustmentDetails) 
		{
			billHeaderIds.add(fad.getBillHeader().getId());
		}
		List<BillHeader> bills = billHeaderDAO.findByBillIds(new ArrayList<Long>(billHeaderIds));
		Map<Long, Long> billToStudentIds = new HashMap<Long, Long>(0);
		Map<Long, Long> studentToBillId = new HashMap<Long, Long>(0);
		Set<Long> studentIds = new HashSet<>(0);

		// groups the adjustment details by the student of their bill
		MultiMap studentIdToFeeAdjustmentDetails = new MultiValueMap();

		for (BillHeader bill : bills) 
		{
			billToStudentIds.put(bill.getId(), bill.getStudent().getId());
			studentIds.add( bill.getStudent().getId());
		}
		for (BillHeader bill : bills) 
		{
			// When a student has several bills, the last one iterated wins here. That one bill
			// alone supplies the academy location and conversion ids used for the student's
			// receipt and stages.
			studentToBillId.put(bill.getStudent().getId(), bill.getId());
		}
		for (Long studentId : studentIds) 
		{
			for (FeeAdjustmentDetails fad : feeAdjustmentDetails) 
			{
				// Every detail's bill must be among the loaded bills. For a missing one, get
				// returns null and the unboxing throws.
				if (studentId.longValue() == billToStudentIds.get(fad.getBillHeader().getId()).longValue()) 
				{
					studentIdToFeeAdjustmentDetails.put(studentId, fad);
				}
			}
		}
		List<ReceiptHeader> receiptsToSave = new ArrayList<ReceiptHeader>(0);
		Double totalSettledAmount = 0.0d;
		// Read before the loop because the multi-student remainder receipt is placed at this
		// location, not at any bill's location.
		Long acacdemyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		for (Long studentId : studentIds) 
		{
			@SuppressWarnings("unchecked")
			List<FeeAdjustmentDetails> feeAdjustmentDetailsForStudent = (List<FeeAdjustmentDetails>) studentIdToFeeAdjustmentDetails.get(studentId);
			Double receiptAmount = 0.0;
			Double receiptAmountInALBaseCurrency = 0.0;
			for (FeeAdjustmentDetails fad : feeAdjustmentDetailsForStudent) 
			{
				if(fad.getAdjustedAmount()!=null)
				{
					receiptAmount += fad.getAdjustedAmount();
				}
				if(fad.getAdjustedAmountInALBaseCurrency()!=null)
				{
					receiptAmountInALBaseCurrency+=fad.getAdjustedAmountInALBaseCurrency();

				}	
			}
			// Loaded again for every student, although it always refers to the same suspense
			// receipt.
			ReceiptHeader suspenseACReceipt = receiptHeaderDAO.findById(feeAdjustmentMaster.getReceiptHeader().getId());
			BillHeader bilHeader = billHeaderService.findById(studentToBillId.get(studentId));
			AcademyLocation billAcademyLocation = bilHeader.getAcademyLocation();
			ReceiptPaymentInstrument instrument = null;
			if (feeAdjustmentMaster.getReceiptPaymentInstrument() != null) 
			{
				instrument = receiptPaymentInstrumentDAO.findById(feeAdjustmentMaster.getReceiptPaymentInstrument().getId());
			}


			ReceiptHeader receipt = new ReceiptHeader();
			AcademyLocation academyLocation = new AcademyLocation();
			academyLocation.setId(billAcademyLocation.getId());
			Student student = new Student();
			student.setId(studentId);
			Integer uniqueReceiptNumber = this.findReceiptUniqueNumber();
			receipt.setReceiptUniqueNumber(++uniqueReceiptNumber);
			BilledUserType receiptFor = new BilledUserType();
			receiptFor.setId(1L);
			String billedUserType = "Student";
			receipt.setAcademyLocation(billAcademyLocation);
			receipt.setAmount(receiptAmount);
			receipt.setCurrency(suspenseACReceipt.getCurrency());
			receipt.setStudent(student);
			receipt.setTransactionDate(new Date());
			receipt.setReceiptType(ReceiptType.REGULAR);
			receipt.setReceiptFor(receiptFor);
			receipt.setVoucherMode(VoucherMode.BANK);
			receipt.setStatus(ReceiptStatus.FULLY_PENDING);
		

			if(suspenseACReceipt.getAcadLocCurrencyConversion()!=null && suspenseACReceipt.getOrgCurrencyConversion()!=null)
			{
				Long baseCurrencyConvertionId=suspenseACReceipt.getAcadLocCurrencyConversion().getId();
				Long orgCurrencyConvertionId=suspenseACReceipt.getOrgCurrencyConversion().getId();
				
				CurrencyExchangeHistory baseCurrencyExchangeHistory = currencyExchangeHistoryService.findById(baseCurrencyConvertionId);
				CurrencyExchangeHistory orgCurrencyExchangeHistory = currencyExchangeHistoryService.findById(orgCurrencyConvertionId);
				
				
				Double baseExchangeRate = baseCurrencyExchangeHistory.getExchangeRate();
				Double orgExchangeRate = orgCurrencyExchangeHistory.getExchangeRate();

				// Only the first detail decides whether the base-currency path applies, so all of
				// a student's details are expected to carry the same kind of amount. Example: base
				// total 7500 at base rate 75 gives an amount of 100, and org rate 1.2 gives 120.
				if(feeAdjustmentDetailsForStudent.get(0).getAdjustedAmountInALBaseCurrency()!=null)
				{
					receipt.setAmount(receiptAmountInALBaseCurrency/baseExchangeRate);	

					receipt.setAcadLocCurrConvertedAmount(receiptAmountInALBaseCurrency);
					receipt.setOrgCurrConvertedAmount(((receiptAmountInALBaseCurrency/baseExchangeRate)*orgExchangeRate));		
					
				}
				
			}

			Long defaultOrganizationUnitId= 0L;
			if(receipt.getAcademyLocation()!=null)
			{
				defaultOrganizationUnitId = organizationUnitService.findDefaultOrganizationUnit(receipt.getAcademyLocation().getId());
			}	
			// A default organisation unit is attached only when the lookup returned a positive id.
			// A location with no default leaves the unit unset.
			if(receipt.getIau()==null && defaultOrganizationUnitId>0)
			{
				OrganizationUnit organizationUnit = new OrganizationUnit();
				organizationUnit.setId(defaultOrganizationUnitId);
				receipt.setIau(organizationUnit);
			}
			if (instrument != null)
			{
				ReceiptPaymentInstrument rpm = new ReceiptPaymentInstrument();
				rpm.setInstrumentNo(instrument.getInstrumentNo());
				rpm.setInstrumentDate(instrument.getInstrumentDate());
				rpm.setPaymentMode(instrument.getPaymentMode());
				rpm.setAmount(receiptAmount);
				rpm.setReceiptHeader(receipt);
				
				// The instrument amount follows the same conversion as the receipt amount, using
				// the bill's rates this time instead of the suspense receipt's.
				if(bilHeader.getAcadLocCurrencyConvertion()!=null && bilHeader.getOrgCurrencyConvertion()!=null)
				{
					Long baseCurrencyConvertionId=bilHeader.getAcadLocCurrencyConvertion().getId();
					Long orgCurrencyConvertionId=bilHeader.getOrgCurrencyConvertion().getId();
					
					CurrencyExchangeHistory baseCurrencyExchangeHistory = currencyExchangeHistoryService.findById(baseCurrencyConvertionId);
					CurrencyExchangeHistory orgCurrencyExchangeHistory = currencyExchangeHistoryService.findById(orgCurrencyConvertionId);
					
					
					Double baseExchangeRate = baseCurrencyExchangeHistory.getExchangeRate();
					Double orgExchangeRate = orgCurrencyExchangeHistory.getExchangeRate();
					

					if(feeAdjustmentDetailsForStudent.get(0).getAdjustedAmountInALBaseCurrency()!=null)
					{
						Double adjAmount = receiptAmountInALBaseCurrency/baseExchangeRate;
						rpm.setAmount(adjAmount);	
						rpm.setAcadLocCurrConvertedAmount(receiptAmountInALBaseCurrency);
						rpm.setOrgCurrConvertedAmount((adjAmount*orgExchangeRate));		
						
					}
			
				}

				rpm.setInstrumentBank(instrument.getInstrumentBank());
				Set<ReceiptPaymentInstrument> receiptPaymentInstruments = new HashSet<ReceiptPaymentInstrument>();
				receiptPaymentInstruments.add(rpm);
				receipt.setReceiptPaymentInstruments(receiptPaymentInstruments);
			}
			receiptsToSave.add(receipt);
			receiptHeaderDAO.create(receipt);
			// Vouchers are only generated for receipts that have an academy location.
			if(receipt.getAcademyLocation()!=null)
			{
				voucherService.createReceiptVoucherDetails(receipt);
			}

			// Defaults that hold when the bill has no currency conversions: adjusted is the
			// student's plain total and balance is 0.
			FeeAdjustmentMaster fam = new FeeAdjustmentMaster();
			fam.setVoucherMode(feeAdjustmentMaster.getVoucherMode());
			fam.setVoucherType(feeAdjustmentMaster.getVoucherType());
			fam.setBalanceAmount(0.0D);
			fam.setAdjustedAmount(receiptAmount);
			fam.setAdjustmentDate(new Date());
		
			if(bilHeader.getAcadLocCurrencyConvertion()!=null && bilHeader.getOrgCurrencyConvertion()!=null)
			{
				Long baseCurrencyConvertionId=bilHeader.getAcadLocCurrencyConvertion().getId();
				Long orgCurrencyConvertionId=bilHeader.getOrgCurrencyConvertion().getId();
					
				CurrencyExchangeHistory baseCurrencyExchangeHistory = currencyExchangeHistoryService.findById(baseCurrencyConvertionId);
				CurrencyExchangeHistory orgCurrencyExchangeHistory = currencyExchangeHistoryService.findById(orgCurrencyConvertionId);
					
					
				Double baseExchangeRate = baseCurrencyExchangeHistory.getExchangeRate();
				Double orgExchangeRate = orgCurrencyExchangeHistory.getExchangeRate();
					
					
				// If the master carries both amounts, the base-currency block below runs second
				// and its values win.
				if (feeAdjustmentMaster.getAdjustedAmount() != null) 
				{		
					fam.setAdjustedAmount(feeAdjustmentMaster.getAdjustedAmount());
					fam.setAdjustedAmountInALBaseCurrency(feeAdjustmentMaster.getAdjustedAmount()*baseExchangeRate);
					fam.setAdjustedAmountInOrgCurrency(feeAdjustmentMaster.getAdjustedAmount()*orgExchangeRate);
					fam.setBalanceAmount(feeAdjustmentMaster.getBalanceAmount());
					// The master's balance must be non-null whenever its adjusted amount is set,
					// or the multiplication throws on unboxing.
					fam.setBalanceAmountInALBaseCurrency((feeAdjustmentMaster.getBalanceAmount()*baseExchangeRate));
					fam.setBalanceAmountInOrgCurrency((feeAdjustmentMaster.getBalanceAmount()*orgExchangeRate));
				}
						
				if (feeAdjustmentMaster.getAdjustedAmountInALBaseCurrency()!= null) 
				{
					fam.setAdjustedAmount(feeAdjustmentMaster.getAdjustedAmountInALBaseCurrency()/baseExchangeRate);
					fam.setAdjustedAmountInALBaseCurrency(feeAdjustmentMaster.getAdjustedAmountInALBaseCurrency());
					fam.setAdjustedAmountInOrgCurrency((feeAdjustmentMaster.getAdjustedAmountInALBaseCurrency()/baseExchangeRate)*orgExchangeRate);
					// Needs the master's base-currency balance whenever its base-currency adjusted
					// amount is set. Example: balance 1500 at rate 75 gives 20, and at org rate
					// 1.2 gives 24.
					fam.setBalanceAmount(feeAdjustmentMaster.getBalanceAmountInALBaseCurrency()/baseExchangeRate);
					fam.setBalanceAmountInALBaseCurrency((feeAdjustmentMaster.getBalanceAmountInALBaseCurrency()));
					fam.setBalanceAmountInOrgCurrency((feeAdjustmentMaster.getBalanceAmountInALBaseCurrency()/baseExchangeRate)*orgExchangeRate);
				}
			}

			// The receipt's set holds at most the one instrument built above, so the first element
			// is the only one.
			if(receipt.getReceiptPaymentInstruments()!=null)
			{
				Iterator  iterator=receipt.getReceiptPaymentInstruments().iterator();
				if(iterator.hasNext()) 
				{
					fam.setReceiptPaymentInstrument((ReceiptPaymentInstrument)iterator.next());
				}
			}
			fam.setReceiptHeader(receipt);
			Set<FeeAdjustmentDetails> feeAdjustmentDetailsSet = new HashSet<FeeAdjustmentDetails>(0);
			@SuppressWarnings("unchecked")
			List<FeeAdjustmentDetails> feeAdjustmentDetailParams = (List<FeeAdjustmentDetails>) studentIdToFeeAdjustmentDetails.get(studentId);
			for (FeeAdjustmentDetails fad : feeAdjustmentDetailParams) 
			{
				// The base-currency amount, converted back at the bill's base rate, overrides the
				// plain amount when both are present. A detail with neither leaves this null, and
				// the comparison in the stage loop then throws.
				Double amountToBeAdjusted = null;
				if(fad.getAdjustedAmount()!=null)
				{
					amountToBeAdjusted = fad.getAdjustedAmount();
				}	
				if(fad.getAdjustedAmountInALBaseCurrency()!=null)
				{
					// Assumes the bill has a base-currency conversion whenever the detail carries
					// a base-currency amount.
					Long baseCurrencyConvertionId=bilHeader.getAcadLocCurrencyConvertion().getId();
					CurrencyExchangeHistory baseCurrencyExchangeHistory = currencyExchangeHistoryService.findById(baseCurrencyConvertionId);
					Double baseExchangeRate = baseCurrencyExchangeHistory.getExchangeRate();
					amountToBeAdjusted = fad.getAdjustedAmountInALBaseCurrency()/baseExchangeRate;
				}
				// Stages arrive in fee-head priority order and the amount is consumed greedily in
				// that order. Example: 500 over stage balances 300 and 400 fully adjusts the first
				// (300) and partly the second (200), leaving 200 due on it.
				List<BillFeePlanRuleStageModel> billFeePlanRuleStageModels = billFeePlanRuleStageService.findWithFeeHeadPriorityByBillId(fad.getBillHeader().getId());
				
				for (BillFeePlanRuleStageModel billFeePlanRuleStageModel : billFeePlanRuleStageModels) 
				{
					// Stages already at zero are skipped, and once the amount reaches 0 the
					// remaining stages are left untouched.
					if (billFeePlanRuleStageModel.getBalanceAmount() > 0 && amountToBeAdjusted > 0) 
					{
						if (amountToBeAdjusted >= billFeePlanRuleStageModel.getBalanceAmount()) 
						{
							Double adjustedAmount = billFeePlanRuleStageModel.getBalanceAmount();
							Double balanceAmount = adjustedAmount - billFeePlanRuleStageModel.getBalanceAmount();
		
							BillFeePlanRuleStage billFeePlanRuleStage = new BillFeePlanRuleStage();
							billFeePlanRuleStage.setId(billFeePlanRuleStageModel.getBillFeePlanRuleStageId());
							billFeePlanRuleStage.setAdjustedAmount(adjustedAmount);
							billFeePlanRuleStage.setBalanceAmount(balanceAmount);
		
							BillHeader billHeader = new BillHeader();
							billHeader.setId(billFeePlanRuleStageModel.getBillHeaderId());
		
							FeeAdjustmentDetails feeAdjustmentDetail = new FeeAdjustmentDetails();
							feeAdjustmentDetail.setAdjustedAmount(adjustedAmount);
							feeAdjustmentDetail.setBalanceAmount(balanceAmount);
							feeAdjustmentDetail.setBillHeader(billHeader);
							feeAdjustmentDetail.setAdjustmentDate(fad.getAdjustmentDate());
							
							if(bilHeader.getAcadLocCurrencyConvertion()!=null && bilHeader.getOrgCurrencyConvertion()!=null)
							{
								Long baseCurrencyConvertionId=bilHeader.getAcadLocCurrencyConvertion().getId();
								Long orgCurrencyConvertionId=bilHeader.getOrgCurrencyConvertion().getId();
									
								CurrencyExchangeHistory baseCurrencyExchangeHistory = currencyExchangeHistoryService.findById(baseCurrencyConvertionId);
								CurrencyExchangeHistory orgCurrencyExchangeHistory = currencyExchangeHistoryService.findById(orgCurrencyConvertionId);
									
									
								Double baseExchangeRate = baseCurrencyExchangeHistory.getExchangeRate();
								Double orgExchangeRate = orgCurrencyExchangeHistory.getExchangeRate();
								
								feeAdjustmentDetail.setAdjustedAmountInALBaseCurrency(adjustedAmount*baseExchangeRate);
								feeAdjustmentDetail.setAdjustedAmountInOrgCurrency(adjustedAmount*orgExchangeRate);
								feeAdjustmentDetail.setBalanceAmountInALBaseCurrency((balanceAmount*baseExchangeRate));
								feeAdjustmentDetail.setBalanceAmountInOrgCurrency((balanceAmount*orgExchangeRate));
								billFeePlanRuleStage.setAcadLocCurrCovertedAdjustedAmount(adjustedAmount*baseExchangeRate);
								billFeePlanRuleStage.setOrgCurrCovertedAdjustedAmount(adjustedAmount*orgExchangeRate);
								billFeePlanRuleStage.setAcadLocCurrCovertedbalanceAmount(balanceAmount*baseExchangeRate);
								billFeePlanRuleStage.setOrgCurrCovertedbalanceAmount(balanceAmount*orgExchangeRate);
							}
					
							// The master's instrument is only set when the receipt got one, so
							// BANK here tracks whether the original adjustment had a payment
							// instrument.
							if(fam.getReceiptPaymentInstrument()!=null)
							{
								feeAdjustmentDetail.setVoucherMode(VoucherMode.BANK);
							}
							else
							{
								feeAdjustmentDetail.setVoucherMode(VoucherMode.CASH);
							}
							feeAdjustmentDetail.setVoucherType(VoucherType.BILL_RECEIVABLE);
							
							feeAdjustmentDetail.setBillFeePlanRuleStage(billFeePlanRuleStage);
							feeAdjustmentDetail.setFeeAdjustmentMaster(fam);
							feeAdjustmentDetailsSet.add(feeAdjustmentDetail);
							// Subtracts the whole stage balance, so the next stage receives only
							// what is left.
							amountToBeAdjusted = amountToBeAdjusted - adjustedAmount;
		
						} 
						else if (amountToBeAdjusted < billFeePlanRuleStageModel.getBalanceAmount()) 
						{
							// The remaining amount is smaller than this stage's balance, so it is
							// used up here and the stage keeps the difference as its balance.
							Double adjustedAmount = amountToBeAdjusted;
							Double balanceAmount = billFeePlanRuleStageModel.getBalanceAmount() - adjustedAmount;
							BillFeePlanRuleStage billFeePlanRuleStage = new BillFeePlanRuleStage();
							billFeePlanRuleStage.setId(billFeePlanRuleStageModel.getBillFeePlanRuleStageId());
		
							BillHeader billHeader = new BillHeader();
							billHeader.setId(billFeePlanRuleStageModel.getBillHeaderId());
		
							FeeAdjustmentDetails feeAdjustmentDetail = new FeeAdjustmentDetails();
							feeAdjustmentDetail.setAdjustedAmount(adjustedAmount);
							feeAdjustmentDetail.setBalanceAmount(balanceAmount);
							feeAdjustmentDetail.setBillHeader(billHeader);
							feeAdjustmentDetail.setAdjustmentDate(fad.getAdjustmentDate());
							
							if(bilHeader.getAcadLocCurrencyConvertion()!=null && bilHeader.getOrgCurrencyConvertion()!=null)
							{
								Long baseCurrencyConvertionId=bilHeader.getAcadLocCurrencyConvertion().getId();
								Long orgCurrencyConvertionId=bilHeader.getOrgCurrencyConvertion().getId();
									
								CurrencyExchangeHistory baseCurrencyExchangeHistory = currencyExchangeHistoryService.findById(baseCurrencyConvertionId);
								CurrencyExchangeHistory orgCurrencyExchangeHistory = currencyExchangeHistoryService.findById(orgCurrencyConvertionId);
									
									
								Double baseExchangeRate = baseCurrencyExchangeHistory.getExchangeRate();
								Double orgExchangeRate = orgCurrencyExchangeHistory.getExchangeRate();
								
								feeAdjustmentDetail.setAdjustedAmountInALBaseCurrency(adjustedAmount*baseExchangeRate);
								feeAdjustmentDetail.setAdjustedAmountInOrgCurrency(adjustedAmount*orgExchangeRate);
								feeAdjustmentDetail.setBalanceAmountInALBaseCurrency(balanceAmount*baseExchangeRate);
								feeAdjustmentDetail.setBalanceAmountInOrgCurrency((balanceAmount*orgExchangeRate));
								billFeePlanRuleStage.setAcadLocCurrCovertedAdjustedAmount(adjustedAmount*baseExchangeRate);
								billFeePlanRuleStage.setOrgCurrCovertedAdjustedAmount(adjustedAmount*orgExchangeRate);
								billFeePlanRuleStage.setAcadLocCurrCovertedbalanceAmount(balanceAmount*baseExchangeRate);
								billFeePlanRuleStage.setOrgCurrCovertedbalanceAmount(balanceAmount*orgExchangeRate);
							}
				
							if(fam.getReceiptPaymentInstrument()!=null)
							{
								feeAdjustmentDetail.setVoucherMode(VoucherMode.BANK);
								
							}
							else
							{
								feeAdjustmentDetail.setVoucherMode(VoucherMode.CASH);
							}
							
							feeAdjustmentDetail.setVoucherType(VoucherType.BILL_RECEIVABLE);
							
							feeAdjustmentDetail.setBillFeePlanRuleStage(billFeePlanRuleStage);
							feeAdjustmentDetail.setFeeAdjustmentMaster(fam);
							feeAdjustmentDetailsSet.add(feeAdjustmentDetail);
							amountToBeAdjusted = 0.0d;
						} 
					}
				}
			}
			fam.setFeeAdjustmentDetails(feeAdjustmentDetailsSet);
			if(StringUtils.isNotBlank(billedUserType)){
				fam.setAdjustmentFor(billedUserType);
			}
			// The master is persisted only when this check passes. The receipt below is still
			// marked settled either way.
			Boolean checkBillUserTypeIdIsSame = feeAdjustmentMasterService.compareBillUserTypeId(fam);
			if(checkBillUserTypeIdIsSame){
			feeAdjustmentMasterService.create(fam);
			}
			
			// The receipt is created as FULLY_PENDING and its vouchers are built first. Only then
			// is it flipped to SETTLED.
			receipt.setStatus(ReceiptStatus.SETTLED);
			receiptHeaderDAO.update(receipt);
			// Both terms are added when a student's details carry plain and base-currency amounts.
			// The base-currency part is converted back into the receipt currency first.
			if (receiptAmount != 0) 
			{
				totalSettledAmount += receiptAmount;
			}
			
			if(receiptAmountInALBaseCurrency != 0)
			{
				// Requires the suspense receipt to have a base-currency conversion whenever any
				// student had a base-currency amount.
				Long baseCurrencyConvertionId=suspenseACReceipt.getAcadLocCurrencyConversion().getId();
				CurrencyExchangeHistory baseCurrencyExchangeHistory = currencyExchangeHistoryService.findById(baseCurrencyConvertionId);
				Double baseExchangeRate = baseCurrencyExchangeHistory.getExchangeRate();
				Double adjAmount = receiptAmountInALBaseCurrency/baseExchangeRate;
				totalSettledAmount = totalSettledAmount + adjAmount;
			}

			
		}
		// any amount left in the suspense receipt becomes a new pending receipt
		ReceiptHeader suspenseACReceipt = receiptHeaderDAO.findById(feeAdjustmentMaster.getReceiptHeader().getId());
		// With several students the remainder stays with the sponsor at the logged-in academy
		// location. With a single student it goes to that student's bill location. A remainder of
		// zero or less creates no receipt.
		if (studentIds.size() > 1 && (suspenseACReceipt.getAmount() - totalSettledAmount) > 0) 
		{
			ReceiptPaymentInstrument instrument=null;
			if(feeAdjustmentMaster.getReceiptPaymentInstrument() != null) {
				instrument = receiptPaymentInstrumentDAO.findById(feeAdjustmentMaster.getReceiptPaymentInstrument().getId());
			}
			
			ReceiptHeader receipt = new ReceiptHeader();
			AcademyLocation academyLocation = new AcademyLocation();
			academyLocation.setId(acacdemyLocationId);
			Integer uniqueReceiptNumber = this.findReceiptUniqueNumber();
			receipt.setReceiptUniqueNumber(++uniqueReceiptNumber);
			receipt.setAcademyLocation(academyLocation);
			receipt.setAmount(suspenseACReceipt.getAmount() - totalSettledAmount);
			receipt.setCurrency(sposerReceipt.getCurrency());
			receipt.setTransactionDate(new Date());
			receipt.setReceiptType(sposerReceipt.getReceiptType());
			receipt.setReceiptFor(sposerReceipt.getReceiptFor());
			receipt.setVoucherMode(sposerReceipt.getVoucherMode());
			receipt.setStatus(ReceiptStatus.FULLY_PENDING);
			receipt.setSponsor(sposerReceipt.getSponsor());
			
			if(suspenseACReceipt.getAcadLocCurrencyConversion()!=null && suspenseACReceipt.getOrgCurrencyConversion()!=null)
			{
				Long baseCurrencyConvertionId=suspenseACReceipt.getAcadLocCurrencyConversion().getId();
				Long orgCurrencyConvertionId=suspenseACReceipt.getOrgCurrencyConversion().getId();
				
				CurrencyExchangeHistory baseCurrencyExchangeHistory = currencyExchangeHistoryService.findById(baseCurrencyConvertionId);
				CurrencyExchangeHistory orgCurrencyExchangeHistory = currencyExchangeHistoryService.findById(orgCurrencyConvertionId);
				
				
				Double baseExchangeRate = baseCurrencyExchangeHistory.getExchangeRate();
				Double orgExchangeRate = orgCurrencyExchangeHistory.getExchangeRate();

				if(suspenseACReceipt.getAcadLocCurrConvertedAmount()!=null)
				{
					receipt.setAmount(suspenseACReceipt.getAmount() - totalSettledAmount);	

					// Here the remainder is in receipt currency and is multiplied by the rates.
					// Example: 150 at base rate 75 gives 11250, and at org rate 1.2 gives 180.
					receipt.setAcadLocCurrConvertedAmount((suspenseACReceipt.getAmount() - totalSettledAmount)*baseExchangeRate);
					receipt.setOrgCurrConvertedAmount((suspenseACReceipt.getAmount() - totalSettledAmount)*orgExchangeRate);		
					
				}

				
			}

			Long defaultOrganizationUnitId= 0L;
			if(receipt.getAcademyLocation()!=null)
			{
				defaultOrganizationUnitId = organizationUnitService.findDefaultOrganizationUnit(receipt.getAcademyLocation().getId());	
			}	
			if(receipt.getIau()==null && defaultOrganizationUnitId>0)
			{
				OrganizationUnit organizationUnit = new OrganizationUnit();
				organizationUnit.setId(defaultOrganizationUnitId);
				receipt.setIau(organizationUnit);
			}
			
			if (instrument != null)  
			{
			ReceiptPaymentInstrument rpm = new ReceiptPaymentInstrument();
			rpm.setInstrumentNo(instrument.getInstrumentNo());
			rpm.setInstrumentDate(instrument.getInstrumentDate());
			rpm.setPaymentMode(instrument.getPaymentMode());
			// The copied instrument carries only the remainder, not the original instrument
			// amount.
			rpm.setAmount(suspenseACReceipt.getAmount() - totalSettledAmount);
			rpm.setInstrumentBank(instrument.getInstrumentBank());
			rpm.setReceiptHeader(receipt);
			Set<ReceiptPaymentInstrument> receiptPaymentInstruments = new HashSet<ReceiptPaymentInstrument>();
			receiptPaymentInstruments.add(rpm);
			receipt.setReceiptPaymentInstruments(receiptPaymentInstruments);
			}
			receiptsToSave.add(receipt);
			receiptHeaderDAO.create(receipt);
			if(receipt.getAcademyLocation()!=null) 
			{
				voucherService.createReceiptVoucherDetails(receipt);
			}
		} 
		else if (studentIds.size() == 1 && (suspenseACReceipt.getAmount() - totalSettledAmount) > 0) 
		{
			ReceiptPaymentInstrument instrument = null;
			// A single student can still have several bills. Any one of them from the hash set
			// supplies the academy location.
			BillHeader bilHeader = billHeaderService.findById(billHeaderIds.iterator().next());
            AcademyLocation billAcademyLocation = bilHeader.getAcademyLocation();
            
			if (feeAdjustmentMaster.getReceiptPaymentInstrument() != null) 
			{
				instrument = receiptPaymentInstrumentDAO.findById(feeAdjustmentMaster.getReceiptPaymentInstrument().getId());
			}
			studentDAO.findById(studentIds.iterator().next());
			ReceiptHeader receipt = new ReceiptHeader();
			BilledUserType receiptFor = new BilledUserType();
			receiptFor.setId(1L);
			AcademyLocation academyLocation = new AcademyLocation();
			academyLocation.setId(billAcademyLocation.getId());
			Integer uniqueReceiptNumber = this.findReceiptUniqueNumber();
			receipt.setReceiptUniqueNumber(++uniqueReceiptNumber);
			receipt.setAcademyLocation(billAcademyLocation);
			receipt.setAmount(suspenseACReceipt.getAmount() - totalSettledAmount);
			receipt.setCurrency(suspenseACReceipt.getCurrency());
			receipt.setTransactionDate(new Date());
			receipt.setReceiptType(sposerReceipt.getReceiptType());
			receipt.setReceiptFor(sposerReceipt.getReceiptFor());
			receipt.setVoucherMode(sposerReceipt.getVoucherMode());
			receipt.setStatus(ReceiptStatus.FULLY_PENDING);
			receipt.setSponsor(sposerReceipt.getSponsor());
			
			if(suspenseACReceipt.getAcadLocCurrencyConversion()!=null && suspenseACReceipt.getOrgCurrencyConversion()!=null)
			{
				Long baseCurrencyConvertionId=suspenseACReceipt.getAcadLocCurrencyConversion().getId();
				Long orgCurrencyConvertionId=suspenseACReceipt.getOrgCurrencyConversion().getId();
				
				CurrencyExchangeHistory baseCurrencyExchangeHistory = currencyExchangeHistoryService.findById(baseCurrencyConvertionId);
				CurrencyExchangeHistory orgCurrencyExchangeHistory = currencyExchangeHistoryService.findById(orgCurrencyConvertionId);
				
				
				Double baseExchangeRate = baseCurrencyExchangeHistory.getExchangeRate();
				Double orgExchangeRate = orgCurrencyExchangeHistory.getExchangeRate();

				if(suspenseACReceipt.getAcadLocCurrConvertedAmount()!=null)
				{
					receipt.setAmount(suspenseACReceipt.getAmount() - totalSettledAmount);	

					receipt.setAcadLocCurrConvertedAmount((suspenseACReceipt.getAmount() - totalSettledAmount)*baseExchangeRate);
					receipt.setOrgCurrConvertedAmount((suspenseACReceipt.getAmount() - totalSettledAmount)*orgExchangeRate);		
					
				}

				
			}
			
			Long defaultOrganizationUnitId= 0L;
			if(receipt.getAcademyLocation()!=null)
			{
				defaultOrganizationUnitId = organizationUnitService.findDefaultOrganizationUnit(receipt.getAcademyLocation().getId());
			}	
			if(receipt.getIau()==null && defaultOrganizationUnitId>0)
			{
				OrganizationUnit organizationUnit = new OrganizationUnit();
				organizationUnit.setId(defaultOrganizationUnitId);
				receipt.setIau(organizationUnit);
			}
			
			if (instrument != null)
			{
				ReceiptPaymentInstrument rpm = new ReceiptPaymentInstrument();
				rpm.setInstrumentNo(instrument.getInstrumentNo());
				rpm.setInstrumentDate(instrument.getInstrumentDate());
				rpm.setPaymentMode(instrument.getPaymentMode());
				rpm.setAmount(suspenseACReceipt.getAmount() - totalSettledAmount);
				rpm.setInstrumentBank(instrument.getInstrumentBank());
				rpm.setReceiptHeader(receipt);
				Set<ReceiptPaymentInstrument> receiptPaymentInstruments = new HashSet<ReceiptPaymentInstrument>();
				receiptPaymentInstruments.add(rpm);
				receipt.setReceiptPaymentInstruments(receiptPaymentInstruments);
			}
			receiptsToSave.add(receipt);
			receiptHeaderDAO.create(receipt);
			if(receipt.getAcademyLocation()!=null) 
			{
				voucherService.createReceiptVoucherDetails(receipt);
			}
		}
		// Must stay after the remainder receipt is built, because that step still reads the
		// suspense receipt's amount and conversions.
		delete(feeAdjustmentMaster.getReceiptHeader().getId());
		if (billHeaderIds.size() > 0) 
		{
			for (Long billHeaderId : billHeaderIds) 
			{
				// Status follows the freshly computed bill balance: positive gives PARTLY_SETTLED
				// and exactly zero gives SETTLED. A null or negative balance leaves the status
				// unchanged, but the bill is still updated.
				Map billAmountDetails = billHeaderDAO.findTheBillingAmount(billHeaderId);
				Double balanceAmount = (Double) billAmountDetails.get("balanceAmount");
				BillHeader billHeader = billHeaderDAO.findById(billHeaderId);
				if (balanceAmount != null && balanceAmount > 0) 
				{
					billHeader.setBillStatus(BillStatus.PARTLY_SETTLED);
				} 
				else if (balanceAmount != null && balanceAmount == 0) 
				{
					billHeader.setBillStatus(BillStatus.SETTLED);
				}
				billHeaderDAO.update(billHeader);
			}
		}
		return 0L;
	}

	/**
	 * Settles a suspense-account receipt at head level: creates a settled receipt and
	 * fee adjustment per student, a pending receipt for any unsettled remainder,
	 * deletes the suspense receipt and updates the status of the affected bills.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long makeSuspenseAccountSettlementAtHeadLevel(FeeAdjustmentMaster feeAdjustmentMaster) {

		// The set collapses several details on one bill to a single lookup.
		Set<Long> billHeaderIds = new HashSet<Long>(0);
		CurrencyExchangeHistoryService currencyExchangeHistoryService =
				(CurrencyExchangeHistoryService) ServerApplicationContextUtil.getBeanById("currencyExchangeHistoryService");

		Set<FeeAdjustmentDetails> feeAdjustmentDetails = feeAdjustmentMaster.getFeeAdjustmentDetails();

		for (FeeAdjustmentDetails fad : feeAdjustmentDetails) {
			billHeaderIds.add(fad.getBillHeader().getId());
		}

		List<BillHeader> bills = this.billHeaderDAO.findByBillIds(new ArrayList(billHeaderIds));
		Map<Long, Long> billToStudentIds = new HashMap<Long, Long>(0);
		Map<Long, Long> studentToBillId = new HashMap<Long, Long>(0);
		Set<Long> studentIds = new HashSet<Long>(0);
		MultiMap studentIdToFeeAdjustmentDetails = new MultiValueMap();

		for (BillHeader bill : bills) {
			billToStudentIds.put(bill.getId(), bill.getStudent().getId());
			studentIds.add(bill.getStudent().getId());
		}

		// A student with several bills keeps only the last bill put here, so that bill's location
		// and currency conversions are used for the student's receipt.
		for (BillHeader bill : bills) {
			studentToBillId.put(bill.getStudent().getId(), bill.getId());
		}

		for (Long studentId : studentIds) {
			for (FeeAdjustmentDetails fad : feeAdjustmentDetails) {
				// Every detail's bill must be among the fetched bills, or unboxing the missing
				// student id fails.
				if (studentId.longValue() == billToStudentIds.get(fad.getBillHeader().getId())
						.longValue()) {
					studentIdToFeeAdjustmentDetails.put(studentId, fad);
				}
			}
		}

		List<ReceiptHeader> receiptsToSave = new ArrayList(0);
		Double totalSettledAmount = 0d;

		// This location is used only for the remainder receipt when several students are settled.
		Long acacdemyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		for (Long studentId : studentIds) {
			// The multi-value map collects values in lists, so each student gets every detail of
			// all their bills.
			List<FeeAdjustmentDetails> feeAdjustmentDetailsForStudent =
					(List) studentIdToFeeAdjustmentDetails.get(studentId);

			Double receiptAmount = 0d;
			Double receiptAmountInALBaseCurrency = 0d;
			for (FeeAdjustmentDetails fad : feeAdjustmentDetailsForStudent) {
				if (fad.getAdjustedAmount() != null) {
					receiptAmount = receiptAmount + fad.getAdjustedAmount();
				}
				if (fad.getAdjustedAmountInALBaseCurrency() != null) {
					receiptAmountInALBaseCurrency =
							receiptAmountInALBaseCurrency + fad.getAdjustedAmountInALBaseCurrency();
				}
			}

			ReceiptHeader suspenseACReceipt =
					this.receiptHeaderDAO.findById(feeAdjustmentMaster.getReceiptHeader().getId());

			BillHeader bilHeader =
					this.billHeaderService.findById(studentToBillId.get(studentId));
			AcademyLocation billAcademyLocation = bilHeader.getAcademyLocation();
			ReceiptPaymentInstrument instrument = null;

			if (feeAdjustmentMaster.getReceiptPaymentInstrument() != null) {
				instrument = this.receiptPaymentInstrumentDAO
						.findById(feeAdjustmentMaster.getReceiptPaymentInstrument().getId());
			}
			ReceiptHeader receipt = new ReceiptHeader();
			AcademyLocation academyLocation = new AcademyLocation();
			academyLocation.setId(billAcademyLocation.getId());
			Student student = new Student();
			student.setId(studentId);
			// The new receipt number is one above the value returned here.
			Integer uniqueReceiptNumber = findReceiptUniqueNumber();
			receipt.setReceiptUniqueNumber(++uniqueReceiptNumber);

			BilledUserType receiptFor = new BilledUserType();
			receiptFor.setId(1l);
			String billedUserType = "Student";

			receipt.setAcademyLocation(billAcademyLocation);
			receipt.setAmount(receiptAmount);
			receipt.setCurrency(suspenseACReceipt.getCurrency());
			receipt.setStudent(student);
			receipt.setTransactionDate(new Date());
			receipt.setReceiptType(ReceiptType.REGULAR);
			receipt.setReceiptFor(receiptFor);
			receipt.setVoucherMode(VoucherMode.BANK);
			receipt.setStatus(ReceiptStatus.FULLY_PENDING);

			if ((suspenseACReceipt.getAcadLocCurrencyConversion() != null)
					&& (suspenseACReceipt.getOrgCurrencyConversion() != null)) {
				Long baseCurrencyConvertionId =
						suspenseACReceipt.getAcadLocCurrencyConversion().getId();
				Long orgCurrencyConvertionId = suspenseACReceipt.getOrgCurrencyConversion().getId();
				CurrencyExchangeHistory baseCurrencyExchangeHistory =
						currencyExchangeHistoryService.findById(baseCurrencyConvertionId);
				CurrencyExchangeHistory orgCurrencyExchangeHistory =
						currencyExchangeHistoryService.findById(orgCurrencyConvertionId);
				Double baseExchangeRate = baseCurrencyExchangeHistory.getExchangeRate();
				Double orgExchangeRate = orgCurrencyExchangeHistory.getExchangeRate();
				if (feeAdjustmentDetailsForStudent.get(0)
						.getAdjustedAmountInALBaseCurrency() != null) {
					// The amount is taken from the base-currency total rather than the plain sum.
					// For example, a base total of 900 at base rate 90 gives 10, and at org rate 2
					// the org amount is 20. Only the first detail decides whether this applies.
					receipt.setAmount(receiptAmountInALBaseCurrency / baseExchangeRate);
					receipt.setAcadLocCurrConvertedAmount(receiptAmountInALBaseCurrency);
					receipt.setOrgCurrConvertedAmount(
							receiptAmountInALBaseCurrency / baseExchangeRate * orgExchangeRate);
				}
			}

			Long defaultOrganizationUnitId = 0l;
			if (receipt.getAcademyLocation() != null) {
				defaultOrganizationUnitId = this.organizationUnitService
						.findDefaultOrganizationUnit(receipt.getAcademyLocation().getId());
			}

			// A default organization unit id of 0 means none was found, so the unit is left unset.
			if (receipt.getIau() == null && defaultOrganizationUnitId > 0l) {
				OrganizationUnit organizationUnit = new OrganizationUnit();
				organizationUnit.setId(defaultOrganizationUnitId);
				receipt.setIau(organizationUnit);
			}
			// The instrument's details are copied onto a new instrument owned by this receipt,
			// instead of reusing the fetched one.
			if (instrument != null) {
				ReceiptPaymentInstrument rpm = new ReceiptPaymentInstrument();
				rpm.setInstrumentNo(instrument.getInstrumentNo());
				rpm.setInstrumentDate(instrument.getInstrumentDate());
				rpm.setPaymentMode(instrument.getPaymentMode());
				rpm.setAmount(receiptAmount);
				rpm.setInstrumentBank(instrument.getInstrumentBank());
				rpm.setReceiptHeader(receipt);
				// The instrument is converted with the bill's rates, while the receipt above uses
				// the suspense receipt's rates, so the two amounts match only when those rates
				// agree.
				if ((bilHeader.getAcadLocCurrencyConvertion() != null)
						&& (bilHeader.getOrgCurrencyConvertion() != null)) {
					Long baseCurrencyConvertionId =
							bilHeader.getAcadLocCurrencyConvertion().getId();
					Long orgCurrencyConvertionId = bilHeader.getOrgCurrencyConvertion().getId();
					CurrencyExchangeHistory baseCurrencyExchangeHistory =
							currencyExchangeHistoryService.findById(baseCurrencyConvertionId);
					CurrencyExchangeHistory orgCurrencyExchangeHistory =
							currencyExchangeHistoryService.findById(orgCurrencyConvertionId);
					Double baseExchangeRate = baseCurrencyExchangeHistory.getExchangeRate();
					Double orgExchangeRate = orgCurrencyExchangeHistory.getExchangeRate();
					if (feeAdjustmentDetailsForStudent.get(0)
							.getAdjustedAmountInALBaseCurrency() != null) {
						Double adjAmount = receiptAmountInALBaseCurrency / baseExchangeRate;
						rpm.setAmount(adjAmount);
						rpm.setAcadLocCurrConvertedAmount(receiptAmountInALBaseCurrency);
						rpm.setOrgCurrConvertedAmount(adjAmount * orgExchangeRate);
					}
				}
				Set<ReceiptPaymentInstrument> receiptPaymentInstruments =
						new HashSet<ReceiptPaymentInstrument>();
				receiptPaymentInstruments.add(rpm);
				receipt.setReceiptPaymentInstruments(receiptPaymentInstruments);
			}
			receiptsToSave.add(receipt);
			// The generated id is set back on the receipt before the vouchers are created from it.
			Long receiptId = this.receiptHeaderDAO.create(receipt);
			receipt.setId(receiptId);

			if (receipt.getAcademyLocation() != null) {
				this.voucherService.createReceiptVoucherDetails(receipt);
			}

			FeeAdjustmentMaster fam = new FeeAdjustmentMaster();
			fam.setVoucherMode(feeAdjustmentMaster.getVoucherMode());
			fam.setVoucherType(feeAdjustmentMaster.getVoucherType());
			fam.setAdjustmentDate(new Date());
			fam.setBalanceAmount(0d);
			fam.setAdjustedAmount(receiptAmount);
			if ((	bilHeader.getAcadLocCurrencyConvertion() != null)
					&& (bilHeader.getOrgCurrencyConvertion() != null)) {
				Long baseCurrencyConvertionId = bilHeader.getAcadLocCurrencyConvertion().getId();
				Long orgCurrencyConvertionId = bilHeader.getOrgCurrencyConvertion().getId();
				CurrencyExchangeHistory baseCurrencyExchangeHistory =
						currencyExchangeHistoryService.findById(baseCurrencyConvertionId);
				CurrencyExchangeHistory orgCurrencyExchangeHistory =
						currencyExchangeHistoryService.findById(orgCurrencyConvertionId);
				Double baseExchangeRate = baseCurrencyExchangeHistory.getExchangeRate();
				Double orgExchangeRate = orgCurrencyExchangeHistory.getExchangeRate();

				// The adjusted amount is the student's receipt amount and the balance is fixed at
				// 0, so the first block converts both by the bill's rates.
				if (fam.getAdjustedAmount() != null) {
					fam.setAdjustedAmount(fam.getAdjustedAmount());
					fam.setAdjustedAmountInALBaseCurrency(fam.getAdjustedAmount() * baseExchangeRate);
					fam.setAdjustedAmountInOrgCurrency(fam.getAdjustedAmount() * orgExchangeRate);
					fam.setBalanceAmount(fam.getBalanceAmount());
					fam.setBalanceAmountInALBaseCurrency(fam.getBalanceAmount() * baseExchangeRate);
					fam.setBalanceAmountInOrgCurrency(fam.getBalanceAmount() * orgExchangeRate);

				}

				// After the block above this always runs, because the base amount was just set,
				// and it recomputes the same figures from the base amount. For example, adjusted
				// 10 at base rate 90 gives 900, and 900 / 90 gives 10 again. Balances stay 0 in
				// every currency.
				if (fam.getAdjustedAmountInALBaseCurrency() != null) {
					fam.setAdjustedAmount(fam.getAdjustedAmountInALBaseCurrency() / baseExchangeRate);
					fam.setAdjustedAmountInALBaseCurrency(fam.getAdjustedAmountInALBaseCurrency());
					fam.setAdjustedAmountInOrgCurrency(fam.getAdjustedAmountInALBaseCurrency() / baseExchangeRate * orgExchangeRate);
					fam.setBalanceAmount(fam.getBalanceAmountInALBaseCurrency() / baseExchangeRate);
					fam.setBalanceAmountInALBaseCurrency(fam.getBalanceAmountInALBaseCurrency());
					fam.setBalanceAmountInOrgCurrency(fam.getBalanceAmountInALBaseCurrency() / baseExchangeRate * orgExchangeRate);
				}
			}

			// A receipt built here holds at most one instrument, so the first one is the only one.
			if (receipt.getReceiptPaymentInstruments() != null) {
				Iterator iterator = receipt.getReceiptPaymentInstruments().iterator();
				if (iterator.hasNext()) {
					fam.setReceiptPaymentInstrument((ReceiptPaymentInstrument) iterator.next());
				}
			}

			fam.setReceiptHeader(receipt);
			Set<FeeAdjustmentDetails> feeAdjustmentDetailsSet = new HashSet(0);

			List<FeeAdjustmentDetails> feeAdjustmentDetailParams =
					(List<FeeAdjustmentDetails>) studentIdToFeeAdjustmentDetails.get(studentId);
			// Each source detail is copied into a new detail owned by the new adjustment.
			for (FeeAdjustmentDetails fad : feeAdjustmentDetailParams) {
				FeeAdjustmentDetails feeAdjustmentDetail = new FeeAdjustmentDetails();
				feeAdjustmentDetail.setAdjustedAmount(fad.getAdjustedAmount());
				feeAdjustmentDetail.setBalanceAmount(fad.getBalanceAmount());
				feeAdjustmentDetail.setBillFeePlanRuleStage(fad.getBillFeePlanRuleStage());
				feeAdjustmentDetail.setBillHeader(fad.getBillHeader());
				feeAdjustmentDetail.setAdjustmentDate(fad.getAdjustmentDate());

				if ((bilHeader.getAcadLocCurrencyConvertion() != null)
						&& (bilHeader.getOrgCurrencyConvertion() != null)) {
					Long baseCurrencyConvertionId =
							bilHeader.getAcadLocCurrencyConvertion().getId();
					Long orgCurrencyConvertionId = bilHeader.getOrgCurrencyConvertion().getId();
					CurrencyExchangeHistory baseCurrencyExchangeHistory =
							currencyExchangeHistoryService.findById(baseCurrencyConvertionId);
					CurrencyExchangeHistory orgCurrencyExchangeHistory =
							currencyExchangeHistoryService.findById(orgCurrencyConvertionId);
					Double baseExchangeRate = baseCurrencyExchangeHistory.getExchangeRate();
					Double orgExchangeRate = orgCurrencyExchangeHistory.getExchangeRate();

					if (fad.getAdjustedAmount() != null) {
						feeAdjustmentDetail.setAdjustedAmount(fad.getAdjustedAmount());
						feeAdjustmentDetail
								.setAdjustedAmountInALBaseCurrency(fad.getAdjustedAmount() * baseExchangeRate);
						feeAdjustmentDetail.setAdjustedAmountInOrgCurrency(fad.getAdjustedAmount() * orgExchangeRate);
						feeAdjustmentDetail.setBalanceAmount(fad.getBalanceAmount());
						feeAdjustmentDetail.setBalanceAmountInALBaseCurrency(fad.getBalanceAmount() * baseExchangeRate);
						feeAdjustmentDetail.setBalanceAmountInOrgCurrency(fad.getBalanceAmount() * orgExchangeRate);
					}
					// A base-currency amount on the source detail overrides the converted figures
					// set just above. It requires the source's base balance to be non-null, or
					// unboxing fails. The branch above likewise requires a non-null balance.
					if (fad.getAdjustedAmountInALBaseCurrency() != null) {
						feeAdjustmentDetail.setAdjustedAmount(fad.getAdjustedAmountInALBaseCurrency() / baseExchangeRate);
						feeAdjustmentDetail.setAdjustedAmountInALBaseCurrency(
								fad.getAdjustedAmountInALBaseCurrency());
						feeAdjustmentDetail.setAdjustedAmountInOrgCurrency(
								fad.getAdjustedAmountInALBaseCurrency() / baseExchangeRate * orgExchangeRate);
						feeAdjustmentDetail
								.setBalanceAmount(fad.getBalanceAmountInALBaseCurrency() / baseExchangeRate);
						feeAdjustmentDetail
								.setBalanceAmountInALBaseCurrency(fad.getBalanceAmountInALBaseCurrency());
						feeAdjustmentDetail.setBalanceAmountInOrgCurrency(
								fad.getBalanceAmountInALBaseCurrency() / baseExchangeRate * orgExchangeRate);
					}
				}

				// The voucher mode follows whether the adjustment has an instrument: bank with
				// one, cash without.
				if (fam.getReceiptPaymentInstrument() != null) {
					feeAdjustmentDetail.setVoucherMode(VoucherMode.BANK);
				} else {
					feeAdjustmentDetail.setVoucherMode(VoucherMode.CASH);
				}
				feeAdjustmentDetail.setVoucherType(VoucherType.BILL_RECEIVABLE);
				feeAdjustmentDetail.setFeeAdjustmentMaster(fam);
				feeAdjustmentDetailsSet.add(feeAdjustmentDetail);
			}

			fam.setFeeAdjustmentDetails(feeAdjustmentDetailsSet);

			// The user type is the constant set above, so this always applies.
			if (StringUtils.isNotBlank(billedUserType)) {
				fam.setAdjustmentFor(billedUserType);
			}

			// The adjustment is persisted only when this check passes, but the receipt below is
			// marked settled either way.
			Boolean checkBillUserTypeIdIsSame =
					this.feeAdjustmentMasterService.compareBillUserTypeId(fam);
			if (checkBillUserTypeIdIsSame.booleanValue()) {
				this.feeAdjustmentMasterService.create(fam);
			}
			// The receipt was created as fully pending and only becomes settled once its
			// adjustment has been handled.
			receipt.setStatus(ReceiptStatus.SETTLED);
			this.receiptHeaderDAO.update(receipt);
			// Both sums count toward the settled total, each only when non-zero: the summed
			// adjusted amount, and the base-currency total converted back at the suspense
			// receipt's base rate. Base-currency amounts therefore need the suspense receipt to
			// carry a location currency conversion.
			if (receiptAmount.doubleValue() != 0d) {
				totalSettledAmount = totalSettledAmount + receiptAmount;
			}
			if (receiptAmountInALBaseCurrency.doubleValue() != 0d) {
				Long baseCurrencyConvertionId =
						suspenseACReceipt.getAcadLocCurrencyConversion().getId();
				CurrencyExchangeHistory baseCurrencyExchangeHistory =
						currencyExchangeHistoryService.findById(baseCurrencyConvertionId);
				Double baseExchangeRate = baseCurrencyExchangeHistory.getExchangeRate();
				Double adjAmount = receiptAmountInALBaseCurrency / baseExchangeRate;
				totalSettledAmount = totalSettledAmount + adjAmount;
			}

		}
		// Any amount of the suspense receipt left unsettled goes to a new pending receipt
		ReceiptHeader suspenseACReceipt = this.receiptHeaderDAO.findById(feeAdjustmentMaster.getReceiptHeader().getId());
		// A remainder receipt is made only when the suspense amount exceeds what was settled. With
		// several students it has no student and takes the logged-in user's location. With one
		// student it takes that student's bill location.
		if ((studentIds.size() > 1) && ((suspenseACReceipt.getAmount()
				- totalSettledAmount) > 0d)) {
			ReceiptPaymentInstrument instrument = null;
			if (feeAdjustmentMaster.getReceiptPaymentInstrument() != null) {
				instrument =
						this.receiptPaymentInstrumentDAO
								.findById(feeAdjustmentMaster.getReceiptPaymentInstrument().getId());
			}
			ReceiptHeader receipt = new ReceiptHeader();
			AcademyLocation academyLocation = new AcademyLocation();
			academyLocation.setId(acacdemyLocationId);
			Integer uniqueReceiptNumber = findReceiptUniqueNumber();
			receipt.setReceiptUniqueNumber(++uniqueReceiptNumber);
			receipt.setAcademyLocation(academyLocation);
			receipt.setAmount(suspenseACReceipt.getAmount()
					- totalSettledAmount);
			receipt.setCurrency(suspenseACReceipt.getCurrency());
			receipt.setTransactionDate(new Date());
			receipt.setReceiptType(suspenseACReceipt.getReceiptType());
			receipt.setReceiptFor(suspenseACReceipt.getReceiptFor());
			receipt.setVoucherMode(suspenseACReceipt.getVoucherMode());
			receipt.setStatus(ReceiptStatus.FULLY_PENDING);
			receipt.setSponsor(suspenseACReceipt.getSponsor());

			if ((suspenseACReceipt.getAcadLocCurrencyConversion() != null)
					&& (suspenseACReceipt.getOrgCurrencyConversion() != null)) {
				Long baseCurrencyConvertionId =
						suspenseACReceipt.getAcadLocCurrencyConversion().getId();
				Long orgCurrencyConvertionId = suspenseACReceipt.getOrgCurrencyConversion().getId();
				CurrencyExchangeHistory baseCurrencyExchangeHistory =
						currencyExchangeHistoryService.findById(baseCurrencyConvertionId);
				CurrencyExchangeHistory orgCurrencyExchangeHistory =
						currencyExchangeHistoryService.findById(orgCurrencyConvertionId);
				Double baseExchangeRate = baseCurrencyExchangeHistory.getExchangeRate();
				Double orgExchangeRate = orgCurrencyExchangeHistory.getExchangeRate();
				if (suspenseACReceipt.getAcadLocCurrConvertedAmount() != null) {
					receipt.setAmount(suspenseACReceipt.getAmount()
							- totalSettledAmount);
					// Here the remainder is in the receipt currency and is multiplied by the
					// rates. For example, a remainder of 10 at base rate 90 gives 900.
					receipt.setAcadLocCurrConvertedAmount((suspenseACReceipt
							.getAmount()
							- totalSettledAmount)
							* baseExchangeRate);
					receipt.setOrgCurrConvertedAmount((suspenseACReceipt
							.getAmount()
							- totalSettledAmount)
							* orgExchangeRate);
				}
			}

			Long defaultOrganizationUnitId = 0l;
			if (receipt.getAcademyLocation() != null) {
				defaultOrganizationUnitId = this.organizationUnitService
						.findDefaultOrganizationUnit(receipt.getAcademyLocation().getId());
			}

			if (receipt.getIau() == null && defaultOrganizationUnitId > 0l) {
				OrganizationUnit organizationUnit = new OrganizationUnit();
				organizationUnit.setId(defaultOrganizationUnitId);
				receipt.setIau(organizationUnit);
			}
			if (instrument != null) {
				ReceiptPaymentInstrument rpm = new ReceiptPaymentInstrument();
				rpm.setInstrumentNo(instrument.getInstrumentNo());
				rpm.setInstrumentDate(instrument.getInstrumentDate());
				rpm.setPaymentMode(instrument.getPaymentMode());
				rpm.setAmount(suspenseACReceipt.getAmount() - totalSettledAmount);
				rpm.setInstrumentBank(instrument.getInstrumentBank());
				rpm.setReceiptHeader(receipt);

				Set<ReceiptPaymentInstrument> receiptPaymentInstruments =
						new HashSet<ReceiptPaymentInstrument>();
				receiptPaymentInstruments.add(rpm);
				receipt.setReceiptPaymentInstruments(receiptPaymentInstruments);
			}
			receiptsToSave.add(receipt);
			this.receiptHeaderDAO.create(receipt);

			if (receipt.getAcademyLocation() != null) {
				this.voucherService.createReceiptVoucherDetails(receipt);
			}

		} else if ((studentIds.size() == 1)
				&& ((suspenseACReceipt.getAmount()
				- totalSettledAmount) > 0d)) {
			ReceiptPaymentInstrument instrument = null;
			if (feeAdjustmentMaster.getReceiptPaymentInstrument() != null) {
				instrument =
						this.receiptPaymentInstrumentDAO
								.findById(feeAdjustmentMaster.getReceiptPaymentInstrument().getId());
			}
			this.studentDAO.findById(studentIds.iterator().next());
			ReceiptHeader receipt = new ReceiptHeader();

			BillHeader bilHeader =
					this.billHeaderService.findById(billHeaderIds.iterator().next());
			AcademyLocation billAcademyLocation = bilHeader.getAcademyLocation();

			BilledUserType receiptFor = new BilledUserType();
			receiptFor.setId(1l);
			AcademyLocation academyLocation = new AcademyLocation();
			academyLocation.setId(billAcademyLocation.getId());
			Integer uniqueReceiptNumber = findReceiptUniqueNumber();
			receipt.setReceiptUniqueNumber(++uniqueReceiptNumber);
			receipt.setAcademyLocation(billAcademyLocation);
			receipt.setAmount(suspenseACReceipt.getAmount()
					- totalSettledAmount);
			receipt.setCurrency(suspenseACReceipt.getCurrency());
			receipt.setTransactionDate(new Date());
			receipt.setReceiptType(suspenseACReceipt.getReceiptType());
			receipt.setReceiptFor(suspenseACReceipt.getReceiptFor());
			receipt.setVoucherMode(suspenseACReceipt.getVoucherMode());
			receipt.setStatus(ReceiptStatus.FULLY_PENDING);
			receipt.setReceiptFor(suspenseACReceipt.getReceiptFor());
			receipt.setSponsor(suspenseACReceipt.getSponsor());

			if ((suspenseACReceipt.getAcadLocCurrencyConversion() != null)
					&& (suspenseACReceipt.getOrgCurrencyConversion() != null)) {
				Long baseCurrencyConvertionId =
						suspenseACReceipt.getAcadLocCurrencyConversion().getId();
				Long orgCurrencyConvertionId = suspenseACReceipt.getOrgCurrencyConversion().getId();
				CurrencyExchangeHistory baseCurrencyExchangeHistory =
						currencyExchangeHistoryService.findById(baseCurrencyConvertionId);
				CurrencyExchangeHistory orgCurrencyExchangeHistory =
						currencyExchangeHistoryService.findById(orgCurrencyConvertionId);
				Double baseExchangeRate = baseCurrencyExchangeHistory.getExchangeRate();
				Double orgExchangeRate = orgCurrencyExchangeHistory.getExchangeRate();
				if (suspenseACReceipt.getAcadLocCurrConvertedAmount() != null) {
					receipt.setAmount(suspenseACReceipt.getAmount()
							- totalSettledAmount);
					receipt.setAcadLocCurrConvertedAmount((suspenseACReceipt
							.getAmount()
							- totalSettledAmount)
							* baseExchangeRate);
					receipt.setOrgCurrConvertedAmount((suspenseACReceipt
							.getAmount()
							- totalSettledAmount)
							* orgExchangeRate);
				}
			}

			Long defaultOrganizationUnitId = 0l;
			if (receipt.getAcademyLocation() != null) {
				defaultOrganizationUnitId = this.organizationUnitService
						.findDefaultOrganizationUnit(receipt.getAcademyLocation().getId());
			}

			if (receipt.getIau() == null && defaultOrganizationUnitId > 0l) {
				OrganizationUnit organizationUnit = new OrganizationUnit();
				organizationUnit.setId(defaultOrganizationUnitId);
				receipt.setIau(organizationUnit);
			}
			if (instrument != null) {
				ReceiptPaymentInstrument rpm = new ReceiptPaymentInstrument();
				rpm.setInstrumentNo(instrument.getInstrumentNo());
				rpm.setInstrumentDate(instrument.getInstrumentDate());
				rpm.setPaymentMode(instrument.getPaymentMode());
				rpm.setAmount(suspenseACReceipt.getAmount() - totalSettledAmount);
				rpm.setInstrumentBank(instrument.getInstrumentBank());
				rpm.setReceiptHeader(receipt);

				Set<ReceiptPaymentInstrument> receiptPaymentInstruments =
						new HashSet<ReceiptPaymentInstrument>();
				receiptPaymentInstruments.add(rpm);
				receipt.setReceiptPaymentInstruments(receiptPaymentInstruments);
			}
			receiptsToSave.add(receipt);
			this.receiptHeaderDAO.create(receipt);

			if (receipt.getAcademyLocation() != null) {
				this.voucherService.createReceiptVoucherDetails(receipt);
			}
		}

		// The suspense receipt is deleted only after its replacement receipts exist. All of this
		// runs in one transaction, so a runtime failure rolls everything back.
		this.delete(feeAdjustmentMaster.getReceiptHeader().getId());

		// Each bill's status follows its remaining balance: positive gives partly settled and zero
		// gives settled. A null or negative balance leaves the status as it was, though the bill
		// is still updated.
		if (billHeaderIds.size() > 0) {
			for (Long billHeaderId : billHeaderIds) {
				Map billAmountDetails = this.billHeaderDAO.findTheBillingAmount(billHeaderId);
				Double balanceAmount = (Double) billAmountDetails.get("balanceAmount");
				BillHeader billHeader = this.billHeaderDAO.findById(billHeaderId);

				if ((balanceAmount != null) && (balanceAmount.doubleValue() > 0d)) {
					billHeader.setBillStatus(BillStatus.PARTLY_SETTLED);
				} else if ((balanceAmount != null) && (balanceAmount.doubleValue() == 0d)) {
					billHeader.setBillStatus(BillStatus.SETTLED);
				}
				this.billHeaderDAO.update(billHeader);
			}
		}
		// The method always returns 0.
		return 0l;
	}

	@Override
	public FeeDashletModel findReceiptCountForSponsor(ProgSlctnProcessSearchCriteria searchCriteria) {
		// Any receipt status already in the criteria is replaced, so CANCELLED receipts are never
		// counted. The caller's criteria object is changed.
		List<ReceiptStatus> receiptStatus = new ArrayList<ReceiptStatus>();
		receiptStatus.add(ReceiptStatus.FULLY_PENDING);
		receiptStatus.add(ReceiptStatus.PARTLY_SETTLED);
		receiptStatus.add(ReceiptStatus.SETTLED);
		searchCriteria.setReceiptStatus(receiptStatus);
		return receiptHeaderDAO.findReceiptCountForSponsor(searchCriteria);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Boolean checkDuplicateReceiptNo(String receiptNo, Long receiptId) {
		return receiptHeaderDAO.checkDuplicateReceiptNo(receiptNo, receiptId);
	}

	/**
	 * Fills in the admission code, admission date and program of each fee report row.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeeReportModel> collectionListwithAdmissionData(List<FeeReportModel> feeReportModel) {
		// Student ids are deduplicated before the three lookups, and the lookups are skipped when
		// the list has no rows.
		Set<Long> studentIds = new HashSet<Long>();
		List<Long> studentIdsToFindAdmissionIds = new ArrayList<Long>(0);
		for (FeeReportModel model : feeReportModel) {
			studentIds.add(model.getStudentId());
		}
		studentIdsToFindAdmissionIds.addAll(studentIds);
		Map<Long, String> studentIdToAdmissionCode = new HashMap<Long, String>(0);
		Map<Long, String> studentIdToProgram = new HashMap<Long, String>(0);
		Map<Long, Date> studentIdToActiveAdmissionDate = new HashMap<Long, Date>(0);
		if (!studentIdsToFindAdmissionIds.isEmpty()) {
			studentIdToAdmissionCode = billHeaderDAO.findActiveInactiveAdmissionCodeByStudentIds(studentIdsToFindAdmissionIds);
			studentIdToActiveAdmissionDate = billHeaderDAO.findActiveAdmissionDateByStudentIds(studentIdsToFindAdmissionIds);
			studentIdToProgram = billHeaderDAO.findActiveProgramsByStudentIds(studentIdsToFindAdmissionIds);

		}
		// The rows are updated in place and the same list is returned. Admission code and date are
		// cleared to null when no match is found, but the program name keeps its previous value.
		for (FeeReportModel model : feeReportModel) {
			if (studentIdToAdmissionCode.get(model.getStudentId()) != null) {
				model.setAdmissionCode(studentIdToAdmissionCode.get(model.getStudentId()));
			} else {
				model.setAdmissionCode(null);
			}
			if (studentIdToActiveAdmissionDate.get(model.getStudentId()) != null) {
				model.setAdmissionDate(studentIdToActiveAdmissionDate.get(model.getStudentId()));
			} else {
				model.setAdmissionDate(null);
			}
			if (studentIdToProgram.get(model.getStudentId()) != null) {
				model.setProgramName(studentIdToProgram.get(model.getStudentId()));
			}
		}
		return feeReportModel;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map<Long, Double> totalReceiptAmountByFeeReportModel(TransStatementAccountModel transStatementAccountModel) {
		return receiptHeaderDAO.totalReceiptAmountByFeeReportModel(transStatementAccountModel, null);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<TransStatementAccountModel> fetchTranscationalStatementOfAccountViewReceipt(TransStatementAccountModel transStatementAccountModel) {
		return receiptHeaderDAO.fetchTranscationalStatementOfAccountViewReceipt(transStatementAccountModel);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<TransStatementAccountModel> fetchTranscationalStatementOfAccountViewReceiptCancel(TransStatementAccountModel transStatementAccountModel) {
		return receiptHeaderDAO.fetchTranscationalStatementOfAccountViewReceiptCancel(transStatementAccountModel);
	}

	/* For Applicant Fees Reports */

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Map<Long, Double> totalReceiptAmountByFeeReportModelApplicant(TransStatementAccountModel transStatementAccountModel) {
		return receiptHeaderDAO.totalReceiptAmountByFeeReportModelApplicant(transStatementAccountModel);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<TransStatementAccountModel> fetchTranscationalStatementOfAccountViewReceiptApplicant(TransStatementAccountModel transStatementAccountModel) {
		return receiptHeaderDAO.fetchTranscationalStatementOfAccountViewReceiptApplicant(transStatementAccountModel);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<TransStatementAccountModel> fetchTranscationalStatementOfAccountViewReceiptCancelApplicant(TransStatementAccountModel transStatementAccountModel) {
		return receiptHeaderDAO.fetchTranscationalStatementOfAccountViewReceiptApplicanCancel(transStatementAccountModel);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public InvoicePrintingModel totalPartlySettledPendingReceiptAmount(Long studentId, Long applicantId, Long userId, Long sponsorId) {

		// The return value of this call is not used. Only the DAO lookups below feed the result.
		billHeaderService.findOutstandingBillingAmountForStudentByStudentIdOrApplicantIdOrUserIdOrSponsorId(studentId, applicantId, userId, sponsorId);
		TransStatementAccountModel trans = new TransStatementAccountModel();
		trans.setId(studentId);
		trans.setEft("pending payable bills");
		trans.setAcademyLocation(academiaHelper.getLoggedInAcademyLocationId());
		Map<Long, Double> studentPayable = billHeaderDAO.fetchTransStatementAccountReportViewBillPayable(trans, null);

		InvoicePrintingModel model = new InvoicePrintingModel();
		List<Map> outstandingBillMap = billHeaderDAO.findOutstandingBillingAmountForStudentByStudentIdOrApplicantIdOrUserId(studentId, applicantId, userId, sponsorId);
		List<Map> balanceAmountReceiptMap = receiptHeaderDAO.findRemainingAmountForPartlySettledReceiptForUserStudentApplicant(studentId, userId, applicantId, sponsorId);
		List<Map> balanceAmountFullyPendingReceiptMap = receiptHeaderDAO.findRemainingAmountForFullyPendingReceiptForUserStudentApplicant(studentId, userId, applicantId, sponsorId);

		Double outstandingAmount = 0.0;
		Double balanceAmount = 0.0;
		// Payables are keyed by student id, and a missing entry counts as 0.0.
		Double payableAmount =studentPayable.get(studentId);
		if(payableAmount==null){
			payableAmount=0.0;
		}
		// Null amounts in any row are skipped rather than counted as zero.
		for (Map map : outstandingBillMap) {
			if (map.get("outstandingAmount") != null) {
				outstandingAmount = outstandingAmount + (Double) map.get("outstandingAmount");
			}
		}
		for (Map map : balanceAmountReceiptMap) {
			if (map.get("totalBalanceAmount") != null) {
				balanceAmount = balanceAmount + (Double) map.get("totalBalanceAmount");
			}
		}
		for (Map map : balanceAmountFullyPendingReceiptMap) {
			if (map.get("totalBalanceAmount") != null) {
				balanceAmount = balanceAmount + (Double) map.get("totalBalanceAmount");
			}
		}
		// Worked example: outstanding 1000, receipt balances 300 and payable 200 give 500
		// outstanding, while outstanding 400 gives -100, which is stored as a negative advance.
		// Only one of the two model fields is set. Zero sets the advance to 0.0.
		Double receiptAmount = (outstandingAmount - (balanceAmount+payableAmount));
		if (receiptAmount< 0) {
			// a negative amount is an advance, a positive one is outstanding
			model.setAdvancedAmount(receiptAmount);
		} else if (receiptAmount == 0.0) {
			model.setAdvancedAmount(0.0);
		} else {
			model.setTotalOutStandingAmount(receiptAmount);
		}
		return model;

	}

	@Override
	@Transactional
	public List<Long> deleteForALTransfer(Long id, List<Long> receiptAdjustmentMasterIds) {
		ReceiptHeader receiptHeader = receiptHeaderDAO.findById(id);
		ReceiptStatus receiptStatus = receiptHeader.getStatus();
		String adjustmentType = "Receipt";
		// For partly settled or settled receipts, reverse the adjusted amounts.
		if (receiptStatus != null && (receiptStatus == ReceiptStatus.PARTLY_SETTLED  || receiptStatus == ReceiptStatus.SETTLED )  ) {
			List<FeeAdjustmentMaster> feeAdjustmentMasters= feeAdjustmentMasterService.findAllAdjustmentDetails(adjustmentType, id, null);
			List<Long> feeAdjustmentMasterIds= new ArrayList<Long>();
			List<Long> feeAdjustmentDetailsIds= new ArrayList<Long>();

			for (FeeAdjustmentMaster adjustmentMaster : feeAdjustmentMasters) {
				Set<FeeAdjustmentDetails> feeAdjustmentDetails = adjustmentMaster.getFeeAdjustmentDetails();
					for (FeeAdjustmentDetails adjustmentDetails : feeAdjustmentDetails) {
						// A detail can be reached through more than one master, so its id is
						// tracked to reverse each detail only once.
						if (!feeAdjustmentDetailsIds.contains(adjustmentDetails.getId())) {
							BillFeePlanRuleStage billFeePlanRuleStage = adjustmentDetails.getBillFeePlanRuleStage();
							BillFeePlanRuleStage stage = billFeePlanRuleStageService.findById(billFeePlanRuleStage.getId());
							// reverse adjustment amount into BillFeePlanRuleStage
							Double adjustedAmount = adjustmentDetails.getAdjustedAmount().doubleValue();
							Double feePlanAdjustmentAmount = 0.0;
							// Zero adjustments leave the stage and bill untouched, but the detail
							// id is still recorded below.
							if (adjustedAmount.doubleValue() != 0.0) {
								// The reversed amount goes back onto the stage balance, so a
								// balance of 100 with 200 reversed becomes 300.
								Double balanceAmount = stage.getBalanceAmount() + adjustedAmount;
								stage.setBalanceAmount(balanceAmount);
								Double feePlanAdjustedAmount = stage.getAdjustedAmount().doubleValue();
								// The stage's new adjusted amount is the absolute difference
								// between its adjusted amount and this detail's. For example,
								// stage 500 and detail 200 give 300, stage 500 and detail 700 give
								// 200, and equal amounts give 0.
								if (feePlanAdjustedAmount > adjustedAmount) {
									feePlanAdjustmentAmount = feePlanAdjustedAmount - adjustedAmount;
								} else if (adjustedAmount > feePlanAdjustedAmount) {
									feePlanAdjustmentAmount = adjustedAmount - feePlanAdjustedAmount;
								} else if (adjustedAmount.doubleValue() == feePlanAdjustedAmount.doubleValue()) {
									feePlanAdjustmentAmount = adjustedAmount - feePlanAdjustedAmount;
								}
								stage.setAdjustedAmount(feePlanAdjustmentAmount);
								billFeePlanRuleStageService.update(stage);
								BillHeader billHeader = stage.getBillHeader();
								if (billHeader != null) {
									billHeader = billHeaderService.findById(billHeader.getId());
									// A zero stage adjustment returns the bill to FULLY_PENDING
									// and a positive one makes it PARTLY_SETTLED. A negative value
									// leaves the bill status as it was.
									if (stage.getAdjustedAmount().doubleValue() == 0.0) {
										billHeader.setBillStatus(BillStatus.FULLY_PENDING);
									} else if (stage.getAdjustedAmount() > 0.0) {
										billHeader.setBillStatus(BillStatus.PARTLY_SETTLED);
									}
									billHeaderService.update(billHeader);
								}
							}
							feeAdjustmentDetailsIds.add(adjustmentDetails.getId());
						}

					}
				// Each master is deleted at most once. Its id is also appended to the caller's
				// list, which this method mutates and returns.
				if (!feeAdjustmentMasterIds.contains(adjustmentMaster.getId())) {
					Long adjustmentMasterId=adjustmentMaster.getId();
					feeAdjustmentMasterService.delete(adjustmentMasterId);
					feeAdjustmentMasterIds.add(adjustmentMasterId);
					receiptAdjustmentMasterIds.add(adjustmentMasterId);
				}
			}
		}
		
		if (receiptStatus != null && receiptStatus != ReceiptStatus.CANCELLED ) {
			Set<ReceiptVoucher> rvSet = receiptHeader.getReceiptVouchers();
			if (rvSet != null && rvSet.size() > 0) {
				Long voucherReceiptId = null;
				// One deletion voucher is created for each receipt voucher, looked up by the
				// ReceiptVoucher id.
				for (ReceiptVoucher rv : rvSet) {
					voucherReceiptId = rv.getId();
					Voucher voucher = voucherService.findVoucherbyReceiptIdBillidPaymentId(voucherReceiptId, null, null);
					voucherService.createVoucherOnDeletion(voucher, receiptHeader, null);

				}
			}
		}
		
		// The transfer setting is read from the organization with id 1. The receipt is cancelled
		// and given a narration only when the flag is FALSE. Otherwise it keeps its current
		// status.
		Organization organization = organizationService.findById(1L);
		if(organization.getReceiptRemainsCaseofTransfer().equals(Boolean.FALSE)){
			receiptHeader.setCancellationDate(new Date());
			receiptHeader.setCancellationNarration("The "+receiptHeader.getReceiptNo()+" dated "+receiptHeader.getTransactionDate()+" is cancelled.");
			receiptHeader.setStatus(ReceiptStatus.CANCELLED);
		}
		//detach the FeeAdjustmentMasters from ReceiptHeader
		receiptHeader.setFeeAdjustmentMasters(null);
		// Masters were already deleted above, so the header is saved without references to them.
		receiptHeaderDAO.update(receiptHeader);
		return receiptAdjustmentMasterIds;
	}

	@Override
	@Transactional (readOnly = true)
	public List<NameValueModel> findReceipt(String userType,Long userId, String receiptNo) {
		return receiptHeaderDAO.findReceipt(userType, userId, receiptNo);
	}

/**
 * Spring service that matches a receipt against pending bills and records each match as a fee
 * adjustment master with its details. Every amount is filled in bill or receipt currency, academy
 * location currency and organization currency. The method runs in one writable transaction, so a
 * runtime failure on a later bill also rolls back the masters created for earlier bills.
 */

	/**
	 * Auto-adjusts a receipt (or one of its payment instruments) against the pending bills
	 * whose currency is the receipt currency or one settled against it.
	 */
	@Override
	@Transactional(readOnly = false)
	public Long receiptAutoAdjustmentsForMultiCurrency(ReceiptHeader receiptHeader, ReceiptPaymentInstrument receiptPaymentInstrument) {
		
		// The billed user type picks which party on the receipt supplies the id used to look up
		// bills. The match ignores case, and if no type matches, id stays null and is passed to
		// the queries as null.
		String billFor = receiptHeader.getReceiptFor().getBilledUserType();
		Long id = null;
		
		if (StringUtils.isNotBlank(billFor) && billFor.equalsIgnoreCase("student")) {
			id = receiptHeader.getStudent().getId();
		}
		if(StringUtils.isNotBlank(billFor) && billFor.equalsIgnoreCase("applicant")){
			id = receiptHeader.getApplicant().getId();
		}
		if(StringUtils.isNotBlank(billFor) && billFor.equalsIgnoreCase("sponsor")){
			id = receiptHeader.getSponsor().getId();
		}
		if(StringUtils.isNotBlank(billFor) && billFor.equalsIgnoreCase("User")){
			id = receiptHeader.getUser().getId();
		}
		if(StringUtils.isNotBlank(billFor) && billFor.equalsIgnoreCase("THIRD PARTY")){
			id = receiptHeader.getFeeThirdParties().getId();
		}
		FeeAdjustmentMaster feeAdjustmentMaster = null;
		// Two running balances are kept: one in receipt currency for bills in the receipt
		// currency, and one in academy location currency for bills in other currencies. After
		// recording a master, each branch also reduces the other balance, so the next bill sees
		// what was already used.
		Double receiptBalanceAmount;
		double receiptBalanceAmountInALCurrency; //Academy Location Currency
		
		//Either Receipt Or receiptPaymentInstrument
		if (receiptPaymentInstrument != null) {
			// When a payment instrument is given, only its amount is spread over the bills and it
			// is set on each master; otherwise the whole receipt amount is used.
			receiptBalanceAmount = receiptPaymentInstrument.getAmount();
			receiptBalanceAmountInALCurrency = receiptPaymentInstrument.getAcadLocCurrConvertedAmount();
		}
		else{
			receiptBalanceAmount = receiptHeader.getAmount();
			receiptBalanceAmountInALCurrency = receiptHeader.getAcadLocCurrConvertedAmount();
		}
		Long billHeaderId = null;
		Long billFeePlanRuleStageId = null;

		String billedUserType = receiptHeader.getReceiptFor().getBilledUserType();
		VoucherMode voucherMode = receiptHeader.getVoucherMode();
		RaiseBillCategory raiseBillCategory = RaiseBillCategory.BILL_RECEIVABLE;
		RaiseBillType raiseBillType = receiptHeader.getRaiseBillType();
		// Without a bill type on the receipt, only P_AND_C_FEE bills are looked up.
		if (raiseBillType == null)
			raiseBillType = RaiseBillType.P_AND_C_FEE;
		Long currencyId = receiptHeader.getCurrency().getId();




		/*
			BillFeePlanRuleStages with their Bill Currencies are filtered and fetched based on the CurrencySettlement
		 */

		Set<FeeAdjustmentDetails> adjustmentDetails = new HashSet<>();



		List<CurrencySettlement> currencySettlements = currencySettlementDAO.findByReceiptCurrencyId(currencyId);
		// The receipt currency itself is always eligible, and each settlement adds an invoice
		// currency that may be paid with it. The set drops repeats, for example a settlement whose
		// invoice currency is the receipt currency.
		Set<Long> billCurrencyIds = new HashSet<>(0);
		billCurrencyIds.add(currencyId); //Adding Receipt Currency Id
		for (CurrencySettlement settlement : currencySettlements) {
			billCurrencyIds.add(settlement.getInvoiceCurrency().getId());
		}

		List<Long> invoiceCurrencyIds = new ArrayList<>(0);
		invoiceCurrencyIds.addAll(billCurrencyIds);

		//Few Parameters Which uses to pick down specific row
		List<BillFeePlanRuleStage> billFeePlanRuleStages = billFeePlanRuleStageDAO.findByCriteriaForBillToBillAdjustment(null, id, raiseBillCategory,
				billedUserType, null, raiseBillType, null, invoiceCurrencyIds);



		//This Multimap groups the fetched Bill Fee Plan Rule Stage rows by their Bill Id
		MultiMap billIdToHeadsMap = new MultiValueMap();
		Map<Long, Long> billIdToCurrencyId = new HashMap<>();
		// Insertion order is kept, so bills are paid in the order the query returns their rows and
		// earlier bills take the receipt balance first.
		Set<Long> billIds = new LinkedHashSet<>(0);

		//The rows come back as Object[] columns
		Iterator iterator = billFeePlanRuleStages.iterator();
		while (iterator.hasNext()) {
			// Column positions used below: 5 bill id, 10 rule stage id, 15 fee stage head config
			// id, 16 bill balance in bill currency, 17 bill currency id, 20 bill balance in
			// academy location currency, 21 rate between bill and academy location currency, 22
			// rate from bill to organization currency. Changing the query's select list means
			// changing these indexes.
			Object[] billFeePlanRuleStage = (Object[]) iterator.next();
			Long billId = (Long) billFeePlanRuleStage[5]; //Bill Id
			billIdToHeadsMap.put(billId, billFeePlanRuleStage);
			// All rows of one bill are expected to carry the same currency; if they differed, the
			// last row read would decide the branch for the whole bill.
			billIdToCurrencyId.put(billId, (Long) billFeePlanRuleStage[17]); //Storing Currency Id with Bill Id
			billIds.add(billId); //Storing All Bill Ids
		}

		AcademyLocation academyLocation = academyLocationDAO.findByAcademyLocationId(receiptHeader.getAcademyLocation().getId());
		long acadLocCurrencyId = academyLocation.getCurrency().getId(); //Academy Location Currency Id

		long orgCurrencyId = organizationDAO.findOrganization().getCurrency().getId(); //Organization Currency Id

		/*
			The Bill Currency Id of each bill is the Invoice Currency Id it was fetched with
		 */

		for (Long billId : billIds) {

			long receiptCurrencyId = receiptHeader.getCurrency().getId();
			long billCurrencyId = billIdToCurrencyId.get(billId);
			Boolean receiptAmountConversionRequired;
			if (receiptCurrencyId != acadLocCurrencyId) {
				receiptAmountConversionRequired = Boolean.TRUE; //Receipt Currency and Academy Location Currency is different
			} else {
				receiptAmountConversionRequired = Boolean.FALSE; //Receipt Currency and Academy Location Currency is same
			}
			Boolean billAmountConversionRequired;
			if (billCurrencyId != acadLocCurrencyId) {
				billAmountConversionRequired = Boolean.TRUE; //Bill Currency and Academy Location Currency is different
			} else {
				billAmountConversionRequired = Boolean.FALSE; //Bill Currency and Academy Location Currency is same
			}

			/*
				1. If Receipt Currency and Bill Currency are different, amounts are adjusted in Academy Location Currency
				2. If they both are same, amounts are adjusted in Receipt Currency
			 */

			if (receiptCurrencyId != billCurrencyId) { //Receipt Currency Not Same As Bill Currency
				// MultiValueMap returns all rows stored for this bill, in the order they were put.
				List<Object[]> billHeads = (List<Object[]>) billIdToHeadsMap.get(billId);

				if (billHeads != null && !billHeads.isEmpty()) {
					// The details set is reset for each bill, so each master holds only that
					// bill's heads and their dependents.
					adjustmentDetails = new HashSet<>(0);
					// Sums what this bill takes from the receipt, in academy location currency; it
					// becomes the master's adjusted amount.
					double totalReceiptAmountToBeAdjustInALCurrency = 0;
					for (Object[] billHead : billHeads) {

						BillHeader billHeader = new BillHeader();
						BillFeePlanRuleStage billFeePlanRuleStage = new BillFeePlanRuleStage();
						FeeAdjustmentDetails feeAdjustmentDetails = new FeeAdjustmentDetails();

						//Values that are required to insert into bill header and FeePlanRuleStage (fee_id)
						billHeaderId = (Long) billHead[5];
						billHeader.setId(billHeaderId);
						billFeePlanRuleStageId = (Long) billHead[10];
						billFeePlanRuleStage.setId(billFeePlanRuleStageId);

						/*
							receiptBalanceAmountInALCurrency = final balance amount of receipt in Academy Location Currency
							receiptBalanceAmount = final balance amount of receipt in Receipt Currency

						 */

						double billBalanceAmountInALCurrency = (double) billHead[20]; //BillBalanceAmount in Academy Location Currency
						double receiptAmountToBeAdjustInALCurrency; //Stores How much adjust amount should be taken from receiptBalanceAmountInALCurrency
						double billAmountTobeAdjustInALCurrency; //Stores How much adjust amount should be taken from billBalanceAmountInALCurrency

						// Takes the smaller of the two balances. Eg. a receipt of 50 over heads of
						// 30 and 40: the first head takes 30 and leaves 20, the second takes 20
						// and keeps 20 open.
						if (receiptBalanceAmountInALCurrency < billBalanceAmountInALCurrency) {
							//Eg. Receipt Balance Amount (BA) is 20 and Bill BA is 30 Still have 10 fee To Be Pay
							receiptAmountToBeAdjustInALCurrency = receiptBalanceAmountInALCurrency; //Receipt is Told Up To Pay Everything
							billAmountTobeAdjustInALCurrency = receiptBalanceAmountInALCurrency; //Bill Will Be Paid PartialWay Till Receipt Amount
							billBalanceAmountInALCurrency -= receiptBalanceAmountInALCurrency; //Remaining Balance Bill Currency Will Be 30-20 = 10
							receiptBalanceAmountInALCurrency = 0; //Finish Off All BA to Dust
						} else { //Eg. Receipt Balance Amount (BA) is 30 and Bill BA is 20
							billAmountTobeAdjustInALCurrency = billBalanceAmountInALCurrency; //Bill Finish OFF with BA 20
							receiptAmountToBeAdjustInALCurrency = billBalanceAmountInALCurrency; //Amount From Receipt is 20
							receiptBalanceAmountInALCurrency -= billBalanceAmountInALCurrency; //Remaining Receipt BA is 30-20 = 10
							billBalanceAmountInALCurrency = 0; //Bill BA is 0
						}

						// Once the receipt was already empty before this head, both amounts are
						// zero and nothing is recorded.
						if (receiptAmountToBeAdjustInALCurrency > 0 || receiptBalanceAmountInALCurrency > 0) {

							totalReceiptAmountToBeAdjustInALCurrency = totalReceiptAmountToBeAdjustInALCurrency + receiptAmountToBeAdjustInALCurrency;

							if (billAmountConversionRequired) { //Bill is to be Adjusted in Currency Different From Academy Location Currency
								// Column 21 converts between bill and academy location currency:
								// 800 in academy location currency at rate 80 is 10 in bill
								// currency. The else branch multiplies the other way.
								feeAdjustmentDetails.setAdjustedAmount(billAmountTobeAdjustInALCurrency / (Double) billHead[21]);
								feeAdjustmentDetails.setBalanceAmount(billBalanceAmountInALCurrency / (Double) billHead[21]);
								feeAdjustmentDetails.setAdjustedAmountInALBaseCurrency(billAmountTobeAdjustInALCurrency);
								feeAdjustmentDetails.setBalanceAmountInALBaseCurrency(billBalanceAmountInALCurrency);
							} else {
								feeAdjustmentDetails.setAdjustedAmount(billAmountTobeAdjustInALCurrency);
								feeAdjustmentDetails.setBalanceAmount(billBalanceAmountInALCurrency);
								feeAdjustmentDetails.setAdjustedAmountInALBaseCurrency(billAmountTobeAdjustInALCurrency * (Double) billHead[21]);
								feeAdjustmentDetails.setBalanceAmountInALBaseCurrency(billBalanceAmountInALCurrency * (Double) billHead[21]);
							}

							// Organization amounts are derived from the bill-currency amounts set
							// just above, so they must be computed after that block.
							if (orgCurrencyId != billCurrencyId) { //Organization Currency is different From Bill Invoice Currency
								feeAdjustmentDetails.setAdjustedAmountInOrgCurrency(feeAdjustmentDetails.getAdjustedAmount()
										* (Double) billHead[22]);
								feeAdjustmentDetails.setBalanceAmountInOrgCurrency(feeAdjustmentDetails.getBalanceAmount()
										* (Double) billHead[22]);
							} else { //Organization Currency is Same as Bill Invoice Currency
								feeAdjustmentDetails.setAdjustedAmountInOrgCurrency(feeAdjustmentDetails.getAdjustedAmount());
								feeAdjustmentDetails.setBalanceAmountInOrgCurrency(feeAdjustmentDetails.getBalanceAmount());
							}

							feeAdjustmentDetails.setVoucherType(VoucherType.BILL_RECEIVABLE);
							feeAdjustmentDetails.setVoucherMode(voucherMode);
							feeAdjustmentDetails.setBillHeader(billHeader);
							feeAdjustmentDetails.setAdjustmentDate(new Date());

							feeAdjustmentDetails.setBillFeePlanRuleStage(billFeePlanRuleStage);

							// Details with a zero adjusted amount are dropped, for example a head
							// whose balance was already zero.
							if (feeAdjustmentDetails.getAdjustedAmount() > 0)
								adjustmentDetails.add(feeAdjustmentDetails);
						}


						//Adjustmenting with Dependent Bill Fees Too

						Long feeStageHeadConfigId = (Long) billHead[15];
						// Only dependent fee heads that are still fully pending or partly settled
						// are offered the remaining balance.
						List<BillStatus> billStatus = new ArrayList<>(2);
						billStatus.add(BillStatus.FULLY_PENDING);
						billStatus.add(BillStatus.PARTLY_SETTLED);

						List<DependentFeeHeadDetailModel> dependentFeeHeadDetailModels = feeStageHeadConfigurationService.dependentFeeHeadDetails(feeStageHeadConfigId,
								id, billFor,
								raiseBillCategory, billStatus);

						// Dependent heads are paid right after their parent head, from the same
						// running balance, before the next head of the bill. Their amounts are
						// converted with the parent row's rates in columns 21 and 22.
						for (DependentFeeHeadDetailModel dependentFeeHeadDetailModel : dependentFeeHeadDetailModels) {
							Double balanceAmountInALCurrency  = dependentFeeHeadDetailModel.getBalanceAmountInALCurrency();
							BillHeader billHeader2 = new BillHeader();
							billHeader2.setId(dependentFeeHeadDetailModel.getBillId());

							BillFeePlanRuleStage billFeePlanRuleStage2  = new BillFeePlanRuleStage();
							billFeePlanRuleStage2.setId(dependentFeeHeadDetailModel.getId());

							FeeAdjustmentDetails feeAdjustmentDetails2 = new FeeAdjustmentDetails();

							// Null or non-positive dependent balances are skipped without touching
							// the receipt balance.
							if (balanceAmountInALCurrency != null && balanceAmountInALCurrency > 0) {

								if (receiptBalanceAmountInALCurrency < balanceAmountInALCurrency) {
									//Eg. Receipt Balance Amount (BA) is 20 and Bill BA is 30 Still have 10 fee To Be Pay
									receiptAmountToBeAdjustInALCurrency = receiptBalanceAmountInALCurrency; //Receipt is Told Up To Pay Everything
									billAmountTobeAdjustInALCurrency = receiptBalanceAmountInALCurrency;
									//Bill Will Be Paid PartialWay Till Receipt Amount
									balanceAmountInALCurrency = balanceAmountInALCurrency
											- receiptBalanceAmountInALCurrency; //Remaining Balance Bill Currency Will Be 30-20 = 10
									receiptBalanceAmountInALCurrency = 0; //Finish Off All BA to Dust
								} else {
									billAmountTobeAdjustInALCurrency = balanceAmountInALCurrency; //Bill Finish OFF with BA 20
									receiptAmountToBeAdjustInALCurrency = billAmountTobeAdjustInALCurrency; //Amount From Receipt is 20
									receiptBalanceAmountInALCurrency -= billAmountTobeAdjustInALCurrency; //Remaining Receipt BA is 30-20 = 10
									balanceAmountInALCurrency = 0d; //Bill BA is 0
								}

								if (receiptAmountToBeAdjustInALCurrency > 0 || receiptBalanceAmountInALCurrency > 0) {

									totalReceiptAmountToBeAdjustInALCurrency = totalReceiptAmountToBeAdjustInALCurrency + receiptAmountToBeAdjustInALCurrency;

									if (billAmountConversionRequired) { //Bill is to be Adjusted in Currency Different From Academy Location Currency
										feeAdjustmentDetails2.setAdjustedAmount(billAmountTobeAdjustInALCurrency / (Double) billHead[21]);
										feeAdjustmentDetails2.setBalanceAmount(balanceAmountInALCurrency / (Double) billHead[21]);
									}
									else {
										feeAdjustmentDetails2.setAdjustedAmount(billAmountTobeAdjustInALCurrency);
										feeAdjustmentDetails2.setBalanceAmount(balanceAmountInALCurrency);
									}

									if (orgCurrencyId != billCurrencyId) { //Organization Currency is different From Bill Invoice Currency
										feeAdjustmentDetails2.setAdjustedAmountInOrgCurrency(feeAdjustmentDetails2.getAdjustedAmount()
												* (Double) billHead[22]);
										feeAdjustmentDetails2.setBalanceAmountInOrgCurrency(feeAdjustmentDetails2.getBalanceAmount()
												* (Double) billHead[22]);
									}
									else { //Organization Currency is Same as Bill Invoice Currency
										feeAdjustmentDetails2.setAdjustedAmountInOrgCurrency(feeAdjustmentDetails2.getAdjustedAmount());
										feeAdjustmentDetails2.setBalanceAmountInOrgCurrency(feeAdjustmentDetails2.getBalanceAmount());
									}

									// In this branch the academy location amounts are the matched
									// values themselves, because matching is done in that
									// currency.
									feeAdjustmentDetails2.setAdjustedAmountInALBaseCurrency(billAmountTobeAdjustInALCurrency);
									feeAdjustmentDetails2.setBalanceAmountInALBaseCurrency(balanceAmountInALCurrency);

									feeAdjustmentDetails2.setVoucherType(VoucherType.BILL_RECEIVABLE);
									feeAdjustmentDetails2.setVoucherMode(voucherMode);
									feeAdjustmentDetails2.setBillHeader(billHeader2);
									feeAdjustmentDetails2.setAdjustmentDate(new Date());
									feeAdjustmentDetails2.setBillFeePlanRuleStage(billFeePlanRuleStage2);
									if (feeAdjustmentDetails2.getAdjustedAmount() > 0)
										adjustmentDetails.add(feeAdjustmentDetails2);

								}
							}
						}
					}

					if (!adjustmentDetails.isEmpty()) { //Only when something was adjusted
						// The exchange rates for the master come from the stored receipt, not from
						// the object passed in.
						ReceiptHeader receipt = receiptHeaderDAO.findById(receiptHeader.getId());
						feeAdjustmentMaster = new FeeAdjustmentMaster();

						if (receiptAmountConversionRequired) { //Receipt Currency differs from Academy Location Currency
							// Receipt-currency amounts are the academy location totals divided by
							// the receipt's rate: 800 at 80 gives 10.
							feeAdjustmentMaster.setAdjustedAmount(totalReceiptAmountToBeAdjustInALCurrency / receipt.getAcadLocCurrencyConversion().getExchangeRate());
							feeAdjustmentMaster.setBalanceAmount(receiptBalanceAmountInALCurrency / receipt.getAcadLocCurrencyConversion().getExchangeRate());
							feeAdjustmentMaster.setAdjustedAmountInALBaseCurrency(totalReceiptAmountToBeAdjustInALCurrency);
							feeAdjustmentMaster.setBalanceAmountInALBaseCurrency(receiptBalanceAmountInALCurrency);
						}
						else { //Receipt Currency is the Academy Location Currency
							feeAdjustmentMaster.setAdjustedAmount(totalReceiptAmountToBeAdjustInALCurrency);
							feeAdjustmentMaster.setBalanceAmount(receiptBalanceAmountInALCurrency);
							feeAdjustmentMaster.setAdjustedAmountInALBaseCurrency(totalReceiptAmountToBeAdjustInALCurrency
									* receipt.getAcadLocCurrencyConversion().getExchangeRate());
							feeAdjustmentMaster.setBalanceAmountInALBaseCurrency(receiptBalanceAmountInALCurrency
									* receipt.getAcadLocCurrencyConversion().getExchangeRate());
						}

						if (orgCurrencyId != receiptCurrencyId) { //Organization Currency is different From receipt Currency
							feeAdjustmentMaster.setAdjustedAmountInOrgCurrency(feeAdjustmentMaster.getAdjustedAmount()
									* receipt.getOrgCurrencyConversion().getExchangeRate());
							feeAdjustmentMaster.setBalanceAmountInOrgCurrency(feeAdjustmentMaster.getBalanceAmount()
									* receipt.getOrgCurrencyConversion().getExchangeRate());
						}
						else { //Organization Currency is same as Receipt Currency
							feeAdjustmentMaster.setAdjustedAmountInOrgCurrency(feeAdjustmentMaster.getAdjustedAmount());
							feeAdjustmentMaster.setBalanceAmountInOrgCurrency(feeAdjustmentMaster.getBalanceAmount());
						}

						feeAdjustmentMaster.setReceiptPaymentInstrument(receiptPaymentInstrument);
						feeAdjustmentMaster.setAdjustmentDate(new Date());
						feeAdjustmentMaster.setReceiptHeader(receiptHeader);
						feeAdjustmentMaster.setVoucherType(VoucherType.RECEIPT);
						feeAdjustmentMaster.setFeeAdjustmentDetails(adjustmentDetails);
						feeAdjustmentMaster.setVoucherMode(voucherMode);
						if(StringUtils.isNotBlank(billFor)) {
							feeAdjustmentMaster.setAdjustmentFor(billFor);
						}

						// The master is saved only when compareBillUserTypeId returns true.
						Boolean checkBillUserTypeIdIsSame = feeAdjustmentMasterService.compareBillUserTypeId(feeAdjustmentMaster);
						if(checkBillUserTypeIdIsSame) {
							feeAdjustmentMasterService.create(feeAdjustmentMaster);
						}

						// The receipt-currency balance is reduced even when no master was saved.
						// Eg. a balance of 100 with 10 adjusted leaves 90 for later bills in the
						// receipt currency.
						receiptBalanceAmount = receiptBalanceAmount - feeAdjustmentMaster.getAdjustedAmount(); //Getting Dust down of Receipt Balance Amount
					}
				}

			}
			else if (receiptCurrencyId == billCurrencyId) { //If receipt and Bill are of same currency
				List<Object[]> billHeads = (List<Object[]>) billIdToHeadsMap.get(billId);

				if (billHeads != null && !billHeads.isEmpty()) {
					adjustmentDetails = new HashSet<>(0);
					// This branch works directly in receipt currency, and column 16 holds the bill
					// balance in that currency.
					Double totalReceiptAmountToBeAdjust = 0d;
					for (Object[] billHead : billHeads) {

						BillHeader billHeader = new BillHeader();
						BillFeePlanRuleStage billFeePlanRuleStage = new BillFeePlanRuleStage();
						FeeAdjustmentDetails feeAdjustmentDetails = new FeeAdjustmentDetails();

						//Values that are required to insert into bill header and FeePlanRuleStage (fee_id)
						billHeaderId = (Long) billHead[5];
						billHeader.setId(billHeaderId);
						billFeePlanRuleStageId = (Long) billHead[10];
						billFeePlanRuleStage.setId(billFeePlanRuleStageId);

						Double billBalanceAmount = (Double) billHead[16];
						Double receiptAmountToBeAdjust, billAmountTobeAdjust;



						// Same smaller-balance rule: a receipt of 4 against a bill of 5 adjusts 4
						// and leaves 1 on the bill. The inline numbers follow this case.
						if (receiptBalanceAmount < billBalanceAmount) { //4 < 5
							receiptAmountToBeAdjust = receiptBalanceAmount; //4
							billAmountTobeAdjust = receiptBalanceAmount; //4
							billBalanceAmount = billBalanceAmount - receiptBalanceAmount; //1
							receiptBalanceAmount = 0d; // Full filled
						} else {
							billAmountTobeAdjust = billBalanceAmount; //4
							receiptAmountToBeAdjust = billBalanceAmount; //4
							receiptBalanceAmount = receiptBalanceAmount - billAmountTobeAdjust; // 1
							billBalanceAmount = 0d;
						}

						if (receiptAmountToBeAdjust > 0 || receiptBalanceAmount > 0) {

							totalReceiptAmountToBeAdjust = totalReceiptAmountToBeAdjust + receiptAmountToBeAdjust;

							feeAdjustmentDetails.setAdjustedAmount(billAmountTobeAdjust);
							feeAdjustmentDetails.setBalanceAmount(billBalanceAmount);

							// When the bill currency differs from the academy location currency,
							// the academy location amount is the bill amount times column 21.
							if (billAmountConversionRequired) { //Bill is to be Adjusted in Currency Different From Academy Location Currency
								feeAdjustmentDetails.setAdjustedAmountInALBaseCurrency(billAmountTobeAdjust * (Double) billHead[21]);
								feeAdjustmentDetails.setBalanceAmountInALBaseCurrency(billBalanceAmount * (Double) billHead[21]);
							}
							else {
								feeAdjustmentDetails.setAdjustedAmountInALBaseCurrency(billAmountTobeAdjust);
								feeAdjustmentDetails.setBalanceAmountInALBaseCurrency(billBalanceAmount);
							}

							if (orgCurrencyId != billCurrencyId) { //Organization Currency is different From Bill Invoice Currency
								feeAdjustmentDetails.setAdjustedAmountInOrgCurrency(billAmountTobeAdjust * (Double) billHead[22]);
								feeAdjustmentDetails.setBalanceAmountInOrgCurrency(billBalanceAmount * (Double) billHead[22]);
							}
							else { //Organization Currency is Same as Bill Invoice Currency
								feeAdjustmentDetails.setAdjustedAmountInOrgCurrency(billAmountTobeAdjust);
								feeAdjustmentDetails.setBalanceAmountInOrgCurrency(billBalanceAmount);
							}

							feeAdjustmentDetails.setVoucherType(VoucherType.BILL_RECEIVABLE);
							feeAdjustmentDetails.setVoucherMode(voucherMode);
							feeAdjustmentDetails.setBillHeader(billHeader);
							feeAdjustmentDetails.setAdjustmentDate(new Date());
							feeAdjustmentDetails.setBillFeePlanRuleStage(billFeePlanRuleStage);

							if (feeAdjustmentDetails.getAdjustedAmount() > 0)
								adjustmentDetails.add(feeAdjustmentDetails);
						}


						//Adjustmenting with Dependent Bill Fees Too

						Long feeStageHeadConfigId = (Long) billHead[15];
						List<BillStatus> billStatus = new ArrayList<>(2);
						billStatus.add(BillStatus.FULLY_PENDING);
						billStatus.add(BillStatus.PARTLY_SETTLED);

						List<DependentFeeHeadDetailModel> dependentFeeHeadDetailModels = feeStageHeadConfigurationService.dependentFeeHeadDetails(feeStageHeadConfigId,
								id, billFor,raiseBillCategory, billStatus);

						for (DependentFeeHeadDetailModel dependentFeeHeadDetailModel : dependentFeeHeadDetailModels) {
							// Here the dependent balance is taken in bill currency, matching this
							// branch, not in academy location currency.
							Double balanceAmount = dependentFeeHeadDetailModel.getBalanceAmount();
							BillHeader billHeader2 = new BillHeader();
							billHeader2.setId(dependentFeeHeadDetailModel.getBillId());

							BillFeePlanRuleStage billFeePlanRuleStage2  = new BillFeePlanRuleStage();
							billFeePlanRuleStage2.setId(dependentFeeHeadDetailModel.getId());

							FeeAdjustmentDetails feeAdjustmentDetails2 = new FeeAdjustmentDetails();

							if (balanceAmount != null && balanceAmount > 0) {

								if (receiptBalanceAmount < balanceAmount) {
									//Eg. Receipt Balance Amount (BA) is 20 and Bill BA is 30 Still have 10 fee To Be Pay
									receiptAmountToBeAdjust = receiptBalanceAmount; //Receipt is Told Up To Pay Everything
									billAmountTobeAdjust = receiptBalanceAmount;
									//Bill Will Be Paid PartialWay Till Receipt Amount
									balanceAmount = balanceAmount - receiptBalanceAmount; //Remaining Balance Bill Currency Will Be 30-20 = 10
									receiptBalanceAmount = 0d; //Finish Off All BA to Dust
								} else {
									billAmountTobeAdjust = balanceAmount; //Bill Finish OFF with BA 20
									receiptAmountToBeAdjust = billAmountTobeAdjust; //Amount From Receipt is 20
									receiptBalanceAmount = receiptBalanceAmount - billAmountTobeAdjust; //Remaining Receipt BA is 30-20 = 10
									balanceAmount = 0d; //Bill BA is 0
								}

								if (receiptAmountToBeAdjust > 0 || receiptBalanceAmount > 0) {

									totalReceiptAmountToBeAdjust = totalReceiptAmountToBeAdjust + receiptAmountToBeAdjust;

									feeAdjustmentDetails2.setAdjustedAmount(billAmountTobeAdjust);
									feeAdjustmentDetails2.setBalanceAmount(balanceAmount);

									if (billAmountConversionRequired) { //Bill is to be Adjusted in Currency Different From Academy Location Currency
										feeAdjustmentDetails2.setAdjustedAmountInALBaseCurrency(billAmountTobeAdjust * (Double) billHead[21]);
										feeAdjustmentDetails2.setBalanceAmountInALBaseCurrency(balanceAmount * (Double) billHead[21]);
									}
									else {
										feeAdjustmentDetails2.setAdjustedAmountInALBaseCurrency(billAmountTobeAdjust);
										feeAdjustmentDetails2.setBalanceAmountInALBaseCurrency(balanceAmount);
									}

									if (orgCurrencyId != billCurrencyId) { //Organization Currency is different From Bill Invoice Currency
										feeAdjustmentDetails2.setAdjustedAmountInOrgCurrency(billAmountTobeAdjust * (Double) billHead[22]);
										feeAdjustmentDetails2.setBalanceAmountInOrgCurrency(balanceAmount * (Double) billHead[22]);
									}
									else { //Organization Currency is Same as Bill Invoice Currency
										feeAdjustmentDetails2.setAdjustedAmountInOrgCurrency(billAmountTobeAdjust);
										feeAdjustmentDetails2.setBalanceAmountInOrgCurrency(balanceAmount);
									}

									feeAdjustmentDetails2.setVoucherType(VoucherType.BILL_RECEIVABLE);
									feeAdjustmentDetails2.setVoucherMode(voucherMode);
									feeAdjustmentDetails2.setBillHeader(billHeader2);
									feeAdjustmentDetails2.setAdjustmentDate(new Date());
									feeAdjustmentDetails2.setBillFeePlanRuleStage(billFeePlanRuleStage2);
									if (feeAdjustmentDetails2.getAdjustedAmount() > 0)
										adjustmentDetails.add(feeAdjustmentDetails2);

								}
							}
						}
					}

					if (!adjustmentDetails.isEmpty()) { //Only when something was adjusted
						feeAdjustmentMaster = new FeeAdjustmentMaster();

						// Master amounts are already in receipt currency; academy location and
						// organization values multiply them by the receipt's own conversion rates.
						feeAdjustmentMaster.setAdjustedAmount(totalReceiptAmountToBeAdjust);
						feeAdjustmentMaster.setBalanceAmount(receiptBalanceAmount);

						if (receiptAmountConversionRequired) { //Below Values are in Receipt Currency but Not Academy Location Currency
							feeAdjustmentMaster.setAdjustedAmountInALBaseCurrency(totalReceiptAmountToBeAdjust
									* receiptHeader.getAcadLocCurrencyConversion().getExchangeRate());
							feeAdjustmentMaster.setBalanceAmountInALBaseCurrency(receiptBalanceAmount
									* receiptHeader.getAcadLocCurrencyConversion().getExchangeRate());
						}
						else {
							feeAdjustmentMaster.setAdjustedAmountInALBaseCurrency(totalReceiptAmountToBeAdjust);
							feeAdjustmentMaster.setBalanceAmountInALBaseCurrency(receiptBalanceAmount);
						}


						if (orgCurrencyId != receiptCurrencyId) { //Organization Currency is different From receipt Currency
							feeAdjustmentMaster.setAdjustedAmountInOrgCurrency(totalReceiptAmountToBeAdjust
									* receiptHeader.getOrgCurrencyConversion().getExchangeRate());
							feeAdjustmentMaster.setBalanceAmountInOrgCurrency(receiptBalanceAmount
									* receiptHeader.getOrgCurrencyConversion().getExchangeRate());
						}
						else {
							feeAdjustmentMaster.setAdjustedAmountInOrgCurrency(totalReceiptAmountToBeAdjust);
							feeAdjustmentMaster.setBalanceAmountInOrgCurrency(receiptBalanceAmount);
						}

						feeAdjustmentMaster.setReceiptPaymentInstrument(receiptPaymentInstrument);
						feeAdjustmentMaster.setAdjustmentDate(new Date());
						feeAdjustmentMaster.setReceiptHeader(receiptHeader);
						feeAdjustmentMaster.setVoucherType(VoucherType.RECEIPT);
						feeAdjustmentMaster.setFeeAdjustmentDetails(adjustmentDetails);
						feeAdjustmentMaster.setVoucherMode(voucherMode);
						if(StringUtils.isNotBlank(billFor)) {
							feeAdjustmentMaster.setAdjustmentFor(billFor);
						}
						Boolean checkBillUserTypeIdIsSame = feeAdjustmentMasterService.compareBillUserTypeId(feeAdjustmentMaster);
						if(checkBillUserTypeIdIsSame) {
							feeAdjustmentMasterService.create(feeAdjustmentMaster);
						}

						// Keeps the academy location balance in step for later bills in other
						// currencies, and it is reduced even when the master was not saved.
						receiptBalanceAmountInALCurrency = receiptBalanceAmountInALCurrency - feeAdjustmentMaster.getAdjustedAmountInALBaseCurrency();
					}
				}
			}
		}
		// Always returns 1, whatever was adjusted; master ids are not returned to the caller.
		return 1L;
	}

/**
 * Spring service that settles a receipt against the payer's open receivable bills by creating fee
 * adjustment records.
 */

	/**
	 * Runs in one transaction, so a runtime exception rolls back every adjustment created during
	 * the call. Bills whose currency differs from the receipt are settled through amounts in the
	 * academy location (AL) currency. Bills in the receipt's own currency are settled directly.
	 * The return value is always 1 and does not report how much was adjusted.
	 */
	@Override
	@Transactional
	public Long receiptAutoAdjustmentsForMultiCurrencyThroughJob(ReceiptHeader receiptHeader,
			ReceiptPaymentInstrument receiptPaymentInstrument) {

		Long id = null;
		// The payer id is chosen by comparing the billed user type case-insensitively. An unknown
		// or blank type leaves id null.
		String billFor = receiptHeader.getReceiptFor().getBilledUserType();
		if (StringUtils.isNotBlank(billFor) && billFor.equalsIgnoreCase("student")) {
			id = receiptHeader.getStudent().getId();
		}
		if (StringUtils.isNotBlank(billFor) && billFor.equalsIgnoreCase("applicant")) {
			id = receiptHeader.getApplicant().getId();
		}
		if (StringUtils.isNotBlank(billFor) && billFor.equalsIgnoreCase("sponsor")) {
			id = receiptHeader.getSponsor().getId();
		}
		if (StringUtils.isNotBlank(billFor) && billFor.equalsIgnoreCase("User")) {
			id = receiptHeader.getUser().getId();
		}
		if (StringUtils.isNotBlank(billFor) && billFor.equalsIgnoreCase("THIRD PARTY")) {
			id = receiptHeader.getFeeThirdParties().getId();
		}

		FeeAdjustmentMaster feeAdjustmentMaster = null;
		// Starts at 0. Without a converted amount, the cross-currency branch has no AL balance to
		// spend and adjusts nothing.
		double receiptBalanceAmountInALCurrency = 0;

		Double receiptBalanceAmount;
		if (receiptPaymentInstrument != null) {
			receiptBalanceAmount = receiptPaymentInstrument.getAmount();
			if (receiptPaymentInstrument.getAcadLocCurrConvertedAmount() != null)
				receiptBalanceAmountInALCurrency = receiptPaymentInstrument.getAcadLocCurrConvertedAmount();
			ReceiptHeader receiptHeader1 = this.receiptHeaderDAO.get(receiptHeader.getId());
			// Only a PARTLY_SETTLED receipt reads its remaining balance from earlier adjustments.
			// Any other status spends the full amount.
			if (receiptHeader1.getStatus().equals(ReceiptStatus.PARTLY_SETTLED)) {
				List<Double> minimumBalanceAmountList = this.feeAdjustmentMasterDAO
						.findMininumBalanceOfReceiptPaymentInstrumentByReceiptPaymentInstrumentId(
								receiptPaymentInstrument.getId());
				// The loop keeps the last value the query returns. An empty list leaves the full
				// instrument amount in place.
				for (Iterator<Double> iterator = minimumBalanceAmountList.iterator(); iterator
						.hasNext();) {
					receiptBalanceAmount = iterator.next();
				}
				List<Double> minAmountBalanceListInALBaseCurrency = this.feeAdjustmentMasterDAO
						.findMininumBalanceInALBaseCurrencyOfReceiptPaymentInstrumentByReceiptPaymentInstrumentId(
								receiptPaymentInstrument.getId());
				// An empty list or a null first entry keeps the converted instrument amount.
				if (!minAmountBalanceListInALBaseCurrency.isEmpty()
						&& minAmountBalanceListInALBaseCurrency.get(0) != null) {
					for (Iterator<Double> iterator2 = minAmountBalanceListInALBaseCurrency
							.iterator(); iterator2.hasNext();) {
						receiptBalanceAmountInALCurrency = iterator2.next();
					}
				}
			}
		} else {
			receiptBalanceAmount = receiptHeader.getAmount();
			if (receiptPaymentInstrument != null && receiptPaymentInstrument.getAcadLocCurrConvertedAmount() != null) {
				receiptBalanceAmountInALCurrency = receiptHeader.getAcadLocCurrConvertedAmount();
			}
			ReceiptHeader receiptHeader1 = this.receiptHeaderDAO.get(receiptHeader.getId());
			if (receiptHeader1.getStatus().equals(ReceiptStatus.PARTLY_SETTLED)) {
				List<Double> minimumBalanceAmountOfReceiptHeaderList = this.feeAdjustmentMasterDAO
						.findMinimumBalanceOfReceiptHeaderByReceiptHeaderId(receiptHeader.getId());
				for (Iterator<Double> iterator = minimumBalanceAmountOfReceiptHeaderList.iterator(); iterator
						.hasNext();) {
					receiptBalanceAmount = iterator.next();
				}
				List<Double> minAmountBalanceListInALBaseCurrency = this.feeAdjustmentMasterDAO
						.findMinimumBalanceInALBaseCurrOfReceiptHeaderByReceiptHeaderId(receiptHeader.getId());
				Iterator<Double> iterator2 = minAmountBalanceListInALBaseCurrency.iterator();
				if (receiptBalanceAmountInALCurrency != 0) {
					while (iterator2.hasNext()) {
						receiptBalanceAmountInALCurrency = iterator2.next();
					}
				}
			}
		}

		Long billHeaderId = null;
		Long billFeePlanRuleStageId = null;

		String billedUserType = receiptHeader.getReceiptFor().getBilledUserType();
		VoucherMode voucherMode = receiptHeader.getVoucherMode();
		RaiseBillCategory raiseBillCategory = RaiseBillCategory.BILL_RECEIVABLE;
		RaiseBillType raiseBillType = receiptHeader.getRaiseBillType();

		Organization organization = this.organizationService.findOrganization();
		// When the organization has auto-settlement voucher types switched off, the query gets
		// null instead of the receipt's raise bill type.
		if (!organization.getIsAutoSettlementVoucherType()) {
			raiseBillType = null;
		}
		Long currencyId = receiptHeader.getCurrency().getId();

		Set<FeeAdjustmentDetails> adjustmentDetails = new HashSet<>();
		List<CurrencySettlement> currencySettlements = this.currencySettlementDAO.findByReceiptCurrencyId(currencyId);
		// Bills may be in the receipt currency or in any invoice currency configured as settleable
		// by it. The set drops duplicate ids.
		Set<Long> billCurrencyIds = new HashSet<>(0);
		billCurrencyIds.add(currencyId);
		for (CurrencySettlement settlement : currencySettlements) {
			billCurrencyIds.add(settlement.getInvoiceCurrency().getId());
		}
		List<Long> invoiceCurrencyIds = new ArrayList<>(0);
		invoiceCurrencyIds.addAll(billCurrencyIds);

		// Rows come back as Object[]. The indices used below are: 5 bill id, 10 rule stage id, 15
		// fee stage head config id, 16 bill balance in bill currency, 17 bill currency id, 20 bill
		// balance in AL currency, 21 bill-to-AL rate, 22 bill-to-org rate.
		List<BillFeePlanRuleStage> billFeePlanRuleStages = this.billFeePlanRuleStageDAO.findByCriteriaForBillToBillAdjustment(null, id,
				raiseBillCategory, billedUserType, null, raiseBillType, null, invoiceCurrencyIds);
		// MultiValueMap keeps every row put under the same bill id, so get returns all heads of
		// that bill.
		MultiMap billIdToHeadsMap = new MultiValueMap();
		Map<Long, Long> billIdToCurrencyId = new HashMap<>();
		// Insertion order is kept, so bills are settled in query order and earlier bills draw on
		// the receipt balance first.
		Set<Long> billIds = new LinkedHashSet<>(0);
		for (Iterator iterator = billFeePlanRuleStages.iterator(); iterator
				.hasNext();) {
			Object[] billFeePlanRuleStage = (Object[]) iterator.next();
			Long billId = (Long) billFeePlanRuleStage[5];
			billIdToHeadsMap.put(billId, billFeePlanRuleStage);
			// One currency is recorded per bill. A later row for the same bill overwrites the
			// earlier value.
			billIdToCurrencyId.put(billId, (Long) billFeePlanRuleStage[17]);
			billIds.add(billId);
		}
		AcademyLocation academyLocation = this.academyLocationDAO
				.findByAcademyLocationId(receiptHeader.getAcademyLocation().getId());
		// Falls back to 0 when the academy location has no currency.
		long acadLocCurrencyId = academyLocation.getCurrency() != null ? academyLocation.getCurrency().getId()
				.longValue() : 0L;
		long orgCurrencyId = this.organizationDAO.findOrganization().getCurrency().getId();

		for (Long billId : billIds) {
			long receiptCurrencyId = receiptHeader.getCurrency().getId();
			long billCurrencyId = (billIdToCurrencyId.get(billId)).longValue();
			Boolean receiptAmountConversionRequired;
			if (receiptCurrencyId != acadLocCurrencyId) {
				receiptAmountConversionRequired = Boolean.valueOf(true);
			} else {
				receiptAmountConversionRequired = Boolean.valueOf(false);
			}
			Boolean billAmountConversionRequired;
			if (billCurrencyId != acadLocCurrencyId) {
				billAmountConversionRequired = Boolean.valueOf(true);
			} else {
				billAmountConversionRequired = Boolean.valueOf(false);
			}
			// Differing currencies are matched in AL amounts. Equal currencies are matched in the
			// shared currency.
			if (receiptCurrencyId != billCurrencyId) {
				List<Object[]> billHeads = (List<Object[]>) billIdToHeadsMap.get(billId);
				if (billHeads != null && !billHeads.isEmpty()) {
					adjustmentDetails = new HashSet<>(0);
					double totalReceiptAmountToBeAdjustInALCurrency = 0.0D;
					// only the first head of the bill is adjusted when the currencies differ
					Iterator iterator = billHeads.iterator();
					if (iterator.hasNext()) {
						Object[] head = (Object[]) iterator.next();
						BillHeader billHeader = new BillHeader();
						BillFeePlanRuleStage billFeePlanRuleStage = new BillFeePlanRuleStage();
						FeeAdjustmentDetails feeAdjustmentDetails = new FeeAdjustmentDetails();
						billHeaderId = (Long) head[5];
						billHeader.setId(billHeaderId);

						billFeePlanRuleStageId = (Long) head[10];
						billFeePlanRuleStage.setId(billFeePlanRuleStageId);

						double billAmountToBeAdjustInALCurrency;
						double receiptAmountToBeAdjustInALCurrency;
						double billBalanceAmountInALCurrency = ((Double) head[20]).doubleValue();
						// Takes the smaller of the two balances. For example, a receipt with 300
						// AL against a bill with 500 AL adjusts 300, leaves the bill at 200 and
						// the receipt at 0. With the reverse figures, the bill goes to 0 and the
						// receipt keeps 200.
						if (receiptBalanceAmountInALCurrency < billBalanceAmountInALCurrency) {
							receiptAmountToBeAdjustInALCurrency = receiptBalanceAmountInALCurrency;
							billAmountToBeAdjustInALCurrency = receiptBalanceAmountInALCurrency;
							billBalanceAmountInALCurrency -= receiptBalanceAmountInALCurrency;
							receiptBalanceAmountInALCurrency = 0.0D;
						} else {
							billAmountToBeAdjustInALCurrency = billBalanceAmountInALCurrency;
							receiptAmountToBeAdjustInALCurrency = billAmountToBeAdjustInALCurrency;
							receiptBalanceAmountInALCurrency -= billBalanceAmountInALCurrency;
							billBalanceAmountInALCurrency = 0.0D;
						}
						// The detail is filled when something was adjusted or the receipt still
						// has balance. It is only kept if its adjusted amount is above 0.
						if ((receiptAmountToBeAdjustInALCurrency > 0.0D) || (receiptBalanceAmountInALCurrency > 0.0D)) {
							totalReceiptAmountToBeAdjustInALCurrency += receiptAmountToBeAdjustInALCurrency;

							// The AL amount is divided by the bill-to-AL rate to get the
							// bill-currency amount. For example, 300 AL at rate 2 gives 150.
							if (billAmountConversionRequired) {
								feeAdjustmentDetails
										.setAdjustedAmount(billAmountToBeAdjustInALCurrency / ((Double) head[21]));
								feeAdjustmentDetails
										.setBalanceAmount(billBalanceAmountInALCurrency / ((Double) head[21]));
								feeAdjustmentDetails.setAdjustedAmountInALBaseCurrency(billAmountToBeAdjustInALCurrency);
								feeAdjustmentDetails.setBalanceAmountInALBaseCurrency(billBalanceAmountInALCurrency);
							} else {
								feeAdjustmentDetails.setAdjustedAmount(billAmountToBeAdjustInALCurrency);
								feeAdjustmentDetails.setBalanceAmount(billBalanceAmountInALCurrency);
								feeAdjustmentDetails
										.setAdjustedAmountInALBaseCurrency(
												billAmountToBeAdjustInALCurrency * ((Double) head[21]).doubleValue());
								feeAdjustmentDetails
										.setBalanceAmountInALBaseCurrency(
												billBalanceAmountInALCurrency * ((Double) head[21]).doubleValue());
							}

							// Org-currency amounts are derived from the bill-currency amounts set
							// just above, so this step must come after them.
							if (orgCurrencyId != billCurrencyId) {
								feeAdjustmentDetails
										.setAdjustedAmountInOrgCurrency(feeAdjustmentDetails.getAdjustedAmount()
												* ((Double) head[22]).doubleValue());
								feeAdjustmentDetails
										.setBalanceAmountInOrgCurrency(feeAdjustmentDetails.getBalanceAmount()
												* ((Double) head[22]).doubleValue());
							} else {
								feeAdjustmentDetails
										.setAdjustedAmountInOrgCurrency(feeAdjustmentDetails.getAdjustedAmount());
								feeAdjustmentDetails
										.setBalanceAmountInOrgCurrency(feeAdjustmentDetails.getBalanceAmount());
							}

							feeAdjustmentDetails.setVoucherType(VoucherType.BILL_RECEIVABLE);
							feeAdjustmentDetails.setVoucherMode(voucherMode);
							feeAdjustmentDetails.setBillHeader(billHeader);
							feeAdjustmentDetails.setAdjustmentDate(new Date());
							feeAdjustmentDetails.setBillFeePlanRuleStage(billFeePlanRuleStage);
							if (feeAdjustmentDetails.getAdjustedAmount() > 0.0D) {
								adjustmentDetails.add(feeAdjustmentDetails);
							}
						}

						Long feeStageHeadConfigId = (Long) head[15];
						// Dependent heads are looked up only on bills that are fully pending or
						// partly settled.
						List<BillStatus> billStatus = new ArrayList<>(2);
						billStatus.add(BillStatus.FULLY_PENDING);
						billStatus.add(BillStatus.PARTLY_SETTLED);
						List<DependentFeeHeadDetailModel> dependentFeeHeadDetailModels = this.feeStageHeadConfigurationService
								.dependentFeeHeadDetails(feeStageHeadConfigId, id, billFor, raiseBillCategory,
										billStatus);

						// Dependent heads spend the same running receipt balance that the main
						// head left. They are converted with the main head's rates and bill
						// currency.
						for (DependentFeeHeadDetailModel model : dependentFeeHeadDetailModels) {
							Double balanceAmountInALCurrency = model.getBalanceAmountInALCurrency();
							BillHeader billHeader2 = new BillHeader();
							billHeader2.setId(model.getBillId());
							BillFeePlanRuleStage billFeePlanRuleStage2 = new BillFeePlanRuleStage();
							billFeePlanRuleStage2.setId(model.getId());
							FeeAdjustmentDetails feeAdjustmentDetails2 = new FeeAdjustmentDetails();
							// Dependent heads with a null or non-positive AL balance are skipped.
							if ((balanceAmountInALCurrency != null) && (balanceAmountInALCurrency > 0.0D)) {
								if (receiptBalanceAmountInALCurrency < balanceAmountInALCurrency) {
									receiptAmountToBeAdjustInALCurrency = receiptBalanceAmountInALCurrency;
									billAmountToBeAdjustInALCurrency = receiptBalanceAmountInALCurrency;
									balanceAmountInALCurrency -= receiptBalanceAmountInALCurrency;
									receiptBalanceAmountInALCurrency = 0.0D;
								} else {
									billAmountToBeAdjustInALCurrency = balanceAmountInALCurrency;
									receiptAmountToBeAdjustInALCurrency = billAmountToBeAdjustInALCurrency;
									receiptBalanceAmountInALCurrency -= billAmountToBeAdjustInALCurrency;
									balanceAmountInALCurrency = 0.0D;
								}
								if ((receiptAmountToBeAdjustInALCurrency > 0.0D)
										|| (receiptBalanceAmountInALCurrency > 0.0D)) {
									totalReceiptAmountToBeAdjustInALCurrency += receiptAmountToBeAdjustInALCurrency;
									if (billAmountConversionRequired) {
										feeAdjustmentDetails2
												.setAdjustedAmount(billAmountToBeAdjustInALCurrency / ((Double) head[21])
														.doubleValue());
										feeAdjustmentDetails2
												.setBalanceAmount(balanceAmountInALCurrency / ((Double) head[21])
														.doubleValue());
									} else {
										feeAdjustmentDetails2.setAdjustedAmount(billAmountToBeAdjustInALCurrency);
										feeAdjustmentDetails2.setBalanceAmount(balanceAmountInALCurrency);
									}
									if (orgCurrencyId != billCurrencyId) {
										feeAdjustmentDetails2
												.setAdjustedAmountInOrgCurrency(feeAdjustmentDetails2
														.getAdjustedAmount()
														* ((Double) head[22]).doubleValue());
										feeAdjustmentDetails2
												.setBalanceAmountInOrgCurrency(feeAdjustmentDetails2
														.getBalanceAmount()
														* ((Double) head[22]).doubleValue());
									} else {
										feeAdjustmentDetails2.setAdjustedAmountInOrgCurrency(
												feeAdjustmentDetails2.getAdjustedAmount());
										feeAdjustmentDetails2
												.setBalanceAmountInOrgCurrency(feeAdjustmentDetails2
														.getBalanceAmount());
									}
									feeAdjustmentDetails2.setAdjustedAmountInALBaseCurrency(billAmountToBeAdjustInALCurrency);

									feeAdjustmentDetails2.setBalanceAmountInALBaseCurrency(balanceAmountInALCurrency);

									feeAdjustmentDetails2.setVoucherType(VoucherType.BILL_RECEIVABLE);
									feeAdjustmentDetails2.setVoucherMode(voucherMode);
									feeAdjustmentDetails2.setBillHeader(billHeader2);
									feeAdjustmentDetails2.setAdjustmentDate(new Date());
									feeAdjustmentDetails2.setBillFeePlanRuleStage(billFeePlanRuleStage2);
									if (feeAdjustmentDetails2.getAdjustedAmount() > 0.0D) {
										adjustmentDetails.add(feeAdjustmentDetails2);
									}
								}
							}
						}
						// At most one adjustment master is built per bill. It is persisted only
						// when compareBillUserTypeId returns true.
						if (!adjustmentDetails.isEmpty()) {
							// Reads the stored receipt for its AL and org conversion rates.
							ReceiptHeader receipt = this.receiptHeaderDAO.findById(receiptHeader.getId());
							feeAdjustmentMaster = new FeeAdjustmentMaster();
							// Receipt-side AL totals are divided back into the receipt currency.
							// For example, 300 AL at rate 1.5 gives 200.
							if ((receiptAmountConversionRequired) && (receipt.getAcadLocCurrencyConversion() != null)) {
								feeAdjustmentMaster
										.setAdjustedAmount(totalReceiptAmountToBeAdjustInALCurrency
												/ receipt.getAcadLocCurrencyConversion().getExchangeRate());
								feeAdjustmentMaster.setBalanceAmount(receiptBalanceAmountInALCurrency
										/ receipt
												.getAcadLocCurrencyConversion().getExchangeRate());
								feeAdjustmentMaster.setAdjustedAmountInALBaseCurrency(totalReceiptAmountToBeAdjustInALCurrency);

								feeAdjustmentMaster.setBalanceAmountInALBaseCurrency(receiptBalanceAmountInALCurrency);

							} else {
								feeAdjustmentMaster.setAdjustedAmount(totalReceiptAmountToBeAdjustInALCurrency);
								feeAdjustmentMaster.setBalanceAmount(receiptBalanceAmountInALCurrency);
								feeAdjustmentMaster.setAdjustedAmountInALBaseCurrency(
										totalReceiptAmountToBeAdjustInALCurrency * receipt.getAcadLocCurrencyConversion()
												.getExchangeRate());

								feeAdjustmentMaster.setBalanceAmountInALBaseCurrency(
										receiptBalanceAmountInALCurrency * receipt.getAcadLocCurrencyConversion()
												.getExchangeRate());

							}
							// Receipt-side org amounts use the receipt's own org rate, not the
							// bill's rates.
							if (orgCurrencyId != receiptCurrencyId) {
								feeAdjustmentMaster.setAdjustedAmountInOrgCurrency(
										feeAdjustmentMaster.getAdjustedAmount()
												* receipt.getOrgCurrencyConversion().getExchangeRate());
								feeAdjustmentMaster.setBalanceAmountInOrgCurrency(
										feeAdjustmentMaster.getBalanceAmount()
												* receipt.getOrgCurrencyConversion().getExchangeRate());
							} else {
								feeAdjustmentMaster
										.setAdjustedAmountInOrgCurrency(feeAdjustmentMaster.getAdjustedAmount()
												.doubleValue());
								feeAdjustmentMaster
										.setBalanceAmountInOrgCurrency(feeAdjustmentMaster.getBalanceAmount()
												.doubleValue());
							}
							if (receiptPaymentInstrument != null) {
								feeAdjustmentMaster.setReceiptPaymentInstrument(receiptPaymentInstrument);
							}
							feeAdjustmentMaster.setAdjustmentDate(new Date());
							feeAdjustmentMaster.setReceiptHeader(receiptHeader);
							feeAdjustmentMaster.setVoucherType(VoucherType.RECEIPT);
							feeAdjustmentMaster.setFeeAdjustmentDetails(adjustmentDetails);
							feeAdjustmentMaster.setVoucherMode(voucherMode);
							if (StringUtils.isNotBlank(billFor)) {
								feeAdjustmentMaster.setAdjustmentFor(billFor);
							}

							Boolean checkBillUserTypeIdIsSame = this.feeAdjustmentMasterService
									.compareBillUserTypeId(feeAdjustmentMaster);
							if (checkBillUserTypeIdIsSame.booleanValue())
								this.feeAdjustmentMasterService.create(feeAdjustmentMaster);
						}
						// Keeps the receipt-currency balance in step, so that later same-currency
						// bills see only what is left.
						if (feeAdjustmentMaster != null) {
							receiptBalanceAmount -= feeAdjustmentMaster.getAdjustedAmount();
						}
					}
				}
			} else if (receiptCurrencyId == billCurrencyId) {
				List<Object[]> billHeads = (List<Object[]>) billIdToHeadsMap.get(billId);
				if (billHeads != null && !billHeads.isEmpty()) {
					adjustmentDetails = new HashSet<>(0);
					// In this branch every head of the bill is walked, and amounts are already in
					// the receipt currency.
					Double totalReceiptAmountToBeAdjust = Double.valueOf(0.0D);
					for (Object[] head : billHeads) {
						Double billAmountTobeAdjust;
						Double receiptAmountToBeAdjust;
						BillHeader billHeader = new BillHeader();
						BillFeePlanRuleStage billFeePlanRuleStage = new BillFeePlanRuleStage();
						FeeAdjustmentDetails feeAdjustmentDetails = new FeeAdjustmentDetails();
						billHeaderId = (Long) head[5];
						billHeader.setId(billHeaderId);

						billFeePlanRuleStageId = (Long) head[10];
						billFeePlanRuleStage.setId(billFeePlanRuleStageId);
						// The bill balance is in the bill currency, which equals the receipt
						// currency here.
						Double billBalanceAmount = (Double) head[16];
						if (receiptBalanceAmount < billBalanceAmount) {
							receiptAmountToBeAdjust = receiptBalanceAmount;
							billAmountTobeAdjust = receiptBalanceAmount;
							billBalanceAmount = billBalanceAmount - receiptBalanceAmount;
							receiptBalanceAmount = Double.valueOf(0);
						} else {
							billAmountTobeAdjust = billBalanceAmount;
							receiptAmountToBeAdjust = billAmountTobeAdjust;
							receiptBalanceAmount = receiptBalanceAmount - billAmountTobeAdjust;
							billBalanceAmount = Double.valueOf(0);
						}

						if (receiptAmountToBeAdjust > 0.0D || receiptBalanceAmount > 0.0D) {
							totalReceiptAmountToBeAdjust = totalReceiptAmountToBeAdjust + receiptAmountToBeAdjust;
							feeAdjustmentDetails.setAdjustedAmount(billAmountTobeAdjust);
							feeAdjustmentDetails.setBalanceAmount(billBalanceAmount);

							// AL amounts are the bill-currency amount multiplied by the bill-to-AL
							// rate. For example, 150 at rate 2 gives 300.
							if (billAmountConversionRequired) {
								feeAdjustmentDetails.setAdjustedAmountInALBaseCurrency(
										billAmountTobeAdjust * (Double) head[21]);
								feeAdjustmentDetails.setBalanceAmountInALBaseCurrency(
										billBalanceAmount * (Double) head[21]);
							} else {
								feeAdjustmentDetails.setAdjustedAmountInALBaseCurrency(billAmountTobeAdjust);
								feeAdjustmentDetails.setBalanceAmountInALBaseCurrency(billBalanceAmount);
							}

							if (orgCurrencyId != billCurrencyId) {
								feeAdjustmentDetails.setAdjustedAmountInOrgCurrency(
										billAmountTobeAdjust * (Double) head[22]);
								feeAdjustmentDetails.setBalanceAmountInOrgCurrency(
										billBalanceAmount * (Double) head[22]);
							} else {
								feeAdjustmentDetails.setAdjustedAmountInOrgCurrency(billAmountTobeAdjust);
								feeAdjustmentDetails.setBalanceAmountInOrgCurrency(billBalanceAmount);
							}

							feeAdjustmentDetails.setVoucherType(VoucherType.BILL_RECEIVABLE);
							feeAdjustmentDetails.setVoucherMode(voucherMode);
							feeAdjustmentDetails.setBillHeader(billHeader);
							feeAdjustmentDetails.setAdjustmentDate(new Date());
							feeAdjustmentDetails.setBillFeePlanRuleStage(billFeePlanRuleStage);
							if (feeAdjustmentDetails.getAdjustedAmount() > 0.0D) {
								adjustmentDetails.add(feeAdjustmentDetails);
							}
						}

						Long feeStageHeadConfigId = (Long) head[15];
						List<BillStatus> billStatus = new ArrayList<>(2);
						billStatus.add(BillStatus.FULLY_PENDING);
						billStatus.add(BillStatus.PARTLY_SETTLED);
						List<DependentFeeHeadDetailModel> dependentFeeHeadDetailModels = this.feeStageHeadConfigurationService
								.dependentFeeHeadDetails(feeStageHeadConfigId, id, billFor, raiseBillCategory,
										billStatus);
						for (DependentFeeHeadDetailModel model : dependentFeeHeadDetailModels) {
							Double balanceAmount = model.getBalanceAmount();
							BillHeader billHeader2 = new BillHeader();
							billHeader2.setId(model.getBillId());
							BillFeePlanRuleStage billFeePlanRuleStage2 = new BillFeePlanRuleStage();
							billFeePlanRuleStage2.setId(model.getId());
							FeeAdjustmentDetails feeAdjustmentDetails2 = new FeeAdjustmentDetails();
							// Dependent heads with no positive balance are skipped before they
							// touch the receipt balance.
							if (balanceAmount == null || !(balanceAmount > 0.0D)) {
								continue;
							}

							if (receiptBalanceAmount < balanceAmount) {
								receiptAmountToBeAdjust = receiptBalanceAmount;
								billAmountTobeAdjust = receiptBalanceAmount;
								balanceAmount = balanceAmount - receiptBalanceAmount;
								receiptBalanceAmount = Double.valueOf(0);
							} else {
								billAmountTobeAdjust = balanceAmount;
								receiptAmountToBeAdjust = billAmountTobeAdjust;
								receiptBalanceAmount = receiptBalanceAmount - billAmountTobeAdjust;
								balanceAmount = Double.valueOf(0);
							}
							if (receiptAmountToBeAdjust > 0.0D || receiptBalanceAmount > 0.0D) {
								totalReceiptAmountToBeAdjust += receiptAmountToBeAdjust;
								feeAdjustmentDetails2.setAdjustedAmount(billAmountTobeAdjust);
								feeAdjustmentDetails2.setBalanceAmount(balanceAmount);

								if (billAmountConversionRequired) {
									feeAdjustmentDetails2.setAdjustedAmountInALBaseCurrency(
											billAmountTobeAdjust * (Double) head[21]);
									feeAdjustmentDetails2.setBalanceAmountInALBaseCurrency(
											balanceAmount * (Double) head[21]);
								} else {
									feeAdjustmentDetails2.setAdjustedAmountInALBaseCurrency(billAmountTobeAdjust);
									feeAdjustmentDetails2.setBalanceAmountInALBaseCurrency(balanceAmount);
								}

								if (orgCurrencyId != billCurrencyId) {
									feeAdjustmentDetails2.setAdjustedAmountInOrgCurrency(
											billAmountTobeAdjust * (Double) head[22]);
									feeAdjustmentDetails2.setBalanceAmountInOrgCurrency(
											balanceAmount * (Double) head[22]);
								} else {
									feeAdjustmentDetails2.setAdjustedAmountInOrgCurrency(billAmountTobeAdjust);
									feeAdjustmentDetails2.setBalanceAmountInOrgCurrency(balanceAmount);
								}

								feeAdjustmentDetails2.setVoucherType(VoucherType.BILL_RECEIVABLE);
								feeAdjustmentDetails2.setVoucherMode(voucherMode);
								feeAdjustmentDetails2.setBillHeader(billHeader2);
								feeAdjustmentDetails2.setAdjustmentDate(new Date());
								feeAdjustmentDetails2.setBillFeePlanRuleStage(billFeePlanRuleStage2);

								if (feeAdjustmentDetails2.getAdjustedAmount() > 0.0D) {
									adjustmentDetails.add(feeAdjustmentDetails2);
								}
							}
						}
					}

					if (!adjustmentDetails.isEmpty()) {
						feeAdjustmentMaster = new FeeAdjustmentMaster();
						feeAdjustmentMaster.setAdjustedAmount(totalReceiptAmountToBeAdjust);
						feeAdjustmentMaster.setBalanceAmount(receiptBalanceAmount);
						// Receipt totals are in the receipt currency and are multiplied into AL
						// only when the receipt currency is not the AL currency and a rate exists.
						if ((receiptAmountConversionRequired) && (receiptHeader.getAcadLocCurrencyConversion() != null)) {
							feeAdjustmentMaster
									.setAdjustedAmountInALBaseCurrency(
											totalReceiptAmountToBeAdjust
													* receiptHeader.getAcadLocCurrencyConversion().getExchangeRate());

							feeAdjustmentMaster.setBalanceAmountInALBaseCurrency(receiptBalanceAmount
									* receiptHeader
											.getAcadLocCurrencyConversion().getExchangeRate());
						} else {
							feeAdjustmentMaster.setAdjustedAmountInALBaseCurrency(totalReceiptAmountToBeAdjust);
							feeAdjustmentMaster.setBalanceAmountInALBaseCurrency(receiptBalanceAmount);
						}

						if (orgCurrencyId != receiptCurrencyId) {
							feeAdjustmentMaster.setAdjustedAmountInOrgCurrency(
									totalReceiptAmountToBeAdjust * receiptHeader
											.getOrgCurrencyConversion().getExchangeRate());
							feeAdjustmentMaster.setBalanceAmountInOrgCurrency(receiptBalanceAmount * receiptHeader
									.getOrgCurrencyConversion().getExchangeRate());
						} else {
							feeAdjustmentMaster.setAdjustedAmountInOrgCurrency(totalReceiptAmountToBeAdjust);
							feeAdjustmentMaster.setBalanceAmountInOrgCurrency(receiptBalanceAmount);
						}
						if (receiptPaymentInstrument != null) {
							feeAdjustmentMaster.setReceiptPaymentInstrument(receiptPaymentInstrument);
						}
						feeAdjustmentMaster.setAdjustmentDate(new Date());
						feeAdjustmentMaster.setReceiptHeader(receiptHeader);
						feeAdjustmentMaster.setVoucherType(VoucherType.RECEIPT);
						feeAdjustmentMaster.setFeeAdjustmentDetails(adjustmentDetails);
						feeAdjustmentMaster.setVoucherMode(voucherMode);
						if (StringUtils.isNotBlank(billFor)) {
							feeAdjustmentMaster.setAdjustmentFor(billFor);
						}
						Boolean checkBillUserTypeIdIsSame = this.feeAdjustmentMasterService
								.compareBillUserTypeId(feeAdjustmentMaster);
						if (checkBillUserTypeIdIsSame.booleanValue())
							this.feeAdjustmentMasterService.create(feeAdjustmentMaster);
					}
					if (feeAdjustmentMaster != null) {
						// Keeps the AL balance in step, so that later cross-currency bills see
						// only what is left.
						receiptBalanceAmountInALCurrency -= feeAdjustmentMaster.getAdjustedAmountInALBaseCurrency();
					}
				}
			}
		}
		return Long.valueOf(1L);
	}

/**
 * Reads receipts for fee reports and back-fills currency conversion data on older receipts.
 */

	@Override
	@Transactional(readOnly = true)
	public List<ReceiptHeader> findByIds(List<Long> receiptIds) {
		return receiptHeaderDAO.findByIds(receiptIds);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<FeeReportModel> findAllStudentCollectionMultiCurrency(FeeReportModel feeReportModel, DataListCriteria dataListCriteria) {
		return receiptHeaderDAO.findAllStudentCollectionMultiCurrency( feeReportModel,dataListCriteria);
	}

//	Method find fee report with receipt head details
		@Override
		@Transactional( propagation = Propagation.REQUIRED, readOnly = true)
		public List<FeeReportModel> findAllReceiptWithHeadDetailsJasper(FeeReportModel feeReportModel) {
			// The location's currency picks the path: multi-currency for one location,
			// multi-currency for several, or single currency. All three attach parent names and
			// fee head totals.
			AcademyLocation academyLocation = academyLocationDAO.findById(feeReportModel.getAcademyLocationId());
			List<FeeReportModel> studentCollectionList = new ArrayList<>();
			List<FeeReportModel> applicantCollectionList = new ArrayList<>();
			List<FeeReportModel> finalList = new ArrayList<>();
			if(academyLocation.getCurrency() != null) {
				// With no currency on the location the single-currency branch below is used. An
				// empty location id list matches neither branch here, so an empty list is
				// returned.
				if(feeReportModel.getAcademyLocationIds().size() == 1) {
					if(feeReportModel.getIsStudent()) {
						studentCollectionList = findAllStudentReceiptWithHeadDetails(feeReportModel);
					}if(!feeReportModel.getIsStudent()) {
						applicantCollectionList = findAllApplicantReceiptWithHeadDetails(feeReportModel);
					}
					finalList.addAll(applicantCollectionList);
					finalList.addAll(studentCollectionList);
					// FeeReportModel's own ordering decides the row order. The order in which
					// applicants and students were added does not carry through.
					Collections.sort(finalList);
					Set<Long> studentsIds = new HashSet<Long>();
					Set<Long> applicantsIds = new HashSet<Long>();
					for(FeeReportModel student : studentCollectionList) {
						studentsIds.add(student.getStudentId());
					}
					for(FeeReportModel applicant : applicantCollectionList) {
						applicantsIds.add(applicant.getApplicantId());
					}
					List<Long> stdIds = new ArrayList<Long>();
					List<Long> appIds = new ArrayList<Long>();
					stdIds.addAll(studentsIds);
					appIds.addAll(applicantsIds);
					List<ParentDetailModel> parents = new ArrayList<>();
					List<ParentDetailModel> appliacantParents = new ArrayList<>();
					// Skips the parent lookup entirely when no students or applicants were found.
					if(stdIds.size() > 0)
						parents = studentDAO.findStudentParents(stdIds);
					if(appIds.size() > 0)
						appliacantParents = applicationDAO.findParents(appIds);
					Map<Long,NameValueModel> parentMap = new HashMap<Long, NameValueModel>();
					Map<Long,NameValueModel> applicantParentMap = new HashMap<Long, NameValueModel>();
					// Father's first name goes into code and mother's into value; other
					// relationships are ignored. If a student has two parents with the same
					// relationship, the later one wins.
					for(ParentDetailModel parent : parents) {
						if(parentMap.get(parent.getStudentId()) == null) {
							parentMap.put(parent.getStudentId(), new NameValueModel());
						}
						NameValueModel values = parentMap.get(parent.getStudentId());
						if(parent.getRelationShip().equals(Relationship.FATHER)) {
							values.setCode(parent.getFirstName());
						}else if(parent.getRelationShip().equals(Relationship.MOTHER)) {
							values.setValue(parent.getFirstName());
						}
					}
					for(ParentDetailModel parent : appliacantParents) {
						if(applicantParentMap.get(parent.getApplicantId()) == null) {
							applicantParentMap.put(parent.getApplicantId(), new NameValueModel());
						}
						NameValueModel values = applicantParentMap.get(parent.getApplicantId());
						if(parent.getRelationShip().equals(Relationship.FATHER)) {
							values.setCode(parent.getName());
						}else if(parent.getRelationShip().equals(Relationship.MOTHER)) {
							values.setValue(parent.getName());
						}
					}
					Map<Long,Double> feeHeadAmountMap = new HashMap<>();//using another map for receipt head amount to obtain receipt wise head amount as not getting head amount wise 
					Map<String,Double> receiptHeadAmountMap = new HashMap<>();
					for(FeeReportModel model : finalList) {
						model.setIsMultiCurrency(true);
						// Flags the rows as coming from one academy location; the several-location
						// branch sets false.
						model.setIsSingleAl(true);
						if(feeHeadAmountMap.get(model.getFeeHeadId()) == null) {
							feeHeadAmountMap.put(model.getFeeHeadId(), (double)0);
						}
						Double feeHeadAmount = feeHeadAmountMap.get(model.getFeeHeadId());
						// Only rows that carry an amount in the location's base currency add to
						// the head total. Rows without one still get an entry of 0, so the second
						// loop never reads a missing total.
						if(model.getFeeHeadAmountInALBaseCurrency() != null) {
							Double sumAmount = feeHeadAmount + model.getFeeHeadAmount();
							feeHeadAmountMap.put(model.getFeeHeadId(), sumAmount);
						}
						NameValueModel parent = parentMap.get(model.getStudentId());
						if(parent != null) {
							model.setFatherName(parent.getCode());
							model.setMotherName(parent.getValue());
						}
						// Applied after the student parents, so for a row found in both maps the
						// applicant's parent names win.
						NameValueModel applicantParent = applicantParentMap.get(model.getApplicantId());
						if(applicantParent != null) {
							model.setFatherName(applicantParent.getCode());
							model.setMotherName(applicantParent.getValue());
						}
						// The key is the receipt number followed directly by the fee head id, with
						// no separator. Receipt R5 with head 7 gives "R57".
						String feeHeadKey = model.getReceiptNo() + model.getFeeHeadId();
						if(receiptHeadAmountMap.get(feeHeadKey) == null) {
							receiptHeadAmountMap.put(feeHeadKey, (double)0);
						}
						Double feeReceiptHeadAmount = receiptHeadAmountMap.get(feeHeadKey);
						if(model.getFeeHeadAmountInALBaseCurrency() != null) {
							Double sumAmt = feeReceiptHeadAmount + model.getFeeHeadAmount();
							// When the location's currency has a code, the request's currency code
							// is set from the rows. It ends up as the base currency code of the
							// last row that added to a total.
							if (academyLocation.getCurrency().getCurrencyCode() != null) {
								feeReportModel.setCurrencyCode(model.getBaseCurrencyCode());
							}
							receiptHeadAmountMap.put(feeHeadKey, sumAmt);
						}	
					}
					// Runs only after the first loop has finished every total. It overwrites each
					// row's fee head amount with its receipt-and-head total, so the row's own
					// base-currency amount is first copied into the RWHD field. Example: rows for
					// receipt R5 and head 7 of 100 and 50 both end with 150.
					for(FeeReportModel model : finalList) {
						Double feeHeadSumAmount = feeHeadAmountMap.get(model.getFeeHeadId());
						model.setFeeHeadSumAmount(feeHeadSumAmount);
						model.setFeeHeadAmountRWHD(model.getFeeHeadAmountInALBaseCurrency());
						String feeHeadKey = model.getReceiptNo() + model.getFeeHeadId();
						Double feeReceiptHeadSumAmount = receiptHeadAmountMap.get(feeHeadKey);
						model.setFeeHeadAmount(feeReceiptHeadSumAmount);
					}
					
				}else if(feeReportModel.getAcademyLocationIds().size() > 1){
					if(feeReportModel.getIsStudent()) {
						studentCollectionList = findAllStudentReceiptWithHeadDetails(feeReportModel);
					}if(!feeReportModel.getIsStudent()) {
						applicantCollectionList = findAllApplicantReceiptWithHeadDetails(feeReportModel);
					}
					finalList.addAll(applicantCollectionList);
					finalList.addAll(studentCollectionList);
					Collections.sort(finalList);
					Set<Long> studentsIds = new HashSet<Long>();
					Set<Long> applicantsIds = new HashSet<Long>();
					for(FeeReportModel student : studentCollectionList) {
						studentsIds.add(student.getStudentId());
					}
					for(FeeReportModel applicant : applicantCollectionList) {
						applicantsIds.add(applicant.getApplicantId());
					}
					List<Long> stdIds = new ArrayList<Long>();
					List<Long> appIds = new ArrayList<Long>();
					stdIds.addAll(studentsIds);
					appIds.addAll(applicantsIds);
					List<ParentDetailModel> parents = new ArrayList<>();
					List<ParentDetailModel> appliacantParents = new ArrayList<>();
					if(stdIds.size() > 0)
						parents = studentDAO.findStudentParents(stdIds);
					if(appIds.size() > 0)
						appliacantParents = applicationDAO.findParents(appIds);
					Map<Long,NameValueModel> parentMap = new HashMap<Long, NameValueModel>();
					Map<Long,NameValueModel> applicantParentMap = new HashMap<Long, NameValueModel>();
					for(ParentDetailModel parent : parents) {
						if(parentMap.get(parent.getStudentId()) == null) {
							parentMap.put(parent.getStudentId(), new NameValueModel());
						}
						NameValueModel values = parentMap.get(parent.getStudentId());
						if(parent.getRelationShip().equals(Relationship.FATHER)) {
							values.setCode(parent.getFirstName());
						}else if(parent.getRelationShip().equals(Relationship.MOTHER)) {
							values.setValue(parent.getFirstName());
						}
					}
					for(ParentDetailModel parent : appliacantParents) {
						if(applicantParentMap.get(parent.getApplicantId()) == null) {
							applicantParentMap.put(parent.getApplicantId(), new NameValueModel());
						}
						NameValueModel values = applicantParentMap.get(parent.getApplicantId());
						if(parent.getRelationShip().equals(Relationship.FATHER)) {
							values.setCode(parent.getName());
						}else if(parent.getRelationShip().equals(Relationship.MOTHER)) {
							values.setValue(parent.getName());
						}
					}
					Map<Long,Double> feeHeadAmountMap = new HashMap<>();//using another map for receipt head amount to obtain receipt wise head amount as not getting head amount wise 
					Map<String,Double> receiptHeadAmountMap = new HashMap<>();
					for(FeeReportModel model : finalList) {
						model.setIsMultiCurrency(true);
						model.setIsSingleAl(false);
						if(feeHeadAmountMap.get(model.getFeeHeadId()) == null) {
							feeHeadAmountMap.put(model.getFeeHeadId(), (double)0);
						}
						Double feeHeadAmount = feeHeadAmountMap.get(model.getFeeHeadId());
						// With several locations, rows count toward totals only when they carry an
						// amount in organisation currency. The RWHD field below still takes the
						// location base-currency amount.
						if(model.getFeeHeadAmountInOrgCurrency() != null) {
							Double sumAmount = feeHeadAmount + model.getFeeHeadAmount();
							feeHeadAmountMap.put(model.getFeeHeadId(), sumAmount);
						}
						NameValueModel parent = parentMap.get(model.getStudentId());
						if(parent != null) {
							model.setFatherName(parent.getCode());
							model.setMotherName(parent.getValue());
						}
						NameValueModel applicantParent = applicantParentMap.get(model.getApplicantId());
						if(applicantParent != null) {
							model.setFatherName(applicantParent.getCode());
							model.setMotherName(applicantParent.getValue());
						}
						String feeHeadKey = model.getReceiptNo() + model.getFeeHeadId();
						if(receiptHeadAmountMap.get(feeHeadKey) == null) {
							receiptHeadAmountMap.put(feeHeadKey, (double)0);
						}
						Double feeReceiptHeadAmount = receiptHeadAmountMap.get(feeHeadKey);
						if(model.getFeeHeadAmountInOrgCurrency() != null) {
							Double sumAmt = feeReceiptHeadAmount + model.getFeeHeadAmount();
							receiptHeadAmountMap.put(feeHeadKey, sumAmt);
						}	
					}
					for(FeeReportModel model : finalList) {
						Double feeHeadSumAmount = feeHeadAmountMap.get(model.getFeeHeadId());
						model.setFeeHeadSumAmount(feeHeadSumAmount);
						model.setFeeHeadAmountRWHD(model.getFeeHeadAmountInALBaseCurrency());
						String feeHeadKey = model.getReceiptNo() + model.getFeeHeadId();
						Double feeReceiptHeadSumAmount = receiptHeadAmountMap.get(feeHeadKey);
						model.setFeeHeadAmount(feeReceiptHeadSumAmount);
					}
				}
			} else {
					if(feeReportModel.getIsStudent()) {
						studentCollectionList = findAllStudentReceiptWithHeadDetails(feeReportModel);
					}
					if(!feeReportModel.getIsStudent()) {
						applicantCollectionList = findAllApplicantReceiptWithHeadDetails(feeReportModel);
					}
					finalList.addAll(applicantCollectionList);
					finalList.addAll(studentCollectionList);
					Collections.sort(finalList);
					Set<Long> studentsIds = new HashSet<Long>();
					Set<Long> applicantsIds = new HashSet<Long>();
					for(FeeReportModel student : studentCollectionList) {
						studentsIds.add(student.getStudentId());
					}
					for(FeeReportModel applicant : applicantCollectionList) {
						applicantsIds.add(applicant.getApplicantId());
					}
					List<Long> stdIds = new ArrayList<Long>();
					List<Long> appIds = new ArrayList<Long>();
					stdIds.addAll(studentsIds);
					appIds.addAll(applicantsIds);
					List<ParentDetailModel> parents = new ArrayList<>();
					List<ParentDetailModel> appliacantParents = new ArrayList<>();
					if(stdIds.size() > 0)
						parents = studentDAO.findStudentParents(stdIds);
					if(appIds.size() > 0)
						appliacantParents = applicationDAO.findParents(appIds);
					Map<Long,NameValueModel> parentMap = new HashMap<Long, NameValueModel>();
					Map<Long,NameValueModel> applicantParentMap = new HashMap<Long, NameValueModel>();
					for(ParentDetailModel parent : parents) {
						if(parentMap.get(parent.getStudentId()) == null) {
							parentMap.put(parent.getStudentId(), new NameValueModel());
						}
						NameValueModel values = parentMap.get(parent.getStudentId());
						if(parent.getRelationShip().equals(Relationship.FATHER)) {
							values.setCode(parent.getFirstName());
						}else if(parent.getRelationShip().equals(Relationship.MOTHER)) {
							values.setValue(parent.getFirstName());
						}
					}
					for(ParentDetailModel parent : appliacantParents) {
						if(applicantParentMap.get(parent.getApplicantId()) == null) {
							applicantParentMap.put(parent.getApplicantId(), new NameValueModel());
						}
						NameValueModel values = applicantParentMap.get(parent.getApplicantId());
						if(parent.getRelationShip().equals(Relationship.FATHER)) {
							values.setCode(parent.getName());
						}else if(parent.getRelationShip().equals(Relationship.MOTHER)) {
							values.setValue(parent.getName());
						}
					}
					Map<Long,Double> feeHeadAmountMap = new HashMap<>();//using another map for receipt head amount to obtain receipt wise head amount as not getting head amount wise 
					Map<String,Double> receiptHeadAmountMap = new HashMap<>();
					for(FeeReportModel model : finalList) {
						model.setIsMultiCurrency(false);
						if(feeHeadAmountMap.get(model.getFeeHeadId()) == null) {
							feeHeadAmountMap.put(model.getFeeHeadId(), (double)0);
						}
						Double feeHeadAmount = feeHeadAmountMap.get(model.getFeeHeadId());
						// Every row is added here without a null check, so each row in this branch
						// needs a fee head amount.
						Double sumAmount = feeHeadAmount + model.getFeeHeadAmount();
						feeHeadAmountMap.put(model.getFeeHeadId(), sumAmount);
						NameValueModel parent = parentMap.get(model.getStudentId());
						if(parent != null) {
							model.setFatherName(parent.getCode());
							model.setMotherName(parent.getValue());
						}
						NameValueModel applicantParent = applicantParentMap.get(model.getApplicantId());
						if(applicantParent != null) {
							model.setFatherName(applicantParent.getCode());
							model.setMotherName(applicantParent.getValue());
						}
						String feeHeadKey = model.getReceiptNo() + model.getFeeHeadId();
						if(receiptHeadAmountMap.get(feeHeadKey) == null) {
							receiptHeadAmountMap.put(feeHeadKey, (double)0);
						}
						Double feeReceiptHeadAmount = receiptHeadAmountMap.get(feeHeadKey);
						Double sumAmt = feeReceiptHeadAmount + model.getFeeHeadAmount();
						receiptHeadAmountMap.put(feeHeadKey, sumAmt);
					}
					// The fee head amount is not replaced by a receipt total in this branch, so
					// RWHD is just the row's own amount. The receipt totals gathered above are not
					// read.
					for(FeeReportModel model : finalList) {
						Double feeHeadSumAmount = feeHeadAmountMap.get(model.getFeeHeadId());
						model.setFeeHeadSumAmount(feeHeadSumAmount);
						model.setFeeHeadAmountRWHD(model.getFeeHeadAmount());
					}
				}
			return finalList;
		}

		/**
		 * Fills location and organisation currency fields on receipts returned for multi-currency
		 * locations. It uses the exchange rate recorded for the receipt's transaction date.
		 */
		@Override
		@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
		public void updateOldDataInReceiptsForMultiCurrencyEnabledAcademyLocation() {
			CurrencyExchangeHistoryService currencyExchangeHistoryService = (CurrencyExchangeHistoryService) ServerApplicationContextUtil.getBeanById("currencyExchangeHistoryService");
			
			List<CurrencyExchangeHistory> dateWiseCurrencyExchangeRates = currencyExchangeHistoryService.pastCurrencyExchangeRateForOldDataGenerationMulicurrency();
			Map<String,CurrencyExchangeHistory> dateWiseCurrencyExchangeMap=new HashMap<String,CurrencyExchangeHistory>();
			for(CurrencyExchangeHistory currencyExchangeHistory : dateWiseCurrencyExchangeRates) {
				// Key is fromCurrencyId-toCurrencyId-applicableDate. A later rate with the same
				// key replaces an earlier one.
				dateWiseCurrencyExchangeMap.put(currencyExchangeHistory.getFromCurrency().getId()+"-"+currencyExchangeHistory.getToCurrency().getId()+"-"+currencyExchangeHistory.getApplicableDate(), currencyExchangeHistory);
			}
			List<ReceiptHeader> receiptHeaders = receiptHeaderDAO.findToUpdateMulticurrencyDataWithMulticurrencyEnabledAcadLocation();
			for(ReceiptHeader receipt : receiptHeaders) {
				Currency receiptCurrency = receipt.getCurrency();
				Currency receiptAcadLocBaseCurrency = receipt.getAcademyLocation().getCurrency();
				Currency orgCurrency = receipt.getAcademyLocation().getAcademy().getOrganization().getCurrency();
				Date receiptDate = receipt.getTransactionDate();
				String receiptDateInYearMonthDateFormat = null;
				try {
					// The date is formatted as yyyy-MM-dd so it matches the date part of the rate
					// keys.
					receiptDateInYearMonthDateFormat = DateUtil.convertDateToUserDateFormatInStr(receiptDate,"yyyy-MM-dd");
				} catch (ParseException e) {
					// On a parse failure the date string stays null, the keys end in "-null", and
					// the receipt is left unchanged.
					logger.log(Level.WARN,"Exception", e);
				}
				
					CurrencyExchangeHistory currExForAL = dateWiseCurrencyExchangeMap.get(receiptCurrency.getId()+"-"+receiptAcadLocBaseCurrency.getId()+"-"+(receiptDateInYearMonthDateFormat));
					CurrencyExchangeHistory currExForOrg = dateWiseCurrencyExchangeMap.get(receiptCurrency.getId()+"-"+orgCurrency.getId()+"-"+(receiptDateInYearMonthDateFormat));
				
					// Both conversions must exist for the receipt date. If either is missing,
					// neither the location nor the organisation fields are set. Example: amount
					// 1000 at rate 0.5 gives 500.
					if(currExForAL != null && currExForOrg != null) {
						receipt.setAcadLocCurrConvertedAmount(receipt.getAmount()*currExForAL.getExchangeRate());
						receipt.setAcadLocCurrency(receiptAcadLocBaseCurrency);
						receipt.setAcadLocCurrencyConversion(currExForAL);
						receipt.setOrgCurrConvertedAmount(receipt.getAmount()*currExForOrg.getExchangeRate());
						receipt.setOrgCurrency(orgCurrency);
						receipt.setOrgCurrencyConversion(currExForOrg);
					}
			}
		}

/**
 * Receipt header service implementation. Covers looking up receipt counts and
 * student receipts, and creating application fee bills and receipts for an
 * applicant's offline payment.
 */

	@Override
	public FeeDashletModel findReceptsCountsForUser(ProgSlctnProcessSearchCriteria searchCriteria) {
		return receiptHeaderDAO.findReceptsCountsForUser(searchCriteria);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	
	public List<ReceiptHeader> findByStudentId(Long studentId) {
		return receiptHeaderDAO.findByStudentId(studentId);
	}

	/**
	 * Raises application fee bills for the applicant, saves the receipt with its voucher entries,
	 * and settles the new bills against it, all in one read-write transaction. The returned map
	 * always holds RECEIPT_HEADER_ID. It holds FEE_ADJUSTMENT_DETAIL_ID only when at least one
	 * bill was raised.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Map<String, Long> createBillsAndReceiptAndSettleForApplicantOfflinePayment(ReceiptHeader receiptHeader) {
		Map<String, Long> map = new HashMap<String, Long>();
		Application application = applicationService.findApplicationWithProgramDetails(receiptHeader.getApplicant().getId());
		//------------Auto bill generation  must check data requirement is one time payment or two time payment set up  for program--------------------------
		ApplicantPortalSetup portalSetup = applicantPortalSetupDAO.findActiveByPBSTId(application.getApplicationPrograms().get(0).getProgramBatchSeatConfiguration().getId());
		DataRequirementSetup feeSetup = null;
		//Gets active data requirement setup and Fee configuration is set as one time payment then will create bills and receipt for it
		//Get only Fee configuration
		if(portalSetup != null) {
			feeSetup = dataRequirementSetupDAO.findModuleRelatedConfiguration(portalSetup.getId(), 10L);
		}
		List<Long> billIds = new ArrayList<Long>(0);
		if(feeSetup != null) {
			// In one-time fee mode, each fee kind is billed once, for the single program whose fee
			// heads total the most. In the other mode, every program is billed for both kinds.
			if (feeSetup.getIsOneTimeFee()) {
				List<ApplicationProgram> applicationPrograms = application.getApplicationPrograms();
				Map<Long, List<BillGenerationModel>> programToFormSaleFeesMap = new HashMap<Long, List<BillGenerationModel>>(0);
				Map<Long, List<BillGenerationModel>> programToFormSubmissionFeeMap = new HashMap<Long, List<BillGenerationModel>>(0);
				Double maxFormSaleFee = 0d;
				Long maxFormSaleFeeApplicationProgramId = null;
				Double maxFormSubmissionFee = 0d;
				Long maxFormSubmissionFeeApplicationProgramId = null;
				for(ApplicationProgram program : applicationPrograms) {
					Long applicationId = application.getId();
					Long pbstId = program.getProgramBatchSeatConfiguration().getId();
					List<BillGenerationModel> formSaleFeeHeads = feePlanDAO.findBillGenerationModel("Application form sale", "Application",
							applicationId, pbstId, null);
					if (formSaleFeeHeads != null && !formSaleFeeHeads.isEmpty()) {
						Double currentProgramFormSaleFee = 0d;
						for (BillGenerationModel model : formSaleFeeHeads) {
							currentProgramFormSaleFee = currentProgramFormSaleFee + model.getFeeHeadAmount();
						}
						// The strict comparison means ties keep the earlier program in list order.
						// Totals of zero are never chosen. Example: A=500, B=700, C=700 bills B.
						// If every total is 0, no bill of that kind is raised.
						if (currentProgramFormSaleFee > 0d && currentProgramFormSaleFee > maxFormSaleFee) {
							maxFormSaleFee = currentProgramFormSaleFee;
							maxFormSaleFeeApplicationProgramId = program.getId();
						}
						// Heads are kept for every program with a non-empty result, but only the
						// maximum program's list is read back.
						programToFormSaleFeesMap.put(program.getId(), formSaleFeeHeads);
					}

					List<BillGenerationModel> formSubmissionFeeHeads = feePlanDAO.findBillGenerationModel("Application submission",
							"Application", applicationId, pbstId, null);
					if (formSubmissionFeeHeads != null && !formSubmissionFeeHeads.isEmpty()) {
						Double currentProgramFormSubmissionFee = 0d;
						for (BillGenerationModel model : formSubmissionFeeHeads) {
							currentProgramFormSubmissionFee = currentProgramFormSubmissionFee + model.getFeeHeadAmount();
						}
						if (currentProgramFormSubmissionFee > 0d && currentProgramFormSubmissionFee > maxFormSubmissionFee) {
							maxFormSubmissionFee = currentProgramFormSubmissionFee;
							maxFormSubmissionFeeApplicationProgramId = program.getId();
						}
						programToFormSubmissionFeeMap.put(program.getId(), formSubmissionFeeHeads);
					}
				}
				//--------------Bill maximum priced program related fee heads-------------------------------
				if (maxFormSaleFeeApplicationProgramId != null) {
					List<BillGenerationModel> formSaleFeeHeadsForBill = programToFormSaleFeesMap.get(maxFormSaleFeeApplicationProgramId);
					List<Long> feeStageHeadConfigIds = new ArrayList<Long>(0);
					RaiseBillType raiseBillType = receiptHeader.getRaiseBillType();
					Long feePlanRuleStageId = null;
					String feePlanType = null;
					String stageName = null;
					Long feePlanId = null ;
					Long pbstId = null;
					// The config ids are deduplicated with their first-seen order kept. Fee plan
					// type, stage name and seat config id end up as the last head's values.
					for(BillGenerationModel head : formSaleFeeHeadsForBill) {
						if(!feeStageHeadConfigIds.contains(head.getFeeStageHeadConfigId())) {
							feeStageHeadConfigIds.add(head.getFeeStageHeadConfigId());
						}
						feePlanType = head.getFeePlanType();
						stageName = head.getStageName();
						pbstId = head.getProgramBatchSeatConfigId();
					}
					OrganizationUnit iau = receiptHeader.getIau();
					Long iauId = null;
					if(iau != null)
						iauId = iau.getId();
					Long billForId = receiptHeader.getReceiptFor().getId();
					Long id = receiptHeader.getApplicant().getId();
					RaiseBillCategory raiseBillCategory = RaiseBillCategory.BILL_RECEIVABLE;
					String billFor = "APPLICANT";
					AutoBillingParameterUtils autoBillingParameterUtils = new AutoBillingParameterUtils();
					autoBillingParameterUtils.setProgramBatchSeatTypeId(pbstId);
					// The fee plan id and fee plan rule stage id are always null here.
					Long billId = billHeaderService.generateBills(feePlanId,feePlanRuleStageId,null,stageName,
							raiseBillType,id,billFor,null,
							feePlanType,raiseBillCategory,iauId,null,billForId,
							null,feeStageHeadConfigIds,null,null,null,
							autoBillingParameterUtils,null,null);
					// Only positive bill ids are collected for settlement.
					if(billId > 0) {
						billIds.add(billId);
					}
				}
				//--------------Bill maximum priced program related fee heads-------------------------------
				if (maxFormSubmissionFeeApplicationProgramId != null) {
					List<BillGenerationModel> formSubmissionFeeHeadsForBill = programToFormSubmissionFeeMap.get(maxFormSubmissionFeeApplicationProgramId);
					List<Long> feeStageHeadConfigIds = new ArrayList<Long>(0);
					RaiseBillType raiseBillType = receiptHeader.getRaiseBillType();
					Long feePlanRuleStageId = null;
					String feePlanType = null;
					String stageName = null;
					Long feePlanId = null ;
					Long pbstId = null;
					for(BillGenerationModel head : formSubmissionFeeHeadsForBill) {
						if(!feeStageHeadConfigIds.contains(head.getFeeStageHeadConfigId())) {
							feeStageHeadConfigIds.add(head.getFeeStageHeadConfigId());
						}
						feePlanType = head.getFeePlanType();
						stageName = head.getStageName();
						pbstId = head.getProgramBatchSeatConfigId();
					}
					OrganizationUnit iau = receiptHeader.getIau();
					Long iauId = null;
					if(iau != null)
						iauId = iau.getId();
					Long billForId = receiptHeader.getReceiptFor().getId();
					Long id = receiptHeader.getApplicant().getId();
					RaiseBillCategory raiseBillCategory = RaiseBillCategory.BILL_RECEIVABLE;
					String billFor = "APPLICANT";
					AutoBillingParameterUtils autoBillingParameterUtils = new AutoBillingParameterUtils();
					autoBillingParameterUtils.setProgramBatchSeatTypeId(pbstId);
					Long billId = billHeaderService.generateBills(feePlanId,feePlanRuleStageId,null,stageName,
							raiseBillType,id,billFor,null,
							feePlanType,raiseBillCategory,iauId,null,billForId,
							null,feeStageHeadConfigIds,null,null,null,
							autoBillingParameterUtils,null,null);
					if(billId > 0) {
						billIds.add(billId);
					}
				}
			} else {
				// Each program raises its own form sale bill and its own submission bill, so two
				// programs can give up to four bill ids.
				List<ApplicationProgram> applicationPrograms = application.getApplicationPrograms();
				for(ApplicationProgram program : applicationPrograms) {
					Long applicationId = application.getId();
					Long pbstId = program.getProgramBatchSeatConfiguration().getId();
					List<BillGenerationModel> formSaleFeeHeads = feePlanDAO.findBillGenerationModel("Application form sale", "Application",
							applicationId, pbstId, null);
					if (formSaleFeeHeads != null && !formSaleFeeHeads.isEmpty()) {
						List<Long> feeStageHeadConfigIds = new ArrayList<Long>(0);
						RaiseBillType raiseBillType = receiptHeader.getRaiseBillType();
						Long feePlanRuleStageId = null;
						String feePlanType = null;
						String stageName = null;
						Long feePlanId = null;
						for (BillGenerationModel head : formSaleFeeHeads) {
							if (!feeStageHeadConfigIds.contains(head.getFeeStageHeadConfigId())) {
								feeStageHeadConfigIds.add(head.getFeeStageHeadConfigId());
							}
							feePlanType = head.getFeePlanType();
							stageName = head.getStageName();
							pbstId = head.getProgramBatchSeatConfigId();
						}
						//--------------Bill program related fee heads-------------------------------
						OrganizationUnit iau = receiptHeader.getIau();
						Long iauId = null;
						if(iau != null)
							iauId = iau.getId();
						Long billForId = receiptHeader.getReceiptFor().getId();
						Long id = receiptHeader.getApplicant().getId();
						RaiseBillCategory raiseBillCategory = RaiseBillCategory.BILL_RECEIVABLE;
						String billFor = "APPLICANT";
						AutoBillingParameterUtils autoBillingParameterUtils = new AutoBillingParameterUtils();
						autoBillingParameterUtils.setProgramBatchSeatTypeId(pbstId);
						Long billId = billHeaderService.generateBills(feePlanId,feePlanRuleStageId,null,stageName,
								raiseBillType,id,billFor,null,
								feePlanType,raiseBillCategory,iauId,null,billForId,
								null,feeStageHeadConfigIds,null,null,null,
								autoBillingParameterUtils,null,null);
						if(billId > 0) {
							billIds.add(billId);
						}
					}

					List<BillGenerationModel> formSubmissionFeeHeads = feePlanDAO.findBillGenerationModel("Application submission",
							"Application", applicationId, pbstId, null);
					if (formSubmissionFeeHeads != null && !formSubmissionFeeHeads.isEmpty()) {
						List<Long> feeStageHeadConfigIds = new ArrayList<Long>(0);
						RaiseBillType raiseBillType = receiptHeader.getRaiseBillType();
						Long feePlanRuleStageId = null;
						String feePlanType = null;
						String stageName = null;
						Long feePlanId = null;
						for (BillGenerationModel head : formSubmissionFeeHeads) {
							if (!feeStageHeadConfigIds.contains(head.getFeeStageHeadConfigId())) {
								feeStageHeadConfigIds.add(head.getFeeStageHeadConfigId());
							}
							feePlanType = head.getFeePlanType();
							stageName = head.getStageName();
							pbstId = head.getProgramBatchSeatConfigId();
						}
						//--------------Bill program related fee heads-------------------------------
						OrganizationUnit iau = receiptHeader.getIau();
						Long iauId = null;
						if(iau != null)
							iauId = iau.getId();
						Long billForId = receiptHeader.getReceiptFor().getId();
						Long id = receiptHeader.getApplicant().getId();
						RaiseBillCategory raiseBillCategory = RaiseBillCategory.BILL_RECEIVABLE;
						String billFor = "APPLICANT";
						AutoBillingParameterUtils autoBillingParameterUtils = new AutoBillingParameterUtils();
						autoBillingParameterUtils.setProgramBatchSeatTypeId(pbstId);
						Long billId = billHeaderService.generateBills(feePlanId,feePlanRuleStageId,null,stageName,
								raiseBillType,id,billFor,null,
								feePlanType,raiseBillCategory,iauId,null,billForId,
								null,feeStageHeadConfigIds,null,null,null,
								autoBillingParameterUtils,null,null);
						if(billId > 0) {
							billIds.add(billId);
						}
					}
				}
			}
		}
		//---------------Create receipt with/out receipt payment instrument------------------
		Set<ReceiptPaymentInstrument> receiptPaymentInstruments = receiptHeader.getReceiptPaymentInstruments();
		// This copy of the instruments, taken before the header is persisted, is what the
		// settlement loop below iterates.
		Set<ReceiptPaymentInstrument> receiptPaymentInstruments2 = new CopyOnWriteArraySet<ReceiptPaymentInstrument>();
		Double totalReceiptAmount = 0D;
		for(ReceiptPaymentInstrument receiptPaymentInstrument : receiptPaymentInstruments) {
			receiptPaymentInstruments2.add(receiptPaymentInstrument);
			totalReceiptAmount = totalReceiptAmount + receiptPaymentInstrument.getAmount();
		}
		// The header amount is replaced only when the instruments sum to non-zero. Example:
		// instruments of 300 and 200 set it to 500. With no instruments, the caller's amount
		// stands.
		if(totalReceiptAmount != 0D)
			receiptHeader.setAmount(totalReceiptAmount);
		//Set academy location id in case not set
		if(receiptHeader.getAcademyLocation() == null) {
			AcademyLocation academyLocation = new AcademyLocation();
			academyLocation.setId(academiaHelper.getLoggedInAcademyLocationId());
			receiptHeader.setAcademyLocation(academyLocation);
		}
		// Zero means no default organization unit. Only a positive id is applied below.
		Long defaultOrganizationUnitId = 0L;
		if(receiptHeader.getAcademyLocation() != null) {
			defaultOrganizationUnitId = organizationUnitService.findDefaultOrganizationUnit(receiptHeader.getAcademyLocation().getId());
		}
		//When no organization unit is set, fall back to the location's default organization unit
		if(receiptHeader.getIau() == null && defaultOrganizationUnitId > 0L) {
			OrganizationUnit organizationUnit = new OrganizationUnit();
			organizationUnit.setId(defaultOrganizationUnitId);
			receiptHeader.setIau(organizationUnit);
		}
		// The generated id must be set on the header before creating vouchers and settling, since
		// both take the header.
		Long receiptHeaderId = receiptHeaderDAO.create(receiptHeader);
		map.put("RECEIPT_HEADER_ID", receiptHeaderId);
		receiptHeader.setId(receiptHeaderId);
		//---------------Insert records into voucher details and voucher line item related to receipt------------------
		voucherService.createReceiptVoucherDetails(receiptHeader);
		//---------------Settle bill with receipt header and receipt payment instruments------------------
		Long feeAdjustmentMasterId = 0L;
		// Settlement runs only when bills were raised in this call.
		if(!billIds.isEmpty()) {
			//When receipt payment instruments found then settle bills by instruments
			if(receiptPaymentInstruments2.size() > 0) {
				// Each instrument is settled separately against the same bill ids. In this case
				// FEE_ADJUSTMENT_DETAIL_ID is stored as 0.
				for(ReceiptPaymentInstrument receiptPaymentInstrument : receiptPaymentInstruments2) {
					receiptAutoAdjustmentsWithBillIds(receiptHeader,receiptPaymentInstrument,billIds,null);
				}
			}
			//Else when receipt payment instruments not found then settle bills by receipt amounts only
			else {
				// Without instruments, the whole receipt is adjusted once, and the returned id is
				// stored in the map.
				feeAdjustmentMasterId = receiptAutoAdjustmentsWithBillIds(receiptHeader,null,billIds,null);
			}
			map.put("FEE_ADJUSTMENT_DETAIL_ID", feeAdjustmentMasterId);
		}
		return map;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public boolean createBillsForApplicantSUOnlinePayment(final Long appId, final Long feeStageMasterId) {

		final Application application = this.applicationService.findApplicationWithProgramDetails(appId);

		// The portal setup comes from the first application program's seat configuration, so the
		// application must have at least one program.
		ApplicantPortalSetup portalSetup = this.applicantPortalSetupDAO
				.findActiveByPBSTId(application.getApplicationPrograms().get(0).getProgramBatchSeatConfiguration().getId());

		// This one model object is reused for every bill raised in this call. Each block sets
		// every field again before generating, so nothing from an earlier bill carries over. Any
		// new field must also be set in every block.
		final GenerateBillSUApplicantModel generateBillSUApplicant = new GenerateBillSUApplicantModel();

		DataRequirementSetup feeSetup = null;

		/**
		 * Exam details tell whether the applicant applied through the SHL scheme; they
		 * are used when calculating the fee based on the SHL scheme
		 **/
		final List<CompetitiveExamDetail> ced = this.competitiveExamDetailDAO
				.findExistingExamDetailsForSUOnlinePayment(null, application.getPerson().getId(), null);

		if (portalSetup != null) {
			feeSetup = this.dataRequirementSetupDAO.findModuleRelatedConfiguration(portalSetup.getId(), 10L);
		}

		final List<Long> billIds = new ArrayList<>(0);

		// With no active portal setup or no matching fee configuration, no bill is raised and the
		// method still returns true.
		if (feeSetup != null) {
			// With a one-time fee, only one form sale bill and one submission bill are raised
			// across all programs, each from the program with the highest positive total. For
			// example, sale totals of 500 for A and 800 for B bill only B's heads.
			if (Boolean.TRUE.equals(feeSetup.getIsOneTimeFee())) {
				final List<ApplicationProgram> applicationPrograms = application.getApplicationPrograms();
				final Map<Long, List<BillGenerationModel>> programToFormSaleFeesMap = new HashMap<>(0);
				final Map<Long, List<BillGenerationModel>> programToFormSubmissionFeeMap = new HashMap<>(0);

				Double maxFormSaleFee = 0.0;
				Long maxFormSaleFeeApplicationProgramId = null;

				Double maxFormSubmissionFee = 0.0;
				Long maxFormSubmissionFeeApplicationProgramId = null;

				for (final ApplicationProgram program : applicationPrograms) {
					final Long applicationId = application.getId();
					final Long pbstId = program.getProgramBatchSeatConfiguration().getId();
					final List<BillGenerationModel> formSaleFeeHeads = this.feePlanDAO.findBillGenerationModel(
							"Application form sale", "Application", applicationId, pbstId,
							null);

					if (formSaleFeeHeads != null && !formSaleFeeHeads.isEmpty()) {
						Double currentProgramFormSaleFee = 0.0;

						for (final BillGenerationModel model : formSaleFeeHeads) {
							// Heads with no amount are left out of the sale total.
							if (null != model.getFeeHeadAmount()) {
								currentProgramFormSaleFee = currentProgramFormSaleFee + model.getFeeHeadAmount();
							}
						}

						// The comparison is strict, so on equal totals the earlier program in the
						// list wins. A program whose total is zero is never chosen, though its
						// heads are still stored in the map.
						if (currentProgramFormSaleFee > 0.0 && currentProgramFormSaleFee > maxFormSaleFee) {
							maxFormSaleFee = currentProgramFormSaleFee;
							maxFormSaleFeeApplicationProgramId = program.getId();
						}
						// The heads are kept per program so that, after the loop, only the winning
						// program's heads are billed.
						programToFormSaleFeesMap.put(program.getId(), formSaleFeeHeads);
					}

					// code to get the fee Rule Stage to check whether applicant is eligible for
					// fee under certain category

					List<Long> feeplanRuleStageIds = new ArrayList<>(0);
					// Rule stages for the submission stage decide which submission fee heads apply
					// to this applicant.
					final List<FeePlanRule> feePlanRules = this.feePlanRuleStageDAO.findFeePlanRuleStages(
							"Application submission", "Application", applicationId, pbstId);

					// The SHL rule runs only when there is more than one rule stage and the
					// applicant has exam details. Only the first exam detail's examination code is
					// used.
					if (feePlanRules.size() > 1 && ced != null && !ced.isEmpty()) {

						this.shlFeeRule.executeRule(ced.get(0).getExaminationName().getCode(), feePlanRules);

					} else if (feePlanRules.size() > 1 && ced == null) {
						feePlanRules.forEach(feeRules -> {
							if (feeRules.getRule() == null) {
								feeRules.setIsRuleApplicable(true);
							}
						});
					} else {
						feePlanRules.forEach(feeRules -> {
							if (feeRules.getRule() == null) {
								feeRules.setIsRuleApplicable(true);
							}
						});
					}

					// Only stages flagged applicable contribute ids to the submission fee lookup.
					feePlanRules.forEach(feeRules -> {
						if (feeRules.getIsRuleApplicable()) {
							feeplanRuleStageIds.add(feeRules.getId());
						}
					});

					List<BillGenerationModel> formSubmissionFeeHeads = new ArrayList<>();

					// When no rule stage is applicable, the submission lookup is skipped and the
					// program gets no submission entry.
					if (!feeplanRuleStageIds.isEmpty() && feeplanRuleStageIds != null) {
						formSubmissionFeeHeads = this.feePlanDAO.findBillGenerationModel("Application submission",
								"Application", applicationId, pbstId, feeplanRuleStageIds);
					}

					if (formSubmissionFeeHeads != null && !formSubmissionFeeHeads.isEmpty()) {
						Double currentProgramFormSubmissionFee = 0.0;

						for (final BillGenerationModel model : formSubmissionFeeHeads) {
							currentProgramFormSubmissionFee = currentProgramFormSubmissionFee + model.getFeeHeadAmount();
						}

						if (currentProgramFormSubmissionFee > 0.0 && currentProgramFormSubmissionFee > maxFormSubmissionFee) {
							maxFormSubmissionFee = currentProgramFormSubmissionFee;
							maxFormSubmissionFeeApplicationProgramId = program.getId();
						}

						programToFormSubmissionFeeMap.put(program.getId(), formSubmissionFeeHeads);
					}

				}
				if (maxFormSaleFeeApplicationProgramId != null) {
					// The map always holds this id, because an id is only chosen in the same block
					// that stores its heads.
					final List<BillGenerationModel> formSaleFeeHeadsForBill = programToFormSaleFeesMap.get(maxFormSaleFeeApplicationProgramId);
					final List<Long> feeStageHeadConfigIds = new ArrayList<>(0);
					RaiseBillType raiseBillType = RaiseBillType.P_AND_C_FEE;
					Long feePlanRuleStageId = null;
					String feePlanType = null;
					String stageName = null;
					Long feePlanId = null;
					Long pbstId = null;

					// Config ids are de-duplicated with their first-seen order kept. Plan type,
					// stage name and seat configuration id end up as those of the last head in the
					// list.
					for (final BillGenerationModel head : formSaleFeeHeadsForBill) {
						if (!feeStageHeadConfigIds.contains(head.getFeeStageHeadConfigId())) {
							feeStageHeadConfigIds.add(head.getFeeStageHeadConfigId());
						}

						feePlanType = head.getFeePlanType();
						stageName = head.getStageName();
						pbstId = head.getProgramBatchSeatConfigId();
					}

					// These values are the same for every bill this method raises.
					final Long billForId = 2L;
					final Long id = appId;
					final RaiseBillCategory raiseBillCategory = RaiseBillCategory.BILL_RECEIVABLE;
					final String billFor = "APPLICANT";

					// A fresh parameter object is made for each bill; it carries only the seat
					// configuration id.
					final AutoBillingParameterUtils autoBillingParameterUtils = new AutoBillingParameterUtils();

					autoBillingParameterUtils.setProgramBatchSeatTypeId(pbstId);

					// The fee plan id and rule stage id are always null on bills raised here.
					generateBillSUApplicant.setFeePlanId(feePlanId);

					generateBillSUApplicant.setFeePlanRuleStageId(feePlanRuleStageId);
					generateBillSUApplicant.setStageName(stageName);
					generateBillSUApplicant.setRaiseBillType(raiseBillType);
					generateBillSUApplicant.setId(id);
					generateBillSUApplicant.setBillFor(billFor);
					generateBillSUApplicant.setFeePlanType(feePlanType);

					generateBillSUApplicant.setRaiseBillCategory(raiseBillCategory);
					generateBillSUApplicant.setBillForId(billForId);
					generateBillSUApplicant.setFeeStageHeadConfigIds(feeStageHeadConfigIds);

					generateBillSUApplicant.setAppId(appId);

					final Long billId = this.billHeaderService.generateBillsForSUApplicant(generateBillSUApplicant, autoBillingParameterUtils,
							feeStageMasterId);
					// Only positive ids returned by bill generation are recorded.
					if (billId > 0) {
						billIds.add(billId);
					}
				}

				if (maxFormSubmissionFeeApplicationProgramId != null) {
					final List<BillGenerationModel> formSubmissionFeeHeadsForBill = programToFormSubmissionFeeMap.get(
							maxFormSubmissionFeeApplicationProgramId);
					final List<Long> feeStageHeadConfigIds = new ArrayList<>(0);
					RaiseBillType raiseBillType = RaiseBillType.P_AND_C_FEE;
					Long feePlanRuleStageId = null;
					String feePlanType = null;
					String stageName = null;
					Long feePlanId = null;
					Long pbstId = null;

					for (final BillGenerationModel head : formSubmissionFeeHeadsForBill) {
						if (!feeStageHeadConfigIds.contains(head.getFeeStageHeadConfigId())) {
							feeStageHeadConfigIds.add(head.getFeeStageHeadConfigId());
						}

						feePlanType = head.getFeePlanType();
						stageName = head.getStageName();
						pbstId = head.getProgramBatchSeatConfigId();
					}

					final Long billForId = 2L;
					final Long id = appId;
					final RaiseBillCategory raiseBillCategory = RaiseBillCategory.BILL_RECEIVABLE;
					final String billFor = "APPLICANT";

					final AutoBillingParameterUtils autoBillingParameterUtils = new AutoBillingParameterUtils();

					autoBillingParameterUtils.setProgramBatchSeatTypeId(pbstId);
					generateBillSUApplicant.setFeePlanId(feePlanId);

					generateBillSUApplicant.setFeePlanRuleStageId(feePlanRuleStageId);
					generateBillSUApplicant.setStageName(stageName);
					generateBillSUApplicant.setRaiseBillType(raiseBillType);
					generateBillSUApplicant.setId(id);
					generateBillSUApplicant.setBillFor(billFor);
					generateBillSUApplicant.setFeePlanType(feePlanType);

					generateBillSUApplicant.setRaiseBillCategory(raiseBillCategory);
					generateBillSUApplicant.setBillForId(billForId);
					generateBillSUApplicant.setFeeStageHeadConfigIds(feeStageHeadConfigIds);

					generateBillSUApplicant.setAppId(appId);

					final Long billId = this.billHeaderService.generateBillsForSUApplicant(generateBillSUApplicant, autoBillingParameterUtils,
							feeStageMasterId);
					if (billId > 0) {
						billIds.add(billId);
					}
				}

			} else {
				// Without a one-time fee, each program gets its own form sale bill and its own
				// submission bill whenever heads exist for it.
				final List<ApplicationProgram> applicationPrograms = application.getApplicationPrograms();
				for (final ApplicationProgram program : applicationPrograms) {
					final Long applicationId = application.getId();
					Long pbstId = program.getProgramBatchSeatConfiguration().getId();
					final List<BillGenerationModel> formSaleFeeHeads = this.feePlanDAO.findBillGenerationModel(
							"Application form sale", "Application", applicationId, pbstId,
							null);

					if (formSaleFeeHeads != null && !formSaleFeeHeads.isEmpty()) {
						final List<Long> feeStageHeadConfigIds = new ArrayList<>(0);
						RaiseBillType raiseBillType = RaiseBillType.P_AND_C_FEE;
						Long feePlanRuleStageId = null;
						String feePlanType = null;
						String stageName = null;
						Long feePlanId = null;

						for (final BillGenerationModel head : formSaleFeeHeads) {
							if (!feeStageHeadConfigIds.contains(head.getFeeStageHeadConfigId())) {
								feeStageHeadConfigIds.add(head.getFeeStageHeadConfigId());
							}

							feePlanType = head.getFeePlanType();
							stageName = head.getStageName();
							// This reassigns pbstId to the last sale head's seat configuration id.
							// The rule-stage and submission lookups below then use that value
							// instead of the program's own id whenever the program has form sale
							// heads.
							pbstId = head.getProgramBatchSeatConfigId();
						}

						final Long billForId = 2L;
						final Long id = appId;
						final RaiseBillCategory raiseBillCategory = RaiseBillCategory.BILL_RECEIVABLE;
						final String billFor = "APPLICANT";

						final AutoBillingParameterUtils autoBillingParameterUtils = new AutoBillingParameterUtils();

						autoBillingParameterUtils.setProgramBatchSeatTypeId(pbstId);
						generateBillSUApplicant.setFeePlanId(feePlanId);

						generateBillSUApplicant.setFeePlanRuleStageId(feePlanRuleStageId);

						generateBillSUApplicant.setStageName(stageName);
						generateBillSUApplicant.setRaiseBillType(raiseBillType);
						generateBillSUApplicant.setId(id);
						generateBillSUApplicant.setBillFor(billFor);
						generateBillSUApplicant.setFeePlanType(feePlanType);

						generateBillSUApplicant.setRaiseBillCategory(raiseBillCategory);
						generateBillSUApplicant.setBillForId(billForId);
						generateBillSUApplicant.setFeeStageHeadConfigIds(feeStageHeadConfigIds);

						generateBillSUApplicant.setAppId(appId);

						final Long billId = this.billHeaderService.generateBillsForSUApplicant(generateBillSUApplicant, autoBillingParameterUtils,
								feeStageMasterId);
						if (billId > 0) {
							billIds.add(billId);
						}
					}

					final List<Long> feeplanRuleStageIds = new ArrayList<>(0);

					// The seat configuration id passed here may already have been replaced by the
					// form sale loop above.
					final List<FeePlanRule> feePlanRules = this.feePlanRuleStageDAO.findFeePlanRuleStages(
							"Application submission", "Application", applicationId, pbstId);

					if (feePlanRules.size() > 1 && ced != null && !ced.isEmpty()) {

						/** Invoke the SHL fee rules **/

						this.shlFeeRule.executeRule(ced.get(0).getExaminationName().getCode(), feePlanRules);
					} else if (feePlanRules.size() > 1 && ced == null) {
						feePlanRules.forEach(feeRules -> {
							if (feeRules.getRule() == null) {
								feeRules.setIsRuleApplicable(true);
							}
						});
					} else {
						feePlanRules.forEach(feeRules -> {
							if (feeRules.getRule() == null) {
								feeRules.setIsRuleApplicable(true);
							}
						});
					}

					feePlanRules.forEach(feeRules -> {
						if (feeRules.getIsRuleApplicable()) {
							feeplanRuleStageIds.add(feeRules.getId());
						}
					});

					// Unlike the one-time branch, this lookup runs even when no rule stage was
					// flagged applicable, passing an empty id list.
					final List<BillGenerationModel> formSubmissionFeeHeads = this.feePlanDAO.findBillGenerationModel(
							"Application submission", "Application", applicationId, pbstId,
							feeplanRuleStageIds);

					if (formSubmissionFeeHeads != null && !formSubmissionFeeHeads.isEmpty()) {
						final List<Long> feeStageHeadConfigIds = new ArrayList<>(0);
						RaiseBillType raiseBillType = RaiseBillType.P_AND_C_FEE;
						Long feePlanRuleStageId = null;
						String feePlanType = null;
						String stageName = null;
						Long feePlanId = null;

						for (final BillGenerationModel head : formSubmissionFeeHeads) {
							if (!feeStageHeadConfigIds.contains(head.getFeeStageHeadConfigId())) {
								feeStageHeadConfigIds.add(head.getFeeStageHeadConfigId());
							}

							feePlanType = head.getFeePlanType();
							stageName = head.getStageName();
							pbstId = head.getProgramBatchSeatConfigId();
						}

						final Long billForId = 2L;
						final Long id = appId;
						final RaiseBillCategory raiseBillCategory = RaiseBillCategory.BILL_RECEIVABLE;
						final String billFor = "APPLICANT";

						final AutoBillingParameterUtils autoBillingParameterUtils = new AutoBillingParameterUtils();

						autoBillingParameterUtils.setProgramBatchSeatTypeId(pbstId);
						generateBillSUApplicant.setFeePlanId(feePlanId);

						generateBillSUApplicant.setFeePlanRuleStageId(feePlanRuleStageId);
						generateBillSUApplicant.setStageName(stageName);
						generateBillSUApplicant.setRaiseBillType(raiseBillType);
						generateBillSUApplicant.setId(id);
						generateBillSUApplicant.setBillFor(billFor);
						generateBillSUApplicant.setFeePlanType(feePlanType);

						generateBillSUApplicant.setRaiseBillCategory(raiseBillCategory);
						generateBillSUApplicant.setBillForId(billForId);
						generateBillSUApplicant.setFeeStageHeadConfigIds(feeStageHeadConfigIds);

						generateBillSUApplicant.setAppId(appId);

						final Long billId = this.billHeaderService.generateBillsForSUApplicant(generateBillSUApplicant, autoBillingParameterUtils,
								feeStageMasterId);
						if (billId > 0) {
							billIds.add(billId);
						}
					}
				}

			}
		}
		return true;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<FeeReportModel> findUnSettledReceiptAmount(final FeeReportModel feeReportModel, final Long studentId) {
		return this.receiptHeaderDAO.findUnSettledReceipt(feeReportModel, studentId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long getReceiptHeaderTotalCount(ReceiptHeaderParameters receiptHeaderParameters) {
		return this.receiptHeaderDAO.getReceiptHeaderTotalCount(receiptHeaderParameters);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long getReceiptHeaderTotalCountForApplicant(ReceiptHeaderParameters receiptHeaderParameters) {
		return this.receiptHeaderDAO.getReceiptHeaderTotalCountForApplicant(receiptHeaderParameters);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long getReceiptHeaderTotalCountForUser(ReceiptHeaderParameters receiptHeaderParameters) {
		return this.receiptHeaderDAO.getReceiptHeaderTotalCountForUser(receiptHeaderParameters);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long getReceiptHeaderTotalCountForSponsor(ReceiptHeaderParameters receiptHeaderParameters) {
		return this.receiptHeaderDAO.getReceiptHeaderTotalCountForSponsor(receiptHeaderParameters);
	}

	/**
	 * Builds one print row per receipt detail line and fills in address, party, parent, program,
	 * billing and settlement totals. Rows come back in query order. The query must return at least
	 * one row, because the first row's academy location is read before the loop.
	 */
	@Transactional(readOnly = true,propagation = Propagation.REQUIRED)
	@Override
	public List<ReceiptPrintingDetailsModel> findAllReceiptDetailsByReceiptIdsOptimized(List<Long> receiptHeaderIds,List<Long> studentIds, List<Long> applicantIds, String templateName) {
		
		// Only the first receipt is loaded. Its billed user type and student status choose one
		// query for every id, so all receipts in the call are expected to share them.
		// receiptHeaderIds must be non-empty.
		ReceiptHeader rh = receiptHeaderDAO.findById(receiptHeaderIds.get(0));
		
		List<ReceiptPrintingDetailsModel> model = new ArrayList<>(0);
		// The boolean passed to the detail query is TRUE only for student receipts. An inactive
		// student switches to the separate inactive-student query.
		if (rh.getReceiptFor().getBilledUserType().equals("STUDENT")) {
			if (rh.getStudent().getStatus()) {
				model = receiptHeaderDAO.findAllReceiptDetailsByReceiptIds(Boolean.TRUE, receiptHeaderIds);
			} else {
				model = receiptHeaderDAO.findAllReceiptDetailsByReceiptIdsForInActiveStudent(Boolean.TRUE, receiptHeaderIds);
			}
		}else{
			model = receiptHeaderDAO.findAllReceiptDetailsByReceiptIds(Boolean.FALSE, receiptHeaderIds);
		}
		
		// Every row gets the address of the first row's academy location. If several address rows
		// come back, each pass overwrites the previous one, so the last one stays.
		List<ALAddressModel> alAddressModel = receiptHeaderDAO.findAddress(model.get(0).getAcademyLocationId());

		for (ALAddressModel al : alAddressModel) {
			model.stream().forEach(m -> {
				m.setAlAddressText(al.getAlAddressText());
				m.setAlCityName(al.getAlCityName());
				m.setAlCountryName(al.getAlCountryName());
				m.setAlCountryRegionName(al.getAlCountryRegionName());
				m.setAlPinCode(al.getAlPinCode());
				m.setAlMobileNumber(al.getAlMobileNumber());
			});
		}
		// Empty maps are created so that later get calls return null rather than failing when no
		// ids of that kind are given.
		MultiMap personFatherInformation = new MultiValueMap();
		MultiMap personMotherInformation =  new MultiValueMap();
		MultiMap personlocalGurdianInformation = new MultiValueMap();
		MultiMap personGurdianformation = new MultiValueMap();
		// This returns a set of Program,Batch ,Period Details for Multiple Student Information by Id...
		
		MultiMap currenctProgramBatchPeriodSeatTypeMap = new MultiValueMap();
		
		
		// When both id lists are non-empty, the applicant lookups below replace the student
		// results for all four relationships.
		if(!studentIds.isEmpty()){
			 personFatherInformation = receiptHeaderDAO.findStudentPersonInformation(studentIds, Relationship.FATHER);
			 personMotherInformation =  receiptHeaderDAO.findStudentPersonInformation(studentIds, Relationship.MOTHER);
			 personlocalGurdianInformation = receiptHeaderDAO.findStudentPersonInformation(studentIds, Relationship.LOCAL_GUARDIAN);
			  personGurdianformation = receiptHeaderDAO.findStudentPersonInformation(studentIds, Relationship.GUARDIAN);
		
			List<Map> currentProgramBatchSectionListOfMultipleStudent = studentDAO.findCurrentProgramBatchSectionOfStudentByMultipleStudentId(studentIds);
			
			// MultiValueMap keeps every row per student id, so get returns a list. In the main
			// loop the last row for a student wins.
			for(Map modelForProgram : currentProgramBatchSectionListOfMultipleStudent) {
				currenctProgramBatchPeriodSeatTypeMap.put((Long)modelForProgram.get("studentId"), modelForProgram);
			}
		
		}
		if(!applicantIds.isEmpty()){
			 personFatherInformation = receiptHeaderDAO.findApplicantPersonInformation(applicantIds, Relationship.FATHER);
			 personMotherInformation =  receiptHeaderDAO.findApplicantPersonInformation(applicantIds, Relationship.MOTHER);
			 personlocalGurdianInformation = receiptHeaderDAO.findApplicantPersonInformation(applicantIds, Relationship.LOCAL_GUARDIAN);
			  personGurdianformation = receiptHeaderDAO.findApplicantPersonInformation(applicantIds, Relationship.GUARDIAN);
		}
		List<ReceiptPrintingDetailsModel> model2 = new ArrayList<>(model.size());
		Map<Long, List<ReceiptPrintingDetailsModel>> hashmap = new HashMap<>();
		/************ For Amount Split ***********************************/
		Double totalAdjustedAmount = 0.0d;
		
		/*********** Late Fee ***********************/
		List<Long>  billFeePlanRuleStageIds = new ArrayList<>();
		// Stage ids are gathered before the custom-template filter, so late-fee amounts are
		// fetched for late-fee rows as well.
		for(ReceiptPrintingDetailsModel detailsModel1: model) {
			 billFeePlanRuleStageIds.add(detailsModel1.getBillFeePlanRuleStageId());
		}
		Map<Long, Double> lateFeeAmountMapList = new HashMap<>();
		Map<Long, Double> lateFeeAdjustedAmountMapList = new HashMap<>();
		List<Map> lateFeeAmountMap = new ArrayList<>();
		if(null != billFeePlanRuleStageIds && !billFeePlanRuleStageIds.isEmpty()){
			 lateFeeAmountMap = billHeaderDAO
				.findlateFeeAmountBillingAmountForStudentByStudentIdOrApplicantIdOrUserId(studentIds, null, null, null, billFeePlanRuleStageIds);
		}
		
		
		/****************************** Custom fee receipt **************************/
		if(templateName != null && ( templateName.equals("AnantU-student receipt") || templateName.equals("AnantU-receipt"))) {
			// For these two templates, late-fee rows are dropped from the output, and cash rows
			// show the mode's code value as the payment mode name.
			List<ReceiptPrintingDetailsModel> model1 = new ArrayList<>();
			for(ReceiptPrintingDetailsModel detailsModel1: model) {
				if(detailsModel1.getMode().getCodeName().equals("CASH")){
					detailsModel1.setPaymentModeName(detailsModel1.getMode().getCodeValue());
					}
					if(!detailsModel1.getRaiseBillType().getCodeName().equals("LATE_FEE")) {
						model1.add(detailsModel1);
					}
			}
			model = model1;
		}
		// The map is keyed by bill fee plan rule stage id. If an id appears twice, the later row's
		// amounts replace the earlier ones.
		for(Map map1: lateFeeAmountMap) {
			Long id = (Long)map1.get("id");
			Double lateFeeAmount = (Double)map1.get("lateFeeAmount");
			Double adjustedAmount = (Double)map1.get("adjustedAmount");
			lateFeeAmountMapList.put(id, lateFeeAmount);
			lateFeeAdjustedAmountMapList.put(id, adjustedAmount);
			
		}
		/******************** Fee head amount per receipt and settlement priority *******************/
		Double totalTrueFeeHeadAmt = 0.0d;
		Double totalFalseFeeHeadAmt = 0.0d;
		String receiptNo = "";
		Map<String,Map<Boolean,Double>> tempMap = new HashMap<>();
		// For each receipt number, this sums fee head amounts split by the settlement priority
		// flag, with null as its own key. For example, TRUE lines of 100 and 50 and a FALSE line
		// of 30 give {TRUE=150, FALSE=30}. It is built after template filtering, so removed
		// late-fee rows are not counted.
		for(ReceiptPrintingDetailsModel detailsModelTemp : model){
			if(tempMap.containsKey(detailsModelTemp.getReceiptNo())){
				Map<Boolean,Double> tempBooleanMap = tempMap.get(detailsModelTemp.getReceiptNo());
				Double recTotalAmt = tempBooleanMap.get(detailsModelTemp.getPriorityCheckIndusReceiptSettlement());
				if(recTotalAmt != null){
					recTotalAmt = recTotalAmt+detailsModelTemp.getFeeHeadAmount();
					tempBooleanMap.put(detailsModelTemp.getPriorityCheckIndusReceiptSettlement(), recTotalAmt);
				}else{
					Map<Boolean,Double> tempBooleanMap1 = tempMap.get(detailsModelTemp.getReceiptNo());
					tempBooleanMap1.put(detailsModelTemp.getPriorityCheckIndusReceiptSettlement(), detailsModelTemp.getFeeHeadAmount());
					tempMap.put(detailsModelTemp.getReceiptNo(), tempBooleanMap1);
				}
			}else{
				Map<Boolean,Double>tempBooleanMap = new HashMap<>();
				tempBooleanMap.put(detailsModelTemp.getPriorityCheckIndusReceiptSettlement(), detailsModelTemp.getFeeHeadAmount());
				tempMap.put(detailsModelTemp.getReceiptNo(), tempBooleanMap);
			}
		}
		// The settlement running totals reset only when the receipt number differs from the
		// previous row's, so rows of one receipt are expected to arrive next to each other.
		// receiptNo is advanced in the settlement block at the end of each iteration.
		for (ReceiptPrintingDetailsModel detailsModel : model) {
			
			if(!receiptNo.equalsIgnoreCase(detailsModel.getReceiptNo())){
				totalTrueFeeHeadAmt = 0.0d;
				totalFalseFeeHeadAmt = 0.0d;
			}
			/************ For Amount Split ***********************************/
			if (hashmap.get(detailsModel.getReceiptHeaderId()) != null) {
				List<ReceiptPrintingDetailsModel> receiptPrintingModelsss = hashmap.get(detailsModel.getReceiptHeaderId());
				receiptPrintingModelsss.add(detailsModel);
				hashmap.put(detailsModel.getReceiptHeaderId(), receiptPrintingModelsss);
			} else {
				List<ReceiptPrintingDetailsModel> receiptPrintingModelsss= new ArrayList<>();
				receiptPrintingModelsss.add(detailsModel);
				hashmap.put(detailsModel.getReceiptHeaderId(), receiptPrintingModelsss);
			}
			// Keeps the receipt amount as loaded, because setReceiptAmount further down replaces
			// it with the running adjusted total.
			detailsModel.setTotalCreatedReceiptAmount(detailsModel.getReceiptAmount());
			// ===================Receipt Count as per Fee Stage Head==========
			Integer feesatgeHeadCount = feeStageHeadConfigurationService.findFeeStageHeadCount(detailsModel.getFeePlanRuleStageId());
			detailsModel.setNoOfFeeHeadCount(feesatgeHeadCount);
			
			String paymentMode = detailsModel.getPaymentMode();
			if (paymentMode != null && paymentMode.equalsIgnoreCase("Online Transfer")) {
				detailsModel.setChequeNumber(detailsModel.getChequeNumber());
			}
			/*************** Strip the student code/name prefix from the narration ****************************************************/
			if(detailsModel.getStudentCode() != null && detailsModel.getStudentName() != null) {
				String explicitNarration = detailsModel.getStudentCode()+"/"+detailsModel.getStudentName()+" - ";
				String defaultNarration = detailsModel.getStudentCode()+"/"+detailsModel.getStudentName();
				if(detailsModel.getNarration() != null && detailsModel.getNarration().contains(explicitNarration)) {
					String mainRemoval = detailsModel.getNarration().replace(explicitNarration,"");
					detailsModel.setNarration(mainRemoval);
				} else if(detailsModel.getNarration() != null && detailsModel.getNarration().contains(defaultNarration)) {
					String mainRemoval = detailsModel.getNarration().replace(defaultNarration,"");
					detailsModel.setNarration(mainRemoval);
				}
				
			}
			Long academyLocationId = detailsModel.getAcademyLocationId();
			if (academyLocationId != null) {
				/************ Address required in header part itself for organaization ****************/
				Long orgId = organizationService.findOrganizationId();
				List<Address> orgAddress = addressService.getOrganizationAddress(orgId);
				
				String registered = null;
				
				String orgphoneno = null;
				
				String orgemailid = null;
				
				for (Address addressmodel : orgAddress) {
					if (addressmodel.getAddressType() != null && addressmodel.getAddressType().getId() != null
							&& addressmodel.getAddressType().getId().equals(1L)) {
						registered = addressmodel.getAddressText();

						if (addressmodel.getPhoneCountryCode() != null && addressmodel.getPhoneNo() != null) {
							orgphoneno = addressmodel.getPhoneCountryCode() + " " + addressmodel.getPhoneNo();
						}
						if (addressmodel.getPrimaryeEmailId() != null) {
							orgemailid = addressmodel.getPrimaryeEmailId();
						}
					}
					
				}
				AcademyLocation academyLocation = academyLocationDAO.findByAcademyLocationId(academyLocationId);
				Long locationId = academyLocation.getLocation().getId();
				// Only the first bank returned for the academy location is printed.
				List<Bank> bank = bankService.mappedToAL(academyLocation.getId(), 1l);
				if(bank != null && !bank.isEmpty()){
					detailsModel.setBankName(bank.get(0).getBankName());
				    detailsModel.setBranchName(bank.get(0).getBranchName());
				    detailsModel.setAccountNo(bank.get(0).getAccountNo());
				    detailsModel.setIfscCode(bank.get(0).getIfscCode());
					}
				Address address = locationService.findAddressByLocationId(locationId);
				Set<AcademyLocationAddress> alAddress = academyLocation.getAcademyLocationAddress();
				for(AcademyLocationAddress academyLocationAddress:alAddress){
					// Physical address type id 10 supplies the display address and academy name.
					// The phone is chosen in this order: area code and number, else the cell
					// number, else a single space.
					if(academyLocationAddress.getAddress().getAddressType().getId().equals(10L)){
						detailsModel.setAcademyPhysicalAddress(academyLocationAddress.getAddress().getAddressText()+" "+academyLocationAddress.getAddress().getCity().getCityName());
						if(academyLocationAddress.getAddress().getPhoneAreaCode() != null && ! academyLocationAddress.getAddress().getPhoneAreaCode().isEmpty()){
							detailsModel.setPhysicalCellNo(academyLocationAddress.getAddress().getPhoneAreaCode()+"-"+academyLocationAddress.getAddress().getPhoneNo());
						}else if(academyLocationAddress.getAddress().getCellNo() != null ){
							detailsModel.setPhysicalCellNo(academyLocationAddress.getAddress().getCellNo().toString());
						}else{
							detailsModel.setPhysicalCellNo(" ");
						}
						
						detailsModel.setAcademyDisplayName(academyLocationAddress.getAcademyLocation().getAcademy().getAcademyName());
					}
				}
				if (address != null) {
					if (address.getCity() != null) {
						detailsModel.setCityName(address.getCity().getCityName());
					}
					if(address.getCountry() != null) {
						detailsModel.setCountryName(address.getCountry().getCountryName());
					} else if (address.getCountryRegionByParentRegionId() != null && 
								address.getCountryRegionByParentRegionId().getCountry() != null) {
						detailsModel.setCountryName(address.getCountryRegionByParentRegionId().getCountry().getCountryName());
					}
				
				}
				
						
					if (academyLocation.getAcademy().getId() != null) {
							
						Long customFieldId = null;
						// Any failure in the custom field lookup is treated as no custom field,
						// and the current session is then left unset.
						try {
							 customFieldId = academyDAO.findAcademyCustomField(academyLocation.getAcademy().getId());
							
						}catch (Exception e) {
							customFieldId = null;
						}
						
						if(customFieldId != null) {
							
						
							CategoryInfo categoryInfo =
									categoryInfoDAO.findByCategoriesInfoId(customFieldId);
							
							detailsModel.setCurrentSession(categoryInfo.getSubCategoryName());
						}
							
							
						}
							
				detailsModel.setAddress(address.getAddressText());
				detailsModel.setPhoneCountryCode(address.getPhoneCountryCode());
				detailsModel.setPhoneAreaCode(address.getPhoneAreaCode());
				detailsModel.setPhoneNo(address.getPhoneNo());
				detailsModel.setPrimaryeEmailId(address.getPrimaryeEmailId());
				detailsModel.setAlternateEmailId(address.getAlternateEmailId());
				/********* Organization Address and Contact details, Required in Header Part *************/
				detailsModel.setOrgAddressText(registered);
				detailsModel.setOrgPhoneNo(orgphoneno);
				detailsModel.setOrgEmailId(orgemailid);
				// A new formatter is made per row because SimpleDateFormat is not thread-safe. The
				// result is day-month-year with dashes.
				Date printingDate = detailsModel.getReceiptPrintingValidTillFifteenDays();
				DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
				String currentDate = dateFormat.format(printingDate);
				detailsModel.setValidTillDate(currentDate);
			}
			// totalAdjustedAmount is never reset inside the loop, so it runs across every row of
			// every receipt in the batch, and receiptAmount is overwritten with that running
			// figure. For example, adjusted amounts 100 and 40 give receipt amounts of 100 and
			// then 140. The original value was saved in totalCreatedReceiptAmount just above.
			if (detailsModel.getAdjustedAmount() != null) {
				totalAdjustedAmount = totalAdjustedAmount + detailsModel.getAdjustedAmount();
			}
			detailsModel.setTotalAdjustedAmount(totalAdjustedAmount);
			detailsModel.setReceiptAmount(totalAdjustedAmount);
			VoucherMode voucherMode = detailsModel.getMode();
			// When there are several instruments, the cheque number and drawn-on bank come from
			// the last one. The full list is attached as well.
			if (voucherMode != null && voucherMode == VoucherMode.BANK) {
				
				List<ReceiptPaymentInstrumentModel> receiptPaymentInstruments = receiptPaymentInstrumentService.findAllReceiptPaymentInstrumentDetails(detailsModel.getReceiptHeaderId(), null);
				for(ReceiptPaymentInstrumentModel obj : receiptPaymentInstruments){
					detailsModel.setChequeNumber(obj.getInstrumentNo());
					detailsModel.setDrawnOn( obj. getInstrumentBank());
				}
				detailsModel.setReceiptPaymentInstruments(receiptPaymentInstruments);
				
			}
			List<Long> installmentIds = new ArrayList<>();
			installmentIds.add(detailsModel.getInstallmentId());
			if(installmentIds.size() > 0){
				// If several rows come back, the last one supplies the next installment fields.
				List<InstallmentDetailsModel> printingDetailsModels = installmentDetailDAO.findNextInstallmentNo(installmentIds, detailsModel.getStudentId());
				for(InstallmentDetailsModel obj : printingDetailsModels){
					detailsModel.setNextInstallmentAmount(obj.getNextInstallmentAmount());
					detailsModel.setNextInstallmentNo(obj.getNextInstallmentNo());
					detailsModel.setNextInstallmentDate(obj.getNextInstallmentDate());
				}
			}
			Long toatalInstallment = installmentDetailDAO.findTotalInstallmentNo(detailsModel.getStudentId());
			detailsModel.setTotalInstallment(toatalInstallment);
			
			String billedUserType = detailsModel.getBilledUserType();
			if (billedUserType != null && billedUserType != "") {
				if (billedUserType.equalsIgnoreCase("STUDENT")) {
					detailsModel.setName(detailsModel.getStudentName());
					detailsModel.setCode(detailsModel.getStudentCode());
					detailsModel.setProgramName(detailsModel.getStudentProgram());
					detailsModel.setBatchName(detailsModel.getStudentBatch());
					detailsModel.setPeriod(detailsModel.getStudentPeriod());
					Long admissionId = detailsModel.getStudentId();
					Long studentPersonId = detailsModel.getStudentId();
					List<Map> payableAmountBillMap = billHeaderDAO
							.findPayableAmountBillingAmountForStudentByStudentIdOrApplicantIdOrUserId(studentPersonId, null, null, null);
					List<Map> outstandingBillMap = billHeaderDAO
							.findOutstandingBillingAmountForStudentByStudentIdOrApplicantIdOrUserId(studentPersonId, null, null, null);
					/*********** Late Fee ***********************/
					if(lateFeeAmountMapList.containsKey(detailsModel.getBillFeePlanRuleStageId()) && lateFeeAmountMapList.get(detailsModel.getBillFeePlanRuleStageId()) != null) {
						
						detailsModel.setLateFeeAmount(lateFeeAmountMapList.get(detailsModel.getBillFeePlanRuleStageId()));
					}
					if(lateFeeAdjustedAmountMapList.containsKey(detailsModel.getBillFeePlanRuleStageId()) && lateFeeAdjustedAmountMapList.get(detailsModel.getBillFeePlanRuleStageId()) != null &&
							lateFeeAdjustedAmountMapList.get(detailsModel.getBillFeePlanRuleStageId()) > 0.0d) {
						Double totalAdjustedFeeHeadAmt = 0.0d;
						if(templateName != null && !templateName.equals("KRMU receipt with settlement") && !templateName.equals("KRMU receipt with settlement-student end")){
							totalAdjustedFeeHeadAmt = detailsModel.getAdjustedAmount();
						}else{
							
							totalAdjustedFeeHeadAmt =detailsModel.getAdjustedAmount();
						}
						detailsModel.setAdjustedAmount(totalAdjustedFeeHeadAmt);
					}
					
					// Every row must carry a non-null payableAmount because it is unboxed during
					// summing. The same holds for outstandingAmount below.
					Double TotalpayableAmount = 0.0d;
					for(Map map : payableAmountBillMap){
						
						TotalpayableAmount = TotalpayableAmount+(Double)map.get("payableAmount");
					}
					detailsModel.setTotalAmountPayable(TotalpayableAmount);
					
					Double totalExcessAmount = 0.0d;
					
					Double outstandingAmount = 0.0d;
					for(Map map : outstandingBillMap){
						
						outstandingAmount = outstandingAmount+(Double)map.get("outstandingAmount");
					}
					detailsModel.setOutstandingTillDate(outstandingAmount);
					
					// The parent maps are keyed by student id, which is why admissionId holds the
					// student id. For the student case only the first name is printed, and the
					// last matching person wins.
					List<ReceiptPrintingReceiptForModel> printFatherModel = (List<ReceiptPrintingReceiptForModel>) personFatherInformation.get(admissionId);
					if(printFatherModel != null && !printFatherModel.isEmpty()){
					for(ReceiptPrintingReceiptForModel model3 : printFatherModel)
					{
						detailsModel.setFatherName(model3.getFirstName());
						detailsModel.setFatherMobileNumber(model3.getMobileNumber());
					}
					}
					
					List<ReceiptPrintingReceiptForModel> printMotherModel = (List<ReceiptPrintingReceiptForModel>) personMotherInformation.get(admissionId);
					if(printMotherModel != null && !printMotherModel.isEmpty()){
					for(ReceiptPrintingReceiptForModel model3 : printMotherModel)
					{
						detailsModel.setMotherName(model3.getFirstName());
						detailsModel.setMotherMobileNumber(model3.getMobileNumber());
					}
					}
					
					
					List<ReceiptPrintingReceiptForModel> printguardianModel = (List<ReceiptPrintingReceiptForModel>) personGurdianformation.get(admissionId);
					if(printguardianModel != null && !printguardianModel.isEmpty()){
					for(ReceiptPrintingReceiptForModel model3 : printguardianModel)
					{
						detailsModel.setGuardian(model3.getFirstName()+" "+model3.getLastName());
					}
					}
					
					List<ReceiptPrintingReceiptForModel> printlocalGuardianModel = (List<ReceiptPrintingReceiptForModel>) personlocalGurdianInformation.get(admissionId);
					if(printlocalGuardianModel != null && !printlocalGuardianModel.isEmpty()){
					for(ReceiptPrintingReceiptForModel model3 : printlocalGuardianModel){
						detailsModel.setLocalGuardian(model3.getFirstName()+" "+model3.getLastName());
					}
					}
				// The parent mobile prefers the mother's number and falls back to the father's. It
				// stays unset when both are null.
				if(detailsModel.getMotherMobileNumber() != null ){
					detailsModel.setParentMobileNumber(detailsModel.getMotherMobileNumber());
					}
				else if(detailsModel.getFatherMobileNumber() != null){
					detailsModel.setParentMobileNumber(detailsModel.getFatherMobileNumber());
					}
				//==========ProgramBatchPeriod=======================================
				
				Long studentId = detailsModel.getStudentId();
					// The current program, period and section override the values from the receipt
					// row. The period found for the receipt date then overrides the period again,
					// so that one wins.
					List<Map> currentProgramBatchSectionList = (List<Map>) currenctProgramBatchPeriodSeatTypeMap.get(studentId);
					if(currentProgramBatchSectionList != null && ! currentProgramBatchSectionList.isEmpty()){
						for(Map mapofCurrentProgramBatchSection : currentProgramBatchSectionList)
						{
							detailsModel.setProgramName((String) mapofCurrentProgramBatchSection.get("programName"));
							detailsModel.setPeriod((String) mapofCurrentProgramBatchSection.get("programPeriodName"));
							detailsModel.setSection((String) mapofCurrentProgramBatchSection.get("sectionCode"));
							detailsModel.setProgramId( (Long) mapofCurrentProgramBatchSection.get("programId"));
						}
					}	
					
					ProgramBatchPeriodConfiguration programBatchPeriodConfiguration = programBatchStudentDAO.findPeriodByDate(detailsModel.getReceiptDate(), studentId);
					if(programBatchPeriodConfiguration != null)
						detailsModel.setPeriod(programBatchPeriodConfiguration.getProgramPeriodName());
					ProgSlctnProcessSearchCriteria searchCriteria = new ProgSlctnProcessSearchCriteria();
					
					searchCriteria.setUserId(studentId);
					// Missing dashboard totals print as 0 instead of being left unset.
					FeeDashletModel dashletModel = billHeaderService.findTotalBillingAmountForStudent(
							searchCriteria, receiptHeaderIds);
					if (dashletModel != null) {
						detailsModel
								.setTotalBillAmount(dashletModel
										.getTotalBillAmount() != null ? 
												dashletModel.getTotalBillAmount().doubleValue() : 0.0d);
						detailsModel
								.setTotalOutStanding(dashletModel
										.getTotalOutStanding() != null ?
												dashletModel.getTotalOutStanding().doubleValue() : 0.0d);
						detailsModel.setFeesPaidBy(dashletModel
								.getTotalReceiptAmount() != null ? dashletModel
								.getTotalReceiptAmount().doubleValue() : 0.0d);
						detailsModel.setExcessFees(dashletModel.getExcessFees() != null?
                            		   dashletModel.getExcessFees().doubleValue() : 0.0d);
					}
					Long personId = detailsModel.getStudentPersonId();
					// Payer names are joined with ", ". PERSON payers contribute first, middle and
					// last names, and CORPORATE payers contribute the company name. Any other
					// payer type adds only the separator.
					List<FeePayerDetail> feePayerDetailList = feePayerDetailService.gridData(personId,CompetitiveExamDetail.UserType.OTHER,null);
					StringBuilder payerName = new StringBuilder("");
					for(FeePayerDetail feePayerDetail : feePayerDetailList){
						if(payerName.length() > 0){
							payerName = payerName.append(", ");
						}
						
						if("PERSON".equals(feePayerDetail.getPayerType())){
							if(feePayerDetail.getFirstName() != null){
								payerName = payerName.append(feePayerDetail.getFirstName()).append(" ");
							}
							if(feePayerDetail.getMiddleName() != null){
								payerName = payerName.append(feePayerDetail.getMiddleName()).append(" ");
							}
							if(feePayerDetail.getLastName() != null){
								payerName = payerName.append(feePayerDetail.getLastName());
							}
						}else if("CORPORATE".equals(feePayerDetail.getPayerType())){
								payerName = payerName.append(feePayerDetail.getCompanyName());
						}
					}
					detailsModel.setFeePayerName(payerName.toString());
					detailsModel.setMobileCountryCode(detailsModel.getStudentMobileCountryCode());
					detailsModel.setMobileNumber(detailsModel.getStudentMobileNumber());
					detailsModel.setStudentAlternateMobileNumber(detailsModel.getStudentAlternateMobileNumber());
				} else if (billedUserType.equalsIgnoreCase("APPLICANT")) {
					detailsModel.setName(detailsModel.getApplicantName());
					detailsModel.setApplicationCreatedOn(detailsModel.getApplicationCreatedOn());
					detailsModel.setCode(detailsModel.getApplicantCode());
					
					/** Program, Batch and Seat type **/
					StringBuilder programName = new StringBuilder("");
					StringBuilder batchName = new StringBuilder("");
					StringBuilder seatName = new StringBuilder("");
					StringBuilder intakeYear = new StringBuilder("");
					Long applicantId = detailsModel.getApplicantId();
					List<ReceiptPrintingDetailsModel> applicantPrograms = receiptHeaderDAO
							.findApplicantProgramInformation(applicantId);
					// Batch names are joined with commas. Program, seat and intake-year values are
					// appended with no separator.
					for (ReceiptPrintingDetailsModel receiptPrintingDetailsModel : applicantPrograms) {
						if (programName.toString() != "") {
							programName = programName.append("").append(
									receiptPrintingDetailsModel.getProgramName());
						} else {
							programName = new StringBuilder(
									receiptPrintingDetailsModel.getProgramName());
						}
						if (batchName.toString() != "") {
							batchName = batchName.append(",").append(
									receiptPrintingDetailsModel.getBatchName());
						} else {
							batchName = new StringBuilder(
									receiptPrintingDetailsModel.getBatchName());
						}
						if (seatName.toString() != "") {
							seatName = seatName.append("").append(
									receiptPrintingDetailsModel.getSeatName());
						} else {
							seatName = new StringBuilder(
									receiptPrintingDetailsModel.getSeatName());
						}
						if (!intakeYear.toString().equals("") && intakeYear != null) {
							intakeYear = intakeYear.append("").append(
									receiptPrintingDetailsModel.getIntakeYear());
						} else {
							intakeYear = new StringBuilder(
									receiptPrintingDetailsModel.getIntakeYear());
						}
					}
					detailsModel.setRruProgramName(programName.toString());
					detailsModel.setRruBatchName(batchName.toString());
					detailsModel.setRruSeatName(seatName.toString());
					detailsModel.setProgramName(programName.toString());
					detailsModel.setBatchName(batchName.toString());
					detailsModel.setSeatName(seatName.toString());
					detailsModel.setIntakeYear(intakeYear.toString());
					detailsModel.setStudentBatch(batchName.toString());
					
					/** Program, Batch and Seat type of Admitted Programs **/
					StringBuilder programName1 = new StringBuilder("");
					StringBuilder batchName1 = new StringBuilder("");
					// When the applicant has admitted or offer-letter-accepted programs, their
					// names replace the program and batch built above.
					List<ApplicationProgramStatus> applicationProgramStatus = new ArrayList<>(0);
					applicationProgramStatus.add(ApplicationProgramStatus.ADMITTED);
					applicationProgramStatus.add(ApplicationProgramStatus.OFFER_LETTER_ACCEPTED);
					
					applicantPrograms = receiptHeaderDAO
							.findApplicantProgramInformationByStatus(applicantId,applicationProgramStatus);
					for (ReceiptPrintingDetailsModel receiptPrintingDetailsModel : applicantPrograms) {
						if (programName1.toString() != "") {
							programName = programName1.append("").append(
									receiptPrintingDetailsModel.getProgramName());
						} else {
							programName1 = new StringBuilder(
									receiptPrintingDetailsModel.getProgramName());
						}
						if (batchName1.toString() != "") {
							batchName1 = batchName1.append(",").append(
									receiptPrintingDetailsModel.getBatchName());
						} else {
							batchName1 = new StringBuilder(
									receiptPrintingDetailsModel.getBatchName());
						}
						
					}
					if (!programName1.toString().equals("")) {
						detailsModel.setProgramName(programName1.toString());
					}
					if (!batchName1.toString().equals("")) {
						detailsModel.setBatchName(batchName1.toString());
						detailsModel.setStudentBatch(batchName.toString());
					}
					
					Long applicantPersonId = detailsModel.getApplicantId();
					List<Map> outstandingBillMap = billHeaderDAO
							.findOutstandingBillingAmountForStudentByStudentIdOrApplicantIdOrUserId(null, applicantPersonId, null, null);
					Double outstandingAmount = 0.0d;
					for(Map map : outstandingBillMap){
						
						outstandingAmount = outstandingAmount+(Double)map.get("outstandingAmount");
					}
					detailsModel.setOutstandingTillDate(outstandingAmount);
					
					// Applicant parent names are only looked up when applicant ids were passed.
					// The father's name is built as first name, then middle name and last name
					// when present.
					if(!applicantIds.isEmpty()){
					List<ReceiptPrintingReceiptForModel> printFatherModel = (List<ReceiptPrintingReceiptForModel>) personFatherInformation.get(applicantId);
					if(printFatherModel != null && !printFatherModel.isEmpty()){
					for(ReceiptPrintingReceiptForModel model3 : printFatherModel)
					{
						detailsModel.setFatherName(model3.getFirstName());
						if(model3.getMiddleName() != null){
							detailsModel.setFatherName(model3.getFirstName()+" "+ model3.getMiddleName());
						}
						if(model3.getLastName() != null){
							detailsModel.setFatherName(detailsModel.getFatherName()+" "+model3.getLastName());
						}
					}
					}
					
					
					List<ReceiptPrintingReceiptForModel> printMotherModel = (List<ReceiptPrintingReceiptForModel>) personMotherInformation.get(applicantId);
					if(printMotherModel != null && !printMotherModel.isEmpty()){
					for(ReceiptPrintingReceiptForModel model3 : printMotherModel)
					{
						detailsModel.setMotherName(model3.getFirstName());
					}
					}
					
					
					List<ReceiptPrintingReceiptForModel> printguardianModel = (List<ReceiptPrintingReceiptForModel>) personGurdianformation.get(applicantId);
					if(printguardianModel != null && !printguardianModel.isEmpty()){
					for(ReceiptPrintingReceiptForModel model3 : printguardianModel)
					{
						detailsModel.setGuardian(model3.getFirstName()+" "+model3.getLastName());
					}
					}
					
					List<ReceiptPrintingReceiptForModel> printlocalGuardianModel = (List<ReceiptPrintingReceiptForModel>) personlocalGurdianInformation.get(applicantId);
					if(printlocalGuardianModel != null && !printlocalGuardianModel.isEmpty()){
					for(ReceiptPrintingReceiptForModel model3 : printlocalGuardianModel){
						detailsModel.setLocalGuardian(model3.getFirstName()+" "+model3.getLastName());
					}
					}
					}
					ProgSlctnProcessSearchCriteria searchCriteria = new ProgSlctnProcessSearchCriteria();
					List<Long> applicntIds = new ArrayList<>();
					applicntIds.add(applicantId);
					searchCriteria.setApplicantIds(applicntIds);
					
					FeeDashletModel dashletModel = billHeaderService.findTotalBillingAmountForApplicant(
							searchCriteria, receiptHeaderIds);
					if (dashletModel != null) {
						detailsModel
								.setTotalBillAmount(dashletModel
										.getTotalBillAmount() != null ? dashletModel
										.getTotalBillAmount().doubleValue() : 0.0d);
						detailsModel.setFeesPaidBy(dashletModel
								.getTotalReceiptAmount() != null ? dashletModel
								.getTotalReceiptAmount().doubleValue() : 0.0d);
						detailsModel
								.setTotalOutStanding(dashletModel
										.getTotalOutStanding() != null ? dashletModel
										.getTotalOutStanding().doubleValue() : 0.0d);
						detailsModel.setExcessFees(dashletModel.getExcessFees() != null?
                                dashletModel.getExcessFees().doubleValue() : 0.0d);
					}
					Long personId = detailsModel.getApplicantPersonId();
					List<FeePayerDetail> feePayerDetailList = feePayerDetailService.gridData(personId,CompetitiveExamDetail.UserType.APPLICANT,null);
					StringBuilder payerName = new StringBuilder("");
					for(FeePayerDetail feePayerDetail : feePayerDetailList){
						if(payerName.length() > 0){
							payerName = payerName.append(", ");
						}
						
						if("PERSON".equals(feePayerDetail.getPayerType())){
							if(feePayerDetail.getFirstName() != null){
								payerName = payerName.append(feePayerDetail.getFirstName()).append(" ");
							}
							if(feePayerDetail.getMiddleName() != null){
								payerName = payerName.append(feePayerDetail.getMiddleName()).append(" ");
							}
							if(feePayerDetail.getLastName() != null){
								payerName = payerName.append(feePayerDetail.getLastName());
							}
						}else if("CORPORATE".equals(feePayerDetail.getPayerType())){
								payerName = payerName.append(feePayerDetail.getCompanyName());
						}
					}
					detailsModel.setFeePayerName(payerName.toString());
				} else if (billedUserType.equalsIgnoreCase("SPONSOR")) {
					detailsModel.setName(detailsModel.getSponsorName());
					detailsModel.setCode(detailsModel.getSponsorshipCode());
					List<SponsorContact> sponsorContact = sponsorContactService.gridSponsorContact(detailsModel.getSponsorshipCode());
					// Only the first sponsor contact's address supplies the mobile details, and
					// only when that address exists.
					if(sponsorContact != null && !sponsorContact.isEmpty() && sponsorContact.get(0).getAddress() != null){
						detailsModel.setMobileCountryCode(sponsorContact.get(0).getAddress().getCellCountryCode());
						detailsModel.setMobileNumber(sponsorContact.get(0).getAddress().getCellNo()+"");
					}
				} else if (billedUserType.equalsIgnoreCase("USER")) {
					detailsModel.setName(detailsModel.getUserName());
					detailsModel.setCode(detailsModel.getUserCode());
					FeeDashletModel dashletModel = billHeaderService.findTotalBillingAmountForUser(
							detailsModel.getUserId(),receiptHeaderIds);
					if (dashletModel != null) {
						detailsModel.setTotalBillAmount(dashletModel.getTotalBillAmount() != null ? dashletModel.getTotalBillAmount().doubleValue() : 0.0d);
						detailsModel.setTotalOutStanding(dashletModel.getTotalOutStanding() != null ? dashletModel.getTotalOutStanding().doubleValue() : 0.0d);
						detailsModel.setFeesPaidBy(dashletModel.getTotalReceiptAmount() != null ? dashletModel.getTotalReceiptAmount().doubleValue() : 0.0d);
						detailsModel.setExcessFees(dashletModel.getExcessFees() != null?
                            		dashletModel.getExcessFees().doubleValue() : 0.0d);
					}
					
				}else if (billedUserType.equalsIgnoreCase("THIRD PARTY")) {
					detailsModel.setName(detailsModel.getThirdPartyName());
					detailsModel.setCode(detailsModel.getThirdPartyCode());
					
				}
				String voucherMode1 = voucherMode.name();
				detailsModel.setVoucherMode(voucherMode1);
			}
			
			/************************** Settlement fee head totals per receipt ***************/
			if(tempMap.containsKey(detailsModel.getReceiptNo())){
				/**************calculate IndusReceiptSettlement total amt**********/
				receiptNo = detailsModel.getReceiptNo();
				Map<Boolean,Double> tempAmtMap = tempMap.get(detailsModel.getReceiptNo());
				if(tempAmtMap.containsKey(detailsModel.getPriorityCheckIndusReceiptSettlement())){
			Double amt = tempAmtMap.get(detailsModel.getPriorityCheckIndusReceiptSettlement());
			if(detailsModel.getPriorityCheckIndusReceiptSettlement() != null){
				if(detailsModel.getPriorityCheckIndusReceiptSettlement().equals(Boolean.TRUE)){
					if(detailsModel.getAdjustedAmount() != null) {
					 totalTrueFeeHeadAmt = totalTrueFeeHeadAmt+detailsModel.getAdjustedAmount();
					}
					detailsModel.setTotalOfFeeHeadIndus(totalTrueFeeHeadAmt);
				}else if(detailsModel.getPriorityCheckIndusReceiptSettlement().equals(Boolean.FALSE)){
					if(detailsModel.getAdjustedAmount() != null) {
					totalFalseFeeHeadAmt = totalFalseFeeHeadAmt+detailsModel.getAdjustedAmount();
					}
					detailsModel.setTotalOfFalseFeeHeadIndus(totalFalseFeeHeadAmt);
				}
			}
				
				}
				
			}
			model2.add(detailsModel);
			
		}
		// A receipt total is shown only when all lines of the receipt share one currency
		for(Map.Entry<Long, List<ReceiptPrintingDetailsModel>> entry:hashmap.entrySet()) {
		   for(int i=0; i<=entry.getValue().size(); i++) {
			   Map<String, List<ReceiptPrintingDetailsModel>> currencyCount = new HashMap<>();
			   for(ReceiptPrintingDetailsModel printModel:entry.getValue()) {
				   if(currencyCount.get(printModel.getAdjustedCurrency()) != null) {
						List<ReceiptPrintingDetailsModel> receiptPrintingModelsss = currencyCount.get(printModel.getAdjustedCurrency());
						receiptPrintingModelsss.add(printModel);
						currencyCount.put(printModel.getAdjustedCurrency(), receiptPrintingModelsss);
					} else {
						List<ReceiptPrintingDetailsModel> receiptPrintingModelsss= new ArrayList<>();
						receiptPrintingModelsss.add(printModel);
						currencyCount.put(printModel.getAdjustedCurrency(), receiptPrintingModelsss);
					}
					
			   }
			   for(ReceiptPrintingDetailsModel detailsModel:entry.getValue()) {
				   if(currencyCount.keySet().size() == 1) {
					   detailsModel.setDisplayReceiptTotal(true);
				   }else {
					   detailsModel.setDisplayReceiptTotal(false); 
				   }
			   }
		   }
		}
		return model2;
	}

/**
 * Builds receipt print models. It enriches raw receipt rows with bank, location, payer, relation
 * and program details for printing.
 */

    /**
     * Read-only lookup that returns one enriched model per receipt header. All three id lists must
     * be non-null because isEmpty is called on each. Relation and program lookups are batched once
     * per call; address, bank and instrument lookups run once per receipt.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<ReceiptPrintingModel> findAllReceiptPrintingOptimised(
            List<Long> receiptHeaderIds, List<Long> studentIds, List<Long> applicantIds) {

        List<ReceiptPrintingModel> models = receiptHeaderDAO.findAllReceiptPrinting(receiptHeaderIds);
        List<NameValueModel> feeHeadNames = receiptHeaderDAO.findFeeHeadNamebyReceiptHeaderIds(receiptHeaderIds);

        // Start with empty maps so that get() returns null, and the per-receipt blocks skip, when
        // no ids of that kind were passed.
        MultiMap personFatherInformation = new MultiValueMap();
        MultiMap personMotherInformation = new MultiValueMap();
        MultiMap personlocalGurdianInformation = new MultiValueMap();
        MultiMap personGurdianformation = new MultiValueMap();
        MultiMap personAddressesMap = new MultiValueMap();
        MultiMap currenctProgramBatchPeriodSeatTypeMap = new MultiValueMap();

        if (!studentIds.isEmpty()) {
            personFatherInformation = receiptHeaderDAO.findStudentPersonInformation(studentIds, Relationship.FATHER);
            personMotherInformation = receiptHeaderDAO.findStudentPersonInformation(studentIds, Relationship.MOTHER);
            personlocalGurdianInformation = receiptHeaderDAO.findStudentPersonInformation(studentIds, Relationship.LOCAL_GUARDIAN);
            personGurdianformation = receiptHeaderDAO.findStudentPersonInformation(studentIds, Relationship.GUARDIAN);
            personAddressesMap = personAddressService.findByUserIds(studentIds);
            List<Map> currentProgramBatchSectionListOfMultipleStudent = studentDAO.findCurrentProgramBatchSectionOfStudentByMultipleStudentId(studentIds);
            for (Map modelForProgram : currentProgramBatchSectionListOfMultipleStudent) {
                // Keyed by studentId. A student with several current program rows gets several
                // entries under the same key.
                currenctProgramBatchPeriodSeatTypeMap.put(((Long) modelForProgram.get("studentId")), modelForProgram);
            }
        }

        // When both studentIds and applicantIds are non-empty, these applicant lookups replace the
        // four relation maps filled above, so student receipts are then matched against
        // applicant-keyed data.
        if (!applicantIds.isEmpty()) {
            personFatherInformation = receiptHeaderDAO.findApplicantPersonInformation(applicantIds, Relationship.FATHER);
            personMotherInformation = receiptHeaderDAO.findApplicantPersonInformation(applicantIds, Relationship.MOTHER);
            personlocalGurdianInformation = receiptHeaderDAO.findApplicantPersonInformation(applicantIds, Relationship.LOCAL_GUARDIAN);
            personGurdianformation = receiptHeaderDAO.findApplicantPersonInformation(applicantIds, Relationship.GUARDIAN);
        }

        // Fee head names are matched to receipts by receipt number equal to the code. This
        // compares every pair. If several names share a code, the last one in feeHeadNames wins.
        for (NameValueModel feeHeadName : feeHeadNames) {
            for (ReceiptPrintingModel model : models) {
                if (model.getReceiptNo().equals(feeHeadName.getCode())) {
                    model.setFeeHeadName(feeHeadName.getValue());
                }
            }
        }
        for (ReceiptPrintingModel model : models) {

            Long receiptHeaderId = model.getId();
            VoucherMode mode = model.getMode();

            // Payment instruments are loaded only for BANK-mode receipts. Other modes keep
            // whatever instrument list the model already had.
            if (mode != null && mode == VoucherMode.BANK) {
                List<ReceiptPaymentInstrumentModel> receiptPaymentInstrumentModels = receiptPaymentInstrumentService.findAllReceiptPaymentInstrumentDetails(receiptHeaderId, null);
                model.setReceiptPaymentInstrumentModels(receiptPaymentInstrumentModels);
                for (ReceiptPaymentInstrumentModel instrumentModel : receiptPaymentInstrumentModels) {
                    // "%.0f" rounds to a whole number with half-up rounding before the amount is
                    // printed. For example, 1234.56 becomes "1235" and 1500.4 becomes "1500".
                    String instrumentAmount = String.format("%.0f", instrumentModel.getInstrumentAmount());
                    instrumentModel.setInstrumentAmounts(instrumentAmount);
                }

            }

            // Falls back to the year of intake when no student intake year is set.
            if (model.getIntakeYearstd() == null && model.getYearOfIntake() != null) {
                model.setIntakeYearstd(model.getYearOfIntake());
            }

            // When batchPartTime is null, registrationType is left as it was.
            if (model.getBatchPartTime() != null && model.getBatchPartTime() == Boolean.TRUE) {
                model.setRegistrationType("Part Time");
            } else if (model.getBatchPartTime() != null && model.getBatchPartTime() == Boolean.FALSE) {
                model.setRegistrationType("Full Time");
            }

            if (model.getStudentCode() != null && model.getStudentPrintName() != null && model.getNarration() != null) {

                String explicitNarration = model.getStudentCode() + "/" + model.getStudentPrintName() + " - ";
                String defaultNarration = model.getStudentCode() + "/" + model.getStudentPrintName();

                // The " - " form is checked first because the plain "code/name" form is its
                // prefix. Checking the plain form first would leave a stray " - ". For example,
                // "ST01/A B - Tuition" becomes "Tuition". replace() removes every occurrence, not
                // just the first.
                if (model.getNarration().contains(explicitNarration)) {
                    String mainRemoval = model.getNarration().replace(explicitNarration, "");
                    model.setNarration(mainRemoval);
                } else if (model.getNarration().contains(defaultNarration)) {
                    String mainRemoval = model.getNarration().replace(defaultNarration, "");
                    model.setNarration(mainRemoval);
                }
            }

            // Bank and address details come from the receipt's academy location. When no location
            // id is set, these fields stay unset.
            Long academyLocationId = model.getAcademyLocationId();
            if (academyLocationId != null) {
                AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
                Long locationId = academyLocation.getLocation().getId();
                List<Bank> bank = bankService.mappedToAL(academyLocation.getId(), 1L);

                // Only the first bank mapped to the academy location is printed.
                if (bank != null && !bank.isEmpty()) {
                    model.setBankName(bank.get(0).getBankName());
                    model.setBranchName(bank.get(0).getBranchName());
                    model.setAccountNo(bank.get(0).getAccountNo());
                    model.setIfscCode(bank.get(0).getIfscCode());
                }
                Address address = locationService.findAddressByLocationId(locationId);
                if (address != null) {
                    if (address.getCity() != null) {
                        model.setCityName(address.getCity().getCityName());
                    }
                    // When the address has no country of its own, the country of its parent region
                    // is used.
                    if (address.getCountry() != null) {
                        model.setCountryName(address.getCountry().getCountryName());
                    } else if (address.getCountryRegionByParentRegionId() != null
                            && address.getCountryRegionByParentRegionId().getCountry() != null) {
                        model.setCountryName(address.getCountryRegionByParentRegionId().getCountry().getCountryName());
                    }

                    model.setAddress(address.getAddressText());
                    model.setPhoneCountryCode(address.getPhoneCountryCode());
                    model.setPhoneAreaCode(address.getPhoneAreaCode());
                    model.setPhoneNo(address.getPhoneNo());
                    model.setPrimaryeEmailId(address.getPrimaryeEmailId());
                    model.setAlternateEmailId(address.getAlternateEmailId());
                }
            }

            String billedUserType = model.getBilledUserType();
            model.setBilledUserType(billedUserType);
            // Each billed user type fills the shared code and name fields from its own columns.
            // The type is matched case-insensitively.
            if (StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("STUDENT")) {

                StringBuilder studentName = new StringBuilder();
                studentName.append(model.getStudentFirstName());
                // Middle and last names are added only when present, each preceded by a single
                // space.
                if (model.getStudentMiddleName() != null) {
                    studentName.append(" " + model.getStudentMiddleName());
                }
                if (model.getStudentLastName() != null) {
                    studentName.append(" " + model.getStudentLastName());
                }
                model.setName(studentName.toString());
                model.setCode(model.getStudentCode());
                model.setProgramName(model.getStudentProgram());
                model.setBatchName(model.getStudentBatch());
                model.setPeriod(model.getStudentPeriod());

                Long studentId = model.getStudentId();

                // MultiValueMap.get returns all values stored under the key as a collection, or
                // null for an unknown key. The key must be a Long to match the ids put in by the
                // lookups.
                List<ReceiptPrintingReceiptForModel> printFatherModel = (List<ReceiptPrintingReceiptForModel>) personFatherInformation.get(studentId);
                if (printFatherModel != null && !printFatherModel.isEmpty()) {
                    // When a relation has several rows, each iteration overwrites the name, so the
                    // last row's first name is printed.
                    for (ReceiptPrintingReceiptForModel model3 : printFatherModel) {
                        model.setFatherName(model3.getFirstName());
                    }
                }
                List<ReceiptPrintingReceiptForModel> printMotherModel = (List<ReceiptPrintingReceiptForModel>) personMotherInformation.get(studentId);
                if (printMotherModel != null && !printMotherModel.isEmpty()) {
                    for (ReceiptPrintingReceiptForModel model3 : printMotherModel) {
                        model.setMotherName(model3.getFirstName());
                    }
                }

                List<ReceiptPrintingReceiptForModel> printlocalGurdianModel = (List<ReceiptPrintingReceiptForModel>) personlocalGurdianInformation.get(studentId);
                if (printlocalGurdianModel != null && !printlocalGurdianModel.isEmpty()) {
                    for (ReceiptPrintingReceiptForModel model3 : printlocalGurdianModel) {
                        model.setLocalGuardian(model3.getFirstName());
                    }
                }
                List<ReceiptPrintingReceiptForModel> printGurdianModel = (List<ReceiptPrintingReceiptForModel>) personGurdianformation.get(studentId);
                if (printGurdianModel != null && !printGurdianModel.isEmpty()) {
                    for (ReceiptPrintingReceiptForModel model3 : printGurdianModel) {
                        model.setGuardian(model3.getFirstName());
                    }
                }

                // Addresses are fetched per student. Each address overwrites addressFor and
                // addressOfPhoneNo, so the last address returned is printed.
                List<PersonAddress> personAddressesModel = personAddressService.findByUserId(model.getStudentId());
                if (personAddressesModel != null && !personAddressesModel.isEmpty()) {
                    for (PersonAddress personAddress : personAddressesModel) {

                        Address address = personAddress.getAddress();
                        StringBuilder personAddressBuffer = new StringBuilder();
                        // Parts are joined with ", " only after something is already in the
                        // buffer. For example, text "12 Main Rd", city "Pune" and country "India"
                        // give "12 Main Rd, Pune, India". With no text, the result is "Pune,
                        // India". The region name is used only when there is no country.
                        if (address != null) {
                            if (address.getAddressText() != null) {
                                personAddressBuffer.append(address.getAddressText());
                            }
                            if (address.getCity() != null) {
                                if (!personAddressBuffer.toString().isEmpty()) {
                                    personAddressBuffer.append(", " + address.getCity().getCityName());
                                } else {
                                    personAddressBuffer.append(address.getCity().getCityName());
                                }
                            }
                            if (address.getCountry() != null) {
                                if (!personAddressBuffer.toString().isEmpty()) {
                                    personAddressBuffer.append(", " + address.getCountry().getCountryName());
                                } else {
                                    personAddressBuffer.append(address.getCountry().getCountryName());
                                }
                            } else if (address.getCountryRegionByParentRegionId() != null) {
                                if (!personAddressBuffer.toString().isEmpty()) {
                                    personAddressBuffer.append(", " + address.getCountryRegionByParentRegionId().getCountryRegionName());
                                } else {
                                    personAddressBuffer.append(address.getCountryRegionByParentRegionId().getCountryRegionName());
                                }
                            }
                            model.setAddressFor(personAddressBuffer.toString());

                            // A missing cell number prints as a single space rather than empty.
                            // With a country code the format is "91-9876543210"; without one it is
                            // just the number.
                            if (address.getCellNo() == null) {
                                model.setAddressOfPhoneNo(" ");
                            } else if (address.getCellCountryCode() != null) {
                                model.setAddressOfPhoneNo(address.getCellCountryCode() + "-" + address.getCellNo());
                            } else {
                                model.setAddressOfPhoneNo(address.getCellNo().toString());
                            }
                        }
                    }
                }
                // The current program and batch from the preloaded map override the program and
                // batch set from the receipt row above. A student with several current rows ends
                // with the values of the last row.
                List<Map> currentProgramBatchSectionList = (List<Map>) currenctProgramBatchPeriodSeatTypeMap.get(studentId);
                if (currentProgramBatchSectionList != null && !currentProgramBatchSectionList.isEmpty()) {
                    for (Map mapofCurrentProgramBatchSection : currentProgramBatchSectionList) {
                        model.setProgramName((String) mapofCurrentProgramBatchSection.get("programName"));
                        model.setProgramShortName((String) mapofCurrentProgramBatchSection.get("programShortName"));
                        model.setBatchName((String) mapofCurrentProgramBatchSection.get("batchName"));
                        model.setProgramId((Long) mapofCurrentProgramBatchSection.get("programId"));
                    }
                }

            }
            if (StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("APPLICANT")) {

                StringBuilder applicantName = new StringBuilder();
                applicantName.append(model.getApplicantFirstName());
                if (model.getApplicantMiddleName() != null) {
                    applicantName.append(" " + model.getApplicantMiddleName());
                }
                if (model.getApplicantLastName() != null) {
                    applicantName.append(" " + model.getApplicantLastName());
                }
                model.setName(applicantName.toString());
                model.setCode(model.getApplicantCode());
                model.setProgramName(model.getApplicantProgram());
                model.setBatchName(model.getApplicantBatch());

                Long applicantId = model.getApplicantId();
                StringBuilder programName = new StringBuilder("");
                StringBuilder batchName = new StringBuilder("");

                List<ReceiptPrintingDetailsModel> applicantPrograms = receiptHeaderDAO.findApplicantProgramInformation(applicantId);

                // Program and batch names are joined with a bare comma in query order. For
                // example, rows "BSc"/"B1" and "MBA"/"B2" give "BSc,MBA" and "B1,B2".
                for (ReceiptPrintingDetailsModel receiptPrintingDetailsModel : applicantPrograms) {
                    if (!programName.toString().isEmpty()) {
                        programName = programName.append(",").append(receiptPrintingDetailsModel.getProgramName());
                    } else {
                        programName = new StringBuilder(receiptPrintingDetailsModel.getProgramName());
                    }
                    if (!batchName.toString().isEmpty()) {
                        batchName = batchName.append(",").append(receiptPrintingDetailsModel.getBatchName());
                    } else {
                        batchName = new StringBuilder(receiptPrintingDetailsModel.getBatchName());
                    }
                }

                // These replace the values set from getApplicantProgram/getApplicantBatch. When
                // the applicant has no program rows, both become empty strings.
                model.setProgramName(programName.toString());
                model.setBatchName(batchName.toString());

                model.setApplicationCreatedOn(model.getApplicationCreatedOn());

                StringBuilder programName1 = new StringBuilder("");
                StringBuilder batchName1 = new StringBuilder("");

                // Statuses that count as a confirmed program for the receipt.
                List<ApplicationProgramStatus> applicationProgramStatus = new ArrayList<>(0);
                applicationProgramStatus.add(ApplicationProgramStatus.ADMITTED);
                applicationProgramStatus.add(ApplicationProgramStatus.OFFER_LETTER_ACCEPTED);

                // Only admitted or offer-accepted programs are listed here. This narrower list
                // replaces the full list only when it is non-empty, so an applicant with no such
                // program keeps the full comma-joined list.
                applicantPrograms = receiptHeaderDAO.findApplicantProgramInformationByStatus(applicantId, applicationProgramStatus);

                for (ReceiptPrintingDetailsModel receiptPrintingDetailsModel : applicantPrograms) {
                    if (!programName1.toString().isEmpty()) {
                        programName = programName1.append(",").append(receiptPrintingDetailsModel.getProgramName());
                    } else {
                        programName1 = new StringBuilder(receiptPrintingDetailsModel.getProgramName());
                    }
                    if (!batchName1.toString().isEmpty()) {
                        batchName1 = batchName1.append(",").append(receiptPrintingDetailsModel.getBatchName());
                    } else {
                        batchName1 = new StringBuilder(receiptPrintingDetailsModel.getBatchName());
                    }
                }
                if (!programName1.toString().equals("")) {
                    model.setProgramName(programName1.toString());
                }
                if (!batchName1.toString().equals("")) {
                    model.setBatchName(batchName1.toString());
                }

                // The father's name is built as first, then middle, then last, each separated by
                // one space. Only the father entry includes the middle name; the other relations
                // use first name only or first plus last.
                List<ReceiptPrintingReceiptForModel> printFatherModel = (List<ReceiptPrintingReceiptForModel>) personFatherInformation.get(applicantId);
                if (printFatherModel != null && !printFatherModel.isEmpty()) {
                    for (ReceiptPrintingReceiptForModel model4 : printFatherModel) {
                        model.setFatherName(model4.getFirstName());
                        if (model4.getMiddleName() != null) {
                            model.setFatherName(model4.getFirstName() + " " + model4.getMiddleName());
                        }
                        if (model4.getLastName() != null) {
                            model.setFatherName(model.getFatherName() + " " + model4.getLastName());
                        }
                        if (model4.getApplicantParentGuardianMobileNo() != null) {
                            model.setApplicantParentGuardianMobileNo(model4.getApplicantParentGuardianMobileNo());
                        }
                        if (model4.getApplicantParentGuardianEmailId() != null) {
                            model.setApplicantParentGuardianEmailId(model4.getApplicantParentGuardianEmailId());
                        }
                    }
                }
                // Relations are applied in the order father, mother, local guardian, guardian.
                // Each non-null mobile number or email overwrites the previous one, so the last
                // relation that has one supplies the printed contact.
                List<ReceiptPrintingReceiptForModel> printMotherModel = (List<ReceiptPrintingReceiptForModel>) personMotherInformation.get(applicantId);
                if (printMotherModel != null && !printMotherModel.isEmpty()) {
                    for (ReceiptPrintingReceiptForModel model4 : printMotherModel) {
                        model.setMotherName(model4.getFirstName());
                        if (model4.getApplicantParentGuardianMobileNo() != null) {
                            model.setApplicantParentGuardianMobileNo(model4.getApplicantParentGuardianMobileNo());
                        }
                        if (model4.getApplicantParentGuardianEmailId() != null) {
                            model.setApplicantParentGuardianEmailId(model4.getApplicantParentGuardianEmailId());
                        }
                    }
                }

                List<ReceiptPrintingReceiptForModel> printlocalGurdianModel = (List<ReceiptPrintingReceiptForModel>) personlocalGurdianInformation.get(applicantId);
                if (printlocalGurdianModel != null && !printlocalGurdianModel.isEmpty()) {
                    for (ReceiptPrintingReceiptForModel model4 : printlocalGurdianModel) {
                        // Local guardian and guardian names are first name plus " " plus last
                        // name.
                        model.setLocalGuardian(model4.getFirstName() + " " + model4.getLastName());
                        if (model4.getApplicantParentGuardianMobileNo() != null) {
                            model.setApplicantParentGuardianMobileNo(model4.getApplicantParentGuardianMobileNo());
                        }
                        if (model4.getApplicantParentGuardianEmailId() != null) {
                            model.setApplicantParentGuardianEmailId(model4.getApplicantParentGuardianEmailId());
                        }
                    }
                }
                List<ReceiptPrintingReceiptForModel> printGurdianModel = (List<ReceiptPrintingReceiptForModel>) personGurdianformation.get(applicantId);
                if (printGurdianModel != null && !printGurdianModel.isEmpty()) {
                    for (ReceiptPrintingReceiptForModel model4 : printGurdianModel) {
                        model.setGuardian(model4.getFirstName() + " " + model4.getLastName());
                        if (model4.getApplicantParentGuardianMobileNo() != null) {
                            model.setApplicantParentGuardianMobileNo(model4.getApplicantParentGuardianMobileNo());
                        }
                        if (model4.getApplicantParentGuardianEmailId() != null) {
                            model.setApplicantParentGuardianEmailId(model4.getApplicantParentGuardianEmailId());
                        }
                    }
                }

                List<ApplicantAddress> applicantAddresses = applicantAddressService.findByPersonId(model.getApplicantPersonId());
                // As with students, each applicant address overwrites the printed address, so the
                // last one wins. A null entry is skipped without clearing the earlier value.
                for (ApplicantAddress address : applicantAddresses) {
                    StringBuilder personAddressBuffer = new StringBuilder();
                    if (address != null) {
                        if (address.getAddressText() != null) {
                            personAddressBuffer.append(address.getAddressText());
                        }
                        if (address.getCity() != null) {
                            if (!personAddressBuffer.toString().isEmpty()) {
                                personAddressBuffer.append(", " + address.getCity().getCityName());
                            } else {
                                personAddressBuffer.append(address.getCity().getCityName());
                            }
                        }
                        if (address.getCountry() != null) {
                            if (!personAddressBuffer.toString().isEmpty()) {
                                personAddressBuffer.append(", " + address.getCountry().getCountryName());
                            } else {
                                personAddressBuffer.append(address.getCountry().getCountryName());
                            }
                        } else if (address.getCountryRegionByCountryRegionId() != null) {
                            personAddressBuffer.append(", " + address.getCountryRegionByParentRegionId().getCountryRegionName());
                        }
                        model.setAddressFor(personAddressBuffer.toString());

                        if (address.getCellNo() == null) {
                            model.setAddressOfPhoneNo(" ");
                        } else if (address.getCellCountryCode() != null) {
                            model.setAddressOfPhoneNo(address.getCellCountryCode() + "-" + address.getCellNo());
                        } else {
                            model.setAddressOfPhoneNo(address.getCellNo().toString());
                        }
                    }
                }
            }
            // Sponsor, user, third-party and scholarship receipts take code and name straight from
            // the row, with no relation or address details.
            if (StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("SPONSOR")) {
                model.setCode(model.getSponsorshipCode());
                model.setName(model.getSponsorName());
            }
            if (StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("USER")) {
                String code = model.getUserCode();
                model.setCode(code);
                String name = model.getUserName();
                model.setName(name);
            }
            if (StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("THIRD PARTY")) {
                String code = model.getFeeThirdPartyCode();
                model.setCode(code);
                String name = model.getFeeThirdPartyName();
                model.setName(name);
            }
            if (StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("SCHOLARSHIP")) {
                String code = model.getScholarshipCode();
                model.setCode(code);
                String name = model.getScholarshipName();
                model.setName(name);
            }
            // CODE FOR PRINTING FEE PAYER DETAILS
            String userType = model.getBilledUserType();

            List<ReceiptPrintingModel> feePayerDetails = null;

            // Fee payer lookups run only for APPLICANT (by applicant person id) and STUDENT (by
            // student id). These are exact, case-sensitive matches, unlike the equalsIgnoreCase
            // checks above. Any other type falls through to the "-" defaults.
            if (userType.equals("APPLICANT")) {
                Long applicantPersonId = model.getApplicantPersonId();
                feePayerDetails = applicantAddressService.findFeePayerByApplicantOrPersonId(applicantPersonId, userType);
            } else if (userType.equals("STUDENT")) {
                Long studentId = model.getStudentId();
                feePayerDetails = applicantAddressService.findFeePayerByApplicantOrPersonId(studentId, userType);
            }

            if (feePayerDetails != null && !feePayerDetails.isEmpty()) {
                // Only the first fee payer row is used.
                ReceiptPrintingModel rsPrintModel = feePayerDetails.get(0);

                StringBuilder feePayerPrintName = new StringBuilder();
                StringBuilder feePayerMobileNo = new StringBuilder();
                StringBuilder feePayerSalutation = new StringBuilder();

                if ("PERSON".equalsIgnoreCase(rsPrintModel.getPayerType())) {
                    feePayerPrintName.append((rsPrintModel.getFeePayerFirstName() != null) ? rsPrintModel.getFeePayerFirstName().trim() : "")
                            .append((rsPrintModel.getFeePayerMiddleName() != null) ? " " + rsPrintModel.getFeePayerMiddleName().trim() : "")
                            .append((rsPrintModel.getFeePayerLastName() != null) ? " " + rsPrintModel.getFeePayerLastName().trim() : "");
                    // A person payer's mobile is the country code, a space, then the number, for
                    // example "91 9876543210". It starts with a space when the country code is
                    // null.
                    feePayerMobileNo.append((rsPrintModel.getFeePayerCountryCode() != null) ? rsPrintModel.getFeePayerCountryCode().trim() : "")
                            .append((rsPrintModel.getFeePayerMobileNumber() != null) ? " " + rsPrintModel.getFeePayerMobileNumber().trim() : "");
                    feePayerSalutation.append((rsPrintModel.getFeePayerSalutation() != null) ? rsPrintModel.getFeePayerSalutation().trim() : "");
                } else if ("CORPORATE".equalsIgnoreCase(rsPrintModel.getPayerType())) {
                    // Sponsor name and company name each get a leading space when present. For
                    // example, "X" and "Y Ltd" give " X Y Ltd".
                    feePayerPrintName.append((rsPrintModel.getFeePayerSponsorName() != null) ? " " + rsPrintModel.getFeePayerSponsorName().trim() : "").append((rsPrintModel.getFeePayerSponsorCompanyName() != null) ? " " + rsPrintModel.getFeePayerSponsorCompanyName().trim() : "");
                    feePayerMobileNo.append((rsPrintModel.getFeePayerSponsorWorkTelephoneCountryCode() != null) ? rsPrintModel.getFeePayerSponsorWorkTelephoneCountryCode().trim() : "").append((rsPrintModel.getFeePayerSponsorWorkTelephone() != null) ? " " + rsPrintModel.getFeePayerSponsorWorkTelephone().trim() : "");
                    // A corporate payer always gets the fixed "Mr. " salutation. A payer type that
                    // is neither PERSON nor CORPORATE leaves all three fields as empty strings.
                    feePayerSalutation.append(new String("Mr. "));
                }
                model.setFeePayerPrintName(feePayerPrintName.toString());
                model.setFeePayerMobileNo(feePayerMobileNo.toString());
                model.setFeePayerSalutation(feePayerSalutation.toString());
            } else {
                model.setFeePayerPrintName("-");
                model.setFeePayerMobileNo("-");
                model.setFeePayerSalutation("Mr. ");
            }
            // The enum name is copied into a plain string field for printing.
            String voucherMode = mode.name();
            model.setVoucherMode(voucherMode);
        }
        return models;
    }

	@Override
	@Transactional(propagation = Propagation.REQUIRED,readOnly = false)
	public void autoSettleReceiptOptimized() {
		
		Map<Long,ReceiptHeader> receiptIdToReceiptMap = new HashMap<>(0);
		MultiMap receiptIdToInstrumentMap = new MultiValueMap();
		List<Long> receiptIds = new ArrayList<>(0);
		List<ReceiptPaymentInstrument> instruments = new ArrayList<>(0);
		List<Long> instrumentIds = new ArrayList<>(0);
		List<Long> partlySettledReceiptIds = new ArrayList<>(0);
		List<Long> partlySettledInstrumentIds = new ArrayList<>(0);
		Map<Long,Double>instrumentIdToPendingAmount = new HashMap<>(0);
		Map<Long,Double>receiptIdToPendingAmount = new HashMap<>(0);
		
		
		
		List<ReceiptHeader> receipts = receiptHeaderDAO.findReceiptsWithPendingAmount();
		for (ReceiptHeader receipt : receipts) {
			
			receiptIds.add(receipt.getId());
			if(receipt.getStatus().equals(ReceiptStatus.PARTLY_SETTLED))
				partlySettledReceiptIds.add(receipt.getId());
			receiptIdToReceiptMap.put(receipt.getId(),receipt);
		}
		
	
		// With no receipts there is nothing to look up, so instruments stays empty and the loops
		// below do nothing.
		if(!receiptIds.isEmpty())
			instruments = receiptPaymentInstrumentDAO.findInstrumentsByReceiptId(receiptIds);
		 
			
		
		
		
		
   	 	for (ReceiptPaymentInstrument instrument : instruments) {
			instrumentIds.add(instrument.getId());
			receiptIdToInstrumentMap.put(instrument.getReceiptHeader().getId(),instrument);
		}
   	 	

   	 	for (Long receiptId : partlySettledReceiptIds) {
   	 		// MultiValueMap.get returns the collection of values stored under the key, or null
   	 		// when the receipt has no instruments.
   	 		List<ReceiptPaymentInstrument> instrumentsOfPartlySettledReceipt = (List<ReceiptPaymentInstrument>) receiptIdToInstrumentMap.get(receiptId);
			if(instrumentsOfPartlySettledReceipt!=null) {
				for (ReceiptPaymentInstrument instrument : instrumentsOfPartlySettledReceipt) {
					partlySettledInstrumentIds.add(instrument.getId());
				}
				
			}
		}
	
   
		List<ReceiptSettlementModel> pendingAmountofInstruments = new ArrayList<>(0);
		List<ReceiptSettlementModel> pendingAmountOfReceipts = new ArrayList<>(0);
		
		// Only partly settled items need stored balances. Fully pending ones start from their full
		// amount.
		if(!partlySettledInstrumentIds.isEmpty())
			pendingAmountofInstruments = feeAdjustmentMasterDAO.findBalanceAmountOfInstruments(partlySettledInstrumentIds);
		
		if(!partlySettledReceiptIds.isEmpty())
			pendingAmountOfReceipts = feeAdjustmentMasterDAO.findBalanceAmountOfReceipt(partlySettledReceiptIds);
	
		
		for (ReceiptSettlementModel model : pendingAmountofInstruments) {
			instrumentIdToPendingAmount.put(model.getInstrumentId(), model.getInstrumentBalanceAmount());
		}
		for (ReceiptSettlementModel model : pendingAmountOfReceipts) {
			receiptIdToPendingAmount.put(model.getReceiptId(), model.getReceiptBalanceAmount());
		}
	
		
		
		
		// Receipts with an academic location currency conversion go through the multi-currency settlement
		for (ReceiptHeader receiptHeader : receipts) {
			List<ReceiptPaymentInstrument> receiptPaymentInstruments = (List<ReceiptPaymentInstrument>) receiptIdToInstrumentMap.get(receiptHeader.getId());
			// A receipt without instruments is still settled once, with a null instrument.
			if(receiptPaymentInstruments==null||receiptPaymentInstruments.isEmpty()) {
				if(null!=receiptHeader.getAcadLocCurrencyConversion()) {
					
					receiptAutoAdjustmentsForMultiCurrencyThroughJob(receiptHeader, null);
				}else {
					 receiptAutoAdjustmentsThroughJobOptimized(receiptHeader, null,instrumentIdToPendingAmount,receiptIdToPendingAmount);
				}
			}else {
			for (ReceiptPaymentInstrument receiptPaymentInstrument : receiptPaymentInstruments) {
				if(null!=receiptHeader.getAcadLocCurrencyConversion()) {
				 
					receiptAutoAdjustmentsForMultiCurrencyThroughJob(receiptHeader, receiptPaymentInstrument);
					
				}else {
					 receiptAutoAdjustmentsThroughJobOptimized(receiptHeader, receiptPaymentInstrument,instrumentIdToPendingAmount,receiptIdToPendingAmount);
					
				}
				
			}
		}
		}
		
	
	}

	@Override
	@Transactional
	public Long receiptAutoAdjustmentsThroughJobOptimized(ReceiptHeader receiptHeader,ReceiptPaymentInstrument receiptPaymentInstrument,Map<Long,Double>instrumentIdToPendingAmount,
			Map<Long,Double>receiptIdToPendingAmount ) {
		// The user type is matched case-insensitively. For any other value, id stays null and no
		// payer filter is applied.
		String billFor  = receiptHeader.getReceiptFor().getBilledUserType();
		Long id = null;
		if(StringUtils.isNotBlank(billFor) && billFor.equalsIgnoreCase("student"))
		{
			if(receiptHeader!=null && receiptHeader.getStudent()!= null)
			{
				id = receiptHeader.getStudent().getId();
			}
		}
		if(StringUtils.isNotBlank(billFor) && billFor.equalsIgnoreCase("applicant"))
		{
			if(receiptHeader!=null && receiptHeader.getApplicant()!= null)
			{
				id = receiptHeader.getApplicant().getId();
			}
		}
		if(StringUtils.isNotBlank(billFor) && billFor.equalsIgnoreCase("sponsor"))
		{
			id = receiptHeader.getSponsor().getId();
		}
		if(StringUtils.isNotBlank(billFor) && billFor.equalsIgnoreCase("User"))
		{
			id = receiptHeader.getUser().getId();
		}
		if(StringUtils.isNotBlank(billFor) && billFor.equalsIgnoreCase("THIRD PARTY"))
		{
			id = receiptHeader.getFeeThirdParties().getId();
		} 
		FeeAdjustmentMaster feeAdjustmentMaster = new FeeAdjustmentMaster();
		Double receiptBalanceAmount=0.0;
		if(null!=receiptPaymentInstrument) {
			
			receiptBalanceAmount = receiptPaymentInstrument.getAmount();
			// A partly settled receipt starts from the balance left by earlier adjustments for
			// this instrument. If no balance row exists, it falls back to the instrument's full
			// amount.
			if(receiptHeader.getStatus().equals(ReceiptStatus.PARTLY_SETTLED)&& instrumentIdToPendingAmount.get(receiptPaymentInstrument.getId())!=null) {
				receiptBalanceAmount = instrumentIdToPendingAmount.get(receiptPaymentInstrument.getId());
			}
			
		}else {
			 // With no instrument, the whole receipt amount is settled in one pass. Partly settled
			 // receipts use the receipt-level balance loaded by the job.
			 receiptBalanceAmount = receiptHeader.getAmount();
			if(receiptHeader.getStatus().equals(ReceiptStatus.PARTLY_SETTLED)) {
				receiptBalanceAmount = receiptIdToPendingAmount.get(receiptHeader.getId());
			}
			
		}
		

		Double totalReceiptAmountToBeAdjust = 0.0;

		Long billHeaderId = null;
		Long billFeePlanRuleStageId = null;
		String billedUserType = receiptHeader.getReceiptFor().getBilledUserType();
		VoucherMode voucherMode = receiptHeader.getVoucherMode();
		RaiseBillCategory raiseBillCategory = RaiseBillCategory.BILL_RECEIVABLE;
		Set<FeeAdjustmentDetails> adjustmentDetails = new HashSet<FeeAdjustmentDetails>();
		RaiseBillType raiseBillType = receiptHeader.getReceiptFor().getRaiseBillType();
		
		Organization organization = organizationService.findOrganization();
		// When the organization is not set for auto-settlement by voucher type, the raise bill
		// type filter is dropped. Bills of any type are then considered.
		if(!organization.getIsAutoSettlementVoucherType()) {
			raiseBillType = null;
		}
		
		List<BillFeePlanRuleStage> billFeePlanRuleStages = billFeePlanRuleStageDAO.findByCriteriaForBillToBillAdjustment(null, id, raiseBillCategory, billedUserType, null, raiseBillType,receiptHeader.getCurrency().getId(),null);
		Long totalCount = (long) billFeePlanRuleStages.size();
		Iterator iterator = billFeePlanRuleStages.iterator();
		while(iterator.hasNext()) {
			// These are new id-only instances used as references, so the detail line points at
			// existing rows by id.
			BillHeader billHeader = new BillHeader();
			BillFeePlanRuleStage billFeePlanRuleStage = new BillFeePlanRuleStage();
			FeeAdjustmentDetails feeAdjustmentDetails = new FeeAdjustmentDetails();
			// The DAO returns projection rows as Object[], not entities. Values are read by column
			// position: 5 is the bill header id, 10 the stage id and 15 the fee stage head
			// configuration id.
			Object[] row = (Object[]) iterator.next();
			
			billHeaderId = (Long) row[5];
			billHeader.setId(billHeaderId);
			billFeePlanRuleStageId = (Long) row[10];
			billFeePlanRuleStage.setId(billFeePlanRuleStageId);
			Double billBalanceAmount;
			if((Double) row[12]!=null && (Double) row[14] !=null) {
				 if((Double) row[12]>(Double) row[14]) {
					 billBalanceAmount = (Double) row[14];
				 }else {
					 billBalanceAmount = (Double) row[12];
				 }
			}  else if ((Double) row[12]!=null)
			{
				billBalanceAmount = (Double) row[12]; 
			}
			else
			{
				billBalanceAmount = (Double) row[14];
			}
					billBalanceAmount = (Double) row[16];
			if(billBalanceAmount==null)
			billBalanceAmount = (Double) row[16];
			
			Double receiptAmountToBeAdjust;
			Double billAmountTobeAdjust;
			// Greedy allocation against this stage. With receipt balance 500 and bill balance 800,
			// 500 is adjusted, the bill keeps 300 and the receipt drops to 0. With 1000 against
			// 800, 800 is adjusted and 200 carries on to the next stage or dependent head.
			if(receiptBalanceAmount < billBalanceAmount)
			{
				receiptAmountToBeAdjust = receiptBalanceAmount;
				billAmountTobeAdjust = receiptBalanceAmount;
				billBalanceAmount = billBalanceAmount - receiptBalanceAmount;
				receiptBalanceAmount = 0.0;
			}
			else
			{
				billAmountTobeAdjust = billBalanceAmount;
				receiptAmountToBeAdjust = billAmountTobeAdjust;
				receiptBalanceAmount = receiptBalanceAmount - billAmountTobeAdjust;
				billBalanceAmount = 0.0;
			}
			
			// Once the receipt balance has reached 0, both values are 0 and the row is skipped. A
			// detail line is kept only when its adjusted amount is positive.
			if(receiptAmountToBeAdjust > 0 ||receiptBalanceAmount > 0 )
			{
				totalReceiptAmountToBeAdjust = totalReceiptAmountToBeAdjust + receiptAmountToBeAdjust;
				
				feeAdjustmentDetails.setAdjustedAmount(billAmountTobeAdjust);
				feeAdjustmentDetails.setBalanceAmount(billBalanceAmount);
				feeAdjustmentDetails.setVoucherType(VoucherType.BILL_RECEIVABLE);
				feeAdjustmentDetails.setVoucherMode(voucherMode);
				feeAdjustmentDetails.setBillHeader(billHeader);
				feeAdjustmentDetails.setAdjustmentDate(new Date());
				feeAdjustmentDetails.setBillFeePlanRuleStage(billFeePlanRuleStage);
				
				
				if(feeAdjustmentDetails.getAdjustedAmount()>0.0) {
					adjustmentDetails.add(feeAdjustmentDetails);
				}
				
			}

			
			Long feeStageHeadConfigId = (Long) row[15];

			List<BillStatus> billStatus= new ArrayList<>(2);
			billStatus.add(BillStatus.FULLY_PENDING);
			billStatus.add(BillStatus.PARTLY_SETTLED);


			// Dependent fee heads are settled straight after their stage and draw on the same
			// running receiptBalanceAmount, so the order of the stage rows decides which bills get
			// paid first. Only bills that are fully pending or partly settled are returned.
			List<DependentFeeHeadDetailModel> dependentFeeHeadDetailModels = feeStageHeadConfigurationService.dependentFeeHeadDetails(feeStageHeadConfigId,id,billFor,raiseBillCategory, billStatus);
			for (DependentFeeHeadDetailModel model : dependentFeeHeadDetailModels) {

				Double balanceAmount = model.getBalanceAmount();
				BillHeader billHeader2 = new BillHeader();
				billHeader2.setId(model.getBillId());
				BillFeePlanRuleStage billFeePlanRuleStage2 = new BillFeePlanRuleStage();
				billFeePlanRuleStage2.setId(model.getId());
				FeeAdjustmentDetails feeAdjustmentDetails2 = new FeeAdjustmentDetails();
				
				if(balanceAmount != null && balanceAmount>0)
				{
					if(receiptBalanceAmount < balanceAmount)
					{
						receiptAmountToBeAdjust = receiptBalanceAmount;
						billAmountTobeAdjust = receiptBalanceAmount;
						balanceAmount = balanceAmount - receiptBalanceAmount;
						receiptBalanceAmount = 0.0;
					}
					else
					{
						billAmountTobeAdjust = balanceAmount;
						receiptAmountToBeAdjust = billAmountTobeAdjust;
						receiptBalanceAmount = receiptBalanceAmount - billAmountTobeAdjust;
						balanceAmount = 0.0;
					}


					if(receiptAmountToBeAdjust > 0 ||receiptBalanceAmount > 0 )
					{
						totalReceiptAmountToBeAdjust = totalReceiptAmountToBeAdjust + receiptAmountToBeAdjust;
						feeAdjustmentDetails2.setAdjustedAmount(billAmountTobeAdjust);
						feeAdjustmentDetails2.setBalanceAmount(balanceAmount);
						feeAdjustmentDetails2.setVoucherType(VoucherType.BILL_RECEIVABLE);
						feeAdjustmentDetails2.setVoucherMode(voucherMode);
						feeAdjustmentDetails2.setBillHeader(billHeader2);
						feeAdjustmentDetails2.setAdjustmentDate(new Date());					
						feeAdjustmentDetails2.setBillFeePlanRuleStage(billFeePlanRuleStage2);

						if(feeAdjustmentDetails2.getAdjustedAmount()>0.0) {
							adjustmentDetails.add(feeAdjustmentDetails2);
						}
						
					}
				}
			}


		}
		// A master is built whenever the query returned any stage rows, even if nothing was
		// adjusted. In that case it carries a total of 0 and an empty detail set. When no master
		// is created, the payer id found above is what gets returned.
		if(totalCount > 0)
		{	 
			feeAdjustmentMaster.setAdjustedAmount(totalReceiptAmountToBeAdjust);
			feeAdjustmentMaster.setReceiptPaymentInstrument(receiptPaymentInstrument);
			feeAdjustmentMaster.setAdjustmentDate(new Date());
			feeAdjustmentMaster.setBalanceAmount(receiptBalanceAmount);
			feeAdjustmentMaster.setReceiptHeader(receiptHeader);
			feeAdjustmentMaster.setVoucherType(VoucherType.RECEIPT);
			feeAdjustmentMaster.setFeeAdjustmentDetails(adjustmentDetails);
			feeAdjustmentMaster.setVoucherMode(voucherMode);
			if(StringUtils.isNotBlank(billFor))
				feeAdjustmentMaster.setAdjustmentFor(billFor);

			// The adjustment is persisted only when this check returns true. Then the returned id
			// becomes the value from create instead of the payer id.
			Boolean checkBillUserTypeIdIsSame = feeAdjustmentMasterService.compareBillUserTypeId(feeAdjustmentMaster);
			if(checkBillUserTypeIdIsSame)
				id = feeAdjustmentMasterService.create(feeAdjustmentMaster);
		}
		return id;

	}

	@Override
	public Long findAllCollectionsForApplicantCount(FeeReportModel feeReportModel) {
		List<FeeReportModel> collectionList = receiptHeaderDAO.findAllCollectionsForApplicant(feeReportModel,null);
		// The count is the size of the full result list loaded from the DAO.
		return Long.valueOf(collectionList.size());
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findAllSettledCollectionForUserWiseCount(List<Long> acLocIds,VoucherMode voucherMode,Date fromDate, Date toDate,
			Long userId, boolean isMyCollection) {
		return receiptHeaderDAO.findAllSettledCollectionForUserWiseCount(acLocIds,voucherMode,fromDate,toDate, userId,isMyCollection);
		
		
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public ReceiptHeader findByReceiptNo(String receiptno)
	{
		return receiptHeaderDAO.findByReceiptNo(receiptno);
	}

	@Override
	@Transactional
	public Long saveAndCreateBillForExam(ReceiptHeader receiptHeader, Long feePlanId, Long feePlanRuleStageId, Long feeHeadId,
			String stageName, RaiseBillType raiseBillType, String feePlanType, RaiseBillCategory raiseBillCategory,
			Long programBatchSeatTypeId, Long discountAmount, WSReceiptHeader wsReceiptHeader) {
		String billFor = receiptHeader.getReceiptFor().getBilledUserType();

		List<Long> feeStageHeadConfigIds = new ArrayList<>();

		// The receipt amount is the sum of its payment instruments
		Set<ReceiptPaymentInstrument> receiptPaymentInstruments = receiptHeader.getReceiptPaymentInstruments();
		// The instruments are copied before the receipt is saved because receiptHeader is replaced
		// by a reloaded instance further down. The adjustment loop runs over this copy, which
		// keeps insertion order and holds each equal instrument once.
		Set<ReceiptPaymentInstrument> receiptPaymentInstruments2 = new CopyOnWriteArraySet<>();
		Double totalReceiptAmount = 0.00;
		for (ReceiptPaymentInstrument receiptPaymentInstrument : receiptPaymentInstruments) {
			receiptPaymentInstruments2.add(receiptPaymentInstrument);
			totalReceiptAmount = totalReceiptAmount + receiptPaymentInstrument.getAmount();
		}
		// A zero total, from no instruments or only zero amounts, keeps the amount already on the
		// header. For example, instruments of 500.0 and 250.0 set the amount to 750.0.
		if (totalReceiptAmount != 0.00) {
			receiptHeader.setAmount(totalReceiptAmount);
		}

		// The location is filled only when the header has none. It comes from the logged-in
		// location, or, when that is null, from the first location found for the student's
		// admission.
		if (receiptHeader.getAcademyLocation() == null) {
			AcademyLocation al = new AcademyLocation();
			al.setId(academiaHelper.getLoggedInAcademyLocationId());
			receiptHeader.setAcademyLocation(al);
			if (academiaHelper.getLoggedInAcademyLocationId() == null) {
				Long studentId = receiptHeader.getStudent().getId();
				List<Long> studentIds = new ArrayList<>();
				studentIds.add(studentId);
				al.setId(admissionDAO.findAcademyLocationIdByStudentId(studentIds).get(0));
				receiptHeader.setAcademyLocation(al);
			}
		}
		// Zero means no default organization unit, so iau is set only when one is found and the
		// header has none.
		Long defaultOrganizationUnitId = 0L;
		if (receiptHeader.getAcademyLocation() != null) {
			defaultOrganizationUnitId = organizationUnitService
					.findDefaultOrganizationUnit(receiptHeader.getAcademyLocation().getId());
		}
		if (receiptHeader.getIau() == null && defaultOrganizationUnitId > 0) {
			OrganizationUnit iau = new OrganizationUnit();
			iau.setId(defaultOrganizationUnitId);
			receiptHeader.setIau(iau);
		}
		Long receiptHeaderId = 0L;
		// The receipt is saved and vouchered only for a positive amount. Otherwise receiptHeaderId
		// stays 0: bills are still generated but no adjustment is made, and 0 is returned.
		if (receiptHeader.getAmount() != null && receiptHeader.getAmount() > 0.0) {
			receiptHeaderId = receiptHeaderDAO.create(receiptHeader);
			receiptHeader.setId(receiptHeaderId);
			voucherService.createReceiptVoucherDetails(receiptHeader);

		}
		OrganizationUnit iau = receiptHeader.getIau();
		Long iauId = null;
		if (iau != null) {
			iauId = iau.getId();
		}
		Long billForId = receiptHeader.getReceiptFor().getId();
		Long id = (long) 0;
		// The student id is billed only when billFor is "STUDENT", ignoring case. Otherwise id
		// stays 0.
		if (StringUtils.isNotBlank(billFor) && billFor.equalsIgnoreCase("STUDENT")) {
			id = receiptHeader.getStudent().getId();
		}
		if (raiseBillCategory == null) {
			raiseBillCategory = RaiseBillCategory.BILL_RECEIVABLE;

		}
		Long studentIds = receiptHeader.getStudent().getId();
		Long billId = null;
		Long billIdForExamLateFee = null;

		// For the "Assessment Group" stage (matched ignoring case) the late fee bill is raised
		// first and its total is taken off the receipt amount before the main bill is raised. For
		// example, a receipt of 1000.0 with a late fee bill of 200.0 raises the main bill for
		// 800.0. Other stages raise the main bill with no amount, then the late fee bill.
		if (stageName.equalsIgnoreCase("Assessment Group")) {
			
			Double amount = receiptHeader.getAmount();
			billIdForExamLateFee = billHeaderService.generateBillsForExamLateFeeConfig(
					feePlanId, stageName, raiseBillType, feePlanType, raiseBillCategory, iauId, billForId,
					studentIds);
			// The late fee bill takes its share of the receipt amount first
			BillHeader bh = billHeaderService.findById(billIdForExamLateFee);
			if (bh != null && bh.getTotalAmount() != null) {
				amount = (amount - bh.getTotalAmount());
			}

			EXAMINATION_LOGGER.info("generateBills in if condition ");

			billId = billHeaderService.generateBills(feePlanId, feePlanRuleStageId, feeHeadId, stageName, raiseBillType,
					id, billFor, amount, feePlanType, raiseBillCategory, iauId, null, billForId,
					null, feeStageHeadConfigIds, null, null, null, null,
					null, null);

			// A failure while recording this bill detail is only logged, and the bill and receipt
			// steps still go on.
			try {
				AssessmentGroupBillDetails assessmentGroupBillDetails = new AssessmentGroupBillDetails();
				EvaluationGroup evaluationGroup = new EvaluationGroup();
				Admission adm = new Admission();
				BillHeader billHeader = billHeaderDAO.findById(billId);

				// The evaluation group id is taken from getEvaluationGroupId when present, else
				// from getEvalGroupId.
				evaluationGroup.setId(wsReceiptHeader.getEvaluationGroupId() != null
						? wsReceiptHeader.getEvaluationGroupId()
						: wsReceiptHeader.getEvalGroupId());

				adm.setId(wsReceiptHeader.getAdmissionId());

				assessmentGroupBillDetails.setEvaluationGroup(evaluationGroup);
				assessmentGroupBillDetails.setAdmission(adm);

				if (billHeader != null)
					assessmentGroupBillDetails.setBillHeader(billHeader);

				assessmentGroupBasicDetailDAO.create(assessmentGroupBillDetails);
			} catch (Exception e) {
				EXAMINATION_LOGGER.info("Exception in create of AssessmentGroupBillDetails" + e.getStackTrace());
			}

			// A second detail record links the late fee bill to the same evaluation group and
			// admission.
			if (billIdForExamLateFee != null && billIdForExamLateFee != 0) {
				try {
					AssessmentGroupBillDetails assessmentGroupBillDetails = new AssessmentGroupBillDetails();
					EvaluationGroup evaluationGroup = new EvaluationGroup();
					Admission adm = new Admission();

					evaluationGroup.setId(wsReceiptHeader.getEvaluationGroupId() != null
							? wsReceiptHeader.getEvaluationGroupId()
							: wsReceiptHeader.getEvalGroupId());

					adm.setId(wsReceiptHeader.getAdmissionId());

					assessmentGroupBillDetails.setEvaluationGroup(evaluationGroup);
					assessmentGroupBillDetails.setAdmission(adm);

					if (bh != null)
						assessmentGroupBillDetails.setBillHeader(bh);

					assessmentGroupBasicDetailDAO.create(assessmentGroupBillDetails);
				} catch (Exception e) {
					EXAMINATION_LOGGER.info("Exception in create of AssessmentGroupBillDetails" + e.getStackTrace());
				}
			}
		} else {
			EXAMINATION_LOGGER.info("generateBills in else condition ");

			billId = billHeaderService.generateBills(feePlanId, feePlanRuleStageId, feeHeadId, stageName, raiseBillType,
					id, billFor, null, feePlanType, raiseBillCategory, iauId, null, billForId, null,
					feeStageHeadConfigIds, null, null, null, null, null, null);
			billIdForExamLateFee = billHeaderService.generateBillsForExamLateFeeConfig(
					feePlanId, stageName, raiseBillType, feePlanType, raiseBillCategory, iauId, billForId,
					studentIds);
		}
		List<Long> billIds = new ArrayList<>();

		// The main bill comes first, followed by the late fee bill only when its id is non-zero.
		// This list order is what the adjustment receives.
		billIds.add(billId);
		if (billIdForExamLateFee != 0)
			billIds.add(billIdForExamLateFee);

		// Adjust the saved receipt against the generated bills
		if (receiptHeaderId != 0) {
			// The saved receipt is reloaded by id before it is adjusted against the bills.
			receiptHeader = findById(receiptHeaderId);
			// Each instrument is adjusted separately. With no instruments, one adjustment runs
			// with a null instrument.
			if (!receiptPaymentInstruments2.isEmpty()) {
				for (ReceiptPaymentInstrument receiptPaymentInstrument : receiptPaymentInstruments2) {
					receiptAutoAdjustmentsWithBillIds(receiptHeader, receiptPaymentInstrument, billIds, null);
				}
			} else {
				receiptAutoAdjustmentsWithBillIds(receiptHeader, null, billIds, null);
			}
		}
		return receiptHeaderId;
	}

	/**
	 * This marks the application as paid online and generates its bills. If any bills exist for
	 * the applicant, it creates one bank receipt for the online amount and adjusts it against all
	 * of them.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long createReceiptAndBillForSettlementOnline(Long onlinePaymentForApplicantPortalId, Long feeStageMasterId) {
		Long receiptHeaderId = 0L;
		try {
			OnlinePaymentForApplicantPortal onlinePaymentForApplicantPortal = onlinePaymentForApplicantPortalDAO.findById(onlinePaymentForApplicantPortalId);
			Application application = applicationService.findById(onlinePaymentForApplicantPortal.getApplication());
			application.setWhetherOnlinePaymentDoneForSUApplicantPortal(true);
			this.applicationService.update(application);

			Boolean billsGenerated = this.createBillsForApplicantThroughOnlinePayment(
					onlinePaymentForApplicantPortal.getApplication(), feeStageMasterId);
			if (Boolean.TRUE.equals(billsGenerated)) {
				List<Long> applicationIds = new ArrayList<>();
				applicationIds.add(onlinePaymentForApplicantPortal.getApplication());
				List<BillHeader> billHeadersThoughApplicantId = billHeaderDAO.findBillHeaderByApplicantIds(applicationIds);
				if (!billHeadersThoughApplicantId.isEmpty()) {
					List<Long> billIds = new ArrayList<>();
					billHeadersThoughApplicantId.forEach(r -> billIds.add(r.getId()));
					ReceiptHeader receiptHeader = new ReceiptHeader();
					receiptHeader.setVoucherMode(VoucherMode.BANK);
					BilledUserType receiptFor = new BilledUserType();
					receiptFor.setId(2L);
					receiptFor.setBilledUserType("APPLICANT");
					receiptHeader.setReceiptFor(receiptFor);
					receiptHeader.setAmount(onlinePaymentForApplicantPortal.getReceiptAmount());
					receiptHeader.setTransactionDate(onlinePaymentForApplicantPortal.getTransactionDate());
					receiptHeader.setNarration("Online Payment Through Applicant Portal");
					Application applicant = new Application();
					applicant.setId(onlinePaymentForApplicantPortal.getApplication());
					receiptHeader.setApplicant(applicant);
					receiptHeader.setReceiptType(ReceiptType.REGULAR);
					// The new receipt's unique number is one more than the value returned by
					// findReceiptUniqueNumber.
					Integer uniqueReceiptNumber = this.findReceiptUniqueNumber();
					uniqueReceiptNumber = uniqueReceiptNumber + 1;
					receiptHeader.setReceiptUniqueNumber(uniqueReceiptNumber);
					AcademyLocation academyLocation = new AcademyLocation();
					// Location and currency come from the first bill found. The currency id is
					// copied only when it is positive, so otherwise a Currency with no id is
					// attached.
					academyLocation.setId(billHeadersThoughApplicantId.get(0).getAcademyLocation().getId());
					receiptHeader.setAcademyLocation(academyLocation);
					Currency currency = new Currency();
					if (billHeadersThoughApplicantId.get(0).getCurrency() != null && billHeadersThoughApplicantId.get(0).getCurrency().getId() != null &&
							billHeadersThoughApplicantId.get(0).getCurrency().getId() > 0) {
						currency.setId(billHeadersThoughApplicantId.get(0).getCurrency().getId());
					}
					receiptHeader.setCurrency(currency);

					ReceiptPaymentInstrument instrument = new ReceiptPaymentInstrument();
					instrument.setInstrumentNo(onlinePaymentForApplicantPortal.getTxnid());
					instrument.setInstrumentDate(onlinePaymentForApplicantPortal.getTransactionDate());
					instrument.setAmount(onlinePaymentForApplicantPortal.getReceiptAmount());
					FeePaymentMode feePaymentMode = new FeePaymentMode();
					feePaymentMode.setId(5L);
					instrument.setPaymentMode(feePaymentMode);

					instrument.setReceiptHeader(receiptHeader);

					Set<ReceiptPaymentInstrument> receiptPaymentInstruments = new HashSet<>();
					receiptPaymentInstruments.add(instrument);
					receiptHeader.setReceiptPaymentInstruments(receiptPaymentInstruments);

					// As with exam receipts, only a positive amount is saved and vouchered.
					if (receiptHeader.getAmount() != null && receiptHeader.getAmount() > 0.0) {
						receiptHeaderId = receiptHeaderDAO.create(receiptHeader);
						receiptHeader.setId(receiptHeaderId);
						voucherService.createReceiptVoucherDetails(receiptHeader);
					}
					if (receiptHeaderId != 0) {
						receiptHeader = findById(receiptHeaderId);
						if (!receiptPaymentInstruments.isEmpty()) {
							for (ReceiptPaymentInstrument receiptPaymentInstrument : receiptPaymentInstruments) {
								receiptAutoAdjustmentsWithBillIds(receiptHeader, receiptPaymentInstrument, billIds, null);
							}
						}
					}
					// The payment record stores the receipt id even when it is 0 because no
					// receipt was saved.
					onlinePaymentForApplicantPortal.setReceiptHeader(receiptHeaderId);
					onlinePaymentForApplicantPortalDAO.update(onlinePaymentForApplicantPortal);

				}
			}
			return receiptHeaderId;
		} catch (Exception e) {
			return receiptHeaderId;
		}
	}

/**
 * Registered under the bean name "receiptHeaderService".
 */

	/**
	 * All bills are raised in one transaction, so an exception from any generation call rolls back
	 * the ones raised before it.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public boolean createBillsForApplicantThroughOnlinePayment(Long appId, Long feeStageMasterId) {
		Application application = applicationService.findApplicationWithProgramDetails(appId);
		// The portal setup is looked up only by the first program's seat configuration. The
		// application must have at least one program, or get(0) throws.
		ApplicantPortalSetup applicantPortalSetup = applicantPortalSetupDAO.findActiveByPBSTId(application.getApplicationPrograms().get(0)
				.getProgramBatchSeatConfiguration().getId());
		
		// This one model object is reused for every bill raised below. Each block sets every field
		// before its call, so any field added later must be set in each block too, or it carries
		// over from the previous bill.
		GenerateBillSUApplicantModel model = new GenerateBillSUApplicantModel();
		DataRequirementSetup requirementSetup = null;
		if(applicantPortalSetup != null) {
			requirementSetup = dataRequirementSetupDAO.findModuleRelatedConfiguration(applicantPortalSetup.getId(), 10L);
		}
		List<Long> billIds = new ArrayList<Long>(0);
		// Any application with no setup skips both branches. The else below pairs with the
		// one-time-fee check, so a null flag is treated as not one-time.
		if(requirementSetup != null)
		if(Boolean.TRUE.equals(requirementSetup.getIsOneTimeFee())) {
			
			// One-time fee: bill only the program with the highest form sale / submission fee
			List<ApplicationProgram> applicationPrograms = application.getApplicationPrograms();
			
			
			Map<Long, List<BillGenerationModel>> programToFormSaleFeesMap = new HashMap<Long, List<BillGenerationModel>>(0);
			Map<Long, List<BillGenerationModel>> programToFormSubmissionFeeMap = new HashMap<Long, List<BillGenerationModel>>(0);
			
			// Starting at zero means a program with a zero or negative total is never chosen.
			Double maxFormSaleFee = 0.0;
			Long maxFormSaleFeeApplicationProgramId = null;
			
			Double maxFormSubmissionFee = 0.0;
			Long maxFormSubmissionFeeApplicationProgramId = null;
			
			for (ApplicationProgram applicationProgram : applicationPrograms) {
				Long applicationId = application.getId();
				Long programBatchSeatTypeId = applicationProgram.getProgramBatchSeatConfiguration().getId();
				List<BillGenerationModel> formSaleFeeHeads =  feePlanDAO
						.findBillGenerationModel("Application form sale", "Application", applicationId,
								programBatchSeatTypeId, null);
				if(formSaleFeeHeads != null && !formSaleFeeHeads.isEmpty()) {
					Double currentProgramFormSaleFee = 0.0;
					for (BillGenerationModel billGenerationModel : formSaleFeeHeads) {
						currentProgramFormSaleFee = currentProgramFormSaleFee + billGenerationModel.getFeeHeadAmount();
					}
					
					// A program is chosen only when its total is positive and strictly greater
					// than the best so far. Ties keep the earlier program in list order. For
					// example, totals 500, 800, 800 pick the second program.
					if(currentProgramFormSaleFee > 0 && currentProgramFormSaleFee > maxFormSaleFee) {
						maxFormSaleFee = currentProgramFormSaleFee;
						maxFormSaleFeeApplicationProgramId = applicationProgram.getId();
					}
					
					// Heads are stored for every program with rows, but only the winning program's
					// list is read afterwards.
					programToFormSaleFeesMap.put(applicationProgram.getId(), formSaleFeeHeads);
				}
				
				
				List<BillGenerationModel> formSubmissionFeeHeads =  feePlanDAO
						.findBillGenerationModel("Application submission", "Application", applicationId,
								programBatchSeatTypeId, null);
				
				if(formSubmissionFeeHeads != null && !formSubmissionFeeHeads.isEmpty()) {
					Double currentProgramFormSubmissionFee = 0.0;
					for (BillGenerationModel billGenerationModel : formSubmissionFeeHeads) {
						currentProgramFormSubmissionFee = currentProgramFormSubmissionFee + billGenerationModel.getFeeHeadAmount();
					}
					
					// Submission fee is chosen independently of form sale fee, so the two bills
					// may belong to different programs.
					if(currentProgramFormSubmissionFee > 0 && currentProgramFormSubmissionFee > maxFormSubmissionFee) {
						maxFormSubmissionFee = currentProgramFormSubmissionFee;
						maxFormSubmissionFeeApplicationProgramId = applicationProgram.getId();
					}
					
					programToFormSubmissionFeeMap.put(applicationProgram.getId(), formSubmissionFeeHeads);
				}
				
			}
			
			if(maxFormSaleFeeApplicationProgramId != null) {
				List<BillGenerationModel> formSaleFeeHeads = programToFormSaleFeesMap.get(maxFormSaleFeeApplicationProgramId);
				List<Long> headConfigIds = new ArrayList<>(0);
				// Fee plan and rule stage IDs stay null here. Only stage name and fee plan type
				// are taken from the head rows.
				RaiseBillType raiseBillType = RaiseBillType.P_AND_C_FEE;
				Long feePlanRuleStageId = null;
				String stageName = null;
				Long programBatchSeatTypeId = null;
				String billFor = "APPLICANT";
				String feePlanType = null;
				Long billForId = 2L;
				
				Long feePlanId = null;
				Long id = appId;
				RaiseBillCategory raiseBillCategory = RaiseBillCategory.BILL_RECEIVABLE;
				
				// Head config IDs are kept in first-seen order without duplicates. Fee plan type,
				// stage name and seat configuration ID come from the last head row.
				for (BillGenerationModel billGenerationModel : formSaleFeeHeads) {
					if(!headConfigIds.contains(billGenerationModel.getFeeStageHeadConfigId())) {
						headConfigIds.add(billGenerationModel.getFeeStageHeadConfigId());
					}
					feePlanType = billGenerationModel.getFeePlanType();
					stageName = billGenerationModel.getStageName();
					programBatchSeatTypeId = billGenerationModel.getProgramBatchSeatConfigId();
				}
				
				AutoBillingParameterUtils autoBillingParameterUtils = new AutoBillingParameterUtils();
				autoBillingParameterUtils.setProgramBatchSeatTypeId(programBatchSeatTypeId);

				model.setFeePlanId(feePlanId);
				model.setFeePlanRuleStageId(feePlanRuleStageId);
				model.setStageName(stageName);
				model.setRaiseBillType(raiseBillType);

				model.setId(id);
				model.setBillFor(billFor);
				model.setFeePlanType(feePlanType);
				model.setRaiseBillCategory(raiseBillCategory);
				model.setBillForId(billForId);
				model.setFeeStageHeadConfigIds(headConfigIds);
				model.setAppId(appId);
				
				Long billId = billHeaderService.generateBillsForSUApplicant(model, autoBillingParameterUtils, feeStageMasterId);
			
				// The comparison unboxes the returned Long, so generateBillsForSUApplicant must
				// not return null. Only positive IDs are collected.
				if(billId > 0)
					billIds.add(billId);
			}
			
			if(maxFormSubmissionFeeApplicationProgramId != null) {
				List<BillGenerationModel> formSubmissionFeeHeads = programToFormSubmissionFeeMap.get(maxFormSubmissionFeeApplicationProgramId);
				List<Long> headConfigIds = new ArrayList<>(0);
				RaiseBillType raiseBillType = RaiseBillType.P_AND_C_FEE;
				Long feePlanRuleStageId = null;
				String stageName = null;
				Long programBatchSeatTypeId = null;
				String billFor = "APPLICANT";
				String feePlanType = null;
				Long billForId = 2L;
	
				Long feePlanId = null;
				Long id = appId;
				RaiseBillCategory raiseBillCategory = RaiseBillCategory.BILL_RECEIVABLE;
				
				for (BillGenerationModel billGenerationModel : formSubmissionFeeHeads) {
					if(!headConfigIds.contains(billGenerationModel.getFeeStageHeadConfigId())) {
						headConfigIds.add(billGenerationModel.getFeeStageHeadConfigId());
					}
					feePlanType = billGenerationModel.getFeePlanType();
					stageName = billGenerationModel.getStageName();
					programBatchSeatTypeId = billGenerationModel.getProgramBatchSeatConfigId();
				}
				
				AutoBillingParameterUtils autoBillingParameterUtils = new AutoBillingParameterUtils();
				autoBillingParameterUtils.setProgramBatchSeatTypeId(programBatchSeatTypeId);

				model.setFeePlanId(feePlanId);
				model.setFeePlanRuleStageId(feePlanRuleStageId);
				model.setStageName(stageName);
				model.setRaiseBillType(raiseBillType);

				model.setId(id);
				model.setBillFor(billFor);
				model.setFeePlanType(feePlanType);
				model.setRaiseBillCategory(raiseBillCategory);
				model.setBillForId(billForId);
				model.setFeeStageHeadConfigIds(headConfigIds);
				model.setAppId(appId);
				
				Long billId = billHeaderService.generateBillsForSUApplicant(model, autoBillingParameterUtils, feeStageMasterId);
			
				if(billId > 0)
					billIds.add(billId);
			}
		}else {

			List<ApplicationProgram> applicationPrograms = application.getApplicationPrograms();
			
			// Without the one-time fee, each program gets its own form sale bill and its own
			// submission bill when heads exist.
			for (ApplicationProgram applicationProgram : applicationPrograms) {
				Long applicationId = application.getId();
				Long programBatchSeatTypeId = applicationProgram.getProgramBatchSeatConfiguration().getId();
				List<BillGenerationModel> formSaleFeeHeads =  feePlanDAO
						.findBillGenerationModel("Application form sale", "Application", applicationId,
								programBatchSeatTypeId, null);
				if(formSaleFeeHeads != null && !formSaleFeeHeads.isEmpty()) {
					List<Long> headConfigIds = new ArrayList<>(0);
					RaiseBillType raiseBillType = RaiseBillType.P_AND_C_FEE;
					Long feePlanRuleStageId = null;
					String stageName = null;
					String billFor = "APPLICANT";
					String feePlanType = null;
					Long billForId = 2L;
					
					Long feePlanId = null;
					Long id = appId;
					RaiseBillCategory raiseBillCategory = RaiseBillCategory.BILL_RECEIVABLE;
					
					for (BillGenerationModel billGenerationModel : formSaleFeeHeads) {
						if(!headConfigIds.contains(billGenerationModel.getFeeStageHeadConfigId())) {
							headConfigIds.add(billGenerationModel.getFeeStageHeadConfigId());
						}
						feePlanType = billGenerationModel.getFeePlanType();
						stageName = billGenerationModel.getStageName();
						programBatchSeatTypeId = billGenerationModel.getProgramBatchSeatConfigId();
					}
					
					AutoBillingParameterUtils autoBillingParameterUtils = new AutoBillingParameterUtils();
					autoBillingParameterUtils.setProgramBatchSeatTypeId(programBatchSeatTypeId);
	
					model.setFeePlanId(feePlanId);
					model.setFeePlanRuleStageId(feePlanRuleStageId);
					model.setStageName(stageName);
					model.setRaiseBillType(raiseBillType);
	
					model.setId(id);
					model.setBillFor(billFor);
					model.setFeePlanType(feePlanType);
					model.setRaiseBillCategory(raiseBillCategory);
					model.setBillForId(billForId);
					model.setFeeStageHeadConfigIds(headConfigIds);
					model.setAppId(appId);
					
					Long billId = billHeaderService.generateBillsForSUApplicant(model, autoBillingParameterUtils, feeStageMasterId);
				
					if(billId > 0)
						billIds.add(billId);
				}
				
				
				List<BillGenerationModel> formSubmissionFeeHeads =  feePlanDAO
						.findBillGenerationModel("Application submission", "Application", applicationId,
								programBatchSeatTypeId, null);
				
				if(formSubmissionFeeHeads != null && !formSubmissionFeeHeads.isEmpty()) {
					List<Long> headConfigIds = new ArrayList<>(0);
					RaiseBillType raiseBillType = RaiseBillType.P_AND_C_FEE;
					Long feePlanRuleStageId = null;
					String stageName = null;
					Long programBatchSeatTypeId2 = null;
					String billFor = "APPLICANT";
					String feePlanType = null;
					Long billForId = 2L;
		
					Long feePlanId = null;
					Long id = appId;
					RaiseBillCategory raiseBillCategory = RaiseBillCategory.BILL_RECEIVABLE;
					
					for (BillGenerationModel billGenerationModel : formSubmissionFeeHeads) {
						if(!headConfigIds.contains(billGenerationModel.getFeeStageHeadConfigId())) {
							headConfigIds.add(billGenerationModel.getFeeStageHeadConfigId());
						}
						feePlanType = billGenerationModel.getFeePlanType();
						stageName = billGenerationModel.getStageName();
						programBatchSeatTypeId2 = billGenerationModel.getProgramBatchSeatConfigId();
					}
					
					AutoBillingParameterUtils autoBillingParameterUtils = new AutoBillingParameterUtils();
					autoBillingParameterUtils.setProgramBatchSeatTypeId(programBatchSeatTypeId2);
	
					model.setFeePlanId(feePlanId);
					model.setFeePlanRuleStageId(feePlanRuleStageId);
					model.setStageName(stageName);
					model.setRaiseBillType(raiseBillType);
	
					model.setId(id);
					model.setBillFor(billFor);
					model.setFeePlanType(feePlanType);
					model.setRaiseBillCategory(raiseBillCategory);
					model.setBillForId(billForId);
					model.setFeeStageHeadConfigIds(headConfigIds);
					model.setAppId(appId);
					Long billId = billHeaderService.generateBillsForSUApplicant(model, autoBillingParameterUtils, feeStageMasterId);
					
					if(billId > 0)
						billIds.add(billId);
				}
			}
		}
	
		return requirementSetup != null;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long saveAndCreateBillForNPF(Long applicationId, Double amount, Long alId, Long pbstId, String stage) {
		// Stays 0 when no fee plan row matches the requested stage.
		Long receiptHeaderId = 0L;
		ReceiptHeader receiptHeader = new ReceiptHeader();
		
		List<FeePlanDetailModel> feePlanDetails = feePlanDAO.findApplicationFeePlanByPBSTIdAndALId(pbstId, alId);
		// The amount is split over every fee plan row, not just those matching the stage. For
		// example, 1200 over 3 rows gives 400. With no rows the Double division gives Infinity or
		// NaN, the loop does not run, and 0 is returned.
		Double amountToSplitPerStage = amount/feePlanDetails.size();
		// These entities carry only their IDs, set to point at existing rows.
		AcademyLocation academyLocation = new AcademyLocation();
		academyLocation.setId(alId);
		for (FeePlanDetailModel feePlanDetailModel : feePlanDetails) {
			// The match is case-insensitive, and stage must be non-null. If several rows match,
			// the same ReceiptHeader is refilled and only the last saved ID is returned.
			if(stage.equalsIgnoreCase(feePlanDetailModel.getStageName())) {
				receiptHeader.setAcademyLocation(academyLocation);
				Application application = new Application();
				application.setId(applicationId);
				receiptHeader.setApplicant(application);
				Currency currency = new Currency();
				currency.setId(feePlanDetailModel.getCurrencyId());
				Long feePlanId = feePlanDetailModel.getFeePlanId();
				Long feePlanRuleStageId = feePlanDetailModel.getFeePlanRuleStageId();
				
				receiptHeader.setCurrency(currency);
				receiptHeader.setVoucherMode(VoucherMode.CASH);
				receiptHeader.setReceiptType(ReceiptType.REGULAR);
				
				String stageName = feePlanDetailModel.getStageName();
				String feePlanType = feePlanDetailModel.getFeePlanType();
				receiptHeader.setRaiseBillType(RaiseBillType.P_AND_C_FEE);
				BilledUserType billedUserType = new BilledUserType();
				billedUserType.setBilledUserType("APPLICANT");
				// This mirrors the billFor "APPLICANT" and billForId 2 pair used when raising
				// applicant bills.
				billedUserType.setId(2L);
				receiptHeader.setReceiptFor(billedUserType);
				receiptHeader.setTransactionDate(new Date());
				Integer receiptUniqueNumber = findReceiptUniqueNumber();
				// The receipt number is one more than the value findReceiptUniqueNumber returns.
				// For example, 41 gives 42.
				receiptHeader.setReceiptUniqueNumber(++receiptUniqueNumber);
				receiptHeader.setAmount(amountToSplitPerStage);
				receiptHeaderId = saveAndCreateBill(receiptHeader, feePlanId, feePlanRuleStageId, null, stageName, RaiseBillType.P_AND_C_FEE,  feePlanType, null, pbstId, null, null);
				// The manual receipt event fires only for a positive saved ID, with the receipt ID
				// as its sole context value.
				if(receiptHeaderId > 0) {
					Object[] contextData = new Object[1];
					contextData[0] = receiptHeaderId;
					userTriggeredEventProcessorService.processEvent("MSG_MANUAL_RECEIPT", contextData);
				}
			}
		}
		
		return receiptHeaderId;
		
		
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long saveAndCreateBillForRBU(Long applicationId, Double amount,Long alId, Long pbstId, String stage) {
		Long receiptHeaderId = 0l;
		ReceiptHeader receiptHeader = new ReceiptHeader();
		List<FeePlanDetailModel> feePlanDetails = feePlanDAO.findApplicationFeePlanByPBSTIdAndALId(pbstId, alId);
		
		AcademyLocation academyLocation = new AcademyLocation();
		academyLocation.setId(alId);
		
		for (FeePlanDetailModel feePlan : feePlanDetails) {
			// Stage must be non-null and is matched without regard to case. If no fee plan row
			// matches, nothing is saved and 0 is returned. If several match, the same header
			// object is filled again and saved per match, and the last id is returned.
			if(stage.equalsIgnoreCase(feePlan.getStageName())) {
				receiptHeader.setAcademyLocation(academyLocation);
				
				Application application = new Application();
				application.setId(applicationId);
				receiptHeader.setApplicant(application);
				Currency currency = new Currency();
				currency.setId(feePlan.getCurrencyId());
				Long feePlanId =feePlan.getFeePlanId();
				Long feePlanRuleStageId = feePlan.getFeePlanRuleStageId();

				receiptHeader.setCurrency(currency);
				receiptHeader.setReceiptType(ReceiptType.REGULAR);
				String stageName = feePlan.getStageName();
				String feePlanType = feePlan.getFeePlanType();

				receiptHeader.setRaiseBillType(RaiseBillType.P_AND_C_FEE);	
				BilledUserType receiptFor = new BilledUserType();
				receiptFor.setBilledUserType("APPLICANT");
				receiptFor.setId(2L);
				receiptHeader.setReceiptFor(receiptFor);
				receiptHeader.setTransactionDate(new Date());
				receiptHeader.setVoucherMode(VoucherMode.BANK);
				
				ReceiptPaymentInstrument instrument = new ReceiptPaymentInstrument();
				instrument.setInstrumentNo("NPF");
				instrument.setInstrumentDate(new Date());
				instrument.setAmount(amount);
				
				// The instrument number and the payment-mode name both use the fixed text "NPF".
				// The mode and bank are looked up by their exact stored names.
				String paymentMode = "NPF";
				FeePaymentMode feePaymentMode = feePaymentModeService.findByPaymentModeName(paymentMode);
				instrument.setPaymentMode(feePaymentMode);
				String specificBank = "Not Applicable";
				BankDrawnOnMaster bankDrawnOnMaster = bankDrawnOnMasterService.findByBankName(specificBank);
				instrument.setInstrumentBank(bankDrawnOnMaster);
				// Both sides of the header–instrument link are set before saving: the instrument
				// points to its header and the header holds a one-element set.
				instrument.setReceiptHeader(receiptHeader);
				Set<ReceiptPaymentInstrument> receiptPaymentInstruments = new HashSet<>();
				receiptPaymentInstruments.add(instrument);
				receiptHeader.setReceiptPaymentInstruments(receiptPaymentInstruments);
				
				// The new receipt unique number is one past the value returned here; for example
				// 41 gives 42.
				Integer i = findReceiptUniqueNumber();
				receiptHeader.setReceiptUniqueNumber(++i);
				receiptHeader.setAmount(amount);
				receiptHeaderId = saveAndCreateBill(receiptHeader, feePlanId, feePlanRuleStageId, null, stageName, RaiseBillType.P_AND_C_FEE, feePlanType, null,pbstId,null,null);
				// The manual-receipt event is raised only for a positive id, so a failed save (0)
				// sends no message.
				if (receiptHeaderId > 0l) {
					Object[] contextData = new Object[] { receiptHeaderId };
					userTriggeredEventProcessorService.processEvent("MSG_MANUAL_RECEIPT", contextData);
				}
			}
		}
		return receiptHeaderId;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<ReceiptHeader> findReceiptsWithPendingAmount() {
		return receiptHeaderDAO.findReceiptsWithPendingAmount();
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public void findInstrumentMapAndAmountByReceiptIds(final List<ReceiptHeader> receipts,
			final MultiMap receiptIdToInstrumentMap, final Map<Long, Double> instrumentIdToPendingAmount,
			final Map<Long, Double> receiptIdToPendingAmount) {
		final Map<Long, ReceiptHeader> receiptIdToReceiptMap = new HashMap<>(0);
		final MultiMap receiptIdToInstrumentMapLocal = new MultiValueMap();
		List<Long> receiptIds = new ArrayList<>(0);
		List<ReceiptPaymentInstrument> instruments = new ArrayList<>(0);
		List<Long> instrumentIds = new ArrayList<>(0);
		
		List<Long> partlySettledReceiptIds = new ArrayList<>(0);
		List<Long> partlySettledInstrumentIds = new ArrayList<>(0);

		final Map<Long, Double> instrumentIdToPendingAmountLocal = new HashMap<>(0);
		final Map<Long, Double> receiptIdToPendingAmountLocal = new HashMap<>(0);
		for (ReceiptHeader receipt : receipts) {
			receiptIds.add(receipt.getId());
			// Status must not be null. Only PARTLY_SETTLED receipts get pending-amount lookups;
			// other receipts get no entry in either pending map.
			if(receipt.getStatus().equals(ReceiptStatus.PARTLY_SETTLED))
				partlySettledReceiptIds.add(receipt.getId());
			receiptIdToReceiptMap.put(receipt.getId(), receipt);
		}

		// With no receipts, no instrument query is run and all three output maps stay unchanged.
		if (!receiptIds.isEmpty())
			instruments = receiptPaymentInstrumentDAO.findInstrumentsByReceiptId(receiptIds);

		for (ReceiptPaymentInstrument instrument : instruments) {
			instrumentIds.add(instrument.getId());
			// The multi-valued map keeps every instrument of a receipt under that receipt's id.
			receiptIdToInstrumentMapLocal.put(instrument.getReceiptHeader().getId(), instrument);
		}
		
		for(Long receiptId : partlySettledReceiptIds) {
			// The value is null for a partly settled receipt with no instruments; such a receipt
			// adds no instrument ids.
			List<ReceiptPaymentInstrument> instrumentsOfPartlySettledReceipt = (List<ReceiptPaymentInstrument>) receiptIdToInstrumentMapLocal.get(receiptId);
			if(instrumentsOfPartlySettledReceipt != null) {
				for(ReceiptPaymentInstrument instrument : instrumentsOfPartlySettledReceipt) {
					partlySettledInstrumentIds.add(instrument.getId());
				}
			}
		}
		
		List<ReceiptSettlementModel> pendingAmountOfInstruments = new ArrayList<>(0); 
		List<ReceiptSettlementModel> pendingAmountOfReceipts = new ArrayList<>(0); 
		
		if (!partlySettledInstrumentIds.isEmpty()) 
			pendingAmountOfInstruments = feeAdjustmentMasterDAO.findBalanceAmountOfInstruments(partlySettledInstrumentIds); 
		
		if(!partlySettledReceiptIds.isEmpty())
			pendingAmountOfReceipts = feeAdjustmentMasterDAO.findBalanceAmountOfReceipt(partlySettledReceiptIds); 
		
		for(ReceiptSettlementModel model : pendingAmountOfInstruments) 
			instrumentIdToPendingAmountLocal.put(model.getInstrumentId(), model.getInstrumentBalanceAmount()); 
		
		for(ReceiptSettlementModel model : pendingAmountOfReceipts) 
			receiptIdToPendingAmountLocal.put(model.getReceiptId(), model.getReceiptBalanceAmount()); 
		
		// The caller's maps are filled only here, after all lookups, so they are untouched if an
		// earlier lookup throws.
		receiptIdToInstrumentMap.putAll(receiptIdToInstrumentMapLocal);
		instrumentIdToPendingAmount.putAll(instrumentIdToPendingAmountLocal);
		receiptIdToPendingAmount.putAll(receiptIdToPendingAmountLocal);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long saveAndCreateBillForKRMU(Long applicationId, Double amount, Long alId, Long pbstId, String stage, String transactionid) {
		Long receiptHeaderId = 0l;
		ReceiptHeader receiptHeader = new ReceiptHeader();
		List<FeePlanDetailModel> feePlanDetails = feePlanDAO.findApplicationFeePlanByPBSTIdAndALId(pbstId, alId);
		
		AcademyLocation academyLocation = new AcademyLocation();
		academyLocation.setId(alId);
		
		for (FeePlanDetailModel feePlan : feePlanDetails) {
			if(stage.equalsIgnoreCase(feePlan.getStageName())) {
				receiptHeader.setAcademyLocation(academyLocation);
				
				Application application = new Application();
				application.setId(applicationId);
				receiptHeader.setApplicant(application);
				Currency currency = new Currency();
				currency.setId(feePlan.getCurrencyId());
				Long feePlanId =feePlan.getFeePlanId();
				Long feePlanRuleStageId = feePlan.getFeePlanRuleStageId();
				String stageName = feePlan.getStageName();
				String feePlanType = feePlan.getFeePlanType();

				receiptHeader.setCurrency(currency);
				receiptHeader.setReceiptType(ReceiptType.REGULAR);

				receiptHeader.setRaiseBillType(RaiseBillType.P_AND_C_FEE);	
				BilledUserType receiptFor = new BilledUserType();
				receiptFor.setBilledUserType("APPLICANT");
				receiptFor.setId(2L);
				receiptHeader.setReceiptFor(receiptFor);
				receiptHeader.setTransactionDate(new Date());
				receiptHeader.setVoucherMode(VoucherMode.BANK);
				
				ReceiptPaymentInstrument instrument = new ReceiptPaymentInstrument();
				// The caller's transaction id becomes the instrument number, unlike the fixed
				// "NPF" used for the other applicant bill.
				instrument.setInstrumentNo(transactionid);
				instrument.setInstrumentDate(new Date());
				instrument.setAmount(amount);
				String paymentMode = "Online Transfer";
				FeePaymentMode feePaymentMode = feePaymentModeService.findByPaymentModeName(paymentMode);
				instrument.setPaymentMode(feePaymentMode);
				String specificBank = "No Paper Forms";
				BankDrawnOnMaster bankDrawnOnMaster = bankDrawnOnMasterService.findByBankName(specificBank);
				instrument.setInstrumentBank(bankDrawnOnMaster);
				instrument.setReceiptHeader(receiptHeader);
				Set<ReceiptPaymentInstrument> receiptPaymentInstruments = new HashSet<>();
				receiptPaymentInstruments.add(instrument);
				receiptHeader.setReceiptPaymentInstruments(receiptPaymentInstruments);
				
				Integer i = findReceiptUniqueNumber();
				receiptHeader.setReceiptUniqueNumber(++i);
				receiptHeader.setAmount(amount);
				receiptHeaderId = saveAndCreateBill(receiptHeader, feePlanId, feePlanRuleStageId, null, stageName, RaiseBillType.P_AND_C_FEE, feePlanType, null, pbstId,null,null);
				if (receiptHeaderId > 0l) {
					Object[] contextData = new Object[] { receiptHeaderId };
					userTriggeredEventProcessorService.processEvent("MSG_MANUAL_RECEIPT", contextData);
				}
			}
		}
		return receiptHeaderId;
	}

	/**
	 * Fills the student-id-to-section-code map for the given student ids.
	 */
	private void initializeStudentIdSectionMap(Set<Long> stuIds) {
		List<NameValueModel> sectionByStudentId = sectionService.getSectionByStudentId(stuIds);
		// A null or empty result leaves the map as it was.
		if (!CollectionUtils.isEmpty(sectionByStudentId)) {
			sectionByStudentId.forEach(stuIdSection -> {
						studentIdSectionMap.put(stuIdSection.getId(), stuIdSection.getCode());
					});
		}
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public ReceiptHeader findByStudentIdAndReceiptNo(Long studentId, String receiptNo) {
		return receiptHeaderDAO.findByStudentIdAndReceiptNo(studentId, receiptNo);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public ReceiptHeader findByStudentIdAndPendingReceiptNo(Long studentId, String receiptNo) {
		return receiptHeaderDAO.findByStudentIdAndPendingReceiptNo(studentId, receiptNo);
	}

	@Override
	@Transactional
	public Map<String, Long> saveAutoAdjustmentForAIM(ReceiptHeader receiptHeader, Long billHeaderId) {
		Map<String, Long> map = new HashMap<>();
		Set<ReceiptPaymentInstrument> receiptPaymentInstruments = receiptHeader.getReceiptPaymentInstruments();

		Long feeAdjustmentDetailId = 0L;
		// The instrument set must not be null. An empty set takes the receipt-level path below.
		int totalInstrument = receiptPaymentInstruments.size();
		if (totalInstrument > 0) {
			List<WSFeeAdjustmentMaster> feeAdjustmentMasters = feeAdjustmentMasterDAO
					.findByReceiptHeaderId(receiptHeader.getId());
			// With no earlier adjustments, every instrument is adjusted for its full amount.
			if (feeAdjustmentMasters != null && !feeAdjustmentMasters.isEmpty()) {
				Map<Long, Double> instrumentIdAndTotalAdjustedAmount = new HashMap<Long, Double>();
				for (WSFeeAdjustmentMaster feeAdjustmentMaster : feeAdjustmentMasters) {
					// Adjusted amounts are keyed by the adjustment master id and matched against
					// instrument ids. A later row with the same id replaces the earlier one.
					instrumentIdAndTotalAdjustedAmount.put(feeAdjustmentMaster.getId(),
							feeAdjustmentMaster.getAdjustedAmount());
				}
				// only the part of each instrument not yet adjusted is adjusted again
				for (ReceiptPaymentInstrument receiptPaymentInstrument : receiptPaymentInstruments) {
					// When earlier adjustments exist, an instrument with no matching entry, or one
					// already adjusted up to or beyond its amount, is skipped. Otherwise its
					// amount is reduced in place to the remainder; for example 1000 with 400
					// adjusted becomes 600 before adjusting.
					if (instrumentIdAndTotalAdjustedAmount.containsKey(receiptPaymentInstrument.getId())) {
						if (instrumentIdAndTotalAdjustedAmount.get(receiptPaymentInstrument.getId()) < receiptPaymentInstrument
								.getAmount()) {
							receiptPaymentInstrument.setAmount(receiptPaymentInstrument.getAmount()
									- instrumentIdAndTotalAdjustedAmount.get(receiptPaymentInstrument.getId()));
							// A currency conversion on the header selects multi-currency
							// adjustment, whose result is not kept. Only the single-currency path
							// sets the detail id.
							if (receiptHeader.getAcadLocCurrencyConversion() != null) {
								receiptAutoAdjustmentsForMultiCurrency(receiptHeader,
										receiptPaymentInstrument, billHeaderId);
							} else {
								feeAdjustmentDetailId = receiptAutoAdjustments(receiptHeader, receiptPaymentInstrument,
										billHeaderId);
							}
						}
					}
				}
			} else {
				for (ReceiptPaymentInstrument receiptPaymentInstrument : receiptPaymentInstruments) {
					if (receiptHeader.getAcadLocCurrencyConversion() != null) {
						receiptAutoAdjustmentsForMultiCurrency(receiptHeader,
								receiptPaymentInstrument, billHeaderId);
					} else {
						feeAdjustmentDetailId = receiptAutoAdjustments(receiptHeader, receiptPaymentInstrument,
								billHeaderId);
					}
				}
			}
		} else {
			// A header with no instruments is adjusted as a whole. Its amount is first reduced by
			// the amount already adjusted, when any exists; for example 5000 with 1200 adjusted
			// becomes 3800.
			WSFeeAdjustmentMaster feeAdjustmentMaster = feeAdjustmentMasterDAO.findReceiptAdjustedAmountByReceiptHeaderId(receiptHeader.getId());
			if(feeAdjustmentMaster!=null)
				receiptHeader.setAmount(receiptHeader.getAmount()-feeAdjustmentMaster.getAdjustedAmount());
			if (receiptHeader.getAcadLocCurrencyConversion() != null) {
				receiptAutoAdjustmentsForMultiCurrency(receiptHeader, null, billHeaderId);
			} else {
				feeAdjustmentDetailId = receiptAutoAdjustments(receiptHeader, null, billHeaderId);
			}
		}
		return map;
	}

	/*
	 * Matches a receipt's amount against bill fee heads (in the receipt currency and in the
	 * currencies settled against it) and records the resulting fee adjustments.
	 */
	@Override
	@Transactional(readOnly = false)
	public Long receiptAutoAdjustmentsForMultiCurrency(ReceiptHeader receiptHeader, ReceiptPaymentInstrument receiptPaymentInstrument, Long billHeaderId) {

		// The billed user id is set only for student receipts. Otherwise null reaches the bill
		// query and the dependent-head lookup.
		String billFor = receiptHeader.getReceiptFor().getBilledUserType();
		Long id = null;
		if(StringUtils.isNotBlank(billFor) && billFor.equalsIgnoreCase("student")){
			id = receiptHeader.getStudent().getId();
		}
		FeeAdjustmentMaster feeAdjustmentMaster = null;
		Double receiptBalanceAmount;
		double receiptBalanceAmountInALCurrency;
		// A given payment instrument limits matching to its own amount. Otherwise the whole
		// receipt amount is used.
		if(receiptPaymentInstrument != null) {
			receiptBalanceAmount = receiptPaymentInstrument.getAmount();
			receiptBalanceAmountInALCurrency = receiptPaymentInstrument.getAcadLocCurrConvertedAmount();
		}else {
			receiptBalanceAmount = receiptHeader.getAmount();
			receiptBalanceAmountInALCurrency = receiptHeader.getAcadLocCurrConvertedAmount();
		}

		Long billFeePlanRuleStageId = null;
		
		
		List<BillFeePlanRuleStage> billFeePlanRuleStages;
		
		String billedUserType     = receiptHeader.getReceiptFor().getBilledUserType();
		VoucherMode voucherMode   = receiptHeader.getVoucherMode();
		RaiseBillCategory raiseBillCategory = RaiseBillCategory.BILL_RECEIVABLE;
		
		RaiseBillType raiseBillType = receiptHeader.getRaiseBillType();

		// An unset raise bill type is treated as SERVICE_PROVIDED for the bill query.
		if(raiseBillType == null){
			raiseBillType = RaiseBillType.SERVICE_PROVIDED;
		}
		
		Long currencyId = receiptHeader.getCurrency().getId();

		Set<FeeAdjustmentDetails> adjustmentDetails = new HashSet<FeeAdjustmentDetails>();

		// Get list of currencies, based on the receipt currency. we need to get all the currencies, which are having
		// settlement configuration to the settle the payment against receipt currency.
		List<CurrencySettlement> currencySettlements = currencySettlementDAO.findByReceiptCurrencyId(currencyId);

		// Set list of currency by using receipt primary currency and bill invoice currencies.
		Set<Long> billCurrencyIds = new HashSet<Long>(0);
		// The receipt currency is always included. The set drops duplicates when a settlement's
		// invoice currency equals it.
		billCurrencyIds.add(currencyId);
		for(CurrencySettlement settlement : currencySettlements) {
			billCurrencyIds.add(settlement.getInvoiceCurrency().getId());
		}

		// Convert set to list.
		List<Long> invoiceCurrencyIds = new ArrayList<Long>(0);
		invoiceCurrencyIds.addAll(billCurrencyIds);

		 // Rows come back as Object arrays, not entities, hence the casts by index below.
		 billFeePlanRuleStages = billFeePlanRuleStageDAO.findByCriteriaForBillToBillAdjustmentForAIM(null, id,
				raiseBillCategory, billedUserType, null, raiseBillType, null, invoiceCurrencyIds, billHeaderId);

		// MultiValueMap gathers every head row of a bill under its id, and get returns them as a
		// list. billIdToCurrencyId keeps only the last row's currency, which assumes all rows of
		// one bill share a currency.
		MultiMap billIdToHeadsMap = new MultiValueMap();
		Map<Long, Long> billIdToCurrencyId = new HashMap<Long, Long>();

		// LinkedHashSet keeps bills in the order the query first returned them, so earlier bills
		// drain the shared receipt balance before later ones.
		Set<Long> billIds = new LinkedHashSet<Long>(0);
		// Each row is an Object[]; index 5 is the bill id and index 17 the bill currency id.
		Iterator billFeePlanRuleStageIterator = billFeePlanRuleStages.iterator();
		while (billFeePlanRuleStageIterator.hasNext()) {
			Object[] billFeePlanRuleStage = (Object[]) billFeePlanRuleStageIterator.next();
			Long billId = (Long)billFeePlanRuleStage[5];
			billIdToHeadsMap.put(billId, billFeePlanRuleStage);
			billIdToCurrencyId.put(billId, (Long)billFeePlanRuleStage[17]);

			billIds.add(billId);
		}

		// Get acad. loc. currency details.
		AcademyLocation academyLocation = academyLocationDAO.findByAcademyLocationId(receiptHeader.getAcademyLocation().getId());
		long acadLocCurrencyId = academyLocation.getCurrency().getId();

		// Get org. currency id.
		long orgCurrencyId = organizationDAO.findOrganization().getCurrency().getId();

			// Iterate through each bill and each head.
			Iterator billIdIterator = billIds.iterator();
			while (billIdIterator.hasNext()) {

				final long receiptCurrencyId = receiptHeader.getCurrency().getId();

				Long billId = (Long) billIdIterator.next();
				long billCurrencyId = billIdToCurrencyId.get(billId).longValue();

				Boolean receiptAmountConversionRequired;
				// The receipt needs conversion only when its currency differs from the academy
				// location currency. The flag is the same for every bill.
				if(receiptCurrencyId != acadLocCurrencyId){
					receiptAmountConversionRequired = Boolean.TRUE;
				}else{
					receiptAmountConversionRequired = Boolean.FALSE;
				}
				
				Boolean billAmountConversionRequired;
				// Bill amounts need conversion only when the bill currency differs from the
				// academy location currency.
				if(billCurrencyId != acadLocCurrencyId){
					billAmountConversionRequired = Boolean.TRUE;
				}else{
					billAmountConversionRequired = Boolean.FALSE;
				}

				// A bill in another currency is matched in academy location currency. A bill in
				// the receipt currency is matched in receipt currency.
				if(receiptCurrencyId != billCurrencyId) {

					List<Object[]> billHeads = ((List<Object[]>)billIdToHeadsMap.get(billId));

					if(billHeads != null && ! billHeads.isEmpty()){

						// Each bill gets a fresh detail set, so at most one master is built per
						// bill.
						adjustmentDetails = new HashSet<FeeAdjustmentDetails>(0);

						// This running total covers the current bill only and becomes the master's
						// adjusted amount.
						double totalReceiptAmountToBeAdjustInALCurrency = 0D;
						
						// Call the related fee-heads and create the bill to bill adjustment details accordingly.
						for (Object[] billHeadsData : billHeads) {

							final BillHeader billHeader = new BillHeader();
							final BillFeePlanRuleStage billFeePlanRuleStage = new BillFeePlanRuleStage();
							final FeeAdjustmentDetails feeAdjustmentDetails = new FeeAdjustmentDetails();

							// Setting the bill header.
							billHeaderId = (Long) billHeadsData[5];
							billHeader.setId(billHeaderId);

							// Setting the BillFeePlanRuleStage.
							billFeePlanRuleStageId = (Long) billHeadsData[10];
							billFeePlanRuleStage.setId(billFeePlanRuleStageId);

							
							double receiptAmountToBeAdjustInALCurrency;
							double billAmountToBeAdjustInALCurrency;

							// Bill amount is in acad. loc. currency.
							double billBalanceAmountInALCurrency = (Double)billHeadsData[20];

							// Calculate the given balance will settle the current head in partly or fully.
							if (receiptBalanceAmountInALCurrency < billBalanceAmountInALCurrency) {
								receiptAmountToBeAdjustInALCurrency = receiptBalanceAmountInALCurrency;
								billAmountToBeAdjustInALCurrency = receiptBalanceAmountInALCurrency;
								billBalanceAmountInALCurrency = billBalanceAmountInALCurrency - receiptBalanceAmountInALCurrency;
								receiptBalanceAmountInALCurrency = 0;
							} else {

								billAmountToBeAdjustInALCurrency = billBalanceAmountInALCurrency;
								receiptAmountToBeAdjustInALCurrency = billAmountToBeAdjustInALCurrency;
								receiptBalanceAmountInALCurrency = receiptBalanceAmountInALCurrency - billAmountToBeAdjustInALCurrency;
								billBalanceAmountInALCurrency = 0;
							}
							
							// Once the receipt is used up, a zero adjustment with a zero balance
							// is skipped entirely. It is not recorded as an empty line.
							if(receiptAmountToBeAdjustInALCurrency > 0
									|| receiptBalanceAmountInALCurrency > 0){

								totalReceiptAmountToBeAdjustInALCurrency += receiptAmountToBeAdjustInALCurrency;

								// Adjusted and balance amounts part of fee adjustment details.
								if(billAmountConversionRequired){
									
									// Dividing by the index 21 rate turns academy location amounts
									// back into bill currency. For example, 500 at a rate of 50
									// gives 10. A null rate throws on unboxing, and a zero rate
									// yields an infinite or NaN amount.
									feeAdjustmentDetails.setAdjustedAmount(billAmountToBeAdjustInALCurrency/(Double)billHeadsData[21]);
									feeAdjustmentDetails.setBalanceAmount(billBalanceAmountInALCurrency/(Double)billHeadsData[21]);

									feeAdjustmentDetails.setAdjustedAmountInALBaseCurrency(billAmountToBeAdjustInALCurrency);
									feeAdjustmentDetails.setBalanceAmountInALBaseCurrency(billBalanceAmountInALCurrency);
								}else{

									feeAdjustmentDetails.setAdjustedAmount(billAmountToBeAdjustInALCurrency);
									feeAdjustmentDetails.setBalanceAmount(billBalanceAmountInALCurrency);

									// The bill is already in academy location currency, so
									// multiplying by the index 21 rate gives the base amounts.
									feeAdjustmentDetails.setAdjustedAmountInALBaseCurrency(billAmountToBeAdjustInALCurrency*(Double)billHeadsData[21]);
									feeAdjustmentDetails.setBalanceAmountInALBaseCurrency(billBalanceAmountInALCurrency*(Double)billHeadsData[21]);
								}
								
								if(orgCurrencyId != billCurrencyId){
									
									// Organization amounts are the bill-currency amounts
									// multiplied by the index 22 rate.
									feeAdjustmentDetails.setAdjustedAmountInOrgCurrency(feeAdjustmentDetails.getAdjustedAmount()*(Double)billHeadsData[22]);
									feeAdjustmentDetails.setBalanceAmountInOrgCurrency(feeAdjustmentDetails.getBalanceAmount()*(Double)billHeadsData[22]);
	
								}else{
									
									feeAdjustmentDetails.setAdjustedAmountInOrgCurrency(feeAdjustmentDetails.getAdjustedAmount());
									feeAdjustmentDetails.setBalanceAmountInOrgCurrency(feeAdjustmentDetails.getBalanceAmount());
								}
								
								feeAdjustmentDetails.setVoucherType(VoucherType.BILL_RECEIVABLE);
								feeAdjustmentDetails.setVoucherMode(voucherMode);

								feeAdjustmentDetails.setBillHeader(billHeader);
								feeAdjustmentDetails.setAdjustmentDate(new Date());
								feeAdjustmentDetails.setBillFeePlanRuleStage(billFeePlanRuleStage);

								// Only positive adjustments are attached to the master.
								if(feeAdjustmentDetails.getAdjustedAmount() > 0){
									adjustmentDetails.add(feeAdjustmentDetails);
								}
								
							}

							// Finding the dependent fee heads related to selected fee head.
							final Long feeStageHeadConfigId = (Long) billHeadsData[15];
							// Dependent heads are looked up only on bills that are fully pending
							// or partly settled.
							List<BillStatus> billStatus = new ArrayList<BillStatus>(2);
							billStatus.add(BillStatus.FULLY_PENDING);
							billStatus.add(BillStatus.PARTLY_SETTLED);

							final List<DependentFeeHeadDetailModel> dependentFeeHeadDetailModels = feeStageHeadConfigurationService
									.dependentFeeHeadDetails(feeStageHeadConfigId, id, billFor, raiseBillCategory, billStatus);

							// Dependent heads draw on the same running receipt balance straight
							// after their parent head, so each parent is followed by its
							// dependents.
							for (DependentFeeHeadDetailModel model : dependentFeeHeadDetailModels) {

								Double balanceAmountInALCurrency = model.getBalanceAmountInALCurrency();

								final BillHeader billHeader2 = new BillHeader();
								billHeader2.setId(model.getBillId()); 

								final BillFeePlanRuleStage billFeePlanRuleStage2 = new BillFeePlanRuleStage();
								billFeePlanRuleStage2.setId(model.getId());

								final FeeAdjustmentDetails feeAdjustmentDetails2 = new FeeAdjustmentDetails();

								// Dependent heads with a null or non-positive balance are skipped
								// and take nothing from the receipt.
								if (balanceAmountInALCurrency != null) {
									
									if (balanceAmountInALCurrency > 0) {

										if (receiptBalanceAmountInALCurrency < balanceAmountInALCurrency) {
											receiptAmountToBeAdjustInALCurrency = receiptBalanceAmountInALCurrency;
											billAmountToBeAdjustInALCurrency = receiptBalanceAmountInALCurrency;
											balanceAmountInALCurrency = balanceAmountInALCurrency - receiptBalanceAmountInALCurrency;
											receiptBalanceAmountInALCurrency = 0;
										} else {
											billAmountToBeAdjustInALCurrency = balanceAmountInALCurrency;
											receiptAmountToBeAdjustInALCurrency = billAmountToBeAdjustInALCurrency;
											receiptBalanceAmountInALCurrency = receiptBalanceAmountInALCurrency - billAmountToBeAdjustInALCurrency;
											balanceAmountInALCurrency = 0D;
										}

										if(receiptAmountToBeAdjustInALCurrency > 0
												|| receiptBalanceAmountInALCurrency > 0){

											totalReceiptAmountToBeAdjustInALCurrency += receiptAmountToBeAdjustInALCurrency;

											// Adjusted and balance amounts part of fee adjustment details.
											if(billAmountConversionRequired){

												// Dependent lines use the parent row's index 21 and
												// 22 rates.
												feeAdjustmentDetails2.setAdjustedAmount(billAmountToBeAdjustInALCurrency/(Double)billHeadsData[21]);
												feeAdjustmentDetails2.setBalanceAmount(balanceAmountInALCurrency/(Double)billHeadsData[21]);

											}else{
												feeAdjustmentDetails2.setAdjustedAmount(billAmountToBeAdjustInALCurrency);
												feeAdjustmentDetails2.setBalanceAmount(balanceAmountInALCurrency);
											}
											
											if(orgCurrencyId != billCurrencyId){
												
												feeAdjustmentDetails2.setAdjustedAmountInOrgCurrency(feeAdjustmentDetails2.getAdjustedAmount()*(Double)billHeadsData[22]);
												feeAdjustmentDetails2.setBalanceAmountInOrgCurrency(feeAdjustmentDetails2.getBalanceAmount()*(Double)billHeadsData[22]);
				
											}else{
												
												feeAdjustmentDetails2.setAdjustedAmountInOrgCurrency(feeAdjustmentDetails2.getAdjustedAmount());
												feeAdjustmentDetails2.setBalanceAmountInOrgCurrency(feeAdjustmentDetails2.getBalanceAmount());
											}

											feeAdjustmentDetails2.setAdjustedAmountInALBaseCurrency(billAmountToBeAdjustInALCurrency);
											feeAdjustmentDetails2.setBalanceAmountInALBaseCurrency(balanceAmountInALCurrency);

											feeAdjustmentDetails2.setVoucherType(VoucherType.BILL_RECEIVABLE);
											feeAdjustmentDetails2.setVoucherMode(voucherMode);

											feeAdjustmentDetails2.setBillHeader(billHeader2);
											feeAdjustmentDetails2.setAdjustmentDate(new Date());
											feeAdjustmentDetails2.setBillFeePlanRuleStage(billFeePlanRuleStage2);

											if(feeAdjustmentDetails2.getAdjustedAmount() > 0){
												adjustmentDetails.add(feeAdjustmentDetails2);
											}

										}
									}
								}
							}
						}

						// Create the receipt to bill line adjustment details.
						if (!adjustmentDetails.isEmpty()) {

							// The receipt is reloaded to read its stored academy location and
							// organization conversions, which this branch uses instead of the
							// passed-in header's.
							final ReceiptHeader receipt = receiptHeaderDAO.findById(receiptHeader.getId());

							feeAdjustmentMaster = new FeeAdjustmentMaster();
							
							if(receiptAmountConversionRequired){
								
								// The total is in academy location currency, so dividing by the
								// receipt's rate gives it in receipt currency.
								feeAdjustmentMaster.setAdjustedAmount(totalReceiptAmountToBeAdjustInALCurrency/(receipt.getAcadLocCurrencyConversion().getExchangeRate()));
								feeAdjustmentMaster.setBalanceAmount(receiptBalanceAmountInALCurrency/(receipt.getAcadLocCurrencyConversion().getExchangeRate()));
								
								feeAdjustmentMaster.setAdjustedAmountInALBaseCurrency(totalReceiptAmountToBeAdjustInALCurrency);
								feeAdjustmentMaster.setBalanceAmountInALBaseCurrency(receiptBalanceAmountInALCurrency);
								
							}else{
								
								feeAdjustmentMaster.setAdjustedAmount(totalReceiptAmountToBeAdjustInALCurrency);
								feeAdjustmentMaster.setBalanceAmount(receiptBalanceAmountInALCurrency);
								
								feeAdjustmentMaster.setAdjustedAmountInALBaseCurrency(totalReceiptAmountToBeAdjustInALCurrency*(receipt.getAcadLocCurrencyConversion().getExchangeRate()));
								feeAdjustmentMaster.setBalanceAmountInALBaseCurrency(receiptBalanceAmountInALCurrency*(receipt.getAcadLocCurrencyConversion().getExchangeRate()));
							}
							
							if(orgCurrencyId != receiptCurrencyId){
								
								feeAdjustmentMaster.setAdjustedAmountInOrgCurrency(feeAdjustmentMaster.getAdjustedAmount()*(receipt.getOrgCurrencyConversion().getExchangeRate()));
								feeAdjustmentMaster.setBalanceAmountInOrgCurrency(feeAdjustmentMaster.getBalanceAmount()*(receipt.getOrgCurrencyConversion().getExchangeRate()));

							}else{
								
								feeAdjustmentMaster.setAdjustedAmountInOrgCurrency(feeAdjustmentMaster.getAdjustedAmount());
								feeAdjustmentMaster.setBalanceAmountInOrgCurrency(feeAdjustmentMaster.getBalanceAmount());
							}

							feeAdjustmentMaster.setReceiptPaymentInstrument(receiptPaymentInstrument);
							feeAdjustmentMaster.setAdjustmentDate(new Date());
							feeAdjustmentMaster.setReceiptHeader(receiptHeader);
							feeAdjustmentMaster.setVoucherType(VoucherType.RECEIPT);
							feeAdjustmentMaster.setFeeAdjustmentDetails(adjustmentDetails);
							feeAdjustmentMaster.setVoucherMode(voucherMode);
							if(StringUtils.isNotBlank(billFor)){
								feeAdjustmentMaster.setAdjustmentFor(billFor);
							}

							// The master is created only when this returns true. A null result
							// throws on unboxing.
							Boolean checkBillUserTypeIdIsSame = feeAdjustmentMasterService.compareBillUserTypeId(feeAdjustmentMaster);

							if(checkBillUserTypeIdIsSame){
								id = feeAdjustmentMasterService.create(feeAdjustmentMaster);
							}

							// This keeps the receipt currency balance in step, so a later
							// same-currency bill sees only what is left. The master's adjusted
							// amount is in receipt currency in both conversion cases.
							receiptBalanceAmount = receiptBalanceAmount - feeAdjustmentMaster.getAdjustedAmount();
						}
					}

				}else if(receiptCurrencyId == billCurrencyId){

					List<Object[]> billHeads = ((List<Object[]>)billIdToHeadsMap.get(billId));

					if(billHeads != null && ! billHeads.isEmpty()){

						adjustmentDetails = new HashSet<FeeAdjustmentDetails>(0);

						// This total is in receipt currency, which equals bill currency in this
						// branch.
						Double totalReceiptAmountToBeAdjust = 0d;

						// Call the related fee-heads and create the bill to bill adjustment details accordingly.
						for (Object[] billHeadsData : billHeads) {

							final BillHeader billHeader = new BillHeader();
							final BillFeePlanRuleStage billFeePlanRuleStage = new BillFeePlanRuleStage();
							final FeeAdjustmentDetails feeAdjustmentDetails = new FeeAdjustmentDetails();

							// Setting the bill header.
							billHeaderId = (Long) billHeadsData[5];
							billHeader.setId(billHeaderId);

							// Setting the BillFeePlanRuleStage.
							billFeePlanRuleStageId = (Long) billHeadsData[10];
							billFeePlanRuleStage.setId(billFeePlanRuleStageId);

							Double receiptAmountToBeAdjust;
							Double billAmountTobeAdjust;

							// Geting the bill balance amount and setting to adjustment details.
							Double billBalanceAmount = (Double)billHeadsData[16];

							// Calculate the given balance will settle the current head in partly or fully.
							if (receiptBalanceAmount < billBalanceAmount) {
								receiptAmountToBeAdjust = receiptBalanceAmount;
								billAmountTobeAdjust = receiptBalanceAmount;
								billBalanceAmount = billBalanceAmount - receiptBalanceAmount;
								receiptBalanceAmount = 0d;
							} else {

								billAmountTobeAdjust = billBalanceAmount;
								receiptAmountToBeAdjust = billAmountTobeAdjust;
								receiptBalanceAmount = receiptBalanceAmount - billAmountTobeAdjust;
								billBalanceAmount = 0d;
							}

							if(receiptAmountToBeAdjust > 0
									|| receiptBalanceAmount > 0){

								totalReceiptAmountToBeAdjust = totalReceiptAmountToBeAdjust + receiptAmountToBeAdjust;

								// Adjusted and balance amounts part of fee adjustment details.
								feeAdjustmentDetails.setAdjustedAmount(billAmountTobeAdjust);
								feeAdjustmentDetails.setBalanceAmount(billBalanceAmount);
								
								if(billAmountConversionRequired){
									
									// The index 21 rate turns bill currency into academy location
									// currency.
									feeAdjustmentDetails.setAdjustedAmountInALBaseCurrency(billAmountTobeAdjust*(Double)billHeadsData[21]);
									feeAdjustmentDetails.setBalanceAmountInALBaseCurrency(billBalanceAmount*(Double)billHeadsData[21]);
								}else{
									
									feeAdjustmentDetails.setAdjustedAmountInALBaseCurrency(billAmountTobeAdjust);
									feeAdjustmentDetails.setBalanceAmountInALBaseCurrency(billBalanceAmount);
								}
								
								if(orgCurrencyId != billCurrencyId){
									
									feeAdjustmentDetails.setAdjustedAmountInOrgCurrency(billAmountTobeAdjust*(Double)billHeadsData[22]);
									feeAdjustmentDetails.setBalanceAmountInOrgCurrency(billBalanceAmount*(Double)billHeadsData[22]);
	
								}else{
									
									feeAdjustmentDetails.setAdjustedAmountInOrgCurrency(billAmountTobeAdjust);
									feeAdjustmentDetails.setBalanceAmountInOrgCurrency(billBalanceAmount);
								}

								
								feeAdjustmentDetails.setVoucherType(VoucherType.BILL_RECEIVABLE);
								feeAdjustmentDetails.setVoucherMode(voucherMode);

								feeAdjustmentDetails.setBillHeader(billHeader);
								feeAdjustmentDetails.setAdjustmentDate(new Date());
								feeAdjustmentDetails.setBillFeePlanRuleStage(billFeePlanRuleStage);

								if(feeAdjustmentDetails.getAdjustedAmount() > 0){
									adjustmentDetails.add(feeAdjustmentDetails);
								}

							}

							// Finding the dependent fee heads related to selected fee head.
							final Long feeStageHeadConfigId = (Long) billHeadsData[15];
							List<BillStatus> billStatus = new ArrayList<BillStatus>(2);
							billStatus.add(BillStatus.FULLY_PENDING);
							billStatus.add(BillStatus.PARTLY_SETTLED);
							final List<DependentFeeHeadDetailModel> dependentFeeHeadDetailModels = feeStageHeadConfigurationService
									.dependentFeeHeadDetails(feeStageHeadConfigId, id, billFor, raiseBillCategory, billStatus);

							for (DependentFeeHeadDetailModel model : dependentFeeHeadDetailModels) {

								Double balanceAmount = model.getBalanceAmount();

								final BillHeader billHeader2 = new BillHeader();
								billHeader2.setId(model.getBillId()); 

								final BillFeePlanRuleStage billFeePlanRuleStage2 = new BillFeePlanRuleStage();
								billFeePlanRuleStage2.setId(model.getId());

								final FeeAdjustmentDetails feeAdjustmentDetails2 = new FeeAdjustmentDetails();

								if (balanceAmount != null) {

									if (balanceAmount > 0) {

										if (receiptBalanceAmount < balanceAmount) {
											receiptAmountToBeAdjust = receiptBalanceAmount;
											billAmountTobeAdjust = receiptBalanceAmount;
											balanceAmount = balanceAmount - receiptBalanceAmount;
											receiptBalanceAmount = 0d;
										} else {
											billAmountTobeAdjust = balanceAmount;
											receiptAmountToBeAdjust = billAmountTobeAdjust;
											receiptBalanceAmount = receiptBalanceAmount - billAmountTobeAdjust;
											balanceAmount = 0d;
										}

										if(receiptAmountToBeAdjust > 0
												|| receiptBalanceAmount > 0){

											totalReceiptAmountToBeAdjust = totalReceiptAmountToBeAdjust + receiptAmountToBeAdjust;

											feeAdjustmentDetails2.setAdjustedAmount(billAmountTobeAdjust);
											feeAdjustmentDetails2.setBalanceAmount(balanceAmount);
											
											if(billAmountConversionRequired){
												
												feeAdjustmentDetails2.setAdjustedAmountInALBaseCurrency(billAmountTobeAdjust*(Double)billHeadsData[21]);
												feeAdjustmentDetails2.setBalanceAmountInALBaseCurrency(balanceAmount*(Double)billHeadsData[21]);
											}else{
												
												feeAdjustmentDetails2.setAdjustedAmountInALBaseCurrency(billAmountTobeAdjust);
												feeAdjustmentDetails2.setBalanceAmountInALBaseCurrency(balanceAmount);
											}
											
											if(orgCurrencyId != billCurrencyId){
												
												feeAdjustmentDetails2.setAdjustedAmountInOrgCurrency(billAmountTobeAdjust*(Double)billHeadsData[22]);
												feeAdjustmentDetails2.setBalanceAmountInOrgCurrency(balanceAmount*(Double)billHeadsData[22]);
				
											}else{
												
												feeAdjustmentDetails2.setAdjustedAmountInOrgCurrency(billAmountTobeAdjust);
												feeAdjustmentDetails2.setBalanceAmountInOrgCurrency(balanceAmount);
											}
											
											feeAdjustmentDetails2.setVoucherType(VoucherType.BILL_RECEIVABLE);
											feeAdjustmentDetails2.setVoucherMode(voucherMode);

											feeAdjustmentDetails2.setBillHeader(billHeader2);
											feeAdjustmentDetails2.setAdjustmentDate(new Date());
											feeAdjustmentDetails2.setBillFeePlanRuleStage(billFeePlanRuleStage2);

											if(feeAdjustmentDetails2.getAdjustedAmount() > 0){
												adjustmentDetails.add(feeAdjustmentDetails2);
											}

										}
									}
								}
							}
						}

						// Create the receipt to bill line adjustment details.
						if (!adjustmentDetails.isEmpty()) {
							feeAdjustmentMaster = new FeeAdjustmentMaster();
							
							feeAdjustmentMaster.setAdjustedAmount(totalReceiptAmountToBeAdjust);
							feeAdjustmentMaster.setBalanceAmount(receiptBalanceAmount);
							
							if(receiptAmountConversionRequired){
								
								// Here the passed-in header's conversions are used, not a reloaded
								// receipt.
								feeAdjustmentMaster.setAdjustedAmountInALBaseCurrency(totalReceiptAmountToBeAdjust*(receiptHeader.getAcadLocCurrencyConversion().getExchangeRate()));
								feeAdjustmentMaster.setBalanceAmountInALBaseCurrency(receiptBalanceAmount*(receiptHeader.getAcadLocCurrencyConversion().getExchangeRate()));

							}else{
								
								feeAdjustmentMaster.setAdjustedAmountInALBaseCurrency(totalReceiptAmountToBeAdjust);
								feeAdjustmentMaster.setBalanceAmountInALBaseCurrency(receiptBalanceAmount);
							}
							if(orgCurrencyId != receiptCurrencyId){
								
								feeAdjustmentMaster.setAdjustedAmountInOrgCurrency(totalReceiptAmountToBeAdjust*(receiptHeader.getOrgCurrencyConversion().getExchangeRate()));
								feeAdjustmentMaster.setBalanceAmountInOrgCurrency(receiptBalanceAmount*(receiptHeader.getOrgCurrencyConversion().getExchangeRate()));
								
							}else{
								
								feeAdjustmentMaster.setAdjustedAmountInOrgCurrency(totalReceiptAmountToBeAdjust);
								feeAdjustmentMaster.setBalanceAmountInOrgCurrency(receiptBalanceAmount);
							}
							
							feeAdjustmentMaster.setReceiptPaymentInstrument(receiptPaymentInstrument);
							feeAdjustmentMaster.setAdjustmentDate(new Date());
							feeAdjustmentMaster.setReceiptHeader(receiptHeader);
							feeAdjustmentMaster.setVoucherType(VoucherType.RECEIPT);
							feeAdjustmentMaster.setFeeAdjustmentDetails(adjustmentDetails);
							feeAdjustmentMaster.setVoucherMode(voucherMode);
							if(StringUtils.isNotBlank(billFor)){
								feeAdjustmentMaster.setAdjustmentFor(billFor);
							}
							Boolean checkBillUserTypeIdIsSame = feeAdjustmentMasterService.compareBillUserTypeId(feeAdjustmentMaster);

							if(checkBillUserTypeIdIsSame){
								id = feeAdjustmentMasterService.create(feeAdjustmentMaster);
							}

							// This keeps the academy location balance in step, so a later
							// cross-currency bill sees only what is left.
							receiptBalanceAmountInALCurrency = receiptBalanceAmountInALCurrency - feeAdjustmentMaster.getAdjustedAmountInALBaseCurrency();
						}
					}
				}

			}

		// This always returns 1, whether or not any adjustment was created.
		return 1l;
	}

	@Override
	@Transactional
	public Long receiptAutoAdjustments(ReceiptHeader receiptHeader,ReceiptPaymentInstrument receiptPaymentInstrument,Long billHeaderId) {


		String billFor = receiptHeader.getReceiptFor().getBilledUserType();
		Long id = null;

		// billFor is matched case-insensitively. Any other value leaves id null, which is then
		// passed to the query.
		if ( StringUtils.isNotBlank(billFor) && billFor.equalsIgnoreCase("student"))
		{
			id = receiptHeader.getStudent().getId();
		}
		if ( StringUtils.isNotBlank(billFor) && billFor.equalsIgnoreCase("applicant"))
		{
			id = receiptHeader.getApplicant().getId();
		}
		if ( StringUtils.isNotBlank(billFor) && billFor.equalsIgnoreCase("sponsor"))
		{
			id = receiptHeader.getSponsor().getId();
		}
		if ( StringUtils.isNotBlank(billFor) && billFor.equalsIgnoreCase("User"))
		{
			id = receiptHeader.getUser().getId();
		}
		if ( StringUtils.isNotBlank(billFor) && billFor.equalsIgnoreCase("THIRD PARTY"))
		{
			id = receiptHeader.getFeeThirdParties().getId();
		}
		FeeAdjustmentMaster feeAdjustmentMaster = new FeeAdjustmentMaster();



		// The amount on a given instrument takes precedence over the whole receipt amount. This
		// lets each instrument be adjusted on its own.
		Double receiptBalanceAmount;
		if(receiptPaymentInstrument !=null){
			receiptBalanceAmount = receiptPaymentInstrument.getAmount();
		}else{
			receiptBalanceAmount = receiptHeader.getAmount();
		}

		List<BillFeePlanRuleStage> billFeePlanRuleStageList ;
		Double totalReceiptAmountToBeAdjust = 0.0;
		Long billFeePlanRuleStageId = null;
		String billedUserType = receiptHeader.getReceiptFor().getBilledUserType();
		VoucherMode voucherMode = receiptHeader.getVoucherMode();
		RaiseBillCategory raiseBillCategory = RaiseBillCategory.BILL_RECEIVABLE;
		RaiseBillType raiseBillType = receiptHeader.getRaiseBillType();
		// Falls back to SERVICE_PROVIDED so the query always gets a bill type.
		if(raiseBillType == null) {
			raiseBillType = RaiseBillType.SERVICE_PROVIDED;
		}

		Long currencyId = receiptHeader.getCurrency().getId();


		Set<FeeAdjustmentDetails> adjustmentDetails = new HashSet<>();

		// Rows come back as Object[]. The loop reads index 5 as the bill header id, 10 as the
		// stage id, 15 as the fee stage head config id and 16 as the bill balance.
		billFeePlanRuleStageList = billFeePlanRuleStageDAO.findByCriteriaForBillToBillAdjustmentForAIM(null , id,raiseBillCategory, billedUserType, null, raiseBillType, currencyId,null,billHeaderId);
		Long totalCount = Long.valueOf(billFeePlanRuleStageList.size());

		Iterator itr = billFeePlanRuleStageList.iterator();

		while(itr.hasNext())
		{
			BillHeader billHeader = new BillHeader();
			BillFeePlanRuleStage billFeePlanRuleStage = new BillFeePlanRuleStage();
			FeeAdjustmentDetails feeAdjustmentDetails = new FeeAdjustmentDetails();
			Object[] objArrays = (Object[])itr.next();
			billHeaderId = (Long)objArrays[5];
			billHeader.setId(billHeaderId);
			billFeePlanRuleStageId = (Long)objArrays[10];
			billFeePlanRuleStage.setId(billFeePlanRuleStageId);

			Double billBalanceAmount;

			if((Double)objArrays[12] != null && (Double)objArrays[14] != null) {
				if((Double)objArrays[12] > (Double)objArrays[14])
					billBalanceAmount = (Double)objArrays[14];
				else
					billBalanceAmount = (Double)objArrays[12];
			}else if((Double)objArrays[12] != null) {
				billBalanceAmount = (Double)objArrays[12];
			}else {
				billBalanceAmount = (Double)objArrays[14];
			}

			billBalanceAmount = (Double)objArrays[16];
			if(billBalanceAmount == null) {
				billBalanceAmount = (Double)objArrays[16];
			}

			Double receiptAmountToBeAdjust;
			Double billAmountTobeAdjust;
			// The receipt balance is used up bill by bill in row order. For example, a receipt of
			// 1000 against balances 600 then 700 settles 600 and leaves 400. It then settles 400
			// of the 700, leaving the bill at 300 and the receipt at 0.
			if(receiptBalanceAmount < billBalanceAmount) {
				receiptAmountToBeAdjust = receiptBalanceAmount;
				billAmountTobeAdjust = receiptBalanceAmount;
				billBalanceAmount = billBalanceAmount - receiptBalanceAmount;
				receiptBalanceAmount = 0.0;

			} else {
				billAmountTobeAdjust = billBalanceAmount;
				receiptAmountToBeAdjust = billAmountTobeAdjust;
				receiptBalanceAmount = receiptBalanceAmount - billAmountTobeAdjust;
				billBalanceAmount = 0.0;
			}


			if(receiptAmountToBeAdjust > 0 || receiptBalanceAmount > 0) {

				totalReceiptAmountToBeAdjust = (totalReceiptAmountToBeAdjust + receiptAmountToBeAdjust) ;

				feeAdjustmentDetails.setAdjustedAmount(billAmountTobeAdjust);
				feeAdjustmentDetails.setBalanceAmount(billBalanceAmount);
				feeAdjustmentDetails.setVoucherType(VoucherType.BILL_RECEIVABLE);
				feeAdjustmentDetails.setVoucherMode(voucherMode);
				feeAdjustmentDetails.setBillHeader(billHeader);
				feeAdjustmentDetails.setAdjustmentDate(new Date());
				feeAdjustmentDetails.setBillFeePlanRuleStage(billFeePlanRuleStage);

				// A detail is recorded only for a positive amount. Once the receipt is used up,
				// later rows add nothing.
				if(feeAdjustmentDetails.getAdjustedAmount() > 0) {
					adjustmentDetails.add(feeAdjustmentDetails);
				}


			}

			// Adjust the remaining receipt balance against pending dependent fee heads
			Long feeStageHeadConfigId = (Long)objArrays[15];
			List<BillStatus> billStatus = new ArrayList<>(2);
			billStatus.add(BillStatus.FULLY_PENDING);
			billStatus.add(BillStatus.PARTLY_SETTLED);
			List<DependentFeeHeadDetailModel> dependentFeeHeadDetailModels = feeStageHeadConfigurationService.dependentFeeHeadDetails(feeStageHeadConfigId,id,
					billFor,raiseBillCategory, billStatus);
			for(DependentFeeHeadDetailModel model:dependentFeeHeadDetailModels) {
				Double balanceAmount = model.getBalanceAmount();
				BillHeader dependentBillHeader = new BillHeader();
				dependentBillHeader.setId(model.getBillId());
				BillFeePlanRuleStage dependentBillFeePlanRuleStage = new BillFeePlanRuleStage();
				dependentBillFeePlanRuleStage.setId(model.getId());
				FeeAdjustmentDetails dependentFeeAdjustmentDetails = new FeeAdjustmentDetails();
				if(balanceAmount !=null && balanceAmount>0)
				{if(receiptBalanceAmount < balanceAmount) {
					receiptAmountToBeAdjust = receiptBalanceAmount;
					billAmountTobeAdjust = receiptBalanceAmount;
					balanceAmount = balanceAmount - receiptBalanceAmount;
					receiptBalanceAmount = 0.0;

				} else {
					billAmountTobeAdjust = balanceAmount;
					receiptAmountToBeAdjust = billAmountTobeAdjust;
					receiptBalanceAmount = receiptBalanceAmount - billAmountTobeAdjust;
					balanceAmount = 0.0;
				}
				if(receiptAmountToBeAdjust > 0 || receiptBalanceAmount > 0) {

					totalReceiptAmountToBeAdjust = (totalReceiptAmountToBeAdjust + receiptAmountToBeAdjust) ;

					dependentFeeAdjustmentDetails.setAdjustedAmount(billAmountTobeAdjust);
					dependentFeeAdjustmentDetails.setBalanceAmount(balanceAmount);
					dependentFeeAdjustmentDetails.setVoucherType(VoucherType.BILL_RECEIVABLE);
					dependentFeeAdjustmentDetails.setVoucherMode(voucherMode);
					dependentFeeAdjustmentDetails.setBillHeader(dependentBillHeader);
					dependentFeeAdjustmentDetails.setAdjustmentDate(new Date());
					dependentFeeAdjustmentDetails.setBillFeePlanRuleStage(dependentBillFeePlanRuleStage);

					if(dependentFeeAdjustmentDetails.getAdjustedAmount() > 0) {
						adjustmentDetails.add(dependentFeeAdjustmentDetails);
					}


				}}
			}



		}

		// A master is created only when the query returned rows and compareBillUserTypeId accepts
		// it. Otherwise the method returns the payer id resolved at the top, not an adjustment id.
		if(totalCount >0) {
			feeAdjustmentMaster.setAdjustedAmount(totalReceiptAmountToBeAdjust);
			feeAdjustmentMaster.setReceiptPaymentInstrument(receiptPaymentInstrument);
			feeAdjustmentMaster.setAdjustmentDate(new Date());
			// This is what is left of the receipt after all bills and dependent heads have been
			// settled.
			feeAdjustmentMaster.setBalanceAmount(receiptBalanceAmount);
			feeAdjustmentMaster.setReceiptHeader(receiptHeader);
			feeAdjustmentMaster.setVoucherType(VoucherType.RECEIPT);
			feeAdjustmentMaster.setFeeAdjustmentDetails(adjustmentDetails);
			feeAdjustmentMaster.setVoucherMode(voucherMode);
			// A blank billFor leaves adjustmentFor unset rather than storing an empty value.
			if( StringUtils.isNotBlank(billFor))
			{
			feeAdjustmentMaster.setAdjustmentFor(billFor);
			}

			Boolean checkBillUserTypeIdIsSame = feeAdjustmentMasterService.compareBillUserTypeId(feeAdjustmentMaster);

			if (checkBillUserTypeIdIsSame) {
				id = feeAdjustmentMasterService.create(feeAdjustmentMaster);
			}
		}
		return id;

	}

	@Override
	@Transactional(readOnly = false,propagation = Propagation.REQUIRED)
	public Long saveAutoAdjustment(WSReceiptHeader wsReceiptHeader, ReceiptHeader receiptHeader) throws AcademiaApplicationException, NumberFormatException {
		Boolean whetherReceiptGeneratedForSUApplicantPortal = wsReceiptHeader.getWhetherReceiptGeneratedForSUApplicantPortal();
		// The applicant flag is written even when the receipt later turns out to be a duplicate,
		// because this runs before the duplicate check.
		if (whetherReceiptGeneratedForSUApplicantPortal!=null && receiptHeader.getApplicant()!=null   && receiptHeader.getApplicant().getId()!=null) {

			Application application = applicationService.findById(receiptHeader.getApplicant().getId());

			if ((application != null) && (application.getId() != null)) {
				application.setWhetherReceiptGeneratedForSUApplicantPortal(whetherReceiptGeneratedForSUApplicantPortal);
				applicationService.update(application);
			}

		}

		Long academyLocationId = 0l;
		// The first entry decides the path. A non-null first entry means every entry must parse
		// this way. A null first entry falls back to the logged-in location.
		if(wsReceiptHeader.getAcademyLocationIds().get(0) !=null )
		{
			List<Object> acadLocIds = wsReceiptHeader.getAcademyLocationIds();
			for(Object obj : acadLocIds) {
				// Takes the text between the first '=' and the last '}' and drops the '='. For
				// example "{id=42}" gives "42". With several entries, the last one parsed wins.
				String acadLocId	= obj.toString().substring(obj.toString().indexOf('='), obj.toString().lastIndexOf('}')).toString().substring(1);
				academyLocationId = Long.parseLong(acadLocId);
			}
		}else {
			academyLocationId = academiaHelper.getLoggedInAcademyLocationId();

		}
		AcademyLocation academyLocation = new AcademyLocation();
		academyLocation.setId(academyLocationId);
		receiptHeader.setAcademyLocation(academyLocation);

		Set<ReceiptPaymentInstrument> receiptPaymentInstruments = receiptHeader.getReceiptPaymentInstruments();
		// Each instrument points back to its header before saving, so the link is set from the
		// instrument side.
		for (ReceiptPaymentInstrument receiptPaymentInstrument : receiptPaymentInstruments) {
			receiptPaymentInstrument.setReceiptHeader(receiptHeader);
		}

		Long receiptId = 0l;
		String msg=null;
		int count = 0;
		List<ReceiptPaymentInstrument> list = new ArrayList<ReceiptPaymentInstrument>(receiptPaymentInstruments);
		// Every pair of instruments in this request is compared, and so is each instrument against
		// the stored ones. Any match raises count, and a non-zero count skips saving entirely, so
		// receiptId stays 0.
		for (int i = 0; i < list.size(); i++) {
			ReceiptPaymentInstrument obj1 = list.get(i);
			for (int j = i + 1; j < list.size(); j++) {
				ReceiptPaymentInstrument obj2 = list.get(j);
				// Whether the bank id is part of the match depends only on the first instrument
				// having a bank, not on each pair.
				if (list.get(0).getInstrumentBank() != null) {
					if (obj1.getPaymentMode().getId().equals(obj2.getPaymentMode().getId())
							&& obj1.getAmount().equals(obj2.getAmount())
							&& obj1.getInstrumentNo().equals(obj2.getInstrumentNo())
							&& obj1.getInstrumentDate().equals(obj2.getInstrumentDate())
							&& obj1.getInstrumentBank().getId().equals(obj2.getInstrumentBank().getId())
							) {
						++count;
					}
				} else {
					if (obj1.getPaymentMode().getId().equals(obj2.getPaymentMode().getId())
							&& obj1.getAmount().equals(obj2.getAmount())
							&& obj1.getInstrumentNo().equals(obj2.getInstrumentNo())
							&& obj1.getInstrumentDate().equals(obj2.getInstrumentDate())) {
						++count;
					}
				}
			}
			List<ReceiptPaymentInstrument> instrumentDetails = receiptPaymentInstrumentService.fetchInstrumentDetails();
			for (ReceiptPaymentInstrument instrumentList : instrumentDetails) {
				if (list.get(0).getInstrumentBank() == null) {
					if (obj1.getPaymentMode().getId().equals(instrumentList.getPaymentMode().getId())
							&& obj1.getAmount().equals(instrumentList.getAmount())
							&& obj1.getInstrumentNo().equals(instrumentList.getInstrumentNo())
							&& obj1.getInstrumentDate().equals(instrumentList.getInstrumentDate())
							) {
						++count;
					}
				} else {
					if(instrumentList.getInstrumentBank() != null) {
						if (obj1.getPaymentMode().getId().equals(instrumentList.getPaymentMode().getId())
								&& obj1.getAmount().equals(instrumentList.getAmount())
								&& obj1.getInstrumentNo().equals(instrumentList.getInstrumentNo())
								&& obj1.getInstrumentDate().equals(instrumentList.getInstrumentDate())
								&& obj1.getInstrumentBank().getId().equals(instrumentList.getInstrumentBank().getId())
								) {
							++count;
						}
					}
				}
			}
		}


		Long feeAdjustmentMasterId = 0L;
		Map<String, Long> receiptmap = new HashMap();
		if (count == 0) {
			msg = "no duplicate-can save the records----";
			// The applicant bill-generation path does not take the semaphore. Only the plain
			// auto-adjustment path is serialized.
			if (wsReceiptHeader.getWhetherGenerateBillsForApplicant() !=null && wsReceiptHeader.getWhetherGenerateBillsForApplicant()==true){
				receiptmap =  createBillsAndReceiptAndSettleForApplicantOfflinePayment(receiptHeader);
			}

			else{
				try {
					semaphore.acquire();
					receiptmap =  saveAutoAdjustment(receiptHeader);
				} catch (Exception e) {
				} finally {
					semaphore.release();
				}
			}
		}

		// The map is empty when a duplicate was found or saving failed. In that case both ids
		// default to 0.
		receiptId = receiptmap.containsKey("RECEIPT_HEADER_ID") ? receiptmap.get("RECEIPT_HEADER_ID") : Long.valueOf(0L);

		feeAdjustmentMasterId = receiptmap
				.containsKey("FEE_ADJUSTMENT_DETAIL_ID") ? receiptmap.get("FEE_ADJUSTMENT_DETAIL_ID") : Long.valueOf(0L);
		// The settlement event is sent only when an adjustment id came back. A receipt saved
		// without an adjustment publishes nothing.
		if (feeAdjustmentMasterId > 0) {
			// Publish the bill settlement event for the created adjustment
			feeAdjustmentMasterService.callStudentBillSettlementSQSEvent(feeAdjustmentMasterId, "BILL_SETTLED", "BILL_SETTLED");
		}

		return receiptId;
	}

/**
 * Receipt service that also raises the bills, discount credit notes and vouchers tied to a
 * receipt, on top of GenericIDGenServiceImpl.
 */

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public WSApplicationOnlinePayment saveAndCreateBillForApplicantOnlinePaymentBedaya(ReceiptHeader receiptHeader, Long feePlanId, Long feePlanRuleStageId, Long feeHeadId, String stageName, RaiseBillType raiseBillType, String feePlanType, RaiseBillCategory raiseBillCategory, Long programBatchSeatTypeId,Long discountAmount) {
		Long payableBillId = 0l;
		Boolean applicationPortal = false;
		String billFor = receiptHeader.getReceiptFor().getBilledUserType();
		Long applicantId = null;
		List<Long> feeStageHeadConfigIds = new ArrayList<>();
		List<AdmissionApplicationListingDetails> admissionApplicationListingDetails = null;
		// On the applicant path, feePlanType and stageName end up with the last row's values,
		// replacing the arguments. An empty result keeps the caller's values. Config ids are
		// collected without duplicates.
		if (StringUtils.isNotBlank(billFor) && billFor.equalsIgnoreCase("Applicant")) {
			applicantId = receiptHeader.getApplicant().getId();
			admissionApplicationListingDetails = feePlanService.findAllAdmissionApplicationDetailsHeadWise(null, stageName, feePlanType, null, null, applicantId, null, null, null);
			receiptHeader = updateApplicationFeeDetailInformation(receiptHeader, admissionApplicationListingDetails);
			for (AdmissionApplicationListingDetails details : admissionApplicationListingDetails) {
				if (!feeStageHeadConfigIds.contains(details.getFeeStageHeadConfigId())){
					feeStageHeadConfigIds.add(details.getFeeStageHeadConfigId());
				}
				feePlanType = details.getFeePlanType();
				stageName = details.getStageName();
			}
		}

		Set<ReceiptPaymentInstrument> receiptPaymentInstruments = receiptHeader.getReceiptPaymentInstruments();
		// The instruments are copied here because receiptHeader is replaced by a fresh findById
		// later. The adjustment loop then runs over these same instruments.
		Set<ReceiptPaymentInstrument> receiptPaymentInstruments2 = new CopyOnWriteArraySet<>();
		AutoBillingParameterUtils autoBillingParameterUtils = new AutoBillingParameterUtils();
		Double totalReceiptAmount = 0.00;
		for(ReceiptPaymentInstrument receiptPaymentInstrument : receiptPaymentInstruments) {
			receiptPaymentInstruments2.add(receiptPaymentInstrument);
			totalReceiptAmount += receiptPaymentInstrument.getAmount();
		}
		// The header amount is replaced only when the instruments sum to non-zero. For example,
		// 500.0 and 250.0 give 750.0; with no instruments the caller's amount stays.
		if(totalReceiptAmount != 0.00) {
			receiptHeader.setAmount(totalReceiptAmount);
		}
		// With no location given, the logged-in location is used. Without a login location it
		// falls back to the student's location, which then needs a student and a non-empty lookup
		// result.
		if (receiptHeader.getAcademyLocation() == null) {
			AcademyLocation academyLocation = new AcademyLocation();
			academyLocation.setId(academiaHelper.getLoggedInAcademyLocationId());
			receiptHeader.setAcademyLocation(academyLocation);
			if(academiaHelper.getLoggedInAcademyLocationId() == null) {
				Long studentId = receiptHeader.getStudent().getId();
				List<Long> studentIds = new ArrayList<Long>();
				studentIds.add(studentId);
				academyLocation.setId(admissionDAO.findAcademyLocationIdByStudentId(studentIds).get(0));
				receiptHeader.setAcademyLocation(academyLocation);
			}
		} else {
			// The portal path applies only when the caller supplied a location and the receipt is
			// for an applicant.
			if (applicantId != null) {
				applicationPortal = true;
			}
			autoBillingParameterUtils.setProgramBatchSeatTypeId(programBatchSeatTypeId);
		}
		Long defaultOrganizationUnitId = 0l;
		if (receiptHeader.getAcademyLocation() != null) {
			defaultOrganizationUnitId = organizationUnitService.findDefaultOrganizationUnit(receiptHeader.getAcademyLocation().getId());
		}
		// A default unit is assigned only when none is set and the lookup gives a positive id.
		if (receiptHeader.getIau() == null && defaultOrganizationUnitId > 0) {
			OrganizationUnit organizationUnit = new OrganizationUnit();
			organizationUnit.setId(defaultOrganizationUnitId);
			receiptHeader.setIau(organizationUnit);
		}
		Long receiptHeaderId = 0L;
		// Only a positive amount is persisted with vouchers. Otherwise receiptHeaderId stays 0,
		// which later skips auto-adjustment.
		if(receiptHeader.getAmount() != null && receiptHeader.getAmount() > 0) {
			receiptHeaderId = receiptHeaderDAO.create(receiptHeader);
			receiptHeader.setId(receiptHeaderId);
			voucherService.createReceiptVoucherDetails(receiptHeader);
		}
		OrganizationUnit iau = receiptHeader.getIau();
		Long iauId = null;
		if (iau != null) {
			iauId = iau.getId();
		}
		Long currencyId = receiptHeader.getCurrency().getId();
		Long billForId = receiptHeader.getReceiptFor().getId();
		Long id = 0l;
		// The id stays 0 when billFor matches none of these types.
		if (StringUtils.isNotBlank(billFor) && billFor.equalsIgnoreCase("STUDENT")) {
			id = receiptHeader.getStudent().getId();
		}
		if (StringUtils.isNotBlank(billFor) && billFor.equalsIgnoreCase("APPLICANT")) {
			id = receiptHeader.getApplicant().getId();
		}
		if (StringUtils.isNotBlank(billFor) && billFor.equalsIgnoreCase("SPONSOR")) {
			id = receiptHeader.getSponsor().getId();
		}
		if (StringUtils.isNotBlank(billFor) && billFor.equalsIgnoreCase("USER")) {
			id = receiptHeader.getUser().getId();
		}
		if (StringUtils.isNotBlank(billFor) && billFor.equalsIgnoreCase("THIRD PARTY")) {
			id = receiptHeader.getFeeThirdParties().getId();
		}
		if (raiseBillCategory == null) {
			raiseBillCategory = RaiseBillCategory.BILL_RECEIVABLE;
		}
		
		Long billId;
		// The portal path passes the seat type through the utils object. The Assessment Group path
		// bills the receipt amount. stageName must be non-null once the portal path is not taken.
		if(applicationPortal){
			billId = billHeaderService.generateBills(feePlanId, feePlanRuleStageId, feeHeadId, stageName, raiseBillType, id, billFor, null, feePlanType, raiseBillCategory, iauId, null, billForId, null, feeStageHeadConfigIds,null,null,null,autoBillingParameterUtils,null,null);
		}else if(stageName.equalsIgnoreCase("Assessment Group")){
			Double amount = receiptHeader.getAmount();
			billId = billHeaderService.generateBills(feePlanId, feePlanRuleStageId, feeHeadId, stageName, raiseBillType, id, billFor, amount, feePlanType, raiseBillCategory, iauId, null, billForId, null, feeStageHeadConfigIds,null,null,null,null,null,null);
		}else{
			billId = billHeaderService.generateBills(feePlanId, feePlanRuleStageId, feeHeadId, stageName, raiseBillType, id, billFor, null, feePlanType, raiseBillCategory, iauId, null, billForId, null, feeStageHeadConfigIds,null,null,null,null,null,null);	
		}
		
		//create pending bill for adjusting discount
		if(receiptHeader.getApplicant()!=null) {
			// Raises a payable bill for the applicant's discount, linked to the bill just
			// generated.
			if(discountAmount!=null && discountAmount>0) {
				BillHeader parentBillHeader = billHeaderService.findById(billId);
				BillHeader payableBillHeader = new BillHeader();
				payableBillHeader.setRaiseBillType(raiseBillType);
				payableBillHeader.setRaiseBillCategory(RaiseBillCategory.BILL_PAYABLE);
				payableBillHeader.setTotalAmount(discountAmount.doubleValue());
				BilledUserType raiseBillFor = new BilledUserType();
				raiseBillFor.setId(billForId);
				payableBillHeader.setRaiseBillFor(raiseBillFor);
				payableBillHeader.setBillingDate(new Date());
				payableBillHeader.setBillStatus(BillStatus.FULLY_PENDING);
				payableBillHeader.setBillGenerationType(BillGenerationType.AUTOMATIC);
				payableBillHeader.setApplicant(receiptHeader.getApplicant());
				AcademyLocation location = new AcademyLocation();
				location.setId(academiaHelper.getLoggedInAcademyLocationId());
				payableBillHeader.setAcademyLocation(location);
				payableBillHeader.setProgramBatchSeatConfig(parentBillHeader.getProgramBatchSeatConfig());
				payableBillHeader.setDueDate(new Date());
				Currency currency = new Currency();
				if(currencyId!=null) {
					currency.setId(currencyId);
				}
				payableBillHeader.setCurrency(currency);
				
				//set discount master
				Map map=null;
				// The stage name picks which discount query runs, and the first row's master id is
				// used.
				if(stageName.equalsIgnoreCase("Application form sale")) {
					map=studentDiscountMasterService.findApplicantDiscountAmountForFormSaleStage(receiptHeader.getApplicant().getId()).get(0);
				}else if(stageName.equalsIgnoreCase("Application submission")) {
					map=studentDiscountMasterService.findApplicantDiscountAmountForFormSubmissionStage(receiptHeader.getApplicant().getId()).get(0);
				}
				ApplicantStudentDiscountMaster applicantDiscountMaster=new ApplicantStudentDiscountMaster();
				applicantDiscountMaster.setId(Long.valueOf(map.get("applicantStudentDiscountMasterId").toString()));
				payableBillHeader.setStudentDiscountMaster(applicantDiscountMaster);
								
				//prepare bill header with one fee head (discount fee head)
				Set<BillFeePlanRuleStage> payableBillFeePlanRuleStages  = payableBillHeader.getBillFeePlanRuleStages();
				// Only the first discount head found for the collected configs is used.
				List<FeeStageHeadConfiguration> discountFeeStageHeadConfigs = feeStageHeadConfigurationService.findDiscountHeadByParentIds(feeStageHeadConfigIds);
				
				BillFeePlanRuleStage payableBillFeePlanRuleStage = new BillFeePlanRuleStage();
				payableBillFeePlanRuleStage.setFeeStageHeadConfiguration(discountFeeStageHeadConfigs.get(0));
				payableBillFeePlanRuleStage.setFeeAmount(discountAmount.doubleValue());
				payableBillFeePlanRuleStage.setDiscountAmount(0.00);
				// The whole discount is billable and still open: nothing is adjusted, discounted
				// or conceded yet.
				payableBillFeePlanRuleStage.setBillableAmount(discountAmount.doubleValue());
				payableBillFeePlanRuleStage.setAdjustedAmount(0.00);
				payableBillFeePlanRuleStage.setBalanceAmount(discountAmount.doubleValue());
				payableBillFeePlanRuleStage.setConcessionAmount(0.00);
				payableBillFeePlanRuleStage.setBillHeader(payableBillHeader);
				//find the parent bill's rule stage with the largest billable amount
				Set<BillFeePlanRuleStage> billFeePlanRuleStages = parentBillHeader.getBillFeePlanRuleStages();
				// Picks the parent stage with the largest billable amount. Because of >=, ties go
				// to the last one iterated. For example, 100, 300, 300 picks the second 300.
				BillFeePlanRuleStage larger = null;
				Double amount = 0.00;
				for(BillFeePlanRuleStage billFeePlanRuleStage : billFeePlanRuleStages) {
					Double amount1 = billFeePlanRuleStage.getBillableAmount();
					if (amount1 >= amount)
					{
						larger = billFeePlanRuleStage;
						amount = amount1;
					}
				}
				payableBillFeePlanRuleStage.setBillFeePlanRuleStageForDiscount(larger);
				payableBillFeePlanRuleStages.add(payableBillFeePlanRuleStage);
				payableBillHeader.setBillFeePlanRuleStages(payableBillFeePlanRuleStages);
				payableBillHeader.setTotalAmount(discountAmount.doubleValue());
				payableBillHeader.setBillHeaderForDiscountBill(billHeaderService.findById(billId));
				// The bill is reloaded after create so the reason text can quote its generated
				// bill number.
				payableBillId = billHeaderService.create(payableBillHeader);
				BillHeader discountBill=billHeaderService.findById(payableBillId);
				// SimpleDateFormat() formats with the default locale's pattern.
				discountBill.setReasonForManualBill("The credit note is generated for the "+discountBill.getBillNo()+" dated "+new SimpleDateFormat().format(discountBill.getBillingDate()));
				billHeaderService.update(discountBill);
				voucherService.createBillVoucherDetails(payableBillHeader);
				// The parent bill is marked so it is known to have a discount bill.
				parentBillHeader.setWhetherDiscountBillGenerated(true);
				billHeaderService.update(parentBillHeader);
			}
		}
		// Settlement runs only when a discount payable bill was created in this call.
		if(payableBillId != 0 ) {
			studentDiscountMasterService.discountBillSettlementForAplicationFormSale(payableBillId);
		}
		if(receiptHeaderId != 0 ) {
				// The receipt is reloaded so adjustments see the stored state, such as its
				// currency conversion.
				receiptHeader = findById(receiptHeaderId);
			if(receiptPaymentInstruments2.size() > 0) {
				// Each instrument is adjusted separately. With no instruments, one adjustment runs
				// with null.
				for(ReceiptPaymentInstrument receiptPaymentInstrument : receiptPaymentInstruments2) {
					if( receiptHeader.getAcadLocCurrencyConversion() != null ) {
						receiptAutoAdjustmentsForMultiCurrency(receiptHeader, receiptPaymentInstrument);
					} else {
						receiptAutoAdjustments(receiptHeader, receiptPaymentInstrument);	
					}
				}
			}else {
				if( receiptHeader.getAcadLocCurrencyConversion() != null ) {
					receiptAutoAdjustmentsForMultiCurrency(receiptHeader, null);
				} else {
					receiptAutoAdjustments(receiptHeader, null);	
				}
			}
		}
		WSApplicationOnlinePayment wsApplicationOnlinePayment = null;
		// The event fires only when a bill id other than 0 came back.
		if(billId != 0) {
			Object[] contextData = {billId};
			userTriggeredEventProcessorService.processEvent("MSG_MANUAL_BILL_GENERATION", contextData);
		}
		wsApplicationOnlinePayment = new WSApplicationOnlinePayment();
		wsApplicationOnlinePayment.setReceiptId(receiptHeaderId);
		wsApplicationOnlinePayment.setBillId(billId);
		return wsApplicationOnlinePayment;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ReceiptHeader> findByStudentIds(Set<Long> studentIdSet) {
		return receiptHeaderDAO.findByStudentIds(studentIdSet);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findBillUerTypeIdByAdjustmentForAndReceiptHeaderId(String adjustmentFor, Long receiptId) {
		return receiptHeaderDAO.findBillUerTypeIdByAdjustmentForAndReceiptHeaderId(adjustmentFor, receiptId);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSNameValue> findReceiptByReceiptNumber(String receiptNo) {
		return receiptHeaderDAO.findReceiptByReceiptNumber(receiptNo);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Long findTotalCount(FeeReportModel feeReportModel, DataListCriteria dataListCriteria) {
		return receiptHeaderDAO.findTotalCount(feeReportModel, dataListCriteria);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public void createVoucherOnDeletion(ReceiptHeader receiptHeader, String cancellationNarration) {

		ReceiptHeader receiptHeader2 = receiptHeaderDAO.findById(receiptHeader.getId());
		ReceiptStatus receiptStatus = receiptHeader2.getStatus();
		if (receiptStatus != null) {
			if (receiptStatus.equals(ReceiptStatus.CANCELLED)) {
				Set<ReceiptVoucher> receiptVouchers = receiptHeader2.getReceiptVouchers();
				if (receiptVouchers != null) {
					if (receiptVouchers.size() > 0) {
						for (ReceiptVoucher rv : receiptVouchers) {
							Long receiptVoucherId = rv.getId();
							// Each receipt voucher is looked up by its own id and reversed with
							// the given narration.
							Voucher voucherList = voucherService.findVoucherbyReceiptIdBillidPaymentId(receiptVoucherId, null, null);
							voucherService.createVoucherOnDeletion(voucherList, receiptHeader, cancellationNarration);
						}
					}	
				}
			}
		}
		receiptHeader2.setCancellationDate(new Date());
		receiptHeader2.setCancellationNarration(cancellationNarration);
		receiptHeaderDAO.update(receiptHeader2);

	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSNameValue> findReceiptByOfferIssueDateandApplicantPersonId(Date offerIssueDate,
			Long applicantPersonId) {
		return receiptHeaderDAO.findReceiptByOfferIssueDateandApplicantPersonId(offerIssueDate, applicantPersonId);
	}

/**
 * Service for receipt headers: creates receipts for online payments, formats receipt data for Sage
 * 200 exports and sends receipt documents as ad hoc messages.
 */

    /**
     * Creates a fully pending bank receipt with one gateway instrument and records it on the
     * online payment master. Both writes share one transaction.
     */
    @Override
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public Long createReceiptForOnlinePayment(Long onlinePaymentmasterId , Double receiptAmount, String txnStatus, String txnId, Long studentId, Long academyLocationId, Long currncyId) {
        Long receiptId = 0l;
        // Currency and student are referenced by id only. No other fields are filled.
        Currency currecny = new Currency();
        currecny.setId(currncyId);
        ReceiptHeader receiptHeader = new ReceiptHeader();
        receiptHeader.setVoucherMode(VoucherMode.BANK);
        receiptHeader.setAmount(receiptAmount);
        receiptHeader.setStatus(ReceiptStatus.FULLY_PENDING);
        Student student = new Student();
        student.setId(studentId);
        receiptHeader.setStudent(student);
        BilledUserType receiptFor = new BilledUserType();
        receiptFor.setId(1l);
        receiptFor.setBilledUserType("STUDENT");
        receiptHeader.setReceiptFor(receiptFor);
        receiptHeader.setTransactionDate(new Date());
        receiptHeader.setReceiptType(ReceiptType.REGULAR);
        // The stored value plus one becomes this receipt's number: 41 gives 42. A null here would
        // fail on unboxing at the increment.
        Integer uniqueReceiptNumber = findReceiptUniqueNumber();
        receiptHeader.setReceiptUniqueNumber(++uniqueReceiptNumber);
        AcademyLocation academyLocation = academyLocationService.findById(academyLocationId);
        receiptHeader.setAcademyLocation(academyLocation);
        receiptHeader.setCurrency(currecny);
        Long defaultOrganizationUnitId = 0l;
        // The default organization unit is looked up only when the location was found. 0 means no
        // default.
        if(receiptHeader.getAcademyLocation() != null)
            defaultOrganizationUnitId = organizationUnitService.findDefaultOrganizationUnit(academyLocationId);
        // The Iau is not set earlier in this method, so only a positive default id attaches a
        // unit.
        if(receiptHeader.getIau() == null && defaultOrganizationUnitId > 0) {
            OrganizationUnit organizationUnit = new OrganizationUnit();
            organizationUnit.setId(defaultOrganizationUnitId);
            receiptHeader.setIau(organizationUnit);
        }
        ReceiptPaymentInstrument instrument = new ReceiptPaymentInstrument();
        instrument.setInstrumentNo(txnId); //received payment gateway txnId
        instrument.setInstrumentDate(new Date());
        instrument.setAmount(receiptAmount);
        FeePaymentMode feePaymentMode = new FeePaymentMode();
        feePaymentMode.setId(5l);
        instrument.setPaymentMode(feePaymentMode);
        // The back-reference to the header is set so the instrument is linked when the header is
        // created with its instrument set.
        instrument.setReceiptHeader(receiptHeader);
        Set<ReceiptPaymentInstrument> receiptPaymentInstruments = new HashSet<ReceiptPaymentInstrument>();
        receiptPaymentInstruments.add(instrument);
        receiptHeader.setReceiptPaymentInstruments(receiptPaymentInstruments);
        receiptId = receiptHeaderDAO.create(receiptHeader);
        // The DAO signals missing exchange rates with -3. This throws before the online payment
        // master is touched. The exception is unchecked (no throws clause), so the REQUIRED
        // transaction rolls back the receipt insert.
        if(receiptId == -3l){
            throw new AcademiaApplicationException("Exchange rates not defined", ErrorCodeEnum.CURRENCY_EXCHANGE_NOT_DEFINED);
        }
        // The master is updated only after a receipt id that is not -3 is known.
        OnlinePaymentMaster onlinePaymentMaster = onlinePaymentMasterService.findById(onlinePaymentmasterId);
        onlinePaymentMaster.setReceiptAmount(receiptAmount);
        onlinePaymentMaster.setReceiptId(receiptId);
        onlinePaymentMaster.setTxnid(txnId);
        onlinePaymentMaster.setStatus(txnStatus);
        onlinePaymentMasterService.update(onlinePaymentMaster);
        return receiptId;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public String findReceiptNumberById(Long id) {
        WSNameValue findReceiptNumberById = receiptHeaderDAO.findReceiptNumberById(id) ;
        if(findReceiptNumberById != null)
            return findReceiptNumberById.getValue();
        return "";
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<HashMap<String, Object>> getReceiptDataByDate(Date transactionDate) {
        return receiptHeaderDAO.getReceiptDataByDate(transactionDate);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Map<Long, StudentModel> fetchReceiptForStudentFinanceHold(List<Long> studentIds){
        return receiptHeaderDAO.fetchReceiptForStudentFinanceHold(studentIds);
    }

    /**
     * Raw receipt rows from the DAO are post-processed in place: bill numbers are split into a
     * list and receipt dates are formatted.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<SageReceiptsDataModel> findReceiptsDataForSage200(
            Long academyLocationId,
            String studentCode,
            String applicationCode,
            String sponsor,
            Date receiptFromDate,
            Date receiptToDate,
            Date creationFromDate,
            Date creationToDate,
            Date lastUpdatedFromDate,
            Date lastUpdatedToDate) {

        List<SageReceiptsDataModel> model = receiptHeaderDAO.findReceiptsDataForSage200(academyLocationId, studentCode, applicationCode, sponsor, receiptFromDate, receiptToDate, creationFromDate, creationToDate, lastUpdatedFromDate, lastUpdatedToDate);

        // Bill numbers come as one comma-joined string. " B1 , B2," becomes ["B1", "B2"], since
        // split drops trailing empty parts. A null or blank string gives an empty list.
        model.forEach(receipt -> {
            String temp = receipt.getBillNoTemp();
            List<String> billList = temp != null && !temp.trim().isEmpty()
                    ? Arrays.stream(temp.split(","))
                    .map(String::trim)
                    .collect(Collectors.toList())
                    : Collections.emptyList();
            receipt.setBillNo(billList);
            if(receipt.getReceiptDateTemp() != null){
                // A new formatter per receipt, because SimpleDateFormat is not thread-safe. It
                // uses the JVM default time zone. A null receipt date leaves the formatted date
                // unset.
                String formattedDate = new SimpleDateFormat("yyyy-MM-dd").format(receipt.getReceiptDateTemp());
                receipt.setReceiptDate(formattedDate);
            }
        });
        return model;
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<SageCancelledReceiptsDataModel> findCancelledReceiptsDataForSage200(
            Long academyLocationId,
            String studentCode,
            Date cancellationFromDate,
            Date cancellationToDate,
            Date creationFromDate,
            Date creationToDate,
            Date lastUpdatedFromDate,
            Date lastUpdatedToDate) {

        return receiptHeaderDAO.findCancelledReceiptsDataForSage200(academyLocationId, studentCode, cancellationFromDate, cancellationToDate, creationFromDate, creationToDate, lastUpdatedFromDate, lastUpdatedToDate);
    }

    @Override
    @Transactional(readOnly = true,propagation = Propagation.REQUIRED)
    public List<Map> findByCriteriaForApplicantExportAll(ReceiptHeaderParameters receiptHeaderParameters) {

        return receiptHeaderDAO.findByCriteriaForApplicantExportAll(receiptHeaderParameters);
    }

    /**
     * Builds an ad hoc template config from the stored template for tempCode, with the receipt PDF
     * attached. It then creates an immediate, approved message event for that receipt and returns
     * the event id.
     */
    @Override
    @Transactional(readOnly = false, propagation=Propagation.REQUIRED)
    public Long sendAdhocMessageToStudent(Long receiptId, String relativeFilePath, String receiptFileName, Long alId, String tempCode) {

        // Category, recipient type and message type of this config are copied into both objects
        // below.
        MsgTemplateConfig msgTemplateConfig = msgTemplateConfigService.findByMsgTemplateCode(tempCode);
        WSAdhocMsgEventConfig wsAdhocMsgEventConfig = new WSAdhocMsgEventConfig();
        WSMsgEventRecipientConfig wSMsgEventRecipientConfig = new WSMsgEventRecipientConfig();
        List<WSMsgEventRecipientConfig> wSMsgEventRecipientConfigList = new ArrayList<>();

        // The current user is named as author of the event and the template, and as creator of the
        // attached document.
        WSUser wsUser = academiaHelper.getUserFromTheSecurityContext();

        wsAdhocMsgEventConfig.setAcademyLocationId(alId);
        wsAdhocMsgEventConfig.setApprovalRequired(Boolean.FALSE);
        wsAdhocMsgEventConfig.setAuthorId(wsUser.getId());
        wsAdhocMsgEventConfig.setAuthorName(wsUser.getFirstName() + " " + wsUser.getLastName());
        wsAdhocMsgEventConfig.setDisplayCode("Receipt");
        wsAdhocMsgEventConfig.setMsgSubCategoryId(msgTemplateConfig.getMsgCategory().getId());
        wsAdhocMsgEventConfig.setMsgCategoryId(3L);
        wsAdhocMsgEventConfig.setReviewStatusCode("APPROVED");
        wsAdhocMsgEventConfig.setSendingPriority("IMMEDIATE");
        wsAdhocMsgEventConfig.setMsgDueDate(new Date());

        wSMsgEventRecipientConfig.setMsgRecipientTypeId(msgTemplateConfig.getMsgRecipientType().getId());
        // The selective recipient is the receipt id, not a student id.
        wSMsgEventRecipientConfig.setSelectiveRecipientIds(Arrays.asList(receiptId));

        // The same recipient config object gets its template config id later, before the event is
        // created.
        wSMsgEventRecipientConfigList.add(wSMsgEventRecipientConfig);
        wsAdhocMsgEventConfig.setWsMsgEventRecipientConfigs(wSMsgEventRecipientConfigList);


        WSMsgTemplateConfig wsMsgTemplateConfig = new WSMsgTemplateConfig();
        wsMsgTemplateConfig.setAcademyLocationId(alId);
        wsMsgTemplateConfig.setApprovalRequired(Boolean.FALSE);
        wsMsgTemplateConfig.setAuthorId(wsUser.getId());
        wsMsgTemplateConfig.setAuthorName(wsUser.getFirstName() + " " + wsUser.getLastName());
        wsMsgTemplateConfig.setAvailableForAdhocMsg(Boolean.TRUE);
        wsMsgTemplateConfig.setMsgMessageTypeId(msgTemplateConfig.getMsgMessageType().getId());
        wsMsgTemplateConfig.setMsgSubCategoryId(msgTemplateConfig.getMsgCategory().getId());
        wsMsgTemplateConfig.setRecipientTypeId(msgTemplateConfig.getMsgRecipientType().getId());
        wsMsgTemplateConfig.setStatus("APPROVED");
        wsMsgTemplateConfig.setWhetherStaticMsg(Boolean.FALSE);

        List<WSMsgTemplate> messageTemplates = new ArrayList<>();
        Set<MsgTemplate> hwmsgTemplate = msgTemplateConfig.getMsgTemplates();
        // One message template per stored delivery mode. An empty set sends the config with no
        // message templates.
        for (MsgTemplate mTemplate : hwmsgTemplate) {
            WSMsgTemplate template = new WSMsgTemplate();
            WSMsgDeliveryMode msgDeliveryMode = new WSMsgDeliveryMode();
            template.setMsgContent(mTemplate.getMsgContent());
            template.setSubjectLine(mTemplate.getSubjectLine());
            msgDeliveryMode.setCode(mTemplate.getMsgDeliveryMode().getCode());
            msgDeliveryMode.setId(mTemplate.getMsgDeliveryMode().getId());
            msgDeliveryMode.setWhetherAttachmentSupported(mTemplate.getMsgDeliveryMode().getWhetherAttachmentSupported());
            msgDeliveryMode.setWhetherMsgSubjAvail(mTemplate.getMsgDeliveryMode().getWhetherMsgSubjAvail());
            template.setMsgDeliveryMode(msgDeliveryMode);
            messageTemplates.add(template);
        }
        List<WSDocument> staticDocuments = new ArrayList<>();
        WSDocument staticDocument = new WSDocument();
        WSNameValue createdBy = new WSNameValue();
        staticDocument.setName(receiptFileName+".pdf");
        staticDocument.setSubmissionDate(new Date());
        // The path joins folder and file with the platform separator: "receipts" and "R42" give
        // "receipts/R42.pdf" on Unix.
        staticDocument.setPath(relativeFilePath + File.separator + receiptFileName+".pdf");
        createdBy.setId(wsUser.getId());
        createdBy.setCode(wsUser.getCode());
        createdBy.setValue(wsUser.getFirstName() + " " + wsUser.getLastName());
        staticDocument.setCreatedBy(createdBy);
        staticDocuments.add(staticDocument);
        wsMsgTemplateConfig.setStaticDocuments(staticDocuments);
        wsMsgTemplateConfig.setMessageTemplates(messageTemplates);
        // The template config must be created first. Its id goes onto the recipient config that
        // the ad hoc event below carries.
        Long msgTemplateId = msgTemplateConfigResource.createTemplateConfigForAdhoc(wsMsgTemplateConfig);
        wSMsgEventRecipientConfig.setMsgTemplateConfigId(msgTemplateId);
        return adhocMsgEventConfigResource.create(wsAdhocMsgEventConfig);
    }

    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public Long findAllCollectionForStudentCount(FeeReportModel feeReportModel) {
        return receiptHeaderDAO.findAllCollectionForStudentCount(feeReportModel);
    }

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long receiptAutoAdjustmentsWithBillIdsPatch(ReceiptHeader receiptHeader,ReceiptPaymentInstrument receiptPaymentInstrument,List<Long> billHeaderIds,List<Long> billFeePlanRuleStageIds,AcademyLocation academyLocation) {		
		//creating fee adjustment master
		String billFor =receiptHeader.getReceiptFor().getBilledUserType();
		Long id=null;
		
		// The billed user type is matched ignoring case. If no branch matches, id stays null and
		// the stage query runs without a user id.
		if(StringUtils.isNotBlank(billFor) && billFor.equalsIgnoreCase("student")) {
			id =receiptHeader.getStudent().getId();
		}
		if(StringUtils.isNotBlank(billFor) && billFor.equalsIgnoreCase("applicant")) {
			id =receiptHeader.getApplicant().getId();
		}
		if(StringUtils.isNotBlank(billFor) && billFor.equalsIgnoreCase("sponsor")) {
			id =receiptHeader.getSponsor().getId();
		}
		if(StringUtils.isNotBlank(billFor) && billFor.equalsIgnoreCase("User")) {
			id =receiptHeader.getUser().getId();
		}
		if(StringUtils.isNotBlank(billFor) && billFor.equalsIgnoreCase("THIRD PARTY")) {
			id =receiptHeader.getFeeThirdParties().getId();
		}
		FeeAdjustmentMaster feeAdjustmentMaster=new FeeAdjustmentMaster();
		Double receiptBalanceAmount;
		// The payment instrument's amount takes precedence over the receipt header amount.
		if(receiptPaymentInstrument!=null) {
			 receiptBalanceAmount=receiptPaymentInstrument.getAmount();
		}else {
			 receiptBalanceAmount=receiptHeader.getAmount();
		}
		Double totalReceiptAmountToBeAdjust=0.0;
		Long billHeaderId=null;
		Long billFeePlanRuleStageId=null;
		String billedUserType=receiptHeader.getReceiptFor().getBilledUserType();
		VoucherMode voucherMode=receiptHeader.getVoucherMode();
		RaiseBillCategory raiseBillCategory = RaiseBillCategory.BILL_RECEIVABLE;
		Set<FeeAdjustmentDetails> adjustmentDetails=new HashSet<FeeAdjustmentDetails>();
		// Each row is an Object[]. Column 5 is the bill header id, 10 the stage id, 12 and 14 the
		// candidate balances, 9 the fallback balance and 15 the fee stage head config id.
		List<BillFeePlanRuleStage> billFeePlanRuleStages=billFeePlanRuleStageDAO.findByCriteriaForBillToBillAdjustmentByBillIds(null,id,raiseBillCategory,billedUserType,null,billHeaderIds);
		//BillFeePlanRuleStages fetched using selected bill_header_ids; each row is an Object[]
		
		if(billFeePlanRuleStageIds!=null && !billFeePlanRuleStageIds.isEmpty()) {
			Iterator iterator = billFeePlanRuleStages.iterator();
				while (iterator.hasNext()) {
					Object[] row = (Object[]) iterator.next();
					billFeePlanRuleStageId = (Long) row[10];
					if(!billFeePlanRuleStageIds.contains(billFeePlanRuleStageId)) {
						iterator.remove();
					}
				}
		}
		// Counted after filtering. When zero, no adjustment master is built or saved.
		Long totalCount =(long) billFeePlanRuleStages.size();
		Iterator rowIterator = billFeePlanRuleStages.iterator();
		while (rowIterator.hasNext()) {
			// Reference holder carrying only the id, not loaded from the database.
			BillHeader billHeader=new BillHeader();
			BillFeePlanRuleStage billFeePlanRuleStage=new BillFeePlanRuleStage();
			FeeAdjustmentDetails feeAdjustmentDetails=new FeeAdjustmentDetails();
			Object[] objects = (Object[]) rowIterator.next();
			Double balanceAmount; 
			billHeaderId=(Long)objects[5];
			billHeader.setId(billHeaderId);
			billFeePlanRuleStageId=(Long)objects[10];
			billFeePlanRuleStage.setId(billFeePlanRuleStageId);
			Double receiptAmountToBeAdjust=0.0;
			Double billAmountTobeAdjust=0.0;
			// Uses the smaller of columns 12 and 14 when both are present, else whichever is
			// non-null, else column 9. Example: 500 and 300 give 300.
			if((Double)objects[12]!=null && (Double)objects[14]!=null) {
				if((Double)objects[12]> (Double)objects[14]) {
					balanceAmount= (Double)objects[14];
				}
				else {
					balanceAmount= (Double)objects[12];
				}
			}else {
				if((Double)objects[12]!=null) {
					balanceAmount= (Double)objects[12];
				}
				else {
					balanceAmount= (Double)objects[14];
				}
			}
			if(balanceAmount==null) {
				balanceAmount=(Double)objects[9];
			}
			// Example: receipt 1000 against balance 300 adjusts 300, leaving 700 of receipt and 0
			// on the stage. Receipt 200 against balance 300 adjusts 200, leaving 100 on the stage
			// and 0 of receipt.
			if(receiptBalanceAmount<balanceAmount) {
				receiptAmountToBeAdjust=receiptBalanceAmount;
				billAmountTobeAdjust=receiptBalanceAmount;
				balanceAmount=balanceAmount-receiptBalanceAmount;
				receiptBalanceAmount=0.0;
			}else {
				receiptAmountToBeAdjust=balanceAmount;
				billAmountTobeAdjust=balanceAmount;
				receiptBalanceAmount=receiptBalanceAmount-billAmountTobeAdjust;
				balanceAmount=0.0;
			}
			// Loaded to read its currency and conversion rates.
			BillHeader billHeaderDetail=billHeaderDAO.findById(billHeaderId);
			// Once the receipt is used up, both amounts are 0 and this stage gets no detail.
			if(receiptAmountToBeAdjust>0.0 || receiptBalanceAmount >0.0) {
				totalReceiptAmountToBeAdjust=totalReceiptAmountToBeAdjust+receiptAmountToBeAdjust;
				feeAdjustmentDetails.setAdjustedAmount(billAmountTobeAdjust);
				feeAdjustmentDetails.setBalanceAmount(balanceAmount);
				feeAdjustmentDetails.setVoucherType(VoucherType.BILL_RECEIVABLE);
				// Base-currency fields are filled only when the bill has a conversion. The rate
				// applies only when currencies differ. Example: 300 at rate 1.5 gives 450.
				if(billHeaderDetail.getAcadLocCurrencyConvertion()!=null) {
					if(billHeaderDetail.getCurrency().getId().longValue()!=academyLocation.getCurrency().getId().longValue()) {
						feeAdjustmentDetails.setAdjustedAmountInALBaseCurrency(feeAdjustmentDetails.getAdjustedAmount()*billHeaderDetail.getAcadLocCurrencyConvertion().getExchangeRate());
						feeAdjustmentDetails.setBalanceAmountInALBaseCurrency(feeAdjustmentDetails.getBalanceAmount()*billHeaderDetail.getAcadLocCurrencyConvertion().getExchangeRate());
					}else {
						feeAdjustmentDetails.setAdjustedAmountInALBaseCurrency(feeAdjustmentDetails.getAdjustedAmount());
						feeAdjustmentDetails.setBalanceAmountInALBaseCurrency(feeAdjustmentDetails.getBalanceAmount());
					}
				}
				
				if(billHeaderDetail.getOrgCurrencyConvertion()!=null) {
					if(billHeaderDetail.getCurrency().getId().longValue()!=academyLocation.getAcademy().getOrganization().getCurrency().getId().longValue()) {
						feeAdjustmentDetails.setAdjustedAmountInOrgCurrency(feeAdjustmentDetails.getAdjustedAmount()*billHeaderDetail.getOrgCurrencyConvertion().getExchangeRate());
						feeAdjustmentDetails.setBalanceAmountInOrgCurrency(0.0);
					}else {
						feeAdjustmentDetails.setAdjustedAmountInOrgCurrency(feeAdjustmentDetails.getAdjustedAmount());
						feeAdjustmentDetails.setBalanceAmountInOrgCurrency(0.0);
					}
				}
				
				feeAdjustmentDetails.setVoucherMode(voucherMode);
				feeAdjustmentDetails.setBillHeader(billHeader);
				feeAdjustmentDetails.setAdjustmentDate(new Date());
				feeAdjustmentDetails.setBillFeePlanRuleStage(billFeePlanRuleStage);
				if(feeAdjustmentDetails.getAdjustedAmount()>0) {
					adjustmentDetails.add(feeAdjustmentDetails);
				}
			}
			// Dependent heads of this stage draw from the same remaining receipt balance before
			// the next stage row is handled. Only bills fully pending or partly settled are
			// included.
			Long feeStageHeadConfigId=(Long)objects[15];
			List<BillStatus> billStatus =new ArrayList<BillStatus>(2);
			billStatus.add(BillStatus.FULLY_PENDING);
			billStatus.add(BillStatus.PARTLY_SETTLED);
			List<DependentFeeHeadDetailModel> dependentFeeHeadDetailModels = feeStageHeadConfigurationService
					.dependentFeeHeadDetails(feeStageHeadConfigId, id, billFor, raiseBillCategory, billStatus);

			for (DependentFeeHeadDetailModel model : dependentFeeHeadDetailModels) {
				balanceAmount = model.getBalanceAmount();
				BillHeader billHeader2 = new BillHeader();
				billHeader2.setId(model.getBillId());
				BillFeePlanRuleStage billFeePlanRuleStage2 = new BillFeePlanRuleStage();
				billFeePlanRuleStage2.setId(model.getId());
				FeeAdjustmentDetails feeAdjustmentDetails2=new FeeAdjustmentDetails();
				// Dependent heads with no positive balance are skipped and leave the receipt
				// balance unchanged.
				if (balanceAmount != null && balanceAmount > 0) {
					if (receiptBalanceAmount < balanceAmount) {
						receiptAmountToBeAdjust = receiptBalanceAmount;
						billAmountTobeAdjust = receiptBalanceAmount;
						balanceAmount = balanceAmount - receiptBalanceAmount;
						receiptBalanceAmount = 0.0;
					} else {
						billAmountTobeAdjust = balanceAmount;
						receiptAmountToBeAdjust = billAmountTobeAdjust;
						receiptBalanceAmount = receiptBalanceAmount - billAmountTobeAdjust;
						balanceAmount = 0.0;
					}
					if (receiptAmountToBeAdjust > 0.0 || receiptBalanceAmount > 0.0) {
						totalReceiptAmountToBeAdjust = totalReceiptAmountToBeAdjust + receiptAmountToBeAdjust;
						feeAdjustmentDetails2.setAdjustedAmount(billAmountTobeAdjust);
						feeAdjustmentDetails2.setBalanceAmount(balanceAmount);
						feeAdjustmentDetails2.setVoucherType(VoucherType.BILL_RECEIVABLE);
						feeAdjustmentDetails2.setVoucherMode(voucherMode);
						feeAdjustmentDetails2.setBillHeader(billHeader2);
						feeAdjustmentDetails2.setAdjustmentDate(new Date());
						feeAdjustmentDetails2.setBillFeePlanRuleStage(billFeePlanRuleStage2);
						if (feeAdjustmentDetails2.getAdjustedAmount() > 0) {
							adjustmentDetails.add(feeAdjustmentDetails2);
						}
					}
				}
			}
		}
		
		
		// Built whenever at least one stage row survived filtering, even if no detail was added.
		if(totalCount>0) {
			feeAdjustmentMaster.setAdjustedAmount(totalReceiptAmountToBeAdjust);
			feeAdjustmentMaster.setReceiptPaymentInstrument(receiptPaymentInstrument);
			feeAdjustmentMaster.setAdjustmentDate(new Date());
			// The part of the receipt left unallocated after all stages and dependent heads.
			feeAdjustmentMaster.setBalanceAmount(receiptBalanceAmount);
			feeAdjustmentMaster.setReceiptHeader(receiptHeader);
			feeAdjustmentMaster.setVoucherType(VoucherType.RECEIPT);
			// The receipt's own conversion rates are used here, not the bills'.
			if(receiptHeader.getAcadLocCurrencyConversion()!=null) {
				if(receiptHeader.getCurrency().getId().longValue()!=academyLocation.getCurrency().getId().longValue()){
					feeAdjustmentMaster.setAdjustedAmountInALBaseCurrency(feeAdjustmentMaster.getAdjustedAmount()*receiptHeader.getAcadLocCurrencyConversion().getExchangeRate());
					feeAdjustmentMaster.setBalanceAmountInALBaseCurrency(0.0);
				}else {
					feeAdjustmentMaster.setAdjustedAmountInALBaseCurrency(feeAdjustmentMaster.getAdjustedAmount());
					feeAdjustmentMaster.setBalanceAmountInALBaseCurrency(0.0);
				}
			}
			
			if(receiptHeader.getOrgCurrencyConversion()!=null) {
				if(receiptHeader.getCurrency().getId().longValue()!=academyLocation.getAcademy().getOrganization().getCurrency().getId().longValue()) {
					feeAdjustmentMaster.setAdjustedAmountInOrgCurrency(feeAdjustmentMaster.getAdjustedAmount()*receiptHeader.getOrgCurrencyConversion().getExchangeRate());
					feeAdjustmentMaster.setBalanceAmountInOrgCurrency(0.0);
				}else {
					feeAdjustmentMaster.setAdjustedAmountInOrgCurrency(feeAdjustmentMaster.getAdjustedAmount());
					feeAdjustmentMaster.setBalanceAmountInOrgCurrency(0.0);
				}
			}
			
			feeAdjustmentMaster.setFeeAdjustmentDetails(adjustmentDetails);
			feeAdjustmentMaster.setVoucherMode(voucherMode);
			if(StringUtils.isNotBlank(billFor)) {
				feeAdjustmentMaster.setAdjustmentFor(billFor);
			}
			// The master is saved only when this check returns true.
			Boolean checkBillUserTypeIdIsSame=feeAdjustmentMasterService.compareBillUserTypeId(feeAdjustmentMaster);
			if(checkBillUserTypeIdIsSame) {
				id=feeAdjustmentMasterService.create(feeAdjustmentMaster);
			}
		}
			// Holds the created master's id when it was saved. Otherwise it holds the billed
			// user's id found above, or null.
			return id;
	
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSNetsuiteCreateReceiptModel> netsuiteFetchReceiptToBePushed() {
		return receiptHeaderDAO.netsuiteFetchReceiptToBePushed();
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSNetsuiteCancelReceiptModel> netsuiteFetchCancelReceiptToBePushed() {
		return receiptHeaderDAO.netsuiteFetchCancelReceiptToBePushed();
	}

/**
 * Receipt report service. Every method here runs in a read-only transaction, joining any
 * transaction already active.
 */

    /**
     * Builds the fee collection report: it fetches settled or unsettled bills, adds admission
     * data, then fills in the display code, name and currency conversion for each row by user type
     * and by how many locations are selected.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<WSFeeReportModel> findAllReceiptInstrumentDetailsOptimized(FeeReportModel feeReportModel, DataListCriteria dataListCriteria) {
        // Starting with empty lists keeps the addAll calls valid when a query branch is skipped.
        List<WSFeeReportModel> collectionList = new ArrayList<>(0);
        List<Long> list = new ArrayList<>();
        List<WSFeeReportModel> collectionSettled = new ArrayList<>(0);
        // This condition and the one for the unsettled query are exact opposites, so exactly one
        // of the two queries runs. A null status counts as settled.
        if (feeReportModel.getStatus() == null || !feeReportModel.getStatus().equals(ReceiptStatus.FULLY_PENDING)) {
            collectionSettled = receiptHeaderDAO.findAllBillsSettledIntakeWithMultipleProgramsOptimized(feeReportModel, dataListCriteria);

        }

        List<WSFeeReportModel> collectionNotSettled = new ArrayList<>(0);
        if (feeReportModel.getStatus() != null && feeReportModel.getStatus().equals(ReceiptStatus.FULLY_PENDING)) {
            if (feeReportModel.getBilledUserType() != null && feeReportModel.getBilledUserType().equals("STUDENT")) {
                list = studentService.findStudentIdsByIntakeYearOptimized(feeReportModel);
            }
            // For STUDENT the unsettled query runs only if the intake-year lookup found ids;
            // finding none gives an empty result, not an unfiltered one. Other billed user types
            // query with an empty id list. A null billed user type skips the query.
            if ((!list.isEmpty()) || (list.isEmpty() && feeReportModel.getBilledUserType() != null && !feeReportModel.getBilledUserType().equals("STUDENT"))) {
                // Setting the student ids writes them back into the caller's criteria object.
                // findTotalCountOptimized reads the same field and counts unsettled bills only
                // when it is non-empty, so the list and the count depend on this write.
                feeReportModel.setStudentIds(list);
                collectionNotSettled = receiptHeaderDAO.findAllBillsNotSettledOptimized(feeReportModel, dataListCriteria);
            }
        }

        // Settled rows come before unsettled ones, although only one of the two lists can be
        // non-empty.
        collectionList.addAll(collectionSettled);
        collectionList.addAll(collectionNotSettled);
        // This adds admission code, date and program to the rows in place. An empty input comes
        // back as an empty immutable list.
        List<WSFeeReportModel> feeReportModels = collectionListwithAdmissionDataOptimized(collectionList);
        // Currency details are loaded once for the whole report. Every row is converted against
        // this one location, even when several location ids are selected.
        WSNameValue academyLocation = academyLocationDAO.findCurrencyDetails(feeReportModel.getAcademyLocationId());
        List<WSFeeReportModel> feeReportList = new ArrayList<>();
        for (WSFeeReportModel fReportModel : feeReportModels
        ) {
            // The user type picks which code/name pair fills code and printName. Types other than
            // the four handled here pass through unchanged. A null user type throws here.
            if (fReportModel.getUserType().equalsIgnoreCase("STUDENT")) {
                // A location without a currency id gets EX and no conversion. academyLocation
                // itself must be non-null, because every user-type branch dereferences it.
                if (academyLocation.getId() != null) {
                    // The number of selected locations picks the rate: one location uses the
                    // academy-location rate (AL), more than one uses the organisation rate (ORG).
                    // An empty id list matches neither branch, so the row keeps its code, name and
                    // currency fields as fetched. A null list throws.
                    if (feeReportModel.getAcademyLocationIds().size() == 1) {
                        // With no rate, the converted amount and the exchange-rate text stay
                        // unset, but the code, name and conversion type below are still filled.
                        if (fReportModel.getAcadLocExchangeRate() != null) {
                            if (fReportModel.getCurrencyId() == academyLocation.getId()) {
                                // "-" marks a payment already in the target currency. The amount
                                // is copied over unconverted.
                                fReportModel.setCurrencyExchangeRate("-");
                                fReportModel.setConvertedInstrumentAmount(fReportModel.getInstrumentAmount());
                                fReportModel.setCurrencyId(fReportModel.getCurrencyId());
                            } else {
                                // The currency name is read here before the end of this branch
                                // replaces it with the base currency name, so this line must stay
                                // ahead of that one. Example: name "USD", rate 83.2 and location
                                // value "INR" give "1 USD = 83.2 INR".
                                fReportModel.setCurrencyExchangeRate("1" + " " + fReportModel.getCurrencyName() + " =" + " " + fReportModel.getAcadLocExchangeRate() + " " + academyLocation.getValue());//set currency exchange rate
                                fReportModel.setConvertedInstrumentAmount(fReportModel.getInstrumentAmountInALBaseCurrency());
                                fReportModel.setBaseCurrencyId(fReportModel.getBaseCurrencyId());
                            }
                        }
                        fReportModel.setCode(fReportModel.getStudentCode());
                        fReportModel.setPrintName(fReportModel.getStudentName());
                        fReportModel.setConversionType(CurrencyConversionType.AL.toString());
                        // This overwrites the row's own currency name, which the exchange-rate
                        // text above has already used.
                        fReportModel.setCurrencyName(fReportModel.getBaseCurrencyName());
                    } else if (feeReportModel.getAcademyLocationIds().size() > 1) {
                        if (fReportModel.getOrgExchangeRate() != null) {
                            if (fReportModel.getCurrencyId() == academyLocation.getId()) {
                                fReportModel.setCurrencyExchangeRate("-");
                                fReportModel.setConvertedInstrumentAmount(fReportModel.getInstrumentAmount());
                                fReportModel.setBaseCurrencyId(academyLocation.getPersonId());
                            } else {

                                // The text must be built before the currency name is replaced with
                                // the location item value at the end of this branch.
                                fReportModel.setCurrencyExchangeRate("1" + " " + fReportModel.getCurrencyName() + " =" + " " + fReportModel.getOrgExchangeRate() + " " + academyLocation.getItemValue());//set currency exchange rate
                                fReportModel.setConvertedInstrumentAmount(fReportModel.getInstrumentAmountInOrgCurrency());
                                fReportModel.setBaseCurrencyId(academyLocation.getPersonId());
                            }
                        }
                        fReportModel.setCode(fReportModel.getStudentCode());
                        fReportModel.setPrintName(fReportModel.getStudentName());
                        fReportModel.setConversionType(CurrencyConversionType.ORG.toString());
                        fReportModel.setCurrencyId(fReportModel.getCurrencyId());
                        fReportModel.setCurrencyName(academyLocation.getItemValue());
                    }
                } else {
                    fReportModel.setConversionType(CurrencyConversionType.EX.toString());
                    fReportModel.setCurrencyId(fReportModel.getCurrencyId());
                    fReportModel.setCode(fReportModel.getStudentCode());
                    fReportModel.setPrintName(fReportModel.getStudentName());
                    fReportModel.setOrgCurrency(academyLocation.getPersonId());

                }

            } else if (fReportModel.getUserType().equalsIgnoreCase("APPLICANT")) {
                if (academyLocation.getId() != null) {
                    if (feeReportModel.getAcademyLocationIds().size() == 1) {
                        if (fReportModel.getAcadLocExchangeRate() != null) {
                            if (fReportModel.getCurrencyId() == academyLocation.getId()) {
                                fReportModel.setCurrencyExchangeRate("-");
                                fReportModel.setConvertedInstrumentAmount(fReportModel.getInstrumentAmount());
                                fReportModel.setCurrencyId(fReportModel.getCurrencyId());

                            } else {
                                fReportModel.setCurrencyExchangeRate("1" + " " + fReportModel.getCurrencyName() + " =" + " " + fReportModel.getAcadLocExchangeRate() + " " + academyLocation.getValue());//set currency exchange rate
                                fReportModel.setConvertedInstrumentAmount(fReportModel.getInstrumentAmountInALBaseCurrency());
                                fReportModel.setBaseCurrencyId(fReportModel.getBaseCurrencyId());
                            }
                        }
                        fReportModel.setCode(fReportModel.getApplicantCode());
                        fReportModel.setPrintName(fReportModel.getApplicantName());
                        fReportModel.setConversionType(CurrencyConversionType.AL.toString());
                        fReportModel.setBaseCurrencyId(fReportModel.getBaseCurrencyId());
                        fReportModel.setCurrencyName(fReportModel.getBaseCurrencyName());
                    } else if (feeReportModel.getAcademyLocationIds().size() > 1) {
                        if (fReportModel.getOrgExchangeRate() != null) {
                            // These branches compare the currency with the location's person id,
                            // the same value later stored as the base currency id.
                            if (fReportModel.getCurrencyId() == academyLocation.getPersonId()) {
                                fReportModel.setCurrencyExchangeRate("-");
                                fReportModel.setConvertedInstrumentAmount(fReportModel.getInstrumentAmount());
                                fReportModel.setBaseCurrencyId(academyLocation.getPersonId());
                            } else {
                                fReportModel.setCurrencyExchangeRate("1" + " " + fReportModel.getCurrencyName() + " =" + " " + fReportModel.getOrgExchangeRate() + " " + academyLocation.getItemValue());//set currency exchange rate
                                fReportModel.setConvertedInstrumentAmount(fReportModel.getInstrumentAmountInOrgCurrency());
                                fReportModel.setBaseCurrencyId(academyLocation.getPersonId());
                            }
                        }
                        fReportModel.setCode(fReportModel.getApplicantCode());
                        fReportModel.setPrintName(fReportModel.getApplicantName());
                        fReportModel.setConversionType(CurrencyConversionType.ORG.toString());
                        fReportModel.setCurrencyName(academyLocation.getItemValue());
                    }
                } else {
                    fReportModel.setConversionType(CurrencyConversionType.EX.toString());
                    fReportModel.setCurrencyId(fReportModel.getCurrencyId());
                    fReportModel.setOrgCurrency(academyLocation.getPersonId());
                    fReportModel.setCode(fReportModel.getApplicantCode());
                    fReportModel.setPrintName(fReportModel.getApplicantName());
                }


            } else if (fReportModel.getUserType().equalsIgnoreCase("SPONSOR")) {
                if (academyLocation.getId() != null) {
                    if (feeReportModel.getAcademyLocationIds().size() == 1) {
                        if (fReportModel.getAcadLocExchangeRate() != null) {
                            if (fReportModel.getCurrencyId() == academyLocation.getId()) {
                                fReportModel.setCurrencyExchangeRate("-");
                                fReportModel.setConvertedInstrumentAmount(fReportModel.getInstrumentAmount());
                                fReportModel.setCurrencyId(fReportModel.getCurrencyId());
                            } else {
                                fReportModel.setCurrencyExchangeRate("1" + " " + fReportModel.getCurrencyName() + " =" + " " + fReportModel.getAcadLocExchangeRate() + " " + academyLocation.getValue());//set currency exchange rate
                                fReportModel.setConvertedInstrumentAmount(fReportModel.getInstrumentAmountInALBaseCurrency());
                            }
                        }
                        fReportModel.setCode(fReportModel.getSponserCode());
                        fReportModel.setPrintName(fReportModel.getSponserName());
                        fReportModel.setConversionType(CurrencyConversionType.AL.toString());
                        fReportModel.setCurrencyName(fReportModel.getBaseCurrencyName());

                    } else if (feeReportModel.getAcademyLocationIds().size() > 1) {
                        if (fReportModel.getOrgExchangeRate() != null) {
                            if (fReportModel.getCurrencyId() == academyLocation.getPersonId()) {
                                fReportModel.setCurrencyExchangeRate("-");
                                fReportModel.setConvertedInstrumentAmount(fReportModel.getInstrumentAmount());
                                fReportModel.setBaseCurrencyId(academyLocation.getPersonId());
                            } else {
                                fReportModel.setCurrencyExchangeRate("1" + " " + fReportModel.getCurrencyName() + " =" + " " + fReportModel.getOrgExchangeRate() + " " + academyLocation.getItemValue());//set currency exchange rate
                                fReportModel.setConvertedInstrumentAmount(fReportModel.getInstrumentAmountInOrgCurrency());
                                fReportModel.setBaseCurrencyId(academyLocation.getPersonId());
                            }
                        }
                        fReportModel.setCode(fReportModel.getSponserCode());
                        fReportModel.setPrintName(fReportModel.getSponserName());
                        fReportModel.setConversionType(CurrencyConversionType.ORG.toString());
                        // Only the sponsor ORG branch also replaces currencyId with the location's
                        // person id.
                        fReportModel.setCurrencyId(academyLocation.getPersonId());
                        fReportModel.setCurrencyName(academyLocation.getItemValue());
                    }
                } else {
                    fReportModel.setConversionType(CurrencyConversionType.EX.toString());
                    fReportModel.setCurrencyId(fReportModel.getCurrencyId());
                    fReportModel.setOrgCurrency(academyLocation.getPersonId());
                    fReportModel.setCode(fReportModel.getSponserCode());
                    fReportModel.setPrintName(fReportModel.getSponserName());
                }
            } else if (fReportModel.getUserType().equalsIgnoreCase("USER")) {
                if (academyLocation.getId() != null) {
                    if (feeReportModel.getAcademyLocationIds().size() == 1) {
                        if (fReportModel.getAcadLocExchangeRate() != null) {
                            if (fReportModel.getCurrencyId() == academyLocation.getId()) {
                                fReportModel.setCurrencyExchangeRate("-");
                                fReportModel.setConvertedInstrumentAmount(fReportModel.getInstrumentAmount());
                                fReportModel.setCurrencyId(fReportModel.getCurrencyId());
                            } else {
                                fReportModel.setCurrencyExchangeRate("1" + " " + fReportModel.getCurrencyName() + " =" + " " + fReportModel.getAcadLocExchangeRate() + " " + academyLocation.getValue());//set currency exchange rate
                                fReportModel.setConvertedInstrumentAmount(fReportModel.getInstrumentAmountInALBaseCurrency());
                                fReportModel.setBaseCurrencyId(fReportModel.getBaseCurrencyId());
                            }
                        }

                        fReportModel.setCode(fReportModel.getUserCode());
                        fReportModel.setPrintName(fReportModel.getUserName());
                        fReportModel.setConversionType(CurrencyConversionType.AL.toString());
                        fReportModel.setCurrencyName(fReportModel.getBaseCurrencyName());

                    } else if (feeReportModel.getAcademyLocationIds().size() > 1) {
                        if (fReportModel.getOrgExchangeRate() != null) {
                            if (fReportModel.getCurrencyId() == academyLocation.getPersonId()) {
                                fReportModel.setCurrencyExchangeRate("-");
                                fReportModel.setConvertedInstrumentAmount(fReportModel.getInstrumentAmount());
                                fReportModel.setBaseCurrencyId(academyLocation.getPersonId());
                            } else {
                                fReportModel.setCurrencyExchangeRate("1" + " " + fReportModel.getCurrencyName() + " =" + " " + fReportModel.getOrgExchangeRate() + " " + academyLocation.getItemValue());//set currency exchange rate
                                fReportModel.setConvertedInstrumentAmount(fReportModel.getInstrumentAmountInOrgCurrency());
                                fReportModel.setBaseCurrencyId(academyLocation.getPersonId());
                            }
                        }
                        fReportModel.setCode(fReportModel.getUserCode());
                        fReportModel.setPrintName(fReportModel.getUserName());
                        fReportModel.setConversionType(CurrencyConversionType.ORG.toString());
                        fReportModel.setCurrencyName(academyLocation.getItemValue());
                    }
                } else {
                    fReportModel.setConversionType(CurrencyConversionType.EX.toString());
                    fReportModel.setCurrencyId(fReportModel.getCurrencyId());
                    fReportModel.setCode(fReportModel.getUserCode());
                    fReportModel.setPrintName(fReportModel.getUserName());
                }
            }

            fReportModel.setNarration(fReportModel.getNarration());
            feeReportList.add(fReportModel);
        }
        // The returned list holds the same row objects that the loop has just modified in place.
        return feeReportModels;
    }

    /**
     * Adds admission code, active admission date and active program to each row using three bulk
     * lookups keyed by distinct student ids, not one query per row. A null or empty input returns
     * an empty immutable list. When no row has a student id, the input comes back untouched.
     */
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    public List<WSFeeReportModel> collectionListwithAdmissionDataOptimized(List<WSFeeReportModel> feeReportModels) {
        if (feeReportModels == null || feeReportModels.isEmpty()) {
            return Collections.emptyList();
        }

        // Collect unique student IDs
        List<Long> studentIds = feeReportModels.stream()
                .map(WSFeeReportModel::getStudentId)
                .filter(Objects::nonNull)
                .distinct()
                .collect(Collectors.toList());

        // Returning here skips the bulk queries, which would otherwise be called with an empty id
        // list.
        if (studentIds.isEmpty()) {
            return feeReportModels;
        }

        // Fetch all required data in bulk
        Map<Long, String> studentIdToAdmissionCode = billHeaderDAO.findActiveInactiveAdmissionCodeByStudentIds(studentIds);
        Map<Long, Date> studentIdToActiveAdmissionDate = billHeaderDAO.findActiveAdmissionDateByStudentIds(studentIds);
        Map<Long, String> studentIdToProgram = billHeaderDAO.findActiveProgramsByStudentIds(studentIds);

        // Update model
        for (WSFeeReportModel model : feeReportModels) {
            // A row whose student id is null or missing from a map gets null for that field,
            // replacing any value it already had.
            Long studentId = model.getStudentId();
            model.setAdmissionCode(studentIdToAdmissionCode.getOrDefault(studentId, null));
            model.setAdmissionDate(studentIdToActiveAdmissionDate.getOrDefault(studentId, null));
            model.setProgramName(studentIdToProgram.getOrDefault(studentId, null));
        }

        return feeReportModels;
    }

    /**
     * Must agree with findAllReceiptInstrumentDetailsOptimized on which query applies. Unsettled
     * bills are counted only for FULLY_PENDING with a non-empty student id list, and settled bills
     * only otherwise, so at most one term is non-zero.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public Long findTotalCountOptimized(FeeReportModel feeReportModel) {
        Long notSettledCount = 0L;
        // This relies on studentIds having been set on the criteria beforehand. If it is null or
        // empty, the unsettled count is 0.
        if (feeReportModel.getStatus() != null && feeReportModel.getStatus().equals(ReceiptStatus.FULLY_PENDING) && feeReportModel.getStudentIds() != null && !feeReportModel.getStudentIds().isEmpty()) {
            notSettledCount = receiptHeaderDAO.findAllBillsNotSettledCount(feeReportModel);
        }

        Long settledCount = 0L;
        if (feeReportModel.getStatus() == null || !feeReportModel.getStatus().equals(ReceiptStatus.FULLY_PENDING)) {
            settledCount = receiptHeaderDAO.findAllBillsSettledIntakeWithMultipleProgramsCount(feeReportModel);
        }
        return notSettledCount + settledCount;
    }
}
