package in.oblaro.academia.server.service.impl;
import in.oblaro.academia.server.customfield.dao.CategoryInfoDAO;
import in.oblaro.academia.server.dao.AcademyLocationDAO;
import in.oblaro.academia.server.dao.ApplicantAddressDAO;
import in.oblaro.academia.server.dao.ApplicantEducationHistoryDAO;
import in.oblaro.academia.server.dao.ApplicantEligibilityDetailDAO;
import in.oblaro.academia.server.dao.ApplicantExtraCurricularActivityDAO;
import in.oblaro.academia.server.dao.ApplicantHostelRequirementDAO;
import in.oblaro.academia.server.dao.ApplicantMedicalHistoryDAO;
import in.oblaro.academia.server.dao.ApplicantPersonDAO;
import in.oblaro.academia.server.dao.ApplicantPersonDisabilityDAO;
import in.oblaro.academia.server.dao.ApplicantPersonRelationshipDAO;
import in.oblaro.academia.server.dao.ApplicantVaccinationInfoDAO;
import in.oblaro.academia.server.dao.ApplicationAdmissionDetailDAO;
import in.oblaro.academia.server.dao.ApplicationDAO;
import in.oblaro.academia.server.dao.ApplicationFormDAO;
import in.oblaro.academia.server.dao.ApplicationOtherCoursesDAO;
import in.oblaro.academia.server.dao.ApplicationOwnerDAO;
import in.oblaro.academia.server.dao.ApplicationProgramDAO;
import in.oblaro.academia.server.dao.ApplicationReferenceDAO;
import in.oblaro.academia.server.dao.ApplicationRequiredDocumentsDAO;
import in.oblaro.academia.server.dao.BillHeaderDAO;
import in.oblaro.academia.server.dao.CampaignSchoolDAO;
import in.oblaro.academia.server.dao.DeleteApplicationDAO;
import in.oblaro.academia.server.dao.DocumentStatusDAO;
import in.oblaro.academia.server.dao.DocumentTypeDAO;
import in.oblaro.academia.server.dao.DropDownDAO;
import in.oblaro.academia.server.dao.EnquiryDAO;
import in.oblaro.academia.server.dao.EnquiryPriorityDAO;
import in.oblaro.academia.server.dao.EnquirySourceDAO;
import in.oblaro.academia.server.dao.EnquiryStudentDetailsDAO;
import in.oblaro.academia.server.dao.ExternalUserAssociationDAO;
import in.oblaro.academia.server.dao.ExternalUserDAO;
import in.oblaro.academia.server.dao.FeeAdjustmentMasterDAO;
import in.oblaro.academia.server.dao.FeePayerDetailDAO;
import in.oblaro.academia.server.dao.FeePlanAcademyLocationDAO;
import in.oblaro.academia.server.dao.GenericIDGenDAO;
import in.oblaro.academia.server.dao.IntakeYearDAO;
import in.oblaro.academia.server.dao.OnlinePaymentTransactionDetailsDAO;
import in.oblaro.academia.server.dao.PostSchoolStudiesSectionDAO;
import in.oblaro.academia.server.dao.ProgramBatchSeatConfigurationDAO;
import in.oblaro.academia.server.dao.ProgramDAO;
import in.oblaro.academia.server.dao.ProgramSelectionProcessDocumentDAO;
import in.oblaro.academia.server.dao.ReceiptHeaderDAO;
import in.oblaro.academia.server.document.dao.DocumentDAO;
import in.oblaro.academia.server.document.service.DocumentService;
import in.oblaro.academia.server.document.service.impl.ReportTemplateServiceImpl;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.SGAppointment;
import in.oblaro.academia.server.entity.customfields.SGAppointmentCustomData;
import in.oblaro.academia.server.exam.util.BothoPreEligibilityCriteria;
import in.oblaro.academia.server.exam.util.BuzzEligibilityCriteria;
import in.oblaro.academia.server.exam.util.UwcDynamicEligibilityCriteria;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.helper.AIMEnquireRequireDataHelper;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.helper.EntitySequenceGenerator;
import in.oblaro.academia.server.service.AcademiaFreshsalesApplicationIntegrationService;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.AdmissionEnquiryDetailsService;
import in.oblaro.academia.server.service.ApplicantAddressService;
import in.oblaro.academia.server.service.ApplicantEducationHistoryService;
import in.oblaro.academia.server.service.ApplicantHostelRequirementService;
import in.oblaro.academia.server.service.ApplicantOtherInformationService;
import in.oblaro.academia.server.service.ApplicantPersonRelationshipService;
import in.oblaro.academia.server.service.ApplicantPersonService;
import in.oblaro.academia.server.service.ApplicantSubjectMarkInfoService;
import in.oblaro.academia.server.service.ApplicantWorkExperienceService;
import in.oblaro.academia.server.service.ApplicationFeeDetailsService;
import in.oblaro.academia.server.service.ApplicationFollowUpService;
import in.oblaro.academia.server.service.ApplicationFormService;
import in.oblaro.academia.server.service.ApplicationProgramApprovalService;
import in.oblaro.academia.server.service.ApplicationProgramService;
import in.oblaro.academia.server.service.ApplicationReferenceService;
import in.oblaro.academia.server.service.ApplicationRequiredDocumentsService;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.BatchService;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.CampaignNewService;
import in.oblaro.academia.server.service.CompetitiveExamDetailService;
import in.oblaro.academia.server.service.DocumentStatusService;
import in.oblaro.academia.server.service.DocumentTypeService;
import in.oblaro.academia.server.service.DropDownService;
import in.oblaro.academia.server.service.EnquiryExamDetailsService;
import in.oblaro.academia.server.service.EnquiryFollowUpService;
import in.oblaro.academia.server.service.EnquirySourceService;
import in.oblaro.academia.server.service.EnquiryStudentDetailsService;
import in.oblaro.academia.server.service.ExternalUserService;
import in.oblaro.academia.server.service.FeePayerDetailService;
import in.oblaro.academia.server.service.FeePlanService;
import in.oblaro.academia.server.service.FeeStageHeadConfigurationService;
import in.oblaro.academia.server.service.FeeStageMasterService;
import in.oblaro.academia.server.service.GenderService;
import in.oblaro.academia.server.service.HardDeleteFilesService;
import in.oblaro.academia.server.service.IDTypeService;
import in.oblaro.academia.server.service.ProgramBatchSeatConfigurationService;
import in.oblaro.academia.server.service.ProgramSelectionProcessDocumentService;
import in.oblaro.academia.server.service.ProgramSelectionProcessService;
import in.oblaro.academia.server.service.ProgramService;
import in.oblaro.academia.server.service.ReceiptHeaderService;
import in.oblaro.academia.server.service.SGAppointmentService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.service.UITranslationService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.messaging.service.SystemMsgEventConfigService;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Semaphore;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring service bean registered under the name "applicationService". Generic persistence goes
 * through GenericIDGenServiceImpl, which reaches the database via the DAO that getBaseDAO returns.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
