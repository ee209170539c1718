/*
 * Turns an application admission detail into a saved Admission through three entry points:
 * interactive approval, an automation-job variant that records user id 1 as approver, and an
 * import-utility variant that runs in its own transaction. Each path validates the request and
 * builds the Admission, reusing, linking or creating its Student. It saves the admission and sets
 * the application program to ADMITTED and the application to ADMISSION_GRANTED. The saved
 * admission then drives several follow-up steps. These are the program-batch-student rows, the
 * admission bill or the hand-over of applicant-level bills, receipts and payments, the copy of
 * applicant documents to the student profile, and an optional fee-plan join with its billing.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.AdmissionStatusType;
import in.oblaro.academia.common.enumeration.AdmissionType;
import in.oblaro.academia.common.enumeration.ApplicableAt;
import in.oblaro.academia.common.enumeration.ApplicationProgramStatus;
import in.oblaro.academia.common.enumeration.ApplicationStatus;
import in.oblaro.academia.common.enumeration.DocumentMode;
import in.oblaro.academia.common.enumeration.DocumentStatus;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.FeePersonIdType;
import in.oblaro.academia.common.enumeration.GeneralConstants;
import in.oblaro.academia.common.enumeration.PromotionEnrollmentStatus;
import in.oblaro.academia.common.model.ProgSlctnProcessSearchCriteria;
import in.oblaro.academia.common.model.SearchDocumentRequest;
import in.oblaro.academia.common.wsentity.WSAdmissionConditionDetail;
import in.oblaro.academia.common.wsentity.WSApplicantAddress;
import in.oblaro.academia.common.wsentity.WSApplicantPerson;
import in.oblaro.academia.common.wsentity.WSDocument;
import in.oblaro.academia.common.wsentity.WSExtendedDocument;
import in.oblaro.academia.common.wsentity.WSFeePlanRuleStage;
import in.oblaro.academia.common.wsentity.WSFileResponse;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSPeriodRegistrationDetail;
import in.oblaro.academia.common.wsentity.WSStudentDocument;
import in.oblaro.academia.server.annotations.Messaging;
import in.oblaro.academia.server.dao.AdmissionDAO;
import in.oblaro.academia.server.dao.AdmissionStudentDocumentsDAO;
import in.oblaro.academia.server.dao.ApplicantPersonRelationshipDAO;
import in.oblaro.academia.server.dao.ApplicationAdmissionDetailDAO;
import in.oblaro.academia.server.dao.ApplicationDAO;
import in.oblaro.academia.server.dao.ApplicationProgramDAO;
import in.oblaro.academia.server.dao.BillHeaderDAO;
import in.oblaro.academia.server.dao.FeePlanPersonsCoveredDAO;
import in.oblaro.academia.server.dao.IdDefinitionDAO;
import in.oblaro.academia.server.dao.PaymentHeaderDAO;
import in.oblaro.academia.server.dao.ProgramBatchStudentDAO;
import in.oblaro.academia.server.dao.ReceiptHeaderDAO;
import in.oblaro.academia.server.dao.SectionDAO;
import in.oblaro.academia.server.dao.StudentDAO;
import in.oblaro.academia.server.dao.StudentDocumentDAO;
import in.oblaro.academia.server.document.service.DocumentService;
import in.oblaro.academia.server.entity.AcademicTopicDocument;
import in.oblaro.academia.server.entity.AcademicTopicUrl;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Address;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.AdmissionConditionDetail;
import in.oblaro.academia.server.entity.AdmissionStudentDocument;
import in.oblaro.academia.server.entity.ApplicantAddress;
import in.oblaro.academia.server.entity.ApplicantPerson;
import in.oblaro.academia.server.entity.ApplicantPersonDisability;
import in.oblaro.academia.server.entity.ApplicantPersonRelationship;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.ApplicationAcademicTopicDocument;
import in.oblaro.academia.server.entity.ApplicationAcademicTopicUrl;
import in.oblaro.academia.server.entity.ApplicationAcademicTopics;
import in.oblaro.academia.server.entity.ApplicationAdhocDocuments;
import in.oblaro.academia.server.entity.ApplicationAdmissionDetail;
import in.oblaro.academia.server.entity.ApplicationProgram;
import in.oblaro.academia.server.entity.ApplicationProgramAdmissionDetails;
import in.oblaro.academia.server.entity.ApplicationProgramDetail;
import in.oblaro.academia.server.entity.ApplicationRequiredDocuments;
import in.oblaro.academia.server.entity.BaseEntity;
import in.oblaro.academia.server.entity.Batch;
import in.oblaro.academia.server.entity.BillHeader;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.ExtendedDocument;
import in.oblaro.academia.server.entity.FeePlanBilling;
import in.oblaro.academia.server.entity.FeePlanPersonsCovered;
import in.oblaro.academia.server.entity.FeePlanRule;
import in.oblaro.academia.server.entity.GenderCSM;
import in.oblaro.academia.server.entity.IntakeYear;
import in.oblaro.academia.server.entity.Nationality;
import in.oblaro.academia.server.entity.Organization;
import in.oblaro.academia.server.entity.PaymentHeader;
import in.oblaro.academia.server.entity.Person;
import in.oblaro.academia.server.entity.PersonAddress;
import in.oblaro.academia.server.entity.PersonRelationship;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.ProgramCategory;
import in.oblaro.academia.server.entity.ProgramSelectionProcess;
import in.oblaro.academia.server.entity.ProgramSelectionProcessDocument;
import in.oblaro.academia.server.entity.ReceiptHeader;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.StudentAcademicTopics;
import in.oblaro.academia.server.entity.StudentDocument;
import in.oblaro.academia.server.entity.StudentProgramWiseContitionDetail;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.entity.customfields.AddressCustomData;
import in.oblaro.academia.server.entity.customfields.ApplicantAddressCustomData;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.helper.EntitySequenceGenerator;
import in.oblaro.academia.server.mapper.ApplicantToStudentMapper;
import in.oblaro.academia.server.model.ActiveStatusBatchModel;
import in.oblaro.academia.server.rules.FeePlanJoinDateRule;
import in.oblaro.academia.server.service.AcademiaFreshsalesIntegrationService;
import in.oblaro.academia.server.service.AcademicTopicDocumentService;
import in.oblaro.academia.server.service.AcademicTopicUrlService;
import in.oblaro.academia.server.service.AdmissionApprovalService;
import in.oblaro.academia.server.service.AdmissionConditionDetailService;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.ApplicantPersonRelationshipService;
import in.oblaro.academia.server.service.ApplicationAdhocDocumentsService;
import in.oblaro.academia.server.service.ApplicationAdmissionDetailService;
import in.oblaro.academia.server.service.ApplicationProgramAdmissionDetailsService;
import in.oblaro.academia.server.service.ApplicationProgramDetailService;
import in.oblaro.academia.server.service.ApplicationProgramService;
import in.oblaro.academia.server.service.ApplicationRequiredDocumentsService;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.BillHeaderService;
import in.oblaro.academia.server.service.DTEFApplicationProgramDetailService;
import in.oblaro.academia.server.service.DropDownService;
import in.oblaro.academia.server.service.FeePlanBillingService;
import in.oblaro.academia.server.service.FeePlanPersonsCoveredService;
import in.oblaro.academia.server.service.FeePlanRuleService;
import in.oblaro.academia.server.service.FeePlanRuleStageService;
import in.oblaro.academia.server.service.FeePlanService;
import in.oblaro.academia.server.service.OrganizationService;
import in.oblaro.academia.server.service.PersonRelationshipService;
import in.oblaro.academia.server.service.PersonService;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.ProgramSelectionProcessService;
import in.oblaro.academia.server.service.StudentAcademicTopicsService;
import in.oblaro.academia.server.service.StudentDocumentService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.service.UserAcademyLocationService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import net.minidev.json.JSONObject;
import net.minidev.json.parser.JSONParser;
import net.minidev.json.parser.ParseException;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.io.IOUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.TransactionSynchronizationAdapter;
import org.springframework.transaction.support.TransactionSynchronizationManager;

/**
 * Spring service bean whose fields are all injected collaborators or configuration values and are
 * never reassigned in this class. Calls therefore share no in-memory state with one another;
 * everything they share goes through the services and DAOs.
 */
@Service("admissionApprovalService")
public class AdmissionApprovalServiceImpl implements AdmissionApprovalService {

	/**
	 * Loads the admission detail with its fetch flags and later receives the status derived from
	 * the admission type.
	 */
	@Autowired
	private ApplicationAdmissionDetailService applicationAdmissionDetailService;
	@Autowired
	private StudentDocumentService studentDocumentService;
	@Autowired
	private ProgramBatchStudentService programBatchStudentService;
	@Autowired
	private ApplicationProgramService applicationProgramService;
	@Autowired
	private ApplicationService applicationService;
	@Autowired
	private StudentService studentService;
	@Autowired
	private FeePlanService feePlanService;
	@Autowired
	private AdmissionService admissionService;
	@Autowired
	private AcademiaHelper academiaHelper;
	@Autowired
	private ApplicantToStudentMapper applicantToStudentMapper;
	/**
	 * Used for search-request lookups and counts of required documents. The field at 217 has the
	 * same type and serves the general-type and by-application lookups.
	 */
	@Autowired
	private ApplicationRequiredDocumentsService applicationRequiredDocumentService;

	@Autowired
	private UserAcademyLocationService userAcademyLocationService;
	@Autowired
	private BillHeaderService billHeaderService;

	@Autowired
	private FileHandler fileHandler;

	@Autowired
	private DocumentService documentService;

	@Autowired
	private EntitySequenceGenerator entitySequenceGenerator;

	@Autowired
	private OrganizationService organizationService;
	
	@Autowired
	private ApplicationRequiredDocumentsService applicationRequiredDocumentsService;
	@Autowired
	private FeePlanRuleService feeplanRuleService;
	
	/**
	 * Persists the fee-plan membership row created when a fee plan rule id is passed to an
	 * approval method.
	 */
	@Autowired
	private FeePlanPersonsCoveredDAO feePlanPersonsCoveredDAO;
	
	@Autowired
	private FeePlanPersonsCoveredService feePlanPersonsCoveredService;
	
	/**
	 * This DAO, together with the receipt and payment header DAOs below, finds applicant-level
	 * financial records and saves them once they point at the new student.
	 */
	@Autowired
	private BillHeaderDAO billHeaderDAO;
	
	@Autowired
	private ReceiptHeaderDAO receiptHeaderDAO;
	
	@Autowired
	private PaymentHeaderDAO paymentHeaderDAO;	
	
	/**
	 * Runs a fee plan rule's expression against the new membership row before it is saved, so the
	 * rule can adjust values such as the join date.
	 */
	@Autowired
	private FeePlanJoinDateRule feePlanJoinDateRule;
	
	/**
	 * Used by the automation-job variant for direct student lookups and creation, bypassing the
	 * student service.
	 */
	@Autowired
	private StudentDAO studentDao;
	
	@Autowired
	private ApplicationProgramDAO applicationProgramDao;
	
	/**
	 * Root folder for applicant and student document files. The field at 335 reads the same
	 * property; mapDocumentCommon uses that one because its own parameter named baseDir hides this
	 * field inside that method.
	 */
	@Value("${document.constant.base.dir}")
	private String baseDir;
	
	@Autowired
	private ApplicantPersonRelationshipDAO applicantPersonRelationshipDAO;
	@Autowired
	private FeePlanBillingService feePlanBillingService; 

	/**
	 * Its findwhetherDrool("ADMISSION") answer decides whether the new admission gets program
	 * category, intake year, gender and academic term values.
	 */
	@Autowired
	@Qualifier("idDefinitionDAO")
	private IdDefinitionDAO idDefinitionDAO;

	/**
	 * The field at 326 has the same type; the approval paths use both interchangeably to reload or
	 * update applications.
	 */
	@Autowired
	private ApplicationDAO applicationDAO;
	
	@Autowired
	private DTEFApplicationProgramDetailService dtefApplicationProgramDetailService;
	
	@Autowired
	private ProgramBatchPeriodConfigurationService  programBatchPeriodConfigurationService;

	@Autowired
	private AdmissionConditionDetailService admissionConditionDetailService;	
	
	@Autowired
	private ApplicationProgramAdmissionDetailsService applicationProgramAdmissionDetailsService;

	@Autowired
	private ApplicationProgramDetailService applicationProgramDetailService;

	@Autowired
	private ProgramSelectionProcessService programSelectionProcessService;
	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private AdmissionStudentDocumentsDAO admissionStudentDocumentDAO;

	@Autowired
	private StudentDocumentDAO studentDocumentDAO;
	
	@Autowired
	private PersonRelationshipService personRelationshipService;

	@Autowired
	private ApplicantPersonRelationshipService applicantPersonRelationshipService;
	@Autowired
	private PersonService personService;
	
	
	@Autowired
	private  ApplicationAdhocDocumentsService applicationAdhocDocumentsService;
	
	@Autowired
	private SectionDAO sectionDAO;
	@Autowired
	private DropDownService dropDownService;  

	
	@Autowired
	private FeePlanRuleStageService feePlanRuleStageService;
	  
	@Autowired
	private StudentAcademicTopicsService studentAcademicTopicsService;
	
	@Autowired
	private AcademicTopicDocumentService academicTopicDocumentService;
	
	@Autowired
	private AcademicTopicUrlService academicTopicUrlService;
	
	@Autowired
	private ProgramBatchStudentDAO programBatchStudentDAO;

	/**
	 * Package-private rather than private; it raises the APPROVE_ADMISSION event after the
	 * automation job's transaction commits.
	 */
	@Autowired
	UserTriggeredEventProcessorService userTriggerEventProcessorService;

	@Autowired
	private AdmissionDAO admissionDao;

	@Autowired
	private ApplicationDAO applicationDao;

	@Autowired
	private ApplicationAdmissionDetailDAO applicationAdmissionDetailDAO;

	/**
	 * Folder where copied offer letters are written and read back, and from which academic topic
	 * document files are copied.
	 */
	@Value("${document.constant.temp.dir}")
	private String tempDir;

	@Value("${document.constant.base.dir}")
	private String basedir;

	/**
	 * Spring uses this no-argument constructor to create the bean; every dependency arrives
	 * afterwards through field injection.
	 */
	AdmissionApprovalServiceImpl() {

	}

	/**
	 * Passed with PROGRAM as the second and third arguments of every bill-generation call in this
	 * class.
	 */
	private static final String STUDENT = "STUDENT";
	private static final String PROGRAM = "Program";

	@Autowired
	private AcademiaFreshsalesIntegrationService academiaFreshsalesIntegrationService;

	/**
	 * Separate named logger so messages about the external integration push in
	 * associateProgramBatchStudentToAdmission can be routed apart from the class logger.
	 */
	private static final Logger ACADEMIA_FRESHSALES_INTEGRATION_LOGGER = LogManager
			.getLogger("AcademiaFreshsalesIntegrationJobLogger");
	private static final Logger LOGGER = LogManager
			.getLogger(AdmissionApprovalServiceImpl.class);


