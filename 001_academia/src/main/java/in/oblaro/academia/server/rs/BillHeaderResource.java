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
import in.oblaro.academia.common.enumeration.BillGenerationType;
import in.oblaro.academia.common.enumeration.BillStatus;
import in.oblaro.academia.common.enumeration.RaiseBillCategory;
import in.oblaro.academia.common.enumeration.RaiseBillType;
import in.oblaro.academia.common.wsentity.BillHeaderGoogleSheetUGI;
import in.oblaro.academia.server.entity.BillFeePlanRuleStage;
import in.oblaro.academia.server.entity.BilledUserType;
import in.oblaro.academia.server.entity.Currency;
import in.oblaro.academia.server.entity.FeeStageHeadConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.model.ProgramBatchSeatConfigurationModel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import in.oblaro.academia.common.enumeration.ReceiptStatus;
import in.oblaro.academia.common.wsentity.WSBillHeaderDetails;
import in.oblaro.academia.common.wsentity.WSScholarshipDetails;
import in.oblaro.academia.common.wsentity.WSStudentDetails;
import in.oblaro.academia.server.entity.FeeAdjustmentDetails;
import in.oblaro.academia.server.entity.FeeAdjustmentMaster;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.model.ScholarshipAwardeeModel;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateParam;
import java.util.Map;
import javax.ws.rs.DELETE;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.QueryParam;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.BillHeaderParameters;
import in.oblaro.academia.common.wsentity.WSBillHeaderGrid;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.Organization;
import in.oblaro.academia.server.model.BillNoSmartSearchDetails;
import in.oblaro.academia.server.util.ResourceUtils;
import java.util.Arrays;
import org.apache.commons.lang3.StringUtils;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.common.wsentity.WSBillAdjustmentGrid;
import in.oblaro.academia.common.wsentity.WSServiceRequestBillDetails;
import in.oblaro.academia.common.wsentity.WSStudentBillDetails;
import in.oblaro.academia.server.model.ServiceRequestBillDetailsModel;
import in.oblaro.academia.server.model.StudentBillDetails;
import java.util.Iterator;
import in.oblaro.academia.common.enumeration.VoucherMode;
import in.oblaro.academia.common.model.ProgSlctnProcessSearchCriteria;
import in.oblaro.academia.common.wsentity.WSBillHeaderByFeePlanTypeGrid;
import in.oblaro.academia.common.wsentity.WSFeeDashlet;
import in.oblaro.academia.common.wsentity.WSFeeReportModel;
import in.oblaro.academia.common.wsentity.WSStudentPendingAmountAndRefundAmount;
import in.oblaro.academia.common.wsentity.WSStudentPendingPaymentDetails;
import in.oblaro.academia.common.wsentity.WSUser;
import in.oblaro.academia.server.model.BillHeaderByFeePlanTypeModel;
import in.oblaro.academia.server.model.FeeDashletModel;
import in.oblaro.academia.server.model.StudentPendingAmountAndRefundAmountModel;
import in.oblaro.academia.server.model.StudentPendingPaymentDetailModel;
import in.oblaro.academia.common.wsentity.WSAgeingReportModel;
import in.oblaro.academia.server.entity.ApplicantAddress;
import in.oblaro.academia.server.entity.ApplicantPerson;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.model.AgeingReportModel;
import in.oblaro.academia.server.model.FeeReportModel;
import java.util.HashMap;
import in.oblaro.academia.server.entity.CurrencySettlement;
import java.text.ParseException;
import java.util.function.Function;
import java.util.stream.Collectors;
import in.oblaro.academia.common.wsentity.WSExamRevalPaymentModel;
import in.oblaro.academia.server.model.ExamRevalPaymentDetailModel;
import in.oblaro.academia.server.model.ExamRevalPaymentModel;
import in.oblaro.academia.common.wsentity.WSTransStatementAccountModel;
import in.oblaro.academia.server.model.TransStatementAccountModel;
import in.oblaro.academia.server.model.WSSoaFilter;
import java.net.URLDecoder;
import java.util.Calendar;
import in.oblaro.academia.common.wsentity.WSPendingBillDetail;
import in.oblaro.academia.server.entity.ApplicationProgram;
import in.oblaro.academia.server.entity.FeePlan;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.PendingBillDetail;
import java.util.Objects;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;
import in.oblaro.academia.common.wsentity.WSCampaignSchool;
import in.oblaro.academia.common.wsentity.WSCreditNoteIntegrationRequest;
import in.oblaro.academia.common.wsentity.WSCreditNoteIntegrationResponse;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.CompetitiveExamDetail;
import in.oblaro.academia.server.entity.FeePlanRule;
import in.oblaro.academia.server.model.StudentBillDetailModel;
import in.oblaro.academia.server.servicerequest.entity.FreeFormServiceRequestSetting;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.wsentity.WSCreditNotes;
import in.oblaro.academia.common.wsentity.WSStudentInvoiceDetailModel;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.AmountWithFeeHeadModel;
import in.oblaro.academia.server.model.StudentFeeHeadModel;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import in.oblaro.academia.common.enumeration.PaymentStatus;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSBillHeaderModel;
import in.oblaro.academia.common.wsentity.WSBillLabel;
import in.oblaro.academia.common.wsentity.WSBillNumberModel;
import in.oblaro.academia.common.wsentity.WSDashletStatementOfAccount;
import in.oblaro.academia.server.entity.BillLabel;
import in.oblaro.academia.server.entity.PaymentHeader;
import in.oblaro.academia.server.model.StudentDocumentDMSModel;
import java.io.File;
import java.io.IOException;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.ResponseBuilder;
import in.oblaro.academia.common.model.ManageBillPrintPdfModel;
import in.oblaro.academia.server.reportmodel.SubReport;
import in.oblaro.academia.server.security.ContextListener;
import in.oblaro.academia.server.model.SageCancelledInvoiceDataModel;
import in.oblaro.academia.server.model.SageDiscountDataModel;
import in.oblaro.academia.server.model.SageInvoiceDataModel;
import in.oblaro.academia.server.util.DateUtil;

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
    //Autowired BillHeaderService service layer class
    @Autowired
    private BillHeaderService billHeaderService;
    @Autowired
    private ReceiptHeaderResource receiptHeaderResource;
    //Autowired BillFeePlanRuleStageService service layer class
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
    //Autowired StudentService service layer class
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

    // "yes" enables the new settlement handling
    @Value("${azure.newSettlement}")
    private String isNewSettlement;
    private static final Logger ENROLLLOGGER = LogManager.getLogger("EnrollLogger");
    private static final Logger EXAMINATION_LOGGER = LogManager.getLogger("ExaminationLogger");

    // Allows only one bill to be created from integrations at a time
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
        boolean acquired = false;
        try {
            semaphore.acquire();
            acquired = true;
            billHeaderId = billHeaderService.create(billHeader);
        } catch (Exception e) {
            logger.log(Level.WARN, EXCPTION, e);
            if (e instanceof RuntimeException) {
                throw (RuntimeException) e;
            }
            throw new IllegalStateException(e);
        } finally {
            if (acquired) {
                semaphore.release();
            }
        }

        return billHeaderId;
    }


	// Builds bills for a student from Google Sheet fee and installment data, distributing each
	// installment across fee heads and saving the resulting bills through the bill header service.
	@POST
	@Path("/createBillByGoogleSheetForUGI")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String createBillForUGIFromGoogleSheets(BillHeaderGoogleSheetUGI billHeaderUI) {
		// Any exception is logged and its text returned instead of "1", so callers tell success
		// from failure only by the returned string.
		try {

			// Each of the ten lookups uses the same fee plan rule. If a lookup yields null, the
			// failure comes later, when that head's fee amount is read.
			FeeStageHeadConfiguration feeStageHeadConfiguration1 = feeStageHeadConfigService
					.findFeeStageHeadConfigIdByFeeByFeePlanRuleNameAndFeeHeadName(billHeaderUI.getFeePlanRule(),
							billHeaderUI.getFeeHead1());
			FeeStageHeadConfiguration feeStageHeadConfiguration2 = feeStageHeadConfigService
					.findFeeStageHeadConfigIdByFeeByFeePlanRuleNameAndFeeHeadName(billHeaderUI.getFeePlanRule(),
							billHeaderUI.getFeeHead2());
			FeeStageHeadConfiguration feeStageHeadConfiguration3 = feeStageHeadConfigService
					.findFeeStageHeadConfigIdByFeeByFeePlanRuleNameAndFeeHeadName(billHeaderUI.getFeePlanRule(),
							billHeaderUI.getFeeHead3());
			FeeStageHeadConfiguration feeStageHeadConfiguration4 = feeStageHeadConfigService
					.findFeeStageHeadConfigIdByFeeByFeePlanRuleNameAndFeeHeadName(billHeaderUI.getFeePlanRule(),
							billHeaderUI.getFeeHead4());
			FeeStageHeadConfiguration feeStageHeadConfiguration5 = feeStageHeadConfigService
					.findFeeStageHeadConfigIdByFeeByFeePlanRuleNameAndFeeHeadName(billHeaderUI.getFeePlanRule(),
							billHeaderUI.getFeeHead5());

			FeeStageHeadConfiguration feeStageHeadConfiguration6 = feeStageHeadConfigService
					.findFeeStageHeadConfigIdByFeeByFeePlanRuleNameAndFeeHeadName(billHeaderUI.getFeePlanRule(),
							billHeaderUI.getFeeHead6());
			FeeStageHeadConfiguration feeStageHeadConfiguration7 = feeStageHeadConfigService
					.findFeeStageHeadConfigIdByFeeByFeePlanRuleNameAndFeeHeadName(billHeaderUI.getFeePlanRule(),
							billHeaderUI.getFeeHead7());
			FeeStageHeadConfiguration feeStageHeadConfiguration8 = feeStageHeadConfigService
					.findFeeStageHeadConfigIdByFeeByFeePlanRuleNameAndFeeHeadName(billHeaderUI.getFeePlanRule(),
							billHeaderUI.getFeeHead8());
			FeeStageHeadConfiguration feeStageHeadConfiguration9 = feeStageHeadConfigService
					.findFeeStageHeadConfigIdByFeeByFeePlanRuleNameAndFeeHeadName(billHeaderUI.getFeePlanRule(),
							billHeaderUI.getFeeHead9());
			FeeStageHeadConfiguration feeStageHeadConfiguration10 = feeStageHeadConfigService
					.findFeeStageHeadConfigIdByFeeByFeePlanRuleNameAndFeeHeadName(billHeaderUI.getFeePlanRule(),
							billHeaderUI.getFeeHead10());

			// Index k of allFeeStageHeads, discountAmounts and amountsToBeBilled all refer to fee
			// head k+1. The installment loop depends on this positional alignment, and the heads
			// are consumed in this order.
			List<FeeStageHeadConfiguration> allFeeStageHeads = new ArrayList<>();
			allFeeStageHeads.add(feeStageHeadConfiguration1);
			allFeeStageHeads.add(feeStageHeadConfiguration2);
			allFeeStageHeads.add(feeStageHeadConfiguration3);
			allFeeStageHeads.add(feeStageHeadConfiguration4);
			allFeeStageHeads.add(feeStageHeadConfiguration5);
			allFeeStageHeads.add(feeStageHeadConfiguration6);
			allFeeStageHeads.add(feeStageHeadConfiguration7);
			allFeeStageHeads.add(feeStageHeadConfiguration8);
			allFeeStageHeads.add(feeStageHeadConfiguration9);
			allFeeStageHeads.add(feeStageHeadConfiguration10);

			// Null entries mean that head has no discount. The installment loop replaces an entry
			// with null once its discount has been attached to a stage.
			List<Double> discountAmounts = new ArrayList<>();
			discountAmounts.add(billHeaderUI.getFeeHead1Discount());
			discountAmounts.add(billHeaderUI.getFeeHead2Discount());
			discountAmounts.add(billHeaderUI.getFeeHead3Discount());
			discountAmounts.add(billHeaderUI.getFeeHead4Discount());
			discountAmounts.add(billHeaderUI.getFeeHead5Discount());
			discountAmounts.add(billHeaderUI.getFeeHead6Discount());
			discountAmounts.add(billHeaderUI.getFeeHead7Discount());
			discountAmounts.add(billHeaderUI.getFeeHead8Discount());
			discountAmounts.add(billHeaderUI.getFeeHead9Discount());
			discountAmounts.add(billHeaderUI.getFeeHead10Discount());

			Student student = studentService.findByStudentCode(billHeaderUI.getStudentCode());
			// Only the first current seat configuration is used. A null student or an empty list
			// ends up in the outer catch.
			List<ProgramBatchSeatConfigurationModel> programBatchSeatConfigId = studentService
					.findCurrentProgramBatchSeatByStudentId(student.getId());
			AcademyLocation academyLocation = academyLocationService
					.findByProgramBatchSeatTypeId(programBatchSeatConfigId.get(0).getProgramBatchSeatConfigId());
			// SimpleDateFormat is lenient by default, so an out-of-range month or day rolls over
			// instead of failing.
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
			// Blank due dates are skipped, so this list is compacted. A blank date in the middle
			// shifts later dates onto earlier installments, and there can be fewer dates than
			// installments.
			List<Date> installmentsDate = new ArrayList<>();
			try {
				if (billHeaderUI.getInstallment1DueDate() != null && !billHeaderUI.getInstallment1DueDate().isEmpty()) {
					installmentsDate.add(dateFormat.parse(billHeaderUI.getInstallment1DueDate()));
				}
				if (billHeaderUI.getInstallment2DueDate() != null && !billHeaderUI.getInstallment2DueDate().isEmpty()) {
					installmentsDate.add(dateFormat.parse(billHeaderUI.getInstallment2DueDate()));
				}
				if (billHeaderUI.getInstallment3DueDate() != null && !billHeaderUI.getInstallment3DueDate().isEmpty()) {
					installmentsDate.add(dateFormat.parse(billHeaderUI.getInstallment3DueDate()));
				}
				if (billHeaderUI.getInstallment4DueDate() != null && !billHeaderUI.getInstallment4DueDate().isEmpty()) {
					installmentsDate.add(dateFormat.parse(billHeaderUI.getInstallment4DueDate()));
				}
				if (billHeaderUI.getInstallment5DueDate() != null && !billHeaderUI.getInstallment5DueDate().isEmpty()) {
					installmentsDate.add(dateFormat.parse(billHeaderUI.getInstallment5DueDate()));
				}
				if (billHeaderUI.getInstallment6DueDate() != null && !billHeaderUI.getInstallment6DueDate().isEmpty()) {
					installmentsDate.add(dateFormat.parse(billHeaderUI.getInstallment6DueDate()));
				}
				if (billHeaderUI.getInstallment7DueDate() != null && !billHeaderUI.getInstallment7DueDate().isEmpty()) {
					installmentsDate.add(dateFormat.parse(billHeaderUI.getInstallment7DueDate()));
				}
				if (billHeaderUI.getInstallment8DueDate() != null && !billHeaderUI.getInstallment8DueDate().isEmpty()) {
					installmentsDate.add(dateFormat.parse(billHeaderUI.getInstallment8DueDate()));
				}
				if (billHeaderUI.getInstallment9DueDate() != null && !billHeaderUI.getInstallment9DueDate().isEmpty()) {
					installmentsDate.add(dateFormat.parse(billHeaderUI.getInstallment9DueDate()));
				}
				if (billHeaderUI.getInstallment10DueDate() != null && !billHeaderUI.getInstallment10DueDate().isEmpty()) {
					installmentsDate.add(dateFormat.parse(billHeaderUI.getInstallment10DueDate()));
				}
			} catch (Exception e) {
				logger.log(Level.WARN, "Exception", e);
				// A parse failure returns before anything is built or saved.
				return e.toString();
			}

			// Unlike the dates, amounts stay positional: entry k is installment k+1 even when it
			// is null.
			List<Double> installementAmounts = new ArrayList<>();

			installementAmounts.add(billHeaderUI.getInstallment1Amount());
			installementAmounts.add(billHeaderUI.getInstallment2Amount());
			installementAmounts.add(billHeaderUI.getInstallment3Amount());
			installementAmounts.add(billHeaderUI.getInstallment4Amount());
			installementAmounts.add(billHeaderUI.getInstallment5Amount());
			installementAmounts.add(billHeaderUI.getInstallment6Amount());
			installementAmounts.add(billHeaderUI.getInstallment7Amount());
			installementAmounts.add(billHeaderUI.getInstallment8Amount());
			installementAmounts.add(billHeaderUI.getInstallment9Amount());
			installementAmounts.add(billHeaderUI.getInstallment10Amount());

			// The billable amount per head is its configured fee minus its discount, for example
			// 1000 - 100 = 900.
			Double amountToBeBilled1 = null;
			if (billHeaderUI.getFeeHead1Discount() != null) {
				Double feeAmount = feeStageHeadConfiguration1.getFeeAmount();
				amountToBeBilled1 = feeAmount - billHeaderUI.getFeeHead1Discount();
			} else {
				amountToBeBilled1 = feeStageHeadConfiguration1.getFeeAmount();
			}

			Double amountToBeBilled2 = null;
			if (billHeaderUI.getFeeHead2Discount() != null) {
				Double feeAmount = feeStageHeadConfiguration2.getFeeAmount();
				amountToBeBilled2 = feeAmount - billHeaderUI.getFeeHead2Discount();
			} else {
				amountToBeBilled2 = feeStageHeadConfiguration2.getFeeAmount();
			}

			Double amountToBeBilled3 = null;
			if (billHeaderUI.getFeeHead3Discount() != null) {
				Double feeAmount = feeStageHeadConfiguration3.getFeeAmount();
				amountToBeBilled3 = feeAmount - billHeaderUI.getFeeHead3Discount();
			} else {
				amountToBeBilled3 = feeStageHeadConfiguration3.getFeeAmount();
			}

			Double amountToBeBilled4 = null;
			if (billHeaderUI.getFeeHead4Discount() != null) {
				Double feeAmount = feeStageHeadConfiguration4.getFeeAmount();
				amountToBeBilled4 = feeAmount - billHeaderUI.getFeeHead4Discount();
			} else {
				amountToBeBilled4 = feeStageHeadConfiguration4.getFeeAmount();
			}

			Double amountToBeBilled5 = null;
			if (billHeaderUI.getFeeHead5Discount() != null) {
				Double feeAmount = feeStageHeadConfiguration5.getFeeAmount();
				amountToBeBilled5 = feeAmount - billHeaderUI.getFeeHead5Discount();
			} else {
				amountToBeBilled5 = feeStageHeadConfiguration5.getFeeAmount();
			}

			Double amountToBeBilled6 = null;
			if (billHeaderUI.getFeeHead6Discount() != null) {
				Double feeAmount = feeStageHeadConfiguration6.getFeeAmount();
				amountToBeBilled6 = feeAmount - billHeaderUI.getFeeHead6Discount();
			} else {
				amountToBeBilled6 = feeStageHeadConfiguration6.getFeeAmount();
			}

			Double amountToBeBilled7 = null;
			if (billHeaderUI.getFeeHead7Discount() != null) {
				Double feeAmount = feeStageHeadConfiguration7.getFeeAmount();
				amountToBeBilled7 = feeAmount - billHeaderUI.getFeeHead7Discount();
			} else {
				amountToBeBilled7 = feeStageHeadConfiguration7.getFeeAmount();
			}
			Double amountToBeBilled8 = null;
			if (billHeaderUI.getFeeHead8Discount() != null) {
				Double feeAmount = feeStageHeadConfiguration8.getFeeAmount();
				amountToBeBilled8 = feeAmount - billHeaderUI.getFeeHead8Discount();
			} else {
				amountToBeBilled8 = feeStageHeadConfiguration8.getFeeAmount();
			}
			Double amountToBeBilled9 = null;
			if (billHeaderUI.getFeeHead9Discount() != null) {
				Double feeAmount = feeStageHeadConfiguration9.getFeeAmount();
				amountToBeBilled9 = feeAmount - billHeaderUI.getFeeHead9Discount();
			} else {
				amountToBeBilled9 = feeStageHeadConfiguration9.getFeeAmount();
			}
			Double amountToBeBilled10 = null;
			if (billHeaderUI.getFeeHead10Discount() != null) {
				Double feeAmount = feeStageHeadConfiguration10.getFeeAmount();
				amountToBeBilled10 = feeAmount - billHeaderUI.getFeeHead10Discount();
			} else {
				amountToBeBilled10 = feeStageHeadConfiguration10.getFeeAmount();
			}

			// These remaining amounts are mutated across installments. Each installment continues
			// drawing from whatever earlier installments left.
			List<Double> amountsToBeBilled = new ArrayList<>();
			amountsToBeBilled.add(amountToBeBilled1);
			amountsToBeBilled.add(amountToBeBilled2);
			amountsToBeBilled.add(amountToBeBilled3);
			amountsToBeBilled.add(amountToBeBilled4);
			amountsToBeBilled.add(amountToBeBilled5);
			amountsToBeBilled.add(amountToBeBilled6);
			amountsToBeBilled.add(amountToBeBilled7);
			amountsToBeBilled.add(amountToBeBilled8);
			amountsToBeBilled.add(amountToBeBilled9);
			amountsToBeBilled.add(amountToBeBilled10);

			List<BillHeader> finalBillHeaders = new ArrayList<>();
			// The installment count is read on every pass. Values above 10 fail on
			// installementAmounts.get, and values above the number of non-blank dates fail on
			// installmentsDate.get.
			for (int i = 1; i <= billHeaderUI.getNoofInstallments(); i++) {
				Double installmentAmountLocal = installementAmounts.get(i - 1);
				BillHeader billHeaderNew = new BillHeader();
				billHeaderNew.setAcademyLocation(academyLocation);
				billHeaderNew.setStudent(student);
				billHeaderNew.setBillGenerationType(BillGenerationType.MANUAL);
				billHeaderNew.setBillStatus(BillStatus.FULLY_PENDING);
				billHeaderNew.setBillingDate(new Date());
				Currency local = new Currency();
				// Only the id is set on this new Currency instance.
				local.setId((long) 1);
				billHeaderNew.setCurrency(local);
				billHeaderNew.setDueDate(installmentsDate.get(i - 1));
				billHeaderNew.setRaiseBillType(RaiseBillType.P_AND_C_FEE);
				billHeaderNew.setRaiseBillCategory(RaiseBillCategory.BILL_RECEIVABLE);
				BilledUserType raiseBillFor = new BilledUserType();
				// Only the id is set on this new BilledUserType instance.
				raiseBillFor.setId((long) 10);
				billHeaderNew.setRaiseBillFor(raiseBillFor);
				ProgramBatchSeatConfiguration batchSeatConfiguration = new ProgramBatchSeatConfiguration();
				batchSeatConfiguration.setId(programBatchSeatConfigId.get(0).getProgramBatchSeatConfigId());
				billHeaderNew.setProgramBatchSeatConfig(batchSeatConfiguration);
				billHeaderNew.setTotalAmount(installementAmounts.get(i - 1));

				// Stages are collected per installment and attached to this header only.
				Set<BillFeePlanRuleStage> billFeePlanRuleStageSet = new HashSet<>(0);
				// Index restarts at 0 for each installment. Heads already drained to 0 are
				// revisited, produce a zero fee amount and are skipped by the feeAmount > 0 check.
				int index = 0;
				// A null installment amount fails here on unboxing. If the installment exceeds the
				// total remaining across all ten heads, index reaches 10 and get throws. The outer
				// catch then returns the error, and nothing is saved.
				while (installmentAmountLocal > 0) {
					Double headBillingAmount = amountsToBeBilled.get(index);
					Double headDiscountAmount = discountAmounts.get(index);
					// The head covers the rest of the installment. Example: head 900 remaining
					// with discount 100, installment 500. This gives fee 600, discount 100,
					// billable 500, and 400 stays on the head.
					if (headBillingAmount >= installmentAmountLocal) {
						BillFeePlanRuleStage billFeePlanRuleStage = new BillFeePlanRuleStage();
						billFeePlanRuleStage.setAdjustedAmount(0d);
						if (headDiscountAmount != null) {
							// Fee amount is the billed portion plus the discount, so fee minus
							// discount equals the billable amount.
							billFeePlanRuleStage.setFeeAmount(installmentAmountLocal + headDiscountAmount);
							billFeePlanRuleStage.setDiscountAmount(headDiscountAmount);
						} else {
							billFeePlanRuleStage.setFeeAmount(installmentAmountLocal);
							billFeePlanRuleStage.setDiscountAmount(0d);
						}
						billFeePlanRuleStage.setBillableAmount(installmentAmountLocal);
						billFeePlanRuleStage.setBalanceAmount(installmentAmountLocal);
						billFeePlanRuleStage.setConcessionAmount((double) 0);
						billFeePlanRuleStage.setBillHeader(billHeaderNew);
						FeeStageHeadConfiguration feeStageHeadConfiguration = new FeeStageHeadConfiguration();
						feeStageHeadConfiguration.setId(allFeeStageHeads.get(index).getId());
						billFeePlanRuleStage.setFeeStageHeadConfiguration(feeStageHeadConfiguration);
						// This drops stages from heads with nothing left, such as a drained head
						// without a pending discount.
						if (billFeePlanRuleStage.getFeeAmount() > 0) {
							billFeePlanRuleStageSet.add(billFeePlanRuleStage);
						}
						// Remove then add at the same index replaces the value in place. The later
						// heads keep their positions.
						amountsToBeBilled.remove(index);
						amountsToBeBilled.add(index, headBillingAmount - installmentAmountLocal);
						// The discount is attached only to the first stage drawn from a head.
						// Clearing it here keeps later installments from counting it again.
						discountAmounts.remove(index);
						discountAmounts.add(index, null);
						// Setting this to zero ends the while loop after index++.
						installmentAmountLocal = 0d;
					} else {
						// The head is smaller than what remains of the installment. The whole
						// remainder of the head goes to this stage, and the leftover moves on to
						// the next head. Example: installment 700 against 400 left on head 1 gives
						// a 400 stage, and 300 carries to head 2.
						BillFeePlanRuleStage billFeePlanRuleStage = new BillFeePlanRuleStage();
						billFeePlanRuleStage.setAdjustedAmount(0d);
						if (headDiscountAmount != null) {
							billFeePlanRuleStage.setFeeAmount(headBillingAmount + headDiscountAmount);
							billFeePlanRuleStage.setDiscountAmount(headDiscountAmount);
						} else {
							billFeePlanRuleStage.setFeeAmount(headBillingAmount);
							billFeePlanRuleStage.setDiscountAmount(0d);
						}
						billFeePlanRuleStage.setBillableAmount(headBillingAmount);
						billFeePlanRuleStage.setBalanceAmount(headBillingAmount);
						billFeePlanRuleStage.setConcessionAmount((double) 0);
						billFeePlanRuleStage.setBillHeader(billHeaderNew);
						FeeStageHeadConfiguration feeStageHeadConfiguration = new FeeStageHeadConfiguration();
						feeStageHeadConfiguration.setId(allFeeStageHeads.get(index).getId());
						billFeePlanRuleStage.setFeeStageHeadConfiguration(feeStageHeadConfiguration);
						if (billFeePlanRuleStage.getFeeAmount() > 0) {
							billFeePlanRuleStageSet.add(billFeePlanRuleStage);
						}
						amountsToBeBilled.remove(index);
						// The head is now fully drained, so the next installment's visit to it
						// produces a zero-fee stage that gets skipped.
						amountsToBeBilled.add(index, (double) 0);
						discountAmounts.remove(index);
						discountAmounts.add(index, null);
						installmentAmountLocal = installmentAmountLocal - headBillingAmount;
					}
					index++;
				}
				billHeaderNew.setBillFeePlanRuleStages(billFeePlanRuleStageSet);
				finalBillHeaders.add(billHeaderNew);
			}

			// Saving happens once, after every installment is built. A failure while building any
			// installment therefore saves none of them.
			billHeaderService.createBillForGoogleSheetWithDiscountBills(finalBillHeaders);
			return "1";
		} catch (Exception e) {
			logger.log(Level.WARN, "Exception", e);
			return e.toString();
		}
	}

	@GET
	@Path("/findById")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSBillHeaderDetails findById(@QueryParam("id") Long id) {
		Map billHeader = billHeaderService.findBillHeaderDetailsById(id);
		WSBillHeaderDetails billHeaderDetails = mapper.map(billHeader, WSBillHeaderDetails.class);
		RaiseBillType raiseBillType = billHeaderDetails.getRaiseBillType();
		// Scholarship bills also carry the awardee student and the scholarship. If several rows
		// come back, the last one mapped is kept.
		if (raiseBillType != null && raiseBillType == RaiseBillType.SCHOLARSHIP) {
			Long scholarshipStudentId = (Long) billHeader.get("studentId");
			Long scholarshipId = (Long) billHeader.get("scholarshipId");
			// The awardee lookup is skipped when the bill has no student id.
			if(scholarshipStudentId != null) {
				List<ScholarshipAwardeeModel> scholarshipAwardee = scholarshipAwardeeService.findStudentDetailsForScholarship(null, scholarshipId, scholarshipStudentId, null, null);
				for (ScholarshipAwardeeModel scholarshipAwardeeModel : scholarshipAwardee) {
					WSStudentDetails wsStudentDetails = mapper.map(scholarshipAwardeeModel, WSStudentDetails.class);
					billHeaderDetails.setStudent(wsStudentDetails);
				}
			}
			
			Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
			List<Map> list = scholarshipService.findScholarshipDetailsByScholarshipNameOrCode(null, scholarshipId, academyLocationId);
			for (Map map : list) {
				WSScholarshipDetails wsScholarshipDetails = mapper.map(map, WSScholarshipDetails.class);
				billHeaderDetails.setScholarship(wsScholarshipDetails);
			}
		}
		// For a cancelled bill, the cancellation narration is returned in reasonForManualBill.
		if(billHeaderDetails.getBillStatus().equals(BillStatus.CANCELLED) && billHeader.get("cancellationNarration") != null) {
			billHeaderDetails.setReasonForManualBill(billHeader.get("cancellationNarration").toString());
		}
		return billHeaderDetails;
	}

	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long update(WSBillHeader wsBillHeader) throws ValidationException {
		BillHeader billHeader = mapper.map(wsBillHeader, BillHeader.class);
	    
	    // Load the stored bill so that only the fields below are changed on it
	    BillHeader orignalBill = billHeaderService.findById(billHeader.getId());
	    // Only these four fields are copied from the request; everything else on the stored bill
	    // stays as loaded.
	    orignalBill.setReasonForManualBill(billHeader.getReasonForManualBill());
	    orignalBill.setDueDate(billHeader.getDueDate());
	    orignalBill.setDateOfDecision(billHeader.getDateOfDecision());
	    orignalBill.setDecisionNumber(billHeader.getDecisionNumber());
	    billHeaderService.update(orignalBill);
		// The id returned is the one sent in the request.
		return billHeader.getId();
	}

	//to change the due date of one or more bill
	@POST
	@Path("/changeBillDate")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean changeBillDate(@FormParam("id") String id, @FormParam("date")DateParam dueDate) {
		// A null or blank id gives an empty list, so no bills are changed and true is still
		// returned.
		List<Long> ids = new ArrayList<>();
		if (id != null && !id.trim().equals("")) {
			ids = DAOUtil.StringConvertToListValues(id);
		}
		List<BillHeader> bill = billHeaderService.findByBillIds(ids);
		for (BillHeader billHeader : bill) {
			billHeader.setDueDate(dueDate.getDate());
		}
		billHeaderService.updateAll(bill);
		return true;
	}

	@DELETE
	@Path("/delete")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long delete(@QueryParam("id") Long id,@QueryParam("cancellationNarration") String message) {
		// Returns 0 when the cancellation fails.
		return deleteDependentBill(id,message);
	}

	/**
	 * Cancels the bill. For a receivable bill it then also cancels the linked credit notes and
	 * late fee bills, each only when the organization setting enables it. Returns the id of the
	 * last bill cancelled. Any exception is logged and 0 is returned, and cancellations already
	 * done before it are not undone here.
	 */
	public Long deleteDependentBill(Long id,String message) {
		try {
			BillHeader bill = billHeaderService.findById(id);
			Long billId = deleteBill(bill,message);
			if (bill.getRaiseBillCategory().equals(RaiseBillCategory.BILL_RECEIVABLE)) {
				if ( organizationService.findWhetherDiscountCancel() == Boolean.TRUE) {
					List<BillHeader> bills = billHeaderService.findCreditNoteAssociatedWithBill(bill);
					for (BillHeader b : bills) {
						 billId = deleteBill(b,message);
					}
				}
				if (organizationService.findWhetherLateFeeCancel() == Boolean.TRUE) {
					// Late fee bills are looked up only when late fees are configured for this
					// bill.
					if (billHeaderService.findWeatherLateFeeConfigured(bill).equals(Boolean.TRUE)) {
						List<BillHeader> bills = billHeaderService.findLateFeeBillsAssociatedWithBill(bill);
						for (BillHeader b : bills) {
							 billId = deleteBill(b,message);
						}
					}
				}
			}
			return billId;
		} catch (Exception e) {
			logger.log(Level.WARN, "Exception", e);
		}
		return 0L;
	}

	/**
	 * Removes the bill's settlements, recomputes the status of the affected receipts and bills,
	 * raises the cancellation voucher, and then marks the bill CANCELLED with every stage reset.
	 * Returns the bill id.
	 */
	public Long deleteBill(BillHeader bill,String message) {
		Long id = bill.getId();
		List<FeeAdjustmentMaster> feeAdjustmentMasters = new ArrayList<>();
		List<FeeAdjustmentMaster> feeAdjustmentMastersForBill = new ArrayList<>();
		List<FeeAdjustmentMaster> allFeeAdjustmentMasters = new ArrayList<>();
		List<FeeAdjustmentMaster> feeAdjustmentMastersCreditNote = new ArrayList<>();
		List<Long> receiptHeaderIdsList = new ArrayList<>();
		if (bill.getRaiseBillCategory().getCodeName().equals("BILL_RECEIVABLE")) {
			// Only a value equal to "yes", ignoring case, selects this path. Here settlements are
			// deleted per bill fee plan rule stage and feeAdjustmentMastersForBill stays empty, so
			// the stage reversal further down does nothing.
			if(isNewSettlement.equalsIgnoreCase("yes")) {
				allFeeAdjustmentMasters = feeAdjustmentMasterService.findAdjustmentDetailsByBillId(id, bill.getRaiseBillCategory());
				for (FeeAdjustmentMaster feeAdjustmentMaster : allFeeAdjustmentMasters) {
					if(feeAdjustmentMaster.getReceiptHeader() != null) {
						feeAdjustmentMasters.add(feeAdjustmentMaster);
						// Receipt ids are kept unique so each receipt's status is recomputed and
						// saved only once.
						if(!receiptHeaderIdsList.contains(feeAdjustmentMaster.getReceiptHeader().getId()))
						{
							receiptHeaderIdsList.add(feeAdjustmentMaster.getReceiptHeader().getId());
						}
					}
				}
				List<BillFeePlanRuleStage> billFeePlanRuleStageList = billFeePlanRuleStageService.findBillFeePlanRuleStageDetailsByBillHeaderId(bill.getId());
				for (BillFeePlanRuleStage billFeePlanRuleStage : billFeePlanRuleStageList) {
					feeAdjustmentMasterService.deleteBillSettlementByBillFeePlanRuleStageIdAndAdjustmentType(id, null,billFeePlanRuleStage.getId());
				}
			}else {
				allFeeAdjustmentMasters = feeAdjustmentMasterService.findAdjustmentDetailsByBillId(id, bill.getRaiseBillCategory());
				for (FeeAdjustmentMaster feeAdjustmentMaster : allFeeAdjustmentMasters) {
					if(feeAdjustmentMaster.getReceiptHeader() != null) {
						feeAdjustmentMasters.add(feeAdjustmentMaster);
						if(!receiptHeaderIdsList.contains(feeAdjustmentMaster.getReceiptHeader().getId()))
						{
							receiptHeaderIdsList.add(feeAdjustmentMaster.getReceiptHeader().getId());
						}
					}
					// Each master is added once, so its details are reversed only once.
					if (feeAdjustmentMaster.getBillHeader() != null && !feeAdjustmentMastersForBill.contains(feeAdjustmentMaster)) {
						feeAdjustmentMastersForBill.add(feeAdjustmentMaster);
					}
				}
			}
		}else {
			feeAdjustmentMasters = feeAdjustmentMasterService.findAllAdjustmentDetails(null,id,bill.getRaiseBillCategory());
		}
		List<Long> adjustmentMasterIds = new ArrayList<>(0);
		for (FeeAdjustmentMaster master : feeAdjustmentMasters) {
			adjustmentMasterIds.add(master.getId());
		}
		// Settlements are deleted only when at least one adjustment was collected. Payable bills
		// drop their credit note settlement by bill id; other bills drop settlements for the
		// collected adjustment ids.
		if (adjustmentMasterIds.size() > 0 && !adjustmentMasterIds.isEmpty()) {
			if(bill.getRaiseBillCategory().getCodeName().equals("BILL_PAYABLE")) {
				billHeaderService.deleteCreditNoteSettlementById(id);
			}else {
				billHeaderService.deleteSettlementByAdjustmentMasterIdsForBillcancellation(
						adjustmentMasterIds, id);
			}
		}
		// This runs after the settlements are deleted, so the lookup sees only the adjustments
		// still left on each receipt. A receipt with some left becomes PARTLY_SETTLED; one with
		// none becomes FULLY_PENDING.
		for (Long receiptHeaderId : receiptHeaderIdsList) {
			List<FeeAdjustmentMaster> feeAdjustmentMasterData = feeAdjustmentMasterService.findAdjustmeMasterByReceiptId(receiptHeaderId);
			if (!feeAdjustmentMasterData.isEmpty()) {
				ReceiptHeader receHeader =receiptHeaderService.findById(receiptHeaderId);
				ReceiptStatus status = ReceiptStatus.PARTLY_SETTLED;
				receHeader.setStatus(status);
				receiptHeaderService.update(receHeader);
			}else {
				ReceiptHeader receHeader =receiptHeaderService.findById(receiptHeaderId);
				ReceiptStatus status = ReceiptStatus.FULLY_PENDING;
				receHeader.setStatus(status);
				receiptHeaderService.update(receHeader);
			}
		}
		if (bill.getRaiseBillCategory().getCodeName().equals("BILL_RECEIVABLE")) {
			for (FeeAdjustmentMaster master : feeAdjustmentMastersForBill) {
				BillHeader billheader = master.getBillHeader();
				if (billheader != null && billheader.getId() != null) {
					Set<FeeAdjustmentDetails> feeAdjustmentDetails = master.getFeeAdjustmentDetails();
					feeAdjustmentDetails.forEach(feeAdjustmentDetail -> {
						BillFeePlanRuleStage billFeePlanRuleStage1 = feeAdjustmentDetail.getBillFeePlanRuleStage();
						BillFeePlanRuleStage stage = billFeePlanRuleStageService.findById(billFeePlanRuleStage1.getId());
						Double adjustedAmount = feeAdjustmentDetail.getAdjustedAmount().doubleValue();
						Double feePlanAdjustmentAmount = 0.0;
						stage.setId(billFeePlanRuleStage1.getId());
						// Stage amounts are reversed only when both this detail and the stage
						// carry a non-zero adjusted amount; otherwise the stage and its bill
						// status are left untouched.
						if (adjustedAmount != 0 && stage.getAdjustedAmount() != 0) {
							Double balanceAmount = stage.getBalanceAmount() + adjustedAmount;
							stage.setBalanceAmount(balanceAmount);
							Double feePlanAdjustedAmount = stage.getAdjustedAmount().doubleValue();
							// The new stage adjusted amount is always the non-negative gap between
							// the two amounts. For example, stage 500 and detail 200 give 300,
							// stage 200 and detail 500 also give 300, and equal amounts give 0.
							// The balance has already grown by the detail amount.
							if (feePlanAdjustedAmount > adjustedAmount) {
								feePlanAdjustmentAmount = feePlanAdjustedAmount - adjustedAmount;
							} else if (adjustedAmount > feePlanAdjustedAmount) {
								feePlanAdjustmentAmount = adjustedAmount - feePlanAdjustedAmount;
							} else if (adjustedAmount.doubleValue() == feePlanAdjustedAmount.doubleValue()) {
								feePlanAdjustmentAmount = adjustedAmount - feePlanAdjustedAmount;
							}
							stage.setAdjustedAmount(feePlanAdjustmentAmount);
							// Converted currency amounts follow the same rule as the base amount,
							// but only when this detail has the converted value.
							if (feeAdjustmentDetail.getAdjustedAmountInALBaseCurrency() != null) {
								Double balanceAmountInALCurrency = stage.getAcadLocCurrCovertedbalanceAmount()
										+ feeAdjustmentDetail.getAdjustedAmountInALBaseCurrency();
								stage.setAcadLocCurrCovertedbalanceAmount(balanceAmountInALCurrency);
								Double adjustedAmountInALCurrency = 0.0;
								if (stage.getAcadLocCurrCovertedAdjustedAmount() > feeAdjustmentDetail
										.getAdjustedAmountInALBaseCurrency()) {
									adjustedAmountInALCurrency = stage.getAcadLocCurrCovertedAdjustedAmount()
											- feeAdjustmentDetail.getAdjustedAmountInALBaseCurrency();
								} else if (feeAdjustmentDetail.getAdjustedAmountInALBaseCurrency() > stage
										.getAcadLocCurrCovertedAdjustedAmount()) {
									adjustedAmountInALCurrency = feeAdjustmentDetail.getAdjustedAmountInALBaseCurrency()
											- stage.getAcadLocCurrCovertedAdjustedAmount();
								} else if (feeAdjustmentDetail.getAdjustedAmountInALBaseCurrency().doubleValue() == stage
										.getAcadLocCurrCovertedAdjustedAmount().doubleValue()) {
									adjustedAmountInALCurrency = feeAdjustmentDetail.getAdjustedAmountInALBaseCurrency()
											- stage.getAcadLocCurrCovertedAdjustedAmount();
								}
								stage.setAcadLocCurrCovertedAdjustedAmount(adjustedAmountInALCurrency);
							}
							if (feeAdjustmentDetail.getAdjustedAmountInOrgCurrency() != null) {
								Double balanceAmountInOrgCurrency = stage.getOrgCurrCovertedbalanceAmount()
										+ feeAdjustmentDetail.getAdjustedAmountInOrgCurrency();
								stage.setOrgCurrCovertedbalanceAmount(balanceAmountInOrgCurrency);
								Double adjustedAmountInOrgCurrency = 0.0;
								if (stage.getOrgCurrCovertedAdjustedAmount() > feeAdjustmentDetail
										.getAdjustedAmountInOrgCurrency()) {
									adjustedAmountInOrgCurrency = stage.getOrgCurrCovertedAdjustedAmount()
											- feeAdjustmentDetail.getAdjustedAmountInOrgCurrency();
								} else if (feeAdjustmentDetail.getAdjustedAmountInOrgCurrency() > stage
										.getOrgCurrCovertedAdjustedAmount()) {
									adjustedAmountInOrgCurrency = feeAdjustmentDetail.getAdjustedAmountInOrgCurrency()
											- stage.getOrgCurrCovertedAdjustedAmount();
								} else if (feeAdjustmentDetail.getAdjustedAmountInOrgCurrency().doubleValue() == stage
										.getOrgCurrCovertedAdjustedAmount().doubleValue()) {
									adjustedAmountInOrgCurrency = feeAdjustmentDetail.getAdjustedAmountInOrgCurrency()
											- stage.getOrgCurrCovertedAdjustedAmount();
								}
								stage.setOrgCurrCovertedAdjustedAmount(adjustedAmountInOrgCurrency);
							}
							billFeePlanRuleStageService.update(stage);
							BillHeader billHeader = stage.getBillHeader();
							if (billHeader != null) {
								billHeader = billHeaderService.findById(billHeader.getId());
								// The adjusted amount set above is never negative, so the bill
								// goes back to FULLY_PENDING at 0 and to PARTLY_SETTLED otherwise.
								if (stage.getAdjustedAmount() == 0) {
									billHeader.setBillStatus(BillStatus.FULLY_PENDING);
								} else if (stage.getAdjustedAmount() > 0) {
									billHeader.setBillStatus(BillStatus.PARTLY_SETTLED);
								}
								billHeaderService.update(billHeader);
							}
						}
					});
				}
				// The master is reloaded after the stage updates, and only one still found with an
				// id is queued for deletion.
				FeeAdjustmentMaster feeAdjustmentMaster = feeAdjustmentMasterService.findById(master.getId());
				if(feeAdjustmentMaster!=null && feeAdjustmentMaster.getId()!=null) {
					feeAdjustmentMastersCreditNote.add(feeAdjustmentMaster);
				}
			}
			if (!feeAdjustmentMastersCreditNote.isEmpty()) {
				feeAdjustmentMasterService.deleteAllInstance(feeAdjustmentMastersCreditNote);
			}
		}
		// Raise the voucher for the cancellation of this bill
		billHeaderService.createVoucherOnDeletionOfBillHeader(bill,message);
		// The cancellation fields are set before the stages are reset and before the single save
		// of the bill below.
		bill.setBillStatus(BillStatus.CANCELLED);
		bill.setCancellationDate(new Date());
		bill.setCancellationNarration(message);
		if(bill.getBillStatus().equals(BillStatus.CANCELLED)) {
			// The stages are read through their service: the bill was loaded in a transaction now closed.
			List<BillFeePlanRuleStage> billFeePlanRuleStage = billFeePlanRuleStageService.findBillFeePlanRuleStageDetailsByBillHeaderId(id);
			// Each stage goes back to unadjusted: adjusted amount 0 and balance equal to the
			// billable amount. Converted amounts are reset only where a converted billable amount
			// exists.
			billFeePlanRuleStage.forEach(bfprs ->{
				bfprs.setAdjustedAmount(0.0);
				bfprs.setBalanceAmount(bfprs.getBillableAmount());
				if(bfprs.getAcadLocCurrCovertedBillableAmount() != null ) {
					bfprs.setAcadLocCurrCovertedAdjustedAmount(0.0);
					bfprs.setAcadLocCurrCovertedbalanceAmount(bfprs.getAcadLocCurrCovertedBillableAmount());
				}
				if(bfprs.getOrgCurrCovertedBillableAmount() != null ) {
					bfprs.setOrgCurrCovertedAdjustedAmount(0.0);
					bfprs.setOrgCurrCovertedbalanceAmount(bfprs.getOrgCurrCovertedBillableAmount());
				}
				billFeePlanRuleStageService.update(bfprs);
			});
		}

		billHeaderService.update(bill);
		// The cancel event runs on its own thread, so this method does not wait for it and its
		// failures do not change the returned id.
		if (bill.getRaiseBillType().getCodeName().equals("SERVICE_PROVIDED") && (bill.getRaiseBillFor().getId() == 6 || bill.getRaiseBillFor().getId() == 1)) {
			new Thread(() -> feeAndToolsEventsService.cancelBillEvent(id, "BILL_CANCELLED", "BILL CANCELLED"))
					.start();
		}

		return bill.getId();
	}

/**
 * JAX-RS endpoints under /billHeader for bill-number search and the paged bill grid; both require
 * the COREERP authority.
 */

    @GET
    @Path("/findAllBillNumber")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAllBillNo(@QueryParam("billNo") String billNo,
                                           @QueryParam("billedUserType") String billedUserType,
                                           @QueryParam("billedUserTypeId") Long billedUserTypeId,
                                           @QueryParam("id") Long id,
                                           @QueryParam("screenType") String screenType,
                                           @QueryParam("academyLocationId") String academyLocationId,
                                           @QueryParam("scholarshipId") Long scholarshipId) {

        // Without a billed user type id there is nothing to search, so an empty list is returned
        // before any service call.
        if (billedUserTypeId == null) {
            return new ArrayList<WSNameValue>(0);
        }
        List<Long> academyLocationIds = new ArrayList<Long>();
        // A blank or whitespace-only location string falls back to the logged-in user's academy
        // location.
        if (academyLocationId != null && !academyLocationId.trim().equalsIgnoreCase("")) {
            // Arrays.asList gives a fixed-size list, so nothing may be added to it after this
            // point.
            academyLocationIds = Arrays.asList(DAOUtil.toLongArray(academyLocationId));
        } else {
            academyLocationIds.add(academiaHelper.getLoggedInAcademyLocationId());
        }
        List<BillNoSmartSearchDetails> billNoSmartSearchDetails = billHeaderService.findAllBillNo(billNo, billedUserType,
                academyLocationIds, billedUserTypeId, id, screenType, scholarshipId);
        List<WSNameValue> values = new ArrayList<WSNameValue>(billNoSmartSearchDetails.size());
        for (BillNoSmartSearchDetails billHeader : billNoSmartSearchDetails) {
            // The mapper's output is kept, but the value and id are then always overwritten with
            // the bill number and bill id.
            WSNameValue value = mapper.map(billHeader, WSNameValue.class);
            String billno = billHeader.getBillNO();
            Long billid = billHeader.getBillId();
            value.setValue(billno);
            value.setId(billid);
            values.add(value);
        }
        return values;
    }

    @GET
    @Path("/gridData")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSBillHeaderGrid> findByCriteria(@QueryParam("page") Long page,
                                                     @QueryParam("limit") int limit,
                                                     @QueryParam("sort") String sort,
                                                     @QueryParam("raiseBillType") RaiseBillType raiseBillType,
                                                     @QueryParam("billedUserType") String billedUserType,
                                                     @QueryParam("billGenerationType") BillGenerationType billGenerationType,
                                                     @QueryParam("raiseBillCategory") RaiseBillCategory raiseBillCategory,
                                                     @QueryParam("currencyId") Long currencyId,
                                                     @QueryParam("programId") Long programId,
                                                     @QueryParam("batchId") Long batchId,
                                                     @QueryParam("sectionId") Long sectionId,
                                                     @QueryParam("billStatus") BillStatus billStatus,
                                                     @QueryParam("studentId") Long studentId,
                                                     @QueryParam("billingfromdate") String billingfromdate,
                                                     @QueryParam("billingtodate") String billingtodate,
                                                     @QueryParam("billingduefromdate") String billingduefromdate,
                                                     @QueryParam("billingduetodate") String billingduetodate,
                                                     @QueryParam("academyLocationId") Long academyLocationId,
                                                     @QueryParam("intakeYear") Long intakeYear,
                                                     @QueryParam("discountCodeId") Long discountCodeId,
                                                     @QueryParam("whetherDeleted") Boolean whetherDeleted,
                                                     @QueryParam("programGroupId") Long programGroupId,
                                                     @QueryParam("programCategoryId") Long programCategoryId,
                                                     @QueryParam("programIdsCommaSeperated") String programIdsCommaSeperated,
                                                     @QueryParam("batchIdsCommaSeperated") String batchIdsCommaSeperated,
                                                     @QueryParam("academyLocationIds") String academyLocationIds,
                                                     @QueryParam("billNo") String billNo,
                                                     @QueryParam("isFlagEnable") Boolean isFlagEnable,
                                                     @QueryParam("billLabelIds") String billLabelIds,
                                                     @QueryParam("isInactiveStudentId") Boolean isInactiveStudentId,
                                                     @QueryParam("isInactiveAdmissionId") Boolean isInactiveAdmissionId,
                                                     @QueryParam("admissionCode") String admissionCode) {

        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
        BillHeaderParameters billHeaderParameters = new BillHeaderParameters();
        List<Long> academyLocIds = new ArrayList<>();
        // An explicit id list sets only the multi-location field. Otherwise only the
        // single-location field is set, using the given id or else the logged-in user's location.
        // Either way academyLocIds feeds the program lookup below.
        if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
            academyLocIds = DAOUtil.convertStringToListLongJava8(academyLocationIds);
            billHeaderParameters.setAcademyLocationIds(academyLocIds);
        } else {
            Long locationId = academyLocationId != null ? academyLocationId : academiaHelper.getLoggedInAcademyLocationId();
            academyLocIds.add(locationId);
            billHeaderParameters.setAcademyLocationId(locationId);
        }

        // Blank label ids become null rather than an empty list.
        List<Long> billLabelId = StringUtils.isBlank(billLabelIds) ? null : DAOUtil.convertStringToListLongJava8(billLabelIds);
        billHeaderParameters.setBilledUserType(billedUserType);
        billHeaderParameters.setBillGenerationType(billGenerationType);
        billHeaderParameters.setRaiseBillCategory(raiseBillCategory);
        billHeaderParameters.setIntakeYear(intakeYear);
        billHeaderParameters.setCurrencyId(currencyId);
        billHeaderParameters.setProgramId(programId);
        billHeaderParameters.setBatchId(batchId);
        billHeaderParameters.setSectionId(sectionId);
        billHeaderParameters.setBillStatus(billStatus);
        billHeaderParameters.setStudentId(studentId);
        billHeaderParameters.setBillingfromdate(DAOUtil.stringToDateConvertion(billingfromdate));
        billHeaderParameters.setBillingtodate(DAOUtil.stringToDateConvertion(billingtodate));
        billHeaderParameters.setBillingduefromdate(DAOUtil.stringToDateConvertion(billingduefromdate));
        billHeaderParameters.setBillingduetodate(DAOUtil.stringToDateConvertion(billingduetodate));
        billHeaderParameters.setDiscountCodeId(discountCodeId);
        billHeaderParameters.setWhetherDeleted(whetherDeleted);
        billHeaderParameters.setProgramGroupId(programGroupId);
        billHeaderParameters.setProgramCategoryId(programCategoryId);
        billHeaderParameters.setBillNo(billNo);
        billHeaderParameters.setIsFlagEnable(isFlagEnable);
        billHeaderParameters.setBillLabelIds(billLabelId);
        billHeaderParameters.setIsInactiveStudentId(isInactiveStudentId);
        billHeaderParameters.setIsInactiveAdmissionId(isInactiveAdmissionId);
        billHeaderParameters.setAdmissionCode(admissionCode);

        List<RaiseBillType> raiseBillTypes = new ArrayList<RaiseBillType>(0);
        // ALL is expanded into the five concrete types and is never passed on itself. A null type
        // leaves the list empty.
        if (RaiseBillType.ALL.equals(raiseBillType)) {
            raiseBillTypes.addAll(Arrays.asList(
                    RaiseBillType.P_AND_C_FEE,
                    RaiseBillType.SERVICE_PROVIDED,
                    RaiseBillType.LATE_FEE,
                    RaiseBillType.SCHOLARSHIP,
                    RaiseBillType.INTEREST
            ));
        } else if (raiseBillType != null) {
            raiseBillTypes.add(raiseBillType);
        }
        billHeaderParameters.setRaiseBillTypes(raiseBillTypes);
        List<Long> programIds = new ArrayList<>(0);
        // Programs are looked up by group or category only when no explicit program list was sent.
        // An explicit list, even an empty string, always replaces the looked-up ids.
        if ((programGroupId != null || programCategoryId != null) && programIdsCommaSeperated == null) {
            programIds = programService.findAllByAcademyLocationIdsAndProgramGroupIds(academyLocIds, null, programGroupId, programCategoryId, intakeYear, null);

        }
        if (programIdsCommaSeperated != null) {
            programIds = new ArrayList<>(0);
            programIds = DAOUtil.StringConvertToListValues(programIdsCommaSeperated);
        }
        List<Long> batchIds = new ArrayList<>(0);
        if (batchIdsCommaSeperated != null) {
            batchIds = DAOUtil.StringConvertToListValues(batchIdsCommaSeperated);
        }
        billHeaderParameters.setProgramIds(programIds);
        billHeaderParameters.setBatchIds(batchIds);
        List<Map> map = billHeaderService.findByCriteria(dataListCriteria, billHeaderParameters);

        Organization organization = organizationService.findOrganization();
        // False when no organization is found or its flag is null.
        Boolean restrictPaymentForMultipleCostCenters = organization != null && Boolean.TRUE.equals(organization.getRestrictPaymentForMultipleCostCenters());

        List<WSBillHeaderGrid> billHeaderGrids = new ArrayList<>(map.size());
        // The count is computed with null paging criteria, so it covers every matching bill, not
        // just this page.
        Long totalCount = billHeaderService.findByCriteriaForTotalCount(null, billHeaderParameters);
        Double convertedAmountRandB = 0.0;
        long acadLocBaseCurrencyId = 0L;
        String acadCurrencyName = null;
        // Base-currency id and name persist across iterations, so a row without "baseCurrencyId"
        // reports the last value seen in an earlier row, or 0 and null if no row had one yet.
        for (Map<String, Object> entry : map) {
            // These casts require the map values to be Double; any other numeric type raises
            // ClassCastException. By contrast, "convertedAmount" below is parsed through
            // toString() and accepts any number.
            Double grossAmount = (Double) entry.get("grossAmount");
            Double concessionAmount = (Double) entry.get("concessionAmount");
            Double discountAmount = (Double) entry.get("discountAmount");
            Double netAmount = null;
            WSBillHeaderGrid wsBillHeaderGrid = mapper.map(entry, WSBillHeaderGrid.class);
            wsBillHeaderGrid.setBillLabelValue((String) entry.get("billLabelValue"));
            wsBillHeaderGrid.setIsInactiveAdmissionId(isInactiveAdmissionId);
            wsBillHeaderGrid.setIsInactiveStudentId(isInactiveStudentId);
            // The same organization-wide flag is copied onto every row.
            wsBillHeaderGrid.setRestrictPaymentForMultipleCostCenters(restrictPaymentForMultipleCostCenters);
            if (wsBillHeaderGrid.getCourseName() == null && entry.get("courseCodeName") != null) {
                wsBillHeaderGrid.setCourseName((String) entry.get("courseCodeName"));
            }
            wsBillHeaderGrid.setWhetherMulticurrency(false);
            // fall back to the billing date when no due date is set
            wsBillHeaderGrid.setDueDate(wsBillHeaderGrid.getDueDate() != null ? wsBillHeaderGrid.getDueDate() : wsBillHeaderGrid.getBillingDate());
            // When "baseCurrencyId" is present, "baseCurrencyName" must be present too, because
            // its toString() is called directly.
            if (entry.get("baseCurrencyId") != null) {
                acadLocBaseCurrencyId = Long.parseLong(entry.get("baseCurrencyId").toString());
                acadCurrencyName = entry.get("baseCurrencyName").toString();
            }
            // A missing concession counts as zero, but a missing discount does not, so a row
            // without "discountAmount" gets no net amount. Example: gross 1000, concession 100,
            // discount 50 gives net 850.
            concessionAmount = concessionAmount == null ? 0d : concessionAmount;
            if (grossAmount != null && discountAmount != null) {
                netAmount = grossAmount - (concessionAmount + discountAmount);
            }
            String baseCurrencyName = (String) entry.get("baseCurrencyName");
            String currencyName = (String) entry.get("currencyName");
            Double exchangeRate = (Double) entry.get("exchangeRate");
            if (exchangeRate != null && baseCurrencyName != null) {
                // currencyName must be non-null whenever an exchange rate and a base currency name
                // exist. Matching currencies show "-"; otherwise a label such as "1 USD = 74.5
                // INR" is shown.
                if (currencyName.equals(baseCurrencyName)) {
                    wsBillHeaderGrid.setCurrencyExchangeRate("-");
                } else {
                    wsBillHeaderGrid.setCurrencyExchangeRate("1 " + currencyName + " = " + exchangeRate + " " + baseCurrencyName);
                }
                wsBillHeaderGrid.setWhetherMulticurrency(acadLocBaseCurrencyId != 0);
            } else {
                wsBillHeaderGrid.setCurrencyExchangeRate(null);
                wsBillHeaderGrid.setWhetherMulticurrency(acadLocBaseCurrencyId != 0);
            }
            Double convertedAmount = entry.get("convertedAmount") != null ? Double.parseDouble(entry.get("convertedAmount").toString()) : null;
            String baseCurrencyCode = (String) entry.get("baseCurrencyCode");

            if (convertedAmount != null && baseCurrencyCode != null) {
                wsBillHeaderGrid.setConvertedAmount(baseCurrencyCode + " " + convertedAmount);
                convertedAmountRandB = convertedAmount;
            } else {
                wsBillHeaderGrid.setConvertedAmount(null);
                // Reset per row so a row without a converted amount does not inherit the previous
                // row's figure.
                convertedAmountRandB = 0.0;
            }
            wsBillHeaderGrid.setConvertedAmountRandB(convertedAmountRandB);
            wsBillHeaderGrid.setAcadLocBaseCurrencyId(acadLocBaseCurrencyId);
            wsBillHeaderGrid.setAcadCurrencyName(acadCurrencyName);
            // This is the last of three identical assignments in this loop, so it decides the
            // value: true once any row so far carried a base currency id, whether or not this row
            // has an exchange rate.
            wsBillHeaderGrid.setWhetherMulticurrency(acadLocBaseCurrencyId != 0);
            // When a net amount exists, it sets both billable and net, and the converted billable
            // amount comes from the row's convertedAmount. Otherwise the gross amount fills
            // billable only if the mapper left it empty, and its converted value is gross times
            // rate. Example: 200 at rate 1.5 gives 300.
            if (netAmount != null) {
                wsBillHeaderGrid.setBillableAmount(netAmount);
                wsBillHeaderGrid.setNetAmount(netAmount);
                wsBillHeaderGrid.setConvertedBillableAmount(convertedAmount);
            } else if (wsBillHeaderGrid.getBillableAmount() == null) {
                wsBillHeaderGrid.setBillableAmount(grossAmount);
                wsBillHeaderGrid.setConvertedBillableAmount(exchangeRate != null ? grossAmount * exchangeRate : null);
            }
            billHeaderGrids.add(wsBillHeaderGrid);
        }

        // The grid is built from the requested page and limit plus the unpaged total count.
        return new GridData<WSBillHeaderGrid>(page, totalCount, billHeaderGrids, limit);
    }

	@GET
	@Path("/gridDataForSponsors")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSBillHeaderGrid> findByCriteriaForSponsors(@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@QueryParam("raiseBillType") RaiseBillType raiseBillType, @QueryParam("billedUserType") String billedUserType, @QueryParam("billGenerationType") BillGenerationType billGenerationType,
			@QueryParam("raiseBillCategory") RaiseBillCategory raiseBillCategory, @QueryParam("currencyId") Long currencyId, @QueryParam("programId") Long programId,
			@QueryParam("batchId") Long batchId, @QueryParam("sectionId") Long sectionId, @QueryParam("billStatus") BillStatus billStatus,
			@QueryParam("sponsorId") Long sponsorId, @QueryParam("billingfromdate") String billingfromdate, @QueryParam("billingtodate") String billingtodate,
			@QueryParam("billingduefromdate") String billingduefromdate, @QueryParam("billingduetodate") String billingduetodate, @QueryParam("academyLocationId") Long academyLocationId,
			@QueryParam("intakeYear") Long intakeYear, @QueryParam("discountCodeId") Long discountCodeId, @QueryParam("whetherDeleted") Boolean whetherDeleted,
			@QueryParam("programGroupId") Long programGroupId, @QueryParam("programCategoryId") Long programCategoryId,
			@QueryParam("programIdsCommaSeperated") String programIdsCommaSeperated, @QueryParam("batchIdsCommaSeperated") String batchIdsCommaSeperated,
			@QueryParam("academyLocationIds") String academyLocationIds, @QueryParam("isFlagEnable") Boolean isFlagEnable, @QueryParam("billLabelIds") String billLabelIds) {
		/* PAGINATION */
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);

		BillHeaderParameters billHeaderParameters = new BillHeaderParameters();
		List<Long> academyLocIds = new ArrayList<Long>(0);
		// Location precedence: the comma-separated list, then the single id, then the logged-in
		// user's location. academyLocIds also scopes the program lookup below.
		if(academyLocationIds != null && !academyLocationIds.isEmpty()) {
			academyLocIds = DAOUtil.convertStringToListLongJava8(academyLocationIds);
			billHeaderParameters.setAcademyLocationIds(academyLocIds);
		} else if (academyLocationId != null) {
			academyLocIds.add(academyLocationId);
			billHeaderParameters.setAcademyLocationId(academyLocationId);
		} else {
			academyLocIds.add(academiaHelper.getLoggedInAcademyLocationId());
			billHeaderParameters.setAcademyLocationId(academiaHelper.getLoggedInAcademyLocationId());
		}
		// A pass over each page row that fills in display-only fields: print name, net and
		// billable amounts, exchange-rate text and converted amounts.
		List<Long> billLabelId = null;
		// A blank billLabelIds leaves the label filter null rather than an empty list.
		if (!StringUtils.isBlank(billLabelIds)) {
			billLabelId = new ArrayList<Long>();
			billLabelId = DAOUtil.convertStringToListLongJava8(billLabelIds);
		}
		List<RaiseBillType> raiseBillTypes = new ArrayList<RaiseBillType>(0);
		// raiseBillType must be supplied. ALL expands to the three sponsor bill types, and any
		// other value filters on that type alone.
		if(raiseBillType.equals(RaiseBillType.ALL)) {
			raiseBillTypes.add(RaiseBillType.P_AND_C_FEE);
			raiseBillTypes.add(RaiseBillType.SERVICE_PROVIDED);
			raiseBillTypes.add(RaiseBillType.LATE_FEE);
			billHeaderParameters.setRaiseBillTypes(raiseBillTypes);
		} else {
			raiseBillTypes.add(raiseBillType);
			billHeaderParameters.setRaiseBillTypes(raiseBillTypes);
		}
		billHeaderParameters.setBilledUserType(billedUserType);
		billHeaderParameters.setBillGenerationType(billGenerationType);
		billHeaderParameters.setRaiseBillCategory(raiseBillCategory);
		billHeaderParameters.setCurrencyId(currencyId);
		billHeaderParameters.setProgramId(programId);
		billHeaderParameters.setIntakeYear(intakeYear);
		billHeaderParameters.setBatchId(batchId);
		billHeaderParameters.setSectionId(sectionId);
		billHeaderParameters.setBillStatus(billStatus);
		billHeaderParameters.setSponsorId(sponsorId);
		billHeaderParameters.setBillingfromdate(DAOUtil.stringToDateConvertion(billingfromdate));
		billHeaderParameters.setBillingtodate(DAOUtil.stringToDateConvertion(billingtodate));
		billHeaderParameters.setBillingduefromdate(DAOUtil.stringToDateConvertion(billingduefromdate));
		billHeaderParameters.setBillingduetodate(DAOUtil.stringToDateConvertion(billingduetodate));
		billHeaderParameters.setDiscountCodeId(discountCodeId);
		billHeaderParameters.setWhetherDeleted(whetherDeleted);
		billHeaderParameters.setProgramGroupId(programGroupId);
		billHeaderParameters.setProgramCategoryId(programCategoryId);
		billHeaderParameters.setIsFlagEnable(isFlagEnable);
		billHeaderParameters.setBillLabelIds(billLabelId);
		List<Long> programIds = new ArrayList<Long>(0);
		// Programs are expanded from group or category only when no single programId is given, and
		// only within the chosen locations and intake year.
		if((programGroupId != null || programCategoryId != null) && programId == null)  {
			List<Program> listOfPrograms = programService.findAllByAcademyLocationIdsAndProgramGroupAndProgramCategoryAndIntakeYear(academyLocIds, null, programGroupId, programCategoryId, intakeYear, null);
			for(Program program: listOfPrograms) {
				programIds.add(program.getId());
			}
		}
		// An explicit program id list, when present, replaces any programs found from group or
		// category.
		if(programIdsCommaSeperated != null) {
			programIds = new ArrayList<Long>(0);
			programIds = DAOUtil.StringConvertToListValues(programIdsCommaSeperated);
		}
		List<Long> batchIds = new ArrayList<Long>(0);
		// With no batch ids an empty list is passed, not null.
		if(batchIdsCommaSeperated != null) {
			batchIds = DAOUtil.StringConvertToListValues(batchIdsCommaSeperated);
		}
		billHeaderParameters.setProgramIds(programIds);
		billHeaderParameters.setBatchIds(batchIds);
		
		List<Map> map = billHeaderService.findByCriteriaForSponsors(dataListCriteria, billHeaderParameters);

		List<WSBillHeaderGrid> billHeaderGrids = new ArrayList<WSBillHeaderGrid>(map.size());
		// The total count uses the same filters but no paging, so the grid can show the full
		// number of matches.
		Long totalCount = billHeaderService.findByCriteriaForSponsorsTotalCount(billHeaderParameters);

		int i=0;
		long acadLocBaseCurrencyId = 0;
		String acadCurrencyName = null;
		// i counts the rows as they are visited, so map.get(i) is always the same row as map2.
		for(Map map2 : map) {
			
			// When the query gives no print name, it is looked up by bill header id; if several
			// names come back, the last non-null one is kept.
			if(map2.get("personPrintName") == null) {
				Long billHeaderID = (Long) map2.get("id");
				if (billHeaderID != null) {
					List<Map> listOfPrintName = personService.findPersonPrintNameByBillHeaderId(billHeaderID);
					for (Map personPrintName : listOfPrintName) {
						String printName = (String) personPrintName.get("personPrintName");
						if (printName != null) {
							map2.put("personPrintName", printName);
						}
					}
				}
			}
			// Base currency id and name are not reset per row, so a row without baseCurrencyId
			// reuses the values from the last earlier row that had them; before any such row they
			// stay 0 and null.
			if(map.get(i).get("baseCurrencyId") != null)  {
				acadLocBaseCurrencyId = Long.parseLong(map.get(i).get("baseCurrencyId").toString());
				acadCurrencyName = map.get(i).get("baseCurrencyName").toString();
			}

			Double grossAmount = (Double)map2.get("grossAmount");
			Double concessionAmount = (Double)map2.get("concessionAmount");
			Double discountAmount = (Double)map2.get("discountAmount");
			Double netAmount = null;
			if(grossAmount != null && discountAmount != null) {
				if(concessionAmount == null)
					concessionAmount = 0.0;

				// Net is computed only when both gross and discount are present; a missing
				// concession counts as zero. Example: gross 1000, discount 150, concession null
				// gives net 850.
				netAmount = grossAmount - (concessionAmount + discountAmount);
			}
			WSBillHeaderGrid wsBillHeaderGrid = mapper.map(map2, WSBillHeaderGrid.class);
			wsBillHeaderGrid.setBillLabelValue((String) map2.get("billLabelValue"));
			
			String name = (String)map2.get("sponsorName");
			BillStatus settlementBillStatus = (BillStatus)map2.get("billStatus");
			wsBillHeaderGrid.setName(name);
			wsBillHeaderGrid.setSettlementBillStatus(settlementBillStatus);

			// When a net amount exists it overrides whatever the mapper put in billableAmount and
			// netAmount, and the converted amount is net times the row's exchange rate.
			if (netAmount != null) { 
				wsBillHeaderGrid.setBillableAmount(netAmount);
				wsBillHeaderGrid.setNetAmount(netAmount);
				if(map.get(i).get("exchangeRate") != null) {
					wsBillHeaderGrid.setConvertedBillableAmount(netAmount * (Double) map.get(i).get("exchangeRate"));
				}else {
					wsBillHeaderGrid.setConvertedBillableAmount(null);
				}
			}else if(wsBillHeaderGrid.getBillableAmount() == null) {
				wsBillHeaderGrid.setBillableAmount(grossAmount);
				if(map.get(i).get("exchangeRate") != null) {
					wsBillHeaderGrid.setConvertedBillableAmount(grossAmount * (Double) map.get(i).get("exchangeRate"));
				}else {
					wsBillHeaderGrid.setConvertedBillableAmount(null);
				}
			}
			// Gross amount is copied explicitly only for rows flagged as prorata billing.
			if(map2.get("whetherProrataBilling")!=null) {
				if((Boolean) map2.get("whetherProrataBilling")){
					wsBillHeaderGrid.setGrossAmount(grossAmount);
				}
			}
			if(map.get(i).get("exchangeRate") != null && map.get(i).get("baseCurrencyName") != null) {

				// A bill already in the base currency shows "-"; otherwise the text reads "1
				// <currencyName> = <exchangeRate> <baseCurrencyName>".
				if(map.get(i).get("currencyName").toString().equals(map.get(i).get("baseCurrencyName").toString())) {
					wsBillHeaderGrid.setCurrencyExchangeRate("-");
				}else {

					wsBillHeaderGrid.setCurrencyExchangeRate("1 " + map.get(i).get("currencyName") + 
							" = "+map.get(i).get("exchangeRate")+ " "+ map.get(i).get("baseCurrencyName"));

				}
				// Multicurrency is flagged only when the current row or an earlier one supplied a
				// non-zero base currency id.
				if(!String.valueOf(acadLocBaseCurrencyId).equals(null) && acadLocBaseCurrencyId != 0) {
					wsBillHeaderGrid.setWhetherMulticurrency(true);				
				}
			}else {
				wsBillHeaderGrid.setCurrencyExchangeRate(null);
				if(wsBillHeaderGrid.getConvertedAmount() == null ) {
					wsBillHeaderGrid.setConvertedAmount(null);
				}
				// Without an exchange rate, a null or zero numeric converted amount is reported as
				// 0.00 rather than null.
				if(wsBillHeaderGrid.getConvertedAmountRandB() == null || wsBillHeaderGrid.getConvertedAmountRandB() == 0 ) {
					wsBillHeaderGrid.setConvertedAmountRandB(0.00);
				}
				if(!String.valueOf(acadLocBaseCurrencyId).equals(null) && acadLocBaseCurrencyId != 0) {
					wsBillHeaderGrid.setWhetherMulticurrency(true);				
				}	
			}
			if(map.get(i).get("convertedAmount") != null && map.get(i).get("baseCurrencyCode") != null) {

				// convertedAmount holds display text as "<baseCurrencyCode> <amount>", while
				// convertedAmountRandB keeps the same value as a number.
				wsBillHeaderGrid.setConvertedAmount( map.get(i).get("baseCurrencyCode")+" "+map.get(i).get("convertedAmount"));
				wsBillHeaderGrid.setAcadLocBaseCurrencyId(acadLocBaseCurrencyId);
				wsBillHeaderGrid.setAcadCurrencyName(acadCurrencyName);
				Double convertedAmountRandB = Double.parseDouble(map.get(i).get("convertedAmount").toString());
				wsBillHeaderGrid.setConvertedAmountRandB(convertedAmountRandB);
				
				if(!String.valueOf(acadLocBaseCurrencyId).equals(null) && acadLocBaseCurrencyId != 0) {
					wsBillHeaderGrid.setWhetherMulticurrency(true);				
				}
			}else {
				wsBillHeaderGrid.setConvertedAmount(null);
				wsBillHeaderGrid.setAcadLocBaseCurrencyId(acadLocBaseCurrencyId);
				wsBillHeaderGrid.setAcadCurrencyName(acadCurrencyName);
				if(!String.valueOf(acadLocBaseCurrencyId).equals(null) && acadLocBaseCurrencyId != 0) {
					wsBillHeaderGrid.setWhetherMulticurrency(true);				
				}
			}
			billHeaderGrids.add(wsBillHeaderGrid);
			i++;
		}
		// The page number and limit from the request are echoed back with the total so the client
		// can page.
		GridData < WSBillHeaderGrid > gridData = new GridData< WSBillHeaderGrid >(page, totalCount, billHeaderGrids, limit);
		return gridData;
	}

	@GET
	@Path("/gridDataForDependentBillType")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSBillHeaderGrid> findByCriteriaForDependentBillType(@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@QueryParam("raiseBillType") RaiseBillType raiseBillType, @QueryParam("billedUserType") String billedUserType, @QueryParam("billGenerationType") BillGenerationType billGenerationType,
			@QueryParam("raiseBillCategory") RaiseBillCategory raiseBillCategory, @QueryParam("currencyId") Long currencyId, 
			@QueryParam("billStatus") BillStatus billStatus, @QueryParam("feeThirdPartyId") Long feeThirdPartyId,
			@QueryParam("billingfromdate") String billingfromdate, @QueryParam("billingtodate") String billingtodate, @QueryParam("billingduefromdate") String billingduefromdate, 
			@QueryParam("billingduetodate") String billingduetodate, @QueryParam("academyLocationId") Long academyLocationId, 
			@QueryParam("discountCodeId") Long discountCodeId, @QueryParam("whetherDeleted") Boolean whetherDeleted) {
		/* PAGINATION */
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);

		BillHeaderParameters billHeaderParameters = new BillHeaderParameters();
		billHeaderParameters.setBilledUserType(billedUserType);
		billHeaderParameters.setBillGenerationType(billGenerationType);
		billHeaderParameters.setRaiseBillCategory(raiseBillCategory);
		billHeaderParameters.setCurrencyId(currencyId);
		billHeaderParameters.setBillStatus(billStatus);
		billHeaderParameters.setBillingfromdate(DAOUtil.stringToDateConvertion(billingfromdate));
		billHeaderParameters.setBillingtodate(DAOUtil.stringToDateConvertion(billingtodate));
		billHeaderParameters.setBillingduefromdate(DAOUtil.stringToDateConvertion(billingduefromdate));
		billHeaderParameters.setBillingduetodate(DAOUtil.stringToDateConvertion(billingduetodate));
		billHeaderParameters.setFeeThirdPartyId(feeThirdPartyId);
		// The location is passed through as given; unlike the sponsor grid there is no fallback to
		// the logged-in user's location.
		billHeaderParameters.setAcademyLocationId(academyLocationId);
		billHeaderParameters.setDiscountCodeId(discountCodeId);
		billHeaderParameters.setWhetherDeleted(whetherDeleted);

		List<RaiseBillType> raiseBillTypes = new ArrayList<RaiseBillType>(0);
		// For dependent bills ALL covers only dependent bills and late fees.
		if(raiseBillType.equals(RaiseBillType.ALL)) {
			raiseBillTypes.add(RaiseBillType.DEPENDENT_BILLS);
			raiseBillTypes.add(RaiseBillType.LATE_FEE);
			billHeaderParameters.setRaiseBillTypes(raiseBillTypes);
		} else {
			raiseBillTypes.add(raiseBillType);
			billHeaderParameters.setRaiseBillTypes(raiseBillTypes);
		}
		List<Map> map = billHeaderService.findByCriteriaForDependentBillType(dataListCriteria, billHeaderParameters);

		List<WSBillHeaderGrid> billHeaderGrids = new ArrayList<WSBillHeaderGrid>(map.size());
		Long totalCount = billHeaderService.findByCriteriaForDependentBillTypeTotalCount(billHeaderParameters);

		int i=0;
		for(Map map2 : map) {
			// Dependent-bill rows take their amounts straight from the mapper, and only the
			// exchange-rate text and converted amount are derived here.
			WSBillHeaderGrid wsBillHeaderGrid = mapper.map(map2, WSBillHeaderGrid.class);
			if(map.get(i).get("exchangeRate") != null && map.get(i).get("baseCurrencyName") != null) {
				
				if(map.get(i).get("currencyName").toString().equals(map.get(i).get("baseCurrencyName").toString())) {
					wsBillHeaderGrid.setCurrencyExchangeRate("-");
				}else {
				
				wsBillHeaderGrid.setCurrencyExchangeRate("1 " + map.get(i).get("currencyName") + 
						" = "+map.get(i).get("exchangeRate")+ " "+ map.get(i).get("baseCurrencyName"));
				}
			}else {
				wsBillHeaderGrid.setCurrencyExchangeRate(null);			
			}
			if(map.get(i).get("convertedAmount") != null && map.get(i).get("baseCurrencyCode") != null) {
				wsBillHeaderGrid.setConvertedAmount( map.get(i).get("baseCurrencyCode")+" "+map.get(i).get("convertedAmount"));
			}else {
				wsBillHeaderGrid.setConvertedAmount(null);
			}
			billHeaderGrids.add(wsBillHeaderGrid);
			i++;
		}
		GridData < WSBillHeaderGrid > gridData = new GridData< WSBillHeaderGrid >(page, totalCount, billHeaderGrids, limit);
		return gridData;
	}

	//SCHOLARSHIP
	@GET
	@Path("/gridDataForScholarship")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSBillHeaderGrid> findByCriteriaForScholarship(
			@QueryParam("page") Long page,
			@QueryParam("limit") int limit, 
			@QueryParam("sort") String sort,
			@QueryParam("raiseBillType") RaiseBillType raiseBillType,
			@QueryParam("billedUserType") String billedUserType,
			@QueryParam("billGenerationType") BillGenerationType billGenerationType,
			@QueryParam("raiseBillCategory") RaiseBillCategory raiseBillCategory,
			@QueryParam("currencyId") Long currencyId,
			@QueryParam("billStatus") BillStatus billStatus,
			@QueryParam("studentId") Long studentId,
			@QueryParam("billingfromdate") String billingfromdate,
			@QueryParam("billingtodate") String billingtodate,
			@QueryParam("billingduefromdate") String billingduefromdate,
			@QueryParam("billingduetodate") String billingduetodate,
			@QueryParam("academyLocationId") Long academyLocationId,
			@QueryParam("discountCodeId") Long discountCodeId,
			@QueryParam("scholarshipId") Long scholarshipId,
			@QueryParam("intakeYear") Long intakeYear,
			@QueryParam("whetherDeleted") Boolean whetherDeleted,
			@QueryParam("programId") Long programId,
			@QueryParam("batchId") Long batchId,
			@QueryParam("programGroupId") Long programGroupId,
			@QueryParam("programCategoryId") Long programCategoryId,
			@QueryParam("programIdsCommaSeperated") String programIdsCommaSeperated,
			@QueryParam("batchIdsCommaSeperated") String batchIdsCommaSeperated,
			@QueryParam("academyLocationIds") String academyLocationIds,
			@QueryParam("isFlagEnable") Boolean isFlagEnable,
			@QueryParam("billLabelIds") String billLabelIds) {

		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		BillHeaderParameters billHeaderParameters = new BillHeaderParameters();
		List<Long> academyLocIds = new ArrayList<>(0);
		if (academyLocationIds!=null && !academyLocationIds.isEmpty()) {
			academyLocIds = DAOUtil.convertStringToListLongJava8(academyLocationIds);
			billHeaderParameters.setAcademyLocationIds(academyLocIds);
		}else if (academyLocationId != null) {
			academyLocIds.add(academyLocationId);
			billHeaderParameters.setAcademyLocationId(academyLocationId);
		}else {
			academyLocIds.add(academiaHelper.getLoggedInAcademyLocationId());
			billHeaderParameters.setAcademyLocationId(academiaHelper.getLoggedInAcademyLocationId());

		}
		
		List<Long> billLabelId = null;
		if(!StringUtils.isBlank(billLabelIds)) {
			billLabelId = new ArrayList<>();
			billLabelId = DAOUtil.convertStringToListLongJava8(billLabelIds);
		}

		billHeaderParameters.setRaiseBillType(raiseBillType);
		billHeaderParameters.setBilledUserType(billedUserType);
		billHeaderParameters.setBillGenerationType(billGenerationType);
		billHeaderParameters.setRaiseBillCategory(raiseBillCategory);
		billHeaderParameters.setCurrencyId(currencyId);
		billHeaderParameters.setBillStatus(billStatus);
		billHeaderParameters.setBillingfromdate(DAOUtil.stringToDateConvertion(billingfromdate));
		billHeaderParameters.setBillingtodate(DAOUtil.stringToDateConvertion(billingtodate));
		billHeaderParameters.setBillingduefromdate(DAOUtil.stringToDateConvertion(billingduefromdate));
		billHeaderParameters.setBillingduetodate(DAOUtil.stringToDateConvertion(billingduetodate));
		billHeaderParameters.setStudentId(studentId);
		billHeaderParameters.setIntakeYear(intakeYear);
		billHeaderParameters.setDiscountCodeId(discountCodeId);
		billHeaderParameters.setScholarshipId(scholarshipId);
		billHeaderParameters.setWhetherDeleted(whetherDeleted);
		billHeaderParameters.setProgramId(programId);
		billHeaderParameters.setBatchId(batchId);
		billHeaderParameters.setProgramGroupId(programGroupId);
		billHeaderParameters.setProgramCategoryId(programCategoryId);
		billHeaderParameters.setIsFlagEnable(isFlagEnable);
		billHeaderParameters.setBillLabelIds(billLabelId);
		
		List<Long> programIds = new ArrayList<>(0);
		if((programGroupId!=null || programCategoryId!=null)	&& programId==null) {
			List<Program> listOfPrograms = programService.findAllByAcademyLocationIdsAndProgramGroupAndProgramCategoryAndIntakeYear(academyLocIds, null,
					programGroupId, programCategoryId, intakeYear, null);
			for (Program program : listOfPrograms) {
				programIds.add(program.getId());
			}
		}
		if (programIdsCommaSeperated != null) {
			programIds = new ArrayList<>(0);
			programIds = DAOUtil.StringConvertToListValues(programIdsCommaSeperated);
		}
		List<Long> batchIds = new ArrayList<>(0);
		if (batchIdsCommaSeperated != null) {
			batchIds = DAOUtil.StringConvertToListValues(batchIdsCommaSeperated);
		}
		billHeaderParameters.setProgramIds(programIds);
		billHeaderParameters.setBatchIds(batchIds);
		List<Map> map = billHeaderService.findByCriteriaForScholarship(dataListCriteria, billHeaderParameters);
		List<WSBillHeaderGrid> billHeaderGrids = new ArrayList<>(map.size());
		
		Long totalCount = billHeaderService.findByCriteriaForScholarshipTotalCount(billHeaderParameters);
		
		long acadLocBaseCurrencyId = 0;
		String acadCurrencyName = null;
		int i=0;
		for(Map map2 : map) {
			
			Double grossAmount = (Double) map2.get("grossAmount");
			Double concessionAmount = (Double) map2.get("concessionAmount");
			Double discountAmount = (Double) map2.get("discountAmount");
			Double netAmount = null;
			
			WSBillHeaderGrid wsBillHeaderGrid = mapper.map(map2, WSBillHeaderGrid.class);
			wsBillHeaderGrid.setBillLabelValue((String)map2.get("billLabelValue"));
			wsBillHeaderGrid.setWhetherMulticurrency(false);
			// base currency carries over to later rows that have none of their own
			if(map.get(i).get("baseCurrencyId")!=null) {
				acadLocBaseCurrencyId = Long.parseLong(map.get(i).get("baseCurrencyId").toString());
				acadCurrencyName = map.get(i).get("baseCurrencyName").toString();
			}
			
			if(grossAmount!=null && concessionAmount!=null && discountAmount!=null) {
				netAmount =	grossAmount -(concessionAmount + discountAmount);
			}
			
			if(map.get(i).get("exchangeRate")!=null &&  map.get(i).get("baseCurrencyName")!=null) {
				if(map.get(i).get("currencyName").toString().equals(map.get(i).get("baseCurrencyName").toString())) 
					wsBillHeaderGrid.setCurrencyExchangeRate("-");
				else {
				wsBillHeaderGrid.setCurrencyExchangeRate("1 "+map.get(i).get("currencyName")+" = "+map.get(i).get("exchangeRate")+" "+map.get(i).get("baseCurrencyName"));
				}
				if(String.valueOf(acadLocBaseCurrencyId)!=null && acadLocBaseCurrencyId!=0)
					wsBillHeaderGrid.setWhetherMulticurrency(true);
			}else {
				wsBillHeaderGrid.setCurrencyExchangeRate(null);
				if(String.valueOf(acadLocBaseCurrencyId)!=null && acadLocBaseCurrencyId!=0)
					wsBillHeaderGrid.setWhetherMulticurrency(true);
			}
			
			if(map.get(i).get("convertedAmount")!=null && map.get(i).get("baseCurrencyCode")!=null) {
				wsBillHeaderGrid.setConvertedAmount(map.get(i).get("baseCurrencyCode")+" "+map.get(i).get("convertedAmount"));
				Double convertedAmountRandB = Double.parseDouble(map.get(i).get("convertedAmount").toString());
				wsBillHeaderGrid.setConvertedAmountRandB(convertedAmountRandB);
				wsBillHeaderGrid.setAcadLocBaseCurrencyId(acadLocBaseCurrencyId);
				wsBillHeaderGrid.setAcadCurrencyName(acadCurrencyName);
				if(String.valueOf(acadLocBaseCurrencyId)!=null && acadLocBaseCurrencyId!=0)
					wsBillHeaderGrid.setWhetherMulticurrency(true);
			}else {
				wsBillHeaderGrid.setConvertedAmount(null);
				wsBillHeaderGrid.setAcadLocBaseCurrencyId(acadLocBaseCurrencyId);
				wsBillHeaderGrid.setAcadCurrencyName(acadCurrencyName);
				if(String.valueOf(acadLocBaseCurrencyId)!=null && acadLocBaseCurrencyId!=0)
					wsBillHeaderGrid.setWhetherMulticurrency(true);
			}
			
			
			if (netAmount != null) {
				wsBillHeaderGrid.setBillableAmount(netAmount);
				wsBillHeaderGrid.setNetAmount(netAmount);
				if(map.get(i).get("exchangeRate")!=null)
					wsBillHeaderGrid.setConvertedBillableAmount(netAmount * (Double)map.get(i).get("exchangeRate"));
				else
					wsBillHeaderGrid.setConvertedBillableAmount(null);
			} else if (wsBillHeaderGrid.getBillableAmount() == null) {
				wsBillHeaderGrid.setBillableAmount(grossAmount);
				if(map.get(i).get("exchangeRate")!=null)
					wsBillHeaderGrid.setConvertedBillableAmount(grossAmount * (Double)map.get(i).get("exchangeRate"));
				else
					wsBillHeaderGrid.setConvertedBillableAmount(null);
			}
			
			i++;
			
			billHeaderGrids.add(wsBillHeaderGrid);
		}
		GridData<WSBillHeaderGrid> gridData = new GridData<>(page, totalCount, billHeaderGrids, limit);

		return gridData;
	}

	//PROGRAM AND CATEGORY AND USER
	@GET
	@Path("/gridDataForP&CAndUser")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSBillHeaderGrid> findByCriteriaForUsers(
			@QueryParam("page") Long page,
			@QueryParam("limit") int limit, 
			@QueryParam("sort") String sort,
			@QueryParam("raiseBillType") RaiseBillType raiseBillType,
			@QueryParam("billedUserType") String billedUserType,
			@QueryParam("billGenerationType") BillGenerationType billGenerationType,
			@QueryParam("raiseBillCategory") RaiseBillCategory raiseBillCategory,
			@QueryParam("currencyId") Long currencyId,
			@QueryParam("billStatus") BillStatus billStatus,
			@QueryParam("userId") Long userId,
			@QueryParam("billingfromdate") String billingfromdate,
			@QueryParam("billingtodate") String billingtodate,
			@QueryParam("billingduefromdate") String billingduefromdate,
			@QueryParam("billingduetodate") String billingduetodate,
			@QueryParam("academyLocationId") Long academyLocationId,
			@QueryParam("discountCodeId") Long discountCodeId,
			@QueryParam("whetherDeleted") Boolean whetherDeleted,
			@QueryParam("academyLocationIds") String academyLocationIds,
			@QueryParam("isFlagEnable") Boolean isFlagEnable,
			@QueryParam("billLabelIds") String billLabelIds) {

		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		BillHeaderParameters billHeaderParameters = new BillHeaderParameters();
		List<Long> academyLocIds = new ArrayList<>(0);
		if (academyLocationIds!=null && !academyLocationIds.isEmpty()) {
			academyLocIds = DAOUtil.convertStringToListLongJava8(academyLocationIds);
			billHeaderParameters.setAcademyLocationIds(academyLocIds);
		}else if (academyLocationId != null) {
			academyLocIds.add(academyLocationId);
			billHeaderParameters.setAcademyLocationId(academyLocationId);
		}else {
			academyLocIds.add(academiaHelper.getLoggedInAcademyLocationId());
			billHeaderParameters.setAcademyLocationId(academiaHelper.getLoggedInAcademyLocationId());

		}
		List<Long> billLabelId = null;
		if(!StringUtils.isBlank(billLabelIds)) {
			billLabelId = new ArrayList<>();
			billLabelId = DAOUtil.convertStringToListLongJava8(billLabelIds);
		}

		billHeaderParameters.setBilledUserType(billedUserType);
		billHeaderParameters.setBillGenerationType(billGenerationType);
		billHeaderParameters.setRaiseBillCategory(raiseBillCategory);
		billHeaderParameters.setCurrencyId(currencyId);
		billHeaderParameters.setBillStatus(billStatus);
		billHeaderParameters.setUserId(userId);
		billHeaderParameters.setBillingfromdate(DAOUtil.stringToDateConvertion(billingfromdate));
		billHeaderParameters.setBillingtodate(DAOUtil.stringToDateConvertion(billingtodate));
		billHeaderParameters.setBillingduefromdate(DAOUtil.stringToDateConvertion(billingduefromdate));
		billHeaderParameters.setBillingduetodate(DAOUtil.stringToDateConvertion(billingduetodate));
		billHeaderParameters.setDiscountCodeId(discountCodeId);
		billHeaderParameters.setWhetherDeleted(whetherDeleted);
		billHeaderParameters.setIsFlagEnable(isFlagEnable);
		billHeaderParameters.setBillLabelIds(billLabelId);
		List<RaiseBillType> raiseBillTypes = new ArrayList<>(0);
		if(raiseBillType.equals(RaiseBillType.ALL)) {
			raiseBillTypes.add(RaiseBillType.SERVICE_PROVIDED);
			raiseBillTypes.add(RaiseBillType.SERVICE_RECEIVED);
			raiseBillTypes.add(RaiseBillType.LATE_FEE);
			billHeaderParameters.setRaiseBillTypes(raiseBillTypes);
		}else{
			raiseBillTypes.add(raiseBillType);
			billHeaderParameters.setRaiseBillTypes(raiseBillTypes);
		}
		List<Map> map = billHeaderService.findByCriteriaForUsers(dataListCriteria, billHeaderParameters);
		List<WSBillHeaderGrid> billHeaderGrids = new ArrayList<>(map.size());
		
		Long totalCount = billHeaderService.findByCriteriaForUsersTotalCount(billHeaderParameters);
		
		long acadLocBaseCurrencyId = 0;
		String acadCurrencyName = null;
		int i=0;
		for(Map map2 : map) {
			
			Double grossAmount = (Double) map2.get("grossAmount");
			Double concessionAmount = (Double) map2.get("concessionAmount");
			Double discountAmount = (Double) map2.get("discountAmount");
			Double netAmount = null;
			
			if(grossAmount!=null && discountAmount!=null) {
				if(concessionAmount == null)
					concessionAmount = (double) 0;
				netAmount =	grossAmount -(concessionAmount + discountAmount);
			}
			
		    WSBillHeaderGrid wsBillHeaderGrid = mapper.map(map2, WSBillHeaderGrid.class);
		    wsBillHeaderGrid.setBillLabelValue((String)map2.get("billLabelValue"));
            
			if (netAmount != null) {
				wsBillHeaderGrid.setBillableAmount(netAmount);
				wsBillHeaderGrid.setNetAmount(netAmount);
				if(map.get(i).get("exchangeRate")!=null)
					wsBillHeaderGrid.setConvertedBillableAmount(netAmount * (Double)map.get(i).get("exchangeRate"));
				else
					wsBillHeaderGrid.setConvertedBillableAmount(null);
			} else if (wsBillHeaderGrid.getBillableAmount() == null) {
				wsBillHeaderGrid.setBillableAmount(grossAmount);
				if(map.get(i).get("exchangeRate")!=null)
					wsBillHeaderGrid.setConvertedBillableAmount(grossAmount * (Double)map.get(i).get("exchangeRate"));
				else
					wsBillHeaderGrid.setConvertedBillableAmount(null);
			}
			
			if(map2.get("whetherProrataBilling") !=null) {
				if((Boolean)map2.get("whetherProrataBilling")!=null)
				if((Boolean)map2.get("whetherProrataBilling")==true) {
					wsBillHeaderGrid.setGrossAmount(grossAmount);
				}
			}
			
			if(map.get(i).get("exchangeRate")!=null &&  map.get(i).get("baseCurrencyName")!=null) {
				if(map.get(i).get("currencyName").toString().equals(map.get(i).get("baseCurrencyName").toString())) 
					wsBillHeaderGrid.setCurrencyExchangeRate("-");
				else {
				wsBillHeaderGrid.setCurrencyExchangeRate("1 "+map.get(i).get("currencyName")+" = "+map.get(i).get("exchangeRate")+" "+map.get(i).get("baseCurrencyName"));
				}
				if(String.valueOf(acadLocBaseCurrencyId)!=null && acadLocBaseCurrencyId!=0)
					wsBillHeaderGrid.setWhetherMulticurrency(true);
			}else {
				wsBillHeaderGrid.setCurrencyExchangeRate(null);
			}
			
			if(map.get(i).get("convertedAmount")!=null && map.get(i).get("baseCurrencyCode")!=null) {
				wsBillHeaderGrid.setConvertedAmount(map.get(i).get("baseCurrencyCode")+" "+map.get(i).get("convertedAmount"));
				Double convertedAmountRandB = Double.parseDouble(map.get(i).get("convertedAmount").toString());
				wsBillHeaderGrid.setConvertedAmountRandB(convertedAmountRandB);
				acadLocBaseCurrencyId = Long.parseLong(map.get(i).get("baseCurrencyId").toString());
				wsBillHeaderGrid.setAcadLocBaseCurrencyId(acadLocBaseCurrencyId);
				if(map.get(i).get("baseCurrencyName") != null) {
					acadCurrencyName = map.get(i).get("baseCurrencyName").toString();
					wsBillHeaderGrid.setAcadCurrencyName(acadCurrencyName);
				}
				
			}else {
				wsBillHeaderGrid.setConvertedAmount(null);
				if(map.get(i).get("baseCurrencyId")!=null)
					acadLocBaseCurrencyId = Long.parseLong(map.get(i).get("baseCurrencyId").toString());
				if(map.get(i).get("baseCurrencyId")!=null) {
					wsBillHeaderGrid.setAcadLocBaseCurrencyId(acadLocBaseCurrencyId);
					acadCurrencyName = map.get(i).get("baseCurrencyName").toString();
					wsBillHeaderGrid.setAcadCurrencyName(acadCurrencyName);
				}
			}
		   
			
			
			billHeaderGrids.add(wsBillHeaderGrid);
			i++;
		}
		GridData<WSBillHeaderGrid> gridData = new GridData<>(page, totalCount, billHeaderGrids, limit);

		return gridData;
	}

/**
 * JAX-RS resource under /billHeader that serves bill header grids. Each endpoint builds
 * BillHeaderParameters from query parameters, queries the service, and adds net, converted and
 * currency display fields to each row.
 */

	/**
	 * Grid of bills for P&C and applicant billing. Filters cover location, program, batch, intake,
	 * labels and dates. Rows carry net and converted amounts, exchange rate labels and the
	 * organization's cost-center payment restriction.
	 */
	@GET
	@Path("/gridDataForP&CAndApplicant")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSBillHeaderGrid> findByCriteriaForApplicant(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@QueryParam("raiseBillType") RaiseBillType raiseBillType,
			@QueryParam("billedUserType") String billedUserType,
			@QueryParam("billGenerationType") BillGenerationType billGenerationType,
			@QueryParam("raiseBillCategory") RaiseBillCategory raiseBillCategory,
			@QueryParam("currencyId") Long currencyId, @QueryParam("billStatus") BillStatus billStatus,
			@QueryParam("applicantId") Long applicantId, @QueryParam("billingfromdate") String billingfromdate,
			@QueryParam("billingtodate") String billingtodate,
			@QueryParam("billingduefromdate") String billingduefromdate,
			@QueryParam("billingduetodate") String billingduetodate,
			@QueryParam("academyLocationId") Long academyLocationId,
			@QueryParam("discountCodeId") Long discountCodeId,
			@QueryParam("intakeYear") Long intakeYear,
			@QueryParam("programId") Long programId,
			@QueryParam("batchId") Long batchId,
			@QueryParam("whetherDeleted") Boolean whetherDeleted,
			@QueryParam("programGroupId") Long programGroupId,
			@QueryParam("programCategoryId") Long programCategoryId,
			@QueryParam("programIdsCommaSeperated") String programIdsCommaSeperated,
			@QueryParam("batchIdsCommaSeperated") String batchIdsCommaSeperated,
			@QueryParam("academyLocationIds") String academyLocationIds, @QueryParam("isFlagEnable") Boolean isFlagEnable,
			@QueryParam("billLabelIds") String billLabelIds) {
		
		// Paging and sort come from page, limit and sort. The same page and limit are echoed back
		// in the returned GridData.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		BillHeaderParameters billHeaderParameters = new BillHeaderParameters();
		
		List<Long> academyLocIds = new ArrayList<Long>(0);
		// Location precedence is the comma-separated list first, then the single
		// academyLocationId, then the logged-in user's location. academyLocIds is filled in every
		// branch because the program lookup below needs it.
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			academyLocIds = DAOUtil.convertStringToListLongJava8(academyLocationIds);
			billHeaderParameters.setAcademyLocationIds(academyLocIds);
		} 
		else if (academyLocationId != null) {
			academyLocIds.add(academyLocationId);
			billHeaderParameters.setAcademyLocationId(academyLocationId);
		} 
		else {
			academyLocIds.add(academiaHelper.getLoggedInAcademyLocationId());
			billHeaderParameters.setAcademyLocationId(academiaHelper.getLoggedInAcademyLocationId());
		}
		
		List<Long> billLabelId = null;
		// With blank billLabelIds the label list stays null. Otherwise it holds the parsed ids.
		if (!StringUtils.isBlank(billLabelIds)) {
			billLabelId = new ArrayList<>();
			billLabelId = DAOUtil.convertStringToListLongJava8(billLabelIds);
		}
		
		List<RaiseBillType> raiseBillTypes = new ArrayList<>(0);
		// ALL expands to P_AND_C_FEE and LATE_FEE. Any other value is sent as a one-element list.
		if (raiseBillType.equals(RaiseBillType.ALL)) {
			raiseBillTypes.add(RaiseBillType.P_AND_C_FEE);
			raiseBillTypes.add(RaiseBillType.LATE_FEE);
			billHeaderParameters.setRaiseBillTypes(raiseBillTypes);
		} 
		else {
			raiseBillTypes.add(raiseBillType);
			billHeaderParameters.setRaiseBillTypes(raiseBillTypes);
		}
		
		billHeaderParameters.setBilledUserType(billedUserType);
		billHeaderParameters.setBillGenerationType(billGenerationType);
		billHeaderParameters.setRaiseBillCategory(raiseBillCategory);
		billHeaderParameters.setCurrencyId(currencyId);
		billHeaderParameters.setBillStatus(billStatus);
		billHeaderParameters.setApplicantId(applicantId);
		// All four date bounds are parsed from the query strings through
		// DAOUtil.stringToDateConvertion.
		billHeaderParameters.setBillingfromdate(DAOUtil.stringToDateConvertion(billingfromdate));
		billHeaderParameters.setBillingtodate(DAOUtil.stringToDateConvertion(billingtodate));
		billHeaderParameters.setBillingduefromdate(DAOUtil.stringToDateConvertion(billingduefromdate));
		billHeaderParameters.setBillingduetodate(DAOUtil.stringToDateConvertion(billingduetodate));
		billHeaderParameters.setDiscountCodeId(discountCodeId);
		billHeaderParameters.setProgramId(programId);
		billHeaderParameters.setBatchId(batchId);
		billHeaderParameters.setWhetherDeleted(whetherDeleted);
		billHeaderParameters.setProgramGroupId(programGroupId);
		billHeaderParameters.setIntakeYear(intakeYear);
		billHeaderParameters.setProgramCategoryId(programCategoryId);
		billHeaderParameters.setIsFlagEnable(isFlagEnable);
		billHeaderParameters.setBillLabelIds(billLabelId);
		
		List<Long> programIds = new ArrayList<Long>(0);
		
		// Programs are derived only when a group or category is given and no single programId is.
		// The lookup uses academyLocIds, so it must run after the location block has filled that
		// list.
		if((programGroupId != null || programCategoryId != null ) && programId == null) {
			
			List<Program> listOfPrograms = programService.findAllByAcademyLocationIdsAndProgramGroupAndProgramCategoryAndIntakeYear(
					academyLocIds,						
					null,
					programGroupId,
					programCategoryId,
					intakeYear,
					null
					);
			
			for(Program program : listOfPrograms) {
				programIds.add(program.getId());
			}
			
		}
		
		// A non-null programIdsCommaSeperated replaces any program ids derived from program group
		// or category above, so an explicit list always wins over the derived one.
		if(programIdsCommaSeperated != null) {
			programIds = new ArrayList<Long>(0);
			programIds = DAOUtil.StringConvertToListValues(programIdsCommaSeperated);
		}

		List<Long> batchIds = new ArrayList<Long>(0);
		if(batchIdsCommaSeperated != null) {
			
			batchIds = DAOUtil.StringConvertToListValues(batchIdsCommaSeperated);
		}
		
		billHeaderParameters.setProgramIds(programIds);
		billHeaderParameters.setBatchIds(batchIds);
		
		List<Map> map = billHeaderService.findByCriteriaForApplicant(dataListCriteria, billHeaderParameters);
		Organization organization = organizationService.findOrganization();
		
		// Payment restriction is false when there is no organization or its flag is unset. The
		// same value is copied to every row.
		Boolean restrictPaymentForMultipleCostCenters = organization == null ? false:  Boolean.TRUE.equals(organization.getRestrictPaymentForMultipleCostCenters());

		List<WSBillHeaderGrid> billHeaderGrids = new ArrayList<>(map.size());
	
		// The total count is a separate query on the same parameters without paging, so the grid
		// can report the full number of matches.
		Long totalCount = billHeaderService.findByCriteriaForApplicantTotalCount(billHeaderParameters);
		
		
		long acadLocBaseCurrencyId = 0;
    	String acadCurrencyName = null;
    	
    	int index = 0;
    	
		// index tracks the loop position, so map.get(index) is always the same map as row.
		for (Map row : map) {
			Double grossAmount = (Double) row.get("grossAmount");
			Double concessionAmount = (Double) row.get("concessionAmount");
			Double discountAmount = (Double) row.get("discountAmount");
			Double netAmount = null;

			if (grossAmount != null && discountAmount != null) {
				if (concessionAmount == null) {
					concessionAmount = 0D;
				}
				// Net is gross minus concession and discount, with a missing concession counted as
				// 0. For example, 1000 - (100 + 50) = 850. If gross or discount is missing,
				// netAmount stays null and the gross branch below applies.
				netAmount = grossAmount - (concessionAmount + discountAmount);
			}
			WSBillHeaderGrid wsBillHeaderGrid = mapper.map(row, WSBillHeaderGrid.class);
			wsBillHeaderGrid.setBillLabelValue((String) row.get("billLabelValue"));
			wsBillHeaderGrid.setRestrictPaymentForMultipleCostCenters(restrictPaymentForMultipleCostCenters);
			
			if (netAmount != null) {
				wsBillHeaderGrid.setBillableAmount(netAmount);
				wsBillHeaderGrid.setNetAmount(netAmount);
				if(map.get(index).get("exchangeRate") != null) {
					// The converted billable amount is net times the row's exchange rate, e.g. 850
					// * 1.5 = 1275. Without a rate it is set to null rather than left at the
					// mapper's value.
					wsBillHeaderGrid.setConvertedBillableAmount(netAmount *(Double) map.get(index).get("exchangeRate"));
				}
				else {
					wsBillHeaderGrid.setConvertedBillableAmount(null);
				}
				
			} else if (wsBillHeaderGrid.getBillableAmount() == null) {
				wsBillHeaderGrid.setBillableAmount(grossAmount);
				if(map.get(index).get("exchangeRate") != null) {
					wsBillHeaderGrid.setConvertedBillableAmount(grossAmount * (Double) map.get(index).get("exchangeRate"));
				}
				else {
					wsBillHeaderGrid.setConvertedBillableAmount(null);
				}
			}
			// For prorata bills the gross amount is set explicitly from the row after mapping.
			if(row.get("whetherProrataBilling") != null && (boolean)row.get("whetherProrataBilling")) {
				wsBillHeaderGrid.setGrossAmount(grossAmount);
			}
			
			if(map.get(index).get("exchangeRate")!=null && map.get(index).get("baseCurrencyName")!=null) {
				// A bill already in the base currency shows "-". Otherwise the label reads "1
				// <currency> = <rate> <base currency>".
				if(map.get(index).get("currencyName").toString().equals(map.get(index).get("baseCurrencyName").toString())) {
					wsBillHeaderGrid.setCurrencyExchangeRate("-");
				}
				else {
					wsBillHeaderGrid.setCurrencyExchangeRate("1 " + map.get(index).get("currencyName")+" = "+map.get(index).get("exchangeRate")+" "+map.get(index).get("baseCurrencyName"));
				}
				
				if(String.valueOf(acadLocBaseCurrencyId)!=null && acadLocBaseCurrencyId!=0) {
					wsBillHeaderGrid.setWhetherMulticurrency(true);
				}
			}
			else {
				wsBillHeaderGrid.setCurrencyExchangeRate(null);
			}
			
			if(map.get(index).get("convertedAmount")!=null && map.get(index).get("baseCurrencyCode")!=null) {
				// convertedAmount is a display string with the base currency code in front.
				// convertedAmountRandB keeps the same value as a number parsed from its text form.
				wsBillHeaderGrid.setConvertedAmount(map.get(index).get("baseCurrencyCode")+" "+map.get(index).get("convertedAmount"));
				
				Double convertedAmountRandB = Double.parseDouble(map.get(index).get("convertedAmount").toString());
				wsBillHeaderGrid.setConvertedAmountRandB(convertedAmountRandB);
				
				acadLocBaseCurrencyId = Long.parseLong(map.get(index).get("baseCurrencyId").toString());
				wsBillHeaderGrid.setAcadLocBaseCurrencyId(acadLocBaseCurrencyId);
				
				if(map.get(index).get("baseCurrencyName") != null) {
					acadCurrencyName = map.get(index).get("baseCurrencyName").toString();
					wsBillHeaderGrid.setAcadCurrencyName(acadCurrencyName);
				}
			}
			else {
				wsBillHeaderGrid.setConvertedAmount(null);
				wsBillHeaderGrid.setCurrencyExchangeRate(null);
				// A row without a converted amount gets 0 rather than null for the numeric
				// converted amount.
				wsBillHeaderGrid.setConvertedAmountRandB(0D);
				
				if(map.get(index).get("baseCurrencyId") != null) {
					acadLocBaseCurrencyId = Long.parseLong(map.get(index).get("baseCurrencyId").toString());
				}
				
				if(map.get(index).get("baseCurrencyId") != null) {
					wsBillHeaderGrid.setAcadLocBaseCurrencyId(acadLocBaseCurrencyId);
					
					acadCurrencyName = map.get(index).get("baseCurrencyName").toString();
					wsBillHeaderGrid.setAcadCurrencyName(acadCurrencyName);
				}
			}
			
			billHeaderGrids.add(wsBillHeaderGrid);
			
			index++;

		}

		// The response wraps the requested page and limit, the unpaged total, and the rows built
		// for this page.
		GridData<WSBillHeaderGrid> gridData = new GridData(page, totalCount, billHeaderGrids, limit);

		return gridData;

	}

	/**
	 * Grid of bills for services received, filtered by user, location, labels and dates. Amounts
	 * are computed as in the applicant grid, but the currency fields are filled before the
	 * amounts.
	 */
	@GET
	@Path("/gridDataForServiceReceived")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSBillHeaderGrid> findByCriteriaForServiceReceived(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@QueryParam("raiseBillType") RaiseBillType raiseBillType,
			@QueryParam("billedUserType") String billedUserType,
			@QueryParam("billGenerationType") BillGenerationType billGenerationType,
			@QueryParam("raiseBillCategory") RaiseBillCategory raiseBillCategory,
			@QueryParam("currencyId") Long currencyId, @QueryParam("billStatus") BillStatus billStatus,
			@QueryParam("userId") Long userId, 
			@QueryParam("billingfromdate") String billingfromdate,
			@QueryParam("billingtodate") String billingtodate,
			@QueryParam("billingduefromdate") String billingduefromdate,
			@QueryParam("billingduetodate") String billingduetodate,
			@QueryParam("academyLocationId") Long academyLocationId, 
			@QueryParam("discountCodeId") Long discountCodeId,
			@QueryParam("whetherDeleted") Boolean whetherDeleted,
			@QueryParam("academyLocationIds") String academyLocationIds,  @QueryParam("isFlagEnable") Boolean isFlagEnable,
			@QueryParam("billLabelIds") String billLabelIds) {
		 
		DataListCriteria dataListCriteria=ResourceUtils.getDataListCriteria(sort,page,limit);
		BillHeaderParameters billHeaderParameters = new BillHeaderParameters();
		
		List<Long> academyLocIds = new ArrayList<Long>(0);
		
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			academyLocIds = DAOUtil.convertStringToListLongJava8(academyLocationIds);
			billHeaderParameters.setAcademyLocationIds(academyLocIds);
		} 
		else if (academyLocationId != null) {
			academyLocIds.add(academyLocationId);
			billHeaderParameters.setAcademyLocationId(academyLocationId);
		} 
		else {
			academyLocIds.add(academiaHelper.getLoggedInAcademyLocationId());
			billHeaderParameters.setAcademyLocationId(academiaHelper.getLoggedInAcademyLocationId());
		}
		
		List<Long> billLabelId = null;
		if (!StringUtils.isBlank(billLabelIds)) {
			billLabelId = new ArrayList<>();
			billLabelId = DAOUtil.convertStringToListLongJava8(billLabelIds);
		}
		
		// This endpoint passes raiseBillType through as a single value. Unlike the applicant grid,
		// it does not expand ALL into a list.
		billHeaderParameters.setRaiseBillType(raiseBillType);
		billHeaderParameters.setBilledUserType(billedUserType);
		billHeaderParameters.setBillGenerationType(billGenerationType);
		billHeaderParameters.setRaiseBillCategory(raiseBillCategory);
		billHeaderParameters.setCurrencyId(currencyId);
		billHeaderParameters.setBillStatus(billStatus);
		billHeaderParameters.setBillingfromdate(DAOUtil.stringToDateConvertion(billingfromdate));
		billHeaderParameters.setBillingtodate(DAOUtil.stringToDateConvertion(billingtodate));
		billHeaderParameters.setBillingduefromdate(DAOUtil.stringToDateConvertion(billingduefromdate));
		billHeaderParameters.setBillingduetodate(DAOUtil.stringToDateConvertion(billingduetodate));
		billHeaderParameters.setUserId(userId);
		billHeaderParameters.setDiscountCodeId(discountCodeId);
		billHeaderParameters.setWhetherDeleted(whetherDeleted);
		billHeaderParameters.setIsFlagEnable(isFlagEnable);
		billHeaderParameters.setBillLabelIds(billLabelId);
		
		List<Map> map = billHeaderService.findByCriteriaForServiceReceived(dataListCriteria, billHeaderParameters);
		
		List<WSBillHeaderGrid> billHeaderGrids = new ArrayList<>(map.size());
		
		Long totalCount = billHeaderService.findByCriteriaForServiceReceivedTotalCount(billHeaderParameters);
		
		long acadLocBaseCurrencyId = 0;
    	String acadCurrencyName = null;
    	
    	int index = 0;
    	
		for (Map row : map) {
			Double grossAmount = (Double) row.get("grossAmount");
			Double concessionAmount = (Double) row.get("concessionAmount");
			Double discountAmount = (Double) row.get("discountAmount");
			Double netAmount = null;
			
			WSBillHeaderGrid wsBillHeaderGrid = mapper.map(row, WSBillHeaderGrid.class);
			wsBillHeaderGrid.setBillLabelValue((String) row.get("billLabelValue"));
			// Multicurrency starts false for every row and is set true below only once a non-zero
			// base currency id is known.
			wsBillHeaderGrid.setWhetherMulticurrency(false);
			
			// The base currency is read before the amount branches, which all use it. A row
			// without baseCurrencyId keeps the id and name from the previous row.
			if(map.get(index).get("baseCurrencyId") != null) {
    			acadLocBaseCurrencyId = Long.parseLong(map.get(index).get("baseCurrencyId").toString());
    			acadCurrencyName = map.get(index).get("baseCurrencyName").toString();
    		}
			
			
			if (grossAmount != null && discountAmount != null) {
				if (concessionAmount == null) {
					concessionAmount = 0D;
				}
				netAmount = grossAmount - (concessionAmount + discountAmount);
				
			}
				
				if(map.get(index).get("exchangeRate")!=null && map.get(index).get("baseCurrencyName")!=null) {
					if(map.get(index).get("currencyName").toString().equals(map.get(index).get("baseCurrencyName").toString())) {
						wsBillHeaderGrid.setCurrencyExchangeRate("-");
					}
					else {
						wsBillHeaderGrid.setCurrencyExchangeRate("1 " + map.get(index).get("currencyName")+" = "+map.get(index).get("exchangeRate")+" "+map.get(index).get("baseCurrencyName"));
					}
					
					if(String.valueOf(acadLocBaseCurrencyId)!=null && acadLocBaseCurrencyId!=0) {
						wsBillHeaderGrid.setWhetherMulticurrency(true);
					}
				}
				else {
					wsBillHeaderGrid.setCurrencyExchangeRate(null);
					
					if (String.valueOf(acadLocBaseCurrencyId) != null && acadLocBaseCurrencyId != 0) {
						wsBillHeaderGrid.setWhetherMulticurrency(true);
					}
				}
				
				if(map.get(index).get("convertedAmount")!=null && map.get(index).get("baseCurrencyCode")!=null) {
					wsBillHeaderGrid.setConvertedAmount(map.get(index).get("baseCurrencyCode")+" "+map.get(index).get("convertedAmount"));
					
					Double convertedAmountRandB = Double.parseDouble(map.get(index).get("convertedAmount").toString());
					wsBillHeaderGrid.setConvertedAmountRandB(convertedAmountRandB);
					
					wsBillHeaderGrid.setAcadLocBaseCurrencyId(acadLocBaseCurrencyId);
					wsBillHeaderGrid.setAcadCurrencyName(acadCurrencyName);
					
					if(String.valueOf(acadLocBaseCurrencyId)!=null && acadLocBaseCurrencyId!=0) {
						wsBillHeaderGrid.setWhetherMulticurrency(true);
					}
				}
				else {
					wsBillHeaderGrid.setConvertedAmount(null);
					wsBillHeaderGrid.setConvertedAmountRandB(0D);
					
					wsBillHeaderGrid.setAcadLocBaseCurrencyId(acadLocBaseCurrencyId);
					wsBillHeaderGrid.setAcadCurrencyName(acadCurrencyName);
					
					if(String.valueOf(acadLocBaseCurrencyId)!=null && acadLocBaseCurrencyId!=0) {
						wsBillHeaderGrid.setWhetherMulticurrency(true);
					}
				}

			// The amount fields are applied after the currency fields. Net wins over gross here in
			// the same way as in the applicant grid.
			if (netAmount != null) {
				wsBillHeaderGrid.setBillableAmount(netAmount);
				wsBillHeaderGrid.setNetAmount(netAmount);
				if(map.get(index).get("exchangeRate") != null) {
					wsBillHeaderGrid.setConvertedBillableAmount(netAmount *(Double) map.get(index).get("exchangeRate"));
				}
				else {
					wsBillHeaderGrid.setConvertedBillableAmount(null);
				}
				
			} else if (wsBillHeaderGrid.getBillableAmount() == null) {
				wsBillHeaderGrid.setBillableAmount(grossAmount);
				if(map.get(index).get("exchangeRate") != null) {
					wsBillHeaderGrid.setConvertedBillableAmount(grossAmount * (Double) map.get(index).get("exchangeRate"));
				}
				else {
					wsBillHeaderGrid.setConvertedBillableAmount(null);
				}
			}
			
			
			index++;
			
			billHeaderGrids.add(wsBillHeaderGrid);

		}

		GridData<WSBillHeaderGrid> gridData = new GridData(page, totalCount, billHeaderGrids, limit);

		return gridData;

	}

/**
 * REST endpoints for bill headers.
 */

	/**
	 * Lists bills open for adjustment for the given billed user. Rows with no prior adjustment get
	 * zero-based defaults, and an exchange rate label is attached where the row carries one.
	 */
	@GET
	@Path("/gridDataBillAdjustmentFor")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSBillAdjustmentGrid> findByCriteriaBillAdjustmentFor(@QueryParam("page") final Long page, @QueryParam("limit") final int limit,
			@QueryParam("sort") final String sort, @QueryParam("id") final Long id, @QueryParam("billedUserType") final String billedUserType,
			@QueryParam("adjustmentType") final String adjustmentType, @QueryParam("feePlanType") final String feePlanType,
			@QueryParam("showAllSettlement") final String showAllSettlements, @QueryParam("billId") final Long billId,
			@QueryParam("currencyId") final Long currencyId,
			@QueryParam("whetherCreatedCurrency") final Boolean whetherCreatedCurrency) {

		final DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);

		List<Map> map = null;

		// billedUserType is required and compared case-insensitively. STUDENT, SPONSOR and
		// APPLICANT go to the fee plan rule stage service; any other value goes to the bill header
		// service.
		if (billedUserType.equalsIgnoreCase("STUDENT") || billedUserType.equalsIgnoreCase("SPONSOR")
				|| billedUserType.equalsIgnoreCase("APPLICANT")) {

			// Only this branch receives feePlanType, billId, currencyId and
			// whetherCreatedCurrency. The other service ignores them.
			map = this.billFeePlanRuleStageService.findByCriteriaBillAdjustmentFor(dataListCriteria, id, billedUserType, adjustmentType, feePlanType,
					showAllSettlements, billId, currencyId, whetherCreatedCurrency);
		} else {

			map = this.billHeaderService.findByCriteriaBillAdjustmentFor(dataListCriteria, id, billedUserType, adjustmentType, showAllSettlements);
		}

		final List<WSBillAdjustmentGrid> wsBillAdjustmentGrids = new ArrayList<WSBillAdjustmentGrid>(map.size());

		// The total comes from the rows returned for this criteria, not from a separate count
		// query.
		Long totalCount = Long.valueOf(map.size());

		int i = 0;

		for (final Map map2 : map) {

			final WSBillAdjustmentGrid wsBillAdjustmentGrid = this.mapper.map(map2, WSBillAdjustmentGrid.class);

			// A null adjusted amount means nothing has been adjusted yet. The balance then equals
			// the full amount, e.g. total 500 gives adjusted 0, balance 500, temp balance 500.
			if (wsBillAdjustmentGrid.getTotalAdjustedAmount() == null) {
				wsBillAdjustmentGrid.setTotalAdjustedAmount(0d);
				wsBillAdjustmentGrid.setTotalBalanceAmount(wsBillAdjustmentGrid.getTotalAmount());
				wsBillAdjustmentGrid.setTotalTempBalanceAmount(wsBillAdjustmentGrid.getTotalAmount());
				wsBillAdjustmentGrid.setBaseCurrencyCovertedAdjustedAmount(0D);
				wsBillAdjustmentGrid.setBaseCurrencyCovertedbalanceAmount(wsBillAdjustmentGrid.getBaseCurrencyCovertedbalanceAmount());
				wsBillAdjustmentGrid.setTempBaseCurrencyCovertedbalanceAmount(wsBillAdjustmentGrid.getBaseCurrencyCovertedbalanceAmount());
			} else {
				// Once adjustments exist, the temp balance starts as a copy of the current balance
				// so the client can work on it without touching the stored figure.
				wsBillAdjustmentGrid.setTotalTempBalanceAmount(wsBillAdjustmentGrid.getTotalBalanceAmount());
				wsBillAdjustmentGrid.setTempBaseCurrencyCovertedbalanceAmount(wsBillAdjustmentGrid.getBaseCurrencyCovertedbalanceAmount());
			}
			// raiseBillCategory is read from the raw row rather than the mapped object. The row
			// value must be a RaiseBillCategory instance or null, or the cast throws
			// ClassCastException.
			wsBillAdjustmentGrid.setRaiseBillCategory((RaiseBillCategory) map2.get("raiseBillCategory"));

			if (wsBillAdjustmentGrid.getCurrencyName() != null && wsBillAdjustmentGrid.getExchangeRate() != null
					&& wsBillAdjustmentGrid.getBaseCurrencyName() != null) {
				wsBillAdjustmentGrid.setCurrencyExchangeRate("1 " + wsBillAdjustmentGrid.getCurrencyName() + " = " + wsBillAdjustmentGrid.getExchangeRate()
						+ " " + wsBillAdjustmentGrid.getBaseCurrencyName());
			}

			// The rate label comes from the raw row map. It is null whenever exchangeRate or
			// baseCurrencyName is missing from the row, so such rows show no rate.
			if (map.get(i).get("exchangeRate") != null && map.get(i).get("baseCurrencyName") != null) {
				wsBillAdjustmentGrid
						.setCurrencyExchangeRate("1 " + map.get(i).get("currencyName") + " = " + map.get(i).get("exchangeRate") + " " + map.get(i).get("baseCurrencyName"));
			} else {
				wsBillAdjustmentGrid.setCurrencyExchangeRate(null);
			}

			// The converted balance always mirrors the base-currency converted balance of the same
			// row.
			wsBillAdjustmentGrid.setConvertedBalanceAmount(wsBillAdjustmentGrid.getBaseCurrencyCovertedbalanceAmount());

			i++;

			wsBillAdjustmentGrids.add(wsBillAdjustmentGrid);
		}

		GridData<WSBillAdjustmentGrid> gridData = new GridData<WSBillAdjustmentGrid>();

		// page is unboxed here, so a request without a page parameter fails with
		// NullPointerException.
		gridData = gridData.customPagination(page.intValue(), totalCount.intValue(), wsBillAdjustmentGrids, limit);

		return gridData;
	}

	/**
	 * Builds one summary row per projection row, each carrying the overall pending-bill count and
	 * that row's pending amount.
	 */
	@GET
	@Path("/findByTotalPendingBillsAndPendingAmount")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSBillHeaderDetails> findByTotalPendingBillsAndPenadingAmount(@QueryParam("id") final Long id,
			@QueryParam("billedUserType") final String billedUserType, @QueryParam("raiseBillCategory") final RaiseBillCategory raiseBillCategory) {

		final List<BillHeader> billHeader = this.billHeaderService.findByTotalPendingBillingAmount(id, billedUserType, raiseBillCategory);

		final List<WSBillHeaderDetails> wsBillHeaderDetails = new ArrayList<WSBillHeaderDetails>(billHeader.size());

		final List<BillHeader> billHeaders = this.billHeaderService.findByTotalPendingBills(id, billedUserType, raiseBillCategory);

		// totalPendingBills is the size of a second, separate query, and the same value is
		// repeated on every returned row.
		Double totalCount = (double) billHeaders.size();

		// noOfPDC is never computed here, so every row reports zero.
		Long noOfPDC = 0L;

		// the service returns projection rows; index 2 holds the pending amount
		Iterator iterator = billHeader.iterator();
		while (iterator.hasNext()) {

			// Each element is cast to Object[] even though the list is typed as BillHeader, so the
			// service must return projection arrays with at least three columns.
			Object[] row = (Object[]) iterator.next();

			final WSBillHeaderDetails wsBillHeaderDetails2 = new WSBillHeaderDetails();

			wsBillHeaderDetails2.setTotalPendingBills(totalCount);
			wsBillHeaderDetails2.setTotalPendingAmount((Double) row[2]);
			wsBillHeaderDetails2.setNoOfPDC(noOfPDC);

			wsBillHeaderDetails.add(wsBillHeaderDetails2);
		}
		return wsBillHeaderDetails;
	}

	/**
	 * Lists adjustment rows for the billed user whose balance has been fully settled.
	 */
	@GET
	@Path("/gridDataForRefundHistory")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSBillAdjustmentGrid> findByCriteriaBillRefundHistory(@QueryParam("page") final Long page, @QueryParam("limit") final int limit,
			@QueryParam("sort") final String sort, @QueryParam("id") final Long id, @QueryParam("billedUserType") final String billedUserType,
			@QueryParam("adjustmentType") final String adjustmentType, @QueryParam("feePlanType") final String feePlanType) {

		final DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);

		List<Map> map = null;

		List<BillHeader> count = null;

		if (billedUserType.equalsIgnoreCase("STUDENT") || billedUserType.equalsIgnoreCase("SPONSOR")
				|| billedUserType.equalsIgnoreCase("APPLICANT")) {

			// The refund views pass null for showAllSettlement, billId, currencyId and
			// whetherCreatedCurrency, so only the basic criteria filter the rows.
			map = this.billFeePlanRuleStageService.findByCriteriaBillAdjustmentFor(dataListCriteria, id, billedUserType, adjustmentType, feePlanType, null,
					null, null, null);

			// The total comes from a separate count query with the same filters, not from the size
			// of the page.
			count = this.billFeePlanRuleStageService.findTotalRecordsReceiptForStudent(id, billedUserType, adjustmentType, feePlanType, null);
		} else {

			map = this.billHeaderService.findByCriteriaBillAdjustmentFor(dataListCriteria, id, billedUserType, adjustmentType, null);

			count = this.billHeaderService.findTotalRecordsReceiptForStudent(id, billedUserType, adjustmentType, null);
		}

		final List<WSBillAdjustmentGrid> wsBillAdjustmentGrids = new ArrayList<WSBillAdjustmentGrid>(map.size());

		Long totalCount = Long.valueOf(count.size());

		for (final Map map2 : map) {

			final WSBillAdjustmentGrid wsBillAdjustmentGrid = this.mapper.map(map2, WSBillAdjustmentGrid.class);

			if (wsBillAdjustmentGrid.getTotalAdjustedAmount() == null) {
				wsBillAdjustmentGrid.setTotalAdjustedAmount(0d);
				wsBillAdjustmentGrid.setTotalBalanceAmount(wsBillAdjustmentGrid.getTotalAmount());
				wsBillAdjustmentGrid.setTotalTempBalanceAmount(wsBillAdjustmentGrid.getTotalAmount());
			} else {
				wsBillAdjustmentGrid.setTotalTempBalanceAmount(wsBillAdjustmentGrid.getTotalBalanceAmount());
			}
			// Refund history keeps only rows whose balance is exactly zero after the defaulting
			// above.
			if (wsBillAdjustmentGrid.getTotalBalanceAmount() == 0d) {

				wsBillAdjustmentGrids.add(wsBillAdjustmentGrid);
			}
		}

		GridData<WSBillAdjustmentGrid> gridData = new GridData<WSBillAdjustmentGrid>(page, totalCount, wsBillAdjustmentGrids, limit);

		return gridData;
	}

	/**
	 * Lists adjustment rows for the billed user that still have an outstanding balance.
	 */
	@GET
	@Path("/gridDataForRefundablePayments")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSBillAdjustmentGrid> findByCriteriaBillRefundablePayment(@QueryParam("page") final Long page, @QueryParam("limit") final int limit,
			@QueryParam("sort") final String sort, @QueryParam("id") final Long id, @QueryParam("billedUserType") final String billedUserType,
			@QueryParam("adjustmentType") final String adjustmentType, @QueryParam("feePlanType") final String feePlanType) {

		final DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);

		List<Map> map = null;

		List<BillHeader> count = null;

		if (billedUserType.equalsIgnoreCase("STUDENT") || billedUserType.equalsIgnoreCase("SPONSOR")
				|| billedUserType.equalsIgnoreCase("APPLICANT")) {

			map = this.billFeePlanRuleStageService.findByCriteriaBillAdjustmentFor(dataListCriteria, id, billedUserType, adjustmentType, feePlanType, null,
					null, null, null);

			count = this.billFeePlanRuleStageService.findTotalRecordsReceiptForStudent(id, billedUserType, adjustmentType, feePlanType, null);
		} else {

			map = this.billHeaderService.findByCriteriaBillAdjustmentFor(dataListCriteria, id, billedUserType, adjustmentType, null);

			count = this.billHeaderService.findTotalRecordsReceiptForStudent(id, billedUserType, adjustmentType, null);
		}

		final List<WSBillAdjustmentGrid> wsBillAdjustmentGrids = new ArrayList<WSBillAdjustmentGrid>(map.size());

		Long totalCount = Long.valueOf(count.size());

		for (final Map map2 : map) {

			final WSBillAdjustmentGrid wsBillAdjustmentGrid = this.mapper.map(map2, WSBillAdjustmentGrid.class);

			// Same defaulting as the refund history view: no adjustment means the balance is the
			// full total amount.
			if (wsBillAdjustmentGrid.getTotalAdjustedAmount() == null) {
				wsBillAdjustmentGrid.setTotalAdjustedAmount(0d);
				wsBillAdjustmentGrid.setTotalBalanceAmount(wsBillAdjustmentGrid.getTotalAmount());
				wsBillAdjustmentGrid.setTotalTempBalanceAmount(wsBillAdjustmentGrid.getTotalAmount());
			} else {
				wsBillAdjustmentGrid.setTotalTempBalanceAmount(wsBillAdjustmentGrid.getTotalBalanceAmount());
			}
			// Refundable payments keep only rows with a positive balance. Zero-balance rows belong
			// to the refund history view instead.
			if (wsBillAdjustmentGrid.getTotalBalanceAmount() > 0d) {

				wsBillAdjustmentGrids.add(wsBillAdjustmentGrid);
			}
		}

		GridData<WSBillAdjustmentGrid> gridData = new GridData<WSBillAdjustmentGrid>(page, totalCount, wsBillAdjustmentGrids, limit);

		return gridData;
	}

	@GET
	@Path("/findAllStudentPendingBillDetails")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSStudentBillDetails> findAllStudentBillDetails(@QueryParam("id") final Long id, @QueryParam("billedUserType") final String billedUserType,
			@QueryParam("raiseBillCategory") final RaiseBillCategory raiseBillCategory) {

		final List<StudentBillDetails> studentBillDetails = this.billHeaderService.findAllStudentBillDetails(id, billedUserType, raiseBillCategory);

		final List<WSStudentBillDetails> wsStudentBillDetails = new ArrayList<WSStudentBillDetails>(studentBillDetails.size());

		for (StudentBillDetails studentDetails : studentBillDetails) {

			WSStudentBillDetails wsStudentBillDetails2 = this.mapper.map(studentDetails, WSStudentBillDetails.class);

			// noOfSession is forced to zero on every row, replacing whatever the mapper copied.
			wsStudentBillDetails2.setNoOfSession(0l);

			wsStudentBillDetails.add(wsStudentBillDetails2);
		}

		return wsStudentBillDetails;
	}

	/**
	 * Returns pending bills for faculty payment, with rate labels and a per-page flag that says
	 * whether a total may be shown.
	 */
	@GET
	@Path("/findAllPendingBillsForFacultyPayment")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSStudentBillDetails> findAllPendingBillsForFacultyPayment(@QueryParam("page") final Long page, @QueryParam("limit") final int limit,
			@QueryParam("sort") final String sort, @QueryParam("id") final Long id, @QueryParam("billedUserType") final String billedUserType,
			@QueryParam("raiseBillCategory") final RaiseBillCategory raiseBillCategory) {

		final DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);

		// The page of rows and the total count come from separate queries. The count query
		// receives no DataListCriteria.
		final List<StudentBillDetails> studentBillDetails = this.billHeaderService.findAllPendingBillsForFacultyPayment(id, billedUserType, raiseBillCategory,
				dataListCriteria);

		final List<WSStudentBillDetails> wsStudentBillDetails = new ArrayList<WSStudentBillDetails>(studentBillDetails.size());

		final List<BillHeader> billHeaders = this.billHeaderService.findByTotalCountForFacultyPayment(id, billedUserType, raiseBillCategory);

		Long totalCount = (long) billHeaders.size();

		Long currencyId = null;

		Boolean isTotal = true;

		int count = 0;

		for (StudentBillDetails studentDetails : studentBillDetails) {

			isTotal = (currencyId == null || currencyId == studentDetails.getCurrencyId());
			currencyId = studentDetails.getCurrencyId();
			if (!isTotal) {

				count++;
			}
		}
		// The two loops differ only in the flag. When count is positive, every row gets
		// whetherDisplayTotal false. Otherwise every row gets true, so the flag is the same for
		// the whole page.
		if (count > 0) {

			for (StudentBillDetails studentDetails : studentBillDetails) {
				if (studentDetails.getExchangeRate() != null && studentDetails.getBaseCurrencyName() != null) {
					if (studentDetails.getCurrencyId() == studentDetails.getBaseCurrencyId()) {
						studentDetails.setCurrencyExchangeRate("  -  ");
					} else {
						studentDetails.setCurrencyExchangeRate(
								" 1 " + studentDetails.getBillCurrency() + " = " + studentDetails.getExchangeRate() + " " + studentDetails.getBaseCurrencyName());
					}
				} else {
					studentDetails.setCurrencyExchangeRate(null);
				}

				if (studentDetails.getConvertedAmount() != null && studentDetails.getBaseCurrencyCode() != null) {
					studentDetails.setConvertedAmount(studentDetails.getConvertedAmount());
				} else {
					studentDetails.setConvertedAmount(null);
				}
				// Rows spanning more than one currency must not display a combined total.
				studentDetails.setWhetherDisplayTotal(false);
				wsStudentBillDetails.add(this.mapper.map(studentDetails, WSStudentBillDetails.class));
			}

		} else {

			for (StudentBillDetails studentDetails : studentBillDetails) {
				if (studentDetails.getExchangeRate() != null && studentDetails.getBaseCurrencyName() != null) {
					if (studentDetails.getCurrencyId() == studentDetails.getBaseCurrencyId()) {
						studentDetails.setCurrencyExchangeRate("  -  ");
					} else {
						studentDetails.setCurrencyExchangeRate(
								" 1 " + studentDetails.getBillCurrency() + " = " + studentDetails.getExchangeRate() + " " + studentDetails.getBaseCurrencyName());
					}
				} else {
					studentDetails.setCurrencyExchangeRate(null);
				}

				if (studentDetails.getConvertedAmount() != null && studentDetails.getBaseCurrencyCode() != null) {
					studentDetails.setConvertedAmount(studentDetails.getConvertedAmount());
				} else {
					studentDetails.setConvertedAmount(null);
				}
				// All rows share one currency here, so a total can be displayed.
				studentDetails.setWhetherDisplayTotal(true);
				wsStudentBillDetails.add(this.mapper.map(studentDetails, WSStudentBillDetails.class));
			}
		}

		return new GridData<WSStudentBillDetails>(page, totalCount, wsStudentBillDetails, limit);
	}

	@GET
	@Path("/generateBillForApplicantRefundAmount")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long generateBillForApplicantRefund(@QueryParam("feeStageHeadConfigId") final Long feeStageHeadConfigId,
			@QueryParam("stageName") final String stageName, @QueryParam("id") final Long id, @QueryParam("billFor") final String billFor,
			@QueryParam("feePlanType") final String feePlanType, @QueryParam("amount") final Double amount) {

		// This endpoint always raises a payable bill of type P_AND_C_FEE. billForId is fixed at 2
		// whatever billFor holds.
		final RaiseBillCategory raiseBillCategory = RaiseBillCategory.BILL_PAYABLE;
		final RaiseBillType raiseBillType = RaiseBillType.P_AND_C_FEE;
		final Long billForId = 2L;

		// generateBills takes a list of config ids, so the single id is wrapped in a one-element
		// list.
		List<Long> feeStageHeadConfigIds = new ArrayList<Long>();

		feeStageHeadConfigIds.add(feeStageHeadConfigId);

		// Returns the id of the bill header created by the service.
		final Long billHeaderId = this.billHeaderService.generateBills(null, null, null, stageName, raiseBillType, id, billFor, amount, feePlanType,
				raiseBillCategory, null, null, billForId, null, feeStageHeadConfigIds, null, null, null, null, null, null);

		return billHeaderId;
	}

	@GET
	@Path("/generateBillForServiceRequest")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long generateServiceRequestBillForStudentAndFaculty(@QueryParam("id") final Long id, @QueryParam("billFor") final String billedUserType,
			@QueryParam("feePlanType") final String feePlanType, @QueryParam("feeHeadId") final Long feeHeadId,
			@QueryParam("serviceRequestId") final Long serviceRequestId, @QueryParam("feePlanStageId") final Long feePlanStageId,
			@QueryParam("raiseBillCategory") final RaiseBillCategory raiseBillCategory) {

		// The trailing argument is always passed as null from this endpoint.
		final Long billHeader = this.billHeaderService.generateServiceRequestBillForStudentAndFaculty(id, billedUserType, feeHeadId, feePlanType,
				serviceRequestId, feePlanStageId, raiseBillCategory, null);

		return billHeader;
	}

	@GET
	@Path("/findAllServiceRequestBillDetails")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSServiceRequestBillDetails> findAllServiceRequestRefundBillDetailsByServiceRequestId(@QueryParam("page") final Long page,
			@QueryParam("limit") final int limit, @QueryParam("sort") final String sort, @QueryParam("serviceRequestId") final Long serviceRequestId,
			@QueryParam("feeHeadId") final Long feeHeadId, @QueryParam("raiseBillCategory") final RaiseBillCategory raiseBillCategory) {

		final DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);

		final List<ServiceRequestBillDetailsModel> serviceRequestBillDetailsModels = this.billHeaderService.findAllServiceRequestBillDetails(dataListCriteria,
				serviceRequestId, feeHeadId, raiseBillCategory);

		// The total comes from a dedicated count query, so it does not depend on page or limit.
		final Long totalCount = this.billHeaderService.findTotalCountServiceRequestBillDetails(serviceRequestId, raiseBillCategory, feeHeadId);

		final List<WSServiceRequestBillDetails> details = new ArrayList<WSServiceRequestBillDetails>(serviceRequestBillDetailsModels.size());

		// Rows are mapped one to one with no filtering, so the page holds exactly what the service
		// returned.
		for (final ServiceRequestBillDetailsModel model : serviceRequestBillDetailsModels) {
			details.add(this.mapper.map(model, WSServiceRequestBillDetails.class));
		}

		return new GridData<WSServiceRequestBillDetails>(page, totalCount, details, limit);
	}

	/* To find all student pending payment and refund payment amount details */

	@GET
	@Path("/findAllStudentPendingAmountAndRefundedAmount")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSStudentPendingAmountAndRefundAmount studentPendingAmountAndRefundedAmount(
		      @QueryParam("admissionId") Long admissionId) {
StudentPendingAmountAndRefundAmountModel models= billHeaderService.studentPendingAmountAndRefundedAmount(admissionId);
	return mapper.map(models,WSStudentPendingAmountAndRefundAmount.class);
	}

	/* To find all student pending payment details */

@GET
@Path("/findAllStudentPendingPaymentDetails")
@Produces(MediaType.APPLICATION_JSON)
@PreAuthorize("hasAuthority('COREERP')")
public GridData<WSStudentPendingPaymentDetails> findAllStudentPendingPaymentDetails(
@QueryParam("admissionId") Long admissionId,
@QueryParam("page") Long page,
@QueryParam("limit") int limit,
@QueryParam("sort") String sort) {
	DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort,
			page, limit);
	List<StudentPendingPaymentDetailModel> models=billHeaderService.findAllStudentPendingPaymentDetails(admissionId,dataListCriteria);
	Long totalCount=billHeaderService.totalCountOfStudentPendingPayments(admissionId);
	List<WSStudentPendingPaymentDetails> details = new ArrayList<WSStudentPendingPaymentDetails>(
			models.size());
	for (StudentPendingPaymentDetailModel model : models) {
		details.add(mapper.map(model, WSStudentPendingPaymentDetails.class));
	}
	 return new GridData(page,totalCount,details,limit);
	
}

/* To find all student pending refund details */

@GET
@Path("/findAllStudentPendingRefundDetails")
@Produces(MediaType.APPLICATION_JSON)
@PreAuthorize("hasAuthority('COREERP')")
public GridData<WSStudentPendingPaymentDetails> findAllStudentPendingRefundDetails(
@QueryParam("admissionId") Long admissionId,
@QueryParam("page") Long page,
@QueryParam("limit") int limit,
@QueryParam("sort") String sort) {
	DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort,
			page, limit);
	List<StudentPendingPaymentDetailModel> models=billHeaderService.findAllStudentPendingRefundDetails(admissionId,dataListCriteria);
	Long totalCount=billHeaderService.totalCountOfStudentPendingRefunds(admissionId);
	List<WSStudentPendingPaymentDetails> details = new ArrayList<WSStudentPendingPaymentDetails>(
			models.size());
	for (StudentPendingPaymentDetailModel model : models) {
		details.add(mapper.map(model, WSStudentPendingPaymentDetails.class));
	}
	 return new GridData(page,totalCount,details,limit);
	
}

/* Fetch all the repetition bills of student */
@GET
@Path("/findAllStudentRepetitionBillDetails")
@Produces(MediaType.APPLICATION_JSON)
@PreAuthorize("hasAuthority('COREERP')")

public GridData<WSStudentPendingPaymentDetails> findAllStudentRepetitionBillDetails(
@QueryParam("studentId") Long studentId,
@QueryParam("feePlanRuleStageId") Long feePlanRuleStageId,
@QueryParam("page") Long page,
@QueryParam("limit") int limit,
@QueryParam("sort") String sort) {
	DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort,
			page, limit);
	List<StudentPendingPaymentDetailModel> models=billHeaderService.findAllStudentRepetitionBillDetails(studentId,feePlanRuleStageId,dataListCriteria);
	Long totalCount=billHeaderService.totalCountOfStudentRepetitionBill(studentId,feePlanRuleStageId);
	List<WSStudentPendingPaymentDetails> details = new ArrayList<WSStudentPendingPaymentDetails>(
			models.size());
	for (StudentPendingPaymentDetailModel model : models) {
		details.add(mapper.map(model, WSStudentPendingPaymentDetails.class));
	}
	 return new GridData(page,totalCount,details,limit);
	
}

/* Get all the applicant for application fee plan */
@GET
@Path("/findAllApplicantForApplicationFeePlan")
@Produces(MediaType.APPLICATION_JSON)
@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSBillHeaderByFeePlanTypeGrid> findAllApplicantForApplicationFeePlan(@QueryParam("feePlanId") Long feePlanId,
			@QueryParam("applicantId") Long applicantId,@QueryParam("page") Long page,
			@QueryParam("limit") int limit,@QueryParam("sort") String sort){
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort,
				page, limit);
		List<BillHeaderByFeePlanTypeModel> models=billHeaderService.findAllApplicantForApplicationFeePlan(feePlanId,applicantId,dataListCriteria);
		List<BillHeader> billHeaders=billHeaderService.totalCountOfApplicantForApplicationFeePlan(feePlanId,applicantId);
		Long totalCount=(long) billHeaders.size();
		List<WSBillHeaderByFeePlanTypeGrid> details = new ArrayList<WSBillHeaderByFeePlanTypeGrid>(
				models.size());
		for (BillHeaderByFeePlanTypeModel model : models) {
			details.add(mapper.map(model, WSBillHeaderByFeePlanTypeGrid.class));
		}
		 return new GridData(page,totalCount,details,limit);
	
}

/* Get All Students For Program Fee Plan */
@GET
@Path("/findAllStudentForProgramFeePlan")
@Produces(MediaType.APPLICATION_JSON)
@PreAuthorize("hasAuthority('COREERP')")
public GridData<WSBillHeaderByFeePlanTypeGrid> findAllStudentForProgramFeePlan(@QueryParam("feePlanId") Long feePlanId,
		@QueryParam("studentId") Long studentId,@QueryParam("page") Long page,
		@QueryParam("limit") int limit,@QueryParam("sort") String sort ){
	DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort,
			page, limit);
	List<BillHeaderByFeePlanTypeModel> models=billHeaderService.findAllStudentForProgramFeePlan(feePlanId,studentId,dataListCriteria);
	List<BillHeader> billHeaders=billHeaderService.totalCountOfStudentForProgramFeePlan(feePlanId,studentId);
	Long totalCount=(long) billHeaders.size();
	List<WSBillHeaderByFeePlanTypeGrid> details = new ArrayList<WSBillHeaderByFeePlanTypeGrid>(
			models.size());
	for (BillHeaderByFeePlanTypeModel model : models) {
		details.add(mapper.map(model, WSBillHeaderByFeePlanTypeGrid.class));
	}
	 return new GridData(page,totalCount,details,limit);
	
	
}

/* Get All Fee Payers For a Fee Plan, either service receivable users or students */
@GET
@Path("/findAllUsersForServiceFeePlan")
@Produces(MediaType.APPLICATION_JSON)
@PreAuthorize("hasAuthority('COREERP')")
public GridData<WSBillHeaderByFeePlanTypeGrid> findAllUsersForServiceFeePlan(@QueryParam("feePlanId") Long feePlanId,
		@QueryParam("page") Long page,@QueryParam("limit") int limit,@QueryParam("sort") String sort,@QueryParam("whetherServiceReceivable") Boolean whetherServiceReceivable ){
	GridData<WSBillHeaderByFeePlanTypeGrid> gridData = null;
	DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort,
			page, limit);
	if(whetherServiceReceivable)
	{
	
	List<BillHeaderByFeePlanTypeModel> models=billHeaderService.findAllUsersForServiceFeePlan(feePlanId,dataListCriteria);
	List<BillHeader> billHeaders=billHeaderService.totalCountOfUsersForServiceFeePlan(feePlanId);
	Long totalCount=(long) billHeaders.size();
	List<WSBillHeaderByFeePlanTypeGrid> details = new ArrayList<WSBillHeaderByFeePlanTypeGrid>(
			models.size());
	for (BillHeaderByFeePlanTypeModel model : models) {
		
		WSBillHeaderByFeePlanTypeGrid wsBillHeaderByFeePlanTypeGrid = mapper.map(model, WSBillHeaderByFeePlanTypeGrid.class);
		String name;
		if(model.getMiddleName()!=null)
		{
			name = model.getFirstName().concat(" " + model.getMiddleName()).concat(" "+ model.getLastName());
		}
		else
		{	
			name = model.getFirstName().concat(" "+ model.getLastName());
		}
		wsBillHeaderByFeePlanTypeGrid.setUserName(name);
			details.add(wsBillHeaderByFeePlanTypeGrid);
	}
	 gridData=new GridData(page,totalCount,details,limit);
	}
	// For student
	else
	{
	List<BillHeaderByFeePlanTypeModel> models=billHeaderService.findAllStudentForProgramFeePlan(feePlanId,null,dataListCriteria);
	List<BillHeader> billHeaders=billHeaderService.totalCountOfStudentForProgramFeePlan(feePlanId,null);
	Long totalCount=(long) billHeaders.size();
	List<WSBillHeaderByFeePlanTypeGrid> details = new ArrayList<WSBillHeaderByFeePlanTypeGrid>(
			models.size());
	for (BillHeaderByFeePlanTypeModel model : models) {
		model.setUserId(model.getStudentId());
		model.setUserName(model.getStudentName());
		 
		details.add(mapper.map(model, WSBillHeaderByFeePlanTypeGrid.class));
	}
	 gridData=new GridData(page,totalCount,details,limit);

	}
	
	return gridData;
}

/* To Check whether admission commitment fee completed with paid status or not */
@GET
@Path("/admissionCommitmentFeePaid")
@PreAuthorize("hasAuthority('COREERP')")

public Boolean wheatherAdmissionCommitmentFeePaid(@QueryParam("id") Long id,
				@QueryParam("programBatchSeatId") Long programBatchSeatId)
{
	return billHeaderService.wheatherAdmissionCommitmentFeePaid(id,programBatchSeatId);
	

	
}

// Find all admissionIds having pending payment

@GET
@Path("/findAllAdmissionIdsWithPendingPayments")
@Produces(MediaType.APPLICATION_JSON)
@Consumes(MediaType.APPLICATION_JSON)
@PreAuthorize("hasAuthority('COREERP')")
public List<Long> findAllAdmissionIdsWithPendingPayments(
@QueryParam("admissionId") Long admissionId) {
	List<Long> admissionIds=new ArrayList<>();
	admissionIds.add(admissionId);
	return billHeaderService.findAllAdmissionIdsWithPendingPayments(admissionIds);
	
}

// Find all admissionIds having pending refund

@GET
@Path("/findAllAdmissionIdsWithPendingRefunds")
@Produces(MediaType.APPLICATION_JSON)
@Consumes(MediaType.APPLICATION_JSON)
@PreAuthorize("hasAuthority('COREERP')")
public List<Long> findAllAdmissionIdsWithPendingRefunds(
@QueryParam("admissionId") Long admissionId) {
	List<Long> admissionIds=new ArrayList<>();
	admissionIds.add(admissionId);
	return billHeaderService.findAllAdmissionIdsWithPendingRefunds(admissionIds);
	
}

/* Fetch bill details for given bill no */
@GET
@Path("/findAllBillNoForVoucher")
@Produces(MediaType.APPLICATION_JSON)
@Consumes(MediaType.APPLICATION_JSON)
@PreAuthorize("hasAuthority('COREERP')")
public List<WSNameValue> findAllBillNoForVoucher(@QueryParam("billNo") String billNo,
		@QueryParam("billId")Long billId)
{
	Long academyLocationId=academiaHelper.getLoggedInAcademyLocationId();
	
	List<BillNoSmartSearchDetails> billNoSmartSearchDetails=billHeaderService.findAllBillNoForVoucher(billId,billNo,academyLocationId);
	List<WSNameValue> values=new ArrayList<>(billNoSmartSearchDetails.size());
	String billno;
	Long billid;
	for(BillNoSmartSearchDetails billHeader:billNoSmartSearchDetails)
	{
		
		WSNameValue value=mapper.map(billHeader,WSNameValue.class);
		 billno=billHeader.getBillNO();
		 billid=billHeader.getBillId();
		 value.setValue(billno);
		 value.setId(billid);
		values.add(value);
	}
	return values;

}

/* Find Billing Count for the logged in academy location */

@POST
@Path("/findBillingCount")
@Consumes(MediaType.APPLICATION_JSON)
@Produces(MediaType.APPLICATION_JSON)
@PreAuthorize("hasAuthority('COREERP')")

public WSFeeDashlet findBillingCount(ProgSlctnProcessSearchCriteria  wsProgSlctnProcessSearchCriteria)
	{
		List<Long> academyLocationIds=new ArrayList<>();
		academyLocationIds.add(academiaHelper.getLoggedInAcademyLocationId());
		wsProgSlctnProcessSearchCriteria.setAcademyLocationId(academyLocationIds);
		FeeDashletModel dashletModel=billHeaderService.findBillingCount(wsProgSlctnProcessSearchCriteria);
		return mapper.map(dashletModel,WSFeeDashlet.class);
		
		
	}

/* Find Billing Count per academy location of the user */

@POST
@Path("/findBillingCountGrid")
@Consumes(MediaType.APPLICATION_JSON)
@Produces(MediaType.APPLICATION_JSON)
@PreAuthorize("hasAuthority('COREERP')")

public List<WSFeeDashlet> findBillingCountGrid(ProgSlctnProcessSearchCriteria  wsProgSlctnProcessSearchCriteria)
	{
		List<WSFeeDashlet> list=new ArrayList<>();
		List<Long> academyLocationIds=academiaHelper.getUserAcademyLocationIds();
		wsProgSlctnProcessSearchCriteria.setAcademyLocationId(academyLocationIds);
		List<FeeDashletModel> dashletModels=billHeaderService.findBillingCountGrid(wsProgSlctnProcessSearchCriteria);
		for(FeeDashletModel dashletModel:dashletModels)
		{
			dashletModel.setAcademyLocationName(dashletModel.getAcademyCode()+"-"+dashletModel.getLocationCode());
		WSFeeDashlet wsFeeDashlet=mapper.map(dashletModel,WSFeeDashlet.class);
		list.add(wsFeeDashlet);
		}
		return list;
		
		
}

@POST
@Path("/findBillingCountForStudent")
@Consumes(MediaType.APPLICATION_JSON)
@Produces(MediaType.APPLICATION_JSON)
@PreAuthorize("hasAuthority('COREERP')")

public WSFeeDashlet findBillingCountForStudent(ProgSlctnProcessSearchCriteria  wsProgSlctnProcessSearchCriteria)
	{
	WSUser wsUser;
	if(wsProgSlctnProcessSearchCriteria.getStudentId()!=null)
	{
		wsProgSlctnProcessSearchCriteria.setUserId(wsProgSlctnProcessSearchCriteria.getStudentId());
	}
	else
	{
		wsUser=academiaHelper.getUserFromTheSecurityContext();
		wsProgSlctnProcessSearchCriteria.setUserId(wsUser.getId());
		
	}
		
		FeeDashletModel dashletModel=billHeaderService.findBillingCountForStudent(wsProgSlctnProcessSearchCriteria);
		return mapper.map(dashletModel,WSFeeDashlet.class);
		
		
	}

/* Find fee report */

@GET
@Path("/findStudentFeeReport")
@Produces(MediaType.APPLICATION_JSON)
@Consumes(MediaType.APPLICATION_JSON)
@PreAuthorize("hasAuthority('COREERP')")
public GridData<WSFeeReportModel> findStudentFeeReport(@QueryParam("page") Long page,
@QueryParam("limit") int limit,
@QueryParam("sort") String sort,
@QueryParam("voucherMode") VoucherMode voucherMode,
@QueryParam("studentId") Long studentId,
@QueryParam("programId") Long programId,
@QueryParam("batchId") Long batchId,
@QueryParam("academyLocationIds") String academyLocationIds,
@QueryParam("seatId") Long seatId,
@QueryParam("feePlanId") Long feePlanId,
@QueryParam("feePlanTypeId") Long feePlanTypeId,
@QueryParam("periodId") Long periodId,
@QueryParam("fromdate") String fromdate,
@QueryParam("todate") String todate,
@QueryParam("paymentModeId") Long paymentModeId,
@QueryParam("onlyStudent") Boolean onlyStudent,
@QueryParam("programGroupId") String programGroupId,
@QueryParam("programCategoryId") Long programCategoryId,
@QueryParam("intakeYear") Long intakeYearId,
@QueryParam("studentStatus") String studentStatus,
@QueryParam("sectionId") Long sectionId) {
	
	return feesReportService.findStudentFeeReport(page,limit,sort,voucherMode,studentId,programId,batchId,academyLocationIds,seatId,feePlanId,feePlanTypeId,periodId,fromdate,todate,paymentModeId,onlyStudent,programGroupId,programCategoryId,intakeYearId,studentStatus,sectionId);


	
}

/* Find program wise consolidated fee report */

@GET
@Path("/findProgramConsolidatedFeeReport")
@Produces(MediaType.APPLICATION_JSON)
@Consumes(MediaType.APPLICATION_JSON)
@PreAuthorize("hasAuthority('COREERP')")
public GridData<WSFeeReportModel> findProgramConsolidatedFeeReport(
@QueryParam("page") Long page,
@QueryParam("limit") int limit,
@QueryParam("sort") String sort,
@QueryParam("programGroupId") Long programGroupId,
@QueryParam("programId") Long programId,
@QueryParam("batchId") Long batchId,
@QueryParam("academyLocationIds") String academyLocationIds,
@QueryParam("seatId") Long seatId,
@QueryParam("fromdate") String fromdate,
@QueryParam("todate") String todate,
@QueryParam("onlyApplicant") Boolean onlyApplicant,
@QueryParam("intakeyear") Long intakeYear) {
	
	return feesReportService.findProgramConsolidatedFeeReport(page,limit,sort,programGroupId,programId,batchId,academyLocationIds,seatId,fromdate,todate,onlyApplicant,intakeYear);


	
}

/* To find outstanding for student */
@GET
@Path("/findAllOutstandingForStudent")
@Produces(MediaType.APPLICATION_JSON)
@Consumes(MediaType.APPLICATION_JSON)
@PreAuthorize("hasAuthority('COREERP')")
public GridData<WSFeeReportModel> findAllOutstandingForStudent(@QueryParam("page") Long page,
@QueryParam("limit") int limit,
@QueryParam("sort") String sort,
@QueryParam("voucherMode") VoucherMode voucherMode,
@QueryParam("studentId") Long studentId,
@QueryParam("programId") Long programId,
@QueryParam("batchId") Long batchId,
@QueryParam("academyLocationIds") String academyLocationIds,
@QueryParam("seatId") Long seatId,
@QueryParam("feePlanId") Long feePlanId,
@QueryParam("feePlanTypeId") Long feePlanTypeId,
@QueryParam("periodId") Long periodId,
@QueryParam("fromdate") String fromdate,
@QueryParam("todate") String todate, 
@QueryParam("onlyStudent") Boolean onlyStudent,
@QueryParam("billDueFromDate") String billDueFromDate,
@QueryParam("billDueToDate") String billDueToDate,
@QueryParam("billingStatus") BillStatus billingStatus,
@QueryParam("programGroupId") String programGroupId,
@QueryParam("programCategoryId") Long programCategoryId,
@QueryParam("intakeYear") Long intakeYear,
@QueryParam("studentStatus") String studentStatus,
@QueryParam("sectionId") Long sectionId) {
	return feesReportService.findAllOutstandingForStudentOptimized(page,limit,sort,voucherMode,studentId,programId,batchId,academyLocationIds,seatId,feePlanId,feePlanTypeId,periodId,fromdate,todate,onlyStudent,billDueFromDate,billDueToDate,billingStatus,programGroupId,programCategoryId,intakeYear,studentStatus,sectionId);
	
}

/**
 * REST endpoints under /billHeader for fee, outstanding and bill adjustment reports. Every
 * endpoint requires the COREERP authority, and results are mapped from service models to WS models
 * with Dozer.
 */

	@GET
    @Path("/findAllStudentFeesDiscountReport")
	@Produces(value =MediaType.APPLICATION_JSON)
	@Consumes(value =MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSFeeReportModel> findAllStudentFeesDiscountReport(@QueryParam("page") Long page, 
			@QueryParam("limit") int limit,
			@QueryParam("sort") String sort,@QueryParam("programId") Long programId,@QueryParam("batchId") Long batchId,
			@QueryParam("academyLocationIds")String academyLocationIds,
			@QueryParam("discountId") Long discountId, @QueryParam("studentId") Long studentId,@QueryParam("seatId") Long seatId,
			@QueryParam("feeHeadId") Long feeHeadId,@QueryParam("feePlanId") Long feePlanId,
			@QueryParam("feePlanTypeId") Long feePlanTypeId,@QueryParam("periodId") Long periodId,
			@QueryParam("onlyStudent") Boolean onlyStudent,
			@QueryParam("programGroupId") String programGroupId,@QueryParam("programCategoryId") Long programCategoryId,
			@QueryParam("fromdate") String fromdate, 
			@QueryParam("todate") String todate,@QueryParam("intakeYear") Long intakeYear, 
			@QueryParam("studentStatus") String studentStatus) {		
		// Parsing and paging are left to the report service; the query parameters pass through
		// unchanged.
		return feesReportService.findAllStudentFeesDiscountReport(page,limit,sort,programId,batchId,academyLocationIds,
				discountId,studentId,seatId,feeHeadId,feePlanId,feePlanTypeId,periodId,onlyStudent,
				programGroupId,programCategoryId,fromdate,todate,intakeYear,studentStatus);	
	}

	@GET
    @Path("/findApplicantConsolidatedFeeReport")
	@Produces(value =MediaType.APPLICATION_JSON)
	@Consumes(value =MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSFeeReportModel> findApplicantConsolidatedFeeReport(@QueryParam("page") Long page, 
			@QueryParam("limit") int limit,@QueryParam("sort") String sort,
			@QueryParam("voucherMode") VoucherMode voucherMode,@QueryParam("applicantId") Long applicantId,
			@QueryParam("programId") Long programId,@QueryParam("batchId") Long batchId,
			@QueryParam("academyLocationIds") String academyLocationIds, 
			@QueryParam("seatId") Long seatId,@QueryParam("feePlanId") Long feePlanId,
			@QueryParam("feePlanTypeId") Long feePlanTypeId,@QueryParam("fromdate") String fromdate, 
			@QueryParam("todate") String todate,@QueryParam("paymentModeId") Long paymentModeId, 
			@QueryParam("intakeYear") Long intakeYear, @QueryParam("onlyApplicant") Boolean onlyApplicant) {		
		// All query parameters are passed through unchanged to the report service.
		return feesReportService.findApplicantConsolidatedFeeReport(page,limit,sort,voucherMode,applicantId,
				programId,batchId,academyLocationIds,seatId,feePlanId,feePlanTypeId,
				fromdate,todate,paymentModeId,intakeYear,onlyApplicant);		
	}

	@GET
    @Path("/findAllOutstandingForApplicant")
	@Produces(value =MediaType.APPLICATION_JSON)
	@Consumes(value =MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSFeeReportModel> findAllOutstandingForApplicant(@QueryParam("page") Long page, 
			@QueryParam("limit") int limit,@QueryParam("sort") String sort,
			@QueryParam("voucherMode") VoucherMode voucherMode,@QueryParam("applicantId") Long applicantId,
			@QueryParam("programId") Long programId,@QueryParam("batchId") Long batchId,
			@QueryParam("academyLocationIds") String academyLocationIds, 
			@QueryParam("seatId") Long seatId,@QueryParam("feePlanId") Long feePlanId,
			@QueryParam("feePlanTypeId") Long feePlanTypeId,@QueryParam("fromdate") String fromdate, 
			@QueryParam("todate") String todate, @QueryParam("onlyApplicant") Boolean onlyApplicant,
			@QueryParam("billDueFromDate") String billDueFromDate,
			@QueryParam("billDueToDate") String billDueToDate,
			@QueryParam("billingStatus") BillStatus billingStatus,
			@QueryParam("intakeyear") Long intakeYear) {
		// Sort, page and limit become the paging criteria for the first query only.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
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
		wsFeeReportModel.setBillingStatus(billingStatus);
		wsFeeReportModel.setIntakeYear(intakeYear);
		wsFeeReportModel.setBillDueFromDate(DAOUtil.stringToDateConvertion(billDueFromDate));
		wsFeeReportModel.setBillDueToDate(DAOUtil.stringToDateConvertion(billDueToDate));
		List<Long> ids = DAOUtil.StringConvertToListValues(academyLocationIds);
		wsFeeReportModel.setAcademyLocationIds(ids);
		List<WSFeeReportModel> list = new ArrayList<WSFeeReportModel>();
		FeeReportModel feeReportModel = mapper.map(wsFeeReportModel, FeeReportModel.class);
		// This is set after mapping, so the service always sees the logged-in location here,
		// whatever the mapper copied. The academyLocationIds list is a separate filter.
		feeReportModel.setAcademyLocationId(academiaHelper.getLoggedInAcademyLocationId());
		List<FeeReportModel> finalList =  billHeaderService.findAllOutstandingForApplicant(feeReportModel, dataListCriteria);
		// The count comes from running the same query again without paging criteria and taking its
		// size, so every call runs the query twice.
		Long totalCount = (long) billHeaderService.findAllOutstandingForApplicant(feeReportModel, null).size();
		for (FeeReportModel model : finalList) {
			WSFeeReportModel wsModel = mapper.map(model, WSFeeReportModel.class);
			list.add(wsModel);
		}
		return new GridData<WSFeeReportModel>(
				page, totalCount, list, limit);
	}

	@GET
    @Path("/findAllBillNoByAcademyLocations")
	@Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSNameValue> findAllBillNoByAcademyLocations(@QueryParam("billNo") String billNo,
																@QueryParam("academyLocationIds")String academyLocationIds) {
		List<Long> ids = new ArrayList<Long>();
		// A null or blank academyLocationIds falls back to the logged-in location, so the id list
		// passed on is never empty.
		if(academyLocationIds!= null && !academyLocationIds.trim().equals("")) {
			ids = DAOUtil.StringConvertToListValues(academyLocationIds);
		}else {
			ids.add(academiaHelper.getLoggedInAcademyLocationId());
		}
		List<BillNoSmartSearchDetails> billNoSmartSearchDetails = billHeaderService.findAllBillNoByAcademyLocations(billNo,ids);
		List<WSNameValue> values = new ArrayList<WSNameValue>(billNoSmartSearchDetails.size());
		for (BillNoSmartSearchDetails billHeader : billNoSmartSearchDetails) {
			// Dozer maps the remaining fields, then value and id are overwritten with the bill
			// number and the bill id.
			WSNameValue value =   mapper.map(billHeader, WSNameValue.class);
			value.setValue(billHeader.getBillNO());
			value.setId(billHeader.getBillId());
			values.add(value);	
		}
		return values;
	}

	@GET
    @Path("/findAllOutstandingReportForStudentAgeingReport")
	@Produces(value =MediaType.APPLICATION_JSON)
	@Consumes(value =MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSAgeingReportModel> findAllOutstandingForStudentForAgeingReport() {
		FeeReportModel feeReportModel = new FeeReportModel();
		feeReportModel.setAcademyLocationId(academiaHelper.getLoggedInAcademyLocationId());
		// Null criteria means the service receives no paging, so the full outstanding list is
		// returned.
		List<AgeingReportModel> listOfAgeingReportModel =  billHeaderService.findAllOutstandingForStudentForAgeingReport(feeReportModel, null);
		List<WSAgeingReportModel> list = new ArrayList<WSAgeingReportModel>(0);
		WSAgeingReportModel wsModel = null;
		for (AgeingReportModel model : listOfAgeingReportModel) {
			wsModel = mapper.map(model, WSAgeingReportModel.class);
			list.add(wsModel);
		}
		// The page, total and limit passed to the grid are fixed values and do not depend on how
		// many rows the list holds.
		return new GridData<WSAgeingReportModel>(
				Long.valueOf(1), Long.valueOf(100), list, 50);
	}

	@GET
    @Path("/findRemainingAmountForReceipt")
	@Produces(value =MediaType.APPLICATION_JSON)
	@Consumes(value =MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Double findRemainingAmountForReceipt(@QueryParam("userType") String userType,
											   @QueryParam("id") Long id) {
		// userType is matched case-insensitively, and exactly one of the four id slots receives
		// id. Any other type returns 0.0 without querying.
		if(userType.equalsIgnoreCase("student")) {
			return billHeaderService.findOutstandingBillingAmountForStudentByStudentIdOrApplicantIdOrUserIdOrSponsorId(id, null, null, null);
		}else if(userType.equalsIgnoreCase("applicant")) {
			return billHeaderService.findOutstandingBillingAmountForStudentByStudentIdOrApplicantIdOrUserIdOrSponsorId(null, id, null, null);
		}else if(userType.equalsIgnoreCase("user")) {
			return billHeaderService.findOutstandingBillingAmountForStudentByStudentIdOrApplicantIdOrUserIdOrSponsorId(null, null, id, null);
		}else if(userType.equalsIgnoreCase("sponsor")) {
			return billHeaderService.findOutstandingBillingAmountForStudentByStudentIdOrApplicantIdOrUserIdOrSponsorId(null, null, null, id);
		}
		return 0.0;
	}

	@GET
    @Path("/findAllApplicantFeesDiscountReport")
	@Produces(value =MediaType.APPLICATION_JSON)
	@Consumes(value =MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSFeeReportModel> findAllApplicantFeesDiscountReport(@QueryParam("page") Long page, 
			@QueryParam("limit") int limit,@QueryParam("sort") String sort,@QueryParam("programId") Long programId,
			@QueryParam("batchId") Long batchId,@QueryParam("academyLocationIds") String academyLocationIds,
			@QueryParam("discountId") Long discountId, @QueryParam("applicantId") Long applicantId,@QueryParam("seatId") Long seatId,
			@QueryParam("feeHeadId") Long feeHeadId,@QueryParam("feePlanId") Long feePlanId,
			@QueryParam("feePlanTypeId") Long feePlanTypeId,@QueryParam("onlyApplicant") Boolean onlyApplicant,
			@QueryParam("fromdate") String fromdate,@QueryParam("todate") String todate,
			@QueryParam("intakeYear") Long intakeYear) {		
		
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		
		WSFeeReportModel wsFeeReportModel = new WSFeeReportModel();
		wsFeeReportModel.setProgramId(programId);
		wsFeeReportModel.setBatchId(batchId);
		wsFeeReportModel.setSeatId(seatId);
		wsFeeReportModel.setFeePlanTypeId(feePlanTypeId);
		wsFeeReportModel.setApplicantId(applicantId);
		wsFeeReportModel.setDiscountId(discountId);
		wsFeeReportModel.setFeeHeadId(feeHeadId);
		wsFeeReportModel.setFeePlanId(feePlanId);
		wsFeeReportModel.setIntakeYear(intakeYear);
		List<Long> ids = DAOUtil.StringConvertToListValues(academyLocationIds);
		wsFeeReportModel.setAcademyLocationIds(ids);
		wsFeeReportModel.setOnlyApplicant(onlyApplicant);
		List<WSFeeReportModel> list = new ArrayList<WSFeeReportModel>();
		FeeReportModel feeReportModel = mapper.map(wsFeeReportModel, FeeReportModel.class);
		// This is set after mapping, so the service sees the logged-in location alongside the
		// academyLocationIds filter list.
		feeReportModel.setAcademyLocationId(academiaHelper.getLoggedInAcademyLocationId());
		List<FeeReportModel> finalList =  billHeaderService.findAllApplicantFeesDiscountReport(feeReportModel, dataListCriteria);
		
		// Each row on the current page triggers an application lookup and an address lookup. Rows
		// outside the page are not enriched.
		for (FeeReportModel feeReportModelFinal : finalList)
		{
			Application application = applicationService.findByIdWithPersonDetails(feeReportModelFinal.getApplicantId());
			ApplicantPerson applicantPerson = application.getPerson();
			List<ApplicantAddress> personAddresses = applicantAddressService.findByPersonId(applicantPerson.getId());
			// With no addresses, the address field keeps whatever the service returned.
			if (personAddresses.size() > 0) 
			{
				for (ApplicantAddress personAddress : personAddresses) 
				{
					// Null addresses are skipped. If several addresses are primary, the last one
					// in the list sets the address.
					if (personAddress != null && personAddress.getWhetherPrimary()) 
					{
						feeReportModelFinal.setAddress(personAddress.getAddressText());
					}
				}
			}
			feeReportModelFinal.setMobileNo(applicantPerson.getMobileNumber());
			feeReportModelFinal.setEmailId(applicantPerson.getEmailId());
		}
		
		// The total comes from the unpaged query, while enrichment above covered only the paged
		// rows.
		Long totalCount = (long) billHeaderService.findAllApplicantFeesDiscountReport(feeReportModel, null).size();
		WSFeeReportModel wsModel = null;
		for (FeeReportModel model : finalList) {
			wsModel = mapper.map(model, WSFeeReportModel.class);
			list.add(wsModel);
		}
		return new GridData<WSFeeReportModel>(
				page, totalCount, list, limit);
	}

	@GET
	@Path("/gridDataBillAdjustmentForOnlinePayment")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSBillAdjustmentGrid> findByCriteriaBillAdjustmentForOnlinePayment(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort, @QueryParam("id") Long id,
			@QueryParam("billedUserType") String billedUserType, @QueryParam("adjustmentType") String adjustmentType,
			@QueryParam("feePlanType") String feePlanType, @QueryParam("showAllSettlement") String showAllSettlements,
			@QueryParam("isStudentFeeHeadScreen") Boolean isStudentFeeHeadScreen,
			@QueryParam("billIds") String billIds, @QueryParam("screen") String screen,
			@QueryParam("isRequestFromMobile") Boolean isRequestFromMobile) {
		GridData<WSBillAdjustmentGrid> gridData = new GridData<WSBillAdjustmentGrid>();
		gridData = getBillAdjustmentGrid(sort, page, limit, billIds, screen, id, billedUserType, adjustmentType,
				feePlanType, showAllSettlements, isStudentFeeHeadScreen, isRequestFromMobile);
		return gridData;
	}

	/**
	 * The order of the pipeline matters: fetch, map and de-duplicate, apply payment rules, then
	 * page. It is public and can be called directly, not only through the endpoint.
	 */
	public GridData<WSBillAdjustmentGrid> getBillAdjustmentGrid(String sort, Long page, int limit, String billIds,
			String screen, Long id, String billedUserType, String adjustmentType, String feePlanType,
			String showAllSettlements, Boolean isStudentFeeHeadScreen, Boolean isRequestFromMobile) {
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<Long> billHeaderIds = getBillHeaderIds(billIds, screen);
		List<Map> rawData = fetchBillAdjustmentData(dataListCriteria, id, billedUserType, adjustmentType, feePlanType,
				showAllSettlements, isStudentFeeHeadScreen, billHeaderIds, isRequestFromMobile);
		Organization organization = organizationService.findOrganization();
		// This is false when there is no organization or its flag is null, and true only for an
		// explicit TRUE.
		Boolean restrictPaymentForMultipleCostCenters = organization != null
				&& Boolean.TRUE.equals(organization.getRestrictPaymentForMultipleCostCenters());
		List<WSBillAdjustmentGrid> processedGrids = processAdjustmentMap(rawData, organization, isStudentFeeHeadScreen,
				restrictPaymentForMultipleCostCenters);
		List<WSBillAdjustmentGrid> uniqueGrids = getUniqueGrids(processedGrids);
		Date today = getToday();
		boolean hasMultipleCurrencies = hasMultipleCurrencies(uniqueGrids);
		// Payment rules run only on the de-duplicated rows, with the currency check also computed
		// over those rows.
		applyActivePaymentRules(uniqueGrids, today, hasMultipleCurrencies);
		// Paging is applied in memory after de-duplication, so the total count is the number of
		// unique rows, not raw rows.
		return new GridData<WSBillAdjustmentGrid>().customPagination(page.intValue(), uniqueGrids.size(), uniqueGrids,
				limit);
	}

	private List<Long> getBillHeaderIds(String billIds, String screen) {
		// A null or empty billIds string gives an empty, mutable list, so an id can still be added
		// below.
		List<Long> billHeaderIds = (billIds != null && !billIds.isEmpty())
				? DAOUtil.StringConvertToListValues(billIds)
				: new ArrayList<>();
		// on the ERP screen with no bills given, filter by an id that matches no bill
		if ("erp".equalsIgnoreCase(screen) && billHeaderIds.isEmpty()) {
			billHeaderIds.add(0L);
		}
		return billHeaderIds;
	}

	private List<Map> fetchBillAdjustmentData(DataListCriteria criteria, Long id, String type, String adjustmentType,
			String feePlanType, String showAllSettlements, Boolean isStudentScreen, List<Long> billHeaderIds,
			Boolean isMobile) {
		// The three type names are matched case-insensitively. Only these types send the fee plan
		// type, the student screen flag, the bill ids and the mobile flag. All other types use
		// billHeaderService, which receives none of those.
		if (type.equalsIgnoreCase("STUDENT") || type.equalsIgnoreCase("SPONSOR")
				|| type.equalsIgnoreCase("APPLICANT")) {
			return billFeePlanRuleStageService.findByCriteriaBillAdjustmentForOnlinePayment(criteria, id, type,
					adjustmentType, feePlanType, showAllSettlements, isStudentScreen, billHeaderIds, isMobile);
		}
		return this.billHeaderService.findByCriteriaBillAdjustmentForOnlinePayment(criteria, id, type, adjustmentType,
				showAllSettlements);
	}

	private List<WSBillAdjustmentGrid> processAdjustmentMap(List<Map> map, Organization organization,
			Boolean isStudentScreen, Boolean restrictPaymentForMultipleCostCenters) {
		// The result comes from a HashMap, so the order of its values is unspecified and does not
		// follow the query's sort order.
		Map<String, WSBillAdjustmentGrid> uniqueMap = new HashMap<>();
		for (Map row : map) {
			WSBillAdjustmentGrid grid = mapper.map(row, WSBillAdjustmentGrid.class);
			grid.setIsonlinePaymentDocAvailable(organization != null && organization.getOnlinePaymentDocPath() != null);
			// If either code is absent, string concatenation inserts "null". For example,
			// academyCode "A1" and locationCode "L2" give "A1-L2".
			grid.setAcademyLocationCode(row.get("academyCode") + "-" + row.get("locationCode"));
			grid.setRestrictPaymentForMultipleCostCenters(restrictPaymentForMultipleCostCenters);
			// This call is given the whole row list, not only the current row.
			handleGroupingFeeHead(map, grid, isStudentScreen);
			// The row value must be a RaiseBillCategory or null, otherwise the cast throws
			// ClassCastException.
			grid.setRaiseBillCategory((RaiseBillCategory) row.get("RAISE_BILL_CATEGORY"));
			// This key joins the bill header id and the fee head name with no separator, e.g. id
			// 12 and "Tuition" give "12Tuition". It is the key used for de-duplication below.
			grid.setBillFeeHeadName(grid.getBillHeaderId() + grid.getFeeHeadName());
			// Only the first row for each key is kept; later rows with the same bill and fee head
			// are dropped.
			uniqueMap.putIfAbsent(grid.getBillFeeHeadName(), grid);
		}
		return new ArrayList<>(uniqueMap.values());
	}

/**
 * REST endpoints and helpers that build bill and fee head reports and bill settlement grids.
 */

	/**
	 * For a grouped row, adds up amount, balance and temp balance over every row in map that has
	 * the same grouping fee head and bill header. The grid itself counts only if its own row is in
	 * map.
	 */
	private void handleGroupingFeeHead(List<Map> map, WSBillAdjustmentGrid grid, Boolean isStudentScreen) {
		if (Boolean.TRUE.equals(grid.getWhetherGroupingFeeHead())) {
			double totalAmount = 0d;
			double totalBalance = 0d;
			double tempBalance = 0d;
			for (Map map2 : map) {
				WSBillAdjustmentGrid g = mapper.map(map2, WSBillAdjustmentGrid.class);
				// allowing only same head group
				if (Boolean.TRUE.equals(g.getWhetherGroupingFeeHead()) && g.getGroupingFeeHeadId().equals(grid.getGroupingFeeHeadId())
						&& g.getBillHeaderId().equals(grid.getBillHeaderId())) {
					totalAmount += g.getTotalAmount();
					totalBalance += g.getTotalBalanceAmount();
					// A row with no adjustment adds its full amount, and an adjusted row adds its
					// balance. For example, unadjusted 100 plus adjusted 200 with balance 50 gives
					// a temp balance of 150.
					tempBalance += g.getTotalAdjustedAmount() == null ? g.getTotalAmount() : g.getTotalBalanceAmount();
				}
			}
			// if ui screen is student settlement screen
			if (Boolean.TRUE.equals(isStudentScreen)) {
				grid.setFeeHeadName(grid.getFeeHeadName());
			} else {
				// otherwise grouped headname
				grid.setFeeHeadName(grid.getGroupingFeeHeadName());
				grid.setTotalAmount(totalAmount);
				grid.setTotalBalanceAmount(totalBalance);
				grid.setTotalTempBalanceAmount(tempBalance);
			}
		} else {
			// A null adjusted amount means nothing was adjusted, so the balance and temp balance
			// equal the total amount.
			if (grid.getTotalAdjustedAmount() == null) {
				grid.setTotalAdjustedAmount(0d);
				grid.setTotalBalanceAmount(grid.getTotalAmount());
				grid.setTotalTempBalanceAmount(grid.getTotalAmount());
			} else {
				grid.setTotalTempBalanceAmount(grid.getTotalBalanceAmount());
			}
		}
	}

	/**
	 * Keeps the first grid seen for each bill fee head name. The result follows the order of the
	 * map's values, not the order of the input list.
	 */
	private List<WSBillAdjustmentGrid> getUniqueGrids(List<WSBillAdjustmentGrid> list) {
		return new ArrayList<>(list.stream()
				.collect(Collectors.toMap(WSBillAdjustmentGrid::getBillFeeHeadName, Function.identity(), (a, b) -> a)).values());
	}

	/**
	 * Formatting and parsing with dd/MM/yy drops the time of day, so 14:35 becomes 00:00 of the
	 * same day in the default time zone. This makes same-day date comparisons inclusive.
	 */
	private Date getToday() {
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yy");
			return sdf.parse(sdf.format(new Date()));
		} catch (ParseException e) {
			// On failure the current instant is returned with its time of day still set.
			logger.warn("EXCEPTION", e);
			return new Date();
		}
	}

	/**
	 * A null currency id counts as one distinct value. An empty list gives false.
	 */
	private boolean hasMultipleCurrencies(List<WSBillAdjustmentGrid> list) {
		return list.stream().map(WSBillAdjustmentGrid::getCurrencyId).distinct().count() > 1;
	}

	/**
	 * Marks each row active only when online payment is available for it. A set block date wins
	 * and is inclusive: a block date equal to today still counts as active. Otherwise the window
	 * ends a number of days after a reference date, and null due days count as 0.
	 */
	private void applyActivePaymentRules(List<WSBillAdjustmentGrid> grids, Date today, boolean hasMultipleCurrencies) {
		for (WSBillAdjustmentGrid grid : grids) {
			// Totals are shown only when every row shares one currency.
			grid.setWhetherDisplayTotal(!hasMultipleCurrencies);
			boolean active = false, checked = false;
			if (Boolean.TRUE.equals(grid.getWhetherOLPaymentAvailable())) {
				Date blockDate = grid.getBlockPaymentAfterDate();
				Date billDate = grid.getBillHeaderDueDate() != null ? grid.getBillHeaderDueDate() : grid.getBillHeaderBillingDate();
				if (blockDate != null) {
					active = blockDate.compareTo(today) >= 0;
				} else if (Boolean.TRUE.equals(grid.getWhetherPaymentBlockAtBillDate())) {
					// The window is counted from the billing date. The 24L keeps the arithmetic in
					// long, so 30 days gives 2,592,000,000 ms, which is past the int maximum of
					// 2,147,483,647.
					Date refDate = new Date(grid.getBillHeaderBillingDate().getTime()
							+ (grid.getDueDaysForPaymentBlock() != null ? grid.getDueDaysForPaymentBlock() : 0) * 24L * 60L * 60L * 1000L);
					active = today.compareTo(refDate) <= 0;
				} else {
					// The window is counted from the due date, or from the billing date when there
					// is no due date.
					Date refDate = new Date(billDate.getTime()
							+ (grid.getDueDaysForPaymentBlock() != null ? grid.getDueDaysForPaymentBlock() : 0) * 24L * 60L * 60L * 1000L);
					active = today.compareTo(refDate) <= 0;
				}
				// Mandatory rows are pre-checked only when active, so an inactive row is never
				// checked.
				if (active) {
					checked = Boolean.TRUE.equals(grid.getWhetherMandatoryToPay());
				}
			}
			grid.setWhetherActive(active);
			grid.setWhetherChecked(checked);
		}
	}

	@GET
	@Path("/findHeadWiseCollectionReport")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSFeeReportModel> findHeadWiseCollectionReport(@QueryParam("page") Long page, @QueryParam("limit") int limit,
			@QueryParam("sort") String sort, @QueryParam("programId") Long programId, @QueryParam("batchId") Long batchId,
			@QueryParam("academyLocationIds") String academyLocationIds, @QueryParam("seatId") Long seatId, @QueryParam("feeHeadIds") String feeHeadIds,
			@QueryParam("feePlanTypeId") Long feePlanTypeId, @QueryParam("onlyStudent") Boolean onlyStudent, @QueryParam("fromDate") String fromDate,
			@QueryParam("toDate") String toDate, @QueryParam("studentId") Long studentId, @QueryParam("programCategory") Long programCategoryId,
			@QueryParam("intakeYear") Long intakeYear, @QueryParam("sectionId") Long sectionId, @QueryParam("isSchool") Boolean isSchool,
			@QueryParam("studentStatus") String studentStatus, @QueryParam("modeOfDelivery") Long modeOfDeliveryId) {
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);

		// set basic criteria
		List<Long> studentList = new ArrayList<>();
		FeeReportModel feeReportModel = new FeeReportModel();
		feeReportModel.setProgramId(programId);
		feeReportModel.setBatchId(batchId);
		feeReportModel.setSeatId(seatId);
		feeReportModel.setFeePlanTypeId(feePlanTypeId);
		feeReportModel.setFeeHeadIds(DAOUtil.StringConvertToListValues(feeHeadIds));
		feeReportModel.setOnlyStudent(onlyStudent);
		feeReportModel.setStudentStatus(studentStatus);
		feeReportModel.setProgramCategoryId(programCategoryId);
		List<Long> ids = DAOUtil.StringConvertToListValues(academyLocationIds);
		// Both the logged-in location and the requested location list go into the filter.
		feeReportModel.setAcademyLocationId(academiaHelper.getLoggedInAcademyLocationId());
		feeReportModel.setAcademyLocationIds(ids);
		feeReportModel.setIntakeYear(intakeYear);
		feeReportModel.setFromdate(DAOUtil.stringToDateConvertion(fromDate));
		feeReportModel.setTodate(DAOUtil.stringToDateConvertion(toDate));
		feeReportModel.setStudentId(studentId);
		feeReportModel.setSectionId(sectionId);
		feeReportModel.setIsSchool(isSchool);
		feeReportModel.setModeOfDeliveryId(modeOfDeliveryId);

		// find section wise student list
		if (feeReportModel.getSectionId() != null && Boolean.TRUE.equals(feeReportModel.getIsSchool()) && feeReportModel.getStudentId() == null) {
			studentList = programBatchStudentService.findStudentIdsBySection(feeReportModel);
		}
		if (studentList != null && !studentList.isEmpty()) {
			feeReportModel.setStudentIds(studentList);
		}

		// get fee Report models
		List<FeeReportModel> feeReportModels = billHeaderService.findHeadWiseBillAmount(feeReportModel, dataListCriteria);
		// The count reruns the query with null criteria so that it covers every row, not just the
		// requested page.
		Long totalCount = (long) billHeaderService.findHeadWiseBillAmount(feeReportModel, null).size();
		setGroupingFeeHeadNameForStudentHeadWise(feeReportModels, feeReportModel);

		// set extra info for row level
		List<WSFeeReportModel> list = new ArrayList<>(0);
		// Each row gets the request's filter values copied onto it.
		for (FeeReportModel model : feeReportModels) {
			WSFeeReportModel wsModel = mapper.map(model, WSFeeReportModel.class);
			wsModel.setIntakeYear(feeReportModel.getIntakeYear());
			wsModel.setFeePlanTypeId(feeReportModel.getFeePlanTypeId());
			wsModel.setIntakeYear(feeReportModel.getIntakeYear());
			wsModel.setProgramCategoryId(feeReportModel.getProgramCategoryId());
			wsModel.setProgramId(feeReportModel.getProgramId());
			wsModel.setBatchId(feeReportModel.getBatchId());
			list.add(wsModel);
		}
		return new GridData<>(page, totalCount, list, limit);
	}

	@GET
	@Path("/findFeeHeadReportByFeeHeadBase")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSFeeReportModel> findFeeHeadReportByFeeHeadBase(@QueryParam("page") Long page, @QueryParam("limit") int limit,
			@QueryParam("sort") String sort, @QueryParam("feeHeadId") Long feeHeadId, @QueryParam("programId") Long programId,
			@QueryParam("batchId") Long batchId, @QueryParam("academyLocationIds") String academyLocationIds, @QueryParam("seatId") Long seatId,
			@QueryParam("feePlanTypeId") Long feePlanTypeId, @QueryParam("onlyStudent") Boolean onlyStudent, @QueryParam("fromDate") String fromDate,
			@QueryParam("toDate") String toDate, @QueryParam("studentId") Long studentId, @QueryParam("sectionId") Long sectionId,
			@QueryParam("isSchool") Boolean isSchool, @QueryParam("studentStatus") String studentStatus, @QueryParam("screenName") String screenName,
			@QueryParam("programCategoryId") Long programCategoryId, @QueryParam("intakeYear") Long intakeYear,
			@QueryParam("studentCount") Long studentCount) {

		return feesReportService.findFeeHeadReportByFeeHeadBase(page, limit, sort, feeHeadId, programId, batchId, academyLocationIds, seatId, feePlanTypeId,
				onlyStudent, fromDate, toDate, studentId, sectionId, isSchool, studentStatus, screenName, programCategoryId, intakeYear, studentCount);
	}

	@GET
	@Path("/findApplicantFeeHeadWiseFeeReport")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSFeeReportModel> findApplicantFeeHeadWiseFeeReport(@QueryParam("page") Long page, @QueryParam("limit") int limit,
			@QueryParam("sort") String sort, @QueryParam("programId") Long programId, @QueryParam("batchId") Long batchId,
			@QueryParam("academyLocationIds") String academyLocationIds, @QueryParam("seatId") Long seatId, @QueryParam("feePlanTypeId") Long feePlanTypeId,
			@QueryParam("feeHeadId") Long feeHeadId, @QueryParam("onlyApplicant") Boolean onlyApplicant,
			@QueryParam("programCategoryId") Long programCategoryId, @QueryParam("fromDate") String fromDate, @QueryParam("toDate") String toDate,
			@QueryParam("applicantId") Long applicantId, @QueryParam("intakeYear") Long intakeYear) {
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		// set basic criteria for fee report filter
		WSFeeReportModel wsFeeReportModel = new WSFeeReportModel();
		wsFeeReportModel.setProgramId(programId);
		wsFeeReportModel.setBatchId(batchId);
		wsFeeReportModel.setSeatId(seatId);
		wsFeeReportModel.setFeePlanTypeId(feePlanTypeId);
		wsFeeReportModel.setOnlyApplicant(onlyApplicant);
		wsFeeReportModel.setFeeHeadId(feeHeadId);
		wsFeeReportModel.setProgramCategoryId(programCategoryId);
		wsFeeReportModel.setIntakeYear(intakeYear);
		wsFeeReportModel.setApplicantId(applicantId);
		wsFeeReportModel.setFromdate(DAOUtil.stringToDateConvertion(fromDate));
		wsFeeReportModel.setTodate(DAOUtil.stringToDateConvertion(toDate));
		List<Long> ids = DAOUtil.StringConvertToListValues(academyLocationIds);
		wsFeeReportModel.setAcademyLocationIds(ids);
		// get fee report
		List<WSFeeReportModel> list = new ArrayList<>();
		FeeReportModel uiCriteria = mapper.map(wsFeeReportModel, FeeReportModel.class);
		uiCriteria.setAcademyLocationId(academiaHelper.getLoggedInAcademyLocationId());
		List<FeeReportModel> feeReportModels = billHeaderService.findApplicantFeeHeadWiseFeeReport(uiCriteria, dataListCriteria);
		// The count comes from the same query run with null criteria, so it covers every row and
		// not just the page.
		Long totalCount = (long) billHeaderService.findApplicantFeeHeadWiseFeeReport(uiCriteria, null).size();
		setGroupingFeeHeadNameForApplicantHeadWise(feeReportModels, uiCriteria);
		// set extra info for row level
		for (FeeReportModel model : feeReportModels) {
			WSFeeReportModel wsModel = mapper.map(model, WSFeeReportModel.class);
			wsModel.setFromdate(wsFeeReportModel.getFromdate());
			wsModel.setProgramCategoryId(wsFeeReportModel.getProgramCategoryId());
			wsModel.setIntakeYear(wsFeeReportModel.getIntakeYear());
			wsModel.setFeePlanTypeId(wsFeeReportModel.getFeePlanTypeId());
			wsModel.setProgramId(wsFeeReportModel.getProgramId());
			wsModel.setBatchId(wsFeeReportModel.getBatchId());
			wsModel.setSeatId(wsFeeReportModel.getSeatId());
			wsModel.setApplicantId(wsFeeReportModel.getApplicantId());
			wsModel.setTodate(wsFeeReportModel.getTodate());
			list.add(wsModel);
		}
		return new GridData<>(page, totalCount, list, limit);
	}

	@GET
	@Path("/findApplicantFeeHeadReportByFeeHeadBase")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSFeeReportModel> findApplicantFeeHeadReportByFeeHeadBase(@QueryParam("page") Long page, @QueryParam("limit") int limit,
			@QueryParam("sort") String sort, @QueryParam("feeHeadId") Long feeHeadId, @QueryParam("programId") Long programId,
			@QueryParam("batchId") Long batchId, @QueryParam("academyLocationIds") String academyLocationIds, @QueryParam("seatId") Long seatId,
			@QueryParam("feePlanTypeId") Long feePlanTypeId, @QueryParam("fromDate") String fromDate, @QueryParam("toDate") String toDate,
			@QueryParam("applicantId") Long applicantId, @QueryParam("programCategoryId") Long programCategoryId,
			@QueryParam("intakeYear") Long intakeYear) {

		return feesReportService.findApplicantFeeHeadReportByFeeHeadBase(page, limit, sort, feeHeadId, programId, batchId, academyLocationIds, seatId,
				feePlanTypeId, fromDate, toDate, applicantId, programCategoryId, intakeYear);
	}

	@GET
	@Path("/gridDataBillsSettlementFor")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSBillAdjustmentGrid> findByCriteriaBillsSettlementFor(@QueryParam("id") Long id,
			@QueryParam("billedUserType") String billedUserType, @QueryParam("adjustmentType") String adjustmentType,
			@QueryParam("feePlanType") String feePlanType, @QueryParam("showAllSettlement") String showAllSettlements,
			@QueryParam("idList") String idList, @QueryParam("currencyId") Long currencyId,
			@QueryParam("fetchBillOfOtherCurrency") Boolean fetchBillOfOtherCurrency) {
		
		// find currency ids for different currency bill to show
		List<Long> currencyIds = null;
		// When other-currency bills are explicitly excluded, the filter becomes the invoice
		// currencies settled against the receipt currency. With no settlements it stays null.
		if (fetchBillOfOtherCurrency != null && !fetchBillOfOtherCurrency) {
			List<CurrencySettlement> currSettlements = currencySettlementService.findByReceiptCurrencyId(currencyId);
			if(!currSettlements.isEmpty()) {
				currencyIds = new ArrayList<>(0);
			}
			for(CurrencySettlement currSettlement : currSettlements) {
				currencyIds.add(currSettlement.getInvoiceCurrency().getId());
			}
		} else if(currencyId != null){
			currencyIds = new ArrayList<>(0);
			currencyIds.add(currencyId);
		}
		
		List<Long> ids = null;
		// A null idList passes null ids through.
		if (idList != null) {
			ids = DAOUtil.StringConvertToListValues(idList);
		}
		List<Map> map = billHeaderService.findByCriteriaBillsSettlementFor(id, billedUserType, adjustmentType, showAllSettlements, ids, currencyIds);

		List<WSBillAdjustmentGrid> wsBillAdjustmentGrids = new ArrayList<>(map.size());

		// The count is the full result size, because the pagination call receives null page and
		// limit.
		Long totalCount = (long) map.size();

		for (Map map2 : map) {
			WSBillAdjustmentGrid wsBillAdjustmentGrid = mapper.map(map2, WSBillAdjustmentGrid.class);
			// These values are read straight from the map keys. The casts throw ClassCastException
			// if a key holds another type.
			wsBillAdjustmentGrid.setRaiseBillCategory((RaiseBillCategory) map2.get("raiseBillCategory"));
			wsBillAdjustmentGrid.setConvertedBalanceAmount((Double) map2.get("acadLocCurrCovertedbalanceAmount"));
			// The rate label is built only when both the rate and the base currency name are
			// present, for example "1 X = 3.5 Y".
			if (map2.get("exchangeRate") != null && map2.get("baseCurrencyName") != null) {
				wsBillAdjustmentGrid.setCurrencyExchangeRate(
						"1 " + map2.get("currencyName") + " = " + map2.get("exchangeRate") + " " + map2.get("baseCurrencyName"));
			} else {
				wsBillAdjustmentGrid.setCurrencyExchangeRate(null);
			}
			Long billId = (Long) map2.get("billHeaderId");
			// This runs one count query per row.
			Long feeHeadCount = billFeePlanRuleStageService.findFeeHeadCountByBillId(billId, null);
			// The single fee head name is set only for bills with exactly one fee head.
			if (feeHeadCount == 1) {
				wsBillAdjustmentGrid.setSingleFeeHeadName((String) map2.get("feeHeadName"));
			}
			wsBillAdjustmentGrids.add(wsBillAdjustmentGrid);
		}
		GridData<WSBillAdjustmentGrid> gridData = new GridData<>();
		gridData = gridData.customPagination(null, totalCount.intValue(), wsBillAdjustmentGrids, null);
		return gridData;
	}

    @GET
    @Path("/gridDataBillsHeadSettlementFor")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSBillAdjustmentGrid> findByCriteriaBillsHeadSettlementFor(@QueryParam("page") Long page, @QueryParam("limit") int limit,
                                                                               @QueryParam("sort") String sort, @QueryParam("id") Long id,
                                                                               @QueryParam("billedUserType") String billedUserType, @QueryParam("adjustmentType") String adjustmentType,
                                                                               @QueryParam("feePlanType") String feePlanType, @QueryParam("showAllSettlement") String showAllSettlements, @QueryParam("billHeaderIds") String billHeaderIds) {
        List<Long> billIds = DAOUtil.StringConvertToListValues(billHeaderIds);
        List<Map> map = billFeePlanRuleStageService.findByCriteriaBillsHeadSettlementFor(null, id, billedUserType, adjustmentType, feePlanType, showAllSettlements, billIds);
        List<WSBillAdjustmentGrid> wsBillAdjustmentGrids = new ArrayList<>(map.size());
        Long totalCount = (long) map.size();
        // Rows are grouped by fee head only if at least one row names a grouping fee head
        Boolean flag = false;
        for (Map m : map) {
            WSBillAdjustmentGrid wsBillAdjustmentGrid = mapper.map(m, WSBillAdjustmentGrid.class);
            if (wsBillAdjustmentGrid.getGroupingFeeHeadName() != null) {
                flag = true;
                break;
            }
        }
        int i = 1;
        for (Map map2 : map) {
            WSBillAdjustmentGrid wsBillAdjustmentGrid = mapper.map(map2, WSBillAdjustmentGrid.class);
            if (wsBillAdjustmentGrid.getTotalAdjustedAmount() == null) {
                wsBillAdjustmentGrid.setTotalAdjustedAmount(0.0);
                wsBillAdjustmentGrid.setTotalBalanceAmount(wsBillAdjustmentGrid.getTotalAmount());
                wsBillAdjustmentGrid.setTotalTempBalanceAmount(wsBillAdjustmentGrid.getTotalAmount());
            } else {
                wsBillAdjustmentGrid.setTotalTempBalanceAmount(wsBillAdjustmentGrid.getTotalBalanceAmount());
            }
            if (map2.get("exchangeRate") != null && map2.get("baseCurrencyName") != null) {
                wsBillAdjustmentGrid.setCurrencyExchangeRate("1 " + map2.get("currencyName") + " = " + map2.get("exchangeRate") + " " + map2.get("baseCurrencyName"));
            } else {
                wsBillAdjustmentGrid.setCurrencyExchangeRate(null);
            }
            if (flag == true) {
                // Only the first row decides whether stored sequences or running numbers are used
                WSBillAdjustmentGrid temp = new WSBillAdjustmentGrid();
                for (Map m : map) {
                    temp = mapper.map(m, WSBillAdjustmentGrid.class);
                    break;
                }
                if (temp.getGroupingFeeHeadSequence() != null) {
                    wsBillAdjustmentGrid.setGroupingFeeHeadSequenceName(wsBillAdjustmentGrid.getGroupingFeeHeadSequence() + ". " + (wsBillAdjustmentGrid.getGroupingFeeHeadName() != null ? wsBillAdjustmentGrid.getGroupingFeeHeadName() : ""));
                } else {
                    if (wsBillAdjustmentGrid.getGroupingFeeHeadName() != null) {
                        // Reuse the number of an earlier row in the same group so the counter does not advance
                        for (WSBillAdjustmentGrid detail : wsBillAdjustmentGrids) {
                            if (wsBillAdjustmentGrid.getGroupingFeeHeadName().equals(detail.getGroupingFeeHeadName())) {
                                if (detail.getGroupingFeeHeadSequenceName() != null) {
                                    wsBillAdjustmentGrid.setGroupingFeeHeadSequenceName(detail.getGroupingFeeHeadSequenceName());
                                    i--;
                                    break;
                                }
                            }
                        }
                        if (wsBillAdjustmentGrid.getGroupingFeeHeadSequenceName() == null) {
                            wsBillAdjustmentGrid.setGroupingFeeHeadSequenceName(i + ". " + (wsBillAdjustmentGrid.getGroupingFeeHeadName() != null ? wsBillAdjustmentGrid.getGroupingFeeHeadName() : ""));
                        }
                    } else {
                        wsBillAdjustmentGrid.setGroupingFeeHeadSequenceName(i + ". " + (wsBillAdjustmentGrid.getGroupingFeeHeadName() != null ? wsBillAdjustmentGrid.getGroupingFeeHeadName() : ""));
                    }
                }
            } else if (flag == false) {
                wsBillAdjustmentGrid.setGroupingFeeHeadSequenceName("Fee Heads");
            }
            wsBillAdjustmentGrid.setRaiseBillCategory((RaiseBillCategory) map2.get("raiseBillCategory"));
            wsBillAdjustmentGrids.add(wsBillAdjustmentGrid);
            i++;
        }

        GridData<WSBillAdjustmentGrid> gridData = new GridData<>();
        gridData = gridData.customPagination(null, totalCount.intValue(), wsBillAdjustmentGrids, null);
        return gridData;
    }

    @GET
    @Path("/createExamBillTest")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Long createExamBillTest() {
        return billHeaderService.createBillForExam(480L, 51L, 102L, 200.0);
    }

    @POST
    @Path("/generateRevaluation")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
    public WSExamRevalPaymentModel generateRevaluation(WSExamRevalPaymentModel wsExamRevalPaymentModel) {
        EXAMINATION_LOGGER.info("in generateRevaluation Resource approval Status " + wsExamRevalPaymentModel.getApprovalStatus());
        EXAMINATION_LOGGER.info("in generateRevaluation Resource approval Status " + wsExamRevalPaymentModel.getDetailModel().get(0).getApprovalStatus());
        EXAMINATION_LOGGER.info("in generateRevaluation Resource approver event " + wsExamRevalPaymentModel.getDetailModel().get(0).getIsApproveEvent());
        ExamRevalPaymentModel model = mapper.map(wsExamRevalPaymentModel, ExamRevalPaymentModel.class);
        model = billHeaderService.generateRevaluation(model);
        List<ExamRevalPaymentDetailModel> examRevalPaymentDetailModels = model.getDetailModel();
        Set<Long> billHeaderIds = new HashSet<>(0);
        Set<Long> receiptHeaderIds = new HashSet<>(0);
        for (ExamRevalPaymentDetailModel examRevalPaymentDetailModel :  examRevalPaymentDetailModels) {
            billHeaderIds.add(examRevalPaymentDetailModel.getBillId());
            receiptHeaderIds.add(examRevalPaymentDetailModel.getReceiptId());
            if (examRevalPaymentDetailModel.getReceiptId() != null && examRevalPaymentDetailModel.getStudentId() != null) {
                receiptHeaderResource.sendReceiptToStudent(examRevalPaymentDetailModel.getReceiptId(), examRevalPaymentDetailModel.getStudentId());
            }
        }

        for (Long id : billHeaderIds) {
            Object[] contextData = new Object[]{id};
            userTriggeredEventProcessorService.processEvent("MSG_MANUAL_BILL_GENERATION", contextData);
        }
        for (Long id : receiptHeaderIds) {
            Object[] contextData = new Object[]{id};
            userTriggeredEventProcessorService.processEvent("MSG_MANUAL_RECEIPT", contextData);
        }
        return mapper.map(model, WSExamRevalPaymentModel.class);
    }

    @GET
    @Path("/findStudentFeeAssociationReport")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public GridData<WSFeeReportModel> feeRuleAssociationReport(@QueryParam("page") Long page, @QueryParam("limit") int limit,
                                                               @QueryParam("sort") String sort, @QueryParam("feePlanRuleId") Long feePlanRuleId,

                                                               @QueryParam("programId") Long programId, @QueryParam("programCategoryId") Long programCategory,
                                                               @QueryParam("batchId") Long batchId, @QueryParam("academyLocationIds") String academyLocationIds,
                                                               @QueryParam("seatId") Long seatId, @QueryParam("feePlanTypeId") Long feePlanTypeId,
                                                               @QueryParam("feePlanRuleStage") Long feePlanRuleStageId, @QueryParam("intakeYear") Long intakeYear,
                                                               @QueryParam("studentId") Long studentId, @QueryParam("wheatherAssociatedStudent") Boolean wheatherAssociatedStudent,
                                                               @QueryParam("whetherGetAllAdmission") Boolean whetherGetAllAdmission
    ) {
        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
        WSFeeReportModel wsFeeReportModel = new WSFeeReportModel();
        wsFeeReportModel.setFeePlanId(feePlanTypeId);
        wsFeeReportModel.setFeeplanRuleId(feePlanRuleId);
        wsFeeReportModel.setFeePlanRuleStageId(feePlanRuleStageId);
        wsFeeReportModel.setProgramCategoryId(programCategory);
        wsFeeReportModel.setProgramId(programId);
        wsFeeReportModel.setBatchId(batchId);
        wsFeeReportModel.setSeatId(seatId);
        wsFeeReportModel.setStudentId(studentId);
        wsFeeReportModel.setIntakeYear(intakeYear);
        List<Long> alIds = DAOUtil.StringConvertToListValues(academyLocationIds);
        wsFeeReportModel.setAcademyLocationIds(alIds);
        List<WSFeeReportModel> list = new ArrayList<>();
        FeeReportModel feeReportModel = mapper.map(wsFeeReportModel, FeeReportModel.class);
        feeReportModel.setAcademyLocationId(academiaHelper.getLoggedInAcademyLocationId());

        List<FeeReportModel> finalList;

        Long totalCount;


        if (Boolean.TRUE.equals(wheatherAssociatedStudent)) {
            // Collect associated students so that only the non-associated ones are listed
            List<Long> studentIdsInfo = new ArrayList<>(0);
            List<FeeReportModel> finalLists = billHeaderService.findStudentFeeRuleAssociationReport(feeReportModel, null);
            finalLists.stream().forEach(model -> {
                studentIdsInfo.add(model.getStudentId());
            });
            finalList = billHeaderService.findNonFeeRuleAssociateStudents(feeReportModel, studentIdsInfo, dataListCriteria);
            totalCount = (long) billHeaderService.findNonFeeRuleAssociateStudents(feeReportModel, studentIdsInfo, null).size();
        } else if (Boolean.TRUE.equals(whetherGetAllAdmission)) {
            List<FeeReportModel> finalLists = billHeaderService.findAllStudentFeeRuleAssociationReport(feeReportModel, dataListCriteria);
            finalList = finalLists;
            totalCount = (long) billHeaderService.findAllStudentFeeRuleAssociationReport(feeReportModel, null).size();

        } else {
            finalList = billHeaderService.findStudentFeeRuleAssociationReport(feeReportModel, dataListCriteria);
            totalCount = (long) billHeaderService.findStudentFeeRuleAssociationReport(feeReportModel, null).size();

        }
        for (FeeReportModel model : finalList) {
            WSFeeReportModel wsModel = mapper.map(model, WSFeeReportModel.class);
            list.add(wsModel);
        }
        return new GridData<>(page, totalCount, list, limit);
    }

    @GET
    @Path("/checkDuplicateBillNo")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Boolean checkDuplicateBillNo(@QueryParam("billNo") String billNo) {
        return billHeaderService.checkDuplicateBillNo(billNo);

    }

/**
 * REST resource under /billHeader that builds the statement-of-account grid.
 */

	/**
	 * Serves one page of the statement-of-account grid. The organization's new-statement flag
	 * picks the path: the filter-based service query, or the older path that adds opening balances
	 * from a second query. A missing limit arrives as 0 because the parameter is a primitive int.
	 */
	@GET
	@Path("/gridTranscationalAccountStatementView")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSTransStatementAccountModel> fetchtTransactionalStatementOfAccountReportView(@QueryParam("page") Long page,
			@QueryParam("sort") String sort, @QueryParam("limit") int limit, @QueryParam("id") Long id,
			@QueryParam("programCategoryId") Long programCategoryId,
			@QueryParam("programGroupId") Long programGroupId, @QueryParam("statementFrom") String statementFrom,
			@QueryParam("statementTo") String statementTo, @QueryParam("billedUserType") String billedUserType,
			@QueryParam("programId") Long programId, @QueryParam("batchId") Long batchId,
			@QueryParam("seatTypeId") Long seatTypeId, @QueryParam("status") String status,
			@QueryParam("screenName") String screenName,@QueryParam("academyLocationIds") String academyLocationIds,
			@QueryParam("whetherShowAllStudents") Boolean whetherShowAllStudents,@QueryParam("whetherCancelledTransaction") Boolean whetherCancelledTransaction){
		
		Organization organization = organizationService.findOrganization();
		// The value is decoded again only while it still holds a '%'. URLDecoder also turns any
		// '+' into a space.
		if (statementFrom != null && !statementFrom.isEmpty()) {
			if (statementFrom.contains("%")) {
				statementFrom = URLDecoder.decode(statementFrom);
			}
		}
		if (statementTo != null && !statementTo.isEmpty()) {
			if (statementTo.contains("%")) {
				statementTo = URLDecoder.decode(statementTo);
			}
		}
		
		// A null flag counts as false and takes the older path.
		if(organization.getIsNewStatementOfAccount() != null && organization.getIsNewStatementOfAccount()) {
			DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
			WSSoaFilter wsSoaFilter = new WSSoaFilter();
			wsSoaFilter.setId(id);
			wsSoaFilter.setProgramCategoryId(programCategoryId);
			wsSoaFilter.setBatchId(batchId);
			wsSoaFilter.setProgramGroupId(programGroupId);			
			// "Active" or "true" in any case becomes "true", and "false" in any case becomes
			// "false". Anything else, including null or empty, is passed on unchanged.
			if(StringUtils.isNotEmpty(status) && (status.equalsIgnoreCase("Active") || status.equalsIgnoreCase("true"))) {
				wsSoaFilter.setStatus("true");		
			}else if(StringUtils.isNotEmpty(status) && status.equalsIgnoreCase("false")) {
				wsSoaFilter.setStatus("false");
			}else {
				wsSoaFilter.setStatus(status);
			}
			wsSoaFilter.setStatementFrom(statementFrom);
			wsSoaFilter.setStatementTo(statementTo);
			wsSoaFilter.setBillUserType(billedUserType);
			wsSoaFilter.setProgramId(programId);
			wsSoaFilter.setSeatTypeId(seatTypeId);
			wsSoaFilter.setScreenName(screenName);
			wsSoaFilter.setAcademyLocationIds(academyLocationIds);
			wsSoaFilter.setWhetherShowAllStudents(whetherShowAllStudents);
			wsSoaFilter.setDataListCriteria(dataListCriteria);
			// The currency filter always comes from the logged-in academy location, whatever
			// academyLocationIds holds.
			Long currencyId = academyLocationService.findCurrencyByAcademyLocationId(academiaHelper.getLoggedInAcademyLocationId());
			wsSoaFilter.setCurrencyId(currencyId);
			List<WSTransStatementAccountModel> wsTransactionalStatementOfAccountReports = billHeaderService.findSOAGridData(wsSoaFilter);
	
			Long count = (billHeaderService.getStatementOfAccountGridCount(wsSoaFilter, null) != null) ? billHeaderService.getStatementOfAccountGridCount(wsSoaFilter, null).longValue() : 0L;
			return new GridData<WSTransStatementAccountModel>(page, count,wsTransactionalStatementOfAccountReports,limit);
		}else {
			DataListCriteria dataListCriteria = null;
			Date statementToDate = DAOUtil.stringToDateConvertion(statementTo);
			Date statementFromDate = DAOUtil.stringToDateConvertion(statementFrom);
			List<Long> academyLocIds = new ArrayList<>();
			// With no ids given, the list falls back to the logged-in location alone.
			if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
				academyLocIds = DAOUtil.convertStringToListLongJava8(academyLocationIds);
			} else {
				academyLocIds.add(academiaHelper.getLoggedInAcademyLocationId());
			}
				Long academyLocation = academiaHelper.getLoggedInAcademyLocationId();
			WSTransStatementAccountModel wsTransStatementAccountModel = new WSTransStatementAccountModel();
			wsTransStatementAccountModel.setBatchId(batchId);
			wsTransStatementAccountModel.setProgramId(programId);
			wsTransStatementAccountModel.setStatementFrom(statementFromDate);
			wsTransStatementAccountModel.setStatementTo(statementToDate);
			wsTransStatementAccountModel.setId(id);
			wsTransStatementAccountModel.setStatus(status);
			wsTransStatementAccountModel.setBillUserType(billedUserType);
			wsTransStatementAccountModel.setAcademyLocation(academyLocation);
			wsTransStatementAccountModel.setScreenName(screenName);
			wsTransStatementAccountModel.setProgramCategoryId(programCategoryId);
			wsTransStatementAccountModel.setProgramGroupId(programGroupId);
			wsTransStatementAccountModel.setSeatTypeId(seatTypeId);
			wsTransStatementAccountModel.setAcademyLocationIds(academyLocIds);
			wsTransStatementAccountModel.setWhetherShowAllStudents(whetherShowAllStudents);
			wsTransStatementAccountModel.setWhetherCancelledTransaction(whetherCancelledTransaction);
			// The base currency is set only when the logged-in location has a currency. Otherwise
			// it stays unset.
			AcademyLocation academyLocationData = academyLocationService.findById(academyLocation);
			if(academyLocationData.getCurrency() != null) {
				Long baseCurrencyId = academyLocationData.getCurrency().getId();
				wsTransStatementAccountModel.setBaseCurrencyId(baseCurrencyId);
			}
			// On this path only the exact, case-sensitive "Active" is rewritten, and it becomes
			// "True".
			if(wsTransStatementAccountModel.getStatus() != null && wsTransStatementAccountModel.getStatus().equals("Active")) {
				 wsTransStatementAccountModel.setStatus("True");
			}
			TransStatementAccountModel transStatementAccountModel =
					mapper.map(wsTransStatementAccountModel, TransStatementAccountModel.class);
			TransStatementAccountModel local = null;
			List<TransStatementAccountModel> wslocal = new ArrayList<TransStatementAccountModel>();
			// The raw request strings are kept next to the parsed dates on the mapped model.
			transStatementAccountModel.setStatementToDate(statementTo);
			transStatementAccountModel.setStatementFromDate(statementFrom);
			Double cancelledAmountForOpeningBalance = 0.0d;
			// Opening balances come from the entries up to the day before the statement start
			if (transStatementAccountModel.getStatementFrom() != null) {
				// The opening-balance query works on a clone so the main criteria keep their own
				// dates. With no start date and an end one day before the statement start, it
				// covers every entry before the statement period.
				local = (TransStatementAccountModel) transStatementAccountModel.clone();
				local.setStatementTo(oneDayBeforeActualDate(transStatementAccountModel));
				local.setStatementFrom(null);
				local.setAcademyLocation(null);
				local.setAcademyLocationIds(null);
				wslocal = billHeaderService.fetchTranscationalStatementOfAccountReportView(local,dataListCriteria);
			}
			Map<Long,TransStatementAccountModel> transStatementAccountMap = new HashMap<>();
			// The map is keyed by student id, so a later row for the same student replaces an
			// earlier one. This map is used only in the STUDENT branch.
			wslocal.forEach(action->transStatementAccountMap.put(action.getStudentId(), action));
			
			transStatementAccountModel.setAcademyLocation(null);
			transStatementAccountModel.setAcademyLocationIds(null);
			List<TransStatementAccountModel> wsTrancationalStatementOfAccountReports = billHeaderService
					.fetchTranscationalStatementOfAccountReportView(transStatementAccountModel,dataListCriteria);
	
			List<WSTransStatementAccountModel> wsTranscationalReport = new ArrayList<WSTransStatementAccountModel>(
					wsTrancationalStatementOfAccountReports.size());
	
			for (TransStatementAccountModel model : wsTrancationalStatementOfAccountReports) {
				WSTransStatementAccountModel wsModel = mapper.map(model, WSTransStatementAccountModel.class);
				if (wslocal != null) {
					// Non-student bill user types scan the opening rows. A row matches on student
					// id first, then on sponsor id, and the first match ends the scan.
					if (!wsTransStatementAccountModel.getBillUserType().equals("STUDENT")) {
						for (TransStatementAccountModel model1 : wslocal) {
							WSTransStatementAccountModel wsModel1 = mapper.map(model1, WSTransStatementAccountModel.class);					
							if(wsModel.getStudentId() != null && wsModel.getStudentId().equals(wsModel1.getStudentId())) {
							if (model1.getDebitAmount() > model1.getCreditAmount()) {
								wsModel.setOpeningBalanceDR(model1.getDebitAmount() - model1.getCreditAmount());
							} else {
								wsModel.setOpeningBalanceCR(model1.getCreditAmount() - model1.getDebitAmount());
							}
							if (wsModel1.getDebitCreditCode() == "Cr" && wsModel.getDebitCreditCode() == "Cr") {
								wsModel.setBalanceAmount(wsModel.getBalanceAmount() + wsModel1.getBalanceAmount());
								break;
							} else if (wsModel1.getDebitCreditCode() == "Cr" && wsModel.getDebitCreditCode() == "Dr") {
								// An opening credit is subtracted from a current debit, and the
								// sign picks the side. For example, Dr 100 with an opening Cr 150
								// gives -50, which is stored as Cr 50.
								wsModel.setBalanceAmount(wsModel.getBalanceAmount() - wsModel1.getBalanceAmount());
								wsModel.setDebitCreditCode(wsModel.getBalanceAmount() < 0 ? "Cr" : "Dr");
								wsModel.setBalanceAmount(Math.abs(wsModel.getBalanceAmount()));
								break;
							} else if (wsModel1.getDebitCreditCode() == "Dr" && wsModel.getDebitCreditCode() == "Dr") {
								wsModel.setBalanceAmount(wsModel.getBalanceAmount() + wsModel1.getBalanceAmount());
								break;
							}
							else {
								// An opening debit against a current credit is opening minus
								// current. For example, opening Dr 80 with current Cr 30 gives Dr
								// 50.
								wsModel.setBalanceAmount(wsModel1.getBalanceAmount() - wsModel.getBalanceAmount());
								wsModel.setDebitCreditCode(wsModel.getBalanceAmount() < 0 ? "Cr" : "Dr");
								wsModel.setBalanceAmount(Math.abs(wsModel.getBalanceAmount()));
								break;
							}
						}
							else if (wsModel.getSponsorId() != null && wsModel.getSponsorId().equals(wsModel1.getSponsorId())) {
								wsModel.setOpeningBalanceDR(model1.getDebitAmount());
								wsModel.setOpeningBalanceCR(model1.getCreditAmount());
								if (wsModel1.getDebitCreditCode() == "Cr" && wsModel.getDebitCreditCode() == "Cr") {
									wsModel.setBalanceAmount(wsModel.getBalanceAmount() + wsModel1.getBalanceAmount());
								} else if (wsModel1.getDebitCreditCode() == "Cr" && wsModel.getDebitCreditCode() == "Dr") {
									wsModel.setBalanceAmount(wsModel.getBalanceAmount() - wsModel1.getBalanceAmount());
									wsModel.setDebitCreditCode(wsModel.getBalanceAmount() < 0 ? "Cr" : "Dr");
									wsModel.setBalanceAmount(Math.abs(wsModel.getBalanceAmount()));
								} else if (wsModel1.getDebitCreditCode() == "Dr" && wsModel.getDebitCreditCode() == "Dr") {
									wsModel.setBalanceAmount(wsModel.getBalanceAmount() + wsModel1.getBalanceAmount());
								} else {
									wsModel.setBalanceAmount(wsModel.getBalanceAmount() - wsModel1.getBalanceAmount());
									wsModel.setDebitCreditCode(wsModel.getBalanceAmount() < 0 ? "Cr" : "Dr");
									wsModel.setBalanceAmount(Math.abs(wsModel.getBalanceAmount()));
								}
								break;
							}
						}
					}
					
					else {
						if (wsModel.getStudentId() != null && transStatementAccountMap.get(wsModel.getStudentId()) != null) {
							TransStatementAccountModel fromPastDate = transStatementAccountMap.get(wsModel.getStudentId());
							if (fromPastDate.getDebitAmount() > fromPastDate.getCreditAmount()) {
								cancelledAmountForOpeningBalance = (fromPastDate.getDebitAmount()-fromPastDate.getCreditAmount());
								// The cancelled opening-balance amount is added on the side where
								// the net opening amount falls.
								wsModel.setOpeningBalanceDR(cancelledAmountForOpeningBalance + fromPastDate.getCancelledOpeningBalanceAmount());
							} else {
								cancelledAmountForOpeningBalance = (fromPastDate.getCreditAmount()-fromPastDate.getDebitAmount());
								wsModel.setOpeningBalanceCR(cancelledAmountForOpeningBalance + fromPastDate.getCancelledOpeningBalanceAmount());
							}
							// When the row has a currency, the opening balance is recomputed from
							// the base-currency amounts. It replaces the value set just above on
							// whichever side this comparison picks.
							if(fromPastDate.getCurrencyId() != null) {
								if (fromPastDate.getBaseCurrencyDebitAmount() > fromPastDate.getBaseCurrencyCreditAmount()) {
									cancelledAmountForOpeningBalance = (fromPastDate.getBaseCurrencyDebitAmount()-fromPastDate.getBaseCurrencyCreditAmount());
									wsModel.setOpeningBalanceDR(cancelledAmountForOpeningBalance + fromPastDate.getCancelledOpeningBalanceAmount());
								} else {
									cancelledAmountForOpeningBalance = (fromPastDate.getBaseCurrencyCreditAmount()-fromPastDate.getBaseCurrencyDebitAmount());
									wsModel.setOpeningBalanceCR(cancelledAmountForOpeningBalance + fromPastDate.getCancelledOpeningBalanceAmount());
								}
							}
							if (fromPastDate.getDebitCreditCode() == "Cr" && wsModel.getDebitCreditCode() == "Cr") {
								wsModel.setBalanceAmount(wsModel.getBalanceAmount() + fromPastDate.getBalanceAmount());
							}
							else if (fromPastDate.getDebitCreditCode() == "Cr" && wsModel.getDebitCreditCode() == "Dr") {
								wsModel.setBalanceAmount(wsModel.getBalanceAmount() - fromPastDate.getBalanceAmount());
								wsModel.setDebitCreditCode(wsModel.getBalanceAmount() < 0 ? "Cr" : "Dr");
								wsModel.setBalanceAmount(Math.abs(wsModel.getBalanceAmount()));
							}
							else if (fromPastDate.getDebitCreditCode() == "Dr" && wsModel.getDebitCreditCode() == "Dr") {
								wsModel.setBalanceAmount(wsModel.getBalanceAmount() + fromPastDate.getBalanceAmount());
							}
							else if (fromPastDate.getDebitCreditCode() == "Dr")
							{	wsModel.setBalanceAmount(fromPastDate.getBalanceAmount() - wsModel.getBalanceAmount());
								wsModel.setDebitCreditCode(wsModel.getBalanceAmount() < 0 ? "Cr" : "Dr");
								wsModel.setBalanceAmount(Math.abs(wsModel.getBalanceAmount()));
							}
							else if (wsModel.getDebitCreditCode() == "Cr")
							{	wsModel.setBalanceAmount(fromPastDate.getBalanceAmount() - wsModel.getBalanceAmount());
								wsModel.setDebitCreditCode(wsModel.getBalanceAmount() < 0 ? "Cr" : "Dr");
								wsModel.setBalanceAmount(Math.abs(wsModel.getBalanceAmount()));
							}
							else {
								wsModel.setBalanceAmount(wsModel.getBalanceAmount() - fromPastDate.getBalanceAmount());
								wsModel.setDebitCreditCode(wsModel.getBalanceAmount() < 0 ? "Cr" : "Dr");
								wsModel.setBalanceAmount(Math.abs(wsModel.getBalanceAmount()));
							}
						}
					}
				}
				// The combined balance goes to exactly one column. Any code other than "Cr" lands
				// in the debit column.
				if (wsModel.getDebitCreditCode() == "Cr") {
					wsModel.setBalanceAmountCR(wsModel.getBalanceAmount());
				} else {
					wsModel.setBalanceAmountDR(wsModel.getBalanceAmount());
				}
				wsTranscationalReport.add(wsModel);
			}
	
			GridData<WSTransStatementAccountModel> gridData = new GridData<>();
			// The service was called without a DataListCriteria, so the whole result is mapped
			// first and the requested page and limit are cut from that list here. The total passed
			// is the full row count.
			gridData = gridData.customPagination(page.intValue(), wsTrancationalStatementOfAccountReports.size(),
					wsTranscationalReport, limit);
			return gridData;
		}		
		
	}

	/**
	 * Returns the day before the criteria's statementFrom, so callers must ensure that date is
	 * non-null. Calendar handles month and year rollover, so a start on the 1st of a month gives
	 * the last day of the previous month. The default time zone is used, and the time of day is
	 * kept.
	 */
	private Date oneDayBeforeActualDate(TransStatementAccountModel transStatementAccountModel) {

		Date statementFromActualDate = transStatementAccountModel.getStatementFrom();
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(statementFromActualDate);
		calendar.add(Calendar.DAY_OF_MONTH, -1);
		return calendar.getTime();
	}

/**
 * REST endpoints under /billHeader for bill statements, pending online payments and bill lookups.
 * Every endpoint requires the COREERP authority and maps service models to web entities with
 * Dozer.
 */

	/**
	 * Builds the transactional statement of account, either through the filter-based service or
	 * through the report model below.
	 */
	@GET
	@Path("/fetchtTransactionalStatementOfAccountReportView")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSTransStatementAccountModel> fetchtTransactionalStatementOfAccountView(@QueryParam("page") Long page,
			@QueryParam("sort") String sort, @QueryParam("limit") int limit, @QueryParam("id") Long id,
			@QueryParam("statementFrom") String statementFrom, @QueryParam("statementTo") String statementTo,
			@QueryParam("billedUserType") String billedUserType, @QueryParam("programId") Long programId,
			@QueryParam("batchId") Long batchId, @QueryParam("status") String status,
			@QueryParam("programCategoryId") Long programCategoryId,
			@QueryParam("programGroupId") Long programGroupId,
			@QueryParam("seatTypeId") Long seatTypeId, @QueryParam("screenName") String screenName, @QueryParam("academyLocationIds") String academyLocationIds, 
			@QueryParam("portalId") Long portalId, @QueryParam("whetherShowAllStudents") Boolean whetherShowAllStudents) {
		
		 // When the organization uses the new statement of account, the request is built as a
		 // paged filter and returns early. A null flag selects the path below.
		 Organization organization =organizationService.findOrganization();
			if(organization.getIsNewStatementOfAccount() != null && organization.getIsNewStatementOfAccount()){
	    DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		WSSoaFilter wsSoaFilter = new WSSoaFilter();
		wsSoaFilter.setId(id);
		wsSoaFilter.setProgramCategoryId(programCategoryId);
		wsSoaFilter.setBatchId(batchId);
		wsSoaFilter.setProgramGroupId(programGroupId);
		wsSoaFilter.setStatus(status);
		wsSoaFilter.setStatementFrom(statementFrom);
		wsSoaFilter.setStatementTo(statementTo);
		wsSoaFilter.setBillUserType(billedUserType);
		wsSoaFilter.setProgramId(programId);
		wsSoaFilter.setSeatTypeId(seatTypeId);
		wsSoaFilter.setScreenName(screenName);
		wsSoaFilter.setAcademyLocationIds(academyLocationIds);
		wsSoaFilter.setWhetherShowAllStudents(whetherShowAllStudents);
		wsSoaFilter.setDataListCriteria(dataListCriteria);
		// The currency comes from the logged-in location, not from the academyLocationIds filter.
		Long currencyId = academyLocationService
				.findCurrencyByAcademyLocationId(academiaHelper.getLoggedInAcademyLocationId());
		wsSoaFilter.setCurrencyId(currencyId);
		return billHeaderService
				.getChildGridSOAAllTransactions(wsSoaFilter);
			}
		// From here on, page, sort and limit are not used, and the service receives the whole
		// filter as one model.
		Date statementToDate = DAOUtil.stringToDateConvertion(statementTo);
		Date statementFromDate = DAOUtil.stringToDateConvertion(statementFrom);
		List<Long> academyLocIds = new ArrayList<>();
		// An empty or missing location list falls back to the logged-in location alone.
		if(academyLocationIds != null && !academyLocationIds.isEmpty())
		{
			 academyLocIds = DAOUtil.convertStringToListLongJava8(academyLocationIds);	
		}
		else
		{
			academyLocIds.add(academiaHelper.getLoggedInAcademyLocationId());
		}
		 // A missing portalId becomes the text "null", not a null value.
		 String protId = String.valueOf(portalId);
		Long academyLocation =  academiaHelper.getLoggedInAcademyLocationId();
		 WSTransStatementAccountModel wsTransStatementAccountModel = new WSTransStatementAccountModel();
		 wsTransStatementAccountModel.setBatchId(batchId);
		 wsTransStatementAccountModel.setProgramId(programId);
		 wsTransStatementAccountModel.setStatementFrom(statementFromDate);
		 wsTransStatementAccountModel.setStatementTo(statementToDate);
		 wsTransStatementAccountModel.setId(id);
		 wsTransStatementAccountModel.setBillUserType(billedUserType);
		 wsTransStatementAccountModel.setAcademyLocation(academyLocation);
		 wsTransStatementAccountModel.setStatus(status);
		 wsTransStatementAccountModel.setProgramCategoryId(programCategoryId);
		 wsTransStatementAccountModel.setProgramGroupId(programGroupId);
		 wsTransStatementAccountModel.setSeatTypeId(seatTypeId);
		 wsTransStatementAccountModel.setScreenName(screenName);
		 wsTransStatementAccountModel.setAcademyLocationIds(academyLocIds);
		 wsTransStatementAccountModel.setPortalId(protId);
		 wsTransStatementAccountModel.setWhetherShowAllStudents(whetherShowAllStudents);
		 TransStatementAccountModel transStatementAccountModel = mapper.map(wsTransStatementAccountModel, TransStatementAccountModel.class);
		List<TransStatementAccountModel> wsTrancationalStatementOfAccountReports = new ArrayList<>();
		wsTrancationalStatementOfAccountReports = billHeaderService.fetchTranscationalStatementOfAccountView(transStatementAccountModel);
		// The opening-balance row is relabelled only when a start date is given and that row comes
		// first in the list.
		if(transStatementAccountModel.getStatementFrom() != null) {
			if(wsTrancationalStatementOfAccountReports.size() >0){
				if(wsTrancationalStatementOfAccountReports.get(0).getIsOpeningBalance()){
					wsTrancationalStatementOfAccountReports.get(0).setTransactionDate(null);
					wsTrancationalStatementOfAccountReports.get(0).setCategory(null);
					wsTrancationalStatementOfAccountReports.get(0).setNarration("<b>Opening Balance</b>");
				}
			}
		}
		List<WSTransStatementAccountModel> wsTranscationalReport = new ArrayList<>(wsTrancationalStatementOfAccountReports.size());
	    Long  currencyId = null;
		Boolean isTotal = true;
		int count = 0;
		// Totals are only shown when every row uses the same currency
		for (TransStatementAccountModel studentBillDetail : wsTrancationalStatementOfAccountReports) {
			 // Each row is compared only with the one before it, so count is the number of
			 // currency switches: ids 5, 5, 7, 5 give count 2. A row with a null currency id
			 // resets the comparison, so the row after it always counts as matching.
			 isTotal = currencyId == null || Objects.equals(currencyId, studentBillDetail.getCurrencyId());
			 currencyId = studentBillDetail.getCurrencyId();
			 if(!isTotal) {
				 count++;
			 }
		}
		// Mixed currencies switch totals off for every row. Only a single-currency list gets
		// totals and resolved base currency details.
		if(count > 0) {
			for (TransStatementAccountModel studentBillDetail : wsTrancationalStatementOfAccountReports) {
				if(studentBillDetail.getBaseCurrencyId() != null) {
					if(!Objects.equals(studentBillDetail.getCurrencyId(), studentBillDetail.getBaseCurrencyId()) ) {
						studentBillDetail.setCurrencyExchangeRate("1 "+studentBillDetail.getCreatedCurrencyName()+" = "+studentBillDetail.getExchangeRate()+" "+studentBillDetail.getBaseCurrencyName());
					}else {
						studentBillDetail.setCurrencyExchangeRate("-");
					}
					// Concatenating a null name or rate yields the text "null", so any label with
					// a missing part falls back to "-". A complete label reads like "1 USD = 82.5
					// INR".
					if(studentBillDetail.getCurrencyExchangeRate().contains("null")) {
						studentBillDetail.setCurrencyExchangeRate("-");
					}
				}
				studentBillDetail.setWhetherDisplayTotal(false);
				studentBillDetail.setCreatedCurrencyCode(studentBillDetail.getCreatedCurrencyCode());
				
				wsTranscationalReport.add(mapper.map(studentBillDetail, WSTransStatementAccountModel.class));
			}
		}
		else {
			for (TransStatementAccountModel studentBillDetail : wsTrancationalStatementOfAccountReports) {
				if(studentBillDetail.getBaseCurrencyId() != null) {
					if(!Objects.equals(studentBillDetail.getCurrencyId(), studentBillDetail.getBaseCurrencyId()) ) {
						studentBillDetail.setCurrencyExchangeRate("1 "+studentBillDetail.getCreatedCurrencyName()+" = "+studentBillDetail.getExchangeRate()+" "+studentBillDetail.getBaseCurrencyName());
					}else {
						studentBillDetail.setCurrencyExchangeRate("-");
					}
					if(studentBillDetail.getCurrencyExchangeRate().contains("null")) {
						studentBillDetail.setCurrencyExchangeRate("-");
					}
				}
				studentBillDetail.setWhetherDisplayTotal(true);
				// This lookup runs once per row and only overwrites the output base currency name
				// and code. The exchange-rate label above has already used the name from the
				// report row.
				if(studentBillDetail.getBaseCurrencyId() != null && studentBillDetail.getBaseCurrencyId() > 0) {
					Currency currency = this.currencyService.findById(studentBillDetail.getBaseCurrencyId());
					studentBillDetail.setBaseCurrencyName(currency.getName());
					studentBillDetail.setBaseCurrencyCode(currency.getCurrencyCode());
				}
				studentBillDetail.setCreatedCurrencyCode(studentBillDetail.getCreatedCurrencyCode());
				wsTranscationalReport.add(mapper.map(studentBillDetail, WSTransStatementAccountModel.class));
			}
			
		}
		return wsTranscationalReport;
	}

	/**
	 * Lists pending bills for mobile online payment and marks each one as payable (whetherActive)
	 * and preselected (whetherChecked) from its block date, due days and mandatory flag.
	 */
	@GET
	@Path("/pendingBillForMobileOnlinePayment")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSPendingBillDetail> pendingBillForMobileOnlinePayment(@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort, @QueryParam("id") Long id,
			@QueryParam("billedUserType") String billedUserType, @QueryParam("raiseBillCategory") RaiseBillCategory raiseBillCategory) {
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<PendingBillDetail> pendingBillDetails = billHeaderService.pendingBillForMobileOnlinePayment(dataListCriteria, id, billedUserType, raiseBillCategory);
		// The grid total is the size of a second call with null criteria, so the same query runs
		// twice per request.
		Long totalCount =(long)billHeaderService.pendingBillForMobileOnlinePayment(null, id, billedUserType, raiseBillCategory).size();
		List<WSPendingBillDetail> wsPendingBillDetails = new ArrayList<WSPendingBillDetail>(pendingBillDetails.size());
		for (PendingBillDetail pendingBillDetail : pendingBillDetails) {
			wsPendingBillDetails.add(mapper.map(pendingBillDetail, WSPendingBillDetail.class));
		}
		// Formatting and reparsing with "dd/MM/yy" cuts the current time to midnight in the
		// default time zone, so 14:30 becomes 00:00 of the same day and a block or due date of
		// today still counts as payable. If parsing fails, the untruncated time is kept and only a
		// warning is logged.
		Date todaysDate = new Date();
		SimpleDateFormat sdm = new SimpleDateFormat("dd/MM/yy");
		String todaysDateString = sdm.format(todaysDate);
		try {
			todaysDate = sdm.parse(todaysDateString);

		} catch (Exception e) {
			logger.log(Level.WARN, "Exception", e);
		}
		for (WSPendingBillDetail wsPendingBillDetail : wsPendingBillDetails) {
			if(wsPendingBillDetail.getWhetherOLPaymentAvailable()) {
				// With a block date, the bill is payable through that date and is preselected only
				// when mandatory. After that date it stays payable only when the due date applies
				// to online payment, and it is never preselected.
				if (wsPendingBillDetail.getBlockPaymentAfterDate() != null) {
					if (wsPendingBillDetail.getBlockPaymentAfterDate().compareTo(todaysDate) >= 0) {
						wsPendingBillDetail.setWhetherActive(true);
						if(wsPendingBillDetail.getWhetherMandatoryToPay()) {
							wsPendingBillDetail.setWhetherChecked(true);
							continue;
						}
						else if(!wsPendingBillDetail.getWhetherMandatoryToPay()) {
							wsPendingBillDetail.setWhetherChecked(false);
							continue;
						}
						else if(wsPendingBillDetail.getWhetherDueDateApplicableForOLPayment() != null && wsPendingBillDetail.getWhetherDueDateApplicableForOLPayment()) {
								wsPendingBillDetail.setWhetherChecked(false);
								continue;
						}
						else{
							wsPendingBillDetail.setWhetherChecked(true);
							continue;
						}
					} else if (wsPendingBillDetail.getBlockPaymentAfterDate().compareTo(todaysDate) < 0) {
						if(wsPendingBillDetail.getWhetherDueDateApplicableForOLPayment() != null && wsPendingBillDetail.getWhetherDueDateApplicableForOLPayment()) {
							wsPendingBillDetail.setWhetherActive(true);
							wsPendingBillDetail.setWhetherChecked(false);
							continue;
						}else {
							wsPendingBillDetail.setWhetherActive(false);
							wsPendingBillDetail.setWhetherChecked(false);
						}
						continue;
					}
				} else {
					// Without a block date, the window is measured from the billing date when
					// blocking at bill date is set, otherwise from the due date.
					if(wsPendingBillDetail.getWhetherPaymentBlockAtBillDate() != null) {
					if(wsPendingBillDetail.getWhetherPaymentBlockAtBillDate()) {
						if (todaysDate.compareTo(new Date(
								wsPendingBillDetail.getBillHeaderBillingDate().getTime()
										+ wsPendingBillDetail.getDueDaysForPaymentBlock().longValue() * 24L * 60L * 60L * 1000L)) <= 0) {
							wsPendingBillDetail.setWhetherActive(true);
							if(wsPendingBillDetail.getWhetherMandatoryToPay()) {
								wsPendingBillDetail.setWhetherChecked(true);
								continue;
							}else {
								wsPendingBillDetail.setWhetherChecked(false);
								continue;
							}
							}
						 else {
							wsPendingBillDetail.setWhetherActive(false);
							wsPendingBillDetail.setWhetherChecked(false);
							continue;
						}
				} else {
	
						Date billDate = null;
						if (wsPendingBillDetail.getBillHeaderDueDate() != null) {
							billDate = wsPendingBillDetail.getBillHeaderDueDate();
						} else {
							billDate = wsPendingBillDetail.getBillHeaderBillingDate();
						}
						if(wsPendingBillDetail.getDueDaysForPaymentBlock() != null) {
						// Days are added as fixed 24-hour spans to the due date, or to the billing
						// date when no due date is set. Because today is cut to midnight, a bill
						// dated 1 March 00:00 with 10 days stays payable through 11 March. Past
						// that point this branch sets no flags, so the row keeps whatever
						// whetherActive and whetherChecked it was mapped with.
						if (todaysDate.compareTo(new Date(billDate.getTime()
								+ wsPendingBillDetail.getDueDaysForPaymentBlock().longValue() * 24L * 60L * 60L * 1000L)) <= 0) {
							wsPendingBillDetail.setWhetherActive(true);
							if(wsPendingBillDetail.getWhetherMandatoryToPay()) {
								wsPendingBillDetail.setWhetherChecked(true);
								continue;
							}else {
								wsPendingBillDetail.setWhetherChecked(false);
							}
								}
					} else {
							// With no due-day count there is no window, so the bill is shown as
							// not payable.
							wsPendingBillDetail.setWhetherActive(false);
							wsPendingBillDetail.setWhetherChecked(false);
					}
				}
					}else {
						// A missing block-at-bill-date setting makes the bill payable and
						// preselected with no date check.
						wsPendingBillDetail.setWhetherActive(true);
						wsPendingBillDetail.setWhetherChecked(true);
						continue;
				}
			}
		}else {
				// Bills without online payment are never payable or preselected here.
				wsPendingBillDetail.setWhetherActive(false);
				wsPendingBillDetail.setWhetherChecked(false);
		}
		}
		return new GridData<>(page, totalCount, wsPendingBillDetails, limit);
	}

	@POST
	@Path("/outstandinRemarkForStudent")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean outstandinRemarkForStudent(FeeReportModel reportModel){
		// Every listed bill gets the same remark in one update. The endpoint returns true whenever
		// no exception is thrown.
		List<Long> billIds = DAOUtil.StringConvertToListValues(reportModel.getOutstandingBillsId());
		List<BillHeader> billHeaders = billHeaderService.findByBillIds(billIds);
		for (BillHeader billHeader : billHeaders) {
			billHeader.setOutstandingRemark(reportModel.getOutstandingRemark());
		}
		billHeaderService.updateAll(billHeaders);
		return true;
	}

	@GET
	@Path("/findBill")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findBills(@QueryParam("userType") String userType,
			@QueryParam("userId") Long userId, @QueryParam("billNo") String billNo){
		List<NameValueModel> bills = billHeaderService.findBills(userType, userId, billNo);
		List<WSNameValue> wsBills = new ArrayList<WSNameValue>(bills.size());
		for (NameValueModel bill : bills) {
			WSNameValue wsNameValue = mapper.map(bill, WSNameValue.class);
			wsBills.add(wsNameValue);
		}
		return wsBills;
	}

	/**
	 * Only the first application program is used, and its seat configuration id selects the fee
	 * plan. Returns null when there is no program, no plan, or the fee heads sum to zero or less.
	 */
	@GET
	@Path("/findApplicantAmount")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String findApplicantAmount(@QueryParam("applicationId") Long applicationId){
		Application application = applicationService.findApplicationById(applicationId);
		List<ApplicationProgram> programs = application.getApplicationPrograms();
		if(!programs.isEmpty()) {
			ApplicationProgram applicationProgram = programs.get(0);
			Long seatTypeId = applicationProgram.getProgramBatchSeatConfiguration().getId(); 
			FeePlan feePlan = feePlanService.findApplicationFeePlanByPBSTId(seatTypeId);
			Double amount =  0.0;
			if(feePlan != null) {
				List<FeeStageHeadConfiguration> feeHeads = feeStageHeadConfigService.findFeeHeadsByFeePlanId(feePlan.getId());
                for (FeeStageHeadConfiguration feeheads : feeHeads) {
                    amount = amount + feeheads.getFeeAmount();
                    
                }
			}
			if(amount > 0) {
				// amount is above zero only if a plan was found, so feePlan is non-null here.
				// Double formatting gives "USD 1500.0" for heads of 1000 and 500, and switches to
				// forms like "1.2E7" from ten million up.
				return feePlan.getCurrency().getCurrencyCode()+ " "+ amount;
			}
			
		}
		return null;
	}

	@GET
	@Path("/findApplicantAmountForApplicantPortalSetupSunshine")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	public String findApplicantAmountForApplicantPortalSetupSunshine(@QueryParam("applicationId")Long applicationId,@QueryParam("isOneTimeFeeApplicable")Boolean isOneTimeFeeApplicable) {
		List<Application> applications = applicationService.findApplicationByIdForApplicantPortalSetup(applicationId);
		if(!applications.isEmpty()) {
			Double amount = 0d;
			List<FeePlan> feePlans = new ArrayList<FeePlan>();
			int i=0;
			for(Application application : applications) {
				List<ApplicationProgram> programs = application.getApplicationPrograms();
				ApplicationProgram applicationProgram = programs.get(i);
				CompetitiveExamDetail ced = competitiveExamDetailDAO.findExistingExamDetails(null, application.getPerson().getId(), null);
			    Long seatTypeId = applicationProgram.getProgramBatchSeatConfiguration().getId();
			    feePlans = feePlanService.findApplicationFeePlanByPBSTIdForSunshine(seatTypeId);
			    Double tempAmount = 0d; 
			    for(FeePlan feePlan : feePlans) {
			    	List<Long> feeplanRuleStageIds = new ArrayList<Long>(0);
			    	List<FeePlanRule> feePlanRules = feePlanRuleStageDAO.findFeePlanRuleStages("Application submission", "Application",applicationId,seatTypeId);
			    	if(feePlanRules.size() > 1 && ced != null) {
						shlFeeRule.executeRule(ced.getExaminationName().getCode(), feePlanRules);
					}else if(feePlanRules.size() > 1 && ced == null) {
						feePlanRules.forEach(feeRules -> {
							if(feeRules.getRule() == null) {
								feeRules.setIsRuleApplicable(true);
							}
						});
					}else {
						feePlanRules.forEach(feeRules -> {
							if(feeRules.getRule() == null) {
								feeRules.setIsRuleApplicable(true);
							}
						});
					}
			   
			    	feePlanRules.forEach(feeRules -> {
						if(feeRules.getIsRuleApplicable()) {
							feeplanRuleStageIds.add(feeRules.getId());
						}
			    	});
					if(feeplanRuleStageIds.isEmpty()) {
						return null;
					}
		            List<FeeStageHeadConfiguration> feeHeads = feeStageHeadConfigService.findHeadsByFeePlanRuleId(feeplanRuleStageIds);
		            for(FeeStageHeadConfiguration  feeheads : feeHeads) {
		            	tempAmount += feeheads.getFeeAmount();
		            }
		            // Rule stages do not depend on the fee plan, so count their heads once
		            break;
		    }
			if(Boolean.TRUE.equals(isOneTimeFeeApplicable) && tempAmount > 0 && tempAmount > amount) {
				amount = tempAmount;
			}else if(Boolean.FALSE.equals(isOneTimeFeeApplicable) && tempAmount > 0){
				amount += tempAmount;
			}
			i++;
			}
			if(!feePlans.isEmpty()) {
				amount = findWaiveOffApplicationFees(applications, amount);
				return feePlans.get(0).getCurrency().getCurrencyCode() + " " + amount;
			}
			else {
				return null;
			}
		}
		else {
			return null;
		}
	}

	@GET
	@Path("/findApplicantAmountWithCostCentre")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	public Map<String, Object> findApplicantAmountWithCostCentre(@QueryParam("applicationId") Long applicationId,
			@QueryParam("isOneTimeFeeApplicable") Boolean isOneTimeFeeApplicable) {
	
		Map<String, Object> response = new HashMap<>();
		
		Organization organization = organizationService.findOrganization();
		Boolean restrictPaymentForMultipleCostCenters = organization != null && Boolean.TRUE.equals(organization.getRestrictPaymentForMultipleCostCenters());
		
		List<Application> applications = applicationService.findApplicationByIdForApplicantPortalSetup(applicationId);
		if (applications.isEmpty()) {
			return response;
		}
		Double amount = 0d;
		Long costCentreId = null;
		String costCentreCode = null;
		String currencyCode = null;
		for (int i = 0; i < applications.size(); i++) {
			Application application = applications.get(i);
			ApplicationProgram applicationProgram = application.getApplicationPrograms().get(i);
			CompetitiveExamDetail ced = competitiveExamDetailDAO.findExistingExamDetails(null, application.getPerson().getId(), null);
			Long seatTypeId = applicationProgram.getProgramBatchSeatConfiguration().getId();
			List<FeePlan> feePlans = feePlanService.findApplicationFeePlanByPBSTIdForSunshine(seatTypeId);
			Double tempAmount = 0d;
			for (FeePlan feePlan : feePlans) {
				currencyCode = feePlan.getCurrency().getCurrencyCode();
				List<FeePlanRule> feePlanRules = feePlanRuleStageDAO.findFeePlanRuleStages("Application submission",
						"Application", applicationId, seatTypeId);
				List<Long> feeplanRuleStageIds = new ArrayList<>();
				if (feePlanRules.size() > 1 && ced != null) {
					shlFeeRule.executeRule(ced.getExaminationName().getCode(), feePlanRules);
				} else {
					feePlanRules.forEach(rule -> {
						if (rule.getRule() == null) {
							rule.setIsRuleApplicable(true);
						}
					});
				}

				feePlanRules.forEach(rule -> {
					if (Boolean.TRUE.equals(rule.getIsRuleApplicable())) {
						feeplanRuleStageIds.add(rule.getId());
					}
				});
				if (feeplanRuleStageIds.isEmpty()) {
					continue;
				}
				List<FeeStageHeadConfiguration> feeHeads = feeStageHeadConfigService.findHeadsByFeePlanRuleId(feeplanRuleStageIds);
				for (FeeStageHeadConfiguration feeHead : feeHeads) {
					tempAmount += feeHead.getFeeAmount();
					if (feeHead.getCostCentre() != null && costCentreId == null) {
						costCentreId = feeHead.getCostCentre().getId();
						costCentreCode = feeHead.getCostCentre().getCode();
					}
				}
				// Rule stages do not depend on the fee plan, so count their heads once
				break;
			}

			if (Boolean.TRUE.equals(isOneTimeFeeApplicable) && tempAmount > amount) {
				amount = tempAmount;
			} else if (Boolean.FALSE.equals(isOneTimeFeeApplicable)) {
				amount += tempAmount;
			}
		}

		amount = findWaiveOffApplicationFees(applications, amount);
		response.put("currencyCode", currencyCode);
		response.put("amount", amount);
		response.put("costCentreId", costCentreId);
		response.put("costCentreCode", costCentreCode);
		response.put("restrictPaymentForMultipleCostCenters", restrictPaymentForMultipleCostCenters);
		return response;
	}

	// Reduces the amount by the waiver percentage configured for the first application's campaign school
	public Double findWaiveOffApplicationFees(List<Application> applications, Double amount) {
		List<WSCampaignSchool> waiveOff = campaignSchoolService.findWaiveOffApplicationFees(applications.get(0).getId());
		if(waiveOff != null && !waiveOff.isEmpty()) {
			if (waiveOff.get(0).getWaiveApplicationFees() != null) {
				Double waiveOffAmount =  amount * ((double) waiveOff.get(0).getWaiveApplicationFees() / HUNDRED);
				amount = amount-waiveOffAmount;
			}
		}
		return amount;
	}

	@GET
	@Path("/findStudentWisePaymentPlanReport")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSFeeReportModel> findStudentWisePaymentPlanReport(
			@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@QueryParam("academyLocationIds") String academyLocationIds, @QueryParam("admissionId") Long admissionId,
			@QueryParam("studentId") Long studentId, @QueryParam("paymentPlanId") Long paymentPlanId,
			@QueryParam("intakeYear") Long intakeYear, @QueryParam("programGroupId") Long programGroupId,
			@QueryParam("programId") Long programId, @QueryParam("batchId") Long batchId, @QueryParam("periodId") Long periodId,
			@QueryParam("seatId") Long seatId, @QueryParam("studentStatus") String studentStatus,
			@QueryParam("nationalityId") Long nationalityId, @QueryParam("mobileNo") String mobileNo,
			@QueryParam("emailId") String emailId, @QueryParam("genderId") Long genderId,
			@QueryParam("isPermanentResident") String isPermanentResident, @QueryParam("isAsylumSeeker") String isAsylumSeeker,
			@QueryParam("areYouRefugee") String areYouRefugee, @QueryParam("isBursaryRequirements") String isBursaryRequirements,
			@QueryParam("castCategoryId") Long castCategoryId) {

		return feesReportService.findStudentWisePaymentPlanReport(page, limit, sort, academyLocationIds, admissionId, studentId,
				paymentPlanId, intakeYear, programGroupId, programId, batchId, periodId, seatId, studentStatus, nationalityId, mobileNo,
				emailId, genderId, isPermanentResident, isAsylumSeeker, areYouRefugee, isBursaryRequirements, castCategoryId);
	}

	private void setGroupingFeeHeadNameForApplicantHeadWise(List<FeeReportModel> feeReportModels,
			FeeReportModel uiCriteria) {
		List<Long> feeHeadIds = new ArrayList<>(0);
		feeReportModels.forEach(model1 -> {
			feeHeadIds.add(model1.getFeeHeadId());
		});
		uiCriteria.setFeeHeadIds(feeHeadIds);
		Map<Long, String> feeHeadIdToGroupFeeHeadName = new HashMap<>(0);
		List<FeeReportModel> groupingFeeHeadsList = billHeaderService
				.findGroupingFeeHeadWiseByFeeHeadForApplicant(uiCriteria);
		for (FeeReportModel model : groupingFeeHeadsList) {
			if (feeHeadIdToGroupFeeHeadName.get(model.getFeeHeadId()) != null) {
				String groupingFeeHeads = feeHeadIdToGroupFeeHeadName.get(model.getFeeHeadId()) + ","
						+ model.getGroupingFeeHeadName();
				feeHeadIdToGroupFeeHeadName.put(model.getFeeHeadId(), groupingFeeHeads);
			} else {
				if (model.getGroupingFeeHeadName() != null) {
					feeHeadIdToGroupFeeHeadName.put(model.getFeeHeadId(), model.getGroupingFeeHeadName());
				}
			}
		}
		for (FeeReportModel model : feeReportModels) {
			if (feeHeadIdToGroupFeeHeadName.get(model.getFeeHeadId()) != null) {
				model.setGroupingFeeHeadName(feeHeadIdToGroupFeeHeadName.get(model.getFeeHeadId()));
			}
		}
	}

	private void setGroupingFeeHeadNameForStudentHeadWise(List<FeeReportModel> feeReportModels,
			FeeReportModel uiCriteria) {
		List<Long> feeHeadIds = new ArrayList<>(0);
		feeReportModels.forEach(model1 -> {
			feeHeadIds.add(model1.getFeeHeadId());
		});
		uiCriteria.setFeeHeadIds(feeHeadIds);
		Map<Long, String> feeHeadIdToGroupFeeHeadName = new HashMap<>(0);
		List<FeeReportModel> groupingFeeHeadsList = billHeaderService.findGroupingFeeHeadWiseByFeeHead(uiCriteria);
		for (FeeReportModel model : groupingFeeHeadsList) {
			if (feeHeadIdToGroupFeeHeadName.get(model.getFeeHeadId()) != null) {
				String groupingFeeHeads = feeHeadIdToGroupFeeHeadName.get(model.getFeeHeadId()) + ","
						+ model.getGroupingFeeHeadName();
				feeHeadIdToGroupFeeHeadName.put(model.getFeeHeadId(), groupingFeeHeads);
			} else {
				if (model.getGroupingFeeHeadName() != null) {
					feeHeadIdToGroupFeeHeadName.put(model.getFeeHeadId(), model.getGroupingFeeHeadName());
				}
			}
		}
		for (FeeReportModel model : feeReportModels) {
			if (feeHeadIdToGroupFeeHeadName.get(model.getFeeHeadId()) != null) {
				model.setGroupingFeeHeadName(feeHeadIdToGroupFeeHeadName.get(model.getFeeHeadId()));
			}
		}
	}

	@GET
	@Path("/findbystudentid")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Double findOutstandingAmountByStudentId(@QueryParam("studentId") Long studentId) {
		return billHeaderService.findOutstandingAmountByStudentId(studentId);
	}

	@GET
	@Path("/getStudentBillList")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')  or hasAuthority('PUBLIC')")
	@ApiOperation(value = "Find by criteria", response = StudentBillDetailModel.class, responseContainer = "List")
	public List<StudentBillDetailModel> getStudentBillList(@ApiParam(value = "Bill No") @QueryParam("billNo") String billNo) {
		if(StringUtils.isBlank(billNo))
		{
			return new ArrayList<>();
		}
        List<StudentBillDetailModel> map=  billHeaderService.findStudentBillDetails(billNo);
        for(StudentBillDetailModel map2:map) {
            if(map2.getRaiseBillType() != null){
                map2.setBillType(map2.getRaiseBillType().getCodeValue());
            }
            if(map2.getBillStatus() !=null){
                map2.setSettlementStatus(map2.getBillStatus().getCodeValue());
            }
        }
        return map;
	}

	@POST
	@Path("/createCreditNoteFromIntegration")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('PUBLIC')")
	public WSCreditNoteIntegrationResponse createCreditNoteFromIntegration(WSCreditNoteIntegrationRequest wsCreditNoteIntegrationRequest) {
		WSCreditNoteIntegrationResponse wsCreditNoteIntegrationResponse = new WSCreditNoteIntegrationResponse();
		Long studentId =  studentService.findStudentIdByCode(wsCreditNoteIntegrationRequest.getStudentID());
		if(studentId == null){
			ENROLLLOGGER.info("Credit Note Creation Log :- Invalid Student");
			wsCreditNoteIntegrationResponse.setCode("INVALID_STUDENT_ID");
			return wsCreditNoteIntegrationResponse;
		}
		List<Admission> admissions =  admissionService.findAllActiveAdmissionsByStudentId(studentId);
		if(!admissions.isEmpty()) {
			Long academyLocationId = admissions.get(0).getAcademyLocation().getId();
			FreeFormServiceRequestSetting freeFormServiceRequestSetting = freeFormServiceRequestSettingService.findByRequestCategoryAndType(wsCreditNoteIntegrationRequest.getRequestCategoryCode(), wsCreditNoteIntegrationRequest.getRequestCategoryValue(), wsCreditNoteIntegrationRequest.getRequestTypeCode(), wsCreditNoteIntegrationRequest.getRequestTypeValue(), academyLocationId);
			if(freeFormServiceRequestSetting == null) {
				ENROLLLOGGER.info("Credit Note Creation Log :- Free Form Service Request Setting Is Not Found");
				wsCreditNoteIntegrationResponse.setCode("INVALID_REQUST_CATEGORY_OR_REQUEST_TYPE");
				return wsCreditNoteIntegrationResponse;
			}
			FeeStageHeadConfiguration feeStageHeadConfiguration = feeStageHeadConfigService.findFirstRefundableFeeHead(freeFormServiceRequestSetting.getFeePlanRuleStage().getId(), true);
			if(feeStageHeadConfiguration == null) {
				ENROLLLOGGER.info("Credit Note Creation Log :- Invalid Fee Stage Head Configuration");
				wsCreditNoteIntegrationResponse.setCode("INVALID_FEE_STAGE_HEAD_CONFIG");
				return wsCreditNoteIntegrationResponse;
			}
			AcademyLocation academyLocation = new AcademyLocation();
			academyLocation.setId(academyLocationId);
			BillHeader billHeader = new BillHeader();
			billHeader.setAcademyLocation(academyLocation);
			prepareBillObject(billHeader, wsCreditNoteIntegrationRequest, freeFormServiceRequestSetting, studentId);
			Long  billId = createBillFromIntegration(billHeader);
			String status = createBillFeePlanRuleStage(billHeader, wsCreditNoteIntegrationRequest, feeStageHeadConfiguration);
			if(status.equals("CURRENCY_EXCHANGE_NOT_DEFINED") || status.equals("FIXED_DISCOUNT_NOT_DEFINED")){
				wsCreditNoteIntegrationResponse.setCode(status);
				return wsCreditNoteIntegrationResponse;
			}
			if(billId != null && billId>0) {
				callStudentCreditNoteSQSEvent(billId);
			}
			wsCreditNoteIntegrationResponse = billFeePlanRuleStageService.findByBillId(billId);
			wsCreditNoteIntegrationResponse.setFeePlanName(freeFormServiceRequestSetting.getFeePlanRuleStage().getFeePlanRule().getFeePlan().getFeePlanName());
			wsCreditNoteIntegrationResponse.setFeeHeadName(feeStageHeadConfiguration.getFeeHead().getFeeHeadName());
			wsCreditNoteIntegrationResponse.setBillDate(wsCreditNoteIntegrationRequest.getBillDate());
			wsCreditNoteIntegrationResponse.setDueDate(wsCreditNoteIntegrationRequest.getDueDate());
			wsCreditNoteIntegrationResponse.setBillType(RaiseBillType.SERVICE_PROVIDED.getCodeValue());
			wsCreditNoteIntegrationResponse.setCode("SUCCESS");
			wsCreditNoteIntegrationResponse.setReason(wsCreditNoteIntegrationRequest.getReason());
			return wsCreditNoteIntegrationResponse;
		}else {
			ENROLLLOGGER.info("Credit Note Creation Log :- Invalid Student Admission Data");
			wsCreditNoteIntegrationResponse.setCode("STUDENT_IS_INACTIVE");
			return wsCreditNoteIntegrationResponse;
		}
	}

	public void prepareBillObject(BillHeader billHeader, WSCreditNoteIntegrationRequest wsCreditNoteIntegrationRequest,
			FreeFormServiceRequestSetting freeFormServiceRequestSetting, Long studentId) {

		BilledUserType billedUserType = billedUserTypeService
				.findByRaiseBilTypeAndUserType(RaiseBillType.SERVICE_PROVIDED.name(), "STUDENT");
		ProgramBatchSeatConfiguration programBatchSeatConfiguration = new ProgramBatchSeatConfiguration();

		programBatchSeatConfiguration.setId(programBatchSeatConfigurationService.findCurrentPBSCId(studentId));

		Student student = new Student();

		student.setId(studentId);
		billHeader.setStudent(student);

		billHeader.setRaiseBillFor(billedUserType);

		billHeader.setRaiseBillType(RaiseBillType.SERVICE_PROVIDED);

		billHeader.setBillGenerationType(BillGenerationType.MANUAL);

		billHeader.setBillStatus(BillStatus.FULLY_PENDING);

		billHeader.setBillingDate(commonCodeImportUtility
				.getConvertedDateFromFieldSet(wsCreditNoteIntegrationRequest.getBillDate()));
		billHeader.setCurrency(
				freeFormServiceRequestSetting.getFeePlanRuleStage().getFeePlanRule().getFeePlan().getCurrency());

		billHeader.setDueDate(commonCodeImportUtility.getConvertedDateFromFieldSet(wsCreditNoteIntegrationRequest.getDueDate()));

		billHeader.setReasonForManualBill(wsCreditNoteIntegrationRequest.getReason());

		billHeader.setRaiseBillCategory(RaiseBillCategory.BILL_PAYABLE);

		billHeader.setProgramBatchSeatConfig(programBatchSeatConfiguration);

	}

	public Long createBillFromIntegration(BillHeader billHeader) {

		Long billHeaderId = 0l;
		boolean acquired = false;
		try {
			semaphore.acquire();
			acquired = true;

			return billHeaderService.create(billHeader);

		} catch (Exception e) {
			logger.log(Level.WARN, "Exception", e);
			if (e instanceof RuntimeException) {
				throw (RuntimeException) e;
			}
			throw new IllegalStateException(e);
		} finally {
			if (acquired) {
				semaphore.release();
			}
		}
	}

	BillFeePlanRuleStage prepareBillFeePlanRuleStageObject(BillHeader billHeader,
			WSCreditNoteIntegrationRequest wsCreditNoteIntegrationRequest,
			FeeStageHeadConfiguration feeStageHeadConfiguration) {

		BillFeePlanRuleStage billFeePlanRuleStage = new BillFeePlanRuleStage();

		billFeePlanRuleStage.setFeeStageHeadConfiguration(feeStageHeadConfiguration);

		billFeePlanRuleStage.setBillHeader(billHeader);

		if (feeStageHeadConfiguration.getParentFeeHead() != null) {
			billFeePlanRuleStage.setParentFeeHeadId(feeStageHeadConfiguration.getParentFeeHead().getId());
		}

		billFeePlanRuleStage.setFeeAmount(wsCreditNoteIntegrationRequest.getAmount());
		billFeePlanRuleStage.setBillableAmount(wsCreditNoteIntegrationRequest.getAmount());

		billFeePlanRuleStage.setDiscountAmount(0.0);
		billFeePlanRuleStage.setConcessionAmount(0.0);

		return billFeePlanRuleStage;
	}

	String createBillFeePlanRuleStage(BillHeader billHeader,
			WSCreditNoteIntegrationRequest wsCreditNoteIntegrationRequest,
			FeeStageHeadConfiguration feeStageHeadConfiguration) {

		BillFeePlanRuleStage billFeePlanRuleStage = prepareBillFeePlanRuleStageObject(billHeader,
				wsCreditNoteIntegrationRequest, feeStageHeadConfiguration);

		List<BillFeePlanRuleStage> billFeePlanRuleStages = new ArrayList<BillFeePlanRuleStage>();

		billFeePlanRuleStages.add(billFeePlanRuleStage);
		try {
			billFeePlanRuleStageService.createBillFeePlanRuleStage(billHeader.getId(), billFeePlanRuleStages);
			return "0";
		} catch (AcademiaApplicationException aae) {
			if (aae.getErrorCode().name().equals("CURRENCY_EXCHANGE_NOT_DEFINED")) {
				ENROLLLOGGER.info("Credit Note Creation Log :- "+"Currency Exchange Not Defined");
				return "CURRENCY_EXCHANGE_NOT_DEFINED";
			} else {
				ENROLLLOGGER.info("Credit Note Creation Log :- "+"Fixed Discount Not Defined");
				return "FIXED_DISCOUNT_NOT_DEFINED";
			}

		}

	}

	public Long callStudentCreditNoteSQSEvent(Long billHeaderId) {
		billFeePlanRuleStageService.callStudentCreditNoteSQSEvent(billHeaderId, "CREDITNOTE_CREATED",
				"CREDITNOTE_CREATED");
		return billHeaderId;
	}

	@GET
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@Path("/isBillCancelled")
	@PreAuthorize("hasAuthority('COREERP')")
	public Boolean isBillCancelled(@QueryParam("billId") Long billId) {
		if (billId != null) {
			BillHeader bill = billHeaderService.findById(billId);
			if (bill.getBillStatus().equals(BillStatus.CANCELLED)) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	@GET
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@Path("/findMobileStudentFeeHeadDetails")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<StudentFeeHeadModel> studentFeeHeadForMobile(@QueryParam("studentId") Long studentId,
			@QueryParam("academyLocationId") Long academyLocationId) {

		FeeReportModel feeReportModel = new FeeReportModel();

		feeReportModel.setStudentId(studentId);
		feeReportModel.setAcademyLocationId(academyLocationId);
		List<Long> academyLocationIds = new ArrayList<>();
		academyLocationIds.add(academyLocationId);
		feeReportModel.setAcademyLocationIds(academyLocationIds);
		List<FeeReportModel> feeReportModels = billHeaderService.findHeadWiseBillAmount(feeReportModel, null);

		List<StudentFeeHeadModel> list = new ArrayList<StudentFeeHeadModel>();

		for (FeeReportModel model : feeReportModels) {
			StudentFeeHeadModel wsModel = mapper.map(model, StudentFeeHeadModel.class);
			list.add(wsModel);

		}

		return list;

	}

	@GET
	@Path("/getCreditNotesList")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSCreditNotes> getCreditNotesList(@QueryParam("feeHeadName") String feeHeadName,
			@QueryParam("externalReference1") String externalReference1) {
		if (feeHeadName == null || feeHeadName.trim().isEmpty()) {
			throw new AcademiaApplicationException("Invalid Fee Head Name. Please enter a valid Fee Head Name",
					ErrorCodeEnum.VALIDATION_EXCEPTION);

		}
		if (externalReference1 == null || externalReference1.trim().isEmpty()) {
			throw new AcademiaApplicationException("Invalid SU Number. Please enter a valid SU Number",
					ErrorCodeEnum.VALIDATION_EXCEPTION);

		}
		return billHeaderService.getCreditNotesList(feeHeadName, externalReference1);
	}

	@GET
	@Path("/findApplicantAmountWithFeeHeadForApplicantPortalSetupSunshine")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	public AmountWithFeeHeadModel findApplicantAmountWithFeeHeadForApplicantPortalSetupSunshine(
			@QueryParam("applicationId") Long applicationId,
			@QueryParam("isOneTimeFeeApplicable") Boolean isOneTimeFeeApplicable) {
		AmountWithFeeHeadModel awfh = new AmountWithFeeHeadModel();
		List<Long> feeHeadIds = new ArrayList<Long>();
		List<Long> feePlanRuleStageId = new ArrayList<Long>();
		List<Application> applications = applicationService.findApplicationByIdForApplicantPortalSetup(applicationId);
		if (!applications.isEmpty()) {
			Double amount = 0.0;
			List<FeePlan> feePlans = new ArrayList<>();
			int i = 0;
			for (Application application : applications) {
				List<ApplicationProgram> programs = application.getApplicationPrograms();
				ApplicationProgram applicationProgram = programs.get(i);
				CompetitiveExamDetail ced = competitiveExamDetailDAO.findExistingExamDetails(null,
						application.getPerson().getId(), null);

				Long seatTypeId = applicationProgram.getProgramBatchSeatConfiguration().getId();
				feePlans = feePlanService.findApplicationFeePlanByPBSTIdForSunshine(seatTypeId);
				Double tempAmount = 0.0;
				for (FeePlan feePlan : feePlans) {
					List<Long> feeplanRuleStageIds = new ArrayList<Long>(0);
					List<FeePlanRule> feePlanRules = feePlanRuleStageDAO.findFeePlanRuleStages(
							"Application submission", "Application", applicationId,
							seatTypeId);
					if (feePlanRules.size() > 1 && ced != null) {
						shlFeeRule.executeRule(ced.getExaminationName().getCode(), feePlanRules);
					} else if (feePlanRules.size() > 1 && ced == null) {
						feePlanRules.forEach(feeRules -> {
							if (feeRules.getRule() == null)
								feeRules.setIsRuleApplicable(Boolean.TRUE);
						});
					} else {
						feePlanRules.forEach(feeRules -> {
							if (feeRules.getRule() == null)
								feeRules.setIsRuleApplicable(Boolean.TRUE);
						});
					}

					feePlanRules.forEach(feeRules -> {
						if (feeRules.getIsRuleApplicable())
							feeplanRuleStageIds.add(feeRules.getId());
					});
					if (feeplanRuleStageIds.isEmpty()) {
						return null;
					}
					List<FeeStageHeadConfiguration> feeHeads = feeStageHeadConfigService
							.findHeadsByFeePlanRuleId(feeplanRuleStageIds);

					for (FeeStageHeadConfiguration feeheads : feeHeads) {
						feePlanRuleStageId.add(feeheads.getFeePlanRuleStageByFeePlanRuleStageId().getId());
						feeHeadIds.add(feeheads.getFeeHead().getId());
						tempAmount += feeheads.getFeeAmount();
					}
					// Rule stages do not depend on the fee plan, so count their heads once
					break;
				}

				if (Boolean.TRUE.equals(isOneTimeFeeApplicable) && tempAmount > 0 && tempAmount > amount) {
					amount = tempAmount;
				} else if (Boolean.FALSE.equals(isOneTimeFeeApplicable) && tempAmount > 0) {
					amount += tempAmount;
				}
				i++;
			}

			if (!feePlans.isEmpty()) {

				amount = findWaiveOffApplicationFees(applications, amount);

				awfh.setAmount(amount);
				awfh.setCurrencyCode(feePlans.get(0).getCurrency().getCurrencyCode());
				awfh.setFeeHeadIds(feeHeadIds.stream().map(String::valueOf).collect(Collectors.joining(",")));
				awfh.setFeePlanRuleStageId(
						feePlanRuleStageId.stream().map(String::valueOf).collect(Collectors.joining(",")));

			} else {
				return null;
			}
		} else {
			return null;
		}

		return awfh;
	}

	@GET
	@Path("/findMerchantItemCodeWithAmountByFeeHeadIdsAndApplicantId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')  OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	public List<NameValueModel> findMerchantItemCodeWithAmountByFeeHeadIdsAndApplicantId(
			@QueryParam("applicationId") Long applicationId, @QueryParam("feeHeadIds") String feeHeadIds,
			@QueryParam("isOneTimeFeeApplicable") Boolean isOneTimeFeeApplicable) {
		List<NameValueModel> returnList = new ArrayList<NameValueModel>();

		List<Application> applications = applicationService.findApplicationByIdForApplicantPortalSetup(applicationId);
		if (!applications.isEmpty()) {
			Double amount = 0.0;
			List<FeePlan> feePlans = new ArrayList<>();
			int i = 0;
			for (Application application : applications) {
				List<ApplicationProgram> programs = application.getApplicationPrograms();
				ApplicationProgram applicationProgram = programs.get(i);
				CompetitiveExamDetail ced = competitiveExamDetailDAO.findExistingExamDetails(null,
						application.getPerson().getId(), null);
				Long seatTypeId = applicationProgram.getProgramBatchSeatConfiguration().getId();
				feePlans = feePlanService.findApplicationFeePlanByPBSTIdForSunshine(seatTypeId);
				Double tempAmount = 0.0;
				for (FeePlan feePlan : feePlans) {
					List<Long> feeplanRuleStageIds = new ArrayList<Long>(0);
					List<FeePlanRule> feePlanRules = feePlanRuleStageDAO.findFeePlanRuleStages(
							"Application submission", "Application", applicationId,
							seatTypeId);
					if (feePlanRules.size() > 1 && ced != null) {
						shlFeeRule.executeRule(ced.getExaminationName().getCode(), feePlanRules);
					} else if (feePlanRules.size() > 1 && ced == null) {
						feePlanRules.forEach(feeRules -> {
							if (feeRules.getRule() == null)
								feeRules.setIsRuleApplicable(Boolean.TRUE);
						});
					} else {
						feePlanRules.forEach(feeRules -> {
							if (feeRules.getRule() == null)
								feeRules.setIsRuleApplicable(Boolean.TRUE);
						});
					}

					feePlanRules.forEach(feeRules -> {
						if (feeRules.getIsRuleApplicable())
							feeplanRuleStageIds.add(feeRules.getId());
					});
					if (feeplanRuleStageIds.isEmpty()) {
						return null;
					}
					List<FeeStageHeadConfiguration> feeHeads = feeStageHeadConfigService
							.findHeadsByFeePlanRuleId(feeplanRuleStageIds);
					for (FeeStageHeadConfiguration feeheads : feeHeads) {
						NameValueModel singleRecord = new NameValueModel();
						singleRecord.setDoubleValue(feeheads.getFeeAmount());
						if (feeheads.getMerchantItemCode() != null && feeheads.getMerchantItemCode().getCode() != null)
							singleRecord.setCode(feeheads.getMerchantItemCode().getCode());
						else
							singleRecord.setCode("");
						returnList.add(singleRecord);
						tempAmount += feeheads.getFeeAmount();
					}

					// Rule stages do not depend on the fee plan, so list their heads once
					break;
				}

				if (Boolean.TRUE.equals(isOneTimeFeeApplicable) && tempAmount > 0 && tempAmount > amount) {
					amount = tempAmount;
				} else if (Boolean.FALSE.equals(isOneTimeFeeApplicable) && tempAmount > 0) {
					amount += tempAmount;
				}
				i++;
			}
		}
		return returnList;
	}

    @GET
    @Path("/getStudentBillDetail")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') or hasAuthority('PUBLIC')")
    @ApiOperation(value = "Find by criteria", response = WSStudentInvoiceDetailModel.class, responseContainer = "Model")
    public WSStudentInvoiceDetailModel getStudentBillDetail(
            @ApiParam("Bill No") @QueryParam("billNo") String billNo,
            @ApiParam("Currency Code") @QueryParam("currencyCode") String currencyCode) {
        
        if (StringUtils.isBlank(billNo)) {
            throw new AcademiaApplicationException("Bill No. should not be empty", ErrorCodeEnum.ZERO_RECORDS);
        }
        StudentBillDetailModel model = billHeaderService.findStudentBillDetail(billNo, currencyCode);
        WSStudentInvoiceDetailModel wsModel;
        if (model != null) {
            wsModel = mapper.map(model, WSStudentInvoiceDetailModel.class);
            switch (model.getBillStatus()) {
                case REVERSED:
                case CANCELLED:
                case SETTLED:
                    wsModel.setInvoiceStatus("2");
                    break;
                case FULLY_PENDING:
                case PARTLY_SETTLED:
                case PENDING:
                    wsModel.setInvoiceStatus("0");
                    break;
                default:
                    wsModel.setInvoiceStatus("1");
                    break;
            }
        } else {
            wsModel = new WSStudentInvoiceDetailModel();
            wsModel.setInvoiceNumber(billNo);
            wsModel.setInvoiceStatus("1");
        }
        return wsModel;
    }

    @GET
    @Path("/getStudentDetailForReceipt")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP') or hasAuthority('PUBLIC')")
    public Map<String, Object> getStudentDetailForReceipt(
            @QueryParam("billNo") String billNo,
            @QueryParam("currencyCode") String currencyCode) {
        if (StringUtils.isBlank(billNo)) {
            throw new AcademiaApplicationException("Bill No. should not be empty", ErrorCodeEnum.ZERO_RECORDS);
        }
        return billHeaderService.findStudentDetailForReceipt(billNo, currencyCode);
    }

	@GET
	@Path("/fetchStudentStatementAccountForDashlet")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') or hasAuthority('PUBLIC')")
	public WSDashletStatementOfAccount fetchStudentStatementAccountForDashlet(@QueryParam("userId") Long userId,
			@QueryParam("startDate") DateParam startDate, @QueryParam("endDate") DateParam endDate,
			@QueryParam("academyId") Long academyId, @QueryParam("locationId") Long locationId,
			@QueryParam("programId") Long programId, @QueryParam("batchId") Long batchId,
			@QueryParam("seatTypeId") Long seatTypeId, @QueryParam("intakeYearId") Long intakeYearId) {
		Long studentId = userId;
		Date startOnDate = null;
		Date endOnDate = null;
		if (startDate != null) {
			startOnDate = startDate.getDate();
		}
		if (endDate != null) {
			endOnDate = endDate.getDate();
		}
		return billHeaderService.fetchStudentStatementAccountForDashlet(startOnDate, endOnDate, academyId, locationId,
				programId, batchId, seatTypeId, studentId, intakeYearId);
	}

	@GET
	@Path("/findAllStudentIdForFilterFormOfSOA")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<Long> fetchtTransactionalStudentListForStatementOfAccountDetailView(@QueryParam("id") Long id,
			@QueryParam("programCategoryId") Long programCategoryId,
			@QueryParam("programGroupId") Long programGroupId,
			@QueryParam("statementFrom") String statementFrom,
			@QueryParam("statementTo") String statementTo,
			@QueryParam("billedUserType") String billedUserType,
			@QueryParam("programId") Long programId, @QueryParam("batchId") Long batchId,
			@QueryParam("seatTypeId") Long seatTypeId, @QueryParam("status") String status,
			@QueryParam("screenName") String screenName,
			@QueryParam("academyLocationIds") String academyLocationIds,
			@QueryParam("whetherShowAllStudents") Boolean whetherShowAllStudents) {
		DataListCriteria dataListCriteria = null;
		Date statementToDate = DAOUtil.stringToDateConvertion(statementTo);
		Date statementFromDate = DAOUtil.stringToDateConvertion(statementFrom);
		List<Long> academyLocIds = new ArrayList<>();
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			academyLocIds = DAOUtil.convertStringToListLongJava8(academyLocationIds);
		}
		else {
			academyLocIds.add(academiaHelper.getLoggedInAcademyLocationId());
		}
		
		Long academyLocation = academiaHelper.getLoggedInAcademyLocationId();
		WSTransStatementAccountModel wsTransStatementAccountModel = new WSTransStatementAccountModel();
		wsTransStatementAccountModel.setBatchId(batchId);
		wsTransStatementAccountModel.setProgramId(programId);
		wsTransStatementAccountModel.setStatementFrom(statementFromDate);
		wsTransStatementAccountModel.setStatementTo(statementToDate);
		wsTransStatementAccountModel.setId(id);
		wsTransStatementAccountModel.setStatus(status);
		wsTransStatementAccountModel.setBillUserType(billedUserType);
		wsTransStatementAccountModel.setAcademyLocation(academyLocation);
		wsTransStatementAccountModel.setScreenName(screenName);
		wsTransStatementAccountModel.setProgramCategoryId(programCategoryId);
		wsTransStatementAccountModel.setProgramGroupId(programGroupId);
		wsTransStatementAccountModel.setSeatTypeId(seatTypeId);
		wsTransStatementAccountModel.setAcademyLocationIds(academyLocIds);
		wsTransStatementAccountModel.setWhetherShowAllStudents(whetherShowAllStudents);
		AcademyLocation academyLocationData = academyLocationService.findById(academyLocation);

		if (academyLocationData.getCurrency() != null) {
			Long baseCurrencyId = academyLocationData.getCurrency().getId();
			wsTransStatementAccountModel.setBaseCurrencyId(baseCurrencyId);
		}
		if ("Active".equals(wsTransStatementAccountModel.getStatus())) {
			wsTransStatementAccountModel.setStatus("True");
		}
		TransStatementAccountModel transStatementAccountModel = mapper
				.map(wsTransStatementAccountModel, TransStatementAccountModel.class);
		List<TransStatementAccountModel> wsTrancationalStatementOfAccountReports = billHeaderService
				.fetchTranscationalStatementOfAccountReportView(transStatementAccountModel, dataListCriteria);
		List<Long> studentIdList = new ArrayList<>();
		wsTrancationalStatementOfAccountReports.forEach(action -> studentIdList.add(action.getStudentId()));
		return studentIdList;
	}

	@POST
	@Path("/billCreationAPI")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long billCreationAPI(WSBillHeaderModel wsBillHeaderModel) {
		return billHeaderService.billCreationAPI(wsBillHeaderModel);
	}

	@GET
	@Path("/fetchActiveStudentByALAndCode")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<StudentDocumentDMSModel> fetchActiveStudentByALAndCode(
			@QueryParam("academyLocationIds") Long academyLocId, @QueryParam("studentNameOrCode") String studentCode,
			@QueryParam("isInactive") Boolean isInactive) {
		return billHeaderService.fetchActiveStudentByALAndCode(academyLocId, studentCode, isInactive);
	}

	@GET
	@Path("/findBillNo")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSBillNumberModel> findBillNo(@QueryParam("academyLocationIds") String academyLocIds,
			@QueryParam("raiseBillCategory") RaiseBillCategory raiseBillCategory,
			@QueryParam("billedUserType") String billedUserType,
			@QueryParam("raiseBillType") RaiseBillType raiseBillType, @QueryParam("qry") String billNo,
			@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("start") Long start) {
		limit = 100;
		return billHeaderService.findBillNo(academyLocIds, raiseBillCategory, billedUserType, raiseBillType, billNo,
				limit);
	}

	@POST
	@Path("/updateIsFlagEnable")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String updateIsFlagEnable(@FormParam("billHeaderIds") String billHeaderIds) {
		if (billHeaderIds != null && !StringUtils.isBlank(billHeaderIds)) {
			List<Long> billHeaderId = DAOUtil.convertStringToListLongJava8(billHeaderIds);
			List<BillHeader> billHeaderList = billHeaderService.findBillHeaderByIds(billHeaderId);
			billHeaderList.stream().forEach(billIds -> billIds.setIsFlagEnable(!billIds.getIsFlagEnable()));
			billHeaderService.updateAll(billHeaderList);
			return "success";
		}
		return "Failed";
	}

	@POST
	@Path("/updateFlagAndLabel")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public void updateFlagAndLabel(WSBillHeaderModel wsBillHeaderModel) {
		try {
			if (wsBillHeaderModel.getIds() != null && !wsBillHeaderModel.getIds().trim().isEmpty()) {
				String[] idsArray = wsBillHeaderModel.getIds().split(",");
				for (String idStr : idsArray) {
					Long billId = Long.valueOf(idStr.trim());
					updateSingleBill(billId, wsBillHeaderModel);
				}
			} else if (wsBillHeaderModel.getId() != null) {
				updateSingleBill(wsBillHeaderModel.getId(), wsBillHeaderModel);
			}
		} catch (Exception e) {
			logger.log(Level.WARN, "Exception", e);
			throw new AcademiaApplicationException("Please provide a valid input", ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
	}

	private void updateSingleBill(Long billId, WSBillHeaderModel model) {
		BillHeader billHeader = billHeaderService.findById(billId);
		if (billHeader == null) {
			return; 
		}

		billHeader.setLabelText(model.getLabelText());

		BillLabel billLabel = new BillLabel();
		billLabel.setId(model.getBillLabelId());
		billHeader.setBillLabel(billLabel);

		if (!billHeader.getIsFlagEnable()) {
			billHeader.setIsFlagEnable(true);
		}
		billHeaderService.update(billHeader);
	}

	@GET
	@Path("/findBillLabelByBillId")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSBillLabel findBillLabelByBillId(@QueryParam("billId") Long billId) {
		BillHeader billHeader = null;
		if (billId == null) {
			return null;
		}
		billHeader = billHeaderService.findById(billId);
		if (billHeader == null || billHeader.getBillLabel() == null) {
			return null;
		}
		return WSBillLabel.builder().billId(billHeader.getId())
				.billLabelCode(billHeader.getBillLabel().getCode()).billLabelValue(billHeader.getBillLabel().getValue())
				.billLabelId(billHeader.getBillLabel().getId()).labelText(billHeader.getLabelText()).build();
	}

	@POST
	@Path("/findCancelStatementOfAccountTransaction")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	  public Long cancelTransactionStatmentOfAccount(WSBillHeaderModel wsBillHeaderModel) {
		String transactionType = wsBillHeaderModel.getTransactionType();
	    Long id = wsBillHeaderModel.getId();
	    String message = wsBillHeaderModel.getCancellationNarration();

	    switch (transactionType) { 
	    case "BILL_RECEIVABLE":
	    	 BillHeader bill = billHeaderService.findById(id);
	         if (!bill.getBillStatus().equals(BillStatus.CANCELLED)) {
	            deleteDependentBill(id, message);
	         }
	         break;
	    case "BILL_PAYABLE":
	    	 BillHeader cn = billHeaderService.findById(id);
	            if (!cn.getBillStatus().equals(BillStatus.CANCELLED)) {
	               deleteBill(cn, message);
	            }
	            break;
	    case "RECEIPT":
	    	ReceiptHeader receipt = receiptHeaderService.findById(id);
	        if (!receipt.getStatus().equals(ReceiptStatus.CANCELLED)) {
	        	receiptHeaderService.deleteWithNarrationInsertion(id, message);
	        }
	        break;
	    case "PAYMENT":
	    	PaymentHeader payment = paymentHeaderService.findById(id);
	        if (!payment.getPaymentStatus().equals(PaymentStatus.CANCELLED)) {
	        	paymentHeaderService.delete(id);
	        }
	        break;
	      default:
	         break;
	    }
	        return id;
	    }

	@POST
	@Path("/gridTransactionalAccountStatementExportAll")
	@Produces("application/vnd.ms-excel")
	@Consumes("application/x-www-form-urlencoded")
	@PreAuthorize("hasAuthority('COREERP')")
	public Response gridTransactionalAccountStatementExportAll(@FormParam("exportDocumentData") String exportDocumentDataString,
			@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort)
			throws JsonParseException, JsonMappingException, IOException {
		ExportDocumentData exportDocumentData = new ObjectMapper().readValue(exportDocumentDataString,
				ExportDocumentData.class);
		Map<String, Object> reportParams = exportDocumentData.getReportParams();
		AcademyLocation academyLocation = academyLocationService.findById(exportDocumentData.getAcademyLocationId());
		
		Long id = reportParams.get("id") != null && !reportParams.get("id").equals("")
			    ? ((Number) reportParams.get("id")).longValue()
			    : null;

			Long programCategoryId = reportParams.get("programCategory") != null && !reportParams.get("programCategory").equals("")
			    ? ((Number) reportParams.get("programCategory")).longValue()
			    : null;

			Long programGroupId = reportParams.get("programGroup") != null && !reportParams.get("programGroup").equals("")
			    ? ((Number) reportParams.get("programGroup")).longValue()
			    : null;

			String statementFrom = reportParams.get("startDate") != null
			    ? (String) reportParams.get("startDate")
			    : null;

			String statementTo = reportParams.get("tillDate") != null
			    ? (String) reportParams.get("tillDate")
			    : null;

			String billedUserType = reportParams.get("recieptView") != null
			    ? reportParams.get("recieptView").toString()
			    : null;

			Long programId = reportParams.get("programName") != null && !reportParams.get("programName").equals("")
			    ? ((Number) reportParams.get("programName")).longValue()
			    : null;

			Long batchId = reportParams.get("batchName") != null && !reportParams.get("batchName").equals("")
			    ? ((Number) reportParams.get("batchName")).longValue()
			    : null;

			Long seatTypeId = reportParams.get("seatType") != null && !reportParams.get("seatType").equals("")
			    ? ((Number) reportParams.get("seatType")).longValue()
			    : null;
	   

	    Object statusObj = reportParams.get("STATUS");
	    String status = statusObj instanceof String ? (String) statusObj : String.valueOf(statusObj);
	    

	    String screenName = "StatementOfAccount";
	    Boolean whetherShowAllStudents = reportParams.get("showAllStudents") != null
	        ? (Boolean) reportParams.get("showAllStudents")
	        : null;

	    Boolean whetherCancelledTransaction = reportParams.get("includeAllCancelledTransaction") != null
	        ? (Boolean) reportParams.get("includeAllCancelledTransaction")
	        : null;

	    String academyLocationIds = reportParams.get("academyLocationId") != null
	        ? (String) reportParams.get("academyLocationId")
	        : academiaHelper.getLoggedInAcademyLocationId().toString();

	    String reportListName = exportDocumentData.getReportTitle();
	    
	    if(billedUserType != null && !billedUserType.isEmpty()) {
	    	 billedUserType = billedUserTypeService.findById(Long.parseLong(billedUserType)).getBilledUserType();
		   }

	   
	    Map<String, String> headerMap = new HashMap<>();
		headerMap = (Map<String, String>) reportParams.get("headerList");

	    GridData<WSTransStatementAccountModel> wsTransStatementAccountModel = findSOAGridData(0L, sort, -1, id,
	            programCategoryId, programGroupId, statementFrom, statementTo, billedUserType, programId,
	            batchId, seatTypeId, status, screenName, academyLocationIds, whetherShowAllStudents,
	            whetherCancelledTransaction);
	    List<Long> academylocationIdList = DAOUtil.convertStringToListLongJava8(academyLocationIds); 
	    String locationNameList = academylocationIdList.stream()
	            .map(obj -> academyLocationService.findById(obj).getAcademyLocationName())
	            .reduce((x, y) -> x + "," + y)
	            .get();
	    List<WSTransStatementAccountModel> wsTransStatementAccountModelList = wsTransStatementAccountModel.getRows();
	    String currencyCode = wsTransStatementAccountModelList.stream()
	            .map(WSTransStatementAccountModel::getCreatedCurrencyCode)
	            .filter(c -> c != null && !c.isEmpty())
	            .findFirst()
	            .orElse(null);
	    
		String path = statementOfAccountExportAllTemplate.generate(wsTransStatementAccountModelList, headerMap,
				academyLocation.getAcademyLocationName(), reportListName, exportDocumentData.getUserId(), currencyCode,locationNameList);
			byte[] file = fileHandler.readLocalFile(path);
			String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
			ResponseBuilder responseBuilder = Response.ok(file, "application/octet-stream");
			responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
			return responseBuilder.build();
	}

/**
 * REST endpoints for bill headers, among them the spreadsheet export of the
 * bill header grid and the grid data for the statement of account view.
 */

	@SuppressWarnings("unchecked")
	@POST
	@Path("/gridManageBillExportAll")
	@Produces("application/vnd.ms-excel")
	@Consumes("application/x-www-form-urlencoded")
	@PreAuthorize("hasAuthority('COREERP')")
	public Response gridManageBillExportAll(@FormParam("exportDocumentData") String exportDocumentDataString) throws JsonParseException, JsonMappingException, IOException {
		ExportDocumentData exportDocumentData = new ObjectMapper().readValue(exportDocumentDataString, ExportDocumentData.class);
		Map<String, Object> reportParams = exportDocumentData.getReportParams();

		String raiseBillType = reportParams.get("raiseBillType") != null && !reportParams.get("raiseBillType").equals("") ? (String) reportParams.get("raiseBillType") : null;
		String billedUserType = reportParams.get("billedUserType") != null && !reportParams.get("billedUserType").equals("") ? (String) reportParams.get("billedUserType") : null;
		String billGenerationType = reportParams.get("billGenerationType") != null && !reportParams.get("billGenerationType").equals("") ? (String) reportParams.get("billGenerationType") : null;
		String raiseBillCategory = reportParams.get("raiseBillCategory") != null && !reportParams.get("raiseBillCategory").equals("") ? (String) reportParams.get("raiseBillCategory") : null;
		Long currencyId = reportParams.get("currencyId") != null && !reportParams.get("currencyId").equals("") ? Long.parseLong(reportParams.get("currencyId").toString()) : null;
		String programId = reportParams.get("programId") != null && !reportParams.get("programId").equals("") ? (String) reportParams.get("programId") : ""; //To Handle null or empty values
        String batchId = reportParams.get("batchId") != null && !reportParams.get("batchId").equals("") ? (String) reportParams.get("batchId") : ""; //To Handle null or empty values
		Long sectionId = reportParams.get("sectionId") != null && !reportParams.get("sectionId").equals("") ? Long.parseLong(reportParams.get("sectionId").toString()) : null;
		String billStatus = StringUtils.isNotBlank((String) reportParams.get("billStatus"))? (String) reportParams.get("billStatus") : null;
        Object studentIdObj = reportParams.get("studentId");
		Long studentId = null;
		if (studentIdObj != null) {
		    if (studentIdObj instanceof Number) {
		        studentId = ((Number) studentIdObj).longValue();
		    } else {
		        String idStr = studentIdObj.toString().trim();
		        if (!idStr.isEmpty()) {
		            studentId = Long.parseLong(idStr);
		        } else {
		            studentId = null;
		        }
		    }
		}


		String billingfromdate = reportParams.get("billingfromdate") != null ? (String) reportParams.get("billingfromdate") : null;
		String billingtodate = reportParams.get("billingtodate") != null ? (String) reportParams.get("billingtodate") : null;
		String billingduefromdate = reportParams.get("billingduefromdate") != null ? (String) reportParams.get("billingduefromdate") : null;
		String billingduetodate = reportParams.get("billingduetodate") != null ? (String) reportParams.get("billingduetodate") : null;
		String academyLocationIds = reportParams.get("academyLocationId") != null && !reportParams.get("academyLocationId").equals("") ? (String) reportParams.get("academyLocationId") : "";

		Long intakeYear = reportParams.get("intakeYear") != null && !reportParams.get("intakeYear").equals("") ? Long.parseLong(reportParams.get("intakeYear").toString()) : null;
		Long discountCodeId = reportParams.get("discountCodeId") != null && !reportParams.get("discountCodeId").equals("") ? Long.parseLong(reportParams.get("discountCodeId").toString()) : null;
		Boolean whetherDeleted = reportParams.get("whetherDeleted") != null && !reportParams.get("whetherDeleted").equals("") ? (Boolean) reportParams.get("whetherDeleted") : false;

		Long programGroupId = reportParams.get("programGroupId") != null && !reportParams.get("programGroupId").equals("") ? Long.parseLong(reportParams.get("programGroupId").toString()) : null;
		
		
	     Long programCategoryId = null;
	     Object programCategoryIdObj = reportParams.get("programCategoryId");
	     if (programCategoryIdObj != null) {
	         String programCategoryIdStr = programCategoryIdObj.toString().trim();
	         if (!programCategoryIdStr.isEmpty()) {
	             programCategoryId = Long.parseLong(programCategoryIdStr);
	         }
	     }
    
		String billNo = reportParams.get("billNo") != null && !reportParams.get("billNo").equals("") ? (String) reportParams.get("billNo") : null;
		Boolean isFlagEnable = reportParams.get("isFlagEnable")!=null && !reportParams.get("isFlagEnable").equals("")?(Boolean) reportParams.get("isFlagEnable") : false;
		String billLabelIds = reportParams.get("billLabelIds") != null && !reportParams.get("billLabelIds").equals("") ? (String) reportParams.get("billLabelIds") : null;
		
		Boolean isInactiveStudentId = reportParams.get("isInactiveStudentId")!=null && !reportParams.get("isInactiveStudentId").equals("")?(Boolean) reportParams.get("isInactiveStudentId") : false;
		Boolean isInactiveAdmissionId = reportParams.get("isInactiveAdmissionId")!=null && !reportParams.get("isInactiveAdmissionId").equals("")?(Boolean) reportParams.get("isInactiveAdmissionId") : false;
		String admissionCode = reportParams.get("admissionCode") != null && !reportParams.get("admissionCode").equals("") ? (String) reportParams.get("admissionCode") : null;

		Map<String, String> headerMap = (Map<String, String>) reportParams.get("headerList");
		BillHeaderParameters billHeaderParameters = new BillHeaderParameters();
		Long locationId = academiaHelper.getLoggedInAcademyLocationId();
		AcademyLocation academyLocation = academyLocationService.findById(locationId);
		List<Long> academyLocIds = new ArrayList<>();
		if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
			academyLocIds = DAOUtil.convertStringToListLongJava8(academyLocationIds);
			billHeaderParameters.setAcademyLocationIds(academyLocIds);
		} else {
			academyLocIds.add(locationId);
			billHeaderParameters.setAcademyLocationId(locationId);
		}
		String locationNameList = academyLocIds.stream().map(obj -> academyLocationService.findById(obj).getAcademyLocationName())
	            .reduce((x,y) -> x + "," + y).get();
		
		List<Long> billLabelId = StringUtils.isBlank(billLabelIds)? null : DAOUtil.convertStringToListLongJava8(billLabelIds);
		billHeaderParameters.setBilledUserType(billedUserType);
		if (billGenerationType != null && !billGenerationType.equals("")) {
			billHeaderParameters.setBillGenerationType(BillGenerationType.fromCodeName(billGenerationType));
		}
		billHeaderParameters.setRaiseBillCategory(RaiseBillCategory.fromCodeName(raiseBillCategory));
		billHeaderParameters.setIntakeYear(intakeYear);
		billHeaderParameters.setCurrencyId(currencyId);
		billHeaderParameters.setSectionId(sectionId);
		if (billStatus != null && !billStatus.equals("")) {
			billHeaderParameters.setBillStatus(BillStatus.fromCodeName(billStatus));
		}
		billHeaderParameters.setStudentId(studentId);
		billHeaderParameters.setBillingfromdate(DAOUtil.stringToDateConvertion(billingfromdate));
		billHeaderParameters.setBillingtodate(DAOUtil.stringToDateConvertion(billingtodate));
		billHeaderParameters.setBillingduefromdate(DAOUtil.stringToDateConvertion(billingduefromdate));
		billHeaderParameters.setBillingduetodate(DAOUtil.stringToDateConvertion(billingduetodate));
		billHeaderParameters.setDiscountCodeId(discountCodeId);
		billHeaderParameters.setWhetherDeleted(whetherDeleted);
		billHeaderParameters.setProgramGroupId(programGroupId);
		billHeaderParameters.setProgramCategoryId(programCategoryId);
		billHeaderParameters.setBillNo(billNo);
		billHeaderParameters.setIsFlagEnable(isFlagEnable);
		billHeaderParameters.setBillLabelIds(billLabelId);
		billHeaderParameters.setIsInactiveStudentId(isInactiveStudentId);
		billHeaderParameters.setIsInactiveAdmissionId(isInactiveAdmissionId);
		billHeaderParameters.setAdmissionCode(admissionCode);
		
		List<RaiseBillType> raiseBillTypes = new ArrayList<>(0);

		// ALL stands for every individual bill type
		if (RaiseBillType.fromCodeName(raiseBillType).getCodeName().equals(RaiseBillType.ALL.getCodeName())) {
			raiseBillTypes.addAll(Arrays.asList(
					RaiseBillType.P_AND_C_FEE, 
					RaiseBillType.SERVICE_PROVIDED,
					RaiseBillType.LATE_FEE, 
					RaiseBillType.SCHOLARSHIP,
					RaiseBillType.INTEREST));
		} else {
			raiseBillTypes.add(RaiseBillType.fromCodeName(raiseBillType));
		}
		
		billHeaderParameters.setRaiseBillTypes(raiseBillTypes);

		List<Long> programIds = new ArrayList<>(0);
		if (programId != null && !programId.equals("")) {
			programIds = DAOUtil.StringConvertToListValues(programId);

		} else {
			programIds = programService.findAllByAcademyLocationIdsAndProgramGroupIds(academyLocIds, null, programGroupId, programCategoryId,  intakeYear, null);
		}

		List<Long> batchIds = new ArrayList<>(0);
		if (batchId != null && !batchId.equals("")) {
			batchIds = DAOUtil.StringConvertToListValues(batchId);
		} 
		
		billHeaderParameters.setProgramIds(programIds);
		billHeaderParameters.setBatchIds(batchIds);
		List<Map> map =  billHeaderService.findByCriteria(null, billHeaderParameters);
		List<WSBillHeaderGrid> billHeaderGrids = new ArrayList<>(map.size());
		Double convertedAmountRandB = 0.0;
		long acadLocBaseCurrencyId = 0;
		String acadCurrencyName = null;
		for (Map<String, Object> entry : map) {
			Double grossAmount = (Double) entry.get("grossAmount");
			Double concessionAmount = (Double) entry.get("concessionAmount");
			Double discountAmount = (Double) entry.get("discountAmount");
			Double netAmount = null;
			

			WSBillHeaderGrid wsBillHeaderGrid = mapper.map(entry, WSBillHeaderGrid.class);
			wsBillHeaderGrid.setBillLabelValue((String) entry.get("billLabelValue"));
			wsBillHeaderGrid.setIsInactiveAdmissionId(isInactiveAdmissionId);
			wsBillHeaderGrid.setIsInactiveStudentId(isInactiveStudentId);
			
			if(wsBillHeaderGrid.getCourseName() == null && entry.get("courseCodeName") !=null) {
				wsBillHeaderGrid.setCourseName((String) entry.get("courseCodeName"));
			}
			wsBillHeaderGrid.setWhetherMulticurrency(false);
			wsBillHeaderGrid.setDueDate(wsBillHeaderGrid.getDueDate() != null? wsBillHeaderGrid.getDueDate() : wsBillHeaderGrid.getBillingDate());
			
			if(entry.get("baseCurrencyId") != null) {
				acadLocBaseCurrencyId = Long.parseLong(entry.get("baseCurrencyId").toString());
				acadCurrencyName = entry.get("baseCurrencyName").toString();
			}
			
			concessionAmount = concessionAmount == null ? 0.0 : concessionAmount;
			if (grossAmount != null && discountAmount != null) {
				netAmount = grossAmount - (concessionAmount + discountAmount);
			}

			String baseCurrencyName =  (String) entry.get("baseCurrencyName");
			String currencyName  =  (String) entry.get("currencyName");
			Double exchangeRate  =  (Double) entry.get("exchangeRate");			
			if(exchangeRate != null && baseCurrencyName != null) {
				if(currencyName.equals(baseCurrencyName)) {
					wsBillHeaderGrid.setCurrencyExchangeRate("-");	
				} else {
					wsBillHeaderGrid.setCurrencyExchangeRate("1 "+ currencyName + " = " + exchangeRate + " " + baseCurrencyName);	
				}
				wsBillHeaderGrid.setWhetherMulticurrency((acadLocBaseCurrencyId != 0)? true : false);
			} else {
 				wsBillHeaderGrid.setCurrencyExchangeRate(null);
				wsBillHeaderGrid.setWhetherMulticurrency((acadLocBaseCurrencyId != 0)? true : false);
			}
			
			Double convertedAmount = (entry.get("convertedAmount") != null) ? Double.parseDouble(entry.get("convertedAmount").toString()) : null;
			String  baseCurrencyCode = (String)  entry.get("baseCurrencyCode");
			if(convertedAmount != null && baseCurrencyCode != null) {
				wsBillHeaderGrid.setConvertedAmount((baseCurrencyCode + " " + convertedAmount));
				convertedAmountRandB = convertedAmount;
			} else {
				wsBillHeaderGrid.setConvertedAmount(null);
				convertedAmountRandB = 0.0;
			}
			
			wsBillHeaderGrid.setConvertedAmountRandB(convertedAmountRandB);
			wsBillHeaderGrid.setAcadLocBaseCurrencyId(acadLocBaseCurrencyId);
			wsBillHeaderGrid.setAcadCurrencyName(acadCurrencyName);
			wsBillHeaderGrid.setWhetherMulticurrency((acadLocBaseCurrencyId != 0)? true : false);
			
			
			if (netAmount != null) {
				wsBillHeaderGrid.setBillableAmount(netAmount);
				wsBillHeaderGrid.setNetAmount(netAmount);
				wsBillHeaderGrid.setConvertedBillableAmount(exchangeRate != null ? netAmount * exchangeRate : null);

			} else if (wsBillHeaderGrid.getBillableAmount() == null) {
				wsBillHeaderGrid.setBillableAmount(grossAmount);
				wsBillHeaderGrid.setConvertedBillableAmount(exchangeRate != null ? grossAmount * exchangeRate : null);

			}

			billHeaderGrids.add(wsBillHeaderGrid);

		}
		
	   if (RaiseBillCategory.BILL_RECEIVABLE.toString().equals(raiseBillCategory)) {
		   raiseBillCategory="Invoice";
		} else if (RaiseBillCategory.BILL_PAYABLE.toString().equals(raiseBillCategory)) {
			raiseBillCategory="Credit Note";
		}
       String path =   manageBillGridExportAllTemplate.generate(billHeaderGrids, headerMap, locationNameList, "List of Invoices and Credit Notes", raiseBillType, billedUserType, raiseBillCategory, billingfromdate, exportDocumentData.getUserId(),academyLocation.getAcademyLocationName());
       byte[] file = fileHandler.readLocalFile(path);
       String fileName = path.substring(path.lastIndexOf(File.separatorChar) + 1);
       Response.ResponseBuilder responseBuilder = Response.ok(file, "application/octet-stream");
	   responseBuilder.header("Content-Disposition", "attachment; filename=" + fileName);
       return responseBuilder.build();

	}

	@GET
	@Path("/gridTranscationalAccountStatementViewOld")
	@Consumes("application/json")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSTransStatementAccountModel> findSOAGridData(@QueryParam("page") Long page,@QueryParam("sort") String sort,
			@QueryParam("limit") int limit,@QueryParam("id") Long id,@QueryParam("programCategoryId") Long programCategoryId,
			@QueryParam("programGroupId") Long programGroupId,
			@QueryParam("statementFrom") String statementFrom,
			@QueryParam("statementTo") String statementTo,@QueryParam("billedUserType") String billedUserType,
			@QueryParam("programId") Long programId,
			@QueryParam("batchId") Long batchId,
			@QueryParam("seatTypeId") Long seatTypeId,
			@QueryParam("status") String status,
			@QueryParam("screenName") String screenName,
			@QueryParam("academyLocationIds") String academyLocationIds,
			@QueryParam("whetherShowAllStudents") Boolean whetherShowAllStudents,
			@QueryParam("whetherCancelledTransaction") Boolean whetherCancelledTransaction) {

		 DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page,
				limit);
		 WSSoaFilter wsSoaFilter = new WSSoaFilter();
		 wsSoaFilter.setId(id);
		 wsSoaFilter.setProgramCategoryId(programCategoryId);
		 wsSoaFilter.setBatchId(batchId);
		 wsSoaFilter.setProgramGroupId(programGroupId);
		 
		 if(StringUtils.isNotEmpty(status) && (status.equalsIgnoreCase("Active") ||status.equalsIgnoreCase("true")))
			 wsSoaFilter.setStatus("true");
		 else if (StringUtils.isNotEmpty(status) && status.equalsIgnoreCase("false")) {
			wsSoaFilter.setStatus("false"); 
		 }
		 else {
			 wsSoaFilter.setStatus(status);
		 }
		 
		 wsSoaFilter.setStatementFrom(statementFrom);
		 wsSoaFilter.setStatementTo(statementTo);
		 wsSoaFilter.setBillUserType(billedUserType);
		 wsSoaFilter.setProgramId(programId);
		 wsSoaFilter.setSeatTypeId(seatTypeId);
		 wsSoaFilter.setScreenName(screenName);
		 wsSoaFilter.setAcademyLocationIds(academyLocationIds);
		 wsSoaFilter.setWhetherShowAllStudents(whetherShowAllStudents);
		 wsSoaFilter.setDataListCriteria(dataListCriteria);
		 
		 Long currencyId = academyLocationService.findCurrencyByAcademyLocationId(academiaHelper.getLoggedInAcademyLocationId());
	     wsSoaFilter.setCurrencyId(currencyId);
		 
		List<WSTransStatementAccountModel> wsTransactionalStatementOfAccountReports = billHeaderService.findSOAGridData(wsSoaFilter);
		
		
		if(wsTransactionalStatementOfAccountReports == null)
			wsTransactionalStatementOfAccountReports = new ArrayList<>();
		
		
		Long count = billHeaderService.getStatementOfAccountGridCount(wsSoaFilter, null);
	
		if(count == null)
			count = 0l;
		
		return new GridData<>(page, count , wsTransactionalStatementOfAccountReports, limit);

	}

    @GET
    @Path("")
    @Consumes("application/json")
    @Produces("application/json")
    @PreAuthorize("hasAuthority('COREERP')")
    public List<WSTransStatementAccountModel> getChildGridSOAAllTransactions(@QueryParam("page") Long page,
            @QueryParam("sort") String sort, @QueryParam("limit") int limit, @QueryParam("id") Long id,
            @QueryParam("programCategoryId") Long programCategoryId, @QueryParam("programGroupId") Long programGroupId,
            @QueryParam("statementFrom") String statementFrom, @QueryParam("statementTo") String statementTo,
            @QueryParam("billedUserType") String billedUserType, @QueryParam("programId") Long programId,
            @QueryParam("batchId") Long batchId, @QueryParam("seatTypeId") Long seatTypeId,
            @QueryParam("status") String status, @QueryParam("screenName") String screenName,
            @QueryParam("academyLocationIds") String academyLocationIds,
            @QueryParam("whetherShowAllStudents") Boolean whetherShowAllStudents,
            @QueryParam("whetherCancelledTransaction") Boolean whetherCancelledTransaction) {

        DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
        WSSoaFilter wsSoaFilter = new WSSoaFilter();
        wsSoaFilter.setId(id);
        wsSoaFilter.setProgramCategoryId(programCategoryId);
        wsSoaFilter.setBatchId(batchId);
        wsSoaFilter.setProgramGroupId(programGroupId);
        wsSoaFilter.setStatus(status);
        wsSoaFilter.setStatementFrom(statementFrom);
        wsSoaFilter.setStatementTo(statementTo);
        wsSoaFilter.setBillUserType(billedUserType);
        wsSoaFilter.setProgramId(programId);
        wsSoaFilter.setSeatTypeId(seatTypeId);
        wsSoaFilter.setScreenName(screenName);
        wsSoaFilter.setAcademyLocationIds(academyLocationIds);
        wsSoaFilter.setWhetherShowAllStudents(whetherShowAllStudents);
        wsSoaFilter.setDataListCriteria(dataListCriteria);

        Long currencyId = this.academyLocationService.findCurrencyByAcademyLocationId(this.academiaHelper.getLoggedInAcademyLocationId());
        wsSoaFilter.setCurrencyId(currencyId);

        return this.billHeaderService.getChildGridSOAAllTransactions(wsSoaFilter);
    }

    @POST
    @Path("/downloadAllPdf")
    @Produces({"application/pdf"})
    @Consumes("application/x-www-form-urlencoded")
    @PreAuthorize("hasAuthority('COREERP')")
    public byte[] downloadAllPdf(@FormParam("exportDocumentData") String exportDocumentDataString) throws JsonParseException, JsonMappingException, IOException {

        ExportDocumentData exportDocumentData = new ObjectMapper().readValue(exportDocumentDataString, ExportDocumentData.class);
        Map<String, Object> reportParams = exportDocumentData.getReportParams();
        String raiseBillType = (reportParams.get("raiseBillType") != null && !reportParams.get("raiseBillType").equals("")) ? (String) reportParams.get("raiseBillType") : null;
        String billedUserType = (reportParams.get("billedUserType") != null && !reportParams.get("billedUserType").equals("")) ? (String) reportParams.get("billedUserType") : null;
        String billGenerationType = (reportParams.get("billGenerationType") != null && !reportParams.get("billGenerationType").equals("")) ? (String) reportParams.get("billGenerationType") : null;
        String raiseBillCategory = (reportParams.get("raiseBillCategory") != null && !reportParams.get("raiseBillCategory").equals("")) ? (String) reportParams.get("raiseBillCategory") : null;

        Long currencyId = (reportParams.get("currencyId") != null && !reportParams.get("currencyId").equals("")) ? Long.valueOf(Long.parseLong(reportParams.get("currencyId").toString())) : null;
        String programId = (reportParams.get("programId") != null && !reportParams.get("programId").equals("")) ? (String) reportParams.get("programId") : "";
        String batchId = (reportParams.get("batchId") != null && !reportParams.get("batchId").equals("")) ? (String) reportParams.get("batchId") : "";
        Long sectionId = (reportParams.get("sectionId") != null && !reportParams.get("sectionId").equals("")) ? Long.valueOf(Long.parseLong(reportParams.get("sectionId").toString())) : null;
        String billStatus = (reportParams.get("billStatus") != null && !reportParams.get("billStatus").equals("")) ? (String) reportParams.get("billStatus") : null;
        Long studentId = ((reportParams.get("studentId") != null) && !reportParams.get("studentId").equals("")) ? Long.valueOf((reportParams.get("studentId") instanceof String) ? Long.parseLong((String) reportParams.get("studentId")) : Long.valueOf((Integer) reportParams.get("studentId")).longValue()) : null;
        String billingfromdate = (reportParams.get("billingfromdate") != null) ? (String) reportParams.get("billingfromdate") : null;
        String billingtodate = (reportParams.get("billingtodate") != null) ? (String) reportParams.get("billingtodate") : null;
        String billingduefromdate = (reportParams.get("billingduefromdate") != null) ? (String) reportParams.get("billingduefromdate") : null;
        String billingduetodate = (reportParams.get("billingduetodate") != null) ? (String) reportParams.get("billingduetodate") : null;
        String academyLocationIds = (reportParams.get("academyLocationId") != null && !reportParams.get("academyLocationId").equals("")) ? (String) reportParams.get("academyLocationId") : "";
        Long intakeYear = (reportParams.get("intakeYear") != null && !reportParams.get("intakeYear").equals("")) ? Long.valueOf(Long.parseLong(reportParams.get("intakeYear").toString())) : null;
        Long discountCodeId = (reportParams.get("discountCodeId") != null && !reportParams.get("discountCodeId").equals("")) ? Long.valueOf(Long.parseLong(reportParams.get("discountCodeId").toString())) : null;
        Boolean whetherDeleted = (reportParams.get("whetherDeleted") != null && !reportParams.get("whetherDeleted").equals("")) ? (Boolean) reportParams.get("whetherDeleted") : false;
        Long programGroupId = (reportParams.get("programGroupId") != null && !reportParams.get("programGroupId").equals("")) ? Long.valueOf(Long.parseLong(reportParams.get("programGroupId").toString())) : null;
        Long programCategoryId = (reportParams.get("programCategoryId") != null && !reportParams.get("programCategoryId").equals("")) ? Long.valueOf(Long.parseLong(reportParams.get("programCategoryId").toString())) : null;
        String billNo = (reportParams.get("billNo") != null && !reportParams.get("billNo").equals("")) ? (String) reportParams.get("billNo") : null;
        Boolean isFlagEnable = (reportParams.get("isFlagEnable") != null && !reportParams.get("isFlagEnable").equals("")) ? (Boolean) reportParams.get("isFlagEnable") : false;
        String billLabelIds = (reportParams.get("billLabelIds") != null && !reportParams.get("billLabelIds").equals("")) ? (String) reportParams.get("billLabelIds")
                : null;

        Boolean isInactiveStudentId = (reportParams.get("isInactiveStudentId") != null && !reportParams.get("isInactiveStudentId").equals("")) ? (Boolean) reportParams
                .get("isInactiveStudentId") : false;
        Boolean isInactiveAdmissionId = (reportParams.get("isInactiveAdmissionId") != null && !reportParams.get("isInactiveAdmissionId").equals("")) ? (Boolean) reportParams
                .get("isInactiveAdmissionId") : false;
        String admissionCode = (reportParams.get("admissionCode") != null && !reportParams.get("admissionCode").equals("")) ? (String) reportParams.get("admissionCode") : null;
        String loggedAl = (reportParams.get("loggedAl") != null && !reportParams.get("loggedAl").equals("")) ? (String) reportParams.get("loggedAl") : null;
        String reportCode = (reportParams.get("reportCode") != null && !reportParams.get("reportCode").equals("")) ? (String) reportParams.get("reportCode") : null;
        String reportTitle = (reportParams.get("reportTitle") != null && !reportParams.get("reportTitle").equals("")) ? (String) reportParams.get("reportTitle") : null;

        BillHeaderParameters billHeaderParameters = new BillHeaderParameters();
        Map<String, String> headerMap = (Map<String, String>) reportParams.get("headerList");
        Long locationId = this.academiaHelper.getLoggedInAcademyLocationId();
        AcademyLocation academyLocation = this.academyLocationService.findById(locationId);
        List<Long> academyLocIds = new ArrayList();
        if (academyLocationIds != null && !academyLocationIds.isEmpty()) {
            academyLocIds = DAOUtil.convertStringToListLongJava8(academyLocationIds);
            billHeaderParameters.setAcademyLocationIds(academyLocIds);
        } else {
            academyLocIds.add(locationId);
            billHeaderParameters.setAcademyLocationId(locationId);
        }

        String locationNameList = academyLocIds.stream().map(obj -> {
            AcademyLocation location = this.academyLocationService.findById(obj);
            return location.getAcademyLocationName();
        }).<String> reduce((x, y) -> x + "," + y).get();

        List<Long> billLabelId = StringUtils.isBlank(billLabelIds) ? null : DAOUtil.convertStringToListLongJava8(billLabelIds);
        billHeaderParameters.setBilledUserType(billedUserType);

        if (billGenerationType != null && !billGenerationType.equals(""))
            billHeaderParameters.setBillGenerationType(BillGenerationType.fromCodeName(billGenerationType));

        billHeaderParameters.setRaiseBillCategory(RaiseBillCategory.fromCodeName(raiseBillCategory));
        billHeaderParameters.setIntakeYear(intakeYear);
        billHeaderParameters.setCurrencyId(currencyId);
        billHeaderParameters.setSectionId(sectionId);

        if (billStatus != null && !billStatus.equals(""))
            billHeaderParameters.setBillStatus(BillStatus.fromCodeName(billStatus));

        billHeaderParameters.setStudentId(studentId);
        billHeaderParameters.setBillingfromdate(DAOUtil.stringToDateConvertion(billingfromdate));
        billHeaderParameters.setBillingtodate(DAOUtil.stringToDateConvertion(billingtodate));
        billHeaderParameters.setBillingduefromdate(DAOUtil.stringToDateConvertion(billingduefromdate));
        billHeaderParameters.setBillingduetodate(DAOUtil.stringToDateConvertion(billingduetodate));
        billHeaderParameters.setDiscountCodeId(discountCodeId);
        billHeaderParameters.setWhetherDeleted(whetherDeleted);
        billHeaderParameters.setProgramGroupId(programGroupId);
        billHeaderParameters.setProgramCategoryId(programCategoryId);
        billHeaderParameters.setBillNo(billNo);
        billHeaderParameters.setIsFlagEnable(isFlagEnable);
        billHeaderParameters.setBillLabelIds(billLabelId);
        billHeaderParameters.setIsInactiveStudentId(isInactiveStudentId);
        billHeaderParameters.setIsInactiveAdmissionId(isInactiveAdmissionId);
        billHeaderParameters.setAdmissionCode(admissionCode);

        List<RaiseBillType> raiseBillTypes = new ArrayList<>(0);
        if (RaiseBillType.fromCodeName(raiseBillType).getCodeName().equals(RaiseBillType.ALL.getCodeName())) {
            raiseBillTypes.addAll(Arrays.asList(new RaiseBillType[] { RaiseBillType.P_AND_C_FEE, RaiseBillType.SERVICE_PROVIDED, RaiseBillType.LATE_FEE, RaiseBillType.SCHOLARSHIP, RaiseBillType.INTEREST }));
        } else {

            raiseBillTypes.add(RaiseBillType.fromCodeName(raiseBillType));
        }

        billHeaderParameters.setRaiseBillTypes(raiseBillTypes);

        List<Long> programIds = new ArrayList();
        if (programId != null && !programId.equals("")) {
            programIds = DAOUtil.StringConvertToListValues(programId);
        } else {
            programIds = this.programService.findAllByAcademyLocationIdsAndProgramGroupIds(academyLocIds, null, programGroupId, programCategoryId, intakeYear, null);
        }

        List<Long> batchIds = new ArrayList();
        if (batchId != null && !batchId.equals(""))
            batchIds = DAOUtil.StringConvertToListValues(batchId);

        billHeaderParameters.setProgramIds(programIds);
        billHeaderParameters.setBatchIds(batchIds);

        List<Map> map = this.billHeaderService.findByCriteria(null, billHeaderParameters);
        List<ManageBillPrintPdfModel> billHeaderGrids = new ArrayList(map.size());
        Double convertedAmountRandB = Double.valueOf(0.0D);
        long acadLocBaseCurrencyId = 0L;
        String acadCurrencyName = null;
        for (Map<String, Object> entry : map) {
            ManageBillPrintPdfModel model = new ManageBillPrintPdfModel();

            Double grossAmount = (Double)entry.get("grossAmount");
            Double concessionAmount = (Double)entry.get("concessionAmount");
            Double discountAmount = (Double)entry.get("discountAmount");
            Double netAmount = null;

            WSBillHeaderGrid wsBillHeaderGrid = this.mapper.map(entry, WSBillHeaderGrid.class);
            wsBillHeaderGrid.setBillLabelValue((String)entry.get("billLabelValue"));
            wsBillHeaderGrid.setIsInactiveAdmissionId(isInactiveAdmissionId);
            wsBillHeaderGrid.setIsInactiveStudentId(isInactiveStudentId);

            if (wsBillHeaderGrid.getCourseName() == null && entry.get("courseCodeName") != null)
                wsBillHeaderGrid.setCourseName((String)entry.get("courseCodeName"));
            wsBillHeaderGrid.setWhetherMulticurrency(Boolean.valueOf(false));
            wsBillHeaderGrid.setDueDate((wsBillHeaderGrid.getDueDate() != null) ? wsBillHeaderGrid.getDueDate() : wsBillHeaderGrid.getBillingDate());
            if (entry.get("baseCurrencyId") != null) {
                acadLocBaseCurrencyId = Long.parseLong(entry.get("baseCurrencyId").toString());
                acadCurrencyName = entry.get("baseCurrencyName").toString();
            }

            concessionAmount = (concessionAmount == null) ? Double.valueOf(0.0D) : concessionAmount;
            if (grossAmount != null && discountAmount != null)
                netAmount = Double.valueOf(grossAmount.doubleValue() - (concessionAmount.doubleValue() + discountAmount.doubleValue()));
            String baseCurrencyName = (String)entry.get("baseCurrencyName");
            String currencyName = (String)entry.get("currencyName");
            Double exchangeRate = (Double)entry.get("exchangeRate");

            if (exchangeRate != null && baseCurrencyName != null) {
                if (currencyName.equals(baseCurrencyName)) {
                    wsBillHeaderGrid.setCurrencyExchangeRate("-");
                } else {
                    wsBillHeaderGrid.setCurrencyExchangeRate("1 " + currencyName + " = " + exchangeRate + " " + baseCurrencyName);
                }
                wsBillHeaderGrid.setWhetherMulticurrency(Boolean.valueOf((acadLocBaseCurrencyId != 0L)));
            } else {

                wsBillHeaderGrid.setCurrencyExchangeRate(null);
                wsBillHeaderGrid.setWhetherMulticurrency(Boolean.valueOf((acadLocBaseCurrencyId != 0L)));
            }

            Double convertedAmount = (entry.get("convertedAmount") != null) ? Double.valueOf(Double.parseDouble(entry.get("convertedAmount").toString())) : null;
            String baseCurrencyCode = (String)entry.get("baseCurrencyCode");
            if (convertedAmount != null && baseCurrencyCode != null) {
                wsBillHeaderGrid.setConvertedAmount(baseCurrencyCode + " " + convertedAmount);
                convertedAmountRandB = convertedAmount;
            }
            else {
                wsBillHeaderGrid.setConvertedAmount(null);
                convertedAmountRandB = Double.valueOf(0.0D);
            }

            wsBillHeaderGrid.setConvertedAmountRandB(convertedAmountRandB);
            wsBillHeaderGrid.setAcadLocBaseCurrencyId(acadLocBaseCurrencyId);
            wsBillHeaderGrid.setAcadCurrencyName(acadCurrencyName);
            wsBillHeaderGrid.setWhetherMulticurrency(Boolean.valueOf((acadLocBaseCurrencyId != 0L)));

            if (netAmount != null) {
                wsBillHeaderGrid.setBillableAmount(netAmount);
                wsBillHeaderGrid.setNetAmount(netAmount);
                wsBillHeaderGrid.setConvertedBillableAmount((exchangeRate != null) ? Double.valueOf(netAmount.doubleValue() * exchangeRate.doubleValue()) : null);
            } else if (wsBillHeaderGrid.getBillableAmount() == null) {
                wsBillHeaderGrid.setBillableAmount(grossAmount);
                wsBillHeaderGrid.setConvertedBillableAmount((exchangeRate != null) ? Double.valueOf(grossAmount.doubleValue() * exchangeRate.doubleValue()) : null);
            }

            List<WSNameValue> header = new ArrayList<>();

            // At most 12 header columns are taken into the printed report
            if (headerMap != null) {
                int count = 0;
                for (Iterator<Map.Entry<String, String>> iterator = headerMap.entrySet().iterator(); iterator.hasNext(); ) {
                    Map.Entry<String, String> value = iterator.next();
                    if (value != null) {
                        WSNameValue data = new WSNameValue();
                        data.setCode(value.getKey());
                        data.setValue(value.getValue());
                        header.add(data);

                        if (++count == 12)
                            break;
                    }
                }
            }

            for (Iterator<WSNameValue> iterator = header.iterator(); iterator.hasNext(); ) {

                WSNameValue data = iterator.next();
                String cellValue = getCellValue(wsBillHeaderGrid, data.getCode());
                data.setItemValue(cellValue);
            }

            model.setHeader(header);
            billHeaderGrids.add(model);
        }

        ManageBillPrintPdfModel finalModel = new ManageBillPrintPdfModel();
        finalModel.setWsBillHeaderGrid(billHeaderGrids);
        finalModel.setLoggedInAl(academyLocation.getDisplayName());
        finalModel.setAllSelectedAL(locationNameList);
        finalModel.setReportName(reportTitle);
        finalModel.setBillType(raiseBillType);
        finalModel.setBillFor(billedUserType);
        finalModel.setBillCategory(getvalue(raiseBillCategory));
        finalModel.setFromDate(billingfromdate);
        finalModel.setToDate(billingtodate);
        finalModel.setLoggedUserName(exportDocumentData.getUserId());

        List<SubReport> listForCommonReport = new ArrayList<>();
        SubReport subReport = new SubReport();

        List<Object> temp = new ArrayList();
        temp.add(finalModel);

        subReport.setReportList(temp);
        listForCommonReport.add(subReport);

        ExportDocumentData exportReportModel1 = new ExportDocumentData();
        if (reportCode != null) {
            exportReportModel1.setCode(reportCode);
        }

        if (exportDocumentData.getReportParams() != null) {
            exportReportModel1.setReportParams(exportDocumentData.getReportParams());
        }

        if (reportTitle != null) {
            exportReportModel1.setReportTitle(reportTitle);
        }

        if (loggedAl != null) {
            exportReportModel1.setAcademyLocationId(Long.parseLong(loggedAl));
        } else {
            exportReportModel1.setAcademyLocationId(1L);
        }

        return this.reportTemplateService.generatePdfReport(exportReportModel1, ContextListener.RESOURCE_PATH, null, listForCommonReport);
    }

/**
 * JAX-RS resource mounted at /billHeader and registered with Spring so its services can be
 * injected. Every endpoint shown requires the COREERP authority.
 */

    /**
     * Returns the text for one grid cell, chosen by header key. Key matching is exact and
     * case-sensitive, so "LabelText" must be sent with its capital L.
     */
    private String getCellValue(WSBillHeaderGrid gl, String headerKey) {
        switch (headerKey) {
            case "billNo":
                // billNo is the one value here dereferenced without a null guard, so every row
                // must carry a bill number. Plain string columns below pass null through
                // unchanged, while wrapped values fall back to "".
                return gl.getBillNo().toString();
            case "raiseBillType":
                // Type, category and generation type are shown through getvalue, so their labels
                // come from the table there. A null value yields "" instead of a label.
                return gl.getRaiseBillType() != null ? getvalue(gl.getRaiseBillType().toString()).toString() : "";
            case "raiseBillCategory":
                return gl.getRaiseBillCategory() != null ? getvalue(gl.getRaiseBillCategory().toString()).toString() : "";
            case "billGenerationType":
                return gl.getBillGenerationType() != null ? getvalue(gl.getBillGenerationType().toString()).toString() : "";
            case "studentCode":
                return gl.getStudentCode();
            case "nationalID":
                return gl.getNationalID();
            case "personPrintName":
                return gl.getPersonPrintName();
            case "personFirstName":
                return gl.getPersonFirstName();
            case "personMiddleName":
                return gl.getPersonMiddleName();
            case "personLastName":
                return gl.getPersonLastName();
            case "feePlanName":
                return gl.getFeePlanName();
            case "admissionDate":
                return gl.getAdmissionDate() != null ? DateUtil.formatDateToDDMMYYYY(gl.getAdmissionDate()) : "";
            case "billingDate":
                return gl.getBillingDate() != null ? DateUtil.formatDateToDDMMYYYY(gl.getBillingDate()) : "";
            case "dueDate":
                return gl.getDueDate() != null ? DateUtil.formatDateToDDMMYYYY(gl.getDueDate()) : "";
            case "currency":
                return gl.getCurrencyName() != null ? gl.getCurrencyName().toString() : "";
            case "billStatus":
                return gl.getBillStatus() != null ? gl.getBillStatus().toString() : "";
            case "grossAmount":
                return gl.getGrossAmount() != null ? gl.getGrossAmount().toString() : "";
            case "currencyExchangeRate":
                return gl.getCurrencyExchangeRate() != null ? gl.getCurrencyExchangeRate().toString() : "";
            case "concessionAmount":
                return gl.getConcessionAmount() != null ? gl.getConcessionAmount().toString() : "";
            case "discountAmount":
                return gl.getDiscountAmount() != null ? gl.getDiscountAmount().toString() : "";
            case "netAmount":
                return gl.getNetAmount() != null ? gl.getNetAmount().toString() : "";
            case "academyName":
                return gl.getAcademyName();
            case "programNameToBePrinted":
                return gl.getProgramNameToBePrinted();
            case "batchName":
                return gl.getBatchName();
            case "courseName":
                return gl.getCourseName();
            case "sectionCode":
                return gl.getSectionCode();
            case "period":
                return gl.getPeriod() != null ? gl.getPeriod().getValue() : "";
            case "sponsorName":
                return gl.getSponsorName();
            case "billableAmount":
                return gl.getBillableAmount() != null ? gl.getBillableAmount().toString() : "";
            case "convertedBillableAmount":
                return gl.getConvertedBillableAmount() != null ? gl.getConvertedBillableAmount().toString() : "";
            // This column always shows the fixed text "View" and reads nothing from the row.
            case "adjustmentDetails":
                return "View";
            case "reasonForManualBill":
                return gl.getReasonForManualBill();
            case "admissionCode":
                return gl.getAdmissionCode();
            case "emailId":
                return gl.getEmailId();
            case "LabelText":
                return gl.getLabelText();
            // This returns the same value as the "currency" key; both header keys read the
            // currency name.
            case "currencyName":
                return gl.getCurrencyName() != null ? gl.getCurrencyName().toString() : "";
            // An unknown header key gives an empty cell rather than an error, so a misspelled key
            // shows up only as a blank column.
            default:
                return ""; // Default value if the headerKey does not match any case
        }
    }

    /**
     * Turns stored enum names into display labels for the bill type, category and generation type
     * columns. A name with no entry is returned unchanged, so a new constant shows its raw name
     * until a case is added here.
     */
    private String getvalue(String headerKey) {
        switch (headerKey) {
            case "MANUAL":
                return "Manual";
            case "AUTOMATIC":
                return "Automatic";
            case "BILL_RECEIVABLE":
                return "Invoice";
            case "BILL_PAYABLE":
                return "Credit Note";
            case "P_AND_C_FEE":
                return "P And C Fee";
            case "SERVICE_PROVIDED":
                return "Service Provided";
            case "SCHOLARSHIP":
                return "Scholarship";
            case "SERVICE_RECEIVED":
                return "Service Received";
            case "DEPENDENT_BILLS":
                return "Dependent Bills";
            case "LATE_FEE":
                return "Late Fee";
            case "ALL":
                return "All";
            default:
                return headerKey; // Default value if the headerKey does not match any case
        }
    }

    /**
     * Api For Sage 200
     */
    @GET
    @Path("/findInvoicesForSage200")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<SageInvoiceDataModel> findInvoicesForSage200(
            @QueryParam("academyLocationId") Long academyLocationId,
            @QueryParam("studentCode") String studentCode,
            @QueryParam("billingFromDateStr") String billingFromDateStr,
            @QueryParam("billingToDateStr") String billingToDateStr,
            @QueryParam("creationFromDateStr") String creationFromDateStr,
            @QueryParam("creationToDateStr") String creationToDateStr,
            @QueryParam("lastUpdatedFromDateStr") String lastUpdatedFromDateStr,
            @QueryParam("lastUpdatedToDateStr") String lastUpdatedToDateStr
    ) throws ParseException
    {
        // Convert String parameters to Date using SimpleDateFormat if not null or empty
        Date billingFromDate = (billingFromDateStr != null && !billingFromDateStr.isEmpty()) ? new SimpleDateFormat("yyyy-MM-dd").parse(billingFromDateStr) : null;
        // Each bound is parsed with its own SimpleDateFormat because that class holds mutable
        // state and must not be shared across concurrent requests. Null or empty strings become
        // null and skip the range checks below. Text that does not parse as yyyy-MM-dd throws
        // ParseException out of the endpoint. Parsing uses the JVM default time zone, so a range
        // crossing a daylight-saving change can be an hour short of whole days. For example, day 1
        // to day 9 across a spring change is 7 days 23 hours, which truncates to 7 and passes.
        Date billingToDate = (billingToDateStr != null && !billingToDateStr.isEmpty()) ? new SimpleDateFormat("yyyy-MM-dd").parse(billingToDateStr) : null;
        Date creationFromDate = (creationFromDateStr != null && !creationFromDateStr.isEmpty()) ? new SimpleDateFormat("yyyy-MM-dd").parse(creationFromDateStr) : null;
        Date creationToDate = (creationToDateStr != null && !creationToDateStr.isEmpty()) ? new SimpleDateFormat("yyyy-MM-dd").parse(creationToDateStr) : null;
        Date lastUpdatedFromDate = (lastUpdatedFromDateStr != null && !lastUpdatedFromDateStr.isEmpty()) ? new SimpleDateFormat("yyyy-MM-dd").parse(lastUpdatedFromDateStr) : null;
        Date lastUpdatedToDate = (lastUpdatedToDateStr != null && !lastUpdatedToDateStr.isEmpty()) ? new SimpleDateFormat("yyyy-MM-dd").parse(lastUpdatedToDateStr) : null;

        // Add validation for date range difference
        if (billingFromDate != null && billingToDate != null) {
            // The check keeps billing ranges to at most seven whole days. The millisecond gap is
            // divided by 86,400,000 and truncated, so day 1 to day 8 gives 7 and passes, while day
            // 1 to day 9 gives 8 and is rejected. A To date earlier than the From date gives a
            // negative count and is not rejected here. A range with only one bound supplied is not
            // limited at all.
            long diffInDays = (billingToDate.getTime() - billingFromDate.getTime()) / (24 * 60 * 60 * 1000);
            if (diffInDays > 7) {
                throw new AcademiaApplicationException(
                        "Difference between billingFromDate and billingToDate should not be more than 7 days.",
                        ErrorCodeEnum.VALIDATION_EXCEPTION);
            }
        }

        if (creationFromDate != null && creationToDate != null) {
            // Creation dates follow the same seven-day rule, checked on their own. Each pair is
            // validated only when both of its bounds were supplied. The first failing pair ends
            // the request with a validation exception, so later pairs are not checked.
            long diffInDays = (creationToDate.getTime() - creationFromDate.getTime()) / (24 * 60 * 60 * 1000);
            if (diffInDays > 7) {
                throw new AcademiaApplicationException(
                        "Difference between creationFromDate and creationToDate should not be more than 7 days.",
                        ErrorCodeEnum.VALIDATION_EXCEPTION);
            }
        }

        if (lastUpdatedFromDate != null && lastUpdatedToDate != null) {
            long diffInDays = (lastUpdatedToDate.getTime() - lastUpdatedFromDate.getTime()) / (24 * 60 * 60 * 1000);
            if (diffInDays > 7) {
                throw new AcademiaApplicationException(
                        "Difference between lastUpdatedFromDate and lastUpdatedToDate should not be more than 7 days.",
                        ErrorCodeEnum.VALIDATION_EXCEPTION);
            }
        }

        // Call the service method with the provided parameters
        List<SageInvoiceDataModel>  invoices = billHeaderService.findInvoicesForSage200(
                academyLocationId,
                studentCode,
                billingFromDate,
                billingToDate,
                creationFromDate,
                creationToDate,
                lastUpdatedFromDate,
                lastUpdatedToDate
        );

        // Return the result as JSON Object
        return invoices;
    }

    /**
     * Uses the same parsing and seven-day rules as the invoice endpoint, applied to the
     * cancellation, creation and last-updated ranges.
     */
    @GET
    @Path("/findCancelledInvoicesForSage200")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<SageCancelledInvoiceDataModel> findCancelledInvoicesForSage200(
            @QueryParam("academyLocationId") Long academyLocationId,
            @QueryParam("studentCode") String studentCode,
            @QueryParam("cancellationFromDateStr") String cancellationFromDateStr,
            @QueryParam("cancellationToDateStr") String cancellationToDateStr,
            @QueryParam("creationFromDateStr") String creationFromDateStr,
            @QueryParam("creationToDateStr") String creationToDateStr,
            @QueryParam("lastUpdatedFromDateStr") String lastUpdatedFromDateStr,
            @QueryParam("lastUpdatedToDateStr") String lastUpdatedToDateStr
    ) throws ParseException {
        // Convert String parameters to Date using SimpleDateFormat if not null or empty
        Date cancellationFromDate = (cancellationFromDateStr != null && !cancellationFromDateStr.isEmpty()) ?
                new SimpleDateFormat("yyyy-MM-dd").parse(cancellationFromDateStr) : null;
        Date cancellationToDate = (cancellationToDateStr != null && !cancellationToDateStr.isEmpty()) ?
                new SimpleDateFormat("yyyy-MM-dd").parse(cancellationToDateStr) : null;
        Date creationFromDate = (creationFromDateStr != null && !creationFromDateStr.isEmpty()) ?
                new SimpleDateFormat("yyyy-MM-dd").parse(creationFromDateStr) : null;
        Date creationToDate = (creationToDateStr != null && !creationToDateStr.isEmpty()) ?
                new SimpleDateFormat("yyyy-MM-dd").parse(creationToDateStr) : null;
        Date lastUpdatedFromDate = (lastUpdatedFromDateStr != null && !lastUpdatedFromDateStr.isEmpty()) ?
                new SimpleDateFormat("yyyy-MM-dd").parse(lastUpdatedFromDateStr) : null;
        Date lastUpdatedToDate = (lastUpdatedToDateStr != null && !lastUpdatedToDateStr.isEmpty()) ?
                new SimpleDateFormat("yyyy-MM-dd").parse(lastUpdatedToDateStr) : null;

        // Add validation for date range difference
        if (cancellationFromDate != null && cancellationToDate != null) {
            // Cancellation dates are limited to seven whole days, with the same truncation and the
            // same acceptance of reversed or one-sided ranges as the other checks.
            long diffInDays = (cancellationToDate.getTime() - cancellationFromDate.getTime()) / (24 * 60 * 60 * 1000);
            if (diffInDays > 7) {
                throw new AcademiaApplicationException(
                        "Difference between cancellationFromDate and cancellationToDate should not be more than 7 days.",
                        ErrorCodeEnum.VALIDATION_EXCEPTION);
            }
        }

        if (creationFromDate != null && creationToDate != null) {
            long diffInDays = (creationToDate.getTime() - creationFromDate.getTime()) / (24 * 60 * 60 * 1000);
            if (diffInDays > 7) {
                throw new AcademiaApplicationException(
                        "Difference between creationFromDate and creationToDate should not be more than 7 days.",
                        ErrorCodeEnum.VALIDATION_EXCEPTION);
            }
        }

        if (lastUpdatedFromDate != null && lastUpdatedToDate != null) {
            long diffInDays = (lastUpdatedToDate.getTime() - lastUpdatedFromDate.getTime()) / (24 * 60 * 60 * 1000);
            if (diffInDays > 7) {
                throw new AcademiaApplicationException(
                        "Difference between lastUpdatedFromDate and lastUpdatedToDate should not be more than 7 days.",
                        ErrorCodeEnum.VALIDATION_EXCEPTION);
            }
        }

        // Call the service method with the provided parameters
        List<SageCancelledInvoiceDataModel> cancelledInvoices = billHeaderService.findCancelledInvoicesForSage200(
                academyLocationId,
                studentCode,
                cancellationFromDate,
                cancellationToDate,
                creationFromDate,
                creationToDate,
                lastUpdatedFromDate,
                lastUpdatedToDate
        );

        // Return the result as JSON Object
        return cancelledInvoices;
    }

    /**
     * Uses the same parsing and seven-day rules, applied to the credit note, creation and
     * last-updated ranges.
     */
    @GET
    @Path("/findDiscountsForSage200")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<SageDiscountDataModel> findDiscountsForSage200(
            @QueryParam("academyLocationId") Long academyLocationId,
            @QueryParam("studentCode") String studentCode,
            @QueryParam("creditNoteFromDateStr") String creditNoteFromDateStr,
            @QueryParam("creditNoteToDateStr") String creditNoteToDateStr,
            @QueryParam("creationFromDateStr") String creationFromDateStr,
            @QueryParam("creationToDateStr") String creationToDateStr,
            @QueryParam("lastUpdatedFromDateStr") String lastUpdatedFromDateStr,
            @QueryParam("lastUpdatedToDateStr") String lastUpdatedToDateStr
    ) throws ParseException {
        // Convert String parameters to Date using SimpleDateFormat if not null or empty
        Date creditNoteFromDate = (creditNoteFromDateStr != null && !creditNoteFromDateStr.isEmpty()) ?
                new SimpleDateFormat("yyyy-MM-dd").parse(creditNoteFromDateStr) : null;
        Date creditNoteToDate = (creditNoteToDateStr != null && !creditNoteToDateStr.isEmpty()) ?
                new SimpleDateFormat("yyyy-MM-dd").parse(creditNoteToDateStr) : null;
        Date creationFromDate = (creationFromDateStr != null && !creationFromDateStr.isEmpty()) ?
                new SimpleDateFormat("yyyy-MM-dd").parse(creationFromDateStr) : null;
        Date creationToDate = (creationToDateStr != null && !creationToDateStr.isEmpty()) ?
                new SimpleDateFormat("yyyy-MM-dd").parse(creationToDateStr) : null;
        Date lastUpdatedFromDate = (lastUpdatedFromDateStr != null && !lastUpdatedFromDateStr.isEmpty()) ?
                new SimpleDateFormat("yyyy-MM-dd").parse(lastUpdatedFromDateStr) : null;
        Date lastUpdatedToDate = (lastUpdatedToDateStr != null && !lastUpdatedToDateStr.isEmpty()) ?
                new SimpleDateFormat("yyyy-MM-dd").parse(lastUpdatedToDateStr) : null;

        // Add validation for date range difference
        if (creditNoteFromDate != null && creditNoteToDate != null) {
            // Credit note dates are limited to seven whole days, with the same truncation and the
            // same acceptance of reversed or one-sided ranges as the other checks.
            long diffInDays = (creditNoteToDate.getTime() - creditNoteFromDate.getTime()) / (24 * 60 * 60 * 1000);
            if (diffInDays > 7) {
                throw new AcademiaApplicationException(
                        "Difference between creditNoteFromDate and creditNoteToDate should not be more than 7 days.",
                        ErrorCodeEnum.VALIDATION_EXCEPTION);
            }
        }

        if (creationFromDate != null && creationToDate != null) {
            long diffInDays = (creationToDate.getTime() - creationFromDate.getTime()) / (24 * 60 * 60 * 1000);
            if (diffInDays > 7) {
                throw new AcademiaApplicationException(
                        "Difference between creationFromDate and creationToDate should not be more than 7 days.",
                        ErrorCodeEnum.VALIDATION_EXCEPTION);
            }
        }

        if (lastUpdatedFromDate != null && lastUpdatedToDate != null) {
            long diffInDays = (lastUpdatedToDate.getTime() - lastUpdatedFromDate.getTime()) / (24 * 60 * 60 * 1000);
            if (diffInDays > 7) {
                throw new AcademiaApplicationException(
                        "Difference between lastUpdatedFromDate and lastUpdatedToDate should not be more than 7 days.",
                        ErrorCodeEnum.VALIDATION_EXCEPTION);
            }
        }

        // Call the service method with the provided parameters
        List<SageDiscountDataModel> discounts = billHeaderService.findDiscountsForSage200(
                academyLocationId,
                studentCode,
                creditNoteFromDate,
                creditNoteToDate,
                creationFromDate,
                creationToDate,
                lastUpdatedFromDate,
                lastUpdatedToDate
        );

        // Return the result as JSON Object
        return discounts;
    }

    /**
     * Uses the same parsing and seven-day rules, applied to the cancelCN, creation and
     * last-updated ranges. Cancelled discounts come back in the same model type as cancelled
     * invoices.
     */
    @GET
    @Path("/findCancelledDiscountsForSage200")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public List<SageCancelledInvoiceDataModel> findCancelledDiscountsForSage200(
            @QueryParam("academyLocationId") Long academyLocationId,
            @QueryParam("studentCode") String studentCode,
            @QueryParam("cancelCNFromDateStr") String cancelCNFromDateStr,
            @QueryParam("cancelCNToDateStr") String cancelCNToDateStr,
            @QueryParam("creationFromDateStr") String creationFromDateStr,
            @QueryParam("creationToDateStr") String creationToDateStr,
            @QueryParam("lastUpdatedFromDateStr") String lastUpdatedFromDateStr,
            @QueryParam("lastUpdatedToDateStr") String lastUpdatedToDateStr
    ) throws ParseException {
        // Convert String parameters to Date using SimpleDateFormat if not null or empty
        Date cancelCNFromDate = (cancelCNFromDateStr != null && !cancelCNFromDateStr.isEmpty()) ?
                new SimpleDateFormat("yyyy-MM-dd").parse(cancelCNFromDateStr) : null;
        Date cancelCNToDate = (cancelCNToDateStr != null && !cancelCNToDateStr.isEmpty()) ?
                new SimpleDateFormat("yyyy-MM-dd").parse(cancelCNToDateStr) : null;
        Date creationFromDate = (creationFromDateStr != null && !creationFromDateStr.isEmpty()) ?
                new SimpleDateFormat("yyyy-MM-dd").parse(creationFromDateStr) : null;
        Date creationToDate = (creationToDateStr != null && !creationToDateStr.isEmpty()) ?
                new SimpleDateFormat("yyyy-MM-dd").parse(creationToDateStr) : null;
        Date lastUpdatedFromDate = (lastUpdatedFromDateStr != null && !lastUpdatedFromDateStr.isEmpty()) ?
                new SimpleDateFormat("yyyy-MM-dd").parse(lastUpdatedFromDateStr) : null;
        Date lastUpdatedToDate = (lastUpdatedToDateStr != null && !lastUpdatedToDateStr.isEmpty()) ?
                new SimpleDateFormat("yyyy-MM-dd").parse(lastUpdatedToDateStr) : null;

        // Add validation for date range difference
        if (cancelCNFromDate != null && cancelCNToDate != null) {
            // cancelCN dates are limited to seven whole days, with the same truncation and the
            // same acceptance of reversed or one-sided ranges as the other checks.
            long diffInDays = (cancelCNToDate.getTime() - cancelCNFromDate.getTime()) / (24 * 60 * 60 * 1000);
            if (diffInDays > 7) {
                throw new AcademiaApplicationException(
                        "Difference between cancelCNFromDate and cancelCNToDate should not be more than 7 days.",
                        ErrorCodeEnum.VALIDATION_EXCEPTION);
            }
        }

        if (creationFromDate != null && creationToDate != null) {
            long diffInDays = (creationToDate.getTime() - creationFromDate.getTime()) / (24 * 60 * 60 * 1000);
            if (diffInDays > 7) {
                throw new AcademiaApplicationException(
                        "Difference between creationFromDate and creationToDate should not be more than 7 days.",
                        ErrorCodeEnum.VALIDATION_EXCEPTION);
            }
        }

        if (lastUpdatedFromDate != null && lastUpdatedToDate != null) {
            long diffInDays = (lastUpdatedToDate.getTime() - lastUpdatedFromDate.getTime()) / (24 * 60 * 60 * 1000);
            if (diffInDays > 7) {
                throw new AcademiaApplicationException(
                        "Difference between lastUpdatedFromDate and lastUpdatedToDate should not be more than 7 days.",
                        ErrorCodeEnum.VALIDATION_EXCEPTION);
            }
        }

        // Call the service method with the provided parameters
        List<SageCancelledInvoiceDataModel> Canceldiscounts = billHeaderService.findCancelledDiscountsForSage200(
                academyLocationId,
                studentCode,
                cancelCNFromDate,
                cancelCNToDate,
                creationFromDate,
                creationToDate,
                lastUpdatedFromDate,
                lastUpdatedToDate
        );

        // Return the result as JSON Object
        return Canceldiscounts;
    }

    /**
     * Fetches the status of the billing start date for a given student and admission.
     *
     * This is a GET method that processes under the path "/findBillingStartDateStatus".
     * The method expects the student ID, program batch seat configuration ID, and admission ID
     * as query parameters.
     * It retrieves the status of the billing start date for the given parameters.
     *
     * @param studentId The ID of the student.
     * @param programBatchSeatConfigId The ID of the program batch seat configuration.
     * @param admissionId The ID of the admission.
     * @return A map holding the "status" flag and, when set, the admission's "schoolAttendanceStartDate".
     */
    @GET
    @Path("/findBillingStartDateStatus")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Map<String,Object> findBillingStartDateStatus(@QueryParam("studentId") Long studentId,
                                         @QueryParam("programBatchSeatConfigId") Long programBatchSeatConfigId,
                                         @QueryParam("admissionId") Long admissionId){
		// The map holds at most two keys, "schoolAttendanceStartDate" and "status". It grows on
		// the first put despite the zero initial capacity.
		Map<String,Object> statusAndDate = new HashMap<>(0);
		// The admission is dereferenced without a null check, so admissionId must identify an
		// existing admission. The start date is added only when present, so callers must treat
		// that key as optional.
		Admission admission = admissionService.findById(admissionId);
		if (admission.getSchoolAttendanceStartDate() != null){
			statusAndDate.put("schoolAttendanceStartDate",admission.getSchoolAttendanceStartDate());
		}
		Long inActiveAdmissionCount = admissionService.findInactiveAdmissionIdByStudentId(studentId);
		Long billCount = billHeaderService.findBillIdByPbstAndStudentId(programBatchSeatConfigId, studentId);
		// Status is true only when the student has no inactive admission and no bill for this seat
		// configuration. Either count above zero gives false. Both counts are unboxed in this
		// comparison, so a null from either service call would throw NullPointerException.
		if ((inActiveAdmissionCount <= 0) && (billCount <= 0)){
			statusAndDate.put("status",true);
		} else {
			statusAndDate.put("status",false);
		}
		return statusAndDate;
    }

    /**
     * Retrieves a boolean indicating whether a student has any pending bills.
     *
     * @param studentId the ID of the student
     * @return true if the student has pending bills, false otherwise
     */
    @GET
    @Path("/findAllPendingBillsForStudent")
    @Produces(MediaType.APPLICATION_JSON)
    @PreAuthorize("hasAuthority('COREERP')")
    public Boolean findAllPendingBillsForStudent(@QueryParam("studentId") Long studentId) {
    	Boolean isPendingBillAvailable = false;
    	// A null or zero id skips the lookup and reports false, so no bill query runs without a
    	// usable student id.
    	if (studentId != null && studentId != 0l) {
    		isPendingBillAvailable = billHeaderService.findAllPendingBillsForStudent(studentId);
    	}
    	return isPendingBillAvailable;
    }
}
