package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.SearchApplicantRequest;
import in.oblaro.academia.common.wsentity.WSApplicantPerson;
import in.oblaro.academia.common.wsentity.WSApplication;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.digsconnect.DigsConnectIntegrationProperties;
import in.oblaro.academia.server.digsconnect.service.DigsConnectService;
import in.oblaro.academia.server.document.service.DocumentService;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.CampaignSchool;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.helper.ApplicantPersonRelationshipHelper;
import in.oblaro.academia.server.mapper.ApplicantToApplicantMapper;
import in.oblaro.academia.server.mapper.StudentToApplicantMapper;
import in.oblaro.academia.server.service.AcademiaFreshsalesApplicationIntegrationService;
import in.oblaro.academia.server.service.AcademicSubTopicsService;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.AdmissionEnquiryDetailsService;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.ApplicantAddressService;
import in.oblaro.academia.server.service.ApplicantEducationHistoryDetailService;
import in.oblaro.academia.server.service.ApplicantEducationHistoryService;
import in.oblaro.academia.server.service.ApplicantHealthService;
import in.oblaro.academia.server.service.ApplicantHostelRequirementService;
import in.oblaro.academia.server.service.ApplicantInsuranceDetailService;
import in.oblaro.academia.server.service.ApplicantLanguageCompetencyService;
import in.oblaro.academia.server.service.ApplicantLanguageService;
import in.oblaro.academia.server.service.ApplicantOtherInformationService;
import in.oblaro.academia.server.service.ApplicantPassportVisaDetailService;
import in.oblaro.academia.server.service.ApplicantPermitDetailService;
import in.oblaro.academia.server.service.ApplicantPersonRelationshipService;
import in.oblaro.academia.server.service.ApplicantPersonService;
import in.oblaro.academia.server.service.ApplicantSubjectMarkInfoService;
import in.oblaro.academia.server.service.ApplicantVisaService;
import in.oblaro.academia.server.service.ApplicationAcademicTopicService;
import in.oblaro.academia.server.service.ApplicationAcademicTopicUrlService;
import in.oblaro.academia.server.service.ApplicationAdmissionDetailService;
import in.oblaro.academia.server.service.ApplicationFormService;
import in.oblaro.academia.server.service.ApplicationProgramApprovalService;
import in.oblaro.academia.server.service.ApplicationProgramService;
import in.oblaro.academia.server.service.ApplicationReferenceService;
import in.oblaro.academia.server.service.ApplicationRequiredDocumentsService;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.ApplicationServiceSubInterface;
import in.oblaro.academia.server.service.ApplicationSettingConfigurationService;
import in.oblaro.academia.server.service.BatchService;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.CampaignSchoolService;
import in.oblaro.academia.server.service.CityService;
import in.oblaro.academia.server.service.ClosureReasonService;
import in.oblaro.academia.server.service.CompetitiveExamDetailService;
import in.oblaro.academia.server.service.ConsentedCommunicationChannelService;
import in.oblaro.academia.server.service.CountryRegionService;
import in.oblaro.academia.server.service.CountryService;
import in.oblaro.academia.server.service.DeleteApplicationService;
import in.oblaro.academia.server.service.DirectAdmissionAIMService;
import in.oblaro.academia.server.service.DocumentStatusService;
import in.oblaro.academia.server.service.DocumentTypeService;
import in.oblaro.academia.server.service.DropDownService;
import in.oblaro.academia.server.service.EconomicInformationService;
import in.oblaro.academia.server.service.EnquiryClosureReasonService;
import in.oblaro.academia.server.service.EnquiryExamDetailsService;
import in.oblaro.academia.server.service.EnquiryFollowUpService;
import in.oblaro.academia.server.service.EnquiryService;
import in.oblaro.academia.server.service.EnquirySourceService;
import in.oblaro.academia.server.service.EnquiryStudentAddressService;
import in.oblaro.academia.server.service.EnquiryStudentDetailsService;
import in.oblaro.academia.server.service.ExternalUserAssociationService;
import in.oblaro.academia.server.service.ExternalUserService;
import in.oblaro.academia.server.service.FeePayerDetailService;
import in.oblaro.academia.server.service.FeePlanService;
import in.oblaro.academia.server.service.GenderService;
import in.oblaro.academia.server.service.GovernmentSponsorCsmService;
import in.oblaro.academia.server.service.HardDeleteFilesService;
import in.oblaro.academia.server.service.IDTypeService;
import in.oblaro.academia.server.service.IdentityDetailsService;
import in.oblaro.academia.server.service.IdentityTypeService;
import in.oblaro.academia.server.service.LocationService;
import in.oblaro.academia.server.service.NationalityService;
import in.oblaro.academia.server.service.OnlinePaymentTransactionDetailsService;
import in.oblaro.academia.server.service.OrganizationService;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;
import in.oblaro.academia.server.service.ProgramBatchSeatConfigurationService;
import in.oblaro.academia.server.service.ProgramOtherDetailsService;
import in.oblaro.academia.server.service.ProgramSelectionProcesAdmissionConfigurationService;
import in.oblaro.academia.server.service.ProgramSelectionProcessService;
import in.oblaro.academia.server.service.ProgramService;
import in.oblaro.academia.server.service.ReceiptHeaderService;
import in.oblaro.academia.server.service.ReportTemplateConfigurationService;
import in.oblaro.academia.server.service.SalesForceApplicantProgramService;
import in.oblaro.academia.server.service.SalutationService;
import in.oblaro.academia.server.service.StandardMasterService;
import in.oblaro.academia.server.service.StudentDiscountMasterService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.service.UITranslationService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.studenthero.service.StudentHeroService;
import in.oblaro.academia.server.util.MappingUtil;
import in.oblaro.messaging.service.SystemMsgEventConfigService;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;
import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component("applicationResource")
@Path("/application")
public class ApplicationResource {

