package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.wsentity.WSBillHeader;
import in.oblaro.academia.server.batch.templategenerator.ManageBillGridExportAllTemplate;
import in.oblaro.academia.server.batch.templategenerator.StatementOfAccountExportAllTemplate;
import in.oblaro.academia.server.batch.util.CommonCodeImportUtility;
import in.oblaro.academia.server.dao.BillFeePlanRuleStageDAO;
import in.oblaro.academia.server.document.service.ReportTemplateService;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.rules.SHLFeeRule;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.ApplicantAddressService;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.BillDiscountDetailsService;
import in.oblaro.academia.server.service.BillFeePlanRuleStageService;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.BilledUserTypeService;
import in.oblaro.academia.server.service.CampaignSchoolService;
import in.oblaro.academia.server.service.CompetitiveExamDetailService;
import in.oblaro.academia.server.service.CurrencyService;
import in.oblaro.academia.server.service.CurrencySettlementService;
import in.oblaro.academia.server.service.FeeAdjustmentMasterService;
import in.oblaro.academia.server.service.FeeAndToolsEventsService;
import in.oblaro.academia.server.service.FeePlanRuleStageService;
import in.oblaro.academia.server.service.FeePlanService;
import in.oblaro.academia.server.service.FeeStageHeadConfigurationService;
import in.oblaro.academia.server.service.FeesReportService;
import in.oblaro.academia.server.service.OrganizationService;
import in.oblaro.academia.server.service.OrganizationUnitService;
import in.oblaro.academia.server.service.PaymentHeaderService;
import in.oblaro.academia.server.service.PaymentPlanService;
import in.oblaro.academia.server.service.PersonService;
import in.oblaro.academia.server.service.ProgramBatchSeatConfigurationService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.ProgramService;
import in.oblaro.academia.server.service.ReceiptHeaderService;
import in.oblaro.academia.server.service.ScholarshipAwardeeService;
import in.oblaro.academia.server.service.ScholarshipService;
import in.oblaro.academia.server.service.SectionService;
import in.oblaro.academia.server.service.StudentPaymentPlanEnrollmentService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.servicerequest.service.FreeFormServiceRequestSettingService;
import java.util.concurrent.Semaphore;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/billHeader")
public class BillHeaderResource {
    private static final String GROSS_AMOUNT = "grossAmount";
    private static final String CONCESSION_AMOUNT = "concessionAmount";
    private static final String DISCOUNT_AMOUNT = "discountAmount";
    private static final String BASE_CURRENCY_ID="baseCurrencyId";
    private static final String BASE_CURRENCY_NAME="baseCurrencyName";
    private static final String EXCHANGE_RATE="exchangeRate";
    private static final String CURRENCY_NAME ="currencyName";
    private static final String CONVERTED_AMOUNT ="convertedAmount";
    private static final String BASE_CURRENCY_CODE ="baseCurrencyCode";
    private static final String PERSON_PRINT_NAME="personPrintName";
    private static final String WHETHERPRORATABILLING="whetherProrataBilling";
    private static final String STUDENT="STUDENT";
    private static final String SPONSOR="SPONSOR";
    private static final String APPLICANT="APPLICANT";
    private static final String RAISE_BILL_CATEGORY="raiseBillCategory";
    private static final String EXCPTION="Exception";
    private static final Logger logger = LogManager.getLogger();
    public static final Integer HUNDRED = 100;
    private static final String APPLICATION_SUBMISSION = "Application submission";
    private static final String APPLICATION = "Application";
    @Autowired
    private DozerBeanMapper mapper;
    @Autowired
    private BillHeaderService billHeaderService;
    @Autowired
    private ReceiptHeaderResource receiptHeaderResource;
    @Autowired
    private BillFeePlanRuleStageService billFeePlanRuleStageService;
    @Autowired
    private AcademiaHelper academiaHelper;
    @Autowired
    private AcademyLocationService academyLocationService;
    @Autowired
    private ScholarshipAwardeeService scholarshipAwardeeService;

