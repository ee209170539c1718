/*
 * Persists a chunk of imported applications. Each item is mapped from its web-service form into an
 * Application with its person, programs, owner, optional hostel requirement and opening follow-up.
 * The application is then saved and given a generated code, and it is paired with a new applicant
 * login account, required documents and an optional relationship record. Messaging events for the
 * new accounts and applications go out only after every item in the chunk is saved. Two background
 * threads that push the saved application ids to the sales integration service are handed to
 * startAfterCommit, so they start only once the surrounding transaction commits, or at once when
 * none is active.
 */
package in.oblaro.academia.server.batch.writer;

import in.oblaro.academia.common.enumeration.ApplicationProgramStatus;
import in.oblaro.academia.common.enumeration.ApplicationSource;
import in.oblaro.academia.common.enumeration.ApplicationStatus;
import in.oblaro.academia.common.enumeration.ApplicationUniqueIdentifier;
import in.oblaro.academia.common.enumeration.Relationship;
import in.oblaro.academia.common.wsentity.WSApplicationProgram;
import in.oblaro.academia.server.batch.util.ApplicationImportModel;
import in.oblaro.academia.server.batch.util.CommonCodeImportUtility;
import in.oblaro.academia.server.config.AcademiaFreshsalesIntegrationProperties;
import in.oblaro.academia.server.config.CommonPropertiesLoader;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.ApplicantHostelRequirement;
import in.oblaro.academia.server.entity.ApplicantPerson;
import in.oblaro.academia.server.entity.ApplicantPersonRelationship;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.ApplicationFollowUp;
import in.oblaro.academia.server.entity.ApplicationProgram;
import in.oblaro.academia.server.entity.ApplicationRequiredDocuments;
import in.oblaro.academia.server.entity.EnquiryPriority;
import in.oblaro.academia.server.entity.ExternalUser;
import in.oblaro.academia.server.entity.ExternalUserAssociation;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.entity.SQSEventDetail;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.helper.ApplicantPersonRelationshipHelper;
import in.oblaro.academia.server.helper.EntitySequenceGenerator;
import in.oblaro.academia.server.model.AcademiaFreshsalesApplicationModel;
import in.oblaro.academia.server.model.AcademyLocationModel;
import in.oblaro.academia.server.service.AcademiaFreshsalesApplicationIntegrationService;
import in.oblaro.academia.server.service.AcademyLocationService;
import in.oblaro.academia.server.service.ApplicantHostelRequirementService;
import in.oblaro.academia.server.service.ApplicantPersonRelationshipService;
import in.oblaro.academia.server.service.ApplicationProgramService;
import in.oblaro.academia.server.service.ApplicationRequiredDocumentsService;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.academia.server.service.EnquiryFollowUpService;
import in.oblaro.academia.server.service.EnquiryPriorityService;
import in.oblaro.academia.server.service.ExternalUserAssociationService;
import in.oblaro.academia.server.service.ExternalUserService;
import in.oblaro.academia.server.service.ProgramBatchSeatConfigurationService;
import in.oblaro.academia.server.service.SQSEventDetailService;
import in.oblaro.academia.server.util.MappingUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.batch.item.ItemWriter;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.authentication.encoding.ShaPasswordEncoder;
import org.springframework.transaction.support.TransactionSynchronizationAdapter;
import org.springframework.transaction.support.TransactionSynchronizationManager;

/**
 * <p>
 * The Class ApplicationCreationWriterNew is a ItemWriter for Spring Batch Job. This
 * writes the ApplicationImportModel entries into the DB layer.
 */

public class ApplicationCreationWriterNew implements ItemWriter<ApplicationImportModel> {