	private static final String APPLICATION_FEE_TYPE = "Application";
	private static final String APPLICATION_SUBMISSION = "Application submission";
	private static final String APPLICATION_FORM_SALE_FEE_STAGE = "Application Form sale";
	private static final String APPLICATION_PROCESS_NOT_STARTED = "APPLICATION_PROCESS_NOT_STARTED";
	private static final String ENQUIRED_EARLIER = "ENQUIRED_EARLIER";
	private static final String ADMISSION_NOT_STARTED = "ADMISSION_NOT_STARTED";

	private static final String PRINT_NAME = "printName";
	private static final String DISCOUNT_AMOUNT = "discountAmount";

	/**
	 * Prefix for a Content-Disposition header value. The file name is appended straight after
	 * "filename=".
	 */
	private static final String ATTACHMENT_FILENAME = "attachment; filename=";
	private static final String APPLICATION_ID = "applicationId";

	private static final String ERROR_LOG = "ErrorLog";
	private static final String SYSADMIN = "Sysadmin";
	private static final String SUCCESS = "SUCCESS";

	private static final String STUDENT = "student";
	private static final String CONTACT_DISPOSITION = "Content-Disposition";

	private static final String APPLICATION_CODE = "applicationCode";
	private static final String SUNSHINE_APPLICANT_PRINT_PROFILE = "SUNSHINE_APPLICANT_PRINT_PROFILE";
	private static final String APPLICANT_PRINT_PROFILE = "Applicant Profile Print";
	private static final String BASIC_REPORT = "Basic Reports";
	private static final String VGU_APPLICANT_PRINT_PROFILE = "VGU_APPLICANT_PRINT_PROFILE";
	private static final String APPLICATION_SUMMARY_REPORT = "ApplicationSummaryReport";
	private static final String OUM_APPLICATION_PRINT_PROFILE = "OUM_Applicant_Profile_Print";

	private static final String SUNSHINE = "Sunshine";

	private static final Logger LOGGER = LogManager.getLogger(ApplicationResource.class);

	private static final String UPNG_APPLICATION_PRINT_PROFILE = "UPNG_Applicant_Profile_Print";

	/**
	 * The loggers below are looked up by name, so log4j routes their output by these exact
	 * strings. Renaming one detaches it from whatever appenders the configuration assigns to that
	 * name.
	 */
	private static final Logger SU_NUMBER_JOB_LOGGER = LogManager.getLogger("SUNumberJOBLOGGER");

	private static final Logger INTEGRATION_MODULE_LOGGGER = LogManager.getLogger("AcademiaIntegrationLogger");

	private static final Logger ACADEMIA_FRESHSALES_API_INTEGRATION_LOGGER = LogManager
			.getLogger("AcademiaFreshsalesAPIIntegrationJobLogger");

	/**
	 * One permit, so at most one thread holds it at a time. Being static, the limit covers every
	 * instance in the JVM, not just this bean.
	 */
	static Semaphore semaphore = new Semaphore(1);