@Service("applicationService")
public class ApplicationServiceImpl extends GenericIDGenServiceImpl<Application> implements ApplicationService {
	private static final Logger NSC_JOB_LOGGER = LogManager.getLogger("NSCJobLogger");
	
	protected static final String APPLICATION_FEE_PLAN_TYPE = "Application";
	protected static final String APPLICATION_SUBMISSION_FEE_PLAN_STAGE = "Application submission";
	protected static final String APPLICATION_FORM_SALE_FEE_PLAN_STAGE = "Application form sale";
	protected static final String APPLICATION_FORM_NOT_UNIQUE = "ApplicationForm_notunique";
	private static final String APPLICANT = "APPLICANT";
	protected static final String PROGRAM_ID = "programId";
	protected static final String BATCH_ID = "batchId";
	protected static final String SEAT_TYPE_ID="seatTypeId";
	protected static final String INTAKE_YEAR_ID="intakeYearId";
	protected static final String PROGRAM_GROUP_ID="programGroupId";
	protected static final String APPLICANT_NAME_ORID="applicantNameOrId";
	protected static final String ACADEMY_LOCATION_ID="academyLocationId";
	private static final String IMAGES = "images";
	private static final String JASPER_IMAGES = "jasperImages";
	private static final String APPLICATION_ID = "applicationId";
	// The key text is "applicantPersionId", spelled as it stands. Any lookup by this key must use
	// that exact spelling, not the constant's name.
	private static final String APPLICANT_PERSONID = "applicantPersionId";
    private static final String PERSON_LOGO_URL = "PERSON_LOGO_URL";
    private static final String CLOSED="Closed";
	private static final String ACADEMY_LOCATION_IDS="academyLocationIds";
	private static final String PROGRAM_CATEGORY_ID="programCategoryId";
	private static final String FROM_DATE="fromDate";
	private static final String TO_DATE="toDate";
	protected static final String PERSON="person_";
	protected static final String ICON= "_icon";
	protected static final String SUCCESS="SUCCESS";
	private static final String PAYMENT_NOT_SUCCESSFULL="Payment Not Successfull";
	protected static final String GENERAL="General";
	protected static final String INTERNATIONAL="International";
	private static final String APPLICANT_STRING = "applicant";
	private static final String SYSADMIN = "Sysadmin";
	private static final String APPLICATION_CODE = "applicationCode";
	private static final String ERROR_LOG="ErrorLog";
	