    @Autowired
    private ScholarshipService scholarshipService;
    @Autowired
    private PersonService personService;
    @Autowired
    private StudentService studentService;
    @Autowired
    private ApplicationService applicationService;
    @Autowired
    private ApplicantAddressService applicantAddressService;
    @Autowired
    private ProgramService programService;
    @Autowired
    private UserTriggeredEventProcessorService userTriggeredEventProcessorService;
    @Autowired
    private BillDiscountDetailsService billDiscountDetailsService;
    @Autowired
    private FeeStageHeadConfigurationService feeStageHeadConfigService;
    @Autowired
    private FeeAdjustmentMasterService feeAdjustmentMasterService;
    @Autowired
    private SectionService sectionService;
    @Autowired
    private ProgramBatchStudentService programBatchStudentService;
    @Autowired
    private CurrencySettlementService currencySettlementService;
    @Autowired
    private FeePlanService feePlanService;
    @Autowired
    private PaymentPlanService paymentPlanService;
    @Autowired
    private StudentPaymentPlanEnrollmentService studentPaymentPlanEnrollmentService;
    @Autowired
    private CampaignSchoolService campaignSchoolService;
    @Autowired
    private CompetitiveExamDetailService competitiveExamDetailDAO;
    @Autowired
    private FeePlanRuleStageService feePlanRuleStageDAO;
    @Autowired
    private SHLFeeRule shlFeeRule;
    @Autowired
    private OrganizationService organizationService;
    @Autowired
    private FeeAndToolsEventsService feeAndToolsEventsService;
    @Autowired
    private FreeFormServiceRequestSettingService freeFormServiceRequestSettingService;
    @Autowired
    BilledUserTypeService billedUserTypeService;
    @Autowired
    private CommonCodeImportUtility commonCodeImportUtility;
    @Autowired
    private ProgramBatchSeatConfigurationService programBatchSeatConfigurationService;
    @Autowired
    AdmissionService admissionService;
    @Autowired
    OrganizationUnitService organizationUnitService;
    @Autowired
    BillFeePlanRuleStageDAO billFeePlanRuleStageDAO;
    @Autowired
    ReceiptHeaderService receiptHeaderService;
    @Autowired
    PaymentHeaderService paymentHeaderService;
    @Autowired
    FeesReportService feesReportService;
    @Autowired
    CurrencyService currencyService;
    @Autowired
    FileHandler fileHandler;
    @Autowired
    private ManageBillGridExportAllTemplate manageBillGridExportAllTemplate;
    @Autowired
    private StatementOfAccountExportAllTemplate statementOfAccountExportAllTemplate;
    @Autowired
    private ReportTemplateService reportTemplateService;

    @Value("${azure.newSettlement}")
    private String isNewSettlement;
    private static final Logger ENROLLLOGGER = LogManager.getLogger("EnrollLogger");
    private static final Logger EXAMINATION_LOGGER = LogManager.getLogger("ExaminationLogger");

    // Serializes bill creation across requests
    private static Semaphore semaphore = new Semaphore(1);
    private static final String CONTENT_DISPOSITION = "Content-Disposition";
    private static final String ATTACHMENT_FILENAME = "attachment; filename=";

    @POST
    @Path("/create")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long save(WSBillHeader wsBillHeader) {
        BillHeader billHeader = mapper.map(wsBillHeader, BillHeader.class);
        Long academyLocationId = wsBillHeader.getAcademyLocationId() == null ? academiaHelper.getLoggedInAcademyLocationId() : wsBillHeader.getAcademyLocationId();
        AcademyLocation academyLocation = new AcademyLocation();
        academyLocation.setId(academyLocationId);
        billHeader.setAcademyLocation(academyLocation);
        Long billHeaderId = 0L;
        try {
            semaphore.acquire();
            return billHeaderService.create(billHeader);
        } catch (Exception e) {
            logger.log(Level.WARN, EXCPTION, e);
        } finally {
            semaphore.release();
        }

        return billHeaderId;
    }

}