	@Autowired
	private DozerBeanMapper mapper;
	@Autowired
	private AcademyLocationService academyLocationService;
	@Autowired
	private ProgramBatchSeatConfigurationService programBatchSeatConfigurationService;
	@Autowired
	private ApplicationService applicationService;
	@Autowired
	private EntitySequenceGenerator entitySequenceGenerator;
	@Autowired
	private ApplicationProgramService applicationProgramService;
	@Autowired
	private ApplicationRequiredDocumentsService applicationRequiredDocumentService;
	@Autowired
	private ApplicantPersonRelationshipHelper applicantPersonRelationshipHelper;
	@Autowired
	private ApplicantPersonRelationshipService applicantPersonRelationshipService;
	@Autowired
	private ExternalUserService externalUserService;
	@Autowired
	private ExternalUserAssociationService externalUserAssociationService;
	@Autowired
	private CommonCodeImportUtility commonCodeImportUtility;
	@Autowired
	private AcademiaHelper academiaHelper;
	@Autowired
	private ApplicantHostelRequirementService applicantHostelRequirementService;
	@Autowired
	private EnquiryPriorityService enquiryPriorityService;
	@Autowired
	private EnquiryFollowUpService enquiryFollowUpService;

	@Autowired
	private AcademiaFreshsalesApplicationIntegrationService academiaFreshsalesApplicationIntegrationService;

	/**
	 * Named logger used only for the integration steps at the end of write, including errors
	 * raised inside the background threads.
	 */
	private static final Logger ACADEMIA_FRESHSALES_INTEGRATION_LOGGER = LogManager
			.getLogger("AcademiaFreshsalesIntegrationJobLogger");

	@Autowired
	private SQSEventDetailService sQSEventDetailService;

	/**
	 * Its enable flag is read inside the second background thread, so the value in effect when
	 * that thread runs after commit decides whether anything is pushed.
	 */
	@Autowired
	private AcademiaFreshsalesIntegrationProperties academiaFreshsalesIntegrationProperties;