	protected static final String START_DATE = "startDate";
	protected static final String END_DATE = "endDate";
	protected static final String SEPERATOR = "_";
	protected static final String JSON_BOARD="BOARD";
	protected static final String JSON_AGG="AGG";	
	protected static final String JSON_EXAM="EXAM";
	protected static final String JSON_SUB="SUB";	
	protected static final String JSON_SUBS="SUBS";
	protected static final String JSON_HE="HE";
		
	
	protected static final String JSON_MAX="MAX";
	protected static final String JSON_MIN="MIN";
	protected static final String ELIGIBILITY_RECOMMENDATION = "Eligibility Recommendation";
	public final String recommandationName="Int Curr";
	private static final String MANDATORY = "MANDATORY";
	private Random random = new Random();
	private static final Logger logger = LogManager.getLogger(ApplicationServiceImpl.class);
	private static final String CONTACT_DISPOSITION = "Content-Disposition";
	private static final String ATTACHMENT_FILENAME ="attachment; filename=";
	
	// With @Lazy, a proxy is injected and the real bean is only resolved on first use. Do not call
	// this DAO while the bean is still being constructed.
	@Autowired
	@Qualifier("applicationDAO")
	@Lazy
	protected ApplicationDAO applicationDAO;

	@Autowired
	private ApplicantPersonDAO applicantPersonDAO;
	
	@Autowired
	private ApplicantEligibilityDetailDAO applicantEligibilityDetailDAO;
	
	@Autowired
	private ApplicationFormService applicationFormService;

	@Autowired
	protected FeePlanService feePlanService;

	@Autowired
	private ApplicationFeeDetailsService applicationFeeDetailsService;
	
	@Autowired
	private EntitySequenceGenerator entitySequenceGenerator;
	
	@Autowired
	private ExternalUserDAO externalUserDAO;
	
	@Autowired
	private ExternalUserAssociationDAO externalUserAssociationDAO;
	
	@Autowired
	private ApplicantAddressDAO applicantAddressDAO;

	@Autowired
	protected AcademiaHelper academiaHelper;
	
	@Autowired
	private ReceiptHeaderService receiptHeaderService;
	
	@Autowired
	private ApplicantPersonRelationshipDAO applicantPersonRelationshipDAO;
	
	@Autowired
	private ExternalUserService externalUserService;
	