	/**
	 * Interactive approval, run as the security-context user. It performs the escalation,
	 * full-time, seat capacity and commitment fee checks, builds and saves the admission, then
	 * runs the follow-up steps. These are the status changes, period rows, billing, document move
	 * and location enrollment. It returns a map carrying the admission id, student id, the
	 * student's unencrypted password and email, plus a flag for linked students.
	 */
	@Override
	@Messaging(eventCode = "APPROVE_ADMISSION")
	@Transactional(readOnly = false, propagation = org.springframework.transaction.annotation.Propagation.REQUIRED)
	public Map<GeneralConstants, Object> approveAdmission(Long applicationAdmissionDetailId, Long feePlanRuleId,
			Date billingStartDate,Date schoolAttendanceStartDate) { 
		// Later lines dereference the application program, its application and the seat
		// configuration without null checks, so the detail must be loaded with those associations
		// reachable.
		ApplicationAdmissionDetail applicationAdmissionDetail = applicationAdmissionDetailService
				.findByIdWithFetchConditions(applicationAdmissionDetailId, Boolean.FALSE, Boolean.TRUE, Boolean.TRUE,
						Boolean.TRUE, Boolean.TRUE);
		// An offer escalated after acceptance stops the approval before anything is written by
		// this method.
		if (applicationAdmissionDetail.getApplicationProgram().getCurrentStatus() != null
				&& applicationAdmissionDetail.getApplicationProgram().getCurrentStatus()
						.equals(ApplicationProgramStatus.ESCALATION_AFTER_ACCEPTANCE)) {
			throw new AcademiaApplicationException("CANNOT_PROCEED_WITH_ADMISSION_APPROVAL_OFFER_ESCALATED",
					ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		Long ProgramBatchSeatConfigurationId = applicationAdmissionDetail.getProgramBatchSeatConfiguration().getId();
		Application application = applicationAdmissionDetail.getApplicationProgram().getApplication();
		Long applicationId = application.getId();

		// The full-time, seat and commitment fee checks all run before this method saves anything,
		// so a rejection here leaves no admission behind.
		validateFullTimePrograms(application, applicationAdmissionDetail.getProgramBatchSeatConfiguration());
		// The seat limit is checked against the application program's seat configuration, while
		// the full-time check above uses the admission detail's seat configuration.
		checkAdmissionLimit(applicationAdmissionDetail.getApplicationProgram().getProgramBatchSeatConfiguration());
		if (!billHeaderService.wheatherAdmissionCommitmentFeePaid(applicationId, ProgramBatchSeatConfigurationId)) {
			throw new AcademiaApplicationException("ADMISSION_COMMITMENT_FEE_NOT_PAID",
					application.getPerson().getPrintName(), ErrorCodeEnum.VALIDATION_EXCEPTION);

		}
		// Passing false makes a CONFIRMED admission go through the mandatory-condition and
		// pending-document checks inside processAdmissionRequest.
		Admission admission = processAdmissionRequest(applicationAdmissionDetail, false);
		User loggedInUser = new User();
		// Only the id of the logged-in user is set on a fresh User, which is enough for the
		// approver reference.
		Long loggedInUserId = academiaHelper.getUserFromTheSecurityContext().getId();
		loggedInUser.setId(loggedInUserId);
		admission.setAdmissionApprover(loggedInUser);
		admission.setSchoolAttendanceStartDate(schoolAttendanceStartDate);
		// The admission must be saved first because the topic transfer, the period rows and the
		// document links all reference it.
		admissionService.create(admission);

		// Transfer academic topics from Application to Admission
		transferApplicantAcademicTopics(application, admission);

		// A student linked from an earlier admission keeps its code and email; only students
		// without a link get the code generation and email handling in updateStudent.
		if (application.getLinkStudentId() == null || application.getLinkStudentId().getId() == null) {
			updateStudent(application, admission);
		}
		// Direct admissions also create DTEF data keyed by the applicant person id. If the
		// in-memory application lacks a person id, the application is reloaded to obtain it.
		if (applicationAdmissionDetail.getApplicationProgram().getApplication().getCurrentStatus()
				.equals(ApplicationStatus.DIRECT_ADMISSION)) {
					Long applicantPersonId;
					
					if(application != null && application.getPerson()!=null && application.getPerson().getId() != null){
						applicantPersonId =application.getPerson().getId();
					} else{
						Application app = applicationDAO.findById(applicationId);
						applicantPersonId =app.getPerson().getId();
					}

			dtefApplicationProgramDetailService.createDTEFData(applicantPersonId,
					applicationAdmissionDetail.getApplicationProgram().getId());
		}
		// Both statuses are set by id through the services after the admission exists.
		applicationProgramService.updateStatusById(admission.getApplicationProgram().getId(),
				ApplicationProgramStatus.ADMITTED);
		applicationService.updateStatusById(applicationId,
				ApplicationStatus.ADMISSION_GRANTED);

		// Completed rows for the earlier periods are written first, then the current-period row,
		// all against the saved admission.
		insertPreviousPeriodRelatedDataInPBS(admission);
		associateProgramBatchStudentToAdmission(admission);

		Long studentId = admission.getStudent().getId();
		String emailId = admission.getStudent().getPerson().getEmailId();
		Long programBatchSeatConfigId = admission.getProgramBatchSeatConfiguration().getId();
		Long progBatchPeriodConfigId = admission.getProgramBatchPeriodConfiguration().getId();

		boolean whetherProvisionalAdmission = false;
		// Only PROVISIONAL admissions bill with the Provisional type; every other admission type
		// bills as Admission.
		if (applicationAdmissionDetail.getAdmissionType() == AdmissionType.PROVISIONAL) {
			whetherProvisionalAdmission = true;
		}
		Long billId = generateAdmissionFeeBill(studentId, programBatchSeatConfigId, progBatchPeriodConfigId,
				whetherProvisionalAdmission);

		// A bill id of 0 means no admission bill was produced, so existing applicant-level bills,
		// receipts and payments are moved onto the student instead. For example, with applicant
		// ids [11, 12] and two bills of which one already names a student, only the other bill is
		// given this student and updated.
		if (billId == 0l) {
			List<Long> applicantIds = new ArrayList<>();
			// For a linked student only this application's records are moved; otherwise every
			// application of the student contributes its records.
			if (application.getLinkStudentId() != null && application.getLinkStudentId().getId() != null) {
				applicantIds.add(applicationId);
			} else {
				applicantIds = admissionService.findApplicantIdsByStudentId(studentId);
			}

			if (CollectionUtils.isNotEmpty(applicantIds)) {
				List<BillHeader> billHeaderList = billHeaderDAO.findBillHeaderByApplicantIds(applicantIds);
				// Only headers that have no student yet are collected and saved, so records
				// already assigned keep their student. The same rule applies to receipts and
				// payments below.
				List<BillHeader> billHeaderDetailList = new ArrayList<>(billHeaderList.size());
				if (CollectionUtils.isNotEmpty(billHeaderList)) {
					for (BillHeader billHeaderObj : billHeaderList) {
						if (billHeaderObj.getStudent() == null) {
							billHeaderObj.setStudent(admission.getStudent());						
							billHeaderDetailList.add(billHeaderObj);
						}
					}
					billHeaderDAO.updateAll(billHeaderDetailList);
				}

				List<ReceiptHeader> receiptHeaderList = receiptHeaderDAO
						.findAllReceiptHeaderByApplicantIds(applicantIds);
				 List<ReceiptHeader> receiptHeaderListDetails = new ArrayList<>(receiptHeaderList.size());
				if (CollectionUtils.isNotEmpty(receiptHeaderList)) {
					for (ReceiptHeader receiptHeaderObj : receiptHeaderList) {
						if (receiptHeaderObj.getStudent() == null) {
							receiptHeaderObj.setStudent(admission.getStudent());							
							receiptHeaderListDetails.add(receiptHeaderObj);
						}
					}
					receiptHeaderDAO.updateAll(receiptHeaderListDetails);
				}

				List<PaymentHeader> paymentHeaderList = paymentHeaderDAO
						.findAllPaymentHeaderByApplicantIds(applicantIds);
				List<PaymentHeader> paymentHeaderListDetails = new ArrayList<>(paymentHeaderList.size());
				if (CollectionUtils.isNotEmpty(paymentHeaderList)) {
					for (PaymentHeader paymentHeaderObj : paymentHeaderList) {
						if (paymentHeaderObj.getStudent() == null) {
							paymentHeaderObj.setStudent(admission.getStudent());						
							paymentHeaderListDetails.add(paymentHeaderObj);
						}
					}
					paymentHeaderDAO.updateAll(paymentHeaderListDetails);
				}
			}
		}

		// A linked student's same-type documents are replaced by the applicant's copies; a new or
		// reused student gets applicant documents linked or added without deleting anything.
		if (application.getLinkStudentId() != null && application.getLinkStudentId().getId() != null) {
			moveApplicantDocumentToExistingStudentProfile(admission.getStudent(), applicationId,
					programBatchSeatConfigId, admission);
		} else {
			moveApplicantDocumentToStudentProfile(admission.getStudent(), applicationId, programBatchSeatConfigId,
					admission);
		}
		AcademyLocation academyLocation = admission.getAcademyLocation();
		// Only students without a link are enrolled at the admission's academy location.
		if (application.getLinkStudentId() == null || application.getLinkStudentId().getId() == null) {
			userAcademyLocationService.enrollStudent(academyLocation, admission.getStudent());
		}

		// The password entry is whatever the student entity holds in memory, which a newly created
		// student may carry for the welcome notification. The linked-student key is present only
		// for linked students and absent otherwise, not set to false.
		Map<GeneralConstants, Object> mapOfstudentAdmissionAndUncryptedPassword = new HashMap<GeneralConstants, Object>(
				0);
		mapOfstudentAdmissionAndUncryptedPassword.put(GeneralConstants.STUDENT_ADMISSION_ID, admission.getId());
		mapOfstudentAdmissionAndUncryptedPassword.put(GeneralConstants.STUDENT_ID, studentId);
		mapOfstudentAdmissionAndUncryptedPassword.put(GeneralConstants.STUDENT_UNENCRYPTED_PASSWORD,
				admission.getStudent().getUnEncryptedPassword());
		mapOfstudentAdmissionAndUncryptedPassword.put(GeneralConstants.PERSON_EMAIL, emailId);
		if (application.getLinkStudentId() != null && application.getLinkStudentId().getId() != null) {
			mapOfstudentAdmissionAndUncryptedPassword.put(GeneralConstants.APPLICATION_LINKED_STUDENT, Boolean.TRUE);
		}

		// Without a fee plan rule id, no fee-plan membership is created and no rule billing runs.
		if (feePlanRuleId != null) {
			FeePlanRule feePlanRule = feeplanRuleService.findById(feePlanRuleId);
			FeePlanPersonsCovered feePlanPersonsCovered = new FeePlanPersonsCovered();
			Student student = admission.getStudent();
			if (student != null) {
				feePlanPersonsCovered.setStudent(student);
			}
			// The new member's join sequence is one past the rule's current value; for example a
			// current sequence of 4 gives 5.
			Long joinSequence = feePlanPersonsCoveredService.getJoinSequence(feePlanRuleId);
			joinSequence = joinSequence + 1;
			feePlanPersonsCovered.setJoinSequence(joinSequence);
			feePlanPersonsCovered.setFeePlanRule(feePlanRule);
			// The join date is the billing start date when given, otherwise the admission date,
			// and the rule executed below may still change it.
			if (billingStartDate != null) {
				feePlanPersonsCovered.setJoinDate(billingStartDate);
			} else {
				feePlanPersonsCovered.setJoinDate(admission.getAdmissionDate());
			}
			feePlanPersonsCovered.setFeePersonIdType(FeePersonIdType.STUDENT);
			feePlanPersonsCovered.setWhetherInstallmentPosted(false);
			feePlanPersonsCovered.setUser(student);
			feePlanPersonsCovered.setAdmissionDate(DateUtil.getDateWithOutTime(admission.getAdmissionDate()));
			if (feePlanRule.getRule() != null) {
				feePlanJoinDateRule.executeRule(feePlanRule.getRule(), feePlanPersonsCovered);
			}

			feePlanPersonsCoveredDAO.create(feePlanPersonsCovered);
			List<FeePlanBilling> feePlanBillings = feePlanBillingService
					.findFeePlanBillingsByFeePlan(feePlanRule.getFeePlan().getId());

			// Prorata rules bill only when one of the fee plan's billing dates is today. The start
			// is the billing start date if given, else the admission date. A back-dated bill runs
			// from that start to today, followed by a prorata bill from the same start.
			if (feePlanRule.getWhetherProrataBilling() != null && feePlanRule.getWhetherProrataBilling() == true) {
				if (whetherBillGeneratedOrNot(feePlanRule)) {
					Date currentDate = new Date();
					Date admissionDate = admission.getAdmissionDate();
					if (billingStartDate != null) {
						admissionDate = billingStartDate;
					}
					billHeaderService.createBackDateBilling(feePlanRuleId, DateUtil.getDateWithOutTime(currentDate),
							DateUtil.getDateWithOutTime(admissionDate), feePlanRule.getFeePlan().getCurrency().getId(),
							studentId);
					billHeaderService.createProrataBilling(feePlanRuleId, DateUtil.getDateWithOutTime(admissionDate),
							feePlanRule.getFeePlan().getCurrency().getId(), studentId);

				}

			} else {
				// For non-prorata rules, billing happens only when today (time stripped) is on or
				// after the start date. One back-dated bill covering just today is created for
				// each fee plan billing dated today, so two billings dated today give two calls.
				Date currentDate = new Date();
				Date admissionDate = admission.getAdmissionDate();
				if (billingStartDate != null) {
					admissionDate = billingStartDate;
				}
				if (DateUtil.getDateWithOutTime(currentDate).compareTo(admissionDate) >= 0) {
					for (FeePlanBilling feePlanBilling : feePlanBillings) {
						if (feePlanBilling.getDateOfBilling().compareTo(DAOUtil.CurrentDate()) == 0) {
							billHeaderService.createBackDateBilling(feePlanRuleId,
									DateUtil.getDateWithOutTime(currentDate), DateUtil.getDateWithOutTime(currentDate),
									feePlanRule.getFeePlan().getCurrency().getId(), studentId);
						}
					}
				}
			}

			// Runs after either branch for every approval with a fee plan rule, using today as
			// both dates.
			billHeaderService.createBillOnNoScheduling(feePlanRuleId, DateUtil.getDateWithOutTime(new Date()),
					DateUtil.getDateWithOutTime(new Date()), feePlanRule.getFeePlan().getCurrency().getId(), studentId);
		}

		return mapOfstudentAdmissionAndUncryptedPassword;
	}

	/**
	 * Automation-job approval. Compared with approveAdmission it skips the seat limit and
	 * commitment fee checks and the condition check. It records user id 1 as approver and writes
	 * the admission and statuses through DAOs. It raises the APPROVE_ADMISSION event only after
	 * the transaction commits. The caller supplies the application id used for record hand-over.
	 */
	@Override
	@Transactional(readOnly = false)
	public Map<GeneralConstants, Object> approveAdmissionforAutomationJob(Long applicationAdmissionDetailId,
			Long feePlanRuleId, Date billingStartDate, Long applicationId, Long ProgramBatchSeatConfigurationId) {

		ApplicationAdmissionDetail applicationAdmissionDetail = applicationAdmissionDetailService
				.findByIdWithFetchConditions(applicationAdmissionDetailId, Boolean.FALSE, Boolean.TRUE, Boolean.TRUE,
						Boolean.TRUE, Boolean.TRUE);
		if (applicationAdmissionDetail.getApplicationProgram().getCurrentStatus() != null
				&& applicationAdmissionDetail.getApplicationProgram().getCurrentStatus()
						.equals(ApplicationProgramStatus.ESCALATION_AFTER_ACCEPTANCE)) {
			throw new AcademiaApplicationException("CANNOT_PROCEED_WITH_ADMISSION_APPROVAL_OFFER_ESCALATED",
					ErrorCodeEnum.VALIDATION_EXCEPTION);
		}
		Application application = applicationAdmissionDetail.getApplicationProgram().getApplication();
		// This variant reads only the organization's enrollment flag and a projection of active
		// admissions instead of full entities.
		validateFullTimeProgramsForJob(application, applicationAdmissionDetail.getProgramBatchSeatConfiguration());
		// The job variant verifies pending documents for CONFIRMED admissions but not mandatory
		// conditions.
		Admission admission = processAdmissionRequestForAutomationJob(applicationAdmissionDetail, false);
		User loggedInUser = new User();
		// The approver is always the user with id 1, not the security-context user.
		Long loggedInUserId = 1L;
		loggedInUser.setId(loggedInUserId);
		admission.setAdmissionApprover(loggedInUser);
		// Saved through the DAO directly rather than through the admission service used by the
		// interactive path.
		admissionDao.create(admission);

		// Transfer academic topics from Application to Admission
		transferApplicantAcademicTopics(application, admission);

		if (application.getLinkStudentId() == null || application.getLinkStudentId().getId() == null) {
			updateStudent(application, admission);
		}

		// Statuses are set on the loaded entities and written with DAO updates, rather than by-id
		// service updates.
		admission.getApplicationProgram().setCurrentStatus(ApplicationProgramStatus.ADMITTED);
		applicationProgramDao.update(admission.getApplicationProgram());

		application.setCurrentStatus(ApplicationStatus.ADMISSION_GRANTED);
		applicationDao.update(application);

		insertPreviousPeriodRelatedDataInPBS(admission);
		associateProgramBatchStudentToAdmission(admission);

		Long studentId = admission.getStudent().getId();
		String emailId = admission.getStudent().getPerson().getEmailId();
		Long programBatchSeatConfigId = admission.getProgramBatchSeatConfiguration().getId();
		Long progBatchPeriodConfigId = admission.getProgramBatchPeriodConfiguration().getId();

		boolean whetherProvisionalAdmission = false;
		if (applicationAdmissionDetail.getAdmissionType() == AdmissionType.PROVISIONAL) {
			whetherProvisionalAdmission = true;
		}
		Long billId = generateAdmissionFeeBill(studentId, programBatchSeatConfigId, progBatchPeriodConfigId,
				whetherProvisionalAdmission);

		if (billId == 0l) {
			List<Long> applicantIds = new ArrayList<>();
			if (application.getLinkStudentId() != null && application.getLinkStudentId().getId() != null) {
				// For a linked student the caller-supplied application id selects the records to
				// move; otherwise all of the student's applications are used.
				applicantIds.add(applicationId);
			} else {
				applicantIds = admissionService.findApplicantIdsByStudentId(studentId);
			}

			if (CollectionUtils.isNotEmpty(applicantIds)) {
				List<BillHeader> billHeaderList = billHeaderDAO.findBillHeaderByApplicantIds(applicantIds);
				List<BillHeader> billHeaderDetailList = new ArrayList<>(billHeaderList.size());
				if (CollectionUtils.isNotEmpty(billHeaderList)) {
					for (BillHeader billHeaderObj : billHeaderList) {
						if (billHeaderObj.getStudent() == null) {
							billHeaderObj.setStudent(admission.getStudent());
							billHeaderDetailList.add(billHeaderObj);
						}
					}
					billHeaderDAO.updateAll(billHeaderDetailList);
				}

				List<ReceiptHeader> receiptHeaderList = receiptHeaderDAO
						.findAllReceiptHeaderByApplicantIds(applicantIds);
				List<ReceiptHeader> receiptHeaderListDetails = new ArrayList<>(receiptHeaderList.size());
				if (CollectionUtils.isNotEmpty(receiptHeaderList)) {
					for (ReceiptHeader receiptHeaderObj : receiptHeaderList) {
						if (receiptHeaderObj.getStudent() == null) {
							receiptHeaderObj.setStudent(admission.getStudent());
							receiptHeaderListDetails.add(receiptHeaderObj);
						}
					}
					receiptHeaderDAO.updateAll(receiptHeaderListDetails);
				}

				List<PaymentHeader> paymentHeaderList = paymentHeaderDAO
						.findAllPaymentHeaderByApplicantIds(applicantIds);
				List<PaymentHeader> paymentHeaderListDetails = new ArrayList<>(paymentHeaderList.size());
				if (CollectionUtils.isNotEmpty(paymentHeaderList)) {
					for (PaymentHeader paymentHeaderObj : paymentHeaderList) {
						if (paymentHeaderObj.getStudent() == null) {
							paymentHeaderObj.setStudent(admission.getStudent());
							paymentHeaderListDetails.add(paymentHeaderObj);
						}
					}
					paymentHeaderDAO.updateAll(paymentHeaderListDetails);
				}
			}
		}

		if (application.getLinkStudentId() != null && application.getLinkStudentId().getId() != null) {
			moveApplicantDocumentToExistingStudentProfile(admission.getStudent(), applicationId,
					programBatchSeatConfigId, admission);
		} else {
			moveApplicantDocumentToStudentProfile(admission.getStudent(), applicationId, programBatchSeatConfigId,
					admission);
		}
		AcademyLocation academyLocation = admission.getAcademyLocation();
		if (application.getLinkStudentId() == null || application.getLinkStudentId().getId() == null) {
			userAcademyLocationService.enrollStudent(academyLocation, admission.getStudent());
		}

		Map<GeneralConstants, Object> mapOfstudentAdmissionAndUncryptedPassword = new HashMap<GeneralConstants, Object>(
				0);
		mapOfstudentAdmissionAndUncryptedPassword.put(GeneralConstants.STUDENT_ADMISSION_ID, admission.getId());
		mapOfstudentAdmissionAndUncryptedPassword.put(GeneralConstants.STUDENT_ID, studentId);
		mapOfstudentAdmissionAndUncryptedPassword.put(GeneralConstants.STUDENT_UNENCRYPTED_PASSWORD,
				admission.getStudent().getUnEncryptedPassword());
		mapOfstudentAdmissionAndUncryptedPassword.put(GeneralConstants.PERSON_EMAIL, emailId);
		if (application.getLinkStudentId() != null && application.getLinkStudentId().getId() != null) {
			mapOfstudentAdmissionAndUncryptedPassword.put(GeneralConstants.APPLICATION_LINKED_STUDENT, Boolean.TRUE);
		}

		// Fee-plan membership and billing follow the same rules as in approveAdmission, including
		// the billing start date fallback and the prorata and non-prorata branches.
		if (feePlanRuleId != null) {
			FeePlanRule feePlanRule = feeplanRuleService.findById(feePlanRuleId);
			FeePlanPersonsCovered feePlanPersonsCovered = new FeePlanPersonsCovered();
			Student student = admission.getStudent();
			if (student != null) {
				feePlanPersonsCovered.setStudent(student);
			}
			Long joinSequence = feePlanPersonsCoveredService.getJoinSequence(feePlanRuleId);
			joinSequence = joinSequence + 1;
			feePlanPersonsCovered.setJoinSequence(joinSequence);
			feePlanPersonsCovered.setFeePlanRule(feePlanRule);
			if (billingStartDate != null) {
				feePlanPersonsCovered.setJoinDate(billingStartDate);
			} else {
				feePlanPersonsCovered.setJoinDate(admission.getAdmissionDate());
			}
			feePlanPersonsCovered.setFeePersonIdType(FeePersonIdType.STUDENT);
			feePlanPersonsCovered.setWhetherInstallmentPosted(false);
			feePlanPersonsCovered.setUser(student);
			feePlanPersonsCovered.setAdmissionDate(DateUtil.getDateWithOutTime(admission.getAdmissionDate()));
			if (feePlanRule.getRule() != null) {
				feePlanJoinDateRule.executeRule(feePlanRule.getRule(), feePlanPersonsCovered);
			}

			feePlanPersonsCoveredDAO.create(feePlanPersonsCovered);
			List<FeePlanBilling> feePlanBillings = feePlanBillingService
					.findFeePlanBillingsByFeePlan(feePlanRule.getFeePlan().getId());

			if (feePlanRule.getWhetherProrataBilling() != null && feePlanRule.getWhetherProrataBilling() == true) {
				if (whetherBillGeneratedOrNot(feePlanRule)) {
					Date currentDate = new Date();
					Date admissionDate = admission.getAdmissionDate();
					if (billingStartDate != null) {
						admissionDate = billingStartDate;
					}
					billHeaderService.createBackDateBilling(feePlanRuleId, DateUtil.getDateWithOutTime(currentDate),
							DateUtil.getDateWithOutTime(admissionDate), feePlanRule.getFeePlan().getCurrency().getId(),
							studentId);
					billHeaderService.createProrataBilling(feePlanRuleId, DateUtil.getDateWithOutTime(admissionDate),
							feePlanRule.getFeePlan().getCurrency().getId(), studentId);

				}

			} else {
				Date currentDate = new Date();
				Date admissionDate = admission.getAdmissionDate();
				if (billingStartDate != null) {
					admissionDate = billingStartDate;
				}
				if (DateUtil.getDateWithOutTime(currentDate).compareTo(admissionDate) >= 0) {
					for (FeePlanBilling feePlanBilling : feePlanBillings) {
						if (feePlanBilling.getDateOfBilling().compareTo(DAOUtil.CurrentDate()) == 0) {
							billHeaderService.createBackDateBilling(feePlanRuleId,
									DateUtil.getDateWithOutTime(currentDate), DateUtil.getDateWithOutTime(currentDate),
									feePlanRule.getFeePlan().getCurrency().getId(), studentId);
						}
					}
				}
			}

			billHeaderService.createBillOnNoScheduling(feePlanRuleId, DateUtil.getDateWithOutTime(new Date()),
					DateUtil.getDateWithOutTime(new Date()), feePlanRule.getFeePlan().getCurrency().getId(), studentId);
		}

		// The event runs on its own thread, outside this method's transaction, started only after
		// the admission is committed. The context it receives is the admission detail id.
		TransactionSynchronizationManager.registerSynchronization(new TransactionSynchronizationAdapter() {
			// Called only if the surrounding transaction commits; on rollback no thread starts and
			// no event is raised.
			@Override
			public void afterCommit() {
				new Thread(() -> {
					if (applicationAdmissionDetail != null) {
						Long applicationProgramId = applicationAdmissionDetail.getId();
						Object[] contextData = new Object[] { applicationProgramId };
						userTriggerEventProcessorService.processEvent("APPROVE_ADMISSION", contextData);

					}
				}).start();
			}
		});

		return mapOfstudentAdmissionAndUncryptedPassword;
	}

	/**
	 * Runs only when checkRelationship reports true. The student's current primary email moves to
	 * the alternate email, and the primary email becomes the student code followed by a fixed
	 * domain. For example, code S1001 gets S1001 plus that suffix. Both the person and the student
	 * entity receive the new address before the single update.
	 */
	private void changeEmailIdsForVelocity(Student student) {
		if (applicantPersonRelationshipDAO.checkRelationship() == true) {
			String primaryEmailId;
			Student studentTemp = studentService.findStudentPersonDetails(student.getId());
			Person personData = studentTemp.getPerson();
			personData.setAlternateEmailId(personData.getEmailId());
			primaryEmailId =((studentTemp != null ? studentTemp.getCode() : "") + "@campus.example");
			personData.setEmailId(primaryEmailId);
			student.setEmailId(primaryEmailId);
			student.setPerson(personData);
			studentService.update(student);
		}
	}

	/**
	 * Rejects a second active full-time program for the same person unless the organization allows
	 * enrollment or the target batch is part-time. Throws ALREADY_FULL_TIME_PROGRAM_EXIST on
	 * conflict and returns normally otherwise.
	 */
	private void validateFullTimePrograms(Application application,
			ProgramBatchSeatConfiguration programBatchSeatConfiguration) {
		Organization organizationDetails = organizationService.findOrganization();
		// A true enrollment flag turns the whole check off.
		if (organizationDetails != null && organizationDetails.getWhetherEnrollmentAllowed() != null && organizationDetails.getWhetherEnrollmentAllowed()) {
			return;
		}
		// Joining a part-time batch can never conflict, so only a full-time target batch is
		// checked further.
		if (programBatchSeatConfiguration.getBatch() != null
				&& programBatchSeatConfiguration.getBatch().getBatchPartTime() != null
				&& programBatchSeatConfiguration.getBatch().getBatchPartTime() == true) {
			return;
		}

		Student existingStudent = application.getExistingStudent();

		// For an applicant who is not yet a student, a conflict is possible only when this
		// application is already ADMISSION_GRANTED, meaning an earlier admission was granted under
		// it. Any other status returns at once.
		if (existingStudent == null) {
			if (!application.getCurrentStatus().equals(ApplicationStatus.ADMISSION_GRANTED))
				return;

			List<Admission> admissionLists = admissionService.findByApplicationId(application.getId());
			for (Admission admission : admissionLists) {
				// Any active admission on a full-time batch blocks the approval.
				if (admission.getActiveStatus() && !admission.getBatch().getBatchPartTime()) {
					throw new AcademiaApplicationException("ALREADY_FULL_TIME_PROGRAM_EXIST",
							ErrorCodeEnum.VALIDATION_EXCEPTION);
				}
			}
		}

		// An existing student is checked against the active status of every admission recorded for
		// that student.
		if (existingStudent != null) {
			List<ActiveStatusBatchModel> list = admissionService.findActiveStatusByStudentId(existingStudent.getId());
			for (ActiveStatusBatchModel activeStatusList : list) {
				if (activeStatusList.getActiveStatus() && !activeStatusList.getIsBatchPartTime()) {
					throw new AcademiaApplicationException("ALREADY_FULL_TIME_PROGRAM_EXIST",
							ErrorCodeEnum.VALIDATION_EXCEPTION);
				}
			}
		}
	}

	/**
	 * Same rules as validateFullTimePrograms, but reads single fields and projections so the job
	 * does not load full organization and admission entities.
	 */
	private void validateFullTimeProgramsForJob(Application application,
			ProgramBatchSeatConfiguration programBatchSeatConfiguration) {
		// fetches only the enrollment flag of the organization
		Boolean organizationDetails = organizationService.findOrganizationWhetherEnrollmentAllowed();
		if (organizationDetails) {
			return;
		}
		if (programBatchSeatConfiguration.getBatch() != null
				&& programBatchSeatConfiguration.getBatch().getBatchPartTime() != null
				&& programBatchSeatConfiguration.getBatch().getBatchPartTime() == true) {
			return;
		}

		Student existingStudent = application.getExistingStudent();

		if (existingStudent == null) {
			if (!application.getCurrentStatus().equals(ApplicationStatus.ADMISSION_GRANTED))
				return;

			// Active status and the part-time flag come from a projection keyed by application id.
			List<ActiveStatusBatchModel> admissionLists = admissionService
					.findActiveStatusforPbsByApplicationId(application.getId());
			for (ActiveStatusBatchModel admission : admissionLists) {
				if (admission.getActiveStatus() && !admission.getIsBatchPartTime()) {
					throw new AcademiaApplicationException("ALREADY_FULL_TIME_PROGRAM_EXIST",
							ErrorCodeEnum.VALIDATION_EXCEPTION);
				}
			}
		}

		if (existingStudent != null) {
			List<ActiveStatusBatchModel> list = admissionService.findActiveStatusByStudentId(existingStudent.getId());
			for (ActiveStatusBatchModel activeStatusList : list) {
				if (activeStatusList.getActiveStatus() && !activeStatusList.getIsBatchPartTime()) {
					throw new AcademiaApplicationException("ALREADY_FULL_TIME_PROGRAM_EXIST",
							ErrorCodeEnum.VALIDATION_EXCEPTION);
				}
			}
		}
	}

	/**
	 * Counts admissions already recorded for the seat configuration and rejects when the count has
	 * reached capacity. For example, with capacity 40, a count of 39 passes and the approval
	 * creates the 40th admission; a count of 40 throws SEAT_CAPACITY_FULL with the configuration
	 * id. A null capacity or count means no limit is applied.
	 */
	private void checkAdmissionLimit(ProgramBatchSeatConfiguration programBatchSeatConfiguration) {
		ProgSlctnProcessSearchCriteria searchCriteria = new ProgSlctnProcessSearchCriteria();
		searchCriteria.setProgramBatchSeatConfigurationId(programBatchSeatConfiguration.getId());
		Long count = admissionService.findTotalRecordCount(searchCriteria);
		if (programBatchSeatConfiguration.getSeatCapacity() != null && count != null
				&& count >= programBatchSeatConfiguration.getSeatCapacity().intValue()) {
			throw new AcademiaApplicationException("SEAT_CAPACITY_FULL",
					programBatchSeatConfiguration.getId() + "", ErrorCodeEnum.VALIDATION_EXCEPTION);

		}
	}

	/**
	 * Used by the import utility. It runs in a new transaction of its own, so each imported
	 * admission commits or rolls back independently of the caller's transaction. The admission
	 * date, valid-till date, advisor and attendance start date come from the caller. It returns
	 * the new admission id.
	 */
	@Override
	@Messaging(eventCode = "DIRECT_ADMISSION_CREATION")
	@Transactional(readOnly = false, propagation = org.springframework.transaction.annotation.Propagation.REQUIRES_NEW)
	public Long approveAdmissionForImportUtil(Long applicationAdmissionDetailId, Long academyLocationId,
			Date admissionDate, Date validTill, Long feePlanRuleId, User advisior, Date schoolAttendanceStartDate) {
		ApplicationAdmissionDetail applicationAdmissionDetail = applicationAdmissionDetailService
				.findByIdWithFetchConditions(applicationAdmissionDetailId, Boolean.FALSE, Boolean.TRUE, Boolean.TRUE,
						Boolean.TRUE, Boolean.TRUE);
		Long ProgramBatchSeatConfigurationId = applicationAdmissionDetail.getProgramBatchSeatConfiguration().getId();
		Application application = applicationAdmissionDetail.getApplicationProgram().getApplication();
		Long applicationId = application.getId();
		// Only the commitment fee is checked here; escalation, full-time and seat capacity checks
		// are not run on this path.
		if (!billHeaderService.wheatherAdmissionCommitmentFeePaid(applicationId, ProgramBatchSeatConfigurationId)) {
			throw new AcademiaApplicationException("ADMISSION_COMMITMENT_FEE_NOT_PAID",
					application.getPerson().getPrintName(), ErrorCodeEnum.VALIDATION_EXCEPTION);

		}
		// Passing true skips the condition and pending-document checks even for CONFIRMED
		// admissions.
		Admission admission = processAdmissionRequest(applicationAdmissionDetail, true);
		// Overrides the admission date chosen in processAdmissionRequest with the imported date
		// before the admission is saved.
		admission.setAdmissionDate(admissionDate);
		admission.getStudent().getPerson().setValidTill(validTill);
		admission.getStudent().getPerson().setAdvisorId(advisior);
		admission.setSchoolAttendanceStartDate(schoolAttendanceStartDate);
		Long admissionId = admissionService.create(admission);
		// updateStudent runs unconditionally here, unlike the interactive path, which skips it for
		// linked students.
		updateStudent(application, admission);
		applicationProgramService.updateStatusById(admission.getApplicationProgram().getId(),
				ApplicationProgramStatus.ADMITTED);
		applicationService.updateStatusById(applicationId,
				ApplicationStatus.ADMISSION_GRANTED);

		insertPreviousPeriodRelatedDataInPBS(admission);
		associateProgramBatchStudentToAdmission(admission);

		Long studentId = admission.getStudent().getId();

		Long programBatchSeatConfigId = admission.getProgramBatchSeatConfiguration().getId();

		Long billId = 0l;

		// The admission bill is generated only when the organization's course fee definition
		// setting is off. Otherwise billId stays 0 and applicant-level records are moved to the
		// student.
		if (!(organizationService.findOrganization().getWhetherCourseFeeDefinitionConfig())) {
			billId = generateAdmissionFeeBillForImportUtility(studentId, programBatchSeatConfigId, academyLocationId);
		}

		if (billId == 0l) {
			// Always uses every application of the student; each header lacking a student is
			// updated one at a time rather than in a batch.
			List<Long> applicantIds = admissionService.findApplicantIdsByStudentId(studentId);

			if (applicantIds != null && (applicantIds.size() != 0)) {
				List<BillHeader> billHeaderList = billHeaderDAO.findBillHeaderByApplicantIds(applicantIds);

				for (BillHeader billHeaderObj : billHeaderList) {
					if (billHeaderObj.getStudent() == null) {
						billHeaderObj.setStudent(admission.getStudent());
						billHeaderDAO.update(billHeaderObj);
					}
				}
			}

			if (applicantIds != null && (applicantIds.size() != 0)) {
				List<ReceiptHeader> receiptHeaderList = receiptHeaderDAO
						.findAllReceiptHeaderByApplicantIds(applicantIds);
				for (ReceiptHeader receiptHeaderObj : receiptHeaderList) {
					if (receiptHeaderObj.getStudent() == null) {
						receiptHeaderObj.setStudent(admission.getStudent());
						receiptHeaderDAO.update(receiptHeaderObj);
					}
				}
			}
			if (applicantIds != null && (applicantIds.size() != 0)) {
				List<PaymentHeader> paymentHeaderList = paymentHeaderDAO
						.findAllPaymentHeaderByApplicantIds(applicantIds);
				for (PaymentHeader paymentHeaderObj : paymentHeaderList) {
					if (paymentHeaderObj.getStudent() == null) {
						paymentHeaderObj.setStudent(admission.getStudent());
						paymentHeaderDAO.update(paymentHeaderObj);
					}
				}
			}
		}

		// Always uses the new-student document move, never the replacing variant for linked
		// students.
		moveApplicantDocumentToStudentProfile(admission.getStudent(), applicationId, programBatchSeatConfigId,
				admission);

		// Every imported admission enrolls its student at the admission's academy location.
		AcademyLocation academyLocation = admission.getAcademyLocation();
		userAcademyLocationService.enrollStudent(academyLocation, admission.getStudent());
		if (feePlanRuleId != null) {
			FeePlanRule feePlanRule = feeplanRuleService.findById(feePlanRuleId);
			FeePlanPersonsCovered feePlanPersonsCovered = new FeePlanPersonsCovered();
			Student student = admission.getStudent();
			if (student != null) {
				feePlanPersonsCovered.setStudent(student);
			}
			Long joinSequence = feePlanPersonsCoveredService.getJoinSequence(feePlanRuleId);
			joinSequence = joinSequence + 1;
			feePlanPersonsCovered.setJoinSequence(joinSequence);
			feePlanPersonsCovered.setFeePlanRule(feePlanRule);
			// The join date is the current time rather than the admission date, and the rule
			// executed below may change it.
			feePlanPersonsCovered.setJoinDate(new Date());
			feePlanPersonsCovered.setFeePersonIdType(FeePersonIdType.STUDENT);
			feePlanPersonsCovered.setWhetherInstallmentPosted(false);
			feePlanPersonsCovered.setUser(student);
			feePlanPersonsCovered.setAdmissionDate(DateUtil.getDateWithOutTime(admission.getAdmissionDate()));
			if (feePlanRule.getRule() != null) {
				feePlanJoinDateRule.executeRule(feePlanRule.getRule(), feePlanPersonsCovered);
			}

			feePlanPersonsCoveredDAO.create(feePlanPersonsCovered);
			// Unlike approveAdmission, the prorata branch here does not require a fee plan billing
			// dated today. It bills from the admission date to today and then prorata from the
			// admission date.
			if (feePlanRule.getWhetherProrataBilling()) {
				Date currentDate = new Date();
				Date admDate = admission.getAdmissionDate();
				billHeaderService.createBackDateBilling(feePlanRuleId, DateUtil.getDateWithOutTime(currentDate),
						DateUtil.getDateWithOutTime(admDate), feePlanRule.getFeePlan().getCurrency().getId(), studentId);
				billHeaderService.createProrataBilling(feePlanRuleId, DateUtil.getDateWithOutTime(admDate),
						feePlanRule.getFeePlan().getCurrency().getId(), studentId);
			} else {
				Date currentDate = new Date();
				// For non-prorata rules, a single back-dated bill for today is created once today
				// is on or after the admission date.
				if (DateUtil.getDateWithOutTime(currentDate).compareTo(admission.getAdmissionDate()) >= 0) {
					billHeaderService.createBackDateBilling(feePlanRuleId, DateUtil.getDateWithOutTime(currentDate),
							DateUtil.getDateWithOutTime(currentDate), feePlanRule.getFeePlan().getCurrency().getId(),
							studentId);
				}
			}
		}
		return admissionId;
	}

	/**
	 * Returns the application's required documents for one seat configuration. Both document-move
	 * methods append general-type documents to the returned list.
	 */
	private List<ApplicationRequiredDocuments> findApplicantDocuments(Long applicationId,
			Long programBatchSeatConfigId) {

		SearchDocumentRequest searchDocumentRequest = new SearchDocumentRequest();
		searchDocumentRequest.setApplicationId(applicationId);
		searchDocumentRequest.setProgramBatchSeatConfId(programBatchSeatConfigId);
		return applicationRequiredDocumentService.findAll(searchDocumentRequest);
	}

	/**
	 * Copies the most recent issued offer letter into the student's documents. The file is read
	 * from the application program detail's path and written under tempDir with a unique name. A
	 * Document record is saved with its bytes, and a StudentDocument is linked to the admission.
	 * If no detail exists, or its path or file name is missing, nothing happens. An IOException is
	 * logged and leaves nothing created.
	 */
	@Override
	@Transactional(readOnly = false, propagation = org.springframework.transaction.annotation.Propagation.REQUIRED)
	public void copyRecentOfferLetterToStudentProfile(Long applicationProgramId, Admission admission, Long studentId) {
		// Takes the most recent detail of kind "ADMISSION" for the application program; the flag
		// narrows the lookup as the detail service defines.
		ApplicationProgramDetail offerLetterIssuedRecent = applicationProgramDetailService
				.findRecentByApplicationProgramId(applicationProgramId, "ADMISSION", true);
		Student student = studentService.findById(studentId);
		if (offerLetterIssuedRecent != null) {
			if (offerLetterIssuedRecent.getPath() != null && offerLetterIssuedRecent.getFileName() != null) {
				String fileNameWithPath = offerLetterIssuedRecent.getPath() + File.separatorChar
						+ offerLetterIssuedRecent.getFileName();
				// Opening the file can throw FileNotFoundException, an IOException, which the
				// outer catch logs; no document is then created.
				try (InputStream inputStream = new FileInputStream(fileNameWithPath);) {
					// The stored name joins print name, code and the original file name, for
					// example Name_C01_offer.pdf.
					String filename = student.getPrintName() + "_" + student.getCode() + "_"
							+ offerLetterIssuedRecent.getFileName();
					String path = "";
					WSFileResponse wsFileResponse = new WSFileResponse();
					try {
						// make the file name unique with a timestamp
						int lastIndex = filename.lastIndexOf('.');
						// A timestamp goes just before the last dot so the extension survives.
						// Name_C01_offer.pdf becomes Name_C01_offer<millis>.pdf, and a name with
						// no dot gets the millis at the end.
						if (lastIndex >= 0) {

							String fileNamePrefix = filename.substring(0, lastIndex);
							String ext = filename.substring(lastIndex + 1);
							filename = fileNamePrefix + System.currentTimeMillis() + "." + ext;
						} else {
							filename = filename + System.currentTimeMillis();
						}

						String moduleName = "student";
						String entityType = "student";
						String entityId = studentId + "";

						// For student 42 the relative path is student/student42/ followed by the
						// file name.
						path = generatePath(moduleName, entityType, entityId, filename);

						// A failed write is only logged, so the document record below is still
						// built with this path.
						write(tempDir + File.separatorChar + path, inputStream);

					} catch (Exception e) {
						LOGGER.error("[AdmissionApprovalServiceImpl] copyRecentOfferLetterToStudentProfile.",e);
					}

					WSExtendedDocument wsExtendedDocument = new WSExtendedDocument();
					WSNameValue createdBy = new WSNameValue();
					// The creating user is the security-context user, which an interactive caller
					// must supply.
					Long id = academiaHelper.getUserFromTheSecurityContext().getId();
					createdBy.setId(id);

					wsExtendedDocument.setCreatedBy(createdBy);
					wsExtendedDocument.setIsElectronic(true);
					wsExtendedDocument.setIsInspectionDone(false);
					wsExtendedDocument.setIsInspectionRequired(false);
					wsExtendedDocument.setIsReturnable(false);
					wsExtendedDocument.setWhetherDeleted(false);
					wsExtendedDocument.setIsPreDefined(false);
					wsExtendedDocument.setModeOfSubmission(DocumentMode.ONLINE);
					wsExtendedDocument.setName(filename);
					wsExtendedDocument.setPath(path);
					wsExtendedDocument.setSubmissionDate(new Date());

					// Passing the extended type makes mapDocument create an ExtendedDocument.
					WSDocument wsDocument = wsExtendedDocument;

					Document document = mapDocument(wsDocument);
					document.setStatus(DocumentStatus.SUBMITTED);
					// The bytes are read back from the file just written under tempDir and stored
					// on the document.
					if (null != document.getPath()) { // read the document content
						byte[] content = fileHandler.read(tempDir + File.separatorChar + document.getPath());
						document.setContent(content);
					}
					Long docuentId = documentService.create(document);

					WSStudentDocument wsStudentDocument = new WSStudentDocument();
					WSNameValue wsAdmission = new WSNameValue();
					wsAdmission.setId(admission.getId());
					wsStudentDocument.setAdmission(wsAdmission);
					WSNameValue wsDocumentTemp = new WSNameValue();
					wsDocumentTemp.setId(docuentId);
					wsStudentDocument.setDocument(wsDocumentTemp);
					wsStudentDocument.setIsElectronic(true);
					wsStudentDocument.setStatus(DocumentStatus.SUBMITTED);
					WSNameValue wsStudent = new WSNameValue();
					wsStudent.setId(studentId);
					wsStudentDocument.setStudent(wsStudent);

					// The admission link is added to the set held by the mapped entity, which must
					// be non-null for the add to work.
					StudentDocument studentDocument = mapper.map(wsStudentDocument, StudentDocument.class);

					Set<AdmissionStudentDocument> admissionStudentDocs = studentDocument
							.getAdmissionStudentDocuments();
					AdmissionStudentDocument admissionDocument = new AdmissionStudentDocument();
					admissionDocument.setAdmission(admission);
					admissionDocument.setStudentDocument(studentDocument);
					admissionStudentDocs.add(admissionDocument);
					studentDocument.setAdmissionStudentDocuments(admissionStudentDocs);
					// DMS fields start as not sent, zero sends and no send date.
					studentDocument.setSentToDMS(false);
					studentDocument.setNoOfTimesSentToDMS(0L);
					studentDocument.setSentToDMSDate(null);
					studentDocumentService.create(studentDocument);
				} catch (IOException e) {
					LOGGER.error("[AdmissionApprovalServiceImpl] copyRecentOfferLetterToStudentProfile.", e);
				}
			}
		}

	}

	/**
	 * Builds a relative path from optional segments. The module name is added only when non-null,
	 * the type and id pair only when both are non-null, and the file name always. For example
	 * ("student", "student", "42", "a.pdf") gives student/student42/a.pdf.
	 */
	private String generatePath(String moduleName, String entityType, String entityId, String fileName) {
		StringBuilder builder = new StringBuilder();
		if (moduleName != null) {
			builder.append(moduleName).append(File.separatorChar);
		}
		if (entityType != null && entityId != null) {
			builder.append(entityType).append(entityId).append(File.separatorChar);
		}
		builder.append(fileName);
		return builder.toString();
	}

	/**
	 * Chooses the entity class from the runtime type, so an extended request keeps its extended
	 * fields.
	 */
	private Document mapDocument(WSDocument wsDocument) {
		Document document = null;
		if (wsDocument instanceof WSExtendedDocument) {
			document = mapper.map(wsDocument, ExtendedDocument.class);
		} else {
			document = mapper.map(wsDocument, Document.class);
		}
		return document;
	}

	/**
	 * Reads the whole stream into memory and hands the bytes to the file handler. Any failure is
	 * rethrown as IOException, and the stream is closed in finally on both success and failure.
	 */
	private void write(String path, InputStream inputStream) throws IOException {
		try {
			byte[] content = IOUtils.toByteArray(inputStream); // convert to byte form
			fileHandler.write(path, content);
		} catch (Exception e) {
			throw new IOException(e);
		} finally {
			if (inputStream != null) {
				inputStream.close();
			}
		}
	}

	/**
	 * Brings applicant documents into a new or reused student's profile without deleting anything.
	 * A document type the student already has gets the existing document linked to this admission.
	 * A type the student lacks gets one new student document with a copied file. Every ad-hoc
	 * applicant document becomes its own untyped student document. All are saved in one updateAll
	 * call.
	 */
	private void moveApplicantDocumentToStudentProfile(Student student, Long applicationId,
			Long programBatchSeatConfigId, Admission admission) {
		List<ApplicationRequiredDocuments> applicantDocuments = findApplicantDocuments(applicationId,
				programBatchSeatConfigId);
		List<StudentDocument> existingStudentDocuments = studentDocumentService.findByStudentId(student.getId());
		List<ApplicationRequiredDocuments> applicantGeneralTypeDoc = applicationRequiredDocumentsService
				.findAllGeneralTypeDocument(applicationId);
		// General-type documents are appended without removing duplicates; the per-type set below
		// stops the same type from producing two new documents.
		if (CollectionUtils.isNotEmpty(applicantGeneralTypeDoc)) {
			applicantDocuments.addAll(applicantGeneralTypeDoc);
		}
		// Maps document type id to the student's document; when the student has several documents
		// of one type, the last one read wins.
		Map<Long, StudentDocument> existingStudentDocumentTypeMap = new HashMap<>();
		Set<Long> newStudentDocumentTypes = new HashSet<>();
		for (StudentDocument studentDocument : existingStudentDocuments) {
			if (studentDocument.getDocumentType() != null && studentDocument.getDocumentType().getId() != null) {
				existingStudentDocumentTypeMap.put(studentDocument.getDocumentType().getId(), studentDocument);
			}
		}
		List<StudentDocument> studentDocumentsRecordsToSave = new ArrayList<>();
		for (ApplicationRequiredDocuments applicationRequiredDocuments : applicantDocuments) {

			// Each applicant document must carry a document type with an id. A type the student
			// already has is reused and linked to this admission, with no file copy.
			if (existingStudentDocumentTypeMap.containsKey(applicationRequiredDocuments.getDocumentType().getId())) {
				StudentDocument studentDocument = existingStudentDocumentTypeMap
						.get(applicationRequiredDocuments.getDocumentType().getId());
				AdmissionStudentDocument admissionStudentDocument = new AdmissionStudentDocument();
				admissionStudentDocument.setStudentDocument(studentDocument);
				admissionStudentDocument.setAdmission(admission);
				studentDocument.getAdmissionStudentDocuments().add(admissionStudentDocument);
				if (studentDocument.getDocumentType() == null || studentDocument.getDocumentType().getId() == null) {
					studentDocument.setSentToDMS(false);
					studentDocument.setNoOfTimesSentToDMS(0L);
					studentDocument.setSentToDMSDate(null);
				}
				studentDocumentsRecordsToSave.add(studentDocument);
				continue;
			}
			// Only the first applicant document of each new type creates a student document. Two
			// applicant documents of type 5 give one new record.
			if (!newStudentDocumentTypes.contains(applicationRequiredDocuments.getDocumentType().getId())) {
				StudentDocument studentDocument = buildNewStudentDocumentFromApplicantDocument(admission, student,
						applicationRequiredDocuments);
				if (studentDocument.getDocumentType() == null || studentDocument.getDocumentType().getId() == null) {
					studentDocument.setSentToDMS(false);
					studentDocument.setNoOfTimesSentToDMS(0L);
					studentDocument.setSentToDMSDate(null);
				}
				studentDocumentsRecordsToSave.add(studentDocument);
				newStudentDocumentTypes.add(applicationRequiredDocuments.getDocumentType().getId());
			}
		}
		
		// Each ad-hoc document becomes a separate student document with no type and DMS fields
		// reset. A null remark is stored as an empty string.
		if(applicationId != null){
			List<ApplicationAdhocDocuments> adhocDocList =	applicationAdhocDocumentsService.findDocumentsByApplicationId(applicationId ,null);
			
			if (CollectionUtils.isNotEmpty(adhocDocList)) {
				for(ApplicationAdhocDocuments singleAdhocDoc : adhocDocList) {
					StudentDocument studentDocument = buildNewStudentDocumentFromApplicantAdhocDocument(admission, student, singleAdhocDoc.getDocument(),
							singleAdhocDoc.getRemark()!=null ? singleAdhocDoc.getRemark(): "");
					if (studentDocument.getDocumentType() == null || studentDocument.getDocumentType().getId() == null) {
						studentDocument.setSentToDMS(false);
						studentDocument.setNoOfTimesSentToDMS(0L);
						studentDocument.setSentToDMSDate(null);
					}
					studentDocumentsRecordsToSave.add(studentDocument);
				}
	        }
		}
		
		// One call saves both the reused documents with their new admission links and the newly
		// built ones.
		studentDocumentService.updateAll(studentDocumentsRecordsToSave);
	}

	/**
	 * Builds an unsaved StudentDocument whose file and Document row come from
	 * createStudentExtendedDocument. It copies type, status and, when present, the status CSM from
	 * the applicant document, and links it to the admission.
	 */
	private StudentDocument buildNewStudentDocumentFromApplicantDocument(Admission admission, Student student,
			ApplicationRequiredDocuments applicationRequiredDocuments) {
		ExtendedDocument extendedStudentDocument = createStudentExtendedDocument(student.getId(),
				applicationRequiredDocuments.getExtendedDocument());
		StudentDocument studentDocument = new StudentDocument();
		studentDocument.setStudent(student);
		studentDocument.setDocument(extendedStudentDocument);
		studentDocument.setDocumentType(applicationRequiredDocuments.getDocumentType());
		studentDocument.setStatus(applicationRequiredDocuments.getStatus());
		if (null != applicationRequiredDocuments.getDocumentStatusCSM()) {
			studentDocument.setDocumentStatusCSM(applicationRequiredDocuments.getDocumentStatusCSM());
		}

		AdmissionStudentDocument admissionStudentDocument = new AdmissionStudentDocument();
		admissionStudentDocument.setStudentDocument(studentDocument);
		admissionStudentDocument.setAdmission(admission);
		studentDocument.getAdmissionStudentDocuments().add(admissionStudentDocument);
		return studentDocument;
	}

	/**
	 * Returns null for a null applicant document. Electronic documents get their file copied from
	 * the applicant location into the student folder, and other documents get a null path. The new
	 * ExtendedDocument row is saved at once and its id set before returning.
	 */
	private ExtendedDocument createStudentExtendedDocument(Long studentId,
			ExtendedDocument applicantExtendedDocument) {
		if (applicantExtendedDocument == null) {
			return null;
		}
		String newFileRelativeLocation = null;
		if (applicantExtendedDocument.getIsElectronic()) {
			// Copy file from applicant folder to student folder
			StringBuilder builder = new StringBuilder();

			// For student 42 the relative folder is student/student42/; a null student id leaves
			// just student/.
			builder.append("student").append(File.separatorChar);

			if (studentId != null) {
				builder.append("student");
				builder.append(studentId).append(File.separatorChar);
			}

			// Get current file path for the applicantExtendedDocument

			String currentFileLocation = baseDir + File.separatorChar + applicantExtendedDocument.getPath();
			// Set new file location path for the student
			// Get file name
			String pattern = Pattern.quote(System.getProperty("file.separator"));
			// Splits on the system file separator and keeps the last piece as the file name. With
			// "/" as the separator, applicant/7/a.pdf yields a.pdf, stored as
			// student/student42/a.pdf.
			String[] splittedFileName = currentFileLocation.split(pattern);
			String fileName = splittedFileName[splittedFileName.length - 1];
			builder.append(fileName);
			newFileRelativeLocation = builder.toString();
			String newFileAbsoluteLocation = baseDir + File.separatorChar + newFileRelativeLocation;
			fileHandler.copy(currentFileLocation, newFileAbsoluteLocation);
		}

		ExtendedDocument extendedDocument = copyApplicantExtendedDocumentToExtendedDocument(applicantExtendedDocument,
				newFileRelativeLocation);

		Long extendedDocId = documentService.createFileWithExistingReference(extendedDocument);
		extendedDocument.setId(extendedDocId);
		return extendedDocument;
	}

	/**
	 * Copies descriptive, inspection, return and validity fields, but not the id, so saving
	 * creates a new row pointing at the new path.
	 */
	private ExtendedDocument copyApplicantExtendedDocumentToExtendedDocument(
			ExtendedDocument applicantExtendedDocument, String path) {
		ExtendedDocument extendedDocument = new ExtendedDocument();
		extendedDocument.setDocumentType(applicantExtendedDocument.getDocumentType());
		extendedDocument.setName(applicantExtendedDocument.getName());
		extendedDocument.setPath(path);
		extendedDocument.setIsElectronic(applicantExtendedDocument.getIsElectronic());
		extendedDocument.setResponsibleUser(applicantExtendedDocument.getResponsibleUser());
		extendedDocument.setInspectionDate(applicantExtendedDocument.getInspectionDate());
		extendedDocument.setInspectionDoneBy(applicantExtendedDocument.getInspectionDoneBy());
		extendedDocument.setIsInspectionDone(applicantExtendedDocument.getIsInspectionDone());
		extendedDocument.setIsInspectionRequired(applicantExtendedDocument.getIsInspectionRequired());
		extendedDocument.setIsReturnable(applicantExtendedDocument.getIsReturnable());
		extendedDocument.setModeOfSubmission(applicantExtendedDocument.getModeOfSubmission());
		extendedDocument.setStatus(applicantExtendedDocument.getStatus());
		extendedDocument.setSubmissionDate(applicantExtendedDocument.getSubmissionDate());
		extendedDocument.setValidTillDate(applicantExtendedDocument.getValidTillDate());

		extendedDocument.setReturnedDate(applicantExtendedDocument.getReturnedDate());
		extendedDocument.setReturnedBy(applicantExtendedDocument.getReturnedBy());
		return extendedDocument;
	}
	
	
	/**
	 * Ad-hoc documents have no document type, so the student document's type is explicitly null.
	 */
	private StudentDocument buildNewStudentDocumentFromApplicantAdhocDocument(Admission admission, Student student,
			Document doc , String remark) {
		
		ExtendedDocument extendedStudentDocument = createStudentExtendedDocumentByApplicationAdhocDoc(student.getId(), doc,remark);
		
		StudentDocument studentDocument = new StudentDocument();
		studentDocument.setStudent(student);
		studentDocument.setDocument(extendedStudentDocument);
		studentDocument.setDocumentType(null);
		studentDocument.setStatus(doc.getStatus());
		if (null != doc.getDocumentStatusCSM()) {
			studentDocument.setDocumentStatusCSM(doc.getDocumentStatusCSM());
		}
		 
		AdmissionStudentDocument admissionStudentDocument = new AdmissionStudentDocument();
		admissionStudentDocument.setStudentDocument(studentDocument);
		admissionStudentDocument.setAdmission(admission);
		studentDocument.getAdmissionStudentDocuments().add(admissionStudentDocument);
		return studentDocument;
	}
	
	/**
	 * Unlike the required-document copy, the file is always copied here because ad-hoc documents
	 * are treated as electronic. A null document returns null.
	 */
	private ExtendedDocument createStudentExtendedDocumentByApplicationAdhocDoc(Long studentId,
			Document doc, String remark ) {
		if (doc == null) {
			return null;
		}
		String newFileRelativeLocation = null;
		StringBuilder builder = new StringBuilder(); 
		builder.append("student").append(File.separatorChar);

		if (studentId != null) {
			builder.append("student");
			builder.append(studentId).append(File.separatorChar);
		}

		// Get current file path for the applicant document

		String currentFileLocation = baseDir + File.separatorChar + doc.getPath();
		// Set new file location path for the student
		// Get file name
		String pattern = Pattern.quote(System.getProperty("file.separator"));
		String[] splittedFileName = currentFileLocation.split(pattern);
		String fileName = splittedFileName[splittedFileName.length - 1];
		builder.append(fileName);
		newFileRelativeLocation = builder.toString();
		String newFileAbsoluteLocation = baseDir + File.separatorChar + newFileRelativeLocation;
		fileHandler.copy(currentFileLocation, newFileAbsoluteLocation);
		ExtendedDocument extendedDocument = copyApplicantAdhocDocumentToExtendedDocument(doc,
				newFileRelativeLocation, remark);

		Long extendedDocId = documentService.createFileWithExistingReference(extendedDocument);
		extendedDocument.setId(extendedDocId);
		return extendedDocument;
	}

	/**
	 * Ad-hoc copies are saved as electronic, online, non-returnable and needing no inspection.
	 * Only type, name, status, submission date and the remark come from the source.
	 */
	private ExtendedDocument copyApplicantAdhocDocumentToExtendedDocument(
			Document doc, String path, String remark) {
		ExtendedDocument extendedDocument = new ExtendedDocument();
		extendedDocument.setDocumentType(doc.getDocumentType());
		extendedDocument.setName(doc.getName());
		extendedDocument.setPath(path);
		extendedDocument.setIsElectronic(true);
		extendedDocument.setResponsibleUser(null);
		extendedDocument.setInspectionDate(null);
		extendedDocument.setInspectionDoneBy(null);
		extendedDocument.setIsInspectionDone(false);
		extendedDocument.setIsInspectionRequired(false);
		extendedDocument.setIsReturnable(false);
		extendedDocument.setModeOfSubmission(DocumentMode.ONLINE);
		extendedDocument.setStatus(doc.getStatus());
		extendedDocument.setSubmissionDate(doc.getSubmissionDate());
		extendedDocument.setValidTillDate(null);
		extendedDocument.setReturnedDate(null);
		extendedDocument.setReturnedBy(null);
		extendedDocument.setIsPreDefined(false);
		extendedDocument.setRemark(remark);
		return extendedDocument;
	}

	/**
	 * Picks one of four bill-generation calls. PROVISIONAL gives type "Provisional" and anything
	 * else gives "Admission". Only period-level mapping passes the period configuration id. A null
	 * period-level flag counts as false. The returned bill id may be 0, which callers treat as no
	 * bill produced.
	 */
	private Long generateAdmissionFeeBill(Long studentId, Long programBatchSeatConfigId, Long progBatchPeriodConfigId,
			boolean whetherProvisionalAdmission) {
		Organization org = organizationService.findOrganization();
		Boolean mappingAtPeriodLevel = Boolean.TRUE.equals(org.getWhetherFeePlanMappingAtPeriodLevel());
		Long billId;
		if (whetherProvisionalAdmission) {
			if (mappingAtPeriodLevel) {
				// period-level billing
				billId = feePlanService.generateBillAdmissionCommitmentAndOfferLetterAccsesptence(
						studentId,
						STUDENT,
						PROGRAM,
						programBatchSeatConfigId,
						progBatchPeriodConfigId,
						"Provisional");
			} else {
				// program-level billing
				billId = feePlanService.generateBillAdmissionCommitmentAndOfferLetterAccsesptence(
						studentId,
						STUDENT,
						PROGRAM,
						programBatchSeatConfigId,
						"Provisional");
			}
		} else {
			if (mappingAtPeriodLevel) {
				// period-level billing
				billId = feePlanService.generateBillAdmissionCommitmentAndOfferLetterAccsesptence(
						studentId,
						STUDENT,
						PROGRAM,
						programBatchSeatConfigId,
						progBatchPeriodConfigId,
						"Admission");
			} else {
				// program-level billing
				billId = feePlanService.generateBillAdmissionCommitmentAndOfferLetterAccsesptence(
						studentId,
						STUDENT,
						PROGRAM,
						programBatchSeatConfigId,
						"Admission");
			}
		}
		return billId;
	}

	// admission fee bill for admissions approved through the import utility
	private Long generateAdmissionFeeBillForImportUtility(Long studentId, Long programBatchSeatConfigId,
			Long academyLocationId) {
		// Import utility bills always use the Admission type at program level and pass the academy
		// location id; no period configuration is involved.
		return feePlanService.generateBillAdmissionCommitmentAndOfferLetterAccsesptenceForImportUtilty(studentId,
				STUDENT, PROGRAM, programBatchSeatConfigId, "Admission", academyLocationId);
	}

	/**
	 * Validates the request and decides which Student the admission belongs to, then builds the
	 * unsaved Admission. The student is either the one from an earlier admission of this
	 * application, the existing active student, the linked student, or a newly created one.
	 * Students from earlier admissions or links receive this program's latest admission
	 * conditions. A new student gets the applicant's relationships and addresses copied.
	 * fromDirectAdmissionLoader set to true skips the condition and document checks.
	 */
	private Admission processAdmissionRequest(ApplicationAdmissionDetail applicationAdmissionDetail, boolean fromDirectAdmissionLoader) {
		// Only CONFIRMED admissions outside the loader are checked; PROVISIONAL ones skip both
		// verifications.
		if (AdmissionType.CONFIRMED.equals(applicationAdmissionDetail.getAdmissionType()) && !fromDirectAdmissionLoader) {
			verifyWhetherAdmissionConditionAreNotFulfill(applicationAdmissionDetail);
			verifyWhetherAdmissionDocumentsArePending(applicationAdmissionDetail);
		}
		ApplicationProgram applicationProgram = applicationAdmissionDetail.getApplicationProgram();
		Batch batch = applicationAdmissionDetail.getProgramBatchSeatConfiguration().getBatch();
		Program program = batch.getProgram();
		Application application = applicationProgram.getApplication();
		GenderCSM gender = application.getPerson().getGenderCSM();
		IntakeYear intakeYear = batch.getIntakeYear();
		ProgramCategory pc = program.getProgramCategory();

		// The duplicate check runs before any student is created or updated.
		verifyDuplicateAdmission(application, program.getId(), batch.getId());

		Student referencedStudent = null;
		// If the application already has admission details, the student of their first admission
		// is reused. The variable named studentId holds that admission's id, which is used to load
		// the admission and reach its student.
		List<ApplicationAdmissionDetail> havingAdmissions = applicationAdmissionDetailService.findByApplicationId(application.getId(),
				Boolean.TRUE);
		if (!havingAdmissions.isEmpty()) {
			Long studentId = havingAdmissions.get(0).getAdmissions().stream().findFirst().get().getId();
			Admission admissionData = admissionService.findAdmissionById(studentId);
			if (admissionData != null) {
				referencedStudent = admissionData.getStudent();
				// Linking the application to the found student makes later steps in the approval
				// methods follow the linked-student branches.
				application.setLinkStudentId(referencedStudent);
				ApplicantPerson applicantPerson = application.getPerson();
				Set<AdmissionConditionDetail> admissionConditionDetails = applicantPerson.getAdmissionConditionDetail();
				if (CollectionUtils.isNotEmpty(admissionConditionDetails)) {
					for (AdmissionConditionDetail applicantPersonConditionDetail : admissionConditionDetails) {
						// Only condition details belonging to this application program and marked
						// latest are copied. Clearing the id during mapping makes each copy a new
						// program-wise condition row on the student's person.
						if (applicantPersonConditionDetail.getApplicationProgramAdmissionDetails()
								.getApplicationProgram() != null
								&& applicantPersonConditionDetail.getApplicationProgramAdmissionDetails()
										.getApplicationProgram().getId() == applicationProgram.getId() && Boolean.TRUE
										.equals(applicantPersonConditionDetail.getApplicationProgramAdmissionDetails()
												.getIsLatest())) {
							WSAdmissionConditionDetail personConditionDetail = mapper.map(applicantPersonConditionDetail,
									WSAdmissionConditionDetail.class);
							personConditionDetail.setId(null);
							StudentProgramWiseContitionDetail studentProgramWiseConditionDetail = mapper
									.map(personConditionDetail, StudentProgramWiseContitionDetail.class);
							studentProgramWiseConditionDetail.setPerson(referencedStudent.getPerson());
							referencedStudent.getPerson().getStudentProgramWiseContitionDetail()
									.add(studentProgramWiseConditionDetail);
						}
					}
				}
				// copy the applicant's external reference to the student when the student has none
			if(applicantPerson.getExternalSysRefThree() != null && referencedStudent.getPerson() != null && referencedStudent.getPerson().getExternalSysRefThree() == null)
				{referencedStudent.getPerson().setExternalSysRefThree(applicantPerson.getExternalSysRefThree());}
				// Both the student, with its new conditions and external reference, and the
				// application, with its link, are saved.
				studentService.update(referencedStudent);
				applicationDAO.update(application);
			}
		}
		else if (application.getExistingStudent() != null && application.getExistingStudent().getStatus()) {
			// An existing active student is reused as it is; only the accounting key is refreshed
			// from the applicant.
			referencedStudent = application.getExistingStudent();
			referencedStudent.setAccountingKey(application.getPerson().getAccountingKey());

		} else {
			Long studentId = null;

			// A linked student is loaded with its details and receives the latest conditions and
			// the applicant's contact details before being saved.
			if (application.getLinkStudentId() != null && application.getLinkStudentId().getId() != null) {
				studentId = application.getLinkStudentId().getId();
				referencedStudent = studentService.findStudentDetails(studentId);
				ApplicantPerson applicantPerson = application.getPerson();
				Set<AdmissionConditionDetail> admissionConditionDetails = applicantPerson.getAdmissionConditionDetail();
				if (CollectionUtils.isNotEmpty(admissionConditionDetails)) {
					for (AdmissionConditionDetail applicantPersonConditionDetail : admissionConditionDetails) {
						if (applicantPersonConditionDetail.getApplicationProgramAdmissionDetails()
								.getApplicationProgram() != null
								&& applicantPersonConditionDetail.getApplicationProgramAdmissionDetails()
										.getApplicationProgram().getId() == applicationProgram.getId() && Boolean.TRUE
										.equals(applicantPersonConditionDetail.getApplicationProgramAdmissionDetails()
												.getIsLatest())) {

							WSAdmissionConditionDetail personConditionDetail = mapper.map(applicantPersonConditionDetail,
									WSAdmissionConditionDetail.class);
							personConditionDetail.setId(null);
							StudentProgramWiseContitionDetail studentProgramWiseConditionDetail = mapper
									.map(personConditionDetail, StudentProgramWiseContitionDetail.class);
							studentProgramWiseConditionDetail.setPerson(referencedStudent.getPerson());
							referencedStudent.getPerson().getStudentProgramWiseContitionDetail()
									.add(studentProgramWiseConditionDetail);
						}
					}
				}
				updateContactDetailsForStudent(application.getPerson(), referencedStudent,
						applicationAdmissionDetail.getIsExistingStudent());
			// copy the applicant's external reference to the student when the student has none
			if(applicantPerson.getExternalSysRefThree() != null && referencedStudent.getPerson() != null && referencedStudent.getPerson().getExternalSysRefThree() == null){
				referencedStudent.getPerson().setExternalSysRefThree(applicantPerson.getExternalSysRefThree());} 
				studentService.update(referencedStudent);

			} else {
				// A new student is mapped from the applicant person, marked for password reset and
				// internal, and given the applicant's accounting key and running number. It is
				// saved, then reloaded with details for the relationship copy.
				referencedStudent = applicantToStudentMapper.map(application.getPerson());
				referencedStudent.setAccountingKey(application.getPerson().getAccountingKey());
				referencedStudent.setWhetherPasswordReset(true);
				academiaHelper.setUserDetails(referencedStudent);
				referencedStudent.setWhetherInternal(true);
				referencedStudent.setApplicationCodeRunningNumber(application.getApplicationCodeRunningNumber());
				studentId = studentService.create(referencedStudent);
				Student studentPerson = studentService.findStudentDetails(studentId);

					// Relationships are copied only when the new student's person has none
					// recorded yet.
					if (personRelationshipService
							.findPersonRelationByPersonIdIsExist(referencedStudent.getPerson().getId())
							.equals(false)) {
						Long applicantPersonId = application.getPerson().getId();
						List<ApplicantPersonRelationship> applicantRelationshipPerson = applicantPersonRelationshipService
								.findByApplicantPersonId(applicantPersonId, Boolean.FALSE);
						Person person = studentPerson.getPerson();
						for (ApplicantPersonRelationship applicantRelationships : applicantRelationshipPerson) {
							PersonRelationship personRelationship = new PersonRelationship();
							personRelationship.setPerson(person);
							personRelationship.setRelationship(applicantRelationships.getRelationship());
							personRelationship.setIsDeleted(applicantRelationships.getIsDeleted());
							WSApplicantPerson wsApplicantRelatedPerson = mapper
									.map(applicantRelationships.getRelatedPerson(), WSApplicantPerson.class);
							Person relatedPerson = mapper.map(wsApplicantRelatedPerson, Person.class);
							// A related person is copied as a new record (id cleared) unless the
							// applicant relation points to a referred student, in which case that
							// student's person is reused.
							if (applicantRelationships.getRelatedPerson().getReferredStudent() == null) {
								relatedPerson.setId(null);
							} else {
								relatedPerson = applicantRelationships.getRelatedPerson().getReferredStudent()
										.getPerson();
							}
							// The saved related person returned here is what the relationship and
							// the copied addresses point at.
							Person personObj = personService.update(relatedPerson);

							personRelationship.setRelatedPerson(personObj);
							person.getPersonRelationships().add(personRelationship);
							personRelationshipService.create(personRelationship);

							Set<ApplicantAddress> applicantAddresses = applicantRelationships.getRelatedPerson()
									.getApplicantAddresses();
							// Each address of the related person is mapped with its id cleared, so
							// a new address row is made, and its custom data is copied. The parent
							// region is cleared when the applicant address has none.
							for (ApplicantAddress applicantAddress : applicantAddresses) {
								WSApplicantAddress wsApplicantAddress = mapper.map(applicantAddress,
										WSApplicantAddress.class);
								wsApplicantAddress.getAddress()
										.setAddressTextOtherLanguage(applicantAddress.getAddressTextOtherLanguage());
								wsApplicantAddress.getAddress().setId(null);

								Address address = mapper.map(wsApplicantAddress.getAddress(), Address.class);
								Set<AddressCustomData> addressCustomDataset = mapCustomData(
										applicantAddress.getCustomData(), address);
								address.setCustomData(addressCustomDataset);
								if (wsApplicantAddress.getAddress().getParentCountryRegion() == null) {
									address.setCountryRegionByParentRegionId(null);
								}
								PersonAddress personAddress = new PersonAddress();
								personAddress.setAddress(address);
								personAddress.setAddressType(address.getAddressType());
								personAddress.setIsDeleted(applicantAddress.getWhetherDeleted());
								personAddress.setIsPrimary(applicantAddress.getWhetherPrimary());
								personAddress.setPerson(personObj);
								person.getPersonAddresses().add(personAddress);
								}
							}
						}
					
				applicantToStudentMapper.addStudentMorePersonDetails(application.getId(), studentId, studentPerson,
						false, applicationAdmissionDetail.getApplicationProgram().getId());

			}
		}

		// The admission date set here is replaced below by the detail's admission date or a fresh
		// current time.
		Admission admission = new Admission();
		admission.setAcademyLocation(applicationAdmissionDetail.getAcademyLocation());
		admission.setApplicationAdmissionDetail(applicationAdmissionDetail);
		admission.setApplicationProgram(applicationProgram);
		admission.setBatch(batch);
		admission.setProgram(program);
		admission.setProgramBatchPeriodConfiguration(applicationAdmissionDetail.getProgramBatchPeriodConfiguration());
		admission.setProgramBatchSeatConfiguration(applicationAdmissionDetail.getProgramBatchSeatConfiguration());
		admission.setAdmissionDate(new Date());
		admission.setArriveDate(new Date());

		admission.setStudent(referencedStudent);
		// When ID generation rules apply to ADMISSION, the program must have a category, or a bare
		// validation exception is thrown. Intake year, gender and the period's academic term are
		// then read without null checks.
		if (idDefinitionDAO.findwhetherDrool("ADMISSION")) {
			if (pc == null) {
				throw new AcademiaApplicationException();
			}
			admission.setProgramCategory(pc.getCategoryName());
			admission.setIntakeYear(intakeYear.getCode());
			admission.setGender(gender.getValue());
			admission.setAcademicTerm(applicationAdmissionDetail.getProgramBatchPeriodConfiguration().getAcademicTerm().getCode());
		}

		// The detail's admission date wins when set; otherwise the current time is used.
		Date admissionDate = new Date();
		if (applicationAdmissionDetail.getAdmissionDate() != null) {
			admissionDate = applicationAdmissionDetail.getAdmissionDate();
		}
		admission.setAdmissionDate(admissionDate);

		// The status follows from the admission type and is written to both the admission and the
		// detail; when no status maps, neither changes.
		AdmissionStatusType admissionStatusType = AdmissionStatusType
				.findAdmissionStatusTypeByTypeOfAdmission(applicationAdmissionDetail.getAdmissionType());

		if (admissionStatusType != null) {
			admission.setStatus(admissionStatusType);
			applicationAdmissionDetailService.updateStatusById(admission.getApplicationAdmissionDetail().getId(),
					admissionStatusType);
		}
		
		//setting person from application person to student person.
		admission.getStudent().getPerson().setHaveYouStudiedAtUWC(application.getPerson().getHaveYouStudiedAtUWC());
		admission.getStudent().getPerson().setAreYouRegisteredAtOtherSAU(application.getPerson().getAreYouRegisteredAtOtherSAU());
		admission.getStudent().getPerson().setStudentNoAtUWC(application.getPerson().getStudentNoAtUWC());
		admission.getStudent().getPerson().setStudentNoAtOtherSAU(application.getPerson().getStudentNoAtOtherSAU());
		admission.getStudent().getPerson().setIsEnrolledTertiaryInstitute(application.getPerson().getIsEnrolledTertiaryInstitute());
		admission.getStudent().getPerson().setHpcsaRegNo(application.getPerson().getHpcsaRegNo());
		admission.getStudent().getPerson().setIsAdult(application.getPerson().getIsAdult());
		admission.getStudent().getPerson().setWhetherRPLApplicant(application.getPerson().getWhetherRPLApplicant());
		
		/* pick external ref no. from application program */
		if (applicationProgram.getExternalRefNo() != null && admission.getExtReferenceNo() == null) {
			admission.setExtReferenceNo(applicationProgram.getExternalRefNo());
		}
		return admission;
	}
	
	// variant for the automation job that fetches single fields instead of complete entities
	private Admission processAdmissionRequestForAutomationJob(ApplicationAdmissionDetail applicationAdmissionDetail,
			boolean fromDirectAdmissionLoader) {
		// Job variant of processAdmissionRequest: it checks pending documents for CONFIRMED
		// admissions but not conditions, looks up an earlier admission's student with a single DAO
		// query, and does not copy the external reference or the application program's external
		// ref number.
		if (AdmissionType.CONFIRMED.equals(applicationAdmissionDetail.getAdmissionType()) && !fromDirectAdmissionLoader) {
			verifyWhetherAdmissionDocumentsArePending(applicationAdmissionDetail);
		}
		ApplicationProgram applicationProgram = applicationAdmissionDetail.getApplicationProgram();
		Batch batch = applicationAdmissionDetail.getProgramBatchSeatConfiguration().getBatch();
		Program program = batch.getProgram();
		Application application = applicationProgram.getApplication();
		GenderCSM gender = application.getPerson().getGenderCSM();
		IntakeYear intakeYear = batch.getIntakeYear();
		ProgramCategory pc = program.getProgramCategory();

		verifyDuplicateAdmission(application, program.getId(), batch.getId());

		Student referencedStudent = null;
		// If an id comes back but no student is found, referencedStudent stays null and none of
		// the other branches run.
		Long studentId = applicationAdmissionDetailDAO.findByApplicationIdJob(application.getId(), Boolean.TRUE);
		if (studentId != null) {
			referencedStudent=studentDao.findByStudentId(studentId);
			if (referencedStudent != null) {
				application.setLinkStudentId(referencedStudent);
				ApplicantPerson applicantPerson = application.getPerson();
				Set<AdmissionConditionDetail> admissionConditionDetails = applicantPerson.getAdmissionConditionDetail();
				if (CollectionUtils.isNotEmpty(admissionConditionDetails)) {
					for (AdmissionConditionDetail applicantPersonConditionDetail : admissionConditionDetails) {
						if (applicantPersonConditionDetail.getApplicationProgramAdmissionDetails()
								.getApplicationProgram() != null
								&& applicantPersonConditionDetail.getApplicationProgramAdmissionDetails()
										.getApplicationProgram().getId() == applicationProgram.getId() && Boolean.TRUE
										.equals(applicantPersonConditionDetail.getApplicationProgramAdmissionDetails()
												.getIsLatest())) {

							WSAdmissionConditionDetail personConditionDetail = mapper.map(applicantPersonConditionDetail,
									WSAdmissionConditionDetail.class);
							personConditionDetail.setId(null);
							StudentProgramWiseContitionDetail studentProgramWiseConditionDetail = mapper
									.map(personConditionDetail, StudentProgramWiseContitionDetail.class);
							studentProgramWiseConditionDetail.setPerson(referencedStudent.getPerson());
							referencedStudent.getPerson().getStudentProgramWiseContitionDetail()
									.add(studentProgramWiseConditionDetail);
						}
					}
				}
				studentService.update(referencedStudent);
				applicationDAO.update(application);
			}
		}
		else if (application.getExistingStudent() != null && application.getExistingStudent().getStatus()) {
			referencedStudent = application.getExistingStudent();
			referencedStudent.setAccountingKey(application.getPerson().getAccountingKey());
		} else {
			studentId = null;

			if (application.getLinkStudentId() != null && application.getLinkStudentId().getId() != null) {
				studentId = application.getLinkStudentId().getId();
				referencedStudent = studentService.findStudentDetails(studentId);
				ApplicantPerson applicantPerson = application.getPerson();
				Set<AdmissionConditionDetail> admissionConditionDetails = applicantPerson.getAdmissionConditionDetail();
				if (CollectionUtils.isNotEmpty(admissionConditionDetails)) {
					for (AdmissionConditionDetail applicantPersonConditionDetail : admissionConditionDetails) {
						if (applicantPersonConditionDetail.getApplicationProgramAdmissionDetails()
								.getApplicationProgram() != null
								&& applicantPersonConditionDetail.getApplicationProgramAdmissionDetails()
										.getApplicationProgram().getId() == applicationProgram.getId() && Boolean.TRUE
										.equals(applicantPersonConditionDetail.getApplicationProgramAdmissionDetails()
												.getIsLatest())) {

							WSAdmissionConditionDetail personConditionDetail = mapper.map(applicantPersonConditionDetail,
									WSAdmissionConditionDetail.class);
							personConditionDetail.setId(null);
							StudentProgramWiseContitionDetail studentProgramWiseConditionDetail = mapper
									.map(personConditionDetail, StudentProgramWiseContitionDetail.class);
							studentProgramWiseConditionDetail.setPerson(referencedStudent.getPerson());
							referencedStudent.getPerson().getStudentProgramWiseContitionDetail()
									.add(studentProgramWiseConditionDetail);
						}
					}
				}
				// Passing false means the applicant's email always replaces the student's primary
				// email, whatever the toggle says.
				updateContactDetailsForStudent(application.getPerson(), referencedStudent,
						false);
			
				studentService.update(referencedStudent);
			} else {
				ApplicantPerson applicantPerson = application.getPerson();
				referencedStudent = applicantToStudentMapper.map(applicantPerson);
				referencedStudent.setAccountingKey(application.getPerson().getAccountingKey());
				referencedStudent.setWhetherPasswordReset(true);
				academiaHelper.setUserDetails(referencedStudent);
				referencedStudent.setWhetherInternal(true);
				referencedStudent.setApplicationCodeRunningNumber(application.getApplicationCodeRunningNumber());
				// Created and reloaded through the DAO rather than the student service.
				studentId = studentDao.create(referencedStudent);
				Student studentPerson = studentDao.findStudentDetails(studentId);

				// Relationships are copied when the new person has a non-null related-relationship
				// collection and the applicant has relationships; existing relationships are not
				// checked first.
				if (studentPerson.getPerson() != null && studentPerson.getPerson().getRelatedPersonRelationships() != null) {
					Long applicantPersonId = application.getPerson().getId();
					List<ApplicantPersonRelationship> applicantRelationshipPerson = applicantPersonRelationshipService
							.findByApplicantPersonId(applicantPersonId, Boolean.FALSE);
					if (!applicantRelationshipPerson.isEmpty()) {
						Person person = studentPerson.getPerson();
						for (ApplicantPersonRelationship applicantRelationships : applicantRelationshipPerson) {
							PersonRelationship personRelationship = new PersonRelationship();
							personRelationship.setPerson(person);
							personRelationship.setRelationship(applicantRelationships.getRelationship());
							personRelationship.setIsDeleted(applicantRelationships.getIsDeleted());
							WSApplicantPerson wsApplicantRelatedPerson = mapper
									.map(applicantRelationships.getRelatedPerson(), WSApplicantPerson.class);
							Person relatedPerson = mapper.map(wsApplicantRelatedPerson, Person.class);
							if (applicantRelationships.getRelatedPerson().getReferredStudent() == null) {
								relatedPerson.setId(null);
							} else {
								relatedPerson = applicantRelationships.getRelatedPerson().getReferredStudent()
										.getPerson();
							}
							Person personObj = personService.update(relatedPerson);

							personRelationship.setRelatedPerson(personObj);
							person.getPersonRelationships().add(personRelationship);
							personRelationshipService.create(personRelationship);

							Set<ApplicantAddress> applicantAddresses = applicantRelationships.getRelatedPerson()
									.getApplicantAddresses();
							for (ApplicantAddress applicantAddress : applicantAddresses) {
								WSApplicantAddress wsApplicantAddress = mapper.map(applicantAddress,
										WSApplicantAddress.class);
								wsApplicantAddress.getAddress()
										.setAddressTextOtherLanguage(applicantAddress.getAddressTextOtherLanguage());
								wsApplicantAddress.getAddress().setId(null);

								Address address = mapper.map(wsApplicantAddress.getAddress(), Address.class);
								Set<AddressCustomData> addressCustomDataset = mapCustomData(
										applicantAddress.getCustomData(), address);
								address.setCustomData(addressCustomDataset);
								if (wsApplicantAddress.getAddress().getParentCountryRegion() == null) {
									address.setCountryRegionByParentRegionId(null);
								}
								PersonAddress personAddress = new PersonAddress();
								personAddress.setAddress(address);
								personAddress.setAddressType(address.getAddressType());
								personAddress.setIsDeleted(applicantAddress.getWhetherDeleted());
								personAddress.setIsPrimary(applicantAddress.getWhetherPrimary());
								personAddress.setPerson(personObj);
								person.getPersonAddresses().add(personAddress);
							}
						}
					}
				}
				// The job-specific mapper call also receives the loaded application.
				applicantToStudentMapper.addStudentMorePersonDetailsForAutomationJob(application.getId(), studentId,
						studentPerson, false, applicationAdmissionDetail.getApplicationProgram().getId(), application);

			}
		}

		Admission admission = new Admission();
		admission.setAcademyLocation(applicationAdmissionDetail.getAcademyLocation());
		admission.setApplicationAdmissionDetail(applicationAdmissionDetail);
		admission.setApplicationProgram(applicationProgram);
		admission.setBatch(batch);
		admission.setProgram(program);
		admission.setProgramBatchPeriodConfiguration(applicationAdmissionDetail.getProgramBatchPeriodConfiguration());
		admission.setProgramBatchSeatConfiguration(applicationAdmissionDetail.getProgramBatchSeatConfiguration());
		admission.setAdmissionDate(new Date());
		admission.setArriveDate(new Date());

		admission.setStudent(referencedStudent);
		// Same category, intake year, gender and academic term rule as the interactive variant.
		if (idDefinitionDAO.findwhetherDrool("ADMISSION")) {
			if (pc == null) {
				throw new AcademiaApplicationException();
			}
			admission.setProgramCategory(pc.getCategoryName());
			admission.setIntakeYear(intakeYear.getCode());
			admission.setGender(gender.getValue());
			admission.setAcademicTerm(applicationAdmissionDetail.getProgramBatchPeriodConfiguration().getAcademicTerm().getCode());
		}

		Date admissionDate = new Date();
		if (applicationAdmissionDetail.getAdmissionDate() != null) {
			admissionDate = applicationAdmissionDetail.getAdmissionDate();
		}
		admission.setAdmissionDate(admissionDate);

		AdmissionStatusType admissionStatusType = AdmissionStatusType
				.findAdmissionStatusTypeByTypeOfAdmission(applicationAdmissionDetail.getAdmissionType());

		if (admissionStatusType != null) {
			admission.setStatus(admissionStatusType);
			applicationAdmissionDetailService.updateStatusById(admission.getApplicationAdmissionDetail().getId(),
					admissionStatusType);
		}
		
		//setting person from application person to student person.
		admission.getStudent().getPerson().setHaveYouStudiedAtUWC(application.getPerson().getHaveYouStudiedAtUWC());
		admission.getStudent().getPerson().setAreYouRegisteredAtOtherSAU(application.getPerson().getAreYouRegisteredAtOtherSAU());
		admission.getStudent().getPerson().setStudentNoAtUWC(application.getPerson().getStudentNoAtUWC());
		admission.getStudent().getPerson().setStudentNoAtOtherSAU(application.getPerson().getStudentNoAtOtherSAU());
		admission.getStudent().getPerson().setIsEnrolledTertiaryInstitute(application.getPerson().getIsEnrolledTertiaryInstitute());
		admission.getStudent().getPerson().setHpcsaRegNo(application.getPerson().getHpcsaRegNo());
		admission.getStudent().getPerson().setIsAdult(application.getPerson().getIsAdult());
		admission.getStudent().getPerson().setWhetherRPLApplicant(application.getPerson().getWhetherRPLApplicant());
		
		// Returned without setting the external reference number.
		return admission;
	}

	// Checks whether an admission already exists for the same program and batch

	public void verifyDuplicateAdmission(Application application, Long programId, Long batchId) {
		// For an existing active student, the lookup is by student id and a false result is
		// rejected. For everyone else it is by application id and a true result is rejected. Both
		// cases throw ADMISSION_ALREADY_EXIST_WITH_SAME_PROGRAM_BATCH_TYPE.
		if (application.getExistingStudent() != null && application.getExistingStudent().getStatus()) {
			Boolean existingAdm = admissionService.checkWhetherExisting(null, programId, batchId,
					application.getExistingStudent().getId());

			if (!existingAdm) {
				throw new AcademiaApplicationException("ADMISSION_ALREADY_EXIST_WITH_SAME_PROGRAM_BATCH_TYPE",
						ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
		} else {
			Boolean existingAdm = admissionService.checkWhetherExisting(application.getId(), programId, batchId, null);

			if (existingAdm) {
				throw new AcademiaApplicationException("ADMISSION_ALREADY_EXIST_WITH_SAME_PROGRAM_BATCH_TYPE",
						ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
		}
	}

	/**
	 * Blocks approval while admission-level documents are pending, not counting applicant-based
	 * documents. For example, 3 pending admission documents with 1 applicant-based leave 2, and
	 * the approval is refused if any required document of the application is PENDING. If both
	 * pending documents are applicant-based, the remainder is 0 and nothing is thrown here.
	 */
	@Override
	@Transactional(readOnly = false, propagation = org.springframework.transaction.annotation.Propagation.REQUIRED)
	public void verifyWhetherAdmissionDocumentsArePending(ApplicationAdmissionDetail applicationAdmissionDetail) {
		SearchDocumentRequest searchDocumentRequest = new SearchDocumentRequest();
		searchDocumentRequest.setApplicableAt(ApplicableAt.ADMISSION);
		searchDocumentRequest.setStatus(DocumentStatus.PENDING);
		searchDocumentRequest.setApplicationId(applicationAdmissionDetail.getApplicationProgram().getApplication().getId());
		searchDocumentRequest.setProgramBatchSeatConfId(applicationAdmissionDetail.getProgramBatchSeatConfiguration().getId());
		// This call can itself throw when a pending characteristics document matches the
		// applicant; otherwise it returns the number of applicant-based documents.
		long characteristicsBasedDocument = whetherCharacteristicsDocumentsArePending(applicationAdmissionDetail);
		long noOfDocsRequiredForAdmission = applicationRequiredDocumentService
				.findTotalApplicationRequiredDocumentsCount(searchDocumentRequest);

		noOfDocsRequiredForAdmission = noOfDocsRequiredForAdmission - characteristicsBasedDocument;

		long applicationId = applicationAdmissionDetail.getApplicationProgram().getApplication().getId();
		List<ApplicationRequiredDocuments> appRequiredDocList = applicationRequiredDocumentsService
				.findListOfRequiredDocumentByApplicationId(applicationId);

		// The loop runs over all required documents of the application, not only those of this
		// seat configuration, and the first PENDING one throws while the remainder is positive.
		for (ApplicationRequiredDocuments applicationRequiredDocuments : appRequiredDocList) {
			if ((noOfDocsRequiredForAdmission > 0)
					&& applicationRequiredDocuments.getStatus().equals(DocumentStatus.PENDING)) {
				throw new AcademiaApplicationException("document_not_submitted", ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
		}
	}

	/**
	 * Finds pending ADMISSION documents of the seat configuration's selection process and matches
	 * each rule against the applicant. A rule is a JSON object with optional keys: Nationality,
	 * AreYouAsylumSeeker, AreYouPermanentResident, AreYouCitizen, Bursary and Disabilities. When
	 * all six criteria match for a pending document, it throws submit_characteristics_document. It
	 * returns how many matched documents are APPLICANTBASED.
	 */
	public long whetherCharacteristicsDocumentsArePending(ApplicationAdmissionDetail applicationAdmissionDetail) {
		Set<ProgramSelectionProcessDocument> programSelectionProcessDocumentSet = new HashSet<ProgramSelectionProcessDocument>();
		List<Long> programSelectionProcessIds = new ArrayList<>();
		Boolean isAsylumSeeker = false;
		Boolean isPermanentResident =false;
		Boolean isCitizen = false;
		String nationality = "";
		Boolean isBursary = null;
		List<String> disabilityValues = new ArrayList<String>();
		long noOfApplicantBasedDocuments = 0;
		long applicationId = applicationAdmissionDetail.getApplicationProgram().getApplication().getId();
		// The application is loaded with person details, then its person is replaced by one
		// fetched separately so flags, nationality and disabilities are available.
		Application applicationDetail = applicationDAO.findByIdWithPersonDetails(applicationId);
		applicationDetail.setPerson(
				applicationDAO.findApplicantPersonDetailsByApplicationId(applicationId).getPerson());
		if(applicationDetail != null && applicationDetail.getPerson() != null){
			ApplicantPerson applicantPerson = applicationDetail.getPerson();

			isAsylumSeeker = applicantPerson.getIsAsylumSeeker();
			isPermanentResident = applicantPerson.getIsPermanentResident();
			isCitizen = applicantPerson.getIsLearnerSACitizen();
			isBursary = applicantPerson.getIsBursaryRequirements();
			Nationality nationalityObj = applicantPerson.getNationality();
			if(nationalityObj != null){
				nationality = nationalityObj.getValue();
			}
			Set<ApplicantPersonDisability> applicantPersonDisabilitySet = applicantPerson.getApplicantPersonDisability();
			
			// Collects the value of each disability entry for the Disabilities rule below.
			for (ApplicantPersonDisability applicantPersonDisability : applicantPersonDisabilitySet) {
				DropDown dropdown =  applicantPersonDisability.getHaveDisabilities();
				disabilityValues.add(dropdown.getValue());
			}
		}
		ProgramBatchSeatConfiguration programBatchSeatConfiguration = applicationAdmissionDetail
				.getProgramBatchSeatConfiguration();
		// At most one selection process is consulted, the one attached to this seat configuration.
		ProgramSelectionProcess programSelectionProcess = programSelectionProcessService
				.findByProgramBatchSeatConfiguration(programBatchSeatConfiguration.getId());
		if (programSelectionProcess != null) {
			programSelectionProcessIds.add(programSelectionProcess.getId());
		}
		List<ApplicationRequiredDocuments> applicationRequiredDocuments = applicationRequiredDocumentService
				.findRequiredDocumentsBasedOnApplicability(applicationId, programSelectionProcessIds,
						ApplicableAt.ADMISSION, DocumentStatus.PENDING);
		 Set<ProgramSelectionProcessDocument> newProgramSelectionProcessDocument = new HashSet<ProgramSelectionProcessDocument>() ;
		// Keeps the selection-process documents whose type matches a pending required document;
		// the set drops duplicates.
		for(ApplicationRequiredDocuments applicationRequiredDocument : applicationRequiredDocuments){
			
			programSelectionProcessDocumentSet = applicationRequiredDocument.getProgramSelectionProcessId()
					.getProgramSelectionProcessDocument();
			for(ProgramSelectionProcessDocument proSelectionProcessDocument : programSelectionProcessDocumentSet)
			{
				if(applicationRequiredDocument.getDocumentType().getId().equals(proSelectionProcessDocument.getDocumentType().getId()))
				{
					newProgramSelectionProcessDocument.add(proSelectionProcessDocument);
				}
			}
			
		}

		for (ProgramSelectionProcessDocument programSelectionProcessDocument : newProgramSelectionProcessDocument) {
			if (programSelectionProcessDocument.getApplicableAt().getCodeValue()
					.equalsIgnoreCase("ADMISSION")) {
				// The APPLICANTBASED comparison is exact and case-sensitive, while ADMISSION above
				// ignores case.
				if(programSelectionProcessDocument.getApplicability().equals("APPLICANTBASED")) {
					noOfApplicantBasedDocuments++;
				}
				String applicabilityRule = programSelectionProcessDocument.getApplicabilityRule();
				int isCharacteristicsMatched = 0; // if set to 6 mean characteristic document is not yet submitted.

				String ruleNationality = null;
				String ruleIsAsylumSeeker = null;
				String ruleIsPermanentResident = null;
				String ruleIsCitizen = null;
				String ruleDisability = null;
				String ruleBursary = null;
				// A null rule is replaced before parsing; a ParseException becomes
				// failed_document_applicability.
				if(applicabilityRule == null){
					applicabilityRule = "";
				}
				try {
					JSONParser parser = new JSONParser(448);
					JSONObject object = (JSONObject) parser.parse(applicabilityRule);

					// A key that is absent leaves its criterion unconstrained, which counts as
					// matched below.
					if( object.get("Nationality") != null)
						ruleNationality =  object.get("Nationality").toString();
					if( object.get("AreYouAsylumSeeker") != null)
						 ruleIsAsylumSeeker =  object.get("AreYouAsylumSeeker").toString();
					if( object.get("AreYouPermanentResident") != null)
						 ruleIsPermanentResident =  object.get("AreYouPermanentResident").toString();
					if( object.get("AreYouCitizen") != null)
						 ruleIsCitizen =  object.get("AreYouCitizen").toString();
					if( object.get("Disabilities") != null)
						 ruleDisability =  object.get("Disabilities").toString();
					if( object.get("Bursary") != null)
						 ruleBursary =  object.get("Bursary").toString();
					
					if(ruleNationality == null || nationality.equalsIgnoreCase(ruleNationality))
						isCharacteristicsMatched++;
					// Yes/no criteria match on Y for true and N for false; a null applicant value
					// counts as N. For example, a rule of N with an unset flag matches.
					if(ruleIsAsylumSeeker == null || (isAsylumSeeker == null && ruleIsAsylumSeeker.equalsIgnoreCase("N")) || 
						(Boolean.FALSE.equals(isAsylumSeeker) && ruleIsAsylumSeeker.equalsIgnoreCase("N")) || 
							(Boolean.TRUE.equals(isAsylumSeeker) && ruleIsAsylumSeeker.equalsIgnoreCase("Y")))
						isCharacteristicsMatched++;
					
					if(ruleIsPermanentResident == null || (isPermanentResident == null && ruleIsPermanentResident.equalsIgnoreCase("N")) || 
						(Boolean.FALSE.equals(isPermanentResident) && ruleIsPermanentResident.equalsIgnoreCase("N")) || 
							(Boolean.TRUE.equals(isPermanentResident) && ruleIsPermanentResident.equalsIgnoreCase("Y")))
						isCharacteristicsMatched++;
					
					if(ruleIsCitizen == null || (isCitizen == null && ruleIsCitizen.equalsIgnoreCase("N")) || 
						(Boolean.FALSE.equals(isCitizen) && ruleIsCitizen.equalsIgnoreCase("N")) || 
							(Boolean.TRUE.equals(isCitizen) && ruleIsCitizen.equalsIgnoreCase("Y")))
						isCharacteristicsMatched++;

					if(ruleBursary == null || (isBursary == null && ruleBursary.equalsIgnoreCase("N")) || 
						(Boolean.FALSE.equals(isBursary) && ruleBursary.equalsIgnoreCase("N")) || 
							(Boolean.TRUE.equals(isBursary) && ruleBursary.equalsIgnoreCase("Y")))
						isCharacteristicsMatched++;
					// The disability criterion matches when any value equals the rule, or the rule
					// is "not none" and some value is not "none". With no values at all it does
					// not match, unless the rule is absent.
					if(ruleDisability != null){
						for(String disability : disabilityValues){
							if(disability.equalsIgnoreCase(ruleDisability)){
								isCharacteristicsMatched++;
								break;
							} else if(ruleDisability.equalsIgnoreCase("not none") && !disability.equalsIgnoreCase("none")){
								isCharacteristicsMatched++;
								break;
							}
						}
					} else {
						isCharacteristicsMatched++;
					}
					// Six increments mean every criterion matched, so the applicant owes this
					// still-pending document and approval stops. Five matches let it pass.
					if(isCharacteristicsMatched == 6){
						throw new AcademiaApplicationException("submit_characteristics_document", ErrorCodeEnum.VALIDATION_EXCEPTION);
					}
				} catch (ParseException e) {
					throw new AcademiaApplicationException("failed_document_applicability", ErrorCodeEnum.VALIDATION_EXCEPTION);
				}
			}
		}
		return noOfApplicantBasedDocuments;
	}

	/**
	 * Creates the student's current-period row for the admission's period and seat configuration,
	 * using the section from the admission detail. It then pushes the new row's id to the external
	 * integration; push failures are logged and do not stop the approval.
	 */
	private void associateProgramBatchStudentToAdmission(Admission admission) {
		ProgramBatchStudent programBatchStudent = new ProgramBatchStudent();
		programBatchStudent.setAdmission(admission);
		programBatchStudent.setIsCurrentPeriod(true);
		programBatchStudent.setIsCurrentSection(true);
		programBatchStudent.setIsPeriodCompleted(false);
		programBatchStudent.setEntryDate(new Date());

		WSPeriodRegistrationDetail wsPeriodRegistrationDetail = programBatchPeriodConfigurationService
				.findRegistrationDetail(admission.getProgramBatchPeriodConfiguration().getId());

		// When the period has registration details, the row waits in PENDING and records no
		// approver.
		if (wsPeriodRegistrationDetail != null) {
			programBatchStudent.setPromotionEnrollmentStatus(PromotionEnrollmentStatus.PENDING);
		} else {
			// Otherwise the row is approved now by the security-context user, or user id 1 when
			// none is available. It is ENROLLED only when the period enrols directly.
			Long userId = academiaHelper.getUserIdFromTheSecurityContext();
			User user = new User();
			if (userId != null) {
				user.setId(userId);
			} else {
				user.setId(1L);
			}
			Boolean isEnrolledDirectly = programBatchPeriodConfigurationService
					.findIsEnrolledDirectly(admission.getProgramBatchPeriodConfiguration().getId());
			if (isEnrolledDirectly != null && isEnrolledDirectly) {
				programBatchStudent.setPromotionEnrollmentStatus(PromotionEnrollmentStatus.ENROLLED);
			} else {
				programBatchStudent.setPromotionEnrollmentStatus(PromotionEnrollmentStatus.PENDING);
			}
			programBatchStudent.setRequestApprovedDate(new Date());
			programBatchStudent.setApprovedBy(user);
			// For late admissions, each fee plan rule stage flagged to bill late-admitted students
			// creates a bill. Each bill replaces the previous one on the row, so the last flagged
			// stage's bill is the one kept.
			List<WSFeePlanRuleStage> wSFeePlanRuleStage=feePlanRuleStageService.isLateAdmissionStudent(admission.getProgramBatchSeatConfiguration().getId());
			if(wSFeePlanRuleStage != null && !wSFeePlanRuleStage.isEmpty()){
				wSFeePlanRuleStage.stream().forEach(wsFeePlanRuleStage ->{
				if(wSFeePlanRuleStage != null && wsFeePlanRuleStage.getWhetherGeneratebillsForStdLateAdm()!=null &&
						wsFeePlanRuleStage.getWhetherGeneratebillsForStdLateAdm()==true){
					
					Long stdId = programBatchStudent.getAdmission().getStudent().getId();
				Long	billId=	billHeaderService.CreateBillForLatePeriodErollment(admission.getProgramBatchSeatConfiguration().getId(),
						stdId, 
						wsFeePlanRuleStage.getFeePlanId(),
						new Date());
				BillHeader findBillById = billHeaderService.findById(billId);
				programBatchStudent.setBillHeader(findBillById);
				}
				});
			}
		}
		programBatchStudent.setProgramBatchPeriodConfiguration(admission.getProgramBatchPeriodConfiguration());
		programBatchStudent.setProgramBatchSeatConfiguration(admission.getProgramBatchSeatConfiguration());
		programBatchStudent.setBatch(admission.getProgramBatchSeatConfiguration().getBatch());
		programBatchStudent.setSection(admission.getApplicationAdmissionDetail().getSection());

		// The id returned by the create is what the integration push receives.
		Long id = programBatchStudentService.create(programBatchStudent);
		try {
			ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.debug(
					"[STUDENT] [ERP] WSApplicationWriter:associateProgramBatchStudentToAdmission triggered for Freshsales");
			academiaFreshsalesIntegrationService.readAndPushStudentUpdateToFreshsales(null, Collections.singleton(id));
		} catch (Exception e) {
			ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.error(
					"[STUDENT] [ERP] WSApplicationWriter:associateProgramBatchStudentToAdmission Exception occured while processing the application:: ",
					e);
		}
	}

	/**
	 * True when any billing date of the rule's fee plan equals today as given by
	 * DAOUtil.CurrentDate; a null or empty billing set gives false.
	 */
	@Override
	public Boolean whetherBillGeneratedOrNot(FeePlanRule feePlanRule) {
		if (feePlanRule.getFeePlan().getFeePlanBillings() != null) {
			for (FeePlanBilling feePlanBilling : feePlanRule.getFeePlan().getFeePlanBillings()) {
				if (feePlanBilling.getDateOfBilling().compareTo(DAOUtil.CurrentDate()) == 0) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Handles the student code after admission. Without an existing student and with no drool
	 * name, it generates a unique id. When the toggle drop-down exists, the applicant's non-blank
	 * national ID becomes the code. It then saves and runs the email change. A specific drool name
	 * makes the admission's own code the student code.
	 */
	private void updateStudent(Application application, Admission admission) {
		if (application.getExistingStudent() == null && admission.getDroolName() == null) {
			String sommetToggle = "isForSommet";
			String value = "true";
			Student student = admission.getStudent();
			entitySequenceGenerator.setGenerateUniqueId(student, student.getId());

			// The drop-down is only tested for presence; a blank or missing national ID leaves the
			// generated code.
			DropDown dropDown = dropDownService.getByTypeAndName(sommetToggle, value);

			if (dropDown != null) {
				String nationalId = application.getPerson().getNationalID();
				if (nationalId != null && !nationalId.trim().isEmpty()) {
					student.setCode(nationalId);
				}
			}
			studentService.update(student);
			// The email change runs after the save because it reloads the student and saves again.
			changeEmailIdsForVelocity(student);
		} else if (admission.getDroolName().equals("ISBM_ID_GENERATION_RULE_ADMISSION_ID")) {
			// The code comes from the admission, which the drool rule has filled for this name.
			Student student = admission.getStudent();
			student.setCode(admission.getCode());
			studentService.update(student);
		}

	}
	
	/**
	 * Throws MANDATORY_CONDITIONS_PENDING when the application program has admission details and
	 * any applicable condition of them is unfulfilled; with no such details, nothing is checked.
	 */
	@Override
	public void verifyWhetherAdmissionConditionAreNotFulfill(ApplicationAdmissionDetail applicationAdmissionDetail) {
		ApplicationProgramAdmissionDetails applicationProgramAdmissionDetails = applicationProgramAdmissionDetailsService.findByApplicationProgramId(applicationAdmissionDetail.getApplicationProgram().getId());
		if(applicationProgramAdmissionDetails != null && applicationProgramAdmissionDetails.getId() != null){
			List<AdmissionConditionDetail> admissionConditionDetailList = admissionConditionDetailService.findApplicableConditionsNotFulfill(applicationProgramAdmissionDetails.getId());
			if(admissionConditionDetailList != null && admissionConditionDetailList.size() > 0){
				throw new AcademiaApplicationException("MANDATORY_CONDITIONS_PENDING", ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
		}
		
	}
	
	/**
	 * Copies contact fields from the applicant to the student's person. The primary email is
	 * copied unless the toggle drop-down exists and the student is flagged as existing. The
	 * remaining phone, mobile and alternate fields are always overwritten, null values included.
	 */
	private void updateContactDetailsForStudent(ApplicantPerson person, Student referencedStudent, boolean isExistingStudent) {
		String sommetToggle = "isForSommet";
		String value = "true";
		DropDown dropDown = dropDownService.getByTypeAndName(sommetToggle, value);

		if (dropDown != null) {
			if (!isExistingStudent) { // the primary email of an existing student is kept
				referencedStudent.getPerson().setEmailId(person.getEmailId());
			}
		} else if (dropDown == null) {
			referencedStudent.getPerson().setEmailId(person.getEmailId());
		}
		referencedStudent.getPerson().setMobileCountryCode(person.getMobileCountryCode());
		referencedStudent.getPerson().setMobileNumber(person.getMobileNumber());
		referencedStudent.getPerson().setPhoneCountryCode(person.getPhoneCountryCode());
		referencedStudent.getPerson().setPhoneNo(person.getPhoneNo());
		referencedStudent.getPerson().setPhoneAreaCode(person.getPhoneAreaCode());
		referencedStudent.getPerson().setAlternateEmailId(person.getAlternateEmailId());
		referencedStudent.getPerson().setAlternateMobileCountryCode(person.getAlternateMobileCountryCode());
		referencedStudent.getPerson().setAlternateMobileNo(person.getAlternateMobileNo());
	}

	/**
	 * For a student linked from an earlier application, each document type brought by the
	 * applicant replaces the student's document of that type. The old document and its admission
	 * links are deleted, and a fresh copy is built from the applicant document. Ad-hoc documents
	 * are not moved here. Nothing is saved when no document was built.
	 */
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void moveApplicantDocumentToExistingStudentProfile(Student student, Long applicationId,
			Long programBatchSeatConfigId, Admission admission) {
		// Deduplicates the general-type documents by id as they are appended; documents already in
		// the seat-configuration list are not compared.
		Set<Long> applicationRequiredDocumentsIds = new HashSet<Long>();
		List<ApplicationRequiredDocuments> applicantDocuments = findApplicantDocuments(applicationId,
				programBatchSeatConfigId);
		List<StudentDocument> existingStudentDocuments = studentDocumentDAO.findByStudentId(student.getId());
		List<ApplicationRequiredDocuments> applicantGeneralTypeDoc = applicationRequiredDocumentsService
				.findAllGeneralTypeDocument(applicationId);
		if (CollectionUtils.isNotEmpty(applicantGeneralTypeDoc)) {
			for (ApplicationRequiredDocuments applicationRequiredDocuments : applicantGeneralTypeDoc) {
				if (!applicationRequiredDocumentsIds.contains(applicationRequiredDocuments.getId())) {
					applicantDocuments.add(applicationRequiredDocuments);
					applicationRequiredDocumentsIds.add(applicationRequiredDocuments.getId());
				}
			}
		}
		// Maps document type id to the student's document; the last document of a type wins.
		Map<Long, StudentDocument> existingStudentDocumentTypeMap = new HashMap<>();
		Set<Long> newStudentDocumentTypes = new HashSet<>();
		for (StudentDocument studentDocument : existingStudentDocuments) {
			if (studentDocument.getDocumentType() != null && studentDocument.getDocumentType().getId() != null) {
				existingStudentDocumentTypeMap.put(studentDocument.getDocumentType().getId(), studentDocument);
			}
		}

		List<StudentDocument> studentDocumentsRecordsToSave = new ArrayList<>();

		Set<Long> studentDocumentIds = new HashSet<Long>();
		for (ApplicationRequiredDocuments applicationRequiredDocuments : applicantDocuments) {
			// Links are removed before the document itself. The id set prevents deleting the same
			// document twice when two applicant documents share its type.
			if (existingStudentDocumentTypeMap.containsKey(applicationRequiredDocuments.getDocumentType().getId())) {
				StudentDocument studentDocument = existingStudentDocumentTypeMap
						.get(applicationRequiredDocuments.getDocumentType().getId());
				// delete the existing student document of the same type and its admission links
				List<Long> admissionStudentDocumentList = admissionStudentDocumentDAO
						.findDocumentsByStudentDocumentId(studentDocument.getId());
				if (CollectionUtils.isNotEmpty(admissionStudentDocumentList)) {
					admissionStudentDocumentDAO.deleteAll(admissionStudentDocumentList);
				}
				if (studentDocument != null) {
					if (!studentDocumentIds.contains(studentDocument.getId())) {
						studentDocumentDAO.delete(studentDocument);
						studentDocumentIds.add(studentDocument.getId());
					}
				}
			}
			// After any deletion, one new student document is built per type, so a replaced type
			// always gets the applicant's version.
			if (!newStudentDocumentTypes.contains(applicationRequiredDocuments.getDocumentType().getId())) {
				StudentDocument studentDocument = buildNewStudentDocumentFromApplicantDocument(admission, student,
						applicationRequiredDocuments);
				if (studentDocument.getDocumentType() == null || studentDocument.getDocumentType().getId() == null) {
					studentDocument.setSentToDMS(false);
					studentDocument.setNoOfTimesSentToDMS(0L);
					studentDocument.setSentToDMSDate(null);
				}
				studentDocumentsRecordsToSave.add(studentDocument);
				newStudentDocumentTypes.add(applicationRequiredDocuments.getDocumentType().getId());
			}
		}
		if (studentDocumentsRecordsToSave != null && !studentDocumentsRecordsToSave.isEmpty()) {
			studentDocumentDAO.updateAll(studentDocumentsRecordsToSave);
		}
	}

	/**
	 * Writes one completed, non-current, ENROLLED row for each period returned for the admission's
	 * batch, period and sequence. Each row gets entry and exit dates of now and is approved by the
	 * security-context user, or user id 1 when none or 0. Its section is the first section found
	 * for that period, or none. All rows are saved in one createAll call.
	 */
	private void insertPreviousPeriodRelatedDataInPBS(Admission admission) {
		List<ProgramBatchStudent> programBatchStudentList = new ArrayList<>();

		List<ProgramBatchPeriodConfiguration> programBatchPeriodConfigurationList = programBatchPeriodConfigurationService
				.findPeriodByBatchAndPeriodSequenceNew(admission.getBatch().getId(),
						admission.getProgramBatchPeriodConfiguration().getId(),
						admission.getProgramBatchPeriodConfiguration().getProgramPeriodSeq());

		List<Long> lstOfPeriodId = programBatchPeriodConfigurationList.stream().map(BaseEntity::getId)
				.collect(Collectors.toList());
		List<Section> sectionLst = null;
		Map<Long, Section> mapOfPeriodAndSection = null;
		// Sections are looked up only when some periods were returned; otherwise every row gets a
		// null section.
		if (lstOfPeriodId != null && !lstOfPeriodId.isEmpty()) {

			sectionLst = sectionDAO.findAllSectionsByPeriodId(lstOfPeriodId);
			if (CollectionUtils.isNotEmpty(sectionLst)) {
				mapOfPeriodAndSection = createMapOfSection(sectionLst);
			}
		}

		Long userId = academiaHelper.getUserIdFromTheSecurityContext();

		if (userId == null || userId.equals(0L))
			userId = 1L;

		for (ProgramBatchPeriodConfiguration programBatchPeriodConfiguration : programBatchPeriodConfigurationList) {
			Section section = mapOfPeriodAndSection != null
					? mapOfPeriodAndSection.get(programBatchPeriodConfiguration.getId())
					: null;

			ProgramBatchStudent programBatchStudent = new ProgramBatchStudent();
			programBatchStudent.setAdmission(admission);
			programBatchStudent.setIsCurrentPeriod(false);
			programBatchStudent.setIsCurrentSection(false);
			programBatchStudent.setIsPeriodCompleted(true);
			programBatchStudent.setEntryDate(new Date());
			programBatchStudent.setExitDate(new Date());

			User user = new User();
			user.setId(userId);

			programBatchStudent.setPromotionEnrollmentStatus(PromotionEnrollmentStatus.ENROLLED);
			programBatchStudent.setRequestApprovedDate(new Date());
			programBatchStudent.setApprovedBy(user);
			programBatchStudent.setProgramBatchPeriodConfiguration(programBatchPeriodConfiguration);
			programBatchStudent.setProgramBatchSeatConfiguration(admission.getProgramBatchSeatConfiguration());
			programBatchStudent.setBatch(programBatchPeriodConfiguration.getBatch());
			programBatchStudent.setSection(section);
			programBatchStudentList.add(programBatchStudent);
		}
		programBatchStudentDAO.createAll(programBatchStudentList);
	}

	/**
	 * Keeps the first section seen for each period id; sections with no period are skipped.
	 */
	private Map<Long, Section> createMapOfSection(List<Section> sectionLst) {
		Map<Long, Section> mapOfSection = new HashMap<>();
		sectionLst.stream()
				.filter(section -> section.getPeriod() != null && !mapOfSection.containsKey(section.getPeriod().getId()))
				.forEach(section -> mapOfSection.put(section.getPeriod().getId(), section));

		return mapOfSection;

	}
	
	/**
	 * Transfer academic topics from applicant profile of applications to admissions  
	 * @param application
	 * @param admission
	 */
	private void transferApplicantAcademicTopics(Application application,Admission admission) {
		// Any failure while copying topics is logged and not rethrown, so the approval continues.
		// Topics created before the failure are not removed here.
		try{
		Set<ApplicationAcademicTopics> applicationAcademicTopics		= application.getApplicationAcademicTopics();
		if (CollectionUtils.isNotEmpty(applicationAcademicTopics)) {
			List<StudentAcademicTopics> studentAcademicTopicsList = new ArrayList<>(applicationAcademicTopics.size());
			for (ApplicationAcademicTopics applicationAcademicTopicsList : applicationAcademicTopics) {
				// Only topics recorded for the admission's batch are copied.
				if(applicationAcademicTopicsList.getBatch().getId().equals(admission.getBatch().getId())){
				StudentAcademicTopics studentAcademicTopics = new StudentAcademicTopics();
				studentAcademicTopics.setAdmission(admission);
				studentAcademicTopics.setBatch(admission.getBatch());
				studentAcademicTopics.setAcademicSubTopics(applicationAcademicTopicsList.getAcademicSubTopics());
				studentAcademicTopics.setPeriod(applicationAcademicTopicsList.getPeriod());
				studentAcademicTopics.setDescription(applicationAcademicTopicsList.getDescription());
				studentAcademicTopics.setLastUpdate(applicationAcademicTopicsList.getLastUpdate());
				studentAcademicTopics.setLastUpdatedBy(applicationAcademicTopicsList.getLastUpdatedBy());
				studentAcademicTopics.setDate(applicationAcademicTopicsList.getDate());
				studentAcademicTopics.setStatus(applicationAcademicTopicsList.getStatus());
				studentAcademicTopics.setIsPublished(applicationAcademicTopicsList.getIsPublished());
				studentAcademicTopics.setIsUploadDocument(applicationAcademicTopicsList.getIsUploadDocument());
				studentAcademicTopics.setCreatedBy(applicationAcademicTopicsList.getCreatedBy());
				studentAcademicTopics.setCreatedAt(applicationAcademicTopicsList.getCreatedAt());
				studentAcademicTopics.setUpdatedBy(applicationAcademicTopicsList.getUpdatedBy());
				studentAcademicTopics.setUpdatedAt(applicationAcademicTopicsList.getUpdatedAt());


				// The id is set right after creation because the document and URL rows below
				// reference this topic.
				Long id = studentAcademicTopicsService.create(studentAcademicTopics);
				studentAcademicTopics.setId(id);
				Set<AcademicTopicDocument> academicTopicDocumentset = new HashSet<>(0);
				AcademicTopicDocument academicTopicDocument =null;
				for(ApplicationAcademicTopicDocument applicationAcademicTopicDocumentList : applicationAcademicTopicsList
						.getApplicantAcademicTopicDocuments()){
					Document document=new Document();
					academicTopicDocument=new AcademicTopicDocument();

					 // Each topic document becomes a new Document whose file is copied into
					 // examination/academicTopic.
					 document.setId(mapDocumentCommon(applicationAcademicTopicDocumentList.getDocument(),"examination","academicTopic"));

					academicTopicDocument.setDocument(document);

					if (academicTopicDocument != null) {

						academicTopicDocument.setStudentAcademicTopics(studentAcademicTopics);
						academicTopicDocumentService.create(academicTopicDocument);
					}
				}
				// URLs are copied by name and path, with the source's last update used as the
				// submission date.
				Set<AcademicTopicUrl> academicTopicUrlset = new HashSet<>(0);
				AcademicTopicUrl academicTopicUrl = null;
				for(ApplicationAcademicTopicUrl applicationAcademicTopicUrlList : applicationAcademicTopicsList
						.getApplicantAcademicTopicUrl()){
					academicTopicUrl =new AcademicTopicUrl();
					academicTopicUrl.setName(applicationAcademicTopicUrlList.getName());
					academicTopicUrl.setPath(applicationAcademicTopicUrlList.getPath());
					academicTopicUrl.setSubmissionDate(applicationAcademicTopicUrlList.getLastUpdate());

					if (academicTopicUrl != null) {
						academicTopicUrl.setStudentAcademicTopics(studentAcademicTopics);
						academicTopicUrlService.create(academicTopicUrl);
					}
				}
				studentAcademicTopicsList.add(studentAcademicTopics);
				
			 }
			}
		}
		}catch (Exception e) {
			LOGGER.error("[AdmissionApprovalServiceImpl] transferApplicantAcademicTopics.",e);
		}
	}
	
	/**
	 * Clones a document as a new row, id cleared. If it has a path, the file is copied from
	 * tempDir into basedir at baseDir/dir/file, here the parameter values. The new row's content
	 * is read from the copy. For example, source a.pdf becomes examination/academicTopic/a.pdf.
	 * Returns the new document id.
	 */
	private Long mapDocumentCommon(Document document, String baseDir, String dir){
		WSDocument wsDocument = mapper.map(document, WSDocument.class);
		wsDocument.setId(null);
		Document newDoc = mapper.map(wsDocument, Document.class);

		if (null != newDoc.getPath()) {

			String newFileRelativeLocation = null;
			StringBuilder builder = new StringBuilder();
			builder.append(baseDir).append(File.separatorChar);

			builder.append(dir).append(File.separatorChar);

			// The source file is taken from tempDir, while the destination is under basedir,
			// because the parameter baseDir hides the field of the same name here.
			String currentFileLocation = tempDir + File.separatorChar + newDoc.getPath();
			// Get file name
			String pattern = Pattern.quote(System.getProperty("file.separator"));
			String[] splittedFileName = currentFileLocation.split(pattern);
			String fileName = splittedFileName[splittedFileName.length - 1];
			builder.append(fileName);
			newFileRelativeLocation = builder.toString();
			String newFileAbsoluteLocation = basedir + File.separatorChar + newFileRelativeLocation;
			fileHandler.copy(currentFileLocation, newFileAbsoluteLocation);
			newDoc.setPath(newFileRelativeLocation);
			byte[] content = fileHandler.read(basedir + File.separatorChar + newDoc.getPath());
			newDoc.setContent(content);
		}

		return documentService.create(newDoc);
	}
	/**
	 * Copies all nineteen custom fields of each applicant address entry into new address custom
	 * data with id cleared, version 0 and the given address as owner.
	 */
	private Set<AddressCustomData> mapCustomData(Set<ApplicantAddressCustomData> applicantAddressCustomData, Address address) {
		Set<AddressCustomData> addressCustomDataset = new HashSet<>();
		for (ApplicantAddressCustomData customData : applicantAddressCustomData) {
			AddressCustomData addressCustomData = new AddressCustomData();
			addressCustomData.setCf1(customData.getCf1());
			addressCustomData.setCf2(customData.getCf2());
			addressCustomData.setCf3(customData.getCf3());
			addressCustomData.setCf4(customData.getCf4());
			addressCustomData.setCf5(customData.getCf5());
			addressCustomData.setCf6(customData.getCf6());
			addressCustomData.setCf7(customData.getCf7());
			addressCustomData.setCf8(customData.getCf8());
			addressCustomData.setCf9(customData.getCf9());
			addressCustomData.setCf10(customData.getCf10());
			addressCustomData.setCf11(customData.getCf11());
			addressCustomData.setCf12(customData.getCf12());
			addressCustomData.setCf13(customData.getCf13());
			addressCustomData.setCf14(customData.getCf14());
			addressCustomData.setCf15(customData.getCf15());
			addressCustomData.setCf16(customData.getCf16());
			addressCustomData.setCf17(customData.getCf17());
			addressCustomData.setCf18(customData.getCf18());
			addressCustomData.setCf19(customData.getCf19());
			addressCustomData.setAddress(address);
			addressCustomData.setId(null);
			addressCustomData.setVersion(0L);
			addressCustomDataset.add(addressCustomData);
		}
		return addressCustomDataset;
	}

	/**
	 * Job form of the mandatory-condition check: it reads only the admission details id and throws
	 * MANDATORY_CONDITIONS_PENDING when any applicable condition is unfulfilled.
	 */
	public void verifyWhetherAdmissionConditionAreNotFulfillForJob(ApplicationAdmissionDetail applicationAdmissionDetail) {
		// fetches only the id instead of the complete entity
		Long applicationProgramAdmissionDetailId = applicationProgramAdmissionDetailsService.findByApplicationProgramIdForJob(applicationAdmissionDetail.getApplicationProgram().getId());
		if(applicationProgramAdmissionDetailId != null){
			List<AdmissionConditionDetail> admissionConditionDetailList = admissionConditionDetailService.findApplicableConditionsNotFulfill(applicationProgramAdmissionDetailId);
			if( CollectionUtils.isNotEmpty(admissionConditionDetailList)){
				throw new AcademiaApplicationException("MANDATORY_CONDITIONS_PENDING", ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
		}
		
	
	}
	
	 
	 
}