	/**
	 * Items are handled in list order, and each saved id is appended to applicationIds. The
	 * background threads read that list, so it must be complete before they are started at the
	 * end.
	 */
	@Override
	public void write(List<? extends ApplicationImportModel> applicationImportModels) throws Exception {

		// Both maps are keyed by the saved entity, so each account and each application is
		// messaged once with its plain password after the loop; HashMap iteration gives no fixed
		// sending order.
		Map<ExternalUser, String> externalUserMap = new HashMap<>();
		Map<Application, String> applicationMap = new HashMap<>();
		List<Long> applicationIds = new ArrayList<>();

		for (ApplicationImportModel applicationImportModel : applicationImportModels) {

			Application application = mapper.map(applicationImportModel.getWsApplication(), Application.class);
			Long academyLoactionId = applicationImportModel.getAcademyLocationId();
			// A null location id leaves issuedFromAcademyLocation as the mapper produced it.
			if (academyLoactionId != null) {
				AcademyLocation academyLocation = academyLocationService.findById(academyLoactionId);
				application.setIssuedFromAcademyLocation(academyLocation);
			}

			ApplicantPerson applicantPerson = MappingUtil.includeCustomData(mapper,
					applicationImportModel.getWsApplication().getPerson(), ApplicantPerson.class);

			// A null flag counts as false, so a hostel requirement is saved only when the flag is
			// explicitly true, and it is created before the application itself.
			if (applicationImportModel.getWsApplication().getWhetherHostelApplicable() != null
					&& applicationImportModel.getWsApplication().getWhetherHostelApplicable()) {
				ApplicantHostelRequirement applicantHostelRequirement = new ApplicantHostelRequirement();
				applicantHostelRequirement
						.setWhetherHostelApplicable(applicationImportModel.getWsApplication().getWhetherHostelApplicable());
				applicantHostelRequirement.setPerson(applicantPerson);
				applicantHostelRequirementService.create(applicantHostelRequirement);
			}
			application.setPerson(applicantPerson);
			application.setApplicationCreatedOn(new Date());

			Long applicationId = 0L;

			List<ApplicationProgram> applicationPrograms = new ArrayList<>();

			// Every program is marked ACTIVE with priority 1 whatever its input order; if the seat
			// configuration lookup returns null, the value from the mapper is kept.
			for (WSApplicationProgram wsApplicationProgram : applicationImportModel.getWsApplication()
					.getApplicationPrograms()) {

				ApplicationProgram applicationProgram = mapper.map(wsApplicationProgram, ApplicationProgram.class);

				ProgramBatchSeatConfiguration programBatchSeatConfiguration = programBatchSeatConfigurationService
						.findById(wsApplicationProgram.getProgBatchSeatConfigId());

				if (programBatchSeatConfiguration != null) {
					applicationProgram.setProgramBatchSeatConfiguration(programBatchSeatConfiguration);
				}

				applicationProgram.setApplication(application);
				applicationProgram.setCurrentStatus(ApplicationProgramStatus.ACTIVE);
				applicationProgram.setPriority(1);
				applicationPrograms.add(applicationProgram);

			}
			application.setApplicationCreationSource(ApplicationSource.DIRECT_APPLICATION);
			application.setCurrentStatus(ApplicationStatus.SUBMITTED);
			application.setSubmissionDate(new Date());
			application.setApplicationPrograms(applicationPrograms);

			// Must run after applicationPrograms is filled, because the owner is taken from the
			// first program's academy location.
			setApplicationOwnerBasedOnAL(application, applicationPrograms);

			Long enqId = null;

			// An application linked to an enquiry gets no follow-up here; only applications
			// without one receive the opening follow-up built below.
			if (application.getEnquiryStudentDetail() != null) {
				enqId = application.getEnquiryStudentDetail().getEnquiry().getId();
			}

			User followUpUser = new User();
			followUpUser.setId(1L);

			if (application.getApplicationOwner() != null) {
				followUpUser = application.getApplicationOwner();
			}

			Set<ApplicationFollowUp> applicationFollowUpSet = new HashSet<>();
			if (enqId == null) {
				ApplicationFollowUp applicationFollowUp = new ApplicationFollowUp();
				applicationFollowUp.setFollowUpDate(new Date());
				applicationFollowUp.setUserByAssignTo(followUpUser);

				applicationFollowUp.setApplication(application);
				applicationFollowUp.setUsers(followUpUser); // default or assigned user
				applicationFollowUp.setFollowUpNo((short) 0);
				applicationFollowUp.setWhetherDeleted(false);
				applicationFollowUp.setIsLatestFollowUp(true);
				applicationFollowUp.setStatus("Open");

				List<EnquiryPriority> enquiryPriorityList = enquiryPriorityService.findAll();
				if (enquiryPriorityList != null) {
					// The loop does not break, so if several priorities are flagged default the
					// last one in the list wins; with none, the follow-up has no priority.
					for (EnquiryPriority enquiryPriority : enquiryPriorityList) {
						if (enquiryPriority != null && enquiryPriority.getWhetherDefault()) {
							applicationFollowUp.setEnquiryPriority(enquiryPriority);
						}
					}
				}
				applicationFollowUpSet.add(applicationFollowUp);
				application.setApplicationFollowUps(applicationFollowUpSet);
			}

			application.setApplicationIdentifier(ApplicationUniqueIdentifier.IMPORT);

			// The create call returns the new id that the unique-code generation needs, and the
			// update then saves that code. The code becomes the applicant's login id below, so
			// these steps must stay in this order.
			applicationId = applicationService.create(application);
			applicationIds.add(applicationId);

			entitySequenceGenerator.setGenerateUniqueId(application, applicationId);
			applicationService.update(application);

			ExternalUser externalUser = new ExternalUser();
			externalUser.setEmailId(application.getPerson().getEmailId());
			externalUser.setLoginId(application.getCode());
			// A 25-character salt and a 6-character plain password both come from
			// commonCodeImportUtility; the plain password is hashed with the salt and also kept
			// for the messages sent after the loop.
			int randomsalt = 25;
			String salt = getRandomSalt(randomsalt);

			int unenSalt = 6;
			String unEncryptedPassword = getRandomSalt(unenSalt);

			externalUser.setUnEncryptedPassword(unEncryptedPassword);
			String password = encryptPasswordUsingSalt(unEncryptedPassword, salt);
			externalUser.setSalt(salt);
			externalUser.setPassword(password);

			// Only the value "true", in any letter case, enables the Base64 copy; any other value
			// stores null.
			if (CommonPropertiesLoader.getInstance().getProperty("storeBase64")
					.equalsIgnoreCase("true")) {
				externalUser.setPasswordBase64(academiaHelper.getBase64EncodedString(unEncryptedPassword));
			} else {
				externalUser.setPasswordBase64(null);
			}
			externalUser.setWhetherActive(Boolean.TRUE);
			externalUser.setWhetherCreatedThroughERP(Boolean.TRUE);
			externalUser.setUserType("APPLICANT");
			externalUserService.create(externalUser);

			externalUserMap.put(externalUser, unEncryptedPassword);
			applicationMap.put(application, unEncryptedPassword);

			ExternalUserAssociation externalUserAssociation = new ExternalUserAssociation();
			externalUserAssociation.setApplication(application);
			externalUserAssociation.setExternalUser(externalUser);
			externalUserAssociation.setReferencyEntityType("APPLICATION");
			externalUserAssociationService.create(externalUserAssociation);

			// Required documents are looked up from the first imported program's seat
			// configuration only, so an empty program list fails here as well as in
			// setApplicationOwnerBasedOnAL.
			List<ApplicationRequiredDocuments> applicationRequiredDocuments = applicationProgramService
					.findRequiredDocumentForAdmission(applicationId,
							applicationImportModel.getWsApplication().getApplicationPrograms().get(0)
									.getProgBatchSeatConfigId(),
							null);

			if (applicationRequiredDocuments != null && !applicationRequiredDocuments.isEmpty()) {
				applicationRequiredDocumentService.createAll(applicationRequiredDocuments);
			}

			// When present, the relationship record is always saved as FATHER and attached to the
			// applicant person.
			if (applicationImportModel.getWsApplicantPersonRelationship() != null) {
				ApplicantPersonRelationship applicantPersonRelationship = applicantPersonRelationshipHelper
						.mapWSApplicantPersonRelationship(applicationImportModel.getWsApplicantPersonRelationship());
				applicantPersonRelationship.setPerson(applicantPerson);
				applicantPersonRelationship.setRelationship(Relationship.FATHER);
				applicantPersonRelationshipService.create(applicantPersonRelationship);
			}
		}

		// Runs only after the whole chunk is saved, so an exception anywhere in the loop above
		// leaves the write method before any message is sent.
		Set<ExternalUser> set = externalUserMap.keySet();

		for (ExternalUser externalUser : set) {
			externalUserService.createExternalUserMessagingEvent(externalUser, externalUserMap.get(externalUser));
		}
		Set<Application> applicationSet = applicationMap.keySet();
		for (Application application : applicationSet) {
			externalUserService.submitApplicationFormMessagingEvent(application, applicationMap.get(application));
		}

		try {
			ACADEMIA_FRESHSALES_INTEGRATION_LOGGER
					.debug("[APPLICATION] [ERP] ApplicantCreationWriter triggered for Freshsales");

			// This first thread hands every saved id to the integration service in one call, and
			// it is not gated by the enable flag that the second thread checks.
			Thread thread = new Thread(() -> {

				academiaFreshsalesApplicationIntegrationService.readAndPushApplicationToFreshsales(applicationIds, null);

			});
			startAfterCommit(thread);
		} catch (Exception e) {
			ACADEMIA_FRESHSALES_INTEGRATION_LOGGER
					.error("[APPLICATION] [ERP] ApplicantCreationWriter Exception occured while processing the application:: ", e);
		}

		try {
			ACADEMIA_FRESHSALES_INTEGRATION_LOGGER
					.debug("[APPLICATION] [ERP] ApplicantCreationWriter triggered for Freshsales");

			Thread thread = new Thread(() -> {

				// The flag is compared with "true" ignoring case, and any other value, including
				// null, skips the whole push.
				if("true".equalsIgnoreCase(academiaFreshsalesIntegrationProperties.getApplicationIntegrationEnabled())){
				for (Long applicationId1 : applicationIds) {

					// Each id has its own try block, so a failure on one application is logged and
					// recorded in the event table, and the loop carries on with the next id.
					try {
						ACADEMIA_FRESHSALES_INTEGRATION_LOGGER
								.debug("[APPLICATION] [ERP] getApplicationAndPersonalData start!");
						AcademiaFreshsalesApplicationModel applicationAndPersonalData = applicationService
								.getApplicationAndPersonalData(applicationId1);
						ACADEMIA_FRESHSALES_INTEGRATION_LOGGER
								.debug("[APPLICATION] [ERP] getApplicationAndPersonalData end!");

						ACADEMIA_FRESHSALES_INTEGRATION_LOGGER
								.debug("[APPLICATION] [ERP] getApplicationProgramData start!");

						List<AcademiaFreshsalesApplicationModel> modelList = applicationService
								.getApplicationProgramData(applicationId1, null, applicationAndPersonalData);
						ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.debug(
								"[APPLICATION] [ERP] getApplicationProgramData end!");
						for (AcademiaFreshsalesApplicationModel model : modelList) {
							ACADEMIA_FRESHSALES_INTEGRATION_LOGGER.debug(
									"[APPLICATION] [ERP] pushToApplicationQueue start!");
							academiaFreshsalesApplicationIntegrationService.pushToApplicationQueue(model);
						}
					} catch (Exception e1) {
						ACADEMIA_FRESHSALES_INTEGRATION_LOGGER
								.error("[APPLICATION] [ERP] readAndPushApplicationToFreshsales Exception", e1);
						// The recorded row carries only the fixed type and reason, not the id that
						// failed.
						writeToSQSEventDetaisTable("APPLICATION", "APPLICATION_UPDATE_ERP_FAILED");
					}

				}
				}

			});
			startAfterCommit(thread);
		} catch (Exception e) {
			ACADEMIA_FRESHSALES_INTEGRATION_LOGGER
					.error("[APPLICATION] [ERP] ApplicantCreationWriter Exception occurred while processing the application:: ", e);
		}

	}