	@Autowired
	private ApplicationFormDAO applicationFormDAO;

	@Autowired
	protected ApplicationProgramService applicationProgramService;

	@Autowired
	protected ReportTemplateServiceImpl reportTemplateService;
	
	@Autowired
	private ApplicationProgramApprovalService applicationProgramApprovalService;
	
	@Autowired
	protected BillHeaderService billheaderService;
	
	@Autowired
	private FeeStageMasterService feestagemasterService;
	
	@Autowired
	private FeeStageHeadConfigurationService feestageheadConfigurationService;
	
	@Autowired
	protected ApplicantEducationHistoryService applicantEducationHistoryService;
	
	@Autowired
	protected EnquiryStudentDetailsService enquiryStudentDetailsService;
	
	@Autowired
	private EnquiryExamDetailsService enquiryExamDetailsService;
	
	@Autowired
	private ApplicantSubjectMarkInfoService applicantSubjectMarkInfoService;
	
	@Autowired
	private ApplicantPersonRelationshipService applicantPersonRelationshipService;
	
	@Autowired
	private ApplicationRequiredDocumentsService applicationRequiredDocumentsService;
	
	@Autowired
	private FeePayerDetailService feePayerDetailService;
	
	@Autowired
	protected ApplicationRequiredDocumentsDAO applicationRequiredDocumentsDAO;
	
	@Autowired
	protected ApplicantMedicalHistoryDAO applicantMedicalHistoryDAO;
	
	@Autowired
	protected ApplicantVaccinationInfoDAO applicantVaccinationInfoDAO;
	
	@Autowired
	protected ApplicantExtraCurricularActivityDAO extraCurricularActivityDAO;
	
	@Autowired
	@Qualifier("applicationProgramDAO")
	@Lazy
	protected ApplicationProgramDAO applicationProgramDAO;
    
	@Autowired
	protected ApplicationReferenceDAO applicationReferenceDAO;
	
	@Autowired
	@Lazy
	protected ApplicationAdmissionDetailDAO applicationAdmissionDetailDAO;
	
	@Autowired
	protected ApplicationOtherCoursesDAO applicationOtherCoursesDAO;
	
	@Autowired
	protected FeeAdjustmentMasterDAO feeAdjustmentMasterDAO;
	
	@Autowired
	private EnquiryDAO enquiryDAO;
	@Autowired
	private DocumentTypeDAO documentTypeDAO;
	@Autowired
	private ApplicationOwnerDAO applicationOwnerDAO;
	@Autowired
	private DocumentDAO documentDAO;
	// Unresolved @Value placeholders stop the application context from starting, so these
	// properties must be defined in every deployment.
	@Value("${document.constant.image.dir}")
	protected String imageDir;
	@Value("${document.constant.temp.dir}")
	private String tempDir;
	
	@Value("${buzz.applynowDb.payment.report.api}")
	private String buzzPaymentRportAPI;
	
	@Autowired
	private FileHandler fileHandler;
	
	@Autowired
 	private AcademyLocationDAO academyLocationDAO;
	
	@Autowired
	private FeePlanAcademyLocationDAO feePlanAcademyLocationDAO;
	
	@Autowired
	protected ApplicantPersonService applicantPersonService;
	@Autowired
	private ApplicantHostelRequirementService applicantHostelRequirementService;
	
	@Autowired
	private DeleteApplicationDAO deleteApplicationDAO;
	
	@Autowired
	protected DozerBeanMapper mapper;
	
	@Autowired
	protected CompetitiveExamDetailService competitiveExamDetailService;
	
	@Autowired
	protected ApplicantAddressService applicantAddressService;
	
	@Autowired
	private ApplicantWorkExperienceService applicantWorkExperienceService;
	
	@Autowired
	protected ApplicantOtherInformationService otherInformationService;
	
	// Injected as int, so the property must hold a whole number or context startup fails.
	@Value("${compressedImageHeight}")
	private int compressedImageHeight;
	
