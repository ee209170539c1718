/*
 * Runs the batch side of admission approval. It turns job models into admission-detail records and
 * links existing students to their applications. It approves one detail at a time, which sets up
 * the student's batch entry, mirrored sibling relationships, parent logins, roles, offer letter,
 * reactivation, a post-commit event and a job log. It also answers seat-capacity and
 * pending-document checks, and it generates student email, SSO details and an email audit.
 * addingProgram creates the records in ADMISSION_IN_PROGRESS that approveAdmssionForJob later
 * approves by id. The NameValueModel filled during approval carries the values that
 * emailGeneration takes as parameters.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.AdmissionStatusType;
import in.oblaro.academia.common.enumeration.AdmissionType;
import in.oblaro.academia.common.enumeration.ApplicationStatus;
import in.oblaro.academia.common.enumeration.GeneralConstants;
import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.common.model.ProgSlctnProcessSearchCriteria;
import in.oblaro.academia.common.wsentity.WSApplicationAdmissionDetail;
import in.oblaro.academia.common.wsentity.WSUser;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.AdmissionApprovalAutomationJobLogs;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.ApplicationAdmissionDetail;
import in.oblaro.academia.server.entity.ApplicationProgram;
import in.oblaro.academia.server.entity.BaseEntity;
import in.oblaro.academia.server.entity.DropDown;
import in.oblaro.academia.server.entity.ManageStudentEmailAudit;
import in.oblaro.academia.server.entity.Parent;
import in.oblaro.academia.server.entity.Person;
import in.oblaro.academia.server.entity.PersonRelationship;
import in.oblaro.academia.server.entity.ProgramBatchPeriodConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.entity.ProgramBatchStudent;
import in.oblaro.academia.server.entity.Section;
import in.oblaro.academia.server.entity.Student;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.entity.UserAcademyLocation;
import in.oblaro.academia.server.entity.UserAcademyLocationRoles;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.AdmissionApprovalAutomationJobModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.AdmissionApprovalAutomationJobLogsService;
import in.oblaro.academia.server.service.AdmissionApprovalAutomationJobService;
import in.oblaro.academia.server.service.AdmissionApprovalService;
import in.oblaro.academia.server.service.AdmissionSQSEventsService;
import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.academia.server.service.ApplicationAdmissionDetailService;
import in.oblaro.academia.server.service.ApplicationRequiredDocumentsService;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.ApplicationServiceSubInterface;
import in.oblaro.academia.server.service.DTEFApplicationProgramDetailService;
import in.oblaro.academia.server.service.DropDownService;
import in.oblaro.academia.server.service.EntitlementService;
import in.oblaro.academia.server.service.ManageStudentEmailAuditService;
import in.oblaro.academia.server.service.ParentService;
import in.oblaro.academia.server.service.PersonRelationshipService;
import in.oblaro.academia.server.service.PersonService;
import in.oblaro.academia.server.service.ProgramBatchPeriodConfigurationService;
import in.oblaro.academia.server.service.ProgramBatchStudentService;
import in.oblaro.academia.server.service.StudentService;
import in.oblaro.academia.server.service.UserAcademyLocationRoleService;
import in.oblaro.academia.server.service.UserAcademyLocationService;
import in.oblaro.academia.server.service.UserService;
import in.oblaro.academia.server.service.UserSocialDetailService;
import in.oblaro.academia.server.service.UserTriggeredEventProcessorService;
import in.oblaro.academia.server.servicerequest.service.StudentJourneyService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.MappingUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.TransactionSynchronizationAdapter;
import org.springframework.transaction.support.TransactionSynchronizationManager;

@Service("admissionApprovalAutomationJobService")
public class AdmissionApprovalAutomationJobServiceImpl implements AdmissionApprovalAutomationJobService {

	@Autowired
	ApplicationRequiredDocumentsService applicationRequiredDocumentsService;

	@Autowired
	ApplicationAdmissionDetailService applicationAdmissionDetailService;

	@Autowired
	DTEFApplicationProgramDetailService dtefApplicationProgramDetailService;

	@Autowired
	UserTriggeredEventProcessorService userTriggerEventProcessorService;

	@Autowired
	ProgramBatchPeriodConfigurationService programBatchPeriodConfigurationService;

	@Autowired
	private DozerBeanMapper mapper;

	/**
	 * The qualifier picks the bean named applicationServiceSubInterface, so the field does not
	 * depend on how many beans implement that interface.
	 */
	@Autowired
	@Qualifier("applicationServiceSubInterface")
	private ApplicationServiceSubInterface applicationServiceSubClass;

	@Autowired
	private AdmissionApprovalService admissionApprovalService;

	@Autowired
	private AdmissionService admissionService;

	@Autowired
	private EntitlementService entitlementService;

	@Autowired
	private ProgramBatchStudentService programbatchStudentService;

	@Autowired
	private UserService userService;

	@Autowired
	private UserTriggeredEventProcessorService userTriggeredEventProcessorService;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private PersonRelationshipService personRelationshipService;

	@Autowired
	private PersonService personService;

	/**
	 * The qualifier pins this field to the bean named applicationService.
	 */
	@Autowired
	@Qualifier("applicationService")
	private ApplicationService applicationService;

	@Autowired
	private ParentService parentService;

	@Autowired
	private AdmissionSQSEventsService admissionSQSEventsService;
	
	@Autowired
	private UserAcademyLocationService userAcademyLocationService;
	
	@Autowired
	private UserAcademyLocationRoleService userAcademyLocationRoleService;

	@Autowired
	private AdmissionApprovalAutomationJobLogsService admissionApprovalAutomationJobLogsService;
	
	@Autowired
	private DropDownService dropDownService;
	
	@Autowired
	private UserSocialDetailService userSocialDetailService;
	
	@Autowired
	private StudentService studentService;
	
	@Autowired
	private ManageStudentEmailAuditService manageStudentEmailAuditService;
	
	@Autowired
	private StudentJourneyService studentJourneyService;
	
	/**
	 * This table name is stored on every success log written by approveAdmssionForJob.
	 */
	private static final String APPLICATION_ADMISSION_DETAIL = "application_admission_detail";
	/**
	 * This success text is written into the job log's error-log column when an approval finishes
	 * without an exception.
	 */
	private static final String ADMISSION_APPROVED = "Admission approved successfully.";


	/**
	 * The shared academia-error logger is used here for progress messages as well as for errors.
	 */
	public static final Logger ERRORLOGS = LogManager.getLogger("academia-error");

	List<AdmissionApprovalAutomationJobLogs> jobLogs = new ArrayList<>();
	
	/**
	 * Only the failure to collect batch-student ids in approveAdmssionForJob is logged here.
	 */
	private static final Logger ACADEMIA_FRESHSALES_INTEGRATION_LOGGER = LogManager.getLogger("AcademiaFreshsalesIntegrationJobLogger");
	/**
	 * This logger receives any exception that approveAdmssionForJob catches at its outer level.
	 */
	private static final Logger LOGGER = LogManager.getLogger(AdmissionApprovalAutomationJobServiceImpl.class);

	/**
	 * Builds one admission-detail entity per model and persists them all in one transaction. It
	 * returns the ids that createRecordsForJob reports, in the order that service gives them.
	 * isPeriodRequired must be non-null because equals is called on it.
	 */
	@Transactional(readOnly = false)
	@Override
	public List<Long> addingProgram(List<AdmissionApprovalAutomationJobModel> admissionApprovalAutomationJobModels,
			Boolean isPeriodRequired) {
		List<Long> recordIds = new ArrayList<>();

		// The batch ids are gathered up front so that the period lookup below is a single call for
		// the whole list; duplicate batch ids are harmless because the result is a map.
		List<Long> batchIds = admissionApprovalAutomationJobModels.stream().map(b -> b.getBatchId())
				.collect(Collectors.toList());

		if (isPeriodRequired.equals(Boolean.TRUE)) {
			// Example: for models on batches 10 and 11 with a map of {10→5}, the first model gets
			// period 5 and the second keeps whatever period id it already had.
			Map<Long, Long> periodIdMap = this.programBatchPeriodConfigurationService.periodByBatchIds(batchIds);

			for (AdmissionApprovalAutomationJobModel model : admissionApprovalAutomationJobModels) {
				Long periodId = periodIdMap.get(model.getBatchId());
				if (periodId != null) {
					model.setProgramBatchPeriodConfigurationId(periodId);
				}
			}
		}

		// The payload list has the same size and order as the models, which is why index i below
		// pairs each payload with its model.
		List<WSApplicationAdmissionDetail> wsApplicationAdmissionDetails = createPayloadForAddAdmissionDetail(
				admissionApprovalAutomationJobModels);
		List<ApplicationAdmissionDetail> applicationAdmissionDetails = new ArrayList<>();
		List<Application> applicationsToUpdate = new ArrayList<>();

		for (int i = 0; i < admissionApprovalAutomationJobModels.size(); i++) {
			WSApplicationAdmissionDetail wsApplicationAdmissionDetail = wsApplicationAdmissionDetails.get(i);
			ApplicationAdmissionDetail applicationAdmissionDetail = new ApplicationAdmissionDetail();
			// The related entities are id-only references; only their ids are set before they are
			// handed to the detail service for persistence.
			applicationAdmissionDetail.setApplicationProgram(new ApplicationProgram());
			applicationAdmissionDetail.getApplicationProgram()
					.setId(wsApplicationAdmissionDetail.getApplicationProgramId());
			Application application = new Application();
			application.setId(wsApplicationAdmissionDetail.getApplicationId());
			applicationAdmissionDetail.getApplicationProgram().setApplication(application);
			applicationAdmissionDetail.setProgramBatchSeatConfiguration(new ProgramBatchSeatConfiguration());
			applicationAdmissionDetail.getProgramBatchSeatConfiguration()
					.setId(wsApplicationAdmissionDetail.getProgramBatchSeatConfigurationId());
			applicationAdmissionDetail.setAcademyLocation(new AcademyLocation());
			applicationAdmissionDetail.getAcademyLocation().setId(wsApplicationAdmissionDetail.getAcademyLocationId());
			// Every new record starts as CONFIRMED and ADMISSION_IN_PROGRESS, the state that later
			// approval works from.
			applicationAdmissionDetail.setAdmissionType(AdmissionType.CONFIRMED);
			applicationAdmissionDetail.setStatus(AdmissionStatusType.ADMISSION_IN_PROGRESS);
			applicationAdmissionDetail.setProgramBatchPeriodConfiguration(new ProgramBatchPeriodConfiguration());
			applicationAdmissionDetail.getProgramBatchPeriodConfiguration()
					.setId(wsApplicationAdmissionDetail.getProgramBatchPeriodConfigurationId());
			// The section is optional and stays null when the model gives none.
			if (wsApplicationAdmissionDetail.getSectionId() != null) {
				applicationAdmissionDetail.setSection(new Section());
				applicationAdmissionDetail.getSection().setId(wsApplicationAdmissionDetail.getSectionId());
			}

			applicationAdmissionDetail.setAdmissionDate(wsApplicationAdmissionDetail.getAdmissiondate());
			applicationAdmissionDetails.add(applicationAdmissionDetail);

			// For an existing student, the full application is loaded and its link is set before
			// it is queued for updateAll. Reassigning the local variable does not touch the
			// id-only shell already attached to the program above.
			if (wsApplicationAdmissionDetail.getExistingStudentId() != null) {
				application = applicationService
						.findById(wsApplicationAdmissionDetail.getApplicationId());
				User linkStudentId = new User();
				linkStudentId.setId(wsApplicationAdmissionDetail.getExistingStudentId());
				application.setLinkStudentId(linkStudentId);
				applicationsToUpdate.add(application);
			}
		}

		// The details are created before any application link is written, and the bulk update is
		// skipped entirely when no model named an existing student.
		List<Long> createdRecordIds = applicationAdmissionDetailService
				.createRecordsForJob(applicationAdmissionDetails);
		if (!applicationsToUpdate.isEmpty()) {
			applicationService.updateAll(applicationsToUpdate);
		}
		for (int i = 0; i < createdRecordIds.size(); i++) {
			Long recordId = createdRecordIds.get(i);
			recordIds.add(recordId);
		}

		ERRORLOGS.info("Adding programs done successfully. Record IDs: " + recordIds);
		return recordIds;
	}

	/**
	 * Maps each model, in order, to an approved, in-progress, confirmed payload with the advisor
	 * cleared and the withdrawal, denial and confirmation flags all false. The admission date
	 * falls back to the current time when the model has none. For example, a model with
	 * existingStudentId 42 yields existingStudentId 42 and isExistingStudent true, while a null id
	 * yields false.
	 */
	public static List<WSApplicationAdmissionDetail> createPayloadForAddAdmissionDetail(
			List<AdmissionApprovalAutomationJobModel> admissionApprovalAutomationJobModels) {

		List<WSApplicationAdmissionDetail> wsApplicationAdmissionDetails = new ArrayList<>();

		for (AdmissionApprovalAutomationJobModel model : admissionApprovalAutomationJobModels) {
			WSApplicationAdmissionDetail wsApplicationAdmissionDetail = new WSApplicationAdmissionDetail();
			wsApplicationAdmissionDetail.setApplicationStatus(ApplicationStatus.APPROVED);
			wsApplicationAdmissionDetail.setApplicationProgramId(model.getApplicationProgramId());
			wsApplicationAdmissionDetail.setProgramBatchSeatConfigurationId(model.getProgramBatchSeatConfigurationId());
			wsApplicationAdmissionDetail.setAcademyLocationId(model.getAcademyLocationId());
			wsApplicationAdmissionDetail.setProgramId(model.getProgramId());
			wsApplicationAdmissionDetail.setStatus(AdmissionStatusType.ADMISSION_IN_PROGRESS);
			wsApplicationAdmissionDetail.setAdmissionType(AdmissionType.CONFIRMED);
			wsApplicationAdmissionDetail.setAdvisiorId(null);
			wsApplicationAdmissionDetail.setWhetherWithdrawl(false);
			wsApplicationAdmissionDetail.setWhetherDenied(false);
			wsApplicationAdmissionDetail.setWhetherConfirmed(false);
			wsApplicationAdmissionDetail.setProgramBatchPeriodConfigurationId(model.getProgramBatchPeriodConfigurationId());
			wsApplicationAdmissionDetail.setSectionId(model.getSectionId());
			wsApplicationAdmissionDetail
					.setAdmissiondate(model.getAdmissionDate() != null ? model.getAdmissionDate() : new Date());
			wsApplicationAdmissionDetail.setExistingStudentId(model.getExistingStudentId());
			wsApplicationAdmissionDetail.setIsExistingStudent(model.getExistingStudentId() != null);
			wsApplicationAdmissionDetail.setApplicationId(model.getApplicationId());

			wsApplicationAdmissionDetails.add(wsApplicationAdmissionDetail);
		}

		return wsApplicationAdmissionDetails;
	}

	/**
	 * Approves one admission detail and returns the ids of its batch-student rows. The caller's
	 * Admission and NameValueModel act as out-parameters and may be null. Any exception is caught
	 * and logged, so the method returns whatever ids were gathered before the failure, an empty
	 * set if it failed before the batch-student lookup; in that case the job log is not written.
	 */
	@Transactional(readOnly = false)
	@Override
	public Set<Long> approveAdmssionForJob(Long applicationAdmissionDetailId, Date admissionApprovedOn,
			Long applicationId, Long programBatchseatConfigId, Long feePlanRuleId, String remarks,
			Admission admission ,NameValueModel nameValueModel) throws InterruptedException {
		Set<Long> pbsIds = new HashSet<>();
		Set<Long> pbsIdsToReturn = new HashSet<>();
		try {
			// The entitlement check runs first, so if it throws, the approval service is never
			// called.
			entitlementService.verifyTotalActiveStudentEntitlement();
			// The result map carries the admission id, student id, plain password and email. The
			// presence of APPLICATION_LINKED_STUDENT marks an approval that reused an existing
			// student.
			Map<GeneralConstants, Object> mapOfstudentAdmissionAndUncryptedPassword = admissionApprovalService
					.approveAdmissionforAutomationJob(applicationAdmissionDetailId, feePlanRuleId,
							DAOUtil.stringToDateConvertion(null), applicationId, programBatchseatConfigId);
			Long admissionId = (Long) mapOfstudentAdmissionAndUncryptedPassword
					.get(GeneralConstants.STUDENT_ADMISSION_ID);
			Long studentId = (Long) mapOfstudentAdmissionAndUncryptedPassword.get(GeneralConstants.STUDENT_ID);
			String password = (String) mapOfstudentAdmissionAndUncryptedPassword
					.get(GeneralConstants.STUDENT_UNENCRYPTED_PASSWORD);
			String emailId = (String) mapOfstudentAdmissionAndUncryptedPassword.get(GeneralConstants.PERSON_EMAIL);

			ApplicationAdmissionDetail applicationAdmissionDetail = applicationAdmissionDetailService
					.findByIdWithFetchConditions(applicationAdmissionDetailId, false, true, true, true, true);
			Admission adm = null;
			if (admissionId != null) {
				// The caller's Admission receives the id and password only for a newly created
				// student, not a linked one.
				if (!mapOfstudentAdmissionAndUncryptedPassword.containsKey(GeneralConstants.APPLICATION_LINKED_STUDENT)
						&& admission != null) {
					admission.setId(admissionId);
					admission.setDroolName(password);
				}
				if (nameValueModel != null) {
					nameValueModel.setApprovedOn(admissionApprovedOn);
					nameValueModel.setId(admissionId);
					nameValueModel.setSecondId(studentId);
					nameValueModel.setCode(applicationAdmissionDetail.getStatus().getCodeName());
					nameValueModel.setAcademyLocationId(applicationAdmissionDetail.getAcademyLocation().getId());
					nameValueModel.setEmailAddress(emailId);
				}
				
				Date date = admissionApprovedOn;
				applicationAdmissionDetail.setAdmissionApprovedOn(date);
				// A blank remark is stored as null rather than as an empty string.
				applicationAdmissionDetail.setApprovalRemark(StringUtils.isNotBlank(remarks) ? remarks : null);
				applicationAdmissionDetailService.update(applicationAdmissionDetail);
				adm = admissionService.findAdmissionById(admissionId);
				
				Set<ProgramBatchStudent> pbs = adm.getProgramBatchStudents();
				ProgramBatchStudent firstPBSentry = null;
				List<ProgramBatchStudent> newList = new ArrayList<ProgramBatchStudent>();
				if (pbs != null) {
					// Only an admission with exactly one batch-student row gets that row's section
					// copied from the detail and saved; with zero rows or several rows none are
					// updated.
					if (pbs.size() == 1) {
						firstPBSentry = (ProgramBatchStudent) pbs.toArray()[0];
						firstPBSentry.setSection(applicationAdmissionDetail.getSection());
						newList.add(firstPBSentry);
						programbatchStudentService.updateStudentDetails(newList, new Date(), true, null);
						pbsIds.add(firstPBSentry.getId());
					}
				}
				
				// If the admission has no batch-student set, the stream call throws and this inner
				// catch logs it. The approval then carries on and the returned set stays empty.
				try {
					pbsIdsToReturn = pbs.stream().map(BaseEntity::getId).filter(Objects::nonNull)
							.collect(Collectors.toSet());
				} catch (Exception e) {
					ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.error("[STUDENT] [ERP] approveAdmssionForJob exception ", e);
				}
			}

			// Reverse sibling relationships and parent logins are created only for a newly created
			// student; a linked existing student keeps what it already has.
			if (!mapOfstudentAdmissionAndUncryptedPassword.containsKey(GeneralConstants.APPLICATION_LINKED_STUDENT)) {
				createRelationShip(studentId);
				createParentLogin(studentId);
			}

			Long userAcademyLocationId = null;
			List<UserAcademyLocation> userAcadmyLocationList=userAcademyLocationService.findByuserId(studentId);
			// If several of the student's locations match the detail's location, the last match in
			// the list wins.
			for(UserAcademyLocation userAcademyLoc: userAcadmyLocationList) {
				if(Objects.equals(userAcademyLoc.getAcademyLocation().getId(), applicationAdmissionDetail.getAcademyLocation().getId())) {
					userAcademyLocationId = userAcademyLoc.getId();
				}
			}
			if(userAcademyLocationId!=null) {
			List<UserAcademyLocationRoles> userAcademyLocationRolesList = userAcademyLocationRoleService
					.findByUserAcademyLocationId(userAcademyLocationId);
			// The roles are saved back as loaded from the matched user-location.
			this.userAcademyLocationRoleService.updateAll(userAcademyLocationRolesList);
			}
			if (applicationId != null) {
				applicationService.closeApplicationFollowUp(applicationId);
			}
			// The offer letter is copied only when an admission was created, since adm is loaded
			// only in that branch.
			if (applicationAdmissionDetail != null && applicationAdmissionDetail.getApplicationProgram() != null
					&& admissionId != null) {
				admissionApprovalService.copyRecentOfferLetterToStudentProfile(
						applicationAdmissionDetail.getApplicationProgram().getId(), adm, studentId);
			}
			
			//Make an Inactive student as active once is get re-admitted
			if (applicationAdmissionDetail.getStatus().toCodeName().equals("ADMISSION_CONFIRMED") && mapOfstudentAdmissionAndUncryptedPassword
					.containsKey(GeneralConstants.APPLICATION_LINKED_STUDENT) && studentId != null) {
				User user = userService.findById(studentId);
				Date date = new Date();
				List<PersonRelationship> personRelationships = personRelationshipService
						.findByStudentId(studentId);
				List<Person> person = personRelationships.stream().map(m -> m.getRelatedPerson())
						.collect(Collectors.toList());
				// The student user is updated only when it is currently inactive. The parent users
				// below are set active and timestamped on every pass whether or not they were
				// inactive.
				if(user.getStatus() == false) {
					user.setStatus(true);
					user.setInactiveReasonCode(null);
					userService.update(user);
				}
				if(null!=person) {
						for(Person p : person) {
							String userCode =  parentService.findParentUserCodeByPersonId(p.getId());
							if(userCode!=null) {
								User userData =  userService.findUsersByCode(userCode);
								userData.setStatus(true);
								userData.setLastUpdate(date);
								userService.update(userData);
							}
						}
					}
			}

			//trigger email and sms, once, after every step above has completed. The event thread is
			// not joined. It runs on its own, outside this method's transaction, started only after
			// that transaction commits.
			if (applicationAdmissionDetail.getStatus().toCodeName().equals("ADMISSION_CONFIRMED") && admissionId != null) {
			// If the transaction rolls back, afterCommit never runs and no event is sent.
			// Registering requires transaction synchronization to be active, which the method's
			// @Transactional supplies when it is called through the Spring proxy.
			TransactionSynchronizationManager.registerSynchronization(new TransactionSynchronizationAdapter() {
				@Override
				public void afterCommit() {
					new Thread(() -> {
						admissionSQSEventsService.admissionGrantedEvent(admissionId, "ADMISSION_GRANTED", "Admission Granted");}).start();
				}
			});
			}

			// The log stores the admission-detail id in its id column and is written only when
			// every step above finished without throwing.
			AdmissionApprovalAutomationJobLogs jobLog = new AdmissionApprovalAutomationJobLogs();
			jobLog.setPbscIdsAndApplicationIds(applicationAdmissionDetailId);
			jobLog.setErrorLogs(ADMISSION_APPROVED);
			jobLog.setTableName(APPLICATION_ADMISSION_DETAIL);
			this.admissionApprovalAutomationJobLogsService.create(jobLog);
		} catch (Exception e) {
			LOGGER.error("[AdmissionApprovalAutomationJobServiceImpl] approveAdmssionForJob.", e);
		}
		return pbsIdsToReturn;
	}

	/**
	 * Walks the student's relationships and creates a parent account for each related person who
	 * has learner access and no parent record yet. The logged-in user from the security context is
	 * passed to the parent service. A login message is sent only when the service reports creation
	 * and the parent is not deceased; a deceased parent still gets the account but no message.
	 */
	private void createParentLogin(Long studentId) {
		List<PersonRelationship> personRelationships = personRelationshipService
				.findByStudentId(studentId);
		for (PersonRelationship personRelationship : personRelationships) {
			Person parentPerson = personRelationship.getRelatedPerson();
			// The code comes from the first Student of the relationship's person and is read
			// before any null check, so a person with no students throws, and that propagates to
			// approveAdmssionForJob's catch.
			String studentCode = personRelationship.getPerson().getStudents().iterator().next().getCode();
			if (parentPerson != null && studentCode != null && parentPerson.getHaveAccessToLearner() != null
					&& parentPerson.getHaveAccessToLearner()) {
				boolean ifParentExistsAlready = parentService.checkParentByPersonIdExists(parentPerson.getId());
				if (!ifParentExistsAlready && parentPerson != null) {
					WSUser loggedInUser = academiaHelper.getUserFromTheSecurityContext();
					User loggedUser = MappingUtil.map(this.mapper, loggedInUser, User.class);
					Map<GeneralConstants, String> mapOfGeneralConstants = parentService.generateUserForParent(
							parentPerson, loggedUser, studentCode, personRelationship);
					String status = mapOfGeneralConstants.get(GeneralConstants.STATUS);

					// The status text is compared case-insensitively against the parent service's
					// success marker.
					if (status.equalsIgnoreCase("PARENT_CREATED_SUCESSFULLY")) {
						Parent parent = parentService
								.findById(Long.valueOf(mapOfGeneralConstants.get(GeneralConstants.PARENT_ID)));
						String unEncryptedPassword = mapOfGeneralConstants.get(GeneralConstants.PARENT_UNENCRYPTED_PASSWORD);
						// The continue skips only the message for this parent and moves on to the
						// next relationship.
						if(parent.getPerson().getIsDeceased() != null && parent.getPerson().getIsDeceased()) {
							continue;
						
						}
						parentService.parentLoginCreationMessageingEvent(parent, unEncryptedPassword);
					}
				}
			}
		}
	}

	/**
	 * For each of the student's relationships, ensures a mirrored record exists with person and
	 * related person swapped. If the two persons' gender codes differ, BROTHER becomes SISTER and
	 * any other relationship becomes BROTHER; if they match or either gender is missing, the
	 * relationship is copied. A null source relationship still creates the record, with no
	 * relationship set.
	 */
	private void createRelationShip(Long studentId) {
		List<PersonRelationship> personRelationships = this.personRelationshipService
				.findRelationByStudentId(studentId);
		if (personRelationships != null && personRelationships.size() > 0) {
			for (PersonRelationship personRelationship : personRelationships) {
				Long newPersonId = personRelationship.getRelatedPerson().getId();
				Long newRelatedPersonId = personRelationship.getPerson().getId();
				PersonRelationship relationshipExsist = this.personRelationshipService
						.findPersonRelationshipExist(newPersonId, newRelatedPersonId);

				// A lookup that returns null or a non-positive id counts as no existing mirrored
				// relationship.
				if (relationshipExsist == null || relationshipExsist.getId() <= 0) {
					// Both persons are reloaded by id so that their gender fields are available
					// for the comparison below.
					Person newPerson = personService.findById(personRelationship.getRelatedPerson().getId());
					Person newRelatedPerson = personService.findById(personRelationship.getPerson().getId());

					PersonRelationship newPersonRelationship = new PersonRelationship();
					newPersonRelationship.setPerson(newPerson);
					newPersonRelationship.setRelatedPerson(newRelatedPerson);

					Relationship newRelationship = personRelationship.getRelationship();
					if (newRelationship != null && newRelatedPerson != null && newPerson != null) {
						if (newPerson.getGender() != null && newRelatedPerson.getGender() != null) {
							if (!newPerson.getGender().getCodeValue()
									.equalsIgnoreCase(newRelatedPerson.getGender().getCodeValue())) {
								if (newRelationship.equals(Relationship.BROTHER)) {
									newPersonRelationship.setRelationship(Relationship.SISTER);
								} else {
									newPersonRelationship.setRelationship(Relationship.BROTHER);
								}
							} else {
								newPersonRelationship.setRelationship(newRelationship);
							}
						} else {
							newPersonRelationship.setRelationship(newRelationship);
						}
					}

					this.personRelationshipService.create(newPersonRelationship);
				}
			}
		}
	}

	/**
	 * Counts the admissions recorded against this seat configuration and reports full once the
	 * count reaches capacity. For example, with capacity 30, a count of 30 gives
	 * SEAT_CAPACITY_FULL and 29 gives SEAT_IS_AVAILABLE; capacity 0 is full at once. A null
	 * capacity or count is always reported as available.
	 */
	@Override
	public String checkAdmissionLimit(ProgramBatchSeatConfiguration programBatchSeatConfiguration) {

		ProgSlctnProcessSearchCriteria searchCriteria = new ProgSlctnProcessSearchCriteria();
		searchCriteria.setProgramBatchSeatConfigurationId(programBatchSeatConfiguration.getId());
		Long count = admissionService.findTotalRecordCount(searchCriteria);
		if (programBatchSeatConfiguration.getSeatCapacity() != null && count != null) {
			if (count >= programBatchSeatConfiguration.getSeatCapacity().intValue()) {
				return "SEAT_CAPACITY_FULL";
			}
		}

		return "SEAT_IS_AVAILABLE";
	}

	/**
	 * Returns true when the application has no pending required documents and false when at least
	 * one is pending.
	 */
	@Override
	public Boolean checkDocumentIsPendingOrNot(Long applicationId) {
		List<Long> applicationLists = new ArrayList<>();
		applicationLists.add(applicationId);
		Boolean flag = false;
		List<AdmissionApprovalAutomationJobModel> getPendingDocumentsApplicationIds = applicationRequiredDocumentsService
				.findPendingDocumentByApplicatonIds(applicationLists);
		if (CollectionUtils.isNotEmpty(getPendingDocumentsApplicationIds)) {
			flag = false;
		} else {
			flag = true;
		}
		return flag;
	}
	
	/**
	 * When the status is ADMISSION_CONFIRMED and an admission id is present, sends the granted
	 * event and creates SSO details on a separate thread. It then raises the student-status event
	 * and records the student journey, and it writes an email audit for the student. status must
	 * be non-null, and a user must be present in the security context.
	 */
	@Transactional(readOnly = false)
	@Override
	public void emailGeneration(Date admissionApprovedOn, Long admissionId, Long studentId, String emailId,
			String status, Long academylocationId) {
		// A one-element array lets the worker lambda hand back the generated address, since a
		// captured local variable must be effectively final.
		String[] eemail = new String[1];
		Admission admission = new Admission();
		admission.setId(admissionId);
		if (status.equals("ADMISSION_CONFIRMED") && admissionId != null) {
			Thread emailThread = new Thread(() -> {
				admissionSQSEventsService.admissionGrantedEvent(admissionId, "ADMISSION_GRANTED", "Admission Granted");
				
				// When the dropdown entry exists, a new address is generated and Azure SSO details
				// are created with it; otherwise SSO details use the email passed in.
				DropDown dropDown = dropDownService.getByTypeAndName("isForSommet", "true");
	            if (dropDown != null) {
	                NameValueModel emailDetailForStudent = personService.findEmailIdForStudent(admissionId);
	               if(emailDetailForStudent!=null) {
	            	   ERRORLOGS.info("Email Genaration Started for admissionId :: " + admissionId);
	            	    String emailNew = personService.emailGeneration(emailDetailForStudent);
	                    ERRORLOGS.info("Email Genaration ended for admissionId :: " + admissionId);
	                    userSocialDetailService.createStudentSSODetailsForAzure(admissionId, emailNew);
	                    eemail[0] = emailNew;
	               } 
	            } else {
	                 userSocialDetailService.createStudentSSODetails(admissionId, emailId);
	            }
			});
			emailThread.start();
			// Wait for the email thread to finish
            try {
                // Joining makes the generated address visible before the audit is built. The
                // worker runs on its own thread, though, so it does not share this method's
                // thread-bound transaction.
                emailThread.join();
            } catch (InterruptedException e) {
                // On interruption the flag is restored and the method continues, so the audit
                // falls back to the passed-in email if the worker had not finished.
                Thread.currentThread().interrupt();
                ERRORLOGS.error("Thread interrupted: " + e.getMessage());
            }
			List<Long> ad = new ArrayList<>();
			ad.add(admissionId);
			admissionService.admissionAndStudentInactiveSqsEvent(ad, "CREATE_UPDATED_STUDENT_STATUS_EVENT");
		}
		// The journey is saved whenever an admission id was given, even for statuses other than
		// confirmed.
		if(admission.getId()!= null) {
			studentJourneyService.saveStudentJourneyDetails(admission.getId());
		}
		String studentCode = studentService.findStudentCodeByAdmissionId(admissionId);
		User loggedInUser = new User();
		loggedInUser.setId(academiaHelper.getUserFromTheSecurityContext().getId());
		ManageStudentEmailAudit studentEmailaudit = new ManageStudentEmailAudit();
		Student student = new Student();
		student.setId(studentId);
		studentEmailaudit.setStudent(student);
		studentEmailaudit.setAdmission(admission);
		studentEmailaudit.setStudentCode(studentCode);
		// The generated address is preferred, and the passed-in email is used when none was
		// generated.
		studentEmailaudit.setEmailId(eemail[0] != null ? eemail[0] : emailId);
		studentEmailaudit.setAcademyLocationId(academylocationId);
		studentEmailaudit.setLastUpdatedBy(loggedInUser);
		// The audit's last-update time is the approval date passed in, not the current time.
		studentEmailaudit.setLastUpdate(admissionApprovedOn);
		 // The audit row is skipped when the admission has no student code or when no email is
		 // known.
		 if (studentEmailaudit.getStudentCode() != null && studentEmailaudit.getEmailId() != null) {
		        manageStudentEmailAuditService.create(studentEmailaudit);
		 }
	}
}
