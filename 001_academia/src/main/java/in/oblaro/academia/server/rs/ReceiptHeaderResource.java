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

@Component
@Path("/receiptHeader")
@Api
public class ReceiptHeaderResource {

	private static final Logger logger = LogManager.getLogger();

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

	private static final Logger EXAMINATION_LOGGER = LogManager.getLogger("ExaminationLogger");

	private static final DateTimeFormatter ISO_UTC_FORMATTER = DateTimeFormatter.ISO_INSTANT;

	private Random random = new Random();

	@Value("${document.constant.temp.dir}")
	private String receiptPdf;
	
	@Value("${azure.storage}")
	private String isAzureShare;

	@Value("${document.constant.temp.dir}")
	private String tempDir;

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
		int count = 0;
		ReceiptHeader receiptHeader = mapper.map(wsReceiptHeader, ReceiptHeader.class, ADD_RECEIPT);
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
		Long academyLocationId = 0l;

		if(wsReceiptHeader.getAcademyLocationIds().get(0) != null){
			List<Object> acadLocIds = wsReceiptHeader.getAcademyLocationIds();
					for(Object obj: acadLocIds) {
					// the id is the text between '=' and the last '}'
					String acadLocId = obj.toString().substring(obj.toString().indexOf('='), obj.toString().lastIndexOf('}')).toString().substring(1);

					academyLocationId = Long.parseLong(acadLocId);
		}

		}
		else{
		 academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
		}
		AcademyLocation academyLocation = new AcademyLocation();
		academyLocation.setId(academyLocationId);
		receiptHeader.setAcademyLocation(academyLocation);


		boolean ALCheck = false;
				
		if(receiptHeader.getAcademyLocation()!= null) {
		if(receiptHeader.getStudent()!= null && receiptHeader.getStudent().getId() != null) {

			ALCheck=true;

			List<Admission> admissions = academyLocationService.findAcademyLocationByStudentId(receiptHeader.getStudent().getId());
			
			for(Admission admission : admissions) {
				if(admission.getAcademyLocation().getId().equals(academyLocationId)) {
				ALCheck=false;
				}
			}
				
			
	}
	if(receiptHeader.getApplicant() != null && receiptHeader.getApplicant().getId() != null) {
		ALCheck=true;

		List<ApplicationProgram> applicantionPrograms = academyLocationService.academyLocationByApplicant(receiptHeader.getApplicant().getId());
		
		for(ApplicationProgram applicantionProgram : applicantionPrograms) {
			if(Objects.equals(applicantionProgram.getAcademyLocation().getId(), academyLocationId)){
					ALCheck=false;
			   }
		}	
}





		if(ALCheck){

			throw new AcademiaApplicationException("Academy Location not matched, can't create the Receipt",ErrorCodeEnum.USER_AUTHENTICATION_FAILED);
		}
	}
		Set<ReceiptPaymentInstrument> receiptPaymentInstruments = receiptHeader.getReceiptPaymentInstruments();
		for (ReceiptPaymentInstrument receiptPaymentInstrument : receiptPaymentInstruments) {
			receiptPaymentInstrument.setReceiptHeader(receiptHeader);
			receiptPaymentInstrument.setPaymentInstrumentBank(receiptHeader.getDepositedBank());
		}

		receiptHeader.setStatus(ReceiptStatus.FULLY_PENDING);

		List<ReceiptPaymentInstrument> list = new ArrayList<>(receiptPaymentInstruments);
		for (int i = 0; i < list.size(); i++) {
			ReceiptPaymentInstrument model1 = list.get(i);
					for (int j = i + 1; j < list.size(); j++) {
						ReceiptPaymentInstrument model2 = list.get(j);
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

				List<ReceiptPaymentInstrument> instrumentDetails = receiptPaymentInstrumentService.fetchInstrumentDetails();
						for (ReceiptPaymentInstrument instrumentList : instrumentDetails) {

							if (list.get(0).getInstrumentBank() == null) {
								if (model1.getPaymentMode().getId().equals(instrumentList.getPaymentMode().getId()) && model1.getAmount().equals(instrumentList.getAmount())
										&& model1.getInstrumentNo().equals(instrumentList.getInstrumentNo())&& model1.getInstrumentDate().equals(instrumentList.getInstrumentDate())) {									
									count++;
		}
							} else {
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

		boolean muliCurrency = false;

		if(!Objects.equals(acadLoc.getAcademy().getOrganization().getCurrency().getId(), receiptHeader.getCurrency().getId())) {
			muliCurrency = true;


		}
		if(muliCurrency && acadLoc.getCurrency() == null) {
			
			throw new AcademiaApplicationException("Academy Location Curency Not Defined", ErrorCodeEnum.VALIDATION_EXCEPTION);	
			}
		if(acadLoc.getCurrency() != null && acadLoc.getAcademy().getOrganization().getCurrency() !=null) {
			CurrencyExchangeHistory acadLocCurrEx=currencyExchangeHistoryService.findByToAndFromCurrencyAndBillingDate(receiptHeader.getCurrency().getId(), acadLoc.getCurrency().getId(),receiptHeader.getTransactionDate());
			CurrencyExchangeHistory orgCurrEx=currencyExchangeHistoryService.findByToAndFromCurrencyAndBillingDate(receiptHeader.getCurrency().getId(), acadLoc.getAcademy().getOrganization().getCurrency().getId(),receiptHeader.getTransactionDate());
			receiptHeader.setAcLoc(acadLoc);
			receiptHeader.setAcadLocCurrEx(acadLocCurrEx);
			receiptHeader.setOrgCurrEx(orgCurrEx);
			if(acadLocCurrEx==null && orgCurrEx==null) {

				return -3l;
			}
		}

		//validation ended


		if (count == 0) {
			msg = "no duplicate-can save the records----";
			Long receiptId = 0l;
			try {
				semaphore.acquire();
				receiptId = receiptHeaderService.create(receiptHeader);
			}catch(Exception e) {
			}
			finally{
				semaphore.release();
			}
			Object[] contextData = { receiptId };
			userTriggeredEventProcessorService.processEvent("RECEIPT_CREATION_PUSH_NOTIFICATION", contextData);
			if(receiptId!=null && wsReceiptHeader.getStudent()!=null) {

				sendReceiptToStudent(receiptId, wsReceiptHeader.getStudent().getId());
			}else if(receiptId!=null && wsReceiptHeader.getApplicant()!=null) {
				sendReceiptToApplicant(receiptId, wsReceiptHeader.getApplicant().getId());
			}

			if(receiptId == -3l) {
				return -3l;
			}else if(idDefinition==null)
				return -2L;
			return receiptId;
		} else {
			msg = "Duplicate instrument data, can't save the records----";
		}
		return -1L;

	}

}