	@Value("${compressedImageWidth}")
	private int compressedImageWidth;
	
	@Autowired
	protected BatchService batchService;
	
	@Autowired
	protected ProgramBatchSeatConfigurationService programBatchSeatConfigurationService;
	
	@Autowired
	private CategoryInfoDAO categoryInfoDAO;
	
	@Autowired
	private ApplicantPersonDisabilityDAO applicantPersonDisabilityDAO;
	
	@Autowired
	protected ApplicationRequiredDocumentsService applicationRequiredDocumentService;
	
	@Autowired
	private DocumentService documentService;
	
	@Value("${document.constant.base.dir}")
	private String baseDir;
	
	@Autowired
	private ApplicationFollowUpService applicationFollowUpService;
	
	@Autowired
	private EnquiryFollowUpService enquiryFollowUpService;
	
	@Autowired
	private SGAppointmentService sgAppointmentService;
	
	@Autowired
	private EnquiryPriorityDAO enquiryPriorityDAO;
	
	@Autowired
	UserTriggeredEventProcessorService userTriggerEventProcessorService;
	
	@Autowired
	private ApplicationReferenceService applicationReferenceService;
	
	@Autowired
	private UserTriggeredEventProcessorService userTriggeredEventProcessorService;
	
	
	@Autowired
	private IDTypeService  idTypeService;
	
	@Autowired
	private ProgramSelectionProcessDocumentService programSelectionProcessDocumentService;
	
	@Autowired
	private DocumentTypeService documentTypeService;
	
	@Autowired
	private GenderService genderService;
	@Autowired
	protected EnquirySourceService enquirySourceService;
	
	// The qualifier picks the bean named "feePayerDetailDAO" in case more than one
	// FeePayerDetailDAO bean exists.
	@Autowired
	@Qualifier("feePayerDetailDAO")
	private FeePayerDetailDAO feePayerDetailDAO;
	
	@Autowired
	protected ProgramSelectionProcessService programSelectionProcessService;
	
	
	@Value("${document.constant.bulkProfilePrint.applicant}")
	protected String profilePrintLocation;
	
	@Autowired
	protected HardDeleteFilesService hardDeleteFilesService;
	
	@Autowired
	private ApplicantEducationHistoryDAO applicantEducationHistoryDAO;
	
	@Autowired
	private DropDownDAO dropDownDAO;
	
	@Autowired
	private DropDownService dropDownService;
	
	@Autowired
	private IntakeYearDAO intakeYearDAO;
	
	@Autowired
	private StudentService studentService;
	
	@Autowired
	private UITranslationService uiTranslationService;
	
	@Autowired
	private PostSchoolStudiesSectionDAO postSchoolStudiesSectionDAO;
	
	@Autowired
	private DocumentStatusService documentStatusService;
	
	@Autowired
	private EnquirySourceDAO enquirySourceDAO;
	
	@Autowired
	private CampaignSchoolDAO campaignSchoolDAO;
	
	@Autowired
	private ProgramBatchSeatConfigurationDAO programBatchSeatConfigurationDAO;
	
	@Autowired
	private ApplicantHostelRequirementDAO applicantHostelRequirementDAO;
	
	@Autowired
	private EnquiryStudentDetailsDAO enquiryStudentDetailsDAO;
	@Autowired
	private ProgramSelectionProcessDocumentDAO programSelectionProcessDocumentDAO;
	@Autowired
	private BillHeaderDAO billHeaderDAO;
	@Autowired
	private DocumentStatusDAO documentStatusDAO;
	
	@Autowired
	private  SystemMsgEventConfigService systemMsgEventConfigService;
	
	@Autowired
 	private UwcDynamicEligibilityCriteria uwcDynamicEligibilityCriteria;
	
	@Autowired
 	private BuzzEligibilityCriteria buzzEligibilityCriteria;
	
	@Autowired
 	private BothoPreEligibilityCriteria bothoPreEligibilityCriteria;
	