	/**
	 * Reads the first program's academy location, so the caller must pass a non-empty list or
	 * iterator().next() throws NoSuchElementException. The owner is the first row's configured
	 * default user when the lookup returns rows, and user id 1 otherwise. Only the id is set on a
	 * new User, so it acts as a reference rather than a loaded user.
	 */
	private void setApplicationOwnerBasedOnAL(Application application, List<ApplicationProgram> applicationPrograms) {

		List<AcademyLocationModel> defaultUser = applicationService
				.findApplicationDefaultUser(applicationPrograms.iterator().next().getAcademyLocation().getId());

		User user = new User();

		if (defaultUser != null && defaultUser.size() > 0) {
			user.setId(defaultUser.get(0).getApplicationDefaultUser());
		} else {
			user.setId(1L);
		}
		application.setApplicationOwner(user);
	}

	private String getRandomSalt(final int len) {
		return commonCodeImportUtility.getRandomSalt(len);
	}

	/**
	 * While transaction synchronization is active, the thread starts in afterCommit, so it only
	 * ever sees committed rows; on rollback afterCommit is not called and the thread never starts.
	 * Without synchronization it starts immediately.
	 */
	private void startAfterCommit(final Thread thread) {
		if (TransactionSynchronizationManager.isSynchronizationActive()) {
			TransactionSynchronizationManager.registerSynchronization(new TransactionSynchronizationAdapter() {
				@Override
				public void afterCommit() {
					thread.start();
				}
			});
		} else {
			thread.start();
		}
	}

	/**
	 * A new SHA-256 encoder is built on each call, and the salt is combined with the password
	 * before hashing, so the same salt must be stored with the hash to check it later.
	 */
	private String encryptPasswordUsingSalt(String password, String salt) {
		ShaPasswordEncoder shaPasswordEncoder = new ShaPasswordEncoder(256);
		return shaPasswordEncoder.encodePassword(password, salt);
	}

	/**
	 * Records a failed event in the SQS event detail table.
	 *
	 * @param eventType
	 * @param errorReason
	 */
	public void writeToSQSEventDetaisTable(String eventType, String errorReason) {
		// The event row has an empty json, is marked processed with status true, and both its
		// error and last-update dates are set to now.
		SQSEventDetail sqsEventDetail = new SQSEventDetail();
		sqsEventDetail.setEventType(eventType);
		sqsEventDetail.setJson("");
		sqsEventDetail.setErrorDate(new Date());
		sqsEventDetail.setErrorReason(errorReason);
		sqsEventDetail.setIsProcessed(true);
		sqsEventDetail.setLastUpdate(new Date());
		sqsEventDetail.setStatus(true);
		sQSEventDetailService.create(sqsEventDetail);
	}
}
