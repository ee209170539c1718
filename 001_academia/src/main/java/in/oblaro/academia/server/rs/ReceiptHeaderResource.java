/*
 * Serves the /receiptHeader REST endpoints that create, update, cancel, search, report on and
 * export fee receipts. Most endpoints map request DTOs to entities with the Dozer mapper and hand
 * persistence and queries to ReceiptHeaderService and related services. They then dress the
 * returned rows with exchange-rate text, converted amounts, a father's full name, a "Cash" default
 * payment mode and a proposed cancellation narration. Three create paths, save, saveAutoAdjustment
 * and generateReceiptForBankOffline, share one static semaphore so their service saves run one at
 * a time in this JVM; they check instruments for duplicates and look up currency exchange history
 * before saving. After a save, most create paths fire user-triggered events and call
 * sendReceiptToStudent or sendReceiptToApplicant, which schedule background tasks that wait for
 * the receipt, render its PDF, store it and send an acknowledgement message.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.ReceiptStatus;
import in.oblaro.academia.common.wsentity.WSReceiptHeader;
import in.oblaro.academia.server.batch.templategenerator.ManageReceiptApplicantGridExportAllTemplate;
import in.oblaro.academia.server.batch.templategenerator.ManageReceiptGridExportAllTemplate;
import in.oblaro.academia.server.document.rs.ReportDocumentResource;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.ApplicationProgram;
import in.oblaro.academia.server.entity.CurrencyExchangeHistory;
import in.oblaro.academia.server.entity.IdDefinition;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.entity.ReceiptPaymentInstrument;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.ApplicantAddressService;
import in.oblaro.academia.server.service.ApplicantPersonService;
import in.oblaro.academia.server.service.ApplicationFormService;
import in.oblaro.academia.server.service.ApplicationProgramService;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.BankDrawnOnMasterService;
import in.oblaro.academia.server.service.BankService;
import in.oblaro.academia.server.service.BillFeePlanRuleStageService;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.BilledUserTypeService;
import in.oblaro.academia.server.service.CostCentreService;
import in.oblaro.academia.server.service.CurrencyExchangeHistoryService;
import in.oblaro.academia.server.service.CurrencyService;
import in.oblaro.academia.server.service.ExamLateFeeConfigurationService;
import in.oblaro.academia.server.service.ExaminationResultService;
import in.oblaro.academia.server.service.FeeAdjustmentDetailsService;
import in.oblaro.academia.server.service.FeeAdjustmentMasterService;
import in.oblaro.academia.server.service.FeePaymentModeService;
import in.oblaro.academia.server.service.FeePlanService;
import in.oblaro.academia.server.service.FeeThirdPartiesService;
import in.oblaro.academia.server.service.FeesReportService;
import in.oblaro.academia.server.service.IdDefinitionService;
import in.oblaro.academia.server.service.OrganizationService;
import in.oblaro.academia.server.service.OrganizationUnitALPService;
import in.oblaro.academia.server.service.OrganizationUnitService;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.ProgramService;
import in.oblaro.academia.server.service.ReceiptHeaderService;
import in.oblaro.academia.server.service.ReceiptPaymentInstrumentService;
import in.oblaro.academia.server.service.ScholarshipAwardeeService;
import in.oblaro.academia.server.service.ScholarshipService;
import in.oblaro.academia.server.service.SectionService;
import in.oblaro.academia.server.service.SponsorService;
import in.oblaro.academia.server.service.StaffService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.service.VoucherService;
import in.oblaro.messaging.service.MsgTemplateConfigService;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Semaphore;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;
import in.oblaro.academia.common.enumeration.Purpose;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.enumeration.StructureType;
import in.oblaro.academia.common.enumeration.VoucherMode;
import in.oblaro.academia.common.wsentity.ReceiptHeaderGoogleSheet;
import in.oblaro.academia.common.wsentity.WSApplicationSmartsearch;
import in.oblaro.academia.common.wsentity.WSFeeThirdParties;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSReceiptHeaderView;
import in.oblaro.academia.common.wsentity.WSReceiptPaymentInstrument;
import in.oblaro.academia.common.wsentity.WSScholarshipDetails;
import in.oblaro.academia.common.wsentity.WSSponsorDetails;
import in.oblaro.academia.common.wsentity.WSStudentDetails;
import in.oblaro.academia.common.wsentity.WSUserSmartSearch;
import in.oblaro.academia.server.entity.Bank;
import in.oblaro.academia.server.entity.BankDrawnOnMaster;
import in.oblaro.academia.server.entity.BilledUserType;
import in.oblaro.academia.server.entity.Currency;
import in.oblaro.academia.server.entity.FeePaymentMode;
import in.oblaro.academia.server.entity.FeeThirdParties;
import in.oblaro.academia.server.entity.Organization;
import in.oblaro.academia.server.entity.OrganizationUnitALP;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.model.ScholarshipAwardeeModel;
import in.oblaro.academia.server.model.UserSmartSearchModel;
import java.util.HashSet;
import java.util.Map;
import javax.ws.rs.GET;
import javax.ws.rs.QueryParam;
import org.apache.commons.lang.StringUtils;
import in.oblaro.academia.common.enumeration.BillGenerationType;
import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.ReceiptType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.ReceiptHeaderParameters;
import in.oblaro.academia.common.wsentity.WSReceiptHeaderGrid;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ResourceUtils;
import java.util.Arrays;
import javax.ws.rs.DELETE;
import in.oblaro.academia.common.wsentity.WSReceiptAdjustmentGrid;
import in.oblaro.academia.server.entity.FeeAdjustmentDetails;
import in.oblaro.academia.server.entity.FeeAdjustmentMaster;
import java.util.Collections;
import in.oblaro.academia.common.enumeration.ApplicationStatus;
import in.oblaro.academia.common.enumeration.EvalApplicationStatusEnum;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.StudentResultStatusEnum;
import in.oblaro.academia.common.wsentity.WSFacultyProfile;
import in.oblaro.academia.server.entity.ApplicationFeeDetails;
import in.oblaro.academia.server.entity.ApplicationForm;
import in.oblaro.academia.server.model.AdmissionApplicationListingDetails;
import in.oblaro.academia.server.model.FacultyProfileDetails;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import com.wordnik.swagger.annotations.ApiParam;
import in.oblaro.academia.common.model.ProgSlctnProcessSearchCriteria;
import in.oblaro.academia.common.wsentity.WSAdvanceFeeReport;
import in.oblaro.academia.common.wsentity.WSDisbursementDetails;
import in.oblaro.academia.common.wsentity.WSFeeDashlet;
import in.oblaro.academia.server.entity.OrganizationUnit;
import in.oblaro.academia.server.model.DisbursementDetailsModel;
import in.oblaro.academia.server.model.FeeDashletModel;
import in.oblaro.academia.server.model.ReceiptNoSmartSearchDetails;
import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.common.wsentity.WSApplicationPortalFeeDetails;
import in.oblaro.academia.common.wsentity.WSFeeReportModel;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.model.FeeReportModel;
import in.oblaro.academia.server.model.ParentDetailModel;
import in.oblaro.academia.server.model.UserFlyoutModel;
import in.oblaro.academia.common.model.MobilePaymentModel;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.SponsorshipReceiptGridSearchModel;
import in.oblaro.academia.common.wsentity.WSMobilePaymentModel;
import in.oblaro.academia.common.wsentity.WSUserWiseCollectionReportModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.SponsorshipReceiptGridModel;
import in.oblaro.academia.server.model.UserWiseCollectionReportModel;
import javax.ws.rs.FormParam;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.ResponseBuilder;
import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import in.oblaro.academia.common.model.ReceiptAndBillModel;
import in.oblaro.academia.server.entity.BillHeader;
import java.io.File;
import in.oblaro.academia.common.enumeration.VoucherType;
import java.util.Iterator;
import in.oblaro.academia.common.wsentity.WSAcademiaCreateReceiptRequest;
import in.oblaro.academia.common.wsentity.WSStudentListModel;
import in.oblaro.academia.server.entity.CostCentre;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.model.SageCancelledReceiptsDataModel;
import in.oblaro.academia.server.model.SageReceiptsDataModel;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import in.oblaro.academia.common.model.AcademiaReceiptUpdateResponse;
import in.oblaro.academia.common.model.WSReceiptUpdateRequest;
import in.oblaro.academia.server.entity.ApplicantPerson;
import in.oblaro.academia.server.util.DateUtil;
import in.oblaro.messaging.entity.MsgTemplateConfig;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import org.apache.commons.io.FileUtils;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.RequestBody;

@Component
@Path("/receiptHeader")
@Api
public class ReceiptHeaderResource {

	/**
	 * Logger used by updateReceipt to trace each step of a receipt-update request and each failure
	 * it reports.
	 */
	private static final Logger logger = LogManager.getLogger();

	/**
	 * Dozer mapping id passed to mapper.map in save, which selects the named "addReceipt" mapping
	 * rules; saveAndCreateBill, createReceiptAndSettleWithBill and saveAndCreateBillForExam pass
	 * the same id as a literal string.
	 */
	private static final String ADD_RECEIPT = "addReceipt";

	private static final String IS_CANCELLED = " is cancelled.";

	private static final String DATED = " dated ";

	private static final String BASE_CURRENCY_ID = "baseCurrencyId";

	private static final String BASE_CURRENCY_NAME = "baseCurrencyName";

	private static final String EXCHANGE_RATE = "exchangeRate";

	private static final String CURRENCY_NAME = "currencyName";

	private static final String CONVERTED_AMOUNT = "convertedAmount";

	private static final String BASE_CURRENCY_CODE = "baseCurrencyCode";

	private static final String MSG_MANUAL_REEIPT = "MSG_MANUAL_RECEIPT";

	private static final String APPLICATION_FEE_PAYMENT_EVENT = "APPLICATION_FEE_PAYMENT_EVENT";

	private static final String APPLICATION_FEE_PAYMENT_APPLICANT_EVENT = "APPLICATION_FEE_PAYMENT_APPLICANT_EVENT";

	/**
	 * Separate named logger that saveAndCreateBillForExam writes its branch markers to, so those
	 * entries go wherever the "ExaminationLogger" logging configuration sends them.
	 */
	private static final Logger EXAMINATION_LOGGER = LogManager.getLogger("ExaminationLogger");

	private static final DateTimeFormatter ISO_UTC_FORMATTER = DateTimeFormatter.ISO_INSTANT;

	private Random random = new Random();

	@Value("${document.constant.temp.dir}")
	private String receiptPdf;
	
	/**
	 * Storage switch read from configuration. When it equals "yes" in any letter case, the
	 * receipt-mailing tasks write PDFs through FileHandler and fetch a download URL, instead of
	 * writing a local file with FileUtils.
	 */
	@Value("${azure.storage}")
	private String isAzureShare;

	/**
	 * Second target directory, used only in the shared-storage branch of the mailing tasks, where
	 * the PDF is written again under the same relative "messaging" path.
	 */
	@Value("${document.constant.temp.dir}")
	private String tempDir;

	/**
	 * Dozer mapper that converts between WS DTOs, raw result maps and entities. Calls with a third
	 * argument select a named mapping such as "addReceipt".
	 */
	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	CurrencyExchangeHistoryService currencyExchangeHistoryService;

	@Autowired
	IdDefinitionService idDefinitionService;

	@Autowired
	private ReceiptHeaderService receiptHeaderService;

	@Autowired
	FeesReportService feesReportService;

	@Autowired
	private StudentService studentService;
	
	@Autowired
	private SponsorService sponsorService;

	@Autowired
	private StaffService staffService;

	@Autowired
	private ApplicationService applicationService;

	@Autowired
	private ApplicationFormService applicationFormService;

	@Autowired
	private FeeThirdPartiesService feeThirdPartiesService;

	@Autowired
	private ReceiptPaymentInstrumentService receiptPaymentInstrumentService;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private ScholarshipAwardeeService scholarshipAwardeeService;

	@Autowired
	private ScholarshipService scholarshipService;

	@Autowired
	private AcademyLocationService academyLocationService;

	@Autowired
	private OrganizationUnitService organizationUnitService;

	@Autowired
	private CurrencyService currencyService;

	@Autowired
	private FeePaymentModeService feePaymentModeService;

	@Autowired
	private BankDrawnOnMasterService bankDrawnOnMasterService;

	@Autowired
	private UserTriggeredEventProcessorService userTriggeredEventProcessorService;

	@Autowired
	private ApplicantAddressService applicantAddressService;

	@Autowired
	private ProgramService programService;

	@Autowired
	private BilledUserTypeService billedUserTypeService;

	@Autowired
	private ApplicationProgramService applicationProgramService;

	@Autowired
	private OrganizationUnitALPService organizationUnitALPService;

	@Autowired
	private OrganizationService organizationService;

	@Autowired
	private FeePlanService feePlanService;

	@Autowired
	private ProgramBatchStudentService programBatchStudentService;

	@Autowired
	private SectionService sectionService;

	@Autowired
	private BillHeaderService billHeaderService;

	@Autowired
	private BankService bankService;

	@Autowired
	private ExaminationResultService examinationResultService;

	@Autowired
	private ExamLateFeeConfigurationService examLateFeeConfigurationService;

	@Autowired
	private BillFeePlanRuleStageService billFeePlanRuleStageService;

	@Autowired
	private FeeAdjustmentMasterService feeAdjustmentMasterService;

	@Autowired
	private ManageReceiptGridExportAllTemplate manageReceiptGridExportAllTemplate;

	@Autowired
	private ManageReceiptApplicantGridExportAllTemplate manageReceiptApplicantGridExportAllTemplate;

	@Autowired
	FileHandler fileHandler;

	@Autowired
	private AdmissionService admissionService;

	@Autowired
	private ReportDocumentResource reportDocumentResource;

	@Autowired
	private MsgTemplateConfigService msgTemplateConfigService;

	private static final String CONTENT_DISPOSITION = "Content-Disposition";
	private static final String ATTACHMENT_FILENAME = "attachment; filename=";

	@Autowired
	private ProgramBatchPeriodConfigurationService programBatchPeriodConfigurationService;

	@Autowired
	private FeeAdjustmentDetailsService feeAdjustmentDetailsService;

	@Autowired
	private CostCentreService costCentreService;

	@Autowired
	private VoucherService voucherService;

	@Autowired
	private ApplicantPersonService applicantPersonService;
	
	/**
	 * Single-permit semaphore shared by every instance because it is static. save,
	 * saveAutoAdjustment and generateReceiptForBankOffline acquire it around their service save,
	 * so only one of those saves runs at a time in this JVM. Each caller releases it only when its
	 * own acquired flag is set, so an interrupted acquire never hands back a permit it did not
	 * take.
	 */
	private static Semaphore semaphore = new Semaphore(1);
	/**
	 * Creates a receipt header and returns its id, or -1 for duplicate instrument data,
	 * -2 when no id definition exists and -3 when no currency exchange rate is found.
	 */
	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(WSReceiptHeader wsReceiptHeader) throws InterruptedException {
		String msg = null;
		// Number of duplicate matches found among the request's instruments and against stored
		// instruments; any value above zero makes the method return -1 without saving anything.
		int count = 0;
		// Maps the request with the named "addReceipt" mapping; the instruments, student,
		// applicant, currency, deposited bank and transaction date read below all come from this
		// mapped entity.
		ReceiptHeader receiptHeader = mapper.map(wsReceiptHeader, ReceiptHeader.class, ADD_RECEIPT);
		// Any non-null portal flag, true or false, is copied onto the applicant's Application.
		// This update runs before the location, duplicate and currency checks, so the application
		// keeps the new flag even when the receipt is rejected later in this method.
		Boolean whetherReceiptGeneratedForSUApplicantPortal = wsReceiptHeader.getWhetherReceiptGeneratedForSUApplicantPortal();
		if(whetherReceiptGeneratedForSUApplicantPortal != null
					&& receiptHeader.getApplicant() != null
					&& receiptHeader.getApplicant().getId() != null) {
			Application application = applicationService.findById(receiptHeader.getApplicant().getId());
			if(application != null && application.getId() != null) {
				application.setWhetherReceiptGeneratedForSUApplicantPortal(whetherReceiptGeneratedForSUApplicantPortal);
				applicationService.update(application);
			}

		}
		// Start value only; both branches below overwrite it before it is used.
		Long academyLocationId = 0l;

		// When the first entry of academyLocationIds is non-null, every entry is parsed and the
		// last one parsed wins; otherwise the logged-in user's location is used. The list must
		// hold at least one element, because get(0) is called on it.
		if(wsReceiptHeader.getAcademyLocationIds().get(0) != null){
			List<Object> acadLocIds = wsReceiptHeader.getAcademyLocationIds();
					for(Object obj: acadLocIds) {
					// the id is the text between '=' and the last '}'
					String acadLocId = obj.toString().substring(obj.toString().indexOf('='), obj.toString().lastIndexOf('}')).toString().substring(1);

					// Worked case: an entry whose toString() is "{id=42}" gives "=42" from the
					// first substring, "42" after substring(1) and 42 from parseLong. A remainder
					// that is not a plain number makes parseLong throw NumberFormatException,
					// which ends the request.
					academyLocationId = Long.parseLong(acadLocId);
		}

		}
		else{
		 // Fallback when the caller sent a null first entry: the academy location of the logged-in
		 // user as resolved by AcademiaHelper.
		 academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		}
		// A new AcademyLocation carrying only the id is attached to the receipt. Later code in
		// this method reads only getId() from it, and findForCurrencyExchange loads the full
		// record separately.
		AcademyLocation academyLocation = new AcademyLocation();
		academyLocation.setId(academyLocationId);
		receiptHeader.setAcademyLocation(academyLocation);


		// True means the chosen location matched none of the payer's records. It starts false, so
		// a receipt for a party that is neither a student nor an applicant skips the location
		// check entirely.
		boolean ALCheck = false;
				
		// The location was attached just above, so this test is true here and the payer checks
		// below always run.
		if(receiptHeader.getAcademyLocation()!= null) {
		if(receiptHeader.getStudent()!= null && receiptHeader.getStudent().getId() != null) {

			// A mismatch is assumed first and cleared only if one of the student's admissions sits
			// at the chosen location, so a student with no admissions fails the check.
			ALCheck=true;

			List<Admission> admissions = academyLocationService.findAcademyLocationByStudentId(receiptHeader.getStudent().getId());
			
			for(Admission admission : admissions) {
				// Long.equals compares values, so large ids compare correctly; every admission
				// returned must carry an academy location.
				if(admission.getAcademyLocation().getId().equals(academyLocationId)) {
				ALCheck=false;
				}
			}
				
			
	}
	// This applicant check runs independently of the student check above; when both a student and
	// an applicant are set, the applicant result alone decides ALCheck.
	if(receiptHeader.getApplicant() != null && receiptHeader.getApplicant().getId() != null) {
		ALCheck=true;

		List<ApplicationProgram> applicantionPrograms = academyLocationService.academyLocationByApplicant(receiptHeader.getApplicant().getId());
		
		for(ApplicationProgram applicantionProgram : applicantionPrograms) {
			// Objects.equals tolerates a null id on either side and compares the ids by value.
			if(Objects.equals(applicantionProgram.getAcademyLocation().getId(), academyLocationId)){
					ALCheck=false;
			   }
		}	
}





		// A location mismatch stops the request with USER_AUTHENTICATION_FAILED before any
		// instrument, currency or save work is done.
		if(ALCheck){

			throw new AcademiaApplicationException("Academy Location not matched, can't create the Receipt",ErrorCodeEnum.USER_AUTHENTICATION_FAILED);
		}
	}
		// Each instrument gets its back-reference to the header, and its paymentInstrumentBank is
		// set to the header's deposited bank, so all instruments share that bank whatever the
		// request held for that field.
		Set<ReceiptPaymentInstrument> receiptPaymentInstruments = receiptHeader.getReceiptPaymentInstruments();
		for (ReceiptPaymentInstrument receiptPaymentInstrument : receiptPaymentInstruments) {
			receiptPaymentInstrument.setReceiptHeader(receiptHeader);
			receiptPaymentInstrument.setPaymentInstrumentBank(receiptHeader.getDepositedBank());
		}

		// Receipts created through this endpoint start as FULLY_PENDING regardless of any status
		// present in the request.
		receiptHeader.setStatus(ReceiptStatus.FULLY_PENDING);

		// Duplicate check, first half: every instrument is compared with each later one in the
		// same request, so each equal pair adds one. Three identical instruments give the pairs
		// (0,1), (0,2) and (1,2), adding 3 before any stored comparison.
		List<ReceiptPaymentInstrument> list = new ArrayList<>(receiptPaymentInstruments);
		for (int i = 0; i < list.size(); i++) {
			ReceiptPaymentInstrument model1 = list.get(i);
					for (int j = i + 1; j < list.size(); j++) {
						ReceiptPaymentInstrument model2 = list.get(j);
						// Whether the instrument bank takes part in a match is decided from the
						// first instrument alone. Without a bank, payment mode id, amount, number
						// and date must all match; with one, bank ids must match too, and every
						// compared request instrument then needs a bank.
						if (list.get(0).getInstrumentBank() == null) {
							if (model1.getPaymentMode().getId().equals(model2.getPaymentMode().getId()) && model1.getAmount().equals(model2.getAmount())
									&& model1.getInstrumentNo().equals(model2.getInstrumentNo()) && model1.getInstrumentDate().equals(model2.getInstrumentDate()))
							count++;
						} else {
							if ((model1.getPaymentMode().getId().equals(model2.getPaymentMode().getId()) && model1.getAmount().equals(model2.getAmount())
									&& model1.getInstrumentNo().equals(model2.getInstrumentNo())
									&& model1.getInstrumentDate().equals(model2.getInstrumentDate())
									&& model1.getInstrumentBank().getId().equals(model2.getInstrumentBank().getId()))) {
								count++;
							}
						}
				}

				// Second half: each request instrument is compared with every stored instrument
				// from fetchInstrumentDetails. The list is fetched again for each outer-loop
				// instrument, so n request instruments cost n full fetches. A stored match on
				// mode, amount, number and date, plus bank in bank mode, counts as a duplicate.
				List<ReceiptPaymentInstrument> instrumentDetails = receiptPaymentInstrumentService.fetchInstrumentDetails();
						for (ReceiptPaymentInstrument instrumentList : instrumentDetails) {

							if (list.get(0).getInstrumentBank() == null) {
								if (model1.getPaymentMode().getId().equals(instrumentList.getPaymentMode().getId()) && model1.getAmount().equals(instrumentList.getAmount())
										&& model1.getInstrumentNo().equals(instrumentList.getInstrumentNo())&& model1.getInstrumentDate().equals(instrumentList.getInstrumentDate())) {									
									count++;
		}
							} else {
			// In bank mode, stored instruments that have no bank are skipped instead of being
			// compared.
			if (instrumentList.getInstrumentBank() != null && (model1.getPaymentMode().getId().equals(instrumentList.getPaymentMode().getId()) && model1.getAmount().equals(instrumentList.getAmount())
					&& model1.getInstrumentNo().equals(instrumentList.getInstrumentNo())
					&& model1.getInstrumentDate().equals(instrumentList.getInstrumentDate())
					&& model1.getInstrumentBank().getId().equals(instrumentList.getInstrumentBank().getId()))) {
				count++;
			}
		}
						}
					}
		//validation for currency changes

		IdDefinition idDefinition = idDefinitionService.findByTableName("receipt_header");
		// Load the academy location with its currency data
		AcademyLocation acadLoc=academyLocationService.findForCurrencyExchange(receiptHeader.getAcademyLocation().getId());

		// Set when the receipt's currency differs from the organization currency of the academy
		// that owns the receipt's location.
		boolean muliCurrency = false;

		// The loaded location must have an academy, an organization and an organization currency,
		// and the request must carry a currency; a missing link throws NullPointerException here.
		if(!Objects.equals(acadLoc.getAcademy().getOrganization().getCurrency().getId(), receiptHeader.getCurrency().getId())) {
			muliCurrency = true;


		}
		// A receipt in a currency other than the organization's needs a currency configured on the
		// academy location itself; without one the request fails with VALIDATION_EXCEPTION.
		if(muliCurrency && acadLoc.getCurrency() == null) {
			
			throw new AcademiaApplicationException("Academy Location Curency Not Defined", ErrorCodeEnum.VALIDATION_EXCEPTION);	
			}
		// Rates are looked up from the receipt currency to the location currency and to the
		// organization currency for the transaction date. Both results, possibly null, are stored
		// on the header for the service to use during the save.
		if(acadLoc.getCurrency() != null && acadLoc.getAcademy().getOrganization().getCurrency() !=null) {
			CurrencyExchangeHistory acadLocCurrEx=currencyExchangeHistoryService.findByToAndFromCurrencyAndBillingDate(receiptHeader.getCurrency().getId(), acadLoc.getCurrency().getId(),receiptHeader.getTransactionDate());
			CurrencyExchangeHistory orgCurrEx=currencyExchangeHistoryService.findByToAndFromCurrencyAndBillingDate(receiptHeader.getCurrency().getId(), acadLoc.getAcademy().getOrganization().getCurrency().getId(),receiptHeader.getTransactionDate());
			receiptHeader.setAcLoc(acadLoc);
			receiptHeader.setAcadLocCurrEx(acadLocCurrEx);
			receiptHeader.setOrgCurrEx(orgCurrEx);
			// Only when both lookups come back empty is -3 returned, before anything is saved; one
			// available rate is enough to continue.
			if(acadLocCurrEx==null && orgCurrEx==null) {

				return -3l;
			}
		}

		//validation ended


		if (count == 0) {
			msg = "no duplicate-can save the records----";
			Long receiptId = 0l;
			// Tracks whether this call holds the permit, so the finally block releases only a
			// permit this call obtained.
			boolean acquired = false;
			try {
				// Blocks until no other create path in this JVM holds the static permit; an
				// interrupt while waiting raises InterruptedException inside the try.
				semaphore.acquire();
				acquired = true;
				// The service saves the receipt and returns its id; a -3 coming back from create
				// is passed straight through by the check below.
				receiptId = receiptHeaderService.create(receiptHeader);
			}catch(Exception e) {
			}
			finally{
				if (acquired) {
					semaphore.release();
				}
			}
			// The push-notification event receives the new receipt id as its only context value;
			// it is fired for every request that passed the duplicate check.
			Object[] contextData = { receiptId };
			userTriggeredEventProcessorService.processEvent("RECEIPT_CREATION_PUSH_NOTIFICATION", contextData);
			// Which party gets the emailed receipt is decided from the request DTO, not the mapped
			// entity; a student takes precedence when both a student and an applicant are present.
			if(receiptId!=null && wsReceiptHeader.getStudent()!=null) {

				sendReceiptToStudent(receiptId, wsReceiptHeader.getStudent().getId());
			}else if(receiptId!=null && wsReceiptHeader.getApplicant()!=null) {
				sendReceiptToApplicant(receiptId, wsReceiptHeader.getApplicant().getId());
			}

			// The -2 result for a missing "receipt_header" id definition is chosen only after
			// create, the push event and the mailing have all been called.
			if(receiptId == -3l) {
				return -3l;
			}else if(idDefinition==null)
				return -2L;
			return receiptId;
		} else {
			// Any duplicate match means no save, no event and no mail; the method falls through to
			// return -1.
			msg = "Duplicate instrument data, can't save the records----";
		}
		return -1L;

	}



	/**
	 * Creates a receipt from one flat sheet row whose bank, payment mode and payer are given as
	 * text, so each is resolved here by lookup. The payer is a student when the code matches a
	 * student, otherwise an applicant. Unlike save, there is no duplicate, location or
	 * exchange-rate check and no semaphore. Any exception on the way, including a lookup that
	 * found nothing, makes the method return 0.
	 */
	@POST
	@Path("/createByGoogleSheet")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public long saveByGoogleSheet(ReceiptHeaderGoogleSheet wsReceiptHeader) {
		try {
			ReceiptHeader receiptHeader = new ReceiptHeader();
			receiptHeader.setAmount(wsReceiptHeader.getAmount());
			
			// The drawn-on bank record found by name serves twice: as the instrument's bank, and
			// through its id as the id of the header's deposited Bank.
			BankDrawnOnMaster bankDrawnOnMaster = bankDrawnOnMasterService.findByBankName(wsReceiptHeader.getDepositedBank());
			Bank bank = new Bank();
			bank.setId(bankDrawnOnMaster.getId());
			receiptHeader.setDepositedBank(bank);
			receiptHeader.setRaiseBillType(wsReceiptHeader.getRaiseBillType());
			Set<ReceiptPaymentInstrument> instruments = new HashSet<>();
			ReceiptPaymentInstrument instrument = new ReceiptPaymentInstrument();
			instrument.setAmount(wsReceiptHeader.getAmount());
			instrument.setInstrumentBank(bankDrawnOnMaster);
			instrument.setInstrumentNo(wsReceiptHeader.getInstrumentNo());
			instrument.setInstrumentDate(wsReceiptHeader.getInstrumentDate());
			// The sheet names the payment mode as text, so it is resolved to a FeePaymentMode
			// entity by name before being attached to the single instrument.
			FeePaymentMode feePaymentMode = feePaymentModeService.findByPaymentModeName(wsReceiptHeader.getPaymentMode());
			instrument.setPaymentMode(feePaymentMode);
			instruments.add(instrument);
			receiptHeader.setReceiptPaymentInstruments(instruments);
			receiptHeader.setReceiptType(wsReceiptHeader.getReceiptType());
			// The instrument date from the sheet is also used as the receipt's transaction date.
			receiptHeader.setTransactionDate(wsReceiptHeader.getInstrumentDate());
			receiptHeader.setVoucherMode(wsReceiptHeader.getVoucherMode());
			receiptHeader.setVoucherType(wsReceiptHeader.getVoucherType());
			
		// The sheet's code names a student if one matches, otherwise an applicant
		Student st=studentService.findByStudentCode(wsReceiptHeader.getStudent());
		// The same code column serves both payer kinds: a student found by this code makes this a
		// student receipt.
		if(st!=null) {
			Student student = new Student();
			student.setId(st.getId());
			receiptHeader.setStudent(student);
			// The first admission returned for the student supplies the receipt's location; a
			// student without admissions makes get(0) throw, which ends in a 0 result.
			Admission admission=academyLocationService.findAcademyLocationByStudentId(st.getId()).get(0);
			AcademyLocation academyLocation = new AcademyLocation();
			academyLocation.setId(admission.getAcademyLocation().getId());
			receiptHeader.setAcademyLocation(academyLocation);
			// The first billed-user type for raise bill type P_AND_C_FEE and user type STUDENT
			// records whom the receipt is for.
			BilledUserType billedUserType = billedUserTypeService.findBilledUserTypeByRaiseBilType("P_AND_C_FEE","STUDENT").get(0);
			receiptHeader.setReceiptFor(billedUserType);
			
			// Currency of the organization unit if one is linked, else the organization's
			WSNameValue currency = null;
			// Currency choice: if the location has an organization-unit link for COURSE_EXECUTION
			// on an SAU structure and that unit has a currency, the unit's currency is used;
			// otherwise the organization's currency. The mapper converts it to WSNameValue only so
			// its id can be read.
			OrganizationUnitALP organizationUnitALP = organizationUnitALPService.findOrganizationUnitALP(admission.getAcademyLocation().getId(),Purpose.COURSE_EXECUTION,StructureType.SAU);
			if(organizationUnitALP!=null && organizationUnitALP.getOrganizationUnit().getCurrency()!=null) {
				Currency organizationUnitCurrency = organizationUnitALP.getOrganizationUnit().getCurrency();
				currency = mapper.map(organizationUnitCurrency, WSNameValue.class);
			}else{
				Organization organization = organizationService.findOrganization();
				Currency organizationCurrency = organization.getCurrency();
				currency = mapper.map(organizationCurrency, WSNameValue.class);
			}
			
			// Only the id is carried on a new Currency for the save.
			Currency curr=new Currency();
			curr.setId(currency.getId());
			receiptHeader.setCurrency(curr);
			}else {
				// No student matched, so the code is read as an application code; an unknown code
				// leaves application null and the lookup on the next line throws, giving 0.
				Application application = applicationService.findByApplicationCode(wsReceiptHeader.getStudent());
				receiptHeader.setApplicant(application);
				// The first application program supplies the location, as the first admission does
				// for students.
				ApplicationProgram applicationProgram=applicationProgramService.findByApplicationID(application.getId()).get(0);
				AcademyLocation academyLocation = new AcademyLocation();
				academyLocation.setId(applicationProgram.getAcademyLocation().getId());
				receiptHeader.setAcademyLocation(academyLocation);
				// Same billed-user lookup as for students, with user type APPLICANT.
				BilledUserType billedUserType = billedUserTypeService.findBilledUserTypeByRaiseBilType("P_AND_C_FEE","APPLICANT").get(0);
				receiptHeader.setReceiptFor(billedUserType);
				WSNameValue currency = null;
				OrganizationUnitALP organizationUnitALP = organizationUnitALPService.findOrganizationUnitALP(applicationProgram.getAcademyLocation().getId(),Purpose.COURSE_EXECUTION,StructureType.SAU);
				if(organizationUnitALP!=null && organizationUnitALP.getOrganizationUnit().getCurrency()!=null) {
					Currency organizationUnitCurrency = organizationUnitALP.getOrganizationUnit().getCurrency();
					currency = mapper.map(organizationUnitCurrency, WSNameValue.class);
				}else{
					Organization organization = organizationService.findOrganization();
					Currency organizationCurrency = organization.getCurrency();
					currency = mapper.map(organizationCurrency, WSNameValue.class);
				}
				Currency curr=new Currency();
				curr.setId(currency.getId());
				receiptHeader.setCurrency(curr);
			}
			// Next receipt number follows the current highest one
			Integer uniqueReceiptNumber = receiptHeaderService.findReceiptUniqueNumber();
			// The new unique number is the current highest plus one, so a highest value of 1041
			// gives this receipt 1042.
			receiptHeader.setReceiptUniqueNumber(uniqueReceiptNumber=uniqueReceiptNumber+1);
			Set<ReceiptPaymentInstrument> receiptPaymentInstruments = receiptHeader.getReceiptPaymentInstruments();
			for(ReceiptPaymentInstrument receiptPaymentInstrument : receiptPaymentInstruments) {
				receiptPaymentInstrument.setReceiptHeader(receiptHeader);
			}
			receiptHeader.setStatus(ReceiptStatus.FULLY_PENDING);
			// Saved directly through the service, outside the shared semaphore used by save.
			Long receiptId = receiptHeaderService.create(receiptHeader);
		        // The receipt PDF goes to the student, or to the applicant when there is no
		        // student.
		        if (receiptId != null && receiptHeader.getStudent() != null) {
		            sendReceiptToStudent(receiptId, receiptHeader.getStudent().getId());
		        } else if (receiptId != null && receiptHeader.getApplicant() != null) {
		            sendReceiptToApplicant(receiptId, receiptHeader.getApplicant().getId());
		        }
			return receiptId;
		} catch (Exception e) {
			// Any failure above is reported to the caller as 0 rather than as an HTTP error.
			return 0;
		}
	}

	/**
	 * Builds the detailed view of one receipt: the service returns a flat map, the mapper turns it
	 * into WSReceiptHeaderView, and extra lookups fill the payer block chosen by the receiptFor
	 * text, the bank instruments and the scholarship details.
	 */
	@GET
	@Path("/findById")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSReceiptHeaderView findById(@QueryParam("id") Long id) {
		// Raw map from the service; the keys read below are receiptFor, studentId, sponsorId,
		// userId, applicantId, feeThirdPartiesId, id, voucherMode and scholarshipId.
		Map receiptHeader = receiptHeaderService.findByReceiptHeaderDetailsById(id);
		WSReceiptHeaderView wsReceiptHeaderView =  mapper.map(receiptHeader, WSReceiptHeaderView.class);
		String billedUserType = (String) receiptHeader.get("receiptFor");
		RaiseBillType raiseBillType = wsReceiptHeaderView.getRaiseBillType();
		// Regular student details are attached only to non-scholarship receipts whose receiptFor
		// is "student" in any letter case; scholarship receipts get their student from the awardee
		// lookup further down.
		if(raiseBillType != null && raiseBillType != RaiseBillType.SCHOLARSHIP) {
			if(StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("student")) {
				Long studentId =  (Long) receiptHeader.get("studentId");
				List<Map> list= studentService.findStudentDetailsForReceipts(null, studentId, null,null,null,null,null,null,null);
				// If the lookup returns several rows, each overwrites the previous one, so the
				// view ends up with the last row's details.
				for(Map map : list) {
					WSStudentDetails wsStudentDetails =  mapper.map(map, WSStudentDetails.class);
					wsReceiptHeaderView.setStudent(wsStudentDetails);
					
				}
			}
		}
		
		// The sponsor, user, applicant and third-party blocks each compare receiptFor
		// case-insensitively with a different word, so at most one of them applies to a receipt.
		if(StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("sponsor")) {
			Long sponsorId =  (Long) receiptHeader.get("sponsorId");
			List<Map> list= sponsorService.findSponsorDetails(null, sponsorId,null);
			for(Map map : list) {
				WSSponsorDetails wsSponsorDetails =  mapper.map(map, WSSponsorDetails.class);
				wsReceiptHeaderView.setSponsor(wsSponsorDetails);
			}
		}
		
		if(StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("user")) {
			Long userId =  (Long) receiptHeader.get("userId");
			// "user" receipts belong to staff members, found by id through the staff smart search.
			List<UserSmartSearchModel> staffs = staffService.findAllUserByCodeOrName(null, userId, null);
			for(UserSmartSearchModel staff : staffs) {
				WSUserSmartSearch wsStaff = mapper.map(staff, WSUserSmartSearch.class);
				wsReceiptHeaderView.setUser(wsStaff);
			}
		}
		
		if(StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("applicant")) {
			Long applicantId =  (Long) receiptHeader.get("applicantId");
			List<Map> list= applicationService.findAllApplicationByCodeAndName(null, applicantId, null,null,null);
			for(Map map : list) {
				WSApplicationSmartsearch wsApplicationSmartsearch =  mapper.map(map, WSApplicationSmartsearch.class);
				wsReceiptHeaderView.setApplicant(wsApplicationSmartsearch);
			}
		}
		
		// The receiptFor text for third parties contains a space: "third party".
		if(StringUtils.isNotBlank(billedUserType) && billedUserType.equalsIgnoreCase("third party")) {
			Long feeThirdPartyId =  (Long) receiptHeader.get("feeThirdPartiesId");
			List<FeeThirdParties> feeThirdParties = feeThirdPartiesService.findAllFeeThirdPartiesByCodeAndName(null, feeThirdPartyId);
			for(FeeThirdParties feeThirdParties2 : feeThirdParties) {
				WSFeeThirdParties wsFeeThirdParties2 = mapper.map(feeThirdParties2, WSFeeThirdParties.class);
				wsReceiptHeaderView.setThirdParty(wsFeeThirdParties2);
			}
		}
		
		Long receiptHeaderId = (Long) receiptHeader.get("id");
		VoucherMode voucherMode =  (VoucherMode) receiptHeader.get("voucherMode");
		// Instruments are listed only for BANK vouchers; a receipt in any other voucher mode is
		// returned without instruments.
		if(receiptHeaderId != null && voucherMode == VoucherMode.BANK) {
			List<ReceiptPaymentInstrument> receiptPaymentInstruments = receiptPaymentInstrumentService.findByCriteriaForInstrumentDetails(null, receiptHeaderId, null);
			Set<WSReceiptPaymentInstrument> wsReceiptPaymentInstruments = new HashSet<WSReceiptPaymentInstrument>(receiptPaymentInstruments.size());
			for(ReceiptPaymentInstrument paymentInstrument : receiptPaymentInstruments ) {
				WSReceiptPaymentInstrument wsReceiptPaymentInstrument =  mapper.map(paymentInstrument, WSReceiptPaymentInstrument.class);
				// The instrument's currency id is taken from its own receipt header when the
				// instrument carries one.
				if(paymentInstrument.getReceiptHeader() != null) {
					wsReceiptPaymentInstrument.setCurrencyId(paymentInstrument.getReceiptHeader().getCurrency().getId());
				}
				wsReceiptPaymentInstruments.add(wsReceiptPaymentInstrument);
				wsReceiptHeaderView.setReceiptPaymentInstruments(wsReceiptPaymentInstruments);
			}
		}
		
		// Scholarship receipts: the student comes from the awardee record for this scholarship and
		// student, and the scholarship block from a name-or-code search by scholarship id.
		if(raiseBillType != null && raiseBillType == RaiseBillType.SCHOLARSHIP) {
			Long scholarshipStudentId = (Long) receiptHeader.get("studentId");
			Long scholarshipId = (Long) receiptHeader.get("scholarshipId");
			if(scholarshipStudentId != null) {
				List<ScholarshipAwardeeModel> scholarshipAwardee = scholarshipAwardeeService.findStudentDetailsForScholarship(null, scholarshipId, scholarshipStudentId, null,null);
				for(ScholarshipAwardeeModel scholarshipAwardeeModel : scholarshipAwardee) {
					WSStudentDetails wsStudentDetails = mapper.map(scholarshipAwardeeModel, WSStudentDetails.class);
					wsReceiptHeaderView.setStudent(wsStudentDetails);
				}
			}
			// The scholarship lookup is filtered by the logged-in user's location, not by the
			// receipt's own location.
			Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
			List<Map> list = scholarshipService.findScholarshipDetailsByScholarshipNameOrCode(null, scholarshipId, academyLocationId);
			for(Map map : list) {
				WSScholarshipDetails wsScholarshipDetails = mapper.map(map, WSScholarshipDetails.class);
				wsReceiptHeaderView.setScholarship(wsScholarshipDetails);
			}
		}
		
		return wsReceiptHeaderView;
	}

	/**
	 * Updates an existing receipt's external number, narration and instruments and returns its id,
	 * or 0 when the requested receipt number belongs to another receipt or the new instruments
	 * duplicate one another or stored ones. The status read from the database is kept.
	 */
	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long update(WSReceiptHeader wsReceiptHeader) throws ValidationException {
		boolean flag = true;
		double totalAmount = 0.0;
		// The receipt is loaded first; the rest of the method edits this loaded copy and saves it.
		ReceiptHeader receiptHeader = this.receiptHeaderService.findById(wsReceiptHeader.getId());
		// The stored status is captured here and written back below, so the edits cannot change
		// it.
		final ReceiptStatus rs = receiptHeader.getStatus();
		// Keeping the same number, in any letter case, skips the uniqueness query; a different
		// number must pass receiptCodeUniqueCheque. The requested number is only checked here and
		// is not copied onto the receipt.
		if (wsReceiptHeader.getReceiptNo().equalsIgnoreCase(receiptHeader.getReceiptNo())) {
			flag = true;
		} else {
			flag = this.receiptHeaderService.receiptCodeUniqueCheque(wsReceiptHeader.getReceiptNo());
		}
		// The external receipt number is always overwritten, with null when the request omits it.
		receiptHeader.setExternalReceiptNo(wsReceiptHeader.getExternalReceiptNo());
		// Narration is replaced only when the request sends one.
		if (wsReceiptHeader.getNarration() != null) {
			receiptHeader.setNarration(wsReceiptHeader.getNarration());
		}

		receiptHeader.setStatus(rs);
		String msg = null;
		int count = 0;
		if (flag) {
			// Fresh set that replaces the receipt's instruments at the end; when the request sends
			// no instrument list, the receipt is saved with this empty set.
			Set<ReceiptPaymentInstrument> receiptPaymentInstruments = new HashSet<>();

			if (wsReceiptHeader.getReceiptPaymentInstruments() != null) {
				Set<ReceiptPaymentInstrument> instruments = receiptHeader.getReceiptPaymentInstruments();
				// The first stored instrument supplies the currency-conversion fields copied onto
				// every new instrument; with a Set, which stored instrument comes first depends on
				// the set's iteration order.
				ReceiptPaymentInstrument receiptPaymentInstrument1 = null;
				if (instruments != null && instruments.isEmpty() == false) {
					receiptPaymentInstrument1 = instruments.iterator().next();
				}

				if (wsReceiptHeader.getReceiptPaymentInstruments().size() > 0) {

					for (WSReceiptPaymentInstrument instrument : wsReceiptHeader.getReceiptPaymentInstruments()) {
						ReceiptPaymentInstrument receiptPaymentInstrument = new ReceiptPaymentInstrument();
						// Carrying the request's instrument id lets existing rows be matched by id
						// when the header is saved.
						receiptPaymentInstrument.setId(instrument.getInstrumentId());
						receiptPaymentInstrument.setInstrumentNo(instrument.getInstrumentNo());
						receiptPaymentInstrument.setInstrumentDate(instrument.getInstrumentDate());
						receiptPaymentInstrument.setAmount(instrument.getAmount());

						// Payment mode and instrument bank are attached as new objects carrying
						// only their ids, so the request must send both for every instrument.
						FeePaymentMode feePaymentMode = new FeePaymentMode();
						feePaymentMode.setId(instrument.getPaymentMode().getId());

						BankDrawnOnMaster bankDrawnOnMaster = new BankDrawnOnMaster();
						bankDrawnOnMaster.setId(instrument.getInstrumentBank().getId());

						receiptPaymentInstrument.setPaymentMode(feePaymentMode);
						receiptPaymentInstrument.setInstrumentBank(bankDrawnOnMaster);
						receiptPaymentInstrument.setReceiptHeader(receiptHeader);

						receiptPaymentInstrument
								.setAcadLocCurrencyConversion(receiptPaymentInstrument1.getAcadLocCurrencyConversion());
						receiptPaymentInstrument
								.setOrgCurrencyConversion(receiptPaymentInstrument1.getOrgCurrencyConversion());
						receiptPaymentInstrument.setAcadLocCurrConvertedAmount(
								receiptPaymentInstrument1.getAcadLocCurrConvertedAmount());
						receiptPaymentInstrument
								.setOrgCurrConvertedAmount(receiptPaymentInstrument1.getOrgCurrConvertedAmount());
						receiptPaymentInstrument.setOrgCurrency(receiptPaymentInstrument1.getOrgCurrency());
						receiptPaymentInstrument.setReceiptPaymentInstrumentCurrency(
								receiptPaymentInstrument1.getReceiptPaymentInstrumentCurrency());

						receiptPaymentInstruments.add(receiptPaymentInstrument);
						// The header amount becomes the sum of the sent instrument amounts;
						// instruments of 300.0 and 200.0 make the receipt amount 500.0.
						totalAmount += instrument.getAmount();

					}

					receiptHeader.setAmount(totalAmount);

				}
				List<ReceiptPaymentInstrument> list = new ArrayList<ReceiptPaymentInstrument>(
						receiptPaymentInstruments);

				// Same duplicate rules as in save, with one addition for stored instruments: a
				// stored row with the same id as the request instrument is ignored, so an
				// unchanged existing instrument does not match itself.
				for (int i = 0; i < list.size(); i++) {
					ReceiptPaymentInstrument model1 = list.get(i);
					for (int j = i + 1; j < list.size(); j++) {
						ReceiptPaymentInstrument model2 = list.get(j);
						if (list.get(0).getInstrumentBank() == null) {
							if (model1.getPaymentMode().getId().equals(model2.getPaymentMode().getId())
									&& model1.getAmount().equals(model2.getAmount())
									&& model1.getInstrumentNo().equals(model2.getInstrumentNo())
									&& model1.getInstrumentDate().equals(model2.getInstrumentDate())) {
								count++;
							}
						} else {
							if (model1.getPaymentMode().getId().equals(model2.getPaymentMode().getId())
									&& model1.getAmount().equals(model2.getAmount())
									&& model1.getInstrumentNo().equals(model2.getInstrumentNo())
									&& model1.getInstrumentDate().equals(model2.getInstrumentDate())
									&& model1.getInstrumentBank().getId().equals((model2.getInstrumentBank().getId())))
								count++;

						}
					}

					// find list of Instrument data
					List<ReceiptPaymentInstrument> instrumentDetails = this.receiptPaymentInstrumentService
							.fetchInstrumentDetails();
					for (ReceiptPaymentInstrument instrumentList : instrumentDetails) {

						if (list.get(0).getInstrumentBank() == null) {// compare without instrument bank

							if (model1.getPaymentMode().getId().equals(instrumentList.getPaymentMode().getId())
									&& model1.getAmount().equals(instrumentList.getAmount())
									&& model1.getInstrumentNo().equals(instrumentList.getInstrumentNo())
									&& model1.getInstrumentDate().equals(instrumentList.getInstrumentDate())
									&& !model1.getId().equals(instrumentList.getId())) {
								count++;
							}

						} else {// instrument include instrumentBank
							// In bank mode, stored instruments without a bank are skipped rather
							// than compared.
							if (instrumentList.getInstrumentBank() != null) {
								if (model1.getPaymentMode().getId().equals(instrumentList.getPaymentMode().getId())
										&& model1.getAmount().equals(instrumentList.getAmount())
										&& model1.getInstrumentNo().equals(instrumentList.getInstrumentNo())
										&& model1.getInstrumentDate().equals(instrumentList.getInstrumentDate())
										&& model1.getInstrumentBank().getId()
												.equals(instrumentList.getInstrumentBank().getId())
										&& !model1.getId().equals(instrumentList.getId())) {
									count++;
								}

							}
						}

					}

				}

			}
			// With no duplicates the new instrument set is swapped in and the service saves the
			// header.
			if (count == 0) {
				msg = "no duplicate-can save the records----";
				receiptHeader.setReceiptPaymentInstruments(receiptPaymentInstruments);
				this.receiptHeaderService.update(receiptHeader);
				return receiptHeader.getId();
			}
			else {
				msg = "Duplicate instrument data, can't save the records----";
				// Duplicates return 0, the same value returned for a receipt number already in
				// use.
				return 0L;

			}
		} else {
			return 0L;
		}
	}

	/**
	 * Cancels a receipt through the service's deleteWithNarrationInsertion, passing the caller's
	 * cancellation narration, and echoes the given id back.
	 */
	@DELETE
	@Path("/delete")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long delete(@QueryParam("id") Long id, @QueryParam("cancellationNarration") String cancellationNarration) {
		ReceiptHeader receipt = receiptHeaderService.findById(id);
		receiptHeaderService.deleteWithNarrationInsertion(id,cancellationNarration);
		return id;
	}

	/**
	 * Returns a receipt's instruments as DTOs or, when no id is given, blank rows that an
	 * instrument entry grid can fill in.
	 */
	@GET
	@Path("/gridDataForReceiptPaymentInstrument")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSReceiptPaymentInstrument> findAllPaymentInstrumentsByReceiptId(@QueryParam("id") Long id) {
		List<WSReceiptPaymentInstrument> wsReceiptPaymentInstruments = null;
		if (id != null) {
			ReceiptHeader receiptHeader = receiptHeaderService.findById(id);
			// The receipt must exist and its instrument set must be non-null, since size() is read
			// from it.
			Set<ReceiptPaymentInstrument> instruments = receiptHeader.getReceiptPaymentInstruments();

			wsReceiptPaymentInstruments = new ArrayList<>(instruments.size());
			for (ReceiptPaymentInstrument instrument : instruments) {
				wsReceiptPaymentInstruments.add(mapper.map(instrument, WSReceiptPaymentInstrument.class));
			}
		} else {
			// Exactly three blank rows are produced: i runs 0, 1 and 2, and every field is set to
			// null explicitly.
			wsReceiptPaymentInstruments = new ArrayList<>(3);
			for (int i = 0; i <= 2; i++) {
				WSReceiptPaymentInstrument paymentInstrument = new WSReceiptPaymentInstrument();
				paymentInstrument.setId(null);
				paymentInstrument.setAmount(null);
				paymentInstrument.setInstrumentBank(null);
				paymentInstrument.setInstrumentDate(null);
				paymentInstrument.setInstrumentNo(null);
				paymentInstrument.setPaymentMode(null);
				paymentInstrument.setReceiptHeader(null);
				wsReceiptPaymentInstruments.add(paymentInstrument);
			}
		}
		return wsReceiptPaymentInstruments;
	}

	/**
	 * Grid of student receipts for P_AND_C_FEE, SCHOLARSHIP and SERVICE_PROVIDED bills. Query
	 * parameters become ReceiptHeaderParameters, the service returns one page of raw maps plus a
	 * separate total, and each row is mapped and decorated with narration, multi-currency flag,
	 * exchange-rate text, converted amount and the father's full name.
	 */
	@GET
	@Path("/gridDataForPAndCAndServiceProvided")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSReceiptHeaderGrid> findByCriteriaForPAndCAndServiceProvided(@QueryParam("page") Long page,
																				  @QueryParam("limit") int limit, @QueryParam("sort") String sort, @QueryParam("currencyId") Long currencyId,
																				  @QueryParam("costCenterId") String costCenterId, @QueryParam("programId") String programId,
																				  @QueryParam("batchId") String batchId, @QueryParam("sectionId") String sectionId,
																				  @QueryParam("status") ReceiptStatus status, @QueryParam("voucherMode") VoucherMode voucherMode,
																				  @QueryParam("receiptType") ReceiptType receiptType, @QueryParam("billStatus") BillStatus billStatus,
																				  @QueryParam("billingfromdate") String billingfromdate, @QueryParam("billingtodate") String billingtodate,
																				  @QueryParam("billingduefromdate") String billingduefromdate,
																				  @QueryParam("billingduetodate") String billingduetodate,
																				  @QueryParam("studentId") Long studentId, @QueryParam("receiptNo") String receiptNo,
																				  @QueryParam("raiseBillType") RaiseBillType raiseBillType,
																				  @QueryParam("billedUserType") String billedUserType,
																				  @QueryParam("billGenerationType") BillGenerationType billGenerationType,
																				  @QueryParam("receiptDateFrom") String receiptDateFrom,
																				  @QueryParam("receiptDateTo") String receiptDateTo,
																				  @QueryParam("academyLocationId") String academyLocationId,
																				  @QueryParam("billHeaderId") Long billHeaderId,
																				  @QueryParam("receiptHeaderId") Long receiptHeaderId,
																				  @QueryParam("paymentModeId") Long paymentModeId,
																				  @QueryParam("bankAccountId") Long bankAccountId,
																				  @QueryParam("whetherDeleted") Boolean whetherDeleted,
																				  @QueryParam("onlyInactiveStudent") Boolean onlyInactiveStudent) {

		// Paging and sort criteria built from page, limit and sort; they go only to the row query,
		// while the total comes from a separate count.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);

		List<Long> academyLocationIds = new ArrayList<>();
		// A comma-separated academyLocationId such as "3,7" becomes [3, 7] through toLongArray; a
		// blank or missing value falls back to the logged-in user's single location.
		if (academyLocationId != null && !academyLocationId.trim().equalsIgnoreCase("")) {
			academyLocationIds = Arrays.asList(DAOUtil.toLongArray(academyLocationId));
		} else {
			academyLocationIds.add(this.academiaHelper.getLoggedInAcademyLocationId());
		}
		ReceiptHeaderParameters receiptHeaderParameters = new ReceiptHeaderParameters();

		receiptHeaderParameters.setCurrencyId(currencyId);
		receiptHeaderParameters.setCostCentre(costCenterId);
		receiptHeaderParameters.setProgramId(programId);
		receiptHeaderParameters.setBatchId(batchId);
		receiptHeaderParameters.setSectionId(sectionId);
		receiptHeaderParameters.setStatus(status);
		receiptHeaderParameters.setVoucherMode(voucherMode);
		receiptHeaderParameters.setReceiptType(receiptType);
		receiptHeaderParameters.setBillStatus(billStatus);
		// Every date filter arrives as text and is converted by DAOUtil.stringToDateConvertion
		// before it is stored in the parameters.
		receiptHeaderParameters.setBillingfromdate(DAOUtil.stringToDateConvertion(billingfromdate));
		receiptHeaderParameters.setBillingtodate(DAOUtil.stringToDateConvertion(billingtodate));
		receiptHeaderParameters.setBillingduefromdate(DAOUtil.stringToDateConvertion(billingduefromdate));
		receiptHeaderParameters.setBillingduetodate(DAOUtil.stringToDateConvertion(billingduetodate));
		receiptHeaderParameters.setStudentId(studentId);
		receiptHeaderParameters.setReceiptNo(receiptNo);
		receiptHeaderParameters.setBankId(bankAccountId);
		receiptHeaderParameters.setBilledUserType(billedUserType);
		receiptHeaderParameters.setBillGenerationType(billGenerationType);
		receiptHeaderParameters.setReceiptDateFrom(DAOUtil.stringToDateConvertion(receiptDateFrom));
		receiptHeaderParameters.setReceiptDateTo(DAOUtil.stringToDateConvertion(receiptDateTo));
		receiptHeaderParameters.setBillHeaderId(billHeaderId);
		receiptHeaderParameters.setReceiptHeaderId(receiptHeaderId);
		receiptHeaderParameters.setPaymentModeId(paymentModeId);
		receiptHeaderParameters.setAcademyLocationIds(academyLocationIds);
		receiptHeaderParameters.setWhetherDeleted(whetherDeleted);
		receiptHeaderParameters.setOnlyInactiveStudent(onlyInactiveStudent);


		List<RaiseBillType> raiseBillTypes = new ArrayList<RaiseBillType>(0);
		// ALL expands to P_AND_C_FEE, SCHOLARSHIP and SERVICE_PROVIDED; any other value filters on
		// that type alone. The raiseBillType parameter is required, since equals is called on it.
		if (raiseBillType.equals(RaiseBillType.ALL)) {
			raiseBillTypes.add(RaiseBillType.P_AND_C_FEE);
			raiseBillTypes.add(RaiseBillType.SCHOLARSHIP);
			raiseBillTypes.add(RaiseBillType.SERVICE_PROVIDED);
			receiptHeaderParameters.setRaiseBillTypes(raiseBillTypes);
		} else {
			raiseBillTypes.add(raiseBillType);
			receiptHeaderParameters.setRaiseBillTypes(raiseBillTypes);
		}

		List<Map> map = receiptHeaderService.findByCriteriaPCAndServiceProvidedForStudent(dataListCriteria,
				receiptHeaderParameters);

		List<WSReceiptHeaderGrid> wsReceiptHeaderGrids = new ArrayList<>(map.size());
		// Total matching rows for the pager, counted by the service from the same parameters
		// without paging.
		Long totalCount = receiptHeaderService.getReceiptHeaderTotalCount(receiptHeaderParameters);

		// These two values persist across rows: a row without baseCurrencyId keeps the id and name
		// read from an earlier row. If row 1 has base currency 4 and row 2 has none, row 2 still
		// reports 4 and is flagged multi-currency.
		long acadLocBaseCurrencyId = 0;
		String acadCurrencyName = null;
		int i = 0;
		for (Map map2 : map) {
			WSReceiptHeaderGrid wsReceiptHeader = mapper.map(map2, WSReceiptHeaderGrid.class);
			wsReceiptHeader.setOnlyInactiveStudent(onlyInactiveStudent);
			// Pre-filled cancellation text such as "The R-101 dated <transaction date> is
			// cancelled.", with the date printed through its toString().
			wsReceiptHeader.setProposedCancellationNarration("The " + wsReceiptHeader.getReceiptNo() + " dated " + wsReceiptHeader.getTransactionDate()+" is cancelled.");
			wsReceiptHeaderGrids.add(wsReceiptHeader);
			// Each row starts as single-currency and is flagged below whenever a nonzero base
			// currency id has been seen so far.
			wsReceiptHeader.setWhetherMulticurrency(false);
			// map.get(i) is the same row as map2, because i advances exactly once per iteration.
			if (map.get(i).get("baseCurrencyId") != null) {
				acadLocBaseCurrencyId = Long.parseLong((map.get(i).get("baseCurrencyId")).toString());
				acadCurrencyName = map.get(i).get("baseCurrencyName").toString();
			}
			if (map.get(i).get("exchangeRate") != null && map.get(i).get("baseCurrencyName") != null) {
				// Equal receipt and base currency names mean no conversion, shown as "-".
				if (map.get(i).get("currencyName").toString().equals(map.get(i).get("baseCurrencyName").toString())) {
					wsReceiptHeader.setCurrencyExchangeRate("-");
				} else {
					// Otherwise the rate reads as one unit of the receipt currency in base
					// currency: currencyName A, exchangeRate 2.5 and baseCurrencyName B give "1 A
					// = 2.5 B".
					wsReceiptHeader.setCurrencyExchangeRate("1" + " " + map.get(i).get("currencyName") + " " + "="
							+ " " + map.get(i).get("exchangeRate") + " " + map.get(i).get("baseCurrencyName"));
				}
				// String.valueOf never returns null, so the flag depends only on
				// acadLocBaseCurrencyId being nonzero.
				if (String.valueOf(acadLocBaseCurrencyId) != null && acadLocBaseCurrencyId != 0) {
					wsReceiptHeader.setWhetherMulticurrency(true);
				}
			} else {
				wsReceiptHeader.setCurrencyExchangeRate(null);
				if (String.valueOf(acadLocBaseCurrencyId) != null && acadLocBaseCurrencyId != 0) {
					wsReceiptHeader.setWhetherMulticurrency(true);
				}
			}

			// The converted amount is shown as base currency code, a space and the amount, and
			// also kept as a number in convertedAmountRandB.
			if (map.get(i).get("convertedAmount") != null && map.get(i).get("baseCurrencyCode") != null) {
				wsReceiptHeader.setConvertedAmount(map.get(i).get("baseCurrencyCode") + " "
						+ map.get(i).get("convertedAmount"));
				Double convertedAmountRandB =  Double.parseDouble(map.get(i).get("convertedAmount").toString());
				wsReceiptHeader.setConvertedAmountRandB(convertedAmountRandB);
				wsReceiptHeader.setAcadLocBaseCurrencyId(acadLocBaseCurrencyId);
				wsReceiptHeader.setAcadCurrencyName(acadCurrencyName);
				if (String.valueOf(acadLocBaseCurrencyId) != null && acadLocBaseCurrencyId != 0) {
					wsReceiptHeader.setWhetherMulticurrency(true);
				}
			} else {
				wsReceiptHeader.setConvertedAmount(null);
				wsReceiptHeader.setAcadLocBaseCurrencyId(acadLocBaseCurrencyId);
				wsReceiptHeader.setAcadCurrencyName(acadCurrencyName);
				if (String.valueOf(acadLocBaseCurrencyId) != null && acadLocBaseCurrencyId != 0) {
					wsReceiptHeader.setWhetherMulticurrency(true);
				}
			}
			i++;

		}
		// Father's full name joins the non-empty first, middle and last names with single spaces:
		// first "A", empty middle and last "C" give "A C". A missing first name with middle "M"
		// gives " M" with a leading space.
		for (WSReceiptHeaderGrid wsReceiptHeaderGrid : wsReceiptHeaderGrids) {
			String fatherName = new String();
			if (wsReceiptHeaderGrid.getFathersFirstName() != null && !wsReceiptHeaderGrid.getFathersFirstName().equals("")) {
				fatherName = wsReceiptHeaderGrid.getFathersFirstName();
			}
			if (wsReceiptHeaderGrid.getFathersMiddleName() != null && !wsReceiptHeaderGrid.getFathersMiddleName().equals("")) {
				fatherName = fatherName + " " + wsReceiptHeaderGrid.getFathersMiddleName();
			}
			if (wsReceiptHeaderGrid.getFathersLastName() != null && !wsReceiptHeaderGrid.getFathersLastName().equals("")) {
				fatherName = fatherName + " " + wsReceiptHeaderGrid.getFathersLastName();
			}
			// A row without a payment mode name is shown as "Cash".
			if (wsReceiptHeaderGrid.getPaymentModeName() == null) {
				wsReceiptHeaderGrid.setPaymentModeName("Cash");
			}
			wsReceiptHeaderGrid.setFatherFullName(fatherName);
		}

		// The page number, service total, decorated rows and limit are wrapped in GridData.
		return new GridData<>(page, totalCount, wsReceiptHeaderGrids, limit);

	}