	/**
	 * Tasks handed to this executor run one after another on a single thread, in the order they
	 * were submitted. Being static, the queue is shared by every request.
	 */
	private static final ExecutorService SINGLE_THREAD_EXECUTOR = Executors.newSingleThreadExecutor();

	@Autowired
	@Qualifier("studentDiscountMasterService")
	private StudentDiscountMasterService studentDiscountMasterService;

	@Autowired
	@Qualifier("applicationService")
	private ApplicationService applicationService;

	@Autowired
	private ApplicationFormService applicationFormService;

	@Autowired
	private ProgramBatchSeatConfigurationService programBatchSeatConfigurationService;

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private FeePlanService feePlanService;

	@Autowired
	private ApplicantToApplicantMapper applicantToApplicantMapper;

	@Autowired
	private ApplicationRequiredDocumentsService applicationRequiredDocumentsService;

	@Autowired
	private ApplicationProgramService applicationProgramService;

	@Autowired
	private ApplicantAddressService applicantAddressService;

	@Autowired
	private AdmissionEnquiryDetailsService admissionEnquiryDetailsService;

	@Autowired
	private StudentService studentService;

	@Autowired
	private StudentToApplicantMapper studentPersonToApplicantMapper;

	@Autowired
	private EnquiryStudentDetailsService enquiryStudentDetailsService;

	@Autowired
	private EnquiryStudentAddressService enquiryStudentAddressService;

	@Autowired
	private ExternalUserService externalUserService;

	@Autowired
	private ApplicantPersonRelationshipHelper applicantPersonRelationshipHelper;
	@Autowired
	private ApplicantPersonService applicantPersonService;
	@Autowired
	private ProgramService programService;
	@Autowired
	private EnquiryExamDetailsService enquiryExamDetailsService;

	@Autowired
	private ApplicantEducationHistoryService applicantEducationHistoryService;
	@Autowired
	private ApplicantSubjectMarkInfoService applicantSubjectMarkInfoService;

	@Autowired
	private EnquiryFollowUpService enquiryFollowUpService;
	@Autowired
	private ApplicantPersonRelationshipService applicantPersonRelationshipService;

	@Autowired
	private BillHeaderService billHeaderService;

	@Autowired
	private ExternalUserAssociationService externalUserAssociationService;

	@Autowired
	private FeePayerDetailService feePayerDetailService;

	@Autowired
	private DocumentTypeService documentTypeService;

	@Autowired
	private DocumentService documentService;

	@Autowired
	private IdentityTypeService identityTypeService;

	@Autowired
	private IdentityDetailsService identityDetailsService;

	@Autowired
	private FileHandler fileHandler;

	@Autowired
	private ApplicationProgramApprovalService applicationProgramApprovalService;

	@Autowired
	private EnquiryService enquiryService;

	@Autowired
	private ClosureReasonService closerReasonService;

	@Autowired
	private EnquiryClosureReasonService enqcloserReasonService;

	@Autowired
	private AcademyLocationService academyLocationService;

	@Autowired
	private OnlinePaymentTransactionDetailsService onlinePaymentTransactionDetailsService;

	/**
	 * Chosen by bean name through the qualifier; the field name differs from that name.
	 */
	@Autowired
	@Qualifier("applicationServiceSubInterface")
	private ApplicationServiceSubInterface applicationServiceSubClass;

	@Autowired
	private ReceiptHeaderService receiptHeaderService;

	/**
	 * These placeholders have no defaults, so Spring fails at startup if a property is missing.
	 */
	@Value("${document.constant.image.dir}")
	private String imageDir;

	/**
	 * Bound as int, so a non-numeric property value also fails at startup.
	 */
	@Value("${compressedImageHeight}")
	private int compressedImageHeight;

	@Value("${compressedImageWidth}")
	private int compressedImageWidth;

	@Value("${document.constant.temp.dir}")
	private String tempDir;

	@Value("${document.constant.bulkProfilePrint.applicant}")
	private String profilePrintLocation;

	@Autowired
	private HardDeleteFilesService hardDeleteFilesService;

	@Autowired
	private DeleteApplicationService deleteApplicationService;

	@Autowired
	private ApplicantOtherInformationService otherInformationService;

	@Autowired
	private ApplicationReferenceService applicationReferenceService;

	@Autowired
	private UserTriggeredEventProcessorService userTriggeredEventProcessorService;

