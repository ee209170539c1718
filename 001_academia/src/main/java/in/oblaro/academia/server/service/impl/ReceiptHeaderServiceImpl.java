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

}