/**
 * REST endpoints that build receipt header grid data for applicants and for scholarship
 * students, mapping query parameters to criteria and post-processing the rows.
 */

    @GET
    @Path("/gridDataForApplicant")
    @Produces({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSReceiptHeaderGrid> findByCriteriaForApplicant(@QueryParam("page") Long page, @QueryParam("limit") int limit,
                                                                    @QueryParam("sort") String sort, @QueryParam("currencyId") Long currencyId,
                                                                    @QueryParam("costCenterId") String costCenterId, @QueryParam("programId") String programId,
                                                                    @QueryParam("batchId") String batchId, @QueryParam("sectionId") String sectionId,
                                                                    @QueryParam("status") ReceiptStatus status, @QueryParam("voucherMode") VoucherMode voucherMode,
                                                                    @QueryParam("receiptType") ReceiptType receiptType,
                                                                    @QueryParam("billStatus") BillStatus billStatus, @QueryParam("billingfromdate") String billingfromdate,
                                                                    @QueryParam("billingtodate") String billingtodate, @QueryParam("billingduefromdate") String billingduefromdate,
                                                                    @QueryParam("billingduetodate") String billingduetodate, @QueryParam("personId") Long personId,
                                                                    @QueryParam("studentId") Long studentId, @QueryParam("raiseBillType") RaiseBillType raiseBillType,
                                                                    @QueryParam("billedUserType") String billedUserType,
                                                                    @QueryParam("billGenerationType") BillGenerationType billGenerationType,
                                                                    @QueryParam("receiptDateFrom") String receiptDateFrom, @QueryParam("receiptDateTo") String receiptDateTo,
                                                                    @QueryParam("academyLocationId") String academyLocationId, @QueryParam("billHeaderId") Long billHeaderId,
                                                                    @QueryParam("receiptHeaderId") Long receiptHeaderId, @QueryParam("paymentModeId") Long paymentModeId,
                                                                    @QueryParam("bankAccountId") Long bankAccountId, @QueryParam("whetherDeleted") Boolean whetherDeleted) {
        // Adds to the shared grid steps a single fee-head name per row and strips the applicant
        // prefix from remarks; its location fallback and ALL expansion differ from the student
        // grid.
        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
        List<Long> academyLocationIds = new ArrayList<Long>();
        if (academyLocationId != null && !academyLocationId.trim().equalsIgnoreCase("")) {
            academyLocationIds = Arrays.asList(DAOUtil.toLongArray(academyLocationId));
        } else {
            // With no location filter, this grid falls back to all of the user's locations rather
            // than only the logged-in one.
            academyLocationIds = academiaHelper.getUserAcademyLocationIds();
        }
        ReceiptHeaderParameters receiptHeaderParameters = new ReceiptHeaderParameters();
        receiptHeaderParameters.setCurrencyId(currencyId);
        receiptHeaderParameters.setProgramId(programId);
        receiptHeaderParameters.setCostCentre(costCenterId);
        receiptHeaderParameters.setBatchId(batchId);
        receiptHeaderParameters.setStatus(status);
        receiptHeaderParameters.setVoucherMode(voucherMode);
        receiptHeaderParameters.setReceiptType(receiptType);
        receiptHeaderParameters.setBillStatus(billStatus);
        receiptHeaderParameters.setBillingfromdate(DAOUtil.stringToDateConvertion(billingfromdate));
        receiptHeaderParameters.setBillingtodate(DAOUtil.stringToDateConvertion(billingtodate));
        receiptHeaderParameters.setBillingduefromdate(DAOUtil.stringToDateConvertion(billingduefromdate));
        receiptHeaderParameters.setBillingduetodate(DAOUtil.stringToDateConvertion(billingduetodate));
        receiptHeaderParameters.setStudentId(studentId);
        receiptHeaderParameters.setBankId(bankAccountId);
        List<RaiseBillType> raiseBillTypes = new ArrayList<>(0);
        // Here ALL means P_AND_C_FEE only.
        if (raiseBillType.equals(RaiseBillType.ALL)) {
            raiseBillTypes.add(RaiseBillType.P_AND_C_FEE);
            receiptHeaderParameters.setRaiseBillTypes(raiseBillTypes);
        } else {
            raiseBillTypes.add(raiseBillType);
            receiptHeaderParameters.setRaiseBillTypes(raiseBillTypes);
        }
        receiptHeaderParameters.setBilledUserType(billedUserType);
        receiptHeaderParameters.setBillGenerationType(billGenerationType);
        receiptHeaderParameters.setReceiptDateFrom(DAOUtil.stringToDateConvertion(receiptDateFrom));
        receiptHeaderParameters.setReceiptDateTo(DAOUtil.stringToDateConvertion(receiptDateTo));
        receiptHeaderParameters.setAcademyLocationIds(academyLocationIds);
        receiptHeaderParameters.setBillHeaderId(billHeaderId);
        receiptHeaderParameters.setReceiptHeaderId(receiptHeaderId);
        receiptHeaderParameters.setPaymentModeId(paymentModeId);
        receiptHeaderParameters.setPersonId(personId);
        receiptHeaderParameters.setWhetherDeleted(whetherDeleted);
        List<Map> map = receiptHeaderService.findByCriteriaForApplicant(dataListCriteria, receiptHeaderParameters);
        // to calculate total count for receipt header
        Long totalCount = receiptHeaderService.getReceiptHeaderTotalCountForApplicant(receiptHeaderParameters);
        List<WSReceiptHeaderGrid> wsReceiptHeaderGrids = new ArrayList<>(map.size());
        // Carried across rows as in the student grid, but updated only in the converted-amount
        // branches, which run after the exchange-rate branch has tested it. A row's multi-currency
        // flag therefore reflects ids read from earlier rows, and the first row is not flagged
        // there.
        long acadLocBaseCurrencyId = 0L;
        String acadCurrencyName = null;
        int i = 0;
        for (Map map2 : map) {
            WSReceiptHeaderGrid wsReceiptHeader = mapper.map(map2, WSReceiptHeaderGrid.class);
            // Fee head name is set here when there is only one fee head, so that it can be displayed
            Long receiptId = (Long) map2.get("id");
            // One extra service call per row: the number of fee heads for this receipt id.
            Long feeHeadCount = billFeePlanRuleStageService.findFeeHeadCountByBillId(null, receiptId);
            
            // Exactly one fee head lets the grid show its name; the Long count is unboxed for the
            // comparison with 1.
            if(feeHeadCount == 1) {
            	wsReceiptHeader.setSingleFeeHeadName((String) map2.get("FeeHeadName"));
            }

            wsReceiptHeader.setProposedCancellationNarration("The " + wsReceiptHeader.getReceiptNo() + " dated " + wsReceiptHeader.getTransactionDate() + " is cancelled.");
            wsReceiptHeaderGrids.add(wsReceiptHeader);

            // to set exchange rate as 1 <invoiceCurrency> = <exchangeRate> <baseCurrency>
            if (map.get(i).get("exchangeRate") != null && map.get(i).get("baseCurrencyName") != null) {
                // Equal receipt and base currency names show "-"; otherwise the "1 <currency> =
                // <rate> <base>" text is built.
                if(map.get(i).get("currencyName").toString().equals(map.get(i).get("baseCurrencyName").toString())) {
                    wsReceiptHeader.setCurrencyExchangeRate("-");
                }
                else {
                    wsReceiptHeader.setCurrencyExchangeRate("1 " + map.get(i).get("currencyName") + " = " + map.get(i).get("exchangeRate") + " " + map.get(i).get("baseCurrencyName"));
                }

                if (String.valueOf(acadLocBaseCurrencyId) != null && acadLocBaseCurrencyId != 0L) {
                    wsReceiptHeader.setWhetherMulticurrency(true);
                }

            } else {
                wsReceiptHeader.setCurrencyExchangeRate(null);
            }
            // This branch also records the base currency code and reads baseCurrencyId, which must
            // then be present in the row.
            if (map.get(i).get("convertedAmount") != null && map.get(i).get("baseCurrencyCode") != null) {
                wsReceiptHeader.setConvertedAmount(map.get(i).get("baseCurrencyCode") + " " + map.get(i).get("convertedAmount"));
                wsReceiptHeader.setBaseCurrencyCode(map.get(i).get("baseCurrencyCode").toString());
                Double convertedAmountRandB = Double.parseDouble(map.get(i).get("convertedAmount").toString());
                wsReceiptHeader.setConvertedAmountRandB(convertedAmountRandB);
                acadLocBaseCurrencyId = Long.parseLong(map.get(i).get("baseCurrencyId").toString());
                wsReceiptHeader.setAcadLocBaseCurrencyId(acadLocBaseCurrencyId);
                if (map.get(i).get("baseCurrencyName") != null) {
                    acadCurrencyName = map.get(i).get("baseCurrencyName").toString();
                    wsReceiptHeader.setAcadCurrencyName(acadCurrencyName);
                }
            } else {
                // Without a converted amount, the base currency id and name are still copied from
                // the row when present.
                wsReceiptHeader.setConvertedAmount(null);
                //convertedAmount not required so when converted amount is null set acadLocBaseCurrencyId and baseCurrencyName
                if (map.get(i).get("baseCurrencyId") != null) {
                    if (map.get(i).get("baseCurrencyId").toString() != null) {
                        acadLocBaseCurrencyId = Long.parseLong(map.get(i).get("baseCurrencyId").toString());
                        wsReceiptHeader.setAcadLocBaseCurrencyId(acadLocBaseCurrencyId);
                    }
                }
                if (map.get(i).get("baseCurrencyName") != null) {
                    acadCurrencyName = map.get(i).get("baseCurrencyName").toString();
                    wsReceiptHeader.setAcadCurrencyName(acadCurrencyName);
                }
            }
            i++;
        }

        for (WSReceiptHeaderGrid wsReceiptHeaderGrid : wsReceiptHeaderGrids) {
            String fatherName = new String();
            if (wsReceiptHeaderGrid.getFathersFirstName() != null && !wsReceiptHeaderGrid.getFathersFirstName().equals("")) {
                fatherName = wsReceiptHeaderGrid.getFathersFirstName();
            }
            if (wsReceiptHeaderGrid.getFathersMiddleName() != null && !wsReceiptHeaderGrid.getFathersMiddleName().equals("")) {
                fatherName = fatherName + " " + wsReceiptHeaderGrid.getFathersMiddleName();
            }
            if (wsReceiptHeaderGrid.getFathersLastName() != null && !wsReceiptHeaderGrid.getFathersLastName().equals("")) {
                fatherName = fatherName + " " + wsReceiptHeaderGrid.getFathersLastName();
            }
            if (wsReceiptHeaderGrid.getPaymentModeName() == null) {
                wsReceiptHeaderGrid.setPaymentModeName("Cash");
            }
            wsReceiptHeaderGrid.setFatherFullName(fatherName);
        }
        GridData<WSReceiptHeaderGrid> gridData = new GridData<>(page, totalCount, wsReceiptHeaderGrids, limit);
        if (gridData.getRecords() > 0) {
            List<WSReceiptHeaderGrid> wsReceiptHeaderGrid = gridData.getRows();
            // strip the "<applicantCode>/<personPrintName>" narration prefix from the remarks
            for (WSReceiptHeaderGrid data : wsReceiptHeaderGrid) {
                if (data.getRemarks() != null && data.getApplicantCode() != null && data.getPersonPrintName() != null) {
                    // Remarks may start with "<applicantCode>/<printName>"; the version followed
                    // by " - " is tried first so the separator goes too. Code "A1", name "N" and
                    // remarks "A1/N - Paid" give "Paid"; remarks "A1/N" give an empty string.
                    String explicitNarration = data.getApplicantCode() + "/" + data.getPersonPrintName() + " - ";
                    String defaultNarration = data.getApplicantCode() + "/" + data.getPersonPrintName();

                    if (data.getRemarks().contains(explicitNarration)) {
                        // String.replace removes every occurrence of the prefix, not just a
                        // leading one.
                        String mainRemoval = data.getRemarks().replace(explicitNarration, "");
                        data.setRemarks(mainRemoval);
                    } else if (data.getRemarks().contains(defaultNarration)) {
                        String mainRemoval = data.getRemarks().replace(defaultNarration, "");
                        data.setRemarks(mainRemoval);
                    }
                }
            }
        }
        return gridData;
    }

    @GET
    @Path("/gridDataScholarshipForStudent")
    @Produces({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSReceiptHeaderGrid> findByCriteriaScholarshipForStudent(@QueryParam("page") Long page, @QueryParam("limit") int limit,
                                                                             @QueryParam("sort") String sort, @QueryParam("currencyId") Long currencyId,
                                                                             @QueryParam("programId") String programId, @QueryParam("batchId") String batchId, @QueryParam("sectionId") String sectionId,
                                                                             @QueryParam("status") ReceiptStatus status, @QueryParam("voucherMode") VoucherMode voucherMode, @QueryParam("costCenterId") String costCenterId,
                                                                             @QueryParam("receiptType") ReceiptType receiptType, @QueryParam("billStatus") BillStatus billStatus,
                                                                             @QueryParam("billingfromdate") String billingfromdate, @QueryParam("billingtodate") String billingtodate,
                                                                             @QueryParam("billingduefromdate") String billingduefromdate, @QueryParam("billingduetodate") String billingduetodate,
                                                                             @QueryParam("studentId") Long studentId, @QueryParam("receiptNo") String receiptNo, @QueryParam("scholarshipId") String scholarshipId,
                                                                             @QueryParam("billNo") String billNo, @QueryParam("raiseBillType") RaiseBillType raiseBillType,
                                                                             @QueryParam("billedUserType") String billedUserType,
                                                                             @QueryParam("billGenerationType") BillGenerationType billGenerationType,
                                                                             @QueryParam("receiptDateFrom") String receiptDateFrom, @QueryParam("receiptDateTo") String receiptDateTo,
                                                                             @QueryParam("academyLocationId") String academyLocationId, @QueryParam("billHeaderId") Long billHeaderId,
                                                                             @QueryParam("receiptHeaderId") Long receiptHeaderId, @QueryParam("paymentModeId") Long paymentModeId,
                                                                             @QueryParam("bankAccountId") Long bankAccountId, @QueryParam("whetherDeleted") Boolean whetherDeleted) {
        // Scholarship receipt grid for students, with scholarship and bill-number filters; rows
        // are paged by the service and decorated like the student grid, except that no "Cash"
        // default is applied.
        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
        List<Long> academyLocationIds = new ArrayList<Long>();
        if (academyLocationId != null && !academyLocationId.trim().equalsIgnoreCase("")) {
            academyLocationIds = Arrays.asList(DAOUtil.toLongArray(academyLocationId));
        } else {
            // Without a location filter, the logged-in user's location is used.
            academyLocationIds.add(academiaHelper.getLoggedInAcademyLocationId());
        }

        ReceiptHeaderParameters receiptHeaderParameters = new ReceiptHeaderParameters();
        receiptHeaderParameters.setCurrencyId(currencyId);
        receiptHeaderParameters.setProgramId(programId);
        receiptHeaderParameters.setBatchId(batchId);
        receiptHeaderParameters.setSectionId(sectionId);
        receiptHeaderParameters.setStatus(status);
        receiptHeaderParameters.setVoucherMode(voucherMode);
        receiptHeaderParameters.setReceiptType(receiptType);
        receiptHeaderParameters.setBankId(bankAccountId);
        receiptHeaderParameters.setCostCentre(costCenterId);
        receiptHeaderParameters.setBillStatus(billStatus);
        receiptHeaderParameters.setBillingfromdate(DAOUtil.stringToDateConvertion(billingfromdate));
        receiptHeaderParameters.setBillingtodate(DAOUtil.stringToDateConvertion(billingtodate));
        receiptHeaderParameters.setBillingduefromdate(DAOUtil.stringToDateConvertion(billingduefromdate));
        receiptHeaderParameters.setBillingduetodate(DAOUtil.stringToDateConvertion(billingduetodate));
        receiptHeaderParameters.setReceiptNo(receiptNo);
        receiptHeaderParameters.setScholarshipId(scholarshipId);
        receiptHeaderParameters.setBillNo(billNo);
        // The single raiseBillType is stored as is; ALL is not expanded for this grid.
        receiptHeaderParameters.setRaiseBillType(raiseBillType);
        receiptHeaderParameters.setBilledUserType(billedUserType);
        receiptHeaderParameters.setBillGenerationType(billGenerationType);
        receiptHeaderParameters.setReceiptDateFrom(DAOUtil.stringToDateConvertion(receiptDateFrom));
        receiptHeaderParameters.setReceiptDateTo(DAOUtil.stringToDateConvertion(receiptDateTo));
        receiptHeaderParameters.setAcademyLocationIds(academyLocationIds);
        receiptHeaderParameters.setBillHeaderId(billHeaderId);
        receiptHeaderParameters.setReceiptHeaderId(receiptHeaderId);
        receiptHeaderParameters.setPaymentModeId(paymentModeId);
        receiptHeaderParameters.setStudentId(studentId);
        receiptHeaderParameters.setWhetherDeleted(whetherDeleted);
        List<Map> map = receiptHeaderService.findByCriteriaScholarshipForStudent(dataListCriteria, receiptHeaderParameters);
        List<WSReceiptHeaderGrid> wsReceiptHeaderGrids = new ArrayList<>(map.size());
        // Count total records (grid data)
        List<ReceiptHeader> count = receiptHeaderService.findTotalRecordsScholarshipForStudent(receiptHeaderParameters);
        // The total is the size of the full record list, so each request loads all matching
        // receipts a second time to count them.
        Long totalCount = new Long(count.size());
        long acadLocBaseCurrencyId = 0L;
        String acadCurrencyName = null;
        int i = 0;
        for (Map map2 : map) {
            WSReceiptHeaderGrid wsReceiptHeader = mapper.map(map2, WSReceiptHeaderGrid.class);
            wsReceiptHeader.setProposedCancellationNarration("The " + wsReceiptHeader.getReceiptNo() + " dated " + wsReceiptHeader.getTransactionDate() + " is cancelled.");
            wsReceiptHeaderGrids.add(wsReceiptHeader);
            if (map.get(i).get("baseCurrencyId") != null) {
                acadLocBaseCurrencyId = Long.parseLong(map.get(i).get("baseCurrencyId").toString());
                // baseCurrencyName must be present whenever baseCurrencyId is, since toString() is
                // called on it.
                acadCurrencyName = map.get(i).get("baseCurrencyName").toString();
            }

            // to set exchange rate as 1 <invoiceCurrency> = <exchangeRate> <baseCurrency>
            if (map.get(i).get("exchangeRate") != null && map.get(i).get("baseCurrencyName") != null) {
                if(map.get(i).get("currencyName").toString().equals(map.get(i).get("baseCurrencyName").toString())) {
                    wsReceiptHeader.setCurrencyExchangeRate("-");
                }
                else {
                    wsReceiptHeader.setCurrencyExchangeRate("1 " + map.get(i).get("currencyName") + " = " + map.get(i).get("exchangeRate") + " " + map.get(i).get("baseCurrencyName"));
                }

                if (String.valueOf(acadLocBaseCurrencyId) != null && acadLocBaseCurrencyId != 0L) {
                    wsReceiptHeader.setWhetherMulticurrency(true);
                }

            } else {
                wsReceiptHeader.setCurrencyExchangeRate(null);
                if (String.valueOf(acadLocBaseCurrencyId) != null && acadLocBaseCurrencyId != 0L) {
                    wsReceiptHeader.setWhetherMulticurrency(true);
                }
            }
            if (map.get(i).get("convertedAmount") != null && map.get(i).get("baseCurrencyCode") != null) {
                wsReceiptHeader.setConvertedAmount(map.get(i).get("baseCurrencyCode") + " " + map.get(i).get("convertedAmount"));
                Double convertedAmountRandB = Double.parseDouble(map.get(i).get("convertedAmount").toString());
                wsReceiptHeader.setConvertedAmountRandB(convertedAmountRandB);
                wsReceiptHeader.setAcadLocBaseCurrencyId(acadLocBaseCurrencyId);
                wsReceiptHeader.setAcadCurrencyName(acadCurrencyName);
                if (String.valueOf(acadLocBaseCurrencyId) != null && acadLocBaseCurrencyId != 0L) {
                    wsReceiptHeader.setWhetherMulticurrency(true);
                }
            } else {
                wsReceiptHeader.setConvertedAmount(null);
                wsReceiptHeader.setAcadLocBaseCurrencyId(acadLocBaseCurrencyId);
                wsReceiptHeader.setAcadCurrencyName(acadCurrencyName);
                if (String.valueOf(acadLocBaseCurrencyId) != null && acadLocBaseCurrencyId != 0L) {
                    wsReceiptHeader.setWhetherMulticurrency(true);
                }
            }
            i++;
        }

        for (WSReceiptHeaderGrid wsReceiptHeaderGrid : wsReceiptHeaderGrids) {
            String fatherName = new String();
            if (wsReceiptHeaderGrid.getFathersFirstName() != null && !wsReceiptHeaderGrid.getFathersFirstName().equals("")) {
                fatherName = wsReceiptHeaderGrid.getFathersFirstName();
            }
            if (wsReceiptHeaderGrid.getFathersMiddleName() != null && !wsReceiptHeaderGrid.getFathersMiddleName().equals("")) {
                fatherName = fatherName + " " + wsReceiptHeaderGrid.getFathersMiddleName();
            }
            if (wsReceiptHeaderGrid.getFathersLastName() != null && !wsReceiptHeaderGrid.getFathersLastName().equals("")) {
                fatherName = fatherName + " " + wsReceiptHeaderGrid.getFathersLastName();
            }
            // Unlike the student and applicant grids, a null payment mode name is left null here.
            wsReceiptHeaderGrid.setFatherFullName(fatherName);
        }

        return new GridData<>(page, totalCount, wsReceiptHeaderGrids, limit);
    }

/**
 * REST resource for receipt headers. The grid-data endpoints look up receipt
 * headers for a user or for a sponsor, build the query parameters, and decorate
 * each row with currency and narration details.
 */

    @GET
    @Path("/gridDataForUser")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSReceiptHeaderGrid> findByCriteriaForUser (@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort, @QueryParam("currencyId") Long currencyId, @QueryParam("costCenterId") String costCenterId, @QueryParam("status") ReceiptStatus status,
                                                                      @QueryParam("voucherMode") VoucherMode voucherMode, @QueryParam("receiptType") ReceiptType receiptType,
                                                                      @QueryParam("billStatus") BillStatus billStatus, @QueryParam("billingfromdate") String billingfromdate,
                                                                      @QueryParam("billingtodate") String billingtodate,
                                                                      @QueryParam("billingduefromdate") String billingduefromdate,
                                                                      @QueryParam("billingduetodate") String billingduetodate,
                                                                      @QueryParam("receiptNo") String receiptNo, @QueryParam("userId") Long userId,
                                                                      @QueryParam("billNo") String billNo, @QueryParam("raiseBillType") RaiseBillType raiseBillType,
                                                                      @QueryParam("billedUserType") String billedUserType, @QueryParam("billGenerationType") BillGenerationType billGenerationType,
                                                                      @QueryParam("receiptDateFrom") String receiptDateFrom, @QueryParam("receiptDateTo") String receiptDateTo, @QueryParam("academyLocationId") String academyLocationId,  @QueryParam("billHeaderId") Long billHeaderId,  @QueryParam("receiptHeaderId") Long receiptHeaderId,
                                                                      @QueryParam("paymentModeId") Long paymentModeId, @QueryParam("bankAccountId") Long bankAccountId, @QueryParam("whetherDeleted") Boolean whetherDeleted) {
        // Receipt grid for staff users, paged by the service with a separate count; rows get
        // narration, exchange-rate text, converted amount, the multi-currency flag and a "Cash"
        // default, but no father name.
        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
        List<Long> academyLocationIds = new ArrayList<>();
        if (academyLocationId != null && !academyLocationId.trim().equalsIgnoreCase("")) {
            academyLocationIds = Arrays.asList(DAOUtil.toLongArray(academyLocationId));
        } else {
            academyLocationIds.add(academiaHelper.getLoggedInAcademyLocationId());
        }
        ReceiptHeaderParameters receiptHeaderParameters = new ReceiptHeaderParameters();
        receiptHeaderParameters.setCurrencyId(currencyId);
        receiptHeaderParameters.setStatus(status);
        receiptHeaderParameters.setCostCentre(costCenterId);
        receiptHeaderParameters.setVoucherMode(voucherMode);
        receiptHeaderParameters.setReceiptType(receiptType);
        receiptHeaderParameters.setBillStatus(billStatus);
        receiptHeaderParameters.setBillingfromdate(DAOUtil.stringToDateConvertion(billingfromdate));
        receiptHeaderParameters.setBillingtodate(DAOUtil.stringToDateConvertion(billingtodate));
        receiptHeaderParameters.setBillingduefromdate(DAOUtil.stringToDateConvertion(billingduefromdate));
        receiptHeaderParameters.setBillingduetodate(DAOUtil.stringToDateConvertion(billingduetodate));
        receiptHeaderParameters.setReceiptNo(receiptNo);
        receiptHeaderParameters.setUserId(userId);
        receiptHeaderParameters.setBillNo(billNo);
        receiptHeaderParameters.setBankId(bankAccountId);
        List<RaiseBillType> raiseBillTypes = new ArrayList<>(0);
        // ALL expands to SERVICE_PROVIDED and SERVICE_RECEIVED for user receipts.
        if (raiseBillType.equals(RaiseBillType.ALL)) {
            raiseBillTypes.add(RaiseBillType.SERVICE_PROVIDED);
            raiseBillTypes.add(RaiseBillType.SERVICE_RECEIVED);
            receiptHeaderParameters.setRaiseBillTypes(raiseBillTypes);
        } else {
            raiseBillTypes.add(raiseBillType);
            receiptHeaderParameters.setRaiseBillTypes(raiseBillTypes);
        }
        receiptHeaderParameters.setBilledUserType(billedUserType);
        receiptHeaderParameters.setBillGenerationType(billGenerationType);
        receiptHeaderParameters.setReceiptDateFrom(DAOUtil.stringToDateConvertion(receiptDateFrom));
        receiptHeaderParameters.setReceiptDateTo(DAOUtil.stringToDateConvertion(receiptDateTo));
        receiptHeaderParameters.setAcademyLocationIds(academyLocationIds);
        receiptHeaderParameters.setBillHeaderId(billHeaderId);
        receiptHeaderParameters.setReceiptHeaderId(receiptHeaderId);
        receiptHeaderParameters.setPaymentModeId(paymentModeId);
        receiptHeaderParameters.setWhetherDeleted(whetherDeleted);
        List<Map> map = receiptHeaderService.findByCriteriaForUser(dataListCriteria, receiptHeaderParameters);
        List<WSReceiptHeaderGrid> wsReceiptHeaderGrids = new ArrayList<>(map.size());
        // Total for the pager, counted by the service from the same parameters without paging.
        Long totalCount = receiptHeaderService.getReceiptHeaderTotalCountForUser(receiptHeaderParameters);
        long acadLocBaseCurrencyId = 0;
        String acadCurrencyName = null;
        int i = 0;
        for (Map map2 : map) {
            WSReceiptHeaderGrid wsReceiptHeader = mapper.map(map2, WSReceiptHeaderGrid.class);
            wsReceiptHeader.setProposedCancellationNarration("The " + wsReceiptHeader.getReceiptNo() + " dated " + wsReceiptHeader.getTransactionDate() + " is cancelled.");
            wsReceiptHeaderGrids.add(wsReceiptHeader);

            // Base currency id and name persist across rows until another row supplies them.
            if(map.get(i).get("baseCurrencyId") != null) {
                acadLocBaseCurrencyId = Long.parseLong(map.get(i).get("baseCurrencyId").toString());
                acadCurrencyName = map.get(i).get("baseCurrencyName").toString();
            }
            if(map.get(i).get("exchangeRate") != null && map.get(i).get("baseCurrencyName") != null) {
                if (map.get(i).get("currencyName").toString().equals(map.get(i).get("baseCurrencyName").toString())) {
                    wsReceiptHeader.setCurrencyExchangeRate("-");
                } else {
                    wsReceiptHeader.setCurrencyExchangeRate("1 " + map.get(i).get("currencyName") + " = " + map.get(i).get("exchangeRate") + " " + map.get(i).get("baseCurrencyName"));
                }
                if(String.valueOf(acadLocBaseCurrencyId) != null && acadLocBaseCurrencyId != 0) {
                    wsReceiptHeader.setWhetherMulticurrency(true);
                }
            } else {
                wsReceiptHeader.setCurrencyExchangeRate(null);
                if(String.valueOf(acadLocBaseCurrencyId) != null && acadLocBaseCurrencyId != 0) {
                    wsReceiptHeader.setWhetherMulticurrency(true);
                }
            }
            if(map.get(i).get("convertedAmount") != null && map.get(i).get("baseCurrencyCode") != null) {
                wsReceiptHeader.setConvertedAmount(map.get(i).get("baseCurrencyCode") + " " + map.get(i).get("convertedAmount"));
                Double convertedAmountRandB = Double.parseDouble(map.get(i).get("convertedAmount").toString());
                wsReceiptHeader.setConvertedAmountRandB(convertedAmountRandB);
                wsReceiptHeader.setAcadLocBaseCurrencyId(acadLocBaseCurrencyId);
                wsReceiptHeader.setAcadCurrencyName(acadCurrencyName);
                if(String.valueOf(acadLocBaseCurrencyId) != null && acadLocBaseCurrencyId != 0) {
                    wsReceiptHeader.setWhetherMulticurrency(true);
                }
            } else {
                wsReceiptHeader.setConvertedAmount(null);
                wsReceiptHeader.setAcadLocBaseCurrencyId(acadLocBaseCurrencyId);
                wsReceiptHeader.setAcadCurrencyName(acadCurrencyName);
                if(String.valueOf(acadLocBaseCurrencyId) != null && acadLocBaseCurrencyId != 0) {
                    wsReceiptHeader.setWhetherMulticurrency(true);
                }
            }
            i++;
        }
        // Only the "Cash" default is applied here; user rows have no father-name columns.
        for (WSReceiptHeaderGrid wsReceiptHeaderGrid : wsReceiptHeaderGrids) {
            if (wsReceiptHeaderGrid.getPaymentModeName() == null) {
                wsReceiptHeaderGrid.setPaymentModeName("Cash");
            }
        }
        return new GridData<WSReceiptHeaderGrid>(page, totalCount, wsReceiptHeaderGrids, limit);
    }

    @GET
    @Path("/gridDataForSponsor")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSReceiptHeaderGrid> findByCriteriaForSponsor (@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort, @QueryParam("status") ReceiptStatus status,
                                                                         @QueryParam("voucherMode") VoucherMode voucherMode, @QueryParam("costCenterId") String costCenterId, @QueryParam("receiptType") ReceiptType receiptType,
                                                                         @QueryParam("billStatus") BillStatus billStatus, @QueryParam("billingfromdate") String billingfromdate,
                                                                         @QueryParam("billingtodate") String billingtodate,
                                                                         @QueryParam("billingduefromdate") String billingduefromdate,
                                                                         @QueryParam("billingduetodate") String billingduetodate,
                                                                         @QueryParam("receiptNo") String receiptNo, @QueryParam("sponsorId") Long sponsorId,
                                                                         @QueryParam("billNo") String billNo, @QueryParam("raiseBillType") RaiseBillType raiseBillType,
                                                                         @QueryParam("billedUserType") String billedUserType, @QueryParam("billGenerationType") BillGenerationType billGenerationType,
                                                                         @QueryParam("receiptDateFrom") String receiptDateFrom, @QueryParam("receiptDateTo") String receiptDateTo, @QueryParam("academyLocationId") String academyLocationId, @QueryParam("billHeaderId") Long billHeaderId, @QueryParam("receiptHeaderId") Long receiptHeaderId,
                                                                         @QueryParam("paymentModeId") Long paymentModeId, @QueryParam("bankAccountId") Long bankAccountId, @QueryParam("whetherDeleted") Boolean whetherDeleted, @QueryParam("currencyId") Long currencyId) {
        // Sponsor receipt grid, decorated like the user grid; currencyId is the last query
        // parameter.
        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
        List<Long> academyLocationIds = new ArrayList<>();
        if (academyLocationId != null && !academyLocationId.trim().equalsIgnoreCase("")) {
            academyLocationIds = Arrays.asList(DAOUtil.toLongArray(academyLocationId));
        } else {
            academyLocationIds.add(academiaHelper.getLoggedInAcademyLocationId());
        }
        ReceiptHeaderParameters receiptHeaderParameters = new ReceiptHeaderParameters();
        receiptHeaderParameters.setStatus(status);
        receiptHeaderParameters.setVoucherMode(voucherMode);
        receiptHeaderParameters.setCostCentre(costCenterId);
        receiptHeaderParameters.setReceiptType(receiptType);
        receiptHeaderParameters.setBillStatus(billStatus);
        receiptHeaderParameters.setBillingfromdate(DAOUtil.stringToDateConvertion(billingfromdate));
        receiptHeaderParameters.setBillingtodate(DAOUtil.stringToDateConvertion(billingtodate));
        receiptHeaderParameters.setBillingduefromdate(DAOUtil.stringToDateConvertion(billingduefromdate));
        receiptHeaderParameters.setBillingduetodate(DAOUtil.stringToDateConvertion(billingduetodate));
        receiptHeaderParameters.setReceiptNo(receiptNo);
        receiptHeaderParameters.setSponsorId(sponsorId);
        receiptHeaderParameters.setBillNo(billNo);
        receiptHeaderParameters.setBankId(bankAccountId);
        List<RaiseBillType> raiseBillTypes = new ArrayList<>(0);
        // ALL expands to P_AND_C_FEE and SERVICE_PROVIDED for sponsor receipts.
        if (raiseBillType.equals(RaiseBillType.ALL)) {
            raiseBillTypes.add(RaiseBillType.P_AND_C_FEE);
            raiseBillTypes.add(RaiseBillType.SERVICE_PROVIDED);
            receiptHeaderParameters.setRaiseBillTypes(raiseBillTypes);
        } else {
            raiseBillTypes.add(raiseBillType);
            receiptHeaderParameters.setRaiseBillTypes(raiseBillTypes);
        }
        receiptHeaderParameters.setBilledUserType(billedUserType);
        receiptHeaderParameters.setBillGenerationType(billGenerationType);
        receiptHeaderParameters.setReceiptDateFrom(DAOUtil.stringToDateConvertion(receiptDateFrom));
        receiptHeaderParameters.setReceiptDateTo(DAOUtil.stringToDateConvertion(receiptDateTo));
        receiptHeaderParameters.setAcademyLocationIds(academyLocationIds);
        receiptHeaderParameters.setBillHeaderId(billHeaderId);
        receiptHeaderParameters.setReceiptHeaderId(receiptHeaderId);
        receiptHeaderParameters.setPaymentModeId(paymentModeId);
        receiptHeaderParameters.setWhetherDeleted(whetherDeleted);
        receiptHeaderParameters.setCurrencyId(currencyId);
        List<Map> map = receiptHeaderService.findByCriteriaForSponsor(dataListCriteria, receiptHeaderParameters);
        List<WSReceiptHeaderGrid> wsReceiptHeaderGrids = new ArrayList<>(map.size());
        // Total for the pager, counted by the service without paging.
        Long totalCount = receiptHeaderService.getReceiptHeaderTotalCountForSponsor(receiptHeaderParameters);
        int i = 0;
        long acadLocBaseCurrencyId = 0;
        String acadCurrencyName = null;
        for (Map map2 : map) {
            WSReceiptHeaderGrid wsReceiptHeader = mapper.map(map2, WSReceiptHeaderGrid.class);
            wsReceiptHeader.setProposedCancellationNarration("The " + wsReceiptHeader.getReceiptNo() + " dated " + wsReceiptHeader.getTransactionDate() + " is cancelled.");
            wsReceiptHeaderGrids.add(wsReceiptHeader);

            if(map.get(i).get("baseCurrencyId") != null) {
                acadLocBaseCurrencyId = Long.parseLong(map.get(i).get("baseCurrencyId").toString());
                acadCurrencyName = map.get(i).get("baseCurrencyName").toString();
            }
            if(map.get(i).get("exchangeRate") != null && map.get(i).get("baseCurrencyName") != null) {
                if (map.get(i).get("currencyName").toString().equals(map.get(i).get("baseCurrencyName").toString())) {
                    wsReceiptHeader.setCurrencyExchangeRate("-");
                } else {
                    wsReceiptHeader.setCurrencyExchangeRate("1 " + map.get(i).get("currencyName") + " = " + map.get(i).get("exchangeRate") + " " + map.get(i).get("baseCurrencyName"));
                }
                if(String.valueOf(acadLocBaseCurrencyId) != null && acadLocBaseCurrencyId != 0) {
                    wsReceiptHeader.setWhetherMulticurrency(true);
                }
            } else {
                wsReceiptHeader.setCurrencyExchangeRate(null);
                if(String.valueOf(acadLocBaseCurrencyId) != null && acadLocBaseCurrencyId != 0) {
                    wsReceiptHeader.setWhetherMulticurrency(true);
                }
            }
            if(map.get(i).get("convertedAmount") != null && map.get(i).get("baseCurrencyCode") != null) {
                wsReceiptHeader.setConvertedAmount(map.get(i).get("baseCurrencyCode") + " " + map.get(i).get("convertedAmount"));
                wsReceiptHeader.setAcadLocBaseCurrencyId(acadLocBaseCurrencyId);
                wsReceiptHeader.setAcadCurrencyName(acadCurrencyName);
                Double convertedAmountRandB = Double.parseDouble(map.get(i).get("convertedAmount").toString());
                wsReceiptHeader.setConvertedAmountRandB(convertedAmountRandB);
                if(String.valueOf(acadLocBaseCurrencyId) != null && acadLocBaseCurrencyId != 0) {
                    wsReceiptHeader.setWhetherMulticurrency(true);
                }
            } else {
                wsReceiptHeader.setConvertedAmount(null);
                wsReceiptHeader.setAcadLocBaseCurrencyId(acadLocBaseCurrencyId);
                wsReceiptHeader.setAcadCurrencyName(acadCurrencyName);
                if(String.valueOf(acadLocBaseCurrencyId) != null && acadLocBaseCurrencyId != 0) {
                    wsReceiptHeader.setWhetherMulticurrency(true);
                }
            }
            i++;
        }
        for (WSReceiptHeaderGrid wsReceiptHeaderGrid : wsReceiptHeaderGrids) {
            if (wsReceiptHeaderGrid.getPaymentModeName() == null) {
                wsReceiptHeaderGrid.setPaymentModeName("Cash");
            }
        }
        return new GridData<WSReceiptHeaderGrid>(page, totalCount, wsReceiptHeaderGrids, limit);
    }

/**
 * REST resource for receipt headers, including the endpoints that build paged grid data
 * for fee third-party receipts and student receipt adjustments.
 */

    @GET
    @Path("/gridDataForFeeThirdParties")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSReceiptHeaderGrid> findByCriteriaForFeeThirdParties(
            @QueryParam("page") Long page,
            @QueryParam("limit") int limit,
            @QueryParam("sort") String sort,
            @QueryParam("status") ReceiptStatus status,
            @QueryParam("voucherMode") VoucherMode voucherMode,
            @QueryParam("receiptType") ReceiptType receiptType,
            @QueryParam("billStatus") BillStatus billStatus,
            @QueryParam("billingfromdate") String billingfromdate,
            @QueryParam("billingtodate") String billingtodate,
            @QueryParam("billingduefromdate") String billingduefromdate,
            @QueryParam("billingduetodate") String billingduetodate,
            @QueryParam("receiptNo") String receiptNo,
            @QueryParam("feeThirdPartiesId") Long feeThirdPartiesId,
            @QueryParam("billNo") String billNo,
            @QueryParam("raiseBillType") RaiseBillType raiseBillType,
            @QueryParam("billedUserType") String billedUserType,
            @QueryParam("billGenerationType") BillGenerationType billGenerationType,
            @QueryParam("receiptDateFrom") String receiptDateFrom,
            @QueryParam("receiptDateTo") String receiptDateTo,
            @QueryParam("academyLocationId") Long academyLocationId,
            @QueryParam("billHeaderId") Long billHeaderId,
            @QueryParam("receiptHeaderId") Long receiptHeaderId,
            @QueryParam("paymentModeId") Long paymentModeId) {

        // Third-party receipt grid: it takes a single academyLocationId, counts by loading the
        // full record list and adds only narration, exchange-rate text and converted amount to
        // each row.
        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
        ReceiptHeaderParameters receiptHeaderParameters = new ReceiptHeaderParameters();
        receiptHeaderParameters.setStatus(status);
        receiptHeaderParameters.setVoucherMode(voucherMode);
        receiptHeaderParameters.setReceiptType(receiptType);
        receiptHeaderParameters.setBillStatus(billStatus);
        receiptHeaderParameters.setBillingduefromdate(DAOUtil.stringToDateConvertion(billingduefromdate));
        receiptHeaderParameters.setBillingduetodate(DAOUtil.stringToDateConvertion(billingduetodate));
        receiptHeaderParameters.setBillingduefromdate(DAOUtil.stringToDateConvertion(billingduefromdate));
        receiptHeaderParameters.setBillingduetodate(DAOUtil.stringToDateConvertion(billingduetodate));
        receiptHeaderParameters.setReceiptNo(receiptNo);
        receiptHeaderParameters.setFeeThirdPartiesId(feeThirdPartiesId);
        receiptHeaderParameters.setBillNo(billNo);
        receiptHeaderParameters.setRaiseBillType(raiseBillType);
        receiptHeaderParameters.setBilledUserType(billedUserType);
        receiptHeaderParameters.setBillGenerationType(billGenerationType);
        receiptHeaderParameters.setReceiptDateFrom(DAOUtil.stringToDateConvertion(receiptDateFrom));
        receiptHeaderParameters.setReceiptDateTo(DAOUtil.stringToDateConvertion(receiptDateTo));
        // A single location id or null; unlike the other grids there is no logged-in-location
        // fallback.
        receiptHeaderParameters.setAcademyLocationId(academyLocationId);
        receiptHeaderParameters.setBillHeaderId(billHeaderId);
        receiptHeaderParameters.setReceiptHeaderId(receiptHeaderId);
        receiptHeaderParameters.setPaymentModeId(paymentModeId);
        List<Map> map = receiptHeaderService.findByCriteriaForFeeThirdParties(dataListCriteria,
                receiptHeaderParameters);
        List<WSReceiptHeaderGrid> wsReceiptHeaderGrids = new ArrayList<>(map.size());
        // The total is the size of the complete matching list, fetched separately from the page.
        List<ReceiptHeader> count = receiptHeaderService.findTotalRecordsForFeeThirdParties(receiptHeaderParameters);
        Long totalCount = (long) count.size();
        int i = 0;
        for (Map map2 : map) {

            WSReceiptHeaderGrid wsReceiptHeader = mapper.map(map2, WSReceiptHeaderGrid.class);
            wsReceiptHeader.setProposedCancellationNarration("The " + wsReceiptHeader.getReceiptNo() + " dated " + wsReceiptHeader.getTransactionDate() + " is cancelled.");
            wsReceiptHeaderGrids.add(wsReceiptHeader);

            // The rate text is built only when both exchangeRate and baseCurrencyName are present;
            // otherwise it is null.
            if (!(map.get(i).get("exchangeRate")==null || map.get(i).get("baseCurrencyName")==null)) {

                if (map.get(i).get("currencyName").toString().equals(map.get(i).get("baseCurrencyName").toString())) {

                    wsReceiptHeader.setCurrencyExchangeRate("-");
                }

                else {

                    wsReceiptHeader.setCurrencyExchangeRate("1 " + map.get(i).get("currencyName") + " = " + map.get(i).get("exchangeRate") + " " + map.get(i).get("baseCurrencyName"));
                }
            }
            else {
                wsReceiptHeader.setCurrencyExchangeRate(null);
            }

            if (!(map.get(i).get("convertedAmount")==null || map.get(i).get("baseCurrencyCode")==null)) {

                wsReceiptHeader.setConvertedAmount(map.get(i).get("baseCurrencyCode") + " " + map.get(i).get("convertedAmount"));
            }
            else{
                wsReceiptHeader.setConvertedAmount(null);
            }
                i++;
        }
        // Raw GridData built from the page, total, rows and limit.
        return new GridData(page, totalCount, wsReceiptHeaderGrids, limit);


    }

    @GET
    @Path("/gridDataReceiptForStudent")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSReceiptAdjustmentGrid> findByCriteriaReceiptForStudent(
            @QueryParam("page") Long page,
            @QueryParam("limit") int limit,
            @QueryParam("sort") String sort,
            @QueryParam("billedUserType") String billedUserType,
            @QueryParam("id") Long id,
            @QueryParam("receiptHeaderId") Long receiptHeaderId,
            @QueryParam("showAllSettlement") String showAllSettlement,
            @QueryParam("instrumentId") Long instrumentId) {
        // Adjustment grid of receipts for one payer: each row gets a remaining balance worked out
        // from its fee-adjustment masters, a temporary balance, zero defaults for missing adjusted
        // amounts and a cancellation narration. The full list is built here and then paged in
        // memory.
        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);

        // billedUserType and id choose the payer; showAllSettlement and instrumentId are passed to
        // the service unchanged.
        List<Map> map = receiptHeaderService.findByCriteriaReceiptForStudent(dataListCriteria, id, billedUserType, receiptHeaderId, showAllSettlement, instrumentId);
        List<WSReceiptAdjustmentGrid> wsReceiptAdjustmentGrids = new ArrayList<>(map.size());
        for (Map map2 : map) {
            WSReceiptAdjustmentGrid wsReceiptAdjustmentGrid = mapper.map(map2, WSReceiptAdjustmentGrid.class);
            // One master lookup per row, keyed by the row's receipt id.
            List<FeeAdjustmentMaster> adjustmentMasters = feeAdjustmentMasterService.findAdjustmeMasterByReceiptId((Long)map2.get("id"));
            Boolean balnceAmt=false;
            Boolean showMinBalnceAmnt=false;
            List<Double> blnceAmntCompare =new ArrayList<>();
            Double minBalanceAmount=0D;
            List<Long> masterIds=new ArrayList<>();
            List<Long> billIds=new ArrayList<>();
            for(FeeAdjustmentMaster feeMaster:adjustmentMasters){
                masterIds.add(feeMaster.getId());
            }

                // with several adjustments, the balance is derived from the adjustment masters
                if(adjustmentMasters.size()>1){
                    // Only receipts with more than one adjustment master get a derived balance;
                    // the distinct bill ids from all their details feed the total below.
                    List<FeeAdjustmentDetails> feeAdjustmentDetails=feeAdjustmentDetailsService.findFeeAdjustmentDetailsByFeeAdjustementMasterId(masterIds);
                    for (FeeAdjustmentDetails details:feeAdjustmentDetails){
                        if(!billIds.contains(details.getBillHeader().getId())){
                            billIds.add(details.getBillHeader().getId());
                        }
                    }
                    // Total adjusted amount over those bills and masters, compared below with the
                    // row's own totalAdjustedAmount.
                    Double totalAdjustmentAmount=feeAdjustmentDetailsService.getTotalAdjustmentAmntFromDetails(billIds,masterIds);

                    for(FeeAdjustmentMaster feeMaster:adjustmentMasters){
                        // A master with nothing adjusted marks the receipt and is skipped; after
                        // the loop this mark makes the row keep the totalBalanceAmount from the
                        // service row.
                        if(feeMaster.getAdjustedAmount() == 0D){
                            balnceAmt=true;
                            continue;
                        }
                        // When the row's totalAdjustedAmount equals the computed total, balance is
                        // amount minus adjusted, never below zero: amount 1000 with 600 adjusted
                        // gives 400, with 1200 adjusted gives 0. equals compares boxed values, so
                        // both must be Double.
                        if(map2.get("totalAdjustedAmount").equals(totalAdjustmentAmount)){
                            Double receiptAmount = (Double) map2.get("amount");
                            Double totalAdjustedAmount = (Double) map2.get("totalAdjustedAmount");
                            Double remainingAmnt=receiptAmount-totalAdjustedAmount;
                            if(receiptAmount>totalAdjustedAmount)
                                wsReceiptAdjustmentGrid.setTotalBalanceAmount(remainingAmnt);
                            else
                                wsReceiptAdjustmentGrid.setTotalBalanceAmount(0D);
                        }
                        // A fully adjusted receipt gets balance 0 and the remaining checks for
                        // this master are skipped.
                        if(map2.get("totalAdjustedAmount").equals(map2.get("amount"))){
                            wsReceiptAdjustmentGrid.setTotalBalanceAmount(0D);
                            continue;
                        }
                        // Positive master balances are collected; the smallest becomes the balance
                        // when no zero-adjusted master was seen.
                        if(feeMaster.getBalanceAmount()>0D)
                            blnceAmntCompare.add(feeMaster.getBalanceAmount());
                        showMinBalnceAmnt=true;

                    }
                    // Precedence after the loop: a zero-adjusted master wins, then the smallest
                    // positive master balance; otherwise whatever the loop set stays.
                    if(balnceAmt.equals(Boolean.TRUE)){
                        wsReceiptAdjustmentGrid.setTotalBalanceAmount((Double) map2.get("totalBalanceAmount"));
                    }else if(showMinBalnceAmnt.equals(Boolean.TRUE)){
                        if(!blnceAmntCompare.isEmpty()){
                            // Master balances of 300 and 150 give a row balance of 150.
                            minBalanceAmount= Collections.min(blnceAmntCompare);
                            wsReceiptAdjustmentGrid.setTotalBalanceAmount(minBalanceAmount);
                        }

                    }
            }

            // With no balance known, the whole receipt amount becomes both the balance and the
            // temporary balance.
            if (wsReceiptAdjustmentGrid.getTotalBalanceAmount() == null) {
                wsReceiptAdjustmentGrid.setTotalBalanceAmount(wsReceiptAdjustmentGrid.getAmount());
                wsReceiptAdjustmentGrid.setTotalTempBalanceAmount(wsReceiptAdjustmentGrid.getAmount());
            } else if (wsReceiptAdjustmentGrid.getVoucherMode() != null) {
                if (wsReceiptAdjustmentGrid.getVoucherMode() == VoucherMode.BANK) {
                    // For BANK receipts the temporary balance is amount minus total adjusted, so
                    // 1000 minus 400 gives 600; other voucher modes copy the balance.
                    wsReceiptAdjustmentGrid.setTotalTempBalanceAmount(wsReceiptAdjustmentGrid.getAmount() - wsReceiptAdjustmentGrid.getTotalAdjustedAmount());
                } else {
                    wsReceiptAdjustmentGrid.setTotalTempBalanceAmount(wsReceiptAdjustmentGrid.getTotalBalanceAmount());
                }
            } else {
                wsReceiptAdjustmentGrid.setTotalTempBalanceAmount(wsReceiptAdjustmentGrid.getTotalBalanceAmount());
            }
            if(wsReceiptAdjustmentGrid.getTotalAdjustedAmount()==null){
                // A missing adjusted amount becomes 0 so the grid always shows a number.
                wsReceiptAdjustmentGrid.setTotalAdjustedAmount(0D);
            }else{
                wsReceiptAdjustmentGrid.setTotalAdjustedAmount(wsReceiptAdjustmentGrid.getTotalAdjustedAmount());
            }
            if(wsReceiptAdjustmentGrid.getAdjustedAmountInALBaseCurrency() == null){
                // A missing adjusted amount in the location's base currency also becomes 0.
                wsReceiptAdjustmentGrid.setAdjustedAmountInALBaseCurrency(0D);
            }
            if(wsReceiptAdjustmentGrid.getBalanceAmountInALBaseCurrency() == null){
                // Without a stored base-currency balance, the amount converted to the location
                // currency is used as that balance.
                wsReceiptAdjustmentGrid.setBalanceAmountInALBaseCurrency(wsReceiptAdjustmentGrid.getAcadLocCurrConvertedAmount());
            }
            wsReceiptAdjustmentGrid.setProposedCancellationNarration("The " + wsReceiptAdjustmentGrid.getReceiptNo() + " dated " + wsReceiptAdjustmentGrid.getTransactionDate() + " is cancelled.");
            wsReceiptAdjustmentGrids.add(wsReceiptAdjustmentGrid);

        }
        // The total is the number of rows built, since the service returned the whole list;
        // customPagination then cuts the requested page out of it.
        Long totalCount = (long) wsReceiptAdjustmentGrids.size();
        GridData<WSReceiptAdjustmentGrid> gridData = new GridData();
        gridData = gridData.customPagination(page.intValue(), totalCount.intValue(), wsReceiptAdjustmentGrids, limit);
        return gridData;
    }

    @POST
    @Path("/saveAutoAdjustment")
    @Consumes(value = {MediaType.APPLICATION_JSON})
    @Produces(value = {MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    public Long saveAutoAdjustment(WSReceiptHeader wsReceiptHeader) throws IOException {
        // Creates a receipt and lets the service adjust it against open bills, or creates bills
        // and settles them for an applicant's offline payment. It maps with the default mapping,
        // sets no status and skips the location-match check, then runs save's duplicate check and
        // exchange lookup. Returns the receipt id, -1 for duplicates or -3 for a missing rate.
        ReceiptHeader receiptHeader = mapper.map(wsReceiptHeader, ReceiptHeader.class);
        // The portal flag is copied onto the applicant's Application before any check, as in save.
        Boolean whetherReceiptGeneratedForSUApplicantPortal = wsReceiptHeader.getWhetherReceiptGeneratedForSUApplicantPortal();
        if (whetherReceiptGeneratedForSUApplicantPortal != null && receiptHeader.getApplicant() != null
                && receiptHeader.getApplicant().getId() != null) {
            Application application = this.applicationService.findById(receiptHeader.getApplicant().getId());
            if (application != null && application.getId() != null) {
                application.setWhetherReceiptGeneratedForSUApplicantPortal(whetherReceiptGeneratedForSUApplicantPortal);
                this.applicationService.update(application);
            }
        }
        Long academyLocationId = 0L;
        // Same location parsing as save: the last entry's "=...}" text wins, else the logged-in
        // location.
        if (wsReceiptHeader.getAcademyLocationIds().get(0) != null) {
            List<Object> acadLocIds = wsReceiptHeader.getAcademyLocationIds();
            for (Object obj : acadLocIds) {
                String acadLocId = obj.toString().substring(obj.toString().indexOf('='), obj.toString().lastIndexOf('}')).toString().substring(1);
                academyLocationId = Long.parseLong(acadLocId);

            }
        } else {
            academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
        }
        AcademyLocation academyLocation = new AcademyLocation();
        academyLocation.setId(academyLocationId);
        receiptHeader.setAcademyLocation(academyLocation);
        // Only the back-reference is set here; instrument banks keep the values from the request.
        Set<ReceiptPaymentInstrument> receiptPaymentInstruments = receiptHeader.getReceiptPaymentInstruments();
        for (ReceiptPaymentInstrument receiptPaymentInstrument : receiptPaymentInstruments) {
            receiptPaymentInstrument.setReceiptHeader(receiptHeader);
        }

        Long receiptId = 0L;
        String msg = null;
        int count = 0;

        // Same duplicate rules as save: equal pairs within the request, then every stored
        // instrument, re-fetched per request instrument, with the bank included only when the
        // first instrument has one.
        List<ReceiptPaymentInstrument> list = new ArrayList<>(receiptPaymentInstruments);
        for (int i = 0; i < list.size(); i++) {
            ReceiptPaymentInstrument model1 = list.get(i);
            for (int j = i + 1; j < list.size(); j++) {
                ReceiptPaymentInstrument model2 = list.get(j);
                if (list.get(0).getInstrumentBank() == null) {
                    if ((model1.getPaymentMode().getId().equals(model2.getPaymentMode().getId()) && (model1.getAmount().equals(model2.getAmount()))
                            && (model1.getInstrumentNo().equals(model2.getInstrumentNo())) && (model1.getInstrumentDate().equals(model2.getInstrumentDate())))) {
                        count = count + 1;
                    }
                } else {
                    if ((model1.getPaymentMode().getId().equals(model2.getPaymentMode().getId()) && (model1.getAmount().equals(model2.getAmount()))
                            && (model1.getInstrumentNo().equals(model2.getInstrumentNo())) && (model1.getInstrumentDate().equals(model2.getInstrumentDate()))
                            && (model1.getInstrumentBank().getId().equals(model2.getInstrumentBank().getId())))) {
                        count = count + 1;
                    }
                }
            }
            List<ReceiptPaymentInstrument> instrumentDetails = receiptPaymentInstrumentService.fetchInstrumentDetails();
            for (ReceiptPaymentInstrument instrumentList : instrumentDetails) {
                if (list.get(0).getInstrumentBank() == null) {
                    if ((model1.getPaymentMode().getId().equals(instrumentList.getPaymentMode().getId())) && (model1.getAmount().equals(instrumentList.getAmount()))
                            && (model1.getInstrumentNo().equals(instrumentList.getInstrumentNo())) && (model1.getInstrumentDate().equals(instrumentList.getInstrumentDate()))) {
                        count = count + 1;
                    }
                } else {
                    if (instrumentList.getInstrumentBank() != null) {
                        if ((model1.getPaymentMode().getId().equals(instrumentList.getPaymentMode().getId())) && (model1.getAmount().equals(instrumentList.getAmount()))
                                && (model1.getInstrumentNo().equals(instrumentList.getInstrumentNo())) && (model1.getInstrumentDate().equals(instrumentList.getInstrumentDate()))
                                && (model1.getInstrumentBank().getId().equals(instrumentList.getInstrumentBank().getId()))) {
                            count = count + 1;
                        }
                    }
                }
            }
        }

        AcademyLocation acadLoc;
        // Unlike save, there is no check that the location has its own currency; only the exchange
        // lookup runs.
        acadLoc = academyLocationService.findForCurrencyExchange(receiptHeader.getAcademyLocation().getId());
        if (acadLoc.getCurrency() != null && acadLoc.getAcademy().getOrganization().getCurrency() != null) {
            CurrencyExchangeHistory acadLocCurrEx = currencyExchangeHistoryService
                    .findByToAndFromCurrencyAndBillingDate(receiptHeader.getCurrency().getId(), acadLoc.getCurrency().getId(),
                            receiptHeader.getTransactionDate());
            CurrencyExchangeHistory orgCurrEx = currencyExchangeHistoryService
                    .findByToAndFromCurrencyAndBillingDate(receiptHeader.getCurrency().getId(), acadLoc.getAcademy().getOrganization().getCurrency().getId(),
                            receiptHeader.getTransactionDate());
            receiptHeader.setAcLoc(acadLoc);
            receiptHeader.setAcadLocCurrEx(acadLocCurrEx);
            receiptHeader.setOrgCurrEx(orgCurrEx);
            // Neither rate found: -3 is returned before anything is saved.
            if (acadLocCurrEx == null && orgCurrEx == null) {
                return -3L;
            }
        }

        Map<String, Long> receiptmap = new HashMap<>();
        if (count == 0) {
            msg = "no duplicate-can save the records----";
            //Creating the bills automatically if 'whetherGenerateBillsForApplicant' is true
            if (wsReceiptHeader.getWhetherGenerateBillsForApplicant() != null && wsReceiptHeader.getWhetherGenerateBillsForApplicant()) {
                // Bills-and-settle path for applicants, run without the shared semaphore.
                receiptmap = this.receiptHeaderService.createBillsAndReceiptAndSettleForApplicantOfflinePayment(receiptHeader);
            } else {
                boolean acquired = false;
                try {
                    // Waits for the static permit shared with save and
                    // generateReceiptForBankOffline.
                    semaphore.acquire();
                    acquired = true;
                    // The service returns a map keyed by "RECEIPT_HEADER_ID" and
                    // "FEE_ADJUSTMENT_DETAIL_ID"; a receipt id of -3 is returned at once, after
                    // the finally block has released the permit.
                    receiptmap = this.receiptHeaderService.saveAutoAdjustment(receiptHeader);
                    if (receiptmap.get("RECEIPT_HEADER_ID") == -3) {
                        return -3L;
                    }
                } catch (Exception e) {
                } finally {
                    if (acquired) {
                        semaphore.release();
                    }
                }
            }
        }
        // Duplicates are reported only now; no save ran, because the save block required count to
        // be zero.
        if (count > 0) {
            return -1L; // Duplicate record found
        }
        // A result map without the receipt key yields 0.
        receiptId = receiptmap.containsKey("RECEIPT_HEADER_ID") ? receiptmap.get("RECEIPT_HEADER_ID") : Long.valueOf(0L);
        // The value stored under "FEE_ADJUSTMENT_DETAIL_ID" is passed to the settlement event as
        // the adjustment master id.
        Long adjustmentMasterId = receiptmap.get("FEE_ADJUSTMENT_DETAIL_ID");
        if (adjustmentMasterId != null && adjustmentMasterId > 0) {
            // The bill-settlement event runs on a new plain thread, so the response does not wait
            // for it.
            new Thread(() -> {
                feeAdjustmentMasterService.callStudentBillSettlementSQSEvent(adjustmentMasterId,"BILL_SETTLED","BILL_SETTLED");
            }).start();
        }

        if (receiptId != null) {
            // Both fee-payment events receive the receipt id as their only context value.
            Object[] contextData = {receiptId};
            // Invoking fee payment events for the saved receipt
            this.userTriggeredEventProcessorService.processEvent("APPLICATION_FEE_PAYMENT_EVENT", contextData);
            this.userTriggeredEventProcessorService.processEvent("APPLICATION_FEE_PAYMENT_APPLICANT_EVENT", contextData);
        }
        // Sending the receipt to the student or applicant
        if (receiptId != null && wsReceiptHeader.getStudent() != null) {
            sendReceiptToStudent(receiptId, wsReceiptHeader.getStudent().getId());
        } else if (receiptId != null && wsReceiptHeader.getApplicant() != null) {
            sendReceiptToApplicant(receiptId, wsReceiptHeader.getApplicant().getId());
        }
        return receiptId;
    }

    /**
     * Saves a receipt and raises its bill in one service call using the fee plan, rule stage, fee
     * head and discount from the request. It then applies stage follow-ups, marking an application
     * form as sold or approving an evaluation application, and fires messages and mail for
     * positive ids.
     */
    @POST
    @Path("/saveAndCreateBill")
    @Consumes(value = {MediaType.APPLICATION_JSON})
    @Produces(value = {MediaType.APPLICATION_JSON})
    public Long saveAndCreateBill(WSReceiptHeader wsReceiptHeader) {
        // Named "addReceipt" mapping, as in save.
        ReceiptHeader receiptHeader = mapper.map(wsReceiptHeader, ReceiptHeader.class, "addReceipt");

        /*Bill  details*/
        Long feePlanId = wsReceiptHeader.getFeePlanId();
        Long feePlanRuleStageId = wsReceiptHeader.getFeePlanRuleStageId();
        Long feeHeadId = wsReceiptHeader.getFeeHeadId();
        String stageName = wsReceiptHeader.getStageName();
        RaiseBillType raiseBillType = wsReceiptHeader.getRaiseBillType();
        String feePlanType = wsReceiptHeader.getFeePlanType();
        RaiseBillCategory raiseBillCategory = wsReceiptHeader.getRaiseBillCategory();
        Long academyLocationId = 0L;
        // Location from the single academyLocationId in the request, else the logged-in user's
        // location.
        if (wsReceiptHeader.getAcademyLocationId() != null) {
            academyLocationId = wsReceiptHeader.getAcademyLocationId();
        } else {
            academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
        }
        AcademyLocation academyLocation = new AcademyLocation();
        academyLocation.setId(academyLocationId);
        receiptHeader.setAcademyLocation(academyLocation);
        /* Discount details**/
        Long discountAmount = wsReceiptHeader.getDiscountAmount();

        // The next unique number is the current highest plus one, so 500 becomes 501, assigned
        // before the save.
        Integer uniqueReceiptNumber = this.receiptHeaderService.findReceiptUniqueNumber();
        receiptHeader.setReceiptUniqueNumber(++uniqueReceiptNumber);
        // To update receipt header for receipt payment instrument
        Set<ReceiptPaymentInstrument> receiptPaymentInstruments = receiptHeader.getReceiptPaymentInstruments();
        for (ReceiptPaymentInstrument receiptPaymentInstrument : receiptPaymentInstruments) {
            receiptPaymentInstrument.setReceiptHeader(receiptHeader);
        }
        //to update receipt header in applicationFeeDetails
        Set<ApplicationFeeDetails> applicationFeeDetails = receiptHeader.getApplicationFeeDetails();
        // Application fee detail rows get their back-reference to the header before the save.
        for (ApplicationFeeDetails applicationFeeDetail : applicationFeeDetails) {
            applicationFeeDetail.setReceiptHeader(receiptHeader);
        }

        // Don't allow to pay fee for application when fee plan currency is different from receipt currency
        if (receiptHeader.getApplicant() != null && stageName != null) {
            // The currency check applies only to applicant receipts that name a stage.
            Long applicantId = receiptHeader.getApplicant().getId();
            List<AdmissionApplicationListingDetails> admissionApplicationListingDetails = this.feePlanService
                    .findAllAdmissionApplicationDetailsHeadWise(null, stageName, feePlanType, null, null,
                            applicantId, null, null, null);
            // Only the first listing row is checked: with no base currency id and a currency id
            // different from the receipt's, payment is refused. Plan currency 2 against receipt
            // currency 5 throws; with a base currency present the same ids pass. The list must not
            // be empty.
            if (admissionApplicationListingDetails.get(0).getBaseCurrencyId() == null
                    && admissionApplicationListingDetails.get(0).getCurrencyId().longValue() != receiptHeader.getCurrency().getId().longValue()) {
                throw new AcademiaApplicationException("Receipt currency is not same as fee plan currency", ErrorCodeEnum.VALIDATION_EXCEPTION);
            }
        }

        // The service creates the bill and the receipt and returns the receipt id; the trailing
        // arguments are null, discountAmount and null.
        Long receiptHeaderId = this.receiptHeaderService.saveAndCreateBill(receiptHeader, feePlanId,
                feePlanRuleStageId, feeHeadId, stageName, raiseBillType, feePlanType, raiseBillCategory,
                null, discountAmount, null);

        // For stage 'Application form sale' the application status is updated to ApplicationStatus.SOLD
        if ("Application form sale".equalsIgnoreCase(stageName)) {
            // The "Application form sale" stage requires an applicant; without one the method
            // returns 0 after the service call has already run.
            if (receiptHeader.getApplicant() != null) {
                // The application becomes SOLD and its application form records the current date
                // as the sale date.
                this.applicationService.updateStatusById(wsReceiptHeader.getApplicant().getId(), ApplicationStatus.SOLD);

                // Add saleDate in applicationForm
                Application application = this.applicationService.findByIdWithPersonDetails(wsReceiptHeader.getApplicant().getId());
                ApplicationForm applicationForm = this.applicationFormService.findById(application.getApplicationForm().getId());
                applicationForm.setSaleDate(new Date());
                this.applicationFormService.update(applicationForm);
            } else {
                return 0L;
            }
        }
        //changing status of admission after fee payment
        if ("Assessment Group".equalsIgnoreCase(stageName)) {
            // For "Assessment Group", the single admission's evaluation application is approved
            // with result status REGULAR for the requested group and period.
            List<Long> admissions = new ArrayList<>();
            admissions.add(wsReceiptHeader.getAdmissionId());
            examinationResultService.changeEvalApplicationStatus(admissions, wsReceiptHeader.getEvaluationGroupId(), EvalApplicationStatusEnum.APPROVED.toValue(), null, null, wsReceiptHeader.getPeriodId(), StudentResultStatusEnum.REGULAR);
        }
        // Events and mail are sent only for a positive receipt id.
        if (receiptHeaderId > 0) {
            // MSG_MANUAL_RECEIPT is fired first, then both application fee payment events with the
            // same id.
            Object[] contextData = {receiptHeaderId};
            // Invoking MSG_MANUAL_RECEIPT event after submitting fee payment
            this.userTriggeredEventProcessorService.processEvent("MSG_MANUAL_RECEIPT", contextData);
            if (receiptHeaderId != null) {
                Object[] contextData1 = {receiptHeaderId};
                // Invoking fee payment events for the saved receipt
                this.userTriggeredEventProcessorService.processEvent("APPLICATION_FEE_PAYMENT_EVENT", contextData1);
                this.userTriggeredEventProcessorService.processEvent("APPLICATION_FEE_PAYMENT_APPLICANT_EVENT", contextData1);
            }
            // Sending the receipt to the student or applicant
            if (receiptHeaderId != null && receiptHeader.getStudent() != null) {
                sendReceiptToStudent(receiptHeaderId, receiptHeader.getStudent().getId());
            } else if (receiptHeaderId != null && receiptHeader.getApplicant() != null) {
                sendReceiptToApplicant(receiptHeaderId, receiptHeader.getApplicant().getId());
            }
        }
        return receiptHeaderId;
    }

    /**
     * Lists application fee details matching a receipt number, each as a name-value pair whose
     * value is the receipt number of that detail's own receipt header.
     */
    @GET
    @Path("/findAllByReceiptNo")
    @Produces(value = {MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAllByReceiptNo(@QueryParam("receiptNo") String receiptNo) {
        List<ApplicationFeeDetails> applicationFeeDetails = this.receiptHeaderService.findAllByReceiptNo(receiptNo);
        List<WSNameValue> wsNameValues = new ArrayList<>(0);
        for (ApplicationFeeDetails applicationFeeDetail : applicationFeeDetails) {
            WSNameValue nameValue = new WSNameValue();
            if (applicationFeeDetail != null) {
                nameValue = mapper.map(applicationFeeDetail, WSNameValue.class);
            }
            nameValue.setValue(applicationFeeDetail.getReceiptHeader().getReceiptNo());
            wsNameValues.add(nameValue);
        }
        return wsNameValues;
    }

    /**
     * Payment history for the given id: rows get exchange-rate text, converted amount and a single
     * fee-head name, and every row gets the same whetherDisplayTotal flag depending on whether the
     * currency changes between rows.
     */
    @GET
    @Path("/findPaymentReceivedHistoryForFaculty")
    @Produces(value = {MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSFacultyProfile> findPaymentReceivedHistoryForFaculty(@QueryParam("page") Long page,
                                                                           @QueryParam("limit") int limit, @QueryParam("sort") String sort,
                                                                           @QueryParam("id") Long id
    ) {

        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
        List<FacultyProfileDetails> facultyProfileDetails = this.receiptHeaderService.findPaymentReceivedHistoryForFaculty(id, dataListCriteria);
        List<WSFacultyProfile> wsFacultyProfiles = new ArrayList<>(facultyProfileDetails.size());
        Long totalCount = this.receiptHeaderService.findTotalCountPaymentReceivedHistoryForFaculty(id);
        Long currencyId = null;
        Boolean isTotal = true;
        int count = 0;

        for (FacultyProfileDetails profileDetails : facultyProfileDetails) {
            // isTotal is true for the first row and when the row's currency id is == to the
            // previous row's; the loop counts rows where it is false. Currency ids 1, 1, 2 give a
            // count of 1, so totals are hidden.
            isTotal = currencyId == null || currencyId == profileDetails.getCurrencyId();
            currencyId = profileDetails.getCurrencyId();
            if (!isTotal) {
                count++;
            }
        }
        // The two branches decorate rows identically and differ only in whetherDisplayTotal: false
        // when currencies change, true otherwise.
        if (count > 0) {
            for (FacultyProfileDetails profileDetails : facultyProfileDetails) {
                profileDetails.setWhetherDisplayTotal(false);

                //Currency Exchange Rate
                if (profileDetails.getExchangeRate() != null && profileDetails.getBaseCurrencyName() != null) {
                    // Equal currency and base currency ids show "  -  "; otherwise the text is " 1
                    // <currency> = <rate> <base>".
                    if (profileDetails.getCurrencyId() == profileDetails.getBaseCurrencyId()) {
                        profileDetails.setCurrencyExchangeRate("  -  ");
                    } else {
                        profileDetails.setCurrencyExchangeRate(" 1 " + profileDetails.getCurrencyName() + " = " +
                                profileDetails.getExchangeRate() + " " + profileDetails.getBaseCurrencyName());
                    }
                } else {
                    profileDetails.setCurrencyExchangeRate(null);
                }

                // Converted amount
                if (profileDetails.getCurrconvertedAmount() != null && profileDetails.getBaseCurrencyCode() != null) {
                    // The converted amount is copied only when the base currency code is present.
                    profileDetails.setConvertedAmount(profileDetails.getCurrconvertedAmount());
                } else {
                    profileDetails.setConvertedAmount(null);
                }

                Long receiptId = profileDetails.getId();
                // One fee-head count query per row, keyed by the receipt id; exactly one head
                // shows its name.
                Long feeHeadCount = this.billFeePlanRuleStageService.findFeeHeadCountByBillId(null, receiptId);
                if (feeHeadCount == 1) {
                    profileDetails.setSingleFeeHeadName(profileDetails.getFeeHead());
                }
                wsFacultyProfiles.add(mapper.map(profileDetails, WSFacultyProfile.class));
            }
        } else {
            for (FacultyProfileDetails profileDetails : facultyProfileDetails) {
                profileDetails.setWhetherDisplayTotal(true);

                //Currency Exchange Rate
                if (profileDetails.getExchangeRate() != null && profileDetails.getBaseCurrencyName() != null) {
                    if (profileDetails.getCurrencyId() == profileDetails.getBaseCurrencyId()) {
                        profileDetails.setCurrencyExchangeRate("  -  ");
                    } else {
                        profileDetails.setCurrencyExchangeRate(" 1 " + profileDetails.getCurrencyName() + " = " +
                                profileDetails.getExchangeRate() + " " + profileDetails.getBaseCurrencyName());
                    }
                } else {
                    profileDetails.setCurrencyExchangeRate(null);
                }

                // Converted amount
                if (profileDetails.getCurrconvertedAmount() != null && profileDetails.getBaseCurrencyCode() != null) {
                    profileDetails.setConvertedAmount(profileDetails.getCurrconvertedAmount());
                } else {
                    profileDetails.setConvertedAmount(null);
                }

                Long receiptId = profileDetails.getId();
                Long feeHeadCount = this.billFeePlanRuleStageService.findFeeHeadCountByBillId(null, receiptId);
                if (feeHeadCount == 1) {
                    profileDetails.setSingleFeeHeadName(profileDetails.getFeeHead());
                }
                wsFacultyProfiles.add(mapper.map(profileDetails, WSFacultyProfile.class));
            }
        }


        return new GridData<>(page, totalCount, wsFacultyProfiles, limit);
    }


    @GET
    @Path("/findNoOfPDCDueForFaculty")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSFacultyProfile> findNoOfPDCDueForFaculty(
    		@ApiParam(value = "page") @QueryParam("page") Long page,
            @ApiParam(value = "limit") @QueryParam("limit") int limit,
            @ApiParam(value = "sort") @QueryParam("sort") String sort,
            @ApiParam(value = "id") @QueryParam("id") Long id,
            @ApiParam(value = "billedUserType") @QueryParam("billedUserType") String billedUserType
            ) {
        // PDC rows for the given id and billed user type, decorated like the payment history but
        // without a fee-head name.
        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
        List<FacultyProfileDetails> facultyProfileDetails = receiptHeaderService.findNoOfPDCDueForFaculty(id,billedUserType,
        		dataListCriteria);
        List<WSFacultyProfile> wsFacultyProfiles = new ArrayList<>(facultyProfileDetails.size());
        Long totalCount = receiptHeaderService.findTotalcountNoOfPDCDueForFaculty(id,billedUserType);
        
        	  Long currencyId = null;
        	  Boolean isTotal = true;
        	  int count = 0;
        	  // Counts currency changes between consecutive rows; totals are displayed only when there are none
    		  for(FacultyProfileDetails facultyProfileDetails1 : facultyProfileDetails){
    		     isTotal = currencyId == null || currencyId == facultyProfileDetails1.getCurrencyId();
    		     currencyId = facultyProfileDetails1.getCurrencyId();
    		      if(isTotal == false){
    		    	  count++; 
    		      }
    		  }
    		  // With any currency change every row hides totals; with none every row shows them;
    		  // the decoration is otherwise the same in both loops.
    		  if(count > 0){
    		  for(FacultyProfileDetails facultyProfileDetails1 : facultyProfileDetails){
    		      if(facultyProfileDetails1.getBaseCurrencyId()!= null){
    		    	  facultyProfileDetails1.setBaseCurrencyId(facultyProfileDetails1.getBaseCurrencyId());
    		    	  }
                      
    		    	  if((facultyProfileDetails1.getExchangeRate() != null) && (facultyProfileDetails1.getBaseCurrencyName() != null) ){
    		    		  if(facultyProfileDetails1.getCurrencyId() == facultyProfileDetails1.getBaseCurrencyId() ){
    		    			  facultyProfileDetails1.setCurrencyExchangeRate("   -   ");
    		    		   }
    		    		  else{
    		    		  facultyProfileDetails1.setCurrencyExchangeRate(" 1 "+facultyProfileDetails1.getCurrencyName()+" = "+facultyProfileDetails1.getExchangeRate()+" "+facultyProfileDetails1.getBaseCurrencyName());
    		    		  }
    		    	  }else{
    		    		  facultyProfileDetails1.setCurrencyExchangeRate(null);
    		    	  }
    		                      
    		    	  if((facultyProfileDetails1.getCurrconvertedAmount() != null) && (facultyProfileDetails1.getBaseCurrencyCode() != null)){
    		    		  facultyProfileDetails1.setConvertedAmount(facultyProfileDetails1.getCurrconvertedAmount());
    		    	  }else{
    		    		  facultyProfileDetails1.setConvertedAmount(null);
    		    	  }
    		    	  facultyProfileDetails1.setWhetherDisplayTotal(false);
		    	  wsFacultyProfiles.add(mapper.map(facultyProfileDetails1, WSFacultyProfile.class));
    		  }
    		  }
    		  else
    		  {
    			  for(FacultyProfileDetails facultyProfileDetails1 : facultyProfileDetails){
        		      if(facultyProfileDetails1.getBaseCurrencyId()!= null){
        		    	  facultyProfileDetails1.setBaseCurrencyId(facultyProfileDetails1.getBaseCurrencyId());
        		    	  }
                          
        		    	  if((facultyProfileDetails1.getExchangeRate() != null) && (facultyProfileDetails1.getBaseCurrencyName() != null) ){
        		    		  if(facultyProfileDetails1.getCurrencyId() == facultyProfileDetails1.getBaseCurrencyId() ){
        		    			  facultyProfileDetails1.setCurrencyExchangeRate("   -   ");
        		    		   }
        		    		  else{
        		    		  facultyProfileDetails1.setCurrencyExchangeRate(" 1 "+facultyProfileDetails1.getCurrencyName()+" = "+facultyProfileDetails1.getExchangeRate()+" "+facultyProfileDetails1.getBaseCurrencyName());
        		    		  }
        		    	  }else{
        		    		  facultyProfileDetails1.setCurrencyExchangeRate(null);
        		    	  }
        		                      
        		    	  if((facultyProfileDetails1.getCurrconvertedAmount() != null) && (facultyProfileDetails1.getBaseCurrencyCode() != null)){
        		    		  facultyProfileDetails1.setConvertedAmount(facultyProfileDetails1.getCurrconvertedAmount());
        		    	  }else{
        		    		  facultyProfileDetails1.setConvertedAmount(null);
        		    	  }
        		    	  facultyProfileDetails1.setWhetherDisplayTotal(true);
    		    	  	  wsFacultyProfiles.add(mapper.map(facultyProfileDetails1, WSFacultyProfile.class));
        		  }
    		  }

        return new GridData<>(page, totalCount, wsFacultyProfiles, limit);
    }

    /**
     * Receipt-number lookup for selectors, filtered by number text, payer id and type, scholarship
     * and locations; each result carries the receipt id and number.
     */
    @GET
	@Path("/findAllReceiptNo")
	@Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllReceiptNo(@QueryParam("receiptNo") String receiptNo, @QueryParam("id") Long id, @QueryParam("billedUserTypeId") Long billedUserTypeId, @QueryParam("academyLocationIds") String academyLocationId, @QueryParam("billedUserType") String billedUserType, @QueryParam("scholarshipId") Long scholarshipId) {
		// A comma-separated location list is parsed; a blank one falls back to the logged-in
		// user's location.
		List<Long> academyLocationIds = new ArrayList<>();
		if (academyLocationId != null && !academyLocationId.trim().equalsIgnoreCase("")) {
			academyLocationIds = Arrays.asList(DAOUtil.toLongArray(academyLocationId));
		} else {
			academyLocationIds.add(academiaHelper.getLoggedInAcademyLocationId());
		}
		List<ReceiptHeader> receiptHeaders = receiptHeaderService.findAllReceiptNo(receiptNo, id, billedUserTypeId,
				academyLocationIds, billedUserType,scholarshipId);
		List<WSNameValue> values = new ArrayList<>(receiptHeaders.size());
		for (ReceiptHeader receiptHeader : receiptHeaders) {
			WSNameValue value = mapper.map(receiptHeader, WSNameValue.class);
			value.setValue(receiptHeader.getReceiptNo());
			value.setId(receiptHeader.getId());
			values.add(value);
		}
		return values;
	}

    @GET
	@Path("/findAllDisbursementDetailsByStudentId")
	@Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSDisbursementDetails> findAllDisbursementDetails(@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort, @QueryParam("studentId") Long studentId,
			@QueryParam("scholarshipId") Long scholarshipId) {
    	// Scholarship disbursement grid for a student: every row carries the same total
    	// disbursement count and pending count, both computed once for the student and
    	// scholarship.
    	DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<DisbursementDetailsModel> models = receiptHeaderService.findAllDisbursementDetails(dataListCriteria, studentId, scholarshipId);
		List<ReceiptHeader> list1= receiptHeaderService.totalCountOfDisbursementDetails(studentId, scholarshipId);
		Integer pendingDisbursements = receiptHeaderService.totalPendingDisbursements(studentId, scholarshipId);
		// The total is the size of the full disbursement list from a separate query.
		Long totalCount = Long.valueOf(list1.size());
		
		List<WSDisbursementDetails> details = new ArrayList<>(models.size());
		for (DisbursementDetailsModel model : models) { 
			WSDisbursementDetails disbursementDetails = mapper.map(model, WSDisbursementDetails.class);
			disbursementDetails.setNoOfDisbursement(totalCount.intValue());
			disbursementDetails.setPendingDisbursement(pendingDisbursements);
			details.add(disbursementDetails);
		}

		return new GridData<>(page, totalCount, details, limit); 
	}

    @GET
	@Path("/findAllReceiptNoForVoucher")
	@Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllReceiptNoForVoucher(@QueryParam("receiptNo") String receiptNo,@QueryParam("receiptId") Long receiptId
			 ) {
		// Restricted to the logged-in user's location; each entry's value and id come from the
		// search model's receipt number and receipt id.
		Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		List<ReceiptNoSmartSearchDetails> receiptNoSmartSearchDetails = receiptHeaderService.findAllReceiptNoForVoucher(receiptId, receiptNo, academyLocationId);
		List<WSNameValue> values = new ArrayList<>(receiptNoSmartSearchDetails.size());
		for (ReceiptNoSmartSearchDetails receiptHeader : receiptNoSmartSearchDetails) {
			WSNameValue value = mapper.map(receiptHeader, WSNameValue.class);
			String receiptno = receiptHeader.getReceiptNo();
			Long receiptid = receiptHeader.getReceiptId();
			value.setValue(receiptno);
			value.setId(receiptid);
			values.add(value);
		}
		return values;
	}

	@GET
	@Path("/findAdvanceFeeReport")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSAdvanceFeeReport> findAdvanceFeeReport(@QueryParam("page") Long page, @QueryParam("sort") String sort, @QueryParam("limit") int limit,
			@QueryParam("id") Long id, 
			@QueryParam("programId") String programId, 
			@QueryParam("batchId") String batchId,
			@QueryParam("receiptType") RaiseBillType receiptType, 
			@QueryParam("reciptView") String recieptView, @QueryParam("studentStatus") String studentStatus) {
		// Delegates the whole advance-fee report, paging included, to FeesReportService.
		return feesReportService.findAdvanceFeeReport(page, sort, limit, id, programId, batchId, receiptType, recieptView, studentStatus);
	}

	@POST
	@Path("/saveAutoAdjustmentUsingCurl")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long saveAutoAdjustmentUsingCurl(WSReceiptHeader wsReceiptHeader) {
        // For BANK receipts the request names payment modes and drawn-on banks as text in their
        // value fields; they are resolved to ids before mapping so the mapper copies real ids.
        if (wsReceiptHeader.getVoucherMode() == VoucherMode.BANK) {
            for(WSReceiptPaymentInstrument wSReceiptPaymentInstrument : wsReceiptHeader.getReceiptPaymentInstruments()) {
                Long paymentModeId = feePaymentModeService.findByPaymentModeName(wSReceiptPaymentInstrument.getPaymentMode().getValue()).getId();
                wSReceiptPaymentInstrument.getPaymentMode().setId(paymentModeId);
                Long drawnOnBankId = bankDrawnOnMasterService.findByBankName(wSReceiptPaymentInstrument.getInstrumentBank().getValue()).getId();
                wSReceiptPaymentInstrument.getInstrumentBank().setId(drawnOnBankId);
            }
        }
        ReceiptHeader receiptHeader = mapper.map(wsReceiptHeader, ReceiptHeader.class);
        // When receiptFor has id 1, the student is found by the code in the student value; if
        // several match, the last one is kept.
        if(wsReceiptHeader.getReceiptFor().getId() == 1) {
            List<Student> studentList = studentService.findAllByStudentCode(wsReceiptHeader.getStudent().getValue());
            for(Student student : studentList) {
                receiptHeader.setStudent(student);
            }
        }
        // Location, organization unit and currency are found by display name, code and name
        // respectively rather than by id.
        Long academyLocationId =academyLocationService.findByDisplayName(wsReceiptHeader.getAcademyLocationDisplayName()).getId();
        OrganizationUnit organizationUnit =organizationUnitService.findByCode(wsReceiptHeader.getIau().getValue());
        receiptHeader.setIau(organizationUnit);
        Currency currency = currencyService.findBycurrencyName(wsReceiptHeader.getCurrency().getValue());
        receiptHeader.setCurrency(currency);
        Integer uniqueReceiptNumber = receiptHeaderService.findReceiptUniqueNumber();
        // The next unique number is the current highest plus one.
        receiptHeader.setReceiptUniqueNumber(++uniqueReceiptNumber);
        Set<ReceiptPaymentInstrument> receiptPaymentInstruments = receiptHeader.getReceiptPaymentInstruments();
        for(ReceiptPaymentInstrument receiptPaymentInstrument : receiptPaymentInstruments) {
            receiptPaymentInstrument.setReceiptHeader(receiptHeader);
        }
        // The service receives the location id separately from the header.
        Long receiptId =receiptHeaderService.saveAutoAdjustmentUsingCurl(receiptHeader,academyLocationId);
        if(receiptId != null && receiptHeader.getStudent() != null)
        {
        	sendReceiptToStudent(receiptId,receiptHeader.getStudent().getId());
        }
        else if(receiptId != null && receiptHeader.getApplicant() != null)
        {
        	sendReceiptToApplicant(receiptId,receiptHeader.getApplicant().getId());
        }
        return receiptId;
    }

	@POST
    @Path("/findReceiptCountGrid")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSFeeDashlet> findReceiptCountGrid(ProgSlctnProcessSearchCriteria wsProgSlctnProcessSearchCriteria) {
	    // Dashlet rows limited to the user's locations; the location label joins the codes, so
	    // academy code "A1" and location code "L2" give "A1-L2".
	    List <WSFeeDashlet> list = new ArrayList<WSFeeDashlet>();
	    List<Long> academyLocationIds = academiaHelper.getUserAcademyLocationIds();
	    wsProgSlctnProcessSearchCriteria.setAcademyLocationId(academyLocationIds);
	    List<FeeDashletModel> dashletModels = receiptHeaderService.findReceiptCountGrid(wsProgSlctnProcessSearchCriteria);
	    for(FeeDashletModel dashletModel : dashletModels) {
	    	dashletModel.setAcademyLocationName(dashletModel.getAcademyCode()+"-"+dashletModel.getLocationCode());
	    	WSFeeDashlet wsFeeDashlet = mapper.map(dashletModel, WSFeeDashlet.class);
	    list.add(wsFeeDashlet);
	    }
        return list;
        
	  }

    /**
     * Collection report for students that carries no HTTP method or path annotation; the
     * /findAllCollectionForStudent path is served by findAllCollectionForStudentOptimized. Per row
     * it calls parent, address, contact, admission and section lookups, then counts by re-running
     * the query without paging.
     */
    public GridData<WSFeeReportModel> findAllCollectionForStudent(
            @QueryParam("page") final Long page,
            @QueryParam("limit") final int limit,
            @QueryParam("sort") String sort,
            @QueryParam("voucherMode") final VoucherMode voucherMode,
            @QueryParam("studentId") final Long studentId,
            @QueryParam("programId") final Long programId,
            @QueryParam("paymentModeId") final Long paymentModeId,
            @QueryParam("batchId") final Long batchId,
            @QueryParam("academyLocationIds") final String academyLocationIds,
            @QueryParam("seatId") final Long seatId,
            @QueryParam("feePlanId") final Long feePlanId,
            @QueryParam("feePlanTypeId") final Long feePlanTypeId,
            @QueryParam("periodId") final Long periodId,
            @QueryParam("fromdate") final String fromdate,
            @QueryParam("todate") final String todate,
            @QueryParam("onlyStudent") final Boolean onlyStudent,
            @QueryParam("programGroupId") String programGroupId,
            @QueryParam("programCategoryId") final Long programCategoryId,
            @QueryParam("receiptCurrencyId") final Long receiptCurrencyId,
            @QueryParam("intakeYear") final Long intakeYear,
            @QueryParam("studentStatus") final String studentStatus,
            @QueryParam("sectionId") final Long sectionId
    ) {
        final DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);

        WSFeeReportModel wsFeeReportModel = new WSFeeReportModel();
        wsFeeReportModel.setVoucherMode(voucherMode);
        wsFeeReportModel.setStudentId(studentId);
        wsFeeReportModel.setProgramId(programId);
        wsFeeReportModel.setBatchId(batchId);
        wsFeeReportModel.setSeatId(seatId);
        wsFeeReportModel.setFeePlanTypeId(feePlanTypeId);
        wsFeeReportModel.setFeePlanId(feePlanId);
        wsFeeReportModel.setPeriodId(periodId);
        wsFeeReportModel.setFromdate(DAOUtil.stringToDateConvertion(fromdate));
        wsFeeReportModel.setTodate(DAOUtil.stringToDateConvertion(todate));
        wsFeeReportModel.setOnlyStudent(onlyStudent);
        wsFeeReportModel.setPaymentModeId(paymentModeId);
        wsFeeReportModel.setIntakeYear(intakeYear);
        wsFeeReportModel.setStudentStatus(studentStatus);
        wsFeeReportModel.setReceiptCurrencyId(receiptCurrencyId);
        wsFeeReportModel.setProgramCategoryId(programCategoryId);
        wsFeeReportModel.setSectionId(sectionId);
        List<Long> programGroupIds = new ArrayList<>();
        // A comma-separated programGroupId becomes a list of ids; a missing or empty value leaves
        // the list empty.
        if (programGroupId != null && !programGroupId.isEmpty()) {
            programGroupIds = DAOUtil.StringConvertToListValues(programGroupId);
        }
        wsFeeReportModel.setProgramGroupIds(programGroupIds);
        List<Long> academyLocIds = DAOUtil.StringConvertToListValues(academyLocationIds);
        wsFeeReportModel.setAcademyLocationIds(academyLocIds);
        List<WSFeeReportModel> list = new ArrayList<>();
        List<Long> programIds = new ArrayList<>(0);
        // Program ids are resolved only when a group or category is given and no single program
        // was chosen.
        if (programGroupId != null || programCategoryId != null) {
            if (programId == null) {
                List<Program> listOfPrograms = programService.findAllProgramsByAlProgGroupsProgCategoryIdProgName(academyLocIds, null, programGroupIds, programCategoryId);
                for (Program program : listOfPrograms) {
                    programIds.add(program.getId());
                }
            }
        }

        FeeReportModel feeReportModel = mapper.map(wsFeeReportModel, FeeReportModel.class);
        feeReportModel.setProgramIds(programIds);
        // The logged-in user's location is set on the model alongside the requested location list.
        feeReportModel.setAcademyLocationId(academiaHelper.getLoggedInAcademyLocationId());
        String sectionName = null;
        List<Long> studentList = new ArrayList<>();
        // A section filter without a student becomes the list of student ids in that section, and
        // the section code is kept for the rows.
        if (feeReportModel.getSectionId() != null && feeReportModel.getStudentId() == null) {

            studentList = programBatchStudentService.findStudentIdsBySection(feeReportModel);
            Section section = sectionService.findById(feeReportModel.getSectionId());
            sectionName = section.getSectionCode();
        }
        if (studentList != null && !studentList.isEmpty()) {
            feeReportModel.setStudentIds(studentList);
        }

        List<FeeReportModel> finalList = receiptHeaderService.findAllCollectionForStudent(feeReportModel, dataListCriteria);
        for (FeeReportModel feeReportModelfinal : finalList) {
            // Three lookups per row fill father name, address and contacts; the contact model must
            // exist, since its fields are read without a null check.
            ParentDetailModel parent = studentService.findStudentParentInformation(feeReportModelfinal.getStudentId(), Relationship.FATHER);
            if (parent != null) {
                feeReportModelfinal.setFatherName(parent.getFirstName());
            }

            UserFlyoutModel flyoutModel = studentService.findStudentPrimaryAddressById(feeReportModelfinal.getStudentId());
            if (flyoutModel != null) {
                feeReportModelfinal.setAddress(flyoutModel.getAddressText());
            }

            UserFlyoutModel flyoutModel1 = studentService.findStudentCellNoAndEmailIDByStudentId(feeReportModelfinal.getStudentId());
            if (flyoutModel1.getPhoneNo() != null && !flyoutModel1.getPhoneNo().trim().equalsIgnoreCase("")) {
                feeReportModelfinal.setMobileNo(flyoutModel1.getPhoneNo());
            }
            feeReportModelfinal.setEmailId(flyoutModel1.getPrimaryEmailId());
            // Cash receipts show CASH's code value as the payment mode name; every row must carry
            // a voucher mode.
            if (feeReportModelfinal.getVoucherMode().equals(VoucherMode.CASH)) {
                feeReportModelfinal.setPaymentModeName(VoucherMode.CASH.getCodeValue());
            }

        }

        for (FeeReportModel model : finalList) {

            // The admission code comes from the first admission found for the row.
            List<FeeReportModel> admissionModel = billHeaderService.findAdmissionByStudentIdAndProgBatchSeatConfigId(model);
            if (admissionModel != null && !admissionModel.isEmpty()) {
                model.setAdmissionCode(admissionModel.get(0).getAdmissionCode());
                model.setSection(sectionName);
                // When filtering by section, the requested section name stays; otherwise the
                // student's current section is looked up by admission.
                if (feeReportModel.getSectionId() != null && feeReportModel.getStudentId() == null) {
                    // filtered by section: the requested section name is kept
                } else {
                    ProgramBatchStudent pbst = programBatchStudentService.findStudentCurrentSectionByAdmissionId(admissionModel.get(0).getId());
                    if (pbst != null) {
                        Section section = pbst.getSection();
                        if (section != null) {
                            model.setSection(section.getSectionCode());
                        }
                    }
                }
            }
        }

        // The total is the size of the same query run again without paging.
        Long totalCount = (long) receiptHeaderService.findAllCollectionForStudent(feeReportModel, null).size();
        for (FeeReportModel model : finalList) {
            WSFeeReportModel wsModel = mapper.map(model, WSFeeReportModel.class);
            list.add(wsModel);
        }

        return new GridData<>(page, totalCount, list, limit);
    }

    @GET
    @Path("/findAllCollectionForUserWise")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSFeeReportModel> findAllCollectionForUserWise(
            @QueryParam("page") final Long page,
            @QueryParam("limit") final int limit,
            @QueryParam("sort") String sort,
            @QueryParam("voucherMode") final VoucherMode voucherMode,
            @QueryParam("academyLocationIds") final String academyLocationIds,
            @QueryParam("fromdate") final String fromdate,
            @QueryParam("todate") final String todate,
            @QueryParam("userId") final Long userId,
            @QueryParam("isMyCollection") final boolean isMyCollection) {
        // The paging criteria built here are not passed on: the list query receives null, and
        // customPagination pages the full list in memory using the total from
        // findAllSettledCollectionForUserWiseCount.
        ResourceUtils.getDataListCriteria(sort, page, limit);


        List<Long> acLocIds = DAOUtil.StringConvertToListValues(academyLocationIds);

        List<FeeReportModel> feeReportModelsList = receiptHeaderService.findAllCollectionForUserWise(null, acLocIds, voucherMode, DAOUtil.stringToDateConvertion(fromdate), DAOUtil.stringToDateConvertion(todate), userId, isMyCollection);
        List<WSFeeReportModel> wsFeeReportModels = new ArrayList<>(feeReportModelsList.size());


        Long totalCount = receiptHeaderService.findAllSettledCollectionForUserWiseCount(acLocIds, voucherMode,
                DAOUtil.stringToDateConvertion(fromdate), DAOUtil.stringToDateConvertion(todate), userId, isMyCollection).longValue();
        for (FeeReportModel model : feeReportModelsList) {
            WSFeeReportModel wsModel = mapper.map(model, WSFeeReportModel.class);


            wsFeeReportModels.add(wsModel);
        }


        GridData<WSFeeReportModel> gridData = new GridData<>();

        gridData = gridData.customPagination(page.intValue(), totalCount.intValue(), wsFeeReportModels, limit);
        return gridData;
    }

    /**
     * <p>
     * generate bill receipt by stage name
     * </p>
     */
    @POST
    @Path("/testApplicationFee")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long createBillReceiptByStage(WSApplicationPortalFeeDetails wsApplicationPortalFeeDetails) {
        return receiptHeaderService.createBillReceiptByStage(wsApplicationPortalFeeDetails);
    }

    @GET
    @Path("/findAllReceiptWithHeadDetails")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSFeeReportModel> findAllReceiptWithHeadDetails(
            @QueryParam("page") final Long page,
            @QueryParam("limit") final int limit,
            @QueryParam("sort") String sort,
            @QueryParam("voucherMode") final VoucherMode voucherMode,
            @QueryParam("studentId") final Long studentId,
            @QueryParam("applicantId") final Long applicantId,
            @QueryParam("programId") final Long programId,
            @QueryParam("batchId") final Long batchId,
            @QueryParam("academyLocationIds") final String academyLocationIds,
            @QueryParam("seatId") final Long seatId,
            @QueryParam("periodId") final Long periodId,
            @QueryParam("fromdate") final String fromdate,
            @QueryParam("todate") final String todate,
            @QueryParam("programGroupId") final Long programGroupId,
            @QueryParam("programCategoryId") final Long programCategoryId,
            @QueryParam("settletoDate") final String settlementToDate,
            @QueryParam("settlefromdate") final String settlementFromDate,
            @QueryParam("type") final String isStudent,
            @QueryParam("intakeYear") final Long intakeYear,
            @QueryParam("status") final String status

    ) {

        // Receipt and fee-head report: every matching row is fetched at once, numbered 1, 2, 3 and
        // so on in result order, then paged in memory.
        WSFeeReportModel wsFeeReportModel = new WSFeeReportModel();
        wsFeeReportModel.setVoucherMode(voucherMode);
        wsFeeReportModel.setStudentId(studentId);
        wsFeeReportModel.setProgramId(programId);
        wsFeeReportModel.setBatchId(batchId);
        wsFeeReportModel.setSeatId(seatId);
        wsFeeReportModel.setPeriodId(periodId);
        wsFeeReportModel.setFromdate(DAOUtil.stringToDateConvertion(fromdate));
        wsFeeReportModel.setTodate(DAOUtil.stringToDateConvertion(todate));
        wsFeeReportModel.setApplicantId(applicantId);
        wsFeeReportModel.setSettlementToDate(DAOUtil.stringToDateConvertion(settlementToDate));
        wsFeeReportModel.setSettlementFromDate(DAOUtil.stringToDateConvertion(settlementFromDate));
        wsFeeReportModel.setProgramGroupId(programGroupId);
        wsFeeReportModel.setProgramCategoryId(programCategoryId);
        // "true" in any letter case gives true; any other text or a missing value gives false.
        wsFeeReportModel.setIsStudent(Boolean.valueOf(isStudent));
        wsFeeReportModel.setIntakeYear(intakeYear);
        wsFeeReportModel.setStudentStatus(status);
        List<Long> academyLocIds = DAOUtil.StringConvertToListValues(academyLocationIds);
        wsFeeReportModel.setAcademyLocationIds(academyLocIds);
        List<Long> programIds = new ArrayList<>(0);
        // Program ids are resolved only when a group or category is given and no single program
        // was chosen.
        if (programGroupId != null || programCategoryId != null) {
            if (programId == null) {
                List<Program> listOfPrograms = programService.findAllByAcademyLocationIdsAndProgramGroupAndProgramCategory(academyLocIds, null, programGroupId, programCategoryId);
                for (Program program : listOfPrograms) {
                    programIds.add(program.getId());
                }
            }
        }


        FeeReportModel feeReportModel = mapper.map(wsFeeReportModel, FeeReportModel.class);
        feeReportModel.setProgramIds(programIds);
        feeReportModel.setAcademyLocationId(academiaHelper.getLoggedInAcademyLocationId());
        List<FeeReportModel> feeReportModelsList = receiptHeaderService.findAllReceiptWithHeadDetails(feeReportModel);
        List<WSFeeReportModel> wsFeeReportModels = new ArrayList<>(feeReportModelsList.size());


        Long totalCount = (long) feeReportModelsList.size();
        Long i = 1L;
        for (FeeReportModel model : feeReportModelsList) {
            WSFeeReportModel wsModel = mapper.map(model, WSFeeReportModel.class);


            // The row id is its position in the full result, starting at 1, so ids stay stable
            // across pages.
            wsModel.setId(i++);
            wsFeeReportModels.add(wsModel);
        }


        GridData<WSFeeReportModel> gridData = new GridData<>();

        // The total is the full list size, and customPagination cuts the requested page from it.
        gridData = gridData.customPagination(page.intValue(), totalCount.intValue(), wsFeeReportModels, limit);
        return gridData;

    }

    @GET
    @Path("/findAllReceiptInstrumentDetails")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSFeeReportModel> findAllReceiptInstrumentDetails(@QueryParam("page") final Long page,
                                                                      @QueryParam("limit") final int limit,
                                                                      @QueryParam("sort") String sort,
                                                                      @QueryParam("status") final ReceiptStatus status,
                                                                      @QueryParam("academyLocationIds") final String academyLocationIds,
                                                                      @QueryParam("fromdate") final String fromdate,
                                                                      @QueryParam("todate") final String todate,
                                                                      @QueryParam("paymentModeId") final Long paymentModeId,
                                                                      @QueryParam("instrumentNumber") final String instrumentNumber,
                                                                      @QueryParam("recieptToDate") String recieptToDate,
                                                                      @QueryParam("recieptFromDate") String recieptFromDate,
                                                                      @QueryParam("instrumentToDate") String instrumentToDate,
                                                                      @QueryParam("instrumentFromDate") String instrumentFromDate,
                                                                      @QueryParam("settlementToDate") final String settlementToDate,
                                                                      @QueryParam("settlementFromDate") final String settlementFromDate,
                                                                      @QueryParam("billedUserType") final String billedUserType,
                                                                      @QueryParam("studentId") final Long studentId,
                                                                      @QueryParam("applicantId") final Long applicantId,
                                                                      @QueryParam("userId") final Long userId,
                                                                      @QueryParam("intakeYear") final Long intakeYear,
                                                                      @QueryParam("studentStatus") final String studentStatus,
                                                                      @QueryParam("screenName") final String screenName) {
        // Instrument details report: filters, including receipt, instrument and settlement date
        // ranges and a screen name, go into one FeeReportModel for the service's optimized query.
        final DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
        FeeReportModel feeReportModel = new FeeReportModel();

        feeReportModel.setFromdate(DAOUtil.stringToDateConvertion(fromdate));
        feeReportModel.setTodate(DAOUtil.stringToDateConvertion(todate));
        feeReportModel.setPaymentModeId(paymentModeId);
        feeReportModel.setStatus(status);
        feeReportModel.setInstrumentNo(instrumentNumber);
        feeReportModel.setRecieptToDate(DAOUtil.stringToDateConvertion(recieptToDate));
        feeReportModel.setRecieptFromDate(DAOUtil.stringToDateConvertion(recieptFromDate));
        feeReportModel.setInstrumentToDate(DAOUtil.stringToDateConvertion(instrumentToDate));
        feeReportModel.setInstrumentFromDate(DAOUtil.stringToDateConvertion(instrumentFromDate));

        feeReportModel.setSettlementToDate(DAOUtil.stringToDateConvertion(settlementToDate));
        feeReportModel.setSettlementFromDate(DAOUtil.stringToDateConvertion(settlementFromDate));

        feeReportModel.setStudentId(studentId);
        feeReportModel.setApplicantId(applicantId);
        feeReportModel.setBilledUserType(billedUserType);
        feeReportModel.setUserId(userId);
        feeReportModel.setIntakeYear(intakeYear);
        feeReportModel.setStudentStatus(studentStatus);
        feeReportModel.setScreenName(screenName);

        List<Long> ids = DAOUtil.StringConvertToListValues(academyLocationIds);
        feeReportModel.setAcademyLocationIds(ids);

        List<WSFeeReportModel> list = new ArrayList<>();
        feeReportModel.setAcademyLocationId(academiaHelper.getLoggedInAcademyLocationId());
        // The service already returns DTOs and receives the paging criteria; the total comes from
        // findTotalCountOptimized.
        List<WSFeeReportModel> finalList = receiptHeaderService.findAllReceiptInstrumentDetailsOptimized(feeReportModel, dataListCriteria);

        Long totalCount = receiptHeaderService.findTotalCountOptimized(feeReportModel);


        GridData<WSFeeReportModel> gridData = new GridData<>();

        // customPagination wraps the returned rows with the separate total.
        gridData = gridData.customPagination(page.intValue(), totalCount.intValue(), finalList, limit);
        return gridData;

    }

    @GET
    @Path("/findAllCollectionsForApplicant")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSFeeReportModel> findAllCollectionsForApplicant(
            @QueryParam("page") final Long page,
            @QueryParam("limit") final int limit,
            @QueryParam("sort") String sort,
            @QueryParam("voucherMode") final VoucherMode voucherMode,
            @QueryParam("applicantId") final Long applicantId,
            @QueryParam("programId") final Long programId,
            @QueryParam("batchId") final Long batchId,
            @QueryParam("paymentModeId") final Long paymentModeId,
            @QueryParam("academyLocationIds") final String academyLocationIds,
            @QueryParam("seatId") final Long seatId,
            @QueryParam("feePlanId") final Long feePlanId,
            @QueryParam("feePlanTypeId") final Long feePlanTypeId,
            @QueryParam("fromdate") final String fromdate,
            @QueryParam("todate") final String todate,
            @QueryParam("onlyApplicant") final Boolean onlyApplicant,
            @QueryParam("intakeYear") final Long intakeYear,
            @QueryParam("receiptCurrencyId") final Long receiptCurrencyId) {
        // Applicant collection report, paged by the service.
        final DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
        WSFeeReportModel wsFeeReportModel = new WSFeeReportModel();
        wsFeeReportModel.setVoucherMode(voucherMode);
        wsFeeReportModel.setApplicantId(applicantId);
        wsFeeReportModel.setProgramId(programId);
        wsFeeReportModel.setBatchId(batchId);
        wsFeeReportModel.setSeatId(seatId);
        wsFeeReportModel.setFeePlanTypeId(feePlanTypeId);
        wsFeeReportModel.setFeePlanId(feePlanId);
        wsFeeReportModel.setFromdate(DAOUtil.stringToDateConvertion(fromdate));
        wsFeeReportModel.setTodate(DAOUtil.stringToDateConvertion(todate));
        wsFeeReportModel.setOnlyApplicant(onlyApplicant);
        wsFeeReportModel.setPaymentModeId(paymentModeId);
        wsFeeReportModel.setIntakeYear(intakeYear);
        wsFeeReportModel.setReceiptCurrencyId(receiptCurrencyId);
        List<Long> ids = DAOUtil.StringConvertToListValues(academyLocationIds);
        wsFeeReportModel.setAcademyLocationIds(ids);
        List<WSFeeReportModel> list = new ArrayList<>();
        FeeReportModel feeReportModel = mapper.map(wsFeeReportModel, FeeReportModel.class);
        feeReportModel.setAcademyLocationId(academiaHelper.getLoggedInAcademyLocationId());
        List<FeeReportModel> finalList = receiptHeaderService.findAllCollectionsForApplicant(feeReportModel, dataListCriteria);
        // The total is the size of the same query run again without paging.
        Long totalCount = (long) receiptHeaderService.findAllCollectionsForApplicant(feeReportModel, null).size();

        for (FeeReportModel model : finalList) {
            WSFeeReportModel wsModel = mapper.map(model, WSFeeReportModel.class);
            list.add(wsModel);
        }

        return new GridData<>(page, totalCount, list, limit);
    }


	@POST
	@Path("/updateReceiptsCode")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean updateReceiptsCode(@QueryParam("code") String code, @QueryParam("id") Long id, @QueryParam("narration") String narration, @QueryParam("transactionDate") String transactionDate) {
		// Returns true only when a non-empty code is given, the receipt exists and the service
		// update does not throw; otherwise false.
		ReceiptHeader receiptHeader = receiptHeaderService.findById(id);
		if (code != null && !code.equalsIgnoreCase("") && receiptHeader != null) {
			receiptHeader.setReceiptNo(code);
			// Number, narration and transaction date are all replaced; narration is overwritten
			// even with null.
			receiptHeader.setNarration(narration);
			receiptHeader.setTransactionDate(DAOUtil.stringToDateConvertion(transactionDate));
			try {
				receiptHeaderService.update(receiptHeader);
				return true;
			} catch (Exception e) {
				// a failed update is reported as false
			}
		}
		return false;
	}

	@GET
	@Path("/receiptCodeUniqueCheque")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean receiptCodeUniqueCheque(@QueryParam("code") String code) {
		// Delegates the receipt-number uniqueness check to the service.
		return receiptHeaderService.receiptCodeUniqueCheque(code);
	}

	@GET
	@Path("/findAllReceiptNoByAcademyLocations")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findAllReceiptNoByAcademyLocations(@QueryParam("receiptNo") String receiptNo, @QueryParam("academyLocationIds") String academyLocationIds) {
		// A blank location list falls back to the logged-in user's location.
		List<Long> ids = new ArrayList<>();
		if (academyLocationIds != null && !academyLocationIds.trim().equals("")) {
			ids = DAOUtil.StringConvertToListValues(academyLocationIds);
		} else {
			ids.add(academiaHelper.getLoggedInAcademyLocationId());
		}
		List<ReceiptHeader> receiptHeaders = receiptHeaderService.findAllReceiptNoByAcademyLocations(receiptNo, ids);
		List<WSNameValue> values = new ArrayList<>(receiptHeaders.size());
		for (ReceiptHeader receiptHeader : receiptHeaders) {
			WSNameValue value = mapper.map(receiptHeader, WSNameValue.class);
			value.setValue(receiptHeader.getReceiptNo());
			value.setId(receiptHeader.getId());
			values.add(value);
		}
		return values;
	}

	@GET
	@Path("/findAllDependentFeeHeadCollectionReport")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSFeeReportModel> findAllDependentFeeHeadCollectionReport(@QueryParam(value = "page") Long page, @QueryParam(value = "limit") int limit, @QueryParam(value = "sort") String sort, 
			@QueryParam(value = "voucherMode") VoucherMode voucherMode, @QueryParam(value = "studentId") Long studentId, @QueryParam(value = "applicantId") Long applicantId, @QueryParam(value = "programId") Long programId,
			@QueryParam(value = "batchId") Long batchId, @QueryParam(value = "academyLocationIds") String academyLocationIds, @QueryParam(value = "seatId") Long seatId, @QueryParam(value = "periodId") Long periodId,
			@QueryParam("fromdate") String fromdate, @QueryParam("todate") String todate, @QueryParam(value = "recieptFor") String printId, @QueryParam(value = "intakeYear") Long intakeYear,
			@QueryParam(value = "status") String status, @QueryParam(value = "dependentFeeHead") String dependentFeeHead) {
		// Delegates the whole dependent-fee-head report, paging included, to FeesReportService.
		return feesReportService.findAllDependentFeeHeadCollectionReport(page, limit, sort, voucherMode, studentId, applicantId, programId, batchId, academyLocationIds, seatId, periodId, fromdate, todate, printId, intakeYear, status,dependentFeeHead);
	}

	@POST
	@Path("/makeMobilePayment")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long findMobilePayment(WSMobilePaymentModel wsMobilePaymentModel) {
		// Maps the mobile payment and lets the service create the receipt; MSG_MANUAL_RECEIPT
		// fires only for a positive id.
		MobilePaymentModel mobilePaymentModel = mapper.map(wsMobilePaymentModel, MobilePaymentModel.class);
		Long receiptId = receiptHeaderService.makeMobilePayment(mobilePaymentModel);
		if (receiptId!=null && receiptId>0) {
			Object[] contextData = {receiptId};
			userTriggeredEventProcessorService.processEvent("MSG_MANUAL_RECEIPT", contextData);
		}
		return receiptId;
	}

	@GET
	@Path("/findCollectionUserAndDateWiseTest")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSUserWiseCollectionReportModel> findCollectionUserAndDateWise(@QueryParam(value = "page") Long page, @QueryParam(value = "limit") int limit, @QueryParam(value = "sort") String sort, 
			@QueryParam(value = "voucherMode") VoucherMode voucherMode, @QueryParam(value = "academyLocationIds") String academyLocationIds, @QueryParam("fromdate") String fromdate, 
			@QueryParam("todate") String todate, @QueryParam(value = "userId") Long userId) {
		// The criteria built here are not passed on; the whole list is fetched and
		// customPagination receives null page and limit.
		ResourceUtils.getDataListCriteria(sort, page, limit);
		List<Long> acLocIds = DAOUtil.StringConvertToListValues(academyLocationIds);
		List<UserWiseCollectionReportModel> feeReportModelsList = receiptHeaderService.findCollectionUserAndDateWise(acLocIds, voucherMode, DAOUtil.stringToDateConvertion(fromdate), DAOUtil.stringToDateConvertion(todate), userId);
		List<WSUserWiseCollectionReportModel> wsUserWiseCollectionReportModels = new ArrayList<>(feeReportModelsList.size());
		Long totalCount = Long.valueOf(feeReportModelsList.size());
		for (UserWiseCollectionReportModel model : feeReportModelsList) {
			WSUserWiseCollectionReportModel	wsModel	= mapper.map(model, WSUserWiseCollectionReportModel.class);
			wsUserWiseCollectionReportModels.add(wsModel);
		}
		GridData<WSUserWiseCollectionReportModel> gridData = new GridData<>();
		gridData = gridData.customPagination(null, totalCount.intValue(), wsUserWiseCollectionReportModels, null);	
		return gridData;
	}

	@POST
	@Path("/exportAllUserWiseCollection")
	@Produces("application/vnd.ms-excel")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response studentStatisticsExcelReport(@FormParam("exportDocumentData") String exportDocumentDataString, @QueryParam(value = "page") Long page, @QueryParam(value = "limit") int limit, @QueryParam(value = "sort") String sort) throws JsonParseException, JsonMappingException, IOException {
		// The form field carries export settings as JSON and is parsed with the Jackson
		// ObjectMapper; the service returns the spreadsheet bytes.
		ExportDocumentData exportDocumentData = new ObjectMapper().readValue(exportDocumentDataString, ExportDocumentData.class);
		byte[] pdfFile = receiptHeaderService.exportAllCollectionForUserwise(exportDocumentData);
		ResponseBuilder responseBuilder = Response.ok((Object) pdfFile);
		// The download name is the report title, an underscore, the current epoch milliseconds and
		// ".xls", e.g. a title "Collection" gives "Collection_<millis>.xls".
		String filename = "attachment; filename=" + exportDocumentData.getReportTitle() + "_" + new Date().getTime() + ".xls";
		responseBuilder.header("Content-Disposition", filename);
		return responseBuilder.build();
	}

	@POST
	@Path("/createReceiptAndSettleWithBill")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long createReceiptAndSettleWithBill(WSReceiptHeader wsReceiptHeader) {
		// Creates a receipt and settles it against the one bill named in the request, with the
		// named "addReceipt" mapping.
		ReceiptHeader receiptHeader = mapper.map(wsReceiptHeader, ReceiptHeader.class, "addReceipt");
		Long feePlanId = wsReceiptHeader.getFeePlanId();
		Long feePlanRuleStageId = wsReceiptHeader.getFeePlanRuleStageId();
		Long feeHeadId = wsReceiptHeader.getFeeHeadId();
		String stageName = wsReceiptHeader.getStageName();
		RaiseBillType raiseBillType = wsReceiptHeader.getRaiseBillType();
		String feePlanType = wsReceiptHeader.getFeePlanType();
		RaiseBillCategory raiseBillCategory = wsReceiptHeader.getRaiseBillCategory();
		Long billId = wsReceiptHeader.getBillId();
		Integer uniqueReceiptNumber = receiptHeaderService.findReceiptUniqueNumber();
		receiptHeader.setReceiptUniqueNumber(++uniqueReceiptNumber);
		Set<ReceiptPaymentInstrument> receiptPaymentInstruments = receiptHeader.getReceiptPaymentInstruments();
		for (ReceiptPaymentInstrument receiptPaymentInstrument : receiptPaymentInstruments) {
			receiptPaymentInstrument.setReceiptHeader(receiptHeader);
		}

		Set<ApplicationFeeDetails> applicationFeeDetails = receiptHeader.getApplicationFeeDetails();
		for (ApplicationFeeDetails feeDetails : applicationFeeDetails) {
			feeDetails.setReceiptHeader(receiptHeader);
		}
		List<Long> billList = new ArrayList<>();
		// The single billId is wrapped in a list because the service takes several bills.
		billList.add(billId);
		Long receiptHeaderId = receiptHeaderService.createReceiptAndSettleWithBill(receiptHeader, feePlanId, feePlanRuleStageId, feeHeadId, stageName, raiseBillType, feePlanType, raiseBillCategory, null, billList);
		// MSG_MANUAL_RECEIPT fires for any non-null id.
		if (receiptHeaderId != null) {
			Object[] contextData = { receiptHeaderId };
			userTriggeredEventProcessorService.processEvent("MSG_MANUAL_RECEIPT", contextData);
		}
		if (receiptHeaderId != null && receiptHeader.getStudent() != null) {
			sendReceiptToStudent(receiptHeaderId, receiptHeader.getStudent().getId());
		} else if (receiptHeaderId != null && receiptHeader.getApplicant() != null) {
			sendReceiptToApplicant(receiptHeaderId, receiptHeader.getApplicant().getId());
		}
		return receiptHeaderId;
	}

	@GET
	@Path("/searchSponsorshipReceipt")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<SponsorshipReceiptGridModel> searchSponsorshipReceipt(@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam(value = "sort") String sort, @QueryParam("sponsorId") Long sponsorId, @QueryParam(value = "academyLocationIds") String academyLocationIds, @QueryParam("studentId") Long studentId, @QueryParam("fromDate") String fromDate, @QueryParam("toDate") String toDate) {
		// Sponsorship receipt search with location, sponsor, student and date filters.
		SponsorshipReceiptGridSearchModel searchModel = new SponsorshipReceiptGridSearchModel();
		searchModel.setAcademyLocationIds(DAOUtil.StringConvertToListValues(academyLocationIds));
		searchModel.setSponsorId(sponsorId);
		searchModel.setStudentId(studentId);
		searchModel.setFromDate(DAOUtil.stringToDateConvertion(fromDate));
		searchModel.setToDate(DAOUtil.stringToDateConvertion(toDate));
		DataListCriteria paginationCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<SponsorshipReceiptGridModel> sponsorshipReceipts = receiptHeaderService.searchSponsorshipReceipt(paginationCriteria, searchModel);
		// The total is the size of the same search run again without paging.
		long totalCount = receiptHeaderService.searchSponsorshipReceipt(null, searchModel).size();
		return new GridData<>(page, Long.valueOf(totalCount), sponsorshipReceipts, limit);
	}

	@GET
	@Path("/checkDuplicateReceiptNo")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean checkDuplicateReceiptNo(@QueryParam(value = "receiptNo") String receiptNo, @QueryParam(value = "receiptId") Long receiptId) {
		// Delegates the duplicate receipt-number check, which takes the current receipt id into
		// account, to the service.
		return receiptHeaderService.checkDuplicateReceiptNo(receiptNo, receiptId);
	}

	@GET
	@Path("/findReceipt")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findReceipt(@QueryParam(value = "userType") String userType, @QueryParam(value = "userId") Long userId, @QueryParam(value = "receiptNo") String receiptNo) {
		// Receipt lookup by user type, user id and number text, returned as name-value pairs.
		List<NameValueModel> receipts = receiptHeaderService.findReceipt(userType, userId, receiptNo);
		List<WSNameValue> wsReceipts = new ArrayList<>(receipts.size());
		for (NameValueModel receipt : receipts) {
			WSNameValue wsNameValue = mapper.map(receipt, WSNameValue.class);
			wsReceipts.add(wsNameValue);
		}
		return wsReceipts;
	}

	@GET
	@Path("/receiptSettlementByIds")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public boolean receiptSettlementByIds(@QueryParam("ids") String ids) {
		// Comma-separated ids such as "5,7" are settled in order, 5 then 7; each receipt is loaded
		// and auto-adjusted. A non-numeric entry throws after the earlier ids were processed.
		String[] receiptIds = ids.split(",");
		for (int i = 0; i < receiptIds.length; i++) {
			String receiptId = receiptIds[i];
			Long rId = Long.parseLong(receiptId);
			ReceiptHeader receipt = receiptHeaderService.findById(rId);
			receiptHeaderService.receiptAutoAdjustments(receipt, null);
		}
		return true;
	}

	@GET
	@Path("/receiptSettlementMulticurrencyByIds")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public boolean receiptSettlementMulticurrencyByIds(@QueryParam("ids") String ids) {
		// Same loop as receiptSettlementByIds, using the multi-currency auto-adjustment.
		String[] receiptIds = ids.split(",");
		for (int i = 0; i < receiptIds.length; i++) {
			String receiptId = receiptIds[i];
			Long rId = Long.parseLong(receiptId);
			ReceiptHeader receipt = receiptHeaderService.findById(rId);
			receiptHeaderService.receiptAutoAdjustmentsForMultiCurrency(receipt, null);
		}
		return true;
	}

	@GET
	@Path("/findAllCollectionForStudent")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSFeeReportModel> findAllCollectionForStudentOptimized(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort, @QueryParam("voucherMode") VoucherMode voucherMode,
			@QueryParam("studentId") Long studentId, @QueryParam("programId") Long programId,
			@QueryParam("paymentModeId") Long paymentModeId, @QueryParam("batchId") Long batchId,
			@QueryParam("academyLocationIds") String academyLocationIds, @QueryParam("seatId") Long seatId,
			@QueryParam("feePlanId") Long feePlanId, @QueryParam("feePlanTypeId") Long feePlanTypeId,
			@QueryParam("periodId") Long periodId, @QueryParam("fromdate") String fromdate, @QueryParam("todate") String todate, @QueryParam("onlyStudent") Boolean onlyStudent,
			@QueryParam("programGroupId") String programGroupId, @QueryParam("programCategoryId") Long programCategoryId, @QueryParam("receiptCurrencyId") Long receiptCurrencyId, @QueryParam("intakeYear") Long intakeYear, @QueryParam("studentStatus") String studentStatus, @QueryParam("sectionId") Long sectionId) {
		// Serves /findAllCollectionForStudent: criteria come from setUICriteriaForDataFilteration,
		// and parent, address and contact details are filled in two batched lookups instead of
		// per-row calls.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		WSFeeReportModel uiCriteria = setUICriteriaForDataFilteration(academyLocationIds, batchId, feePlanId, feePlanTypeId, fromdate, intakeYear, onlyStudent, programId, paymentModeId, seatId, periodId, programCategoryId, programGroupId, receiptCurrencyId, sectionId, studentId, studentStatus, todate, voucherMode);
		FeeReportModel feeReportModel = mapper.map(uiCriteria, FeeReportModel.class);
		List<FeeReportModel> feeReportModels = receiptHeaderService.findAllCollectionForStudent(feeReportModel, dataListCriteria);
		setAddressEmailAndParentInformation(feeReportModels);
		Long totalCount;
		// A positive limit uses the count query; a limit of zero or less means the whole list was
		// returned and its size is the total.
		if (limit > 0) {
			totalCount = receiptHeaderService.findAllCollectionForStudentCount(feeReportModel);
		} else {
			totalCount = Long.valueOf(feeReportModels.size());
		}
		List<WSFeeReportModel> list = new ArrayList<>(0);
		for (FeeReportModel model : feeReportModels) {
			WSFeeReportModel wsModel = mapper.map(model, WSFeeReportModel.class);
			list.add(wsModel);
		}
		return new GridData<>(page, totalCount, list, limit);
	}

    /**
     * Builds the report criteria from raw query values: comma lists become id lists, program ids
     * are resolved from group or category, a section filter becomes the students of that section,
     * and the section code is stored for display.
     */
    private WSFeeReportModel setUICriteriaForDataFilteration(String academyLocationIds, Long batchId, Long feePlanId, Long feePlanTypeId, String fromdate, Long intakeYear,
                                                             Boolean onlyStudent, Long programId, Long paymentModeId, Long seatId, Long periodId, Long programCategoryId, String programGroupId, Long receiptCurrencyId, Long sectionId, Long studentId, String studentStatus, String todate, VoucherMode voucherMode) {

        WSFeeReportModel uiCriteria = new WSFeeReportModel();
        uiCriteria.setVoucherMode(voucherMode);
        uiCriteria.setStudentId(studentId);
        uiCriteria.setProgramId(programId);
        uiCriteria.setBatchId(batchId);
        uiCriteria.setSeatId(seatId);
        uiCriteria.setFeePlanTypeId(feePlanTypeId);
        uiCriteria.setFeePlanId(feePlanId);
        uiCriteria.setPeriodId(periodId);
        uiCriteria.setFromdate(DAOUtil.stringToDateConvertion(fromdate));
        uiCriteria.setTodate(DAOUtil.stringToDateConvertion(todate));
        uiCriteria.setOnlyStudent(onlyStudent);
        uiCriteria.setPaymentModeId(paymentModeId);
        uiCriteria.setIntakeYear(intakeYear);
        uiCriteria.setStudentStatus(studentStatus);
        uiCriteria.setReceiptCurrencyId(receiptCurrencyId);
        uiCriteria.setProgramCategoryId(programCategoryId);
        uiCriteria.setSectionId(sectionId);
        List<Long> programGroupIds = new ArrayList<>(0);
        if (programGroupId != null && !programGroupId.isEmpty()) {
            programGroupIds = DAOUtil.StringConvertToListValues(programGroupId);
        }
        // Group and location lists are set only when non-empty, so an empty filter stays unset
        // rather than an empty list.
        if (!programGroupIds.isEmpty()) {
            uiCriteria.setProgramGroupIds(programGroupIds);
        }
        List<Long> acadLocationIds = new ArrayList<>(0);
        if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
            acadLocationIds = DAOUtil.StringConvertToListValues(academyLocationIds);
        }
        if (!acadLocationIds.isEmpty()) {
            uiCriteria.setAcademyLocationIds(acadLocationIds);
        }

        List<Long> programIds = new ArrayList<>(0);
        // Program ids are resolved only when a group or category is given and no single program
        // was chosen.
        if ((programGroupId != null || programCategoryId != null) && (programId == null)) {
            programIds = programService.findAllProgramsIdsByAlProgGroupsProgCategoryIdProgName(uiCriteria.getAcademyLocationIds(), null, uiCriteria.getProgramGroupIds(), uiCriteria.getProgramCategoryId());
        }
        if (!programIds.isEmpty()) {
            uiCriteria.setProgramIds(programIds);
        } else {
            // Fallback is a one-element list holding the requested programId, which is [null] when
            // none was given.
            programIds.add(uiCriteria.getProgramId());
            uiCriteria.setProgramIds(programIds);
        }

        uiCriteria.setAcademyLocationId(academiaHelper.getLoggedInAcademyLocationId());
        // This mapped copy is used only for the section student lookup below.
        FeeReportModel uiCriteriaModel = mapper.map(uiCriteria, FeeReportModel.class);

        String sectionName = null;
        List<Long> studentList = new ArrayList<>();
        // A section filter without a student becomes the ids of the students in that section.
        if (uiCriteria.getSectionId() != null && uiCriteria.getStudentId() == null) {
            studentList = programBatchStudentService.findStudentIdsBySection(uiCriteriaModel);
            sectionName = sectionService.findSectionCodeBySectionId(uiCriteria.getSectionId());
        }
        if (studentList != null && !studentList.isEmpty()) {
            uiCriteria.setStudentIds(studentList);
        }

        // The section code, or null without a section filter, travels with the criteria.
        uiCriteria.setSectionName(sectionName);
        return uiCriteria;
    }

    /**
     * Fills father name, address, mobile number and email for each row from two maps keyed by
     * student id, and shows CASH's code value as the payment mode of cash receipts.
     */
    private void setAddressEmailAndParentInformation(List<FeeReportModel> feeReportModels) {
        List<Long> studentIds = new ArrayList<>(0);
        for (FeeReportModel model : feeReportModels) {
            studentIds.add(model.getStudentId());
        }
        // Both lookups take the whole id list at once and return maps keyed by student id.
        Map<Long, ParentDetailModel> parentDetailModelsMap = studentService.findStudentParentInformation(studentIds, Relationship.FATHER);
        Map<Long, UserFlyoutModel> flyoutModelAddressMap = studentService.findStudentPrimaryAddressAndMobileByIds(studentIds);

        for (FeeReportModel model : feeReportModels) {

            ParentDetailModel parent = parentDetailModelsMap.get(model.getStudentId());
            if (parent != null) {
                model.setFatherName(parent.getFirstName());
            }
            UserFlyoutModel studentData = flyoutModelAddressMap.get(model.getStudentId());
                if (studentData != null) {
                    model.setAddress(studentData.getAddressText());

                    // The mobile number is copied only when it is not blank.
                    if (studentData.getPhoneNo() != null && !studentData.getPhoneNo().trim().equalsIgnoreCase("")) {
                        model.setMobileNo(studentData.getPhoneNo());
                    }
                    if (studentData.getPrimaryEmailId() != null) {
                        model.setEmailId(studentData.getPrimaryEmailId());
                    }
                }
            // Only rows with a CASH voucher mode get the code value as their payment mode name.
            if (model.getVoucherMode() != null && model.getVoucherMode().equals(VoucherMode.CASH)) {
                model.setPaymentModeName(VoucherMode.CASH.getCodeValue());
            }
            }
    }

    /**
     * Settles each listed receipt against one bill: the bill is found by bill number and the
     * receipt by receipt number.
     */
    @POST
    @Path("/settlementByReceiptAndBillCode")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    public boolean settlementByReceiptAndBillCode(List<ReceiptAndBillModel> receiptAndBillModel) {
        for (ReceiptAndBillModel rbmodel : receiptAndBillModel) {
            // The bill must exist, since its id is read directly.
            BillHeader billHeader = billHeaderService.findByBillNo(rbmodel.getBillCode());
            List<Long> billHeaderId = new ArrayList<>(0);
            billHeaderId.add(billHeader.getId());
            ReceiptHeader receipt = receiptHeaderService.findByReceiptNo(rbmodel.getReceiptCode());
            // Auto-adjustment restricted to that single bill id.
            receiptHeaderService.receiptAutoAdjustmentsWithBillIds(receipt, null, billHeaderId, null);
        }
        return true;
    }

    /**
     * Creates a student receipt from a sheet row: a fixed drawn-on bank, narration of at most 255
     * characters, a required payment mode, the deposited bank by account number and the
     * organization currency. Any failure, including the validations below, returns 0.
     */
    @POST
    @Path("/receiptByGoogleSheet")
    @Consumes("application/json")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    public long receiptByGoogleSheet(ReceiptHeaderGoogleSheet wsReceiptHeader) {
        try {

            ReceiptHeader receiptHeader = new ReceiptHeader();
            receiptHeader.setAmount(wsReceiptHeader.getAmount());
            // The drawn-on bank is always found by the fixed name in specificBank, not by text
            // from the sheet.
            String specificBank = "ABSA Bank";
            BankDrawnOnMaster bankDrawnOnMaster = bankDrawnOnMasterService.findByBankName(specificBank);
            receiptHeader.setRaiseBillType(wsReceiptHeader.getRaiseBillType());
            Set<ReceiptPaymentInstrument> instruments = new HashSet<>();
            ReceiptPaymentInstrument instrument = new ReceiptPaymentInstrument();
            instrument.setAmount(wsReceiptHeader.getAmount());
            instrument.setInstrumentBank(bankDrawnOnMaster);
            instrument.setInstrumentNo(wsReceiptHeader.getInstrumentNo());
            instrument.setInstrumentDate(wsReceiptHeader.getInstrumentDate());
            // Narration longer than 255 characters is rejected; the exception is caught by this
            // method's own catch, so the caller sees 0.
            if (wsReceiptHeader.getNarration() != null && wsReceiptHeader.getNarration().length() > 255) {
                throw new AcademiaApplicationException("Narration can not be more than 255 char", ErrorCodeEnum.VALIDATION_EXCEPTION);
            }
            receiptHeader.setNarration(wsReceiptHeader.getNarration());
            FeePaymentMode feePaymentMode = feePaymentModeService.findByPaymentModeName(wsReceiptHeader.getPaymentMode());
            // An unknown payment mode name also ends in 0.
            if (feePaymentMode == null) {
                throw new AcademiaApplicationException("PaymentMode not correct", ErrorCodeEnum.VALIDATION_EXCEPTION);
            }
            instrument.setPaymentMode(feePaymentMode);
            instruments.add(instrument);
            receiptHeader.setReceiptPaymentInstruments(instruments);
            receiptHeader.setReceiptType(wsReceiptHeader.getReceiptType());
            receiptHeader.setTransactionDate(wsReceiptHeader.getInstrumentDate());
            receiptHeader.setVoucherMode(wsReceiptHeader.getVoucherMode());
            receiptHeader.setVoucherType(wsReceiptHeader.getVoucherType());
            // Only students are handled here; an unknown code makes st null and the request return
            // 0.
            Student st = studentService.findByStudentCode(wsReceiptHeader.getStudent());
            Student student = new Student();
            student.setId(st.getId());
            receiptHeader.setStudent(student);
            Admission admission = academyLocationService.findAcademyLocationByStudentId(st.getId()).get(0);
            AcademyLocation academyLocation = new AcademyLocation();
            academyLocation.setId(admission.getAcademyLocation().getId());
            receiptHeader.setAcademyLocation(academyLocation);
            // The deposited bank is found by the sheet's account number within the location of the
            // student's first admission.
            Bank bank = bankService.findByAccountNumberAndLocationId(wsReceiptHeader.getAccountNumberForBank(), admission.getAcademyLocation().getLocation().getId());
            receiptHeader.setDepositedBank(bank);
            BilledUserType billedUserType = billedUserTypeService.findBilledUserTypeByRaiseBilType("P_AND_C_FEE", "STUDENT").get(0);
            receiptHeader.setReceiptFor(billedUserType);
            WSNameValue currency = null;
            // The organization currency is always used; it is mapped only to read its id.
            Organization organization = organizationService.findOrganization();
            Currency organizationCurrency = organization.getCurrency();
            currency = mapper.map(organizationCurrency, WSNameValue.class);
            Currency curr = new Currency();
            curr.setId(currency.getId());
            receiptHeader.setCurrency(curr);
            Integer uniqueReceiptNumber = receiptHeaderService.findReceiptUniqueNumber();
            // The next unique number is the current highest plus one.
            receiptHeader.setReceiptUniqueNumber(uniqueReceiptNumber += 1);

            Set<ReceiptPaymentInstrument> receiptPaymentInstruments = receiptHeader.getReceiptPaymentInstruments();
            for (ReceiptPaymentInstrument receiptPaymentInstrument : receiptPaymentInstruments) {
                receiptPaymentInstrument.setReceiptHeader(receiptHeader);
            }
            receiptHeader.setStatus(ReceiptStatus.FULLY_PENDING);
            // Saved directly, with no duplicate check and outside the shared semaphore.
            Long receiptId = receiptHeaderService.create(receiptHeader);
            if (receiptId != null && receiptHeader.getStudent() != null) {
                sendReceiptToStudent(receiptId, receiptHeader.getStudent().getId());
            } else if (receiptId != null && receiptHeader.getApplicant() != null) {
                sendReceiptToApplicant(receiptId, receiptHeader.getApplicant().getId());
            }
            return receiptId;
        } catch (Exception ex) {
            return 0;
        }
    }

    /**
     * Exam-fee variant of saveAndCreateBill: chooses the late-fee service method when late fees
     * are configured for the fee plan, and approves the evaluation application as REGULAR or EX
     * depending on the period.
     */
    @POST
    @Path("/saveAndCreateBillForExam")
    @Consumes("application/json")
    @Produces("application/json")
    public Long saveAndCreateBillForExam(WSReceiptHeader wsReceiptHeader) {
        ReceiptHeader receiptHeader = mapper.map(wsReceiptHeader, ReceiptHeader.class, "addReceipt");
        Long feePlanId = wsReceiptHeader.getFeePlanId();
        Long feePlanRuleStageId = wsReceiptHeader.getFeePlanRuleStageId();
        Long feeHeadId = wsReceiptHeader.getFeeHeadId();
        String stageName = wsReceiptHeader.getStageName();
        RaiseBillType raiseBillType = wsReceiptHeader.getRaiseBillType();
        String feePlanType = wsReceiptHeader.getFeePlanType();
        RaiseBillCategory raiseBillCategory = wsReceiptHeader.getRaiseBillCategory();
        // A missing evaluationGroupId is filled from evalGroupId before the service call.
        if (wsReceiptHeader.getEvaluationGroupId() == null) {
            wsReceiptHeader.setEvaluationGroupId(wsReceiptHeader.getEvalGroupId());
        }
        Long discountAmount = wsReceiptHeader.getDiscountAmount();
        Integer uniqueReceiptNumber = receiptHeaderService.findReceiptUniqueNumber();
        receiptHeader.setReceiptUniqueNumber(uniqueReceiptNumber += 1);
        Set<ReceiptPaymentInstrument> receiptPaymentInstruments = receiptHeader.getReceiptPaymentInstruments();
        for (ReceiptPaymentInstrument receiptPaymentInstrument : receiptPaymentInstruments) {
            receiptPaymentInstrument.setReceiptHeader(receiptHeader);
        }
        Set<ApplicationFeeDetails> applicationFeeDetails = receiptHeader.getApplicationFeeDetails();
        for (ApplicationFeeDetails feeDetails : applicationFeeDetails) {
            feeDetails.setReceiptHeader(receiptHeader);
        }
        Long receiptHeaderId;
        // Late-fee configuration for the fee plan decides which service method creates the bill
        // and receipt; both receive the request DTO.
        Boolean wheatherExamLateFeeConfigured = examLateFeeConfigurationService.whetherExamLateFeeConfigured(feePlanId);
        if (Boolean.TRUE.equals(wheatherExamLateFeeConfigured)) {
            EXAMINATION_LOGGER.info("saveAndCreateBillForExam Start for lateFeeConfigure:: ");
            receiptHeaderId = receiptHeaderService.saveAndCreateBillForExam(receiptHeader, feePlanId, feePlanRuleStageId, feeHeadId, stageName, raiseBillType, feePlanType, raiseBillCategory, null, discountAmount, wsReceiptHeader);
            EXAMINATION_LOGGER.info("saveAndCreateBillForExam End for lateFeeConfigure:: ");
        } else {
            EXAMINATION_LOGGER.info("saveAndCreateBill Start for lateFeeConfigure:: ");
            receiptHeaderId = receiptHeaderService.saveAndCreateBill(receiptHeader, feePlanId, feePlanRuleStageId, feeHeadId, stageName, raiseBillType, feePlanType, raiseBillCategory, null, discountAmount, wsReceiptHeader);
            EXAMINATION_LOGGER.info("saveAndCreateBill End for lateFeeConfigure:: ");
        }

        EXAMINATION_LOGGER.info("For Checking " + stageName);

        // The stage name must be present, since equalsIgnoreCase is called on it.
        if (stageName.equalsIgnoreCase("Assessment Group")) {
            List<Long> admissions = new ArrayList<>();
            admissions.add(wsReceiptHeader.getAdmissionId());
            // The current period approves with REGULAR; any other period approves with EX.
            if (programBatchPeriodConfigurationService.isCurrentPeriod(wsReceiptHeader.getPeriodId())) {
                EXAMINATION_LOGGER.info("IN current Period if condition");
                examinationResultService.changeEvalApplicationStatus(admissions, wsReceiptHeader.getEvaluationGroupId(), EvalApplicationStatusEnum.APPROVED.toValue(), null, null, wsReceiptHeader.getPeriodId(), StudentResultStatusEnum.REGULAR);
            } else {
                EXAMINATION_LOGGER.info("IN current Period else condition");
                examinationResultService.changeEvalApplicationStatus(admissions, wsReceiptHeader.getEvaluationGroupId(), EvalApplicationStatusEnum.APPROVED.toValue(), null, null, wsReceiptHeader.getPeriodId(), StudentResultStatusEnum.EX);
            }
        }
        // MSG_MANUAL_RECEIPT and mail only for a positive receipt id.
        if (receiptHeaderId > 0) {
            Object[] contextData = new Object[]{receiptHeaderId};
            userTriggeredEventProcessorService.processEvent("MSG_MANUAL_RECEIPT", contextData);
            if (receiptHeaderId != null && receiptHeader.getStudent() != null) {
                sendReceiptToStudent(receiptHeaderId, receiptHeader.getStudent().getId());
            } else if (receiptHeaderId != null && receiptHeader.getApplicant() != null) {
                sendReceiptToApplicant(receiptHeaderId, receiptHeader.getApplicant().getId());
            }
        }
        return receiptHeaderId;
    }

    /**
     * Hands application, amount, location, pbstId and stage to the service's
     * saveAndCreateBillForRBU and returns its receipt id.
     */
    @GET
    @Path("/saveAndCreateBillForRBU")
    @Consumes("application/json")
    @Produces("application/json")
    public Long saveAndCreateBillForRBU(@QueryParam("applicationId") Long applicationId, @QueryParam("amount") Double amount, @QueryParam("academyLocationId") Long academyLocationId, @QueryParam("pbstId") Long pbstId, @QueryParam("stage") String stage) {
        return receiptHeaderService.saveAndCreateBillForRBU(applicationId, amount, academyLocationId, pbstId, stage);
    }

    /**
     * Same as the RBU endpoint with an extra instrument number, handled by
     * saveAndCreateBillForKRMU.
     */
    @GET
    @Path("/saveAndCreateBillForKRMU")
    @Consumes("application/json")
    @Produces("application/json")
    public Long saveAndCreateBillForKRMU(@QueryParam("applicationId") Long applicationId, @QueryParam("amount") Double amount, @QueryParam("academyLocationId") Long academyLocationId, @QueryParam("pbstId") Long pbstId, @QueryParam("stage") String stage, @QueryParam("instrumentNo") String instrumentNo) {
        return receiptHeaderService.saveAndCreateBillForKRMU(applicationId, amount, academyLocationId, pbstId, stage, instrumentNo);
    }

	////////////////////////////// Pull interface to load data based on search criteria ////////////////////////////////

	/**
	 * Builds the Excel export of the receipt grid for the P&C and service-provided report:
	 * reads the report parameters, queries the matching receipts, formats their currency
	 * values and returns the generated file as a download.
	 */
	@POST
	@Path("/gridDataForPAndCAndServiceProvidedExcelReport")
	@Produces("application/vnd.ms-excel")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response gridDataForPAndCAndServiceProvidedExcelReport(
			@FormParam("exportDocumentData") String exportDocumentDataString,
			@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort)
					throws JsonParseException, JsonMappingException, IOException {
		// The form field carries the export settings as JSON; its reportParams map holds every
		// grid filter plus headerList, the column titles.
		ExportDocumentData exportDocumentData = new ObjectMapper().readValue(exportDocumentDataString,
                ExportDocumentData.class);
		List<Long> academyLocationIds = new ArrayList<Long>();
		// raiseBillType arrives as its code name and is converted to the enum.
		RaiseBillType raiseBillType = RaiseBillType
				.fromCodeName((String) exportDocumentData.getReportParams().get("raiseBillType"));

		// A non-blank academyLocationId list is parsed; otherwise the logged-in user's location is
		// used.
		if (exportDocumentData.getReportParams().get("academyLocationId") != null
				&& !(exportDocumentData.getReportParams().get("academyLocationId").toString().trim()
						.equalsIgnoreCase(""))) {
			academyLocationIds = Arrays
					.asList(DAOUtil.toLongArray(exportDocumentData.getReportParams().get("academyLocationId").toString()));
		} else {
			academyLocationIds.add(academiaHelper.getLoggedInAcademyLocationId());
		}

		Map<String, Object> reportParams = exportDocumentData.getReportParams();

		ReceiptHeaderParameters receiptHeaderParameters = new ReceiptHeaderParameters();

		// Each filter is read from reportParams and left null when the key is missing; ids such as
		// currencyId are cast straight to Long.
		receiptHeaderParameters
				.setCurrencyId(reportParams.get("currencyId") != null && reportParams.get("currencyId") != ""
						? (Long) reportParams.get("currencyId")
						: null);
		receiptHeaderParameters
				.setCostCentre(reportParams.get("costCenterId") != null ? (String) reportParams.get("costCenterId") : null);
		receiptHeaderParameters
				.setProgramId(reportParams.get("programId") != null ? (String) reportParams.get("programId") : null);
		receiptHeaderParameters
				.setBatchId(reportParams.get("batchId") != null ? (String) reportParams.get("batchId") : null);
		receiptHeaderParameters
				.setSectionId(reportParams.get("sectionId") != null ? (String) reportParams.get("sectionId") : null);
		receiptHeaderParameters
				.setStatus(reportParams.get("status") != null
						? ReceiptStatus.fromCodeName((String) reportParams.get("status"))
						: null);
		receiptHeaderParameters
				.setVoucherMode(reportParams.get("voucherMode") != null
						? VoucherMode.fromCodeName((String) reportParams.get("voucherMode"))
						: null);
		receiptHeaderParameters
				.setReceiptType(reportParams.get("receiptType") != null
						? ReceiptType.fromCodeName((String) reportParams.get("receiptType"))
						: null);
		receiptHeaderParameters
				.setBillStatus(reportParams.get("billStatus") != null
						? BillStatus.fromCodeName((String) reportParams.get("billStatus"))
						: null);
		receiptHeaderParameters
				.setBillingfromdate(DAOUtil.stringToDateConvertion(reportParams.get("billingfromdate") != null
						? (String) reportParams.get("billingfromdate")
						: null));
		receiptHeaderParameters
				.setBillingtodate(DAOUtil.stringToDateConvertion(reportParams.get("billingtodate") != null
						? (String) reportParams.get("billingtodate")
						: null));
		receiptHeaderParameters
				.setBillingduefromdate(DAOUtil.stringToDateConvertion(reportParams.get("billingduefromdate") != null
						? (String) reportParams.get("billingduefromdate")
						: null));
		receiptHeaderParameters
				.setBillingduetodate(DAOUtil.stringToDateConvertion(reportParams.get("billingduetodate") != null
						? (String) reportParams.get("billingduetodate")
						: null));
		// studentId goes through its text form and parseLong, so it is accepted whether the JSON
		// held a number or a numeric string.
		receiptHeaderParameters
				.setStudentId(reportParams.get("studentId") != null && reportParams.get("studentId") != ""
						? Long.valueOf(Long.parseLong((reportParams.get("studentId") + "")))
						: null);
		receiptHeaderParameters
				.setReceiptNo(reportParams.get("receiptNo") != null && reportParams.get("receiptNo") != ""
						? (String) reportParams.get("receiptNo")
						: null);
		receiptHeaderParameters
				.setBankId(reportParams.get("bankAccountId") != null && reportParams.get("bankAccountId") != ""
						? (Long) reportParams.get("bankAccountId")
						: null);
		receiptHeaderParameters
				.setBilledUserType(
						reportParams.get("billedUserType") != null ? (String) reportParams.get("billedUserType") : null);
		receiptHeaderParameters
				.setBillGenerationType(reportParams.get("billGenerationType") != null
						? BillGenerationType.fromCodeName((String) reportParams.get("billGenerationType"))
						: null);
		receiptHeaderParameters
				.setReceiptDateFrom(DAOUtil.stringToDateConvertion(reportParams.get("receiptDateFrom") != null
						? (String) reportParams.get("receiptDateFrom")
						: null));
		receiptHeaderParameters
				.setReceiptDateTo(DAOUtil.stringToDateConvertion(reportParams.get("receiptDateTo") != null
						? (String) reportParams.get("receiptDateTo")
						: null));
		receiptHeaderParameters.setBillHeaderId(reportParams.get("billHeaderId") != null && reportParams.get("billHeaderId") != ""
				? (Long) reportParams.get("billHeaderId")
				: null);
		receiptHeaderParameters
				.setReceiptHeaderId(reportParams.get("receiptHeaderId") != null && reportParams.get("receiptHeaderId") != ""
				? (Long) reportParams.get("receiptHeaderId")
				: null);

		// The value set in this block is replaced by the setPaymentModeId call after it, which
		// parses the same entry with Long.parseLong.
		if (reportParams.get("paymentModeId") != null && reportParams.get("paymentModeId") != "") {
			Integer temp = Integer.valueOf(reportParams.get("paymentModeId").toString());

			receiptHeaderParameters.setPaymentModeId(reportParams.get("paymentModeId") != null && reportParams.get("paymentModeId") != ""
					? Long.valueOf(temp.intValue())
					: null);
		}
		receiptHeaderParameters.setAcademyLocationIds(academyLocationIds);
		receiptHeaderParameters.setPaymentModeId(reportParams.get("paymentModeId") != null && reportParams.get("paymentModeId") != ""
				? Long.valueOf(Long.parseLong(reportParams.get("paymentModeId").toString()))
				: null);

		receiptHeaderParameters.setAcademyLocationIds(academyLocationIds);
		receiptHeaderParameters.setWhetherDeleted(
				reportParams.get("whetherDeleted") != null ? (Boolean) reportParams.get("whetherDeleted") : null);
		receiptHeaderParameters.setOnlyInactiveStudent(
				reportParams.get("onlyInactiveStudent") != null ? (Boolean) reportParams.get("onlyInactiveStudent") : null);

		// Location whose name appears in the report heading.
		AcademyLocation academyLocation = academyLocationService.findById(exportDocumentData.getAcademyLocationId());
		Map<String, String> headerMap = new HashMap<>();

		// headerList, cast to a map of column titles, decides the template's columns.
		headerMap = (Map<String, String>) reportParams.get("headerList");

		List<RaiseBillType> raiseBillTypes = new ArrayList<RaiseBillType>(0);
		// Here ALL is recognized by comparing the raw parameter with ALL's code name.
		if (exportDocumentData.getReportParams().get("raiseBillType").equals(RaiseBillType.ALL.getCodeName())) {
			raiseBillTypes.add(RaiseBillType.P_AND_C_FEE);
			raiseBillTypes.add(RaiseBillType.SCHOLARSHIP);
			raiseBillTypes.add(RaiseBillType.SERVICE_PROVIDED);
			receiptHeaderParameters.setRaiseBillTypes(raiseBillTypes);
		} else {
			raiseBillTypes.add(raiseBillType);
			receiptHeaderParameters.setRaiseBillTypes(raiseBillTypes);
		}

		// Null criteria: the export fetches every matching row rather than one page.
		List<Map> map = receiptHeaderService.findByCriteriaPCAndServiceProvidedForStudent(null, receiptHeaderParameters);

		List<WSReceiptHeaderGrid> wsReceiptHeaderGrids = new ArrayList<WSReceiptHeaderGrid>(map.size());
		long acadLocBaseCurrencyId = 0l;
		String acadCurrencyName = null;
		int i = 0;
		String currencyCode = null;
		for (Map map2 : map) {
			WSReceiptHeaderGrid wsReceiptHeader = mapper.map(map2, WSReceiptHeaderGrid.class);

			wsReceiptHeader.setProposedCancellationNarration("The " + wsReceiptHeader.getReceiptNo() + " dated "
					+ wsReceiptHeader.getTransactionDate() + " is cancelled.");

			wsReceiptHeaderGrids.add(wsReceiptHeader);

			// Amount cell text: currency code, a space, the amount formatted by
			// printCurrencyFormat and a literal ".00".
			if ((map.get(i).get("amount") != null) && (map.get(i).get("currencyCode") != null)) {

				Double amount = Double.parseDouble(map.get(i).get("amount").toString());
				// The currency code of the last row with an amount is the one passed to the
				// template.
				currencyCode = map.get(i).get("currencyCode").toString();
				String currencyFormatAmount = DAOUtil.printCurrencyFormat(amount, map.get(i).get("currencyCode").toString());
				wsReceiptHeader
						.setAmountInCurrencyFormat(map.get(i).get("currencyCode").toString() + " " + currencyFormatAmount + ".00");

			}
			wsReceiptHeader.setWhetherMulticurrency(false);
			if (map.get(i).get("baseCurrencyId") != null) {
				acadLocBaseCurrencyId = Long.parseLong(map.get(i).get("baseCurrencyId").toString());
				acadCurrencyName = map.get(i).get("baseCurrencyName").toString();
			}
			if ((map.get(i).get("exchangeRate") != null) && (map.get(i).get("baseCurrencyName") != null)) {
				if ((map.get(i).get("currencyName").toString())
						.equals(((map.get(i).get("baseCurrencyName").toString())))) {
					wsReceiptHeader.setCurrencyExchangeRate("-");
				} else {
					wsReceiptHeader.setCurrencyExchangeRate("1 " + map.get(i).get("currencyName") + " = "
							+ map.get(i).get("exchangeRate") + " " + map.get(i).get("baseCurrencyName"));
				}
				if ((String.valueOf(acadLocBaseCurrencyId) != null) && (acadLocBaseCurrencyId != 0l)) {
					wsReceiptHeader.setWhetherMulticurrency(true);
				}
			} else {
				wsReceiptHeader.setCurrencyExchangeRate(null);
				if ((String.valueOf(acadLocBaseCurrencyId) != null) && (acadLocBaseCurrencyId != 0l)) {
					wsReceiptHeader.setWhetherMulticurrency(true);
				}
			}
			if ((map.get(i).get("convertedAmount") != null) && (map.get(i).get("baseCurrencyCode") != null)) {
				wsReceiptHeader
						.setConvertedAmount(map.get(i).get("baseCurrencyCode") + " " + map.get(i).get("convertedAmount"));
				Double convertedAmountRandB = Double.parseDouble(map.get(i).get("convertedAmount").toString());
				wsReceiptHeader.setConvertedAmountRandB(convertedAmountRandB);
				wsReceiptHeader.setAcadLocBaseCurrencyId(acadLocBaseCurrencyId);
				wsReceiptHeader.setAcadCurrencyName(acadCurrencyName);
				if ((String.valueOf(acadLocBaseCurrencyId) != null) && (acadLocBaseCurrencyId != 0l)) {
					wsReceiptHeader.setWhetherMulticurrency(true);
				}
				// The converted amount gets the same text form, using the base currency code.
				String currencyFormatAmount = DAOUtil.printCurrencyFormat(convertedAmountRandB,
						map.get(i).get("baseCurrencyCode").toString());
				wsReceiptHeader.setConvertedAmntInCurrenyFormat(
						map.get(i).get("baseCurrencyCode").toString() + " " + currencyFormatAmount + ".00");

			} else {
				wsReceiptHeader.setConvertedAmount(null);

				wsReceiptHeader.setAcadLocBaseCurrencyId(acadLocBaseCurrencyId);
				wsReceiptHeader.setAcadCurrencyName(acadCurrencyName);
				if ((String.valueOf(acadLocBaseCurrencyId) != null) && (acadLocBaseCurrencyId != 0l)) {
					wsReceiptHeader.setWhetherMulticurrency(true);
				}
			}
			i++;

		}

		for(WSReceiptHeaderGrid wsReceiptHeaderGrid:wsReceiptHeaderGrids) {

			String fatherName = new String();
			if (wsReceiptHeaderGrid.getFathersFirstName() != null && !wsReceiptHeaderGrid.getFathersFirstName().equals(""))
				fatherName = wsReceiptHeaderGrid.getFathersFirstName();
			if (wsReceiptHeaderGrid.getFathersMiddleName() != null && !wsReceiptHeaderGrid.getFathersMiddleName().equals(""))
				fatherName = fatherName + " " + wsReceiptHeaderGrid.getFathersMiddleName();
			if (wsReceiptHeaderGrid.getFathersLastName() != null && !wsReceiptHeaderGrid.getFathersLastName().equals(""))
				fatherName = fatherName + " " + wsReceiptHeaderGrid.getFathersLastName();
			if (wsReceiptHeaderGrid.getPaymentModeName() == null) {
				wsReceiptHeaderGrid.setPaymentModeName("Cash");
			}

			wsReceiptHeaderGrid.setFatherFullName(fatherName);


		}
		// The template writes the workbook and returns its path; the bytes are read back and sent
		// as an attachment.
		String path = manageReceiptGridExportAllTemplate.generate(wsReceiptHeaderGrids, headerMap,
				academyLocation.getAcademyLocationName(), "List of Receipt",
				exportDocumentData.getUserId(), currencyCode);
		byte[] file = fileHandler.readLocalFile(path);
		// The file name is the text after the last separator: "a/b/Receipts.xls" gives
		// "Receipts.xls" where '/' is the separator.
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);

		Response.ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}

    /**
     * Records a bank transfer reported against a student's VAN and answers with a status string:
     * "INVALID VAN", "DUPLICATE TRANSACTION", "CURRENCY EXCHANGE SETUP NOT DONE", the
     * exchange-rate message or "SUCCESS". Fixed values supply bill type, payer type, voucher mode,
     * status, receipt and voucher types, payment mode and drawn-on bank before the auto-adjusting
     * save.
     */
    @POST
    @Path("/generateReceiptForBankOffline")
    @Consumes({MediaType.APPLICATION_JSON})
    @Produces({MediaType.APPLICATION_JSON})
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
    public String generateReceiptForBankOffline(WSReceiptHeader wsReceiptHeader){

        ReceiptHeader receiptHeader = mapper.map(wsReceiptHeader,ReceiptHeader.class);

        // The VAN must resolve to a student row; an empty or null result ends the request.
        Map<String,Object> studentMap = studentService.findStudentByVAN(wsReceiptHeader.getVAN());
        if(!(studentMap!=null && !studentMap.isEmpty())){
            return "INVALID VAN";
        }
        // The drawn-on bank is a fixed record found by its name literal.
        BankDrawnOnMaster bankDrawnOnMaster = bankDrawnOnMasterService.findByBankName("AXIS BANK LTD.");

        Set<ReceiptPaymentInstrument> receiptPaymentInstruments = receiptHeader.getReceiptPaymentInstruments();
        // The request must carry at least one instrument; findFirst().get() throws on an empty
        // set.
        ReceiptPaymentInstrument instrument = receiptPaymentInstruments.stream().findFirst().get();
        // An instrument with the same number and date already stored for that bank rejects the
        // request.
        if(receiptPaymentInstrumentService.whetherInstrumentDetailExist(null,null,instrument.getInstrumentNo(),instrument.getInstrumentDate(),bankDrawnOnMaster.getId())){
            return "DUPLICATE TRANSACTION";
        }
        Long academyLocationId = null;
        // Without a location in the request, the student's own location is used.
        if(receiptHeader.getAcademyLocation()==null) {
            academyLocationId = studentService.findStudentAcademyLocationByStudentId((Long) studentMap.get("studentId"));
            AcademyLocation academyLocation = new AcademyLocation();
            academyLocation.setId(academyLocationId);
            receiptHeader.setAcademyLocation(academyLocation);
        }else{
            academyLocationId = receiptHeader.getAcademyLocation().getId();
        }

        // Every bank-offline receipt is a P_AND_C_FEE student receipt in BANK mode, starting
        // FULLY_PENDING.
        receiptHeader.setRaiseBillType(RaiseBillType.fromCodeName("P_AND_C_FEE"));
        BilledUserType billedUserType = billedUserTypeService.findByRaiseBilTypeAndUserType("P_AND_C_FEE","STUDENT");
        receiptHeader.setReceiptFor(billedUserType);
        receiptHeader.setVoucherMode(VoucherMode.fromCodeName("BANK"));
        receiptHeader.setStatus(ReceiptStatus.fromCodeName("FULLY_PENDING"));
        Student student = new Student();
        student.setId((Long) studentMap.get("studentId"));
        receiptHeader.setStudent(student);
        // The receipt currency is the location's base currency.
        Currency currency = academyLocationService.findAcademyLocationBaseCurrency(academyLocationId);
        receiptHeader.setCurrency(currency);
        receiptHeader.setReceiptType(ReceiptType.fromCodeName("REGULAR"));
        receiptHeader.setVoucherType(VoucherType.fromCodeName("RECEIPT"));
        // The transaction date is the moment of this call, which also drives the exchange-rate
        // lookup.
        receiptHeader.setTransactionDate(new Date());
        FeePaymentMode fpMode = feePaymentModeService.findByPaymentModeName("Online Transfer");

        // Only the first instrument from the iterator is completed, then the loop breaks: payment
        // mode "Online Transfer", amount equal to the header amount, and the fixed bank.
        for(Iterator iterator = receiptPaymentInstruments.iterator(); iterator.hasNext();){
            ReceiptPaymentInstrument receiptPaymentInstrument = (ReceiptPaymentInstrument)iterator.next();
            receiptPaymentInstrument.setReceiptHeader(receiptHeader);
            receiptPaymentInstrument.setPaymentMode(fpMode);
            receiptPaymentInstrument.setAmount(receiptHeader.getAmount());
            receiptPaymentInstrument.setInstrumentBank(bankDrawnOnMaster);
            break;
        }

        Long receiptId = 0L;
        // Same exchange lookup as save: if neither rate exists for the transaction date, nothing
        // is saved.
        AcademyLocation acadLoc = academyLocationService.findForCurrencyExchange(receiptHeader.getAcademyLocation().getId());
        if(acadLoc.getCurrency()!=null && acadLoc.getAcademy().getOrganization().getCurrency()!=null){
            CurrencyExchangeHistory acadLocCurrEx = currencyExchangeHistoryService.findByToAndFromCurrencyAndBillingDate(receiptHeader.getCurrency().getId(),acadLoc.getCurrency().getId(),receiptHeader.getTransactionDate());
            CurrencyExchangeHistory orgCurrEx = currencyExchangeHistoryService.findByToAndFromCurrencyAndBillingDate(receiptHeader.getCurrency().getId(),acadLoc.getAcademy().getOrganization().getCurrency().getId(),receiptHeader.getTransactionDate());
            receiptHeader.setAcLoc(acadLoc);
            receiptHeader.setAcadLocCurrEx(acadLocCurrEx);
            receiptHeader.setOrgCurrEx(orgCurrEx);
            if(acadLocCurrEx==null && orgCurrEx==null){
                return "CURRENCY EXCHANGE SETUP NOT DONE";
            }
        }

        // When no base currency was found, the organization currency is used.
        if(receiptHeader.getCurrency() == null){
            receiptHeader.setCurrency(acadLoc.getAcademy().getOrganization().getCurrency());
        }

        Map<String, Long> receiptmap = new HashMap<>();
        // receipts are saved one at a time; failures fall through with an empty result
        boolean acquired = false;
        try{
            semaphore.acquire();
            acquired = true;
            receiptmap = receiptHeaderService.saveAutoAdjustment(receiptHeader);
            // A -3 receipt id from the service means no usable exchange rate and becomes a text
            // answer.
            if(receiptmap.get("RECEIPT_HEADER_ID") == -3){
                return "Currency Exchange Rate Not Define on UI";
            }
        }catch (Exception e) {
            
        }finally{
            if (acquired) {
            	semaphore.release();
            }
        }
        // A result map without the receipt key yields 0.
        receiptId = receiptmap.containsKey("RECEIPT_HEADER_ID")?receiptmap.get("RECEIPT_HEADER_ID"):Long.valueOf(0L);
        final Long adjustmentMasterId = receiptmap.get("FEE_ADJUSTMENT_DETAIL_ID");
        if (adjustmentMasterId != null && adjustmentMasterId > 0) {
            // The settlement event runs on a new plain thread so the response does not wait.
            new Thread(() -> feeAdjustmentMasterService.callStudentBillSettlementSQSEvent(adjustmentMasterId, "BILL_SETTLED", "BILL_SETTLED")).start();
        }
        if(receiptId!=null){
            Object[] contextData = new Object[]{receiptId};
            userTriggeredEventProcessorService.processEvent("APPLICATION_FEE_PAYMENT_EVENT", contextData);
            userTriggeredEventProcessorService.processEvent("APPLICATION_FEE_PAYMENT_APPLICANT_EVENT", contextData);

            if(receiptId!=null && receiptHeader.getStudent() != null){

                sendReceiptToStudent(receiptId, receiptHeader.getStudent().getId());
            }else if(receiptId!=null && receiptHeader.getApplicant() != null){
                sendReceiptToApplicant(receiptId, receiptHeader.getApplicant().getId());
            }
        }
        // "SUCCESS" is returned once the checks above pass, whatever value receiptId ended with.
        return "SUCCESS";
    }

	/**
	 * Excel export of the applicant receipt grid: reads filters from the JSON form field, fetches
	 * all applicant rows, decorates them as the applicant grid does, strips the applicant prefix
	 * from remarks and returns the generated workbook.
	 */
	@POST
	@Path("/gridDataForApplicantExcelReport")
	@Produces("application/vnd.ms-excel")
	@Consumes(MediaType.APPLICATION_FORM_URLENCODED)
	@PreAuthorize("hasAuthority('COREERP')")
	public Response gridDataForApplicantExcelReport(@FormParam("exportDocumentData") String exportDocumentDataString,
			@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort)
			throws JsonParseException, JsonMappingException, IOException {

		ExportDocumentData exportDocumentData = new ObjectMapper().readValue(exportDocumentDataString,
				ExportDocumentData.class);
		List<Long> academyLocationIds = new ArrayList<>();
		RaiseBillType raiseBillType = RaiseBillType
				.fromCodeName((String) exportDocumentData.getReportParams().get("raiseBillType"));

		if (exportDocumentData.getReportParams().get("academyLocationId") != null
				&& !exportDocumentData.getReportParams().get("academyLocationId").toString().trim()
						.equalsIgnoreCase("")) {
			academyLocationIds = Arrays.asList(DAOUtil.toLongArray(exportDocumentData.getReportParams()
					.get("academyLocationId").toString()));
		} else {
			academyLocationIds.add(academiaHelper.getLoggedInAcademyLocationId());
		}

		Map<String, Object> reportParams = exportDocumentData.getReportParams();
		ReceiptHeaderParameters receiptHeaderParameters = new ReceiptHeaderParameters();
		// Empty-string values are excluded with "".equals before the entries are cast to Long.
		receiptHeaderParameters.setCurrencyId((reportParams.get("currencyId") != null
				&& !"".equals(reportParams.get("currencyId"))) ? (Long) reportParams.get("currencyId") : null);
		receiptHeaderParameters.setCostCentre(
				reportParams.get("costCenterId") != null ? (String) reportParams.get("costCenterId") : null);
		receiptHeaderParameters
				.setProgramId(reportParams.get("programId") != null ? (String) reportParams.get("programId") : null);
		receiptHeaderParameters
				.setBatchId(reportParams.get("batchId") != null ? (String) reportParams.get("batchId") : null);
		receiptHeaderParameters
				.setSectionId(reportParams.get("sectionId") != null ? (String) reportParams.get("sectionId") : null);

		receiptHeaderParameters
				.setStatus(reportParams.get("status") != null ? ReceiptStatus.fromCodeName((String) reportParams.get(
						"status")) : null);
		receiptHeaderParameters
				.setVoucherMode(reportParams.get("voucherMode") != null ? VoucherMode.fromCodeName((String) reportParams
						.get("voucherMode")) : null);
		receiptHeaderParameters
				.setReceiptType(reportParams.get("receiptType") != null ? ReceiptType.fromCodeName((String) reportParams
						.get("receiptType")) : null);
		receiptHeaderParameters
				.setBillStatus(reportParams.get("billStatus") != null ? BillStatus.fromCodeName((String) reportParams
						.get("billStatus")) : null);
		receiptHeaderParameters.setBillingfromdate(DAOUtil.stringToDateConvertion(
				reportParams.get("billingfromdate") != null ? (String) reportParams.get("billingfromdate") : null));
		receiptHeaderParameters.setBillingtodate(DAOUtil.stringToDateConvertion(
				reportParams.get("billingtodate") != null ? (String) reportParams.get("billingtodate") : null));
		receiptHeaderParameters.setBillingduefromdate(DAOUtil.stringToDateConvertion(
				reportParams.get("billingduefromdate") != null ? (String) reportParams.get("billingduefromdate")
						: null));
		receiptHeaderParameters.setBillingduetodate(DAOUtil.stringToDateConvertion(
				reportParams.get("billingduetodate") != null ? (String) reportParams.get("billingduetodate") : null));
		receiptHeaderParameters
				.setStudentId((reportParams.get("studentId") != null && !"".equals(reportParams.get("studentId"))) ? (Long) reportParams
						.get("studentId") : null);
		receiptHeaderParameters
				.setReceiptNo((reportParams.get("receiptNo") != null && !"".equals(reportParams.get("receiptNo"))) ? (String) reportParams
						.get("receiptNo") : null);
		receiptHeaderParameters
				.setBankId((reportParams.get("bankAccountId") != null && !"".equals(reportParams.get("bankAccountId"))) ? (Long) reportParams
						.get("bankAccountId") : null);
		receiptHeaderParameters.setBilledUserType(
				reportParams.get("billedUserType") != null ? (String) reportParams.get("billedUserType") : null);
		receiptHeaderParameters.setBillGenerationType(reportParams.get("billGenerationType") != null ? BillGenerationType
				.fromCodeName((String) reportParams.get("billGenerationType")) : null);
		receiptHeaderParameters.setReceiptDateFrom(DAOUtil.stringToDateConvertion(
				reportParams.get("receiptDateFrom") != null ? (String) reportParams.get("receiptDateFrom") : null));
		receiptHeaderParameters.setReceiptDateTo(DAOUtil.stringToDateConvertion(
				reportParams.get("receiptDateTo") != null ? (String) reportParams.get("receiptDateTo") : null));
		receiptHeaderParameters
				.setBillHeaderId((reportParams.get("billHeaderId") != null && !"".equals(reportParams.get("billHeaderId"))) ? (Long) reportParams
						.get("billHeaderId") : null);
		receiptHeaderParameters
				.setReceiptHeaderId((reportParams.get("receiptHeaderId") != null && !"".equals(reportParams
						.get("receiptHeaderId"))) ? (Long) reportParams.get("receiptHeaderId") : null);
		receiptHeaderParameters
				.setPaymentModeId((reportParams.get("paymentModeId") != null && !"".equals(reportParams.get("paymentModeId"))) ? (Long) reportParams
						.get("paymentModeId") : null);
		receiptHeaderParameters.setAcademyLocationIds(academyLocationIds);
		receiptHeaderParameters.setWhetherDeleted(
				reportParams.get("whetherDeleted") != null ? (Boolean) reportParams.get("whetherDeleted") : null);
		receiptHeaderParameters.setOnlyInactiveStudent(reportParams.get("onlyInactiveStudent") != null ? (Boolean) reportParams
				.get("onlyInactiveStudent") : null);
		receiptHeaderParameters
				.setPersonId((reportParams.get("personId") != null && !"".equals(reportParams.get("personId"))) ? (Long) reportParams
						.get("personId") : null);

		AcademyLocation academyLocation = academyLocationService.findById(
				exportDocumentData.getAcademyLocationId());
		Map<String, String> headerMap = new HashMap<String, String>();

		headerMap = (Map<String, String>) reportParams.get("headerList");

		List<RaiseBillType> raiseBillTypes = new ArrayList<RaiseBillType>(0);
		// Setting Billing Type according to Feature Selected
		if (raiseBillType.equals(RaiseBillType.ALL)) {
			// ALL means P_AND_C_FEE only for applicant receipts.
			raiseBillTypes.add(RaiseBillType.P_AND_C_FEE);
			receiptHeaderParameters.setRaiseBillTypes(raiseBillTypes);
		} else {
			raiseBillTypes.add(raiseBillType);
			receiptHeaderParameters.setRaiseBillTypes(raiseBillTypes);
		}

		// Find by Criteria for Applicant Export All
		List<Map> map = receiptHeaderService.findByCriteriaForApplicantExportAll(receiptHeaderParameters);
		// The total is simply the number of rows fetched, since the export is not paged.
		Long totalCount = (long) map.size();

		/* Build Response */
		// List of WSReceiptHeaderGrid
		List<WSReceiptHeaderGrid> wsReceiptHeaderGrids = new ArrayList<>(map.size());
		long acadLocBaseCurrencyId = 0;
		String acadCurrencyName = null;
		int i = 0;
		String currencyCode = null;

		for (Map map1 : map) {
			WSReceiptHeaderGrid wsReceiptHeader = mapper.map(map1, WSReceiptHeaderGrid.class);
			Long receiptId = (Long) map1.get("id");
			wsReceiptHeader.setProposedCancellationNarration("The " + wsReceiptHeader.getReceiptNo() + " dated "
					+ wsReceiptHeader.getTransactionDate() + " is cancelled.");

			wsReceiptHeaderGrids.add(wsReceiptHeader);

			// This is for Amount
			if (map.get(i).get("amount") != null && map.get(i).get("currencyCode") != null) {
				// The amount is parsed from its text form and formatted with the row's currency
				// code.
				Double amount = Double.parseDouble(map.get(i).get("amount").toString());
				// The currency code of the last row with an amount is passed to the template.
				currencyCode = map.get(i).get("currencyCode").toString();
				String currencyFormatAmount = DAOUtil.printCurrencyFormat(amount, map.get(i).get("currencyCode")
						.toString());
				wsReceiptHeader.setAmountInCurrencyFormat((map.get(i).get("currencyCode").toString()) + " "
						+ currencyFormatAmount + ".00");
			}

			// This is for the Currency Exchange Rate
			if (map.get(i).get("exchangeRate") != null && map.get(i).get("baseCurrencyName") != null) {
				if (map.get(i).get("currencyName").toString().equals(map.get(i).get("baseCurrencyName").toString())) {
					wsReceiptHeader.setCurrencyExchangeRate("-");
				} else {
					wsReceiptHeader.setCurrencyExchangeRate("1 " + map.get(i).get("currencyName") + " = "
							+ map.get(i).get("exchangeRate") + " " + map.get(i).get("baseCurrencyName"));
				}
				// This test runs before this row's base currency id is read below, so it reflects
				// ids from earlier rows.
				if (String.valueOf(acadLocBaseCurrencyId) != null && acadLocBaseCurrencyId != 0) {
					wsReceiptHeader.setWhetherMulticurrency(true);
				}
			} else {
				wsReceiptHeader.setCurrencyExchangeRate(null);
			}

			// This is for the Converted Amount
			if (map.get(i).get("convertedAmount") != null && map.get(i).get("baseCurrencyCode") != null) {
				wsReceiptHeader.setConvertedAmount(map.get(i).get("baseCurrencyCode") + " "
						+ map.get(i).get("convertedAmount"));

				// getting base Currency code
				wsReceiptHeader.setBaseCurrencyCode(map.get(i).get("baseCurrencyCode").toString());

				// getting converted Amount for receipt and bill
				Double convertedAmountRandB = Double.parseDouble(map.get(i).get("convertedAmount").toString());
				wsReceiptHeader.setConvertedAmountRandB(convertedAmountRandB);

				// getting baseCurrencyId and name when a converted Amount is present
				acadLocBaseCurrencyId = Long.parseLong(map.get(i).get("baseCurrencyId").toString());
				// The base currency id is read only in this branch or when present in the else
				// branch, and persists into later rows.
				wsReceiptHeader.setAcadLocBaseCurrencyId(acadLocBaseCurrencyId);
				if (map.get(i).get("baseCurrencyName") != null) {
					acadCurrencyName = map.get(i).get("baseCurrencyName").toString();
					wsReceiptHeader.setAcadCurrencyName(acadCurrencyName);
				}
			} else {
				wsReceiptHeader.setConvertedAmount(null);
				// getting base Currency Id and name from base currency
				if (map.get(i).get("baseCurrencyId") != null && map.get(i).get("baseCurrencyId").toString() != null) {
					acadLocBaseCurrencyId = Long.parseLong(map.get(i).get("baseCurrencyId").toString());
					wsReceiptHeader.setAcadLocBaseCurrencyId(acadLocBaseCurrencyId);

				}
				if (map.get(i).get("baseCurrencyName") != null) {
					acadCurrencyName = map.get(i).get("baseCurrencyName").toString();
					wsReceiptHeader.setAcadCurrencyName(acadCurrencyName);
				}
			}
			i++;
		}

		// Final Mapping
		wsReceiptHeaderGrids.stream().forEach((wsReceiptHeaderGrid) -> {
			String fatherName = new String();
			if (wsReceiptHeaderGrid.getFathersFirstName() != null
					&& !wsReceiptHeaderGrid.getFathersFirstName().equals(""))
				fatherName = wsReceiptHeaderGrid.getFathersFirstName();
			if (wsReceiptHeaderGrid.getFathersMiddleName() != null
					&& !wsReceiptHeaderGrid.getFathersMiddleName().equals(""))
				fatherName = fatherName + " " + wsReceiptHeaderGrid.getFathersMiddleName();
			if (wsReceiptHeaderGrid.getFathersLastName() != null
					&& !wsReceiptHeaderGrid.getFathersLastName().equals(""))
				fatherName = fatherName + " " + wsReceiptHeaderGrid.getFathersLastName();
			if (wsReceiptHeaderGrid.getPaymentModeName() == null)
				wsReceiptHeaderGrid.setPaymentModeName("Cash");
			wsReceiptHeaderGrid.setFatherFullName(fatherName);
		});

		GridData<WSReceiptHeaderGrid> gridData = new GridData(page, totalCount, wsReceiptHeaderGrids, limit);

		// Remarks clean-up runs only when the grid holds records.
		if (gridData.getRecords() > 0) {
			@SuppressWarnings("rawtypes")
			List<WSReceiptHeaderGrid> wsReceiptHeaderGrid = gridData.getRows();

			wsReceiptHeaderGrid.stream().forEach((data) -> {
				if (data.getRemarks() != null && data.getApplicantCode() != null && data.getPersonPrintName() != null) {
					// Same prefix stripping as the applicant grid: the " - " version is removed
					// first, else the bare prefix.
					String defaultNarration = data.getApplicantCode() + "/" + data.getPersonPrintName();
					String explicitNarration = defaultNarration + " - ";
					if (data.getRemarks().contains(explicitNarration)) {
						String mainRemoval = data.getRemarks().replace(explicitNarration, "");
						data.setRemarks(mainRemoval);
					} else {
						if (data.getRemarks().contains(defaultNarration)) {
							// removing the default narration from the remarks
							String mainRemoval = data.getRemarks().replace(defaultNarration, "");
							data.setRemarks(mainRemoval);
						}
					}
				}
			});
		}

		// generating Excel file for ManageReceiptApplicantGridExportAllTemplate
		String path = manageReceiptApplicantGridExportAllTemplate.generate(wsReceiptHeaderGrids, headerMap,
				academyLocation.getAcademyLocationName(), "List of Receipt", exportDocumentData.getUserId(),
				currencyCode);
		// Reads the workbook through fileHandler.read, whereas the P_AND_C export uses
		// readLocalFile.
		byte[] file = fileHandler.read(path);
		String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
		Response.ResponseBuilder responseBuilder = Response.ok(file, MediaType.APPLICATION_OCTET_STREAM);
		responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
		return responseBuilder.build();
	}

    /**
     * Validates a create-receipt request without saving anything: returns TRUE or throws
     * VALIDATION_EXCEPTION for the first invalid field, checking location, cost centre, applicant,
     * student, sponsor, staff, currency, transaction date, receipt type and receipt mode in that
     * order.
     */
    @POST
    @Path("/checkValidationOfAdjustment")
    @Produces("application/json")
    @Consumes("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    public Boolean checkValidationOfAdjustment(WSAcademiaCreateReceiptRequest wsAcademiaCreateReceiptRequest) {
        //checking facultycampus
        Long facultyCampusId = wsAcademiaCreateReceiptRequest.getFacultyCampusId();
        // A null or zero facultyCampusId is rejected before any lookup.
        if (facultyCampusId == null || facultyCampusId == 0) {
            throw new AcademiaApplicationException("Invalid facultyCampusId. Please enter a valid facultyCampusId", ErrorCodeEnum.VALIDATION_EXCEPTION);
        }
        // A cost centre is optional, but a value that is given must exist.
        if(!StringUtils.isEmpty(wsAcademiaCreateReceiptRequest.getCostCentre())){
            CostCentre findByValue =costCentreService.findByValue(wsAcademiaCreateReceiptRequest.getCostCentre());
            if(findByValue==null){
                throw new AcademiaApplicationException("Invalid cost center value, please enter a valid cost center", ErrorCodeEnum.VALIDATION_EXCEPTION);
            }
        }
        List<Long> academyLocationIds = new ArrayList<>();
        academyLocationIds.add(facultyCampusId);
        // The id must match an existing academy location.
        List<AcademyLocation> academyLocationList = academyLocationService.findAcademyLocationsByIds(academyLocationIds);
        if (academyLocationList == null || academyLocationList.isEmpty()) {
            throw new AcademiaApplicationException("Invalid facultyCampusId. Please enter a valid facultyCampusId", ErrorCodeEnum.VALIDATION_EXCEPTION);
        }
        // Any exception from the applicant lookup, including the one thrown inside, is turned into
        // the same applicantCode message.
        try {
            //checking applicantCode
            if (wsAcademiaCreateReceiptRequest.getApplicantCode() != null && !wsAcademiaCreateReceiptRequest.getApplicantCode().trim().isEmpty()) {
                Application apllication = applicationService.getApplicationByAppCode(wsAcademiaCreateReceiptRequest.getApplicantCode());
                if (apllication == null) {
                    throw new AcademiaApplicationException("Invalid applicantCode. Please enter a valid applicantCode", ErrorCodeEnum.VALIDATION_EXCEPTION);
                }
            }
        } catch (Exception e) {
            throw new AcademiaApplicationException("Invalid applicantCode. Please enter a valid applicantCode", ErrorCodeEnum.VALIDATION_EXCEPTION);
        }
        //checking studentCode
        if (wsAcademiaCreateReceiptRequest.getStudentCode() != null && !wsAcademiaCreateReceiptRequest.getStudentCode().trim().isEmpty()) {
            // A given student code must match at least one student.
            List<WSStudentListModel> students = admissionService.getStudentByStudentCode(wsAcademiaCreateReceiptRequest.getStudentCode());
            if (students == null || students.isEmpty()) {
                throw new AcademiaApplicationException("Invalid studentCode. Please enter a valid studentCode", ErrorCodeEnum.VALIDATION_EXCEPTION);
            }
        }
        //checking sponsorCode
        if (wsAcademiaCreateReceiptRequest.getSponsorCode() != null && !wsAcademiaCreateReceiptRequest.getSponsorCode().trim().isEmpty()) {
            // A given sponsor code must match at least one sponsor.
            List<WSNameValue> sponsorList = sponsorService.getSponsorByCode(wsAcademiaCreateReceiptRequest.getSponsorCode());
            if (sponsorList == null || sponsorList.isEmpty()) {
                throw new AcademiaApplicationException("Invalid sponsorCode. Please enter a valid sponsorCode", ErrorCodeEnum.VALIDATION_EXCEPTION);
            }
        }
        try {
            //checking staff detail
            if (wsAcademiaCreateReceiptRequest.getStaffCode() != null && !wsAcademiaCreateReceiptRequest.getStaffCode().trim().isEmpty()) {
                // A given staff code must match a user name; any failure gives the staffCode
                // message.
                Staff staff = staffService.findByUserName(wsAcademiaCreateReceiptRequest.getStaffCode());
                if (staff == null) {
                    throw new AcademiaApplicationException("Invalid staffCode. Please enter a valid staffCode", ErrorCodeEnum.VALIDATION_EXCEPTION);
                }
            }
        } catch (Exception e) {
            throw new AcademiaApplicationException("Invalid staffCode. Please enter a valid staffCode", ErrorCodeEnum.VALIDATION_EXCEPTION);
        }
        //checking currency
        if (wsAcademiaCreateReceiptRequest.getCurrency() != null && !wsAcademiaCreateReceiptRequest.getCurrency().trim().isEmpty()) {
            // A currency is required and must be found by getCurrencyMap with the given text.
            List<WSNameValue> currencylist = currencyService.getCurrencyMap(Boolean.TRUE, wsAcademiaCreateReceiptRequest.getCurrency());
            if (currencylist == null || currencylist.isEmpty()) {
                throw new AcademiaApplicationException("Invalid currency. Please enter a valid currency type", ErrorCodeEnum.VALIDATION_EXCEPTION);
            }
        } else {
            throw new AcademiaApplicationException("Invalid currency. Please enter a valid currency type", ErrorCodeEnum.VALIDATION_EXCEPTION);
        }
        // The date must parse with "yyyy-MM-dd HH:mm:ss.SSS" and format back to the exact same
        // text. Lenient parsing accepts a one-digit month, but the two-digit reformatted text
        // differs, so such input is rejected; missing milliseconds fail the parse.
        if (wsAcademiaCreateReceiptRequest.getTransactionDate() != null && !wsAcademiaCreateReceiptRequest.getTransactionDate().trim().isEmpty()) {
            Boolean transactionDateFlag = Boolean.FALSE;
            try {
                String[] datePattern = new String[]{"yyyy-MM-dd HH:mm:ss.SSS"};
                for (String pattern : datePattern) {
                    SimpleDateFormat sdf = new SimpleDateFormat(pattern);
                    Date date = sdf.parse(wsAcademiaCreateReceiptRequest.getTransactionDate());
                    String formattedDate = sdf.format(date);
                    if (wsAcademiaCreateReceiptRequest.getTransactionDate().equals(formattedDate)) {
                        transactionDateFlag = Boolean.TRUE;
                    }
                }
            } catch (ParseException ex) {
                transactionDateFlag = Boolean.FALSE;
            }
            if (!transactionDateFlag) {
                throw new AcademiaApplicationException("Invalid transactionDate. Please enter a valid transactionDate", ErrorCodeEnum.VALIDATION_EXCEPTION);
            }
        } else {
            throw new AcademiaApplicationException("Invalid transactionDate. Please enter a valid transactionDate", ErrorCodeEnum.VALIDATION_EXCEPTION);
        }
        // Receipt type must be exactly "FEES" or "SERVICE"; the comparison is case-sensitive.
        Set<String> reciptType = new HashSet<>();
        reciptType.add("FEES");
        reciptType.add("SERVICE");
        if (wsAcademiaCreateReceiptRequest.getReceiptType() != null && !wsAcademiaCreateReceiptRequest.getReceiptType().trim().isEmpty()) {
            if (!reciptType.contains(wsAcademiaCreateReceiptRequest.getReceiptType())) {
                throw new AcademiaApplicationException("Invalid receiptType. Please enter a valid receiptType", ErrorCodeEnum.VALIDATION_EXCEPTION);
            }
        } else {
            throw new AcademiaApplicationException("Invalid receiptType. Please enter a valid receiptType", ErrorCodeEnum.VALIDATION_EXCEPTION);
        }
        // Receipt mode must be exactly "CASH" or "BANK"; the comparison is case-sensitive.
        Set<String> reciptMode = new HashSet<>();
        reciptMode.add("CASH");
        reciptMode.add("BANK");
        if (wsAcademiaCreateReceiptRequest.getReceiptMode() != null && !wsAcademiaCreateReceiptRequest.getReceiptMode().trim().isEmpty()) {
            if (!reciptMode.contains(wsAcademiaCreateReceiptRequest.getReceiptMode())) {
                throw new AcademiaApplicationException("Invalid receiptMode. Please enter a valid receiptMode", ErrorCodeEnum.VALIDATION_EXCEPTION);
            }
        } else {
            throw new AcademiaApplicationException("Invalid receiptMode. Please enter a valid receiptMode", ErrorCodeEnum.VALIDATION_EXCEPTION);
        }

        return Boolean.TRUE;
    }

    @GET
    @Consumes("application/json")
    @Produces("application/json")
    @Path("/isReceiptCancelled")
    @PreAuthorize("hasAuthority('COREERP')")
    public Boolean isReceiptCancelled(@QueryParam("receiptId") Long receiptId) {
        // A null id answers false; otherwise the receipt must exist, since its status is read
        // directly.
        if (receiptId != null) {
            ReceiptHeader receipt = receiptHeaderService.findById(receiptId);
            if(receipt.getStatus().equals(ReceiptStatus.CANCELLED)) return true;
            return false;
        } else {
            return false;
        }

    }

@GET
    @Path("/cancleReceiptByReceiptNumber")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    public Long cancleReceiptByReceiptNumber(@QueryParam("receiptNo") String receiptNo ,@QueryParam("cancellationNarration") String cancellationNarration    ) {
    // Both the receipt number and the cancellation narration are required.
    if (receiptNo != null && !receiptNo.isEmpty() && cancellationNarration != null && !cancellationNarration.isEmpty()) {
            List<WSNameValue> list = receiptHeaderService.findReceiptByReceiptNumber(receiptNo);
            if (list != null && !list.isEmpty()) {
                Long id = null;
                for (WSNameValue wsNameValue : list) {
                     // With several matches, the last id in the list is the one cancelled and
                     // returned.
                     id = wsNameValue.getId();
                }
                if (id != null) {
                    receiptHeaderService.deleteWithNarrationInsertion(id, cancellationNarration);
                }
                return id;
            } else {
                throw new AcademiaApplicationException("Invalid receiptNo. Please enter a valid receiptNo", ErrorCodeEnum.VALIDATION_EXCEPTION);
            }
        } else {
            throw new AcademiaApplicationException("receiptNo AND cancellationNarration is Empty", ErrorCodeEnum.VALIDATION_EXCEPTION);

        }
    }

    @GET
    @Path("/findReceiptNumberById")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    public String findReceiptNumberById(@QueryParam("id") Long id) {
    // Delegates the id-to-number lookup to the service.
    return  receiptHeaderService.findReceiptNumberById(id);

    }

/**
 * Returns receipt export rows filtered by location, student, application, sponsor and three date
 * windows; receipt dates become start-of-day dates, while creation and last-updated bounds go
 * through processStartDate and processEndDate.
 */
@GET
@Path("/findReceiptsDataForSage200")
@Produces("application/json")
@PreAuthorize("hasAuthority('COREERP')")
public List<SageReceiptsDataModel> findReceiptsDataForSage200(@QueryParam("academyLocationId") Long academyLocationId,
                                                              @QueryParam("studentCode") String studentCode,
                                                              @QueryParam("applicationCode") String applicationCode,
                                                              @QueryParam("sponsor") String sponsor,
                                                              @QueryParam("receiptFromDateStr") String receiptFromDateStr,
                                                              @QueryParam("receiptToDateStr") String receiptToDateStr,
                                                              @QueryParam("creationFromDateStr") String creationFromDateStr,
                                                              @QueryParam("creationToDateStr") String creationToDateStr,
                                                              @QueryParam("lastUpdatedFromDateStr") String lastUpdatedFromDateStr,
                                                              @QueryParam("lastUpdatedToDateStr") String lastUpdatedToDateStr)
        throws ParseException {

    // Blank bounds stay null, so that side of the window is open.
    Date receiptFromDate = StringUtils.isNotBlank(receiptFromDateStr) ? convertDateOnly(receiptFromDateStr) : null;
    Date receiptToDate = StringUtils.isNotBlank(receiptToDateStr) ? convertDateOnly(receiptToDateStr) : null;

    // A date-only lower bound becomes 00:00:00 and a date-only upper bound 23:59:59 of that day in
    // the server zone; a full timestamp ending in 'Z' is used as given.
    Date creationFromDate = StringUtils.isNotBlank(creationFromDateStr) ? processStartDate(creationFromDateStr) : null;
    Date creationToDate = StringUtils.isNotBlank(creationToDateStr) ? processEndDate(creationToDateStr) : null;

    Date lastUpdatedFromDate = StringUtils.isNotBlank(lastUpdatedFromDateStr) ? processStartDate(lastUpdatedFromDateStr) : null;
    Date lastUpdatedToDate = StringUtils.isNotBlank(lastUpdatedToDateStr) ? processEndDate(lastUpdatedToDateStr) : null;

    List<SageReceiptsDataModel> receipts = receiptHeaderService.findReceiptsDataForSage200(
            academyLocationId, studentCode, applicationCode, sponsor,
            receiptFromDate, receiptToDate, creationFromDate, creationToDate, lastUpdatedFromDate, lastUpdatedToDate);

    return receipts;
}

    /**
     * Parses an ISO date-only text to midnight in the JVM's default zone; blank input gives null.
     */
    private static Date convertDateOnly(String input) {
    if (!StringUtils.isNotBlank(input)) return null;

    LocalDate localDate = LocalDate.parse(input, DateTimeFormatter.ISO_LOCAL_DATE);
    // Convert to Date with time set at start of day (00:00:00)
    return Date.from(localDate.atStartOfDay(ZoneId.systemDefault()).toInstant());
}

    /**
     * Lower bound: a full timestamp ending in 'Z' is parsed as is; otherwise the date becomes the
     * start of that day in the default zone.
     */
    public static Date processStartDate(String input) throws ParseException {
        // Check if input includes time and ends with 'Z' (UTC marker)
        if (input.contains("T") && input.endsWith("Z")) {
            // parseFullTimestampAsIs drops the 'Z' and parses with SimpleDateFormat in the JVM's
            // default zone.
            return parseFullTimestampAsIs(input);
        } else {
            LocalDate localDate = LocalDate.parse(input, DateTimeFormatter.ISO_LOCAL_DATE);
            LocalDateTime startOfDay = localDate.atStartOfDay(); // 00:00:00
            ZonedDateTime zoned = startOfDay.atZone(ZoneId.systemDefault());
            return Date.from(zoned.toInstant());
        }
    }

    /**
     * Upper bound: a full timestamp is used as is; otherwise the date becomes the last whole
     * second of that day.
     */
    public static Date processEndDate(String input) throws ParseException {
        // Check if input includes time and ends with 'Z' (UTC marker)
        if (input.contains("T") && input.endsWith("Z")) {
            // Assumed to be a full timestamp; use exact value
            return parseFullTimestampAsIs(input);
        } else {
            LocalDate localDate = LocalDate.parse(input, DateTimeFormatter.ISO_LOCAL_DATE);
            // The bound is 23:59:59.000, so instants later within that final second fall outside
            // the window.
            LocalDateTime endOfDay = localDate.atTime(23, 59, 59); // 23:59:59
            ZonedDateTime zoned = endOfDay.atZone(ZoneId.systemDefault());
            return Date.from(zoned.toInstant());
        }
    }

    /**
     * The pattern requires milliseconds, and replace removes every 'Z' character before parsing.
     */
    private static Date parseFullTimestampAsIs(String input) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
        return sdf.parse(input.replace("Z", ""));
    }

    /**
     * Cancelled-receipt export rows; every date is parsed as yyyy-MM-dd, and each window given
     * with both ends may span at most 7 days.
     */
    @GET
    @Path("/findCancelledReceiptsDataForSage200")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    public List<SageCancelledReceiptsDataModel> findCancelledReceiptsDataForSage200(@QueryParam("academyLocationId") Long academyLocationId,
                                                              @QueryParam("studentCode") String studentCode,
                                                              @QueryParam("cancellationFromDateStr") String cancellationFromDateStr,
                                                              @QueryParam("cancellationToDateStr") String cancellationToDateStr,
                                                              @QueryParam("creationFromDateStr") String creationFromDateStr,
                                                              @QueryParam("creationToDateStr") String creationToDateStr,
                                                              @QueryParam("lastUpdatedFromDateStr") String lastUpdatedFromDateStr,
                                                              @QueryParam("lastUpdatedToDateStr") String lastUpdatedToDateStr) throws ParseException {

        Date cancellationFromDate = cancellationFromDateStr != null && !cancellationFromDateStr.isEmpty() ? new SimpleDateFormat("yyyy-MM-dd").parse(cancellationFromDateStr) : null;
        Date cancellationToDate = cancellationToDateStr != null && !cancellationToDateStr.isEmpty() ? new SimpleDateFormat("yyyy-MM-dd").parse(cancellationToDateStr) : null;
        Date creationFromDate = creationFromDateStr != null && !creationFromDateStr.isEmpty() ? new SimpleDateFormat("yyyy-MM-dd").parse(creationFromDateStr) : null;
        Date creationToDate = creationToDateStr != null && !creationToDateStr.isEmpty() ? new SimpleDateFormat("yyyy-MM-dd").parse(creationToDateStr) : null;
        Date lastUpdatedFromDate = lastUpdatedFromDateStr != null && !lastUpdatedFromDateStr.isEmpty() ? new SimpleDateFormat("yyyy-MM-dd").parse(lastUpdatedFromDateStr) : null;
        Date lastUpdatedToDate = lastUpdatedToDateStr != null && !lastUpdatedToDateStr.isEmpty() ? new SimpleDateFormat("yyyy-MM-dd").parse(lastUpdatedToDateStr) : null;

        // Day 1 to day 9 gives 8 days and is rejected, day 1 to day 8 gives 7 and passes; integer
        // division drops any partial day.
        if (cancellationFromDate != null && cancellationToDate != null) {
            long diffInDays = (cancellationToDate.getTime() - cancellationFromDate.getTime()) / (1000 * 60 * 60 * 24);   //converting ms into days
            if (diffInDays > 7) {
                throw new AcademiaApplicationException("Difference between cancellationFromDate and cancellationToDate should not be more than 7 days.", ErrorCodeEnum.VALIDATION_EXCEPTION);
            }
        }

        if (creationFromDate != null && creationToDate != null) {
            long diffInDays = (creationToDate.getTime() - creationFromDate.getTime()) / (1000 * 60 * 60 * 24);   //converting ms into days
            if (diffInDays > 7) {
                throw new AcademiaApplicationException("Difference between creationFromDate and creationToDate should not be more than 7 days.", ErrorCodeEnum.VALIDATION_EXCEPTION);
            }
        }

        if (lastUpdatedFromDate != null && lastUpdatedToDate != null) {
            long diffInDays = (lastUpdatedToDate.getTime() - lastUpdatedFromDate.getTime()) / (1000 * 60 * 60 * 24);   //converting ms into days
            if (diffInDays > 7) {
                throw new AcademiaApplicationException("Difference between lastUpdatedFromDate and lastUpdatedToDate should not be more than 7 days.", ErrorCodeEnum.VALIDATION_EXCEPTION);
            }
        }

        // All bounds and filters go to the service unchanged.
        List<SageCancelledReceiptsDataModel> cancelledReceipts = receiptHeaderService.findCancelledReceiptsDataForSage200(
                academyLocationId, studentCode, cancellationFromDate, cancellationToDate, creationFromDate, creationToDate, lastUpdatedFromDate, lastUpdatedToDate);

        return cancelledReceipts;
    }


    /**
     * Updates a receipt identified by its number: optional cost centre, external number, narration
     * and, for non-cash receipts, the first instrument's number and date. Returns 200 echoing the
     * request, 400 for validation failures and 500 for anything else.
     */
    @POST
    @Path("/updateReceiptForVgu")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public ResponseEntity<AcademiaReceiptUpdateResponse> updateReceipt(@RequestBody WSReceiptUpdateRequest receiptUpdateRequest) {

        AcademiaReceiptUpdateResponse response = new AcademiaReceiptUpdateResponse();

        try {
            logger.info("Processing update request for receiptNumber: {}", receiptUpdateRequest.getReceiptNumber());

            // A missing number is a validation failure, answered with 400 by the catch below.
            if (receiptUpdateRequest.getReceiptNumber() == null || receiptUpdateRequest.getReceiptNumber().isEmpty()) {
                logger.warn("Receipt number is missing in the request");
                throw new AcademiaApplicationException("Receipt number is required", ErrorCodeEnum.VALIDATION_EXCEPTION);
            }

            // The receipt is found by the same number that the request asks to keep.
            ReceiptHeader receiptHeader = receiptHeaderService.findByReceiptNo(receiptUpdateRequest.getReceiptNumber());
            // The cost centre is resolved only when given; a value with no match leaves the
            // receipt's cost centre unchanged.
            CostCentre findByCostCentreValue = receiptUpdateRequest.getCostCenter() != null ? costCentreService.findFullCostCentreByValue(receiptUpdateRequest.getCostCenter()) : null;

            if (findByCostCentreValue != null) {
                logger.info("CostCentre found: code={}, value={}", findByCostCentreValue.getCode(), findByCostCentreValue.getValue());
            }

            if (receiptHeader == null) {
                logger.info("Receipt not found for receiptNumber: {}", receiptUpdateRequest.getReceiptNumber());
                throw new AcademiaApplicationException("The receipt number was not found", ErrorCodeEnum.VALIDATION_EXCEPTION);
            }

            // A cancelled receipt with a positive amount is refused; a cancelled receipt with zero
            // amount passes.
            if (ReceiptStatus.CANCELLED.equals(receiptHeader.getStatus()) && receiptHeader.getAmount() > 0) {
                logger.info("Attempt to update cancelled receipt with positive amount: {}", receiptUpdateRequest.getReceiptNumber());
                throw new AcademiaApplicationException("Cancelled receipt cannot be updated", ErrorCodeEnum.VALIDATION_EXCEPTION);
            }

            boolean flag = true;
            // The uniqueness check runs only when the stored number differs from the requested one
            // by more than letter case.
            if (!receiptUpdateRequest.getReceiptNumber().equalsIgnoreCase(receiptHeader.getReceiptNo())) {
                flag = receiptHeaderService.receiptCodeUniqueCheque(receiptUpdateRequest.getReceiptNumber());
                if (!flag) {
                    logger.info("Receipt number already exists: {}", receiptUpdateRequest.getReceiptNumber());
                    throw new AcademiaApplicationException("Receipt number already exists", ErrorCodeEnum.VALIDATION_EXCEPTION);
                }
            }

            // External number and narration are replaced only when non-empty values are sent.
            if (receiptUpdateRequest.getExternalReceiptNumber() != null && !receiptUpdateRequest.getExternalReceiptNumber().equals("")) {
                receiptHeader.setExternalReceiptNo(receiptUpdateRequest.getExternalReceiptNumber());
            }

            if (findByCostCentreValue != null) {
                receiptHeader.setCostCentre(findByCostCentreValue);
            }

            if (receiptUpdateRequest.getNarration() != null && !receiptUpdateRequest.getNarration().equals("")) {
                receiptHeader.setNarration(receiptUpdateRequest.getNarration());
            }

            Set<ReceiptPaymentInstrument> receiptPaymentInstruments = new HashSet<>();

            // A voucher mode whose enum name is "Cash" in any letter case leaves instruments
            // untouched.
            boolean isCashReceipt = receiptHeader.getVoucherMode() != null && "Cash".equalsIgnoreCase(receiptHeader.getVoucherMode().name()) && !"Bank".equalsIgnoreCase(receiptHeader.getVoucherMode().name());
            // Both an instrument number and an instrument date are needed to edit an instrument.
            if (!isCashReceipt && receiptUpdateRequest.getInstrumentNumber() != null && !receiptUpdateRequest.getInstrumentNumber().equals("") && receiptUpdateRequest.getInstrumentDate() != null && !receiptUpdateRequest.getInstrumentDate().equals("")) {
                logger.info("Entering in cash mode updation with values Instrument Number {} and Instrument Date {}", receiptUpdateRequest.getInstrumentNumber(), receiptUpdateRequest.getInstrumentDate());

                // The first of the receipt's stored instruments is edited in place.
                List<ReceiptPaymentInstrument> paymentInstrumentList = receiptPaymentInstrumentService.findReceiptPaymentInstrumentByReceiptHeaderId(receiptHeader.getId());
                ReceiptPaymentInstrument receiptPaymentInstrument = null;

                if (paymentInstrumentList != null && !paymentInstrumentList.isEmpty()) {
                    Iterator<ReceiptPaymentInstrument> iterator = paymentInstrumentList.iterator();
                    if (iterator.hasNext()) {
                        ReceiptPaymentInstrument inst = iterator.next();
                        receiptPaymentInstrument = inst;
                    }

                    receiptPaymentInstrument.setInstrumentNo(receiptUpdateRequest.getInstrumentNumber());

                    try {
                        // The instrument date must be yyyy-MM-dd; other text becomes a 400 answer.
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        receiptPaymentInstrument.setInstrumentDate(dateFormat.parse(receiptUpdateRequest.getInstrumentDate()));
                    } catch (Exception e) {
                        logger.error("Invalid instrument date format for receiptNumber: {}", receiptUpdateRequest.getReceiptNumber(), e);
                        throw new AcademiaApplicationException("Invalid instrument date format", ErrorCodeEnum.VALIDATION_EXCEPTION);
                    }
                }

                receiptPaymentInstrument.setReceiptHeader(receiptHeader);
                receiptPaymentInstruments.add(receiptPaymentInstrument);
                // The header's instrument set is replaced by a set holding only this instrument.
                receiptHeader.setReceiptPaymentInstruments(receiptPaymentInstruments);
            }

            // A null result from the update is treated as a validation failure with 400.
            ReceiptHeader updatedDetails = receiptHeaderService.update(receiptHeader);
            if (updatedDetails == null) {
                logger.error("Failed to update receipt for receiptNumber: {}", receiptUpdateRequest.getReceiptNumber());
                throw new AcademiaApplicationException("Failed to update receipt", ErrorCodeEnum.VALIDATION_EXCEPTION);
            }

            logger.info("Receipt updated successfully for receiptNumber: {}", receiptUpdateRequest.getReceiptNumber());

            response.setStatus("success");
            response.setMessage("Receipt updated successfully");
            response.setReceiptDetails(receiptUpdateRequest);
            return ResponseEntity.status(HttpStatus.OK).body(response);

        } catch (AcademiaApplicationException ex) {
            // The message is the key of the exception's first message when there is one, else the
            // exception's own message.
            String errorMessage = ex.getMessages() != null && !ex.getMessages().isEmpty() && ex.getMessages().get(0) != null ? ex.getMessages().get(0).getKey() : ex.getMessage();
            logger.error("Business/Validation exception: {}", errorMessage, ex);
            response.setStatus("failure");
            response.setMessage(errorMessage);
            response.setReceiptDetails(null);
            return ResponseEntity.status(HttpStatus.BAD_REQUEST).body(response);

        } catch (Exception ex) {
            logger.error("Unexpected exception while updating receipt: {}", ex.getMessage(), ex);
            response.setStatus("failure");
            response.setMessage("Internal server error: " + ex.getMessage());
            response.setReceiptDetails(null);
            // Any other exception gives 500 with its message appended.
            return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR).body(response);
        }
    }

    /**
     * Fires the three parent acknowledgement events for a receipt on a new single-thread scheduler
     * after a 3000 ms delay, and returns at once.
     */
    public void sendReceiptToStudentWithoutAttachment(Long receiptId) {
        ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();

        final Object[] contextData = new Object[]{receiptId};

        scheduler.schedule(() -> {
            // Process the FATHER, MOTHER and GUARDIAN acknowledgement events
            userTriggeredEventProcessorService.processEvent("FATHER_RECEIPT_ACKNOWLEDGEMENT", contextData);
            userTriggeredEventProcessorService.processEvent("MOTHER_RECEIPT_ACKNOWLEDGEMENT", contextData);
            userTriggeredEventProcessorService.processEvent("GUARDIAN_RECEIPT_ACKNOWLEDGEMENT", contextData);
        }, 3000, TimeUnit.MILLISECONDS);
        // Shutting down right after scheduling still lets the delayed task run, because
        // ScheduledThreadPoolExecutor keeps existing delayed tasks after shutdown by default; the
        // thread ends afterwards.
        scheduler.shutdown();

    }

    //SEND RECEIPT TO STUDENT
    public void sendReceiptToStudent(Long receiptId, Long studentId) {

        // The email template is looked up before anything is scheduled; a missing or disabled
        // template means only the parent events go out.
        MsgTemplateConfig msgtemplateConfig = msgTemplateConfigService.findByMsgTemplateCode("Student Payment Acknowledgement Email");
// Schedule the task
        ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();

        // The parent acknowledgement events are scheduled before the template check and regardless
        // of its result.
        sendReceiptToStudentWithoutAttachment(receiptId);

        // A template whose enabled flag is null counts as enabled; only an explicit FALSE disables
        // it.
        if (msgtemplateConfig != null && !Boolean.FALSE.equals(msgtemplateConfig.getWhetherEnabled())) {
            // The mailing task starts 5000 ms later on its own scheduler, so the caller's response
            // is not delayed.
            scheduler.schedule(() -> {
                try {
                    String code = "MANAGE_RECEIPT_CODE";
                    Long sid = studentId;
                    ReceiptHeader receiptHeader = null;
                    // Up to five reads, sleeping 10000 ms after each miss including the last; in
                    // the worst case the task gives up about 55 s after scheduling, 5 s delay plus
                    // five 10 s sleeps.
                    int maxRetries = 5;
                    int retryDelay = 10000;

                    for (int i = 0; i < maxRetries; i++) {
                        receiptHeader = receiptHeaderService.findById(receiptId);
                        if (receiptHeader != null) break;
                        try {
                            Thread.sleep(retryDelay);
                        } catch (InterruptedException e) {
                            // The interrupt flag is restored; later sleeps in the loop then throw
                            // at once, so the remaining attempts run without waiting.
                            Thread.currentThread().interrupt();
                        }
                    }

                    if (receiptHeader == null) {
                        System.err.println("ReceiptHeader not found after retries for receiptId: " + receiptId);
                        return;
                    }

                    // The location id may be null when the receipt has no location.
                    Long alId = receiptHeader.getAcademyLocation() != null ? receiptHeader.getAcademyLocation().getId() : null;

                    // A null student id is taken from the receipt itself.
                    if (sid == null && receiptHeader.getStudent() != null) {
                        sid = receiptHeader.getStudent().getId();
                    }

                    // Partly settled or settled receipts use the settlement report code; all
                    // others use the plain receipt code.
                    if (receiptHeader.getStatus() == ReceiptStatus.PARTLY_SETTLED || receiptHeader.getStatus() == ReceiptStatus.SETTLED) {
                        code = "MANAGE_RECEIPT_SETTLEMENT_CODE";
                    }

                    ExportDocumentData exportDocumentData = new ExportDocumentData();
                    Map<String, Object> reportParams = new HashMap<>();
                    // Report parameters for the renderer: receipt id, student id and code, all as
                    // strings.
                    reportParams.put("ids", String.valueOf(receiptId));
                    reportParams.put("studentIds", String.valueOf(sid));
                    reportParams.put("code", code);
                    exportDocumentData.setReportParams(reportParams);
                    exportDocumentData.setCode(code);
                    exportDocumentData.setReportTitle("Receipt");

                    // The student's print name goes into userId when available.
                    Student student = studentService.findById(sid);
                    if (student != null && student.getPrintName() != null) {
                        exportDocumentData.setUserId(student.getPrintName());
                    }

                    // ReportDocumentResource renders the receipt PDF from these parameters.
                    byte[] pdfFile = reportDocumentResource.getPDFReceiptForStudent(exportDocumentData, receiptId);
                    Random random = new Random();
                    // Four-digit random padded with zeros, so 7 gives "0007"; the name is
                    // "Receipt_0007_" plus the formatted current time with ':' replaced by '-'.
                    String ranId = String.format("%04d", random.nextInt(10000));
                    String receiptFileName = "Receipt_" + ranId + "_" + DateUtil.formatDateWithTime(new Date()).replaceAll(":", "-");
                    // The directory is named after the file, so each PDF lands at
                    // "messaging/<name>/<name>.pdf" under receiptPdf.
                    String relativeFilePath = "messaging" + File.separator + receiptFileName;
                    String destinationDir = (this.receiptPdf + File.separator + relativeFilePath);

                    // The local directory is created even in the shared-storage branch.
                    File destDir = new File(destinationDir);
                    if (!destDir.exists()) {
                        destDir.mkdirs();
                    }

                    String filePath = receiptFileName + ".pdf";
                    String genReceiptFilePath = destinationDir + File.separator + filePath;

                    try {
                        // Shared mode normalizes separators to '/', writes the PDF through
                        // FileHandler, writes a copy under tempDir and then asks for a download
                        // URL.
                        if ("yes".equalsIgnoreCase(isAzureShare)) {
                            genReceiptFilePath = genReceiptFilePath.replaceAll("[\\\\/]+", "/");
                            fileHandler.write(genReceiptFilePath, pdfFile);
                            fileHandler.write(tempDir + File.separator + relativeFilePath + File.separator + filePath, pdfFile);
                            genReceiptFilePath = fileHandler.getdownloadurl(genReceiptFilePath);
                        } else {
                            // Otherwise the PDF is written directly to the local file system.
                            FileUtils.writeByteArrayToFile(new File(genReceiptFilePath), pdfFile);
                        }
                    } catch (IOException e) {
                        // A failed write is printed and the message is still sent.
                        e.printStackTrace();
                    }

                    // The service receives the relative path and file name, not the full path,
                    // plus the location id and the template name.
                    receiptHeaderService.sendAdhocMessageToStudent(receiptId, relativeFilePath, receiptFileName, alId, "Student Payment Acknowledgement Email");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }, 5000, TimeUnit.MILLISECONDS);
        } else {
            // With no usable template nothing is mailed, and the receipt id is printed to standard
            // error.
            System.err.println("Template is disabled or not found for receiptId: " + receiptId);
        }
        // Shutdown after scheduling still lets the delayed mailing task run.
        scheduler.shutdown();
    }

    /**
     * Applicant counterpart of sendReceiptToStudent: schedules one task 5000 ms later that waits
     * for the receipt, renders and stores its PDF the same way and sends the "Applicant Payment
     * Acknowledgement Email". It neither checks a template's enabled flag nor fires parent
     * acknowledgement events.
     */
    public void sendReceiptToApplicant(Long receiptId, Long applicantId) {

        // Schedule the task
        ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();

        // Schedule the task
        scheduler.schedule(() -> {
            try {
                // Plain receipt code unless the receipt turns out to be settled or partly settled.
                String code = "MANAGE_RECEIPT_CODE";

                // Initialize variables to be used inside the lambda
                Long aid = applicantId;

                // Wait for ReceiptHeader to be available
                ReceiptHeader receiptHeader = null;
                int maxRetries = 5; // Try retries maximum 5 times
                int retryDelay = 10000; // Delay between retries in milliseconds

                for (int i = 0; i < maxRetries; i++) {
                    receiptHeader = receiptHeaderService.findById(receiptId);
                    if (receiptHeader != null) {
                        break;
                    } else {
                        try {
                            Thread.sleep(retryDelay);
                        } catch (InterruptedException e) {
                            Thread.currentThread().interrupt();
                        }
                    }
                }

                if (receiptHeader == null) {
                    System.err.println("ReceiptHeader not found after retries for receiptId: " + receiptId);
                    return; // Exit the lambda if ReceiptHeader is still not found
                }

                // The location id may be null when the receipt has no location.
                Long alId = receiptHeader.getAcademyLocation() != null ? receiptHeader.getAcademyLocation().getId() : null;

                // A null applicant id is taken from the receipt itself.
                if (aid == null && receiptHeader.getApplicant() != null) {
                    aid = receiptHeader.getApplicant().getId();
                }

                // Additional logic for different settlement status
                if (receiptHeader.getStatus() == ReceiptStatus.PARTLY_SETTLED || receiptHeader.getStatus() == ReceiptStatus.SETTLED) {
                    code = "MANAGE_RECEIPT_SETTLEMENT_CODE";
                }

                ExportDocumentData exportDocumentData = new ExportDocumentData();

                Map<String, Object> reportParams = new HashMap<>();
                reportParams.put("ids", String.valueOf(receiptId));
                // The renderer gets the payer under "applicantIds" instead of "studentIds".
                reportParams.put("applicantIds", String.valueOf(aid));
                reportParams.put("code", code);
                exportDocumentData.setReportParams(reportParams);
                exportDocumentData.setCode(code);
                exportDocumentData.setReportTitle("Receipt");

                // The print name comes from the ApplicantPerson found with the applicant id.
                ApplicantPerson applicantPerson = applicantPersonService.findById(aid);
                if (applicantPerson != null && applicantPerson.getPrintName() != null) {
                    exportDocumentData.setUserId(applicantPerson.getPrintName());
                }

                byte[] pdfFile;
                // The same renderer as for students produces the applicant's receipt PDF.
                pdfFile = reportDocumentResource.getPDFReceiptForStudent(exportDocumentData, receiptId);
                Random random = new Random();
                // Same naming scheme as for students: a zero-padded four-digit random and the
                // formatted current time.
                String ranId = String.format("%04d", random.nextInt(10000));
                String receiptFileName = "Receipt_" + ranId + "_" + DateUtil.formatDateWithTime(new Date()).replaceAll(":", "-");
                String relativeFilePath = "messaging" + File.separator + receiptFileName;
                String destinationDir = (this.receiptPdf + File.separator + relativeFilePath);

                File destDir = new File(destinationDir);
                if (!destDir.exists()) {
                    destDir.mkdirs();
                }

                String filePath = receiptFileName + ".pdf";
                String genReceiptFilePath = destinationDir + File.separator + filePath;

                try {
                    if ("yes".equalsIgnoreCase(isAzureShare)) {
                        genReceiptFilePath = genReceiptFilePath.replaceAll("[\\\\/]+", "/");
                        fileHandler.write(genReceiptFilePath, pdfFile);
                        fileHandler.write(tempDir + File.separator + relativeFilePath + File.separator + filePath, pdfFile);
                        genReceiptFilePath = fileHandler.getdownloadurl(genReceiptFilePath);
                    } else {
                        FileUtils.writeByteArrayToFile(new File(genReceiptFilePath), pdfFile);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // The same service method as for students sends the message, with the applicant
                // template name.
                receiptHeaderService.sendAdhocMessageToStudent(receiptId, relativeFilePath, receiptFileName, alId, "Applicant Payment Acknowledgement Email");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, 5000, TimeUnit.MILLISECONDS);
        // Shutdown after scheduling still lets the delayed task run, then ends the scheduler's
        // thread.
        scheduler.shutdown();
    }
}