	@Autowired
	private EnquirySourceService enquirySourceService;

	@Value("${document.constant.base.dir}")
	private String baseDir;

	@Autowired
	private SystemMsgEventConfigService systemMsgEventConfigService;

	@Autowired
	private ReportTemplateConfigurationService reportTemplateConifgurationService;

	@Autowired
	private DocumentStatusService documentStatusService;
	@Autowired
	private CampaignSchoolService campaignSchoolService;
	@Autowired
	private ProgramSelectionProcessService programSelectionProcessService;

	@Autowired
	private ApplicationSettingConfigurationService applicationSettingConfigurationService;

	@Autowired
	private EconomicInformationService economicInformationService;
	
	@Autowired
	private UITranslationService uITranslationService;
	
	@Autowired
	private LocationService locationService;

	@Autowired
	private ApplicantLanguageCompetencyService applicantLanguageCompetencyService;

	@Autowired
	private ApplicantHostelRequirementService applicantHostelRequirementService;

	@Autowired
	private DropDownService dropDownService;

	@Autowired
	private CompetitiveExamDetailService competitiveExamDetailService;

	@Autowired
	private ApplicationAdmissionDetailService applicationAdmissionDetailService;
	
	@Autowired
	private SalutationService salutationService;

	@Autowired
	private GenderService genderService;

	@Autowired
	private IDTypeService IDTypeService;
	
	@Autowired
	private CountryService countryService;

	@Autowired
	private ProgramSelectionProcesAdmissionConfigurationService admissionConfigurationService;

	@Autowired
	UserTriggeredEventProcessorService userTriggerEventProcessorService;
	
	@Autowired
	private CityService cityService;

	@Autowired
	private ProgramBatchPeriodConfigurationService  programBatchPeriodConfigurationService;
	@Autowired
	private ApplicantPassportVisaDetailService applicantPassportVisaDetailService;

	@Autowired
	private ApplicantVisaService applicantVisaService;

	@Autowired
	private ApplicantPermitDetailService applicantPermitDetailService;

	@Autowired
	private ApplicantHealthService applicantHealthService;

	@Autowired
	private ApplicantInsuranceDetailService applicantInsuranceDetailService;

	@Autowired
	private ApplicantLanguageService applicantLanguageService;

	@Autowired
	private ApplicantEducationHistoryDetailService applicantEducationHistoryDetailService;

	@Autowired
	private CountryRegionService countryRegionService;

	@Autowired
	private NationalityService nationalityService;
	
	@Autowired
	private StandardMasterResource standardMasterResource; 
	
	@Autowired
	private StandardMasterService standardMasterService;

	@Autowired
	private SalesForceApplicantProgramService  salesForceApplicantProgramService;
	
	@Autowired
	private AdmissionService  admissionService;
	
	
	@Autowired
	private OrganizationService  organizationService;
	
	@Autowired
	DirectAdmissionAIMService directAdmissionAIMService;

	@Autowired
	private ApplicationAcademicTopicService applicationAcademicTopicService;
	
	@Autowired
	private ApplicationAcademicTopicUrlService applicationAcademicTopicUrlService;
	
	@Autowired
	private AcademicSubTopicsService  academicSubTopicsService;
	
	@Autowired
	private ProgramOtherDetailsService programOtherDetailsService;
	
	@Autowired
	private ConsentedCommunicationChannelService consentedCommunicationChannelService;
	
	@Autowired
	private GovernmentSponsorCsmService governmentSponsorCSMService;
	
	@Autowired
	private BatchService batchService;
	
	@Autowired
	private AcademiaFreshsalesApplicationIntegrationService academiaFreshsalesApplicationIntegrationService;

	@Autowired
	private StudentHeroService studentHeroService;
	

	private static final Logger ACADEMIA_FRESHSALES_INTEGRATION_LOGGER = LogManager
			.getLogger("AcademiaFreshsalesIntegrationJobLogger");
	
	@Autowired
	private DigsConnectIntegrationProperties digsConnectIntegrationProperties;

	@Autowired
	private DigsConnectService digsConnectService;
	
	private static final Logger DIGSCONNECT_LOGGER = LogManager.getLogger("DigsConnectLogger");