	@Autowired
	private  CampaignNewService campaignNewService;
	
	@Autowired
	private ReceiptHeaderDAO receiptHeaderDAO;
	
	@Autowired
    private BillHeaderService billHeaderService;
	
	
	
	  private static final String INTEGRATION = "INTEGRATION";
		// SimpleDateFormat keeps mutable state while it parses and formats. Calls that share this
		// one instance must not run at the same time.
		SimpleDateFormat dateFormattest=new SimpleDateFormat("yyyy-MM-dd");
		   // This field is static, so its single permit is shared by every instance in the JVM.
		   // Whoever acquires it must release it on every path, including exceptions, or later
		   // acquirers block forever.
		   private static Semaphore semaphore = new Semaphore(1);
		   private static final Logger ACADEMIA_FRESHSALES_INTEGRATION_LOGGER = LogManager.getLogger("AcademiaFreshsalesIntegrationJobLogger");
		   private static final Logger ACADEMIA_FRESHSALES_API_INTEGRATION_LOGGER = LogManager.getLogger("AcademiaFreshsalesAPIIntegrationJobLogger");
		   @Autowired
			private AcademiaFreshsalesApplicationIntegrationService academiaFreshsalesApplicationIntegrationService;
		   
		   @Autowired
			private AcademyLocationService academyLocationService;
		   
		   @Autowired
			private AIMEnquireRequireDataHelper aIMEnquireRequireDataHelper;
		   
		   @Autowired
		   private ProgramDAO programDAO;
		   
		   @Autowired
		   private OnlinePaymentTransactionDetailsDAO onlinePaymentTransactionDetailsDAO;
		   
		   @Autowired
			private AdmissionEnquiryDetailsService admissionEnquiryService;
		   
		   @Autowired
			private ProgramService programService;
		   
	// This is an instance field on a service bean, so any value written here is visible to every
	// caller of this bean.
	Long pbstId = null;
	
	// Package-private constructor, which Spring can still call reflectively when it creates the
	// bean.
	ApplicationServiceImpl() {}
		   
	@Override
	public GenericIDGenDAO<Application, Long> getBaseDAO() {
		return applicationDAO;
	}
	
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long create(Application entity) throws ValidationException {
		// A location that was already set is never overwritten. The logged-in user's location is
		// only a default.
		if (entity.getIssuedFromAcademyLocation() == null) {
			Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
			// With no logged-in location, the entity is saved with a null issuing location rather
			// than failing.
			if (academyLocationId!=null) {
				// Only the id is set on this AcademyLocation. It serves as a reference to an
				// existing row, and its other fields are not loaded or copied.
				AcademyLocation academyLocation = new AcademyLocation();
				academyLocation.setId(academyLocationId);
				entity.setIssuedFromAcademyLocation(academyLocation);
			}
		}
		//Need to clear SGAppointmentCustomData ids to create it as new instance.
		List<SGAppointment> sgAppointments = entity.getSgAppointment();
		// A null or empty appointment list is skipped, and so is a null or empty custom data set
		// on any appointment.
		if(sgAppointments != null && !sgAppointments.isEmpty()) {
			for(SGAppointment sgAppointment : sgAppointments) {
				Set<SGAppointmentCustomData> sgAppointmentCFS = sgAppointment.getSgAppointmentCustomData();
				if(sgAppointmentCFS != null && !sgAppointmentCFS.isEmpty()) {
					for(SGAppointmentCustomData cf : sgAppointmentCFS) {
						// Only the custom data ids are cleared. The SGAppointment ids themselves
						// are left as supplied.
						cf.setId(null);
					}
				}
			}
		}
		// The ids must be cleared before this call so the parent create sees the custom data as
		// new rows.
		return super.create(entity);
	}
	
	
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<Application> findByExistingStudentID(Long studentID) {
		return applicationDAO.findByExistingStudentID(studentID);
	}
	
}