	/**
	 * Restricted to COREERP, unlike /create.
	 */
	@GET
	@Path("/findByExistingStudentID")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSApplication> findByExistingStudentID(@QueryParam(value = "studentId") Long studentID) {
		// An empty result yields an empty JSON list. The list is sized right away, so the service
		// must not return null.
		List<Application> applications = applicationService.findByExistingStudentID(studentID);

		List<WSApplication> wsApplications = new ArrayList<>(applications.size());
		for (Application application : applications) {
			WSApplication wsApplication = mapper.map(application, WSApplication.class);
			// The person is mapped on its own after the whole application. Whatever the first
			// mapping produced for person is replaced on the next line.
			WSApplicantPerson wsApplicantPerson = MappingUtil.includeCustomData(mapper, application.getPerson(),
					WSApplicantPerson.class);
			wsApplication.setPerson(wsApplicantPerson);
			wsApplications.add(wsApplication);
		}

		return wsApplications;
	}

	@GET
	@Path("/findByApplicationIdAndName")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")

	public List<WSApplication> findApplications(@QueryParam(value = "applicationId") String applicationID,
			@QueryParam(value = "applicationName") String applicantName,
			@QueryParam(value = "emailId") String emailId, @QueryParam(value = "idType") Long idType,
			@QueryParam(value = "nationalId") String nationalId,
			@QueryParam(value = "isAppliedEarlierScreen") Boolean isAppliedEarlierScreen) {

		SearchApplicantRequest searchApplicantRequest = new SearchApplicantRequest();

		searchApplicantRequest.setApplicantName(applicantName);
		searchApplicantRequest.setApplicationId(applicationID);
		// Always application id should be given
		searchApplicantRequest.setApplicationIdMandatory(true);
		searchApplicantRequest.setEmailId(emailId);
		searchApplicantRequest.setIdType(idType);
		searchApplicantRequest.setNationalId(nationalId);
		searchApplicantRequest.setIsAppliedEarlierScreen(isAppliedEarlierScreen);

		// The second argument is passed as null here.
		List<Application> applications = applicationService.findApplications(searchApplicantRequest, null);
		List<WSApplication> wsApplications = new ArrayList<>(applications.size());
		// Every returned application must have a person; getPerson() is dereferenced below without
		// a check.
		for (Application application : applications) {

			// These fields are left out of the response
			application.setExistingStudent(null);
			application.setEnquiryStudentDetail(null);

			// Remove the school from the person before mapping and set only its id on
			// the mapped person afterwards
			CampaignSchool campaignSchool = application.getPerson().getCurrentOrLastSchoolAttended();
			application.getPerson().setCurrentOrLastSchoolAttended(null);

			WSApplication wsApplication = mapper.map(application, WSApplication.class);

			WSApplicantPerson wsApplicantPerson = mapper.map(application.getPerson(), WSApplicantPerson.class);
			// Only the id is carried over, wrapped in a WSNameValue. A school with a null id, or
			// no school, leaves the field as the mapper left it.
			if (campaignSchool != null && campaignSchool.getId() != null) {
				wsApplicantPerson.setCurrentOrLastSchoolAttended(new WSNameValue(campaignSchool.getId()));
			}

			// Dates are also sent as yyyy-MM-dd strings
			SimpleDateFormat newFormat = new SimpleDateFormat("yyyy-MM-dd");

			Date birthDate = application.getPerson().getBirthDate();
			// A null date leaves the matching string field unset rather than empty.
			if (birthDate != null) {
				wsApplicantPerson.setDobString(newFormat.format(birthDate));
			}

			Date identityExpiryDate = application.getPerson().getIdentityExpiryDate();
			if (identityExpiryDate != null) {
				wsApplicantPerson.setIdentityExpiryDateString(newFormat.format(identityExpiryDate));
			}

			Date unconditionalOfferSentDate = application.getPerson().getUnconditionalOfferSentDate();
			if (unconditionalOfferSentDate != null) {
				wsApplicantPerson.setUnconditionalOfferSentDateString(newFormat.format(unconditionalOfferSentDate));
			}

			// Set last, so the person carrying the school id and the date strings replaces the one
			// mapped as part of the application.
			wsApplication.setPerson(wsApplicantPerson);
			wsApplications.add(wsApplication);
		}

		return wsApplications;
	}

	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP') OR hasAuthority('APPLICANT') OR hasAuthority('PUBLIC')")
	public Long save(WSApplication wsApplication) {

		// The mapped entity and the original request object are both handed on, with Boolean.FALSE
		// as the third argument.
		Application application = mapper.map(wsApplication, Application.class);
		
		return createApplication(wsApplication, application, Boolean.FALSE);
	}
}
